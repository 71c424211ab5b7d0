/*
 * Two-step password reset on a single form. In the code step, primaryEdit holds the mobile number:
 * send-code requests a verification code, and submit sends the number with the entered code as
 * yzmtj. In reset mode, primaryEdit and confirmEdit hold the new password, and submit sends
 * pwdReset keyed by the mobile field. Both the title-bar back and the hardware back leave reset
 * mode by restoring the code-step layout instead of closing. Answers arrive through
 * ForgetPwdResultReceiver, registered for the answer prefix in onCreate and unregistered in
 * onDestroy.
 */
package cn.solbenix.hk.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.bean.MobleMsg;
import cn.solbenix.hk.bean.UpCodePara;
import cn.solbenix.hk.bean.UpdatePwdPara;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.FormValidator;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	protected EditText primaryEdit, confirmEdit, codeEdit;
	protected Button sendCodeButton, submitButton;
	String mobile;
	String savedInput;
	LinearLayout codeLayout;
	/**
	 * This class only ever sets the flag to false. While it is true, back returns to the code step
	 * instead of leaving the screen.
	 */
	protected Boolean resetMode = false;

	private HKResultReceiver resultReceiver = new ForgetPwdResultReceiver(this);

	/**
	 * The field switches between visible-text and masked password input. The cursor is then placed
	 * at the end of the text.
	 */
	void setPasswordVisible(Boolean isVisible, EditText editText) {
		if (isVisible) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		Editable etext = editText.getText();
		Selection.setSelection(etext, etext.length());
	}

	@Override
	protected void initViews() {
		primaryEdit = (EditText) findViewById(R.id.forget_phone_edit);
		confirmEdit = (EditText) findViewById(R.id.confirm_password_edit);
		codeEdit = (EditText) findViewById(R.id.forget_code_edit);
		sendCodeButton = (Button) findViewById(R.id.forget_send_code_button);
		submitButton = (Button) findViewById(R.id.forget_submit_button);
		codeLayout = (LinearLayout) findViewById(R.id.code_layout);
	}

	@Override
	protected void onBackClick(View view) {
		// Reset mode is undone by stashing the typed password in savedInput and showing the stored
		// mobile with the mobile hint and code icon. The code row also reappears and submit reads
		// next again. onKeyDown repeats these steps for the hardware back key.
		if (resetMode) {
			confirmEdit.setVisibility(View.GONE);
			savedInput = getTrimmedText(this.primaryEdit);
			resetMode = false;
			setPasswordVisible(true, primaryEdit);
			primaryEdit.setHint(getStringById(R.string.hint_mobile));
			primaryEdit.setText(mobile);
			setDrawableLeft(primaryEdit, R.drawable.code);
			Editable etext = primaryEdit.getText();
			primaryEdit.setSelection(etext.length());
			codeLayout.setVisibility(View.VISIBLE);
			submitButton.setText(getStringById(R.string.next));
		} else {
			super.onBackClick(view);
		}
	}

	@Override
	protected void initListeners() {
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_send_code_button:
			MobleMsg mobileMsg = new MobleMsg();
			mobileMsg.ip = "192.168.0.1";
			mobileMsg.mobile = primaryEdit.getText().toString();
			sendCommand(RequestCommands.reqCode, mobileMsg.mobile, mobileMsg, null);
			break;
		case R.id.forget_submit_button:
			if (!resetMode) {
				// The validators are negated, so yzmtj is sent only when the phone check and the
				// empty-code check both return false.
				if (!FormValidator.validatePhone(context, primaryEdit)
						&& !FormValidator.checkEmpty(context, this.codeEdit, getStringById(R.string.code))) {
					UpCodePara upCodePara = new UpCodePara();
					upCodePara.mobile = primaryEdit.getText().toString();
					upCodePara.validCode = getTrimmedText(codeEdit);
					sendCommand(RequestCommands.yzmtj, upCodePara.mobile, upCodePara, null);
				}

			} else {
				String primaryStr = getTrimmedText(primaryEdit);
				String confirmStr = getTrimmedText(confirmEdit);
				// Both password fields must pass validation and be equal before anything is sent.
				// The timer gives the reply 10000 ms before timeoutHandler fires.
				if (!FormValidator.validatePassword(context, primaryEdit)
						&& !FormValidator.validatePassword(context, confirmEdit)
						&& !FormValidator.checkEquals(context, primaryStr, confirmStr,
								getStringById(R.string.reset_password_confirm))) {
					startTimer(timeoutHandler, 10000);
					UpdatePwdPara para = new UpdatePwdPara();
					para.pwd = primaryStr;
					// The reset is addressed by the mobile field rather than primaryEdit, because
					// primaryEdit holds the new password at this point.
					sendCommand(RequestCommands.pwdReset, mobile, para, null);
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_forget_password);
		applyTitleStyle("unlogin");
		setTitleText(getStringById(R.string.forget_password));
		BroadcastHelper.registerPrefixedReceiver(context, ResponseCommands.answer, resultReceiver);
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before the base teardown so it gets no further answers for a
		// destroyed screen.
		BroadcastHelper.unregisterReceiver(this, resultReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open in the code step.
		// Outside reset mode the default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && resetMode) {
			confirmEdit.setVisibility(View.GONE);
			resetMode = false;
			savedInput = getTrimmedText(this.primaryEdit);
			primaryEdit.setHint(getStringById(R.string.hint_mobile));
			primaryEdit.setText(mobile);
			setPasswordVisible(true, primaryEdit);
			setDrawableLeft(primaryEdit, R.drawable.code);
			Editable etext = primaryEdit.getText();
			primaryEdit.setSelection(etext.length());
			codeLayout.setVisibility(View.VISIBLE);
			submitButton.setText(getStringById(R.string.next));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
