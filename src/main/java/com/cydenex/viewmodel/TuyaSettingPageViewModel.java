/*
 * Backs the Tuya settings screen with a Realm opened in the constructor and closed in onCleared.
 * It finds a Tuya camera entry of the currently selected camera by camera ID and renames it inside
 * a write transaction. It can also rewrite the stored account credentials in place.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;

import io.realm.Realm;

/***
 * Tuya设定ViewModel
 */
public class TuyaSettingPageViewModel extends ViewModel {
    private String mUserName;

    private String mPassword;

    private String mCountryCode;

    private String mCountryName;


    public SingleLiveEvent<Void> LoginSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> LoginErrorEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<String> showCountryEvent = new SingleLiveEvent<>();

    private Realm mRealm;

    public TuyaSettingPageViewModel(){
        mRealm = Realm.getDefaultInstance();
    }


    private void updateTuyaAccountInfo(String mCountryCode , String mUserName,String mPassword) {

        mRealm.executeTransaction(realm -> {
            TuyaAccountInfo tuyaAccountInfo;
            // findFirst returns null when no TuyaAccountInfo is stored, so an account record must
            // already exist before this runs.
            tuyaAccountInfo = realm.where(TuyaAccountInfo.class).findFirst();
            tuyaAccountInfo.setTuyaCountryCode(mCountryCode);
            tuyaAccountInfo.setTuyaAccount(mUserName);
            tuyaAccountInfo.setTuyaPassword(mPassword);
        });
    }

    public CameraWithTuyaInfo getCurrentCameraWithTuyaInfobyCamid(String camID){
        // first() on an empty result throws, so a selected camera must exist. The nested query
        // keeps only entries whose type is TUYA and whose tuyaCameraInfo.camId equals camID, and
        // returns null when none matches.
        SelectCameraInfo cameraInfos = mRealm.where(SelectCameraInfo.class).findAll().first();
        return cameraInfos.getCameraInfo().getCameraWithTuyaInfoList().where().equalTo("type", CameraWithTuyaInfoType.TUYA.toString()).equalTo("tuyaCameraInfo.camId", camID).findFirst();
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }


    public void updateTuyaCameraInfoName(CameraWithTuyaInfo cameraWithTuyaInfo,String name ){
        // Realm only lets managed objects change inside a write transaction. The argument must be
        // a managed object from this Realm, such as one returned by the lookup above.
        mRealm.executeTransaction(realm -> {
            cameraWithTuyaInfo.getTuyaCameraInfo().setName(name);
        });
    }
}
