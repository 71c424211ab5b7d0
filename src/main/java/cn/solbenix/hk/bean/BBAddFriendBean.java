/*
 * Adds to the AnsEntity reply fields a set of paired values: picture id, mobile and admin for one
 * side, and a matching field with the Fri suffix for the other. It also holds the other side's
 * imeiFri, wearNameFri and a ztID. The fields are private and are reached through plain getters
 * and setters.
 */
package cn.solbenix.hk.bean;

public class BBAddFriendBean  extends AnsEntity{
    private String imeiFri;
    private String picID;
    private String picIDFri;
    private String wearNameFri;
    private String mobile;
    private String mobileFri;
    private String adminFri;
    private String admin;
    private String ztID;

    public String getAdmin() {
        return admin;
    }

    public String getAdminFri() {
        return adminFri;
    }

    /**
     * There is no imei field declared here, so getImei and setImei read and write the public imei
     * inherited from AnsEntity. Direct field access and these accessors therefore see one shared
     * value.
     */
    public String getImei() {
        return imei;
    }

    public String getImeiFri() {
        return imeiFri;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileFri() {
        return mobileFri;
    }

    public String getPicID() {
        return picID;
    }

    public String getPicIDFri() {
        return picIDFri;
    }

    public String getWearNameFri() {
        return wearNameFri;
    }

    public String getZtID() {
        return ztID;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAdminFri(String adminFri) {
        this.adminFri = adminFri;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiFri(String imeiFri) {
        this.imeiFri = imeiFri;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileFri(String mobileFri) {
        this.mobileFri = mobileFri;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public void setPicIDFri(String picIDFri) {
        this.picIDFri = picIDFri;
    }

    public void setWearNameFri(String wearNameFri) {
        this.wearNameFri = wearNameFri;
    }

    public void setZtID(String ztID) {
        this.ztID = ztID;
    }

    /**
     * Prints imei and this class's own fields, but none of the other AnsEntity fields such as
     * status or msg.
     */
    @Override
    public String toString() {
        return "BBAddFriendBean{" +
                "imei='" + imei + '\'' +
                ", imeiFri='" + imeiFri + '\'' +
                ", picID='" + picID + '\'' +
                ", picIDFri='" + picIDFri + '\'' +
                ", wearNameFri='" + wearNameFri + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileFri='" + mobileFri + '\'' +
                ", adminFri='" + adminFri + '\'' +
                ", admin='" + admin + '\'' +
                ", ztID='" + ztID + '\'' +
                '}';
    }
}
