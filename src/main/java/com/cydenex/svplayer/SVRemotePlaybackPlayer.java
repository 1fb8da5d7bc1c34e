/*
 * Hosts a remote playback video player inside a RelativeLayout. It picks one of three render
 * surfaces (texture view, fisheye half-sphere view or OpenGL view), builds an SVideoPlayer2 on
 * that surface, and drives the remote side by sending UDP request packets to local port 6037.
 * Replies arrive through deviceUpdateStatus, which each instance receives after registering with
 * ZwaveDeviceUpdateListener when it is constructed. A caller sets the gateway information and play
 * type, optionally picks a render mode, calls startPlay, and later calls one of the three stop
 * methods. Fast-forward and some stop requests set volatile pending flags that the matching reply
 * clears, and onDetachedFromWindow marks the view destroyed and stops playback.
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

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.PlaybackApi.PlaybackRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.svplayer.decorator.RemotePlaybackDecorator;
import com.cydenex.svplayer.fisheye.HalfSphereView;
import com.cydenex.svplayer.opengl.OpenGLView;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * SVRemotePlaybackPlayer，提供遠端播放(TF/NAS 或 TimeLapse)的能力
 */
@SuppressWarnings("unused")
public class SVRemotePlaybackPlayer extends RelativeLayout implements SVideoPlayer2.SimpleOnGestureListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener, RemotePlaybackDecorator.OnSeekBarProgressUpdateListener {
    /**
     * Chooses what kind of recording is requested. Its ordinal is sent in the start request, and
     * every value except TIME_LAPSE switches the player into fast-forward playback mode in
     * startPlay.
     */
    public enum PlayType {
        SD_CARD,
        NAS,
        TIME_LAPSE,
    }

    /**
     * Compared against the channel of playback-start and disconnect replies; replies for any other
     * channel are ignored.
     */
    private final int playChannel = 0; //播放通道, 0 or 1...

    private View playerView; //由 inflate 產生的 View
    private LayoutInflater inflater;
    private TextureView textureView; //在支援 TextureView 的環境下支援 Rotation
    private HalfSphereView fisheyeRenderView;
    private OpenGLView openGLView;

    private final String TAG = "SVRemotePlaybackPlayer";
    private PlayType playType = PlayType.SD_CARD;
    private boolean isPlayingVideo = false; //是否正在播放影像, or 可以說是 SVideoPlayer 被啟動!!! 從一 new 開始
    /**
     * Also read on the io thread in sendPlaybackRequest, where it ends the wait loops early.
     */
    private boolean isDestory = false; //當此 View 從 window detach 時, 表示已經結束生命週期, 已經呼叫 stopPlay() 並且不會在對 UI 進行操作
    private boolean isAdmin = false;
    /**
     * Reset to false by startPlay and set by the first onDrawStart, so the first-frame work runs
     * once per startPlay.
     */
    private boolean startReceivedData = false;
    private boolean isOriginalScale = false;
    /**
     * When true, the stop paths leave the texture view as it is instead of making it INVISIBLE.
     */
    private boolean doNotBlackWhenFileFinish = false;
    /**
     * Applied to the player on the first drawn frame, or at once through setLockDoubleClick while
     * playing. startPlay resets it to false, so a value set before startPlay does not survive.
     */
    private boolean lockDoubleClick = false;
    private String gatewayId = "";
    private String gatewayVideoPW = "";
    private String gatewayAdmin = "";
    /**
     * Recording start in seconds since the epoch, multiplied by 1000 when formatted. It names the
     * recording file in start, stop and fast-forward requests.
     */
    private long playTime = 0;
    /**
     * Fast-forward value last confirmed by a 0xEA reply, where 0 means normal speed. When it is
     * nonzero, the stop paths send a speed-reset request first, and teardown zeroes it again.
     */
    private int fastForwardValue = 0;
    /**
     * Render mode flags read by startPlay. If both are set, the fisheye branch wins because it is
     * tested first.
     */
    private boolean playFishEyeMode = false;
    private boolean playOpenGLMode = false;

    /**
     * Temporary database file names under external storage; both files are deleted in
     * onDetachedFromWindow.
     */
    private String sd_db_path = "sd_temp.db";
    private String sd_db_journal_path = "sd_temp.db-journal";
    private String path;

    /**
     * Only the sendPlaybackRequest subscription is added here. The stop requests subscribe on
     * their own, so clearing this on detach does not cancel the stopPlay started just before it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable(); //建立時 new 的，在 onDetachedFromWindow() clear
    private SVideoPlayer2 livePlayer;
    private CodecNotMatchListener codecNotMatchListener = null;
    private InitCodecErrorListener initCodecErrorListener = null;
    /**
     * Shared singleton whose nativeClearStatus gates new playback requests: sendPlaybackRequest
     * waits while it is PLAYING, and sets it to PLAYING once its own request has been sent.
     */
    private RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();

    private StartPlayListener startPlayListener;
    private FileFinishListener fileFinishListener;
    private FinishStopListener finishStopListener;
    private DisconnectListener disconnectListener;
    private SimpleOnGestureListener gestureListener;
    private OnSeekBarProgressUpdateListener seekBarProgressUpdateListener;
    private DownloadFinishListener downloadFinishListener;
    private PlaybackFileEndListener playbackFileEndListener;
    private FastForwardStatusListener fastforwardStatusListener;
    private StopForLeaveListener stopforLeaveListener;

    /**
     * Every constructor inflates the layout and registers for device updates, so each instance
     * receives replies until it is detached.
     */
    public SVRemotePlaybackPlayer(Context context) {
        super(context);
        initPlayerLayout();
    }

    public SVRemotePlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayerLayout();
    }

    public SVRemotePlaybackPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayerLayout();
    }

    public boolean isPlayOpenGLMode() {
        return playOpenGLMode;
    }

    /**
     * Inflates the layout directly into this view (attachToRoot true), looks up the three render
     * surfaces, starts the native callback, and subscribes this instance to live device updates,
     * which is how deviceUpdateStatus gets called.
     */
    private void initPlayerLayout() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        playerView = inflater.inflate(R.layout.svplayer_layout, this, true);

        textureView = playerView.findViewById(R.id.svTextureView);
        fisheyeRenderView = playerView.findViewById(R.id.fisheyeRenderView);
        openGLView = playerView.findViewById(R.id.openGLView);

        path = Environment.getExternalStorageDirectory().getPath() + "/" + sd_db_path;

        NativeGSSc.native_start_callback();
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();
    }

    // Fisheye!!!
    public void setPlayFishEyeMode() {
        // Must be called before startPlay, which reads the flag to pick the surface. The texture
        // view is hidden because frames go to the half-sphere view instead.
        playFishEyeMode = true;
        if (textureView.getVisibility() != View.GONE)
            textureView.setVisibility(View.GONE);
    }

    public void setPlayOpenGLMode() {
        playOpenGLMode = true;
        if (textureView.getVisibility() != View.GONE)
            textureView.setVisibility(View.GONE);
    }

    //必須 call 的 function
    public void setPlayGatewayInformation(String gatewayId, String gatewayAdmin, String gatewayVideoPW, boolean isAdmin) throws RuntimeException {
        // Rejects IDs shorter than 9 characters, and startPlay rejects longer ones, so a
        // successful start needs exactly 9. The stop requests are sent only when the length is
        // exactly 9. A null gatewayId throws NullPointerException here.
        if (gatewayId.length() < 9)
            throw new RuntimeException("gatewayId must be 9 digit numbers...");

        this.gatewayId = gatewayId;
        this.gatewayAdmin = gatewayAdmin;
        this.gatewayVideoPW = gatewayVideoPW;
        this.isAdmin = isAdmin;
    }

    //必須 call 的 function
    public void setPlaybackType(PlayType playType) {
        this.playType = playType;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setLockDoubleClick(boolean lockDoubleClick) {
        this.lockDoubleClick = lockDoubleClick;
        // Pushed to the player only while it is playing; otherwise the stored value is applied in
        // onDrawStart.
        if (livePlayer != null) {
            if (isPlayingVideo) {
                Log.d(TAG, "setLockDoubleClick: " + lockDoubleClick);
                if (lockDoubleClick) {
                    livePlayer.lockDoubleClick();
                } else {
                    livePlayer.unlockDoubleClick();
                }
            }
        }
    }

    //為了聽 GestureDetector 事件用
    public void setGestureListener(SimpleOnGestureListener simpleOnGestureListener) {
        // Stores the listener for taps forwarded from the player, and also hands it straight to
        // the fisheye and OpenGL views.
        this.gestureListener = simpleOnGestureListener;
        // Fisheye!!!
        fisheyeRenderView.setListener(simpleOnGestureListener);
        openGLView.setListener(simpleOnGestureListener);
    }

    public void setStartPlayListener(StartPlayListener startPlayListener) {
        this.startPlayListener = startPlayListener;
    }

    public void setFileFinishListener(FileFinishListener fileFinishListener) {
        this.fileFinishListener = fileFinishListener;
    }

    public void setFinishStopListener(FinishStopListener playFinishListener) {
        this.finishStopListener = playFinishListener;
    }

    public void setDisconnectListener(DisconnectListener disconnectListener) {
        this.disconnectListener = disconnectListener;
    }

    public void setSeekBarProgressUpdateListener(OnSeekBarProgressUpdateListener seekBarProgressUpdateListener) {
        this.seekBarProgressUpdateListener = seekBarProgressUpdateListener;
    }

    public void setDoNotBlackWhenFileFinish(boolean doNotBlackWhenFileFinish) {
        this.doNotBlackWhenFileFinish = doNotBlackWhenFileFinish;
    }

    public void setDownloadFinishListener(DownloadFinishListener downloadFinishListener) {
        this.downloadFinishListener = downloadFinishListener;
    }

    public void setPlaybackFileEndListener(PlaybackFileEndListener playbackFileEndListener) {
        this.playbackFileEndListener = playbackFileEndListener;
    }

    public void setFastforwardStatusListener(FastForwardStatusListener fastforwardStatusListener) {
        this.fastforwardStatusListener = fastforwardStatusListener;
    }

    public void setStopforLeaveListener(StopForLeaveListener stopforLeaveListener) {
        this.stopforLeaveListener = stopforLeaveListener;
    }

    public void setCodecNotMatchListener(CodecNotMatchListener codecNotMatchListener) {
        this.codecNotMatchListener = codecNotMatchListener;
    }

    public void setCodecInitErrorListener(InitCodecErrorListener initCodecErrorListener) {
        this.initCodecErrorListener = initCodecErrorListener;
    }

    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }

    public boolean isStartReceivedData() {
        return startReceivedData;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void resetVideoView() {
        if (livePlayer != null && isPlayingVideo) {
            livePlayer.resetFrameWhenDeviceRotated();
        } else {
            LogUtils.e(TAG, "resetVideoView: player is not ready or is not playing video.");
        }
    }

    public void changeViewScale(boolean isOriginalScale) {
        this.isOriginalScale = isOriginalScale;
        // The scale flag is stored, but it is passed on only to a player that is already playing.
        if (livePlayer != null) {
            if (isPlayingVideo) {
                livePlayer.changeViewScale(isOriginalScale);
            }
        }
    }

    public void seekTo(float percent, Long duration) {
        // Passes the fraction and duration unchanged to the player; when nothing is playing, the
        // call only logs an error.
        if (isPlayingVideo && livePlayer != null) {
            livePlayer.remoteSeekTo(percent, duration);
        } else {
            LogUtils.e(TAG, "seekTo: player is not ready or is not playing video.");
        }
    }

    public void setLastedFileNeedPause() {
        if (livePlayer != null) {
            livePlayer.setLastedFileNeedPause();
        }
    }

    public void changeViewMode(int viewMode) {
        // Always goes to the fisheye view, whichever render mode is active.
        fisheyeRenderView.changeViewMode(viewMode);
    }

    //必須 call function
    public void startPlay() throws RuntimeException {
        // A second startPlay while playing is ignored rather than restarted, so a stop must come
        // first.
        if (isPlayingVideo) {
            LogUtils.e(TAG, "startPlay: video is playing, need call disconnect first...");
            return;
        }

        //reset
        lockDoubleClick = false;
        // Cleared so that onDrawStart repeats its first-frame work for this start.
        startReceivedData = false;

        // Checked here because setPlayGatewayInformation may never have been called, which leaves
        // the empty default.
        if (gatewayId.equals("")) {
            throw new RuntimeException("gatewayId cannot be null.");
        } else if (gatewayId.length() > 9) {
            throw new RuntimeException("gatewayId must be 9 numbers.");
        }

        // Makes sure a per-gateway folder exists in the app files directory; the result of mkdir
        // is not checked.
        File appDataGatewayDir = getContext().getFileStreamPath(gatewayId);
        if (!appDataGatewayDir.exists()) {
            appDataGatewayDir.mkdir();
        }

        // Fisheye!!!
        if (playFishEyeMode) {
            openGLView.setVisibility(View.GONE);
            livePlayer = new SVideoPlayer2(this.getContext(), fisheyeRenderView, false);

            String viewConfig = "";
            File file = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + gatewayId + "_" + playType.toString().toLowerCase() + ".cfg");

            try (FileInputStream inputStream = new FileInputStream(file)) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                String line;
                // Each line read gets a trailing '\n', and the joined text goes to setViewsConfig.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                }
                viewConfig = stringBuilder.toString();

                fisheyeRenderView.setViewsConfig(viewConfig); // 由 outside 決定 view mode
            } catch (Exception e) {
                e.printStackTrace();
            }

            openGLView.setVisibility(View.GONE);
        } else if (playOpenGLMode) {
            // OpenGL
            fisheyeRenderView.setVisibility(View.GONE);
            livePlayer = new SVideoPlayer2(this.getContext(), openGLView, true);
            // Posted to the main looper with a 100 ms delay, so the mosaic level is set after
            // startPlay has returned and the player is built.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                openGLView.setMosaicLevel(AppUtils.getMosaicLevel(getContext(), gatewayId));
            }, 100);
        } else {
            // Normal!!!
            fisheyeRenderView.setVisibility(View.GONE);
            openGLView.setVisibility(View.GONE);
            livePlayer = new SVideoPlayer2(this.getContext(), textureView, false);
        }

        // Configuration happens before registration. If register fails it throws, and
        // isPlayingVideo stays false, so a later startPlay is not blocked by the playing guard.
        livePlayer.enablePlaybackSeekBar();
        if (playFishEyeMode) {
            livePlayer.setOSDMode();
        }
        livePlayer.setIsPlayRemotePlayback();
        if (!VideoCenter.getInstance().register(livePlayer)) {
            throw new RuntimeException("your channel: " + playChannel + " has been used, please check the channel!!!");
        }

        // Set before the request is sent, so pause, seek and snapshot already act while the stream
        // is still connecting.
        isPlayingVideo = true;
        livePlayer.setSimpleOnGestureListener(this); //把手勢事件轉呼到 gestureListener
        livePlayer.setRemotePlaybackSeekbarUpdateListrner(this); // 更新 player 的進度
        // Time-lapse playback skips both setPlaybackMode and setIsFastForwardMode.
        if (playType.ordinal() != PlayType.TIME_LAPSE.ordinal()) {
            livePlayer.setPlaybackMode(PlaybackMode.FAST_FORWARD);
            livePlayer.setIsFastForwardMode(fastForwardValue != 0);
        }

        // The title is the recording start from parseRecordingTimeForTitle; for example, playTime
        // 3661 gives the time 01:01:01 in GMT.
        livePlayer.setDownloadFinishedListener(() -> {
            if (downloadFinishListener != null) {
                downloadFinishListener.onDownloadFinished(parseRecordingTimeForTitle(playTime));
            }
        });

        livePlayer.setOnPlayToFileEndListener(() -> {
            if (playbackFileEndListener != null) {
                playbackFileEndListener.onPlayToEnd();
            }
        });

        // A failed SQLite write reaches the file-end listener as onDiskFull, with the player's
        // code.
        livePlayer.setOnWriteSQLiteFailListener(code -> {
            if (playbackFileEndListener != null) {
                playbackFileEndListener.onDiskFull(code);
            }
        });

        livePlayer.setOnCodecNotMatchListener((playVideoWidth, playVideoHeight) -> {
            if (codecNotMatchListener != null) {
                codecNotMatchListener.onCodecNotMatch(playVideoWidth, playVideoHeight);
            }
        });

        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onInitCodecError() {
                Log.d(TAG, "www onInitCodecError: called...");
                if (initCodecErrorListener != null) {
                    initCodecErrorListener.onCodecInitError();
                }
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onDrawStart() {
                Log.d(TAG, "onDrawStart: called..." + lockDoubleClick);
                // Only the first drawn frame after startPlay does this work; later frames only
                // log.
                if (!startReceivedData) {
                    startReceivedData = true;
                    //check doubleclick
                    if (lockDoubleClick) {
                        livePlayer.lockDoubleClick();
                    } else {
                        livePlayer.unlockDoubleClick();
                    }

                    // Posted so the frame reset runs after this callback. livePlayer is checked
                    // again because a stop may have cleared it in between.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        //reset view mode
                        if (livePlayer != null) {
                            livePlayer.resetFrameWhenDeviceRotated();
                        }
                    });

                    if (startPlayListener != null) {
                        startPlayListener.onStartPlay();
                    }
                }
            }

            @Override
            public void onFileFinish() {
                // Forwarded only while playing. stopForPlayNextFile clears isPlayingVideo before
                // it sends its stop packet, so the finish of the outgoing file is not reported.
                if (fileFinishListener != null && isPlayingVideo) {
                    fileFinishListener.onFileFinish();
                }
            }

            @Override
            public void onWaitData() {
            }
        });

        // Sent asynchronously, so startPlay returns before the packet goes out.
        sendPlaybackRequest();
    }

    // 等待 native 端就緒後, 傳送 playback start request 到本機 port 6037
    public void sendPlaybackRequest() {
        // Runs on an io thread and waits in three stages for the native side: the thread started,
        // no close pending, and the earlier playback released. It then sends one start packet. An
        // InterruptedException during any sleep ends the work without sending, and a destroyed
        // view ends the waits and emits an error instead.
        mCompositeDisposable.add(Observable.<Object>create(emitter -> {
            // Polls every 100 ms until the native thread status becomes nonzero.
            while (NativeGSSc.native_get_thread_status() == 0 && !Thread.interrupted()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                if (isDestory) {
                    break;
                }
            }

            // Then waits in 200 ms steps while the native manager still reports a close in
            // progress.
            while (GSScNativeManager.getInstance().isWaitClose() && !Thread.interrupted()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                if (isDestory) {
                    break;
                }
            }

            // Then waits while the shared status is still PLAYING from an earlier request.
            while (remotePlaybackGetter.nativeClearStatus == RemotePlaybackGetter.NATIVE_CLEAN_STATUS.PLAYING && !Thread.interrupted()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (isDestory) {
                    break;
                }
            }

            // Checked again because each loop breaks out early once isDestory is set; a destroyed
            // view sends nothing.
            if (!isDestory) {
                // Starts the native callback again before every request, as initPlayerLayout does
                // at construction.
                NativeGSSc.native_start_callback();

                try (DatagramSocket clientSocket = new DatagramSocket()) {
                    // The packet carries the gateway credentials, the file name from
                    // parseRecordingTime and the ordinal of the play type. The socket closes at
                    // the end of the try block.
                    byte[] sendData = PlaybackRequestDataFactory.generatePlaybackStartRequest(gatewayId, gatewayAdmin, gatewayVideoPW, isAdmin, parseRecordingTime(playTime), playType.ordinal());
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                    clientSocket.send(sendPacket);
                }

                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("view is destroy"));
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(60, TimeUnit.SECONDS)
                .subscribe(o -> {
                }, e -> {
                    // Errors, including the destroyed-view error and the 60-second timeout, are
                    // only logged; no listener is told.
                    LogUtils.e(TAG, "sendPlaybackRequest error:" + e.toString());
                }, () -> {
                    // Set to PLAYING only while the view is alive. Later requests from any player
                    // then wait in the third loop until the status changes.
                    if (!isDestory) {
                        remotePlaybackGetter.nativeClearStatus = RemotePlaybackGetter.NATIVE_CLEAN_STATUS.PLAYING;
                    }
                    LogUtils.i(TAG, "sendPlaybackRequest: onComplete...");
                }));
    }

    /**
     * Ends the current file's stream without tearing anything down here. The native close flags
     * are set at once and the stop packet goes out from an io thread. The player is released when
     * the 0x53 stop reply arrives and finds stopForPlayNextFile set. No packet is sent and nothing
     * is released unless gatewayId is exactly 9 characters.
     */
    public void stopForPlayNextFile() {
        // The native close flags are set on the calling thread, before any packet leaves.
        NativeGSSc.native_set_close_op_to_GSSc(1);
        NativeGSSc.native_set_local_finish_status(1);

        Observable.create(emitter -> {

            if (!gatewayId.equals("") && gatewayId.length() == 9) {
                DatagramSocket clientSocket = new DatagramSocket();
                byte[] sendData = PlaybackRequestDataFactory.stopPlaybackConnection(gatewayId, gatewayVideoPW, parseRecordingTime(playTime));
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);

                // Set on the io thread just before sending, so the stop reply finds them;
                // onFileFinish is no longer forwarded from then on.
                isPlayingVideo = false;
                stopForPlayNextFile = true;
                clientSocket.send(sendPacket);
                clientSocket.close();
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, e -> {
                }, () -> {
                });
    }

    /**
     * Stops in two phases. On an io thread it resets a nonzero fast-forward speed on the remote
     * side, then sends the stop-connection packet. On the main thread it then saves the fisheye
     * layout, releases the player and the native state, hides the surface and notifies
     * finishStopListener. The main-thread phase runs even when gatewayId is invalid and no packet
     * was sent.
     */
    public void stopPlay() {
        NativeGSSc.native_set_close_op_to_GSSc(1);
        NativeGSSc.native_set_local_finish_status(1);

        Observable.create(emitter -> {

            if (!gatewayId.equals("") && gatewayId.length() == 9) {
                DatagramSocket clientSocket = new DatagramSocket();

                byte[] sendData = PlaybackRequestDataFactory.generatePlaybackFastForwardRequest(gatewayId, gatewayAdmin, gatewayVideoPW, parseRecordingTime(playTime), isAdmin, 0);
                DatagramPacket sendPacket;
                // The speed-reset packet is always built but sent only while a fast-forward speed
                // is active, and always before the stop packet on the same socket.
                if (fastForwardValue != 0) {
                    sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                    clientSocket.send(sendPacket);
                }

                sendData = PlaybackRequestDataFactory.stopPlaybackConnection(gatewayId, gatewayVideoPW, parseRecordingTime(playTime));
                sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                clientSocket.send(sendPacket);
                clientSocket.close();
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io()) // 在 io 調度器中執行下面的訂閱操作
                .observeOn(AndroidSchedulers.mainThread()) // 當上面的操作完成後，在 UI 線程上執行接下來的操作
                .subscribe(o -> {
                }, e -> {
                }, () -> {
                    // Writes the fisheye layout back to the file that startPlay reads, so the next
                    // fisheye start for this gateway and play type restores it.
                    if (playFishEyeMode) {
                        File file = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + gatewayId + "_" + playType.toString().toLowerCase() + ".cfg");
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            outputStream.write(fisheyeRenderView.getViewsConfig().getBytes());
                        } catch (IOException e) {
                            Log.e(TAG, "stopPlay: write file error, " + e);
                        }
                    }

                    // The null check makes a repeated stop skip the player release, for example a
                    // detach after a disconnect has already stopped playback.
                    if (livePlayer != null) {
                        livePlayer.stop(); //要在 unregister() 前 call
                        VideoCenter.getInstance().unregister(livePlayer);
                        livePlayer = null;
                    }

                    remotePlaybackGetter.doNativeEnd();

                    // INVISIBLE rather than GONE keeps the surface's place in the layout; the next
                    // 0x51 reply makes it VISIBLE again.
                    if (!isDestory && !doNotBlackWhenFileFinish) {
                        textureView.setVisibility(View.INVISIBLE); //透明
                    }

                    isPlayingVideo = false;
                    // Zeroed so the next start and stop assume normal speed.
                    fastForwardValue = 0;
                    if (finishStopListener != null) {
                        finishStopListener.onFinishStop();
                    }

                    LogUtils.i(TAG, "stopPlay complete!!!");
                });
    }

    /**
     * Stops playback before leaving, in one or two rounds. With fastForwardValue 0 it sends the
     * stop packet, tears down in onComplete and posts onLeave. With a nonzero value, for example
     * 4, the first round sends a speed-0 request instead, and onComplete sees 4 and does nothing.
     * The 0xEA reply then zeroes the value and calls this method again, which now sends the stop
     * packet and tears down.
     */
    public void stopPlayforLeave() {
        NativeGSSc.native_set_close_op_to_GSSc(1);
        NativeGSSc.native_set_local_finish_status(1);

        Observable.create(emitter -> {

            if (!gatewayId.equals("") && gatewayId.length() == 9) {
                DatagramSocket clientSocket = new DatagramSocket();

                byte[] sendData = PlaybackRequestDataFactory.stopPlaybackConnection(gatewayId, gatewayVideoPW, parseRecordingTime(playTime));
                DatagramPacket sendPacket;
                if (fastForwardValue != 0) {
                    sendData = PlaybackRequestDataFactory.generatePlaybackFastForwardRequest(gatewayId, gatewayAdmin, gatewayVideoPW, parseRecordingTime(playTime), isAdmin, 0);
                }
                sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                // Set before sending so that the 0xEA reply handler can find it.
                stopPlayforLeave = true;
                clientSocket.send(sendPacket);

                clientSocket.close();
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io()) // 在 io 调度器中执行下面的订阅操作
                .observeOn(AndroidSchedulers.mainThread()) // 当上面的操作完成后，在 UI 线程上执行接下来的操作
                .subscribe(o -> {
                }, e -> {
                }, () -> {
                    // Teardown waits for speed 0. The flag is cleared here so that a later
                    // fast-forward reply does not start the sequence again.
                    if (stopPlayforLeave) {
                        if (fastForwardValue == 0) {
                            stopPlayforLeave = false;

                            if (livePlayer != null) {
                                livePlayer.stop(); //要在 unregister() 前 call
                                VideoCenter.getInstance().unregister(livePlayer);
                                livePlayer = null;
                            }

                            remotePlaybackGetter.doNativeEnd();

                            if (!isDestory && !doNotBlackWhenFileFinish) {
                                textureView.setVisibility(View.INVISIBLE); //透明
                            }

                            isPlayingVideo = false;
                            fastForwardValue = 0;
                            LogUtils.i(TAG, "stopPlayforLeave stopPlay complete!!!");

                            // Posted so that onLeave runs after this completion callback has
                            // finished.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (stopforLeaveListener != null) {
                                    stopforLeaveListener.onLeave();
                                }
                            });
                        }
                    }
                });
    }

    //必須 call function
    public void pausePlay() {
        if (isPlayingVideo && livePlayer != null) {
            livePlayer.pause();
        } else {
            LogUtils.e(TAG, "pausePlay: video is not playing, need call startPlay() first...");
        }
    }

    public void resumePlay() {
        if (isPlayingVideo && livePlayer != null) {
            livePlayer.resume();
        } else {
            LogUtils.e(TAG, "resumePlay: video is not playing, need call startPlay() first...");
        }
    }

    //20180403/174932.crf
    private String parseRecordingTime(long playTime) {
        // Builds the recording file name sent in requests. playTime seconds become milliseconds
        // and are formatted in GMT as yyyyMMdd/HHmmss, with .crf added. For example, playTime 3661
        // gives the time part 010101 on the epoch day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd/HHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(playTime * 1000);
        String dateStr = formatter.format(date);
        return dateStr + ".crf";
    }

    private String parseRecordingTimeForTitle(long playTime) {
        // Same GMT conversion in the readable yyyy-MM-dd HH:mm:ss form, used as the download
        // title; playTime 3661 gives the time 01:01:01.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(playTime * 1000);
        return formatter.format(date);
    }

    public Long getStartPts() {
        // Both PTS getters return 0 rather than null when nothing is playing.
        if (isPlayingVideo && livePlayer != null) {
            return livePlayer.getStartPts();
        }
        return 0L;
    }

    public Long getEndPts() {
        if (isPlayingVideo && livePlayer != null) {
            return livePlayer.getEndPts();
        }
        return 0L;
    }

    public Long getWriteAndReadIndexRange() {
        // Unlike the PTS getters, these need only a player object and not the playing flag, so
        // they still answer between a stop packet and the release of the player.
        if (livePlayer != null) {
            return livePlayer.getWriteAndReadIndexRange();
        }
        return 0L;
    }

    public long getMediaCodecTimeMs() {
        if (livePlayer != null) {
            return livePlayer.getMediaCodecTimeMs();
        }
        return 0;
    }

    public int getCurrentViewMode() {
        // View mode and global-view calls always go to the fisheye view, even while another
        // surface is in use.
        return fisheyeRenderView.getViewMode();
    }

    public void setShowGlobalView(boolean value) {
        fisheyeRenderView.setShowGlobalView(value);
    }

    public boolean isShowGlobalView() {
        return fisheyeRenderView.isShowGlobalView();
    }

    /**
     * Delay for the onDone posts after a fast-forward reply. Even 0 defers the call to a later
     * main-thread message.
     */
    private final int DELAY_TIME = 0;

    /**
     * Context for a pending fast-forward request. These plain fields are written before the
     * volatile flag and read after it in the reply handler, so the handler sees the values of the
     * request whose flag it observed.
     */
    int gobleValue;
    /**
     * Set by sendFastForward and sendLastFastForward, and cleared by the 0xEA reply that applies
     * gobleValue.
     */
    volatile boolean sendLastFastForward = false;

    boolean gobleGotoLast;
    /**
     * Set by resetFastForwardToNormal, and cleared by the 0xEA reply that returns the player to
     * normal speed.
     */
    volatile boolean resetFastForwardToNormal = false;

    boolean gobleNeedPause;

    public void sendFastForward(int value) {
        // Each call sends from a new thread. The pending flags are set just before the packet is
        // sent; player state and fastForwardValue change when the 0xEA reply arrives. This variant
        // names the current recording file and always asks for the key-frame jump on a speed
        // change.
        new Thread(() -> {
            try (DatagramSocket clientSocket = new DatagramSocket()) {
                byte[] sendData = PlaybackRequestDataFactory.generatePlaybackFastForwardRequest(gatewayId, gatewayAdmin, gatewayVideoPW, parseRecordingTime(playTime), isAdmin, value);
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);

                // Example: with fastForwardValue 0, sendFastForward(4) makes the reply enable
                // fast-forward mode, jump because 0 differs from 4, and store 4. A second
                // sendFastForward(4) enables the mode again but does not jump.
                gobleValue = value;
                gobleGotoLast = true;
                sendLastFastForward = true;
                clientSocket.send(sendPacket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Same flow as sendFastForward, but it sends an empty file name and lets the caller decide
     * whether a speed change jumps to the last key frame.
     */
    public void sendLastFastForward(int value, boolean gotoLast) {
        new Thread(() -> {
            try (DatagramSocket clientSocket = new DatagramSocket()) {
                byte[] sendData = PlaybackRequestDataFactory.generatePlaybackFastForwardRequest(gatewayId, gatewayAdmin, gatewayVideoPW, "", isAdmin, value);
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);

                gobleValue = value;
                gobleGotoLast = gotoLast;
                sendLastFastForward = true;
                clientSocket.send(sendPacket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void fastForwardIsPlayLastFile() {
        if (livePlayer != null) {
            livePlayer.needShowFileFinish();
        }
    }

    /**
     * Asks the remote side for speed 0 and turns off the local fast-forward mode right after
     * sending, without waiting for the reply. The 0xEA reply then seeks, restores the volume and
     * pauses if asked.
     */
    public void resetFastForwardToNormal(boolean needPause) {
        new Thread(() -> {
            try (DatagramSocket clientSocket = new DatagramSocket()) {
                byte[] sendData = PlaybackRequestDataFactory.generatePlaybackFastForwardRequest(gatewayId, gatewayAdmin, gatewayVideoPW, "", isAdmin, 0);
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                gobleNeedPause = needPause;
                resetFastForwardToNormal = true;
                clientSocket.send(sendPacket);

                // livePlayer is copied to a local because a stop on the main thread may null it;
                // the copy keeps the null check and the call on the same object.
                SVideoPlayer2 player = livePlayer;
                if (player != null) {
                    player.setIsFastForwardMode(false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void setAudioValue(float volumeRatio) {
        if (livePlayer != null) {
            livePlayer.setAudioVolume(volumeRatio);
        }
    }

    public interface StartPlayListener {
        void onStartPlay(); //當 this video player 第一次開始繪製畫面時呼叫
    }

    public interface FileFinishListener {
        void onFileFinish();
    }

    public interface FinishStopListener {
        void onFinishStop(); //當 this.stopPlay() called 後呼叫
    }

    public interface DisconnectListener {
        void onDisconnect(); //當 收到 real socket disconnect 時呼叫
    }

    public interface OnSeekBarProgressUpdateListener {
        void onPlayTime(long durationMs, long playDurationMs);
    }

    /**
     * title is the recording start formatted as yyyy-MM-dd HH:mm:ss in GMT.
     */
    public interface DownloadFinishListener {
        void onDownloadFinished(String title);
    }

    /**
     * onPlayToEnd comes from the player's file-end callback, and onDiskFull from its SQLite write
     * failure, with the failure code.
     */
    public interface PlaybackFileEndListener {
        void onPlayToEnd();

        void onDiskFull(int code);
    }

    /**
     * Called on the main thread after each 0xEA reply that settles a pending sendFastForward,
     * sendLastFastForward or resetFastForwardToNormal request.
     */
    public interface FastForwardStatusListener {
        void onDone();
    }

    /**
     * Called on the main thread after stopPlayforLeave has finished its teardown.
     */
    public interface StopForLeaveListener {
        void onLeave();
    }

    public void snapshot(String path) {
        // Passes the path straight to the player; ignored unless playing.
        if (livePlayer != null && isPlayingVideo) {
            livePlayer.takePhoto(path);
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
    }

    public interface CodecNotMatchListener {
        void onCodecNotMatch(int width, int height);
    }

    public interface InitCodecErrorListener {
        void onCodecInitError();
    }

    /***********************************************************************************************
     * 再按照 View 的生命週期做一次清理
     */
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
        isDestory = true; //自己這個物件目前是 Destory 了, 不能在接觸 UI 的 function 了

        // Because isDestory is already set, this stop skips hiding the views, and a late 0x51
        // reply no longer makes them visible.
        stopPlay();
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        mCompositeDisposable.clear(); //讓以 mCompositeDisposable 管理的 Observable can stop run...
        // Removes the temporary database and its journal from external storage; the results of
        // delete are ignored.
        new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
        new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /***********************************************************************************************
     * SVideoPlayer.SimpleOnGestureListener methods, 用來 bypass gestureListener 指接指到 SVideoPlayer
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        // Forwards taps with this layout as the view, so listeners see the wrapper rather than the
        // inner surface.
        if (gestureListener != null) {
            gestureListener.onViewTap(this, x, y);
        }
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        // Returns false when no listener is set, which leaves the event unhandled.
        if (gestureListener != null) {
            return gestureListener.onDoubleTap(this, event);
        }

        return false;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * The last progress pair forwarded, kept to drop repeated updates.
     */
    private long playPts, durationPts;

    @Override
    public void onPlayTime(long playDurationMs, long durationMs) {
        if (durationMs <= 0) {
            LogUtils.e(TAG, "playDurationMs <= 0 so filter it");
            return;
        }
        if (this.playPts != playDurationMs || this.durationPts != durationMs) {
            this.playPts = playDurationMs;
            this.durationPts = durationMs;
            if (seekBarProgressUpdateListener != null) {
                seekBarProgressUpdateListener.onPlayTime(playDurationMs, durationMs);
            }
        }
    }

    /***********************************************************************************************
     * LiveUpdateListener methods
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        // Handles each device update by message type. View changes and stops are posted to the
        // main looper, while the 0x53 and 0xEA branches act on the player in the calling thread.
        CameraFailReasonParseData parseData = new CameraFailReasonParseData(data);
        switch (parseData.messageType) {
            case 0x51://GSS_MSG_PLAYBACK_START_REP
                // Only replies for playChannel count. The surface is made visible whatever the
                // result, and a nonzero fail reason then stops playback.
                if (parseData.channel == playChannel) {
                    int parse_status = parseFailReason(parseData);
                    Log.d("DevTest", "SVRemote GSS_MSG_PLAYBACK_START_REP parse_status === " + parse_status);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!isDestory) {
                            textureView.setVisibility(View.VISIBLE); //可見
                        }
                    });

                    // Example: responseCode 0 gives status 0 and playback continues; responseCode
                    // 1 with failReason 5 gives 5, and stopPlay runs.
                    if (parse_status != 0) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            stopPlay();
                        });
                    }
                }
                break;
            case 0x53://GSS_MSG_PLAYBACK_STOP_REP
                Log.e("SVRemotePlaybackPlayer", "GSS_MSG_PLAYBACK_STOP_REP");
                // Acts only for a stop that stopForPlayNextFile requested; stopPlay and
                // stopPlayforLeave do their own teardown, so their stop replies change nothing
                // here.
                if (stopForPlayNextFile) {
                    stopForPlayNextFile = false;
                    if (livePlayer != null) {
                        livePlayer.stop(); //要在 unregister() 前 call
                        VideoCenter.getInstance().unregister(livePlayer);
                        livePlayer = null;
                    }

                    remotePlaybackGetter.doNativeEnd();

                    if (!isDestory && !doNotBlackWhenFileFinish) {
                        textureView.setVisibility(View.INVISIBLE); //透明
                    }

                    LogUtils.i(TAG, "stopForPlayNextFile stopPlay complete!!!");

                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (finishStopListener != null) {
                            finishStopListener.onFinishStop();
                        }
                    });
                }
                break;
            case 0x54://check the channel number
                if (parseData.channel == playChannel) {
                    int channelNumber = parseData.channel;
                }
                break;
            case 0xEA://GSS_MSG_FAST_FORWARD_REP
                Log.e("SVRemotePlaybackPlayer", "GSS_MSG_FAST_FORWARD_REP: " + sendLastFastForward);
                // Settles a pending sendFastForward or sendLastFastForward request.
                if (sendLastFastForward) {
                    sendLastFastForward = false;

                    // Player changes apply only to a live, playing player, but fastForwardValue is
                    // stored in every case, so later stops know the remote speed.
                    if (livePlayer != null && isPlayingVideo && !isDestory) {
                        livePlayer.setIsFastForwardMode(gobleValue != 0);
                        if (gobleGotoLast) {
                            // Jumps only when the confirmed speed differs from the previous one.
                            // The comparison runs before fastForwardValue is overwritten below.
                            if (fastForwardValue != gobleValue) {
                                livePlayer.seekToLastKeyFrame(false);
                            }
                        }
                        if (gobleValue == 0) {
                            // Returning to speed 0 restores full audio volume.
                            livePlayer.setAudioVolume(1f);
                        }
                    }

                    fastForwardValue = gobleValue;

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (fastforwardStatusListener != null)
                            fastforwardStatusListener.onDone();
                    }, DELAY_TIME);
                }
                // Checked independently of the flag above, so one reply settles both kinds of
                // pending request when both are set.
                if (resetFastForwardToNormal) {
                    resetFastForwardToNormal = false;

                    if (livePlayer != null && isPlayingVideo && !isDestory) {
                        // The key-frame jump happens only when leaving a nonzero speed;
                        // gobleNeedPause is passed along and then used to pause.
                        if (fastForwardValue != 0) {
                            livePlayer.seekToLastKeyFrame(gobleNeedPause);
                        }

                        livePlayer.setIsFastForwardMode(false);
                        livePlayer.setAudioVolume(1f);

                        if (gobleNeedPause)
                            livePlayer.pause();
                    }

                    fastForwardValue = 0;

                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                    {
                        if (fastforwardStatusListener != null)
                            fastforwardStatusListener.onDone();
                    }, DELAY_TIME);
                }
                // Second round of stopPlayforLeave: the speed is now 0, so calling it again sends
                // the stop packet and tears down when it completes.
                if (stopPlayforLeave) {
                    stopPlayforLeave = false;

                    fastForwardValue = 0;

                    stopPlayforLeave();
                }
                break;
            case 0xF2://GSS_MSG_DISCONNECT_REQ
                // A disconnect for this channel first notifies the listener, then stops playback,
                // both on the main thread.
                if (parseData.channel == playChannel) {
                    int channelNumber = parseData.channel;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        LogUtils.d(TAG, "disconnect channel:" + channelNumber);
                        if (disconnectListener != null) {
                            disconnectListener.onDisconnect();
                        }

                        stopPlay();
                    });
                }
                break;
        }
    }

    /**
     * Pending flags for the two stop sequences that finish in the reply handler. They are volatile
     * because io threads set them and the reply and completion handlers read them.
     */
    volatile boolean stopPlayforLeave, stopForPlayNextFile;

    /**
     * Returns 0 whenever responseCode is 0; otherwise it returns the fail reason as reported,
     * which can itself be 0.
     */
    private int parseFailReason(CameraFailReasonParseData parse) {
        int responseCode = parse.responseCode;
        int failReason = parse.failReason;
        return responseCode == 0 ? 0 : failReason;
    }

    /**
     * Maps a signed byte to 0..255 by adding its high bit and its low seven bits: byte -1 gives
     * 128 + 127 = 255, and byte 5 gives 0 + 5 = 5.
     */
    private int toUnsigned(byte b) {
        return (b & 128) + (b & 127);
    }
}
