// Stand-in for the Tuya SDK's pairing (library not served): tokens for a home of the signed-in
// user, and pairing runs in which a camera in pairing mode "hears" the Wi-Fi credentials (EZ
// broadcast or QR code) a few seconds after start and joins the token's home.
package com.tuya.smart.home.sdk;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONObject;

import static com.tuya.smart.home.sdk.StandInCloud.main;

public final class StandInActivator {
    static final String TOKEN_INVALID = "1004", TIMEOUT = "1006";

    StandInActivator() {
    }

    /** A token stays valid for the process's life and may pair several devices. */
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        if (StandInCloud.ownedHome(homeId) == null) {
            main(() -> callback.onFailure(TOKEN_INVALID, "No home of the signed-in user has this id"));
            return;
        }
        String token = StandInCloud.hex(8);
        StandInCloud.tokens.put(token, homeId);
        main(() -> callback.onSuccess(token));
    }

    public ITuyaActivator newMultiActivator(ActivatorBuilder b) {
        return new Run(b.token, b.ssid, b.password, b.timeOut, b.listener, null);
    }

    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder b) {
        return new Run(b.token, b.ssid, b.password, b.timeOut, null, b.listener);
    }

    /** One pairing run; its events come on the main thread. */
    static final class Run implements ITuyaActivator, ITuyaCameraDevActivator {
        private static final long FIND_MS = 3000, BIND_MS = 1500;
        private final String token, ssid, password;
        private final long timeOutMs;
        private final ITuyaSmartActivatorListener ez;
        private final ITuyaSmartCameraActivatorListener qr;
        private final Runnable find = this::find, bind = this::bind, timeout = () -> fail(TIMEOUT, "Pairing timed out");
        private boolean running;
        private String devId;

        Run(String token, String ssid, String password, long timeOutSec, ITuyaSmartActivatorListener ez,
            ITuyaSmartCameraActivatorListener qr) {
            this.token = token;
            this.ssid = ssid == null ? "" : ssid;
            this.password = password == null ? "" : password;
            this.timeOutMs = timeOutSec * 1000;
            this.ez = ez;
            this.qr = qr;
        }

        /** The payload the camera's lens reads: network name, password and token. */
        @Override
        public void createQRCode() {
            String payload = "{\"s\":" + JSONObject.quote(ssid) + ",\"p\":" + JSONObject.quote(password)
                    + ",\"t\":" + JSONObject.quote(token) + "}";
            main(() -> {
                if (qr != null) {
                    qr.onQRCodeSuccess(payload);
                }
            });
        }

        @Override
        public void start() {
            if (running) {
                return;
            }
            running = true;
            if (token == null || !StandInCloud.tokens.containsKey(token)) {
                main(() -> fail(TOKEN_INVALID, "The pairing token is not valid"));
                return;
            }
            // Without a network name the camera can join nothing, so only the timeout ends the run.
            if (!TextUtils.isEmpty(ssid)) {
                StandInCloud.mainDelayed(find, FIND_MS);
            }
            StandInCloud.mainDelayed(timeout, timeOutMs);
        }

        @Override
        public void stop() {
            running = false;
            StandInCloud.cancel(find);
            StandInCloud.cancel(bind);
            StandInCloud.cancel(timeout);
        }

        @Override
        public void onDestroy() {
            stop();
        }

        private void find() {
            devId = "sc" + StandInCloud.hex(10);
            if (ez != null) {
                ez.onStep("device_find", devId);
            }
            StandInCloud.mainDelayed(bind, BIND_MS);
        }

        private void bind() {
            Long homeId = StandInCloud.tokens.get(token);
            StandInCloud.Home home = homeId == null ? null : StandInCloud.homes.get(homeId);
            if (home == null) {
                fail(TOKEN_INVALID, "The token's home no longer exists");
                return;
            }
            stop();
            DeviceBean device = StandInCloud.addCamera(home, devId);
            if (ez != null) {
                ez.onStep("device_bind_success", device);
                ez.onActiveSuccess(device);
            }
            if (qr != null) {
                qr.onActiveSuccess(device);
            }
        }

        private void fail(String code, String message) {
            stop();
            if (ez != null) {
                ez.onError(code, message);
            }
            if (qr != null) {
                qr.onError(code, message);
            }
        }
    }
}
