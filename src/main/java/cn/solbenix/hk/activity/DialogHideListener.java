/*
 * Dialog button handler for the contacts page that dismisses the dialog it is called with and does
 * nothing else.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * Closes the clicked dialog.
 */
class DialogHideListener implements DialogButtonListener {

	final ContactsActivity activity;

	DialogHideListener(final ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dlg) {
		dlg.dismiss();
	}
}
