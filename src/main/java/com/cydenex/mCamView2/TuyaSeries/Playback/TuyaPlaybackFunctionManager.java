/*
 * Plays back recorded video from one camera over a peer-to-peer session. The constructor creates
 * the session object. initTuyaConnect fetches the camera's connection info from the cloud and then
 * connects. The month and day queries then build the list of recorded time slices. Days found by
 * the month query are queued as "year-month-day" strings in dateQueue and drained one day-query at
 * a time. Each slice becomes a TuyaPlaybackData in lists held by the shared TuyaPlaybackGetter,
 * and those lists also feed the calendar marks. Start, pause/resume, sound and snapshot calls go
 * to the session and report back through small callback interfaces, while decoded YUV frames go to
 * the GLTextureView and scaler gestures are relayed to listeners the caller sets.
 */
package com.cydenex.mCamView2.TuyaSeries.Playback;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cydenex.mCamView2.GLTextureView;
import com.cydenex.mCamView2.TuyaSeries.TuyaMonitor;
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
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.AudioUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Receives camera frames as the session's listener, and gets gestures and double-tap positions
 * from the scaler so it can pass them on to its own listeners.
 */
public class TuyaPlaybackFunctionManager implements OnP2PCameraListener, TextureViewScaler.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition  {
    /**
     * Set in doOnResume; while it is null, incoming frames are dropped.
     */
    public GLTextureView mVideoView;
    TextureViewScaler scaler;

    private final String TAG = "TuyaPlaybackManager";
    private Context context;
    private String camName = "";
    private String p2pId = "";
    /**
     * Filled only when the camera reports p2p type 4.
     */
    private String mP2p3Id = null;
    private String token = null;
    private String p2pWd = "";
    private String mlocalId = "";
    private String localKey = "";
    private String devId;
    private String mInitStr = "";
    private String mP2pKey = "";
    /**
     * Stays -1 until camera info arrives in getApi.
     */
    private int p2pType = -1;
    private int sdkProvider;
    private boolean mIsRunSoft;
    /**
     * True after a start or resume succeeds, false after a pause, a failure or the end of a file;
     * pauseOrResume uses it to choose between pausing and resuming.
     */
    private boolean isPlayback = false;
    private ITuyaSmartCameraP2P mCameraP2P;
    private ConfigCameraBean configCameraBean;
    private CameraInfoBean infoBean;

    /**
     * Cleared whenever a new scaler is made, so the next decoded frame sizes that scaler.
     */
    boolean isInitScaler = false;

    /**
     * Day strings awaiting a slice query; the head is the day being queried, and it is removed
     * only after its slices are stored.
     */
    BlockingDeque<String> dateQueue = new LinkedBlockingDeque<>();
    /**
     * Shared holder of the all-slices and current-day lists read by other screens.
     */
    TuyaPlaybackGetter tuyaPlaybackGetter = TuyaPlaybackGetter.getInstance();

    /**
     * initP2P runs here, so the session object exists before doOnResume or any query, as long as
     * the SDK returned a camera core.
     */
    public TuyaPlaybackFunctionManager(Context context, String localKey, String devId, int sdkProvider) {
        this.context = context;
        this.localKey = localKey;
        this.devId = devId;
        this.sdkProvider = sdkProvider;
        initP2P();
    }

    /**
     * Without a session only the view is stored. Otherwise each resume registers this listener
     * again and builds a fresh scaler on the view, and resetting isInitScaler lets the first frame
     * after resume give that scaler its size.
     */
    public void doOnResume(GLTextureView mVideoView) {
        this.mVideoView = mVideoView;
        if (mCameraP2P != null) {
            AudioUtils.getModel(context);

            mCameraP2P.registorOnP2PCameraListener(this);
            mCameraP2P.generateCameraView(new TuyaMonitor(context));

            scaler = new TextureViewScaler(context, mVideoView, true);
            scaler.setSimpleOnGestureListener(this);
            isInitScaler = false;
        }
    }

    /**
     * Detaching the listener stops frame delivery; the audio mode is restored even when no session
     * exists.
     */
    public void doOnPause() {
        if (mCameraP2P != null) {
            mCameraP2P.removeOnP2PCameraListener();
        }
        AudioUtils.changeToNomal(context);
    }

    /**
     * Stops playback but keeps the session; destroyP2P is the call that ends it.
     */
    public void doOnDestroy() {
        if (mCameraP2P != null) {
            stopPlayBack();
        }
    }

    /** Ends the camera session; the getter calls it when it replaces this manager. */
    public void destroyP2P() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
    }

    /**
     * Only YUV frames are used; the MediaCodec, audio, echo and session-status callbacks are left
     * empty.
     */
    @Override
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int length, int maxFrameSize, byte[] sps_pps_params, boolean btyeLen4or5, int offset) {
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int length1, int length2, long timestamp, long ntpTimeStamp, long time_millis, Object camera) {
        // Locking on the manager keeps two frame callbacks from interleaving their writes to the
        // view and the one-time scaler setup.
        synchronized (this) {
            Log.e(TAG, "onReceiveFrameYUVData GOGOGO!!! width = " + width + " hight = " + height);
            if (mVideoView != null) {
                // Rewinds each plane buffer so the view reads it from the first byte.
                y.position(0);
                u.position(0);
                v.position(0);
                Log.e(TAG, "receiveFrameYUVData GOGOGO!!!");
                mVideoView.receiveFrameYUVData(sessionId, y, u, v, width, height, camera);
                // This runs once per scaler, because isInitScaler is cleared when a new scaler is
                // made. The scaler gets the size of the first decoded frame.
                if (!isInitScaler) {
                    isInitScaler = true;
                    scaler.setVideoResolution(new VideoResolution(width, height));
                    scaler.setDoubleTapPosition(this);
                }
            }
        }
    }
    @Override
    public void onReceiveAudioBufferData(int sessionId, int type, int sampleRate, long timestamp, long ntpTimeStamp, long time_millis) {
    }
    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int status) {
    }

    /**
     * Any earlier session is destroyed before a new one is created for devId. mCameraP2P stays
     * null if the SDK gives no camera core, and mlocalId stays empty when no user is logged in.
     */
    private void initP2P() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
        ITuyaIPCCore ipcCore = TuyaIPCSdk.getCameraInstance();
        if (ipcCore != null) {
            mCameraP2P = ipcCore.createCameraP2P(this.devId);
        }
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            mlocalId = TuyaHomeSdk.getUserInstance().getUser().getUid();
        }
    }

    /**
     * Outside listener that receives double-tap positions relayed from the scaler.
     */
    private TextureViewScaler.OnDoubleTapPosition doubleTapPosition;
    public void setDoubleTapPosition(TextureViewScaler.OnDoubleTapPosition doubleTapPosition) {
        this.doubleTapPosition = doubleTapPosition;
    }

    /**
     * The scaler reports here once registered on the first frame, and the position is forwarded
     * only if a listener was set.
     */
    @Override
    public void onDoubleTapPosition(int position) {
        if (doubleTapPosition != null) {
            doubleTapPosition.onDoubleTapPosition(position);
        }
    }

    /**
     * On rotation the scaler's zoom is reset and the view's double-tap state is cleared, so the
     * frame is redrawn unzoomed.
     */
    public void resetFrameWhenDeviceRotated() {
        if (scaler != null) {
            scaler.resetWhenDeviceRoated();
        }
        if (mVideoView != null) {
            mVideoView.setDoubleTap(false);
        }
    }

    /** Outcome of initTuyaConnect: the P2P session to the camera is up, or it failed. */
    public interface CallbackConnect {
        void onComplete();
        void onFail();
    }

    private CallbackConnect callbackConnect;
    /**
     * The callback is kept in a field because it is answered later, either by a failed info
     * request or by the connect result.
     */
    public void initTuyaConnect(CallbackConnect callbackConnect) {
        this.callbackConnect = callbackConnect;
        getApi();
    }
    private void getApi() {
        // Cloud request for the camera's connection info; its listener builds configCameraBean and
        // then starts the connection.
        new CameraBusiness().requestCameraInfo(devId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean camera, String error) {
                // onFail runs on the request's callback thread; only the toast is posted to the
                // main looper, because Toast must be shown from a looper thread.
                if (callbackConnect != null) {
                    callbackConnect.onFail();
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(context, "getApi onFailure", Toast.LENGTH_SHORT).show();
                });
            }
            @Override
            public void onSuccess(BusinessResponse bizResponse,
                                  CameraInfoBean cameraInfoBeans, String error) {
                configCameraBean = new ConfigCameraBean();
                infoBean = cameraInfoBeans;

                // The p2p type decides which fields are filled: type 2 sets an id and an init
                // string, type 4 sets the device id and a token, and any other type sets neither.
                p2pType = infoBean.getP2pSpecifiedType();
                configCameraBean.setP2pType(p2pType);

                if (2 == p2pType) {
                    if (cameraInfoBeans.getP2pId() != null) {
                        // Keeps only the first id of a comma-separated list, so "a,b" becomes "a".
                        p2pId = cameraInfoBeans.getP2pId().split(",")[0];
                        configCameraBean.setP2pId(p2pId);
                    }
                    mInitStr = infoBean.getP2pConfig().getInitStr();
                    mP2pKey = infoBean.getP2pConfig().getP2pKey();
                    // The init string becomes "<initStr>:<p2pKey>".
                    mInitStr += ":" + mP2pKey;
                    configCameraBean.setInitString(mInitStr);
                } else if (4 == p2pType) {
                    mP2p3Id = infoBean.getId();
                    configCameraBean.setP2pId(mP2p3Id);
                    if (cameraInfoBeans.getP2pConfig() != null) {
                        String p2pConfigStr = cameraInfoBeans.getP2PConfigStr();
                        configCameraBean.setToken(p2pConfigStr);
                    }
                }
                // These fields are set for every p2p type.
                configCameraBean.setDevId(devId);
                configCameraBean.setLocalKey(localKey);
                configCameraBean.setLocalId(mlocalId);
                p2pWd = infoBean.getPassword();
                configCameraBean.setPassword(p2pWd);


                //connect and initCameraView
                initCameraView();
            }
        });
    }
    /**
     * Only calls connect.
     */
    private void initCameraView() {
        connect();
    }
    /**
     * Low-power devices are sent a wireless wake first. The connect result then completes or fails
     * the callback stored by initTuyaConnect.
     */
    private void connect() {
        ITuyaIPCCore ipcCore = TuyaIPCSdk.getCameraInstance();
        // low-power devices have to be woken up before connecting
        if (ipcCore != null && ipcCore.isLowPowerDevice(devId)) {
            ITuyaIPCDoorbell doorbellOperate = TuyaIPCSdk.getDoorbell();
            if (null != doorbellOperate) {
                doorbellOperate.wirelessWake(devId);
            }
        }
        // The session connects by device id alone.
        mCameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (callbackConnect != null) {
                    callbackConnect.onComplete();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callbackConnect != null) {
                    callbackConnect.onFail();
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(context, "connect onFailure", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Call this before a new round of month queries: month results append to the queue and day
     * results append to the shared list, so earlier rounds would otherwise remain.
     */
    public void reInitDateQueueForQuery() {
        dateQueue.clear();
        tuyaPlaybackGetter.allFileListArray.clear();
    }

    /**
     * onComplete means that month's recorded days have been added to dateQueue.
     */
    public interface CallbackQueryMonth {
        void onComplete();
        void onFail();
    }
    /**
     * Parses the day list, reverses it in place and appends each day without padding the month.
     * For example, month 5 with days ["01","15"] offers "Y-5-15" and then "Y-5-01", where Y is the
     * year. The callback runs on the SDK's callback thread.
     */
    public void queryRecordDaysByMonth(int year, int month, CallbackQueryMonth callbackQueryMonth) {
        mCameraP2P.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e(TAG, "queryRecordDaysByMonth = " + year + " " + month + " " + data);
                MonthDays monthDays = JSONObject.parseObject(data, MonthDays.class);
                Collections.reverse(monthDays.getDataDays());
                for (String s : monthDays.getDataDays()) {
                    dateQueue.offer(year + "-" + month + "-"  + s);
                    Log.e(TAG, "queryRecordDaysByMonth offer = " + year + " " + month + " " + s);
                }
                callbackQueryMonth.onComplete();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.e(TAG, "queryRecordDaysByMonth fail = " + year + " " + month + " " + errCode);
                callbackQueryMonth.onFail();
            }
        });
    }

    /**
     * JSON bean for one recorded slice; TuyaPlaybackData treats its start and end as Unix seconds.
     */
    public static class TimeItem {
        private int startTime;
        private int endTime;

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }
    }

    /**
     * fastjson fills this through its setters, so the JSON keys "count" and "items" map here;
     * getItem returns the items list.
     */
    public static class DataInfo {
        private int count;
        private List<TimeItem> items;

        public int getCount() {
            return count;
        }
        public void setCount(int count) {
            this.count = count;
        }
        public void setItems(List<TimeItem> items) {
            this.items = items;
        }
        public List<TimeItem> getItem() {
            return items;
        }
    }

    public interface CallbackQueryAllData {
        void onComplete();
        void onFail();
    }
    /**
     * Needs at least one day in dateQueue. It queries the head day and calls itself again after
     * each success until the queue is empty, so only one day query is in flight at a time. For
     * example, "Y-5-15" is split into year Y, month 5 and day 15.
     */
    public void queryRecordTimeSliceByDay(CallbackQueryAllData callbackQueryAllData) {
        String dateData = dateQueue.peekFirst();
        int year = Integer.valueOf(dateData.split("-")[0]);
        int month = Integer.valueOf(dateData.split("-")[1]);
        int day = Integer.valueOf(dateData.split("-")[2]);
        mCameraP2P.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String recordDays) {
                String dayStr = year + "-" + month + "-" + day;
                Log.e(TAG, "queryRecordTimeSliceByDay = " + dayStr +  " -> " + recordDays);
                // Every slice of the day becomes a TuyaPlaybackData appended to the shared
                // all-slices list.
                List<TimeItem> records = JSONObject.parseObject(recordDays, DataInfo.class).getItem();
                for (int j = 0; j < records.size(); j++) {
                    TimeItem recordBean = records.get(j);
                    TuyaPlaybackData data = new TuyaPlaybackData(recordBean.getStartTime(), recordBean.getEndTime());
                    tuyaPlaybackGetter.allFileListArray.add(data);
                }


                // query the remaining days one after another
                dateQueue.pollFirst();
                Log.e("config", "dateQueue size = " +dateQueue.size());
                // The recursive call passes the same callback, so onComplete fires once, after the
                // last day.
                if (dateQueue.size() > 0) {
                    queryRecordTimeSliceByDay(callbackQueryAllData);
                } else {
                    Log.e(TAG, "queryRecordTimeSliceByDay done");
                    // When slices were found, the current-day list is set to the day of the first
                    // stored slice and the calendar marks are rebuilt. With none, both are left as
                    // they were. Completion is posted to the main looper.
                    if (tuyaPlaybackGetter.allFileListArray.size() > 0) {
                        updateCurrentPlayFileListArray(tuyaPlaybackGetter.allFileListArray.get(0).recordDateData);
                        initMarkedDatesForCalendar();
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callbackQueryAllData.onComplete();
                    });
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                reInitDateQueueForQuery();  //做个重查queue的处理

                // Runs on the SDK's callback thread after the queue and list are cleared, so the
                // caller must query the months again before retrying.
                callbackQueryAllData.onFail();
            }
        });
    }

    /**
     * Rebuilds the current-day list from the all-slices list by DateData.equals, keeping the
     * original order. A day with no slices leaves the list empty.
     */
    public void updateCurrentPlayFileListArray(DateData dateData) {
        tuyaPlaybackGetter.currentPlayFileListArray.clear();
        for (int i = 0; i < tuyaPlaybackGetter.allFileListArray.size(); i++) {
            if (tuyaPlaybackGetter.allFileListArray.get(i).recordDateData.equals(dateData)) {
                tuyaPlaybackGetter.currentPlayFileListArray.add(tuyaPlaybackGetter.allFileListArray.get(i));
            }
        }
    }

    /**
     * Clears the calendar marks and then adds the record date of every stored slice.
     */
    private void initMarkedDatesForCalendar() {
        MarkedDates.getInstance().removeAdd();
        ArrayList tempToSaveBooleanFileList = new ArrayList<TuyaPlaybackData>(new HashSet(tuyaPlaybackGetter.allFileListArray));
        for (int i = 0; i < tempToSaveBooleanFileList.size(); i++) {
            MarkedDates.getInstance().add(((TuyaPlaybackData)tempToSaveBooleanFileList.get(i)).recordDateData);
        }
    }

    /**
     * Inner class, so it is created through a manager instance; it derives its display title and
     * calendar day from the start time.
     */
    public class TuyaPlaybackData {
        public int startTime;
        public int endTime;
        public String recordFileTitle;
        public DateData recordDateData;

        public TuyaPlaybackData(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            // Title is HH:mm:ss in the device's time zone; for example, a start of 3600 seconds in
            // a UTC zone gives "01:00:00".
            this.recordFileTitle = parseRecordingTime(startTime);
            this.recordDateData = parseRecordToDateData(startTime);
        }

        private String parseRecordingTime(int second) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            // Multiplying by 1000L keeps the product in long; a 1.7e9-second value times 1000
            // would overflow int.
            Date date = new Date(second * 1000L);
            return simpleDateFormat.format(date);
        }

        /**
         * Formats the date as yyyyMMdd in the device zone and slices it: characters 0–4 are the
         * year, 4–6 the month and the rest the day. For example, 0 seconds in a UTC zone gives
         * "19700101", which becomes 1970, 1, 1.
         */
        private DateData parseRecordToDateData(int second) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            Date date = new Date(second * 1000L);
            String time = simpleDateFormat.format(date);

            int year = Integer.parseInt(time.substring(0, 4));
            int month = Integer.parseInt(time.substring(4, 6));
            int day = Integer.parseInt(time.substring(6));
            return new DateData(year,month,day);
        }
    }



    /**
     * onStartPlayback fires when playback begins, onFileFinish when the recorded file ends, and
     * onFailPlayback when starting or finishing fails.
     */
    public interface CallbackStartPlayBack {
        void onStartPlayback();
        void onFileFinish();
        void onFailPlayback();
    }
    /**
     * Passes the slice start as both the range start and the play position, so playback begins at
     * the start of the slice. The first delegate reports the start and the second reports the end
     * of the file. Only the start success is posted to the main looper; the other callbacks arrive
     * on the SDK thread.
     */
    public void startPlayBack(int selectItemStartTime, int selectItemEndTime, CallbackStartPlayBack callbackStartPlayBack) {
        mCameraP2P.startPlayBack(selectItemStartTime, selectItemEndTime, selectItemStartTime, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isPlayback = true;
                new Handler(Looper.getMainLooper()).post(() -> {
                    callbackStartPlayBack.onStartPlayback();
                    // Sound is set right after the start succeeds, from the main looper.
                    openSound();
                    Log.e(TAG, "startPlayBack onSuccess, data:" + data);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isPlayback = false;
                Log.e(TAG, "startPlayBack onFailure -> " + errCode);
                callbackStartPlayBack.onFailPlayback();

            }
        }, new OperationDelegateCallBack() { //视频播放结束回调
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Clearing the flag makes the next pauseOrResume call ask for a resume.
                isPlayback = false;

                Log.e(TAG, "结束视频播放回调 startPlayBack onSuccess2, data:" + data);
                callbackStartPlayBack.onFileFinish();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isPlayback = false;
                Log.e(TAG, "结束视频播放回调 startPlayBack onFailure2 -> " + errCode);

                callbackStartPlayBack.onFailPlayback();

            }
        });
    }
    /**
     * Calls setMute for playback mode with the value 0; the result is only logged.
     */
    public void openSound() {
        mCameraP2P.setMute(ICameraP2P.PLAYMODE.PLAYBACK, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.d(TAG, "trigger muteClick onSuccess" + data);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(TAG, "trigger muteClick onFailure");
                });
            }
        });
    }
    /**
     * The result is only logged, and isPlayback is left unchanged.
     */
    public void stopPlayBack() {
        mCameraP2P.stopPlayBack(new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Log.e(TAG, "stopPlayBack onSuccess");

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Log.e(TAG, "stopPlayBack onFailure -> " + errCode);


            }
        });
    }


    public interface CallbackPauseOrResume {
        void onPauseSuccess();
        void onResumeSuccess();
        void onPauseFail();
        void onResumeFail();
    }
    /**
     * Pauses when isPlayback is true and resumes otherwise. The flag changes only on success, so a
     * failed pause or resume keeps the previous state. All callbacks arrive on the SDK thread.
     */
    public void pauseOrResume(CallbackPauseOrResume callbackPauseOrResume) {
        if (isPlayback) {
            mCameraP2P.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlayback = false;
                    callbackPauseOrResume.onPauseSuccess();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    callbackPauseOrResume.onPauseFail();
                }
            });
        } else {
            mCameraP2P.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlayback = true;
                    callbackPauseOrResume.onResumeSuccess();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    callbackPauseOrResume.onResumeFail();
                }
            });
        }
    }

    /**
     * Becomes a folder name in the snapshot path; with the default empty name the path goes
     * straight from the app label to "//remote/".
     */
    public void setCamName(String camName) {
        this.camName = camName;
    }
    public interface CallbackSnapShot {
        void onSuccess();
        void onFailure();
    }
    /**
     * Saves the playback frame into external storage under DCIM, the app label, the camera name
     * and a remote folder, creating the folders first. Both results are posted to the main looper.
     */
    public void snapShotClick(CallbackSnapShot callbackSnapShot) {
        String snapshotDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + AppUtils.getAppLable(context) +  "/"  + camName + "//remote/";
        File dir = new File(snapshotDir);
        dir.mkdirs();
        mCameraP2P.snapshot(snapshotDir, context, ICameraP2P.PLAYMODE.PLAYBACK, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.d(TAG, "set snapshot onSuccess");
                    callbackSnapShot.onSuccess();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(TAG, "set snapshot onFailure");
                    callbackSnapShot.onFailure();
                });
            }
        });
    }


    /**
     * Gestures that the scaler reports to this manager are relayed to this listener.
     */
    public interface SimpleOnGestureListener {
        boolean onDoubleTap(View view, MotionEvent motionEvent);
        boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY);
        void onViewTap(View view, float x, float y);
    }
    private SimpleOnGestureListener simpleOnGestureListener = null;
    public void setSimpleOnGestureListener(SimpleOnGestureListener simpleOnGestureListener) {
        this.simpleOnGestureListener = simpleOnGestureListener;
    }
    /**
     * Returns false when no listener is set, so the fling counts as not handled.
     */
    @Override
    public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (simpleOnGestureListener != null) {
            return simpleOnGestureListener.onFling(view,motionEvent,motionEvent1,v,v1);
        }
        return false;
    }
    @Override
    public void onViewTap(View view, float v, float v1) {
        if (simpleOnGestureListener != null) {
            simpleOnGestureListener.onViewTap(view,v,v1);
        }
    }
    /**
     * Returns false when no listener is set; otherwise the listener's answer is returned.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        if (simpleOnGestureListener != null) {
            return simpleOnGestureListener.onDoubleTap(view,motionEvent);
        }
        return false;
    }


    public static final String INTENT_DEVID = "intent_devId";
    public static final String INTENT_LOCALKEY = "intent_localkey";
    public static final String INTENT_SDK_POROVIDER = "intent_sdk_provider";
}
