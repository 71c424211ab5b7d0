/*
 * Shows the outcome of a friendSearch on the add-friend screen. The list is emptied first, so it
 * holds at most the one returned friend.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class AddFriendResultReceiver extends HKResultReceiver {
	final AddFriendActivity activity;

	AddFriendResultReceiver(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity resultEntity) {

		BBAddFriendBean result = (BBAddFriendBean) resultEntity.paraEntity;
		activity.friendList.clear();// 每次都清空一次，保证列表只有一个保存的结果
		// Status "0" adds the friend and shows the tip; any other status toasts the message and
		// hides the tip.
		if (!result.status.equals("0")) {//status:0成功，其他失败
			activity.showToast(result.msg);
			activity.tipText.setVisibility(View.GONE);
		} else {// Adapter接收bean对象represent一个view
			activity.friendList.add(result);
			activity.tipText.setVisibility(View.VISIBLE);
		}
		// The adapter is notified in both branches, so a failed search also empties the shown
		// list.
		activity.adapter.notifyDataSetChanged();
	}
}
