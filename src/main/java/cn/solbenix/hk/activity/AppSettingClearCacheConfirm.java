/*
 * Confirm button of the clear-cache dialog on AppSettingActivity. It shows a loading message,
 * starts ClearCacheTask on a new thread and closes the dialog. The screen's handler later gets
 * message 101 from that task.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * 清除缓存
 */

class AppSettingClearCacheConfirm implements DialogButtonListener {
	final AppSettingActivity activity;

	AppSettingClearCacheConfirm(AppSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog) {
		activity.showLoadingMessage(activity.getStringById(R.string.disconnecting_tip));
		activity.showLoading();
		// Clearing runs on a worker thread while the loading message is shown; the dialog closes
		// right away.
		new Thread(new ClearCacheTask(this)).start();
		dialog.dismiss();

	}
}
