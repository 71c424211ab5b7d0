/*
 * Runs off the main thread and is started by AppSettingClearCacheConfirm. It reaches the settings
 * screen's message store and handler through the confirm object, and it reports back to the UI
 * only through that handler.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.LoginEntity;

/**
 * Clears the stored chat messages of this account and its current watch, then tells the settings
 * handler (message 101), which confirms.
 */
class ClearCacheTask implements Runnable {
	final AppSettingClearCacheConfirm confirm;

	ClearCacheTask(AppSettingClearCacheConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void run() {
		LoginEntity.Watch watch = HKApplication.getInstance().getCheckWatch();
		if (watch != null) {
			confirm.activity.chatMessageDao.deleteChatMessages(HKApplication.getInstance().getAccountId(), watch.imei);
		}
		// Message 101 is sent even when no watch is selected and nothing was deleted, so the
		// handler hears back in both cases.
		confirm.activity.handler.sendEmptyMessage(101);
	}
}
