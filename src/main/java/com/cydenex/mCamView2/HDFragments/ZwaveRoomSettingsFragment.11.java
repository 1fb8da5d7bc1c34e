package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveRoomInfoData zRoomData_get;
    public static int zwave_room_start = 0;
    Handler handler;
    Bundle bundle;
    ClearableEditText room_name;
    boolean is_setting = false;
    ZwaveParseData old_zData_get;
    CameraData cd;
    String[] Admin_data = new String[2];
    int room_count = 0;
    ListView list;
    int position;
    int now_room_id;
    int[] channel_number = {4, 0};
    int[] req_type;
    int[] send_room_cmd_data;
    ZwaveRoomInfoData temp_rd;
    boolean is_first_cam, is_first_temp, is_first_hum, is_first_lum;
    int send_zwave_type;
    int set_cmd_node_id;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private DeviceSendPackage currectDevicePackage;
    boolean is_save_change_finish = false;
    boolean is_wait_progress_btn = false;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;

    boolean thread_done = false;
    int failed_original_data_value = 0;

    boolean do_parse = false;
    private boolean isFromGroup;

    private boolean isForceRemoveMode = false;

    boolean button_parse_done;
    boolean is_click_button = false;
    private int reconnectCount = 0;

    private ArrayList<Integer> setpointNodeIds = new ArrayList<>();
    private ZwaveRoomSettingsPageViewModel viewModel;

    // Sends one command packet to the local service and handles its reply on the UI thread.
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        /**
         * req_type and send_room_cmd_data must be set before execute, since both are dereferenced
         * here; arg0[0] becomes field 2 of the packet.
         */
        @Override
        protected byte[] doInBackground(String... arg0) {
            String sDstAddress = "127.0.0.1";

            DatagramSocket sock = null;

            is_setting = true;

            try {
                sock = new DatagramSocket();

                // receive blocks for up to 43 seconds; on timeout the task returns null and
                // onPostExecute takes the no-reply path.
                sock.setSoTimeout(43000);
                String strIpAddr = arg0[0];

                int len = 0;

                // The list is a static buffer, replaced for every packet so bytes from an earlier
                // command never carry over.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                //packet length
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x02);

                ByteArrayList.add2(0xFD);

                ByteArrayList.add2(1, channel_number, 1);

                ByteArrayList.add2(2, strIpAddr);

                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_room_cmd_data, send_room_cmd_data.length);

                ByteArrayList.list.add((byte) 0xFE);

                len = ByteArrayList.list.size();

                // The stored length excludes the 4 leading bytes (the two marker bytes and the
                // length field itself) and is written big-endian; e.g. a 60-byte packet stores 56
                // as 0x00, 0x38.
                int tmpVal = len - 4;
                ByteArrayList.list.set(2, (byte) (tmpVal >> 8));
                ByteArrayList.list.set(3, (byte) (tmpVal & 0x00FF));

                byte[] data = ByteArrayList.getByteArray();

                try {
                    InetAddress ia = InetAddress.getByName(sDstAddress);

                    DatagramPacket dp;

                    dp = new DatagramPacket(data, len, ia, 6037);

                    try {
                        sock.send(dp);

                        // The whole 1 MiB buffer is returned, not trimmed to the received length;
                        // bytes past the reply stay zero.
                        byte[] receive = new byte[1048576];

                        DatagramPacket ndp = new DatagramPacket(receive, 1048576);

                        Log.i("Qoo", "B1");

                        sock.receive(ndp);

                        Log.i("Qoo", "B2");

                        // The socket is nulled after closing so the finally block does not close
                        // it a second time.
                        sock.close();

                        sock = null;

                        return receive;
                    } catch (InterruptedIOException e) {
                        Log.i("ZwaveRoomSettingsPage", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }

            // Reached on any socket, host or I/O failure, so null always means no reply.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] receivedData) {
            if (receivedData == null) {
                dismissLoadingDialog();
                selete_show_dialog_type(send_zwave_type);

                // Only non-6 commands roll back: the node's on/off status at
                // resend_cmd_data_position is restored to failed_original_data_value and the
                // button is redrawn. For type 6 with no reply, only the dialog is shown.
                if (6 != send_zwave_type) {
                    if (null != currentZwaveAllInfoData && null != currentZwaveAllInfoData.cmd_Status_list) {
                        currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        handler_button.sendEmptyMessage(1);
                    }

                    resend_cmd_data = null;
                    thread_done = true;

                    selete_show_dialog_type(send_zwave_type);
                    return;
                }
            } else {
                CameraFailReasonParseData failData = new CameraFailReasonParseData(receivedData);
                if (failData.responseCode == 0) {

                    if (handler != null) {
                        // Drops any refresh still pending from an earlier command, so only the
                        // newest follow-up request runs.
                        handler.removeCallbacksAndMessages(null);
                    }

                    switch (send_zwave_type) {
                        case 13:
                        case 14:
                        case 17:
                            dismissLoadingDialog();

                            // After these commands the room list (19) is re-requested after 500
                            // ms. Cases 15 and 16 use 100 ms and pass now_room_id, and cases 18
                            // and 21 use 100 ms.
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }, 500);
                            break;

                        case 15:
                        case 16:
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_zwave_cmd(19, 0, now_room_id, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }, 100);
                            break;

                        case 18:
                        case 21:
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }, 100);
                            break;

                        case 5:
                            // The reply is parsed twice into separate objects, so zData_get can be
                            // edited while old_zData_get, also published to shareData, keeps the
                            // received state.
                            zData_get = new ZwaveParseData();
                            zData_get.Parse(receivedData);
                            old_zData_get = new ZwaveParseData();
                            old_zData_get.Parse(receivedData);
                            shareData.deviceData = old_zData_get;

                            Log.i("ClementDebug", "onPostExecute: devices size = " + old_zData_get.ZwaveAllInfoDataArray.size());
                            // The device list arrives in two replies; 51 requests the second part.
                            send_zwave_cmd(51, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                            break;

                        case 51:
                            ZwaveParseData secondParseData = new ZwaveParseData();
                            secondParseData.Parse(receivedData);
                            Log.i("ClementDebug", "onPostExecute: devices second size = " + secondParseData.ZwaveAllInfoDataArray.size());
                            if (secondParseData.ZwaveAllInfoDataArray.size() > 0) {
                                // The same element objects are appended to both lists, and
                                // node_count is recomputed from the merged size.
                                zData_get.ZwaveAllInfoDataArray.addAll(secondParseData.ZwaveAllInfoDataArray);
                                zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();

                                old_zData_get.ZwaveAllInfoDataArray.addAll(secondParseData.ZwaveAllInfoDataArray);
                                old_zData_get.node_count = old_zData_get.ZwaveAllInfoDataArray.size();
                            }
                            startUpdateHandler();

                            shareData.updateNumberForDeviceRoomScene(1, zData_get.ZwaveAllInfoDataArray.size());

                            // When opened from a group, setpointNodeIds keeps its earlier
                            // contents.
                            if (!isFromGroup) {
                                setpointNodeIds = getThermostatDeviceIds();
                            }

                            // In this branch create_UI is not called, and only the first setpoint
                            // node is queried.
                            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() != 0) {
                                viewModel.getSetpointStatus(setpointNodeIds.get(0));
                            } else {
                                create_UI(old_zData_get);
                            }
                            break;

                        case 19:
                            zRoomData_get = new ZwaveRoomInfoData();
                            zRoomData_get.Parse(receivedData);
                            int nodesSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                            // Change room "Unassigned" to language-specific wording
                            for (int i = 0; i < nodesSize; i++) {
                                if (ZwaveRoomSettingsFragment.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null && ZwaveRoomSettingsFragment.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = getResources().getString(R.string.unassigned);
                                    break;
                                }
                            }
                            // The reply must hold at least one room, because get(0) follows. The
                            // first room is moved to the end of the list.
                            room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                            temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);
                            zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
                            zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);
                            // From here temp_rd holds the whole room list, which the force-remove
                            // path indexes with position.
                            temp_rd = zRoomData_get;

                            int roomID = viewModel.getSelectRoomId();
                            resetCurrentRoomPositionByRoomId(roomID);
                            is_first_cam = false;
                            is_first_temp = false;
                            is_first_lum = false;
                            is_first_hum = false;
                            create_UI(old_zData_get);

                            viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                            viewModel.selectRoomInfo(roomID);

                            shareData.updateNumberForDeviceRoomScene(2, room_count);

                            dismissLoadingDialog();
                            // After saving, the page returns -1 (Activity.RESULT_OK) with the
                            // CameraData, resets the static zwave_room_start and closes.
                            if (is_save_change_finish) {
                                bundle = new Bundle();
                                //refresh room info
                                viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                                bundle.putSerializable("CameraData", cd);
                                Intent it = new Intent();
                                it.putExtras(bundle);
                                setResult(-1, it);
                                zwave_room_start = 0;

                                viewModel.initDeviceInfosForRealm(old_zData_get.ZwaveAllInfoDataArray);
                                viewModel.deSelectRoomOrGroup();
                                finish();
                            }
                            break;

                        case 4:
                        case 11:
                        case 12:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 43:
                        case 225:
                        case 994:
                        case 995:
                        case 999:
                            // In force-remove mode a type 12 reply removes set_cmd_node_id either
                            // from the group of the room at position or from the device list.
                            // Message 3 then follows message 2.
                            if(isForceRemoveMode && send_zwave_type == 12) {
                                changeForceRemoveState();
                                int[] deviceIds = new int[]{set_cmd_node_id};
                                if(isFromGroup) {
                                    viewModel.removeDeviceFromGroup(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, deviceIds);
                                    handler_button.sendEmptyMessage(2);
                                    thread_done = true;
                                    is_click_button = false;
                                } else {
                                    viewModel.removeDeviceById(deviceIds[0]);
                                    handler_button.sendEmptyMessage(2);
                                    thread_done = true;
                                    is_click_button = false;
                                }
                                handler_button.sendEmptyMessage(3);
                                dismissLoadingDialog();
                            } else {
                                // Otherwise the status is stored, and the button is released only
                                // when the command came from a click.
                                viewModel.setDeviceStatus(currectDevicePackage);
                                if (is_click_button) {
                                    handler_button.sendEmptyMessage(2);
                                    thread_done = true;
                                    is_click_button = false;
                                }
                            }
                            break;

                        case 6:
                            Parse_zwave_single_data(receivedData);
                            dismissLoadingDialog();
                            // The button is redrawn only when reSendCmd(false) returns false and a
                            // progress button is waiting.
                            if (!reSendCmd(false)) {
                                if (is_wait_progress_btn) {
                                    handler_button.sendEmptyMessage(1);
                                }
                            }
                            break;

                        default:
                            break;
                    }

                } else {
                    // A nonzero responseCode shows either the converted fail code or a
                    // type-specific dialog, then clears the progress and retry state.
                    ZwaveRoomSettingsFragment.this.dismissLoadingDialog();
                    try {
                        if (failData.hasFailCode) {
                            String warning = getResources().getText(R.string.warning).toString();
                            String message = FailCodeConverter.toString(getResources(), failData.failReason);
                            new MessageDialog(getActivity(), warning, message)
                                    .setCallback(isOK -> {}).show();
                        } else {
                            selete_show_dialog_type(send_zwave_type, failData.failReason);
                        }

                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        reconnectCount = 0;
                    } catch (IllegalStateException e) {

                    } catch (NullPointerException e1) {

                    }
                }

                // For type 6 this runs after any reply, success or failure, but not when no reply
                // arrived.
                if (6 == send_zwave_type) {
                    reSendCmd(true);
                }
            }
        }
    }
}
