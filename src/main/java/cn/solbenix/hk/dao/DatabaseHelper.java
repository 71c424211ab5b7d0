/*
 * Opens the app's SQLite database file at schema version 2 and defines the ten tables the DAOs
 * read and write. onCreate builds every table. onUpgrade adds a gxname column to the family and
 * SOS tables and then runs onCreate again. Every CREATE uses IF NOT EXISTS, so running it over an
 * existing database only adds missing tables and leaves existing ones and their columns as they
 * are.
 */
package cn.solbenix.hk.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.solbenix.hk.log.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The file name and version 2 are fixed here. Raising the version makes SQLiteOpenHelper
        // call onUpgrade the next time getWritableDatabase runs on a database created at a lower
        // version.
        super(context, "Hk_BYT.db", null, 2);
    }

    private void createWatchTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + WatchColumns.tableName + " ( "
                + WatchColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + WatchColumns.userIdColumn + " VARCHAR(20) NOT NULL, "
                + WatchColumns.imeiColumn + " VARCHAR(20) NOT NULL, "
                + WatchColumns.picIdColumn + " VARCHAR(20), "
                + WatchColumns.isCheckColumn + " INTEGER, "
                + WatchColumns.isAdminColumn + " INTEGER, "
                + WatchColumns.isOnlineColumn + " INTEGER, "
                + WatchColumns.nickNameColumn + " VARCHAR(20),"
                + WatchColumns.powerColumn + " INTEGER ,"
                + WatchColumns.gxIdColumn + " VARCHAR(20),"
                + WatchColumns.gxNameColumn + " VARCHAR(20)) ");
    }

    /**
     * SQLite does not enforce VARCHAR lengths, so the 50 and 200 sizes limit nothing. All four
     * data columns are NOT NULL, so inserting a bean with a null value raises SQLException and
     * AttributeDao returns false.
     */
    private void createAttributeTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AttributeColumns.tableName + " ( "
                + AttributeColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + AttributeColumns.userIdColumn + "  VARCHAR(20) NOT NULL, "
                + AttributeColumns.imeiColumn + " VARCHAR(20) NOT NULL, "
                + AttributeColumns.keyColumn + " VARCHAR(50) NOT NULL, "
                + AttributeColumns.valueColumn + " VARCHAR(200) NOT NULL)");
    }

    /**
     * timemillis is declared LONG, which SQLite gives numeric affinity, so ChatMessageDao's
     * ordering and equality tests on it compare numbers. senderid is required, and the other
     * message fields may be null.
     */
    private void createChatMessageTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ChatMessageColumns.tableName + " ( "
                + ChatMessageColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ChatMessageColumns.userIdColumn + "  VARCHAR(20) NOT NULL,"
                + ChatMessageColumns.imeiColumn + " VARCHAR(20) NOT NULL,"
                + ChatMessageColumns.senderIdColumn + " VARCHAR(20) NOT NULL, "
                + ChatMessageColumns.senderNameColumn + " VARCHAR(20), "
                + ChatMessageColumns.savePathColumn + " VARCHAR(100), "
                + ChatMessageColumns.playLengthColumn + " INTEGER, "
                + ChatMessageColumns.timeMillisColumn + " LONG, "
                + ChatMessageColumns.isReadColumn + " INTEGER, "
                + ChatMessageColumns.isSendColumn + " INTEGER, "
                + ChatMessageColumns.dataTypeColumn + " INTEGER, "
                + ChatMessageColumns.fileTypeColumn + " VARCHAR(10) ,"
                + ChatMessageColumns.picIdColumn + " VARCHAR(20) ,"
                + ChatMessageColumns.textContentColumn + " VARCHAR(180)) ");
    }

    /**
     * A freshly created family table gets gxname as NOT NULL. A database upgraded through
     * onUpgrade gets the column added without that constraint.
     */
    private void createFamilyTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS " + FamilyColumns.tableName + " ( "
                + FamilyColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FamilyColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + FamilyColumns.gxNameColumn + "  VARCHAR(20) NOT NULL ,"
                + FamilyColumns.imeiColumn + " VARCHAR(20) NOT NULL, "
                + FamilyColumns.shortNumColumn + " VARCHAR(10), "
                + FamilyColumns.mobileColumn + " VARCHAR(20), "
                + FamilyColumns.picIdColumn + " VARCHAR(10), "
                + FamilyColumns.fnIdColumn + " VARCHAR(20), "
                + FamilyColumns.isLockColumn + " VARCHAR(20), "
                + FamilyColumns.isAdminColumn + " VARCHAR(20)) ");
    }

    /**
     * Only userid and imei are required. The log id, user name, message and date may be null.
     */
    private void createNotificationTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS " + WatchNotificationColumns.tableName + " ( "
                + WatchNotificationColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + WatchNotificationColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + WatchNotificationColumns.imeiColumn + " VARCHAR(20) NOT NULL,"
                + WatchNotificationColumns.logIdColumn + "  VARCHAR(20)  ,"
                + WatchNotificationColumns.userNameColumn + "  VARCHAR(100)  ,"
                + WatchNotificationColumns.msgColumn + "  VARCHAR(200)  ,"
                + WatchNotificationColumns.dateStrColumn + "  VARCHAR(20))");
    }

    /**
     * Each row links a user's device to one friend device. FriendDao fills it from a list and
     * clears it by user and device.
     */
    private void createFriendTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FriendColumns.tableName + " ( "
                + FriendColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FriendColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + FriendColumns.imeiColumn + " VARCHAR(20) NOT NULL,"
                + FriendColumns.friendImeiColumn + " VARCHAR(20),"
                + FriendColumns.nickNameColumn + " VARCHAR(20),"
                + FriendColumns.picIdColumn + " VARCHAR(20),"
                + FriendColumns.mobileColumn + " VARCHAR(20))");
    }

    private void createWatchMoneyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + WatchMoneyColumns.tableName + " ( "
                + WatchMoneyColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + WatchMoneyColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + WatchMoneyColumns.imeiColumn + " VARCHAR(20) NOT NULL,"
                + WatchMoneyColumns.msgColumn + " VARCHAR(20),"
                + WatchMoneyColumns.dateStrColumn + " VARCHAR(20),"
                + WatchMoneyColumns.userNameColumn + " VARCHAR(20))");
    }

    /**
     * As in the family table, gxname is NOT NULL here but is added as nullable on upgrade.
     * indexing is an integer in this table but text in the clock table.
     */
    private void createSosTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SosColumns.tableName + " ( "
                + SosColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SosColumns.gxNameColumn + "  VARCHAR(20) NOT NULL ,"
                + SosColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + SosColumns.imeiColumn + " VARCHAR(20) NOT NULL,"
                + SosColumns.indexingColumn + " INTEGER,"
                + SosColumns.mobileColumn + " VARCHAR(20),"
                + SosColumns.picIdColumn + " VARCHAR(20))");
    }

    /**
     * The step counts and dates are declared VARCHAR, which gives them text affinity, so
     * comparisons on them are by string and not by number.
     */
    private void createSportTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SportColumns.tableName + " ( "
                + SportColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SportColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + SportColumns.imeiColumn + "  VARCHAR(20) NOT NULL ,"
                + SportColumns.todayColumn + " VARCHAR(10),"
                + SportColumns.maxNumColumn + " VARCHAR(10),"
                + SportColumns.maxDayColumn + " VARCHAR(10),"
                + SportColumns.stepNumColumn + " VARCHAR(10) ,"
                + SportColumns.dateStrColumn + " VARCHAR(10))");
    }

    private void createClockTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ClockColumns.tableName + " ( "
                + ClockColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ClockColumns.userIdColumn + "  VARCHAR(20) NOT NULL ,"
                + ClockColumns.imeiColumn + "  VARCHAR(20) NOT NULL ,"
                + ClockColumns.indexingColumn + "  VARCHAR(6),"
                + ClockColumns.bgTimeColumn + "  VARCHAR(10),"
                + ClockColumns.edTimeColumn + "  VARCHAR(10),"
                + ClockColumns.weekTagColumn + "  VARCHAR(10),"
                + ClockColumns.enabledColumn + "  VARCHAR(6),"
                + ClockColumns.flColumn + "  VARCHAR(6))");
    }

    /**
     * SQLiteOpenHelper runs this inside the transaction it opens for schema changes, so if any one
     * create throws, none of the tables are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createWatchTable(db);
        createAttributeTable(db);
        createChatMessageTable(db);
        createFamilyTable(db);
        createNotificationTable(db);
        createFriendTable(db);
        createWatchMoneyTable(db);
        createSosTable(db);
        createSportTable(db);
        createClockTable(db);
    }

    /**
     * Both ALTER statements share one try block. If the first throws, the second is skipped and
     * the error is only logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            try {
                db.execSQL("alter table " + FamilyColumns.tableName + " add COLUMN " + FamilyColumns.gxNameColumn + " VARCHAR(20)");
                db.execSQL("alter table " + SosColumns.tableName + " add COLUMN " + SosColumns.gxNameColumn + " VARCHAR(20)");
                LogUtil.logInfo("数据库版本升级");
            } catch (SQLException e) {
                LogUtil.logError("数据库版本升级出错:" + e.getMessage());
            }
        }
        // Runs whatever the ALTERs did, so any table missing from an upgraded database is created
        // here and existing tables are left alone.
        this.onCreate(db);
    }
}
