/*
 * Shared helpers for the screen tests. login puts an account and a selected watch into the
 * application's attributes and prefs while no server is reachable. reply wraps a para JSON in a
 * received-frame envelope and broadcasts it, and the touch helpers build gestures in view
 * coordinates. The application, the broadcast manager and the network client all live once per
 * process across tests. Because of that, login first drops earlier receivers and stops leftover
 * connect threads. Tests call login before building an activity and reply after setup, once the
 * activity's receivers exist.
 */
package cn.solbenix.hk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.ResultEntity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

/** Logged-in state with a selected watch, and replies handed on the way the service hands them on. */
final class ScreenTestSupport {
    /**
     * ACCOUNT and IMEI go into every reply envelope, so replies match the logged-in watch.
     */
    static final String ACCOUNT = "13800000001";
    static final String IMEI = "861234567890123";

    private ScreenTestSupport() {
    }

    /**
     * Forgets the receivers of earlier tests' activities: LocalBroadcastManager is one instance per
     * process, and those activities are never destroyed.
     */
    static void forgetEarlierReceivers() {
        try {
            // Clearing the static singleton makes the next getInstance build a fresh manager with
            // no receivers.
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // Connect threads are stopped here too, so every login starts with none.
            stopConnectThreads();
        } catch (ReflectiveOperationException | InterruptedException e) {
            // A missing field or an interrupt fails the test, rather than letting it run with
            // stale receivers.
            throw new AssertionError(e);
        }
    }

    /**
     * The client is one per process too, and each reconnect starts a connect thread that shares
     * its connector: stop every thread an earlier test left running.
     */
    static void stopConnectThreads() throws InterruptedException {
        // A closing session starts one more (SocketIoHandler.sessionClosed reconnects): repeat
        // until none has come up for a while.
        for (int quiet = 0; quiet < 2;) {
            // quiet counts scans in a row that found no connect thread; the loop needs two, so a
            // thread started just after one scan is still caught.
            quiet++;
            // getAllStackTraces gives a snapshot of live threads; a thread counts as a connect
            // thread if any frame belongs to ConnectorWorker.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : thread.getStackTrace()) {
                    if (frame.getClassName().equals("cn.solbenix.hk.network.ConnectorWorker")) {
                        thread.interrupt();
                        // Waits up to 3 seconds for the thread to end, then resets quiet, since
                        // its closing may start another.
                        thread.join(3000);
                        quiet = 0;
                        // One matching frame is enough; the break moves on to the next thread.
                        break;
                    }
                }
            }
            // 150 ms between scans gives a reconnect time to show up, so the method returns only
            // after at least 300 ms with no connect thread.
            Thread.sleep(150);
        }
    }

    static LoginEntity.Watch login(boolean admin) {
        forgetEarlierReceivers();
        HKApplication app = HKApplication.getInstance();
        // No server runs here: a send finds no connection, and the reconnect it starts stops at once
        // on the port no address can have, so no connect thread outlives the test.
        for (String suffix : new String[] {"", "_1"}) {
            // Both the plain and the _1 host and post keys are set, with the keys spelled exactly
            // as they are read.
            PrefsUtil.put(app, "host" + suffix, "127.0.0.1");
            PrefsUtil.put(app, "post" + suffix, -1);
        }
        PrefsUtil.put(app, "sp_acc_id", ACCOUNT);
        // The account is stored both in prefs and as an application attribute.
        app.putAttribute("sp_acc_id", ACCOUNT);
        app.putAttribute("login", true);
        LoginEntity token = new LoginEntity();
        token.userID = ACCOUNT;
        // The login entity carries the same account as its userID.
        app.putAttribute("login_toyken", token);
        LoginEntity.Watch watch = new LoginEntity.Watch();
        watch.imei = IMEI;
        // isAdmin and isCheck are strings holding "1" or "0".
        watch.isAdmin = admin ? "1" : "0";
        watch.isCheck = "1";
        watch.nickName = "Tom";
        watch.picID = "pic_boy";
        watch.mobile = "13900000009";
        // The watch is returned so tests can compare screens against its fields.
        app.putAttribute("check_watch", watch);
        return watch;
    }

    /** Decodes the envelope {cmd, id, para} like a received frame and broadcasts it. */
    static void reply(String cmd, String tag, String paraJson) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("cmd", cmd);
        // id is the caller's tag and may be null, as in the profile and SOS tests.
        envelope.addProperty("id", tag);
        envelope.addProperty("userID", ACCOUNT);
        envelope.addProperty("imei", IMEI);
        // paraJson must be valid JSON; parseString throws on malformed text.
        envelope.add("para", JsonParser.parseString(paraJson));
        // fromJsonAndBytes builds the result as a received frame would, here with no binary part.
        ResultEntity result = ResultEntity.fromJsonAndBytes(envelope.toString(), null);
        BroadcastHelper.sendResultBroadcast(cmd, HKApplication.getInstance(), result);
        // Idling delivers the broadcast, so the screen has already updated when reply returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the confirm dialog shown last and still showing. */
    static String latestDialogMessage() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards, skipping dialogs that are closed or lack
        // the content view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.alertdialog_content_tv) != null) {
                return ((TextView) dialog.findViewById(R.id.alertdialog_content_tv)).getText().toString();
            }
        }
        // Null when no showing confirm dialog exists.
        return null;
    }

    static void touch(android.view.View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Swipes the row left to open its menu, then taps the menu at fromRight pixels off the right edge. */
    static void swipeAndTap(android.widget.ListView list, int row, int fromRight) {
        android.view.View view = list.getChildAt(row);
        float y = view.getTop() + view.getHeight() / 2f;
        // The swipe starts 20 pixels inside the list's right edge.
        float x = list.getWidth() - 20;
        touch(list, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 6; i++) {
            // Six moves of 30 pixels take the finger 180 pixels left, where the up then lands.
            touch(list, android.view.MotionEvent.ACTION_MOVE, x - 30 * i, y);
        }
        touch(list, android.view.MotionEvent.ACTION_UP, x - 180, y);
        // One second lets the menu finish opening before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // fromRight picks the menu button; for example, 60 taps 60 pixels inside the right edge at
        // the row's centre height.
        touch(list, android.view.MotionEvent.ACTION_DOWN, list.getWidth() - fromRight, y);
        touch(list, android.view.MotionEvent.ACTION_UP, list.getWidth() - fromRight, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static String text(android.app.Activity activity, int id) {
        // The id must name a TextView; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
