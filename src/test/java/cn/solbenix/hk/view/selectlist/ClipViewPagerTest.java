package cn.solbenix.hk.view.selectlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.solbenix.hk.adapter.RelationShipAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The relationship strip set up as AddContactActivity sets it up: a narrow pager in a root that
 * hands its touches to the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClipViewPagerTest {

    @Test
    public void tapOnASidePageMakesItTheCentrePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        root.setClipChildren(false);
        final ClipViewPager pager = new ClipViewPager(activity, null);
        root.addView(pager, new FrameLayout.LayoutParams(100, 100, Gravity.CENTER));
        ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < 4; i++) {
            pages.add(new View(activity));
        }
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new RelationShipAdapter(activity, pages));
        pager.setPageTransformer(true, new ScalePageTransformer());
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return pager.dispatchTouchEvent(event);
            }
        });
        activity.setContentView(root, new FrameLayout.LayoutParams(300, 100));
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        pager.getLocationOnScreen(at);

        tap(root, at[0] + 150, at[1] + 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pages.get(2).getScaleX() < 1f);
    }

    private static void tap(View root, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
            event.offsetLocation(-at[0], -at[1]);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
