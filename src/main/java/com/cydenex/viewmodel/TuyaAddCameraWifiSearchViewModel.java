/*
 * Holds a default Realm instance from construction until onCleared closes it.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import io.realm.Realm;

public class TuyaAddCameraWifiSearchViewModel extends ViewModel {
    private Realm mRealm;

    public TuyaAddCameraWifiSearchViewModel(){
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }


}
