/*
 * Cancel callback for VoiceFragment that pauses the fragment's player. It touches neither
 * recording nor the message list.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.voice.view.CancelCallback;

/**
 * 点击取消等待
 * 
 */
class RecordTouchDownListener implements CancelCallback {
    
    final VoiceFragment fragment;
    
    RecordTouchDownListener(final VoiceFragment f) {
        fragment = f;
    }
    
    @Override
    public void onCancel() {
        // Cancelling the wait stops playback.
        fragment.player.pausePlayback();
    }
}
