/*
 * Handles a tap on a friend search result by sending a makeFriend request. The tapped row is
 * looked up in the activity's friendList by position. Tapping one's own device only shows a toast.
 */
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
		BBAddFriendBean friend = activity.friendList.get(position);
		if (activity.getImei().equals(friend.getImeiFri())) {  //成为自己好友提示消息
			activity.showToast(activity.getStringById(R.string.add_self));
		} else {
			// The request carries our IMEI plus the friend's IMEI and admin value, copied from the
			// search result.
			BBAddFriendBean request = new BBAddFriendBean();
			request.setImei(activity.getImei());
			request.setImeiFri(friend.getImeiFri());
			request.setAdminFri(friend.getAdminFri());
			activity.sendRequest(RequestCommands.makeFriend, request, null);
		}
	}
}
