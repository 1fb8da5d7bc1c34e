package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;

/**
 * Sends one key of an AV/IR extender that has a single endpoint: SIMPLE_AV_CONTROL_SET (0x94 0x01)
 * with the key code. SetMultiChannelAVirExtenderControlTask is the form for one endpoint of a
 * multi-channel extender.
 */
public class SetAirExtenderControlTask extends AsyncTask<String, Void, byte[]> {
    private final CameraData cd;
    private final Callback mCallBack;
    private final byte[] sendData;

    public interface Callback {
        void onPreExecute();

        void onPostExecute(byte[] rxMsg);
    }

    public SetAirExtenderControlTask(CameraData cd, int nodeId, int cmd, Callback callBack) {
        this.cd = cd;
        this.mCallBack = callBack;
        // 0xCA send-data: count 10 = node + frame length + 8-byte frame. The sequence number is
        // random per key press, so the device does not drop a repeat as a duplicate.
        this.sendData = new byte[]{0x00, (byte) 0xCA, 0x00, 0x0A, (byte) nodeId, 0x08,
                (byte) 0x94, 0x01, (byte) (Math.random() * 256), 0x00, 0x00, 0x00, 0x00, (byte) cmd};
    }

    @Override
    protected void onPreExecute() {
        if (mCallBack != null) mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, new byte[]{8}, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(14, cd.save_account, TLV.VERSION.TWO));
        tlvs.add(new TLV(15, cd.save_password, TLV.VERSION.TWO));
        tlvs.add(new TLV(248, new byte[]{1, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(249, sendData, TLV.VERSION.TWO));
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        return GsscRequest.exchange(new GSScMessage((byte) 253, tlvs).toByteArray(), 5000);
    }

    @Override
    protected void onPostExecute(byte[] rxMsg) {
        if (mCallBack != null) mCallBack.onPostExecute(rxMsg);
    }
}
