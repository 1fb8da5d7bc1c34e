package com.cydenex.mCamView2.HDFragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that handles list scroll callbacks and Z-Wave device-update callbacks through the two
 * interfaces it implements.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {
    private static final String _TAG = "mCamView-ZwaveEventList";

    private static final String UTF8 = "UTF-8";

    ListView list = null;
    int lastItem = 0;
    boolean first_setting;

    /**
     * Created when the fragment is constructed, so it is never null. Most of the lists, arrays and
     * views below stay null until assigned; zData_get is the other exception.
     */
    ListAdapter listAdapter=new ListAdapter();

    private static final int Change_NODE_NAME = 0;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int PUSH_SELETE_CONDITION_DIALOG = 6;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int ADD_NODE_MAX_ERROR = 9;
    /**
     * Holds the same value, 9, as ADD_NODE_MAX_ERROR, so the two cannot both be case labels in one
     * switch.
     */
    private static final int Authentication_dialog = 9;
    /**
     * The values of these codes overlap with the dialog codes above. Time_Out and FAN_POWER are
     * both 1, and SETTING_FAILED_DIALOG and TEMPERATURE are both 3, so codes from different groups
     * must not be dispatched through the same handler.
     */
    private static final int FAN_POWER = 1;
    private static final int TEMPERATURE = 3;
    private static final int AIR_STATUS = 2;
    private static final int NODE_NAME_MAX_LENGTH = 20;
    private static final int AIR_CONTROL_DELAYTIME = 1000;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 13;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 14;
    private static final int OPERATION_FAILED = 12;
    private static final int NODE_NOT_EXIST_ERROR = 10;
    private static final int Time_Out = 1;
    private static final int ZWAVE_DEVICE_BUZY_DIALOG = 17;

    private ConfioListAdapter confioListAdapter;

    int room_count = 0;
    public int inputNodeId =0;


    String key;
    String tmp_str;

    int parse_count = 0;
    public int parse_position = 0;

    public ZwaveAllInfoData z_Data;

    /**
     * Both values are negative and differ from Activity.RESULT_OK (-1) and
     * Activity.RESULT_CANCELED (0).
     */
    public static final int RESULT_CODE_REMOVE = -2;
    public static final int RESULT_CODE_MOVEROOM = -3;

    /**
     * Null until assigned, because no list is created when the fragment is constructed.
     */
    public LinkedList<ZwaveEventObject> event_list;
    public LinkedList<ZwaveEventObject> push_event_list;

    //Admin
    String[] Admin_data = new String[2];
    String parse_string = "";

    int total_count = 3;

    int[] req_type;
    int[] req_set_type;
    int[] req_get_type;
    int[] channel_number;

    //add node command.
    int[] ADD_NODE_DATA;

    //remove node command.
    int[] REMOVE_NODE_DATA;

    //get total nodes count command
    int[] GET_TOTAL_NODES_DATA;

    //get nodes info.
    int[] GET_NODES_INFO_DATA;

    //get all nodes info command.
    int[] GET_ALL_NODES_INFO_DATA;

    //remove all associated nodes from gateway/gateway controller
    int[] REMOVE_ALL_NODES_DATA;

    //get battery status for battery-power device.
    int[] GET_BATTERY_STATUS_DATA;

    //get supported sensors from node.
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA;

    //get meter data from node.
    int[] GET_METER_DATA;

    //bassic get command.
    int[] BASIC_GET_DATA;

    //bassic set on command.
    int[] BASIC_SET_ON_DATA;

    //bassic set off command.
    int[] BASIC_SET_OFF_DATA;

    //remove node by node id command,
    int[] REMOVE_NODE_BY_NODE_ID;
    int[]  GET_SECOND_NODE_ALL_INFO;

    //new all node event status.
    int[] GET_ALL_NODES_INFO_DATA_new;

    //muti switch on command.
    int[] MUTI_SET_ON_DATA;

    //muti switch off command.
    int[] MUTI_SET_OFF_DATA;

    /* alarm zwave category layout start */
    Spinner sensor_spinner;
    int sensor_compare, sensor_position;
    int send_zwave_type;
    String sensor_input_str[], sensor_input_str_old[];
    int[] toggle_button_status, toggle_button_status_old,toggle_button_switch_status;
    int switch_position;
    String get_node_name;
    int get_node_name_len;
    TextView nowRoom;
    /**
     * A Pattern is immutable and can be shared, but a Matcher keeps its match state, so matcher
     * and matcher2 must not be used from two threads at once.
     */
    Pattern pattern,pattern2;
    Matcher matcher,matcher2;
    /* alarm zwave category layout end */

    int muti_switch_value;
    int thermostat_scale;
    boolean is_z_Data;

    //the switch status for power switch one by one switch in the same time.
    int data_switch_status;
    private AirLearnPanel airLearnPanelDialog;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;

    //set cmd send for 100 status.
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    int set_cmd_node_id;
    int set_cmd_class;

    //need resend control status.
    private int[] fanPowerRequestData;
    private int[] airStatusRequestData;
    private int[] temperatureRequestData;

    int sensor_binary;

    //cmd last item not set class of the datas.
    int[] send_cmd_data;

    //air learn the parameters definition.
    private byte[] parametersValue;
    int airLearnParameters0;
    int airLearnParameters1;
    int airLearnParameters2;
    private int parametersNum;
    private int parametersSize;

    int send_cmd_status; //cmd send status.
    int push_resend_status;

    //btn check parse out of the thread.
    int cmd_on_off_status_thread;

    private AlertCustomDialog moveDeviceDialog;
    View functionView;
    Button update_btn;
    public int single_data_node_index;
    public int single_data_generic;
    public int single_data_specific;
    public int single_data_node_id;
    public int single_data_node_name_have_data;
    public String single_data_node_name;
    public int single_data_basic;
    public int single_data_security;
    public int single_data_num_cmds;
    public int single_data_reserved;
    public int single_data_capability;
    public byte[]single_Parameters;
    public int single_Parameters_single;
    public int single_cmd_class;
    public int single_cmd;
    public int single_cmdLen;

    TextView device_type_name;
    EditText node_name;
    ClearableEditText device_name_text;
    CmdClassInfo manufacturerCmdClass;
    public Map<String,LinkedList<ZwaveEventObject>> cmdMap;
    public Map<String,LinkedList<ZwaveEventObject>> cmd_map;
    LinearLayout aircLayout;
    TextView aircEditCode,aircLearnMode,removeDeviceMode;
    LinearLayout removeDeviceLayout;
    RelativeLayout renameDeviceLayout;
    /**
     * Boolean wrapper that is null until assigned. Unboxing it in a condition before then throws
     * NullPointerException. The same applies to alarm_switch and get_all_node_status.
     */
    Boolean is_setting;
    LinearLayout renameMultiLayout;
    boolean rename;
    boolean resetText;

    CameraData cd;
    Bundle bundle;

    RadioButton[] choose_move_node;
    int choose_move_room_id;
    List<Integer> move_room_id_list;
    List<String> move_room_name_list;
    private int settingChannelValue;
    /**
     * Blank final with no initializer here, so every constructor must assign it exactly once or
     * the class will not compile. The same holds for RESEND_TIMES, the GET_ and SET_ message
     * codes, GET_WAKEUP_INTERVAL and STOP_LOADING.
     */
    private final int DELAY_TIME;
    public ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveRoomInfoData zRoomData_get;
    private final int RESEND_TIMES;
    //set the delay time for show the progress bar.
    Handler handler;
    /**
     * Android refuses to send a Message that is still queued. Each send needs a fresh Message
     * rather than a second send of this one.
     */
    Message msg;
    //refresh when first load the air learn.
    private int airLearnValueTemp;

    private final int GET_AIRLEARN_CONFIG;
    private final int GET_AIREDIT_CONFIG;
    private final int GET_NODE_AFTER_EDIT;
    private final int SET_ZXT600_LEARN_FINALSETP;
    private Handler airLearnHandler,airEditHandler;
    private int tempLearnValue,airEditValue;
    private Handler msgHandler;

    /**
     * control the click for the button.
     */
    boolean first_click;
    private Handler airHandler;
    boolean is_wait_progress_btn;

    boolean button_parse_done, Update_finsh, Update_parse_done,is_zd,is_button_click, do_parse;
    boolean thread_done;
    boolean parse_success;
    ZwaveAllInfoData zd;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

    //receive air status.
    private Handler airControlProcessHandler;
    RadioButton switch_on, switch_off;
    Pattern pattern_for_nodeName;
    String reg;
    int cursorPos;

    SeekBar switch_seek_bar;
    ToggleButton select_switch_change;
    ToggleButton[] toggleButton;
    ToggleButton abusAyncStatus;
    private Handler handler_button;

    TextView zwave_event_title;
    private int delaySetpointValue;
    Boolean get_all_node_status;

    ZwaveShareData shareData;

    private int currentWakeInterval;

    private int selectedRoomId;
    private final int GET_WAKEUP_INTERVAL;

    private boolean isGoToBackGround;
    private boolean isConfio4R;

    int support_satellite_receiver,support_door_bell,support_display_device, support_door_lock,support_remote_control;
    int support_meter,support_meter_pulse,support_non_interoperable,support_repeater_slave,support_security_panel,support_energy_production,support_sensor,support_smoke_sensor;
    int support_central_controller, support_scene_controller, support_installer_tool, support_set_top_box
            , support_sub_system_controller, support_tv_device, support_gateway_device, support_power_switch_on_off, support_binary_scene_switch,support_power_strip_device,support_siren_device;
    int support_open_close, support_color_tunable_binary;
    int support_motor_control,support_light_dimmer,support_multilevel_scene_switch,support_fan_switch,support_color_tunable_multilevel,support_remote_switch;
    int support_toggle_switch,support_thermostat,support_residential_HRV, support_window_covering,support_zip,support_wall_controller,support_secure_extender,support_general_appliance,support_kitchen_applance,support_laundry_applance;
    int support_multichannal_switch,support_ch4,support_notification_type,support_switch_type,support_sensor_type;
    int support_setpoint_thermostat;

    /**
     * multi control for some types of the devices.
     */
    boolean support_alarm,support_curtain,support_switch,
            support_multilevel_switch,support_colorful_switch;
    boolean isControllable;
    boolean isSupportAvIr;
    MultiChannelPanel multiControlDialog;

    //for smart curtain control.
    boolean isDialogForCurtain;

    private Handler updateDevicehandler;
    int support_garage;
    Map<String, Integer[]> powerAlarmState_map;

    /**
     * update the zwave device data.
     */
    private ZwaveDeviceUpdateListener listener;
    private final int STOP_LOADING;
    private Handler avLearnHandler;
    /**
     * the multichannel get type.
     */
    private MULTICHANNEL_TYPE multichannelType;
    private ArrayList<DeviceDetailIFace> multichannelList;
    private Handler msgParseHandler;

    boolean is_save_change_finish;

    int routing_sensor_binary;

    ImageView[] progressButton_array;
    ImageView[] colorImageview_array;
    ImageView currentProgressBtn;
    public int progress_bt_position;
    Button[] listview_array;
    ColorPicker colorPicker;
    ZwaveAllInfoData.CmdStatus cmd_data_for_colorful;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    Button colorPicker_porgressBtnButton;
    boolean colorPicker_power_on;
    Button muti_switch_porgressBtnButton;
    /*sensor modify name start*/

    EditText input_edit_view;
    int fail_number;
    boolean is_reSend_cmd;
    int resend_cmd_times,resend_cmd_data_position;
    int resend_cmd_Max_times;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    Handler resend_cmd_handler;
    int failed_original_data_value;
    int resendAirCmd;
    int resendZmote;

    Boolean alarm_switch;
    int compare;
    Map<String,String> disable_nodeID_map;

    char num_event;
    boolean isShowUpdateBtn;
    boolean isWaitReName;

    boolean isPushChanged;

    boolean is_remove_device;

    int isSiren;
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;
    private Handler animatorHandler;
    ZwaveAllInfoData currentZwaveAllInfoData;
    AnimatorSet setAnim;
    private ZmoteLearnPanel zmoteLearnPanelDialog;

    int scrollState;
    int visibleItemCount;
    /**
     * Long wrapper that is null until assigned, unlike a primitive long, which starts at 0.
     */
    Long systime;
    private ZwaveEventListViewModel viewModel;

}
