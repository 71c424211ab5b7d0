package cn.solbenix.hk.bean;

import java.util.ArrayList;

/**
 * 通讯录设置－返回数据
 * 
 */

public class ContactEntity extends  BaseEntity {

	public String cmdID;
	public String imei;
	/**
	 * Holds one entry per contact and is null when no list was assigned.
	 */
	public ArrayList<ContactEntity$ContactMsg> fns;
}
