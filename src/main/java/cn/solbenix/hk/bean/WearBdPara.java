/*
 * Request carrying cmdID, code, gxName, imei and picID as public strings.
 */
package cn.solbenix.hk.bean;

public class WearBdPara extends BaseEntity {
	public String cmdID;
	public String code;
	public String gxName;
	public String imei;
	public String picID;
}
