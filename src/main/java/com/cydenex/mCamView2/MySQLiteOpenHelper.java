package com.cydenex.mCamView2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Helper for the legacy camera list database (mCamView.db). The tables are described by the
 * caller: tables[i] gets the columns fieldNames[i] with the SQL types fieldTypes[i], paired by
 * position. Rows are read and written as parallel arrays of column names and string values.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String _TAG = "MySQLiteOpenHelper";

    private final String[] tables;
    private final String[][] fieldNames;
    private final String[][] fieldTypes;

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                              String[] tables, String[][] fieldNames, String[][] fieldTypes) {
        super(context, name, factory, version);
        this.tables = tables;
        this.fieldNames = fieldNames;
        this.fieldTypes = fieldTypes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < tables.length; i++) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tables[i]).append(" (");
            for (int j = 0; j < fieldNames[i].length; j++) {
                if (j > 0) sql.append(", ");
                sql.append(fieldNames[i][j]).append(' ').append(fieldTypes[i][j]);
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    /**
     * Keeps the stored rows: missing tables are created and columns the new schema adds are
     * appended. A PRIMARY KEY column cannot be added by ALTER TABLE, so its key clause is dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        for (int i = 0; i < tables.length; i++) {
            ArrayList<String> existing = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + tables[i] + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(1));
            }
            for (int j = 0; j < fieldNames[i].length; j++) {
                if (existing.contains(fieldNames[i][j])) continue;
                String type = fieldTypes[i][j].replaceAll("(?i)primary\\s+key", "").trim();
                db.execSQL("ALTER TABLE " + tables[i] + " ADD COLUMN " + fieldNames[i][j] + " " + type);
            }
        }
    }

    /**
     * Callers open the same file with different versions (1, 2 and 6); a lower version only reads
     * the columns it knows, so the newer file is kept as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(_TAG, "keep database at version " + oldVersion + " (opened as " + newVersion + ")");
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Returns the new row id; a duplicate primary key or another constraint failure throws
     * SQLException.
     */
    public long insertOrThrow(String table, String[] fields, String[] values) throws SQLException {
        return getWritableDatabase().insertOrThrow(table, null, toValues(fields, values));
    }

    /**
     * Returns the number of rows changed.
     */
    public int update(String table, String[] fields, String[] values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, toValues(fields, values), whereClause, whereArgs);
    }

    /**
     * Returns the number of rows removed; whereClause "1" removes every row and counts them.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    private static ContentValues toValues(String[] fields, String[] values) {
        ContentValues cv = new ContentValues();
        int n = Math.min(fields.length, values.length);
        for (int i = 0; i < n; i++) {
            cv.put(fields[i], values[i]);
        }
        return cv;
    }
}
