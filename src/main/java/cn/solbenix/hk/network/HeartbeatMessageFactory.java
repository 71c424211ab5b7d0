/*
 * Feeds MINA's keep-alive filter: on idle it supplies a beat request only while the application
 * reports a logged-in state, and it recognises outgoing beat requests and bodiless ans replies as
 * heartbeat traffic. No state is kept here; login status and the cache belong to the shared
 * application instance.
 */
package cn.solbenix.hk.network;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.log.LogUtil;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 心跳包工厂，用于维持一个长线的Session连接。
 *
 */
public class HeartbeatMessageFactory implements KeepAliveMessageFactory{

	/**用于向服务器发送心跳包，未登录时返回null
	 * @param session  该Session的IoSession
	 * @return	心跳包
	 */
	@Override
	public Object getRequest(IoSession session) {
		LogUtil.logInfoByClass(getClass(),"-----》getRequest");
		Object beat =null;

		// A null return makes the keep-alive filter send nothing, so no beat goes out before
		// login.
		if (HKApplication.getInstance().isLogin()){
			beat = OutgoingRequest.createBeat();
		}
		// The cache is cleared on every call, including when no beat is returned.
		HKApplication.getInstance().clearCache();
		return beat;
	}
	
	
	

	/**用于处理服务端心跳包的回复，直接返回收到的消息
	 * @param session
	 * @param message  心跳包回复信息
	 * @return	心跳包回复信息
	 */
	@Override
	public Object getResponse(IoSession session, Object message) {
		LogUtil.logInfoByClass(getClass(),"-----》getResponse");
		return message;
	}


	/**判断一个消息是否为心跳请求包
	 * @param session
	 * @param message
	 * @return	是否为心跳请求包
	 */
	@Override
	public boolean isRequest(IoSession session, Object message) {
		if (message instanceof OutgoingRequest) {
			OutgoingRequest request=(OutgoingRequest)message;
			if (request.getEntity().cmd.equals("beat")) {
				LogUtil.logInfoByClass(getClass(),"-----》isRequest:->"+true);
				return true;
			}
		}
			LogUtil.logInfoByClass(getClass(),"-----》isRequest:->"+false);
		return false;
	}

	/**判断一个返回包是否是心跳包的回复包
	 * @param session 该Session的IoSession
	 * @param message 心跳包回复消息
	 * @return 是否包为心跳包回复包
	 */
	@Override
	public boolean isResponse(IoSession session, Object message) {
		LogUtil.logInfoByClass(getClass(),"-----》isResponse");
		if(message instanceof ResultEntity){
			ResultEntity resultEntity = (ResultEntity)message;
			// Only an answer with no parameter entity counts as a heartbeat reply; an answer that
			// carries an entity is not matched here.
			if(resultEntity.cmd.equals(ResponseCommands.answer)
					&& (AnsEntity) resultEntity.paraEntity == null){
				LogUtil.logInfoByClass(getClass(),"-----》isResponse:->"+true);

				return true;
			}
		}
		LogUtil.logInfoByClass(getClass(),"-----》isResponse:->"+false);
		return false;
	}



}
