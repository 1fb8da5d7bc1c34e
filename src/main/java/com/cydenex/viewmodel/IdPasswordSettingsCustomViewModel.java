/*
 * Manages stored camera records in the default Realm for the id/password settings screen. It adds
 * a camera built from a CameraData, deletes one by camId, and answers lookups on camId, name and
 * row count. Each instance opens its own Realm in the constructor and closes it in onCleared, so
 * every query and transaction here uses mRealm on the thread that built the ViewModel. Writes go
 * through executeTransaction, which runs synchronously, so callers see the outcome on return.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.List;

public class IdPasswordSettingsCustomViewModel extends ViewModel{
    private final String _TAG = "IdPasswordViewModel";
    private Realm mRealm;

    public IdPasswordSettingsCustomViewModel(){
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns false without writing when a CameraInfo with the same camId already exists, and true
     * once a new row has been created and filled. The one-element array lets the transaction
     * callback hand its outcome back, because an anonymous class can only capture effectively
     * final locals. executeTransaction runs the callback before it returns, so the value is set by
     * the time it is read.
     */
    public boolean addCameraInfo(CameraData cameraData){
        Log.d(_TAG, "addCameraInfo ");
        boolean[] isAddSuccess = {false};
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(mRealm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst()!=null){
                    isAddSuccess[0] = false;
                    return;
                }
                // camId goes in as the primary key value at creation; the other fields are then
                // copied one by one from cameraData.
                CameraInfo newCamera = realm.createObject(CameraInfo.class, cameraData.camId);
                newCamera.setHomeId(cameraData.homeId);
                newCamera.setName(cameraData.name);
                newCamera.setPassword(cameraData.password);
                newCamera.setStreamingType(cameraData.streamingType);
                newCamera.setUpdateIcon(cameraData.updateIcon);

                newCamera.setSave_admin(cameraData.save_admin);
                newCamera.setSave_account(cameraData.save_account);
                newCamera.setSave_password(cameraData.save_password);

                newCamera.setPath(cameraData.path);
                newCamera.setRegisterId(cameraData.registerId);
                newCamera.setPush_event(cameraData.push_event);

                newCamera.setSupport_sdCard(cameraData.support_sdCard);

                newCamera.setSupport_speaker(cameraData.support_speaker);
                newCamera.setSpeaker_volume(cameraData.speaker_volume);
                newCamera.setFunction_bits(cameraData.function_bits);

                newCamera.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);

                //Use to record the Camera status of  Mute/UnMute
                newCamera.setMute_status(cameraData.mute_status);

                //Use to record the Camera status of  LiveVideo On/Off
                newCamera.setLive_on_off_status(cameraData.live_on_off_status);

                //Use to record the Camera's model id
                newCamera.setModel_id(cameraData.model_id);

                newCamera.setIs_use_gallery(cameraData.is_use_gallery);

                newCamera.setHome_alarm_status(cameraData.home_alarm_status);
                newCamera.setClientModelID(cameraData.clientModelID);
                // If setting houseModeType throws a RuntimeException, the row is stored with
                // houseModeType 0 rather than the whole transaction failing.
                try{
                    newCamera.setHouseModeType(cameraData.houseModeType);
                } catch (RuntimeException e) {
                    newCamera.setHouseModeType(0);
                }

                isAddSuccess[0] = true;
            }
        });
        return isAddSuccess[0];
    }
    /**
     * The row is looked up outside the transaction and deleted inside it; an unknown camId leaves
     * the store unchanged.
     */
    public void deleteSubCameraInfo(String camId) {
        CameraInfo result= mRealm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
        if(result!=null){
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Closes the instance opened in the constructor; no method here may be called after this.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }

    /**
     * True when at least one stored camera has exactly this camId.
     */
    public boolean checkCamIdIsExited(String camId){
        List<CameraInfo> CamIdList = mRealm.where(CameraInfo.class).equalTo("camId" ,camId).findAll();
        if(CamIdList.size() > 0){
            return true ;
        }else{
            return false;
        }
    }

    /**
     * Exact string match on the stored name; true when any camera already uses it.
     */
    public boolean checkNameIsExited(String name){
        List<CameraInfo>  nameList = mRealm.where(CameraInfo.class).equalTo("name" ,name).findAll();
        if(nameList.size() > 0){
            return true ;
        }else{
            return false;
        }
    }

    /**
     * Call only with a camId known to be stored, for example after checkCamIdIsExited returns
     * true. findFirst gives null otherwise, and getName would then throw.
     */
    public String  getExistedCameraName(String camID){
        String existedName ;
        CameraInfo existedCamera= mRealm.where(CameraInfo.class).equalTo("camId" , camID).findFirst();
        existedName = existedCamera.getName();
        return existedName;
    }

    /**
     * Counts every CameraInfo row, with no filter on home or type.
     */
    public int getGatewaySize(){
        return mRealm.where(CameraInfo.class).findAll().size();
    }
}
