/*
 * Login screen that validates phone and password, then calls reconnect on LongSocketClient instead
 * of sending a login command here. Pressing login stores the credentials, sets loginRequested and
 * starts a 10000 ms timeout. LoginAutoReceiver, listening for linkSuccess, and
 * LoginResultReceiver, listening for loginReply, handle what follows. onLoginSuccess and
 * saveLoginState both mark the account as logged in and persist the credentials, then open
 * MainActivity or BindActivity. The reconnect receiver is unregistered in onStart and registered
 * again in onDestroy.
 */
package cn.solbenix.hk.activity.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.FormValidator;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.network.ReconnectHelper;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.network.ResultEntity;

import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	protected String account, password;
	private ImageView logoImage;
	private TextView forgetPwdLink, registerLink;
	private BroadcastReceiver sessionReceiver;
	private Button loginButton;
	EditText phoneEdit, passwordEdit;
	private BroadcastReceiver loginResultReceiver;
	Boolean loginRequested = false;
	/**
	 * stopped is true between onStop and the next onStart.
	 */
	Boolean stopped = false;

	/**
	 * Same bookkeeping as onLoginSuccess, but it shows no toast. It opens BindActivity with isBack
	 * false, so that screen hides its back controls.
	 */
	void saveLoginState(ResultEntity resultEntity) {
		this.onTimeout(timeoutHandler);
		HKApplication.getInstance().putAttribute("login", true);
		HKApplication.getInstance().putAttribute("sp_acc_id", resultEntity.userID);
		PrefsUtil.put(context, "sp_acc_id", resultEntity.userID);
		PrefsUtil.put(context, "sp_pass", this.password);
		PrefsUtil.put(context, "AutoLogin", true);
		MobclickAgent.onProfileSignIn(resultEntity.userID);
		BroadcastHelper.sendLoginSuccessBroadcast(context);
		Intent intent = new Intent(this, BindActivity.class);
		intent.putExtra("isBack", false);
		startActivity(intent);
		this.finish();
	}

	@Override
	protected void initViews() {
		this.loginButton = (Button) findViewById(R.id.login_button);
		this.logoImage = (ImageView) findViewById(R.id.logo);
		this.forgetPwdLink = (TextView) findViewById(R.id.forget_password_link);
		this.registerLink = (TextView) findViewById(R.id.register_link);
		this.phoneEdit = (EditText) findViewById(R.id.phone_edit);
		this.passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		// The phone field is prefilled with the saved account id unless it equals the literal
		// 13188888888.
		if (!HKApplication.getInstance().getAccountId().equals("13188888888")) {
			phoneEdit.setText(HKApplication.getInstance().getAccountId());
		}
		loginResultReceiver = new LoginResultReceiver(this);
		// Registered in initViews and removed in onDestroy, together with the session receiver.
		BroadcastHelper.registerPrefixedReceiver(this, ResponseCommands.loginReply, loginResultReceiver);
	}
	
	protected void onLoginSuccess(ResultEntity resultEntity) {
		LoginEntity entity = (LoginEntity) resultEntity.paraEntity;
		showToast(entity.msg);
		// The timeout is cancelled before anything is saved, so timeoutHandler does not fire after
		// a successful reply.
		this.onTimeout(timeoutHandler);
		HKApplication.getInstance().putAttribute("login", true);
		HKApplication.getInstance().putAttribute("sp_acc_id", resultEntity.userID);
		PrefsUtil.put(context, "sp_acc_id", resultEntity.userID);
		PrefsUtil.put(context, "sp_pass", this.password);
		PrefsUtil.put(context, "AutoLogin", true);
		MobclickAgent.onProfileSignIn(resultEntity.userID);
		BroadcastHelper.sendLoginSuccessBroadcast(context);
		this.startActivityOf(MainActivity.class);
		this.finish();
	}

	@Override
	protected void initListeners() {
		loginButton.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		forgetPwdLink.setOnClickListener(this);
		registerLink.setOnClickListener(this);
	}

	protected void registerSessionReceiver() {
		sessionReceiver = new LoginAutoReceiver(this);

		IntentFilter filter = new IntentFilter();
		// The filter takes only linkSuccess broadcasts, so a completed link is what wakes
		// LoginAutoReceiver.
		filter.setPriority(2000);
		filter.addAction(MessageKeys.linkSuccess);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.sessionReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			if (!FormValidator.validatePhone(this.context, this.phoneEdit)
					&& !FormValidator.validatePassword(context, passwordEdit)) {
				this.account = getTrimmedText(this.phoneEdit);
				this.password = getTrimmedText(this.passwordEdit);
				loginRequested = true;
				startTimer(timeoutHandler, 10000);
				// Both the connected and the network-available branches call reconnect. With no
				// network only a tip is shown, although loginRequested and the timer are already
				// set.
				if (LongSocketClient.getInstance().getConnected()) {
					LongSocketClient.getInstance().reconnect();
				} else {
					if (LoginChecker.isNetworkAvailable(context)) {
						LongSocketClient.getInstance().reconnect();
						showToast(getStringById(R.string.link_none_try_login));
					} else {
						showToast(getStringById(R.string.link_none_try_tips));
					}
				}
			}
			break;
		case R.id.register_link:
			this.startActivityOf(RegisterActivity.class);
			break;
		case R.id.forget_password_link:
			this.startActivityOf(ForgetPwdActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		this.setTitleBarVisible(false);
		networkChecked = false;
		setTitleText(getStringById(R.string.app_name));
		this.registerSessionReceiver();
	}

	@Override
	protected void onDestroy() {
		try {
			ReconnectHelper.registerLinkReceiver(getApplicationContext());
			if (sessionReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(this.sessionReceiver);
			}
			if (loginResultReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(this.loginResultReceiver);
			}
		} catch (Exception ex) {
			LogUtil.logInfoByClass(this.getClass(), ex.getMessage());
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Reverses the registration made in onDestroy for as long as this screen is started.
		ReconnectHelper.unregisterLinkReceiver(getApplicationContext());
		stopped = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}
}
