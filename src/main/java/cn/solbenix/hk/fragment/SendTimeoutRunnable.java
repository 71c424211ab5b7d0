/*
 * Send timeout check for one outgoing voice message. After sleeping 30 seconds, it finds list
 * entries with the given timestamp. For each one whose send flag is still set, it clears the send
 * and read flags and posts message 102 so the adapter redraws.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.bean.ChatMessageBean;

class SendTimeoutRunnable implements Runnable {

    final VoiceFragment fragment;

    public SendTimeoutRunnable(VoiceFragment fragment, long timeMillis) {
        this.fragment = fragment;
        this.timeMillis = timeMillis;
    }

    private long timeMillis;

    @Override
    public void run() {
        try {
            Thread.sleep(1000 * 30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (ChatMessageBean bean : fragment.messageList) {
            if (timeMillis == bean.getTimeMillis()) {

                if (bean.isSend()) {
                    bean.setSend(false);
                    bean.setRead(false);
                    fragment.handler.sendEmptyMessage(102);
                }

            }
        }
    }

}
