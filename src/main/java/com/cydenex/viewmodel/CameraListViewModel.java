package com.cydenex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The camera tab of a home: the home's video cameras from Realm, adding, editing and removing
 * them, and the row taps (live view, settings, remove) passed on to the page.
 */
public class CameraListViewModel extends ViewModel {
    public SingleLiveEvent<CameraInfo> gotoLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> gotoSettingEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> gotoRemoveEvent = new SingleLiveEvent<>();
    /** Remove mode of the list; always holds a value (the page toggles it). */
    public MutableLiveData<Boolean> removeEvent = new MutableLiveData<>(false);

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /** The selected home's video cameras, live as they are added or removed. */
    public RealmResults<CameraInfo> getLiveVideoCameraInfoList() {
        return CameraInfoStore.videoCameras(mRealm, ZwaveInfoStore.selectedCamera(mRealm));
    }

    /** False when a camera with this id is already stored. */
    public boolean addSubCameraInfoInRealm(CameraData data) {
        return CameraInfoStore.addSubCamera(mRealm, data);
    }

    public void updateCameraInfoForSubCamera(CameraData data) {
        CameraInfoStore.update(mRealm, data);
    }

    public void deleteSubCameraInfoFromRealm(CameraInfo info) {
        CameraInfoStore.deleteSubCamera(mRealm, info.getCamId());
    }

    public void selectSubCameraInfo(String camId) {
        CameraInfoStore.selectSubCamera(mRealm, camId);
    }

    public void deselectSubCameraInfo() {
        CameraInfoStore.deselectSubCamera(mRealm);
    }
}
