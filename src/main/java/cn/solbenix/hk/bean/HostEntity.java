/*
 * Holds the main server address url, the backup address urlBak and a userID, each private with a
 * getter and setter. toString quotes all three values.
 */
package cn.solbenix.hk.bean;

/**
 * 服务器地址实体
 * 
 *
 */
public class HostEntity extends BaseEntity {

    private String url;//主服务器地址
    private String urlBak;//备服务器地址
    private String userID;

    public String getUrl() {
        return url;
    }

    public String getUrlBak() {
        return urlBak;
    }

    public String getUserID() {
        return userID;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlBak(String urlBak) {
        this.urlBak = urlBak;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "HostEntity{" +
                "url='" + url + '\'' +
                ", urlBak='" + urlBak + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
