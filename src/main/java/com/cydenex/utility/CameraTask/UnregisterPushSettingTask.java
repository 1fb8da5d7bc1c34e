package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.CameraFailReasonParseData;

/**
 * Removes this phone's push token from a gateway that is being deleted from the app
 * (GSS_MSG_UNREGISTER_TOKEN_WITH_CAMID, 137), so the gateway stops sending it pushes. The result
 * is only logged: the gateway is removed from the app whatever the device answers.
 */
public class UnregisterPushSettingTask extends AsyncTask<CameraData, Void, Boolean> {
    private final String _TAG = "UnregisterPushSetting";

    @Override
    protected Boolean doInBackground(CameraData... cameraData) {
        if (cameraData.length == 0 || cameraData[0] == null) return false;
        CameraData cd = cameraData[0];
        byte[] request = buildUnregisterRequest(cd.camId, cd.save_account, cd.save_password);
        byte[] reply = GsscRequest.exchange(request, 10000);
        boolean success = reply != null && new CameraFailReasonParseData(reply).failReason == 0;
        Log.i(_TAG, "camId:" + cd.camId + " unregister push, success:" + success);
        return success;
    }

    /**
     * Version-2 items as in the register request (0x88): camera id, admin account, the phone's
     * push token and device id.
     */
    static byte[] buildUnregisterRequest(String camId, String account, String password) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(14, account == null ? "" : account, TLV.VERSION.TWO));
        tlvs.add(new TLV(15, password == null ? "" : password, TLV.VERSION.TWO));
        tlvs.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        tlvs.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 137, tlvs).toByteArray();
    }
}
