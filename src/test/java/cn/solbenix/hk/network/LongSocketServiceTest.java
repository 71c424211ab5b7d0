/*
 * Runs the real LongSocketService and LongSocketClient against a MINA acceptor on a free local
 * port that uses the app's own MessageCodecFactory. Each request the client writes lands as a
 * ResultEntity in the Server's queue, and the test pushes raw frames back. setUp points the stored
 * host and port at that acceptor and stores an account with auto-login on. Tests wait for the
 * login request, answer it, and check the app state, notifications and prefs that follow. Waits
 * mix real sleeps, for the socket threads, with idling the main looper, where the app's broadcasts
 * and toasts run.
 */
package cn.solbenix.hk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.PrefsUtil;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The socket service against a small acceptor speaking the app's own codec: connection from prefs
 * host/post, auto-login, pushes and heartbeat.
 */
@RunWith(RobolectricTestRunner.class)
public class LongSocketServiceTest {

    static class Server extends IoHandlerAdapter {
        /**
         * Bound to port 0 so the system picks a free port, which port() reads back.
         */
        final NioSocketAcceptor acceptor = new NioSocketAcceptor();
        /**
         * Filled from MINA's I/O threads and drained by the test thread, hence a blocking queue.
         * session and answerBeats are volatile for the same reason.
         */
        final BlockingQueue<ResultEntity> requests = new LinkedBlockingQueue<ResultEntity>();
        volatile IoSession session;
        volatile boolean answerBeats;

        Server() throws Exception {
            acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory()));
            acceptor.setHandler(this);
            acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
        }

        int port() {
            return acceptor.getLocalAddress().getPort();
        }

        @Override
        public void sessionOpened(IoSession s) {
            session = s;
        }

        @Override
        public void messageReceived(IoSession s, Object message) {
            ResultEntity r = (ResultEntity) message;
            requests.add(r);
            // When set, each beat gets an immediate ans with recmd beat, which the client's
            // keep-alive takes as the response.
            if (answerBeats && "beat".equals(r.cmd)) {
                push("{\"cmd\":\"ans\",\"para\":{\"recmd\":\"beat\",\"status\":\"0\"}}");
            }
        }

        /** A plain (index 0, not gzipped) frame with this JSON. */
        void push(String json) {
            byte[] j = json.getBytes();
            ByteBuffer b = ByteBuffer.allocate(11 + j.length);
            // The length field is 4 + JSON, with index 0 and flag 0, as in CodecTest's plain
            // frames. push needs sessionOpened to have run, or session is null.
            b.put("BYT".getBytes()).putInt(j.length + 4).put((byte) 0).put((byte) 0).putShort((short) j.length).put(j);
            session.write(IoBuffer.wrap(b.array()));
        }
    }

    private HKApplication app;
    private final List<Server> servers = new ArrayList<Server>();
    private Server server;

    /**
     * Every acceptor is kept so tearDown can dispose all of them, including any a test moved the
     * link to.
     */
    private Server newServer() throws Exception {
        Server s = new Server();
        servers.add(s);
        return s;
    }

    @Before
    public void setUp() throws Exception {
        app = HKApplication.getInstance();
        // Statics outlive a test's application: LocalBroadcastManager would keep handing receivers the first one.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // Other tests may leave the client marked connected without a link.
        LongSocketClient.getInstance().connected = false;
        server = newServer();
        // The service takes its server from host, the port stored under post, and host_index.
        // AutoLogin with the stored account and password makes it log in by itself.
        PrefsUtil.put(app, "host", "127.0.0.1");
        PrefsUtil.put(app, "post", server.port());
        PrefsUtil.put(app, "host_index", 0);
        PrefsUtil.put(app, "AutoLogin", true);
        PrefsUtil.put(app, "sp_acc_id", "13900000001");
        PrefsUtil.put(app, "sp_pass", "secret");
    }

    @After
    public void tearDown() throws Exception {
        // The link is closed from the app's side and the worker its reconnect starts is stopped,
        // so nothing of this test keeps running into the next.
        PrefsUtil.put(app, "post", 1);
        LongSocketClient client = LongSocketClient.getInstance();
        Thread linked = client.getConnectThread();
        if (client.getSession() != null) {
            client.getSession().closeNow().awaitUninterruptibly();
            long end = System.currentTimeMillis() + 5000;
            // Waits up to 5 s for the close to replace the connect thread, so the thread
            // interrupted below is the reconnect worker.
            while (client.getConnectThread() == linked && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
        if (client.getConnectThread() != null) {
            client.getConnectThread().interrupt();
            client.getConnectThread().join(5000);
        }
        for (Server s : servers) {
            // dispose(true) waits for each acceptor to stop before the next test binds its own.
            s.acceptor.dispose(true);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Fails after 10 s. Each round sleeps 20 ms and idles the main looper, so work posted there
     * from socket threads gets run.
     */
    private static void await(Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    private ResultEntity awaitRequest(Server s, String cmd) throws InterruptedException {
        return awaitRequest(s, cmd, "");
    }

    /** The next request with this cmd whose para holds this text. */
    private ResultEntity awaitRequest(Server s, String cmd, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Requests that don't match are taken off the queue and dropped, so a later wait never
            // sees them. An empty text matches any para, and a null para counts as empty.
            ResultEntity r = s.requests.poll(20, TimeUnit.MILLISECONDS);
            if (r != null && cmd.equals(r.cmd) && (r.jsonPara == null ? "" : r.jsonPara).contains(text)) {
                return r;
            }
        }
        fail("no " + cmd);
        return null;
    }

    /** Starts the service and waits for its auto-login. */
    private ResultEntity startAndAwaitLogin() throws InterruptedException {
        // Only create() is run. The service connects and logs in from it alone.
        Robolectric.buildService(LongSocketService.class).create();
        return awaitLogin();
    }

    private ResultEntity awaitLogin() throws InterruptedException {
        // The link broadcast is handled once the client has marked itself connected.
        await(() -> server.session != null && LongSocketClient.getInstance().getConnected());
        Thread.sleep(100);
        return awaitRequest(server, "login");
    }

    private void login() throws InterruptedException {
        startAndAwaitLogin();
        // Status 4100 with one checked watch, imei 861, is the reply these tests treat as a
        // successful login.
        server.push("{\"cmd\":\"rLogin\",\"id\":\"1\",\"userID\":\"13900000001\",\"para\":{\"status\":\"4100\","
                + "\"watchs\":[{\"imei\":\"861\",\"isCheck\":\"1\",\"nickName\":\"kid\"}]}}");
        await(() -> app.isLogin());
    }

    @Test
    public void connectsToPrefsHostAndLogsInOnceWithStoredAccount() throws Exception {
        // Screens register the auto-login receiver too; it must not be registered twice.
        ReconnectHelper.registerLinkReceiver(app);
        ResultEntity login = startAndAwaitLogin();
        assertEquals("13900000001", login.userID);
        // The password travels in PasswordEncryptor's form of the stored one, not as stored.
        assertTrue(login.jsonPara.contains("\"pwd\":\"" + PasswordEncryptor.encrypt("secret") + "\""));
        // 200 ms more with the looper idled, so a second login request from a doubly registered
        // receiver would be in the queue by now.
        Thread.sleep(200);
        idle();
        assertNull(server.requests.poll());

        server.push("{\"cmd\":\"rLogin\",\"id\":\"1\",\"userID\":\"13900000001\",\"para\":{\"status\":\"4100\","
                + "\"watchs\":[{\"imei\":\"861\",\"isCheck\":\"1\",\"nickName\":\"kid\"}]}}");
        await(() -> app.isLogin());
        // The watch list in the login reply is saved for the account.
        assertEquals("kid", DaoProvider.getWatchDao().queryWatches("13900000001").get(0).nickName);
        assertEquals(app.getString(R.string.tip_login_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedAutoLoginLogsOutToTheLoginScreen() throws Exception {
        startAndAwaitLogin();
        // Status 4110 refuses the login. The app then turns auto-login off and starts
        // LoginActivity.
        server.push("{\"cmd\":\"rLogin\",\"id\":\"1\",\"userID\":\"13900000001\",\"para\":{\"status\":\"4110\"}}");
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(app.isLogin());
        assertFalse((Boolean) PrefsUtil.get(app, "AutoLogin", true));
    }

    @Test
    public void pushesShowTheirNoticesAndAckOfflineMessages() throws Exception {
        login();
        // A visible activity on ActivityStack gives pushed notices a screen for their dialogs. It
        // is removed at the end so the static stack does not carry into other tests.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.addActivity(top);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        server.push("{\"cmd\":\"offLine\",\"para\":{\"subcmd\":\"updFee\",\"offlineID\":\"77\","
                + "\"fullcmd\":{\"cmd\":\"updFee\",\"para\":{\"smsTxt\":\"balance 9\"}}}}");
        // An offline message is acked with reOffLine naming its offlineID and the logged-in watch
        // 861, and it shows as notification 502.
        ResultEntity ack = awaitRequest(server, "reOffLine", "\"offlineID\":\"77\"");
        assertTrue(ack.jsonPara.contains("\"imei\":\"861\""));
        assertNotNull(shadowOf(nm).getNotification(502));

        // A BH push shows both notification 506 and a dialog.
        server.push("{\"cmd\":\"msgPush\",\"para\":{\"tag\":\"BH\",\"msg\":\"watch called 110\"}}");
        await(() -> shadowOf(nm).getNotification(506) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // KOT logs the account out: notification 503, logged out, and auto-login turned off.
        server.push("{\"cmd\":\"KOT\",\"para\":{}}");
        await(() -> shadowOf(nm).getNotification(503) != null);
        assertFalse(app.isLogin());
        assertFalse((Boolean) PrefsUtil.get(app, "AutoLogin", true));
        ActivityStack.removeActivity(top);
    }

    @Test
    public void rootSetMovesTheLinkToTheNewServer() throws Exception {
        login();
        Server moved = newServer();
        // rootSet with url and urlBak both at the new acceptor: the client logs in there and
        // stores its port under post.
        server.push("{\"cmd\":\"rootSet\",\"para\":{\"url\":\"127.0.0.1:" + moved.port() + "\",\"urlBak\":\"127.0.0.1:"
                + moved.port() + "\"}}");
        assertEquals("13900000001", awaitRequest(moved, "login").userID);
        assertEquals(moved.port(), PrefsUtil.get(app, "post", 0));
    }

    @Test
    public void idleLinkSendsBeatsAndStaysUpWhileTheyAreAnswered() throws Exception {
        login();
        server.answerBeats = true;
        IoSession link = LongSocketClient.getInstance().getSession();
        KeepAliveFilter heart = (KeepAliveFilter) link.getFilterChain().get("heart");
        // Request interval, request timeout and reader idle time all drop to 1 s, so beats begin
        // within seconds.
        heart.setRequestInterval(1);
        heart.setRequestTimeout(1);
        link.getConfig().setIdleTime(IdleStatus.READER_IDLE, 1);

        ResultEntity beat = awaitRequest(server, "beat");
        // Beats go out with id 103 and the logged-in user's id.
        assertEquals("103", beat.id);
        assertEquals("13900000001", beat.userID);
        // A second beat comes only after the first was taken as answered (else the link is closed).
        awaitRequest(server, "beat");
        assertTrue(link.isConnected());
    }

    @Test
    public void serviceStartedOfflineConnectsWhenTheNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, create() opens no session within 300 ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildService(LongSocketService.class).create();
        Thread.sleep(300);
        assertNull(server.session);

        shadowOf(cm).setActiveNetworkInfo(network);
        // A connectivity broadcast once the network is back makes the service connect and log in
        // automatically.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("13900000001", awaitLogin().userID);
    }
}
