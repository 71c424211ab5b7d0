package cn.solbenix.hk.bean;

import java.util.List;

public class ClockSetPara  extends  BaseEntity{
	public String cmdID;
	public String imei;
	/**
	 * Marks which set the clocks list is for, using the same 0/1 values as ClockQueryPara.
	 */
	public String fl;//0-放学设置， 1上学设置
	public List<ClockSetPara.Clocks> clocks;

	/**
	 * Has the same fields as ClockListEntity.Clock but does not extend BaseEntity.
	 */
	public static class Clocks{
	        public String index;
	        //0-关闭，1-打开
	        public String enabled;
	        //以秒的格式
	        public String bgTime;
	        //以秒的格式
	        public String edTime;
	        //周1 周2周3周4周5周6周天：周日-周六 1为打开，0为关闭
	        public String weekTag;
	    }
}
