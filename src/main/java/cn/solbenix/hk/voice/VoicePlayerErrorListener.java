package cn.solbenix.hk.voice;

import android.media.MediaPlayer;

class VoicePlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VoicePlayer voicePlayer;

    VoicePlayerErrorListener(VoicePlayer player) {
        this.voicePlayer = player;
    }

    /**
     * Resets the MediaPlayer so the next playFile can set a new source.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        voicePlayer.player.reset();

        if (voicePlayer.stopListener != null) {
            voicePlayer.stopListener.onPlaybackStopped();
        }

        // Returning false makes MediaPlayer also call the completion listener, so auto-play to the
        // next message can follow an error.
        return false;
    }
}
