package cn.solbenix.hk.wheel.widget.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.solbenix.hk.wheel.widget.adapters.AbstractWheelAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A cyclic seconds wheel set up as SecondPickerPopup does it, dragged by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

    static class ListAdapter extends AbstractWheelAdapter {
        final List<String> items;

        ListAdapter(Context context, List<String> items, int current) {
            super(context, android.R.layout.simple_list_item_1, 0, current, 24, 18);
            this.items = items;
            setItemTextResource(android.R.id.text1);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }

    @Test
    public void draggingUpTwoRowsSelectsTheItemTwoBelowAndWrapsRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seconds = Arrays.asList("5秒", "10秒", "15秒", "20秒", "25秒", "30秒");
        ListAdapter adapter = new ListAdapter(activity, seconds, 4);
        WheelView wheel = new WheelView(activity);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(4);
        wheel.setCyclic(true);
        final List<String> changes = new ArrayList<String>();
        final List<String> scrolls = new ArrayList<String>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                scrolls.add("start");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                scrolls.add("finish " + w.getCurrentItem());
            }
        });
        activity.setContentView(wheel, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        int row = wheel.getHeight() / 5;

        // Drag slowly upwards by a little over two rows: 25秒 -> 30秒 -> 5秒.
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 150, y - i * row * 0.22f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 150, y - row * 2.2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Arrays.asList("4>5", "5>0"), changes);
        assertEquals(Arrays.asList("start", "finish 0"), scrolls);
        assertEquals(0, wheel.getCurrentItem());
    }
}
