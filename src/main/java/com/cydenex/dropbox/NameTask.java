package com.cydenex.dropbox;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the display name of a Dropbox account, which the app lists the account by.
 */
public class NameTask {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String accessToken;
    private final String accountId;
    private final Callback mCallBack;

    public NameTask(String accessToken, String accountId, Callback callback) {
        this.accessToken = accessToken;
        this.accountId = accountId;
        this.mCallBack = callback;
    }

    public void excute() {
        String json = "{\"account_id\": " + JSONObject.quote(accountId) + "}";
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(JSON, json))
                .url("https://api.dropboxapi.com/2/users/get_account")
                .build();

        // Both callbacks run on an OkHttp background thread.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCallBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    AccountData accountData = new AccountData();
                    accountData.setDisplayName(new JSONObject(res).getJSONObject("name").getString("display_name"));
                    mCallBack.onComplete(accountData);
                } catch (JSONException e) {
                    // An error status answers with a body without the name.
                    mCallBack.onError(e);
                }
            }
        });
    }

    public interface Callback {

        void onComplete(AccountData accountData);

        void onError(Exception e);
    }
}
