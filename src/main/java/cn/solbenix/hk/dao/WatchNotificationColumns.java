/*
 * Table and column names for the watchnotification table. DatabaseHelper requires only userid and
 * imei and leaves the log, name, message and date text nullable.
 */
package cn.solbenix.hk.dao;

public class WatchNotificationColumns {
    public static String tableName = "watchnotification";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String userNameColumn = "username";
    public static String logIdColumn = "logid";
    public static String msgColumn = "msg";
    public static String dateStrColumn = "datestr";
}
