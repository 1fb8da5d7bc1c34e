package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.OtherSettingsData;

/**
 * Reads the device information page (GSS_MSG_GET_CAM_INFO_REQ, 94; reply 95): MAC addresses,
 * network type, IP address, registration status. Results go to the handler: 44 when the request
 * starts, 55 with the parsed OtherSettingsData under "osd_get", 66 with the failure reason in arg1
 * (5 when nothing readable came back).
 */
public class OtherSettingInfoTask extends AsyncTask<CameraData, Void, Message> {
    private Handler mHandler;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void onPreExecute() {
        if (mHandler != null) mHandler.sendEmptyMessage(44);
    }

    @Override
    protected Message doInBackground(CameraData... cameraData) {
        CameraData cd = cameraData[0];
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, 1, TLV.VERSION.ONE));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(14, cd.save_account, TLV.VERSION.ONE));
        tlvs.add(new TLV(15, cd.save_password, TLV.VERSION.ONE));
        // 155 to 159 name the fields wanted: registration, IP, network type, MAC, Wi-Fi MAC.
        for (int tag = 155; tag <= 159; tag++) {
            tlvs.add(new TLV(tag, new byte[]{0}, TLV.VERSION.ONE));
        }
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cd.camId) > 0) {
            tlvs.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cd.camId), TLV.VERSION.ONE));
        }
        tlvs.add(new TLV(254, 0, TLV.VERSION.ONE));
        byte[] reply = GsscRequest.exchange(new GSScMessage((byte) 94, tlvs, TLV.VERSION.ONE).toByteArray(), 10000);

        Message msg = new Message();
        if (reply == null) {
            msg.what = 66;
            msg.arg1 = 5;
            return msg;
        }
        CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
        OtherSettingsData osd = new OtherSettingsData();
        if (result.responseCode != 0) {
            msg.what = 66;
            msg.arg1 = result.failReason;
        } else if (osd.Parse(reply) != 0) {
            msg.what = 66;
            msg.arg1 = 5;
        } else {
            msg.what = 55;
            Bundle bundle = new Bundle();
            bundle.putSerializable("osd_get", osd);
            msg.setData(bundle);
        }
        return msg;
    }

    @Override
    protected void onPostExecute(Message msg) {
        if (mHandler != null) mHandler.sendMessage(msg);
    }
}
