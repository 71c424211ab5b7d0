/*
 * Checks BackendServer against the app's own LongSocketClient and LongSocketService: a code
 * request, a registration using the code the server prints, a login with a wrong password and one
 * with the right one. System.out is captured to read the code, both pref pairs point at the local
 * port, and "ans" and "rLogin" results are collected into replies. await idles the main looper
 * between polls so the service's broadcasts reach the receivers, and each reply it returns is
 * removed.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.bean.MobleMsg;
import cn.solbenix.hk.bean.RegPara;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.LongSocketService;
import cn.solbenix.hk.network.ReconnectHelper;
import cn.solbenix.hk.network.ResultEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in server against the app's own client: LongSocketClient and its codec send, the
 * replies come back through LongSocketService's dispatch to HKResultReceivers.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
	private final BackendServer server = new BackendServer(Paths.get("stubs/watch-data.properties"));
	private final List<ResultEntity> replies = new ArrayList<ResultEntity>();
	private final PrintStream stdout = System.out;

	@After
	public void tearDown() {
		System.setOut(stdout);
		// The connect thread is interrupted before the server stops, so it does not keep retrying
		// after the test.
		LongSocketClient.getInstance().getConnectThread().interrupt();
		server.stop();
	}

	private ResultEntity await(String cmd) throws InterruptedException {
		// Up to 500 polls about 20 ms apart, roughly ten seconds.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ResultEntity r : replies) {
				if (r.cmd.equals(cmd)) {
					// Removing and returning at once means the loop never goes on over a changed
					// list.
					replies.remove(r);
					return r;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + cmd + " reply");
	}

	@Test
	public void registersWithThePrintedCodeAndLogsIn() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		final Context app = RuntimeEnvironment.getApplication();
		// The port start returns is the one both pref pairs are set to below.
		int port = server.start(0);
		// Both the main and the backup server prefs point here, so no reconnect leaves this machine.
		for (String suffix : new String[] {"", "_1"}) {
			PrefsUtil.put(app, "host" + suffix, "127.0.0.1");
			PrefsUtil.put(app, "post" + suffix, port);
		}
		for (String cmd : new String[] {"ans", "rLogin"}) {
			BroadcastHelper.registerPrefixedReceiver(app, cmd, new HKResultReceiver() {
				@Override
				public void onResult(Context context, Intent intent, ResultEntity r) {
					replies.add(r);
				}
			});
		}
		// The app's socket service connects; unregistering its auto-login receiver hands rLogin to the
		// broadcast receivers, as LoginActivity does.
		Robolectric.buildService(LongSocketService.class).create();
		ReconnectHelper.unregisterLinkReceiver(app);
		LongSocketClient client = LongSocketClient.getInstance();
		// Waits up to about five seconds for the connection; if it never comes, the first await
		// fails instead.
		for (int i = 0; i < 250 && !client.getConnected(); i++) {
			Thread.sleep(20);
		}
		// As in ServiceDialogsTest, the pause lets the client's writer start so the first request
		// is not dropped.
		Thread.sleep(300);

		MobleMsg ask = new MobleMsg();
		ask.mobile = "13812345678";
		client.sendWithTimestamp("reqCode", ask.mobile, ask, null);
		assertEquals("0", ((AnsEntity) await("ans").paraEntity).status);
		// The server prints the six-digit code to System.out, which is the only place it can be
		// read from.
		Matcher code = Pattern.compile("SMS code for 13812345678: (\\d{6})").matcher(printed.toString());
		assertEquals(true, code.find());

		RegPara reg = new RegPara();
		reg.userID = reg.mobile = reg.username = ask.mobile;
		reg.pwd = PasswordEncryptor.encrypt("abc123");
		reg.valicode = code.group(1);
		client.sendWithTimestamp("reg", ask.mobile, reg, null);
		AnsEntity registered = (AnsEntity) await("ans").paraEntity;
		assertEquals("reg", registered.recmd);
		assertEquals("0", registered.status);

		LoginPara login = new LoginPara();
		login.pwd = PasswordEncryptor.encrypt("wrong1");
		// A wrong password gets status "4110" on rLogin.
		client.sendWithTimestamp("login", ask.mobile, login, null);
		assertEquals("4110", ((LoginEntity) await("rLogin").paraEntity).status);
		login.pwd = PasswordEncryptor.encrypt("abc123");
		client.sendWithTimestamp("login", ask.mobile, login, null);
		ResultEntity r = await("rLogin");
		LoginEntity entity = (LoginEntity) r.paraEntity;
		assertNotNull(entity);
		// The right password gets status "4101", with the reply's userID set to the account and no
		// watches yet.
		assertEquals("4101", entity.status);
		assertEquals(ask.mobile, r.userID);
		assertEquals(0, entity.watchs.size());
	}
}
