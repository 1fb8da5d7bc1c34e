package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Realm reads this annotation to decide which model classes belong to the default schema. Each
 * class listed below has a branch in insert and a generated proxy class named after its package
 * path with dots turned into underscores.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Sends an object to the static insert of the proxy generated for its model class, returning
     * that call's long unchanged. The same cache map goes unchanged to whichever proxy insert
     * runs, so one map serves the whole call and everything that call writes. A null object throws
     * NullPointerException at getClass before any branch is tried, so callers must not pass null.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects are proxies; the model class is their superclass
        Class clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();

        // Matching uses equals on Class, not instanceof, so only the exact model class hits a
        // branch. A subclass of a model class matches nothing here and ends at the exception
        // below. The superclass lookup above goes up only one level, so a proxy matches only if it
        // directly extends its model class. Because each class appears once and matching is exact,
        // the order of these branches does not change the result. A new model class needs its own
        // branch here, or its inserts will fail at run time.
        if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            // This cast cannot fail: clazz equals this model class, and the object is either an
            // instance of it or a proxy that directly extends it. The same holds for the cast in
            // every branch below.
            return com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.AppDataInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraGroupInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            return com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraIntegrationInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
            // As in every branch, the proxy's class name must match the model's fully qualified
            // name with dots replaced by underscores. Renaming or moving a model class changes the
            // proxy name and breaks this line at compile time.
            return com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraWithTuyaInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.DropBoxInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
            return com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.MultiChannelDataMap) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
            return com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.NvrAccountInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
            return com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.NvrCameraInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
            return com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insert(realm, (com.cydenex.viewmodel.models.RoomGroupImagePath) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectCameraGroupInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectCameraInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectDropBoxInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectSubCameraInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaAccountInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaCameraInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
            return com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaSkillData) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
            return com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.ZwavePushInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
            return com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.CmdClassInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.DeviceInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
            return com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.DevicePushInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.MultiChannelBinary) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.MultiChannelLevel) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
            return com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.PageSetting) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.SelectedDeviceInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.group.GroupInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.group.SelectedGroupInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.RoomInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
            return com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.RoomNodeIdArray) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.SelectedRoomInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneActionInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
            return com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneCmdClass) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneEventInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneNodeMap) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneRoomMap) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SelectedSceneInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.useraccount.UserAccountInfo) object, cache);
        } else {
            // This branch is reached by any class that is not one of the model classes listed
            // above, including subclasses of them. getMissingProxyClassException only builds the
            // exception; the throw happens here, so insert never returns a value for such a class.
            throw getMissingProxyClassException(clazz);
        }
    }

}
