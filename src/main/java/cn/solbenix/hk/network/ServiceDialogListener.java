/*
 * Handles the confirm dialog's button: it dismisses the dialog, cancels notification 506 through
 * the service's application context, and also calls DialogHelper.dismiss on it.
 */
package cn.solbenix.hk.network;

import cn.solbenix.hk.log.NotificationHelper;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;
import cn.solbenix.hk.view.dialog.DialogHelper;

/**
 * Dialog 接口
 */
class ServiceDialogListener implements DialogButtonListener {

	final LongSocketService service;

	ServiceDialogListener(LongSocketService service) {
		this.service = service;
	}

	@Override
	public void onClick(ConfirmDialog dialog) {
		dialog.dismiss();
		NotificationHelper.cancelNotification(service.getApplicationContext(),
				506);
		DialogHelper.dismiss(dialog);
	}
}
