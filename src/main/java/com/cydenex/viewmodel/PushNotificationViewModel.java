/*
 * Keeps a per-camera doorbell-push flag in Realm and exchanges three kinds of request with port
 * 6037 on the local host. These read the camera's support types, read two int values from a reply,
 * and write alarm settings from an int array. Each exchange runs on its own new thread with a
 * 20-second socket timeout and posts its parsed result to the main looper through a
 * SingleLiveEvent. The Realm queries run on the caller's thread, which must be the one that built
 * the ViewModel, and onCleared closes that Realm.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

public class PushNotificationViewModel extends ViewModel {
    public SingleLiveEvent<CameraFailReasonParseData> getSupportTypeSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<int[]> getShadowEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setValuesEvent = new SingleLiveEvent<>();
    private Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Returns a Realm-managed object, or null when no row has that camId. The object becomes
     * unusable once onCleared closes the Realm.
     */
    public CameraInfo getCurrentCameraInfoByCamId(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    /**
     * A missing camera reads as 0, the same value as a stored 0.
     */
    public int getCameraInfoDoorbellPushEvent(String camId) {
        CameraInfo bellPushcameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (bellPushcameraInfo != null) {
            return bellPushcameraInfo.getIsEnableDoorbellPush();
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 whether or not a row was found, and writes nothing when camId matches no row. The
     * setter runs inside executeTransaction because Realm rejects changes to managed objects
     * outside a write transaction.
     */
    public int setCameraInfoDoorbellPushEvent(String camId, int enable) {
        CameraInfo bellPushcameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (bellPushcameraInfo != null) {
            mRealm.executeTransaction(realm -> {
                bellPushcameraInfo.setIsEnableDoorbellPush(enable);
            });

        }
        return 0;
    }

    /**
     * On a timeout or any other I/O failure only the stack trace is printed and no event is
     * posted, so observers of getSupportTypeSuccessEvent hear nothing.
     */
    public void getCameraSupportTypes(String UUID, String UID, String token) {
        new Thread(() -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            try (DatagramSocket socket = new DatagramSocket()) {
                // receive throws SocketTimeoutException after 20 seconds. It is caught as
                // IOException, and try-with-resources closes the socket on every path.
                socket.setSoTimeout(1000 * 20);  // 20 sec.

                txData = CameraRequestDataFactory.getCameraSupportTypes(UUID, UID, token);
                sendPacket = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);
                socket.send(sendPacket);
                // 2048 bytes here, twice the buffer of the alarm-settings write. Longer replies
                // are truncated.
                rxData = new byte[2048];
                DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
                socket.receive(receivePacket);
                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(rxData);

                // Posted to the main looper because this is a plain background thread. failReason
                // is not checked here, so observers must inspect it.
                new Handler(Looper.getMainLooper()).post(() -> getSupportTypeSuccessEvent.setValue(cameraFailReasonParseData));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void getCameraShadowAndObjectValue(String UUID, String UID, String token) {
        new Thread(() -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(1000 * 20);  // 20 sec.

                txData = CameraRequestDataFactory.getCameraShadowAndObjectSize(UUID, UID, token);
                sendPacket = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);
                socket.send(sendPacket);
                rxData = new byte[2048];
                DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
                socket.receive(receivePacket);
                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(rxData);
                // These defaults are reported when the reply lacks either entry.
                int[] shadowValue = {0, 0};
                for (TLV tlv : cameraFailReasonParseData.GSScMessage.getTlvs()) {
                    // Only the first type-249 TLV is scanned, and break ends the outer loop after
                    // it.
                    if (tlv.getType() == 249) {
                        for (TLV t : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                            // Types 130 and 131 fill slots 0 and 1 as big-endian ints. For
                            // example, a 130 entry of 00 00 00 05 with no 131 entry gives {5, 0}.
                            if (t.getType() == 130) {
                                ByteBuffer buffer = ByteBuffer.wrap(t.getBuffer());
                                shadowValue[0] = buffer.getInt();
                            } else if (t.getType() == 131) {
                                ByteBuffer buffer = ByteBuffer.wrap(t.getBuffer());
                                shadowValue[1] = buffer.getInt();
                            }
                        }
                        break;
                    }
                }
                // Posted even when failReason is nonzero or no 249 TLV exists, in which case
                // observers get {0, 0}.
                new Handler(Looper.getMainLooper()).post(() -> {
                    getShadowEvent.setValue(shadowValue);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Unlike the two reads, a failure here also reaches observers, through the catch below. The
     * ints array goes to the request factory unchanged.
     */
    public void setCameraAlarmSettings(String UUID, String UID, String token, int[] ints) {
        new Thread(() -> {
            byte[] txData, rxData;
            DatagramPacket sendPacket;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(1000 * 20);  // 20 sec.

                txData = CameraRequestDataFactory.setCameraAlarmSettings(UUID, UID, token, ints);
                sendPacket = new DatagramPacket(txData, txData.length, InetAddress.getLocalHost(), 6037);
                socket.send(sendPacket);
                rxData = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
                socket.receive(receivePacket);
                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(rxData);

                // failReason is not checked here. Observers receive the parsed reply and must test
                // it themselves.
                new Handler(Looper.getMainLooper()).post(() -> setValuesEvent.setValue(cameraFailReasonParseData));
            } catch (IOException e) {
                // On an I/O failure, including the timeout, observers receive null, so null must
                // be treated as failure.
                new Handler(Looper.getMainLooper()).post(() -> setValuesEvent.setValue(null));
                e.printStackTrace();
            }
        }).start();
    }
}
