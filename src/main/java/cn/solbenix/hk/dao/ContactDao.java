/*
 * Reads, bulk-inserts and deletes contact rows in the family table, each row scoped by user ID and
 * watch IMEI. Each method borrows the shared database from DatabaseManager and gives it back
 * through closeDatabase in a finally block, so open and close stay paired on success and on
 * failure. There is no per-row update: rows are written as a list by insertContacts and removed as
 * a set by deleteContacts, while queryContacts maps each column back into a ContactMsg.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人dao
 *
 */
public class ContactDao {

    /**
     * Queries never use this helper directly; it is only handed to DatabaseManager.initializeInstance.
     */
    private DatabaseHelper dbHelper;

    /**
     * Every DAO constructor passes its own new helper to DatabaseManager.initializeInstance.
     */
    public ContactDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * Returns every contact for the user and IMEI pair. Any exception is printed rather than
     * thrown, and the rows read before it are still returned, so an empty list can mean either no
     * rows or a failed query.
     */
    public List<ContactEntity.ContactMsg> queryContacts(String userID,
                                                        String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<ContactEntity.ContactMsg> result = new ArrayList<ContactEntity.ContactMsg>();
        Cursor cursor = null;
        try {
            // Both filter values are bound as parameters; only the table and column names are
            // joined into the SQL text.
            cursor = db.rawQuery("select * from " + FamilyColumns.tableName + " where "
                            + FamilyColumns.userIdColumn
                            + " = ? and  "
                            + FamilyColumns.imeiColumn + " = ?",
                    new String[]{userID, watchIMEI});

            while (cursor.moveToNext()) {
                ContactEntity.ContactMsg contact = new ContactEntity.ContactMsg();
                contact.setId(cursor.getInt(cursor.getColumnIndex(FamilyColumns.idColumn)));
                contact.setMobile(cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.mobileColumn)));
                contact.setShortNum(cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.shortNumColumn)));
                contact.setPicID(cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.picIdColumn)));
                contact.setFNID(cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.fnIdColumn)));
                contact.setIsLock(cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.isLockColumn)));
                contact.setIsAdmin(cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.isAdminColumn)));
                // gxName is a public field, so it is assigned directly instead of through a
                // setter.
                contact.gxName = cursor.getString(cursor
                        .getColumnIndex(FamilyColumns.gxNameColumn));

                result.add(contact);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is still null when rawQuery itself threw, so it is closed only if it was
            // created.
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        return result;
    }

    /**
     * 插入联系人
     */
    public boolean insertContacts(String userID, String watchIMEI,
                                  List<ContactEntity.ContactMsg> list) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // One transaction covers the whole list: after a SQLException, endTransaction runs without
        // setTransactionSuccessful, so none of the rows are kept.
        db.beginTransaction();
        try {

            // An empty list commits an empty transaction and the method returns true.
            for (ContactEntity.ContactMsg contact : list) {
                // The nine placeholders match the nine listed columns in order; the id column is
                // not written here.
                db.execSQL("insert into " + FamilyColumns.tableName + " ("
                                + FamilyColumns.userIdColumn
                                + ","
                                + FamilyColumns.imeiColumn
                                + ","
                                + FamilyColumns.shortNumColumn
                                + ","
                                + FamilyColumns.gxNameColumn
                                + ","
                                + FamilyColumns.mobileColumn
                                + ","
                                + FamilyColumns.picIdColumn
                                + ","
                                + FamilyColumns.fnIdColumn
                                + "," + FamilyColumns.isLockColumn

                                + " ," + FamilyColumns.isAdminColumn

                                + ") values(?,?,?,?,?,?,?,?,?)",
                        new Object[]{userID, watchIMEI,
                                contact.getShortNum(), contact.gxName, contact.getMobile(),
                                contact.getPicID(), contact.getFNID(),
                                contact.getIsLock(), contact.getIsAdmin()});
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // Returning from the catch still runs finally, which ends the transaction and releases
            // the database. Only SQLException is caught; any other exception propagates after the
            // same cleanup.
            return false;
        } finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }

        return true;

    }

    public boolean deleteContacts(String userID, String watchIMEI) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // A single statement removes every contact for the pair, so no explicit transaction is
            // opened.
            db.execSQL("delete from " + FamilyColumns.tableName + " where " + FamilyColumns.userIdColumn + "=? and  " + FamilyColumns.imeiColumn + " = ? ", new Object[]{userID,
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
