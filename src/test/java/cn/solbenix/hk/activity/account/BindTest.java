/*
 * Exercises the watch binding screen against the server: binding under a chosen relationship,
 * skipping, and the approval flow when a second account binds an IMEI already bound by another.
 * Each test registers a new phone number through bindScreen. The approval test is strictly
 * ordered. The first account's bind comes first. Then the second account's bind, which waits. Then
 * the first account accepts on the main screen. Last, the second account's next login reports the
 * acceptance.
 */
package cn.solbenix.hk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.LoginEntity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: binding a watch, skipping it, and waiting for the watch's administrator. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    /**
     * Every test here binds this IMEI. In the approval test it is bound twice, by two accounts.
     */
    private static final String IMEI = "865000000000001";
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** A new account, logged in: the bind screen it was sent to. */
    private BindActivity bindScreen(String phone) throws Exception {
        server.register(phone, "abc123");
        return Robolectric.buildActivity(BindActivity.class, server.login(phone, "abc123")).setup().get();
    }

    /** Types the IMEI, taps bind and returns the screen that follows. */
    private static Intent bind(final BindActivity a, String imei) throws Exception {
        StandInServer.type(a, R.id.imei_edit, imei);
        a.findViewById(R.id.bind_button).performClick();
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Linear scan of the application's watch list by IMEI. It returns false for an empty list.
     */
    private static boolean hasWatch(String imei) {
        for (LoginEntity.Watch w : HKApplication.getInstance().getWatchList()) {
            if (imei.equals(w.imei)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bindsTheTypedWatchUnderThePickedRelationship() throws Exception {
        BindActivity a = bindScreen("13800000021");
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        EditText name = (EditText) a.findViewById(R.id.name_edit);
        assertEquals("Mom", name.getText().toString());
        name.setText("Mommy");
        assertEquals(MainActivity.class.getName(), bind(a, IMEI).getComponent().getClassName());
        assertEquals(IMEI, HKApplication.getInstance().getCheckWatch().imei);
        assertEquals("Mommy", HKApplication.getInstance().getCheckWatch().gxName);
        assertEquals(1, server.received("\"picID\":\"pic_mom\""));
    }

    @Test
    public void skipGoesToTheMainScreen() throws Exception {
        BindActivity a = bindScreen("13800000022");
        a.findViewById(R.id.skip_bind).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWatchWithAnAdministratorWaitsForItsApproval() throws Exception {
        // The first account's bind is only needed for its side effect on the server, so the intent
        // it returns is ignored.
        bind(bindScreen("13800000023"), IMEI);

        Intent wait = bind(bindScreen("13800000024"), IMEI);
        assertEquals(BindWaitActivity.class.getName(), wait.getComponent().getClassName());
        BindWaitActivity w = Robolectric.buildActivity(BindWaitActivity.class, wait).setup().get();
        assertEquals("Waiting for the administrator of the watch to approve",
                ((TextView) w.findViewById(R.id.tip_text)).getText().toString());
        // The action button on the wait screen must lead to the main screen.
        w.findViewById(R.id.action).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        // The administrator logs in, is asked on the main screen and accepts.
        Robolectric.buildActivity(MainActivity.class, server.login("13800000023", "abc123")).setup();
        // The wait needs a showing dialog that has a sure button and mentions the requester's
        // phone. That way no other dialog shown first gets clicked.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.alertdialog_sure_btn) != null
                        && ((TextView) d.findViewById(R.id.alertdialog_content_tv)).getText().toString().contains("13800000024");
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_sure_btn).performClick();

        // The asker is told at the next login, and the watch is in its list.
        Intent main = server.login("13800000024", "abc123");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Only the dialog text is matched here. Once it shows, the requester's watch list must
        // contain the IMEI.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing()
                        && ((TextView) d.findViewById(R.id.alertdialog_content_tv)).getText().toString().contains("accepted your request");
            }
        });
        assertTrue(hasWatch(IMEI));
    }
}
