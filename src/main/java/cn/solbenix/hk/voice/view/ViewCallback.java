/*
 * The default does nothing, so implementations may ignore start failures.
 */
package cn.solbenix.hk.voice.view;

/**
 * Told when the recorder cannot start (no microphone permission, or the file cannot be written).
 */
public interface ViewCallback {
    default void onRecordFailed() {
    }
}
