/*
 * Reads the currently selected camera from the default Realm for the local playback list, through
 * a Realm instance held from construction until onCleared.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class LocalPlaybackListViewModel extends ViewModel {

    private Realm mRealm;

    public LocalPlaybackListViewModel() {
        mRealm = Realm.getDefaultInstance();
    }
    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Requires exactly one SelectCameraInfo row and throws otherwise, including when there is
     * none. The returned list is the selected camera's live Realm list and is usable only while
     * mRealm is open.
     */
    public RealmList<CameraWithTuyaInfo> getHomeCameraAndSubCamera() {
        List<CameraInfo> gateWayList = new ArrayList<>();
        RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();
        if (results.size() > 1 || results.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = results.first();
        return selectCameraInfo.getCameraInfo().realmGet$cameraWithTuyaInfoList();
    }
    /**
     * Expects a stored camera with this camId.
     */
    public int getCurrentAuthority(String camId){
        CameraInfo venderCamera =  mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return venderCamera.getCurrentAuthority();
    }
    /**
     * Takes the first selection row without checking how many exist.
     */
    public CameraInfo getSelectCameraInfo(){
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
    }
}
