/*
 * Handles the product-info reply for the about-watch screen: it stops the loading indicator, shows
 * the ProdInfo, then caches it under the ProdInfo class name plus "AboutWatchActivity".
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.ProdInfo;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class AboutWatchReceiver extends HKResultReceiver {
	final AboutWatchActivity activity;

	AboutWatchReceiver(AboutWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		activity.cancelLoading();
		// The payload must be a ProdInfo; any other type throws ClassCastException here.
		ProdInfo info = (ProdInfo) rs.paraEntity;
		activity.showProdInfo(info);
		// 缓存当前设备信息
		AttributeCache.putEntityByKey(info, ProdInfo.class.getName() + "AboutWatchActivity");
	}
}
