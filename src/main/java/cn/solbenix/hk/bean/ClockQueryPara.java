/*
 * Asks for a device's clock entries, selected by the fl flag.
 */
package cn.solbenix.hk.bean;

public class ClockQueryPara  extends  BaseEntity{
	public String cmdID;
	public String imei;
	public String fl;// 上学与放学状态标识，0-放学,1上学

}
