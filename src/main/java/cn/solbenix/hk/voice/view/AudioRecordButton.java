/*
 * Push-to-talk button that drives a MediaRecorder through one touch sequence. A press starts
 * recording, and moves into or out of the cancel zone switch the label and the cancel flag. A
 * release or a cancel event stops the recorder. recorder, recordFile, startTime and wantToCancel
 * hold the one recording in progress. recorder is non-null only between a successful start and the
 * following stop. Start failures go to the ViewCallback; finished recordings go to the
 * RecordFinishCallback with their length.
 */
package cn.solbenix.hk.voice.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import cn.solbenix.hk.R;
import cn.solbenix.hk.log.AppConstants;

import java.io.File;

/**
 * Hold to talk: pressing the button records AMR from the microphone into AppConstants.recordDir,
 * releasing it hands the recording to the RecordFinishCallback. Sliding the finger up off the
 * button and releasing there cancels and deletes the recording.
 */
public class AudioRecordButton extends Button {

    private RecordFinishCallback finishCallback;

    /**
     * Called on every press before recording starts, including when the recorder then fails to
     * start.
     */
    private CancelCallback touchDownCallback;

    private ViewCallback permissionCallback;

    private MediaRecorder recorder;

    private File recordFile;

    private long startTime;

    private boolean wantToCancel;

    /** The label while not recording: the layout's text, else "hold to talk". */
    private final CharSequence idleText;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Example: a button declared in XML with its own text keeps that text as the idle label,
        // while one with no text shows record_hold_to_talk.
        idleText = getText().length() > 0 ? getText() : context.getText(R.string.record_hold_to_talk);
        setText(idleText);
    }

    public void setAudioFinishRecorderListener(RecordFinishCallback callback) {
        this.finishCallback = callback;
    }

    public void setOnTouchDownListener(CancelCallback callback) {
        this.touchDownCallback = callback;
    }

    public void setOnPermissionListener(ViewCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button consumes no touches, so no recording starts.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (touchDownCallback != null) {
                    touchDownCallback.onCancel();
                }
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // Cancel zone: more than one button height above the top edge, or beyond the
                    // left or right edge; below the button never cancels. With height 100, y =
                    // -150 cancels and y = -80 does not.
                    boolean outside = event.getY() < -getHeight() || event.getX() < 0 || event.getX() > getWidth();
                    // The label changes only when the finger crosses the zone boundary, not on
                    // every move.
                    if (outside != wantToCancel) {
                        wantToCancel = outside;
                        setText(outside ? R.string.record_release_to_cancel : R.string.record_release_to_send);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // wantToCancel is reset at each start, so a release without leaving the button
                // sends the recording.
                stopRecording(wantToCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A gesture cancelled by the system always discards the recording.
                stopRecording(true);
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    private void startRecording() {
        File dir = new File(AppConstants.recordDir);
        dir.mkdirs();
        // The file is named by the current time in milliseconds, with an .amr suffix.
        recordFile = new File(dir, System.currentTimeMillis() + ".amr");
        wantToCancel = false;
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, output format, encoder, output file, then
        // prepare and start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releases the half-set-up recorder and deletes the file. Leaving recorder null turns
            // the later stopRecording into a label reset only.
            recorder.release();
            recorder = null;
            recordFile.delete();
            if (permissionCallback != null) {
                permissionCallback.onRecordFailed();
            }
            return;
        }
        // Timing starts only after start() has succeeded, so setup time is not counted.
        startTime = SystemClock.elapsedRealtime();
        setText(R.string.record_release_to_send);
    }

    /**
     * Stops the recorder; a cancelled recording, or one too short to hold any audio (stop
     * throws), is deleted, any other goes to the finish callback.
     */
    private void stopRecording(boolean cancel) {
        // Restores the idle label even when no recording ran, for example after a failed start.
        setText(idleText);
        if (recorder == null) {
            return;
        }
        // Example: started at 10000 ms elapsed and released at 12500 ms gives 2.5 seconds.
        // elapsedRealtime is monotonic, so clock changes do not affect the length.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // Released whether or not stop succeeded, which frees the microphone for the next press.
        recorder.release();
        recorder = null;
        if (cancel || !stopped) {
            recordFile.delete();
        } else if (finishCallback != null) {
            finishCallback.onRecordFinished(seconds, recordFile.getAbsolutePath(), recordFile.getName());
        }
    }
}
