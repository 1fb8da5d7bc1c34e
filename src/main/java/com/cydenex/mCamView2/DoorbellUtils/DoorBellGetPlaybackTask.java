package com.cydenex.mCamView2.DoorbellUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.cydenex.GSSc.NativeGSSc;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the list of a doorbell's cloud clips from the clip server whose address libGSSc gives
 * for the doorbell. The answer is a JSON array of {"date", "record", "type"} objects (or an object
 * holding it as "items"). Both callbacks run on a background thread.
 */
public class DoorBellGetPlaybackTask {
    private static final String TAG = "DoorBellGetPlaybackTask";

    private final String camId;
    private final Context context;
    private final Callback mCallback;

    public DoorBellGetPlaybackTask(String camId, Context context, Callback callback) {
        this.camId = camId;
        // Kept as the application context; the task may outlive the screen that started it.
        this.context = context.getApplicationContext();
        this.mCallback = callback;
    }

    public void excute() {
        String url;
        try {
            url = NativeGSSc.native_getDoorbellPlaybackUrl(camId);
        } catch (Throwable t) {
            mCallback.onError(new IOException("no clip server address for " + camId, t));
            return;
        }
        if (url == null || url.isEmpty()) {
            mCallback.onError(new IOException("no clip server address for " + camId));
            return;
        }
        // Without a network the list cannot come; the callers show the fetch failure.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            mCallback.onError(new IOException("no network"));
            return;
        }
        Log.d(TAG, "clip list of " + camId);
        Request request = new Request.Builder().url(url).get().build();
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCallback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    mCallback.onError(new IOException("clip list answered " + response.code()));
                    return;
                }
                try {
                    mCallback.onComplete(parse(body));
                } catch (JSONException e) {
                    mCallback.onError(e);
                }
            }
        });
    }

    private static ArrayList<DoorBellPlaybackData> parse(String body) throws JSONException {
        String text = body.trim();
        JSONArray items = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("items");
        ArrayList<DoorBellPlaybackData> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A clip without a time is kept with a null date; the callers skip it.
            list.add(new DoorBellPlaybackData(item.isNull("date") ? null : item.optString("date", null),
                    item.optString("record", ""), item.optString("type", "")));
        }
        return list;
    }

    public interface Callback {
        void onComplete(ArrayList<DoorBellPlaybackData> list);

        void onError(Exception e);
    }
}
