/*
 * Carries a device imei and a date string for a track query.
 */
package cn.solbenix.hk.bean;

public class LocusQueryPara extends BaseEntity {
    public String dateStr;
    public String imei;
}
