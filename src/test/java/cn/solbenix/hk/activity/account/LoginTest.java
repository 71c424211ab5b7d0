/*
 * Checks logging in through the screen. A new account without a watch is sent to the bind screen
 * with isBack false and is recorded as logged in. A wrong password keeps the screen open, shows
 * the server's message and leaves the app logged out. Empty fields are caught on the screen itself
 * before any request is made.
 */
package cn.solbenix.hk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: logging in with a phone number and a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anAccountWithoutAWatchGoesToTheBindScreen() throws Exception {
        server.register("13800000002", "abc123");
        Intent next = server.login("13800000002", "abc123");
        assertEquals(BindActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("isBack", true));
        assertTrue(HKApplication.getInstance().isLogin());
        assertEquals("13800000002", HKApplication.getInstance().getAccountId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        server.register("13800000003", "abc123");
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInServer.type(a, R.id.phone_edit, "13800000003");
        StandInServer.type(a, R.id.login_password_edit, "abc999");
        a.findViewById(R.id.login_button).performClick();
        // The refusal comes from the server after the click, so the toast is polled instead of
        // read at once.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Wrong password".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(a.isFinishing());
        assertFalse(HKApplication.getInstance().isLogin());
    }

    @Test
    public void anEmptyFieldShowsItsCheck() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fields are checked in order: phone first, then password. Both checks answer
        // synchronously, so no wait is needed between clicks.
        StandInServer.type(a, R.id.phone_edit, "");
        a.findViewById(R.id.login_button).performClick();
        assertEquals(a.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        StandInServer.type(a, R.id.phone_edit, "13800000004");
        a.findViewById(R.id.login_button).performClick();
        assertEquals(a.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        // loginRequested is read directly. It stays false because both clicks were refused before
        // a request was sent.
        assertFalse(a.loginRequested);
    }
}
