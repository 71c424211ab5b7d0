/*
 * Filters broadcasts before subclasses see them. onReceive looks the payload up in the application
 * cache by action, drops it when it is absent, and otherwise hands it to onResult. A receiver
 * built without a tag accepts every cached result for its action.
 */
package cn.solbenix.hk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.HKApplication;

/**
 * Base of the reply receivers: takes the ResultEntity that BroadcastHelper.sendResultBroadcast
 * cached under the broadcast's action. With a tag, only replies whose id equals the tag get through.
 */
public abstract class HKResultReceiver extends BroadcastReceiver {
	private String tag;

	public HKResultReceiver() {
	}

	public HKResultReceiver(String tag) {
		this.tag = tag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ResultEntity result = (ResultEntity) HKApplication.getInstance().getCache(intent.getAction());
		// A set tag never matches a result whose id is null.
		if (result == null || (tag != null && !tag.equals(result.id))) {
			return;
		}
		onResult(context, intent, result);
	}

	public abstract void onResult(Context context, Intent intent, ResultEntity result);
}
