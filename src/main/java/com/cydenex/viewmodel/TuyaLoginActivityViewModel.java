/*
 * Drives a Tuya account login screen. The constructor opens the default Realm and resolves the
 * country name and dialing code through CountryUtils. login stores the credentials and starts a
 * phone or email login on the shared callback. On success the callback replaces the stored
 * TuyaAccountInfo record with those credentials and fires LoginSuccessEvent; on failure it
 * forwards the SDK error through LoginErrorEvent. The Realm is used by the storage and camera
 * lookup methods and is closed in onCleared.
 */
package com.cydenex.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.TuyaSeries.CountryUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

/***
 * Tuya登录类 ViewModel
 */
public class TuyaLoginActivityViewModel extends ViewModel {

    /**
     * Set by login and read later by the asynchronous login callback, so it always holds the
     * values from the most recent login call.
     */
    private String mUserName;

    private String mPassword;

    private String mCountryCode;

    private String mCountryName;

    /**
     * The success event carries no payload; the error event carries the SDK's error message text,
     * not its error code.
     */
    public SingleLiveEvent<Void> LoginSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> LoginErrorEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<String> showCountryEvent = new SingleLiveEvent<>(); // 国家名称

    /**
     * onSuccess reads the mCountryCode, mUserName and mPassword fields when the SDK answers, so a
     * second login call made before the first one answers changes what gets stored.
     */
    private ILoginCallback mLoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            // The account is written before the event fires, so observers reacting to
            // LoginSuccessEvent can already read the new record from Realm.
            createTuyaAccountInfo(mCountryCode,mUserName,mPassword);
            LoginSuccessEvent.call();
        }

        @Override
        public void onError(String code, String error) {
            LoginErrorEvent.setValue(error);
        }
    };

    private Realm mRealm;

    public TuyaLoginActivityViewModel(){
        mRealm = Realm.getDefaultInstance();
        this.initCountryInfo();
    }

    /**
     * Prefers the stored country key and falls back to the default key when it is empty; both
     * paths derive the title and dialing code from the same key and then publish the title.
     */
    private void initCountryInfo() {
        String countryKey = CountryUtils.getCountryKey(TuyaSdk.getApplication());
        if (!TextUtils.isEmpty(countryKey)) {
            mCountryName = CountryUtils.getCountryTitle(countryKey);
            mCountryCode = CountryUtils.getCountryNum(countryKey);
        } else {
            countryKey = CountryUtils.getCountryDefault(TuyaSdk.getApplication());
            mCountryName = CountryUtils.getCountryTitle(countryKey);
            mCountryCode = CountryUtils.getCountryNum(countryKey);
        }
        showCountryEvent.setValue(mCountryName);
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * Neither setter fires showCountryEvent; login simply uses whatever country code is set when
     * it is called.
     */
    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void login(String userName, String pwd){
        this.mUserName = userName;
        this.mPassword = pwd;
        Log.e("jdoe","login mCountryCode = "+ this.mCountryCode);
        if (!ValidatorUtil.isEmail(mUserName)){
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(mCountryCode, mUserName,
                    mPassword, mLoginCallback);
        }else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(mCountryCode, mUserName, mPassword, mLoginCallback);
        }
    }

    /**
     * Within a single transaction it deletes every TuyaAccountInfo row and then creates one, so
     * exactly one account record exists after commit. It starts with an empty camera list, so
     * cameras linked to the previous record are not carried over. The parameters shadow the fields
     * of the same names.
     */
    private void createTuyaAccountInfo(String mCountryCode , String mUserName,String mPassword) {

        mRealm.executeTransaction(realm -> {
            TuyaAccountInfo tuyaAccountInfo;
            realm.delete(TuyaAccountInfo.class);
            tuyaAccountInfo = realm.createObject(TuyaAccountInfo.class);
            tuyaAccountInfo.setTuyaCountryCode(mCountryCode);
            tuyaAccountInfo.setTuyaAccount(mUserName);
            tuyaAccountInfo.setTuyaPassword(mPassword);
            tuyaAccountInfo.setTuyaCameraInfoList(new RealmList<>());
        });
    }


    /**
     * Expects exactly one SelectCameraInfo row; zero rows or more than one both throw a
     * RuntimeException instead of returning null.
     */
    public CameraInfo getSelectCameraInfo(){
        RealmResults<SelectCameraInfo> cameraInfos = mRealm.where(SelectCameraInfo.class).findAll();
        if (cameraInfos.isEmpty()) {
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        } else if (cameraInfos.size() > 1) {
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        } else {
            SelectCameraInfo selectCameraInfo = cameraInfos.first();
            return selectCameraInfo.getCameraInfo();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After the close, Realm objects read through this instance, such as a CameraInfo returned
        // above, can no longer be accessed.
        mRealm.close();
    }

}
