/*
 * Carries the cmd, userID and id strings of a heartbeat.
 */
package cn.solbenix.hk.bean;

/**
 * 心跳包
 */
public class Beat<T> extends BaseEntity {
    public String cmd;
    public String userID;
    public String id;
}
