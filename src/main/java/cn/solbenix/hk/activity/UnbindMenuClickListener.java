/*
 * Click handler for the item of a contact's TipPopup menu. It reaches the activity through the
 * ContactLongClickListener it was built with. Any click closes the popup, and item 0 asks the
 * screen to show the unbind dialog for the contact's mobile number.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.bean.ContactEntity.ContactMsg;
import cn.solbenix.hk.view.TipPopup;

/**
 * Handles the single-item popup menu of a contact.
 */
class UnbindMenuClickListener implements View.OnClickListener {

	final TipPopup dialog;
	final ContactMsg msg;
	final ContactLongClickListener listener;

	UnbindMenuClickListener(final ContactLongClickListener listener,
			final TipPopup dialog, final ContactMsg msg) {
		this.listener = listener;
		this.dialog = dialog;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The tag holds the item index as an Integer; only item 0 exists here, and a null tag
		// throws.
		if (v.getTag().equals(0)) {
			listener.activity.showUnbindDialog(msg.getMobile());
		}
	}
}
