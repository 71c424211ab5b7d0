/*
 * Leaves the start pages for the login screen: it records in preferences that the first run is
 * over, opens LoginActivity and finishes the start activity.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.log.PrefsUtil;

class StartLoginClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartLoginClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag counts as true when absent, so false is written only on the first click.
        if ((Boolean) PrefsUtil.get(this.activity, "first", true)) {
            PrefsUtil.put(this.activity, "first", false);
        }
        this.activity.startActivityOf(LoginActivity.class);
        this.activity.finish();
    }
}
