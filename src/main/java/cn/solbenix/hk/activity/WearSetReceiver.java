/*
 * Result receiver on BBInformationActivity for answer replies, and only a wearSet answer acts. It
 * ends the loading state, shows the server's message, clears the right title text and starts a
 * wearSearch for the signed-in account. Each wearSet answer is therefore followed by one
 * wearSearch request.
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
 * Handles the answer to the wear settings request and then requests the
 * watch list again.
 */
class WearSetReceiver extends HKResultReceiver {

	final BBInformationActivity activity;

	WearSetReceiver(final BBInformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		// paraEntity must be an AnsEntity, or the cast throws. A null recmd throws on equals.
		AnsEntity ans = (AnsEntity) entity.paraEntity;
		// Answers to other commands are ignored, and the loading state is left as it is.
		if (ans.recmd.equals(RequestCommands.wearSet)) {
			activity.cancelLoading();
			activity.showToast(ans.msg);
			// Clearing the right text removes the submit label until a pick listener sets it
			// again.
			activity.setRightText("");
			// Only userid is set here; imei is not filled in.
			ImeiPara imeiPara = new ImeiPara();
			imeiPara.userid = HKApplication.getInstance().getAccountId();
			// Requests the watch list again by account, so the stored watches follow the new
			// settings.
			activity.sendRequest(RequestCommands.wearSearch, imeiPara, null);
		}
	}
}
