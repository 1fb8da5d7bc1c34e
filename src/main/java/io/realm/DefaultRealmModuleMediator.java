package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This marks the class as a Realm module, so it is the unit whose model classes are handled
 * together through this mediator.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * This is the fixed list of model classes this module covers. It must name the same classes as
     * the keys of getExpectedObjectSchemaInfoMap, so a model added or removed in one place must be
     * changed in the other as well.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A local set is filled first and only then published through the final field, so
        // MODEL_CLASSES never refers to a partly filled or writable set. The 48 is only a sizing
        // hint that matches the entries below. With HashSet's default load factor of 0.75 the
        // table still grows once after 36 entries, which does not affect membership.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(48);
        // Order is irrelevant because a HashSet keeps none. Adding a class a second time is
        // silently ignored, so a duplicate line does not change the count.
        modelClasses.add(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SceneRoomMap.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SceneNodeMap.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SceneInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SceneEventInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SceneCmdClass.class);
        modelClasses.add(com.cydenex.viewmodel.models.scene.SceneActionInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class);
        modelClasses.add(com.cydenex.viewmodel.models.room.RoomInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.group.GroupInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.PageSetting.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.MultiChannelLevel.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.MultiChannelBinary.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.DevicePushInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.DeviceInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.device.CmdClassInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.ZwavePushInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.TuyaSkillData.class);
        modelClasses.add(com.cydenex.viewmodel.models.TuyaCameraInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.TuyaAccountInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.SelectDropBoxInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.SelectCameraInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.RoomGroupImagePath.class);
        modelClasses.add(com.cydenex.viewmodel.models.NvrCameraInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.NvrAccountInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.MultiChannelDataMap.class);
        modelClasses.add(com.cydenex.viewmodel.models.DropBoxInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.CameraIntegrationInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.CameraInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.CameraGroupInfo.class);
        modelClasses.add(com.cydenex.viewmodel.models.AppDataInfo.class);
        // The set is wrapped read-only once the static block has filled it, so any later add or
        // remove through MODEL_CLASSES throws UnsupportedOperationException instead of changing
        // the module's contents. The static block runs once, when the class is first initialised.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * This returns the schema each model class is expected to have, keyed by class. The values are
     * whatever each proxy's getExpectedObjectSchemaInfo yields at the time of the call.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Each call builds a new map, so a caller that adds or removes entries changes only its
        // own copy and later calls see the full set again. The capacity of 48 matches the number
        // of entries below. It only sizes the table: with HashMap's default load factor of 0.75
        // the map grows once after 36 entries, which changes nothing about its contents.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(48);
        // Every class listed in MODEL_CLASSES needs exactly one entry here, keyed by that same
        // class. Each entry's value comes from the proxy whose name is the class's full name with
        // dots turned into underscores plus "RealmProxy". For example, models.room.RoomInfo pairs
        // with ..._models_room_RoomInfoRealmProxy. Pairing a class with another class's proxy
        // would describe the wrong table for that model. Putting the same key twice keeps only the
        // later value.
        infoMap.put(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class, io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class, io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class, io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SceneRoomMap.class, io.realm.com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SceneNodeMap.class, io.realm.com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SceneInfo.class, io.realm.com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SceneEventInfo.class, io.realm.com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SceneCmdClass.class, io.realm.com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SceneActionInfo.class, io.realm.com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class, io.realm.com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class, io.realm.com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.room.RoomInfo.class, io.realm.com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class, io.realm.com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class, io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class, io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class, io.realm.com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.group.GroupInfo.class, io.realm.com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class, io.realm.com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.PageSetting.class, io.realm.com_cydenex_viewmodel_models_device_PageSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.MultiChannelLevel.class, io.realm.com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.MultiChannelBinary.class, io.realm.com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.DevicePushInfo.class, io.realm.com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.DeviceInfo.class, io.realm.com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.device.CmdClassInfo.class, io.realm.com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.ZwavePushInfo.class, io.realm.com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.TuyaSkillData.class, io.realm.com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.TuyaCameraInfo.class, io.realm.com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.TuyaAccountInfo.class, io.realm.com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.SelectSubCameraInfo.class, io.realm.com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.SelectDropBoxInfo.class, io.realm.com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.SelectCameraInfo.class, io.realm.com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class, io.realm.com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.RoomGroupImagePath.class, io.realm.com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.NvrCameraInfo.class, io.realm.com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.NvrAccountInfo.class, io.realm.com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.MultiChannelDataMap.class, io.realm.com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.DropBoxInfo.class, io.realm.com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class, io.realm.com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.CameraIntegrationInfo.class, io.realm.com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.CameraInfo.class, io.realm.com_cydenex_viewmodel_models_CameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.CameraGroupInfo.class, io.realm.com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.AppDataInfo.class, io.realm.com_cydenex_viewmodel_models_AppDataInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds 48 entries, one per class in MODEL_CLASSES, and is never null.
        return infoMap;
    }

}
