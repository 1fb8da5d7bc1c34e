package com.cydenex.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.fisheye.ViewMode;
import com.cydenex.utility.Dialog.ProgressMP4Dialog;

import java.io.File;

/**
 * MP4 export for the 360 camera (model 230), whose clips are cut on key frames: the rows with IDs
 * startId..endId of the recording's "Recording" table (-1 for either end: from the start / to the
 * end) are copied into a temporary recording database, which ConvertToMp4 then turns into the MP4
 * with the same dialog, folder and file name rules. The stream keeps the camera's circular
 * picture; the chosen view mode is only the on-screen view of the clip and is logged with it.
 */
public class Convert360ToMp4 {
    private static final String TAG = "Convert360ToMp4";
    private static final String TEMP_DB_NAME = "convert360_clip.db";

    public Convert360ToMp4(Context context, ProgressMP4Dialog progressDialog, String dbPath, String camName,
                           String subFolderName, String fileName, int videoType, int videoWidth, int videoHeight,
                           int startId, int endId, ViewMode selectedMode) {
        Log.i(TAG, "clip " + startId + ".." + endId + " of " + dbPath + ", view " + selectedMode);
        File clip = new File(context.getCacheDir(), TEMP_DB_NAME);
        try {
            copyRows(dbPath, clip, startId, endId);
        } catch (Exception e) {
            Log.e(TAG, "copy failed: " + e);
            if (progressDialog.isShowing()) progressDialog.dismiss();
            Toast.makeText(context, context.getString(R.string.convert_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        new ConvertToMp4(context, progressDialog, clip.getPath(), camName, subFolderName, fileName, videoType, videoWidth, videoHeight);
    }

    /** Copies the selected frame rows of the Recording table, the one ConvertToMp4 reads. */
    private static void copyRows(String srcPath, File clip, int startId, int endId) {
        if (clip.exists() && !clip.delete()) throw new IllegalStateException("cannot replace " + clip);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(clip, null);
        try {
            db.execSQL("ATTACH DATABASE ? AS src", new Object[]{srcPath});
            db.execSQL("CREATE TABLE Recording AS SELECT * FROM src.Recording WHERE ID >= ? AND ID <= ?",
                    new Object[]{startId < 0 ? 0 : startId, endId < 0 ? Integer.MAX_VALUE : endId});
            db.execSQL("DETACH DATABASE src");
        } finally {
            db.close();
        }
    }
}
