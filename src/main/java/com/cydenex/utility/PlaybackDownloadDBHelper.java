/*
 * Opens one shared SQLite database file for temporary playback data and prepares it for each
 * caller. getDatabase builds a helper only when no open database is cached, so the table name and
 * CREATE statement passed on later calls never reach onCreate. On every call it deletes the
 * SQLITE_SEQUENCE row for the given table, restarting its AUTOINCREMENT numbering, and makes sure
 * the ESFrame and VideoType tables exist.
 */
package com.cydenex.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PlaybackDownloadDBHelper extends SQLiteOpenHelper {
    private final static String TAG = "SQLCacheDBHelper";
    public static final String DATABASE_NAME = "tempPlaybackFile.db";
    public static final int VERSION = 1;
    private static SQLiteDatabase database = null;

    private final String TABLE_NAME;
    private final String CREATE_TABLE;

    public PlaybackDownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String table_name, String create_table) {
        super(context, name, factory, version);

        this.CREATE_TABLE = create_table;
        this.TABLE_NAME = table_name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static SQLiteDatabase getDatabase(Context context, String table_name, String create_table) {
        if(null == database || database.isOpen() == false) {
            database = new PlaybackDownloadDBHelper(context, DATABASE_NAME, null, VERSION, table_name, create_table).getWritableDatabase();
            Log.i(TAG, "Create");
        }

        database.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = ?", new Object[]{table_name});
        database.execSQL("create table if not exists ESFrame(ID INTEGER PRIMARY KEY, Height INTEGER, Width INTEGER )");
        database.execSQL("create table if not exists VideoType(ID INTEGER PRIMARY KEY, Video INTEGER)");
        return database;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade");
        // An upgrade drops and recreates only the table this helper was built with; other tables
        // in the file are left as they are.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }
}
