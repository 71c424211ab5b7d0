/*
 * Holds a nickname, two device ids (imei and imeif) and a picture id.
 */
package cn.solbenix.hk.bean;

public class FriendDelPara extends  BaseEntity{

	public String nickName;
	public String imei;
	public String imeif;
	public String picID;

}
