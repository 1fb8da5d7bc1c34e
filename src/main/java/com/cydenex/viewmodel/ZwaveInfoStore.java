package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.MultiChannelDataMap;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the gateway view models of this package share: one request datagram to libGSSc on
 * 127.0.0.1:6037 and its reply, and the merge of a reply's Z-Wave records (the version 2 items
 * inside tag 249) into a gateway's device, room, group, scene and hotkey lists in Realm. Stored
 * rows are updated in place, so selections that point at them stay valid.
 */
final class ZwaveInfoStore {
    /** Tag 1 value of gateway data requests. */
    static final int ZWAVE_CHANNEL = 9;
    static final int DEVICES = 1, ROOMS = 2, GROUPS = 4, SCENES = 8, HOTKEYS = 16;

    /** Ids reported by the replies merged so far; prune drops stored rows missing from them. */
    private final Set<Integer> nodeIds = new HashSet<>();
    private final Set<Integer> roomIds = new HashSet<>();
    private final Set<Integer> groupIds = new HashSet<>();
    private final Set<Integer> sceneIds = new HashSet<>();
    private final Set<Integer> hotkeyIds = new HashSet<>();
    /** Totals the gateway reported (items 205, 219, 228, 245); -1 while not reported. */
    int totalNodes = -1, totalRooms = -1, totalScenes = -1, totalGroups = -1;

    /**
     * Sends the request and returns the reply cut to its length. A reply that does not come
     * within timeoutMs throws SocketTimeoutException (an IOException).
     */
    static byte[] exchange(byte[] request, int timeoutMs) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[1048576];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            return Arrays.copyOf(buffer, reply.getLength());
        }
    }

    /** Sends without waiting for an answer (status requests answer on 6039). */
    static void sendOnly(byte[] request) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
        }
    }

    static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A Z-Wave get or set for this gateway; items are the version 2 items of tag 249. */
    static byte[] zwaveRequest(CameraData cd, boolean set, TLV... items) {
        TLVArray list = new TLVArray();
        list.addAll(Arrays.asList(items));
        return ZwaveRequestDataFactory.transparentRequest(ZWAVE_CHANNEL, cd.camId, cd.save_account,
                cd.save_password, set, list.toByteArray());
    }

    /** A get item: the type with a 4-byte value (0, or the id asked about). */
    static TLV item(int type, int value) {
        return new TLV(type, value, TLV.VERSION.TWO);
    }

    static TLV item(int type, byte[] value) {
        return new TLV(type, value, TLV.VERSION.TWO);
    }

    /** A set item whose value is one byte per argument, for example [room][node]. */
    static TLV bytes(int type, int... values) {
        byte[] value = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            value[i] = (byte) values[i];
        }
        return item(type, value);
    }

    /** A set item whose value is an id byte followed by the NUL-ended name in the gateway codec. */
    static TLV idAndName(int type, int id, String name) {
        byte[] text = StringUtils.encodeNamebyGSSc(name);
        byte[] value = new byte[text.length + 2];
        value[0] = (byte) id;
        System.arraycopy(text, 0, value, 1, text.length);
        return item(type, value);
    }

    /**
     * Sends a Z-Wave request for the gateway cd names and, when the reply says success, merges
     * its records into that gateway's lists and prunes the kinds named in prune. Returns the
     * parsed reply either way; a missing reply throws.
     */
    CameraFailReasonParseData load(CameraData cd, byte[] request, int timeoutMs, int prune) throws IOException {
        CameraFailReasonParseData reply = new CameraFailReasonParseData(exchange(request, timeoutMs));
        if (reply.responseCode == 0) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(r -> {
                    CameraInfo camera = r.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                    if (camera != null) {
                        merge(reply, camera);
                        prune(camera, prune);
                        mapForScenes(r, camera);
                    }
                });
            } finally {
                realm.close();
            }
        }
        return reply;
    }

    /** Forgets the ids of earlier loads, so the next prune judges by the next replies only. */
    void reset() {
        nodeIds.clear();
        roomIds.clear();
        groupIds.clear();
        sceneIds.clear();
        hotkeyIds.clear();
        totalNodes = totalRooms = totalScenes = totalGroups = -1;
    }

    /**
     * Merges every record of the reply into camera; must run inside a write transaction. A
     * record too short to decode is skipped rather than failing the whole reply.
     */
    void merge(CameraFailReasonParseData reply, CameraInfo camera) {
        for (TLV outer : reply.GSScMessage.getTlvs()) {
            if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) {
                continue;
            }
            for (TLV record : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                byte[] value = record.getBuffer();
                try {
                    switch (record.getType()) {
                        case 207: case 240: case 211:
                            mergeDevice(camera, value);
                            break;
                        case 218: case 217:
                            // the gateway answers the room items on a group (one id space) with the group's record as 217
                            if (camera.realmGet$groupInfoList().where().equalTo("group_id", value[28] & 0xFF).findFirst() != null) mergeGroup(camera, value);
                            else mergeRoom(camera, value);
                            break;
                        case 244:
                            mergeGroup(camera, value);
                            break;
                        case 227:
                            mergeScene(camera, value);
                            break;
                        case 226:
                            mergeHotkey(camera, value);
                            break;
                        case 205: totalNodes = number(value); break;
                        case 219: totalRooms = number(value); break;
                        case 228: totalScenes = number(value); break;
                        case 245: totalGroups = number(value); break;
                        // the pages show the house mode the gateway reports from here
                        case 241: camera.setHouseModeType(number(value)); break;
                        default:
                            break;
                    }
                } catch (RuntimeException tooShort) {
                    // a get the gateway echoed back (4 bytes) or a cut record
                }
            }
        }
    }

    /** Deletes the stored rows of the kinds in mask whose ids no merged reply reported. */
    void prune(CameraInfo camera, int mask) {
        if ((mask & DEVICES) != 0) {
            for (DeviceInfo d : new ArrayList<>(camera.realmGet$deviceInfoList())) {
                if (!nodeIds.contains(d.getNode_id())) deleteDevice(d);
            }
        }
        if ((mask & ROOMS) != 0) {
            for (RoomInfo r : new ArrayList<>(camera.realmGet$roomInfoList())) {
                if (!roomIds.contains(r.getRoom_id())) {
                    deleteAll(r.realmGet$room_node_id());
                    r.deleteFromRealm();
                }
            }
        }
        if ((mask & GROUPS) != 0) {
            for (GroupInfo g : new ArrayList<>(camera.realmGet$groupInfoList())) {
                if (!groupIds.contains(g.getGroup_id())) g.deleteFromRealm();
            }
        }
        if ((mask & SCENES) != 0) {
            for (SceneInfo s : new ArrayList<>(camera.realmGet$sceneInfoList())) {
                if (!sceneIds.contains(s.getSceneID())) {
                    deleteAll(s.realmGet$event_cmd_Status_list());
                    deleteAll(s.realmGet$action_cmd_Status_list());
                    s.deleteFromRealm();
                }
            }
        }
        if ((mask & HOTKEYS) != 0) {
            for (HotkeyInfo h : new ArrayList<>(camera.realmGet$hotkeyList())) {
                if (!hotkeyIds.contains(h.getHotkeyID())) {
                    deleteAll(h.realmGet$actionList());
                    h.deleteFromRealm();
                }
            }
        }
    }

    /**
     * The scene pages name a scene's devices and rooms through SceneNodeMap and SceneRoomMap (a
     * command whose node is not mapped is left out of the scene): both are rebuilt from this
     * gateway's stored devices and rooms. Call inside a transaction.
     */
    static void mapForScenes(Realm realm, CameraInfo camera) {
        realm.delete(SceneNodeMap.class);
        for (DeviceInfo d : camera.realmGet$deviceInfoList()) {
            SceneNodeMap node = realm.createObject(SceneNodeMap.class, d.getNode_id());
            node.setNode_name(d.getNode_name());
            node.setSupport_notification_type(d.getSupport_notification_type());
            node.setSupport_routing_sensor_binary(d.getSupport_routing_sensor_binary());
            node.setSupport_other_type(d.getSupport_other_type());
            node.setGeneric(d.getGeneric());
            node.setSpecific(d.getSpecific());
        }
        realm.delete(SceneRoomMap.class);
        for (RoomInfo r : camera.realmGet$roomInfoList()) {
            SceneRoomMap room = realm.createObject(SceneRoomMap.class);
            room.setRoom_id(r.getRoom_id());
            room.setRoom_name(r.getRoom_name());
            room.realmSet$temperature_nodeId(r.getTemp_node_id());
            room.realmSet$humi_nodeId(r.getHumi_node_id());
            room.realmSet$lux_nodeId(r.getLux_node_id());
        }
    }

    /** Deletes one device with its command rows; call inside a transaction. */
    static void deleteDevice(DeviceInfo device) {
        deleteAll(device.realmGet$cmdClassList());
        deleteAll(device.realmGet$multi_status());
        deleteAll(device.realmGet$multiLevel_status());
        device.deleteFromRealm();
    }

    static void deleteAll(List<? extends RealmObject> rows) {
        if (rows != null) {
            for (RealmObject row : new ArrayList<>(rows)) {
                row.deleteFromRealm();
            }
        }
    }

    /** 1-byte or 4-byte big-endian totals. */
    private static int number(byte[] value) {
        return value.length >= 4 ? ByteBuffer.wrap(value).getInt() : value.length == 0 ? 0 : value[0] & 0xff;
    }

    /** Upserts one node record by node id; the app-only values (wakeup, set point) are kept. */
    void mergeDevice(CameraInfo camera, byte[] record) {
        DeviceInfo fresh = new DeviceInfo();
        fresh.parseData(record);
        nodeIds.add(fresh.getNode_id());
        RealmList<DeviceInfo> list = camera.realmGet$deviceInfoList();
        DeviceInfo stored = list.where().equalTo("node_id", fresh.getNode_id()).findFirst();
        if (stored == null) {
            list.add(fresh);
            return;
        }
        stored.realmSet$node_name(fresh.realmGet$node_name());
        stored.realmSet$capability(fresh.realmGet$capability());
        stored.realmSet$number_of_end_point(fresh.realmGet$number_of_end_point());
        stored.realmSet$inactive_hours(fresh.realmGet$inactive_hours());
        stored.realmSet$basic(fresh.realmGet$basic());
        stored.realmSet$generic(fresh.realmGet$generic());
        stored.realmSet$specific(fresh.realmGet$specific());
        stored.realmSet$num_cmds(fresh.realmGet$num_cmds());
        stored.realmSet$support_notification_type(fresh.realmGet$support_notification_type());
        stored.realmSet$support_routing_sensor_binary(fresh.realmGet$support_routing_sensor_binary());
        stored.realmSet$support_switch_type(fresh.realmGet$support_switch_type());
        stored.realmSet$support_sensor_type(fresh.realmGet$support_sensor_type());
        stored.realmSet$support_other_type(fresh.realmGet$support_other_type());
        stored.realmSet$is_Red(fresh.realmGet$is_Red());
        stored.realmSet$is_Green(fresh.realmGet$is_Green());
        stored.realmSet$is_Blue(fresh.realmGet$is_Blue());
        stored.realmSet$isMulti(fresh.realmGet$isMulti());
        stored.realmSet$isMultiLevel(fresh.realmGet$isMultiLevel());
        stored.realmSet$temperature_str(fresh.realmGet$temperature_str());
        stored.realmSet$temperature_scale(fresh.realmGet$temperature_scale());
        stored.realmSet$humidity_str(fresh.realmGet$humidity_str());
        stored.realmSet$humidity_scale(fresh.realmGet$humidity_scale());
        stored.realmSet$luminance_str(fresh.realmGet$luminance_str());
        stored.realmSet$luminance_scale(fresh.realmGet$luminance_scale());
        stored.realmSet$temperature_str_Thermostat(fresh.realmGet$temperature_str_Thermostat());
        stored.realmSet$temperature_scale_Thermostat(fresh.realmGet$temperature_scale_Thermostat());
        // The command rows are replaced: old rows are deleted, the parsed ones adopted.
        deleteAll(stored.realmGet$cmdClassList());
        stored.realmGet$cmdClassList().addAll(fresh.realmGet$cmdClassList());
        deleteAll(stored.realmGet$multi_status());
        stored.realmGet$multi_status().addAll(fresh.realmGet$multi_status());
        deleteAll(stored.realmGet$multiLevel_status());
        stored.realmGet$multiLevel_status().addAll(fresh.realmGet$multiLevel_status());
    }

    void mergeRoom(CameraInfo camera, byte[] record) {
        RoomInfo fresh = new RoomInfo(record);
        roomIds.add(fresh.getRoom_id());
        RealmList<RoomInfo> list = camera.realmGet$roomInfoList();
        RoomInfo stored = list.where().equalTo("room_id", fresh.getRoom_id()).findFirst();
        if (stored == null) {
            list.add(fresh);
            return;
        }
        stored.realmSet$room_name(fresh.realmGet$room_name());
        stored.realmSet$cam_id(fresh.realmGet$cam_id());
        stored.realmSet$temp_node_id(fresh.realmGet$temp_node_id());
        stored.realmSet$humi_node_id(fresh.realmGet$humi_node_id());
        stored.realmSet$lux_node_id(fresh.realmGet$lux_node_id());
        stored.realmSet$reserved(fresh.realmGet$reserved());
        stored.realmSet$num_nodes(fresh.realmGet$num_nodes());
        deleteAll(stored.realmGet$room_node_id());
        stored.realmGet$room_node_id().addAll(fresh.realmGet$room_node_id());
    }

    void mergeGroup(CameraInfo camera, byte[] record) {
        GroupInfo fresh = new GroupInfo(record);
        groupIds.add(fresh.getGroup_id());
        RealmList<GroupInfo> list = camera.realmGet$groupInfoList();
        GroupInfo stored = list.where().equalTo("group_id", fresh.getGroup_id()).findFirst();
        if (stored == null) {
            list.add(fresh);
            return;
        }
        stored.realmSet$room_name(fresh.realmGet$room_name());
        stored.realmSet$cam_id(fresh.realmGet$cam_id());
        stored.realmSet$node_id(fresh.realmGet$node_id());
        stored.realmSet$num_nodes(fresh.realmGet$num_nodes());
        stored.realmSet$temp_node_id(fresh.realmGet$temp_node_id());
        stored.realmSet$humi_node_id(fresh.realmGet$humi_node_id());
        stored.realmSet$lux_node_id(fresh.realmGet$lux_node_id());
    }

    void mergeScene(CameraInfo camera, byte[] record) {
        SceneInfo fresh = new SceneInfo(record, true);
        sceneIds.add(fresh.getSceneID());
        RealmList<SceneInfo> list = camera.realmGet$sceneInfoList();
        SceneInfo stored = list.where().equalTo("sceneID", fresh.getSceneID()).findFirst();
        if (stored == null) {
            list.add(fresh);
            return;
        }
        stored.realmSet$sceneName(fresh.realmGet$sceneName());
        stored.realmSet$num_event(fresh.realmGet$num_event());
        stored.realmSet$num_action(fresh.realmGet$num_action());
        stored.realmSet$disable(fresh.realmGet$disable());
        stored.realmSet$scene_status(fresh.realmGet$scene_status());
        stored.realmSet$time_weekday_flag(fresh.realmGet$time_weekday_flag());
        stored.realmSet$schedule_method(fresh.realmGet$schedule_method());
        stored.realmSet$houseMode(fresh.realmGet$houseMode());
        stored.realmSet$start_time(fresh.realmGet$start_time());
        stored.realmSet$end_time(fresh.realmGet$end_time());
        deleteAll(stored.realmGet$event_cmd_Status_list());
        stored.realmGet$event_cmd_Status_list().addAll(fresh.realmGet$event_cmd_Status_list());
        deleteAll(stored.realmGet$action_cmd_Status_list());
        stored.realmGet$action_cmd_Status_list().addAll(fresh.realmGet$action_cmd_Status_list());
    }

    /** Hotkeys keep their app-only colour and order. */
    void mergeHotkey(CameraInfo camera, byte[] record) {
        HotkeyInfo fresh = new HotkeyInfo(record);
        hotkeyIds.add(fresh.getHotkeyID());
        RealmList<HotkeyInfo> list = camera.realmGet$hotkeyList();
        HotkeyInfo stored = list.where().equalTo("hotkeyID", fresh.getHotkeyID()).findFirst();
        if (stored == null) {
            list.add(fresh);
            return;
        }
        stored.realmSet$hotkeyName(fresh.realmGet$hotkeyName());
        stored.realmSet$event_count(fresh.realmGet$event_count());
        stored.realmSet$action_count(fresh.realmGet$action_count());
        stored.realmSet$disabled(fresh.realmGet$disabled());
        stored.realmSet$triggerStatus(fresh.realmGet$triggerStatus());
        deleteAll(stored.realmGet$actionList());
        stored.realmGet$actionList().addAll(fresh.realmGet$actionList());
    }
    /**
     * Reads one thermostat's set point (item 0x108 with the node id) and stores the value; null
     * when the gateway refused or did not answer. Runs on the caller's worker thread.
     */
    static SetpointTempData readSetpoint(CameraData cd, int nodeId) {
        try {
            CameraFailReasonParseData reply = new CameraFailReasonParseData(exchange(zwaveRequest(cd, false,
                    item(Enumerations.TYPE_ZWAVE_NEW_SETPOINT_VALUE, nodeId)), 10000));
            if (reply.responseCode != 0) {
                return null;
            }
            for (TLV outer : reply.GSScMessage.getTlvs()) {
                if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
                for (TLV record : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                    if (record.getType() == Enumerations.TYPE_ZWAVE_NEW_SETPOINT_VALUE && record.getLength() >= 4) {
                        SetpointTempData data = new SetpointTempData(record.getBuffer());
                        if (data.getTempValue() >= 0) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(r -> {
                                CameraInfo camera = r.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                                DeviceInfo device = camera == null ? null : camera.realmGet$deviceInfoList().where()
                                        .equalTo("node_id", data.getNodeId()).findFirst();
                                if (device != null) {
                                    device.setThemostatSetpointTempValue(data.getTempValue());
                                }
                            });
                            realm.close();
                        }
                        return data;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // no answer, or an answer too short to read
        }
        return null;
    }

    /**
     * After the gateway took a command sent as {0, 0xCA, 0, length, node, command length, class,
     * command, values...}, the node's stored command row of that class takes the values, so the
     * list shows the new state at once. Other layouts change nothing. Call inside a transaction.
     */
    static void applySentCommand(CameraInfo camera, int nodeId, int[] sent) {
        if (camera == null || sent == null || sent.length < 9 || sent[1] != 0xCA) {
            return;
        }
        DeviceInfo device = camera.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
        CmdClassInfo row = device == null ? null : device.realmGet$cmdClassList().where().equalTo("cmd_class", sent[6]).findFirst();
        if (row == null) {
            return;
        }
        byte[] parameters = row.getParameters() == null ? new byte[25] : row.getParameters().clone();
        for (int i = 8; i < sent.length && i - 8 < parameters.length; i++) {
            parameters[i - 8] = (byte) sent[i];
        }
        row.setParameters(parameters);
    }

    /** Name of the room (not group) holding the node, or "" when it is in none. */
    static String roomNameOf(CameraInfo camera, int nodeId) {
        if (camera != null) {
            for (RoomInfo room : camera.realmGet$roomInfoList()) {
                if (room.realmGet$room_node_id().where().equalTo("node_id", nodeId).findFirst() != null) {
                    return room.getRoom_name();
                }
            }
        }
        return "";
    }

    /** Re-reads one node from the gateway into Realm (item 0xD3 with the node id). */
    static CameraFailReasonParseData reloadDevice(CameraData cd, int nodeId) throws IOException {
        return new ZwaveInfoStore().load(cd, zwaveRequest(cd, false,
                item(Enumerations.TYPE_ZWAVE_NODE_INFO_BY_NODE_ID, nodeId)), 30000, 0);
    }

    /**
     * A camera setting request (channel 0): the given item types as a get (values 0) or a set
     * (values as given, 4-byte each).
     */
    static byte[] settingRequest(String camId, String account, String password, boolean set, int[] types, int[] values) {
        TLVArray items = new TLVArray();
        for (int i = 0; i < types.length; i++) {
            items.add(item(types[i], set ? values[i] : 0));
        }
        return ZwaveRequestDataFactory.transparentRequest(0, camId, account, password, set, items.toByteArray());
    }

    /** The number values of the answer's items (4-byte big-endian, or 1 byte), by item type. */
    static java.util.Map<Integer, Integer> numbers(CameraFailReasonParseData reply) {
        java.util.Map<Integer, Integer> values = new java.util.HashMap<>();
        for (TLV outer : reply.GSScMessage.getTlvs()) {
            if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
            for (TLV record : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                if (record.getLength() > 0) values.put(record.getType(), number(record.getBuffer()));
            }
        }
        return values;
    }

    /** The gateway the pages work on (the selection row), or null. */
    static CameraInfo selectedCamera(Realm realm) {
        SelectCameraInfo select = realm.where(SelectCameraInfo.class).findFirst();
        return select == null ? null : select.getCameraInfo();
    }

    /**
     * Replaces the camera's devices with the parsed list: each node is upserted by node id and
     * stored nodes missing from the list are deleted. Call inside a transaction.
     */
    static void storeDevices(CameraInfo camera, List<ZwaveAllInfoData> devices) {
        Set<Integer> ids = new HashSet<>();
        for (ZwaveAllInfoData data : devices) {
            storeDevice(camera, data);
            ids.add(data.node_id);
        }
        for (DeviceInfo d : new ArrayList<>(camera.realmGet$deviceInfoList())) {
            if (!ids.contains(d.getNode_id())) deleteDevice(d);
        }
    }

    /** Upserts one parsed node by node id, keeping the stored row when there is one. */
    static void storeDevice(CameraInfo camera, ZwaveAllInfoData data) {
        RealmList<DeviceInfo> list = camera.realmGet$deviceInfoList();
        DeviceInfo device = list.where().equalTo("node_id", data.node_id).findFirst();
        if (device == null) {
            DeviceInfo fresh = new DeviceInfo();
            fresh.setNode_id(data.node_id);
            list.add(fresh);
            device = list.where().equalTo("node_id", data.node_id).findFirst();
        } else {
            deleteAll(device.realmGet$multiChannelDataMaps());
            deleteAll(device.realmGet$multi_status());
            deleteAll(device.realmGet$multiLevel_status());
            deleteAll(device.realmGet$cmdClassList());
        }
        device.setCapability(data.capability);
        device.setNumber_of_end_point(data.security);
        device.setInactive_hours(data.inactive_hours);
        device.setBasic(data.basic);
        device.setGeneric(data.generic);
        device.setSpecific(data.specific);
        device.setNode_name(data.node_name);
        device.setNum_cmds(data.num_cmds);
        device.setSupport_notification_type(data.support_notification_type);
        device.setSupport_routing_sensor_binary(data.support_routing_sensor_binary);
        device.setSupport_switch_type(data.support_switch_type);
        device.setSupport_sensor_type(data.support_sensor_type);
        device.setSupport_other_type(data.support_other_type);
        device.setIs_Red(data.is_Red);
        device.setIs_Green(data.is_Green);
        device.setIs_Blue(data.is_Blue);
        device.setIsMulti(data.isMulti);
        device.setIsMultiLevel(data.isMultiLevel);
        device.setManufacturerId(data.manufacturerId);
        device.setHasWakeupFunc(data.hasWakeupFunc);
        device.setMinWakeupTime(data.minWakeupTime);
        device.setMaxWakeupTime(data.maxWakeupTime);
        device.setDefWakeupTime(data.defWakeupTime);
        device.setStepWakeupTime(data.stepWakeupTime);
        device.setThemostatSetpointTempValue(data.themostatSetpointTempValue);
        device.setTemperature_str(data.temperature_str);
        device.setTemperature_scale(data.temperature_scale);
        device.setHumidity_str(data.humidity_str);
        device.setHumidity_scale(data.humidity_scale);
        device.setLuminance_str(data.luminance_str);
        device.setLuminance_scale(data.luminance_scale);
        device.setTemperature_str_Thermostat(data.temperature_str_Thermostat);
        device.setTemperature_scale_Thermostat(data.temperature_scale_Thermostat);
        device.setFanPower(data.fanPower);
        device.setAirStatus(data.airStatus);
        for (Map.Entry<Integer, String> name : data.multi_channel_name.entrySet()) {
            MultiChannelDataMap map = new MultiChannelDataMap();
            map.setKey(name.getKey());
            map.setValue(name.getValue());
            device.realmGet$multiChannelDataMaps().add(map);
        }
        // isMulti and isMultiLevel count the channels whose states the arrays hold
        for (int i = 0; i < data.isMulti && i < data.multi_status.length; i++) {
            MultiChannelBinary binary = new MultiChannelBinary();
            binary.setSwitchNo(i);
            binary.setStatus(data.multi_status[i]);
            device.realmGet$multi_status().add(binary);
        }
        for (int i = 0; i < data.isMultiLevel && i < data.multi_level_status.length; i++) {
            MultiChannelLevel level = new MultiChannelLevel();
            level.setSwitchNo(i);
            level.setLevel(data.multi_level_status[i]);
            device.realmGet$multiLevel_status().add(level);
        }
        for (ZwaveAllInfoData.CmdStatus cmd : data.cmd_Status_list) {
            CmdClassInfo info = new CmdClassInfo();
            info.setCmdLen(cmd.cmdLen);
            info.setCmdLen_sensor(cmd.cmdLen_sensor);
            info.setCmd_class(cmd.cmd_class);
            info.setCmd(cmd.cmd);
            info.setParameters(cmd.parameters);
            info.setGeneric(cmd.generic);
            info.setSpecific(cmd.specific);
            info.setRouting_sensor_binary(cmd.routing_sensor_binary);
            info.setDevice_support_type(cmd.device_support_type);
            device.realmGet$cmdClassList().add(info);
        }
    }

    /** Replaces the camera's rooms with the parsed list (upsert by room id, then prune). */
    static void storeRooms(CameraInfo camera, List<ZwaveRoomInfoData> rooms) {
        Set<Integer> ids = new HashSet<>();
        RealmList<RoomInfo> list = camera.realmGet$roomInfoList();
        for (ZwaveRoomInfoData data : rooms) {
            ids.add(data.room_id);
            RoomInfo room = list.where().equalTo("room_id", data.room_id).findFirst();
            if (room == null) {
                RoomInfo fresh = new RoomInfo();
                fresh.setRoom_id(data.room_id);
                list.add(fresh);
                room = list.where().equalTo("room_id", data.room_id).findFirst();
            } else {
                deleteAll(room.realmGet$room_node_id());
            }
            room.setRoom_name(data.room_name);
            room.setCam_id(data.cam_id);
            room.setTemp_node_id(data.temp_node_id);
            room.setHumi_node_id(data.humi_node_id);
            room.setLux_node_id(data.lux_node_id);
            room.setNum_nodes(data.num_nodes);
            room.setReserved(data.reserved);
            room.setRoom_count(data.room_count);
            if (data.room_node_id != null) {
                for (int node : data.room_node_id) {
                    RoomNodeIdArray id = new RoomNodeIdArray();
                    id.setNode_id(node);
                    room.realmGet$room_node_id().add(id);
                }
            }
        }
        for (RoomInfo r : new ArrayList<>(list)) {
            if (!ids.contains(r.getRoom_id())) {
                deleteAll(r.realmGet$room_node_id());
                r.deleteFromRealm();
            }
        }
    }

    /** Replaces the camera's scenes with the parsed list (upsert by scene id, then prune). */
    static void storeScenes(CameraInfo camera, List<ZwaveSceneAllInfoData> scenes) {
        Set<Integer> ids = new HashSet<>();
        RealmList<SceneInfo> list = camera.realmGet$sceneInfoList();
        for (ZwaveSceneAllInfoData data : scenes) {
            ids.add(data.sceneID);
            SceneInfo scene = list.where().equalTo("sceneID", data.sceneID).findFirst();
            if (scene == null) {
                SceneInfo fresh = new SceneInfo();
                fresh.realmSet$sceneID(data.sceneID);
                list.add(fresh);
                scene = list.where().equalTo("sceneID", data.sceneID).findFirst();
            } else {
                deleteAll(scene.realmGet$event_cmd_Status_list());
                deleteAll(scene.realmGet$action_cmd_Status_list());
            }
            scene.setSceneName(data.sceneName);
            scene.setNum_event(data.num_event);
            scene.setNum_action(data.num_action);
            scene.setDisable(data.disable);
            scene.setScene_status(data.scene_status);
            scene.setTime_weekday_flag(data.time_weekday_flag);
            scene.setSchedule_method(data.schedule_method);
            scene.setHouseMode(data.houseMode);
            scene.setStart_time(data.start_time);
            scene.setEnd_time(data.end_time);
            scene.setNum_cmds(data.num_cmds);
            for (ZwaveSceneAllInfoData.CmdStatus cmd : data.event_cmd_Status_list) {
                scene.realmGet$event_cmd_Status_list().add(sceneCmd(cmd));
            }
            for (ZwaveSceneAllInfoData.CmdStatus cmd : data.action_cmd_Status_list) {
                scene.realmGet$action_cmd_Status_list().add(sceneCmd(cmd));
            }
        }
        for (SceneInfo s : new ArrayList<>(list)) {
            if (!ids.contains(s.getSceneID())) {
                deleteAll(s.realmGet$event_cmd_Status_list());
                deleteAll(s.realmGet$action_cmd_Status_list());
                s.deleteFromRealm();
            }
        }
    }

    private static SceneCmdClass sceneCmd(ZwaveSceneAllInfoData.CmdStatus cmd) {
        SceneCmdClass base = new SceneCmdClass();
        base.setRoom_id(cmd.room_id);
        base.setNode_id(cmd.node_id);
        base.setAnd_or(cmd.and_or);
        base.setCamera_value(cmd.camera_value);
        base.setRemain_sec(cmd.remain_sec);
        base.setCompare(cmd.compare);
        base.setTrigger_sec(cmd.trigger_sec);
        base.setNode_name(cmd.node_name);
        base.setRoom_name(cmd.room_name);
        base.setCmdLen(cmd.cmdLen);
        base.setCmdLen_sensor(cmd.cmdLen_sensor);
        base.setCmd_class(cmd.cmd_class);
        base.setCmd(cmd.cmd);
        base.setParameters(cmd.parameters);
        base.setGeneric(cmd.generic);
        base.setSpecific(cmd.specific);
        base.setDevice_support_type(cmd.device_support_type);
        base.setRouting_sensor_binary(cmd.routing_sensor_binary);
        return base;
    }
}
