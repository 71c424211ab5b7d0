/*
 * Table and column names for the familynum table. gxname is also the column
 * DatabaseHelper.onUpgrade adds to existing databases.
 */
package cn.solbenix.hk.dao;

public class FamilyColumns {
    public static String tableName = "familynum";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String gxNameColumn = "gxname";
    public static String shortNumColumn = "shornum";
    public static String mobileColumn = "mobile";
    public static String picIdColumn = "picid";
    public static String fnIdColumn = "fnid";
    public static String isLockColumn = "isLock";
    public static String isAdminColumn = "isAdmin";
}
