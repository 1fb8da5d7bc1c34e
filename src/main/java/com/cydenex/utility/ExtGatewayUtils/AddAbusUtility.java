package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;

import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Adds an ABUS alarm gateway (Smartvest) to the selected gateway: search, pick, then connect with
 * the ABUS gateway's password. Removing goes through the page's view model instead.
 * The steps are ExtDeviceConnectFlow's; the callback tells the page whether it succeeded.
 */
public class AddAbusUtility extends ExtDeviceConnectFlow {
    private final CallBack callBack;

    public interface CallBack {
        void addSuccess();

        void addFailed();
    }

    public AddAbusUtility(Context context, CameraInfo cameraInfo, CallBack callBack) {
        super(context, cameraInfo, true);
        this.callBack = callBack;
        start();
    }

    @Override
    int titleResId() {
        return R.string.abus_gateway_name;
    }

    @Override
    byte[] searchRequest(String camId, String account, String password) {
        return ZwaveExtGatewayRequestFactory.getAbusGatewayReqData(camId, account, password);
    }

    @Override
    byte[] connectRequest(String camId, String account, String password, GatewayInfo info, String secret) {
        return ZwaveExtGatewayRequestFactory.setAbusConnectGatewayData(camId, account, password, info.gatewayId, secret);
    }

    @Override
    byte[] disconnectRequest(String camId, String account, String password, GatewayInfo info) {
        return ZwaveExtGatewayRequestFactory.setAbusRemoveDeviceData(camId, account, password);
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
