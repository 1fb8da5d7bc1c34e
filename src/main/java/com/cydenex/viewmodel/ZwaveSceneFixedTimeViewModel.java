package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * The fixed-time page of a scene schedule: it needs the selected gateway as stored in Realm.
 */
public class ZwaveSceneFixedTimeViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public CameraData getCurrentCameraDataFromRealm() {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        return gateway == null ? null : CameraInfoConverter.convertToCameraData(gateway);
    }
}
