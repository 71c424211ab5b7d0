/*
 * Stores chat messages for each user and device in the chatmessage table and reads them back one
 * page at a time. Every method opens the shared connection through DatabaseManager and releases it
 * in finally, so each open is matched by one close. Messages have no key besides their timestamp:
 * deleting a single message and updating its read and send flags both match rows by userid, imei
 * and timemillis. Boolean flags are stored as the integers 1 or 0.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.ChatMessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDao {

    private DatabaseHelper dbHelper;

    /**
     * Registers this helper with DatabaseManager if none is registered yet, so the getInstance
     * calls in every method below succeed.
     */
    public ChatMessageDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * Returns page pageIndex of one conversation, counted from the newest message, with the page
     * itself in oldest-first order. The inner query sorts by time descending and skips
     * pageIndex*pageSize rows, and the outer query re-sorts that slice ascending. Example:
     * pageIndex 1 with pageSize 20 binds offset 20 and limit 20, which gives the 21st to 40th
     * newest messages, oldest first. On an exception, the rows read so far are returned.
     */
    public List<ChatMessageBean> queryChatMessages(String userID, String imei, int pageIndex, int pageSize) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<ChatMessageBean> chatMessageBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "select * from (select * from " + ChatMessageColumns.tableName + " where "
                            + ChatMessageColumns.userIdColumn + " = ? and "
                            + ChatMessageColumns.imeiColumn + " = ? "
                            + " order by " + ChatMessageColumns.timeMillisColumn
                            + " desc limit ?,?) order by " + ChatMessageColumns.timeMillisColumn + " asc ",
                    new String[]{userID, imei, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize)});
            while (cursor.moveToNext()) {
                ChatMessageBean chatMessage = new ChatMessageBean();
                chatMessage.setUserID(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.userIdColumn)));
                chatMessage.setImei(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.imeiColumn)));
                chatMessage.setSenderID(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.senderIdColumn)));
                chatMessage.setSenderName(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.senderNameColumn)));
                chatMessage.setPlayLenght(cursor.getInt(cursor.getColumnIndex(ChatMessageColumns.playLengthColumn)));
                chatMessage.setSavePath(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.savePathColumn)));
                chatMessage.setTimeMillis(cursor.getLong(cursor.getColumnIndex(ChatMessageColumns.timeMillisColumn)));
                // The send and play flags are set to false on every loaded message, and the stored
                // issend value is not read. Read is true only when isread holds 1.
                chatMessage.setSend(false);
                chatMessage.setPlay(false);
                chatMessage.setRead(cursor.getInt(cursor.getColumnIndex(ChatMessageColumns.isReadColumn)) == 1);
                chatMessage.setDataType(cursor.getInt(cursor.getColumnIndex(ChatMessageColumns.dataTypeColumn)));
                chatMessage.setFileType(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.fileTypeColumn)));
                chatMessage.setTextContent(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.textContentColumn)));
                chatMessage.setPicID(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.picIdColumn)));
                chatMessageBeans.add(chatMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return chatMessageBeans;
    }

    /**
     * Deletes every message of every user and device. It returns false only if SQLite throws.
     */
    public boolean clearChatMessages() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("delete from " + ChatMessageColumns.tableName, new Object[]{});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Binds thirteen values in the same order as the column list, so a new column must go in at
     * the same position in both places. The send and read flags are stored as 1 or 0. There is no
     * duplicate check, so inserting the same message twice keeps two rows.
     */
    public boolean insertChatMessage(ChatMessageBean chatMessageBean) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // 使用参数顺序传递参数
            db.execSQL("insert into " + ChatMessageColumns.tableName + " ( "
                            + ChatMessageColumns.userIdColumn + " ,"
                            + ChatMessageColumns.imeiColumn + ", "
                            + ChatMessageColumns.senderIdColumn + ", "
                            + ChatMessageColumns.senderNameColumn + ", "
                            + ChatMessageColumns.savePathColumn + ", "
                            + ChatMessageColumns.playLengthColumn + ", "
                            + ChatMessageColumns.timeMillisColumn + ", "
                            + ChatMessageColumns.isSendColumn + ", "
                            + ChatMessageColumns.isReadColumn + ", "
                            + ChatMessageColumns.dataTypeColumn + ", "
                            + ChatMessageColumns.fileTypeColumn + ", "
                            + ChatMessageColumns.picIdColumn + ", "
                            + ChatMessageColumns.textContentColumn
                            + " ) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{chatMessageBean.getUserID(), chatMessageBean.getImei(), chatMessageBean.getSenderID(),
                            chatMessageBean.getSenderName(), chatMessageBean.getSavePath(), chatMessageBean.getPlayLenght(),
                            chatMessageBean.getTimeMillis(), chatMessageBean.isSend() ? 1 : 0, chatMessageBean.isRead() ? 1 : 0,
                            chatMessageBean.getDataType(), chatMessageBean.getFileType(), chatMessageBean.getPicID(), chatMessageBean.getTextContent()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public boolean deleteChatMessages(String userID, String imei) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("delete from " + ChatMessageColumns.tableName + " where "
                          + ChatMessageColumns.userIdColumn + " = ? and "
                          + ChatMessageColumns.imeiColumn + " = ? ",
                    new Object[]{userID, imei});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Deletes this conversation's messages whose timestamp is at or before now minus days whole
     * days. The 86400000L literal is a long, so the product cannot overflow int: days = 30 gives
     * 2,592,000,000 ms, which is past the int range. A days value of 0 removes everything up to
     * the current instant.
     */
    public boolean deleteChatMessagesOlderThanDays(String userID, String imei, int days) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            long oldTimeMillis = System.currentTimeMillis() - 86400000L * days;
            db.execSQL("delete from " + ChatMessageColumns.tableName
                            + " where " + ChatMessageColumns.userIdColumn + " = ? and "
                            + ChatMessageColumns.imeiColumn + " = ? and "
                            + ChatMessageColumns.timeMillisColumn + " <= ?",
                    new Object[]{userID, imei, oldTimeMillis});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Deletes the messages in this conversation whose timestamp equals timeMillis exactly. Two
     * messages saved in the same millisecond are removed together.
     */
    public boolean deleteChatMessagesAtTime(String userID, String imei, long timeMillis) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("delete from " + ChatMessageColumns.tableName
                            + " where " + ChatMessageColumns.userIdColumn + " = ? and "
                            + ChatMessageColumns.imeiColumn + " = ? and "
                            + ChatMessageColumns.timeMillisColumn + " = ?",
                    new Object[]{userID, imei, timeMillis});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Writes the bean's read and send flags, as 1 or 0, onto rows matched by conversation and the
     * bean's timeMillis. The bean's other fields are ignored. It returns true even when nothing
     * matched.
     */
    public boolean updateChatMessageStatus(String userID, String imei, ChatMessageBean chatMessage) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("update " + ChatMessageColumns.tableName + " set "
                          + ChatMessageColumns.isReadColumn + " = ?,"
                          + ChatMessageColumns.isSendColumn + " = ?  where "
                          + ChatMessageColumns.userIdColumn + " = ? and "
                          + ChatMessageColumns.imeiColumn + " = ? and "
                          + ChatMessageColumns.timeMillisColumn + " = ?",
                    new Object[]{chatMessage.isRead() ? 1 : 0, chatMessage.isSend() ? 1 : 0, userID, imei, chatMessage.getTimeMillis()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Collects the savepath of every stored message across all users and devices, in table order.
     * A row with no path adds a null entry. Exceptions are printed and the paths read so far are
     * returned.
     */
    public List<String> querySavePaths() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<String> savePaths = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + ChatMessageColumns.tableName, new String[]{});
            while (cursor.moveToNext()) {
                savePaths.add(cursor.getString(cursor.getColumnIndex(ChatMessageColumns.savePathColumn)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return savePaths;
    }
}
