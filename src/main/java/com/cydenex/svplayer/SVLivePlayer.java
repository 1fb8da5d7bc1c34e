/*
 * Shows a live camera stream for one playback channel and drives its setup, teardown and camera
 * commands over UDP to a local service on port 6037. The caller first sets the gateway id,
 * channel, render mode and listeners, then calls startPlay. startPlay builds an SVideoPlayer2 on
 * one of three render views and registers it with VideoCenter. A StartPlayTask then waits for the
 * native layer, sends the setup request and turns the reply into success or a failure message.
 * Player callbacks and ZwaveDeviceUpdateListener status messages arrive off the main thread, so UI
 * and listener work is posted to the main looper. stopPlay, a RECONNECT status and taps on the
 * status text release the player, and isDestory makes later callbacks skip UI work once the view
 * is detached.
 */
package com.cydenex.svplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.fisheye.HalfSphereView;
import com.cydenex.svplayer.opengl.OpenGLView;
import com.cydenex.svplayer.softplayer.GLTextureView;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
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
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * zwave view
 * 
 */
public class SVLivePlayer extends RelativeLayout implements SVideoPlayer2.SimpleOnGestureListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	/********
	 *  interface
	 *  ******/
    
    public interface OnStateChangeListener {
    	/**
    	 * Each callback is posted to the main thread from the matching SVideoPlayer2 callback and
    	 * receives the play channel's ordinal; none is invoked after the view has been detached.
    	 */
    	void onDrawStart(int vipChannel);
    	void onFileFinish(int vipChannel);
    	void onWaitData(int vipChannel);
    	void onTimeout(int vipChannel);
    	void onInitCodecError(int vipChannel);
    	/**
    	 * Called from stopPlay's main-thread teardown after the player is released and
    	 * isPlayingVideo is cleared, unless the view is detached.
    	 */
    	void onStopFinish(int vipChannel);
    }

	/**
	 * Channel arguments are always the ordinal of the current playChannel. onTimeOut is raised
	 * both when the setup reply times out and when the setup socket fails with another
	 * IOException.
	 */
	public interface ConnectionEventListener {
    	void onVideoDisconnect(int channel);
		void onTimeOut(int channel);
		void onConnectSuccess(int channel);
		void onConnectFail(int channel, CameraFailReasonParseData failReasonParseData);
		/**
		 * Raised when a TWO_WAY_STATUS message for this channel carries the audio command value
		 * 255.
		 */
		void onMicUsingListener();
		/**
		 * The battery values are read from single signed bytes, so each lies in -128..127;
		 * battery_charging stays -1 until a charging tag arrives.
		 */
		void onBatteryUpdate(int channel,int battery_percent,int battery_charging);
		/**
		 * support_temperature becomes true on the first temperature status message;
		 * current_temperature starts at 200 and temperature_type at -1 until their tags arrive.
		 */
		void onTemperatureUpdate(int channel,boolean support_temperature,int current_temperature,int temperature_type, int temperature_alarm);
	}
    
    /********
	 *  variable
	 *  ******/
    private final String TAG = "SVPlayer";
	/**
	 * Stays 0 until a settings reply is parsed; onDrawStart only requests settings while it is 0.
	 * It is written from a background thread.
	 */
	private int fpsSettings;
	
	/**
	 * Filled from the same settings reply as fpsSettings and written on the same background
	 * thread.
	 */
	private int micEnabled;
	
	// mobile / normal
	@Retention(RetentionPolicy.SOURCE)
	public @interface StreamingType {
	}
	/**
	 * Passed to the setup request and used by onDrawStart to choose which settings request to
	 * send.
	 */
	public final static int NORMAL = 0;
	public final static int MOBILE = 1;


	private ConnectionEventListener connectionEventListener;
    private OnStateChangeListener stateChangeListener;
    private LayoutInflater inflater;
    private GLTextureView textureView;						// textureView for show video image on screen.
    private HalfSphereView fisheyeRenderView;
    private OpenGLView openGLView;
    private SVideoPlayer2 livePlayer;              	// java shell of video player. for setting streamer data, controlling view area, change frame, and so on.
    private TextView liveStatusText;						// status text that will be shown if abnormal condition happen, like bad network, ap not exists...
    /**
     * Created by StartPlayTask on its worker thread. stopPlay closes it so that a blocked receive
     * ends with a SocketException, which the task treats as a quiet exit.
     */
    DatagramSocket startPlaySock;					// udp socket instance for connect to ap.

	/**
	 * When true, onFling returns before any pan/tilt packet is built.
	 */
	private boolean lockPanTilt;
    /**
     * Reset to false by each startPlay and set only from a MOTOR_CONTROL_STATUS tag 43 for this
     * channel, where value 1 means pan/tilt is allowed.
     */
    private boolean canPanTile;
	/**
	 * Set true only when a two-way audio status of 1 arrives for this channel. stopPlay and values
	 * 0 or 255 clear it and stop recording.
	 */
	private boolean start2Way;
	/**
	 * Set true as soon as startPlay begins, not when the first frame arrives. Setup failures and
	 * timeouts clear it so a later startPlay is not refused.
	 */
	private boolean isPlayingVideo;				// the state is change to false after stop video success
    private boolean isDestory;						// the state is change to true when the view is detached from window
    /**
     * Kept so that onDrawStart can apply it to a newly built player; startPlay resets it to false.
     */
    private boolean lockDoubleClick;

	/**
	 * Set only in the completion handler of the start request, so it stays false if sending that
	 * request fails.
	 */
	private boolean isLocalRecording;
    int temperature_type;
    private SimpleOnGestureListener gestureListener;
    /**
     * Empty means unset. setPlayGatewayId and startPlay together accept only ids of exactly 9
     * characters.
     */
    private String gatewayId;                              // gateway id for play video.

	/**
	 * Sent with the gateway id in the setup request built by StartPlayTask.
	 */
	private String gatewayVideoPW;
	/**
	 * The most recent setup task; stopPlay cancels it with interruption.
	 */
	StartPlayTask startPlayTask;
    /**
     * Its ordinal is put in every request and compared against the channel tag of each status
     * message. VideoCenter registration fails when another player already holds the same channel.
     */
    private PlayChannel playChannel;
    
    /**
     * Created by startPlay under the app's private files directory and named after the gateway id;
     * its path goes into the setup request.
     */
    private File dir;														// for storage path /data/data.
    /**
     * Taken from tag 40 of MOTOR_CONTROL_STATUS messages whatever channel they name.
     */
    private int modelId;														// camera type
    
    private TextView recordingTimerText;
    /**
     * A new Timer is made by each successful startLocalRecording; stopLocalRecording and detaching
     * cancel it.
     */
    private Timer recordingTimer;
    private @StreamingType int streamingType;		// mobile / normal

    private CompositeDisposable mCompositeDisposable;		// use for auto dispose the composite subscribe.

	private boolean playFishEyeMode;                 // need call setPlayFishEyeMode(). must be called before call startPlay(). default is false.
	private boolean is2WayAudio;                       // enables echo canceler / noise suppressor for 2-way audio. default is false.
	private boolean playOpenGLMode;                 // need call setPlayOpenGLMode(). must be called before call startPlay(). default is false.

    // Acoustic Echo Canceler
    private AcousticEchoCanceler mAcousticEchoCanceler;
    /**
     * Created together with the echo canceler only when is2WayAudio is set, on the recording
     * manager's audio session; create may return null when the device lacks the effect.
     */
    private NoiseSuppressor noiseSuppressor;
	/**
	 * Released on detach when non-null.
	 */
	private AutomaticGainControl agc;

	private View playerView;

	/**
	 * Kept so that each new player in startPlay gets the same volume. While is2WayAudio is set,
	 * only this flag changes.
	 */
	private boolean audioMute;

    /********
	 *  Constructor
	 *  ******/
    public SVLivePlayer(Context context) {
        // All three constructors set the same defaults and then inflate the layout, so a default
        // changed in one must be changed in each. initPlayerLayout runs last because it reads
        // is2WayAudio.
        super(context);
        mCompositeDisposable = new CompositeDisposable();
        playChannel = PlayChannel.ZERO;
        fpsSettings = 0;
        micEnabled = 0;
        support_temperature = false;
        current_temperature = 200;
		temperature_type = -1;
		temperature_alarm = 0;
		isPlayingVideo = false;
		audioMute = false;
        canPanTile = false;
		start2Way = false;
		isDestory = false;
		lockDoubleClick = false;
		lockPanTilt = false;
		isLocalRecording = false;
		gatewayId = "";
		gatewayVideoPW = "";
		modelId = -1;
		streamingType = NORMAL;
		battery_percent = 0;
		battery_charging = -1;
		playFishEyeMode = false;
		playOpenGLMode = false;
		is2WayAudio = false;
        initPlayerLayout();
    }


    /**
     * Used when the view is inflated from XML; it sets the same defaults as the other
     * constructors.
     */
    public SVLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCompositeDisposable = new CompositeDisposable();
        playChannel = PlayChannel.ZERO;
        fpsSettings = 0;
        micEnabled = 0;
        support_temperature = false;
        current_temperature = 200;
		temperature_type = -1;
		temperature_alarm = 0;
		isPlayingVideo = false;
		audioMute = false;
        canPanTile = false;
		start2Way = false;
		isDestory = false;
		lockDoubleClick = false;
		lockPanTilt = false;
		isLocalRecording = false;
		gatewayId = "";
		gatewayVideoPW = "";
		modelId = -1;
		streamingType = NORMAL;
		battery_percent = 0;
		battery_charging = -1;
		playFishEyeMode = false;
		playOpenGLMode = false;
		is2WayAudio = false;
        initPlayerLayout();
    }

    /**
     * Same defaults as the other constructors, with a default style attribute.
     */
    public SVLivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCompositeDisposable = new CompositeDisposable();
        playChannel = PlayChannel.ZERO;
        fpsSettings = 0;
        micEnabled = 0;
        support_temperature = false;
        current_temperature = 200;
		temperature_type = -1;
		temperature_alarm = 0;
		isPlayingVideo = false;
		audioMute = false;
        canPanTile = false;
		start2Way = false;
		isDestory = false;
		lockDoubleClick = false;
		lockPanTilt = false;
		isLocalRecording = false;
		gatewayId = "";
		gatewayVideoPW = "";
		modelId = -1;
		streamingType = NORMAL;
		battery_percent = 0;
		battery_charging = -1;
		playFishEyeMode = false;
		playOpenGLMode = false;
		is2WayAudio = false;
        initPlayerLayout();
    }
    
	   /********
	 	*  custom interface
	 	*  ******/

	/**
	 * 0.setting param. when you init the SVPlayer.
	 * must be called before call startPlay(). default is false.
	 */
	public void setPlayFishEyeMode() {
		// startPlay checks the fisheye flag before the OpenGL flag, so fisheye wins if both
		// setters were called. The texture view is hidden here and made visible again by
		// onDrawStart.
		playFishEyeMode = true;
		if (textureView.getVisibility() != View.GONE)
			textureView.setVisibility(View.GONE);
	}
	
	public boolean isPlayOpenGLMode() {
		return playOpenGLMode;
	}

	/**
	 * Hides with INVISIBLE rather than GONE. The tap and touch handlers read VISIBLE versus
	 * INVISIBLE to decide whether a tap forwards to the listener or restarts playback.
	 */
	public void showLiveStatusText(boolean showText) {
		if (showText) {
			liveStatusText.setVisibility(VISIBLE);
		} else {
			liveStatusText.setVisibility(INVISIBLE);
		}
		
	}
	
	/**
	 * Read by StartPlayTask when it builds the setup request and by onDrawStart, so set it before
	 * startPlay.
	 */
	public void setStreamingType(int streamingType) {
		this.streamingType = streamingType;
	}

	public int getStreamingType() {
		return streamingType;
	}

	/**
	 * must be called before call startPlay(). default is false.
	 */
	public void setPlayOpenGLMode() {
		// Only takes effect when fisheye mode is not also set, because startPlay tests fisheye
		// first.
		playOpenGLMode = true;
		if (textureView.getVisibility() != View.GONE)
			textureView.setVisibility(View.GONE);
	}
	
	/**
	 * 1.setPlayGatewayId.
	 *
	 * @param gId		gatewayVideo play id.
	 * @param gVideoPW	video password for open streamer
	 */
	public void setPlayGatewayId(String gId, String gVideoPW) throws RuntimeException{
		// Ids shorter than 9 characters throw here. Longer ids pass this check but startPlay
		// rejects them, so only exactly 9 characters let playback start. A null gId throws
		// NullPointerException.
		if(gId.length() < 9) throw new RuntimeException("gatewayId must be 9 digit numbers...");
		gatewayId = gId;
		gatewayVideoPW = gVideoPW;
	}

    /**
     * startPlay uses the value for registration and setup. Later requests and status filters read
     * the current value, so a change while playing makes them address the new channel.
     */
    public void setPlayChannel(PlayChannel vipChannel) {
		this.playChannel = vipChannel;
	}
	
	/**
	 * 1.setting param. when you init the SVPlayer.
	 *
	 * @param gestureListener for double tap / on fling. 
	 */
	public void setGestureListener(SimpleOnGestureListener gestureListener) {
		// Needs the views found by initPlayerLayout. The fisheye and OpenGL views get the listener
		// directly, and OpenGL flings are routed into this class's onFling so pan/tilt also works
		// in that mode.
		this.gestureListener = gestureListener;
		fisheyeRenderView.setListener(gestureListener);
		openGLView.setListener(gestureListener);
		openGLView.setFlingListener((e1, e2, velocityX, velocityY) -> {
			onFling(this, e1, e2, velocityX, velocityY);
		});
	}

	/**
	 * 1.setting param. when you init the SVPlayer.
	 *
	 * @param connectionEventListener for connect success / fail. default is null.
	 */
	public void setConnectionEventListener(ConnectionEventListener connectionEventListener) {
		this.connectionEventListener = connectionEventListener;
	}

    /**
     * 1.setting param. when you init the SVPlayer.
     *
     * @param stateChangeListener ... default is null.
     */
    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

	public boolean isPlayingVideo() {
		return isPlayingVideo;
	}

	public int getPlayChannel() {
		// Returns the enum's ordinal, which is the number used in every request and callback.
		return playChannel.ordinal();
    }

	public boolean isCanPanTile() {
		return canPanTile;
	}

	public boolean isStart2Way() {
		return start2Way;
	}

	public boolean isLocalRecording() {
		return isLocalRecording;
	}

	public boolean hasVideoResolution() {
		// False until playing and the player reports a resolution.
		return isPlayingVideo && livePlayer != null && livePlayer.getVideoResolution() != null;
	}

	public int getFpsSettings() {
		return fpsSettings;
	}

	public int getMicEnabled() {
		return micEnabled;
	}

	public void resetVideoView() {
        // Works only while a player exists and playback is marked active; otherwise it just logs.
        if(livePlayer != null && isPlayingVideo)
            livePlayer.resetFrameWhenDeviceRotated();
        else
            LogUtils.e(TAG, "resetVideoView: player is not ready or is not playing video.");
    }

	public void muteAudioSound(boolean mute) {
		this.audioMute = mute;
		// With two-way audio enabled the volume is left to the recording path and only the flag is
		// stored. The flag is applied to the next player built by startPlay.
		if(!is2WayAudio && livePlayer != null)
			livePlayer.setAudioVolume(mute ? 0f : 1f);
	}

    public void changeAudioTrack(boolean isLongAudio) {
		Log.e("jordan","SVLivePlayer - changeAudioTrack");
		// Has no null check, so it needs a player created by startPlay.
		livePlayer.changeAudioTrack(isLongAudio);
    }


	/** 
	 * 3.operation private camera.
	 * @param viewMode fisheye view mode
	*/
	public void changeViewMode(int viewMode) {
		// Affects only the fisheye render view, whatever mode is playing.
		fisheyeRenderView.changeViewMode(viewMode);
	}

    public void changeViewScale(boolean bigger){
        if(livePlayer != null && isPlayingVideo)
            livePlayer.changeViewScale(bigger);
    }

    public int getSpeedUpFlag(){
		// Returns -1 when there is no player or playback is not marked active.
		if(livePlayer != null && isPlayingVideo)
			return livePlayer.getSpeedUpFlag();
		else
			return -1;
	}

	public boolean getBuffEmptyFlag(){
		// Returns false when there is no player or playback is not marked active.
		if(livePlayer != null && isPlayingVideo)
			return livePlayer.getBuffEmptyFlag();
		else
			return false;
	}

	public boolean isLockPanTilt() {
		return lockPanTilt;
	}

	public void setLockPanTilt(boolean lock) {
		lockPanTilt = lock;
	}

	/** 
	 * 3.operation private camera.
	 * defult is unlock. 
	*/
	public void setLockDoubleClick(boolean lock) {
		// The flag is always stored and onDrawStart applies it to the player. Because startPlay
		// resets it to false, a lock set before startPlay is lost.
		this.lockDoubleClick = lock;
		if (null != livePlayer && isPlayingVideo) {
			Log.d(TAG, "setLockDoubleClick: " + lock);
			if (lock) {
				livePlayer.lockDoubleClick();
			}else {
				livePlayer.unlockDoubleClick();
			}
		}
	}

	/**
     * 2.startPlay.
     */
    public void startPlay() throws RuntimeException{
        // Builds and registers a new player, wires its callbacks and starts StartPlayTask. The
        // connection result arrives later through the listeners, and a call while isPlayingVideo
        // is set only logs.
        LogUtils.i(TAG, "call startPlay channel:" + playChannel.ordinal() + " GOGOGO!!!");
        if (!isPlayingVideo) {
            // With the length check in setPlayGatewayId, these two checks leave only 9-character
            // ids.
            if (gatewayId.equals("")) {
				throw new RuntimeException("gatewayId cannot be null.");
			}
			if(gatewayId.length() > 9){
				throw new RuntimeException("gatewayId must be 9 numbers.");
			}
			liveStatusText.setVisibility(VISIBLE);
			liveStatusText.setText(R.string.lvideo_connecting);
			// Set before any network work so a second startPlay during setup is refused.
			isPlayingVideo = true;
			start2Way = false;
			canPanTile = false;
			lockDoubleClick = false;

			// getFileStreamPath resolves the gateway id inside the app's private files directory;
			// mkdir creates that one level if it is missing.
			dir = getContext().getFileStreamPath(gatewayId);
			if (!dir.exists()) {
				dir.mkdir();
			}

			// A start that failed or timed out leaves its player registered on the channel, so it
			// is released before the new one takes the channel.
			if (livePlayer != null) {
				livePlayer.stop();
				VideoCenter.getInstance().unregister(livePlayer);
			}

			// Render target priority is fisheye, then OpenGL, then the texture view; the unused
			// render views are set to GONE.
			if (playFishEyeMode){
				openGLView.setVisibility(GONE);
				livePlayer = new SVideoPlayer2(getContext(), fisheyeRenderView, true);
				// Loads the view layout that stopPlay saved for this gateway. A missing or
				// unreadable file only prints a stack trace and leaves the view's defaults; every
				// line, including the last, gets a trailing newline.
				File viewConfigFile = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + gatewayId + "_liveView.cfg");
				try (FileInputStream fIn = new FileInputStream(viewConfigFile);
					 InputStreamReader isr = new InputStreamReader(fIn);
					 BufferedReader input = new BufferedReader(isr)) {
					StringBuilder buffer = new StringBuilder();
					String line ;
					while ((line = input.readLine()) != null) {
						buffer.append(line).append('\n');
					}
					String viewConfig = buffer.toString();
					fisheyeRenderView.setViewsConfig(viewConfig);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (playOpenGLMode){
				fisheyeRenderView.setVisibility(GONE);
				livePlayer = new SVideoPlayer2(getContext(), openGLView, true);
				// The mosaic level is looked up per gateway id.
				openGLView.setMosaicLevel(AppUtils.getMosaicLevel(getContext(), gatewayId));
			} else {
				fisheyeRenderView.setVisibility(GONE);
				openGLView.setVisibility(GONE);
				livePlayer = new SVideoPlayer2(getContext(), textureView, true);
			}

			if(is2WayAudio){
				// Shares the recording manager's audio session with the player when is2WayAudio is
				// set.
				livePlayer.setAudioSessionId(AudioRecordingManager.getInstance().getAudioSessionId());
			}
			livePlayer.enablePlaybackBuffer(playChannel.ordinal());
			// Restores the mute state kept in audioMute.
			livePlayer.setAudioVolume(audioMute ? 0f : 1f);

            // False means another player already holds this channel; the failure is reported and
            // then thrown as a RuntimeException.
            boolean isRegister = VideoCenter.getInstance().register(livePlayer);
            if (!isRegister) {
				AppErrorReporter.reportLiveTime("camID:" + gatewayId + " \"your channel:\" + playChannel.ordinal() + \" has been used, \" +\n                        \"please call method setPlayChannel(PlayChannel playChannel) to change another channel!!!\"");
                throw new RuntimeException("your channel:" + playChannel.ordinal() + " has been used, please call method setPlayChannel(PlayChannel playChannel) to change another channel!!!");
            }
            boolean isInLan = NativeGSSc.native_checkCameraIsInLan(gatewayId);
            if (isInLan){
				livePlayer.setIsInLan();
			}
			// Resets the frame layout before the first frame is drawn.
			livePlayer.resetFrameWhenDeviceRotated();
			livePlayer.setSimpleOnGestureListener(this);
			// Each callback reports to AppErrorReporter at once and posts its UI work to the main
			// looper, skipping that work once the view is detached.
			livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
				@Override
				public void onInitCodecError() {
					AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onInitCodecError");
					if (!isDestory) {
						// The error text stays visible, so a later tap reaches doStopThenRestart.
						new Handler(Looper.getMainLooper()).post(() -> {
							LogUtils.e(TAG, "startPlay fail" + " channel:" + playChannel.ordinal() + " reason: player onInitCodecError");
							liveStatusText.setVisibility(VISIBLE);
							liveStatusText.setText(R.string.device_not_support_too_much_video);
							if (stateChangeListener != null) {
								stateChangeListener.onInitCodecError(playChannel.ordinal());
							}
						});
					}

				}

				@Override
				public void onDrawStart() {
					AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onDrawStart");
					if (!isDestory) {
						// Reapplies the stored double-click lock, hides the status text and shows
						// the texture view. On the first draw after fpsSettings is still 0, it
						// asks for the settings of the current streaming type.
						new Handler(Looper.getMainLooper()).post(() -> {
							if (livePlayer != null) {
								if (lockDoubleClick) {
									livePlayer.lockDoubleClick();
								} else {
									livePlayer.unlockDoubleClick();
								}
								liveStatusText.setVisibility(INVISIBLE);
								textureView.setVisibility(VISIBLE);
								if (stateChangeListener != null) {
									stateChangeListener.onDrawStart(playChannel.ordinal());
								}

								// Settings are only fetched while fpsSettings is 0. The fetched
								// values survive stopPlay, so later sessions skip the request
								// unless the previous fetch failed.
								if(fpsSettings == 0) {
									if(getStreamingType() == MOBILE){
										if(livePlayer != null){
											getMobileSettings();
											return;
										}
									}
									
									if(getStreamingType() == NORMAL){
										if(livePlayer != null){
											getNormalSettings();
										}
									}
								}
							}
						});
					}
				}

				@Override
				public void onFileFinish() {
					AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onFileFinish");
					if (!isDestory) {
						new Handler(Looper.getMainLooper()).post(() -> {
							if (stateChangeListener != null) {
								stateChangeListener.onFileFinish(playChannel.ordinal());
							}
						});
					}
				}

				@Override
				public void onWaitData() {
					AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onWaitData");
					if (!isDestory) {
						new Handler(Looper.getMainLooper()).post(() -> {
							if (stateChangeListener != null) {
								stateChangeListener.onWaitData(playChannel.ordinal());
							}
						});
					}
				}

				@Override
				public void onTimeout() {
					AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onTimeout");
					if (!isDestory) {
						// Shows the disconnect text; because the text is visible and differs from
						// the connecting text, a tap can restart playback.
						new Handler(Looper.getMainLooper()).post(() -> {

							LogUtils.e(TAG, "startPlay fail" + " channel:" + playChannel.ordinal() + " reason: player onTimeout");
							liveStatusText.setVisibility(VISIBLE);
							liveStatusText.setText(R.string.disconnect);
							if (stateChangeListener != null) {
								stateChangeListener.onTimeout(playChannel.ordinal());
							}
						});
					}
				}
			});
			// Uses the thread pool executor so the task does not wait behind other AsyncTasks on
			// the default serial executor.
			startPlayTask = new StartPlayTask();
			startPlayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			AppErrorReporter.reportLiveTime("camID:" + gatewayId + " StartPlayTask()");
		}
		else {
			// A second start while a session is active only logs; stopPlay must finish its
			// main-thread teardown first.
			LogUtils.e(TAG,"startPlay: video is playing, need call disconnect first... " + playChannel.ordinal());
		}
    }


    public void setIsInLan(){
		if(livePlayer != null) {
			livePlayer.setIsInLan();
		}
	}

    /**
     * On a new thread it sends the normal-settings request, waits up to 10 s for a reply in a
     * 1024-byte buffer and parses it. A timeout is an IOException, so the fields stay unchanged
     * and fpsSettings stays 0 for a retry on the next onDrawStart.
     */
    private void getNormalSettings() {
		new Thread(() -> {

			try (DatagramSocket udpCurrentSocket = new DatagramSocket()) {
				// Get camera normal setting
				byte[] getCameraNormalSettingData = CameraRequestDataFactory.getCameraNormalSetting(gatewayId, playChannel.ordinal());
				DatagramPacket udpCameraNormalSettingDataPacket = new DatagramPacket(getCameraNormalSettingData, getCameraNormalSettingData.length, InetAddress.getLocalHost(), 6037);
				udpCurrentSocket.send(udpCameraNormalSettingDataPacket);

				byte[] byte_ResponseCameraNormalSettingData = new byte[1024];
				DatagramPacket udpResponseCameraNormalSettingDataPacket = new DatagramPacket(byte_ResponseCameraNormalSettingData, 1024);

				udpCurrentSocket.setSoTimeout(10000);
				udpCurrentSocket.receive(udpResponseCameraNormalSettingDataPacket);
				VideoSettingsData recvVideoSettingsData = new VideoSettingsData();
				recvVideoSettingsData.Parse(byte_ResponseCameraNormalSettingData);

				fpsSettings =  recvVideoSettingsData.frameRate;
				micEnabled =  recvVideoSettingsData.micEnabled;
				Log.i(TAG, "getNormalSettings micEnabled:" + micEnabled);
				Log.i(TAG, "getNormalSettings FPS:" + fpsSettings);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * Same exchange as getNormalSettings but with the mobile-settings request, parsed by
	 * MobileSettingsData.
	 */
	private void getMobileSettings() {
		new Thread(() -> {

			try (DatagramSocket udpCurrentSocket = new DatagramSocket()) {
				// Get camera mobile setting
				byte[] getCameraMobileSettingData = CameraRequestDataFactory.getCameraMobileSetting(gatewayId, playChannel.ordinal());
				DatagramPacket udpCameraMobileSettingDataPacket = new DatagramPacket(getCameraMobileSettingData, getCameraMobileSettingData.length, InetAddress.getLocalHost(), 6037);
				udpCurrentSocket.send(udpCameraMobileSettingDataPacket);

				byte[] byte_ResponseCameraNormalSettingData = new byte[1024];
				DatagramPacket udpResponseCameraNormalSettingDataPacket = new DatagramPacket(byte_ResponseCameraNormalSettingData, 1024);

				udpCurrentSocket.setSoTimeout(10000);
				udpCurrentSocket.receive(udpResponseCameraNormalSettingDataPacket);
				MobileSettingsData recvVideoSettingsData = new MobileSettingsData();
				recvVideoSettingsData.Parse(byte_ResponseCameraNormalSettingData);

				fpsSettings =  recvVideoSettingsData.frameRate;
				micEnabled =  recvVideoSettingsData.micEnabled;
				Log.i(TAG, "getMobileSettings micEnabled:" + micEnabled);
				Log.i(TAG, "getMobileSettings FPS:" + fpsSettings);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}

    /**
     * 4.stop.
     */
	public void stopPlay() {
		// Cancels any setup task, sends the stop request on a new thread and then releases the
		// player on the main thread. isPlayingVideo stays true until that posted teardown runs.
		AppErrorReporter.reportLiveTime("camID:" + gatewayId + " stopPlay()");
		LogUtils.i(TAG,"call stopPlay channel:" + playChannel.ordinal() + " GOGOGO!!!");

		// cancel(true) interrupts the worker's wait loops; closing the socket makes a blocked
		// receive throw a SocketException, which the task handles as a quiet exit.
		if(startPlayTask != null) {
			startPlayTask.cancel(true);
			if (startPlaySock != null)
				startPlaySock.close();
		}

		new Thread(() -> {
			DatagramSocket udpSocket = null;
			try {
				// The stop request is sent only for a 9-character id; otherwise the thread goes
				// straight to the teardown in finally.
				if (!gatewayId.equals("") && gatewayId.length() == 9) {
					udpSocket = new DatagramSocket();
					byte[] byte_data_Stop = CameraRequestDataFactory.stopCameraConnection(gatewayId, playChannel.ordinal());
					LogUtils.i(TAG, "send1 stopPlay channel:" + playChannel.ordinal());
					DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
					udpSocket.send(udpPacket_Stop);
					LogUtils.i(TAG, "send2 stopPlay channel:" + playChannel.ordinal());
					udpSocket.close();
				}
			} catch (Exception e) {
				LogUtils.i(TAG, "stopPlay" + " channel:" + playChannel.ordinal() + " Error = " + e.toString());
			} finally {
				// Runs in finally so the player is released even when building or sending the stop
				// request fails.
				new Handler(Looper.getMainLooper()).post(() -> {
					if (livePlayer != null ) {
						// save the fisheye view configuration for the next live view
						if (playFishEyeMode){
							// Writes to the same path startPlay reads, so the next fisheye session
							// restores this view layout.
							String viewConfig = fisheyeRenderView.getViewsConfig();
							File file = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + gatewayId + "_liveView.cfg");
							try (FileOutputStream outputStream = new FileOutputStream(file)) {
								outputStream.write(viewConfig.getBytes());
							} catch (IOException e) {
								Log.e(TAG, "stopPlay: write file error, " + e);
							}
						}
						// Unregistering frees the channel in VideoCenter so the next startPlay can
						// register a new player.
						livePlayer.stop();
						VideoCenter.getInstance().unregister(livePlayer);
						livePlayer = null;
						LogUtils.i(TAG, "send3 stopPlay channel:" + playChannel.ordinal());
					}
					// View changes are skipped after detach, but the player is still released
					// above.
					if(!isDestory){
						textureView.setVisibility(INVISIBLE);
						liveStatusText.setVisibility(VISIBLE);
						liveStatusText.setText(R.string.lvideo_connecting);
					}
					// Cleared only here, after teardown. A startPlay called between stopPlay and
					// this post is refused with a log message.
					isPlayingVideo = false;
					if(stateChangeListener != null && !isDestory){
						LogUtils.i(TAG,"stopPlay channel:" + playChannel.ordinal() + " call stateChangeListener !!!");
						stateChangeListener.onStopFinish(playChannel.ordinal());
					}

					LogUtils.i(TAG, "stopPlay channel:" + playChannel.ordinal() + " complete!!!");
					// 2Way
					if (start2Way) {
						LogUtils.w(TAG, "start2Waying so do StopRecording !!!");
						start2Way = false;
						AudioRecordingManager.getInstance().stopRecording(this);
					}
				});

			}
		}).start();
	}
     
 // |=================================================================================================================|  
 // |											Private									                   			|  
 // |=================================================================================================================|  

    private void initPlayerLayout() {
        
        // Inflates the layout into this view and caches its child views; every later method relies
        // on these references.
        inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        playerView = inflater.inflate(R.layout.svplayer_layout, this, true);
        liveStatusText = (TextView) playerView.findViewById(R.id.liveStatusText);
		textureView = playerView.findViewById(R.id.svTextureView);
		fisheyeRenderView = playerView.findViewById(R.id.fisheyeRenderView);
		openGLView = playerView.findViewById(R.id.openGLView);

        recordingTimerText = playerView.findViewById(R.id.recordingTimerText);

		// Registers with the recording manager before the optional echo and noise effects are
		// created on its audio session.
		AudioRecordingManager.getInstance().registerPlayer(this, is2WayAudio);

        // Effects are enabled only when create returns an instance; devices without support get
        // null and are skipped.
        if(is2WayAudio){
			// Acoustic Echo Canceler
			mAcousticEchoCanceler = AcousticEchoCanceler.create(AudioRecordingManager.getInstance().getAudioSessionId());
			if (mAcousticEchoCanceler != null) {
				mAcousticEchoCanceler.setEnabled(true);
				LogUtils.w(TAG, "AcousticEchoCanceler enable");
			}
			noiseSuppressor = NoiseSuppressor.create(AudioRecordingManager.getInstance().getAudioSessionId());
			if (noiseSuppressor != null) {
				noiseSuppressor.setEnabled(true);
				LogUtils.w(TAG, "NoiseSuppressor enable");
			}
		}

		// Subscribes to status messages that deviceUpdateStatus handles, and starts the listener's
		// automatic updates.
		ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();

		// A touch restarts playback only when the status text is visible, is not the connecting
		// text and a gateway id is set. For example, after the disconnect text appears, a touch
		// calls doStopThenRestart. Returning false lets the touch reach other handlers.
		playerView.findViewById(R.id.relayout).setOnTouchListener((v, event) -> {
			LogUtils.e(TAG, "relayout setOnTouchListener -> doStopThenRestart");
			if (liveStatusText.getVisibility() == View.VISIBLE && liveStatusText.getText().toString().equals(getResources().getString(R.string.lvideo_connecting))) {
				LogUtils.e(TAG, "relayout setOnTouchListener -> is connecting not need to send");
				return false;
			}
			// check ap is null?
			if (liveStatusText.getVisibility() == View.INVISIBLE) {
				LogUtils.e(TAG, "relayout setOnTouchListener -> 不存再==沒有cam so not need to send");
				return false;
			}

			if (gatewayId.equalsIgnoreCase("")) {
				LogUtils.e(TAG, "relayout setOnTouchListener -> gatewayId 為空 so not need to send");
				return false;
			}
			doStopThenRestart();
			return false;
		});
    }
   
    /**
     * These status fields are written by deviceUpdateStatus on the listener's thread and read
     * inside runnables posted to the main thread.
     */
    int current_temperature;
    int temperature_alarm;
    
    int battery_percent;
    int battery_charging;
    boolean support_temperature;
          
	/**
	 * Sends the stop request off the main thread, then releases the player and calls startPlay on
	 * the main thread.
	 */
	private void doStopThenRestart() {
		doStopThenRestartTask task = new doStopThenRestartTask();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

    /**
     * Only works while a player exists and playback is marked active; otherwise it logs.
     */
    public void changeAudioGain(float newVolume) {
        if (livePlayer != null && isPlayingVideo) {
			livePlayer.setAudioGain(newVolume);
        }else {
            LogUtils.e(TAG,"playVideo: video is not playing, need call play live first...");
        }
    }

    /**
     * Only asks the service to turn two-way audio on. Recording starts when a TWO_WAY_STATUS value
     * of 1 for this channel comes back through deviceUpdateStatus.
     */
    public void sendStartTwoWayAudioCmd() {
		if (livePlayer != null && isPlayingVideo) {
			LogUtils.d(TAG,"TwoWayAudio - sendStartTwoWayAudioCmd = " + playChannel.ordinal());
			if (!gatewayId.equals("") && gatewayId.length() == 9) {
				new Thread(() -> {
					try (DatagramSocket udpSocket = new DatagramSocket()) {
						byte[] byte_data_Stop = CameraRequestDataFactory.setTwoWayStatus(playChannel.ordinal(), true);
						DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
						udpSocket.send(udpPacket_Stop);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}).start();
			}
        } else {
            LogUtils.e(TAG,"playVideo: video is not playing, need call play live first...");
        }
	}

	/**
	 * Sends the off request without waiting for a reply, then stops recording and unmutes at once.
	 * With an invalid id nothing is sent and recording is not stopped.
	 */
	public void sendStopTwoWayAudioCmd() {
		if (livePlayer != null && isPlayingVideo ) {
			LogUtils.d(TAG,"TwoWayAudio - sendStopTwoWayAudioCmd = " + playChannel.ordinal());
			if (!gatewayId.equals("") && gatewayId.length() == 9) {
				new Thread(() -> {
					try (DatagramSocket udpSocket = new DatagramSocket()) {
						byte[] byte_data_Stop = CameraRequestDataFactory.setTwoWayStatus(playChannel.ordinal(), false);
						DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
						udpSocket.send(udpPacket_Stop);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}).start();
				AudioRecordingManager.getInstance().stopRecording(this);
				muteAudioSound(false);
			}
		} else {
            LogUtils.e(TAG,"playVideo: video is not playing, need call play live first...");
        }
    }
    
    /**
     * Works only while the status text is hidden, meaning frames are drawing. In fisheye mode the
     * render view writes a PNG itself; otherwise the player saves the photo.
     */
    public void snapshot(String filename){
    	if(livePlayer != null && isPlayingVideo && liveStatusText.getVisibility() != View.VISIBLE){
			if (playFishEyeMode) {
				fisheyeRenderView.snapshot(filename, Bitmap.CompressFormat.PNG);
			} else {
				livePlayer.takePhoto(filename);
			}
    	}else {
    		LogUtils.e(TAG,"playVideo: video is not playing, need call play live first...");
    	}
    }

	/**
	 * Returns null when no frame is drawing, and logs.
	 */
	public Bitmap snapshotWithMotionDetector(){
		if(livePlayer != null && isPlayingVideo && liveStatusText.getVisibility() != View.VISIBLE){
			return livePlayer.snapshotWithMotionDetector();
		} else {
			LogUtils.e(TAG,"playVideo: video is not playing, need call play live first...");
		}
		return null;
	}
    
    
    /**
     * Saves an icon image first, then sends the start request on an io thread. The timer and
     * isLocalRecording are set only in the main-thread completion handler, so a failed send leaves
     * no timer and the flag false.
     */
    public void startLocalRecording(){
    	if(!isLocalRecording && isPlayingVideo){
			livePlayer.takeLocalIcon(getContext().getFileStreamPath(gatewayId)+"/loacl_image.png");
           	final String camFilePath = getContext().getFileStreamPath(gatewayId).toString();
           	mCompositeDisposable.add(Observable.create(e -> {
                if (!gatewayId.equals("") && gatewayId.length() == 9) {
					DatagramSocket udpSocket = new DatagramSocket();
					byte[] byte_data_Stop = CameraRequestDataFactory.startLocalRecording(playChannel.ordinal(), gatewayId, camFilePath, true);
					DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
					udpSocket.send(udpPacket_Stop);
					udpSocket.close();
                }
                e.onComplete();
            })
           	.subscribeOn(Schedulers.io())
           	.observeOn(AndroidSchedulers.mainThread())
           	.subscribe(
           		res -> {
					// empty
           		},
           		throwable -> {
           			// empty
           		},
           		() -> {
           			// The first tick runs immediately and then every 1000 ms on the Timer's own
           			// thread.
           			recordingTimer = new Timer();
					recordingTimerText.setVisibility(VISIBLE);
					recordingTimer.schedule(new ShowRecordingClickTimer(recordingTimerText), 0, 1000);
                	isLocalRecording = true;
           		})
           	);
    	}
    }
    
    /**
     * Counts elapsed recording time by one second per tick and formats it as mm:ss. Example: tick
     * 1 shows 00:01, tick 60 rolls to 01:00 and tick 61 shows 01:01. Minutes beyond 99 print three
     * digits.
     */
    private class ShowRecordingClickTimer extends TimerTask {
    	private TextView tv;
    	private int second = 0, min = 0;
    	private final String formatStr = "%02d";

		public ShowRecordingClickTimer(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void run() {
			second++;
			if (second == 60) {
				min++;
				second = 0;
			}

			// run executes on the Timer thread, so the text is set through the TextView's post.
			tv.post(() -> tv.setText(String.format(formatStr, min) + ":"
					+ String.format(formatStr, second)));
		}
    }
    
    
    /**
     * The off request is sent asynchronously, but the timer, timer text and flag are reset right
     * away whatever the send outcome.
     */
    public void stopLocalRecording(){
    	if(isLocalRecording){
    		final String camFilePath = getContext().getFileStreamPath(gatewayId).toString();
	        mCompositeDisposable.add(Observable.create(e -> {
	            if (!gatewayId.equals("") && gatewayId.length() == 9) {
					DatagramSocket udpSocket = new DatagramSocket();
					byte[] byte_data_Stop = CameraRequestDataFactory.startLocalRecording(playChannel.ordinal(), gatewayId, camFilePath, false);
					DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
					udpSocket.send(udpPacket_Stop);
					udpSocket.close();
	            }
	            e.onComplete();
	        })
	        .subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
	        .subscribe(
               	res -> {
               		// empty
               	},
               	throwable -> {
               		// empty
               	},
               	() -> {
               		isLocalRecording = false;
               	}));
    	}
    	
    	// Cancelled even when no recording was active, which leaves a cancelled Timer when one
    	// exists.
    	if (recordingTimer != null) {
			recordingTimer.cancel();
		}
    	
    	
		recordingTimerText.setVisibility(GONE);
    	isLocalRecording = false;
    	
    }
    
    /**
     * Sends the alarm request once and does not wait for a reply; errors reach the empty error
     * handler and are ignored.
     */
    public void triggerCameraSpeakerAlarm() {
    	mCompositeDisposable.add(Observable.create(e -> {
            if (!gatewayId.equals("") && gatewayId.length() == 9) {
				DatagramSocket udpSocket = new DatagramSocket();
				byte[] byte_data_Stop = CameraRequestDataFactory.triggerCameraSpeakerAlarm(gatewayId, playChannel.ordinal());
				DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
				udpSocket.send(udpPacket_Stop);
				udpSocket.close();
            }
            e.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
           	res -> {
           		// empty
           	},
           	throwable -> {
           		// empty
           	},
           	() -> {
           		// empty
           	}));
	}

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
    	LogUtils.i(TAG, "Call onDetachedFromWindow");
        // Set before stopPlay so its posted teardown and any late callbacks skip view and listener
        // work.
        isDestory = true;
        stopPlay();

		ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        AudioRecordingManager.getInstance().unRegisterPlayer(this, is2WayAudio);

        // Disposes pending request observables; for example, a recording start whose completion
        // has not run yet will not start its timer.
        mCompositeDisposable.clear();
		// A recording still running when the view leaves has its timer thread ended here.
		if (recordingTimer != null) {
			recordingTimer.cancel();
		}
		
		// Each audio effect is disabled and released only when it was created.
		if(mAcousticEchoCanceler != null){
			mAcousticEchoCanceler.setEnabled(false);
			mAcousticEchoCanceler.release();
		}
		if(noiseSuppressor != null){
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
        }
		if(agc != null){
            agc.setEnabled(false);
            agc.release();
        }
        
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
	public void setShowGlobalView(boolean isDispGlobal) {
		// Delegates to the fisheye render view whatever mode is playing.
		fisheyeRenderView.setShowGlobalView(isDispGlobal);
	}

	public boolean isShowGlobalView() {
		return fisheyeRenderView.isShowGlobalView();
	}
	
	/**
	 * Returns -1 when not in fisheye mode.
	 */
	public int getCurrentViewMode() {
		if (playFishEyeMode) {
			return fisheyeRenderView.getViewMode();
		} else {
			return -1;
		}
	}

	public VideoResolution getVideoResolution() {
		if (livePlayer != null) {
			return livePlayer.getVideoResolution();
		}
		return null;
	}

	public void resetKbps() {
		if (livePlayer != null) {
			livePlayer.resetKbps();
		}
	}

	/**
	 * Reads the player's current counter directly; returns 0 with no player, and resetKbps clears
	 * the counters.
	 */
	public long getVideoKbs() {
		if (livePlayer != null) {
			return livePlayer.videoKbs;
		}
		return 0L;
	}

	public int getAudioKbs() {
		if (livePlayer != null) {
			return livePlayer.audioKbs;
		}
		return 0;
	}

	/**
	 * Works only while frames are drawing, like snapshot.
	 */
	public void takeIconPhoto(String filename) {
		if (livePlayer != null && isPlayingVideo && liveStatusText.getVisibility() != View.VISIBLE) {
			livePlayer.takeIconPhoto(filename);
		}
	}

	public void pause() {
		if (livePlayer != null) {
			livePlayer.pause();
		}
	}

    // |=================================================================================================================|  
    // |                                          ZwaveDeviceUpdateListener.LiveUpdateListener                                                                |  
    // |=================================================================================================================|  
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState updateState, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
		// Each message is a list of TLVs read in order. recv_channel starts at -1, so a
		// channel-gated tag only applies after a channel tag earlier in the same message names
		// this view's channel.
		int recv_channel = -1;

        // Compares ordinals, which picks the same constant as comparing the enum values.
        if(updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.MOTOR_CONTROL_STATUS.ordinal()){
            GSScMessage recvGSScMessage = new GSScMessage(data);
            for(TLV tlv : recvGSScMessage.getTlvs()) {
                switch (tlv.getType()) {
	                case 1: // channel
	                	if(tlv.getBuffer().length > 0)
	                		recv_channel = tlv.getBuffer()[0] & 0xff;

	                	break;
	                case 40: // model id
	                	// Stored whichever channel the message names.
	                	modelId = tlv.getBuffer()[0] & 0xff;
	                	LogUtils.i(TAG,"MOTOR_CONTROL_STATUS -> GSS_VAR_IPCAM_MODEL_ID: " + modelId + ", channel: " + recv_channel);
	                	break;
	                	
	                case 43: // pan / tilt control
	                	if (tlv.getBuffer().length > 0 && playChannel.ordinal() == recv_channel) {
		                	int value = tlv.getBuffer()[0] & 0xff;
							canPanTile = value == 1;
		                	LogUtils.i(TAG,"MOTOR_CONTROL_STATUS can control: " + canPanTile + ", channel: " + recv_channel);
	                	}

	                	break;

                	default:
                		break;
                }
            }
        }
        else if (updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.TWO_WAY_STATUS.ordinal()){
            GSScMessage recvGSScMessage = new GSScMessage(data);
            for(TLV tlv : recvGSScMessage.getTlvs()) {
                switch (tlv.getType()) {
	                case 1: // channel
	                	if(tlv.getBuffer().length > 0)
	                		recv_channel = tlv.getBuffer()[0] & 0xff;

	                	break;

	                case 177: // audio command
	                	if (tlv.getBuffer().length > 0 && playChannel.ordinal() == recv_channel) {
		                	// The length was already checked, so the zero fallback is never chosen
		                	// here.
		                	int value = (tlv.getBuffer().length > 0) ? (tlv.getBuffer()[0] & 0xff) : 0;

		                	LogUtils.i(TAG,"GSS_VAR_AUDIO_COMMAND useing " + value);
		                	switch (value) {
								// Both values end two-way audio: recording stops and playback
								// sound is unmuted; only 255 also reports through
								// onMicUsingListener.
								case 0:
								case 255:
									start2Way = false;
									LogUtils.i(TAG, "GSS_MSG_AUDIO_CONTROL_REP can 2way: " + start2Way + " stop channel: " + recv_channel);
									AudioRecordingManager.getInstance().stopRecording(this);
									muteAudioSound(false);
									if(value == 0xff) {
										new Handler(Looper.getMainLooper()).post(() -> {
											if (connectionEventListener != null) {
												connectionEventListener.onMicUsingListener();
											}
										});
									}
									break;

								case 1:
									// Starts recording and mutes playback so the camera audio does
									// not play while the microphone is active; skipped once the
									// view is detached.
									if(!isDestory) {
										start2Way = true;
										LogUtils.i(TAG, "GSS_MSG_AUDIO_CONTROL_REP can 2way: " + start2Way + " start channel: " + recv_channel);
										AudioRecordingManager.getInstance().startRecording(this);
										muteAudioSound(true);
									}
									break;

								default:
									break;
							}
	                	}

	                	break;

                	default:
	                	break;
                }
            }
        }else if(updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.BATTERY_INFO.ordinal()){
        	GSScMessage recvGSScMessage = new GSScMessage(data);

	        for(TLV tlv : recvGSScMessage.getTlvs()) {
	            switch (tlv.getType()) {
	            	case 1: // channel
	                	if(tlv.getBuffer().length > 0){
	                		recv_channel = tlv.getBuffer()[0] & 0xff;
	                		LogUtils.i(TAG,"BATTERY_INFO -> GSS_VAR_CHANNEL: " + recv_channel);
	                	}

	                	break;
	                	
	                case 261: // battery percent
	                	if(tlv.getBuffer().length > 0){
	                		// Stored as a signed byte, so the range is -128..127.
	                		battery_percent = tlv.getBuffer()[0];
	                		LogUtils.i(TAG,"BATTERY_INFO -> battery_percent: " + battery_percent);
	                	}
	                	
	                	break;
	                	
	                case 262: // battery charging
	                	
	                	if(tlv.getBuffer().length > 0){
	                		battery_charging = tlv.getBuffer()[0];
	                	}
	                	
	                	break;
                	default:
                		break;
	            }
	        }

	        // The battery fields are updated for any channel, but the listener is notified only
	        // for this view's channel.
	        if(playChannel.ordinal() != recv_channel) return;
        	new Handler(Looper.getMainLooper()).post(() -> {
				if (connectionEventListener != null) {
					connectionEventListener.onBatteryUpdate(playChannel.ordinal(), battery_percent, battery_charging);
				}
			});
	        
        }else if(updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.GATEWAY_TEMPERATURE_STATUS.ordinal()){
        	// Set for every temperature message, even one for another channel.
        	support_temperature = true;
        	GSScMessage recvGSScMessage = new GSScMessage(data);

	        for(TLV tlv : recvGSScMessage.getTlvs()) {
	            switch (tlv.getType()) {
	            	case 1: // channel
	                	if(tlv.getBuffer().length > 0){
	                		recv_channel = tlv.getBuffer()[0] & 0xff;
	                		LogUtils.i(TAG,"GATEWAY_TEMPERATURE_STATUS -> GSS_VAR_CHANNEL: " + recv_channel);
	                	}

	                	break;
	                	
	                case 170: // current temperature
	                	if(tlv.getBuffer().length > 0){
	                		// Signed byte, unlike the masked type and alarm tags.
	                		current_temperature = tlv.getBuffer()[0];
	                		LogUtils.i(TAG,"GATEWAY_TEMPERATURE_STATUS -> current_temperature: " + current_temperature);
	                	}
	                	
	                	break;
	                case 173: // temperature type
	                	if(tlv.getBuffer().length > 0){
	                		temperature_type = tlv.getBuffer()[0] & 0xff;
	                		LogUtils.i(TAG,"GATEWAY_TEMPERATURE_STATUS -> temperature_type: " + temperature_type);
	                	}
	                	
	                	break;
	                case 175: // temperature alarm
	                	if(tlv.getBuffer().length > 0){
	                		temperature_alarm = tlv.getBuffer()[0] & 0xff;
	                		LogUtils.i(TAG,"GATEWAY_TEMPERATURE_STATUS -> temperature_alarm: " + temperature_alarm);
	                	}

	                	break;
	                	
                	default:
                		break;
	            }
	        }

	        // As with battery info, the values are stored for any channel and reported only for
	        // this one.
	        if(playChannel.ordinal() != recv_channel) return;
	        new Handler(Looper.getMainLooper()).post(() -> {
				if (connectionEventListener != null) {
					connectionEventListener.onTemperatureUpdate(playChannel.ordinal(), support_temperature, current_temperature, temperature_type, temperature_alarm);
				}
			});
        }else if(updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.RECONNECT.ordinal()) {
			// For this view's channel it posts stopPlay and onVideoDisconnect, then after 100 ms
			// shows the disconnect text. That text lets a later tap restart, since only the
			// connecting text blocks the restart handlers.
			GSScMessage recvGSScMessage = new GSScMessage(data);

			for (TLV tlv : recvGSScMessage.getTlvs()) {
				switch (tlv.getType()) {
					case 1: // channel
						if(tlv.getBuffer().length > 0){
							int reconnect_channel = tlv.getBuffer()[0] & 0xff;
							if(playChannel.ordinal() == reconnect_channel) {
								new Handler(Looper.getMainLooper()).post(() -> {
									stopPlay();
									if (connectionEventListener != null) {
										connectionEventListener.onVideoDisconnect(reconnect_channel);
									}
									LogUtils.i(TAG,"0xF2 RECONNECT -> GSS_VAR_CHANNEL: " + reconnect_channel);
								});
								new Handler(Looper.getMainLooper()).postDelayed(() -> {
									liveStatusText.setVisibility(VISIBLE);
									liveStatusText.setText(R.string.disconnect);
								}, 100);
							}
						}
						break;
					default: break;
				}
			}
		}else{
			// Other message types are only logged by channel.
			GSScMessage recvGSScMessage = new GSScMessage(data);

	        for(TLV tlv : recvGSScMessage.getTlvs()) {
	            switch (tlv.getType()) {
	            	case 1: // channel
	                	if(tlv.getBuffer().length > 0)
	                		LogUtils.i(TAG,"OTHER -> GSS_VAR_CHANNEL:" + (tlv.getBuffer()[0] & 0xff));
	                	
	                	break;
	                	
	                default: break;
	            }
	        }
		}
    }

    // |=================================================================================================================|  
    // |                                               SimpleOnGestureListener                                                                 |  
    // |=================================================================================================================|  
    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	// The axis with the larger movement picks the direction, and the step grows each time the
    	// distance passes a quarter of the view's size. Example: width 800 gives crossLines 200; a
    	// right swipe of 450 px gives direction 8 and, since 450 is at least 400, step 2. It
    	// always returns false.
    	if(livePlayer != null && isPlayingVideo){
            if(isLockPanTilt()) return false;
            float downX = e1.getX();
            float downY = e1.getY();
            float upX = e2.getX();
            float upY = e2.getY();

            if(!this.isCanPanTile()){
                return false;
            }

            float _upX = upX - downX;
            float _upY = upY - downY;
            try {
                if (Math.abs(_upX) >= Math.abs(_upY)) {
                    // h
                    int direction;
                    if (0.0f < _upX ) {
                        // right
                        direction = 8;
                    } else {
                        // left
                        direction = 9;
                    }
                    int crossLines = view.getWidth() / 4;
                    int step;
                    if (Math.abs(_upX) < crossLines) {
                        step = 0;
                    } else if (Math.abs(_upX) < crossLines * 2) {
                        step = 1;
                    } else {
                        step = 2;
                    }

                    panTiltCamera(direction, step, this.playChannel.ordinal());
                } else {
                    int direction;
                    if (0.0f < _upY ) {
                        // down
                        direction = 6;
                    } else {
                        // up
                        direction = 7;
                    }
                    int crossLines = view.getHeight() / 4;
                    int step;
                    if (Math.abs(_upY) < crossLines) {
                        step = 0;
                    } else if (Math.abs(_upY) < crossLines * 2) {
                        step = 1;
                    } else {
                        step = 2;
                    }

                    panTiltCamera(direction, step, this.playChannel.ordinal());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}else {
            LogUtils.e(TAG,"playVideo: video is not playing, need call play live first...");
        }
        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // With no gesture listener set, taps do nothing. A tap forwards to the listener when video
        // is drawing; otherwise it restarts, unless the connecting text shows.
        if (gestureListener != null) {
        	if (isPlayingVideo && liveStatusText.getVisibility() == View.INVISIBLE) {
        		LogUtils.e(TAG, "onViewTap -> Callback onViewTap");
        		gestureListener.onViewTap(this, x, y);
        	} else {
        		LogUtils.e(TAG, "onViewTap -> doStopThenRestart");
				if(liveStatusText.getVisibility() == View.VISIBLE && liveStatusText.getText().toString().equals(getResources().getString(R.string.lvideo_connecting))) {
					LogUtils.e(TAG, "onViewTap -> is connecting not need to send");
					return;
				}
				doStopThenRestart();
        	}
        }
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        // Forwards to the caller's listener with this view as the source view.
        if (gestureListener != null) {
        	return gestureListener.onDoubleTap(this, e);
        }
        
        return false;
    }


    /**
     * On a new thread it places channel, direction and step into fixed tag slots of a prebuilt
     * packet and sends it to local port 6037. Each value is cast to a byte, and send failures are
     * only logged.
     */
    private void panTiltCamera(final int direction, final int steps,final int sendChannel) {
        new Thread() {
            @Override
            public void run() {
                byte []data = { 
					      /* Header */
					      (byte)0xAB,(byte)0xCD,    //1.VendorID
					      (byte)0x00,(byte)0x0C,    //2.Packet Length  
					  
					      (byte)0x01,               //3.
					      (byte)0x20,               //4.
					      /* Tag = 1 channel */
					      (byte)0x01,(byte)0x01,    //5.Tag / Length
						(byte)sendChannel,   //6.channel
					      /* Tag = 41 direction */
					      (byte)0x29,               //1.TAG
					      (byte)0x01,               //2.Length  
					      (byte)direction,         //3.Value
					      /* Tag = 42 steps */
					      (byte)0x2A,               //4.TAG
					      (byte)0x01,               //5.Length 
					      (byte)steps,(byte)0xFE};  //6.Steps, end mark
					      
	            try { 
	            	 DatagramSocket udpSocket = new DatagramSocket();
	            	 DatagramPacket udpPacket = new DatagramPacket(data, data.length, 
	                         InetAddress.getLocalHost(), 6037);
	            	 udpSocket.send(udpPacket);
				     udpSocket.close();
	            } 
	            catch (IOException ie) {
	               LogUtils.e(TAG,"IOException, ie = "+ie.toString());
	            }
	         }
	    }.start();        
    }

	/**
	 * Returns the raw setup reply, or null when it was cancelled, interrupted or failed; only a
	 * non-null reply is parsed in onPostExecute.
	 */
	private class StartPlayTask extends AsyncTask<Void, Void, byte []> {
		@Override
		protected void onPreExecute() {
			/** empty **/
		}
		
		@Override
		protected byte [] doInBackground(Void... params) {
			// The task waits in 100 ms steps until the native layer reports a nonzero thread
			// status, then in 200 ms steps while the native manager is still closing. Each check
			// also ends the wait if this thread's interrupt flag is set; a task that stopPlay
			// cancelled then returns without sending the setup request.
			while (NativeGSSc.native_get_thread_status() == 0 && !Thread.interrupted()){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
			}

			while (GSScNativeManager.getInstance().isWaitClose() && !Thread.interrupted()) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return null;
				}
			}
			// Stops a task that was cancelled after the wait loops ended but before the request
			// was sent.
			if (isCancelled()) return null;

			byte [] recv = null;
			// Built on the worker thread from the fields' current values.
			byte [] data_Play = CameraRequestDataFactory.SetupLiveConnection(gatewayId, gatewayVideoPW, dir.toString(), playChannel.ordinal(), streamingType);
			try {
				startPlaySock = new DatagramSocket();
				// The reply is awaited for up to 60 s before a SocketTimeoutException.
				startPlaySock.setSoTimeout(60000);
				DatagramPacket udpPacket_Play = new DatagramPacket(data_Play, data_Play.length, InetAddress.getLocalHost(), 6037);
				// The native callback is started before the request goes out.
				NativeGSSc.native_start_callback();
				LogUtils.i(TAG,"call StartPlayTask send:" + playChannel.ordinal()+ " GOGOGO!!!");
				startPlaySock.send(udpPacket_Play);

				recv = new byte[2048];
				DatagramPacket datagramPacket = new DatagramPacket(recv, 2048);
				// Blocks until a reply, the timeout, or stopPlay closing the socket.
				startPlaySock.receive(datagramPacket);
				startPlaySock.close();
				startPlaySock = null;
			}catch (SocketException e){
				LogUtils.w(TAG, "startPlay" + " channel:" + playChannel.ordinal() + "Change Connect So Colse Socket It's ok !!!" + " -> Warning : " + e.toString());
				return null;
			}
			catch (SocketTimeoutException e){
				if (!isDestory) {
					new Handler(Looper.getMainLooper()).post(() -> {
						LogUtils.e(TAG,"startPlay" + " channel:" + playChannel.ordinal() + " Error: " + e.toString());
						liveStatusText.setVisibility(VISIBLE);
						liveStatusText.setText(R.string.disconnect);
						isPlayingVideo = false;
						if (connectionEventListener != null) {
							connectionEventListener.onTimeOut(playChannel.ordinal());
						}
					});
				}
				return null;
			}catch (IOException e) {
				if (!isDestory) {
					new Handler(Looper.getMainLooper()).post(() -> {
						// error handle
						liveStatusText.setVisibility(VISIBLE);
						liveStatusText.setText(R.string.disconnect);
						isPlayingVideo = false;
						LogUtils.e(TAG,"startPlay" + " channel:" + playChannel.ordinal() + " Error: " + e.toString());
						if (connectionEventListener != null) {
							connectionEventListener.onTimeOut(playChannel.ordinal());
						}
					});
				}
				return null;
			}finally {
				if(startPlaySock != null){
					startPlaySock.close();
				}
			}
			return recv;
		}
		@Override
		protected void onPostExecute(byte [] result) {
			if (result != null) {
				CameraFailReasonParseData data = new CameraFailReasonParseData(result);
				LogUtils.i(TAG,"startPlay" + " channel:" + playChannel.ordinal() + "reason:" + data.failReason);
				if (data.responseCode == 0) {
					if (!isDestory) {
						if(connectionEventListener != null) {
							connectionEventListener.onConnectSuccess(playChannel.ordinal());
						}
					}
				} else {
					int failText;
					switch (data.failReason) {
						case 1:
							failText = R.string.lvideo_password_error;
							break;
						case 2:
							failText = R.string.lvideo_user_full;
							break;
						case 3:
							failText = R.string.lvideo_subcamera_offline;
							break;
						case 15:
						case 27:
							failText = R.string.lvideo_access_denied;
							break;
						default:
							failText = R.string.lvideo_connection_failed;
							break;
					}
					liveStatusText.setVisibility(VISIBLE);
					liveStatusText.setText(failText);
					isPlayingVideo = false;
					if (!isDestory) {
						if (connectionEventListener != null) {
							connectionEventListener.onConnectFail(playChannel.ordinal(), data);
						}
					}
				}
			}
		}
	}

    /**
     * Sends a stop request for the current channel, then on the main thread releases the player
     * and calls startPlay again with the same settings.
     */
    private class doStopThenRestartTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            /** empty **/
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                byte[] byte_data_Stop = CameraRequestDataFactory.stopCameraConnection(gatewayId, playChannel.ordinal());
                DatagramSocket udpSocket = new DatagramSocket();
                udpSocket.setSoTimeout(10000);
                DatagramPacket udpPacket_Stop = new DatagramPacket(byte_data_Stop, byte_data_Stop.length, InetAddress.getLocalHost(), 6037);
                LogUtils.i(TAG,"call doStopThenRestartTask send: " + playChannel.ordinal() + " GOGOGO!!!");
                udpSocket.send(udpPacket_Stop);
                udpSocket.close();
            } catch (Exception e) {
                LogUtils.e(TAG,"doStopThenRestartTask" + " channel:" + playChannel.ordinal() + "Error " + e.toString());
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (livePlayer != null ) {
                livePlayer.stop();
				VideoCenter.getInstance().unregister(livePlayer);
                livePlayer = null;
                LogUtils.i(TAG,"doStopThenRestartTask" + " channel:" + playChannel.ordinal());
            }

            // Cleared before startPlay so the restart is not refused as already playing.
            isPlayingVideo = false;
            LogUtils.i(TAG,"doStopThenRestartTask" + " channel:" + playChannel.ordinal() + " complete!!!");
            startPlay();
        }
    }

}
