/*
 * Presses AudioRecordButton to start recording, holds for two seconds, then moves far above the
 * button and releases there, which must cancel. The listener records finished paths and must stay
 * empty. The recorder's output file is created by the test, since Robolectric's recorder writes
 * nothing, so its deletion can be checked.
 */
package cn.solbenix.hk.voice.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.solbenix.hk.log.AppConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The record button wired as VoiceFragment wires it; its send path is tested through VoiceFragment. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordButtonTest {

    @Test
    public void slidingUpOffTheButtonAndReleasingCancelsAndDeletesTheRecording() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordButton button = new AudioRecordButton(activity);
        final List<String> finished = new ArrayList<String>();
        button.setAudioFinishRecorderListener((seconds, path, name) -> finished.add(path));
        activity.setContentView(button);
        // Idling lets layout run, so getHeight below is the real height.
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder is a private field, read by reflection to get its output path.
        Field recorder = AudioRecordButton.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The file the recorder was told to write; Robolectric's MediaRecorder writes nothing.
        File file = new File(shadowOf((MediaRecorder) recorder.get(button)).getOutputPath());
        file.createNewFile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Three button heights above the top edge, well clear of the button.
        float above = -3f * button.getHeight();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, 10, above, 0));
        // Move and release come 1.9 and 2 seconds after the press, matching the two seconds idled
        // above.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, above, 0));

        assertEquals(0, finished.size());
        // Cancelling removes the file the recorder was writing.
        assertEquals(false, file.exists());
    }
}
