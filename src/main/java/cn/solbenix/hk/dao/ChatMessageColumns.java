/*
 * Table and column names for stored chat messages. DatabaseHelper builds the chatmessage table
 * from them and ChatMessageDao uses them in every query. Existing tables are only created if
 * missing, so changing a value here makes the SQL look for a column that databases already on disk
 * do not have.
 */
package cn.solbenix.hk.dao;

public class ChatMessageColumns {

    public static String tableName = "chatmessage";
    public static String idColumn = "id";
    public static String imeiColumn = "imei";
    public static String userIdColumn = "userid";
    public static String senderIdColumn = "senderid";
    public static String senderNameColumn = "sendername";
    public static String savePathColumn = "savepath";
    public static String playLengthColumn = "playlenght";
    public static String timeMillisColumn = "timemillis";
    public static String isReadColumn = "isread";
    public static String isSendColumn = "issend";
    public static String dataTypeColumn = "datatype";
    public static String fileTypeColumn = "filetype";
    public static String textContentColumn = "textcontent";
    public static String picIdColumn = "picid";
}
