// Stand-in for the Tuya SDK (library not served): a P2P session with one camera. Results come
// through the callbacks on the SDK's worker thread.
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface ITuyaSmartCameraP2P {
    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    void destroyP2P();

    /** The view the session's video is drawn into. */
    void generateCameraView(Object view);

    void registorOnP2PCameraListener(OnP2PCameraListener listener);

    void removeOnP2PCameraListener();

    void startPreview(OperationDelegateCallBack callBack);

    /** data of a success: the mute state now in force (1 muted, 0 sound on). */
    void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    /** data of a success: the clarity as decimal text (4 HD, 2 SD). */
    void getVideoClarity(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void snapshot(String dir, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack);

    /** Saves a snapshot as dir + name without a callback; answers 0 on success, below 0 on failure. */
    int snapshotSilence(String dir, String name);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    /** Answers the bytes sent, or below 0 when no talk is open. */
    int sendAudioTalkData(byte[] data, int length);

    void startRecordLocalMp4(String dir, String fileName, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /** data of a success: {"dataDays":["07",...]}, the days of the month with SD recordings. */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    /** data of a success: {"count":n,"items":[{"startTime":s,"endTime":e},...]}, in epoch seconds. */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** finishCallBack reports the end of the file. */
    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);
}
