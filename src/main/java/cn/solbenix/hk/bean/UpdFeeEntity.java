/*
 * Holds a user id and an sms text, with getters, setters and a debug string of both.
 */
package cn.solbenix.hk.bean;

public class UpdFeeEntity extends BaseEntity {

	private String userID;
	/**
	 * The text is kept as given; nothing here checks its length or content.
	 */
	private String smsTxt;

	public String getSmsTxt() {
		return smsTxt;
	}

	public String getUserID() {
		return userID;
	}

	public void setSmsTxt(String smsTxt) {
		this.smsTxt = smsTxt;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return "UpdFeeEntity [userID=" + userID + ", smsTxt=" + smsTxt + "]";
	}

}
