/*
 * Column names for the row id, user id and imei that several tables share.
 */
package cn.solbenix.hk.dao;

public class CommonColumns {
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
}
