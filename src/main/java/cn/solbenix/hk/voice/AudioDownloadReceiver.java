package cn.solbenix.hk.voice;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Handles "audioDown" results for VoiceActivity, which registers this receiver in onCreate.
 */
class AudioDownloadReceiver extends HKResultReceiver {

    final VoiceActivity activity;

    AudioDownloadReceiver(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {

        // result.cmd must be non-null.
        if (result.cmd.equals("audioDown")) {

            VoicePara para = (VoicePara) result.paraEntity;

            // A null or empty voiceList is ignored. Only the first byte array is logged and passed
            // on.
            if (result.voiceList != null && result.voiceList.size() != 0) {

                LogUtil.logInfo("音频长度：" + result.voiceList.get(0).length);

                activity.isValidVoice(result.voiceList.get(0), para);
            }
        }
    }
}
