package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DetailCommandInfo;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.ZwaveAssociation.GroupAssociation;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;

import io.realm.Realm;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The detail page of one Z-Wave device (the selected device of the selected gateway): its stored
 * data, re-reading it, renaming, its room, wake-up interval, set point, associations,
 * configuration and the ABUS gateway's own actions. Results come as single-shot events on the
 * main thread.
 */
public class ZwaveEventListViewModel extends ViewModel {
    private static final int ZWAVE_TIMEOUT_MS = 30000;

    public SingleLiveEvent<Void> getAssociationDoneEvent = new SingleLiveEvent<>();

    private final SingleLiveEvent<CameraFailReasonParseData> refreshDeviceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> refreshDeviceErrorEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> getAbusAsynStatusDoneEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailReasonParseData> regetDeviceFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailReasonParseData> regetDeviceforAbusConfigFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> getDevicesDoneEvent = new SingleLiveEvent<>();
    /** The node's wake-up interval in seconds, -1 when the gateway did not report one. */
    private final SingleLiveEvent<Integer> receiveCurrentWakeupIntervalEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> stopLoadingWheelEvent = new SingleLiveEvent<>();
    /** 0 when a new wake-up interval was taken, 1 when not. */
    private final SingleLiveEvent<Integer> updateWakeupIntervalEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<SetpointTempData> receviceSetpointValueEvent = new SingleLiveEvent<>();
    /** The gateway's answer to a rename; null when none came. */
    private final SingleLiveEvent<CameraFailReasonParseData> changeNameEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private ArrayList<ConfigurationData> configurationDataArray = new ArrayList<>();
    private final ArrayList<GroupAssociation> associations = new ArrayList<>();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<CameraFailReasonParseData> getRefreshDeviceEvent() {
        return refreshDeviceEvent;
    }

    public SingleLiveEvent<Void> getRefreshDeviceErrorEvent() {
        return refreshDeviceErrorEvent;
    }

    public SingleLiveEvent<Integer> getGetAbusAsynStatusDoneEvent() {
        return getAbusAsynStatusDoneEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getRegetDeviceFinishEvent() {
        return regetDeviceFinishEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getRegetDeviceforAbusConfigFinishEvent() {
        return regetDeviceforAbusConfigFinishEvent;
    }

    public SingleLiveEvent<Void> getGetDevicesDoneEvent() {
        return getDevicesDoneEvent;
    }

    public SingleLiveEvent<Integer> getReceiveCurrentWakeupIntervalEvent() {
        return receiveCurrentWakeupIntervalEvent;
    }

    public SingleLiveEvent<Void> getStopLoadingWheelEvent() {
        return stopLoadingWheelEvent;
    }

    public SingleLiveEvent<Integer> getUpdateWakeupIntervalEvent() {
        return updateWakeupIntervalEvent;
    }

    public SingleLiveEvent<SetpointTempData> getReceviceSetpointValueEvent() {
        return receviceSetpointValueEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getChangeNameEvent() {
        return changeNameEvent;
    }

    //region stored data

    private CameraInfo gateway() {
        return ZwaveInfoStore.selectedCamera(mRealm);
    }

    public CameraData getCurrentCameraDataFromRealm() {
        CameraInfo gateway = gateway();
        return gateway == null ? null : CameraInfoConverter.convertToCameraData(gateway);
    }

    public CameraInfo getCameraInfoByCamId(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    public int getCurrentAuthority() {
        CameraInfo gateway = gateway();
        return gateway == null ? -1 : gateway.getCurrentAuthority();
    }

    public int getUserAuthority() {
        return getCurrentAuthority();
    }

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        return DeviceInfoConverter.deviceInfoConverter(gateway().realmGet$deviceInfoList().where().findAll());
    }

    private DeviceInfo selectedDevice() {
        SelectedDeviceInfo select = mRealm.where(SelectedDeviceInfo.class).findFirst();
        return select == null ? null : select.getDeviceInfo();
    }

    public ZwaveAllInfoData getSelectDeviceInfoFromRealm() {
        DeviceInfo device = selectedDevice();
        return device == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(device);
    }

    public DeviceInfo getDeviceInfo(String camId, int nodeId) {
        CameraInfo camera = getCameraInfoByCamId(camId);
        return camera == null ? null : camera.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }

    public ZwaveAllInfoData getDeviceInfoFromRealm(String camId, int nodeId) {
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        return device == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(device);
    }

    /** The node's manufacturer-specific report (command class 0x72), or null. */
    public CmdClassInfo getDeviceInfoManufacturerIdFromRealm(String camId, int nodeId) {
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        return device == null ? null : device.realmGet$cmdClassList().where().equalTo("cmd_class", 0x72).findFirst();
    }

    /** One row per command of the selected device, for the multi-channel list. */
    public ArrayList<DeviceDetailIFace> getSplitListForDevice() {
        ArrayList<DeviceDetailIFace> rows = new ArrayList<>();
        ZwaveAllInfoData device = getSelectDeviceInfoFromRealm();
        if (device != null) {
            for (ZwaveAllInfoData.CmdStatus cmd : device.cmd_Status_list) {
                rows.add(new DetailCommandInfo(device, cmd));
            }
        }
        return rows;
    }

    /**
     * True when the IR controller reports channel on: its channel state when it keeps one per
     * channel, else its air status.
     */
    public boolean checkAirconStatusByAndChannel(String camId, int nodeId, int channel) {
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        if (device == null) {
            return false;
        }
        MultiChannelBinary state = device.realmGet$multi_status().where().equalTo("switchNo", channel).findFirst();
        return state != null ? state.getStatus() : device.getAirStatus() > 0;
    }

    public ZwaveRoomInfoData getAllRoomInfo() {
        ZwaveRoomInfoData all = new ZwaveRoomInfoData();
        for (RoomInfo room : gateway().realmGet$roomInfoList()) {
            ZwaveRoomInfoData data = new ZwaveRoomInfoData();
            data.room_id = room.getRoom_id();
            data.room_name = room.getRoom_name();
            data.cam_id = room.getCam_id();
            data.temp_node_id = room.getTemp_node_id();
            data.humi_node_id = room.getHumi_node_id();
            data.lux_node_id = room.getLux_node_id();
            data.reserved = room.getReserved();
            data.num_nodes = room.getNum_nodes();
            data.room_count = room.getRoom_count();
            data.room_node_id = new int[room.realmGet$room_node_id().size()];
            int i = 0;
            for (RoomNodeIdArray id : room.realmGet$room_node_id()) {
                data.room_node_id[i++] = id.getNode_id();
            }
            all.ZwaveRoomAllInfoDataArray.add(data);
        }
        all.roomCount = all.ZwaveRoomAllInfoDataArray.size();
        return all;
    }

    /** The selected device's room, "unassigned" when it is in none. */
    public String getSelectDeviceRoomName() {
        DeviceInfo device = selectedDevice();
        String name = device == null ? "" : ZwaveInfoStore.roomNameOf(gateway(), device.getNode_id());
        return name.isEmpty() ? "unassigned" : name;
    }

    public int getSelectRoomId() {
        SelectedRoomInfo select = mRealm.where(SelectedRoomInfo.class).findFirst();
        return select == null || select.getSelectedRoomInfo() == null ? -1 : select.getSelectedRoomInfo().getRoom_id();
    }

    public void selectRoomInfo(int roomId) {
        CameraInfo camera = gateway();
        mRealm.executeTransaction(r -> {
            r.where(SelectedRoomInfo.class).findAll().deleteAllFromRealm();
            RoomInfo room = camera.realmGet$roomInfoList().where().equalTo("room_id", roomId).findFirst();
            if (room != null) {
                r.createObject(SelectedRoomInfo.class).realmSet$selectedRoomInfo(room);
            }
        });
    }

    public void initRoomInfosForRealm(ArrayList<ZwaveRoomInfoData> rooms) {
        CameraInfo camera = gateway();
        if (camera != null && rooms != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeRooms(camera, rooms));
        }
    }

    public void updateDelayThermostatValueToRealm(ZwaveAllInfoData device) {
        CameraInfo camera = gateway();
        if (camera != null && device != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeDevice(camera, device));
        }
    }

    public void updateDeviceNameByNodeId(ZwaveAllInfoData device, String name) {
        DeviceInfo stored = getDeviceInfo(gateway().getCamId(), device.node_id);
        if (stored != null) {
            mRealm.executeTransaction(r -> stored.setNode_name(name));
        }
    }

    public void updateVideoPasswordByCamId(String camId, String password) {
        CameraInfo camera = getCameraInfoByCamId(camId);
        if (camera != null) {
            mRealm.executeTransaction(r -> camera.setPassword(password));
        }
    }

    public void changeTemperatureScale(CameraData cd) {
        CameraInfo camera = getCameraInfoByCamId(cd.camId);
        if (camera != null) {
            mRealm.executeTransaction(r -> camera.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius));
        }
    }

    /** Kept for the configuration page opened from this one. */
    public void setConfigurationDataArray(ArrayList<ConfigurationData> configurationDataArray) {
        this.configurationDataArray = configurationDataArray;
    }

    public ArrayList<ConfigurationData> getConfigurationDataArray() {
        return configurationDataArray;
    }

    /** The association groups getDeviceAssociationInfos read, for the association page. */
    public ArrayList<GroupAssociation> getAssociations() {
        return associations;
    }
    //endregion

    //region requests

    /** Runs work on a worker thread; a missing answer ends in onError on the main thread. */
    private interface Exchange {
        void run() throws IOException;
    }

    private void background(Exchange work, Runnable onError) {
        new Thread(() -> {
            try {
                work.run();
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("ZwaveEventListVM", "request failed: " + e);
                ZwaveInfoStore.postMain(onError);
            }
        }).start();
    }

    /** Reloads the gateway's devices and rooms, then getGetDevicesDoneEvent. */
    public void getFirstDevices(CameraData cd) {
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, false,
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_NODE_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_SECOND_NODE_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO, 0));
        background(() -> {
            new ZwaveInfoStore().load(cd, request, ZWAVE_TIMEOUT_MS, ZwaveInfoStore.DEVICES | ZwaveInfoStore.ROOMS);
            ZwaveInfoStore.postMain(getDevicesDoneEvent::call);
        }, getDevicesDoneEvent::call);
    }

    /** Re-reads the node; getRegetDeviceFinishEvent carries the answer. */
    public void getDeviceInfoById(CameraData cd, int nodeId) {
        background(() -> {
            CameraFailReasonParseData reply = ZwaveInfoStore.reloadDevice(cd, nodeId);
            ZwaveInfoStore.postMain(() -> regetDeviceFinishEvent.setValue(reply));
        }, refreshDeviceErrorEvent::call);
    }

    /** As getDeviceInfoById, before the ABUS configuration is read. */
    public void getDeviceInfoByIdforAbusConfiguration(CameraData cd, int nodeId) {
        background(() -> {
            CameraFailReasonParseData reply = ZwaveInfoStore.reloadDevice(cd, nodeId);
            ZwaveInfoStore.postMain(() -> regetDeviceforAbusConfigFinishEvent.setValue(reply));
        }, refreshDeviceErrorEvent::call);
    }

    /** Renames the node on the gateway; getChangeNameEvent carries the answer (null if none). */
    public void changeNodeNameByNodeId(CameraData cd, int nodeId, String name) {
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, true,
                ZwaveInfoStore.idAndName(Enumerations.TYPE_ZWAVE_NODE_NAME_BY_NODE_ID, nodeId, name));
        background(() -> {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
            ZwaveInfoStore.postMain(() -> changeNameEvent.setValue(reply));
        }, () -> changeNameEvent.setValue(null));
    }

    /** The ABUS gateway looks for its devices again; getRefreshDeviceEvent carries the answer. */
    public void setRefreshABUSDevice(CameraData cd) {
        byte[] request = ZwaveExtGatewayRequestFactory.setAbusUpdateDeviceData(cd.camId, cd.save_account, cd.save_password);
        background(() -> {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
            ZwaveInfoStore.postMain(() -> refreshDeviceEvent.setValue(reply));
        }, refreshDeviceErrorEvent::call);
    }

    /**
     * Switches the ABUS gateway's synchronisation; getGetAbusAsynStatusDoneEvent carries the
     * state in force afterwards (the old one when the gateway refused or did not answer).
     */
    public void setABUSAsynStatus(CameraData cd, boolean on) {
        byte[] request = ZwaveExtGatewayRequestFactory.setAbusAsynStatus(cd.camId, cd.save_account, cd.save_password, on);
        background(() -> {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
            boolean taken = reply.responseCode == 0;
            ZwaveInfoStore.postMain(() -> getAbusAsynStatusDoneEvent.setValue(taken == on ? 1 : 0));
        }, () -> getAbusAsynStatusDoneEvent.setValue(on ? 0 : 1));
    }

    /** The node's value of item type in the answer, or null. */
    private static byte[] itemValue(CameraFailReasonParseData reply, int type) {
        for (TLV outer : reply.GSScMessage.getTlvs()) {
            if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
            for (TLV item : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                if (item.getType() == type) return item.getBuffer();
            }
        }
        return null;
    }

    /**
     * Reads the node's wake-up interval (item 0x105: node id, then the interval, both 4 bytes)
     * and stores it; the event carries -1 when none was reported.
     */
    public void getWakeupInterval(CameraData cd, int nodeId) {
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, false, ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_WAKEUP_INTERVAL, nodeId));
        background(() -> {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
            byte[] value = reply.responseCode == 0 ? itemValue(reply, Enumerations.TYPE_ZWAVE_WAKEUP_INTERVAL) : null;
            int interval = value != null && value.length >= 8 ? ByteBuffer.wrap(value).getInt(4) : -1;
            ZwaveInfoStore.postMain(() -> {
                if (interval >= 0) storeWakeup(cd.camId, nodeId, interval);
                receiveCurrentWakeupIntervalEvent.setValue(interval);
            });
        }, () -> receiveCurrentWakeupIntervalEvent.setValue(-1));
    }

    public void setWakeupInterval(CameraData cd, int nodeId, int seconds) {
        byte[] value = ByteBuffer.allocate(8).putInt(nodeId).putInt(seconds).array();
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, true, ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_WAKEUP_INTERVAL, value));
        background(() -> {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
            ZwaveInfoStore.postMain(() -> {
                if (reply.responseCode == 0) storeWakeup(cd.camId, nodeId, seconds);
                updateWakeupIntervalEvent.setValue(reply.responseCode == 0 ? 0 : 1);
            });
        }, () -> updateWakeupIntervalEvent.setValue(1));
    }

    private void storeWakeup(String camId, int nodeId, int seconds) {
        if (mRealm.isClosed()) {
            return;
        }
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        if (device != null) {
            mRealm.executeTransaction(r -> device.realmSet$wakeupTime(seconds));
        }
    }

    /**
     * Sets the thermostat's mode (class 0x40) to off before the IR learning starts; the loading
     * wheel stops either way.
     */
    public void setThermostatClose(CameraData cd, int nodeId) {
        byte[] request = ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password,
                new int[]{0, 0xCA, 0x00, 0x05, nodeId, 0x03, 0x40, 0x01, 0x00});
        background(() -> {
            ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS);
            ZwaveInfoStore.postMain(stopLoadingWheelEvent::call);
        }, stopLoadingWheelEvent::call);
    }

    /**
     * Reads the node's association groups (item 0x121 with the node id; one group record per
     * item) for the association page, then getAssociationDoneEvent.
     */
    public void getDeviceAssociationInfos(CameraData cd, int nodeId) {
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, false, ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_ASSOCIATE_INFO, nodeId));
        background(() -> {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
            ArrayList<GroupAssociation> groups = new ArrayList<>();
            for (TLV outer : reply.GSScMessage.getTlvs()) {
                if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
                for (TLV item : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                    // a group record holds at least its 48 fixed bytes
                    if (item.getType() == Enumerations.TYPE_ZWAVE_ASSOCIATE_INFO && item.getLength() >= 48) {
                        groups.add(new GroupAssociation(item.getBuffer()));
                    }
                }
            }
            ZwaveInfoStore.postMain(() -> {
                associations.clear();
                associations.addAll(groups);
                getAssociationDoneEvent.call();
            });
        }, getAssociationDoneEvent::call);
    }
    //endregion
}
