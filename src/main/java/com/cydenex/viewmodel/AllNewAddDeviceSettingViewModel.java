/*
 * Keeps the Realm copy of the selected camera's Z-Wave device list in step with two sources: raw
 * GSSc message bodies passed to initDevice, and parsed ZwaveAllInfoData lists passed to
 * initDeviceInfosForRealm. Both paths update or add DeviceInfo records matched by node_id, then
 * delete stored records whose node ids were not seen. The existDeviceId list is shared state
 * across initDevice calls: a call with fromGsm true resets it, and a call with fromGsm false
 * prunes against every id gathered since that reset. Every read and write goes through the first
 * SelectCameraInfo record, with helpers that convert its data and look up devices by name.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.MultiChannelDataMap;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Map;

public class AllNewAddDeviceSettingViewModel extends ViewModel {

    private Realm mRealm;
    /**
     * Node ids parsed by saveDeviceInfoToRealm since the last reset; checkNotExistDevice keeps
     * only devices whose ids appear here. An id added twice does not change the membership test.
     */
    private ArrayList<Integer> existDeviceId;

    public AllNewAddDeviceSettingViewModel() {
        existDeviceId = new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Requires exactly one SelectCameraInfo record: two or more, or none, throws a
     * RuntimeException before any conversion takes place.
     */
    public CameraData getCurrentCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> selectCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraInfo.size() > 1) {
            throw new RuntimeException("AllNewAddDeviceSettingViewModel SelectedCameraInfo size > 1");
        } else if (selectCameraInfo.isEmpty()) {
            throw new RuntimeException("AllNewAddDeviceSettingViewModel SelectedCameraInfo size = 0");
        }

        CameraInfo currentCameraInfo = selectCameraInfo.first().getCameraInfo();
        return CameraInfoConverter.convertToCameraData(currentCameraInfo);
    }

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        // Uses the first SelectCameraInfo record without the count check above; the query returns
        // every DeviceInfo of that camera, which the converter turns into a list.
        RealmResults<DeviceInfo> currentDeviceInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where().findAll();
        return DeviceInfoConverter.deviceInfoConverter(currentDeviceInfo);
    }

    /**
     * Parses one GSSc message inside a single write transaction. With fromGsm true the collected
     * ids are cleared first and nothing is pruned; with fromGsm false every stored device not
     * collected since the last reset is deleted afterwards. Example: ids 3 and 5 collected over
     * two calls, stored devices 3, 5 and 7, so device 7 is removed.
     */
    public void initDevice(byte[] messageBody, boolean fromGsm) {
        if (fromGsm) {
            existDeviceId.clear();
        }
        mRealm.executeTransaction(realm -> {
            GSScMessage message = new GSScMessage(messageBody);
            for (TLV tlv : message.getTlvs()) {
                // Tag 0xF9 wraps a version-two TLV array; the inner tags 0xCF and 0xF0 are saved
                // the same way, and any other inner tag is ignored.
                if (tlv.getType() == 0xF9) {
                    // Nested TLVs carrying device info records
                    CameraInfo camera = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                    if (camera != null && camera.isValid()) {
                        TLVArray tlvs = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                        for (TLV tlvShrink : tlvs) {
                            if (tlvShrink.getType() == 0xCF) {
                                saveDeviceInfoToRealm(camera, tlvShrink.getBuffer(), realm);
                            } else if (tlvShrink.getType() == 0xF0) {
                                saveDeviceInfoToRealm(camera, tlvShrink.getBuffer(), realm);
                            }
                        }
                    }
                } else if (tlv.getType() == 0xDD) {
                    // Public IP of the phone
                    if(tlv.getLength() >= 4) {
                        PhoneIPInfo.getInstance().setPublicIp(tlv.getBuffer());
                    }
                }
            }
        });
        // Runs after the first transaction has committed, because checkNotExistDevice opens a
        // transaction of its own.
        if (!fromGsm) {
            checkNotExistDevice();
        }
    }

    /**
     * Parses one device record and merges it into the camera's list by node_id. A known device
     * gets its differing scalar fields overwritten and its command classes replaced; an unknown
     * one is appended as parsed. It must run inside a write transaction, and the node id is
     * recorded in existDeviceId in both cases.
     */
    private void saveDeviceInfoToRealm(CameraInfo camera, byte[] buffer, Realm realm) {
        if (camera != null) {
            DeviceInfo sourceDeviceInfo = new DeviceInfo();
            sourceDeviceInfo.parseData(buffer);
            existDeviceId.add(sourceDeviceInfo.getNode_id());
            DeviceInfo existDeviceInfo = camera.realmGet$deviceInfoList().where().equalTo("node_id", sourceDeviceInfo.getNode_id()).findFirst();
            if (existDeviceInfo != null) {
                // A stored null name is always replaced, even when the parsed name differs only by
                // being present.
                if (existDeviceInfo.getNode_name() == null || !existDeviceInfo.getNode_name().equals(sourceDeviceInfo.getNode_name())) {
                    existDeviceInfo.setNode_name(sourceDeviceInfo.getNode_name());
                }

                // Each field is written only when its value differs, so unchanged fields are left
                // as they are.
                if (existDeviceInfo.getInactive_hours() != sourceDeviceInfo.getInactive_hours())
                    existDeviceInfo.setInactive_hours(sourceDeviceInfo.getInactive_hours());
                if (existDeviceInfo.getBasic() != sourceDeviceInfo.getBasic())
                    existDeviceInfo.setBasic(sourceDeviceInfo.getBasic());
                if (existDeviceInfo.getCapability() != sourceDeviceInfo.getCapability())
                    existDeviceInfo.setCapability(sourceDeviceInfo.getCapability());
                if (existDeviceInfo.getGeneric() != sourceDeviceInfo.getGeneric())
                    existDeviceInfo.setGeneric(sourceDeviceInfo.getGeneric());
                if (existDeviceInfo.getSpecific() != sourceDeviceInfo.getSpecific())
                    existDeviceInfo.setSpecific(sourceDeviceInfo.getSpecific());
                if (existDeviceInfo.getNum_cmds() != sourceDeviceInfo.getNum_cmds())
                    existDeviceInfo.setNum_cmds(sourceDeviceInfo.getNum_cmds());
                if (existDeviceInfo.getNumber_of_end_point() != sourceDeviceInfo.getNumber_of_end_point())
                    existDeviceInfo.setNumber_of_end_point(sourceDeviceInfo.getNumber_of_end_point());
                if (existDeviceInfo.getSupport_switch_type() != sourceDeviceInfo.getSupport_switch_type())
                    existDeviceInfo.setSupport_switch_type(sourceDeviceInfo.getSupport_switch_type());
                if (existDeviceInfo.getSupport_sensor_type() != sourceDeviceInfo.getSupport_sensor_type())
                    existDeviceInfo.setSupport_sensor_type(sourceDeviceInfo.getSupport_sensor_type());
                if (existDeviceInfo.getSupport_notification_type() != sourceDeviceInfo.getSupport_notification_type())
                    existDeviceInfo.setSupport_notification_type(sourceDeviceInfo.getSupport_notification_type());
                if (existDeviceInfo.getSupport_routing_sensor_binary() != sourceDeviceInfo.getSupport_routing_sensor_binary())
                    existDeviceInfo.setSupport_routing_sensor_binary(sourceDeviceInfo.getSupport_routing_sensor_binary());
                if (existDeviceInfo.getSupport_other_type() != sourceDeviceInfo.getSupport_other_type())
                    existDeviceInfo.setSupport_other_type(sourceDeviceInfo.getSupport_other_type());

                // An absent list gets a fresh empty one; otherwise the old CmdClassInfo objects
                // are deleted from Realm, not just unlinked, before the parsed ones are added.
                if (existDeviceInfo.realmGet$cmdClassList() == null) {
                    RealmList<CmdClassInfo> newClassInfo = new RealmList<>();
                    existDeviceInfo.realmSet$cmdClassList(newClassInfo);
                } else {
                    existDeviceInfo.realmGet$cmdClassList().deleteAllFromRealm();
                    existDeviceInfo.realmGet$cmdClassList().clear();
                }
                existDeviceInfo.realmGet$cmdClassList().addAll(sourceDeviceInfo.realmGet$cmdClassList());
            } else {
                // Adding an unmanaged object to a managed RealmList copies it, with its child
                // objects, into Realm.
                camera.realmGet$deviceInfoList().add(sourceDeviceInfo);
            }
        }
    }

    /**
     * Deletes from the selected camera's device list every DeviceInfo whose node_id is absent from
     * existDeviceId. When nothing was collected it only clears the list, which unlinks the records
     * without deleting them. It opens and closes its own Realm instance. A NullPointerException
     * inside is printed and the transaction still commits.
     */
    private void checkNotExistDevice() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realms -> {
            try {
                Log.i("DevTest", "checkNotExistDevice: size = " + existDeviceId.size());
                if (existDeviceId.size() > 0) {
                    // Copied to a plain list so that deleting nodes does not change the collection
                    // being iterated.
                    ArrayList<DeviceInfo> realmArrayList = new ArrayList<>(realms.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList());

                    for (DeviceInfo node : realmArrayList) {
                        boolean isExist = false;
                        for (Integer index : existDeviceId) {
                            if (index == node.getNode_id()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            node.deleteFromRealm();
                        }
                    }
                } else {
                    realms.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().clear();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });
        realm.close();
    }

    /**
     * Rebuilds device data from a full list in one transaction. Every SceneNodeMap is deleted and
     * recreated, and each entry is upserted by node_id. Stored devices missing from the list are
     * deleted, together with their zwavePushInfoList entries whose pushType is 0 and whose pushId
     * equals that node id. An empty list clears the device list instead and leaves push entries in
     * place.
     */
    public void initDeviceInfosForRealm(ArrayList<ZwaveAllInfoData> dataList) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ArrayList<Integer> nodeIdList = new ArrayList<>();
                // Cleared first because initSceneNodeMap creates each map with node_id as primary
                // key, and creating one that already exists throws; dataList therefore must not
                // repeat a node_id.
                realm.delete(SceneNodeMap.class);
                for (ZwaveAllInfoData dataInfo : dataList) {
                    addDeviceInfo(realm, dataInfo);
                    initSceneNodeMap(realm, dataInfo);
                    nodeIdList.add(dataInfo.node_id);
                }

                if (nodeIdList.size() == 0) {
                    realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().clear();
                } else {
                    ArrayList<DeviceInfo> realmArrayList = new ArrayList<>(realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList());
                    for (DeviceInfo deviceInfoNode : realmArrayList) {
                        boolean isExist = false;
                        for (Integer index : nodeIdList) {
                            if (deviceInfoNode.getNode_id() == index) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            // Push entries are matched by node id only when pushType is 0; entries
                            // of other types are kept.
                            realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$zwavePushInfoList().where()
                                    .equalTo("pushType", 0)
                                    .equalTo("pushId", deviceInfoNode.getNode_id())
                                    .findAll().deleteAllFromRealm();
                            deviceInfoNode.deleteFromRealm();
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the camera's DeviceInfo with the entry's node_id, or creates and links a new one. It
     * then overwrites every scalar field and rebuilds the four child lists from the entry. For a
     * reused record, clearing those lists unlinks the old child objects without deleting them from
     * Realm.
     */
    private void addDeviceInfo(Realm realm, ZwaveAllInfoData dataInfo) {
        DeviceInfo deviceInfo = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where()
                .equalTo("node_id", dataInfo.node_id)
                .findFirst();
        if (deviceInfo == null) {
            deviceInfo = realm.createObject(DeviceInfo.class);
            realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().add(deviceInfo);
        }else{
            deviceInfo.realmGet$multiChannelDataMaps().clear();
            deviceInfo.realmGet$multi_status().clear();
            deviceInfo.realmGet$multiLevel_status().clear();
            deviceInfo.realmGet$cmdClassList().clear();
        }

        deviceInfo.setCapability(dataInfo.capability);
        deviceInfo.setNumber_of_end_point(dataInfo.security);
        deviceInfo.setInactive_hours(dataInfo.inactive_hours);
        deviceInfo.setBasic(dataInfo.basic);
        deviceInfo.setGeneric(dataInfo.generic);
        deviceInfo.setSpecific(dataInfo.specific);
        deviceInfo.setNode_id(dataInfo.node_id);
        deviceInfo.setNode_name(dataInfo.node_name);
        deviceInfo.setNum_cmds(dataInfo.num_cmds);
        deviceInfo.setSupport_notification_type(dataInfo.support_notification_type);
        deviceInfo.setSupport_routing_sensor_binary(dataInfo.support_routing_sensor_binary);
        deviceInfo.setSupport_switch_type(dataInfo.support_switch_type);
        deviceInfo.setSupport_sensor_type(dataInfo.support_sensor_type);
        deviceInfo.setSupport_other_type(dataInfo.support_other_type);
        deviceInfo.setIs_Red(dataInfo.is_Red);
        deviceInfo.setIs_Green(dataInfo.is_Green);
        deviceInfo.setIs_Blue(dataInfo.is_Blue);
        deviceInfo.setIsMulti(dataInfo.isMulti);
        deviceInfo.setIsMultiLevel(dataInfo.isMultiLevel);
        deviceInfo.setManufacturerId(dataInfo.manufacturerId);
        deviceInfo.setHasWakeupFunc(dataInfo.hasWakeupFunc);
        deviceInfo.setMinWakeupTime(dataInfo.minWakeupTime);
        deviceInfo.setMaxWakeupTime(dataInfo.maxWakeupTime);
        deviceInfo.setDefWakeupTime(dataInfo.defWakeupTime);
        deviceInfo.setStepWakeupTime(dataInfo.stepWakeupTime);
        deviceInfo.setThemostatSetpointTempValue(dataInfo.themostatSetpointTempValue);

        // One MultiChannelDataMap per map entry, added in the map's iteration order.
        for (Map.Entry<Integer, String> entry : dataInfo.multi_channel_name.entrySet()) {
            deviceInfo.realmGet$multiChannelDataMaps().add(generateMultiName(realm, entry));
        }

        // isMulti serves as the count of switch channels: with isMulti 2, multi_status[0] and
        // multi_status[1] become channels 0 and 1. The array must hold at least that many values.
        for (int switch_index = 0; switch_index < dataInfo.isMulti; switch_index++) {
            deviceInfo.realmGet$multi_status().add(generateSwitchStatus(realm, dataInfo.multi_status[switch_index], switch_index));
        }

        // The same pattern applies with isMultiLevel as the count and multi_level_status as the
        // source, with each index becoming the channel number.
        for (int index_multi_level = 0; index_multi_level < dataInfo.isMultiLevel; index_multi_level++) {
            deviceInfo.realmGet$multiLevel_status().add(generateLevelStatus(realm, dataInfo.multi_level_status[index_multi_level], index_multi_level));
        }

        for (ZwaveAllInfoData.CmdStatus cmdStatus : dataInfo.cmd_Status_list) {
            deviceInfo.realmGet$cmdClassList().add(generateCmdClass(realm, cmdStatus));
        }

        deviceInfo.setTemperature_str(dataInfo.temperature_str);
        deviceInfo.setTemperature_scale(dataInfo.temperature_scale);
        deviceInfo.setHumidity_str(dataInfo.humidity_str);
        deviceInfo.setHumidity_scale(dataInfo.humidity_scale);
        deviceInfo.setLuminance_str(dataInfo.luminance_str);
        deviceInfo.setLuminance_scale(dataInfo.luminance_scale);
        deviceInfo.setTemperature_str_Thermostat(dataInfo.temperature_str_Thermostat);
        deviceInfo.setTemperature_scale_Thermostat(dataInfo.temperature_scale_Thermostat);
        deviceInfo.setFanPower(dataInfo.fanPower);
        deviceInfo.setAirStatus(dataInfo.airStatus);
    }

    /**
     * Each generate helper creates a managed object in the given Realm, so it must be called
     * inside the open write transaction; the caller then links the object into a device list.
     */
    private MultiChannelDataMap generateMultiName(Realm realm, Map.Entry<Integer, String> nameMap) {
        MultiChannelDataMap multiChannelDataMap = realm.createObject(MultiChannelDataMap.class);
        multiChannelDataMap.setKey(nameMap.getKey());
        multiChannelDataMap.setValue(nameMap.getValue());

        return multiChannelDataMap;
    }

    /**
     * switchNo is the channel index from the caller's loop and value is that channel's level.
     */
    private MultiChannelLevel generateLevelStatus(Realm realm, int value, int switchNo) {
        MultiChannelLevel multiChannelLevel = realm.createObject(MultiChannelLevel.class);
        multiChannelLevel.setSwitchNo(switchNo);
        multiChannelLevel.setLevel(value);

        return multiChannelLevel;
    }

    private MultiChannelBinary generateSwitchStatus(Realm realm, boolean value, int switchNo) {
        MultiChannelBinary multiBinary = realm.createObject(MultiChannelBinary.class);
        multiBinary.setSwitchNo(switchNo);
        multiBinary.setStatus(value);

        return multiBinary;
    }

    /**
     * Copies every command field of one CmdStatus entry onto a new managed CmdClassInfo.
     */
    private CmdClassInfo generateCmdClass(Realm realm, ZwaveAllInfoData.CmdStatus data) {
        CmdClassInfo cmdClassInfo = realm.createObject(CmdClassInfo.class);
        cmdClassInfo.setCmdLen(data.cmdLen);
        cmdClassInfo.setCmdLen_sensor(data.cmdLen_sensor);
        cmdClassInfo.setCmd_class(data.cmd_class);
        cmdClassInfo.setCmd(data.cmd);
        cmdClassInfo.setParameters(data.parameters);
        cmdClassInfo.setGeneric(data.generic);
        cmdClassInfo.setSpecific(data.specific);
        cmdClassInfo.setRouting_sensor_binary(data.routing_sensor_binary);
        cmdClassInfo.setDevice_support_type(data.device_support_type);

        return cmdClassInfo;
    }

    private void initSceneNodeMap(Realm realm, ZwaveAllInfoData dataInfo) {
        // The primary key is given at creation because a Realm primary key cannot be set
        // afterwards.
        SceneNodeMap sceneNodeMap = realm.createObject(SceneNodeMap.class, dataInfo.node_id);
        sceneNodeMap.setNode_name(dataInfo.node_name);
        sceneNodeMap.setSupport_notification_type(dataInfo.support_notification_type);
        sceneNodeMap.setSupport_routing_sensor_binary(dataInfo.support_routing_sensor_binary);
        sceneNodeMap.setSupport_other_type(dataInfo.support_other_type);
        sceneNodeMap.setGeneric(dataInfo.generic);
        sceneNodeMap.setSpecific(dataInfo.specific);
    }

    /**
     * Closes the Realm opened in the constructor; objects read through it become unusable after
     * this call.
     */
    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Compares node_name exactly against the selected camera's devices, returning true for one or
     * more matches.
     */
    public boolean checkHasTheSameDeviceName(String nodeName) {
        RealmResults<DeviceInfo> devices = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where()
                .equalTo("node_name", nodeName)
                .findAll();
        return devices.size() > 0;
    }

    /**
     * Only the first device with that name is checked, so a later device of the same name with
     * command classes does not count. A missing device gives false.
     */
    public boolean checkHasCmds(String nodeName) {
        DeviceInfo device = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$deviceInfoList().where()
                .equalTo("node_name", nodeName)
                .findFirst();
        return device != null && device.realmGet$cmdClassList().size() > 0;
    }
}
