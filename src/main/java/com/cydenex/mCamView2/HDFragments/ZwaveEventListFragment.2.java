package com.cydenex.mCamView2.HDFragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {


	int[] GET_TOTAL_NODES_DATA = {0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int[] GET_NODES_INFO_DATA = {0x00, 0xCE, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
	int[] GET_ALL_NODES_INFO_DATA = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int[] REMOVE_ALL_NODES_DATA = {0x00, 0xD0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int[] GET_BATTERY_STATUS_DATA = {0x00, 0xCA, 0x00, 0x04, 0x11, 0x02, 0x80, 0x02};
	int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0x00, 0xCA, 0x00, 0x04, 0x06, 0x02, 0x30, 0x01};
	int[] GET_METER_DATA = {0x00, 0xCA, 0x00, 0x04, 0x13, 0x02, 0x32, 0x01};
	int[] BASIC_GET_DATA = {0x00, 0xCA, 0x00, 0x04, 0x13, 0x02, 0x20, 0x02};
	int[] BASIC_SET_ON_DATA = {0x00, 0xCA, 0x00, 0x05, 0x06, 0x03, 0x26, 0x01, 0x63};
	int[] BASIC_SET_OFF_DATA = {0x00, 0xCA, 0x00, 0x05, 0x06, 0x03, 0x26, 0x01, 0x00};
	int[] REMOVE_NODE_BY_NODE_ID = {0x00, 0xD2, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xF0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	/**
	 * This is GET_ALL_NODES_INFO_DATA followed by GET_TOTAL_NODES_DATA, both sent in one request.
	 */
	int[] GET_ALL_NODES_INFO_DATA_new = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    /**
     * Two 9-value requests back to back, laid out like BASIC_SET_ON_DATA and differing only in
     * their fifth value; the OFF version differs only in each request's last value.
     */
    int[] MUTI_SET_ON_DATA = {0x00, 0xCA, 0x00, 0x05, 0x36, 0x03, 0x26, 0x01, 0x63, 0x00, 0xCA, 0x00, 0x05, 0x38, 0x03, 0x26, 0x01, 0x63};
    int[] MUTI_SET_OFF_DATA = {0x00, 0xCA, 0x00, 0x05, 0x36, 0x03, 0x26, 0x01, 0x00, 0x00, 0xCA, 0x00, 0x05, 0x38, 0x03, 0x26, 0x01, 0x00};

    private int[] airStatusRequestData;
    private int[] fanPowerRequestData;
    private int[] temperatureRequestData;

	int[] req_type = { 0x00, 0x00, 0x00, 0x00, 0x00 };
	int[] req_set_type = { 0x01, 0x00, 0x00, 0x00, 0x00 };
	int[] req_get_type = { 0x00, 0x00, 0x00, 0x00, 0x00 };
	int[] channel_number = { 0x00, 0x00 };

	int[] ADD_NODE_DATA = { 0x00, 0xC8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01 };
	int[] REMOVE_NODE_DATA = { 0x00, 0xC9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01 };
	/**
	 * Item positions index these arrays, so progress_bt_position must stay below 30.
	 */
	ImageView[] colorImageview_array = new ImageView[30];
	ImageView[] progressButton_array = new ImageView[30];
    Button[] listview_array = new Button[30];
	ImageView currentProgressBtn;
	Message msg = null;
	boolean thread_done = false;
	boolean parse_success = false;
	boolean button_parse_done = false;
	boolean do_parse = false;
	boolean support_alarm = false;
	boolean support_curtain = false;
	boolean support_switch = false;
	boolean support_multilevel_switch = false; 
    boolean support_colorful_switch = false;
	boolean isControllable = false;
	boolean first_click = true;
	boolean first_setting = true;
    boolean Update_finsh = false;
    boolean Update_parse_done = false;
	boolean is_button_click = false;
    boolean is_z_Data = false;
    boolean is_zd = false;

	Boolean get_all_node_status = false;
	Boolean is_setting = false;
	CameraData cd;
	ZwaveAllInfoData zd;
	int cmd_on_off_status_thread;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

	public int progress_bt_position;
	int set_cmd_node_id;
	int[] set_node_data;

	int send_zwave_type;

	int muti_switch_value;
	ObjectAnimator scaleXDevice;
	SeekBar switch_seek_bar;
	Long systime;

	public ZwaveAllInfoData z_Data;
	int support_satellite_receiver = -1;
	int support_door_bell = -1;
	int support_display_device = -1;
	int support_door_lock = -1;
	int support_remote_control = -1;
	int support_meter = -1;
	int support_meter_pulse = -1;
	int support_non_interoperable = -1;
	int support_repeater_slave = -1;
	int support_security_panel = -1;
	int support_energy_production = -1;
	int support_sensor = -1;
	int support_smoke_sensor = -1;
	int sensor_binary = -1;
	int routing_sensor_binary = -1;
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
	int support_multichannal_switch = -1;
    int support_ch4 = -1;
	int support_notification_type = -1;
	int support_switch_type = -1;
	int support_sensor_type = -1;
	int support_setpoint_thermostat = -1;
	int support_garage = -1;
	Boolean alarm_switch = false;
	int compare = 0;
	boolean is_wait_progress_btn = false;
	boolean is_reSend_cmd = false;

	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
	TextView device_type_name = null;
	EditText node_name = null;
	boolean rename = false;
	ToggleButton[] toggleButton = new ToggleButton[12];
	ToggleButton select_switch_change = null;

	Button colorPicker_porgressBtnButton = null;
	boolean colorPicker_power_on = false;

	Button muti_switch_porgressBtnButton = null;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    /**
     * The pattern is compiled once here, so each name check reuses it.
     */
    Pattern pattern_for_nodeName = Pattern.compile(reg);
	int cursorPos = 0;


    int fail_number = 0;

	ZwaveShareData shareData = ZwaveShareData.instance();

    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
    Handler resend_cmd_handler = null;
    int failed_original_data_value = 0;

    Map<String,Integer[]> powerAlarmState_map = null;
    Map<String,String> disable_nodeID_map = null;
    char num_event = '\0';
    boolean isShowUpdateBtn = false;
    boolean isWaitReName = false;
    boolean isPushChanged = false;
    boolean is_save_change_finish = false;
    boolean is_remove_device = false;

    private ZwaveEventListViewModel viewModel;

    public ZwaveEventListFragment() {
        multiControlDialog = null;
        resendAirCmd = 5;
        resendZmote = 0;
        isSiren = 0;
        currentZwaveAllInfoData = null;
        setAnim = new AnimatorSet();
        delaySetpointValue = -1;
        listener = ZwaveDeviceUpdateListener.instance();
        isConfio4R = false;
        isGoToBackGround = false;
        multichannelList = new ArrayList<>();
        multichannelType = MULTICHANNEL_TYPE.NONE;
        currentWakeInterval = 0;

        // A Handler built with no Looper binds to the thread that constructs the fragment, so
        // construction must run on a looper thread, normally the main thread, and every handler
        // here runs there.
        animatorHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dismissInVisibleLoadingDialog();
                        // scaleXDevice must already be set when message 1 arrives.
                        scaleXDevice.removeAllListeners();
                        is_wait_progress_btn = false;
                        thread_done = true;
                        systime = null;
                        refreshList();
                        break;
                }

            };

        };

        // Updates the icon of the item at progress_bt_position from the reported status
        handler_button = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg1) {
                super.handleMessage(msg1);
                switch (msg1.what) {
                    case 0:

                        // progress_bt_position must index both cmd_Status_list and listview_array,
                        // and parameters must hold at least one value.
                        byte[] parameters = zd.cmd_Status_list.get(progress_bt_position).parameters;
                        cmd_on_off_status_thread = 1;
                        // These checks are independent ifs, not else-ifs, so several can match one
                        // item; the last matching block sets the icon and
                        // cmd_on_off_status_thread.
                        if (support_switch && support_multilevel_switch) {
                            if (parameters[0] == 0)
                            {
                                cmd_on_off_status_thread = 0;
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
                                if(switch_seek_bar != null) {
                                    switch_seek_bar.setProgress(muti_switch_value);
                                }
                            } else {
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
                                cmd_on_off_status_thread = zd.cmd_Status_list.get(progress_bt_position).cmd_on_off_status;

                                if(switch_seek_bar != null) {
                                    switch_seek_bar.setProgress(muti_switch_value);
                                }
                            }
                        }

                        if (support_curtain) {
                            if (parameters[0] == 0) {
                                cmd_on_off_status_thread = 0;
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
                                if(switch_seek_bar != null) {
                                    switch_seek_bar.setProgress(muti_switch_value);
                                }
                            } else {
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
                                cmd_on_off_status_thread = zd.cmd_Status_list.get(progress_bt_position).cmd_on_off_status;
                                if(switch_seek_bar != null) {
                                    switch_seek_bar.setProgress(muti_switch_value);
                                }
                            }
                        }

                        if (support_alarm && isControllable)
                        {
                            if (parameters[0] == 0) {
                                cmd_on_off_status_thread = 0;
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_buzzer_open));

                            } else {
                                Log.e("oscar", "4121parameters[0]=" + parameters[0]);
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.buzzer_d));

                            }
                        }


                        if (support_switch && alarm_switch) {

                            if (parameters[0] == 0) {
                                cmd_on_off_status_thread = 0;
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_buzzer_open));
                            } else {
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.buzzer_d));
                            }
                        }


                        if (support_switch) {
                            if( 1 == zd.support_other_type){
                                 if (parameters[0] == 0)
                                 {
                                    cmd_on_off_status_thread = 0;
                                    listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_wall_on_scene_list));
                                 } else {
                                    listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_wall_off_scene_list));
                                 }
                            } else{
                                if (parameters[0] == 0)
                                {
                                    cmd_on_off_status_thread = 0;
                                    listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
                                } else {
                                    listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
                                }
                            }

                        }

                        if (zd.cmd_Status_list.get(progress_bt_position).cmd_class == 98) {
                            Log.e("hugo", "case 1 cmd_on_off_status = " + parameters[0]);

                            if (parameters[0] == 0) {
                                cmd_on_off_status_thread = 0;
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
                            } else {
                                listview_array[progress_bt_position].setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));

                            }
                        }

                        // The colorful icon ignores parameters[0]; it is on when either the
                        // device-wide or the item's own power status is above zero.
                        if (1 == zd.cmd_Status_list.get(progress_bt_position).support_colorful)
                        {
                            if (zd.colorful_power_on_off_status > 0 || zd.cmd_Status_list.get(progress_bt_position).cmd_on_off_status > 0)  {

                                listview_array[progress_bt_position].setBackgroundResource(R.drawable.zwave_colorful_info);
                                colorPicker_power_on = true;
                            } else {
                                listview_array[progress_bt_position].setBackgroundResource(R.drawable.zwave_colorful_info_off);
                                colorPicker_power_on = false;
                            }

                        }
                        // Clearing these flags ends the wait, so the next button press is
                        // accepted.
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;


                        break;

                    // Ends the wait without changing any icon.
                    case 1:
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        break;
                }
            }
        };

        airLearnValueTemp = -1;
        GET_AIRLEARN_CONFIG = 3000;
        GET_AIREDIT_CONFIG = 4000;
        GET_NODE_AFTER_EDIT = 5000;
        SET_ZXT600_LEARN_FINALSETP = 6000;

        // Sends the switch / multilevel / rename commands chosen in the multi control dialog
        msgHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                // This is set for every message, including cancels; cases 0 and 5 and the
                // fall-through of case 2 clear it again.
                is_wait_progress_btn = true;
                Button_parse button_parse = new Button_parse();
                Bundle data = message.getData();
                switch (message.what) {
                    case 0:
                    case 5:
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        break;
                    case 1:
                        set_node_data = data.getIntArray("multiSwitch");
                        // This shares the req_set_type array rather than copying it, so any later
                        // write through req_type also changes req_set_type.
                        req_type = req_set_type;
                        send_zwave_type = 32;
                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 2:
                        // An arg1 of -1, or an arg2 other than 0 or 1, sends nothing and hides the
                        // progress button at progress_bt_position.
                        if (message.arg2 == 1 && message.arg1 != -1) {
                            set_node_data = data.getIntArray("multiSwitch");
                            req_type = req_set_type;
                            send_zwave_type = 30;
                            setFadeOutAnim(currentProgressBtn);
                            new zwave_binery_on_off().execute(cd.camId);
                            break;
                        }
                        if (message.arg2 == 0 && message.arg1 != -1) {
                            set_node_data = data.getIntArray("multiSwitch");
                            req_type = req_set_type;
                            send_zwave_type = 31;
                            setFadeInAnim(currentProgressBtn);
                            new zwave_binery_on_off().execute(cd.camId);
                            break;
                        }
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        break;
                    case 3:
                        set_node_data = data.getIntArray("multiSwitch");
                        req_type = req_set_type;
                        send_zwave_type = 30;
                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 4:
                        set_node_data = data.getIntArray("multiSwitch");
                        req_type = req_set_type;
                        send_zwave_type = 31;
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 6:
                        set_node_data = data.getIntArray("multiLevel");
                        // each command block is 13 values long, the node id sits at offset 4
                        for (int i = 0; i < message.arg1; i++) {
                            // The array must hold at least arg1 * 13 values, or this loop throws;
                            // a block count of 0 leaves every node id as sent by the dialog.
                            set_node_data[i * 13 + 4] = set_cmd_node_id;
                        }
                        req_type = req_set_type;
                        send_zwave_type = 33;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 7:
                        set_node_data = data.getIntArray("renameMultiName");
                        req_type = req_set_type;
                        send_zwave_type = 34;
                        showLoadingDialog();
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    default:
                        break;
                }
                // The dialog reference is dropped after every message, including a cancel.
                multiControlDialog = null;
                // The progress thread starts only when a send happened, so not for the cancel
                // codes 0 and 5.
                if (muti_switch_porgressBtnButton != null && message.what != 5 && message.what != 0) {
                    muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                    // systime marks when this wait began; it is reset to null when the wait
                    // finishes.
                    systime = System.currentTimeMillis();
                    is_wait_progress_btn = true;
                    button_parse.start();
                }
            }
        };

        airEditValue = -1;
        airEditHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                // Only sizes 1 and 2 send a command; a missing size reads as 0.
                int size = message.getData().getInt("size", 0);
                if (size == 1) {
                    int cmd1 = message.getData().getInt("sendIntCmd1", 0);
                    airEditValue = cmd1;
                    Log.e("victor ", "EvenList sendIntCmd1 = " + cmd1);
                    // A single value goes out as the low part with 0 ahead of it, matching
                    // airEditValue = cmd1.
                    send_air_cmd(777, z_Data.node_id, 0, cmd1);
                } else if (size == 2) {
                    int cmd1 = message.getData().getInt("sendIntCmd1", 0);
                    int cmd2 = message.getData().getInt("sendIntCmd2", 0);
                    // The first value becomes the high byte, e.g. cmd1 = 1 and cmd2 = 44 give 256
                    // + 44 = 300, so cmd2 must stay within 0..255 to keep the two parts apart.
                    airEditValue = (cmd1 << 8) + cmd2;
                    Log.e("victor ", "EvenList sendIntCmd1 = " + cmd1);
                    Log.e("victor ", "EvenList sendIntCmd2 = " + cmd2);
                    Log.e("victor ", "EvenList airEditValue = " + airEditValue);
                    send_air_cmd(888, z_Data.node_id, cmd1, cmd2);
                }
                showLoadingDialog();
            }
        };

        tempLearnValue = 0;
        settingChannelValue = -1;
        DELAY_TIME = 500;
        RESEND_TIMES = 8;
        airLearnHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                // A missing channel reads as -1 and a missing value as 0.
                int channel = message.getData().getInt("sendChannel", -1);
                int cmd1 = message.getData().getInt("sendIntCmd1", 0);
                switch (message.what) {
                    case 1:
                        // The thermostat is closed for every device; only non-ZXT600 devices then
                        // start learning here.
                        viewModel.setThermostatClose(cd, z_Data.node_id);
                        if (!DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            send_air_cmd(999, z_Data.node_id, 0, 0);
                            Log.e("victor", "cmd 999 > Learn 0 \u6a21\u5f0f\u958b\u555f!!!");
                            showLoadingDialog();
                        }
                        break;
                    case 2:
                        Log.e("victor", "send cmd 1000 sendIntCmd1 = " + cmd1);
                        if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            tempLearnValue = cmd1;
                            // ZXT600 devices keep the value and send code 6000, which equals
                            // SET_ZXT600_LEARN_FINALSETP, instead of code 1000.
                            send_air_cmd(6000, z_Data.node_id, 0, 0);
                            return;
                        }
                        send_air_cmd(1000, z_Data.node_id, cmd1, 0);
                        break;
                    case 3:
                        ZwaveRequestDataFactory.createStartConfioZmoteToKeyLearn(z_Data.node_id, channel);
                        break;
                    case 4:
                    case 5:
                        // Only case 4 stores the channel and value; case 5 rebuilds the packet
                        // from the stored ones, so a case 5 needs an earlier case 4.
                        if (message.what == 4) {
                            resendZmote = 0;
                            settingChannelValue = channel;
                            tempLearnValue = cmd1;
                            resendAirCmd = 8;
                        }
                        int[] learnData = new int[16];
                        learnData[0] = 0;
                        learnData[1] = 202;
                        learnData[2] = 0;
                        learnData[3] = 12;
                        learnData[4] = z_Data.node_id;
                        learnData[5] = 10;
                        learnData[6] = 96;
                        learnData[7] = 13;
                        learnData[8] = 0;
                        // Only learnData[4], [9] and [15] vary; they carry the node id, the stored
                        // channel and the stored learn value.
                        learnData[9] = settingChannelValue;
                        learnData[10] = 112;
                        learnData[11] = 4;
                        learnData[12] = 25;
                        learnData[13] = 2;
                        learnData[14] = 0;
                        learnData[15] = tempLearnValue;
                        set_node_data = learnData;
                        // This writes into whichever array req_type refers to at the moment; after
                        // any msgHandler send it is req_set_type itself.
                        req_type[0] = 1;
                        send_air_cmd(11000, z_Data.node_id, tempLearnValue, 0);
                        break;
                }
            }
        };

        airHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                int newSetTemperature = message.getData().getInt("newSetTemperature", 0);
                int newAirStatus = message.getData().getInt("newAirStatus", 0);
                int newFanPower = message.getData().getInt("newFanPower", 0);
                // zwaveData must be in the bundle; its node_id is read without a check.
                ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) message.getData().getSerializable("zwaveData");
                // A non-zero air status plays the fade-out animation, zero plays the fade-in.
                if (newAirStatus != 0) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }
                // The four commands are queued in this fixed order: temperature, air status, fan
                // power, then code 999.
                send_air_cmd(111, zwaveData.node_id, newSetTemperature);
                send_air_cmd(222, zwaveData.node_id, newAirStatus);
                send_air_cmd(333, zwaveData.node_id, newFanPower);
                send_air_cmd(999, zwaveData.node_id, 0);
                if (muti_switch_porgressBtnButton != null) {
                    muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                    systime = System.currentTimeMillis();
                    is_wait_progress_btn = true;
                    new Button_parse().start();
                }
            }
        };

        airControlProcessHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                switch (message.what) {
                    case 1:
                        Log.i("HugoDebug", "handleMessage: send FAN_POWER");
                        // The request arrays start as null and must be prepared before messages 1
                        // to 3 arrive; the send types match the codes 111, 222 and 333 used by
                        // airHandler.
                        set_node_data = fanPowerRequestData;
                        send_zwave_type = 333;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 2:
                        Log.i("HugoDebug", "handleMessage: send AIR_STATUS");
                        set_node_data = airStatusRequestData;
                        send_zwave_type = 222;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case 3:
                        Log.i("HugoDebug", "handleMessage: send TEMPERATURE");
                        set_node_data = temperatureRequestData;
                        send_zwave_type = 111;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                }
            }
        };

        parametersNum = -1;
        parametersSize = -1;
        avLearnHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                // A missing channel or status reaches send_air_cmd as -1.
                int channel = message.getData().getInt("sendChannel", -1);
                int status = message.getData().getInt("sendStatus", -1);
                send_air_cmd(2000, z_Data.node_id, channel, status);
            }
        };

        STOP_LOADING = 2;
        GET_WAKEUP_INTERVAL = 3;
        msgParseHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                switch (message.what) {
                    case 0:
                        Log.i("HugoDebug", "handleMessage: msgParseHandler 0");
                        // With backup/restore support and a wakeup-capable device, this goes on to
                        // fetch the wakeup interval instead of dismissing the loading dialog.
                        if (CameraUtils.isSupportBackupRestore(cd.function_bits) && z_Data.hasWakeupFunc) {
                            msgParseHandler.sendEmptyMessage(2);
                            return;
                        }
                        if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && isThermostatDevice(z_Data)) {
                            // delaySetpointValue starts at -1, so with no delayed setpoint the
                            // device gets -1.
                            z_Data.themostatSetpointTempValue = delaySetpointValue;
                        }
                        msgParseHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        Log.i("HugoDebug", "handleMessage: msgParseHandler 1");
                        dismissLoadingDialog();
                        break;
                    case 2:
                        Log.i("HugoDebug", "handleMessage: msgParseHandler 2");
                        // This case does not dismiss the loading dialog; it stays up until message
                        // 1 is sent.
                        viewModel.getWakeupInterval(cd, z_Data.node_id);
                        break;
                    case 3:
                        Log.i("HugoDebug", "getSetpointStatus: start");
                        break;
                }
            }
        };

        selectedRoomId = -1;
    }

    /**
     * backEvent runs before the base class handles the back press, so its work is done before the
     * fragment leaves.
     */
    @Override
    public void onBackPressed() {


        backEvent();

        super.onBackPressed();

    }

    /**
     * The arguments are attached before the fragment is added, so the system keeps them when it
     * recreates the fragment through the no-argument constructor.
     */
    public static ZwaveEventListFragment newInstance(Bundle bundle) {
		ZwaveEventListFragment workoutlistFragment = new ZwaveEventListFragment();
		workoutlistFragment.setArguments(bundle);
		return workoutlistFragment;
	}



}
