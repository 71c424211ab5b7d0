// Stand-in for Umeng's update service (com.umeng.update.UmengUpdateAgent), which can't be had
// here. There is no update server, so every check answers, later on the main thread, that there
// is no update (status 1) to the listener set at that time; no dialog or notification is shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setRichNotification(boolean rich) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(1, null);
                }
            }
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }
}
