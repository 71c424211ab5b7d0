/*
 * Called only for recordings that stopped cleanly and were not cancelled; the file stays on disk.
 */
package cn.solbenix.hk.voice.view;

/**
 * Told when a recording is released: its length in seconds, the file's absolute path and name.
 */
public interface RecordFinishCallback {
    void onRecordFinished(float seconds, String filePath, String fileName);
}
