/*
 * Holds one key/value attribute tied to a user and a device. The fields are private, each has a
 * getter and setter, and toString prints all four.
 */
package cn.solbenix.hk.bean;

public class AttributeBean{

    private  String userID;
    private  String imei;
    private  String key;
    private  String value;

    public AttributeBean() {
    }

    /**
     * Arguments are taken in the order userID, imei, key, value. The no-arg constructor above
     * leaves all four null, for filling through the setters.
     */
    public AttributeBean(String userID, String imei, String key, String value) {
        this.userID = userID;
        this.imei = imei;
        this.key = key;
        this.value = value;
    }

    public String getImei() {
        return imei;
    }

    public String getKey() {
        return key;
    }

    public String getUserID() {
        return userID;
    }

    public String getValue() {
        return value;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AttributeBean [userID=" + userID +
                ", imei=" + imei +
                ", key=" + key +
                ", value=" + value +
                "]";
    }
}
