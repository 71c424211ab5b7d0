/*
 * Request holding a device imei and a pg page value, both as strings.
 */
package cn.solbenix.hk.bean;

public class LogQueryPara extends BaseEntity {
    public String imei;
    public String pg;
}
