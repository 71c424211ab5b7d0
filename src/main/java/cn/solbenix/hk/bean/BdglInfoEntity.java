/*
 * Holds UWID, imei, user name and wearName as public strings.
 */
package cn.solbenix.hk.bean;

public class BdglInfoEntity extends  BaseEntity{

	public String UWID;// 用户名+手表昵称
	public String imei;//imei号
	public String userName;//用户名
	public String wearName;
}
