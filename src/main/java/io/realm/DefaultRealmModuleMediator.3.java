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
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Routes Realm's generic lookups to the model classes of this module and their generated proxies.
 * Each model class needs a branch in getClazzImpl and in newInstance. A class whose name or type
 * has no branch there fails at runtime with the missing-proxy exception, even though the code
 * compiles. Every model class that has a key field needs its entry in hasPrimaryKeyImpl as well.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Maps a simple class name, without the package, to its model class. Matching is by exact,
     * case-sensitive String.equals on that simple name. Two model classes that share a simple name
     * in different packages could not both be told apart here. All names in this chain are
     * distinct, so the order of the branches does not change the result.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Runs before the first equals call, so the inherited check sees the raw argument before
        // any branch dereferences it.
        checkClassName(className);

        //noinspection StringEquality
        if (className.equals("UserAccountInfo")) {
            return UserAccountInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectedUserAccountInfo")) {
            return SelectedUserAccountInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("ThermostatScheduleInfo")) {
            return ThermostatScheduleInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SetPointInfo")) {
            return SetPointInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectThermostatScheduleInfo")) {
            return SelectThermostatScheduleInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectSetPointInfo")) {
            return SelectSetPointInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectDayScheduleInfo")) {
            return SelectDayScheduleInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("DayScheduleInfo")) {
            return DayScheduleInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectedSceneInfo")) {
            return SelectedSceneInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SceneRoomMap")) {
            return SceneRoomMap.class;
        }
        //noinspection StringEquality
        else if (className.equals("SceneNodeMap")) {
            return SceneNodeMap.class;
        }
        //noinspection StringEquality
        else if (className.equals("SceneInfo")) {
            return SceneInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SceneEventInfo")) {
            return SceneEventInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SceneCmdClass")) {
            return SceneCmdClass.class;
        }
        //noinspection StringEquality
        else if (className.equals("SceneActionInfo")) {
            return SceneActionInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectedRoomInfo")) {
            return SelectedRoomInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("RoomNodeIdArray")) {
            return RoomNodeIdArray.class;
        }
        //noinspection StringEquality
        else if (className.equals("RoomInfo")) {
            return RoomInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectedHotkeyInfo")) {
            return SelectedHotkeyInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("HotkeyInfo")) {
            return HotkeyInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("HotkeyActionInfo")) {
            return HotkeyActionInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectedGroupInfo")) {
            return SelectedGroupInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("GroupInfo")) {
            return GroupInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectedDeviceInfo")) {
            return SelectedDeviceInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("PageSetting")) {
            return PageSetting.class;
        }
        //noinspection StringEquality
        else if (className.equals("MultiChannelLevel")) {
            return MultiChannelLevel.class;
        }
        //noinspection StringEquality
        else if (className.equals("MultiChannelBinary")) {
            return MultiChannelBinary.class;
        }
        //noinspection StringEquality
        else if (className.equals("DevicePushInfo")) {
            return DevicePushInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("DeviceInfo")) {
            return DeviceInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("CmdClassInfo")) {
            return CmdClassInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("ZwavePushInfo")) {
            return ZwavePushInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("TuyaSkillData")) {
            return TuyaSkillData.class;
        }
        //noinspection StringEquality
        else if (className.equals("TuyaCameraInfo")) {
            return TuyaCameraInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("TuyaAccountInfo")) {
            return TuyaAccountInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectSubCameraInfo")) {
            return SelectSubCameraInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectDropBoxInfo")) {
            return SelectDropBoxInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectCameraInfo")) {
            return SelectCameraInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("SelectCameraGroupInfo")) {
            return SelectCameraGroupInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("RoomGroupImagePath")) {
            return RoomGroupImagePath.class;
        }
        //noinspection StringEquality
        else if (className.equals("NvrCameraInfo")) {
            return NvrCameraInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("NvrAccountInfo")) {
            return NvrAccountInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("MultiChannelDataMap")) {
            return MultiChannelDataMap.class;
        }
        //noinspection StringEquality
        else if (className.equals("DropBoxInfo")) {
            return DropBoxInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("CameraWithTuyaInfo")) {
            return CameraWithTuyaInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("CameraIntegrationInfo")) {
            return CameraIntegrationInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("CameraInfo")) {
            return CameraInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("CameraGroupInfo")) {
            return CameraGroupInfo.class;
        }
        //noinspection StringEquality
        else if (className.equals("AppDataInfo")) {
            return AppDataInfo.class;
        }
        else {
            // Any name not listed above, including a package-qualified name or a different letter
            // case, ends here as a thrown exception rather than a null return.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Only these four model classes are reported as having a primary key; every other class in the
     * module yields false. A class gains an entry here when its model declares a key field.
     * Leaving one out makes Realm treat that class as keyless.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom rather than equals, so a generated proxy class, which newInstance
        // proves to be a subclass of its model, also answers true. For example, passing the
        // CameraInfo proxy class gives the same result as passing CameraInfo.class.
        return SceneRoomMap.class.isAssignableFrom(clazz) ||
                SceneNodeMap.class.isAssignableFrom(clazz) ||
                CameraInfo.class.isAssignableFrom(clazz) ||
                AppDataInfo.class.isAssignableFrom(clazz);
    }

    /**
     * Creates the generated proxy for clazz, bound to the given realm, row and column info. The
     * values are handed over through the object context rather than through the proxy constructor,
     * which takes no arguments. The context has to be filled before the proxy is constructed and
     * emptied afterwards.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(
            Class<E> clazz,
            Object baseRealm,
            Row row,
            ColumnInfo columnInfo,
            boolean acceptDefaultValue,
            List<String> excludeFields) {
        // One context object is fetched up front so that the same instance is both filled and
        // cleared below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filled before checkClass and before any proxy is built. The cast of baseRealm
            // happens inside the try, so a non-BaseRealm argument throws ClassCastException and
            // the context is still cleared. acceptDefaultValue and excludeFields travel with the
            // context, not as constructor arguments.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Validated after the context is set. A rejected class therefore still passes through
            // the finally block and leaves the context empty.
            checkClass(clazz);

            //noinspection StringEquality
            if (clazz.equals(UserAccountInfo.class)) {
                // Class.cast gives the typed return value E without an unchecked cast. It succeeds
                // only because each proxy is an instance of the model class it is paired with;
                // pairing a branch with the wrong proxy throws ClassCastException here.
                return clazz.cast(new com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectedUserAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(ThermostatScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SetPointInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectSetPointInfo.class)) {
            return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectDayScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(DayScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectedSceneInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SceneRoomMap.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SceneNodeMap.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SceneInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SceneEventInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SceneCmdClass.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SceneActionInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectedRoomInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(RoomNodeIdArray.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(RoomInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_room_RoomInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectedHotkeyInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(HotkeyInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(HotkeyActionInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectedGroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(GroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_group_GroupInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectedDeviceInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(PageSetting.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_PageSettingRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(MultiChannelLevel.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(MultiChannelBinary.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(DevicePushInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(DeviceInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(CmdClassInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(ZwavePushInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(TuyaSkillData.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(TuyaCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(TuyaAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectSubCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectDropBoxInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(SelectCameraGroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(RoomGroupImagePath.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(NvrCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(NvrAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(MultiChannelDataMap.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(DropBoxInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_DropBoxInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(CameraWithTuyaInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(CameraIntegrationInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(CameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_CameraInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(CameraGroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy());
            }
            //noinspection StringEquality
            else if (clazz.equals(AppDataInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_AppDataInfoRealmProxy());
            }
            else {
                // Reached for a class with no branch above, after checkClass has accepted it. The
                // context is still cleared by the finally block.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every path: normal return, checkClass failure, cast failure or missing
            // proxy. Without it, the realm, row and column info from this call would stay in the
            // context. A later creation could then be built from stale values.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared static set itself, so every call yields the same instance and callers are
     * handed that instance directly.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

}
