/*
 * Handles the chat adapter's clear and delete actions. Clear-all shows a confirm dialog wired to
 * ClearConfirmListener and DialogCancelListener. Deleting an item removes its stored record by
 * account, watch and timestamp. Only on success does it drop the item from the list, redraw, show
 * a toast and delete its voice file.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.voice.MessageActionListener;

import java.io.File;

class VoiceItemListener implements MessageActionListener {


    final VoiceFragment fragment;

    VoiceItemListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearAll() {
        ConfirmDialog dialog = new ConfirmDialog(fragment.context);
        dialog.setMessage(fragment.getString(R.string.s9015));
        dialog.setPositiveButton(fragment.getString(R.string.s9019), new ClearConfirmListener(this));
        dialog.setNegativeButton(fragment.getString(R.string.s9005), new DialogCancelListener(this));
        dialog.show();
    }

    @Override
    public void onDeleteItem(int position) {
        ChatMessageBean bean = fragment.messageList.get(position);
        // When the store delete fails, the item, the list and the file are all left as they were.
        if (fragment.messageStore.deleteChatMessagesAtTime(bean.getUserID(), bean.getImei(), bean.getTimeMillis())) {

            fragment.messageList.remove(position);

            fragment.adapter.notifyDataSetChanged();

            fragment.activity.showToast(fragment.getString(R.string.s9020));

            File f = new File(bean.getSavePath());
            if (f.exists()) {
                f.delete();
            }
        }
    }

}
