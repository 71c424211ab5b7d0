/*
 * Runs the app in one pass from the launcher to the main screen, with the server stopped in
 * finally even when a step fails. Each screen is built from
 * shadowOf(previous).getNextStartedActivity(), so the steps must stay in this order, and a screen
 * is read only after the one before it has finished or moved on. The login activity is used twice:
 * it opens the register screen, then is filled in after registration. Native graphics mode and the
 * fixed w360dp-h640dp qualifiers give the views a real size to draw.
 */
package cn.solbenix.hk.activity.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command of the README (mvn -B -Prun test). It starts the stand-in server
 * on 127.0.0.1, points the prefs host/post at it and runs the app from its launcher as a new user
 * would: welcome, intro, register, log in, bind a watch, main screen. For each screen it prints
 * what the screen shows and writes a PNG to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherRun {
    /**
     * The number and password typed into both the register and login screens, so login uses the
     * account just created.
     */
    private static final String PHONE = "13800000099";
    private static final String PASSWORD = "abc123";
    private final StandInServer server = new StandInServer();
    /**
     * Incremented before each file name is built, so the first file is numbered 01. This run
     * writes eight files, 01-WelcomeActivity.png through 08-MainActivity.png.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        server.start();
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome);
            // Three seconds of virtual time let the welcome screen open the intro before its
            // intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

            StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(welcome).getNextStartedActivity())
                    .setup().get();
            ViewPager pager = (ViewPager) start.findViewById(R.id.startViewPager);
            show(start);
            // Passing false jumps straight to the last page. The idle then runs pending work so
            // the second capture shows the start button.
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            show(start);
            start.findViewById(R.id.start).performClick();

            Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity())
                    .setup().get();
            show(login);
            login.findViewById(R.id.register_link).performClick();
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            StandInServer.type(register, R.id.mobile_edit, PHONE);
            StandInServer.type(register, R.id.code_edit,
                    server.requestCode(PHONE, register.findViewById(R.id.send_code_button)));
            StandInServer.type(register, R.id.password_edit, PASSWORD);
            StandInServer.type(register, R.id.confirm_edit, PASSWORD);
            show(register);
            register.findViewById(R.id.submit_button).performClick();
            // The lambdas serve as Callable<Boolean>, the only parameter waitFor takes.
            StandInServer.waitFor(() -> register.isFinishing());

            StandInServer.type(login, R.id.phone_edit, PHONE);
            StandInServer.type(login, R.id.login_password_edit, PASSWORD);
            show(login);
            login.findViewById(R.id.login_button).performClick();
            StandInServer.waitFor(() -> login.isFinishing());
            Intent next = shadowOf(login).getNextStartedActivity();
            BindActivity bind = Robolectric.buildActivity(BindActivity.class, next).setup().get();
            // A new IMEI that no other account has bound, so the bind screen finishes and leads to
            // the main screen rather than the wait screen.
            StandInServer.type(bind, R.id.imei_edit, "865000000000099");
            show(bind);
            bind.findViewById(R.id.bind_button).performClick();
            StandInServer.waitFor(() -> bind.isFinishing());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(bind).getNextStartedActivity())
                    .setup().get();
            // Two seconds of virtual time let the main screen's posted work run before it is
            // captured.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            show(main);
        } finally {
            server.stop();
        }
    }

    /** Prints the texts the screen shows and writes it to target/screens as a PNG. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(root);
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // which setup and the size qualifiers provide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the sixth call, on the login screen after registration, writes
        // target/screens/06-LoginActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    (screenshot " + file.getPath() + ")");
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
     * whole subtree, so children of GONE or INVISIBLE parents never print.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // EditText and Button both extend TextView, so they are tested first and "text" is
            // only the fallback.
            String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
            String text = t.getText().toString();
            if (t.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
                // Every character becomes a star, so "abc123" prints as ******.
                text = text.replaceAll(".", "*");
            }
            // An empty field prints its hint in parentheses. An empty view with no hint prints
            // nothing.
            if (text.isEmpty() && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.isEmpty()) {
                System.out.println("    [" + kind + "] " + text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i));
            }
        }
    }
}
