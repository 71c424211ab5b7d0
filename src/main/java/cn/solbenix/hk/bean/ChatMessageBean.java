/*
 * Holds one chat message for a user and device, either text/image or voice according to dataType.
 * It also keeps local flags for read, sent and playing. Unlike most beans here, it does not extend
 * BaseEntity.
 */
package cn.solbenix.hk.bean;

public class ChatMessageBean {


    private String userID;//用户id
    private String imei;//设备id
    private String senderID;// 发送语音用户ID
    private String senderName;//语音消息发送者名称
    private String savePath;//语音存放本地路径
    private int playLenght;//语音长度
    private long timeMillis;//消息生成时间
    private boolean isRead;//是否读过
    private boolean isSend;//是否发送成功
    /**
     * A new instance has dataType 0, which the note maps to text/image, so a voice message must
     * set it to 1 explicitly. The boolean flags start as false.
     */
    private int dataType;//数据类型 0表示图文、1表示语音
    private String fileType;//语音类型
    private String textContent;//文本消息内容
    private String picID;//图像ID
    private boolean isPlay;//标记是否正在播放
    public String getFileType() {
        return fileType;
    }

    /**
     * The boolean accessors pair isX with setX (isPlay/setPlay, isRead/setRead, isSend/setSend).
     * Under JavaBean naming the properties are therefore play, read and send, while the fields
     * keep the is prefix.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPicID() {
        return picID;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getPlayLenght() {
        return playLenght;
    }

    public void setPlayLenght(int playLenght) {
        this.playLenght = playLenght;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    /**
     * Prints every field, with strings in single quotes and numbers and booleans bare.
     */
    @Override
    public String toString() {
        return "ChatMessageBean{" +
                "userID='" + userID + '\'' +
                ", imei='" + imei + '\'' +
                ", senderID='" + senderID + '\'' +
                ", senderName='" + senderName + '\'' +
                ", savePath='" + savePath + '\'' +
                ", playLenght=" + playLenght +
                ", timeMillis=" + timeMillis +
                ", isRead=" + isRead +
                ", isSend=" + isSend +
                ", dataType=" + dataType +
                ", fileType='" + fileType + '\'' +
                ", textContent='" + textContent + '\'' +
                ", picID='" + picID + '\'' +
                ", isPlay=" + isPlay +
                '}';
    }
}
