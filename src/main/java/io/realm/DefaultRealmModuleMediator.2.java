package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * Maps each model class in the default module to its proxy class and schema name. Both methods
 * must list the same set of classes. A model added to one method but not the other works for
 * column lookup and fails on name lookup, or the reverse.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds the column info for one model class by handing the schema to that class's proxy. Each
     * proxy reads only its own class's columns out of schemaInfo, so passing the wrong class here
     * yields column info for a different layout.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before any comparison, so the class is checked before it is matched against the
        // branches below.
        checkClass(clazz);

        // Matching uses Class.equals, which is exact identity. A subclass of a model, including a
        // proxy subclass, matches no branch and falls through to the exception. Callers must pass
        // the declared model class itself.
        if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
            return com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
            return com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
            return com_cydenex_viewmodel_models_device_PageSettingRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
            return com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
            return com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        // Classes from here down sit directly in the models package rather than a subpackage.
        // Their order among the branches has no effect, because each class equals at most one
        // literal.
        if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
            return com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
            return com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
            return com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
            return com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
            return com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
            return com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
            return com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            return com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return com_cydenex_viewmodel_models_CameraInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            return com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only for a class with no branch above. This throws rather than returning null,
        // so callers never receive an empty column info.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the bare name under which the class is known in the schema. For the UserAccountInfo
     * model in the useraccount subpackage, the result is "UserAccountInfo": the package prefix is
     * dropped.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same check as in createColumnInfo, applied before matching.
        checkClass(clazz);

        // Each literal must stay unique across the whole list. Because package prefixes are
        // dropped, two models with the same simple name in different subpackages would map to the
        // same schema name. Changing a literal makes the class resolve to a different stored name.
        if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            return "UserAccountInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
            return "SelectedUserAccountInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
            return "ThermostatScheduleInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
            return "SetPointInfo";
        }
        // SelectThermostatScheduleInfo and ThermostatScheduleInfo are separate schema names. The
        // same holds for the other Select and Selected variants below, so each variant keeps its
        // own entry.
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
            return "SelectThermostatScheduleInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
            return "SelectSetPointInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
            return "SelectDayScheduleInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
            return "DayScheduleInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
            return "SelectedSceneInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
            return "SceneRoomMap";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
            return "SceneNodeMap";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
            return "SceneInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
            return "SceneEventInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
            return "SceneCmdClass";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
            return "SceneActionInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
            return "SelectedRoomInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
            return "RoomNodeIdArray";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
            return "RoomInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
            return "SelectedHotkeyInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
            return "HotkeyInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
            return "HotkeyActionInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
            return "SelectedGroupInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
            return "GroupInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
            return "SelectedDeviceInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
            return "PageSetting";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
            return "MultiChannelLevel";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
            return "MultiChannelBinary";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
            return "DevicePushInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
            return "DeviceInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
            return "CmdClassInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
            return "ZwavePushInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
            return "TuyaSkillData";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
            return "TuyaCameraInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
            return "TuyaAccountInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
            return "SelectSubCameraInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
            return "SelectDropBoxInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
            return "SelectCameraInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
            return "SelectCameraGroupInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
            return "RoomGroupImagePath";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
            return "NvrCameraInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
            return "NvrAccountInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
            return "MultiChannelDataMap";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
            return "DropBoxInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
            return "CameraWithTuyaInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            return "CameraIntegrationInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return "CameraInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return "CameraGroupInfo";
        }
        if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            return "AppDataInfo";
        }
        // Same fallthrough as in createColumnInfo. A class that passes the check but is listed in
        // neither method ends here.
        throw getMissingProxyClassException(clazz);
    }
}
