/*
 * Lets the user write a message and send it as a userMsg request, with FeedbackPostReceiver
 * handling the answer broadcast. On submit, a non-empty form shows a loading message, starts the
 * timeout timer and then sends the trimmed text.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.UserMsgPara;
import cn.solbenix.hk.log.FormValidator;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

/**
 * 客户留言界面.
 */
public class FeedbackActivityPost extends BaseActivity implements View.OnClickListener {
	private EditText contentView;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackpost);

		// 接收answer消息
		registerActionReceiver(new FeedbackPostReceiver(this), ResponseCommands.answer);
	}

	@Override
	protected void initViews() {
		setTitleText(getStringById(R.string.fankui_im));

		contentView = (EditText) findViewById(R.id.postcontent);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.submit_button: // 提交按钮点击
				String msg;
				// Trimmed so that surrounding spaces and newlines are not sent.
				msg = contentView.getText().toString().trim();

				// The request runs only when checkEmpty returns false. It is passed the view and a
				// field label for its message.
				if(!FormValidator.checkEmpty(context, contentView, getStringById(R.string.the_content))) {
					// 显示提交中提示
					showLoadingMessage(getStringById(R.string.submiting_please_wait));
					// 开始超时计时
					startTimer(timeoutHandler);
					// 发送请求
					UserMsgPara para = new UserMsgPara();
					para.msg = msg;
					sendRequest(RequestCommands.userMsg, para, null);
				}
				break;
			default:
				break;
		}
	}
}
