package cn.solbenix.hk.network;

import cn.solbenix.hk.log.LogUtil;

class ConnectorWorker implements Runnable {

	final LongSocketClient outerClass;

	ConnectorWorker(LongSocketClient outerClass) {
		this.outerClass = outerClass;
	}

	/**
	 * Order matters: pick the host, build a connector for it, connect, then drain the queue. Any
	 * exception ends this thread and marks the client disconnected.
	 */
	@Override
	public void run() {
		try {
			outerClass.switchHost(false);
			outerClass.createConnector();
			outerClass.connectLoop();

			// 进入发送队列 直接发送
			outerClass.writeQueued();

		} catch (Exception e) {
			LogUtil.logError("ConnectorWorker->" + e.getMessage());
			outerClass.connected = false;
		}
	}
}
