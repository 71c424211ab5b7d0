/*
 * Keeps one shared client that holds a long-lived MINA socket session and writes queued requests
 * over it. The send methods build a CommonEntity, and each path that sends ends in sendEntity and
 * putRequest, which put an OutgoingRequest on a static blocking queue. ConnectorWorker calls
 * switchHost, createConnector, connectLoop and writeQueued in that order, because the connector
 * needs host and port and the queue can only be drained once a session exists. The connected flag
 * is shared between the connect thread and callers, and reconnect empties the queue before it
 * either closes the session or starts a new connect thread.
 */
package cn.solbenix.hk.network;

import android.text.TextUtils;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.PrefsUtil;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.MdcInjectionFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class LongSocketClient {

	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static LongSocketClient instance;
	/**
	 * Counts connect attempts since the last success or host switch. It is raised before each
	 * attempt, so failures 1 and 2 only retry, and failure 3 gives 3 > 2, which resets it and
	 * switches host.
	 */
	private int retryCount = 0;


	/**
	 * Package-private so ConnectorWorker can clear it. The loops in connectLoop and writeQueued
	 * run on it, and startConnectThread and reconnect set it false to stop them.
	 */
	boolean connected = false;

	private NioSocketConnector connector;
	private IoSession session;
	private IoHandler handler;
	private Thread connectThread;
	private String host;
	private int port;

	/**
	 * 3 * 60 * 1000 = 180000 milliseconds, three minutes.
	 */
	public static int timeoutMillis = 3 * 60 * 1000;
	/**
	 * Static and unbounded, so put does not wait for space and requests stay queued until
	 * writeQueued takes them or reconnect clears them.
	 */
	private static final BlockingQueue<OutgoingRequest> requestQueue = new LinkedBlockingQueue<OutgoingRequest>();

	private LongSocketClient() {
	}

	public static LongSocketClient getInstance() {
		if (instance == null) {
			instance = new LongSocketClient();

		}
		return instance;
	}

	/**
	 * With network and isDelay true, sleeps 10 seconds before the next attempt. Without network,
	 * it waits on connectThread's monitor whatever isDelay is, and stays there until that monitor
	 * is notified or the thread is interrupted. The interrupt surfaces as InterruptedException.
	 * connectThread must be non-null here.
	 */
	private void waitForNetwork(Boolean isDelay) throws InterruptedException {
		Boolean hasNetwork = LoginChecker.isNetworkAvailable(HKApplication.getInstance());
		if(isDelay&&hasNetwork) Thread.sleep(10000);
		else if (!hasNetwork) {
			synchronized (connectThread) {
				LogUtil.logInfo("没有网络，线程被阻塞");
				connectThread.wait();
				LogUtil.logInfo("拥有网络，线程被唤醒");
			}
		}
	}

	/**
	 * host_index 0 selects the keys "host"/"post" and 1 selects "host_1"/"post_1", with
	 * ServerConfig values as defaults. When isSwitchBackup is true, the stored index is flipped
	 * first and the other pair is loaded; when false, the current pair is reloaded. Any other
	 * stored index leaves host and port as they were.
	 */
	void switchHost(boolean isSwitchBackup) {

		int index = (Integer) PrefsUtil.get(HKApplication.getInstance(), "host_index", 0);

		if (isSwitchBackup) {
			if (index == 1) {
				LogUtil.logInfo("切换到服务器1....");
				PrefsUtil.put(HKApplication.getInstance(), "host_index", 0);
				host = (String) PrefsUtil.get(HKApplication.getInstance(), "host", ServerConfig.serverIp);
				port = (Integer) PrefsUtil.get(HKApplication.getInstance(), "post", ServerConfig.serverPort);

			} else if (index == 0) {
				LogUtil.logInfo("切换到服务器2....");
				PrefsUtil.put(HKApplication.getInstance(), "host_index", 1);
				host = (String) PrefsUtil.get(HKApplication.getInstance(), "host_1", ServerConfig.backupServerIp);
				port = (Integer) PrefsUtil.get(HKApplication.getInstance(), "post_1", ServerConfig.backupServerPort);

			}
		} else {
			if (index == 0) {
				LogUtil.logInfo("切换到服务器1....");
					host = (String) PrefsUtil.get(HKApplication.getInstance(), "host", ServerConfig.serverIp);
					port = (Integer) PrefsUtil.get(HKApplication.getInstance(), "post", ServerConfig.serverPort);
				
			} else if (index == 1) {
				LogUtil.logInfo("切换到服务器2....");
					host = (String) PrefsUtil.get(HKApplication.getInstance(), "host_1", ServerConfig.backupServerIp);
					port = (Integer) PrefsUtil.get(HKApplication.getInstance(), "post_1", ServerConfig.backupServerPort);
				
			}
		}
	}

	private void startConnectThread() {
		try {
			// Cleared before the old thread is interrupted, so that thread's writeQueued loop ends
			// after its current take.
			connected = false;

			if (connectThread != null && connectThread.isAlive()) {
				LogUtil.logError("中断线程");
				// The old thread sees this at its next Thread.interrupted check or while it sleeps
				// or waits in waitForNetwork.
				connectThread.interrupt();
			}
			connectThread = new Thread(new ConnectorWorker(this));
			
			connectThread.start();
		} catch (Exception e) {
			connected = false;
			LogUtil.logError("connect->" + e.getMessage());
		}
	}

	/**
	 * Disposes the previous connector so a host switch does not leave one open. Uses the current
	 * host and port, so switchHost must have run first.
	 */
	final void createConnector() {
		if (connector != null && !connector.isDisposed()) {
			connector.dispose();
		}

		
		connector = new  NioSocketConnector();
		connector.getFilterChain().addLast("mdc", new MdcInjectionFilter()); // 设置日志IP
		// 10240000 bytes, about 10 MB, for both socket buffers.
		connector.getSessionConfig().setReceiveBufferSize(10240000);
		connector.getSessionConfig().setSendBufferSize(10240000);
		// Idle time is 180 seconds, matching the heartbeat request interval below.
		connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 180);
		connector.getSessionConfig().setKeepAlive(true);
		connector.getSessionConfig().setSoLinger(0);

		connector.getSessionConfig().setTcpNoDelay(true);

		connector.setConnectTimeoutMillis(30000L);// 连接超时时间30s
		connector.setConnectTimeoutCheckInterval(30000L);
		connector.setDefaultRemoteAddress(new InetSocketAddress(host, port));

		HeartbeatMessageFactory heartbeatMessageFactory = new HeartbeatMessageFactory();
		// When reading has been idle, the filter sends a heartbeat from HeartbeatMessageFactory,
		// and CLOSE closes the session if no answer comes within the request timeout.
		KeepAliveFilter heartbeatFilter = new KeepAliveFilter(heartbeatMessageFactory,//
				IdleStatus.READER_IDLE, KeepAliveRequestTimeoutHandler.CLOSE);

		// Idle events are consumed by the filter and not passed on to the handler.
		heartbeatFilter.setForwardEvent(false);
		heartbeatFilter.setRequestInterval(180);// 180秒请求心跳
		heartbeatFilter.setRequestTimeout(5);// 5秒无反馈超时

		connector.getFilterChain().addLast("codec",

				new ProtocolCodecFilter(new MessageCodecFactory()));

		// Added after codec, so heartbeat messages this filter writes pass through the codec on
		// their way out.
		connector.getFilterChain().addLast("heart", heartbeatFilter);

		// The handler is applied only if setHandler was called before the connector was built.
		if (handler != null) {
			connector.setHandler(handler);
		}

	}

	@SuppressWarnings("deprecation")
	final void connectLoop() throws InterruptedException {
		if (connector != null) {

			ConnectFuture future;
			connected = false;
			LogUtil.logInfo("正在链接网络。。。");
			while (!connected) {
				// Thread.interrupted also clears the flag, so the caller sees no interrupt
				// afterwards.
				if (Thread.interrupted()) {
					return;
				}
				// 无网络时阻塞，直到网络恢复
				waitForNetwork(false);
				retryCount++;
				// awaitUninterruptibly ignores interrupts, so a stop request is only noticed at
				// the next loop check or in waitForNetwork.
				future = connector.connect().awaitUninterruptibly();


				if (future.isConnected()) {
					retryCount = 0;
					session = future.getSession();
					connected = true;
					LogUtil.logInfo("连接上服务器...." + Thread.currentThread()+"-->Host:"+host+"  port:"+port);

				} else {
					LogUtil.logError("未连接上,等待链接...." + Thread.currentThread()+"-->Host:"+host+"  port:"+port);
					waitForNetwork(true);

					if (retryCount > 2) {
						retryCount = 0;

						// 不断尝试切换
						switchHost(true);

						// 重建
						createConnector();

					}

				}

			} // end of while
		}

	}

	/**
	 * With chunks of 3 and 5 bytes, multiData becomes [3, 5]. A null or empty list leaves
	 * multiData as it was.
	 */
	public void sendEntity(CommonEntity<BaseEntity> entity,
						   ArrayList<byte[]> voices) {
		OutgoingRequest request = new OutgoingRequest(voices, entity);
		if(voices!=null&&voices.size()>0)
		{
			entity.multiData=new ArrayList<Integer>();
			for(byte[] chunk: voices)
			{
				entity.multiData.add(chunk.length);
			}
		}
		putRequest(request);
	}

	/**
	 * 用户发送请求进入请求发送队列，由发送器不断发送
	 *
	 * @param request
	 */
	public void putRequest(OutgoingRequest request) {
		try {
			requestQueue.put(request);
		} catch (InterruptedException e) {
			LogUtil.logError("LongSocket->putRequest:" + e.getMessage());
			// The connect thread is interrupted only while connected.
			if (this.connected) {

				connectThread.interrupt();
			}
		}
	}

	public void send(String cmd, BaseEntity para, byte[] data) {
		sendWithData(cmd, null, para, data);
	}

	public void sendCommand(String cmd, String requestId, BaseEntity para,
			ArrayList<byte[]> byteList) {
		// Nothing is sent without an account id. A null requestId becomes the current time in
		// milliseconds.
		String uid = HKApplication.getInstance().getAccountId();

		if (!TextUtils.isEmpty(uid)) {
			if (requestId == null) {
				buildAndSend(cmd, uid, System.currentTimeMillis() + "", para,
						byteList);
			} else {
				buildAndSend(cmd, uid, requestId, para, byteList);

			}

		}
	}

	/**
	 * 发送普通格式
	 *
	 * @param cmd
	 * @param requestId
	 * @param para
	 * @param data
	 */
	public void sendWithData(String cmd, String requestId, BaseEntity para,
			byte[] data) {
		ArrayList<byte[]> byteList = null;
		// A single array becomes a one-element list, and null data means no chunks.
		if (data != null) {
			byteList = new ArrayList<byte[]>();
			byteList.add(data);
		}
		sendCommand(cmd, requestId, para, byteList);
	}

	/**
	 * Unlike sendCommand, this queues even without a user id. An empty userID only leaves
	 * entity.userID unset.
	 */
	public void buildAndSend(String cmd, String userID, String id,
			BaseEntity para, ArrayList<byte[]> byteList) {
		CommonEntity<BaseEntity> entity = new CommonEntity<BaseEntity>();
		entity.cmd = cmd;
		entity.para = para;
		entity.id = id;

		if (!TextUtils.isEmpty(userID)) {
			entity.userID = userID;
		}

		sendEntity(entity, byteList);
	}

	public void setHandler(IoHandler handler) {
		this.handler = handler;
	}

	public void reconnect() {
		// Pending requests are dropped, not carried over to the new connection.
		if (!requestQueue.isEmpty()) {
			requestQueue.clear();
		}
		LogUtil.logError("重新连接");
		this.connected = false;
		// An open session is closed at once, and no connect thread is started here. A new thread
		// starts only when the session is null or already closing.
		if (session != null && !session.isClosing()) {
			LogUtil.logError("断开连接");
			session.close(true);

		} else if (session == null || session.isClosing()) {
			LogUtil.logDebug("已经是断开的");
			startConnectThread();
		}
		System.gc();
	}

	public void sendWithTimestamp(String cmd, String userID, BaseEntity para,
			ArrayList<byte[]> voices) {
		// The id is the current time in milliseconds, and userID comes from the caller instead of
		// the account.
		buildAndSend(cmd, userID, System.currentTimeMillis() + "", para, voices);
	}

	
	/**
	 * Requests queued since the connection came up (reconnect clears older ones) are written in
	 * order. take blocks, so a lost connection is noticed only after the next request arrives.
	 */
	public void writeQueued() throws InterruptedException
	{
		while (this.connected) {
			if (Thread.interrupted()) {
				return;
			}
			OutgoingRequest request = requestQueue.take();
			session.write(request);

		}
	}
	
	public Boolean getConnected() {
		return connected;
	}

	public Thread getConnectThread() {
		return connectThread;
	}

	public IoSession getSession() {
		return session;
	}

}
