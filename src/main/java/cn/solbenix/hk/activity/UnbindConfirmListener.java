/*
 * Confirm button of the unbind dialog on ContactsActivity. It builds an ImeiPara from the current
 * IMEI and the chosen user id, then sends it as a userWearDrop upload tagged with the activity's
 * requestTag.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * Sends the request that unbinds the given user from the current watch.
 */
class UnbindConfirmListener implements DialogButtonListener {

	final ContactsActivity activity;
	final String userid;

	UnbindConfirmListener(final ContactsActivity activity, final String userid) {
		this.activity = activity;
		this.userid = userid;
	}

	@Override
	public void onClick(ConfirmDialog dlg) {
		// Unbinds userid from the watch returned by getImei.
		ImeiPara imeiPara = new ImeiPara();
		imeiPara.imei = activity.getImei();
		imeiPara.userid = userid;
		// The confirm dialog stays open here.
		activity.sendUploadBytes(RequestCommands.userWearDrop, activity.requestTag, imeiPara, null);
	}
}
