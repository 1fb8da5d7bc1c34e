package com.cydenex.mCamView2;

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
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZwaveSceneIfThenWhen extends FragmentActivity{

	
	String[] Admin_data = new String[2];
	Bundle bundle;
	private static final String _TAG = "ZwaveSceneIfThenWhen";
	ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
	ZwaveParseData zData_get = new ZwaveParseData();
	int smart_show = 0;
	int SCENE_THEN_MAX_SIZE = 12;
	 int SCENE_IF_MAX_SIZE = 6;
	 public ZwaveSceneAllInfoData.CmdStatus remove_cmdData = null;
		
	 int  SCENE_ADD_DATA[] =               {  0,  222,  0, 4,69,69,69,69}; 
	 private static final int REMOVE_SCENE_ITEM = 0 ;
	 private static final int REMOVE_SCENE_CONDITION = 1 ;
	 private static final int REMOVE_SCENE_ACTION = 2 ;
	    
	
	int  SCENE_REMOVE_DATA[] =            {  0,  223,  0, 4,  0,0,0,10}; 
	/**
	 * Element 3 equals the number of entries after the first four: 8 here, and 4 in the other
	 * request arrays.
	 */
	int  SCENE_SET_NAME_DATA[] =          {  0,  224,  0, 8,  0,0,0,4,69,70,71,72};
	int  SCENE_GET_INFO_DATA [] =         {  0,  226,  0, 4,  0, 0,0,0};
	int  SCENE_GET_ALL_INFO_DATA  [] =    {  0,  227,  0, 4,  0, 0,0,0};
	int  SCENE_TOTAL_SCENES  [] =         {  0,  228,  0, 4,  0, 0,0,0};
	
	int  req_set_type    [] ={1,0,0,0,0};   
	int  req_get_type    [] ={0,0,0,0,0};
	int req_type   [] ;
	int  channel_number    [] ={0,0};
 
	
	int selectTime;
	int switchNum ;
	int switchLevelNum;
	int zwave_sum ;
	int zwave_sum2 ;
	int zwave_sum_height;
	int subCmdClass ;
	int test_sum  = 200;
	long end_epoch;
	long start_epoch;
	int start_time_epoch ;
	int end_time_epoch;
	int weekday_flag_state_value ;
	
	public boolean is_save_change_finish = false;
	 
    ZwaveShareData shareData = ZwaveShareData.instance();
   
    CameraData cd;
    
    ArrayList<Button> logi_buttonList ;
    
    int send_cmd_data[];
    int send_cmd_status;
    int send_zwave_type  ;
    
    ZwaveSceneAllInfoData scene_single_data = null;
    ZwaveSceneAllInfoData scene_single_data_new  =null;
    int selete_scene_id;
    ZwaveSceneAllInfoData.CmdStatus cmd_data_multichannel_switch ;
    private AlertCustomDialog  roomThenDailog ;
    int current_btn_type;
    Button multibtn;
    Button update_btn;
    int is_add_logic_btn = 0;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    String scene_data_key;
    boolean  vlaues[];
    boolean  checkVlaues[];
    int muti_switch_value;
    RadioButton room_power_on;
    RadioButton room_power_off;
    Typeface font;
    EditText input_edit_view;
    BitmapFactory.Options bfoOptions;
    String time_info;
    
    CustomProgressDialog custom_dialog;
    Intent intent;
    
    String start_epoch_string,end_epoch_string ;
    int schedule_method_value = 0;
    int every_week_flag_return = 0;
    
    Spinner sensor_spinner;
    SeekBar switch_seek_bar;
    
    private LinearLayout if_linearLayout;
    private LinearLayout then_linearLayout;
    private LinearLayout when_linearLayout;
    HorizontalScrollView scroll_if;
    HorizontalScrollView scroll_then;
    HorizontalScrollView scroll_when;
    
    int temp_value_C = -1;
    int temp_value_F = -1;
    int selectBtnNum = -1;
    int patrolPostion=-1;
    final int NEW_HOME_SENESOR = 1;
    int sceneType = 0;
   
    public ZwaveSceneIfThenWhen() {
	}
    
    private ZwaveSceneIfThenWhenViewModel viewModel;
    
	private static final int Authentication_dialog = 0;
	private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);
    // Builds the on/off action entries of a multichannel or multilevel switch node and
    // replaces the node's existing entries in the scene's action list.
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int remainSec=0;
            // remainSec is 0 when the message bundle lacks it. Every entry built below carries
            // this value.
            remainSec=msg.getData().getInt("remainSec",0);
            // Every entry built here comes from scene_single_data but is stored in
            // scene_single_data_new. Both, and cmd_data_multichannel_switch, must be set before
            // any message is sent to this handler.
            final ZwaveSceneAllInfoData.CmdStatus data = scene_single_data.createCmdStatusObj();
            data.generic = cmd_data_multichannel_switch.generic;
            data.specific = cmd_data_multichannel_switch.specific;
            data.node_id = cmd_data_multichannel_switch.node_id;
            data.cmdLen=7;
            data.cmd_class = cmd_data_multichannel_switch.cmd_class;
            data.cmd =  cmd_data_multichannel_switch.cmd;
            data.node_name=cmd_data_multichannel_switch.node_name;
            data.support_multichannal_switch = 1;
            data.support_switch = 1;
            // Each entry gets its own zero-filled array, so bytes after index 4 are 0 and no two
            // entries share a buffer.
            data.parameters = new byte[25];
            data.remain_sec = remainSec;

            // last "off" entry of this node (parameters[4] == 0)
            int third_indexOff=-1;
            // Entries are matched by node_id alone, so any entry of this node counts whatever
            // parameters[1] holds. Only the last match is kept.
            for (int v = 0; v < scene_single_data_new.action_cmd_Status_list.size(); v++) {
                if (scene_single_data_new.action_cmd_Status_list.get(v).node_id == cmd_data_multichannel_switch.node_id) {
                    if (scene_single_data_new.action_cmd_Status_list.get(v).parameters[4] == 0)
                        third_indexOff = v;

                }
            }
            // last "on" entry of this node (parameters[4] negative or 99)
            int third_indexOn=-1;
            for (int v = 0; v < scene_single_data_new.action_cmd_Status_list.size(); v++) {
                if (scene_single_data_new.action_cmd_Status_list.get(v).node_id == cmd_data_multichannel_switch.node_id) {
                    if ((scene_single_data_new.action_cmd_Status_list.get(v).parameters[4] < 0) || ((scene_single_data_new.action_cmd_Status_list.get(v).parameters[4] == 99)))
                        third_indexOn = v;
                }
            }
            // Cases 6 to 9 write command class 38 with 99 as the "on" marker. Cases 1 to 4 write
            // subCmdClass with -1. Both markers pass the "on" scan above, so either family
            // replaces the other's entries for the same node.
            switch (msg.what) {

                // Writes a pair: an "off" entry at level arg2 and an "on" entry at arg1. Both are
                // appended after the node's current entries are dropped.
                case 6:
                    data.cmd_on_off_status = 1;
                    data.parameters[0] = (byte)(0);
                    data.parameters[1] = (byte) msg.arg2;
                    // multilevel switch command class (0x26)
                    data.parameters[2] = (byte)  38;
                    data.parameters[3] = (byte)  1;
                    data.parameters[4] = (byte)  0;
                    if (third_indexOn>-1){
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOn);
                        scene_single_data_new.num_action--;
                    }
                    if (third_indexOff>-1){
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOff);
                        scene_single_data_new.num_action--;
                    }
                    scene_single_data_new.action_cmd_Status_list.add(data);
                    scene_single_data_new.num_action++;

                    // Appended after the first entry, so the list ends with this node's "off"
                    // entry followed by its "on" entry.
                    final ZwaveSceneAllInfoData.CmdStatus data2 = scene_single_data.createCmdStatusObj();
                    data2.generic = cmd_data_multichannel_switch.generic;
                    data2.specific = cmd_data_multichannel_switch.specific;
                    data2.node_id = cmd_data_multichannel_switch.node_id;
                    data2.cmdLen=7;
                    data2.cmd_class = cmd_data_multichannel_switch.cmd_class;
                    data2.cmd =  cmd_data_multichannel_switch.cmd;
                    data2.support_multichannal_switch = 1;
                    data2.support_switch = 1;
                    data2.cmd_on_off_status = 1;
                    data2.node_name=cmd_data_multichannel_switch.node_name;

                    data2.parameters = new byte[25];
                    data2.parameters[0] = (byte)(0);
                    data2.parameters[1] = (byte) msg.arg1;
                    data2.parameters[2] = (byte)  38;
                    data2.parameters[3] = (byte)  1;
                    data2.parameters[4] = (byte)  99;
                    data2.remain_sec = remainSec;
                    scene_single_data_new.action_cmd_Status_list.add(data2);
                    scene_single_data_new.num_action++;

                    break;


                case 7:
                    // arg2 chooses off (0) or on (1). An arg1 of -1, or any other arg2, leaves the
                    // list untouched, but the button update after the switch still runs.
                    if((msg.arg2==0)&&(msg.arg1!=-1))
                    {
						data.cmd_on_off_status = 0;
						data.parameters[0] = (byte)(0);
						data.parameters[1] = (byte) msg.arg1;
						data.parameters[2] = (byte)  38;
						data.parameters[3] = (byte)  1;
						data.parameters[4] = 0;
						// set keeps the replaced entry in place. It runs before the remove so that
						// the removal cannot shift the index that set uses.
						if (third_indexOff>=0)
						scene_single_data_new.action_cmd_Status_list.set(third_indexOff,data);
						else
                        scene_single_data_new.action_cmd_Status_list.add(data);
                        if (third_indexOn>-1)
                            scene_single_data_new.action_cmd_Status_list.remove(third_indexOn);

                    }else if((msg.arg2==1)&&(msg.arg1!=-1))
                    {
                        data.cmd_on_off_status = 1;
                        data.parameters[0] = (byte)(0);
                        data.parameters[1] = (byte) msg.arg1;
                        data.parameters[2] = (byte)  38;
                        data.parameters[3] = (byte)  1;
                        data.parameters[4] = (byte)  99;
						if (third_indexOn>=0)
							scene_single_data_new.action_cmd_Status_list.set(third_indexOn,data);
						else
                        scene_single_data_new.action_cmd_Status_list.add(data);
                        if (third_indexOff>-1)
                            scene_single_data_new.action_cmd_Status_list.remove(third_indexOff);
                    }
                   break;


                // Same as the "on" branch of case 7, but without checking arg2 or arg1.
                case 8:
                    data.cmd_on_off_status = 1;
                    data.parameters[0] = (byte)(0);
                    data.parameters[1] = (byte) msg.arg1;
                    data.parameters[2] = (byte)  38;
                    data.parameters[3] = (byte)  1;
                    data.parameters[4] = (byte)  99;
					if (third_indexOn>=0)
						scene_single_data_new.action_cmd_Status_list.set(third_indexOn,data);
					else
                    scene_single_data_new.action_cmd_Status_list.add(data);
                    if (third_indexOff>-1)
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOff);
                    break;

                // Same as the "off" branch of case 7, but without checking arg2 or arg1.
                case 9:
					data.cmd_on_off_status = 0;
					data.parameters[0] = (byte)(0);
					data.parameters[1] = (byte) msg.arg1;
					data.parameters[2] = (byte)  38;
					data.parameters[3] = (byte)  1;
					data.parameters[4] = 0;
					if (third_indexOff>=0)
						scene_single_data_new.action_cmd_Status_list.set(third_indexOff,data);
					else
                    scene_single_data_new.action_cmd_Status_list.add(data);
                    if (third_indexOn>-1)
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOn);
                    break;

                // Same pairing as case 6, but uses subCmdClass and marks the "on" entry with -1
                // instead of 99.
                case 1:
					data.cmd_on_off_status = 1;
					data.parameters[0] = (byte)(0);
					data.parameters[1] = (byte) msg.arg2;
					data.parameters[2] = (byte)  subCmdClass;
					data.parameters[3] = (byte)  1;
					data.parameters[4] = (byte)  0;
                    if (third_indexOn>-1){
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOn);
                        scene_single_data_new.num_action--;
                    }
                    if (third_indexOff>-1){
                        // indices may have shifted after the removal above, so look the "off" entry up again
                        for (int v = 0; v < scene_single_data_new.action_cmd_Status_list.size(); v++) {
                            if (scene_single_data_new.action_cmd_Status_list.get(v).node_id == cmd_data_multichannel_switch.node_id) {
                                if (scene_single_data_new.action_cmd_Status_list.get(v).parameters[4] == 0)
                                    third_indexOff = v;
                            }
                        }
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOff);
                        scene_single_data_new.num_action--;
                    }
                    scene_single_data_new.action_cmd_Status_list.add(data);
                    scene_single_data_new.num_action++;

                    final ZwaveSceneAllInfoData.CmdStatus data1 = scene_single_data.createCmdStatusObj();
                    data1.generic = cmd_data_multichannel_switch.generic;
                    data1.specific = cmd_data_multichannel_switch.specific;
                    data1.node_id = cmd_data_multichannel_switch.node_id;
                    data1.cmdLen=7;
                    data1.cmd_class = cmd_data_multichannel_switch.cmd_class;
                    data1.cmd =  cmd_data_multichannel_switch.cmd;
                    data1.support_multichannal_switch = 1;
                    data1.support_switch = 1;
                    data1.cmd_on_off_status = 1;

                    data1.parameters = new byte[25];
                    data1.parameters[0] = (byte)(0);
                    data1.parameters[1] = (byte) msg.arg1;
                    data1.parameters[2] = (byte)  subCmdClass;
                    data1.parameters[3] = (byte)  1;
                    // The cast applies only to 0, so this stores the int -1. That value fits a
                    // byte (0xFF) and matches the "on" scan's "< 0" test.
                    data1.parameters[4] = (byte)  0-1;

                    data1.remain_sec = remainSec;
                    data1.node_name=cmd_data_multichannel_switch.node_name;
                    scene_single_data_new.action_cmd_Status_list.add(data1);
                    scene_single_data_new.num_action++;

                    break;


                case 2:
                    // Mirrors case 7 with subCmdClass. Here arg2 == 1 is tested first, and arg1 of
                    // -1 again leaves the list as it was.
                    if((msg.arg2==1)&&(msg.arg1!=-1))
                    {
						data.cmd_on_off_status = 1;
						data.parameters[0] = (byte)(0);
						data.parameters[1] = (byte) msg.arg1;
						data.parameters[2] = (byte)  subCmdClass;
						data.parameters[3] = (byte)  1;
						data.parameters[4] = (byte)  0-1;
						if (third_indexOn>=0)
							scene_single_data_new.action_cmd_Status_list.set(third_indexOn,data);
						else
                        scene_single_data_new.action_cmd_Status_list.add(data);
                        // No num_action adjustment is made in this branch; only cases 1 and 6
                        // change the count.
                        if (third_indexOff>-1)
                            scene_single_data_new.action_cmd_Status_list.remove(third_indexOff);
                    }else if((msg.arg2==0)&&(msg.arg1!=-1))
                    {
						data.cmd_on_off_status = 0;
						data.parameters[0] = (byte)(0);
						data.parameters[1] = (byte) msg.arg1;
						data.parameters[2] = (byte)  subCmdClass;
						data.parameters[3] = (byte)  1;
						data.parameters[4] = 0;
						if (third_indexOff>=0)
							scene_single_data_new.action_cmd_Status_list.set(third_indexOff,data);
						else
                        scene_single_data_new.action_cmd_Status_list.add(data);
                        if (third_indexOn>-1)
                            scene_single_data_new.action_cmd_Status_list.remove(third_indexOn);

                    }
                    break;


                case 3:
                    data.cmd_on_off_status = 1;
                    data.parameters[0] = (byte)(0);
                    data.parameters[1] = (byte) msg.arg1;
                    data.parameters[2] = (byte)  subCmdClass;
                    data.parameters[3] = (byte)  1;
                    data.parameters[4] = (byte)  0-1;
					if (third_indexOn>=0)
						scene_single_data_new.action_cmd_Status_list.set(third_indexOn,data);
					else
                    scene_single_data_new.action_cmd_Status_list.add(data);
                    if (third_indexOff>-1)
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOff);
                    break;

                case 4:
					data.cmd_on_off_status = 0;
					data.parameters[0] = (byte)(0);
					data.parameters[1] = (byte) msg.arg1;
					data.parameters[2] = (byte)  subCmdClass;
					data.parameters[3] = (byte)  1;
					data.parameters[4] = (byte)  0;
					if (third_indexOff>=0)
						scene_single_data_new.action_cmd_Status_list.set(third_indexOff,data);
					else
                    scene_single_data_new.action_cmd_Status_list.add(data);
                    if (third_indexOn>-1)
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOn);

                    break;
                default:
                    break;
            }

            // Only what == 5 skips the refresh. Any other value that reaches default still
            // refreshes multibtn with an entry whose parameters are all zero.
            if(msg.what!=5)
            {
                update_button_image_and_show_diaLog(data, multibtn,false);

            }
        }
    };
	/**
	 * Dismisses roomThenDailog on any message, so the dialog must exist before a message is sent
	 * here.
	 */
	private Handler roomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            roomThenDailog.dismiss();
        }
    };


}
