/*
 * Dialog button handler that dismisses the dialog and then calls submitInfo with finishAfterSubmit
 * raised. WatchListReceiver closes the page on the following result.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * Closes the dialog and submits the edited information.
 */
class ApplyExitListener implements DialogButtonListener {

	final BBInformationActivity activity;

	ApplyExitListener(final BBInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dlg) {
		dlg.dismiss();
		// Set before submitInfo so the flag is already true when the result handler checks it.
		activity.finishAfterSubmit = true;
		activity.submitInfo();
	}
}
