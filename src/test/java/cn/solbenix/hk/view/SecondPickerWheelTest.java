package cn.solbenix.hk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import cn.solbenix.hk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The light-time picker's cyclic wheel dragged by touch, then confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecondPickerWheelTest {

    @Test
    public void draggingTheWheelUpAndConfirmingDeliversTheItemItStoppedAt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecondPickerPopup popup = new SecondPickerPopup();
        popup.setSelectedSeconds("25秒");
        popup.init(activity);
        final List<String> chosen = new ArrayList<String>();
        popup.setListener(chosen::add);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = popup.popupWindow.getContentView().findViewById(R.id.second_time_picker);
        int row = wheel.getHeight() / 5;

        // Upwards by a little over two rows: 25秒 -> 30秒 -> 5秒 (the wheel wraps round).
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 100, y - i * row * 0.22f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 100, y - row * 2.2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        popup.popupWindow.getContentView().findViewById(R.id.confirm_button).performClick();

        assertEquals(1, chosen.size());
        assertEquals("5秒", chosen.get(0));
        assertEquals(false, popup.isShowing());
    }
}
