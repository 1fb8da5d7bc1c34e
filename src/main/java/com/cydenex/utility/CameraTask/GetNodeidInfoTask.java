package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;

/**
 * Reads one Z-Wave node's information and current state from the gateway; node 0 is the gateway
 * itself, which also proves the admin account works. The callbacks run on the main thread; the
 * reply is handed over raw (null when none came), since each caller reads other fields of it.
 */
public class GetNodeidInfoTask extends AsyncTask<String, Void, byte[]> {
    private final CameraData cd;
    private final int nodeId;
    private final Callback mCallBack;

    public interface Callback {
        void onPreExecute();

        void onPostExecute(byte[] result);
    }

    public GetNodeidInfoTask(CameraData cd, int nodeId, Callback callBack) {
        this.cd = cd;
        this.nodeId = nodeId;
        this.mCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        if (mCallBack != null) mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        byte[] request = ZwaveRequestDataFactory.getDeviceInfoById(cd.camId, cd.save_account, cd.save_password, nodeId);
        return GsscRequest.exchange(request, 20000);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        if (mCallBack != null) mCallBack.onPostExecute(result);
    }
}
