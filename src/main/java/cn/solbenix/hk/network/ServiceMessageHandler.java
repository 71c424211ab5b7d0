/*
 * Routes messages posted to the service by their what code. 200 carries a ResultEntity, which goes
 * to dispatchMessage along with a flag that is true when no network is connected. 201 and 202
 * broadcast the link-success and link-close actions, and other codes are ignored.
 */
package cn.solbenix.hk.network;

import android.os.Handler;
import android.os.Message;

import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.NetworkUtil;

class ServiceMessageHandler extends Handler {

	private LongSocketService service;

	public ServiceMessageHandler(LongSocketService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			ResultEntity result = (ResultEntity) msg.obj;
			service.dispatchMessage(result,
					!NetworkUtil.isNetworkConnected(service.getApplicationContext()));
			break;
		case 201:
			BroadcastHelper.sendBroadcastAction(MessageKeys.linkSuccess,service);
			break;
		case 202:
			BroadcastHelper.sendBroadcastAction(MessageKeys.linkClose,service);
			break;

		}
	}
}
