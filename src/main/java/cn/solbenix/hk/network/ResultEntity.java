/*
 * Turns a received message into a ResultEntity. The JSON envelope supplies cmd, id, imei and
 * userID. Its para object is serialized again and then parsed into the class that ConfigProperties
 * maps to the cmd. The byte data is cut into chunks by the multiData lengths. fromPacket hands
 * packets to fromJsonAndBytes, while fromJsonAndVoices takes chunks that are already split.
 * Heartbeat answers keep their envelope but lose paraEntity.
 */
package cn.solbenix.hk.network;

import android.text.TextUtils;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.log.ConfigProperties;
import cn.solbenix.hk.log.JsonUtil;
import cn.solbenix.hk.log.LogUtil;

import java.util.ArrayList;

public class ResultEntity {

	public String cmd;
	public String id;


	public String imei;
	public String userID;

	public BaseEntity paraEntity;
	public String jsonPara;

	private ResultEntity() {
	}

	

	@Override
	public String toString() {
		return "ResultEntity [cmd=" + cmd + ", id=" + id + ", userID="
				+ userID + ", paraEntity=" + paraEntity + ", voiceList="
				+ voiceList + ", jsonPara=" + jsonPara + "]";
	}




	public ArrayList<byte[]> voiceList;


	// 心跳回复不向上传递
	private static BaseEntity filterHeartbeat(BaseEntity paraEntity) {
		// Casts every ans para to AnsEntity. A beat answer returns null, so the caller keeps the
		// entity with paraEntity null.
		AnsEntity ansEntity = (AnsEntity) paraEntity;
		if (ansEntity.recmd.equals("beat")) {
			return null;
		}
		
		return paraEntity;
	}



	/**
	 * A null packet is logged and gives null.
	 */
	public static ResultEntity fromPacket(Packet packet) {

		ResultEntity entity = null;
		if(null==packet)
		{
			LogUtil.logError("ResultEntity->packet==null");
		}
		else
		{
			entity = ResultEntity.fromJsonAndBytes(packet.getJson(), packet.getData());
		}
		return entity;

	}

	/**
	 * Same steps as fromJsonAndBytes, except the chunk list is stored as given instead of being
	 * split from bytes.
	 */
	public static ResultEntity fromJsonAndVoices(
			String commonString, ArrayList<byte[]> byteList) {
		ResultEntity entity = new ResultEntity();
		CommonEntity<?> commonEntity = (CommonEntity<?>) JsonUtil
				.fromJson(commonString, CommonEntity.class);

		String paraString = JsonUtil.toJson(commonEntity.para);
		entity.cmd = commonEntity.cmd;
		entity.jsonPara = paraString;
		entity.id = commonEntity.id;

		entity.imei = commonEntity.imei;
		entity.userID = commonEntity.userID;

		entity.voiceList = byteList;



		try {
			if (!TextUtils.isEmpty(
					paraString)) {
				BaseEntity paraEntity = (BaseEntity) parseEntity(
						commonEntity.cmd,paraString);

				// parseEntity gives null when cmd is null or the JSON parse yields null, and then
				// the whole result is dropped.
				if (paraEntity == null) {
					entity = null;
				} else {
					entity.paraEntity = paraEntity;
					if (commonEntity.cmd.equals("ans")) {
						entity.paraEntity = filterHeartbeat(paraEntity);
					}
				}
			}

		} catch (ClassNotFoundException e) {
			// When the mapped class cannot be loaded, the entity is still returned, with
			// paraEntity unset.
			LogUtil.logError("createResultEntity->" + "没有配解析类名 erorMsg:"
					+ e.getMessage());
		}

		return entity;

	}

	public static ResultEntity fromJsonAndBytes(
			String commonString, byte[] byteData) {
		ResultEntity entity = new ResultEntity();
		CommonEntity<?> commonEntity = (CommonEntity<?>) JsonUtil
				.fromJson(commonString, CommonEntity.class);

		String paraString = JsonUtil.toJson(commonEntity.para);
		entity.cmd = commonEntity.cmd;
		entity.jsonPara = paraString;
		entity.id = commonEntity.id;

		entity.imei = commonEntity.imei;
		entity.userID = commonEntity.userID;

		// multiData from the envelope gives the chunk lengths. With [3, 5] and 8 bytes, the chunks
		// are bytes 0 to 2 and 3 to 7.
		entity.voiceList = splitVoices(commonEntity.multiData, byteData);


		

		try {
			if (!TextUtils.isEmpty(
					paraString)) {
				BaseEntity paraEntity = (BaseEntity) parseEntity(
						commonEntity.cmd,paraString);

				// parseEntity gives null when cmd is null or the JSON parse yields null, and then
				// the whole result is dropped.
				if (paraEntity == null) {
					entity = null;
				} else {
					entity.paraEntity = paraEntity;
					if (commonEntity.cmd.equals("ans")) {
						entity.paraEntity = filterHeartbeat(paraEntity);
					}
				}
			}

		} catch (ClassNotFoundException e) {
			// When the mapped class cannot be loaded, the entity is still returned, with
			// paraEntity unset.
			LogUtil.logError("createResultEntity->" + "没有配解析类名 erorMsg:"
					+ e.getMessage());
		}

		return entity;

	}

	

	/**
	 * The property stored under the cmd key is used as a class name for Class.forName, and the
	 * para JSON is parsed into that class.
	 */
	private static Object parseEntity(String cmd,
			String paraString) throws ClassNotFoundException {

		if(paraString!=null&&cmd!=null)
		{

			String paraClazzName=ConfigProperties.getInstance().getProperty(cmd);
			Class<?> para = Class.forName(paraClazzName);
			return JsonUtil.fromJson(paraString, para);
		}


		return null;
	}

	/**
	 * Returns null when multiData or the data is missing, the data is empty, or the first length
	 * is invalid. Trailing bytes beyond the listed lengths are ignored, and a length of 0 adds an
	 * empty chunk.
	 */
	private static ArrayList<byte[]> splitVoices(ArrayList<Integer> multiData,
			byte[] byteData) {
		ArrayList<byte[]> voiceList = null;
		if (multiData != null && byteData != null && byteData.length > 0) {
			int pos = 0;
			for (Integer i : multiData) {
				// A null, negative or too-large length stops the split, and the chunks already cut
				// are kept. With [3, 6] and 8 bytes, only the first 3-byte chunk survives, because
				// 6 > 8 - 3.
				if (i == null || i < 0 || i > byteData.length - pos) {
					LogUtil.logError("ResultEntity->splitVoices: length out of range " + i);
					break;
				}
				if (voiceList == null) {
					voiceList = new ArrayList<byte[]>();
				}
				byte[] voice = new byte[i];
				for (int j = pos; j < pos + i; j++) {
					voice[j - pos] = byteData[j];
				}
				voiceList.add(voice);
				pos += i;
			}

		}

		return voiceList;
	}

}
