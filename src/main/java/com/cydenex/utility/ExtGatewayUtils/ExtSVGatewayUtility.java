package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;

import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Searches for and connects (or, when removing, disconnects) another gateway of this
 * brand as an extension of the selected one. Connecting asks for that gateway's admin
 * password.
 * The steps are ExtDeviceConnectFlow's; the callback tells the page whether it succeeded.
 */
public class ExtSVGatewayUtility extends ExtDeviceConnectFlow {
    private final CallBack callBack;

    public interface CallBack {
        void addSuccess();

        void addFailed();
    }

    public ExtSVGatewayUtility(Context context, CameraInfo cameraInfo, boolean isAddGateway, CallBack callBack) {
        super(context, cameraInfo, isAddGateway);
        this.callBack = callBack;
        start();
    }

    @Override
    int titleResId() {
        return R.string.extension_gateway;
    }

    @Override
    byte[] searchRequest(String camId, String account, String password) {
        return ZwaveExtGatewayRequestFactory.getSVGatewayReqData(camId, account, password, isAddGateway);
    }

    @Override
    byte[] connectRequest(String camId, String account, String password, GatewayInfo info, String secret) {
        return ZwaveExtGatewayRequestFactory.setSVConnectGatewayData(camId, account, password, info.gatewayId, secret, camId);
    }

    @Override
    byte[] disconnectRequest(String camId, String account, String password, GatewayInfo info) {
        return ZwaveExtGatewayRequestFactory.setSVDisconnectGatewayData(camId, account, password, info.gatewayId.split("/")[0]);
    }

    @Override
    boolean needsSecret() {
        return true;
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
