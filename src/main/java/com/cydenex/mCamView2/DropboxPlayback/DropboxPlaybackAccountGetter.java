/*
 * Fetches a Dropbox account's tokens, display name and storage quota through three chained network
 * tasks, then records the account both in a Realm table and in an in-memory list. getDropboxData
 * stores the key and callback in fields and starts a Handler state machine: message 0 runs
 * TokenTask, 1 runs NameTask, 2 runs SizeTask, and 3 builds a DropBoxData and saves it. Each
 * task's success sends the next message, and each reported task failure ends the chain with
 * CallBack.onError. Results pass between steps only through the instance fields of the shared
 * singleton, so overlapping calls overwrite each other's state. The in-memory list must be
 * supplied with setDropBoxDataArray before step 3 or deleteDropBoxInfo runs.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.NameTask;
import com.cydenex.dropbox.SizeTask;
import com.cydenex.dropbox.TokenTask;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DropboxPlaybackAccountGetter {
    public String _TAG = "DropboxPlaybackAccountGetter";

    /**
     * Accounts known to the app; replaced wholesale by setDropBoxDataArray and edited in place by
     * step 3, addDropBoxInfo and deleteDropBoxInfo.
     */
    private ArrayList<DropBoxData> DropBoxDataArray;
    private CallBack mCallBack;
    private String tempKey;
    private String access_token = "";
    private String account_id = "";
    private String refreshToken = "";
    private String display_name = "";
    /**
     * Raw quota values from SizeTask; step 3 stores quota_normal as a decimal string and quota
     * through readableFileSize.
     */
    private long quota_normal;
    private long quota;

    private static DropboxPlaybackAccountGetter dropboxPlaybackAccountGetter;
    /**
     * Lazily creates the one shared instance on first call, so the Handler field below is bound to
     * the looper of the thread making that first call.
     */
    public static DropboxPlaybackAccountGetter getInstance() {
        if (dropboxPlaybackAccountGetter == null)
            dropboxPlaybackAccountGetter = new DropboxPlaybackAccountGetter();
        return dropboxPlaybackAccountGetter;
    }

    public ArrayList<DropBoxData> getDropBoxDataArray() {
        return DropBoxDataArray;
    }

    public void setDropBoxDataArray(ArrayList<DropBoxData> arrayList) {
        DropBoxDataArray = arrayList;
    }

    /**
     * Starts the chain asynchronously and returns at once; a second call before the chain ends
     * replaces tempKey and mCallBack for the remaining steps.
     */
    public void getDropboxData(String key, CallBack callBack) {
        this.tempKey = key;
        this.mCallBack = callBack;
        dropbox_handler.sendEmptyMessage(0);
    }

    private Handler dropbox_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    new TokenTask(tempKey, new TokenTask.Callback() {
                        @Override
                        public void onComplete(AccountData result) {
                            // The tokens are kept for the later steps and the final record; a null
                            // or empty access token counts as failure here, since every later step
                            // is passed that token.
                            access_token = result.getAccessToken();
                            account_id = result.getAccountId();
                            refreshToken = result.getRefreshToken();
                            if (access_token == null || access_token.equals("")) {
                                dropbox_handler.post(() -> mCallBack.onError());
                            } else { dropbox_handler.sendEmptyMessage(1); }
                        }

                        @Override
                        public void onError(Exception e) {
                            dropbox_handler.post(() -> mCallBack.onError());
                            Log.e(_TAG, "onError: tokenTask");
                        }
                    }).excute();
                }
                    break;
                case 1: {
                    new NameTask(access_token, account_id, new NameTask.Callback() {
                        @Override
                        public void onComplete(AccountData result) {
                            display_name = result.getDisplayName();
                            dropbox_handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onError(Exception e) {
                            dropbox_handler.post(() -> mCallBack.onError());
                            Log.e(_TAG, "onError: nameTask");
                        }
                    }).excute();
                }
                    break;
                case 2: {
                    new SizeTask(access_token, new SizeTask.Callback() {
                        @Override
                        public void onComplete(AccountData result) {
                            quota_normal = result.getQuota_normal();
                            quota = result.getQuota();
                            dropbox_handler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onError(Exception e) {
                            dropbox_handler.post(() -> mCallBack.onError());
                            Log.e(_TAG, "onError: sizeTask");
                        }
                    }).excute();
                }
                    break;
                case 3:
                    // count is read before any removal, and the loop breaks right after its one
                    // removal, so the stale bound is never used against the shorter list.
                    int count = DropBoxDataArray.size();
                    // Guards against building a record without a token; when it is empty, neither
                    // callback is invoked.
                    if(!access_token.equals("")) {
                        DropBoxData db = new DropBoxData();
                        db.user_name = display_name;
                        db.quota = readableFileSize(quota);
                        db.refreshToken = refreshToken;
                        db.quota_normal = Long.toString(quota_normal);
                        db.access_token = access_token;
                        db.account_id = account_id;
                        // An account whose display name is already in the list is replaced, so
                        // its fresh tokens are stored before onComplete fires.
                        for (int j = 0; j < count; j++) {
                            if (DropBoxDataArray.get(j).user_name.equals(db.user_name)) {
                                DropBoxDataArray.remove(j);
                                break;
                            }
                        }
                        // addDropBoxInfo also appends db to the list, but only after Realm
                        // confirms the row was stored.
                        addDropBoxInfo(db);
                        mCallBack.onComplete();
                    }
                    break;
            }
        }
    };

    public interface CallBack {
        void onComplete();
        void onError();
    }

    public static String readableFileSize(long size) {
        // Zero and negative sizes return "0" before the logarithm, which is undefined for them.
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Example: 1536 gives a base-1024 logarithm of about 1.06, truncated to 1, so 1536 / 1024
        // = 1.5 is formatted as "1.5 KB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public boolean addDropBoxInfo(DropBoxData DropBoxData) {
        // Inside one transaction, any row already stored under this user_name is deleted before
        // the new row is created, so this method leaves one row per name it writes.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            DropBoxInfo aa = realm.where(DropBoxInfo.class).equalTo("user_name", DropBoxData.user_name).findFirst();
            if (aa != null) aa.deleteFromRealm();
            DropBoxInfo dropBoxInfo = realm.createObject(DropBoxInfo.class);
            dropBoxInfo.setUser_name(DropBoxData.user_name);
            dropBoxInfo.setKey(DropBoxData.key);
            dropBoxInfo.setSecret(DropBoxData.secret);
            dropBoxInfo.setRefreshToken(DropBoxData.refreshToken);
            dropBoxInfo.setAccess_token(DropBoxData.access_token);
            dropBoxInfo.setAccount_id(DropBoxData.account_id);
            dropBoxInfo.setQuota(DropBoxData.quota);
        });
        // Queried after the transaction commits; true means the row is stored and the list now
        // holds the account.
        DropBoxInfo dropBoxInfo = realm.where(DropBoxInfo.class).equalTo("user_name", DropBoxData.user_name).findFirst();
        if (dropBoxInfo != null) {
            realm.close();
            DropBoxDataArray.add(DropBoxData);
            return true;
        }
        realm.close();
        return false;
    }

    /**
     * Deletes every stored row with this name, but only the first matching entry in the list.
     */
    public boolean deleteDropBoxInfo(String user_name) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DropBoxInfo> rows = realm.where(DropBoxInfo.class).equalTo("user_name", user_name).findAll();
        if (rows != null) {
            realm.executeTransaction(r -> rows.deleteAllFromRealm());
            realm.close();
            for (int i = 0; i < DropBoxDataArray.size(); i++) {
                if (DropBoxDataArray.get(i).user_name.equals(user_name)) {
                    DropBoxDataArray.remove(i);
                    break;
                }
            }
            return true;
        }
        realm.close();
        return false;
    }

}
