/*
 * Result receiver for the feedback page that stops the timeout, logs a fixed marker and shows the
 * server message for any answer, without checking its command.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Shows the answer to a submitted feedback.
 */
class FeedbackReceiver extends HKResultReceiver {

	final FeedBackActivity activity;

	FeedbackReceiver(final FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity entity) {
		activity.onTimeout(activity.timeoutHandler);
		LogUtil.logInfo("反馈");
		AnsEntity ans = (AnsEntity) entity.paraEntity;
		// Both status branches show the same message, and the page stays open in either case.
		if (ans.status.equals("0")) {
			activity.showToast(ans.msg);
		} else {
			activity.showToast(ans.msg);
		}
	}
}
