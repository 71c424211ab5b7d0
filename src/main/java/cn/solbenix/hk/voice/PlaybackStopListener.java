package cn.solbenix.hk.voice;

/**
 * Called when playback is paused, or after a MediaPlayer error.
 */
public interface PlaybackStopListener {

    void onPlaybackStopped();
}
