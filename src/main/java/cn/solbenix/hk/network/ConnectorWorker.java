/*
 * Runs on the connect thread: loads the saved host, builds a connector, retries until a session
 * opens, then writes queued requests, and clears the connected flag on any exception.
 */
package cn.solbenix.hk.network;

import cn.solbenix.hk.log.LogUtil;

class ConnectorWorker implements Runnable {

	final LongSocketClient client;

	ConnectorWorker(LongSocketClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			client.switchHost(false);
			client.createConnector();
			client.connectLoop();

			// 进入发送队列 直接发送
			client.writeQueued();

		} catch (Exception e) {
			LogUtil.logError("ConnectorWorker->" + e.getMessage());
			client.connected = false;
		}
	}
}
