/*
 * Shows a star reward target for the checked watch: a grid of stars, a count, a description and
 * icons. The icons depend on whether the user is an admin of the watch ("1") and whether the
 * target is over. onCreate registers RewardReceiver for jlmbInfoReply, draws any cached
 * RewardMbEntity at once and sends jlmbQuery with the timeout timer running. updateReward redraws
 * from an entity, and the title's right button opens the shared confirm dialog.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.StarAdapter;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.RewardMbEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

public class RewardActivity extends BaseActivity {
	private GridView gridView;
	private TextView countText, descText;
	private ImageButton rewardButton;
	private ImageView iconView,overIcon;
	StarAdapter starAdapter;
	private ConfirmDialog confirmDialog;
	String hintText;
	Boolean enabled = true;
	final int enableDelayMillis = 5000;
	Handler handler = new Handler();
	Runnable enableRunnable = new RewardEnableRunnable(this);
	RewardMbEntity rewardEntity;
		
	/**
	 * num and curNum must be integer strings, or Integer.parseInt throws NumberFormatException
	 * (also on null). The star adapter is built on the first call with num as its star count;
	 * later calls only move the selected count, so a changed num updates the text but not the
	 * number of stars. Example: num "10" and curNum "3" give ten stars with three selected.
	 */
	void updateReward(RewardMbEntity reward){
		rewardEntity = reward;
		if(starAdapter == null){
			starAdapter = new StarAdapter(context, Integer.parseInt(reward.getNum()));
			starAdapter.setSelected(Integer.parseInt(reward.getCurNum()));
			gridView.setAdapter(starAdapter);
		}else{
			starAdapter.setSelected(Integer.parseInt(reward.getCurNum()));
			starAdapter.notifyDataSetChanged();
		}
		// A new reward closes an open confirm dialog.
		if(confirmDialog != null && confirmDialog.isShowing()){
			confirmDialog.dismiss();
		}
		countText.setText(getStringById(R.string.reward_count_txt)+reward.getNum()+getStringById(R.string.reward_count_txt2));
		descText.setText(getStringById(R.string.reward_description) + reward.getTxt());
		// Only admins get their icons changed here: a target that is over gives tech_mode and
		// start, and one that is not gives study and end. Other users keep the icons set in
		// onCreate.
		if(reward.getIsOver().equals("1")&& HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
			iconView.setImageResource(R.drawable.tech_mode);
			rewardButton.setImageResource(R.drawable.start);
		}else if(HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
			iconView.setImageResource(R.drawable.study);
			rewardButton.setImageResource(R.drawable.end);
		}
    	// The over mark shows only when isOver is "1", for every user.
    	if(reward.getIsOver().equals("1")){
    		overIcon.setVisibility(View.VISIBLE);
    	}else{
    		overIcon.setVisibility(View.GONE);
    	}
	}

	void showConfirmDialog(String msg, String btn, DialogButtonListener listener){
		// show dialog
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(context);
		}
		// The positive button always shows the confirm text with RewardDismissListener; only the
		// negative button's label and listener change from call to call.
		confirmDialog.setPositiveButton(getStringById(R.string.confirm), new RewardDismissListener(this));
		confirmDialog.setNegativeButton(btn, listener);
		confirmDialog.setMessage(msg);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	@Override
	protected void initViews() {
		gridView = (GridView) findViewById(R.id.grid_star);
		countText = (TextView) findViewById(R.id.text_star_reward);
		descText = (TextView) findViewById(R.id.text_star_des);
		rewardButton = (ImageButton) findViewById(R.id.img_reward_start);
		iconView = (ImageView) findViewById(R.id.img_reward_bg);
		overIcon	 = (ImageView) findViewById(R.id.img_reward_over);
		
		rewardButton.setOnClickListener(new RewardClickListener(this));
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_star);	
		hintText = getStringById(R.string.reward_start_hint);
		// iconView and rewardButton must already be bound by initViews at this point. Admins get
		// the settings text on the right, and other users get an empty one.
		if(HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
			setRightText(getStringById(R.string.char_set));
			iconView.setImageResource(R.drawable.study);
			rewardButton.setImageResource(R.drawable.end);
		}else{
			setRightText("");
			iconView.setImageResource(R.drawable.tech_mode);
			rewardButton.setImageResource(R.drawable.start);
		}
		
		setTitleText(getStringById(R.string.reward_title_text));
		registerActionReceiver(new RewardReceiver(this), ResponseCommands.jlmbInfoReply);
		RewardMbEntity reward = (RewardMbEntity) AttributeCache.getEntity(RewardMbEntity.class);
		// A cached reward is drawn at once. The query below is sent whether or not a cached reward
		// existed.
		if(reward != null){
			updateReward(reward);
		}else{
			startTimer(timeoutHandler);
		}
		ImeiPara body = new ImeiPara();
		body.imei = getImei();
		startTimer(timeoutHandler);
		sendRequest(RequestCommands.jlmbQuery, body, null);
	}

	@Override
	protected void onRightClick(View v) {
		showConfirmDialog(getStringById(R.string.reward_hint_sethighspot), getStringById(R.string.btn_set_hight_spot), new RewardSettingsListener(this));
	}
}
