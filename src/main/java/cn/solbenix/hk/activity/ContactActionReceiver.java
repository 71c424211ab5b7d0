/*
 * Result receiver for the contacts page, registered under a tag. It closes the page's dialog on
 * every answer and acts on fnSet, fnDelOne, fnSetOne and userWearDrop replies. For those it stops
 * the timeout and shows the server message. On any status other than "1" it also sends an fnQuery
 * for the checked watch so the contact list is fetched again.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Handles the answer to a contact change and reloads the contacts on
 * success.
 */
class ContactActionReceiver extends HKResultReceiver {

	final ContactsActivity activity;

	ContactActionReceiver(final ContactsActivity activity, final String tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		if (activity.dialog != null)
			activity.dialog.dismiss();
		AnsEntity ansEntity = (AnsEntity) entity.paraEntity;
		// Only these commands stop the timer; answers to others leave it running.
		if (ansEntity.recmd.equals(RequestCommands.fnSet)
				|| ansEntity.recmd.equals(RequestCommands.fnDelOne)
				|| ansEntity.recmd.equals(RequestCommands.fnSetOne) || ansEntity.recmd.equals(RequestCommands.userWearDrop)) {
			activity.onTimeout(activity.timeoutHandler);
			// Status "1" only shows the message; every other status takes the reload path.
			if (ansEntity.status.equals("1")) {
				activity.showToast(ansEntity.msg);
			} else {
				activity.showToast(ansEntity.msg);
				ImeiPara imeiPara = new ImeiPara();
				// When the checked watch has no IMEI, no query is sent and the shown list stays as
				// it was.
				if (HKApplication.getInstance().getCheckWatch().imei != null) {
					imeiPara.imei = HKApplication.getInstance().getCheckWatch().imei;
					activity.sendUploadBytes(RequestCommands.fnQuery, activity.requestTag, imeiPara, null);
				}
			}
		}
	}
}
