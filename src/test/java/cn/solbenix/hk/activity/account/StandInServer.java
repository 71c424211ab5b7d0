/*
 * Each test makes one instance, calls start before its steps and stop after them. start resets the
 * broadcast singleton, closes any leftover connection and copies System.out into a buffer. It then
 * starts the backend on a free port, writes that port into the host/post prefs before creating the
 * socket service, and waits until the client reports connected. From then on the buffer is the
 * server's log: smsCode and received parse it. register, requestCode and login drive the real
 * screens and rely on waitFor to run the main looper.
 */
package cn.solbenix.hk.activity.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solbenix.hk.R;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.LongSocketService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

/**
 * Test harness: the stand-in backend on a free port of 127.0.0.1, the prefs host/post pointing
 * at it, and the app's socket service connected to it. Its standard output is kept, so a test
 * can read the SMS code it "sends".
 */
class StandInServer {
    /**
     * The data file is found relative to the working directory the tests run in.
     */
    private final BackendServer server = new BackendServer(Paths.get("stubs/watch-data.properties"));
    /**
     * Never cleared during a test. smsCode therefore returns the latest match, and received counts
     * every request since start.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;
    /**
     * Port 0 lets the system choose a free port. The chosen one is stored here and written into
     * the prefs.
     */
    int port;

    void start() throws Exception {
        // A test is a fresh process, but the support library's LocalBroadcastManager is a static
        // singleton that would still hold the receivers of earlier tests' screens.
        java.lang.reflect.Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // Any session still open from an earlier test is closed before the new server starts.
        quiet();
        systemOut = System.out;
        // Auto-flush is on, and the copy still prints to the console, so the output stays visible
        // while the buffer fills.
        System.setOut(new PrintStream(new TeeStream(out, systemOut), true));
        port = server.start(0);
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil.put(app, "host", "127.0.0.1");
        PrefsUtil.put(app, "post", Integer.valueOf(port));
        PrefsUtil.put(app, "host_1", "127.0.0.1");
        PrefsUtil.put(app, "post_1", Integer.valueOf(port));
        Robolectric.buildService(LongSocketService.class).create();
        // If the client never connects, waitFor throws AssertionError after 10 seconds and the
        // test fails in setup.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LongSocketClient.getInstance().getConnected();
            }
        });
    }

    /** Stops the server and ends the app's connection and its connect worker. */
    void stop() throws InterruptedException {
        server.stop();
        quiet();
        // The original stream is restored after quiet, so any output printed while closing still
        // reaches the buffer.
        System.setOut(systemOut);
    }

    /**
     * Closes the app's session and ends the reconnect worker the close starts
     * (SocketIoHandler.sessionClosed), so no connection attempt outlives a test.
     */
    private static void quiet() throws InterruptedException {
        LongSocketClient client = LongSocketClient.getInstance();
        if (client.getSession() != null) {
            // Waits at most 5 seconds for the close to complete.
            client.getSession().closeNow().awaitUninterruptibly(5000);
        }
        // The pause gives the close time to start its reconnect worker before the loop below looks
        // for it.
        Thread.sleep(300);
        Thread worker;
        // The worker is read again on every pass, so a worker that replaces an interrupted one is
        // also interrupted. Each join waits up to 1 second.
        while ((worker = client.getConnectThread()) != null && worker.isAlive()) {
            worker.interrupt();
            worker.join(1000);
        }
    }

    /** The last SMS code the server printed for this phone. */
    String smsCode(String phone) {
        // Takes the last six-digit code printed for the phone. Given "SMS code for 13800000001:
        // 111111" and later "SMS code for 13800000001: 222222", it returns 222222. It returns null
        // if no code was printed.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(out.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** How many requests the server got that held this text. */
    int received(String text) {
        int n = 0;
        for (String line : out.toString().split("\n")) {
            // Only lines with " <- " count as requests. A line counts once even if the text
            // appears in it twice.
            if (line.contains(" <- ") && line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Taps a "send code" button and returns the new SMS code the server printed for the phone,
     * once the app got the answer too (the button counts down).
     */
    String requestCode(final String phone, final View sendButton) throws Exception {
        // String.valueOf turns a null into "null", so a first request with no earlier code still
        // compares. The wait needs both a new code and the button's countdown, so the app has also
        // seen the reply.
        final String before = String.valueOf(smsCode(phone));
        final String seconds = sendButton.getResources().getString(R.string.seconds_later);
        sendButton.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !before.equals(String.valueOf(smsCode(phone)))
                        && ((TextView) sendButton).getText().toString().endsWith(seconds);
            }
        });
        return smsCode(phone);
    }

    /** Registers an account through the register screen, with the code the server printed. */
    void register(final String phone, String password) throws Exception {
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.mobile_edit, phone);
        String code = requestCode(phone, a.findViewById(R.id.send_code_button));
        type(a, R.id.code_edit, code);
        type(a, R.id.password_edit, password);
        type(a, R.id.confirm_edit, password);
        a.findViewById(R.id.submit_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Logs in on the login screen and returns the screen it opened next. */
    Intent login(String phone, String password) throws Exception {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone_edit, phone);
        type(a, R.id.login_password_edit, password);
        a.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Throws ClassCastException if the view with this id is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not looper time. Each round idles the main looper,
        // tests the condition, then sleeps 20 ms so the server and socket threads can make
        // progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Copies every byte to both streams. The writes are synchronized so two threads cannot mix
     * their bytes within one call.
     */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
