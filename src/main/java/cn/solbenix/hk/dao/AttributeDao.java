/*
 * Stores per-user, per-device key/value strings in the attribute table, one row for each userid,
 * imei and key triple. Each method borrows the shared connection from DatabaseManager and returns
 * it in a finally block, so the open count stays balanced even when the SQL throws. Reads hand
 * back a bean, and writes return false only when SQLite raises SQLException.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.AttributeBean;

public class AttributeDao {

    private DatabaseHelper dbHelper;

    public AttributeDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        // Only the first initializeInstance call in the process stores a helper. Later DAOs share that
        // first helper, so the one built here may never be used.
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * Returns a new bean whose fields stay unset when no row matches. If several rows match, the
     * loop overwrites the fields, so the last row read wins. Any exception is printed and
     * swallowed, and whatever was read so far is returned.
     */
    public AttributeBean queryAttribute(String userID, String imei, String key) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        AttributeBean attribute = new AttributeBean();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + AttributeColumns.tableName + " where "
                            + AttributeColumns.userIdColumn + " = ? and "
                            + AttributeColumns.imeiColumn + " = ? and "
                            + AttributeColumns.keyColumn + " = ?",
                    new String[]{userID, imei, key});
            while (cursor.moveToNext()) {
                attribute.setUserID(cursor.getString(cursor.getColumnIndex(AttributeColumns.userIdColumn)));
                attribute.setImei(cursor.getString(cursor.getColumnIndex(AttributeColumns.imeiColumn)));
                attribute.setKey(cursor.getString(cursor.getColumnIndex(AttributeColumns.keyColumn)));
                attribute.setValue(cursor.getString(cursor.getColumnIndex(AttributeColumns.valueColumn)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed first and then the shared connection is released. When this was
            // the last open, that release closes the database.
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return attribute;
    }

    /**
     * Inserts only when no row already has the same userid, imei and key, using INSERT ... SELECT
     * ... WHERE NOT EXISTS. The triple is bound twice: the first three values fill the new row and
     * the last three feed the existence check. It returns true whenever the statement runs, even
     * if nothing was inserted, so changing an existing value takes updateAttribute.
     */
    public boolean insertAttribute(AttributeBean attribute) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // 使用参数顺序传递参数
            db.execSQL("insert into " + AttributeColumns.tableName + "("
                            + AttributeColumns.userIdColumn + ","
                            + AttributeColumns.imeiColumn + ","
                            + AttributeColumns.keyColumn + ","
                            + AttributeColumns.valueColumn
                            + ") select ?,?,?,? where not exists(select * from " + AttributeColumns.tableName + " where "
                            + AttributeColumns.userIdColumn + "=? and " + AttributeColumns.imeiColumn + "=? and "
                            + AttributeColumns.keyColumn + " = ?)",
                    new Object[]{attribute.getUserID(), attribute.getImei(), attribute.getKey(), attribute.getValue(),
                            attribute.getUserID(), attribute.getImei(), attribute.getKey()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Rewrites only the value of rows that match the triple. It returns true even when no row
     * matched and never creates a missing attribute.
     */
    public boolean updateAttribute(AttributeBean attribute) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("update " + AttributeColumns.tableName + " set " + AttributeColumns.valueColumn + " = ? where "
                          + AttributeColumns.userIdColumn + " = ? and "
                          + AttributeColumns.imeiColumn + " = ? and "
                          + AttributeColumns.keyColumn + " = ?",
                    new Object[]{attribute.getValue(), attribute.getUserID(), attribute.getImei(), attribute.getKey()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Removes every row with this triple. A true result means the statement ran, not that a row
     * existed.
     */
    public boolean deleteAttribute(String userID, String imei, String key) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // 使用参数顺序传递参数
            db.execSQL("delete from " + AttributeColumns.tableName + " where "
                          + AttributeColumns.userIdColumn + " = ? and "
                          + AttributeColumns.imeiColumn + " = ? and "
                          + AttributeColumns.keyColumn + " = ? ",
                    new Object[]{userID, imei, key});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
