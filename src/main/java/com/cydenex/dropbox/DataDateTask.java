package com.cydenex.dropbox;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the day folders of one camera's recording folder (as CamIDTask found it), as full paths
 * in ascending order.
 */
public class DataDateTask {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String accessToken;
    private final String folderPath;
    private final Callback mCallBack;

    public DataDateTask(String accessToken, String folderPath, Callback callback) {
        this.accessToken = accessToken;
        this.folderPath = folderPath;
        this.mCallBack = callback;
    }

    public void excute() {
        String json = "{\"path\": " + JSONObject.quote(folderPath) + ","
                + "\"include_media_info\": false,"
                + "\"include_deleted\": false}";
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(JSON, json))
                .url("https://api.dropboxapi.com/2/files/list_folder")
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
                ArrayList<String> dates = new ArrayList<>();
                try {
                    JSONArray entries = new JSONObject(res).getJSONArray("entries");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        // Only the day folders; files lying in the camera folder are skipped.
                        if ("folder".equals(entry.optString(".tag"))) {
                            dates.add(entry.getString("path_display"));
                        }
                    }
                } catch (JSONException e) {
                    mCallBack.onError(e);
                    return;
                }
                // Day folders are named by date, so name order is date order.
                Collections.sort(dates);
                Log.d("DataDateTask", folderPath + ": " + dates.size() + " days");
                AccountData accountData = new AccountData();
                accountData.setDateList(dates);
                mCallBack.onComplete(accountData);
            }
        });
    }

    public interface Callback {

        void onComplete(AccountData accountData);

        void onError(Exception e);
    }
}
