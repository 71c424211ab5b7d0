/*
 * Lists the watches held by HKApplication and lets the user bind another one through BindActivity.
 * The watches list is handed to WatchListAdapter once, so each refresh clears and refills that
 * same list and then notifies the adapter. Both onRestart and a child result of 102 run this
 * refresh. Both also set 102 as this activity's own result, so its caller can reload too. Item
 * taps go to AccountItemClickListener and answer broadcasts go to AccountSwitchReceiver, each
 * given this activity.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.account.BindActivity;
import cn.solbenix.hk.adapter.WatchListAdapter;
import cn.solbenix.hk.bean.LoginEntity.Watch;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号界面.
 */
public class ChangeAccountActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in initViews. Both refresh paths call notifyDataSetChanged on it, so they rely on
	 * initViews having run first.
	 */
	WatchListAdapter watchAdapter;
	private ListView listView;
	int selectedIndex;
	List<Watch> watches = new ArrayList<Watch>();

	static final int REQUEST_ADD_ACCOUNT = 101;
	/**
	 * Used as a result code, both when reading a child's result and when setting this activity's
	 * own result. It is never used as a request code here.
	 */
	static final int REQUEST_RELOAD_ACCOUNT = 102;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is ignored, so any child that returns 102 (REQUEST_RELOAD_ACCOUNT)
		// triggers the reload.
		if (resultCode == REQUEST_RELOAD_ACCOUNT) {
			List<Watch> watchList = HKApplication.getInstance().getWatchList();
			// Refilled in place rather than replaced, since watches is the list object given to
			// the adapter.
			watches.clear();
			watches.addAll(watchList);
			watchAdapter.notifyDataSetChanged();
			// Passes the reload signal on to whatever started this screen.
			setResult(REQUEST_RELOAD_ACCOUNT);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.addNewWatchBtn:
				// 去添加
				Intent intent = new Intent(ChangeAccountActivity.this, BindActivity.class);
				intent.putExtra("isBack", true);
				startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRestart() {

		// Runs whenever the activity comes back after being stopped, such as on return from
		// BindActivity. The list therefore reloads even when no result was set.
		List<Watch> watchList = HKApplication.getInstance().getWatchList();
		watches.clear();
		watches.addAll(watchList);
		watchAdapter.notifyDataSetChanged();

		setResult(REQUEST_RELOAD_ACCOUNT);

		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeaccount);
		registerAnswerReceiver();
	}

	@Override
	protected void initViews() {
		setTitleText(getStringById(R.string.smartwatch));
		applyTitleStyle("allshow");

		listView = (ListView) findViewById(R.id.accountList);

		// addAll appends to the field list, so a second call here would show each watch twice.
		watches.addAll(HKApplication.getInstance().getWatchList());
		if (watches != null) {
			watchAdapter = new WatchListAdapter(this, watches);
			listView.setAdapter(watchAdapter);
		}

		showTipsDialog();
	}

	@Override
	protected void onBackClick(View view) {
		super.onBackClick(view);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.addNewWatchBtn).setOnClickListener(this);
		listView.setOnItemClickListener(new AccountItemClickListener(ChangeAccountActivity.this));
	}

	private void showTipsDialog() {
		String tipsText = getIntent().getStringExtra("tipsText");
		if (!TextUtils.isEmpty(tipsText)) {
			ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessage(tipsText).setLeftButton(getStringById(R.string.i_know), null).show();
		}
	}

	private void registerAnswerReceiver() {
		// 接收answer消息
		registerActionReceiver(new AccountSwitchReceiver(this), ResponseCommands.answer);
	}
}
