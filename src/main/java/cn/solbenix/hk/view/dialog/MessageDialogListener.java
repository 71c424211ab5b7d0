/*
 * Single-button handler for the bind-result notice. It closes and untracks the dialog, cancels the
 * notification and acknowledges the offline message. It relies on DialogHelper.appContext, so
 * initDialogs must have run.
 */
package cn.solbenix.hk.view.dialog;

import cn.solbenix.hk.log.NotificationHelper;

/**
 * Closes a notice together with its notification.
 */
class MessageDialogListener implements DialogButtonListener {

    final int notifyId;
    final String offlineId;

    MessageDialogListener(int notifyId, String offlineId) {
        this.notifyId = notifyId;
        this.offlineId = offlineId;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        DialogHelper.dismiss(dialog);
        NotificationHelper.cancelNotification(DialogHelper.appContext, notifyId);
        DialogHelper.replyOffline(offlineId);
    }
}
