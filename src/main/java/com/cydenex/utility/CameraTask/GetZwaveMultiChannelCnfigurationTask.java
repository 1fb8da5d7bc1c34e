package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;

/**
 * Multi-channel form of OldGetZwaveCnfigurationTask: asks one endpoint of a node for a
 * configuration parameter. The Z-Wave frame is CONFIGURATION_GET (0x70 0x05) wrapped in
 * MULTI_CHANNEL_CMD_ENCAP (0x60 0x0D) to the endpoint, sent through the gateway's send-data
 * command (0xCA). The device's report arrives later; callers read it with GetNodeidInfoTask.
 */
public class GetZwaveMultiChannelCnfigurationTask extends AsyncTask<String, Void, byte[]> {
    private final CameraData cd;
    private final Callback mCallBack;
    private final byte[] sendData;

    public interface Callback {
        void onPreExecute();

        void onPostExecute(byte[] result);
    }

    public GetZwaveMultiChannelCnfigurationTask(CameraData cd, int nodeId, int parameter, int channel, Callback callBack) {
        this.cd = cd;
        this.mCallBack = callBack;
        // 0x00 0xCA, 2-byte count of what follows, node, count of the Z-Wave frame, frame
        this.sendData = new byte[]{0x00, (byte) 0xCA, 0x00, 0x09, (byte) nodeId, 0x07,
                0x60, 0x0D, 0x00, (byte) channel, 0x70, 0x05, (byte) parameter};
    }

    @Override
    protected void onPreExecute() {
        if (mCallBack != null) mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, new byte[]{0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(14, cd.save_account, TLV.VERSION.TWO));
        tlvs.add(new TLV(15, cd.save_password, TLV.VERSION.TWO));
        // 248 = request kind: 1 sends a command to the node
        tlvs.add(new TLV(0xF8, new byte[]{1, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(0xF9, sendData, TLV.VERSION.TWO));
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        return GsscRequest.exchange(new GSScMessage((byte) 0xFD, tlvs).toByteArray(), 43000);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        if (mCallBack != null) mCallBack.onPostExecute(result);
    }
}
