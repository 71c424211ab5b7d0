/*
 * Checks the intro pager screen by moving its pager directly. The test checks that the dot for the
 * current page is selected and that the start button is visible only on the last page.
 */
package cn.solbenix.hk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro pager: one dot per page following the page, and the start button on the last one. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void theDotsFollowThePageAndTheLastPageShowsTheStartButton() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.startViewPager);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.indicator_custom);
        // Three pages give three dots, and the first one starts selected.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // Jumping to the last page, index 2; idling lets the page-change callbacks update the dots
        // and the button.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());

        // Going back one page hides the button with GONE, so it no longer takes up layout space.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(1).isSelected());
        assertEquals(View.GONE, activity.startButton.getVisibility());
    }
}
