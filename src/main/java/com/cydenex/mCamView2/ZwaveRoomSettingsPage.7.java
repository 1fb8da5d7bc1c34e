package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for Z-wave room settings. It builds a command buffer from the templates below and sends
 * it on a background task; it also listens for list scrolling and live device updates.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener,ZwaveDeviceUpdateListener.LiveUpdateListener{

    /**
     * Index 0 holds the account and index 1 the password; both are copied into cd before every
     * command.
     */
    String[] Admin_data = new String[2];
    int send_zwave_type, set_cmd_node_id, set_cmd_class;
    boolean get_all_node_status = false;
    ZwaveParseData old_zData_get;
    CameraData cd;
    CustomProgressDialog custom_dialog;
    /**
     * Every template has 4 + t[3] ints: 4 with 8 entries, 5 with 9, 14 with 18. Index 1 is the
     * command code and index 7 the room or node id. Cases write straight into these shared arrays,
     * so a value set by one call stays there for the next.
     */
    int ADD_NODE_DATA[] = {0,200,0,4,0,0,0,1};
    int REMOVE_NODE_DATA[] = {0,201,0,4,0,0,0,1};
    int GET_TOTAL_NODES_DATA[] = {0,205,0,4,0,0,0,0};
    int GET_NODES_INFO_DATA[] = {0,206,0,4,0,0,0,1};
    int GET_ALL_NODES_INFO_DATA[] = {0,207,0,4,0,0,0,0};
    int GET_SECOND_NODE_ALL_INFO[] = {0,0xf0,0,4,0,0,0,0};
    int REMOVE_ALL_NODES_DATA[] = {0,208,0,4,0,0,0,0};
    int GET_BATTERY_STATUS_DATA[] = {0,202,0,4,0x11,2,0x80,2};
    int GET_SUPPORTED_BINARY_SENSORS_DATA[] = {0,202,0,4,6,2,0x30,1};
    int GET_METER_DATA[] = {0,202,0,4,0x13,2,0x32,1};

    int REMOVE_NODE_BY_NODE_ID[] = {0,210,0,4,0,0,0,0};
    int ROOM_REMOVE_DATA[] = {0,213,0,4,0,0,0,0};
    int ROOM_ROOM_ADD_A_NODE_DATA[] = {0,214,0,5,0,0,0,1,0x32};
    int ROOM_REMOVE_A_NODE_DATA[] = {0,215,0,5,0,0,0,1,0x67};
    int ROOM_GET_INFO_DATA[] = {0,217,0,4,0,0,0,1};
    int ROOM_GET_ALL_INFO_DATA[] = {0,218,0,4,0,0,0,0};
    int ROOM_TOTAL_ROOMS_DATA[] = {0,219,0,4,0,0,0,0};
    int ROOM_SET_PARAMETERS[] = {0,220,0,14,0,0,0,1,5,0x86,3,0x32,0x32,0x36,0,0,0,0};

    int send_room_cmd_data[],req_type[];
    int selete_room_id,get_room_name_len;
    /**
     * The first entry separates set requests (1) from get requests (0).
     */
    int req_set_type[] = {1,0,0,0,0};
    int req_get_type[] = {0,0,0,0,0};
    List<Integer> set_add_remove_move_node_id_list;

    /**
     * Chooses a template for type, fills in its fields and sends it. Types 2, 13, 17 and
     * single-node 21 do not pick a buffer; they reuse whatever send_room_cmd_data already holds.
     * An unknown type resends the previous buffer and request kind unchanged.
     */
    public void send_zwave_cmd(int type,int cmd_node_id,int room_id,int p1,int p2,int p3,int p4,int p5,int p6,int set_room_node_number)
    {
        // room_id - the room ID
        // set_room_node_number - the total node number set to the room
        // parameters that are not needed can be set to zero
        cd.save_account = Admin_data[0];cd.save_password = Admin_data[1];
        // Cleared on every call so only the cases below that set it leave it true.
        get_all_node_status = false;
        switch(type)
        {
            case 0:		//add node
                send_room_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:	//remove node
                send_room_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 2:
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 3:	//get the total node number
                send_room_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;
            case 4:	//get info
                send_room_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 5:	//get all info
                send_room_cmd_data = GET_ALL_NODES_INFO_DATA;
                get_all_node_status = true;
                req_type = req_get_type;
                break;
            case 6:	//remove all node
                send_room_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 12:	//remove node by node id
                send_room_cmd_data = REMOVE_NODE_BY_NODE_ID;
                // Takes the node id from the field set_cmd_node_id, not from a parameter, so that
                // field must be set first.
                send_room_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 13:
                try {
                    // Showing the dialog can throw BadTokenException once the activity window is
                    // gone; it is logged and the command is still sent.
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                // Writes into the buffer left by an earlier call.
                send_room_cmd_data[7] = room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 14:	//delete the room
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                send_room_cmd_data = ROOM_REMOVE_DATA;
                send_room_cmd_data[7] = selete_room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 15:	//add node to room
                // With more than one node, 9-int records are packed one after another, one per
                // node. Indices 0, 2, 4, 5 and 6 of each record stay 0 from the new array. For 3
                // nodes the buffer has 27 ints and the node ids sit at 8, 17 and 26. The list must
                // hold at least set_room_node_number ids.
                if(set_room_node_number > 1)
                {
                    send_room_cmd_data = new int[ROOM_ROOM_ADD_A_NODE_DATA.length * set_room_node_number];
                    for(int n = 0 ; n < set_room_node_number ; n++)
                    {
                        send_room_cmd_data[1+(n*9)] = 214;
                        send_room_cmd_data[3+(n*9)] = 5;
                        send_room_cmd_data[7+(n*9)] = room_id;
                        send_room_cmd_data[8+(n*9)] = set_add_remove_move_node_id_list.get(n);
                    }

                }
                else
                {
                    // For a single node, the shared template itself is changed.
                    send_room_cmd_data = ROOM_ROOM_ADD_A_NODE_DATA;
                    send_room_cmd_data[7] = room_id;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 16:		//remove node from room
                if(set_room_node_number > 1)
                {
                    send_room_cmd_data = new int[ROOM_REMOVE_A_NODE_DATA.length * set_room_node_number];
                    for(int n = 0 ; n < set_room_node_number ; n++)
                    {
                        send_room_cmd_data[1+(n*9)] = 215;
                        send_room_cmd_data[3+(n*9)] = 5;
                        send_room_cmd_data[7+(n*9)] = room_id;
                        send_room_cmd_data[8+(n*9)] = set_add_remove_move_node_id_list.get(n);
                    }

                }
                else
                {
                    send_room_cmd_data = ROOM_REMOVE_A_NODE_DATA;
                    send_room_cmd_data[7] = room_id;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                    Log.i("ZwaveRoomSettingsPage","set_add_remove_move_node_id_list.get(0) = "+set_add_remove_move_node_id_list.get(0));
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 17:
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                send_room_cmd_data[7] = room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 18:		//get room info
                send_room_cmd_data = ROOM_GET_INFO_DATA;
                send_room_cmd_data[7] = room_id;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 19:		//get all room info
                send_room_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 20:		//get the total rooms
                send_room_cmd_data = ROOM_TOTAL_ROOMS_DATA;
                req_type = req_get_type;
                break;
            case 21:	//set room parameters
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                // Adds an 18-int block with the same layout as ROOM_SET_PARAMETERS at offset 8 +
                // get_room_name_len of the buffer already prepared. The buffer needs at least 26 +
                // get_room_name_len entries: a name length of 4 writes indices 12 to 29.
                if(1 == set_room_node_number) {
                    // append the parameter command after the room name
                    send_room_cmd_data[8 + get_room_name_len] = 0;
                    send_room_cmd_data[9 + get_room_name_len] = 220;
                    send_room_cmd_data[10 + get_room_name_len] = 0;
                    send_room_cmd_data[11 + get_room_name_len] = 14;
                    send_room_cmd_data[12 + get_room_name_len] = 0;
                    send_room_cmd_data[13 + get_room_name_len] = 0;
                    send_room_cmd_data[14 + get_room_name_len] = 0;
                    send_room_cmd_data[15 + get_room_name_len] = room_id;
                    send_room_cmd_data[16 + get_room_name_len] = p1;
                    send_room_cmd_data[17 + get_room_name_len] = p2;
                    send_room_cmd_data[18 + get_room_name_len] = p3;
                    send_room_cmd_data[19 + get_room_name_len] = p4;
                    send_room_cmd_data[20 + get_room_name_len] = p5;
                    send_room_cmd_data[21 + get_room_name_len] = p6;
                    send_room_cmd_data[22 + get_room_name_len] = 0;
                    send_room_cmd_data[23 + get_room_name_len] = 0;
                    send_room_cmd_data[24 + get_room_name_len] = 0;
                    send_room_cmd_data[25 + get_room_name_len] = 0;
                }
                else
                {
                    // For other node counts, only the parameter template is sent, with no room
                    // name in front.
                    send_room_cmd_data = ROOM_SET_PARAMETERS;
                    send_room_cmd_data[7] = room_id;
                    send_room_cmd_data[8] = p1;
                    send_room_cmd_data[9] = p2;
                    send_room_cmd_data[10] = p3;
                    send_room_cmd_data[11] = p4;
                    send_room_cmd_data[12] = p5;
                    send_room_cmd_data[13] = p6;
                }
                req_type = req_set_type;
                break;
            case 7:
                send_room_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                // The command class goes into index 6 of the template. The node id at index 4
                // stays as the template has it, unless a meter request (case 9) has changed it.
                send_room_cmd_data[6] = set_cmd_class;
                break;
            case 8:
                send_room_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_room_cmd_data[6] = set_cmd_class;
                break;
            case 9:
                send_room_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_room_cmd_data[6] = set_cmd_class;
                // Only the meter request sets the node id, at index 4.
                send_room_cmd_data[4] = set_cmd_node_id;
                send_room_cmd_data[6] = set_cmd_class;
                break;
            case 51:
                send_room_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            default:
                break;
        }
        // Recorded before the task starts. The thread-pool executor runs the task alongside other
        // AsyncTasks rather than in the serial queue.
        send_zwave_type = type;
        new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd.camId);
    }

    ListView list;


    private ZwaveRoomSettingsPageViewModel viewModel;

    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    /**
     * Node ids whose command statuses include thermostat setpoint support. The view model is
     * called before old_zData_get is read.
     */
    private ArrayList<Integer> getThermostatDeviceIds(){
        viewModel.getCurrentDevicesBySelectRoomInfo();

        ArrayList<Integer> list = new ArrayList<>();
        for(ZwaveAllInfoData d : old_zData_get.ZwaveAllInfoDataArray){
            for(ZwaveAllInfoData.CmdStatus s : d.cmd_Status_list){
                if(s.support_setpoint_thermostat == 1){
                    list.add(d.node_id);
                    // Stops at the first matching status, so each node is added at most once.
                    break;
                }

            }
        }
        return list;
    }

    private void startUpdateHandler(){
        // A Handler made with no argument uses the calling thread's Looper, so this must run on a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto update starts 500 ms after this call, not at once.
                listener.startAutoUpdate();
            }
        }, 500);

    }


}
