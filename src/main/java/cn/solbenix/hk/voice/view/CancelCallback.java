/*
 * AudioRecordButton calls onCancel on every press, even when recording then fails to start.
 */
package cn.solbenix.hk.voice.view;

/**
 * Told when the record button is touched, before recording starts.
 */
public interface CancelCallback {
    void onCancel();
}
