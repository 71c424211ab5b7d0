/*
 * Home screen for the currently selected watch. It shows the watch's nickname, online state,
 * avatar, admin badge and battery level, and opens feature activities from a set of click targets.
 * onActivityCreated calls initViews, which binds views and registers the watch-list receiver.
 * refreshData runs on resume and whenever the fragment is unhidden. It sends a watch search and
 * immediately redraws from HKApplication's current watch, so cached values show until the reply
 * arrives. The reward entry either uses cached reward data or queries the server under a timeout.
 */
package cn.solbenix.hk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.AboutWatchActivity;
import cn.solbenix.hk.activity.AppSettingActivity;
import cn.solbenix.hk.activity.BBFriendActivity;
import cn.solbenix.hk.activity.BBInformationActivity;
import cn.solbenix.hk.activity.ChangeAccountActivity;
import cn.solbenix.hk.activity.ContactsActivity;
import cn.solbenix.hk.activity.FeedBackActivity;
import cn.solbenix.hk.activity.MsgRecordActivity;
import cn.solbenix.hk.activity.RewardActivity;
import cn.solbenix.hk.activity.RewardSettingAcitivity;
import cn.solbenix.hk.activity.SOSActivity;
import cn.solbenix.hk.activity.SportActivity;
import cn.solbenix.hk.activity.WatchMoneyActivity;
import cn.solbenix.hk.activity.WatchSettingActivity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.BatteryView;

public class IndexFragment extends BaseFragment implements View.OnClickListener {
	private BatteryView batteryView;
	private ImageView avatarBgView;
	private TextView nicknameView;
	private ImageView avatarView;
	private TextView onlineStatusView;
	private TextView powerView;

	private View adminView;
	/**
	 * Reset to false just before each reward query is sent.
	 */
	Boolean rewardHandled = false;

	private void requestUserInfo() {
		// Only the account id is sent, with no IMEI.
		ImeiPara query = new ImeiPara();
		query.userid = HKApplication.getInstance().getAccountId();
		activity.sendRequest(RequestCommands.wearSearch, query, null);
	}

	private int getDrawableId(String res) {
		// Returns 0 when no drawable of that name exists.
		return context.getResources().getIdentifier(res, "drawable", context.getPackageName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.user_layout, container);
	}

	final void refreshUserView() {
		// With no current watch nothing on screen is updated.
		if (HKApplication.getInstance().getCheckWatch() != null) {
			String nickname = HKApplication.getInstance().getCheckWatch().nickName;
			// Names over four characters are cut to four plus an ellipsis. For example, "abcdef"
			// becomes "abcd...".
			if (nickname.length() > 4) {
				nickname = nickname.substring(0, 4);
				nickname = nickname + "...";
			}
			nicknameView.setText(nickname);
			// Only the exact string "1" counts as online. In any other state the battery icon and
			// percentage are hidden.
			if (HKApplication.getInstance().getCheckWatch().isOnline.equals("1")) {
				onlineStatusView.setText(activity.getResources().getString(R.string.onLine));
				onlineStatusView.setTextColor(getResources().getColor(R.color.green));
				batteryView.setVisibility(View.VISIBLE);
				powerView.setVisibility(View.VISIBLE);
			} else {
				onlineStatusView.setTextColor(getResources().getColor(R.color.red_txt));
				batteryView.setVisibility(View.GONE);
				powerView.setVisibility(View.GONE);
				onlineStatusView.setText(activity.getResources().getString(R.string.offLine));

			}

			// The background drawable name is the avatar name with "xb_" in front, e.g. "dog_01"
			// gives "xb_dog_01". An empty picID sets the default avatar and leaves the background
			// as it was.
			if (!TextUtils.isEmpty(HKApplication.getInstance().getCheckWatch().picID)) {
				avatarView.setImageResource(getDrawableId(HKApplication.getInstance().getCheckWatch().picID));
				avatarBgView.setImageResource(getDrawableId("xb_" + HKApplication.getInstance().getCheckWatch().picID));
			} else {
				avatarView.setImageResource(R.drawable.dog_01);
			}

			if (HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				adminView.setVisibility(View.VISIBLE);
			} else {
				adminView.setVisibility(View.GONE);
			}

			String powerText = HKApplication.getInstance().getCheckWatch().power;
			// A non-numeric power string throws NumberFormatException here, which this method does
			// not catch.
			int power = Integer.parseInt(powerText);
			// Below 20 the text is red; 20 and above it is green. For example, 15 shows red and 85
			// shows green.
			if (power < 20) {
				powerView.setTextColor(getResources().getColor(R.color.red_txt));
			} else if (power >= 20 && power < 100) {
				powerView.setTextColor(getResources().getColor(R.color.green));
			} else if (power >= 100) {
				powerView.setTextColor(getResources().getColor(R.color.green));
			}
			powerView.setText(powerText + "%");
			// Writes back the parsed integer, so a value such as "085" is stored as "85".
			HKApplication.getInstance().getCheckWatch().power = power + "";
			batteryView.setPower(power);
		}
	}

	
	protected void initViews() {
		// The order matters: onlyTitle mode hides titleView, then setRightTitle shows the
		// right-hand text, and the subtitle colour overrides the one the default mode set.
		setSubTitle(activity.getStringById(R.string.bu_di_yuan));
		setTitleMode(modeOnlyTitle);
		setRightTitle(activity.getStringById(R.string.qie_huan));
		subTitleView.setTextColor(Color.parseColor("#1ea1fd"));

		avatarView = (ImageView) getView().findViewById(R.id.avatarImageView);
		nicknameView = (TextView) getView().findViewById(R.id.nicknameTextView);
		onlineStatusView = (TextView) getView().findViewById(R.id.onlineStatusTextView);
		adminView = getView().findViewById(R.id.adminImageView);
		avatarBgView = (ImageView) getView().findViewById(R.id.avatarBGImageView);
		powerView = (TextView) getView().findViewById(R.id.powerTextView);
		batteryView = (BatteryView) getView().findViewById(R.id.batteryView);
		avatarView = (ImageView) getView().findViewById(R.id.avatarImageView);
		avatarView.setImageResource(R.drawable.dog_01);

		bindClickListeners();

		// Registered through BaseFragment, so it is unregistered in onDestroyView and added again
		// when initViews runs for a new view.
		registerReceiver(new IndexWatchListReceiver(this), ResponseCommands.wearListReply);// 手表
	}

	protected void bindClickListeners() {

		getView().findViewById(R.id.userLayout).setOnClickListener(this);
		getView().findViewById(R.id.linkManLayout).setOnClickListener(this);
		getView().findViewById(R.id.sportLayout).setOnClickListener(this);
		getView().findViewById(R.id.rewardLayout).setOnClickListener(this);
		getView().findViewById(R.id.interestLayout).setOnClickListener(this);
		getView().findViewById(R.id.recordLayout).setOnClickListener(this);
		getView().findViewById(R.id.forgetLayout).setOnClickListener(this);
		getView().findViewById(R.id.msgRecordLayout).setOnClickListener(this);
		getView().findViewById(R.id.settingLayout).setOnClickListener(this);
		getView().findViewById(R.id.sosLayout).setOnClickListener(this);
		getView().findViewById(R.id.feedbackLayout).setOnClickListener(this);
		getView().findViewById(R.id.aboutLayout).setOnClickListener(this);

	}



	@Override
	protected void onRightClick(View view) {
		// Uses request code 101, the same code as the user information entry.
		Intent intent = new Intent(context, ChangeAccountActivity.class);
		startActivityForResult(intent, 101);
	}

	public void refreshData() {
		requestUserInfo();
		refreshUserView();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 用户信息
		case R.id.userLayout:
			Intent intent = new Intent(activity, BBInformationActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.linkManLayout:// 联系人
			startActivityByClass(ContactsActivity.class);
			break;
		case R.id.sportLayout:// 运动

			startActivityByClass(SportActivity.class);
			break;
		case R.id.rewardLayout:// 奖励

			// Registered through the activity on every click, not through registerReceiver, so it
			// is not in the list BaseFragment clears in onDestroyView.
			activity.registerActionReceiver(new RewardReceiver(this, "inFrg"), ResponseCommands.jlmbInfoReply);
			// When checkLogin returns false, cached reward data decides the target: num "0" opens
			// reward settings, any other value opens the reward page, and no cache does nothing.
			// When it returns true, a server query is sent instead.
			if (!LoginChecker.checkLogin(context)) {
				RewardMbEntity rewardMbEntity = (RewardMbEntity) AttributeCache.getEntity(RewardMbEntity.class);
				if (rewardMbEntity != null)
					// 如果旧数据为空值，则跳转设置页面
					if (rewardMbEntity.getNum().equals("0")) {
						startActivityByClass(RewardSettingAcitivity.class);
					} else {
						startActivityByClass(RewardActivity.class);
					}
			} else {
				ImeiPara para = new ImeiPara();
				para.imei = activity.getImei();
				rewardHandled = false;
				// The activity's timer is started before the request is sent, so the timeout
				// covers the whole round trip.
				activity.startTimer(activity.timeoutHandler);
				activity.sendUploadBytes(RequestCommands.jlmbQuery, "inFrg", para, null);
			}

			break;
		case R.id.interestLayout:// 添加好友
			startActivityByClass(BBFriendActivity.class);
			break;
		case R.id.recordLayout:// 手表设置
			// Goes through the activity's own startActivityOf rather than startActivityByClass.
			activity.startActivityOf(WatchSettingActivity.class);
			break;
		case R.id.forgetLayout:// 余额
			startActivityByClass(WatchMoneyActivity.class);
			break;
		case R.id.msgRecordLayout:// 消息记录
			startActivityByClass(MsgRecordActivity.class);
			break;
		case R.id.settingLayout:// 设置
			Intent intent2 = new Intent(context, AppSettingActivity.class);
			// Uses a separate request code, 201, for the app settings screen.
			startActivityForResult(intent2, 201);
			break;
		case R.id.sosLayout:// sos
			startActivityByClass(SOSActivity.class);
			break;
		case R.id.feedbackLayout:// 反馈
			startActivityByClass(FeedBackActivity.class);
			break;
		case R.id.aboutLayout:// 关于
			startActivityByClass(AboutWatchActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			refreshData();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		// Also runs on the first resume, after onActivityCreated has bound the views, so
		// refreshUserView can use them.
		refreshData();
		super.onResume();
	}

}
