/*
 * Loads and saves the LTE modem settings of the one currently selected camera, and exposes them to
 * a data-bound screen. The constructor reads the selected camera from Realm, and its id and saved
 * credentials go into every request. getLTEDataFromCamera sends a read request, unpacks the nested
 * TLV reply into the observable text fields, and then fires the get-success or get-fail event.
 * updateLTESetting sends a QRCodeLTEDataSet, reads the response-code and fail-reason TLVs, and
 * fires the set-success or set-fail event. All replies reach the subscribers on the main thread,
 * and onCleared disposes any request still pending.
 */
package com.cydenex.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.qrcode.QRCodeLTEDataSet;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class LTESettingActivityViewModel extends AndroidViewModel {

    private final String TAG ="LTESettingViewModel";

    private Context mContext;
    private Realm mRealm;
    /**
     * Read once in the constructor and never refreshed, so both requests use the camera that was
     * selected when the ViewModel was created.
     */
    private CameraData cd;
    /**
     * Opened in the constructor and closed in onCleared; it stays null if opening failed.
     */
    private DatagramSocket socket;
    private ObservableField<String> pinText = new ObservableField<>();
    private ObservableField<String> apnText = new ObservableField<>();
    private ObservableField<String> usernameText = new ObservableField<>();
    private ObservableField<String> passwordText = new ObservableField<>();
    private ObservableField<String> signalStatusText = new ObservableField<>();
    private ObservableField<String> simStatusText = new ObservableField<>();
    /**
     * Single-shot events for the screen: finish comes from callFinishEvent, and the four get/set
     * events report how each request ended.
     */
    private SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> getSucessEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> getFailEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> setSucessEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> setFailEvent = new SingleLiveEvent<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SingleLiveEvent<Void> getGetSucessEvent() {
        return getSucessEvent;
    }

    public SingleLiveEvent<Void> getGetFailEvent() {
        return getFailEvent;
    }

    public SingleLiveEvent<Void> getSetSucessEvent() {
        return setSucessEvent;
    }

    public SingleLiveEvent<Void> getSetFailEvent() {
        return setFailEvent;
    }

    /**
     * Throws if Realm does not hold exactly one SelectCameraInfo, because
     * getCurrentCameraDataFromRealm enforces that, so the ViewModel can't be built without a
     * selected camera.
     */
    public LTESettingActivityViewModel(Application application) {
        super(application);
        mContext = application.getApplicationContext();
        mRealm = Realm.getDefaultInstance();
        cd = getCurrentCameraDataFromRealm();
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "init socket fail");
        }
    }

    public ObservableField<String> getPinText() {
        return pinText;
    }

    public ObservableField<String> getApnText() {
        return apnText;
    }

    public ObservableField<String> getUsernameText() {
        return usernameText;
    }

    public ObservableField<String> getPasswordText() {
        return passwordText;
    }

    public ObservableField<String> getSignalStatusText() {
        return signalStatusText;
    }

    public ObservableField<String> getSimStatusText() {
        return simStatusText;
    }

    public SingleLiveEvent<Void> getFinishEvent() {
        return finishEvent;
    }

    public void callFinishEvent() {
        finishEvent.call();
    }

    /**
     * Requires exactly one SelectCameraInfo row and throws a RuntimeException with a separate
     * message for the empty case and the more-than-one case; it then converts that row's
     * CameraInfo to CameraData.
     */
    public CameraData getCurrentCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();

        if(results.isEmpty())
            throw new RuntimeException("SelectedCameraInfo size = 0");
        if(results.size() >1 )
            throw new RuntimeException("SelectedCameraInfo size > 1");

        CameraInfo ci = results.first().getCameraInfo();

        return CameraInfoConverter.convertToCameraData(ci);
    }

    // On cleared
    @Override
    protected void onCleared() {
        super.onCleared();
        // Closing the Realm opened in the constructor frees it; the CameraData in cd was already
        // converted, so it does not depend on this instance.
        mRealm.close();
        if(socket!=null){
            socket.close();
        }
        if(compositeDisposable !=null){
            // Clearing disposes requests still in flight, so their callbacks can't fire events
            // after the screen is gone.
            compositeDisposable.clear();
        }
    }

    /**
     * Each reply TLV of type 249 is reparsed as a version-two TLVArray, and its inner TLVs are
     * handled one by one on the main thread. The 20-second timeout applies to the reply stream
     * before it is split, and it turns into getFailEvent. Fields already set stay filled when a
     * later error ends the stream.
     */
    public void getLTEDataFromCamera(){
        compositeDisposable.add(GSScSenderObservable.create(6037,
                CameraRequestDataFactory.getLTERequestData(cd.camId, cd.save_account, cd.save_password))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .map(GSScMessage::new)
                .flatMap(gsScMessage -> Observable.fromIterable(gsScMessage.getTlvs()))
                // 249: LTE container TLV
                .filter(tlv -> tlv.getType() == 249)
                .map(lteTLV -> new TLVArray(lteTLV.getBuffer(), TLV.VERSION.TWO))
                .flatMap(Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tlv -> {
                            byte[] datas;
                            int signalValue;
                            // Unknown inner types are skipped and only logged; the success event
                            // does not wait for any given type.
                            switch (tlv.getType()){
                                case 294: // PIN
                                    datas = tlv.getBuffer();
                                    // trim() removes leading and trailing characters up to the
                                    // space, NUL padding included, so a buffer holding "internet"
                                    // followed by two NUL bytes shows as "internet".
                                    pinText.set(new String(datas).trim());
                                    break;
                                case 295: // APN
                                    datas = tlv.getBuffer();
                                    apnText.set(new String(datas).trim());
                                    break;
                                case 296: // user name
                                    datas = tlv.getBuffer();
                                    usernameText.set(new String(datas).trim());
                                    break;
                                case 297: // password
                                    datas = tlv.getBuffer();
                                    passwordText.set(new String(datas).trim());
                                    break;
                                case 304: // SIM status
                                    datas = tlv.getBuffer();
                                    // Reads the first four bytes as a big-endian int, so bytes 00
                                    // 00 00 02 give 2. A buffer shorter than four bytes throws
                                    // inside onNext, and RxJava sends that on to the error
                                    // handler.
                                    int status = ByteBuffer.wrap(datas).getInt();
                                    simStatusText.set(getSIMStatusText(status));
                                    break;
                                case 303: // signal status
                                    signalValue = ByteBuffer.wrap(tlv.getBuffer()).getInt();
                                    // The raw number is shown first and then swapped for the
                                    // no-signal text only in the special case.
                                    signalStatusText.set(String.valueOf(signalValue));
                                    if(signalValue == 99) //If signal=99, means no signal
                                        signalStatusText.set(mContext.getResources().getString(R.string.no_signal));
                                    break;
                            }
                            Log.i("DevDebug", "getLTEDataFromCamera: tlv type = " + tlv.getType());
                        },
                        throwable -> {
                            getFailEvent.call();
                            Log.e(TAG, throwable.toString());
                        },
                        () -> {
                            // Success is reported only once the whole reply has completed.
                            getGetSucessEvent().call();
                            Log.d(TAG, "onComplete");
                        })
        );
    }

    /**
     * Maps codes 0 to 6 to string resources; any other code gives an empty string, which leaves
     * the SIM status blank.
     */
    private String getSIMStatusText(int status){
        String sRet = "";
        switch (status){
            case 0:
                sRet = mContext.getResources().getString(R.string.error);
                break;
            case 1:
                sRet = mContext.getResources().getString(R.string.network_wifi_encrypt_error);
                break;
            case 2:
                sRet = mContext.getResources().getString(R.string.lte_ready);
                break;
            case 3:
                sRet = mContext.getResources().getString(R.string.lte_sim_not_inserted);
                break;
            case 4:
                sRet = mContext.getResources().getString(R.string.lte_sim_puk);
                break;
            case 5:
                sRet = mContext.getResources().getString(R.string.lte_sim_failure);
                break;
            case 6:
                sRet = mContext.getResources().getString(R.string.lte_sim_pin);
                break;
            default:
                sRet = "";
                break;
        }
        return sRet;
    }

    /**
     * The whole reply is decided inside onNext; onComplete only logs. If the stream completes
     * without emitting, neither set event fires.
     */
    public void updateLTESetting(QRCodeLTEDataSet lteDatas){
        compositeDisposable.add(GSScSenderObservable.create(6037,
                CameraRequestDataFactory.getLTESettingData(cd.camId, cd.save_account, cd.save_password, lteDatas))
                .subscribeOn(Schedulers.io())
                .timeout(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            // -1 marks "not received", so a missing TLV can be told apart from a
                            // value of 0.
                            byte responseCode = -1;
                            byte failReason = -1;
                            ByteBuffer message = null;

                            GSScMessage gssc_message = new GSScMessage(data);

                            for(TLV tlv:gssc_message.getTlvs()){
                                // Only the first byte of a TLV is read, and an empty buffer leaves
                                // the default in place. If a type repeats, the last one wins.
                                message = ByteBuffer.wrap(tlv.getBuffer());
                                switch(tlv.getType()){
                                    case 9: // response code
                                        if(message.hasRemaining()){
                                            responseCode = message.get();
                                            Log.i("DevDebug", "doRestore: responseCode = " + responseCode);
                                        }
                                        break;
                                    case 10: // fail reason
                                        if(message.hasRemaining()){
                                            failReason = message.get();
                                            Log.i("DevDebug", "doRestore: failReason = " + failReason);
                                        }
                                        break;
                                    default:
                                        Log.e(TAG,"unknow type:" + tlv.getType());
                                        break;
                                }
                            }

                            // Success needs a response code of exactly 0 and no fail-reason byte
                            // other than 0xFF. For example {9:[0]} succeeds, {9:[0],10:[3]} fails,
                            // and a reply with no type 9 fails because responseCode stays -1.
                            if(responseCode == 0 && failReason == -1){
                                setSucessEvent.call();
                            }
                            else{
                                setFailEvent.call();
                            }
                        },
                        throwable -> {
                            setFailEvent.call();
                            Log.e(TAG, throwable.toString());
                        },
                        () -> {
                            Log.d(TAG, "onComplete");
                        })
        );
    }


}
