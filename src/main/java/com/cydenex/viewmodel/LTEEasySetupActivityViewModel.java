package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The LTE camera easy setup: a scanned camera id must not be stored already.
 */
public class LTEEasySetupActivityViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /** The stored cameras with this id (empty when it is new). */
    public RealmResults<CameraInfo> checkCameraIdExisted(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll();
    }
}
