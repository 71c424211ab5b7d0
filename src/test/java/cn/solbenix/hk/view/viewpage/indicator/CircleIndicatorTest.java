package cn.solbenix.hk.view.viewpage.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.solbenix.hk.adapter.RelationShipAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The intro pager's dots, set up in StartActivity's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleIndicatorTest {

    @Test
    public void dotsFollowThePageAndPageEventsReachTheScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            pages.add(new View(activity));
        }
        pager.setAdapter(new RelationShipAdapter(activity, pages));
        CircleIndicator indicator = new CircleIndicator(activity, null);
        final List<Integer> selected = new ArrayList<Integer>();
        indicator.setViewPager(pager, pages.size());
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        pager.setCurrentItem(2, false);
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
        assertEquals("[2]", selected.toString());
    }
}
