/*
 * Backs a camera settings screen. It reads the selected camera and sub-camera from single-row
 * selection tables in the default Realm, rewrites CameraInfo rows, picks the default camera for
 * live view, and sends two kinds of request to a service on the local host at UDP port 6037. The
 * push event change and the reset run on the io scheduler, and their outcomes reach the UI on the
 * main thread through the SingleLiveEvent fields. setPushSuccessEvent and setPushErrorEvent report
 * the push change, and stateChangeEvent reports the reset as STATE values. mRealm and socket are
 * created in the constructor and closed in onCleared; the push request uses its own socket and
 * Realm instead.
 */
package com.cydenex.viewmodel;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveResetRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OtherSettingsViewModel extends ViewModel {
    /**
     * Receives the parsed device reply after a push event request, whether or not its response
     * code was 0.
     */
    public SingleLiveEvent<CameraFailReasonParseData> setPushSuccessEvent = new SingleLiveEvent<>();
    /**
     * Fired on any error or timeout of the push event request.
     */
    public SingleLiveEvent<Void> setPushErrorEvent = new SingleLiveEvent<>();

    /**
     * Carries the reset progress: RESETTING, then SUCESS or FAIL, then NORMAL.
     */
    public SingleLiveEvent<STATE>  stateChangeEvent = new SingleLiveEvent<>();

    private Realm mRealm;
    /**
     * Shared UDP socket used by doReset; it stays null if creation fails, and that failure is only
     * printed.
     */
    private DatagramSocket socket;

    public OtherSettingsViewModel() {
        this.mRealm = Realm.getDefaultInstance();
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCleared() {
        // The null check covers a socket that failed to open in the constructor.
        if(socket != null){
            socket.close();
        }

        mRealm.close();
        super.onCleared();
    }

    /**
     * Reports whether a sub-camera is selected: no row gives false, one row gives true, and more
     * than one throws.
     */
    public boolean getCheckHasSubCameraInfo(){
        RealmResults<SelectSubCameraInfo> selectSubCameraInfos = mRealm.where(SelectSubCameraInfo.class).findAll();

        if(selectSubCameraInfos.isEmpty()){
            return false;
        }else if(selectSubCameraInfos.size() == 1){
            return true;
        }else if(selectSubCameraInfos.size() > 1){
            throw new RuntimeException("OtherSettingsViewModel getSelectSubCameraInfo size > 1");
        }else{
            return false;
        }
    }

    /**
     * Throws when the sub-camera selection table has no row or more than one; otherwise it
     * converts the single selected sub-camera.
     */
    public CameraData getSelectSubCameraInfo(){
        RealmResults<SelectSubCameraInfo> selectSubCameraInfos = mRealm.where(SelectSubCameraInfo.class).findAll();

        if(selectSubCameraInfos.isEmpty()){
            throw new RuntimeException("OtherSettingsViewModel getSelectSubCameraInfo size = 0");
        }else if(selectSubCameraInfos.size() > 1){
            throw new RuntimeException("OtherSettingsViewModel getSelectSubCameraInfo size > 1");
        }
        SelectSubCameraInfo selectedCameraInfo = selectSubCameraInfos.first();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();

        return CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    /**
     * Applies the same single-row rule to the main selection and converts the selected camera
     * itself.
     */
    public CameraData getCurrentCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> selectCameraInfos = mRealm.where(SelectCameraInfo.class).findAll();

        if(selectCameraInfos.isEmpty()){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        }else if(selectCameraInfos.size() > 1){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectedCameraInfo = selectCameraInfos.first();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();

        return CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    /**
     * Makes the same checks as getCurrentCameraDataFromRealm, but converts the camera returned by
     * getDefaultCameraInfo on the selected camera rather than the selected camera itself.
     */
    public CameraData getDefaultCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> selectCameraInfos = mRealm.where(SelectCameraInfo.class).findAll();

        if(selectCameraInfos.isEmpty()){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        }else if(selectCameraInfos.size() > 1){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectedCameraInfo = selectCameraInfos.first();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();

        return CameraInfoConverter.convertToCameraData(cameraInfo.getDefaultCameraInfo());
    }
    /**
     * Overwrites the stored camera that has a matching camId with values from cameraData; an
     * unknown camId makes this a no-op, and no result is reported. push_event is not among the
     * copied fields, because setPushEventToServer writes it once the device accepts the change.
     */
    public void updateCameraInfo(CameraData cameraData){
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo newCamera = mRealm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();

                if (newCamera == null)
                    return;
                newCamera.setHomeId(cameraData.homeId);
                newCamera.setName(cameraData.name);
                newCamera.setPassword(cameraData.password);
                newCamera.setStreamingType(cameraData.streamingType);
                newCamera.setUpdateIcon(cameraData.updateIcon);

                newCamera.setSave_admin(cameraData.save_admin);
                newCamera.setSave_account(cameraData.save_account);
                newCamera.setSave_password(cameraData.save_password);

                newCamera.setPath(cameraData.path);
                newCamera.setRegisterId(cameraData.registerId);

                newCamera.setSupport_sdCard(cameraData.support_sdCard);

                newCamera.setSupport_speaker(cameraData.support_speaker);
                newCamera.setSpeaker_volume(cameraData.speaker_volume);
                newCamera.setFunction_bits(cameraData.function_bits);

                newCamera.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);

                newCamera.setMute_status(cameraData.mute_status);
                newCamera.setLive_on_off_status(cameraData.live_on_off_status);
                newCamera.setModel_id(cameraData.model_id);
                newCamera.setIs_use_gallery(cameraData.is_use_gallery);
                newCamera.setHome_alarm_status(cameraData.home_alarm_status);
                newCamera.setIsPrivacy(cameraData.isPrivacy);
                newCamera.setHouseModeType(cameraData.houseModeType);
                newCamera.setSupport_schedule_v2(cameraData.support_schedule_v2);
                newCamera.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
                newCamera.setSupport_zwave(cameraData.support_zwave);

                newCamera.setSupport_night_mode(cameraData.support_night_mode);
                newCamera.setSupport_temperature(cameraData.support_temperature);

                newCamera.setUpdateIcon(cameraData.updateIcon);
                newCamera.setModel_id(cameraData.model_id);
                newCamera.setFunction_version(cameraData.function_version);
                newCamera.setFunction_usage(cameraData.function_usage);
                newCamera.setCamColor(cameraData.camColor);
                newCamera.setFirmware_version(cameraData.firmware_version);
                newCamera.setConfig_version(cameraData.config_version);
                newCamera.setClientModelID(cameraData.clientModelID);
                newCamera.setPush_resend_status(cameraData.push_resend_status);
                newCamera.setSupport_DropBox(cameraData.support_DropBox);
                newCamera.setAction_auto_upgrade(cameraData.action_auto_upgrade);
            }
        });
    }

    /**
     * Stores the given entry as the selected camera's default. If the single-row check throws
     * inside the transaction, Realm cancels the transaction before the exception leaves
     * executeTransaction, so nothing is written.
     */
    public void setDefaultCameraforLive(CameraWithTuyaInfo cameraWithTuyaInfo) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();
                if (results.size() > 1 || results.isEmpty()) {
                    throw new RuntimeException("SelectedCameraInfo size > 1");
                }
                SelectCameraInfo selectCameraInfo = results.first();
                CameraInfo cameraInfo = selectCameraInfo.getCameraInfo();

                cameraInfo.setDefaultCameraWithTuyaInfo(cameraWithTuyaInfo);
            }
        });
    }

    /** The live default by camera id: the selected camera's entry with that id, made when missing. */
    public void setDefaultCameraforLive(String camId) {
        // The selected camera's entries are searched first so that an existing entry is reused;
        // camId must not be null. A camId with no stored CameraInfo leaves the default unchanged.
        for (CameraWithTuyaInfo entry : getCameraWithTuyaInfoList()) {
            if (camId.equals(entry.getCamId())) {
                setDefaultCameraforLive(entry);
                return;
            }
        }
        CameraInfo camera = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (camera != null) setDefaultCameraforLive(new CameraWithTuyaInfo(camera));
    }

    /** The cameras of the home with this id, the home's own entry left out. */
    public ArrayList<CameraData> getSubCameraListByHomeId(String homeId) {
        ArrayList<CameraData> list = new ArrayList<>();
        // Each CameraInfo that CameraInfoStore returns for this home is converted in the order
        // given; the list is empty when none is returned.
        for (CameraInfo info : CameraInfoStore.subCameras(mRealm, homeId)) {
            list.add(CameraInfoConverter.convertToCameraData(info));
        }
        return list;
    }

    /**
     * Returns "" when the selected camera has no default set; throws unless exactly one selection
     * row exists.
     */
    public String getDefaultCameraName() {
           RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();
           if (results.size() > 1 || results.isEmpty()) {
               throw new RuntimeException("getDefaultCameraName size > 1");
           }
           SelectCameraInfo selectCameraInfo = results.first();
           if (selectCameraInfo != null && selectCameraInfo.getCameraInfo().getDefaultCameraWithTuyaInfo() != null) {
               CameraInfo cameraInfo = selectCameraInfo.getCameraInfo();
               return cameraInfo.getDefaultCameraWithTuyaInfo().getName();
           } else {
               return "";
           }
    }

    /**
     * True when the name is already used by a different camera. Only the first row with this name
     * is compared, and ids are matched ignoring case. With "Door" stored for "AB12", asking with
     * camId "ab12" gives false and asking with "CD34" gives true. An unused name gives false.
     */
    public boolean checkCamNameIsSame(String camName, String camId){
        List<CameraInfo> nameInfo = mRealm.where(CameraInfo.class).equalTo("name", camName).findAll();
        boolean iseq = false;
        if(nameInfo.size() > 0){
            if (!nameInfo.get(0).getCamId().equalsIgnoreCase(camId)){
                iseq = true;
            }
        }
        return iseq;
    }

    /**
     * Returns the authority of the selected camera, under the same single-row rule as the getters
     * above.
     */
    public int getUserAuthority(){
        RealmResults<SelectCameraInfo> selectCameraInfos = mRealm.where(SelectCameraInfo.class).findAll();

        if(selectCameraInfos.isEmpty()){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        }else if(selectCameraInfos.size() > 1){
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectedCameraInfo = selectCameraInfos.first();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();

        return cameraInfo.getCurrentAuthority();
    }
    /**
     * Asks the device to change its push event setting and stores the new value locally once it is
     * accepted. The work runs on an io thread with its own socket and Realm, both closed in the
     * finally block on that same thread, because a Realm instance and its objects belong to the
     * thread that opened them.
     */
    @SuppressLint("CheckResult")
    public void setPushEventToServer(CameraData cameraData, final int newPushEvent){

        io.reactivex.Observable
                .create((ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
                    DatagramSocket socket = new DatagramSocket();
                    Realm realmtemp = Realm.getDefaultInstance();
                    try {
                    CameraInfo venderCamera = realmtemp.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                    if(venderCamera!= null){
                        // A request is sent only when the stored value differs. For an unknown
                        // camera or an unchanged value nothing is emitted and only completion
                        // follows, so neither event fires.
                        if(venderCamera.getPush_event() != newPushEvent){
                            byte[] requestData = CameraRequestDataFactory.setGatewayPush(cameraData.camId, cameraData.save_account, cameraData.save_password, cameraData.name,newPushEvent);
                            // The receive waits up to 10 seconds, the same as the stream timeout
                            // below; whichever expires first, the error path fires
                            // setPushErrorEvent.
                            socket.setSoTimeout(1000 * 10);

                            DatagramPacket outPacket = new DatagramPacket(requestData, requestData.length, InetAddress.getLocalHost(), 6037);
                            socket.send(outPacket);
                            // The reply buffer holds up to 1024 bytes, and a longer datagram is
                            // cut to that length.
                            byte[] inturnData = new byte[1024];
                            DatagramPacket inturnPacket = new DatagramPacket(inturnData, inturnData.length);
                            try {
                                socket.receive(inturnPacket);

                                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(inturnData);
                                // The new value is written to the local row only when the response
                                // code is 0. The parsed reply is emitted either way, so the
                                // observer has to check responseCode itself.
                                if(cameraFailReasonParseData.responseCode == 0){
                                    if(venderCamera != null){
                                        // The write goes through realmtemp because venderCamera
                                        // belongs to that instance, and it must happen before the
                                        // finally block closes it.
                                        realmtemp.executeTransaction(transactionRealm->{
                                            venderCamera.setPush_event(newPushEvent);
                                            Log.i("DemoTest", "setPushEventToServer: success!!!");
                                                });
                                        }
                                    }
                                emitter.onNext(cameraFailReasonParseData);
                                } catch (SocketException e) {
                                e.printStackTrace();
                                emitter.onError(e);
                            }
                        }
                    }
                    } finally {
                    realmtemp.close();
                    socket.close();
                    }
                    // If an error was already signalled, the emitter ignores this completion.
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                            setPushSuccessEvent.setValue(value);
                        },
                        throwable -> {
                            setPushErrorEvent.call();
                        },
                        () -> {
                            // on complete
                        });

    }

    /**
     * Returns the selected camera's live Realm list of entries. It takes the first selection row
     * without a count check and is valid only while mRealm is open.
     */
    public RealmList<CameraWithTuyaInfo> getCameraWithTuyaInfoList(){
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$cameraWithTuyaInfoList();
    }

    /**
     * Sends a reset request over the shared socket and drives stateChangeEvent. RESETTING is
     * posted right away with setValue, so this must be called on the main thread. Replies are also
     * handled on the main thread, and 20 seconds are allowed for them.
     */
    public void doReset(CameraData cameraData){
        stateChangeEvent.setValue(STATE.RESETTING);

        Observable observable = GSScSenderObservable.create(socket,6037, ZwaveResetRequestDataFactory.getResetReqData(cameraData.camId, cameraData.save_account, cameraData.save_password));
        observable
                .subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // -1 marks a field that the reply did not carry.
                    int responseCode = -1 ;
                    int failReason = -1 ;
                    GSScMessage gSScMessage = new GSScMessage((byte[]) value);
                    List<TLV> tlVs = gSScMessage.getTlvs();

                    // Type 9 carries the response code and type 10 the fail reason, each read from
                    // its first byte; other types are only logged. bb.get() yields a signed byte,
                    // so 0xFF reads as -1.
                    for (TLV tlv : tlVs){
                        ByteBuffer bb = ByteBuffer.wrap(tlv.getBuffer());
                        switch (tlv.getType()){
                            case 9:
                                if(bb.hasRemaining()){
                                    responseCode = (bb.get());
                                    Log.i("DemoTest", "doRestore: responseCode = "+responseCode);
                                }
                                break;
                            case 10:
                                if(bb.hasRemaining()){
                                    failReason = (bb.get());
                                    Log.i("DemoTest", "doRestore: failReason = "+failReason);
                                }
                                break;
                            default:
                                Log.e("DemoTest", "doRestore: unknow type:"+tlv.getType());
                                break;
                        }

                    }

                    // Success needs response code 0 and no fail reason. A reply of {9:[0]} gives
                    // SUCESS; {9:[0], 10:[3]}, or a reply with no type 9 at all, gives FAIL.
                    // Completion then posts NORMAL.
                    if(responseCode == 0 && failReason == -1) {
                        stateChangeEvent.setValue(STATE.SUCESS);
                    } else {
                        stateChangeEvent.setValue(STATE.FAIL);
                    }

                }, throwable -> {
                    // Errors and timeouts are logged and move the state to FAIL, then NORMAL as
                    // completion does.
                    Log.i("DemoDebug", "doRestore: "+ throwable.toString());
                    stateChangeEvent.setValue(STATE.FAIL);
                    stateChangeEvent.setValue(STATE.NORMAL);
                }, () -> {
                    // complete
                    stateChangeEvent.setValue(STATE.NORMAL);
                    Log.i("DemoDebug","doRestore: complete");
                });
    }


    /**
     * States posted through stateChangeEvent during a reset.
     */
    public enum STATE{
        NORMAL,
        ASK,
        RESETTING,
        SUCESS,
        FAIL
    }
}
