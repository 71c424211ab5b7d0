/*
 * Leaves the watch settings screen on confirm. The dialog is dismissed before the activity
 * finishes, so it is not left attached to a finished window.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * 退出
 */
class WatchSettingExitListener implements DialogButtonListener {
	final WatchSettingActivity activity;

	WatchSettingExitListener(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
