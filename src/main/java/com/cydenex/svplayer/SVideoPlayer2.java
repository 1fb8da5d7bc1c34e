/*
 * Drives one video stream's playback: it receives decoded-stream callbacks as a VideoObserver,
 * counts incoming bytes, and forwards frames and OSD data to an IPlayer chain. The chain starts as
 * CorePlayer wrapped in G711UCodec, and later calls such as setLocalPlaybackPath,
 * enablePlaybackBuffer and enablePlaybackSeekBar each wrap whatever corePlayer currently is.
 * Mode-specific methods use instanceof on the outermost wrapper only, so they silently do nothing
 * unless the matching decorator was applied last. The first onVideoResolution builds the video
 * decoder and audio output, and stop clears that state for the next stream. Most listener events
 * are posted to the main looper, but onDidPlay uses a new thread and onDiskFull runs on the
 * caller's thread.
 */
package com.cydenex.svplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.cydenex.mCamView2.DontCoverCustomToast;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.svplayer.CorePlayer.CorePlayer;
import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.svplayer.decorator.DatabaseLoader;
import com.cydenex.svplayer.decorator.G711UCodec;
import com.cydenex.svplayer.decorator.PlaybackBufferDecorator;
import com.cydenex.svplayer.decorator.RemotePlaybackDecorator;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SVideoPlayer2 implements VideoObserver, TextureViewScaler.SimpleOnGestureListener, CorePlayer.OnDecodePlayerPlaybackListener {
	private static final String TAG = "SVideoPlayer2";
	
	/**
	 * Callbacks are skipped entirely while this is null; each posting method checks it before
	 * scheduling.
	 */
	private OnStateChangeListener listener = null;
	private Status status = Status.NONE;
	private IPlayer corePlayer = null;
	private SimpleOnGestureListener simpleOnGestureListener = null;
	private FileDownloadFinishedListener downloadFinishedListener = null;
	private OnWriteSQLiteFailListener onWriteSQLiteFailListener = null;
	private CodecNotMatchListener onCodecNotMatchListenerListener = null;
	private Context context;
	/**
	 * Bound to the main looper so posted listener callbacks run on the UI thread whatever thread
	 * the stream callbacks arrive on.
	 */
	private Handler handler = null;
	private VideoResolution videoResolution = null;	// 存取當前視訊解析度
	private long recvVideoDataSize = 0;	// 當前視訊資料大小
	private long recvAudioDataSize = 0;	// 當前語音資料大小
	/**
	 * Not a per-second rate: it is the cumulative byte count times 8, shifted right by 11 (divided
	 * by 2048), growing until resetKbps or stop clears the counters.
	 */
	public int videoKbs;	// 計算後的影像位元率
	public int audioKbs;	// 計算後的語音位元率
	private long videoBasePts = 0;
	private long audioBasePts = 0;
	// 鎖定螢幕放大縮小
	private boolean lockDoubleTap = false;
	private TextureViewScaler scaler;
	/**
	 * Default -1 is passed through unchanged to setupPCM when no session id was set.
	 */
	int audioSessionId = -1;
	private DontCoverCustomToast dontCoverCustomToast;
	/**
	 * Lets takePhoto ignore a second request for the same path in a row.
	 */
	private String lastSavedPath = "";
	/**
	 * Set only by enablePlaybackBuffer(int) and reported through getChannel; stays 0 otherwise.
	 */
	private int mChannel = 0;
	// 是否自動顯示原始大小
	private boolean originalVideoScale = false;
	/**
	 * Guards onVideoResolution so the decoder is configured once per stream, and suppresses the
	 * listener's onFileFinish in onFileFinish(int) once video has started; only stop clears it.
	 */
	boolean hasResolution = false;
	private boolean isTunnel;
	private int calCounts = 0;
	private long videoUpdateTime = 0;
	private long audioUpdateTime = 0;
	public static enum Status {
		NONE, CONNECTING, PLAYING, FAIL
	}
	private final int MAX_REFRESH_COUNT = 108000;

	public interface OnStateChangeListener {
		// 第一次收到影像資料
		void onDrawStart();
		// 收檔結束
		void onFileFinish();
		// 接收影像或語音超時
		void onTimeout();
		// 發現無法接收資料
		void onWaitData();
		// 初始化解碼失敗
		void onInitCodecError();
	}

	public interface FileDownloadFinishedListener {
		void onFileDownloadFinished();
	}

	public interface OnWriteSQLiteFailListener {
		void onWriteSQLiteError(int code);
	}

	public interface CodecNotMatchListener {
		void onCodecNotMatch(int originCodec, int currentCodec);
	}

	public interface SimpleOnGestureListener {
		boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		void onViewTap(View view, float x, float y);
		boolean onDoubleTap(View view, MotionEvent event);
	}

	/**
	 * No TextureViewScaler is created for a GLSurfaceView, so zoom locking, rotation reset and
	 * gesture forwarding have no effect with this constructor.
	 */
	public SVideoPlayer2(Context context, GLSurfaceView view, boolean scalable) {
		handler = new Handler(context.getMainLooper());
		this.context = context;
		corePlayer = new G711UCodec(new CorePlayer(view, this));
		dontCoverCustomToast = new DontCoverCustomToast();
	}

	public SVideoPlayer2(Context context, TextureView view, boolean scalable) {
		handler = new Handler(context.getMainLooper());
		this.context = context;
		corePlayer = new G711UCodec(new CorePlayer(view, this));
		dontCoverCustomToast = new DontCoverCustomToast();
		// The scaler is attached to the view the player exposes and reports gestures back to this
		// object, which relays them to simpleOnGestureListener.
		scaler = new TextureViewScaler(context, corePlayer.getTextureView(), scalable);
		scaler.setSimpleOnGestureListener(this);
	}
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
	}
	
	// 切換旋轉方向時重新計算影片大小
	public void resetFrameWhenDeviceRotated() {
		if (null != scaler) {
			scaler.resetWhenDeviceRoated();
		}
	}

	// 鎖定放大縮小操作
	public void lockDoubleClick() {
		// The flag is kept here as well because onDoubleTap checks it even when no scaler exists.
		lockDoubleTap = true;
		if (null != scaler) {
			scaler.lockDoubleClick(true);
		}
	}

	// 解鎖放大縮小操作
	public void unlockDoubleClick() {
		lockDoubleTap = false;
		if (null != scaler) {
			scaler.lockDoubleClick(false);
		}
	}

	// 是否為遠端緩衝
	public void setIsPlayRemotePlayback () {
		corePlayer.setIsPlayRemotePlayback();
	}

	// 暫停影音
	public void pause() {
		corePlayer.pause();
	}

	// 繼續播放影音
	public void resume() {
		corePlayer.resume();
	}

	// 重置播放器
	public void reset() {
		corePlayer.reset();
	}

	public void resetForLocalPlayback() { corePlayer.resetForLocalPlayback(); }

	// 停止播放影音
	public void stop() {
		// Byte counters are cleared so bitrate values restart from zero for the next stream.
		recvAudioDataSize = 0;
		recvVideoDataSize = 0;

		corePlayer.stop();

		// Clearing this lets the next stream's first onVideoResolution configure a new decoder.
		hasResolution = false;
		dontCoverCustomToast.cancelToast();
		// The gesture listener is dropped, so callers must register it again after restarting.
		simpleOnGestureListener = null;
	}

	// 擷取當前畫面並轉換成png至指定路徑
	public void takePhoto (String path)  {
		// A repeated path produces neither a snapshot nor a toast, but lastSavedPath is still
		// updated so a different path afterwards works normally.
		if (!lastSavedPath.equals(path)) {
			snapshotWithFormat(path, Bitmap.CompressFormat.PNG);
			dontCoverCustomToast.showToast(context, context.getString(R.string.lvideo_snapshot_saved), Toast.LENGTH_SHORT);
		}

		lastSavedPath = path;
	}

	// 對本地檔案拍攝快照轉換為png
	public void takeLocalIcon (final String path)  {
		snapshotWithFormat(path, Bitmap.CompressFormat.PNG);
	}

	// 擷取當前畫面並轉換成jpeg至指定路徑
	public void takeIconPhoto(final String path) {
		snapshotWithFormat(path, Bitmap.CompressFormat.JPEG);
	}

	// 設定資料傳遞監聽器
	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	// 取得影片解析度
	public VideoResolution getVideoResolution() {
		return videoResolution;
	}

	// 設定手勢偵測監聽
	public void setSimpleOnGestureListener(SimpleOnGestureListener simpleOnGestureListener) {
		this.simpleOnGestureListener = simpleOnGestureListener;
	}

	public void setup(final String mimeType, final MediaFormat videoFormat) throws IOException {
		corePlayer.setupVideoDecoder(mimeType, videoFormat);
	}

	// 初始化PCM Player
	public void setupPCM(final int pcmType, final int sampleRate, final int channel, final int channelConfig, final int streamType) {
		corePlayer.setupPCM(pcmType, sampleRate, channel, channelConfig, streamType, audioSessionId);
	}

	// 切換播放聲音軌道
	public void changeAudioTrack(boolean on) {
		corePlayer.changeAudioTrack(on);
	}

	// 設定下載來源路徑
	public void setLocalPlaybackPath(String path, int requestRangeStartMs, int movieEndTimeMs) {
		// A bounded range is used only when both bounds are non-negative; any -1 loads the whole
		// source.
		if(requestRangeStartMs > -1 && movieEndTimeMs > -1) {
			corePlayer = new DatabaseLoader(context, path, corePlayer, requestRangeStartMs, movieEndTimeMs);
		}
		else{
			corePlayer = new DatabaseLoader(context, path, corePlayer);
		}

		// The loader's dimensions are read right after wrapping so the scaler knows the resolution
		// before any frames arrive.
		checkLocalPlaybackVideoResolution();
	}

	/**
	 * 本地播放時依讀取到的解析度設定影片解析度.
	 */
	private void checkLocalPlaybackVideoResolution() {
		// Leaves videoResolution untouched unless the outermost player is a DatabaseLoader
		// reporting positive width and height.
		if(corePlayer instanceof DatabaseLoader && ((DatabaseLoader) corePlayer).getVideoHeight() > 0 && ((DatabaseLoader) corePlayer).getVideoWidth() > 0){
			videoResolution = new VideoResolution(((DatabaseLoader) corePlayer).getVideoWidth(), ((DatabaseLoader) corePlayer).getVideoHeight());
			if (null != scaler) {
				scaler.setVideoResolution(videoResolution);
			}
			LogUtils.i(TAG, "checkLocalPlaybackVideoResolution:" + videoResolution.toString());
		}
	}

	// 開啟播放緩衝
	public void enablePlaybackBuffer () {
		// Wrapping replaces the outermost player, so DatabaseLoader or RemotePlaybackDecorator
		// methods applied earlier stop matching their instanceof checks afterwards.
		corePlayer = new PlaybackBufferDecorator(context, corePlayer);
	}

	// 開啟播放緩衝
	public void enablePlaybackBuffer (int channel) {
		corePlayer = new PlaybackBufferDecorator(context, corePlayer, channel);
		mChannel = channel;
	}

	// 開啟遠端事件錄影進度條
	public void enablePlaybackSeekBar () { corePlayer = new RemotePlaybackDecorator(context, corePlayer); }

	public void setOSDMode() {
		// Like the other instanceof-guarded methods, this is a no-op unless the named decorator is
		// the outermost player.
		if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).setOSDMode();
	}

	// 本地播放緩衝跳轉時間點
	public void seekTo(float position) {
		if(corePlayer instanceof DatabaseLoader) ((DatabaseLoader) corePlayer).seekTo(position);
	}

	// 遠端播放跳轉時間點
	public void remoteSeekTo (float percent ,Long startPts) { if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).seekTo(percent, startPts); }

	public void seekToLastKeyFrame(boolean isSeeking) {
		if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).seekToLastKeyFrame(isSeeking);
	}

	// 取得影片長度
	public long getDuration() {
		if(corePlayer instanceof DatabaseLoader) return ((DatabaseLoader) corePlayer).getDurationMs();
		else if(corePlayer instanceof RemotePlaybackDecorator) return ((RemotePlaybackDecorator) corePlayer).getDurationMs();
		// -1 means neither a local loader nor a remote playback decorator is outermost.
		return -1;
	}

	// 更新緩存進度條
	public void setOnSeekBarProgressUpdateListener(DatabaseLoader.OnSeekBarProgressUpdateListener listener) {
		if(corePlayer instanceof DatabaseLoader) ((DatabaseLoader) corePlayer).setOnSeekBarProgressUpdateListener(listener);
	}

	// 更新錄影事件進度條
	public void setRemotePlaybackSeekbarUpdateListrner(RemotePlaybackDecorator.OnSeekBarProgressUpdateListener listrner) {
		if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).setOnSeekBarProgressUpdateListener(listrner);
	}

	// 設定錄影事件播放到檔案結尾的監聽
	public void setOnPlayToFileEndListener(RemotePlaybackDecorator.onPlayToFileEndListener onPlayToFileEndListener) {
		if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).setOnPlayToFileEndListener(onPlayToFileEndListener);
	}

	// 設定音量0-1代表音量百分比
	public void setAudioVolume(float volume) { corePlayer.setAudioVolume(volume); }

	// 設定音量倍率
	public void setAudioGain(float gain) {
		corePlayer.setAudioGain(gain);
	}

	// 自動縮放 fit
	public void changeViewScale(boolean isScaleToVideo) {
		// Needs both a known resolution and a TextureView; passing false restores the unscaled 1:1
		// view.
		if (videoResolution != null && corePlayer.getTextureView() != null) {
			if (isScaleToVideo) {
				changeVideoViewScale(videoResolution.width, videoResolution.height);	// scale to video resolution
			} else {
				corePlayer.getTextureView().setScaleX(1);
				corePlayer.getTextureView().setScaleY(1);
			}
		}
	}

	@SuppressLint("NewApi")
	private void changeVideoViewScale(int resWidth, int resHeight) {
		int targetScreenWidth = 0;
		int targetScreenHeight = 0;

		// Returns only when both dimensions are non-positive.
		if(resWidth<=0&&resHeight<=0) return;

		targetScreenWidth = corePlayer.getTextureView().getWidth();
		targetScreenHeight = corePlayer.getTextureView().getHeight();

		Log.d(TAG, "target width & height: " + targetScreenWidth + ", " + targetScreenHeight);
		Log.d(TAG, "video width & height: " + resWidth + ", " + resHeight);
		// Example: view 1080x1920, video 1920x1080 gives scaleX 1.778, scaleY 0.5625 and ratio
		// min(0.5625, 1.778) = 0.5625, so applyScale sets 1.0 and 0.316, showing 1080x607 at the
		// video's 16:9 shape.
		float scaleX = ((float) resWidth / (float) targetScreenWidth);
		float scaleY = ((float) resHeight / (float) targetScreenHeight);
		float ratio = Math.min((float) targetScreenWidth/(float) resWidth, (float) targetScreenHeight/(float) resHeight);

		Log.d(TAG, "ratio: " + ratio + " ,scale x: " + scaleX + " ,scale y: " + scaleY);

		applyScale( scaleX, ratio,  scaleY);
	}

	// 套用縮放比例至畫面
	private void applyScale(float scaleX, float ratio, float scaleY) {
		corePlayer.getTextureView().setScaleX(scaleX * ratio);
		corePlayer.getTextureView().setScaleY(scaleY * ratio);
	}

	// 設定取得解析度後是否自動縮放至原始比例
    public void setOriginalVideoScale(boolean originalVideoScale) { this.originalVideoScale = originalVideoScale; }

	public boolean isTunnel() {
		return isTunnel;
	}

	// 音訊或視訊等待資料
	public void onLoadWaitData() {
		if (null == listener) return;
		// The null check happens now, but the listener field is read again when the runnable runs
		// on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() { listener.onWaitData(); }
		});
	}

	// 連線逾時
	public void onTimeout() {
		if (null == listener) return;
		handler.post(new Runnable() {

			@Override
			public void run() { listener.onTimeout(); }
		});
	}

	// 根據格式拍攝快照
	private void snapshotWithFormat(String path, Bitmap.CompressFormat format) {
		// Final copies are needed for capture by the anonymous thread below.
		final String fPath = path;
		final Bitmap.CompressFormat fFormat = format;

		if (null != corePlayer.getTextureView()) {
			// The bitmap is grabbed on the calling thread; halving, compressing and writing happen
			// on a background thread, and any failure there is only printed.
			final Bitmap frame = corePlayer.getTextureView().getBitmap();
			new Thread() {

				@Override
				public void run() {
					try {
						Bitmap small = AppUtils.convertBitmapSmall(frame, 0.5f);
						FileOutputStream fOut = new FileOutputStream(new File(fPath));
						try {
							// Quality 75 affects JPEG output only, since PNG compression ignores
							// the quality argument.
							small.compress(fFormat, 75, fOut);
							fOut.flush();
						} finally {
							fOut.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else if (null != corePlayer.getGLSurfaceView()) {
			// With a GLSurfaceView the path and format are handed to the view, which does its own
			// capture and writing.
			corePlayer.getGLSurfaceView().snapshot(path, format);
		}
	}

	// 擷取縮小後的畫面供移動偵測使用
	public Bitmap snapshotWithMotionDetector() {
        Bitmap resultBitmap = null;
        if (null != corePlayer.getTextureView()) {
			resultBitmap = corePlayer.getTextureView().getBitmap();
	    } else if (null != corePlayer.getGLSurfaceView()) {
			resultBitmap = corePlayer.getGLSurfaceView().getNormalImage();
        }

		// The grabbed frame is returned at half size; this runs synchronously on the caller's
		// thread.
		return AppUtils.convertBitmapSmall(resultBitmap, 0.5f);
    }

	// 設定SQLite寫入失敗監聽
    public void setOnWriteSQLiteFailListener(OnWriteSQLiteFailListener listener) {
		this.onWriteSQLiteFailListener = listener;
	}

	public void setOnCodecNotMatchListener(CodecNotMatchListener listener) {
		this.onCodecNotMatchListenerListener = listener;
	}

	////////////////////////////////////////////////////////////////
	//////////////////////// soData func              //////////////
	////////////////////////////////////////////////////////////////

	// jni API function call back
	@Override
	public void onOSDInfo (long pts, final byte[] osdArray) {
		// 設定OSD資訊
		corePlayer.setOSDInfoByByte(osdArray, pts);
	}

	@Override
	public void onVideoInfo(int type, final byte[] data) {
		corePlayer.setupVideoInfo(type, data);
	}

	@SuppressLint("NewApi")
	@Override
	public void onVideoResolution(int resWidth, int resHeight, int videoProfile, int videoType) {
		// Zero-by-zero reports and every report after the first are ignored until stop resets
		// hasResolution.
		if (resWidth == 0 && resHeight == 0 || hasResolution) {
			return;
		}

		// Any positive videoProfile marks the stream as tunnel, readable through isTunnel().
		isTunnel = videoProfile > 0;

		hasResolution = true;
        final String type;
        // Codes 0, 1 and 2 map to MPEG-4, AVC and HEVC; any other code yields an empty MIME type.
        switch (videoType) {
            case 0:
                type = MediaFormat.MIMETYPE_VIDEO_MPEG4;
                break;
            case 1:
                type = MediaFormat.MIMETYPE_VIDEO_AVC;
                break;
            case 2:
                type = MediaFormat.MIMETYPE_VIDEO_HEVC;
                break;
            default:
                type = "";
                break;
        }

		videoResolution = new VideoResolution(resWidth, resHeight);
		if (null != scaler) {
			scaler.setVideoResolution(videoResolution);
		}

		// Automatic fit only happens when setOriginalVideoScale(true) was called before the
		// resolution arrived.
		if (originalVideoScale) {
			changeViewScale(true);
		}

		Log.i(TAG, "onVideoResolution: " + videoResolution.toString());
		MediaFormat mediaFormat = MediaFormat.createVideoFormat(type, resWidth, resHeight);
		// For portrait streams (width smaller than height), when the SplashScreen static flag or
		// specialDevice() holds, the decoder format is built with width and height swapped.
		if ((SplashScreen.isFermaxCustomTablet || specialDevice()) && videoResolution.width < videoResolution.height) {
			mediaFormat = MediaFormat.createVideoFormat(type, videoResolution.height, videoResolution.width);
		}

		// Requests surface output so decoded frames go straight to the player's view.
		mediaFormat.setInteger (MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		// Audio is configured here with fixed arguments and the stored audioSessionId, so
		// setAudioSessionId must be called before the first resolution to take effect.
		corePlayer.setupPCM (3, 8000, 4, 2, 1, audioSessionId);

		// A failed decoder setup is reported like the codec errors CorePlayer catches; status and
		// hasResolution are left unchanged.
		try {
			corePlayer.setupVideoDecoder (type, mediaFormat);
		} catch (IOException e)  { Log.i(TAG, "setupVideoDecoder fail. ");
			e.printStackTrace();
			onInitCodecError(e.toString());
		}
		Log.i(TAG, "To init corePlayer. ");
	}

	public boolean specialDevice (){
	    String MANUFACTURER = Build.MANUFACTURER;
	    String MODEL = Build.MODEL;
	    // True only for one exact manufacturer and model pair, compared case-sensitively.
	    if(MANUFACTURER.equals("FUJITSU") && MODEL.equals("BZ01")) return true;
	    else return false;
    }

	/**
	 * Clears both the reported values and the byte totals they are derived from.
	 */
	public void resetKbps() {
		audioKbs = 0;
		videoKbs = 0;

		recvAudioDataSize = 0;
		recvVideoDataSize = 0;
	}

	@Override
	public void onVideoRawData(byte[] data, long pts, int isKeyFrame) {
		recvVideoDataSize += data.length;
		// Example: 256,000 bytes received so far gives 2,048,000 bits, and shifting right by 11
		// yields 1000.
		videoKbs = (int) ( (recvVideoDataSize * 8L) >> 11);
		// Only the value 1 counts as a key frame; any other integer is passed on as false.
		corePlayer.addVideoFrame(data, pts, isKeyFrame == 1);
	}

	@Override
	public void onAudioRawData(byte[] data, long pts) {
		recvAudioDataSize += data.length;
        audioKbs = (int) ( (recvAudioDataSize * 8L) >> 11);
		corePlayer.addAudioFrame(data, pts);
	}

	// 連線下載結束
	public void setDownloadFinishedListener (FileDownloadFinishedListener downloadFinishedListener) {
		this.downloadFinishedListener = downloadFinishedListener;
	}

	@Override
	public void onFileFinish(int type) {
		Log.d("DevTest", "onFileFinish: in SVPlayer2 called.............");

		// The player is told no more frames will come before any listener is notified.
		corePlayer.finishAddAVFrame();

		if (null != downloadFinishedListener) {
			handler.post(() -> downloadFinishedListener.onFileDownloadFinished());
		}

		// The listener's onFileFinish is posted only when no resolution ever arrived; after video
		// starts, end of playback is reported through onDidFinishPlay instead.
		if (null != listener && !hasResolution) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFileFinish();
				}
			});
		}
	}

	@Override
	public void onVideoCodecNotMatch(int frameType, int codecType) {
		Log.i("DevTest", "onVideoCodecNotMatch origin:" + frameType + ", current:" + codecType);

		// The player is told about the codec mismatch first, then the listener is notified on the
		// main thread.
		corePlayer.onCodecNotMatch(frameType, codecType);
		if (null != onCodecNotMatchListenerListener) {
			handler.post(() -> onCodecNotMatchListenerListener.onCodecNotMatch(frameType, codecType));
		}
	}

	// 取得播放緩衝的加速旗標
	public int getSpeedUpFlag() {
		int speedUpFlag = -1;
		// -1 signals that no PlaybackBufferDecorator is outermost.
		if(corePlayer instanceof PlaybackBufferDecorator) speedUpFlag = ((PlaybackBufferDecorator) corePlayer).getSpeedUpFlag();
		return speedUpFlag;
	}

	public boolean getBuffEmptyFlag () {
		boolean bufferemptyFlag = false;
		if(corePlayer instanceof PlaybackBufferDecorator) bufferemptyFlag = ((PlaybackBufferDecorator) corePlayer).getBuffEmptyFlag();
		return bufferemptyFlag;
	}

	public void setPlaybackMode(PlaybackMode playbackMode){
		corePlayer.setPlaybackMode(playbackMode);
	}

	@Override
	public int getChannel() {
		return mChannel;
	}

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (null != simpleOnGestureListener) {
			return simpleOnGestureListener.onFling(v, e1, e2, velocityX, velocityY);
		}

		return false;
    }

    /////////////////////////////////////////////////////////////////
	///////////////////// View Tap Operation                    /////////
	///////////////////////////////////////////////////////////////////
	@Override
	public void onViewTap(View view, float tapX, float tapY) {
		if (null != simpleOnGestureListener) {
			simpleOnGestureListener.onViewTap(view, tapX, tapY);
		}
	}

	@Override
	public boolean onDoubleTap(View view, MotionEvent event) {
		// Double taps are forwarded only while unlocked and after onDidPlay has set status to
		// PLAYING; otherwise false lets the scaler treat the tap as unhandled.
		if (null != simpleOnGestureListener && !lockDoubleTap && status == Status.PLAYING) {
			return simpleOnGestureListener.onDoubleTap(view, event);
		}

		return false;
	}

    @Override
	public void onInitCodecError(final String message) {
		if (null == listener) return;
		// When no listener is set the method returns early, so the error message is not logged
		// either.
		handler.post(() -> listener.onInitCodecError());
		Log.e(TAG, "initCodecError:" + message);
	}

	// 影片資料結束
	@Override
	public void onDidFinishPlay() {
		Log.d("DevTest", "onDidFinishPlay: in SVPlayer2 called.............");

		if (null == listener) return;
		handler.post(new Runnable() {

			@Override
			public void run() {
                listener.onFileFinish();
            }
		});
	}

	// 第一次送入資料
	@Override
	public void onDidPlay() {
		if (null == listener) return;
		// Unlike the other events, status is set and onDrawStart runs on a fresh background
		// thread, so the listener must switch to the UI thread itself before touching views.
		new Thread(() -> {
			status = Status.PLAYING;
			listener.onDrawStart();
		}).start();
	}

	// 磁碟已滿時通知
	@Override
	public void onDiskFull(int path) {
		if (null != this.onWriteSQLiteFailListener) {
			// Called synchronously on the reporting thread, with no handler posting.
			this.onWriteSQLiteFailListener.onWriteSQLiteError(path);
		}
	}

	public void setIsInLan() {
		if(corePlayer instanceof  PlaybackBufferDecorator) ((PlaybackBufferDecorator) corePlayer).setIsLan();
	}

	public void setIsFastForwardMode(boolean isFast) {
		if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).setIsFastForwardMode(isFast);
	}

	public Long getEndPts() {
		// 0 is returned when remote playback is not the outermost player.
		if(corePlayer instanceof RemotePlaybackDecorator) return ((RemotePlaybackDecorator) corePlayer).getEndPtsMs();
		return 0L;
	}

	public Long getStartPts() {
		if(corePlayer instanceof RemotePlaybackDecorator) return ((RemotePlaybackDecorator) corePlayer).getStartPtsMs();
		return 0L;
	}

	public Long getWriteAndReadIndexRange() {
        if(corePlayer instanceof RemotePlaybackDecorator){
            return ((RemotePlaybackDecorator) corePlayer).getIndexRange();
        }
        return 0l;
    }

    public long getMediaCodecTimeMs() {
	    if (corePlayer instanceof RemotePlaybackDecorator) {
	         return ((RemotePlaybackDecorator) corePlayer).getMediaCodecTimeMs();
        }
        return 0L;
    }

	public void needShowFileFinish() {
		if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).needFileFinish();
	}

	// 設定播放最後一個檔案時需暫停
	public void setLastedFileNeedPause() {
		// Applied to whichever of the local loader or remote playback decorator is outermost;
		// other players ignore it.
		if(corePlayer instanceof DatabaseLoader) ((DatabaseLoader) corePlayer).setLastedFileNeedPause();
		else if(corePlayer instanceof RemotePlaybackDecorator) ((RemotePlaybackDecorator) corePlayer).setLastedFileNeedPause();
	}

	public void setImmediatelyAudio(boolean immediatelyAudio) {
		corePlayer.setImmediatelyAudio(immediatelyAudio);
	}
}
