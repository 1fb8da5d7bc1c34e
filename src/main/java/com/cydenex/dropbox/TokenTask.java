/*
 * Exchanges an OAuth2 authorization code for Dropbox tokens. excute posts a form-encoded
 * authorization_code grant to the token endpoint. A successful reply's access_token, account_id
 * and refresh_token are copied into fields and then into an AccountData for the callback. Network
 * failures, non-2xx statuses and JSON errors each end in onError instead.
 */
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

public class TokenTask {
    /**
     * The authorization code obtained from the user sign-in, sent once as "code".
     */
    private String mKey;
    private String accessToken;
    private String accountId;
    private String refreshToken;

    private Callback mCallBack;

    public TokenTask(String key, Callback callback) {
        mKey = key;
        mCallBack = callback;
    }

    public void excute() {

        RequestBody requestBody = new FormBody.Builder()
                .add("code", mKey)
                .add("grant_type", "authorization_code")
                .add("client_id", "YOUR_DROPBOX_APP_KEY")
                .add("client_secret", "YOUR_DROPBOX_APP_SECRET")
                .add("redirect_uri", "http://localhost:8080")
                .build();

        Request request = new Request.Builder()
                .post(requestBody)
                .url( "https://api.dropboxapi.com/oauth2/token")
                .build();


        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCallBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is taken before the status check and
                // no path leaves the response open.
                String json = response.body().string();
                Log.e("TokenTask", "json length = " + json.length());
                if (!response.isSuccessful()) {
                    mCallBack.onError(new IOException("HTTP " + response.code()));
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing key makes get throw JSONException, which routes to onError; no
                    // partial AccountData is delivered.
                    accessToken = (String) jsonObject.get("access_token");
                    accountId = (String) jsonObject.get("account_id");
                    refreshToken = (String) jsonObject.get("refresh_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallBack.onError(e);
                    return;
                }

                Log.e("TokenTask", "access_token received = " + (accessToken != null));
                Log.e("TokenTask", "account_id = " + accountId);
                Log.e("TokenTask", "refresh_token received = " + (refreshToken != null));

                AccountData accountData = new AccountData();
                accountData.setAccessToken(accessToken);
                accountData.setAccountId(accountId);
                accountData.setRefreshToken(refreshToken);

                // onComplete runs only for a successful HTTP response from which all three values
                // were read.
                mCallBack.onComplete(accountData);
            }
        });
    }

    /**
     * Invoked once per excute from OkHttp's background thread; onComplete is called only when all
     * three values were read.
     */
    public interface Callback {

        void onComplete(AccountData accountData);

        void onError(Exception e);
    }
}
