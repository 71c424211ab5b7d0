/*
 * Table and column names for the bbfriend table. imei is the device the list belongs to, and
 * friendimei is each friend's own imei.
 */
package cn.solbenix.hk.dao;

public class FriendColumns {

    public static String tableName = "bbfriend";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String friendImeiColumn = "friendimei";
    public static String nickNameColumn = "nickname";
    public static String picIdColumn = "picid";
    public static String mobileColumn = "mobile";
}
