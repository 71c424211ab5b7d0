package cn.solbenix.hk.activity;

import android.content.DialogInterface;

/**
 * Resets the loading state when the loading dialog is cancelled.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	final BaseActivity activity;

	DialogCancelListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelLoading();
		// Cancelling leaves networkChecked false, the same state a timeout leaves.
		activity.networkChecked = false;
	}
}
