/*
 * Table and column names for the watch table. DatabaseHelper keys it by userid and imei and stores
 * the check, admin and online flags and power as integers, with nickname, picid and the gx fields
 * as text.
 */
package cn.solbenix.hk.dao;

public class WatchColumns {
    public static String tableName = "watch";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String picIdColumn = "picid";
    public static String isCheckColumn = "ischeck";
    public static String isAdminColumn = "isadmin";
    public static String isOnlineColumn = "isonline";
    public static String nickNameColumn = "nickname";
    public static String powerColumn = "power";
    public static String gxIdColumn = "gxid";
    public static String gxNameColumn = "gxName";
}
