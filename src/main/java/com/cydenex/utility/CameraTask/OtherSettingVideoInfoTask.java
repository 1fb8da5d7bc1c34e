package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.VideoSettingsData;

/**
 * Second step of the information page: reads the video settings (GSS_MSG_GET_SETTINGS_REQ, 11;
 * reply 12), which hold the model, firmware and recording state. Results go to the handler: 88
 * with the parsed VideoSettingsData under "vsd_get", 99 with the failure reason in arg1 (5 when
 * nothing readable came back).
 */
public class OtherSettingVideoInfoTask extends AsyncTask<CameraData, Void, Message> {
    private Handler mHandler;
    private boolean needAddFixedIp = false;
    private int fixedIp = 0;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * For cameras reached at a fixed IP the user entered; the address goes in tag 11.
     */
    public void setFixedIpData(boolean needAddFixedIp, int fixedIp) {
        this.needAddFixedIp = needAddFixedIp;
        this.fixedIp = fixedIp;
    }

    @Override
    protected Message doInBackground(CameraData... cameraData) {
        CameraData cd = cameraData[0];
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, cd.model_id, TLV.VERSION.ONE));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(3, "", TLV.VERSION.ONE));
        if (needAddFixedIp) {
            tlvs.add(new TLV(11, fixedIp, TLV.VERSION.ONE));
        }
        tlvs.add(new TLV(254, 0, TLV.VERSION.ONE));
        byte[] reply = GsscRequest.exchange(new GSScMessage((byte) 11, tlvs, TLV.VERSION.ONE).toByteArray(), 10000);

        Message msg = new Message();
        if (reply == null) {
            msg.what = 99;
            msg.arg1 = 5;
            return msg;
        }
        CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
        VideoSettingsData vsd = new VideoSettingsData();
        if (result.responseCode != 0) {
            msg.what = 99;
            msg.arg1 = result.failReason;
        } else if (vsd.Parse(reply) < 0) {
            msg.what = 99;
            msg.arg1 = 5;
        } else {
            msg.what = 88;
            Bundle bundle = new Bundle();
            bundle.putSerializable("vsd_get", vsd);
            msg.setData(bundle);
        }
        return msg;
    }

    @Override
    protected void onPostExecute(Message msg) {
        if (mHandler != null) mHandler.sendMessage(msg);
    }
}
