/*
 * Keeps an index of one camera's local recordings at a time. A shared SQLite table holds each
 * recording's camera ID and start time, and the recording files sit in a folder named after the
 * camera ID under the app's private file area. getLocalPlaybackFileByCamId queues a scan of the
 * table on one worker thread. The scan keeps rows whose recording database file still exists and
 * removes the rest through removePlaybackFile. It then sorts the kept rows by start time, marks
 * calendar dates and fills the current-day list from the newest recording before it reports
 * through Callback. initDbHelper must run before the load or delete calls, and closeDbHelper
 * undoes it. The worker tasks and the mutating methods hold the instance lock, and each task ends
 * with a background sweep of the folder.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cydenex.mCamView2.PlaybackSQLiteOpenHelper;
import com.cydenex.utility.LogUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class LocalPlaybackGetter {
    private final String _TAG = "LocalPlaybackGetter";

    /**
     * One shared instance, created on the first getInstance call, so the list activity and the
     * item holders read the same lists and folder path.
     */
    private static LocalPlaybackGetter localPlaybackGetter;
    public static LocalPlaybackGetter getInstance() {
        if (localPlaybackGetter == null) {
            localPlaybackGetter = new LocalPlaybackGetter();
        }

        return localPlaybackGetter;
    }

    private final String PDATABASE_FILE_NAME = "Recording_all_info.db";
    private final int version = 3;

    public final String[] Ptables = new String[] {"Recording_info_db"};

    /**
     * The load and delete tasks read column 1 as the camera ID and column 2 as the start time by
     * position, matching this order, so reordering these names changes what the cursor reads.
     */
    private final String[][] playbackfieldNames = new String[][]{{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"
    }};

    /**
     * Runs parallel to playbackfieldNames: the type at each index belongs to the column name at
     * the same index.
     */
    private final String[][] playbackfieldTypes = new String[][]{
            {"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}
    };

    /**
     * Set by both load and delete; removePlaybackFile builds its paths and its row match from
     * currentCamId.
     */
    private String currentCamId = "";
    private String playbackfilePath = "";
    private PlaybackSQLiteOpenHelper PdbHelper = null;
    private Context mContext;

    /**
     * Recordings whose database file exists, in ascending start-time order after a load, so the
     * last entry is the newest.
     */
    private ArrayList<PlaybackData> playbackList = new ArrayList<>();
    /**
     * Table rows whose recording database file is gone; a load removes them after the scan.
     */
    private ArrayList<PlaybackData> needDeleteFromDBList = new ArrayList<>();
    /**
     * The part of playbackList on one calendar date, rebuilt by updateCurrentPlayFileListArray.
     */
    private ArrayList<PlaybackData> currentPlayFileListArray = new ArrayList<>();
    // Runs the load and delete work in call order, one at a time.
    private final ExecutorService playbackWorker = Executors.newSingleThreadExecutor();

    public String getCurrentCamId() {
        return currentCamId;
    }

    public String getPlaybackfilePath() {
        return playbackfilePath;
    }

    public ArrayList<PlaybackData> getAllPlayFileList() {
        return playbackList;
    }

    public ArrayList<PlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileListArray;
    }

    /**
     * Removes one recording everywhere: from both in-memory lists, then its thumbnail, recording
     * database, -journal and -shm files, then its table row. For example, a start time of 1500
     * gives 1500.png, 1500_Recording.db, 1500_Recording.db-journal and 1500_Recording.db-shm in
     * the camera folder. It returns without doing anything when no context is set.
     */
    public synchronized void removePlaybackFile(PlaybackData playbackData) {
        if (mContext == null) {
            return;
        }

        String whereArgs[] = new String[]{currentCamId, String.valueOf(playbackData.time)};
        // PlaybackData does not override equals, so these removals match only the same object that
        // is in the list.
        playbackList.remove(playbackData);
        currentPlayFileListArray.remove(playbackData);

        String imagePath = mContext.getFileStreamPath(currentCamId).getPath() + "/" + playbackData.time + ".png";
        File image = new File(imagePath);
        if (image.exists()) {
            Log.e(_TAG,image.getName() + " removePlaybackFile png:" + image.delete());
        }
        String filePath = mContext.getFileStreamPath(currentCamId).getPath() + "/" + playbackData.time + "_Recording.db";
        File file = new File(filePath);
        if (file.exists()) {
            Log.e(_TAG,file.getName() + " removePlaybackFile Recording.db:" + file.delete());
        }
        String f0Path = mContext.getFileStreamPath(currentCamId).getPath() + "/" + playbackData.time + "_Recording.db-journal";
        File f0 = new File(f0Path);
        if (f0.exists()) {
            Log.e(_TAG,f0.getName() + "removePlaybackFile _Recording.db-journal:" + f0.delete());
        }
        String f1Path = mContext.getFileStreamPath(currentCamId).getPath() + "/" + playbackData.time + "_Recording.db-shm";
        File f1 = new File(f1Path);
        if (f1.exists()) {
            Log.e(_TAG,f1.getName() + "removePlaybackFile _Recording.db-shm:" + f1.delete());
        }
        Log.e(_TAG,"removePlaybackFile from DB result:" + PdbHelper.delete(Ptables[0], "CamId = ? AND StartTime = ?", whereArgs) + ", whereValue:" + whereArgs[0] + ", " + whereArgs[1]);
    }

    /**
     * currentPlayFileListArray is left as it is; only updateCurrentPlayFileListArray rebuilds it.
     */
    public synchronized void clearPlaybackList() {
        playbackList.clear();
        needDeleteFromDBList.clear();
    }

    /**
     * The context is replaced on every call, but the helper is created only once until
     * closeDbHelper sets it back to null.
     */
    public void initDbHelper(Context context) {
        mContext = context;
        if (PdbHelper == null) {
            PdbHelper = new PlaybackSQLiteOpenHelper(context, PDATABASE_FILE_NAME, null, version, Ptables
                    , playbackfieldNames, playbackfieldTypes);
        }
    }

    /**
     * Exactly one method runs per request. It runs on the worker thread after a scan, or right
     * away on the caller's thread when the helper is not set up.
     */
    public interface Callback {
        public void loadSuccess();
        public void noFile();
    }

    /**
     * The camera ID and folder path are set before queueing so the getters show them at once. The
     * table scan itself waits its turn on playbackWorker behind earlier loads and deletes.
     */
    public synchronized void getLocalPlaybackFileByCamId(String camId, Callback callback) {
        clearPlaybackList();
        if (mContext == null || PdbHelper == null) {
            LogUtils.e(_TAG, "mContext is null or PdbHelper is null, need call initDbHelper(Context) first...");
            if (callback != null) callback.noFile();
            return;
        }

        currentCamId = camId;
        playbackfilePath = mContext.getFileStreamPath(camId).getPath();
        playbackWorker.execute(()->{
            synchronized (LocalPlaybackGetter.this) {
            // closeDbHelper may run between queueing and this point; the task then returns without
            // calling either callback method.
            if (mContext == null || PdbHelper == null) return;
            // These are set again because a load or delete that ran in between may have changed
            // them.
            clearPlaybackList();
            currentCamId = camId;
            playbackfilePath = mContext.getFileStreamPath(camId).getPath();
            Cursor c = null;
            c = PdbHelper.select(Ptables[0], new String[]{"*"}, null, null, null, null, null);
            // Every row is read and filtered here, not in the query, because stored IDs must be
            // padded before they can be compared.
            while (c.moveToNext()) {
                // Stored camera IDs may lack leading zeros; pad them to 9 digits
                String tmpTableName = c.getString(1);
                // For example, "1234567" becomes "001234567" and "12345678" becomes "012345678";
                // other lengths stay unchanged.
                if (7 == tmpTableName.length()) {
                    tmpTableName = "00" + c.getString(1);
                } else if (8 == tmpTableName.length()) {
                    tmpTableName = "0" + c.getString(1);
                }

                if (tmpTableName.equals(camId)) {
                    // The start time is read as an int and widened to the long field.
                    PlaybackData playbackData = new PlaybackData(c.getInt(2));
                    String filePath = playbackfilePath + "/" + playbackData.time + "_Recording.db";
                    File file = new File(filePath);
                    // Whether the recording database file exists decides between keeping the
                    // recording and removing its row.
                    if (file.exists()) {
                        playbackList.add(playbackData);
                    } else {
                        needDeleteFromDBList.add(playbackData);
                    }
                }
            }

            c.close();

            if (needDeleteFromDBList.size() > 0) {
                // These entries were never added to playbackList, so removePlaybackFile only
                // deletes their leftover files and rows.
                ArrayList<PlaybackData> array = new ArrayList<>(needDeleteFromDBList);
                for (PlaybackData pbd : array) {
                    removePlaybackFile(pbd);
                }
            }

            if (playbackList.size() > 0) {
                // Sorts in ascending start time, so the newest recording ends up at the last
                // index.
                Collections.sort(playbackList, (m1, m2)->
                {
                    try{
                        if (m1.time < m2.time) {
                            return -1;
                        } else if (m1.time > m2.time) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }catch (NullPointerException nullOb)
                    {
                    }
                    return 0;
                });

                try {
                    // Tried on the worker thread first; on any exception it is retried on the UI
                    // thread, but only when the context is an Activity.
                    initMarkedDatesForCalendar();
                } catch (Exception ignored) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(() -> initMarkedDatesForCalendar());
                    }
                }

                // Opens the day list on the newest recording's date, so the screen shows the most
                // recent day first.
                updateCurrentPlayFileListArray(playbackList.get(playbackList.size() - 1).recordDateData);
                // Called on the worker thread, so callers must switch to the main thread before
                // touching views.
                if (callback != null) callback.loadSuccess();
            } else {
                if (callback != null) callback.noFile();
            }

            // Runs after stale rows are removed, so it keeps only files whose names contain a kept
            // start time. It starts its own thread and is not awaited, so it starts last, after the
            // sort: its thread works on a copy of playbackList and the folder path taken here.
            checkAndDeleteNotUseFiles();
            }
        });
    }

    /**
     * Passes each recording's date to the shared MarkedDates instance. The HashSet compares
     * PlaybackData by identity, so the dates are added in set order, not in sorted order.
     */
    private void initMarkedDatesForCalendar() {
        MarkedDates.getInstance().removeAdd();
        HashSet h = new HashSet(playbackList);
        ArrayList<PlaybackData> lNoDuplicates = new ArrayList<>(h);

        for (int i=0;i < lNoDuplicates.size();i++) {
            LogUtils.e(_TAG, "markDate = " + lNoDuplicates.get(i).recordDateData);
            MarkedDates.getInstance().add(lNoDuplicates.get(i).recordDateData);
        }
    }

    /**
     * Rebuilds the day list from playbackList entries whose date matches by DateData.equals,
     * keeping their sorted order; the list is empty when none match.
     */
    public synchronized void updateCurrentPlayFileListArray(DateData date) {
        currentPlayFileListArray.clear();
        for (int i=0;i<playbackList.size();i++) {
            if (playbackList.get(i).recordDateData.equals(date)) {
                currentPlayFileListArray.add(playbackList.get(i));
            }
        }
        Log.i(_TAG, "updateCurrentPlayFileListArray size: " + currentPlayFileListArray.size());
    }

    /**
     * The folder path and kept list are copied before the thread starts, so later loads do not
     * change what this sweep keeps. A file survives when its name contains any kept start time, so
     * 1500 keeps 1500.png and 1500_Recording.db-shm. With an empty kept list, every file except
     * the two exempt names is deleted.
     */
    private void checkAndDeleteNotUseFiles() {
        final String folderPath = playbackfilePath;
        final ArrayList<PlaybackData> keptList = new ArrayList<>(playbackList);
        new Thread(()->{
            File folder = new File(folderPath);
            // Creates a missing folder so there is a directory to list.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            Log.e(_TAG, "playbackfilePath = " + folderPath);
            File[] fileArray = folder.listFiles();
            for (File file : fileArray) {
                Log.e(_TAG, "file = " + file.getName());

                // camIcon.jpg and names ending in homeImage.png are never deleted, whatever the
                // kept list holds.
                if (file.getName().equals("camIcon.jpg") || file.getName().endsWith("homeImage.png")) continue;

                boolean delete = true;
                for (PlaybackData playbackData : keptList) {
                    Log.e(_TAG, "file.getName() = " + file.getName());
                    Log.e(_TAG, "playbackData.time() = " + playbackData.time);
                    if (file.getName().contains(String.valueOf(playbackData.time))) {
                        delete = false;
                        break;
                    }
                }

                if (delete) {
                    Log.e(_TAG, "Delete file name:" + file.getName());
                    file.delete();
                    continue;
                }
            }
            LogUtils.e(_TAG, "Delete all not use files in the folder done...");
        }).start();
    }

    /**
     * Uses the same queue, lock and null guards as the load. It removes every row for the camera
     * together with its files, and then reports loadSuccess.
     */
    public synchronized void deleteLocalPlaybackFileByCamId(String camId, Callback callback) {
        clearPlaybackList();
        if (mContext == null || PdbHelper == null) {
            LogUtils.e(_TAG, "mContext is null or PdbHelper is null, need call initDbHelper(Context) first...");
            if (callback != null) callback.noFile();
            return;
        }

        currentCamId = camId;
        playbackfilePath = mContext.getFileStreamPath(camId).getPath();
        playbackWorker.execute(()->{
            synchronized (LocalPlaybackGetter.this) {
            if (mContext == null || PdbHelper == null) return;
            clearPlaybackList();
            currentCamId = camId;
            playbackfilePath = mContext.getFileStreamPath(camId).getPath();
            Cursor c = null;
            c = PdbHelper.select(Ptables[0], new String[]{"*"}, null, null, null, null, null);
            while (c.moveToNext()) {
                // Stored camera IDs may lack leading zeros; pad them to 9 digits
                String tmpTableName = c.getString(1);
                if (7 == tmpTableName.length()) {
                    tmpTableName = "00" + c.getString(1);
                } else if (8 == tmpTableName.length()) {
                    tmpTableName = "0" + c.getString(1);
                }

                if (tmpTableName.equals(camId)) {
                    // A new PlaybackData is built for each row, so the in-memory removals find
                    // nothing; the files and the row are still deleted.
                    removePlaybackFile(new PlaybackData(c.getInt(2)));
                }
            }

            c.close();

            // playbackList was cleared above and nothing refills it here, so this sweep deletes
            // every file in the folder except the exempt names.
            checkAndDeleteNotUseFiles();

            if (needDeleteFromDBList.size() > 0) {
                for (PlaybackData pbd : needDeleteFromDBList) {
                    removePlaybackFile(pbd);
                }
            }

            // Runs once the row removals finish; the sweep thread may still be running at that
            // point.
            if (callback != null) callback.loadSuccess();

            }
        });
    }

    /**
     * After this call, queued tasks return early, and initDbHelper is needed before the next load
     * or delete.
     */
    public synchronized void closeDbHelper() {
        clearPlaybackList();
        if (PdbHelper != null) {
            PdbHelper.close();
        }
        PdbHelper = null;
        mContext = null;
    }

    // Time parser to readable
    // seconds: EPOCHS/Unix Time Stamp
    // Output: "HH:MM:SS" 24H
    private String parseRecordingTime(long seconds) {
        String returnValue;
        DateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getDefault());
        // Seconds are scaled to milliseconds and shown in the device's default zone; for example,
        // 3661 in a UTC zone gives "01:01:01".
        returnValue = mDateFormat.format(new Date(seconds * 1000L));

        return returnValue;
    }

    // Time parser to readable for date
    // seconds: EPOCHS/Unix Time Stamp
    // Output: "DateData"
    private DateData parseRecordToDateData(long seconds) {
        String returnValue;
        DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mDateFormat.setTimeZone(TimeZone.getDefault());
        // The "yyyy-MM-dd" text is split into three numbers, and the month from "MM" runs from 1
        // to 12 when passed to DateData.
        returnValue = mDateFormat.format(new Date(seconds * 1000L));

        String[] part = returnValue.split("-");
        int year = Integer.parseInt(part[0]);
        int month = Integer.parseInt(part[1]);
        int day = Integer.parseInt(part[2]);

        return new DateData(year, month, day);
    }

    /**
     * An inner class, so each instance needs a getter instance for the parsing helpers. Its title
     * and date are fixed at construction in the zone current at that moment. It does not override
     * equals or hashCode.
     */
    public class PlaybackData {
        public long time;
        public String recordFileTitle;
        public DateData recordDateData;

        public PlaybackData(long playbackTime) {
            time = playbackTime;
            recordFileTitle = parseRecordingTime(playbackTime);
            recordDateData = parseRecordToDateData(playbackTime);
        }
    }
}
