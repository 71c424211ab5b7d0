/*
 * Public string fields of a command reply, which subclasses such as BBAddFriendBean inherit along
 * with the toString format.
 */
package cn.solbenix.hk.bean;

public class AnsEntity extends  BaseEntity {

	public String recmd;
	public String cmdID;
	public String status;//0-成功，1-失败
	public String userID;
	public String msg;
	public String imei;
	public String ext;
	public String ext2;
	@Override
	public String toString() {
		return "AnsEntity [recmd=" + recmd + ", cmdID=" + cmdID + ", status="
				+ status + ", userID=" + userID + ", msg=" + msg + ", ext="
				+ ext + ", ext2=" + ext2 + "]";
	}

}
