/*
 * Lists the Dropbox recording folder and reports which entries look like camera folders. excute
 * posts a list_folder request with the current access token. A 401 or 403 triggers one token
 * refresh through RefreshTokenTask; the new token is saved to Realm and the request is retried
 * once. Any other response is parsed, and the paths that fully match the camera pattern are
 * collected into AccountData. All callbacks run on OkHttp's background thread, not the caller's.
 */
package com.cydenex.dropbox;

import android.util.Log;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CamIDTask {
    /**
     * Used as the request body type for the list_folder call.
     */
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Starts as dropBoxData.access_token and is replaced after a refresh, so a retry uses the new
     * token.
     */
    private String accessToken;
    private Callback mCallBack;

    /**
     * Filled in place and not cleared between calls, so a second excute on the same instance
     * appends to the earlier results.
     */
    private ArrayList<String> camIdList = new ArrayList<>();

    private DropBoxData dropBoxData;

    public CamIDTask(DropBoxData dropBoxData, Callback callBack) {
        this.dropBoxData = dropBoxData;
        accessToken = dropBoxData.access_token;
        this.mCallBack = callBack;
    }

    public void excute() {
        excute(false);
    }

    /**
     * tokenRefreshed is false on the first attempt and true on the single retry, which limits
     * refreshing to one round.
     */
    private void excute(boolean tokenRefreshed) {
        String json = "{\"path\": \"/IPCamRecordFiles/Recording\"," +
                "\"include_media_info\": false," +
                "\"include_deleted\": false," +
                "\"include_has_explicit_shared_members\": false}";
        RequestBody body = RequestBody.create(JSON,json);


        Request request = new Request.Builder()
                .header("Authorization","Bearer " + accessToken)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .url("https://api.dropboxapi.com/2/files/list_folder")
                .build();


        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCallBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Log.d("CamIDTask","onResponse code: " +code);
                if(code == 401 || code == 403){
                    // The body is not read on this path, so the response is closed here before the
                    // refresh or the error callback.
                    response.close();
                    if(tokenRefreshed){
                        mCallBack.onError(new RuntimeException("request rejected after token refresh, code: " + code));
                        return;
                    }
                    if(dropBoxData.refreshToken == null || dropBoxData.refreshToken.isEmpty()){
                        mCallBack.onError(new RuntimeException("refresh token is null"));
                        return;
                    }

                    new RefreshTokenTask(dropBoxData.refreshToken, new RefreshTokenTask.Callback() {
                        @Override
                        public void onComplete(String access_token) {
                            dropBoxData.access_token = access_token;
                            accessToken = access_token;
                            updateAccessToken(dropBoxData,access_token);
                            // The retry uses the new token because accessToken was just replaced.
                            // A second 401 or 403 is reported as an error.
                            excute(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            mCallBack.onError(e);
                        }
                    }).execute();

                    return;
                }


                // Any code other than 401 or 403 reaches here. For an error response without an
                // "entries" array, getJSONArray throws, the exception is logged, and onComplete
                // still receives an empty list.
                String res = response.body().string();
                Log.e("CamIDTask", "folder = " + res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("entries");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        String path = entry.getString("path_display");
                        // matches() needs the whole path to fit. For example,
                        // "/IPCamRecordFiles/Recording/N@123456789-987654321" is kept, but a
                        // longer name or eight digits is not.
                        Pattern p = Pattern.compile("/IPCamRecordFiles/Recording/N@[0-9]{9}-[0-9]{9}");
                        Matcher m = p.matcher(path);
                        if (m.matches())
                            camIdList.add(path);
                    }
                } catch (JSONException e) {
                    // Parsing stops at the first bad entry, yet the paths matched before it are
                    // still delivered below.
                    Log.e("CamIDTask", "Json parsing error: " + e.getMessage());
                }

                AccountData accountData = new AccountData();
                accountData.setCamIdList(camIdList);
                mCallBack.onComplete(accountData);
            }
        });
    }


    /**
     * Persists the refreshed token, but only when the first stored SelectDropBoxInfo holds the
     * same refresh token that was used. The transaction runs synchronously, and the Realm instance
     * is closed afterwards.
     */
    private void updateAccessToken(DropBoxData dropBoxData,String access_token){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            SelectDropBoxInfo info = realm.where(SelectDropBoxInfo.class).findFirst();
            if(info != null) {
                DropBoxInfo info2 = info.getDropBoxInfo();
                if(info2 != null && !info2.getRefreshToken().isEmpty() && info2.getRefreshToken().equals(dropBoxData.refreshToken) ){
                    info2.setAccess_token(access_token);

                    Log.d("DebugTest","updateAccessToken: done, name:"+dropBoxData.user_name);
                }
            }
        });

        realm.close();
    }

    /**
     * Exactly one of the two methods is invoked per excute, from a background thread.
     */
    public interface Callback {

        void onComplete(AccountData accountData);

        void onError(Exception e);
    }
}
