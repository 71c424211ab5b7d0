/*
 * Names of the attribute table and its columns, used both by the DAO's SQL and when the table is
 * created.
 */
package cn.solbenix.hk.dao;

public class AttributeColumns {
    public static String tableName = "attribute";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String keyColumn = "key";
    public static String valueColumn = "value";
}
