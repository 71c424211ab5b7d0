package cn.solbenix.hk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The unread badge set up over the tab group as MainActivity sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleBadgeViewTest {

    @Test
    public void badgeSitsOverTheTabsAndShowsTheCount() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout screen = new LinearLayout(activity);
        View content = new View(activity);
        RadioGroup tabs = new RadioGroup(activity);
        screen.addView(content);
        screen.addView(tabs);
        activity.setContentView(screen);

        CircleBadgeView badge = new CircleBadgeView(activity, tabs);
        badge.setBadgePosition(1);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setTextSize(10);
        badge.setBadgeMarginH(135);
        assertEquals(View.GONE, badge.getVisibility());

        badge.setText("3");
        badge.show();
        ViewGroup wrapper = (ViewGroup) badge.getParent();
        assertSame(wrapper, tabs.getParent());
        assertSame(screen, wrapper.getParent());
        assertEquals(1, screen.indexOfChild(wrapper));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        badge.hide();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
