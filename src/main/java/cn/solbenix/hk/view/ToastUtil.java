/*
 * Shows messages through one shared Toast, reusing it so a new message replaces the current one,
 * and hides it after a delay the caller gives.
 */
package cn.solbenix.hk.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil
{
    /**
     * Created when the class loads, so it is bound to that thread's looper.
     */
    private static Handler handler=new Handler();
    private static Runnable hideTask=new ToastHideTask();
    static Toast toast;

    public static void show(Context context, String message, int duration)
    {
        // Cancels the hide left pending by a previous call, so the new delay counts from now.
        handler.removeCallbacks(hideTask);

        if(toast!=null)
        {
            toast.setText(message);
        }else
            {
            // Only the first call's context is used; later calls just replace the text.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }

        // duration is in milliseconds, so 1000 cancels the toast one second after this call.
        handler.postDelayed(hideTask, duration);

        toast.show();
    }

}
