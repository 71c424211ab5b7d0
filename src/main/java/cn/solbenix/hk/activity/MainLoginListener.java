/*
 * Confirm handler for logging in again. It logs the session out, finishes all tracked activities,
 * and stores AutoLogin as false. It then opens the login screen, finishes this activity and closes
 * the dialog.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class MainLoginListener implements DialogButtonListener {
    final MainActivity activity;

    MainLoginListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        HKApplication.getInstance().logout();
        ActivityStack.finishAll();
        PrefsUtil.put(activity.context, "AutoLogin", false);
        activity.startActivityOf(LoginActivity.class);
        activity.finish();
        dialog.dismiss();
    }
}
