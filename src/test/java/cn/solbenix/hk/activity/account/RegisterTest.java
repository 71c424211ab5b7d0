/*
 * Covers the register screen. A code is requested, the code the server printed is typed in with a
 * matching password, and the screen then finishes with a toast naming the phone. A table of wrong
 * inputs shows that each check has its own message and never lets the screen finish.
 */
package cn.solbenix.hk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import cn.solbenix.hk.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a new user registers with the code the server sent; wrong fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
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
    public void registersWithTheServersCode() throws Exception {
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        StandInServer.type(a, R.id.mobile_edit, "13800000001");
        final Button send = (Button) a.findViewById(R.id.send_code_button);
        send.performClick();
        // A countdown ending in seconds_later shows the app has had the server's reply, so smsCode
        // reads a code that has already been printed.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return send.getText().toString().endsWith(a.getString(R.string.seconds_later));
            }
        });
        StandInServer.type(a, R.id.code_edit, server.smsCode("13800000001"));
        StandInServer.type(a, R.id.password_edit, "abc123");
        StandInServer.type(a, R.id.confirm_edit, "abc123");
        a.findViewById(R.id.submit_button).performClick();
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("Registered 13800000001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongFieldsAreRefusedWithTheirMessage() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is phone, code, password, confirm, expected message. Each row breaks one rule:
        // a seven-digit phone, a four-digit code, a three-character password, or a confirm that
        // differs by one character.
        String[][] cases = {
                {"1380000", "123456", "abc123", "abc123", a.getString(R.string.buzhengque_phone)},
                {"13800000005", "1234", "abc123", "abc123", a.getString(R.string.tip_code_length)},
                {"13800000005", "123456", "abc", "abc", a.getString(R.string.password_limit)},
                {"13800000005", "123456", "abc123", "abc124", a.getString(R.string.reset_password_confirm)},
        };
        // One activity serves all rows. Every field is overwritten each time, and the latest toast
        // is read after each click.
        for (String[] c : cases) {
            StandInServer.type(a, R.id.mobile_edit, c[0]);
            StandInServer.type(a, R.id.code_edit, c[1]);
            StandInServer.type(a, R.id.password_edit, c[2]);
            StandInServer.type(a, R.id.confirm_edit, c[3]);
            a.findViewById(R.id.submit_button).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the four refused submits may have finished the screen.
        assertFalse(a.isFinishing());
    }
}
