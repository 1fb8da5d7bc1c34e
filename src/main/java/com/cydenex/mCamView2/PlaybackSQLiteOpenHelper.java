package com.cydenex.mCamView2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The list of local recordings (Recording_all_info.db: camera, start and end time, frame count,
 * name, codec). It is described and read like the camera list database, so it is that helper
 * under its own name: select, delete, getWritableDatabase and close come from there.
 */
public class PlaybackSQLiteOpenHelper extends MySQLiteOpenHelper {

    public PlaybackSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                    String[] tables, String[][] fieldNames, String[][] fieldTypes) {
        super(context, name, factory, version, tables, fieldNames, fieldTypes);
    }
}
