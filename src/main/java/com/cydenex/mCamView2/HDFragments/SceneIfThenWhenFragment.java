package com.cydenex.mCamView2.HDFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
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
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.HDFragments.OtherSettings.GWSensorSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleEmailAlarmFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SpeakerAlarmFragment;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AirControlSceneDialog;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.Fan5SetpControllerSceneSettingDialog;
import com.cydenex.utility.Dialog.FanControllerSceneSettingDialog;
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
import com.cydenex.utility.SpecialZwaveDeviceType;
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
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


public class SceneIfThenWhenFragment extends SVFragment {



    private static final String _TAG = "SceneIfThenWhenFragment";
    private static final int Authentication_dialog = 0;


    /**
     * Room and device data that the color bulb checks and the color picker read from.
     */
    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
	ZwaveParseData zData_get = new ZwaveParseData();      //zData etc.. is for Z wave//

    //Layout
    HorizontalScrollView scroll_if, scroll_then, scroll_when;
    private LinearLayout if_linearLayout;
    private LinearLayout then_linearLayout;
    private LinearLayout when_linearLayout;
    ArrayList<Button> logi_buttonList;

    //Support Wall Controller, button display is different.
    /**
     * smart_show 1 switches the multichannel panel and the color dialog to their smart_show form.
     * selectBtnNum 1 and 2 change which icon and dialog are chosen, and -1 selects neither.
     */
    int smart_show = 0;

    private static final int REMOVE_SCENE_ITEM = 0;
    private static final int REMOVE_SCENE_CONDITION = 1;
    private static final int REMOVE_SCENE_ACTION = 2;
    final int NEW_HOME_SENESOR = 1;
    ZwaveSceneAllInfoData scene_single_data;
    ZwaveSceneAllInfoData scene_single_data_new;


    String scene_data_key;

    // 1~12
    // 1~6
    int SCENE_THEN_MAX_SIZE = 12,
            SCENE_IF_MAX_SIZE = 6;
    CameraData cd;
    Bundle bundle;
    /**
     * Both arrays must be filled before zwave_binery_on_off executes.
     */
    int req_type[];

    /**
     * These are per-channel flags for MultiChannelPanel: vlaues holds each channel's on state and
     * checkVlaues marks the channels the scene's actions touch.
     */
    boolean vlaues[];
    boolean[] checkVlaues;
    EditText input_edit_view;
    String time_info;
    int weekday_flag_state_value;
    Button multibtn;
    int send_zwave_type;
    public ZwaveSceneAllInfoData.CmdStatus remove_cmdData = null;

    Typeface font;
    // 0: seconds, 1: minutes, 2: hours
    /**
	 * The duration unit is 0 for seconds, 1 for minutes and 2 for hours. This is a fragment field,
	 * so a value left by an earlier dialog is still used unless a saved duration is restored
	 * below.
	 */
    /**
     * 0 = seconds, 1 = minutes, 2 = hours. It is a field, so it carries over between dialogs.
     */
    /**
     * This is the duration unit: 0 is seconds, 1 is minutes and 2 is hours. It is a field, so if
     * the loaded remain_sec is 0, the last dialog's unit carries over.
     */
    /**
     * -1 until set. 2 means the dialog edits the scene action, which enables duration and toggle
     * and changes the prompt text.
     */
    /**
	 * The duration and toggle controls only appear when this equals 2.
	 */
    /**
     * Starts at -1, which enables neither the comparison spinner (1) nor the action controls (2).
     */
    /**
     * This is the slot of the button being edited. Value 2 enables the duration, toggle and color
     * options.
     */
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
    //for time casting
    String start_epoch_string, end_epoch_string;
    // schedule start and end in epoch seconds
    long start_epoch, end_epoch;
    int start_time_epoch, end_time_epoch;
    public boolean is_save_change_finish = false;
    ZwaveShareData shareData = ZwaveShareData.instance();
    int is_add_logic_btn = 0;
    private AlertCustomDialog roomThenDailog;
    /**
     * A value of -1 means no conversion has been cached yet. The pair holds the last Celsius and
     * Fahrenheit values shown, so toggling scales does not drift.
     */
    int temp_value_C = -1, temp_value_F = -1;
    int selete_scene_id;
    int patrolPostion = -1;
    /**
     * These fields are set only by the legacy multichannel panel path, when the panel opens.
     */
    ZwaveSceneAllInfoData.CmdStatus cmd_data_multichannel_switch;
    BitmapFactory.Options bfoOptions;

    int current_btn_type;
    RadioButton room_power_on, room_power_off;
    Spinner sensor_spinner;
    /**
     * Hold and release choices from the hit buttons. On save, exactly one of them being true
     * selects a hold or release code instead of a press count.
     */
    /**
     * These flags are shared by both hit-button setups, and each setup resets them before applying
     * status_data.
     */
    private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);
    private int singlePressedCode = 0;

    //Class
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

                        // The ON removal above shifts an OFF entry found after it down by one.
                        scene_single_data_new.action_cmd_Status_list.remove(get_location_ON > -1 && get_location_ON < get_location ? get_location - 1 : get_location);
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

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zwave_scene_if_than_when, container, false);

        setSVFragmentView(view);
        final ViewGroup rootView = (ViewGroup) findViewById(R.id.relayout);
        setupCustomTextFont(rootView);
        font = AppUtils.getTypefaceByCustom(getActivity().getAssets());

        bundle = getArguments();

        bfoOptions = new BitmapFactory.Options();
        bfoOptions.inScaled = true;

        viewModel = new ViewModelProvider(this).get(ZwaveSceneIfThenWhenViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        zRoomData_get.ZwaveRoomAllInfoDataArray = viewModel.getCurrentRoomInfoFromRealm();
        shareData.node_info_map = viewModel.getDeviceInfoMap();
        shareData.room_info_map = viewModel.getRoomInfoMap();

        scene_single_data = viewModel.getSelectSceneInfoFromRealm();
        update_btn = (Button) findViewById(R.id.zwave_update);
        update_btn.setSelected(true);

        ViewGroup root_power = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(root_power, AppUtils.getTypefaceByCustom(getActivity().getAssets()));


        scroll_if = (HorizontalScrollView) findViewById(R.id.sv);
        scroll_then = (HorizontalScrollView) findViewById(R.id.sv2);
        scroll_when = (HorizontalScrollView) findViewById(R.id.sv3);
        scroll_if.setHorizontalScrollBarEnabled(false);
        scroll_then.setHorizontalScrollBarEnabled(false);
        scroll_when.setHorizontalScrollBarEnabled(false);

        // Edits are made on this working copy and copied back into scene_single_data on save.
        scene_single_data_new = new ZwaveSceneAllInfoData();
        scene_single_data_new.sceneID = scene_single_data.sceneID;
        scene_single_data_new.sceneName = scene_single_data.sceneName;
        scene_single_data_new.num_event = scene_single_data.num_event;
        scene_single_data_new.num_action = scene_single_data.num_action;
        scene_single_data_new.num_cmds = scene_single_data.num_cmds;
        // The lists are copied so that adding or removing entries in the working copy leaves the
        // stored scene's lists alone. The entries themselves are still the same objects.
        scene_single_data_new.event_cmd_Status_list = new ArrayList<>(scene_single_data.event_cmd_Status_list);
        scene_single_data_new.action_cmd_Status_list = new ArrayList<>(scene_single_data.action_cmd_Status_list);
        scene_single_data_new.schedule_method = scene_single_data.schedule_method;
        scene_single_data_new.start_time = scene_single_data.start_time;
        scene_single_data_new.end_time = scene_single_data.end_time;
        scene_single_data_new.time_weekday_flag = scene_single_data.time_weekday_flag;
        scene_single_data_new.houseMode = scene_single_data.houseMode;
        scene_single_data_new.fanPower = scene_single_data.fanPower;
        scene_single_data_new.airStatus = scene_single_data.airStatus;
        scene_single_data_new.temperature_str = scene_single_data.temperature_str;
        scene_single_data_new.temperature_str_Thermostat = scene_single_data.temperature_str_Thermostat;
        Log.e("Sam", "size:" + scene_single_data.event_cmd_Status_list.size());
        // smart_show becomes 1 when any event has support_wall_controller set to 1.
        for (int i = 0; i < scene_single_data.event_cmd_Status_list.size(); i++) {
            if (scene_single_data.event_cmd_Status_list.get(i).support_wall_controller == 1)
                smart_show = 1;
        }
        // For each action of class 0x60, count the later actions on the same node. Exactly one
        // match adds one to num_action, capped at 12. count is reset only after such a match, so
        // once it reaches 2 no later pair adds anything. For example, two 0x60 actions on node 5
        // with num_action 2 make it 3.
        for (int i = 0, count = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
            if (scene_single_data_new.action_cmd_Status_list.get(i).cmd_class == 0x60) {
                if (count < 2)
                    for (int j = i + 1; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
                        if (scene_single_data_new.action_cmd_Status_list.get(i).node_id == scene_single_data_new.action_cmd_Status_list.get(j).node_id) {
                            count++;
                        }
                    }
            }
            if (count == 1 && scene_single_data_new.num_action < 12) {
                scene_single_data_new.num_action++;
                count = 0;
            }
        }
        create_if_than_ui();
        TextView scene_name = (TextView) findViewById(R.id.scene_name);
        scene_name.setText(scene_single_data.sceneName);
        scene_name.setTypeface(font);
        Button back = (Button) findViewById(R.id.zwave_back);
        back.setSelected(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });
        update_btn.setVisibility(View.INVISIBLE);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // A scene with no actions is refused with an error instead of being sent.
                if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
                    // Copy the edited fields back before send_zwave_cmd(23), which builds the
                    // packet from scene_single_data. sceneName, start_time, end_time and the fan,
                    // air and temperature fields are not copied back.
                    scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
                    scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
                    scene_single_data.num_event = scene_single_data_new.num_event;
                    scene_single_data.num_action = scene_single_data_new.num_action;
                    scene_single_data.num_cmds = scene_single_data_new.num_cmds;
                    scene_single_data.schedule_method = scene_single_data_new.schedule_method;
                    scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
                    scene_single_data.houseMode = scene_single_data_new.houseMode;
                    send_zwave_cmd(23);
                    update_btn.setVisibility(View.INVISIBLE);
                } else {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.set_scene_error)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                dialogInterface.cancel();
                            })
                            .setCancelButtonGone()
                            .create()
                            .show();
                    update_btn.setVisibility(View.INVISIBLE);
                }
            }
        });
        initClickListeners();
        return view;
    }

    private void backEvent() {
        bundle = new Bundle();
        // Credentials are restored only for admins and blanked otherwise. send_zwave_cmd writes
        // Admin_data back into cd before each send.
        if (Admin_data[0] != null) {
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            } else {
                cd.save_account = "";
                cd.save_password = "";
            }
        }
        bundle.putSerializable("CameraData", cd);
        Intent result = new Intent();
        result.putExtras(bundle);

        setResult(Activity.RESULT_OK, result);

        // A visible update_btn is what marks unsaved changes here.
        if (update_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                        // Same save path as the update button, but this branch does not finish the
                        // fragment.
                        if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
                            is_save_change_finish = true;
                            showLoadingDialog();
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
                            new AlertCustomDialog(getActivity())
                                    .setMessage(R.string.set_scene_error)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                        setResult(Activity.RESULT_OK);
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void initClickListeners(){
        findViewById(R.id.add_if).setOnClickListener(view -> {
            // The working copy is handed to the view model before a selection fragment opens. 14
            // is the request code for both if and then selections.
            if(!isOverSizeOfSceneIf()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, SceneIfSelectionFragment.newInstance(new Bundle()), 14);
            }
        });
        findViewById(R.id.scene_add_if).setOnClickListener(view -> {
            if(!isOverSizeOfSceneIf()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, SceneIfSelectionFragment.newInstance(new Bundle()), 14);
            }
        });
        findViewById(R.id.add_then).setOnClickListener(view -> {
            if(!isOverSizeOfSceneThen()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, new SceneThenSelectionFragment(), 14);
            }
        });

        findViewById(R.id.scene_add_then).setOnClickListener(view -> {
            if (!isOverSizeOfSceneThen()) {
                viewModel.updateSceneInfo(scene_single_data_new);

                startFragmentForResult(R.id.rightFrameLayout, new SceneThenSelectionFragment(), 14);
            }
        });
        // The when selection has no size check, uses request code 11 and gets the camera data in
        // its arguments.
        findViewById(R.id.scene_add_when).setOnClickListener(view -> {
            viewModel.updateSceneInfo(scene_single_data_new);

            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
        });
    }


    public void send_zwave_cmd(int cmd) {
        // Restores the credentials before every command, because backEvent may have blanked them
        // in cd.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        int length_total;
        int length_scene_event, length_scene_action;
        byte[] tmp_start_time;
        byte[] tmp_end_time;
        switch (cmd) {
            case 24:
                // send_cmd_data refers to the template array itself, so any write to it also
                // changes the template for later sends.
                send_cmd_data = SCENE_GET_INFO_DATA;
                // Read commands use req_get_type. Write commands use req_set_type, which differs
                // from it only in the first element.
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
            case 21:
                send_cmd_data = SCENE_REMOVE_DATA;
                send_cmd_data[7] = 10;
                req_type = req_set_type;
                break;
            case 22:
                send_cmd_data = SCENE_SET_NAME_DATA;
                req_type = req_set_type;
                break;
            // Command 20 leaves send_cmd_data as the previous command set it.
            case 20:
                req_type = req_set_type;
                break;
            case 23:
                // 27-byte header, 40 bytes per event, 32 bytes per action
                length_scene_event = scene_single_data.event_cmd_Status_list.size() * 40;
                length_scene_action = scene_single_data.action_cmd_Status_list.size() * 32;
                send_cmd_data = new int[27 + length_scene_event + length_scene_action];
                // The length field excludes the 4 bytes holding the command and the length itself.
                // With 1 event and 2 actions the array is 27 + 40 + 64 = 131 bytes and the length
                // is 127.
                length_total = send_cmd_data.length - 4;
                Log.i("SceneIfThenWhenFragment", "Total Packet size = " + length_total);
                // Bytes 4 to 6, 11 to 14 and 18 keep the 0 they got when the array was created.
                send_cmd_data[0] = 0x00;
                send_cmd_data[1] = 0xE1;
                // Length goes out high byte first, so a length of 127 is sent as 0x00 then 0x7F.
                send_cmd_data[2] = (byte) (length_total >> 8);
                send_cmd_data[3] = (byte) (length_total & 0xFF);
                send_cmd_data[7] = scene_single_data.sceneID;
                send_cmd_data[8] = scene_single_data.event_cmd_Status_list.size();
                send_cmd_data[9] = scene_single_data.action_cmd_Status_list.size();
                send_cmd_data[10] = scene_single_data.disable;
                send_cmd_data[15] = scene_single_data.time_weekday_flag;

                // An unset schedule method becomes 0x08, and this is written back into
                // scene_single_data, not just into the packet.
                if(scene_single_data.schedule_method == 0)
                    scene_single_data.schedule_method = 0x08;

                // Byte 17 carries houseMode only when the method is 16 and stays 0 otherwise.
                send_cmd_data[16] = scene_single_data.schedule_method;

                // house mode
                if(scene_single_data.schedule_method == 16)
                    send_cmd_data[17] = scene_single_data.houseMode;

                tmp_start_time = toByteArray(start_time_epoch);
                tmp_end_time = toByteArray(end_time_epoch);

                // The four bytes from toByteArray are written in reverse order, index 3 first. The
                // end time below follows the same order.
                send_cmd_data[19] = tmp_start_time[3];
                send_cmd_data[20] = tmp_start_time[2];
                send_cmd_data[21] = tmp_start_time[1];
                send_cmd_data[22] = tmp_start_time[0];

                send_cmd_data[23] = tmp_end_time[3];
                send_cmd_data[24] = tmp_end_time[2];
                send_cmd_data[25] = tmp_end_time[1];
                send_cmd_data[26] = tmp_end_time[0];

                // Each record starts at index + 1. The first event therefore begins at byte 27,
                // right after the header, and the last action ends on the last array element.
                int index = 26;
                for (int i = 0; i < send_cmd_data[8]; i++) {
                    int node_id = scene_single_data.event_cmd_Status_list.get(i).node_id;
                    int room_id = scene_single_data.event_cmd_Status_list.get(i).room_id;
                    int and_or = scene_single_data.event_cmd_Status_list.get(i).and_or;
                    int camera_value = scene_single_data.event_cmd_Status_list.get(i).camera_value;
                    int remain_sec = scene_single_data.event_cmd_Status_list.get(i).remain_sec;
                    int compare = scene_single_data.event_cmd_Status_list.get(i).compare;
                    int cmdLen = scene_single_data.event_cmd_Status_list.get(i).cmdLen;
                    int cmd_class = scene_single_data.event_cmd_Status_list.get(i).cmd_class;
                    int command_temp = scene_single_data.event_cmd_Status_list.get(i).cmd;
                    byte[] event_parameters = scene_single_data.event_cmd_Status_list.get(i).parameters;

                    // A room event is keyed by room alone. node_id is forced to 0 so the room
                    // branch below writes room_id and the command fields.
                    if (room_id > 0) {
                        send_cmd_data[index + 1] = 0; //node_id
                        node_id = 0;
                    } else {
                        send_cmd_data[index + 1] = node_id;
                    }

                    send_cmd_data[index + 3] = and_or;
                    // remain_sec goes out low byte first, the reverse of the length field in bytes
                    // 2 and 3.
                    send_cmd_data[index + 5] = (byte) (remain_sec & 0xFF);
                    send_cmd_data[index + 6] = (byte) (remain_sec >> 8);
                    send_cmd_data[index + 7] = compare;

                    if (node_id > 0) {
                        if (1 == node_id) {
                            send_cmd_data[index + 4] = camera_value;
                        } else {
                            //setup extra cmd
                            send_cmd_data[index + 13] = cmdLen; // command length
                            send_cmd_data[index + 14] = cmd_class; // command class
                            send_cmd_data[index + 15] = command_temp; // command
                            int j = index + 16;
                            // Parameters start at offset 16 of a 40-byte record, which leaves room
                            // for 25 bytes. A longer array runs into the next record, or past the
                            // end of the packet for the last one.
                            for (int offset = 0; offset < event_parameters.length; offset++) {
                                send_cmd_data[j + offset] = event_parameters[offset];
                            }
                        }
                    } else {
                        send_cmd_data[index + 2] = room_id; // room_id
                        send_cmd_data[index + 13] = cmdLen; // command length
                        send_cmd_data[index + 14] = cmd_class; // command class
                        send_cmd_data[index + 15] = command_temp; // command
                        int j = index + 16;
                        for (int offset = 0; offset < event_parameters.length; offset++) {
                            send_cmd_data[j + offset] = event_parameters[offset];
                        }
                    }
                    index += 40;
                }

                for (int i = 0; i < send_cmd_data[9]; i++) {
                    int node_id = scene_single_data.action_cmd_Status_list.get(i).node_id;
                    int room_id = scene_single_data.action_cmd_Status_list.get(i).room_id;
                    int camera_value = scene_single_data.action_cmd_Status_list.get(i).camera_value;

                    // without a trigger time, a time of 0xff is sent as 0
                    int remain_sec = scene_single_data.action_cmd_Status_list.get(i).remain_sec;
                    if(!checkWhenTriggerTime() && scene_single_data.action_cmd_Status_list.get(i).remain_sec == 255)
                    {
                        remain_sec = 0;
                    }

                    int compare = scene_single_data.action_cmd_Status_list.get(i).compare;
                    int cmdLen = scene_single_data.action_cmd_Status_list.get(i).cmdLen;
                    int cmd_class = scene_single_data.action_cmd_Status_list.get(i).cmd_class;
                    int command = scene_single_data.action_cmd_Status_list.get(i).cmd;
                    byte[] action_parameters = scene_single_data.action_cmd_Status_list.get(i).parameters;

                    send_cmd_data[index + 1] = node_id;

                    // Offset 7 is shared. Compare is written here first, and any command byte
                    // written below for the same record replaces it, so compare survives only in
                    // node 1 records that skip those writes.
                    send_cmd_data[index + 7] = compare; //compare data

                    // The wait time is sent only when the first flag from
                    // byteToBit(cd.function_bits[3]) is set. Otherwise offset 4 stays 0.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        send_cmd_data[index + 4] = remain_sec;
                    }

                    if (node_id > 0) {
                        if (1 == node_id) {
                            // Room 255 on node 1 clears offsets 6 and 7, which drops the compare
                            // byte written above.
                            if (255 == room_id) {
                                send_cmd_data[index + 2] = room_id;
                                send_cmd_data[index + 3] = camera_value;
                                send_cmd_data[index + 5] = cmdLen;
                                send_cmd_data[index + 6] = 0x00;
                                send_cmd_data[index + 7] = 0x00;
                                index += 32;
                            } else {
                                send_cmd_data[index + 3] = camera_value;
                                // 0x20 sends only the length. 0x40 adds class and command over
                                // compare. Any other camera value sends neither.
                                if (camera_value == 0x20) {
                                    send_cmd_data[index + 5] = cmdLen;
                                } else if (camera_value == 0x40) {
                                    send_cmd_data[index + 5] = cmdLen;
                                    send_cmd_data[index + 6] = cmd_class;
                                    send_cmd_data[index + 7] = command;
                                }
                                index += 32;
                            }
                        } else {
                            send_cmd_data[index + 5] = cmdLen; // command length
                            send_cmd_data[index + 6] = cmd_class; // command class
                            send_cmd_data[index + 7] = 1; // command

                            // Class 0x60 uses 0x0D unless multi-channel is supported and the
                            // stored command is 0x99. Class 0x71 always uses 5, 0xff uses the
                            // stored command, and any other class keeps 1.
                            if (cmd_class == 0x60) {
                                if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits)) {
                                    if (command == 0x99) {
                                        send_cmd_data[index + 7] = 0x99;
                                    } else {
                                        send_cmd_data[index + 7] = 0x0D; // command
                                    }
                                } else {
                                    send_cmd_data[index + 7] = 0x0D; // command
                                }
                            } else if (cmd_class == 0x71) {
                                send_cmd_data[index + 7] = 5;
                            } else if (cmd_class == 0xff) {
                                send_cmd_data[index + 7] = command; // command
                            }
                            int j = index + 8;
                            // Action parameters start at offset 8 of a 32-byte record, which
                            // leaves room for 25 bytes before the next record.
                            for (int offset = 0; offset < action_parameters.length; offset++) {
                                send_cmd_data[j + offset] = action_parameters[offset];
                            }
                            index += 32;
                        }
                    } else {
                        send_cmd_data[index + 2] = room_id; // room_id
                        send_cmd_data[index + 5] = cmdLen; //command length
                        send_cmd_data[index + 6] = cmd_class; // command class
                        send_cmd_data[index + 7] = 1; // command
                        // Room actions have no multi-channel check, so class 0x60 always uses
                        // 0x0D.
                        if (cmd_class == 0x60) {
                            send_cmd_data[index + 7] = 0x0D; // command
                        }
                        int j = index + 8;
                        for (int offset = 0; offset < action_parameters.length; offset++) {
                            send_cmd_data[j + offset] = action_parameters[offset];
                        }
                        index += 32;
                    }
                }
                req_type = req_set_type;
                break;
            default:
                break;
        }
        // send_zwave_type holds the number of the last command sent.
        send_zwave_type = cmd;
        new zwave_binery_on_off().execute(cd.camId);
    }

    // int to big-endian byte[]
    public byte[] toByteArray(int value) {
        byte[] byte_array = new byte[4];
        for (int i = 3; i > -1; i--) {
            byte_array[i] = new Integer(value & 0xff).byteValue();
            value >>= 8;
        }
        return byte_array;
    }

    // date format to epoch time
    public void date_convert_epoch_time(String change_time, int schedule_method_value_get,
                                        int every_week_flag_return_int) {
        Calendar c = Calendar.getInstance();
        CharSequence full_date = DateFormat.format("yyyy/MM/dd", c.getTime());
        String[] array;
        String start_time = null;
        String end_time = null;
        SimpleDateFormat sdf_ = null;
        Date d = null;
        Date t = null;
        switch (schedule_method_value_get) {
            // Methods 1 and 2 carry only "kk:mm" on each side, so the device's current local date
            // is put in front of each.
            case 1: // only time
                array = change_time.split("-");
                for (int i = 0; i < array.length; i++) {
                    start_time = full_date + " " + array[0];
                    end_time = full_date + " " + array[1];
                }

                break;
            case 2: // only weekday
                array = change_time.split("-");
                for (int i = 0; i < array.length; i++) {
                    start_time = full_date + " " + array[0];
                    end_time = full_date + " " + array[1];
                }

                break;
            // Method 4 expects a full "yyyy/MM/dd kk:mm" on each side of the dash.
            case 4: // date and time
                array = change_time.split("-");
                for (int i = 0; i < array.length; i++) {
                    start_time = array[0];
                    end_time = array[1];
                }

                break;
            default: // nothing
                break;
        }
        // Parsing in UTC stores the wall-clock time as if it were UTC; "08:30" lands 30600 seconds
        // after that day's UTC midnight.
        sdf_ = new SimpleDateFormat("yyyy/MM/dd kk:mm");
        sdf_.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            d = sdf_.parse(start_time);
            t = sdf_.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        start_epoch = d.getTime() / 1000;
        end_epoch = t.getTime() / 1000;
        TimeUnit.MILLISECONDS.toMicros(start_epoch);
        TimeUnit.MILLISECONDS.toMicros(end_epoch);
        //get String start time
        start_epoch_string = String.valueOf(start_epoch);
        end_epoch_string = String.valueOf(end_epoch);
        start_time_epoch = Integer.valueOf(start_epoch_string);
        end_time_epoch = Integer.valueOf(end_epoch_string);
        Log.i("SceneIfThenWhenFragment", "start time : " + start_epoch_string);
        Log.i("SceneIfThenWhenFragment", "ee time : " + end_epoch_string);
        // These fields must be set before the caller passes scene_single_data_new to
        // updateSceneInfo.
        scene_single_data_new.start_time = start_epoch;
        scene_single_data_new.end_time = end_epoch;
        scene_single_data_new.time_weekday_flag = every_week_flag_return_int;
        scene_single_data_new.schedule_method = schedule_method_value_get;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Request codes 1 and 2 reopen the dialog for the saved command and button type,
            // whatever the result code.
            case 1:
                camera_feature_AlertDialog(current_cmd_data, current_btn_type).show();
                break;
            case 2:
                patrolDialog(current_cmd_data).show();
                break;
            // schedule result
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    String scene_updated_time = "0-0";
                    // houseMode is reset here, and only method 16 sets it again, with a default of
                    // 1.
                    scene_single_data_new.houseMode = 0;

                    schedule_method_value = data.getIntExtra("schedule_method_value", 0);
                    // If the extra is absent, the schedule falls back to method 4, fixed date and
                    // time.
                    if (schedule_method_value == 0) {
                        schedule_method_value = 4;
                    }
                    if (1 == schedule_method_value) {
                        scene_updated_time = data.getStringExtra("every_day_time_show");
                    }
                    else if (2 == schedule_method_value) {
                        scene_updated_time = data.getStringExtra("every_week_time_show");
                        // -1 is stored as the weekday flag when the extra is missing.
                        every_week_flag_return = data.getIntExtra("weekday_flag_return_v", -1);
                    }
                    else if (4 == schedule_method_value) {
                        scene_updated_time = data.getStringExtra("fixed_time_show");
                    } else if (8 == schedule_method_value) {
                        scene_single_data_new.schedule_method = schedule_method_value;
                    } else if (16 == schedule_method_value) {
                        scene_single_data_new.schedule_method = schedule_method_value;
                        scene_single_data_new.houseMode = data.getIntExtra("houseMode", 1);
                        Log.e("Eric", "If Then When onActivityResult , houseMode = " + scene_single_data_new.houseMode);
                    }
                    // The rows are cleared before create_if_than_ui rebuilds them, so views are
                    // not added twice.
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();
                    // schedule methods 8 and 16 carry no time range
                    if (8 != schedule_method_value &&
                            16 != schedule_method_value) {
                        date_convert_epoch_time(scene_updated_time, schedule_method_value, every_week_flag_return);
                    }
                    Log.e("Eric", "to here!!!");
                    if (null != scene_single_data_new) {
                        viewModel.updateSceneInfo(scene_single_data_new);
                    }
                    // The scene is reloaded from Realm after the update, so the rebuilt UI shows
                    // the stored copy.
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();
                    update_btn.setVisibility(View.VISIBLE);
                    create_if_than_ui();
                }
                return;
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    Log.e("Eric", "to here2!!!");
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();
                    update_btn.setVisibility(View.VISIBLE);
                    // Code 14 changes nothing here. It only reloads the stored scene and redraws.
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();
                    create_if_than_ui();
                }
                break;
        }
    }

    /*
     *  Scene page that shows the when, if and then rows.
     */


    /**
     * Rebuilds the when, if and then rows from scene_single_data_new. Each call adds a new
     * LinearLayout to scroll_if, scroll_then and scroll_when. A HorizontalScrollView accepts only
     * one direct child, so those views must be empty beforehand or addView throws.
     */
    public void create_if_than_ui() {
        //event and action size check.
        checkEventAndActionSize();

        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        
        
        int event_size = scene_single_data_new.event_cmd_Status_list.size();
        int action_size = scene_single_data_new.action_cmd_Status_list.size();

        String[] schedule_data_info = new String[2]; //[0]=start time, [1]=end time
        // These are the same lists held by scene_single_data_new, not copies. The and_or writes
        // below change the scene data itself.
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> event_cmd_Status_list_temp = scene_single_data_new.event_cmd_Status_list;
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_Status_list_temp = scene_single_data_new.action_cmd_Status_list;
        //wall controller check
        for (int i = 0; i < scene_single_data_new.event_cmd_Status_list.size(); i++) {
            if (event_cmd_Status_list_temp.get(i).support_wall_controller == 1) {
                smart_show = 1;
            }
            else {
                smart_show = 0;
            }
        }

        zwave_sum = 50;
        zwave_sum2 = 50;
        zwave_sum_height = 50;



        // The if row interleaves slots: index 0 is the title, odd indexes are events, inner even
        // indexes are and/or buttons, and the last index is the add button. With 3 events if_size
        // is 7: title, event 0, logic, event 1, logic, event 2, add. With no events it is 1, the
        // title alone.
        int if_size = (event_size * 2) + 1;

        LinearLayout.LayoutParams if_linearLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); // Width: Fill.
        if_linearLayout = new LinearLayout(getActivity());
        if_linearLayout.setGravity(Gravity.CENTER);
        then_linearLayout = new LinearLayout(getActivity());
        then_linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams when_linearLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        when_linearLayout = new LinearLayout(getActivity());
        when_linearLayout.setGravity(Gravity.CENTER);
        
        FrameLayout.LayoutParams frameLayoutParams  =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Without a schedule method both entries stay null, and the start and end text below is
        // never shown.
        if (scene_single_data_new.schedule_method > 0) {

            schedule_data_info = show_schedule_info(scene_single_data_new.schedule_method, scene_single_data_new.start_time, scene_single_data_new.end_time);



        }
        if_linearLayout.setLayoutParams(if_linearLayoutParam);
        then_linearLayout.setLayoutParams(if_linearLayoutParam);
        when_linearLayout.setLayoutParams(when_linearLayoutParam);
        scroll_if.addView(if_linearLayout);
        Space space = (Space) findViewById(R.id.when_space);
        scroll_then.addView(then_linearLayout);
        scroll_when.addView(when_linearLayout);
        // The spacer is hidden only when the inflated layout contains it.
        if(space!=null)space.setVisibility(View.GONE);

        // With a schedule, the when row is the title, one or two mode slots and the time text.
        // Otherwise only the centred title is built.
        if (scene_single_data_new.schedule_method > 0) {
            int house_mode_index = scene_single_data_new.houseMode;
            int when_size = 2; //house mode
            // houseMode is a bit set: 1 home, 2 sleep, 4 away. Method 16 with any other value gets
            // two mode slots after the title instead of one.
            if (scene_single_data_new.schedule_method == 16 && scene_single_data_new.houseMode != 1 && scene_single_data_new.houseMode != 2 && scene_single_data_new.houseMode != 4) {
                when_size = 3; //combined house modes
            }
            for (int i = 0; i < when_size; i++) {
                Button button = new Button(getActivity());
                button.setGravity(Gravity.CENTER);
                button.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                button.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams manageParam   =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout layout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParam   =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setGravity(Gravity.CENTER);
                layout.setOrientation(LinearLayout.VERTICAL);

                TextView text2 = new TextView(getActivity());
                text2.setTextColor(getResources().getColor(R.color.white));

                if (i == 0) { //when 字樣
                    button.setBackgroundResource(R.drawable.new_home_scene_when);
                    String when_text = getResources().getString(R.string.scene_when);
                    // Text size by label length: under 3 chars 52, 3 to 4 chars 40, exactly 5
                    // chars 36, longer 24.
                    if (3 > when_text.length()) {
                        button.setTextSize(52);
                    }
                    else if (5 > when_text.length()) {
                        button.setTextSize(40);
                    }
                    else if (5 == when_text.length()) {
                        // getDisplayLanguage names the language in the default locale. So
                        // "français" matches only when the device itself runs in French.
                        if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                            button.setTextSize(34); //法文的when
                        }
                        else {
                            button.setTextSize(36);
                        }

                    }
                    else {
                        button.setTextSize(24);
                    }
                    button.setText(when_text);
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setTypeface(font, Typeface.BOLD);
                }
                else {
                    switch (scene_single_data_new.schedule_method) {
                        case 1: //every day
                            button.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
                            text2.setText(getResources().getString(R.string.schedule_schedule_every_day));
                            break;
                        case 2: //every week
                            button.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
                            text2.setText(getResources().getString(R.string.schedule_schedule_every_week));
                            break;
                        case 4: //fixed date
                            button.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
                            text2.setText(getResources().getString(R.string.schedule_schedule_fixed_time));
                            break;
                        case 8: //always
                            button.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
                            text2.setText(getResources().getString(R.string.scene_when_always));
                            break;
                        case 16: //house mode
                            if (when_size == 3) { //combined house modes
                                // Each slot takes the lowest remaining bit and clears it. Example:
                                // houseMode 6 gives sleep in slot 1 and away in slot 2. Only two
                                // slots exist, so with 7 the slots show home and sleep. With no
                                // bit set a slot gets neither image nor text.
                                if ((house_mode_index & 1) == 1) {
                                    button.setBackgroundResource(R.drawable.when_modehome_s);
                                    // The tag carries the mode bit of this slot for the click
                                    // listener.
                                    button.setTag(1);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_home));
                                    house_mode_index -= 1;
                                }
                                else if ((house_mode_index & 2) == 2) {
                                    house_mode_index -= 2;
                                    button.setBackgroundResource(R.drawable.when_modesleep_s);
                                    button.setTag(2);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_sleep));
                                }
                                else if ((house_mode_index & 4) == 4) {
                                    house_mode_index -= 4;
                                    button.setBackgroundResource(R.drawable.when_modeaway_s);
                                    button.setTag(4);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_away));
                                }

                            }
                            else {
                                if (scene_single_data_new.houseMode == 1) {
                                    button.setBackgroundResource(R.drawable.when_modehome_s);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_home));
                                }
                                else if (scene_single_data_new.houseMode == 2) {
                                    button.setBackgroundResource(R.drawable.when_modesleep_s);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_sleep));
                                }
                                else if (scene_single_data_new.houseMode == 4) {
                                    button.setBackgroundResource(R.drawable.when_modeaway_s);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_away));
                                }
                            }
                            break;
                    }
                }


                text2.setLayoutParams(manageParam);
                
                button.setOnClickListener(new WhenButtonClickListener(button, i));
                if (i == 0) {
                    // The first when button's 50 px margin matches the starting value of
                    // zwave_sum.
                    int add_margin = 50;
                    manageParam.leftMargin = add_margin;
                    button.setLayoutParams(manageParam);
                    Log.i("SceneIfThenWhenFragment", "zwave_sum = " + zwave_sum);

                    when_linearLayout.addView(button);
                    // The running width starts at 50 for the first left margin and adds each image
                    // width plus a 20 px gap. Mode slots are always measured with the every-day
                    // image. Example: title 200 px and one mode 150 px give 50 + 200 + 20 + 150 +
                    // 20 = 440. It is only logged here.
                    zwave_sum += BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth();
                    zwave_sum += 20;
                }
                else { //house mode 與文字組合
                    button.setLayoutParams(manageParam);
                    layout.setLayoutParams(layoutParam);
                    layout.addView(button);
                    layout.addView(text2);
                    when_linearLayout.addView(layout);
                    zwave_sum += BitmapFactory.decodeResource(getResources(), R.drawable.zwave_scene_when_day_seleted, bfoOptions).getWidth();
                    zwave_sum += 20;
                }


            }

            TextView text = new TextView(getActivity());
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            text.setTextColor(getResources().getColor(R.color.white));

            // The time text is added only when a start time exists and is not "0". time_info joins
            // start and end with "-" before conversion.
            if (schedule_data_info[0] != null && !schedule_data_info[0].equals("0")) {
                text.setText(getResources().getString(R.string.admin_date_startime) + " : " + schedule_data_info[0] + "    \n"
                        + getResources().getString(R.string.admin_date_endtime) + " : " + schedule_data_info[1] + "    ");
                time_info = schedule_data_info[0] + "-" + schedule_data_info[1];
                date_convert_epoch_time(time_info, scene_single_data_new.schedule_method, scene_single_data_new.time_weekday_flag);
            }
            

            LinearLayout.LayoutParams manageParam   =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


            int add_margin = 20;
            manageParam.leftMargin = add_margin;
            text.setLayoutParams(manageParam);
            Log.i("SceneIfThenWhenFragment", "zwave_sum = " + zwave_sum);

            when_linearLayout.addView(text);

        }
        else {
            Button button = new Button(getActivity());
            button.setGravity(Gravity.CENTER);
            button.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            button.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams manageParam   =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


            button.setBackgroundResource(R.drawable.new_home_scene_when);
            String when_text = getResources().getString(R.string.scene_when);
            if (3 > when_text.length()) {
                button.setTextSize(52);
            }
            else if (5 > when_text.length()) {
                button.setTextSize(40);
            }
            else if (5 == when_text.length()) {
                if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                    button.setTextSize(34); //法文的when
                }
                else {
                    button.setTextSize(36);
                }
            }
            else {
                button.setTextSize(24);
            }
            button.setText(when_text);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(font, Typeface.BOLD);

            int button_width = (BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth());

            if (SplashScreen.isTablet) {
                // Centres the lone title: half the screen width minus half the image width, in
                // integer pixels. Example: phone width 1080 and image 240 give 540 - 120 = 420. On
                // a tablet the quarter width is used: 1600 gives 400 - 120 = 280.
                manageParam.leftMargin = (width / 4 - button_width / 2);
            }
            else {
                manageParam.leftMargin = (width / 2 - button_width / 2);
            }

            
            button.setLayoutParams(manageParam);
            Log.i("Qoo", "zwave_sum = " + zwave_sum);

            when_linearLayout.addView(button);


            button.setOnClickListener(new WhenButtonClickListener(button, 0));
        }
        

        //step3: new if and show reply button and device name
        logi_buttonList = new ArrayList<>();
        ZwaveSceneAllInfoData.CmdStatus cmd_status = null;
        int count_real_if = 0;
        for (int i = 0; i < if_size; i++) {
            int count_real = 0;
            boolean is_empty = false;
            View view_if = LayoutInflater.from(getActivity()).inflate(R.layout.scene_then_layout, null);
            LinearLayout layout = view_if.findViewById(R.id.scene_then_btn_layout);
            Button button = view_if.findViewById(R.id.scene_then_button);
            TextView text = view_if.findViewById(R.id.scene_then_node_name);
            ImageView icon_color_image = view_if.findViewById(R.id.zwave_color_image);
            ImageView device_type_image = view_if.findViewById(R.id.zwave_icon_mask);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // 2.1 Prepare button image(Add button and and or image)
            if (i == 0) {
                layoutParams.leftMargin = 50;
            }
            else {
                layoutParams.leftMargin = 20;
            }
            
            if (event_size == 0) {
                button.setBackgroundResource(R.drawable.new_home_scene_if);
                String if_text = getResources().getString(R.string.scene_if);
                if (3 > if_text.length()) {
                    button.setTextSize(52);
                }
                else if (5 > if_text.length()) {
                    button.setTextSize(40);

                }
                else if (5 == if_text.length()) {
                    button.setTextSize(36);

                }
                else {
                    button.setTextSize(24);
                }
                button.setText(if_text);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setTypeface(font, Typeface.BOLD);


                int button_width = (BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_if, bfoOptions).getWidth());

                if (SplashScreen.isTablet) {
                    layoutParams.leftMargin = (width / 4 - button_width / 2);
                }
                else {
                    layoutParams.leftMargin = (width / 2 - button_width / 2);
                }
                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(layoutParams);

            // 2.2 Prepare button image(Devcie /replyButton image)
            int temp = i % 2;
            if (temp == 0) { //even index: if title, logic button or add button
                if (i != 0) {
                    if (if_size == i + 1) { //last button: add event
                        // -1 with a null status marks the title and add slots. The third argument
                        // is 1 for if-row buttons and 2 for then-row buttons.
                        button.setOnClickListener(new DeviceButtonClickListener(button, -1, 1, null, 0));

                        button.setBackgroundResource(R.drawable.zwave_scene_cross);

                        // The add button is hidden once the event list holds SCENE_IF_MAX_SIZE (6)
                        // or more. The whole add slot is dropped when num_event equals
                        // SCENE_THEN_MAX_SIZE (12).
                        if (scene_single_data_new.event_cmd_Status_list.size() >= SCENE_IF_MAX_SIZE) {
                            button.setVisibility(View.GONE);
                        }
                        if (SCENE_THEN_MAX_SIZE == scene_single_data_new.num_event) {
                            is_empty = true;
                        }
                        int dextP_to_pixel = AppUtils.convertDpToPixel(40f, getActivity());
                        int dextP_to_pixel2 = AppUtils.convertDpToPixel(40f, getActivity());
                        button.setLayoutParams(new RelativeLayout.LayoutParams(dextP_to_pixel, dextP_to_pixel2));

                    }
                    else { //logic
                        // The first logic button takes its operator from event 0, which the odd
                        // slot just before left in cmd_status. Every later logic button writes
                        // that value back into the event before it, so all shown operators match
                        // the first one. This relies on each odd slot running before the even slot
                        // after it.
                        if (2 == i) {
                            is_add_logic_btn = cmd_status.and_or;
                        }
                        else {
                            cmd_status.and_or = is_add_logic_btn;
                        }

                        // The listener gets the event before this button. logi_buttonList keeps
                        // the logic buttons in row order.
                        button.setOnClickListener(new LogicButtonClickListener(button, cmd_status));
                        logi_buttonList.add(button);
                        // 0 draws the or image; any other value draws and.
                        if (is_add_logic_btn == 0) { //or
                            button.setBackgroundResource(R.drawable.zwave_scene_or);
                        }
                        else {
                            button.setBackgroundResource(R.drawable.zwave_scene_and);
                        }
                        int dextP_to_pixel = AppUtils.convertDpToPixel(40f, getActivity());
                        int dextP_to_pixel2 = AppUtils.convertDpToPixel(40f, getActivity());
                        button.setLayoutParams(new RelativeLayout.LayoutParams(dextP_to_pixel, dextP_to_pixel2));

                    }

                }
                else {
                    button.setOnClickListener(new DeviceButtonClickListener(button, -1, 1, null, 0));
                    button.setBackgroundResource(R.drawable.new_home_scene_if);
                    String if_text = getResources().getString(R.string.scene_if);
                    if (3 > if_text.length()) {
                        button.setTextSize(52);
                    }
                    else if (5 > if_text.length()) {
                        button.setTextSize(40);
                    }
                    else if (5 == if_text.length()) {
                        button.setTextSize(36);

                    }
                    else {
                        button.setTextSize(24);
                    }
                    button.setText(if_text);
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setTypeface(font, Typeface.BOLD);


                    button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            else { //odd index: event device
                text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                text.setTextColor(getResources().getColor(R.color.white));
                // count_real_if advances only on odd slots, so slot 2k+1 shows event k.
                cmd_status = event_cmd_Status_list_temp.get(count_real_if);

                int mDeviceType = 0;
                // A room trigger has room_id > 0 and node_id 0. It is tested before the camera
                // branch, so a room entry never shows as a camera one.
                if ((cmd_status.room_id > 0) && (cmd_status.node_id == 0)) { //If room trigger are included 
                    String temp_text = cmd_status.live_str; //按鈕名稱
                    // Image priority is temperature, then luminance, then humidity, then the plain
                    // room image.
                    if (1 == cmd_status.support_temperature) {
                        double temperature = 0.0;
                        if (null != temp_text) {
                            // A null live_str counts as 0.0. A non-numeric one makes parseDouble
                            // throw.
                            temperature = Double.parseDouble(temp_text);
                        }
                        if (1 == cd.temperature_scale_is_Celsius) { //°C
                            button.setBackgroundResource(R.drawable.zwave_scene_room_temp_c_s); //°C
                            if (cmd_status.scale_str.equalsIgnoreCase("°F")) { //change °F to °c
                                // °F to °C, rounded and floored at 0. Example: 77 becomes 25, and
                                // 14 becomes -10, shown as 0.
                                int tempe = (int) (Math.round((5 * (temperature - 32) / 9)));
                                if (tempe < 0) {
                                    tempe = 0;
                                }
                                temp_text = tempe + "";
                            }
                        }
                        else { //°F
                            button.setBackgroundResource(R.drawable.zwave_scene_room_temp_f_s); //°F
                            if (cmd_status.scale_str.equalsIgnoreCase("°C")) { //change °C to °F
                                // °C to °F, rounded and floored at 0. Example: 25 becomes 77, and
                                // -20 becomes -4, shown as 0.
                                int tempe = (int) (Math.round(temperature * 1.8 + 32));
                                if (tempe < 0) {
                                    tempe = 0;
                                }
                                temp_text = tempe + "";
                            }

                        }
                        button.setTextColor(getResources().getColor(R.color.white));
                    }
                    else if (1 == cmd_status.support_luminance) {
                        // A "%" scale picks one lux image; any other scale picks the other.
                        if (cmd_status.scale_str.equalsIgnoreCase("%")) {
                            button.setBackgroundResource(R.drawable.zwave_scene_room_lux_s);
                            button.setTextColor(getResources().getColor(R.color.white));
                        }
                        else {

                            button.setBackgroundResource(R.drawable.zwave_scene_room_lux_t_s);
                            button.setTextColor(getResources().getColor(R.color.white));

                        }

                    }
                    else if (1 == cmd_status.support_humidity) {
                        button.setBackgroundResource(R.drawable.zwave_scene_room_hum_s);
                        button.setTextColor(getResources().getColor(R.color.white));
                    }

                    else {
                        button.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list_s);

                    }

                    String compare_str = "";
                    // -1 and 255 both select the greater-than prefix, the same byte read signed or
                    // unsigned. Any other value leaves the prefix empty.
                    if (-1 == cmd_status.compare || 255 == cmd_status.compare) { //255是大於，-1是大於
                        compare_str = getString(R.string.big_than);
                    }
                    else if (1 == cmd_status.compare) {
                        compare_str = getString(R.string.small_than);
                    }

                    button.setText(compare_str + temp_text); //新增<號, 例如: <名稱
                    // The length test counts the prefix too: a one-char prefix plus "25" is 3 and
                    // takes the larger size. Screens below 1920 high and 1080 wide use 26/23, all
                    // others 29/21.
                    if (1920 > height && 1080 > width) {
                        if (3 >= (compare_str + temp_text).length()) {
                            button.setTextSize(26);
                        }
                        else {
                            button.setTextSize(23);

                        }

                    }
                    else {
                        if (3 >= (compare_str + temp_text).length()) {
                            button.setTextSize(29);
                        }
                        else {
                            button.setTextSize(21);

                        }
                    }


                    // room_info_map is keyed by the decimal room_id, and entry 0 is the room name.
                    // A missing entry leaves the name blank.
                    String[] room_data = shareData.room_info_map.get(cmd_status.room_id + "");
                    if (null != room_data) {

                        text.setText(room_data[0]);//房間名稱
                    }

                    View select_view = view_if.findViewById(R.id.zwave_select_view);
                    select_view.setVisibility(View.VISIBLE);
                    DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);

                    select_view.setBackgroundResource(R.drawable.rectangle_select_scene);
                    mDeviceType = 0; //room trigger

                }

                else if (cmd_status.camera_value > 0) { //camera trigger
                    int camera_value = cmd_status.camera_value;


                    // Only 1, 4, 8 and 16 pick an image and label. Other values keep the layout
                    // default but still get the selection frame.
                    if (1 == camera_value) { //motion
                        button.setBackgroundResource(R.drawable.motion_scene_bt);
                        text.setText(getResources().getString(R.string.motion));
                    }
                    else if (4 == camera_value) {//sound
                        button.setBackgroundResource(R.drawable.sound_scene_bt);
                        text.setText(getResources().getString(R.string.sound_sensor));
                    }
                    else if (8 == camera_value) {//PIR
                        button.setBackgroundResource(R.drawable.pir_scene_bt);
                        text.setText(getResources().getString(R.string.pir));
                    }


                    else if (16 == camera_value) {//temperature
                        button.setBackgroundResource(R.drawable.temp_scene_bt);
                        text.setText(getResources().getString(R.string.temperature));
                    }





                    view_if.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                    DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                    view_if.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    mDeviceType = 1; //camera
                }
                else { //zwave trigger
                    SceneUtil.adjustSpecialDeviceInfo(cmd_status, viewModel.getDeviceInfo(cmd_status.node_id));

                    //update button image and cmd word string
                    update_button_image_and_show_diaLog(cmd_status, button, false);

                    //將Device set 上name
                    if (cmd_status.cmd_class == 0x60) {
                        // Channel names are looked up only when the first flag from
                        // Utility.byteToBit(cd.function_bits[3]) is set.
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) { //support_multi_channel 
                            //使用get_NodeInfo裡的multi_channel_name做判斷 device name和channel name相等就不加上channel name
                            //確認收到的node id與本身的相同
                            for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.size(); j++) {
                                if (zData_get.ZwaveAllInfoDataArray.get(j).node_id == cmd_status.node_id) {
                                    //確認裡面有收到channel value的資料 並且名字不會等於空 
                                    if (zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]) != null &&
                                            !zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]).equals("") &&
                                            !zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]).equals(String.valueOf(cmd_status.parameters[0]))) {

                                        // Example: node "Switch", channel 2 named "Lamp" gives
                                        // "Switch#2(Lamp)". A channel name that is null, empty or
                                        // just "2" gives "Switch#2". If no node in zData_get
                                        // matches, the name stays empty.
                                        text.setText(cmd_status.node_name + "#" + cmd_status.parameters[0] + "(" + zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]) + ")");
                                    }
                                    else {
                                        text.setText(cmd_status.node_name + "#" + cmd_status.parameters[0]);
                                    }
                                    break;
                                }
                            }
                        }
                        else {
                            text.setText(cmd_status.node_name + "#" + cmd_status.parameters[0]);
                        }

                    }
                    else {
                        text.setText(cmd_status.node_name);
                    }

                    view_if.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                    // A controllable device that also reports home security or CO support still
                    // gets the sensor mask and circle frame.
                    if (cmd_status.isControllble == 1 && (cmd_status.support_home_security != 1) && (cmd_status.support_co != 1)) { //Controllable(Smart Device)
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                        view_if.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    }
                    else { //Sensor
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SENSOR);
                        view_if.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                    }
                    mDeviceType = 2; //zwave device

                }

                //2.2 Set button onClick listener
                button.setOnClickListener(new DeviceButtonClickListener(button, count_real_if, 1, cmd_status, mDeviceType));
                // The same listener handles click and long click. Its index is the event's
                // position in the list.
                button.setOnLongClickListener(new DeviceButtonClickListener(button, count_real_if, 1, cmd_status, mDeviceType));

                if (cmd_status.cmd_class == 0x26) { //Lamp Color
                    for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.size(); j++) {
                        if (cmd_status.node_id == zData_get.ZwaveAllInfoDataArray.get(j).node_id) {
                            for (int z = 0; z < zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.size(); z++) { //Color support
                                // Colour display applies only when the node also lists class 0x33.
                                // When on, the icon is hidden and the colourful image is used;
                                // when off, the bulb is drawn in opaque black.
                                if (0x33 == zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(z).cmd_class) {
                                    // show color background on button.
                                    if (cmd_status.cmd_on_off_status > 0) {
                                        icon_color_image.setVisibility(View.GONE);
                                        button.setBackgroundResource(R.drawable.zwave_colorful_info_s); // Color loop!
                                    }
                                    else {
                                        showColorOnBulb(button, icon_color_image, 0xff000000);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                ++count_real_if;
                count_real = 1;
            }

            //check adio button is hidden or not.
            if ((false == is_empty)) {
                // The name text is shown only for event slots. Title, logic and add slots keep the
                // layout default.
                if (count_real != 0) {
                    text.setVisibility(View.VISIBLE);
                }
                if_linearLayout.addView(view_if);
            }
        }


        //step4: new then and show device name and cmd word
        zwave_sum = 50;
        zwave_sum2 = 50;
        // Slots are the title, one per action and the add button. Example: 3 actions give
        // then_size 5.
        int then_size = action_size + 2; //then size = action_size + then title + add button
        Log.i("SceneIfThenWhenFragment", "then size = " + scene_single_data_new.num_action);

        // index_count counts only the actions that get a view, and the listeners receive it rather
        // than the list index i - 1. After a skipped action the two differ.
        int index_count = 0;
        for (int i = 0; i < then_size; i++) {

            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.scene_then_layout, null);
            LinearLayout layout = view2.findViewById(R.id.scene_then_btn_layout);
            Button button = view2.findViewById(R.id.scene_then_button);
            TextView text = view2.findViewById(R.id.scene_then_node_name);
            ImageView icon_color_image = view2.findViewById(R.id.zwave_color_image);
            ImageView device_type_image = view2.findViewById(R.id.zwave_icon_mask);
            // button and textview
            LinearLayout.LayoutParams manageParam_then =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


            if (i == 0) {
                manageParam_then.leftMargin = 50;
            }
            else {
                manageParam_then.leftMargin = 20;
            }

            // With no actions the then title is centred the same way as the when and if titles.
            if (action_size == 0) {
                button.setBackgroundResource(R.drawable.new_home_scene_then);

                String then_text = getResources().getString(R.string.scene_then);
                if (3 > then_text.length()) {
                    button.setTextSize(52);
                }
                else if (5 > then_text.length()) {
                    button.setTextSize(40);
                }
                else if (5 == then_text.length()) {
                    button.setTextSize(36);

                }
                else {
                    button.setTextSize(24);
                }
                button.setText(then_text);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setTypeface(font, Typeface.BOLD);

                int button_width = (BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_then, bfoOptions).getWidth());

                if (SplashScreen.isTablet) {
                    manageParam_then.leftMargin = (width / 4 - button_width / 2);
                }
                else {
                    manageParam_then.leftMargin = (width / 2 - button_width / 2);
                }
                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            }
            layout.setLayoutParams(manageParam_then);
            boolean is_empty = false, is_and_or = false;
            if (i == 0) { //then title
                button.setOnClickListener(new DeviceButtonClickListener(button, -1, 2, null, 0));

                button.setBackgroundResource(R.drawable.new_home_scene_then);
                String then_text = getResources().getString(R.string.scene_then);
                if (3 > then_text.length()) {
                    button.setTextSize(52);
                }
                else if (5 > then_text.length()) {
                    button.setTextSize(40);
                }
                else if (5 == then_text.length()) {
                    button.setTextSize(36);

                }
                else {
                    button.setTextSize(24);
                }

                button.setText(then_text);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setTypeface(font, Typeface.BOLD);


                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


            }
            else if (then_size == i + 1) {

                button.setOnClickListener(new DeviceButtonClickListener(button, -1, 2, null, 0));

                button.setBackgroundResource(R.drawable.zwave_scene_cross);

                // The add button is hidden at SCENE_THEN_MAX_SIZE (12) actions as counted by
                // viewModel. The whole slot is dropped when num_action is 0 or at least 12.
                if (viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list) >= SCENE_THEN_MAX_SIZE) {
                    button.setVisibility(View.GONE);
                }
                if (0 == scene_single_data_new.num_action || (SCENE_THEN_MAX_SIZE <= scene_single_data_new.num_action)) {
                    is_empty = true;
                }
                int dextP_to_pixel = AppUtils.convertDpToPixel(40f, getActivity());
                int dextP_to_pixel2 = AppUtils.convertDpToPixel(40f, getActivity());
                button.setLayoutParams(new RelativeLayout.LayoutParams(dextP_to_pixel, dextP_to_pixel2));

            }
            else {
                int mDeviceType = 0;

                text.setGravity(Gravity.BOTTOM);
                text.setTextColor(getResources().getColor(R.color.white));

                // The title occupies slot 0, so action k sits in slot k + 1.
                cmd_status = action_cmd_Status_list_temp.get(i - 1);



                //For floor and fan cmd and room trigger

                if (cmd_status.camera_value == 0 && 0 >= cmd_status.room_id) {
                    // Only actions that are neither camera nor room actions go through the filters
                    // below. Each continue drops the action with no view added and no index_count
                    // step.
                    checkIsSetPointThermostat(cmd_status.node_id, cmd_status);

                    if ((cmd_status.support_thermostat == 1) && (cmd_status.cmd_class != 0x60)) {

                        // display_count counts every action on this node, this one included. The
                        // flag depends only on this action's own class. So an action of class 0x44
                        // or 0x43 is hidden when exactly three actions share its node, and kept
                        // with two or four.
                        boolean is_show_set_point_flag = false;
                        int display_count = 0;
                        for (int zz = 0; zz < scene_single_data_new.action_cmd_Status_list.size(); zz++)
                        {
                            if (cmd_status.node_id == scene_single_data_new.action_cmd_Status_list.get(zz).node_id) //device node_id and trigger_node_id 相比
                            {
                                if (cmd_status.cmd_class == 0x44 || cmd_status.cmd_class == 0x43) {
                                    is_show_set_point_flag = true; //only show one
                                }
                                display_count++;
                            }
                        }
                        if ((is_show_set_point_flag == true) && (display_count == 3)) {
                            continue;
                        }
                    }
                    ZwaveAllInfoData device_info_data_get = viewModel.getDeviceInfo(cmd_status.node_id);

                    // adjustSpecialDeviceInfo runs only when viewModel knows the node.
                    if (device_info_data_get != null) {
                        SceneUtil.adjustSpecialDeviceInfo(cmd_status, device_info_data_get);
                    }


                    // This filter applies only to known devices of type NORMAL, and only when the
                    // scene has more than one action.
                    if ((null != device_info_data_get) && (SpecialZwaveDeviceType.NORMAL == device_info_data_get.zwaveDeviceType)) { //normal zwave
                        if ((cmd_status.support_multichannal_switch == 1) && (scene_single_data_new.action_cmd_Status_list.size() > 1)) { //multi-channel
                            // Actions with cmd 0x99 always pass this filter.
                            if (0x99 !=cmd_status.cmd) { //command 0x99 is not filtered
                                // isMultiCH comes from this action's own parameters[4], not the
                                // compared entry. It is true whenever that value is non-zero,
                                // since the action always matches itself.
                                boolean isMultiCH = false;
                                int count = 0;
                                for (int zz = 0; zz < scene_single_data_new.action_cmd_Status_list.size(); zz++) {
                                    if (cmd_status.node_id == scene_single_data_new.action_cmd_Status_list.get(zz).node_id) { //device node_id and trigger_node_id 相比

                                        if (cmd_status.parameters[4] != 0) { //CH
                                            isMultiCH = true; //如果有兩個parameters[4]!=0,要篩選掉一個
                                        }
                                        count++;
                                    }
                                }
                                // An action is hidden when the controller lacks single-command
                                // multi-channel support, its parameters[4] is non-zero and more
                                // than one action targets the same node.
                                if(!CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits) &&(isMultiCH == true)&&(count > 1)){
                                   continue;
                                }
                                
                            }
                        }
                    }



                    // An action of class 0x40 on a node that viewModel reports as a set-point
                    // thermostat is never shown.
                    if (viewModel.isSetPointThermostat(cmd_status.node_id) && cmd_status.cmd_class == 0x40) {
                        continue;
                    }

                     // For class 0x60 thermostat actions, all actions with the same node, cmd and
                     // channel (low byte of parameters[1]) whose parameters[2] is 0x40, 0x43 or
                     // 0x44 form one group. Only the first of the sorted group is drawn.
                     boolean is_thermostat = (cmd_status.support_thermostat == 1) && (cmd_status.cmd_class == 0x60);
                      ArrayList<ZwaveSceneAllInfoData.CmdStatus>cmd_box = new  ArrayList<>();
                       if(is_thermostat){
                          int cmd_ch = cmd_status.parameters[1] & 0xFF;
                          for(int i1=0;i1<scene_single_data_new.action_cmd_Status_list.size();i1++){
                             if((cmd_status.node_id == scene_single_data_new.action_cmd_Status_list.get(i1).node_id)
                                    && (cmd_status.cmd == scene_single_data_new.action_cmd_Status_list.get(i1).cmd)
                                    && (cmd_ch ==  (scene_single_data_new.action_cmd_Status_list.get(i1).parameters[1] & 0xFF))){
                                    int  cmd_box_cmd = scene_single_data_new.action_cmd_Status_list.get(i1).parameters[2] & 0xFF;
                                  if((cmd_box_cmd == 0x44) || (cmd_box_cmd ==0x43) || (cmd_box_cmd ==0x40)){
                                   cmd_box.add(scene_single_data_new.action_cmd_Status_list.get(i1));//如果CH與CMD相同，把收集的CMDstatus 放入Array
                                  }
                                 }
                             }
                     //sort by command, only the first one of the group is shown
                        Collections.sort(cmd_box,(cmd1, cmd2)->{
                        // Sorted by parameters[2] ascending. Example: a group with 0x44, 0x40 and
                        // 0x43 sorts to 0x40, 0x43, 0x44, so only the 0x40 action is shown.
                        int temp1 = cmd1.parameters[2] & 0xFF;
                        int temp2 = cmd2.parameters[2] & 0xFF;
                          if (temp1 > temp2)
                             return 1;
                         if (temp1 < temp2)
                            return -1;
                         if (temp1 == 0x40){
                            if (cmd1.parameters[4] == 0 && cmd2.parameters[4] != 0)
                           return 0;
                          if (cmd1.parameters[4] != 0 && cmd2.parameters[4] == 0)
                         return 1;
                       return -1;
                       }
                       return 0;
                   });
                   if(cmd_box.size() > 1) {
                        // An action whose own parameters[2] is outside the three values is not in
                        // the group, so indexOf gives -1 and it is kept. A group of one is always
                        // kept.
                        int position = cmd_box.indexOf(cmd_status);
                        Log.d("DevTest", "sameNodeId position:" + position);
                      if(position > 0)
                         continue;   
                }
             // cmd_box is rebuilt for every action, so each member of a group computes the same
             // group independently.
             cmd_box.clear();
    }

        }


                if ((cmd_status.room_id > 0) && (cmd_status.node_id == 0)) { //room trigger
                    String[] room_data = shareData.room_info_map.get(cmd_status.room_id + "");
                    if (null != room_data) {

                        text.setText(room_data[0]);//房間名稱

                    }

                    //set room image.
                    boolean is_find_room = false;
                    // A room_id found in zRoomData_get is drawn as a room. Otherwise it is treated
                    // as a group and named through viewModel. parameters[0] of 0 selects the close
                    // image, anything else the open image.
                    for (int j = 0; j < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); j++) {
                        if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_id == cmd_status.room_id) {
                            is_find_room = true;
                            if (cmd_status.parameters[0] == 0) {
                                button.setBackgroundResource(R.drawable.zwave_scene_room_close_s); //close button image room control
                            }
                            else {
                                button.setBackgroundResource(R.drawable.zwave_scene_room_open_s); //open image room control
                            }
                            break;
                        }
                    }
                    if (is_find_room == false) {
                        text.setText(viewModel.getGroupNameByGroupId(cmd_status.room_id));

                        if (cmd_status.parameters[0] == 0) {
                            button.setBackgroundResource(R.drawable.zwave_scene_group_close_s); //close button image
                        }
                        else {
                            button.setBackgroundResource(R.drawable.zwave_scene_group_open_s); //open image
                        }
                    }

                    view2.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                    DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                    view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    mDeviceType = 0; //room trigger

                }

                else if (SceneUtil.isSequencer(cmd_status)) {//sequencer
                    // The sequencer test comes before the camera and z-wave branches, so a
                    // sequencer action never reaches them.
                    button.setBackgroundResource(R.drawable.zwave_scene_sequencer_choose_icon);
                    text.setText(getResources().getString(R.string.sequencer));
                    mDeviceType = 3; //sequencer
                }

                else if (cmd_status.camera_value > 0) { //CAMERA TRIGGER

                    int camera_value = cmd_status.camera_value;

                    if (1 == camera_value) { //SD card
                        button.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);
                        text.setText(getResources().getString(R.string.schedule_sdCard));
                    }

                    else if (2 == camera_value) {//NAS / cloud
                        button.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);
                        text.setText(getResources().getString(R.string.schedule_nas_cloud));
                    }
                    else if (4 == camera_value) {//email
                        button.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);
                        text.setText(getResources().getString(R.string.email));
                    }
                    else if (8 == camera_value) {//alarm speaker
                        button.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);
                        text.setText(getResources().getString(R.string.speaker));
                    }


                    else if (16 == camera_value) {//Push Notification 
                        button.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);
                        text.setText(getResources().getString(R.string.zwave_push));
                    }
                    else if (32 == camera_value) {  //patrol
                        String el_count2 = "";
                        // Shows cmdLen + 1. Example: cmdLen 2 shows "3 ". The second span is
                        // empty.
                        el_count2 = String.format("%d", cmd_status.cmdLen + 1);
                        SpannableString spanString2 = new SpannableString(el_count2);
                        button.setPadding(0, 0, 5, 10);

                        SpannableString spanString = new SpannableString("");
                        button.setTextColor(getResources().getColor(R.color.white));
                        button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        spanString2.setSpan(new RelativeSizeSpan(1.0f), 0, spanString2.length(), 0);
                        spanString.setSpan(new RelativeSizeSpan(0.5f), 0, spanString.length(), 0);
                        button.setText(TextUtils.concat(spanString2 + " ", Html.fromHtml("<font face=\"arial\">" + spanString)));

                        button.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);
                        text.setText(getResources().getString(R.string.patrol));

                    }

                    else if (64 == camera_value) { //house mode
                        // cmd 1 is home, 4 away, 2 sleep. Other cmd values leave the default image
                        // and no label.
                        if (cmd_status.cmd == 1) {
                            button.setBackgroundResource(R.drawable.when_modehome_s);
                            text.setText(getResources().getString(R.string.show_house_mode_home));
                        }
                        else if (cmd_status.cmd == 4) {
                            button.setBackgroundResource(R.drawable.when_modeaway_s);
                            text.setText(getResources().getString(R.string.show_house_mode_away));
                        }
                        else if (cmd_status.cmd == 2) { //house mode sleep
                            button.setBackgroundResource(R.drawable.when_modesleep_s);
                            text.setText(getResources().getString(R.string.show_house_mode_sleep));
                        }

                    }


                    // House mode actions get no selection frame or mask.
                    if (64 != camera_value) { //house mode skip
                        view2.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                        view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    }

                    mDeviceType = 1; //camera

                }

                else { //normal zwave
                    //update button image and cmd word string
                    update_button_image_and_show_diaLog(cmd_status, button, false);

                    String node_name = cmd_status.node_name;
                    //將Device set 上name
                    if (cmd_status.cmd_class == 0x60) {
                        ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_status.node_id);
                        if (deviceInfo != null && DeviceUtil.isIRController(deviceInfo.device_type)) { //IR多面板channel
                            // Channel is the low byte of parameters[1] (0 to 255). Example: node
                            // "IR" and channel 3 named "TV" give "IR#3(TV)". Without a name the
                            // label is "IR#3".
                            if (deviceInfo.multi_channel_name.get(cmd_status.parameters[1] & 0xFF) != null) {
                                node_name = node_name + "#" + (cmd_status.parameters[1] & 0xFF)
                                        + "(" + deviceInfo.multi_channel_name.get(cmd_status.parameters[1] & 0xFF) + ")";
                            }
                            else {
                                node_name = node_name + "#" + (cmd_status.parameters[1] & 0xFF);
                            }
                        }
                    }
                    else if (cmd_status.cmd_class == 0xFF) {//修改sequencer那邊顯示device name
                        ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_status.node_id);
                        // For class 0xFF only cmd 0xF8 on an IR controller gets a channel suffix,
                        // here from the low byte of parameters[0].
                        if (cmd_status.cmd == 0xF8 && deviceInfo != null && DeviceUtil.isIRController(deviceInfo.device_type)) {
                            if (deviceInfo.multi_channel_name.get(cmd_status.parameters[0] & 0xFF) != null) {
                                node_name = node_name + "#" + (cmd_status.parameters[0] & 0xFF)
                                        + "(" + deviceInfo.multi_channel_name.get(cmd_status.parameters[0] & 0xFF) + ")";
                            }
                            else {
                                node_name = node_name + "#" + (cmd_status.parameters[0] & 0xFF);
                            }
                        }
                    }
                    text.setText(node_name);

                    view2.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                    // Unlike the if row, the action mask depends only on isControllble.
                    if (cmd_status.isControllble == 1) { //Controllable(Smart Device)
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                        view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    }
                    else { //Sensor
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SENSOR);
                        view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                    }
                    mDeviceType = 2; //zwave device
                }

                //set listener
                button.setOnClickListener(new DeviceButtonClickListener(button, index_count, 2, cmd_status, mDeviceType));
                button.setOnLongClickListener(new DeviceButtonClickListener(button, index_count, 2, cmd_status, mDeviceType));

                //lamp shows power image.
                if (cmd_status.cmd_class == 0x8F && cmd_status.room_id <= 0 && !SceneUtil.checkIsZXT310(cmd_status.parameters)
                        && !SceneUtil.checkIsSoundSwitch(cmd_status.parameters) && !SceneUtil.checkConfioMultiChannel(cmd_status.parameters)) { //Lamp MultiChannel

                    // Class 0x8F actions outside room control and outside the three SceneUtil
                    // exclusions show a bulb colour. When on, the colour comes from the
                    // parameters; when off, opaque black.
                    if (cmd_status.cmd_on_off_status > 0) {
                        showColorOnBulb(button, icon_color_image, SceneUtil.checkRGBColorValue(cmd_status.parameters));
                    }
                    else {
                        showColorOnBulb(button, icon_color_image, 0xff000000);
                    }

                }

                // Counted only for actions that reach this point, matching the index passed to the
                // listeners above.
                index_count++;
                is_empty = false;
                is_and_or = true;
            }
            // Title and add slots never show the name text. A dropped add slot adds no view at
            // all.
            if ((false == is_empty)) {
                if (is_and_or) {
                    text.setVisibility(View.VISIBLE);
                }

                then_linearLayout.addView(view2);
            }
        }

    }

    private void checkIsSetPointThermostat(int nodeId, CmdStatus cmdData) {
        // 67: thermostat setpoint command class
        if (cmdData.cmd_class == 67 && viewModel.isSetPointThermostat(nodeId)){
            // A setpoint command on a setpoint thermostat is flagged as setpoint-only, and
            // support_thermostat is set to -1.
            cmdData.support_setpoint_thermostat = 1;
            cmdData.support_thermostat = -1;
        }
    }

    private void checkEventAndActionSize() {
        Log.i("SamTest", "checkEventAndActionSize: event:"+scene_single_data_new.event_cmd_Status_list.size()+", action:"+scene_single_data_new.action_cmd_Status_list.size());
    }

    private void showColorOnBulb(Button btn, ImageView img, int color){
        img.setVisibility(View.VISIBLE);
        Drawable mask = SceneIfThenWhenFragment.this.getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
        img.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
        btn.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        // Multiplying by black zeroes the mask's color and then adds color, so the visible pixels
        // become that solid color while keeping the mask's alpha.
        final ColorFilter myColorFilter = new LightingColorFilter(Color.BLACK, color);
        // mutate() keeps the color filter from reaching other drawables that share the mask's
        // state.
        mask.mutate();
        mask.setColorFilter(myColorFilter);
        img.setImageDrawable(mask);
    }

    public String[] show_schedule_info(int schedule_type, long schedule_start, long schedule_end) {
        String[] time_string = new String[2];
        switch (schedule_type) {
            case 1://only day
                SimpleDateFormat time_format_id1 = new SimpleDateFormat("HH:mm");
                time_format_id1.setTimeZone(TimeZone.getTimeZone("GMT"));//+0 time zone
                // Stored values are seconds, so they are scaled to milliseconds; formatting in GMT
                // shows them without a local offset, e.g. 3600 gives "01:00".
                time_string[0] = time_format_id1.format(new Date(schedule_start * 1000L));
                time_string[1] = time_format_id1.format(new Date(schedule_end * 1000L));
                break;
            case 2://only time
                SimpleDateFormat time_format_id2 = new SimpleDateFormat("HH:mm");
                time_format_id2.setTimeZone(TimeZone.getTimeZone("GMT"));//+0 time zone
                time_string[0] = time_format_id2.format(new Date(schedule_start * 1000L));
                time_string[1] = time_format_id2.format(new Date(schedule_end * 1000L));
                break;
            case 4://start time~end time
                SimpleDateFormat time_format_id4 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                time_format_id4.setTimeZone(TimeZone.getTimeZone("GMT"));//+0 time zone
                // Same scaling with the date included, e.g. 86400 gives "1970/01/02 00:00".
                time_string[0] = time_format_id4.format(new Date(schedule_start * 1000L));
                time_string[1] = time_format_id4.format(new Date(schedule_end * 1000L));
                break;
            case 8://only sunrise~sunset
                // Sunrise and sunset carry no clock time, so both entries are "0"; any other
                // schedule_type leaves both entries null.
                time_string[0] = "0";
                time_string[1] = "0";
                break;
        }
        return time_string;
    }

    private void changeHouseModeStatus(CmdStatus status) {

        // Cycles the house mode 1 -> 4 -> 2 -> 1; other values stay as they are, but the UI is
        // still refreshed.
        switch (status.cmd) {
            case 1:
                status.cmd=4;
                break;
            case 2:
                status.cmd=1;
                break;
            case 4:
                status.cmd=2;
                break;
        }
        refreshAllUI();
    }

    /**
     * who 1 removes a condition (events first, then actions), 2 removes an action; any other value
     * returns null.
     */
    private AlertCustomDialog createDialog(int who){
        AlertCustomDialog dialog = null;
        switch (who){
            case REMOVE_SCENE_CONDITION:
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.remove))
                        .setMessage(getResources().getString(R.string.remove_condition))
                        .setPositiveButton(R.string.ok, (d, which) -> {
                            // stays true while remove_cmdData is not found among the events
                            boolean is_found = true;

                            update_btn.setVisibility(View.VISIBLE);
                            // All three rows are cleared before removal because create_if_than_ui
                            // rebuilds them from the lists.
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            ArrayList<CmdStatus> stringlist = new ArrayList<CmdStatus>();
                            ArrayList<CmdStatus> stringlist_action = new ArrayList<CmdStatus>();
                            // This replaces the new empty list with the scene's own list, so
                            // removals below change scene_single_data_new directly.
                            stringlist = scene_single_data_new.event_cmd_Status_list;
                            stringlist_action = scene_single_data_new.action_cmd_Status_list;
                            for (int i = 0, c = stringlist.size(); i < c; ++i) {
                                // Compares references, not equals, so only the exact CmdStatus
                                // instance the dialog was opened for is removed.
                                if (remove_cmdData == stringlist.get(i)) {
                                    is_found = false;
                                    int found_index = i;

                                    // The break is required: c was cached before the removal, so
                                    // continuing would read past the shortened list.
                                    stringlist.remove(found_index);
                                    scene_single_data_new.num_event--;
                                    break;
                                }
                            }

                            // re-check status of show smart device
                            boolean has_smart_device = false;
                            for (int i = 0; i < scene_single_data_new.event_cmd_Status_list.size(); i++) {
                                // stringlist is the same object as event_cmd_Status_list, so this
                                // bound is the size after the removal above and matches the
                                // indexes read.
                                if (stringlist.get(i).support_wall_controller == 1) {
                                    has_smart_device = true;
                                }
                            }
                            // smart_show is only cleared here, never set, once no wall controller
                            // event remains.
                            if (!has_smart_device)
                                smart_show = 0;

                            // not an event, so look for it among the actions
                            if (is_found) {
                                for (int i = 0, c = stringlist_action.size(); i < c; ++i) {
                                    if (remove_cmdData == stringlist_action.get(i)) {
                                        int found_index = i;

                                        stringlist_action.remove(found_index);
                                        scene_single_data_new.num_action--;
                                        break;
                                    }
                                }
                            }
                            create_if_than_ui();
                        })
                        .setNegativeButton(R.string.cancel, (d, which) -> {});
                dialog = dialog.create();
                break;
            case REMOVE_SCENE_ACTION:
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.remove))
                        .setMessage(getResources().getString(R.string.remove_action))
                        .setPositiveButton(R.string.ok, (d, which) -> {

                            // stays true while remove_cmdData is not found among the actions
                            boolean is_found_action = true;
                            update_btn.setVisibility(View.VISIBLE);
                            scroll_if.removeAllViews();
                            scroll_then.removeAllViews();
                            scroll_when.removeAllViews();
                            ArrayList<CmdStatus> stringlist_action = new ArrayList<CmdStatus>();
                            stringlist_action = scene_single_data_new.action_cmd_Status_list;
                            if (scene_single_data_new.action_cmd_Status_list.contains(remove_cmdData)){
                                for (int i = 0, c = stringlist_action.size(); i < c; ++i) {
                                    if (remove_cmdData == stringlist_action.get(i)) {
                                        is_found_action = false;
                                        int found_index = i;

                                        stringlist_action.remove(found_index);
                                        scene_single_data_new.num_action--;
                                        break;
                                    }
                                }

                                // fall back to an action of the same node and command class
                                if (is_found_action) {
                                    // Runs when contains() found an equal entry but no identical
                                    // reference; it removes only the first action with the same
                                    // node and command class.
                                    for (int i = 0, c = stringlist_action.size(); i < c; ++i) {
                                        if (remove_cmdData.node_id == stringlist_action.get(i).node_id
                                                && remove_cmdData.cmd_class == stringlist_action.get(i).cmd_class) {
                                            int found_index = i;

                                            stringlist_action.remove(found_index);
                                            scene_single_data_new.num_action--;
                                            break;
                                        }
                                    }
                                }

                                // 96: multi channel command class
                                if (remove_cmdData.cmd_class == 96) {
                                    ZwaveAllInfoData dData = viewModel.getDeviceInfo(remove_cmdData.node_id);
                                    // Iterates a copy so entries can be removed from
                                    // stringlist_action without a ConcurrentModificationException.
                                    ArrayList<CmdStatus> newActions = new ArrayList<>(stringlist_action);
                                    for (CmdStatus c : newActions) {
                                        if (c.cmd_class == 96) {
                                            if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits)) {

                                                // With multi channel in a single command, every
                                                // multi channel action of the node is dropped unless
                                                // the removed cmd is 153; for an IR controller, only
                                                // those whose parameters[1] match.
                                                if (remove_cmdData.node_id == c.node_id && (remove_cmdData.cmd != 153)) {
                                                    if (dData != null && DeviceUtil.isIRController(dData.device_type)) {
                                                        if (c.parameters[1] == remove_cmdData.parameters[1]) {
                                                            stringlist_action.remove(c);
                                                        }
                                                    } else {
                                                        stringlist_action.remove(c);
                                                    }
                                                }
                                            } else {
                                                if (remove_cmdData.node_id == c.node_id) {
                                                    stringlist_action.remove(c);
                                                }
                                            }
                                        }
                                    }
                                    // Several entries may have been dropped, so the count is
                                    // resynced to the list size rather than decremented.
                                    scene_single_data_new.num_action = stringlist_action.size();
                                }

                                removeThermostatSeriesCmds(remove_cmdData, stringlist_action);
                                create_if_than_ui();
                            }

                        })
                        .setNegativeButton(R.string.cancel, (d, which) -> {});
                dialog = dialog.create();
                break;
        }
        return dialog;
    }

    private void checkIfNeedRemoveSmartvest() {
        if ((scene_single_data_new.event_cmd_Status_list.size() > 0)) {
            boolean isThereVesExist = true;
            for (CmdStatus c: scene_single_data_new.event_cmd_Status_list){
                // Returns early only when every event is room-only (room_id > 0, node_id 0), a
                // camera event, or accepted by checkIsAbusDevice; an empty event list always goes
                // on to the action cleanup.
                if ((c.room_id > 0 && c.node_id == 0) || c.camera_value > 0 || viewModel.checkIsAbusDevice(c.node_id)){
                    continue;
                }
                isThereVesExist = false;
                break;
            }
            if (isThereVesExist){
                return;
            }
        }

        if (scene_single_data_new.action_cmd_Status_list.size() > 0) {
            ArrayList<CmdStatus> newActions = new ArrayList<>(scene_single_data_new.action_cmd_Status_list);
            for (CmdStatus c : newActions) {
                // 38: multilevel switch command class
                if ((c.node_id > 0 && c.room_id == 0)
                        && (c.cmd_class == 38)) {

                    if (viewModel.checkIsAbusGateway(c.node_id)) {
                        scene_single_data_new.action_cmd_Status_list.remove(c);
                        scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
                    }
                }
            }
        }
    }

    private void removeThermostatSeriesCmds(ZwaveSceneAllInfoData.CmdStatus removeCmd, ArrayList<CmdStatus> stringlist_action) {
        // 64: thermostat mode, 68: thermostat fan mode, 67: thermostat setpoint
        if ((removeCmd.cmd_class == 64) ||
                (removeCmd.cmd_class == 68) ||
                (removeCmd.cmd_class == 67)) {
            // Drops every mode, fan mode and setpoint action of the same node, so removing one of
            // them removes the whole set.
            ArrayList<CmdStatus> newActions = new ArrayList<>(stringlist_action);
            for (CmdStatus c : newActions) {
                if (removeCmd.node_id == c.node_id) {
                    if (c.cmd_class == 68) {
                        stringlist_action.remove(c);
                    } else if (c.cmd_class == 67) {
                        stringlist_action.remove(c);
                    } else if (c.cmd_class == 64) {
                        stringlist_action.remove(c);
                    }
                }
            }
            // Called with stringlist_action being action_cmd_Status_list itself, so this size
            // reflects the removals above.
            scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
        }
    }

    /*
     * This is a scene editing fragment. The part shown turns one scene command into its button's icon
     * or text, and picks the dialog that edits it.
     */

    /**
     * Sets the icon of a scene button for the capability of the given command, or, when asked to,
     * opens the setting dialog that fits that capability.
     */
    public AlertCustomDialog update_button_image_and_show_diaLog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, final Button multibtn, boolean isGraphicSceneControl2) {

        // The result is the dialog to show. It is null when a dialog was opened here directly,
        // when only the icon was drawn, or when device info is missing.
        AlertCustomDialog dialog = null;
        final boolean isGraphicSceneControl = isGraphicSceneControl2;

        // Only the icon-drawing pass makes update_btn visible; the dialog pass leaves it as it is.
        if(!isGraphicSceneControl) {
            update_btn.setVisibility(View.VISIBLE);
        }

        if (1 == cmd_data.support_smoke) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
            }
        } else if (1 == cmd_data.support_motion) {

            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
            }
        } else if(1 == cmd_data.support_doorbell_click_alarm) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_doorbell_trigger_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_doorbell_idle_s);
            }

        } else if(1 == cmd_data.support_inactive_alarm) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            // In this branch any positive status shows the inactive-off icon, and 0 or below shows
            // the inactive-on icon.
            if (0 < cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
            }

        } else if(1 == cmd_data.support_sound_switch) {
            if(isGraphicSceneControl)
            {

                // Each setting dialog's callback calls this method again with
                // isGraphicSceneControl false, which redraws the button from the edited command.
                // The dialog is built here, and null is returned.
                SoundSwitchSceneSettingDialog.Callback callback = status -> update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                new SoundSwitchSceneSettingDialog(getActivity(), cmd_data,callback);
                return null;
            }
            multibtn.setBackgroundResource(R.drawable.zwave_sound_switch_s);

        } else if(1 == cmd_data.support_notification_v4 ) {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            // Without device info for the node, nothing is drawn and null is returned.
            if(deviceInfo == null) {
                return null;
            }
            // Only manufacturers that DeviceUtil matches here get an icon or a dialog; other
            // devices in this branch leave the button unchanged.
            if (DeviceUtil.isYaleDevice(deviceInfo.manufacturerId)) {

                if (isGraphicSceneControl) {
                    YaleDoorLockSceneDialog.Callback callback = new YaleDoorLockSceneDialog.Callback() {
                        @Override
                        public void onFinish() {
                            update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                        }
                    };
                    new YaleDoorLockSceneDialog(getActivity(), cmd_data, callback);
                    return null;
                }
                parseDoorEventImageSelect(DeviceUtil.parseYaleEventTypes(cmd_data.parameters), multibtn);

            }
        } else if(1 ==  cmd_data.support_avir_extender) {
            if(isGraphicSceneControl)
            {
                int relay_number = -1;
                // relay_number stays -1 unless the command class is 0xff.
                if(cmd_data.cmd_class == 0xff)
                relay_number  = cmd_data.parameters[0] & 0x00ff; //0xff => relay number
                ZXT310SceneSettingDialog.Callback callback = status -> update_button_image_and_show_diaLog(cmd_data, multibtn, false);

                new ZXT310SceneSettingDialog(getActivity(), cmd_data,relay_number,callback);
                return null;
            }
            multibtn.setBackgroundResource(R.drawable.avir_extender_s);
        } else if(1 == cmd_data.support_general_purpose ) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            if(deviceInfo == null){
                return null;
            }
            // Mold icons are used only when the command's class is 0x30 and some status of the
            // node reports mold detection; otherwise the button is left unchanged.
            for (ZwaveAllInfoData.CmdStatus sdata : deviceInfo.cmd_Status_list) {
                if (cmd_data.cmd_class == 0x30 && 0 < sdata.support_mold_detection) {
                    if (0 != cmd_data.cmd_on_off_status) {
                        multibtn.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                    }
                    break;
                }
            }
        } else if(1 == cmd_data.support_tilt_detection) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (0 != cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
            }
        } else if(1 == cmd_data.support_window_door) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }
        } else if(1 == cmd_data.support_garage) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.garage_door_open_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.garage_door_close_s);
            }
        } else if(1 == cmd_data.support_luminance) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            // When the command carries a room id, only the dialog is returned, and the button
            // keeps whatever it showed before.
            if(cmd_data.room_id > 0)
                return dialog;

            String strshow = "";
            // Both -1 and 255 select the "greater than" prefix, so a 0xff comparison byte matches
            // whether it was read signed or unsigned. 1 selects "less than", and any other value
            // gives no prefix.
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            strshow = strshow + cmd_data.live_str;
            SpannableString temp = new SpannableString(strshow);
            // The size spans multiply. Text starts at 3× and, at 3, 4 or 5 characters (prefix
            // included), takes a further 0.8, 0.5 or 0.4. For example, 4 characters end at 3 × 0.5
            // = 1.5×, while 6 or more characters stay at 3×.
            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            if (cmd_data.scale_str.equalsIgnoreCase("%")) {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_t_s);
            }
            multibtn.setPadding(0, 0, 20, 0);
            if (3 <= temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                if (3 == temp.length()) {
                    temp.setSpan(new RelativeSizeSpan(0.8f), 0, temp.length(), 0);
                } else if (4 == temp.length()) {
                    temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
                } else if (5 == temp.length()) {
                    temp.setSpan(new RelativeSizeSpan(0.4f), 0, temp.length(), 0);
                }
            }
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if(1 == cmd_data.support_setpoint_thermostat) {
            dialog = THERMOSTAT_TEMPERATURE_DIALOG(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            double tmp_show = 0;
            try {
                // A non-numeric live_str leaves tmp_show at 0, which is still shown. When that 0
                // is a °F reading shown in Celsius, it becomes -18, because (0 − 32) × 5 / 9 =
                // −17.8.
                tmp_show = Double.parseDouble(cmd_data.live_str);

            } catch (NumberFormatException e) {
            }

            SpannableString temp = null;
            // The unit shown follows the camera's temperature_scale_is_Celsius setting, not the
            // device's own scale. The reading is converted only when its scale_str names the other
            // unit.
            if (1 == cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.thermostat_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    // This converts °F to °C and rounds: 77 °F gives (77 − 32) × 5 / 9 = 25.
                    int change_tmp_show = (int) Math.round((tmp_show - 32) * 5 / 9);
                    String exampleString = new Integer(change_tmp_show).toString();
                    temp = new SpannableString(exampleString);
                } else {
                    String dataStr = String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.thermostat_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    // This converts °C to °F and rounds: 25 °C gives 25 × 9 / 5 + 32 = 77.
                    int change_tmp_show = (int) Math.round(tmp_show * 9 / 5 + 32);
                    String exampleString = new Integer(change_tmp_show).toString();
                    temp = new SpannableString(exampleString);

                } else {
                    String dataStr = String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);
                }
            }
            multibtn.setPadding(0, 0, 20, 0);
            multibtn.setGravity(Gravity.CENTER);
            temp.setSpan(new RelativeSizeSpan(1.6f), 0, temp.length(), 0);
            multibtn.setText(temp);
            multibtn.setTextColor(getResources().getColor(android.R.color.white));

        } else if(1 == cmd_data.support_wall_controller) {
            // A wall controller shows its raw cmd_on_off_status as a number, for example "3".
            multibtn.setBackgroundResource(R.drawable.smart_color_button_n_s);
            String strshow = "";
            strshow = "" + cmd_data.cmd_on_off_status;

            SpannableString temp = new SpannableString(strshow);
            multibtn.setPadding(0, 0, 0, 0);
            multibtn.setGravity(Gravity.CENTER);
            temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
            multibtn.setText(temp);
            multibtn.setTextColor(getResources().getColor(R.color.deepskyblue));
            // dialog is still null at this point, so this capability never opens a dialog, even in
            // dialog mode.
            return dialog;
        } else if(1 == cmd_data.support_remote_control) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            // Status 1 and status 2 each have their own icon, and every other value shows the idle
            // icon.
            if (cmd_data.cmd_on_off_status == 1) {
                multibtn.setBackgroundResource(R.drawable.zwave_remote_1_s);
            } else if (cmd_data.cmd_on_off_status == 2) {
                multibtn.setBackgroundResource(R.drawable.zwave_remote_2_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_remote_idle_s);
            }
        } else if(1 == cmd_data.support_panic){

            // Panic always shows the same icon and never opens a dialog.
            multibtn.setBackgroundResource(R.drawable.panic_on_s);
        } else if(1 == cmd_data.support_scene_control) {
            ZwaveAllInfoData.CmdStatus sceneCtrlStatus = null;
            boolean isAbusGateway = false;
            boolean isNessDevice = false;
            boolean isGraphicSceneShape = false;
            boolean isSceneSwipeDialog = false;
            for (ZwaveAllInfoData pdata : zData_get.ZwaveAllInfoDataArray) {
                if (cmd_data.node_id == pdata.node_id) {
                    for (ZwaveAllInfoData.CmdStatus sdata : pdata.cmd_Status_list) {

                        if(isSceneControl(sdata))
                        {
                            sceneCtrlStatus = sdata;
                            break;
                        }
                    }

                    if(null !=sceneCtrlStatus) {
                        // Only the node's first status that isSceneControl accepts is used, and
                        // its support_scene_control value picks how live_str is rebuilt from the
                        // command parameters.
                        if(2 == sceneCtrlStatus.support_scene_control)
                        {
                            // For type 2, the scene number is the low three bits of parameters[1],
                            // from 0 to 7; for example, 0x0B gives 3.
                            cmd_data.live_str = String.valueOf(cmd_data.parameters[1] & 0x7);
                        }else if(8 == sceneCtrlStatus.support_scene_control)
                        {
                            // For type 8, the scene number is parameters[2], plus 8 when
                            // parameters[1] is 3. For example, parameters[2] = 2 gives 10 in that
                            // case and 2 otherwise.
                            if(cmd_data.parameters[1] == 0x3)
                            {
                                cmd_data.live_str = String.valueOf((cmd_data.parameters[2]&0xff)+8);
                            }
                            else {
                                cmd_data.live_str = String.valueOf(cmd_data.parameters[2]&0xff);
                            }
                        }else if(12 == sceneCtrlStatus.support_scene_control)
                        {
                            // For type 12, a zero parameters[2] means scene 0. Otherwise the low
                            // three bits of parameters[1] map 0, 3, 4, 5 and 6 to scenes 1 to 5,
                            // and the values 1, 2 and 7 leave live_str as it was.
                            if(cmd_data.parameters[2] == 0)
                            {
                                cmd_data.live_str = String.valueOf(0);
                            }else {
                                switch (cmd_data.parameters[1] & 0x7) {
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

                        isAbusGateway = (pdata.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal());
                        isNessDevice = DeviceUtil.isNessDevice(pdata.manufacturerId);
                        isGraphicSceneShape = DeviceUtil.isGraphicSceneCOntrol(pdata.manufacturerId);

                        // live_str must hold a plain integer at this point, whether it was set
                        // above or left from before; otherwise Integer.valueOf throws
                        // NumberFormatException.
                        SceneControlforVariousDeviceSelected(pdata.device_type,cmd_data.parameters,sceneCtrlStatus.support_scene_control,Integer.valueOf(cmd_data.live_str),multibtn,isGraphicSceneShape);
                        // Type 3 uses the swipe dialog, but a wall controller clears this flag
                        // again below.
                        isSceneSwipeDialog = (sceneCtrlStatus.support_scene_control == 0x3);
                    }

                    break;
                }
            }

            boolean isSceneShowDialog = false;
            // A wall controller always gets its own icon and never the swipe dialog. Only
            // non-wall-controllers can get the shape dialog.
            if (checkWallController(cmd_data.node_id)) {
                handleWallControllerIconSetup(Integer.valueOf(cmd_data.live_str), multibtn);
                isSceneSwipeDialog = false;
            } else{
                isSceneShowDialog = isGraphicSceneShape;
            }

            // Dialogs are picked in this order: shape, swipe, the gateway alarm dialog, the
            // isNessDevice dialog, and then the multilevel dialog. The gateway and isNessDevice
            // dialogs are built here but not assigned, so null is returned for them.
            if (isSceneShowDialog) {
                if(isGraphicSceneControl) {
                    dialog = for_sceneShape_AlertDialog(cmd_data);
                }

            }
            else if(isSceneSwipeDialog) {
                if (isGraphicSceneControl) {
                    dialog = for_sceneSwipe_AlertDialog(cmd_data);
                }
            }else if(isAbusGateway && isGraphicSceneControl)
            {
                AbusGatewaySceneAlarmDialog.Callback callback = new AbusGatewaySceneAlarmDialog.Callback() {
                    @Override
                    public void onFinish() {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    }
                };
                new AbusGatewaySceneAlarmDialog(getActivity(), cmd_data, callback);

            }else if(isNessDevice & isGraphicSceneControl)
            {
                NessAlarmStatusDialog.Callback callback = new NessAlarmStatusDialog.Callback() {
                    @Override
                    public void onFinish() {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    }
                };
                new NessAlarmStatusDialog(getActivity(), cmd_data, callback);
            }else {

                if(isGraphicSceneControl)
                {
                    dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
                }
            }

            return dialog;
        }
        else if(1 == cmd_data.support_ch4)
        {
            if(isGraphicSceneControl)
            {
                dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            }
            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }
            multibtn.setBackgroundResource(R.drawable.mol_s);
            strshow = strshow + cmd_data.live_str;
            SpannableString temp = new SpannableString(strshow);
            SpannableString temp2 = new SpannableString(cmd_data.scale_str);
            temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            multibtn.setPadding(0, 10, 90, 0);
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        }
        else if(1 == cmd_data.support_temperature) {
            int change_tmp_show = 0;
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            double tmp_show = 0;
            // A null live_str reads as 0. A non-numeric one throws NumberFormatException here,
            // since this branch has no catch.
            if (cmd_data.live_str != null)
                tmp_show = Double.parseDouble(cmd_data.live_str);
            SpannableString temp = null;
            SpannableString temp2 = null;

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            if (1 == cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.new_home_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    change_tmp_show = (int) Math.round((tmp_show - 32) * 5 / 9);
                    // The comparison prefix is part of the same string, so its length counts
                    // toward the size steps below.
                    String exampleString = strshow + new Integer(change_tmp_show).toString();

                    temp = new SpannableString(exampleString);
                    temp2 = new SpannableString("°C");
                } else {
                    String dataStr = strshow + String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);

                    temp2 = new SpannableString(cmd_data.scale_str);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    change_tmp_show = (int) Math.round(tmp_show * 9 / 5 + 32);
                    String exampleString = strshow + new Integer(change_tmp_show).toString();

                    temp = new SpannableString(exampleString);
                    temp2 = new SpannableString("°F");
                } else {
                    String dataStr = strshow + String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);

                    temp2 = new SpannableString(cmd_data.scale_str);
                }
            }

            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            multibtn.setPadding(0, 0, 20, 0);
            // Three characters end at 3 × 0.85 = 2.55× and four at 3 × 0.65 = 1.95×; any other
            // length stays at 3×.
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            } else if (4 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.65f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if(1 == cmd_data.support_multilevel_sensor) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            String dataStr = cmd_data.live_str;
            String scale = " " + cmd_data.scale_str;

            SpannableString temp = new SpannableString(dataStr);
            SpannableString temp2 = new SpannableString(scale);

            multibtn.setPadding(0, 0, 20, 10);
            multibtn.setGravity(Gravity.CENTER);
            temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            temp2.setSpan(new RelativeSizeSpan(0.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(strshow + temp, Html.fromHtml("<font face=\"arial\">"), temp2));
            multibtn.setTextColor(getResources().getColor(R.color.white));
            multibtn.setBackgroundResource(R.drawable.round_s);
        } else if(1 == cmd_data.support_humidity) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }
            multibtn.setBackgroundResource(R.drawable.new_home_humidity_s);


            strshow = strshow + cmd_data.live_str;
            SpannableString temp = new SpannableString(strshow);
            SpannableString temp2 = new SpannableString(cmd_data.scale_str);
            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            multibtn.setPadding(0, 0, 20, 0);
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            } else if (4 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.65f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if(1 == cmd_data.support_battery) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            multibtn.setTextColor(getResources().getColor(R.color.white));
            String dataStr = cmd_data.live_str;
            String scale = cmd_data.scale_str;

            SpannableString temp = new SpannableString(dataStr);
            SpannableString temp2 = new SpannableString(scale);

            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            multibtn.setPadding(0, 0, 20, 0);
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            //set Battery level
            int batLevel = Integer.parseInt(cmd_data.live_str);
            // The level icons cover these ranges: exactly 100, then 75–99, 50–74, 25–49 and 0–24.
            // Negative values and values over 100 replace the number with the low-power text.
            if (100 == batLevel) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_100_info);
            } else if (75 <= batLevel && batLevel < 100) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_80_info);
            } else if (50 <= batLevel && batLevel < 75) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_40_info);
            } else if (25 <= batLevel && batLevel < 50) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_20_info);
            } else if (0 <= batLevel && batLevel < 25) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
            } else {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
                String pLow = getResources().getString(R.string.zwave_power_low);
                temp = new SpannableString(pLow);
                temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
                multibtn.setText(TextUtils.concat(temp));
            }
            multibtn.setBackgroundResource(R.drawable.new_home_battery_s);
        } else if(1 == cmd_data.support_alarm && 1 == cmd_data.isControllble) {
            int philioSirenLevel = 0;
            for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                    for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                        // There is no break in this loop, so when several statuses match, the last
                        // one in the list decides. Levels 2 and 4 apply only when selectBtnNum is
                        // 2, while level 3 applies regardless.
                        if (2 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control && 2 == selectBtnNum) {
                            philioSirenLevel = 2;
                        }else if (3 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control) {
                            philioSirenLevel = 3;
                        } else if(4 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control && 2 == selectBtnNum){
                            philioSirenLevel = 4;
                        }else if(10 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_multilevel_switch){
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                        }
                    }
                }
            }
            // In dialog mode this branch returns before drawing anything. The button is drawn only
            // by a later call with isGraphicSceneControl false.
            if(isGraphicSceneControl)
            {
                if (2 == philioSirenLevel) {
                    dialog = for_philioSiren6_AlertDialog(cmd_data, multibtn);
                } else if (3 == philioSirenLevel) {
                    dialog = for_philioSiren_AlertDialog(cmd_data, multibtn);
                } else if(4 == philioSirenLevel)
                {
                    dialog = for_AbusChime_AlertDialog(cmd_data, multibtn);
                } else {
                    dialog = switch_binary_AlertDialog(cmd_data, multibtn);
                }
                return dialog;
            }

            // a multilevel switch reported on the alarm class is shown as a dimmer
            if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                // 99 is taken as the full level and written back into the command as 100, and
                // muti_switch_value is set to match.
                if (cmd_data.cmd_on_off_status == 99){
                    cmd_data.cmd_on_off_status = 100;
                    muti_switch_value = 100;
                }else
                    muti_switch_value = cmd_data.cmd_on_off_status;

                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                }

                String dataStr = String.format("%d", muti_switch_value);
                SpannableString temp = new SpannableString(dataStr);
                SpannableString temp2 = new SpannableString("%");
                multibtn.setPadding(0, 0, 5, 10);
                multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">"), temp2));
                multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                return null;


            }

            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }

            return null;
        }else if(1 == cmd_data.isControllble && 1 == cmd_data.support_alarm)
        {
            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        }
        else if(1 == cmd_data.support_co) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (0 < cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.co_on_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.co_off_s);
            }
        } else if(1 == cmd_data.support_co2) {
            multibtn.setBackgroundResource(R.drawable.scene_co_off);
        } else if(1 == cmd_data.support_heat) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_water) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_flooded_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.housenoflooding_s);
            }
        } else if(1 == cmd_data.support_freeze) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_tamper) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.tamper_on_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.tamper_off_s);
            }
        } else if(1 == cmd_data.support_aux) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_tilt) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_glass_break) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }

        else if(1 == cmd_data.support_curtain) {
            dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
            Log.e("sam", "cmd_data.cmd_on_off_status=" + cmd_data.cmd_on_off_status);
            // Status above 90 shows the curtain-on icon, 31 to 90 the half icon, and 0 or -1 the
            // off icon. Everything else, including 1 to 30 and other negative values, shows the
            // quarter icon.
            if(cmd_data.cmd_on_off_status > 90){
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
            }else if(cmd_data.cmd_on_off_status <= 90 && cmd_data.cmd_on_off_status > 30){
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);
            }else if(cmd_data.cmd_on_off_status == 0 || cmd_data.cmd_on_off_status == -1){
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            }else{
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);
            }
            return dialog;
        }
        else if(1 == cmd_data.isControllble && 1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch) {
            int philioSirenLevel = 0;
            for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                    for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                        if (3 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control) {
                            philioSirenLevel = i2;
                        } else if(10 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_multilevel_switch){
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                            philioSirenLevel = 0;
                        }
                    }
                }
            }

            if(isGraphicSceneControl) {
                if (philioSirenLevel > 0) {
                    return for_philioSiren_AlertDialog(cmd_data, multibtn);
                } else if (0 == philioSirenLevel) {
                    return switch_binary_AlertDialog(cmd_data, multibtn);
                }
            }
            // a multilevel switch reported on the alarm class is shown as a dimmer
            if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                if (cmd_data.cmd_on_off_status == 99){
                    cmd_data.cmd_on_off_status = 100;
                    muti_switch_value = 100;
                }else
                    muti_switch_value = cmd_data.cmd_on_off_status;

                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                }

                String dataStr = String.format("%d", muti_switch_value);
                SpannableString temp = new SpannableString(dataStr);
                SpannableString temp2 = new SpannableString("%");
                multibtn.setPadding(0, 0, 5, 10);
                multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">"), temp2));
                multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                return null;


            }

            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }

            return null;
        }


        else if(cmd_data.support_multichannal_switch > 0) {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            // Without device info for the node, nothing is drawn and null is returned.
            if(deviceInfo == null) {
                return null;
            }
            boolean isNessDevice = DeviceUtil.isNessDevice(deviceInfo.manufacturerId);
            DeviceUtil.isConfio4Channel(deviceInfo);

            // parameters must hold at least five bytes here. When [3] is 3, [2] is compared with
            // 38 and [4] is read as the level or state.
            if(cmd_data.parameters[3] == 3)
            {
                if((cmd_data.parameters[2] & 0xff) == 38 )
                {
                    if(deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    {
                        if((cmd_data.parameters[4] & 0xff) > 0 )
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_on_s);

                        }else
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_off_s);
                        }
                    }else {
                        SpannableString temp = null;

                        if((cmd_data.parameters[4] & 0xff) > 0 )
                        {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            // Levels of 99 and above are shown as 100, so 99 reads as 100% and 120
                            // also reads as 100%.
                            int dim_value_multi = (cmd_data.parameters[4] & 0xff) >= 99 ? 100 : (cmd_data.parameters[4] & 0xff);
                            String dataStr = String.format("%d", dim_value_multi);
                            temp = new SpannableString(dataStr);


                        }else
                        {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                            String dataStr = String.format("%d", 0);
                            temp = new SpannableString(dataStr);

                        }
                       if(!DeviceUtil.isConfio2Curtain(deviceInfo)) {
                           SpannableString temp2 = new SpannableString("%");
                           multibtn.setPadding(0, 0, 5, 10);
                           multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                           temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                           temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                           multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">"), temp2));
                           multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                       }
                    }


                }  else if(isNessDevice)
                {
                    boolean isNessZone = DeviceUtil.isNessZone(deviceInfo.manufacturerId);
                    if(isNessZone)
                    {
                        // Here 0xff shows the multichannel-off icon and anything else shows the on
                        // icon. This is the reverse of the wall-switch branch below, where 0xff
                        // shows on.
                        if((cmd_data.parameters[4] & 0xff) == 0xff)
                        {
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_off);
                        }
                        else{
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_on);
                        }

                    }else
                    multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                }
                else{
                    if((cmd_data.parameters[4] & 0xff) == 0xff)
                    {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    }else
                    {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }

                }

                if(isGraphicSceneControl)
                {
                    if((cmd_data.parameters[2] & 0xff) == 38 ) {
                        if(null != deviceInfo && deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                        {
                            FanControllerSceneSettingDialog.Callback callback = new FanControllerSceneSettingDialog.Callback() {
                                @Override
                                public void onFinish() {
                                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                                }
                            };
                          new FanControllerSceneSettingDialog(getActivity(), cd.camId, cmd_data.node_id, FanControllerSceneSettingDialog.CREATE_TYPE.IF_TRIGGER, cmd_data, scene_single_data, false, callback);

                        }
                        else
                        {
                            // Levels of 99 and above are stored as 100 in muti_switch_value before
                            // the seekbar dialog opens.
                            if((cmd_data.parameters[4] & 0xff) >= 99 )
                            {
                                muti_switch_value = 100;
                            }else muti_switch_value = (cmd_data.parameters[4] & 0xff);

                            dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
                        }
                    }else
                    dialog = switch_binary_AlertDialog(cmd_data, multibtn);
                }

            }else
            {
                if(isGraphicSceneControl) {
                    // When the camera's function bits allow multi-channel in a single command, the
                    // per-device setting dialogs are used. Otherwise the older MultiChannelPanel
                    // is built from the scene's actions.
                    if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits))
                    {
                        if(null != deviceInfo && deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER
                                && cmd_data.cmd_class == 0x8f)
                        {
                            FanControllerSceneSettingDialog.Callback callback = new FanControllerSceneSettingDialog.Callback() {
                                @Override
                                public void onFinish() {
                                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                                }
                            };
                            new FanControllerSceneSettingDialog(getActivity(), cd.camId, cmd_data.node_id, cmd_data, scene_single_data_new, false, callback);

                        }else
                        {
                            MultiChannelSceneSetting.Callback callback = new MultiChannelSceneSetting.Callback() {
                                @Override
                                public void onFinish() {
                                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                                }
                            };
                            new MultiChannelSceneSetting(getActivity(), cmd_data.node_id, cmd_data, scene_single_data_new, false, callback);
                        }
                    }else
                    {
                        // This legacy panel path keeps the command and its button in fields, then
                        // resets both channel counts before looking up the node. A node that is
                        // not in the list leaves both counts at 0 and the arrays empty.
                        cmd_data_multichannel_switch = cmd_data;
                        this.multibtn = multibtn;
                        switchNum = 0;
                        switchLevelNum = 0;
                        HashMap<Integer, String> multi_data = new HashMap<Integer, String>();
                        for (int i4 = 0; i4 < zData_get.ZwaveAllInfoDataArray.size(); i4++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i4).node_id) {
                                switchNum = zData_get.ZwaveAllInfoDataArray.get(i4).isMulti;
                                switchLevelNum = zData_get.ZwaveAllInfoDataArray.get(i4).isMultiLevel;
                                multi_data = zData_get.ZwaveAllInfoDataArray.get(i4).multi_channel_name;
                                for (int j4 = 0; j4 < zData_get.ZwaveAllInfoDataArray.get(i4).cmd_Status_list.size(); j4++) {
                                    if (0x60 == zData_get.ZwaveAllInfoDataArray.get(i4).cmd_Status_list.get(j4).cmd_class) {
                                        // subCmdClass takes parameters[2] from the node's first
                                        // status with class 0x60. If there is no such status it
                                        // keeps its previous value.
                                        subCmdClass = zData_get.ZwaveAllInfoDataArray.get(i4).cmd_Status_list.get(j4).parameters[2];
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        vlaues = null;
                        checkVlaues = null;
                        // Both arrays are sized to the larger of the binary and multilevel channel
                        // counts, so either kind of channel fits. They are rebuilt on every panel
                        // open, so nothing carries over from a previous command.
                        if (switchNum >= switchLevelNum) {
                            vlaues = new boolean[switchNum];
                            checkVlaues = new boolean[switchNum];
                        } else {
                            vlaues = new boolean[switchLevelNum];
                            checkVlaues = new boolean[switchLevelNum];
                        }
                        int a = 0;
                        int multiTrue = 0;
                        // Scans the scene's actions for this node. A parameters[1] below 128 is a
                        // 1-based channel number and marks that channel directly. A value of 128
                        // or above is added into a for the bitmask decode below. multiTrue keeps
                        // the parameters[1] of the last action whose parameters[4] is nonzero.
                        for (int i5 = 0; i5 < scene_single_data_new.action_cmd_Status_list.size(); i5++) {
                            if (scene_single_data_new.action_cmd_Status_list.get(i5).node_id == cmd_data.node_id) {
                                if (0 == scene_single_data_new.action_cmd_Status_list.get(i5).parameters[4]) {
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff) < 128) {
                                        // Channel numbers run from 1 to the array length, which
                                        // is the larger of switchNum and switchLevelNum. A 0 or a
                                        // larger number is skipped.
                                        SceneUtil.checkChannel(checkVlaues, scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1]);
                                    } else {
                                        a = a + (scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff);
                                    }
                                    Log.e("Robin", "Multi off:" + a);
                                } else {
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff) < 128) {
                                        SceneUtil.checkChannel(checkVlaues, scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1]);
                                    } else {
                                        a = a + (scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff);
                                    }
                                    multiTrue = (scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff);
                                    Log.e("Robin", "Multi on:" + a + ",multiTrue:" + multiTrue);
                                }
                            }
                        }

                        if (switchNum >= switchLevelNum) {
                            if (a > 0) {
                                if (a < 8)
                                    checkVlaues[a - 1] = true;
                                else {
                                    int b = 0;
                                    // The summed values have the 128 bit stripped, and each
                                    // remaining bit i marks channel i+1 as touched. For example, a
                                    // = 133 gives c = 5, which has bits 0 and 2 set, so channels 1
                                    // and 3 are checked. Bits at or past the channel count are not
                                    // read.
                                    int c = a % 128;
                                    for (int i6 = 0; i6 < switchNum; i6++) {
                                        b = c >> i6;
                                        if (b > 0) {
                                            if (b % 2 == 1) {
                                                checkVlaues[i6] = true;
                                            }
                                        }

                                        Log.e("Robin", "a >> " + i6 + " =" + b);
                                    }
                                }
                            }
                        } else {
                            if (a > 0) {
                                if (a < 8)
                                    checkVlaues[a - 1] = true;
                                else {
                                    int b = 0;
                                    int c = a % 128;
                                    for (int i6 = 0; i6 < switchLevelNum; i6++) {
                                        b = c >> i6;
                                        if (b > 0) {
                                            if (b % 2 == 1)
                                                checkVlaues[i6] = true;
                                        }

                                        Log.e("Robin", "a >> " + i6 + " =" + b);
                                    }
                                }
                            }
                        }

                        // Above 128, multiTrue is read as a bitmask where bit i gives channel
                        // i+1's on state. For example, 131 (0x83) turns on channels 1 and 2, and
                        // also channel 8 when there are at least eight channels. Every channel
                        // index up to the count is written, so unset bits turn channels off.
                        if (multiTrue > 128) {
                            if (switchNum >= switchLevelNum) {
                                for (int i6 = 0; i6 < switchNum; i6++) {
                                    int mod = multiTrue % 2;
                                    if (mod == 0)
                                        vlaues[i6] = false;
                                    else if (mod == 1)
                                        vlaues[i6] = true;
                                    multiTrue = multiTrue / 2;
                                }
                            } else {
                                for (int i6 = 0; i6 < switchLevelNum; i6++) {
                                    int mod = multiTrue % 2;
                                    if (mod == 0)
                                        vlaues[i6] = false;
                                    else if (mod == 1)
                                        vlaues[i6] = true;
                                    multiTrue = multiTrue / 2;
                                }
                            }
                        } else {
                            // Otherwise multiTrue is a single 1-based channel number, and 0 leaves
                            // every channel off.
                            if (multiTrue > 0 && multiTrue <= vlaues.length) {
                                vlaues[multiTrue - 1] = true;
                            }
                        }

                        MultiChannelPanel mp = new MultiChannelPanel(getActivity(), R.style.CustomProgressDialog);
                        ZwaveAllInfoData total_device_info = viewModel.getDeviceInfo(cmd_data.node_id);
                        mp.setZwaveData(total_device_info);
                        // With smart_show 1 the panel gets a channel count of 0. Otherwise the
                        // larger count is passed, and the multilevel setSceneOnOff form is used
                        // only when switchLevelNum is the larger one.
                        if (1 == smart_show) {

                            mp.setonoff(vlaues, 0, true, checkVlaues);
                        } else {
                            if (switchNum >= switchLevelNum)
                                mp.setonoff(vlaues, switchNum, true, checkVlaues, multi_data, cmd_data.remain_sec);
                            else
                                mp.setSceneOnOff(vlaues, switchLevelNum, true, true, checkVlaues, multi_data, cmd_data.remain_sec);
                        }
                        mp.setHandler(msgHandler);
                        mp.show();
                    }
                }


                if(0x8f == cmd_data.cmd_class)
                {
                    // The icon follows the two SceneUtil results. A power-on result shows the on
                    // form of the icon. The binary check picks the wall-switch icon ahead of the
                    // fan, curtain and dimmer icons.
                    boolean isDualChannel = SceneUtil.checkIsSwitchBinary(cmd_data.parameters);
                    boolean isSwitch = SceneUtil.checkMultiChannelIsPowerOn(cmd_data.parameters, deviceInfo);
                    if(isSwitch) {
                        if(isDualChannel) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        }
                        else if(deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_on_s);
                        }
                        else if(DeviceUtil.isConfio2Curtain(deviceInfo))
                            multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                        else
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    }else {
                        if(isDualChannel)
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        else if(deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_off_s);
                        }
                        else if(DeviceUtil.isConfio2Curtain(deviceInfo))
                            multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                        else
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                }
                else if(0x99 == cmd_data.cmd)
                {
                    ByteBuffer firstBuff;
                    firstBuff = ByteBuffer.wrap(cmd_data.parameters);
                    // In this form parameters holds a class byte, a count byte, and then count
                    // pairs of mode and level. The array must hold 2 + 2 × count bytes or get()
                    // throws BufferUnderflowException; for example, a count of 3 needs 8 bytes.
                    int cmdClass = firstBuff.get()&0xFF;
                    int number = firstBuff.get()&0xFF;
                    if(cmdClass == 0x26)
                    {
                        if(DeviceUtil.isConfio2Curtain(deviceInfo))
                        {
                            multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                        }
                        else
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                    else
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    // The first pair with a nonzero level switches the icon to its on form and
                    // ends the scan. If every level is 0, the off icon set just above stays.
                    for (int i = 0; i < number; i++) {
                        int warningMode = firstBuff.get()&0xFF;
                        int alarmLevel = firstBuff.get()&0xFF;
                        if (alarmLevel > 0) {
                            if(cmdClass == 0x26)
                            {
                                if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                {
                                    // For a device that isConfio2Curtain accepts, a level of 99
                                    // shows the curtain-off icon and any other nonzero level shows
                                    // the curtain-on icon.
                                    if(99 == alarmLevel)
                                        multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                                    else
                                        multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                                }
                                else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            }
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);

                          break;
                        }

                    }
                    // This is set last, so for devices isNessDevice accepts it replaces every icon
                    // chosen above.
                    if(isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);

                    }

                }
                else {
                    int switch_on_number = 0;
                    for (int i5 = 0; i5 < scene_single_data_new.action_cmd_Status_list.size(); i5++) {
                        if (scene_single_data_new.action_cmd_Status_list.get(i5).node_id == cmd_data.node_id) {
                            switch_on_number++;
                        }
                    }

                    // The button counts as on when the scene has more than one action for this
                    // node, or when either status is positive, or when parameters[4] is 0xff or
                    // 0x63. 0x63 is 99, the level treated as full elsewhere in this method.
                    if (1 < switch_on_number || 0 < cmd_data.cmd_on_off_status || 0 < cmd_data.cmd_multi_status ||
                            0xff == (cmd_data.parameters[4] & 0xff) || 0x63 == (cmd_data.parameters[4] & 0xff)) {
                        // 38 is 0x26, the same value the 0x99 branch tests as cmdClass to pick the
                        // dimmer or curtain icons.
                        if ((cmd_data.parameters[2] & 0xff) == 38) {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    }else
                    {
                        if ((cmd_data.parameters[2] & 0xff) == 38) {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        } else
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);

                    }
                    // As in the 0x99 branch, this replaces the icon chosen above for devices
                    // isNessDevice accepts.
                    if(isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);

                    }


                }

            }

        } else if(1 == cmd_data.support_switch) {

            if(1 == cmd_data.support_multilevel_switch)
            {
                boolean isAbusGateway = false;
                for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i2).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusGateway = true;
                        break;
                    }
                }

                if(isAbusGateway)
                {

                    if(isGraphicSceneControl) {
                        AbusGatewaySceneDialog.Callback callback = new AbusGatewaySceneDialog.Callback() {
                            @Override
                            public void onFinish() {
                                update_button_image_and_show_diaLog(cmd_data,multibtn,false);
                            }
                        };
                        new AbusGatewaySceneDialog(getActivity(), cmd_data,callback);
                    }

                    // The gateway states are 0 for disarmed, 1 for armed and 2 for part-armed, and
                    // any other value shows the disarmed icon. The dialog above is opened in
                    // addition to drawing this icon.
                    switch (cmd_data.cmd_on_off_status)
                    {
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


                }else {
                    boolean isPhilioBuzlar = false;


                    for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                            for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                                // A node whose basic value is 3 and that has a multilevel-capable
                                // status is drawn as a plain power switch, without the percentage
                                // text.
                                if (0 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_multilevel_switch && 0x3 == zData_get.ZwaveAllInfoDataArray.get(i2).basic) {
                                    isPhilioBuzlar = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // As in the alarm branch, 99 is written back into the command as 100.
                    if (99 == cmd_data.cmd_on_off_status){
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    }
                    else
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    if(isPhilioBuzlar) {
                        if(!isGraphicSceneControl)
                        {
                            if (cmd_data.cmd_on_off_status > 0) {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                            }
                        }
                    }else if(!isGraphicSceneControl) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }

                        String dataStr = String.format("%d", cmd_data.cmd_on_off_status);
                        SpannableString temp = new SpannableString(dataStr);
                        SpannableString temp2 = new SpannableString("%");
                        multibtn.setPadding(0, 0, 5, 10);
                        multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                        temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                        temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                        multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">"), temp2));
                        multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                    }


                    // When selectBtnNum is 2, the color dialog is used if smart_show is 1 or the
                    // node is a color bulb; every other case gets the seekbar dialog.
                    if(selectBtnNum == 2){

                        if(smart_show == 1){
                            dialog =switchColorAlertDialog(cmd_data, multibtn, smart_show);
                        }else {
                            if (DeviceUtil.isColorBlub(cmd_data.node_id, zData_get)){
                                dialog = switchColorAlertDialog(cmd_data, multibtn, -1);
                                // setTitle is called on the result, so switchColorAlertDialog must
                                // return a dialog for a color bulb.
                                dialog.setTitle(R.string.colorpicker);
                            }else
                                dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
                        }
                    }else
                    dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
                }


            }else {

                boolean isAbusGateway = false;
                for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i2).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusGateway = true;
                        break;
                    }
                }

                if(isGraphicSceneControl) {
                    // For the gateway device type, a class 0x25 command gets no dialog; null is
                    // returned and the icon is not redrawn.
                    if(isAbusGateway && cmd_data.cmd_class == 0x25)
                    {
                        Log.i("RobinTest", "isAbusGateway's panic device so not show dialog");
                        return null;
                    }
                    return switch_binary_AlertDialog(cmd_data, multibtn);
                }

                if (1 == cmd_data.support_wall_switch) {
                    int wallSwitchIndex = 0;
                    for (int i5 = 0; i5 < zData_get.ZwaveAllInfoDataArray.size(); i5++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i5).node_id) {
                            for (int j5 = 0; j5 < zData_get.ZwaveAllInfoDataArray.get(i5).cmd_Status_list.size(); j5++) {
                                if (1 == zData_get.ZwaveAllInfoDataArray.get(i5).support_other_type) {
                                    wallSwitchIndex = i5;
                                }
                            }
                        }
                    }

                    if (wallSwitchIndex > 0) {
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
                } else if (isGarageSwitch(cmd_data)) {
                    if (0 < cmd_data.cmd_on_off_status) {

                        multibtn.setBackgroundResource(R.drawable.basicset_on_s);
                    } else {

                        multibtn.setBackgroundResource(R.drawable.basicset_off_s);
                    }

                } else {
                    int winoDoorIndex = 0;
                    for (int i5 = 0; i5 < zData_get.ZwaveAllInfoDataArray.size(); i5++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i5).node_id) {
                            for (int j5 = 0; j5 < zData_get.ZwaveAllInfoDataArray.get(i5).cmd_Status_list.size(); j5++) {
                                if (1 == zData_get.ZwaveAllInfoDataArray.get(i5).cmd_Status_list.get(j5).support_power_management || 0 < zData_get.ZwaveAllInfoDataArray.get(i5).support_other_type) {
                                    winoDoorIndex = i5;
                                }
                            }
                        }
                    }
                    // For the gateway device type, a class 0x25 command always shows the SOS icon,
                    // whatever its status.
                    if(isAbusGateway && cmd_data.cmd_class == 0x25)
                    {
                        multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_sos);

                    }
                    else if (winoDoorIndex > 0) {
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

            // This runs after the switch icons above. For nodes with a colorful status it replaces
            // those icons, but only when icons are being drawn.
            boolean isColorful = false;

            for (int i3 = 0; i3 < zData_get.ZwaveAllInfoDataArray.size(); i3++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i3).node_id) {
                    for (int j3 = 0; j3 < zData_get.ZwaveAllInfoDataArray.get(i3).cmd_Status_list.size(); j3++) {
                        if (1 == zData_get.ZwaveAllInfoDataArray.get(i3).cmd_Status_list.get(j3).support_colorful) {
                            isColorful = true;
                            break;
                        }
                    }
                    break;
                }
            }
            if (isColorful && (!isGraphicSceneControl)) {
                if (0 < cmd_data.cmd_on_off_status) {
                    // When the light is on, selectBtnNum 1 shows the plain colorful icon and any
                    // other value shows the mask icon.
                    if(selectBtnNum == 1)
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                    else
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_mask);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }
        } else if(1 == cmd_data.support_colorful) {

          if(isGraphicSceneControl) {
              return switch_binary_AlertDialog(cmd_data, multibtn);
          }
          // Only the off state sets an icon here, so an "on" colorful command keeps the background
          // it already had.
          if (0 >= cmd_data.cmd_on_off_status) {

              multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
          }

        } else if(1 == cmd_data.support_colorful_switch) {
            // a colorful switch keeps its current icon
        } else if(1 == cmd_data.support_switch && 0 == cmd_data.support_alarm) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        } else if (1 == cmd_data.support_power_meter) {
            if (isGraphicSceneControl) {
                return switch_multilevel_AlertDialog(cmd_data, multibtn);
            }
            cmd_data.live_str.length();

            // The order matters because "kWh" contains "kW": testing for kW first would give every
            // kWh meter the kW icon. A parse_str containing "Water" is checked before any scale.
            if (cmd_data.parse_str.contains("Water")) {
                multibtn.setBackgroundResource(R.drawable.new_home_water_m3);
            } else if (cmd_data.scale_str.contains("kWh")) {
                multibtn.setBackgroundResource(R.drawable.new_home_power_kwh_s);
            } else if (cmd_data.scale_str.contains("kW")) {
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

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            SpannableString temp;
            // Values from 1000 to 999999 are shown in thousands with K, rounded; 1500 gives 2K,
            // and 999999 gives 1000K. From one million they are shown in millions with M, so
            // 2400000 gives 2M.
            if (cmd_data.cmd_on_off_status > 999 && cmd_data.cmd_on_off_status < 1000000) {
                strshow = strshow + (int) (Math.round(cmd_data.cmd_on_off_status / 1000.0)) + "K";
                temp = new SpannableString(strshow);
                multibtn.setPadding(0, 0, 30, 0);
                temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            } else if (cmd_data.cmd_on_off_status >= 1000000) {
                strshow = strshow + (int) (Math.round(cmd_data.cmd_on_off_status / 1000000.0)) + "M";
                temp = new SpannableString(strshow);
                multibtn.setPadding(0, 0, 30, 0);
                temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            } else {
                strshow = strshow + cmd_data.cmd_on_off_status;
                temp = new SpannableString(strshow);
                temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
                multibtn.setPadding(0, 0, 20, 0);
                if (3 == temp.length()) {
                    multibtn.setPadding(0, 0, 55, 0);
                    temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
                }
            }

            // Three or more characters, counting the prefix and any K or M, drop the text to 10sp;
            // shorter text uses 16sp.
            if (3 <= temp.length()) {
                multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            } else {
                multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }

            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        }

        //switch device
        else if(1 == cmd_data.support_wall_switch) {
            int wallSwitchIndex = 0;
            for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                    for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                        if (1 == zData_get.ZwaveAllInfoDataArray.get(i2).support_other_type) {
                            wallSwitchIndex = i2;
                        }
                    }
                }
            }

            if (wallSwitchIndex > 0) {
                if (0 < cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            } else {
                if (0 < cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.water_valve_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.water_valve_off_s);
                }
            }
        } else if(1 == cmd_data.support_thermostat ) {
           ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
           if(isGraphicSceneControl && null != deviceInfo )
           {
               int deviceType = -1;
               if( cmd_data.cmd_class == 0x60)
               deviceType  = cmd_data.parameters[1] & 0x00ff;

               // A class 0x60 command takes deviceType from parameters[1] and opens the
               // remote-control dialog. Any other class keeps -1 and opens the air-control dialog.
               if(deviceType != -1)
               {
                   ZmoteControlSceneDialog.Callback callback = new ZmoteControlSceneDialog.Callback() {
                       @Override
                       public void onFinish() {
                           // These dialogs refresh the whole UI when they finish or are cancelled,
                           // instead of redrawing only this button.
                           refreshAllUI();
                       }

                       @Override
                       public void cancel() {
                           refreshAllUI();
                       }
                   };
                   new ZmoteControlSceneDialog(getActivity(),cd,scene_single_data_new,deviceInfo,deviceType,callback);
               }else
               {
                   AirControlSceneDialog.Callback callback2 = new AirControlSceneDialog.Callback() {
                       @Override
                       public void onFinish() {
                           refreshAllUI();
                       }

                       @Override
                       public void cancel() {
                           refreshAllUI();
                       }
                   };
                   new AirControlSceneDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm(),scene_single_data_new,deviceInfo,deviceType,callback2);
               }

           }
            else {
                if (0x60 == cmd_data.cmd_class) {
                    // For class 0x60 with parameters[2] equal to 0x40, a zero parameters[4] shows
                    // airconditioner_s and anything else shows the off icon.
                    if (0x40 == (cmd_data.parameters[2] & 0xff)) {
                        if (0 == cmd_data.parameters[4]) {
                            multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                        }
                    } else {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                    }
                } else {
                    // For other classes, the state is taken from parameters[0]: nonzero shows
                    // airconditioner_s.
                    if (0 != cmd_data.parameters[0]) {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                    }
                }
            }

        }
        else if(1 == cmd_data.support_door_lock) {
            if(isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
            }

        } else if(1 == cmd_data.support_intrusion) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);

            }
            boolean isVibration = DeviceUtil.isVibration(cmd_data.parameters);
            if (1 == cmd_data.cmd_on_off_status) {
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
        } else if(1 == cmd_data.routing_sensor_binary) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }

        } else {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            boolean isFan5SpecialDevice = deviceInfo != null && DeviceUtil.is5FanController(deviceInfo.manufacturerId);
            if(isFan5SpecialDevice)
            {
                // The icon follows parameters[0]: any nonzero byte shows the fan-on icon.
                if((cmd_data.parameters[0] & 0xff) > 0 )
                {
                    multibtn.setBackgroundResource(R.drawable.fan_controller_on_s);

                }else
                {
                    multibtn.setBackgroundResource(R.drawable.fan_controller_off_s);
                }
                if(isGraphicSceneControl)
                {
                    Fan5SetpControllerSceneSettingDialog.Callback callback = new Fan5SetpControllerSceneSettingDialog.Callback() {
                        @Override
                        public void onFinish() {
                            update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                        }
                    };
                    // A cmd of 0x3 opens the dialog as an IF trigger, and any other cmd opens it
                    // as a THEN trigger.
                    new Fan5SetpControllerSceneSettingDialog(getActivity(), cd.camId, cmd_data.node_id, cmd_data.cmd == 0x3? Fan5SetpControllerSceneSettingDialog.CREATE_TYPE.IF_TRIGGER:Fan5SetpControllerSceneSettingDialog.CREATE_TYPE.THEN_TRIGGER, cmd_data, scene_single_data, true, callback);
                    return null;
                }

            }else {
                int wiredDoorIndex = 0;
                for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                        for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                            // Statuses that also report water support do not count as wired door
                            // detectors.
                            if (1 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).suppor_wired_door_window_detector && 1 != zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_water) {
                                wiredDoorIndex = i2;
                            }
                        }
                    }
                }

                if (wiredDoorIndex > 0) {
                    if(isGraphicSceneControl)
                    {
                        return switch_binary_AlertDialog(cmd_data, multibtn);
                    }
                    if (1 == cmd_data.cmd_on_off_status) {
                        multibtn.setBackgroundResource(R.drawable.sensorc_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.sensorc_off_s);
                    }
                }
            }

        }

        return dialog;
    }

    /*
     * Helpers that check for wall controllers, set up icon buttons for scene and door
     * lock events, and choose the background and text of scene buttons.
     */

    private boolean checkWallController(int nodeID){
    	boolean isWallController = false;
    	// Only a node with a command class 91 entry can match; if the same node id appears more
    	// than once, the last such entry decides.
    	for( int node_id_index=0; node_id_index<zData_get.ZwaveAllInfoDataArray.size(); node_id_index++ ){
    		if( zData_get.ZwaveAllInfoDataArray.get(node_id_index).node_id==nodeID){
    			List<ZwaveAllInfoData.CmdStatus> status_list = zData_get.ZwaveAllInfoDataArray.get(node_id_index).cmd_Status_list;
    			for( int cmd_index=0; cmd_index< status_list.size(); cmd_index++) {
    				// 91 (0x5B): central scene command class
    				if (status_list.get(cmd_index).cmd_class == 91) {
    					ZwaveAllInfoData nodeData = zData_get.ZwaveAllInfoDataArray.get(node_id_index);
    					// manufacturer 0x013C, product type 0x0009, product id 0x0022
    					isWallController = (
    							(nodeData.manufacturerId[0]==((0x013C&0x0000FF00)>>8)) &&
    							(nodeData.manufacturerId[1]==(0x013C&0x000000FF)) &&
    							(nodeData.manufacturerId[2]==((0x0009&0x0000FF00)>>8)) &&
    							(nodeData.manufacturerId[3]==(0x0009&0x000000FF)) &&
    							(nodeData.manufacturerId[4]==((0x0022&0x0000FF00)>>8)) &&
    							(nodeData.manufacturerId[5]==(0x0022&0x000000FF)));
    				}
    			}
    		}
    	}
    	return isWallController;
    }

	private void handleWallControllerIconSetup(int nodeId,Button mButton){
    	SpannableString SpanString= new SpannableString(String.valueOf(nodeId));
    	// A negative node id is shown as "0".
    	if (nodeId < 0) SpanString = new SpannableString("0");

        SpanString.setSpan(new RelativeSizeSpan(2.3f), 0, SpanString.length(), 0);
        mButton.setPadding(0, 0, 0, 0);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText(SpanString);
		mButton.setTextColor(getResources().getColor(R.color.deepskyblue));
		mButton.setBackgroundResource(R.drawable.smart_color_button_n_s);
	}

	private void parseDoorEventImageSelect(YaleDoorLockEventType eventType, Button mButton){
		// A null eventType throws here; events not listed leave the background unchanged, and
		// several events share one drawable.
		switch(eventType){
			case Unlocked_manually :
				mButton.setBackgroundResource(R.drawable.zwave_locked_manually_s);
				break;
			case Unlocked_by_button :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
				break;
			case Unlocked_by_app :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
				break;
			case Unlocked_by_user :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
				break;
			case Unlocked_by_master :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
				break;
			case Unlocked_by_card :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
				break;
			case Unlocked_by_fingerprint :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
				break;
			case Locked_manually :
				mButton.setBackgroundResource(R.drawable.zwave_locked_manually_s);
				break;
			case Locked_by_app :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
				break;
			case Locked_by_button :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
				break;
			case Relocked_automatically :
				mButton.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
				break;
			case Low_battery :
				mButton.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
				break;
			case Break_in_alarm :
				mButton.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
				break;
			default :
				break;
		}
	}

	private void SceneControlforVariousDeviceSelected(AnotherGatewayType AGType, byte[] values, int cmd_class, int mScene, Button mScene_button, boolean DefaultAlarmDec){

		// The ABUS gateway picks its icon from mScene alone and returns before any text or padding
		// is set, so cmd_class and values are never read.
		if(AGType.ordinal()==AnotherGatewayType.ABUS_GATEWAY.ordinal()){
			switch(mScene){
				case 1:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
					break;
				case 2:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
					break;
				case 3:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
					break;
				case 4:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
					break;
				case 0:
				default:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
					break;
			}
			return;
		}

		if(cmd_class==2){

			// a temp of 0 or less shows no number
			int temp =0;
			if(mScene==0){
				temp =1;
			}else if((1<=mScene)&&(mScene<=2)){
				// release / held down: no number
			}else{
				// Button numbers start from scene 3, so scene 3 shows "2" and scene 5 shows "4"; a
				// negative scene gives a negative temp and so no number.
				temp = mScene-1;
			}

			SpannableString num = new SpannableString(String.valueOf(temp));
			if( temp<=0 ) num = new SpannableString("");
			mScene_button.setPadding(0, 25, 0, 0);
			mScene_button.setGravity(Gravity.CENTER);
			num.setSpan(new RelativeSizeSpan(2f), 0, num.length(), 0);
			mScene_button.setText(num);

		}else{

			SpannableString num;

			mScene_button.setPadding(0, 30, 0, 0);
			if (DefaultAlarmDec == false){
				num = new SpannableString(String.valueOf(mScene));
			} else{
				num = new SpannableString(DeviceUtil.convertSceneValueToGraphic(mScene,getResources()));
			}

			// Scene 0 shows no text whichever way the value was rendered.
			if (mScene==0) num = new SpannableString("");

			mScene_button.setGravity(Gravity.CENTER);
			num.setSpan(new RelativeSizeSpan(2f), 0, num.length(), 0);
			mScene_button.setText(num);
			mScene_button.setTextColor(getResources().getColor(android.R.color.white));
		}

		mScene_button.setTextColor(getResources().getColor(android.R.color.white));

		// Each case may replace the text and padding set above and then returns, so nothing after
		// this switch runs.
		switch (cmd_class){

			case 13:

				if (values[1] == 3){
					mScene_button.setText(mScene + "x2");
				}
				mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				return;
			case 4:
				mScene_button.setPadding(0,0,0,0);
				// The keypad shows its number in blue instead of the white set just above.
				mScene_button.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
				mScene_button.setBackgroundResource(R.drawable.sceneremote_keypad_s);
				return;
			case 8:
				if (mScene > 8){
					// Scenes above 8 are the second press of buttons 1 to 8, so scene 10 shows
					// "2x2".
					mScene_button.setText(String.valueOf(mScene-8) +"x2");
				}
				mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				return;

			case 2 :
				// This bottom padding replaces the top padding of 25 set earlier for this class.
				mScene_button.setPadding(0,0,0,165);

				if  (mScene == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_button_release_s);
				}else if(mScene == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
				}else{
					mScene_button.setBackgroundResource(R.drawable.sceneremote_button_s);
				}
				return;
			case 9:
				switch(mScene){
					case 1:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
						break;
					case 2:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
						break;
					case 3:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
						break;
					case 4:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
						break;
					default :
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
						break;
				}
				mScene_button.setText("");
				return;
			case 10:
			case 11:
				if (values[1] == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_up);
				}else if (values[1] == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_down);
				}else{
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				}
				return;
			case 3:

				// A scene outside 0 to 6 keeps its current background, but the text is still
				// cleared.
				if (mScene == 0){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
				}else if (mScene == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
				}else if (mScene == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
				}else if (mScene == 3){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
				}else if (mScene == 4){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
				}else if (mScene == 5){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
				}else if (mScene == 6){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
				}

				mScene_button.setText("");
				return;
			default :
				if (values[1] == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_up);
				}else if (values[1] == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_down);
				}else{
					// values[2] holds the count shown with the repeat factor
					if (values[2] != 0){
						// Masking reads the byte as unsigned, so a stored -56 shows as 200 rather
						// than a negative count.
						int count = values[2] & 0xff;
						if (values[1] == 3){
							mScene_button.setText(count + "x2");
						}else if (values[1] == 4){
							mScene_button.setText(count + "x3");
						}else if (values[1] == 5){
							mScene_button.setText(count + "x4");
						}else if (values[1] == 6){
							mScene_button.setText(count + "x5");
						}
					}
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				}
				return;
		}
	}

	/**
	 * True if any node with the sensor's node id has a command list that DeviceUtil reports as a
	 * garage switch.
	 */
	private boolean isGarageSwitch(ZwaveSceneAllInfoData.CmdStatus garageSensor){

		boolean isGarage = false;
		for (int j=0; j< zData_get.ZwaveAllInfoDataArray.size() ; ++j){
			if (garageSensor.node_id == zData_get.ZwaveAllInfoDataArray.get(j).node_id) {

				// The full command list is checked once per entry, so the result is the same each
				// pass; a node with an empty list never counts as a garage switch.
				for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.size(); ++k) {

					boolean ret = DeviceUtil.isGarageSwitch(zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list);

					if (ret == true){

						isGarage = true;
					}
				}
			}
		}
		return isGarage;
	}

    /**
     * Builds the dialog for one scene command's on/off state, plus either a trigger-after delay
     * or, when editing the action, a duration or toggle. cmdStatus is written only from the OK
     * handler, and the Cancel and cancel-listener paths only refresh the UI.
     */
    public AlertCustomDialog switch_binary_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmdStatus, Button setIfThenWhenBT){

        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View layout = inflaterDl.inflate( R.layout.zwave_switch_condition_push, null);

        RadioButton menu_on = (RadioButton)layout.findViewById(R.id.switch_on_radio);
        RadioButton menu_off = (RadioButton)layout.findViewById(R.id.switch_off_radio);

        RelativeLayout durationRL = (RelativeLayout) layout.findViewById(R.id.duration_layout);
        CheckBox durationCB = (CheckBox)layout.findViewById(R.id.duration_checkbox);
        EditText dueationET = (EditText)layout.findViewById(R.id.trigger_duration_edit_text);
        TextView dueationTV = (TextView)layout.findViewById(R.id.duration_textview_time);
        TextView scene_text = (TextView)layout.findViewById(R.id.textView);
        scene_text.setText(getResources().getString(R.string.set_trigger_push_notification));

        if(cmdStatus.cmd_on_off_status == 0){
            menu_on.setChecked(false);
            menu_off.setChecked(true);
        }else{
            menu_on.setChecked(true);
            menu_off.setChecked(false);
        }

        if(1 == cmdStatus.support_window_door || 1 == cmdStatus.support_curtain) {
            menu_on.setText(getString(R.string.schedule_open_circuit));
            menu_off.setText(getString(R.string.schedule_close_circuit));
        }else if(1 == cmdStatus.support_door_lock){
            menu_on.setText(getString(R.string.unlock));
            menu_off.setText(getString(R.string.lock));

            // Door locks invert the status: 0 selects unlock (menu_on), any other value selects
            // lock.
            if(cmdStatus.cmd_on_off_status ==0){
                menu_on.setChecked(true);
                menu_off.setChecked(false);
            }else{
                menu_on.setChecked(false);
                menu_off.setChecked(true);
            }
        }else if(1 == cmdStatus.support_remote_control){
            if (1 == cmdStatus.cmd_on_off_status){
                menu_on.setChecked(true);
                menu_off.setChecked(false);
            }else{
                menu_on.setChecked(false);
                menu_off.setChecked(true);
            }
            menu_on.setText(R.string.click);
            menu_off.setText(R.string.held);
        }else if(1 == cmdStatus.support_multichannal_switch) {
            ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(cmdStatus.node_id);
            // Matching devices are only relabelled; their checked state comes from the status
            // check above.
            if (zwaveAllInfoData != null && DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                menu_on.setText(R.string.unsealed);
                menu_off.setText(R.string.sealed);
            }
        }

        RelativeLayout trigger_after_Layout = (RelativeLayout)layout.findViewById(R.id.trigger_after_layout);
        trigger_after_Layout.setVisibility(View.VISIBLE);
        EditText triggerAfterET = (EditText)layout.findViewById(R.id.trigger_after_edit_text);
        triggerAfterET.setText(cmdStatus.remain_sec+"");
        CheckBox trigger_after_CB = (CheckBox)layout.findViewById(R.id.checkBox);

        // 0 means no delay, so the box stays unchecked and the field is disabled.
        if(cmdStatus.remain_sec == 0){
            triggerAfterET.setEnabled(false);
        }else{
            trigger_after_CB.setChecked(true);
            triggerAfterET.setEnabled(true);
        }

        trigger_after_CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    triggerAfterET.setEnabled(true);
                }else{
                    // Unchecking sets the field to 0, so saving stores no delay.
                    triggerAfterET.setText("0");
                    triggerAfterET.setEnabled(false);
                }
            }
        });

        // Show toggle function
        RelativeLayout toggleFunctionLayout = (RelativeLayout)layout.findViewById(R.id.toggleFunctionLayout);
        CheckBox toggleStatusCheckBox = (CheckBox)layout.findViewById(R.id.toggleStatusCheckBox);
        // The duration section is shown only when the first bit from function_bits[3] is set and
        // the dialog edits the action (selectBtnNum 2). The OK handler repeats this test, so both
        // must change together.
        if (Utility.byteToBit(cd.function_bits[3]).get(0) == false || 2 != selectBtnNum){
            durationRL.setVisibility(View.GONE);
        }else{
            // The toggle option needs both the camera support flag and checkWhenTriggerTime().
            // Without them the toggle box gets no listener and stays hidden.
            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)
                    && checkWhenTriggerTime()) {
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                // Toggle and duration exclude each other: ticking toggle clears the duration, and
                // ticking duration below unticks toggle.
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        durationCB.setChecked(false);
                        dueationET.setEnabled(false);
                        dueationET.setText("");
                    }
                });
            }

            // In duration mode the trigger-after field is hidden, because remain_sec then holds
            // the packed duration or the toggle marker.
            trigger_after_Layout.setVisibility(View.GONE);
            if (cmdStatus.remain_sec > 0) {
                // 255 marks the toggle function
                if (cmdStatus.remain_sec == 255) {
                    toggleStatusCheckBox.setChecked(true);
                    durationCB.setChecked(false);
                } else {
                    // Enable Duration section
                    durationCB.setChecked(true);
                    dueationET.setEnabled(true);
                    // Decodes the packed remain_sec: 0–127 are seconds, 128–191 minutes (value
                    // minus 128), 192–254 hours (value minus 192). For example 130 shows 2 minutes
                    // and 200 shows 8 hours.
                    if (cmdStatus.remain_sec >> 7 == 0) {
                        // selectTime is a field and is reset only here, when a stored duration is
                        // decoded. For 0, 255 or the trigger-after layout it keeps the unit left
                        // by the previous dialog, and the OK handler reads it.
                        selectTime = 0;
                        dueationTV.setText(R.string.admin_date_usecs);
                        dueationET.setText("" + cmdStatus.remain_sec);
                    } else if (cmdStatus.remain_sec >> 6 == 2) {
                        selectTime = 1;
                        dueationTV.setText(R.string.admin_date_umins);
                        dueationET.setText("" + (cmdStatus.remain_sec - 128));
                    } else if (cmdStatus.remain_sec >> 6 == 3) {
                        selectTime = 2;
                        dueationTV.setText(R.string.admin_date_uhours);
                        dueationET.setText("" + (cmdStatus.remain_sec - 192));
                    }
                }
            }

            durationRL.setVisibility(View.VISIBLE);
            dueationTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unit changes only while a duration is enabled, cycling seconds, minutes,
                    // hours and back to seconds.
                    if (durationCB.isChecked()) {
                        switch (selectTime) {
                            case 0:
                                selectTime = 1;
                                dueationTV.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                dueationTV.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                dueationTV.setText(R.string.admin_date_usecs);
                                break;
                        }
                        // The number is cleared because each unit has its own limit (120, 60, 60).
                        dueationET.setText("");
                    }
                }
            });

            durationCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        dueationET.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    } else {
                        dueationET.setEnabled(false);
                    }
                }
            });
        }

        String title = "";
        // Switch-like devices start with the switch title and then refine it. The door lock test
        // comes first, so a device flagged as both lock and siren gets the lock title.
        if (1 == cmdStatus.support_switch ||
                1 == cmdStatus.support_door_lock ||
                1 == cmdStatus.support_alarm ||
                1 == cmdStatus.support_buzzer ||
                1 == cmdStatus.support_multichannal_switch ||
                1 == cmdStatus.support_garage) {
            title = getResources().getString(R.string.zwave_device_switch);

            if (1 == cmdStatus.support_door_lock) {
                title = getResources().getString(R.string.zwave_device_door_lock);
            } else if (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer) {
                title = getResources().getString(R.string.zwave_device_siren);
            } else if (1 == cmdStatus.support_garage) {
                title = getResources().getString(R.string.zwave_device_barrier);
            }
        }else if (1 == cmdStatus.support_remote_control) {
            title = getResources().getString(R.string.scene_activation);
        } else {
            // Everything else is a sensor. The first matching flag wins, so a device flagged for
            // both tamper and battery gets the tamper title.
            title = getResources().getString(R.string.zwave_device_sensor);
            if (1 == cmdStatus.support_tamper) {
                title = getResources().getString(R.string.zwave_device_tamper);
            } else if (1 == cmdStatus.support_battery) {
                title = getResources().getString(R.string.zwave_device_battery);
            } else if (1 == cmdStatus.support_temperature) {
                title = getResources().getString(R.string.zwave_device_temperature);
            } else if (1 == cmdStatus.support_humidity) {
                title = getResources().getString(R.string.zwave_device_humidity);
            } else if (1 == cmdStatus.support_luminance) {
                title = getResources().getString(R.string.zwave_device_luminance);
            } else if (1 == cmdStatus.support_power_meter) {
                title = getResources().getString(R.string.zwave_device_power_meter);
            } else if (1 == cmdStatus.support_window_door) {
                title = getResources().getString(R.string.zwave_device_door_window);
            } else if (1 == cmdStatus.support_smoke) {
                title = getResources().getString(R.string.zwave_device_smoke);
            } else if (1 == cmdStatus.support_motion) {
                title = getResources().getString(R.string.zwave_device_motion);
            } else if (1 == cmdStatus.support_water) {
                title = getResources().getString(R.string.zwave_device_water);
            } else if (1 == cmdStatus.support_panic) {
                title = getResources().getString(R.string.zwave_device_panic);
            } else if (1 == cmdStatus.support_intrusion) {
                title = getResources().getString(R.string.zwave_device_intrusion);
            } else if (1 == cmdStatus.support_co) {
                title = getResources().getString(R.string.zwave_device_co);
            } else if (1 == cmdStatus.support_doorbell_click_alarm) {
                title = getResources().getString(R.string.zwave_device_doorbell_button);
            } else if (1 == cmdStatus.support_general_purpose) {
                ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(cmdStatus.node_id);
                if (zwaveAllInfoData != null) {
                    for (ZwaveAllInfoData.CmdStatus item : zwaveAllInfoData.cmd_Status_list) {
                        // The class test reads the edited cmdStatus, not item. When it is class
                        // 48, any entry of the device with mold detection sets the title. If none
                        // has it, or the device info is null, the sensor title stays.
                        if (cmdStatus.cmd_class == 48 &&
                                item.support_mold_detection > 0) {
                            title = getResources().getString(R.string.zwave_device_mold_detector);
                            break;
                        }
                    }
                }
            } else if (1 == cmdStatus.support_tilt_detection) {
                title = getResources().getString(R.string.zwave_device_tilt);
            }else if (1 == cmdStatus.support_inactive_alarm) {
                title = getResources().getString(R.string.zwave_device_inactive_alarm);
            }
        }

        // Action dialogs replace the push-notification prompt set earlier.
        if (2 == selectBtnNum)
            scene_text.setText(getResources().getString(R.string.scene_action));

        return new AlertCustomDialog(getActivity()).
                setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // 255 is the default on value; the branches below may change it to 0 or 99.
                    int data = 255;
                    String info = triggerAfterET.getText().toString();
                    String durationInfo = dueationET.getText().toString();
                    if(Utility.byteToBit(cd.function_bits[3]).get(0)
                            && 2 == selectBtnNum) {
                        if (durationCB.isChecked()) {
                            if (durationInfo == null || durationInfo.equals("")) {
                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> { })
                                        .setCancelButtonGone();
                                dialog_warning.create().show();
                                // Returning here leaves cmdStatus unchanged and skips the
                                // refreshAllUI call at the end of this handler.
                                return;
                            } else {
                                data = Integer.valueOf(durationInfo);
                                // A zero or negative duration skips everything below, so
                                // remain_sec and the command bytes keep their old values.
                                if(data != 0 && data >0) {
                                    // remain_sec encodes the unit: below 128 seconds, 128 + n minutes, 192 + n hours
                                    switch (selectTime) {
                                        // The limits keep the packed value below the toggle
                                        // marker: at most 120 seconds, 60 + 128 = 188 for minutes
                                        // and 60 + 192 = 252 for hours, so no duration encodes to
                                        // 255.
                                        case 0:
                                            if (data > 120) {
                                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                                        .setTitle(R.string.duration_sec_set_range)
                                                        .setPositiveButton(R.string.ok, (dialog11, which11) -> { })
                                                        .setCancelButtonGone();
                                                dialog_warning.create().show();
                                                return;
                                            } else {
                                                cmdStatus.remain_sec = data;
                                            }
                                            break;
                                        case 1:
                                            if (data > 60) {
                                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                                        .setTitle(R.string.duration_min_set_range)
                                                        .setPositiveButton(R.string.ok, (dialog12, which12) -> { })
                                                        .setCancelButtonGone();
                                                dialog_warning.create().show();
                                                return;
                                            } else {
                                                // For example 5 minutes is stored as 133.
                                                data = data + 128;
                                                cmdStatus.remain_sec = data;
                                            }
                                            break;
                                        case 2:
                                            if (data > 60) {
                                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                                        .setTitle(R.string.duration_hour_set_range)
                                                        .setPositiveButton(R.string.ok, (dialog13,
                                                                                                   which13) -> { })
                                                        .setCancelButtonGone();
                                                dialog_warning.create().show();
                                                return;
                                            } else {
                                                // For example 3 hours is stored as 195.
                                                data = data + 192;
                                                cmdStatus.remain_sec = data;
                                            }
                                            break;
                                        default:
                                            // An unknown unit writes nothing and only refreshes.
                                            refreshAllUI();
                                            return;
                                    }

                                    // From here data holds the on/off value, so the encoded
                                    // duration survives only in remain_sec.
                                    boolean checked;
                                    // Door locks are inverted: the lock radio (menu_off) gives the
                                    // on value 255, matching the setup that checks unlock for
                                    // status 0.
                                    if (1 == cmdStatus.support_door_lock) {
                                        checked = menu_off.isChecked();
                                    }else {
                                        checked = menu_on.isChecked();
                                    }
                                    data = checked ? 255 : 0;

                                    switch (cmdStatus.cmd_class) {
                                        case 37:
                                            cmdStatus.parameters[0] = (byte) data;
                                            break;
                                        case 38:
                                            // Class 38 uses 99 instead of 255 for on; off stays 0.
                                            if (checked) {
                                                data = 99;
                                            }
                                            cmdStatus.parameters[0] = (byte) data;
                                            break;
                                        case 48:
                                            // Class 48 follows menu_on directly and ignores the
                                            // door-lock inversion; -1 is the byte 0xFF.
                                            if (menu_on.isChecked()) {
                                                cmdStatus.parameters[0] = -1;
                                            } else {
                                                cmdStatus.parameters[0] = 0;
                                            }
                                            break;
                                        case 51:
                                            // Sent on as a multilevel switch set command
                                            data = checked ? 99 : data;
                                            cmdStatus.parameters[0] = (byte) data;
                                            cmdStatus.cmdLen = 3;
                                            cmdStatus.cmd_class = 38;
                                            cmdStatus.cmd = 3;
                                            break;
                                        case 96:
                                            // For class 96, parameters[2] holds the inner class.
                                            // An inner class 38 gets 0x63 (99) instead of 0xFF.
                                            if (menu_on.isChecked() || checked) {
                                                cmdStatus.parameters[1] = 0x00;
                                                cmdStatus.parameters[3] = 0x03;
                                                if (cmdStatus.parameters[2] == 38) {
                                                    cmdStatus.parameters[4] = 0x63;
                                                } else {
                                                    cmdStatus.parameters[4] = (byte) 0xFF;
                                                }
                                                // parse_Parameters is skipped below for class 96, so
                                                // the on/off status is set directly here.
                                                cmdStatus.cmd_on_off_status = 1;
                                            } else {
                                                cmdStatus.parameters[1] = 0x00;
                                                cmdStatus.parameters[3] = 0x03;
                                                cmdStatus.parameters[4] = 0x00;
                                                cmdStatus.cmd_on_off_status = 0;
                                            }
                                            break;
                                        case 98:
                                            cmdStatus.parameters[0] = (byte) data;
                                            break;
                                        case 102:
                                            if (menu_on.isChecked() || checked) {
                                                cmdStatus.parameters[0] = -1;
                                            } else {
                                                cmdStatus.parameters[0] = 0;
                                            }
                                            break;
                                        case 113:
                                            // For class 113 the value in parameters[4] decides
                                            // which byte carries the state. For 1, 2, 5 and 7,
                                            // parameters[3] gets 0xFF or 0. For 6, parameters[5]
                                            // gets 22 or 23.
                                            switch (cmdStatus.parameters[4]) {
                                                case 1:
                                                case 2:
                                                case 5:
                                                case 7:
                                                    if (checked) {
                                                        cmdStatus.parameters[3] = -1;
                                                    } else {
                                                        cmdStatus.parameters[3] = 0;
                                                    }
                                                    break;
                                                // In minutes or hours, the state byte of event 18 is
                                                // left as it was.
                                                case 18:
                                                    // Only handled for durations given in seconds
                                                    if (selectTime == 0) {
                                                        if (checked) {
                                                            cmdStatus.parameters[3] = -1;
                                                        } else {
                                                            cmdStatus.parameters[3] = 0;
                                                        }
                                                    }
                                                    break;
                                                case 6:
                                                    if (checked) {
                                                        cmdStatus.parameters[5] = 22;
                                                    } else {
                                                        cmdStatus.parameters[5] = 23;
                                                    }
                                                    break;
                                            }
                                            break;
                                        case 156:
                                            cmdStatus.parameters[2] = (byte) data;
                                            break;
                                        case 254:
                                            if (menu_on.isChecked()) {
                                                cmdStatus.parameters[0] = -1;
                                            } else {
                                                cmdStatus.parameters[0] = 0;
                                            }
                                            break;
                                    }

                                    // The other classes rebuild their text with parse_Parameters
                                    // after parse_str is cleared.
                                    if (cmdStatus.cmd_class != 96) {
                                        cmdStatus.parse_str = "";
                                        cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific,
                                                cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                                    }
                                }
                            }
                        } else {
                            // Without a duration, the toggle marker 255 is stored only when the
                            // camera supports it and the box is ticked. Otherwise 0 clears any
                            // earlier duration or toggle.
                            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)
                                    && toggleStatusCheckBox.isChecked()) {
                                cmdStatus.remain_sec = 255;
                            } else {
                                cmdStatus.remain_sec = 0;
                            }

                            boolean checked;
                            if (1 == cmdStatus.support_door_lock) {
                                checked = menu_off.isChecked();
                            } else {
                                checked = menu_on.isChecked();
                            }
                            data = checked ? 255 : 0;

                            switch (cmdStatus.cmd_class) {
                                case 37:
                                    cmdStatus.parameters[0] = (byte) data;
                                    break;
                                case 38:
                                    if (checked) {
                                        data = 99;
                                    }
                                    cmdStatus.parameters[0] = (byte) data;
                                    break;
                                case 48:
                                    if (menu_on.isChecked()) {
                                        cmdStatus.parameters[0] = -1;
                                    } else {
                                        cmdStatus.parameters[0] = 0;
                                    }
                                    break;
                                case 51:
                                    // Sent on as a multilevel switch set command
                                    data = checked ? 99 : data;
                                    cmdStatus.parameters[0] = (byte) data;
                                    cmdStatus.cmdLen = 3;
                                    cmdStatus.cmd_class = 38;
                                    cmdStatus.cmd = 3;
                                    break;
                                case 96:
                                    if (menu_on.isChecked() || checked) {
                                        cmdStatus.parameters[1] = 0x00;
                                        cmdStatus.parameters[3] = 0x03;
                                        if (cmdStatus.parameters[2] == 38) {
                                            cmdStatus.parameters[4] = 0x63;
                                        } else {
                                            cmdStatus.parameters[4] = (byte) 0xFF;
                                        }
                                        cmdStatus.cmd_on_off_status = 1;
                                    } else {
                                        cmdStatus.parameters[1] = 0x00;
                                        cmdStatus.parameters[3] = 0x03;
                                        cmdStatus.parameters[4] = 0x00;
                                        cmdStatus.cmd_on_off_status = 0;
                                    }
                                    break;
                                case 98:
                                    cmdStatus.parameters[0] = (byte) data;
                                    break;
                                case 102:
                                    if (menu_on.isChecked() || checked) {
                                        cmdStatus.parameters[0] = -1;
                                    } else {
                                        cmdStatus.parameters[0] = 0;
                                    }
                                    break;
                                case 113:
                                    // Unlike the duration path, event 18 has no case here, so its
                                    // byte is left unchanged.
                                    switch (cmdStatus.parameters[4]) {
                                        case 1:
                                        case 2:
                                        case 5:
                                        case 7:
                                            if (checked) {
                                                cmdStatus.parameters[3] = -1;
                                            } else {
                                                cmdStatus.parameters[3] = 0;
                                            }
                                            break;
                                        case 6:
                                            if (checked) {
                                                cmdStatus.parameters[5] = 22;
                                            } else {
                                                cmdStatus.parameters[5] = 23;
                                            }
                                            break;
                                    }
                                    break;
                                case 156:
                                    cmdStatus.parameters[2] = (byte) data;
                                    break;
                                case 254:
                                    if (menu_on.isChecked()) {
                                        cmdStatus.parameters[0] = -1;
                                    } else {
                                        cmdStatus.parameters[0] = 0;
                                    }
                                    break;
                            }

                            if (cmdStatus.cmd_class != 96) {
                                cmdStatus.parse_str = "";
                                cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific,
                                        cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                            }
                        }
                    } else {
                        if(info != null &&
                                !info.equalsIgnoreCase("")) {
                            // The trigger-after delay accepts up to 3600 seconds. Above that only
                            // a warning shows and cmdStatus is unchanged; the handler still
                            // refreshes below.
                            if (3600 < Integer.parseInt(info)) {
                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                        .setPositiveButton(R.string.ok, (dialog14, which14) -> { })
                                        .setCancelButtonGone();
                                dialog_warning.create().show();
                            } else {
                                cmdStatus.remain_sec = Integer.parseInt(triggerAfterET.getText().toString());

                                boolean checked;
                                if (1 == cmdStatus.support_door_lock) {
                                    checked = menu_off.isChecked();
                                } else {
                                    checked = menu_on.isChecked();
                                }
                                // data stays 255 for on unless a class below replaces it.
                                if (!checked) {
                                    data = 0;
                                }
                                switch (cmdStatus.cmd_class) {
                                    case 37:
                                        cmdStatus.parameters[0] = (byte) data;
                                        break;
                                    case 38:
                                        if (checked) {
                                            data = 99;
                                        }
                                        cmdStatus.parameters[0] = (byte) data;
                                        break;
                                    // Class 43 is handled only in this path, with 1 for on and 2
                                    // for off.
                                    case 43:
                                        if (checked) {
                                            cmdStatus.parameters[0] = 1;
                                        } else {
                                            cmdStatus.parameters[0] = 2;
                                        }
                                        break;
                                    case 48:
                                        if (menu_on.isChecked()) {
                                            cmdStatus.parameters[0] = -1;
                                        } else {
                                            cmdStatus.parameters[0] = 0;
                                        }
                                        break;
                                    case 51:
                                        // Sent on as a multilevel switch set command
                                        data = checked ? 99 : data;
                                        cmdStatus.parameters[0] = (byte) data;
                                        cmdStatus.cmdLen = 3;
                                        cmdStatus.cmd_class = 38;
                                        cmdStatus.cmd = 3;
                                        break;
                                    case 96:
                                        // Here menu_on also forces on, in addition to the
                                        // door-lock rule.
                                        if (menu_on.isChecked()) {
                                            checked = true;
                                        }
                                        // An inner class 113 uses the same bytes as the direct
                                        // case, four positions further in: event in parameters[8],
                                        // state in parameters[7], and 22/23 in parameters[9].
                                        // Event 18 is covered here in every unit.
                                        if (cmdStatus.parameters[2] == 113) {
                                            switch (cmdStatus.parameters[8]) {
                                                case 1:
                                                case 2:
                                                case 5:
                                                case 7:
                                                case 18:
                                                    if (checked) {
                                                        cmdStatus.parameters[7] = -1;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[7] = 0;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                                case 6:
                                                    if (checked) {
                                                        cmdStatus.parameters[9] = 22;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[9] = 23;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                            }
                                        } else {
                                            if (checked) {
                                                if (cmdStatus.parameters[2] == 38) {
                                                    cmdStatus.parameters[4] = 0x63;
                                                } else {
                                                    cmdStatus.parameters[4] = (byte) 0xFF;
                                                }
                                                cmdStatus.cmd_on_off_status = 1;
                                            } else {
                                                cmdStatus.parameters[4] = 0x00;
                                                cmdStatus.cmd_on_off_status = 0;
                                            }
                                        }
                                        break;
                                    case 98:
                                        cmdStatus.parameters[0] = (byte) data;
                                        break;
                                    case 102:
                                        if (menu_on.isChecked() || checked) {
                                            cmdStatus.parameters[0] = -1;
                                        } else {
                                            cmdStatus.parameters[0] = 0;
                                        }
                                        break;
                                    case 113:
                                        switch (cmdStatus.parameters[4]) {
                                            case 1:
                                            case 2:
                                            case 5:
                                            case 7:
                                                if (checked) {
                                                    cmdStatus.parameters[3] = -1;
                                                } else {
                                                    cmdStatus.parameters[3] = 0;
                                                }
                                                break;
                                            case 6:
                                                if (checked) {
                                                    cmdStatus.parameters[5] = 22;
                                                } else {
                                                    cmdStatus.parameters[5] = 23;
                                                }
                                                break;
                                        }
                                        break;
                                    case 156:
                                        cmdStatus.parameters[2] = (byte) data;
                                        break;
                                    case 254:
                                        if (menu_on.isChecked()) {
                                            cmdStatus.parameters[0] = -1;
                                        } else {
                                            cmdStatus.parameters[0] = 0;
                                        }
                                        break;
                                }
                                if (cmdStatus.cmd_class != 96) {
                                    cmdStatus.parse_str = "";
                                    cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific,
                                            cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                                }
                            }
                        }else{
                                // An empty field only warns, then falls through to refreshAllUI
                                // without changing cmdStatus.
                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog15,
                                                                                which15) -> { })
                                        .setCancelButtonGone();
                                dialog_warning.create().show();
                        }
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

    /*
     * Builds the scene action dialogs for siren and chime devices. Each method returns the created
     * dialog without showing it, and every OK, Cancel or cancel path ends in refreshAllUI unless
     * validation stops early.
     */

	/**
	 * Edits one siren action in place. The sound value must be 0~6 and goes into parameters[0]. An
	 * optional duration or toggle is packed into remain_sec.
	 */
	public AlertCustomDialog for_philioSiren_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button btn){
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText et_string = (EditText)view.findViewById(R.id.temperature_edit);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		TextView message = (TextView) view.findViewById(R.id.message_txt);
		RelativeLayout durationLayout = (RelativeLayout)view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
		final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

		 title.setText(getString(R.string.siren_control));
		 message.setText(getString(R.string.choose_alarm_sound));
		 et_string.setHint("0~6");
		 et_string.setText("");
		 et_string.setText(String.valueOf(cmdStatus.cmd_on_off_status));

		RelativeLayout toggleFunctionLayout = (RelativeLayout)view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);
		
		// The duration UI needs bit 0 of function_bits[3] and selectBtnNum 2. The OK handler only
		// checks the bit.
		if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){

			// Toggle Function
			if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
				toggleFunctionLayout.setVisibility(View.VISIBLE);
				// The toggle and the duration are mutually exclusive. Checking the toggle unchecks
				// the duration and clears its text.
				toggleStatusCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
					if(isChecked){
						check_duration.setChecked(false);
						trigger_duration_edit_text.setEnabled(false);
						trigger_duration_edit_text.setText("");
					}
				});
			}
			
			// A remain_sec of 0 means no duration was saved, so both checkboxes keep their layout
			// state.
			if(cmdStatus.remain_sec>0){
				// 255 is reserved for the toggle. Because the toggle listener is already attached,
				// checking it here also clears the duration field.
				if(cmdStatus.remain_sec==255){
					toggleStatusCheckBox.setChecked(true);
					check_duration.setChecked(false);
				}else{
					// The duration listener is attached further down, so this does not fire it.
					// That is why the field is enabled by hand on the next line.
					check_duration.setChecked(true);
					trigger_duration_edit_text.setEnabled(true);
					// Decodes remain_sec by its top bits. Below 128 the value is seconds, 128~191
					// is minutes (minus 128) and 192~254 is hours (minus 192). For example, 133
					// shows as 5 minutes and 194 as 2 hours.
					if(cmdStatus.remain_sec>>7 == 0x00){
						selectTime = 0;
						duration_select_time.setText(R.string.admin_date_usecs);
						trigger_duration_edit_text.setText(cmdStatus.remain_sec+"");
					}else if(cmdStatus.remain_sec>>6 == 0x02){
						selectTime = 1;
						duration_select_time.setText(R.string.admin_date_umins);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-128)+"");
					}else if(cmdStatus.remain_sec>>6 == 0x03){
						selectTime = 2;
						duration_select_time.setText(R.string.admin_date_uhours);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-192)+"");
					}
				}
			}
			//=== Duration ===
			//--- selectTime ---
			//0x00 -> Select second
			//0x01 -> Select minute
			//0x02 -> Select hour
			//--- remain_sec ---
			//0x00-0x7F -> Second
			//0x80-0xBF -> Minute
			//0xC0-0xFF -> Hour
			
			durationLayout.setVisibility(View.VISIBLE);
			// While a duration is checked, each tap cycles the unit through seconds, minutes and
			// hours. The number is cleared because its meaning changes with the unit.
			duration_select_time.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(check_duration.isChecked()){
						switch (selectTime) {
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
			// Checking the duration unchecks the toggle so only one of them is ever saved.
			check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	trigger_duration_edit_text.setEnabled(true);
	                	toggleStatusCheckBox.setChecked(false);
	                } else {
	                	trigger_duration_edit_text.setEnabled(false);
	                }
	            }
	        });
			
		}else{
			durationLayout.setVisibility(View.GONE);
		}
		
		return new AlertCustomDialog(getActivity())
		.setView(view)
		.setPositiveButton(R.string.ok, (dialog, which)->{
                				// Read before validation. The field may be empty if it was
                				// disabled or cleared by the toggle.
                				String duration_min = trigger_duration_edit_text.getText().toString();
                				int set_value;
                				try {
                					// The result is range-checked below, so a parse failure only
                					// has to land outside 0~6.
                					set_value = Integer.valueOf(et_string.getText().toString());
                				} catch (NumberFormatException e) {
                					// Empty or non-numeric input is treated as out of range
                					set_value = -1;
                				}
                				// Returning here leaves cmdStatus untouched and skips
                				// refreshAllUI.
                				if(set_value<0||set_value>6){
                					new AlertCustomDialog(getActivity())
                					.setTitle(R.string.scene_siren_valueRange)
                					.setPositiveButton(R.string.ok,(dialog1, which1)->{})
                					.setCancelButtonGone()
                					.create()
                					.show();
                					return;
                				}else{
                					// This string already parsed above, so the parse cannot fail
                					// here.
                					cmdStatus.dialog_setting_input_value = Integer.parseInt(et_string.getText().toString());
                					cmdStatus.parse_str = "";
                    				cmdStatus.parameters[0] = (byte)set_value;
                    				// Runs after parameters[0] is set, so it works on the new
                    				// sound value.
                    				cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary,false,false);
                    				// The duration is only written when bit 0 of function_bits[3]
                    				// is set, whatever selectBtnNum is.
                    				if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    					if(check_duration.isChecked()){
                    						if(duration_min==null||duration_min.equals("")){
                    							new AlertCustomDialog(getActivity())
                    							.setTitle(R.string.duration_cannot_be_empty)
                    							.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    							.setCancelButtonGone()
                    							.create()
                    							.show();
                    							// The sound value and parameters set above stay in
                    							// cmdStatus when this returns.
                    							return;
                    						}else{
                    							int durationMin = Integer.valueOf(duration_min);
                    							// A zero or negative number leaves remain_sec as it
                    							// was.
                    							if(durationMin==0 || durationMin < 0){
                    							}else{
                    								//CHECK TIME
                    								switch (selectTime) {
                    								case 0://Sec
                    									// 120 is the largest seconds value and still fits
                    									// below 0x80.
                    									if(durationMin>120){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_sec_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin;
                    									}
                    									break;
                    								case 1://Min
                    									// Minutes are stored as value + 128. The limit of 60
                    									// gives at most 188, which stays inside 0x80-0xBF.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_min_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+128;
                    									}
                    									break;
                    								case 2://Hour
                    									// Hours are stored as value + 192. The limit of 60
                    									// gives at most 252, below the 255 toggle marker.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_hour_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+192;
                    									}
                    									break;
                    								}
                    							}
                    						}
                    					}else{
                    						// With no duration checked, the result is 255 for the
                    						// toggle or 0 for none. The toggle only counts when
                    						// the feature is supported, even if a restored check
                    						// is still set.
                    						if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())
                    							cmdStatus.remain_sec = 255;
                    						else
                    							cmdStatus.remain_sec = 0;
                    					}
                    				}
                				}
                				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel, (dialog, which)->{
	        	refreshAllUI();
	        })
	        .overrideCustomCancelListener((dialog)->{
	        	dialog.dismiss();
	        	refreshAllUI();
	        })
	        .setCancelable(false)
	        .create();
	}

	/**
	 * Same dialog as for_philioSiren_AlertDialog, but it rewrites the whole command. Value 0
	 * becomes a class 0x25 off command; 1~6 become a class 0x71 sound command.
	 */
	public AlertCustomDialog for_philioSiren6_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button btn){
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText et_string = (EditText)view.findViewById(R.id.temperature_edit);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		TextView message = (TextView) view.findViewById(R.id.message_txt);
		RelativeLayout durationLayout = (RelativeLayout)view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
		final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

		 title.setText(getString(R.string.siren_control));
		 message.setText(getString(R.string.choose_alarm_sound));
		 et_string.setHint("0~6");
		 et_string.setText("");
		 et_string.setText(String.valueOf(cmdStatus.cmd_on_off_status));

		RelativeLayout toggleFunctionLayout = (RelativeLayout)view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);
		
		// Same gating and restore order as in for_philioSiren_AlertDialog.
		if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){

			// Toggle Function
			if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
				toggleFunctionLayout.setVisibility(View.VISIBLE);
				toggleStatusCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
					if(isChecked){
						check_duration.setChecked(false);
						trigger_duration_edit_text.setEnabled(false);
						trigger_duration_edit_text.setText("");
					}
				});
			}
			
			if(cmdStatus.remain_sec>0){
				if(cmdStatus.remain_sec==255){
					toggleStatusCheckBox.setChecked(true);
					check_duration.setChecked(false);
				}else{
					check_duration.setChecked(true);
					trigger_duration_edit_text.setEnabled(true);
					// Same top-bit decoding: seconds below 128, minutes at 128 and up, hours at
					// 192 and up.
					if(cmdStatus.remain_sec>>7 == 0x00){
						selectTime = 0;
						duration_select_time.setText(R.string.admin_date_usecs);
						trigger_duration_edit_text.setText(cmdStatus.remain_sec+"");
					}else if(cmdStatus.remain_sec>>6 == 0x02){
						selectTime = 1;
						duration_select_time.setText(R.string.admin_date_umins);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-128)+"");
					}else if(cmdStatus.remain_sec>>6 == 0x03){
						selectTime = 2;
						duration_select_time.setText(R.string.admin_date_uhours);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-192)+"");
					}
				}
			}
			//=== Duration ===
			//--- selectTime ---
			//0x00 -> Select second
			//0x01 -> Select minute
			//0x02 -> Select hour
			//--- remain_sec ---
			//0x00-0x7F -> Second
			//0x80-0xBF -> Minute
			//0xC0-0xFF -> Hour
			
			durationLayout.setVisibility(View.VISIBLE);
			duration_select_time.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(check_duration.isChecked()){
						switch (selectTime) {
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
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	trigger_duration_edit_text.setEnabled(true);
	                	toggleStatusCheckBox.setChecked(false);
	                } else {
	                	trigger_duration_edit_text.setEnabled(false);
	                }
	            }
	        });
			
		}else{
			durationLayout.setVisibility(View.GONE);
		}
		
		return new AlertCustomDialog(getActivity())
		.setView(view)
		.setPositiveButton(R.string.ok, (dialog, which)->{
                				// This may be empty when the duration is unchecked or was cleared
                				// by the toggle.
                				String duration_min = trigger_duration_edit_text.getText().toString();
                				int set_value;
                				try {
                					set_value = Integer.valueOf(et_string.getText().toString());
                				} catch (NumberFormatException e) {
                					// Empty or non-numeric input is treated as out of range
                					set_value = -1;
                				}
                				if(set_value<0||set_value>6){
                					new AlertCustomDialog(getActivity())
                					.setTitle(R.string.scene_philio_siren_valueRange)
                					.setPositiveButton(R.string.ok,(dialog1, which1)->{})
                					.setCancelButtonGone()
                					.create()
                					.show();
                					return;
                				}else{
                        			// These are the base bytes for parameters 0~5 of the 0x71
                        			// command. Bytes 4 and 5 are overwritten by the switch below.
                        			int[] testing2 = {0 , 0, 0, 0, 1,  2};
                					// Sound command (class 0x71) for values 1~6
                    				cmdStatus.dialog_setting_input_value = Integer.parseInt(et_string.getText().toString());
                    				// set_value is already 0~6 here, so only 0 skips this block.
                    				if(cmdStatus.dialog_setting_input_value<1||cmdStatus.dialog_setting_input_value>6){
                    				}else{
                    					cmdStatus.parse_str = "";
                    	    			cmdStatus.cmd_class = 0x71;
                    	    			cmdStatus.cmd = 0x05;
                    	    			cmdStatus.cmdLen  = 8;
                    	    			cmdStatus.cmd_on_off_status = 255;
                    					for(int i=0;i<6;i++){
                    						cmdStatus.parameters[i]  = (byte)testing2[i];
                    					}
                    				}
                					// This replaces the 255 set above with the chosen number, so
                					// reopening the dialog shows that number in et_string.
                					cmdStatus.parse_str = "";
                        			cmdStatus.cmd_on_off_status = set_value;
                        			// Each value from 1 to 6 picks the byte pair written to
                        			// parameters[4] and [5]. For example, 2 gives {0,0,0,0,6,22}.
                        			switch(set_value) {
                        			case 0:
                        				//Sound OFF
                        		    	cmdStatus.cmd_class = 0x25;
                        				cmdStatus.cmd = 0x03;
                        				cmdStatus.cmdLen = 3;
                        				// A fresh zeroed array, so no bytes from an earlier 0x71
                        				// command remain in the off command.
                        				cmdStatus.parameters = new byte [25];
                        				cmdStatus.parameters[0] = 0;
                        				// This is set again after the assignment above so that
                        				// value 0 always stores 0.
                        				cmdStatus.cmd_on_off_status = 0;
                        				break;
                        			case 1:
                        				cmdStatus.parameters[4] = 1;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 2:
                        				cmdStatus.parameters[4] = 6;
                        				cmdStatus.parameters[5] = 22;
                        				break;
                        			case 3:
                        				cmdStatus.parameters[4] = 7;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 4:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 5:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 2;
                        				break;
                        			case 6:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 3;
                        				break;
                        			}
                    				// Same duration packing as in for_philioSiren_AlertDialog. The
                    				// sound bytes above are kept if this returns early.
                    				if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    					if(check_duration.isChecked()){
                    						if(duration_min==null||duration_min.equals("")){
                    							new AlertCustomDialog(getActivity())
                    							.setTitle(R.string.duration_cannot_be_empty)
                    							.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    							.setCancelButtonGone()
                    							.create()
                    							.show();
                    							return;
                    						}else{
                    							int durationMin = Integer.valueOf(duration_min);
                    							if(durationMin==0 || durationMin < 0){
                    							}else{
                    								//CHECK TIME
                    								switch (selectTime) {
                    								case 0://Sec
                    									// At most 120, so the value stays below 0x80.
                    									if(durationMin>120){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_sec_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin;
                    									}
                    									break;
                    								case 1://Min
                    									// The result is 129~188 once 128 is added.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_min_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+128;
                    									}
                    									break;
                    								case 2://Hour
                    									// The result is 193~252 once 192 is added, never
                    									// reaching 255.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_hour_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+192;
                    									}
                    									break;
                    								}
                    							}
                    						}
                    					}else{
                    						// 255 marks the toggle and 0 clears the duration.
                    						if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())
                    							cmdStatus.remain_sec = 255;
                    						else
                    							cmdStatus.remain_sec = 0;
                    					}
                    				}
                				}
                				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel, (dialog, which)->{
	        	refreshAllUI();
	        })
	        .overrideCustomCancelListener((dialog)->{
	        	dialog.dismiss();
	        	refreshAllUI();
	        })
	        .setCancelable(false)
	        .create();
	}

	/**
	 * Chime variant. It accepts sounds 1~4 and always hides the duration layout, while the toggle
	 * can still appear.
	 */
	public AlertCustomDialog for_AbusChime_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button btn){
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText et_string = (EditText)view.findViewById(R.id.temperature_edit);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		TextView message = (TextView) view.findViewById(R.id.message_txt);
		RelativeLayout durationLayout = (RelativeLayout)view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
		final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

		 title.setText(R.string.abus_doorchime_control);
		 message.setText(R.string.abus_doorchime_choose_sound);
		 // The filter and the check on OK both hold the value to 1~4.
		 et_string.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "4")});//1~4
		 et_string.setHint("1~4");//1~4
		 et_string.setText("");
		 et_string.setText(String.valueOf(cmdStatus.cmd_on_off_status));
		// Duration setting is hidden for this device
		durationLayout.setVisibility(View.GONE);
		// Toggle Function
		RelativeLayout toggleFunctionLayout = (RelativeLayout)view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);

		// The duration and toggle stay mutually exclusive even with the duration layout hidden.
		check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					trigger_duration_edit_text.setEnabled(true);
					toggleStatusCheckBox.setChecked(false);
				} else {
					trigger_duration_edit_text.setEnabled(false);
				}
			}
		});
		
		// The toggle is offered only when the feature is supported and checkWhenTriggerTime()
		// allows it. Unlike the siren dialogs, it does not depend on selectBtnNum.
		if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
			toggleFunctionLayout.setVisibility(View.VISIBLE);
			toggleStatusCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
				if(isChecked){
					check_duration.setChecked(false);
					trigger_duration_edit_text.setEnabled(false);
					trigger_duration_edit_text.setText("");
				}
			});
		}
		
		return new AlertCustomDialog(getActivity())
		.setView(view)
		.setPositiveButton(R.string.ok, (dialog, which)->{
                				String duration_min = trigger_duration_edit_text.getText().toString();
                				int set_value;
                				try {
                					set_value = Integer.valueOf(et_string.getText().toString());
                				} catch (NumberFormatException e) {
                					// Empty or non-numeric input is treated as out of range
                					set_value = -1;
                				}
                				// Empty or non-numeric input becomes -1 and is rejected here.
                				if(set_value<1||set_value>4){//1~4
                					new AlertCustomDialog(getActivity())
                					.setTitle(R.string.scene_abus_siren_valueRange)
                					.setPositiveButton(R.string.ok,(dialog1, which1)->{})
                					.setCancelButtonGone()
                					.create()
                					.show();
                					return;
                				}else{
                					int[] testing2 = {0 , 0, 0, 0, 1,  2};
                					// Chime sound command (class 0x71)
                    				cmdStatus.dialog_setting_input_value = Integer.parseInt(et_string.getText().toString());
                    				// set_value is 1~4 at this point, so the 0x71 setup below
                    				// always runs.
                    				if(cmdStatus.dialog_setting_input_value<1||cmdStatus.dialog_setting_input_value>6){

                    				}else{
                    					cmdStatus.parse_str = "";
                    	    			cmdStatus.cmd_class = 0x71;
                    	    			cmdStatus.cmd = 0x05;
                    	    			cmdStatus.cmdLen  = 8;
                    	    			cmdStatus.cmd_on_off_status = 255;
                    					for(int i=0;i<6;i++){
                    						cmdStatus.parameters[i]  = (byte)testing2[i];
                    					}
                    				}
                					cmdStatus.parse_str = "";
                        			cmdStatus.cmd_on_off_status = set_value;
                        			// Values 1~4 map to the same byte pairs as the first four
                        			// sounds of for_philioSiren6_AlertDialog.
                        			switch(set_value) {
                        			case 0:
                        				//Sound OFF
                        		    	cmdStatus.cmd_class = 0x25;
                        				cmdStatus.cmd = 0x03;
                        				cmdStatus.cmdLen = 3;
                        				cmdStatus.parameters = new byte [25];
                        				cmdStatus.parameters[0] = 0;
                        				cmdStatus.cmd_on_off_status = 0;
                        				break;
                        			case 1:
                        				cmdStatus.parameters[4] = 1;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 2:
                        				cmdStatus.parameters[4] = 6;
                        				cmdStatus.parameters[5] = 22;
                        				break;
                        			case 3:
                        				cmdStatus.parameters[4] = 7;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 4:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			}
                    				// The duration is only packed when its checkbox is checked.
                    				// That checkbox is hidden here, so it keeps whatever state the
                    				// layout gives it. The unit comes from the shared selectTime
                    				// field.
                    				if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    					if(check_duration.isChecked()){
                    						if(duration_min==null||duration_min.equals("")){
                    							new AlertCustomDialog(getActivity())
                    							.setTitle(R.string.duration_cannot_be_empty)
                    							.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    							.setCancelButtonGone()
                    							.create()
                    							.show();
                    							return;
                    						}else{
                    							int durationMin = Integer.valueOf(duration_min);
                    							if(durationMin==0 || durationMin < 0){	
                    							}else{
                    								//CHECK TIME
                    								switch (selectTime) {
                    								case 0://Sec
                    									if(durationMin>120){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_sec_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin;
                    									}
                    									break;
                    								case 1://Min
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_min_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+128;
                    									}
                    									break;
                    								case 2://Hour
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_hour_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+192;
                    									}
                    									break;
                    								}
                    							}
                    						}
                    					}else{
                    						// With the duration unchecked, a checked and supported
                    						// toggle stores 255, and anything else stores 0.
                    						if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())
                    							cmdStatus.remain_sec = 255;
                    						else
                    							cmdStatus.remain_sec = 0;
                    					}
                    				}
                				}
                				// Reached after every accepted input, including a zero duration
                				// that left remain_sec unchanged.
                				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel, (dialog, which)->{
	        	refreshAllUI();
	        })
	        .overrideCustomCancelListener((dialog)->{
	        	dialog.dismiss();
	        	refreshAllUI();
	        })
	        .setCancelable(false)
	        .create();
	}

    /**
     * Builds the colour dialog. On OK, cmd_data_originl is rewritten as class 143, cmd 1, with a
     * fresh 25-byte parameter array laid out by device type. Mode 1 adds the smart button.
     */
    public AlertCustomDialog switchColorAlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data_originl, Button btn, int mode) {

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, zData_get, zRoomData_get, cmd_data_originl,
                new ColorPickerDialog.SceneCallBack(){
                    @Override
                    public void onPositiveBtnClick(int argColor, int argWarm, int argCool, int cmd_on_off_status, int remain_sec) {
                        boolean isSPECIFICMODEL = isSpecificModel(cmd_data_originl.node_id);
                        // The last ten entries alternate a component number (0-4) with its value:
                        // warm, cool, red, green, blue.
                        int[] parsers = {13,51,5,5,0,argWarm,1,argCool,2,Color.red(argColor),3,Color.green(argColor),4,Color.blue(argColor)};
                        int index = 5;
                        cmd_data_originl.cmd_class = 143;
                        cmd_data_originl.cmd = 1;
                        cmd_data_originl.cmdLen = 21;
                        cmd_data_originl.parameters = new byte[25];

                        // This layout uses bytes 0-3 as a header, byte 4 as the on/off level and
                        // bytes 5-18 as parsers. Bytes 19-24 stay zero.
                        if(DeviceUtil.isGoodwayColorStrip(cmd_data_originl.node_id,zData_get)){
                            cmd_data_originl.parameters[0] = 2;
                            cmd_data_originl.parameters[1] = 3;
                            cmd_data_originl.parameters[2] = 38;
                            cmd_data_originl.parameters[3] = 1;

                            // The highest level written is 99, so 100 is sent and stored as 99.
                            // The clamped value is also what gets saved at 103.
                            if(cmd_on_off_status==100)
                                cmd_on_off_status = 99;

                            cmd_data_originl.parameters[index-1] = (byte)cmd_on_off_status;
                            for(int i=0;i<parsers.length;i++){
                                cmd_data_originl.parameters[index+i] = (byte)parsers[i];
                            }

                        }else {
                            // This layout uses byte 0 as a count and bytes 1-14 as parsers, then
                            // bytes 15-18 as a level block with the level last.
                            int cmdNum = 2;
                            if(isSPECIFICMODEL)
                                cmdNum = 1;
                            cmd_data_originl.parameters[0] = (byte)cmdNum;
                            int j = 0;
                            while(j<parsers.length){
                                cmd_data_originl.parameters[1+j] = (byte)parsers[j];
                                j++;
                            }
                            cmd_data_originl.parameters[6] = (byte)argWarm;
                            cmd_data_originl.parameters[8] = (byte)argCool;
                            cmd_data_originl.parameters[10] = (byte)Color.red(argColor);
                            cmd_data_originl.parameters[12] = (byte)Color.green(argColor);
                            cmd_data_originl.parameters[14] = (byte)Color.blue(argColor);

                            cmd_data_originl.parameters[15] = 3;
                            cmd_data_originl.parameters[16] = 38;
                            cmd_data_originl.parameters[17] = 1;
                            if(cmd_on_off_status==100)
                                cmd_on_off_status = 99;
                            cmd_data_originl.parameters[18] = (byte)cmd_on_off_status;
                        }

                        cmd_data_originl.remain_sec = remain_sec;
                        cmd_data_originl.support_switch = 1;
                        cmd_data_originl.support_multilevel_switch = 1;
                        cmd_data_originl.support_colorful = 1;
                        cmd_data_originl.cmd_on_off_status = cmd_on_off_status;
                        update_button_image_and_show_diaLog(cmd_data_originl, btn, false);
                        refreshAllUI();
                    }
                });
        if(mode==1){
            colorPickerDialog.showSmartButton();
        }
        // Bit 0 of function_bits[3] gates the duration controls. The same bit is checked at 201
        // and 462.
        if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
            colorPickerDialog.showDurationLayout();
        }
        colorPickerDialog.setSupportWarm(isSupportWarmColor(cmd_data_originl.node_id));
        colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
        return colorPickerDialog.createColorPickerDialog();
    }

    /**
     * True when any entry for node_id has a warm or cool white value of 0 or more. A node that is
     * not found gives false.
     */
    private boolean isSupportWarmColor(int node_id){
        for(ZwaveAllInfoData zDataSingle : zData_get.ZwaveAllInfoDataArray){
            if(zDataSingle.node_id==node_id){
                if((zDataSingle.is_WarmWhite>=0)||(zDataSingle.is_CoolWhite>=0)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first entry with a matching node_id decides. A node that is not found gives false.
     */
    private boolean isSpecificModel(int node_id){
        for(ZwaveAllInfoData zDataSingle : zData_get.ZwaveAllInfoDataArray) {
            if(zDataSingle.node_id==node_id){
                return DeviceUtil.isSupportSpecialStrip(zDataSingle.manufacturerId);
            }
        }
        return false;
    }

    /**
     * Opens the level dialog for one scene command. cmd_data is written only in the OK handler,
     * except for the curtain flag set on opening.
     */
    public AlertCustomDialog switch_seekbar_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, Button button) {
        boolean isCurtains = false;
        for(ZwaveAllInfoData temp : zData_get.ZwaveAllInfoDataArray){
            // Marks cmd_data as a curtain when any entry with its node_id matches. The flag is
            // cleared again on OK at 431.
            if(cmd_data.node_id==temp.node_id && DeviceUtil.isConfio2Curtain(temp)){
                cmd_data.support_curtain = 1;
                isCurtains = true;
            }
        }
        final boolean curtainDevice = isCurtains;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);
        switch_seek_bar = (SeekBar) layout.findViewById(R.id.switch_muti_level_seekbar);

        final TextView muti_switch_txt = (TextView) layout.findViewById(R.id.muti_switch_value_txt);
        TextView title_txt = (TextView) layout.findViewById(R.id.title_txt);
        final RelativeLayout duration_layout = (RelativeLayout) layout.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) layout.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) layout.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) layout.findViewById(R.id.duration_textview_time);
        final RelativeLayout triggerAfterLayout = (RelativeLayout) layout.findViewById(R.id.trigger_after_layout);
        final EditText trigger_after_edit_text = (EditText) layout.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmd_data.remain_sec);
        final RelativeLayout dimmingTimeLayout = (RelativeLayout) layout.findViewById(R.id.dimming_time_layout);
        final EditText dimmingTimeEditText = (EditText) layout.findViewById(R.id.dimming_time_edit_text);
        final CheckBox triggerAfterCheckBox = (CheckBox) layout.findViewById(R.id.checkBox);

        final RelativeLayout toggleFunctionLayout = (RelativeLayout)layout.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox)layout.findViewById(R.id.toggleStatusCheckBox);

        // setChecked runs before the listener at 182 is attached, so the stored remain_sec shown
        // in the entry is not reset to "0".
        if(cmd_data.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
        }else{
            triggerAfterCheckBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        final Spinner spinner = (Spinner) layout.findViewById(R.id.zwave_spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        // The comparison spinner is shown only when selectBtnNum is 1.
        if(selectBtnNum == 1){
            spinner.setVisibility(View.VISIBLE);
        }

        triggerAfterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked == true){
                    trigger_after_edit_text.setEnabled(true);
                }else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        boolean isSupportDimmingTimeParameter = viewModel.hasDimmingTime(cmd_data.node_id);

        if (isSupportDimmingTimeParameter && selectBtnNum == 2) {
            dimmingTimeLayout.setVisibility(View.VISIBLE);
            // Read unsigned, so a byte of 0xC8 shows as 200, not -56.
            dimmingTimeEditText.setText(String.valueOf(cmd_data.parameters[1] & 0xFF));
        }

        if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){
            //Action
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
            // 255 is the toggle marker, not a duration. The toggle listener is attached before
            // this point, so checking it here also clears the duration entry. The duration
            // checkbox listener is attached only later, which is why the entry is enabled by hand
            // below.
            if (cmd_data.remain_sec > 0) {
                if(cmd_data.remain_sec==255){
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // 0-127: seconds, 128-191: minutes + 128, 192-255: hours + 192
                    if ((cmd_data.remain_sec >> 7) == 0) {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(""+cmd_data.remain_sec);
                    } else if ((cmd_data.remain_sec >> 6) == 2) {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(""+(cmd_data.remain_sec - 128));
                    } else if ((cmd_data.remain_sec >> 6) == 3) {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(""+(cmd_data.remain_sec - 192));
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            // Each tap cycles seconds, minutes, hours and clears the number. Taps have no effect
            // while the duration is unchecked.
            duration_select_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime) {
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
                                duration_select_time
                                        .setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;

                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                    if (isChecked == true){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }else{
            duration_layout.setVisibility(View.GONE);
            triggerAfterLayout.setVisibility(View.VISIBLE);
        }

        title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
        final Button open_button = (Button) layout.findViewById(R.id.open_button);
        open_button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Progress 100 while the saved level is 99. A programmatic setProgress does not
                // reach onStopTrackingTouch, so 99 is kept.
                switch_seek_bar.setProgress(100);
                muti_switch_value = 99;
            }

        });
        final Button close_button = (Button) layout.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                switch_seek_bar.setProgress(0);
                muti_switch_value = 0;
            }

        });
        if (1 == cmd_data.support_curtain) {
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        } else {
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }

        // Curtain levels are shown inverted. The stored level is rounded to tens and flipped, so a
        // stored 30 shows as 70 and a stored 99 rounds to 100 and shows as 0.
        if (1 == cmd_data.support_curtain) {
            if(isCurtains){
                muti_switch_value = adjustSeekbarScaleForCurtains(cmd_data.parameters[4]);
            }else{
                muti_switch_value = adjustSeekbarScaleForCurtains(cmd_data.cmd_on_off_status);
            }
            switch_seek_bar.setProgress(Math.abs(muti_switch_value-100));
            muti_switch_value = Math.abs(muti_switch_value-100);
            if(muti_switch_value == 99) {
                muti_switch_txt.setText("100 %");
                switch_seek_bar.setProgress(100);
            } else {
                muti_switch_txt.setText(muti_switch_value + " %");
            }
        } else {
            // Non-curtain devices use the current muti_switch_value field. It is not loaded from
            // cmd_data here.
            if(muti_switch_value == 99) {
                switch_seek_bar.setProgress(100);
                muti_switch_txt.setText("100 %");
            } else {
                switch_seek_bar.setProgress(muti_switch_value);
                muti_switch_txt.setText(muti_switch_value + " %");
            }
        }

        switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                // The curtain slider snaps to the nearest ten. The snapped value is already a
                // multiple of ten, so the nested setProgress snaps to itself and does not recurse
                // further.
                if(1 == cmd_data.support_curtain) {
                    muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                } else {
                    muti_switch_txt.setText(seekBar.getProgress() + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                muti_switch_value = seekBar.getProgress();
                if(1 == cmd_data.support_curtain) {
                    // Truncates to tens, so 57 becomes 50. After the snapping above, this normally
                    // leaves the value unchanged.
                    muti_switch_value = seekBar.getProgress()/10*10;
                }
                seekBar.setProgress(muti_switch_value);
            }

            // Rounds half up to the nearest ten, so 45 gives 50 and 44 gives 40. Zero stays zero.
            public int adjustSeekbarScaleForCurtains(int value) {
                if(value==0)
                    return 0;
                else
                    return (int)(value/10.0F+0.5)*10;
            }
        });

        // In smart mode the level controls are hidden and only the synchronize label remains.
        if(smart_show == 1) {
            switch_seek_bar.setVisibility(View.GONE);
            open_button.setVisibility(View.GONE);
            close_button.setVisibility(View.GONE);
            muti_switch_txt.setText(R.string.synchronize);
            muti_switch_txt.setTextSize(24);
        }

        // Both 255 and -1 select the first item. On OK, the first item saves -1, the second saves
        // 1, and a hidden spinner saves 0.
        if (255 != cmd_data.compare && -1!=cmd_data.compare) {
            spinner.setSelection(1);
        } else {
            spinner.setSelection(0);
        }
        String syncTitle = 1 == cmd_data.support_curtain ? getResources().getString(R.string.zwave_device_curtain):getResources().getString(R.string.dimmer_control);
        layout.findViewById(R.id.triggerCondition).setVisibility(View.VISIBLE);
        if(selectBtnNum == 2){
            ((TextView)layout.findViewById(R.id.triggerCondition)).setText(R.string.scene_action);
        }
        layout.findViewById(R.id.controlLayout).setVisibility(View.GONE);;
        title_txt.setVisibility(View.GONE);
        return new AlertCustomDialog(getActivity())
                .setTitle(syncTitle)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which)->{
                    String trigger_after_strs = trigger_after_edit_text.getText().toString();
                    String trigger_duration_strs = trigger_duration_edit_text.getText().toString();
                    // The trigger-after delay is validated wherever it is saved, that is outside the
                    // action duration view. Empty input or more than 3600 shows an alert and saves
                    // nothing.
                    if(triggerAfterCheckBox.isChecked()&&!(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2)){
                        if (trigger_after_strs == null || trigger_after_strs.equalsIgnoreCase("")){
                            new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                    })
                                    .create()
                                    .show();
                            return;
                        }
                        if (3600 < Integer.parseInt(trigger_after_strs)){
                            new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(R.string.ok, (alertDialog, i)-> {
                                    })
                                    .create()
                                    .show();
                            return;
                        }
                    }
                    if(spinner.getVisibility()==View.VISIBLE) {
                        if(spinner.getSelectedItemPosition()==0) {
                            cmd_data.compare = -1;
                        } else {
                            cmd_data.compare = 1;
                        }
                    } else {
                        cmd_data.compare = 0;
                    }
                    // Undoes the curtain inversion before saving: 99 is treated as 100, then
                    // flipped, so progress 70 is saved as 30.
                    if(cmd_data.support_curtain==1) {
                        if(muti_switch_value ==99) {
                            muti_switch_value =100;
                        }
                        muti_switch_value = Math.abs(muti_switch_value -100);
                    }
                    // The highest level written is 99, so progress 100 from any device is saved as
                    // 99.
                    if(100 == muti_switch_value ) {
                        muti_switch_value = 99;
                    }
                    // This must come after the curtain check at 422. Only a device marked as a
                    // curtain when the dialog opened gets the flag cleared.
                    if(curtainDevice) {
                        cmd_data.support_curtain = 0;
                    }
                    // For command class 96, the level is patched only at parameters[4], and only
                    // when parameters[2] is 38. This is the same slot the colour command fills
                    // with its on/off level. Other classes take the level in parameters[0] and are
                    // re-parsed.
                    if(cmd_data.cmd_class==96) {
                        if((cmd_data.parameters[2]&0xff) == 38) {
                            if(muti_switch_value >= 100) {
                                cmd_data.parameters[4] = 99;
                            } else {
                                cmd_data.parameters[4] = (byte)muti_switch_value;
                            }
                            // A curtain saved at 99 is written as 100 in this slot.
                            if(curtainDevice) {
                                if(muti_switch_value==99) {
                                    cmd_data.parameters[4] = 100;
                                }
                            }
                        }
                    } else {
                        cmd_data.dialog_setting_input_value = muti_switch_value;
                        cmd_data.parse_str = "";
                        cmd_data.parameters[0] = (byte)muti_switch_value;
                        // If the dimming time is empty or not numeric, the exception is swallowed
                        // and the previous byte stays. Values above 255 wrap in the byte cast, so
                        // 300 is stored as 44.
                        if(isSupportDimmingTimeParameter && selectBtnNum == 2){
                            try{
                                int dimmingTime = Integer.valueOf(dimmingTimeEditText.getText().toString());
                                cmd_data.parameters[1] = (byte)dimmingTime;
                            }catch (Exception e){

                            }
                        }
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                    }

                    // Duration is packed into one byte. Seconds 1-120 are stored as is, minutes
                    // 1-60 as value + 128 (5 min gives 133), and hours 1-60 as value + 192 (2 h
                    // gives 194). The limits keep each range clear of the next one and of 255. An
                    // input of 0 or below leaves remain_sec unchanged.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){
                        if(check_duration.isChecked()){
                            if(trigger_duration_strs!=null && !(trigger_duration_strs.equals(""))){
                                int input_sec = Integer.valueOf(trigger_duration_strs);
                                if (input_sec != 0 && (input_sec > 0)) {
                                    switch (selectTime) {
                                        case 0:
                                            if(input_sec > 120)
                                            {
                                                new AlertCustomDialog(getActivity()).setTitle(R.string.duration_sec_set_range)
                                                        .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                                        })
                                                        .create()
                                                        .show();
                                                return;
                                            }
                                            cmd_data.remain_sec = input_sec;
                                            break;
                                        case 1:
                                            if(input_sec > 60)
                                            {
                                                new AlertCustomDialog(getActivity()).setTitle(R.string.duration_min_set_range)
                                                        .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                                        })
                                                        .create()
                                                        .show();
                                                return;
                                            }
                                            input_sec = input_sec + 128;
                                            cmd_data.remain_sec = input_sec;
                                            break;
                                        case 2:
                                            if(input_sec > 60)
                                            {
                                                new AlertCustomDialog(getActivity()).setTitle(R.string.duration_hour_set_range)
                                                        .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                                return;
                                            }
                                            input_sec = input_sec + 192;
                                            cmd_data.remain_sec = input_sec;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }else{
                            // With the duration unchecked, 255 is saved when the toggle is
                            // supported and checked, otherwise 0 for no duration.
                            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                cmd_data.remain_sec = 255;
                            }else{
                                cmd_data.remain_sec = 0;
                            }
                        }
                    }else{
                        // Outside the action duration view, the trigger-after seconds are saved as
                        // typed.
                        if(triggerAfterCheckBox.isChecked()){
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_strs);
                        }else{
                            cmd_data.remain_sec = 0;
                        }
                    }

                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialog,which)->{
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog ->{
                    dialog.dismiss();

                    refreshAllUI();
                })
                .setCancelable(false)
                .create();
    }

	 /**
	  * Builds, without showing, a dialog that edits one scene command. It picks a shape code
	  * (square 1, circle 2, cross 3, triangle 4, minus 5, plus 6) and a "trigger after" delay in
	  * seconds. status.parameters must have at least three entries, and index 2 holds the code.
	  */
	 public AlertCustomDialog for_sceneShape_AlertDialog( final ZwaveSceneAllInfoData.CmdStatus status){
	    	View myView = LayoutInflater.from(getActivity()).inflate(R.layout.scene_shape_layout,null);
	    	RelativeLayout my_setting_rl = (RelativeLayout) myView.findViewById(R.id.trigger_after_layout);
	    	my_setting_rl.setVisibility(View.VISIBLE);
	    	final EditText et = (EditText)myView.findViewById(R.id.trigger_after_edit_text);
	    	et.setText(status.remain_sec+"");
	    	// One-element array so the click lambdas can change the selection, which a captured
	    	// local cannot. The & 0xff reads the stored byte as 0..255, so a stored (byte)0x06
	    	// reads back as 6, not a negative number.
	    	final int [] temp = {(status.parameters[2] &0xff)};
	    	
	    	    // square circle  cross   triangle  minus  plus
	    	final Button square = (Button)myView.findViewById(R.id.square);
	    	final Button circle = (Button)myView.findViewById(R.id.circle);
	    	final Button cross = (Button)myView.findViewById(R.id.cross);
	    	final Button triangle = (Button)myView.findViewById(R.id.triangle);
	    	final Button minus = (Button)myView.findViewById(R.id.minus);
	    	final Button plus = (Button)myView.findViewById(R.id.plus);
	    	
	    	
	    	// Each listener sets its own code and resets the other five backgrounds, so exactly
	    	// one button looks selected after any click.
	    	cross.setOnClickListener((v) -> {
					temp[0] = 0x03;
					cross.setBackgroundResource(R.drawable.circle_selected);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	triangle.setOnClickListener((v) -> {
					temp[0] = 0x04;
	    			cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_selected);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	circle.setOnClickListener((v) -> {
					temp[0] = 0x02;
	    			cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_selected);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    			
	    	});
	    	square.setOnClickListener((v) -> {
					temp[0] = 0x01;
	    			cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_selected);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	minus.setOnClickListener((v) -> {
					temp[0] = 0x05;
					cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_selected);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	plus.setOnClickListener((v) -> {	
					temp[0] = 0x06;
					cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_selected);
	    	});
	    	
	    	
	    	
	    	// Runs once, before any click, to highlight the stored code. A value outside 1..6
	    	// leaves every button unselected, but temp keeps that value and it is written back on
	    	// OK.
	    	switch(temp[0]){
	    	case 0x01:  // square
	    		square.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x02:  // circle
	    		circle.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x03:  // cross
	    		cross.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x04:  // triangle
	    		triangle.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x05:  // minus
	    		minus.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x06:  // plus
	    		plus.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	default:
				break;
	    	}
	    	
	    	
	    	
	    	final CheckBox cb = (CheckBox)myView.findViewById(R.id.checkBox);
	    	
	    	// The delay field starts read-only. Nothing in this method checks the box, so it stays
	    	// disabled, showing the loaded remain_sec, until the user checks it.
	    	et.setEnabled(false);
	    	cb.setOnCheckedChangeListener((buttonView,  isChecked) -> {
	    		if(isChecked){
	    			et.setEnabled(true);
	    		}else{
	    			// Unchecking resets the delay to 0 before disabling the field, so an OK with
	    			// the box cleared always saves 0 seconds.
	    			et.setText("0");
	    			et.setEnabled(false);
	    		}
	    	});
	    	return new AlertCustomDialog(getActivity())
	        .setTitle(R.string.zwave_specific_remote_control)
	        .setView(myView)
	        .setPositiveButton(R.string.ok,(dialog, id) -> {
	        	String value = et.getText().toString();
		    	if((value == null ) || value.equalsIgnoreCase("")){
					new AlertCustomDialog(getActivity())
					.setTitle(R.string.trigger_after_value_can_not_be_empty)
					.setPositiveButton(R.string.ok,(dia, idd) -> {
					})
					.setCancelButtonGone()
					.create().show();
		    		return ;
		    	}
				int time = Integer.parseInt(value);
				// The limit is inclusive: 3600 is accepted and 3601 is rejected. The early returns
				// leave status unchanged.
				if(3600 <  time){
					new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_over_than_limit_value)
					.setPositiveButton(R.string.ok, (dialog1, which) -> {
					})
					.setCancelButtonGone()
					.create().show();
		    		return;
				}
	    		// Narrowing back to byte undoes the & 0xff read, so codes 1..6 round-trip
	    		// unchanged.
	    		status.parameters[2] = (byte)temp[0];
	    		status.remain_sec = Integer.parseInt(value);
	        	// live_str holds the code as decimal text, e.g. triangle gives "4".
	        	status.live_str = String.valueOf(temp[0]);
	        	status.compare = 0;
	        	status.isControllble = 0;
				// Runs after every field of status is written, so the refresh sees the new code
				// and delay together.
				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel,(dialog, id) -> {
	        })
	        .setCancelable(false)
	        .create();
    }

	    
   
     /**
      * Same editor as the shape dialog, but for swipe codes: up 1, down 2, left 3, right 4,
      * swipe_cr 5, swipe_cl 6. The same three-entry precondition applies to status.parameters.
      */
     public AlertCustomDialog for_sceneSwipe_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus status){
    	View myView = LayoutInflater.from(getActivity()).inflate(R.layout.scene_swipe_layout,null); 
    	RelativeLayout my_setting_rl = (RelativeLayout) myView.findViewById(R.id.trigger_after_layout);
    	my_setting_rl.setVisibility(View.VISIBLE);
    	final EditText et = (EditText) myView.findViewById(R.id.trigger_after_edit_text);
    	et.setText(status.remain_sec+"");
    	final int [] temp = {(status.parameters[2] &0xff)};
    	
    	final Button swipe_r = (Button)myView.findViewById(R.id.swipe_r);
    	final Button swipe_l = (Button)myView.findViewById(R.id.swipe_l);
    	final Button swipe_up = (Button)myView.findViewById(R.id.swipe_up);
    	final Button swipe_down = (Button)myView.findViewById(R.id.swipe_down);
    	final Button swipe_cr = (Button)myView.findViewById(R.id.swipe_cr);
    	final Button swipe_cl = (Button)myView.findViewById(R.id.swipe_cl);
    	
    	
    	swipe_up.setOnClickListener((v) -> {
				temp[0] = 0x01;//swipe_up
				swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
				swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
				swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
				swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
				swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
				swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_down.setOnClickListener((v) -> {
				temp[0] = 0x02;//swipe_down
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
				swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_l.setOnClickListener((v) -> {
				temp[0] = 0x03;//swipe_l
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_r.setOnClickListener((v) -> {
				temp[0] = 0x04;// swipe_r
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);

		});
    	swipe_cr.setOnClickListener((v) -> {
				temp[0] = 0x05;//swipe_cr
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_cl.setOnClickListener((v) -> {
				temp[0] = 0x06;// swipe_cl
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
		});
    	
    	// Has no default case. A stored code outside 1..6 highlights nothing and is saved back
    	// unchanged on OK.
    	switch(temp[0]){
    	case 0x01:  
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
				break;
    	case 0x02:  
				swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
				break;
    	case 0x03:  
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
				break;
    	case 0x04:  
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
				break;
    	case 0x05:  
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
				break;
    	case 0x06:  
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
				break;
    	}
    	
    	final CheckBox cb = (CheckBox)myView.findViewById(R.id.checkBox);
    	et.setEnabled(false);
    	cb.setOnCheckedChangeListener((buttonView,  isChecked) -> {
    		if(isChecked){
    			et.setEnabled(true);
    		}else{
    			et.setText("0");
    			et.setEnabled(false);
    		}
    	});
    	// Unlike the shape dialog, a positive stored delay checks the box here. The listener
    	// registered above then enables the field. With remain_sec 0 the field stays disabled and
    	// shows "0".
    	if(status.remain_sec > 0){
    		cb.setChecked(true);
    	}
    	return new AlertCustomDialog(getActivity())
        .setTitle(R.string.zwave_specific_remote_control)
        .setView(myView)
        .setPositiveButton(R.string.ok,(dialog, id) -> {
        	String value = et.getText().toString();
	    	if((value == null ) || value.equalsIgnoreCase("")){
	    		new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_can_not_be_empty)
				.setPositiveButton(R.string.ok, (dialog1, which) -> {
				})
				.setCancelButtonGone()
				.create().show();
				return ;
			}
			final int time = Integer.parseInt(value);
			// Same inclusive limit of 3600 seconds as the shape dialog.
			if(3600 <  time){
				new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_over_than_limit_value)
				.setPositiveButton(R.string.ok, (dialog1, which) -> {
					})
				.setCancelButtonGone()
				.create().show();
	    		return;
			}
    		// Same write-back order as the shape dialog: code, delay, the code's decimal text,
    		// then compare and isControllble reset to 0, and only then the UI refresh.
    		status.parameters[2] = (byte)temp[0];
    		status.remain_sec = Integer.parseInt(value);
        	status.live_str = String.valueOf(temp[0]);
        	status.compare = 0;
        	status.isControllble = 0;
			refreshAllUI();
        })
        .setNegativeButton(R.string.cancel,(dialog, id) -> {
        })
        .setCancelable(false)
        .create();
    }	  

    /*
     * Fragment whose dialog sets a trigger condition's value, comparison, delay and scene-button
     * action on a ZwaveSceneAllInfoData.CmdStatus.
     */

    /**
     * This builds the dialog that edits one condition in cmdStatus. The input limits, hints and
     * extra rows depend on which support flag is 1, and only OK writes back into cmdStatus.
     * whenTempBtn receives the new live_str for room sensors.
     */
    public AlertCustomDialog switch_multilevel_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button whenTempBtn){

        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View textEntryView = factory.inflate(R.layout.zwave_push_temperature_dialog, null);

        input_edit_view = (EditText)textEntryView.findViewById(R.id.temp_edit);
        // setFilters replaces the whole filter array, so this 3-character limit holds only until a
        // branch below sets a min/max filter.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner)textEntryView.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(),
                R.array.zwave_scene_big_small_than,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(adapter);

        final RelativeLayout triggerAfterLayout = textEntryView.findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = textEntryView.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmdStatus.remain_sec+"");
        final CheckBox checkBox = textEntryView.findViewById(R.id.checkBox);
        final CheckBox doubleClickBox = textEntryView.findViewById(R.id.doubleClickBox);
        final TextView doubleClickText = textEntryView.findViewById(R.id.doubleClickText);
        final EditText timesEditText = textEntryView.findViewById(R.id.timesEditText);
        final TextView  textView = textEntryView.findViewById(R.id.textView);
        // A remain_sec of 0 means no delay, so the checkbox stays unchecked and the field stays
        // disabled.
        if(0 == cmdStatus.remain_sec){
            trigger_after_edit_text.setEnabled(false);
        }else {
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    trigger_after_edit_text.setEnabled(true);
                }else {
                    // Unchecking resets the delay to 0, so saving stores no delay instead of the
                    // old number.
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });
        final TextView scale_btn = (TextView)textEntryView.findViewById(R.id.temperature_scale_tb);
        final TextView sceneTextView = textEntryView.findViewById(R.id.for_scene_remote_control);
        // sceneType is a field and is reset every time the dialog is built. 0 means no scene type
        // matched yet.
        sceneType = 0;
        if(1 == cmdStatus.support_temperature){
            scale_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String temp_s = input_edit_view.getText().toString();

                    if(temp_s.length() > 0) {
                        double temp = Double.parseDouble(temp_s);

                        // cd.temperature_scale_is_Celsius is the dialog's current scale. Toggling
                        // it here is what later decides how the value is saved.
                        if(1 == cd.temperature_scale_is_Celsius){//already Celsius

                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);

                            // If the field still shows the cached Celsius value, the cached pair
                            // is reused instead of being re-rounded. Otherwise, 71°F would become
                            // 22°C and then 72°F when toggled back.
                            if(temp_value_C != temp) {
                                temp_value_C = (int)Math.round(temp);
                                temp_value_F =  (int)Math.round( temp * 1.8 + 32);
                            }
                            // The Fahrenheit value is clamped to 0~255, the same range as the
                            // filter set next, so the text shown always passes the filter.
                            if(0 > temp_value_F) temp_value_F = 0;
                            if(255 < temp_value_F) temp_value_F = 255;

                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                            input_edit_view.setText(temp_value_F+"");
                        }else
                        {//is Fahrenheit
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);

                            if(temp_value_F != temp) {
                                temp_value_F = (int)Math.round(temp);
                                temp_value_C =  (int)Math.round(5 * (temp - 32) / 9);
                            }
                            // The Celsius value is clamped to 0~124, matching the filter set next.
                            if(0 > temp_value_C) temp_value_C = 0;
                            if(124 < temp_value_C) temp_value_C = 124;

                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "124")});
                            input_edit_view.setText(temp_value_C+"");

                        }
                    }else {
                        if(1 == cd.temperature_scale_is_Celsius){//already Celsius

                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);

                        }else
                        {//is Fahrenheit
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        }
                    }
                }
            });
        }else if(1 == cmdStatus.support_multilevel_sensor)
        {
            // parameters[1] packs the value size in its low three bits and the precision from bit
            // 5 upward. For example, 0x42 gives size 2 and precision 2, so the limit is 32767 /
            // 100 = 327.
            int value = cmdStatus.parameters[1];
            int precision = (value>>5) & 0x07;
            int size = value & 0x07;
            int max_value = 127;
            // Size 1 or any unknown size keeps the 8-bit limit of 127.
            switch(size) {
                case 4:// 32 bits
                    max_value = Integer.MAX_VALUE;
                    break;
                case 2:// 16 bits
                    max_value = Short.MAX_VALUE;
                    break;
            }
            if(0 != precision)
                max_value = (int) (max_value / Math.pow(10, precision));

            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(max_value))});

            scale_btn.setText("");
        }else if(1 == cmdStatus.support_luminance)
        {
            // A luminance scale of "%" limits input to 0~100. Any other scale is treated as lux,
            // limited to 0~999.
            if( cmdStatus.scale_str.equalsIgnoreCase("%") ){
                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                scale_btn.setText("%");
            }else {
                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
                scale_btn.setText("LUX");
            }
        }
        else if(1 == cmdStatus.support_scene_control)
        {
            // Scene controllers have no trigger delay, so that row is hidden. remain_sec is still
            // taken from its field on save.
            triggerAfterLayout.setVisibility(View.GONE);
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
            scale_btn.setText("");
            // Only the first node whose node_id matches is used, because the loop breaks after
            // handling it.
            for(int i=0; i<zData_get.ZwaveAllInfoDataArray.size(); i++)
            {
                if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id){
                    // An 8-channel controller gets a fixed 1~8 range, and its per-class scan is
                    // skipped.
                    if (zData_get.ZwaveAllInfoDataArray.get(i).isSceneControllerSupportCH8 == 1) {
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                        input_edit_view.setHint("1~8");
                    } else {
                        // There is no break, so every matching entry in cmd_Status_list runs, and
                        // the last match decides the filter, hint and sceneType.
                        for (ZwaveAllInfoData.CmdStatus cmdStatus2 : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                            if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 2) {
                                initHitBtnLayout(textEntryView);
                                input_edit_view.setFilters(new
                                        InputFilter[]{new InputFilterMinMax("1", "5")});
                                input_edit_view.setHint("1~5");
                                scale_btn.setTextColor(getResources().getColor(R.color.black));
                                scale_btn.setText(R.string.times);
                                sceneType = cmdStatus2.support_scene_control;
                            } else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 3) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                input_edit_view.setHint("1~6");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 4) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                            } else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 5) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                input_edit_view.setHint("1~2");
                                sceneType = cmdStatus2.support_scene_control;
                            }else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 6) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                input_edit_view.setHint("1~6");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 7) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                input_edit_view.setHint("1~6");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 12) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
                                input_edit_view.setHint("1~5");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 8) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                input_edit_view.setHint("1~8");
                                sceneType = cmdStatus2.support_scene_control;
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 10) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
                                input_edit_view.setHint("1~4");
                                doubleClickText.setText(R.string.long_pressed);
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                                sceneType = cmdStatus2.support_scene_control;
                            }else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 11) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                input_edit_view.setHint("1~2");
                                doubleClickText.setText(R.string.long_pressed);
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 13) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                input_edit_view.setHint("1~8");
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                                sceneType = cmdStatus2.support_scene_control;
                            }else if(cmdStatus2.cmd_class == 0x5B && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal()  == AnotherGatewayType.ABUS_GATEWAY.ordinal() ){
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
                                input_edit_view.setHint("1~4");
                                sceneType = cmdStatus2.support_scene_control;
                            } else
                            if(cmdStatus2.cmd_class == 0x5B){
                                if(DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)){
                                    input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "7")});
                                    input_edit_view.setHint("1~7");
                                }else{
                                    input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                                }
                            }

                            else if(cmdStatus2.cmd_class == 0x94){
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1","8")});
                                input_edit_view.setHint("1~8");
                            }
                        }

                        // sceneType is still 0 when no listed scene type matched. In that case the
                        // node's own scene count, if known (not -1), sets the limit. A count of 1
                        // or less gets the hint "1".
                        if(sceneType == 0 && zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts > -1){
                            int lastScene = zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts;
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", String.valueOf(lastScene))});
                            if(lastScene > 1){
                                input_edit_view.setHint("1~"+lastScene);
                            }else{
                                input_edit_view.setHint("1");
                            }
                            // support identical
                            SceneSupportType sceneSupportType = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportType;
                            if(sceneSupportType == SceneSupportType.HAS_IDENTICAL){
                                int keyAttributesValue = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportActions;

                                if(SceneUtil.isSupportHeldAndRelease(keyAttributesValue)){
                                    int hitIndex = cmdStatus.parameters[1] & 0x07;
                                    initNormalHitBtnAction(textEntryView, input_edit_view, hitIndex);
                                }
                                int initialIndex = 0;
                                int lastIndex = 0;
                                // Key attribute bits 0, 3, 4, 5 and 6 stand for press counts 1 to
                                // 5. initialIndex takes the lowest count that is set, and
                                // lastIndex the highest.
                                if( (keyAttributesValue & 1) == 1){ // set initial value
                                    initialIndex = 1;
                                    lastIndex = 1;
                                }

                                if((keyAttributesValue & (1 << 3)) == (1 << 3)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 2;
                                        lastIndex = 2;
                                    }else{
                                        lastIndex = 2;
                                    }
                                }
                                if((keyAttributesValue & (1 << 4)) == (1 << 4)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 3;
                                        lastIndex = 3;
                                    }else{
                                        lastIndex = 3;
                                    }
                                }
                                if((keyAttributesValue & (1 << 5)) == (1 << 5)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 4;
                                        lastIndex = 4;
                                    }else{
                                        lastIndex = 4;
                                    }
                                }
                                if((keyAttributesValue & (1 << 6)) == (1 << 6)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 5;
                                        lastIndex = 5;
                                    }else{
                                        lastIndex = 5;
                                    }
                                }
                                Log.i("SceneDebug", "minKeyPressedTimes:"+initialIndex+",maxKeyPressedTimes:"+lastIndex);
                                // Press codes for counts 2–5 are 3–6; a single count is saved with its code.
                                singlePressedCode = lastIndex > 1 ? lastIndex + 1 : 0;
                                // For example, 0x19 (bits 0, 3 and 4) gives a range of 1~3. When
                                // only bit 0 is set, both indexes are 1 and the press-count field
                                // stays hidden.
                                if(initialIndex != lastIndex){
                                    View pressedTimesLayout = textEntryView.findViewById(R.id.pressedTimesLayout);
                                    pressedTimesLayout.setVisibility(View.VISIBLE);
                                    timesEditText.setHint(initialIndex+"~"+lastIndex);
                                    timesEditText.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(initialIndex), String.valueOf(lastIndex))});
                                }

                            }
                        } else {
                            if(DeviceUtil.isPSK01(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)){
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "12")});
                                input_edit_view.setHint("1~12");
                                View pressedTimesLayout = textEntryView.findViewById(R.id.pressedTimesLayout);
                                pressedTimesLayout.setVisibility(View.VISIBLE);
                                timesEditText.setHint("1~2");
                                timesEditText.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(2))});
                                int hitIndex = cmdStatus.parameters[1] & 0x07;
                                initNormalHitBtnAction(textEntryView, input_edit_view, hitIndex);
                            }
                        }
                    }

                    break;
                }
            }

            // Scene controllers have no comparison, so the greater-than or less-than spinner is
            // hidden.
            sensor_spinner.setVisibility(View.GONE);
            sceneTextView.setVisibility(View.GONE);

        }
        else if(1 == cmdStatus.support_power_meter)
        {
            int precision, size;

            size = cmdStatus.parameters[1] & 0x07;
            precision = (cmdStatus.parameters[1] >> 5) & 0x07;

            // For Multi Channel, the size and precision byte sits at parameters[5] instead of
            // parameters[1].
            if(cmdStatus.cmd_class == 0x60){// Multi Channel
                size = (int)cmdStatus.parameters[5] & 0x07;
                precision = (cmdStatus.parameters[5] >> 5) & 0x07;
            }

            int max_value = 127;

            switch(size){
                case 2:// 16 bits
                    max_value = Short.MAX_VALUE;
                    break;
                case 4:// 32 bits
                    max_value = Integer.MAX_VALUE;
                    break;
            }

            // 依照 accuracy 來設定最大值
            max_value = (int)(max_value / (Math.pow(10, precision )));

            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(max_value))});

            scale_btn.setText(cmdStatus.scale_str);
        }else {
            // Any other device is treated as a percentage, 0~100.
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
            scale_btn.setText("%");
        }

        // Stored compare values 255 and -1 select the first spinner item, and any other value
        // selects the second. Saving writes -1 or 1.
        if(255 != cmdStatus.compare && -1 != cmdStatus.compare)
            sensor_spinner.setSelection(1);
        else
            sensor_spinner.setSelection(0);


        if(1 == cmdStatus.support_temperature) {
            double temp = 0;
            // A missing live reading is shown as 0.
            if(null != cmdStatus.live_str) temp = Double.parseDouble(cmdStatus.live_str);

            if (1 == cd.temperature_scale_is_Celsius)
            {
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);

                // A live reading in the other scale is converted to the dialog's scale. Negative
                // results are shown as 0 because the filters start at 0.
                if( cmdStatus.scale_str.equalsIgnoreCase("°F") ) {
                    int tempValue = (int)Math.round(5 * (temp - 32) / 9);
                    if (tempValue < 0) tempValue = 0;
                    input_edit_view.setText(tempValue + "");
                }else
                {
                    input_edit_view.setText(String.valueOf(Math.round(temp)));
                }

            }else//F
            {
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                if( cmdStatus.scale_str.equalsIgnoreCase("°C") ) {
                    int tempValue = (int)Math.round(temp * 1.8 + 32);
                    if (tempValue < 0) tempValue = 0;
                    input_edit_view.setText(tempValue + "");
                }else
                {
                    input_edit_view.setText(String.valueOf(Math.round(temp)));
                }

            }
        }else
        {
            // A power meter starts from cmd_on_off_status instead of live_str.
            if(cmdStatus.support_power_meter == 1)
                input_edit_view.setText(cmdStatus.cmd_on_off_status + "");
            else if(cmdStatus.cmd_class == 0x5B || cmdStatus.cmd_class == 0x2B) {

                for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                    if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id){
                        for (ZwaveAllInfoData.CmdStatus cmdStatus2 : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                            if(cmdStatus2.cmd_class == 0x5B || cmdStatus2.cmd_class == 0x2B) {
                                if ( cmdStatus2.support_scene_control == 2) {

                                    // This decodes the byte written on save. The low three bits 0
                                    // show "1", and any other value shows hitIndex - 1, so 0x83
                                    // gives hitIndex 3 and shows "2".
                                    int hitIndex = cmdStatus.parameters[1] & 0x07;
                                    if (hitIndex == 0)
                                        input_edit_view.setText("1"); // 1~5
                                    else
                                        input_edit_view.setText("" + (hitIndex - 1));

                                    initHitBtnAction(textEntryView, input_edit_view, hitIndex);
                                    break;
                                } else if (cmdStatus2.support_scene_control == 8 ) {
                                    // For types 8 and 13, parameters[1] equal to 3 means the
                                    // double-click box was checked, matching the 3 or 0 written on
                                    // save.
                                    int sceneId = cmdStatus.parameters[2] & 0xFF;
                                    if (cmdStatus.parameters[1] == 3) {
                                        doubleClickBox.setChecked(true);
                                        input_edit_view.setText(sceneId + "");
                                    } else {
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId + "");
                                    }
                                    break;
                                }
                                else if (cmdStatus2.support_scene_control == 13) {
                                    int sceneId = cmdStatus.parameters[2] & 0xFF;
                                    if (cmdStatus.parameters[1] == 3) {
                                        doubleClickBox.setChecked(true);
                                        input_edit_view.setText(sceneId + "");
                                    } else {
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId + "");
                                    }
                                    break;
                                } else if(cmdStatus2.support_scene_control == 12){
                                    // Scene number 0 shows "0". Otherwise, the low three bits 0,
                                    // 3, 4, 5 and 6 map back to counts 1 to 5, the reverse of the
                                    // table used on save. Any other value leaves live_str
                                    // unchanged.
                                    if(cmdStatus.parameters[2] == 0x00)
                                        cmdStatus.live_str = "0";
                                    else{
                                        int hitIndex = cmdStatus.parameters[1] & 0x07;
                                        switch(hitIndex){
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
                                            default:
                                                break;
                                        }
                                    }
                                    input_edit_view.setText(cmdStatus.live_str);
                                    break;
                                } else if( cmdStatus2.support_scene_control == 10 || cmdStatus2.support_scene_control == 11 ){
                                    // For types 10 and 11, the box is labelled long_pressed, and
                                    // parameters[1] equal to 2 checks it. The save code writes 2
                                    // or 0.
                                    int sceneId = cmdStatus.parameters[2] & 0xFF;
                                    if(cmdStatus.parameters[1] == 1) // 單擊
                                    {
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId+"");
                                    } else if(cmdStatus.parameters[1] == 2){//雙擊
                                        doubleClickBox.setChecked(true);
                                        input_edit_view.setText(sceneId+"");
                                    } else{
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId+"");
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
            }
            else
                input_edit_view.setText(cmdStatus.live_str);
        }

        String title_s;
        String push_notification;
        // The first matching support flag picks the title. Scene control is checked before the
        // sensor kinds.
        if(1 == cmdStatus.support_switch) {
            title_s = getResources().getString(R.string.zwave_device_switch);
            push_notification = getResources().getString(R.string.set_trigger_push_notification);
        }else{
            title_s = getResources().getString(R.string.zwave_device_sensor);
            push_notification = getResources().getString(R.string.set_trigger_push_notification);
            if(1 == cmdStatus.support_scene_control) {
                title_s = getResources().getString(R.string.zwave_specific_remote_control);
                push_notification = getResources().getString(R.string.set_remote_control_push_notification);
            }
            else if(1 == cmdStatus.support_tamper){
                title_s = getResources().getString(R.string.zwave_device_tamper);
            }else
            if(1 == cmdStatus.support_battery){
                title_s = getResources().getString(R.string.zwave_device_battery);
            }else
            if(1 == cmdStatus.support_temperature){
                title_s = getResources().getString(R.string.zwave_device_temperature);
            }else
            if(1 == cmdStatus.support_humidity){
                title_s = getResources().getString(R.string.zwave_device_humidity);
            }else
            if(1 == cmdStatus.support_luminance){
                title_s = getResources().getString(R.string.zwave_device_luminance);
            }else
            if(1 == cmdStatus.support_power_meter){
                title_s = getResources().getString(R.string.zwave_device_power_meter);
            }else
            if(1 == cmdStatus.support_window_door){
                title_s = getResources().getString(R.string.zwave_device_door_window);
            }else
            if(1 == cmdStatus.support_smoke){
                title_s = getResources().getString(R.string.zwave_device_smoke);
            }else
            if(1 == cmdStatus.support_motion){
                title_s = getResources().getString(R.string.zwave_device_motion);
            }else
            if(1 == cmdStatus.support_water){
                title_s = getResources().getString(R.string.zwave_device_water);
            }else
            if(1 == cmdStatus.support_panic){
                title_s = getResources().getString(R.string.zwave_device_panic);
            }
        }

        // Scene controllers show the scene message layout. Other devices show the push
        // notification text.
        if(cmdStatus.support_scene_control == 1){
            View sceneMessageLayout = textEntryView.findViewById(R.id.sceneMessage);
            sceneMessageLayout.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(push_notification);
        return new AlertCustomDialog(getActivity())
                .setTitle(title_s)
                .setView(textEntryView)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                    // The spinner is hidden for scene controllers, so their compare is left
                    // unchanged.
                    if(sensor_spinner.getVisibility() == View.VISIBLE){
                        if(0 ==sensor_spinner.getSelectedItemPosition()){
                            cmdStatus.compare = -1;
                        }else
                        {
                            cmdStatus.compare = 1;
                        }
                    }
                    String triggerAfterStr = trigger_after_edit_text.getText().toString();
                    // An empty value is accepted only when a hit button is selected. It then
                    // parses to 0 below.
                    if (input_edit_view.getText().toString().equalsIgnoreCase("") && !isSelectHitBtn()) {
                        String errorTitle = getResources().getString(R.string.sensor_value_can_not_be_empty);
                        if (cmdStatus.support_scene_control >= 1)
                            errorTitle = getResources().getString(R.string.scene_number_can_not_be_empty);
                        new AlertCustomDialog(getActivity())
                                .setTitle(errorTitle)
                                .setPositiveButton(R.string.ok, (dialog1, whichButton1) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                        // Returning here skips storing remain_sec and the value. compare has
                        // already been written above.
                        return;
                    } else if (triggerAfterStr.equalsIgnoreCase("")) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (dialog12, whichButton12) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                        return;
                    } else if ((60 * 60) < Integer.parseInt(triggerAfterStr)) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                .setPositiveButton(R.string.ok, (dialog13, whichButton13) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                        return;
                    } else {
                        cmdStatus.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    }

                    // A blank or unparsable value is stored as 0 instead of aborting the save.
                    try {
                        cmdStatus.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
                    } catch (NumberFormatException e) {
                        cmdStatus.dialog_setting_input_value = 0;
                        e.printStackTrace();
                    }
                    // The dialog's scale is copied so the stored number can be read in the unit it
                    // was typed in.
                    cmdStatus.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmdStatus.parse_str = "";
                    if (cmdStatus.cmd_class == 0x5B || cmdStatus.cmd_class == 0x2B) {
                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id) {//find node_id
                                for (ZwaveAllInfoData.CmdStatus cmdStatus2 : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                                    if(isSceneControl(cmdStatus2)) {
                                        if (cmdStatus2.support_scene_control == 2) {

                                            // The hold and release flags are checked before the
                                            // press count. Hold alone stores 130 with byte 0x82
                                            // (-126), and release alone stores 129 with byte 0x81
                                            // (-127). In every other case the typed press count is
                                            // encoded.
                                            if (isStatusHold.get() && !isStatusRelease.get()) {
                                                cmdStatus.dialog_setting_input_value = 130;// 0x82
                                                cmdStatus.parameters[1] = -126;
                                            } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                cmdStatus.dialog_setting_input_value = 129;// 0x81
                                                cmdStatus.parameters[1] = -127;
                                            } else {
                                                // A count of 1 becomes 0x80 (-128), and any other
                                                // count n becomes (byte)(n + 129). For example, 2
                                                // gives 131, which is 0x83 (-125), so the low three
                                                // bits run 0, 3, 4, 5, 6 for counts 1 to 5.
                                                if (cmdStatus.dialog_setting_input_value == 1) {
                                                    cmdStatus.parameters[1] = -128;
                                                } else {
                                                    cmdStatus.parameters[1] = (byte) (cmdStatus.dialog_setting_input_value + 129);
                                                }
                                            }

                                        } else if (cmdStatus2.support_scene_control == 8 || cmdStatus2.support_scene_control == 13) {
                                            if (doubleClickBox.isChecked()) {
                                                // double click
                                                cmdStatus.parameters[1] = 3;
                                            } else {
                                                // click 單擊
                                                cmdStatus.parameters[1] = 0;
                                            }
                                            cmdStatus.parameters[2] = (byte) (cmdStatus.dialog_setting_input_value);
                                        } else if (cmdStatus2.support_scene_control == 10 || cmdStatus2.support_scene_control == 11) {
                                            if (doubleClickBox.isChecked()) {
                                                // double click
                                                cmdStatus.parameters[1] = 2;
                                            } else {
                                                // click 單擊
                                                cmdStatus.parameters[1] = 0;
                                            }
                                            cmdStatus.parameters[2] = (byte) (cmdStatus.dialog_setting_input_value);
                                        }else if (cmdStatus2.support_scene_control == 12) {
                                            // Counts 1 to 5 become hit indexes 0, 3, 4, 5 and 6.
                                            // Any other value leaves parameters[1] as it was. The
                                            // scene id is always written as 1.
                                            switch(cmdStatus.dialog_setting_input_value){
                                                case 1:
                                                    cmdStatus.parameters[1] = (byte)0; // hit index
                                                    break;
                                                case 2:
                                                    cmdStatus.parameters[1] = (byte)3; // hit index
                                                    break;
                                                case 3:
                                                    cmdStatus.parameters[1] = (byte)4; // hit index
                                                    break;
                                                case 4:
                                                    cmdStatus.parameters[1] = (byte)5; // hit index
                                                    break;
                                                case 5:
                                                    cmdStatus.parameters[1] = (byte)6; // hit index
                                                    break;
                                                default:
                                                    break;
                                            }
                                            cmdStatus.parameters[2] = (byte)1; // first scene id
                                        }else if (cmdStatus.cmd_class == 0x2B) {
                                            cmdStatus.parameters[0] = (byte) (cmdStatus.dialog_setting_input_value);
                                        } else {

                                            if(isSupportKeyAttributes(textEntryView)){
                                                // With key attributes, either a hit button or the
                                                // pressed checkbox must be chosen. Otherwise a
                                                // prompt is shown and nothing after this point is
                                                // stored.
                                                if(isSelectHitBtn() || ((CheckBox) textEntryView.findViewById(R.id.pressedClickBox)).isChecked()){
                                                    if(isSelectHitBtn()){
                                                        // If both or neither of hold and release are set,
                                                        // parameters[1] keeps its earlier value.
                                                        if (isStatusHold.get() && !isStatusRelease.get()) {
                                                            cmdStatus.parameters[1] = 2; // hold
                                                        } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                            cmdStatus.parameters[1] = 1;// release
                                                        }
                                                    }else{
                                                        View pressedTimesLayout = textEntryView.findViewById(R.id.pressedTimesLayout);
                                                        if(pressedTimesLayout.getVisibility() == View.VISIBLE){
                                                            CheckBox pressedClickBox = textEntryView.findViewById(R.id.pressedClickBox);
                                                            if(pressedClickBox.isChecked()){
                                                                try{
                                                                    // Press counts 1 to 5 map to 0, 3, 4, 5 and 6, the
                                                                    // same table as scene type 12. Any other count
                                                                    // leaves parameters[1] unchanged.
                                                                    int times = Integer.parseInt(timesEditText.getText().toString());
                                                                    switch (times){
                                                                        case 1:
                                                                            cmdStatus.parameters[1] = (byte)0;
                                                                            break;
                                                                        case 2:
                                                                            cmdStatus.parameters[1] = 3;
                                                                            break;
                                                                        case 3:
                                                                            cmdStatus.parameters[1] = 4;
                                                                            break;
                                                                        case 4:
                                                                            cmdStatus.parameters[1] = 5;
                                                                            break;
                                                                        case 5:
                                                                            cmdStatus.parameters[1] = 6;
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }catch (NumberFormatException numberFormatException){
                                                                    new AlertCustomDialog(getActivity())
                                                                            .setTitle(R.string.field_cannot_be_empty)
                                                                            .setPositiveButton(R.string.ok, null)
                                                                            .setCancelButtonGone()
                                                                            .create()
                                                                            .show();
                                                                    return;
                                                                }


                                                            }
                                                        }else{
                                                            cmdStatus.parameters[1] = (byte) singlePressedCode;
                                                        }
                                                    }
                                                }else{
                                                    new AlertCustomDialog(getActivity())
                                                            .setTitle(R.string.please_choose_an_action)
                                                            .setPositiveButton(R.string.ok, null)
                                                            .setCancelButtonGone()
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }else {
                                                // Without key attributes, the trigger is always a
                                                // single click (0).
                                                cmdStatus.parameters[1] = 0; // click
                                            }
                                            // The scene number is cast to a byte, so values above
                                            // 127 are stored as negative bytes.
                                            cmdStatus.parameters[2] = (byte) (cmdStatus.dialog_setting_input_value);
                                        }
                                        // For scene classes, the shown value becomes the typed
                                        // number. This runs only for the first entry for which
                                        // isSceneControl is true.
                                        cmdStatus.live_str = cmdStatus.dialog_setting_input_value+"";
                                        break;
                                    }
                                }
                            }
                        }
                    } else if(cmdStatus.cmd_class == 0x60){
                        byte type = (byte)(cmdStatus.parameters[2] & 0xFF);
                        if( 0x31 == type ) { //MULTILEVEL

                            int input_value = cmdStatus.dialog_setting_input_value;
                            // Precision and size come from parameters[5] here, the same byte the
                            // dialog read for Multi Channel when it set the input limit.
                            int precision = (cmdStatus.parameters[5] >> 5) & 0x07;
                            byte value = cmdStatus.parameters[5];
                            int size = value & 0x07;

                            //如果是Fahrenheit 需確定是否要減1 (處理UI 四捨五入)
                            if( 1 == cmdStatus.parameters[4] ) {
                                if( cmdStatus.scale_str.equalsIgnoreCase("°C") && 0 == cd.temperature_scale_is_Celsius) {
                                    // Example: 78°F gives (78 - 32) * 5 / 9 = 25.55, truncated to
                                    // 25. The check 25 * 1.8 + 32 = 77 is below 78, so the value
                                    // is bumped to 26. If the check exceeds the input, it is
                                    // decremented instead.
                                    input_value = (int) ((input_value - 32) * 5 / 9.0);
                                    int checkValue = (int) (input_value * 1.8 + 32);
                                    if (checkValue <= cmdStatus.dialog_setting_input_value) {
                                        if (checkValue < cmdStatus.dialog_setting_input_value) {
                                            input_value++;
                                        }
                                    } else {
                                        input_value--;
                                    }
                                }else if( cmdStatus.scale_str.equalsIgnoreCase("°F") && 1 == cd.temperature_scale_is_Celsius){
                                    input_value = (int) (input_value * 1.8 + 32);
                                    int checkValue = (int) ((input_value - 32) * 5 / 9.0);
                                    if (checkValue <= cmdStatus.dialog_setting_input_value) {
                                        if (checkValue < cmdStatus.dialog_setting_input_value) {
                                            input_value++;
                                        }
                                    } else {
                                        input_value--;
                                    }
                                }

                            }

                            ByteBuffer byteBuffer = ByteBuffer.wrap(cmdStatus.parameters); // big-endian by default

                            // The whole number is scaled by 10^precision before writing. For
                            // example, 25 with precision 1 is written as 250.
                            input_value = input_value * (int)(Math.pow(10, precision));

                            // set position
                            byteBuffer.position(6);// 最左是0 從0開始算
                            switch (size) {
                                case 1:// 8 bits ( byte )
                                    byteBuffer.put((byte) input_value);
                                    break;
                                case 2:// 16 bits ( short )
                                    byteBuffer.putShort( (short) (input_value) );
                                    break;
                                case 4:// 32 bits ( int )
                                    byteBuffer.putInt(input_value);
                                    break;
                            }

                            // array() returns the same array that wrap() was given, so this keeps
                            // the same parameters array with bytes 6 onward overwritten in place.
                            cmdStatus.parameters = byteBuffer.array();
                            cmdStatus.live_str = cmdStatus.dialog_setting_input_value+"";
                        }
                        else{
                            // Classes other than the scene and Multi Channel multilevel ones
                            // rebuild their parameters through parse_Parameters.
                            cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, true, true);
                        }
                    } else {

                        cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, true, true);
                    }

                    // The caller's button text is updated only for temperature, luminance and
                    // humidity conditions with a room_id above 0.
                    if (cmdStatus.room_id > 0) {
                        if (1 == cmdStatus.support_temperature || 1 == cmdStatus.support_luminance || 1 == cmdStatus.support_humidity) {
                            whenTempBtn.setText(cmdStatus.live_str);
                        }
                    }

                    // Every way out of the dialog, whether OK, Cancel or the custom cancel
                    // listener, ends with refreshAllUI.
                    refreshAllUI();
                }).setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                    refreshAllUI();
                }).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();
    }

    private void refreshAllUI() {
        // The rows are cleared before rebuilding; otherwise create_if_than_ui would append
        // duplicates.
        scroll_if.removeAllViews();
        scroll_then.removeAllViews();
        scroll_when.removeAllViews();
        create_if_than_ui();
    }

    private boolean isSupportKeyAttributes(final View view) {
        // True when the item shows either the press-count row or the key-hold row.
        return view.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE ||
                view.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE;
    }

    private boolean isSelectHitBtn() {
        return isStatusHold.get() || isStatusRelease.get();
    }

    private void initHitBtnAction(final View view, final EditText editText_view, int status_data) {
        isStatusHold.set(false);
        isStatusRelease.set(false);
        ImageButton holdBtn = (ImageButton) view.findViewById(R.id.holdBtn);
        ImageButton releaseBtn = (ImageButton) view.findViewById(R.id.releaseBtn);

        // status_data 1 selects release and 2 selects hold. Either one disables and empties the
        // text field, because a hold or release has no press count.
        if(status_data == 1) {
            isStatusRelease.set(true);
            releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            editText_view.setEnabled(false);
            editText_view.setText("");
        } else if(status_data == 2) {
            isStatusHold.set(true);
            holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            editText_view.setEnabled(false);
            editText_view.setText("");
        }

        // Hold and release are mutually exclusive. Selecting one clears the other, and tapping a
        // selected button deselects it and re-enables the text field.
        holdBtn.setOnClickListener(v -> {
            if(isStatusHold.compareAndSet(false, true)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusRelease.set(false);
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(false);
            } else if(isStatusHold.compareAndSet(true, false)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(true);
            }
        });

        releaseBtn.setOnClickListener(v -> {
            if(isStatusRelease.compareAndSet(false, true)) {
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusHold.set(false);
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(false);
            } else if(isStatusRelease.compareAndSet(true, false)) {
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(true);
            }
        });
    }

    private void initNormalHitBtnAction(final View view, final EditText editText_view, int status_data) {
        isStatusHold.set(false);
        isStatusRelease.set(false);
        CheckBox pressedClickBox = (CheckBox) view.findViewById(R.id.pressedClickBox);
        CheckBox keyHoldClickBox = (CheckBox) view.findViewById(R.id.keyHoldClickBox);
        CheckBox keyReleaseClickBox = (CheckBox) view.findViewById(R.id.keyReleaseClickBox);
        EditText timesEditText = (EditText) view.findViewById(R.id.timesEditText);
        View keyHoldLayout = view.findViewById(R.id.keyHoldLayout);
        View keyReleaseLayout = view.findViewById(R.id.keyReleaseLayout);

        keyHoldLayout.setVisibility(View.VISIBLE);
        keyReleaseLayout.setVisibility(View.VISIBLE);

        // The initial state is applied before the listeners are attached, so these setChecked
        // calls do not run the listener logic.
        if(status_data == 1) {
            timesEditText.setEnabled(false);
            isStatusRelease.set(true);
            keyReleaseClickBox.setChecked(true);
        } else if(status_data == 2) {
            timesEditText.setEnabled(false);
            isStatusHold.set(true);
            keyHoldClickBox.setChecked(true);
        }  else if(status_data >= 0){
            timesEditText.setEnabled(true);
            pressedClickBox.setChecked(true);

            // Press-count codes map as 0→1, 3→2, 4→3, 5→4 and 6→5. Any other non-negative value
            // checks the press box but leaves the count empty. A negative value selects nothing.
            switch (status_data) {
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

        // Checking hold unchecks pressedClickBox, whose listener then clears and disables the
        // count field.
        keyHoldClickBox.setOnCheckedChangeListener((button, isChecked) -> {
            if(isChecked) {
                keyReleaseClickBox.setChecked(false);
                pressedClickBox.setChecked(false);
                isStatusHold.set(true);
            } else {
                isStatusHold.set(false);
            }
        });

        keyReleaseClickBox.setOnCheckedChangeListener((button, isChecked) -> {
            if(isChecked) {
                keyHoldClickBox.setChecked(false);
                pressedClickBox.setChecked(false);
                isStatusRelease.set(true);
            } else {
                isStatusRelease.set(false);
            }
        });

        // Unchecking hold and release here also runs their listeners, which clear the same flags.
        pressedClickBox.setOnCheckedChangeListener((button, isChecked) -> {
            if(isChecked) {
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

    private void initHitBtnLayout(final View view) {
        RelativeLayout hitBtnLayout = (RelativeLayout) view.findViewById(R.id.hitBtnLayout);
        hitBtnLayout.setVisibility(View.VISIBLE);
    }

    public AlertCustomDialog THERMOSTAT_TEMPERATURE_DIALOG(ZwaveSceneAllInfoData.CmdStatus cmd_data_thermostat_temperature, Button temp_btn) {
        View temperature_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
        EditText temp_edit = temperature_view.findViewById(R.id.temperature_edit);
        // Allows at most three characters. The field is hidden below in favor of the seek arc.
        temp_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        RelativeLayout seekArcLayout = temperature_view.findViewById(R.id.seekArcLayout);
        SeekArc myseekarc = temperature_view.findViewById(R.id.seekArc);
        TextView seekbar_temperaturevalue = temperature_view.findViewById(R.id.progressText);
        ImageView thermostat_background = temperature_view.findViewById(R.id.thermostatBackground);
        ImageView thermostat_on = temperature_view.findViewById(R.id.thermostat_on);
        TextView leftDegree = temperature_view.findViewById(R.id.leftDegree);
        TextView rightDegree = temperature_view.findViewById(R.id.rightDegree);
        leftDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
        rightDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
        TextView switchDegree = temperature_view.findViewById(R.id.switchDegree);
        switchDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        // Toggles the shared scale on cd, not just this dialog. The arc position is kept and only
        // the label is recomputed for the new range, so progress 50 reads 63°F and then 17°C.
        switchDegree.setOnClickListener(v -> {
            if (cd.temperature_scale_is_Celsius == 0){
                cd.temperature_scale_is_Celsius = 1;
            } else cd.temperature_scale_is_Celsius = 0;


            int temp_value = convertThermometerSeekArcProgressByScale(myseekarc.getProgress());
            String scale_str = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
            seekbar_temperaturevalue.setText(String.valueOf(temp_value) + scale_str);
            leftDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
            rightDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
            switchDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        });

        AtomicBoolean isAirccOn = new AtomicBoolean(false);
        AtomicBoolean isShowThermostat = new AtomicBoolean(false);

        // isAirOn的初始值用以判斷狀態
        if (viewModel.isSetPointThermostat(cmd_data_thermostat_temperature.node_id)){
            isShowThermostat.set(true);
            for (CmdStatus cmdData : scene_single_data_new.action_cmd_Status_list) {
                if (cmdData.cmd_class == 0x40 && cmdData.node_id == cmd_data_thermostat_temperature.node_id && cmdData.parameters[0]==0)  {
                    isAirccOn.set(false);
                    break;
                }
                if (cmdData.cmd_class == 0x40 && cmdData.node_id == cmd_data_thermostat_temperature.node_id && cmdData.parameters[0]!=0)  {
                    isAirccOn.set(true);
                    break;
                }
            }



            thermostat_on.setVisibility(View.VISIBLE);
            if (isAirccOn.get()) thermostat_on.setBackgroundResource(R.drawable.airc_on);
            else {
                thermostat_on.setBackgroundResource(R.drawable.airc_off);
                thermostat_background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                myseekarc.setVisibility(View.INVISIBLE);
            }
            thermostat_on.setOnClickListener(v -> {
                isAirccOn.set(!isAirccOn.get());
                if (isAirccOn.get()) {
                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    thermostat_background.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                    myseekarc.setVisibility(View.VISIBLE);
                } else {
                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                    thermostat_background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    myseekarc.setVisibility(View.INVISIBLE);
                }
            });
        }

        temp_edit.setVisibility(View.GONE);
        seekArcLayout.setVisibility(View.VISIBLE);

        setupSeekArc(myseekarc, seekbar_temperaturevalue, cmd_data_thermostat_temperature);

        return new AlertCustomDialog(getActivity()).setView(temperature_view).setPositiveButton(R.string.ok, (dialog, which) -> {
            // The value is stored in Celsius. A Fahrenheit reading is converted and rounded first,
            // e.g. 68 °F becomes 20.
            int temp_value = convertThermometerSeekArcProgressByScale(myseekarc.getProgress());
            if(cd.temperature_scale_is_Celsius == 0) {
                TemperatureConverter temperatureConverter = new TemperatureConverter(temp_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                temp_value = (int) Math.round(temperatureConverter.toCelsius());
            }

            update_btn.setVisibility(View.VISIBLE);
            cmd_data_thermostat_temperature.dialog_setting_input_value = temp_value;
            cmd_data_thermostat_temperature.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
            cmd_data_thermostat_temperature.parse_str = "";
            cmd_data_thermostat_temperature.parse_Parameters(cmd_data_thermostat_temperature.generic,
                    cmd_data_thermostat_temperature.specific,cmd_data_thermostat_temperature.device_support_type,cmd_data_thermostat_temperature.routing_sensor_binary, true, true);
            cmd_data_thermostat_temperature.scale_str = cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
            // live_str keeps the value in the display scale, unlike dialog_setting_input_value,
            // which is Celsius.
            cmd_data_thermostat_temperature.live_str = String.valueOf(convertThermometerSeekArcProgressByScale(myseekarc.getProgress()));

            update_button_image_and_show_diaLog(cmd_data_thermostat_temperature, temp_btn, false);

            if(cmd_data_thermostat_temperature.room_id > 0 && 1 == cmd_data_thermostat_temperature.support_setpoint_thermostat) {
                temp_btn.setText(cmd_data_thermostat_temperature.live_str);
            }

            // The on/off choice is written back as 1 or 0 into the first 0x40 entry for the same
            // node. Nothing is written if the node is not a set-point thermostat.
            if (isShowThermostat.get()) {
                for (CmdStatus cmdData : scene_single_data_new.action_cmd_Status_list) {
                    if (cmdData.cmd_class == 0x40 && cmdData.node_id == cmd_data_thermostat_temperature.node_id ) {
                        if (isAirccOn.get()) cmdData.parameters[0] = 1;
                            else cmdData.parameters[0] = 0;
                        break;
                    }
                }
            }

            cmd_data_thermostat_temperature.isControllble = 1;
            refreshAllUI();

        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
            refreshAllUI();
        }).overrideCustomCancelListener(dialog -> {
            dialog.dismiss();
            refreshAllUI();
        }).setCancelable(false).create();
    }

    private void changeThermostatProgress(final SeekArc seekArc, int initProgress) {
        int tempProgressMin = 0, tempProgressMax = 0;

        if (cd.temperature_scale_is_Celsius == 0) {
            // These bounds must match convertThermometerSeekArcProgressByScale and the dialog's
            // left and right labels.
            tempProgressMin = 43;
            tempProgressMax = 82;
        } else if (cd.temperature_scale_is_Celsius == 1) {
            tempProgressMin = 6;
            tempProgressMax = 28;
        }

        // Clamp only for a known temperature scale
        if (cd.temperature_scale_is_Celsius == 0 || cd.temperature_scale_is_Celsius == 1) {
            if (initProgress >= tempProgressMin) {
                if (initProgress > tempProgressMax) {
                    initProgress = tempProgressMax;
                }
            } else {
                initProgress = tempProgressMin;
            }
        }

        // The loop steps the arc up one unit at a time until the mapped value equals the target.
        // Each unit moves the value by less than one degree (0.39 °F or 0.22 °C), so every whole
        // degree in range is reached. That is why the target must be clamped into range first.
        while (convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != initProgress) {
            seekArc.setProgress(seekArc.getProgress()+1);
        }
    }

    private int getInitSeekProgress(CameraData cameraData, CmdStatus status, double temp) {
        int initProgress = 0;
        // Converts the stored value into the scale the app currently displays. As a side effect it
        // rewrites status.scale_str, so later reads see the display scale. For example, 25 °C
        // becomes 77 °F.
        if(1 == cameraData.temperature_scale_is_Celsius) {
            if(status.scale_str.contains("F")) {
                TemperatureConverter temperatureConverter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                initProgress = (int) Math.round(temperatureConverter.toCelsius());
                status.scale_str ="°C";
                // Negative converted values are floored at 0 before the range clamp in
                // changeThermostatProgress.
                if(initProgress < 0) initProgress = 0;
            }
            else initProgress = (int) Math.round(temp);
        } else {
            if(status.scale_str.contains("C")) {
                TemperatureConverter temperatureConverter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                initProgress = (int) Math.round(temperatureConverter.toFahrenheit());
                status.scale_str = "°F";
                if(initProgress < 0) initProgress = 0;
            }
            else initProgress = (int) Math.round(temp);
        }
        return initProgress;
    }

    private void setupSeekArc(final SeekArc seekArc, final TextView seekProgress, CmdStatus status) {
        // seekarc 顯示值要依據tempscal顯示一樣的值
        int int_temp = Integer.valueOf(status.live_str);
        int initProgress = getInitSeekProgress(cd, status, Double.valueOf(status.live_str));
        String scale_str = String.valueOf(initProgress);
        scale_str += (cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        seekProgress.setText(scale_str);
        changeThermostatProgress(seekArc, initProgress);

        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int temp_value = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String scale_str = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                seekProgress.setText(String.valueOf(temp_value) + scale_str);
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }
        });
    }

    private int convertThermometerSeekArcProgressByScale(int realProgress) {
        int temp_D_M = 0, temp_D_Mi = 0;
        float result = 0;

        if (cd.temperature_scale_is_Celsius == 0) {
            temp_D_M = 82;
            temp_D_Mi = 43;
        } else if (cd.temperature_scale_is_Celsius == 1) {
            temp_D_M = 28;
            temp_D_Mi = 6;
        }
        // Maps arc progress 0..100 onto the current scale's range. At progress 50 this gives 43 +
        // round(39 * 0.5) = 63 in °F, or 6 + round(22 * 0.5) = 17 in °C. If the scale is neither 0
        // nor 1, both bounds stay 0 and every progress maps to 0.
        result = (Math.round((temp_D_M - temp_D_Mi) * ((float)realProgress / 100.0f))) + temp_D_Mi;
        return (int)result;
    }


    /**
     * When the screen is no longer interactive, the fragment finishes instead of only stopping.
     */
    @Override
    public void onStop() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive()) finish();
        super.onStop();
    }

    public AlertCustomDialog room_power_control_setting_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data, Button btn, boolean isGroupView) {
        Log.i("DevDebug", "room_power_control_setting_AlertDialog: create ");
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_scene_room_control_setting_dialog, null);
        room_power_on = layout.findViewById(R.id.power_on_radio_btn);
        room_power_off = layout.findViewById(R.id.power_off_radio_btn);

        // Only for button slot 2 with command class 0x8f, the color picker opens on top of this
        // dialog as soon as the layout is built.
        if(cmd_data.cmd_class == 0x8f && selectBtnNum == 2){
            setColorPickerDialog(layout, cmd_data, btn, isGroupView);
        }

        RelativeLayout duration_layout = layout.findViewById(R.id.duration_layout);
        CheckBox check_duration = layout.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = layout.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = layout.findViewById(R.id.duration_textview_time);

        RelativeLayout relativeLayoutToggle = layout.findViewById(R.id.toggleFunctionLayout);
        CheckBox toggleStatusCheckBox = layout.findViewById(R.id.toggleStatusCheckBox);

        // Duration and toggle options appear only when bit 0 of function_bits[3] is set and the
        // slot is 2. Otherwise the duration row is hidden.
        if(Utility.byteToBit(cd.function_bits[3]).get(0)&&(selectBtnNum == 2)){

            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)) {
                // The toggle row additionally needs toggle support and a passing
                // checkWhenTriggerTime().
                if (checkWhenTriggerTime()) {
                    relativeLayoutToggle.setVisibility(View.VISIBLE);

                    // Toggle and duration are mutually exclusive. Checking toggle clears and
                    // disables the duration field, and the duration listener below unchecks
                    // toggle.
                    toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            check_duration.setChecked(false);
                            trigger_duration_edit_text.setEnabled(false);
                            trigger_duration_edit_text.setText("");
                        }
                    });

                }

            }

            Log.e("DevTag","remain_sec = "+cmd_data.remain_sec);
            if(cmd_data.remain_sec > 0){
                // A value of 255 marks toggle mode, so it is tested before the unit branches
                // below. Otherwise 255 >> 6 == 3 would read it as 63 hours.
                if (cmd_data.remain_sec == 255) {
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                } else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // remain_sec packs unit and amount into one byte. Values 0..127 are seconds,
                    // 128 + n is n minutes and 192 + n is n hours. For example, 133 shows as 5
                    // minutes and 194 as 2 hours.
                    if (((cmd_data.remain_sec >> 7) == 0)) {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(cmd_data.remain_sec + "");
                    } else if (((cmd_data.remain_sec >> 6) == 2)) {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(cmd_data.remain_sec - 128 + "");
                    } else if (((cmd_data.remain_sec >> 6) == 3)) {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(cmd_data.remain_sec - 192 + "");
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);

            // Tapping the unit cycles seconds, minutes, hours, then back to seconds, but only
            // while a duration is enabled.
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(check_duration.isChecked()) {
                        switch (selectTime) {
                            case 0: {
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            }
                            case 1: {
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            }

                            case 2: {
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            }
                        }
                        // The number is cleared on every unit change because a value valid for one
                        // unit may exceed another unit's limit.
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

                    } else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        } else {
            duration_layout.setVisibility(View.GONE);
        }

        // Assign value from the current cmd_data
        if(cmd_data.parameters[0] == 0){
            room_power_off.setChecked(true);
        } else {
            room_power_on.setChecked(true);
        }
        // New the Dailog
        String title = "";
        if(isGroupView){
            title = getResources().getString(R.string.group);
        }else{
            title = getResources().getString(R.string.zwave_room);
        }
        // The OK handler always rebuilds cmd_data as class 0x25, cmd 1, length 3, with a fresh
        // 25-byte parameters array. This replaces any color command set by the picker.
        roomThenDailog = new AlertCustomDialog(getActivity())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                    // The button icon and update button change before the duration checks run. A
                    // rejected duration returns with cmd_data unchanged but the icon already
                    // updated.
                    update_btn.setVisibility(View.VISIBLE);
                    int power_status;
                    if(room_power_on.isChecked()){
                        // 255 means on and 0 means off. Stored as a byte, 255 becomes -1, which
                        // the loader above still reads as on because it only tests for 0.
                        power_status = 255;
                        if(isGroupView){
                            btn.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                        } else {
                            btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                        }
                    } else {
                        power_status = 0;
                        if(isGroupView) {
                            btn.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                        } else {
                            btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                        }
                    }
                    String val = trigger_duration_edit_text.getText().toString();
                    // When the duration feature bit is cleared, remain_sec is left as it was and
                    // only the power command is rewritten.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)){
                        if (check_duration.isChecked()) {
                            if (val == null || val.equals("")) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) ->{})
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                                return;
                            }

                            int value = Integer.valueOf(val);
                            // A zero or negative number matches no branch, so cmd_data keeps its
                            // previous command.
                            if (value != 0 && value > 0) {
                                switch (selectTime) {
                                    case 0: {
                                        // The 120 limit keeps seconds below 128, where the minutes
                                        // band starts.
                                        if (value > 120) {
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.duration_sec_set_range)
                                                    .setPositiveButton(R.string.ok, (dialog2, which2) ->{})
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                        cmd_data.remain_sec = value;

                                        cmd_data.cmdLen = 3;
                                        cmd_data.cmd_class = 0x25;
                                        cmd_data.cmd = 1;
                                        cmd_data.parameters = new byte[25];
                                        cmd_data.parameters[0] = (byte) power_status;

                                        break;
                                    }
                                    case 1: {
                                        if (value > 60) {
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.duration_min_set_range)
                                                    .setPositiveButton(R.string.ok, (dialog2, which2) ->{})
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                        // Minutes are stored as 128 + value. The 60 limit keeps
                                        // the result within 129..188, inside the minutes band
                                        // 128..191.
                                        cmd_data.remain_sec = value + 128;

                                        cmd_data.cmdLen = 3;
                                        cmd_data.cmd_class = 0x25;
                                        cmd_data.cmd = 1;

                                        cmd_data.parameters = new byte[25];
                                        cmd_data.parameters[0] = (byte) power_status;

                                        break;
                                    }
                                    case 2: {
                                        if (value > 60) {
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.duration_hour_set_range)
                                                    .setPositiveButton(R.string.ok, (dialog2, which2) ->{})
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                        // Hours are stored as 192 + value. The 60 limit caps the
                                        // result at 252, so it never reaches the toggle marker
                                        // 255.
                                        cmd_data.remain_sec = value + 192;

                                        cmd_data.cmdLen = 3;
                                        cmd_data.cmd_class = 0x25;
                                        cmd_data.cmd = 1;

                                        cmd_data.parameters = new byte[25];
                                        cmd_data.parameters[0] = (byte) power_status;

                                        break;
                                    }
                                }
                            }

                        } else {
                            // Without a duration, remain_sec becomes 255 for toggle or 0 for none.
                            // Devices without toggle support always get 0.
                            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
                                if (toggleStatusCheckBox.isChecked()) {
                                    cmd_data.remain_sec = 255;
                                } else {
                                    cmd_data.remain_sec = 0;
                                }
                            } else {
                                cmd_data.remain_sec = 0;
                            }
                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 0x25;
                            cmd_data.cmd = 1;

                            cmd_data.parameters = new byte[25];
                            cmd_data.parameters[0] = (byte) power_status;
                        }
                    }else {
                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 0x25;
                            cmd_data.cmd = 1;

                            cmd_data.parameters = new byte[25];
                            cmd_data.parameters[0] = (byte) power_status;
                        }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel redraws the UI from stored data so that visual changes made in the
                    // dialog are dropped.
                    refreshAllUI();
                })
                .setCancelable(false)
                .create();
        return roomThenDailog;
    }

    private void setColorPickerDialog(View view, ZwaveSceneAllInfoData.CmdStatus cmd_data, Button btn, boolean isGroupView ) {
        // A room_id of -1 has no room to look up, so neither the picker row nor the picker dialog
        // is set up.
        if(cmd_data.room_id == -1) {
            return;
        }
        // setColorPickerButton
        RelativeLayout colorPickerLayout = view.findViewById(R.id.colorPicker_layout);
        ImageView colorPickerIcon = view.findViewById(R.id.colorPicker);
        // The picker row is shown only when the room has a color bulb according to the room and
        // device data below.
        if (DeviceUtil.hasColorBlubForSceneRoom(cmd_data.room_id, zRoomData_get, zData_get)) {
            colorPickerLayout.setVisibility(View.VISIBLE);
        }

        colorPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, zData_get, zRoomData_get, cmd_data, new ColorPickerDialog.SceneCallBack() {
                            @Override
                            public void onPositiveBtnClick(int selectedColor, int selectedBright, int selectedSat, int selectedOnOff, int duration) {
                                // These bytes are copied into parameters[1..14] (parameterArr[i]
                                // goes to parameters[i + 1]). Indices 6, 8, 10, 12 and 14 are
                                // overwritten afterwards, so the copy must run first.
                                final int [] parameterArr = new int[] {0x0d, 0x33, 0x05, 0x05, 0x00, 0x00, 0x01, 0x00, 0x02, 0x63, 0x03, 0x63, 0x04, 0x63};
                                cmd_data.cmd_class = 0x8f;
                                cmd_data.cmd = 1;
                                cmd_data.cmdLen = 21;
                                cmd_data.parameters = new byte[25];
                                cmd_data.parameters[0] = 2;
                                for (int i = 0; i < 14; i++) {
                                    cmd_data.parameters[i+1] = (byte) parameterArr[i];
                                }
                                cmd_data.parameters[6] = (byte) selectedBright;
                                cmd_data.parameters[8] = (byte) selectedSat;
                                //Red
                                cmd_data.parameters[10] = (byte) Color.red(selectedColor);
                                //Green
                                cmd_data.parameters[12] = (byte) Color.green(selectedColor);
                                //Blue
                                cmd_data.parameters[14] = (byte) Color.blue(selectedColor);;
                                cmd_data.parameters[15] = 0x03;
                                cmd_data.parameters[16] = 0x26;
                                cmd_data.parameters[17] = 0x01;
                                // 100 is clamped to 99 before it is stored and before the icon
                                // choice below.
                                if (selectedOnOff == 100) {
                                    selectedOnOff = 99;
                                }
                                cmd_data.parameters[18] = (byte) selectedOnOff;



                                //Other Info
                                cmd_data.remain_sec = duration;

                                // Only 0 selects the closed icon. Any brightness from 1 to 99
                                // shows as open.
                                if(selectedOnOff == 0){
                                    btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                                } else {
                                    btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                                }
                                update_button_image_and_show_diaLog(cmd_data, btn, false);
                            }
                        });

                if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    colorPickerDialog.showDurationLayout();
                }
                if(DeviceUtil.hasSupportColorBlubWithWarm(cmd_data.room_id, zRoomData_get, zData_get)){
                    colorPickerDialog.setSupportWarm(true);
                }else{
                    colorPickerDialog.setSupportWarm(false);
                }
                if(isGroupView) {
                    colorPickerDialog.setColorPickerDialogTitleforGroup();
                }
                colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
                colorPickerDialog.createColorPickerDialog();
                colorPickerDialog.show();
                roomHandler.sendEmptyMessage(0);
            }
        });
        // This opens the color picker straight away, even if the layout above stayed hidden.
        colorPickerIcon.performClick();
    }

    /**
     * Type 1 edits the trigger delay in seconds. Any other type either opens the patrol dialog for
     * camera_value 0x20 or offers to open the settings page that matches camera_value.
     */
    public AlertCustomDialog camera_feature_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data, int type){

        if(1 == type){
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_scene_camera_feature_dialog, null);

            EditText trigger_after_edit_text = layout.findViewById(R.id.trigger_after_edit_text);
            trigger_after_edit_text.setText("" + cmd_data.remain_sec);
            CheckBox check = layout.findViewById(R.id.checkBox);

            // A delay of 0 means disabled, so the field starts locked with the box unchecked.
            if(cmd_data.remain_sec == 0){
                trigger_after_edit_text.setEnabled(false);
            } else {
                check.setChecked(true);
                trigger_after_edit_text.setEnabled(true);
            }
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        trigger_after_edit_text.setEnabled(true);
                    } else {
                        // Unchecking writes "0" so that OK stores a zero delay rather than the old
                        // number.
                        trigger_after_edit_text.setText("0");
                        trigger_after_edit_text.setEnabled(false);
                    }
                }
            });

            TextView change_parameter_text = layout.findViewById(R.id.change_parameter_text);
            change_parameter_text.setText(getString(R.string.change_settings));
            change_parameter_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only camera values 0x01, 0x04 and 0x10 lead to the sensor settings page.
                    // Other values ignore the tap.
                    switch (cmd_data.camera_value){
                        case 0x01:
                        case 0x04:
                        case 0x10:
                            break;
                        default:
                            return;
                    }

                    // The command and button type are kept so the result for request code 1 can be
                    // applied to them.
                    current_cmd_data = cmd_data;
                    current_btn_type = type;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putBoolean("isFromSubcam", false);
                    startFragmentForResult(R.id.rightFrameLayout, GWSensorSettingFragment.newInstance(bundle),1);
                }
            });

            // For camera_value 0x08 the link is hidden but still takes up its space.
            if(0x08 == cmd_data.camera_value) {
                change_parameter_text.setVisibility(View.INVISIBLE);
            }

            return new AlertCustomDialog(getActivity())
                    .setTitle(getResources().getString(R.string.zwave_room_for_name)+" "+getResources().getString(R.string.zwave_device_sensor))
                    .setMessage(getResources().getString(R.string.set_trigger_push_notification))
                    .setView(layout)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // The delay must be non-empty and at most 3600 seconds. A rejected value
                        // shows a notice and leaves remain_sec unchanged.
                        String strTemp = trigger_after_edit_text.getText().toString();
                        if (strTemp == null || strTemp.equalsIgnoreCase("")) {
                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (dialog1, which1) ->{})
                                    .setCancelButtonGone()
                                    .create()
                                    .show();

                        } else if (3600 < Integer.parseInt(strTemp)) {
                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(R.string.ok, (dialog1, which1) ->{})
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        } else{
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());

                        }

                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        //do nothing
                    })
                    .setCancelable(false)
                    .create();

        } else {
            if (cmd_data.camera_value == 0x20) {
                return patrolDialog(cmd_data);
            }
            return new AlertCustomDialog(getActivity())
                    .setMessage(getResources().getString(R.string.change_settings) + "?")
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);

                        // Camera values without a case here close the dialog without opening
                        // anything.
                        switch (cmd_data.camera_value) {
                            case 0x01: {
                                startFragment(R.id.rightFrameLayout, SdCardSettingFragment.newInstance(bundle));
                                break;
                            }
                            case 0x02: {
                                startFragment(R.id.rightFrameLayout, NasCloudSettingFragment.newInstance(bundle));
                                break;
                            }
                            case 0x04: {
                                startFragment(R.id.rightFrameLayout, ScheduleEmailAlarmFragment.newInstance(bundle));
                                break;
                            }
                            case 0x08: {
                                startFragment(R.id.rightFrameLayout, SpeakerAlarmFragment.newInstance(bundle));
                                break;
                            }
                        }

                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        //do nothing
                    })
                    .setCancelable(false)
                    .create();
        }
    }



    /**
     * Command classes 0x5b, 0x2b and 0x94 count as scene control. Every other class does not.
     */
    private boolean isSceneControl(ZwaveAllInfoData.CmdStatus cmd_status_data){
        if(cmd_status_data.cmd_class == 0x5b || cmd_status_data.cmd_class == 0x2b || cmd_status_data.cmd_class == 0x94) {
            return true;
        } else {
            return  false;
        }
    }

    public AlertCustomDialog patrolDialog(ZwaveSceneAllInfoData.CmdStatus mcmd) {
        View newView = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_select_position_view, null);
        CheckBox potrol_postion1 = newView.findViewById(R.id.potrol_postion1);
        CheckBox potrol_postion2 = newView.findViewById(R.id.potrol_postion2);
        CheckBox potrol_postion3 = newView.findViewById(R.id.potrol_postion3);
        CheckBox potrol_postion4 = newView.findViewById(R.id.potrol_postion4);
        CheckBox potrol_postion5 = newView.findViewById(R.id.potrol_postion5);

        // The pre-check runs before the listeners are attached, so it does not touch
        // patrolPostion. cmdLen values outside 0–4 leave every box unchecked.
        switch (mcmd.cmdLen) {
            case 0:
                potrol_postion1.setChecked(true);
                break;
            case 1:
                potrol_postion2.setChecked(true);
                break;
            case 2:
                potrol_postion3.setChecked(true);
                break;
            case 3:
                potrol_postion4.setChecked(true);
                break;
            case 4:
                potrol_postion5.setChecked(true);
                break;
        }

        // Each listener unchecks the other boxes before assigning patrolPostion. Unchecking fires
        // their listeners, which write -1, so the assignment must stay last.
        potrol_postion1.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion2.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion4.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 0;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion2.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion4.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 1;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion3.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion2.setChecked(false);
                potrol_postion4.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 2;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion4.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion2.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 3;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion5.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion2.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion4.setChecked(false);
                patrolPostion = 4;
            } else {
                patrolPostion = -1;
            }
        });

        return new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.patrol_select_position))
                .setView(newView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // A cleared selection (-1) leaves cmdLen unchanged. patrolPostion is never
                    // reset when the dialog opens, so OK without any tap writes back whatever an
                    // earlier dialog left.
                    if (patrolPostion >= 0) {
                        mcmd.cmdLen = patrolPostion;

                        refreshAllUI();
                    }
                })
                .overrideCustomCancelListener((dialogInterface) -> {
                    dialogInterface.dismiss();
                    refreshAllUI();
                })
                .create();
    }

    /**
     * This returns true, and shows a notice, once 6 conditions exist, so the caller must not add
     * another.
     */
    private boolean isOverSizeOfSceneIf() {
        if (scene_single_data_new.event_cmd_Status_list.size() >= SCENE_IF_MAX_SIZE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.reached_the_maximum_number_of_settings)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    })
                    .create()
                    .show();
            return true;
        }

        return false;
    }

    private boolean isOverSizeOfSceneThen() {
        // The count comes from the view model rather than from the list size, and adding is
        // blocked at 12.
        if (viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list) >= SCENE_THEN_MAX_SIZE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.reached_the_maximum_number_of_settings)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    })
                    .create()
                    .show();
            return true;
        }

        return false;
    }

    /**
     * Schedule methods 0, 1, 2 and 4 return true. Any other value, including 8 and 16, returns
     * false.
     */
    private boolean checkWhenTriggerTime() {
        //Which when can be applied with user schedule?

        if ((scene_single_data_new.schedule_method == 0) ||
                (scene_single_data_new.schedule_method == 1) ||
                (scene_single_data_new.schedule_method == 2) ||
                (scene_single_data_new.schedule_method == 4)) {
            return true;
        }

        return false;
    }

    private int adjustSeekbarScaleForCurtains(int continuing_value) {
        int new_continuing_value;

        if (continuing_value == 0) {
            new_continuing_value = 0;
        } else {
            // This rounds to the nearest multiple of 10, half up: 34 gives 30, 35 gives 40, and
            // 1–4 give 0.
            new_continuing_value = (int) (continuing_value / 10F + 0.5) * 10;
        }

        return new_continuing_value;
    }

    private class WhenButtonClickListener implements View.OnClickListener, View.OnLongClickListener {
        Button btn;
        int position;

        public WhenButtonClickListener(Button btn, int position) {
            this.btn = btn;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //Save previous
            viewModel.updateSceneInfo(scene_single_data_new);

            // The check uses the original scene's method, but the switch below uses the edited
            // one. A method value other than 1, 2, 4, 8 or 16 opens nothing.
            if (scene_single_data.schedule_method > 0) {
                if (position > 0) {
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    weekday_flag_state_value = scene_single_data_new.time_weekday_flag;
                    schedule_method_value = scene_single_data_new.schedule_method;

                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("schedule_info", time_info);
                    bundle.putInt("weekday_flag_state_value", weekday_flag_state_value);
                    bundle.putInt("schedule_method_value", schedule_method_value);
                    switch (schedule_method_value) {
                        case 1:
                            // Every path uses request code 11, so the result handler cannot tell
                            // which screen returned.
                            startFragmentForResult(R.id.rightFrameLayout, SceneEveryDayFragment.newInstance(bundle), 11);

                            break;
                        case 2:
                            startFragmentForResult(R.id.rightFrameLayout, SceneEveryWeekFragment.newInstance(bundle), 11);

                            break;
                        case 4:
                            startFragmentForResult(R.id.rightFrameLayout, SceneFixedTimeFragment.newInstance(bundle), 11);

                            break;
                        case 8:
                        case 16:
                            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
                            break;
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);

                    startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);

                startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);

            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);

            return true;
        }
    }

    /**
     * One tap switches every condition together, so all conditions share a single AND/OR mode.
     */
    private class LogicButtonClickListener implements View.OnClickListener {
        Button btn;
        ZwaveSceneAllInfoData.CmdStatus cmd_data;

        public LogicButtonClickListener(Button btn, ZwaveSceneAllInfoData.CmdStatus cmd_data) {
            this.btn = btn;
            this.cmd_data = cmd_data;
        }

        @Override
        public void onClick(View v) {
            // Any logic change reveals the update button so it can be saved.
            update_btn.setVisibility(View.VISIBLE);
            int total_size;

            total_size = scene_single_data_new.event_cmd_Status_list.size();

            // The tapped entry's mode decides the new value: 0 turns all to 1 with the "and"
            // image, and anything else turns all to 0 with the "or" image.
            if (cmd_data.and_or == 0) {
                for (int i = 0; i < total_size; i++) {
                    ZwaveSceneAllInfoData.CmdStatus n = scene_single_data_new.event_cmd_Status_list.get(i);
                    n.and_or = 1;
                    scene_single_data_new.event_cmd_Status_list.set(i, n);

                    // Buttons sit between conditions, so n conditions have n-1 buttons, and
                    // logi_buttonList must hold at least that many.
                    if (i < total_size - 1) {
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_and);
                    }
                }
            } else {
                for (int i = 0; i < total_size; i++) {
                    ZwaveSceneAllInfoData.CmdStatus n = scene_single_data_new.event_cmd_Status_list.get(i);
                    n.and_or = 0;
                    scene_single_data_new.event_cmd_Status_list.set(i, n);

                    if (i < total_size - 1) {
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_or);
                    }
                }
            }
        }
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... arg0) {
            String cmd = arg0[0];
            DatagramSocket clientSocket = null;

            try {
                clientSocket = new DatagramSocket();
                    /* Set Receiver Timeout */
                clientSocket.setSoTimeout(43000);

                // The shared static list is replaced so bytes from an earlier packet are not sent
                // again.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                // These are placeholders, patched once the whole packet is built, because the
                // length is only known at the end.
                ByteArrayList.list.add((byte) 0x00);    // packet length
                ByteArrayList.list.add((byte) 0x00);    // packet length

                ByteArrayList.list.add((byte) 0x02);    // packet type
                int msg_type;
                msg_type = 253;
                ByteArrayList.add2(msg_type);

                int channel_id;
                channel_id = 1;
                ByteArrayList.add2(channel_id, channel_number, 1);

                int data_type;
                data_type = 2;
                ByteArrayList.add2(data_type, cmd);

                int TLV_type;
                TLV_type = 14;
                ByteArrayList.add2(TLV_type, Admin_data[0]);

                TLV_type = 15;
                ByteArrayList.add2(TLV_type, Admin_data[1]);

                TLV_type = 0xF8;
                // req_type and send_cmd_data must be set before the task runs, because their
                // lengths are read here.
                ByteArrayList.add2(TLV_type, req_type, req_type.length);

                TLV_type = 0xF9;
                ByteArrayList.add2(TLV_type, send_cmd_data, send_cmd_data.length);

                ByteArrayList.list.add((byte) 0xFE);    // packet footer

                int len = ByteArrayList.list.size();
                // The length field counts everything after the two magic bytes and the two length
                // bytes. A 40-byte packet stores 36, written as 0x00 0x24.
                int msg_len = len - 4;

                ByteArrayList.list.set(2, (byte) (msg_len >> 8));
                ByteArrayList.list.set(3, (byte) (msg_len & 0xff));

                byte[] msg = ByteArrayList.getByteArray();

                try {
                    InetAddress transfer_ip_addr;
                    transfer_ip_addr = InetAddress.getByName("127.0.0.1");
                    // The command goes to a UDP listener on the loopback interface, port 6037.
                    DatagramPacket sendPacket = new DatagramPacket(msg, len, transfer_ip_addr, 6037);

                    try {
                        clientSocket.send(sendPacket);
                        // The whole 1 MiB array is returned whatever the datagram size, so
                        // parseReply relies on the length header, not on the receive length.
                        byte[] resp = new byte[1048576];
                        DatagramPacket receivePacket = new DatagramPacket(resp, 1048576);

                        clientSocket.setReceiveBufferSize(1048576);
                        clientSocket.receive(receivePacket);

                        clientSocket.close();

                        return resp;
                    } catch (InterruptedIOException e) {
                        Log.i("SceneIfThenWhenFragment", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("SceneIfThenWhenFragment", "IOException, ie = " + ie.toString());
                        clientSocket.close();

                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("SceneIfThenWhenFragment", "UnknownHostException, uhe = " + uhe.toString());
                    clientSocket.close();
                    return null;
                }
            } catch (SocketException e) {
                Log.e("SceneIfThenWhenFragment", "SocketException = " + e.toString());
            } finally {
                // Closing an already closed DatagramSocket does nothing, so the earlier close
                // calls do no harm here.
                if (clientSocket != null) {
                    clientSocket.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (result != null) {
                if (parseReply(result) == 0) {
                    // onPostExecute runs on the main thread, so this Handler posts there. The
                    // screen closes 1 s after a successful reply.
                    new Handler().postDelayed(() -> {
                        dismissLoadingDialog();
                        is_save_change_finish = false;

                        setResult(Activity.RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.set_zwave_failed)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (DialogInterface, i) -> {
                            })
                            .setCancelButtonGone()
                            .create()
                            .show();

                    // RESULT_OK is also set on failure, but the fragment stays open so the user
                    // can retry.
                    setResult(Activity.RESULT_OK);
                }
            } else {
                dismissLoadingDialog();
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.set_zwave_failed)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (DialogInterface, i) -> {
                        })
                        .setCancelButtonGone()
                        .create()
                        .show();

                setResult(Activity.RESULT_OK);
            }
        }

        int parseReply(byte[] pkt) {
            int pkt_len, idx, prev_idx;

            // The reply must start with the same AB CD magic that the request sends.
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("SceneIfThenWhenFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[6]) {
                Log.e("SceneIfThenWhenFragment", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            // The request is sent as type 253, and only a 254 reply is parsed further.
            if (254 != Utility.toUnsigned((pkt[5]))) {
                Log.e("SceneIfThenWhenFragment", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            idx = 6;
            // This is the big-endian length from bytes 2 and 3, and it bounds the TLV walk rather
            // than the received size. For example, 0x01 0x2C gives 300.
            pkt_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < pkt_len; ++i) {
                    Log.i("SceneIfThenWhenFragment", String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }

            int responseCode = 1;
            int model = 0;
            int errorCode = 0;
            int failedReason;
            failedReason = 1;

            // TLV entries: type, length, value
            while (idx < pkt_len) {
                prev_idx = idx;
                // The type byte is consumed here, so idx now points at the length byte and pkt[idx
                // + 1] is the first value byte.
                switch (pkt[idx++]) {
                    case 9:
                        responseCode = pkt[idx + 1];
                        break;
                    case 10:
                        failedReason = pkt[idx + 1];
                        break;
                    case 102:
                        errorCode = (Utility.toUnsigned(pkt[idx + 1]) << 8) + Utility.toUnsigned(pkt[idx + 2]);
                        break;
                }

                // Each entry is one type byte, one length byte and that many value bytes. An entry
                // at 10 with length 2 puts the next one at 14.
                idx = prev_idx + 2 + Utility.toUnsigned(pkt[prev_idx + 1]);
            }

            if (errorCode != 0) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d("SceneIfThenWhenFragment", "Parse done!");

            if (responseCode == 0) {
                Log.i("SceneIfThenWhenFragment", String.format("Play success! modelID = %d", model));
                return 0;
            } else {
                Log.e("SceneIfThenWhenFragment", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }

	// Handles click and long-click on the scene If/Then/When device buttons.
	private class DeviceButtonClickListener implements View.OnClickListener,View.OnLongClickListener
	{
		Button btn;
		int position;
		int btn_click_define;
		CmdStatus cmd_data;
		int btn_type;

		public DeviceButtonClickListener(Button b,int p,int n,CmdStatus cmdData,int type) {
			btn = b;
			position = p;
			btn_click_define = n;
			// Side effect on the fragment: every listener built overwrites selectBtnNum, so the
			// last one constructed sets its value until a click changes it.
			selectBtnNum = n;
			cmd_data = cmdData;
			btn_type = type;
		}
		@Override
		public boolean onLongClick(View arg0) {
			// Long click only records the item and opens a dialog. Values other than 1 or 2 show
			// nothing, but the click is still consumed because true is returned.
			remove_cmdData = cmd_data;

			if(1==btn_click_define){
				createDialog(REMOVE_SCENE_CONDITION).show();
			}else if(2==btn_click_define){
				createDialog(REMOVE_SCENE_ACTION).show();
			}
			return true;
		}

		@Override
		public void onClick(View arg0) {
			Log.i("SceneIfThenWhenFragment",String.format("position = %d",position));
			// A position of -1 marks the add button rather than an existing item.
			if(-1 == position)//add button
			{
				final Intent intent = new Intent();
				final Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				intent.putExtras(bundle);

				if(1==btn_click_define)
				{
					if(isOverSizeOfSceneIf()==false)
					{
						// The scene being edited goes to the view model before the selection
						// screen opens. Both screens use request code 14. Nothing opens once the
						// If or Then limit is reached.
						viewModel.updateSceneInfo(scene_single_data_new);
						SceneIfSelectionFragment fragment = SceneIfSelectionFragment.newInstance(new Bundle());
						SceneIfThenWhenFragment.this.startFragmentForResult(R.id.rightFrameLayout, fragment, 14);
					}
				}
				else if(2==btn_click_define)
				{
					if(isOverSizeOfSceneThen()==false)
					{
						viewModel.updateSceneInfo(scene_single_data_new);
						SceneThenSelectionFragment fragment = new SceneThenSelectionFragment();
						SceneIfThenWhenFragment.this.startFragmentForResult(R.id.rightFrameLayout, fragment, 14);
					}
				}
			}
			else
			{
				if(btn_type==0)/*room*/
				{
					// isExist matches on room_id. It is only read in the Then branch; the If
					// branch instead treats a null dialog as a missing room.
					boolean isExist = false;
					/*check if room exist or not*/
					for(int i=0;i<zRoomData_get.ZwaveRoomAllInfoDataArray.size();i++)
					{
						if(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id==cmd_data.room_id)
						{
							isExist = true;
							break;
						}
					}
					if(1==btn_click_define){

						AlertCustomDialog dialog = update_button_image_and_show_diaLog(cmd_data,btn, false);
						if(dialog!=null)
						{
							dialog.show();
						}else{
							btn.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);

							AlertCustomDialog mDialog = new AlertCustomDialog(getActivity());
							mDialog.setMessage(R.string.zwave_room_not_exist);
							mDialog.setCancelable(false);
							mDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									boolean remove_cmd_data = true;

									remove_cmdData = cmd_data;
									
									// All three rows are cleared here and rebuilt by
									// create_if_than_ui() after the removal.
									scroll_if.removeAllViews();
		                            scroll_then.removeAllViews();
			                        scroll_when.removeAllViews();
	                                int remove_index =0,cmd_status_size = 0;
		                            ArrayList<ZwaveSceneAllInfoData.CmdStatus> cmd_status_array = scene_single_data_new.event_cmd_Status_list;
	                                cmd_status_size = cmd_status_array.size();

	                                for(int i=0;i<cmd_status_size;i++)
	                                {
	                                    // This is an identity match, so only the same CmdStatus
	                                    // object is removed. An equal copy would not match.
	                                    if(remove_cmdData== cmd_status_array.get(i))
	                                    {
	                                        remove_cmd_data = false;
	                                        remove_index = i;
	                                        break;
	                                    }
	                                }

	                                if(remove_cmd_data!=true)
	                                {
	                                    scene_single_data_new.event_cmd_Status_list.remove(remove_index);
	                                    scene_single_data_new.num_event--;
	                                }
		                            // The action list is searched only when the item was not found
		                            // among the events. Each removal decrements the matching
		                            // num_event or num_action, keeping the count equal to the list
		                            // size. If the item is in neither list, nothing is removed but
		                            // the rows are still rebuilt.
		                            if(remove_cmd_data==true)
		                            {
			                            cmd_status_array = scene_single_data_new.action_cmd_Status_list;
			                            cmd_status_size = cmd_status_array.size();

			                            for(int i=0;i<cmd_status_size;i++)
			                            {
				                            if(remove_cmdData== cmd_status_array.get(i))
				                            {
					                            remove_cmd_data = false;
					                            remove_index = i;
					                            break;
				                            }
			                            }
			                            if(remove_cmd_data!=true)
			                            {
				                            scene_single_data_new.action_cmd_Status_list.remove(remove_index);
				                            scene_single_data_new.num_action--;
			                            }
		                            } 
									update_btn.setVisibility(View.VISIBLE);
									create_if_than_ui();

								}
							});

							// Cancel leaves the scene and the button as they are.
							mDialog.setNegativeButton(R.string.cancel, null);
							mDialog.create().show();

						}
					}
					else
					{
						AlertCustomDialog dialog = room_power_control_setting_AlertDialog(cmd_data,btn,!isExist);
						dialog.show();
					}
				}
				else if(btn_type==1)/*camera button*/
				{
					if(1==btn_click_define)
					{
						camera_feature_AlertDialog(cmd_data,btn_click_define).show();
					}
					else if(2==btn_click_define)
					{
						// Either value sends the button to changeHouseModeStatus instead of the
						// feature dialog.
						if(cmd_data.cmd_class!=153 && cmd_data.camera_value!=64)
						{
							if(cmd_data.camera_value==8 && CameraUtils.isSupportGateway(cd.model_id))
							{
								// Returning here skips the update_btn change below, so this case
								// leaves the scene unmarked.
								return;
							}
							camera_feature_AlertDialog(cmd_data,btn_click_define).show();
						}
						else
						{
							changeHouseModeStatus(cmd_data);
						}
					}
					update_btn.setVisibility(View.VISIBLE);
				}
				else if(btn_type==3)/*delay*/
				{
					SceneSequencerDialog dia = new SceneSequencerDialog(getActivity(),cmd_data);
					dia.setDialogCallback(form -> {
						// The loop count is stored in cmdLen. The scene is marked as changed only
						// when the dialog reports back.
						cmd_data.remain_sec = form.getDelayTime();
						cmd_data.cmdLen = form.getLoopTimes();
						update_btn.setVisibility(View.VISIBLE);
					});
					dia.show();
				}
				else if(btn_type==2)/*other button*/
				{
					AlertCustomDialog camera_feature_AlertDialog=null;
					if(1==btn_click_define){
						// This overrides the value the constructor left in selectBtnNum before the
						// dialog is built.
						selectBtnNum=0;
						camera_feature_AlertDialog = update_button_image_and_show_diaLog(cmd_data,btn,true);
					}
					else
					{							
						// When bit 0 of function_bits[3] is clear, parse_str is emptied and
						// rebuilt from the device parameters before the dialog is created without
						// the extra flag.
						if(!Utility.byteToBit(cd.function_bits[3]).get(0)){
							cmd_data.parse_str="";
							cmd_data.parse_Parameters(cmd_data.generic,cmd_data.specific,cmd_data.device_support_type,cmd_data.routing_sensor_binary,true,false);
							camera_feature_AlertDialog = update_button_image_and_show_diaLog(cmd_data,btn,false);
						}
						else
						{
							selectBtnNum=2;
							camera_feature_AlertDialog = update_button_image_and_show_diaLog(cmd_data,btn,true);
						}
					}
					if(camera_feature_AlertDialog!=null)
					{
						camera_feature_AlertDialog.show();
					}
					else{
						//check device not exist
						String [] single_node_stting = shareData.node_info_map.get(""+cmd_data.node_id);
						if(single_node_stting==null)
						{
							btn.setBackgroundResource(R.drawable.zwave_info_scene_list);

							AlertCustomDialog mDialog = new AlertCustomDialog(getActivity());
							mDialog.setMessage(R.string.zwave_device_not_exist);
							mDialog.setCancelable(false);
							mDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									boolean remove_cmd_data = true;

									remove_cmdData = cmd_data;
									
									scroll_if.removeAllViews();
		                            scroll_then.removeAllViews();
			                        scroll_when.removeAllViews();
	                                int remove_index =0,cmd_status_size = 0;
		                            ArrayList<ZwaveSceneAllInfoData.CmdStatus> cmd_status_array = scene_single_data_new.event_cmd_Status_list;
	                                cmd_status_size = cmd_status_array.size();

	                                for(int i=0;i<cmd_status_size;i++)
	                                {
	                                    if(remove_cmdData== cmd_status_array.get(i))
	                                    {
	                                        remove_cmd_data = false;
	                                        remove_index = i;
	                                        break;
	                                    }
	                                }

	                                if(remove_cmd_data!=true)
	                                {
	                                    scene_single_data_new.event_cmd_Status_list.remove(remove_index);
	                                    scene_single_data_new.num_event--;
	                                }
		                        	if(remove_cmd_data==true)
		                            {
			                            cmd_status_array = scene_single_data_new.action_cmd_Status_list;
			                            cmd_status_size = cmd_status_array.size();

			                            for(int i=0;i<cmd_status_size;i++)
			                            {
				                            if(remove_cmdData== cmd_status_array.get(i))
				                            {
					                            remove_cmd_data = false;
					                            remove_index = i;
					                            break;
				                            }
			                            }

			                            if(remove_cmd_data!=true)
			                            {
				                            scene_single_data_new.action_cmd_Status_list.remove(remove_index);
				                            scene_single_data_new.num_action--;
			                            }
		                            }
									// Unlike the room branch, this removal does not show
									// update_btn.
									create_if_than_ui();

								}
							});

							mDialog.setNegativeButton(R.string.cancel, null);
							mDialog.create().show();
						}

					}
	
				}
			}
		}
	}
}
