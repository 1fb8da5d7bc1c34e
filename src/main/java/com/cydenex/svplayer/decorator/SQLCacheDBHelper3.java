/*
 * Hands out one writable SQLite database, shared by all callers, in which the requested table
 * starts empty. getDatabase opens it on first use or after it was closed, and onCreate builds the
 * table from the supplied SQL. On any later call while it is open, it deletes every row of the
 * named table instead. Both paths then remove that table's sqlite_sequence entry, so after the
 * reset an AUTOINCREMENT key starts again from 1.
 */
package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

/**
 *
 * Cache DB 3
 *
 */
public class SQLCacheDBHelper3 extends SQLiteOpenHelper {
    private static final String TAG = "SQLCacheDBHelper";
    public static final String DATABASE_NAME = "SqlCache3.db";
    public static final int VERSION = 1;

    private final String CREATE_TABLE;
    private final String TABLE_NAME;

    /**
     * Static and shared by every caller. createTable is used only when this is null or closed;
     * calls made while it is open just clear tableName.
     */
    private static SQLiteDatabase database = null;

    public SQLCacheDBHelper3(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String tableName, String createTable) {
        super(context, name, factory, version);
        CREATE_TABLE = createTable;
        TABLE_NAME = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static SQLiteDatabase getDatabase(Context context, String tableName, String createTable) {
        if (database == null || !database.isOpen()) {
            File file = new File("/data/data/" + context.getPackageName() +
                    "/databases/" + DATABASE_NAME);
            if (file.exists()) {
                file.delete();
            }
            // A null name makes SQLiteOpenHelper open an in-memory database, so
            // getWritableDatabase runs onCreate with createTable each time this branch is taken.
            database = new SQLCacheDBHelper3(
                    context, null, null, VERSION, tableName, createTable
            ).getWritableDatabase();
            Log.i(TAG, "Create");
        } else {
            // Clears the rows but keeps the table and its schema. The sqlite_sequence statement
            // that follows needs that table to exist, and SQLite creates it only once a table
            // declared with AUTOINCREMENT exists.
            database.delete(tableName, null, null);
        }

        //处理自增ID
        database.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = ?", new Object[]{tableName});

        return database;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade");

        // Drops and rebuilds the table with the same createTable SQL, so all its rows are
        // discarded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
