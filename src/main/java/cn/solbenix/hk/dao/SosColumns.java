/*
 * Table and column names for the sosinfo table. indexing is stored as an integer, and gxname is
 * the column onUpgrade adds to existing databases.
 */
package cn.solbenix.hk.dao;

public class SosColumns {
    public static String tableName = "sosinfo";
    public static String idColumn = "id";
    public static String userIdColumn = "userid";
    public static String imeiColumn = "imei";
    public static String picIdColumn = "picid";
    public static String mobileColumn = "mobile";
    public static String indexingColumn = "indexing";
    public static String gxNameColumn = "gxname";
}
