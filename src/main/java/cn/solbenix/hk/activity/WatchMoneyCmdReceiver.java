/*
 * Receives the answer to a fee or data-usage query command sent to the watch. It stops the request
 * timeout and logs the answer. An opt answer is then matched to the last sent command.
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
 * 发送话费查询或者流量查询指令
 */
class WatchMoneyCmdReceiver extends HKResultReceiver {
	final WatchMoneyActivity activity;

	WatchMoneyCmdReceiver(WatchMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Context context, Intent intent, ResultEntity rs) {
		activity.onTimeout(activity.timeoutHandler);// 关闭超时定时设置
		LogUtil.logInfo("话费查询或者流量指令发送");
		AnsEntity ans = (AnsEntity) rs.paraEntity;
		
		if (ans.recmd.equals(RequestCommands.opt)) {
			// cmdID is compared with the string form of lastOptTime, so a lastOptTime of 1500
			// matches only cmdID "1500".
			if (ans.cmdID.equals(String.valueOf(activity.lastOptTime))) {
				if (ans.status.equals("0")) {
				}
			}
		}
	}
}
