package com.cydenex.mCamView2.HDFragments;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.List;

public class ZwaveRoomSettingsFragment extends SVFragment implements ZwaveDeviceUpdateListener.LiveUpdateListener, AbsListView.OnScrollListener{

    CameraData cd;
    ListView list;

    int send_zwave_type;
    List<Integer> set_add_remove_move_node_id_list;

    int[] send_room_cmd_data;
    int[] req_type;

    ZwaveParseData old_zData_get;
    int selete_room_id;

    private ZwaveRoomSettingsPageViewModel viewModel;

    int get_room_name_len;

    boolean get_all_node_status = false;

    String[] Admin_data = new String[2];

    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    //=============================zwave list   attach start
    int set_cmd_class;
    int set_cmd_node_id;

    /**
     * Each frame is 4 header ints followed by a payload, with the command code at index 1 and the
     * payload length at index 3. ADD_NODE_DATA is 8 ints with length 4, and ROOM_SET_PARAMETERS is
     * 18 ints with length 14.
     */
    int[] ADD_NODE_DATA = new int [] {0, 200, 0, 4, 0, 0, 0, 1};
    int[] REMOVE_NODE_DATA = new int [] {0, 201, 0, 4, 0, 0, 0, 1};
    int[] GET_TOTAL_NODES_DATA = new int [] {0, 205, 0, 4, 0, 0, 0, 0};
    int[] GET_NODES_INFO_DATA = new int [] {0, 206, 0, 4, 0, 0, 0, 1};
    int[] GET_ALL_NODES_INFO_DATA = new int [] {0, 207, 0, 4, 0, 0, 0, 0};
    int[] GET_SECOND_NODE_ALL_INFO = new int [] {0, 240, 0, 4, 0, 0, 0, 0};
    int[] REMOVE_ALL_NODES_DATA = new int [] {0, 208, 0, 4, 0, 0, 0, 0};

    /**
     * Index 4 carries a node id and index 6 a command class; types 7 to 9 overwrite them before
     * sending.
     */
    int[] GET_BATTERY_STATUS_DATA = new int [] {0, 202, 0, 4, 0x11, 2, 0x80, 2};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = new int [] {0, 202, 0, 4, 0x06, 2, 0x30, 1};
    int[] GET_METER_DATA = new int [] {0, 202, 0, 4, 0x13, 2, 0x32, 1};

    int[] REMOVE_NODE_BY_NODE_ID = new int [] {0, 210, 0, 4, 0, 0, 0, 0};

    int[] ROOM_REMOVE_DATA = new int [] {0, 213, 0, 4, 0, 0, 0, 0};
    int[] ROOM_ROOM_ADD_A_NODE_DATA = new int [] {0, 214, 0, 5, 0, 0, 0, 1, 0x32};
    int[] ROOM_REMOVE_A_NODE_DATA = new int [] {0, 215, 0, 5, 0, 0, 0, 1, 0x67};
    int[] ROOM_GET_INFO_DATA = new int [] {0, 217, 0, 4, 0, 0, 0, 1};
    int[] ROOM_GET_ALL_INFO_DATA = new int [] {0, 218, 0, 4, 0, 0, 0, 0};
    int[] ROOM_TOTAL_ROOMS_DATA = new int [] {0, 219, 0, 4, 0, 0, 0, 0};
    int[] ROOM_SET_PARAMETERS = new int [] {0, 220, 0, 14, 0, 0, 0, 1, 5, 0x86, 3, 50, 50, 0x36, 0, 0, 0, 0};

    /**
     * A first element of 1 marks a set request and 0 a get request. Both arrays are shared across
     * calls, not copied.
     */
    int[] req_set_type = new int[] {1, 0, 0, 0, 0};
    int[] req_get_type = new int[] {0, 0, 0, 0, 0};

    public void send_zwave_cmd(int type, int index, int node_i, int enable_temp, int fault_temp, int unit, int cool, int heat, int mode, int send_node){
        // The stored admin credentials are copied into the camera data on every send, before the
        // task runs.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];

        // Cleared first so the flag holds only for the types that set it below.
        get_all_node_status = false;

        switch(type){
            case 0:
                send_room_cmd_data = ADD_NODE_DATA;//200
                req_type = req_set_type;
                break;
            case 1:
                send_room_cmd_data = REMOVE_NODE_DATA;//201
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 2:
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 3:
                send_room_cmd_data = GET_TOTAL_NODES_DATA;//205
                req_type = req_get_type;
                break;
            case 4:
                send_room_cmd_data = GET_NODES_INFO_DATA;//206
                req_type = req_get_type;
                break;
            case 5:
                send_room_cmd_data = GET_ALL_NODES_INFO_DATA;//207
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 6:
                send_room_cmd_data = REMOVE_ALL_NODES_DATA;//208
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 7:
                send_room_cmd_data = GET_BATTERY_STATUS_DATA;//202
                req_type = req_get_type;

                // The command class is written into the shared template, so it persists until the
                // next type 7 call overwrites it.
                send_room_cmd_data[6] = set_cmd_class;

                break;
            case 8:
                send_room_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;//202
                req_type = req_get_type;

                send_room_cmd_data[6] = set_cmd_class;

                break;
            case 9:
                send_room_cmd_data = GET_METER_DATA;//202
                req_type = req_get_type;

                send_room_cmd_data[4] = set_cmd_node_id;
                send_room_cmd_data[6] = set_cmd_class;

                break;

            case 12:
                send_room_cmd_data = REMOVE_NODE_BY_NODE_ID;//210
                send_room_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                get_all_node_status = true;


                break;
            case 13:
                showLoadingDialog();
                // Types 2, 13 and 17 pick no frame, so they resend and patch whatever buffer the
                // previous call left. A type with no case does the same with the previous
                // req_type.
                send_room_cmd_data[7] = node_i;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 14:
                showLoadingDialog();
                send_room_cmd_data = ROOM_REMOVE_DATA;//213
                send_room_cmd_data[7] = selete_room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 15:
                if(1 < send_node){
                    // Each node gets its own 9-int frame at offset x * 9, so send_node 3 gives 27
                    // ints with frames at 0, 9 and 18. Unset slots stay 0, and the list must hold
                    // at least send_node ids.
                    send_room_cmd_data = new int [ROOM_ROOM_ADD_A_NODE_DATA.length * send_node];//214
                    for(int x = 0; x < send_node; x++){
                        send_room_cmd_data[x * 9 + 1] = 214;//cmd
                        send_room_cmd_data[x * 9 + 3] = 5;//lenght
                        send_room_cmd_data[x * 9 + 7] = node_i;
                        send_room_cmd_data[x * 9 + 8] = set_add_remove_move_node_id_list.get(x);
                    }
                }else{
                    // This assigns the template itself, not a copy, so the node and room ids
                    // written here stay in ROOM_ROOM_ADD_A_NODE_DATA for later sends. A send_node
                    // of 0 also lands here, and an empty id list throws on get(0).
                    send_room_cmd_data = ROOM_ROOM_ADD_A_NODE_DATA;//214
                    send_room_cmd_data[7] = node_i;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 16:
                if(1 < send_node){
                    send_room_cmd_data = new int [ROOM_REMOVE_A_NODE_DATA.length * send_node];//215
                    for(int x = 0; x < send_node; x++){
                        send_room_cmd_data[x * 9 + 1] = 215;//cmd
                        send_room_cmd_data[x * 9 + 3] = 5;//lenght
                        send_room_cmd_data[x * 9 + 7] = node_i;
                        send_room_cmd_data[x * 9 + 8] = set_add_remove_move_node_id_list.get(x);
                    }
                }else{
                    send_room_cmd_data = ROOM_REMOVE_A_NODE_DATA;//215
                    send_room_cmd_data[7] = node_i;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                    Log.i("ZwaveRoomSettingsPage", "set_add_remove_move_node_id_list.get(0) = " + set_add_remove_move_node_id_list.get(0));
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 17:
                showLoadingDialog();
                send_room_cmd_data[7] = node_i;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 18:
                send_room_cmd_data = ROOM_GET_INFO_DATA;//217
                send_room_cmd_data[7] = node_i;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 19:
                send_room_cmd_data = ROOM_GET_ALL_INFO_DATA;//218
                req_type = req_get_type;
                break;
            case 20:
                send_room_cmd_data = ROOM_TOTAL_ROOMS_DATA;//219
                req_type = req_get_type;
                break;
            case 21:
                showLoadingDialog();
                if(1 == send_node){
                    // append a set-parameters frame (220) behind the room name data already in the buffer
                    send_room_cmd_data[get_room_name_len + 8] = 0;
                    send_room_cmd_data[get_room_name_len + 9] = 220;
                    send_room_cmd_data[get_room_name_len + 10] = 0;
                    send_room_cmd_data[get_room_name_len + 11] = 14;
                    send_room_cmd_data[get_room_name_len + 12] = 0;
                    send_room_cmd_data[get_room_name_len + 13] = 0;
                    send_room_cmd_data[get_room_name_len + 14] = 0;
                    send_room_cmd_data[get_room_name_len + 15] = node_i;
                    send_room_cmd_data[get_room_name_len + 16] = enable_temp;
                    send_room_cmd_data[get_room_name_len + 17] = fault_temp;
                    send_room_cmd_data[get_room_name_len + 18] = unit;
                    send_room_cmd_data[get_room_name_len + 19] = cool;
                    send_room_cmd_data[get_room_name_len + 20] = heat;
                    send_room_cmd_data[get_room_name_len + 21] = mode;
                    send_room_cmd_data[get_room_name_len + 22] = 0;
                    send_room_cmd_data[get_room_name_len + 23] = 0;
                    send_room_cmd_data[get_room_name_len + 24] = 0;
                    send_room_cmd_data[get_room_name_len + 25] = 0;
                }else{
                    send_room_cmd_data = ROOM_SET_PARAMETERS;//220
                    send_room_cmd_data[7] = node_i;
                    send_room_cmd_data[8] = enable_temp;
                    send_room_cmd_data[9] = fault_temp;
                    send_room_cmd_data[10] = unit;
                    send_room_cmd_data[11] = cool;
                    send_room_cmd_data[12] = heat;
                    send_room_cmd_data[13] = mode;
                }
                req_type = req_set_type;
                break;
            case 51:
                send_room_cmd_data = GET_SECOND_NODE_ALL_INFO;//240
                req_type = req_get_type;
                get_all_node_status = true;
                break;
        }

        // Recorded before the task starts so the task sees the type of this call.
        send_zwave_type = type;

        zwave_binery_on_off task = new zwave_binery_on_off();
        // Runs on the thread pool, so it does not queue behind other tasks on the default serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
    }

    private ArrayList<Integer> getThermostatDeviceIds() {
        viewModel.getCurrentDevicesBySelectRoomInfo();
        ArrayList<Integer> deviceIds = new ArrayList<>();
        // The break stops at the first setpoint-capable command, so a device entry adds its node
        // id at most once.
        for (ZwaveAllInfoData deviceInfo : old_zData_get.ZwaveAllInfoDataArray) {
            for (ZwaveAllInfoData.CmdStatus cmdStatus : deviceInfo.cmd_Status_list) {
                if (cmdStatus.support_setpoint_thermostat == 1) {
                    deviceIds.add(deviceInfo.node_id);
                    break;
                }
            }
        }
        return deviceIds;
    }

    private void startUpdateHandler() {
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto-update starts 500 ms after the call, not immediately.
                listener.startAutoUpdate();
            }
        }, 500);
    }

    //=============================zwave list  attach end

}
