/*
 * Asks the selected camera to reset its Z-Wave side and reports progress through stateChangeEvent.
 * The constructor loads the one selected camera from Realm and opens a UDP socket that every
 * doReset call reuses and that onCleared closes. doReset posts RESETTING and hands the request to
 * GSScSenderObservable for port 6037. It then decodes the reply's response-code and fail-reason
 * TLVs on the main thread and posts SUCESS or FAIL. NORMAL follows on error or on completion.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveResetRequestDataFactory;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class ZwaveResetActivityViewModel extends ViewModel {

    private static final String TAG = "ZwaveResetViewModel";

    public enum STATE {
        NORMAL, ASK, RESETTING, SUCESS, FAIL
    }

    /**
     * Never reassigned, so it is the NORMAL fallback getCurrentState returns before any event has
     * been posted.
     */
    private STATE currentState = STATE.NORMAL;

    private CameraInfo cameraInfo;

    private Realm mRealm;

    /**
     * Shared by all doReset calls and closed only in onCleared.
     */
    private DatagramSocket sock;

    private SingleLiveEvent<STATE> stateChangeEvent = new SingleLiveEvent<>();

    public ZwaveResetActivityViewModel() {
        init();
    }

    public void init() {
        mRealm = Realm.getDefaultInstance();
        getCurrentCameraInfo();
        try {
            sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "create socket failed");
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public STATE getCurrentState() {
        // Prefers the event's latest value, so after a reset attempt this returns the last state
        // posted.
        STATE state = stateChangeEvent.getValue();
        return state != null ? state : currentState;
    }

    public SingleLiveEvent<STATE> getStateChangeEvent() {
        return stateChangeEvent;
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        if (sock != null) sock.close();
        super.onCleared();
    }

    private void getCurrentCameraInfo() {
        final RealmResults<SelectCameraInfo> infos = mRealm.where(SelectCameraInfo.class).findAll();
        if (infos.size() > 1) throw new RuntimeException("SelectedCameraInfo size > 1");
        if (infos.isEmpty()) throw new RuntimeException("SelectedCameraInfo size = 0");
        cameraInfo = infos.first().getCameraInfo();
    }


    public void doReset() {
        stateChangeEvent.setValue(STATE.RESETTING);

        Observable observable;
        // The request bytes are built here on the calling thread; each item the observable emits
        // is treated below as raw reply bytes.
        observable = GSScSenderObservable.create(sock,
                6037,
                ZwaveResetRequestDataFactory.getResetReqData(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password())
        );

        observable.subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            // -1 marks a TLV that was not seen; a TLV with an empty buffer also
                            // leaves its value at -1.
                            byte responseCode = -1;
                            byte failReason = -1;
                            GSScMessage msg = new GSScMessage((byte[]) o);
                            for (TLV tlv : msg.getTlvs()) {
                                ByteBuffer byteBuffer = ByteBuffer.wrap(tlv.getBuffer());
                                switch (tlv.getType()) {
                                    case 10://failReason
                                        if (byteBuffer.hasRemaining()) {
                                            // Read as one signed byte, so values above 127 come
                                            // out negative.
                                            failReason = byteBuffer.get();
                                            Log.i("RobinDebug", "doRestore: failReason = "+ failReason);
                                        }
                                        break;
                                    case 9://response code
                                        if (byteBuffer.hasRemaining()) {
                                            responseCode = byteBuffer.get();
                                            Log.i("RobinDebug", "doRestore: responseCode = "+ responseCode);
                                        }
                                        break;
                                    default:
                                        Log.e(TAG, "unknow type:" + tlv.getType());
                                }
                            }
                            // Success needs response code 0 and either no fail-reason TLV or one
                            // whose byte is -1; e.g. code 0 with fail reason 3 gives FAIL.
                            if (responseCode == 0 && failReason == -1) {
                                stateChangeEvent.setValue(STATE.SUCESS);
                            }else{
                                stateChangeEvent.setValue(STATE.FAIL);
                            }

                        },
                        e -> {
                            Log.i("RobinDebug", "doRestore: "+e.toString());
                            // Observers get FAIL and then NORMAL, so after showing the failure the
                            // screen returns to its starting state.
                            stateChangeEvent.setValue(STATE.FAIL);
                            stateChangeEvent.setValue(STATE.NORMAL);
                        },
                        () -> {
                            // Posted once the exchange completes, returning observers to the
                            // starting state after SUCESS or FAIL.
                            stateChangeEvent.setValue(STATE.NORMAL);
                            Log.i("RobinDebug", "doRestore: complete");
                        });
    }

}
