/*
 * Shared set-up for the tab tests. login puts an account, its watches and the current watch into
 * the application and its preferences, then marks LongSocketClient as connected by reflection, so
 * requests stay in its static requestQueue for sent to drain. reply builds a frame the way a
 * received one looks and sends it through BroadcastHelper, then runs the main looper so screens
 * react before the test checks them. forgetEarlierTests, called by login, clears statics
 * Robolectric keeps between tests; disconnect after each test leaves the queue empty and the link
 * marked down.
 */
package cn.solbenix.hk.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.dao.DatabaseManager;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.OutgoingRequest;
import cn.solbenix.hk.network.ResultEntity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.robolectric.shadows.ShadowDialog;

/**
 * A logged-in account with its watches, a link that counts as connected (requests wait in the
 * client's send queue, where the tests read them), and replies handed on the way the socket service
 * hands them on.
 */
public final class TabTestSupport {
    /**
     * Every reply frame carries this account and IMEI, so replies match the account and watch that
     * login sets up.
     */
    public static final String ACCOUNT = "13800000001";
    public static final String IMEI = "861234567890123";

    private TabTestSupport() {
    }

    /**
     * Fixed fields the tests assert on: picID "dog_01", power "86", mobile, shortNum "6601", and
     * the admin and online flags "1"; checked sets isCheck to "1", otherwise "0".
     */
    public static LoginEntity.Watch watch(String imei, String nickName, boolean checked) {
        LoginEntity.Watch watch = new LoginEntity.Watch();
        watch.imei = imei;
        watch.gxID = "7";
        watch.nickName = nickName;
        watch.picID = "dog_01";
        watch.isCheck = checked ? "1" : "0";
        watch.isAdmin = "1";
        watch.isOnline = "1";
        watch.power = "86";
        watch.mobile = "13900000009";
        watch.shortNum = "6601";
        return watch;
    }

    /** Logs the account in with these watches; the one marked checked becomes the current watch. */
    public static void login(LoginEntity.Watch... watches) throws Exception {
        // Must come first, so the link flag and the statics of an earlier test are cleared before
        // this test's state is put in place.
        forgetEarlierTests();
        HKApplication app = HKApplication.getInstance();
        // A reconnect, should one start, stays on this machine.
        for (String suffix : new String[] {"", "_1"}) {
            PrefsUtil.put(app, "host" + suffix, "127.0.0.1");
            PrefsUtil.put(app, "post" + suffix, 9);
        }
        PrefsUtil.put(app, "AutoLogin", true);
        PrefsUtil.put(app, "sp_acc_id", ACCOUNT);
        // The account and the login flag are set as application attributes as well as in
        // preferences.
        app.putAttribute("sp_acc_id", ACCOUNT);
        app.putAttribute("login", true);
        LoginEntity login = new LoginEntity();
        login.watchs = new ArrayList<LoginEntity.Watch>();
        for (LoginEntity.Watch watch : watches) {
            login.watchs.add(watch);
            // Each watch marked "1" is stored as check_watch in turn, so if several are checked
            // the last one wins; if none is, no current watch is set.
            if ("1".equals(watch.isCheck)) {
                app.putAttribute("check_watch", watch);
            }
        }
        // The LoginEntity holding the watch list is stored under "login_toyken".
        app.putAttribute("login_toyken", login);
        // From here the link counts as connected, and sent() empties anything an earlier test left
        // in the queue.
        connected(true);
        sent();
    }

    /**
     * Robolectric gives each test a fresh application but keeps static fields: the broadcast
     * manager with the receivers of earlier tests' screens, and the store bound to an earlier
     * test's database.
     */
    public static void forgetEarlierTests() throws Exception {
        // An earlier test's link and its connect workers. A worker stopped while the link counts
        // as connected goes on waiting for requests to write, and would take this test's.
        connected(false);
        // Closes any real session left by an earlier test, waiting at most 2000 ms.
        LongSocketClient client = LongSocketClient.getInstance();
        if (client.getSession() != null) {
            client.getSession().closeNow().awaitUninterruptibly(2000);
        }
        // Loops until five passes in a row find no thread with a ConnectorWorker frame. Each
        // worker found is interrupted and joined for up to 500 ms, and any pass that finds one
        // resets the count to zero, so a worker that starts late is still caught.
        for (int quiet = 0; quiet < 5;) {
            List<Thread> workers = new ArrayList<Thread>();
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().equals("cn.solbenix.hk.network.ConnectorWorker")) {
                        workers.add(thread.getKey());
                    }
                }
            }
            for (Thread worker : workers) {
                worker.interrupt();
                worker.join(500);
            }
            quiet = workers.isEmpty() ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        // Clearing LocalBroadcastManager's static instance drops the receivers of earlier tests'
        // screens; the next getInstance call builds a new manager.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Nulls every static field of DaoProvider and DatabaseManager that is neither final nor
        // primitive, so they are rebuilt against this test's database.
        for (Class<?> type : new Class<?>[] {DaoProvider.class, DatabaseManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Leaves no queued request and no pretended link behind for tests that connect for real. */
    public static void disconnect() throws Exception {
        // Order matters: the queue is drained while the link still counts as connected, and only
        // then is the flag cleared.
        sent();
        connected(false);
    }

    /**
     * Sets the client singleton's private connected flag by reflection, without opening a socket.
     */
    static void connected(boolean connected) throws Exception {
        Field field = LongSocketClient.class.getDeclaredField("connected");
        field.setAccessible(true);
        field.set(LongSocketClient.getInstance(), connected);
    }

    /** The requests queued for sending since the last call, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<CommonEntity<BaseEntity>> sent() throws Exception {
        // requestQueue is static, so it is read with a null receiver. drainTo moves every waiting
        // request out, so each call returns only what was queued since the previous call, or an
        // empty list.
        Field field = LongSocketClient.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        List<OutgoingRequest> requests = new ArrayList<OutgoingRequest>();
        ((BlockingQueue<OutgoingRequest>) field.get(null)).drainTo(requests);
        List<CommonEntity<BaseEntity>> entities = new ArrayList<CommonEntity<BaseEntity>>();
        for (OutgoingRequest request : requests) {
            entities.add(request.getEntity());
        }
        return entities;
    }

    /**
     * Drains the queue the same way as sent, keeping only each request's cmd in queue order.
     */
    public static List<String> sentCommands() throws Exception {
        List<String> cmds = new ArrayList<String>();
        for (CommonEntity<BaseEntity> entity : sent()) {
            cmds.add(entity.cmd);
        }
        return cmds;
    }

    /** Decodes the frame {cmd, id, userID, imei, para[, multiData]} like a received one and hands it on. */
    public static void reply(String cmd, String id, String paraJson, byte[] data) {
        // A null id is stored as JSON null. userID and imei are always the fixed ACCOUNT and IMEI.
        JsonObject envelope = new JsonObject();
        envelope.addProperty("cmd", cmd);
        envelope.addProperty("id", id);
        envelope.addProperty("userID", ACCOUNT);
        envelope.addProperty("imei", IMEI);
        envelope.add("para", JsonParser.parseString(paraJson));
        // With data present, multiData carries one length entry, data.length, alongside the bytes;
        // without data the field is left out.
        if (data != null) {
            JsonArray lengths = new JsonArray();
            lengths.add(data.length);
            envelope.add("multiData", lengths);
        }
        ResultEntity result = ResultEntity.fromJsonAndBytes(envelope.toString(), data);
        // Delivered through the same broadcast helper under the cmd name; the looper is then idled
        // so receivers have run when reply returns.
        BroadcastHelper.sendResultBroadcast(cmd, HKApplication.getInstance(), result);
        idle();
    }

    /**
     * Waits for the voice chat's own threads (page loads, the record folder cleaner) to end, then
     * runs what they handed to the main thread. The cleaner deletes files not yet stored, such as
     * a recording in progress.
     */
    public static void settle() throws Exception {
        // Polls up to 500 times, 10 ms apart (about 5 s), while any thread has a CleanFiles,
        // LoadMessages or LoadNewer Runnable frame from this package. After that it idles the main
        // looper even if one is still running.
        for (int i = 0; i < 500; i++) {
            boolean busy = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    busy |= frame.getClassName().matches("cn\\.solbenix\\.hk\\.fragment\\.(CleanFiles|LoadMessages|LoadNewer)Runnable");
                }
            }
            if (!busy) {
                break;
            }
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Runs every task already due on the main looper without moving its clock forward; delayed
     * tasks such as the 30 s location query need idleFor instead.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one fragment of the activity that the user sees now. */
    public static Fragment shownFragment(FragmentActivity activity) {
        // Returns null when no fragment is visible, and fails the test if more than one is.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                if (shown != null) {
                    throw new AssertionError("two fragments shown: " + shown + ", " + fragment);
                }
                shown = fragment;
            }
        }
        return shown;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Dialog shownDialog() {
        // Only the latest dialog is considered, and only while it is showing; a dismissed one
        // gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String dialogMessage() {
        Dialog dialog = shownDialog();
        // Reads the message from the app's own dialog layout, in alertdialog_content_tv; null when
        // no dialog is showing.
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), R.id.alertdialog_content_tv);
    }

    /** Taps the dialog's right (positive) or left (negative) button. */
    public static void tapDialog(boolean positive) {
        // Throws NullPointerException when no dialog is showing; afterwards the looper is idled so
        // the click's effects have run.
        shownDialog().findViewById(positive ? R.id.alertdialog_sure_btn : R.id.alertdialog_cancel_btn).performClick();
        idle();
    }
}
