/*
 * Shows and caches the fee list returned by the server. It stops the timeout, replaces the
 * activity's fee rows with the reply and scrolls to the last row. Then it deletes and rewrites the
 * local fee records for the current account and IMEI.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.FeeListEntity;
import cn.solbenix.hk.bean.FeeListEntity.Fees;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * 话费查询
 */
class WatchMoneyFeeReceiver extends HKResultReceiver {
	final WatchMoneyActivity activity;

	WatchMoneyFeeReceiver(WatchMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		activity.onTimeout(activity.timeoutHandler);// 关闭超时定时设置
		LogUtil.logInfo("话费查询");
		FeeListEntity fees = (FeeListEntity) rs.paraEntity;

		// An empty reply keeps the rows already shown, but the local cache below is still deleted
		// and rewritten.
		if (fees.getFees().size() > 0 ) {
			activity.feeItems.clear();
		}

		for (Fees temp : fees.getFees()) {
			WatchMoneyFeeItem item = new WatchMoneyFeeItem(activity);
			item.setFee(temp);
			item.setKind(0);
			activity.feeItems.add(item);
		}

		activity.adapter.notifyDataSetChanged();
		// Selects the last row, at index size - 1, for example 4 when there are five fees.
		activity.smsListView.setSelection(activity.feeItems.size() - 1);

		// 本地话费缓存
		if (activity.feeDao.deleteFees(activity.account, activity.imei)) {
			// The reply replaces the local copy for this account and device.
			activity.feeDao.insertFees(activity.account, activity.imei,
					fees.getFees());
		}
	}
}
