/*
 * Gives the playback screen events for item clicks and the back action, and reads the currently
 * selected camera from a Realm that is opened in the constructor and closed in onCleared.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.TuyaSeries.Playback.TuyaPlaybackFunctionManager;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class TuyaPlaybackViewModel extends ViewModel {

    public SingleLiveEvent<TuyaPlaybackFunctionManager.TuyaPlaybackData> onItemClick = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> onBackClickEvent = new SingleLiveEvent<>();
    private Realm mRealm;

    public TuyaPlaybackViewModel() {
        mRealm = Realm.getDefaultInstance();
    }



    public CameraInfo getCurrentSelectCameraInfo() {
        RealmResults<SelectCameraInfo> cameraInfos = mRealm.where(SelectCameraInfo.class).findAll();
        // Zero rows and more than one row both throw, and both use the same message.
        if (cameraInfos.size() > 1 || cameraInfos.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        } else {
            SelectCameraInfo selectCameraInfo = cameraInfos.first();
            return selectCameraInfo.getCameraInfo();
        }
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }
}
