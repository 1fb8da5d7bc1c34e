package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewDevicePageViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    int[] send_cmd_data;
    int send_zwave_type;
    String []Admin_data = new String[2];
    private boolean isVisibleToUser;
    int channel_number[] = {0, 0};
    int req_type[] = {0, 0, 0, 0, 0};
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            deviceViewModel.isDoingControl.set(true);
            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.WAITING);
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            int port = 6037;
            InetAddress addrs;
            int m;
            byte[] b;
            String hostName = "127.0.0.1";
            byte data[] = null;
            DatagramSocket sock = null;
            String cam_id = params[0];

            try {
                is_setting = true;
                sock = new DatagramSocket();
                // Types 0 and 1 wait up to 74 s for a reply; every other type waits 30 s.
                if(send_zwave_type == 0 || send_zwave_type == 1)
                    sock.setSoTimeout(74000);
                else
                    sock.setSoTimeout(30000);

                // The frame is built in a static shared list that is replaced here. It must be
                // finished and read out by getByteArray before any other code builds a frame in
                // it.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte)(0xAB));
                ByteArrayList.list.add((byte)(0xCD));
                // Placeholders for the payload length; they are overwritten once the final size is
                // known.
                ByteArrayList.list.add((byte)(0x00));
                ByteArrayList.list.add((byte)(0x00));
                ByteArrayList.list.add ((byte) (0x02));
                ByteArrayList.add2( (0xFD));
                ByteArrayList.add2((byte)1, channel_number, 1);
                ByteArrayList.add2((byte)2, cam_id);

                ByteArrayList.add2((byte)14, Admin_data[0]);
                ByteArrayList.add2((byte)15, Admin_data[1]);
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);

                // This closing byte must be added before the size is taken, because it counts
                // toward the length written into bytes 2 and 3.
                ByteArrayList.list.add((byte)0xFE);
                // Example: a 300-byte frame has a 296-byte payload, stored as 0x01 then 0x28. Only
                // the low 16 bits of the payload length fit.
                m = ByteArrayList.list.size();
                // bytes 2 and 3 hold the payload length (total size minus the 4 header bytes)
                ByteArrayList.list.set(2, (byte) ((m-4) >> 8));
                ByteArrayList.list.set(3, (byte) ((m-4) & 0xFF));
                b = ByteArrayList.getByteArray();

                addrs = InetAddress.getByName(hostName);
                // m is the list size, so only the first m bytes of b go out.
                DatagramPacket sock_send = new DatagramPacket(b, m, addrs, port);

                try {
                    sock.send(sock_send);

                    // The whole 1 MiB buffer is returned, not just the received bytes. The packet
                    // length is not kept, so bytes after the reply stay zero.
                    data = new byte[(1024 * 1024)];

                    //Use UDP socket
                    DatagramPacket rcv_packet = new DatagramPacket(data, data.length);
                    // This only asks the OS for a larger buffer; the OS may grant less.
                    sock.setReceiveBufferSize(data.length);

                    // get response
                    sock.receive(rcv_packet);
                    // Closing here and again in finally is harmless, because close on an already
                    // closed DatagramSocket does nothing.
                    sock.close();
                    return data;
                }
                catch(InterruptedIOException ie) {
                    /*
                     * If receive timeout didn't have a UDP listening reply,
                     *  close the UDP socket
                     */
                    Log.i("ZwaveNewInfoList", "b sock.receive timeout!!!");
                }
                catch(IOException ie) {
                    Log.e("ZwaveNewInfoList", "IOException, ie = "+ ie.toString());
                }
            }
            catch (UnknownHostException uhe) {
                Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = "+ uhe.toString());
            }
            catch (SocketException e) {
                Log.e("ZwaveNewInfoList", "SocketException = " + e.toString());
            }
            finally {
                if (sock != null) {
                    sock.close();
                }
            }
            // Null is the result on a timeout, an I/O error, an unknown host or a socket failure.
            // Any received reply returns from inside the try.
            return null;
        }
    }

    public void send_air_cmd(int send_t, int cmd, int value){
        // Fresh template arrays on each call, so edits made for one case never leak into the
        // arrays kept by another case.
        int set_node_data1[] = new int[] {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int set_node_data2[] = new int[] {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};
        int set_node_data3[] = new int[] {0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15};
        switch (send_t){
            // Cases 111, 222 and 333 only store a command, with cmd at index 4 and the value at
            // index 10 or 8. They return without sending anything; case 999 sends.
            case 111:
                this.set_node_data3 = set_node_data3;
                req_type[0] = 1;
                this.set_node_data3[4] = cmd;
                this.set_node_data3[10] = value;
                Log.e("jordan"," 111 setValue= "+ value);
                return;
            case 222:
                this.set_node_data1 = set_node_data1;
                req_type[0] = 1;
                this.set_node_data1[4] = cmd;
                this.set_node_data1[8] = value;
                Log.e("jordan"," 222 setValue= "+ value);
                return;
            case 333:
                this.set_node_data2 = set_node_data2;
                req_type[0] = 1;
                this.set_node_data2[4] = cmd;
                this.set_node_data2[8] = value;
                Log.e("jordan"," 333 setValue= "+ value);
                return;
            // Requires cases 222, 333 and 111 to have run first; if any stored array is still
            // null, reading its length throws. The result is 9 + 11 + 9 = 29 ints.
            case 999:
                // join the stored commands in the order data1, data3, data2
                int []RM = new int [this.set_node_data1.length + this.set_node_data2.length + this.set_node_data3.length];
                send_cmd_data = RM;
                req_type[0] = 1;
                for (int i = 0; i < RM.length; i++) {
                    if(i<this.set_node_data1.length) {
                        RM[i] = this.set_node_data1[i];
                    }else if(i<this.set_node_data1.length + this.set_node_data3.length){
                        RM[i] = this.set_node_data3[i-this.set_node_data1.length];
                    }else
                        RM[i] = this.set_node_data2[i-this.set_node_data1.length-this.set_node_data3.length];
                }
                // When data1's value byte (index 8) is 0, only data1 is sent, replacing the
                // combined 29-element array built just above.
                if(this.set_node_data1[8] == 0){
                    send_cmd_data = this.set_node_data1;
                }
                break;
            default:
                return;
        }
        // Only case 999 reaches this point, so send_zwave_type becomes 999 and the task uses the
        // 30 s timeout, not 74 s.
        send_zwave_type = send_t;
        // With no admin data, the keyboard is forced up and dialog 4 is shown instead of sending.
        // The command stays stored in send_cmd_data.
        if(Admin_data[0]== null||Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            onCreateDialog(4).show();
        }else {
            if(!load_dialog.isShowing())
                load_dialog.show();
            // cd.camId becomes params[0] in the task and is packed as field 2.
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    CameraData cd;
    LoadingDialog load_dialog;
    private NewDevicePageViewModel deviceViewModel;
    @Override
    public void onNetworkUnavailable() {

    }

    int support_satellite_receiver = -1;
    int support_door_bell = -1;
    int support_display_device = -1;
    int support_door_lock = -1;
    int support_remote_control = -1;
    int support_meter = -1;
    int support_power_meter = -1;
    int support_meter_pulse = -1;
    int support_non_interoperable = -1;
    int support_repeater_slave = -1;
    int support_security_panel = -1;
    int support_energy_production = -1;
    int support_sensor = -1;
    int support_smoke_sensor = -1;
    int support_central_controller = -1;
    int support_scene_controller = -1;
    int support_installer_tool = -1;
    int support_set_top_box = -1;
    int support_sub_system_controller = -1;
    int support_tv_device = -1;
    int support_gateway_device = -1;
    int support_power_switch_on_off = -1;
    int support_binary_scene_switch = -1;
    int support_power_strip_device = -1;
    int support_siren_device = -1;
    int support_open_close = -1;
    int support_color_tunable_binary = -1;
    int support_motor_control = -1;
    int support_light_dimmer = -1;
    int support_multilevel_scene_switch = -1;
    int support_fan_switch = -1;
    int support_color_tunable_multilevel = -1;
    int support_remote_switch = -1;
    int support_toggle_switch = -1;
    int support_thermostat = -1;
    int support_residential_HRV = -1;
    int support_window_covering = -1;
    int support_zip = -1;
    int support_wall_controller = -1;
    int support_secure_extender = -1;
    int support_general_appliance = -1;
    int support_kitchen_applance = -1;
    int support_laundry_applance = -1;

    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;
    int sensor_binary = -1;
    int routing_sensor_binary = -1;


    // Maps a Z-Wave generic device class (T1) and specific class (T2) to the support_* flags.
    void parseGenericType(int T1, int T2) {
        // Every flag is reset first so that flags from a previously parsed device do not carry
        // over.
        support_sensor_type = support_satellite_receiver = support_door_bell = support_display_device = support_door_lock = support_remote_control = support_meter = support_power_meter = support_meter_pulse = support_non_interoperable = support_repeater_slave
                = support_security_panel = support_energy_production = support_sensor = support_smoke_sensor =
                support_central_controller = support_scene_controller = support_installer_tool = support_set_top_box = support_sub_system_controller = support_tv_device = support_gateway_device =
                        support_power_switch_on_off = support_binary_scene_switch = support_power_strip_device = support_siren_device = support_open_close = support_color_tunable_binary =
                                support_motor_control = support_light_dimmer = support_multilevel_scene_switch = support_fan_switch = support_color_tunable_multilevel = support_remote_switch = support_toggle_switch =
                                        support_thermostat = support_residential_HRV = support_window_covering = support_zip = support_wall_controller = support_secure_extender = support_general_appliance = support_kitchen_applance = support_laundry_applance = -1;
        support_notification_type = support_switch_type = support_sensor_type = sensor_binary = routing_sensor_binary = -1;

        switch (T1) {
            case 0x01:
                // This inner switch has no effect; the remote control flag is set for any T2.
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x06:
                        break;
                }
                support_remote_control = 1;
                break;
            case 0x02:
                switch (T2) {
                    case 0x01: {
                        support_central_controller = 1;
                        break;
                    }
                    case 0x02: {
                        support_scene_controller = 1;
                        break;
                    }
                    case 0x03: {
                        support_installer_tool = 1;
                        break;
                    }
                    case 0x04: {
                        support_set_top_box = 1;
                        break;
                    }
                    case 0x05: {
                        support_sub_system_controller = 1;
                        break;
                    }
                    case 0x06: {
                        support_tv_device = 1;
                        break;
                    }
                    case 0x07: {
                        support_gateway_device = 1;
                        break;
                    }
                    default:
                        support_central_controller = 1;
                        break;
                }
                break;
            case 0x03:
                switch (T2) {
                    case 0x04:
                    case 0x11: {
                        support_satellite_receiver = 1;
                        break;
                    }
                    case 0x12: {
                        support_door_bell = 1;
                        break;
                    }
                    default:
                        support_satellite_receiver = 1;
                        break;
                }
                break;
            case 0x04:
                switch (T2) {
                    case 0x01:
                        support_display_device = 1;
                        break;
                    default:
                        support_display_device = 1;
                        break;
                }
                break;
            case 0x05:
                support_secure_extender = 1;
                break;
            case 0x06:
                switch (T2) {
                    case 0x01: {
                        support_general_appliance = 1;
                        break;
                    }
                    case 0x02: {
                        support_kitchen_applance = 1;
                        break;
                    }
                    case 0x03: {
                        support_laundry_applance = 1;
                        break;
                    }
                    // An unlisted appliance T2 sets no specific flag for this generic class.
                    default:
                        break;
                }
                break;
            case 0x07:
                // This class sets only the two type flags and no device-specific flag.
                support_sensor_type = 1;
                support_notification_type = 1;
                break;
            case 0x08:
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06: {
                        support_thermostat = 1;
                        break;
                    }
                    default:
                        support_thermostat = 1;
                        break;
                }
                break;
            case 0x09:
                support_window_covering = 1;
                break;
            case 0x0a1:
                support_sensor_type = 1;
                switch (T2) {
                    case 0x01: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x02: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x03: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x04: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x05: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x06: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x07: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x08: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x09: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x0a: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x0b: {

                        support_sensor = 1;
                        break;
                    }
                    default:
                        support_sensor = 1;
                        break;
                }
                break;
            case 0x0f:
                switch (T2) {
                    case 0x01: {
                        support_repeater_slave = 1;
                        break;
                    }
                    default:
                        support_repeater_slave = 1;
                        break;
                }
                break;
            case 0x17:
                support_security_panel = 1;
                break;
            case 0x10:
                support_switch_type = 1;
                switch (T2) {
                    case 0x02: {
                        support_color_tunable_binary = 1;
                        break;
                    }
                    case 0x03: {
                        support_binary_scene_switch = 1;
                        break;
                    }
                    case 0x04: {
                        support_power_strip_device = 1;
                        break;
                    }
                    case 0x05: {
                        support_siren_device = 1;
                        break;
                    }
                    case 0x06: {
                        support_open_close = 1;
                        break;
                    }
                    default:
                        support_power_switch_on_off = 1;
                        break;
                }
                break;
            case 0x11:
                support_switch_type = 1;
                switch (T2) {
                    case 0x01: {
                        support_light_dimmer = 1;
                        break;
                    }
                    case 0x02: {
                        support_color_tunable_multilevel = 1;
                        break;
                    }
                    case 0x04: {
                        support_multilevel_scene_switch = 1;
                        break;
                    }
                    case 0x08: {
                        support_fan_switch = 1;
                        break;
                    }
                    default:
                        support_motor_control = 1;
                        break;
                }
                break;
            case 0x12:
                support_switch_type = 1;
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04: {
                        support_remote_switch = 1;
                        break;
                    }
                    default:
                        support_remote_switch = 1;
                        break;
                }
                break;
            case 0x13:
                support_switch_type = 1;
                switch (T2) {
                    case 0x01:
                    case 0x02: {
                        support_toggle_switch = 1;
                        break;
                    }
                    default:
                        support_toggle_switch = 1;
                        break;
                }
                break;
            case 0x015:
                support_zip = 1;
                break;
            case 0x016:
                support_residential_HRV = 1;
                break;
            case 0x018:
                support_wall_controller = 1;
                break;
            case 0x20:
                support_sensor_type = 1;
                switch (T2) {
                    case 0x01: {
                        routing_sensor_binary = 1;
                        break;
                    }
                    case 0x20: {
                        sensor_binary = 1;
                        break;
                    }
                    default:
                        sensor_binary = 1;
                        break;
                }
                break;
            case 0x21:
                support_sensor_type = 1;
                support_sensor = 1;
                break;
            case 0x30:
                support_meter_pulse = 1;
                break;
            case 0x31:
                // This inner switch has no effect; the meter flag is set for any T2.
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        break;
                }
                support_meter = 1;
                break;
            case 0x40:
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0a: {
                        support_door_lock = 1;
                        break;
                    }
                    default:
                        support_door_lock = 1;
                        break;
                }
                break;
            case 0x50:
                support_energy_production = 1;
                break;
            case 0x0FF:
                support_non_interoperable = 1;
                break;
        }
    }


    /**
     * Rounds to the nearest multiple of 10, with halves rounding up for non-negative input.
     * Examples: 44 gives 40, 45 gives 50, 4 gives 0.
     */
    public int adjustSeekbarScaleForCurtains(int i) {
        return i == 0 ? 0 : 10 * ((int) ((((double) (((float) i) / 10.0f)) + 0.5d)));
    }

    boolean is_setting = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("AlexDebug", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        // Kept so this fragment can tell whether it is currently shown to the user.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Always returns false, whatever the value of forward.
     */
    public boolean reSendCmd(boolean forward) {
        return false;
    }

    private static void onRemoveDeviceConfirm(DialogInterface dialog, int which) {
    }

    private static void onAddDeviceConfirm(DialogInterface dialog, int which) {
    }
}
