/*
 * Wraps one outgoing message, a CommonEntity plus optional byte chunks, which toPacket turns into
 * a Packet of JSON text and joined bytes. LongSocketClient queues these objects and writes them to
 * its session. createBeat builds the heartbeat message with the fixed id "103", cmd "beat" and the
 * current account id.
 */
package cn.solbenix.hk.network;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.log.JsonUtil;

import java.util.ArrayList;

public  class OutgoingRequest {

	/**
	 * Both constructors replace this default with the entity they are given.
	 */
	private CommonEntity<BaseEntity> entity = new CommonEntity<BaseEntity>();
	private ArrayList<byte[]> voiceList;
	private String json;
	
	/**
	 * 对象方式
	 */
	public OutgoingRequest(CommonEntity<BaseEntity> entity) {
		this.entity = entity;
	}

	public OutgoingRequest(ArrayList<byte[]> voiceList,
			CommonEntity<BaseEntity> entity) {
		this.voiceList = voiceList;
		this.entity = entity;
	}

	/**
	 * Returns a new array of a followed by b: 3 and 5 bytes give 8. Each call copies everything
	 * joined so far.
	 */
	private byte[] concat(byte[] a, byte[] b) {
		byte[] c = new byte[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	public static OutgoingRequest createBeat() {
		CommonEntity<BaseEntity> entity = new CommonEntity<BaseEntity>();


		entity.id = "103";
		entity.cmd = "beat";
		entity.userID=HKApplication.getInstance().getAccountId();


		
		return new  OutgoingRequest(entity);

	}

	public CommonEntity<BaseEntity> getEntity() {
		return entity;
	}
	
	

	/**
	 * entity JSON takes precedence over json. Data is all chunks joined in list order, so 3 and 5
	 * bytes give 8, and entity.multiData becomes [3, 5] before the JSON is made; with no chunks it
	 * is an empty array.
	 */
	public   Packet toPacket() {
		Packet packet=new Packet();

		byte[] byteData = new byte[0];
		if (voiceList != null && voiceList.size() > 0) {
			int len = 0;
			// Rebuilt on each call, so calling toPacket twice does not double the list.
			entity.multiData = new ArrayList<Integer>();
			for (byte[] chunk : voiceList) {
				len += chunk.length;
				
				byteData = concat(byteData, chunk);
				entity.multiData.add(chunk.length);
			}
		}

		if (entity != null) {
			 
			packet.setJson( JsonUtil.toJson(entity) );
		} else if (json != null) {
			 
			packet.setJson( json);
		}
		packet.setData(byteData);
		return packet;
	}
}
