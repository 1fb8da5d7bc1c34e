/*
 * Turns a recording stored as frame rows in an SQLite file into an MP4 in the camera's DCIM video
 * folder, and reports progress through a dialog. The constructor sets up the output folder and a
 * Handler, then OutputFile splits the rows into a raw video stream and a PCM file in the app's
 * documents directory, collecting video timestamps and key-frame timing along the way. When the
 * recording has audio, the Convert task encodes the PCM to AAC with MediaCodec and MediaMuxer
 * before exportVideo runs; otherwise exportVideo runs at once with an empty audio path.
 * exportVideo muxes H.264 with mp4parser or hands H.265 to converter classes loaded by reflection,
 * deletes the intermediate files, and posts message 1 on success or 2 on failure; message 3
 * carries progress.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.cydenex.mCamView2.PlaybackFileSQLiteOpenHelper;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressMP4Dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class ConvertToMp4 {
    final String ID ="ID";
    final String IsVideo ="IsVideo";
    final String PtsTimeMs ="PtsTimeMs";
    final String Data ="Data";
    final String isKeyFrame ="isKeyFrame";
    final String DataLen ="DataLen";
    final String FrameNo ="FrameNo";
    /**
     * Column names and SQL types form parallel single-row arrays handed to the helper;
     * initDbColumnHashMap maps each name to its position, so Data resolves to index 3 when rows
     * are read with "*".
     */
    final String[][] playBackfieldNames = {{ID,IsVideo,PtsTimeMs,Data,isKeyFrame,DataLen,FrameNo}};
    final String[][] playBackfieldTypes = {{"INTEGER PRIMARY KEY","INTEGER","INTEGER","Blob","INTEGER","INTEGER","INTEGER"}};
    /**
     * Only the first table, Recording, is queried in this class.
     */
    final String[] PBTables = {"Recording","ESFrame"};
    final int version = 1;
    /**
     * Counts every row read in OutputFile, video and audio alike, starting from 1.
     */
    int loadedId = 1;
    int vedioLen =0;
    /**
     * Starts at -1 and grows by one per audio row, so it is above 0 only when at least two audio
     * rows exist; that threshold decides whether audio is encoded and muxed.
     */
    int audioLen =-1;

    private static final String TAG = "ConvertToMp4";
    public static final int SAMPLING_RATE = 8000;
    public static final int COMPRESSED_AUDIO_FILE_BIT_RATE = 44100;
    public static final int BUFFER_SIZE = 88200;
    public static final String COMPRESSED_AUDIO_FILE_MIME_TYPE = "audio/mp4a-latm";
    public static final int CODEC_TIMEOUT_IN_MS = 5000;
    public static final String AUDIO_RECORDING_FILE_NAME = "audio.pcm";
    public static final String COMPRESSED_AUDIO_FILE_NAME = "compressed.mp4";
    private String videoFileName = "video.h264";

    PlaybackFileSQLiteOpenHelper pbFileHelper = null;
    HashMap<String, Integer> dbColumnHashMap = new HashMap<String, Integer>();
    private Context mContext;
    private ProgressMP4Dialog progressDoalog;
    private Handler mHandler;
    /**
     * Presentation time in ms of each video row in read order, sized by the first counting query;
     * it feeds the H.264 sample durations and the H.265 timestamp list.
     */
    private long[] pts;
    /**
     * Holds the output folder path ending in a slash, built once in the constructor and reused as
     * the MP4 destination.
     */
    StringBuilder sb = new StringBuilder();
    private String outputSubName = "";
    private String outputCamName = "" ;

    private int videoWidth = -1;
    private int videoHeight = -1;
    private int videoFrame = 0;
    /**
     * Times of the first two key frames and the count of video rows from the first key frame up to
     * the second; exportVideo derives the frame interval from them.
     */
    private float firstKeyFramePts = 0;
    private float secondKeyFramePts = 0;
    private float videoCount = 0;
    private float fps = 0;
    /**
     * 1 selects the mp4parser H.264 path, 2 the H.265 converter path and the .h265 intermediate
     * name.
     */
    private int videoType = 0;
    /**
     * Set when AAC encoding throws IOException, so Convert skips the export step.
     */
    private boolean audioEncodeFailed = false;

    /**
     * All reading and file writing of OutputFile happens on the calling thread before this
     * returns; only the AAC encoding and the muxing run in the background. Colons are stripped
     * from fileName, so "12:30" becomes the base name "1230".
     */
    public ConvertToMp4(Context context, ProgressMP4Dialog progressDoalog, String dbPath, String camName,String subFolderName, String fileName, int videoType, int videoWidth, int videoHeight) {

        this.mContext = context;
        outputCamName = camName;
        outputSubName = fileName.replace(":","");

        this.progressDoalog = progressDoalog;
        this.videoType = videoType;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        progressDoalog.setProgress(0);
        progressDoalog.setTitle(R.string.convert_to_mp4);
        progressDoalog.setMessage(context.getResources().getString(R.string.convert_ing));
        if (!progressDoalog.isShowing())
            progressDoalog.show();

        // Path is external storage/DCIM/<app label>/<camName>/Video/<subFolderName>/; mkdirs
        // creates any missing levels and its result is not checked.
        sb.append(Environment.getExternalStorageDirectory().getPath()).append("/DCIM/").append(AppUtils.getAppLable(context)).append("/").append(camName).append("/Video/").append(subFolderName).append("/");
        File f = new File(sb.toString());
        f.mkdirs();

        if (videoType == 2)
            videoFileName = "video.h265";

        // Created on the constructor's thread, so background threads reach the dialog and toasts
        // only through these messages: 1 for success, 2 for failure, 3 for progress in arg1.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1:
                        if (progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }
                        MediaScannerNotifier mediaScannerNotifier  = new MediaScannerNotifier(context, outputSubName + ".mp4", null);
                        showFinishDialog();
                        break;
                    case 2:
                        if (progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }
                        Toast.makeText(context,mContext.getString(R.string.convert_failed),Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        progressDoalog.setProgress(msg.arg1);
                        break;
                }
            }
        };

        initDbColumnHashMap();

        // Any exception from reading the database or writing the intermediate files ends here with
        // the failure message; the dialog is also dismissed directly, ahead of the queued message.
        try {
            OutputFile(dbPath);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(2);
            if (progressDoalog.isShowing())
                progressDoalog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Maps each column name to its position 0 to 6 in playBackfieldNames, which matches cursor
     * indexes only when the table's columns are in that declared order.
     */
    private void initDbColumnHashMap() {
        for (int index = 0; index< playBackfieldNames[0].length; index++) {
            dbColumnHashMap.put(playBackfieldNames[0][index], index);
        }
    }

    /**
     * Reads the playback database in two passes, writes the intermediate streams, then starts the
     * encoding or export step. Both output files are opened before the existence check, so a
     * missing database still creates or truncates them before the failure message is posted.
     */
    private void OutputFile(String DBPath) throws IOException {
        byte[] readData;
        File DBFile = new File( DBPath);
        File videoFileN = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), videoFileName);
        OutputStream outputStream = new FileOutputStream(videoFileN);
        File audioFileN = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), AUDIO_RECORDING_FILE_NAME);
        OutputStream outputAudioStream = new FileOutputStream(audioFileN);

        try {
        if ( DBFile.exists()) {
            pbFileHelper = new PlaybackFileSQLiteOpenHelper(mContext, DBPath, null, version, PBTables, playBackfieldNames, playBackfieldTypes);
            // First pass only counts video rows so pts can be sized; the row values are not used.
            Cursor cursor = pbFileHelper.select2(PBTables[0], new String[]{ID,PtsTimeMs}, IsVideo+"=1",null, ID, null);
            while (cursor.moveToNext()) {
                videoFrame++;
            }
            cursor.close();

            if (videoFrame > 0)
                pts = new long[videoFrame];

        pbFileHelper = new PlaybackFileSQLiteOpenHelper(mContext, DBPath, null, version, PBTables, playBackfieldNames, playBackfieldTypes);
        // Second pass reads every row; pts is filled in the order this cursor returns video rows,
        // so that order must match the frames written to the stream for durations to line up.
        cursor = pbFileHelper.select(PBTables[0], new String[]{"*"},null, null,null,null,null);
            int videoIndex = 0;
        while (cursor.moveToNext()) {
            readData = cursor.getBlob(dbColumnHashMap.get(Data));
            if(cursor.getInt(dbColumnHashMap.get(IsVideo)) == 1) {
                // The read loop covers 0 to 4 percent of the dialog: for frame 50 of 100,
                // 50/100*100/25 gives 2.
                setProgressValue((int) ((((float) videoIndex / videoFrame) * 100) / 25.0f));
                vedioLen = readData.length;
                outputStream.write(readData, 0, vedioLen);
                pts[videoIndex] = cursor.getLong(dbColumnHashMap.get(PtsTimeMs));
                // A key frame whose time is 0 leaves firstKeyFramePts at 0, so the next key frame
                // is taken as the first one instead.
                if(firstKeyFramePts == 0 && cursor.getInt(dbColumnHashMap.get(isKeyFrame))==1 && secondKeyFramePts==0 ) {
                    firstKeyFramePts = cursor.getInt(dbColumnHashMap.get(PtsTimeMs));
                } else if (firstKeyFramePts > 0 && cursor.getInt(dbColumnHashMap.get(isKeyFrame)) == 1 && secondKeyFramePts == 0) {
                    secondKeyFramePts = cursor.getInt(dbColumnHashMap.get(PtsTimeMs));
                }

                // Counts the first key frame and each later video row until the second key frame
                // is seen; for key frames at 1000 and 3000 ms with 30 rows counted, exportVideo
                // gets 15 fps.
                if (firstKeyFramePts > 0 && secondKeyFramePts == 0) {
                    videoCount +=1;
                }
                videoIndex++;
            } else {
                audioLen++;
                // Rows of exactly 800 bytes are expanded through the lookup table to 1600 bytes;
                // rows of any other length are written unchanged.
                if (readData.length == 800)
                {
                    // Expand 8-bit samples to 16-bit PCM
                    byte[] audio = decode(readData);
                    outputAudioStream.write(audio, 0, audio.length);
                } else {
                    outputAudioStream.write(readData, 0, readData.length);
                }
            }
            loadedId++;
        }
        cursor.close();

        outputStream.close();
        outputAudioStream.close();

        Log.e("ConvertToMp4", "firstKeyFramePts = " + firstKeyFramePts + " ,secondKeyPts = " + secondKeyFramePts + " ,videoCount = " + videoCount);
        // Audio Mux
        if (audioLen > 0) {
            // At least two audio rows: the AsyncTask encodes to AAC, and its onPostExecute then
            // starts the export thread.
            final Convert convert = new Convert();
            convert.execute();
        } else{
            // Too little audio: the video is exported alone on a new thread, with an empty audio
            // path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    exportVideo(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + videoFileName,"");
                }
            }).start();
        }
    } else {
            // No database file: only the failure message is posted, and the empty intermediate
            // files remain.
            mHandler.sendEmptyMessage(2);
            Log.e("ConvertToMp4", "File not existed");
        }
        } finally {
            // Closing again here covers early exits from the try; a second close of a
            // FileOutputStream does nothing.
            outputStream.close();
            outputAudioStream.close();
        }
    }


    /**
     * Encodes the PCM file to AAC-LC, 8000 Hz mono, into compressed.mp4, then deletes the PCM
     * file. Each outer pass fills input buffers until none frees up or the file ends, then drains
     * output until the codec reports try-again-later, and stops once a drained buffer's flags
     * equal end-of-stream.
     */
    private void encode2AAC() {
        try {
            final int chunkSize = BUFFER_SIZE;  // PCM read buffer size
            final byte[] pcm = new byte[chunkSize];
            final String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + AUDIO_RECORDING_FILE_NAME;  // the PCM file to encode
            final  File pcmFile = new File(path);   // The PCM source file
            final FileInputStream inputStream = new FileInputStream(pcmFile);

            MediaMuxer muxer = new MediaMuxer(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + COMPRESSED_AUDIO_FILE_NAME, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // AAC encoder configuration
            final MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, COMPRESSED_AUDIO_FILE_MIME_TYPE);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLING_RATE);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            format.setInteger(MediaFormat.KEY_BIT_RATE, COMPRESSED_AUDIO_FILE_BIT_RATE);
            // Requests input buffers of 3200 bytes, which is 1600 16-bit samples or 200 ms at 8000
            // Hz.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 3200);


            final MediaFormat outputFormat = MediaFormat.createAudioFormat(COMPRESSED_AUDIO_FILE_MIME_TYPE, SAMPLING_RATE, 1);
            outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, COMPRESSED_AUDIO_FILE_BIT_RATE);
            outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16000);

            final MediaCodec codec = MediaCodec.createEncoderByType(COMPRESSED_AUDIO_FILE_MIME_TYPE);
            codec.configure(format, null /* surface */, null /* crypto */, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            final ByteBuffer[] codecInputBuffers  = codec.getInputBuffers();
            final ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

            int inputSamples = 0;
            boolean inputEOS = false;
            boolean mEncodeState = true;
            long presentationTimeUs = 0;

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo(); // encoder's buffer info
            int index;         // index of the output buffer that was processed. only valid if >= 0
            ByteBuffer[] encoderOutputBuffers = codecOutputBuffers; // output buffers of the encoder.
            ByteBuffer outBuf;      // a particular buffer to process
            ByteBuffer inBuf;       // a particular buffer to process
            int trackIndex = 0;
            while (true) {

                int inBuffId = 0;

                while (mEncodeState && !inputEOS) {

                    // dequeueInputBuffer takes microseconds, so 5000 waits 5 ms; a negative id
                    // ends the fill phase and moves on to draining.
                    inBuffId = codec.dequeueInputBuffer(CODEC_TIMEOUT_IN_MS);

                    if (inBuffId >= 0) {

                        inBuf = codecInputBuffers[inBuffId];
                        inBuf.clear();

                        // Each read is bounded by the codec buffer's limit rather than by the
                        // 88200-byte pcm array, so every queued chunk fits the buffer it is put
                        // into.
                        int encodeInputSize = inBuf.limit();
                        final int result = inputStream.read(pcm, 0, encodeInputSize );



                        if (result == -1) {
                            inputEOS = true;
                            // At end of file an empty buffer with the end-of-stream flag is
                            // queued, and no more input is fed.
                            codec.queueInputBuffer(inBuffId, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            mEncodeState = false;
                        } else {
                            inputSamples += result;
                            inBuf.put(pcm, 0, result);



                            codec.queueInputBuffer(inBuffId, 0, result, presentationTimeUs, 0);
                            // Timestamp for the next buffer, from the bytes queued so far at two
                            // bytes per sample: after 3200 bytes it is 1000000*1600/8000 = 200000
                            // us.
                            presentationTimeUs = 1000000L * (inputSamples / 2) / SAMPLING_RATE;
                        }
                    } else {
                        break;
                    }
                }

                // Drain the encoder until it has no more output for now
                index = 0;
                // Drains every output that becomes ready within the timeout before more input is
                // fed.
                while (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    index = codec.dequeueOutputBuffer(info, CODEC_TIMEOUT_IN_MS);
                    if (index >= 0) {
                        outBuf = encoderOutputBuffers[index];
                        outBuf.position(info.offset);
                        outBuf.limit(info.offset + info.size);
                        // Build a packet with a 7-byte ADTS header
                        final ByteBuffer aacBuffer = ByteBuffer.allocate(7 + info.size);
                        addADTStoPacket(aacBuffer.array(), aacBuffer.capacity());
                        outBuf.get(aacBuffer.array(), 7, info.size);
                        // Position is set back to info.offset after the copy, so the buffer handed
                        // to the muxer starts at the frame data again.
                        outBuf.position(info.offset);

                        // Codec config data is not written to the muxer
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && (info.size != 0)) {
                            codec.releaseOutputBuffer(index, false);
                        } else {
                            muxer.writeSampleData(trackIndex, encoderOutputBuffers[index], info);
                            codec.releaseOutputBuffer(index, false);
                        }
                    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = codec.getOutputFormat();
                        Log.v(TAG, "Output format changed - " + newFormat);
                        // The muxer track is added and started on the format-change event, which
                        // has to come before any sample is written; trackIndex stays 0 until then.
                        trackIndex = muxer.addTrack(newFormat);
                        muxer.start();
                    } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Log.e(TAG, "Output buffers changed during encode!");
                    } else if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Log.e(TAG, "Unknown return code from dequeueOutputBuffer - " + index);
                    }
                }

                // Calculate the percentage and emit it.
                final int percentComplete = (int) Math.round(((float) inputSamples / pcmFile.length()) * 100.0);
                Log.v(TAG, "PCM to AAC Conversion % - " + percentComplete);
                // Maps encoding onto 30 to 90 percent of the dialog: 50 percent gives 0.5*60+30 =
                // 60.
                setProgressValue((int) ((percentComplete / 100.0f) * 60 + 30));
                // Only a buffer whose flags equal end-of-stream exactly ends the loop, after which
                // the stream, muxer and codec are stopped and released.
                if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    inputStream.close();
                    muxer.stop();
                    muxer.release();
                    codec.stop();
                    codec.release();
                    break;
                }
            }
            if (pcmFile.exists())
                pcmFile.delete();

            Log.e("ConvertToMp4", "Convert to AAC Finish");
        } catch (IOException e) {
            audioEncodeFailed = true;
            mHandler.sendEmptyMessage(2);
            Log.e("ConvertToMp4","Error = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds the final MP4 from the intermediate video file and, when audioLen shows audio, the
     * AAC file. H.265 goes to convertH265toMP4; otherwise mp4parser reads the H.264 stream, its
     * sample durations are rewritten from pts, the movie is written to the output folder, the
     * intermediate files are deleted, and success is posted after 200 ms.
     */
    private void exportVideo(String videoFileP, String audioFileP) {

        File videoFileN = new File(videoFileP);
        File audioFileN = new File(audioFileP);

        setProgressValue(90);

        if (!videoFileN.exists()) {
            mHandler.sendEmptyMessage(2);
            Log.i(TAG, "exportVideo: !videoFile.exists()");
            return;
        }

        if (videoType == 2) {
            try {
                String outputputFilePath = sb.toString() + outputSubName + ".mp4";
                convertH265toMP4(videoFileP,audioFileP,outputputFilePath);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(2);
                Log.e(TAG, "exportVideo h265 format Fail, Fail reason = " + e.getMessage());
            }
            return;
        }

        // With audio expected, a missing AAC file ends with the failure message.
        if (audioLen > 0 && !audioFileN.exists()) {
            mHandler.sendEmptyMessage(2);
            Log.i(TAG, "exportAudio: !audioFile.exists()");
            return;
        }

        try {
            Log.e("ConvertToMp4", "ready to mux to MP4!!!");
            // Frames per second from the key-frame span: 30 rows over 3000-1000 ms gives 15 fps
            // and a 66 ms interval. With no second key frame the span is negative, and with no key
            // frame at all it is 0/0, NaN, which casts to 0; both end as an interval clamped to 1
            // below.
            fps = (videoCount * 1000) / (secondKeyFramePts - firstKeyFramePts);
            int frameint = (int)(1000 / fps);

            Log.e("ConvertToMp4", "FPS = " + fps + " ,frameint = " + frameint);

            if (frameint ==0 || frameint < 0)
                frameint = 1;

            Movie movie = new Movie();
            if (audioLen > 0) {
                // Takes the first track of the AAC MP4 written by encode2AAC.
                Track audioTrack = MovieCreator.build(audioFileP).getTracks().get(0);
                audioTrack.getTrackMetaData().setLanguage("eng");
                movie.addTrack(audioTrack);
            }

            if (videoType == 1) {
                // Timescale 1000 puts durations in the same millisecond units as pts; frameint
                // only sets the initial durations, which the loop below overwrites.
                H264TrackImpl h264Track = new H264TrackImpl(new FileDataSourceImpl(videoFileN), "eng", 1000L, frameint);
                // Each sample lasts until the next frame's pts and the last one gets 100, so pts
                // 0, 40, 90 give durations 40, 50, 100; with one or no pts entry every duration is
                // 100. An index past the end of pts throws and is caught below as a failure.
                for (int i = 0; i < h264Track.getSampleDurations().length; i++) {
                    if (pts.length > 1) {
                        if (i == 0) {
                            h264Track.getSampleDurations()[i] = pts[i + 1] - pts[i];
                        } else {
                            if ((h264Track.getSampleDurations().length - i) == 1 || i == 0) {
                                h264Track.getSampleDurations()[i] = 100L;
                            } else {
                                h264Track.getSampleDurations()[i] = pts[i + 1] - pts[i];
                            }
                        }
                    } else {
                        h264Track.getSampleDurations()[i] = 100L;
                    }
                }
                movie.addTrack(h264Track);
            } else {
                Log.i("DevTest", "exportVideo: why here??? need check some code.");
            }

            setProgressValue(90);
            // DefaultMp4Builder builds the box structure from the movie's tracks, and
            // writeContainer then streams it into the .mp4 in the output folder.
            Container out = new DefaultMp4Builder().build(movie);
            setProgressValue(95);
            Log.i("DevTest", "exportVideo path" + sb.toString() + outputSubName + ".mp4");
            FileChannel fc = new FileOutputStream(new File(sb.toString(), outputSubName + ".mp4")).getChannel();
            out.writeContainer(fc);
            setProgressValue(96);
            fc.close();
            for (Track track : movie.getTracks()) {
                track.close();
            }

            Log.e("ConvertToMp4", "Convert To MP4 Done!!!!!!!!!!!!!!!!!");
            // Intermediate files are deleted only after the container has been written.
            videoFileN.delete();
            setProgressValue(97);
            Log.e("ConvertToMp4", "Delete H264 Video file!!");
            audioFileN.delete();
            setProgressValue(99);
            Log.e("ConvertToMp4", "Delete AAC Audio file!!");
            setProgressValue(100);

            // Success is posted with a 200 ms delay, after the progress messages already queued.
            mHandler.sendEmptyMessageDelayed(1,200);
        }
        catch (Exception e)
        {
            mHandler.sendEmptyMessage(2);
            Log.e("ConvertToMp4", "exportVideo Fail, Fail reason = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Produces the MP4 from an H.265 stream through classes loaded by name at runtime. With audio,
     * it passes timestamps relative to the first frame to a converter method; without audio, it
     * runs an ffmpeg command that copies the video stream. A non-zero result posts failure and
     * keeps the inputs; otherwise the inputs are deleted and success follows after 200 ms.
     */
    private void convertH265toMP4(String inputVideoPath, String inputAudioPath, String outputv) throws Exception  {


        if (!inputAudioPath.isEmpty()) {
            // Rebuilds timestamps relative to the first frame, since each entry adds the latest
            // gap to the previous one: pts 500, 540, 580 become 0, 40, 80.
            long[] pts2 = new long[pts.length];
            for (int i = 1 ; i < pts.length ; i++) {
                pts2[i] = (pts[i] - pts[i-1] + pts2[i-1]);
            }

            // Load the conversion library
            Class<?> myObjectClass = Class.forName("com.ericpan.androidffmpeg.Tools.ForceConvertMP4");

            // Create an instance of the class
            Object myObject = myObjectClass.newInstance();

            // Call the method of the library
            Method myMethod =myObjectClass.getMethod("convertVideoToMp4", String.class, String.class, String.class, long[].class);
            // Reflection errors in this branch are not caught here; they reach exportVideo's
            // catch, which posts failure.
            int result = (int) myMethod.invoke(myObject, inputVideoPath,inputAudioPath,outputv,pts2);

            Log.i(TAG, "convertH265toH264: result = " + result);

            if (result !=0 )
            {
                mHandler.sendEmptyMessage(2);
                return;
            }
        } else
        {   //video directly.

            // Each path is passed as a single argument, so paths may contain spaces.
            String strArrray[] = {"ffmpeg", "-i", inputVideoPath, "-c:v", "copy", outputv};
            // Stream copy (-c:v copy) puts the H.265 data into the output container without
            // re-encoding it.
            try {
                // Load the ffmpeg library
                Class<?> myObjectClass = Class.forName("com.ericpan.androidffmpeg.FfmpegCmd");

                // Create an instance of the class
                Object myObject = myObjectClass.newInstance();

                // Call the method of the library
                Method myMethod = myObjectClass.getMethod("execute", String[].class);
                // The array is cast to Object so invoke passes it as the single String[] argument
                // instead of spreading it as varargs.
                int result = (int) myMethod.invoke(myObject, (Object) strArrray);
                Log.i(TAG, "convertH265toH264 video only: result = " + result);
                if(result !=0)
                {
                    mHandler.sendEmptyMessage(2);
                    return;
                }
            } catch (ClassNotFoundException e) {
                // Handle the case where the library is not found
                System.err.println("Library not found, skipping method call");
                mHandler.sendEmptyMessage(2);
                return;
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                     InvocationTargetException e) {
                // Handle errors in the Reflection operations
                System.err.println("Error while invoking library method");
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
                return;
            }
        }

        File videoFile = new File(inputVideoPath);
        File audioFile = new File(inputAudioPath);

        if(videoFile.exists()) {
            videoFile.delete();
        }

        setProgressValue(97);

        if (!inputAudioPath.isEmpty()) {
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }

        setProgressValue(99);
        setProgressValue(100);

        mHandler.sendEmptyMessageDelayed(1,200);
    }

    /**
     * Progress always goes through the Handler, so callers on any thread update the dialog on the
     * Handler's thread.
     */
    private void setProgressValue(int val)
    {
        Message msg = mHandler.obtainMessage(3,val ,0);
        msg.sendToTarget();
    }

    /**
     * Writes a 7-byte ADTS header at the start of packet, where packetLen is the full frame length
     * including the header. The 13-bit length is split over three bytes: for 207, byte 3 gets
     * 207>>11 = 0 in its low bits, byte 4 gets (207&0x7FF)>>3 = 25, and byte 5 gets
     * ((207&7)<<5)+0x1F = 255.
     */
    private void addADTStoPacket(byte[] packet, int packetLen) {

        int profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        int freqIdx = 4;
        int chanCfg = 2; // CPE
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9; // MPEG-2 AAC, no CRC
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2)  + (chanCfg >> 2));
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    /**
     * Runs encode2AAC off the main thread; onPostExecute then starts the export thread only if the
     * encode did not fail.
     */
    private class Convert extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected byte[] doInBackground(String... params) {
            encode2AAC();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (audioEncodeFailed)
                return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    exportVideo(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + videoFileName,  mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + COMPRESSED_AUDIO_FILE_NAME);
                }
            }).start();
        }
    }

    // Lookup table expanding 8-bit companded samples to 16-bit PCM
    private static short[] table8to16 = new short[256];
    static {
        int n;
        // Each of the 8 segments i fills 16 entries; the index is flipped with 0x7f, and the entry
        // with bit 7 set stores the negated value. For i=0, j=1: n = ((17<<0)-16)<<3 = 8, so entry
        // 0x7e holds 8 and entry 0xfe holds 0x10000-8, which is -8 as a short.
        for (int i=0;i<=7;++i){
            int index = (i<<4);
            for (int j=0;j<=15;++j){
                n = (((j+16)<<i)-16)<<3;
                table8to16[index^0x7f] = (short)n;
                table8to16[index^0x7f | 0x80 ] = (short)(0x10000 - n);
                ++index;
            }
        }
    }

    /**
     * Expands each input byte into one little-endian 16-bit sample, low byte first, so the output
     * is twice the input length; for 0xfe the table value -8 becomes the bytes 0xf8, 0xff.
     */
    public byte[] decode(byte[] datain) {
        byte[] output = new byte[datain.length * 2];
        for (int i = 0; i < datain.length; ++i){
            short raw = table8to16[datain[i] & 255];

            output[2*i  ] = (byte)(raw & 255);
            output[2*i+1] = (byte)((raw >> 8) & 255);
        }
        return output;
    }

    /**
     * Builds the path shown in the finish dialog from the app's label resource, or from its
     * non-localized label when labelRes is 0, giving /storage/DCIM/<label>.
     */
    private String getPath()
    {
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        String prefix = "/storage/";
        String s1 = "DCIM/" + (stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : mContext.getString(stringId));
        return  prefix + s1;
    }

    /**
     * Shown when the success message arrives; the OK handler does nothing further.
     */
    private void showFinishDialog() {
        new AlertCustomDialog(mContext)
                .setMessage(mContext.getString(R.string.convert_finish) + "\nFile Path: " + getPath())
                .setPositiveButton(R.string.ok, (dialog, arg1) -> {
                })
                .create()
                .show();
    }
}
