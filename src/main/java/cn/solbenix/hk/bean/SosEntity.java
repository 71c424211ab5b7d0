/*
 * Reply carrying a list of PicEntity entries under sos, along with accessors over header fields
 * inherited from AnsEntity.
 */
package cn.solbenix.hk.bean;

import java.util.List;

public class SosEntity extends AnsEntity {
    /**
     * A public list with no accessor. Because PicEntity is Comparable, Collections.sort orders
     * this list by numeric index.
     */
    public List<PicEntity> sos;

    /**
     * cmdID, msg, recmd, status and userID are declared in AnsEntity; these accessors only expose
     * them.
     */
    public String getCmdID() {
        return cmdID;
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
}
