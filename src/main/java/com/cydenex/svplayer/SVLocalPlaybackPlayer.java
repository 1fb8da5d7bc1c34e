/*
 * A layout that plays a recording stored as an SQLite file through an SVideoPlayer2 decoder,
 * drawing on one of three child views: a fisheye view, an OpenGL view or a TextureView.
 * setPlaybackFile reads the file at once to get the start and end PTS, the frame size and the
 * codec, so setStartId and setEndId must come before it. startPlay then picks the render view from
 * the mode flags, wires the player's progress, state and gesture callbacks to this class's
 * listeners, and builds the MediaFormat. stopPlay halts the decoder and saves the fisheye view
 * config, and detaching from the window calls stopPlay.
 */
package com.cydenex.svplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.PlaybackFileSQLiteOpenHelper;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.svplayer.fisheye.HalfSphereView;
import com.cydenex.svplayer.opengl.OpenGLView;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Implements the player's gesture callback so taps and double taps from whichever render view is
 * active are passed on with this layout as the view.
 */
public class SVLocalPlaybackPlayer extends RelativeLayout implements SVideoPlayer2.SimpleOnGestureListener {
    private final String TAG = "SVLocalPlaybackPlayer";
    private View playerView;
    private TextureView textureView;
    private OpenGLView openGLView;
    private HalfSphereView fisheyeRenderView;
    private LayoutInflater inflater;

    /**
     * 文件相关
     */
    private File playbackFile;
    /**
     * Each parseStartAndEndTime call replaces it and closes it before returning, so no later code
     * can count on it being open.
     */
    public PlaybackFileSQLiteOpenHelper pbFileHelper;
    private long startPtsMs;
    private long endPtsMs;
    /**
     * playPts and durationPts keep the last progress pair that was forwarded, so repeated reports
     * can be dropped.
     */
    private long durationPts;
    private long playPts;
    /**
     * Column names used to build the WHERE and ORDER BY clauses for the Recording table.
     */
    private static final String ID = "ID";
    private static final String IsVideo = "IsVideo";
    private static final String PtsTimeMs = "PtsTimeMs";
    private static final String Data = "Data";
    private static final String isKeyFrame = "isKeyFrame";
    private static final String DataLen = "DataLen";
    private static final String FrameNo = "FrameNo";

    /**
     * 解码相关
     */
    private SVideoPlayer2 playbackPlayer;
    private boolean isPlayingVideo = false;
    private boolean isPause = false;
    /**
     * Set only in onDetachedFromWindow and never cleared; while true, stopPlay does not notify
     * finishStopListener.
     */
    private boolean isDestory = false;
    /**
     * Kept here so the lock can be applied when drawing starts, even if it was set before a player
     * existed.
     */
    private boolean lockDoubleClick = false;
    /**
     * -1 means no ID was given: the start then falls back to the earliest video keyframe, and the
     * end to the highest PTS in the table.
     */
    private int startId = -1;
    private int endId = -1;

    /**
     * Stays -1 unless the ESFrame table gives a size; if either value is not positive,
     * playLocalPlayback uses a default size for the playback type.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;

    private PLAYBACK_MODEL_TYPE playbackType = PLAYBACK_MODEL_TYPE.Normal;  //区分正常回放和DoorBell回放
    public enum PLAYBACK_MODEL_TYPE {
        Normal,
        Doorbell,
    }

    /**
     * Column names and SQL types, matched by index, that are handed with PBTables to the SQLite
     * helper.
     */
    private final static String[][] playBackfieldNames = {
            {
                    "ID", "IsVideo", "PtsTimeMs", "Data", "isKeyFrame", "DataLen", "FrameNo"
            }
    };

    private final static String[][] playBackfieldTypes = {
            {
                    "INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER"
            }
    };
    private final String[] PBTables = {"Recording", "ESFrame", "VideoType"};
    private final int version = 1;

    /**
     * Empty until the VideoType table gives a known code; once set, it overrides the keyframe byte
     * check in getVideoFormatType.
     */
    private String videoFormat = "";
    /**
     * 手势相关
     */
    private SimpleOnGestureListener gestureListener;

    /**
     * 播放相关监听器
     */
    private OnSeekBarProgressUpdateListener listener;
    private InitCodecErrorListener initCodecErrorListener;
    private StartPlayListener startPlayListener;

    /**
     * Reads the file at once, so call setStartId and setEndId first; if the file does not exist,
     * the PTS and size fields keep their earlier values.
     */
    public void setPlaybackFile(File playbackFile) throws Exception {
        this.playbackFile = playbackFile;
        parseStartAndEndTime(this.playbackFile);
    }

    public void setOnSeekBarProgressUpdateListener(OnSeekBarProgressUpdateListener listener) {
        this.listener = listener;
    }

    public void setGestureListener(SimpleOnGestureListener listener) {
        this.gestureListener = listener;
        // Safe right after construction, since the constructor inflates the layout that provides
        // fisheyeRenderView.
        fisheyeRenderView.setListener(listener);
    }

    public SVLocalPlaybackPlayer(Context context) {
        super(context);
        initPlayerLayout();
    }

    public SVLocalPlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayerLayout();
    }

    public SVLocalPlaybackPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayerLayout();
    }

    public boolean isPlayOpenGLMode() {
        return playOpenGLMode;
    }

    private boolean playFishEyeMode = false;
    private boolean playOpenGLMode = false;

    private void initPlayerLayout() {
        this.inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so all three render views become children of this
        // layout; startPlay later hides the ones not in use.
        this.playerView = inflater.inflate(R.layout.svplayer_layout,
                this, true);

        this.textureView = playerView.findViewById(R.id.svTextureView);
        this.fisheyeRenderView = playerView.findViewById(R.id.fisheyeRenderView);
        this.openGLView = playerView.findViewById(R.id.openGLView);
    }

    /**
     * Only sets the flag and hides the TextureView; the OpenGL view is hidden later in startPlay,
     * so this must be called before startPlay.
     */
    public void setPlayFishEyeMode() {
        this.playFishEyeMode = true;
        if (this.textureView.getVisibility() != View.GONE) {
            this.textureView.setVisibility(GONE);
        }
    }
    /**
     * Like the fisheye setter, this only takes effect for the next startPlay; fisheye mode still
     * wins if both flags are set.
     */
    public void setPlayOpenGLMode() {
        this.playOpenGLMode = true;
        if (this.textureView.getVisibility() != View.GONE) {
            this.textureView.setVisibility(GONE);
        }
    }
    public void changeViewMode(int mode) {
        fisheyeRenderView.changeViewMode(mode);
    }

    /**
     * 解析开始和结束
     * @param playbackFile
     */
    private void parseStartAndEndTime(File playbackFile) {
        if (playbackFile.exists()) {
            pbFileHelper = new PlaybackFileSQLiteOpenHelper(getContext(), playbackFile.getAbsolutePath(), null, version, PBTables, playBackfieldNames, playBackfieldTypes);

            Cursor cursor;
            // Column 2 is PtsTimeMs, following the order in playBackfieldNames. Example: with no
            // start ID and video keyframes at 1000 and 3000 ms plus a non-key frame at 500 ms,
            // ascending order and limit 1 give a start of 1000.
            if (startId >= 0) {
                cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, ID + "=" + startId, null, null, "1");
                if (cursor.moveToNext()) {
                    startPtsMs = cursor.getLong(2);
                }
                cursor.close();
            } else {
                cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, IsVideo + "=" + 1 + " AND " + isKeyFrame + "=" + 1, null, PtsTimeMs, "1");
                if (cursor.moveToNext()) {
                    startPtsMs = cursor.getLong(2);
                }
                cursor.close();
            }

            // The fallback query has no filter, so audio rows count as well; if the highest PTS is
            // 9000 and the start is 1000, getDurationMs returns 8000.
            if (endId >= 0) {
                cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, ID + "=" + endId, null, null, "1");
                if (cursor.moveToNext()) {
                    endPtsMs = cursor.getLong(2);
                }
                cursor.close();
            } else {
                cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, null, null, PtsTimeMs + " DESC", "1");
                if (cursor.moveToNext()) {
                    endPtsMs = cursor.getLong(2);
                }
                cursor.close();
            }

            // Must run before the helper is closed on the next line, since it queries the same
            // helper.
            loadingFrameInformation();

            pbFileHelper.close();
        }
    }

    private void loadingFrameInformation() {
        try {
            // Only the first ESFrame row is read; its column 1 is taken as the height and column 2
            // as the width.
            Cursor cursor = pbFileHelper.select2(PBTables[1], new String[]{"*"}, null, null, null, null);
            if (cursor.moveToNext()) {
                videoHeight = cursor.getInt(1);
                videoWidth = cursor.getInt(2);
            }
            cursor.close();
            LogUtils.i(TAG, "loadingFrameInformation success, videoHeight:" + videoHeight + ", videoWidth:" + videoWidth);
        } catch (SQLException e) {
            // On failure both values go back to -1, which makes playLocalPlayback fall back to its
            // defaults.
            videoHeight = -1;
            videoWidth = -1;
            Log.e(TAG, "loadingFrameInformation: failed:", e);
        }

        try {
            // Every row is visited and the last known code wins; an unknown code leaves
            // videoFormat as it was, and an empty value makes getVideoFormatType inspect frame
            // data instead.
            Cursor cursor = pbFileHelper.select2(PBTables[2], new String[]{"*"}, null, null, null, null);
            while (cursor.moveToNext()) {
                switch (cursor.getInt(1)) {
                    case 0: //MP4V-ES
                        videoFormat = MediaFormat.MIMETYPE_VIDEO_MPEG4;
                        break;
                    case 1: //AVC
                        videoFormat = MediaFormat.MIMETYPE_VIDEO_AVC;
                        break;
                    case 2: //HEVC
                        videoFormat = MediaFormat.MIMETYPE_VIDEO_HEVC;
                        break;
                    default:
                        break;
                }
            }
            cursor.close();
            LogUtils.i(TAG, "loadingFrameInformation success, videoHeight:" + videoHeight + ", videoWidth:" + videoWidth);
        } catch (SQLException e) {
            Log.e(TAG, "loadingFrameInformation: failed:", e);
        }
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public void setPlayDoorbell() {
        this.playbackType = PLAYBACK_MODEL_TYPE.Doorbell;
    }

    public void setCodecInitErrorListener(InitCodecErrorListener listener) {
        this.initCodecErrorListener = listener;
    }

    public void setStartPlayListener(StartPlayListener startPlayListener) {
        this.startPlayListener = startPlayListener;
    }

    private FileFinishListener fileFinishListener;

    public void setFileFinishListener(FileFinishListener listener) {
        this.fileFinishListener = listener;
    }

    private FinishStopListener finishStopListener;

    public void setFinishStopListener(FinishStopListener listener) {
        this.finishStopListener = listener;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }

    public long getStartPtsMs() {
        return startPtsMs;
    }

    public long getEndPtsMs() {
        return endPtsMs;
    }

    public long getDurationMs() {
        // Built from the stored PTS, so it is 0 before any file has been parsed.
        return this.endPtsMs - this.startPtsMs;
    }


    public boolean hasVideoResolution() {
        return isPlayingVideo && playbackPlayer != null && playbackPlayer.getVideoResolution() != null;
    }

    /**
     * Does nothing except log while already playing; throws if no file is set or the file does not
     * exist.
     */
    public void startPlay() throws RuntimeException {
        if (!isPlayingVideo) {
            if (playbackFile == null) {
                throw new RuntimeException("playbackFile cannot be null.");
            }

            if (!playbackFile.exists()) {
                throw new RuntimeException("playbackFile not exists.");
            }

            lockDoubleClick = false;

            // Fisheye is checked first, so it wins when both mode flags are set.
            if (playFishEyeMode) {
                playbackPlayer = new SVideoPlayer2(getContext(), fisheyeRenderView, false);

                String recCamId = LocalPlaybackGetter.getInstance().getCurrentCamId();
                // The saved per-camera view config is read line by line into one string, with a
                // newline after each line; any failure, such as no file on first play, is only
                // printed, and the view keeps its current config. stopPlay writes the same file
                // back.
                File f = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + recCamId + "_local.cfg");
                try (FileInputStream fileInputStream = new FileInputStream(f);) {
                    InputStreamReader inputStreamReader=new InputStreamReader(fileInputStream);
                    BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
                    StringBuilder sb=new StringBuilder();
                    String line;
                    while((line=bufferedReader.readLine())!=null){
                        sb.append(line);
                        sb.append('\n');
                    }
                    String json=sb.toString();
                    fisheyeRenderView.setViewsConfig(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.openGLView.setVisibility(GONE);
            } else if (playOpenGLMode) {
                this.fisheyeRenderView.setVisibility(GONE);
                playbackPlayer = new SVideoPlayer2(getContext(), openGLView, true);
                openGLView.setMosaicLevel(AppUtils.getMosaicLevel(getContext(), LocalPlaybackGetter.getInstance().getCurrentCamId()));
            } else {
                this.fisheyeRenderView.setVisibility(GONE);
                this.openGLView.setVisibility(GONE);
                playbackPlayer = new SVideoPlayer2(getContext(), textureView, false);
            }

            // The decoder gets the same start and end IDs that parseStartAndEndTime used, plus the
            // gesture callback that this class passes on.
            playbackPlayer.setLocalPlaybackPath(playbackFile.getAbsolutePath(), startId, endId);
            playbackPlayer.setPlaybackMode(PlaybackMode.LOCAL_PLAYBACK);
            playbackPlayer.setSimpleOnGestureListener(this);

            playPts = 0;
            durationPts = 0;
            // The lambda parameters shadow the fields, so "this." refers to the stored pair.
            // Non-positive durations are dropped, and a pair equal to the last one is not
            // forwarded; for example, (500, 8000) reported twice gives one onPlayTime call.
            playbackPlayer.setOnSeekBarProgressUpdateListener((playPts, durationPts) -> {
                if (durationPts <= 0) {
                    LogUtils.e(TAG, "durationMs <= 0 so filter it");
                    return;
                }

                if (this.playPts != playPts || this.durationPts != durationPts) {
                    this.playPts = playPts;
                    this.durationPts = durationPts;

                    if (null != listener) {
                        listener.onPlayTime(playPts, durationPts);
                    }
                }
            });

            playbackPlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
                @Override
                public void onInitCodecError() {
                    if (null != initCodecErrorListener) {
                        initCodecErrorListener.onCodecInitError();
                    }
                }

                @Override
                public void onWaitData() {
                    //do nothing
                }

                @Override
                public void onDrawStart() {
                    // Applies the stored lock value, which setLockDoubleClick can only record and
                    // not forward before playback is marked active.
                    if (lockDoubleClick) {
                        playbackPlayer.lockDoubleClick();
                    } else {
                        playbackPlayer.unlockDoubleClick();
                    }

                    // Posted to the main looper so the frame reset runs on the main thread,
                    // whatever thread reports the draw start.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        playbackPlayer.resetFrameWhenDeviceRotated();
                    });

                    if (null != startPlayListener) {
                        startPlayListener.onStartPlay();
                    }
                }

                @Override
                public void onTimeout() {

                }

                @Override
                public void onFileFinish() {
                    if (null != fileFinishListener) {
                        // Forwarded only while playing, so a finish reported after stopPlay is
                        // ignored.
                        if (isPlayingVideo) {
                            fileFinishListener.onFileFinish();
                        }
                    }
                }
            });

            // isPlayingVideo becomes true only after this returns; setup IOExceptions are caught
            // inside, so playback is marked active even if setup failed.
            this.playLocalPlayback();

            isPlayingVideo = true;
        } else {
            LogUtils.e(TAG, "startPlay: video is playing, need call stopPlay first...");
        }
    }

    private void playLocalPlayback() {
        MediaFormat mf;

        String videoFormatType = getVideoFormatType(playbackFile.getAbsolutePath());

        if (videoHeight > 0 && videoWidth > 0) {
            // When the splash screen's tablet flag is set, a portrait size is swapped so the width
            // is the larger value; for example, a stored 720 wide by 1280 high becomes a 1280 by
            // 720 format. Otherwise the size is used as stored.
            if (SplashScreen.isFermaxCustomTablet) {
                if (videoWidth < videoHeight) {
                    mf = MediaFormat.createVideoFormat(videoFormatType, videoHeight, videoWidth);
                } else {
                    mf = MediaFormat.createVideoFormat(videoFormatType, videoWidth, videoHeight);
                }
            } else {
                mf = MediaFormat.createVideoFormat(videoFormatType, videoWidth, videoHeight);
            }
        } else {
            // No size was stored, so a fixed default is chosen by playback type: 1280x800 for
            // Normal and 1080x1920 for Doorbell.
            switch (playbackType) {
                case Normal:
                    mf = MediaFormat.createVideoFormat(videoFormatType, 1280, 800);
                    break;
                case Doorbell:
                    mf = MediaFormat.createVideoFormat(videoFormatType, 1080, 1920);
                    break;
                default:
                    mf = null;
                    break;
            }
        }

        // Asks for surface output color format, to suit decoding onto a render view's surface.
        mf.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        try {
            // Video is set up first and audio after it in the same try; an IOException from either
            // is only printed.
            playbackPlayer.setup(videoFormatType, mf);
            playbackPlayer.setupPCM(3, 8000, 4, 2, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts HEVC parameter sets ahead of the first slice. It looks for a start code (two or more
     * zero bytes, then 0x01) and reads the NAL type from the next byte. Codes 0x20, 0x21 and 0x22
     * (VPS, SPS, PPS in HEVC) are counted when that byte's low bit (the top bit of the layer id)
     * is clear, which an H.264 slice with nal_ref_idc 2 (IDR 0x45 reads as 0x22) does not have;
     * three or more mean HEVC. Scanning stops at the first code in 0..31, the slice range.
     */
    private boolean extractHevcParamSets(byte[] eCode){
        // zeroNum counts the zero bytes just before the current byte. Example: for 00 00 00 01 40
        // 01, at the 0x01 zeroNum is 3, and the next byte gives (0x40 >> 1) & 0x3f = 0x20 with its
        // low bit clear, so that set is counted.
        int zeroNum = 0;
        int paramSetTimes = 0;

        for(int i = 0; i< eCode.length; i++){
            if(zeroNum >= 2 && eCode[i] == 0x01){
                int ruleCode = (eCode[i+1] >> 1) & 0x3f;

                if((ruleCode == 0x20 || ruleCode == 0x21 || ruleCode == 0x22) && (eCode[i+1] & 0x01) == 0)
                    paramSetTimes++;

                // After the 0x3f mask the code is never negative, so this stops at any code from 0
                // to 31.
                if(ruleCode>=0 && ruleCode<=31) break;
            }

            if (eCode[i] == 0) zeroNum++;
            else zeroNum = 0;
        }

        Log.i("DebugTest", "extractHevcParamSets times:" + paramSetTimes);
        return paramSetTimes >= 3;
    }

    /**
     * Returns videoFormat when it is set. Otherwise it scans Recording rows in stored order to the
     * first video keyframe: a leading 00 00 00 01 in its data means AVC, or HEVC if
     * extractHevcParamSets finds three or more parameter sets, and anything else means MPEG-4.
     * Returns null if the file is missing or holds no video keyframe.
     */
    private String getVideoFormatType(String file) {
        if (!videoFormat.isEmpty()) {
            Log.i("DebugTest", "force getVideoFormatType:" + videoFormat);
            return videoFormat;
        }

        // Local copies of the same schema as the static fields, used to open a separate helper for
        // this scan.
        String[][] playBackfieldNames = {
                {
                        "ID", "IsVideo", "PtsTimeMs", "Data", "isKeyFrame", "DataLen", "FrameNo"
                }
        };

        String[][] playBackfieldTypes = {
                {
                        "INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER"
                }
        };
        String[] tables = {"Recording", "ESFrame", "VideoType"};

        String videoType = null;
        if (new File(file).exists()) {
            PlaybackFileSQLiteOpenHelper fileHelper = new PlaybackFileSQLiteOpenHelper(getContext(), file, null, version, tables, playBackfieldNames, playBackfieldTypes);
            // Indexes follow playBackfieldNames: 3 is Data, 1 is IsVideo, 4 is isKeyFrame.
            int videoFormatTypeLocation = 3;
            int isVideoLocation = 1;
            int isFrameLocation = 4;

            Cursor cursor = fileHelper.select(tables[0], new String[]{"*"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                byte[] sps = cursor.getBlob(videoFormatTypeLocation);
                int type = cursor.getInt(isVideoLocation);
                int isFrame = cursor.getInt(isFrameLocation);

                if (type == 1 && isFrame == 1) {
                    if (sps[0] == 0 && sps[1] == 0 && sps[2] == 0 && sps[3] == 1) {
                        videoType = MediaFormat.MIMETYPE_VIDEO_AVC;
                        if (extractHevcParamSets(sps))
                            videoType = MediaFormat.MIMETYPE_VIDEO_HEVC;
                    } else {
                        videoType = MediaFormat.MIMETYPE_VIDEO_MPEG4;
                    }
                    break;
                }
            }
            cursor.close();
            fileHelper.close();
        }
        return videoType;
    }

    /**
     * The decoder is stopped only while playing, but the fisheye config is saved and the playing
     * flag cleared either way.
     */
    public void stopPlay() {
        if (isPlayingVideo) {
            if (null != playbackPlayer) {
                playbackPlayer.stop();
            }
        } else {
            LogUtils.e(TAG, "stopPlay: video is not playing...");
        }

        //write config
        if (playFishEyeMode) {
            String recCamId = LocalPlaybackGetter.getInstance().getCurrentCamId();
            File f = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + recCamId + "_local.cfg");
            try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                // String.getBytes() encodes with the platform default charset, so the config is
                // read back through the same default in startPlay.
                fileOutputStream.write(fisheyeRenderView.getViewsConfig().getBytes());
            } catch (IOException e) {
                Log.e(TAG, "stopPlay: write file error, " + e);
            }
        }

        isPlayingVideo = false;

        // Skipped during detach because onDetachedFromWindow sets isDestory before it calls
        // stopPlay.
        if (null != finishStopListener && !isDestory) {
            finishStopListener.onFinishStop();
        }
    }

    public int getCurrentViewMode() {
        return fisheyeRenderView.getViewMode();
    }

    public void setShowGlobalView(boolean showGlobalView) {
        fisheyeRenderView.setShowGlobalView(showGlobalView);
    }

    public boolean isShowGlobalView() {
        return fisheyeRenderView.isShowGlobalView();
    }


    /**
     * The value is always stored, but it reaches the player only while playing; otherwise
     * onDrawStart applies it later.
     */
    public void setLockDoubleClick(boolean lockDoubleClick) {
        this.lockDoubleClick = lockDoubleClick;
        if (null != playbackPlayer && isPlayingVideo) {
            Log.d(TAG, "setLockDoubleClick: " + lockDoubleClick);
            if (lockDoubleClick) {
                playbackPlayer.lockDoubleClick();
            } else {
                playbackPlayer.unlockDoubleClick();
            }
        }
    }

    public void snapshot(String file) {
        if (null != playbackPlayer && isPlayingVideo) {
            playbackPlayer.takePhoto(file);
        } else {
            LogUtils.e(TAG, "snapshot: video is not playing, need call play live first...");
        }
    }

    public void resetVideoView() {
        if (null != playbackPlayer && isPlayingVideo) {
            playbackPlayer.resetFrameWhenDeviceRotated();
        } else {
            LogUtils.e(TAG, "resetVideoView: video is not playing, need call play live first...");
        }
    }

    /**
     * resume and pause change isPause only when the call reaches an active player; otherwise they
     * just log.
     */
    public void resume() {
        if (null != playbackPlayer && isPlayingVideo) {
            playbackPlayer.resume();
            isPause = false;
        } else {
            LogUtils.e(TAG, "resume: video is not playing, need call play live first...");
        }
    }

    public void pause() {
        if (null != playbackPlayer && isPlayingVideo) {
            playbackPlayer.pause();
            isPause = true;
        } else {
            LogUtils.e(TAG, "pause: video is not playing, need call play live first...");
        }
    }

    public void seekTo(float position) {
        if (null != playbackPlayer && isPlayingVideo) {
            playbackPlayer.seekTo(position);
        } else {
            LogUtils.e(TAG, "seekTo: video is not playing, need call play live first...");
        }
    }

    /**
     * Unlike the other controls, this needs only a player to exist, not active playback.
     */
    public void setLastedFileNeedPause() {
        if (playbackPlayer != null) {
            playbackPlayer.setLastedFileNeedPause();
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (null != gestureListener) {
            gestureListener.onViewTap(this, x, y);
        }
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        if (null != gestureListener) {
            return gestureListener.onDoubleTap(this, event);
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before stopPlay so that detaching does not fire finishStopListener.
        isDestory = true;
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Receives the PTS and duration reported by the player, once per changed pair with a positive
     * duration.
     */
    public interface OnSeekBarProgressUpdateListener {
        void onPlayTime(long pts, long duration);
    }

    public interface StartPlayListener {
        void onStartPlay();
    }

    public interface InitCodecErrorListener {
        void onCodecInitError();
    }

    public interface FileFinishListener {
        void onFileFinish();
    }

    public interface FinishStopListener {
        void onFinishStop();
    }
}
