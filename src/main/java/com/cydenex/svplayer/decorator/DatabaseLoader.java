/*
 * Plays back a recording stored in a SQLite file by reading frame rows one ID at a time on a
 * background thread and pushing each one into the next player of the decorator chain. The
 * constructors open the file, work out the start and end timestamps, cache the ID and timestamp of
 * every video key frame, read the frame size, and then start the reader. The volatile taskStatus
 * is a handshake between threads: pause and stop set a request state and spin until the reader
 * sets PAUSED or STOPPED. seekTo redirects the reader by rewriting loadedId, and sendOutPlayInfo
 * reports progress and signals the end of the data.
 */
package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.cydenex.mCamView2.PlaybackFileSQLiteOpenHelper;
import com.cydenex.svplayer.CorePlayer.IPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseLoader extends PlayerDecorator {
    private static final String TAG = "DatabaseLoader";

    /**
     * Schema version passed by the first constructor; the ranged constructor passes the literal 1.
     */
    private final int version = 1;
    private static final String ID = "ID";
    private static final String IsVideo = "IsVideo";
    private static final String PtsTimeMs = "PtsTimeMs";
    private static final String Data = "Data";
    private static final String isKeyFrame = "isKeyFrame";
    private static final String DataLen = "DataLen";
    private static final String FrameNo = "FrameNo";
    private static final String OSD = "OSD";

    /**
     * loadedId is the ID of the next row the reader will fetch. endLoadedId is the last ID the
     * reader will fetch, set by the ranged constructor.
     */
    private int loadedId = 1, endLoadedId = Integer.MAX_VALUE;
    /**
     * startPtsMs and endPtsMs define the duration; videoEndPts is the timestamp of the last video
     * frame handed on.
     */
    private long startPtsMs = 0, endPtsMs = 0, playTimeMs = 0, videoEndPts = 0;
    private int videoWidth=0, videoHeight=0;
    /**
     * Callers write PAUSING or STOPPING and the reader answers with PAUSED or STOPPED, so this
     * must be volatile for each side to see the other's write.
     */
    volatile TASK taskStatus = TASK.STOPPED;
    private int frameCount = 0;
    private long lastPts = 0;
    /**
     * Running mean of the timestamp gap between consecutive video frames, averaged over frameCount
     * gaps.
     */
    private float frameAvg = 0;

    enum TASK {
        RUNNING,
        STOPPING,
        STOPPED,
        PAUSING,
        PAUSED
    }
    /**
     * Set once the reader has run past the data; sendOutPlayInfo then waits for the output to
     * drain before finishing.
     */
    private boolean isSendEndFlag = false;
    /**
     * Call counter, so progress is reported only on every tenth call.
     */
    private long counts = 0;
    private static final long SHORT_TIME_MS = 10;

    /**
     * If the file is missing, pbFileHelper stays null, the status stays STOPPED and no reader
     * starts. initDuration moves loadedId from 1 to the first video key frame, so playback starts
     * on a key frame; the reader starts last, after every field it reads is set.
     */
    public DatabaseLoader(Context context, String databaseFileName, IPlayer nextPlayer) {
        super(nextPlayer);
        initDbColumnHashMap();
        if (new File(databaseFileName).exists()) {
            pbFileHelper = new PlaybackFileSQLiteOpenHelper(context, databaseFileName, null, version, PBTables, playBackfieldNames, playBackfieldTypes);
            initDuration();
            initKeyFrameIdArray();
            loadingFrameInformation();
            startReaderTask();
        } else {
            Log.e(TAG, "File not existed");
        }
    }

    /**
     * Reads from startRecordingID up to endedRecordingID inclusive, and the duration is taken from
     * those two rows' timestamps. Reading starts at startRecordingID even if it is not a key
     * frame, and an ID with no row leaves its timestamp at 0.
     */
    public DatabaseLoader(Context context, String databaseFileName, IPlayer nextPlayer, int startRecordingID, int endedRecordingID) {
        super(nextPlayer);
        initDbColumnHashMap();

        loadedId = startRecordingID;
        endLoadedId = endedRecordingID;

        if (new File(databaseFileName).exists()) {
            pbFileHelper = new PlaybackFileSQLiteOpenHelper(context, databaseFileName, null, 1, PBTables, playBackfieldNames, playBackfieldTypes);
            initDurationFromConvert();
            initKeyFrameIdArray();
            loadingFrameInformation();
            startReaderTask();
        } else {
            Log.e(TAG, "File not existed");
        }
    }

    /**
     * Takes columns 1 and 2 of the first row of the second table as height and width; with no row
     * both stay 0.
     */
    private void loadingFrameInformation() {

        try {
            Cursor c = pbFileHelper.select2(PBTables[1], new String[]{"*"}, null, null, null, null);
            while (c.moveToNext()) {
                videoHeight=c.getInt(1);
                videoWidth=c.getInt(2);
                break;
            }
            c.close();
        } catch (SQLException es) {
            es.printStackTrace();
        }
    }


    /**
     * Column order sets the indexes in dbColumnHashMap (ID 0, IsVideo 1, PtsTimeMs 2, Data 3,
     * isKeyFrame 4); seekTo reads these indexes directly.
     */
    private static final String[][] playBackfieldNames = {
            {ID, IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo, OSD}
    };

    private static final String[][]  playBackfieldTypes = {
            {"INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER", "TEXT"}
    };

    /**
     * Index 0 holds the frame rows and index 1 the frame size row.
     */
    private final String[] PBTables = {"Recording",
            "ESFrame",
    };

    /**
     * Blocks until the reader thread has exited before the stop is passed on.
     */
    @Override
    public void stop() {
        Log.d(TAG, "stop: called");
        stopTask();
        super.stop();
    }

    /**
     * Blocks until the reader acknowledges the pause, so no frame is pushed after this returns.
     */
    @Override
    public void pause() {
        pauseTask();
        super.pause();
    }

    @Override
    public void resume() {
        resumeTask();
        super.resume();
    }

    /**
     * Also releases a paused reader, so reading goes on after a reset.
     */
    @Override
    public void reset() {
        resumeTask();
        super.reset();
    }

    private void pauseTask() {
        if (taskStatus == TASK.RUNNING) {
            taskStatus = TASK.PAUSING;
            while (taskStatus != TASK.PAUSED) {
                SystemClock.sleep(SHORT_TIME_MS);
            }
        }
    }

    private void resumeTask() {
        if (taskStatus == TASK.PAUSED || taskStatus == TASK.PAUSING)
            taskStatus = TASK.RUNNING;
    }

    /**
     * A PAUSED reader leaves its wait loop when the status changes, runs once more through the
     * loop body without delivering a row, and then exits.
     */
    private void stopTask() {
        // RUNNING, PAUSING and PAUSED readers are stopped.
        if (taskStatus == TASK.RUNNING || taskStatus == TASK.PAUSING || taskStatus == TASK.PAUSED) {
            taskStatus = TASK.STOPPING;
            while (taskStatus != TASK.STOPPED) {
                SystemClock.sleep(SHORT_TIME_MS);
            }
        }
    }

    /**
     * Each loader reads its own file.
     */
    public PlaybackFileSQLiteOpenHelper pbFileHelper = null;

    /**
     * Maps a column name to its index in a select of all columns.
     */
    private HashMap<String, Integer> dbColumnHashMap = new HashMap<>();

    private void initDbColumnHashMap() {
        for (int i = 0; i < playBackfieldNames[0].length; i++) {
            dbColumnHashMap.put(playBackfieldNames[0][i], i);
        }

    }

    /**
     * ID and timestamp pairs of all video key frames in ID order; seekTo searches these pairs.
     */
    private ArrayList<Pair> keyFrameIdArray = new ArrayList<>();
    private void initKeyFrameIdArray() {
        Cursor c = pbFileHelper.select2(PBTables[0], new String[]{ID, PtsTimeMs}, "IsVideo=1 AND isKeyFrame=1", null, ID, null);
        while (c.moveToNext()) {
            keyFrameIdArray.add(new Pair<>(c.getInt(0), c.getLong(1)));
        }
        c.close();
    }

    /**
     * endPtsMs is the largest timestamp of any row, audio or video, and startPtsMs is the smallest
     * video key frame timestamp. For example, key frames at 1000 (ID 5) and 3000 with a largest
     * timestamp of 9000 give a duration of 8000, and reading starts at ID 5.
     */
    private void initDuration() {
        Cursor c = pbFileHelper.select2(PBTables[0], new String[]{"*"}, null, null, PtsTimeMs + " DESC", "1");
        while (c.moveToNext()) {
            endPtsMs = c.getLong(dbColumnHashMap.get(PtsTimeMs));
            break;
        }
        c.close();

        Cursor c2 = pbFileHelper.select2(PBTables[0], new String[]{"*"}, "IsVideo=1 AND isKeyFrame=1", null, PtsTimeMs, "1");
        while (c2.moveToNext()) {
            startPtsMs = c2.getLong(dbColumnHashMap.get(PtsTimeMs));
            loadedId = c2.getInt(0);
            break;
        }
        c2.close();
    }

    private void initDurationFromConvert() {

        Cursor c = pbFileHelper.select2(PBTables[0], new String[]{"*"}, ID + "=" + endLoadedId, null, null, null);
        while (c.moveToNext()) {
            endPtsMs = c.getLong(dbColumnHashMap.get(PtsTimeMs));
            break;
        }
        c.close();

        Cursor c2 = pbFileHelper.select2(PBTables[0], new String[]{"*"}, ID + "=" + loadedId, null, null, null);
        while (c2.moveToNext()) {
            startPtsMs = c2.getLong(dbColumnHashMap.get(PtsTimeMs));
            break;
        }
        c2.close();

    }

    /**
     * The status is set before the thread starts, so the loop condition in readerTask already
     * holds on its first check.
     */
    private void startReaderTask() {
        taskStatus = TASK.RUNNING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                readerTask();
            }
        }).start();
    }

    public void readerTask() {

        // The loop ends once the status is STOPPING, which is set only by stopTask.
        while (taskStatus == TASK.RUNNING || taskStatus == TASK.PAUSING) {
            if (taskStatus == TASK.PAUSING) {
                taskStatus = TASK.PAUSED;
                while (taskStatus == TASK.PAUSED) {
                    SystemClock.sleep(SHORT_TIME_MS);
                }
            }

            sendOutPlayInfo();

            // A missing ID, or one past endLoadedId, means the end of the data. The else branch
            // then keeps pushing a 1-byte video frame at videoEndPts every 10 ms until the reader
            // stops.
            Cursor c = pbFileHelper.select2(PBTables[0], new String[]{"*"}, ID + "=" + loadedId, null, null, null);

            if (loadedId <= endLoadedId && c.moveToNext()) {
                byte[] data = c.getBlob(dbColumnHashMap.get(Data));
                long ptsMs = c.getLong(dbColumnHashMap.get(PtsTimeMs));
                Log.i(TAG, "isVideo:" + c.getInt(dbColumnHashMap.get(IsVideo)) +
                        ", timestamp:" + ptsMs +
                        ", data len = " + data.length +
                        ", isKeyFrame = " + c.getInt(dbColumnHashMap.get(isKeyFrame)));

                boolean added = false;
                if (c.getInt(dbColumnHashMap.get(IsVideo)) == 1) {
                    if (lastPts == 0) {
                        lastPts = ptsMs;
                    } else {
                        // Example: an average of 40 over 3 gaps plus a new gap of 46 gives (120 +
                        // 46) / 4 = 41.5. A timestamp of 0 in lastPts counts as unset.
                        frameAvg = (frameAvg * frameCount + (ptsMs - lastPts)) / (frameCount + 1);
                        frameCount++;
                        lastPts = ptsMs;
                        super.setFrameAvg(frameAvg);
                    }
                    // Retries while the next player refuses the frame. Leaving RUNNING ends the
                    // retry, and an undelivered row is read again.
                    while (taskStatus == TASK.RUNNING && !(added = super.addVideoFrame(data, ptsMs, c.getInt(dbColumnHashMap.get(isKeyFrame)) == 1 ? true : false))) {
                        SystemClock.sleep(SHORT_TIME_MS);
                        sendOutPlayInfo();
                    }
                    // The last delivered video timestamp is later used for the end frames and for
                    // the end-of-playback test.
                    videoEndPts = ptsMs;
                    try {
                        // Rows from a table with no OSD column throw here, and only the log
                        // records it.
                        super.setOSDInfoByString(c.getString(dbColumnHashMap.get(OSD)), ptsMs);
                    } catch (Exception e) {
                     Log.e(TAG, "maybe is old db not support osd " + e);
                    }
                } else {
                    // Retries the audio frame like the video frame, but without reporting
                    // progress.
                    while (taskStatus == TASK.RUNNING && !(added = super.addAudioFrame(data, ptsMs))) {
                        SystemClock.sleep(SHORT_TIME_MS);
                    }
                }
                // loadedId moves on only after delivery; tempRealId follows it so that seekTo can
                // tell whether its target differs.
                if (added) tempRealId = ++loadedId;
            } else {
                isSendEndFlag = true;
                super.addVideoFrame(new byte[1], videoEndPts, false);
                SystemClock.sleep(SHORT_TIME_MS);
            }
            c.close();
        }

        taskStatus = TASK.STOPPED;
        Log.i(TAG, "TaskEnd~~~~~~~~~~~~" + loadedId);
    }

    /**
     * On every tenth call it reports the elapsed time, which is the next player's release
     * timestamp minus startPtsMs, clamped at 0. After the end of the data it calls
     * finishAddAVFrame once the release timestamp is 0, or has reached videoEndPts with the audio
     * buffer empty.
     */
    private void sendOutPlayInfo() {
        counts++;
        if (counts % 10 == 0) {
            if (super.getVideoReleasePts() != 0 && loadedId > 0) {
                playTimeMs = super.getVideoReleasePts() - startPtsMs;
                if (onSeekBarProgressUpdateListener != null) {
                    onSeekBarProgressUpdateListener.onPlayTime(playTimeMs < 0 ? 0 : playTimeMs, getDurationMs());
                }
            }

            Log.d("DebugTest", "readTask: sendOutPlayInfo videoEndPts:" + videoEndPts + ", playPts:" + super.getVideoReleasePts());
            if (isSendEndFlag && (super.getVideoReleasePts() == 0 || (super.getVideoReleasePts() >= videoEndPts && super.getAudioBuffSize() == 0))) {
                Log.e("DebugTest", "readTask: end call sendOutPlayInfo videoEndPts:" + videoEndPts + ", playPts:" + super.getVideoReleasePts());
                super.finishAddAVFrame();
            }
        }
    }

    /**
     * ID of the last frame delivered or sought.
     */
    int tempRealId = 1;

    /**
     * value is a fraction of the duration. Example: start 1000, duration 8000 and value 0.5 give a
     * target of 5000. Key frames at 1000, 3000, 5200 and 7000 are 4000, 2000, 200 and 2000 away,
     * so the walk stops at 7000 and keeps 5200. The early stop relies on key frame timestamps
     * rising with ID. With no key frames, loadedId is left unchanged.
     */
    public void seekTo(float value) {
        float durationMs = value * getDurationMs();
        long tempTime = (int) durationMs + startPtsMs;

        super.notRenderView();
        long temp = Long.MAX_VALUE;
        for (Pair p:keyFrameIdArray) {
            long ttt = Math.abs(tempTime - Long.valueOf(p.second.toString()));
            if (temp > ttt) {
                temp = ttt;
                loadedId = Integer.valueOf(p.first.toString());
            } else {
                break;
            }
        }

        Log.e(TAG, "seekTo loadedId:" + loadedId + ", tempRealId:" + tempRealId);
        // Only a new target is pushed. After the end of the data was reached, the next player is
        // reset and paused before the key frame is sent.
        if (tempRealId != loadedId) {
            tempRealId = loadedId;
            if (isSendEndFlag) {
                super.resetForLocalPlayback();
                super.pause();
            }
            isSendEndFlag = false;

            // Sends the target key frame at once, so it is shown between notRenderView and
            // renderView without waiting for the reader.
            Cursor c = pbFileHelper.select2(PBTables[0], new String[]{"*"},
                    ID + "=" + loadedId, null, null, null);

            while (c.moveToNext()) {
                byte[] data = c.getBlob(3);
                long ptsMS = c.getLong(2);
                int IsVideoFrame = c.getInt(1);
                int IsKeyFrame = c.getInt(4);

                if (IsVideoFrame == 1 && IsKeyFrame == 1) {
                    try {
                        String osd = c.getString(dbColumnHashMap.get(OSD));
                        if (osd != null) {
                            super.setOSDInfoByString(osd, ptsMS);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "maybe is old db not support osd seek " + e);
                    }
                    boolean isOk = super.addVideoFrame(data, ptsMS, true);
                    Log.i("DebugTest", "seekTo: add 1" + " : " + isOk);
                    super.renderView();
                    break;
                }
            }
            c.close();
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Time between the first key frame, or the start row, and the last timestamp.
     */
    public long getDurationMs() {
        return (endPtsMs - startPtsMs);
    }

    private OnSeekBarProgressUpdateListener onSeekBarProgressUpdateListener = null;

    public void setOnSeekBarProgressUpdateListener(OnSeekBarProgressUpdateListener listener) {
        onSeekBarProgressUpdateListener = listener;
    }

    /**
     * now is the elapsed time in ms since startPtsMs, and sum is getDurationMs.
     */
    public interface OnSeekBarProgressUpdateListener {
        void onPlayTime(long now, long sum);
    }

    public void setLastedFileNeedPause() {
        super.setNotStopWhenFileFinish();
    }
}
