/*
 * Models a paged log reply made of header strings, a pg page marker and a list of WatchLog
 * entries. Every field is private and is reached only through the plain getters and setters.
 */
package cn.solbenix.hk.bean;

import java.util.List;

public class LogListeEntity extends BaseEntity {
    private String cmdID;
    /**
     * Null until setLogs is called; the getter returns the same list object, so a caller that
     * changes it also changes this entity.
     */
    private List<WatchLog> logs;
    private String msg;
    private String pg;
    private String recmd;
    private String status;
    private String userID;

    /**
     * One log entry. Unlike the other fields, id is a primitive int and is 0 when it was never
     * set.
     */
    public static class WatchLog {

        private String dateStr;
        private int id;
        private String logID;
        private String msg;
        private String userName;
        /**
         * This is a boxed Boolean that starts at false, so getIsRead returns false rather than
         * null for a fresh entry, though setIsRead(null) can still make it null.
         */
        private Boolean isRead = false;

        public String getDateStr() {
            return dateStr;
        }

        public int getId() {
            return id;
        }

        public Boolean getIsRead() {
            return isRead;
        }

        public String getLogID() {
            return logID;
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

        public void setIsRead(Boolean isRead) {
            this.isRead = isRead;
        }

        public void setLogID(String logID) {
            this.logID = logID;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            return "WatchLog [id=" + id + ", logID=" + logID + ", userName=" + userName + ", msg=" + msg + ", dataStr=" + dateStr + ", isRead=" + isRead + "]";
        }


    }

    public String getCmdID() {
        return cmdID;
    }

    public List<WatchLog> getLogs() {
        return logs;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The page marker is kept as text; nothing here parses or checks it.
     */
    public String getPg() {
        return pg;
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

    public void setLogs(List<WatchLog> logs) {
        this.logs = logs;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPg(String pg) {
        this.pg = pg;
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


}
