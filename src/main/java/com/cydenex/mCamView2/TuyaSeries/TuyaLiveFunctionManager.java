/*
 * Runs one camera's live view over a peer-to-peer SDK session and gives a UI snapshot, clarity,
 * mute, two-way talk and local recording actions. doPlayTuyaCam registers this object as the P2P
 * listener and builds a zoom scaler over the GL view. getApi then fetches camera info, and connect
 * opens the session with one retry. preview starts the stream and reads the clarity before
 * reporting to CallbackPlay. YUV frames from the SDK are pushed into the GL view, the first frame
 * after each scaler creation sizes the scaler, and speaker echo PCM is sent back as talk audio.
 * Each outer callback runs through a post to the main looper, and flag fields choose start or stop
 * on each click.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.mCamView2.GLTextureView;
import com.cydenex.svplayer.VideoResolution;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AppUtils;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.AudioUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class TuyaLiveFunctionManager implements OnP2PCameraListener, TextureViewScaler.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {

    private final String TAG = "TuyaLiveFunctionManager";

    public static final String INTENT_LOCALKEY = "intent_localkey";
    public static final String INTENT_DEVID = "intent_devId";
    public static final String INTENT_SDK_POROVIDER = "intent_sdk_provider";

    private Context context;

    /**
     * Connection details that getApi fills from the camera-info response; mlocalId instead comes
     * from the logged-in user in initP2P and stays empty when no user is signed in.
     */
    private String p2pId = "", mP2p3Id = null, p2pWd = "", mlocalId = "", localKey = "", mInitStr = "", mP2pKey = "";
    /**
     * Stays -1 until camera info arrives; getApi only adds type-specific settings when it is 2 or
     * 4.
     */
    private int p2pType = -1;

    /**
     * Path segments: camName is used in snapshot folders, and camId in recording and list-icon
     * folders. An unset camName yields a doubled slash in the snapshot path.
     */
    private String camName = "", camId = "000000000";
    private String devId;
    private int sdkProvider;

    /**
     * isSpeaking and isRecording are set only from SDK callbacks, so a second click before the
     * first result arrives still sees the old value.
     */
    private boolean isPlay = false, isSpeaking = false, isRecording = false;


    private ConfigCameraBean configCameraBean;
    private CameraInfoBean infoBean;
    private ITuyaSmartCameraP2P mCameraP2P;

    public GLTextureView mVideoView;
    /**
     * videoClarity is the value setVideoClarity toggles from; it stays 4 if the clarity query
     * after preview fails. previewMute holds the last mute value the SDK confirmed.
     */
    public int videoClarity = 4, previewMute = 1, VIDEOBUFFER_SIZE = 2985984;

    private CallbackPlay callbackPlay;

    /**
     * Rebuilt on every doPlayTuyaCam over the current mVideoView; null until then, which
     * resetFrameWhenDeviceRotated checks.
     */
    TextureViewScaler scaler;

    /**
     * Guarded by the same lock as the scaler creation, so a frame callback can't size a scaler
     * while a new one replaces it.
     */
    boolean isInitScaler = false;
    private TextureViewScaler.OnDoubleTapPosition doubleTapPosition;
    private SimpleOnGestureListener simpleOnGestureListener = null;

    /**
     * Created once per manager and handed to the P2P object each time playback starts.
     */
    TuyaMonitor tuyaMonitor;

    /**
     * Field assignments come before initP2P because it creates the P2P object for devId;
     * setGLTextureView must still be called before doPlayTuyaCam.
     */
    public TuyaLiveFunctionManager(Context context, String localKey, String devId, int sdkProvider) {
        this.context = context;
        this.localKey = localKey;
        this.devId = devId;
        this.sdkProvider = sdkProvider;
        initP2P();
        isInitScaler = false;

        tuyaMonitor = new TuyaMonitor(context);
    }

    /**
     * Disconnect is only requested, and its outcome is logged asynchronously; destroyP2P is called
     * right after, without waiting for that result.
     */
    public void doOnDestroy() {
        if (mCameraP2P != null) {
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Log.e(TAG, "doOnDestroy disconnect is Success");
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Log.e(TAG, "doOnDestroy disconnect is onFailure");
                }
            });
        }
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
    }

    @Override
    public void receiveFrameDataForMediaCodec(int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {
        Log.e(TAG, "i = " + i + " bytes = " + bytes.length
                + " i1 = " + i1 + " i2 " + i2
                + " bytes1" + bytes1.length + " boolean =" + b + " i3 " + i3);
        Log.e(TAG, "============================");
    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {
    }

    @Override
    public void onReceiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, int i1, int i2, int i3, int i4, long l, long l1, long l2, Object o) {
        synchronized (this) {
            if (mVideoView != null) {
                // The three plane buffers are rewound so the view reads each plane from its start,
                // whatever position the SDK left.
                byteBuffer.position(0);
                byteBuffer1.position(0);
                byteBuffer2.position(0);
                mVideoView.receiveFrameYUVData(i, byteBuffer, byteBuffer1, byteBuffer2, i1, i2, o);

                // Scaler setup runs only on the first frame after the scaler is created, because
                // the video resolution is known only from the frame dimensions. The scaler itself
                // is created in doPlayTuyaCam, where this listener is also registered.
                if (!isInitScaler) {
                    isInitScaler = true;
                    // The second and third integer arguments become the resolution, so the scaler
                    // is sized from the first frame only.
                    scaler.setVideoResolution(new VideoResolution(i1, i2));

                    scaler.setDoubleTapPosition(this);
                }
            }
        }
    }

    @Override
    public void onReceiveAudioBufferData(int i, int i1, int i2, long l, long l1, long l2) {
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
        if (mCameraP2P != null) {
            int length = pcm.capacity();
            Log.d(TAG, "receiveSpeakerEchoData pcm length: " + length + ", sampleRate: " + sampleRate);
            byte[] buffer = new byte[length];
            pcm.get(buffer, 0, length);
            mCameraP2P.sendAudioTalkData(buffer, buffer.length);
        }
    }

    private RenderScript rs;  // 渲染脚本
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;  // YUV转RGB的内置方法
    private Type.Builder yuvType, rgbaType;  // Type用于描述数据的维度
    private Allocation in, out;  // Allocation实际用于管理数据通过RenderScript的输入和输出

    /**
     * Public so playback can be re-created: any previous P2P object is destroyed before a new one
     * is made for devId. If the SDK has no camera instance, mCameraP2P keeps its old, destroyed
     * reference.
     */
    public void initP2P() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
        ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            mCameraP2P = cameraInstance.createCameraP2P(devId);
        }
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            mlocalId = TuyaHomeSdk.getUserInstance().getUser().getUid();
        }
    }

    /**
     * Must be set before doPlayTuyaCam, because the scaler is built around this view and frames
     * are only drawn into it.
     */
    public void setGLTextureView(GLTextureView videoView) {
        this.mVideoView = videoView;
    }

    /**
     * When mCameraP2P is null, no listener or scaler is set up, but getApi still runs and connect
     * then reports onPlayFailure.
     */
    public void doPlayTuyaCam(CallbackPlay callbackPlay) {
        if (mCameraP2P != null) {

            AudioUtils.getModel(context);

            // From here on, frame and echo callbacks arrive on this object.
            mCameraP2P.registorOnP2PCameraListener(this);
            mCameraP2P.generateCameraView(tuyaMonitor);

            synchronized (this) {
                scaler = new TextureViewScaler(context, mVideoView, true);
                isInitScaler = false;
            }

            scaler.setSimpleOnGestureListener(this);
            scaler.lockDoubleClick(true);

        }
        // Stored before getApi: the request's answers arrive on the SDK's thread and report through it.
        this.callbackPlay = callbackPlay;
        getApi();
    }

    /**
     * Asks the camera-info service for devId and, on success, assembles a ConfigCameraBean before
     * starting the connection. On failure, onPlayFailure is posted to the main looper.
     */
    private void getApi() {
        HashMap<String, Object> postDataMap = new HashMap<>();
        postDataMap.put("devId", devId);
        CameraBusiness cameraBusiness = new CameraBusiness();
        cameraBusiness.requestCameraInfo(devId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean bean, String apiName) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    callbackPlay.onPlayFailure();
                    Log.e(TAG, "getApi onFailure!!!");
                });
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean bean, String apiName) {
                configCameraBean = new ConfigCameraBean();
                infoBean = bean;
                p2pType = infoBean.getP2pSpecifiedType();
                configCameraBean.setP2pType(p2pType);
                // For type 2, only the first comma-separated P2P id is kept, and the init string
                // gets the P2P key appended. For example, ids "a,b" become "a", and init "X" with
                // key "K" becomes "X:K".
                if (2 == p2pType) {
                    if (bean.getP2pId() != null) {
                        p2pId = bean.getP2pId().split(",")[0];
                        configCameraBean.setP2pId(p2pId);
                    }

                    mInitStr = infoBean.getP2pConfig().getInitStr();
                    mP2pKey = infoBean.getP2pConfig().getP2pKey();
                    mInitStr += ":" + mP2pKey;
                    configCameraBean.setInitString(mInitStr);
                } else if (4 == p2pType) {
                    mP2p3Id = infoBean.getId();
                    configCameraBean.setP2pId(mP2p3Id);

                    if (bean.getP2pConfig() != null) {
                        String p2PConfigStr = bean.getP2PConfigStr();
                        configCameraBean.setToken(p2PConfigStr);
                    }
                }
                configCameraBean.setDevId(devId);
                configCameraBean.setLocalKey(localKey);
                configCameraBean.setLocalId(mlocalId);

                p2pWd = infoBean.getPassword();
                configCameraBean.setPassword(p2pWd);
                // Runs on the info callback's thread, so the connection attempt starts there
                // rather than on the main thread.
                initCameraView();
            }
        });
    }

    /**
     * Retry token for connect: true allows one more attempt after a failure.
     */
    boolean canConnectAgain = false;

    /**
     * Arms exactly one retry, so each info response leads to at most two connect attempts.
     */
    private void initCameraView() {

        canConnectAgain = true;
        connect();
    }

    /**
     * A connect failure consumes the token and calls connect again; a second failure restores the
     * token and posts onPlayFailure. A success also restores it, so a later reconnect gets its own
     * retry.
     */
    private void connect() {
        if (mCameraP2P == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callbackPlay.onPlayFailure());
            return;
        }
        ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            // For devices the SDK reports as low-power, a wake request is sent before connecting,
            // when a doorbell instance exists.
            if (cameraInstance.isLowPowerDevice(devId)) {
                ITuyaIPCDoorbell doorbell = TuyaIPCSdk.getDoorbell();
                if (doorbell != null) {
                    doorbell.wirelessWake(devId);
                }
            }
        }
        mCameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                canConnectAgain = true;
                preview();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (canConnectAgain) {
                    canConnectAgain = false;
                    Log.e(TAG, "canConnectAgain gogogo!!!");
                    connect();
                } else {
                    canConnectAgain = true;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        callbackPlay.onPlayFailure();
                        Log.e(TAG, "start connect onFailure");
                    });
                }
            }
        });
    }

    /**
     * Called only after a successful connect. Playback counts as successful once the stream
     * starts, whether or not the follow-up clarity query works.
     */
    private void preview() {
        mCameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.d(TAG, "start preview onSuccess");
                isPlay = true;

                mCameraP2P.getVideoClarity(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // The clarity reported by the device replaces the local default, so the
                        // next setVideoClarity toggle starts from the real value.
                        videoClarity = Integer.valueOf(data);
                        callPlaySuccessEvent();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        callPlaySuccessEvent();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.d(TAG, "start preview onFailure");
                isPlay = false;
                if (callbackPlay != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> callbackPlay.onPlayFailure());
                }
            }
        });
    }

    /**
     * Posts onPlaySuccess to the main looper; skipped if no callbackPlay was given.
     */
    private void callPlaySuccessEvent() {
        if (callbackPlay != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callbackPlay.onPlaySuccess());
        }
    }


    /**
     * Saves the live frame under external storage at DCIM/<app label>/<camName>/ and creates the
     * folder chain first. The result is posted to callbackSnapShot on the main thread.
     */
    public void snapShotClick(CallbackSnapShot callbackSnapShot) {
        String photoPath = Environment.getExternalStorageDirectory().getPath() + "/" + "DCIM" + "/" + AppUtils.getAppLable(context) + "/" + camName + "/";
        File dfile = new File(photoPath);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        mCameraP2P.snapshot(photoPath, context, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    Log.d(TAG, "set snapshot onSuccess");
                    callbackSnapShot.onSuccess();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.post(() -> {
                    Log.e(TAG, "set snapshot onFailure");
                    callbackSnapShot.onFailure();
                });
            }
        });
    }


    public void setVideoClarity(CallbackVideoClarity callbackVideoClarity) {
        // Requests the opposite clarity: from 4 it asks for 2, and from any other value it asks
        // for 4. videoClarity changes only when the device confirms, using the value returned in
        // data.
        mCameraP2P.setVideoClarity(videoClarity == 4 ? 2 : 4, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.valueOf(data);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    Log.d(TAG, "set video Clarity onSuccess = " + videoClarity);
                    callbackVideoClarity.onSuccess();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    Log.e(TAG, "set video Clarity onFailure");
                    callbackVideoClarity.onFailure();
                });
            }
        });
    }

    public void openSound(boolean openSound, CallbackOpenSound callbackOpenSound) {
        // The requested value is stored before the call: opening sound means 0 and muting means 1.
        // On success it is replaced by the device's answer; on failure the requested value is
        // kept.
        previewMute = openSound ? 0 : 1;
        mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, previewMute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                previewMute = Integer.valueOf(data);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    Log.d(TAG, "trigger muteClick onSuccess = " + previewMute);
                    if (callbackOpenSound != null) {
                        callbackOpenSound.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    Log.e(TAG, "trigger muteClick onFailure");
                    if (callbackOpenSound != null) {
                        callbackOpenSound.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Toggles two-way talk from isSpeaking. Stopping clears the flag even when the stop fails, so
     * the next click always tries to start again.
     */
    public void speakClick(CallbackSpeak callbackSpeak) {

        if (isSpeaking) {
            mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isSpeaking = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        Log.d(TAG, "speakClick off  Success");
                        callbackSpeak.onSpeakOffSuccess();
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isSpeaking = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        Log.e(TAG, "speakClick off Failure");
                        callbackSpeak.onSpeakOffFailure();
                    });
                }
            });
        } else {
            //判断是否有录音权限
            if (hasRecordPermission()) {
                // Talk is started only after the recording probe succeeds; the flag becomes true
                // only in the success callback.
                mCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isSpeaking = true;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            Log.d(TAG, "speakClick on Success");
                            callbackSpeak.onSpeakOnSuccess();
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isSpeaking = false;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            Log.e(TAG, "speakClick on Failure");
                            callbackSpeak.onSpeakOnFailure();
                        });
                    }
                });
            } else {
                // Asking for permission doesn't start talk: a later click is needed once access is
                // granted. The string passed is shown as-is in a toast.
                requestPermission(context, Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, "open_recording");
            }
        }
    }

    /**
     * Request code passed to requestPermissions; the grant result goes to the hosting Activity's
     * onRequestPermissionsResult with this code.
     */
    int EXTERNAL_AUDIO_REQ_CODE = 11;

    //申请权限
    public synchronized boolean requestPermission(Context context, String permission, int code, String msg) {
        boolean result = false;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.M) {
            result = true;
        } else {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // The cast requires that the context given is an Activity; an application context
                // would throw here.
                Activity activity = (Activity) context;
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                if (shouldShowRequestPermissionRationale) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    //判断是否有录音权限
    public boolean hasRecordPermission() {
        int sampleRate = 8000;
        int channel = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        boolean isGranted = true;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat);
        byte[] data = new byte[640];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, channel, audioFormat, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            // A constructor or start exception counts as no permission.
            return false;
        }
        // A recorder that didn't enter the recording state counts as no permission.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        } else {
            // A read returning zero or a negative code means no audio came through, which is also
            // treated as no permission.
            if (audioRecord.read(data, 0, data.length) > 0) {
                isGranted = true;
            } else {
                audioRecord.stop();
                audioRecord.release();
                Log.e("ss", "没有获取到录音数据，无录音权限");
                return false;
            }
        }
        audioRecord.stop();
        audioRecord.release();
        return isGranted;
    }


    /**
     * Toggles local MP4 recording from isRecording, which changes only in SDK callbacks.
     */
    public void recordClick(CallbackRecord callbackRecord) {
        if (!isRecording) {
            long timeMillis = System.currentTimeMillis();
            String time = parseRecordingTime(timeMillis);
            String dateData = parseRecordToDateData(timeMillis);
            // Recordings go under external storage at <app label>/<camId>/<yyyy-MM-dd>/. The file
            // name is the local time as HHmmss, so 09:05:03 gives "090503".
            String dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getAppLable(context) + "/" + camId + "/" + dateData + "/";
            File file1 = new File(dirPath);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            mCameraP2P.startRecordLocalMp4(dirPath, time, context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = true;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        callbackRecord.onRecordOnSuccess();
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isRecording = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        callbackRecord.onRecordOnFailure();
                    });
                }
            });
        } else {
            mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        callbackRecord.onRecordOffSuccess();
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // A failed stop still clears the flag, so the next click starts a new
                    // recording rather than retrying the stop.
                    isRecording = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> callbackRecord.onRecordOffFailure());
                }
            });
        }
    }

    /**
     * Uses the device's default time zone, so the name matches the local clock; two starts in the
     * same second get the same name.
     */
    private String parseRecordingTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date(millis));
    }

    /**
     * Gives the day folder for recordingClick, also in local time.
     */
    private String parseRecordToDateData(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date(millis));
    }

    /**
     * Takes a silent snapshot into an app-private folder named by camId, for use as the camera's
     * list icon. mkdir creates only that single level.
     */
    public void takePhotoforCameraList() {
        File dir = context.getFileStreamPath(camId);
        if (!dir.exists()) {
            dir.mkdir();
        }
        mCameraP2P.snapshotSilence(dir.toString(), "/camIcon");
    }

    public void setCamName(String camName) {
        this.camName = camName;
    }

    public void setCamId(String camId) {
        this.camId = camId;
    }

    /**
     * Receives double-tap positions that the scaler reports to this manager.
     */
    public void setDoubleTapPosition(TextureViewScaler.OnDoubleTapPosition doubleTapPosition) {
        this.doubleTapPosition = doubleTapPosition;
    }

    /**
     * The gesture overrides below forward here; without a listener, they return false so the event
     * isn't consumed.
     */
    public void setSimpleOnGestureListener(SimpleOnGestureListener simpleOnGestureListener) {
        this.simpleOnGestureListener = simpleOnGestureListener;
    }

    @Override
    public boolean onFling(View scaleView, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (simpleOnGestureListener != null) {
            return simpleOnGestureListener.onFling(scaleView, e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onViewTap(View scaleView, float x, float y) {
        if (simpleOnGestureListener != null) {
            simpleOnGestureListener.onViewTap(scaleView, x, y);
        }
    }

    @Override
    public boolean onDoubleTap(View scaleView, MotionEvent e) {
        if (simpleOnGestureListener != null) {
            return simpleOnGestureListener.onDoubleTap(scaleView, e);
        }
        return false;
    }


    @Override
    public void onDoubleTapPosition(int position) {
        if (doubleTapPosition != null) {
            doubleTapPosition.onDoubleTapPosition(position);
        }
    }

    /**
     * Resets the scaler's zoom state for the new orientation and clears the view's double-tap
     * flag. The view must already be set, since it is used without a null check.
     */
    public void resetFrameWhenDeviceRotated() {
        if (scaler != null) {
            scaler.resetWhenDeviceRoated();
        }

        //双击状态reset
        mVideoView.setDoubleTap(false);
    }

    /**
     * Has the same signature as the scaler's double-tap callback; setDoubleTapPosition takes the
     * scaler's type, not this one.
     */
    public interface OnDoubleTapPosition {
        void onDoubleTapPosition(int position);
    }

    /**
     * Listener type taken by setSimpleOnGestureListener; the gesture overrides above pass each
     * scaler event through to it unchanged.
     */
    public interface SimpleOnGestureListener {
        /**
         * A tap has occurred on the view.
         *
         * @param view the scaleView that detects tap event
         */
        public void onViewTap(View view, float x, float y);

        /**
         * Notified when a double tap occurs on the view.
         *
         * @param e The motion event of the double tap.
         */
        public boolean onDoubleTap(View view, MotionEvent e);

        /**
         * Notified of a fling event when it occurs with the initial on down
         * {@link MotionEvent} and the matching up {@link MotionEvent}.
         *
         * @param e1        The first down motion event that started the fling.
         * @param e2        The move motion event that triggered the current onFling.
         * @param velocityX The velocity of this fling measured in pixels per second
         *                  along the x axis.
         * @param velocityY The velocity of this fling measured in pixels per second
         *                  along the y axis.
         *
         * @return true if the event is consumed, false if the event is to be passed
         * further.
         */
        public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    /**
     * Both methods run on the main thread. Failure can come from the info request, a missing P2P
     * object, a second connect failure, or a preview failure.
     */
    public interface CallbackPlay {
        void onPlaySuccess();

        void onPlayFailure();
    }

    /**
     * Both methods are posted to the main thread once the snapshot call finishes.
     */
    public interface CallbackSnapShot {
        void onSuccess();

        void onFailure();
    }

    /**
     * On success, videoClarity already holds the confirmed value when onSuccess runs.
     */
    public interface CallbackVideoClarity {
        void onSuccess();

        void onFailure();
    }

    /**
     * Null is allowed here, unlike the other callback arguments; the posts check for it.
     */
    public interface CallbackOpenSound {
        void onSuccess();

        void onFailure();
    }

    /**
     * On and Off results match the start and stop branches of speakClick; none runs when a
     * permission request was made instead.
     */
    public interface CallbackSpeak {
        void onSpeakOnSuccess();

        void onSpeakOnFailure();

        void onSpeakOffSuccess();

        void onSpeakOffFailure();
    }

    /**
     * On results come from starting a recording and Off results from stopping one, all delivered
     * on the main thread.
     */
    public interface CallbackRecord {
        void onRecordOnSuccess();

        void onRecordOnFailure();

        void onRecordOffSuccess();

        void onRecordOffFailure();
    }
}
