/*
 * Dialog button handler that dismisses the contacts activity's dialog field rather than the dialog
 * passed in, so that field must be set when the button is clicked.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * Closes the dialog held by the contacts activity.
 */
class DialogDismissListener implements DialogButtonListener {

	final ContactsActivity activity;

	DialogDismissListener(final ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dlg) {
		activity.dialog.dismiss();
	}
}
