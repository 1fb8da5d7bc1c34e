/*
 * Reads and changes the Z-Wave frequency region of the one selected camera by sending a UDP
 * request to port 6037 on the local host and decoding the reply. The constructor loads that camera
 * from Realm, so the ViewModel can only be built when exactly one SelectCameraInfo row exists.
 * getFrequencySettings fills both countryCode and setCountryCode from the reply. A screen then
 * changes setCountryCode through setSetupCountryCode and calls setFrequencySettings, which sends
 * it. Both requests report through stateChangeEvent on the main thread, starting with GETTING or
 * SETTING and ending with a success or fail state.
 */
package com.cydenex.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraFailReasonParseData;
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
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class ZwaveFrequencyViewModel extends AndroidViewModel {

    private static final String TAG = "ZwaveFrequencyVM";

    /**
     * Values posted on stateChangeEvent; this class never posts NORMAL.
     */
    public enum STATE {
        NORMAL, GETTING, SETTING, GET_SUCCESS, GET_FAIL, SET_SUCCESS, SET_FAIL
    }


    private Realm mRealm;

    private STATE currentState = STATE.NORMAL;

    private CameraInfo cameraInfo;

    private Context mContext;

    /**
     * Region last reported by the camera; EU until a read returns a known code.
     */
    private FrequencyCode countryCode = FrequencyCode.EU;

    public SingleLiveEvent<STATE> stateChangeEvent = new SingleLiveEvent<>();

    /**
     * Region the next setFrequencySettings sends; a read that returns a known code overwrites any
     * choice made before it.
     */
    private FrequencyCode setCountryCode = FrequencyCode.EU;


    public ZwaveFrequencyViewModel(Application application) {
        super(application);
        mContext = application.getApplicationContext();
        init();
    }

    public void init() {
        mRealm = Realm.getDefaultInstance();
        // Throws unless the selected-camera table holds exactly one row, which makes the
        // constructor fail.
        getCurrentCameraInfo();
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public FrequencyCode getCountryCode() {
        return countryCode;
    }

    public FrequencyCode getSetCountryCode() {
        return setCountryCode;
    }

    /**
     * Changes only what will be sent; countryCode keeps the camera's reported value until the next
     * read.
     */
    public void setSetupCountryCode(FrequencyCode code) {
        this.setCountryCode = code;
    }


    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    private void getCurrentCameraInfo() {
        final RealmResults<SelectCameraInfo> infos = mRealm.where(SelectCameraInfo.class).findAll();
        // The selected camera is kept as a single-row table, so zero or several rows throw instead
        // of one being picked.
        if (infos.size() > 1) throw new RuntimeException("SelectedCameraInfo size > 1");
        if (infos.isEmpty()) throw new RuntimeException("SelectedCameraInfo size = 0");
        cameraInfo = infos.first().getCameraInfo();
    }

    public void getFrequencySettings() {
        stateChangeEvent.setValue(STATE.GETTING);

        // Camera id and credentials are read on the main thread before the work moves to an io
        // thread.
        final String cam_id = cameraInfo.getCamId();
        final String save_account = cameraInfo.getSave_account();
        final String save_password = cameraInfo.getSave_password();

        Observable observable = Observable.create(e -> {
            try (DatagramSocket sock = new DatagramSocket()) {

                // 19 seconds sits just under the chain's 20-second timeout, so a silent camera
                // normally arrives as the socket's exception through onError; both paths post
                // GET_FAIL.
                sock.setSoTimeout(19000);

                byte[] data = ZwaveRequestDataFactory.getZwaveFrequency(cam_id, save_account, save_password);

                DatagramPacket pack = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
                sock.send(pack);

                byte[] recvData = new byte[1024];
                DatagramPacket rePack = new DatagramPacket(recvData, recvData.length);
                sock.receive(rePack);
                CameraFailReasonParseData dataParseData = new CameraFailReasonParseData(recvData);
                e.onNext(dataParseData);

            } catch (Exception ee) {
                e.onError(ee);
            }
            // After onError, Rx ignores this completion.
            e.onComplete();
        });

        observable.subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    CameraFailReasonParseData data = (CameraFailReasonParseData) o;
                    // A non-zero responseCode posts GET_FAIL without looking at the TLVs.
                    if (data.responseCode == 0) {
                        for (TLV tlv1 : data.GSScMessage.getTlvs()) {
                            // Only TLV 249 is inspected, and the first 249 ends the handler
                            // through one of its return statements.
                            switch (tlv1.getType()) {
                                case 249:
                                    TLVArray tlvArray = new TLVArray(tlv1.getBuffer(), TLV.VERSION.TWO);
                                    for (TLV tlv : tlvArray) {
                                        if (tlv.getType() == 313) {
                                            // Four-byte big-endian code matched against
                                            // FrequencyCode values, e.g. bytes 00 00 00 20 give
                                            // 0x20, which is JP. A code with no match still posts
                                            // GET_SUCCESS and leaves both region fields unchanged.
                                            int code = ByteBuffer.wrap(tlv.getBuffer()).getInt();

                                            for (FrequencyCode cc : FrequencyCode.values()) {
                                                if (cc.getValue() == code) {
                                                    countryCode = cc;
                                                    setCountryCode = cc;
                                                    Log.d("AlexTest", "getFrequencySettings code:" + cc.toString());
                                                    break;
                                                }
                                            }
                                            stateChangeEvent.setValue(STATE.GET_SUCCESS);
                                            return;
                                        }
                                    }
                                    // A reply without 249, or a 249 without 313, posts GET_FAIL.
                                    stateChangeEvent.setValue(STATE.GET_FAIL);
                                    return;
                            }
                        }
                        // Reached when the reply has no TLV 249 at all.
                        stateChangeEvent.setValue(STATE.GET_FAIL);
                    } else {
                        stateChangeEvent.setValue(STATE.GET_FAIL);
                    }

                }, e -> {
                    stateChangeEvent.setValue(STATE.GET_FAIL);
                }, () -> {
                });
    }

    public void setFrequencySettings() {
        stateChangeEvent.setValue(STATE.SETTING);

        final String cam_id = cameraInfo.getCamId();
        final String save_account = cameraInfo.getSave_account();
        final String save_password = cameraInfo.getSave_password();


        Observable observable = Observable.create(e -> {
            try (DatagramSocket sock = new DatagramSocket()) {

                sock.setSoTimeout(19000);

                // Sends setCountryCode as its numeric code, e.g. US sends 0x01.
                byte[] data = ZwaveRequestDataFactory.setZwaveFrequency(cam_id, save_account, save_password, setCountryCode.getValue());

                DatagramPacket pack = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
                sock.send(pack);

                byte[] recvData = new byte[1024];
                DatagramPacket rePack = new DatagramPacket(recvData, recvData.length);
                sock.receive(rePack);

                CameraFailReasonParseData dataParseData = new CameraFailReasonParseData(recvData);
                e.onNext(dataParseData);

            } catch (Exception ee) {
                e.onError(ee);
            }
            e.onComplete();
        });

        observable.subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    CameraFailReasonParseData data = (CameraFailReasonParseData) o;
                    // Success depends only on responseCode; countryCode is not updated to the sent
                    // region, so it reflects the camera again only after another read.
                    if (data.responseCode == 0) {
                        stateChangeEvent.setValue(STATE.SET_SUCCESS);
                    } else {
                        stateChangeEvent.setValue(STATE.SET_FAIL);
                    }

                }, e -> {
                    stateChangeEvent.setValue(STATE.SET_FAIL);
                }, () -> {
                });
    }

    /**
     * Z-Wave region codes as exchanged with the camera; the numbering skips 0x04 and jumps from
     * 0x08 to 0x20.
     */
    public enum FrequencyCode {
        EU(0x00), US(0x01), ANZ(0x02), HK(0x03), IN(0x05), IL(0x06), RU(0x07), CN(0x08), JP(0x20), KR(0x21);

        int value = 0x00;

        FrequencyCode(int v) {
            value = v;

        }

        public int getValue() {
            return value;
        }

        /**
         * Display text for the region's frequencies with a leading space, e.g. US gives " (908.4
         * MHz, 916 MHz)"; every constant has a case, so the empty string is returned only for a
         * value none of them holds.
         */
        public String getFrequency() {
            switch (value) {
                case 0x00:
                    return " (868.4 MHz, 869.85 MHz)";
                case 0x01:
                    return " (908.4 MHz, 916 MHz)";
                case 0x02:
                    return " (919.8 MHz, 921.4 MHz)";
                case 0x03:
                    return " (919.8 MHz)";
                case 0x05:
                    return " (865.2 MHz)";
                case 0x06:
                    return " (916.0 MHz)";
                case 0x07:
                    return " (869.0 MHz)";
                case 0x08:
                    return " (868.4 MHz)";
                case 0x20:
                    return " (922.5 MHz, 923.9 MHz, 926.3 MHz)";
                case 0x21:
                    return " (920.9 MHz, 921.7 MHz, 923.1 MHz)";

            }
            return "";
        }
    }
}
