package com.cydenex.mCamView2.TuyaSeries;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.TuyaLoginRegisterViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the Tuya jobs: the state the camera list leaves before its Tuya pages open -
 * the stand-in's gateway selected, a Tuya account registered and signed in through the app's own
 * register view model (its code read from the cloud stand-in's log, the "mail"), and the account's
 * home loaded by the camera list's view model, which makes it the current home.
 */
public final class TuyaFixture {
    private TuyaFixture() {
    }

    /** A new account (the cloud stand-in keeps accounts for the process), signed in, with its home current. */
    public static String signedInWithHome() {
        Fixtures.selectGatewayWithSdCamera();
        String email = "tuya" + System.nanoTime() + "@mail.example";
        TuyaLoginRegisterViewModel account = new TuyaLoginRegisterViewModel();
        account.setAccountType(TuyaLoginRegisterViewModel.PLATFORM_EMAIL);
        account.setAccount(email);
        account.setPassword("secret12");
        account.getValidateCode();
        GatewayHome.idle(200);
        account.confirm(mailedCode(email), "secret12");
        // signed in: the view model keeps the account for the Tuya pages
        GatewayHome.idleUntil(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                TuyaAccountInfo stored = realm.where(TuyaAccountInfo.class).findFirst();
                return stored != null && email.equals(stored.getTuyaAccount());
            }
        }, 5);

        // the list's first load creates the account's home, the next one opens it
        CameraListWithTuyaViewModel list = new CameraListWithTuyaViewModel(RuntimeEnvironment.getApplication());
        list.getDataFromServer();
        GatewayHome.idle(300);
        list.getDataFromServer();
        GatewayHome.idleUntil(() -> FamilyManager.getInstance().getCurrentHomeId() != 0, 5);
        return email;
    }

    /** A camera in pairing mode paired into the current home (EZ mode, as the add pages do); returns it. */
    public static DeviceBean pairedCamera() {
        DeviceBean[] paired = new DeviceBean[1];
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder().setSsid("HomeNet").setPassword("wifi-pass")
                        .setActivatorModel(ActivatorModelEnum.TY_EZ).setTimeOut(100).setToken(token)
                        .setContext(RuntimeEnvironment.getApplication())
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String code, String message) {
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean device) {
                                paired[0] = device;
                            }

                            @Override
                            public void onStep(String step, Object data) {
                            }
                        })).start();
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        GatewayHome.idleUntil(() -> paired[0] != null, 10);
        return paired[0];
    }

    /**
     * A paired camera added to the selected gateway's camera list as the list does it: its camera
     * id asked of the service with the account's devices, then the camera chosen. Returns its camera id.
     */
    public static String listedCamera() {
        DeviceBean device = pairedCamera();
        CameraListWithTuyaViewModel list = new CameraListWithTuyaViewModel(RuntimeEnvironment.getApplication());
        list.getDataFromServer();
        GatewayHome.idleUntil(() -> stored(list, device) != null, 10);
        TuyaCameraInfo camera = stored(list, device);
        list.addSelectTuyaCameraToCameraWithTuyaInfoList(new CameraWithTuyaInfo(camera));
        return camera.getCamId();
    }

    /** The Tuya device id of a listed camera. */
    public static String deviceOf(String camId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(TuyaCameraInfo.class).equalTo("camId", camId).findFirst().getDeviceId();
        }
    }

    private static TuyaCameraInfo stored(CameraListWithTuyaViewModel list, DeviceBean device) {
        return list.getTuyaAccountInfo().getTuyaCameraInfoList().where().equalTo("uuid", device.getUuid()).findFirst();
    }

    /** The verification code the Tuya stand-in logged as mailed to this address. */
    public static String mailedCode(String email) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TuyaStandIn");
        String prefix = "verification code for e:" + email + ": ";
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith(prefix)) return logs.get(i).msg.substring(prefix.length());
        }
        throw new AssertionError("no code sent to " + email);
    }

    /** The phone on the Wi-Fi network "HomeNet", allowed to read its name. */
    public static void onWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The current home is process-wide: a test leaves none behind. */
    public static void forgetHome() {
        FamilyManager.getInstance().setCurrentHome(null);
    }
}
