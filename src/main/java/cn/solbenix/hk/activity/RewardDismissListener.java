/*
 * Dialog button handler that only closes the dialog, leaving the reward screen and its state
 * untouched.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class RewardDismissListener implements DialogButtonListener {
    final RewardActivity activity;

    RewardDismissListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        dialog.dismiss();
    }
}
