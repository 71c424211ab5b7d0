package cn.solbenix.hk.voice;

/**
 * Called when a file finishes playing, or after an error that was not handled.
 */
public interface PlaybackCompleteListener {

    void onPlaybackComplete();
}
