/*
 * On any broadcast, converts the stored camera credentials once if a gateway-encryption flag is
 * set, and then starts a push-token update. When AppUtils reports the flag, every CameraInfo in
 * the default Realm has its save_account, save_password and password passed through
 * AESUtils.encryptDecryptStringForStart inside one write transaction. The flag is cleared in that
 * same transaction. encryptGatewayInfo applies the same per-field transform but records the flag
 * as set instead.
 */
package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoUpdatePushTokenHelper;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class RealmUpdateReceiver extends BroadcastReceiver {

    private static final String TAG = "RealmUpdateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "RealmUpdateReceiver: gogogo");

        if(AppUtils.isGatewayInfoEncrypt(context)){
            LogUtils.i("DevTest", "onCreate: decrypt gateway data...");
            Realm realm = Realm.getDefaultInstance();
            // The flag is cleared inside the lambda, after the loop. If a conversion throws, that
            // call is never reached, so the check still passes on the next broadcast.
            realm.executeTransaction(realm1 -> {
                RealmResults<CameraInfo> cameraInfos = realm1.where(CameraInfo.class).findAll();
                for (CameraInfo info :
                        cameraInfos) {
                    // Null fields are left untouched. Non-null values are converted from their
                    // bytes and written back to the managed object, so the commit persists them.
                    if(info.getSave_account() != null)
                        info.setSave_account(AESUtils.encryptDecryptStringForStart(info.getSave_account().getBytes()));
                    if(info.getSave_password() != null)
                        info.setSave_password(AESUtils.encryptDecryptStringForStart(info.getSave_password().getBytes()));

                    if(info.getPassword() != null)
                        info.setPassword(AESUtils.encryptDecryptStringForStart(info.getPassword().getBytes()));

                }
                AppUtils.saveDisableGatewayInfoEncrypt(context);
            });
            realm.close();
            LogUtils.i("DevTest", "onCreate: decrypt gateway data finish...");
        }

        // Runs on every broadcast, whether or not a conversion happened; the completion callback
        // only logs.
        new AutoUpdatePushTokenHelper(context, () -> {
            LogUtils.d("AutoUpdatePushTokenHelper", "Auto update push token finish!!!");
        });

    }

    /**
     * Modifies managed CameraInfo objects, so Realm requires the caller to have a write
     * transaction open on the given instance.
     */
    private static void encryptGatewayInfo(Context context, Realm realm){
        RealmResults<CameraInfo> cameraInfos = realm.where(CameraInfo.class).findAll();
        for (CameraInfo info :
                cameraInfos) {
            if(info.getSave_account() != null)
                info.setSave_account(AESUtils.encryptDecryptStringForStart(info.getSave_account().getBytes()));
            if(info.getSave_password() != null)
                info.setSave_password(AESUtils.encryptDecryptStringForStart(info.getSave_password().getBytes()));

            if(info.getPassword() != null)
                info.setPassword(AESUtils.encryptDecryptStringForStart(info.getPassword().getBytes()));

        }
        AppUtils.saveGatewayInfoEncrypt(context);
    }

}
