/*
 * Shows the family members of the checked watch in a grid. initViews builds an empty list and
 * adapter and then calls loadMembers. loadMembers starts the timeout timer, sends userQuery with
 * the watch's imei and registers MemberFamilyReceiver for userListReply. Any cached entity is
 * shown at once, so the grid is filled before the reply arrives.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.widget.GridView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.MemberListAdapter;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.MemberFamilyEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

import java.util.ArrayList;
import java.util.List;

public class MemberFamilyActivity extends BaseActivity {
	List<MemberFamilyEntity.User> members;
	MemberListAdapter adapter;
	private GridView gridView;
	private LoginEntity.Watch watch;
	
	MemberFamilyEntity family;
	/**
	 * Needs members, adapter and watch set first, which is why initViews calls it last. A null
	 * checked watch fails on watch.imei.
	 */
	private void loadMembers(){
		startTimer(timeoutHandler);
		ImeiPara body = new ImeiPara();
		body.imei = watch.imei;
		sendRequest(RequestCommands.userQuery,body,null);
		registerActionReceiver(new MemberFamilyReceiver(this), ResponseCommands.userListReply);
		// The cache key is this class's full name followed by the entity's simple name, e.g.
		// "cn.solbenix.hk.activity.MemberFamilyActivity" + "MemberFamilyEntity".
		String key = MemberFamilyActivity.class.getName() + MemberFamilyEntity.class.getSimpleName();
    	family = (MemberFamilyEntity) AttributeCache.getEntityByKey(key,MemberFamilyEntity.class);
    	if(family != null){
    		// The list is cleared and refilled in place because the adapter holds this same list
    		// object.
    		members.clear();
    		members.addAll(family.getUsers());
    		adapter.notifyDataSetChanged();
    	}
	}
	

	@Override
	protected void initViews() {
		setTitleText(getStringById(R.string.menu_family_title));
		watch = HKApplication.getInstance().getCheckWatch();
		gridView = (GridView) findViewById(R.id.grid_view_family);
		members = new ArrayList<MemberFamilyEntity.User>();
		adapter = new MemberListAdapter(this, members);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MemberItemClickListener(this));
		loadMembers();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_family);
	}
}
