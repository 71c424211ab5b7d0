/*
 * Button handler for the re-login notice. It dismisses through DialogHelper so the dialog leaves
 * the tracked list, then passes the activity the dialog was built for to
 * ReconnectHelper.forceRelogin.
 */
package cn.solbenix.hk.view.dialog;

import android.app.Activity;

import cn.solbenix.hk.network.ReconnectHelper;

/**
 * Closes the re-login notice and goes to the login screen.
 */
class ReLoginListener implements DialogButtonListener {

    final Activity activity;

    ReLoginListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        DialogHelper.dismiss(dialog);
        ReconnectHelper.forceRelogin(activity);
    }
}
