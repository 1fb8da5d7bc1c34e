/*
 * Downloads one recorded playback file from a camera through the local GSSc service and keeps it
 * as a per-camera database file. The constructor prepares a temporary table and registers for
 * video callbacks, and execute() sends a TLV request to GSSc by UDP on localhost. Video and audio
 * frames arrive through the observer callbacks and go into a shared queue. The first video frame
 * starts a writer thread that inserts each frame as a row. When the file is finished, that thread
 * copies the database file, records list info, the snapshot and the file name, then clears the
 * table and dismisses the progress dialog.
 */
package com.cydenex.svplayer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SVAsyncTask;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.StateProcessDialog;
import com.cydenex.utility.PlaybackDownloadDBHelper;
import com.cydenex.utility.PlaybackListHandler;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Download the playback video file from remote then save it into
 *  the app's local storage. And save the snapshot and file detail to DB.
 */

public class PlaybackDownloader implements VideoObserver
{
    //Use 10ms to avoid Thread waste CPU resource.
    private final static long SHORTER_TIME_MS = 10;
    private final String _TAG = "PlaybackDownloader";
    /** Information for SQLite DB. */
    public SQLiteDatabase pbFileHelper = null;
    private static final String TABLE_NAME = "Recording";
    /**
     * One row per audio or video frame: IsVideo is 1 or 0, PtsTimeMs is the frame timestamp, and
     * FrameNo is a running index shared by both kinds, so rows keep their arrival order.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
    		+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER NOT NULL"
    		+", PtsTimeMs INTEGER NOT NULL, Data Blob NOT NULL"
    		+", isKeyFrame INTEGER NOT NULL, DataLen INTEGER NOT NULL"
    		+", FrameNo INTEGER)";
    private static final String ID = "ID";
    private static final String IsVideo = "IsVideo";
    private static final String PtsTimeMs = "PtsTimeMs";
    private static final String Data = "Data";
    private static final String isKeyFrame = "isKeyFrame";
    private static final String DataLen = "DataLen";
    private static final String FrameNo = "FrameNo";
    private final String FILE_PATH;
    private String PATH_COPYTO;
    private String ICON_PATH;
    private String PATH_ICONCOPYTO;
    private Context mContext;
    private final int mPlaybackType;
    private CameraData mCameraData;
    private String mPlayTime;//file name or date time for playback
    enum STATUS{RUNNING,STOPPING,STOPPED};
    /**
     * Volatile because the writer thread and stopWriteTask read and set it from different threads;
     * STOPPING asks the writer to leave its loop, and the writer reports STOPPED.
     */
    private volatile STATUS writeTaskStatus = STATUS.STOPPED;
    /**
     * Thread-safe queue handing frames from the callback thread to the writer thread.
     */
    private Queue<AVFrame> writeDBQueue = new LinkedBlockingQueue<>();
    private StateProcessDialog stateDialog;
    private ProgressDialog progressDialog;
    private int fileLens;
    private int startTime;
    private int endTime;
    /**
     * Set to 1 by onFileFinish; the writer treats it as "no more frames will be queued".
     */
    private volatile int isFileFinish = 0;
    /**
     * -1 means no video frame yet; the first video frame replaces it and starts the writer exactly
     * once.
     */
    private long firstFramePts = -1;
    /**
     * Timestamp of the newest video frame offered; the writer compares it with each written frame
     * to detect the final one, and saveListToDB derives the end time from it.
     */
    private volatile long lastFramePts = -1;
    /**
     * Touched only on the writer thread: each inserted row takes the current value as FrameNo, and
     * the final count becomes the file length.
     */
    private int indexCount = 0;
    private volatile long fileFinishPts = -1;


    /**
     * PlaybackDownloader constructor.
     * @param context for the dialog and the local database.
     */
    public PlaybackDownloader(Context context,CameraData camData,
                              String filePath,int playbackType)
    {
        mContext = context;
        mCameraData = camData;
        mPlayTime = filePath;

        mPlaybackType = playbackType;
        FILE_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName() + "/databases/"+"tempPlaybackFile.db";
        // Target file is files/<camId>/<epochSeconds>_Recording.db, with the seconds derived from
        // the playback name by convertDateToEpoch.
        PATH_COPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName()
                + "/files/"+camData.camId+"/"+convertDateToEpoch(filePath)+"_Recording.db";
        // Snapshot source is files/<camId>/<yyyyMMddHHmmss>.jpg, the name produced by
        // parseIconPath.
        ICON_PATH = "/data/data/" + mContext.getApplicationContext().getPackageName()
                + "/files/"+camData.camId+"/"+parseIconPath(filePath)+".jpg";
        Log.i("ClementDebug","PlaybackDownloader: FILE_PATH = " + FILE_PATH);
        pbFileHelper = PlaybackDownloadDBHelper.getDatabase(context,TABLE_NAME,CREATE_TABLE);
        // Registering here lets VideoCenter deliver frames to the callbacks below once the request
        // is sent.
        VideoCenter.getInstance().register(this);
        createStateDialog();
    }

    /**
     * Expects names like "yyyyMMdd/HHmmss.crf". A parse failure is only printed and leaves d null,
     * so d.getTime() then throws NullPointerException. The first ten digits of the millisecond
     * value are the seconds, e.g. 1700000000123 ms gives "1700000000"; this holds only while the
     * millisecond value has 13 digits.
     */
    private String convertDateToEpoch(String date){
        // convert playTime format to epoch time for saving purpose.

        String removeCrf = date.replace(".crf","");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd/HHmmss");
        Date d = null;
        try {
            d = df.parse(removeCrf);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Getting Epoch time in seconds
        long epoch = d.getTime();
        Log.i("ClementDebug","convertDateToEpoch: epoch = "+String.valueOf(epoch).substring(0,10));
        return String.valueOf(epoch).substring(0,10);
    }

    /**
     * For example "yyyyMMdd/HHmmss.crf" becomes "yyyyMMddHHmmss".
     */
    private String parseIconPath(String date){
        // strip the extension and the date/time separator to get the snapshot name.

        return date.replace(".crf","").replace("/","");

    }
    private void createStateDialog(){
       // The dialog cannot be cancelled by the user; stop() is what dismisses it.
       progressDialog = new ProgressDialog( mContext,com.warkiz.widget.R.style.Theme_AppCompat_Light_Dialog_Alert );
       progressDialog.setTitle( "Dowload to local storage" );
       progressDialog.setMessage( "connecting..." );
       progressDialog.setCancelable( false );

       progressDialog.show();
    }

    private void setProgressDialogMessage(final String message){

        // The writer thread calls this, so the update is posted to the main looper instead of
        // touching the dialog directly.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(message);
            }
        });
    }
    private void startWriteTask()
    {
        new Thread(new Runnable(){
            public void run(){
                writeTask();
            }
        }).start();
    }

    /**
     * Polls the queue and inserts each frame into the temporary table. It stops when the status
     * leaves RUNNING, when the final video frame has been written, or when the queue is empty
     * once the file has finished.
     */
    private void writeTask()
    {
        writeTaskStatus = STATUS.RUNNING;
        while (true) {
            if (writeTaskStatus != STATUS.RUNNING) {
                break;
            }
            // The flag is read before polling: if it was already set and the poll then finds the
            // queue empty, every frame has been drained. A frame queued between the poll and a
            // later read of the flag would otherwise be lost.
            boolean finished = isFileFinish == 1;
            AVFrame frame = writeDBQueue.poll();
            if (frame == null) {
                if (finished) {
                    setProgressDialogMessage("Save...");
                    break;
                }
                SystemClock.sleep(SHORTER_TIME_MS);
                continue;
            } else {

                    ContentValues values = new ContentValues();
                    values.put(IsVideo, frame.isVideo);
                    values.put(PtsTimeMs, frame.pts);
                    values.put(Data, frame.data);
                    values.put(isKeyFrame, frame.isKey);
                    // DataLen duplicates the blob size so readers can get it without loading Data.
                    values.put(DataLen, frame.data.length);
                    values.put(FrameNo, indexCount);

                    Log.i("ClementDebug", "writeTask: frame.isVideo = " + frame.isVideo + ", frame.pts = " + frame.pts+", frame.data.length = "+frame.data.length);
                    pbFileHelper.insert(TABLE_NAME, null, values);

                    indexCount++;



                // Ends early once the finish flag is set and the newest video frame has been
                // written. Audio frames never match because of the isVideo check.
                if (isFileFinish == 1 && lastFramePts == frame.pts && frame.isVideo == 1) {
                writeTaskStatus = STATUS.STOPPED;
                setProgressDialogMessage("Save...");
                Log.i("ClementDebug", "writeTask: file finish pts = " + lastFramePts + " is file exit = "+Utility.isFileExists(FILE_PATH));
                    break;
                }
            }


        }
        // Runs on the writer thread after either exit path, so all finishing work happens off the
        // callback thread.
        copyFileToLocalList();
        writeTaskStatus = STATUS.STOPPED;
    }

    private void copyFileToLocalList(){

        // Copying happens before stop() deletes the table rows, so the copy still holds every
        // frame.
        if(Utility.isFileExists(FILE_PATH)) {
            Utility.copyFile(FILE_PATH, PATH_COPYTO);
            setProgressDialogMessage("Confrim...");

        }
        // The order matters: saveListToDB sets startTime, which copyIconToLocal uses for the icon
        // name.
        saveListToDB();
        copyIconToLocal();
        confirmFile();

        stop();
        Log.i("ClementDebug","copyFileToLocalList: export file exit ?= "+Utility.isFileExists(PATH_COPYTO));
        Log.i("ClementDebug","copyFileToLocalList: PATH_COPYTO = "+PATH_COPYTO);

    }

    private void saveListToDB(){
        // The number of rows inserted, counting audio and video frames, is stored as the file
        // length.
        fileLens = indexCount;
        startTime = Integer.valueOf(convertDateToEpoch(mPlayTime));
        // The cast binds to lastFramePts before dividing, so for example a last pts of 65000 ms
        // adds 65 seconds to startTime.
        endTime = startTime +(int) lastFramePts/1000;
        boolean result = new PlaybackListHandler(mContext).saveFileInfoToDB(mCameraData.camId,startTime,
                endTime,fileLens,mCameraData.name, 1);
        Log.i("ClementDebug","saveListToDB: result = "+result);
    }

    private void copyIconToLocal(){
        // Built here rather than in the constructor because it needs startTime from saveListToDB;
        // a .jpg snapshot is stored under <startTime>.png.
        PATH_ICONCOPYTO = "/data/data/" + mContext.getApplicationContext().getPackageName()
                + "/files/"+mCameraData.camId+"/"+startTime+".png";

        if(Utility.isFileExists(ICON_PATH)){
            Utility.copyFile(ICON_PATH,PATH_ICONCOPYTO);
            Log.i("ClementDebug","copyIconToLocal: copy icon success.");
        }else{
            Log.i("ClementDebug","copyIconToLocal: icon file don't exit.");
        }
    }

    private void confirmFile(){
        // Records the same file name that PATH_COPYTO ends with.
        AppUtils.saveDownloadPlaybackFileList(mContext,
                convertDateToEpoch(mPlayTime)+"_Recording.db");
    }
    /**
     * Asks the writer to stop and busy-waits in 10 ms steps until it reports STOPPED; if the
     * writer is not RUNNING, only the dialog message changes.
     */
    private void stopWriteTask()
    {
        //stop the write thread.
        if (writeTaskStatus == STATUS.RUNNING){
            writeTaskStatus = STATUS.STOPPING;


            while (true)
            {
                if (writeTaskStatus == STATUS.STOPPED)
                {
                    break;
                }else{
                    SystemClock.sleep(SHORTER_TIME_MS);
                }
            }
        }
        setProgressDialogMessage("Save...");
    }
    /**
     * Start the AsyncTask that asks GSSc to send the playback file of the CameraData.
     */
    public void execute() {
        // With no camera data nothing is sent, and the dialog shown by the constructor stays open.
        if (mCameraData != null) {

            new SetupConnectionTask().execute(mCameraData);
        }
    }

    public void stop()
    {
        // Empties the temporary table so the next download starts with no rows; the copied file is
        // not touched.
        pbFileHelper.delete(TABLE_NAME, null, null);
        progressDialog.dismiss();
    }

    @Override public int getChannel() {
        return 0;
    }
    @Override public void onVideoInfo(int streamHandle, byte[] sps) {

    }

    @Override
    public void onOSDInfo(long reservedValue, byte[] osdInfo) {

    }

    @Override
    public void onVideoResolution(int streamHandle, int frameWidth, int frameHeight, int gopSize) {

    }


    @Override
    public void onVideoCodecNotMatch(int channelIndex, int codecId) {

    }

    @Override
    public void onVideoRawData(byte[] vd, long pts, int isKeyFrame) {
        // Only video frames start the writer, so audio that arrives first waits in the queue and
        // is written afterwards.
        if (firstFramePts == -1){
            firstFramePts = pts;
            startWriteTask();
            setProgressDialogMessage("Downloading...");
        }
        // Updated before the frame is queued, so when the writer sees this frame, lastFramePts
        // already equals its pts unless a newer video frame has arrived.
        lastFramePts = pts;
        AVFrame frame = new AVFrame(vd,1,isKeyFrame,pts);
        writeDBQueue.offer(frame);
    }

    @Override
    public void onAudioRawData(byte[] ad, long pts) {
        // Audio frames are stored with isVideo 0 and isKey 0 and do not update lastFramePts.
        AVFrame frame = new AVFrame(ad,0,0,pts);
        writeDBQueue.offer(frame);
    }


    @Override
    public void onFileFinish(int isFinish) {
        // Any value other than 1 leaves the writer waiting for more frames.
        isFileFinish = isFinish;
        if (isFileFinish == 1){
            fileFinishPts = lastFramePts;
        }

    }


    private class SetupConnectionTask extends SVAsyncTask {
        @Override
        protected void onPreExecute() {
            // Native callbacks are started before the request is sent, so frames returned by GSSc
            // can reach VideoCenter.
            NativeGSSc.native_start_callback();
            super.onPreExecute();

        }

        @Override
        protected byte[] doInBackground(CameraData... params) {
            CameraData camData = params[0];

            NativeGSSc.native_gl_reInit();

            // camId must be at least nine bytes long, because bytes 11 to 19 copy uuid[0] to
            // uuid[8].
            byte[] uuid = camData.camId.getBytes();
            byte[] password = camData.password.getBytes();
            byte[] file_epoch = mPlayTime.getBytes();

            Log.e("ClementDebug", "file_epoch = "+ mPlayTime);


            int passwordLen = password.length;
            int fileNameLen = file_epoch.length;
            // The 31 fixed bytes cover the header, the tag and length bytes, three NUL
            // terminators, the type value and the end marker. For example, a 4-byte password and a
            // 19-byte name give 54 bytes: the name sits at 30 to 48, 0x6a at 50, the type at 52
            // and 0xfe at 53.
            int total_len = passwordLen+fileNameLen+31;

            final int WATCHDOG_UUID_LEN = 8;
            byte[] bytes = new byte[total_len];

 // TLV command, request start playback file.

            bytes[0] = (byte) 0xAB;
            bytes[1] = (byte) 0xCD;

            bytes[2] = 0;
            // Only the low byte carries the length (total minus the 4 header bytes), so the body
            // must stay under 256 bytes.
            bytes[3] = (byte) (total_len - 4);

            bytes[4] = 1;

            bytes[5] = (byte) 0x50;

            bytes[6] = 1;
            bytes[7] = 1;

            bytes[8] = 0;
            bytes[9] = 2;

            // The length 10 covers the nine uuid bytes plus the zero at index 20.
            bytes[10] = WATCHDOG_UUID_LEN + (byte) 2;

            bytes[11] = uuid[0];
            bytes[12] = uuid[1];
            bytes[13] = uuid[2];
            bytes[14] = uuid[3];
            bytes[15] = uuid[4];
            bytes[16] = uuid[5];
            bytes[17] = uuid[6];
            bytes[18] = uuid[7];
            bytes[19] = uuid[8];

            bytes[20] = 0;
            bytes[21] = 3;
            // Each string field is a tag byte, a length byte counting a trailing NUL, the bytes,
            // then the NUL.
            bytes[22] = (byte) (passwordLen+1);
            for (int i = 0;i<passwordLen;i++){
                bytes[23+i] = password[i];
            }
            bytes[23 + passwordLen] = 0;

            bytes[24+ passwordLen] = (byte) 0x69;
            bytes[25 + passwordLen] = (byte) (fileNameLen+1);

            for (int i = 0;i<fileNameLen;i++){
                bytes[26 + passwordLen+i] = file_epoch[i];
                Log.i("PlaybackDownloader",String.format("file name = %c",file_epoch[i]));
            }
            bytes[26+passwordLen+fileNameLen] = 0;
            bytes[27+ passwordLen+fileNameLen] = (byte) 0x6a;
            bytes[28 + passwordLen+fileNameLen] = 1;


            Log.i("PlaybackDownloader","playback_status = "+mPlaybackType);
            // Values other than 0, 1 and 2 leave the byte at its initial 0, the same as type 0.
            if(0 == mPlaybackType){
                bytes[29 + passwordLen+fileNameLen] = 0;
            }else if(1 == mPlaybackType){
                bytes[29 + passwordLen+fileNameLen] = 1;
            }else if(2 == mPlaybackType){
                bytes[29 + passwordLen+fileNameLen] = 2;
            }
            bytes[30 + passwordLen+fileNameLen] = (byte) 0xfe;
            //send command to GSSc
            recordLog((byte) 0x50, (byte) 0x6a);
            try {
                InetAddress serverAddress = InetAddress.getByName("127.0.0.1");

                // The request goes to GSSc on local port 6037, sent from local port 6038.
                DatagramPacket dpSend = new DatagramPacket(bytes, total_len, serverAddress, 6037);
                DatagramSocket sock = null;
                try {
                    sock = new DatagramSocket(null);
                    sock.setReuseAddress(true);
                    sock.setBroadcast(false);
                    sock.bind(new InetSocketAddress( 6038));

                    sock.setSoTimeout(60000);

                    sock.setReceiveBufferSize(2097152 / 2);

                    sock.send(dpSend);
                } catch (SocketException se) {
                    se.printStackTrace();
                } catch (IOException ie) {
                    ie.printStackTrace();
                } finally {
                    // The socket is always closed, even after a failed send; errors are only
                    // printed, and the method returns null either way.
                    if (sock != null) {
                        sock.close();
                    }
                }


            } catch (UnknownHostException uhe) {
                Log.e("PlaybackDownloader", "UnknownHostException, uhe = "+uhe.toString());
            }
            return null;
        }
    }

    private class AVFrame
    {
        public final byte[] data;
        public final int isVideo;
        public final int isKey;
        public final long pts;
        public AVFrame(byte[] data, int isVideo, int isKey, long pts){
            this.data = data;
            this.isVideo = isVideo;
            this.isKey = isKey;
            this.pts = pts;
        }
    }

    // Logs each request handed to GSSc: its message type and the variable it carries.
    private void recordLog(byte msgType, byte variable) {
        // Masking with 0xFF stops bytes of 0x80 or more from sign-extending, so 0x50 and 0x6a
        // print as "msg 0x50, var 0x6A".
        Log.i(_TAG, String.format("send to GSSc: msg 0x%02X, var 0x%02X", msgType & 0xFF, variable & 0xFF));
    }
}
