/*
 * Shows the message of an error answer on the add-friend screen as a toast. The payload must be an
 * AnsEntity.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class AddFriendErrorReceiver extends HKResultReceiver {
	final AddFriendActivity activity;

	AddFriendErrorReceiver(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity resultEntity) {

		AnsEntity ans = (AnsEntity) resultEntity.paraEntity;
		activity.showToast(ans.msg);
	}
}
