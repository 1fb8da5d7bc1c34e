/*
 * Backs the register and forgotten-password screens for a Tuya account using email or phone.
 * Callers set the account type, account and optionally the country. They then request a
 * verification code with getValidateCode or getValidateCodeByFroget. Finally they call confirm or
 * resetPassword with that code and a new password. A successful register or reset fires its own
 * success event and then logs in automatically with the stored account and password. That login
 * rewrites the single TuyaAccountInfo record in Realm. Every SDK result reaches the screen through
 * a SingleLiveEvent, and the Realm opened in the constructor is closed in onCleared.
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
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

/***
 * Tuya注册登录类 ViewModel
 */
public class TuyaLoginRegisterViewModel extends ViewModel {

    /**
     * The switch-based methods do nothing for any other mAccountType value and fire no event.
     * getAccountTxt and loginWithPassword treat any value other than PLATFORM_PHONE as email.
     */
    public static final int PLATFORM_EMAIL = 0;
    public static final int PLATFORM_PHONE = 1;
    private int mAccountType = PLATFORM_EMAIL; // 用户注册帐号类型
    private String mCountryName;
    private String mCountryCode;
    /**
     * Shared between the register or reset request and the automatic login that follows it;
     * confirm and resetPassword overwrite password before calling the SDK.
     */
    private String account;
    private String password; // 注册页面密码

    /**
     * Both code-request flows, registration and forgotten password, report through this pair of
     * events.
     */
    public SingleLiveEvent<Void> registerCodeSuccessEvent = new SingleLiveEvent<>(); // 获取凭证成功
    public SingleLiveEvent<String> registerCodeErrorEvent = new SingleLiveEvent<>(); // 获取凭证失败
    public SingleLiveEvent<Void> registerConfirmSuccessEvent = new SingleLiveEvent<>(); // 提交注册确认成功
    public SingleLiveEvent<String> registerConfirmErrorEvent = new SingleLiveEvent<>(); // 提交注册确认失败

    public SingleLiveEvent<Void> registerForgetSuccessEvent = new SingleLiveEvent<>(); //提交忘记密码确认成功
    public SingleLiveEvent<String> registerForgetErrorEvent = new SingleLiveEvent<>(); //提交忘记密码确认失败

    public SingleLiveEvent<Void> LoginSuccessEvent = new SingleLiveEvent<>(); // 登录成功
    public SingleLiveEvent<String> LoginErrorEvent = new SingleLiveEvent<>(); //登录失败

    // 登录Tuya服务器
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        // Reached only through loginWithPassword, so it fires only after a successful register or
        // reset. It stores the field values as they are when the SDK answers.
        @Override
        public void onSuccess(User user) {
            createTuyaAccountInfo(mCountryCode,account,password);
            LoginSuccessEvent.call();
        }

        @Override
        public void onError(String code, String error) {
            LoginErrorEvent.setValue(error);
        }
    };

    // 注册Tuya server
    private IRegisterCallback mIRegisterCallback = new IRegisterCallback() {
        @Override
        public void onSuccess(User user) {
            // The confirm event fires before the login starts, so the screen first sees the
            // registration success and then a separate login success or error.
            registerConfirmSuccessEvent.call();
            loginWithPassword();
        }

        @Override
        public void onError(String code, String error) {
            Log.d("SamTest","mIRegisterCallback errorCode: "+code + ", errorMsg:"+error);

            // Every branch forwards the SDK message text, so the error event carries the same kind
            // of value whether or not the account already exists.
            if ("IS_EXISTS".equals(code)) {

                if (PLATFORM_PHONE == mAccountType) { // 手机号码
                    registerConfirmErrorEvent.setValue(error);
                }else { // 邮箱
                    registerConfirmErrorEvent.setValue(error);
                }
            }else {
                registerConfirmErrorEvent.setValue(error);
            }
        }
    };

    // 用户忘记密码
    private IResetPasswordCallback mIResetPasswordCallback = new IResetPasswordCallback() {
        @Override
        public void onSuccess() {
            registerForgetSuccessEvent.call();
            // Logs in with the new password that resetPassword stored just before the request.
            loginWithPassword();
        }

        @Override
        public void onError(String code, String error) {
            Log.d("SamTest", "mIResetPasswordCallback errorCode: " + code + ", errorMsg:" + error);

            registerForgetErrorEvent.setValue(error);
        }
    };

    // 邮箱类型注册的回调
    private IResultCallback iResultCallback = new IResultCallback() {
        // Used only for email registration code requests.
        @Override
        public void onSuccess() {
            registerCodeSuccessEvent.call();
        }

        @Override
        public void onError(String code, String error) {
            Log.d("SamTest","iResultCallback errorCode: "+code + ", errorMsg:"+error);
            // For the code "IS_EXISTS", matched without regard to case, the event carries the code
            // itself so the screen can compare against it; for any other error it carries the
            // message. The error event can therefore hold either kind of string.
            if(code.equalsIgnoreCase("IS_EXISTS"))
                registerCodeErrorEvent.setValue(code);
            else
                registerCodeErrorEvent.setValue(error);

        }
    };

    // 获取验证码的回调
    private IValidateCallback mIValidateCallback = new IValidateCallback() {
        // Used for phone code requests in both flows and for email codes in the forgotten-password
        // flow.
        @Override
        public void onSuccess() {
            registerCodeSuccessEvent.call();
        }

        @Override
        public void onError(String code, String error) {
            Log.d("SamTest","mIValidateCallback onError: "+code + ", errorMsg:"+error);
            // Same pattern as above: "USERNAME_NO_EXISTENT" is passed on as the raw code, and
            // every other error is passed on as its message text.
            if(code.equalsIgnoreCase("USERNAME_NO_EXISTENT"))
                registerCodeErrorEvent.setValue(code);
            else
                registerCodeErrorEvent.setValue(error);
        }
    };


    private Realm mRealm;

    public void setPassword(String password) {
        this.password = password;
    }


    public void setAccountType(int mAccountType) {
        this.mAccountType = mAccountType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountTxt() {
        // Phone accounts are shown with the dialing code prefixed: country code "1" and account
        // "5551234" give "1-5551234". Email accounts are returned unchanged.
        if (mAccountType == PLATFORM_PHONE) {
            return mCountryCode + "-" + account;
        } else {
            return account;
        }
    }

    public String getPassword() {
        return password;
    }

    public TuyaLoginRegisterViewModel(){
        mRealm = Realm.getDefaultInstance();
        // Unlike the login screen's ViewModel, this resolves the country without publishing it
        // through any event.
        this.initCountryInfo();
    }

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
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }


    public void confirm(String strCode, String strPassword) {
        switch (mAccountType) {
            case PLATFORM_EMAIL:
                // The password is stored before the asynchronous register call so that the
                // automatic login after success can use it; strCode is the verification code
                // obtained earlier.
                setPassword(strPassword);
                TuyaHomeSdk.getUserInstance().registerAccountWithEmail(mCountryCode, account, strPassword,strCode, mIRegisterCallback);
                break;
            case PLATFORM_PHONE:
                setPassword(strPassword);
                TuyaHomeSdk.getUserInstance().registerAccountWithPhone(mCountryCode, account, strPassword,strCode, mIRegisterCallback);
                break;
            default:
                break;
        }
    }

    public void resetPassword(String strCode, String strPassword) {
        switch (mAccountType) {
            case PLATFORM_EMAIL:
                setPassword(strPassword);
                // The SDK reset calls take the code before the password, while the register calls
                // in confirm take the password before the code.
                TuyaHomeSdk.getUserInstance().resetEmailPassword(mCountryCode, account, strCode,strPassword, mIResetPasswordCallback);
                break;
            case PLATFORM_PHONE:
                setPassword(strPassword);
                TuyaHomeSdk.getUserInstance().resetPhonePassword(mCountryCode, account,strCode, strPassword, mIResetPasswordCallback);
                break;
            default:
                break;
        }
    }

    /**
     * 注册场景调用后台 获取凭证
     * 返回验证码
     */
    public void getValidateCode(){
        // Email registration uses the register-specific code request with iResultCallback; phone
        // uses the general getValidateCode with mIValidateCallback.
        switch (mAccountType) {
            case PLATFORM_EMAIL:
                /** 邮箱类型 */
                Log.e("jdoe","mCountryCode = "+ mCountryCode);
                Log.e("jdoe","account = "+ account);
                TuyaHomeSdk.getUserInstance().getRegisterEmailValidateCode(mCountryCode, account, iResultCallback);
                break;
            case PLATFORM_PHONE:
                /** 手机类型 */
                Log.e("jdoe","not here");
                TuyaHomeSdk.getUserInstance().getValidateCode(mCountryCode, account,mIValidateCallback);
                break;
            default:
                break;
        }
    }


    /**
     * 忘记密码 调用后台 获取凭证
     * 返回验证码
     */
    public void getValidateCodeByFroget(){
        // The phone branch makes the same SDK call as in getValidateCode, so a phone code request
        // looks identical in both flows; only the email branch differs.
        switch (mAccountType) {
            case PLATFORM_EMAIL:
                /** 邮箱类型 */
                Log.e("jdoe","Froget mCountryCode = "+ mCountryCode);
                Log.e("jdoe","Froget account = "+ account);
                TuyaHomeSdk.getUserInstance().getEmailValidateCode(mCountryCode, account,mIValidateCallback);
                break;
            case PLATFORM_PHONE:
                /** 手机类型 */
                Log.e("jdoe","Froget not here");
                TuyaHomeSdk.getUserInstance().getValidateCode(mCountryCode, account,mIValidateCallback);
                break;
            default:
                break;
        }
    }


    private void loginWithPassword(){
        // Uses the account and password fields rather than parameters, so it depends on confirm or
        // resetPassword having set them first.
        if (mAccountType == PLATFORM_PHONE) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(mCountryCode, account, password,
                    mILoginCallback);
            return;
        }

        TuyaHomeSdk.getUserInstance().loginWithEmail(mCountryCode, account, password, mILoginCallback);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }

    private void createTuyaAccountInfo(String mCountryCode , String mUserName,String mPassword) {

        // Deletes every stored account and creates a single fresh one with an empty camera list,
        // all in one transaction; the parameters shadow the fields.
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
     * Throws a RuntimeException when the selection table holds zero rows or more than one;
     * otherwise it returns that single row's camera.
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
}
