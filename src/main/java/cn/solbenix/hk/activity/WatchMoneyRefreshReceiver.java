package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class WatchMoneyRefreshReceiver extends HKResultReceiver {
	final WatchMoneyActivity activity;

	WatchMoneyRefreshReceiver(WatchMoneyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any result asks the server for the fee list again; the payload is not read.
	 */
	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		activity.requestFees();
	}
}
