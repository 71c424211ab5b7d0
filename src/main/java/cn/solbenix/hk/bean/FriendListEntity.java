/*
 * Reply holding cmdID, recmd, status, msg, userID and a list of Friend entries. Each Friend has an
 * imei, nickname, picture id and mobile number. Every field is private and is reached through
 * getters and setters.
 */
package cn.solbenix.hk.bean;

import java.util.List;

/**
 * 好友列表
 * 
 */

public class FriendListEntity extends BaseEntity {

	private String cmdID;
	private String recmd;
	private String status;
	private String msg;
	private String userID;
	/**
	 * setFriends stores the passed list reference itself, and getFriends returns that same list,
	 * which is null until set.
	 */
	private List<FriendListEntity.Friend> friends;


	public String getCmdID() {
		return cmdID;
	}
	public List<FriendListEntity.Friend> getFriends() {
		return friends;
	}
	public String getMsg() {
		return msg;
	}
	public String getRecmd() {
		return recmd;
	}
	public String getStatus() {
		return status;
	}
	public String getUserID() {
		return userID;
	}
	public void setCmdID(String cmdID) {
		this.cmdID = cmdID;
	}
	public void setFriends(List<FriendListEntity.Friend> friends) {
		this.friends = friends;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRecmd(String recmd) {
		this.recmd = recmd;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Unlike the outer class, Friend does not extend BaseEntity and does override toString.
	 */
	public static class Friend{
	        private String imei;
	        private String nickName; //好友的昵称
	        private String picID;
	        private String mobile;

	        public String getImei() {
	            return imei;
	        }
	        public String getMobile() {
	            return mobile;
	        }
	        public String getNickName() {
	            return nickName;
	        }
	        public String getPicID() {
	            return picID;
	        }
	        public void setImei(String imei) {
	            this.imei = imei;
	        }
	        public void setMobile(String mobile) {
	            this.mobile = mobile;
	        }
	        public void setNickName(String nickName) {
	            this.nickName = nickName;
	        }
	        public void setPicID(String picID) {
	            this.picID = picID;
	        }
	        @Override
	        public String toString() {
	            return "Friend [imei=" + imei + ", nickName=" + nickName
	                    + ", picID=" + picID + ", mobile=" + mobile + "]";
	        }
	    }
}
