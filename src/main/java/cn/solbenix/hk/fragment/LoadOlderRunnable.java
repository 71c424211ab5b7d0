/*
 * Loads one older page of stored chat messages for the current account and watch off the main
 * thread. It uses VoiceFragment's messageStore, pageIndex and pageSize, and hands the list back
 * through the fragment's handler.
 */
package cn.solbenix.hk.fragment;

import android.os.Message;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.ChatMessageBean;

import java.util.List;

/**
 * Background query for page pageIndex. The result goes to the handler as message 103, which
 * prepends it.
 */
class LoadOlderRunnable implements Runnable {

    final VoiceFragment fragment;

    LoadOlderRunnable(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // pageIndex is read when run() executes, after onRefresh has already incremented it.
        List<ChatMessageBean> list = fragment.messageStore.queryChatMessages(HKApplication.getInstance().getAccountId(),
                HKApplication.getInstance().getCheckWatch().imei,
                fragment.pageIndex, fragment.pageSize);
        Message msg = new Message();
        msg.what = 103;
        msg.obj = list;
        fragment.handler.sendMessage(msg);
    }

}
