/*
 * Describes a voice message: a date, a user id and name, gxName, a picture id, the target device
 * imei and a duration. All are private strings with getters and setters.
 */
package cn.solbenix.hk.bean;

public class VoicePara extends BaseEntity {
    /**
     * The date is free text; no format is enforced here.
     */
    private String dateStr;
    // 管系名称
    private String gxName;
    // 设备IMEI
    private String imei;
    // 头像ID
    private String picID;
    // 时长
    private String second;
    // 用户ID
    private String userID;
    // 昵称
    private String userName;

    public String getDateStr() {
        return dateStr;
    }

    public String getGxName() {
        return gxName;
    }

    public String getImei() {
        return imei;
    }

    public String getPicID() {
        return picID;
    }

    /**
     * The duration comes back as text, so callers must parse it before doing arithmetic.
     */
    public String getSecond() {
        return second;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setGxName(String gxName) {
        this.gxName = gxName;
    }

    /**
     * Stored as given, with no length or digit check on the imei.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
