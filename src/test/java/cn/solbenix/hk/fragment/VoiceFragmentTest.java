/*
 * Drives the voice tab of MainActivity under Robolectric. Each test logs a watch in through
 * TabTestSupport and opens the activity. It then feeds the fragment touch events on its own views,
 * or server replies through reply(). The checks cover the rows the adapter builds, the fragment's
 * message list, the chat DAO and the tab badge. A recording is simulated by writing bytes into the
 * shadow MediaRecorder's output file. Playback starts only after each message's save path is given
 * a duration with ShadowMediaPlayer. Timers and handlers run only when the main looper is idled or
 * advanced, so each step that waits on one does that explicitly.
 */
package cn.solbenix.hk.fragment;

import static cn.solbenix.hk.fragment.TabTestSupport.ACCOUNT;
import static cn.solbenix.hk.fragment.TabTestSupport.IMEI;
import static cn.solbenix.hk.fragment.TabTestSupport.idle;
import static cn.solbenix.hk.fragment.TabTestSupport.login;
import static cn.solbenix.hk.fragment.TabTestSupport.reply;
import static cn.solbenix.hk.fragment.TabTestSupport.sent;
import static cn.solbenix.hk.fragment.TabTestSupport.shownFragment;
import static cn.solbenix.hk.fragment.TabTestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.MemberFamilyActivity;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.voice.VoiceActivity;
import cn.solbenix.hk.voice.VoicePlayer;
import cn.solbenix.hk.voice.view.AudioRecordButton;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The voice chat tab: recording and sending, receiving, playing, deleting and paging. */
@RunWith(RobolectricTestRunner.class)
public class VoiceFragmentTest {

    @After
    public void disconnect() throws Exception {
        TabTestSupport.disconnect();
    }

    /**
     * Set by open(), and every helper below reads them, so open must run first in each test.
     */
    private MainActivity activity;
    private VoiceFragment voice;

    /**
     * Logs in a watch with this IMEI and nickname Tom, builds MainActivity through its whole
     * lifecycle and takes the fragment it shows first, cast to VoiceFragment. settle() then lets
     * the opening work finish before any check.
     */
    private void open(String imei) throws Exception {
        login(watch(imei, "Tom", true));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        voice = (VoiceFragment) shownFragment(activity);
        TabTestSupport.settle();
    }

    /** The chat loads and cleans on threads of its own: waits for them to hand back. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times, 10 ms apart, idling the main looper each round, so about 5 s at
        // most. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    private View row(int position) {
        // Builds a fresh row from the adapter's current list instead of reading a laid-out child,
        // so it shows state right after a change without a layout pass.
        return voice.adapter.getView(position, null, voice.listView);
    }

    private int badge() {
        View group = activity.findViewById(R.id.rGroup_group_main);
        // The badge is the second child of the radio group's parent. When hidden it counts as 0;
        // otherwise its text is parsed as a number.
        TextView badge = (TextView) ((ViewGroup) group.getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** Holds the record button for 3 s while "the microphone" writes bytes into its file. */
    private void record() throws Exception {
        AudioRecordButton button = (AudioRecordButton) activity.findViewById(R.id.voice_record_button);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder is private to the button, so reflection fetches it to learn the output path
        // the shadow recorder was given.
        Field field = AudioRecordButton.class.getDeclaredField("recorder");
        field.setAccessible(true);
        File file = new File(shadowOf((MediaRecorder) field.get(button)).getOutputPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 16 bytes, the 6-byte AMR header line plus ten digits, which is the data size
            // the first test expects in multiData.
            out.write("#!AMR\n0123456789".getBytes("US-ASCII"));
        }
        // Advances the main looper 3000 ms with the finger still down, matching the up event at t
        // + 3000, so the recording lasts the 3 s the first test checks as "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** A voice from the watch's family, pushed as the server pushes audioDown. */
    private static void receive(long dateMillis) {
        // The para names the shared test IMEI and a sender other than the account, and the binary
        // part is the voice. dateMillis goes into dateStr, which sets the message time that the
        // date and ordering checks rely on.
        reply("audioDown", null, "{dateStr:'" + dateMillis + "', second:'1', gxName:'Mum', picID:'dog_01',"
                + " imei:'" + IMEI + "', userID:'13800000002', userName:'Mum'}", "#!AMR\nvoice".getBytes());
    }

    @Test
    public void aRecordingIsSentShownAsSendingThenAsSentOrForRetry() throws Exception {
        open(IMEI);
        // Called once before recording so the list returned by the next call holds only the
        // audioUp, which the size check of 1 depends on.
        sent();
        record();
        List<CommonEntity<BaseEntity>> sent = sent();
        assertEquals(1, sent.size());
        assertEquals("audioUp", sent.get(0).cmd);
        assertEquals("3", ((VoicePara) sent.get(0).para).getSecond());
        // The first data chunk's size is the 16 bytes record() wrote.
        assertEquals(16, (int) sent.get(0).multiData.get(0));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.sending_progressbar).getVisibility());

        // An ans for audioUp carrying the request's id and status 0 marks the row sent: the
        // spinner goes and the duration shows.
        reply("ans", null, "{recmd:'audioUp', cmdID:'" + sent.get(0).id + "', status:'0', msg:''}", null);
        assertEquals(View.GONE, row(0).findViewById(R.id.sending_progressbar).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.duration_text).getVisibility());

        record();
        String id = sent().get(0).id;
        // Status 1 for the second recording leaves it failed, so row 1 offers retry.
        reply("ans", null, "{recmd:'audioUp', cmdID:'" + id + "', status:'1', msg:'busy'}", null);
        View retry = row(1).findViewById(R.id.unread_msg_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        sent = sent();
        assertEquals("audioUp", sent.get(0).cmd);
        // The retry resends under the same id rather than a new one, and the row goes back to
        // sending.
        assertEquals(id, sent.get(0).id);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.sending_progressbar).getVisibility());
    }

    @Test
    public void aVoiceFromTheFamilyAlertsMarksTheTabAndPlaysOneUnreadAfterAnother() throws Exception {
        open(IMEI);
        ((RadioButton) activity.findViewById(R.id.radioFind)).performClick();
        idle();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With the ringer set to vibrate, the alert for an incoming voice is a vibration, checked
        // below.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        long now = System.currentTimeMillis();
        // One second apart. The earlier one arrives first and is row 0.
        receive(now - 2000);
        receive(now - 1000);
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(2, badge());

        ((RadioButton) activity.findViewById(R.id.radioDial)).performClick();
        idle();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.unread_msg_state).getVisibility());
        for (ChatMessageBean bean : voice.messageList) {
            // Gives each saved file a 1000 ms duration. ShadowMediaPlayer only prepares sources it
            // has media info for, so without this no voice can play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getSavePath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        row(0).findViewById(R.id.bubble).performClick();
        idle();
        // Clicking the first unread voice plays it and counts it as read, so the badge drops from
        // 2 to 1.
        assertTrue(voice.messageList.get(0).isPlay());
        assertFalse(voice.messageList.get(1).isPlay());
        assertEquals(1, badge());

        // 1500 ms is past the 1000 ms duration: the first voice ends, the next unread one starts
        // by itself, and the badge reaches 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(voice.messageList.get(0).isPlay());
        assertTrue(voice.messageList.get(1).isPlay());
        assertEquals(0, badge());
    }

    @Test
    public void aVoiceFromDaysAgoShowsItsDate() throws Exception {
        open(IMEI);
        // Three days back, old enough to be shown with its date, in the local MM-dd HH:mm format.
        long old = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        receive(old);
        TextView time = (TextView) row(0).findViewById(R.id.time_text);
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(old), time.getText().toString());
    }

    @Test
    public void aVoiceSwitchedToAndPlayedToItsEndIsNotReplayedOnReturnToTheChat() throws Exception {
        open(IMEI);
        long now = System.currentTimeMillis();
        receive(now - 2000);
        receive(now - 1000);
        for (ChatMessageBean bean : voice.messageList) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getSavePath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The standalone chat screen, built after both voices are stored, lists them too.
        ActivityController<VoiceActivity> chat = Robolectric.buildActivity(VoiceActivity.class).setup();
        ListView list = (ListView) chat.get().findViewById(R.id.msg_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.bubble).performClick();
        // Clicking the second bubble while the first plays switches to it. The 1500 ms that follow
        // run it past its 1000 ms end.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bubble).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Pausing and resuming stands for returning to the chat. The player, read by reflection,
        // must not start the finished voice again.
        chat.pause().resume();
        Field player = VoiceActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertFalse(((VoicePlayer) player.get(chat.get())).isPlaying());
    }

    @Test
    public void longPressDeletesOneMessageOrClearsThemAll() throws Exception {
        open(IMEI);
        long now = System.currentTimeMillis();
        receive(now - 2000);
        receive(now - 1000);
        receive(now);

        // Long-pressing the middle of three messages opens its popup, and the first item deletes
        // just that message.
        row(1).findViewById(R.id.bubble).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.item_container);
        items.getChildAt(0).performClick();
        assertEquals(2, voice.messageList.size());
        // With the middle message gone, index 1 is the newest, received at now.
        assertEquals(now, voice.messageList.get(1).getTimeMillis());
        assertEquals(activity.getString(R.string.s9020), ShadowToast.getTextOfLatestToast());
        // The deletion reaches storage as well: a first page of 20 for this account and watch
        // holds the two that are left.
        assertEquals(2, DaoProvider.getChatMessageDao().queryChatMessages(ACCOUNT, IMEI, 0, 20).size());

        row(0).findViewById(R.id.bubble).performLongClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        items = (ViewGroup) popup.getContentView().findViewById(R.id.item_container);
        // The last popup item clears the whole chat. It asks for confirmation, and tapDialog(true)
        // accepts it.
        items.getChildAt(items.getChildCount() - 1).performClick();
        idle();
        TabTestSupport.tapDialog(true);
        assertEquals(0, voice.messageList.size());
        assertEquals(0, DaoProvider.getChatMessageDao().queryChatMessages(ACCOUNT, IMEI, 0, 20).size());
    }

    @Test
    public void pullingDownLoadsTheOlderMessages() throws Exception {
        // A separate IMEI, so the 25 stored messages are the only ones in this chat.
        String imei = "861234567890999";
        login(watch(imei, "Tom", true));
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            ChatMessageBean bean = new ChatMessageBean();
            bean.setUserID(ACCOUNT);
            bean.setImei(imei);
            bean.setSenderID("13800000002");
            bean.setSenderName("Mum");
            bean.setPicID("dog_01");
            bean.setSavePath("/none.amr");
            bean.setFileType(".amr");
            bean.setPlayLenght(2);
            bean.setRead(true);
            // Spaced a minute apart, oldest first: i = 0 is now - 25 min and i = 24 is now - 1
            // min.
            bean.setTimeMillis(now - (25 - i) * 60000L);
            DaoProvider.getChatMessageDao().insertChatMessage(bean);
        }
        open(imei);
        // The first page holds the 20 newest, so its oldest is i = 5, at now - (25 - 5) min = now
        // - 20 min.
        await(() -> voice.messageList.size() == 20);
        assertEquals(now - 20 * 60000L, voice.messageList.get(0).getTimeMillis());

        // The list must be at its top for a pull-down to load older messages.
        voice.listView.setSelection(0);
        pull(voice.listView);
        // The second page brings the remaining 5, so row 0 becomes i = 0, at now - 25 min.
        await(() -> voice.messageList.size() == 25);
        assertEquals(now - 25 * 60000L, voice.messageList.get(0).getTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second pull with all 25 already loaded has nothing older to fetch and ends in the
        // s9013 toast.
        pull(voice.listView);
        await(() -> activity.getString(R.string.s9013).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A drag straight down: press at y = 20, ten moves of 30 px to y = 320, and release there. One
     * second of looper time then lets the list react.
     */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 20 + 30 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 320, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theFamilyButtonOpensTheMemberList() throws Exception {
        open(IMEI);
        voice.getView().findViewById(R.id.rightImgBtn).performClick();
        assertEquals(MemberFamilyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
