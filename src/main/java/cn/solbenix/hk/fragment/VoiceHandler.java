/*
 * Applies background results to the voice list on the handler's thread, choosing the step by
 * message code. Code 101 appends a loaded page and scrolls to the end, and 102 only redraws the
 * adapter. Code 103 prepends an older page and scrolls to the top, or shows a toast when the page
 * is empty; either way it ends the pull-down refresh.
 */
package cn.solbenix.hk.fragment;

import android.os.Handler;
import android.os.Message;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ChatMessageBean;

import java.util.List;

class VoiceHandler extends Handler {

    final VoiceFragment fragment;

    VoiceHandler(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 101:
                fragment.messageList.addAll((List<ChatMessageBean>) msg.obj);
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.setSelection(fragment.messageList.size() - 1);
                break;
            case 102:
                fragment.adapter.notifyDataSetChanged();
                break;
            case 103:
                List<ChatMessageBean> list = (List<ChatMessageBean>) msg.obj;
                if (list != null && list.size() > 0) {
                    // Inserting at index 0 puts the older page above the shown entries, e.g. 20
                    // loaded before 40 shown gives 60, with the new ones at 0 to 19.
                    fragment.messageList.addAll(0, list);

                    fragment.adapter.notifyDataSetChanged();

                    fragment.listView.setSelection(0);
                } else {
                    fragment.activity.showToast(fragment.getString(R.string.s9013));
                }
                fragment.listView.stopRefresh();

                break;

        }

    }

}
