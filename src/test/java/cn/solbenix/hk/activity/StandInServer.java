package cn.solbenix.hk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.BDData;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.bean.MobleMsg;
import cn.solbenix.hk.bean.RegPara;
import cn.solbenix.hk.bean.WearBdPara;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.ResultEntity;
import cn.solbenix.hk.network.SocketIoHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

/**
 * The stand-in server with the app's own client connected to it, and an account logged in that
 * administers a newly bound watch.
 */
final class StandInServer {
    /**
     * Plain password that every account registered here gets; tests log in with it and change it.
     */
    static final String PASSWORD = "abc123";
    private final BackendServer server = new BackendServer(Paths.get("stubs/watch-data.properties"));
    /**
     * Replies for every listened command land here from the broadcast callbacks. The list is
     * synchronized, and await also locks it while scanning, because iterating a synchronized list
     * needs that lock.
     */
    private final List<ResultEntity> replies = Collections.synchronizedList(new ArrayList<ResultEntity>());
    /**
     * Kept so that stop can unregister every receiver that listen created.
     */
    private final List<HKResultReceiver> collectors = new ArrayList<HKResultReceiver>();
    /**
     * Commands already listened to; a second receiver for the same command would queue each reply
     * twice.
     */
    private final List<String> listened = new ArrayList<String>();
    /**
     * Saved so that stop can put the console back after the server output was redirected.
     */
    private final PrintStream stdout = System.out;
    /**
     * Everything the server prints during a test; register reads SMS codes from it and await adds
     * it to failure messages.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Polls for up to 1000 rounds with a 20 ms sleep each, about 20 seconds plus the time spent
     * idling.
     */
    static void until(BooleanSupplier condition) {
        until(condition, 1000);
    }

    private static void until(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Idling the main looper runs queued handler messages and broadcasts, which is the
            // only way replies reach the collectors.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Collects the replies cmd from now on (one receiver per action), for await. */
    void listen(String cmd) {
        // Repeat calls do nothing, so each reply is collected once.
        if (listened.contains(cmd)) {
            return;
        }
        HKResultReceiver collector = new HKResultReceiver() {
            @Override
            public void onResult(Context context, Intent intent, ResultEntity r) {
                replies.add(r);
            }
        };
        // Registered on the application context, so the collector stays in place across the
        // activities a test opens.
        BroadcastHelper.registerPrefixedReceiver(app, cmd, collector);
        collectors.add(collector);
        listened.add(cmd);
    }

    ResultEntity await(String cmd) {
        return await(cmd, 750);
    }

    /**
     * Rethrows a timeout with the captured server log attached, so a failed wait shows what the
     * server saw. The default of 750 rounds is about 15 seconds.
     */
    private ResultEntity await(String cmd, int rounds) {
        try {
            return awaitQuietly(cmd, rounds);
        } catch (AssertionError e) {
            throw new AssertionError("no " + cmd + " reply; server log:\n" + printed, e);
        }
    }

    /**
     * Takes the oldest queued reply whose cmd matches and removes it, so each reply is handed out
     * once. Replies for other commands stay queued for their own await. The one-element array
     * carries the match out of the lambda.
     */
    private ResultEntity awaitQuietly(String cmd, int rounds) {
        final ResultEntity[] found = new ResultEntity[1];
        until(() -> {
            synchronized (replies) {
                for (ResultEntity r : replies) {
                    if (r.cmd.equals(cmd)) {
                        replies.remove(r);
                        found[0] = r;
                        return true;
                    }
                }
            }
            return false;
        }, rounds);
        return found[0];
    }

    /** Sends as the app's client does and waits for the reply cmd. */
    ResultEntity call(String cmd, BaseEntity para, String replyCmd) {
        // Listening before sending ensures that a fast reply is not broadcast before a receiver
        // exists.
        listen(replyCmd);
        LongSocketClient.getInstance().send(cmd, para, null);
        return await(replyCmd);
    }

    /**
     * Order matters: the host prefs, the receivers and the handler must all be in place before the
     * client reconnects, or the first answers are lost.
     */
    LoginEntity.Watch startAsAdmin(String account, String imei) throws Exception {
        ScreenTestSupport.forgetEarlierReceivers();
        // Autoflush puts each printed line into printed at once, so register can find the SMS code
        // right after the answer arrives.
        System.setOut(new PrintStream(printed, true));
        // The returned port is where the client is pointed next.
        int port = server.start(0);
        for (String suffix : new String[] {"", "_1"}) {
            PrefsUtil.put(app, "host" + suffix, "127.0.0.1");
            PrefsUtil.put(app, "post" + suffix, port);
        }
        for (String cmd : new String[] {"ans", "rLogin"}) {
            listen(cmd);
        }
        LongSocketClient client = LongSocketClient.getInstance();
        // Only messages whose what is 200 are rebroadcast, under the reply's own cmd, which is
        // what the collectors listen for. Because this handler runs on the main looper, replies
        // wait until until idles it.
        client.setHandler(new SocketIoHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    BroadcastHelper.sendResultBroadcast(((ResultEntity) msg.obj).cmd, app, (ResultEntity) msg.obj);
                }
            }
        }));
        client.reconnect();
        until(() -> client.getConnected());

        // A request sent while the connection is still settling is dropped: ask again until answered.
        MobleMsg ask = new MobleMsg();
        ask.mobile = account;
        // Up to six tries, each waiting 50 rounds (about one second). On the sixth failure, the
        // error carrying the server log is rethrown.
        for (int attempt = 0;; attempt++) {
            client.sendWithTimestamp("reqCode", account, ask, null);
            try {
                await("ans", 50);
                break;
            } catch (AssertionError e) {
                if (attempt == 5) {
                    throw e;
                }
            }
        }
        // The code was requested just above, so register only reads it from the log.
        register(account, false);
        return bind(imei);
    }

    /** Registers the account (asking for its code unless asked already) and logs it in. */
    void register(String account, boolean askCode) {
        if (askCode) {
            MobleMsg ask = new MobleMsg();
            ask.mobile = account;
            LongSocketClient.getInstance().sendWithTimestamp("reqCode", account, ask, null);
            await("ans");
        }
        // The log may hold several codes for this account; the loop keeps the last one, which
        // answers the latest request. If nothing matches, valicode stays null.
        Matcher code = Pattern.compile("SMS code for " + account + ": (\\d{6})").matcher(printed.toString());
        String last = null;
        while (code.find()) {
            last = code.group(1);
        }
        RegPara reg = new RegPara();
        reg.userID = reg.mobile = reg.username = account;
        reg.pwd = PasswordEncryptor.encrypt(PASSWORD);
        reg.valicode = last;
        LongSocketClient.getInstance().sendWithTimestamp("reg", account, reg, null);
        // Consumes answers until one whose recmd is reg. Each await still times out on its own if
        // that answer never comes.
        while (!"reg".equals(((AnsEntity) await("ans").paraEntity).recmd)) {
            // a late answer to an earlier code request
        }
        login(account);
    }

    /** Logs the account in on the connection; the app's state follows it. */
    void login(String account) {
        LoginPara login = new LoginPara();
        login.pwd = PasswordEncryptor.encrypt(PASSWORD);
        LongSocketClient.getInstance().sendWithTimestamp("login", account, login, null);
        // The rLogin token becomes the app's logged-in state, together with the account id in
        // prefs and in the application attributes.
        LoginEntity token = (LoginEntity) await("rLogin").paraEntity;
        HKApplication application = HKApplication.getInstance();
        PrefsUtil.put(app, "sp_acc_id", account);
        application.putAttribute("sp_acc_id", account);
        application.putAttribute("login", true);
        application.putAttribute("login_toyken", token);
        // The watch flagged isCheck "1" becomes current. If several are flagged, the last one
        // wins; if none is, check_watch keeps its earlier value.
        for (LoginEntity.Watch watch : token.watchs) {
            if ("1".equals(watch.isCheck)) {
                application.putAttribute("check_watch", watch);
            }
        }
    }

    /** Binds the watch to the logged-in account and selects it. */
    LoginEntity.Watch bind(String imei) {
        WearBdPara bind = new WearBdPara();
        bind.imei = imei;
        bind.gxName = "Dad";
        bind.picID = "pic_dad";
        // The bind request is wearBdNew and its answer is BDJG; the answer's list is searched for
        // the requested imei.
        BDData bound = (BDData) call("wearBdNew", bind, "BDJG").paraEntity;
        for (LoginEntity.Watch watch : bound.watchs) {
            if (imei.equals(watch.imei)) {
                HKApplication.getInstance().putAttribute("check_watch", watch);
                return watch;
            }
        }
        // Fails with the server's message when the imei is not in the returned list.
        throw new AssertionError("watch not bound: " + bound.msg);
    }

    void stop() throws InterruptedException {
        System.setOut(stdout);
        for (HKResultReceiver collector : collectors) {
            BroadcastHelper.unregisterReceiver(app, collector);
        }
        server.stop();
        // Waits at most 3000 ms for the session to close once the server has stopped, so the close
        // has happened before the connect threads are stopped.
        if (LongSocketClient.getInstance().getSession() != null) {
            LongSocketClient.getInstance().getSession().getCloseFuture().awaitUninterruptibly(3000);
        }
        // The closed session makes the client reconnect; stop that too.
        ScreenTestSupport.stopConnectThreads();
    }
}
