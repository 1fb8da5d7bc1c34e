package com.cydenex.ZwaveApi;

import android.content.Context;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppUtils;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds Z-Wave gateway requests. Almost all are transparent messages (0xFD, TLV version TWO):
 * tag 1 channel, 2 device id, 14 account, 15 password, 248 the 5-byte request kind (get 00...,
 * set 01...), 249 the nested version 2 items naming what to read or do, optional 11 fixed IP,
 * then 254. A get item carries a 4-byte zero (or the node id it asks about); the Enumerations
 * TYPE_ZWAVE_* / TYPE_* constants are the item types. The gateway answers with 0xFE, the same
 * items inside tag 249 and the response code in tag 9.
 */
public class ZwaveRequestDataFactory {
    /** Tag 1 value of gateway data requests, as CameraRequestDataFactory's second-package request. */
    private static final int ZWAVE_CHANNEL = 9;
    /** Tag 1 value of camera setting requests. */
    private static final int SETTING_CHANNEL = 0;

    private static byte[] req_get_type() {
        return new byte[]{0x00, 0x00, 0x00, 0x00, 0x00};
    }

    private static byte[] req_set_type() {
        return new byte[]{0x01, 0x00, 0x00, 0x00, 0x00};
    }

    /**
     * One transparent request. items is the value of tag 249 (already serialized), set picks the
     * tag 248 kind. Shared by the other request factories.
     */
    public static byte[] transparentRequest(int channel, String camId, String account, String password,
                                            boolean set, byte[] items) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, channel, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account == null ? "" : account, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password == null ? "" : password, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_MSG_REQ_TYPE, set ? req_set_type() : req_get_type(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_TRANSPARENT_MSG, items, TLV.VERSION.TWO));
        addFixedIp(tlvs, camId, TLV.VERSION.TWO);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) Enumerations.GSS_MSG_TRANSPARENT_REQ, tlvs).toByteArray();
    }

    /**
     * The user-set fixed IP (tag 11) for this device, when one is stored. Without an application
     * context no setting can be read, so none is added.
     */
    public static void addFixedIp(TLVArray tlvs, String camId, TLV.VERSION version) {
        Context context = GSScNativeManager.getInstance().getApplicationContext();
        if (context != null && AppUtils.getFixedIpfunOption(context, camId) > 0) {
            tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_IP, (int) AppUtils.getFixedIpfunIntValue(context, camId), version));
        }
    }

    /** Get request for the given item types, each with a 4-byte zero. */
    private static byte[] getItems(String camId, String account, String password, int... types) {
        TLVArray items = new TLVArray();
        for (int type : types) {
            items.add(new TLV(type, 0, TLV.VERSION.TWO));
        }
        return transparentRequest(ZWAVE_CHANNEL, camId, account, password, false, items.toByteArray());
    }

    /** One item with a 4-byte value, as a get or a set. */
    private static byte[] oneItem(int channel, String camId, String account, String password,
                                  boolean set, int type, int value) {
        TLVArray items = new TLVArray();
        items.add(new TLV(type, value, TLV.VERSION.TWO));
        return transparentRequest(channel, camId, account, password, set, items.toByteArray());
    }

    /** Set request whose single item carries raw bytes. */
    private static byte[] setBytes(String camId, String account, String password, int type, byte[] value) {
        TLVArray items = new TLVArray();
        items.add(new TLV(type, value, TLV.VERSION.TWO));
        return transparentRequest(ZWAVE_CHANNEL, camId, account, password, true, items.toByteArray());
    }

    // ---- device, room and scene lists ----

    public static byte[] getTotalNodeCount(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_TOTAL_NODES);
    }

    public static byte[] getDeviceInfo(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_NODE_ALL_INFO);
    }

    public static byte[] getRoomInfo(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO);
    }

    public static byte[] getSceneAllInfo(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_SCENE_GET_ALL_INFO_DATA);
    }

    public static byte[] getUserAccountInfo(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO);
    }

    /** Devices (first 30) and the second package of devices. */
    public static byte[] getFirstAndSecondZwaveAllInfo(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_NODE_ALL_INFO,
                Enumerations.TYPE_ZWAVE_SECOND_NODE_ALL_INFO);
    }

    public static byte[] getDeviceAndRoomInfo(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_NODE_ALL_INFO,
                Enumerations.TYPE_ZWAVE_TOTAL_NODES, Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO);
    }

    public static byte[] getDeviceAndRoomInfoForMainPage(String camId, String account, String password) {
        return getDeviceAndRoomInfo(camId, account, password);
    }

    public static byte[] getDeviceRoomGroupAllInfoForMainPage(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_NODE_ALL_INFO,
                Enumerations.TYPE_ZWAVE_TOTAL_NODES, Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO,
                Enumerations.TYPE_ZWAVE_GROUP_GET_ALL_INFO);
    }

    /** Devices, count, rooms, scenes, groups and hotkeys in one request. */
    public static byte[] getZwaveAllInfoForMainPage(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_NODE_ALL_INFO,
                Enumerations.TYPE_ZWAVE_TOTAL_NODES, Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO,
                Enumerations.TYPE_SCENE_GET_ALL_INFO_DATA, Enumerations.TYPE_ZWAVE_GROUP_GET_ALL_INFO,
                Enumerations.TYPE_ZWAVE_HOTKEY_GET_ALL_INFO);
    }

    public static byte[] getZwaveAllInfoForEventHistory(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_TOTAL_NODES,
                Enumerations.TYPE_ZWAVE_NODE_ALL_INFO, Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO,
                Enumerations.TYPE_SCENE_GET_ALL_INFO_DATA);
    }

    public static byte[] getZwaveAllInfoAndUserInfoForEventHistory(String camId, String account, String password) {
        return getItems(camId, account, password, Enumerations.TYPE_ZWAVE_TOTAL_NODES,
                Enumerations.TYPE_ZWAVE_NODE_ALL_INFO, Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO,
                Enumerations.TYPE_SCENE_GET_ALL_INFO_DATA, Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO);
    }

    /** One device's record; node 0 (the gateway itself) doubles as an admin login check. */
    public static byte[] getDeviceInfoById(String camId, String account, String password, int nodeId) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, false,
                Enumerations.TYPE_ZWAVE_NODE_INFO_BY_NODE_ID, nodeId);
    }

    // ---- adding, removing and replacing devices ----

    /** Starts exclusion: remove-node item with value 1. */
    public static byte[] removeDeviceRequest(String camId, String account, String password) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true, Enumerations.TYPE_ZWAVE_REMOVE_NODE, 1);
    }

    /** Stops inclusion or exclusion: remove-node item with value 0. */
    public static byte[] cancelAddRemoveDeviceRequest(String camId, String account, String password) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true, Enumerations.TYPE_ZWAVE_REMOVE_NODE, 0);
    }

    /**
     * S2 inclusion: add-node item with value 1 plus the device's S2 code as a string item of type
     * TYPE_ZWAVE_ADD_SS_LIST. Tag 259 (longer inclusion time, outside 249) is set as the hand-built
     * add request does.
     */
    public static byte[] getS2AddDeviceRequest(String camId, String account, String password, String s2Code) {
        TLVArray items = new TLVArray();
        items.add(new TLV(Enumerations.TYPE_ZWAVE_ADD_NODE, 1, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_ZWAVE_ADD_SS_LIST, s2Code == null ? "" : s2Code, TLV.VERSION.TWO));
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, ZWAVE_CHANNEL, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_MSG_REQ_TYPE, req_set_type(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_TRANSPARENT_MSG, items.toByteArray(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADD_DEVICE_INCREASETIME, new byte[]{1}, TLV.VERSION.TWO));
        addFixedIp(tlvs, camId, TLV.VERSION.TWO);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) Enumerations.GSS_MSG_TRANSPARENT_REQ, tlvs).toByteArray();
    }

    public static byte[] removeDeviceById(String camId, String account, String password, int nodeId) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true,
                Enumerations.TYPE_ZWAVE_REMOVE_NODE_BY_NODE_ID, nodeId);
    }

    public static byte[] replaceDeviceById(String camId, String account, String password, int nodeId) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true,
                Enumerations.TYPE_ZWAVE_REPLACE_NODE_BY_NODE_ID, nodeId);
    }

    /** Ends a pending replace: the replace item naming node 0. */
    public static byte[] cancelReplaceDevice(String camId, String account, String password) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true,
                Enumerations.TYPE_ZWAVE_REPLACE_NODE_BY_NODE_ID, 0);
    }

    // ---- commands ----

    /** data is the whole 249 value, e.g. {0x00, 0xCA, 0x00, len, node, cmdLen, class, cmd, ...}. */
    public static byte[] sendZwaveCmd(String camId, String account, String password, int[] data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        return sendZwaveCmd(camId, account, password, bytes);
    }

    public static byte[] sendZwaveCmd(String camId, String account, String password, byte[] data) {
        return transparentRequest(ZWAVE_CHANNEL, camId, account, password, true, data);
    }

    /** Configuration Get (class 0x70, command 0x05) of one parameter, through send-data (0xCA). */
    public static byte[] getZwaveCnfiguration(String camId, String account, String password, int nodeId, int parameter) {
        return setBytes(camId, account, password, Enumerations.TYPE_ZWAVE_SEND_DATA,
                new byte[]{(byte) nodeId, 0x03, 0x70, 0x05, (byte) parameter});
    }

    /**
     * Room action (0xEF): room id, then Switch Binary Set (0x25 0x01) with 0xFF for on and 0x00
     * for off, as the hand-built room switch sends it.
     */
    public static byte[] controlRoomAction(String camId, String account, String password, int roomId, boolean open) {
        return setBytes(camId, account, password, Enumerations.TYPE_ZWAVE_ROOM_DO_ACTION,
                new byte[]{(byte) roomId, 0x03, 0x25, 0x01, (byte) (open ? 0xFF : 0x00)});
    }

    /**
     * Multi-channel data (0xF2): node id, kind 1 (icon), channel, icon index. Kind 2 (name) is
     * built by MultiChannelSetNameRequestDataFactory.
     */
    public static byte[] changeMultiChannelIcon(String camId, String account, String password, int nodeId, int channel, int icon) {
        return setBytes(camId, account, password, Enumerations.TYPE_ZWAVE_NODE_MULTI_CHANNEL_NAME,
                new byte[]{(byte) nodeId, 0x01, (byte) channel, (byte) icon});
    }

    /**
     * Removes one learned channel of a Zmote IR device: ext-gateway remove (0x10C) with the Zmote
     * device type (6, 0), the node id and the channel.
     */
    public static byte[] removeZmoteChannel(CameraData cd, int nodeId, int channel) {
        return transparentRequest(ZWAVE_CHANNEL, cd.camId, cd.save_account, cd.save_password, true,
                new TLV(Enumerations.TYPE_EXT_GATEWAY_REMOVE, new byte[]{6, 0, (byte) nodeId, (byte) channel},
                        TLV.VERSION.TWO).toByteArray());
    }

    /**
     * 249 value that puts one Zmote channel into key learning: Multi Channel encapsulation
     * (0x60 0x0D, source 0, destination channel) of Configuration Set (0x70 0x04) parameter 26,
     * size 1, value 1.
     */
    public static int[] createStartConfioZmoteToKeyLearn(int nodeId, int channel) {
        return new int[]{0, Enumerations.TYPE_ZWAVE_SEND_DATA, 0, 11, nodeId, 9, 0x60, 0x0D, 0, channel,
                0x70, 0x04, 26, 1, 1};
    }

    /** 249 value reading the learn result: encapsulated Configuration Get of parameter 26. */
    public static int[] createGetConfioZmoteKeyLearnResult(int nodeId, int channel) {
        return new int[]{0, Enumerations.TYPE_ZWAVE_SEND_DATA, 0, 9, nodeId, 7, 0x60, 0x0D, 0, channel,
                0x70, 0x05, 26};
    }

    /**
     * Scene write (0xE1). Value: 3 zero bytes, scene id, event count, action count, disable, 4
     * zero bytes, weekday flags, schedule method (0 is sent as 0x08), house mode (method 0x10
     * only), 1 zero byte, start and end time (little-endian), then 40-byte events and 32-byte
     * actions - the layout the hand-built scene editor writes.
     */
    public static byte[] updateSceneDate(String camId, String account, String password, SceneInfo scene) {
        int events = scene.getEvent_cmd_Status_list().size();
        int actions = scene.getAction_cmd_Status_list().size();
        ByteBuffer value = ByteBuffer.allocate(23 + events * 40 + actions * 32);
        value.position(3);
        value.put((byte) scene.getSceneID());
        value.put((byte) events);
        value.put((byte) actions);
        value.put((byte) scene.getDisable());
        value.position(11);
        value.put((byte) scene.getTime_weekday_flag());
        int method = scene.getSchedule_method() == 0 ? 0x08 : scene.getSchedule_method();
        value.put((byte) method);
        value.put((byte) (method == 0x10 ? scene.getHouseMode() : 0));
        value.position(15);
        value.order(ByteOrder.LITTLE_ENDIAN);
        value.putInt((int) scene.getStart_time());
        value.putInt((int) scene.getEnd_time());
        for (SceneCmdClass event : scene.getEvent_cmd_Status_list()) {
            value.put(event.toIFByteArray());
        }
        for (SceneCmdClass action : scene.getAction_cmd_Status_list()) {
            value.put(action.toThenByteArray());
        }
        return setBytes(camId, account, password, Enumerations.TYPE_SCENE_SET_PARAMETERS_DATA, value.array());
    }

    // ---- user codes of door locks ----

    /** Starts reading a lock's user codes; the reply's 0x118 item holds their count. */
    public static byte[] getSerchUserCodeByNodeId(String camId, String account, String password, int nodeId) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true,
                Enumerations.TYPE_ZWAVE_START_GET_USER_CODE, nodeId);
    }

    /** The codes read so far: 0x119 item, 12 bytes per code. */
    public static byte[] getUserCodeByNodeId(String camId, String account, String password, int nodeId) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, false,
                Enumerations.TYPE_ZWAVE_GET_USER_CODES, nodeId);
    }

    public static byte[] getStopSerchUserCodeByNodeId(String camId, String account, String password, int nodeId) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true,
                Enumerations.TYPE_ZWAVE_STOP_GET_USER_CODE, nodeId);
    }

    // ---- gateway and camera settings ----

    /** Z-Wave region of 700-series modules (item 0x139, the country code). */
    public static byte[] getZwaveFrequency(String camId, String account, String password) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, false, Enumerations.TYPE_ZWAVE_REGION_700_SERIES, 0);
    }

    public static byte[] setZwaveFrequency(String camId, String account, String password, int countryCode) {
        return oneItem(ZWAVE_CHANNEL, camId, account, password, true, Enumerations.TYPE_ZWAVE_REGION_700_SERIES, countryCode);
    }

    public static byte[] getCameraAwsRecordStatus(String camId, String account, String password) {
        return oneItem(SETTING_CHANNEL, camId, account, password, false, Enumerations.TYPE_AWS_CONNECTION_CONTROL, 0);
    }

    public static byte[] setCameraAwsRecordStatus(String camId, String account, String password, boolean record) {
        return oneItem(SETTING_CHANNEL, camId, account, password, true, Enumerations.TYPE_AWS_CONNECTION_CONTROL, record ? 1 : 0);
    }

    public static byte[] getCameraPrivacyModeStatus(String camId, String account, String password) {
        return oneItem(SETTING_CHANNEL, camId, account, password, false, Enumerations.TYPE_G2_PRIVACY, 0);
    }

    public static byte[] setCameraPrivacyModeStatus(String camId, String account, String password, boolean privacy) {
        return oneItem(SETTING_CHANNEL, camId, account, password, true, Enumerations.TYPE_G2_PRIVACY, privacy ? 1 : 0);
    }

    public static byte[] getCameraRTMPStatus(String camId, String account, String password) {
        TLVArray items = new TLVArray();
        items.add(new TLV(Enumerations.TYPE_RTMP_ENABLE, 0, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_RTMP_URL, 0, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_RTMP_KEY, 0, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_RTMP_MICROPHONE, 0, TLV.VERSION.TWO));
        return transparentRequest(SETTING_CHANNEL, camId, account, password, false, items.toByteArray());
    }

    public static byte[] setCameraRTMPStatus(String camId, String account, String password, boolean enable,
                                             String url, String key, boolean microphone) {
        TLVArray items = new TLVArray();
        items.add(new TLV(Enumerations.TYPE_RTMP_ENABLE, enable ? 1 : 0, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_RTMP_URL, url == null ? "" : url, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_RTMP_KEY, key == null ? "" : key, TLV.VERSION.TWO));
        items.add(new TLV(Enumerations.TYPE_RTMP_MICROPHONE, microphone ? 1 : 0, TLV.VERSION.TWO));
        return transparentRequest(SETTING_CHANNEL, camId, account, password, true, items.toByteArray());
    }

    // ---- push registration ----

    /**
     * Z-Wave push registration (message 164, GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID) with no
     * device events: token 165, phone id 210, name 176, trigger bits 166, event count 214 = 0.
     */
    public static byte[] closeAllZwavePush(String camId, String account, String password, String name, int pushEvent) {
        return pushRegistration(camId, account, password, name, pushEvent, false);
    }

    /** The same with push type 217 = 1, which addresses the scene push list. */
    public static byte[] closeAllScenePush(String camId, String account, String password, String name, int pushEvent) {
        return pushRegistration(camId, account, password, name, pushEvent, true);
    }

    private static byte[] pushRegistration(String camId, String account, String password, String name,
                                           int pushEvent, boolean scenes) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PUSH_NOTIFICATION_TOKEN, SplashScreen.registrationId == null ? "" : SplashScreen.registrationId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_UDID, SplashScreen.deviceId == null ? "" : SplashScreen.deviceId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_CAMERA_NAME, name, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ZWAVE_NUMBER_EVENT, new byte[]{0}, TLV.VERSION.TWO));
        if (scenes) {
            tlvs.add(new TLV(Enumerations.GSS_VAR_ZWAVE_PUSH_TYPE, new byte[]{1}, TLV.VERSION.TWO));
        }
        tlvs.add(new TLV(Enumerations.GSS_VAR_PNS_TRIGGER_SOURCES, pushEvent, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) Enumerations.GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID, tlvs).toByteArray();
    }

    // ---- live connection ----

    /**
     * Play request (message 3, TLV version ONE): channel, device id, password. When the default
     * video password is not used, the saved-account flag 0xCB and the admin account and password
     * (14, 15) follow, as in CameraRequestDataFactory.SetupLiveConnection.
     */
    public static byte[] setupCameraConnection(String camId, String account, String password, boolean isDefault, int channel) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, channel, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_PASSWD, password, TLV.VERSION.ONE));
        if (!isDefault) {
            tlvs.add(new TLV(Enumerations.GSS_VAR_USER_ACCOUNT_SUPPORT, new byte[]{1}, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account == null ? "" : account, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password, TLV.VERSION.ONE));
        }
        addFixedIp(tlvs, camId, TLV.VERSION.ONE);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.ONE));
        return new GSScMessage((byte) Enumerations.GSS_MSG_PLAY_REQ, tlvs, TLV.VERSION.ONE).toByteArray();
    }
}
