/*
 * Registration form. Send-code validates the mobile and requests a verification code, and submit
 * validates every field before sending a reg command with the encrypted password. Replies arrive
 * at RegisterResultReceiver, registered for the "ans" prefix in initViews and unregistered in
 * onDestroy. Each request also shows a loading message, and the registration request starts a
 * timeout.
 */
package cn.solbenix.hk.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.bean.MobleMsg;
import cn.solbenix.hk.bean.RegPara;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.FormValidator;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText mobileEdit;
	private EditText codeEdit, passwordEdit, confirmEdit;
	Button sendCodeButton;
	private Button submitButton;
	private HKResultReceiver answerReceiver = new RegisterResultReceiver(this);

	@Override
	protected void initViews() {
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		confirmEdit = (EditText) findViewById(R.id.confirm_edit);
		sendCodeButton = (Button) findViewById(R.id.send_code_button);
		submitButton = (Button) findViewById(R.id.submit_button);

		// Registered in initViews rather than onCreate, so it exists only once the base class has
		// run initViews.
		BroadcastHelper.registerPrefixedReceiver(context, "ans", answerReceiver);
	}

	@Override
	protected void initListeners() {
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_button:
			if (!FormValidator.validatePhone(context, mobileEdit)) {
				MobleMsg msg = new MobleMsg();
				msg.ip = "192.168.0.1";
				msg.mobile = getTrimmedText(mobileEdit);
				sendCommand(RequestCommands.reqCode, msg.mobile, msg, null);
				this.showLoadingMessage(getStringById(R.string.on_register_sending));
				showLoading();
			}
			break;
		case R.id.submit_button:
			String phoneStr = getTrimmedText(mobileEdit);
			String pwdStr = getTrimmedText(passwordEdit);
			String confirmStr = getTrimmedText(confirmEdit);

			// Checks run in order and stop at the first failure. The order is phone, non-empty
			// code, code length, password, non-empty confirmation, confirmation format, then
			// equality of the two passwords.
			if (!FormValidator.validatePhone(this.context, this.mobileEdit)
					&& !FormValidator.checkEmpty(this.context, this.codeEdit, getStringById(R.string.code))) {
				// The trimmed code must be exactly 6 characters. For example "12345" shows the
				// length tip and sends nothing.
				if (getTrimmedText(codeEdit).length() != 6) {
					showToast(getStringById(R.string.tip_code_length));
				} else if (!FormValidator.validatePassword(this.context, this.passwordEdit)
						&& !FormValidator.checkEmpty(context, confirmEdit, getStringById(R.string.confirm_pass))
						&& !FormValidator.validatePassword(context, confirmEdit)
						&& !FormValidator.checkEquals(context, pwdStr, confirmStr,
								getStringById(R.string.reset_password_confirm))) {

					RegPara para = new RegPara();
					// userID, username and mobile all carry the phone number, while qq, email and
					// weixin get fixed values.
					para.userID = phoneStr;
					para.username = phoneStr;
					// Only the password goes through PasswordEncryptor before sending.
					para.pwd = PasswordEncryptor.encrypt(pwdStr);
					para.mobile = phoneStr;
					para.qq = "10001000";
					para.email = "reg";
					para.weixin = "10001000";
					para.valicode = getTrimmedText(codeEdit).trim();
					sendCommand(RequestCommands.reg, phoneStr, para, null);
					this.showLoadingMessage(getStringById(R.string.on_register_request));
					// Called without a delay, unlike the 10000 ms timers on the other screens, so
					// whatever default startTimer applies is used.
					this.startTimer(timeoutHandler);
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		applyTitleStyle("unlogin");
		setTitleText(getStringById(R.string.register_title));
	}

	@Override
	protected void onDestroy() {
		BroadcastHelper.unregisterReceiver(this, this.answerReceiver);
		super.onDestroy();
	}
}
