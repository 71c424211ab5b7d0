/*
 * Password change screen: three fields and a submit button whose clicks go to
 * UpdatePwdClickListener, with replies on the answer action handled by UpdatePwdReceiver.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.solbenix.hk.R;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResponseCommands;

/**
 * 更新密码
 */
public class UpdatePwdActivity extends BaseActivity {
	private HKResultReceiver resultReceiver = new UpdatePwdReceiver(this);
	private Button submitButton;
	EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is set, so the receiver is in place before any submit can
		// send a request.
		registerActionReceiver(resultReceiver, ResponseCommands.answer);
		setContentView(R.layout.activity_updatepwd);
		setTitleText(getStringById(R.string.updatePwd));
	}

	@Override
	protected void initViews() {
		oldPwdEdit = (EditText) findViewById(R.id.oldpwd);
		newPwdEdit = (EditText) findViewById(R.id.newpwd);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmpwd);
		submitButton = (Button) findViewById(R.id.submitPwd);
	}

	@Override
	protected void initListeners() {
		submitButton.setOnClickListener(new UpdatePwdClickListener(this));
	}
}
