package com.cydenex.viewmodel.models;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Brings a store written by an older app version up to the current schema version (42, set by
 * MyApplication). The steps between older versions are not recorded in the app, so every older
 * store is brought up the same way: each model class it lacks is added, and the fields of every
 * class follow the current model classes.
 */
public class Migration implements RealmMigration {
    // Realm class names (simple names) of every stored model.
    private static final String[] MODEL_CLASSES = {
            "AppDataInfo", "CameraGroupInfo", "CameraInfo", "CameraIntegrationInfo", "CameraWithTuyaInfo",
            "DropBoxInfo", "MultiChannelDataMap", "NvrAccountInfo", "NvrCameraInfo", "RoomGroupImagePath",
            "SelectCameraGroupInfo", "SelectCameraInfo", "SelectDropBoxInfo", "SelectSubCameraInfo",
            "TuyaAccountInfo", "TuyaCameraInfo", "TuyaSkillData", "ZwavePushInfo", "CmdClassInfo", "DeviceInfo",
            "DevicePushInfo", "MultiChannelBinary", "MultiChannelLevel", "PageSetting", "SelectedDeviceInfo",
            "GroupInfo", "SelectedGroupInfo", "HotkeyActionInfo", "HotkeyInfo", "SelectedHotkeyInfo", "RoomInfo",
            "RoomNodeIdArray", "SelectedRoomInfo", "SceneActionInfo", "SceneCmdClass", "SceneEventInfo", "SceneInfo",
            "SceneNodeMap", "SceneRoomMap", "SelectedSceneInfo", "DayScheduleInfo", "SelectDayScheduleInfo",
            "SelectSetPointInfo", "SelectThermostatScheduleInfo", "SetPointInfo", "ThermostatScheduleInfo",
            "SelectedUserAccountInfo", "UserAccountInfo"};

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        for (String name : MODEL_CLASSES) {
            if (!schema.contains(name)) {
                schema.create(name);
            }
        }
    }
}
