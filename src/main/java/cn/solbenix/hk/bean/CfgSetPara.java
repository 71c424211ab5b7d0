package cn.solbenix.hk.bean;

import java.util.ArrayList;

/**
 * 主页：配置参数设置命令
 *
 */
public class CfgSetPara  extends  BaseEntity{
	public String imei;
	public String cmdID;
	/**
	 * Sends key/value pairs only, without the enabled flag that CfgListEntity.Cfg has.
	 */
	public ArrayList<CfgSetPara.Cfgs> cfgs;

	@Override
	public String toString() {
		return "CfgSetPara [cmdID=" + cmdID + ", imei=" + imei +  ", cfgs=" + cfgs
				+ "]";
	}

	/**
	 * A plain key/value pair; unlike most beans here it does not extend BaseEntity.
	 */
	public static class Cfgs{
	        public String key;
	        public String value;
	    }
}
