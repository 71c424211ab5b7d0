/*
 * Describes one voice recording: a direction flag, the sender, the file name and path, a length
 * and a millisecond timestamp. Unlike most beans in this package, it does not extend BaseEntity.
 */
package cn.solbenix.hk.bean;

public class RecorderBean {
    /**
     * An int flag; nothing here defines which values mean sent and which mean received.
     */
    private int senderOrReceive;
    private String senderName;
    private String recorderName;
    private String recorderPath;
    /**
     * The length is an int; this class does not fix its unit.
     */
    private int recorderLenght;

    /**
     * Held as a long because millisecond times exceed the int range.
     */
    private long timeMillis;


    /**
     * Leaves the ints and the long at 0 and the strings at null; callers fill the fields through
     * the setters.
     */
    public RecorderBean() {

    }

    /**
     * Sets all six fields at once, in the order the parameters are given.
     */
    public RecorderBean(int senderOrReceive, String senderName,
                        String recorderName, String recorderPath, int recorderLenght,
                        long timeMillis) {
        this.senderOrReceive = senderOrReceive;
        this.senderName = senderName;
        this.recorderName = recorderName;
        this.recorderPath = recorderPath;
        this.recorderLenght = recorderLenght;
        this.timeMillis = timeMillis;
    }

    public int getRecorderLenght() {
        return recorderLenght;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public String getRecorderPath() {
        return recorderPath;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderOrReceive() {
        return senderOrReceive;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setRecorderLenght(int recorderLenght) {
        this.recorderLenght = recorderLenght;
    }

    public void setRecorderName(String recorderName) {
        this.recorderName = recorderName;
    }

    public void setRecorderPath(String recorderPath) {
        this.recorderPath = recorderPath;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderOrReceive(int senderOrReceive) {
        this.senderOrReceive = senderOrReceive;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }


    @Override
    public String toString() {
        // Debug string that lists all six fields in declaration order.
        return "RecorderBean [senderOrReceive=" + senderOrReceive
                + ", senderName=" + senderName + ", recorderName="
                + recorderName + ", recorderPath=" + recorderPath
                + ", recorderLenght=" + recorderLenght + ", timeMillis="
                + timeMillis + "]";
    }
}
