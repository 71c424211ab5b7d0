/*
 * Broadcast receiver for login state. It closes the login and logout dialogs if either is showing.
 * Once a watch is checked, it also flags the session as checked.
 */
package cn.solbenix.hk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;

class MainLoginStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainLoginStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.loginDialog != null && activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
        if (activity.logoutDialog != null && activity.logoutDialog.isShowing()) {
            activity.logoutDialog.dismiss();
        }
        // The flag only moves from false to true here; with no checked watch it is left as it was.
        if (HKApplication.getInstance().getCheckWatch() != null && !activity.sessionChecked) {
            activity.sessionChecked = true;
        }
    }
}
