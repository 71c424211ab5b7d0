/*
 * Base for the app's screens. It wraps each content layout under a shared title bar, runs one
 * timeout timer tied to a loading dialog, and gates sends on the long socket connection and login
 * state. setContentView builds the title bar, then calls the subclass's initViews and
 * initListeners, so it must run after super.onCreate, which sets context. Receivers added through
 * registerActionReceiver are tracked and unregistered in onDestroy, together with the connection
 * receiver registered in onCreate. Page start and end are reported to MobclickAgent in onResume
 * and onPause.
 */
package cn.solbenix.hk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solbenix.hk.ActivityStack;
import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.TimerHelper;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.view.ToastUtil;
import cn.solbenix.hk.view.dialog.ProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

	/** 标题栏 */
	private View titleBar;
	/** 标题栏布局 */
	private View titleBarLayout;
	/** 左侧文本框 */
	protected TextView leftText;
	/**
	 * Right title text. Subclasses may read its content back as screen state, as set through
	 * setRightText.
	 */
	protected TextView rightText;
	/** 左侧图片按钮 */
	protected ImageButton leftButton;
	/** 右侧图片按钮 */
	protected ImageButton rightButton;
	/** 标题文字 */
	protected TextView titleText;
	/**
	 * Shown or hidden in initTitleBar according to the socket state at that moment.
	 */
	protected TextView noNetworkText;
	View noNetworkIcon;

	/**
	 * Style keys understood by applyTitleStyle; any other string changes nothing.
	 */
	protected final String styleAllShow = "allshow";
	protected final String styleUnlogin = "unlogin";
	protected final String styleNoTitle = "notitle";
	protected final String styleDefault = "defalut";
	protected final String styleOnlyTitle = "onlytitle";

	/** 进度弹出框 */
	private ProgressDialog progressDialog;
	
	/**
	 * Set to this in onCreate and null before that, so helpers that use it must not run earlier.
	 */
	public Context context;

	/** 请求已发出、请等待的提示 */
	public String waitMessage;

	/**
	 * Read by setContentView to decide whether a title bar is built.
	 */
	private Boolean titleBarEnabled = true;
	/** 广播接收器 */
	private List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	/** 初始化网络是否连接状态 */
	protected Boolean networkChecked = true;

	/** 公共定时器 */
	private TimerHelper timer = new TimerHelper();

	/** 统计页面代码 */
	private final String pageName = "BYTBaseActivity";

	/**
	 * Runs from setContentView after titleBar is inflated and before the content is attached. All
	 * four title clicks share one TitleBarClickListener.
	 */
	private void initTitleBar() {
		leftText = (TextView) titleBar.findViewById(R.id.left_text);
		titleBarLayout = titleBar.findViewById(R.id.title_bar_linearlayout);
		rightText = (TextView) titleBar.findViewById(R.id.right_text);
		rightButton = (ImageButton) titleBar.findViewById(R.id.right_button);
		leftButton = (ImageButton) titleBar.findViewById(R.id.left_button);
		noNetworkIcon = titleBar.findViewById(R.id.no_network_icon);
		noNetworkText = (TextView) titleBar.findViewById(R.id.no_network_text);

		titleText = (TextView) titleBar.findViewById(R.id.title_text);

		TitleBarClickListener listener = new TitleBarClickListener(this);
		leftText.setOnClickListener(listener);
		rightText.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
		leftButton.setOnClickListener(listener);

		
		if (!LongSocketClient.getInstance().getConnected()) {
			noNetworkText.setVisibility(View.VISIBLE);
			noNetworkIcon.setVisibility(View.VISIBLE);
		} else {
			noNetworkText.setVisibility(View.GONE);
			noNetworkIcon.setVisibility(View.GONE);
		}
		
		// The default style is applied here; subclasses may apply another one after setContentView
		// returns.
		applyTitleStyle(styleDefault);

	}

	/** 根据ID获取字符串 */
	public String getStringById(int id) {
		return getResources().getString(id);
	}

	/** 获取去掉首尾空格的字符串 */
	public String getTrimmedText(EditText editText) {
		return editText.getText().toString().trim();
	}

	/** 获取去掉首尾空格的字符串 */
	public String getTrimmedText(TextView textView) {
		return textView.getText().toString().trim();
	}

	/** 初始化页面 */
	protected abstract void initViews();

	/** 注册广播接收器 */
	public void registerActionReceiver(BroadcastReceiver receiver, String action) {
		// The receiver is tracked before it is registered, so onDestroy tries to unregister it in
		// any case; failures there are caught and logged.
		receivers.add(receiver);
		BroadcastHelper.registerPrefixedReceiver(context, action, receiver);
	}

	/** 启动定时器 */
	public void startTimer(Handler handler) {
		// The default timeout is 30000 ms, that is 30 seconds.
		startTimer(handler, 30000);
	}

	/** 启动定时器 */
	public void startTimer(Handler handler, long delay) {
		setTimer(timer, handler, delay);
	}

	/** 点击左边菜单 */
	protected void onBackClick(View view) {
		finish();
	}

	public void setDrawableLeft(TextView textview, int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textview.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Only the shared timeoutHandler gets the loading dialog, and for it the timer is not started
	 * at all while the long connection is down. Other handlers start regardless of the connection.
	 */
	public void setTimer(TimerHelper timer, Handler timeOutHandler,
			long duration) {
		if (timeOutHandler == timeoutHandler) {
			// 检测长连接成功才有显示定时
			if (!LongSocketClient.getInstance().getConnected()) {
				return;
			}
			showLoading();
		}

		// Replaces the activity's timer with the one passed in, so onTimeout and cancelLoading
		// later stop that instance.
		this.timer = timer;
		this.timer.setHandler(timeOutHandler);
		this.timer.start(duration);
	}

	public void setTitleBarVisible(Boolean enabled) {
		// Before setContentView this decides whether a title bar is built; afterwards it only
		// toggles visibility and leaves titleBarEnabled unchanged.
		if (titleBar == null) {
			titleBarEnabled = enabled;
		} else {
			if (enabled) {
				titleBar.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.GONE);
			}
		}
	}

	/** 启动一个Activity */
	public void startActivityOf(Class<? extends Activity> activityClass) {
		if (activityClass != null) {
			Intent intent = new Intent();
			intent.setClass(context, activityClass);
			startActivity(intent);
		}
	}

	/** 标题栏上点击右按钮时调用 */
	protected void onRightClick(View v) {

	}

	/** 设置标题的文本 */
	public void setTitleText(String title) {
		if (titleText != null)
			titleText.setText(title);
	}

	/**
	 * Returns true only when the long socket is connected. Otherwise it starts a reconnect if the
	 * device has a network, or toasts a no-network message, and dismisses the loading dialog; it
	 * returns false in both cases.
	 */
	public Boolean checkNetwork() {
		Boolean isConnected = false;
		if (LongSocketClient.getInstance().getConnected()) {
			networkChecked = true;
			isConnected = true;
		} else {
			if (LoginChecker.isNetworkAvailable(context)) {
				LongSocketClient.getInstance().reconnect();
				showToast(getStringById(R.string.reconnect_tip));
			} else {
				showToast(getStringById(R.string.network));
			}
			dismissLoading();
		}
		return isConnected;
	}

	/**
	 * Default and allshow give the same look. onlytitle hides the left text, unlogin swaps it for
	 * a link icon on the titlebg colour, and notitle hides the bar layout. Title views must
	 * already exist.
	 */
	public void applyTitleStyle(String titleStyle) {
		if (titleStyle.equals(styleDefault)
				|| titleStyle.equals(styleAllShow)) {
			titleBarLayout
					.setBackgroundResource(R.drawable.common_headerbar_shape);
			titleText.setTextColor(Color.parseColor("#1ea1fd"));
			setDrawableLeft(leftText, R.drawable.common_headerbar_back);
			setLeftText(getStringById(R.string.back));
		}
		else if (titleStyle.equals(styleOnlyTitle)) {
			leftText.setVisibility(View.GONE);
			titleText.setTextColor(Color.parseColor("#1ea1fd"));
			titleBarLayout.setBackgroundResource(R.drawable.common_headerbar_shape);
		}
		
		else if (titleStyle.equals(styleUnlogin)) {
			leftText.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setImageResource(R.drawable.common_headerbar_link);
			titleBarLayout.setBackgroundColor(getResources().getColor(R.color.titlebg));
			titleText.setTextColor(getResources().getColor(R.color.white));

		}
		else if (titleStyle.equals(styleNoTitle)) {
			titleBarLayout.setVisibility(View.GONE);
			titleText.setTextColor(Color.parseColor("#1ea1fd"));
		}
		
		
	}

	public void setRightIcon(Integer iconId) {
		rightButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
		// A null id hides both the icon and the right text.
		if (iconId == null) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(iconId);
		}
	}

	/** 设置标题栏左侧文本 */
	public void setLeftText(String text) {

		// Showing left text always hides the left image button.
		leftText.setVisibility(View.VISIBLE);
		leftText.setTextColor(getResources().getColor(R.color.headerbar_text));
		leftButton.setVisibility(View.GONE);
		if (leftText != null) {
			leftText.setText(text);
		}
	}

	public void setRightText(String text) {
		rightButton.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setTextColor(getResources().getColor(R.color.headerbar_text));
		if (rightText != null) {
			rightText.setText(text);
		}

		// Null or empty text hides the right text view while the button also stays hidden, leaving
		// the right side blank.
		if (TextUtils.isEmpty(text)) {
			rightText.setVisibility(View.GONE);
		} else {
			rightText.setVisibility(View.VISIBLE);
		}
	}

	public void showToast(String msg) {
		// Toasts last 2000 ms.
		ToastUtil.show(context, msg, 2000);
	}

	/** 发送请求 */
	public void sendRequest(String commandId, BaseEntity body, byte[] data) {
		// Sent only when connected and logged in. Otherwise the request is dropped without a
		// callback, except for checkNetwork's toast when offline.
		if (checkNetwork() && HKApplication.getInstance().isLogin()) {
			LongSocketClient.getInstance().send(commandId, body, data);
		}
	}

	/** 发送登录前的请求（注册、验证码、重置密码），userID 为手机号 */
	public void sendCommand(String commandId, String mobile, BaseEntity body, ArrayList<byte[]> dataList) {
		// Has no login check, so it works before login; the mobile number is passed as the user
		// id.
		if (checkNetwork()) {
			LongSocketClient.getInstance().sendWithTimestamp(commandId, mobile, body, dataList);
		}
	}

	/** 发送请求 */
	public void sendUploadList(String commandId, String userId,BaseEntity body, ArrayList<byte[]> dataList) {
		// Requires the user to be logged out, the opposite of sendRequest.
		if (checkNetwork() && !HKApplication.getInstance().isLogin()) {
			LongSocketClient.getInstance().sendWithTimestamp(commandId,userId, body, dataList);
		}
	}

	/** 发送请求 */
	public void sendUploadBytes(String commandId, String requestId,BaseEntity body, byte[] data) {
		if (checkNetwork() && HKApplication.getInstance().isLogin()) {
			LongSocketClient.getInstance().sendWithData(commandId, requestId,
					body, data);
		}
		
	}

	protected abstract void initListeners();

	/** 定时器超时处理 */
	public void onTimeout(Handler timeoutHandler) {
		// Closes the loading dialog and stops the current timer.
		dismissLoading();
		timer.stop();
	}

	public void showLoading() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		// The default message is set only when none is present, so text set earlier through
		// showLoadingMessage is kept.
		if (TextUtils.isEmpty(progressDialog.getMessage())) {
			progressDialog.setMessage(getStringById(R.string.requesting));
		}
		// The cancel listener is set again on every call, on whichever dialog instance is current.
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissLoading() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The dialog is dropped after dismissal, so a message from showLoadingMessage is lost
			// and the next showLoading starts with the default.
			progressDialog = null;
		}
	}

	public void cancelLoading() {
		dismissLoading();
		timer.stop();
	}

	public void showLoadingMessage(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(msg);
	}

	public String getToken() {
		return HKApplication.getInstance().getAccountId();
	}

	public String getImei() {
		// Null when no watch is checked.
		return HKApplication.getInstance().getCheckWatch() != null ? HKApplication
				.getInstance().getCheckWatch().imei : null;
	}

	public BaseActivity() {
	}

	/**
	 * setTimer compares against this exact instance to decide whether to show loading. It is
	 * created at construction, before onCreate.
	 */
	public Handler timeoutHandler = new TimeoutHandler(this);
	
	/**
	 * Registered in onCreate for linkSuccess and linkClose, and unregistered in onDestroy.
	 */
	public BroadcastReceiver broadcastReceiver = new NetworkStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, and subclasses
		// call setContentView after this.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题
		context = this;
		waitMessage = getStringById(R.string.waiting);
		// Paired with removeActivity in onDestroy.
		ActivityStack.addActivity(this);
		
		ArrayList<String> intentFilterList = new ArrayList<String>();
		intentFilterList.add(MessageKeys.linkSuccess);
		intentFilterList.add(MessageKeys.linkClose);
		BroadcastHelper.registerReceiverForActions(this, intentFilterList, broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		// Each unregister has its own try, so one failure does not skip the remaining receivers.
		for (BroadcastReceiver receiver : receivers) {
			try {
				BroadcastHelper.unregisterReceiver(this, receiver);				
			} catch (Exception e) {
				LogUtil.logInfoByClass(this.getClass(), e.getMessage());
			}
		}
		
		receivers.clear();
		
		try {
			BroadcastHelper.unregisterReceiver(this, broadcastReceiver);
		} catch (Exception e) {
			LogUtil.logInfoByClass(this.getClass(), e.getMessage());
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Closes the dialog on stop, but the timer keeps running until it fires or is stopped.
		dismissLoading();
		super.onStop();
	}

	@Override
	public void setContentView(int viewId) {
		// Stacks the title bar at wrap height over the content, which has weight 1 to fill the
		// rest, in a vertical LinearLayout. initViews and initListeners run after either branch.
		if (titleBarEnabled) {
			titleBar = View.inflate(this, R.layout.title_bar_layout, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			titleBar.setLayoutParams(layoutParams);
			View view = View.inflate(this, viewId, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			view.setLayoutParams(params);
			LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(rootParams);
			linearLayout.addView(titleBar);
			linearLayout.addView(view);
			// Must run after titleBar is inflated, because it looks up the title views inside it.
			initTitleBar();
			super.setContentView(linearLayout);
		} else {
			super.setContentView(viewId);
		}
		initViews();
		initListeners();
	}

}
