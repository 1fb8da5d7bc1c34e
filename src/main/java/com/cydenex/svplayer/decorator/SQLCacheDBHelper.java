/*
 * Keeps one static database for the frame cache and hands it out already emptied. getDatabase and
 * getDatabaseForPlayback run the same steps. If the database is open, every row of the table is
 * deleted. Otherwise any SqlCache.db file in the app's databases directory is removed, and a new
 * helper is opened with a null name, which SQLiteOpenHelper treats as an in-memory database;
 * onCreate then runs the given CREATE TABLE. Both methods then clear the table's SQLITE_SEQUENCE
 * entry so AUTOINCREMENT IDs restart at 1, as PlaybackBufferDecorator's readId counter expects.
 */
package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class SQLCacheDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "SQLCacheDBHelper";

    public static final String DATABASE_NAME = "SqlCache.db";
    public static final int VERSION = 1;
    private final String CREATE_TABLE;
    private final String TABLE_NAME;
    /**
     * Shared by every caller in the process, so each getDatabase call empties the table for all of
     * them.
     */
    private static SQLiteDatabase database;

    public SQLCacheDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String tableName, String createTable) {
        super(context, name, factory, version);
        CREATE_TABLE = createTable;
        TABLE_NAME = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static SQLiteDatabase getDatabaseForPlayback(Context context, String tableName, String createTable) {
        if (database != null && database.isOpen()) {
            database.delete(tableName, null, null);
        } else {
            File path = new File("/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME);
            if (path.exists()) {
                path.delete();
            }
            database = new SQLCacheDBHelper(context, null, null, VERSION, tableName, createTable).getWritableDatabase();
            Log.i(TAG, "Create");
        }
        database.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = ?", new Object[]{tableName});
        return database;
    }

    public static SQLiteDatabase getDatabase(Context context, String tableName, String createTable) {
        if (database != null && database.isOpen()) {
            database.delete(tableName, null, null);
        } else {
            File path = new File("/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME);
            if (path.exists()) {
                path.delete();
            }
            database = new SQLCacheDBHelper(context, null, null, VERSION, tableName, createTable).getWritableDatabase();
            Log.i(TAG, "Create");
        }
        database.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = ?", new Object[]{tableName});
        return database;
    }

    /**
     * Drops the table and recreates it through onCreate, discarding any cached frames.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
