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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Routes bulk writes to the generated proxy class for each model type listed below. Every class in
 * the first chain has a matching branch in the second chain, and the method relies on that pairing
 * to write a whole collection through one proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes every element of objects through the proxy that matches the class of the first
     * element. An empty collection writes nothing and throws nothing, whatever its element type. A
     * null collection fails with a NullPointerException at the iterator call, before any write.
     * This method does not check the type of the second and later elements; they go to the first
     * element's proxy as they are.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. The first element is taken from it here, so the bulk
        // call further down resumes at the second element and never sees the first again. Passing
        // a fresh iterator, or objects itself, to the bulk call would write the first element
        // twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null for an empty collection, and it is read only inside the non-empty branch.
        Class<? extends RealmModel> clazz = null;
        // One map is passed to both the single-element call and the bulk call, so whatever the
        // first call records is visible while the rest are written. A separate map per call would
        // lose that shared state. The initial capacity is the element count; for an empty
        // collection it is 0, which HashMap accepts.
        HashMap<RealmModel, Long> cache = new HashMap<>(objects.size());
        // Skipping this branch is the whole empty-input path: no class lookup, no proxy call and
        // no exception.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel firstElement = iterator.next();
            // This cast is correct because the element is either
            // a generated RealmProxy or the original model type
            @SuppressWarnings("unchecked") Class<? extends RealmModel> firstClass = (Class<? extends RealmModel>) ((firstElement instanceof RealmObjectProxy) ? firstElement.getClass().getSuperclass() : firstElement.getClass());
            // Because proxies are resolved to their superclass, a managed instance and an
            // unmanaged instance of the same model take the same branch. A plain subclass of a
            // model that is not a RealmObjectProxy equals none of the listed classes and reaches
            // the throw below.
            clazz = firstClass;
            // For the first element we know the Class so we can choose the right insertOrUpdate method
            // All the remaining items must be of the same Class.
            if (clazz.equals(UserAccountInfo.class)) {
                // Each test is an exact equals on Class, so exactly one branch can match and the
                // order of branches does not change which one is taken. The cast cannot fail,
                // because clazz is the element's own class or, for a proxy, its direct superclass.
                com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insertOrUpdate(realm, (UserAccountInfo) firstElement, cache);
            } else if (clazz.equals(SelectedUserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insertOrUpdate(realm, (SelectedUserAccountInfo) firstElement, cache);
            } else if (clazz.equals(ThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (ThermostatScheduleInfo) firstElement, cache);
            } else if (clazz.equals(SetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insertOrUpdate(realm, (SetPointInfo) firstElement, cache);
            } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (SelectThermostatScheduleInfo) firstElement, cache);
            } else if (clazz.equals(SelectSetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insertOrUpdate(realm, (SelectSetPointInfo) firstElement, cache);
            } else if (clazz.equals(SelectDayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insertOrUpdate(realm, (SelectDayScheduleInfo) firstElement, cache);
            } else if (clazz.equals(DayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insertOrUpdate(realm, (DayScheduleInfo) firstElement, cache);
            } else if (clazz.equals(SelectedSceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insertOrUpdate(realm, (SelectedSceneInfo) firstElement, cache);
            } else if (clazz.equals(SceneRoomMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, (SceneRoomMap) firstElement, cache);
            } else if (clazz.equals(SceneNodeMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, (SceneNodeMap) firstElement, cache);
            } else if (clazz.equals(SceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insertOrUpdate(realm, (SceneInfo) firstElement, cache);
            } else if (clazz.equals(SceneEventInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insertOrUpdate(realm, (SceneEventInfo) firstElement, cache);
            } else if (clazz.equals(SceneCmdClass.class)) {
                com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insertOrUpdate(realm, (SceneCmdClass) firstElement, cache);
            } else if (clazz.equals(SceneActionInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insertOrUpdate(realm, (SceneActionInfo) firstElement, cache);
            } else if (clazz.equals(SelectedRoomInfo.class)) {
                com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insertOrUpdate(realm, (SelectedRoomInfo) firstElement, cache);
            } else if (clazz.equals(RoomNodeIdArray.class)) {
                com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, (RoomNodeIdArray) firstElement, cache);
            } else if (clazz.equals(RoomInfo.class)) {
                com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insertOrUpdate(realm, (RoomInfo) firstElement, cache);
            } else if (clazz.equals(SelectedHotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insertOrUpdate(realm, (SelectedHotkeyInfo) firstElement, cache);
            } else if (clazz.equals(HotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insertOrUpdate(realm, (HotkeyInfo) firstElement, cache);
            } else if (clazz.equals(HotkeyActionInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insertOrUpdate(realm, (HotkeyActionInfo) firstElement, cache);
            } else if (clazz.equals(SelectedGroupInfo.class)) {
                com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insertOrUpdate(realm, (SelectedGroupInfo) firstElement, cache);
            } else if (clazz.equals(GroupInfo.class)) {
                com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insertOrUpdate(realm, (GroupInfo) firstElement, cache);
            } else if (clazz.equals(SelectedDeviceInfo.class)) {
                com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insertOrUpdate(realm, (SelectedDeviceInfo) firstElement, cache);
            } else if (clazz.equals(PageSetting.class)) {
                com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insertOrUpdate(realm, (PageSetting) firstElement, cache);
            } else if (clazz.equals(MultiChannelLevel.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insertOrUpdate(realm, (MultiChannelLevel) firstElement, cache);
            } else if (clazz.equals(MultiChannelBinary.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insertOrUpdate(realm, (MultiChannelBinary) firstElement, cache);
            } else if (clazz.equals(DevicePushInfo.class)) {
                com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insertOrUpdate(realm, (DevicePushInfo) firstElement, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) firstElement, cache);
            } else if (clazz.equals(CmdClassInfo.class)) {
                com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insertOrUpdate(realm, (CmdClassInfo) firstElement, cache);
            } else if (clazz.equals(ZwavePushInfo.class)) {
                com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insertOrUpdate(realm, (ZwavePushInfo) firstElement, cache);
            } else if (clazz.equals(TuyaSkillData.class)) {
                com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insertOrUpdate(realm, (TuyaSkillData) firstElement, cache);
            } else if (clazz.equals(TuyaCameraInfo.class)) {
                com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insertOrUpdate(realm, (TuyaCameraInfo) firstElement, cache);
            } else if (clazz.equals(TuyaAccountInfo.class)) {
                com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insertOrUpdate(realm, (TuyaAccountInfo) firstElement, cache);
            } else if (clazz.equals(SelectSubCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insertOrUpdate(realm, (SelectSubCameraInfo) firstElement, cache);
            } else if (clazz.equals(SelectDropBoxInfo.class)) {
                com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insertOrUpdate(realm, (SelectDropBoxInfo) firstElement, cache);
            } else if (clazz.equals(SelectCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insertOrUpdate(realm, (SelectCameraInfo) firstElement, cache);
            } else if (clazz.equals(SelectCameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insertOrUpdate(realm, (SelectCameraGroupInfo) firstElement, cache);
            } else if (clazz.equals(RoomGroupImagePath.class)) {
                com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insertOrUpdate(realm, (RoomGroupImagePath) firstElement, cache);
            } else if (clazz.equals(NvrCameraInfo.class)) {
                com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insertOrUpdate(realm, (NvrCameraInfo) firstElement, cache);
            } else if (clazz.equals(NvrAccountInfo.class)) {
                com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insertOrUpdate(realm, (NvrAccountInfo) firstElement, cache);
            } else if (clazz.equals(MultiChannelDataMap.class)) {
                com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insertOrUpdate(realm, (MultiChannelDataMap) firstElement, cache);
            } else if (clazz.equals(DropBoxInfo.class)) {
                com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insertOrUpdate(realm, (DropBoxInfo) firstElement, cache);
            } else if (clazz.equals(CameraWithTuyaInfo.class)) {
                com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insertOrUpdate(realm, (CameraWithTuyaInfo) firstElement, cache);
            } else if (clazz.equals(CameraIntegrationInfo.class)) {
                com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insertOrUpdate(realm, (CameraIntegrationInfo) firstElement, cache);
            } else if (clazz.equals(CameraInfo.class)) {
                com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, (CameraInfo) firstElement, cache);
            } else if (clazz.equals(CameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insertOrUpdate(realm, (CameraGroupInfo) firstElement, cache);
            } else if (clazz.equals(AppDataInfo.class)) {
                // A new model class needs a branch here and a matching branch in the chain below,
                // both naming its own proxy. With a branch here alone, a collection of two or more
                // such objects gets its first element written and then throws for the rest.
                com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, (AppDataInfo) firstElement, cache);
            } else {
                // Thrown before any write, since the first element's class matched nothing, so
                // this method leaves the collection unwritten.
                throw getMissingProxyClassException(clazz);
            }
            // The remaining items are handed to the proxy of the first element's class.
            if (iterator.hasNext()) {
                // Same list of classes as the chain above, tested against the same clazz. The two
                // chains must stay in step: a class present above but missing here gets its first
                // element written and then reaches the throw at the end of this chain.
                if (clazz.equals(UserAccountInfo.class)) {
                    // The iterator form receives the shared iterator already past the first
                    // element, together with the same cache the first call used.
                    com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectedUserAccountInfo.class)) {
                    com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ThermostatScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SetPointInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectSetPointInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectDayScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DayScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectedSceneInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneRoomMap.class)) {
                    com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneNodeMap.class)) {
                    com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneEventInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneCmdClass.class)) {
                    com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneActionInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectedRoomInfo.class)) {
                    com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomNodeIdArray.class)) {
                    com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomInfo.class)) {
                    com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectedHotkeyInfo.class)) {
                    com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HotkeyInfo.class)) {
                    com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HotkeyActionInfo.class)) {
                    com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectedGroupInfo.class)) {
                    com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GroupInfo.class)) {
                    com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectedDeviceInfo.class)) {
                    com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PageSetting.class)) {
                    com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MultiChannelLevel.class)) {
                    com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MultiChannelBinary.class)) {
                    com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DevicePushInfo.class)) {
                    com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfo.class)) {
                    com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CmdClassInfo.class)) {
                    com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ZwavePushInfo.class)) {
                    com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TuyaSkillData.class)) {
                    com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TuyaCameraInfo.class)) {
                    com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TuyaAccountInfo.class)) {
                    com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectSubCameraInfo.class)) {
                    com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectDropBoxInfo.class)) {
                    com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectCameraInfo.class)) {
                    com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SelectCameraGroupInfo.class)) {
                    com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoomGroupImagePath.class)) {
                    com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NvrCameraInfo.class)) {
                    com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NvrAccountInfo.class)) {
                    com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MultiChannelDataMap.class)) {
                    com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DropBoxInfo.class)) {
                    com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CameraWithTuyaInfo.class)) {
                    com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CameraIntegrationInfo.class)) {
                    com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CameraInfo.class)) {
                    com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CameraGroupInfo.class)) {
                    com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AppDataInfo.class)) {
                    com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Reachable only if this chain lacks a class handled above. By then the first
                    // element has already been written, so this exception leaves that one write in
                    // place while the remaining elements are not written.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
