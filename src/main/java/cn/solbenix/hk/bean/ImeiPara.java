/*
 * Bundles imei, key, userid, date, cmdID and offlineID as public strings.
 */
package cn.solbenix.hk.bean;

public class ImeiPara extends BaseEntity {
	public String imei;
	public String key;
	public String userid;
	public String date;
	public String cmdID;
	public String offlineID;// 离线包队列消息播放：0-不播放，否则，播放
}
