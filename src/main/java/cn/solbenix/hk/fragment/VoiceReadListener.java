/*
 * Reacts to a voice message being reported read by starting a new thread that runs
 * ReadStatusRunnable with this listener and the position. The VoiceFragment passed in at
 * construction stays reachable through the fragment field.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.voice.MessageReadListener;

/**
 * 消息已读，在后台更新存储的消息
 * 
 */
class VoiceReadListener implements MessageReadListener {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceFragment fragment;
    
    VoiceReadListener(final VoiceFragment f) {
        fragment = f;
    }
    
    @Override
    public void onMessageRead(int position) {
        // The store update runs on a new thread, so the read callback does not wait on storage.
        new Thread(new ReadStatusRunnable(this, position)).start();
    }
}
