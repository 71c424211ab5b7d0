/*
 * Applies upload answers to the voice chat list. For an answer to the audio upload, each message
 * whose time in milliseconds equals the answer's command id has its send flag cleared and its read
 * flag set from the status. The list is then redrawn and the stored row updated.
 */
package cn.solbenix.hk.fragment;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 用于处理结果的广播
 * 
 * 
 */
class VoiceSendResultReceiver extends HKResultReceiver {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceFragment fragment;
    
    VoiceSendResultReceiver(final VoiceFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(final Context context, final Intent intent, final ResultEntity result) {
        String resultCmdString = result.cmd;
        
        // Results with any other command are ignored, so the cast below runs only on answers.
        if (resultCmdString.equals(ResponseCommands.answer)) {
            AnsEntity entity = (AnsEntity)result.paraEntity;
            
            fragment.activity.checkNetwork();
            
            if (entity.recmd.equals(RequestCommands.audioUpload)) {
                // The loop does not stop at the first match; every message with that time is
                // updated.
                for (int i = 0; i < fragment.messageList.size(); i++) {
                    if (String.valueOf(fragment.messageList.get(i).getTimeMillis()).equals(entity.cmdID)) {
                        fragment.messageList.get(i).setSend(false);
                        
                        // Status "0" sets read to true and any other status sets it to false; send
                        // is false in both cases.
                        if (entity.status.equals("0")) {
                            fragment.messageList.get(i).setRead(true);
                        } else {
                            fragment.messageList.get(i).setRead(false);
                        }
                        
                        fragment.adapter.notifyDataSetChanged();
                        // Each matching message is saved under the current account and the checked
                        // watch's imei.
                        fragment.messageStore.updateChatMessageStatus(
                                HKApplication.getInstance().getAccountId(),
                                HKApplication.getInstance().getCheckWatch().imei,
                                fragment.messageList.get(i));
                    }
                }
            }
        }
    }
}
