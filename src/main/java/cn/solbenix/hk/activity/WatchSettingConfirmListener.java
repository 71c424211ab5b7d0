/*
 * On confirming the save prompt, calls saveConfig on the watch settings screen, then closes the
 * dialog.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

/**
 * 保存设置的确认提示
 */
class WatchSettingConfirmListener implements DialogButtonListener {
	final WatchSettingActivity activity;

	WatchSettingConfirmListener(WatchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog) {
		activity.saveConfig();
		dialog.dismiss();

	}
}
