/*
 * Confirm handler for logging out. It ends the session, finishes all tracked activities, stores
 * AutoLogin as false and opens the login screen from the activity's context.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class MainLogoutListener implements DialogButtonListener {
    final MainActivity activity;

    MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        HKApplication.getInstance().logout();
        ActivityStack.finishAll();
        PrefsUtil.put(activity.context, "AutoLogin", false);
        Intent intent = new Intent(activity.context, LoginActivity.class);
        // Unlike MainLoginListener, this handler does not call finish itself;
        // ActivityStack.finishAll has already run before the login screen starts.
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
