/*
 * Stores a watch's SOS number entries in the SOS table, keyed by user ID and IMEI, as PicEntity
 * objects carrying index, mobile, picture ID and a name. Each call borrows the shared database
 * from DatabaseManager and gives it back in a finally block. Entries are read as a whole list,
 * written as a whole list in one transaction, and deleted as a whole set for the pair.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.PicEntity;
import cn.solbenix.hk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PicDao {

    private DatabaseHelper dbHelper;

    public PicDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }



    /**
     * Returns all SOS entries for the pair. Exceptions are printed, and whatever was read before
     * them is returned.
     */
    public List<PicEntity> queryPics(String userID,
                                       String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<PicEntity> result = new ArrayList<PicEntity>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + SosColumns.tableName + " where "
                            + SosColumns.userIdColumn + " = ? and "
                            + SosColumns.imeiColumn + " = ?",
                    new String[]{userID, watchIMEI});
            while (cursor.moveToNext()) {
                PicEntity pic = new PicEntity();
                // The index column is read as an int and appended to an empty string, because
                // setIndex takes a String.
                pic.setIndex(cursor.getInt(cursor
                        .getColumnIndex(SosColumns.indexingColumn)) + "");
                pic.setMobile(cursor.getString(cursor
                        .getColumnIndex(SosColumns.mobileColumn)));

                pic.setPicID(cursor.getString(cursor
                        .getColumnIndex(SosColumns.picIdColumn)));
                pic.gxName = cursor.getString(cursor.getColumnIndex(SosColumns.gxNameColumn));
                result.add(pic);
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

    public boolean insertPics(String userID, String watchIMEI,
                                     List<PicEntity> list) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.beginTransaction();
        try {
            // An empty list commits an empty transaction and returns true.
            for (PicEntity pic : list) {
                // The column order puts gxName second, so the argument array places pic.gxName
                // before watchIMEI to match the placeholders.
                db.execSQL("insert into " + SosColumns.tableName
                                + " (" + SosColumns.userIdColumn
                                + "," + SosColumns.gxNameColumn
                                + "," + SosColumns.imeiColumn
                                + "," + SosColumns.indexingColumn
                                + "," + SosColumns.mobileColumn
                                + "," + SosColumns.picIdColumn
                                + ") values(?,?,?,?,?,?)",
                        new Object[]{userID, pic.gxName, watchIMEI,
                                pic.getIndex(),
                                pic.getMobile(), pic.getPicID()});
            }
            db.setTransactionSuccessful();
            // The log is written after the commit is marked but before endTransaction in finally
            // actually ends the transaction.
            LogUtil.logInfoByClass(getClass(), "sos插入成功");
        } catch (SQLException e) {
            e.printStackTrace();
            // Only SQLException is caught; the transaction is rolled back by endTransaction in
            // finally because it was never marked successful.
            return false;
        } finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }

        return true;

    }

    public boolean deletePics(String userID, String watchIMEI) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // One statement clears every SOS row for the pair, with no explicit transaction.
            db.execSQL("delete from " + SosColumns.tableName + " where "
                            + SosColumns.userIdColumn + "=? and  "
                            + SosColumns.imeiColumn + " = ? ",
                    new Object[]{userID, watchIMEI});
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return true;
    }

}
