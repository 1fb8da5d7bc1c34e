package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.AirControlSceneDialog;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelSceneSetting;
import com.cydenex.utility.Dialog.NessAlarmStatusDialog;
import com.cydenex.utility.Dialog.SceneSequencer.SceneSequencerDialog;
import com.cydenex.utility.Dialog.SoundSwitchSceneSettingDialog;
import com.cydenex.utility.Dialog.YaleDoorLockSceneDialog;
import com.cydenex.utility.Dialog.ZXT310SceneSettingDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SceneSupportType;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZmoteControlSceneDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


public class ZwaveSceneIfThenWhen extends FragmentActivity{

	
	String[] Admin_data = new String[2];
	Bundle bundle;
	private static final String _TAG = "ZwaveSceneIfThenWhen";
	ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
	ZwaveParseData zData_get = new ZwaveParseData();
	/**
     * When 1, the multichannel panel is opened with a channel count of 0, and the color dialog is
     * given this value instead of -1.
     */
	/**
	 * When this is 1, the slider and buttons are hidden and the synchronise text is shown instead.
	 * The colour dialog takes its own parameter with the same name.
	 */
	int smart_show = 0;
	int SCENE_THEN_MAX_SIZE = 12;
	 int SCENE_IF_MAX_SIZE = 6;
    /**
     * Must be set before either dialog's OK is pressed, because both handlers match against it.
     */
    public ZwaveSceneAllInfoData.CmdStatus remove_cmdData = null;
		
	 int  SCENE_ADD_DATA[] =               {  0,  222,  0, 4,69,69,69,69}; 
	 private static final int REMOVE_SCENE_ITEM = 0 ;
	 private static final int REMOVE_SCENE_CONDITION = 1 ;
	 private static final int REMOVE_SCENE_ACTION = 2 ;
    /**
     * Each request starts with a 4-byte header: 0, an opcode, then the length of the rest in two
     * bytes. Here 4 matches the four trailing bytes, and in SCENE_SET_NAME_DATA 8 matches its
     * eight.
     */
    int SCENE_REMOVE_DATA[] = { 0,0xdf,0,4,0,0,0,10 };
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

    //0:sec, 1:min, 2:hour
    /**
	 * Unit of the duration field: 0 is seconds, 1 is minutes and 2 is hours.
	 */
    /**
     * Duration unit: 0 is seconds, 1 is minutes, 2 is hours. It is a field, so it holds its value
     * between clicks on the unit label.
     */
    int selectTime;
    /**
     * Binary and multilevel channel counts of the node, taken from isMulti and isMultiLevel. The
     * larger of the two sizes the channel arrays.
     */
    int switchNum;
	int switchLevelNum;
	int zwave_sum ;
	int zwave_sum2 ;
	int zwave_sum_height;
    /**
     * Taken from parameters[2] of the node's first 0x60 status. If the node has none, it keeps
     * whatever value it held before.
     */
    int subCmdClass;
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
    /**
     * The command being edited in the legacy multichannel panel. It is set just before the panel
     * opens.
     */
    ZwaveSceneAllInfoData.CmdStatus cmd_data_multichannel_switch;
    private AlertCustomDialog  roomThenDailog ;
    int current_btn_type; //AlertDialogCamera_Feature -- 1:IF CMD ;2:then CMD
    Button multibtn;
    Button update_btn;
    int is_add_logic_btn = 0;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    String scene_data_key;
    /**
     * Per-channel ON state shown in the multichannel panel, indexed from 0 for channel 1.
     */
    boolean[] vlaues;
    /**
     * Per-channel flag marking channels this scene already uses, indexed like vlaues.
     */
    boolean[] checkVlaues;
    /**
     * Dimmer level shown or edited. A stored 99 is kept here as 100.
     */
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

    /**
     * -1 means no value has been converted yet, so the first toggle always recomputes.
     */
    int temp_value_C = -1;
    int temp_value_F = -1;
    /**
     * Starts at -1. Only the value 2 is tested here, and it switches the dialog to the
     * scene-action form.
     */
    /**
     * Duration and toggle controls in the siren dialogs are offered only while this equals 2. The
     * initial -1 matches no button.
     */
    /**
	 * 2 marks the action side, which shows the dimming time, duration and toggle controls.
	 */
    /**
     * -1 until a button is selected. With 2, the siren types 2 and 4 and the color picker apply.
     * With 1, the colorful icon is drawn unmasked.
     */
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
    private int singlePressedCode = 0;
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
                        // the "on" removal above shifts an "off" entry found after it down by one
                        scene_single_data_new.action_cmd_Status_list.remove(third_indexOn>-1 && third_indexOn<third_indexOff ? third_indexOff-1 : third_indexOff);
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

    /*
     * Edits a scene's if, then and when parts on a working copy, scene_single_data_new, and writes it
     * back into scene_single_data only when the user saves.
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		font=AppUtils.getTypefaceByCustom(this.getAssets());
		super.onCreate(savedInstanceState);

		NewHomeListPage.skip_check_network=true;
		bundle=this.getIntent().getExtras();
		bfoOptions = new BitmapFactory.Options();
		bfoOptions.inScaled = true;
		viewModel = new ViewModelProvider(this).get(ZwaveSceneIfThenWhenViewModel.class);
		cd = viewModel.getCurrentCameraDataFromRealm();
		// Keep the account and password as they were on entry so the back button can put them back
		// before returning cd.
		Admin_data[0]=cd.save_account;
		Admin_data[1]=cd.save_password;
		zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
		zRoomData_get.ZwaveRoomAllInfoDataArray = viewModel.getCurrentRoomInfoFromRealm();
		shareData.node_info_map = viewModel.getDeviceInfoMap();
		shareData.room_info_map = viewModel.getRoomInfoMap();
		scene_single_data=viewModel.getSelectSceneInfoFromRealm();

		setContentView(R.layout.zwave_scene_if_than_when);

		update_btn=(Button) findViewById(R.id.zwave_update);
		update_btn.setSelected(true);
		Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup group=(ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(group, AppUtils.getTypefaceByCustom(getAssets()));

		custom_dialog = CustomProgressDialog.createDialog(this);
		scroll_if=(HorizontalScrollView)findViewById(R.id.sv);
		scroll_then=(HorizontalScrollView)findViewById(R.id.sv2);
		scroll_when=(HorizontalScrollView)findViewById(R.id.sv3);

		scroll_if.setHorizontalScrollBarEnabled(false);
		scroll_then.setHorizontalScrollBarEnabled(false);
		scroll_when.setHorizontalScrollBarEnabled(false);


		scene_single_data_new=new ZwaveSceneAllInfoData();
		scene_single_data_new.sceneID=scene_single_data.sceneID;
		scene_single_data_new.sceneName=scene_single_data.sceneName;
		scene_single_data_new.num_event=scene_single_data.num_event;
		scene_single_data_new.num_action=scene_single_data.num_action;
		scene_single_data_new.num_cmds=scene_single_data.num_cmds;
		// The copied lists are new ArrayLists, so adding or removing entries leaves the original
		// unchanged until save. The elements themselves are still shared with the original.
		scene_single_data_new.event_cmd_Status_list=new ArrayList<>(scene_single_data.event_cmd_Status_list);
		scene_single_data_new.action_cmd_Status_list=new ArrayList<>(scene_single_data.action_cmd_Status_list);
		scene_single_data_new.schedule_method=scene_single_data.schedule_method;
		scene_single_data_new.start_time=scene_single_data.start_time;
		scene_single_data_new.end_time=scene_single_data.end_time;
		scene_single_data_new.time_weekday_flag=scene_single_data.time_weekday_flag;
		scene_single_data_new.houseMode=scene_single_data.houseMode;
		scene_single_data_new.fanPower=scene_single_data.fanPower;
		scene_single_data_new.airStatus=scene_single_data.airStatus;
		scene_single_data_new.temperature_str=scene_single_data.temperature_str;
		scene_single_data_new.temperature_str_Thermostat=scene_single_data.temperature_str_Thermostat;

		Log.e("Dana", "size:"+scene_single_data.event_cmd_Status_list.size());

		// smart_show only ever goes from 0 to 1 here: one event with support_wall_controller == 1
		// is enough.
		for (int i = 0; i < scene_single_data.event_cmd_Status_list.size(); i++)
		{
			if (scene_single_data.event_cmd_Status_list.get(i).support_wall_controller == 1)
				smart_show = 1;
		}


		// Count repeated actions of the same node with command class 0x60 toward num_action
		int zwave_reckon_button_count=0;

		// num_action rises only when a 0x60 action has exactly one later action on the same node,
		// and never above 12. Example: two 0x60 actions on node 5 add 1. Three give a count of 2
		// on the first one, which is never reset, so scanning stops for the rest of the list.
		for(int i=0;i< scene_single_data_new.action_cmd_Status_list.size();i++){

			if (scene_single_data_new.action_cmd_Status_list.get(i).cmd_class == 0x60 && zwave_reckon_button_count<2){
				for(int j=i+1;j< scene_single_data_new.action_cmd_Status_list.size();j++){
					if(scene_single_data_new.action_cmd_Status_list.get(i).node_id==scene_single_data_new.action_cmd_Status_list.get(j).node_id)
						zwave_reckon_button_count++;
				}
			}


			// If num_action is already 12, the count is not reset and keeps adding across later
			// actions.
			if(zwave_reckon_button_count==1){
				if(scene_single_data_new.num_action<12){
					scene_single_data_new.num_action++;

					zwave_reckon_button_count=0;
				}
			}
		}

		create_if_than_ui();

		TextView name=(TextView) findViewById(R.id.scene_name);
		name.setText(scene_single_data.sceneName);

		name.setTypeface(font);
		Button back=(Button) findViewById(R.id.zwave_back);
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				bundle = new Bundle();

				// Credentials are only touched if an account was captured on entry. Without
				// save_admin == 1 they are blanked before cd is returned.
				if (Admin_data[0] != null) {
					if (cd.save_admin == 1) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					} else {
						cd.save_account = "";
						cd.save_password = "";
					}
				}

				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				ZwaveSceneIfThenWhen.this.setResult(RESULT_OK, intent);

				// The update button's visibility works as the unsaved-changes flag. It starts
				// hidden and is hidden again after every save.
				if(update_btn.getVisibility()==View.VISIBLE){



						new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
								.setMessage(R.string.do_you_want_save)
								.setPositiveButton(R.string.yes, (dialog, which) -> {
											// A scene with no actions is refused: nothing is
											// written back and only an error is shown.
											if (scene_single_data_new.action_cmd_Status_list.size() > 0) {

												is_save_change_finish = true;

												// Showing the progress dialog can throw if the
												// window is gone. The exception is logged so the
												// save still goes ahead.
												try {
													if (custom_dialog != null && !custom_dialog.isShowing())
														custom_dialog.show();
												} catch (NullPointerException e) {
													Log.i("ZwaveSceneIfThenWhen", e.toString());
												} catch (IllegalArgumentException e) {
													Log.i("ZwaveSceneIfThenWhen", e.toString());
												} catch (WindowManager.BadTokenException e) {
													Log.i("ZwaveSceneIfThenWhen", e.toString());
												}

												// Only these fields are written back; name, times
												// and climate fields stay as loaded. The lists are
												// assigned by reference, so both objects share them
												// afterwards.
												scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
												scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
												scene_single_data.num_event = scene_single_data_new.num_event;
												scene_single_data.num_action = scene_single_data_new.num_action;
												scene_single_data.num_cmds = scene_single_data_new.num_cmds;

												scene_single_data.schedule_method = scene_single_data_new.schedule_method;
												scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
												scene_single_data.houseMode = scene_single_data_new.houseMode;


												send_zwave_cmd(23);

											} else {

												new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
														.setMessage(R.string.set_scene_error)
														.setCancelable(false)
														.setNegativeButton(R.string.ok, null)
														.setCancelButtonGone()
														.create().show();
											}
										}
								)
								.setNegativeButton(R.string.no, (dialog, which) -> {
									// This call replaces the result set above, so on this path the
									// caller gets no CameraData extra.
									ZwaveSceneIfThenWhen.this.setResult(RESULT_OK);
									ZwaveSceneIfThenWhen.this.finish();
								}).setCancelable(false)
								.create().show();

				}else{
					ZwaveSceneIfThenWhen.this.setResult(RESULT_OK);
					ZwaveSceneIfThenWhen.this.finish();
				}
			}
		});
		
		update_btn.setVisibility(View.INVISIBLE);
		update_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try
				{
					// The progress dialog is shown before the action check. The empty branch below
					// has to dismiss it again.
					if(custom_dialog!=null && !custom_dialog.isShowing())
						custom_dialog.show();
				}
				catch(NullPointerException e){
					Log.i("ZwaveSceneIfThenWhen", e.toString());
				}
				catch(IllegalArgumentException e){
					Log.i("ZwaveSceneIfThenWhen", e.toString());
				}
				catch (WindowManager.BadTokenException e) {
					Log.i("ZwaveSceneIfThenWhen",e.toString());
				}
				if(scene_single_data_new.action_cmd_Status_list.size()>0){

					scene_single_data.event_cmd_Status_list=scene_single_data_new.event_cmd_Status_list;
					scene_single_data.action_cmd_Status_list=scene_single_data_new.action_cmd_Status_list;
					scene_single_data.num_event=scene_single_data_new.num_event;
					scene_single_data.num_action=scene_single_data_new.num_action;
					scene_single_data.num_cmds=scene_single_data_new.num_cmds;

					scene_single_data.schedule_method=scene_single_data_new.schedule_method;
					scene_single_data.time_weekday_flag=scene_single_data_new.time_weekday_flag;
					scene_single_data.houseMode=scene_single_data_new.houseMode;

					send_zwave_cmd(23);
					update_btn.setVisibility(View.INVISIBLE);

				}else{

					try
					{
						if(custom_dialog!=null && custom_dialog.isShowing())
							custom_dialog.dismiss();
					}
					catch(NullPointerException e){
						Log.i("ZwaveSceneIfThenWhen", e.toString());
					}
					catch(IllegalArgumentException e){
						Log.i("ZwaveSceneIfThenWhen", e.toString());
					}
					catch (WindowManager.BadTokenException e) {
						Log.i("ZwaveSceneIfThenWhen",e.toString());
					}

					new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
							.setMessage(R.string.set_scene_error)
							.setCancelable(false)
							.setPositiveButton(R.string.ok, (dialog, which) -> {
										dialog.cancel();
									}
							)
							.setCancelButtonGone()
							.create().show();

					update_btn.setVisibility(View.INVISIBLE);
				}
			}
		});		
	}

	/**
	 * Every add button first stores the working copy in the view model, so the opened screen sees
	 * the current edits. The if and then screens return with request code 14, the when screen with
	 * 11.
	 */
	private void initClickListeners() {
		
		findViewById(R.id.add_if).setOnClickListener(v -> {
			// Adding is blocked while isOverSizeOfSceneIf() reports the if side as full.
			if(!isOverSizeOfSceneIf()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneIfSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.scene_add_if).setOnClickListener(v -> {
			if(!isOverSizeOfSceneIf()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneIfSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.add_then).setOnClickListener(v -> {
			if(!isOverSizeOfSceneThen()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.scene_add_then).setOnClickListener(v -> {
			if(!isOverSizeOfSceneThen()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.scene_add_when).setOnClickListener(v -> {
			viewModel.updateSceneInfo(scene_single_data_new);
			Intent i = new Intent();
			Bundle bundle=new Bundle();
			// Unlike the if and then screens, the time screen also receives the camera data.
			bundle.putSerializable("CameraData", cd);
			i.putExtras(bundle);
			i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);
			startActivityForResult(i, 11);
		});
	}

    /**
     * Builds the request for zwave_cmd_type 20-26 into send_cmd_data and picks set or get through
     * req_type. It then runs zwave_binery_on_off with cd.camId, using the account and password
     * from Admin_data.
     */
    public void send_zwave_cmd(int zwave_cmd_type) {
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (zwave_cmd_type) {
            // Case 20 does not set send_cmd_data, so it sends whatever buffer the previous call
            // left.
            case 20:
                req_type = req_set_type;
                break;
            case 21:
                send_cmd_data = SCENE_REMOVE_DATA;
                // send_cmd_data refers to the field array itself, so this write and any later
                // write to send_cmd_data change SCENE_REMOVE_DATA for every later call.
                send_cmd_data[7] = 10;
                req_type = req_set_type;
                break;
            case 22:
                send_cmd_data = SCENE_SET_NAME_DATA;
                req_type = req_set_type;
                break;
            case 23:
                // The header is 27 bytes, each IF entry 40 and each THEN entry 32. Example: 2 IF
                // and 1 THEN entries give 27 + 80 + 32 = 139 ints.
                send_cmd_data = new int[27 + 40 * scene_single_data.event_cmd_Status_list.size() + 32 * scene_single_data.action_cmd_Status_list.size()];
                // The length field counts everything after the 4-byte header, so 139 ints give
                // 135.
                int total_pkt_len = send_cmd_data.length - 4;
                Log.i("ZwaveSceneIfThenWhen", "Total Packet size = " + total_pkt_len);
                send_cmd_data[0] = 0;
                send_cmd_data[1] = 0xe1;
                // The length goes big-endian into bytes 2 and 3. The byte cast sign-extends, so a
                // byte value of 128 or more is stored as a negative int.
                send_cmd_data[2] = (byte) (total_pkt_len >> 8);
                send_cmd_data[3] = (byte) (total_pkt_len & 0xff);
                send_cmd_data[7] = scene_single_data.sceneID; //id
                send_cmd_data[8] = scene_single_data.event_cmd_Status_list.size(); //if cmd number
                send_cmd_data[9] = scene_single_data.action_cmd_Status_list.size(); //then number
                send_cmd_data[10] = scene_single_data.disable;  //0:enable ; 1:disable

                send_cmd_data[15] = scene_single_data.time_weekday_flag; //for every week use

                // This writes back into scene_single_data, so the scene object itself keeps 8
                // after this call.
                if (scene_single_data.schedule_method == 0) {
                    scene_single_data.schedule_method = 8;   //for new add preset

                }
                send_cmd_data[16] = scene_single_data.schedule_method;
                // Byte 17 carries houseMode only for method 16. Otherwise it stays 0.
                if (scene_single_data.schedule_method == 16) {
                    send_cmd_data[17] = scene_single_data.houseMode;
                }


                // These fields hold whatever date_convert_epoch_time last stored, and stay 0 if it
                // never ran.
                byte start_time_buf[] =  toByteArray(start_time_epoch);
                byte end_time_buf[] =  toByteArray(end_time_epoch);
                // toByteArray returns the most significant byte first, so these lines store the
                // time least significant byte first. Example: 0x12345678 goes out as 0x78, 0x56,
                // 0x34, 0x12.
                send_cmd_data[19] = start_time_buf[3];
                send_cmd_data[20] = start_time_buf[2];
                send_cmd_data[21] = start_time_buf[1];
                send_cmd_data[22] = start_time_buf[0];

                send_cmd_data[23] = end_time_buf[3];
                send_cmd_data[24] = end_time_buf[2];
                send_cmd_data[25] = end_time_buf[1];
                send_cmd_data[26] = end_time_buf[0];


                //if cmd: 40 bytes per entry, then cmd: 32 bytes per entry, packed one after another
                int idx = 0;
                // Entry offsets are relative to startPos + idx and begin at +1, so the first entry
                // starts at index 27, right after the header. In a 40-byte IF entry, parameters
                // starting at +16 stay inside the entry only while they are at most 25 bytes.
                int startPos = 26;

                int node_id, room_id, and_or, remain_sec, compare, cmdLen, cmd_class, cmd;
                byte[] parameters;
                int camera_value;
                // The bound is the IF count stored in byte 8 above.
                for (int if_count = 0; if_count < send_cmd_data[8]; if_count++) {
                    node_id = scene_single_data.event_cmd_Status_list.get(if_count).node_id;
                    room_id = scene_single_data.event_cmd_Status_list.get(if_count).room_id;
                    and_or = scene_single_data.event_cmd_Status_list.get(if_count).and_or;
                    camera_value = scene_single_data.event_cmd_Status_list.get(if_count).camera_value;
                    remain_sec = scene_single_data.event_cmd_Status_list.get(if_count).remain_sec;
                    compare = scene_single_data.event_cmd_Status_list.get(if_count).compare;
                    cmdLen = scene_single_data.event_cmd_Status_list.get(if_count).cmdLen;
                    cmd_class = scene_single_data.event_cmd_Status_list.get(if_count).cmd_class;
                    cmd = scene_single_data.event_cmd_Status_list.get(if_count).cmd;
                    parameters = scene_single_data.event_cmd_Status_list.get(if_count).parameters;

                    // a room entry is sent as a group
                    if (room_id > 0) {
                        send_cmd_data[startPos + 1 + idx] = 0;
                        node_id = 0;
                    } else {
                        send_cmd_data[startPos + 1 + idx] = node_id;
                    }

                    send_cmd_data[startPos + 3 + idx] = and_or;
                    // Low byte first: 300 seconds goes out as 44 at +5 and 1 at +6.
                    send_cmd_data[startPos + 5 + idx] = (byte) (remain_sec & 0xff);  //Time
                    send_cmd_data[startPos + 6 + idx] = (byte) (remain_sec >> 8);

                    send_cmd_data[startPos + 7 + idx] = compare;

                    if (node_id > 0) { //Devices
                        // Node 1 carries only camera_value at +4, and no command bytes are written
                        // for it.
                        if (1 == node_id) {
                            send_cmd_data[startPos + 4 + idx] = camera_value;
                        } else {
                            send_cmd_data[startPos + 13 + idx] = cmdLen;
                            send_cmd_data[startPos + 14 + idx] = cmd_class;
                            send_cmd_data[startPos + 15 + idx] = cmd;
                            for (int j = 0; j < parameters.length; j++)
                                send_cmd_data[startPos + 16 + idx + j] = parameters[j];
                        }
                    } else { //Groups
                        send_cmd_data[startPos + 2 + idx] = room_id;
                        send_cmd_data[startPos + 13 + idx] = cmdLen;
                        send_cmd_data[startPos + 14 + idx] = cmd_class;
                        send_cmd_data[startPos + 15 + idx] = cmd;
                        for (int j = 0; j < parameters.length; j++)
                            send_cmd_data[startPos + 16 + idx + j] = parameters[j];
                    }
                    idx += 40;
                }

                //then cmd

                for (int do_count = 0; do_count < send_cmd_data[9]; do_count++) {
                    node_id = scene_single_data.action_cmd_Status_list.get(do_count).node_id;
                    room_id = scene_single_data.action_cmd_Status_list.get(do_count).room_id;
                    camera_value = scene_single_data.action_cmd_Status_list.get(do_count).camera_value;
                    remain_sec = scene_single_data.action_cmd_Status_list.get(do_count).remain_sec;
                    // When checkWhenTriggerTime() is false, a remain_sec of 255 is sent as 0.
                    // Other values pass through unchanged.
                    if ((!checkWhenTriggerTime())) {
                        if (scene_single_data.action_cmd_Status_list.get(do_count).remain_sec == 255) {
                            remain_sec = 0;
                        }
                    }
                    compare = scene_single_data.action_cmd_Status_list.get(do_count).compare;
                    cmdLen = scene_single_data.action_cmd_Status_list.get(do_count).cmdLen;
                    cmd_class = scene_single_data.action_cmd_Status_list.get(do_count).cmd_class;
                    cmd = scene_single_data.action_cmd_Status_list.get(do_count).cmd;
                    parameters = scene_single_data.action_cmd_Status_list.get(do_count).parameters;

                    send_cmd_data[startPos + 1 + idx] = node_id;
                    // +7 holds compare only until a branch below overwrites it. It survives only
                    // for node 1 outside room 255 with a camera_value other than 64.
                    send_cmd_data[startPos + 7 + idx] = compare;

                    // remain_sec goes to +4 only when bit 0 of function_bits[3], as given by
                    // Utility.byteToBit, is set. Otherwise +4 stays 0.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        send_cmd_data[startPos + 4 + idx] = remain_sec;
                    }
                    if (node_id > 0) { //Devices
                        if (1 == node_id) { //camera
                            // Room 255 on node 1 writes room_id at +2 and zeroes +6 and +7.
                            if (255 == room_id) { //系統
                                send_cmd_data[startPos + 2 + idx] = room_id;
                                send_cmd_data[startPos + 3 + idx] = camera_value;  //camera設定
                                send_cmd_data[startPos + 5 + idx] = cmdLen;
                                send_cmd_data[startPos + 6 + idx] = 0;
                                send_cmd_data[startPos + 7 + idx] = 0;  //preset id
                                idx += 32;
                            } else {
                                send_cmd_data[startPos + 3 + idx] = camera_value;
                                if (camera_value == 32) {
                                    send_cmd_data[startPos + 5 + idx] = cmdLen;
                                } else if (camera_value == 64) {
                                    send_cmd_data[startPos + 5 + idx] = cmdLen;
                                    send_cmd_data[startPos + 6 + idx] = cmd_class;
                                    send_cmd_data[startPos + 7 + idx] = cmd;  //preset id
                                }
                                idx += 32;
                            }
                        } else { //Devices
                            send_cmd_data[startPos + 5 + idx] = cmdLen;
                            send_cmd_data[startPos + 6 + idx] = cmd_class;
                            // +7 defaults to 1 and is replaced per class. 0x60 sends 13, or 0x99
                            // when multi-channel in a single command is supported and cmd is 0x99.
                            // 0x71 sends 5, and 0xff sends cmd unchanged.
                            send_cmd_data[startPos + 7 + idx] = 1; //1:set value
                            if (cmd_class == 0x60) {
                                if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits)) {
                                    if (cmd == 0x99) {
                                        send_cmd_data[startPos + 7 + idx] = 0x99;
                                    } else {
                                        send_cmd_data[startPos + 7 + idx] = 13;
                                    }
                                } else {
                                    send_cmd_data[startPos + 7 + idx] = 13;
                                }
                            } else if (cmd_class == 0x71) {
                                send_cmd_data[startPos + 7 + idx] = 5;
                            } else if (cmd_class == 0xff) {
                                send_cmd_data[startPos + 7 + idx] = cmd;
                            }
                            // Parameters start at +8 here, so at most 25 bytes stay inside the
                            // 32-byte THEN entry.
                            for (int j = 0; j < parameters.length; j++)
                                send_cmd_data[startPos + 8 + idx + j] = parameters[j];
                            idx += 32;
                        }
                    } else { //Groups
                        send_cmd_data[startPos + 2 + idx] = room_id;
                        send_cmd_data[startPos + 5 + idx] = cmdLen;
                        send_cmd_data[startPos + 6 + idx] = cmd_class;
                        send_cmd_data[startPos + 7 + idx] = 1; //1:set value
                        // Groups always send 13 for class 0x60, with no multi-channel check.
                        if (cmd_class == 0x60) {
                            send_cmd_data[startPos + 7 + idx] = 13;
                        }
                        for (int j = 0; j < parameters.length; j++)
                            send_cmd_data[startPos + 8 + idx + j] = parameters[j];
                        idx += 32;
                    }
                }//do loop
                req_type = req_set_type;
                break;
            case 24:
                send_cmd_data = SCENE_GET_INFO_DATA;
                req_type = req_get_type;
                break;
            case 25:
                send_cmd_data = SCENE_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 26:
                send_cmd_data = SCENE_TOTAL_SCENES;
                req_type = req_get_type;
                break;
        }
        // Codes outside 20-26 still reach here and send the previous buffer and req_type.
        send_zwave_type = zwave_cmd_type;
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * Big-endian: ret[0] is the most significant byte. Example: 0x01020304 gives {1, 2, 3, 4}.
     * Negative values also work, since each step keeps only the low 8 bits.
     */
    public byte[] toByteArray(int value){
        byte[] ret = new byte[4];
        for(int i = 3; i > -1; i--){
            ret[i] = new Integer(value & 0xFF).byteValue();
            value = value >> 8;
        }
        return ret;
    }


    /**
     * Turns the "start-end" text from the When screen into epoch seconds. It stores them in
     * start_time_epoch and end_time_epoch and in scene_single_data_new, together with weekday_flag
     * and the method. onActivityResult calls it only for methods 1, 2 and 4; for any other method
     * sub_st stays null.
     */
    public void date_convert_epoch_time(String time,int schedule_method_v,int weekday_flag){
        CharSequence date_time = DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime());

        String sub_st = null;
        String sub_et = null;
        String tap[];
        switch (schedule_method_v){
            case 0:
                break;
            case 1:
                // Methods 1 and 2 pass clock times only, as "HH:mm-HH:mm", which get today's local
                // date put in front.
                tap = time.split("-");
                for (String eds_time : tap) {
                    sub_st = date_time + " " + tap[0];
                    sub_et = date_time + " " + tap[1];
                }
                break;
            case 2:
                tap = time.split("-");
                for (String eds_time : tap) {
                    sub_st = date_time + " " + tap[0];
                    sub_et = date_time + " " + tap[1];
                }
                break;
            case 4:
                // Method 4 passes full "yyyy/MM/dd kk:mm" values on both sides of the dash.
                tap = time.split("-");
                for (String eds_time : tap) {
                    sub_st = tap[0];
                    sub_et = tap[1];
                }
                break;
            default:
                break;
        }


        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd kk:mm" );
        // The text is read as UTC, so the wall-clock time is stored as if it were UTC. Example:
        // "00:01" becomes 60 seconds past UTC midnight of that date.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start_date_str = null;
        Date end_date_str = null;
        try {
            start_date_str = sdf.parse(sub_st);
            end_date_str = sdf.parse(sub_et);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        start_epoch = start_date_str.getTime();
        end_epoch = end_date_str.getTime();

        // Milliseconds to seconds, since the packet carries 32-bit seconds.
        start_epoch /= 1000;
        end_epoch /= 1000;
        TimeUnit.MILLISECONDS.toMicros(start_epoch);
        TimeUnit.MILLISECONDS.toMicros(end_epoch);

        start_epoch_string = String.valueOf(start_epoch);
        end_epoch_string = String.valueOf(end_epoch);
        start_time_epoch = Integer.valueOf(start_epoch_string);
        end_time_epoch = Integer.valueOf(end_epoch_string);
        Log.i("ZwaveSceneIfThenWhen" , "start time : " +start_epoch_string);
        Log.i("ZwaveSceneIfThenWhen" , "ee time : " +end_epoch_string);


        scene_single_data_new.start_time  = start_epoch;
        scene_single_data_new.end_time    = end_epoch;
        scene_single_data_new.time_weekday_flag       = weekday_flag; //for every week use
        scene_single_data_new.schedule_method         = schedule_method_v;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            // Cases 1 and 2 reopen their dialog for current_cmd_data whatever the result code.
            case 2:
                patrolDialog(current_cmd_data).show();
                break;
            case 1:
                camera_feature_AlertDialog(current_cmd_data, current_btn_type).show();
                break;
            case 14:   //edit sreen
                if(resultCode==Activity.RESULT_OK) {
                    Log.e("Dana", "to here2!!!");
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();

                    update_btn.setVisibility(View.VISIBLE);
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();
                    create_if_than_ui();
                }
                break;
            case 11:  //When
                if( resultCode == Activity.RESULT_OK ){
                    // This is cleared first so that only method 16 leaves a house mode set. Method
                    // 16 defaults to 1 if the extra is missing.
                    scene_single_data_new.houseMode = 0;
                    String when_show_time = "0-0";
                    // A missing or 0 method falls back to 4.
                    int test = data.getIntExtra("schedule_method_value",0);
                    if(test!=0){
                        schedule_method_value=test;
                    }else{
                        schedule_method_value=4;
                    }
                    if(1==schedule_method_value){
                        when_show_time = data.getStringExtra("every_day_time_show");
                    }
                    else if(2==schedule_method_value){
                        when_show_time = data.getStringExtra("every_week_time_show");
                        // every_week_flag_return is a field, so for methods other than 2 the last
                        // weekly flags are passed on. It is -1 if the extra is missing.
                        every_week_flag_return = data.getIntExtra("weekday_flag_return_v",-1);
                    }else if(4==schedule_method_value){
                        when_show_time = data.getStringExtra("fixed_time_show");
                    }else if(8==schedule_method_value){
                        scene_single_data_new.schedule_method = schedule_method_value;
                        when_show_time = "0-0";
                    }else if(16==schedule_method_value){
                        scene_single_data_new.schedule_method = schedule_method_value;
                        scene_single_data_new.houseMode = data.getIntExtra("houseMode", 1);
                        Log.e("Dana", "If Then When onActivityResult , houseMode = " + scene_single_data_new.houseMode);
                        when_show_time = "0-0";
                    }
                    // Old views are removed so create_if_than_ui rebuilds into empty containers.
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();

                    // Methods 8 and 16 carry no time range, so their "0-0" is never parsed.
                    if(8!=schedule_method_value && 16!=schedule_method_value ){
                        date_convert_epoch_time(when_show_time,schedule_method_value,every_week_flag_return);
                    }

                    Log.e("Dana", "to here!!!");
                    if(scene_single_data_new!=null){
                        viewModel.updateSceneInfo(scene_single_data_new);
                    }



                    //realm 結果
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();


                    update_btn.setVisibility(View.VISIBLE);
                    create_if_than_ui();
                }
                break;
        }
    }

	public void create_if_than_ui() {
		checkEventAndActionSize();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		int event_num = scene_single_data_new.event_cmd_Status_list.size();
		int action_num = scene_single_data_new.action_cmd_Status_list.size();
		// Both entries stay null unless schedule_method is positive, which is the same test that
		// guards the only read of them below.
		String time_array[] = new String[2];
		ArrayList<ZwaveSceneAllInfoData.CmdStatus> struct_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
		ArrayList<ZwaveSceneAllInfoData.CmdStatus> then_struct_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;

		int struct_cmd_Status_list_size = scene_single_data_new.event_cmd_Status_list.size();
		// Each pass overwrites smart_show, so only the last event decides it. With no events, it
		// keeps whatever value it had before.
		for (int k = 0; k < struct_cmd_Status_list_size; k++) {
			if (struct_cmd_Status_list.get(k).support_wall_controller == 1) {
				smart_show = 1;
			} else {
				smart_show = 0;
			}
		}

		zwave_sum = 50;
		zwave_sum2 = 50;
		zwave_sum_height = 50;
		LinearLayout.LayoutParams ifLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if_linearLayout = new LinearLayout(this);
		if_linearLayout.setGravity(Gravity.CENTER);
		then_linearLayout = new LinearLayout(this);
		then_linearLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams when_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		when_linearLayout = new LinearLayout(this);
		when_linearLayout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if (scene_single_data_new.schedule_method > 0) {
			time_array = show_schedule_info(scene_single_data_new.schedule_method, scene_single_data_new.start_time, scene_single_data_new.end_time);
		}

		if_linearLayout.setLayoutParams(ifLayoutParams);
		then_linearLayout.setLayoutParams(ifLayoutParams);
		when_linearLayout.setLayoutParams(when_linearLayoutParams);
		// A HorizontalScrollView accepts only one direct child. Running this method a second time
		// on the same scroll views throws IllegalStateException.
		scroll_if.addView(if_linearLayout);
		Space whenSpace = findViewById(R.id.when_space);
		scroll_then.addView(then_linearLayout);
		scroll_when.addView(when_linearLayout);
		if (whenSpace != null) {
			whenSpace.setVisibility(View.GONE);
		}
		if (scene_single_data_new.schedule_method > 0) {
			TextView txt = null;
			int tmp_hour = scene_single_data_new.houseMode;
			int run_count = 2;
			// A house mode schedule with a combined mode gets one extra button
			if((scene_single_data_new.schedule_method == 16) && (scene_single_data_new.houseMode != 1 && scene_single_data_new.houseMode != 2 && scene_single_data_new.houseMode != 4)){
				// Each extra button consumes one bit of tmp_hour. With houseMode 3 the buttons
				// show home and then sleep. With 7, only home and sleep are drawn, since run_count
				// caps the buttons at 3 in total.
				run_count = 3;
			}
			for (int i = 0; i < run_count; i++) {
				Button whenBtn = new Button(this);
				whenBtn.setGravity(Gravity.CENTER);
				whenBtn.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
				whenBtn.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams whenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout lv = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lv.setGravity(Gravity.CENTER);
				lv.setOrientation(LinearLayout.VERTICAL);
				txt = new TextView(this);
				txt.setTextColor(getResources().getColor(R.color.white));
				if (i == 0) {
					whenBtn.setBackgroundResource(R.drawable.new_home_scene_when);

					String when_data = getResources().getString(R.string.scene_when);
					// Text size follows the length of the localized label: under 3 characters
					// gives 52, 3 or 4 gives 40, exactly 5 gives 36 (34 when the display language
					// name contains "français"), and longer labels get 24.
					if (3 > when_data.length()) {
						whenBtn.setTextSize(52);
					} else {
						int length = getResources().getString(R.string.scene_when).length();
						if (5 > when_data.length()) {
							whenBtn.setTextSize(40);
						} else if (5 == length) {
							if (Locale.getDefault().getDisplayLanguage().contains("français")) {
								whenBtn.setTextSize(34);
							} else {
								whenBtn.setTextSize(36);
							}
						}
						else {
							whenBtn.setTextSize(24);
						}
					}
					whenBtn.setText(when_data);
					whenBtn.setTextColor(getResources().getColor(R.color.white));
					whenBtn.setTypeface(font, Typeface.BOLD);
				} else {
					// Methods 1, 2, 4, 8 and 16 map to day, week, fixed time, always and house
					// mode. Any other value leaves the button without a background and the label
					// empty.
					switch (scene_single_data_new.schedule_method) {
						case 1:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
							txt.setText(getResources().getString(R.string.schedule_schedule_every_day));
							break;
						case 2:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
							txt.setText(getResources().getString(R.string.schedule_schedule_every_week));
							break;
						case 4:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
							txt.setText(getResources().getString(R.string.schedule_schedule_fixed_time));
							break;
						case 16:
							if(run_count == 3){
								// Take the house mode bits one at a time: home, sleep, away
								if((tmp_hour & 1) == 1){
									tmp_hour -= 1;
									whenBtn.setBackgroundResource(R.drawable.when_modehome_s);
									// The tag is only set for a combined mode. A single mode
									// button carries no tag.
									whenBtn.setTag(1);
									txt.setText(getResources().getString(R.string.show_house_mode_history_home));
								}else if((tmp_hour & 2) == 2){
									tmp_hour -= 2;
									whenBtn.setBackgroundResource(R.drawable.when_modesleep_s);
									whenBtn.setTag(2);
									txt.setText(getResources().getString(R.string.show_house_mode_history_sleep));
								}else if((tmp_hour & 4) == 4){
									tmp_hour -= 4;
									whenBtn.setBackgroundResource(R.drawable.when_modeaway_s);
									whenBtn.setTag(4);
									txt.setText(getResources().getString(R.string.show_house_mode_history_away));
								}
								}else {
									if(scene_single_data_new.houseMode == 1){
										whenBtn.setBackgroundResource(R.drawable.when_modehome_s);
										txt.setText(getResources().getString(R.string.show_house_mode_history_home));
									}else if(scene_single_data_new.houseMode == 2){
										whenBtn.setBackgroundResource(R.drawable.when_modesleep_s);
										txt.setText(getResources().getString(R.string.show_house_mode_history_sleep));
									}else if(scene_single_data_new.houseMode == 4){
										whenBtn.setBackgroundResource(R.drawable.when_modeaway_s);
										txt.setText(getResources().getString(R.string.show_house_mode_history_away));
									}
								}
							break;
						case 8:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
							txt.setText(getResources().getString(R.string.scene_when_always));
							break;
						default:
							break;
					}
				}
				txt.setLayoutParams(whenLayoutParams);
				whenBtn.setOnClickListener(new WhenButtonClickListener(whenBtn, i));

				int img_width;
				if (i == 0) {
					whenLayoutParams.leftMargin = 50;
					whenBtn.setLayoutParams(whenLayoutParams);
					Log.i("ZwaveSceneIfThenWhen", "zwave_sum = "+zwave_sum);
					when_linearLayout.addView(whenBtn);
					img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth();
				} else {
					whenBtn.setLayoutParams(whenLayoutParams);
					lv.setLayoutParams(layoutParams);
					lv.addView(whenBtn);
					lv.addView(txt);
					when_linearLayout.addView(lv);
					img_width = BitmapFactory.decodeResource(getResources(), R.drawable.zwave_scene_when_day_seleted, bfoOptions).getWidth();
				}
				// zwave_sum tracks the running right edge of the when row. It starts at 50 and
				// adds the image width plus 20 per button, so two 100 px images give 50 + 120 +
				// 120 = 290. It is only written to the log.
				zwave_sum = zwave_sum + img_width + 20;
			}
			{
				TextView timestamp = new TextView(this);
				timestamp.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				timestamp.setTextColor(getResources().getColor(R.color.white));
				String startTime = time_array[0];
				// A null start, or the text "0", means no time range. In that case the timestamp
				// stays empty and no epoch conversion runs.
				if(startTime != null && !startTime.equals("0")){
					timestamp.setText(getResources().getString(R.string.admin_date_startime) +" : "+ time_array[0] + "    \n" + getResources().getString(R.string.admin_date_endtime) + " : " +
							time_array[1] + "    ");
					time_info = time_array[0] + "-"+ time_array[1];
					date_convert_epoch_time(time_info,scene_single_data_new.schedule_method,scene_single_data_new.time_weekday_flag);
				}
				LinearLayout.LayoutParams whenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				whenLayoutParams.leftMargin = 20;
				timestamp.setLayoutParams(whenLayoutParams);
				Log.i("ZwaveSceneIfThenWhen", "zwave_sum = "+zwave_sum);
				when_linearLayout.addView(timestamp);
			}
		} else {
			Button whenBtn = new Button(this);
			whenBtn.setGravity(Gravity.CENTER);
			whenBtn.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			whenBtn.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams whenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			whenBtn.setBackgroundResource(R.drawable.new_home_scene_when);
			String when_data = getResources().getString(R.string.scene_when);
			if (3 > when_data.length()) {
				whenBtn.setTextSize(52);
			} else {
				int length = getResources().getString(R.string.scene_when).length();
				if (5 > when_data.length()) {
					whenBtn.setTextSize(40);
				} else if (5 == length) {
					if (Locale.getDefault().getDisplayLanguage().contains("français")) {
						whenBtn.setTextSize(34);
					} else {
						whenBtn.setTextSize(36);
					}
				}
				else {
					whenBtn.setTextSize(24);
				}
			}
			whenBtn.setText(when_data);
			whenBtn.setTextColor(getResources().getColor(R.color.white));
			whenBtn.setTypeface(font, Typeface.BOLD);

			int img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth();

			// The lone when button is centered horizontally. On a 1080 px screen with a 200 px
			// image, the left margin is 540 - 100 = 440.
			whenLayoutParams.leftMargin = width/2 - img_width /2;
			whenBtn.setLayoutParams(whenLayoutParams);
			Log.i("Qoo", "zwave_sum = "+zwave_sum);
			when_linearLayout.addView(whenBtn);

			whenBtn.setOnClickListener(new WhenButtonClickListener(whenBtn, 0));
		}

		// IF row: the "if" button, then each event followed by a logic (and/or) button, the last one being the add button
		int view_num = (event_num*2)+1;
		logi_buttonList = new ArrayList<>();
		ZwaveSceneAllInfoData.CmdStatus struct_cmd_Status = null;
		int local_i = 0;
		for (int i = 0; i < view_num; i++) {
			View ifView = LayoutInflater.from(this).inflate(R.layout.scene_then_layout, null);
			LinearLayout ifButtonLayout = (LinearLayout) ifView.findViewById(R.id.scene_then_btn_layout);
			Button ifButton = (Button) ifView.findViewById(R.id.scene_then_button);
			TextView name_view = (TextView) ifView.findViewById(R.id.scene_then_node_name);
			ImageView color_img = (ImageView) ifView.findViewById(R.id.zwave_color_image);
			ImageView mask_view = (ImageView) ifView.findViewById(R.id.zwave_icon_mask);

			int img_width;
			LinearLayout.LayoutParams if_btn_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				if_btn_linearLayoutParams.leftMargin = 50;
			} else {
				if_btn_linearLayoutParams.leftMargin = 20;
			}
			if (event_num == 0) {
				ifButton.setBackgroundResource(R.drawable.new_home_scene_if);
				String if_data = getResources().getString(R.string.scene_if);
				if (3 > if_data.length()) {
					ifButton.setTextSize(52);
				} else {
					int length = getResources().getString(R.string.scene_if).length();
					if (5 > if_data.length()) {
						ifButton.setTextSize(40);
					} else if (5 == length) {
						ifButton.setTextSize(36);
					}
					else {
						ifButton.setTextSize(24);
					}
				}
				ifButton.setText(if_data);
				ifButton.setTextColor(getResources().getColor(R.color.white));
				ifButton.setTypeface(font, Typeface.BOLD);
				img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_if, bfoOptions).getWidth();
				if_btn_linearLayoutParams.leftMargin = width/2 - img_width /2;
				ifButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			ifButtonLayout.setOrientation(LinearLayout.VERTICAL);
			ifButtonLayout.setGravity(Gravity.CENTER);
			ifButtonLayout.setLayoutParams(if_btn_linearLayoutParams);
			boolean show_name = false;
			boolean is_continue = false;
			int tmp_type = 0;
			if (i % 2 == 0) {
				if (i == 0) {
					ifButton.setOnClickListener(new DeviceButtonClickListener(ifButton, -1, 1, null, tmp_type));
					ifButton.setBackgroundResource(R.drawable.new_home_scene_if);
					String if_data = getResources().getString(R.string.scene_if);
					if (3 > if_data.length()) {
						ifButton.setTextSize(52);
					} else {
						int length = getResources().getString(R.string.scene_if).length();
						if (5 > if_data.length()) {
							ifButton.setTextSize(40);
						} else if (5 == length) {
							ifButton.setTextSize(36);
						}
						else {
							ifButton.setTextSize(24);
						}
					}
					ifButton.setText(if_data);
					ifButton.setTextColor(getResources().getColor(R.color.white));
					ifButton.setTypeface(font, Typeface.BOLD);
					ifButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				} else if (view_num == i + 1) {
					ifButton.setOnClickListener(new DeviceButtonClickListener(ifButton, -1, 1, null, tmp_type));
					ifButton.setBackgroundResource(R.drawable.zwave_scene_cross);
					// The cross button is hidden once 6 events exist.
					if (scene_single_data_new.event_cmd_Status_list.size() >= SCENE_IF_MAX_SIZE)
						ifButton.setVisibility(View.GONE);
					is_continue = (SCENE_THEN_MAX_SIZE == scene_single_data_new.num_event);
					int logic_w = AppUtils.convertDpToPixel(40, this);
					int logic_h = AppUtils.convertDpToPixel(40, this);
					ifButton.setLayoutParams(new RelativeLayout.LayoutParams(logic_w, logic_h));

				} else {
					// The first logic button sets the and/or state for all the following events
					if (2 == i) {
						// struct_cmd_Status is never null here. An even index above 0 always
						// follows an odd index that assigned it, so at i == 2 it is the first
						// event, and at each later logic button it is the event just before that
						// button.
						is_add_logic_btn = struct_cmd_Status.and_or;
					} else {
						// The event just before each later logic button takes the first event's
						// and_or. The last event is followed by the cross button and keeps its own
						// value, so and_or values 1, 0, 0 become 1, 1, 0.
						struct_cmd_Status.and_or = is_add_logic_btn;
					}
					ifButton.setOnClickListener(new LogicButtonClickListener(ifButton, struct_cmd_Status));
					logi_buttonList.add(ifButton);

					if (is_add_logic_btn == 0) {
						ifButton.setBackgroundResource(R.drawable.zwave_scene_or);
					} else {
						ifButton.setBackgroundResource(R.drawable.zwave_scene_and);
					}

					int logic_w = AppUtils.convertDpToPixel(40, this);
					int logic_h = AppUtils.convertDpToPixel(40, this);
					ifButton.setLayoutParams(new RelativeLayout.LayoutParams(logic_w, logic_h));

				}
			} else {
				show_name = true;
				name_view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				name_view.setTextColor(getResources().getColor(R.color.white));
				// local_i counts the events drawn so far and always equals (i - 1) / 2 on this
				// branch.
				struct_cmd_Status = struct_cmd_Status_list.get(local_i);
				// A positive room id with node id 0 marks a whole-room entry rather than a single
				// device. The same test is used in the then row.
				if (struct_cmd_Status.room_id > 0 && struct_cmd_Status.node_id == 0) {
					String txt_str = struct_cmd_Status.live_str;
					if (1 == struct_cmd_Status.support_temperature) {
						// A null live_str counts as 0. Any text that is not a number throws
						// NumberFormatException.
						double parseCurrentTemperature = txt_str != null ? Double.parseDouble(txt_str) : 0;
						if (1 == cd.temperature_scale_is_Celsius) {
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_temp_c_s);
							// scale_str is dereferenced here and in the luminance branch, so it
							// must not be null for room events that carry a sensor value.
							if (struct_cmd_Status.scale_str.equalsIgnoreCase("\u00b0F")) {
								// Fahrenheit to Celsius, rounded and clamped at 0: 77 gives 25,
								// and 14 gives -10, which is shown as 0.
								int signal = (int) Math.round((parseCurrentTemperature - 32 ) * 5 / 9);
								if (signal < 0) signal = 0;
								txt_str = ""+signal;
							}
						} else {
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_temp_f_s);
							if (struct_cmd_Status.scale_str.equalsIgnoreCase("\u00b0C")) {
								// Celsius to Fahrenheit, rounded and clamped at 0: 25 gives 77,
								// and -20 gives -4, which is shown as 0.
								int signal = (int) Math.round(parseCurrentTemperature * 1.8 + 32);
								if (signal < 0) signal = 0;
								txt_str = ""+signal;
							}
						}
						ifButton.setTextColor(getResources().getColor(R.color.white));
					}else if (1 == struct_cmd_Status.support_luminance){
						if (struct_cmd_Status.scale_str.equalsIgnoreCase("%")) {
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_lux_s);
							ifButton.setTextColor(getResources().getColor(R.color.white));
						}else{
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_lux_t_s);
							ifButton.setTextColor(getResources().getColor(R.color.white));
						}
					} else if (1 == struct_cmd_Status.support_humidity) {
						ifButton.setBackgroundResource(R.drawable.zwave_scene_room_hum_s);
						ifButton.setTextColor(getResources().getColor(R.color.white));
					} else {
						ifButton.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list_s);
					}
					String compare_str = "";
					// 255 is the same -1 when a signed byte is read unsigned, so both mean the
					// greater-than comparison. Any value other than -1, 255 or 1 leaves the value
					// without a prefix.
					if (-1 == struct_cmd_Status.compare || 255 == struct_cmd_Status.compare) {
						compare_str = getString(R.string.big_than);
					} else if (1 == struct_cmd_Status.compare) {
						compare_str = getString(R.string.small_than);
					}
					compare_str += txt_str;
					ifButton.setText(compare_str);
					// The length includes the localized comparison prefix, not just the digits.
					int compare_len = compare_str.length();
					// The smaller sizes apply only when both dimensions are below full HD. A
					// screen that reaches 1920 in height or 1080 in width uses the second pair.
					if (1920 > height && 1080 > width) {
						if ( 3 >= compare_len) {
							ifButton.setTextSize(26);
						} else {
							ifButton.setTextSize(23);
						}
					} else {
						if ( 3 >= compare_len) {
							ifButton.setTextSize(29);
						} else {
							ifButton.setTextSize(21);
						}
					}
					// The map is keyed by the room id as a decimal string. A room missing from it
					// leaves the name label empty.
					String room_name[] =  shareData.room_info_map.get(""+struct_cmd_Status.room_id);
					if (room_name != null)
						name_view.setText(room_name[0]);
					ifView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SWITCH);
					ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);

					tmp_type = 0;
				} else if (struct_cmd_Status.camera_value > 0) {
					if (1 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.motion_scene_bt);
						name_view.setText(getResources().getString(R.string.motion));
					} else if (4 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.sound_scene_bt);
						name_view.setText(getResources().getString(R.string.sound_sensor));
					} else if (8 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.pir_scene_bt);
						name_view.setText(getResources().getString(R.string.pir));
					} else if (16 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.temp_scene_bt);
						name_view.setText(getResources().getString(R.string.temperature));
					}
					ifView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SWITCH);
					ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					// tmp_type tells the listener what kind of entry it holds: 0 room, 1 camera, 2
					// device, 3 sequencer (then row only).
					tmp_type = 1;
				} else {
					update_button_image_and_show_diaLog(struct_cmd_Status, ifButton, false);
					if(struct_cmd_Status.cmd_class == 96){
						// Without this capability bit, class 96 entries are always labelled
						// name#channel, with no lookup of channel names.
						if(Utility.byteToBit(cd.function_bits[3]).get(0)){
							for(int n = 0; n<zData_get.ZwaveAllInfoDataArray.size(); n++){
								if(zData_get.ZwaveAllInfoDataArray.get(n).node_id == struct_cmd_Status.node_id){
									// A channel name counts as missing when it is null, empty or
									// just the channel number. The label is then "name#2";
									// otherwise it is "name#2(Lamp)".
									if (zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0]) == null || zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0]).equals("")
											|| zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0]).equals(String.valueOf(struct_cmd_Status.parameters[0]))){
										name_view.setText(struct_cmd_Status.node_name+"#"+(int)struct_cmd_Status.parameters[0]);
									}else {
										name_view.setText(struct_cmd_Status.node_name+"#"+(int)struct_cmd_Status.parameters[0]+"("+zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0])+")");
									}
									break;
								}
							}

						}else{
							name_view.setText(struct_cmd_Status.node_name+"#"+(int)struct_cmd_Status.parameters[0]);
						}
					}else {
						name_view.setText(struct_cmd_Status.node_name);
					}
					ifView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);

					if (struct_cmd_Status.isControllble == 1 && struct_cmd_Status.support_home_security != 1 && struct_cmd_Status.support_co != 1) {
						DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SWITCH);
						ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					} else {
						DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SENSOR);
						ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
					}

					tmp_type = 2;
				}
				ifButton.setOnClickListener(new DeviceButtonClickListener(ifButton, local_i, 1, struct_cmd_Status, tmp_type));
				ifButton.setOnLongClickListener(new DeviceButtonClickListener(ifButton, local_i, 1, struct_cmd_Status, tmp_type));
				if (struct_cmd_Status.cmd_class == 38) {
					for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.size(); k++) {
						if (struct_cmd_Status.node_id == zData_get.ZwaveAllInfoDataArray.get(k).node_id) {
							// A multilevel switch with a color command is shown as a colored bulb
							for (int p = 0; p < zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.size(); p++) {
								if (zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.get(p).cmd_class == 51) {
									if (struct_cmd_Status.cmd_on_off_status > 0) {
										color_img.setVisibility(View.GONE);
										ifButton.setBackgroundResource(R.drawable.zwave_colorful_info_s);
									} else {
										// Color.BLACK is drawn whenever the bulb is off.
										showColorOnBulb(ifButton, color_img, Color.BLACK);
									}
									// Stops at the first class 51 command of the first node whose
									// id matches.
									break;
								}
							}
							break;
						}
					}
				}
				local_i++;
			}
			if (!is_continue) {
				if (show_name) {
					name_view.setVisibility(View.VISIBLE);
				}
				if_linearLayout.addView(ifView);
			}
		}
		zwave_sum = 50;
		zwave_sum2 = 50;
		// The then row has one then button, one view per action, and a cross button. With 3
		// actions that makes indices 0..4, and action k is read at i = k + 1.
		int view_then_number = action_num + 2;

		Log.i("ZwaveSceneIfThenWhen", "then size = " + scene_single_data_new.num_action);
		int switch_init = 0;
		for (int i = 0; i < view_then_number; i++) {
			View thenView = LayoutInflater.from(this).inflate(R.layout.scene_then_layout, null);
			LinearLayout thenButtonLayout = (LinearLayout) thenView.findViewById(R.id.scene_then_btn_layout);
			Button thenButton = (Button) thenView.findViewById(R.id.scene_then_button);
			TextView then_name_view = (TextView) thenView.findViewById(R.id.scene_then_node_name);
			ImageView then_color_img = (ImageView) thenView.findViewById(R.id.zwave_color_image);
			ImageView then_mask_view = (ImageView) thenView.findViewById(R.id.zwave_icon_mask);
			LinearLayout.LayoutParams then_btn_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0){
				then_btn_linearLayoutParams.leftMargin = 50;
			} else {
				then_btn_linearLayoutParams.leftMargin = 20;
			}
			if (0 == action_num) {
				thenButton.setBackgroundResource(R.drawable.new_home_scene_then);
				String then_data = getResources().getString(R.string.scene_then);
				if (3 > then_data.length()) {
					thenButton.setTextSize(52);
				} else {
					int length = getResources().getString(R.string.scene_then).length();
					if (5 > then_data.length()) {
						thenButton.setTextSize(40);
					} else if (5 == length) {
						thenButton.setTextSize(36);
					}
					else {
						thenButton.setTextSize(24);
					}
				}
				thenButton.setText(then_data);
				thenButton.setTextColor(getResources().getColor(R.color.white));
				thenButton.setTypeface(font, Typeface.BOLD);
				int img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_then, bfoOptions).getWidth();

				then_btn_linearLayoutParams.leftMargin = width/2 - img_width /2;
				thenButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			thenButtonLayout.setLayoutParams(then_btn_linearLayoutParams);
			boolean show_name = false;
			boolean is_continue = false;
			int tmp_type = 0;
			if (i == 0) {
				thenButton.setOnClickListener(new DeviceButtonClickListener(thenButton, -1, 2, null, tmp_type));
				thenButton.setBackgroundResource(R.drawable.new_home_scene_then);
				String then_data = getResources().getString(R.string.scene_then);
				if (3 > then_data.length()) {
					thenButton.setTextSize(52);
				} else {
					int length = getResources().getString(R.string.scene_then).length();
					if (5 > then_data.length()) {
						thenButton.setTextSize(40);
					} else if (5 == length) {
						thenButton.setTextSize(36);
					}
					else {
						thenButton.setTextSize(24);
					}
				}
				thenButton.setText(then_data);
				thenButton.setTextColor(getResources().getColor(R.color.white));
				thenButton.setTypeface(font, Typeface.BOLD);
				thenButton.setLayoutParams(new
						RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			} else if (view_then_number == i + 1) {
				thenButton.setOnClickListener(new DeviceButtonClickListener(thenButton, -1, 2, null, tmp_type));
				thenButton.setBackgroundResource(R.drawable.zwave_scene_cross);
				// The cross button stays in the row but is hidden once 12 actions exist.
				if (viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list) >= SCENE_THEN_MAX_SIZE)
					thenButton.setVisibility(View.GONE);
				// The cross view is left out of the row, not just hidden, when there are no
				// actions or num_action has reached 12. With no actions the row is just the
				// centered then button.
				is_continue =  (0 == scene_single_data_new.num_action) || (SCENE_THEN_MAX_SIZE <= scene_single_data_new.num_action);
				int logic_w = AppUtils.convertDpToPixel(40, this);
				int logic_h = AppUtils.convertDpToPixel(40, this);
				thenButton.setLayoutParams(new RelativeLayout.LayoutParams(logic_w, logic_h));
			} else {
				then_name_view.setGravity(Gravity.BOTTOM);
				then_name_view.setTextColor(getResources().getColor(R.color.white));

				ZwaveSceneAllInfoData.CmdStatus then_struct_cmd_Status = then_struct_cmd_Status_list.get(i - 1);

				// Actions that belong to an already shown device are skipped
				checkIsSetPointThermostat(then_struct_cmd_Status.node_id, then_struct_cmd_Status);
				if (then_struct_cmd_Status.support_thermostat == 1) {
					int setPointSize = 0;
					boolean hasSetPoint = false;
					for (int j = 0; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
						if (then_struct_cmd_Status.node_id == scene_single_data_new.action_cmd_Status_list.get(j).node_id) {
							if (then_struct_cmd_Status.cmd_class == 68 ||
									then_struct_cmd_Status.cmd_class == 67) {
								hasSetPoint = true;
							}
							setPointSize ++;
						}
					}
					// The count includes this action itself. A class 67 or 68 action is hidden
					// only when its node has exactly three actions in the list. With two or four
					// actions it is still drawn.
					if (hasSetPoint && setPointSize == 3) {
						continue;
					}
				}

				if (then_struct_cmd_Status.support_multichannal_switch == 1 && scene_single_data_new.action_cmd_Status_list.size() > 1 && then_struct_cmd_Status.cmd != 153)
				{
					boolean has_parameter5 = false;
					int multichannelSize = 0;
					for (int j = 0; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
						if (then_struct_cmd_Status.node_id == scene_single_data_new.action_cmd_Status_list.get(j).node_id) {
							if (then_struct_cmd_Status.parameters[4] != 0) {
								has_parameter5 = true;
							}
							multichannelSize ++;
						}
					}
					// Only the current action's parameters[4] is tested, not the other actions of
					// the node. This action is hidden when that byte is non-zero and its node has
					// at least two actions.
					if (has_parameter5 && multichannelSize > 1) {
						continue;
					}
				}
				if(viewModel.isSetPointThermostat(then_struct_cmd_Status.node_id)
						&& (then_struct_cmd_Status.cmd_class == 64)){
					continue;
				}

				if(then_struct_cmd_Status.support_thermostat == 1 && then_struct_cmd_Status.cmd_class == 96) {
					// Bytes are masked with 0xFF so values from 0x80 upward compare as 128..255
					// rather than as negatives. A byte of 0x90 gives 144, not -112.
					int channel_id = 0xFF & then_struct_cmd_Status.parameters[1];
					ArrayList<ZwaveSceneAllInfoData.CmdStatus> setPointCmdStatusList = new ArrayList<ZwaveSceneAllInfoData.CmdStatus>();
					for (int m = 0; m < scene_single_data_new.action_cmd_Status_list.size(); m++) {
						if ((then_struct_cmd_Status.node_id == scene_single_data_new.action_cmd_Status_list.get(m).node_id)
								&& (then_struct_cmd_Status.cmd == scene_single_data_new.action_cmd_Status_list.get(m).cmd)
								&& channel_id == (0xFF & scene_single_data_new.action_cmd_Status_list.get(m).parameters[1])) {
							int command_class_id = 0xFF & scene_single_data_new.action_cmd_Status_list.get(m).parameters[2];
							if (command_class_id == 68 ||
									command_class_id == 67 ||
									command_class_id == 64) {
								setPointCmdStatusList.add(scene_single_data_new.action_cmd_Status_list.get(m));
							}
						}
					}

					// Ascending by the inner class in parameters[2], so 64 comes before 67, which
					// comes before 68. Among entries of class 64, one whose parameters[4] is
					// neither 0 nor 5 is moved ahead. The first entry after sorting is the one
					// that gets drawn.
					Collections.sort(setPointCmdStatusList, (o1, o2) -> {
						int command_class_id1 = 0xFF & o1.parameters[2];
						int command_class_id2 = 0xFF & o2.parameters[2];
						if (command_class_id1 > command_class_id2) {
							return 1;
						} else if (command_class_id1 < command_class_id2) {
							return -1;
						} else {
							if (command_class_id1 == 64 && ((o1.parameters[4] != 5) && (o1.parameters[4] != 0))) {
								return -1;
							}else {
								return 0;
							}
						}
					});

					// Only the first command of the same channel is shown
					if (setPointCmdStatusList.size() > 1) {
						// An action whose inner class is not 64, 67 or 68 is not in the list and
						// gets -1, so it is drawn. The same holds when the list has one entry or
						// none. Only entries after the first are skipped.
						int index = setPointCmdStatusList.indexOf(then_struct_cmd_Status);
						Log.d("SceneTest", "sameNodeId position:" + index);
						if( index > 0) {
							continue;
						}
					}
					setPointCmdStatusList.clear();
				}

				if (then_struct_cmd_Status.room_id > 0 && then_struct_cmd_Status.node_id == 0) {
					tmp_type = 0;

					String room_name[] =  shareData.room_info_map.get(""+then_struct_cmd_Status.room_id);
					if (room_name != null)
						then_name_view.setText(room_name[0]);

					// A room id that is not a known room belongs to a group
					boolean isMergedGroup = true;
					// A room id that matches no known room is treated as a group and named through
					// the view model. For both rooms and groups, parameters[0] == 0 selects the
					// closed icon and any other value the open one.
					for (int k = 0; k < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); k++) {
						if (then_struct_cmd_Status.room_id == zRoomData_get.ZwaveRoomAllInfoDataArray.get(k).room_id) {
							isMergedGroup = false;
							if (0 == then_struct_cmd_Status.parameters[0]) {
								thenButton.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
							} else {
								thenButton.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
							}
							break;
						}
					}
					if (isMergedGroup) {
						then_name_view.setText(viewModel.getGroupNameByGroupId(then_struct_cmd_Status.room_id));
						if (0 == then_struct_cmd_Status.parameters[0]) {
							thenButton.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
						} else {
							thenButton.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
						}
					}
					thenView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SWITCH);
					thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
				} else if (SceneUtil.isSequencer(then_struct_cmd_Status)){
					thenButton.setBackgroundResource(R.drawable.zwave_scene_sequencer_choose_icon);
					then_name_view.setText(getResources().getString(R.string.sequencer));
					tmp_type = 3;
				} else if (then_struct_cmd_Status.camera_value > 0) {
					tmp_type = 1;

					if (1 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.schedule_sdCard));
					} else if (2 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.schedule_nas_cloud));
					} else if (4 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.email));
					} else if (8 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.speaker));
					} else if (16 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.zwave_push));
					} else if (32 == then_struct_cmd_Status.camera_value) {
						// The patrol view shows cmdLen + 1, so a cmdLen of 2 is shown as "3 ". The
						// second span is empty and adds no visible text.
						String patrolStr = String.format("%d", then_struct_cmd_Status.cmdLen + 1);
						SpannableString ss1 = new SpannableString(patrolStr);
						SpannableString ss2 = new SpannableString("");
						thenButton.setPadding(0, 0, 5, 10);
						thenButton.setTextColor(getResources().getColor(R.color.white));
						thenButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
						ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
						ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0);
						thenButton.setText(TextUtils.concat(ss1 + " ",Html.fromHtml("<font face=\"arial\">" + ss2)));
						thenButton.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.patrol));
					} else if (64 == then_struct_cmd_Status.camera_value) {
						// House mode actions use the same values as the when row's mode bits: 1
						// home, 2 sleep, 4 away.
						if (then_struct_cmd_Status.cmd == 1) {
							thenButton.setBackgroundResource(R.drawable.when_modehome_s);
							then_name_view.setText(getResources().getString(R.string.show_house_mode_home));
						} else if (then_struct_cmd_Status.cmd == 4) {
							thenButton.setBackgroundResource(R.drawable.when_modeaway_s);
							then_name_view.setText(getResources().getString(R.string.show_house_mode_away));
						} else if (then_struct_cmd_Status.cmd == 2) {
							thenButton.setBackgroundResource(R.drawable.when_modesleep_s);
							then_name_view.setText(getResources().getString(R.string.show_house_mode_sleep));
						}
					}

					// House mode actions get no selection frame.
					if (64 != then_struct_cmd_Status.camera_value ) {
						thenView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
						DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SWITCH);
						thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					}
				} else {
					update_button_image_and_show_diaLog(then_struct_cmd_Status, thenButton, false);
					tmp_type = 2;
					String node_ID = then_struct_cmd_Status.node_name;
					if(then_struct_cmd_Status.cmd_class == 96){
						ZwaveAllInfoData zigbeeDeviceInfo = viewModel.getDeviceInfo(then_struct_cmd_Status.node_id);
						if(zigbeeDeviceInfo != null){
							// The channel suffix is added only for these two device types. Other
							// devices show just node_name.
							if(zigbeeDeviceInfo.device_type == AnotherGatewayType.CONFIO_ZMOTE || zigbeeDeviceInfo.device_type == AnotherGatewayType.WIFI_DEVICE){
								if(zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[1]&0xFF) != null){
									node_ID += "#"+(then_struct_cmd_Status.parameters[1]&0xFF)+"("+zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[1]&0xFF)+")";
								}else{
									node_ID += "#"+(then_struct_cmd_Status.parameters[1]&0xFF);
								}
							}
						}
					}else if(then_struct_cmd_Status.cmd_class == 255){
						ZwaveAllInfoData zigbeeDeviceInfo = viewModel.getDeviceInfo(then_struct_cmd_Status.node_id);
						// For class 255, the channel is read from parameters[0], and only when cmd
						// is 0xf8. Class 96 reads it from parameters[1].
						if(then_struct_cmd_Status.cmd == 0xf8 && zigbeeDeviceInfo != null){
							if(zigbeeDeviceInfo.device_type == AnotherGatewayType.CONFIO_ZMOTE || zigbeeDeviceInfo.device_type == AnotherGatewayType.WIFI_DEVICE){
								if(zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[0]&0xFF) != null){
									node_ID += "#"+(then_struct_cmd_Status.parameters[0]&0xFF)+"("+zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[0]&0xFF)+")";
								}else{
									node_ID += "#"+(then_struct_cmd_Status.parameters[0]&0xFF);
								}
							}
						}
					}
					then_name_view.setText(node_ID);
					thenView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					if (then_struct_cmd_Status.isControllble == 1) {
						DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SWITCH);
						thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					} else {
						DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SENSOR);
						thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
					}
				}
				// switch_init only advances for actions that are actually drawn, because every
				// continue above skips the increment. The index given to the listeners is
				// therefore the position among shown actions, not the list index. If action 0 is
				// skipped, action 1 (read with i - 1 = 1) is handed index 0.
				thenButton.setOnClickListener(new DeviceButtonClickListener(thenButton, switch_init, 2, then_struct_cmd_Status, tmp_type));
				thenButton.setOnLongClickListener(new DeviceButtonClickListener(thenButton, switch_init, 2, then_struct_cmd_Status, tmp_type));

				if (then_struct_cmd_Status.cmd_class == 143 && then_struct_cmd_Status.room_id <= 0
						&& !SceneUtil.checkIsZXT310(then_struct_cmd_Status.parameters)
						&& !SceneUtil.checkIsSoundSwitch(then_struct_cmd_Status.parameters)
						&& !SceneUtil.checkConfioMultiChannel(then_struct_cmd_Status.parameters)) {
					// A bulb that is on shows the RGB value carried in parameters; one that is off
					// shows black.
					if (then_struct_cmd_Status.cmd_on_off_status > 0) {
						showColorOnBulb(thenButton, then_color_img, SceneUtil.checkRGBColorValue(then_struct_cmd_Status.parameters));
					} else {
						showColorOnBulb(thenButton, then_color_img, Color.BLACK);
					}
				}
				switch_init++;
				show_name = true;
			}

			// is_continue can only become true on the cross button.
			if (!is_continue) {
				if (show_name) {
					then_name_view.setVisibility(View.VISIBLE);
				}
				then_linearLayout.addView(thenView);
			}
		}
	}

	/**
	 * Only cmd_class 67 is checked. A setpoint thermostat gets support_setpoint_thermostat 1 and
	 * support_thermostat -1.
	 */
	private void checkIsSetPointThermostat(int nodeId, ZwaveSceneAllInfoData.CmdStatus cmdData){
		if(cmdData.cmd_class == 67){
			if(viewModel.isSetPointThermostat(nodeId)){
				cmdData.support_setpoint_thermostat = 1;
				cmdData.support_thermostat = -1;
			}
		}
	}

	private void checkEventAndActionSize(){
		Log.i("DevTest", "checkEventAndActionSize: event:" + scene_single_data_new.event_cmd_Status_list.size() + ", action:" + scene_single_data_new.action_cmd_Status_list.size());
	}

	private void showColorOnBulb(Button bulb_btn, ImageView RGB_image, int color_show){	
		RGB_image.setVisibility(View.VISIBLE);
		Drawable myDrawable = getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
		
		RGB_image.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
        bulb_btn.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        
        // Multiplying by 0xff000000 zeroes every RGB channel and adding color_show supplies the
        // new one, so each mask pixel takes color_show's RGB and keeps its own alpha. With
        // color_show 0xff00ff00, the opaque mask area shows pure green.
        LightingColorFilter myColor = new LightingColorFilter(0xff000000, color_show);
		// Mutate first so the colour filter stays on this drawable instead of changing the shared
		// state of every other use of the same resource.
		myDrawable.mutate();
		myDrawable.setColorFilter(myColor);
		RGB_image.setImageDrawable(myDrawable);	
	}

	/**
	 * Times are seconds since the epoch, formatted in GMT so no local offset is added. With type 1
	 * and s_time 3600, the result is "01:00". Type 8 gives "0" twice, and any other type leaves
	 * both entries null.
	 */
	public String[]	show_schedule_info(int type, long s_time, long e_time){
		String[] s_time_str = new String[2];
		SimpleDateFormat dateFormat;
		Date s_date;
		Date e_date;
		switch (type){
			case 1:
				{
					dateFormat = new SimpleDateFormat("HH:mm");
			        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			        s_date = new Date(s_time * 1000);
			        e_date = new Date(e_time * 1000);
					s_time_str[0] = dateFormat.format(s_date);
					s_time_str[1] = dateFormat.format(e_date);
				}
				break;
			case 4:
				{
					dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		    		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
					s_date = new Date(s_time * 1000);
					e_date = new Date(e_time * 1000);
					s_time_str[0] = dateFormat.format(s_date);
					s_time_str[1] = dateFormat.format(e_date);
				}
				break;
			case 2:
				{
					dateFormat = new SimpleDateFormat("HH:mm");
			        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			        s_date = new Date(s_time * 1000);
			        e_date = new Date(e_time * 1000);
					s_time_str[0] = dateFormat.format(s_date);
					s_time_str[1] = dateFormat.format(e_date);
				}
				break;
	    	case 8:
				{
					s_time_str[0] = "0";
					s_time_str[1] = "0";
				}
	    		break;
			default:
				break;
		}
		
		return s_time_str;
	}

	/**
	 * Cycles cmd 1 → 4 → 2 → 1. Other values stay as they are, but the UI is still refreshed.
	 */
	private void changeHouseModeStatus(ZwaveSceneAllInfoData.CmdStatus cmdData) {
		switch(cmdData.cmd){
		case 1:
			cmdData.cmd = 4;
			break;
		case 2:
			cmdData.cmd = 1;
			break;
		case 4:
			cmdData.cmd = 2;
			break;
		}
		refreshAllUI();
	}

	
	/**
	 * Returns null for any flag other than 1 or 2.
	 */
	private AlertCustomDialog createDialog(int flag) {
		switch (flag) {
		case REMOVE_SCENE_CONDITION:
			return new AlertCustomDialog(this)
					.setTitle(getResources().getString(R.string.remove))
					.setMessage(
							getResources().getString(
									R.string.remove_condition))
					.setPositiveButton(
							R.string.ok,
							(dialog, whichButton) -> {
								boolean true_need_update=true;
								update_btn.setVisibility(View.VISIBLE);
								
								// 移除這個被選到的東西
								scroll_if.removeAllViews();
				        		scroll_then.removeAllViews();
				        		scroll_when.removeAllViews();
				        		ArrayList<ZwaveSceneAllInfoData.CmdStatus> event_cmd_list = scene_single_data_new.event_cmd_Status_list;// 移除定義中的"狀況"
				            	int smart_num = event_cmd_list.size();
				            	boolean not_in_list = true;
				            	int delete_index = 0;
				            	for(int i=0; i<smart_num; i++){
				            		// Compares by reference, so only the very object in
				            		// remove_cmdData matches.
				            		if(remove_cmdData == event_cmd_list.get(i)){
				            			delete_index = i;
				            			not_in_list = false;
				            			break;
				            		}
				            	}
				            	if (!not_in_list==true) {
				            		event_cmd_list.remove(delete_index);
				            		scene_single_data_new.num_event -= 1;
								}
				            	// event中沒有wall_controller時，smart_show歸零
				            	boolean no_wall_controller = true;
				            	for(int i=0; i<scene_single_data_new.event_cmd_Status_list.size(); i++){
									if(event_cmd_list.get(i).support_wall_controller == 1){
										no_wall_controller = false;
									}
								}
				            	if(no_wall_controller){
				            		smart_show = 0;
								}
				            							
				            	// Once the item was found and removed as an event, the action list
				            	// is left alone.
				            	if(not_in_list==false){
				            		true_need_update = false;
				            	}
				            	
				            	// 不在"狀況"中時，移除定義中的"結果"
				            	if(true_need_update==true){
				            		boolean not_in_then_list = true;
					            	ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_list = scene_single_data_new.action_cmd_Status_list;
					            	smart_num = action_cmd_list.size();
					            	for(int i=0; i<smart_num; i++){
					            		if(remove_cmdData == action_cmd_list.get(i)){
					            			delete_index = i;
					            			not_in_then_list = false;
					            			break;
					            		}
					            	}
					            	if (!not_in_then_list==true) {
					            		action_cmd_list.remove(delete_index);
					            		scene_single_data_new.num_action -= 1;
									}
				            	}
				            	
				            	create_if_than_ui();	// 重新生成圖形化界面
							})
					.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {

					}).create();

		case REMOVE_SCENE_ACTION:
			return new AlertCustomDialog(this)
					.setTitle(getResources().getString(R.string.remove))
					.setMessage(
							getResources().getString(
									R.string.remove_action))
					.setPositiveButton(
							R.string.ok,
							(dialog, whichButton) -> {
								// 移除這個被選到的東西
								update_btn.setVisibility(View.VISIBLE);

				            	scroll_if.removeAllViews();
				        		scroll_then.removeAllViews();
				        		scroll_when.removeAllViews();
				            	
				        		// 移除定義中的"結果"
				            	if(scene_single_data_new.action_cmd_Status_list.contains(remove_cmdData)==true){
				            		ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_list = scene_single_data_new.action_cmd_Status_list;
					            	int smart_num = action_cmd_list.size();
					            	boolean not_in_list = true;
					            	int delete_index = 0;
					            	for(int i=0; i<smart_num; i++){
					            		if(remove_cmdData == action_cmd_list.get(i)){
					            			delete_index = i;
					            			not_in_list = false;
					            			break;
					            		}
					            	}
					            	if (!not_in_list==true) {
					            		action_cmd_list.remove(delete_index);
					            		scene_single_data_new.num_action -= 1;
									}
					            	// Only the first entry with the same node_id and cmd_class is
					            	// removed.
					            	if(not_in_list==true){
					            		// 找不到同一物件時，改找相同node_id與cmd_class的項目
					            		boolean not_in_then_list = true;
					            		for(int i=0; i<smart_num; i++){
					            			if(remove_cmdData.node_id == action_cmd_list.get(i).node_id && remove_cmdData.cmd_class == action_cmd_list.get(i).cmd_class){
					            				delete_index = i;
					            				not_in_then_list = false;
					            				break;
					            			}
					            		}
					            		if (!not_in_then_list==true) {
					            			action_cmd_list.remove(delete_index);
					            			scene_single_data_new.num_action -= 1;
					            		}
					            	}
						            if(remove_cmdData.cmd_class == 96){
						            	boolean not_sure_if_gateway = false;
						            	ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(remove_cmdData.node_id);
						            	if(zwaveAllInfoData != null){
						            		if (zwaveAllInfoData.device_type == AnotherGatewayType.CONFIO_ZMOTE || zwaveAllInfoData.device_type == AnotherGatewayType.WIFI_DEVICE) {
								            	not_sure_if_gateway = true;
											}
										}
					            		// Iterates over a copy so entries can be removed from
					            		// action_cmd_list during the loop without a
					            		// ConcurrentModificationException.
					            		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : new ArrayList<ZwaveSceneAllInfoData.CmdStatus>(action_cmd_list)){
					            			if(cmdDataTemp.cmd_class == 96){
					            				if(CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits) == true){
					            					if(remove_cmdData.node_id == cmdDataTemp.node_id){
					            						// When the removed command's cmd is 153, no other
					            						// entries for the node are removed here.
					            						if(  remove_cmdData.cmd != 153 ){
						            						if(not_sure_if_gateway == false){
						            							action_cmd_list.remove(cmdDataTemp);
						            						}else{
							            						// For CONFIO_ZMOTE and WIFI_DEVICE nodes, only
							            						// entries with the same parameters[1] as the removed
							            						// one are dropped.
							            						if( cmdDataTemp.parameters[1] == remove_cmdData.parameters[1] ){
							            							action_cmd_list.remove(cmdDataTemp);
							            						}
						            						}
											            }
					            					}
					            				}else{
					            					// Without multi-channel support, every cmd_class 96
					            					// action of the same node is removed.
					            					if(remove_cmdData.node_id == cmdDataTemp.node_id){
					            						action_cmd_list.remove(cmdDataTemp);
					            					}
					            				}
					            	        }
					            		}
					            		// Several entries may have been removed, so the count is
					            		// taken from the list instead of being decremented.
					            		scene_single_data_new.num_action = action_cmd_list.size();
					            	}	
						            
						            removeThermostatSeriesCmds(remove_cmdData, action_cmd_list);
						            
				            		create_if_than_ui();
				            	}
							})
					.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {

							}).create();
			
			default:
				break;
		}
		
		
		return null;
	}

	
	/**
	 * Starts as false, so an empty event list counts as not supported and the cmd_class 38 actions
	 * of Abus gateways (node_id > 0, room_id 0) are removed.
	 */
	private void checkIfNeedRemoveSmartvest(){
		boolean support_smartvest = false;
		
		// 所有event都屬於房間、攝影機或Abus裝置時，不需移除
		if(scene_single_data_new.event_cmd_Status_list.size() > 0){
			support_smartvest = true;
    		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : scene_single_data_new.event_cmd_Status_list){
    			// An event qualifies when it is a room with no node, a camera, or an Abus device.
    			// One event that fails this is enough.
    			if(!((cmdDataTemp.room_id > 0 && cmdDataTemp.node_id == 0) || cmdDataTemp.camera_value > 0 || viewModel.checkIsAbusDevice(cmdDataTemp.node_id))){
    				support_smartvest = false;
    				break;
    			}
    		}
		}
		if(scene_single_data_new.action_cmd_Status_list.size() > 0){
    		// Works on a copy because matching entries are removed from the scene list inside the
    		// loop.
    		ArrayList<ZwaveSceneAllInfoData.CmdStatus> temp_action_cmd_list = new ArrayList<ZwaveSceneAllInfoData.CmdStatus>(scene_single_data_new.action_cmd_Status_list);
    		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : temp_action_cmd_list){
    			if(support_smartvest == false){
    				if(cmdDataTemp.node_id > 0){
    					if(cmdDataTemp.room_id == 0){
		    				if(cmdDataTemp.cmd_class == 38){
		    					if(viewModel.checkIsAbusGateway(cmdDataTemp.node_id)){
				    				scene_single_data_new.action_cmd_Status_list.remove(cmdDataTemp);
				    				scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
				    				
		        				}
		    				}
    					}
	    			}
    			}
    		}
		}	
	}

	private void removeThermostatSeriesCmds(ZwaveSceneAllInfoData.CmdStatus current_cmdData, ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_list){
		// Removing any of cmd_class 67, 68 or 64 removes all three classes for the same node.
		if(current_cmdData.cmd_class == 67 || current_cmdData.cmd_class == 68 || current_cmdData.cmd_class == 64){
			ArrayList<ZwaveSceneAllInfoData.CmdStatus> temp_action_cmd_list = new ArrayList<ZwaveSceneAllInfoData.CmdStatus>(action_cmd_list);
    		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : temp_action_cmd_list){
    			if(current_cmdData.node_id == cmdDataTemp.node_id){
    				if(cmdDataTemp.cmd_class == 68){
    					action_cmd_list.remove(cmdDataTemp);
    				}else if(cmdDataTemp.cmd_class == 67){
    					action_cmd_list.remove(cmdDataTemp);
    				}else if(cmdDataTemp.cmd_class == 64){
    					action_cmd_list.remove(cmdDataTemp);
    				}
				 }
		    }
    		scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
		}
	}

    /*
     * Activity for editing one Z-Wave scene's conditions and actions. Its fields keep the state of the
     * multichannel panel between opening it and receiving its result through msgHandler.
     */

    /**
     * Draws the button for one scene command, or opens its editor when send_ifttt is true. The
     * first matching support_* flag decides, so the order of the checks is the priority; smoke
     * wins over motion, for example. Editors built as AlertCustomDialog are returned. Editors that
     * take a callback are shown directly; their callback calls this method again with send_ifttt
     * false so the button shows the edited command. The result is null whenever no
     * AlertCustomDialog was built.
     */
    public AlertCustomDialog update_button_image_and_show_diaLog(ZwaveSceneAllInfoData.CmdStatus cmd_data, Button multibtn, boolean send_ifttt) {

        AlertCustomDialog mDlg = null;
        boolean bscene_wallpanel_controller = false;
        boolean bscene_sceneShape = false;
        boolean bscene_sceneSwipe = false;
        boolean bscene_pcba = false;
        SpannableString s = null;
        SpannableString s2 = null;
        String base_str = new String();

        // The update button appears only on a drawing pass, never when an editor is being opened.
        if (send_ifttt == false) {
            update_btn.setVisibility(View.VISIBLE);
        }

        // 智能偵煙器
        if (1 == cmd_data.support_smoke) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
                }
            }
        } else if (1 == cmd_data.support_motion) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                }
            }
        } else if (1 == cmd_data.support_inactive_alarm) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
                }
            }
        } else if (1 == cmd_data.support_sound_switch) {
            if (send_ifttt) {
                // The value passed back (cmd_data2) is ignored. The button is redrawn from the
                // captured cmd_data, so it shows the dialog's edits only if they are made on that
                // same object.
                SoundSwitchSceneSettingDialog.Callback callback = cmd_data2 -> {
                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                };
                new SoundSwitchSceneSettingDialog(this, cmd_data, callback);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_sound_switch_s);
            }
        } else if (1 == cmd_data.support_notification_v4) {
            // Only Yale devices are handled. Other notification v4 commands leave both the button
            // and mDlg untouched.
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            if (deviceInfo != null && DeviceUtil.isYaleDevice(deviceInfo.manufacturerId)) {
                if (send_ifttt) {
                    YaleDoorLockSceneDialog.Callback callback = () -> {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    };
                    new YaleDoorLockSceneDialog(this, cmd_data, callback);
                } else {
                    parseDoorEventImageSelect(DeviceUtil.parseYaleEventTypes(cmd_data.parameters), multibtn);
                }
            }
        } else if (1 == cmd_data.support_avir_extender){
            if (send_ifttt) {
                int deviceType = -1;
                // parameters[0] carries the device type only for class 0xff. Otherwise -1 is
                // passed. The 0xff mask reads the byte unsigned, so 0xC8 gives 200, not -56.
                if (cmd_data.cmd_class == 0xff) {
                    deviceType = cmd_data.parameters[0] & 0xff;
                }
                ZXT310SceneSettingDialog.Callback callback = (ZwaveSceneAllInfoData.CmdStatus cmd_data2) -> {
                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                };
                new ZXT310SceneSettingDialog(this, cmd_data, deviceType, callback);
            } else {
                multibtn.setBackgroundResource(R.drawable.avir_extender_s);
            }
        } else if (1 == cmd_data.support_general_purpose){
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
                if (deviceInfo != null) {
                    for (ZwaveAllInfoData.CmdStatus status : deviceInfo.cmd_Status_list) {
                        // The mold icon needs this command to be class 0x30 and the device to list
                        // any status with mold detection. If neither holds, the background is left
                        // as it was.
                        if (cmd_data.cmd_class == 0x30 && status.support_mold_detection > 0) {
                            if (0 != cmd_data.cmd_on_off_status) {
                                multibtn.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (1 == cmd_data.support_tilt_detection) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (0 != cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
                }
            }
        } else if (1 == cmd_data.support_window_door) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                }
            }
        } else if (1 == cmd_data.support_garage) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.garage_door_open_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.garage_door_close_s);
                }
            }
        }
        // 發現到亮度
        else if (1 == cmd_data.support_luminance) {
            // The dialog is built on both passes, not only when send_ifttt is true. With room_id
            // above 0 the method returns before any text is drawn.
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            // compare values -1 and 255 both mean "greater than" (255 is -1 read as an unsigned
            // byte), and 1 means "less than". Any other value adds no prefix.
            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            base_str = base_str + cmd_data.live_str;
            s = new SpannableString(base_str);
            // RelativeSizeSpans over the same range multiply. A 3-character label ends at 3.0 ×
            // 0.8 = 2.4 times, 4 characters at 1.5, and 5 at 1.2. From 6 characters on it stays at
            // 3.0.
            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            // Only an exact "%" scale, ignoring case, picks the first icon. Every other scale
            // string gets the second.
            if (cmd_data.scale_str.equalsIgnoreCase("%")) {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_t_s);
            }

            multibtn.setPadding(0, 0, 20, 0);

            if (s.length() >= 3) {
                multibtn.setPadding(0, 0, 55, 0);
                if (3 == s.length()) {
                    s.setSpan(new RelativeSizeSpan(0.80f), 0, s.length(), 0);
                } else if (4 == s.length()) {
                    s.setSpan(new RelativeSizeSpan(0.5f), 0, s.length(), 0);
                } else if (5 == s.length()) {
                    s.setSpan(new RelativeSizeSpan(0.4f), 0, s.length(), 0);
                }
            }

            // The HTML fragment has empty tags and adds no characters, so the button text is s
            // alone.
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if (1 == cmd_data.support_setpoint_thermostat) {
            mDlg = THERMOSTAT_TEMPERATURE_DIALOG(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            // Text that is not a number falls back to 0, and the label shows 0.
            double ftemp = 0;

            try {
                ftemp = Double.parseDouble(cmd_data.live_str);
            } catch (NumberFormatException e) {
            }

            // The display unit follows the camera setting, not the sensor. Conversion happens only
            // when the sensor scale string names the other unit. For example, 68 °F on a Celsius
            // display gives (68 − 32) × 5 / 9 = 20. Any other scale string is shown unconverted.
            if (1 == this.cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.thermostat_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    int nLable = (int) Math.round((ftemp - 32) * 5 / 9);
                    base_str = new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                } else {
                    base_str = String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.thermostat_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    // For example, 20 °C on a Fahrenheit display gives 9 × 20 / 5 + 32 = 68.
                    // Math.round returns a long, hence the int cast.
                    int nLable = (int) Math.round(9 * ftemp / 5 + 32);
                    base_str = new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                } else {
                    // The setpoint label has no compare prefix, and base_str is replaced rather
                    // than extended.
                    base_str = String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                }
            }

            multibtn.setPadding(0, 0, 20, 0);
            multibtn.setGravity(Gravity.CENTER);

            s.setSpan(new RelativeSizeSpan(1.6f), 0, s.length(), 0);
            multibtn.setText(s);
            multibtn.setTextColor(getResources().getColor(android.R.color.white));
        } else if (1 == cmd_data.support_wall_controller) {
            multibtn.setBackgroundResource(R.drawable.smart_color_button_n_s);
            // The raw status number is the label.
            base_str = String.valueOf(cmd_data.cmd_on_off_status);
            s = new SpannableString(base_str);

            multibtn.setPadding(0, 0, 0, 0);
            multibtn.setGravity(Gravity.CENTER);
            s.setSpan(new RelativeSizeSpan(2.3f), 0, s.length(), 0);

            multibtn.setText(s);
            multibtn.setTextColor(getResources().getColor(R.color.deepskyblue));
        } else if (1 == cmd_data.support_remote_control) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // Status 1 and status 2 each have their own icon. Every other value, including 0
                // and negatives, shows the idle icon.
                if (cmd_data.cmd_on_off_status == 1) {
                    multibtn.setBackgroundResource(R.drawable.zwave_remote_1_s);
                } else if (cmd_data.cmd_on_off_status == 2) {
                    multibtn.setBackgroundResource(R.drawable.zwave_remote_2_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_remote_idle_s);
                }
            }
        } else if (1 == cmd_data.support_panic) {
            multibtn.setBackgroundResource(R.drawable.panic_on_s);
        } else if (1 == cmd_data.support_scene_control) {
            // For scene controllers, live_str is rewritten from the raw parameters before drawing.
            // Only the first node with this node_id is examined, and within it only the first
            // status that passes isSceneControl.
            boolean bisAbusType = false;
            boolean isSceneControl = false;
            boolean bIsNess822R4Channel = false;

            // only the first node with this node id is examined
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmd_data.node_id) {
                    for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); j++) {
                        if (isSceneControl(zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j))) {
                            if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 0x02) {
                                // The low three bits of parameters[1] are used, so 0x0B gives "3".
                                cmd_data.live_str = String.valueOf(cmd_data.parameters[1] & 0x07);
                            } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 0x08) {
                                // When parameters[1] is 3, parameters[2] is shifted up by 8, so 2
                                // becomes "10". Otherwise parameters[2] is used as read.
                                if (cmd_data.parameters[1] == 3) {
                                    cmd_data.live_str = String.valueOf((cmd_data.parameters[2] & 0xff) + 8);
                                } else {
                                    cmd_data.live_str = String.valueOf((cmd_data.parameters[2] & 0xff));
                                }
                            } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 0x0c) {
                                // parameters[2] equal to 0 gives "0". Otherwise key codes 0, 3, 4,
                                // 5 and 6 map to 1 through 5. Any other code leaves live_str as it
                                // was.
                                if (cmd_data.parameters[2] == 0) {
                                    cmd_data.live_str = String.valueOf(0);
                                } else {
                                    int keyCode = cmd_data.parameters[1] & 0x07;
                                    switch (keyCode) {
                                        case 0:
                                            cmd_data.live_str = String.valueOf(1);
                                            break;
                                        case 3:
                                            cmd_data.live_str = String.valueOf(2);
                                            break;
                                        case 4:
                                            cmd_data.live_str = String.valueOf(3);
                                            break;
                                        case 5:
                                            cmd_data.live_str = String.valueOf(4);
                                            break;
                                        case 6:
                                            cmd_data.live_str = String.valueOf(5);
                                            break;
                                    }
                                }
                            }

                            bisAbusType = zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal();
                            bIsNess822R4Channel = DeviceUtil.isNessDevice(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId);
                            isSceneControl = DeviceUtil.isGraphicSceneCOntrol(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId);
                            // live_str must hold an integer here, because Integer.valueOf throws
                            // NumberFormatException on anything else.
                            SceneControlforVariousDeviceSelected(zData_get.ZwaveAllInfoDataArray.get(i).device_type, cmd_data.parameters, zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control, Integer.valueOf(cmd_data.live_str), multibtn, isSceneControl);
                            // Scene control type 3 selects the swipe editor, unless the node later
                            // turns out to be a wall controller.
                            bscene_sceneSwipe = (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 3) ? true : false;
                            break;
                        }
                    }
                    break;
                }
            }
            // The wall-controller check runs even when no node matched above. It redraws the icon
            // from live_str, which must then already be an integer. It also cancels the swipe
            // editor, and a wall controller never gets the shape editor.
            bscene_wallpanel_controller = checkWallController(cmd_data.node_id);
            if (bscene_wallpanel_controller) {
                handleWallControllerIconSetup(Integer.valueOf(cmd_data.live_str), multibtn);
                bscene_sceneSwipe = false;
            } else {
                bscene_sceneShape = isSceneControl;
            }

            // Editor priority: shape, swipe, ABUS gateway, Ness, then the multilevel dialog as the
            // fallback. On a drawing pass none of these opens anything.
            if (bscene_sceneShape) {
                if (send_ifttt == true) {
                    mDlg = for_sceneShape_AlertDialog(cmd_data);
                }
            } else if (bscene_sceneSwipe) {
                if (send_ifttt == true) {
                    mDlg = for_sceneSwipe_AlertDialog(cmd_data);
                }
            } else if (bisAbusType) {
                if (send_ifttt == true) {
                    AbusGatewaySceneAlarmDialog.Callback callback = () -> {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    };
                    new AbusGatewaySceneAlarmDialog(this, cmd_data, callback);
                }
            } else if (bIsNess822R4Channel & send_ifttt) {
                NessAlarmStatusDialog.Callback callback = () -> {
                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                };
                new NessAlarmStatusDialog(this, cmd_data, callback);
            } else if (send_ifttt == true) {
                mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);
            }

            // This check comes after the icon is set and any editor is opened, so room_id affects
            // only the return point here.
            if (cmd_data.room_id > 0) {
                return mDlg;
            }
        } else if (1 == cmd_data.support_ch4)
        {
            if (true == send_ifttt) {
                mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);
            }

            // Same compare prefix rule as above: -1 or 255 means greater than, 1 means less than.
            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            multibtn.setBackgroundResource(R.drawable.mol_s);

            base_str = base_str + cmd_data.live_str;
            s = new SpannableString(base_str);

            s2 = new SpannableString(cmd_data.scale_str);

            // 2.0 × 0.85 = 1.7 times for a 3-character label. Every other length keeps 2.0 with
            // the wider top padding.
            s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
            multibtn.setPadding(0, 10, 90, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));

            if (cmd_data.room_id > 0) {
                return mDlg;
            }
        } else if (1 == cmd_data.support_temperature) {
            // The dialog is built on both passes. With room_id above 0 nothing is drawn.
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            // A null live_str reads as 0. Any other text must parse as a double, because no
            // NumberFormatException is caught here.
            double ftemp = (cmd_data.live_str != null) ? Double.parseDouble(cmd_data.live_str) : 0;

            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            // Unlike the setpoint branch, the converted value is appended to the compare prefix.
            // The prefix therefore counts toward the label length used for sizing below.
            if (1 == cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.new_home_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    int nLable = (int) Math.round((ftemp - 32) * 5 / 9);
                    base_str += new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("°C");
                } else {
                    base_str += String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                    s2 = new SpannableString(cmd_data.scale_str);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    int nLable = (int) Math.round(9 * ftemp / 5 + 32);
                    base_str += new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("°F");
                } else {
                    base_str += String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                    s2 = new SpannableString(cmd_data.scale_str);
                }
            }

            // The spans multiply: 3 characters give 3.0 × 0.85 = 2.55 times, and 4 characters give
            // 3.0 × 0.65 = 1.95. Shorter or longer labels stay at 3.0. A value of 25 with no
            // prefix is 2 characters and stays at 3.0.
            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            multibtn.setPadding(0, 0, 20, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            } else if (4 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.65f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if (1 == cmd_data.support_multilevel_sensor) {
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            // The leading space separates the value from its unit in the label.
            String scale_str = " " + cmd_data.scale_str;
            s = new SpannableString(cmd_data.live_str);
            s2 = new SpannableString(scale_str);

            multibtn.setPadding(0, 0, 20, 10);

            multibtn.setGravity(Gravity.CENTER);

            s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
            s2.setSpan(new RelativeSizeSpan(0.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(base_str + s, Html.fromHtml("<font face=\"arial\">"), s2));
            multibtn.setTextColor(getResources().getColor(R.color.white));

            multibtn.setBackgroundResource(R.drawable.round_s);
        } else if (1 == cmd_data.support_humidity) {
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            // Same sizing as temperature: 2.55 times for 3 characters, 1.95 for 4, otherwise 3.0.
            multibtn.setBackgroundResource(R.drawable.new_home_humidity_s);

            base_str = base_str + cmd_data.live_str;
            s = new SpannableString(base_str);
            s2 = new SpannableString(cmd_data.scale_str);

            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            multibtn.setPadding(0, 0, 20, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            } else if (4 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.65f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if (1 == cmd_data.support_battery) {
            // The dialog is built on both passes. This branch has no room_id early return.
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            multibtn.setTextColor(getResources().getColor(R.color.white));

            base_str = cmd_data.live_str;
            s = new SpannableString(base_str);
            s2 = new SpannableString(cmd_data.scale_str);

            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            multibtn.setPadding(0, 0, 20, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));

            // live_str must be a whole number. Integer.parseInt throws NumberFormatException on
            // "85.5" or an empty string.
            int nbattery_level = Integer.parseInt(cmd_data.live_str);

            // Bands: exactly 100, 75 to 99, 50 to 74, 25 to 49, and 0 to 24. Anything above 100 or
            // below 0 replaces the label with the low-power text.
            if (nbattery_level == 100) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_100_info);
            } else if (nbattery_level >= 75 && nbattery_level < 100) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_80_info);
            } else if (nbattery_level >= 50 && nbattery_level < 75) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_40_info);
            } else if (nbattery_level >= 25 && nbattery_level < 50) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_20_info);
            } else if (nbattery_level >= 0 && nbattery_level < 25) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
            } else {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
                base_str = getResources().getString(R.string.zwave_power_low);
                s = new SpannableString(base_str);
                s.setSpan(new RelativeSizeSpan(2.5f), 0, s.length(), 0);
                multibtn.setText(TextUtils.concat(s));
            }

            multibtn.setBackgroundResource(R.drawable.new_home_battery_s);
        } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble) {

            boolean support_siren6 = false;
            int support_siren6_type = 0;
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x02 && selectBtnNum == 2) {
                            support_siren6 = true;
                            support_siren6_type = 2;
                        } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x03) {
                            support_siren6 = true;
                            support_siren6_type = 3;
                        } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x04 && selectBtnNum == 2) {
                            support_siren6 = true;
                            support_siren6_type = 4;
                        }
                        // treated as a dimmer
                        else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_multilevel_switch == 0x0A) {
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                        }
                    }
                }
            }
            // Each siren type opens its own dialog. Every other case falls back to the on/off
            // dialog.
            if (send_ifttt == true && support_siren6 == true && support_siren6_type == 2) {
                mDlg = for_philioSiren6_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true && support_siren6 == true && support_siren6_type == 3) {
                mDlg = for_philioSiren_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true && support_siren6 == true && support_siren6_type == 4) {
                mDlg = for_AbusChime_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // The dimmer look applies only to a command converted by the 0x0A check above.
                if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                    // Z-Wave multilevel levels top out at 99, so 99 is shown as 100. The stored
                    // status is overwritten with 100 as well.
                    if (cmd_data.cmd_on_off_status == 99) {
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    } else {
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    }
                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                    // A level of 45 draws as "45" followed by a "%" at half size, anchored
                    // bottom-right.
                    base_str = String.format("%d", muti_switch_value);
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("%");

                    multibtn.setPadding(0, 0, 5, 10);
                    multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                    s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);

                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);

                    multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">"), s2));
                    multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else {
                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
                    }
                }
            }
        } else if (1 == cmd_data.support_co) {

            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.co_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.co_off_s);
                }
            }
        } else if (1 == cmd_data.support_co2) {
            multibtn.setBackgroundResource(R.drawable.scene_co_off);
        } else if (1 == cmd_data.support_heat) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_water) {

            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_flooded_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.housenoflooding_s);
                }
            }
        } else if (1 == cmd_data.support_freeze) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_tamper) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.tamper_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.tamper_off_s);
                }
            }
        } else if (1 == cmd_data.support_aux) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_tilt) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_glass_break) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_curtain) {
            mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
            Log.e("eddie", "cmd_data.cmd_on_off_status=" + cmd_data.cmd_on_off_status);
            if (cmd_data.cmd_on_off_status > 90) {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
            } else if (cmd_data.cmd_on_off_status <= 90 && cmd_data.cmd_on_off_status > 30) {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);
            } else if (cmd_data.cmd_on_off_status == 0 || cmd_data.cmd_on_off_status == -1) {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);
            }
        } else if (1 == cmd_data.isControllble && 1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch) {

            int support_siren6_type = 0;
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x03) {
                            support_siren6_type = i;
                        }
                        // treated as a dimmer
                        else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_multilevel_switch == 0x0A) {
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                            support_siren6_type = 0;
                        }
                    }
                }
            }
            if (send_ifttt == true && support_siren6_type > 0) {
                mDlg = for_philioSiren_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true && support_siren6_type == 0) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                    if (cmd_data.cmd_on_off_status == 99) {
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    } else {
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    }

                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }

                    base_str = String.format("%d", muti_switch_value);
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("%");

                    multibtn.setPadding(0, 0, 5, 10);
                    multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                    s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);

                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);

                    multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">"), s2));
                    multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else {
                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
                    }
                }
            }
        } else if (1 == cmd_data.isControllble && 1 == cmd_data.support_alarm) {
            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        } else if (cmd_data.support_multichannal_switch > 0) {
            // Without device info for the node, nothing is drawn and null is returned.
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            if (deviceInfo == null) {
                return mDlg;
            }
            boolean isNessDevice = false;
            isNessDevice = DeviceUtil.isNessDevice(deviceInfo.manufacturerId);
            DeviceUtil.isConfio4Channel(deviceInfo);
            // In this form, parameters[2] is the command class and parameters[4] is the level or
            // state byte.
            if (cmd_data.parameters[3] == 0x03) {
                if ((cmd_data.parameters[2] & 0xff) == 0x26) //SWITCH MULTILEVEL for Dimmer
                {
                    if ((cmd_data.parameters[4] & 0xff) > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        // Levels of 99 and above show as 100, so 99 gives "100" and 50 gives "50".
                        base_str = String.format("%d", (cmd_data.parameters[4] & 0xff) >= 99 ? 100 : (cmd_data.parameters[4] & 0xff));
                        s = new SpannableString(base_str);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        base_str = String.format("%d", 0);
                        s = new SpannableString(base_str);
                    }
                    s2 = new SpannableString("%");
                    multibtn.setPadding(0, 0, 5, 10);
                    multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                    multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">"), s2));
                    multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else if (isNessDevice) {
                    // For Ness zones the test is reversed compared with other devices: 255 shows
                    // the off icon and anything else shows the on icon.
                    if (DeviceUtil.isNessZone(deviceInfo.manufacturerId)) {
                        if ((cmd_data.parameters[4] & 0xff) == 255) {
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_off);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_on);
                        }
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else {
                    // Only 0xff counts as on. Any other value, including a partial level, shows
                    // the off icon.
                    if ((cmd_data.parameters[4] & 0xff) == 0xff) {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                }

                if (send_ifttt == true) {
                    if ((cmd_data.parameters[2] & 0xff) == 0x26) {
                        // The seekbar value uses the same rule: 99 and above become 100.
                        muti_switch_value = ((cmd_data.parameters[4] & 0xff) >= 99) ? 100 : (cmd_data.parameters[4] & 0xff);
                        mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
                    } else {
                        mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
                    }
                }
            } else {
                boolean fromWizard = false;

                // The camera's function bits decide which editor is used. If they report
                // multi-channel support, it is MultiChannelSceneSetting; otherwise it is the older
                // MultiChannelPanel.
                fromWizard = CameraUtils.isSupportMultiChannelInSignalCommand(this.cd.function_bits);
                if (fromWizard == true) {
                    if (send_ifttt) {
                        MultiChannelSceneSetting.Callback callback = () -> {
                            update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                        };
                        new MultiChannelSceneSetting(this, cmd_data.node_id, cmd_data, scene_single_data_new, false, callback);
                    }
                } else {
                    if (send_ifttt == true) {
                        // These are kept in fields because the panel reports back through
                        // msgHandler rather than a callback here.
                        this.cmd_data_multichannel_switch = cmd_data;
                        this.multibtn = multibtn;
                        this.switchNum = 0;
                        this.switchLevelNum = 0;

                        HashMap<Integer, String> multi_channel_map = new HashMap<Integer, String>();

                        // save the number of channels
                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                                this.switchNum = zData_get.ZwaveAllInfoDataArray.get(i).isMulti;
                                this.switchLevelNum = zData_get.ZwaveAllInfoDataArray.get(i).isMultiLevel;
                                multi_channel_map = zData_get.ZwaveAllInfoDataArray.get(i).multi_channel_name;
                                // save the sub command class
                                for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                                    // check if it has the MULTI CHANNEL Command Class
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).cmd_class == 0x60) {
                                        subCmdClass = zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).parameters[2];
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        // The arrays are rebuilt every time the panel opens and are sized to the
                        // larger channel count. If both counts are 0 they are empty.
                        vlaues = null;
                        checkVlaues = null;
                        if (this.switchNum >= this.switchLevelNum) {
                            vlaues = new boolean[this.switchNum];
                            checkVlaues = new boolean[this.switchNum];
                        } else {
                            vlaues = new boolean[this.switchLevelNum];
                            checkVlaues = new boolean[this.switchLevelNum];
                        }

                        int multiOffTrue = 0;
                        int multiTrue = 0;

                        // mark the channels already used by this scene; values from 0x80 up are endpoint bit masks
                        for (int i = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
                            if (scene_single_data_new.action_cmd_Status_list.get(i).node_id == cmd_data.node_id) {
                                // case Multi OFF
                                if (scene_single_data_new.action_cmd_Status_list.get(i).parameters[4] == 0x00) {
                                    // Below 0x80, parameters[1] is a 1-based channel number, so 3
                                    // marks checkVlaues[2]. From 0x80 up it is a channel mask,
                                    // which is summed and decoded after the loop. The 0xff mask
                                    // reads the byte unsigned, so 0x85 compares as 133, not -123.
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff) < 0x80) {
                                        SceneUtil.checkChannel(checkVlaues, scene_single_data_new.action_cmd_Status_list.get(i).parameters[1]);
                                    } else {
                                        multiOffTrue += scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                                    }
                                    Log.e("Eric", "Multi off:" + multiOffTrue);
                                } else {
                                    // case Multi ON
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff) < 0x80) {
                                        SceneUtil.checkChannel(checkVlaues, scene_single_data_new.action_cmd_Status_list.get(i).parameters[1]);
                                    } else {
                                        multiOffTrue += scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                                    }

                                    // Only the last ON entry for this node is kept here, while
                                    // multiOffTrue sums mask bytes from every entry, ON or OFF.
                                    multiTrue = scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                                    Log.e("Eric", "Multi on:" + multiOffTrue + ",multiTrue:" + multiTrue);
                                }
                            }
                        }

                        int a = 0;
                        if (this.switchNum >= this.switchLevelNum) {
                            // translate binary to boolean
                            if (multiOffTrue > 0) {
                                if (multiOffTrue < 8) {
                                    checkVlaues[multiOffTrue - 1] = true;
                                } else {
                                    a = multiOffTrue % 128;
                                    int temp = 0;
                                    for (int i = 0; i < this.switchNum; i++) {
                                        temp = a >> i;
                                        if (temp > 0) {
                                            if (temp % 2 == 1) {
                                                checkVlaues[i] = true;
                                            }
                                        }
                                        Log.e("Eric", "a >> " + i + " =" + temp);
                                    }
                                }
                            }
                        } else {
                            // translate binary to boolean
                            if (multiOffTrue > 0) {
                                if (multiOffTrue < 8) {
                                    checkVlaues[multiOffTrue - 1] = true;
                                } else {
                                    a = multiOffTrue % 128;
                                    int temp = 0;
                                    for (int i = 0; i < this.switchLevelNum; i++) {
                                        temp = a >> i;
                                        if (temp > 0) {
                                            if (temp % 2 == 1) {
                                                checkVlaues[i] = true;
                                            }
                                        }
                                        Log.e("Eric", "a >> " + i + " =" + temp);
                                    }
                                }
                            }
                        }

                        // Above 128, multiTrue is read as a bit mask, lowest bit first, one bit
                        // per channel up to the channel count. 0x85 = 133 with 4 channels gives
                        // bits 1, 0, 1, 0, turning channels 1 and 3 on. Smaller positive values
                        // name a single channel, 1-based.
                        if (multiTrue > 128) {
                            if (this.switchNum >= this.switchLevelNum) {
                                for (int i = 0; i < this.switchNum; i++) {
                                    int temp = multiTrue % 2;
                                    if (temp == 0) {
                                        vlaues[i] = false;
                                    } else if (temp == 1) {
                                        vlaues[i] = true;
                                    }
                                    multiTrue /= 2;
                                }
                            } else {
                                for (int i = 0; i < this.switchLevelNum; i++) {
                                    int temp = multiTrue % 2;
                                    if (temp == 0) {
                                        vlaues[i] = false;
                                    } else if (temp == 1) {
                                        vlaues[i] = true;
                                    }
                                    multiTrue /= 2;
                                }
                            }
                        } else if (multiTrue > 0 && multiTrue <= vlaues.length) {
                            vlaues[multiTrue - 1] = true;
                        }
                        MultiChannelPanel mp = new MultiChannelPanel(this, R.style.CustomProgressDialog);
                        mp.setZwaveData(viewModel.getDeviceInfo(cmd_data.node_id));
                        // With smart_show 1 the panel gets a channel count of 0 and no channel
                        // names.
                        if (smart_show == 1) {
                            mp.setonoff(vlaues, 0, true, checkVlaues);
                        } else {
                            // The binary-switch panel is used when there are at least as many
                            // binary channels as multilevel ones. Otherwise the scene on/off panel
                            // is used for levels.
                            if (this.switchNum >= this.switchLevelNum) {
                                mp.setonoff(vlaues, this.switchNum, true, checkVlaues, multi_channel_map, cmd_data.remain_sec);
                            } else {
                                mp.setSceneOnOff(vlaues, this.switchLevelNum, true, true, checkVlaues, multi_channel_map, cmd_data.remain_sec);
                            }
                        }
                        mp.setHandler(msgHandler);
                        mp.show();
                    }
                }

                // 0x8f is the Z-Wave Multi Command class. Its icon depends on whether any bundled
                // channel is on and whether the bundle is binary or multilevel.
                if (cmd_data.cmd_class == 0x8f) {
                    boolean bisSwitchBinary = SceneUtil.checkIsSwitchBinary(cmd_data.parameters);
                    boolean bisAnyToggleOn = SceneUtil.checkMultiChannelIsPowerOn(cmd_data.parameters, deviceInfo);
                    if (!bisAnyToggleOn) {// power off
                        if (bisSwitchBinary) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }
                    } else {// power on
                        if (bisSwitchBinary) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        }
                    }
                } else if (cmd_data.cmd == 0x99) {
                    ByteBuffer szBuffer = ByteBuffer.wrap(cmd_data.parameters);
                    int cmdClass = (szBuffer.get() & 0xff);
                    int endPointCount = (szBuffer.get() & 0xff);
                    if ((cmdClass == 0x26)) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                    for (int i = 0; i < endPointCount; i++) {
                        szBuffer.get(); //EP_ID, skip
                        int status = (szBuffer.get() & 0xff);
                        if (status > 0) {
                            if ((cmdClass == 0x26)) {
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                    // Ness devices get their own icon whatever the endpoint states are.
                    if (isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else {
                    // The icon shows on when this node has more than one action in the scene, when
                    // either status is positive, or when the level byte is 255 or 99.
                    boolean bisextra_ch_on = false;
                    int multiCount = 0;
                    for (int i = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
                        if ((scene_single_data_new.action_cmd_Status_list.get(i).node_id == cmd_data.node_id)) {
                            multiCount++;
                        }
                    }
                    if (multiCount > 1 ||
                            cmd_data.cmd_on_off_status > 0 || cmd_data.cmd_multi_status > 0 ||
                            (cmd_data.parameters[4] & 0xff) == 255 || (cmd_data.parameters[4] & 0xff) == 99) {
                        bisextra_ch_on = true;
                    } else {
                        bisextra_ch_on = false;
                    }
                    if (bisextra_ch_on == false) {
                        if ((cmd_data.parameters[2] & 0xff) == 0x26) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        }
                    } else {
                        if ((cmd_data.parameters[2] & 0xff) == 0x26) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        }
                    }
                    if (isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                }
            }
        } else if (1 == cmd_data.support_switch) {
            boolean isAbusDevice = false;
            if (1 == cmd_data.support_multilevel_switch) {
                boolean multi_level = false;

                for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                    // ABUS gateway nodes are handled first and stop at the first match. Their
                    // editor opens right away, and the icon is also drawn from the current status.
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusDevice = true;
                        if (send_ifttt) {
                            AbusGatewaySceneDialog.Callback callback = () -> {
                                update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                            };
                            new AbusGatewaySceneDialog(this, cmd_data, callback);
                        }
                        // 0 is disarm, 1 is arm and 2 is part arm. Any other value also shows
                        // disarm.
                        switch (cmd_data.cmd_on_off_status) {
                            case 0:
                                multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                                break;
                            case 1:
                                multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                                break;
                            case 2:
                                multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                                break;
                            default:
                                multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                                break;
                        }
                        break;
                    }
                }
                if (!isAbusDevice) {
                    for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                            for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); j++) {
                                // multi_level needs both a multilevel-capable status and basic
                                // equal to 3. When true, the plain power icons are drawn; when
                                // false, the dimmer icon with a percentage is drawn.
                                if ((zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_multilevel_switch > 0) && (zData_get.ZwaveAllInfoDataArray.get(i).basic == 3)) {
                                    multi_level = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // 99 is stored back as 100 before drawing or editing, as in the alarm branch.
                    if (cmd_data.cmd_on_off_status == 99) {
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    } else {
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    }
                    if (multi_level) {
                        if (!send_ifttt) {
                            if (cmd_data.cmd_on_off_status > 0) {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                            }
                        }
                    } else if (!send_ifttt) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }
                        base_str = String.format("%d", cmd_data.cmd_on_off_status);
                        s = new SpannableString(base_str);
                        s2 = new SpannableString("%");
                        multibtn.setPadding(0, 0, 5, 10);
                        multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);
                        s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                        multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">"), s2));
                        multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                    }
                    // These dialogs are built on both passes. Color bulbs get the color picker
                    // only when selectBtnNum is 2; everything else gets the seekbar.
                    if (selectBtnNum == 2) {
                        if (smart_show == 1) {
                            mDlg = switchColorAlertDialog(cmd_data, multibtn, smart_show);
                        } else {
                            if (DeviceUtil.isColorBlub(cmd_data.node_id, zData_get)) {
                                mDlg = switchColorAlertDialog(cmd_data, multibtn, -1);
                                mDlg.setTitle(R.string.colorpicker);
                            } else {
                                mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
                            }
                        }
                    } else {
                        mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
                    }
                }

            } else {
                for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusDevice = true;
                        break;
                    }
                }

                if (send_ifttt == true) {
                    // ABUS binary-switch commands (class 0x25) open no editor. On a drawing pass
                    // they show the SOS icon below.
                    if (isAbusDevice && send_ifttt && cmd_data.cmd_class == 0x25) {
                        Log.i("EricTest", "isAbusGateway's panic device so not show dialog");
                    } else {
                        mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
                    }
                } else {
                    // A node with support_other_type 1 gets the wall-switch icons. Otherwise this
                    // flag draws the water-valve icons.
                    if (1 == cmd_data.support_wall_switch) //wall switch
                    {
                        int support_wallswitch = 0;
                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                                for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).support_other_type == 1) // wall switch
                                    {
                                        support_wallswitch = i;
                                    }
                                }
                            }
                        }
                        if (false == send_ifttt) {
                            if (support_wallswitch > 0) {
                                if (cmd_data.cmd_on_off_status > 0) {
                                    multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                                } else {
                                    multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                                }
                            } else {
                                if (cmd_data.cmd_on_off_status > 0) {
                                    multibtn.setBackgroundResource(R.drawable.water_valve_on_s);
                                } else {
                                    multibtn.setBackgroundResource(R.drawable.water_valve_off_s);
                                }
                            }
                        }
                    } else if (isGarageSwitch(cmd_data)) {
                        if (false == send_ifttt) {
                            if (cmd_data.cmd_on_off_status > 0) {
                                multibtn.setBackgroundResource(R.drawable.basicset_on_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.basicset_off_s);
                            }
                        }
                    } else {
                        int support_power = 0;

                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                                for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                                    // Either power management on any status or a nonzero
                                    // support_other_type on the node selects the wall-style icons.
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_power_management == 1 ||
                                            zData_get.ZwaveAllInfoDataArray.get(i).support_other_type > 0
                                    ) // power switch
                                    {
                                        support_power = i;
                                    }
                                }
                            }
                        }

                        if (false == send_ifttt) {
                            if (isAbusDevice && cmd_data.cmd_class == 0x25) {
                                multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_sos);
                            } else if (support_power > 0) {
                                if (cmd_data.cmd_on_off_status > 0) {
                                    multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                                } else {
                                    multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                                }
                            } else {
                                if (cmd_data.cmd_on_off_status > 0) {
                                    multibtn.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                                } else {
                                    multibtn.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                                }
                            }
                        }
                    }
                }
            }

            // The colorful check runs after the switch icons above and overrides them on a drawing
            // pass. Only the first node with this node_id is examined.
            for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.size(); k++) {
                if (cmd_data.node_id != zData_get.ZwaveAllInfoDataArray.get(k).node_id) {
                } else {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.size(); m++) {
                        if (1 == zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.get(m).support_colorful) {
                            bscene_pcba = true;
                        }
                    }

                    break;
                }
            }

            if (bscene_pcba && false == send_ifttt) {
                if (cmd_data.cmd_on_off_status > 0) {
                    // Only selectBtnNum 1 gets the full colorful icon. Every other selection gets
                    // the masked one.
                    if (selectBtnNum == 1) {
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_mask);
                    }
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }

        } else if (1 == cmd_data.support_colorful) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // An ON colorful command keeps whatever background the button already had.
                if (cmd_data.cmd_on_off_status <= 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }
        } else if (1 == cmd_data.support_colorful_switch) {
            // nothing to show
        } else if (1 == cmd_data.support_switch && cmd_data.support_alarm == 0) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
                }
            }
        } else if (1 == cmd_data.support_power_meter) {

            if (send_ifttt == true) {
                mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);
            } else {
                cmd_data.live_str.length();

                // parse_str is checked for "Water" first. "kWh" must be tested before "kW",
                // because contains("kW") also matches "kWh". "V", "A" and "kVAh" must match
                // exactly.
                if (cmd_data.parse_str.contains("Water")) {
                    multibtn.setBackgroundResource(R.drawable.new_home_water_m3);
                } else if (cmd_data.scale_str.contains("kWh")) {
                    multibtn.setBackgroundResource(R.drawable.new_home_power_kwh_s);
                } else if (cmd_data.scale_str.contains("kW"))
                {
                    multibtn.setBackgroundResource(R.drawable.new_home_power_s);
                } else if (cmd_data.scale_str.equals("V")) {
                    multibtn.setBackgroundResource(R.drawable.new_home_volt_s);
                } else if (cmd_data.scale_str.equals("A")) {
                    multibtn.setBackgroundResource(R.drawable.new_home_ampere_s);
                } else if (cmd_data.scale_str.equals("kVAh")) {
                    multibtn.setBackgroundResource(R.drawable.zwave_power_kvah_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.new_home_power_s);
                }

                if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                    base_str = getString(R.string.big_than);
                } else if (cmd_data.compare == 1) {
                    base_str = getString(R.string.small_than);
                }

                // The label uses cmd_on_off_status, not live_str. From 1000 to 999999 it shows
                // rounded thousands: 1500 gives "2K", and 999500 gives "1000K". From 1000000 up it
                // shows millions: 2500000 gives "3M".
                if (cmd_data.cmd_on_off_status > 999 && cmd_data.cmd_on_off_status < 1000000) {
                    base_str = base_str + (int) Math.round(cmd_data.cmd_on_off_status / 1000.0) + "K";
                    s = new SpannableString(base_str);
                    multibtn.setPadding(0, 0, 30, 0);
                    s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
                } else if (cmd_data.cmd_on_off_status >= 1000000) {
                    base_str = base_str + (int) Math.round(cmd_data.cmd_on_off_status / 1000000.0) + "M";
                    s = new SpannableString(base_str);
                    multibtn.setPadding(0, 0, 30, 0);
                    s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
                } else {
                    base_str = base_str + cmd_data.cmd_on_off_status;
                    s = new SpannableString(base_str);
                    s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
                    multibtn.setPadding(0, 0, 20, 0);
                    // Only values without a K or M suffix get the extra shrink: 2.0 × 0.85 = 1.7
                    // times for 3 characters.
                    if (3 == s.length()) {
                        multibtn.setPadding(0, 0, 55, 0);
                        s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
                    }
                }

                // The base text size is set separately and multiplies with the spans. A label of 3
                // or more characters starts from 10sp, and a shorter one from 16sp.
                if (s.length() >= 3) {
                    multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));

                multibtn.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (1 == cmd_data.support_wall_switch) {
            int support_wallswitch = 0;
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).support_other_type == 1) {
                            support_wallswitch = i;
                        }
                    }
                }
            }
            if (support_wallswitch > 0) {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.water_valve_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.water_valve_off_s);
                }
            }
        } else if (1 == cmd_data.support_thermostat) {
            // Thermostat editors open with callbacks that refresh the whole screen on finish or
            // cancel, so mDlg stays null here.
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            if (send_ifttt == true) {
                int remoteType;
                // Only 0x60-wrapped commands carry a remote type, read unsigned from
                // parameters[1]. Every other command uses -1, which selects the air-control dialog
                // instead.
                if (cmd_data.cmd_class == 0x60) {
                    remoteType = cmd_data.parameters[1] & 0xff;
                } else {
                    remoteType = -1;
                }
                if (remoteType != -1) {
                    ZmoteControlSceneDialog.Callback callback = new ZmoteControlSceneDialog.Callback() {
                        @Override
                        public void onFinish() {
                            refreshAllUI();
                        }

                        @Override
                        public void cancel() {
                            refreshAllUI();
                        }
                    };
                    new ZmoteControlSceneDialog(this, cd, scene_single_data_new, deviceInfo, remoteType, callback);
                } else {
                    // The air-control dialog gets the camera data reloaded from Realm rather than
                    // the cd field.
                    CameraData currentCameraData = viewModel.getCurrentCameraDataFromRealm();
                    AirControlSceneDialog.Callback callback = new AirControlSceneDialog.Callback() {
                        @Override
                        public void onFinish() {
                            refreshAllUI();
                        }

                        @Override
                        public void cancel() {
                            refreshAllUI();
                        }
                    };
                    new AirControlSceneDialog(this, currentCameraData, scene_single_data_new, deviceInfo, remoteType, callback);
                }
            } else if (cmd_data.cmd_class == 0x60) {
                // For inner class 0x40, a parameters[4] of 0 shows the on icon and any other value
                // shows the off icon. Any other inner class always shows on.
                if ((cmd_data.parameters[2] & 0xff) == 0x40) {
                    if (cmd_data.parameters[4] == 0) {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                    }
                } else {
                    multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                }
            } else {
                // Outside 0x60 the reading is the other way round: parameters[0] equal to 0 shows
                // the off icon.
                if (cmd_data.parameters[0] == 0) {
                    multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                } else {
                    multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                }
            }
        } else if (1 == cmd_data.support_door_lock) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // A status of 1 shows the closed icon. Every other value shows open.
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
                }
            }
        } else if (1 == cmd_data.support_intrusion) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // Vibration events get their own icons. Other intrusion events reuse the motion
                // icons.
                boolean isVibration = DeviceUtil.isVibration(cmd_data.parameters);
                if (cmd_data.cmd_on_off_status == 1) {
                    if (isVibration) {
                        multibtn.setBackgroundResource(R.drawable.zwave_vibration_on_select);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                    }
                } else {
                    if (isVibration) {
                        multibtn.setBackgroundResource(R.drawable.zwave_vibration_off_select);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                    }
                }
            }
        } else if (1 == cmd_data.routing_sensor_binary) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                }
            }
        } else {
            // wired door/window detector
            int support_wired_detector = 0;
            // This is the fallback for commands no flag above claimed. Only a wired door/window
            // status that is not also a water sensor qualifies. Otherwise nothing is drawn.
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).suppor_wired_door_window_detector == 1
                                && zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_water != 1) {
                            support_wired_detector = i;
                        }
                    }
                }
            }
            if (support_wired_detector > 0) {
                if (send_ifttt == true) {
                    mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
                } else {
                    if (1 == cmd_data.cmd_on_off_status) {
                        multibtn.setBackgroundResource(R.drawable.sensorc_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.sensorc_off_s);
                    }
                }
            }
        }

        // Null is returned whenever the branch only drew the button or opened an editor that takes
        // a callback.
        return mDlg;
    }

	/**
	 * Returns true only if node y exists, has an entry with command class 91, and its six-byte
	 * manufacturerId matches; a missing node or no such entry gives false.
	 */
	private boolean checkWallController(int y) {

		boolean Save_WallController = false;

		for (int x = 0; x < zData_get.ZwaveAllInfoDataArray.size(); x++) {

			if (y == zData_get.ZwaveAllInfoDataArray.get(x).node_id) {
				for (int z = 0; z < zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list
						.size(); z++) {

					int rx_cmd_class = zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list
							.get(z).cmd_class;

					if (rx_cmd_class == 91) {
						// the last matching entry decides the result
						if (zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[0] == 1
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[1] == 60
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[2] == 0
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[3] == 9
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[4] == 0
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[5] == 34) {

							Save_WallController = true;

						} else {
							Save_WallController = false;
						}
					}
				}
			}
		}

		return Save_WallController;
	}

	private void handleWallControllerIconSetup(int level, Button btn) {

		SpannableString spanString = new SpannableString(
				String.valueOf(level));

		// Negative levels are shown as 0 instead of a minus sign.
		if (level < 0) {
			spanString = new SpannableString(String.valueOf("0"));
		}

		btn.setPadding(0, 0, 0, 0);
		btn.setGravity(Gravity.CENTER);
		spanString.setSpan(new RelativeSizeSpan(2.3f), 0, spanString.length(),
				0);
		btn.setText(spanString);

		btn.setTextColor(getResources().getColor(R.color.deepskyblue));
		btn.setBackgroundResource(R.drawable.smart_color_button_n_s);
	}

	/**
	 * Events not listed keep the button's current background; a null event throws when switched
	 * on.
	 */
	private void parseDoorEventImageSelect(YaleDoorLockEventType event, Button button) {

		switch (event) {
		case Unlocked_manually:
			button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
			break;

		case Unlocked_by_button:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
			break;

		case Unlocked_by_app:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
			break;

		case Unlocked_by_user:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
			break;

		// Master unlocks share the user PIN image.
		case Unlocked_by_master:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
			break;

		case Unlocked_by_card:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
			break;

		case Unlocked_by_fingerprint:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
			break;

		case Locked_manually:
			button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
			break;

		case Locked_by_app:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
			break;

		case Locked_by_button:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
			break;

		case Relocked_automatically:
			button.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
			break;

		case Low_battery:
			button.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
			break;

		case Break_in_alarm:
			button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
			break;
		}

	}

	private void SceneControlforVariousDeviceSelected(AnotherGatewayType anotherType, byte[] value, int device_icon, int text_alarm, Button button, boolean convert_Graphic) {

		SpannableString spanString;

		// ABUS gateways show only an alarm background and return early, so value, device_icon and
		// the text are ignored for them.
		if (anotherType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
			switch (text_alarm) {
				case 1:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
					break;
				case 2:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
					break;
				case 3:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
					break;
				case 4:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
					break;
				default:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
					break;
			}
			return;
		}

		if (device_icon == 2) {
			button.setPadding(0,25,0,0);
			// shown level is derived from the reported value
			int level;
			// Worked mapping: 0 shows 1, 1 or 2 shows 0 (then blank), and n of 3 or more shows
			// n−1, so 5 shows 4.
			if (text_alarm==0) {
				level=1;
			} else if (text_alarm >= 1 && text_alarm <= 2) {
				level=0;
			} else {
				level=text_alarm-1;
			}

			spanString = new SpannableString(String.valueOf(level));

			if (level <= 0) {
				spanString = new SpannableString(String.valueOf(""));
			}
			button.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(),0);
			button.setText(spanString);

		} else {
			button.setPadding(0,30,0,0);

			if (convert_Graphic) {
				Resources res = getResources();
				spanString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(text_alarm, res));
			} else {
				spanString = new SpannableString(String.valueOf(text_alarm));
			}

			if (text_alarm == 0) {
				spanString = new SpannableString(String.valueOf(""));
			}
			button.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
			button.setText(spanString);
			button.setTextColor(getResources().getColor(android.R.color
					.white));
		}
		// White is applied to every non-ABUS button here; case 4 below overrides it, so this must
		// stay before the switch.
		button.setTextColor(getResources().getColor(android.R.color
				.white));


		// Padding set above is replaced for icons 4 and 2, so the earlier top padding only
		// survives for the other icons.
		switch (device_icon) {
		case 4: {
			button.setPadding(0,0,0,0);
			button.setTextColor(getResources().getColor(android.R.color
					.holo_blue_dark));
			button.setBackgroundResource(R.drawable.sceneremote_keypad_s);
		}
			break;

		case 2: {
			button.setPadding(0,0,0,165);
			if (text_alarm == 1) {
				button.setBackgroundResource(R.drawable.sceneremote_button_release_s);
			} else if (text_alarm == 2) {
				button.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
			} else {
				button.setBackgroundResource(R.drawable.sceneremote_button_s);
			}
		}
			break;

		case 13: {

			// value must hold at least two bytes whenever device_icon is 13, 10, 11 or falls to
			// the default branch.
			if (value[1] == 3) {
				String double_click = text_alarm + "x2";
				button.setText(double_click);
			}

			button.setBackgroundResource(R.drawable.sceneremote_s);
		}
			break;

		case 8: {

			// Values above 8 are shown as a double press of value minus 8, so 10 shows "2x2".
			if (text_alarm > 8) {
				String double_click = text_alarm - 8 + "x2";
				button.setText(double_click);
			}

			button.setBackgroundResource(R.drawable.sceneremote_s);
		}
			break;

		case 10:
		case 11: {
			int on_trigger = value[1];

			if (on_trigger == 1) {
				button.setBackgroundResource(R.drawable.sceneremote_s_up);
			} else if (on_trigger == 2) {
				button.setBackgroundResource(R.drawable.sceneremote_s_down);
			} else {
				button.setBackgroundResource(R.drawable.sceneremote_s);
			}
		}
			break;

		default: {
			int on_trigger = value[1];

			if (on_trigger == 1) {
				button.setBackgroundResource(R.drawable.sceneremote_s_up);
			} else if (on_trigger == 2) {
				button.setBackgroundResource(R.drawable.sceneremote_s_down);
			} else {
				int double_click;
				// value must hold at least three bytes on this path; a zero here leaves the button
				// text as set above.
				double_click = value[2];

				if (double_click != 0) {

					// Masking reads the byte as unsigned, so a stored -1 shows as 255 rather than
					// a negative count.
					double_click = (double_click & 0xFF);

					// Trigger codes 3 to 6 map to the repeat suffixes x2 to x5; any other code
					// leaves the text unchanged.
					if (on_trigger == 3) {
						String double_click_string = double_click + "x2";
						button.setText(double_click_string);
					} else if (on_trigger == 4) {
						String double_click_string = double_click + "x3";
						button.setText(double_click_string);
					} else if (on_trigger == 5) {
						String double_click_string = double_click + "x4";
						button.setText(double_click_string);
					} else if (on_trigger == 6) {
						String double_click_string = double_click + "x5";
						button.setText(double_click_string);
					}
				}

				button.setBackgroundResource(R.drawable.sceneremote_s);
			}
		}
			break;

		case 9:
			switch (text_alarm) {
			case (0x01): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
			}
				break;

			case (0x02): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
			}
				break;

			case (0x03): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
			}
				break;

			case (0x04): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
			}
				break;

			default: {
				button.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
			}
				break;
			}
			button.setText("");
			break;

		// Gestures outside 0 to 6 keep whatever background the button already had.
		case 3:
			switch (text_alarm) {
			case (0x00): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
				break;
			}

			case (0x01): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
				break;
			}

			case (0x02): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
				break;
			}

			case (0x03): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
				break;
			}

			case (0x04): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
				break;
			}

			case (0x05): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
				break;
			}

			case (0x06): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
				break;
			}

			}
			button.setText("");
			break;

		}
	}

	/**
	 * An empty cmd_Status_list skips the inner loop, so that node never counts as a garage switch.
	 */
	private boolean isGarageSwitch(ZwaveSceneAllInfoData.CmdStatus buttonData) {
		boolean flagGarage = false;

		for (int x = 0; x < zData_get.ZwaveAllInfoDataArray.size(); x++) {
			if (buttonData.node_id == zData_get.ZwaveAllInfoDataArray.get(x).node_id) {
				for (int z = 0; z < zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list.size(); z++) {
					if (DeviceUtil.isGarageSwitch(zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list)) {
						flagGarage = true;
					}
				}
			}
		}

		return flagGarage;
	}

    /*
     * Screen for editing the conditions and actions of an If-Then-When scene. cd supplies the function
     * bits that decide which dialog form is offered.
     */

    /**
     * Builds, but does not show, the dialog for one condition or action. On OK it writes the
     * chosen state and timing straight into cmdStatus, and setStatusBtn is not used.
     */
    public AlertCustomDialog switch_binary_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, Button setStatusBtn) {

        View view = LayoutInflater.from(this).inflate(R.layout.zwave_switch_condition_push, null);
        final RadioButton onRadio = (RadioButton) view.findViewById(R.id.switch_on_radio);
        final RadioButton offRadio = (RadioButton) view.findViewById(R.id.switch_off_radio);
        final RelativeLayout durationLayout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        final CheckBox durationCheckBox = (CheckBox) view.findViewById(R.id.duration_checkbox);
        final EditText durationEditText = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        final TextView durationTimeText = (TextView) view.findViewById(R.id.duration_textview_time);
        TextView titleDialog = (TextView) view.findViewById(R.id.textView);
        titleDialog.setText(getResources().getString(R.string.set_trigger_push_notification));

        if (cmdStatus.cmd_on_off_status == 0) {
            onRadio.setChecked(false);
            offRadio.setChecked(true);
        } else {
            onRadio.setChecked(true);
            offRadio.setChecked(false);
        }

        // Window/door and curtain are checked first, so a device that also reports door lock keeps
        // the open/close labels and the normal radio mapping.
        if (1 == cmdStatus.support_window_door || 1 == cmdStatus.support_curtain) {
            onRadio.setText(getString(R.string.schedule_open_circuit));
            offRadio.setText(getString(R.string.schedule_close_circuit));
        } else if (1 == cmdStatus.support_door_lock) {
            onRadio.setText(getString(R.string.unlock));
            offRadio.setText(getString(R.string.lock));

            // For a door lock the on radio is labelled unlock, so the checks are the reverse of
            // the general case: status 0 checks unlock, and anything else checks lock.
            if (cmdStatus.cmd_on_off_status == 0) {
                onRadio.setChecked(true);
                offRadio.setChecked(false);
            } else {
                onRadio.setChecked(false);
                offRadio.setChecked(true);
            }
        } else if (1 == cmdStatus.support_remote_control) {

            //  短按 or 長按
            if (1 == cmdStatus.cmd_on_off_status) {
                onRadio.setChecked(true);
                offRadio.setChecked(false);
            } else {
                onRadio.setChecked(false);
                offRadio.setChecked(true);
            }

            onRadio.setText(R.string.click);
            offRadio.setText(R.string.held);
        } else if (1 == cmdStatus.support_multichannal_switch) {
            // The Ness zone labels replace the defaults only when the manufacturer id matches.
            // Otherwise the radios keep the layout text.
            ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(cmdStatus.node_id);

            byte[] manufactory_id = zwaveAllInfoData.manufacturerId;
            if (DeviceUtil.isNessZone(manufactory_id)) {
                onRadio.setText(R.string.unsealed);
                offRadio.setText(R.string.sealed);
            }
        }

        RelativeLayout triggerAfterLayout = (RelativeLayout) view.findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);
        final EditText triggerAfterEditText = (EditText) view.findViewById(R.id.trigger_after_edit_text);
        // In the trigger-after form remain_sec is a plain count of seconds.
        triggerAfterEditText.setText(cmdStatus.remain_sec + "");
        CheckBox triggerAfterCheckBox = (CheckBox) view.findViewById(R.id.checkBox);

        // A delay of 0 means none, so the checkbox stays unchecked and the field is disabled. This
        // runs before the listener is attached, so restoring the state does not rewrite the field.
        if (cmdStatus.remain_sec == 0) {
            triggerAfterEditText.setEnabled(false);
        } else {
            triggerAfterCheckBox.setChecked(true);
            triggerAfterEditText.setEnabled(true);
        }

        // Unchecking writes "0" into the field, so saving then stores no delay.
        triggerAfterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    triggerAfterEditText.setEnabled(true);
                } else {
                    triggerAfterEditText.setText("0");
                    triggerAfterEditText.setEnabled(false);
                }
            }
        });


        final RelativeLayout toggleFunctionLayout = (RelativeLayout) view.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);
        // This same test picks the save path in the OK handler. The two must stay identical, or
        // the form shown and the values saved will not match.
        if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {
            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && checkWhenTriggerTime()) {
                toggleFunctionLayout.setVisibility(View.VISIBLE);

                // Toggle and duration exclude each other. Checking toggle clears the duration, and
                // the duration listener below unchecks toggle. This listener is attached before
                // the initial setChecked(true), so opening a toggle entry also clears the duration
                // box.
                toggleStatusCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {

                    if (isChecked) {
                        durationCheckBox.setChecked(false);
                        durationEditText.setEnabled(false);
                        durationEditText.setText("");
                    }
                });
            }

            // In the scene-action form, remain_sec holds the encoded duration or the toggle
            // marker, not a trigger-after delay in seconds, so the delay field is hidden.
            triggerAfterLayout.setVisibility(View.GONE);

            // 一開始進來時的判斷
            if (cmdStatus.remain_sec > 0) {
                // 0xFF is tested before the unit bands because 0xFF >> 6 is 3 and would otherwise
                // show as 63 hours instead of the toggle mode.
                if (cmdStatus.remain_sec == 0xff) {
                    toggleStatusCheckBox.setChecked(true);
                    durationCheckBox.setChecked(false);
                } else {
                    durationCheckBox.setChecked(true);
                    durationEditText.setEnabled(true);

                    // remain_sec packs the unit into its top bits: below 128 is seconds, 128 plus
                    // n is n minutes, and 192 plus n is n hours. For example, 133 shifted right by
                    // 6 gives 2, so it shows as 133 - 128 = 5 minutes.
                    if ((cmdStatus.remain_sec >> 7) == 0) { // remain_sec < 128: seconds
                        selectTime = 0;
                        durationTimeText.setText(R.string.admin_date_usecs);
                        durationEditText.setText(cmdStatus.remain_sec + "");
                    } else if ((cmdStatus.remain_sec >> 6) == 2) {
                        selectTime = 1;
                        durationTimeText.setText(R.string.admin_date_umins);
                        durationEditText.setText((cmdStatus.remain_sec - 128) + "");
                    } else if ((cmdStatus.remain_sec >> 6) == 3) {
                        selectTime = 2;
                        durationTimeText.setText(R.string.admin_date_uhours);
                        durationEditText.setText((cmdStatus.remain_sec - 192) + "");
                    }
                }
            }

            durationLayout.setVisibility(View.VISIBLE);
            // Clicks change the unit only while the duration box is checked.
            durationTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (durationCheckBox.isChecked()) {
                        if (selectTime == 0) {
                            selectTime = 1;
                            durationTimeText.setText(R.string.admin_date_umins);
                        } else if (selectTime == 1) {
                            selectTime = 2;
                            durationTimeText.setText(R.string.admin_date_uhours);
                        } else if (selectTime == 2) {
                            selectTime = 0;
                            durationTimeText.setText(R.string.admin_date_usecs);
                        }
                        // The number is cleared on every unit change, so a value typed for one
                        // unit is never saved as another. The unit cycles from seconds to minutes
                        // to hours and back to seconds.
                        durationEditText.setText("");
                    }
                }
            });

            // This is attached after the initial state is restored, so restoring a saved duration
            // does not uncheck the toggle box through this listener.
            durationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        durationEditText.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    } else {
                        durationEditText.setEnabled(false);
                    }
                }
            });
        } else {
            durationLayout.setVisibility(View.GONE);
        }


        String setStatusBtnTxt;
        // The title is the first matching flag in this order. Door lock, siren and barrier
        // override the generic switch title inside this group.
        if (1 == cmdStatus.support_switch || 1 == cmdStatus.support_door_lock || 1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer || 1 == cmdStatus.support_multichannal_switch || 1 == cmdStatus.support_garage) {
            setStatusBtnTxt = getResources().getString(R.string.zwave_device_switch);

            if (1 == cmdStatus.support_door_lock) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_door_lock);
            } else if (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_siren);
            } else if (1 == cmdStatus.support_garage) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_barrier);
            }

        } else if (1 == cmdStatus.support_remote_control) {
            setStatusBtnTxt = getResources().getString(R.string.scene_activation);
        } else {
            // Sensors whose flags match nothing below keep the generic sensor title.
            setStatusBtnTxt = getResources().getString(R.string.zwave_device_sensor);

            if (1 == cmdStatus.support_tamper) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_tamper);
            } else if (1 == cmdStatus.support_battery) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_battery);
            } else if (1 == cmdStatus.support_temperature) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_temperature);
            } else if (1 == cmdStatus.support_humidity) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_humidity);
            } else if (1 == cmdStatus.support_luminance) {  // 光照
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_luminance);
            } else if (1 == cmdStatus.support_power_meter) {    //電錶
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_power_meter);
            } else if (1 == cmdStatus.support_window_door) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_door_window);
            } else if (1 == cmdStatus.support_smoke) {  //煙霧
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_smoke);
            } else if (1 == cmdStatus.support_motion) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_motion);
            } else if (1 == cmdStatus.support_water) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_water);
            } else if (1 == cmdStatus.support_panic) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_panic);
            } else if (1 == cmdStatus.support_intrusion) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_intrusion);
            } else if (1 == cmdStatus.support_co) { //一氧化碳
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_co);
            } else if (1 == cmdStatus.support_general_purpose) {    // 霉菌
                ZwaveAllInfoData zwaveAllinfoData = viewModel.getDeviceInfo(cmdStatus.node_id);
                if (zwaveAllinfoData != null) {
                    for (ZwaveAllInfoData.CmdStatus element : zwaveAllinfoData.cmd_Status_list) {
                        if (cmdStatus.cmd_class == 48 && element.support_mold_detection > 0) {
                            setStatusBtnTxt = getResources().getString(R.string.zwave_device_mold_detector);
                            break;
                        }
                    }
                }
            } else if (1 == cmdStatus.support_tilt_detection) { // 傾斜
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_tilt);
            } else if (1 == cmdStatus.support_inactive_alarm) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_inactive_alarm);
            }
        }


        // 如果是If then when 情境只有在第二個選項(scene action)才要改標題文字
        if (selectBtnNum == 2) {
            titleDialog.setText(getResources().getString(R.string.scene_action));
        }

        // The dialog cannot be cancelled from outside. OK, cancel and the custom cancel all end in
        // refreshAllUI, except that the duration checks return early after showing their alert.
        AlertCustomDialog pushAlertDialog = new AlertCustomDialog(this)
                .setTitle(setStatusBtnTxt)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    String remainString = triggerAfterEditText.getText().toString();
                    String durationString = durationEditText.getText().toString();

                    // In the scene-action form the duration or toggle is saved first, then the
                    // on/off value is written below.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {

                        // only a duration given in seconds also handles parameter type 18 of command class 113
                        boolean handleMode18 = false;

                        // The duration alerts return before refreshAllUI and before any cmdStatus
                        // field changes, so a rejected entry leaves the command as it was.
                        if (durationCheckBox.isChecked()) {
                            if (durationString == null || durationString.equals("")) {
                                new AlertCustomDialog(this)
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                                return;
                            } else {
                                int durationSec = 0;

                                int durationValue = 0;
                                durationSec = Integer.valueOf(durationString);

                                // Zero or a negative duration leaves cmdStatus unchanged and only
                                // refreshes the UI.
                                if (durationSec == 0 || durationSec <= 0) {
                                    refreshAllUI();
                                    return;
                                }

                                if (selectTime == 0) {   // sec
                                    // The range limits keep each band apart. 120 seconds stays
                                    // under 128, 60 minutes encodes as 188, which is under 192,
                                    // and 60 hours encodes as 252, so no duration can ever equal
                                    // the 0xFF toggle marker.
                                    if (durationSec > 120) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.duration_sec_set_range)
                                                .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                                })
                                                .setCancelButtonGone()
                                                .create()
                                                .show();
                                        return;
                                    }

                                    cmdStatus.remain_sec = durationSec;
                                    // Only a duration in seconds sets this flag, so class 113 type
                                    // 18 below changes parameters[3] only in that case.
                                    handleMode18 = true;
                                } else if (selectTime == 1) {    // min
                                    if (durationSec > 60) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.duration_min_set_range)
                                                .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                                })
                                                .setCancelButtonGone()
                                                .create()
                                                .show();
                                        return;
                                    }

                                    durationValue = durationSec;
                                    // Minutes are stored as 128 plus the count, so 5 minutes is
                                    // saved as 133.
                                    durationValue += 128;
                                    cmdStatus.remain_sec = durationValue;
                                } else if (selectTime == 2) {    // hr
                                    if (durationSec > 60) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.duration_hour_set_range)
                                                .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                                })
                                                .setCancelButtonGone()
                                                .create()
                                                .show();
                                        return;
                                    }

                                    durationValue = durationSec;
                                    // Hours are stored as 192 plus the count, so 3 hours is saved
                                    // as 195.
                                    durationValue += 192;
                                    cmdStatus.remain_sec = durationValue;
                                } else {
                                    refreshAllUI();
                                    return;
                                }
                            }
                        } else {
                            // With no duration, remain_sec is 0xFF when toggle is chosen and 0
                            // otherwise. A 0 is what reopens the dialog with both boxes unchecked.
                            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()) { // setting toggle status
                                cmdStatus.remain_sec = 0xFF;
                            } else {
                                cmdStatus.remain_sec = 0x00;
                            }
                        }

                        // 根據duration signal時間 來設定 指令值
                        boolean on;
                        int on_off_status;

                        // For a door lock the lock radio (offRadio) counts as on, so a locked
                        // state saves as 0xFF and unlocked as 0x00.
                        if (1 == cmdStatus.support_door_lock) {
                            on = offRadio.isChecked();
                            if (!on) {
                                on_off_status = 0x00;
                            } else {
                                on_off_status = 0xFF;
                            }
                        } else {
                            on = onRadio.isChecked();
                            if (!on) {
                                on_off_status = 0x00;
                            } else {
                                on_off_status = 0xFF;
                            }
                        }

                        // Each command class keeps its state in a different parameter byte. Class
                        // 38 uses 99 rather than 0xFF for on.
                        switch (cmdStatus.cmd_class) {
                            case 37:
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                break;
                            case 38:
                                if (on) {
                                    on_off_status = 99;
                                }
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                break;
                            case 48:
                                if (!onRadio.isChecked())
                                    cmdStatus.parameters[0] = 0;
                                else cmdStatus.parameters[0] = (byte) 0xFF;
                                break;
                            case 51:
                                // Class 51 is rewritten in place as class 38, command 3, with
                                // length 3. Everything after this point, including the re-parse,
                                // sees class 38.
                                cmdStatus.parameters[0] = (byte) (on ? 99 : on_off_status);
                                cmdStatus.cmdLen = 3;
                                cmdStatus.cmd_class = 38;
                                cmdStatus.cmd = 3;
                                break;
                            case 96:
                                // The on radio or the door-lock mapping can each select on, and
                                // either one also sets cmd_on_off_status to 1.
                                if (onRadio.isChecked() || on) {
                                    cmdStatus.parameters[1] = 0;
                                    cmdStatus.parameters[3] = 3;
                                    // parameters[2] holds the inner class of a class 96 entry. An
                                    // inner class 38 gets 99 for on, and any other inner class
                                    // gets 0xFF.
                                    if (cmdStatus.parameters[2] == 38) {
                                        cmdStatus.parameters[4] = 99;
                                    } else {
                                        cmdStatus.parameters[4] = (byte) 0xFF;
                                    }
                                    cmdStatus.cmd_on_off_status = 1;
                                } else {
                                    cmdStatus.parameters[1] = 0;
                                    cmdStatus.parameters[3] = 3;
                                    cmdStatus.parameters[4] = 0;
                                    cmdStatus.cmd_on_off_status = 0;
                                }
                                break;
                            case 98:
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                break;
                            case 102:
                                if (onRadio.isChecked() || on)
                                    cmdStatus.parameters[0] = (byte) 0xFF;
                                else cmdStatus.parameters[0] = 0;
                                break;
                            case 113:
                                switch (cmdStatus.parameters[4]) {
                                    case 1:
                                    case 2:
                                    case 5:
                                        if (!on) {
                                            cmdStatus.parameters[3] = 0;
                                        } else cmdStatus.parameters[3] = (byte) 0xFF;
                                        break;
                                    case 6:
                                        if (on) {
                                            // The on and off patterns differ only in bit 0.
                                            cmdStatus.parameters[5] = (byte) 0b00010110;
                                        } else {
                                            cmdStatus.parameters[5] = (byte) 0b00010111;
                                        }
                                        break;
                                    case 7:
                                        if (on) {
                                            cmdStatus.parameters[3] = (byte) 0xFF;
                                        } else {
                                            cmdStatus.parameters[3] = 0x00;
                                        }
                                        break;
                                    case 18:
                                        if (handleMode18) {
                                            if (on) {
                                                cmdStatus.parameters[3] = (byte) 0xFF;
                                            } else {
                                                cmdStatus.parameters[3] = (byte) 0x00;
                                            }
                                        }
                                        break;
                                }
                                break;
                            case 156:
                                cmdStatus.parameters[2] = (byte) on_off_status;
                                break;
                            case 254:
                                if (!onRadio.isChecked())
                                    cmdStatus.parameters[0] = 0;
                                else cmdStatus.parameters[0] = (byte) 0xFF;
                                break;
                        }

                        // A class 96 entry carries its state in cmd_on_off_status, which is set
                        // above, so only the other classes have parse_str emptied and re-parsed.
                        if (cmdStatus.cmd_class != 96) {
                            cmdStatus.parse_str = "";
                            cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                        }

                    } else {

                        if (remainString == null || remainString.equalsIgnoreCase("")) {    // null 要彈出警告 且不能進行其他處理
                            new AlertCustomDialog(this)
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {

                                    })
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        } else {
                            // The trigger-after delay is capped at 3600. An alert is shown and
                            // nothing is saved when it is empty or over the cap, and the UI is
                            // still refreshed afterwards.
                            if ((3600) < Integer.parseInt(remainString)) {
                                new AlertCustomDialog(this)
                                        .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            } else {
                                // 按下save
                                cmdStatus.remain_sec = Integer.parseInt(triggerAfterEditText.getText().toString());

                                boolean on;
                                // Starts as on, and is cleared only when the chosen radio means
                                // off.
                                int on_off_status = 0xFF;

                                if (1 == cmdStatus.support_door_lock) {
                                    on = offRadio.isChecked();
                                    if (!on) {
                                        on_off_status = 0x00;
                                    }
                                } else {
                                    on = onRadio.isChecked();
                                    if (!on) {
                                        on_off_status = 0x00;
                                    }
                                }

                                switch (cmdStatus.cmd_class) {
                                    case 37:
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        break;
                                    case 38:
                                        if (on) {
                                            on_off_status = 99;
                                        }
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        break;
                                    // Class 43 appears only in this path and uses 1 for on and 2
                                    // for off, not 0xFF and 0.
                                    case 43:
                                        if (on)
                                            cmdStatus.parameters[0] = 1;
                                        else
                                            cmdStatus.parameters[0] = 2;
                                        break;
                                    case 48:
                                        if (!onRadio.isChecked())
                                            cmdStatus.parameters[0] = 0;
                                        else cmdStatus.parameters[0] = (byte) 0xFF;
                                        break;
                                    case 51:
                                        cmdStatus.parameters[0] = (byte) (on ? 99 : on_off_status);
                                        cmdStatus.cmdLen = 3;
                                        cmdStatus.cmd_class = 38;
                                        cmdStatus.cmd = 3;
                                        break;
                                    case 96:
                                        // Here a checked on radio forces on to true, whatever the
                                        // door-lock mapping above chose.
                                        if (onRadio.isChecked()) {
                                            on = true;
                                        }
                                        // A class 113 wrapped in class 96 uses the direct class
                                        // 113 offsets shifted by 4. The type is at 8 instead of 4,
                                        // the value at 7 instead of 3, and the pattern at 9
                                        // instead of 5.
                                        if (cmdStatus.parameters[2] == 113) {
                                            switch (cmdStatus.parameters[8]) {
                                                case 1:
                                                case 2:
                                                case 5:
                                                case 7:
                                                case 18:
                                                    if (on) {
                                                        cmdStatus.parameters[7] = (byte) 0xFF;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[7] = 0;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                                case 6:
                                                    if (on) {
                                                        cmdStatus.parameters[9] = (byte) 0b00010110;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[9] = (byte) 0b00010111;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                            }
                                        } else if (on) {
                                            if (cmdStatus.parameters[2] == 38) {
                                                cmdStatus.parameters[4] = 99;
                                            } else {
                                                cmdStatus.parameters[4] = (byte) 0xFF;
                                            }
                                            cmdStatus.cmd_on_off_status = 1;
                                        } else {
                                            cmdStatus.parameters[4] = 0;
                                            cmdStatus.cmd_on_off_status = 0;
                                        }
                                        break;
                                    case 98:
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        break;
                                    case 102:
                                        if (onRadio.isChecked() || on)
                                            cmdStatus.parameters[0] = (byte) 0xFF;
                                        else cmdStatus.parameters[0] = 0;
                                        break;
                                    case 113:
                                        switch (cmdStatus.parameters[4]) {
                                            case 1:
                                            case 2:
                                            case 5:
                                                if (!on) {
                                                    cmdStatus.parameters[3] = 0;
                                                } else cmdStatus.parameters[3] = (byte) 0xFF;
                                                break;
                                            case 6:
                                                if (on) {
                                                    cmdStatus.parameters[5] = (byte) 0b00010110;
                                                } else {
                                                    cmdStatus.parameters[5] = (byte) 0b00010111;
                                                }
                                                break;
                                            case 7:
                                                if (on) {
                                                    cmdStatus.parameters[3] = (byte) 0xFF;
                                                } else {
                                                    cmdStatus.parameters[3] = 0x00;
                                                }
                                                break;
                                        }
                                        break;
                                    case 156:
                                        cmdStatus.parameters[2] = (byte) on_off_status;
                                        break;
                                    case 254:
                                        if (!onRadio.isChecked())
                                            cmdStatus.parameters[0] = 0;
                                        else cmdStatus.parameters[0] = (byte) 0xFF;
                                        break;
                                }

                                if (cmdStatus.cmd_class != 96) {
                                    cmdStatus.parse_str = "";
                                    cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                                }
                            }
                        }
                    }

                    // Runs after a successful save and after the trigger-after alerts, but not
                    // after a duration alert.
                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    // 按下cancel
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialogInterface -> {
                    // The dialog is dismissed here before the refresh, since this listener
                    // replaces the default cancel handling.
                    dialogInterface.dismiss();
                    refreshAllUI();
                })
                .setCancelable(false)
                .create();

        return pushAlertDialog;
    }

    /*
     * Builds the alert dialogs that edit the siren, Philio siren and Abus chime
     * settings of a Z-Wave scene, including the optional duration and toggle
     * controls and their confirmation handling.
     */

    /**
     * Builds the siren dialog. It takes a sound number 0 to 6, stored in parameters[0] and passed
     * through parse_Parameters. Under the conditions tested below, it also offers a duration or
     * toggle choice encoded in remain_sec. Fields of information change only when OK is pressed
     * with a sound in range.
     */
    public AlertCustomDialog for_philioSiren_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus information, final Button btn){

        final View v = LayoutInflater.from(ZwaveSceneIfThenWhen.this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) v.findViewById(R.id.temperature_edit);

        TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) v.findViewById(R.id.message_txt);

        RelativeLayout duration_layout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);

        title_txt.setText(getString(R.string.siren_control));
        message_txt.setText(getString(R.string.choose_alarm_sound));
        editText.setHint("0~6");
        editText.setText("");
        // The entry starts from cmd_on_off_status, so reopening shows the stored sound.
        editText.setText(String.valueOf(information.cmd_on_off_status));

        RelativeLayout toggleFunctionLayout = (RelativeLayout) v.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) v.findViewById(R.id.toggleStatusCheckBox);

        // The duration and toggle controls appear only when bit 0 of function_bits[3] is set and
        // selectBtnNum is 2. The OK handler tests only the bit, not selectBtnNum.
        if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
                // The toggle row also needs checkWhenTriggerTime(). Without it the toggle listener
                // is never attached and the row keeps its layout visibility.
                if(checkWhenTriggerTime()){
                    toggleFunctionLayout.setVisibility(View.VISIBLE);
                    // Toggle and duration exclude each other. Checking the toggle unchecks
                    // duration and empties the entry, and the duration listener below unchecks the
                    // toggle.
                    toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked){
                            check_duration.setChecked(false);
                            trigger_duration_edit_text.setEnabled(false);
                            trigger_duration_edit_text.setText("");
                        }
                    });
                }
            }


            // remain_sec encoding: 0 means no duration and 0xFF means toggle. 1 to 127 are
            // seconds, 128 + n is n minutes and 192 + n is n hours. Example: 5 minutes is stored
            // as 133, and 133 >> 6 is 2, so it reads back as 133 - 128 = 5 minutes.
            if(information.remain_sec>0){
                // 0xFF must be tested before the range branches, since 255 >> 6 is 3 and would
                // otherwise read back as a duration of 63 hours.
                if(information.remain_sec == 0xFF){
                    // If the toggle listener was attached above, this fires it, which also
                    // unchecks duration and empties the duration entry.
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else {
                    // The duration listener is attached only further down, so this setChecked
                    // fires nothing. The entry is enabled by hand on the next line for that
                    // reason.
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    if((information.remain_sec>>7)==0){//0~127秒
                        // selectTime is one field shared by all three dialogs. When remain_sec is
                        // 0 or 0xFF it is not set here and keeps whatever unit was last used.
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(""+information.remain_sec);
                    }else if((information.remain_sec>>6)==2){//128~191 (分)
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-128));
                    }else if((information.remain_sec>>6)==3){//192~254 (小時)
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-192));
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            // Tapping the unit label cycles seconds, minutes, hours and back to seconds, but only
            // while duration is checked. The entry is emptied because each unit has its own upper
            // limit.
            duration_select_time.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    if(check_duration.isChecked()){
                        switch(selectTime){
                            case 0:
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            // Unchecking duration disables the entry but keeps its text. OK then ignores that text
            // because check_duration is false.
            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                    if(b){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }else{
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        } else {
            duration_layout.setVisibility(View.GONE);
        }

        AlertCustomDialog my_alert = new  AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setView(v )
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                    // Duration action
                    String input_duration = trigger_duration_edit_text.getText().toString();

                    int sirenValue;
                    try {
                        sirenValue = Integer.valueOf(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric input is treated as out of range
                        sirenValue = -1;
                    }
                    if(sirenValue >= 0 && sirenValue <= 6){
                        information.dialog_setting_input_value = Integer.parseInt(editText.getText().toString());
                        information.parse_str = "";
                        // The new sound is in place before parse_Parameters runs.
                        information.parameters[0] = (byte)sirenValue;
                        information.parse_Parameters(information.generic, information.specific, information.device_support_type, information.routing_sensor_binary, false, false);

                        if(Utility.byteToBit(cd.function_bits[3]).get(0)){

                            // The sound fields above are already written at this point. Each early
                            // return below leaves them updated while remain_sec keeps its previous
                            // value and refreshAllUI is not called.
                            if(check_duration.isChecked()){
                                if (input_duration == null ||input_duration.equals("")) {
                                    new  AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_cannot_be_empty).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    })
                                            .setCancelButtonGone()
                                            .create()
                                            .show();
                                    return;
                                }
                                int temp = Integer.valueOf(input_duration);
                                // A zero or negative entry matches no branch and leaves remain_sec
                                // at its previous value.
                                if(temp != 0 && temp > 0){
                                    switch(selectTime){
                                        case 0:
                                            // Seconds are accepted up to 120 and stored as is, so
                                            // 90 gives 90.
                                            if(temp > 120){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = temp;
                                            }
                                            break;
                                        case 1:
                                            // Minutes 1 to 60 are stored as 128 + n, so 5 gives
                                            // 133. The top value 188 stays below the hours base
                                            // 192.
                                            if(temp > 60){
                                                new  AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 128+temp;
                                            }
                                            break;
                                        case 2:
                                            // Hours 1 to 60 are stored as 192 + n, so 3 gives 195.
                                            // The top value 252 stays below the toggle marker
                                            // 0xFF.
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog14, which14) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 192+temp;
                                            }
                                            break;
                                    }
                                }

                            } else {
                                // Without a duration, remain_sec becomes 0xFF only if the device
                                // supports the toggle and the box is checked. Otherwise 0 clears
                                // any earlier duration.
                                if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                    information.remain_sec = 0xFF;
                                }else{
                                    information.remain_sec = 0;
                                }
                            }
                        }
                        refreshAllUI();
                    }else{
                        new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.scene_siren_valueRange).setPositiveButton(R.string.ok, (dialog15, which15) -> {
                        })
                                .setCancelButtonGone().create().show();
                    }
                }).setNegativeButton(R.string.cancel, (d, which) -> refreshAllUI()).overrideCustomCancelListener(dialog -> {
                    // Cancel and this cancel path both call refreshAllUI, so the view is redrawn
                    // even when nothing was written.
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();

        return my_alert;
    }

    /**
     * Builds the Philio siren dialog. Sound 0 stores a 3-byte command with a fresh 25-byte
     * parameters array. Sounds 1 to 6 store an 8-byte command whose parameters start from
     * siren6sound, with bytes 4 and 5 set per sound. Duration and toggle handling follow the siren
     * dialog.
     */
    public AlertCustomDialog for_philioSiren6_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus information, final Button btn){
        // parameters must hold at least six bytes, since six are copied in and bytes 4 and 5 are
        // overwritten afterwards.
        final byte[] siren6sound = new byte[]{0,0,0,0,1,2};

        final View v = LayoutInflater.from(ZwaveSceneIfThenWhen.this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) v.findViewById(R.id.temperature_edit);

        TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) v.findViewById(R.id.message_txt);

        RelativeLayout duration_layout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);

        title_txt.setText(getString(R.string.siren_control));
        message_txt.setText(getString(R.string.choose_alarm_sound));
        editText.setHint("0~6");
        editText.setText("");
        editText.setText(String.valueOf(information.cmd_on_off_status));

        RelativeLayout toggleFunctionLayout = (RelativeLayout) v.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) v.findViewById(R.id.toggleStatusCheckBox);

        if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {

            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
                if(checkWhenTriggerTime()){
                    toggleFunctionLayout.setVisibility(View.VISIBLE);
                    toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked){
                            check_duration.setChecked(false);
                            trigger_duration_edit_text.setEnabled(false);
                            trigger_duration_edit_text.setText("");
                        }
                    });
                }
            }

            if(information.remain_sec>0){
                // 0xFF is checked first for the same reason as in the siren dialog: 255 >> 6 is 3.
                if(information.remain_sec == 0xFF){
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // Same decoding as the siren dialog. Example: 195 >> 6 is 3, so it reads back
                    // as 195 - 192 = 3 hours.
                    if((information.remain_sec>>7)==0){//0~127秒
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(""+information.remain_sec);
                    }else if((information.remain_sec>>6)==2){//128~191 (分)
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-128));
                    }else if((information.remain_sec>>6)==3){//192~254 (小時)
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-192));
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    if(check_duration.isChecked()){
                        switch(selectTime){
                            case 0:
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                    if(b){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }else{
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        } else {
            duration_layout.setVisibility(View.GONE);
        }

        AlertCustomDialog my_alert = new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setView(v )
                .setPositiveButton(R.string.ok,(dialog, which) -> {

                    // Duration action
                    String input_duration = trigger_duration_edit_text.getText().toString();

                    int sirenValue;
                    try {
                        sirenValue = Integer.valueOf(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric input is treated as out of range
                        sirenValue = -1;
                    }
                    if(sirenValue >= 0 && sirenValue <= 6){

                        information.dialog_setting_input_value = Integer.parseInt(editText.getText().toString());
                        // For 1 to 6 the header fields and the six base bytes are set first. The
                        // switch below overwrites only bytes 4 and 5, so bytes 0 to 3 always come
                        // from siren6sound.
                        if(information.dialog_setting_input_value >= 1 && information.dialog_setting_input_value <= 6){
                            information.parse_str = "";
                            information.cmd_class = 0x71;
                            information.cmd = 0x05;
                            information.cmdLen = 8;
                            information.cmd_on_off_status = 0xFF;
                            for(int i=0; i<6; i++){
                                information.parameters[i] = siren6sound[i];
                            }
                        }
                        information.parse_str = "";
                        // The chosen number replaces the 0xFF set just above. cmd_on_off_status
                        // therefore holds the sound number, and the dialog reopens with it in the
                        // entry box.
                        information.cmd_on_off_status = sirenValue;
                        switch(sirenValue){
                            case 0:
                                information.cmd_class = 0x25;
                                information.cmd = 0x03;
                                information.cmdLen = 3;
                                // A new array drops the bytes copied for an earlier sound. Only
                                // byte 0 is set explicitly.
                                information.parameters = new byte[25];
                                information.parameters[0] = 0;
                                information.cmd_on_off_status = 0;
                                break;
                            case 1://play
                                information.parameters[4] = 1;
                                information.parameters[5] = 1;
                                break;
                            case 2://play
                                information.parameters[4] = 6;
                                information.parameters[5] = 22;
                                break;
                            case 3://play
                                information.parameters[4] = 7;
                                information.parameters[5] = 1;
                                break;
                            case 4://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 1;
                                break;
                            case 5://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 2;
                                break;
                            case 6://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 3;
                                break;
                        }

                        if(Utility.byteToBit(cd.function_bits[3]).get(0)){

                            if(check_duration.isChecked()){
                                if (input_duration == null ||input_duration.equals("")) {
                                    new  AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_cannot_be_empty).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    })
                                            .setCancelButtonGone()
                                            .create()
                                            .show();
                                    return;
                                }
                                int temp = Integer.valueOf(input_duration);
                                if(temp != 0 && temp > 0){
                                    switch(selectTime){
                                        case 0:
                                            if(temp > 120){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = temp;
                                            }
                                            break;
                                        case 1:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 128+temp;
                                            }
                                            break;
                                        case 2:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog14, which14) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 192+temp;
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                    information.remain_sec = 0xFF;
                                }else{
                                    information.remain_sec = 0;
                                }
                            }
                        }
                        refreshAllUI();
                    }else{
                        new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.scene_philio_siren_valueRange).setPositiveButton(R.string.ok,(dialog15, which15) -> {
                        })
                                .setCancelButtonGone().create().show();
                    }
                }).setNegativeButton(R.string.cancel, (d, which) -> refreshAllUI()).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();

        return my_alert;
    }

    /**
     * Builds the Abus chime dialog for sounds 1 to 4. The duration row is always hidden, yet OK
     * still applies the duration and toggle rules when bit 0 of function_bits[3] is set. Unlike
     * the siren dialogs, remain_sec is not read back into the controls when the dialog opens.
     */
    public AlertCustomDialog for_AbusChime_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus information, final Button btn){

        final View v = LayoutInflater.from(ZwaveSceneIfThenWhen.this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) v.findViewById(R.id.temperature_edit);

        TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) v.findViewById(R.id.message_txt);

        RelativeLayout duration_layout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);

        title_txt.setText(R.string.abus_doorchime_control);
        message_txt.setText(R.string.abus_doorchime_choose_sound);
        // The filter limits typing to 1 to 4, and OK checks the range again before writing
        // anything.
        editText.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
        editText.setHint("1~4");
        editText.setText("");
        editText.setText(String.valueOf(information.cmd_on_off_status));
        duration_layout.setVisibility(View.GONE);
        RelativeLayout toggleFunctionLayout = (RelativeLayout) v.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) v.findViewById(R.id.toggleStatusCheckBox);

        // This listener is attached without the bit and selectBtnNum test that the siren dialogs
        // use.
        check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                if(b){
                    trigger_duration_edit_text.setEnabled(true);
                    toggleStatusCheckBox.setChecked(false);
                }else{
                    trigger_duration_edit_text.setEnabled(false);
                }
            }
        });

        // The toggle is offered here whatever selectBtnNum is. It still needs toggle support and
        // checkWhenTriggerTime().
        if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
            if(checkWhenTriggerTime()){
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked){
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
        }

        AlertCustomDialog my_alert = new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setView(v )
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                    // Duration action
                    String input_duration = trigger_duration_edit_text.getText().toString();

                    int sirenValue;
                    try {
                        sirenValue = Integer.valueOf(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric input is treated as out of range
                        sirenValue = -1;
                    }
                    // Only 1 to 4 pass, so the 1 to 6 header branch below always runs. Each sound
                    // then sets bytes 4 and 5 on top of the siren6sound base, as in the Philio
                    // dialog.
                    if(sirenValue >= 1 && sirenValue <= 4){

                        final byte[] siren6sound = new byte[]{0,0,0,0,1,2};
                        information.dialog_setting_input_value = Integer.parseInt(editText.getText().toString());
                        if(information.dialog_setting_input_value >= 1 && information.dialog_setting_input_value <= 6){
                            information.parse_str = "";
                            information.cmd_class = 0x71;
                            information.cmd = 0x05;
                            information.cmdLen = 8;
                            information.cmd_on_off_status = 0xFF;
                            for(int i=0; i<6; i++){
                                information.parameters[i] = siren6sound[i];
                            }
                        }
                        information.parse_str = "";
                        information.cmd_on_off_status = sirenValue;
                        switch(sirenValue){
                            case 0:
                                information.cmd_class = 0x25;
                                information.cmd = 0x03;
                                information.cmdLen = 3;
                                information.parameters = new byte[25];
                                information.parameters[0] = 0;
                                information.cmd_on_off_status = 0;
                                break;
                            case 1://play
                                information.parameters[4] = 1;
                                information.parameters[5] = 1;
                                break;
                            case 2://play
                                information.parameters[4] = 6;
                                information.parameters[5] = 22;
                                break;
                            case 3://play
                                information.parameters[4] = 7;
                                information.parameters[5] = 1;
                                break;
                            case 4://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 1;
                                break;
                        }

                        if(Utility.byteToBit(cd.function_bits[3]).get(0)){

                            if(check_duration.isChecked()){
                                if (input_duration == null ||input_duration.equals("")) {
                                    new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_cannot_be_empty).setPositiveButton(R.string.ok,(dialog1, which1) -> {
                                    })
                                            .setCancelButtonGone()
                                            .create()
                                            .show();
                                    return;
                                }
                                int temp = Integer.valueOf(input_duration);
                                if(temp != 0 && temp > 0){
                                    switch(selectTime){
                                        case 0:
                                            if(temp > 120){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok,  (dialog12, which12) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = temp;
                                            }
                                            break;
                                        case 1:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 128+temp;
                                            }
                                            break;
                                        case 2:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog14, which14) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 192+temp;
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                    information.remain_sec = 0xFF;
                                }else{
                                    information.remain_sec = 0;
                                }
                            }
                        }
                        refreshAllUI();
                    }else{
                        new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.scene_abus_siren_valueRange).setPositiveButton(R.string.ok, (dialog15, which15) -> {
                        })
                                .setCancelButtonGone().create().show();
                    }
                }).setNegativeButton(R.string.cancel, (d, which) -> refreshAllUI()).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();

        return my_alert;
    }

    public AlertCustomDialog switchColorAlertDialog(final CmdStatus cmd_data_originl, final Button btn, int smart_show){
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, cd, zData_get, zRoomData_get, cmd_data_originl,
				new ColorPickerDialog.SceneCallBack() {

					@Override
					public void onPositiveBtnClick(int color, int value, int value2, int onoffvalue, int sec) {
						boolean goody_type = isSpecificModel(cmd_data_originl.node_id);
						int[] old_type_command = {13, 51, 5, 5, 0, value, 1, value2, 2, Color.red(color), 3, Color.green(color), 4, Color.blue(color)};

						cmd_data_originl.cmd_class = 0x8F;
						cmd_data_originl.cmd = 0x01;
						cmd_data_originl.cmdLen = 21;
						// The buffer is cmdLen + 4 = 25 bytes. Both layouts below fill indices 0
						// to 18 and leave the rest zero.
						cmd_data_originl.parameters = new byte[cmd_data_originl.cmdLen + 4];
						// Goodway strips get the 0x26 level command first, at indices 1 to 4,
						// followed by the colour command at 5 to 18. All other devices get the
						// colour command first, at 1 to 14, and the level command after it, at 15
						// to 18.
						if(DeviceUtil.isGoodwayColorStrip(cmd_data_originl.node_id,zData_get)){
							cmd_data_originl.parameters[0] = (byte)2;
							cmd_data_originl.parameters[1] = (byte)3;
							cmd_data_originl.parameters[2] = (byte)0x26;
							cmd_data_originl.parameters[3] = 1;
							// The level byte is capped at 99, so a full 100 from the picker is
							// sent as 99. cmd_on_off_status below receives the capped value as
							// well.
							if(onoffvalue == 100){
								onoffvalue = 99;
							}
							cmd_data_originl.parameters[4] = (byte)onoffvalue;
							for(int i=0; i<14; i++){
								cmd_data_originl.parameters[i+5] = (byte)old_type_command[i];
							}
						}else {
							cmd_data_originl.parameters[0] = goody_type ? (byte)1 : (byte)2;
							for(int i=0; i<14; i++){
								cmd_data_originl.parameters[i+1] = (byte)old_type_command[i];
							}

							// These restate the values the copy already placed at offset 1, so
							// they must stay in step with old_type_command.
							cmd_data_originl.parameters[6] = (byte)value;
							cmd_data_originl.parameters[8] = (byte)value2;
							cmd_data_originl.parameters[10] = (byte)Color.red(color);
							cmd_data_originl.parameters[12] = (byte)Color.green(color);
							cmd_data_originl.parameters[14] = (byte) Color.blue(color);

							cmd_data_originl.parameters[15] = 0x3;
							// 38 is 0x26, the same byte the Goodway branch writes at index 2.
							cmd_data_originl.parameters[16] = 38;
							cmd_data_originl.parameters[17] = 1;
							if(onoffvalue == 100){
								onoffvalue = 99;
							}
							cmd_data_originl.parameters[18] = (byte) onoffvalue;
						}
						cmd_data_originl.remain_sec = sec;
						cmd_data_originl.support_switch = 1;
						cmd_data_originl.support_multilevel_switch = 1;
						cmd_data_originl.support_colorful = 1;
						cmd_data_originl.cmd_on_off_status = onoffvalue;


						update_button_image_and_show_diaLog(cmd_data_originl, btn, false);
						refreshAllUI();
					}
				});

		if(smart_show == 1){
			colorPickerDialog.showSmartButton();
		}
		// The same function bit gates the duration controls in both dialogs.
		if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
			colorPickerDialog.showDurationLayout();
		}
		colorPickerDialog.setSupportWarm(isSupportWarmColor(cmd_data_originl.node_id));
		colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
		return colorPickerDialog.createColorPickerDialog();
	}

	/**
	 * A node counts as supporting warm colours when either white index is non-negative. Nodes that
	 * are not listed give false.
	 */
	private boolean isSupportWarmColor(int node_id){
		for(ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray){

			if(data.node_id == node_id){
				if(data.is_WarmWhite >= 0 || data.is_CoolWhite >=0){
					return true;
				}
			}
		}

		return false;
	}

    /**
     * The first entry with a matching node_id decides the result. A node that is not listed gives
     * false.
     */
    private boolean isSpecificModel(int device_id){
    	for(ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray){

    		if(data.node_id == device_id){
    			return  DeviceUtil.isSupportSpecialStrip(data.manufacturerId);
			}
		}

		return false;
	}

	public AlertCustomDialog switch_seekbar_AlertDialog(final CmdStatus cmd_data, final Button btn) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View switch_view = inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);
		switch_seek_bar = (SeekBar) switch_view.findViewById(R.id.switch_muti_level_seekbar);
		final TextView muti_switch_txt = (TextView) switch_view.findViewById(R.id.muti_switch_value_txt);
		TextView title_txt = (TextView) switch_view.findViewById(R.id.title_txt);
		RelativeLayout rlDuration = switch_view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) switch_view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText)switch_view.findViewById(R.id.trigger_duration_edit_text);
		final TextView txSelectTime = switch_view.findViewById(R.id.duration_textview_time);
		RelativeLayout rlTriggerAfter = switch_view.findViewById(R.id.trigger_after_layout);
		final EditText trigger_after_edit_text = (EditText)switch_view.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(cmd_data.remain_sec + "");

		RelativeLayout dimmingTimeLayout = switch_view.findViewById(R.id.dimming_time_layout);
		final EditText dimmingTimeEditText = switch_view.findViewById(R.id.dimming_time_edit_text);
		final CheckBox triggerAfterCheckBox = (CheckBox) switch_view.findViewById(R.id.checkBox);
		RelativeLayout rlToggleFunctionLayout = (RelativeLayout) switch_view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) switch_view.findViewById(R.id.toggleStatusCheckBox);

		// A remain_sec of 0 means trigger-after is off, so the field starts disabled.
		if(cmd_data.remain_sec == 0){
			trigger_after_edit_text.setEnabled(false);
		}else{
			triggerAfterCheckBox.setChecked(true);
			trigger_after_edit_text.setEnabled(true);
		}

		Spinner big_small_spinner = (Spinner) switch_view.findViewById(R.id.zwave_spinner);

		ArrayAdapter<CharSequence> big_small_spinner_adapter = ArrayAdapter.createFromResource(this,
				R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
		big_small_spinner_adapter.setDropDownViewResource(R.layout.spinner_layout);
		big_small_spinner.setAdapter(big_small_spinner_adapter);
		big_small_spinner.setVisibility(View.VISIBLE);

		triggerAfterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					trigger_after_edit_text.setEnabled(true);
				}else{
					trigger_after_edit_text.setText("0");
					trigger_after_edit_text.setEnabled(false);
				}
				
			}
		});

		boolean hasDimmingTime = viewModel.hasDimmingTime(cmd_data.node_id);
		if(hasDimmingTime && selectBtnNum == 2){
			dimmingTimeLayout.setVisibility(View.VISIBLE);
			// The dimming time is read as an unsigned byte from parameters[1].
			dimmingTimeEditText.setText(String.valueOf(cmd_data.parameters[1] & 0xff));
		}

		if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){
			if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && checkWhenTriggerTime()) {
				rlToggleFunctionLayout.setVisibility(View.VISIBLE);
				toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (isChecked) {
						check_duration.setChecked(false);
						trigger_duration_edit_text.setEnabled(false);
						trigger_duration_edit_text.setText("");
					}
				});
			}
			if(cmd_data.remain_sec > 0){
				// 255 is the toggle marker written by the OK handler, not a duration, so it must
				// be checked before the unit decoding below.
				if(cmd_data.remain_sec == 255){
					toggleStatusCheckBox.setChecked(true);
					check_duration.setChecked(false);
				}else{
					check_duration.setChecked(true);
					trigger_duration_edit_text.setEnabled(true);
					// remain_sec holds the unit in its top bits: below 128 seconds, from 128 minutes, from 192 hours
					if(cmd_data.remain_sec >> 7 == 0){
						selectTime = 0;
						txSelectTime.setText(R.string.admin_date_usecs);
						trigger_duration_edit_text.setText(cmd_data.remain_sec + "");
					}else if(cmd_data.remain_sec >> 6 == 2){
						selectTime = 1;
						txSelectTime.setText(R.string.admin_date_umins);
						trigger_duration_edit_text.setText((cmd_data.remain_sec - 128) + "");
					}else if(cmd_data.remain_sec >> 6 == 3){
						selectTime = 2;
						txSelectTime.setText(R.string.admin_date_uhours);
						trigger_duration_edit_text.setText((cmd_data.remain_sec - 192) + "");
					}
				}
			}

			rlDuration.setVisibility(View.VISIBLE);
			txSelectTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(check_duration.isChecked()) {
						switch (selectTime) {
							case 0:
								selectTime = 1;
								txSelectTime.setText(R.string.admin_date_umins);
								break;
							case 1:
								selectTime = 2;
								txSelectTime.setText(R.string.admin_date_uhours);
								break;
							case 2:
								selectTime = 0;
								txSelectTime.setText(R.string.admin_date_usecs);
								break;
						}

						// The number is cleared on every unit change so an old value is not read
						// in the new unit.
						trigger_duration_edit_text.setText("");
					}
				}
			});

			check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						trigger_duration_edit_text.setEnabled(true);
						toggleStatusCheckBox.setChecked(false);
					}else{
						trigger_duration_edit_text.setEnabled(false);
					}
				}
			});
		}else{
			rlDuration.setVisibility(View.GONE);
			rlTriggerAfter.setVisibility(View.VISIBLE);
		}

		title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
		
		Button open_button = (Button) switch_view.findViewById(R.id.open_button);
		open_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The bar shows 100 but the value kept is 99, the top level accepted.
				switch_seek_bar.setProgress(100);
				muti_switch_value = 99;
			}
		});
		Button close_button = (Button) switch_view.findViewById(R.id.close_button);
		close_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				switch_seek_bar.setProgress(0);
				muti_switch_value = 0;
			}
		});

		if(1 == cmd_data.support_curtain){
			open_button.setText(R.string.schedule_close_circuit);
			close_button.setText(R.string.schedule_open_circuit);
		}else{
			open_button.setText(R.string.on);
			close_button.setText(R.string.off);
		}

		if(1 == cmd_data.support_curtain){
			// The stored curtain status is inverted for display, so a stored 30 puts the bar at
			// 70.
			muti_switch_value = adjustSeekbarScaleForCurtains(cmd_data.cmd_on_off_status);
			switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
			muti_switch_value = Math.abs(muti_switch_value - 100);
			if(muti_switch_value == 99){
				muti_switch_txt.setText("100 %");
				switch_seek_bar.setProgress(100);
			}else {
				muti_switch_txt.setText(muti_switch_value + " %");
			}
		}else {
			if(muti_switch_value==99){
				switch_seek_bar.setProgress(100);
				muti_switch_txt.setText("100 %");
			}else{
				switch_seek_bar.setProgress(muti_switch_value);
				muti_switch_txt.setText(muti_switch_value + " %");
			}
		}

		
		switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// curtains move in steps of 10
				muti_switch_value = seekBar.getProgress();
				if(1 == cmd_data.support_curtain){
					muti_switch_value = seekBar.getProgress() / 10 * 10;
				}
				seekBar.setProgress(muti_switch_value);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(1 == cmd_data.support_curtain){
					muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
					// Snapping the bar calls back with a multiple of ten, which rounds to itself,
					// so the re-entry stops.
					switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
				}else {
					muti_switch_txt.setText(seekBar.getProgress() + " %");
				}
			}

			public int adjustSeekbarScaleForCurtains(int progress){
				if(progress == 0){
					return 0;
				}else {
					// This rounds to the nearest ten: 34 gives 3.9, truncated to 30, while 35
					// gives 40 and 96 gives 100.
					return (int)(((progress / 10.0f) + 0.5)) * 10;
				}
			}
		});
		if(smart_show == 1){
			switch_seek_bar.setVisibility(View.GONE);
			open_button.setVisibility(View.GONE);
			close_button.setVisibility(View.GONE);
			muti_switch_txt.setText(R.string.synchronize);
			muti_switch_txt.setTextSize(24f);
		}

		// Both -1 and 255 select the first spinner entry; any other value selects the second.
		if(255 != cmd_data.compare && -1 != cmd_data.compare){
			big_small_spinner.setSelection(1);
		}else{
			big_small_spinner.setSelection(0);
		}

		String strTitle = 1 == cmd_data.support_curtain
				? getResources().getString(R.string.zwave_device_curtain) : getResources().getString(R.string.dimmer_control);

		View conditionLayout = switch_view.findViewById(R.id.triggerCondition);
		conditionLayout.setVisibility(View.VISIBLE);
		if(selectBtnNum == 2) {
			TextView title = switch_view.findViewById(R.id.triggerCondition);
			title.setText(R.string.scene_action);
		}

		View controlLayout = switch_view.findViewById(R.id.controlLayout);
		controlLayout.setVisibility(View.GONE);

		title_txt.setVisibility(View.GONE);

		AlertCustomDialog switch_dialog = new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
		.setTitle(strTitle)
		.setView(switch_view)
		.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String trigger_after_value = trigger_after_edit_text.getText().toString();
						String trigger_duration = trigger_duration_edit_text.getText().toString();
						// Trigger-after is validated wherever it is saved, that is outside the
						// action duration view, and an empty or over-limit value keeps the
						// dialog's edits out of remain_sec.
						if(triggerAfterCheckBox.isChecked() && !(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2)){
							if(trigger_after_value !=null && !trigger_after_value.equalsIgnoreCase("")){
								int trigger_after_time = Integer.parseInt(trigger_after_value);
								if(3600 < trigger_after_time){
									new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
									.setTitle(R.string.trigger_after_value_over_than_limit_value)
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									})
									.create()
									.show();

									return;
								}
							}else{
								new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
								.setTitle(R.string.trigger_after_value_can_not_be_empty)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.create()
								.show();

								return;
							}
						}
						
						
							// The spinner is always made visible above, so compare ends up -1 for
							// the first entry and 1 for the second.
							if(big_small_spinner.getVisibility() == View.VISIBLE){
								if(big_small_spinner.getSelectedItemPosition() == 0){
									// Compare, level and parameters are written to cmd_data before
									// the duration checks, so a rejected duration still leaves
									// them changed.
									cmd_data.compare = -1;
								}else{
									cmd_data.compare = 1;
								}
							}else{
								cmd_data.compare = 0;
							}

						// Curtain levels are stored inverted from the bar: a bar value of 70 is
						// stored as 30, and 100 (or 99) is stored as 0.
						if(1 == cmd_data.support_curtain){
							if(muti_switch_value == 99){
								muti_switch_value = 100;
							}
							muti_switch_value = Math.abs(muti_switch_value-100);
						}



						// A full 100 is sent as 99.
						if(100 == muti_switch_value){
							muti_switch_value = 99;
						}



						// This keeps the same layout as the colour command, with 0x26 at index 2
						// and the level at index 4. Any other class 0x60 payload keeps its level
						// unchanged.
						if(cmd_data.cmd_class == 0x60){
							if((cmd_data.parameters[2] & 0xff) == 0x26){
								if(muti_switch_value >= 100){
									cmd_data.parameters[4] = (byte)99;
								}else{
									cmd_data.parameters[4] = (byte)muti_switch_value;
								}
							}
						}else{
							cmd_data.dialog_setting_input_value = muti_switch_value;
							cmd_data.parse_str = "";
							// The level goes to index 0 and the dimming time to index 1, the byte
							// read back when the dialog opens. parse_str is cleared before
							// parse_Parameters runs.
							cmd_data.parameters[0] = (byte)muti_switch_value;

							if(hasDimmingTime && selectBtnNum == 2) {
								try {
									int dimmingTime = Integer.valueOf(dimmingTimeEditText.getText().toString());
									cmd_data.parameters[1] = (byte) dimmingTime;
								}catch (Exception ex){}
							}

							cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type,cmd_data.routing_sensor_binary,false,false);
						}

						if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {
							if (check_duration.isChecked()) {
								if (trigger_duration != null && !trigger_duration.equals("")) {

									int time_value = Integer.valueOf(trigger_duration);
									// An empty or zero duration leaves remain_sec as it was.
									if(time_value != 0 && time_value > 0){

										// The unit limits keep the encodings apart: at most 120
										// seconds stays below 128, 60 minutes gives at most 188,
										// below 192, and 60 hours gives at most 252, below the 255
										// toggle marker.
										switch (selectTime) {
											case 0:
												if (time_value > 120) {
													new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
															.setTitle(R.string.duration_sec_set_range)
															.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																}
															})
															.create()
															.show();

													return;
												} else {
													cmd_data.remain_sec = time_value;
												}
												break;

											case 1:
												if (time_value > 60) {
													new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
															.setTitle(R.string.duration_min_set_range)
															.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																}
															})
															.create()
															.show();

													return;
												} else {
													// Minutes are stored offset by 128, so 5 minutes
													// becomes 133.
													time_value = time_value + 128;
													cmd_data.remain_sec = time_value;
												}
												break;

											case 2:
												if (time_value > 60) {
													new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
															.setTitle(R.string.duration_hour_set_range)
															.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																}
															})
													.setCancelButtonGone()
													.create()
													.show();

													return;
												} else {
													// Hours are stored offset by 192, so 3 hours becomes
													// 195.
													time_value = time_value + 192;
													cmd_data.remain_sec = time_value;
												}
												break;
										}
									}
								}
							} else {

								// With the duration unchecked, remain_sec becomes 255 only when
								// toggling is supported and ticked, otherwise 0.
								if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()) {
									cmd_data.remain_sec = 255;
								} else {
									cmd_data.remain_sec = 0;
								}
							}
						}else {
							// Trigger-after is stored as plain seconds, already checked above to
							// be at most 3600.
							if (triggerAfterCheckBox.isChecked()) {
								cmd_data.remain_sec = Integer.parseInt(trigger_after_value);
							}else{
								cmd_data.remain_sec = 0;
							}
						}

						refreshAllUI();
					}
				})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								refreshAllUI();
							}
						})
				.overrideCustomCancelListener(alertDialog -> {
						alertDialog.dismiss();
						refreshAllUI();
				})
				.setCancelable(false)
				.create();
		
		return switch_dialog;
	}

    /**
     * Builds a dialog that edits the shape code in parameters[2] and the trigger delay in
     * remain_sec. cmdStatus is changed only when OK is pressed with a non-empty value of at most
     * 3600.
     */
    public AlertCustomDialog for_sceneShape_AlertDialog(
            final ZwaveSceneAllInfoData.CmdStatus cmdStatus) {

        View layout = LayoutInflater.from(this).inflate(
                R.layout.scene_shape_layout, null);

        final RelativeLayout triggerAfterLayout = (RelativeLayout) layout
                .findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);
        final EditText triggerAfterEditText = (EditText) layout
                .findViewById(R.id.trigger_after_edit_text);
        triggerAfterEditText.setText(cmdStatus.remain_sec + "");
        // A one-element array lets the click lambdas change the selection, since captured locals
        // must be effectively final.
        final int[] shapeSelected = new int[1];
        // Masking keeps only the low 8 bits, so a negative stored byte reads as 128..255 instead
        // of a negative int. For example, -2 becomes 254.
        shapeSelected[0] = cmdStatus.parameters[2] & 0x0FF;
        final Button square, circle, cross, triangle, minus, plus;
        square = (Button) layout.findViewById(R.id.square);
        circle = (Button) layout.findViewById(R.id.circle);
        cross = (Button) layout.findViewById(R.id.cross);
        triangle = (Button) layout.findViewById(R.id.triangle);
        minus = (Button) layout.findViewById(R.id.minus);
        plus = (Button) layout.findViewById(R.id.plus);

        // Shape codes are square 1, circle 2, cross 3, triangle 4, minus 5, plus 6. Each listener
        // resets all six backgrounds so that only the tapped button appears selected.
        cross.setOnClickListener(view -> {
            shapeSelected[0] = 3;
            cross.setBackgroundResource(R.drawable.circle_selected);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        triangle.setOnClickListener(view -> {
            shapeSelected[0] = 4;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_selected);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        circle.setOnClickListener(view -> {
            shapeSelected[0] = 2;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_selected);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        square.setOnClickListener(view -> {
            shapeSelected[0] = 1;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_selected);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        minus.setOnClickListener(view -> {
            shapeSelected[0] = 5;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_selected);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        plus.setOnClickListener(view -> {
            shapeSelected[0] = 6;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_selected);
        });

        // Highlights the stored choice on open. A value outside 1..6 highlights nothing, and if OK
        // is pressed without a tap, that same value is written back unchanged, because the byte
        // cast undoes the mask.
        switch (shapeSelected[0]) {
            case 2:
                circle.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 1:
                square.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 3:
                cross.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 4:
                triangle.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 5:
                minus.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 6:
                plus.setBackgroundResource(R.drawable.circle_selected);
                break;
        }

        final CheckBox cb = (CheckBox) layout.findViewById(R.id.checkBox);
        // The field starts disabled. This dialog never pre-checks the box from remain_sec, so a
        // stored delay is shown read-only until the box is ticked, and OK saves the shown value
        // unchanged.
        triggerAfterEditText.setEnabled(false);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                triggerAfterEditText.setEnabled(true);
            } else {
                // Unticking resets the field to "0", so a disabled field always submits a zero
                // delay.
                triggerAfterEditText.setText("0");
                triggerAfterEditText.setEnabled(false);
            }
        });


            // Not cancelable, so the dialog closes only through its buttons. Cancel has an empty
            // handler and leaves cmdStatus as it was.
            AlertCustomDialog editSceneAlertDialog = new AlertCustomDialog(
                    ZwaveSceneIfThenWhen.this)
                    .setTitle(R.string.zwave_specific_remote_control)
                    .setView(layout)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        String input = triggerAfterEditText.getText()
                                .toString();

                        if (input == null
                                || input.equalsIgnoreCase("")) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface1, i1) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            // The error dialogs have an empty OK handler and no cancel button.
                            // This branch returns without touching cmdStatus, so nothing is saved
                            // until valid input is confirmed.
                            otherDialog.show();
                        } else if (3600 < Integer
                                .parseInt(input)) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface12, i12) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            otherDialog.show();
                        } else {
                            cmdStatus.parameters[2] = (byte) shapeSelected[0];
                            // This second parse cannot throw, because the same string already
                            // parsed in the limit check.
                            cmdStatus.remain_sec = Integer.parseInt(input);
                            // set the live string
                            cmdStatus.live_str = String
                                    .valueOf(shapeSelected[0]);
                            // Both fields are cleared on every accepted edit, whatever they held
                            // before.
                            cmdStatus.compare = 0;
                            cmdStatus.isControllble = 0;
                            // Runs only after every cmdStatus field is set, so it sees the new
                            // values.
                            refreshAllUI();
                        }

                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    }).setCancelable(false).create();

            // The dialog is created but not shown; the caller decides when to show it.
            return editSceneAlertDialog;

    }

    /**
     * Builds the same kind of dialog for swipe gestures, writing the gesture code to parameters[2]
     * and the delay to remain_sec. The delay box starts ticked when a delay is stored.
     */
    public AlertCustomDialog for_sceneSwipe_AlertDialog(
            final ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.scene_swipe_layout, null);

        final RelativeLayout triggerAfterLayout = (RelativeLayout) layout
                .findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);

        final EditText triggerAfterEditText = (EditText) layout
                .findViewById(R.id.trigger_after_edit_text);
        triggerAfterEditText.setText(cmdStatus.remain_sec + "");

        final int[] swipeSelected = new int[1];
        // Masked to 0..255, as in the shape dialog.
        swipeSelected[0] = cmdStatus.parameters[2] & 0x0FF;
        final Button swipe_r, swipe_l, swipe_up, swipe_down, swipe_cr, swipe_cl;
        swipe_r = (Button) layout.findViewById(R.id.swipe_r);
        swipe_l = (Button) layout.findViewById(R.id.swipe_l);
        swipe_up = (Button) layout.findViewById(R.id.swipe_up);
        swipe_down = (Button) layout.findViewById(R.id.swipe_down);
        swipe_cr = (Button) layout.findViewById(R.id.swipe_cr);
        swipe_cl = (Button) layout.findViewById(R.id.swipe_cl);

        // Swipe codes are up 1, down 2, left 3, right 4, circle-right 5, circle-left 6. Each
        // button has its own selected and unselected drawables, so a new gesture needs both.
        swipe_up.setOnClickListener(view -> {
            swipeSelected[0] = 1;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_down.setOnClickListener(view -> {
            swipeSelected[0] = 2;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_l.setOnClickListener(view -> {
            swipeSelected[0] = 3;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_r.setOnClickListener(view -> {
            swipeSelected[0] = 4;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_cr.setOnClickListener(view -> {
            swipeSelected[0] = 5;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_cl.setOnClickListener(view -> {
            swipeSelected[0] = 6;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
        });

        // A stored code outside 1..6 leaves every gesture unselected, and that code is written
        // back if OK is pressed without a tap.
        switch (swipeSelected[0]) {
            case 1:
                swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
                break;

            case 2:
                swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
                break;

            case 3:
                swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
                break;

            case 4:
                swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
                break;

            case 5:
                swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
                break;

            case 6:
                swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
                break;
        }

        final CheckBox cb = (CheckBox) layout.findViewById(R.id.checkBox);
        triggerAfterEditText.setEnabled(false);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                triggerAfterEditText.setEnabled(true);
            } else {
                // Unticking forces a zero delay, as in the shape dialog.
                triggerAfterEditText.setText("0");
                triggerAfterEditText.setEnabled(false);
            }
        });

        // The check-change listener is attached before this call, so pre-checking for a stored
        // delay also enables the field. Reversing the two steps would leave a checked box over a
        // disabled field.
        if (cmdStatus.remain_sec > 0) {
            cb.setChecked(true);
        }

            AlertCustomDialog editSceneAlertDialog = new AlertCustomDialog(
                    ZwaveSceneIfThenWhen.this)
                    .setTitle(R.string.zwave_specific_remote_control)
                    .setView(layout)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        String input = triggerAfterEditText.getText()
                                .toString();

                        if (input == null
                                || input.equalsIgnoreCase("")) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface1, i1) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            otherDialog.show();
                        } else if (3600 < Integer
                                .parseInt(input)) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface12, i12) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            otherDialog.show();
                        } else {
                            // Saves happen only in this branch, after both input checks pass. The
                            // delay parse below cannot throw, since the same string already parsed
                            // above.
                            cmdStatus.parameters[2] = (byte) swipeSelected[0];
                            cmdStatus.remain_sec = Integer.parseInt(input);
                            // set the live string
                            cmdStatus.live_str = String
                                    .valueOf(swipeSelected[0]);
                            // Cleared on every accepted edit, as in the shape dialog.
                            cmdStatus.compare = 0;
                            cmdStatus.isControllble = 0;
                            refreshAllUI();
                        }

                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    }).setCancelable(false).create();

            // Returned without being shown.
            return editSceneAlertDialog;
    }

    /*
     * Builds the value dialog for a trigger condition. cd and zData_get must be filled before the
     * dialog opens. isStatusHold and isStatusRelease must be non-null by the time OK is pressed on a
     * hit-button scene.
     */

    /**
     * Builds the dialog and returns it without showing it. OK validates the input and writes it
     * back into cmdStatus; every close path ends in refreshAllUI.
     */
    public AlertCustomDialog switch_multilevel_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmdStatus, Button btn){
        View groupView = LayoutInflater.from(this).inflate(R.layout.zwave_push_temperature_dialog, null);

        input_edit_view = groupView.findViewById(R.id.temp_edit);
        input_edit_view.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3)});

        sensor_spinner = groupView.findViewById(R.id.zwave_spinner);
        //初始化列表
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than,android.R.layout.simple_spinner_item);
        //設置下拉選單的選單式
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(adapter);

        RelativeLayout mRelativeLayout = groupView.findViewById(R.id.trigger_after_layout);
        mRelativeLayout.setVisibility(View.VISIBLE);

        final EditText trigger_after_edit_text = groupView.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmdStatus.remain_sec);

        CheckBox mCheckBox = groupView.findViewById(R.id.checkBox);
        CheckBox doubleClickCheckBox = groupView.findViewById(R.id.doubleClickBox);
        TextView doubleClickText = groupView.findViewById(R.id.doubleClickText);
        EditText pressedTimesEdit = groupView.findViewById(R.id.timesEditText);
        TextView resultTextView = groupView.findViewById(R.id.textView);

        // A stored delay of 0 leaves the checkbox unchecked and the field disabled. Unchecking
        // resets the field to "0", so validation still passes and remain_sec becomes 0.
        if(cmdStatus.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
        }else{
            mCheckBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    trigger_after_edit_text.setEnabled(true);
                }else{
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });


        TextView alarm_scale_text;
        final TextView scale_btn = groupView.findViewById(R.id.temperature_scale_tb);

        TextView for_scene_remote_control = groupView.findViewById(R.id.for_scene_remote_control);
        // Reset on every call, since the field outlives a single dialog; 0 means no scene type has
        // been set yet.
        sceneType = 0;

        if(1 == cmdStatus.support_temperature){
            alarm_scale_text = scale_btn;
            alarm_scale_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input_str = input_edit_view.getText().toString();
                    // With an empty field only the unit flips; there is nothing to convert.
                    if(input_str.length() > 0) {
                        double original_input_value = Double.parseDouble(input_str);

                        // The unit choice lives on the shared cd object, so it carries over to
                        // later dialogs and to the command saved on OK.
                        if(1 == cd.temperature_scale_is_Celsius){
                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                            // The value is recomputed only when the field was edited since the
                            // last toggle, so toggling back restores the earlier value instead of
                            // a rounded or clamped one. For example, 15 °F shows as 0 °C (-9
                            // clamped); toggling back finds 0 equal to temp_value_C and shows 15
                            // again.
                            if(temp_value_C != original_input_value) {
                                temp_value_C = (int)Math.round(original_input_value);
                                temp_value_F = (int) Math.round(original_input_value * 1.8 + 32);
                            }
                            if(temp_value_F < 0) temp_value_F = 0;
                            if(temp_value_F > 255) temp_value_F = 255;
                            // This replaces the 3-character LengthFilter set at creation; from
                            // here on the field is limited by value, not length.
                            input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "255")});
                            input_edit_view.setText(""+temp_value_F);
                        }else {
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                            if(temp_value_F != original_input_value) {
                                temp_value_F = (int)Math.round(original_input_value);
                                temp_value_C = (int) Math.round((original_input_value - 32) * 5 / 9.0);
                            }
                            if(temp_value_C < 0) temp_value_C = 0;
                            // 124 °C is the largest Celsius value whose Fahrenheit form still
                            // rounds to 255 or less (124 gives 255.2; 125 gives 257), matching the
                            // 0..255 range on the Fahrenheit side.
                            if(temp_value_C > 124) temp_value_C = 124;
                            input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "124")});
                            input_edit_view.setText(""+temp_value_C);
                        }
                    }else {
                        if(1 == cd.temperature_scale_is_Celsius){
                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                        }else {
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        }
                    }
                }
            });
        }else{
            if(1 == cmdStatus.support_multilevel_sensor){
                // The top three bits of byte 1 give the decimal scale and the low three bits give
                // the byte size. For example, 0x22 gives scale 1 and size 2, so the limit is
                // 32767/10 = 3276.
                int scale = (cmdStatus.parameters[1] >>5) & 0x07;
                int size = cmdStatus.parameters[1]&0x07;
                int limit = Integer.MAX_VALUE;
                // Sizes other than 2 and 4, including 1 and 0, fall back to 127.
                if(size == 4){
                    limit = Integer.MAX_VALUE;
                }else if(size == 2){
                    limit = Short.MAX_VALUE;
                }else{
                    limit = Byte.MAX_VALUE;
                }
                if(scale != 0){
                    // Dividing by 10^scale turns the largest raw integer into the largest value a
                    // user can type. For example, size 4 with scale 2 gives 2147483647/100 =
                    // 21474836.
                    limit = (int)((long)limit/Math.pow(10, scale));
                }
                input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", String.valueOf(limit))});
                alarm_scale_text = scale_btn;
                alarm_scale_text.setText("");

            }else {
                if(1 == cmdStatus.support_luminance){
                    if(cmdStatus.scale_str.equalsIgnoreCase("%")){
                        input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});  //(%)
                        alarm_scale_text = scale_btn;
                        alarm_scale_text.setText("%");
                    }else{
                        input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "999")});    //LUX: 0~999
                        alarm_scale_text = scale_btn;
                        alarm_scale_text.setText("LUX");
                    }
                }else
                if(1 == cmdStatus.support_scene_control){
                      input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "255")});
                      alarm_scale_text = scale_btn;
                      alarm_scale_text.setText("");

                      // The delay row is hidden, but its text from remain_sec is still validated
                      // and saved on OK.
                      mRelativeLayout.setVisibility(View.GONE);
                      // The first node whose id matches decides the limits. The break inside the
                      // CH8 case leaves the outer loop, so the per-class loop and the sceneType
                      // fallback below are skipped for such nodes.
                      for(int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++){
                          if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id){
                              if(zData_get.ZwaveAllInfoDataArray.get(i).isSceneControllerSupportCH8 == 1){
                                  input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "8")});
                                  input_edit_view.setHint("1~8");
                                  break;
                              }else {
                                  // This loop does not stop at a match, so a later matching entry
                                  // overwrites the filter and hint set by an earlier one.
                                  for (ZwaveAllInfoData.CmdStatus cs : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                                      if (cs.cmd_class == 91 && cs.support_scene_control == 2) {
                                          initHitBtnLayout(groupView);
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
                                          input_edit_view.setHint("1~5");
                                          alarm_scale_text.setTextColor(ContextCompat.getColor(this, R.color.black));
                                          alarm_scale_text.setText(R.string.times);
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 3) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                          input_edit_view.setHint("1~6");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 4) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 5) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                          input_edit_view.setHint("1~2");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 6) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                          input_edit_view.setHint("1~6");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 7) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                          input_edit_view.setHint("1~6");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 12) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
                                          input_edit_view.setHint("1~5");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 8) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                          input_edit_view.setHint("1~8");
                                          sceneType = cs.support_scene_control;
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 10) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
                                          input_edit_view.setHint("1~4");
                                          doubleClickText.setText(R.string.long_pressed);
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 11) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                          input_edit_view.setHint("1~2");
                                          doubleClickText.setText(R.string.long_pressed);
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                          sceneType = cs.support_scene_control;
                                      }else if (cs.cmd_class == 91 && cs.support_scene_control == 13) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                          input_edit_view.setHint("1~8");
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                          sceneType = cs.support_scene_control;
                                      }
                                      else if(cs.cmd_class == 91 &&
                                              zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
                                          input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "4")});
                                          input_edit_view.setHint("1~4");
                                          sceneType = cs.support_scene_control;
                                      }else if (cs.cmd_class == 91) {
                                          if (DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)) {
                                              input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "7")});
                                              input_edit_view.setHint("1~7");
                                          } else {
                                              input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                                          }

                                      } else if (cs.cmd_class == 148) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                          input_edit_view.setHint("1~8");
                                      }
                                  }
                              }
                                // sceneType stays 0 when no branch above assigned it (types 4, the
                                // generic case and class 148 do not). The node's reported scene
                                // count is then used, where -1 means no count.
                                if(sceneType == 0) {
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts > -1) {
                                        int supportSceneCount = zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts;
                                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", String.valueOf(supportSceneCount))});
                                        if (supportSceneCount > 1) {
                                            input_edit_view.setHint("1~" + supportSceneCount);
                                        } else {
                                            input_edit_view.setHint("1");
                                        }
                                        if (zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportType == SceneSupportType.HAS_IDENTICAL) {
                                            int actions = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportActions;
                                            if (SceneUtil.isSupportHeldAndRelease(actions)) {
                                                int status = cmdStatus.parameters[1] & 0x07;
                                                initNormalHitBtnAction(groupView, input_edit_view, status);
                                            }
                                            //如果支援hit但支援次數僅有一種 則不顯示
                                            int minKeyPressedTimes = 0;
                                            int maxKeyPressedTimes = 0;
                                            if ((actions & 0x01) == 0x01) {
                                                minKeyPressedTimes = 1;
                                                maxKeyPressedTimes = 1;
                                            }
                                            if ((actions & 0x08) == 0x08) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 2;
                                                    maxKeyPressedTimes = 2;
                                                } else {
                                                    maxKeyPressedTimes = 2;
                                                }
                                            }
                                            if ((actions & 0x10) == 0x10) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 3;
                                                    maxKeyPressedTimes = 3;
                                                } else {
                                                    maxKeyPressedTimes = 3;
                                                }
                                            }
                                            if ((actions & 0x20) == 0x20) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 4;
                                                    maxKeyPressedTimes = 4;
                                                } else {
                                                    maxKeyPressedTimes = 4;
                                                }
                                            }
                                            if ((actions & 0x40) == 0x40) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 5;
                                                    maxKeyPressedTimes = 5;
                                                } else {
                                                    maxKeyPressedTimes = 5;
                                                }
                                            }
                                            Log.i("DevTest", "minKeyPressedTimes:" + minKeyPressedTimes + "," + "maxKeyPressedTimes:" + maxKeyPressedTimes);
                                            // Press codes for counts 2–5 are 3–6; a single count is saved with its code.
                                            singlePressedCode = maxKeyPressedTimes > 1 ? maxKeyPressedTimes + 1 : 0;
                                            // When both bounds are equal, only one press count is
                                            // possible and the press-times field stays hidden.
                                            if (minKeyPressedTimes != maxKeyPressedTimes) {
                                                groupView.findViewById(R.id.pressedTimesLayout).setVisibility(View.VISIBLE);
                                                pressedTimesEdit.setHint(minKeyPressedTimes + "~" + maxKeyPressedTimes);
                                                pressedTimesEdit.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(minKeyPressedTimes), String.valueOf(maxKeyPressedTimes))});
                                            }
                                        }
                                    }
                                }
                              break;
                          }
                      }
                    // With the spinner hidden, OK leaves cmdStatus.compare untouched for remote
                    // controls.
                    sensor_spinner.setVisibility(View.GONE);
                    for_scene_remote_control.setVisibility(View.GONE);
                }else
                if(1 == cmdStatus.support_power_meter){
                    int size = (cmdStatus.parameters[1] & 0x7);
                    int scale = (cmdStatus.parameters[1] >>5) & 0x7;
                    // For this command class, size and scale come from byte 5 instead of byte 1,
                    // which is also where the threshold is written on OK.
                    if(cmdStatus.cmd_class == 96){
                        size = cmdStatus.parameters[5]&0x07;
                        scale = (cmdStatus.parameters[5] >>5) & 0x7;
                    }
                    int limit = 127;
                    if(size == 2){
                        limit = Short.MAX_VALUE;
                    }else if(size == 4){
                        limit = Integer.MAX_VALUE;
                    }
                    // With scale 0 the divisor is 1 and the limit is unchanged. Size 2 with scale
                    // 3 gives 32767/1000 = 32.
                    limit = (int)((long)limit/Math.pow(10, scale));
                    input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", String.valueOf(limit))});
                    alarm_scale_text = scale_btn;
                    alarm_scale_text.setText(cmdStatus.scale_str);
                }else {
                    input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});  //(%)
                    alarm_scale_text = scale_btn;
                    alarm_scale_text.setText("%");
                }
            }
        }


        // 255 and -1 both mean no comparison yet and select "equal". OK writes back only -1 or 1,
        // and only while the spinner is visible.
        if(255 == cmdStatus.compare || -1 == cmdStatus.compare){  //init or unKnow
           sensor_spinner.setSelection(0);   //equal
        }else {
            sensor_spinner.setSelection(1);   //big than or equal
        }

        if(1 == cmdStatus.support_temperature ){
            double live_value;
            // live_str must parse as a number here; null shows as 0. The live reading is shown in
            // the unit currently chosen, and negative converted values are clamped to 0.
            if(cmdStatus.live_str != null){
                live_value = Double.parseDouble(cmdStatus.live_str);
            }else{
                live_value = 0;
            }
            if(1 == cd.temperature_scale_is_Celsius){
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                if(cmdStatus.scale_str.equalsIgnoreCase("°F")){
                    //change(°F->°C)
                    int temp_live = (int) Math.round((live_value - 32) * 5 / 9.0);
                    if(temp_live < 0){
                        temp_live = 0;
                    }
                    input_edit_view.setText(""+temp_live);
                }else {
                    input_edit_view.setText(String.valueOf(Math.round(live_value)));
                }
            }else {
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                if(cmdStatus.scale_str.equalsIgnoreCase("°C")){
                    //change(°C->°F)
                    int temp_live = (int) Math.round(live_value * 1.8 + 32);
                    if(temp_live < 0){
                        temp_live = 0;
                    }
                    input_edit_view.setText(""+temp_live);
                }else {
                    input_edit_view.setText(String.valueOf(Math.round(live_value)));
                }
            }
        }else {
            if (cmdStatus.support_power_meter == 1) {
                input_edit_view.setText(""+ cmdStatus.cmd_on_off_status);
            } else
            if(cmdStatus.cmd_class == 91 || cmdStatus.cmd_class == 43){
                for (ZwaveAllInfoData zwaveAllInfoData : zData_get.ZwaveAllInfoDataArray) {
                    if (zwaveAllInfoData.node_id == cmdStatus.node_id) {
                            // Every branch breaks, so only the first class 91 or 43 entry in the
                            // node's list decides what is shown.
                            for (ZwaveAllInfoData.CmdStatus cs: zwaveAllInfoData.cmd_Status_list) {
                            if (cs.cmd_class == 91 || cs.cmd_class == 43) {
                                if (cs.support_scene_control == 2){

                                    // Decoding mirrors the write on OK. 0x80 gives status 0 and
                                    // shows 1; 129+n gives status n+1 and shows n. For example,
                                    // 0x83 has status 3 and shows 2.
                                    int status = cmdStatus.parameters[1] & 0x07;

                                        if (status == 0) {
                                        input_edit_view.setText("1");
                                    } else {
                                        input_edit_view.setText("" + (status - 1));
                                    }
                                    initHitBtnAction(groupView, input_edit_view, status);
                                    break;
                                } else if (cs.support_scene_control == 8){    //double click
                                    int pressedTimes = cmdStatus.parameters[2] & 0xFF;
                                    // Byte 1 equal to 3 marks the double-click option, and byte 2
                                    // holds the unsigned count (& 0xFF). OK writes the same layout
                                    // back.
                                    if(cmdStatus.parameters[1] == 3){
                                        doubleClickCheckBox.setChecked(true);
                                        input_edit_view.setText(""+pressedTimes);
                                    }else{
                                        doubleClickCheckBox.setChecked(false);
                                        input_edit_view.setText(""+pressedTimes);
                                    }
                                    break;
                                } else if (cs.support_scene_control == 13){
                                    int pressedTimes = cmdStatus.parameters[2] & 0xFF;
                                    if(cmdStatus.parameters[1] == 3){
                                        doubleClickCheckBox.setChecked(true);
                                        input_edit_view.setText(""+pressedTimes);
                                    }else{
                                        doubleClickCheckBox.setChecked(false);
                                        input_edit_view.setText(""+pressedTimes);
                                    }
                                    break;
                                }else if(cs.support_scene_control == 12){
                                    // Byte 2 of 0 reads back as "0". Otherwise the low bits 0, 3,
                                    // 4, 5 and 6 that OK wrote into cmdStatus map to 1..5, and
                                    // any other value leaves live_str as it was.
                                    if(cmdStatus.parameters[2] == 0){
                                        cmdStatus.live_str = "0";
                                    }else {
                                        int valueIndex = cmdStatus.parameters[1] & 0x7;
                                        switch (valueIndex) {
                                            case 0:
                                                cmdStatus.live_str = "1";
                                                break;
                                            case 3:
                                                cmdStatus.live_str = "2";
                                                break;
                                            case 4:
                                                cmdStatus.live_str = "3";
                                                break;
                                            case 5:
                                                cmdStatus.live_str = "4";
                                                break;
                                            case 6:
                                                cmdStatus.live_str = "5";
                                                break;
                                        }
                                    }
                                    input_edit_view.setText(cmdStatus.live_str);
                                    break;
                                }else if(cs.support_scene_control == 10 || cs.support_scene_control == 11){    //long pressed
                                    int interval = cmdStatus.parameters[2] & 0xFF;
                                    // For long press the marker in byte 1 is 2 instead of 3.
                                    if(cmdStatus.parameters[1] == 2){
                                        doubleClickCheckBox.setChecked(true);
                                        input_edit_view.setText(""+interval);
                                    }else{
                                        doubleClickCheckBox.setChecked(false);
                                        input_edit_view.setText(""+interval);
                                    }
                                    break;
                                } else {
                                    input_edit_view.setText(cmdStatus.live_str);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                input_edit_view.setText(cmdStatus.live_str);
            }
        }

        String device_name;
        String device_strage;
        // Switch takes precedence, and among sensors the first set flag picks the title.
        if(1 == cmdStatus.support_switch ){
            device_name = getResources().getString(R.string.zwave_device_switch);
            device_strage = getResources().getString(R.string.set_trigger_push_notification);
        }else{
            device_name = getResources().getString(R.string.zwave_device_sensor);
            device_strage = getResources().getString(R.string.set_trigger_push_notification);
            if(1 == cmdStatus.support_scene_control){
                device_name = getResources().getString(R.string.zwave_specific_remote_control);
                device_strage = getResources().getString(R.string.set_remote_control_push_notification);   //set if-then-when  for  Remote Control
            }else if(1 == cmdStatus.support_tamper){
                device_name = getResources().getString(R.string.zwave_device_tamper);
            }else if(1 == cmdStatus.support_battery){
                device_name = getResources().getString(R.string.zwave_device_battery);
            }else if(1 == cmdStatus.support_temperature){
                device_name = getResources().getString(R.string.zwave_device_temperature);
            }else if(1 == cmdStatus.support_humidity){
                device_name = getResources().getString(R.string.zwave_device_humidity);
            }else if(1 == cmdStatus.support_luminance){
                device_name = getResources().getString(R.string.zwave_device_luminance);
            }else if(1 == cmdStatus.support_power_meter){
                device_name = getResources().getString(R.string.zwave_device_power_meter);
            }else if(1 == cmdStatus.support_window_door){
                device_name = getResources().getString(R.string.zwave_device_door_window);
            }else if(1 == cmdStatus.support_smoke){
                device_name = getResources().getString(R.string.zwave_device_smoke);
            }else if(1 == cmdStatus.support_motion){
                device_name = getResources().getString(R.string.zwave_device_motion);
            }else if(1 == cmdStatus.support_water){
                device_name = getResources().getString(R.string.zwave_device_water);
            }else if(1 == cmdStatus.support_panic){
                device_name = getResources().getString(R.string.zwave_device_panic);
            }
        }

        // Type 1 controllers show the scene message; all others show the result text.
        if(cmdStatus.support_scene_control == 1){
            groupView.findViewById(R.id.sceneMessage).setVisibility(View.VISIBLE);
        }else {
            resultTextView.setVisibility(View.VISIBLE);
        }
        resultTextView.setText(device_strage);
        return new AlertCustomDialog(this)
                .setTitle(device_name)
                .setView(groupView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if(sensor_spinner.getVisibility() == View.VISIBLE) {
                            if (sensor_spinner.getSelectedItemPosition() == 0) {   //equal
                                cmdStatus.compare = -1;
                            } else {
                                cmdStatus.compare = 1;
                            }
                        }

                    String trigger_after_value = trigger_after_edit_text.getText().toString();

                    // An empty value is accepted only when the hit button is selected; the parse
                    // below then stores 0.
                    if(input_edit_view.getText().toString().equalsIgnoreCase("") && !isSelectHitBtn()) {
                        String warn = getResources().getString(R.string.sensor_value_can_not_be_empty);
                        if(cmdStatus.support_scene_control >= 1){
                            warn = getResources().getString(R.string.scene_number_can_not_be_empty);
                        }
                        new AlertCustomDialog(this).setTitle(warn)
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                })
                                .setCancelButtonGone().create().show();
                        return;
                    }else if(trigger_after_value.equalsIgnoreCase("")) {
                        new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                                .setCancelButtonGone().create().show();
                        return;
                    }else if(3600 < Integer.parseInt(trigger_after_value)){
                        new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_over_than_limit_value)
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                                .setCancelButtonGone().create().show();
                        return;
                    }else {
                        cmdStatus.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    }

                    // An empty or non-numeric entry is stored as 0.
                    try {
                        cmdStatus.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
                    } catch (NumberFormatException e) {
                        cmdStatus.dialog_setting_input_value = 0;
                        e.printStackTrace();
                    }

                    // The scale chosen with the toggle, kept on cd, travels with the command so
                    // the value can be read back in the same unit.
                    cmdStatus.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmdStatus.parse_str = "";
                    if(cmdStatus.cmd_class == 91 || cmdStatus.cmd_class == 43 ) {
                        for (ZwaveAllInfoData zwaveAllInfoData : zData_get.ZwaveAllInfoDataArray) {
                            if (zwaveAllInfoData.node_id == cmdStatus.node_id) {
                                    for (ZwaveAllInfoData.CmdStatus cs: zwaveAllInfoData.cmd_Status_list) {
                                    // Only the first scene-control entry is applied, because of
                                    // the break after live_str is set.
                                    if (isSceneControl(cs)) {
                                        if(cs.support_scene_control == 2){
                                            // Hold alone stores 130 (0x82) and release alone
                                            // stores 129 (0x81). When both or neither is set, the
                                            // typed press count is encoded instead.
                                            if(isStatusHold.get() && !isStatusRelease.get()){
                                                cmdStatus.dialog_setting_input_value = 130;
                                                cmdStatus.parameters[1] = (byte)0x82;
                                            }else if(!isStatusHold.get() && isStatusRelease.get()){
                                                cmdStatus.dialog_setting_input_value = 129;
                                                cmdStatus.parameters[1] = (byte)0x81;
                                            }else {
                                                // Press count 1 is stored as 0x80 and count n as
                                                // 129+n. For example, 2 becomes 0x83, which reads
                                                // back as 2 when the dialog reopens.
                                                if(cmdStatus.dialog_setting_input_value == 1){
                                                    cmdStatus.parameters[1] = (byte)0x80;
                                                }else {
                                                    cmdStatus.parameters[1] = (byte) (129+cmdStatus.dialog_setting_input_value);
                                                }
                                            }
                                        }
                                        else if(cs.support_scene_control == 8){    //set
                                            if(doubleClickCheckBox.isChecked()){
                                                cmdStatus.parameters[1] = (byte)0x03;
                                            }else{
                                                cmdStatus.parameters[1] = (byte)0x00;
                                            }
                                            cmdStatus.parameters[2] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else if(cs.support_scene_control == 10 || cs.support_scene_control == 11){ //set
                                            if(doubleClickCheckBox.isChecked()){
                                                cmdStatus.parameters[1] = (byte)0x02;
                                            }else {
                                                cmdStatus.parameters[1] = (byte) 0x00;
                                            }
                                            cmdStatus.parameters[2] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else if(cs.support_scene_control == 13){    //set
                                            if(doubleClickCheckBox.isChecked()){
                                                cmdStatus.parameters[1] = (byte)0x03;
                                            }else{
                                                cmdStatus.parameters[1] = (byte)0x00;
                                            }
                                            cmdStatus.parameters[2] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else if(cs.support_scene_control == 12){
                                            // This is the inverse of the read mapping: 1..5 become
                                            // 0x00, 0x03, 0x04, 0x05 and 0x06. Other numbers leave
                                            // byte 1 unchanged, and byte 2 is always set to 1.
                                            switch (cmdStatus.dialog_setting_input_value){
                                                case 1:
                                                    cmdStatus.parameters[1] = 0x00;
                                                    break;
                                                case 2:
                                                    cmdStatus.parameters[1] = (byte)0x03;
                                                    break;
                                                case 3:
                                                    cmdStatus.parameters[1] = (byte)0x04;
                                                    break;
                                                case 4:
                                                    cmdStatus.parameters[1] = (byte)0x05;
                                                    break;
                                                case 5:
                                                    cmdStatus.parameters[1] = 0x06;
                                                    break;
                                            }
                                            cmdStatus.parameters[2] = 0x01;
                                        }else if(cmdStatus.cmd_class == 43){
                                            cmdStatus.parameters[0] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else {
                                            if (isSupportKeyAttributes(groupView)) {
                                                if (!isSelectHitBtn() && !((CheckBox) groupView.findViewById(R.id.pressedClickBox)).isChecked()) {
                                                    new AlertCustomDialog(this).setTitle(R.string.please_choose_an_action)
                                                            .setPositiveButton(R.string.ok, null)
                                                            .setCancelButtonGone()
                                                            .create().show();
                                                    // Returning here skips refreshAllUI. compare,
                                                    // remain_sec, dialog_setting_input_value and the
                                                    // scale flag already hold their new values.
                                                    return;
                                                }
                                                if (isSelectHitBtn()) {
                                                    if (isStatusHold.get() && !isStatusRelease.get()) {
                                                        cmdStatus.parameters[1] = (byte) 0x02;  //Key Attributes: Held
                                                    } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                        cmdStatus.parameters[1] = (byte) 0x01;  //Key Attributes: Release
                                                    }
                                                } else if (groupView.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE && ((CheckBox) groupView.findViewById(R.id.pressedClickBox)).isChecked()) {
                                                    try {
                                                        int status = Integer.parseInt(pressedTimesEdit.getText().toString());
                                                        // Press counts use the same table: 1 is 0x00 and
                                                        // 2..5 are 0x03..0x06. An unmatched number leaves
                                                        // byte 1 as it was.
                                                        switch (status) {
                                                            case 2:
                                                                cmdStatus.parameters[1] = 0x03;
                                                                break;
                                                            case 3:
                                                                cmdStatus.parameters[1] = 0x04;
                                                                break;
                                                            case 4:
                                                                cmdStatus.parameters[1] = 0x05;
                                                                break;
                                                            case 5:
                                                                cmdStatus.parameters[1] = 0x06;
                                                                break;
                                                            case 1:
                                                                cmdStatus.parameters[1] = 0x00;
                                                                break;
                                                        }

                                                    } catch (NumberFormatException e) {
                                                        new AlertCustomDialog(this).setTitle(R.string.field_cannot_be_empty)
                                                                .setPositiveButton(R.string.ok, null)
                                                                .setCancelButtonGone()
                                                                .create().show();
                                                        return;
                                                    }
                                                } else {
                                                    cmdStatus.parameters[1] = (byte) singlePressedCode;
                                                }
                                            } else {
                                                cmdStatus.parameters[1] = (byte) 0x00;  //Key Attributes: Pressed 1 time
                                            }
                                            cmdStatus.parameters[2] = (byte) cmdStatus.dialog_setting_input_value;
                                        }
                                        cmdStatus.live_str = String.valueOf(cmdStatus.dialog_setting_input_value);
                                        break;
                                    }
                                }
                            }
                        }

                    } else
                    if(cmdStatus.cmd_class == 96){
                        int dialog_set_tmp_value = (cmdStatus.parameters[2] & 0xFF);
                        // The threshold is rewritten only when byte 2 is 0x31; other values leave
                        // parameters and live_str untouched.
                        if (dialog_set_tmp_value == 0x031) {
                            int alarm_tmp = cmdStatus.dialog_setting_input_value;
                            int scale = (cmdStatus.parameters[5] >> 5) & 0x07;
                            int size = cmdStatus.parameters[5] & 0x07;

                            // Unit conversion happens only when byte 4 is 1; otherwise the entered
                            // number is stored as it is.
                            if(cmdStatus.parameters[4] == 1) {
                                if (cmdStatus.scale_str.equalsIgnoreCase("°C") ) {
                                    if(cd.temperature_scale_is_Celsius == 0){
                                        // A Fahrenheit entry for a °C device is converted with
                                        // integer division and then nudged one step if converting
                                        // back misses the entry. For example, 70 °F gives 190/9 =
                                        // 21; (int)(21*1.8+32) = 69 is below 70, so 22 is stored.
                                        alarm_tmp = (alarm_tmp - 32) * 5/9;
                                        int check_scale = (int) (alarm_tmp * 1.8 + 32);
                                        if(check_scale > cmdStatus.dialog_setting_input_value){
                                            alarm_tmp--;
                                        }else if(check_scale < cmdStatus.dialog_setting_input_value){
                                            alarm_tmp++;
                                        }
                                    }
                                }else {
                                    if(cmdStatus.scale_str.equalsIgnoreCase("°F")){
                                        // A Celsius entry for a °F device gets the same one-step
                                        // nudge. For example, 16 °C gives (int)60.8 = 60;
                                        // (60-32)*5/9 = 15 is below 16, so 61 is stored.
                                        if(1 == cd.temperature_scale_is_Celsius){   //15.3 * 1.8 +32 = 59.54 = 60 ; 17.2 *1.8+32 = 62.96 = 63 ; diff = 3
                                            alarm_tmp = (int) (alarm_tmp * 1.8 + 32);
                                            int check_scale = (alarm_tmp - 32)* 5/9;
                                            if(check_scale > cmdStatus.dialog_setting_input_value){
                                                alarm_tmp--;
                                            }else if(check_scale < cmdStatus.dialog_setting_input_value){
                                                alarm_tmp++;
                                            }
                                        }
                                    }
                                }
                            }

                            // The threshold is written at byte offset 6, scaled by 10^scale and
                            // stored in `size` bytes in ByteBuffer's default big-endian order. For
                            // example, scale 1, size 2 and value 25 give 250, stored as 0x00 0xFA
                            // in bytes 6 and 7. Any other size writes nothing. parameters must
                            // hold at least 6 + size bytes, or the put throws
                            // BufferOverflowException.
                            ByteBuffer buffer = ByteBuffer.wrap(cmdStatus.parameters);
                            int limit = alarm_tmp *(int)Math.pow(10, scale);
                            buffer.position(6); //index
                            switch (size) {
                                case 1:
                                    buffer.put((byte) (limit));
                                    break;
                                case 2:
                                    buffer.putShort((short) (limit));
                                    break;
                                case 4:
                                    buffer.putInt(limit);
                                    break;
                                default:
                                    break;
                            }
                            // wrap() shares the backing array, so parameters is already updated in
                            // place. This assignment keeps the same array.
                            cmdStatus.parameters = buffer.array();
                            cmdStatus.live_str = String.valueOf(cmdStatus.dialog_setting_input_value);
                        }
                    } else {
                        // Command classes not handled above rebuild their state from parameters.
                        cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, true, true);
                    }

                    // The caller's button shows the new value only for temperature, luminance and
                    // humidity entries that belong to a room.
                    if(0 < cmdStatus.room_id &&
                            (1 == cmdStatus.support_temperature ||
                             1 == cmdStatus.support_luminance ||
                             1 == cmdStatus.support_humidity) ) {
                        btn.setText(cmdStatus.live_str);
                    }

                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog -> {
                     dialog.dismiss();
                     refreshAllUI();
                })
                .setCancelable(false)
                .create();
    }

    /**
     * HorizontalScrollView accepts only one direct child. Clearing all three first keeps the
     * rebuild from adding a second one.
     */
    private void refreshAllUI() {
        scroll_if.removeAllViews();
        scroll_then.removeAllViews();
        scroll_when.removeAllViews();

        create_if_than_ui();
    }

    private boolean isSupportKeyAttributes(View convertView) {
        return convertView.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE
                ||
                convertView.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE;
    }

    private boolean isSelectHitBtn() {
        return isStatusHold.get() || isStatusRelease.get();
    }

    /**
     * switch_hit_count 1 preselects release and 2 preselects hold. Hold and release exclude each
     * other, and the times field is enabled only while neither is selected.
     */
    private void initHitBtnAction(View convertView, EditText times_editText, int switch_hit_count) {
        isStatusHold.set(false);
        isStatusRelease.set(false);

        ImageButton holdBtn = (ImageButton) convertView.findViewById(R.id.holdBtn);
        ImageButton rleaseBtn = (ImageButton) convertView.findViewById(R.id.releaseBtn);

        if (switch_hit_count == 1) {
            isStatusRelease.set(true);

            rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            times_editText.setEnabled(false);
            times_editText.setText("");

        } else if (switch_hit_count == 2) {
            isStatusHold.set(true);

            holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            times_editText.setEnabled(false);
            times_editText.setText("");
        }

        holdBtn.setOnClickListener(v -> {
            // compareAndSet makes each tap a toggle: the first branch selects the button and the
            // second deselects it.
            if (isStatusHold.compareAndSet(false, true)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));

                isStatusRelease.set(false);
                rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(false);

            } else if (isStatusHold.compareAndSet(true, false)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(true);
            }
        });
        rleaseBtn.setOnClickListener(v -> {
            if (isStatusRelease.compareAndSet(false, true)) {
                rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));

                isStatusHold.set(false);
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(false);

            } else if (isStatusRelease.compareAndSet(true, false)) {
                rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(true);
            }
        });
    }

    /**
     * switch_hit_count 1 is release and 2 is hold. 0 and 3..6 mean a press count of 1 and 2..5. A
     * count above 6 checks "pressed" but leaves the times field unset. A negative count selects
     * nothing.
     */
    private void initNormalHitBtnAction(View convertView, EditText times_editText, int switch_hit_count) {
        isStatusHold.set(false);
        isStatusRelease.set(false);

        CheckBox pressedClickBox = (CheckBox) convertView.findViewById(R.id.pressedClickBox);
        CheckBox keyHoldClickBox = (CheckBox) convertView.findViewById(R.id.keyHoldClickBox);
        CheckBox keyReleaseClickBox = (CheckBox) convertView.findViewById(R.id.keyReleaseClickBox);

        EditText timesEditText = (EditText) convertView.findViewById(R.id.timesEditText);

        convertView.findViewById(R.id.keyHoldLayout).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.keyReleaseLayout).setVisibility(View.VISIBLE);

        if (switch_hit_count == 1) {
            timesEditText.setEnabled(false);
            isStatusRelease.set(true);
            keyReleaseClickBox.setChecked(true);

        } else if (switch_hit_count == 2) {
            timesEditText.setEnabled(false);
            isStatusHold.set(true);
            keyHoldClickBox.setChecked(true);

        } else if (switch_hit_count >= 0) {
            timesEditText.setEnabled(true);
            pressedClickBox.setChecked(true);

            switch (switch_hit_count) {

                case 0:
                    timesEditText.setText(String.valueOf(1));
                    break;

                case 3:
                    timesEditText.setText(String.valueOf(2));
                    break;

                case 4:
                    timesEditText.setText(String.valueOf(3));
                    break;

                case 5:
                    timesEditText.setText(String.valueOf(4));
                    break;

                case 6:
                    timesEditText.setText(String.valueOf(5));
                    break;
            }
        }

        // Unchecking the other boxes fires their listeners, which clear their own flags, so only
        // one of hold, release or pressed stays set.
        keyHoldClickBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                keyReleaseClickBox.setChecked(false);
                pressedClickBox.setChecked(false);

                isStatusHold.set(true);
            } else {
                isStatusHold.set(false);
            }
        });

        keyReleaseClickBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                keyHoldClickBox.setChecked(false);
                pressedClickBox.setChecked(false);

                isStatusRelease.set(true);
            } else {
                isStatusRelease.set(false);
            }
        });

        // The flags are cleared here directly as well as through the other boxes' listeners, so
        // they are false even if those boxes were already unchecked.
        pressedClickBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                isStatusRelease.set(false);
                isStatusHold.set(false);

                keyHoldClickBox.setChecked(false);
                keyReleaseClickBox.setChecked(false);

                timesEditText.setEnabled(true);
            } else {
                timesEditText.setText("");
                timesEditText.setEnabled(false);
            }
        });
    }

    private void initHitBtnLayout(View convertView) {
        RelativeLayout hitBtnLayout = (RelativeLayout) convertView.findViewById(R.id.hitBtnLayout);
        hitBtnLayout.setVisibility(View.VISIBLE); //show it !
    }

    public AlertCustomDialog THERMOSTAT_TEMPERATURE_DIALOG(ZwaveSceneAllInfoData.CmdStatus cmd_status, Button ftv) {
        View layout = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) layout.findViewById(R.id.temperature_edit);
        // Limits typed input to three characters. The field is hidden further down and not read.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        RelativeLayout seekArcLayout = (RelativeLayout) layout.findViewById(R.id.seekArcLayout);
        SeekArc seekArc = (SeekArc) layout.findViewById(R.id.seekArc);
        final TextView seekArcProgress = (TextView) layout.findViewById(R.id.progressText);

        ImageView background = (ImageView) layout.findViewById(R.id.thermostatBackground);

        ImageView thermostat_on = (ImageView) layout.findViewById(R.id.thermostat_on);
        TextView degreeTxtLeft = (TextView) layout.findViewById(R.id.leftDegree);
        TextView degreeTxtRight = (TextView) layout.findViewById(R.id.rightDegree);
        // These range labels must match the bounds in convertThermometerSeekArcProgressByScale.
        degreeTxtLeft.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
        degreeTxtRight.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

        TextView thermostatSwitch = (TextView) layout.findViewById(R.id.switchDegree);

        thermostatSwitch.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        // Toggling the scale does not convert the reading. The same arc progress is reinterpreted
        // in the new range, so progress 50 shows 63°F and then 17°C.
        thermostatSwitch.setOnClickListener(v -> {
            if (0 == cd.temperature_scale_is_Celsius)
                cd.temperature_scale_is_Celsius = 1;
            else
                cd.temperature_scale_is_Celsius = 0;

            int nowProgressDegree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
            String degreeStr = 0 == cd.temperature_scale_is_Celsius ? "°F" : "°C";
            seekArcProgress.setText(String.valueOf(nowProgressDegree) + degreeStr);

            degreeTxtLeft.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
            degreeTxtRight.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
            thermostatSwitch.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        });


        AtomicBoolean isCompressorOn = new AtomicBoolean(false);
        AtomicBoolean isSetPointThermostat = new AtomicBoolean(false);

        // Looks up this node's entry with cmd_class 64 to get the initial compressor state:
        // parameters[0] == 0 means off. If there is no such entry, the state stays off.
        if (viewModel.isSetPointThermostat(cmd_status.node_id)) {
            isSetPointThermostat.set(true);

            for (ZwaveSceneAllInfoData.CmdStatus statusItem : scene_single_data_new.action_cmd_Status_list) {
                if (64 != statusItem.cmd_class || statusItem.node_id != cmd_status.node_id)
                    continue;

                if (0 == statusItem.parameters[0]) {
                    isCompressorOn.set(false);
                } else {
                    isCompressorOn.set(true);
                }
                break;
            }

            thermostat_on.setVisibility(View.VISIBLE);
            if (isCompressorOn.get()) {
                thermostat_on.setBackgroundResource(R.drawable.airc_on);
            } else {
                thermostat_on.setBackgroundResource(R.drawable.airc_off);
                background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                seekArc.setVisibility(View.INVISIBLE);
            }

            thermostat_on.setOnClickListener(v -> {
                isCompressorOn.set(!isCompressorOn.get());

                if (isCompressorOn.get()) {
                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    background.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                    seekArc.setVisibility(View.VISIBLE);
                } else {
                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                    background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    seekArc.setVisibility(View.INVISIBLE);
                }
            });

        }

        editText.setVisibility(View.GONE); //not use
        seekArcLayout.setVisibility(View.VISIBLE);

        setupSeekArc(seekArc, seekArcProgress, cmd_status);

        AlertCustomDialog dlg = new AlertCustomDialog(this).setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The value sent is always in Celsius. A Fahrenheit reading is converted and
                    // rounded, so 63°F becomes 17.
                    int thermostat = convertThermometerSeekArcProgressByScale(seekArc.getProgress());

                    if (0 == cd.temperature_scale_is_Celsius) {
                        thermostat = (int) Math.round(new TemperatureConverter(thermostat, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                    }

                    update_btn.setVisibility(View.VISIBLE);
                    cmd_status.dialog_setting_input_value = thermostat;
                    cmd_status.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmd_status.parse_str = "";
                    cmd_status.parse_Parameters(cmd_status.generic, cmd_status.specific, cmd_status.device_support_type, cmd_status.routing_sensor_binary, true, true);
                    cmd_status.scale_str = cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
                    // live_str stays in the display scale for the button label, while
                    // dialog_setting_input_value holds Celsius.
                    cmd_status.live_str = String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress()));

                    update_button_image_and_show_diaLog(cmd_status, ftv, false);

                    if (cmd_status.room_id > 0 && 1 == cmd_status.support_setpoint_thermostat) {
                        ftv.setText(cmd_status.live_str);
                    }

                    // Writes the on/off choice back into the same cmd_class 64 entry that was read
                    // when the dialog opened.
                    if (isSetPointThermostat.get()) {
                        for (ZwaveSceneAllInfoData.CmdStatus statusItem : scene_single_data_new.action_cmd_Status_list) {
                            if (64 != statusItem.cmd_class || statusItem.node_id != cmd_status.node_id)
                                continue;

                            if (isCompressorOn.get()) {
                                statusItem.parameters[0] = 1;
                            } else {
                                statusItem.parameters[0] = 0;
                            }
                            break;
                        }
                    }

                    // Every way out of the dialog ends in refreshAllUI, so the scene rows are
                    // redrawn from the data whether or not anything changed.
                    cmd_status.isControllble = 1;
                    refreshAllUI();

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false)
                .create();

        return dlg;
    }

    /**
     * Steps the arc forward one unit at a time and compares in degrees, not progress, because
     * several progress values round to the same degree. It only moves upward, so targetProgress
     * must be at or above the current position; a target outside the scale's range is first moved
     * to its nearest end.
     */
    private void changeThermostatProgress(SeekArc seekArc, int targetProgress) {
        targetProgress = Math.max(convertThermometerSeekArcProgressByScale(0), Math.min(targetProgress, convertThermometerSeekArcProgressByScale(100)));
        int thermostatProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
        while (thermostatProgress != targetProgress) {
            seekArc.setProgress(seekArc.getProgress() + 1);
            thermostatProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
        }
    }

    /**
     * Brings the stored live value into the display scale and returns it as a degree, not as arc
     * progress. As a side effect it rewrites cmd_status.scale_str whenever a conversion happens.
     * For example, 68 stored as °F with a Celsius display returns 20. Converted results below zero
     * are clamped to 0.
     */
    private int getInitSeekProgress(CameraData cameraData,
                                    ZwaveSceneAllInfoData.CmdStatus cmd_status,
                                    double live_str_value) {
        if (1 == cameraData.temperature_scale_is_Celsius) {
            if (cmd_status.scale_str.contains("F")) {
                int temperature = (int) Math.round(new TemperatureConverter(live_str_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                temperature = (temperature >= 0) ? temperature : 0;
                cmd_status.scale_str = "°C";
                return temperature;
            } else {
                return (int) Math.round(live_str_value);
            }
        } else {
            if (cmd_status.scale_str.contains("C")) {
                int temperature = (int) Math.round(new TemperatureConverter(live_str_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                temperature = (temperature >= 0) ? temperature : 0;
                cmd_status.scale_str = "°F";
                return temperature;
            } else {
                return (int) Math.round(live_str_value);
            }
        }
    }

    private void setupSeekArc(final SeekArc seekArc,
                              final TextView seekProgressText,
                              ZwaveSceneAllInfoData.CmdStatus cmd_status) {

        // Integer.valueOf throws NumberFormatException unless live_str is a plain integer, so a
        // value like "20.5" fails here before the Double parse below.
        int live_str_value = Integer.valueOf(cmd_status.live_str);
        int seekArcProgress = getInitSeekProgress(cd, cmd_status, Double.valueOf(cmd_status.live_str));

        String seekArcProgressText = (0 == cd.temperature_scale_is_Celsius) ?
                String.valueOf(seekArcProgress) + "°F" :
                String.valueOf(seekArcProgress) + "°C";
        seekProgressText.setText(seekArcProgressText);

        // The degree label is set directly above because the initial jump may fire
        // onProgressChanged with an intermediate value or not at all.
        changeThermostatProgress(seekArc, seekArcProgress);

        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress,
                                          boolean fromUser) {
                int nowProgressDegree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String degreeStr = 0 == cd.temperature_scale_is_Celsius ? "°F" : "°C";
                seekProgressText.setText(String.valueOf(nowProgressDegree) + degreeStr);
            }

        });
    }


    /**
     * Maps arc progress 0..100 onto the current scale's range, 43..82 for Fahrenheit and 6..28 for
     * Celsius. For example, progress 50 in Fahrenheit gives round(39 * 0.5) + 43 = 63, and in
     * Celsius gives round(22 * 0.5) + 6 = 17. A scale value other than 0 or 1 leaves both bounds
     * at 0, so every progress maps to 0.
     */
    private int convertThermometerSeekArcProgressByScale(int progress) {
        // f -> f , 43 ~ 82
        // c -> c , 6 ~ 28
        int maxDurgee = 0;
        int minDurgee = 0;

        if (0 == cd.temperature_scale_is_Celsius) {
            maxDurgee = 82;
            minDurgee = 43;
        } else if (1 == cd.temperature_scale_is_Celsius) {
            maxDurgee = 28;
            minDurgee = 6;
        }

        float range = maxDurgee - minDurgee;
        float degreeF = (Math.round(range * ((float) progress / 100))) + minDurgee;
        return (int) degreeF;
    }

    public AlertCustomDialog room_power_control_setting_AlertDialog
            (
                    final ZwaveSceneAllInfoData.CmdStatus cmd_data,
                    final Button btn,
                    final boolean isGroupView
            )
    {
        // general setup
        Log.i("ClementDebug", "room_power_control_setting_AlertDialog: create ");
        LayoutInflater layoutFactory = LayoutInflater.from(this);
        final View view = layoutFactory.inflate(R.layout.zwave_scene_room_control_setting_dialog, null);
        room_power_on = (RadioButton) view.findViewById(R.id.power_on_radio_btn);
        room_power_off = (RadioButton) view.findViewById(R.id.power_off_radio_btn);

        // The colour picker path runs only for command class 143 when selectBtnNum is 2. Other
        // commands get the plain on/off dialog.
        if(cmd_data.cmd_class == 143 && selectBtnNum == 2)
        {
            setColorPickerDialog(view, cmd_data, btn, isGroupView);
        }

        // room setup
        RelativeLayout durationLayout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox)view.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText)view.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

        // light setup
        RelativeLayout toggleLayout = (RelativeLayout) view.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox)view.findViewById(R.id.toggleStatusCheckBox);

        // Duration and toggle controls exist only when bit 0 of function_bits[3] is set and
        // selectBtnNum is 2. In every other case the duration layout is hidden.
        if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2)
        {
            // The toggle row appears only if the device supports scene toggle and
            // checkWhenTriggerTime also passes.
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && checkWhenTriggerTime())
            {
                toggleLayout.setVisibility(View.VISIBLE);
                // Toggle and duration exclude each other. Ticking toggle clears and disables the
                // duration field, and ticking duration unticks toggle.
                toggleStatusCheckBox.setOnCheckedChangeListener((toggleStatusCheckBox_1, isChecked_1) -> {
                    if (isChecked_1) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }

            Log.e("Eric", "remain_sec = "+cmd_data.remain_sec);
            // remain_sec packs the duration into one byte: 0 means none, 255 means toggle, 1 to
            // 127 are seconds, 128 plus n is n minutes and 192 plus n is n hours. For example, 5
            // minutes is stored as 133 and 2 hours as 194.
            if(cmd_data.remain_sec > 0)
            {
                // 255 must be tested before the unit decoding below. Otherwise 255 >> 6 == 3 would
                // show it as 63 hours instead of ticking the toggle box.
                if(cmd_data.remain_sec == 255)
                {
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }
                else
                {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // The unit comes from the top bits: 133 >> 7 is 1 and 133 >> 6 is 2, so 133 is
                    // minutes and shows 5. 194 >> 6 is 3, so 194 is hours and shows 2. Values
                    // below 128 are seconds.
                    if((cmd_data.remain_sec) >> 7 == 0)
                    {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText((cmd_data.remain_sec) + "");
                    }
                    else if((cmd_data.remain_sec) >> 6 == 2)
                    {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText((cmd_data.remain_sec - (128)) + "");
                    }
                    else if((cmd_data.remain_sec) >> 6 == 3)
                    {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText((cmd_data.remain_sec - (192)) + "");
                    }
                }
            }

            durationLayout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(check_duration.isChecked())
                    {
                        switch (selectTime)
                        {
                            case 0:
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                        }
                        // Switching the unit clears the number, so a value typed for one unit is
                        // never reread as another. The unit cycles seconds, minutes, hours, then
                        // back to seconds.
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if(isChecked)
                    {
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }
                    else
                    {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }
        else // duration function not available here, hide durationLayout
        {
            durationLayout.setVisibility(View.GONE);
        }
        // Any non-zero first parameter counts as on. This matches the 255 written on OK, which
        // becomes byte -1.
        if(cmd_data.parameters[0] == 0)
        {
            room_power_off.setChecked(true);
        }
        else
        {
            room_power_on.setChecked(true);
        }

        String zwroom = isGroupView? getResources().getString(R.string.group) : getResources().getString(R.string.zwave_room);
        roomThenDailog = 	new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setTitle(zwroom)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, id) ->
                {
                    int send_cmd_value = 0;
                    update_btn.setVisibility(View.VISIBLE);
                    // send_cmd_value is 255 for on and 0 for off, and the cast to byte turns 255
                    // into -1. The button image changes before any duration check.
                    if(room_power_on.isChecked())
                    {
                        send_cmd_value = 255;
                        btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                    }
                    else
                    {
                        send_cmd_value = 0;
                        btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                    }
                    String trigger_duration_value = trigger_duration_edit_text.getText().toString();
                    // This re-checks only the function bit and not selectBtnNum. A hidden duration
                    // box stays unticked, so that path takes the else branch.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(check_duration.isChecked())
                        {
                            // An empty duration only shows an alert. cmd_data keeps its earlier
                            // command and remain_sec.
                            if(trigger_duration_value==null||trigger_duration_value.equals(""))
                            {
                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialogInterface11, id11) ->
                                        {
                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }
                            else
                            {

                                // Zero or negative input gives no alert and leaves cmd_data
                                // untouched, like the failed range checks. In every rejected case
                                // the button image set above has already changed.
                                if(Integer.valueOf(trigger_duration_value) != 0 && Integer.valueOf(trigger_duration_value) >0)
                                {
                                    int sendvalue = 0;
                                    switch (selectTime)
                                    {
                                        case 0:
                                            // The seconds limit of 120 keeps the stored value
                                            // below 128, so the top bit stays clear and it decodes
                                            // back as seconds.
                                            if (Integer.valueOf(trigger_duration_value) > 120)
                                            {
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                                        .setTitle(R.string.duration_sec_set_range)
                                                        .setPositiveButton(R.string.ok, (dialogInterface1, id1) ->
                                                        {
                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                            }
                                            else
                                            {
                                                sendvalue = Integer.valueOf(trigger_duration_value);
                                                cmd_data.remain_sec = sendvalue;
                                                cmd_data.cmdLen = 3;
                                                cmd_data.cmd_class = 37;
                                                cmd_data.cmd = 1;
                                                // A fresh 25-byte array is used each time, so bytes
                                                // left over from an earlier command class, such as a
                                                // colour command, do not carry over.
                                                cmd_data.parameters = new byte[25];
                                                cmd_data.parameters[0] = (byte)send_cmd_value;
                                            }
                                            break;
                                        case 1:
                                            if (Integer.valueOf(trigger_duration_value) > 60)
                                            {
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                                        .setTitle(R.string.duration_min_set_range)
                                                        .setPositiveButton(R.string.ok, (dialogInterface12, id12) ->
                                                        {
                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                            }
                                            else
                                            {
                                                // Minutes are offset by 128, so 1 to 60 minutes is
                                                // stored as 129 to 188 and never reaches the hour
                                                // range, which starts at 192.
                                                sendvalue = Integer.valueOf(trigger_duration_value) + 128;
                                                cmd_data.remain_sec = sendvalue;
                                                cmd_data.cmdLen = 3;
                                                cmd_data.cmd_class = 37;
                                                cmd_data.cmd = 1;
                                                cmd_data.parameters = new byte[25];
                                                cmd_data.parameters[0] = (byte) send_cmd_value;
                                            }
                                            break;
                                        case 2:
                                            if (Integer.valueOf(trigger_duration_value) > 60)
                                            {
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                                        .setTitle(R.string.duration_hour_set_range)
                                                        .setPositiveButton(R.string.ok, (dialogInterface13, id13) ->
                                                        {
                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                            }
                                            else
                                            {
                                                // Hours are offset by 192, so 1 to 60 hours is
                                                // stored as 193 to 252. This stays below 255, which
                                                // is reserved for toggle.
                                                sendvalue = Integer.valueOf(trigger_duration_value) + 192;
                                                cmd_data.remain_sec = sendvalue;
                                                cmd_data.cmdLen = 3;
                                                cmd_data.cmd_class = 37;
                                                cmd_data.cmd = 1;
                                                cmd_data.parameters = new byte[25];
                                                cmd_data.parameters[0] = (byte) send_cmd_value;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        else{
                            // Toggle is saved as remain_sec 255 only when the device supports it.
                            // Otherwise remain_sec is reset to 0, clearing any earlier duration.
                            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())//check toggleStatus
                            {
                                cmd_data.remain_sec = 255;
                            }
                            else
                            {
                                cmd_data.remain_sec = 0;
                            }

                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 37;
                            cmd_data.cmd = 1;
                            cmd_data.parameters = new byte[25];
                            cmd_data.parameters[0] = (byte)send_cmd_value;

                        }
                    }
                    else
                    {
                        cmd_data.cmdLen = 3;
                        cmd_data.cmd_class = 37;
                        cmd_data.cmd = 1;
                        cmd_data.parameters = new byte[25];
                        cmd_data.parameters[0] = (byte)send_cmd_value;
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, id) -> refreshAllUI())
                .setCancelable(false)
                .create();

        return roomThenDailog;
    }

    private void setColorPickerDialog(View view, final ZwaveSceneAllInfoData.CmdStatus cmd_data, final Button btn, final boolean isGroupView)
    {
        // room_id -1 means no room is bound, so no picker listener is attached and the layout
        // stays hidden.
        if (cmd_data.room_id == -1) return;
        RelativeLayout colorPickerLayout = (RelativeLayout) view.findViewById(R.id.colorPicker_layout);
        ImageView colorPicker = (ImageView) view.findViewById(R.id.colorPicker);
        if (DeviceUtil.hasColorBlubForSceneRoom(cmd_data.room_id, zRoomData_get, zData_get))
        {
            colorPickerLayout.setVisibility(View.VISIBLE);
        }
        colorPicker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(ZwaveSceneIfThenWhen.this, cd, zData_get, zRoomData_get, cmd_data, new ColorPickerDialog.SceneCallBack()
                {
                    @Override
                    public void onPositiveBtnClick(int color, int br, int wc, int warm, int remain_sec)
                    {
                        // This is a fixed byte template. Copied into parameters[1..14], it sits
                        // after the leading 2 in parameters[0]. The even slots 6, 8, 10, 12 and 14
                        // are then overwritten with brightness, wc, red, green and blue.
                        int[] parameters = new int[]{0x0D, 0x33, 0x05, 0x05, 0x00, 0x00, 0x01, 0x00, 0x02, 0x63, 0x03, 0x63, 0x04, 0x63};

                        cmd_data.cmd_class = 143;
                        cmd_data.cmd = 1;
                        // cmdLen 21 counts the two command bytes plus parameters[0..18] as filled
                        // below. The array is 25 bytes long, the same as the room command arrays.
                        cmd_data.cmdLen = 21;
                        cmd_data.parameters = new byte[25];
                        cmd_data.parameters[0] = 2;

                        for(int i = 0; i < 14; ++i)
                        {
                            cmd_data.parameters[i + 1] = (byte) parameters[i];
                        }

                        cmd_data.parameters[6] = (byte) br;
                        cmd_data.parameters[8] = (byte) wc;
                        cmd_data.parameters[10] = (byte) Color.red(color);
                        cmd_data.parameters[12] = (byte) Color.green(color);
                        cmd_data.parameters[14] = (byte) Color.blue(color);

                        // Bytes 15 to 18 add a second group after the colour template, and its
                        // last byte carries the warm level.
                        cmd_data.parameters[15] = 3;
                        cmd_data.parameters[16] = 0x26;
                        cmd_data.parameters[17] = 1;
                        // the warm value is capped at 99
                        if(warm == 100) warm = 99;
                        cmd_data.parameters[18] = (byte) warm;
                        cmd_data.remain_sec = remain_sec;

                        // The icon is chosen from warm only, after the cap, so warm 0 shows the
                        // closed image whatever the colour or brightness.
                        if(warm == 0) btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                        else btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);

                        update_button_image_and_show_diaLog(cmd_data, btn, false);
                    }
                });

                if(Utility.byteToBit(cd.function_bits[3]).get(0))
                {
                        colorPickerDialog.showDurationLayout();
                }

                colorPickerDialog.setSupportWarm(DeviceUtil.hasSupportColorBlubWithWarm(cmd_data.room_id, zRoomData_get, zData_get));
                if(isGroupView){
                    colorPickerDialog.setColorPickerDialogTitleforGroup();
                }
                colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
                colorPickerDialog.createColorPickerDialog();
                colorPickerDialog.show();
                // The handler is notified right after the picker is shown. Message 0 is the only
                // message this class sends it.
                roomHandler.sendEmptyMessage(0);
            }
        });
        // The listener is attached and then fired at once, so the colour picker opens as soon as
        // the room dialog is built for a colour bulb scene. The same click can reopen it later.
        colorPicker.performClick();
    }

    public AlertCustomDialog camera_feature_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, final int btn_type)
    {
        // btn_type 1 is the sensor event dialog, where remain_sec is a push-notification delay
        // rather than a packed duration byte.
        if(1 == btn_type) // Check the event if it is sensor
        {
            LayoutInflater layoutFactory = LayoutInflater.from(this);
            final View view = layoutFactory.inflate(R.layout.zwave_scene_camera_feature_dialog,null);
            final EditText trigger_after_edit_text = (EditText) view.findViewById(R.id.trigger_after_edit_text);
            trigger_after_edit_text.setText(cmd_data.remain_sec + "");

            final CheckBox check = (CheckBox)view.findViewById(R.id.checkBox);
            // A remain_sec of 0 means the delay is off, so the box starts unticked and the field
            // is disabled.
            if( cmd_data.remain_sec == 0)
            {
                trigger_after_edit_text.setEnabled(false);
            }
            else
            {
                check.setChecked(true);
                trigger_after_edit_text.setEnabled(true);
            }
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked)
                    {
                        trigger_after_edit_text.setEnabled(true);
                    }
                    else
                    {
                        // Unticking writes "0", so pressing OK stores 0 and turns the delay off
                        // instead of failing on an empty field.
                        trigger_after_edit_text.setText("0");
                        trigger_after_edit_text.setEnabled(false);
                    }
                }


            });
            TextView change_parameter_text = (TextView) view.findViewById(R.id.change_parameter_text);
            change_parameter_text.setText(getString(R.string.change_settings));
            change_parameter_text.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    switch(cmd_data.camera_value)
                    {
                        case 1:
                        case 4:
                        case 16:
                            // The command and button type are stored in fields so the result from
                            // the sensor screen, request code 1, can be matched to this command.
                            // This path reuses this activity's own intent with its extras.
                            current_cmd_data = cmd_data;
                            current_btn_type = btn_type;
                            Intent intent = getIntent();
                            intent.setClass(ZwaveSceneIfThenWhen.this, NewHomeSensor.class);
                            startActivityForResult(intent, 1);
                            break;
                        default:
                            break;
                    }
                }
            });

            // For camera_value 8 the change link is hidden but still takes space. Its click
            // handler ignores 8 anyway.
            if(8 == cmd_data.camera_value) change_parameter_text.setVisibility(View.INVISIBLE);
            AlertCustomDialog camera_feature_dialog_checkbox = new AlertCustomDialog(this)
                    .setTitle(getResources().getString(R.string.zwave_room_for_name) + " " + getResources().getString(R.string.zwave_device_sensor))
                    .setMessage(getResources().getString(R.string.set_trigger_push_notification))
                    .setView(view)
                    .setPositiveButton(R.string.ok, (dialogInterface, id) ->
                    {
                        String trigger_after_total = trigger_after_edit_text.getText().toString();
                        if(trigger_after_total == null ||trigger_after_total.equalsIgnoreCase(""))
                        {
                            new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (dialogInterface1, id1) ->
                                    {
                                    })
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        }
                        else
                        {
                            // The delay is capped at 3600, which is one hour in seconds. Larger
                            // values show an alert and keep the old remain_sec.
                            if(3600 < Integer.parseInt(trigger_after_total))
                            {
                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                        .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                        .setPositiveButton(R.string.ok, (dialogInterface12, id12) ->
                                        {
                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            }
                            else
                            {
                                cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                            }
                        }

                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, id) ->
                    {
                    })
                    .setCancelable(false)
                    .create();
            return camera_feature_dialog_checkbox;
        }
        else
        {
            // camera_value 32 opens the patrol dialog and skips the settings prompt.
            if(cmd_data.camera_value == 32) return patrolDialog(cmd_data);
            AlertCustomDialog zwave_scene_camera_change_alert_dialog  = new AlertCustomDialog(this)
                    .setMessage(getResources().getString(R.string.change_settings) + "?")
                    .setPositiveButton(R.string.ok, (dialogInterface, id) ->
                    {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        intent.putExtras(bundle);
                        // Only values 1, 2, 4 and 8 open a schedule screen. Any other value closes
                        // the prompt and does nothing.
                        switch(cmd_data.camera_value)
                        {
                            case 1:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleSD.class);
                                startActivity(intent);
                                break;
                            case 2:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleNasCloud.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleEmailAlarm.class);
                                startActivity(intent);
                                break;
                            case 8:
                                intent.setClass(ZwaveSceneIfThenWhen.this, OtherSettingsscheduleSpeakerAlarm.class);
                                startActivity(intent);
                                break;
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, id) ->
                    {
                    })
                    .setCancelable(false)
                    .create();
            return zwave_scene_camera_change_alert_dialog;
        }
    }

    private void removeRule(RelativeLayout.LayoutParams params, int rule)
    {
        params.removeRule(rule);
    }

    private boolean isSceneControl(ZwaveAllInfoData.CmdStatus cmdStatus)
    {
        // Command classes 91, 43 and 148 count as scene control commands.
        return cmdStatus.cmd_class == 91 || cmdStatus.cmd_class == 43 || cmdStatus.cmd_class == 148;
    }

    @Override
    protected void onStop() {
        PowerManager mPowerManager;

        mPowerManager = (PowerManager)getSystemService(POWER_SERVICE);

        // When the screen is no longer interactive, the activity finishes instead of staying in
        // the background.
        if(!mPowerManager.isInteractive()){
            finish();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        bundle = new Bundle();

        // Saved credentials are written back only if the user chose to keep them. Otherwise they
        // are blanked before CameraData is returned.
        if(Admin_data[0] != null)
        {
            if(1 == cd.save_admin)
            {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }
            else
            {
                cd.save_account = "";
                cd.save_password = "";
            }
        }
        bundle.putSerializable("CameraData", cd);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        // The result is set before the save prompt, so every exit path, including the No answer,
        // returns the updated CameraData.
        ZwaveSceneIfThenWhen.this.setResult(RESULT_OK, mIntent);

        // A visible update button marks unsaved changes, because every OK in the room dialog makes
        // it visible.
        if(update_btn != null && update_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface1, id1) ->
                    {
                        // A scene with no actions is refused, and the working copy is not copied
                        // back.
                        if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
                            is_save_change_finish = true;
                            // Showing the progress dialog can fail if the window is already gone.
                            // Those errors are logged so the save can still be sent.
                            try
                            {
                                if (custom_dialog != null && !custom_dialog.isShowing()) {
                                    custom_dialog.show();
                                }
                            } catch (NullPointerException e)
                            {
                                Log.i("ZwaveSceneIfThenWhen", e.toString());
                            } catch (IllegalArgumentException e)
                            {
                                Log.i("ZwaveSceneIfThenWhen", e.toString());
                            } catch (WindowManager.BadTokenException e)
                            {
                                Log.i("ZwaveSceneIfThenWhen", e.toString());
                            }
                            // The working copy is copied field by field into the stored scene
                            // before sending. Lists are shared by reference, not duplicated.
                            scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
                            scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
                            scene_single_data.num_event = scene_single_data_new.num_event;
                            scene_single_data.num_action = scene_single_data_new.num_action;
                            scene_single_data.num_cmds = scene_single_data_new.num_cmds;
                            scene_single_data.schedule_method = scene_single_data_new.schedule_method;
                            scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
                            scene_single_data.houseMode = scene_single_data_new.houseMode;

                            send_zwave_cmd(23);
                        } else {
                            new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                                    .setMessage(R.string.set_scene_error)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, id) -> finish())
                    .setCancelable(false)
                    .create()
                    .show();
        }
        else {
            // The activity finishes before the default back handling runs.
            finish();
            super.onBackPressed();
        }
        Log.i("ZwaveSceneIfThenWhen", "onBackPressed");
    }

	public AlertCustomDialog patrolDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data) {
		View view = LayoutInflater.from(this).inflate(R.layout.patrol_select_position_view,null);
		CheckBox potrol_postion1 = view.findViewById(R.id.potrol_postion1);
		CheckBox potrol_postion2 = view.findViewById(R.id.potrol_postion2);
		CheckBox potrol_postion3 = view.findViewById(R.id.potrol_postion3);
		CheckBox potrol_postion4 = view.findViewById(R.id.potrol_postion4);
		CheckBox potrol_postion5 = view.findViewById(R.id.potrol_postion5);
		// cmdLen holds the selected patrol position, 0 to 4, and any other value leaves every box
		// unchecked. The boxes are pre-checked before any listener is attached, so this does not
		// change patrolPostion.
		switch(cmd_data.cmdLen){
			case 0: potrol_postion1.setChecked(true);break;
			case 1: potrol_postion2.setChecked(true);break;
			case 2: potrol_postion3.setChecked(true);break;
			case 3: potrol_postion4.setChecked(true);break;
			case 4: potrol_postion5.setChecked(true);break;
			default:break;
		}

		potrol_postion1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion2.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion4.setChecked(false);
					potrol_postion5.setChecked(false);
					patrolPostion = 0;
				}else{
					patrolPostion = -1;
				}
			}
		});

		CompoundButton.OnCheckedChangeListener listener2 = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion4.setChecked(false);
					potrol_postion5.setChecked(false);
					// The other boxes are unchecked first, which fires their listeners and sets
					// patrolPostion to -1. It is assigned only afterwards, so the final value
					// belongs to this box.
					patrolPostion = 1;
				}else{
					patrolPostion = -1;
				}
			}
		};
		potrol_postion2.setOnCheckedChangeListener(listener2);

		CompoundButton.OnCheckedChangeListener listener3 = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion2.setChecked(false);
					potrol_postion4.setChecked(false);
					potrol_postion5.setChecked(false);
					patrolPostion = 2;
				}else{
					patrolPostion = -1;
				}
			}
		};
		potrol_postion3.setOnCheckedChangeListener(listener3);

		potrol_postion4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion2.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion5.setChecked(false);
					patrolPostion = 3;
				}else{
					patrolPostion = -1;
				}
			}
		});
		potrol_postion5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion2.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion4.setChecked(false);
					patrolPostion = 4;
				}else{
					patrolPostion = -1;
				}
			}
		});

		AlertCustomDialog alertCustomDialog = 	new AlertCustomDialog(this)
				.setTitle(getResources().getString(R.string.patrol_select_position))
				.setView(view)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,(di, i) -> {
					// -1 means no box is checked, so OK then leaves cmdLen unchanged.
					if(patrolPostion >= 0){
						cmd_data.cmdLen = patrolPostion;
						refreshAllUI();
					}
				})
				.setNegativeButton(R.string.patrol_change_settings, (di, i) -> {
					Intent intent = new Intent();

					Bundle bundle=new Bundle();
					bundle.putSerializable("CameraData",cd);
					bundle.putInt("OpenPatrolPanel",1);
					intent.putExtras(bundle);
					intent.setClass(ZwaveSceneIfThenWhen.this,LiveVideoActivityZ.class);

					ZwaveSceneIfThenWhen.this.startActivityForResult(intent,2, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage,R.anim.slide_in_right_outpage).toBundle());
					// The command is kept in current_cmd_data for when request code 2 returns.
					current_cmd_data = cmd_data;
				})
				.overrideCustomCancelListener(dialog -> {
					dialog.dismiss();
					refreshAllUI();
				}).create();
		return alertCustomDialog;
	}

	private boolean isOverSizeOfSceneIf(){
		// At most 6 IF conditions are allowed. At 6 or more, the alert is shown and true tells the
		// caller the limit is reached.
		if (scene_single_data_new.event_cmd_Status_list.size()<SCENE_IF_MAX_SIZE){
			return false;
		}else {
			AlertCustomDialog alertCustomBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.reached_the_maximum_number_of_settings).
					setPositiveButton(R.string.ok,(dialog, which) -> { }).create();
			alertCustomBuilder.show();
			return true;
		}
	}

	private boolean isOverSizeOfSceneThen(){
		// The THEN limit of 12 is checked against the count from the view model, not the raw list
		// size.
		int listSize = viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list);
		if (!(listSize >= SCENE_THEN_MAX_SIZE)){
			return false;
		}else {
			AlertCustomDialog alertCustomBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.reached_the_maximum_number_of_settings).
					setPositiveButton(R.string.ok,(dialog, which) -> { }).create();
			alertCustomBuilder.show();
			return true;
		}
	}

	private boolean checkWhenTriggerTime(){
		// Only schedule methods 0, 1, 2 and 4 count as a trigger time, so 8, 16 and any other
		// value return false.
		if (scene_single_data_new.schedule_method ==  0 ||
				scene_single_data_new.schedule_method == 1 ||
				scene_single_data_new.schedule_method ==  2 ||
				scene_single_data_new.schedule_method ==  4){
			return true;
		}else {
			return false;
		}
	}

	private class WhenButtonClickListener implements View.OnClickListener, View.OnLongClickListener {

		Button btn;
		int position;

		public WhenButtonClickListener(Button btn,int position){
			this.btn=btn;
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Current edits are pushed to the view model before leaving for a schedule screen.
			viewModel.updateSceneInfo(scene_single_data_new);

			if (scene_single_data.schedule_method>0){

				if (position>0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					weekday_flag_state_value=scene_single_data_new.time_weekday_flag;
					schedule_method_value=scene_single_data_new.schedule_method;
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("schedule_info", time_info);
					bundle.putInt("weekday_flag_state_value", weekday_flag_state_value);
					bundle.putInt("schedule_method_value", schedule_method_value);

					// The schedule method picks the editor: 4 opens fixed time, 8 or 16 the time
					// picker, 2 every week and 1 every day.
					switch (schedule_method_value){
						case 4:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneFixedTime.class);
							break;
						case 8:
						case 16:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);
							break;
						case 2:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneEveryWeek.class);
							break;
						case 1:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneEveryDay.class);
							break;
					}
					intent.putExtras(bundle);
					ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
				}else{
					// Position 0 is handled like a scene without a schedule and opens the time
					// picker with only the camera data.
					Intent intent = new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("CameraData",cd);
					intent.putExtras(bundle);
					intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);

					ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
				}
			}else{
				Intent intent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("CameraData",cd);
				intent.putExtras(bundle);
				intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);

				ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// A long press always opens the time picker without schedule extras, whatever the
			// scene's schedule method.
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("CameraData",cd);
			intent.putExtras(bundle);
			intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);

			ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
			return true;// 返回true，表示之后不会调用onClick方法
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	private class zwave_binery_on_off extends  AsyncTask<String, Void, byte[]>{
		@Override
		protected byte[] doInBackground(String... setup_info_item) {
			byte [] setup_info_data=null;
			DatagramSocket skSocket = null;
			try {
				byte junkSequence=0;
				skSocket = new DatagramSocket();
				// The receive timeout is 43000 ms. On a timeout or any socket error the task
				// returns null, and onPostExecute shows the failure dialog.
				skSocket.setSoTimeout(86000/2);

				// ByteArrayList.list is a static field, so only one frame can be assembled at a
				// time. req_type and send_cmd_data must be set before execute.
				ByteArrayList.list=new ArrayList<Byte>();

				ByteArrayList.list.add((byte) 0xAB);//magic id 0
				ByteArrayList.list.add((byte) 0xCD);	//magic id 1

				ByteArrayList.list.add(junkSequence);	//packet size[2],random junk
				ByteArrayList.list.add(junkSequence);

				ByteArrayList.list.add((byte) 0x02);	//version byte



				//GSS msg header (transparent request)
				ByteArrayList.add2(253);

				//channel
				ByteArrayList.add2(1, channel_number, 1);

				//Session Id
				ByteArrayList.add2(2, setup_info_item[0]);

				//account manager
				ByteArrayList.add2(14, Admin_data[0]);
				// Tags 14 and 15 carry the two entries of Admin_data.
				ByteArrayList.add2(15, Admin_data[1]);

				//request type and request data
				ByteArrayList.add2(248, req_type, req_type.length);
				ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);

				//end byte
				ByteArrayList.list.add((byte) 0xFE);//frame eof

				//packet size
				int totalSize=ByteArrayList.list.size();
				int dataSize=totalSize-4;
				// Bytes 2 and 3 were reserved as zeros and are filled only now, big-endian, with
				// the size minus the 4 magic and size bytes; a 300-byte frame writes 296 as 0x01,
				// 0x28.
				ByteArrayList.list.set(2, (byte)(dataSize>>8));	//packet size[2]
				ByteArrayList.list.set(3, (byte)(dataSize&0xFF));

				byte [] sendByteBuf= ByteArrayList.getByteArray();


				try {
					// The request goes over UDP to port 6037 on the loopback address.
					final int serviceport=6037;
					InetAddress serverAddr = InetAddress.getByName("127.0.0.1");//IP
					DatagramPacket sendDataPacket = new DatagramPacket(sendByteBuf, totalSize, serverAddr, serviceport);
					try {
						skSocket.send(sendDataPacket);
						byte[] recvByteBuf = new byte[1024 * 1024];
						DatagramPacket revDataPacket = new DatagramPacket(recvByteBuf, recvByteBuf.length);


						skSocket.setReceiveBufferSize(1024*1024);
						skSocket.receive(revDataPacket);
						// The whole 1 MiB buffer is returned untrimmed, so parseReply goes by the
						// length bytes in the header, not the array length.
						setup_info_data=recvByteBuf;
					} catch (InterruptedIOException iioe) {

						Log.i("ZwaveSceneIfThenWhen","b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("ZwaveSceneIfThenWhen", "IOException, ie = " + ie.toString());

					}
				} catch (UnknownHostException uhe) {
					Log.e("ZwaveSceneIfThenWhen", "UnknownHostException, uhe = " + uhe.toString());

				}
			} catch (SocketException se) {
				Log.e("ZwaveSceneIfThenWhen", "SocketException = " + se.toString());

			} finally {
				if(skSocket != null)
					skSocket.close();
			}

			return setup_info_data;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if(result == null){
				// Dismiss can throw when the dialog's window is already gone, so those exceptions
				// are logged and ignored before the next dialog is shown.
				try{if(custom_dialog != null){ if(custom_dialog.isShowing())custom_dialog.dismiss();}}
				catch(NullPointerException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(IllegalArgumentException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(WindowManager.BadTokenException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				AlertCustomDialog adb = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.set_zwave_failed).setCancelable(false).setPositiveButton(R.string.ok,(dialog, which) -> {
					if(is_save_change_finish){
					}
				}).setCancelButtonGone().create();
				adb.show();
				// Every branch sets RESULT_OK, so the caller cannot
				// tell success from failure by the result code alone.
				setResult(RESULT_OK);
			}else if(parseReply(result) == 0){
				try{if(custom_dialog != null){ if(custom_dialog.isShowing())custom_dialog.dismiss();}}
				catch(NullPointerException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(IllegalArgumentException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(WindowManager.BadTokenException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				is_save_change_finish=false;

				setResult(RESULT_OK);

				finish();
			}else{
				try{if(custom_dialog != null){ if(custom_dialog.isShowing())custom_dialog.dismiss();}}
				catch(NullPointerException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(IllegalArgumentException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(WindowManager.BadTokenException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				AlertCustomDialog adb = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.set_zwave_failed).setCancelable(false).setPositiveButton(R.string.ok,(dialog, which) -> {
				}).setCancelButtonGone().create();
				adb.show();
				setResult(RESULT_OK);
			}
		}



		// 解析回复
		int parseReply(byte[] pkt) {
			// 校验
			if ((pkt[0] != (byte) (0xAB & 0xFF)) || (pkt[1] != (byte) (0xCD & 0xFF))) {
				Log.e("ZwaveSceneIfThenWhen", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[6]) {
				Log.e("ZwaveSceneIfThenWhen", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}
			// 254 is the transparent reply message type
			if (254 != Utility.toUnsigned(pkt[5])) {
				Log.e("ZwaveSceneIfThenWhen",
						String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
				return -3;
			}

			int nameLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]); // length of message body
			int packetSize = nameLen;
			int i = 6;

			if (NewHomeListPage.Debug_only) {
				for (int j = 0; j < nameLen; j++) {
					Log.i("ZwaveSceneIfThenWhen", String.format("data [%d] = 0x%x", j, pkt[j]));
				}
			}
			int modelID = 0;
			int responseCode = 1;
			int failedReason = 1;
			int errorCode = 0;

			while (i < packetSize) {

				// The body is a run of tag, length, value fields, and i skips 2 plus the length
				// byte; a field with len 3 at index 10 puts the next tag at index 15.
				int tag = pkt[i];
				int len = Utility.toUnsigned(pkt[i + 1]);

				switch (tag) {
					case 9: // response code
						responseCode = pkt[i + 2];
						break;

					case 10: // failed reason
						failedReason = pkt[i + 2];
						break;

					case 102: // error code
						// The error code is two bytes, big-endian: 0x01, 0x2C gives 300.
						errorCode = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
						break;

					default:
						break;
				}
				i += (2 + len);
			}
			if (0 != errorCode) {
				responseCode = 0;
				failedReason = 0;
			}
			Log.d("ZwaveSceneIfThenWhen", "Parse done!");
			// Returns 0 on success, or -1, -2 or -3 for a bad magic, version or type. Otherwise it
			// returns failedReason, which stays 1 when no tag 10 arrives.
			if (0 == responseCode) {
				Log.i("ZwaveSceneIfThenWhen", String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("ZwaveSceneIfThenWhen", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
	}

	private int adjustSeekbarScaleForCurtains(int p) {
		// Rounds to the nearest 10 with halves going up, and 0 stays 0: 44 gives 40 and 45 gives
		// 50.
		return (p == 0) ? 0 : (10 * ((int) (p / 10f + 0.5d)));
	}

    /*
     * Edits one scene's if/then/when lists and rebuilds the three scroll rows from
     * scene_single_data_new. Changes stay local until the update button is used, which is why most
     * handlers make it visible.
     */

    /**
     * Handles the and/or buttons placed between event entries. One click sets the joiner for every
     * event at once, not just for this pair.
     */
    private class LogicButtonClickListener implements View.OnClickListener{
        Button btn;
        CmdStatus cmd_data;

        public LogicButtonClickListener(Button btn, CmdStatus cmd_data) {
            this.btn = btn;
            this.cmd_data = cmd_data;
        }

        @Override
        public void onClick(View v) {
            int i;
            CmdStatus cmdStatus;

            update_btn.setVisibility(View.VISIBLE);
            int size = scene_single_data_new.event_cmd_Status_list.size();
            // The clicked entry's current value decides the new value for all events. A 0 turns
            // every event to 1 with the "and" image; anything else turns every event to 0 with the
            // "or" image.
            if( 0 == cmd_data.and_or) {
                for (i = 0; i < size; i++) {
                    cmdStatus = scene_single_data_new.event_cmd_Status_list.get(i);
                    cmdStatus.and_or = 1;
                    scene_single_data_new.event_cmd_Status_list.set(i, cmdStatus);
                    // There is one logic button fewer than events, so the last event gets no
                    // image. logi_buttonList must hold at least size - 1 buttons.
                    if (i < (size - 1))
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_and);
                }
            }else{
                for (i = 0; i < size; i++) {
                    cmdStatus = scene_single_data_new.event_cmd_Status_list.get(i);
                    cmdStatus.and_or = 0;
                    scene_single_data_new.event_cmd_Status_list.set(i, cmdStatus);
                    if (i < (size - 1))
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_or);
                }
            }
        }
    }

    private class DeviceButtonClickListener implements View.OnClickListener, View.OnLongClickListener {
        Button btn;
        int position;
        int btn_click_define;
        CmdStatus cmd_data;
        int btn_type;

        public DeviceButtonClickListener(Button btn, int position, int defineFlag, CmdStatus cmd_data, int btn_type){
            this.btn = btn;
            this.position = position;
            this.btn_click_define = defineFlag;
            // This writes the activity-wide selectBtnNum, so the listener created last sets its
            // value until a click overwrites it.
            selectBtnNum =btn_click_define;
            this.cmd_data = cmd_data;
            this.btn_type = btn_type;
        }

        @Override
        public boolean onLongClick(View v) {
            // The entry to delete is kept in the shared remove_cmdData field before the confirm
            // dialog opens.
            remove_cmdData = cmd_data;
            if( 1 == btn_click_define){
                AlertCustomDialog alertDialog =createDialog(REMOVE_SCENE_CONDITION);
                alertDialog.show();
            }else if( 2 == btn_click_define){
                AlertCustomDialog alertDialog =createDialog(REMOVE_SCENE_ACTION);
                alertDialog.show();
            }
            // Returning true consumes the long press, so onClick is not fired as well.
            return true;
        }

        @Override
        public void onClick(View v) {
            Log.i("ZwaveSceneIfThenWhen", String.format("position = %d", position));
            // Position -1 marks the add button. A defineFlag of 1 opens the "if" device picker and
            // 2 opens the "then" picker, each only while its list is under its size limit.
            if( -1 == position ){
                Intent intent2 = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("CameraData", cd);
                intent2.putExtras(mBundle);
                switch (btn_click_define) {
                    case 1:
                        if (!isOverSizeOfSceneIf()) {
                            // The scene being edited is pushed to the view model before this
                            // screen is left.
                            viewModel.updateSceneInfo(scene_single_data_new);
                            intent2.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneIfSeleteDeviceRoomCamera.class);
                            // Both pickers use request code 14, so a result cannot be told apart
                            // by code alone.
                            startActivityForResult(intent2, 14);
                        }
                        break;
                    case 2:
                        if (!isOverSizeOfSceneThen()) {
                            viewModel.updateSceneInfo(scene_single_data_new);
                            intent2.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
                            startActivityForResult(intent2, 14);
                        }
                        break;
                }
            }else if(  0 == btn_type) {
                boolean exist_room_flag=false;
                // This only decides whether the power dialog below is flagged as room-missing; the
                // condition branch does not use it.
                for( int i=0 ;i < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i++) {
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id == cmd_data.room_id) {
                        exist_room_flag = true;
                        break;
                    }
                }
                if( 1 == btn_click_define) {
                    AlertCustomDialog alertDialog;
                    alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, false);
                    if ( alertDialog != null ){
                        alertDialog.show();
                    }else{
                        btn.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);
                        AlertCustomDialog mBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this);
                        mBuilder.setMessage(R.string.zwave_room_not_exist);
                        mBuilder.setCancelable(false);
                        mBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
                            remove_cmdData = cmd_data;
                            // All three rows are cleared because create_if_than_ui rebuilds them
                            // from the lists.
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            boolean find_flag = true;
                            int index = 0;
                            int j;
                            ArrayList<CmdStatus> list = scene_single_data_new.event_cmd_Status_list;
                            int size = list.size();
                            // Matching is by reference, so only this exact object is removed, even
                            // if an equal entry exists. Events are searched first and actions only
                            // if nothing matched. The num_event and num_action counters are
                            // decremented to stay in step with the list sizes.
                            for (j = 0; j < size; j++) {
                                if (remove_cmdData == list.get(j)) {
                                    find_flag = false;
                                    index = j;
                                    break;
                                }
                            }
                            if (false == find_flag) {
                                list.remove(index);
                                scene_single_data_new.num_event--;
                            }

                            if (true == find_flag) {
                                list = scene_single_data_new.action_cmd_Status_list;
                                size = list.size();
                                for (j = 0; j < size; j++) {
                                    if (remove_cmdData == list.get(j)) {
                                        find_flag = false;
                                        index = j;
                                        break;
                                    }
                                }
                                if (false == find_flag) {
                                    list.remove(index);
                                    scene_single_data_new.num_action--;
                                }
                            }

                            update_btn.setVisibility(View.VISIBLE);/* Enable update btn image*/
                            create_if_than_ui();
                        });
                        mBuilder.setNegativeButton(R.string.cancel, null);
                        mBuilder.create().show();
                    }
                }else {
                    room_power_control_setting_AlertDialog(cmd_data, btn, !exist_room_flag).show();
                }
            }else if( 1 == btn_type){
                if( 1 == btn_click_define) {
                    camera_feature_AlertDialog(cmd_data, btn_click_define).show();
                }else if( 2 == btn_click_define) {
                    // Either value changes the house mode directly, without the feature dialog.
                    if( cmd_data.cmd_class ==0x99 || cmd_data.camera_value== 0x40 ){
                        changeHouseModeStatus(cmd_data);
                    }else{
                        // For this value on a model that supports a gateway, the click does
                        // nothing and the update button stays as it was.
                        if( cmd_data.camera_value== 0x08 && CameraUtils.isSupportGateway(cd.model_id)) {
                            return;
                        }else {
                            camera_feature_AlertDialog(cmd_data, btn_click_define).show();
                        }
                    }
                }
                // The update button is shown even if the dialog is cancelled.
                update_btn.setVisibility(View.VISIBLE);/* Enable update btn image*/
            }else if(  2 == btn_type) {
                AlertCustomDialog alertDialog;

                if( 1 == btn_click_define) {
                    selectBtnNum =0;//trigger
                    alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, true);
                }else {
                    // Bit 0 of function_bits[3] chooses between the status picker and a forced
                    // re-parse of the command.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0) ){
                        selectBtnNum =2;//status
                        alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, true);
                    }else{
                        // parse_str is emptied so parse_Parameters rebuilds it instead of keeping
                        // the old text.
                        cmd_data.parse_str="";
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true,false);/*Force update parsestr,cmd*/
                        alertDialog = update_button_image_and_show_diaLog(cmd_data, btn, false);
                    }
                }
                if (alertDialog != null) {
                    alertDialog.show();
                }else{
                    // node_info_map is keyed by the node id as a decimal string. A missing entry
                    // means the device is gone. If the entry exists but no dialog was built,
                    // nothing is shown.
                    String str_node_info[]=shareData.node_info_map.get(cmd_data.node_id+"");
                    if( null == str_node_info){
                        btn.setBackgroundResource(R.drawable.zwave_info_scene_list);
                        AlertCustomDialog mBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this);
                        mBuilder.setMessage(R.string.zwave_device_not_exist);
                        mBuilder.setCancelable(false);
                        mBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
                            remove_cmdData = cmd_data;
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            boolean find_flag =true;
                            int index=0;
                            int j;
                            ArrayList<CmdStatus> list = scene_single_data_new.event_cmd_Status_list;
                            int size = list.size();
                            for (j = 0; j < size; j++) {
                                if( remove_cmdData == list.get(j)){
                                    find_flag = false;
                                    index=j;
                                    break;
                                }
                            }
                            if( false== find_flag ){
                                list.remove(index);
                                scene_single_data_new.num_event--;
                            }

                            if( true == find_flag ) {
                                list = scene_single_data_new.action_cmd_Status_list;
                                size = list.size();
                                for (j = 0; j < size; j++) {
                                    if( remove_cmdData == list.get(j)){
                                        find_flag=false;
                                        index=j;
                                        break;
                                    }
                                }
                                if( false== find_flag ){
                                    list.remove(index);
                                    scene_single_data_new.num_action--;
                                }
                            }
                            create_if_than_ui();
                        });
                        mBuilder.setNegativeButton(R.string.cancel, null);
                        mBuilder.create().show();
                    }
                }
            }else if(  3 == btn_type) {
                /* Open the scene sequencer dialog */
                SceneSequencerDialog dialog = new SceneSequencerDialog(ZwaveSceneIfThenWhen.this, cmd_data);

                // The callback runs only on OK. cmdLen is reused here to hold the loop count.
                dialog.setDialogCallback(data -> {
                    // after click ok
                    /*set delay time*/
                    cmd_data.remain_sec = data.getDelayTime();
                    cmd_data.cmdLen = data.getLoopTimes();
                    update_btn.setVisibility(View.VISIBLE);
                });
                dialog.show();
            }
        }
    }
}
