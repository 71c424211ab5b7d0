/*
 * Result receiver for the feedback post page that hides the loading view for every answer. For
 * userMsg replies it also stops the timeout, logs a fixed marker and shows the server message. It
 * finishes the page only when the status is "0".
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Shows the answer to a posted feedback and closes the page on success.
 */
class FeedbackPostReceiver extends HKResultReceiver {

	final FeedbackActivityPost activity;

	FeedbackPostReceiver(final FeedbackActivityPost activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		// Loading is cancelled for any answer, but the timeout is stopped only for userMsg
		// replies.
		activity.cancelLoading();
		AnsEntity ans = (AnsEntity) entity.paraEntity;
		if (ans.recmd.equals(RequestCommands.userMsg)) {
			activity.onTimeout(activity.timeoutHandler);
			LogUtil.logInfo("反馈");
			if (ans.status.equals("0")) {
				activity.showToast(ans.msg);
				activity.finish();
			} else {
				activity.showToast(ans.msg);
			}
		}
	}
}
