/*
 * Backs the live-video screen by reading and updating the stored camera records, and by fetching
 * video settings from a local UDP endpoint. Most reads and writes go through a Realm instance
 * opened in the constructor and closed in onCleared. updateFwVer, updateCameraTemperatureScale and
 * disableFwRemind each open and close their own default instance around a single transaction.
 * getVideoSettings performs one UDP request-reply on an IO thread and publishes the parsed result
 * through parseVideoSettingDoneEvent on the main thread.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LiveVideoActivityViewModel extends ViewModel {

    private String _TAG = "LiveVideoActivityViewModel";

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Gets a value only when a camera reply has response code 0 and was parsed.
     */
    public SingleLiveEvent<VideoSettingsData> parseVideoSettingDoneEvent = new SingleLiveEvent<>();
    private Realm mRealm;

    public LiveVideoActivityViewModel(){
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {

        // Disposing first stops a pending settings reply from posting after the screen is gone.
        if(mCompositeDisposable!=null)
        {
            mCompositeDisposable.clear();
        }

        mRealm.close();
        super.onCleared();
    }

    /**
     * Needs exactly one SelectCameraInfo row, otherwise it throws; it converts the selected
     * camera's own CameraInfo.
     */
    public CameraData getCurrentCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> selected_realm_results = mRealm.where(SelectCameraInfo.class).findAll();

        if(selected_realm_results.size() > 1 || selected_realm_results.isEmpty())
            throw new RuntimeException("SelectedCameraInfo size > 1");

        CameraInfo ci = selected_realm_results.first().getCameraInfo();

        return CameraInfoConverter.convertToCameraData(ci);
    }

    /**
     * Same single-selection check, but it converts the CameraInfo returned by
     * getDefaultCameraInfo() of the selected camera.
     */
    public CameraData getDefaultCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> selected_realm_results = mRealm.where(SelectCameraInfo.class).findAll();

        if(selected_realm_results.size() > 1 || selected_realm_results.isEmpty())
            throw new RuntimeException("SelectedCameraInfo size > 1");

        CameraInfo ci = selected_realm_results.first().getCameraInfo().getDefaultCameraInfo();

        return CameraInfoConverter.convertToCameraData(ci);
    }

    /**
     * findFirst returns null for an unknown camId, so setPassword throws; Realm cancels the
     * transaction and rethrows to the caller.
     */
    public void updateVideoPasswordByCamId(String camId, String pw)
    {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo ci = realm.where(CameraInfo.class).equalTo("camId",
                        camId).findFirst();
                ci.setPassword(pw);
            }
        });
    }

    public void updeateTemperature(CameraData cd, int value) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();

                if(results.size() > 1 || results.isEmpty())
                    throw new RuntimeException("SelectedCameraInfo size > 1");

                SelectCameraInfo selectCameraInfo = results.first();

                // Gateway-capable models (by model_id) keep the scale on their default CameraInfo,
                // and other models keep it on the selected CameraInfo itself.
                if(CameraUtils.isSupportGateway(cd.model_id))
                    selectCameraInfo.getCameraInfo().getDefaultCameraInfo().setTemperature_scale_is_Celsius(value);
                else
                    selectCameraInfo.getCameraInfo().setTemperature_scale_is_Celsius(value);

            }
        });
    }

    public CameraInfo getSelectedCameraInfo(String camId){
        // Returns a managed object, or null, tied to mRealm and valid only until onCleared closes
        // it.
        return mRealm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
    }

    public void updateFwVer(String camId, String firmwareVersion) {

            Realm pRealm = Realm.getDefaultInstance();
            pRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    RealmResults<CameraInfo> resultList = realm.where(CameraInfo.class).equalTo("camId",camId).findAll();

                    //If camera doesn't exist, do nothing
                    if(resultList.size()==0)
                        return;

                    CameraInfo result = resultList.first();

                    // A version that isn't an integer, such as "12a", is only logged; the
                    // transaction still commits with no change, while "103" stores 103.
                    try{
                        result.setFirmware_version(Integer.parseInt(firmwareVersion));
                    }catch(Exception e){
                        Log.e(_TAG,"updateFwVer error:" + e.toString());
                    }

                }
            });
            pRealm.close();

    }

    public void updateCameraTemperatureScale(String camId,int scale){

        Realm pRealm = Realm.getDefaultInstance();
        pRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<CameraInfo> resultList = realm.where(CameraInfo.class).equalTo("camId",camId).findAll();

                // An unknown camId makes this a no-op, with no error.
                if(resultList.size()>0){
                    CameraInfo result = resultList.first();
                    result.setTemperature_scale_is_Celsius(scale);
                }
            }
        });

        pRealm.close();
    }

    public void disableFwRemind(String camId) {

            Realm pRealm = Realm.getDefaultInstance();
            pRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    RealmResults<CameraInfo> resultList = realm.where(CameraInfo.class).equalTo("camId",camId).findAll();

                    //If camera doesn't exist, do nothing
                    if(resultList.size()==0)
                        return;

                    CameraInfo result = resultList.first();

                    try{
                        // Setting 0 makes getFwRemind return false for this camera from then on.
                        result.setIsNeedToFWUpgrade(0);
                    }catch(Exception e){
                        Log.e(_TAG,"disableFwRemind error:" + e.toString());
                    }

                }
            });
            pRealm.close();
    }

    public boolean getFwRemind(String camId) {
        // True only when the stored flag is exactly 1. An unknown camId makes findFirst return
        // null and this call throw.
        return (mRealm.where(CameraInfo.class).equalTo("camId",camId).findFirst().getIsNeedToFWUpgrade() ==1);
    }

    public void getVideoSettings(String camId){

        // The request goes to UDP port 6037 on the local host. receive blocks with no timeout, and
        // a reply longer than 1024 bytes is cut off at that size.
        Observable<VideoSettingsData> OB_VideoSettings = Observable.create(emitter -> {

            try( DatagramSocket socket = new DatagramSocket() ){
                byte[] askVolumeData = CameraRequestDataFactory.getVideoSettingsRequest(camId);
                socket.send(new DatagramPacket(askVolumeData, askVolumeData.length, InetAddress.getLocalHost(), 6037));

                byte[] revData = new byte[1024];
                DatagramPacket recvPkt = new DatagramPacket(revData, revData.length);
                socket.receive(recvPkt);

                //check if response code is correct, if not, emit no video settings
                CameraFailReasonParseData reason = new CameraFailReasonParseData(revData);
                // A nonzero response code returns without emitting, and the finally block still
                // completes the stream, so no settings are published.
                if(reason.responseCode !=0 ){
                    return;
                }

                VideoSettingsData videoSettings = new VideoSettingsData();
                videoSettings.Parse(revData);
                emitter.onNext(videoSettings);

            } catch (Exception e){
                emitter.onError(e);
            } finally {
                // Runs on every path, so the observer always gets onComplete, even after onError.
                emitter.onComplete();
            }
        });

        // The socket work runs on an IO thread, and results move to the main thread because
        // publishVideoSettings calls setValue, which must run there.
        Disposable D_VideoSettings = OB_VideoSettings.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::publishVideoSettings,
                        LiveVideoActivityViewModel::handleVideoSettingsError,
                        LiveVideoActivityViewModel::handleVideoSettingsComplete);

        mCompositeDisposable.add(D_VideoSettings);
    }

    private void publishVideoSettings(Object videoSettingsDataObj) throws Exception {
        if( videoSettingsDataObj != null ) {
            parseVideoSettingDoneEvent.setValue((VideoSettingsData) videoSettingsDataObj);
        }
    }

    private static void handleVideoSettingsError(Throwable throwable) throws Exception {

    }

    private static void handleVideoSettingsComplete() throws Exception {

    }

    /**
     * Like updateVideoPasswordByCamId, it throws and rolls back when camId matches no CameraInfo.
     */
    public void updateSpeakerVolumeByCamId(String camId, int level) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo ci = realm.where(CameraInfo.class).equalTo("camId",
                        camId).findFirst();
                ci.setSpeaker_volume(level);
            }
        });
    }

}
