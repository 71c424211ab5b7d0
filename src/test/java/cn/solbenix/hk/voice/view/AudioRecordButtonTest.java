package cn.solbenix.hk.voice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.solbenix.hk.log.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The record button wired as VoiceFragment wires it: finish and touch-down callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecordButtonTest {

    /** The file the button's MediaRecorder was told to write. */
    static File recordingFile(AudioRecordButton button) throws Exception {
        Field field = AudioRecordButton.class.getDeclaredField("recorder");
        field.setAccessible(true);
        return new File(shadowOf((MediaRecorder) field.get(button)).getOutputPath());
    }

    @Test
    public void holdingAndReleasingHandsOverTheRecordedFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordButton button = new AudioRecordButton(activity);
        final List<String> events = new ArrayList<String>();
        final List<Object[]> finished = new ArrayList<Object[]>();
        button.setOnTouchDownListeren(() -> events.add("touch down"));
        button.setAudioFinishRecorderListener((seconds, path, name) -> finished.add(new Object[] {seconds, path, name}));
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        File file = recordingFile(button);
        assertEquals(new File(AppConstants.recordDir), file.getParentFile());
        // Robolectric's MediaRecorder writes nothing: stand in for the microphone's bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(1, events.size());
        assertEquals(1, finished.size());
        assertEquals(2.5f, (Float) finished.get(0)[0], 0.1f);
        assertEquals(file.getAbsolutePath(), finished.get(0)[1]);
        assertEquals(file.getName(), finished.get(0)[2]);
        assertTrue(file.exists());
    }

    @Test
    public void slidingUpOffTheButtonAndReleasingCancelsAndDeletesTheRecording() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordButton button = new AudioRecordButton(activity);
        final List<String> finished = new ArrayList<String>();
        button.setAudioFinishRecorderListener((seconds, path, name) -> finished.add(path));
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        File file = recordingFile(button);
        file.createNewFile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float above = -3f * button.getHeight();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, 10, above, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, above, 0));

        assertEquals(0, finished.size());
        assertEquals(false, file.exists());
    }
}
