/*
 * Handles the server answer to a contact save. It stops the request timeout, and for fnSet or
 * fnSetOneNew answers shows the message as a toast.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

class AddContactReceiver extends HKResultReceiver {

	final AddContactActivity activity;

	AddContactReceiver(AddContactActivity activity, String tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		// Stops the timer that AddContactSubmitListener starts before sending.
		activity.onTimeout(activity.timeoutHandler);
		AnsEntity ans = (AnsEntity) rs.paraEntity;

		if (ans.recmd.equals(RequestCommands.fnSet) || ans.recmd.equals(RequestCommands.fnSetOneNew)) {
			activity.onTimeout(activity.timeoutHandler);
			// Status "1" leaves the screen open; any other status finishes it, and the toast is
			// shown either way.
			if (ans.status.equals("1")) {
				activity.showToast(ans.msg);
			} else {
				activity.finish();
				activity.showToast(ans.msg);
			}
		}
	}

}
