/*
 * Handles the friend-list query result for BBFriendActivity. It cancels the pending timeout,
 * replaces the activity's friends with the returned ones and rebinds the list view. It then
 * rewrites the stored copy for the current token and IMEI, and shows a placeholder image behind
 * the list when it is empty.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.FriendListAdapter;
import cn.solbenix.hk.bean.FriendListEntity;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class FriendListReceiver extends HKResultReceiver {
	FriendListReceiver(final BBFriendActivity activity) {
		this.activity = activity;
	}
	final BBFriendActivity activity;

	@Override
	public void onResult(Context context, Intent intent, ResultEntity result) {

		activity.onTimeout(activity.timeoutHandler);
		LogUtil.logInfo("获取宝贝朋友");
		// Clearing before addAll makes the reply replace the list instead of appending to it. The
		// cast below assumes paraEntity holds a FriendListEntity.
		activity.friends.clear();
		FriendListEntity entity = (FriendListEntity) result.paraEntity;
		activity.friends.addAll(entity.getFriends());
		activity.listView.setAdapter(new FriendListAdapter(activity, activity.friends));
		// New rows are inserted only if deleteFriends returns true. Otherwise nothing is written
		// for this reply.
		if (activity.friendRepo.deleteFriends(activity.token, activity.imei)) {
			activity.friendRepo.insertFriends(activity.token, activity.imei, entity.getFriends());
		}
		// An empty result, for example zero friends, gets the friend_def drawable; any other count
		// clears the background to transparent.
		if (activity.friends.size() == 0) {
			activity.listView.setBackgroundResource(R.drawable.friend_def);
		} else {
			activity.listView.setBackgroundColor(Color.TRANSPARENT);
		}

	}
}
