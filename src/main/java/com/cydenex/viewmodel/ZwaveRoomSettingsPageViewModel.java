package com.cydenex.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DetailCommandInfo;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.group.SelectedGroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The settings page of one room or group of a gateway (the one selected on the room page): its
 * devices, moving devices in and out, renaming, the room's sensors and set points, and the
 * device rows' controls. Changes go to the gateway first; Realm follows its answer.
 */
public class ZwaveRoomSettingsPageViewModel extends ViewModel {
    private static final int ZWAVE_TIMEOUT_MS = 30000;

    public enum SendCmdStatus {
        SEND, WAITING, DONE
    }

    public ObservableField<Boolean> isDoingControl = new ObservableField<>(false);
    /** No value until a control is sent: the page redraws its list on DONE, and its list is set late. */
    public MutableLiveData<SendCmdStatus> sendStatus = new MutableLiveData<>();
    public SingleLiveEvent<DeviceSendPackage> onCallSendPackage = new SingleLiveEvent<>();
    public SingleLiveEvent<DeviceInfo> onCallForceDeviceEvent = new SingleLiveEvent<>();
    /** Keeps the device last asked for, so the page can open it once it is re-read. */
    public MutableLiveData<DeviceInfo> onCallGotoDeviceDetailPage = new MutableLiveData<>();
    public SingleLiveEvent<Void> onCallReGetDeviceDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> onCallReGetDeviceFailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onCallReGetDeviceTimeOutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getZwaveInfoDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getZwaveInfoFailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Throwable> getZwaveInfoOnErrorEvent = new SingleLiveEvent<>();
    /** A rename was taken by the gateway. */
    public SingleLiveEvent<Void> updateFinish = new SingleLiveEvent<>();
    /** True while a group change is on its way, false once it is answered. */
    public SingleLiveEvent<Boolean> dialogLoadingStatus = new SingleLiveEvent<>();
    /** Taps of the page's header buttons, fired by the list's header row. */
    public SingleLiveEvent<Void> doClickScheduleButtonEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doClickTempButtonEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doClickPWButtonEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doRoomEditBtEvent = new SingleLiveEvent<>();
    /** The name was edited: the page shows its save button. */
    public SingleLiveEvent<Void> showUpdateEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> doUpdateRoomDoneEvent = new SingleLiveEvent<>();
    /** The room as shown in the header (an unmanaged copy); initShowRoomData fills it. */
    public RoomInfo showUiRoomInfo = new RoomInfo();
    /** The name typed in the header, saved by updateRoomData or editGroupName. */
    public String roomName = "";
    /** The home's video password was refused, so the header warns about it. */
    public ObservableBoolean showPasswordError = new ObservableBoolean(false);

    private final SingleLiveEvent<SetpointTempData> receviceSetpointValueEvent = new SingleLiveEvent<>();
    private final ArrayList<DeviceDetailIFace> confioAdapterList = new ArrayList<>();
    private final Realm mRealm = Realm.getDefaultInstance();

    public ZwaveRoomSettingsPageViewModel() {
        GroupInfo group = getSelectGroup();
        RoomInfo room = getSelectRoom();
        roomName = group != null ? group.getRoom_name() : room != null ? room.getRoom_name() : "";
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<SetpointTempData> getReceviceSetpointValueEvent() {
        return receviceSetpointValueEvent;
    }

    //region gateway and selection

    public CameraInfo getCurrentCameraInfo() {
        return ZwaveInfoStore.selectedCamera(mRealm);
    }

    public CameraInfo getSelectCameraInfo() {
        return getCurrentCameraInfo();
    }

    public CameraInfo getSelectedCameraInfo(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    public CameraData getCurrentCameraDataFromRealm() {
        CameraInfo gateway = getCurrentCameraInfo();
        return gateway == null ? null : CameraInfoConverter.convertToCameraData(gateway);
    }

    public int getCurrentAuthority() {
        CameraInfo gateway = getCurrentCameraInfo();
        return gateway == null ? -1 : gateway.getCurrentAuthority();
    }

    public int getUserAuthority() {
        return getCurrentAuthority();
    }

    /** The page was opened for a group (a group is selected) rather than a room. */
    public boolean isFromGroup() {
        return getSelectGroup() != null;
    }

    public GroupInfo getSelectGroup() {
        SelectedGroupInfo select = mRealm.where(SelectedGroupInfo.class).findFirst();
        return select == null ? null : select.getSelectedGroupInfo();
    }

    public RoomInfo getSelectRoom() {
        SelectedRoomInfo select = mRealm.where(SelectedRoomInfo.class).findFirst();
        return select == null ? null : select.getSelectedRoomInfo();
    }

    public int getSelectRoomId() {
        RoomInfo room = getSelectRoom();
        return room == null ? -1 : room.getRoom_id();
    }

    public int getSelectGroupId() {
        GroupInfo group = getSelectGroup();
        return group == null ? -1 : group.getGroup_id();
    }

    public void selectRoomInfo(int roomId) {
        CameraInfo gateway = getCurrentCameraInfo();
        mRealm.executeTransaction(r -> {
            r.where(SelectedRoomInfo.class).findAll().deleteAllFromRealm();
            RoomInfo room = gateway == null ? null : gateway.realmGet$roomInfoList().where().equalTo("room_id", roomId).findFirst();
            if (room != null) {
                r.createObject(SelectedRoomInfo.class).realmSet$selectedRoomInfo(room);
            }
        });
    }

    public void deSelectRoomOrGroup() {
        mRealm.executeTransaction(r -> {
            r.where(SelectedRoomInfo.class).findAll().deleteAllFromRealm();
            r.where(SelectedGroupInfo.class).findAll().deleteAllFromRealm();
        });
    }

    public void selectDeviceInfo(int nodeId) {
        CameraInfo gateway = getCurrentCameraInfo();
        mRealm.executeTransaction(r -> {
            r.where(SelectedDeviceInfo.class).findAll().deleteAllFromRealm();
            DeviceInfo device = gateway == null ? null : gateway.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (device != null) {
                r.createObject(SelectedDeviceInfo.class).realmSet$deviceInfo(device);
            }
        });
    }

    public void deselectDeviceInfo() {
        mRealm.executeTransaction(r -> r.where(SelectedDeviceInfo.class).findAll().deleteAllFromRealm());
    }

    public ArrayList<CameraData> getSubCameraListByHomeId(String homeId) {
        ArrayList<CameraData> list = new ArrayList<>();
        for (CameraInfo info : CameraInfoStore.subCameras(mRealm, homeId)) {
            list.add(CameraInfoConverter.convertToCameraData(info));
        }
        return list;
    }

    public void changeCameraInfoTemperatureScale(CameraData cd) {
        mRealm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
            if (info != null) {
                info.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
            }
        });
    }

    public void setShowPasswordError(boolean show) {
        showPasswordError.set(show);
    }
    //endregion

    //region lists

    public RealmList<DeviceInfo> getAllDeviceInfoList() {
        return getCurrentCameraInfo().realmGet$deviceInfoList();
    }

    public RealmList<RoomInfo> getAllRoomInfoList() {
        return getCurrentCameraInfo().realmGet$roomInfoList();
    }

    public RoomInfo getRoomInfoByRoomId(int roomId) {
        return getAllRoomInfoList().where().equalTo("room_id", roomId).findFirst();
    }

    public DeviceInfo getDeviceInfoByNodeId(int nodeId) {
        return getAllDeviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }

    public DeviceInfo getDeviceInfo(String camId, int nodeId) {
        CameraInfo gateway = getSelectedCameraInfo(camId);
        return gateway == null ? null : gateway.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }

    public String getDeviceAssignedRoomName(int nodeId, String camId) {
        return ZwaveInfoStore.roomNameOf(getSelectedCameraInfo(camId), nodeId);
    }

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        return DeviceInfoConverter.deviceInfoConverter(getAllDeviceInfoList().where().findAll());
    }

    /** The rooms as the old pages' parsed form (ZwaveRoomAllInfoDataArray). */
    public ZwaveRoomInfoData getAllRoomInfo() {
        ZwaveRoomInfoData all = new ZwaveRoomInfoData();
        for (RoomInfo room : getAllRoomInfoList()) {
            all.ZwaveRoomAllInfoDataArray.add(convertToRoomData(room));
        }
        all.roomCount = all.ZwaveRoomAllInfoDataArray.size();
        return all;
    }

    /** The groups in the same form; a group's id is its room_id there. */
    public ZwaveRoomInfoData getAllGroupInfo() {
        ZwaveRoomInfoData all = new ZwaveRoomInfoData();
        for (GroupInfo group : getCurrentCameraInfo().realmGet$groupInfoList()) {
            ZwaveRoomInfoData data = new ZwaveRoomInfoData();
            data.room_id = group.getGroup_id();
            data.room_name = group.getRoom_name();
            data.cam_id = group.getCam_id();
            data.temp_node_id = group.getTemp_node_id();
            data.humi_node_id = group.getHumi_node_id();
            data.lux_node_id = group.getLux_node_id();
            data.reserved = group.getReserved();
            data.num_nodes = group.getNum_nodes();
            data.room_node_id = nodes(group.getNode_id());
            data.room_count = group.getRoom_count();
            all.ZwaveRoomAllInfoDataArray.add(data);
        }
        all.roomCount = all.ZwaveRoomAllInfoDataArray.size();
        return all;
    }

    private static int[] nodes(byte[] ids) {
        int[] result = new int[ids == null ? 0 : ids.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids[i] & 0xff;
        }
        return result;
    }

    public ZwaveRoomInfoData convertToRoomData(RoomInfo room) {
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
        RealmList<RoomNodeIdArray> ids = room.realmGet$room_node_id();
        data.room_node_id = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            data.room_node_id[i] = ids.get(i).getNode_id();
        }
        return data;
    }

    /** The stored devices whose node ids the given room or group lists. */
    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRoomByRoomId(ZwaveRoomInfoData room) {
        ArrayList<ZwaveAllInfoData> result = new ArrayList<>();
        if (room != null && room.room_node_id != null) {
            for (int node : room.room_node_id) {
                DeviceInfo device = getDeviceInfoByNodeId(node);
                if (device != null) {
                    result.add(DeviceInfoConverter.SingleDeviceInfoConverter(device));
                }
            }
        }
        return result;
    }

    /** The devices of the selected room or group. */
    public ArrayList<ZwaveAllInfoData> getCurrentDevicesBySelectRoomInfo() {
        GroupInfo group = getSelectGroup();
        if (group != null) {
            ZwaveRoomInfoData data = new ZwaveRoomInfoData();
            data.room_node_id = nodes(group.getNode_id());
            return getCurrentDeviceInfoFromRoomByRoomId(data);
        }
        RoomInfo room = getSelectRoom();
        return room == null ? new ArrayList<>() : getCurrentDeviceInfoFromRoomByRoomId(convertToRoomData(room));
    }

    public ArrayList<DeviceDetailIFace> getConfioAdapterList() {
        return confioAdapterList;
    }

    /** Rebuilds the row list of the room's devices: one row per device, for its switch class. */
    public void getCurrentDeviceInfoFromRoomByRoomIdForConfio(RoomInfo room) {
        fillConfioList(getCurrentDeviceInfoFromRoomByRoomId(convertToRoomData(room)));
    }

    public void getCurrentDeviceInfoFromRoomByRoomIdForConfio(GroupInfo group) {
        ZwaveRoomInfoData data = new ZwaveRoomInfoData();
        data.room_node_id = nodes(group.getNode_id());
        fillConfioList(getCurrentDeviceInfoFromRoomByRoomId(data));
    }

    private void fillConfioList(ArrayList<ZwaveAllInfoData> devices) {
        confioAdapterList.clear();
        for (ZwaveAllInfoData device : devices) {
            ZwaveAllInfoData.CmdStatus control = null;
            for (ZwaveAllInfoData.CmdStatus cmd : device.cmd_Status_list) {
                if (cmd.support_switch > 0) {
                    control = cmd;
                    break;
                }
            }
            if (control == null && !device.cmd_Status_list.isEmpty()) {
                control = device.cmd_Status_list.get(0);
            }
            confioAdapterList.add(new DetailCommandInfo(device, control));
        }
    }

    public void initRoomInfosForRealm(ArrayList<ZwaveRoomInfoData> rooms) {
        CameraInfo gateway = getCurrentCameraInfo();
        if (gateway != null && rooms != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeRooms(gateway, rooms));
        }
    }

    public void initDeviceInfosForRealm(ArrayList<ZwaveAllInfoData> devices) {
        CameraInfo gateway = getCurrentCameraInfo();
        if (gateway != null && devices != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeDevices(gateway, devices));
        }
    }

    public void updateDelayThermostatValueToRealm(ZwaveAllInfoData device) {
        CameraInfo gateway = getCurrentCameraInfo();
        if (gateway != null && device != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeDevice(gateway, device));
        }
    }

    /** The header shows the selected room as it is stored now. */
    public void initShowRoomData() {
        RoomInfo room = getSelectRoom();
        if (room != null) {
            showUiRoomInfo = mRealm.copyFromRealm(room);
            roomName = room.getRoom_name();
        }
    }

    /** True when another room or group already has newName (keeping the old name is fine). */
    public boolean checkRoomNameGroupNameSame(String newName, String oldName) {
        if (newName == null || newName.equals(oldName)) {
            return false;
        }
        CameraInfo gateway = getCurrentCameraInfo();
        return gateway.realmGet$roomInfoList().where().equalTo("room_name", newName).findFirst() != null
                || gateway.realmGet$groupInfoList().where().equalTo("room_name", newName).findFirst() != null;
    }
    //endregion

    //region changes on the gateway

    /** Loads the gateway's devices, rooms and groups; ends with getZwaveInfoDoneEvent or a failure. */
    public void getAllRoomData() {
        CameraData cd = getCurrentCameraDataFromRealm();
        if (cd == null) {
            return;
        }
        request(ZwaveInfoStore.zwaveRequest(cd, false,
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_NODE_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_SECOND_NODE_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_GROUP_GET_ALL_INFO, 0)),
                ZwaveInfoStore.DEVICES | ZwaveInfoStore.ROOMS | ZwaveInfoStore.GROUPS, getZwaveInfoDoneEvent);
    }

    /**
     * Sends one request on a worker thread and merges the records of its answer (pruning the
     * kinds in prune). Success fires done; a refusal getZwaveInfoFailEvent, no answer
     * getZwaveInfoOnErrorEvent.
     */
    private void request(byte[] request, int prune, SingleLiveEvent<Void> done) {
        CameraData cd = getCurrentCameraDataFromRealm();
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new ZwaveInfoStore().load(cd, request, ZWAVE_TIMEOUT_MS, prune);
                ZwaveInfoStore.postMain(() -> {
                    dialogLoadingStatus.setValue(false);
                    if (reply.responseCode == 0) {
                        done.call();
                    } else {
                        getZwaveInfoFailEvent.setValue(reply);
                    }
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> {
                    dialogLoadingStatus.setValue(false);
                    getZwaveInfoOnErrorEvent.setValue(e);
                });
            }
        }).start();
    }

    /**
     * Moves devices into a room: each leaves the room it is in (a device is in one room at a
     * time), then joins this one. A group (same id space) only takes them in. The gateway
     * answers with the changed rooms.
     */
    public void addDeviceIntoRoom(int roomId, int[] nodeIds) {
        CameraData cd = getCurrentCameraDataFromRealm();
        ArrayList<TLV> items = new ArrayList<>();
        boolean toRoom = getRoomInfoByRoomId(roomId) != null;
        for (int node : nodeIds) {
            for (RoomInfo room : getAllRoomInfoList()) {
                if (toRoom && room.getRoom_id() != roomId && room.realmGet$room_node_id().where().equalTo("node_id", node).findFirst() != null) {
                    items.add(ZwaveInfoStore.bytes(Enumerations.TYPE_ZWAVE_ROOM_REMOVE_A_NODE, room.getRoom_id(), node));
                }
            }
            items.add(ZwaveInfoStore.bytes(Enumerations.TYPE_ZWAVE_ROOM_ADD_A_NODE, roomId, node));
        }
        request(ZwaveInfoStore.zwaveRequest(cd, true, items.toArray(new TLV[0])), 0, getZwaveInfoDoneEvent);
    }

    public void removeDeviceFromRoom(int roomId, int[] nodeIds) {
        CameraData cd = getCurrentCameraDataFromRealm();
        TLV[] items = new TLV[nodeIds.length];
        for (int i = 0; i < nodeIds.length; i++) {
            items[i] = ZwaveInfoStore.bytes(Enumerations.TYPE_ZWAVE_ROOM_REMOVE_A_NODE, roomId, nodeIds[i]);
        }
        request(ZwaveInfoStore.zwaveRequest(cd, true, items), 0, getZwaveInfoDoneEvent);
    }

    public void addDeviceIntoGroup(int groupId, int[] nodeIds) {
        changeGroup(groupId, null, nodeIds, true);
    }

    public void addDeviceIntoGroupNew(int groupId, int[] nodeIds) {
        changeGroup(groupId, null, nodeIds, true);
    }

    public void removeDeviceFromGroup(int groupId, int[] nodeIds) {
        changeGroup(groupId, null, nodeIds, false);
    }

    /**
     * A group is written whole (its record as item 220, set room parameters): the members after
     * the change, or the new name. Realm takes the change once the gateway accepts it.
     */
    private void changeGroup(int groupId, String newName, int[] nodeIds, boolean add) {
        GroupInfo group = getCurrentCameraInfo().realmGet$groupInfoList().where().equalTo("group_id", groupId).findFirst();
        if (group == null) {
            return;
        }
        Set<Integer> members = new LinkedHashSet<>();
        for (int id : nodes(group.getNode_id())) members.add(id);
        if (nodeIds != null) {
            for (int id : nodeIds) {
                if (add) members.add(id); else members.remove(id);
            }
        }
        String name = newName == null ? group.getRoom_name() : newName;
        byte[] record = new byte[40 + members.size()];
        byte[] text = StringUtils.encodeNamebyGSSc(name);
        System.arraycopy(text, 0, record, 4, Math.min(23, text.length));
        record[28] = (byte) groupId;
        record[32] = (byte) group.getTemp_node_id();
        record[33] = (byte) group.getHumi_node_id();
        record[34] = (byte) group.getLux_node_id();
        record[39] = (byte) members.size();
        int at = 40;
        for (int id : members) record[at++] = (byte) id;
        byte[] memberBytes = Arrays.copyOfRange(record, 40, record.length);
        CameraData cd = getCurrentCameraDataFromRealm();
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, true, ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_ROOM_SET_PARAMETERS, record));
        dialogLoadingStatus.setValue(true);
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    if (mRealm.isClosed()) return;
                    dialogLoadingStatus.setValue(false);
                    if (reply.responseCode != 0) {
                        getZwaveInfoFailEvent.setValue(reply);
                        return;
                    }
                    mRealm.executeTransaction(r -> {
                        if (group.isValid()) {
                            group.setNode_id(memberBytes);
                            group.setNum_nodes(memberBytes.length);
                            group.setRoom_name(name);
                        }
                    });
                    if (newName != null) updateFinish.call(); else getZwaveInfoDoneEvent.call();
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> {
                    dialogLoadingStatus.setValue(false);
                    getZwaveInfoOnErrorEvent.setValue(e);
                });
            }
        }).start();
    }

    public void editGroupName(int groupId, String name) {
        changeGroup(groupId, name, null, true);
    }

    /** Renames a room on the gateway; updateFinish follows once the gateway took it. */
    public void editRoomName(int roomId, String name) {
        CameraData cd = getCurrentCameraDataFromRealm();
        request(ZwaveInfoStore.zwaveRequest(cd, true, ZwaveInfoStore.idAndName(Enumerations.TYPE_ZWAVE_ROOM_SET_NAME, roomId, name)),
                0, updateFinish);
    }

    /** Saves the header's edits of the room (its name) on the gateway; then doUpdateRoomDoneEvent. */
    public void updateRoomData(int roomId) {
        CameraData cd = getCurrentCameraDataFromRealm();
        request(ZwaveInfoStore.zwaveRequest(cd, true, ZwaveInfoStore.idAndName(Enumerations.TYPE_ZWAVE_ROOM_SET_NAME, roomId, roomName)),
                0, doUpdateRoomDoneEvent);
    }

    /** Reads a thermostat's set point; the answer (null when none) comes as the setpoint event. */
    public void getSetpointStatus(int nodeId) {
        CameraData cd = getCurrentCameraDataFromRealm();
        new Thread(() -> {
            SetpointTempData data = ZwaveInfoStore.readSetpoint(cd, nodeId);
            ZwaveInfoStore.postMain(() -> receviceSetpointValueEvent.setValue(data));
        }).start();
    }

    /** Re-reads one device; ends with onCallReGetDeviceDoneEvent, FailEvent or TimeOutEvent. */
    public void reGetDeviceByNodeId(CameraData cd, int nodeId) {
        dialogLoadingStatus.setValue(true);
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = ZwaveInfoStore.reloadDevice(cd, nodeId);
                ZwaveInfoStore.postMain(() -> {
                    if (reply.responseCode == 0) onCallReGetDeviceDoneEvent.call();
                    else onCallReGetDeviceFailEvent.setValue(reply);
                });
            } catch (SocketTimeoutException e) {
                ZwaveInfoStore.postMain(onCallReGetDeviceTimeOutEvent::call);
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> onCallReGetDeviceFailEvent.setValue(null));
            }
        }).start();
    }

    public void gotoDeviceDetail(DeviceInfo deviceInfo) {
        onCallGotoDeviceDetailPage.setValue(deviceInfo);
        CameraData cd = getCurrentCameraDataFromRealm();
        if (cd != null) {
            reGetDeviceByNodeId(cd, deviceInfo.getNode_id());
        }
    }

    public void forceRemoveDevice(DeviceInfo deviceInfo) {
        onCallForceDeviceEvent.setValue(deviceInfo);
    }

    public void sendPackage(DeviceSendPackage pack) {
        onCallSendPackage.setValue(pack);
    }

    public void setSendStatus(SendCmdStatus status) {
        sendStatus.setValue(status);
    }

    /** The gateway took the package's command: the stored state follows it. */
    public void setDeviceStatus(DeviceSendPackage pack) {
        CameraInfo gateway = getCurrentCameraInfo();
        if (pack != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.applySentCommand(gateway, pack.getNodeId(), pack.getParameters()));
        }
    }

    public void removeDeviceById(int nodeId) {
        CameraInfo gateway = getCurrentCameraInfo();
        mRealm.executeTransaction(r -> {
            DeviceInfo device = gateway.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (device != null) {
                ZwaveInfoStore.deleteDevice(device);
            }
        });
    }
    //endregion
}
