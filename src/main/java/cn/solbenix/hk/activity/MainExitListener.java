/*
 * Confirm handler that quits the app. It finishes every tracked activity, stores AutoLogin as
 * false, then ends the process.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class MainExitListener implements DialogButtonListener {
    final MainActivity activity;

    MainExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        ActivityStack.finishAll();
        PrefsUtil.put(activity.context, "AutoLogin", false);
        // System.exit ends the process at once, so the dialog is never dismissed explicitly.
        System.exit(0);
    }
}
