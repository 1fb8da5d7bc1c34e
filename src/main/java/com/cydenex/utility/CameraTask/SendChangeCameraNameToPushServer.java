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
 * After a camera is renamed in the app, gives the push service its new name
 * (GSS_MSG_CHANGE_CAMERA_NAME_FOR_PNS, 166), so notifications for this phone show the new name.
 * The name goes under tag 176, where the register request (0x88) carries it.
 */
public class SendChangeCameraNameToPushServer extends AsyncTask<CameraData, Void, Boolean> {
    private final String _TAG = "SendChangeCameraName";

    @Override
    protected Boolean doInBackground(CameraData... cameraData) {
        if (cameraData.length == 0 || cameraData[0] == null) return false;
        CameraData cd = cameraData[0];
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        tlvs.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        tlvs.add(new TLV(176, cd.name == null ? "" : cd.name, TLV.VERSION.TWO));
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        byte[] reply = GsscRequest.exchange(new GSScMessage((byte) 166, tlvs).toByteArray(), 10000);
        boolean success = reply != null && new CameraFailReasonParseData(reply).failReason == 0;
        Log.i(_TAG, "camId:" + cd.camId + " name:" + cd.name + " success:" + success);
        return success;
    }
}
