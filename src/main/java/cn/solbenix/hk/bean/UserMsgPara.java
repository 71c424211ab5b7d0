/*
 * Wraps a single message string for a user message request.
 */
package cn.solbenix.hk.bean;

public class UserMsgPara extends BaseEntity {
    public String msg;

}
