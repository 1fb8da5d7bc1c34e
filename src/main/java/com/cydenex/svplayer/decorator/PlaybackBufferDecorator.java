/*
 * Puts a SQLite-backed frame cache between the caller and a wrapped player, so that playback
 * starts only after enough media time has built up and pauses to rebuffer when the cache runs dry.
 * addVideoFrame and addAudioFrame only queue frames in memory. A writer thread drops everything
 * before the first video key frame and inserts the rest as rows; a reader thread hands rows to the
 * wrapped player in ID order and deletes them. The threads share pts markers: lastWriteTime and
 * lastGetTime follow the newest stored frame, and firstWriteTime follows the last frame handed on,
 * so their difference is the media time held in the cache. After each row the reader sets the
 * wrapped player's speed-up flag from a jitter value, and stop() ends both threads before the
 * database is closed.
 */
package com.cydenex.svplayer.decorator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.VideoCenter;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PlaybackBufferDecorator extends PlayerDecorator implements VideoCenter.JitterValueListener {
    private static final String TAG = "PlaybackBufferDecorator";
    //is LAN waiting minimum buffer full time
    private static final long LAN_WAIT_BUFF_FULL_TIME_MS = 300;
    /**
     * Pts the newest stored frame must reach before the reader starts when not on a LAN; on a LAN,
     * LAN_WAIT_BUFF_FULL_TIME_MS is used instead.
     */
    private static final long PREPARE_BUFF_ON_TIME_MS = 1500;
    //AR waiting minimum buffer full time
    private static final long WAIT_BUFF_FULL_TIME_MS = 800;
    private static final long WAIT_WRITE_TASK_TIME_MS = 800;
    //play buffer on time
    private static final long PLAYING_BUFF_ON_TIME_MS = 1700;
    /**
     * Sleep between polls in every waiting loop of both threads.
     */
    private static final long SHORTER_TIME_MS = 10;
    private static final long BUFFERING_PLUS_TIME_MS = 300;


    private static final String TABLE_NAME = "BufferTable";
    private static final String ID = "ID";
    private static final String Data = "Data";
    private static final String IsVideo = "IsVideo";
    private static final String IsKeyFrame = "IsKeyFrame";
    private static final String PtsTimeMs = "PtsTimeMs";
    /**
     * Column order matters because readTask reads the "*" cursor by index: Data at 1, IsVideo at
     * 2, IsKeyFrame at 3 and PtsTimeMs at 4. AUTOINCREMENT numbers rows 1, 2, 3 and so on in
     * insert order, which is the order readId follows.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Data + " Blob NOT NULL, "
            + IsVideo + " INTEGER NOT NULL, "
            + IsKeyFrame + " INTEGER NOT NULL, "
            + PtsTimeMs + " INTEGER)";

    enum STATUS {
        RUNNING, STOPPING, STOPPED,
    }

    /**
     * Stop handshake: the stopper sets STOPPING and spins until the thread itself writes STOPPED
     * on exit.
     */
    private volatile STATUS writeTaskStatus = STATUS.STOPPED;
    private volatile STATUS readTaskStatus = STATUS.STOPPED;
    // Set by stop(): ends the read thread's wait for the first buffer when no frame ever came.
    private volatile boolean stopped = false;

    private SQLiteDatabase cacheDB;

    /**
     * Filled by the add methods on the caller's thread and drained only by the writer thread.
     */
    private Queue<AVFrame> writeDBQueue = new LinkedBlockingQueue<>();

    /**
     * Set by finishAddAVFrame. It lets the reader leave a rebuffer wait and, once everything has
     * been read, pass the end of input on.
     */
    boolean DownloadFileEnd;

    boolean isLan = false;

    /**
     * One queued frame. The flags are kept as 0/1 ints so they can be stored directly in the
     * INTEGER columns.
     */
    private class AVFrame {
        public final int isVideo;
        public final int isKey;
        public final long pts;
        public final byte[] data;

        public AVFrame(final byte[] data, final int isVideo, final boolean isKey, final long pts) {
            this.isVideo = isVideo;
            this.isKey = isKey ? 1 : 0;
            this.pts = pts;
            if (isVideo == 1) {
                this.data = data;
                // lastVideoPts is taken on arrival, not on storage, so the speed-up check in
                // readTask also counts frames that are still queued or cached.
                lastVideoPts = pts;
            } else {
                this.data = data;
                lastAudioPts = pts;
            }

            // isUseDB starts true and is not changed in this class, so writeTask advances these
            // markers instead; this branch only matters when frames skip the database.
            if (!isUseDB) {
                if (lastWriteTime < pts) {
                    lastWriteTime = pts;
                    lastGetTime = pts;
                }
            }
        }
    }

    private float frameAvg = 0;
    private int speedUpFlag = 0;
    private int frameCount = 0;
    private boolean isFirstKeyFrame = false;

    /**
     * Pts markers shared by both threads. firstWriteTime stays -1 until the first row is written.
     */
    private volatile long lastWriteTime = 0;
    private volatile long firstWriteTime = -1;
    private volatile long lastGetTime = 0;
    /**
     * One more than the number of rows inserted; it equals readId once every inserted row has been
     * read.
     */
    private int id = 1;
    private int readId = 1;
    private final int mChannel;
    private long prepareBuffTimeCount = 0;
    private boolean isBuffEmpty = false;
    private long videoWritePts = 0;
    private boolean isUseDB = true;

    /**
     * Extra buffer in ms that getSpeedUpValue picks according to the jitter value.
     */
    int[] bufferSecond = {300, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700};
    private long countTimes = 0;
    private long buffingTime = 0;
    private long bufferTotalTime = 0;
    private long bufferCounts = 0;
    /**
     * Rebuffer target latched by isBuffFull. It is cleared before each row is read, so the next
     * wait picks up the current jitter.
     */
    private long bufferTime = 0;
    private long lastVideoPts = 0;
    private long lastAudioPts = 0;

    private boolean hasSetupKeyFrame = false;

    /**
     * Uses channel 0 and its shared cache, which getDatabase empties. Both threads start at once,
     * and the reader first waits for data.
     */
    public PlaybackBufferDecorator(Context context, IPlayer wrappedPlayer) {
        super(wrappedPlayer);
        mChannel = 0;
        super.setPlayLive();
        cacheDB = SQLCacheDBHelper.getDatabase(context, TABLE_NAME, CREATE_TABLE);
        VideoCenter.getInstance().registerJitterListener(this);

        startReadTask();
        if (isUseDB) {
            startWriteTask();
        }
    }

    public PlaybackBufferDecorator(Context context, IPlayer wrappedPlayer, int channel) {
        super(wrappedPlayer);
        mChannel = channel;
        super.setPlayLive();
        // Channels 0 to 3 each get their own helper class and database, so channels running
        // together do not share rows.
        switch (channel) {
            case 0:
                cacheDB = SQLCacheDBHelper.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
            case 1:
                cacheDB = SQLCacheDBHelper2.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
            case 2:
                cacheDB = SQLCacheDBHelper3.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
            case 3:
                cacheDB = SQLCacheDBHelper4.getDatabase(context, TABLE_NAME, CREATE_TABLE);
                break;
        }

        VideoCenter.getInstance().registerJitterListener(this);

        startReadTask();
        if (isUseDB) {
            startWriteTask();
        }
    }

    @Override
    public int getChannel() {
        return mChannel;
    }

    public void setIsLan() {
        isLan = true;
        Log.i("DevTest", "setIsLan: called.............");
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
                // Initial fill: waits until the newest stored pts reaches 300 on a LAN or 1500
                // otherwise. For example, outside a LAN a stored frame with pts 1500 releases the
                // wait and one with 1499 does not.
                while (!stopped && lastWriteTime < (isLan ? LAN_WAIT_BUFF_FULL_TIME_MS : PREPARE_BUFF_ON_TIME_MS)) {
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
                if (stopped) {
                    // stop() sets STOPPING after stopped, so STOPPED is set only once that is seen.
                    while (readTaskStatus == STATUS.RUNNING) SystemClock.sleep(SHORTER_TIME_MS);
                    readTaskStatus = STATUS.STOPPED;
                    return;
                }
                Log.i("DevTest", "start readTask, isLan: " + isLan);
                readTask();
            }
        }).start();
    }

    private void writeTask() {
        while (writeTaskStatus == STATUS.RUNNING) {
            // Peeks first and polls only after the insert, so the frame stays in the queue until
            // it is stored; the reader's end-of-input checks treat a non-empty queue as
            // unfinished.
            AVFrame avFrame = writeDBQueue.peek();
            if (avFrame == null) {
                SystemClock.sleep(SHORTER_TIME_MS);
                continue;
            } else {
                // Frames before the first video key frame are discarded so that the cache, and so
                // the player, start on a key frame. The flag is never cleared, so this skipping
                // happens once per instance.
                if (!isFirstKeyFrame) {
                    if (avFrame.isKey == 1 && avFrame.isVideo == 1) {
                        isFirstKeyFrame = true;
                    } else {
                        writeDBQueue.poll();
                        SystemClock.sleep(SHORTER_TIME_MS);
                        continue;
                    }
                }
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(Data, avFrame.data);
            contentValues.put(IsVideo, avFrame.isVideo);
            contentValues.put(IsKeyFrame, avFrame.isKey);
            contentValues.put(PtsTimeMs, avFrame.pts);
            //write av frame to Database
            cacheDB.insert(TABLE_NAME, null, contentValues);
            id++;
            // The first write sets the start marker; after that, the reader moves firstWriteTime
            // forward as it hands rows on.
            if (firstWriteTime == -1) firstWriteTime = avFrame.pts;
            lastWriteTime = avFrame.pts;
            lastGetTime = avFrame.pts;
            writeDBQueue.poll();
        }
        writeTaskStatus = STATUS.STOPPED;
    }

    private long getSpeedUpValue() {
        // Maps this channel's native jitter value to an extra buffer in ms. For example, 200 falls
        // in 150 to 300 and gives bufferSecond[2] = 900; below 100 gives 300 on a LAN and 600
        // otherwise; 1050 or more gives 2700.
        long gitterValue = NativeGSSc.gitterChangeValue[mChannel];
        int bufferVal;
        if (gitterValue < 100) {
            bufferVal = isLan ? bufferSecond[0] : bufferSecond[1];
        } else if (gitterValue >= 100 && gitterValue < 150) {
            bufferVal = bufferSecond[1];
        } else if (gitterValue >= 150 && gitterValue < 300) {
            bufferVal = bufferSecond[2];
        } else if (gitterValue >= 300 && gitterValue < 450) {
            bufferVal = bufferSecond[3];
        } else if (gitterValue >= 450 && gitterValue < 600) {
            bufferVal = bufferSecond[4];
        } else if (gitterValue >= 600 && gitterValue < 750) {
            bufferVal = bufferSecond[5];
        } else if (gitterValue >= 750 && gitterValue < 900) {
            bufferVal = bufferSecond[6];
        } else if (gitterValue >= 900 && gitterValue < 1050) {
            bufferVal = bufferSecond[7];
        } else if (gitterValue >= 1050) {
            bufferVal = bufferSecond[8];
        } else {
            return 0;
        }
        return bufferVal;
    }

    private void readTask() {
        int preSpeedUpFlag;
        while (readTaskStatus == STATUS.RUNNING) {
            //nothing cached and player buffer empty, means buffer is empty
            if ((lastWriteTime - firstWriteTime) == 0
                    && super.getPlayerBuffSize() == 0
                    && readTaskStatus == STATUS.RUNNING) {
                if (prepareBuffTimeCount == 0) {
                    prepareBuffTimeCount = System.currentTimeMillis();
                }
                isBuffEmpty = true;
                buffingTime = System.currentTimeMillis();
                Log.e("DevTest", "readTask isBuffEmpty: " + isBuffEmpty);
            } else {
                isBuffEmpty = false;
                resetPrepareBuffTimeCount();
            }
             // Rebuffer wait: it ends when isBuffFull reports enough cached media, and the wrapped
             // player is reset before feeding resumes.
             while (isBuffEmpty && readTaskStatus == STATUS.RUNNING) {
                SystemClock.sleep(SHORTER_TIME_MS);
                if (isBuffFull()) {
                    bufferCounts++;
                    bufferTotalTime += System.currentTimeMillis() - buffingTime;
                    Log.i("DevTest", "readTask isBuffFull finished buffingTime:"
                            + (System.currentTimeMillis() - buffingTime)
                            + ", avg:" + (int) (bufferTotalTime / bufferCounts) + ", bufferCounts:" + bufferCounts);
                    buffingTime = 0;
                    super.reset();
                    resetPrepareBuffTimeCount();
                    break;
                }
                // Input has ended and nothing is queued, so no more data can fill the cache; the
                // wait ends and the player is reset anyway.
                if (DownloadFileEnd && writeDBQueue.peek() == null) {
                    super.reset();
                    break;
                }
            }

            bufferTime = 0;
            // Rows are fetched one at a time by exact ID. A missing row means the writer has not
            // stored it yet, so the loop sleeps and retries the same readId.
            Cursor cursor = cacheDB.query(TABLE_NAME, new String[]{"*"},
                    ID + "=" + readId, null, null, null, null);
            if (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(1);
                long pstTimeMs = cursor.getLong(4);
                if (cursor.getInt(2) == 1) { //isVideo == 1
                    // Retries until the wrapped player accepts the frame or reading is stopped, so
                    // a full player buffer stalls the reader instead of dropping frames.
                    while (readTaskStatus == STATUS.RUNNING && !super.addVideoFrame(data, pstTimeMs, cursor.getInt(3) == 1)) {
                        Log.d("DevTest", "readTask: addVideoFrame is false..., channel:" + mChannel);
                        SystemClock.sleep(SHORTER_TIME_MS);
                    }
                    videoWritePts = pstTimeMs;
                } else {
                    while (readTaskStatus == STATUS.RUNNING && !super.addAudioFrame(data, pstTimeMs)) {
                        Log.d("DevTest", "readTask: addAudioFrame is false..., channel:" + mChannel);
                        SystemClock.sleep(SHORTER_TIME_MS);
                    }
                }
                // Moving firstWriteTime to the handed-on pts shrinks the cached span that the
                // empty and full checks measure.
                firstWriteTime = pstTimeMs;
                // Deleted after hand-off so that the cache holds only frames the player has not
                // yet received.
                cacheDB.delete(TABLE_NAME, ID + "=?", new String[]{String.valueOf(readId)});
                readId++;
            } else {
                // No row for readId, every stored row read and nothing left in the queue: the
                // player is told that input is finished.
                if (DownloadFileEnd && writeDBQueue.peek() == null && id == readId) {
                    super.finishAddAVFrame();
                }
                SystemClock.sleep(SHORTER_TIME_MS);
            }
            cursor.close();

            // Video received but not yet released by the player, compared with the jitter buffer
            // plus 2.5 times the decoder's buffered pts. For example, jitter 50 outside a LAN
            // gives 600, a decoder buffer of 200 adds 500, so more than 1100 queued sets flag 1.
            long spendTime = lastVideoPts - super.getVideoReleasePts();
            preSpeedUpFlag = speedUpFlag;

            //speed up when queued video exceeds the jitter-based threshold
            long threshold = getSpeedUpValue() + (int) (super.getDecoderBufferPts() * 2.5);
            if (spendTime > threshold) {
                speedUpFlag = 1;
            } else {
                speedUpFlag = 0;
            }
            // A nonzero flag lower than the previous one is raised back to the previous value; a
            // drop to 0 still goes through.
            if (speedUpFlag < preSpeedUpFlag && speedUpFlag != 0) {
                speedUpFlag = preSpeedUpFlag;
            }

            super.speedUp(speedUpFlag);
        }
        readTaskStatus = STATUS.STOPPED;
    }

    private void resetPrepareBuffTimeCount() {
        prepareBuffTimeCount = 0;
    }

    /**
     * Full once the cached span reaches the jitter buffer plus 2000 ms. For example, jitter 200
     * gives 900 + 2000, so lastGetTime - firstWriteTime must reach 2900. The target is latched on
     * the first call of a wait and stays fixed while waiting.
     */
    private boolean isBuffFull() {
        long spendTime = getSpeedUpValue() + 2000;
        if (bufferTime == 0) {
            bufferTime = spendTime;
        }
        if ((lastGetTime - firstWriteTime) >= bufferTime) {
            return true;
        }
        return false;
    }

    /**
     * Blocks the caller until writeTask has left its loop; does nothing if the writer is not
     * running.
     */
    private void stopWriteTask() {
        if (writeTaskStatus == STATUS.RUNNING) {
            writeTaskStatus = STATUS.STOPPING;
            while (writeTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    private void stopReadTask() {
        if (readTaskStatus == STATUS.RUNNING) {
            readTaskStatus = STATUS.STOPPING;
            while (readTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    @Override
    public boolean addVideoFrame(byte[] data, long pts, boolean isKey) {
        // Only positive pts update the average that is passed to the wrapped player.
        if (pts > 0) {
            super.setFrameAvg(frameAvg = (frameAvg + pts) / ++frameCount);
        }
        // The queue was created without a capacity, so offer returns true unless Integer.MAX_VALUE
        // frames are queued. Storage happens later, on the writer thread.
        return writeDBQueue.offer(new AVFrame(data, 1, isKey, pts));
    }

    @Override
    public boolean addAudioFrame(byte[] data, long pst) {
        return writeDBQueue.offer(new AVFrame(data, 0, false, pst));
    }

    @Override
    public void stop() {
        // Set first so that a reader still in its initial wait can leave. The writer is stopped
        // before the reader, and the database is closed only after both threads have ended, since
        // both use it.
        stopped = true;
        this.stopWriteTask();
        this.stopReadTask();
        VideoCenter.getInstance().unregisterJitterListener(this);
        Log.d("DevTest", "PlaybackBufferDecorator stop: called, channel:" + mChannel);
        cacheDB.close();
        Log.d("DevTest", "PlaybackBufferDecorator stop: cacheDB delete done, channel:" + mChannel);
        isBuffEmpty = false;
        super.stop();
    }

    public int getSpeedUpFlag() {
        return speedUpFlag;
    }

    /**
     * True while readTask is waiting in a rebuffer; stop() clears it.
     */
    public boolean getBuffEmptyFlag() {
        return isBuffEmpty;
    }

    /**
     * Only records the end of input. The wrapped player's finishAddAVFrame is called by readTask
     * once the queue and the cache are drained.
     */
    @Override
    public void finishAddAVFrame() {
        DownloadFileEnd = true;
    }


    @Override
    public void onJitterValueChange(int val) {
    }
}
