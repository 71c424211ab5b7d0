/*
 * Form for a new reward target, with a radio group handled by RewardRadioListener, a text field
 * and a save button on the title's right. Saving builds a RewardMbEntity from rewardNum, the watch
 * imei and the trimmed text and sends it as jlmbSet. RewardSettingReceiver, registered in
 * onCreate, handles the answer.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

public class RewardSettingAcitivity extends BaseActivity {
	/**
	 * The target count sent on save; it starts at "5".
	 */
	String rewardNum = "5";
	private EditText contentEdit;
	@Override
	protected void initViews() {
		setTitleText(getStringById(R.string.reward_setting));
	}

	@Override
	protected void initListeners() {
		contentEdit = (EditText) findViewById(R.id.edit_txt_content);
		((RadioGroup) findViewById(R.id.rgroup_reward)).setOnCheckedChangeListener(new RewardRadioListener(this));
	}

	@Override
	protected void onRightClick(View v) {
		RewardMbEntity reward = new RewardMbEntity();
		reward.setNum(rewardNum);
		reward.setImei(getImei());
		// Blank or whitespace-only text shows a hint and sends nothing.
		if (TextUtils.isEmpty(getTrimmedText(contentEdit))) {
			showToast(getStringById(R.string.reward_tip_no_txt));
			return;
		}
		reward.setTxt(getTrimmedText(contentEdit));

		// send request
		startTimer(timeoutHandler);
		sendRequest(RequestCommands.jlmbSet, reward,null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_star_seting);	
		setRightText(getStringById(R.string.save_btn));
		setTitleText(getStringById(R.string.reward_setting_title));
        registerActionReceiver(new RewardSettingReceiver(this), ResponseCommands.answer);
	}
}
