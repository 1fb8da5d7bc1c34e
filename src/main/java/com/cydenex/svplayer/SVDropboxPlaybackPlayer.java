/*
 * Downloads a video from the Dropbox download endpoint into the app cache and plays it through an
 * SVideoPlayer2 driven by the NativeGSSc native layer. doGetDropboxVideoData streams the response
 * to a file on an OkHttp background thread; once enough bytes have arrived, it posts startPlay to
 * the main looper. startPlay builds the player on the OpenGL view or the TextureView, registers it
 * with VideoCenter and hands the file path to native code. The donwloadThread flag is shared by
 * the download loop, the posted start and stopGetDropboxVideoData, so stopPlay both cancels the
 * download and drops a pending start. Detaching stops playback and deletes the temp database
 * files.
 */
package com.cydenex.svplayer;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackGetter;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.opengl.OpenGLView;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as the player's gesture listener and forwards taps and double taps to an outside listener,
 * reporting this layout as the view.
 */
public class SVDropboxPlaybackPlayer extends RelativeLayout implements SVideoPlayer2.SimpleOnGestureListener {
    private final String TAG = "SVDropboxPlaybackPlayer";
    private LayoutInflater inflater;
    /**
     * Resolved under the app cache dir; each new download deletes and rewrites this one file.
     */
    String drop_box_path = "dropbox_temp.crf";
    private OpenGLView svPlayer;
    private TextureView svTextureView;
    private boolean isPlayingVideo = false;
    /**
     * Set only on detach, so a stopPlay made during teardown leaves the texture view's visibility
     * alone.
     */
    private boolean isDestory = false;//是否已销毁
    private boolean originScale = false;//当前播放视窗比例是否是原始比例
    /**
     * Reset by startPlay and set on the first drawn frame, so the first-frame work in onDrawStart
     * runs once per playback.
     */
    private boolean startReceivedData = false;//是否开始接收视讯流数据
    private SVideoPlayer2 playbackPlayer;
    private String path;
    private boolean lockDoubleClick = false;
    private long playTime = 0;
    /**
     * Both names resolve against the external storage root; the first builds the path handed to
     * native code, and both files are deleted on detach.
     */
    private String dropbox_db_path = "dropbox_temp.db";
    private String dropbox_db_journal_path = "dropbox_temp.db-journal";
    private String dropboxFilePath = "";
    private boolean playOpenGLMode = false;
    private View playerView;
    /**
     * True while a download is wanted. The OkHttp thread reads it on each read and the posted
     * start reads it before starting; stopGetDropboxVideoData clears it.
     */
    boolean donwloadThread;//下载线程的标记
    /**
     * Replaced on each download, so a cancel reaches only the dispatcher of the latest client.
     */
    OkHttpClient client;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private SimpleOnGestureListener gestureListener;
    private OnSeekBarProgressUpdateListener seekBarProgressUpdateListener;

    private FileFinishListener fileFinishListener;
    private FinishStopListener finishStopListener;
    private StartPlayListener startPlayListener;

    public boolean isPlayOpenGLMode() { return playOpenGLMode; }

    public SVDropboxPlaybackPlayer(final Context context) {
        super(context);
        initPlayerLayout();
    }

    public SVDropboxPlaybackPlayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPlayerLayout();
    }

    public SVDropboxPlaybackPlayer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPlayerLayout();
    }

    private void initPlayerLayout() {
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // its inflated children.
        playerView = inflater.inflate(R.layout.svplayer_layout, this, true);

        svTextureView = playerView.findViewById(R.id.svTextureView);
        // The fisheye view is never used here; the OpenGL view stays hidden until an OpenGL-mode
        // startPlay shows it.
        playerView.findViewById(R.id.fisheyeRenderView).setVisibility(View.GONE);

        svPlayer = playerView.findViewById(R.id.openGLView);
        svPlayer.setVisibility(View.GONE);
        // Passed as the second argument of dropbox_temp_path in startPlay.
        path = Environment.getExternalStorageDirectory().getPath() + "/" + dropbox_db_path;
    }

    //设置导引播放的模式
    public void setPlayOpenGLMode() {
        // Must be set before startPlay, which reads it to choose the view the player draws on;
        // nothing in this class sets it back to false.
        playOpenGLMode = true;
        if(svTextureView.getVisibility() != View.GONE) {
            svTextureView.setVisibility(View.GONE);
        }
    }

    public void setDropboxFilePath(String filePath) {
        this.dropboxFilePath = filePath;
    }

    public void setOriginScale(boolean originScale) {
        this.originScale = originScale;
        // The value is stored at any time but reaches the player only while one is running.
        if (playbackPlayer != null && isPlayingVideo) {
            playbackPlayer.changeViewScale(originScale);
        }
    }

    public void setLockDoubleClick(boolean isLocked) {
        // startPlay and doGetDropboxVideoData both reset this to false, so a lock set before them
        // is lost; a lock set after startPlay but before the first frame is applied by
        // onDrawStart.
        lockDoubleClick = isLocked;
        if (playbackPlayer!= null && isPlayingVideo) {
            Log.d(TAG, "setLockDoubleClick: " + isLocked);
            if (isLocked) {
                playbackPlayer.lockDoubleClick();
            }else {
                playbackPlayer.unlockDoubleClick();
            }
        }
    }

    public void setFileFinishListener(FileFinishListener fileFinishListener) {
        this.fileFinishListener = fileFinishListener;
    }

    //设置结束的监听器
    public void setFinishStopListener(FinishStopListener finishStopListener) {
        this.finishStopListener = finishStopListener;
    }

    //设置开始播放的监听器
    public void setStartPlayListener(StartPlayListener startPlayListener) {
        this.startPlayListener = startPlayListener;
    }

    public void setGestureListener(SimpleOnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
        // The OpenGL view gets the outer listener directly, while the player's own gesture events
        // pass through this class's onViewTap and onDoubleTap.
        svPlayer.setListener(gestureListener);
    }

    public void setSeekBarProgressUpdateListener(OnSeekBarProgressUpdateListener seekBarProgressUpdateListener) {
        this.seekBarProgressUpdateListener = seekBarProgressUpdateListener;
    }

    public boolean isPlayingVideo() { return isPlayingVideo; }

    public void resetVideoView() {
        if (playbackPlayer != null && isPlayingVideo) {
            playbackPlayer.resetFrameWhenDeviceRotated();
        } else {
            LogUtils.e(TAG, "resetVideoView: player is not ready or is not playing video.");
        }
    }

    public void changeViewScale(boolean originScale) {
        if (playbackPlayer != null && isPlayingVideo) {
            playbackPlayer.changeViewScale(originScale);
        }
    }

    /**
     * Posts startPlay for a download to the main looper, as it changes views. A stop before it
     * runs cancels it.
     */
    private void postStartPlay(String filePath, int fileTotalLength) {
        // The runnable checks donwloadThread when it runs on the UI thread, not when posted, so a
        // stop between post and run keeps playback from starting.
        new Handler(Looper.getMainLooper()).post(() -> {
            LogUtils.i(TAG, "play");
            if (donwloadThread) {
                startPlay(filePath, fileTotalLength);
            }
        });
    }

    /**
     * Throws if the file is missing or VideoCenter refuses the player; if playback is already
     * running, it only logs and returns.
     */
    public void startPlay(String filePath, int fileTtoalLen) throws RuntimeException {
        if (!isPlayingVideo) {
            File file = new File(filePath);
            if (!file.exists()) {
                throw new RuntimeException("Dropbox file is not exist at the path:" + filePath);
            }
            long fileSize = file.length();

            // The flags are set before the player exists, so the new player's callbacks see a
            // fresh playback state.
            isPlayingVideo = true;
            lockDoubleClick = false;
            startReceivedData = false;

            if(playOpenGLMode == true) {
                playbackPlayer = new SVideoPlayer2(getContext(), svPlayer, false);
                svPlayer.setVisibility(View.VISIBLE);

                // Mosaic level comes from the camera currently selected in DropboxPlaybackGetter.
                svPlayer.setMosaicLevel(AppUtils.getMosaicLevel(getContext(), DropboxPlaybackGetter.getInstance().getCurrentSelectCamId()));
            } else {
                playbackPlayer = new SVideoPlayer2(getContext(), svTextureView, false);
            }
            playbackPlayer.enablePlaybackSeekBar();

            if (!VideoCenter.getInstance().register(playbackPlayer)) {
                throw new RuntimeException("your channel: 0 has been used, please check where you use the channel:0 !!!");
            }

            playbackPlayer.resetFrameWhenDeviceRotated();
            // Routes the player's gestures back through this class so they reach gestureListener
            // with this layout as the view.
            playbackPlayer.setSimpleOnGestureListener(SVDropboxPlaybackPlayer.this);

            playbackPlayer.setRemotePlaybackSeekbarUpdateListrner((progressInt, sumInt) -> {
                // Updates arriving before the total is known are dropped; for example, (5, 0) is
                // ignored while (5, 120) is forwarded.
                if (sumInt > 0 && seekBarProgressUpdateListener != null) {
                    seekBarProgressUpdateListener.onPlayTime(progressInt, sumInt);
                }
            });

            playbackPlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
                @Override
                public void onWaitData() {

                }

                @Override
                public void onTimeout() {

                }

                @Override
                public void onDrawStart() {
                    Log.d(TAG, "onDrawStart: called..." + lockDoubleClick);
                    // Only the first frame applies the stored double-click lock, resets the frame
                    // and fires onStartPlay.
                    if (!startReceivedData) {
                        startReceivedData = true;
                        if (lockDoubleClick) {
                            playbackPlayer.lockDoubleClick();
                        } else {
                            playbackPlayer.unlockDoubleClick();
                        }
                        playbackPlayer.resetFrameWhenDeviceRotated();
                        if (startPlayListener != null) {
                            startPlayListener.onStartPlay();
                        }
                    }
                }

                @Override
                public void onFileFinish() {
                    if (fileFinishListener != null) {
                        // After stopPlay clears isPlayingVideo, late end-of-file events are not
                        // reported.
                        if (isPlayingVideo) {
                            fileFinishListener.onFileFinish();
                        }
                    }
                }

                @Override
                public void onInitCodecError() {

                }
            });

            // Native setup runs in order: reinit GL, start callbacks, register the temp video and
            // database paths, then send the playback commands with the total length and the file
            // path.
            NativeGSSc.native_gl_reInit();
            NativeGSSc.native_start_callback();

            NativeGSSc.dropbox_temp_path(filePath, path);

            // use dropbox temp video to play back
            NativeGSSc.native_playback_command(2, 1, fileTtoalLen);
            NativeGSSc.native_to_gssc_playback_command_for_thread(3, filePath);

            svTextureView.setVisibility(View.VISIBLE);
        } else {
            LogUtils.e(TAG, "startPlay: video is playing, need call disconnect first...");
        }
    }

    public void stopPlay() {
        // The download is cancelled first so the read loop exits and any posted start finds the
        // flag cleared.
        stopGetDropboxVideoData();

        // use dropbox temp video to stop play back
        NativeGSSc.native_set_local_finish_status(1);
        NativeGSSc.native_playback_command(2, 2, 0);
        NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
        NativeGSSc.native_end();

        if(playbackPlayer != null) {
            // The player is stopped and unregistered before the reference is dropped, so the next
            // startPlay can register a new one.
            playbackPlayer.stop();
            VideoCenter.getInstance().unregister(playbackPlayer);
            playbackPlayer = null;

        }
        if(isDestory == false) {
            svTextureView.setVisibility(View.INVISIBLE);
        }
        isPlayingVideo = false;
        if (finishStopListener != null) {
            finishStopListener.onFinishStop();
        }
    }

    public void snapshot(String imgName) {
        if (playbackPlayer != null && isPlayingVideo) {
            playbackPlayer.takePhoto(imgName);
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);   //调用父RelativeLayout的方法
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before stopPlay so that call skips hiding the texture view during teardown.
        isDestory = true;
        stopPlay();
        mCompositeDisposable.clear();

        // The downloaded video in the cache dir is not deleted here; the next download deletes it
        // before writing.
        File file = new File(Environment.getExternalStorageDirectory(), dropbox_db_path);
        file.delete();

        file = new File(Environment.getExternalStorageDirectory(), dropbox_db_journal_path);
        file.delete();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /*******************************************   回放控制部份   ***************************************/
    @Override
    public void onViewTap(View view, float x, float y) {
        if (gestureListener != null) {
            gestureListener.onViewTap(this, x, y);
        }
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
        // Flings are reported as not handled and are not forwarded.
        return false;
    }

    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        if (gestureListener != null) {
            // Without an outside listener, double taps are reported as not handled.
            return gestureListener.onDoubleTap(this,e);
        }
        return false;
    }

    public void seekTo(float percentage, Long pts) {
        // The percentage and pts are passed to the player unchanged; when not playing, the call
        // only logs.
        if (isPlayingVideo && playbackPlayer != null) {
            playbackPlayer.remoteSeekTo(percentage,pts);
        } else {
            LogUtils.e(TAG, "seekTo: player is not ready or is not playing video.");
        }
    }

    public void pausePlay() {
        if (isPlayingVideo && playbackPlayer != null) {
            playbackPlayer.pause();
        } else {
            LogUtils.e(TAG, "pausePlay: video is not playing, need call startPlay() first...");
        }
    }

    public void resumePlay() {
        if (isPlayingVideo && playbackPlayer != null) {
            playbackPlayer.resume();
        } else {
            LogUtils.e(TAG, "resumePlay: video is not playing, need call startPlay() first...");
        }
    }


    /**
     * Returns 0 when no playback is running, the same as getEndPts.
     */
    public Long getStartPts() {
        if (isPlayingVideo && playbackPlayer != null) {
            return playbackPlayer.getStartPts();
        }
            return 0l;
    }
    public Long getEndPts() {
        if (isPlayingVideo && playbackPlayer != null) {
            return playbackPlayer.getEndPts();
        }
        return 0l;
    }

    //使用okhttp3执行下载
    public void doGetDropboxVideoData(final DropBoxData dropBoxData, final DropboxPlaybackGetter.DropboxPlaybackData playbackData) {
        // The flag must be true before enqueueing, or the read loop exits at once and no start is
        // ever posted.
        donwloadThread = true;
        lockDoubleClick = false;
        final File file = new File(getContext().getCacheDir(), drop_box_path); //文件存储的目录
        // The old file is removed so the new download starts from an empty file.
        if(file.exists()) {
            file.delete();   //删除旧的dropbox视频文件
        }
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        // JSONObject.quote escapes the path into a JSON string; this JSON is sent in the
        // Dropbox-API-Arg header that names the file to fetch.
        String args = "{\"path\": " + JSONObject.quote(playbackData.filePath) + "}";
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, args);

        // A new client per download; stopGetDropboxVideoData cancels calls through this one.
        client = new OkHttpClient();

        Request request = new Request.Builder()
            .header("Authorization", "Bearer " + dropBoxData.access_token)
            .addHeader("Dropbox-API-Arg", args)
            .url("https://content.dropboxapi.com/2/files/download")
            .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.e("tester", "dropbox-onResponse");
                // A non-2xx status closes the response and returns without writing the file or
                // starting playback.
                if (!response.isSuccessful()) {
                    LogUtils.e(TAG, "download failure = HTTP " + response.code());
                    response.close();
                    return;
                }
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    if(!file.exists()){
                        file.createNewFile();
                    }
                    InputStream fis = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the value is cast to
                    // int and passed on to native code as the total.
                    int fileTotalLength = (int)response.body().contentLength();   //文件的总长度
                    in = new BufferedInputStream(fis);
                    out = new BufferedOutputStream(new FileOutputStream(file));

                    byte[] buf = new byte[1024 * 1024];    //1M的读取缓冲区
                    int len = 0;
                    // count falls by one per read, so the early start needs at least nine reads
                    // plus more than 1/40 of the total bytes.
                    int count = 10;
                    int allSize = 0;
                    boolean isExeP = false;
                    while (donwloadThread) { //下载的标志位
                        len = in.read(buf); //每次最多读取1024*1024个字节数据
                        allSize = allSize + len;
                        if (len <= 0) {
                            LogUtils.i(TAG, "end  = true");
                            break;
                        }
                        count--;
                        // Example: for a 40,000,000-byte body, the threshold is 1,000,000 bytes;
                        // at the ninth read count is 1, so the start is posted if more than
                        // 1,000,000 bytes have arrived. It is posted before this chunk is written.
                        if (count <= 1 && !isExeP && donwloadThread && allSize > fileTotalLength/40) {//只执行一次启动
                            // isExeP ensures startPlay is posted only once per download.
                            postStartPlay(file.getPath(), fileTotalLength);
                            isExeP = true;
                        }
                        out.write(buf, 0, len);
                    }
                    // A body that ended before those conditions held plays once it is all written.
                    if (!isExeP && donwloadThread && allSize > 0) {
                        // Flushing before posting pushes all buffered bytes into the file before
                        // the UI thread starts reading it.
                        out.flush();
                        postStartPlay(file.getPath(), fileTotalLength);
                    }
                } catch (Exception e) {
                    LogUtils.i(TAG, "download exception = ");
                    e.printStackTrace();
                } finally {
                    LogUtils.i(TAG," block ");
                    // Flushes and closes the streams on every path, including a read that throws
                    // after a cancel.
                    if(out != null) {
                        out.flush();
                        out.close();
                    }
                    if(in != null)
                        in.close();
                }
            }
        });
    }

    //取消dropbox视频的下载任务
    private void stopGetDropboxVideoData() {
        if(client != null) {
            // Cancelling a running call makes its blocked read throw, which the download's catch
            // block logs.
            client.dispatcher().cancelAll(); //取消当前未处理的任务(包括队列中的和正在执行的请求)
        }
        // Cleared after cancelling, so the read loop stops at its next check and a posted start is
        // skipped.
        donwloadThread = false;
    }

    public interface DisconnectListener {
        void onDisconnect();
    }

    public interface FileFinishListener {
        void onFileFinish();
    }

    public interface FinishStopListener {
        void onFinishStop();
    }

    public interface StartPlayListener {
        void onStartPlay();
    }

    public interface OnSeekBarProgressUpdateListener {
        /**
         * Receives the player's progress and total as given, only when the total is above zero.
         */
        void onPlayTime(long percentage, long duration);
    }
}
