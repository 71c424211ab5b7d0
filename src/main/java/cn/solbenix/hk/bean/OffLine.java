/*
 * Wraps an offline command made of a subcmd string, an id and a full command whose type T is
 * chosen by the caller.
 */
package cn.solbenix.hk.bean;

public class OffLine<T> extends BaseEntity {
    /**
     * The field is typed by T, so the same bean can carry different command payloads.
     */
    private T fullcmd;
    private String offlineID;
    private String subcmd;

    public T getFullcmd() {
        return fullcmd;
    }

    public String getOfflineID() {
        return offlineID;
    }

    public String getSubcmd() {
        return subcmd;
    }

    public void setFullcmd(T fullcmd) {
        this.fullcmd = fullcmd;
    }

    public void setOfflineID(String offlineID) {
        this.offlineID = offlineID;
    }

    public void setSubcmd(String subcmd) {
        this.subcmd = subcmd;
    }

    @Override
    public String toString() {
        return "OffLine [subcmd=" + subcmd + ", fullcmd=" + fullcmd
                + ", offlineID=" + offlineID + "]";
    }

}
