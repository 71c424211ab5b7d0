/*
 * Receives audio download results for VoiceFragment and saves the first received voice through the
 * fragment. When the chat is hidden and a network is available, it also alerts by sound and/or
 * vibration. The alert follows the phone's ringer mode and the sp_ringer and sp_shake preferences.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.NetworkUtil;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 用于处理结果的广播
 * 
 * 
 */
class VoiceDownloadReceiver extends HKResultReceiver {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceFragment fragment;
    
    VoiceDownloadReceiver(final VoiceFragment f) {
        fragment = f;
    }
    
    @Override
    public void onResult(final Context context, final Intent intent, final ResultEntity result) {
        // Only audioDownload results with a non-empty voiceList are handled. Only the first voice
        // in the list is used.
        if (result.cmd.equals(ResponseCommands.audioDownload)) {
            // This check guards the get(0) calls below; an empty list would otherwise throw
            // IndexOutOfBoundsException.
            if (result.voiceList != null && result.voiceList.size() != 0) {
                LogUtil.logInfo("音频长度：" + result.voiceList.get(0).length);
                
                // The voice is always saved. Any sound or vibration follows only when the fragment
                // is hidden.
                fragment.saveReceivedVoice(result.voiceList.get(0), result);
                
                AudioManager audio = (AudioManager)fragment.activity
                        .getSystemService(Context.AUDIO_SERVICE);
                
                // An open chat never alerts. A hidden one alerts only while the network is
                // available.
                if (fragment.hidden) {
                    if (NetworkUtil.isNetworkAvailable(fragment.context)) {
                        // The ringer mode is read once for this result. Any mode other than
                        // silent, vibrate or normal gives no alert, since the switch has no
                        // default.
                        switch (audio.getRingerMode()) {
                        // Silent mode gives no alert whatever the app's preferences say.
                        case AudioManager.RINGER_MODE_SILENT:
                            // 静音模式
                            break;
                        // Vibrate mode gives a single vibration if the "sp_shake" preference is
                        // on. The preference is on when it was never set.
                        case AudioManager.RINGER_MODE_VIBRATE:
                            // 震动模式
                            if ((Boolean)PrefsUtil.get(fragment.context, "sp_shake", true)) {
                                Vibrator vibrator = (Vibrator)fragment.activity
                                        .getSystemService(Context.VIBRATOR_SERVICE);
                                // 1 * 1000 gives a vibration of 1000 ms, one second.
                                vibrator.vibrate(1 * 1000);
                            }
                            
                            break;
                        // Normal mode plays the default notification sound if "sp_ringer" is on
                        // (default true), then may vibrate.
                        case AudioManager.RINGER_MODE_NORMAL:
                            // 普通模式 先振铃后震动
                            if ((Boolean)PrefsUtil.get(fragment.context, "sp_ringer", true)) {
                                // TYPE_NOTIFICATION picks the default notification sound, not the
                                // ringtone.
                                Uri alert = RingtoneManager
                                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                // Each result creates and plays a new Ringtone. No reference is
                                // kept, so it cannot be stopped from here.
                                Ringtone ringtone = RingtoneManager.getRingtone(fragment.context, alert);
                                ringtone.play();
                            }
                            
                            if (audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF
                                    && audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_OFF) {
                            }
                            
                            // Vibration needs both the ringer and notification vibrate settings to
                            // be ON. Any other combination gives the sound alone.
                            if (audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON
                                    && audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON) {
                                // Even with both system settings on, sp_shake can still turn the
                                // vibration off.
                                if ((Boolean)PrefsUtil.get(fragment.context, "sp_shake", true)) {
                                    Vibrator vibrator = (Vibrator)fragment.activity
                                            .getSystemService(Context.VIBRATOR_SERVICE);
                                    // This is the same one-second vibration as in vibrate mode.
                                    vibrator.vibrate(1 * 1000);
                                }
                            }
                            // In normal mode the sound comes before the vibration, and one result
                            // may give both.
                            break;
                        }
                    }
                }
            }
        }
    }
}
