package com.cydenex.mCamView2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Room settings page. It shows a room's Z-Wave nodes in a list, lets the user add, remove and move
 * nodes and rename the room, and receives scroll events and live device updates through the two
 * interfaces it implements.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * Dialog and state ids below are all distinct, spanning 0 to 18 with 8 unused. A new id must
     * not reuse one of these values.
     */
    private final static int ADD_FAILED_DIALOG = 5;
    private final static int ADD_NODE_TO_ROOM_DIALOG = 10;
    private final static int ADD_ROOM_NAME = 0;
    private final static int Authentication_dialog = 3;
    private final static int CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG = 12;
    private final static int COLOR_ON_OFF_DIALOG = 17;
    private final static int EDIT_ROOM_DIALOG = 14;
    private final static int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private final static int GETTING_FAILED_DIALOG = 7;
    private final static int MODIFY_NODE_NAME_DIALOG = 4;
    private final static int MOVE_NODE_TO_OTHER_ROOM_DIALOG = 11;
    private static final int OPERATION_FAILED = 18;
    private final static int REMOVE_FAILED_DIALOG = 6;
    private final static int REMOVE_NODE_DIALOG = 13;
    /**
     * Upper bound for the length of a room name.
     */
    private final static int ROOM_NAME_MAX_LENGTH = 24;
    private final static int SETTING_FAILED_DIALOG = 2;
    private final static int SWITCH_MUTILEVEL_DIALOG = 15;
    private final static int THERMOSTAT_TEMPERATURE_DIALOG = 16;
    private final static int Time_Out = 1;
    private static final String UTF8 = "UTF-8";
    private final static String _TAG = "ZwaveRoomSettingsPage";

    /**
     * Static, so one value is shared by every instance of this page and outlives any single one.
     */
    public static int zwave_room_start;

    CheckBox[] add_node;
    //存新增過來的Node_ID
    List<Integer> add_node_id_list;
    //存他的名字
    List<String> add_node_name_list;
    Bundle bundle;
    boolean button_parse_done;
    //存放camera_ID
    List<String> camID;
    List<String> camID_list;
    //cameraAdapter
    ArrayAdapter cam_name_adapter;
    //cameraSpinner
    Spinner cam_name_spinner;
    //cameraID_array总数
    int camera_array_count;
    CameraData cd;
    int checked_position;
    RadioButton[] choose_move_node;
    int choose_move_room_id;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
    ColorPicker colorPicker;
    ConfioListAdapter confioAdapter;
    int count_list;
    private DeviceSendPackage currectDevicePackage;
    int currentNewAirStatus;
    int currentNewFanPower;
    int currentNewSetTemperature;
    CustomProgressDialog custom_dialog;
    ArrayList<ZwaveAllInfoData> data_array;
    //这一房间的NODE_ID总数
    int device_all_count;
    AlertCustomDialog editRoomDialog;
    TextView edit_dialog_text;
    ObjectAnimator fadeInOutDevice;
    int first_node_count;
    Typeface font;
    TextView footerButton;
    private View functionView;
    String get_room_name;
    int get_room_name_len;
    int gotoSettingPosition;
    Handler handler;
    ArrayAdapter humi_adapter;
    Spinner humi_spinner;
    TextView humi_txt;
    List<String> humidity_position_list;
    List<Integer> humidity_value_list;
    //取得键盘使用hide用
    InputMethodManager imm;
    boolean isDialogForCurtain;
    private boolean isFromGroup;
    boolean is_first_cam;
    boolean is_first_hum;
    boolean is_first_lum;
    boolean is_first_temp;
    int lastItem;
    ListView list;
    CustomProgressDialog load_dialog;
    ArrayAdapter lumi_adapter;
    Spinner lumi_spinner;
    TextView lumi_txt;
    List<String> luminance_position_list;
    List<Integer> luminance_value_list;
    MsgDialog md;
    private AlertCustomDialog moveDeviceDialog;
    AlertCustomDialog moveRoomDeviceDialog;
    CheckBox[] move_node;
    List<Integer> move_room_id_list;
    List<String> move_room_name_list;
    boolean[] multi_status;
    int muti_switch_value;
    //帮camera找到ID位置
    int now_camera_position;
    int now_humi_position;
    int now_lumi_position;
    int now_room_id;
    int now_temp_position;
    int old_camera_position;
    int old_humi_position;
    int old_lumi_position;
    String old_room_name;
    int old_temp_position;
    ZwaveParseData old_zData_get;
    int position;
    public LinkedList<ZwaveEventObject> push_event_list;
    int push_resend_status;
    private Button pwErrorWarning;
    CheckBox[] remove_node;
    List<Integer> remove_node_id_list;
    List<String> remove_node_name_list;
    int[] req_type;
    boolean resetText;
    ZwaveAllInfoData.CmdStatus reset_cmd_data_for_muti_switch;
    int reset_set_cmd_node_id;
    int room_count;
    ClearableEditText room_name;
    TextView room_name_for_title;
    int room_node_id_count;
    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    int scrollState;
    LinearLayout scroll_add_view;
    LinearLayout scroll_choose_room_move_view;
    LinearLayout scroll_move_view;
    LinearLayout scroll_remove_view;
    int selete_room_id;
    int send_cmd_status;
    int[] send_room_cmd_data;
    int send_zwave_type;
    List<Integer> set_add_remove_move_node_id_list;
    int set_cmd_class;
    int set_cmd_node_id;
    int set_humi_node_value;
    int set_lumi_node_value;
    List<Integer> set_move_room_id_list;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    Button set_room_btn;
    int set_temp_node_value;
    public byte[] single_Parameters;
    public int single_Parameters_single;
    public int single_cmd;
    public int single_cmdLen;
    public int single_cmd_class;
    int single_data_basic;
    int single_data_capability;
    int single_data_generic;
    int single_data_node_id;
    int single_data_node_index;
    String single_data_node_name;
    int single_data_node_name_have_data;
    int single_data_num_cmds;
    int single_data_reserved;
    int single_data_security;
    int single_data_specific;
    String single_support_device_name;
    int sw;
    SeekBar switch_seek_bar;
    Long systime;
    ArrayAdapter temp_adapter;
    ZwaveRoomInfoData temp_rd;
    Spinner temp_spinner;
    TextView temp_txt;
    List<String> temperature_position_list;
    List<Integer> temperature_value_list;
    int thermostatSetpointValue;
    int thermostat_scale;
    String tmp_str;
    private ZwaveRoomSettingsPageViewModel viewModel;
    int visibleItemCount;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveAllInfoData zd;
    //获取接收到的节点数量
    int zwave_count;
    int zwave_sensor_count;
    /**
     * new Timer() starts its non-daemon background thread at construction, and that thread keeps
     * running until cancel() is called.
     */
    Timer UI_T = new Timer();
    //節點狀況確認
    boolean get_all_node_status = false;
    boolean is_setting = false;
    boolean switch_alarm = false;
    int total_count = 3;
    /**
     * Starts at -1, outside any valid list index.
     */
    int selete_position = -1;
    int now_position = 0;
    ListAdapter listAdapter = new ListAdapter();
    String[] Admin_data = new String[2];
    ZwaveParseData zData_get = new ZwaveParseData();
    private ArrayList<DeviceDetailIFace> itemDataForConfio = new ArrayList<DeviceDetailIFace>();
    /**
     * Two-value channel array, holding 4 and then 0.
     */
    int[] channel_number = {4, 0x00};
    //新增节点的opcode
    int[] ADD_NODE_DATA = {0, 200, 0, 4, 0, 0, 0, 1};
    //移除节点的opcode
    int[] REMOVE_NODE_DATA = {0, 201, 0, 4, 0, 0, 0, 1};
    //抓出总共有几个节点的指令
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 4, 0, 0, 0, 0};
    //抓节点ID信息
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 4, 0, 0, 0, 1};
    //抓局域网下所有节点信息
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 4, 0, 0, 0, 0};
    //取第二笔节点资料
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 4, 0, 0, 0, 0};
    /**
     * The first eight values equal GET_ALL_NODES_INFO_DATA and the last eight equal
     * GET_TOTAL_NODES_DATA, sent back to back. If either of those arrays changes, this one must
     * change to match.
     */
    int[] GET_ALL_NODES_INFO_DATA_new = {0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0};
    //删除所有节点的指令
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 4, 0, 0, 0, 0};
    //取得电量的指令
    int[] GET_BATTERY_STATUS_DATA = {0, 202, 0, 4, 17, 2, 128, 2};
    //取得支持传感器的种类
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0, 202, 0, 4, 6, 2, 48, 1};
    //电表查询指令
    int[] GET_METER_DATA = {0, 202, 0, 4, 19, 2, 50, 1};
    //移除节点ID的指令
    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 0, 4, 0, 0, 0, 0};
    //新增房间的指令
    int[] ROOM_ADD_DATA = {0, 212, 0, 4, 0, 0, 0, 0};
    //删除房间的指令
    int[] ROOM_REMOVE_DATA = {0, 213, 0, 4, 0, 0, 0, 0};
    //移入房间的指令
    int[] ROOM_ROOM_ADD_A_NODE_DATA = {0, 214, 0, 5, 0, 0, 0, 1, 50};
    //移除房间的指令
    int[] ROOM_REMOVE_A_NODE_DATA = {0, 215, 0, 5, 0, 0, 0, 1, 103};
    //设置房间名称
    int[] ROOM_SET_NAME_DATA = {0, 216, 0, 4, 0, 0, 0, 0};
    //取得房间名称
    int[] ROOM_GET_INFO_DATA = {0, 217, 0, 4, 0, 0, 0, 1};
    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0};
    //取得总共几个房间的指令
    int[] ROOM_TOTAL_ROOMS_DATA = {0, 219, 0, 4, 0, 0, 0, 0};
    int[] ROOM_SET_PARAMETERS = {0, 220, 0, 14, 0, 0, 0, 1, 5, 134, 3, 50, 50, 54, 0, 0, 0, 0};
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    int show_temperature_spinner = -1;
    int show_luminance_spinner = -1;
    int show_humidity_spinner = -1;
    //選此房間有幾個節點
    int selete_count = 0;
    int single_id = 0;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
    int cursorPos = 0;
    /**
     * Shared singleton, so writes made here are visible to every other user of the instance.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    boolean is_save_change_finish = false;
    /**
     * Null until assigned, so readers must handle null.
     */
    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String, String> disable_nodeID_map = null;
    /**
     * Starts at character 0.
     */
    char num_event = (char) 0x00;
    boolean is_reSend_cmd = false;
    boolean is_wait_progress_btn = false;
    int currentCmdDataPositon = 0;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData currentMultiAllInfoData = null;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    AnimatorSet setAnim = new AnimatorSet();
    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
    Handler resend_cmd_handler = null;
    ImageView muti_switch_porgressBtnButton = null;
    boolean muti_switch_power_on = false;
    boolean thread_done = false;
    int failed_original_data_value = 0;
    boolean do_parse = false;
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
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;
    int support_panic = -1;
    int support_multichannal_switch = -1;
    int support_power_meter = -1;
    boolean is_click_button = false;
    int isSiren = 0;
    /**
     * Keyed by Integer, so each key holds at most one on/off flag.
     */
    private HashMap<Integer, Boolean> color_on_off_status = new HashMap<Integer, Boolean>();
    ToggleButton select_switch_change = null;
    boolean colorPicker_power_on = false;
    private int reconnectCount = 0;
    private boolean isForceRemoveMode = false;
    private ArrayList<Integer> setpointNodeIds = new ArrayList<>();
    /**
     * Shared singleton that delivers the live device updates this page receives as a
     * LiveUpdateListener.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    // Ends the device animation wait and refreshes the room list
    private Handler animatorHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1 is acted on; any other what value passes through with no effect. The
			// no-argument Handler binds to the looper of the thread that builds the activity, so
			// this runs on that thread and may touch views.
			if(msg.what == 1){
				// Precondition: load_dialog and scaleXDevice must already be assigned before a
				// message 1 is posted, since both are used here without a null check. The dialog
				// is dismissed only while it is showing.
				if(load_dialog.isShowing()){
					load_dialog.dismiss();
				}
				// Dropping every listener ends the current wait, so callbacks attached for this
				// run do not fire again on a later run of the same animator.
				scaleXDevice.removeAllListeners();
                // Both flags are cleared before doRoomUpdate, so anything that reads them during
                // the refresh already sees the wait as over.
                is_wait_progress_btn = false;
				thread_done = true;
                doRoomUpdate();
                // Runs after doRoomUpdate so the list redraws from the refreshed room data, not
                // the previous one.
                listAdapter.notifyDataSetChanged();
			}
		}
    };

}
