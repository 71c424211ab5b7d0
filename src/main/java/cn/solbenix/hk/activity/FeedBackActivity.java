/*
 * A feedback menu with three rows. The common-questions and contact-service rows each open
 * WebViewActivity with a title and a fixed page address, and the message row opens
 * FeedbackActivityPost. Clicks on all three rows reach onClick through initListeners, and answer
 * broadcasts go to FeedbackReceiver.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.solbenix.hk.R;
import cn.solbenix.hk.network.ResponseCommands;

/**
 * 意见反馈主界面.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout problemLayout, customerLayout;
	/**
	 * Reassigned to a new Intent on each common-questions click; the contact-service branch uses a
	 * local Intent instead.
	 */
	private Intent webIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		applyTitleStyle("allshow");
		setTitleText(getStringById(R.string.about_me_fankui));

		// 接收answer消息
		registerActionReceiver(new FeedbackReceiver(this), ResponseCommands.answer);
	}

	@Override
	protected void initViews() {
		problemLayout = (RelativeLayout) findViewById(R.id.problem_layout);
		customerLayout = (RelativeLayout) findViewById(R.id.my_customer_layout);
	}

	@Override
	protected void initListeners() {
		problemLayout.setOnClickListener(this);
		// This row is looked up here rather than kept in a field.
		findViewById(R.id.custom_feed_layout).setOnClickListener(this);
		customerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.problem_layout: // 常见问题

				// WebViewActivity takes the page title under titleKey and the URL under urlKey.
				webIntent = new Intent(context, WebViewActivity.class);
				webIntent.putExtra(WebViewActivity.titleKey, getStringById(R.string.problem_quest));
				webIntent.putExtra(WebViewActivity.urlKey, "http://www.vendor.example/app/problem");
				startActivity(webIntent);
				break;
			case R.id.custom_feed_layout: // 客户留言

				// Opens the message form through the inherited startActivityOf.
				startActivityOf(FeedbackActivityPost.class);
				break;
			case R.id.my_customer_layout: // 联系客服

				Intent customIntent = new Intent(context, WebViewActivity.class);
				customIntent.putExtra(WebViewActivity.titleKey, getStringById(R.string.linkcustom_server));
				customIntent.putExtra(WebViewActivity.urlKey, "http://www.vendor.example/app/customer");
				startActivity(customIntent);
				break;
			default:
				break;
		}
	}
}
