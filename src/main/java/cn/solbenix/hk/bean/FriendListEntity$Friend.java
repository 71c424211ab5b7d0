package cn.solbenix.hk.bean;

/**
 * One friend entry that does not extend BaseEntity. Its fields stay null unless set, and toString
 * prints all four.
 */
public class FriendListEntity$Friend{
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
