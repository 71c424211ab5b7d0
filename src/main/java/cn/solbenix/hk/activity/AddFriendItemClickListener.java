package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.AddFriendAdapter;
import cn.solbenix.hk.adapter.OnFriendClickListener;
import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.network.RequestCommands;

class AddFriendItemClickListener implements OnFriendClickListener {
	final AddFriendActivity activity;

	AddFriendItemClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendClick(AddFriendAdapter.FriendViewHolder holder, int position) {//个人信息点击实现了AddFriendAdapter的接口
		BBAddFriendBean tmppos = activity.friendList.get(position);
		// Choosing one's own device only shows a notice and sends nothing.
		if (activity.getImei().equals(tmppos.getImeiFri())) {  //成为自己好友提示消息
			activity.showToast(activity.getStringById(R.string.add_self));
		} else {
			// The request pairs this device's IMEI with the chosen result's IMEI and its admin
			// field.
			BBAddFriendBean beAdminFriend = new BBAddFriendBean();
			beAdminFriend.setImei(activity.getImei());
			beAdminFriend.setImeiFri(tmppos.getImeiFri());
			beAdminFriend.setAdminFri(tmppos.getAdminFri());
			activity.sendRequest(RequestCommands.makeFriend, beAdminFriend, null);
		}
	}
}
