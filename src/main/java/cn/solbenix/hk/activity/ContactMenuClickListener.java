/*
 * Click handler for the two-item contact popup built by ContactLongClickListener. It dismisses the
 * popup and then branches on the clicked view's tag. Tag 0 opens the contact editor for the stored
 * position and contact. Tag 1 sends an fnDelOne request for the contact at that position, carrying
 * the current IMEI, and starts the timeout timer.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import cn.solbenix.hk.bean.ContactEntity.ContactMsg;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.view.TipPopup;

/**
 * Handles the two-item popup menu of a contact: item 0 edits it, item 1
 * deletes it.
 */
class ContactMenuClickListener implements View.OnClickListener {

	final TipPopup dialog;
	final ContactMsg msg;
	final int position;
	final ContactLongClickListener listener;

	ContactMenuClickListener(final ContactLongClickListener listener,
			final TipPopup dialog, final int position, final ContactMsg msg) {
		this.listener = listener;
		this.dialog = dialog;
		this.position = position;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Tags are compared with equals against boxed Integers, so a tag of any other type matches
		// neither branch and only the dismissal happens.
		if (v.getTag().equals(0)) {
			listener.activity.openEditContact(position, msg);
		} else if (v.getTag().equals(1)) {
			ContactMsg contact = listener.activity.contacts.get(position);
			// The IMEI is written onto the contact object itself, which is then sent as the
			// request body.
			contact.imei = listener.activity.getImei();
			listener.activity.sendUploadBytes(RequestCommands.fnDelOne, listener.activity.requestTag, contact, null);
			listener.activity.startTimer(listener.activity.timeoutHandler);
		}
	}
}
