/*
 * Broadcast receiver that rebuilds the main screen's tabs through refreshTabs whenever its
 * broadcast arrives, ignoring the intent's contents.
 */
package cn.solbenix.hk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainRefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainRefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshTabs();
    }
}
