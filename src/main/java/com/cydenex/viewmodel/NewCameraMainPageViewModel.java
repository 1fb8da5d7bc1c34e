/*
 * Reads and updates CameraInfo rows in the default Realm for the camera main page. The selected
 * camera is found through a single SelectCameraInfo row and can be returned either as the Realm
 * object or converted to CameraData. Full record updates and the password update go through the
 * instance opened in the constructor, which is released in onCleared. The firmware reminder and
 * firmware version writes open and close a Realm instance of their own on each call.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class NewCameraMainPageViewModel extends ViewModel {

    private static final String TAG = "NewCameraMainPageVM";
    private Realm mRealm;

    public NewCameraMainPageViewModel() {
        init();
    }

    private void init() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }
    /**
     * Returns false when no camera with this camId is stored; otherwise it overwrites the row's
     * fields from cameraData and returns true. Inside the transaction the row is looked up again
     * through the transaction's Realm, and the null check there makes the write a no-op if the row
     * is gone by then.
     */
    public boolean updateCameraInfo(CameraData cameraData) {
        if(mRealm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst()==null){
            return false;
        }
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo newCamera = realm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                if (newCamera == null) {
                    return;
                }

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

                // Unlike addCameraInfo, this update also copies privacy, the capability flags,
                // version numbers, color and push resend status.
                newCamera.setIsPrivacy(cameraData.isPrivacy);

                newCamera.setHouseModeType(cameraData.houseModeType);

                newCamera.setSupport_schedule_v2(cameraData.support_schedule_v2);
                newCamera.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
                newCamera.setSupport_zwave(cameraData.support_zwave);
                newCamera.setSupport_night_mode(cameraData.support_night_mode);
                newCamera.setSupport_temperature(cameraData.support_temperature);

                newCamera.setUpdateIcon(cameraData.updateIcon);
                newCamera.setModel_id(cameraData.model_id);
                newCamera.setFunction_version(cameraData.function_version);
                newCamera.setFunction_usage(cameraData.function_usage);
                newCamera.setCamColor(cameraData.camColor);
                newCamera.setFirmware_version(cameraData.firmware_version);
                newCamera.setConfig_version(cameraData.config_version);
                newCamera.setClientModelID(cameraData.clientModelID);
                newCamera.setPush_resend_status(cameraData.push_resend_status);

                newCamera.setSupport_DropBox(cameraData.support_DropBox);
                newCamera.setAction_auto_upgrade(cameraData.action_auto_upgrade);
            }
        });

        return true;
    }

    /**
     * Throws unless exactly one SelectCameraInfo row exists; the selected CameraInfo is turned
     * into CameraData by CameraInfoConverter.
     */
    public CameraData getCurrentCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();
        if (results.size() > 1 || results.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        CameraInfo cameraInfo = results.first().getCameraInfo();

        return CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    /**
     * Uses the same single-row check as getCurrentCameraDataFromRealm but returns the Realm object
     * itself, which stays valid only while mRealm is open.
     */
    public CameraInfo getSelectedCameraInfo() {
        RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();
        if (results.size() > 1 || results.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        SelectCameraInfo selectCameraInfo = results.first();

        return selectCameraInfo.getCameraInfo();
    }

    /**
     * True only when the stored flag equals 1; any other value means no reminder. Expects the
     * camera to be stored.
     */
    public boolean getFwRemind(String camId) {
        CameraInfo venderCamera = mRealm.where(CameraInfo.class).equalTo("camId",camId).findFirst();

        return venderCamera.getIsNeedToFWUpgrade()==1;
    }

    /**
     * Clears the firmware upgrade flag by setting it to 0. The Realm instance is opened for this
     * call and closed afterwards, so the method does not depend on mRealm. An unknown camId leaves
     * everything unchanged.
     */
    public void disableFwRemind(String camId) {
        Realm realmTemp = Realm.getDefaultInstance();
        realmTemp.executeTransaction(realm -> {
            RealmResults<CameraInfo> venderCamera = realm.where(CameraInfo.class).equalTo("camId",camId).findAll();
            if(venderCamera.size() == 0) {
                return;
            }

            CameraInfo cameraInfo = venderCamera.first();
            try{
                cameraInfo.setIsNeedToFWUpgrade(0);
            } catch (Exception e) {
                Log.e(TAG, "disableFwRemind error:"+e.toString());
            }
        });
        realmTemp.close();
    }

    /**
     * Stores fwVer as a decimal integer; for example, "105" is stored as 105.
     */
    public void updateFwVer(String camId, String fwVer) {
        Realm realmTemp = Realm.getDefaultInstance();
        realmTemp.executeTransaction(realm -> {
            RealmResults<CameraInfo> venderCamera = realm.where(CameraInfo.class).equalTo("camId",camId).findAll();
            if(venderCamera.size() == 0) {
                return;
            }

            CameraInfo cameraInfo = venderCamera.first();
            try{
                cameraInfo.setFirmware_version(Integer.parseInt(fwVer));
            } catch (Exception e) {
                Log.e(TAG, "updateFwVer error:"+e.toString());
            }
        });
        realmTemp.close();
    }

    /**
     * Returns before the write happens, because executeTransactionAsync runs the update on a
     * background thread with its own Realm. The camera with this camId must exist when the
     * transaction runs.
     */
    public void updateVideoPasswordByCamId(String camId, String password){
        mRealm.executeTransactionAsync(realm -> {
            CameraInfo venderCamera = realm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
            venderCamera.setPassword(password);
        });
    }
}
