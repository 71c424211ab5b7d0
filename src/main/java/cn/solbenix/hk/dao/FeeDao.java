/*
 * Keeps fee message rows in the watch-money table, scoped by user ID and watch IMEI. Supports
 * reading, bulk insert, bulk delete, and a trim that caps how many rows remain. Each method
 * borrows the shared database from DatabaseManager and releases it with closeDatabase in a finally
 * block. trimFees builds on queryFees: it reads all rows first, then deletes the surplus by row id
 * inside one transaction.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.FeeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费dao
 */
public class FeeDao {

    private DatabaseHelper dbHelper;

    public FeeDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * Maps the id, message, date string and user name of each matching row. Exceptions are printed
     * and swallowed, and the rows read so far are returned.
     */
    public List<FeeListEntity.Fees> queryFees(String userID,
                                              String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<FeeListEntity.Fees> result = new ArrayList<FeeListEntity.Fees>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + WatchMoneyColumns.tableName + " where " + WatchMoneyColumns.userIdColumn + " = ? and " + WatchMoneyColumns.imeiColumn + " = ?",
                    new String[]{userID, watchIMEI});

            while (cursor.moveToNext()) {
                FeeListEntity.Fees fee = new FeeListEntity.Fees();
                fee.setId(cursor.getInt(cursor.getColumnIndex(WatchMoneyColumns.idColumn)));
                fee.setMsg(cursor.getString(cursor.getColumnIndex(WatchMoneyColumns.msgColumn)));
                fee.setDateStr(cursor.getString(cursor.getColumnIndex(WatchMoneyColumns.dateStrColumn)));
                fee.setUserName(cursor.getString(cursor.getColumnIndex(WatchMoneyColumns.userNameColumn)));

                result.add(fee);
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
    public boolean trimFees(String userID, String watchIMEI, int remainCount) {
        // queryFees opens and closes the database itself, so the read and the deletes below are
        // two separate uses of the manager.
        List<FeeListEntity.Fees> oldEntries = queryFees(userID, watchIMEI);
        if (oldEntries.size() > remainCount) {
            // For example, 12 rows with remainCount 10 gives 2 deletions. With 8 rows and
            // remainCount 10, nothing is deleted and true is returned.
            int shouldRemoveCount = oldEntries.size() - remainCount;
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.beginTransaction();
            try {
                // Deletes the first rows in the order the select returned them. queryFees has no
                // ORDER BY, so that order is whatever SQLite yields for the scan.
                for (int i = 0; i < shouldRemoveCount; i++) {
                    // Matching on id as well as user and IMEI makes each pass target the row with
                    // one specific id.
                    db.execSQL("delete from " + WatchMoneyColumns.tableName + " where " + WatchMoneyColumns.userIdColumn + " = ? and " + WatchMoneyColumns.imeiColumn + " = ? and " + WatchMoneyColumns.idColumn + " = ?",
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

    public boolean insertFees(String userID, String watchIMEI,
                              List<FeeListEntity.Fees> list) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // All fees go in one transaction, committed only if every insert succeeds.
        db.beginTransaction();
        try {

            for (FeeListEntity.Fees fee : list) {
                // The five placeholders line up with the five listed columns; id is not written.
                db.execSQL("insert into " + WatchMoneyColumns.tableName + " ("
                                + WatchMoneyColumns.userIdColumn + ","
                                + WatchMoneyColumns.imeiColumn + ","
                                + WatchMoneyColumns.msgColumn + ","
                                + WatchMoneyColumns.dateStrColumn + ","
                                + WatchMoneyColumns.userNameColumn
                                + ") values(?,?,?,?,?)",
                        new Object[]{userID, watchIMEI,
                                fee.getMsg(), fee.getDateStr(), fee.getUserName()});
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

    public boolean deleteFees(String userID, String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // A single statement removes every fee row for the pair, so no transaction is opened.
            db.execSQL("delete from " + WatchMoneyColumns.tableName + " where " + WatchMoneyColumns.userIdColumn + " = ? and " + WatchMoneyColumns.imeiColumn + " = ?",
                    new Object[]{userID,
                            watchIMEI});
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return true;
    }
}
