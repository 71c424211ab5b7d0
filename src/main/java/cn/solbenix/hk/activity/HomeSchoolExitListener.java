/*
 * Confirm handler for leaving the home-and-school screen. It closes the dialog first, then
 * finishes the activity without saving anything.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class HomeSchoolExitListener implements DialogButtonListener {
    final HomeAndSchoolActivity activity;

    HomeSchoolExitListener(HomeAndSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        dialog.dismiss();
        activity.finish();
    }
}
