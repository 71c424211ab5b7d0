/*
 * Updates the stored status of one chat message on a background thread for the current account and
 * watch. The message is taken from the fragment's messageList by position.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.HKApplication;

class ReadStatusRunnable implements Runnable {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceReadListener listener;
    /**
     * Index into listener.fragment.messageList. It must still be in range when run executes, or
     * get throws.
     */
    final int position;
    
    ReadStatusRunnable(final VoiceReadListener listener, final int position) {
        this.listener = listener;
        this.position = position;
    }
    
    @Override
    public void run() {
        // The list is read at this position when the thread runs, not when the read event fired.
        listener.fragment.messageStore.updateChatMessageStatus(HKApplication
                .getInstance().getAccountId(),
                HKApplication.getInstance()
                        .getCheckWatch().imei,
                listener.fragment.messageList
                        .get(position));
    }
}
