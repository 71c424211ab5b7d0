/*
 * Confirm handler that opens the bind screen with isBack set to true, then closes the dialog.
 * MainActivity is not finished, so it stays beneath the bind screen.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;

import cn.solbenix.hk.activity.account.BindActivity;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class MainBindListener implements DialogButtonListener {
    final MainActivity activity;

    MainBindListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog)
    {
        Intent it = new Intent(activity, BindActivity.class);
        it.putExtra("isBack", true);
        activity.startActivity(it);
        dialog.dismiss();
    }
}
