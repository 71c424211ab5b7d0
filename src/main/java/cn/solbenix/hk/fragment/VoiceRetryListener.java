/*
 * Resends a voice message whose upload failed. The message at the tapped position is marked as
 * sending and the list redrawn, and its saved audio is uploaded again as an audioUpload request
 * under the message's original time id. A SendTimeoutRunnable is then started for that same id.
 * Since it calls notifyDataSetChanged on the fragment's adapter, it must run on the thread that
 * owns that adapter.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.voice.MessageRetryListener;

/**
 * 发送失败，点击重回发送
 * 
 */
class VoiceRetryListener implements MessageRetryListener {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceFragment fragment;
    
    VoiceRetryListener(final VoiceFragment f) {
        fragment = f;
    }
    
    @Override
    public void onRetryClick(int position) {
        // position must be a valid index into messageList, or List.get throws
        // IndexOutOfBoundsException.
        ChatMessageBean chatMessageBean = fragment.messageList.get(position);
        // The message is marked as sending and the list redrawn before the upload starts.
        chatMessageBean.setSend(true);
        
        fragment.adapter.notifyDataSetChanged();
        
        // The original timeMillis is reused as cmdID, so the answer and the timeout match this
        // same message rather than a new one.
        final long timeMillis = chatMessageBean.getTimeMillis();
        
        VoicePara voicePara = new VoicePara();
        // The duration sent with the upload is the stored play length as text, not a length
        // measured from the bytes.
        voicePara.setSecond(String.valueOf(chatMessageBean.getPlayLenght()));
        voicePara.setImei(HKApplication.getInstance().getCheckWatch().imei);
        
        // Audio is read again from the saved file. The length comes from the stored play length.
        byte[] voiceByte = VoiceFragment.readFileBytes(chatMessageBean
                .getSavePath());
        
        ((BaseActivity)fragment.context).sendUploadBytes(
                RequestCommands.audioUpload, 
                String.valueOf(timeMillis), voicePara, voiceByte);
        
        // Each retry starts its own timeout thread.
        new Thread(new SendTimeoutRunnable(fragment, timeMillis)).start();
    }
}
