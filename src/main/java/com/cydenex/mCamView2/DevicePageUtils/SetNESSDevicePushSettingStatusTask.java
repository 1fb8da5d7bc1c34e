package com.cydenex.mCamView2.DevicePageUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Turns the push of the gateway's 0xFE (NESS / door lock report) devices on (1) or off (0): the
 * per-node event lists in ZwaveShareData.nodeID_map get or lose their 0xFE event, the map is saved
 * to the "ZWAVE_PUSH_SETTING_INFO" preferences, and the gateway's push registration (message 164)
 * is sent again with every event of the gateway. The reply is only logged.
 */
public class SetNESSDevicePushSettingStatusTask extends AsyncTask<Integer, Void, CameraFailReasonParseData> {
    private static final String _TAG = "SetNESSDevicePushTask";
    private static final int NESS_CMD_CLASS = 0xFE;

    private final Context context;
    private final String camId, account, password, name;
    private final int pushEvent;
    // Node id -> that node's 0xFE command, read on the caller's thread with the Realm object.
    private final Map<String, CmdClassInfo> nessCommands = new HashMap<>();

    public SetNESSDevicePushSettingStatusTask(CameraInfo cameraInfo, Context context) {
        this.context = context.getApplicationContext();
        camId = cameraInfo.getCamId();
        account = cameraInfo.getSave_account();
        password = cameraInfo.getSave_password();
        name = cameraInfo.getName();
        pushEvent = cameraInfo.getPush_event();
        for (DeviceInfo device : cameraInfo.getDeviceInfoList()) {
            for (CmdClassInfo cmd : device.getCmdClassList()) {
                if (cmd.getCmd_class() == NESS_CMD_CLASS) {
                    nessCommands.put(String.valueOf(device.getNode_id()), cmd);
                    break;
                }
            }
        }
    }

    @Override
    protected CameraFailReasonParseData doInBackground(Integer... status) {
        boolean enable = status.length == 0 || status[0] == 1;
        byte[] events;
        synchronized (ZwaveShareData.instance()) {
            Map<String, LinkedList<ZwaveEventObject>> nodeEvents = updateEventLists(enable);
            saveSettings();
            events = eventRecords(nodeEvents);
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            byte[] pkt = registration(events);
            socket.send(new DatagramPacket(pkt, pkt.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] reply = new byte[2048];
            socket.receive(new DatagramPacket(reply, reply.length));
            return new CameraFailReasonParseData(reply);
        } catch (Exception e) {
            Log.e(_TAG, "push setting not sent: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(CameraFailReasonParseData result) {
        Log.i(_TAG, camId + " push setting " + (result != null && result.responseCode == 0 ? "saved" : "failed"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, LinkedList<ZwaveEventObject>> updateEventLists(boolean enable) {
        ZwaveShareData shareData = ZwaveShareData.instance();
        if (shareData.nodeID_map == null) shareData.nodeID_map = new HashMap<>();
        Map<String, LinkedList<ZwaveEventObject>> nodeEvents = shareData.nodeID_map.get(camId);
        if (nodeEvents == null) {
            nodeEvents = new HashMap<>();
            shareData.nodeID_map.put(camId, nodeEvents);
        }
        for (Map.Entry<String, CmdClassInfo> entry : nessCommands.entrySet()) {
            LinkedList<ZwaveEventObject> list = nodeEvents.get(entry.getKey());
            if (list == null) {
                list = new LinkedList<>();
                nodeEvents.put(entry.getKey(), list);
            }
            list.removeIf(e -> e.cmd_class == NESS_CMD_CLASS);
            if (enable) list.add(nessEvent(Integer.parseInt(entry.getKey()), entry.getValue()));
        }
        return nodeEvents;
    }

    // The event as the device event page saves a 0xFE event: its first parameter set to -1 so the
    // gateway does not compare it.
    private static ZwaveEventObject nessEvent(int nodeId, CmdClassInfo cmd) {
        ZwaveEventObject event = new ZwaveEventObject();
        event.node_id = nodeId;
        event.compare = 0;
        event.cmdLen = cmd.getCmdLen();
        event.cmd_class = NESS_CMD_CLASS;
        event.cmd = cmd.getCmd();
        byte[] params = new byte[25];
        if (cmd.getParameters() != null)
            System.arraycopy(cmd.getParameters(), 0, params, 0, Math.min(25, cmd.getParameters().length));
        params[0] = -1;
        event.parameters = params;
        return event;
    }

    private void saveSettings() {
        SharedPreferences pref = context.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        try {
            pref.edit().putString("ZWAVE_PUSH_SETTING_INFO",
                    ObjectSerializer.serialize((Serializable) ZwaveShareData.instance().nodeID_map)).commit();
        } catch (Exception e) {
            Log.e(_TAG, "push settings not saved: " + e);
        }
    }

    // Every event of every node of this gateway as 32-byte records (an unset slot is 0).
    private static byte[] eventRecords(Map<String, LinkedList<ZwaveEventObject>> nodeEvents) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, LinkedList<ZwaveEventObject>> entry : nodeEvents.entrySet()) {
            if (!entry.getKey().matches("[0-9]+")) continue;
            for (ZwaveEventObject event : entry.getValue()) {
                for (Character c : event.getEventArray(0)) out.write(c == null ? 0 : c);
            }
        }
        return out.toByteArray();
    }

    private byte[] registration(byte[] events) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account == null ? "" : account, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password == null ? "" : password, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PUSH_NOTIFICATION_TOKEN, SplashScreen.registrationId == null ? "" : SplashScreen.registrationId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_UDID, SplashScreen.deviceId == null ? "" : SplashScreen.deviceId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PNS_TRIGGER_SOURCES, pushEvent, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_CAMERA_NAME, name == null ? camId : name, TLV.VERSION.TWO));
        if (events.length > 0) tlvs.add(new TLV(Enumerations.GSS_VAR_ZWAVE_EVENT, events, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ZWAVE_NUMBER_EVENT, new byte[]{(byte) (events.length / 32)}, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ZWAVE_PUSH_TYPE, new byte[]{0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) Enumerations.GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID, tlvs).toByteArray();
    }
}
