/*
 * Dismisses the clear-cache confirmation dialog on cancel without clearing any data. The stored
 * activity is not read by this listener.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * 清除缓存的提示界面点击取消
 */
class AppSettingCancelListener implements DialogButtonListener {
	@SuppressWarnings("unused")
	final AppSettingActivity activity;

	AppSettingCancelListener(AppSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog) {
		// Cancel only closes the dialog; nothing is cleared.
		dialog.dismiss();
	}
}
