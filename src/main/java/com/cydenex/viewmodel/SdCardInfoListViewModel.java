/*
 * Reads the one selected camera record from Realm and returns it, its linked list, the authority
 * of any camera by camId, and a CameraData list for that camera and the cameras whose homeId
 * equals its camId. A single Realm instance is opened in the constructor, shared by every query
 * and closed in onCleared, so Realm objects returned here can only be used until the ViewModel is
 * cleared.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SdCardInfoListViewModel extends ViewModel {

    private Realm mRealm;

    public SdCardInfoListViewModel(){
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public ArrayList<CameraData> getHomeCameraAndSubCamera(){
        ArrayList<CameraData> cameraDataList = new ArrayList<>();
        RealmResults<SelectCameraInfo> selectCameraInfoRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
        // Exactly one SelectCameraInfo row is required: both an empty table and more than one row
        // throw, so a selection must be stored before this is called.
        if(selectCameraInfoRealmResults.size() > 1 || selectCameraInfoRealmResults.isEmpty()){
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = selectCameraInfoRealmResults.first();
        //Add home cam into list if not Gateway & Doorbell, or if it is a doorbell without cloud
        if(!CameraUtils.isSupportGateway(selectCameraInfo.getCameraInfo().getModel_id()) && !CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id())){
            // The home camera is added before any sub camera, so when it passes the filter it is
            // always index 0 of the returned list.
            cameraDataList.add(CameraInfoConverter.convertToCameraData(selectCameraInfo.getCameraInfo()));
        }else if(CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id()) && CameraUtils.isDoorBellWithOutCloud(selectCameraInfo.getCameraInfo().getModel_id())){
            cameraDataList.add(CameraInfoConverter.convertToCameraData(selectCameraInfo.getCameraInfo()));
        }
        // Sub cameras are rows whose homeId equals the selected camera's camId; notEqualTo drops
        // the selected camera itself, so it cannot be added twice if its own homeId matches its
        // camId.
        RealmResults<CameraInfo> cameraInfoRealmResults = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId()).notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        // Each sub camera goes through the same filter as the home camera: a camera that is
        // neither gateway nor doorbell is added, a doorbell only when isDoorBellWithOutCloud is
        // true, and a gateway that is not a doorbell is skipped.
        for(CameraInfo cameraInfo : cameraInfoRealmResults){
            //Add sub cam into list if not Gateway & Doorbell, or if it is a doorbell without cloud
            if(!CameraUtils.isSupportGateway(cameraInfo.getModel_id()) && !CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())){
                cameraDataList.add(CameraInfoConverter.convertToCameraData(cameraInfo));
            }else if(CameraUtils.isSupportDoorBell(cameraInfo.getModel_id()) && CameraUtils.isDoorBellWithOutCloud(cameraInfo.getModel_id())){
                cameraDataList.add(CameraInfoConverter.convertToCameraData(cameraInfo));
            }
        }
        return cameraDataList;
    }

    /**
     * Looks up a camera by camId, which need not be the selected one, and returns its stored
     * authority value.
     */
    public int getCurrentAuthority(String camId){
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
        return cameraInfo.getCurrentAuthority();
    }

    /**
     * Uses findFirst rather than the count check in getHomeCameraAndSubCamera, so it takes the
     * first selection row without checking that only one exists.
     */
    public RealmList<CameraWithTuyaInfo> getCameraWithTuyaInfoList(){
        SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();

        return selectCameraInfo.getCameraInfo().realmGet$cameraWithTuyaInfoList();
    }

    public CameraInfo getSelectCameraInfo(){
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
    }
}
