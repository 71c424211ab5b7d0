/*
 * Table and column names for the watchmoney table. DatabaseHelper declares its message, date and
 * user name columns as nullable text.
 */
package cn.solbenix.hk.dao;

public class WatchMoneyColumns {
    public static String tableName = "watchmoney";
    public static String idColumn = "id";// 序号
    public static String userIdColumn = "userid";// 用户ID
    public static String imeiColumn = "imei";// IMEI
    public static String msgColumn = "msg";// MSG
    public static String dateStrColumn = "datestr";// dateStr
    public static String userNameColumn = "username";// userName
}
