/*
 * Confirm button of a save dialog on HomeAndSchoolActivity. It hands the work to saveSettings and
 * then closes the dialog, which stays open until saveSettings returns.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class HomeSchoolSaveListener implements DialogButtonListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolSaveListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        // Confirming saves the pending settings before the dialog closes.
        activity.saveSettings();
        dialog.dismiss();
    }
}
