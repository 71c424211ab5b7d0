/*
 * Sends a device's list of Fns entries, each an Index, mobile number and picture id.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;

public class FnSetPara  extends  BaseEntity{
	public String cmdID;
	public String imei;
	public ArrayList<FnSetPara.Fns> fns;

	public static class Fns{
	        public String Index;
	        public String mobile;
	        public String picID;
	    }
}
