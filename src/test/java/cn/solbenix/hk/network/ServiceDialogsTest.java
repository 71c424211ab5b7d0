/*
 * Drives the app's LongSocketService and shared LongSocketClient against a local BackendServer,
 * then checks the dialogs, answers and chat rows the service produces. setUp captures System.out
 * so the printed SMS code can be read, points both host/port pref pairs at the server, collects
 * "ans" and "BDJG" results into replies, and waits for a fresh connection. Tests chain signUp,
 * bind, reconnect and logIn. A reconnect makes the server treat the previous account as away, so
 * requests meant for it wait in its offline queue until readOffline or the main screen asks for
 * them. Every wait goes through until, which idles the main looper between polls so broadcasts and
 * dialogs get to run.
 */
package cn.solbenix.hk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.AboutAppActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.bean.MobleMsg;
import cn.solbenix.hk.bean.RegPara;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.bean.WearBdPara;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/**
 * The service's dialogs over the screen on top: a bind request and a friend request that waited in
 * the offline queue of the stand-in server are accepted, queued voices reach the chat, and a kick-out
 * leads to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceDialogsTest {
    /**
     * Two accounts and two watches. ADMIN always binds IMEI first, so a later bind of IMEI by
     * OTHER becomes a request that ADMIN must accept.
     */
    private static final String ADMIN = "13800000031";
    private static final String OTHER = "13800000032";
    private static final String IMEI = "861234567890031";
    private static final String OTHER_IMEI = "861234567890032";

    private final BackendServer server = new BackendServer(Paths.get("stubs/watch-data.properties"));
    /**
     * Receivers append here and await removes what it matches, so each reply is consumed once and
     * a second await for the same command waits for a new reply.
     */
    private final List<ResultEntity> replies = Collections.synchronizedList(new ArrayList<ResultEntity>());
    private final PrintStream stdout = System.out;
    /**
     * Collects everything printed during the test, including the server's SMS code line that
     * signUp parses; stdout is kept so tearDown can restore it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The application singleton outlives each test, so prefs and attributes written here carry
     * over to later tests.
     */
    private final HKApplication app = HKApplication.getInstance();
    private Activity top;
    private ServiceController<LongSocketService> service;

    @Before
    public void setUp() throws Exception {
        // Autoflush is on so the code line is in printed as soon as the server prints it, before
        // signUp matches against it.
        System.setOut(new PrintStream(printed, true));
        // The port returned by start is what both pref pairs below are set to.
        int port = server.start(0);
        for (String suffix : new String[] {"", "_1"}) {
            PrefsUtil.put(app, "host" + suffix, "127.0.0.1");
            PrefsUtil.put(app, "post" + suffix, port);
        }
        // BDJG is listened for as well because bind results arrive under that command, not under
        // "ans".
        for (String cmd : new String[] {"ans", "BDJG"}) {
            BroadcastHelper.registerPrefixedReceiver(app, cmd, new HKResultReceiver() {
                @Override
                public void onResult(Context context, Intent intent, ResultEntity r) {
                    replies.add(r);
                }
            });
        }
        // The activity on screen gives the service's dialogs something to show over, and kickOut
        // reads its strings and its started intents from it.
        top = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The client outlives earlier tests. The service connects it unless it thinks it is
        // connected still; either way the test starts on a new connection to this server.
        Object old = LongSocketClient.getInstance().getSession();
        // Read before the service is created, because creating it can start a new connection and
        // change both values.
        boolean stale = LongSocketClient.getInstance().getConnected();
        service = Robolectric.buildService(LongSocketService.class).create();
        if (stale) {
            reconnect();
        } else {
            awaitNewSession(old);
        }
    }

    @After
    public void tearDown() throws Exception {
        System.setOut(stdout);
        service.destroy();
        server.stop();
        // The client starts connecting again when the server goes; that attempt is ended here.
        until(() -> !LongSocketClient.getInstance().getConnected());
        Thread.sleep(200);
        LongSocketClient.getInstance().getConnectThread().interrupt();
    }

    @Test
    public void aBindRequestFromAnotherAccountIsAcceptedAndThatAccountIsBound() throws Exception {
        signUp(ADMIN);
        bind(IMEI, "5101");
        reconnect();
        signUp(OTHER);
        bind(IMEI, "5100");
        // Reconnecting makes OTHER the away account, so ADMIN logs in on a fresh connection and
        // only sees the request once it reads the offline queue.
        reconnect();
        logIn(ADMIN);

        readOffline();
        Dialog dialog = awaitDialog(OTHER);
        dialog.findViewById(R.id.alertdialog_sure_btn).performClick();
        // Confirming the dialog sends the acceptance, and the server answers it with recmd
        // "wearGl".
        AnsEntity answer = (AnsEntity) awaitAns("wearGl").paraEntity;
        assertEquals("0", answer.status);

        reconnect();
        logIn(OTHER);
        // A fresh login as OTHER now lists IMEI as its first watch, which shows the acceptance
        // took effect.
        LoginEntity login = (LoginEntity) app.getAttribute("login_toyken");
        assertEquals(IMEI, login.watchs.get(0).imei);
    }

    @Test
    public void aFriendRequestForTheWatchIsAccepted() throws Exception {
        signUp(ADMIN);
        bind(IMEI, "5101");
        reconnect();
        signUp(OTHER);
        // OTHER_IMEI has no owner yet, so OTHER gets the same first-bind status ADMIN got for
        // IMEI.
        bind(OTHER_IMEI, "5101");
        BBAddFriendBean ask = new BBAddFriendBean();
        ask.setImei(OTHER_IMEI);
        ask.setImeiFri(IMEI);
        // The sender gets status "0" at once, but the request itself waits for IMEI's account,
        // which is away after the reconnect below.
        LongSocketClient.getInstance().send(RequestCommands.makeFriend, ask, null);
        assertEquals("0", ((AnsEntity) awaitAns("makeFriend").paraEntity).status);
        reconnect();
        logIn(ADMIN);

        readOffline();
        // Accepting the friend dialog yields an answer with recmd "mfOK" whose message ends with
        // "are friends now".
        awaitDialog("wants to make friends").findViewById(R.id.alertdialog_sure_btn).performClick();
        AnsEntity answer = (AnsEntity) awaitAns("mfOK").paraEntity;
        assertEquals("0", answer.status);
        assertTrue(answer.msg, answer.msg.endsWith("are friends now"));
    }

    @Test
    public void voicesQueuedWhileAwayReachTheChatOnceEachInOrder() throws Exception {
        signUp(ADMIN);
        bind(IMEI, "5101");
        reconnect();
        signUp(OTHER);
        bind(IMEI, "5100");
        reconnect();
        // These steps repeat the bind acceptance so that OTHER is bound to IMEI and may send
        // voices to it.
        logIn(ADMIN);
        readOffline();
        awaitDialog(OTHER).findViewById(R.id.alertdialog_sure_btn).performClick();
        awaitAns("wearGl");
        reconnect();
        logIn(OTHER);
        // Each payload ends in its own length, so every saved file can be matched to the upload it
        // came from.
        String[] seconds = {"3", "5", "7"};
        for (String second : seconds) {
            VoicePara voice = new VoicePara();
            voice.setImei(IMEI);
            voice.setSecond(second);
            // The bytes go as the frame's binary part next to the JSON para.
            LongSocketClient.getInstance().send(RequestCommands.audioUpload, voice, ("#!AMR\n" + second).getBytes("US-ASCII"));
            // Each upload's answer is awaited before the next is sent, which fixes the order the
            // server queues them in.
            awaitAns(RequestCommands.audioUpload);
        }
        reconnect();
        logIn(ADMIN);

        // The main screen asks for what waited while away.
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> DaoProvider.getChatMessageDao().queryChatMessages(ADMIN, IMEI, 0, 10).size() == seconds.length);
        // Another second of main-looper time lets any repeated delivery land before the exact
        // count below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<ChatMessageBean> chat = DaoProvider.getChatMessageDao().queryChatMessages(ADMIN, IMEI, 0, 10);
        assertEquals(seconds.length, chat.size());
        // Rows come back in send order: for i = 1, the row must play for 5 seconds and its file
        // must hold "#!AMR\n5".
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(Integer.parseInt(seconds[i]), chat.get(i).getPlayLenght());
            assertEquals("#!AMR\n" + seconds[i], new String(Files.readAllBytes(Paths.get(chat.get(i).getSavePath())), "US-ASCII"));
        }
        // Each row has its own time, so deleting one (as the chat's delete does) leaves the others.
        assertTrue(DaoProvider.getChatMessageDao().deleteChatMessagesAtTime(ADMIN, IMEI, chat.get(0).getTimeMillis()));
        // Three rows less the one deleted leaves two.
        assertEquals(seconds.length - 1, DaoProvider.getChatMessageDao().queryChatMessages(ADMIN, IMEI, 0, 10).size());
    }

    @Test
    public void theLoginToastStaysUpForTwoSeconds() throws Exception {
        // ToastUtil keeps one toast for the whole run; an earlier test's one is cancelled already.
        Field shared = ToastUtil.class.getDeclaredField("toast");
        shared.setAccessible(true);
        // Clearing the static field makes signUp's login create a fresh toast whose timing this
        // test observes.
        shared.set(null, null);
        // signUp ends in logIn, whose reply shows the tip_login_suc toast.
        signUp(ADMIN);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(top.getString(R.string.tip_login_suc), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(toast).isCancelled());
        // Two seconds of main-looper time must be enough for the toast to be cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(shadowOf(toast).isCancelled());
    }

    /** Hands a kick-out frame to the service as its socket handler does. */
    private Dialog kickOut() {
        // A KOT frame addressed to ADMIN with no binary part.
        ResultEntity kick = ResultEntity.fromJsonAndBytes(
                "{\"cmd\":\"KOT\",\"id\":\"1\",\"userID\":\"" + ADMIN + "\",\"para\":{\"status\":\"0\",\"msg\":\"out\"}}", null);
        Message message = Message.obtain();
        message.what = 200;
        message.obj = kick;
        // handleMessage is called directly on the test thread instead of being posted, so the
        // dialog is requested before awaitDialog starts idling.
        new ServiceMessageHandler(service.get()).handleMessage(message);
        return awaitDialog(top.getString(R.string.nofi_please_relogin));
    }

    @Test
    public void closingAllScreensClosesTheServiceDialogs() {
        Dialog dialog = kickOut();
        // After every activity is finished, idling lets the dismissal run, and the service's
        // dialog must be closed with them.
        ActivityStack.finishAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aKickOutAsksToLogInAgainAndOpensTheLoginScreen() {
        Dialog dialog = kickOut();
        dialog.findViewById(R.id.alertdialog_sure_btn).performClick();
        // Confirming the relogin dialog starts LoginActivity from the activity on top.
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Only the latest dialog is checked, so a matching dialog that is hidden behind a newer one is
     * never found.
     */
    private Dialog awaitDialog(String text) {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && ((TextView) d.findViewById(R.id.alertdialog_content_tv)).getText().toString().contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    private void signUp(String account) throws Exception {
        MobleMsg ask = new MobleMsg();
        ask.mobile = account;
        // The server prints the SMS code to System.out instead of sending it anywhere, which is
        // why setUp captures that stream.
        LongSocketClient.getInstance().sendWithTimestamp("reqCode", account, ask, null);
        awaitAns("reqCode");
        // The code is six digits after the account; if the line is missing, the assertion fails
        // before registration.
        Matcher code = Pattern.compile("SMS code for " + account + ": (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        RegPara reg = new RegPara();
        reg.userID = reg.mobile = reg.username = account;
        // The same password that logIn sends, so the login after registration matches it.
        reg.pwd = PasswordEncryptor.encrypt("abc123");
        reg.valicode = code.group(1);
        LongSocketClient.getInstance().sendWithTimestamp("reg", account, reg, null);
        awaitAns("reg");
        logIn(account);
    }

    /** Logs in as the app does; the service takes the reply and marks the account logged in. */
    private void logIn(String account) {
        PrefsUtil.put(app, "sp_acc_id", account);
        app.putAttribute("sp_acc_id", account);
        // The flag is set to false before sending, and the wait ends when isLogin is true again
        // after the service handles the reply.
        app.putAttribute("login", false);
        LoginPara login = new LoginPara();
        login.pwd = PasswordEncryptor.encrypt("abc123");
        LongSocketClient.getInstance().sendWithTimestamp("login", account, login, null);
        until(() -> app.isLogin());
    }

    private void bind(String imei, String status) {
        WearBdPara bind = new WearBdPara();
        bind.imei = imei;
        bind.gxName = "Dad";
        bind.picID = "pic_dad";
        LongSocketClient.getInstance().send("wearBdNew", bind, null);
        // Results are taken from BDJG with no recmd filter; the expected status differs between
        // the first binder and a later one.
        assertEquals(status, ((cn.solbenix.hk.bean.BDData) await("BDJG", null).paraEntity).status);
    }

    /** Asks for the offline queue, as the app does once it is logged in with a watch. */
    private void readOffline() {
        ImeiPara para = new ImeiPara();
        // It always asks for IMEI's queue, which is the watch that both the bind and the friend
        // requests target.
        para.offlineID = "";
        para.imei = IMEI;
        LongSocketClient.getInstance().send(RequestCommands.reOffLine, para, null);
    }

    /** A new connection, so the server counts the account that used the old one as away. */
    private void reconnect() throws InterruptedException {
        // The old session is captured first, so the wait can tell its replacement apart from it.
        Object old = LongSocketClient.getInstance().getSession();
        LongSocketClient.getInstance().reconnect();
        awaitNewSession(old);
    }

    private static void awaitNewSession(Object old) throws InterruptedException {
        // Sessions are compared by identity, so only a new session object ends the wait.
        until(() -> LongSocketClient.getInstance().getConnected() && LongSocketClient.getInstance().getSession() != old);
        // The client drops what was queued before its writer starts.
        Thread.sleep(300);
    }

    /**
     * Filters "ans" replies by the command they answer.
     */
    private ResultEntity awaitAns(String recmd) {
        return await("ans", recmd);
    }

    private ResultEntity await(String cmd, String recmd) {
        final ResultEntity[] found = new ResultEntity[1];
        until(() -> {
            synchronized (replies) {
                for (ResultEntity r : replies) {
                    // A null recmd accepts any reply of that command; otherwise paraEntity must be
                    // an AnsEntity, as it is for "ans".
                    if (r.cmd.equals(cmd) && (recmd == null || recmd.equals(((AnsEntity) r.paraEntity).recmd))) {
                        // The reply is removed and the method returns at once, so the loop never
                        // goes on over a changed list.
                        replies.remove(r);
                        found[0] = r;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Polls up to 1000 times about 20 ms apart, roughly 20 seconds, idling the main looper before
     * each check so queued broadcasts run first.
     */
    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
