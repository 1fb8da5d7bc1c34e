/*
 * Downloads one recorded clip, either from a camera or from a Dropbox file, and saves it as a
 * local SQLite recording with a thumbnail and a playback-list entry. For camera types, execute
 * sends a request packet over UDP to a port on the loopback address. For type 3 it streams the
 * file to external storage with OkHttp and hands it to the native layer once a twentieth of it has
 * arrived. Video, audio and OSD callbacks arriving through VideoCenter are queued, and the first
 * video frame starts a writer thread that drains them into the Recording table. When the writer
 * ends it copies the database and icon into the camera's files folder and records the entry; stop
 * then empties the temp table and reports the result through PlaybackDownloadStatus. Disconnects,
 * reconnect notices, cancel and a 30-second no-data timer can end a run early.
 */
package com.cydenex.svplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SVAsyncTask;
import com.cydenex.svplayer.CorePlayer.CacheOSD;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.PlaybackDownloadDBHelper;
import com.cydenex.utility.PlaybackListHandler;
import com.cydenex.utility.PortListener.PlaybackObserver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each constructor registers this object as a VideoObserver, so callbacks can arrive before
 * execute. A PlaybackDownloadStatus must be set before execute, because the writer thread, the
 * timer and the error paths call it directly.
 */
public class RemoteDownloader implements VideoObserver, PlaybackObserver, ZwaveDeviceUpdateListener.LiveUpdateListener {

    private final String _TAG = RemoteDownloader.class.getSimpleName();
    /**
     * Temp download database under the app's databases folder; the constructors delete any file
     * left here by an earlier run before opening the helper.
     */
    private final String FILE_PATH;
    /**
     * Final destination under files/<camId>, named by the clip's start time in epoch seconds plus
     * a _Recording.db suffix.
     */
    private String PATH_COPYTO;
    /**
     * Thumbnail source. For the new playback layout and for Dropbox it sits under
     * cache/<camId>/playback, named by GMT epoch seconds; otherwise it sits under files/<camId>,
     * named by the date and time digits with the slash removed.
     */
    private String ICON_PATH;
    private String PATH_ICONCOPYTO;
    private Context mContext;
    private CameraData mCameraData;
    private String mPlayTime;
    /**
     * 3 selects the Dropbox path and is set only by the second constructor; 0, 1 and 2 are written
     * into the request type byte.
     */
    private final int mPlaybackType;
    public SQLiteDatabase pbFileHelper = null;
    /**
     * Together with isCancel this decides whether the writer's exit copies the file and which
     * status stop reports; failure outranks cancel.
     */
    private boolean isFail = false;
    private boolean isCancel = false;
    /**
     * Written both by the writer thread and by stop or cancel callers on other threads, hence
     * volatile. Outside callers move it from RUNNING to STOPPING, and the writer sets STOPPED.
     */
    private volatile STATUS writeTaskStatus = STATUS.STOPPED;
    /**
     * Filled by the video and audio callbacks and drained only by the writer thread; the
     * concurrent queue lets these threads offer and poll without further locking.
     */
    private Queue<AVFrame> writeDBQueue = new LinkedBlockingQueue<>();
    /**
     * OSD strings in arrival order with their timestamps; the writer consumes them as video pts
     * passes each timestamp.
     */
    private Queue<CacheOSD> OSDQueue = new LinkedBlockingQueue<>();
    /**
     * Set from onFileFinish. The value 1 lets the writer leave once the last video frame is
     * written or the queue runs dry, and makes onDisconnect and the reconnect handler ignore a
     * drop.
     */
    private int isFileFinish = 0;
    private int videoType;

    /**
     * -1 until the first video frame arrives, and that first frame starts the writer. lastFramePts
     * follows each newer video pts and serves as both the end marker and the clip length.
     */
    private long firstFramePts = -1;
    private long lastFramePts = -1;

    private static final String TABLE_NAME = "Recording";
    private static final String TABLE_NAME2 = "ESFrame";
    private static final String TABLE_NAME3 = "VideoType";
    private static final String ID = "ID";
    private static final String Data = "Data";

    private int videoWidth;
    private int videoHeight;

    private static final String IsVideo = "IsVideo";
    private static final String PtsTimeMs = "PtsTimeMs";

    private static final String isKeyFrame = "isKeyFrame";
    private static final String DataLen = "DataLen";
    private static final String FrameNo = "FrameNo";
    private static final String OSD = "OSD";
    private String access_token;

    /**
     * Only the Recording table is created here. FrameNo is the running row index across audio and
     * video, and OSD holds the overlay text that applies to a video row.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    IsVideo + " INTEGER NOT NULL, " +
                    PtsTimeMs + " INTEGER NOT NULL, " +
                    Data + " Blob NOT NULL, " +
                    isKeyFrame + " INTEGER NOT NULL, " +
                    DataLen + " INTEGER NOT NULL, " +
                    FrameNo + " INTEGER, " +
                    OSD + " TEXT)";

    /**
     * Both names are relative to external storage: the streamed clip, and a database path handed
     * to the native layer. Both files are deleted whenever a Dropbox run is torn down.
     */
    String drop_box_path = "dropbox_temp.crf";
    String drop_box_db_path = "dropbox_temp.db";
    /**
     * One-shot flag, so the native playback start is sent once per download, on the first chunk
     * past a twentieth of the content length.
     */
    private boolean send_play_to_gssc = false;
    File DB_file;
    File CRF_file;

    public PlaybackDownloadStatus DownloadStatus;

    /**
     * nextOSD is the head of OSDQueue waiting to apply; currentOSD is the last entry whose
     * timestamp the video has reached. startWriteTask resets both.
     */
    private CacheOSD currentOSD = null;
    private CacheOSD nextOSD = null;
    /**
     * Count of rows inserted, audio and video together. It is also the FrameNo value and, at the
     * end, fileLens; the timer treats 0 as no data received.
     */
    private int indexCount = 0;

    private String DB_NAME;
    private String DB_PATH;
    /**
     * 30-second watchdog started by execute; it is cancelled on disconnect, on reconnect teardown
     * and on cancel.
     */
    private CountDownTimer timer;
    private long videoFirstWriteTime = -1;
    /**
     * Raw pts of the last written video and audio rows; the pts repair works from these raw
     * values, not from the rebuilt ones.
     */
    private long lastVideoWriteTime = 0;
    private long lastAudioWriteTime = 0;
    /**
     * Rebuilt timestamps used once fixPts is set; 0 means the first rebuilt value for that stream
     * has not been chosen yet. fixPts never clears during a run.
     */
    private long fixVideoWriteTime = 0;
    private long fixAudioWriteTime = 0;
    private boolean fixPts = false;
    /**
     * Clip start and end in epoch seconds, plus the row count, sent to the playback list; these
     * are set only on the success path.
     */
    private int startTime;

    private int endTime;
    private int fileLens;
    /**
     * The last video pts at the moment the finish flag arrived, or -1 before that. If it and both
     * frame pts are still -1, the run never received data.
     */
    private long fileFinishPts = -1;

    /**
     * Absolute forms of the two temp names, set when the Dropbox response starts.
     */
    String dbPath;
    String crfPath;

    /**
     * Poll interval for the idle writer and for callers waiting on it.
     */
    private static final long SHORTER_TIME_MS = 10;

    /**
     * Receives a string resource id for each stage: downloading, saving, finished, cancelled,
     * failed or disconnected. It may be called from the writer thread, from OkHttp's callback
     * thread or from the task thread.
     */
    public interface PlaybackDownloadStatus {
        void DownloadStatus(int msg);
    }

    /**
     * Camera download. path is the recording name in yyyyMMdd/HHmmss form, optionally ending in
     * .crf, and it sets both the destination name and the icon name.
     */
    public RemoteDownloader(Context context, CameraData cameraData, String path, int type) {
        mContext = context;
        mCameraData = cameraData;
        mPlayTime = path;
        mPlaybackType = type;

        FILE_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/databases/" + "tempPlaybackFile.db";
        PATH_COPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + cameraData.camId + "/" + convertDateToEpoch(mPlayTime) + "_Recording.db";

        if (CameraUtils.isUseNewPlayback()) {
            ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/cache/" + cameraData.camId + "/playback/" + parseNewIconPath(mPlayTime) + ".jpg";
        } else {
            ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + cameraData.camId + "/" + parseIconPath(mPlayTime) + ".jpg";
        }
        Log.i(_TAG, "PlaybackDownloader: FILE_PATH = " + FILE_PATH + ", ICON_PATH = " + ICON_PATH);

        File file = new File(FILE_PATH);
        if (file.exists()) {
            file.delete();
        }
        pbFileHelper = PlaybackDownloadDBHelper.getDatabase(context, TABLE_NAME, CREATE_TABLE);
        // Only camera runs register for live updates; stop removes this registration again for any
        // type other than 3.
        VideoCenter.getInstance().register(this);
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
    }

    /**
     * Dropbox download. path is split on slashes, and segments 4 and 5 must be the yyyyMMdd folder
     * and the HHmmss.crf name. A path of the form /a/b/c/yyyyMMdd/HHmmss.crf fits, because the
     * leading slash yields an empty first segment.
     */
    public RemoteDownloader(Context context, CameraData cameraData, String path, String mAccessToken) {
        String creBody[] = path.split("/");
        mContext = context;
        mCameraData = cameraData;
        mPlayTime = path;
        access_token = mAccessToken;
        mPlaybackType = 3;

        FILE_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/databases/" + "tempPlaybackFile.db";
        PATH_COPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + cameraData.camId + "/" + convertDateToEpoch(creBody[4] + "/" + creBody[5]) + "_Recording.db";

        ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/cache/" + cameraData.camId + "/playback/" + parseNewIconPath(creBody[4] + "/" + creBody[5]) + ".jpg";

        File file = new File(FILE_PATH);
        if (file.exists()) {
            file.delete();
        }

        Log.i(_TAG, "PlaybackDownloader: FILE_PATH = " + FILE_PATH);

        pbFileHelper = PlaybackDownloadDBHelper.getDatabase(context, TABLE_NAME, CREATE_TABLE);
        VideoCenter.getInstance().register(this);
    }

    /**
     * Ignored once the file is finished. Otherwise it stops the writer, which then runs the failed
     * teardown itself. If no video frame was ever seen, no writer exists, so stop is called here
     * to empty the table and report the failure.
     */
    @Override
    public void onDisconnect() {
        if (isFileFinish != 1) {
            stopWriteTask();
            isFail = true;
            if (timer != null) {
                timer.cancel();
            }
            if (fileFinishPts < 0 && firstFramePts == -1 && lastFramePts == -1) {
                stop();
            }
        }
    }

    /**
     * data[5] is read for every state, so data must hold at least six bytes. Only a RECONNECT
     * update with code 242 is handled: a type-1 TLV with a nonzero first byte ends handling, and a
     * zero first byte triggers the same stop as onDisconnect.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        int byteCode = data[5] & 0xFF;
        int errorCode = -1;

        GSScMessage pkg = new GSScMessage(data);
        switch (state) {
            case RECONNECT: {
                if (byteCode == 242) {
                    for (TLV tlv : pkg.getTlvs()) {
                        if (tlv.getType() == 1) {
                            byte[] tlvData = tlv.getBuffer();
                            // The byte is sign-extended, so any nonzero byte counts as an error,
                            // including values above 0x7F.
                            errorCode = (int) (tlvData[0]);
                            if (errorCode != 0) {
                                return;//error
                            } else if (isFileFinish != 1) {
                                stopWriteTask();
                                isFail = true;
                                if (timer != null) {
                                    timer.cancel();
                                }
                                if (fileFinishPts < 0 && firstFramePts == -1 && lastFramePts == -1) {
                                    if (mPlaybackType == 3) {
                                        NativeGSSc.native_set_local_finish_status(1);
                                        NativeGSSc.native_playback_command(2,2,0);
                                        NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
                                        NativeGSSc.native_end();
                                        new File(Environment.getExternalStorageDirectory(), drop_box_path).delete();
                                        new File(Environment.getExternalStorageDirectory(), drop_box_db_path).delete();
                                    }
                                    if (mPlaybackType != 3)
                                        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
                                    // Same teardown as stop, but it also leaves VideoCenter and
                                    // reports the disconnect string instead of the failed one.
                                    pbFileHelper.delete(TABLE_NAME, null, null);
                                    pbFileHelper.close();
                                    VideoCenter.getInstance().unregister(this);
                                    DownloadStatus.DownloadStatus(R.string.download_status_disconnect);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Strips .crf, parses yyyyMMdd/HHmmss in the device's default time zone, and keeps the first
     * ten digits of the millisecond value. Those digits are the epoch seconds whenever the
     * millisecond count has thirteen digits. The same input yields the destination file name, the
     * list start time and the saved download name, so these agree within a run.
     */
    private String convertDateToEpoch(String mTrueDate) {
        String frameNum = mTrueDate.replace(".crf", "");

        SimpleDateFormat input = new SimpleDateFormat("yyyyMMdd/HHmmss");
        Date inputDate = null;
        try {
            inputDate = input.parse(frameNum);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long epoch;
        epoch = inputDate.getTime();
        Log.i(_TAG, "convertDateToEpoch: epoch = " + String.valueOf(epoch).substring(0, 10));
        return String.valueOf(epoch).substring(0, 10);
    }

    /**
     * Old icon name: the recording name with .crf and the slash removed, leaving the date digits
     * directly followed by the time digits.
     */
    private String parseIconPath(String mTrueDate) {
        return mTrueDate.replace(".crf", "").replace("/", "");
    }

    /**
     * Same parse as convertDateToEpoch but in GMT. Outside a zero-offset zone, the icon name and
     * the recording file name for the same input therefore differ by the zone offset.
     */
    private String parseNewIconPath(String mTrueDate) {
        String frameNum = mTrueDate.replace(".crf", "");
        SimpleDateFormat input = new SimpleDateFormat("yyyyMMdd/HHmmss");
        TimeZone utcZone = TimeZone.getTimeZone("GMT");
        input.setTimeZone(utcZone);
        Date inputDate = null;
        try {
            inputDate = input.parse(frameNum);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(inputDate.getTime()).substring(0, 10);
    }

    /**
     * Called from the first video frame. It clears the OSD cursors and marks RUNNING before the
     * thread starts; the new thread reports downloading before it begins draining.
     */
    private void startWriteTask() {
        currentOSD = null;
        nextOSD = null;
        writeTaskStatus = STATUS.RUNNING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadStatus.DownloadStatus(R.string.download_status_downloading);
                writeTask();
            }
        }).start();
    }

    /**
     * Turns each queued frame into a Recording row holding its pts (possibly rebuilt), data, key
     * flag, length, running index and, for video, the current OSD text. It leaves when a stopper
     * sets STOPPING, when the finish flag is set and the video frame whose pts equals lastFramePts
     * has been written, or when the finish flag is set and the queue is empty. Every exit goes
     * through copyFileToLocalList.
     */
    private void writeTask() {
        // RUNNING is set by startWriteTask before this thread starts, so a stop request that
        // arrives before the loop waits for it and the loop then exits at once.
        while (writeTaskStatus == STATUS.RUNNING) {
            AVFrame frame = writeDBQueue.poll();
            if (frame != null) {
                ContentValues cv = new ContentValues();
                cv.put(IsVideo, frame.isVideo);
                // once video pts goes backwards, rebuild the timestamps from here on
                if (!fixPts && frame.isVideo == 1 && frame.pts < lastVideoWriteTime) {
                    fixPts = true;
                    Log.e(_TAG, "writeTask: FixPts start, frame.pts:"+frame.pts+", lastVideoWriteTime:"+lastVideoWriteTime);
                }
                // Video example: a last raw video pts of 5000 followed by a frame at 200 switches
                // the repair on and writes 6000. A following frame at 240 writes 6040, from its 40
                // ms raw step, and any further backwards jump adds a fixed 1000.
                if (fixPts) {
                    if (frame.isVideo == 1) {
                        if (fixVideoWriteTime == 0) {
                            fixVideoWriteTime = lastVideoWriteTime + 1000;
                        }
                        else if (frame.pts < lastVideoWriteTime){
                            fixVideoWriteTime = fixVideoWriteTime + 1000;
                        }
                        else {
                            fixVideoWriteTime = fixVideoWriteTime + (frame.pts - lastVideoWriteTime);
                        }
                        cv.put(PtsTimeMs, fixVideoWriteTime);
                    }
                    if (frame.isVideo == 0) {
                        // The first audio frame after the switch keeps the offset it had from the
                        // last raw video pts, now measured from the rebuilt video time. For
                        // example, raw audio 180 against raw video 200, with video rebuilt at
                        // 6000, gives 5980. Equal pts anchors it at the rebuilt video time.
                        if (fixAudioWriteTime == 0) {
                            if (lastVideoWriteTime > frame.pts) {
                                fixAudioWriteTime = fixVideoWriteTime - (lastVideoWriteTime - frame.pts);
                            }
                            else {
                                fixAudioWriteTime = fixVideoWriteTime + (frame.pts - lastVideoWriteTime);
                            }
                        }
                        else if (frame.pts < lastAudioWriteTime){
                            // Backwards audio adds a fixed 2000 rather than the 1000 used for
                            // video; forward audio keeps its raw step, so 300 after 260 adds 40.
                            fixAudioWriteTime = fixAudioWriteTime + 2000;
                        }
                        else {
                            fixAudioWriteTime = fixAudioWriteTime + (frame.pts - lastAudioWriteTime);
                        }
                        cv.put(PtsTimeMs, fixAudioWriteTime);
                    }
                }
                else {
                    // Until the first backwards video jump, rows keep their raw pts.
                    cv.put(PtsTimeMs, frame.pts);
                }
                cv.put(Data, frame.data);
                cv.put(isKeyFrame, frame.isKey);
                cv.put(DataLen, frame.data.length);
                // FrameNo counts audio rows too, so video rows are not numbered consecutively.
                cv.put(FrameNo, indexCount);

                //osd
                if (frame.isVideo == 1) {
                    // OSD attaches to video rows only, and at most one entry advances per frame.
                    // An entry applies from the first video frame whose raw pts reaches its
                    // timestamp. With entries at 1000 and 2000, a frame at 999 gets no OSD column,
                    // a frame at 1000 gets the first entry, and a later frame at 2500 moves to the
                    // second.
                    if (nextOSD == null) {
                        nextOSD = OSDQueue.peek();
                    }
                    if (nextOSD != null && frame.pts >= nextOSD.timestampMS) {
                        currentOSD = OSDQueue.poll();
                        nextOSD = OSDQueue.peek();
                    }
                    if (currentOSD != null) {
                        cv.put(OSD, currentOSD.OSD);
                    }
                }

                Log.i(_TAG, "writeTask: frame.isVideo = " + frame.isVideo + ", frame.pts = " + frame.pts + ", frame.data.length = " + frame.data.length);

                pbFileHelper.insert(TABLE_NAME, null, cv);
                // Raw pts are recorded after the insert, so the checks above always see the
                // previous rows' raw values.
                if (frame.isVideo == 1) {
                    lastVideoWriteTime = frame.pts;
                } else {
                    lastAudioWriteTime = frame.pts;
                }
                indexCount++;

                // Ends on the video row whose pts equals lastFramePts, the newest video pts
                // received. Any audio queued after that row is not written.
                if (isFileFinish == 1) {
                    if (lastFramePts == frame.pts && frame.isVideo == 1) {
                        // On this exit STOPPED is set before copyFileToLocalList runs, so a
                        // waiting stopper can resume while the copy is still in progress. On the
                        // other exits STOPPED follows the copy.
                        writeTaskStatus = STATUS.STOPPED;
                        Log.i(_TAG, "writeTask: file finish pts = " + lastFramePts + " is file exit = " + Utility.isFileExists(FILE_PATH));
                        break;
                    }
                }
            } else {
                // An empty queue after the finish flag also ends the run, for example when the
                // marker video frame was written before the flag arrived.
                if (this.isFileFinish == 1) {
                    break;
                } else {
                    // A 10 ms wait between polls, so a stop request is seen within about one
                    // interval.
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
            }
        }
        copyFileToLocalList();
        writeTaskStatus = STATUS.STOPPED;
    }

    /**
     * Runs on the writer thread after the loop. Only a run that neither failed nor was cancelled
     * copies the temp database and records the list entry. The copy must come before stop, because
     * stop deletes every row of the Recording table; stop then always runs.
     */
    private void copyFileToLocalList() {
        if (!isFail && !isCancel) {
            DownloadStatus.DownloadStatus(R.string.download_status_save_file);
            if (Utility.isFileExists(FILE_PATH)) {
                Utility.copyFile(FILE_PATH, PATH_COPYTO);
            }
            // Dropbox runs skip the icon copy, since downloadDropboxImage writes the thumbnail
            // directly to ICON_PATH.
            if (mPlaybackType == 3) {
                saveForDropboxListToDB();
                confirmDropboxFile();
            } else {
                saveListToDB();
                copyIconToLocal();
                confirmFile();
            }
        }
        stop();

        Log.i(_TAG, "copyFileToLocalList: export file exit ?= " + Utility.isFileExists(PATH_COPYTO));
        Log.i(_TAG, "copyFileToLocalList: PATH_COPYTO = " + PATH_COPYTO);
    }

    /**
     * Records the clip in the playback list. The start comes from the recording name, the end adds
     * the last video pts in whole seconds, and the length is the total row count. A start of S and
     * a lastFramePts of 65432 give an end of S + 65, because the pts is cast to int and then
     * divided, dropping the remainder.
     */
    private void saveListToDB() {
        PlaybackListHandler playbackListHandler = new PlaybackListHandler(mContext);

        fileLens = indexCount;

        startTime = Integer.valueOf(convertDateToEpoch(mPlayTime));

        endTime = startTime + (int) lastFramePts / 1000;

        boolean result = playbackListHandler.saveFileInfoToDB(mCameraData.camId, startTime, endTime, fileLens, mCameraData.name, videoType);

        Log.i(_TAG, "saveListToDB: result = " + result);
    }

    /**
     * Same record for a Dropbox clip, with the start taken from path segments 4 and 5 as in the
     * second constructor.
     */
    private void saveForDropboxListToDB() {
        PlaybackListHandler playbackListHandler = new PlaybackListHandler(mContext);

        fileLens = indexCount;
        String creBody[] = mPlayTime.split("/");

        startTime = Integer.valueOf(convertDateToEpoch(creBody[4]+ "/" + creBody[5]));

        endTime = startTime + (int) lastFramePts / 1000;

        boolean result = playbackListHandler.saveFileInfoToDB(mCameraData.camId, startTime, endTime, fileLens, mCameraData.name, videoType);

        Log.i(_TAG, "saveListToDB: result = " + result);
    }

    /**
     * Copies the thumbnail to files/<camId>/<startTime>.png, so saveListToDB must run first to set
     * startTime; a missing source is only logged.
     */
    private void copyIconToLocal() {
        PATH_ICONCOPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/files/" + mCameraData.camId + "/" + startTime + ".png";

        if (Utility.isFileExists(ICON_PATH)) {
            Utility.copyFile(ICON_PATH, PATH_ICONCOPYTO);
            Log.i(_TAG, "copyIconToLocal: copy icon success.");
        } else {
            Log.i(_TAG, "copyIconToLocal: icon file don't exit.");
        }
    }

    /**
     * Adds the final file name, which matches the PATH_COPYTO name, to the app's list of
     * downloaded playback files.
     */
    private void confirmFile() {
        AppUtils.saveDownloadPlaybackFileList(mContext, convertDateToEpoch(mPlayTime) + "_Recording.db");
    }

    /**
     * Dropbox form, built from the same path segments as PATH_COPYTO in the second constructor.
     */
    private void confirmDropboxFile() {
        String creBody[] = mPlayTime.split("/");
        AppUtils.saveDownloadPlaybackFileList(mContext, convertDateToEpoch(creBody[4]+ "/" + creBody[5]) + "_Recording.db");
    }

    /**
     * Marks the run failed. If the writer is running, it blocks the calling thread in 10 ms sleeps
     * until the writer sets STOPPED. Camera runs then close the connection with
     * StopCameraConnecttion. With no writer running it returns at once, and this method never
     * calls stop itself.
     */
    public void stopWriteTask() {
        isFail = true;
        if (writeTaskStatus == STATUS.RUNNING) {
            writeTaskStatus = STATUS.STOPPING;
            while (writeTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
        if (mPlaybackType != 3)
            new StopCameraConnecttion().execute(mCameraData);
    }

    /**
     * Same wait as stopWriteTask, but it marks the run cancelled. The writer's exit therefore
     * skips the copy, and stop reports cancel unless a failure was also flagged. It also cancels
     * the timer and leaves VideoCenter, but keeps the camera connection and the live-update
     * registration.
     */
    public void cancelWriteTask() {
        isCancel = true;
        if (timer != null) {
            timer.cancel();
        }
        if (writeTaskStatus == STATUS.RUNNING) {
            writeTaskStatus = STATUS.STOPPING;
            while (writeTaskStatus != STATUS.STOPPED) {
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
        VideoCenter.getInstance().unregister(this);
    }

    /**
     * Start
     */
    public void execute() {
        // Camera runs send the request packet from a background task. Dropbox runs start the clip
        // and thumbnail downloads, both asynchronous, so this returns before any data arrives.
        if (mPlaybackType != 3) {
            if (mCameraData != null) {
                new SetupConnectionTask().execute(mCameraData);
            }
        } else {
            //Send Request
            CRF_file = new File(Environment.getExternalStorageDirectory(), drop_box_path);
            try {
                downloadDropboxFile(mPlayTime, CRF_file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                downloadDropboxImage("{\"path\": \"" + mPlayTime.replaceAll("crf", "jpg") + "\"}", ICON_PATH);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If no row has been written within 30 s, the run is stopped and reported failed.
        // CountDownTimer posts to the calling thread's Looper, so execute must be called from a
        // Looper thread such as the main thread.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (indexCount == 0) {
                    stopWriteTask();
                    DownloadStatus.DownloadStatus(R.string.download_status_failed);
                }
            }
        }.start();
    }


    /**
     * Dropbox runs stop native playback and delete both temp files; camera runs leave the
     * live-update listener. Then the Recording table is emptied, the database is closed, and the
     * status reported is failed, otherwise cancelled, otherwise finished.
     */
    public void stop() {
        if (mPlaybackType == 3) {
            NativeGSSc.native_set_local_finish_status(1);
            NativeGSSc.native_playback_command(2,2,0);
            NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
            NativeGSSc.native_end();
            // remove the temporary Dropbox files
            new File(Environment.getExternalStorageDirectory(), drop_box_path).delete();
            new File(Environment.getExternalStorageDirectory(), drop_box_db_path).delete();
        }

        if (mPlaybackType != 3)
            ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        pbFileHelper.delete(TABLE_NAME, null, null);
        pbFileHelper.close();

        if (isFail) {
            DownloadStatus.DownloadStatus(R.string.download_status_failed);
        } else if (isCancel) {
            DownloadStatus.DownloadStatus(R.string.download_status_cancel);
        } else {
            DownloadStatus.DownloadStatus(R.string.download_status_finish);
        }
    }

    /**
     * Requests the file from the Dropbox download endpoint, with the path in the Dropbox-API-Arg
     * header. It returns true at once because the call is only enqueued, and the result arrives on
     * OkHttp's callback thread. A transport failure is reported only through the 30-second timer.
     */
    private boolean downloadDropboxFile(String path, final File localFile) throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = "{\"path\": \"" + path + "\"}";
        RequestBody body = RequestBody.create(JSON, json);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + access_token)
                .addHeader("Dropbox-API-Arg", json)
                .url("https://content.dropboxapi.com/2/files/download")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                    // A non-2xx status becomes an exception, so it goes through the same native
                    // stop, temp-file cleanup and failed report as a broken stream.
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        response.close();
                        throw new IOException("HTTP " + code);
                    }
                    if (!localFile.exists()) {
                        localFile.createNewFile();
                    }
                    // Native state is reset and both absolute paths are set before streaming,
                    // because Send_playback_Data_to_Gssc passes dbPath on.
                    NativeGSSc.native_gl_reInit();
                    crfPath = Environment.getExternalStorageDirectory().getPath() + "/" + drop_box_path;
                    dbPath = Environment.getExternalStorageDirectory().getPath() + "/" + drop_box_db_path;
                    Log.i(_TAG, "localFile = " + String.valueOf(localFile));
                    is = response.body().byteStream();
                    // contentLength is -1 when the size is unknown. end then becomes -1, end / 20
                    // is 0, and playback starts on the first chunk.
                    long allBytes = response.body().contentLength();
                    int end = (int) allBytes;
                    int cnt = 0;

                    Log.i(_TAG, String.format("drop_box_path = %s .drop_box_db_path = %s", crfPath, dbPath));
                    bis = new BufferedInputStream(is);
                    bos = new BufferedOutputStream(new FileOutputStream(localFile));

                    byte[] buf = new byte[3760];
                    int read = -1;
                    // stream the CRF file to external storage
                    NativeGSSc.dropbox_temp_path(crfPath, dbPath);
                    NativeGSSc.native_playback_command(2,3,end);
                    NativeGSSc.native_playback_command(2,1,end);
                    // For 2,000,000 bytes the threshold is 100,000. With full 3760-byte reads, the
                    // 27th chunk brings cnt to 101,520 and triggers playback, and that chunk is
                    // written to the file just after the call. At end of stream, read is -1, which
                    // is added to cnt before the loop breaks.
                    while (true) {
                        read = bis.read(buf);
                        cnt += read;
                        if (read <= 0) {
                            break;
                        }
                        if (!send_play_to_gssc && cnt > end / 20) {
                            send_play_to_gssc = true;
                            Send_playback_Data_to_Gssc();
                            Log.i(_TAG, "play");
                        }
                        bos.write(buf, 0, read);
                    }
                    Log.i(_TAG, "end  = " + true);
                } catch (Exception e) {
                    Log.i(_TAG, "download exception = ");
                    e.printStackTrace();
                    NativeGSSc.native_set_local_finish_status(1);
                    NativeGSSc.native_playback_command(2,2,0);
                    NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
                    NativeGSSc.native_end();
                    new File(Environment.getExternalStorageDirectory(), drop_box_path).delete();
                    new File(Environment.getExternalStorageDirectory(), drop_box_db_path).delete();
                    DownloadStatus.DownloadStatus(R.string.download_status_failed);

                } finally {
                    Log.i(_TAG, " block ");
                    // Both paths close the streams here; closing bis also closes the response body
                    // stream it wraps.
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                }
            }
        });
        return true;
    }

    /**
     * Starts the native callback and hands dbPath to the native playback thread; the streaming
     * loop calls this once per download.
     */
    private void Send_playback_Data_to_Gssc() {
        DB_file = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
        NativeGSSc.native_start_callback();
        NativeGSSc.native_to_gssc_playback_command_for_thread(3, dbPath);
    }

    /**
     * Must be called before execute, since every stage reports through this listener.
     */
    public void setPlaybackDownloadStatus(PlaybackDownloadStatus status) {
        this.DownloadStatus = status;
    }

    /**
     * Reports channel 0 to VideoCenter.
     */
    @Override
    public int getChannel() {
        return 0;
    }

    /**
     * Stores the size and codec type, writes the type into the VideoType table's Video column and
     * the size into the ESFrame table. videoType also goes into the playback-list entry.
     */
    @Override
    public void onVideoResolution(int width, int height, int frameRate, int videoType) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.videoType = videoType;
        ContentValues cv = new ContentValues();
        cv.put("Video", videoType);
        pbFileHelper.insert(TABLE_NAME3, null, cv);
        Log.i("DebugTest", "onVideoResolution width:" + width + ", height:" + height + ", videoType:" + videoType);
        insertVideoResolution();
    }

    private void insertVideoResolution() {
        ContentValues cv = new ContentValues();
        cv.put("Height", videoHeight);
        cv.put("Width", videoWidth);
        pbFileHelper.insert(TABLE_NAME2, null, cv);
        Log.i("DebugTest", "insertVideoResolution: success...");
    }

    @Override
    public void onVideoCodecNotMatch(int supportCodec, int curCodec) {

    }

    /**
     * The first video frame starts the writer, so audio that arrives earlier waits in the queue;
     * lastFramePts takes each newer video pts as the end marker.
     */
    @Override
    public void onVideoRawData(byte[] data, long pts, int iskey) {
        if (this.firstFramePts == -1) {
            this.firstFramePts = pts;
            startWriteTask();
        }
        this.lastFramePts = pts;
        writeDBQueue.offer(new AVFrame(data, 1, iskey, pts));
    }

    /**
     * Audio rows always carry key flag 0.
     */
    @Override
    public void onAudioRawData(byte[] data, long pts) {
        writeDBQueue.offer(new AVFrame(data, 0, 0, pts));
    }

    @Override
    public void onVideoInfo(int codec, byte[] data) {
    }

    /**
     * Stores the text with any DATE: prefix removed, decoded with the platform charset; null data
     * is dropped.
     */
    @Override
    public void onOSDInfo(long pts, byte[] data) {
        if (data != null) {
            OSDQueue.offer(new CacheOSD(new String(data).replace("DATE:", ""), pts));
        }
    }

    /**
     * The argument is a flag despite its name. It is stored as isFileFinish, and a value of 1 also
     * copies the current last video pts into fileFinishPts.
     */
    @Override
    public void onFileFinish(int pts) {
        this.isFileFinish = pts;
        if (pts == 1) {
            fileFinishPts = lastFramePts;
        }
    }

    /**
     * Detaches from both listeners without touching the writer or the database.
     */
    public void unregisterRemoteDownloader() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        VideoCenter.getInstance().unregister(this);
    }

    /**
     * Writer lifecycle; only the writer moves a run to STOPPED, and stoppers wait for that.
     */
    enum STATUS {
        RUNNING,
        STOPPING,
        STOPPED,
    }

    /**
     * Final-field frame record passed from the callback threads to the writer; isVideo is 1 for
     * video and 0 for audio.
     */
    private class AVFrame {
        public final byte[] data;
        public final int isVideo;
        public final int isKey;
        public final long pts;

        public AVFrame(byte[] data, int isVideo, int isKey, long pts) {
            this.data = data;
            this.isVideo = isVideo;
            this.isKey = isKey;
            this.pts = pts;
        }
    }

    /**
     * path is already the JSON argument naming the .jpg twin of the clip. The body is read on a
     * new thread, decoded to a Bitmap and saved as PNG at iconPath despite the .jpg name, and the
     * response is closed there in finally. A body that fails to decode ends in the catch.
     */
    private void downloadDropboxImage(String path, final String iconPath) throws IOException {
        String json = path;
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + access_token)
                .addHeader("Dropbox-API-Arg", json)
                .url("https://content.dropboxapi.com/2/files/download")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DropboxDebug", "downloadDropboxImage fail  = " + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final InputStream is = response.body().byteStream();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            FileOutputStream fos = new FileOutputStream(new File(iconPath));
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                        } catch (Exception e) {
                            Log.e("DropboxDebug", "downloadDropboxImage onResponse e = " + e.toString());
                            e.printStackTrace();
                        } finally {
                            response.close();
                        }
                    }
                };
                thread.start();
            }
        });
    }

    /**
     * Builds the playback request packet and sends it by UDP to port 6037 on the loopback address;
     * onPreExecute starts the native callback first.
     */
    private class SetupConnectionTask extends SVAsyncTask {

        @Override
        protected void onPreExecute() {
            NativeGSSc.native_start_callback();
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(CameraData... params) {
            // run_byte_length is 30 plus the password and recording-name lengths, and the buffer
            // adds 4, which the fixed fields fill exactly. A nine-byte camId, an 8-byte password
            // and a 19-byte name give 57 and 61 bytes. Index 3 holds only the low byte of
            // run_byte_length, and camId must be at least nine bytes long because its first nine
            // bytes are copied.
            CameraData camData = params[0];
            NativeGSSc.native_gl_reInit();
            byte[] tcametoken = camData.camId.getBytes();
            byte[] tpassword = camData.password.getBytes();
            byte[] real_time_video = mPlayTime.getBytes();
            int end = 0;
            Log.e(_TAG, "file_epoch = " + mPlayTime);
            int result = 0;
            int password_len = tpassword.length;
            int run_byte_length = 30 + end + real_time_video.length + password_len;
            byte[] command = new byte[run_byte_length + 4];
            command[result++] = (byte) 0xAB;
            command[result++] = (byte) 0xCD;
            command[result++] = 0x00;
            command[result++] = (byte) (run_byte_length & 0x000000FF);
            command[result++] = 0x01; //de fixed
            command[result++] = 0x50; //ver
            command[result++] = 0x01;
            command[result++] = 0x01;

            command[result++] = 0x00;
            command[result++] = 0x02; //devcie_id
            command[result++] = 0x0A; //len


            command[result++] = tcametoken[0];
            command[result++] = tcametoken[1];
            command[result++] = tcametoken[2];
            command[result++] = tcametoken[3];
            command[result++] = tcametoken[4];
            command[result++] = tcametoken[5];
            command[result++] = tcametoken[6];
            command[result++] = tcametoken[7];
            command[result++] = tcametoken[8];

            command[result++] = 0x00;
            command[result++] = 0x03; //password
            command[result++] = (byte) (password_len + 1);

            for (int i = 0; i < password_len; i++) {
                command[result++] = tpassword[i];
            }
            // end is 0, so this writes a trailing 0 byte, counted in the length written as
            // password_len + 1; the name field ends the same way.
            command[result++] = (byte) (end);

            command[result++] = 0x69; //timestamp
            command[result++] = (byte) (real_time_video.length + 1);

            for (int i = 0; i < real_time_video.length; i++) {
                command[result++] = real_time_video[i];
                Log.i(_TAG, String.format("file name = %c", real_time_video[i]));
            }
            command[result++] = (byte) (end);

            command[result++] = 0x6A; //type
            command[result++] = (byte) (0x01);
            Log.i(_TAG, "playback_status = " + mPlaybackType);
            if (mPlaybackType == 0) {
                command[result++] = (byte) (0x00);
            } else if (1 == mPlaybackType) {
                command[result++] = (byte) (0x01);
            } else if (2 == mPlaybackType) {
                command[result++] = (byte) (0x02);
            } else {
                // other types leave the type byte as 0
                result++;
            }
            command[result++] = 0x15; //version
            command[result++] = (byte) (0x01);
            command[result++] = (byte) (0x01);

            command[result++] = (byte) (0xFE);

            byte[] output = command;

            // When a fixed-IP option is stored for this camera, AppUtils.addFixedIp rebuilds the
            // packet; otherwise the command is sent as built.
            int fixedIpfunOption = AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camData.camId);
            if (fixedIpfunOption > 0) {
                output = AppUtils.addFixedIp(false, command, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camData.camId));
            }
            recordLog((byte) 0x50, (byte) 0x6A);
            InetAddress address;
            try {
                // Any socket error marks the run failed and reports the failure from this
                // background thread.
                address = InetAddress.getByName("127.0.0.1");
                DatagramPacket _packet = new DatagramPacket(output, output.length, address, 6037);
                try {
                    DatagramSocket clientSocket = new DatagramSocket();
                    clientSocket.send(_packet);
                    clientSocket.close();
                } catch (SocketException e) {
                    isFail = true;
                    DownloadStatus.DownloadStatus(R.string.download_status_failed);
                    e.printStackTrace();
                } catch (IOException e) {
                    isFail = true;
                    DownloadStatus.DownloadStatus(R.string.download_status_failed);
                    e.printStackTrace();
                }
            } catch (UnknownHostException uhe) {
                isFail = true;
                DownloadStatus.DownloadStatus(R.string.download_status_failed);
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
            return null;
        }
    }

    // Logs each request handed to GSSc: its message type and the variable it carries.
    private void recordLog(byte msgType, byte variable) {
        // Masking turns each byte into an int from 0 to 255 before it is formatted as two hex
        // digits.
        Log.i(_TAG, String.format("send to GSSc: msg 0x%02X, var 0x%02X", msgType & 0xFF, variable & 0xFF));
    }
}
