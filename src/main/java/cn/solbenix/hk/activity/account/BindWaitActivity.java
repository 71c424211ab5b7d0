/*
 * Waiting screen shown while a bind is pending. It shows an optional msg extra as the tip text and
 * listens for bindResult through WaitResultReceiver. The action text navigates onward through
 * MainNavigateClickListener.
 */
package cn.solbenix.hk.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.network.ResponseCommands;

public class BindWaitActivity extends BaseActivity {
	private TextView actionView;
	/**
	 * Public flag that is true from onCreate until onDestroy. Other code can read it to tell
	 * whether this screen still exists.
	 */
	public Boolean active = false;

	@Override
	protected void initViews() {
		actionView = (TextView) findViewById(R.id.action);
		TextView tipView = (TextView) findViewById(R.id.tip_text);
		String msg = getIntent().getStringExtra("msg");
		if (!TextUtils.isEmpty(msg)) {
			tipView.setText(msg);
		}
	}

	@Override
	protected void onBackClick(View view) {
		// The title-bar back reports result 102 to the caller before the base handling runs.
		setResult(102);
		super.onBackClick(view);
	}

	@Override
	protected void initListeners() {
		actionView.setOnClickListener(new MainNavigateClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		active = true;
		this.setContentView(R.layout.activity_wait_bind);
		setTitleText(getStringById(R.string.wait_bind));
		registerActionReceiver(new WaitResultReceiver(this), ResponseCommands.bindResult);
		applyTitleStyle("unlogin");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}
}
