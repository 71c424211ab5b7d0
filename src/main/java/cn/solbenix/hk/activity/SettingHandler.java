/*
 * Main-thread handler for AppSettingActivity. Message code 101 hides the loading indicator, sets
 * result code 202 and shows a success toast. Every code then also goes to the base Handler.
 */
package cn.solbenix.hk.activity;

import android.os.Handler;
import android.os.Message;

import cn.solbenix.hk.R;

class SettingHandler extends Handler {
	final AppSettingActivity activity;

	SettingHandler(AppSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.dismissLoading();
			activity.setResult(202);
			activity.showToast(activity.getStringById(R.string.success));
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
