/*
 * Dialog button handler for the information page that dismisses the dialog and finishes the
 * activity without submitting, leaving finishAfterSubmit unchanged.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * Closes the dialog and leaves the activity.
 */
class CancelFinishListener implements DialogButtonListener {

	final BBInformationActivity activity;

	CancelFinishListener(final BBInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dlg) {
		dlg.dismiss();
		activity.finish();
	}
}
