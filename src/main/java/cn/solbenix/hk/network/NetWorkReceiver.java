package cn.solbenix.hk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.solbenix.hk.log.LogUtil;

/**
 * 网络监听器
 */
public class NetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 自动重连
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && LoginChecker.isNetworkAvailable(context)) {
			Thread connectThread = LongSocketClient.getInstance().getConnectThread();
			LogUtil.logInfo("拥有网络，唤醒线程");
			try {
				// notifyAll must be called while holding connectThread's monitor, otherwise it throws
				// IllegalMonitorStateException. A null thread fails here too and is only logged.
				synchronized (connectThread) {
					connectThread.notifyAll();
				}
			} catch (Exception e) {
				LogUtil.logError("NetWorkReceiver--->" + e.getMessage());
			}
		}
	}

}
