/*
 * Dispatches each Realm request about the module's 48 model classes to the proxy class that
 * handles that model. Every method matches the given Class, simple name or object against a fixed
 * list by exact equality, calls the matching proxy's static method, and throws the base mediator's
 * missing-proxy exception when nothing matches. For an object, the model class is resolved first:
 * a proxy instance reports its model as its superclass, while a plain model instance is its own
 * class. The only shared state is the read-only MODEL_CLASSES set, and bulk inserts route every
 * element through the proxy chosen for the first one.
 */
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Marked as a Realm module and built on RealmProxyMediator, which calls the overrides below. The
 * same 48 models appear in MODEL_CLASSES, in the schema map and in every dispatch chain. A model
 * that is added or removed must therefore change in each of them, including the name pair in
 * getSimpleClassNameImpl and getClazzImpl and the fully qualified string literal in
 * updateEmbeddedObject.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the model classes this mediator serves, returned as is by getModelClasses. It
     * is written once, during class initialization in the static block below, and is never
     * reassigned after that.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 48 matches the number of models. HashSet passes it to its
        // HashMap, which rounds the table up to 64 slots; with a 0.75 load factor the resize
        // threshold is 48, so all 48 adds fit without a resize.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(48);
        // The order of the adds does not matter because a HashSet keeps no order. Each model is
        // added exactly once, and a repeated add of the same class would leave the set unchanged
        // rather than fail.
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
        // From ZwavePushInfo on, the models sit directly in the models package rather than in a
        // subpackage. getSimpleClassNameImpl and getClazzImpl use only simple names, so every
        // model needs a simple name distinct from every other model, whatever package it lives in.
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
        // Wrapping makes the published set read-only, and add or remove on it throws
        // UnsupportedOperationException. The local modelClasses is not stored anywhere else, so
        // the contents stay exactly as built above.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call that pairs each model class with the expected object schema
     * its proxy reports. The caller owns the returned map, and the same 48 classes appear here as
     * in MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // As with the set above, a capacity of 48 gives a 64-slot table with a threshold of 48, so
        // all 48 puts below complete without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(48);
        // Each key is the model class, never a proxy class, which matches the keys that
        // createColumnInfo and the other dispatch methods compare against.
        infoMap.put(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class, io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class, io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class, io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class, io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.getExpectedObjectSchemaInfo());
        // SceneRoomMap and, on the next line, SceneNodeMap are two of the four models that
        // hasPrimaryKeyImpl reports as keyed. Their entries are built the same way as those of the
        // unkeyed models, from whatever their proxies return.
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
        // The map is returned directly without wrapping, so unlike getModelClasses this result is
        // mutable. A change affects only the caller's copy, because the next call builds a new
        // map.
        return infoMap;
    }


    /**
     * Finds the model's proxy by exact Class equality and lets that proxy build the column info
     * for the model from schemaInfo. copyOrUpdate later reads column info back through
     * realm.getSchema().getColumnInfo and casts it to the proxy's own ColumnInfo subtype, for
     * example UserAccountInfoColumnInfo for UserAccountInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base mediator's check runs before any comparison, so whatever it rejects never
        // reaches the chain below.
        checkClass(clazz);

        // The match is decided by equals, not isAssignableFrom. A proxy class, or any other
        // subclass of UserAccountInfo, is a different Class object, so it falls through every
        // branch to the exception at the end.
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
        // The scene models start here. This chain follows the same order as MODEL_CLASSES, but any
        // order would give the same result, because the 48 classes are distinct and at most one
        // equality test can succeed.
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
        // ZwavePushInfo is the first model without a subpackage. Its proxy is named from the
        // models package alone, and the branch otherwise works like those above.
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
        // Reached only when clazz equals none of the 48 models. The base mediator builds the
        // exception and this method throws it, so createColumnInfo never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps each model class to its bare simple name, and getClazzImpl holds the reverse mapping
     * for the very same strings, so the two methods must be edited together. Example:
     * SceneCmdClass.class yields "SceneCmdClass", and getClazzImpl("SceneCmdClass") yields
     * SceneCmdClass.class again.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The base check runs first, as in createColumnInfo, before any equality test.
        checkClass(clazz);

        if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            // Only the simple name is returned, without the useraccount package. This literal is
            // the string that getClazzImpl compares against in its first branch.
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
            // ZwavePushInfo lives directly in the models package, yet its returned name carries no
            // package either. It is therefore indistinguishable in form from the names of the
            // subpackage models above.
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
        // Any other class ends here. This includes proxy classes, since a proxy class never equals
        // the model class it extends.
        throw getMissingProxyClassException(clazz);
    }


    /**
     * Inverse of getSimpleClassNameImpl: it turns a bare simple name back into the model class.
     * Matching uses String.equals, so it is exact and case-sensitive; "roominfo" or a fully
     * qualified name does not match and ends at the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The base name check runs before any equals call, so input it rejects never reaches the
        // chain.
        checkClassName(className);

        //noinspection StringEquality
        if (className.equals("UserAccountInfo")) {
            // Returns the imported model class, which is the same object getSimpleClassNameImpl
            // maps to "UserAccountInfo", so the two methods round-trip.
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
            // AppDataInfo is the last name tested. A string reaches this test only after failing
            // all 47 comparisons before it.
            return AppDataInfo.class;
        }
        else {
            // Reached for every string not in the list, such as "SceneCmd" or a name with a
            // package prefix. The base mediator builds the exception from the name that did not
            // match.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports which models have a primary key. Only SceneRoomMap, SceneNodeMap, CameraInfo and
     * AppDataInfo answer true, and every other class answers false.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom accepts the model class and any of its subclasses, so a proxy class
        // whose superclass is CameraInfo also answers true. No base check runs here, so a class
        // outside the module simply answers false instead of throwing.
        return SceneRoomMap.class.isAssignableFrom(clazz) ||
                SceneNodeMap.class.isAssignableFrom(clazz) ||
                CameraInfo.class.isAssignableFrom(clazz) ||
                AppDataInfo.class.isAssignableFrom(clazz);
    }

    /**
     * Creates an empty proxy for the requested model while the shared object context holds the
     * realm, the row, the column info, the default-value flag and the excluded field names. The
     * context is filled before construction and cleared afterwards, so these values are present
     * there only for the length of this call.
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
        // The context is fetched outside the try so that the finally block can always clear the
        // same object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. A value of another type
            // throws ClassCastException before any proxy is made, and the finally block still
            // clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled. If it throws, the finally block still
            // clears what the line above set.
            checkClass(clazz);

            //noinspection StringEquality
            if (clazz.equals(UserAccountInfo.class)) {
                // Each proxy constructor takes no arguments, so the realm, row and column info are
                // not passed to it as parameters. clazz.cast returns the proxy typed as E, and it
                // succeeds because each proxy extends its model, as the superclass lookups in
                // copyOrUpdate rely on.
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
                // SceneRoomMap is one of the keyed models, but its proxy is created exactly like
                // the others. No key value is read or passed at this point.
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
                // An unmatched class throws from inside the try, so the context is cleared before
                // the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether a normal return or an exception, so the context never
            // keeps this call's row or excluded fields for later work.
            objectContext.clear();
        }
    }

    /**
     * Returns the same read-only set on every call, so all callers share one instance and none of
     * them can change it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /*
     * Mediator that routes model objects to their generated proxy classes.
     */

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
            ? (Class<E>) obj.getClass().getSuperclass()
            : (Class<E>) obj.getClass();

        // Compares the resolved model class with equals. A managed UserAccountInfo proxy and a new
        // unmanaged UserAccountInfo both resolve to UserAccountInfo.class and reach this branch.
        // The column info is looked up from the realm's schema on each call and cast to this
        // proxy's own ColumnInfo subtype. The proxy then receives it together with the object, the
        // update flag, the cache and the import flags.
        if (clazz.equals(UserAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.UserAccountInfoColumnInfo) realm.getSchema().getColumnInfo(UserAccountInfo.class), (UserAccountInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            // If the schema ever returned column info of another type for SelectedUserAccountInfo,
            // the cast on this line would throw ClassCastException before the proxy is called.
            return clazz.cast(com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.SelectedUserAccountInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedUserAccountInfo.class), (SelectedUserAccountInfo) obj, update, cache, flags));
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.ThermostatScheduleInfoColumnInfo) realm.getSchema().getColumnInfo(ThermostatScheduleInfo.class), (ThermostatScheduleInfo) obj, update, cache, flags));
        } else if (clazz.equals(SetPointInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.SetPointInfoColumnInfo) realm.getSchema().getColumnInfo(SetPointInfo.class), (SetPointInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.SelectThermostatScheduleInfoColumnInfo) realm.getSchema().getColumnInfo(SelectThermostatScheduleInfo.class), (SelectThermostatScheduleInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.SelectSetPointInfoColumnInfo) realm.getSchema().getColumnInfo(SelectSetPointInfo.class), (SelectSetPointInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.SelectDayScheduleInfoColumnInfo) realm.getSchema().getColumnInfo(SelectDayScheduleInfo.class), (SelectDayScheduleInfo) obj, update, cache, flags));
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.DayScheduleInfoColumnInfo) realm.getSchema().getColumnInfo(DayScheduleInfo.class), (DayScheduleInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.SelectedSceneInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedSceneInfo.class), (SelectedSceneInfo) obj, update, cache, flags));
        } else if (clazz.equals(SceneRoomMap.class)) {
            // SceneRoomMap is one of the four models that hasPrimaryKeyImpl reports as keyed. The
            // update flag passes through unchanged, and acting on it is left to the proxy.
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.SceneRoomMapColumnInfo) realm.getSchema().getColumnInfo(SceneRoomMap.class), (SceneRoomMap) obj, update, cache, flags));
        } else if (clazz.equals(SceneNodeMap.class)) {
            // SceneNodeMap is also keyed according to hasPrimaryKeyImpl. Its routing is the same
            // schema lookup, cast and delegation as for every other model.
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.SceneNodeMapColumnInfo) realm.getSchema().getColumnInfo(SceneNodeMap.class), (SceneNodeMap) obj, update, cache, flags));
        } else if (clazz.equals(SceneInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.SceneInfoColumnInfo) realm.getSchema().getColumnInfo(SceneInfo.class), (SceneInfo) obj, update, cache, flags));
        } else if (clazz.equals(SceneEventInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.SceneEventInfoColumnInfo) realm.getSchema().getColumnInfo(SceneEventInfo.class), (SceneEventInfo) obj, update, cache, flags));
        } else if (clazz.equals(SceneCmdClass.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.SceneCmdClassColumnInfo) realm.getSchema().getColumnInfo(SceneCmdClass.class), (SceneCmdClass) obj, update, cache, flags));
        } else if (clazz.equals(SceneActionInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.SceneActionInfoColumnInfo) realm.getSchema().getColumnInfo(SceneActionInfo.class), (SceneActionInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.SelectedRoomInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedRoomInfo.class), (SelectedRoomInfo) obj, update, cache, flags));
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.RoomNodeIdArrayColumnInfo) realm.getSchema().getColumnInfo(RoomNodeIdArray.class), (RoomNodeIdArray) obj, update, cache, flags));
        } else if (clazz.equals(RoomInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.RoomInfoColumnInfo) realm.getSchema().getColumnInfo(RoomInfo.class), (RoomInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.SelectedHotkeyInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedHotkeyInfo.class), (SelectedHotkeyInfo) obj, update, cache, flags));
        } else if (clazz.equals(HotkeyInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.HotkeyInfoColumnInfo) realm.getSchema().getColumnInfo(HotkeyInfo.class), (HotkeyInfo) obj, update, cache, flags));
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.HotkeyActionInfoColumnInfo) realm.getSchema().getColumnInfo(HotkeyActionInfo.class), (HotkeyActionInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.SelectedGroupInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedGroupInfo.class), (SelectedGroupInfo) obj, update, cache, flags));
        } else if (clazz.equals(GroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.GroupInfoColumnInfo) realm.getSchema().getColumnInfo(GroupInfo.class), (GroupInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.SelectedDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedDeviceInfo.class), (SelectedDeviceInfo) obj, update, cache, flags));
        } else if (clazz.equals(PageSetting.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_PageSettingRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_PageSettingRealmProxy.PageSettingColumnInfo) realm.getSchema().getColumnInfo(PageSetting.class), (PageSetting) obj, update, cache, flags));
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.MultiChannelLevelColumnInfo) realm.getSchema().getColumnInfo(MultiChannelLevel.class), (MultiChannelLevel) obj, update, cache, flags));
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.MultiChannelBinaryColumnInfo) realm.getSchema().getColumnInfo(MultiChannelBinary.class), (MultiChannelBinary) obj, update, cache, flags));
        } else if (clazz.equals(DevicePushInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.DevicePushInfoColumnInfo) realm.getSchema().getColumnInfo(DevicePushInfo.class), (DevicePushInfo) obj, update, cache, flags));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class), (DeviceInfo) obj, update, cache, flags));
        } else if (clazz.equals(CmdClassInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.CmdClassInfoColumnInfo) realm.getSchema().getColumnInfo(CmdClassInfo.class), (CmdClassInfo) obj, update, cache, flags));
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.ZwavePushInfoColumnInfo) realm.getSchema().getColumnInfo(ZwavePushInfo.class), (ZwavePushInfo) obj, update, cache, flags));
        } else if (clazz.equals(TuyaSkillData.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.TuyaSkillDataColumnInfo) realm.getSchema().getColumnInfo(TuyaSkillData.class), (TuyaSkillData) obj, update, cache, flags));
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.TuyaCameraInfoColumnInfo) realm.getSchema().getColumnInfo(TuyaCameraInfo.class), (TuyaCameraInfo) obj, update, cache, flags));
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.TuyaAccountInfoColumnInfo) realm.getSchema().getColumnInfo(TuyaAccountInfo.class), (TuyaAccountInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.SelectSubCameraInfoColumnInfo) realm.getSchema().getColumnInfo(SelectSubCameraInfo.class), (SelectSubCameraInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.SelectDropBoxInfoColumnInfo) realm.getSchema().getColumnInfo(SelectDropBoxInfo.class), (SelectDropBoxInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.SelectCameraInfoColumnInfo) realm.getSchema().getColumnInfo(SelectCameraInfo.class), (SelectCameraInfo) obj, update, cache, flags));
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.SelectCameraGroupInfoColumnInfo) realm.getSchema().getColumnInfo(SelectCameraGroupInfo.class), (SelectCameraGroupInfo) obj, update, cache, flags));
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.RoomGroupImagePathColumnInfo) realm.getSchema().getColumnInfo(RoomGroupImagePath.class), (RoomGroupImagePath) obj, update, cache, flags));
        } else if (clazz.equals(NvrCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.NvrCameraInfoColumnInfo) realm.getSchema().getColumnInfo(NvrCameraInfo.class), (NvrCameraInfo) obj, update, cache, flags));
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.NvrAccountInfoColumnInfo) realm.getSchema().getColumnInfo(NvrAccountInfo.class), (NvrAccountInfo) obj, update, cache, flags));
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.MultiChannelDataMapColumnInfo) realm.getSchema().getColumnInfo(MultiChannelDataMap.class), (MultiChannelDataMap) obj, update, cache, flags));
        } else if (clazz.equals(DropBoxInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.DropBoxInfoColumnInfo) realm.getSchema().getColumnInfo(DropBoxInfo.class), (DropBoxInfo) obj, update, cache, flags));
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.CameraWithTuyaInfoColumnInfo) realm.getSchema().getColumnInfo(CameraWithTuyaInfo.class), (CameraWithTuyaInfo) obj, update, cache, flags));
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.CameraIntegrationInfoColumnInfo) realm.getSchema().getColumnInfo(CameraIntegrationInfo.class), (CameraIntegrationInfo) obj, update, cache, flags));
        } else if (clazz.equals(CameraInfo.class)) {
            // CameraInfo is the third keyed model. As with the others, this method only chooses
            // the proxy and passes the arguments through.
            return clazz.cast(com_cydenex_viewmodel_models_CameraInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_CameraInfoRealmProxy.CameraInfoColumnInfo) realm.getSchema().getColumnInfo(CameraInfo.class), (CameraInfo) obj, update, cache, flags));
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.CameraGroupInfoColumnInfo) realm.getSchema().getColumnInfo(CameraGroupInfo.class), (CameraGroupInfo) obj, update, cache, flags));
        } else if (clazz.equals(AppDataInfo.class)) {
            // AppDataInfo, the fourth keyed model, is the last class tested. Any object reaching
            // the else below matched none of the 48.
            return clazz.cast(com_cydenex_viewmodel_models_AppDataInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_AppDataInfoRealmProxy.AppDataInfoColumnInfo) realm.getSchema().getColumnInfo(AppDataInfo.class), (AppDataInfo) obj, update, cache, flags));
        } else {
            // No checkClass runs in this method. A class outside the 48, whether the object is a
            // proxy or a plain instance, therefore ends here.
            throw getMissingProxyClassException(clazz);
        }
    }


    /**
     * Inserts one object through its model's proxy and returns the long that the proxy's insert
     * produces. The branch order here runs opposite to MODEL_CLASSES, which changes nothing,
     * because exactly one equality test can succeed for a given class.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects are proxies; the model class is their superclass
        Class clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();

        // Because clazz is a raw Class, each branch casts the object to the model type itself. The
        // cast cannot fail inside a matched branch, because the object's class, or its superclass
        // for a proxy, is exactly that model.
        if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            return com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.AppDataInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraGroupInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            return com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraIntegrationInfo) object, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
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
            // RoomInfo is routed the same way as every model here. The cache map is handed to the
            // proxy without being read or changed by this method.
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
            // An unmatched class is rejected before any proxy sees the object, so the cache is
            // left untouched on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /*
     * Mediator that routes Realm model objects to their generated proxy classes.
     * The bulk insert picks the proxy for the first model's type and inserts the
     * first object, then forwards the remaining objects from the iterator to the same proxy.
     */

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is shared between the first-element dispatch and the bulk call below, so
        // the element consumed here is not seen again by the proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache, sized to the collection, serves both the first element's insert and the
        // iterator insert of the rest. Anything the proxy records while inserting the first object
        // is therefore present when the rest are written.
        HashMap<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips everything: no proxy is called, no exception is thrown and the
        // cache stays empty.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel firstObj = iterator.next();
            // This cast is correct because firstObj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((firstObj instanceof RealmObjectProxy) ? firstObj.getClass().getSuperclass() : firstObj.getClass());

            // Only the first element's class is examined. The chain matches it by equality,
            // exactly as in the single-object insert, so a proxy and an unmanaged instance of the
            // same model take the same branch.
            if (clazz.equals(UserAccountInfo.class)) {
                // The long that the single insert returns is discarded, because this method
                // returns nothing.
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
                // If the first element's class is not listed, this throws before anything is
                // inserted, so neither the first element nor the rest reach a proxy.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here, because the iterator is exhausted after the
            // first insert and the second dispatch is skipped. Example: a list holding one
            // RoomInfo inserts it above and returns.
            if (iterator.hasNext()) {
                if (clazz.equals(UserAccountInfo.class)) {
                    // The iterator arrives already past the first element, so the proxy sees only
                    // the remainder; for a list of three UserAccountInfo objects it receives the
                    // last two. Every remaining element goes to this proxy, which was chosen by
                    // the first element alone, so each collection is expected to hold a single
                    // model class.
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
                    // For SceneRoomMap, one of the keyed models, the remainder is still inserted
                    // with insert rather than insertOrUpdate. Choosing between the two calls is
                    // the caller's choice of method.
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

    /*
     * Mediator that routes Realm model objects to their generated proxy classes.
     * insertOrUpdate finds the proxy for a model's concrete type and delegates
     * the insert or update to it.
     */

    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Like insert, this resolves the model class from the object itself and skips checkClass.
        // The branches are in their own order, which is harmless because the classes are distinct
        // and each test is exact equality.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();

        // The returned long is whatever the proxy's insertOrUpdate returns. This method passes the
        // cache through without touching it.
        if (clazz.equals(UserAccountInfo.class)) {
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
            // SceneNodeMap is keyed according to hasPrimaryKeyImpl. It is delegated like the
            // unkeyed models, and any key handling is left to its proxy.
            return com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, (SceneNodeMap) object, cache);
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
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
            // AppDataInfo, another keyed model, sits in the middle of this chain. Its position has
            // no effect on which branch an AppDataInfo object reaches.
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
            // SceneRoomMap is the last class tested here, unlike in the bulk form below, where it
            // comes tenth.
            return com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, (SceneRoomMap) object, cache);
        } else {
            // Reached after all 48 equality tests fail. It throws for the unlisted class without
            // touching the cache.
            throw getMissingProxyClassException(clazz);
        }
    }


    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Uses the same two-step routing as the bulk insert: the first element is dispatched
        // alone, then the partly consumed iterator is passed to the same proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Class<? extends RealmModel> clazz = null;
        // The diamond form gives the same HashMap<RealmModel, Long> as in the bulk insert. It is
        // sized to the collection and shared by both steps.
        HashMap<RealmModel, Long> cache = new HashMap<>(objects.size());
        // For an empty collection nothing is dispatched, clazz stays null and the method returns
        // normally.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel firstElement = iterator.next();
            // This cast is correct because the element is either
            // a generated RealmProxy or the original model type
            @SuppressWarnings("unchecked") Class<? extends RealmModel> firstClass = (Class<? extends RealmModel>) ((firstElement instanceof RealmObjectProxy) ? firstElement.getClass().getSuperclass() : firstElement.getClass());
            // From here on clazz holds the first element's model class, and both chains below test
            // that one value.
            clazz = firstClass;
            // For the first element we know the Class so we can choose the right insertOrUpdate method
            // All the remaining items must be of the same Class.
            if (clazz.equals(UserAccountInfo.class)) {
                // The first element goes through the single-object proxy call with the shared
                // cache. Its return value is discarded because this method returns nothing.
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
                // SceneRoomMap is a keyed model. Here it takes the insertOrUpdate path for its
                // first element, as every model does in this method.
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
                com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, (AppDataInfo) firstElement, cache);
            } else {
                // Thrown before any element is written, when the first element's class is unknown.
                throw getMissingProxyClassException(clazz);
            }
            // The remaining items are handed to the proxy of the first element's class.
            if (iterator.hasNext()) {
                if (clazz.equals(UserAccountInfo.class)) {
                    // The remaining elements follow through the iterator. For a collection of five
                    // UserAccountInfo objects, this call receives four.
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
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /*
     * Routes Realm model classes to their generated proxy classes.
     */

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs the base check on clazz, then creates or updates an object of that model from the
        // JSON object through its proxy. Unlike copyOrUpdate, the model comes from the clazz
        // argument rather than from an object's runtime class.
        checkClass(clazz);

        if (clazz.equals(UserAccountInfo.class)) {
            // update, realm and json pass through unchanged. A JSONException raised by the proxy
            // leaves this method as declared, and clazz.cast types the proxy's result as E.
            return clazz.cast(com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            // A proxy's name is the model's full package and class name joined by underscores,
            // with RealmProxy appended. For example, thermostatschedule.SetPointInfo maps to
            // com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy. A branch
            // whose proxy name does not follow the model's package will not compile.
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SetPointInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneRoomMap.class)) {
            // SceneRoomMap is keyed according to hasPrimaryKeyImpl. This method passes the same
            // arguments for it as for an unkeyed model.
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneNodeMap.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneEventInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneCmdClass.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneActionInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HotkeyInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PageSetting.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_PageSettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DevicePushInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CmdClassInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TuyaSkillData.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NvrCameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DropBoxInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CameraInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AppDataInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // If checkClass lets clazz through and no branch matches, the missing-proxy exception
            // is thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /*
     * The mediator that routes JSON stream creation for each Realm model to its
     * matching proxy.
     */

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Reads one object of the requested model from the JsonReader through its proxy. This path
        // has no update flag, unlike createOrUpdateUsingJsonObject, and an IOException from the
        // reader or the proxy propagates as declared.
        checkClass(clazz);

        if (clazz.equals(UserAccountInfo.class)) {
            // The reader is passed on at whatever position the caller left it, and the proxy reads
            // from there.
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
            // SceneRoomMap is keyed, yet this path offers no update flag. The stream call is the
            // same for keyed and unkeyed models.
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
            return clazz.cast(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CmdClassInfo.class)) {
            return clazz.cast(com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ZwavePushInfo.class)) {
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
            // Reached when no branch matches the requested class. Nothing has been read from the
            // reader by this method at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /*
     * Maps Realm model classes to their generated proxy classes. A detached copy of a model is made by
     * dispatching on the model's superclass to the matching proxy.
     */

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model is a generated proxy, so its model class is the proxy's superclass
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();
        // The model class is always taken as the superclass, without the RealmObjectProxy test
        // used in copyOrUpdate and insert, so the method expects a managed proxy. For a plain
        // model instance its parent class is tested instead, and unless that parent is one of the
        // 48 models, it ends at the exception.
        if (clazz.equals(UserAccountInfo.class)) {
            // Every copy starts at depth 0, with maxDepth and the cache map passed to the proxy
            // unchanged. The (E) cast on the result adds nothing beyond what clazz.cast already
            // checks.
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
            // SceneRoomMap copies start at depth 0 like every other model. Having a key does not
            // change the arguments passed here.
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
            return (E) clazz.cast(com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createDetachedCopy((AppDataInfo) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass matches none of the 48 models, for example when a plain
            // instance is passed whose parent is not a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }


    /**
     * Answers false for every one of the 48 models, so none of them is treated as embedded. There
     * is no checkClass, and any other class throws the missing-proxy exception instead of
     * returning.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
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
            // AppDataInfo, like every listed model, answers false. The chain exists only to tell
            // listed classes, which return false, from unlisted ones, which throw.
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Never returns normally. Every listed model throws the not-embedded exception, which agrees
     * with isEmbedded answering false for all of them, and any other class throws the
     * missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The model class is taken from managedObject's superclass, so managedObject is expected
        // to be a proxy instance.
        Class clazz = managedObject.getClass().getSuperclass();

        if (clazz.equals(UserAccountInfo.class)) {
            // The model's fully qualified name is written as a string literal rather than read
            // from the class. Moving or renaming UserAccountInfo therefore requires changing this
            // string as well as the class reference.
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
            // As for every branch above, the literal must match AppDataInfo's real package and
            // name for the exception message to name the right class.
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.AppDataInfo");
        } else {
            // Reached only for a superclass that is none of the 48 models. It throws a different
            // exception from the not-embedded one above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true to the base mediator on every call, and nothing in this class
     * changes that value.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
