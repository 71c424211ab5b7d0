package cn.solbenix.hk.bean;

import java.util.List;

public class ClockSetPara  extends  BaseEntity{
	public String cmdID;
	public String imei;
	/**
	 * Marks which set the clocks list is for, using the same 0/1 values as ClockQueryPara.
	 */
	public String fl;//0-放学设置， 1上学设置
	public List<ClockSetPara$Clocks> clocks;
}
