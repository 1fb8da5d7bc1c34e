/*
 * Backs a hotkey editing page by reading the selected camera and the selected hotkey from Realm,
 * editing that hotkey's action list inside Realm transactions, and sending the finished hotkey to
 * the camera over UDP. One Realm instance and one DatagramSocket are opened in the constructor,
 * shared by every method, and closed in onCleared, so no method may run after that. Most lookups
 * expect exactly one SelectCameraInfo row and one SelectedHotkeyInfo row, and several methods
 * throw when that does not hold. Edits that change the action list fire refreshListEvent once
 * their transaction has finished. updataHotkeyByHotkeyId fires updateFinish when the send ends,
 * whether it succeeds or fails.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.hotkeyApi.HotKeyRequestDataFactory;
import com.cydenex.hotkeyApi.HotkeyDialogFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ZwaveHotkeyMainPageModel extends ViewModel {
    private final String TAG = "HotkeyMainPageModel";
    /**
     * One-shot event carrying the action the user chose to edit; setClickHotkeyEdit sets it and
     * getClickHotkeyEdit exposes it.
     */
    private SingleLiveEvent<HotkeyActionInfo> clickHotkeyEdit = new SingleLiveEvent<>();
    /**
     * Only carries the action to an observer; nothing is deleted when this event is set.
     */
    private SingleLiveEvent<HotkeyActionInfo> deleteHotkeyEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> gotoAddActionEvent = new SingleLiveEvent<>();
    /**
     * Fired by removeAction, updataSignalActionData and updataMultiHotkeyData after their
     * transactions, so the page reloads the action list.
     */
    private SingleLiveEvent<Void> refreshListEvent = new SingleLiveEvent<>();
    /**
     * Fired from both the error and the completion callbacks of updataHotkeyByHotkeyId, not once
     * per reply TLV.
     */
    private SingleLiveEvent<Void> updateFinish = new SingleLiveEvent<>();

    /**
     * Opened in the constructor and closed in onCleared; every query and transaction in this class
     * goes through it.
     */
    private Realm mRealm;
    /**
     * Stays null if the constructor could not open it; onCleared checks for null before closing
     * it.
     */
    private DatagramSocket socket;

    public ZwaveHotkeyMainPageModel() {
        super();
        // Each getDefaultInstance call must be balanced by a close, which onCleared does.
        mRealm = Realm.getDefaultInstance();
        try {
            // The no-argument constructor binds to any free local port; on failure the stack trace
            // is printed and socket stays null.
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void setClickHotkeyEdit(HotkeyActionInfo action) {
        clickHotkeyEdit.setValue(action);
    }

    public SingleLiveEvent<HotkeyActionInfo> getClickHotkeyEdit() {
        return clickHotkeyEdit;
    }

    public SingleLiveEvent<HotkeyActionInfo> getDeleteHotkeyEvent() {
        return deleteHotkeyEvent;
    }

    public SingleLiveEvent<Void> getGotoAddActionEvent() {
        return gotoAddActionEvent;
    }

    public SingleLiveEvent<Void> getRefreshListEvent() {
        return refreshListEvent;
    }

    public void callAddActionEvent() {
        gotoAddActionEvent.call();
    }

    /**
     * The result is the constant true; the action is only posted to deleteHotkeyEvent.
     */
    public Boolean setDeleteHotkeyEvent(HotkeyActionInfo action) {
        deleteHotkeyEvent.setValue(action);

        return true;
    }

    @Override
    protected void onCleared() {
        // Closes Realm and the socket before the base class clears, releasing both resources this
        // ViewModel owns.
        mRealm.close();
        if (socket != null) {
            socket.close();
        }
        super.onCleared();
    }

    /**
     * get device info
     * nodeId, {name, notificationType, routingSensorBinary, generic, specific, otherType}
     */
    public Map<String, String[]> getDeviceInfoMap() {
        // Keyed by node id as a decimal string; each value holds the six entries in the order the
        // doc comment gives, with numbers turned to text by concatenating an empty string. A later
        // row with the same node id overwrites an earlier one.
        Map<String, String[]> map = new HashMap<>();
        RealmResults<SceneNodeMap> results = mRealm.where(SceneNodeMap.class).findAll();
        for (SceneNodeMap item : results) {
            map.put(item.getNode_id() + "", new String[]{item.getNode_name(),
                    item.getSupport_notification_type() + "",
                    item.getSupport_routing_sensor_binary() + "",
                    item.getGeneric() + "",
                    item.getSpecific() + "",
                    item.getSupport_other_type() + ""});
        }
        return map;
    }

    /**
     * get room info
     * roomId, {roomName, tempSensorId, humSensorId, lightSensorId}
     */
    public Map<String, String[]> getRoomInfoMap() {
        // Keyed by room id as text; each value holds four entries: the room name, then the
        // temperature, humidity and light sensor node ids as text.
        Map<String, String[]> map = new HashMap<>();
        RealmResults<SceneRoomMap> results = mRealm.where(SceneRoomMap.class).findAll();
        for (SceneRoomMap room : results) {
            map.put(room.getRoom_id() + "", new String[]{room.getRoom_name(),
                    room.getTemperature_nodeId() + "",
                    room.getHumi_nodeId() + "",
                    room.getLux_nodeId() + ""});
        }
        return map;
    }

    public CameraData getCurrentCameraDataFromRealm() {
        // Zero rows or more than one row both throw RuntimeException, so a caller gets a
        // CameraData only when exactly one camera is selected.
        RealmResults<SelectCameraInfo> result = mRealm.where(SelectCameraInfo.class).findAll();
        if (result.isEmpty()) {
            throw new RuntimeException("ZwaveSceneEveryDayViewModel SelectedCameraInfo size = 0");
        } else if (result.size() > 1) {
            throw new RuntimeException("ZwaveSceneEveryDayViewModel SelectedCameraInfo size > 1");
        }
        return CameraInfoConverter.convertToCameraData(result.first().getCameraInfo());
    }

    public HotkeyInfo getSelectHotkeyInfoFromRealm() {
        // Same one-row rule as getCurrentCameraDataFromRealm, applied to the selected hotkey.
        RealmResults<SelectedHotkeyInfo> result = mRealm.where(SelectedHotkeyInfo.class).findAll();
        if (result.isEmpty()) {
            throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size = 0");
        } else if (result.size() > 1) {
            throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size > 1");
        }
        return result.first().getSelectedHotkeyInfo();
    }

    public void setTemperatureScale(int scale) {
        // If the one-row check throws inside executeTransaction, Realm cancels the transaction and
        // rethrows, so the scale is not written.
        mRealm.executeTransaction(realm -> {
            RealmResults<SelectCameraInfo> result = realm.where(SelectCameraInfo.class).findAll();
            if (result.isEmpty()) {
                throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size = 0");
            } else if (result.size() > 1) {
                throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size > 1");
            }
            result.first().getCameraInfo().setTemperature_scale_is_Celsius(scale);
        });
    }

    /**
     * Room-level actions (room id above 0 and node id 0), camera actions (camera_value above 0)
     * and the room 255 / node 1 action are removed alone. Other actions are handled by command
     * class, and some of those branches delete every action of the same node.
     */
    public void removeAction(HotkeyActionInfo action) {
        mRealm.executeTransaction(realm -> {
            // first() on an empty result throws, so a selected hotkey row must exist before this
            // is called.
            RealmResults<SelectedHotkeyInfo> result = realm.where(SelectedHotkeyInfo.class).findAll();
            if (action.getRoom_id() > 0 && action.getNode_id() == 0) {
                result.first().getSelectedHotkeyInfo().getActionList().remove(action);
                action.deleteFromRealm();
            } else if (action.getCamera_value() > 0) {
                result.first().getSelectedHotkeyInfo().getActionList().remove(action);
                action.deleteFromRealm();
            } else if (action.getRoom_id() == 255 && action.getNode_id() == 1) {
                result.first().getSelectedHotkeyInfo().getActionList().remove(action);
                action.deleteFromRealm();
            } else {
                // Checks whether the list holds the room 255 / node 1 entry, which decides how a
                // 0x60 action is removed.
                boolean isPatrolExist = result.first().getSelectedHotkeyInfo().getActionList().where().equalTo("room_id", 255).and().equalTo("node_id", 1).findFirst() == null ? false : true;
                // When that entry exists, or the command is 0x99, the action is only unlinked from
                // the list and the lambda returns early; refreshListEvent still fires afterwards.
                if (action.getCmd_class() == 0x60) {
                    if (isPatrolExist) {
                        result.first().getSelectedHotkeyInfo().getActionList().remove(action);
                        return;
                    }
                    if (action.getCmd() == 0x99) {
                        result.first().getSelectedHotkeyInfo().getActionList().remove(action);
                        return;
                    }

                    ZwaveAllInfoData deviceInfo = getDeviceInfo(action.getNode_id());
                    // Masks the second parameter byte to 0–255; the action needs at least two
                    // parameter bytes.
                    int panasonic = action.getParameters()[1] & 0xff;
                    // For an IR controller, every 0x60 action on the same node with the same
                    // second parameter byte is unlinked and deleted, including the passed action.
                    // The list is copied first so deletions do not disturb the loop.
                    if (deviceInfo != null && DeviceUtil.isIRController(deviceInfo.device_type)) {
                        List<HotkeyActionInfo> allAction = new ArrayList<>(result.first().getSelectedHotkeyInfo().getActionList());
                        for (HotkeyActionInfo item : allAction) {
                            if (item.getNode_id() == deviceInfo.node_id && (item.getParameters()[1] & 0xff) == panasonic && item.getCmd_class() == 0x60) {
                                result.first().getSelectedHotkeyInfo().getActionList().remove(item);
                                item.deleteFromRealm();
                            }
                        }
                    } else {
                        // Deletes every action with this node id; deleting a managed object also
                        // drops it from the RealmList that holds it.
                        result.first().getSelectedHotkeyInfo().getActionList().where()
                                .equalTo("node_id", action.getNode_id())
                                .findAll().deleteAllFromRealm();
                    }
                } else if (action.getCmd_class() == 0x40 || action.getCmd_class() == 0x44 || action.getCmd_class() == 0x43) {
                    // For classes 0x40, 0x44 and 0x43, all of the node's actions are deleted
                    // together, not only the passed one.
                    result.first().getSelectedHotkeyInfo().getActionList().where()
                            .equalTo("node_id", action.getNode_id())
                            .findAll().deleteAllFromRealm();
                } else {
                    result.first().getSelectedHotkeyInfo().getActionList().remove(action);
                    action.deleteFromRealm();
                }
            }
        });
        // Runs after the transaction has committed, including after the early returns inside it.
        refreshListEvent.call();
    }

    public void updataHotkeyByHotkeyId() {
        // Both Realm reads run on the calling thread before subscribing, so a missing or
        // duplicated selected row throws here and nothing is sent.
        CameraData camera = getCurrentCameraDataFromRealm();
        // Sends the request on port 6037, parses each reply as a GSScMessage and keeps only type 9
        // TLVs. The work runs on the IO scheduler, and results come back on the main thread. With
        // no reply within 20 seconds, the error path runs and updateFinish fires.
        GSScSenderObservable.create(socket, 6037, HotKeyRequestDataFactory.updataHotKey(camera.camId, camera.save_account, camera.save_password, getSelectHotkeyInfoFromRealm()))
                .subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .map(data -> new GSScMessage((byte[]) data))
                .flatMap(msg -> Observable.fromIterable(msg.getTlvs()))
                .filter(tlv -> tlv.getType() == 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tlv -> {
                    // An empty TLV buffer logs nothing; otherwise only the first byte is read, and
                    // 0 means success.
                    ByteBuffer buffer = ByteBuffer.wrap(tlv.getBuffer());
                    if (buffer.hasRemaining()) {
                        if (buffer.get() == 0) {
                            Log.d(TAG, "update hotkey success.");
                        } else {
                            Log.e(TAG, "update hotkey fail.");
                        }
                    }
                }, error -> {
                    updateFinish.call();
                    Log.e(TAG, error.toString());
                }, () -> {
                    updateFinish.call();
                    Log.d(TAG, "onComplete");
                });
    }

    public RealmResults<HotkeyActionInfo> getAllAction() {
        // Same one-row check as getSelectHotkeyInfoFromRealm, then a query over that hotkey's
        // whole action list.
        RealmResults<SelectedHotkeyInfo> result = mRealm.where(SelectedHotkeyInfo.class).findAll();
        if (result.isEmpty()) {
            throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size = 0");
        } else if (result.size() > 1) {
            throw new RuntimeException("ZwaveEventListViewModel SelectedDeviceInfo size > 1");
        }
        return result.first().getSelectedHotkeyInfo().getActionList().where().findAll();
    }

    /**
     * Returns true when the action is one of several rows for the same node and another row should
     * stand for it. Null, room-level and camera actions are never hidden.
     */
    public boolean needFiliterDeviceView(HotkeyActionInfo action) {
        if (action == null) {
            return false;
        }
        if (action.getRoom_id() > 0 && action.getNode_id() == 0) {
            return false;
        }
        if (action.getCamera_value() > 0) {
            return false;
        }
        RealmResults<HotkeyActionInfo> result = getAllAction();
        RealmResults<HotkeyActionInfo> sameNodeIdList = result.where().equalTo("node_id", action.getNode_id()).findAll();
        // Nothing is hidden unless the node has at least two actions in the selected hotkey.
        if (sameNodeIdList.size() > 1) {
            if (action.getCmd_class() == 0x60 && action.getCmd() != 0x99) {
                ZwaveAllInfoData deviceInfo = getDeviceInfo(action.getNode_id());
                int panasonic = action.getParameters()[1] & 0xff;
                if (deviceInfo != null && DeviceUtil.isIRController(deviceInfo.device_type)) {
                    // Holds only when the signed byte is 0–127. For example, byte 0x90 masks to
                    // 144 but reads as -112, so such an action skips this block and is not hidden.
                    if (panasonic == action.getParameters()[1]) {
                        // Builds scene data from all of the node's actions, then keeps the entries
                        // with the same second byte and command whose third byte is 0x40, 0x43 or
                        // 0x44.
                        ZwaveSceneAllInfoData generate = HotkeyDialogFactory.generateSceneDataforMultiAction(sameNodeIdList);
                        ArrayList<CmdStatus> list = new ArrayList<>();
                        for (int i = 0; i < generate.action_cmd_Status_list.size(); i++) {
                            if (panasonic == (generate.action_cmd_Status_list.get(i).parameters[1] & 0xff)
                                    && action.getCmd() == generate.action_cmd_Status_list.get(i).cmd) {
                                int remoteBit = generate.action_cmd_Status_list.get(i).parameters[2] & 0xff;
                                if (remoteBit == 0x44
                                        || remoteBit == 0x43
                                        || remoteBit == 0x40) {
                                    list.add(generate.action_cmd_Status_list.get(i));
                                }
                            }
                        }

                        // Sorts ascending by the byte at parameters[2], so 0x40 comes before 0x43,
                        // which comes before 0x44. On a 0x40 tie, an entry whose parameters[4] is
                        // neither 5 nor 0 goes before one whose parameters[4] is 5 or 0.
                        Collections.sort(list, (cmd1, cmd2) -> {
                            int cmd1RemoteBit = cmd1.parameters[2] & 0xff;
                            int cmd2RemoteBit = cmd2.parameters[2] & 0xff;
                            int ret = 0;
                            if (cmd1RemoteBit > cmd2RemoteBit) {
                                ret = 1;
                            } else if (cmd1RemoteBit < cmd2RemoteBit) {
                                ret = -1;
                            } else {
                                if (cmd1RemoteBit == 0x40) {
                                    boolean cmd1First = cmd1.parameters[4] != 0x5 && cmd1.parameters[4] != 0;
                                    boolean cmd2First = cmd2.parameters[4] != 0x5 && cmd2.parameters[4] != 0;
                                    // Example: on a 0x40 tie, with parameters[4] values 3 and 5,
                                    // cmd1First is true and cmd2First is false. compare(false,
                                    // true) is -1, so the first entry sorts ahead.
                                    ret = Boolean.compare(cmd2First, cmd1First);
                                }
                            }
                            return ret;
                        });

                        // The action is matched by exact byte equality of its parameters. If it
                        // sorts after position 0, an earlier entry represents the node and this
                        // row is hidden. Position 0, or no match at all (-1), leaves it visible.
                        // For example, with a 0x40 entry and a 0x44 entry, the 0x44 action is at
                        // position 1 and returns true.
                        if (list.size() > 1) {
                            int position = -1;
                            for (int i = 0; i < list.size(); i++) {
                                if (Arrays.equals(list.get(i).parameters, action.getParameters())) {
                                    position = i;
                                    break;
                                }
                            }
                            Log.d("DevTest", "sameNodeId position:" + position);
                            if (position > 0) {
                                list.clear();
                                return true;
                            }
                        }
                        list.clear();
                    }
                } else {
                    // A non-IR 0x60 action is hidden when its fifth parameter byte is 0, so it
                    // needs at least five bytes.
                    int remoteBit = action.getParameters()[4] & 0xff;
                    if (remoteBit == 0) {
                        return true;
                    }
                }
            } else if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(getDeviceInfo(action.getNode_id()))) {
                if (action.getCmd_class() == 0x40) {
                    return true;
                } else {
                    return false;
                }
            } else if (action.getCmd_class() == 0x44 || action.getCmd_class() == 0x43) {
                if (action.getCmd_class() == 0x43 && DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(getDeviceInfo(action.getNode_id()))) {
                    return false;
                }
                return true;
            }
        }
        // A single-row node, or any other command class, stays visible.
        return false;
    }

    public ZwaveAllInfoData getDeviceInfo(int nodeId) {
        // findFirst returns null with no selected camera, and findAll().first() throws when no
        // device has this node id, so an unknown node does not fall through to the converter.
        DeviceInfo info = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getDeviceInfoList().where().equalTo("node_id", nodeId).findAll().first();
        return DeviceInfoConverter.SingleDeviceInfoConverter(info);
    }

    public String getDeviceName(int nodeId) {
        // Same lookup as getDeviceInfo, with the same failure when the node is missing.
        DeviceInfo info = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getDeviceInfoList().where().equalTo("node_id", nodeId).findAll().first();
        return info.getNode_name();
    }

    public String getRoomName(int room_id) {
        // Returned as the empty string when neither a room nor a group has this id.
        String name = "";
        RealmResults<RoomInfo> result = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getRoomInfoList().where().equalTo("room_id", room_id).findAll();
        if (result.size() > 0) {
            name = result.first().getRoom_name();
        }
        // Groups are queried with the same id after rooms, so a matching group name replaces a
        // matching room name.
        RealmResults<GroupInfo> group_result = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getGroupInfoList().where().equalTo("group_id", room_id).findAll();
        if (group_result.size() > 0) {
            name = group_result.first().getRoom_name();
        }
        return name;
    }

    public void updateHotkeyPatrol(HotkeyActionInfo action, int panorama) {
        // The action must be a managed Realm object, because setters on managed objects are only
        // allowed inside a transaction. The value goes into the cmdLen field, and no refresh event
        // fires.
        mRealm.executeTransaction(realm -> {
            action.setCmdLen(panorama);
        });
    }

    public void updateHouseModeStatus(HotkeyActionInfo action, int houseModeStatus) {
        // Stores the house mode status in the cmd field; like updateHotkeyPatrol, it fires no
        // refresh event.
        mRealm.executeTransaction(realm -> {
            action.setCmd(houseModeStatus);
        });
    }

    public void updataSignalActionData(HotkeyActionInfo action, CmdStatus cmdStatus) {
        // Copies every field of the CmdStatus onto the existing action, so its identity and
        // position in the list are kept.
        mRealm.executeTransaction(realm -> {
            action.setCamera_value(cmdStatus.camera_value);
            action.setRoom_id(cmdStatus.room_id);
            action.setNode_id(cmdStatus.node_id);
            action.setRemain_sec(cmdStatus.remain_sec);
            action.setCmd_class(cmdStatus.cmd_class);
            action.setCmd(cmdStatus.cmd);
            action.setCmdLen(cmdStatus.cmdLen);
            action.setParameters(cmdStatus.parameters);
        });
        refreshListEvent.call();
    }

    public SingleLiveEvent<Void> getUpdateFinish() {
        return updateFinish;
    }

    public boolean checkRoomGroupExist(int room_id) {
        // The id is tested against room ids first and then group ids; one match in either list is
        // enough.
        boolean roomExist = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getRoomInfoList().where().equalTo("room_id", room_id).findAll().size() > 0 ? true : false;
        if (roomExist) {
            return true;
        }
        boolean groupExist = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getGroupInfoList().where().equalTo("group_id", room_id).findAll().size() > 0 ? true : false;
        if (groupExist) {
            return true;
        }
        return false;
    }

    public boolean checkRoomHaveColorControl(HotkeyActionInfo action) {
        // True when any device in the room, reached through its node id list, or any device in the
        // group with this id has a 0x33 command class entry.
        RoomInfo roomInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getRoomInfoList().where().equalTo("room_id", action.getRoom_id()).findFirst();
        if (roomInfo != null) {
            for (RoomNodeIdArray item : roomInfo.getRoom_node_id()) {
                DeviceInfo nodeInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getDeviceInfoList().where().equalTo("node_id", item.getNode_id()).findFirst();
                if (nodeInfo != null) {
                    RealmResults<CmdClassInfo> findResult = nodeInfo.getCmdClassList().where().equalTo("cmd_class", 0x33).findAll();
                    if (findResult.size() > 0) {
                        return true;
                    }
                }
            }
        }
        GroupInfo groupInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getGroupInfoList().where().equalTo("group_id", action.getRoom_id()).findFirst();
        if (groupInfo != null) {
            for (DeviceInfo item : groupInfo.getDevices()) {
                if (item != null) {
                    RealmResults<CmdClassInfo> nodeResult = item.getCmdClassList().where().equalTo("cmd_class", 0x33).findAll();
                    if (nodeResult.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Like checkRoomHaveColorControl, but a 0x33 entry counts only when its first parameter byte
     * is 0x00 or 0x01, so each such entry needs at least one parameter byte.
     */
    public boolean checkRoomHaveSupportWarmColor(HotkeyActionInfo action) {
        RoomInfo roomInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getRoomInfoList().where().equalTo("room_id", action.getRoom_id()).findFirst();
        if (roomInfo != null) {
            for (RoomNodeIdArray item : roomInfo.getRoom_node_id()) {
                DeviceInfo nodeInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getDeviceInfoList().where().equalTo("node_id", item.getNode_id()).findFirst();
                if (nodeInfo != null) {
                    RealmResults<CmdClassInfo> findResult = nodeInfo.getCmdClassList().where().equalTo("cmd_class", 0x33).findAll();
                    for (CmdClassInfo warmItem : findResult) {
                        if ((warmItem.getParameters()[0] & 0xff) == 0x00 || (warmItem.getParameters()[0] & 0xff) == 0x01) {
                            return true;
                        }
                    }
                }
            }
        }
        GroupInfo groupInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getGroupInfoList().where().equalTo("group_id", action.getRoom_id()).findFirst();
        if (groupInfo != null) {
            for (DeviceInfo item : groupInfo.getDevices()) {
                if (item != null) {
                    RealmResults<CmdClassInfo> nodeResult = item.getCmdClassList().where().equalTo("cmd_class", 0x33).findAll();
                    for (CmdClassInfo warmItem : nodeResult) {
                        if ((warmItem.getParameters()[0] & 0xff) == 0x00 || (warmItem.getParameters()[0] & 0xff) == 0x01) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks rooms only; a group with this id does not count.
     */
    public boolean isFromRoom(HotkeyActionInfo action) {
        boolean isFromRoom = false;
        if (mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getRoomInfoList().where().equalTo("room_id", action.getRoom_id()).findAll().size() > 0) {
            isFromRoom = true;
        }
        return isFromRoom;
    }

    public boolean isZXT600(int nodeId) {
        ZwaveAllInfoData device = getDeviceInfo(nodeId);
        // The device is used without a null check, unlike hasDimmingTime.
        return DeviceUtil.isZXT600(device.manufacturerId);
    }

    public boolean hasDimmingTime(int nodeId) {
        ZwaveAllInfoData device = getDeviceInfo(nodeId);
        if (device == null) {
            return false;
        }
        boolean hasDimmingTime = false;
        for (ZwaveAllInfoData.CmdStatus cmdStatus : device.cmd_Status_list) {
            // Example: 0x26 entries with cmdLen 3 then 6 give true, while 6 then 3 give false.
            if (cmdStatus.cmd_class == 0x26) {// the last switch multilevel status decides
                hasDimmingTime = cmdStatus.cmdLen >= 5;
            }
        }
        return hasDimmingTime;
    }

    public RealmResults<HotkeyActionInfo> getTheSameNodeId(HotkeyActionInfo action) {
        // Throws unless exactly one selected hotkey row exists.
        HotkeyInfo hotkeyInfo = getSelectHotkeyInfoFromRealm();
        return hotkeyInfo.getActionList().where().equalTo("node_id", action.getNode_id()).findAll();
    }

    /**
     * Rewrites one node's actions to match the list. The node's first existing row is overwritten
     * with list[0], its other rows are deleted, and list[1] onward is appended as new rows at the
     * end of the action list.
     */
    public void updataMultiHotkeyData(ArrayList<CmdStatus> list, int nodeId) {
        mRealm.executeTransaction(realm -> {
            HotkeyInfo hotkeyInfo = realm.where(SelectedHotkeyInfo.class).findFirst().getSelectedHotkeyInfo();
            RealmResults<HotkeyActionInfo> sameNodeIdList = hotkeyInfo.getActionList().where().equalTo("node_id", nodeId).findAll();
            if (sameNodeIdList.size() > 0) {
                boolean single = true;
                // Walks a copy of the results so that deleting rows does not change the sequence
                // being iterated.
                for (HotkeyActionInfo action : new ArrayList<>(sameNodeIdList)) {
                    if (single) {
                        if (list.size() > 0) {
                            CmdStatus cmdStatus = list.get(0);
                            action.setCamera_value(cmdStatus.camera_value);
                            action.setRoom_id(cmdStatus.room_id);
                            action.setNode_id(cmdStatus.node_id);
                            action.setRemain_sec(cmdStatus.remain_sec);
                            action.setCmd_class(cmdStatus.cmd_class);
                            action.setCmd(cmdStatus.cmd);
                            action.setCmdLen(cmdStatus.cmdLen);
                            action.setParameters(cmdStatus.parameters);
                        }
                        single = false;
                    } else {
                        action.deleteFromRealm();
                    }
                }
            }
            for (int i = 1; i < list.size(); i++) {
                CmdStatus cmdStatus = list.get(i);
                // Created unmanaged; adding it to the managed RealmList inside the transaction
                // copies it into Realm.
                HotkeyActionInfo action = new HotkeyActionInfo();
                action.setCamera_value(cmdStatus.camera_value);
                action.setRoom_id(cmdStatus.room_id);
                action.setNode_id(cmdStatus.node_id);
                action.setRemain_sec(cmdStatus.remain_sec);
                action.setCmd_class(cmdStatus.cmd_class);
                action.setCmd(cmdStatus.cmd);
                action.setCmdLen(cmdStatus.cmdLen);
                action.setParameters(cmdStatus.parameters);
                realm.where(SelectedHotkeyInfo.class).findFirst().getSelectedHotkeyInfo().getActionList().add(action);
            }
        });
        // Fires after the commit so the page reloads the rewritten rows.
        refreshListEvent.call();
    }
}
