/*
 * Loads one page of chat messages on a background thread for the current account and watch, using
 * the fragment's pageIndex and pageSize. It posts the list to the handler as message 101, and the
 * handler appends it on its own thread.
 */
package cn.solbenix.hk.fragment;

import android.os.Message;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.ChatMessageBean;

import java.util.List;

class LoadMessagesRunnable implements Runnable {

    final VoiceFragment fragment;

    LoadMessagesRunnable(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<ChatMessageBean> list = fragment.messageStore.queryChatMessages(HKApplication.getInstance().getAccountId(),
                HKApplication.getInstance().getCheckWatch().imei,
                fragment.pageIndex, fragment.pageSize);
        Message msg = new Message();
        msg.what = 101;
        msg.obj = list;
        fragment.handler.sendMessage(msg);
    }

}
