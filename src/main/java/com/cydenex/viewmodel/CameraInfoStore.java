package com.cydenex.viewmodel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Camera rows shared by the home pages' view models: a home (gateway or camera) is a CameraInfo
 * whose homeId is its own camId, and the cameras added to a home carry the home's id and are
 * also listed in the home's cameraWithTuyaInfoList.
 */
final class CameraInfoStore {

    private CameraInfoStore() {
    }

    /** Writes the values a page edits or a device reported; call inside a transaction. */
    static void copy(CameraData data, CameraInfo info) {
        info.setHomeId(data.homeId);
        info.setName(data.name);
        info.setPassword(data.password);
        info.setStreamingType(data.streamingType);
        info.setUpdateIcon(data.updateIcon);
        info.setSave_admin(data.save_admin);
        info.setSave_account(data.save_account);
        info.setSave_password(data.save_password);
        info.setPath(data.path);
        info.setRegisterId(data.registerId);
        info.setPush_event(data.push_event);
        info.setSupport_sdCard(data.support_sdCard);
        info.setSupport_speaker(data.support_speaker);
        info.setSpeaker_volume(data.speaker_volume);
        if (data.function_bits != null) {
            info.setFunction_bits(data.function_bits);
        }
        info.setTemperature_scale_is_Celsius(data.temperature_scale_is_Celsius);
        info.setMute_status(data.mute_status);
        info.setLive_on_off_status(data.live_on_off_status);
        info.setModel_id(data.model_id);
        info.setIs_use_gallery(data.is_use_gallery);
        info.setHome_alarm_status(data.home_alarm_status);
        info.setHouseModeType(data.houseModeType);
        info.setIsPrivacy(data.isPrivacy);
        info.setClientModelID(data.clientModelID);
        info.setCamColor(data.camColor);
        info.setFirmware_version(data.firmware_version);
        info.setFunction_version(data.function_version);
        info.setFunction_usage(data.function_usage);
        info.setConfig_version(data.config_version);
        info.setSupport_zwave(data.support_zwave);
        info.setSupport_schedule_v2(data.support_schedule_v2);
        info.setSupport_sd_card_delete(data.support_sd_card_delete);
        info.setSupport_DropBox(data.support_DropBox);
    }

    /**
     * Adds a camera to its home (data.homeId). Returns false, changing nothing, when the id is
     * already stored. The first camera of a gateway becomes the one its live button plays.
     */
    static boolean addSubCamera(Realm realm, CameraData data) {
        boolean[] added = {false};
        realm.executeTransaction(r -> {
            if (r.where(CameraInfo.class).equalTo("camId", data.camId).findFirst() != null) {
                return;
            }
            CameraInfo info = r.createObject(CameraInfo.class, data.camId);
            copy(data, info);
            info.setIndexPosition(-1);
            CameraInfo home = r.where(CameraInfo.class).equalTo("camId", data.homeId).findFirst();
            if (home != null) {
                home.realmGet$cameraWithTuyaInfoList().add(new CameraWithTuyaInfo(info));
                if (home.realmGet$defaultCameraWithTuyaInfo() == null && CameraUtils.isSupportGateway(home.getModel_id())) {
                    home.realmSet$defaultCameraWithTuyaInfo(home.realmGet$cameraWithTuyaInfoList()
                            .get(home.realmGet$cameraWithTuyaInfoList().size() - 1));
                }
            }
            added[0] = true;
        });
        return added[0];
    }

    /** Updates a stored camera from an edit page; returns false when the id is not stored. */
    static boolean update(Realm realm, CameraData data) {
        boolean[] found = {false};
        realm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", data.camId).findFirst();
            if (info != null) {
                copy(data, info);
                found[0] = true;
            }
        });
        return found[0];
    }

    /** Deletes a camera of a home, its list entry and any selection of it. */
    static void deleteSubCamera(Realm realm, String camId) {
        realm.executeTransaction(r -> {
            for (SelectSubCameraInfo select : r.where(SelectSubCameraInfo.class).findAll()) {
                if (select.getCameraInfo() == null || camId.equals(select.getCameraInfo().getCamId())) {
                    select.deleteFromRealm();
                }
            }
            for (CameraWithTuyaInfo entry : r.where(CameraWithTuyaInfo.class).findAll()) {
                if (entry.getCameraInfo() != null && camId.equals(entry.getCameraInfo().getCamId())) {
                    entry.deleteFromRealm();
                }
            }
            r.where(CameraInfo.class).equalTo("camId", camId).findAll().deleteAllFromRealm();
        });
    }

    /** The cameras added to a home, without the home itself. */
    static RealmResults<CameraInfo> subCameras(Realm realm, String homeId) {
        return realm.where(CameraInfo.class).equalTo("homeId", homeId).notEqualTo("camId", homeId).findAll();
    }

    /**
     * The video sources of a home: its cameras, plus the home itself when it is a camera rather
     * than a gateway (a gateway has no picture of its own).
     */
    static RealmResults<CameraInfo> videoCameras(Realm realm, CameraInfo home) {
        if (home == null) {
            return realm.where(CameraInfo.class).equalTo("camId", (String) null).findAll();
        }
        if (CameraUtils.isSupportGateway(home.getModel_id())) {
            return subCameras(realm, home.getCamId());
        }
        return realm.where(CameraInfo.class).equalTo("homeId", home.getCamId()).findAll();
    }

    /** Marks the one camera the sub-page works on; an unknown id only clears the mark. */
    static void selectSubCamera(Realm realm, String camId) {
        realm.executeTransaction(r -> {
            r.where(SelectSubCameraInfo.class).findAll().deleteAllFromRealm();
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                r.createObject(SelectSubCameraInfo.class).setCameraInfo(info);
            }
        });
    }

    static void deselectSubCamera(Realm realm) {
        realm.executeTransaction(r -> r.where(SelectSubCameraInfo.class).findAll().deleteAllFromRealm());
    }
}
