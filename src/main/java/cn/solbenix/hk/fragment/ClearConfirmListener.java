/*
 * Confirm-button handler for clearing the chat. It deletes all stored messages for the current
 * account and watch. Only if the store reports success does it empty the in-memory list, refresh
 * the adapter, show a toast and start the old-file cleanup.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class ClearConfirmListener implements DialogButtonListener {

    final VoiceItemListener parent;

    ClearConfirmListener(VoiceItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        if (parent.fragment.messageStore.deleteChatMessages(HKApplication.getInstance().getAccountId(),
                HKApplication.getInstance().getCheckWatch().imei)) {

            parent.fragment.messageList.clear();

            parent.fragment.adapter.notifyDataSetChanged();

            parent.fragment.activity.showToast(parent.fragment.getString(R.string.s9018));

            parent.fragment.cleanOldFiles();
        }
        // The dialog is dismissed whether or not the delete succeeded.
        dialog.dismiss();
    }

}
