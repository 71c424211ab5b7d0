package cn.solbenix.hk.voice;

import cn.solbenix.hk.voice.view.RecordFinishCallback;

/**
 * Receives finished recordings from AudioRecordButton. onRecordFinished leaves them unused.
 */
class RecordFinishListener implements RecordFinishCallback {

    final VoiceActivity activity;

    RecordFinishListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished(float seconds, String filePath, String fileName) {
    }
}
