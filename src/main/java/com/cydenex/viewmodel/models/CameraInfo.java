package com.cydenex.viewmodel.models;

import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cydenex_viewmodel_models_CameraInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted gateway or camera, keyed by its 9-digit camId. It also owns everything read from
 * a gateway: Z-Wave devices, rooms, groups, scenes, hotkeys, user accounts, push entries and the
 * sub-camera list.
 */
public class CameraInfo extends RealmObject
        implements com_cydenex_viewmodel_models_CameraInfoRealmProxyInterface {

    @PrimaryKey
    private String camId;
    private String homeId;
    private String name;
    private String password;
    private int streamingType;
    private int updateIcon;
    private int save_admin;
    private String save_account;
    private String save_password;
    private String path;
    private String registerId;
    private int push_event;
    private int support_sdCard;
    private int support_speaker;
    private int speaker_volume;
    private byte[] function_bits;
    private int temperature_scale_is_Celsius;
    private int mute_status;
    private int live_on_off_status;
    private int model_id;
    private int is_use_gallery;
    private int home_alarm_status;
    private String clientModelID;
    private int houseModeType;
    private int isPrivacy;
    private int isRingEnable;
    private int support_schedule_v2;
    private int support_sd_card_delete;
    private int support_zwave;
    private int support_night_mode;
    private int support_temperature;
    private int function_version;
    private int function_usage;
    private byte camColor;
    private int firmware_version;
    private int config_version;
    private int push_resend_status;
    private int support_DropBox;
    private int action_auto_upgrade;
    private int currentAuthority;
    private int isNeedToFWUpgrade;
    private int audio_gain_progress;
    private int sdCardStatus;
    private int nasStatus;
    private int isEnableDoorbellPush;
    private int indexPosition;
    private CameraWithTuyaInfo defaultCameraWithTuyaInfo;
    private RealmList<DeviceInfo> deviceInfoList = new RealmList<>();
    private RealmList<RoomInfo> roomInfoList = new RealmList<>();
    private RealmList<GroupInfo> groupInfoList = new RealmList<>();
    private RealmList<SceneInfo> sceneInfoList = new RealmList<>();
    private RealmList<HotkeyInfo> hotkeyList = new RealmList<>();
    private RealmList<UserAccountInfo> userAccountList = new RealmList<>();
    private RealmList<ZwavePushInfo> zwavePushInfoList = new RealmList<>();
    private RealmList<CameraWithTuyaInfo> cameraWithTuyaInfoList = new RealmList<>();

    public CameraInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // CameraData keeps the colour flag as an int; only its low byte is stored.
    public void setCamColor(int camColor) {
        realmSet$camColor((byte) camColor);
    }

    /**
     * The camera a gateway shows first in live view: the sub-camera chosen with
     * setDefaultCameraWithTuyaInfo, else the first camera (not Tuya) entry of its sub-camera
     * list, else this camera itself.
     */
    public CameraInfo getDefaultCameraInfo() {
        CameraWithTuyaInfo chosen = realmGet$defaultCameraWithTuyaInfo();
        if (chosen != null && chosen.getCameraInfo() != null) {
            return chosen.getCameraInfo();
        }
        for (CameraWithTuyaInfo item : realmGet$cameraWithTuyaInfoList()) {
            if (item.getType() == CameraWithTuyaInfoType.CYDENEX && item.getCameraInfo() != null) {
                return item.getCameraInfo();
            }
        }
        return this;
    }

    //region getters and setters
    public String getCamId() {
        return realmGet$camId();
    }

    public void setCamId(String camId) {
        realmSet$camId(camId);
    }

    public String getHomeId() {
        return realmGet$homeId();
    }

    public void setHomeId(String homeId) {
        realmSet$homeId(homeId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public int getStreamingType() {
        return realmGet$streamingType();
    }

    public void setStreamingType(int streamingType) {
        realmSet$streamingType(streamingType);
    }

    public int getUpdateIcon() {
        return realmGet$updateIcon();
    }

    public void setUpdateIcon(int updateIcon) {
        realmSet$updateIcon(updateIcon);
    }

    public int getSave_admin() {
        return realmGet$save_admin();
    }

    public void setSave_admin(int save_admin) {
        realmSet$save_admin(save_admin);
    }

    public String getSave_account() {
        return realmGet$save_account();
    }

    public void setSave_account(String save_account) {
        realmSet$save_account(save_account);
    }

    public String getSave_password() {
        return realmGet$save_password();
    }

    public void setSave_password(String save_password) {
        realmSet$save_password(save_password);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    public String getRegisterId() {
        return realmGet$registerId();
    }

    public void setRegisterId(String registerId) {
        realmSet$registerId(registerId);
    }

    public int getPush_event() {
        return realmGet$push_event();
    }

    public void setPush_event(int push_event) {
        realmSet$push_event(push_event);
    }

    public int getSupport_sdCard() {
        return realmGet$support_sdCard();
    }

    public void setSupport_sdCard(int support_sdCard) {
        realmSet$support_sdCard(support_sdCard);
    }

    public int getSupport_speaker() {
        return realmGet$support_speaker();
    }

    public void setSupport_speaker(int support_speaker) {
        realmSet$support_speaker(support_speaker);
    }

    public int getSpeaker_volume() {
        return realmGet$speaker_volume();
    }

    public void setSpeaker_volume(int speaker_volume) {
        realmSet$speaker_volume(speaker_volume);
    }

    public byte[] getFunction_bits() {
        return realmGet$function_bits();
    }

    public void setFunction_bits(byte[] function_bits) {
        realmSet$function_bits(function_bits);
    }

    public int getTemperature_scale_is_Celsius() {
        return realmGet$temperature_scale_is_Celsius();
    }

    public void setTemperature_scale_is_Celsius(int temperature_scale_is_Celsius) {
        realmSet$temperature_scale_is_Celsius(temperature_scale_is_Celsius);
    }

    public int getMute_status() {
        return realmGet$mute_status();
    }

    public void setMute_status(int mute_status) {
        realmSet$mute_status(mute_status);
    }

    public int getLive_on_off_status() {
        return realmGet$live_on_off_status();
    }

    public void setLive_on_off_status(int live_on_off_status) {
        realmSet$live_on_off_status(live_on_off_status);
    }

    public int getModel_id() {
        return realmGet$model_id();
    }

    public void setModel_id(int model_id) {
        realmSet$model_id(model_id);
    }

    public int getIs_use_gallery() {
        return realmGet$is_use_gallery();
    }

    public void setIs_use_gallery(int is_use_gallery) {
        realmSet$is_use_gallery(is_use_gallery);
    }

    public int getHome_alarm_status() {
        return realmGet$home_alarm_status();
    }

    public void setHome_alarm_status(int home_alarm_status) {
        realmSet$home_alarm_status(home_alarm_status);
    }

    public String getClientModelID() {
        return realmGet$clientModelID();
    }

    public void setClientModelID(String clientModelID) {
        realmSet$clientModelID(clientModelID);
    }

    public int getHouseModeType() {
        return realmGet$houseModeType();
    }

    public void setHouseModeType(int houseModeType) {
        realmSet$houseModeType(houseModeType);
    }

    public int getIsPrivacy() {
        return realmGet$isPrivacy();
    }

    public void setIsPrivacy(int isPrivacy) {
        realmSet$isPrivacy(isPrivacy);
    }

    // 1 when the gateway's device list shows the Ring entry, else 0.
    public int getIsRingEnable() {
        return realmGet$isRingEnable();
    }

    public void setIsRingEnable(int isRingEnable) {
        realmSet$isRingEnable(isRingEnable);
    }

    public int getSupport_schedule_v2() {
        return realmGet$support_schedule_v2();
    }

    public void setSupport_schedule_v2(int support_schedule_v2) {
        realmSet$support_schedule_v2(support_schedule_v2);
    }

    public int getSupport_sd_card_delete() {
        return realmGet$support_sd_card_delete();
    }

    public void setSupport_sd_card_delete(int support_sd_card_delete) {
        realmSet$support_sd_card_delete(support_sd_card_delete);
    }

    public int getSupport_zwave() {
        return realmGet$support_zwave();
    }

    public void setSupport_zwave(int support_zwave) {
        realmSet$support_zwave(support_zwave);
    }

    public int getSupport_night_mode() {
        return realmGet$support_night_mode();
    }

    public void setSupport_night_mode(int support_night_mode) {
        realmSet$support_night_mode(support_night_mode);
    }

    public int getSupport_temperature() {
        return realmGet$support_temperature();
    }

    public void setSupport_temperature(int support_temperature) {
        realmSet$support_temperature(support_temperature);
    }

    public int getFunction_version() {
        return realmGet$function_version();
    }

    public void setFunction_version(int function_version) {
        realmSet$function_version(function_version);
    }

    public int getFunction_usage() {
        return realmGet$function_usage();
    }

    public void setFunction_usage(int function_usage) {
        realmSet$function_usage(function_usage);
    }

    public byte getCamColor() {
        return realmGet$camColor();
    }

    public int getFirmware_version() {
        return realmGet$firmware_version();
    }

    public void setFirmware_version(int firmware_version) {
        realmSet$firmware_version(firmware_version);
    }

    public int getConfig_version() {
        return realmGet$config_version();
    }

    public void setConfig_version(int config_version) {
        realmSet$config_version(config_version);
    }

    public int getPush_resend_status() {
        return realmGet$push_resend_status();
    }

    public void setPush_resend_status(int push_resend_status) {
        realmSet$push_resend_status(push_resend_status);
    }

    public int getSupport_DropBox() {
        return realmGet$support_DropBox();
    }

    public void setSupport_DropBox(int support_DropBox) {
        realmSet$support_DropBox(support_DropBox);
    }

    public int getAction_auto_upgrade() {
        return realmGet$action_auto_upgrade();
    }

    public void setAction_auto_upgrade(int action_auto_upgrade) {
        realmSet$action_auto_upgrade(action_auto_upgrade);
    }

    public int getCurrentAuthority() {
        return realmGet$currentAuthority();
    }

    public void setCurrentAuthority(int currentAuthority) {
        realmSet$currentAuthority(currentAuthority);
    }

    public int getIsNeedToFWUpgrade() {
        return realmGet$isNeedToFWUpgrade();
    }

    public void setIsNeedToFWUpgrade(int isNeedToFWUpgrade) {
        realmSet$isNeedToFWUpgrade(isNeedToFWUpgrade);
    }

    public int getAudio_gain_progress() {
        return realmGet$audio_gain_progress();
    }

    public void setAudio_gain_progress(int audio_gain_progress) {
        realmSet$audio_gain_progress(audio_gain_progress);
    }

    public int getSdCardStatus() {
        return realmGet$sdCardStatus();
    }

    public void setSdCardStatus(int sdCardStatus) {
        realmSet$sdCardStatus(sdCardStatus);
    }

    public int getNasStatus() {
        return realmGet$nasStatus();
    }

    public void setNasStatus(int nasStatus) {
        realmSet$nasStatus(nasStatus);
    }

    public int getIsEnableDoorbellPush() {
        return realmGet$isEnableDoorbellPush();
    }

    public void setIsEnableDoorbellPush(int isEnableDoorbellPush) {
        realmSet$isEnableDoorbellPush(isEnableDoorbellPush);
    }

    public int getIndexPosition() {
        return realmGet$indexPosition();
    }

    public void setIndexPosition(int indexPosition) {
        realmSet$indexPosition(indexPosition);
    }

    public CameraWithTuyaInfo getDefaultCameraWithTuyaInfo() {
        return realmGet$defaultCameraWithTuyaInfo();
    }

    public void setDefaultCameraWithTuyaInfo(CameraWithTuyaInfo defaultCameraWithTuyaInfo) {
        realmSet$defaultCameraWithTuyaInfo(defaultCameraWithTuyaInfo);
    }

    public RealmList<DeviceInfo> getDeviceInfoList() {
        return realmGet$deviceInfoList();
    }

    public void setDeviceInfoList(RealmList<DeviceInfo> deviceInfoList) {
        realmSet$deviceInfoList(deviceInfoList);
    }

    public RealmList<RoomInfo> getRoomInfoList() {
        return realmGet$roomInfoList();
    }

    public void setRoomInfoList(RealmList<RoomInfo> roomInfoList) {
        realmSet$roomInfoList(roomInfoList);
    }

    public RealmList<GroupInfo> getGroupInfoList() {
        return realmGet$groupInfoList();
    }

    public void setGroupInfoList(RealmList<GroupInfo> groupInfoList) {
        realmSet$groupInfoList(groupInfoList);
    }

    public RealmList<SceneInfo> getSceneInfoList() {
        return realmGet$sceneInfoList();
    }

    public void setSceneInfoList(RealmList<SceneInfo> sceneInfoList) {
        realmSet$sceneInfoList(sceneInfoList);
    }

    public RealmList<HotkeyInfo> getHotkeyList() {
        return realmGet$hotkeyList();
    }

    public void setHotkeyList(RealmList<HotkeyInfo> hotkeyList) {
        realmSet$hotkeyList(hotkeyList);
    }

    public RealmList<UserAccountInfo> getUserAccountList() {
        return realmGet$userAccountList();
    }

    public void setUserAccountList(RealmList<UserAccountInfo> userAccountList) {
        realmSet$userAccountList(userAccountList);
    }

    public RealmList<ZwavePushInfo> getZwavePushInfoList() {
        return realmGet$zwavePushInfoList();
    }

    public void setZwavePushInfoList(RealmList<ZwavePushInfo> zwavePushInfoList) {
        realmSet$zwavePushInfoList(zwavePushInfoList);
    }

    public RealmList<CameraWithTuyaInfo> getCameraWithTuyaInfoList() {
        return realmGet$cameraWithTuyaInfoList();
    }

    public void setCameraWithTuyaInfoList(RealmList<CameraWithTuyaInfo> cameraWithTuyaInfoList) {
        realmSet$cameraWithTuyaInfoList(cameraWithTuyaInfoList);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$camId() {
        return camId;
    }

    @Override
    public void realmSet$camId(String camId) {
        this.camId = camId;
    }

    @Override
    public String realmGet$homeId() {
        return homeId;
    }

    @Override
    public void realmSet$homeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public int realmGet$streamingType() {
        return streamingType;
    }

    @Override
    public void realmSet$streamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    @Override
    public int realmGet$updateIcon() {
        return updateIcon;
    }

    @Override
    public void realmSet$updateIcon(int updateIcon) {
        this.updateIcon = updateIcon;
    }

    @Override
    public int realmGet$save_admin() {
        return save_admin;
    }

    @Override
    public void realmSet$save_admin(int save_admin) {
        this.save_admin = save_admin;
    }

    @Override
    public String realmGet$save_account() {
        return save_account;
    }

    @Override
    public void realmSet$save_account(String save_account) {
        this.save_account = save_account;
    }

    @Override
    public String realmGet$save_password() {
        return save_password;
    }

    @Override
    public void realmSet$save_password(String save_password) {
        this.save_password = save_password;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public String realmGet$registerId() {
        return registerId;
    }

    @Override
    public void realmSet$registerId(String registerId) {
        this.registerId = registerId;
    }

    @Override
    public int realmGet$push_event() {
        return push_event;
    }

    @Override
    public void realmSet$push_event(int push_event) {
        this.push_event = push_event;
    }

    @Override
    public int realmGet$support_sdCard() {
        return support_sdCard;
    }

    @Override
    public void realmSet$support_sdCard(int support_sdCard) {
        this.support_sdCard = support_sdCard;
    }

    @Override
    public int realmGet$support_speaker() {
        return support_speaker;
    }

    @Override
    public void realmSet$support_speaker(int support_speaker) {
        this.support_speaker = support_speaker;
    }

    @Override
    public int realmGet$speaker_volume() {
        return speaker_volume;
    }

    @Override
    public void realmSet$speaker_volume(int speaker_volume) {
        this.speaker_volume = speaker_volume;
    }

    @Override
    public byte[] realmGet$function_bits() {
        return function_bits;
    }

    @Override
    public void realmSet$function_bits(byte[] function_bits) {
        this.function_bits = function_bits;
    }

    @Override
    public int realmGet$temperature_scale_is_Celsius() {
        return temperature_scale_is_Celsius;
    }

    @Override
    public void realmSet$temperature_scale_is_Celsius(int temperature_scale_is_Celsius) {
        this.temperature_scale_is_Celsius = temperature_scale_is_Celsius;
    }

    @Override
    public int realmGet$mute_status() {
        return mute_status;
    }

    @Override
    public void realmSet$mute_status(int mute_status) {
        this.mute_status = mute_status;
    }

    @Override
    public int realmGet$live_on_off_status() {
        return live_on_off_status;
    }

    @Override
    public void realmSet$live_on_off_status(int live_on_off_status) {
        this.live_on_off_status = live_on_off_status;
    }

    @Override
    public int realmGet$model_id() {
        return model_id;
    }

    @Override
    public void realmSet$model_id(int model_id) {
        this.model_id = model_id;
    }

    @Override
    public int realmGet$is_use_gallery() {
        return is_use_gallery;
    }

    @Override
    public void realmSet$is_use_gallery(int is_use_gallery) {
        this.is_use_gallery = is_use_gallery;
    }

    @Override
    public int realmGet$home_alarm_status() {
        return home_alarm_status;
    }

    @Override
    public void realmSet$home_alarm_status(int home_alarm_status) {
        this.home_alarm_status = home_alarm_status;
    }

    @Override
    public String realmGet$clientModelID() {
        return clientModelID;
    }

    @Override
    public void realmSet$clientModelID(String clientModelID) {
        this.clientModelID = clientModelID;
    }

    @Override
    public int realmGet$houseModeType() {
        return houseModeType;
    }

    @Override
    public void realmSet$houseModeType(int houseModeType) {
        this.houseModeType = houseModeType;
    }

    @Override
    public int realmGet$isPrivacy() {
        return isPrivacy;
    }

    @Override
    public void realmSet$isPrivacy(int isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    @Override
    public int realmGet$isRingEnable() {
        return isRingEnable;
    }

    @Override
    public void realmSet$isRingEnable(int isRingEnable) {
        this.isRingEnable = isRingEnable;
    }

    @Override
    public int realmGet$support_schedule_v2() {
        return support_schedule_v2;
    }

    @Override
    public void realmSet$support_schedule_v2(int support_schedule_v2) {
        this.support_schedule_v2 = support_schedule_v2;
    }

    @Override
    public int realmGet$support_sd_card_delete() {
        return support_sd_card_delete;
    }

    @Override
    public void realmSet$support_sd_card_delete(int support_sd_card_delete) {
        this.support_sd_card_delete = support_sd_card_delete;
    }

    @Override
    public int realmGet$support_zwave() {
        return support_zwave;
    }

    @Override
    public void realmSet$support_zwave(int support_zwave) {
        this.support_zwave = support_zwave;
    }

    @Override
    public int realmGet$support_night_mode() {
        return support_night_mode;
    }

    @Override
    public void realmSet$support_night_mode(int support_night_mode) {
        this.support_night_mode = support_night_mode;
    }

    @Override
    public int realmGet$support_temperature() {
        return support_temperature;
    }

    @Override
    public void realmSet$support_temperature(int support_temperature) {
        this.support_temperature = support_temperature;
    }

    @Override
    public int realmGet$function_version() {
        return function_version;
    }

    @Override
    public void realmSet$function_version(int function_version) {
        this.function_version = function_version;
    }

    @Override
    public int realmGet$function_usage() {
        return function_usage;
    }

    @Override
    public void realmSet$function_usage(int function_usage) {
        this.function_usage = function_usage;
    }

    @Override
    public byte realmGet$camColor() {
        return camColor;
    }

    @Override
    public void realmSet$camColor(byte camColor) {
        this.camColor = camColor;
    }

    @Override
    public int realmGet$firmware_version() {
        return firmware_version;
    }

    @Override
    public void realmSet$firmware_version(int firmware_version) {
        this.firmware_version = firmware_version;
    }

    @Override
    public int realmGet$config_version() {
        return config_version;
    }

    @Override
    public void realmSet$config_version(int config_version) {
        this.config_version = config_version;
    }

    @Override
    public int realmGet$push_resend_status() {
        return push_resend_status;
    }

    @Override
    public void realmSet$push_resend_status(int push_resend_status) {
        this.push_resend_status = push_resend_status;
    }

    @Override
    public int realmGet$support_DropBox() {
        return support_DropBox;
    }

    @Override
    public void realmSet$support_DropBox(int support_DropBox) {
        this.support_DropBox = support_DropBox;
    }

    @Override
    public int realmGet$action_auto_upgrade() {
        return action_auto_upgrade;
    }

    @Override
    public void realmSet$action_auto_upgrade(int action_auto_upgrade) {
        this.action_auto_upgrade = action_auto_upgrade;
    }

    @Override
    public int realmGet$currentAuthority() {
        return currentAuthority;
    }

    @Override
    public void realmSet$currentAuthority(int currentAuthority) {
        this.currentAuthority = currentAuthority;
    }

    @Override
    public int realmGet$isNeedToFWUpgrade() {
        return isNeedToFWUpgrade;
    }

    @Override
    public void realmSet$isNeedToFWUpgrade(int isNeedToFWUpgrade) {
        this.isNeedToFWUpgrade = isNeedToFWUpgrade;
    }

    @Override
    public int realmGet$audio_gain_progress() {
        return audio_gain_progress;
    }

    @Override
    public void realmSet$audio_gain_progress(int audio_gain_progress) {
        this.audio_gain_progress = audio_gain_progress;
    }

    @Override
    public int realmGet$sdCardStatus() {
        return sdCardStatus;
    }

    @Override
    public void realmSet$sdCardStatus(int sdCardStatus) {
        this.sdCardStatus = sdCardStatus;
    }

    @Override
    public int realmGet$nasStatus() {
        return nasStatus;
    }

    @Override
    public void realmSet$nasStatus(int nasStatus) {
        this.nasStatus = nasStatus;
    }

    @Override
    public int realmGet$isEnableDoorbellPush() {
        return isEnableDoorbellPush;
    }

    @Override
    public void realmSet$isEnableDoorbellPush(int isEnableDoorbellPush) {
        this.isEnableDoorbellPush = isEnableDoorbellPush;
    }

    @Override
    public int realmGet$indexPosition() {
        return indexPosition;
    }

    @Override
    public void realmSet$indexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    @Override
    public CameraWithTuyaInfo realmGet$defaultCameraWithTuyaInfo() {
        return defaultCameraWithTuyaInfo;
    }

    @Override
    public void realmSet$defaultCameraWithTuyaInfo(CameraWithTuyaInfo defaultCameraWithTuyaInfo) {
        this.defaultCameraWithTuyaInfo = defaultCameraWithTuyaInfo;
    }

    @Override
    public RealmList<DeviceInfo> realmGet$deviceInfoList() {
        return deviceInfoList;
    }

    @Override
    public void realmSet$deviceInfoList(RealmList<DeviceInfo> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    @Override
    public RealmList<RoomInfo> realmGet$roomInfoList() {
        return roomInfoList;
    }

    @Override
    public void realmSet$roomInfoList(RealmList<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    @Override
    public RealmList<GroupInfo> realmGet$groupInfoList() {
        return groupInfoList;
    }

    @Override
    public void realmSet$groupInfoList(RealmList<GroupInfo> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    @Override
    public RealmList<SceneInfo> realmGet$sceneInfoList() {
        return sceneInfoList;
    }

    @Override
    public void realmSet$sceneInfoList(RealmList<SceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }

    @Override
    public RealmList<HotkeyInfo> realmGet$hotkeyList() {
        return hotkeyList;
    }

    @Override
    public void realmSet$hotkeyList(RealmList<HotkeyInfo> hotkeyList) {
        this.hotkeyList = hotkeyList;
    }

    @Override
    public RealmList<UserAccountInfo> realmGet$userAccountList() {
        return userAccountList;
    }

    @Override
    public void realmSet$userAccountList(RealmList<UserAccountInfo> userAccountList) {
        this.userAccountList = userAccountList;
    }

    @Override
    public RealmList<ZwavePushInfo> realmGet$zwavePushInfoList() {
        return zwavePushInfoList;
    }

    @Override
    public void realmSet$zwavePushInfoList(RealmList<ZwavePushInfo> zwavePushInfoList) {
        this.zwavePushInfoList = zwavePushInfoList;
    }

    @Override
    public RealmList<CameraWithTuyaInfo> realmGet$cameraWithTuyaInfoList() {
        return cameraWithTuyaInfoList;
    }

    @Override
    public void realmSet$cameraWithTuyaInfoList(RealmList<CameraWithTuyaInfo> cameraWithTuyaInfoList) {
        this.cameraWithTuyaInfoList = cameraWithTuyaInfoList;
    }
    //endregion
}
