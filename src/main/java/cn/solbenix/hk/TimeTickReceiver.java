/*
 * On each minute tick the application registers it for, checks whether LongSocketService appears
 * among the running services and starts it if not.
 */
package cn.solbenix.hk;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.network.LongSocketService;

/**
 * Restarts LongSocketService whenever it is found not to be running.
 */
class TimeTickReceiver extends BroadcastReceiver {
	final HKApplication application;

	TimeTickReceiver(HKApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean isServiceRunning = false;
		if (action.equals(Intent.ACTION_TIME_TICK)) {
			ActivityManager manager = (ActivityManager) HKApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				// Matches on the full class name of each running service.
				if (LongSocketService.class.getName().equals(service.service.getClassName())) {
					isServiceRunning = true;
				}
			}
		}
		// Any action other than the time tick leaves the flag false, so the service is started
		// without checking.
		if (!isServiceRunning) {
			Intent i = new Intent(context, LongSocketService.class);
			context.startService(i);
		}

	}
}
