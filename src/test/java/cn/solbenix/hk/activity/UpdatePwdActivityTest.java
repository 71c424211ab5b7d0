package cn.solbenix.hk.activity;

import static cn.solbenix.hk.activity.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.network.LongSocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    /**
     * Fills the old, new and confirm fields, then presses submit, as a user would.
     */
    private static void type(UpdatePwdActivity activity, String old, String fresh, String again) {
        ((EditText) activity.findViewById(R.id.oldpwd)).setText(old);
        ((EditText) activity.findViewById(R.id.newpwd)).setText(fresh);
        ((EditText) activity.findViewById(R.id.confirmpwd)).setText(again);
        activity.findViewById(R.id.submitPwd).performClick();
    }

    /**
     * Sends a raw login for the account and returns the status of the rLogin answer; startAsAdmin
     * already listens for rLogin.
     */
    private static String login(StandInServer server, String account, String password) {
        LoginPara para = new LoginPara();
        para.pwd = PasswordEncryptor.encrypt(password);
        LongSocketClient.getInstance().sendWithTimestamp("login", account, para, null);
        return ((LoginEntity) server.await("rLogin").paraEntity).status;
    }

    @Test
    public void aChangedPasswordForcesReLoginWhereOnlyTheNewOneWorks() throws Exception {
        StandInServer server = new StandInServer();
        try {
            server.startAsAdmin("13800000042", "861234567890042");
            UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
            type(activity, StandInServer.PASSWORD, "xyz789", "xyz789");
            // The change goes through the server, so the screen starts the next activity only
            // after the reply arrives; peek leaves the intent queued for the read below.
            until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

            // The logins below are sent only once the client reports being connected.
            until(() -> LongSocketClient.getInstance().getConnected());
            // The old password must not get the status that the new one gets, 4100.
            assertNotEquals("4100", login(server, "13800000042", StandInServer.PASSWORD));
            assertEquals("4100", login(server, "13800000042", "xyz789"));
        } finally {
            server.stop();
        }
    }

    /**
     * Native graphics and a fixed 360x640 dp screen make widths and text measurement real, so the
     * fit check can fail.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void eachHintFitsItsField() {
        ScreenTestSupport.login(true);
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.oldpwd, R.id.newpwd, R.id.confirmpwd}) {
            EditText field = (EditText) activity.findViewById(id);
            // The space for text is the field width minus its total padding on both sides, which
            // includes any compound drawables.
            float room = field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight();
            assertTrue(field.getPaint().measureText(field.getHint().toString()) <= room);
        }
    }

    @Test
    public void aMismatchOrAShortPasswordIsRefusedBeforeSending() {
        ScreenTestSupport.login(true);
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // The new and confirm values differ in their last character, so the mismatch toast is
        // shown.
        type(activity, "abc123", "xyz789", "xyz780");
        assertEquals(activity.getString(R.string.pwd_not_equal), ShadowToast.getTextOfLatestToast());
        // A two-character password triggers the length-limit toast.
        type(activity, "abc123", "xy", "xy");
        assertEquals(activity.getString(R.string.password_limit), ShadowToast.getTextOfLatestToast());
        // Neither refusal may lead to another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
