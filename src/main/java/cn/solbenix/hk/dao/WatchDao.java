/*
 * Persists the user's bound watches in the watch table and remembers the one flagged as checked.
 * queryWatches returns all watches for a user and, as a side effect, sets cachedWatch to the last
 * row whose isCheck is "1". getWatch relies on that side effect rather than on the returned list.
 * updateWatches rewrites only the isCheck flag per IMEI and leaves cachedWatch unchanged.
 * deleteWatches clears the cache along with the rows, so the next getWatch reloads from the table.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表的dao
 */
public class WatchDao {

    private DatabaseHelper dbHelper;
    /**
     * Set inside queryWatches, and reset to null only by a successful deleteWatches.
     */
    private LoginEntity.Watch cachedWatch;

    public WatchDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * 从数据库中获取绑定的手表
     */

    public LoginEntity.Watch getWatch(String userID) {

        // The database is queried only while the cache is empty. Once a watch is cached it is
        // returned whatever userID is passed. If no row has isCheck "1", the cache stays null and
        // every call queries again.
        if (null == cachedWatch) {
            // The returned list is discarded; only the cachedWatch assignment made inside
            // queryWatches matters here.
            queryWatches(userID);
        }

        return cachedWatch;
    }

    /**
     * Rows are appended in one transaction, and nothing here removes earlier rows for the user. If
     * any insert throws a SQLException, the whole batch is rolled back and false is returned.
     */
    public boolean insertWatches(String userID, List<LoginEntity.Watch> list) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.beginTransaction();
        try {
            for (LoginEntity.Watch watch : list) {
                // Ten placeholders for ten columns; the argument array follows the column order
                // exactly.
                db.execSQL("insert into " + WatchColumns.tableName + " ("
                                + WatchColumns.userIdColumn + ","
                                + WatchColumns.imeiColumn + ","
                                + WatchColumns.picIdColumn + ","
                                + WatchColumns.isCheckColumn + ","
                                + WatchColumns.isAdminColumn + ","
                                + WatchColumns.isOnlineColumn + ","
                                + WatchColumns.nickNameColumn + ","
                                + WatchColumns.powerColumn + ","
                                + WatchColumns.gxIdColumn + ","
                                + WatchColumns.gxNameColumn
                                + ") values(?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{userID, watch.imei,
                                watch.picID, watch.isCheck, watch.isAdmin, watch.isOnline,
                                watch.nickName, watch.power, watch.gxID, watch.gxName});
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

    public List<LoginEntity.Watch> queryWatches(String userID) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<LoginEntity.Watch> result = new ArrayList<LoginEntity.Watch>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + WatchColumns.tableName + " where " + WatchColumns.userIdColumn + " = ?",
                    new String[]{userID});

            while (cursor.moveToNext()) {
                LoginEntity.Watch watch = new LoginEntity.Watch();
                watch.imei = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.imeiColumn));
                watch.isOnline = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.isOnlineColumn));
                watch.isCheck = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.isCheckColumn));
                // If several rows have isCheck "1", each one overwrites the cache and the last one
                // read wins. A NULL isCheck makes equals throw a NullPointerException, which the
                // catch below swallows, so the returned list stops before that row.
                if(watch.isCheck.equals("1"))
                {
                    // The watch is cached before its remaining fields are read. The cache holds
                    // the same reference, so the assignments below still fill in the cached watch.
                    cachedWatch = watch;
                }
                watch.isAdmin = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.isAdminColumn));
                watch.picID = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.picIdColumn));
                watch.nickName = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.nickNameColumn));

                watch.power = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.powerColumn));

                watch.gxID = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.gxIdColumn));
                watch.gxName = cursor.getString(cursor
                        .getColumnIndex(WatchColumns.gxNameColumn));

                result.add(watch);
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
     * 更新用户的手表列表相关字段
     */
    public boolean updateWatches(String userID, List<LoginEntity.Watch> list) {

        // Only isCheck is written. Integer.valueOf turns the string flag into a number, so a
        // non-numeric flag throws NumberFormatException, which is not caught here and propagates
        // after the finally cleanup.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        db.beginTransaction();
        try {
            for (LoginEntity.Watch watch : list) {
                db.execSQL("update " + WatchColumns.tableName + " set "
                                + WatchColumns.isCheckColumn + "=? where "
                                + WatchColumns.userIdColumn + " = ? and "
                                + WatchColumns.imeiColumn + " = ? ",
                        new Object[]{Integer.valueOf(watch.isCheck), userID, watch.imei});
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

    public boolean deleteWatches(String userID) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("delete from " + WatchColumns.tableName + " where " + WatchColumns.userIdColumn + "=?",
                    new Object[]{userID});
            // Clearing the cache makes the next getWatch query the table again rather than return
            // a watch whose rows are gone. This runs only when the delete did not throw.
            cachedWatch = null;
            LogUtil.logInfo("删除手表数据库成功" + userID);
        } catch (SQLException e) {
            // On failure the cache is left as it was, and the database is still released in
            // finally.
            LogUtil.logError("删除手表数据库失败" + e.getMessage() + userID);
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return true;
    }

}
