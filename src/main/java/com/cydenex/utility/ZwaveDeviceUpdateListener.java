package com.cydenex.utility;

import android.util.Log;

import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;

import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Process-wide singleton that receives the datagrams libGSSc pushes to UDP port 6038 while the app
 * is in the foreground. Z-Wave device reports are written into the gateway's devices in Realm
 * before the listeners hear of them, so a listener only has to redraw.
 * <p>
 * Two kinds of listener: UpdateListener pages (device, room, scene lists, control dialogs) get the
 * classified events; LiveUpdateListener pages (live view, playback, calls) get every datagram,
 * because they read message types of their own from byte 5. Both are called on the receive
 * thread.
 */
public class ZwaveDeviceUpdateListener {
    private final String _TAG = "ZwaveDeviceUpdate";
    private static final int LISTEN_PORT = 6038;
    private static ZwaveDeviceUpdateListener listener;

    private boolean endAutoUpdate = true;
    private DatagramSocket socket = null;
    private final ArrayList<UpdateListener> updateListeners = new ArrayList<>();
    private final ArrayList<LiveUpdateListener> liveUpdateListeners = new ArrayList<>();
    // Gateway whose devices the reports belong to; null means the selected gateway.
    private String camId = null;

    public enum UpdateState {
        UPDATE,                     // a device report was stored (msg 228 / 254)
        FORCE_UPDATE_DEVICE,        // the app changed device data itself (triggerRefreshData)
        RECONNECT,                  // the channel to the device closed (msg 242)
        VIDEO_PW_ERROR,             // the device refused the video password
        MOTOR_CONTROL_STATUS,       // pan/tilt state (msg 31, 62, 87)
        TWO_WAY_STATUS,             // audio control reply (msg 143)
        BATTERY_INFO,               // msg 237
        GATEWAY_TEMPERATURE_STATUS, // msg 154
        OTHER_MESSAGE               // any other datagram; only live listeners get it
    }

    /**
     * What kind of device a report was about, read from its command class.
     */
    public enum DeviceType {
        ColorBulb,          // colour command class 0x33
        SWITCH_MULTILEVEL,  // multilevel switch 0x26, also through a multi-channel endpoint
        HOTKEY_UPDATE,      // scene/hotkey run state (node 0, class 0x99)
        OTHER_DEVICE
    }

    public interface UpdateListener {
        void deviceUpdateStatus(UpdateState state, byte[] data, DeviceType deviceType);
    }

    public interface LiveUpdateListener {
        void deviceUpdateStatus(UpdateState state, byte[] data, DeviceType deviceType);
    }

    public static synchronized ZwaveDeviceUpdateListener instance() {
        if (listener == null) {
            listener = new ZwaveDeviceUpdateListener();
        }
        return listener;
    }

    /**
     * Starting while running does nothing.
     */
    public synchronized void startAutoUpdate() {
        if (endAutoUpdate) {
            endAutoUpdate = false;
            createListenThread();
        }
    }

    /**
     * Closing the socket makes the blocked receive() throw, so the thread sees the flag and ends.
     */
    public synchronized void stopAutoUpdate() {
        endAutoUpdate = true;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public synchronized void setCamId(String camId) {
        this.camId = camId;
    }

    public synchronized void clearCamId() {
        this.camId = null;
    }

    public synchronized void registerUpdateState(UpdateListener updateListener) {
        if (updateListener != null && !updateListeners.contains(updateListener))
            updateListeners.add(updateListener);
    }

    public synchronized void unRegisterUpdateState(UpdateListener updateListener) {
        updateListeners.remove(updateListener);
    }

    public synchronized void registerLiveUpdateState(LiveUpdateListener liveListener) {
        if (liveListener != null && !liveUpdateListeners.contains(liveListener))
            liveUpdateListeners.add(liveListener);
    }

    public synchronized void unRegisterLiveUpdateState(LiveUpdateListener liveListener) {
        liveUpdateListeners.remove(liveListener);
    }

    /**
     * Called after the app has changed device data in Realm itself, so the pages redraw as they do
     * for a device report.
     */
    public void triggerRefreshData() {
        notifyUpdateListeners(UpdateState.FORCE_UPDATE_DEVICE, new byte[0], DeviceType.OTHER_DEVICE);
    }

    private void createListenThread() {
        Thread thread = new Thread(() -> {
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket(null);
                // Reuse lets the port be bound again at once after an earlier socket closed.
                sock.setReuseAddress(true);
                sock.setBroadcast(false);
                sock.bind(new InetSocketAddress(LISTEN_PORT));
                synchronized (this) {
                    if (endAutoUpdate) return;
                    socket = sock;
                }
                Log.i(_TAG, "listen on " + LISTEN_PORT + " start");
                byte[] buffer = new byte[32768];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                while (!endAutoUpdate && !sock.isClosed()) {
                    try {
                        packet.setLength(buffer.length);
                        sock.receive(packet);
                        handlePacket(Arrays.copyOf(buffer, packet.getLength()));
                    } catch (Exception e) {
                        // receive fails once the socket is closed; the loop then sees it closed
                    }
                }
            } catch (Exception e) {
                Log.e(_TAG, "listen on " + LISTEN_PORT + " failed: " + e);
            } finally {
                synchronized (this) {
                    if (sock != null) sock.close();
                    if (socket == sock) socket = null;
                }
                Log.i(_TAG, "listen on " + LISTEN_PORT + " ended");
            }
        }, "ZwaveDeviceUpdate6038");
        thread.start();
    }

    private void handlePacket(byte[] pkt) {
        // Byte 5 holds the message type; anything shorter is not a GSS message.
        if (pkt.length < 6 || pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) return;
        int msgType = Utility.toUnsigned(pkt[5]);
        UpdateState state = UpdateState.OTHER_MESSAGE;
        DeviceType deviceType = DeviceType.OTHER_DEVICE;
        switch (msgType) {
            case 242:
                state = UpdateState.RECONNECT;
                break;
            case 228:
            case 254: {
                ZwaveParseDataForLiveVideo parser = new ZwaveParseDataForLiveVideo();
                parser.Parse(pkt);
                ZwaveParseDataForLiveVideo report = parser.zd_live;
                // Replies to the app's own transparent requests carry no device report.
                if (report != null && report.parameters != null) {
                    deviceType = deviceTypeOf(report);
                    if (deviceType != DeviceType.HOTKEY_UPDATE) {
                        storeDeviceReport(report);
                    }
                    state = UpdateState.UPDATE;
                }
                break;
            }
            case 0x4f:
                if (failedReason(pkt) == 1) state = UpdateState.VIDEO_PW_ERROR;
                break;
            case 0x51:
                // Over 4G the video password refusal arrives as failure reason 1 (shown as 11).
                if (failedReason(pkt) + 10 == 11) state = UpdateState.VIDEO_PW_ERROR;
                break;
            case 31:
            case 62:
            case 87:
                state = UpdateState.MOTOR_CONTROL_STATUS;
                break;
            case 143:
                state = UpdateState.TWO_WAY_STATUS;
                break;
            case 237:
                state = UpdateState.BATTERY_INFO;
                break;
            case 154:
                state = UpdateState.GATEWAY_TEMPERATURE_STATUS;
                break;
            default:
                break;
        }

        ArrayList<LiveUpdateListener> lives;
        synchronized (this) {
            lives = new ArrayList<>(liveUpdateListeners);
        }
        for (LiveUpdateListener live : lives) {
            live.deviceUpdateStatus(state, pkt, deviceType);
        }
        if (state != UpdateState.OTHER_MESSAGE) {
            notifyUpdateListeners(state, pkt, deviceType);
        }
    }

    private void notifyUpdateListeners(UpdateState state, byte[] pkt, DeviceType deviceType) {
        ArrayList<UpdateListener> list;
        synchronized (this) {
            // A copy lets listeners unregister from inside the callback.
            list = new ArrayList<>(updateListeners);
        }
        for (UpdateListener updateListener : list) {
            updateListener.deviceUpdateStatus(state, pkt, deviceType);
        }
    }

    private DeviceType deviceTypeOf(ZwaveParseDataForLiveVideo report) {
        if (report.node_id == 0 && report.cmd_class == 0x99) return DeviceType.HOTKEY_UPDATE;
        if (report.cmd_class == 0x33) return DeviceType.ColorBulb;
        if (report.cmd_class == 0x26) return DeviceType.SWITCH_MULTILEVEL;
        // multi-channel encapsulation: parameters[2] is the class of the endpoint report
        if (report.cmd_class == 0x60 && report.parameters.length > 2 && report.parameters[2] == 0x26)
            return DeviceType.SWITCH_MULTILEVEL;
        return DeviceType.OTHER_DEVICE;
    }

    /**
     * TLV 0x0a of a version-1 message; 0 when absent.
     */
    private int failedReason(byte[] pkt) {
        int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
        for (int i = 6; i + 2 < len; i += 2 + Utility.toUnsigned(pkt[i + 1])) {
            if (pkt[i] == 0x0a) return pkt[i + 2];
        }
        return 0;
    }

    /**
     * Writes one device report into the gateway's stored device. The stored command-class entry
     * is matched by the key byte each class carries (sensor type, notification type, endpoint),
     * so a report for one sensor of a multi-sensor does not overwrite another.
     */
    private void storeDeviceReport(ZwaveParseDataForLiveVideo data) {
        String gatewayId;
        synchronized (this) {
            gatewayId = camId;
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (gatewayId == null) {
                SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
                if (selected == null || selected.getCameraInfo() == null) return;
                gatewayId = selected.getCameraInfo().getCamId();
            }
            final String id = gatewayId;
            realm.executeTransaction(r -> {
                CameraInfo camera = r.where(CameraInfo.class).equalTo("camId", id).findFirst();
                if (camera == null) return;
                DeviceInfo device = camera.realmGet$deviceInfoList().where().equalTo("node_id", data.node_id).findFirst();
                if (device == null) return;
                // Any report proves the device is alive.
                if (device.getInactive_hours() != 0) device.setInactive_hours(0);
                if (data.cmd_class == 0x33) {
                    // One colour per report; -1 means the report is about another colour.
                    if (data.is_Red > -1) device.setIs_Red(data.is_Red);
                    else if (data.is_Blue > -1) device.setIs_Blue(data.is_Blue);
                    else if (data.is_Green > -1) device.setIs_Green(data.is_Green);
                    return;
                }
                byte[] p = data.parameters;
                if (data.cmd_class == 0x60) updateChannelState(device, p);
                for (CmdClassInfo info : device.realmGet$cmdClassList().where().equalTo("cmd_class", data.cmd_class).findAll()) {
                    byte[] old = info.getParameters();
                    boolean match;
                    if (old == null) {
                        match = true;
                    } else if (data.cmd_class == 0x32 || data.cmd_class == 0x31) {
                        match = p[0] == old[0];
                    } else if (data.cmd_class == 0x71) {
                        match = p[4] == old[4];
                    } else if (data.cmd_class == 0x9C) {
                        match = p[1] == old[1];
                    } else if (data.cmd_class == 0x60) {
                        match = p[0] == old[0] && (p[2] != 0x32 || old[2] == 0x32);
                    } else {
                        match = true;
                    }
                    if (match) info.setParameters(p);
                }
            });
        } catch (Exception e) {
            Log.e(_TAG, "storeDeviceReport: " + e);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * A multi-channel report also updates the per-endpoint on/off or level list. parameters[0] is
     * the 1-based endpoint, switchNo is 0-based; parameters[4] is the value.
     */
    private void updateChannelState(DeviceInfo device, byte[] p) {
        int switchNo = (p[0] & 0xFF) - 1;
        if (p[2] == 0x25 || p[2] == 0x20) {
            MultiChannelBinary binary = device.realmGet$multi_status().where().equalTo("switchNo", switchNo).findFirst();
            if (binary != null) binary.setStatus(p[4] != 0);
        } else if (p[2] == 0x26) {
            MultiChannelLevel level = device.realmGet$multiLevel_status().where().equalTo("switchNo", switchNo).findFirst();
            if (level != null) level.setLevel(p[4] & 0xFF);
        }
    }
}
