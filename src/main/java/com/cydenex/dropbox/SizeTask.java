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
 * Reads how much space the Dropbox account uses (quota_normal) and may use (quota), in bytes.
 */
public class SizeTask {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String accessToken;
    private final Callback mCallBack;

    public SizeTask(String accessToken, Callback callback) {
        this.accessToken = accessToken;
        this.mCallBack = callback;
    }

    public void excute() {
        // The call takes no argument, sent as a JSON null.
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(JSON, "null"))
                .url("https://api.dropboxapi.com/2/users/get_space_usage")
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
                    JSONObject usage = new JSONObject(res);
                    AccountData accountData = new AccountData();
                    accountData.setQuota_normal(usage.getLong("used"));
                    // A team account without a personal allocation reports 0 as its limit.
                    accountData.setQuota(usage.getJSONObject("allocation").optLong("allocated", 0L));
                    mCallBack.onComplete(accountData);
                } catch (JSONException e) {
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
