package io.realm;

import com.cydenex.viewmodel.models.AppDataInfo;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.MultiChannelDataMap;
import com.cydenex.viewmodel.models.NvrAccountInfo;
import com.cydenex.viewmodel.models.NvrCameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraGroupInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import com.cydenex.viewmodel.models.ZwavePushInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.DevicePushInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.group.SelectedGroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;
import com.cydenex.viewmodel.models.scene.SceneActionInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneEventInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;
import com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/*
 * Maps Realm model classes to their generated proxy classes. A detached copy of a model is made by
 * dispatching on the model's superclass to the matching proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a detached copy made by the proxy class for the object's model class. Every branch
     * passes maxDepth and cache through unchanged and starts the current depth at 0, so the given
     * object is always the root of the copy and the depth limit counts from it. For example,
     * maxDepth 2 covers the root, the objects it links to, and the objects those link to. A null
     * object fails with NullPointerException at getClass before any branch is tried.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model is a generated proxy, so its model class is the proxy's superclass
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();
        // Matching uses equals on Class, not instanceof or isAssignableFrom, so only the exact
        // model class selects a branch. Branch order therefore has no effect, and each model class
        // needs exactly one branch. A model class added to the module needs its own branch here,
        // or copies of it fall through to the exception at the end. A plain model instance that is
        // not a proxy resolves to its model's parent class, so it is never routed to its own
        // proxy.
        if (clazz.equals(UserAccountInfo.class)) {
            // The argument cast cannot fail, because the object's class has UserAccountInfo as its
            // superclass. clazz.cast checks the returned copy against the model class at run time,
            // so a copy of another type fails with ClassCastException here rather than later at
            // the caller. The outer (E) cast itself checks nothing. Every branch below follows the
            // same pattern with its own model and proxy class.
            return (E) clazz.cast(com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.createDetachedCopy((UserAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.createDetachedCopy((SelectedUserAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.createDetachedCopy((ThermostatScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SetPointInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.createDetachedCopy((SetPointInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.createDetachedCopy((SelectThermostatScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.createDetachedCopy((SelectSetPointInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.createDetachedCopy((SelectDayScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.createDetachedCopy((DayScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.createDetachedCopy((SelectedSceneInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneRoomMap.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.createDetachedCopy((SceneRoomMap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneNodeMap.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.createDetachedCopy((SceneNodeMap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.createDetachedCopy((SceneInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneEventInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.createDetachedCopy((SceneEventInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneCmdClass.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.createDetachedCopy((SceneCmdClass) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneActionInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.createDetachedCopy((SceneActionInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.createDetachedCopy((SelectedRoomInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createDetachedCopy((RoomNodeIdArray) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.createDetachedCopy((RoomInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.createDetachedCopy((SelectedHotkeyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HotkeyInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.createDetachedCopy((HotkeyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.createDetachedCopy((HotkeyActionInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.createDetachedCopy((SelectedGroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.createDetachedCopy((GroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.createDetachedCopy((SelectedDeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageSetting.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_PageSettingRealmProxy.createDetachedCopy((PageSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.createDetachedCopy((MultiChannelLevel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.createDetachedCopy((MultiChannelBinary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DevicePushInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.createDetachedCopy((DevicePushInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeviceInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createDetachedCopy((DeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CmdClassInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createDetachedCopy((CmdClassInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.createDetachedCopy((ZwavePushInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TuyaSkillData.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.createDetachedCopy((TuyaSkillData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.createDetachedCopy((TuyaCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.createDetachedCopy((TuyaAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.createDetachedCopy((SelectSubCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.createDetachedCopy((SelectDropBoxInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.createDetachedCopy((SelectCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.createDetachedCopy((SelectCameraGroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.createDetachedCopy((RoomGroupImagePath) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NvrCameraInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.createDetachedCopy((NvrCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.createDetachedCopy((NvrAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.createDetachedCopy((MultiChannelDataMap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DropBoxInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.createDetachedCopy((DropBoxInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.createDetachedCopy((CameraWithTuyaInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.createDetachedCopy((CameraIntegrationInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_CameraInfoRealmProxy.createDetachedCopy((CameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return (E) clazz.cast(com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.createDetachedCopy((CameraGroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppDataInfo.class)) {
            // This is the final branch only by position. Since matching is exact, a new model's
            // branch can go anywhere in the chain as long as it comes before the else.
            return (E) clazz.cast(com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createDetachedCopy((AppDataInfo) realmObject, 0, maxDepth, cache));
        } else {
            // This is reached for any class not listed above, including the parent class of a
            // plain, non-proxy model instance. Nothing is copied, and the exception comes from the
            // mediator's own helper for the unmatched class.
            throw getMissingProxyClassException(clazz);
        }
    }

}
