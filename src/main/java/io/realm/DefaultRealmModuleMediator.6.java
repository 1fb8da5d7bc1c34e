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
 * Mediator that routes Realm model objects to their generated proxy classes.
 * The bulk insert picks the proxy for the first model's type and inserts the
 * first object, then forwards the remaining objects from the iterator to the same proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Bulk insert for a collection expected to hold objects of one model class. The proxy is
     * picked once from the first element, that element is inserted alone, and the rest are
     * streamed to the same proxy. Both managed proxies and plain unmanaged instances are accepted,
     * because the proxy subclass is unwrapped to its model class before routing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // Only one iterator is taken from the collection, and it drives both steps. The first
        // next() call consumes the element used for routing, and the same iterator is then handed
        // on. Taking a fresh iterator for the second step would make the proxy start again from
        // the first element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache is shared by the single-object insert and the iterator insert, so both calls
        // see every object already written during this bulk insert. It holds a Long for each
        // RealmModel key. Keys are compared by the models' own equals and hashCode, as with any
        // HashMap. The initial capacity is the collection size; for an empty collection that is
        // zero, which HashMap accepts.
        HashMap<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips all routing: nothing is written, the cache stays unused, and
        // no exception is thrown. If the first element is null, the instanceof test is false and
        // getClass on null throws NullPointerException before anything is written.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel firstObj = iterator.next();
            // This cast is correct because firstObj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((firstObj instanceof RealmObjectProxy) ? firstObj.getClass().getSuperclass() : firstObj.getClass());

            // Routing compares exact classes with equals, not instanceof. A subclass of a listed
            // model matches none of these branches and falls through to the exception below.
            // Branch order therefore has no effect. Any model added to this module needs a
            // matching branch here and another in the iterator chain, or objects of that type will
            // throw.
            if (clazz.equals(UserAccountInfo.class)) {
                // This cast always holds: clazz equals UserAccountInfo only when firstObj is a
                // UserAccountInfo or its generated proxy subclass. The other branches cast the
                // same way against their own model class.
                io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.useraccount.UserAccountInfo) firstObj, cache);
            } else if (clazz.equals(SelectedUserAccountInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo) firstObj, cache);
            } else if (clazz.equals(ThermostatScheduleInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo) firstObj, cache);
            } else if (clazz.equals(SetPointInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo) firstObj, cache);
            } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo) firstObj, cache);
            } else if (clazz.equals(SelectSetPointInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo) firstObj, cache);
            } else if (clazz.equals(SelectDayScheduleInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo) firstObj, cache);
            } else if (clazz.equals(DayScheduleInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo) firstObj, cache);
            } else if (clazz.equals(SelectedSceneInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SelectedSceneInfo) firstObj, cache);
            } else if (clazz.equals(SceneRoomMap.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneRoomMap) firstObj, cache);
            } else if (clazz.equals(SceneNodeMap.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneNodeMap) firstObj, cache);
            } else if (clazz.equals(SceneInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneInfo) firstObj, cache);
            } else if (clazz.equals(SceneEventInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneEventInfo) firstObj, cache);
            } else if (clazz.equals(SceneCmdClass.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneCmdClass) firstObj, cache);
            } else if (clazz.equals(SceneActionInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneActionInfo) firstObj, cache);
            } else if (clazz.equals(SelectedRoomInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.SelectedRoomInfo) firstObj, cache);
            } else if (clazz.equals(RoomNodeIdArray.class)) {
                io.realm.com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.RoomNodeIdArray) firstObj, cache);
            } else if (clazz.equals(RoomInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.RoomInfo) firstObj, cache);
            } else if (clazz.equals(SelectedHotkeyInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo) firstObj, cache);
            } else if (clazz.equals(HotkeyInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyInfo) firstObj, cache);
            } else if (clazz.equals(HotkeyActionInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo) firstObj, cache);
            } else if (clazz.equals(SelectedGroupInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.group.SelectedGroupInfo) firstObj, cache);
            } else if (clazz.equals(GroupInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.group.GroupInfo) firstObj, cache);
            } else if (clazz.equals(SelectedDeviceInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.SelectedDeviceInfo) firstObj, cache);
            } else if (clazz.equals(PageSetting.class)) {
                io.realm.com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.PageSetting) firstObj, cache);
            } else if (clazz.equals(MultiChannelLevel.class)) {
                io.realm.com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.MultiChannelLevel) firstObj, cache);
            } else if (clazz.equals(MultiChannelBinary.class)) {
                io.realm.com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.MultiChannelBinary) firstObj, cache);
            } else if (clazz.equals(DevicePushInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.DevicePushInfo) firstObj, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.DeviceInfo) firstObj, cache);
            } else if (clazz.equals(CmdClassInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.CmdClassInfo) firstObj, cache);
            } else if (clazz.equals(ZwavePushInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.ZwavePushInfo) firstObj, cache);
            } else if (clazz.equals(TuyaSkillData.class)) {
                io.realm.com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaSkillData) firstObj, cache);
            } else if (clazz.equals(TuyaCameraInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaCameraInfo) firstObj, cache);
            } else if (clazz.equals(TuyaAccountInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaAccountInfo) firstObj, cache);
            } else if (clazz.equals(SelectSubCameraInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectSubCameraInfo) firstObj, cache);
            } else if (clazz.equals(SelectDropBoxInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectDropBoxInfo) firstObj, cache);
            } else if (clazz.equals(SelectCameraInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectCameraInfo) firstObj, cache);
            } else if (clazz.equals(SelectCameraGroupInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectCameraGroupInfo) firstObj, cache);
            } else if (clazz.equals(RoomGroupImagePath.class)) {
                io.realm.com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insert(realm, (com.cydenex.viewmodel.models.RoomGroupImagePath) firstObj, cache);
            } else if (clazz.equals(NvrCameraInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.NvrCameraInfo) firstObj, cache);
            } else if (clazz.equals(NvrAccountInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.NvrAccountInfo) firstObj, cache);
            } else if (clazz.equals(MultiChannelDataMap.class)) {
                io.realm.com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.MultiChannelDataMap) firstObj, cache);
            } else if (clazz.equals(DropBoxInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.DropBoxInfo) firstObj, cache);
            } else if (clazz.equals(CameraWithTuyaInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraWithTuyaInfo) firstObj, cache);
            } else if (clazz.equals(CameraIntegrationInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraIntegrationInfo) firstObj, cache);
            } else if (clazz.equals(CameraInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraInfo) firstObj, cache);
            } else if (clazz.equals(CameraGroupInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraGroupInfo) firstObj, cache);
            } else if (clazz.equals(AppDataInfo.class)) {
                io.realm.com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.AppDataInfo) firstObj, cache);
            } else {
                // The exception is thrown before any proxy call, so no object from the collection
                // is written when the first element's class belongs to no model in this module.
                throw getMissingProxyClassException(clazz);
            }
            // This second dispatch runs only when more objects remain. A one-element collection is
            // written entirely by the single-object insert above, and the iterator overload is
            // never called.
            if (iterator.hasNext()) {
                // This iterator already sits past the first element, so the proxy continues with
                // the second object and the first is never written twice. The remaining objects go
                // to the proxy chosen from the first element's class. Their own classes are not
                // checked here, so callers should pass a collection of a single model class.
                if (clazz.equals(UserAccountInfo.class)) {
                    // This iterator overload writes the second element onward with the same cache
                    // that the single-object call above has already filled. The branches below
                    // follow the same pattern for each model class.
                    io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedUserAccountInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ThermostatScheduleInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SetPointInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectSetPointInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectDayScheduleInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DayScheduleInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedSceneInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SceneRoomMap.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SceneNodeMap.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SceneInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SceneEventInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SceneCmdClass.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SceneActionInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedRoomInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomNodeIdArray.class)) {
                    io.realm.com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedHotkeyInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HotkeyInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HotkeyActionInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedGroupInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GroupInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedDeviceInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PageSetting.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MultiChannelLevel.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MultiChannelBinary.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DevicePushInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CmdClassInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ZwavePushInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TuyaSkillData.class)) {
                    io.realm.com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TuyaCameraInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TuyaAccountInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectSubCameraInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectDropBoxInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectCameraInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectCameraGroupInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoomGroupImagePath.class)) {
                    io.realm.com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NvrCameraInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NvrAccountInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MultiChannelDataMap.class)) {
                    io.realm.com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DropBoxInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CameraWithTuyaInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CameraIntegrationInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CameraInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CameraGroupInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AppDataInfo.class)) {
                    io.realm.com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }
}
