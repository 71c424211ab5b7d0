package cn.solbenix.hk.bean;

import java.util.ArrayList;

/**
 * Settings response; fns holds contact entries of type ContactEntity.ContactMsg.
 */
public class SetQueryPara extends BaseEntity {
	public String cmdID;
	public ArrayList<ContactEntity.ContactMsg> fns;
	public String msg;
	public String recmd;
	public String status;
	public String userID;

}
