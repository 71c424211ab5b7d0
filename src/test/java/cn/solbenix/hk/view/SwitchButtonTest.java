/*
 * Checks that SwitchButton takes its state from where a dragged thumb is released. newSwitch lays
 * the switch out 100 pixels wide and records every change the listener reports. The test presses
 * at x 20, drags and releases at 60, past the middle at 50, then lets the settle animation finish
 * before checking.
 */
package cn.solbenix.hk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A switch dragged rather than tapped: where the thumb is let go decides the state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchButtonTest {

    private final List<Boolean> reported = new ArrayList<Boolean>();

    private SwitchButton newSwitch() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        SwitchButton button = new SwitchButton(activity, null);
        parent.addView(button);
        // A manual layout gives a 100 by 40 bounds without a measure pass, so touch x values map
        // straight onto the track.
        button.layout(0, 0, 100, 40);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        return button;
    }

    private static void touch(SwitchButton button, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y 20 is the vertical middle of the 40-pixel height; only x changes between events.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragReleasedPastTheMiddleSettlesOn() {
        SwitchButton button = newSwitch();
        touch(button, MotionEvent.ACTION_DOWN, 20);
        touch(button, MotionEvent.ACTION_MOVE, 60);
        touch(button, MotionEvent.ACTION_UP, 60);
        // Two seconds of looper time let the thumb finish moving before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(button.isChecked());
        // Exactly one true: the drag must not report passing through intermediate states.
        assertEquals("[true]", reported.toString());
    }
}
