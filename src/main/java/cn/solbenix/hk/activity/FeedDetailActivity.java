/*
 * Shows a fixed support phone number and sets LinkMovementMethod so that any link spans in that
 * text respond to taps. Clicks on the call view go to FeedDetailClickListener.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.solbenix.hk.R;

/**
 * 意见反馈详情界面.
 */
public class FeedDetailActivity extends BaseActivity {
	private TextView phoneView;
	private TextView callView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_detail);
		setTitleText(getStringById(R.string.about_me_fankui));
	}

	@Override
	protected void initViews() {
		phoneView = (TextView) findViewById(R.id.phone_text);
		callView = (TextView) findViewById(R.id.call_im);
		callView.setOnClickListener(new FeedDetailClickListener(this));

		// The number is set in code, not read from resources.
		phoneView.setText("400-000-0000");
		phoneView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void initListeners() {
	}
}
