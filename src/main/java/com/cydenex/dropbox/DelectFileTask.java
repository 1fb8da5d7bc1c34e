package com.cydenex.dropbox;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Deletes recordings from Dropbox in one batch. pathEntries is the inside of the batch's entry
 * list: comma-separated {"path": ...} objects. The answer comes on the main thread, since the
 * callers update their lists and views with it.
 */
public class DelectFileTask {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String accessToken;
    private final String pathEntries;
    private final Callback mCallBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DelectFileTask(String accessToken, String pathEntries, Callback callback) {
        this.accessToken = accessToken;
        this.pathEntries = pathEntries;
        this.mCallBack = callback;
    }

    public void excute() {
        String json = "{\"entries\": [" + pathEntries + "]}";
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(JSON, json))
                .url("https://api.dropboxapi.com/2/files/delete_batch")
                .build();

        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> mCallBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> mCallBack.onComplete(res));
                } else {
                    IOException e = new IOException("delete_batch failed: " + response.code() + " " + res);
                    mainHandler.post(() -> mCallBack.onError(e));
                }
            }
        });
    }

    public interface Callback {

        void onComplete(String result);

        void onError(Exception e);
    }
}
