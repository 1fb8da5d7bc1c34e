/*
 * Reads and writes a camera's on/off privacy mode status through a single request/reply datagram
 * exchange with port 6037 on the local host. Requests come from ZwaveRequestDataFactory and are
 * sent and received on the io scheduler. Replies are handled on the main thread and reported
 * through the public SingleLiveEvent fields. A successful read is unpacked from the type-308 entry
 * nested in the first type-249 TLV. Failures carry no reason data, and a Realm opened at
 * construction serves the selected-camera lookup until onCleared closes it.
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

public class OtherSettingsPrivacyModeViewModel extends ViewModel {
    public String TAG = "OtherSettingsAwsSettingVM";
    public SingleLiveEvent<Boolean> getCameraPrivactModeDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraPrivacyModeDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getCameraPrivacyModeFail  = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraPrivacyModeFail  = new SingleLiveEvent<>();
    /**
     * Thread-confined Realm instance. Queries on it must run on the thread that built this
     * ViewModel, and it stays open until onCleared.
     */
    private Realm mRealm = Realm.getDefaultInstance();
    int cameraAwsStatus;

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Returns immediately. getCameraPrivactModeDone later carries the boolean, and
     * getCameraPrivacyModeFail covers a nonzero failReason, the timeout and any exception.
     */
    public void getCameraPrivacyModeStatus(String UUID, String UID, String token) {
        Observable.create(emitter -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            DatagramSocket socket = null;

            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            txData = ZwaveRequestDataFactory.getCameraPrivacyModeStatus(UUID, UID, token);
            // Exceptions from getLocalHost or the send leave the create lambda and become onError,
            // which reaches the error handler below.
            sendPacket = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);

            socket.send(sendPacket);
            Log.e(TAG, "getCameraPrivacyModeStatus GOGOGO ~ !!");
            final DatagramSocket openSocket = socket;
            // Closing from the disposal path makes the pending receive throw SocketException. The
            // isDisposed check below then stops it from being reported.
            emitter.setCancellable(openSocket::close);
            try {
                // Datagrams over 1024 bytes are truncated. The whole buffer, trailing zeros
                // included, is handed to the parser.
                rxData = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
                // No socket timeout is set here. The timeout operator ends the wait after
                // 20 seconds, and its disposal closes the socket.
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
                // Follows onNext on success. It is a no-op once onError has been signalled.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .timeout(20, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
            CameraFailReasonParseData cameraFailReasonParseData = (CameraFailReasonParseData) o;
            // Zero means success. A nonzero reason reaches the same fail event as a timeout or an
            // exception.
            if (cameraFailReasonParseData.failReason == 0) {
                Log.e(TAG, "getCameraPrivacyModeStatus success ");
                GSScMessage scMessage = new GSScMessage(cameraFailReasonParseData.rxMsg);

                boolean status = false;
                Iterator<TLV> tlvs = scMessage.getTlvs().iterator();
                while (tlvs.hasNext()) {
                    TLV tlv = tlvs.next();
                    // The scan stops at the first type-249 TLV. Its payload is parsed as a
                    // version-two TLV array.
                    if (tlv.getType() == 249) {
                        Iterator<TLV> tlvsList = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO).iterator();
                        while (tlvsList.hasNext()) {
                            TLV tlvlow = tlvsList.next();
                            // The 4-byte big-endian int is read as a flag. For example, 00 00 00
                            // 00 gives false and any other value gives true. A later 308 entry
                            // overrides an earlier one.
                            if (tlvlow.getType() == 308) {
                                ByteBuffer buffer = ByteBuffer.wrap(tlvlow.getBuffer());
                                if (buffer.getInt() == 0) {
                                    status = false;
                                } else {
                                    status = true;
                                }
                            }
                        }
                        // Reported as false when the 249 block holds no 308 entry.
                        getCameraPrivactModeDone.setValue(status);
                        return;
                    }
                }
                // Only reached when no 249 TLV exists, and it still reports success with false.
                getCameraPrivactModeDone.setValue(status);
            } else {
                Log.e(TAG, "getCameraPrivacyModeStatus fail ");
                getCameraPrivacyModeFail.call();
            }

        }, e -> {
            Log.e(TAG, "getCameraPrivacyModeStatus " + e.toString());
            getCameraPrivacyModeFail.call();

        }, () -> {
            Log.d(TAG, "getCameraPrivacyModeStatus onComplete");
        });
    }

    /**
     * isRecord is passed to the request factory as the new mode. Only the failReason of the reply
     * is checked, and every error ends in setCameraPrivacyModeFail.
     */
    public void setCameraPrivacyModeStatus(String UUID, String UID, String token, boolean isRecord){
        Observable.create(emitter -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            DatagramSocket socket = null;

            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            txData = ZwaveRequestDataFactory.setCameraPrivacyModeStatus(UUID, UID, token, isRecord);
            sendPacket = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);

            socket.send(sendPacket);
            Log.e(TAG, "setCameraPrivacyModeStatus GOGOGO ~ !!");
            final DatagramSocket openSocket = socket;
            emitter.setCancellable(openSocket::close);
            try {
                rxData = new byte[1024];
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
                    if (cameraFailReasonParseData.failReason == 0) {
                        Log.e(TAG, "setCameraPrivacyModeStatus success ");
                        setCameraPrivacyModeDone.call();
                    } else {
                        Log.e(TAG, "setCameraPrivacyModeStatus fail ");
                        setCameraPrivacyModeFail.call();
                    }

                }, e -> {
                    Log.e(TAG, "setCameraPrivacyModeStatus " + e.toString());
                    setCameraPrivacyModeFail.call();

                }, () -> {
                    Log.d(TAG, "setCameraPrivacyModeStatus onComplete");
                });
    }

    /**
     * Throws RuntimeException unless exactly one SelectCameraInfo row exists. Otherwise that row's
     * CameraInfo is converted to CameraData.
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
