package cn.solbenix.hk.bean;

import java.util.List;

public class ClockListEntity extends BaseEntity {
	public String recmd;
	public String status;
	public String msg;
	public String cmdID;
	public String imei;
	/**
	 * These fl values differ from CfgListEntity.Clock, where 0 means home and 1 school.
	 */
	public String fl;// 上学与放学状态标识，0-放学，1-上学
	public String famAddr;// 家的地址
	public WearSetPara.AdressL famCood;// 家的经纬度
	public String schAddr;// 学校的地址
	public WearSetPara.AdressL schCood;// 学校的经纬度
	public List<ClockListEntity.Clock> clocks;
	public List<CfgListEntity.Cfg> cfgs;

	public static class Clock extends  BaseEntity{
	        /**
	         * Every value, even index and the second counts, is kept as a string.
	         */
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
