/*
 * Handles a ConfirmDialog button for BBInformationActivity by dismissing the dialog first and then
 * finishing the activity.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class CloseDialogListener implements DialogButtonListener {
    final BBInformationActivity infoActivity;

    CloseDialogListener(BBInformationActivity activity) {
        this.infoActivity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
        infoActivity.finish();
    }
}
