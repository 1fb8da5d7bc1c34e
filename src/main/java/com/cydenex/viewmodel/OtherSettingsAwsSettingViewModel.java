/*
 * Reads and writes a camera's on/off AWS record status by sending one request datagram to port
 * 6037 on the local host and waiting for one reply. Each call builds its request through
 * ZwaveRequestDataFactory and does the send and the blocking receive on the io scheduler. The
 * reply is handled on the main thread, where results and failures go out through the public
 * SingleLiveEvent fields. A reply is judged first by its failReason, and a successful get reply is
 * then unpacked from nested TLVs into a boolean.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class OtherSettingsAwsSettingViewModel extends ViewModel {
    public String TAG = "OtherSettingsAwsSettingVM";
    public SingleLiveEvent<Boolean> getCameraAwsRecordDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraAwsRecordDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getCameraAwsRecordFail = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getCameraAwsRecordFailReason = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraAwsRecordFail = new SingleLiveEvent<>();
    /**
     * Opened when the ViewModel is built and closed in onCleared. Realm instances are confined to
     * their thread, so getCurrentCameraDataFromRealm must run on the thread that constructed this
     * object.
     */
    private Realm mRealm = Realm.getDefaultInstance();
    int cameraAwsStatus;

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }


    /**
     * Returns at once. The outcome arrives later on the main thread through
     * getCameraAwsRecordDone, getCameraAwsRecordFailReason or getCameraAwsRecordFail.
     */
    public void getCameraAwsRecordStatus(String UUID, String UID, String token){
        Observable.create(emitter -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            DatagramSocket socket = null;

            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            txData = ZwaveRequestDataFactory.getCameraAwsRecordStatus(UUID,  UID,  token);
            // InetAddress.getLocalHost and send can throw. Observable.create routes such an
            // exception from this lambda to the error handler below.
            sendPacket  = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);

            socket.send(sendPacket);
            Log.e(TAG, "getCameraAwsRecordStatus GOGOGO ~ !!");
            final DatagramSocket openSocket = socket;
            // Registered after the send. When the 20-second timeout disposes the stream, this
            // closes the socket, which makes the blocked receive throw SocketException. The
            // emitter is already disposed by then, so that exception is not reported as a second
            // error.
            emitter.setCancellable(openSocket::close);
            try {
                // A reply longer than 1024 bytes is cut to fit. The parser is given the whole
                // array, not just the received length.
                rxData  = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
                socket.receive(receivePacket);
                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(rxData);
                emitter.onNext(cameraFailReasonParseData);

            } catch (SocketException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                if (socket != null) {
                    socket.close();
                }
                // On the normal path this runs after onNext, so the subscriber sees the reply and
                // then the onComplete log. After onError the emitter ignores it.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .timeout(20, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
            CameraFailReasonParseData cameraFailReasonParseData = (CameraFailReasonParseData) o;
            // Zero means the camera side accepted the request. Any other value is passed on whole
            // through getCameraAwsRecordFailReason.
            if(cameraFailReasonParseData.failReason == 0){
                Log.e(TAG, "getCameraAwsRecordStatus success ");
                GSScMessage scMessage = new GSScMessage(cameraFailReasonParseData.rxMsg);

                boolean status = false;
                Iterator<TLV> tlvs = scMessage.getTlvs().iterator();
                while (tlvs.hasNext()) {
                    TLV tlv = tlvs.next();
                    // Only the first outer TLV of type 249 is read. Its buffer is itself a
                    // version-two TLV array.
                    if(tlv.getType() == 249) {
                        Iterator<TLV> tlvsList = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO).iterator();
                        while(tlvsList.hasNext()){
                            TLV tlvlow = tlvsList.next();
                            // Type 306 holds a 4-byte big-endian int, and any nonzero value counts
                            // as on. For example, bytes 00 00 00 01 give 1 and status true. If 306
                            // appears more than once, the last one wins.
                            if(tlvlow.getType() == 306)
                            {
                                ByteBuffer buffer =  ByteBuffer.wrap(tlvlow.getBuffer());
                                if(buffer.getInt() == 0){
                                    status = false;
                                }else{
                                    status = true;
                                }
                            }
                        }
                        // Sent even when the 249 block has no 306 entry, in which case status
                        // stays false.
                        getCameraAwsRecordDone.setValue(status);
                        return;
                    }
                }
                // Reached only when the reply has no 249 TLV, and it reports false rather than a
                // failure.
                getCameraAwsRecordDone.setValue(status);
            }else{
                Log.e(TAG, "getCameraAwsRecordStatus fail ");
                getCameraAwsRecordFailReason.setValue(cameraFailReasonParseData);
            }

        }, e -> {
            // Reached on the 20-second timeout, on a SocketException from receive, or on any
            // exception thrown out of the create lambda.
            Log.e(TAG, "getCameraAwsRecordStatus " +e.toString() );
            getCameraAwsRecordFail.call();

        }, () -> {
            Log.d(TAG, "getCameraAwsRecordStatus onComplete");
        });
    }

    /**
     * Same exchange as the read, with isRecord encoded into the request. The reply is only checked
     * for a zero failReason. A nonzero reason and any error both end in setCameraAwsRecordFail, so
     * observers cannot tell them apart.
     */
    public void setCameraAwsRecordStatus(String UUID, String UID, String token, boolean isRecord)
    {
        Observable.create(emitter -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            DatagramSocket socket = null;

            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            txData = ZwaveRequestDataFactory.setCameraAwsRecordStatus(UUID,  UID,  token, isRecord);
            sendPacket  = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);

            socket.send(sendPacket);
            Log.e(TAG, "setCameraAwsRecordStatus GOGOGO ~ !!");
            final DatagramSocket openSocket = socket;
            emitter.setCancellable(openSocket::close);
            try {
                rxData  = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
                socket.receive(receivePacket);
                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(rxData);
                emitter.onNext(cameraFailReasonParseData);

            } catch (SocketException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                if (socket != null) {
                    socket.close();
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    CameraFailReasonParseData cameraFailReasonParseData = (CameraFailReasonParseData) o;
                    if(cameraFailReasonParseData.failReason == 0){
                        Log.e(TAG, "setCameraAwsRecordStatus success ");
                        setCameraAwsRecordDone.call();
                    }else{
                        Log.e(TAG, "setCameraAwsRecordStatus fail ");
                        setCameraAwsRecordFail.call();
                    }

                }, e -> {
                    Log.e(TAG, "setCameraAwsRecordStatus " +e.toString() );
                    setCameraAwsRecordFail.call();

                }, () -> {
                    Log.d(TAG, "setCameraAwsRecordStatus onComplete");
                });

    }

    /**
     * Requires exactly one SelectCameraInfo row and throws RuntimeException when there are none or
     * several. The single row's CameraInfo is converted to CameraData, and this must be called on
     * the Realm's own thread.
     */
    public CameraData getCurrentCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> realmResult = mRealm.where(SelectCameraInfo.class).findAll();
        if (realmResult.isEmpty()) {
            throw new RuntimeException("ZwaveSceneFixedTimeViewModel SelectedCameraInfo size = 0");
        } else if (realmResult.size() > 1) {
            throw new RuntimeException("ZwaveSceneFixedTimeViewModel SelectedCameraInfo size > 1");
        } else {
            SelectCameraInfo selectCameraInfo = realmResult.first();
            CameraInfo cameraInfo = selectCameraInfo.getCameraInfo();
            return CameraInfoConverter.convertToCameraData(cameraInfo);
        }
    }
}
