/*
 * Holds a fee message list reply. Apart from getFees, the private reply fields have no accessors
 * in this class, so fees is the only field read through it.
 */
package cn.solbenix.hk.bean;

import java.util.List;

/**
 * Balance/fee message list of a watch (reply feeList to feeQuery); fees stays null until set.
 */
public class FeeListEntity extends BaseEntity {
    private String cmdID;
    private List<Fees> fees;
    private String imei;
    private String msg;
    private String pg;
    private String recmd;
    private String status;
    private String userID;

    /**
     * One fee message.
     */
    public static class Fees {

        private String dateStr;
        /**
         * id is a primitive int, so it reads 0 when never set, while the String fields read null.
         */
        private int id;
        private String msg;
        private String userName;

        public String getDateStr() {
            return dateStr;
        }

        public int getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getUserName() {
            return userName;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Returns the field itself, not a copy, so callers share the list. Callers must also handle
     * null.
     */
    public List<Fees> getFees() {
        return fees;
    }
}
