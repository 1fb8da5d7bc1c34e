/*
 * Buffers a remote stream's audio and video frames in an SQLite table and replays them into the
 * wrapped player, so playback can rebuffer, seek and report progress. Producers call addVideoFrame
 * and addAudioFrame, which only queue frames. A writer thread moves those frames into rows,
 * rewriting timestamps after video pts jumps backwards, and stops when memory runs low or an
 * insert fails. A reader thread feeds rows back to the player in ID order, waits for a refill
 * target when the player runs dry, and reports progress and end of file to the listeners. Both
 * threads start in the constructor and are paused or stopped through status handshakes, while
 * seeks work by moving readId to a stored key-frame row.
 */
package com.cydenex.svplayer.decorator;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class RemotePlaybackDecorator extends PlayerDecorator implements VideoCenter.JitterValueListener {
    private static final String TAG = "RemotePlaybackDecorator";

    private static final String TABLE_NAME = "BufferTable";
    private static final String ID = "ID";
    private static final String Data = "Data";
    private static final String IsVideo = "IsVideo";
    private static final String IsKeyFrame = "IsKeyFrame";
    private static final String PtsTimeMs = "PtsTimeMs";
    private static final String OSD = "OSD";
    private static final String OriginPtsMs = "OriginPtsMs";

    /**
     * WAIT_WRITE_TASK_TIME_MS comes to 200 + 800 = 1000 ms, and SHORTER_TIME_MS is the 10 ms
     * polling step that the wait loops in this class sleep for.
     */
    private static final long WAIT_BUFF_FULL_TIME_MS = 200;
    private static final long PLAYING_BUFF_ON_TIME_MS = WAIT_BUFF_FULL_TIME_MS + 1500L;
    private static final long PREPARE_BUFF_ON_TIME_MS = 1000L;
    private static final long WAIT_WRITE_TASK_TIME_MS = WAIT_BUFF_FULL_TIME_MS + 800L;
    private static final long SHORTER_TIME_MS = 10;
    private static final long BUFFERING_PLUS_TIME_MS = 300;

    /**
     * The column order fixes the cursor indexes the reader uses: 0 ID, 1 Data, 2 IsVideo, 3
     * IsKeyFrame, 4 PtsTimeMs, 5 OSD. The constructor creates the table with this schema.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + Data + " Blob NOT NULL" +
            ", " + IsVideo + " INTEGER NOT NULL" +
            ", " + IsKeyFrame + " INTEGER NOT NULL" +
            ", " + PtsTimeMs + " INTEGER" +
            "," + OSD + " TEXT" +
            ")";

    private static final String CREATE_TABLE2 = "CREATE TABLE " + TABLE_NAME +
            " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + Data + " Blob NOT NULL" +
            ", " + IsVideo + " INTEGER NOT NULL" +
            ", " + IsKeyFrame + " INTEGER NOT NULL" +
            ", " + PtsTimeMs + " INTEGER" +
            ", " + OriginPtsMs + " INTEGER NOT NULL" +
            ")";

    /**
     * The five placeholders match bind indexes 1 to 5 in writeTask: the data blob, the video flag,
     * the key flag, the stored pts and the OSD text.
     */
    private static final String sqlString = "insert into " + TABLE_NAME + " (" +
            Data + ", " + IsVideo + ", " +
            IsKeyFrame + ", " + PtsTimeMs + ", " + OSD + ") VALUES (?, ?, ?, " +
            "?, ?)";

    /**
     * Threads hand off through these states: a controller sets PAUSING or STOPPING and spins, and
     * the worker thread acknowledges by writing PAUSED or STOPPED.
     */
    enum STATUS {
        RUNNING,
        STOPPING,
        STOPPED,
        PAUSING,
        PAUSED
    }

    /**
     * Holds a frame as queued by a producer until the writer thread stores it. isVideo is 1 for
     * video and 0 for audio, and the key flag becomes 0 or 1 so both can be bound as integers.
     */
    private class AVFrame {
        public final byte[] data;
        public final int isVideo;
        public final int isKey;
        public final long pts;

        public AVFrame(byte[] data, int isVideo, boolean isKey, long pts) {
            this.data = data;
            this.isVideo = isVideo;
            this.isKey = isKey ? 1 : 0;
            this.pts = pts;
        }
    }

    private volatile STATUS writeTaskStatus;
    private volatile STATUS readTaskStatus;

    private Context mContext;

    private SQLiteDatabase cacheDB;

    /**
     * Hands frames from the producer threads to the single writer thread. A LinkedBlockingQueue
     * created without a capacity accepts offers until it holds Integer.MAX_VALUE elements.
     */
    private Queue<AVFrame> writeDBQueue;

    /**
     * OSD strings keyed by raw video pts. setOSDInfoByByte fills it, and the writer removes an
     * entry when it stores the video frame with that exact pts; it is concurrent because the
     * producer and writer threads both touch it.
     */
    private Map<Long, String> OSDMap = new ConcurrentHashMap<>();

    private String osd;

    boolean isFastForwardMode = false;

    boolean sqliteInsertError = false;

    /**
     * maxUsageRam is a floor on free memory, not a cap on use: writes stop once available memory
     * drops below 60% of the largest free amount seen.
     */
    private long maxUsageRam;
    private long maxAvailableRam;

    private int jitterValue = -1;

    public interface OnSeekBarProgressUpdateListener {
        void onPlayTime(long playTimeMs, long durationMs);
    }

    public interface onPlayToFileEndListener {
        void onFileEnd();
    }

    private OnSeekBarProgressUpdateListener onSeekBarProgressUpdateListener = null;
    private onPlayToFileEndListener onPlayToFileEndListener = null;

    /**
     * startPtsMs is the pts of the first stored frame and the zero point for progress and seeking.
     * endPtsMs and videoEndPts follow the newest stored pts, after any pts rewriting.
     */
    private long startPtsMs = -1;
    private long endPtsMs = 0;
    private long playTimeMs = 0;
    private long videoEndPts = 0;
    /**
     * Holds (row ID, stored pts) pairs for each stored video key frame, appended in write order;
     * seekTo scans it for the key frame nearest a target time.
     */
    private ArrayList<Pair> keyFrameIdArray = new ArrayList<Pair>();
    /**
     * Records the value of writeFrameIndex at each finishAddAVFrame call, without duplicates.
     */
    private ArrayList<Integer> fileEndArrays = new ArrayList<Integer>();

    /**
     * lastWriteTime is the newest stored pts. firstWriteTime starts as the first stored key
     * frame's pts, but the reader overwrites it with each delivered pts, so the difference between
     * the two is the milliseconds buffered ahead of playback.
     */
    private long lastWriteTime = 0;
    private long firstWriteTime = -1;
    /**
     * Row IDs of stored video key frames, in write order; seekToLastKeyFrame takes the last entry.
     */
    private ArrayList<Integer> keyFrameList = new ArrayList<Integer>();

    private long videoFirstWriteTime = -1;
    private long lastVideoWriteTime = 0;
    private long fixVideoWriteTime = 0;

    private long lastAudioWriteTime = 0;
    private long fixAudioWriteTime = 0;

    /**
     * Latched on the first video frame whose pts is lower than the previous video pts; from then
     * on every stored pts is rewritten onto a continuous timeline.
     */
    private boolean fixPts = false;

    /**
     * writeFrameIndex is the ID of the last inserted row, and readId is the next row the reader
     * delivers. Both count from 1, so the reader's lookup by ID relies on rows getting IDs 1, 2, 3
     * in insert order.
     */
    private int writeFrameIndex = 1;
    private int readId = 1;
    private long prepareBuffTimeCount = 0;
    private long counts = 0;
    private boolean isBuffEmpty = false;

    private boolean hasAddEndFlag = false;

    /**
     * Extra buffering in ms, chosen by getSpeedUpValue from NativeGSSc.gitterChangeValue[0].
     */
    int bufferSecond[] = {300, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700};
    /**
     * Fixed on the first isBuffFull call and never recomputed afterwards.
     */
    private long bufferTime = 0;

    private int frameCount = 0;
    private long lastPts = 0;
    private float frameAvg = 0;

    /**
     * Set the first time fast-forward is entered and never cleared; it stops addVideoFrame from
     * updating the frame-interval average.
     */
    private boolean hasUseFastForward = false;
    private boolean isCodecNotMatch = false;

    /**
     * setOSDInfoByByte keeps the newest OSD string here until a different timestamp arrives, so
     * the latest OSD is not yet in OSDMap.
     */
    private long pendingTimestampMS = -1;
    private String pendingOSDString = null;

    /**
     * The reader's row position as last advanced by the reader or by a seek; seekTo compares
     * against it so it pushes no frame when the chosen key frame is already that position.
     */
    int tempRealId=1;

    boolean DownloadFileEnd;
    boolean hasCallFileFinished;
    private boolean osdMode = false;

    @Override
    public void onJitterValueChange(int value) {
        jitterValue = value;
    }

    /**
     * Entering fast-forward clears the wrapped player's state and speeds it up, while leaving only
     * restores the speed. While the mode is on, finishAddAVFrame does not mark the download ended
     * and the reader does not wait for the buffer to refill.
     */
    public void setIsFastForwardMode(boolean isFastForwardMode) {
        this.isFastForwardMode = isFastForwardMode;
        if (isFastForwardMode) {
            hasUseFastForward = true;
            super.resetFinishAddAVFrame();
            super.reset();
            super.speedUp(1);
        } else {
            super.speedUp(0);
        }
    }

    public void setLastedFileNeedPause() {
        super.setNotStopWhenFileFinish();
    }

    /**
     * Order matters here: the database and the memory baseline must exist before the worker
     * threads start, because both threads use cacheDB and the writer calls checkMemory for every
     * frame.
     */
    public RemotePlaybackDecorator(Context context, IPlayer player) {
        super(player);
        writeTaskStatus = STATUS.STOPPED;
        readTaskStatus = STATUS.STOPPED;
        mContext = context;
        writeDBQueue = new LinkedBlockingQueue<>();
        cacheDB = SQLCacheDBHelper.getDatabaseForPlayback(context, TABLE_NAME, CREATE_TABLE);
        final ActivityManager.MemoryInfo memInfo = AppUtils.getAvailableMemory(mContext);
        maxAvailableRam = memInfo.availMem;
        // Example: with 2000 MB free at start the limit is 1200 MB, so writing stops once about
        // 800 MB more has been used.
        maxUsageRam = (long) (memInfo.availMem * 0.6);
        Log.d(TAG, "RemotePlaybackDecorator MaxUsageRam:" + (maxUsageRam >> 20) + " MB"
                + ", total RAM:" + (memInfo.totalMem >> 20)
                + " MB, now usage:" + (memInfo.availMem >> 20));
        VideoCenter.getInstance().registerJitterListener(this);
        startReadTask();
        startWriteTask();
    }

    private void startWriteTask() {
        writeTaskStatus = STATUS.RUNNING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeTask();
            }
        }).start();
    }

    private void startReadTask() {
        readTaskStatus = STATUS.RUNNING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait holds only while a key frame has been stored and less than
                // WAIT_WRITE_TASK_TIME_MS (1000 ms) of pts separates it from the newest frame.
                // While firstWriteTime is still -1, the reader starts at once. A pause or stop also
                // ends the wait.
                while (firstWriteTime != -1 && readTaskStatus == STATUS.RUNNING
                        && (lastWriteTime - firstWriteTime) < WAIT_WRITE_TASK_TIME_MS) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                }

                Log.i(TAG, "start readTask");
                readTask();
            }
        }).start();
    }

    /**
     * Blocks the caller until the reader thread reaches its pause point in readTask and writes
     * PAUSED. If the reader is not RUNNING, it returns at once.
     */
    private void pauseTask() {
        if (readTaskStatus == STATUS.RUNNING) {//prevent multiple call from main thread
            readTaskStatus = STATUS.PAUSING;
            while (readTaskStatus != STATUS.PAUSED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    /**
     * Accepts PAUSING too, so a resume that races a pause lets the reader continue without
     * parking.
     */
    private void resumeTask() {
        if (readTaskStatus == STATUS.PAUSED ||
                readTaskStatus == STATUS.PAUSING) {
            readTaskStatus = STATUS.RUNNING;
        }
    }

    /**
     * Same handshake as pauseTask, but waits for STOPPED; it also accepts a reader that is still
     * PAUSING.
     */
    private void stopTask() {
        if (readTaskStatus == STATUS.RUNNING ||
                readTaskStatus == STATUS.PAUSING) {//prevent multiple call from main thread
            readTaskStatus = STATUS.STOPPING;
            while (readTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    /**
     * The writer thread stores queued frames as rows in queue order until it is stopped or an
     * insert fails. One compiled statement is reused for every row, and writeId mirrors the row ID
     * each insert is expected to get.
     */
    private void writeTask() {
        SQLiteStatement statement = cacheDB.compileStatement(sqlString);
        int writeId = 1;
        long waitStart = -1;
        while (writeTaskStatus == STATUS.RUNNING && !sqliteInsertError) {
            // In OSD mode, hold frames back until OSD data has arrived or the wait times out
            if (osdMode && OSDMap.size() < 2) {
                if (writeDBQueue.peek() == null) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                    continue;
                }
                // The OSD wait clock starts at the first frame found waiting and resets whenever a
                // frame is stored or the queue runs dry. After 3000 ms with fewer than two
                // committed OSD entries, OSD mode is switched off for the rest of the session.
                if (waitStart == -1) {
                    waitStart = System.currentTimeMillis();
                }
                long elapsed = System.currentTimeMillis() - waitStart;
                if (elapsed < 3000) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                    continue;
                } else {
                    Log.w(TAG, "OSD timeout (>" + elapsed + "ms). Stop waiting and proceed without OSD.");
                    osdMode = false;
                }
            }

            AVFrame aVFrame = writeDBQueue.poll();
            if (aVFrame == null) {
                SystemClock.sleep(SHORTER_TIME_MS);
                waitStart = -1;
                continue;
            }
            super.resetFinishAddAVFrame();
            // Frames before the first key frame are dropped. Audio frames always carry isKey 0, so
            // the first stored row is a video key frame, and startPtsMs and videoFirstWriteTime
            // both get its pts.
            if (firstWriteTime == -1) {
                if (aVFrame.isKey < 1) {
                    waitStart = -1;
                    continue;
                }
                firstWriteTime = aVFrame.pts;
            }

            if (videoFirstWriteTime == -1 && aVFrame.isVideo == 1 && aVFrame.isKey == 1) {
                videoFirstWriteTime = aVFrame.pts;
            }

            if (startPtsMs == -1) {
                startPtsMs = aVFrame.pts;
            }

            statement.bindBlob(1, aVFrame.data);
            statement.bindLong(2, aVFrame.isVideo);
            statement.bindLong(3, aVFrame.isKey);

            if (!fixPts && aVFrame.isVideo == 1) {
                if (aVFrame.pts < lastVideoWriteTime) {
                    fixPts = true;
                    Log.e(TAG, "writeTask: FixPts start, frame.pts:" + aVFrame.pts + ", lastVideoWriteTime:" + lastVideoWriteTime);
                }
            }

            // Example: the last video pts is 50000 and a new video frame arrives at 100, so the
            // stored pts becomes 52000. A next frame at 133 stores 52033, and every later backward
            // jump adds another 2000.
            if (fixPts) {
                if (aVFrame.isVideo == 1) {
                    if (fixVideoWriteTime == 0) {
                        fixVideoWriteTime = lastVideoWriteTime + 2000;
                    } else if (aVFrame.pts < lastVideoWriteTime) {
                        fixVideoWriteTime += 2000;
                    } else {
                        fixVideoWriteTime = fixVideoWriteTime + (aVFrame.pts - lastVideoWriteTime);
                    }
                    statement.bindLong(4, fixVideoWriteTime);
                }

                // The first audio frame after the latch is placed on the rewritten timeline by its
                // offset from the last video pts. Example: fixVideoWriteTime 52000,
                // lastVideoWriteTime 100 and audio pts 80 give 51980.
                if (aVFrame.isVideo == 0) {
                    if (fixAudioWriteTime == 0) {
                        if (lastVideoWriteTime > aVFrame.pts) {
                            fixAudioWriteTime = fixVideoWriteTime - (lastVideoWriteTime - aVFrame.pts);
                        } else {
                            fixAudioWriteTime = fixVideoWriteTime + (aVFrame.pts - lastVideoWriteTime);
                        }
                    } else if (aVFrame.pts < lastAudioWriteTime) {
                        fixAudioWriteTime += 2000;
                    } else {
                        fixAudioWriteTime = fixAudioWriteTime + (aVFrame.pts - lastAudioWriteTime);
                    }
                    statement.bindLong(4, fixAudioWriteTime);

                }
                // Takes the larger of the two rewritten clocks, so the buffered span is not
                // shortened by whichever stream lags.
                lastWriteTime = fixVideoWriteTime > fixAudioWriteTime ? fixVideoWriteTime : fixAudioWriteTime;
                endPtsMs = lastWriteTime;
            } else {
                statement.bindLong(4, aVFrame.pts);
                lastWriteTime = aVFrame.pts;
                endPtsMs = lastWriteTime;
            }

            // The OSD lookup uses the raw pts, not the rewritten one, matching the key
            // setOSDInfoByByte stored it under.
            if (aVFrame.isVideo == 1) {
                videoEndPts = endPtsMs;
                osd = OSDMap.get(aVFrame.pts);
                if (osd != null) {
                    statement.bindString(5, osd);
                    OSDMap.remove(aVFrame.pts);
                } else {
                    statement.bindNull(5);
                }

            }

            // checkMemory can set sqliteInsertError. In that case this frame is not inserted, the
            // queue is emptied and the writer ends through the else branch.
            checkMemory();
            if (!sqliteInsertError) {
                try {
                    // Either SQLite failure ends the writer for good, because the flag also fails
                    // the loop condition. bufferFullException reports 1 for a disk I/O error and 2
                    // for any other SQLite error.
                    statement.executeInsert();
                } catch (SQLiteDiskIOException e) {
                    e.printStackTrace();
                    sqliteInsertError = true;
                    super.bufferFullException(1);
                    break;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    sqliteInsertError = true;
                    super.bufferFullException(2);
                    break;
                }
                // Key frames are recorded only after a successful insert, so every ID in
                // keyFrameList and keyFrameIdArray names a stored row. keyFrameIdArray keeps the
                // stored, possibly rewritten pts, which is the value seekTo compares with.
                if (aVFrame.isVideo == 1) {
                    if (aVFrame.isKey == 1) {
                        keyFrameList.add(writeId);
                        if (fixPts) {
                            keyFrameIdArray.add(new Pair(writeId, fixVideoWriteTime));
                        } else {
                            keyFrameIdArray.add(new Pair(writeId, aVFrame.pts));
                        }

                    }
                }

                // The raw pts of each stream is updated only after a successful insert, and the
                // pts-rewrite arithmetic above compares against these values.
                if (aVFrame.isVideo == 1) {
                    lastVideoWriteTime = aVFrame.pts;
                } else {
                    lastAudioWriteTime = aVFrame.pts;
                }
                writeFrameIndex = writeId;
                writeId++;
                waitStart = -1;
            } else {
                writeDBQueue.clear();
                super.bufferFullException(1);
                break;
            }
        }
        // Acknowledges stopWriteTask. When the writer ends on an insert failure instead, the
        // status is already STOPPED, so a later stopWriteTask returns without waiting.
        writeTaskStatus = STATUS.STOPPED;
    }

    /**
     * If free memory has grown beyond the recorded peak (by more than 10 bytes), the peak is
     * raised and the limit reset to 60% of it. The insert error is then flagged when the system
     * reports low memory or free memory falls under the limit.
     */
    private void checkMemory() {
        final ActivityManager.MemoryInfo memInfo = AppUtils.getAvailableMemory(mContext);
        if (maxAvailableRam + 10 < memInfo.availMem) {
            maxAvailableRam = memInfo.availMem;
            maxUsageRam = (long) (maxAvailableRam * 0.6);
        }
        if (memInfo.lowMemory || memInfo.availMem < maxUsageRam) {
            sqliteInsertError = true;
        }
    }

    /**
     * The reader thread delivers one row per pass while RUNNING or PAUSING. Each pass checks
     * whether playback has drained the buffer and, if so, waits for a refill. It then handles a
     * pending pause, reports progress, reads row readId and retries delivery until the player
     * accepts the frame.
     */
    private void readTask() {
        Cursor cursor;
        while (readTaskStatus == STATUS.RUNNING || readTaskStatus == STATUS.PAUSING) {
            // A zero difference means nothing newer than the last delivered frame is stored. The
            // buffer counts as empty only if the player has already released video and holds no
            // frames.
            if ((lastWriteTime - firstWriteTime) == 0) {
                if (super.getVideoReleasePts() > 0 && super.getPlayerBuffSize() == 0 && readTaskStatus == STATUS.RUNNING) {

                    if (prepareBuffTimeCount == 0) {
                        prepareBuffTimeCount = System.currentTimeMillis();
                    }
                    isBuffEmpty = true;
                } else {
                    isBuffEmpty = false;
                    resetPrepareBuffTimeCount();
                }
            } else {
                isBuffEmpty = false;
                resetPrepareBuffTimeCount();
            }

            // The refill wait ends when isBuffFull finds enough ms stored ahead, in which case the
            // player is reset to rebuffer. It also ends when the download ends with nothing
            // queued, or when fast-forward, pause or stop intervenes.
            while (isBuffEmpty && readTaskStatus == STATUS.RUNNING && !isFastForwardMode && !DownloadFileEnd) {
                SystemClock.sleep(SHORTER_TIME_MS);

                if (isBuffFull()) {
                    super.reset();
                    resetPrepareBuffTimeCount();
                    break;
                }
                // The loop condition already excludes DownloadFileEnd, so this check catches the
                // flag being set during the sleep.
                if (!isFastForwardMode && DownloadFileEnd) {
                    if (writeDBQueue.peek() == null) {
                        super.reset();
                        break;
                    }
                }
            }

            // Pause point: acknowledges pauseTask by writing PAUSED, then parks until resumeTask
            // sets RUNNING or a stop changes the status.
            if (readTaskStatus == STATUS.PAUSING) {
                readTaskStatus = STATUS.PAUSED;
                while (readTaskStatus == STATUS.PAUSED) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
            }

            sendOutPlayInfo();

            cursor = null;
            try {
                // Column indexes follow CREATE_TABLE.
                cursor = cacheDB.query(TABLE_NAME, new String[]{"*"}, ID + "=" + (readId), null, null, null, null);
                if (cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(1);
                    long timeStampMs = cursor.getLong(4); // 3 IsKeyFrame, 4 is PtsTimeMs
                    int isVideo = cursor.getInt(2);
                    boolean added = false;
                    if (isVideo == 1) {
                        // Retries every 10 ms while the player refuses the frame, and keeps
                        // reporting progress meanwhile. Leaving RUNNING ends the retry, and an
                        // undelivered row is read again.
                        while (readTaskStatus == STATUS.RUNNING && !(added = super.addVideoFrame(data, timeStampMs, cursor.getInt(3) == 1))) {
                            SystemClock.sleep(SHORTER_TIME_MS);
                            sendOutPlayInfo();
                        }

                        // OSD text stored with a video row is applied with that row's pts. A
                        // failure to read it is printed and does not stop delivery.
                        try {
                            String data2 = cursor.getString(5);
                            if (data2 != null) {
                                super.setOSDInfoByString(data2, timeStampMs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        while (readTaskStatus == STATUS.RUNNING && !(added = super.addAudioFrame(data, timeStampMs))) {
                            SystemClock.sleep(SHORTER_TIME_MS);
                        }
                    }

                    // Moving firstWriteTime to the delivered pts makes lastWriteTime minus
                    // firstWriteTime the amount still buffered ahead, which both the empty check
                    // and isBuffFull measure.
                    firstWriteTime = timeStampMs;//prevent next read loop setting isBuffEmpty to true in the moment.
                    // readId advances only when the player accepted the frame, so a row whose
                    // retry was cut short by pause or stop is read again. tempRealId follows it
                    // for seekTo.
                    if (added) tempRealId = ++readId;
                } else {
                    // No row exists at readId, so the reader has caught up. If the download ended
                    // outside fast-forward, needFileFinish was called, or the codec did not match,
                    // and nothing is queued, each pass pushes a one-byte non-key video frame with
                    // the last delivered pts once readId is past writeFrameIndex. Example: after
                    // the last row, 500, readId is 501 and getIndexRange returns -1.
                    if (((!isFastForwardMode && DownloadFileEnd) || hasCallFileFinished || isCodecNotMatch)
                            && writeDBQueue.size() == 0
                    ) {

                        if (getIndexRange() < 0 ) {
                            super.addVideoFrame(new byte[1], firstWriteTime, false);
                        }
                    }
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
            } catch (Exception e) {
                Log.d("EricTest", "readTask error:", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        // Acknowledges stopReadTask or stopTask.
        readTaskStatus = STATUS.STOPPED;
    }

    /**
     * The body runs on every tenth call only. Calls come from each reader pass and each 10 ms
     * video retry, so during retries progress goes out about every 100 ms. Progress is the
     * player's released video pts minus startPtsMs, clamped at 0.
     */
    private void sendOutPlayInfo() {
        if (++counts % 10 != 0) return;

        playTimeMs = super.getVideoReleasePts() - startPtsMs;

        if (onSeekBarProgressUpdateListener != null) {
            onSeekBarProgressUpdateListener.onPlayTime(playTimeMs < 0 ? 0 : playTimeMs, getDurationMs());
        }

        // End of file is reported only after the download ended or needFileFinish was called. It
        // also needs the player to have released nothing (pts 0), or to have reached videoEndPts
        // with no audio buffered, compared either exactly or after both are rounded down to 100
        // ms.
        if (DownloadFileEnd || hasCallFileFinished) {
            if (super.getVideoReleasePts() == 0
                    || (super.getVideoReleasePts() >= videoEndPts && super.getAudioBuffSize() == 0)
                    || (calPts(super.getVideoReleasePts()) >= calPts(videoEndPts) && super.getAudioBuffSize() == 0)
            ) {
                if (onPlayToFileEndListener != null) {
                    super.finishAddAVFrame();
                    onPlayToFileEndListener.onFileEnd();
                }
            }
        }
    }

    /**
     * Rounds a positive pts down to a multiple of 100 ms, so 12345 becomes 12300. Negative values
     * come back unchanged because Java's remainder keeps the sign of the dividend.
     */
    private long calPts(long pts) {
        long temp = pts % 100;
        if (temp > 0) {
            return pts - temp;
        }
        return pts;
    }

    private void resetPrepareBuffTimeCount() {
        prepareBuffTimeCount = 0;
    }

    /**
     * Maps NativeGSSc.gitterChangeValue[0] to extra buffer ms by range. Under 100 gives 300, 100
     * to 149 gives 600 and 150 to 299 gives 900. Each further band 150 wide adds 300, up to 2700
     * for 1050 and above.
     */
    private long getSpeedUpValue() {

        long temp = NativeGSSc.gitterChangeValue[0];

        if (temp < 100) {
            temp = bufferSecond[0];
        } else if (temp >= 100 && temp < 150) {
            temp = bufferSecond[1];
        } else if (temp >= 150 && temp < 300) {
            temp = bufferSecond[2];
        } else if (temp >= 300 && temp < 450) {
            temp = bufferSecond[3];
        } else if (temp >= 450 && temp < 600) {
            temp = bufferSecond[4];
        } else if (temp >= 600 && temp < 750) {
            temp = bufferSecond[5];
        } else if (temp >= 750 && temp < 900) {
            temp = bufferSecond[6];
        } else if (temp >= 900 && temp < 1050) {
            temp = bufferSecond[7];
        } else if (temp >= 1050) {
            temp = bufferSecond[8];
        } else {
            temp = 0;
        }
        return temp;
    }

    /**
     * The target is 2000 ms plus getSpeedUpValue, fixed on the first call. Example: a value of 200
     * picks 900, so bufferTime is 2900 and the refill wait ends once 2900 ms of pts is stored
     * beyond the last delivered frame.
     */
    private boolean isBuffFull() {

        long tempBufMs = 2000 + getSpeedUpValue();

        if (bufferTime == 0) {
            bufferTime = tempBufMs;
        }

        if ((lastWriteTime - firstWriteTime) >= bufferTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same handshake as stopTask, for the writer; it returns at once if the writer has already
     * ended.
     */
    private void stopWriteTask() {
        if (writeTaskStatus == STATUS.RUNNING) {//prevent multiple call from main thread
            writeTaskStatus = STATUS.STOPPING;
            while (writeTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    /**
     * Accepts RUNNING or PAUSED and waits until the reader writes STOPPED.
     */
    private void stopReadTask() {
        if (readTaskStatus == STATUS.RUNNING || readTaskStatus == STATUS.PAUSED) {
            readTaskStatus = STATUS.STOPPING;
            while (readTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    /**
     * Queues the frame for the writer and returns whether the queue took it. Outside fast-forward,
     * and only until fast-forward has first been used, it keeps a running mean of the pts gap
     * between frames and passes it on. Example: frames at 1000, 1033 and 1067 give 33, then (33 +
     * 34) / 2 = 33.5.
     */
    @Override
    public boolean addVideoFrame(byte[] data, long timeStampMs, boolean isKeyFrame) {
        if (lastPts == 0) {
            lastPts = timeStampMs;
        } else if (!isFastForwardMode) {

            if (!hasUseFastForward) {
                frameAvg = (frameAvg * frameCount + (timeStampMs - lastPts)) / ++frameCount;
                super.setFrameAvg(frameAvg);
                lastPts = timeStampMs;
            }

        }

        return writeDBQueue.offer(new AVFrame(data, 1, isKeyFrame, timeStampMs));
    }

    /**
     * Merges repeated OSD for one timestamp, keeping the latest string, and commits the previous
     * timestamp's string to OSDMap when a new timestamp arrives. Example: (1000,"a"), (1000,"b"),
     * (1033,"c") leaves OSDMap {1000:"b"} with "c" pending, so OSDMap trails the newest OSD by one
     * timestamp.
     */
    @Override
    public void setOSDInfoByByte(byte[] data, long timeStampMs) {
        if (data != null) {

            // Decodes with the platform default charset.
            String str = new String(data);

            if (pendingTimestampMS == -1) {
                pendingTimestampMS = timeStampMs;
                pendingOSDString = str;
            } else {

                if (timeStampMs != pendingTimestampMS) {
                    OSDMap.put(pendingTimestampMS, pendingOSDString);
                    pendingTimestampMS = timeStampMs;
                    pendingOSDString = str;
                } else {
                    pendingOSDString = str;
                }

            }

        }

    }

    @Override
    public boolean addAudioFrame(byte[] data, long timeStampMs) {
        return writeDBQueue.offer(new AVFrame(data, 0, false, timeStampMs));
    }

    /**
     * The writer is stopped first so no insert runs during teardown, then the reader, since both
     * use cacheDB. Only after both threads end are the rows deleted and the database closed.
     */
    @Override
    public void stop() {

        OSDMap.clear();
        stopWriteTask();
        stopReadTask();
        VideoCenter.getInstance().unregisterJitterListener(this);

        cacheDB.delete(TABLE_NAME, null, null);
        cacheDB.close();

        isBuffEmpty = false;
        mContext = null;

        onSeekBarProgressUpdateListener = null;
        onPlayToFileEndListener = null;
        super.stop();
    }

    @Override
    public void onCodecNotMatch(int mediaCodecWidth, int mediaCodecHeight) {
        Log.i("EricTest", "onCodecNotMatch: " + mediaCodecWidth + ", " + mediaCodecHeight);
        isCodecNotMatch = true;
        super.onCodecNotMatch(mediaCodecWidth, mediaCodecHeight);
    }

    /**
     * Records where the current data ends and, unless fast-forward is on, marks the download
     * ended. The reader and sendOutPlayInfo use that flag to drain the buffer and report end of
     * file, and the call is not forwarded to the wrapped player.
     */
    @Override
    public void finishAddAVFrame() {

        if (!fileEndArrays.contains(writeFrameIndex)) {
            fileEndArrays.add(writeFrameIndex);
            Log.d("EricTest", "finishAddAVFrame add index:" + writeFrameIndex);
        }
        if (!isFastForwardMode)
            DownloadFileEnd = true;
        Log.d("EricTest", "finishAddAVFrame: called...............");
    }

    @Override
    public void resume() {
        resumeTask();
        super.resume();
    }

    @Override
    public void pause() {
        pauseTask();
        super.pause();
    }

    /**
     * Releases a paused reader before the wrapped player is reset.
     */
    @Override
    public void reset() {
        resumeTask();
        super.reset();
    }

    public void setOSDMode() {
        osdMode = true;
    }

    /**
     * Maps progress from 0 to 1 onto startPtsMs..endPts. Example: startPtsMs 1000, endPts 61000
     * and progress 0.5 give target 31000. The stored key frame nearest that time is pushed
     * straight to the player and rendered, with the OSD nearest by row ID. Because readId points
     * at that row, the reader delivers it once more next.
     */
    public void seekTo(float progress, Long endPts) {
        long updateProgress = (int) (progress * (endPts - startPtsMs));
        long targetPts = startPtsMs + updateProgress;
        super.notRenderView();
        long tempResult = Long.MAX_VALUE;
        // Key frames are stored in pts order; stop once the distance starts growing
        for (Pair pair : new ArrayList<Pair>(keyFrameIdArray)) {
            long res = Math.abs(targetPts - Long.valueOf(pair.second.toString()));
            if (tempResult <= res) {
                break;
            } else {
                readId = Integer.valueOf(pair.first.toString());
                tempResult = res;
            }
        }

        Log.e(TAG, "seekTo readId:" + readId + ", tempRealId:" + tempRealId);
        // Skipped when the nearest key frame is already the reader's current row.
        if (tempRealId != readId) {
            tempRealId = readId;
            Cursor cursor = cacheDB.query(TABLE_NAME, new String[]{"*"}, ID + "=" + (readId), null, null, null, null);
            while (cursor.moveToNext()) {

                byte[] data = cursor.getBlob(1);
                long pts = cursor.getLong(4);
                if (cursor.getInt(2) == 1 && cursor.getInt(3) == 1) {

                    boolean result = super.addVideoFrame(data, pts, true);
                    Log.i(TAG, "seekTo: add 1 : " + result);

                    try {
                        // Picks the OSD row closest in ID to the key frame, before or after it.
                        Cursor last_record = cacheDB.rawQuery("SELECT OSD FROM " + TABLE_NAME + " WHERE " + OSD + " IS NOT NULL ORDER BY ABS(" + ID + " - ?) ASC LIMIT 1", new String[]{String.valueOf(readId)});
                        if (last_record.moveToFirst()) {
                            String osd = last_record.getString(0);
                            super.setOSDInfoByString(osd, pts);
                        }
                        last_record.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.renderView();
                    break;
                }


            }

            cursor.close();
        }
    }

    /**
     * Jumps to the newest stored key frame and needs at least one to exist. It takes a snapshot of
     * writeFrameIndex, then waits in 50 ms steps while the newest key frame is older than that
     * snapshot, the download has not ended and the reader is RUNNING. After pause() the reader is
     * PAUSED, so no waiting happens. It then resets the frame averaging, mutes audio and picks the
     * player reset from a device flag and isPause.
     */
    public void seekToLastKeyFrame(boolean isPause) {
        if (isPause) {
            pause();
        }
        Log.d("EricTest1", "seekToLastKeyFrame now readId:" + readId + ", writeFrameIndex:" + writeFrameIndex + ",writeSize:" + writeDBQueue.size());
        final int pauseIndex = writeFrameIndex;
        int position = keyFrameList.size() - 1;
        int foundId = keyFrameList.get(position);


        while (foundId < pauseIndex && !DownloadFileEnd && readTaskStatus == STATUS.RUNNING) {
            Log.d("EricTest1", "seekToLastKeyFrame: is waiting right key frame...");
            position = keyFrameList.size() - 1;
            foundId = keyFrameList.get(position);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        readId = foundId;
        Log.d("EricTest1", "seekToLastKeyFrame last position:" + position + ", foundId:" + foundId + ", writeFrameIndex:" + writeFrameIndex);
        resume();
        frameCount = 0;
        frameAvg = 0;
        super.setAudioVolume(0);
        if (SplashScreen.isSamsungExynos) {
            super.resetForLocalPlayback();
        } else if (isPause) {
            super.reset();
        } else {
            super.resetForLocalPlayback();
        }

    }

    /**
     * Span of stored media: start 1000 and end 61000 give 60000. Before any frame is stored,
     * startPtsMs is -1.
     */
    public long getDurationMs() {
        return endPtsMs - startPtsMs;
    }

    public long getStartPtsMs() {
        return startPtsMs;
    }

    public long getEndPtsMs() {
        return endPtsMs;
    }

    public void setOnSeekBarProgressUpdateListener(
            OnSeekBarProgressUpdateListener progressUpdateListener) {
        this.onSeekBarProgressUpdateListener = progressUpdateListener;
    }

    public void setOnPlayToFileEndListener(onPlayToFileEndListener onPlayToFileEndListener) {
        this.onPlayToFileEndListener = onPlayToFileEndListener;
    }

    /**
     * Counts rows written but not yet delivered: 500 written with readId 480 gives 20, and the
     * result is -1 once the last row has been delivered.
     */
    public long getIndexRange() {
        return writeFrameIndex - readId;
    }

    public long getMediaCodecTimeMs() {
        return super.getVideoReleasePts();
    }

    public void needFileFinish() {
        hasCallFileFinished = true;
    }


    @Override
    public int getChannel() {
        return 0;
    }

}
