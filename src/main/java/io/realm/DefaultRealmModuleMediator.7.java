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

/**
 * Mediator that routes Realm model objects to their generated proxy classes.
 * insertOrUpdate finds the proxy for a model's concrete type and delegates
 * the insert or update to it.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes one model object through the generated proxy for its exact model class and returns
     * whatever that proxy's insertOrUpdate returns. The object must not be null: the getClass call
     * on the next line would throw a NullPointerException before any branch is tried. The cache
     * map is not read or changed here; the same map is handed to whichever proxy is picked.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is an instance of a generated proxy subclass of its model class, so its
        // own class would equal none of the model classes below and would reach the missing-proxy
        // exception. Taking the superclass turns the proxy class back into the model class. An
        // unmanaged object is a plain model instance and keeps its own class.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();

        // Each test uses equals on the class, not instanceof, so only the exact model class
        // matches. A subclass of a model class that is not itself listed matches nothing and
        // reaches the final exception. Because at most one branch can match, the order of the
        // branches does not change which proxy is called.
        if (clazz.equals(UserAccountInfo.class)) {
            // The cast cannot fail: the object's class is either UserAccountInfo itself or a proxy
            // whose superclass is UserAccountInfo. The same holds for every cast below.
            return com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insertOrUpdate(realm, (UserAccountInfo) object, cache);
        } else if (clazz.equals(DeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) object, cache);
        } else if (clazz.equals(CmdClassInfo.class)) {
            return com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insertOrUpdate(realm, (CmdClassInfo) object, cache);
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insertOrUpdate(realm, (CameraGroupInfo) object, cache);
        } else if (clazz.equals(SetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insertOrUpdate(realm, (SetPointInfo) object, cache);
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (ThermostatScheduleInfo) object, cache);
        } else if (clazz.equals(NvrCameraInfo.class)) {
            return com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insertOrUpdate(realm, (NvrCameraInfo) object, cache);
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insertOrUpdate(realm, (NvrAccountInfo) object, cache);
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insertOrUpdate(realm, (TuyaCameraInfo) object, cache);
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insertOrUpdate(realm, (TuyaAccountInfo) object, cache);
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            // This branch sits before the CameraInfo branch, but the order has no effect. A
            // CameraInfo object can never match this test, and a CameraWithTuyaInfo object can
            // never match the next one.
            return com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insertOrUpdate(realm, (CameraWithTuyaInfo) object, cache);
        } else if (clazz.equals(CameraInfo.class)) {
            return com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, (CameraInfo) object, cache);
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insertOrUpdate(realm, (CameraIntegrationInfo) object, cache);
        } else if (clazz.equals(TuyaSkillData.class)) {
            return com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insertOrUpdate(realm, (TuyaSkillData) object, cache);
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insertOrUpdate(realm, (ZwavePushInfo) object, cache);
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insertOrUpdate(realm, (DayScheduleInfo) object, cache);
        } else if (clazz.equals(RoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insertOrUpdate(realm, (RoomInfo) object, cache);
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insertOrUpdate(realm, (MultiChannelDataMap) object, cache);
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insertOrUpdate(realm, (HotkeyActionInfo) object, cache);
        } else if (clazz.equals(GroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insertOrUpdate(realm, (GroupInfo) object, cache);
        } else if (clazz.equals(SceneNodeMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, (SceneNodeMap) object, cache);
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            // The Select and Selected classes each need their own branch and proxy. Equality with
            // a related non-selected class does not carry over, so moving or removing a line here
            // stops that class from being written.
            return com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insertOrUpdate(realm, (SelectDropBoxInfo) object, cache);
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insertOrUpdate(realm, (SelectSetPointInfo) object, cache);
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insertOrUpdate(realm, (SelectedGroupInfo) object, cache);
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, (RoomNodeIdArray) object, cache);
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insertOrUpdate(realm, (SelectedSceneInfo) object, cache);
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insertOrUpdate(realm, (SelectedUserAccountInfo) object, cache);
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (SelectThermostatScheduleInfo) object, cache);
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insertOrUpdate(realm, (MultiChannelBinary) object, cache);
        } else if (clazz.equals(AppDataInfo.class)) {
            return com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, (AppDataInfo) object, cache);
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insertOrUpdate(realm, (SelectedHotkeyInfo) object, cache);
        } else if (clazz.equals(HotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insertOrUpdate(realm, (HotkeyInfo) object, cache);
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insertOrUpdate(realm, (MultiChannelLevel) object, cache);
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insertOrUpdate(realm, (RoomGroupImagePath) object, cache);
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insertOrUpdate(realm, (SelectedRoomInfo) object, cache);
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insertOrUpdate(realm, (SelectSubCameraInfo) object, cache);
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insertOrUpdate(realm, (SelectCameraInfo) object, cache);
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insertOrUpdate(realm, (SelectDayScheduleInfo) object, cache);
        } else if (clazz.equals(PageSetting.class)) {
            return com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insertOrUpdate(realm, (PageSetting) object, cache);
        } else if (clazz.equals(SceneEventInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insertOrUpdate(realm, (SceneEventInfo) object, cache);
        } else if (clazz.equals(SceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insertOrUpdate(realm, (SceneInfo) object, cache);
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insertOrUpdate(realm, (SelectedDeviceInfo) object, cache);
        } else if (clazz.equals(DropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insertOrUpdate(realm, (DropBoxInfo) object, cache);
        } else if (clazz.equals(SceneCmdClass.class)) {
            return com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insertOrUpdate(realm, (SceneCmdClass) object, cache);
        } else if (clazz.equals(SceneActionInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insertOrUpdate(realm, (SceneActionInfo) object, cache);
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insertOrUpdate(realm, (SelectCameraGroupInfo) object, cache);
        } else if (clazz.equals(DevicePushInfo.class)) {
            return com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insertOrUpdate(realm, (DevicePushInfo) object, cache);
        } else if (clazz.equals(SceneRoomMap.class)) {
            // A new model class in this module needs its own branch in this chain, calling the
            // proxy generated for it. If it is left out, the class falls through to the exception
            // below even when a proxy exists for it.
            return com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, (SceneRoomMap) object, cache);
        } else {
            // This is reached for any class without a branch above. That includes subclasses of
            // model classes and types from outside this module. The mediator builds the exception
            // and it is thrown here, so nothing is written for such an object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
