// Stand-in for the Tuya SDK's camera P2P session (library not served; no network). A session
// opens with any camera of the signed-in user. The stand-in cameras send no video and hold no SD
// recordings: preview starts without frames, a snapshot or an MP4 has no frame to save, and the
// record queries answer empty lists.
package com.tuya.smart.android.camera.sdk;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.StandInCloud;

import java.util.concurrent.atomic.AtomicInteger;

final class StandInCameraP2P implements ITuyaSmartCameraP2P {
    private static final AtomicInteger SESSIONS = new AtomicInteger(), REQUESTS = new AtomicInteger();
    private static final int FAILED = -1;
    private final String devId;
    private volatile int sessionId = FAILED;
    private volatile boolean previewing, talking, recording;
    private volatile int clarity = 4;
    private final int[] mute = {1, 1};
    private volatile OnP2PCameraListener listener;
    private volatile Object view;

    StandInCameraP2P(String devId) {
        this.devId = devId;
    }

    private boolean connected() {
        return sessionId != FAILED;
    }

    private void answer(OperationDelegateCallBack callBack, boolean ok, String data) {
        int session = sessionId, request = REQUESTS.incrementAndGet();
        StandInCloud.worker(() -> {
            if (ok) {
                callBack.onSuccess(session, request, data);
            } else {
                callBack.onFailure(session, request, FAILED);
            }
        });
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        boolean ok = this.devId.equals(devId) && StandInCloud.ownedDevice(devId) != null;
        if (ok && !connected()) {
            sessionId = SESSIONS.incrementAndGet();
        }
        answer(callBack, ok, "");
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        boolean ok = connected();
        answer(callBack, ok, "");
        close();
    }

    private void close() {
        sessionId = FAILED;
        previewing = talking = recording = false;
    }

    @Override
    public void destroyP2P() {
        close();
        listener = null;
        view = null;
    }

    /** Kept as the target of frames; none arrive. */
    @Override
    public void generateCameraView(Object view) {
        this.view = view;
    }

    /** Kept for frame and audio events; none arrive. */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnP2PCameraListener() {
        listener = null;
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        previewing = connected();
        answer(callBack, previewing, "");
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        if (connected()) {
            this.mute[mode.ordinal()] = mute;
        }
        answer(callBack, connected(), String.valueOf(this.mute[mode.ordinal()]));
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        answer(callBack, connected(), String.valueOf(clarity));
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (connected()) {
            this.clarity = clarity;
        }
        answer(callBack, connected(), String.valueOf(this.clarity));
    }

    /** No frame has been decoded, so there is no picture to save. */
    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack) {
        answer(callBack, false, null);
    }

    @Override
    public int snapshotSilence(String dir, String name) {
        return FAILED;
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        talking = connected();
        answer(callBack, talking, "");
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        boolean ok = talking;
        talking = false;
        answer(callBack, ok, "");
    }

    /** The camera plays what it is sent; nothing is kept. */
    @Override
    public int sendAudioTalkData(byte[] data, int length) {
        return talking ? length : FAILED;
    }

    @Override
    public void startRecordLocalMp4(String dir, String fileName, Context context, OperationDelegateCallBack callBack) {
        recording = previewing;
        answer(callBack, recording, "");
    }

    /** No frame arrived while recording, so no MP4 is written and the stop reports failure. */
    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        recording = false;
        answer(callBack, false, null);
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        answer(callBack, connected(), "{\"dataDays\":[]}");
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        answer(callBack, connected(), "{\"count\":0,\"items\":[]}");
    }

    /** No recording covers any range, so there is nothing to play. */
    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        answer(callBack, false, null);
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        answer(callBack, false, null);
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        answer(callBack, false, null);
    }

    /** Stopping when nothing plays leaves the session as it is. */
    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        answer(callBack, connected(), "");
    }
}
