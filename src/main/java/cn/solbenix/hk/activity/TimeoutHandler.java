/*
 * Handler that, on any message, hides the loading view, shows the connection-failed toast and
 * clears the activity's networkChecked flag.
 */
package cn.solbenix.hk.activity;

import android.os.Handler;
import android.os.Message;

import cn.solbenix.hk.R;

/**
 * Reports a failed connection when a request timed out.
 */
class TimeoutHandler extends Handler {

	final BaseActivity activity;

	TimeoutHandler(final BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		activity.showToast(activity.getStringById(R.string.conntect_fail));
		// Clearing networkChecked lets the next request run its network check again.
		activity.networkChecked = false;
	}
}
