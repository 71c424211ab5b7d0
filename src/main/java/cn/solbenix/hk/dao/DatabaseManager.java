/*
 * Shares one SQLite connection among all DAOs by counting opens. Only the first initializeInstance
 * call fixes the helper. openDatabase opens the connection when the count goes from 0 to 1, and
 * closeDatabase closes it when the count returns to 0. Example: two overlapping calls raise the
 * count to 2, and the first close leaves the connection open at 1. Each open must be paired with
 * exactly one close.
 */
package cn.solbenix.hk.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private static DatabaseManager instance;
    private static DatabaseHelper dbHelper;

    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Throws until some DAO constructor has called initializeInstance.
     */
    public static synchronized DatabaseManager getInstance() {
        if (null == instance) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public static synchronized void initializeInstance(DatabaseHelper dbHelper) {
        if (null == instance) {
            instance = new DatabaseManager();
            DatabaseManager.dbHelper = dbHelper;
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // 使用AtomicInteger，原子性自增类（保证线程安全）
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // 自减然后比较该值和期望值（0）是否相等，使用原子操作
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
