package com.cydenex.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cydenex.mCamView2.PlaybackSQLiteOpenHelper;

/**
 * Records a downloaded playback clip in the local recording list (Recording_all_info.db), the list
 * LocalPlaybackGetter reads back. The clip itself is <files>/<camId>/<startTime>_Recording.db.
 */
public class PlaybackListHandler {
    private static final String TAG = "PlaybackListHandler";
    // Same database, table, columns and version as LocalPlaybackGetter and ZwaveShareData.
    private static final String DB_NAME = "Recording_all_info.db";
    private static final int DB_VERSION = 3;
    private static final String[] TABLES = {"Recording_info_db"};
    private static final String[][] FIELD_NAMES = {{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}};
    private static final String[][] FIELD_TYPES = {{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}};

    private final Context context;

    public PlaybackListHandler(Context context) {
        this.context = context;
    }

    /**
     * Times are Unix seconds; fileLen is the number of frames stored; videoType 1 is H.264, 2 is
     * H.265. A clip already listed with the same camera and start time is replaced. Returns
     * whether the row was written.
     */
    public boolean saveFileInfoToDB(String camId, int startTime, int endTime, int fileLen, String cameraName, int videoType) {
        PlaybackSQLiteOpenHelper helper = new PlaybackSQLiteOpenHelper(context, DB_NAME, null, DB_VERSION, TABLES, FIELD_NAMES, FIELD_TYPES);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLES[0], "CamId = ? AND StartTime = ?", new String[]{camId, String.valueOf(startTime)});
            ContentValues values = new ContentValues();
            values.put("CamId", camId);
            values.put("StartTime", startTime);
            values.put("EndTime", endTime);
            values.put("FileLen", fileLen);
            values.put("CameraName", cameraName);
            values.put("IsH264", videoType);
            return db.insert(TABLES[0], null, values) != -1;
        } catch (Exception e) {
            Log.e(TAG, "saveFileInfoToDB: " + e);
            return false;
        } finally {
            helper.close();
        }
    }
}
