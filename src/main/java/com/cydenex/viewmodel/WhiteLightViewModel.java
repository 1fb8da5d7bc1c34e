/*
 * Reads and writes a camera's white-light settings, a trigger value and a duration, by exchanging
 * one UDP request and reply with port 6037 on the local host. getCameraWhiteLighStatus stores the
 * two values it parses into the public trigger and duration fields. setCameraWhiteLighStatus sends
 * whatever those fields hold when it is called, so a screen normally reads, edits the fields, then
 * writes. Each call does its socket work on an io thread and posts its outcome on the main thread
 * through one of four single-shot events, with a null payload when no reply was parsed.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SingleLiveEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class WhiteLightViewModel extends ViewModel {

    public String TAG = "WhiteLightViewModel";

    /**
     * Filled from TLV 357 of a read reply and sent unchanged by the next write; stays 0 until a
     * read fills it or a caller assigns it.
     */
    public int trigger;
    /**
     * Filled from TLV 358 of a read reply and sent by the next write, in the same way as trigger.
     */
    public int duration;

    /**
     * Done events carry no value; Fail events carry the parsed reply when its failReason was
     * non-zero, or null when the exchange errored or timed out.
     */
    public SingleLiveEvent<Void> getCameraWhiteLightDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getCameraWhiteLightFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraWhiteLightDone = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setCameraWhiteLightFail = new SingleLiveEvent<>();

    /**
     * Held for the ViewModel's lifetime: opened in the constructor and closed in onCleared.
     */
    private Realm mRealm;


    public WhiteLightViewModel() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }



    public void getCameraWhiteLighStatus(final String cam_id, final String save_account, final String save_password) {


        Observable.create(e -> {
            DatagramSocket sock;
            try {
                sock = new DatagramSocket();
            } catch (SocketException e1) {
                e1.printStackTrace();
                sock = null;
            }

            byte[] currentTime = CameraRequestDataFactory.getCameraWhiteLighStatus(cam_id, save_account, save_password);

            // The reply is read into a fixed 1024-byte buffer, so any longer datagram is cut to
            // that size.
            DatagramPacket pack = new DatagramPacket(currentTime, currentTime.length, InetAddress.getLocalHost(), 6037);
            sock.send(pack);
            Log.e(TAG, "getCameraWhiteLighStatus GOGOGO ~ !!");
            byte[] rxMsg = new byte[1024];
            try {
                // The subscriber stops waiting after 20 seconds through the chain's timeout; this
                // socket timeout only bounds how long the blocked receive itself lasts.
                sock.setSoTimeout(50000);
                DatagramPacket rePack = new DatagramPacket(rxMsg, rxMsg.length);

                sock.receive(rePack);
                //avoid UI Thread do receive data
                CameraFailReasonParseData data = new CameraFailReasonParseData(rxMsg);
                e.onNext(data);
            } catch (IOException e1) {
                e.tryOnError(e1);
            } finally {
                if (sock != null){
                    sock.close();
                }
                // Runs after an error as well; Rx ignores a completion that follows an error.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            CameraFailReasonParseData data = (CameraFailReasonParseData) o;
            // failReason 0 means the camera accepted the request; only then is the raw reply
            // decoded again as a GSScMessage to reach its TLVs.
            if (data.failReason == 0x00) {
                Log.e(TAG, "getCameraWhiteLighStatus success ");
                GSScMessage g = new GSScMessage(data.rxMsg);
                for (TLV tlv : g.getTlvs()) {
                    // TLV 249 holds version-two TLVs; only the first 249 is read because of the
                    // break. Inner 357 and 358 are four-byte big-endian ints, e.g. bytes 00 00 00
                    // 1E give 30, and a missing one keeps its previous field value.
                    if (tlv.getType() == 249) {
                        TLVArray tlvArray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                        for (TLV tlv1 : tlvArray) {
                            if (tlv1.getType() == 357) {
                                ByteBuffer buf = ByteBuffer.wrap(tlv1.getBuffer());
                                trigger = buf.getInt();
                            } else if (tlv1.getType() == 358) {
                                ByteBuffer buf = ByteBuffer.wrap(tlv1.getBuffer());
                                duration = buf.getInt();
                            }
                        }
                        break;
                    }
                }

                LogUtils.e(TAG, "getCameraWhiteLighStatus trigger = "+trigger);
                LogUtils.e(TAG, "getCameraWhiteLighStatus duration = "+duration);
                // The event carries no value; observers read trigger and duration from this
                // ViewModel.
                getCameraWhiteLightDone.call();
                LogUtils.e(TAG, "getCameraWhiteLighStatus success ");

            } else {
                getCameraWhiteLightFail.setValue(data);
                LogUtils.e(TAG, "getCameraWhiteLighStatus fail ");
            }


        }, e -> {
            LogUtils.e(TAG, "getCameraWhiteLighStatus "+e.toString());
            // null tells observers there is no reply to inspect, unlike the non-zero failReason
            // branch above.
            getCameraWhiteLightFail.setValue(null);
        }, () -> {
            LogUtils.d(TAG, "getCameraWhiteLighStatus onComplete");
        });
    }

    public void setCameraWhiteLighStatus(final String cam_id, final String save_account, final String save_password) {
        Observable.create(e -> {
            try (DatagramSocket sock = new DatagramSocket()) {
                // Disposing the subscription, as the 20-second timeout does, closes the socket and
                // so ends a blocked receive.
                e.setCancellable(sock::close);

                // Sends the trigger and duration fields as they stand right now.
                byte[] currentTime = CameraRequestDataFactory.setCameraWhiteLightStatus(cam_id, save_account, save_password, trigger, duration);

                DatagramPacket pack = new DatagramPacket(currentTime, currentTime.length, InetAddress.getLocalHost(), 6037);
                sock.send(pack);
                Log.e(TAG, "setCameraWhiteLighStatus GOGOGO ~ !! , trigger ="+trigger+" ,duration = "+duration);
                byte[] rxMsg = new byte[1024];
                try {
                    DatagramPacket rePack = new DatagramPacket(rxMsg, rxMsg.length);

                    sock.receive(rePack);
                    //avoid UI Thread do receive data
                    CameraFailReasonParseData data = new CameraFailReasonParseData(rxMsg);
                    e.onNext(data);
                } catch (SocketException e1) {
                    e.tryOnError(e1);
                } finally {
                    sock.close();
                    e.onComplete();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                e.onError(ee);
            }


        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            CameraFailReasonParseData data = (CameraFailReasonParseData) o;
            if (data.failReason == 0x00) {
                LogUtils.e(TAG, "setCameraWhiteLighStatus success ");
                setCameraWhiteLightDone.call();
            } else {
                LogUtils.e(TAG, "setCameraWhiteLighStatus fail ");
                setCameraWhiteLightFail.setValue(data);
            }


        }, e -> {
            LogUtils.e(TAG, "setCameraWhiteLighStatus "+e.toString());
            setCameraWhiteLightFail.setValue(null);
        }, () -> {
            LogUtils.d(TAG, "setCameraWhiteLighStatus onComplete");
        });
    }
}
