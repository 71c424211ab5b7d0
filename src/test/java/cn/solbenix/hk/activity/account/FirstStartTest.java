/*
 * Follows a first start from the launcher. The welcome screen starts the socket service and, after
 * a delay, opens the next screen. The intro pager has three pages, and its start button is hidden
 * until the last page. Tapping the button opens login, finishes the intro and stores first=false.
 * A second welcome run must then lead somewhere other than the intro.
 */
package cn.solbenix.hk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.StartActivity;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LongSocketService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the welcome screen, the intro pager and the way past it on the next start. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /** Starts the launcher, lets its logo fade in and returns the screen it opens. */
    static Intent welcomeLeadsTo() {
        // AutoLoginTest reuses this helper. The service check runs before the looper is idled, so
        // it reads the start the welcome screen made during setup.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LongSocketService.class.getName(),
                shadowOf(welcome.getApplication()).getNextStartedService().getComponent().getClassName());
        // Three seconds of virtual main-looper time let the welcome screen's delayed step run. The
        // screen must be finishing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void introLeadsToLoginAndIsShownOnlyOnce() {
        Intent next = welcomeLeadsTo();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.startViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The button is found in the third child view while page 1 is current. It must stay GONE
        // until page 2 becomes current.
        View startButton = pager.getChildAt(2).findViewById(R.id.start);
        assertEquals(View.GONE, startButton.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The default passed here is true, so FALSE comes back only if the click stored the flag.
        assertEquals(Boolean.FALSE, PrefsUtil.get(start, "first", true));

        // This only asserts that the intro is not shown again. It does not fix which screen comes
        // instead.
        assertEquals(false, StartActivity.class.getName().equals(welcomeLeadsTo().getComponent().getClassName()));
    }
}
