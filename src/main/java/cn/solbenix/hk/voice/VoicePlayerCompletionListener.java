package cn.solbenix.hk.voice;

import android.media.MediaPlayer;

class VoicePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayer voicePlayer;

    VoicePlayerCompletionListener(VoicePlayer player) {
        this.voicePlayer = player;
    }

    /**
     * Forwards the end of a file, or an unhandled error, to the adapter's listener.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (voicePlayer.playbackListener != null) {
            voicePlayer.playbackListener.onPlaybackComplete();
        }
    }
}
