package com.cydenex.mCamView2.HDFragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneIfThenWhenFragment extends SVFragment {



    private static final String _TAG = "SceneIfThenWhenFragment";
    private static final int Authentication_dialog = 0;


    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();

    HorizontalScrollView scroll_if, scroll_then, scroll_when;
    private LinearLayout if_linearLayout;
    private LinearLayout then_linearLayout;
    private LinearLayout when_linearLayout;
    ArrayList<Button> logi_buttonList;



    int smart_show = 0;

    private static final int REMOVE_SCENE_ITEM = 0;
    private static final int REMOVE_SCENE_CONDITION = 1;
    private static final int REMOVE_SCENE_ACTION = 2;
    final int NEW_HOME_SENESOR = 1;
    ZwaveSceneAllInfoData scene_single_data;
    ZwaveSceneAllInfoData scene_single_data_new;


    String scene_data_key;

    int SCENE_THEN_MAX_SIZE = 12,
            SCENE_IF_MAX_SIZE = 6;
    CameraData cd;
    Bundle bundle;
    int[] req_type;
    boolean[] vlaues;
    boolean[] checkVlaues;
    EditText input_edit_view;
    String time_info;
    int weekday_flag_state_value;
    Button multibtn;
    int send_zwave_type;
    public ZwaveSceneAllInfoData.CmdStatus remove_cmdData = null;

    Typeface font;
    /**
     * Only selectBtnNum starts at -1. switchLevelNum, switchNum and selectTime start at Java's
     * default of 0.
     */
    int switchLevelNum,
            switchNum,
            selectTime,
            selectBtnNum = -1;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    /**
     * In each command array, index 3 equals the count of values after the first four. The
     * 8-element arrays hold 4, and SCENE_SET_NAME_DATA, with 12 elements, holds 8. Index 1 differs
     * for each command.
     */
    int[] SCENE_ADD_DATA = {0, 222, 0, 4, 0x45, 0x45, 0x45, 0x45};
    int[] SCENE_REMOVE_DATA = {0, 223, 0, 4, 0x00, 0x00, 0x00, 0x0a};
    /**
     * The (byte) casts leave these values unchanged because each is below 0x80.
     */
    int[] SCENE_SET_NAME_DATA = {0, 224, 0, 8, 0x00, 0x00, 0x00, 0x04, (byte) 0x45, (byte) 0x46, (byte) 0x47, (byte) 0x48};
    int[] SCENE_GET_INFO_DATA = {0, 226, 0, 4, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_GET_ALL_INFO_DATA = {0, 227, 0, 4, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_TOTAL_SCENES = {0, 228, 0, 4, 0x00, 0x00, 0x00, 0x00};
    /**
     * req_set_type and req_get_type differ only in their first element, 1 against 0.
     */
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    int send_cmd_status;

    int[] send_cmd_data;
    int zwave_sum, zwave_sum_height, subCmdClass, zwave_sum2;
    int muti_switch_value, schedule_method_value = 0;
    int every_week_flag_return = 0;
    int[] channel_number = {0, 0};
    int test_sum = 200;
    String[] Admin_data = new String[2];
    String start_epoch_string, end_epoch_string;
    long start_epoch, end_epoch;
    int start_time_epoch, end_time_epoch;
    public boolean is_save_change_finish = false;
    ZwaveShareData shareData = ZwaveShareData.instance();
    int is_add_logic_btn = 0;
    private AlertCustomDialog roomThenDailog;
    int temp_value_C = -1, temp_value_F = -1;
    int selete_scene_id;
    int patrolPostion = -1;


    ZwaveSceneAllInfoData.CmdStatus cmd_data_multichannel_switch;
    BitmapFactory.Options bfoOptions;

    int current_btn_type;
    RadioButton room_power_on, room_power_off;
    Spinner sensor_spinner;
    private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);
    private ZwaveSceneIfThenWhenViewModel viewModel;

    SeekBar switch_seek_bar;

    Intent intent;
    Button update_btn;
    int sceneType = 0;

    // Replaces the multichannel switch's OFF (parameters[4] == 0) and ON (-1 or 99) actions
    // in the scene's action list according to the chosen command.
    @SuppressLint("HandlerLeak")
    private Handler msgHandler = new Handler() {
        // msg.what picks the edit. Cases 1 to 4 put subCmdClass in parameters[2] and mark ON with
        // 0xff. Cases 6 to 9 put 0x26 there and mark ON with 99. Cases 1 and 6 write both an OFF
        // and an ON entry. Cases 3 and 8 write only ON, and cases 4 and 9 only OFF. Cases 2 and 7
        // choose by arg2 (0 is OFF, 1 is ON).
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // remainSec defaults to 0 when the message Bundle lacks it. The same value is copied
            // to every cell built for this message.
            int newStatusRemainSec = msg.getData().getInt("remainSec", 0);

            ZwaveSceneAllInfoData.CmdStatus cell;
            ZwaveSceneAllInfoData.CmdStatus cell2;
            // The cell comes from scene_single_data's factory but is only ever placed in
            // scene_single_data_new. Both objects and cmd_data_multichannel_switch must be
            // non-null before any message arrives.
            cell = scene_single_data.createCmdStatusObj();
            cell.generic = cmd_data_multichannel_switch.generic;
            cell.specific = cmd_data_multichannel_switch.specific;
            cell.node_id = cmd_data_multichannel_switch.node_id;
            cell.cmdLen = 7;
            cell.cmd_class = cmd_data_multichannel_switch.cmd_class;
            cell.cmd =cmd_data_multichannel_switch.cmd;
            cell.node_name = cmd_data_multichannel_switch.node_name;
            cell.support_multichannal_switch = 1;
            cell.support_switch = 1;
            // Every action carries a fresh 25-byte buffer of which only indices 0 to 4 are written
            // here. cmdLen is fixed at 7 no matter which case runs.
            cell.parameters = new byte[25];
            cell.remain_sec = newStatusRemainSec;

            int get_location = -1;
            // This keeps the last matching index, not the first, because the loop never breaks.
            // Entries of other nodes are ignored.
            for (int i = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
                if (scene_single_data_new.action_cmd_Status_list.get(i).node_id == cmd_data_multichannel_switch.node_id) {
                    if (scene_single_data_new.action_cmd_Status_list.get(i).parameters[4] == 0)
                        get_location = i;
                }
            }
            int get_location_ON = -1;
            for (int j = 0; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
                if (scene_single_data_new.action_cmd_Status_list.get(j).node_id == cmd_data_multichannel_switch.node_id) {
                    // parameters is a byte array, so 0xff is stored as -1. The "< 0" test is what
                    // finds entries written with 0xff. The "== 99" test finds the ON value used by
                    // cases 6 to 9.
                    if ((scene_single_data_new.action_cmd_Status_list.get(j).parameters[4] < 0) || (scene_single_data_new.action_cmd_Status_list.get(j).parameters[4] == 99))
                        get_location_ON = j;
                }
            }


            switch (msg.what) {
                case 1:
                    cell.cmd_on_off_status = 1;
                    cell.parameters[0] = 0;
                    cell.parameters[1] = (byte) msg.arg2;
                    cell.parameters[2] = (byte) subCmdClass;
                    cell.parameters[3] = (byte) 1;
                    cell.parameters[4] = 0;


                    // Cases 1 and 6 keep num_action in step with every add and remove. The other
                    // cases change the list without touching num_action.
                    if (get_location_ON > -1){
                        scene_single_data_new.action_cmd_Status_list.remove(get_location_ON);
                        scene_single_data_new.num_action--;

                    }
                    if (get_location > -1) {
                        // The OFF index is found again because the removal above shifts later
                        // entries down by one. Example: ON at index 2 and OFF at index 4; once
                        // index 2 is removed, OFF sits at 3.
                        for (int i = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
                            if (scene_single_data_new.action_cmd_Status_list.get(i).node_id == cmd_data_multichannel_switch.node_id) {
                                if (scene_single_data_new.action_cmd_Status_list.get(i).parameters[4] == 0)
                                    get_location = i;
                            }
                        }
                        // get_location is a primitive int, so this removes by position, not by
                        // object.
                        scene_single_data_new.action_cmd_Status_list.remove(get_location);
                        scene_single_data_new.num_action--;
                    }
                    // After case 1 the node has exactly one OFF entry (value from arg2) and one ON
                    // entry (value from arg1), both at the end of the list.
                    scene_single_data_new.action_cmd_Status_list.add(cell);
                    scene_single_data_new.num_action++;




                    cell2 = scene_single_data.createCmdStatusObj();
                    cell2.generic = cmd_data_multichannel_switch.generic;
                    cell2.specific = cmd_data_multichannel_switch.specific;
                    cell2.node_id = cmd_data_multichannel_switch.node_id;
                    cell2.cmdLen = 7;
                    cell2.cmd_class = cmd_data_multichannel_switch.cmd_class;
                    cell2.cmd =cmd_data_multichannel_switch.cmd;
                    cell2.support_multichannal_switch = 1;
                    cell2.support_switch = 1;


                    cell2.cmd_on_off_status = 1;
                    cell2.parameters = new byte[25];
                    cell2.parameters[0] = 0;
                    cell2.parameters[1] = (byte) msg.arg1;
                    cell2.parameters[2] = (byte) subCmdClass;
                    cell2.parameters[3] = (byte) 1;
                    cell2.parameters[4] = (byte) 0xff;
                    cell2.remain_sec = newStatusRemainSec;
                    cell2.node_name = cmd_data_multichannel_switch.node_name;

                    scene_single_data_new.action_cmd_Status_list.add(cell2);
                    scene_single_data_new.num_action++;


                    break;
                case 2:
                    // If arg1 is -1, or arg2 is neither 0 nor 1, the list is left unchanged. The
                    // button below is still refreshed with this cell, whose parameters stay all
                    // zero.
                    if ( msg.arg2 == 0 && msg.arg1 != -1 ) {
                        cell.cmd_on_off_status = 0;
                        cell.parameters[0] = 0;
                        cell.parameters[1] = (byte) msg.arg1;
                        cell.parameters[2] = (byte) subCmdClass;
                        cell.parameters[3] = (byte) 1;
                        cell.parameters[4] = 0;


                        if (get_location > -1) {
                            // set() before remove() keeps get_location_ON valid. set() does not
                            // shift indices, and add() only appends after every existing entry.
                            scene_single_data_new.action_cmd_Status_list.set(get_location , cell);

                        } else {
                            scene_single_data_new.action_cmd_Status_list.add(cell);
                        }
                        if (get_location_ON > -1) {
                            scene_single_data_new.action_cmd_Status_list.remove(get_location_ON);
                        }
                    }else if(msg.arg2 == 1 && msg.arg1 != -1){
                        cell.cmd_on_off_status = 1;
                        cell.parameters[0] = 0;
                        cell.parameters[1] = (byte) msg.arg1;
                        cell.parameters[2] = (byte) subCmdClass;
                        cell.parameters[3] = (byte) 1;
                        cell.parameters[4] = (byte) 0xff;

                        if (get_location_ON > -1) {
                            scene_single_data_new.action_cmd_Status_list.set(get_location_ON , cell);
                        } else {
                            scene_single_data_new.action_cmd_Status_list.add(cell);
                        }
                        if (get_location > -1) {
                            scene_single_data_new.action_cmd_Status_list.remove(get_location);
                        }
                    }
                    break;


                case 3:
                    cell.cmd_on_off_status = 1;
                    cell.parameters[0] = 0;
                    cell.parameters[1] = (byte) msg.arg1;
                    cell.parameters[2] = (byte) subCmdClass;
                    cell.parameters[3] = (byte) 1;
                    cell.parameters[4] = (byte) 0xff;


                    if (get_location_ON > -1) {
                        scene_single_data_new.action_cmd_Status_list.set(get_location_ON , cell);
                    } else {
                        scene_single_data_new.action_cmd_Status_list.add(cell);
                    }
                    if (get_location > -1) {
                        scene_single_data_new.action_cmd_Status_list.remove(get_location);
                    }
                    break;
                case 4:
                    cell.cmd_on_off_status = 0;
                    cell.parameters[0] = 0;
                    cell.parameters[1] = (byte) msg.arg1;
                    cell.parameters[2] = (byte) subCmdClass;
                    cell.parameters[3] = (byte) 1;
                    cell.parameters[4] = 0;

                    if (get_location > -1) {
                        scene_single_data_new.action_cmd_Status_list.set(get_location , cell);
                    } else {
                        scene_single_data_new.action_cmd_Status_list.add(cell);
                    }
                    if (get_location_ON > -1) {
                        scene_single_data_new.action_cmd_Status_list.remove(get_location_ON);
                    }
                    break;
                case 6:
                    cell.cmd_on_off_status = 1;
                    cell.parameters[0] = 0;
                    cell.parameters[1] = (byte) msg.arg2;
                    cell.parameters[2] = (byte) 0x26;
                    cell.parameters[3] = (byte) 1;
                    cell.parameters[4] = 0;


                    if (get_location_ON > -1){
                        scene_single_data_new.action_cmd_Status_list.remove(get_location_ON);
                        scene_single_data_new.num_action--;

                    }
                    if (get_location > -1) {

                        // Unlike case 1, get_location is not looked up again after the ON removal
                        // above. It is used as it was found before that removal.
                        scene_single_data_new.action_cmd_Status_list.remove(get_location);
                        scene_single_data_new.num_action--;
                    }
                    scene_single_data_new.action_cmd_Status_list.add(cell);
                    scene_single_data_new.num_action++;


                    cell2 = scene_single_data.createCmdStatusObj();
                    cell2.generic = cmd_data_multichannel_switch.generic;
                    cell2.specific = cmd_data_multichannel_switch.specific;
                    cell2.node_id = cmd_data_multichannel_switch.node_id;
                    cell2.cmdLen = 7;
                    cell2.cmd_class = cmd_data_multichannel_switch.cmd_class;
                    cell2.cmd =cmd_data_multichannel_switch.cmd;
                    cell2.support_multichannal_switch = 1;
                    cell2.support_switch = 1;


                    cell2.cmd_on_off_status = 1;
                    cell2.node_name = cmd_data_multichannel_switch.node_name;
                    cell2.parameters = new byte[25];
                    cell2.parameters[0] = 0;
                    cell2.parameters[1] = (byte) msg.arg1;
                    cell2.parameters[2] = (byte) 0x26;
                    cell2.parameters[3] = (byte) 1;
                    cell2.parameters[4] = 99;
                    cell2.remain_sec = newStatusRemainSec;

                    scene_single_data_new.action_cmd_Status_list.add(cell2);
                    scene_single_data_new.num_action++;


                    break;
                case 7:
                    if ( msg.arg2 == 0 && msg.arg1 != -1 ) {
                        cell.cmd_on_off_status = 0;
                        cell.parameters[0] = 0;
                        cell.parameters[1] = (byte) msg.arg1;
                        cell.parameters[2] = (byte) 0x26;
                        cell.parameters[3] = (byte) 1;
                        cell.parameters[4] = 0;


                        if (get_location > -1) {
                            scene_single_data_new.action_cmd_Status_list.set(get_location , cell);

                        } else {
                            scene_single_data_new.action_cmd_Status_list.add(cell);
                        }
                        if (get_location_ON > -1) {
                            scene_single_data_new.action_cmd_Status_list.remove(get_location_ON);
                        }
                    }else if(msg.arg2 == 1 && msg.arg1 != -1){
                        cell.cmd_on_off_status = 1;
                        cell.parameters[0] = 0;
                        cell.parameters[1] = (byte) msg.arg1;
                        cell.parameters[2] = (byte) 0x26;
                        cell.parameters[3] = (byte) 1;
                        cell.parameters[4] = 99;

                        if (get_location_ON > -1) {
                            scene_single_data_new.action_cmd_Status_list.set(get_location_ON , cell);
                        } else {
                            scene_single_data_new.action_cmd_Status_list.add(cell);
                        }
                        if (get_location > -1) {
                            scene_single_data_new.action_cmd_Status_list.remove(get_location);
                        }
                    }

                    break;

                case 8:
                    cell.cmd_on_off_status = 1;
                    cell.parameters[0] = 0;
                    cell.parameters[1] = (byte) msg.arg1;
                    cell.parameters[2] = (byte) 0x26;
                    cell.parameters[3] = (byte) 1;
                    cell.parameters[4] = 99;


                    if (get_location_ON > -1){
                        scene_single_data_new.action_cmd_Status_list.set(get_location_ON , cell);

                    } else {
                        scene_single_data_new.action_cmd_Status_list.add(cell);

                    }
                    if (get_location > -1) {
                        scene_single_data_new.action_cmd_Status_list.remove(get_location);

                    }

                    break;
                case 9:
                    cell.cmd_on_off_status = 0;
                    cell.parameters[0] = 0;
                    cell.parameters[1] = (byte) msg.arg1;
                    cell.parameters[2] = (byte) 0x26;
                    cell.parameters[3] = (byte) 1;
                    cell.parameters[4] = 0;


                    if (get_location > -1){
                        scene_single_data_new.action_cmd_Status_list.set(get_location , cell);

                    } else {
                        scene_single_data_new.action_cmd_Status_list.add(cell);

                    }
                    if (get_location_ON > -1) {
                        scene_single_data_new.action_cmd_Status_list.remove(get_location_ON);

                    }

                    break;
            }
            // Case 5 has no branch, so for it nothing is built into the list and no button is
            // refreshed. Any other unmatched what still refreshes with the unfilled cell.
            if (msg.what != 5)
                update_button_image_and_show_diaLog(cell, multibtn, false);


        }
    };
    @SuppressLint("HandlerLeak")
    private Handler roomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message dismisses the dialog, whatever its what or args. roomThenDailog must
            // already exist when a message is posted.
            roomThenDailog.dismiss();
        }
    };
    public static SceneIfThenWhenFragment newInstance(Bundle bundle) {
        SceneIfThenWhenFragment fragment = new SceneIfThenWhenFragment();
        // Passing the Bundle through setArguments keeps it available if the framework recreates
        // the fragment. A constructor argument would not survive that.
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent() runs before the superclass handles the back press.
        backEvent();
        super.onBackPressed();
    }
}
