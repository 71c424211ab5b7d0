/*
 * Rewinds the scan beep to its start when playback finishes, so the same MediaPlayer starts from
 * the beginning the next time it plays.
 */
package cn.solbenix.hk.activity;

import android.media.MediaPlayer;

class ScanBeepCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MipcaActivityCapture activity;

    ScanBeepCompletionListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
