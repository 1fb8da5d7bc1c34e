package com.cydenex.mCamView2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Live-video screen that also builds and sends gateway node and room commands. Each send goes
 * through set_node_data, req_type[0] and send_type, which are shared between calls.
 */
public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {

    private CameraData gatewayCameraData;

    int set_cmd_node_id;
    int muti_switch_value;
    int selete_room_id;
    int switch_muti_node_id;

    Button currentProgressBtn = null;
    boolean is_setting_muti_switch_value = false;

    /**
     * Only index 0 is read or written here: 1 means the command needs the saved account, 0 means
     * it is sent directly.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    boolean get_all_node_status = false;

    int[] set_node_data;
    int[] set_node_data1;

    int[] ROOM_REMOVE_DATA = {0, 213, 0, 4, 0, 0, 0, 0,};

    int[] ROOM_ROOM_ADD_A_NODE_DATA = {0, 214, 0, 5, 0, 0, 0, 1, (byte) 0x3d,};

    int[] ROOM_REMOVE_A_NODE_DATA = {0, 215, 0, 5, 0, 0, 0, 1, (byte) 0x67,};

    int[] ROOM_SET_NAME_DATA = {0, 216, 0, 4, 0, 0, 0, 0,};

    int[] ROOM_GET_INFO_DATA = {0, 217, 0, 4, 0, 0, 0, 1,};

    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0,};

    int[] ROOM_TOTAL_ROOMS_DATA = {0, 219, 0, 4, 0, 0, 0, 0,};

    int[] ROOM_SET_PARAMETERS = {0, 220, 0, 14, 0, 0, 0, 1, 5, 0x86, (byte) 0x03, (byte) 0x3d, (byte) 0x3d, (byte) 0x3d, 0, 0, 0, 0,};

    int send_type = -1;

    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();

    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;

    private int position = 0;


    private void unRegisterUpdateListener() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    @Override
    public void onDoubleTapPosition(int position) {
        this.position = position;
        Log.i("TuyaLiveVideoActivityZ", "onDoubleTapPosition: " + position);
    }

    private void createChannel(String camId, VideoChannelManager.ChannelStatus status) {
        VideoChannelManager.OnChannelChangeListener onChannelChangeListener = new VideoChannelManager.OnChannelChangeListener() {
            @Override
            public void onRemove(int channelNum, final ChannelData channelData) {
                // stopConnection runs on a separate thread, not on the thread that calls onRemove.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection(channelData.camId, channelNum);
                    }

                }).start();
            }

        };
        // An IllegalStateException from createChannel updates the status of the existing channel
        // instead. A channel already in PAUSE keeps that status.
        try {
            VideoChannelManager.getInstance().createChannel(new ChannelData(camId, status), onChannelChangeListener);
        } catch (IllegalStateException e) {
            if (VideoChannelManager.getInstance().getStatus(camId) != VideoChannelManager.ChannelStatus.PAUSE) {
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camId, status));
            }
        }

    }


    public void send_zwave_cmd(int value0, int value1, int value2, int value3, int value4, int value5) {
        int[] room_delete_scenes = {0, 207, 0, 4,
                0, 0, 0, 0,                   //data type,scene id
                0, 205, 0, 4,                 //delete scenes
                0, 0, 0, 0,                   //data type,scene id
                0, 218, 0, 4,                 //get all scenes messages
                0, 0, 0, 0};                  //data type,scene id
        int[] room_get_scene_msg = {0, 207, 0, 4,            //get the scene message
                0, 0, 0, 0};                      //data type,scene id
        int[] room_get_node_id = {0, 240, 0, 4,
                0, 0, 0, 0};
        int[] OnData = {0, 202, 0, 5,            //data count
                6, 3, 38, 1, 99,          //nodeid,cmdclass,turn on/off,number of data type, data type
        };
        int[] OffData = {0, 202, 0, 5,            //data count
                6, 3, 38, 1, 0,          //nodeid,cmdclass,turn on/off,number of data type, data type
        };

        int[] multicast_data = {0, 202, 0, 15,            //data count
                14, 13, 0x33, 5, 0x0a,
                0x02, 0x35, 3, 0x0f,
                4, 0x35, 0, 0,
                1, 0,
        };

        int[] OnData_switch_multicast = {0, 202, 0, 9,            //data count
                23, 7, 96, 13, 0,
                1, 0x25, 1, 255};
        int[] OffData_switch_multicast = {0, 202, 0, 9,            //data count
                23, 7, 96, 13, 0,
                0, 0x25, 1, 0};

        int[] on_two_switch = {0, 202, 0, 9,            //data count
                23, 7, 96, 13, 0,
                1, 0x25, 1, 255,
                0, 202, 0, 9,
                23, 7, 96, 13, 0,
                0, 0x25, 1, 0};
        int[] color_data = {0, 202, 0, 10,            //data count
                6, 8, 113, 5, 0, 0, 0, 0,
                1, 2            //color red,green yellow....
        };
        // The type is stored before the switch, so an unhandled value0 still sends. It reuses
        // set_node_data and req_type[0] from the previous call.
        send_type = value0;
        switch (value0) {
            case 11:
                set_node_data = OnData;
                req_type[0] = 1;
                OnData[4] = value1;
                OnData[6] = value2;
                Log.e("TuyaLiveVideoActivityZ", "node_class : " + value2);
                if (98 == value2 || 102 == value2) {
                    OnData[8] = 0xff;
                    setFadeInAnim(currentProgressBtn);
                } else if (37 == value2) {
                    setFadeOutAnim(currentProgressBtn);
                    OnData[8] = 0xff;
                } else if (38 == value2) {
                    // A level of 0 gets the fade-in animation; any other level gets fade-out.
                    if (0 == muti_switch_value) {
                        setFadeInAnim(currentProgressBtn);
                    } else {
                        setFadeOutAnim(currentProgressBtn);
                    }
                    // The one-shot flag makes a preset level apply to a single On command only;
                    // after that, the default 0x63 is used again.
                    if (is_setting_muti_switch_value) {
                        OnData[8] = muti_switch_value;
                        is_setting_muti_switch_value = false;
                    } else {
                        OnData[8] = 0x63;
                    }
                }
                break;
            case 12:
                set_node_data = OffData;
                req_type[0] = 1;
                OffData[4] = value1;
                OffData[6] = value2;
                if (value2 == 98) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }

                break;
            // No payload is assigned here, so the send uses whatever set_node_data held from the
            // previous call.
            case 13:
                req_type[0] = 1;
                get_all_node_status = true;
                break;
            case 30:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = OnData_switch_multicast;
                req_type[0] = 1;
                OnData_switch_multicast[4] = switch_muti_node_id;
                OnData_switch_multicast[9] = value3;
                break;
            case 31:
                setFadeInAnim(currentProgressBtn);
                set_node_data = OffData_switch_multicast;
                req_type[0] = 1;
                OffData_switch_multicast[4] = switch_muti_node_id;
                OffData_switch_multicast[9] = value3;
                break;
            // Both frames in the array use the same node id; the first takes value3 and the second
            // takes value4.
            case 32:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = on_two_switch;
                req_type[0] = 1;
                on_two_switch[4] = switch_muti_node_id;
                on_two_switch[9] = value3;
                on_two_switch[17] = switch_muti_node_id;
                on_two_switch[22] = value4;
                break;
            case 225:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = color_data;
                req_type[0] = 1;
                color_data[4] = value1;
                // A value3 outside 0..6 leaves [12] and [13] at their initial 1 and 2.
                switch (value3) {
                    case 0:
                        color_data[12] = 0;
                        color_data[13] = 0;
                        break;
                    case 1:
                        color_data[12] = 1;
                        color_data[13] = 1;
                        break;
                    case 2:
                        color_data[12] = 6;
                        color_data[13] = 22;
                        break;
                    case 3:
                        color_data[12] = 7;
                        color_data[13] = 1;
                        break;
                    case 4:
                        color_data[12] = 10;
                        color_data[13] = 1;
                        break;
                    case 5:
                        color_data[12] = 10;
                        color_data[13] = 2;
                        break;
                    case 6:
                        color_data[12] = 10;
                        color_data[13] = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 24:
                set_node_data = room_delete_scenes;
                req_type[0] = 0;
                break;
            case 5:
                set_node_data = room_get_scene_msg;
                req_type[0] = 0;
                break;
            case 51:
                set_node_data = room_get_node_id;
                req_type[0] = 0;
                break;
            case 14:
                // The ROOM_* arrays are fields, so values written into them stay there for later
                // calls. The local arrays above are rebuilt on every call.
                set_node_data = ROOM_REMOVE_DATA;
                ROOM_REMOVE_DATA[7] = selete_room_id;
                req_type[0] = 1;
                get_all_node_status = true;
                break;
            case 15:
                set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
                req_type[0] = 1;
                get_all_node_status = true;
                break;
            case 16:
                set_node_data = ROOM_REMOVE_A_NODE_DATA;
                req_type[0] = 1;
                get_all_node_status = true;
                break;
            case 17:
                set_node_data = ROOM_SET_NAME_DATA;
                ROOM_SET_NAME_DATA[7] = set_cmd_node_id;
                req_type[0] = 1;
                get_all_node_status = true;
                break;
            case 18:
                set_node_data = ROOM_GET_INFO_DATA;
                req_type[0] = 0;
                get_all_node_status = true;
                break;
            case 19:
                set_node_data = ROOM_GET_ALL_INFO_DATA;
                req_type[0] = 0;
                break;
            case 20:
                set_node_data = ROOM_TOTAL_ROOMS_DATA;
                req_type[0] = 1;
                break;
            case 21:
                set_node_data = ROOM_SET_PARAMETERS;
                req_type[0] = 1;
                break;


            case 4://set_multicast_msg

                set_node_data = multicast_data;
                req_type[0] = 1;
                multicast_data[4] = value1;
                multicast_data[6] = value2;
                // Overwrites the initial 0x0a at [8] with 5 on every call.
                multicast_data[8] = 5;
                multicast_data[10] = value3;
                multicast_data[12] = value4;
                multicast_data[14] = value5;
                setFadeOutAnim(currentProgressBtn);
                break;
        }

        // Commands flagged with 1 need a saved account. Without one, the keyboard is forced open
        // and dialog 8 is shown, and nothing is sent in this call; set_node_data stays prepared.
        if (1 == req_type[0])//require username and pincode
        {
            String save_account = getCurrentZwaveCameraData().save_account;
            if (save_account == null || save_account.equals("")) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                showDialog(8);
            } else {
                new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
            }
        } else {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        }
    }

    public void send_zwave_cmd(int value0, int multicast_data_node_id, int multicast_data_node_class, int multicast_data_value, int multicast_data_value1, int multicast_data_value2, ArrayList<Integer> multicast_nodeid_List, ArrayList<Integer> multicast_nodeclass_List, boolean is_on) {
        send_type = value0;
        int[] groupData = {0, 202, 0, 5,                       //data count
                (byte) 0x06, (byte) 0x03, (byte) 0x26, (byte) 0x01, (byte) 0x00};  //nodeid,cmdclass,turn on/off,number of data type, data type

        /*Multi level & Binary*/
        int[] multicast_data_combination = {0, 202, 0, 15,            //data count
                14, 13, 0x33, 5, 0x0a,
                0x02, 0x35, 3, 0x0f,
                4, 0x35, 0, 0,
                1, 0,
                0, 202, 0, 5,
                59, 3, 38, 1, 99};

        switch (value0) {
            case 22:
                req_type[0] = 1;
                if (1 < multicast_nodeid_List.size()) {
                    int multicast_list_count = multicast_nodeid_List.size();
                    ArrayList<Integer> binary_multicast_nodeid_List = new ArrayList<Integer>();
                    ArrayList<Integer> multilevel_multicast_nodeid_List = new ArrayList<Integer>();

                    // The map is rebuilt for every group command and keyed by the node id as a
                    // decimal string, so a repeated id keeps one entry. Nodes of a class other
                    // than 37 or 38 are added here but go into neither list.
                    cmd_ack_node_id_map.clear();

                    for (int id_list_ix = 0; id_list_ix < multicast_list_count; id_list_ix++) {
                        if (37 == multicast_nodeclass_List.get(id_list_ix)) {
                            binary_multicast_nodeid_List.add(multicast_nodeid_List.get(id_list_ix));
                        } else if (38 == multicast_nodeclass_List.get(id_list_ix)) {
                            multilevel_multicast_nodeid_List.add(multicast_nodeid_List.get(id_list_ix));
                        }
                        //Add key
                        cmd_ack_node_id_map.put("" + multicast_nodeid_List.get(id_list_ix), multicast_nodeid_List.get(id_list_ix));
                        Log.i("TuyaLiveVideoActivityZ", "Add node id = " + multicast_nodeid_List.get(id_list_ix) + ", cmdClass = " + multicast_nodeclass_List.get(id_list_ix));
                    }

                    int count_binary = binary_multicast_nodeid_List.size();
                    int count_multilevel = multilevel_multicast_nodeid_List.size();

                    int multicast_data_for_multilevel_data_value = 0x00;
                    int multicast_data_for_binary_data_value = 0x00;

                    // Off sends 0x00 to both classes; on sends 0x63 to class 38 nodes and 0xFF to
                    // class 37 nodes.
                    if (is_on == true) {
                        multicast_data_for_multilevel_data_value = 0x63;
                        multicast_data_for_binary_data_value = 0xFF;
                    }

                    if (0 < count_binary) {
                        // Each array holds a 4-value header, a node count, one node id per entry
                        // and 4 trailing values, hence count + 9. With 3 binary nodes it is 12
                        // long: [3] = 8, [4] = 3, ids at 5..7, then 3, 37, 1 and the value at
                        // 8..11.
                        send_room_cmd_multicast_data_for_binary = new int[count_binary + 9];
                    }
                    if (0 < count_multilevel) {
                        send_room_cmd_multicast_data_for_multilevel = new int[count_multilevel + 9];
                    }

                    // With exactly one node of each class, two separate 9-value frames are packed
                    // into one 18-value array instead of two multicast arrays. Indexes 0, 2, 9 and
                    // 11 keep Java's default of 0.
                    if (1 == count_binary && 1 == count_multilevel) {
//                        One Binary and one Multi level node: two single commands
                        int[] send_room_cmd_data = new int[18];
                        set_node_data = send_room_cmd_data;
                        set_node_data[1] = 0xCA;
                        set_node_data[3] = 5;//data count
                        set_node_data[4] = binary_multicast_nodeid_List.get(0);//nodeid
                        set_node_data[5] = 3;
                        set_node_data[6] = 37;//cmd class
                        set_node_data[7] = 1;//len
                        set_node_data[8] = multicast_data_for_binary_data_value;//on off value

                        set_node_data[10] = 0xCA;
                        set_node_data[12] = 5;//data count
                        set_node_data[13] = multilevel_multicast_nodeid_List.get(0);//nodeid
                        set_node_data[14] = 3;
                        set_node_data[15] = 38;//cmd class
                        set_node_data[16] = 1;//len
                        set_node_data[17] = multicast_data_for_binary_data_value;//on off value
                    } else {
                        if (0 < count_binary) {
//                            Binary
                            send_room_cmd_multicast_data_for_binary[1] = 221;
                            // The data count covers everything after the 4-value header: one count
                            // value, the node ids and the 4 trailing values.
                            send_room_cmd_multicast_data_for_binary[3] = count_binary + 5;//data count
                            send_room_cmd_multicast_data_for_binary[4] = count_binary;//number of node ids

                            int binary_ix = 5;
                            for (int i = 0; i < count_binary; i++) {
                                send_room_cmd_multicast_data_for_binary[binary_ix++] = binary_multicast_nodeid_List.get(i);
                            }
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = 3;
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = 37;//cmd class
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = 1;//len
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = multicast_data_for_binary_data_value;//on off value
                        }
                        if (0 < count_multilevel) {
//                            MultiLevel
                            send_room_cmd_multicast_data_for_multilevel[1] = 221;
                            send_room_cmd_multicast_data_for_multilevel[3] = count_multilevel + 5;//data count
                            send_room_cmd_multicast_data_for_multilevel[4] = count_multilevel;//number of node ids

                            for (int i = 5; i < count_multilevel + 5; i++) {
                                send_room_cmd_multicast_data_for_multilevel[i] = multilevel_multicast_nodeid_List.get(i - 5);
                            }

                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 5] = 3;
                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 6] = 38;//cmd class
                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 7] = 1;//len
                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 8] = multicast_data_for_multilevel_data_value;//on off value
                        }
                        // When both classes are present, only the binary array is sent from here;
                        // the multilevel array stays in its field. Those fields are only replaced
                        // when their count is above zero, so a zero count leaves the previous
                        // call's array in place.
                        if (0 < count_binary) {
                            set_node_data = send_room_cmd_multicast_data_for_binary;
                        } else {
                            set_node_data = send_room_cmd_multicast_data_for_multilevel;
                        }
                    }

                } else {

                    // A list of zero or one node ends up here. get(0) throws
                    // IndexOutOfBoundsException on an empty list. The value at [8] stays 0x00 when
                    // off, or when the class is neither 37 nor 38.
                    set_node_data = groupData;
                    groupData[4] = multicast_nodeid_List.get(0);
                    groupData[6] = multicast_nodeclass_List.get(0);
                    if (is_on) {
                        if (37 == multicast_nodeclass_List.get(0)) {
                            groupData[8] = 0xff;
                        } else if (38 == multicast_nodeclass_List.get(0)) {
                            groupData[8] = 0x63;
                        }
                    }

                }
                break;
            // Reads entries 0 and 1 of both lists, so both lists need at least two entries.
            case 23:
                req_type[0] = 1;
                setFadeOutAnim(currentProgressBtn);
                set_node_data = multicast_data_combination;
                multicast_data_combination[8] = 5;
                multicast_data_combination[4] = multicast_nodeid_List.get(0);
                multicast_data_combination[6] = multicast_nodeclass_List.get(0);
                multicast_data_combination[10] = multicast_data_value;
                multicast_data_combination[12] = multicast_data_value1;
                multicast_data_combination[14] = multicast_data_value2;
                multicast_data_combination[23] = multicast_nodeid_List.get(1);
                multicast_data_combination[25] = multicast_nodeclass_List.get(1);
                break;
        }

        String save_account = getCurrentZwaveCameraData().save_account;
        String save_password = getCurrentZwaveCameraData().save_password;


        if (1 == req_type[0])//require username and pincode
        {
            if (save_account == null || save_account.equals("")) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                showDialog(8);
            } else {
                new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
            }
        } else {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        }
    }

    /**
     * Returns the gateway field as it is. The send paths dereference it, so it has to be set
     * before any command is sent.
     */
    private CameraData getCurrentZwaveCameraData() {
        return gatewayCameraData;
    }

}
