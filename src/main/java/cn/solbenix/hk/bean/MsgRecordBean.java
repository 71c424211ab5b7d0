package cn.solbenix.hk.bean;

/**
 * Message record; isRead is a primitive, so it defaults to false when not set.
 */
public class MsgRecordBean extends BaseEntity {
    public String content;// 内容
    public boolean isRead;// 是否读取过的
    public String picID;// 头像id
    public String time;// 时间
    public String title;// 主题
}
