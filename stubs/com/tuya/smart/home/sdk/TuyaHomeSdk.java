// Stand-in for the Tuya SDK (library not served): entry to the account, home, device and pairing
// calls, answered from the in-memory StandInCloud through the callbacks, on the main thread.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.tuya.smart.home.sdk.StandInCloud.main;

public final class TuyaHomeSdk {
    private static final UserApi USER = new UserApi();
    private static final HomeManagerApi HOME_MANAGER = new HomeManagerApi();
    private static final DataApi DATA = new DataApi();
    private static final StandInActivator ACTIVATOR = new StandInActivator();

    private TuyaHomeSdk() {
    }

    public static UserApi getUserInstance() {
        return USER;
    }

    public static HomeManagerApi getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static HomeApi newHomeInstance(long homeId) {
        return new HomeApi(homeId);
    }

    public static DataApi getDataInstance() {
        return DATA;
    }

    public static StandInActivator getActivatorInstance() {
        return ACTIVATOR;
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new StandInDevice(devId);
    }

    /** Accounts: e-mail ones are one per address, phone ones one per country code and number. */
    public static final class UserApi {
        private static final String NO_ACCOUNT = "USERNAME_NO_EXISTENT", EXISTS = "IS_EXISTS",
                BAD_CODE = "VERIFY_CODE_WRONG";

        private static String emailKey(String email) {
            return "e:" + email.trim().toLowerCase(Locale.ROOT);
        }

        private static String phoneKey(String countryCode, String phone) {
            return "p:" + countryCode + "-" + phone.trim();
        }

        public User getUser() {
            return StandInCloud.user;
        }

        public boolean isLogin() {
            return StandInCloud.user != null;
        }

        public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
            login(emailKey(email), passwd, callback);
        }

        public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
            login(phoneKey(countryCode, phone), passwd, callback);
        }

        private void login(String key, String passwd, ILoginCallback callback) {
            StandInCloud.Account account = StandInCloud.accounts.get(key);
            if (account == null) {
                main(() -> callback.onError(NO_ACCOUNT, "The account does not exist"));
            } else if (!account.password.equals(passwd)) {
                main(() -> callback.onError("PASSWORD_WRONG", "The account or password is wrong"));
            } else {
                StandInCloud.signIn(account);
                User user = StandInCloud.user;
                main(() -> callback.onSuccess(user));
            }
        }

        /** Asked for both before registering and before a reset, so any number gets a code. */
        public void getValidateCode(String countryCode, String phone, IValidateCallback callback) {
            StandInCloud.issueCode(phoneKey(countryCode, phone));
            main(callback::onSuccess);
        }

        /** The code for a password reset: only an existing account gets one. */
        public void getEmailValidateCode(String countryCode, String email, IValidateCallback callback) {
            String key = emailKey(email);
            if (!StandInCloud.accounts.containsKey(key)) {
                main(() -> callback.onError(NO_ACCOUNT, "The account does not exist"));
                return;
            }
            StandInCloud.issueCode(key);
            main(callback::onSuccess);
        }

        /** The code for a registration: only a free address gets one. */
        public void getRegisterEmailValidateCode(String countryCode, String email, IResultCallback callback) {
            String key = emailKey(email);
            if (StandInCloud.accounts.containsKey(key)) {
                main(() -> callback.onError(EXISTS, "The account already exists"));
                return;
            }
            StandInCloud.issueCode(key);
            main(callback::onSuccess);
        }

        public void registerAccountWithEmail(String countryCode, String email, String passwd, String code,
                                             IRegisterCallback callback) {
            register(emailKey(email), passwd, code, callback);
        }

        public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code,
                                             IRegisterCallback callback) {
            register(phoneKey(countryCode, phone), passwd, code, callback);
        }

        /** A new account is signed in at once. */
        private void register(String key, String passwd, String code, IRegisterCallback callback) {
            if (StandInCloud.accounts.containsKey(key)) {
                main(() -> callback.onError(EXISTS, "The account already exists"));
            } else if (code == null || !code.trim().equals(StandInCloud.codes.get(key))) {
                main(() -> callback.onError(BAD_CODE, "The verification code is wrong"));
            } else {
                StandInCloud.codes.remove(key);
                StandInCloud.Account account = new StandInCloud.Account("u" + StandInCloud.hex(8), passwd);
                StandInCloud.accounts.put(key, account);
                StandInCloud.signIn(account);
                User user = StandInCloud.user;
                main(() -> callback.onSuccess(user));
            }
        }

        public void resetEmailPassword(String countryCode, String email, String code, String newPasswd,
                                       IResetPasswordCallback callback) {
            reset(emailKey(email), code, newPasswd, callback);
        }

        public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd,
                                       IResetPasswordCallback callback) {
            reset(phoneKey(countryCode, phone), code, newPasswd, callback);
        }

        private void reset(String key, String code, String newPasswd, IResetPasswordCallback callback) {
            StandInCloud.Account account = StandInCloud.accounts.get(key);
            if (account == null) {
                main(() -> callback.onError(NO_ACCOUNT, "The account does not exist"));
            } else if (code == null || !code.trim().equals(StandInCloud.codes.get(key))) {
                main(() -> callback.onError(BAD_CODE, "The verification code is wrong"));
            } else {
                StandInCloud.codes.remove(key);
                account.password = newPasswd;
                main(callback::onSuccess);
            }
        }
    }

    /** The signed-in user's homes. */
    public static final class HomeManagerApi {
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            StandInCloud.Account account = StandInCloud.signedIn;
            if (account == null) {
                main(() -> callback.onError(StandInCloud.NO_SESSION, StandInCloud.NO_SESSION_MSG));
                return;
            }
            List<HomeBean> list = new ArrayList<>();
            for (StandInCloud.Home home : StandInCloud.homes.values()) {
                if (home.ownerUid.equals(account.uid)) {
                    list.add(StandInCloud.snapshot(home));
                }
            }
            // oldest home first, as created
            list.sort((a, b) -> Long.compare(a.getHomeId(), b.getHomeId()));
            main(() -> callback.onSuccess(list));
        }

        /** Location and rooms are not kept: no screen reads them back. */
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               ITuyaHomeResultCallback callback) {
            StandInCloud.Account account = StandInCloud.signedIn;
            if (account == null) {
                main(() -> callback.onError(StandInCloud.NO_SESSION, StandInCloud.NO_SESSION_MSG));
                return;
            }
            HomeBean bean = StandInCloud.snapshot(StandInCloud.createHome(name, account.uid));
            main(() -> callback.onSuccess(bean));
        }
    }

    /** One home, by id. */
    public static final class HomeApi implements ITuyaHome {
        private final long homeId;

        HomeApi(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            if (StandInCloud.signedIn == null) {
                main(() -> callback.onError(StandInCloud.NO_SESSION, StandInCloud.NO_SESSION_MSG));
                return;
            }
            answer(StandInCloud.ownedHome(homeId), callback);
        }

        /** What the phone last knew of the home: needs no session. */
        public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
            answer(StandInCloud.homes.get(homeId), callback);
        }

        private void answer(StandInCloud.Home home, ITuyaHomeResultCallback callback) {
            if (home == null) {
                main(() -> callback.onError("HOME_NOT_FOUND", "No such home"));
                return;
            }
            HomeBean bean = StandInCloud.snapshot(home);
            main(() -> callback.onSuccess(bean));
        }

        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            StandInCloud.listeners(StandInCloud.homeListeners, homeId).add(listener);
        }

        public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
            StandInCloud.listeners(StandInCloud.homeListeners, homeId).remove(listener);
        }
    }

    /** The devices known on this phone. */
    public static final class DataApi {
        public DeviceBean getDeviceBean(String devId) {
            return devId == null ? null : StandInCloud.devices.get(devId);
        }

        public Map<String, SchemaBean> getSchema(String devId) {
            DeviceBean bean = getDeviceBean(devId);
            return bean == null ? null : bean.getSchemaMap();
        }
    }
}
