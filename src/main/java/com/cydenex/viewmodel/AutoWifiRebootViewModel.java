package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;

import java.io.IOException;
import java.util.Map;

/**
 * A camera's reboot after its Wi-Fi failed: on or off and the wait (index of the page's list),
 * read from and written to the camera.
 */
public class AutoWifiRebootViewModel extends ViewModel {
    private static final int TIMEOUT_MS = 20000;
    private static final int[] TYPES = {Enumerations.TYPE_WIFI_FAILED_AUTOREBOOT_ENABLE,
            Enumerations.TYPE_WIFI_FAILED_AUTOREBOOT_MINS};

    public SingleLiveEvent<Void> getCameraWifiAutoRebootDone = new SingleLiveEvent<>();
    /** No answer came. */
    public SingleLiveEvent<Void> getCameraWifiAutoRebootFail = new SingleLiveEvent<>();
    /** The camera refused; the answer tells why. */
    public SingleLiveEvent<CameraFailReasonParseData> getCameraWifiAutoRebootFailReason = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setCameraWifiAutoRebootDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraWifiAutoRebootFail = new SingleLiveEvent<>();

    private boolean autoStatus;
    private int time;

    public boolean isAutoStatus() {
        return autoStatus;
    }

    public int getTime() {
        return time;
    }

    public void getCameraWifiAutoRebootStatus(String camId, String account, String password) {
        byte[] request = ZwaveInfoStore.settingRequest(camId, account, password, false, TYPES, null);
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                if (reply.responseCode != 0) {
                    ZwaveInfoStore.postMain(() -> getCameraWifiAutoRebootFailReason.setValue(reply));
                    return;
                }
                Map<Integer, Integer> values = ZwaveInfoStore.numbers(reply);
                ZwaveInfoStore.postMain(() -> {
                    autoStatus = values.getOrDefault(TYPES[0], 0) != 0;
                    time = values.getOrDefault(TYPES[1], 0);
                    getCameraWifiAutoRebootDone.call();
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(getCameraWifiAutoRebootFail::call);
            }
        }).start();
    }

    public void setCameraWifiAutoRebootStatus(String camId, String account, String password, boolean auto, int timeIndex) {
        byte[] request = ZwaveInfoStore.settingRequest(camId, account, password, true, TYPES,
                new int[]{auto ? 1 : 0, timeIndex});
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    if (reply.responseCode == 0) {
                        autoStatus = auto;
                        time = timeIndex;
                        setCameraWifiAutoRebootDone.setValue(reply);
                    } else {
                        setCameraWifiAutoRebootFail.call();
                    }
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(setCameraWifiAutoRebootFail::call);
            }
        }).start();
    }
}
