package com.cydenex.mCamView2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one recorded clip: a database file whose "Recording" table holds the frames (ID, IsVideo,
 * PtsTimeMs, Data, isKeyFrame, ...), next to the "ESFrame" size and "VideoType" codec tables that
 * the downloader writes. Callers may name more tables than they describe; only described tables
 * are created in a new file, and a file is never dropped or rebuilt on a version change.
 */
public class PlaybackFileSQLiteOpenHelper extends SQLiteOpenHelper {
    private final String[] tables;
    private final String[][] fieldNames;
    private final String[][] fieldTypes;

    public PlaybackFileSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                        String[] tables, String[][] fieldNames, String[][] fieldTypes) {
        super(context, name, factory, version);
        this.tables = tables;
        this.fieldNames = fieldNames;
        this.fieldTypes = fieldTypes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        int described = Math.min(tables.length, Math.min(fieldNames.length, fieldTypes.length));
        for (int i = 0; i < described; i++) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tables[i]).append(" (");
            for (int j = 0; j < fieldNames[i].length; j++) {
                if (j > 0) sql.append(", ");
                sql.append(fieldNames[i][j]).append(' ').append(fieldTypes[i][j]);
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    // A clip's frames are kept whatever version it is opened with; missing tables are added.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * The frame reader's query: no grouping, ordered and limited (limit "1" for the first row).
     */
    public Cursor select2(String table, String[] columns, String selection, String[] selectionArgs,
                          String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Runs one statement on the writable database; a failure (for example a table that already
     * exists) is reported as java.sql.SQLException, which the converter catches.
     */
    public void execSQL(String sql) throws java.sql.SQLException {
        try {
            getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            throw new java.sql.SQLException(e.getMessage(), e);
        }
    }
}
