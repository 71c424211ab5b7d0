/*
 * Push message with a tag, a user id, text and an extData payload of type T.
 */
package cn.solbenix.hk.bean;

public class MsgPush<T> extends BaseEntity {
    public T extData;
    public String msg;
    public String tag;
    public String userID;

}
