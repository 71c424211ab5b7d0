/*
 * Receives result broadcasts for the bind-wait screen but does nothing with them, so every reply
 * is ignored.
 */
package cn.solbenix.hk.activity.account;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class WaitResultReceiver extends HKResultReceiver {
	final BindWaitActivity activity;
	
	WaitResultReceiver(BindWaitActivity aty) {
		activity = aty;
	}
	

	@Override
	public void onResult(Context context, Intent intent,
			ResultEntity resultEntity) {
	}

}
