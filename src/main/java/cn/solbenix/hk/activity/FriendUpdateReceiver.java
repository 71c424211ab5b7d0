/*
 * Reacts to the server's answer for a friend update or delete. After clearing the timeout it shows
 * the server's message and then asks for the friend list again, so FriendListReceiver redraws it
 * with fresh data.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

class FriendUpdateReceiver extends HKResultReceiver {

	FriendUpdateReceiver(final BBFriendActivity activity) {
		this.activity = activity;
	}
	final BBFriendActivity activity;

	@Override
	public void onResult(Context context, Intent intent, ResultEntity result) {
		activity.onTimeout(activity.timeoutHandler);
		AnsEntity entity = (AnsEntity) result.paraEntity;
		// The update command is matched by a literal string while the delete uses the
		// RequestCommands constant. In both cases either status shows the same server message.
		if (entity.recmd.equals("friendUpt")) {
			if (entity.status.equals("0")) {
				activity.showToast(entity.msg);
			} else {
				activity.showToast(entity.msg);
			}

		} else if (entity.recmd.equals(RequestCommands.friendDel)) {
			if (entity.status.equals("0")) {
				activity.showToast(entity.msg);
			} else {
				activity.showToast(entity.msg);
			}

		} else {
			// Answers for any other command return here, before the reload, so they never trigger
			// a friendQuery request.
			return;
		}

		// Reload the friend list after a change
		ImeiPara para = new ImeiPara();
		para.imei = activity.imei;
		activity.sendRequest(RequestCommands.friendQuery, para, null);
	}
}
