package cn.solbenix.hk.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Wraps one MediaPlayer that is reused for every file. releasePlayer sets it to null, after which
 * the object must not be used.
 */
public class VoicePlayer {

    MediaPlayer player;
    PlaybackStopListener stopListener;
    PlaybackCompleteListener playbackListener;

    /**
     * Set only by pausePlayback and cleared by resumePlayback and playFile. A finished or failed
     * playback is never resumed.
     */
    private boolean paused;

    public VoicePlayer() {
        player = new MediaPlayer();

        //播放出错
        player.setOnErrorListener(new VoicePlayerErrorListener(this));

        player.setOnCompletionListener(new VoicePlayerCompletionListener(this));
    }

    //暂停播放
    public void pausePlayback() {

        // The stop listener fires only if something was actually playing.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;

            if (stopListener != null) {
                stopListener.onPlaybackStopped();
            }
        }
    }

    public void setStopListener(PlaybackStopListener listener) {
        stopListener = listener;
    }

    public void setPlaybackListener(PlaybackCompleteListener listener) {
        playbackListener = listener;
    }

    public boolean playFile(String filePath) {

        boolean started = false;
        paused = false;

        try {
            // Resetting returns MediaPlayer to Idle, the only state in which setDataSource is
            // accepted.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(filePath);
            // Synchronous prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();

            started = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True only if every step succeeded. Any exception leaves the player unstarted.
        return started;
    }

    // 继续播放
    public void resumePlayback() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    //释放播放资源
    public void releasePlayer() {

        if (player != null) {
            player.release();
            player = null;
        }
    }

    //正在播放
    public boolean isPlaying() {
        return player.isPlaying();
    }
}
