/*
 * Table and column names for the sportinfo table. DatabaseHelper declares its step and date fields
 * as short text columns, keyed by userid and imei.
 */
package cn.solbenix.hk.dao;

public class SportColumns {
    public static String tableName = "sportinfo";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String todayColumn = "today";
    public static String maxNumColumn = "maxnum";
    public static String maxDayColumn = "maxday";
    public static String stepNumColumn = "stepnum";
    public static String dateStrColumn = "datestr";
}
