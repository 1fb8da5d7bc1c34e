package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;

import java.io.IOException;
import java.util.Map;

/**
 * A camera's daily auto reboot: on or off, the hour (index of the page's hour list) and the
 * reboot when the keep-alive fails, read from and written to the camera.
 */
public class AutoRebootViewModel extends ViewModel {
    private static final int TIMEOUT_MS = 20000;
    private static final int[] TYPES = {Enumerations.TYPE_AUTOREBOOT, Enumerations.TYPE_AUTOREBOOT_TIME,
            Enumerations.TYPE_KEEPALIVE_REBOOT};

    public SingleLiveEvent<Void> getCameraAutoRebootDone = new SingleLiveEvent<>();
    /** No answer came. */
    public SingleLiveEvent<Void> getCameraAutoRebootFail = new SingleLiveEvent<>();
    /** The camera refused; the answer tells why. */
    public SingleLiveEvent<CameraFailReasonParseData> getCameraAutoRebootFailReason = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setCameraAutoRebootDone = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setCameraAutoRebootFail = new SingleLiveEvent<>();

    private boolean autoStatus;
    private int time;
    private boolean keepStatus;

    public boolean isAutoStatus() {
        return autoStatus;
    }

    public int getTime() {
        return time;
    }

    public boolean isKeepStatus() {
        return keepStatus;
    }

    public void getCameraAutoRebootStatus(String camId, String account, String password) {
        byte[] request = ZwaveInfoStore.settingRequest(camId, account, password, false, TYPES, null);
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                if (reply.responseCode != 0) {
                    ZwaveInfoStore.postMain(() -> getCameraAutoRebootFailReason.setValue(reply));
                    return;
                }
                Map<Integer, Integer> values = ZwaveInfoStore.numbers(reply);
                ZwaveInfoStore.postMain(() -> {
                    autoStatus = values.getOrDefault(TYPES[0], 0) != 0;
                    time = values.getOrDefault(TYPES[1], 0);
                    keepStatus = values.getOrDefault(TYPES[2], 0) != 0;
                    getCameraAutoRebootDone.call();
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(getCameraAutoRebootFail::call);
            }
        }).start();
    }

    public void setCameraAutoRebootStatus(String camId, String account, String password,
                                          boolean auto, int timeIndex, boolean keep) {
        byte[] request = ZwaveInfoStore.settingRequest(camId, account, password, true, TYPES,
                new int[]{auto ? 1 : 0, timeIndex, keep ? 1 : 0});
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    if (reply.responseCode == 0) {
                        autoStatus = auto;
                        time = timeIndex;
                        keepStatus = keep;
                        setCameraAutoRebootDone.setValue(reply);
                    } else {
                        setCameraAutoRebootFail.call();
                    }
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(setCameraAutoRebootFail::call);
            }
        }).start();
    }
}
