package com.cydenex.dropbox;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets a new access token for an expired one with the account's refresh token.
 */
public class RefreshTokenTask {
    private final String refreshToken;
    private final Callback mCallBack;

    public RefreshTokenTask(String refreshToken, Callback callback) {
        this.refreshToken = refreshToken;
        this.mCallBack = callback;
    }

    public void execute() {
        RequestBody requestBody = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .add("client_id", "YOUR_DROPBOX_APP_KEY")
                .add("client_secret", "YOUR_DROPBOX_APP_SECRET")
                .build();

        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.dropboxapi.com/oauth2/token")
                .build();

        // Both callbacks run on an OkHttp background thread.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCallBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    mCallBack.onError(new IOException("refresh token refused: " + response.code()));
                    return;
                }
                try {
                    String accessToken = new JSONObject(json).getString("access_token");
                    Log.d("RefreshTokenTask", "access token refreshed");
                    mCallBack.onComplete(accessToken);
                } catch (JSONException e) {
                    mCallBack.onError(e);
                }
            }
        });
    }

    public interface Callback {

        void onComplete(String access_token);

        void onError(Exception e);
    }
}
