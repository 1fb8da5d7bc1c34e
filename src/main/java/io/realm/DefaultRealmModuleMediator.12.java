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
import java.util.Set;

/**
 * The model classes this module covers are exactly the ones named in the branches below. A class
 * used with a Realm opened on this module must appear in every chain, or the lookups throw.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Answers only for the classes registered in this module; it has no default answer. All 48
     * listed classes return false, so none of them may be used as an embedded object. Any class
     * not listed throws rather than returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Class.equals is exact identity. A subclass of a listed model, including a proxy
        // subclass, matches no branch, so callers must pass the model class itself. The order of
        // branches does not change any result. It only sets how many comparisons run: up to 48
        // before the final throw.
        if (clazz.equals(UserAccountInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return false;
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(SetPointInfo.class)) {
            return false;
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return false;
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return false;
        } else if (clazz.equals(SceneRoomMap.class)) {
            return false;
        } else if (clazz.equals(SceneNodeMap.class)) {
            return false;
        } else if (clazz.equals(SceneInfo.class)) {
            return false;
        } else if (clazz.equals(SceneEventInfo.class)) {
            return false;
        } else if (clazz.equals(SceneCmdClass.class)) {
            return false;
        } else if (clazz.equals(SceneActionInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return false;
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return false;
        } else if (clazz.equals(RoomInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return false;
        } else if (clazz.equals(HotkeyInfo.class)) {
            return false;
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return false;
        } else if (clazz.equals(GroupInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return false;
        } else if (clazz.equals(PageSetting.class)) {
            return false;
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return false;
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return false;
        } else if (clazz.equals(DevicePushInfo.class)) {
            return false;
        } else if (clazz.equals(DeviceInfo.class)) {
            return false;
        } else if (clazz.equals(CmdClassInfo.class)) {
            return false;
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return false;
        } else if (clazz.equals(TuyaSkillData.class)) {
            return false;
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return false;
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return false;
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return false;
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return false;
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return false;
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return false;
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return false;
        } else if (clazz.equals(NvrCameraInfo.class)) {
            return false;
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return false;
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return false;
        } else if (clazz.equals(DropBoxInfo.class)) {
            return false;
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            return false;
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return false;
        } else if (clazz.equals(CameraInfo.class)) {
            return false;
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return false;
        } else if (clazz.equals(AppDataInfo.class)) {
            return false;
        } else {
            // Adding a model class to the module means adding a branch here and in
            // updateEmbeddedObject. Otherwise both methods throw for it at runtime.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every branch here throws, because isEmbedded reports false for all of these classes.
     * Reaching this method with any class in the module is an error, never an update.
     * unmanagedObject, cache and flags are not read.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed instances are proxy subclasses of the model class, so the model class sits one
        // level up. Comparing getClass() itself would match no branch and always end in the
        // missing-proxy exception. An unmanaged instance passed here resolves to its own
        // superclass (for example RealmObject or Object), which also falls through to that
        // exception.
        Class clazz = managedObject.getClass().getSuperclass();

        // Keep this chain in step with the one in isEmbedded: the same classes, each listed once.
        // A class present there but absent here surfaces as a missing-proxy error instead of a
        // not-embedded error.
        if (clazz.equals(UserAccountInfo.class)) {
            // The name passed must be the fully qualified name of the class just matched. It is
            // only used to build the exception, so a mismatch misreports the class without
            // changing which branch runs.
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.useraccount.UserAccountInfo");
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo");
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo");
        } else if (clazz.equals(SetPointInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo");
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo");
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo");
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo");
        } else if (clazz.equals(DayScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo");
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SelectedSceneInfo");
        } else if (clazz.equals(SceneRoomMap.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneRoomMap");
        } else if (clazz.equals(SceneNodeMap.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneNodeMap");
        } else if (clazz.equals(SceneInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneInfo");
        } else if (clazz.equals(SceneEventInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneEventInfo");
        } else if (clazz.equals(SceneCmdClass.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneCmdClass");
        } else if (clazz.equals(SceneActionInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneActionInfo");
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.room.SelectedRoomInfo");
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.room.RoomNodeIdArray");
        } else if (clazz.equals(RoomInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.room.RoomInfo");
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo");
        } else if (clazz.equals(HotkeyInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.hotkey.HotkeyInfo");
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo");
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.group.SelectedGroupInfo");
        } else if (clazz.equals(GroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.group.GroupInfo");
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.SelectedDeviceInfo");
        } else if (clazz.equals(PageSetting.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.PageSetting");
        } else if (clazz.equals(MultiChannelLevel.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.MultiChannelLevel");
        } else if (clazz.equals(MultiChannelBinary.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.MultiChannelBinary");
        } else if (clazz.equals(DevicePushInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.DevicePushInfo");
        } else if (clazz.equals(DeviceInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.DeviceInfo");
        } else if (clazz.equals(CmdClassInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.CmdClassInfo");
        } else if (clazz.equals(ZwavePushInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.ZwavePushInfo");
        } else if (clazz.equals(TuyaSkillData.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.TuyaSkillData");
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.TuyaCameraInfo");
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.TuyaAccountInfo");
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectSubCameraInfo");
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectDropBoxInfo");
        } else if (clazz.equals(SelectCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectCameraInfo");
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectCameraGroupInfo");
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.RoomGroupImagePath");
        } else if (clazz.equals(NvrCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.NvrCameraInfo");
        } else if (clazz.equals(NvrAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.NvrAccountInfo");
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.MultiChannelDataMap");
        } else if (clazz.equals(DropBoxInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.DropBoxInfo");
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraWithTuyaInfo");
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraIntegrationInfo");
        } else if (clazz.equals(CameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraInfo");
        } else if (clazz.equals(CameraGroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraGroupInfo");
        } else if (clazz.equals(AppDataInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.AppDataInfo");
        } else {
            // Reached for classes outside this module and for objects that are not proxies. The
            // class reported is the superclass, not the runtime class of managedObject.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports that the Realm bytecode transformer has run over this module's model classes. This
     * method ignores its inputs and always returns true.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
