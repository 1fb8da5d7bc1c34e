/*
 * Sets up the same cache as SQLCacheDBHelper but with its own static database and the SqlCache2.db
 * file name, so PlaybackBufferDecorator's channel 1 neither shares nor clears channel 0's rows.
 * getDatabase empties an open database's table, or else deletes the old file and opens a fresh
 * in-memory database through a null name. It then resets the table's AUTOINCREMENT sequence so IDs
 * start at 1 again.
 */
package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class SQLCacheDBHelper2 extends SQLiteOpenHelper {
    private static final String TAG = "SQLCacheDBHelper";

    public static final String DATABASE_NAME = "SqlCache2.db";
    public static final int VERSION = 1;
    private final String CREATE_TABLE;
    private final String TABLE_NAME;
    /**
     * Separate from SQLCacheDBHelper's field, so each helper class holds its own database.
     */
    private static SQLiteDatabase database;

    public SQLCacheDBHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String tableName, String createTable) {
        super(context, name, factory, version);
        CREATE_TABLE = createTable;
        TABLE_NAME = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static SQLiteDatabase getDatabase(Context context, String tableName, String createTable) {
        if (database != null && database.isOpen()) {
            database.delete(tableName, null, null);
        } else {
            File path = new File("/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME);
            if (path.exists()) {
                path.delete();
            }
            database = new SQLCacheDBHelper2(context, null, null, VERSION, tableName, createTable).getWritableDatabase();
            Log.i(TAG, "Create");
        }
        database.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = ?", new Object[]{tableName});
        return database;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
