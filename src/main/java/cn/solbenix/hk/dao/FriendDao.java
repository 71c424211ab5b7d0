/*
 * Caches a device's friend list in the bbfriend table. The list is saved as a batch, read back as
 * Friend beans, and cleared by user and device. Every method borrows the shared connection from
 * DatabaseManager and releases it in finally. insertFriends keeps earlier rows, so replacing a
 * list means calling deleteFriends and then insertFriends.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.solbenix.hk.bean.FriendListEntity;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {

    private DatabaseHelper dbHelper;

    public FriendDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        DatabaseManager.initializeInstance(dbHelper);
    }

    /**
     * Builds each Friend bean from only the friend's imei, nickname, picture id and mobile. The
     * owner userid and imei serve as filters and are not copied into the beans. An exception
     * leaves the list holding the rows read so far.
     */
    public List<FriendListEntity.Friend> queryFriends(String userID, String imei) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<FriendListEntity.Friend> friends = new ArrayList<FriendListEntity.Friend>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + FriendColumns.tableName + " where "
                            + FriendColumns.userIdColumn + " = ? and "
                            + FriendColumns.imeiColumn + " = ?",
                    new String[]{userID, imei});
            while (cursor.moveToNext()) {
                FriendListEntity.Friend friendBean = new FriendListEntity.Friend();
                friendBean.setImei(cursor.getString(cursor.getColumnIndex(FriendColumns.friendImeiColumn)));
                friendBean.setNickName(cursor.getString(cursor.getColumnIndex(FriendColumns.nickNameColumn)));
                friendBean.setPicID(cursor.getString(cursor.getColumnIndex(FriendColumns.picIdColumn)));
                friendBean.setMobile(cursor.getString(cursor.getColumnIndex(FriendColumns.mobileColumn)));
                friends.add(friendBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return friends;
    }

    /**
     * Inserts all friends in one transaction. setTransactionSuccessful is reached only after the
     * last insert, so an SQLException rolls back the whole batch when endTransaction runs, and
     * false is returned. An empty list commits nothing and returns true. A null list throws
     * NullPointerException to the caller, and finally still ends the transaction and releases the
     * connection.
     */
    public boolean insertFriends(String userID, String imei, List<FriendListEntity.Friend> friends) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.beginTransaction();
        try {
            for (FriendListEntity.Friend friend : friends) {
                db.execSQL("insert into " + FriendColumns.tableName
                                + " (" + FriendColumns.userIdColumn + ","
                                + FriendColumns.imeiColumn + ","
                                + FriendColumns.friendImeiColumn + ","
                                + FriendColumns.nickNameColumn + ","
                                + FriendColumns.picIdColumn + ","
                                + FriendColumns.mobileColumn
                                + ") values(?,?,?,?,?,?)",
                        new Object[]{userID, imei, friend.getImei(), friend.getNickName(), friend.getPicID(), friend.getMobile()});
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The transaction is ended before the connection is released, because that release may
            // close the shared database.
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }
        return true;
    }

    /**
     * Removes the whole cached list for this user and device. A true result means the statement
     * ran, even if no rows matched.
     */
    public boolean deleteFriends(String userID, String imei) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("delete from " + FriendColumns.tableName
                            + " where " + FriendColumns.userIdColumn + " = ? and "
                            + FriendColumns.imeiColumn + " = ?",
                    new Object[]{userID, imei});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
