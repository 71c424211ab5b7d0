/*
 * Pairs one device imei with the list of users linked to it, where each user carries a gxName, a
 * picID and a userID. The fields are private, so access goes only through the getters and setters.
 */
package cn.solbenix.hk.bean;

import java.util.List;

public class MemberFamilyEntity extends BaseEntity {
    private String imei;
    /**
     * The setter stores this reference and the getter returns it, with no copy made.
     */
    private List<User> users;

    /**
     * A linked user entry; unlike the outer class, it does not extend BaseEntity.
     */
    public static class User {
        private String gxName;
        private String picID;
        private String userID;

        public String getGxName() {
            return gxName;
        }

        public String getPicID() {
            return picID;
        }

        public String getUserID() {
            return userID;
        }

        public void setGxName(String gxName) {
            this.gxName = gxName;
        }

        public void setPicID(String picID) {
            this.picID = picID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

    }

    public String getImei() {
        return imei;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

}
