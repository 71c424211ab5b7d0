/*
 * Base class for fragments that share a title bar and socket-link awareness. inflateView inflates
 * the layout once and caches it. On later calls it detaches the cached view from its old parent,
 * then rebinds the title bar and resets it to the default mode. onAttach stores the context and
 * host activity and registers networkReceiver for link success and close. onDetach unregisters it.
 * Receivers added through registerReceiver are collected and unregistered together in
 * onDestroyView. Subclasses must call inflateView before touching any title field.
 */
package cn.solbenix.hk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.MessageKeys;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
	/**
	 * Set in onAttach. A host that is not a BaseActivity makes that cast throw ClassCastException.
	 */
	protected BaseActivity activity;
	private View titleLayout;
	/**
	 * Kept across onDestroyView, so a recreated view hierarchy reuses the same root instead of
	 * inflating again.
	 */
	private View inflatedView;
	protected TextView titleView;
	protected TextView rightTextView;
	protected ImageButton rightButton;
	protected ImageButton leftButton;
	protected Context context;
	protected TextView subTitleView;
	protected TextView errorTextView;
	View emptyPanel;
	/**
	 * Holds only receivers added through registerReceiver. It is emptied in onDestroyView, so each
	 * new view registers its own set.
	 */
	private List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	/**
	 * Registered in onAttach rather than with the view, so it keeps receiving link changes while
	 * no view exists.
	 */
	public BroadcastReceiver networkReceiver = new LinkStateReceiver(this);
	/**
	 * Mode strings are compared with equals in setTitleMode. Any other string leaves the title bar
	 * unchanged.
	 */
	protected final String modeAllShow = "allshow";
	protected final String modeUnlogin = "unlogin";
	protected final String modeNoTitle = "notitle";
	protected final String modeDefault = "defalut";
	protected final String modeOnlyTitle = "onlytitle";

	public View inflateView(LayoutInflater inflater, int res, ViewGroup container) {
		if (inflatedView == null) {
			inflatedView = inflater.inflate(res, container, false);
		} else {
			// A view can have only one parent. Returning it while still attached would make the
			// container's addView throw IllegalStateException.
			ViewGroup parent = (ViewGroup) inflatedView.getParent();
			if (parent != null) {
				parent.removeView(inflatedView);
			}
		}
		// Every call rebinds the title views and reapplies the default mode. Title changes a
		// subclass made on an earlier view are therefore lost, and must be redone after
		// inflateView.
		titleLayout = inflatedView.findViewById(R.id.titleLayout);
		initTitleBar();

		return inflatedView;
	}

	protected void onRightClick(View view) {

	}

	/**
	 * Icon and text on the right are mutually exclusive: this shows the button and hides the text,
	 * and setRightTitle does the reverse.
	 */
	protected void setRightIcon(int res) {
		rightButton.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);
		rightButton.setImageResource(res);
	}

	/**
	 * Depends on context being set, so it may only be called after onAttach.
	 */
	public void registerReceiver(BroadcastReceiver receiver, String action) {
		receivers.add(receiver);
		BroadcastHelper.registerPrefixedReceiver(context, action, receiver);
	}

	private void initTitleBar() {
		titleView = (TextView) titleLayout.findViewById(R.id.titleView);
		rightTextView = (TextView) titleLayout.findViewById(R.id.rightTextView);
		rightButton = (ImageButton) titleLayout.findViewById(R.id.rightImgBtn);
		leftButton = (ImageButton) titleLayout.findViewById(R.id.leftImageBtn);
		emptyPanel = titleLayout.findViewById(R.id.emptyLayout);
		errorTextView = (TextView) titleLayout.findViewById(R.id.errorTextView);
		subTitleView = (TextView) titleLayout.findViewById(R.id.subTitleTextView);
		// 按钮点击事件
		TitleClickListener titleClickListener = new TitleClickListener(this);
		titleView.setOnClickListener(titleClickListener);
		rightTextView.setOnClickListener(titleClickListener);
		rightButton.setOnClickListener(titleClickListener);
		leftButton.setOnClickListener(titleClickListener);
		// 网络状态
		if (!LongSocketClient.getInstance().getConnected()) {
			errorTextView.setVisibility(View.VISIBLE);
			emptyPanel.setVisibility(View.VISIBLE);
		} else {
			errorTextView.setVisibility(View.GONE);
			emptyPanel.setVisibility(View.GONE);
		}

		// The default mode calls setTitle, which also hides leftButton.
		setTitleMode(modeDefault);// 默认模式

	}

	protected void setDrawableLeft(TextView textView, int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
		// would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	protected void startActivityByClass(Class<?extends Activity> cls) {
		// A null class is silently ignored.
		if (cls!=null) {
			Intent intent=new Intent();
			intent.setClass(context, cls);
		    startActivity(intent);
		}
	}
	protected void setTitle(String title) {
		// Besides setting the text, this makes the title visible, recolours it and hides the left
		// button.
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextColor(getResources().getColor(R.color.blue_bk));
		leftButton.setVisibility(View.GONE);
		if (titleView != null)
			titleView.setText(title);
	}

	/**
	 * 设置右侧标题
	 * 
	 * @param titleStr
	 */
	protected void setRightTitle(String titleStr) {
		rightButton.setVisibility(View.GONE);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setTextColor(getResources().getColor(R.color.blue_bk));
		if (rightTextView != null)
			rightTextView.setText(titleStr);
	}

	/**
	 * 设置子标题
	 * 
	 * @param text
	 *            子标题内容
	 */
	protected void setSubTitle(String text) {
		if (subTitleView != null)
			subTitleView.setText(text);
	}

	/**
	 * 设置标题模式
	 */
	protected void setTitleMode(String mode) {
		// The default and all-show modes share a branch that uses the cancel string as title text.
		if (mode.equals(modeDefault) || mode.equals(modeAllShow)) {
			titleLayout.setBackgroundResource(R.drawable.layer_title);
			subTitleView.setTextColor(getResources().getColor(R.color.gray));
			setDrawableLeft(titleView, R.drawable.title_apptitle);
			setTitle(getResources().getString(R.string.cancel));
		} else if (mode.equals(modeOnlyTitle)) {
			titleView.setVisibility(View.GONE);
		} else if (mode.equals(modeUnlogin)) {
			// 未登录状态的显示
			titleView.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setImageResource(R.drawable.top_contact);
			titleLayout.setBackgroundColor(getResources().getColor(R.color.light_gray));
			subTitleView.setTextColor(getResources().getColor(R.color.green_txt));
		} else if (mode.equals(modeNoTitle)) {
			// No branch makes titleLayout visible again, so after this mode it stays hidden until
			// shown explicitly.
			titleLayout.setVisibility(View.GONE);
		}
	}

	protected void onLeftClick(View view) {
	}


	@Override
	public void onAttach(Activity activity) {
		// context is assigned before anything else so that registerReceiver and helpers relying on
		// it work from here on.
		context = activity;
		this.activity = (BaseActivity) activity;
		ArrayList<String> actions = new ArrayList<String>();
		actions.add(MessageKeys.linkSuccess);
		actions.add(MessageKeys.linkClose);
		BroadcastHelper.registerReceiverForActions(activity, actions, networkReceiver);
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		// Each failure is logged separately so one bad unregistration does not stop the rest.
		for (BroadcastReceiver receiver : receivers) {
			try {
				BroadcastHelper.unregisterReceiver(activity, receiver);
			} catch (Exception e) {
				LogUtil.logInfoByClass(getClass(), e.getMessage());
			}
		}
		// Clearing prevents the same receivers from being unregistered again after the next view
		// is destroyed.
		receivers.clear();
		// Detaching the cached root lets a later inflateView return it to a new container.
		if (inflatedView != null) {
			ViewGroup parent = (ViewGroup) inflatedView.getParent();
			if (parent != null) {
				parent.removeView(inflatedView);
			}
		}
		LogUtil.logInfoWithTag("fragment", String.valueOf(getClass()) + "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// Registered in onAttach, so it stays while a rebuilt view still needs it.
		try {
			BroadcastHelper.unregisterReceiver(activity, networkReceiver);
		} catch (Exception e) {
			LogUtil.logInfoByClass(getClass(), e.getMessage());
		}
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogUtil.logInfoWithTag("fragment", String.valueOf(getClass()) + "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

}
