/*
 * Runs the main tabs against a StandInServer that has been started as admin before each test, with
 * AutoLogin stored in preferences. The single test first sets the home and school places with
 * wearSet. It then records a two-second voice message and waits until the sent row shows its
 * duration. After that it opens the map tab and waits for the server's address. Finally it opens
 * the family screen and waits for the one bound account. Every wait uses until, because the server
 * answers on its own threads.
 */
package cn.solbenix.hk.activity;

import static cn.solbenix.hk.fragment.TabTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.WearSetPara;
import cn.solbenix.hk.fragment.TabTestSupport;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.voice.view.AudioRecordButton;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tabs against the stand-in server: what they ask is answered by it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsServerTest {
    private static final String IMEI = "861234567890021";
    private final StandInServer server = new StandInServer();

    @Before
    public void logIn() throws Exception {
        // Clears leftovers from earlier tests before this server starts.
        TabTestSupport.forgetEarlierTests();
        server.startAsAdmin("13800000021", IMEI);
        PrefsUtil.put(HKApplication.getInstance(), "AutoLogin", true);
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void theTabsAskTheServerAndShowItsAnswers() throws Exception {
        // Home and school as the watch profile sets them.
        WearSetPara places = new WearSetPara();
        places.imei = IMEI;
        places.famCood = new WearSetPara.AdressL();
        places.famCood.lat = "22.53";
        places.famCood.lon = "114.05";
        places.schCood = new WearSetPara.AdressL();
        places.schCood.lat = "22.55";
        places.schCood.lon = "114.06";
        // The places are set before MainActivity exists, so the tabs read them on their first
        // request.
        server.call("wearSet", places, "ans");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The voice fragment's view must exist before its button can be found.
        StandInServer.until(() -> activity.voiceFragment.getView() != null);
        TabTestSupport.settle();

        // Voice chat: a recording goes up and the server's answer marks it sent.
        AudioRecordButton button = (AudioRecordButton) activity.findViewById(R.id.voice_record_button);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Reads the private recorder field to learn the path of the file being recorded.
        Field recorder = AudioRecordButton.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        File file = new File(shadowOf((MediaRecorder) recorder.get(button)).getOutputPath());
        // Robolectric's recorder writes no audio, so the test fills the file itself with the AMR
        // header text followed by a few bytes. This keeps the file from being empty.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n0123456789".getBytes("US-ASCII"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The up event lands 2000 ms after the down, so the sent row shows a duration of 2".
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        ListView list = (ListView) activity.findViewById(R.id.voice_list_view);
        // The duration text becomes visible only once the server has answered, which marks the
        // message as sent.
        StandInServer.until(() -> sentRow(list) != null
                && sentRow(list).findViewById(R.id.duration_text).getVisibility() == View.VISIBLE);
        assertEquals("2\"", ((TextView) sentRow(list).findViewById(R.id.duration_text)).getText().toString());

        // Map: the position the server reports for the watch.
        ((RadioButton) activity.findViewById(R.id.radioFind)).performClick();
        StandInServer.until(() -> text(activity.getWindow().getDecorView(), R.id.tv_address).length() > 0);
        assertEquals("Shennan Avenue 6008, Futian District, Shenzhen",
                text(activity.getWindow().getDecorView(), R.id.tv_address));

        // Family members: the accounts bound to the watch.
        MemberFamilyActivity screen = Robolectric.buildActivity(MemberFamilyActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.grid_view_family);
        // The family screen lists only the accounts bound to the watch: here just the admin, shown
        // as Dad.
        StandInServer.until(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Dad", text(grid.getAdapter().getView(0, null, grid), R.id.item_watch_name));
    }

    /**
     * Returns row 0 of the adapter that the list's header wrapper holds. It returns null while
     * that adapter is empty, so the wait above can poll before the first message exists.
     */
    private static View sentRow(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getWrappedAdapter().getCount() == 0 ? null
                : adapter.getWrappedAdapter().getView(0, null, list);
    }
}
