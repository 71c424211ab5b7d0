/*
 * Keeps per-watch notification log rows in the watch notification table, scoped by user ID and
 * IMEI. Logs are read as a list of WatchLog objects, written in bulk inside one transaction, wiped
 * per pair, or trimmed to a maximum count by reading them all and deleting by row id. Each public
 * method opens the shared database through DatabaseManager and closes it in a finally block. As a
 * result, trimWatchLogs makes two open/close pairs: one inside queryWatchLogs and one for its
 * deletes.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.LogListeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表日志dao
 *
 */
public class WatchLogDao {

    private DatabaseHelper dbHelper;

    public WatchLogDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * Maps every column, including the table's own id, which trimWatchLogs needs in order to
     * target rows. Failures are printed, and whatever was read before them is returned.
     */
    public List<LogListeEntity.WatchLog> queryWatchLogs(String userID,
                                                        String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<LogListeEntity.WatchLog> result = new ArrayList<LogListeEntity.WatchLog>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + WatchNotificationColumns.tableName + " where "
                            + WatchNotificationColumns.userIdColumn + " = ? and "
                            + WatchNotificationColumns.imeiColumn + " = ?",
                    new String[]{userID, watchIMEI});

            while (cursor.moveToNext()) {
                LogListeEntity.WatchLog watchLog = new LogListeEntity.WatchLog();
                // The local id is kept separately from the logID column; only the local id is used
                // for deletion.
                watchLog.setId(cursor.getInt(cursor.getColumnIndex(WatchNotificationColumns.idColumn)));
                watchLog.setLogID(cursor.getString(cursor.getColumnIndex(WatchNotificationColumns.logIdColumn)));
                watchLog.setUserName(cursor.getString(cursor.getColumnIndex(WatchNotificationColumns.userNameColumn)));
                watchLog.setMsg(cursor.getString(cursor.getColumnIndex(WatchNotificationColumns.msgColumn)));
                watchLog.setDateStr(cursor.getString(cursor.getColumnIndex(WatchNotificationColumns.dateStrColumn)));
                result.add(watchLog);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        return result;
    }

    /**
     * 修理log，只保留最新的remainCount条记录
     */
    public boolean trimWatchLogs(String userID, String watchIMEI, int remainCount) {
        // The full list is loaded only to count the rows and collect their ids.
        List<LogListeEntity.WatchLog> oldEntries = queryWatchLogs(userID, watchIMEI);
        if (oldEntries.size() > remainCount) {
            // For example, 25 stored logs with remainCount 20 gives 5 deletes, taken from list
            // positions 0 to 4. With 20 or fewer logs nothing is deleted and true is returned.
            int shouldRemoveCount = oldEntries.size() - remainCount;
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // All deletes commit together; a SQLException rolls every one of them back and returns
            // false.
            db.beginTransaction();
            try {
                // Positions follow the select's result order. queryWatchLogs gives no ORDER BY, so
                // that is SQLite's scan order for the table.
                for (int i = 0; i < shouldRemoveCount; i++) {
                    db.execSQL("delete from " + WatchNotificationColumns.tableName + " where "
                                    + WatchNotificationColumns.userIdColumn + " = ? and "
                                    + WatchNotificationColumns.imeiColumn + " = ? and " + WatchNotificationColumns.idColumn + " = ?",
                            new Object[]{userID, watchIMEI, oldEntries.get(i).getId()});
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            } finally {
                db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return true;
    }

    public boolean insertWatchLogs(String userID, String watchIMEI,
                                   List<LogListeEntity.WatchLog> list) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // One transaction covers the whole list; an empty list commits nothing and returns true.
        db.beginTransaction();
        try {

            for (LogListeEntity.WatchLog watchLog : list) {
                // logID goes into its own column, while the id column that queryWatchLogs reads
                // back is not written here.
                db.execSQL("insert into " + WatchNotificationColumns.tableName + " ("
                                + WatchNotificationColumns.userIdColumn + ","
                                + WatchNotificationColumns.imeiColumn + ","
                                + WatchNotificationColumns.logIdColumn + ","
                                + WatchNotificationColumns.userNameColumn + ","
                                + WatchNotificationColumns.msgColumn + ","
                                + WatchNotificationColumns.dateStrColumn
                                + ") values(?,?,?,?,?,?)",
                        new Object[]{userID, watchIMEI,
                                watchLog.getLogID(), watchLog.getUserName(), watchLog.getMsg(),
                                watchLog.getDateStr()});
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }

        return true;

    }

    public boolean deleteWatchLogs(String userID, String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // A single delete statement clears every log for the pair, so no transaction is
            // opened.
            db.execSQL("delete from " + WatchNotificationColumns.tableName + " where "
                            + WatchNotificationColumns.userIdColumn + " = ? and "
                            + WatchNotificationColumns.imeiColumn + " = ?",
                    new Object[]{userID,
                            watchIMEI});
        } catch (SQLException e) {
            e.printStackTrace();
            // Returning false here still runs finally, which releases the database.
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return true;
    }
}
