/*
 * Resets a registered account's password through the forgotten-password screen and proves the
 * change on the server. The screen has two stages. Once phone and SMS code are accepted,
 * forget_phone_edit takes a reset hint, confirm_password_edit appears and the code row is hidden.
 * The new password is therefore typed into the phone field. Afterwards the old password is refused
 * with the server's text, and the new one logs in and leads to the bind screen, since the account
 * has no watch.
 */
package cn.solbenix.hk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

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

/** Job 3: a forgotten password is replaced after the SMS code; only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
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
    public void theNewPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        server.register("13800000011", "abc123");
        final ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        StandInServer.type(a, R.id.forget_phone_edit, "13800000011");
        // requestCode taps send and returns the code the server printed after that tap. The code
        // typed here is therefore the one issued for this request.
        StandInServer.type(a, R.id.forget_code_edit,
                server.requestCode("13800000011", a.findViewById(R.id.forget_send_code_button)));
        a.findViewById(R.id.forget_submit_button).performClick();
        final View confirm = a.findViewById(R.id.confirm_password_edit);
        // The second stage appears only after the server has answered, so the test waits for the
        // confirm field instead of asserting right after the click.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.getVisibility() == View.VISIBLE;
            }
        });
        EditText first = (EditText) a.findViewById(R.id.forget_phone_edit);
        assertEquals(a.getString(R.string.password_reset_hint), first.getHint().toString());
        assertEquals(View.GONE, a.findViewById(R.id.code_layout).getVisibility());
        // The field with the reset hint now takes the new password, not a phone number.
        StandInServer.type(a, R.id.forget_phone_edit, "xyz789");
        StandInServer.type(a, R.id.confirm_password_edit, "xyz789");
        a.findViewById(R.id.forget_submit_button).performClick();
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());

        final LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInServer.type(old, R.id.phone_edit, "13800000011");
        StandInServer.type(old, R.id.login_password_edit, "abc123");
        old.findViewById(R.id.login_button).performClick();
        // The toast is polled because the refusal comes from the server. isLogin is read only
        // after it has arrived.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Wrong password".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(HKApplication.getInstance().isLogin());
        // The new password must log in. The next screen is BindActivity because this account has
        // bound no watch.
        assertEquals(BindActivity.class.getName(),
                server.login("13800000011", "xyz789").getComponent().getClassName());
    }
}
