package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.solbenix.hk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SOSActivityTest {

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.info_pic_name)).getText().toString();
    }

    @Test
    public void listsTheNumbersAndAnAdminDragsOneToAnotherPlace() {
        login(true);
        SOSActivity activity = Robolectric.buildActivity(SOSActivity.class).setup().get();
        reply("sosList", null, "{\"status\":\"0\",\"sos\":["
                + "{\"gxName\":\"Dad\",\"index\":\"1\",\"mobile\":\"13800000001\",\"picID\":\"pic_dad\"},"
                + "{\"gxName\":\"Mom\",\"index\":\"2\",\"mobile\":\"13800000002\",\"picID\":\"pic_mom\"},"
                + "{\"gxName\":\"Grandpa\",\"index\":\"3\",\"mobile\":\"13800000003\",\"picID\":\"pic_grandpa\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.list_sos);
        assertEquals("Dad", name(list, 0));

        View from = list.getChildAt(2);
        View to = list.getChildAt(0);
        float y = from.getTop() + from.getHeight() / 2f;
        float toY = to.getTop() + to.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i, MotionEvent.ACTION_MOVE, 50, y + (toY - y) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Grandpa", name(list, 0));
        assertEquals("Dad", name(list, 1));
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.info_pic_index)).getText().toString());
        assertEquals(activity.getString(R.string.btn_save), text(activity, R.id.right_text));
    }
}
