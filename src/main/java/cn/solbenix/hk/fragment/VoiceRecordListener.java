/*
 * Turns a finished voice recording into a chat message. The file's bytes are read and a message is
 * built. When the network is up, the message is uploaded and a timeout thread watches it. The
 * message is then added to the fragment's list, shown at the bottom and stored. The message's time
 * in milliseconds doubles as the upload's command id, which VoiceSendResultReceiver matches
 * answers against.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.voice.view.RecordFinishCallback;

/**
 * 录音完的事件
 * 
 * 
 */
class VoiceRecordListener implements RecordFinishCallback {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceFragment fragment;
    
    VoiceRecordListener(final VoiceFragment f) {
        fragment = f;
    }
    
    @Override
    public void onRecordFinished(float time,String filePath, String fileName) {
        // The time is read once, so the message time, the upload id and the timeout runnable all
        // share the same value.
        final long timeMillis = System.currentTimeMillis();
        
        VoicePara voicePara = new VoicePara();
        
        // 取整 作为未播放的铵妞长度
        int seconds = Math.round(time);
        
        // The rounded duration goes into the upload parameters; for example, 3.6 seconds gives "4"
        // and 2.4 seconds gives "2".
        voicePara.setSecond(String.valueOf(seconds));
        voicePara.setImei(
                HKApplication.getInstance().getCheckWatch().imei);
        
        byte[] voiceByte = VoiceFragment.readFileBytes(filePath);
        
        // A missing or empty file counts as a failed recording: nothing is stored and an error
        // toast is shown.
        if (voiceByte != null && voiceByte.length > 0) {
            final ChatMessageBean chatMessageBean = new ChatMessageBean();
            
            chatMessageBean.setUserID(
                    HKApplication.getInstance().getAccountId());
            chatMessageBean.setImei(fragment.activity.getImei());
            chatMessageBean.setSenderID(
                    HKApplication.getInstance().getAccountId());
            chatMessageBean.setSenderName("我");
            chatMessageBean.setDataType(1);
            chatMessageBean.setFileType(".amr");
            chatMessageBean.setSavePath(filePath);
            chatMessageBean.setTimeMillis(timeMillis);
            
            chatMessageBean.setPlayLenght(seconds);
            chatMessageBean.setTextContent("");
            chatMessageBean.setRead(false);
            chatMessageBean.setPlay(false);
            chatMessageBean.setPicID(
                    HKApplication.getInstance().getCheckWatch().gxID);
            
            if (fragment.activity.checkNetwork()) {
                // Marked as sending; VoiceSendResultReceiver clears this flag when an answer with
                // the same time id arrives.
                chatMessageBean.setSend(true);
                
                ((BaseActivity)fragment.context).sendUploadBytes(
                        RequestCommands.audioUpload, 
                        String.valueOf(timeMillis), voicePara, voiceByte);
                // The runnable gets the same time value that the upload uses as its command id.
                new Thread(new SendTimeoutRunnable(
                        fragment, timeMillis)).start();
            } else {
                // Offline, the message is still listed and stored, but no upload is made.
                chatMessageBean.setSend(false);
            }
            
            fragment.addMessage(chatMessageBean);
            
            fragment.adapter.notifyDataSetChanged();
            
            fragment.listView.setAdapter(fragment.adapter);
            // size() - 1 is the index of the message just added, so the list scrolls to show it.
            fragment.listView.setSelection(fragment.messageList.size() - 1);
            
            // The message is stored after its send flag is set, so the saved row carries the flag
            // chosen above.
            fragment.messageStore.insertChatMessage(chatMessageBean);
        } else {
            fragment.activity.showToast(fragment.getString(R.string.toast_voice_error));
        }
    }
}
