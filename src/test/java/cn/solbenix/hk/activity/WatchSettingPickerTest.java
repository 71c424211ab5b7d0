/*
 * Tests the light-time wheel by real touch events instead of setting its item. The test drags the
 * wheel up by just over four rows in small timed steps, lets it settle, confirms the popup, and
 * checks the chosen value on the screen. It also checks that the top-right text turns into the
 * save label.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.ScreenTestSupport.login;
import static cn.solbenix.hk.activity.ScreenTestSupport.reply;
import static cn.solbenix.hk.activity.ScreenTestSupport.text;
import static cn.solbenix.hk.activity.ScreenTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.solbenix.hk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch's light time, chosen on the seconds wheel by dragging it. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingPickerTest {

    @Test
    public void draggingTheSecondsWheelUpAndConfirmingShowsTheNewLightTime() {
        login(true);
        WatchSettingActivity activity = Robolectric.buildActivity(WatchSettingActivity.class).setup().get();
        // Light time starts at 15 from the shared config reply.
        reply("cfgList", null, WatchSettingActivityTest.CFG_LIST);
        activity.findViewById(R.id.lightTimeLayout).performClick();
        // Idling lays out the popup, so the wheel has the height used for the row size below.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(R.id.second_time_picker);
        // Row height assumes the wheel shows five rows; the drag starts at its middle.
        float row = wheel.getHeight() / 5f;
        float y = wheel.getHeight() / 2f;

        // Upwards by a little over four rows: 15秒 -> 20秒 -> 25秒 -> 30秒 -> 5秒 (the wheel wraps).
        touch(wheel, MotionEvent.ACTION_DOWN, 100, y);
        // Ten moves, each 0.42 rows further up with 100 ms between them, reach 4.2 rows, the same
        // place the finger is lifted.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            touch(wheel, MotionEvent.ACTION_MOVE, 100, y - i * row * 0.42f);
        }
        touch(wheel, MotionEvent.ACTION_UP, 100, y - row * 4.2f);
        // Two seconds is time for the wheel to finish scrolling and snap to a row before
        // confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        popup.getContentView().findViewById(R.id.confirm_button).performClick();

        assertEquals("5\u79d2", text(activity, R.id.lightTimeTextView));
        // After a change, the top-right text reads the save label.
        assertEquals(activity.getString(R.string.put_in), text(activity, R.id.right_text));
    }
}
