package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;

import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Searches for and connects (or, when removing, disconnects) a Wi-Fi IR controller that the
 * gateway controls over the local network.
 * The steps are ExtDeviceConnectFlow's; the callback tells the page whether it succeeded.
 */
public class ExtWiFiDeviceUtility extends ExtDeviceConnectFlow {
    private final CallBack callBack;

    public interface CallBack {
        void addSuccess();

        void addFailed();
    }

    public ExtWiFiDeviceUtility(Context context, CameraInfo cameraInfo, boolean isAddGateway, CallBack callBack) {
        super(context, cameraInfo, isAddGateway);
        this.callBack = callBack;
        start();
    }

    @Override
    int titleResId() {
        return R.string.wifi_ir_controller;
    }

    @Override
    byte[] searchRequest(String camId, String account, String password) {
        return ZwaveExtGatewayRequestFactory.getWiFiDeviceReqData(camId, account, password, isAddGateway);
    }

    @Override
    byte[] connectRequest(String camId, String account, String password, GatewayInfo info, String secret) {
        return ZwaveExtGatewayRequestFactory.setWiFiDeviceConnectData(camId, account, password, info.gatewayId);
    }

    @Override
    byte[] disconnectRequest(String camId, String account, String password, GatewayInfo info) {
        return ZwaveExtGatewayRequestFactory.setWiFiDeviceDisconnectData(camId, account, password, info.gatewayId.split("/")[0]);
    }

    @Override
    boolean needsSecret() {
        return false;
    }

    @Override
    void onSuccess() {
        if (callBack != null) callBack.addSuccess();
    }

    @Override
    void onFailed() {
        if (callBack != null) callBack.addFailed();
    }
}
