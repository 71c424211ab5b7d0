/*
 * Table and column names for the clockinfo table. DatabaseHelper creates it with user and device
 * keys and text fields for start time, end time, date tag and on/off switch.
 */
package cn.solbenix.hk.dao;

public class ClockColumns {

    public static String tableName = "clockinfo";
    public static String idColumn = "id";// 序号
    public static String userIdColumn = "userid";// 用户ID
    public static String imeiColumn = "imei";// IMEI
    public static String indexingColumn = "indexing";// 序号
    public static String bgTimeColumn = "bgtime";// 开始时间
    public static String edTimeColumn = "edtime";// 结束时间
    public static String weekTagColumn = "weektag";// 日期标识
    public static String enabledColumn = "enabled";// 开关
    public static String flColumn = "fl";
}
