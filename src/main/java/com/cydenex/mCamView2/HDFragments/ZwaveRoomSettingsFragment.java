package com.cydenex.mCamView2.HDFragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.ClearableEditText;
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
 * Room settings screen. It receives list scroll callbacks and live Z-Wave device updates through
 * the shared ZwaveDeviceUpdateListener.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    private static final String _TAG = "ZwaveRoomSettingsPage";

    /**
     * Dialog ids. They must stay distinct from each other because they pick which dialog to build.
     * 8 is not used in this set.
     */
    private static final int ADD_ROOM_NAME = 0;
    private static final int Time_Out = 1;
    private static final int SETTING_FAILED_DIALOG = 2;
    private static final int Authentication_dialog = 3;
    private static final int MODIFY_NODE_NAME_DIALOG = 4;
    private static final int ADD_FAILED_DIALOG = 5;
    private static final int REMOVE_FAILED_DIALOG = 6;
    private static final int GETTING_FAILED_DIALOG = 7;

    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private static final int ADD_NODE_TO_ROOM_DIALOG = 10;
    private static final int MOVE_NODE_TO_OTHER_ROOM_DIALOG = 11;
    private static final int CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG = 12;
    private static final int REMOVE_NODE_DIALOG = 13;
    private static final int EDIT_ROOM_DIALOG = 14;
    private static final int SWITCH_MUTILEVEL_DIALOG = 15;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 16;
    private static final int COLOR_ON_OFF_DIALOG = 17;
    private static final int OPERATION_FAILED = 18;
    private static final String UTF8 = "UTF-8";
    /**
     * Upper bound on room name length. Any input limit or check should use this constant rather
     * than a literal 24.
     */
    private static final int ROOM_NAME_MAX_LENGTH = 24;


    /**
     * Static, so its value is shared by every instance of this fragment and survives recreating
     * it.
     */
    static public int zwave_room_start = 0;
    int zwave_count;
    int zwave_sensor_count;
    int room_count;
    int room_node_id_count;
    int device_all_count;
    int first_node_count;
    int camera_array_count;
    boolean is_first_temp, is_first_lum, is_first_hum, is_first_cam;
    int count_list = 0;
    ListView list;
    Timer UI_T = new Timer();
    boolean get_all_node_status = false;
    boolean is_setting = false;
    boolean switch_alarm = false;
    MsgDialog md;
    int total_count = 3;
    /**
     * Starts at -1, which no list row can have, so no row counts as selected before the first
     * pick.
     */
    int selete_position = -1;
    int now_position = 0;
    private DeviceSendPackage currectDevicePackage;
    ListAdapter listAdapter = new ListAdapter();
    private ArrayList<DeviceDetailIFace> multichannelList = new ArrayList<DeviceDetailIFace>();
    ObjectAnimator fadeInOutDevice, scaleXDevice, scaleYDevice;
    int position, scrollState, lastItem, visibleItemCount;
    int set_cmd_class;
    int set_cmd_node_id;
    int reset_set_cmd_node_id;
    int old_humi_position;
    int now_humi_position;
    int old_lumi_position;
    int now_lumi_position;
    int old_temp_position;
    int now_temp_position;
    int old_camera_position;
    int now_camera_position;
    int now_room_id;
    int set_lumi_node_value;
    int set_humi_node_value;
    int set_temp_node_value;
    int selete_room_id;
    int checked_position;
    int gotoSettingPosition;
    int send_zwave_type;
    int push_resend_status;
    boolean do_parse = false;
    boolean is_click_button = false;
    boolean colorPicker_power_on = false;
    boolean isDialogForCurtain;
    boolean[] multi_status;
    TextView room_name_for_title;
    TextView edit_dialog_text;
    TextView temp_txt, humi_txt, lumi_txt;
    Long systime;
    TextView footerButton;
    Button set_room_btn;
    String tmp_str;
    ClearableEditText room_name;
    CheckBox[] remove_node;
    RadioButton[] choose_move_node;
    CheckBox[] add_node;
    CheckBox[] move_node;
    int choose_move_room_id;
    ArrayList<ZwaveAllInfoData> data_array;
    ZwaveAllInfoData zd;
    ZwaveRoomInfoData zRoomData_get, temp_rd;
    String get_room_name;
    AlertCustomDialog editRoomDialog, moveRoomDeviceDialog;
    private AlertCustomDialog moveDeviceDialog;
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveParseData old_zData_get;
    CameraData cd;
    ColorPicker colorPicker;
    InputMethodManager imm;
    private ZwaveRoomSettingsPageViewModel viewModel;
    private Button pwErrorWarning;
    private View functionView;


    String Admin_data[] = new String[2];
    int[] req_type;
    int send_room_cmd_data[];
    int set_node_data[], set_node_data1[], set_node_data2[], set_node_data3[];

    int[] channel_number = {4, 0x00};
    /**
     * In every frame below, the fourth value equals the number of values after it. For example,
     * ADD_NODE_DATA has 4 and four trailing values, ROOM_ROOM_ADD_A_NODE_DATA has 5 and five, and
     * ROOM_SET_PARAMETERS has 14 and fourteen. Keep them equal when a payload changes length.
     */
    int[] ADD_NODE_DATA = {0x00, 0xC8, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] REMOVE_NODE_DATA = {0x00, 0xC9, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] GET_TOTAL_NODES_DATA = {0x00, 0xCD, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] GET_NODES_INFO_DATA = {0x00, 0xCE, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] GET_ALL_NODES_INFO_DATA = {0x00, 0xCF, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xF0, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    /**
     * Two 8-value frames joined in one array. The first has the same opening as
     * GET_ALL_NODES_INFO_DATA and the second the same opening as GET_TOTAL_NODES_DATA, so the pair
     * goes out as one send.
     */
    int[] GET_ALL_NODES_INFO_DATA_new = {0x00, 0xCF, 0x00, 4, 0x00, 0x00, 0x00, 0x00, 0x00, 0xCD, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] REMOVE_ALL_NODES_DATA = {0x00, 0xD0, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] GET_BATTERY_STATUS_DATA = {0x00, 0xCA, 0x00, 4, 0x11, 0x02, 0x80, 0x02};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0x00, 0xCA, 0x00, 4, 0x06, 0x02, 0x30, 0x01};
    int[] GET_METER_DATA = {0x00, 0xCA, 0x00, 4, 0x13, 0x02, 0x32, 0x01};


    int[] REMOVE_NODE_BY_NODE_ID = {0x00, 0xD2, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_ADD_DATA = {0x00, 0xD4, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_REMOVE_DATA = {0x00, 0xD5, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_ROOM_ADD_A_NODE_DATA = {0x00, 0xD6, 0x00, 5, 0x00, 0x00, 0x00, 0x01, 0x32};
    int[] ROOM_REMOVE_A_NODE_DATA = {0x00, 0xD7, 0x00, 5, 0x00, 0x00, 0x00, 0x01, 0x67};
    int[] ROOM_SET_NAME_DATA = {0x00, 0xD8, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_GET_INFO_DATA = {0x00, 0xD9, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] ROOM_GET_ALL_INFO_DATA = {0x00, 0xDA, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_TOTAL_ROOMS_DATA = {0x00, 0xDB, 0x00, 4, 0x00, 0x00, 0x00, 0x00};

    /**
     * Only the last four values are zero. If they are filled in before a send, they should be
     * reset before the frame is reused.
     */
    int[] ROOM_SET_PARAMETERS = {0x00, 0xDC, 0x00, 14, 0x00, 0x00, 0x00, 0x01, 0x05, 0x86, 0x03, 0x32, 0x32, 0x36, 0x00, 0x00, 0x00, 0x00};
    int[] req_set_type = {0x01, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * -1 means no spinner choice has been made yet. Any real index is 0 or higher.
     */
    int show_temperature_spinner = -1, show_luminance_spinner = -1, show_humidity_spinner = -1;
    int selete_count = 0;
    int single_id = 0;
    int get_room_name_len;
    String old_room_name;
    /**
     * Same expression as pattern_for_nodeName, once as text and once compiled. Change both
     * together or they will accept different names.
     */
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    /**
     * The first alternative matches three or more ASCII letters or digits, or characters in the
     * U+2E80 to U+9FFF range. Compiled once here so a name check does not compile it again.
     */
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
    int cursorPos = 0;
    boolean resetText;
    List<String> temperature_position_list, luminance_position_list, humidity_position_list;
    List<String> add_node_name_list, remove_node_name_list, move_room_name_list;
    List<String> camID, camID_list;
    List<Integer> move_room_id_list;
    List<Integer> temperature_value_list, luminance_value_list, humidity_value_list;
    List<Integer> add_node_id_list, remove_node_id_list, set_move_room_id_list, set_add_remove_move_node_id_list;
    Handler handler;
    Spinner temp_spinner, lumi_spinner, humi_spinner, cam_name_spinner;
    ArrayAdapter temp_adapter, lumi_adapter, humi_adapter, cam_name_adapter;


    int single_cmd, single_data_node_index, sw, muti_switch_value, thermostatSetpointValue, thermostat_scale;
    ZwaveShareData shareData = ZwaveShareData.instance();
    boolean is_save_change_finish = false;
    public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
    public LinkedList<ZwaveEventObject> push_event_list;

    private boolean isFromGroup;
    Bundle bundle;
    /**
     * Null until filled. Readers must handle the null case.
     */
    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String, String> disable_nodeID_map = null;
    SeekBar switch_seek_bar;
    char num_event = 0;
    boolean is_reSend_cmd = false;

    boolean is_wait_progress_btn = false;
    int currentCmdDataPositon = 0;
    int currentNewAirStatus;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData currentMultiAllInfoData = null;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    AnimatorSet setAnim = new AnimatorSet();
    int currentNewFanPower, currentNewSetTemperature;

    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
    Handler resend_cmd_handler = null;

    ImageView muti_switch_porgressBtnButton = null;
    boolean muti_switch_power_on = false;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    ZwaveAllInfoData.CmdStatus reset_cmd_data_for_muti_switch;
    int send_cmd_status;
    public int single_cmdLen;
    public byte[] single_Parameters;


    boolean thread_done = false;
    boolean button_parse_done;
    int failed_original_data_value = 0;
    private boolean isForceRemoveMode = false;
    private ArrayList<Integer> setpointNodeIds = new ArrayList<Integer>();
    public int single_Parameters_single;
    public int single_cmd_class;
    String single_support_device_name;
    int single_data_node_id;
    int single_data_capability;
    int single_data_security;
    int single_data_reserved;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    int single_data_num_cmds;
    int single_data_node_name_have_data;
    String single_data_node_name;
    ConfioListAdapter confioAdapter;


    /**
     * Every support flag starts at -1, so it can be told apart from any value of 0 or more set
     * later.
     */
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


    int isSiren = 0;
    /**
     * Keyed by Integer. A key with no entry gives null from get(), and unboxing that into a
     * boolean throws.
     */
    private HashMap<Integer, Boolean> color_on_off_status = new HashMap<>();
    ToggleButton select_switch_change = null;
    LinearLayout scroll_add_view, scroll_remove_view, scroll_choose_room_move_view, scroll_move_view;
    private int reconnectCount = 0;
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    // Message 1 ends the device progress animation and refreshes the room list
    private Handler animatorHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what == 1 does anything. Other codes posted here are dropped silently.
            if (message.what != 1) {
                return;
            }
            dismissInVisibleLoadingDialog();
            // Used without a null check, so message 1 must only be posted once scaleXDevice has
            // been created. Dropping its listeners stops a finished animation from firing
            // callbacks again.
            scaleXDevice.removeAllListeners();
            // Both flags change before doRoomUpdate runs, so anything it reads already sees the
            // progress wait as over.
            is_wait_progress_btn = false;
            thread_done = true;
            doRoomUpdate();
            // Called after doRoomUpdate so the list redraws from the updated room data, not the
            // old state.
            listAdapter.notifyDataSetChanged();
        }
    };
}
