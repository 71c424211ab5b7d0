/*
 * Carries out the two choices of the logout sheet. Logout closes the activities, logs the
 * application out, blanks the saved password and turns auto-login off. It then stops the link
 * receiver, reconnects the long socket and opens LoginActivity. Exit stops the long-socket service
 * and ends the app.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.LoginActivity;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.LongSocketService;
import cn.solbenix.hk.network.ReconnectHelper;
import cn.solbenix.hk.view.dialog.ChoiceSheet;
import cn.solbenix.hk.view.dialog.DialogLogoutListener;

/**
 * 退出账号和退出应用程序
 */
class AppSettingLogoutListener implements DialogLogoutListener {
	final AppSettingActivity activity;

	AppSettingLogoutListener(AppSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLogout(ChoiceSheet sheet) {
		// 重新登录
		activity.showLoadingMessage(activity.getStringById(R.string.re_login));
		ActivityStack.finishAll();
		HKApplication.getInstance().logout();
		PrefsUtil.put(activity.context, "sp_pass", "");
		PrefsUtil.put(activity.context, "AutoLogin", false);
		ReconnectHelper.unregisterLinkReceiver(activity.getApplicationContext());
		LongSocketClient.getInstance().reconnect();
		Intent loginIntent = new Intent();
		// 清除activity stack 问题
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		loginIntent.setClass(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		// The sheet is dismissed only after the login screen has been started.
		sheet.dismiss();

	}

	@Override
	public void onExitApp(ChoiceSheet sheet) {
		// 退出应用程序
		activity.showLoadingMessage(activity.getStringById(R.string.app_quit));
		Intent longSocketService = new Intent(activity, LongSocketService.class);
		// The long-socket service is stopped explicitly, because finishing activities does not
		// stop a started service.
		activity.stopService(longSocketService);
		
		ActivityStack.exitApp();
		sheet.dismiss();

	}
}
