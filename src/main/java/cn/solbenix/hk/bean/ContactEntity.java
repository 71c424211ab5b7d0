/*
 * Holds a device's contact list: a cmdID, the imei and an fns list of ContactMsg entries. Each
 * entry carries a mobile number, picture id, FNID, short number, lock and admin flags and a
 * gxName. The fields are public and also have accessors.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;

/**
 * 通讯录设置－返回数据
 * 
 */

public class ContactEntity extends  BaseEntity {

	public String cmdID;
	public String imei;
	public ArrayList<ContactEntity.ContactMsg> fns;

	public static class ContactMsg extends BaseEntity{
	        public String mobile;
	        public String imei;
	        /**
	         * Being an int, id is 0 when never set, while the string fields stay null.
	         */
	        public int id;
	        public String picID;//图像id
	        public String FNID;//讯宝号
	        public String shortNum;//短号

	        /**
	         * isLock and isAdmin are "0"/"1" strings rather than booleans, so test them with
	         * equals.
	         */
	        public String isLock; //是否锁定 0-不锁定,1-锁定
	        public String isAdmin;//是否是管理员: 0-不是,1是
	        public String gxName;

	        public String getFNID() {
	            return FNID;
	        }

	        public int getId() {
	            return id;
	        }

	        public String getImei() {
	            return imei;
	        }

	        public String getIsAdmin() {
	            return isAdmin;
	        }

	        public String getIsLock() {
	            return isLock;
	        }

	        public String getMobile() {
	            return mobile;
	        }

	        public String getPicID() {
	            return picID;
	        }

	        public String getShortNum() {
	            return shortNum;
	        }

	        /**
	         * The parameter fNID differs from the field FNID only in case, so the assignment needs
	         * no this.
	         */
	        public void setFNID(String fNID) {
	            FNID = fNID;
	        }

	        public void setId(int id) {
	            this.id = id;
	        }

	        public void setImei(String imei) {
	            this.imei = imei;
	        }

	        public void setIsAdmin(String isAdmin) {
	            this.isAdmin = isAdmin;
	        }

	        public void setIsLock(String isLock) {
	            this.isLock = isLock;
	        }

	        public void setMobile(String mobile) {
	            this.mobile = mobile;
	        }

	        public void setPicID(String picID) {
	            this.picID = picID;
	        }

	        public void setShortNum(String shortNum) {
	            this.shortNum = shortNum;
	        }

	        @Override
	        public String toString() {
	            return "ContactMsg [mobile=" + mobile + ", imei=" + imei + ", id="
	                    + id + ", picID=" + picID + ", FNID=" + FNID
	                    + ", shortNum=" + shortNum + ", isLock=" + isLock
	                    + ", isAdmin=" + isAdmin + "]";
	        }
	    }
}
