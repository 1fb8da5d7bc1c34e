package io.realm;

import android.util.JsonReader;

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
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * The mediator that routes JSON stream creation for each Realm model to its
 * matching proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds one object of the requested model type from the current position of the JSON stream
     * by handing the reader to that model's own proxy. Each model class has exactly one branch, so
     * a model added to the schema needs a branch here as well; otherwise requests for it reach the
     * final else and throw instead of being parsed. The reader is passed through unchanged, so how
     * far the stream is consumed and which IOException can surface are decided entirely by the
     * proxy that is picked.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class argument is validated against the mediator's rules before any branch is tried,
        // so a bad argument fails here rather than partway through the comparison chain.
        checkClass(clazz);

        // Matching uses equals on the exact class, not isAssignableFrom. A subclass or a proxy
        // class of a model therefore matches no branch and falls through to the exception at the
        // end. Because every branch tests a distinct class, the order of the branches does not
        // change the result; it only decides how many comparisons are made before a match.
        if (clazz.equals(UserAccountInfo.class)) {
            // The proxy's return value is statically typed as the model, not as E. The cast only
            // rechecks at runtime what the matched branch already guarantees, so the unchecked
            // generic type still reaches the caller as E.
            return clazz.cast(com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SetPointInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SceneRoomMap.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SceneNodeMap.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SceneInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SceneEventInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SceneCmdClass.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SceneActionInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HotkeyInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PageSetting.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_PageSettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DevicePushInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceInfo.class)) {
            // Model names that differ only by package, such as the device, scene and room groups,
            // are told apart by their imported classes. The proxy names encode the full package
            // path, so a model moved to another package must be matched with the new proxy name
            // here too.
            return clazz.cast(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CmdClassInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ZwavePushInfo.class)) {
            // From this branch onward the models sit directly in the models package, so the proxy
            // names carry no subpackage segment.
            return clazz.cast(com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TuyaSkillData.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NvrCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DropBoxInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AppDataInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // The exception is built by the base mediator and thrown from here, so no object is
            // created and nothing is read from the reader before the failure.
            throw getMissingProxyClassException(clazz);
        }
    }

}
