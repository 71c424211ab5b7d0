/*
 * Checks that a login survives a restart. After registering and logging in, the "first" flag is
 * cleared so the launcher skips the intro and opens the main screen. The socket session is then
 * closed before the main screen opens. The wait can only pass once the server has seen a second
 * login command and the application reports the same account as logged in.
 */
package cn.solbenix.hk.activity.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.LongSocketService;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: after a login, the next start logs in by itself and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    /**
     * One server per test, started and stopped around it, so each test gets a new port and a new
     * connection.
     */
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
    public void theNextStartLogsInByItself() throws Exception {
        server.register("13800000031", "abc123");
        server.login("13800000031", "abc123");
        // With "first" left unset, welcomeLeadsTo would lead to the intro (see FirstStartTest),
        // not to MainActivity.
        PrefsUtil.put(HKApplication.getInstance(), "first", false);

        Intent next = FirstStartTest.welcomeLeadsTo();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A new process: the socket service starts and its connection is a new one, not logged in.
        Robolectric.buildService(LongSocketService.class).create();
        LongSocketClient.getInstance().getSession().closeNow();
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // The count must reach 2 because server.login above sent the first login. The second one
        // has to come from the app itself.
        StandInServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.received("\"cmd\":\"login\",") == 2 && HKApplication.getInstance().isLogin();
            }
        });
        assertEquals("13800000031", HKApplication.getInstance().getAccountId());
    }
}
