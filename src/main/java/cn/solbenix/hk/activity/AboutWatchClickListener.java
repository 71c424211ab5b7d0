/*
 * Click handler that creates the activity's shared confirm dialog on first use, sets its buttons
 * and message for a device-data refresh, and shows it. The positive button gets an
 * ImeiRefreshListener and the negative button a DialogActionListener, and both are given this
 * listener.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

/**
 * Asks whether the device data should be refreshed.
 */
class AboutWatchClickListener implements View.OnClickListener {

	final AboutWatchActivity activity;

	AboutWatchClickListener(final AboutWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is stored on the activity and reused, so later clicks only reset its buttons
		// and message.
		if (activity.dialog == null)
			activity.dialog = new ConfirmDialog(activity.context);
		activity.dialog.setPositiveButton(
				activity.getStringById(R.string.to_full_data),
				new ImeiRefreshListener(this));
		activity.dialog.setNegativeButton(activity.getStringById(R.string.cancel),
				new DialogActionListener(this));
		activity.dialog
				.setMessage(activity.getStringById(R.string.refresh_device_data));
		// Avoids calling show on a dialog that is already visible.
		if (!activity.dialog.isShowing())
			activity.dialog.show();
	}
}
