package com.cydenex.utility.ZwaveOTAUpdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the newest firmware description for one kind of Z-Wave device from the firmware server
 * (the host the camera upgrades use). The file is named by the device's manufacturer id, e.g.
 * 010203040506.json, and holds {"version": "1.005", "url": "<firmware file>"}, the minor in three
 * digits as ZwaveAllInfoData reads a device's version. The gateway fetches the firmware itself
 * from that url when an upgrade is started (ZwaveOTAUpdateHelper).
 */
public class ZwaveFirmwareDownloader {
    private static final String TAG = "ZwaveFirmwareDownloader";
    static final String SERVER = "http://www.firmware-host.example/ZwaveOTA/";

    private final String fileName;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;
    private ZwaveOTAUpdateData updateData;

    public interface Callback {
        void onDownloadFinished();

        void onDownloadFailed();
    }

    /**
     * What the server says is the newest firmware.
     */
    public static class ZwaveOTAUpdateData {
        private final String version;
        private final String url;

        ZwaveOTAUpdateData(String version, String url) {
            this.version = version;
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }

    public ZwaveFirmwareDownloader(String manufacturerJson, Context context, Callback callback) {
        this.fileName = manufacturerJson;
        this.callback = callback;
    }

    /**
     * The result comes through the callback on the main thread; getZwaveOTAUpdateData is set
     * before onDownloadFinished.
     */
    public void startDownload() {
        OkHttpClient client = new OkHttpClient.Builder().cache(null).build();
        call = client.newCall(new Request.Builder().url(SERVER + fileName).build());
        new Thread(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new Exception("HTTP " + response.code());
                JSONObject json = new JSONObject(response.body().string());
                updateData = new ZwaveOTAUpdateData(json.getString("version"), json.optString("url", ""));
                mainHandler.post(() -> {
                    if (callback != null) callback.onDownloadFinished();
                });
            } catch (Exception e) {
                Log.w(TAG, fileName + ": " + e);
                if (call.isCanceled()) return;
                mainHandler.post(() -> {
                    if (callback != null) callback.onDownloadFailed();
                });
            }
        }).start();
    }

    public void cancal() {
        if (call != null) call.cancel();
    }

    public ZwaveOTAUpdateData getZwaveOTAUpdateData() {
        return updateData;
    }
}
