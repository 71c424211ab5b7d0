package cn.solbenix.hk.bean;

import java.util.ArrayList;

public class FnSetPara  extends  BaseEntity{
	public String cmdID;
	public String imei;
	/**
	 * A list of contact slots to set, each with Index, mobile and picID.
	 */
	public ArrayList<FnSetPara$Fns> fns;
}
