package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.AvIrExtenderLearn;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveAssociation.ZwaveAssociationFragment;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AircEditCode;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ConfigurationPanel;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationSettingListPage;
import com.cydenex.utility.ConfigurationSeries.ParseConfiguration;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ChangeMultiChannelEndpointDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.Fan5StepControllerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.MasterCodeDialog;
import com.cydenex.utility.Dialog.ModifyZmoteChannelDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;
import com.cydenex.utility.Dialog.RemoveZmoteChannelDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SignalStrenthMeshDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.Dialog.UserCodeSearchDialog;
import com.cydenex.utility.Dialog.WakeupIntervalDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.ManufacturerIdConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SVTextWatcher;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZmoteAirControlPanel;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateHelper;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import com.cydenex.utility.avirextenderseries.AvModelEditCode;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;
import com.google.android.gms.common.util.Hex;
import com.google.common.base.CharMatcher;
import com.triggertrap.seekarc.SeekArc;
import io.realm.RealmList;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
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

    // adapter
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
    /**
     * Index of this node within node_list, used when a rename is committed.
     */
    public int parse_position;

    //single node data
    /*
	 * variables
	 */
    /**
     * Read for its device_type, zwaveDeviceType, manufacturerId and the per-channel names in
     * multi_channel_name.
     */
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

    /* alarm zwave category layout start */
    Spinner sensor_spinner;
    int sensor_compare, sensor_position;
    /**
     * Selects which branch of onPostExecute interprets the next reply.
     */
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

    //Set Node data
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
	/**
	 * Cached on/off level, seeded only from an entry of cmd_class 37 or 38. Several branches read
	 * it in place of the current entry's status.
	 */
	int cmd_on_off_status_thread;

    private AlertCustomDialog moveDeviceDialog;
    View functionView;
    Button update_btn;
    public int single_data_node_index;


    /*
        for Zwave Single Data
   */
    /**
     * Written by Parse_multi_get_single_data; after a parse they hold the values of the last
     * command entry read.
     */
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

	//Node Name
	EditText node_name;
    ClearableEditText device_name_text;
    CmdClassInfo manufacturerCmdClass;
    //node data
    public Map <String, LinkedList<ZwaveEventObject>> cmdMap;
    public Map<String,LinkedList<ZwaveEventObject>> cmd_map;
    LinearLayout aircLayout;
    TextView aircEditCode,aircLearnMode,removeDeviceMode;
    LinearLayout removeDeviceLayout;
    RelativeLayout renameDeviceLayout;
    LinearLayout renameMultiLayout;
    boolean rename;
    boolean resetText;
    /**
     * Supplies function_bits, whose entry 3 decides whether stored channel names appear in labels.
     */
    CameraData cd;
    Bundle bundle;
	RadioButton choose_move_node[]; //choose move room
    int choose_move_room_id;
    List<Integer> move_room_id_list;
	List<String> move_room_name_list; //choose move room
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
    private Handler airHandler;
    boolean is_wait_progress_btn;

    //button
    boolean button_parse_done, Update_finsh, Update_parse_done,is_zd,is_button_click, do_parse;
    boolean thread_done;
    boolean parse_success;
    ZwaveAllInfoData zd;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

    //receive air status.
    private Handler airControlProcessHandler;
    RadioButton switch_on, switch_off;
    int cursorPos;

    SeekBar switch_seek_bar;
    ToggleButton select_switch_change;
    ToggleButton abusAyncStatus;
    private Handler handler_button;

    TextView zwave_event_title;
    private int delaySetpointValue;

    /**
     * Last wakeup interval in seconds. The dialog opens with it, so a value chosen earlier on this
     * page is shown the next time it opens.
     */
    private int currentWakeInterval;

    private int selectedRoomId;
    private final int GET_WAKEUP_INTERVAL;

    private boolean isGoToBackGround;
    private boolean isConfio4R;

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
    ImageView currentProgressBtn;

    /* progress_bt_position : 呼叫progress bar 位置 */
    public int progress_bt_position;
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
    /* 双向控制二次变更按钮状态用 */
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    Handler resend_cmd_handler;
    /**
     * Status written back into the list entry when a command fails or gets no reply.
     */
    int failed_original_data_value;
    /**
     * Remaining air or IR polls. Reset to 5 when a loop ends and to 8 for an extra IR round.
     */
    int resendAirCmd;
    /**
     * Counts extra learning rounds given to IR controllers. The second one ends learning.
     */
    int resendZmote;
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


	//get total nodes count command
	int[] GET_TOTAL_NODES_DATA = {0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	//get nodes info.
	int[] GET_NODES_INFO_DATA = {0x00, 0xCE, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
	//get all nodes info command.
	int[] GET_ALL_NODES_INFO_DATA = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	//remove all associated nodes from gateway/gateway controller
	int[] REMOVE_ALL_NODES_DATA = {0x00, 0xD0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	//get battery status for battery-power device.
	int[] GET_BATTERY_STATUS_DATA = {0x00, 0xCA, 0x00, 0x04, 0x11, 0x02, 0x80, 0x02};
	//get supported sensors from node.
	int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0x00, 0xCA, 0x00, 0x04, 0x06, 0x02, 0x30, 0x01};
	//get meter data from node.
	int[] GET_METER_DATA = {0x00, 0xCA, 0x00, 0x04, 0x13, 0x02, 0x32, 0x01};
	//bassic get command.
	int[] BASIC_GET_DATA = {0x00, 0xCA, 0x00, 0x04, 0x13, 0x02, 0x20, 0x02};
	//bassic set on command.
	int[] BASIC_SET_ON_DATA = {0x00, 0xCA, 0x00, 0x05, 0x06, 0x03, 0x26, 0x01, 0x63};
	//bassic set off command.
	int[] BASIC_SET_OFF_DATA = {0x00, 0xCA, 0x00, 0x05, 0x06, 0x03, 0x26, 0x01, 0x00};
	//remove node by node id command,
	int[] REMOVE_NODE_BY_NODE_ID = {0x00, 0xD2, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xF0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	//new all node event status.
	/**
	 * This is GET_ALL_NODES_INFO_DATA followed by GET_TOTAL_NODES_DATA, both sent in one request.
	 */
	int[] GET_ALL_NODES_INFO_DATA_new = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    //muti switch on command.
    /**
     * Two 9-value requests back to back, laid out like BASIC_SET_ON_DATA and differing only in
     * their fifth value; the OFF version differs only in each request's last value.
     */
    int[] MUTI_SET_ON_DATA = {0x00, 0xCA, 0x00, 0x05, 0x36, 0x03, 0x26, 0x01, 0x63, 0x00, 0xCA, 0x00, 0x05, 0x38, 0x03, 0x26, 0x01, 0x63};
    //muti switch off command.
    int[] MUTI_SET_OFF_DATA = {0x00, 0xCA, 0x00, 0x05, 0x36, 0x03, 0x26, 0x01, 0x00, 0x00, 0xCA, 0x00, 0x05, 0x38, 0x03, 0x26, 0x01, 0x00};

	/**
     * req_type is pointed at req_set_type or req_get_type, never written through.
     */
	int[] req_type = { 0x00, 0x00, 0x00, 0x00, 0x00 };
	int[] req_set_type = { 0x01, 0x00, 0x00, 0x00, 0x00 };
	int[] req_get_type = { 0x00, 0x00, 0x00, 0x00, 0x00 };
	int[] channel_number = { 0x00, 0x00 };

	//add node command.
	int[] ADD_NODE_DATA = { 0x00, 0xC8, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01 };
	//remove node command.
	int[] REMOVE_NODE_DATA = { 0x00, 0xC9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01 };
	/**
	 * Item positions index these arrays, so progress_bt_position must stay below 30.
	 */
	ImageView[] colorImageview_array = new ImageView[30];
	/*
     * *********************Start********************* Variable for progress
     * bar
     */
	ImageView[] progressButton_array = new ImageView[30];
    Button[] listview_array = new Button[30];
	/**
     * control the click for the button.
     */
	boolean first_click = true;
	boolean first_setting = true;

	Boolean get_all_node_status = false;
	/**
     * Boolean wrapper that is null until assigned. Unboxing it in a condition before then throws
     * NullPointerException. The same applies to alarm_switch and get_all_node_status.
     */
	Boolean is_setting = false;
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
	ToggleButton[] toggleButton = new ToggleButton[12];
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    /**
     * The pattern is compiled once here, so each name check reuses it.
     */
    Pattern pattern_for_nodeName = Pattern.compile(reg);

	ZwaveShareData shareData = ZwaveShareData.instance();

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
                        req_type = req_set_type;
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
                    case FAN_POWER:
                        Log.i("HugoDebug", "handleMessage: send FAN_POWER");
                        // The request arrays start as null and must be prepared before these messages
                        // arrive; the send types match the codes 111, 222 and 333 used by
                        // airHandler.
                        set_node_data = fanPowerRequestData;
                        send_zwave_type = 333;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case AIR_STATUS:
                        Log.i("HugoDebug", "handleMessage: send AIR_STATUS");
                        set_node_data = airStatusRequestData;
                        send_zwave_type = 222;
                        new zwave_binery_on_off().execute(cd.camId);
                        break;
                    case TEMPERATURE:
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

    /*
     * Detail page for one Z-Wave node: device settings sit in a header view above a list of the node's
     * command statuses, with saved push-event choices restored per status.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zwave_event_listview, container,false);
        viewModel = new ViewModelProvider(this).get(ZwaveEventListViewModel.class);
        z_Data = viewModel.getSelectDeviceInfoFromRealm();
        updateDevicehandler = new Handler();
        // Seeds the pending setpoint from the device's current setpoint.
        if (isThermostatDevice(z_Data)) {
            delaySetpointValue = z_Data.themostatSetpointTempValue;
        }
        multichannelType = DeviceUtil.checkMultiChannelType(z_Data);
        Log.d("DebugTest", "multichannelType: " + multichannelType.toString());
        // Whatever the check returns, the type is NONE after this block, so later code never sees
        // a multichannel type.
        if(multichannelType != MULTICHANNEL_TYPE.NONE) {
            multichannelType = MULTICHANNEL_TYPE.NONE;
        }
        setSVFragmentView(view);
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.relayout);
        setupCustomTextFont(viewGroup);

        bundle = getArguments();
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // Bundle.getInt gives 0 for a missing key, so both values fall back to position 0 and node
        // 0.
        parse_position = bundle.getInt("position");
        inputNodeId = bundle.getInt("nodeID");
        zData_get.ZwaveAllInfoDataArray =  viewModel.getCurrentDeviceInfoFromRealm();
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        functionView = inflater2.inflate(R.layout.zwave_event_list,null);
        ViewGroup viewGroupFunctionView = (ViewGroup)  functionView.findViewById(R.id.relayout);
        setupCustomTextFont(viewGroupFunctionView);

        if(z_Data.hasWakeupFunc) {
            // Negative wake-up times skip the interval check.
            if (z_Data.wakeupTime > -1) {
                checkWakeupIntervalEnable(z_Data, z_Data.wakeupTime);
            }
        }
        View signalStrengthlayout = functionView.findViewById(R.id.deviceSignalStrengthLayout);
        signalStrengthlayout.setOnClickListener((v) -> {
            DeviceSignalStrength deviceSignalStrength = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
            if(deviceSignalStrength.isHasSignalStrength()) new SignalStrenthMeshDialog(getActivity(), cd.camId, inputNodeId, deviceSignalStrength, () -> {});
        });

        renameDeviceLayout = (RelativeLayout) functionView.findViewById(R.id.rename_device_layout);
        // Renaming is hidden only when the camera supports user management and the current user
        // cannot modify; without user management everyone keeps it.
        if(!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)){
            renameDeviceLayout.setVisibility(View.GONE);
        }
        removeDeviceLayout = (LinearLayout) functionView.findViewById(R.id.remove_device_layout);
        removeDeviceMode = (TextView) functionView.findViewById(R.id.device_remove_mode);
        manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);

        aircLayout = (LinearLayout) functionView.findViewById(R.id.airc_layout);
        aircEditCode = (TextView) functionView.findViewById(R.id.airc_edit_code);
        aircLearnMode = (TextView) functionView.findViewById(R.id.airc_learn_mode);
        abusAyncStatus = functionView.findViewById(R.id.asynAbusButton);
        // only a tap sends: the state set from the gateway's answer must not send again
        abusAyncStatus.setOnClickListener(v -> onAbusAsynStatusChanged(abusAyncStatus, abusAyncStatus.isChecked()));
        functionView.findViewById(R.id.refreshAbusButton).setOnClickListener(this::onRefreshAbusClicked);


        updateDeviceSignalStrength();

        checkIsAddFromAnotherGateway();

        if(CameraUtils.isSupportReplaceDevice(cd.function_bits) && z_Data.extGateway.length() < 9){
            removeDeviceMode.setText(R.string.remove_or_replace_zwave_device);
        }
        removeDeviceMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_cmd_node_id = z_Data.node_id;

                ReplaceOrRemoveDeviceDialog.CREATE_MODE createMode = CameraUtils.isSupportReplaceDevice(cd.function_bits) && z_Data.extGateway.length() < 9 ? ReplaceOrRemoveDeviceDialog.CREATE_MODE.DUAL : ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
                // DARKIN_AC devices only ever get the remove-only dialog, even where replace is
                // supported.
                if(z_Data.device_type == AnotherGatewayType.DARKIN_AC) createMode = ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
                new ReplaceOrRemoveDeviceDialog(getActivity(), z_Data.node_id, cd.camId, createMode, new ReplaceOrRemoveDeviceDialog.Callback(){
                    @Override
                    public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) {
                        // After a replace the page stays open; only a removal closes it.
                        if (mode.ordinal() == ReplaceOrRemoveDeviceDialog.MODE.REPLACE_DEVICE.ordinal()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent ();
                        bundle.putInt("RemoveNodeID",z_Data.node_id);
                        intent.putExtras(bundle);
                        // RESULT_CODE_REMOVE with "RemoveNodeID" tells the caller which node to drop from
                        // its list.
                        setResult(RESULT_CODE_REMOVE, intent);
                        finish();
                    }
                    @Override
                    public void onFail() { }
                });
            }
        });

        if(z_Data.extGateway.length() >= 9) {

            functionView.findViewById(R.id.extension_gateway_layout).setVisibility(View.VISIBLE);
            String addMethod = getResources().getString(R.string.sv_gateway_add_from);

            TextView extensionDeviceTextView = (TextView) functionView.findViewById(R.id.extensionGatewayText);
            String showGatewayName = z_Data.extGateway;
            String newText = addMethod + " " + showGatewayName;
            extensionDeviceTextView.setText(newText);
        }
        functionView.findViewById(R.id.confio_endpoint_layout).setOnClickListener(v -> {
            // On completion the node data is reloaded through getZdata so the page shows the new
            // endpoint.
            new ChangeMultiChannelEndpointDialog(getActivity(), cd, z_Data, () -> getZdata());
        });
        if(DeviceUtil.isDoorLockDevice(z_Data) && CameraUtils.isSupportSerchUserCode(cd.function_bits) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
            functionView.findViewById(R.id.usercode_layout).setVisibility(View.VISIBLE);
        }

        functionView.findViewById(R.id.usercode_textview).setOnClickListener((v) -> new UserCodeSearchDialog(getActivity(), cd.camId, cd.save_account, cd.save_password, inputNodeId, () -> Log.e("mCamView-ZwaveEventList", "UserCodeSearchDialog finished!!!")));
        // IR channel controls need admin authority and an IR controller; a gateway name of exactly
        // 9 characters gets none of them.
        if(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) && DeviceUtil.isIRController(z_Data.device_type) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){

            if(z_Data.extGateway.length() == 9) {

            } else {
                aircLayout.setVisibility(View.VISIBLE);
                functionView.findViewById(R.id.editCode_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.addZMoteChannelBtn).setVisibility(View.VISIBLE);
                functionView.findViewById(R.id.removeZMoteChannelBtn).setVisibility(View.VISIBLE);

                functionView.findViewById(R.id.addZMoteChannelBtn).setOnClickListener(v -> {
                    // Adding a channel past the limit shows a warning instead of the dialog.
                    if(checkCanAddChannel()) new ModifyZmoteChannelDialog(getActivity(), cd, z_Data, this::getZdata);
                    else {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.exceeded_the_maximum_number_of_zmote_channel)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    }
                });

                functionView.findViewById(R.id.removeZMoteChannelBtn).setOnClickListener(v -> {
                    new RemoveZmoteChannelDialog(getActivity(), cd, z_Data, this::getZdata);
                });
            }
        }

        // OTA checks apply only to NORMAL and ZWAVE_IR_REPEATER devices that report a manufacturer
        // id.
        if((z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) && z_Data.manufacturerId != null){
            if(CameraUtils.isSupportDeviceOTAUpdate() && AppUtils.isSupportOKHttp()) {
                // The file name is the first 6 bytes of the manufacturer id in uppercase hex, e.g.
                // bytes 01 02 03 04 05 06 give "010203040506.json". copyOfRange pads a shorter
                // array with zero bytes.
                String manufacturerJson = Hex.bytesToStringUppercase( Arrays.copyOfRange(z_Data.manufacturerId, 0, 6) ) + ".json";

                zwaveFirmwareDownloader = new ZwaveFirmwareDownloader(manufacturerJson,  getActivity().getApplicationContext(), new ZwaveFirmwareDownloader.Callback() {
                    @Override
                    public void onDownloadFinished() {
                        Log.d("DebugTest", "ZwaveFirmwareDownloader onDownloadFinished: called...");
                        // The upgrade entry appears only for a known device version (not negative)
                        // and a strictly newer server version. The version string must parse as a
                        // number, or parseDouble throws.
                        if(zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null && z_Data.firmwareVersion >= 0 && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion) {
                            //show layout
                            functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.VISIBLE);
                            functionView.findViewById(R.id.device_ota_upgrade_layout).setOnClickListener(view -> {
                                //send cmd
                                if(zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion){
                                    new ZwaveOTAUpdateHelper(getActivity(), cd.camId, z_Data.node_id, zwaveFirmwareDownloader.getZwaveOTAUpdateData(), ()->{
                                        Log.d("DebugTest", "onDownloadFinished: called...");
                                        // The upgrade entry is hidden once the update helper
                                        // reports completion.
                                        functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.GONE);
                                    });
                                }

                            });
                        }else{
                            Log.e("DebugTest", "ZwaveFirmwareDownloader onDownloadFinished: version is not bigger than device version, so not showing the layout.");
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.d("DebugTest", "ZwaveFirmwareDownloader onDownloadFailed: called...");
                    }
                });
                // A failed start is only logged; the upgrade entry stays hidden.
                try {
                    zwaveFirmwareDownloader.startDownload();
                } catch (Exception e) {
                    Log.e("DebugTest", "ZwaveFirmwareDownloader startDownload error:", e);
                }

            }
        }


        aircEditCode.setOnClickListener((v) -> {
            if(isSupportAvIr) {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showAvirLeaenEditDialog().show();
            } else {
                AircEditCode airc_edit_code = new AircEditCode(getActivity(), R.style.CustomProgressDialog_abus);
                airc_edit_code.setHandler(airEditHandler);
                airc_edit_code.show();
            }
        });

        // Learn mode is chosen in order: IR controller, then AV panel (support_irController == 1),
        // then AV-IR extender page, then the air-conditioner panel.
        aircLearnMode.setOnClickListener((v) -> {
            if(DeviceUtil.isIRController(z_Data.device_type)) {
                createSelectChannelToLearn();
                return;
            }

            if(1 == z_Data.support_irController) {
                AvLearnPanel avLearnDialog = new AvLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                avLearnDialog.setHandler(avLearnHandler);
                avLearnDialog.setCount(z_Data.isMulti);
                avLearnDialog.show();
                return;
            }

            if(isSupportAvIr) {
                Bundle gw = new Bundle();
                gw.putSerializable("z_Data", z_Data);
                AvIrExtenderLearn avIrFragment = AvIrExtenderLearn.newInstance(gw);
                startFragment(R.id.rightFrameLayout, avIrFragment);
            } else {
                airLearnPanelDialog = new AirLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                airLearnPanelDialog.setHandler(airLearnHandler);
                // The custom UI is applied only to devices that also pass the ZXT600 check.
                if(DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                    airLearnPanelDialog.setIsZXT600();
                    if(DeviceUtil.isZXT800(z_Data.manufacturerId)) airLearnPanelDialog.setCustomUI();
                }
                airLearnPanelDialog.show();
            }
        });

        int nodeCount =  zData_get.ZwaveAllInfoDataArray.size();
        node_list = zData_get.ZwaveAllInfoDataArray;
        // Fast path: use the passed position if it still holds the requested node; otherwise
        // search by node id.
        if (parse_position < nodeCount && node_list.get(parse_position).node_id == inputNodeId) {
            z_Data = node_list.get(parse_position);
        } else {
            // If no node matches, parse_position and z_Data keep their earlier values.
            for(int i=0; i<node_list.size();  i++) {
                ZwaveAllInfoData data = node_list.get(i);
                if(data.node_id == inputNodeId) {
                    parse_position = i;
                    z_Data = data;
                    break;
                }
            }
        }
        Log.i("mCamView-ZwaveEventList","nodeCount = "+nodeCount +" parse_position = "+parse_position);

        // A position past the end of the node list shows GETTING_FAILED_DIALOG instead of the device page.
        if(parse_position < nodeCount){

            if(1 == z_Data.support_irController) {
                // Local IR controllers (empty extGateway) get learn mode but not code editing.
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length() == 0){
                    aircLayout.setVisibility(View.VISIBLE);
                    aircEditCode.setVisibility(View.GONE);
                }
            }

            // Called again because z_Data may have been replaced above.
            checkIsAddFromAnotherGateway();

            initObserverEvents();
            // the list read the node just before opening this page: what follows a node read
            // (the wake-up interval) follows it here too
            msgParseHandler.sendEmptyMessage(0);

            cmd_Status_list = z_Data.cmd_Status_list;
            ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusArrayListCopy = new ArrayList<>(cmd_Status_list);

            // Scans a copy of the status list. Command class 0x33 (51) is Z-Wave Color Switch,
            // 0x26 (38) is Multilevel Switch.
            for(ZwaveAllInfoData.CmdStatus status : cmdStatusArrayListCopy){
                if(status.cmd_class == 51) support_colorful_switch = true;
                if(status.cmd_class == 38) support_multilevel_switch = true;
            }

            listAdapter.count = cmd_Status_list.size();
            // These arrays are indexed by position in cmd_Status_list, so they cover at most 30
            // statuses.
            toggle_button_status  = new int [30];
            toggle_button_status_old  = new int [30];
            toggle_button_switch_status  = new int [30];
            sensor_input_str = new String [30];
            sensor_input_str_old = new String[30];

            String cameraIdString = cd.camId + "";
            SharedPreferences pref_folder = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", android.content.Context.MODE_PRIVATE);
            try {
                // Push settings are stored in SharedPreferences as one serialized map; the default
                // is a serialized empty map.
                shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pref_folder.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Deserialization failure or a null result starts from an empty map.
            if (shareData.nodeID_map == null) {
                shareData.nodeID_map = new HashMap<>();
            }

            cmdMap = (Map <String, LinkedList<ZwaveEventObject>>) shareData.nodeID_map.get(cameraIdString);
            if (cmdMap == null) {
                cmdMap = new HashMap <String, LinkedList<ZwaveEventObject>> ();
            }



            String nodeIDString = z_Data.node_id + "";


            event_list  = cmdMap.get(nodeIDString);             //fetch paired list

            if (event_list == null) {
                event_list = new LinkedList<ZwaveEventObject>();
            } else if (event_list.size() > 0) {

                int cmd, event_count = event_list.size();

                int status_cmd_count = z_Data.cmd_Status_list.size();

                for (cmd = 0; cmd < status_cmd_count; cmd++) {

                   for (int c = 0; c < event_count; c++) {

                       // A saved event matches a status by parse_str ignoring case, or by
                       // sensor_compare_string when both are non-null.
                       if (event_list.get(c).parse_str.equalsIgnoreCase(z_Data.cmd_Status_list.get(cmd).parse_str)
                               || (event_list.get(c).sensor_compare_string != null && z_Data.cmd_Status_list.get(cmd).sensor_compare_string != null
                               && (event_list.get(c).sensor_compare_string).equalsIgnoreCase(z_Data.cmd_Status_list.get(cmd).sensor_compare_string))) {
                           Log.i("Qoo", "parse_str = " + event_list.get(c).parse_str);
                           Log.i("Qoo", "sensor_compare_string = " + event_list.get(c).sensor_compare_string);

                           Log.i("Qoo", "input_value = " + event_list.get(c).input_value);
                           Log.i("Qoo", "switch_value = " + (int) event_list.get(c).parameters[0]);

                           // The "_old" arrays start equal to the current ones, so later edits can
                           // be told apart from the restored state.
                           toggle_button_status[cmd] = 1;
                           toggle_button_status_old[cmd] = 1;

                           // Format is "input,compare,is_Celsius", e.g. "25,1,true".
                           sensor_input_str[cmd] = event_list.get(c).input_value + "," + event_list.get(c).compare + "," + event_list.get(c).is_Celsius;

                           sensor_input_str_old[cmd] = event_list.get(c).input_value + "," + event_list.get(c).compare + "," + event_list.get(c).is_Celsius;

                           // parameters[0] of the saved event is the switch value.
                           toggle_button_switch_status[cmd] =  event_list.get(c).parameters[0];

                       }
                   }
                }

                // Once unpacked into the arrays, the saved entries are no longer held in
                // event_list, which starts empty.
                event_list = new LinkedList<ZwaveEventObject>();


            }

            zwave_event_title = (TextView) findViewById(R.id.zwave_event_title);
            zwave_event_title.setText(z_Data.node_name);

            functionView.findViewById(R.id.configurationSettingBtn).setOnClickListener((v) -> {
                String modelName = ManufacturerIdConverter.toModelName(z_Data.manufacturerId);
                ArrayList<ConfigurationData> list = new ParseConfiguration(getActivity(), modelName);
                // Models with a parsed configuration list use the list-based flow; all others fall
                // back to the generic panel.
                if(list.size() > 0) {
                    getZdataforAbusConfiguration(list, modelName);
                } else {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    ConfigurationPanel configurationDialog = new ConfigurationPanel(getActivity(), R.style.CustomProgressDialog_abus, z_Data);
                    configurationDialog.createConfigurationDialog();
                }
            });

            TextView configuration = (TextView) functionView.findViewById(R.id.configuration);
            configuration.setOnClickListener((v) -> {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                ConfigurationPanel configurationDialog = new ConfigurationPanel(getActivity(), R.style.CustomProgressDialog_abus, z_Data);
                configurationDialog.createConfigurationDialog();
            }) ;

            Button zwave_event_back = (Button) findViewById(R.id.zwave_event_back);
            zwave_event_back.setSelected(true);

            zwave_event_back.setOnClickListener((v) -> backEvent());

            update_btn = (Button) findViewById(R.id.zwave_rename_button);
            update_btn.setVisibility(View.INVISIBLE);

            update_btn.setOnClickListener((v) -> checkAndUpdateDeviceInformation());

            list = (ListView)findViewById(R.id.list);
            // The settings view scrolls as the list header, above the status rows.
            list.addHeaderView(functionView);

            // isConfio4R is always false here, so only Confio2 curtains get the split-channel
            // adapter.
            isConfio4R = false;
            boolean isConfio2Curtain = DeviceUtil.isConfio2Curtain(z_Data);
            if(isConfio4R || isConfio2Curtain) {
                confioListAdapter = new ConfioListAdapter();
                list.setAdapter(confioListAdapter);
                multichannelList = viewModel.getSplitListForDevice();
                confioListAdapter.count = multichannelList.size();
                confioListAdapter.notifyDataSetChanged();
            } else {
                list.setAdapter(listAdapter);
            }
            list.setOnScrollListener(this);

        }else{
            createDialog(GETTING_FAILED_DIALOG).show();
        }

        zRoomData_get =  viewModel.getAllRoomInfo();
        nowRoom = (TextView) functionView.findViewById(R.id.nowRoom);
        LinearLayout change_room_layout = (LinearLayout) functionView.findViewById(R.id.change_room_layout);
        String selectRoom = viewModel.getSelectDeviceRoomName();
        // "unassigned" is the stored room name for devices without a room; it is shown localized.
        if(selectRoom.equals("unassigned")){
            selectRoom = getString(R.string.unassigned);
        }
        nowRoom.setText(selectRoom);


        change_room_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveDeviceDialog = selectChangeRoomDialog();
                moveDeviceDialog.show();
            }
        });


        String powerAlarm = cd.camId + "room";
        powerAlarmState_map = (Map<String, Integer []>) shareData.nodeID_map.get(powerAlarm);
        // On first visit an empty power-alarm map is created and saved immediately, so the key
        // exists on later reads.
        if(powerAlarmState_map == null){
            powerAlarmState_map = new HashMap<String,Integer []>();
            shareData.nodeID_map.put(powerAlarm, powerAlarmState_map);
            writeSettingsToFile();
        }

        renameMultiLayout = (LinearLayout) functionView.findViewById(R.id.rename_multi_layout);


        // Bit 0 of function_bits[3] enables channel renaming; it is then shown only if the node
        // has a Multi Channel (0x60) status.
        if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
            int i = 0;
            for(; i < z_Data.cmd_Status_list.size(); i++) {
                if(z_Data.cmd_Status_list.get(i).cmd_class == 0x60) {
                    renameMultiLayout.setVisibility(View.VISIBLE);

                    renameMultiLayout.setOnClickListener((v) -> {

                        multiControlDialog = new MultiChannelPanel(functionView.getContext());
                        currentProgressBtn = null;
                        multiControlDialog.setZwaveData(z_Data);
                        // For 4-channel contact devices the channel count is the number of Multi
                        // Channel statuses whose parameters[2] is 0x71 (Notification).
                        if(DeviceUtil.is4ChannelContactDevice(z_Data.manufacturerId)) {
                            int channelCount = 0;
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = z_Data.cmd_Status_list;
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusArrayListCopy = new ArrayList<>(cmd_Status_list);
                            for(ZwaveAllInfoData.CmdStatus status : cmdStatusArrayListCopy) {
                                if(status.cmd_class == 0x60) {
                                    if(status.parameters[2] == 0x71) channelCount++;
                                }
                            }
                            multiControlDialog.setChannelName(channelCount, z_Data.node_id, z_Data.multi_channel_name);
                        } else {
                            multiControlDialog.setChannelName(z_Data.totalChannel, z_Data.node_id, z_Data.multi_channel_name);
                        }
                        multiControlDialog.setHandler(msgHandler);
                        multiControlDialog.show();
                    });
                    // Breaking leaves i below the list size, so the check after the loop keeps the
                    // layout visible.
                    break;
                }
            }
            // no multi channel command class found
            if(i >= z_Data.cmd_Status_list.size()) renameMultiLayout.setVisibility(View.GONE);
        } else {
            renameMultiLayout.setVisibility(View.GONE);
        }

        if(DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
            if(DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                ((TextView)functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_zone_names);
            }
            else {
                ((TextView)functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_aux_output_names);
            }
        }


        // Must be set before any learn or edit-code click reads it.
        isSupportAvIr = checkDeviceSupportAvIr();

        device_name_text = (ClearableEditText) functionView.findViewById(R.id.device_name_et);
        device_name_text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        device_name_text.setText(z_Data.node_name);
        device_name_text.editText.addTextChangedListener(new SVTextWatcher(s -> update_btn.setVisibility(View.VISIBLE)));


        AppUtils.setCursorDrawableColor(device_name_text.editText, getResources().getColor(R.color.white));
        // Device names are capped at 20 characters.
        device_name_text.editText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 20, device_name_text.editText));

        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("DebugLog", "onStart");
                Log.e("DebugLog", "setAnim onStart-is_wait_progress_btn = "+is_wait_progress_btn);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("DebugLog", "onEnd");
                // Message 1 signals the animator handler that the set finished; a still-running
                // scaleXDevice is stopped with it.
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning()) scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("DebugLog", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("DebugLog", "onRepeat");
            }
        });
        checkUserAuthority();

        // A clickable root consumes touches, so they don't fall through to views under this
        // fragment.
        view.setClickable(true);

        return view;
    }

	/**
	 * Counts the endpoints to show for a multichannel type. A zero extensionChannelNumbers mask
	 * means every channel counts. Otherwise only set bits below the channel count are counted; for
	 * example isMulti = 4 and mask 0b1010 gives 2, and mask bits at 4 and above are ignored. Any
	 * type other than SWITCH_BINARY or SWITCH_LEVEL gives 0.
	 */
	private int checkEndpointCounts(ZwaveAllInfoData data, MULTICHANNEL_TYPE type) {
		if (type == MULTICHANNEL_TYPE.SWITCH_BINARY) {
			int counter = 0;
			// The mask is read from z_Data, not from the data argument.
			if (z_Data.extensionChannelNumbers == 0) {
				return data.isMulti;
			} else {
				for (int i = 0; i < data.isMulti; i++) {
					if (((z_Data.extensionChannelNumbers >> i) & 1) > 0) {
						counter++;
					}
				}
			}
			return counter;
		}
		if (type == MULTICHANNEL_TYPE.SWITCH_LEVEL) {
			int counter = 0;
			if (z_Data.extensionChannelNumbers == 0) {
				return data.isMultiLevel;
			} else {
				for (int i = 0; i < data.isMultiLevel; i++) {
					if (((z_Data.extensionChannelNumbers >> i) & 1) > 0) {
						counter++;
					}
				}
			}
			return counter;
		}
		return 0;
	}

	/**
	 * Hides the keyboard and sets the result before any prompt, so both the yes path and the no
	 * path return CameraData. A visible update button means there are unsaved edits.
	 */
	private void backEvent() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView()
				.getRootView().getWindowToken(), 0);

		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		Log
				.i("mCamView-ZwaveEventList",
						"temperature = "
								+ cd.temperature_scale_is_Celsius);
		bundle.putSerializable("CameraData", cd);
		bundle.putInt("fromEvent", 1);
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);
		if (update_btn.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, (dialog, which) -> checkAndUpdateDeviceInformation())
					.setNegativeButton(R.string.no, (dialog, which) -> finish()).create()
					.show();
		} else {
			dismissAllLoadingDialog();
			finish();
		}
	}

	private void createSelectChannelToLearn() {
		final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.multichannel_endpoint_layout, null);
		contentView.findViewById(R.id.choose_learn_channel_layout).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.multichannel_choose_layout).setVisibility(View.GONE);
		contentView.findViewById(R.id.learn_msg).setVisibility(View.GONE);
		final Spinner spinnerChannelResults = (Spinner) contentView.findViewById(R.id.spinner_channel);
		List<String> channelLists = new ArrayList<String>();
		final List<ZwaveAllInfoData.CmdStatus> cmdStatusLists = new ArrayList<ZwaveAllInfoData.CmdStatus>();
		// cmdStatusLists is filled in step with channelLists, so a spinner position indexes both
		// lists alike. Only cmd_class 0x60 entries whose parameters[2] is 0x43 or 0x94 are
		// offered.
		for (ZwaveAllInfoData.CmdStatus cmdStatus : z_Data.cmd_Status_list) {
			if (cmdStatus.cmd_class == 0x60) {
				if ((cmdStatus.parameters[2] & 0xFF) == 0x43) {
					// parameters[0] is the channel number in the label and the key for the
					// optional channel name.
					if (z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) != null) {
						channelLists.add(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)cmdStatus.parameters[0] + "(" + z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) + ")");
                    } else {
						channelLists.add(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)cmdStatus.parameters[0]);
                    }
					cmdStatusLists.add(cmdStatus);
				} else if ((cmdStatus.parameters[2] & 0xFF) == 0x94) {
					if (z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) != null) {
						channelLists.add("AV IR#" + (int)cmdStatus.parameters[0] + "(" + z_Data.multi_channel_name.get((int)cmdStatus.parameters[0]) + ")");
                    } else {
						channelLists.add("AV IR#" + (int)cmdStatus.parameters[0]);
                    }
					cmdStatusLists.add(cmdStatus);
				}
			}
		}

		ArrayAdapter<String> resultAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, channelLists);
		resultAdapter.setDropDownViewResource(R.layout.spinner_layout);
		spinnerChannelResults.setAdapter(resultAdapter);
		new AlertCustomDialog(getActivity())
				.setMessage(R.string.please_select_channel)
				.setView(contentView)
				.setPositiveButton(R.string.ok,
						(dialog, which) -> {
							// The spinner reports a negative position when nothing is selected,
							// such as when no channel matched.
							if (spinnerChannelResults.getSelectedItemPosition() < 0) {
								return;
							}
							ZwaveAllInfoData.CmdStatus cmdStatus = cmdStatusLists.get(spinnerChannelResults.getSelectedItemPosition());
							if (cmdStatus == null || cmdStatus.cmd_class != 0x60) {
								return;
							}
							if ((cmdStatus.parameters[2] & 0xFF) == 0x43) {
								zmoteLearnPanelDialog = new ZmoteLearnPanel(
										getActivity(),
										R.style.CustomProgressDialog_abus);
								// The channel handed on is the 1-based spinner position, not
								// parameters[0].
								zmoteLearnPanelDialog.setMultiChannel(spinnerChannelResults.getSelectedItemPosition() + 1, z_Data.device_type);
								zmoteLearnPanelDialog.setHandler(airLearnHandler);
								zmoteLearnPanelDialog.setCancelable(false);
								zmoteLearnPanelDialog.show();
							} else if ((cmdStatus.parameters[2] & 0xFF) == 0x94) {
								Bundle b = new Bundle();
								b.putSerializable("z_Data", z_Data);
								// Same 1-based spinner position as the learn panel above.
								b.putInt("channel", spinnerChannelResults.getSelectedItemPosition() + 1);
								startFragment(R.id.rightFrameLayout,
										AvIrExtenderLearn.newInstance(b));
							}

						}).setNegativeButton(R.string.cancel, null).setCancelable(false)
				.create().show();
	}

	/**
	 * Counts the 0x60 entries of kind 0x94 or 0x43. More may be added only while there are fewer
	 * than 4.
	 */
	private boolean checkCanAddChannel() {
		int count = 0;
		for (ZwaveAllInfoData.CmdStatus cmdStatus : z_Data.cmd_Status_list) {
			if (cmdStatus.cmd_class == 0x60) {
				if ((cmdStatus.parameters[2] & 0xFF) == 0x94 || (cmdStatus.parameters[2] & 0xFF) == 0x43) {
					count++;
				}
			}
		}
		return count < 4;
	}

	/**
	 * Sets the result first, so CameraData goes back to the caller whichever path below ends the
	 * screen. A changed name is validated and sent first. Push settings are then saved by the
	 * change-name observer, or at once when the name is unchanged.
	 */
	private void checkAndUpdateDeviceInformation() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		Log
				.i("mCamView-ZwaveEventList",
						"temperature = "
								+ cd.temperature_scale_is_Celsius);
		bundle.putSerializable("CameraData", cd);
		bundle.putInt("fromEvent", 1);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		thread_done = true;
		Button_parse.interrupted();
		showLoadingDialog();
		get_node_name = device_name_text.getText().toString();
		// Only a name that differs from the stored one is checked and renamed.
		if (!get_node_name
				.equals((zData_get.ZwaveAllInfoDataArray.get(parse_position)).node_name)) {
			isWaitReName = true;
			// Length is taken from the encoded bytes, not the characters, so the limits below
			// apply to the encoded form.
			get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
			int size = zData_get.ZwaveAllInfoDataArray.size();
			for (int i = 0; i < size; i++) {
				if (parse_position == i) {
					continue;
				}
				// Duplicates are matched without regard to case, and the device's own entry is
				// skipped.
				if (get_node_name.equalsIgnoreCase((zData_get.ZwaveAllInfoDataArray
						.get(i)).node_name)) {
					isWaitReName = false;
					is_save_change_finish = false;
					dismissLoadingDialog();
					new AlertCustomDialog(getActivity())
							.setTitle(R.string.device_name_can_not_be_the_same)
							.setPositiveButton(R.string.ok, (dialog, which) -> { })
							.create().show();
					return;
				}
			}
			// An encoded length of 1, an empty name or an all-blank name is refused.
			if ((1 == get_node_name_len)
					|| (get_node_name.equalsIgnoreCase(""))
					|| (get_node_name.trim().equalsIgnoreCase(""))) {
				isWaitReName = false;
				is_save_change_finish = false;
				dismissLoadingDialog();
				new AlertCustomDialog(getActivity())
						.setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
						.setPositiveButton(R.string.ok, (dialog, which) -> { })
						.create().show();
				return;
			} else {
				// Encoded names longer than 20 are refused.
				if (20 < get_node_name_len) {
					isWaitReName = false;
					is_save_change_finish = false;
					dismissLoadingDialog();
					createDialog(MODIFY_NODE_NAME_DIALOG).show();
					return;
				}
				// rename is cleared only by a successful change-name response, so after a failure
				// the next save tries the rename again.
				rename = true;
			}
		}

		if (rename) {
			viewModel.changeNodeNameByNodeId(cd, inputNodeId, get_node_name);
		} else {
			saveZwaveEventData();
			new SetZwavePushSettingstatusTask().execute(cd.camId);
		}
	}

	private void onRefreshAbusClicked(View v) {
		showLoadingDialog();
		viewModel.setRefreshABUSDevice(cd);
	}

	private void onAbusAsynStatusChanged(CompoundButton buttonView, boolean isChecked) {
		showLoadingDialog();
		viewModel.setABUSAsynStatus(cd, isChecked);
	}

	/**
	 * Order matters: the extGateway check further down hides the configuration views again,
	 * whatever the device type check above it did.
	 */
	private void checkIsAddFromAnotherGateway() {
		if ((z_Data.device_type == AnotherGatewayType.NORMAL) || (z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER)) {
			functionView.findViewById(R.id.configuration_layout).setVisibility(View.VISIBLE);
		} else {
			functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
			functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
		}
		if ((z_Data.device_type == AnotherGatewayType.NORMAL) || (z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER)) {
			if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority())
					&& CameraUtils.isSupportUserManagement(cd)) {
				removeDeviceLayout.setVisibility(View.GONE);
			} else {
				// Removal and association are offered only while extGateway is shorter than 9
				// characters.
				if (z_Data.extGateway.length() < 9) {
					removeDeviceLayout.setVisibility(View.VISIBLE);
				} else {
					removeDeviceLayout.setVisibility(View.GONE);
				}
				if (CameraUtils.isSupportDeviceAssociation(cd.function_bits) && z_Data.extGateway.length() < 9) {
					functionView.findViewById(R.id.device_association_layout).setVisibility(View.VISIBLE);
					functionView.findViewById(R.id.device_association_layout).setOnClickListener(v -> {
						showLoadingDialog();
						viewModel.getDeviceAssociationInfos(cd, z_Data.node_id);
					});
				}
			}
		} else {
			removeDeviceLayout.setVisibility(View.GONE);
		}
		if (z_Data.extGateway.length() > 0) {
			functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
			functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
		}
		if (z_Data.device_type == AnotherGatewayType.NESS_DEVICE && DeviceUtil.isNessDevice(z_Data.manufacturerId)
				&& !DeviceUtil.isNessZone(z_Data.manufacturerId)) {
			functionView.findViewById(R.id.mastercode_layout).setVisibility(View.VISIBLE);
			// The device is reloaded from Realm before the new master code is applied, so z_Data
			// is replaced, not patched.
			functionView.findViewById(R.id.mastercode_layout).setOnClickListener(view -> new MasterCodeDialog(getActivity(), cd, z_Data, newCode -> {
				z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
				z_Data.nessMasterCode = newCode;
			}));
		}
	}

	private void initObserverEvents() {
		viewModel.getRefreshDeviceEvent().observe(this, refreshAbusDeviceStatus -> {
			dismissAllLoadingDialog();
			if (refreshAbusDeviceStatus.responseCode == 0) {
				new AlertCustomDialog(getActivity()).setMessage(R.string.abus_discover_devices_done).setPositiveButton(R.string.done, (dialog, which) -> {
					showLoadingDialog();
					viewModel.getFirstDevices(cd);
				}).setCancelButtonGone().create().show();
			} else {
				selete_show_dialog_type(5, refreshAbusDeviceStatus.failReason);
			}
		});
		viewModel.getGetAbusAsynStatusDoneEvent().observe(this, status -> {
			dismissAllLoadingDialog();
			if (status == 0) {
				abusAyncStatus.setChecked(false);
			} else {
				abusAyncStatus.setChecked(true);
			}
		});
		viewModel.getRefreshDeviceErrorEvent().observe(this, v -> dismissAllLoadingDialog());

		// manufacturerCmdClass must be reloaded before updateDeviceSignalStrength reads it. The
		// adapter counts must be set before refreshList so the list sizes match the reloaded data.
		viewModel.getRegetDeviceFinishEvent().observe(this, getDeviceResponseData -> {
			dismissAllLoadingDialog();
			manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
			updateDeviceSignalStrength();
			z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
			cmd_Status_list = z_Data.cmd_Status_list;
			listAdapter.count = cmd_Status_list.size();
			// The split list and confioListAdapter are used only when confioListAdapter backs the
			// list (Confio 4R or Confio2 curtain), the same test refreshList uses.
			if (confioListAdapter != null) {
				multichannelList = viewModel.getSplitListForDevice();
				confioListAdapter.count = multichannelList.size();
			}
			device_name_text.setText(z_Data.node_name);
			refreshList();
			checkIsAddFromAnotherGateway();
			msgParseHandler.sendEmptyMessage(0);
		});

		viewModel.getGetDevicesDoneEvent().observe(this, response -> {
			dismissAllLoadingDialog();
			z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
			refreshList();
		});

		viewModel.getReceiveCurrentWakeupIntervalEvent().observe(this, wakeInterval -> {
			// -1 means no interval, so the wakeup check is skipped.
			if (wakeInterval != -1) {
				checkWakeupIntervalEnable(z_Data, wakeInterval);
			}
		});
		viewModel.getStopLoadingWheelEvent().observe(this, v -> {
			// When the loading wheel stops, the setpoint held in delaySetpointValue is written
			// back for thermostat devices on cameras with thermostat schedules.
			if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && isThermostatDevice(z_Data)) {
				z_Data.themostatSetpointTempValue = delaySetpointValue;
			}
			msgParseHandler.sendEmptyMessage(1);
		});

		viewModel.getUpdateWakeupIntervalEvent().observe(this, point -> {
			if (point == 0) {
				ToastUtil.getInstance().showToast(getActivity(), "Update WakeupInterval success.");
			} else {
				ToastUtil.getInstance().showToast(getActivity(), "Update WakeupInterval fail.");
			}
		});

		// The parse message is sent before the node check, so it goes out even for other nodes or
		// a null value.
		viewModel.getReceviceSetpointValueEvent().observe(this, setpointPoint -> {
			msgParseHandler.sendEmptyMessage(1);
			if (setpointPoint == null || z_Data.node_id != setpointPoint.getNodeId()) {
				return;
			}
			z_Data.themostatSetpointTempValue = setpointPoint.getTempValue();
			refreshList();
		});

		viewModel.getChangeNameEvent().observe(this, eventResponseData -> {
			// A null response is treated like a failure code. The loading dialog is dismissed and
			// the error dialog is shown.
			if (eventResponseData == null || eventResponseData.responseCode != 0) {
				dismissAllLoadingDialog();
				createDialog(SETTING_FAILED_DIALOG).show();
				return;
			}
			rename = false;
			// The new name goes into node_list, z_Data and the title before it is saved through
			// the view model.
			node_list.get(parse_position).node_name = get_node_name;
			z_Data.node_name = get_node_name;
			zwave_event_title.setText(get_node_name);

			viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
			// With push changes pending, the save continues here after the rename. Without them
			// the screen closes.
			if (isPushChanged) {
				saveZwaveEventData();
				new SetZwavePushSettingstatusTask().execute(cd.camId);
			} else {
				dismissAllLoadingDialog();
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("fromEvent", 1);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		viewModel.getAssociationDoneEvent.observe(this, v -> {
			dismissAllLoadingDialog();
			startChildFragment(R.id.frameLayout, new ZwaveAssociationFragment());
		});
	}

	/**
	 * Only the adapter that backs the current list layout is notified.
	 */
	private void refreshList() {
		if (confioListAdapter != null) {
			confioListAdapter.notifyDataSetChanged();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * With no manufacturer command class the whole signal section stays hidden.
	 */
	private void updateDeviceSignalStrength() {
		if (manufacturerCmdClass == null) {
			functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
			return;
		}
		DeviceSignalStrength deviceSignalStrength = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
		if (deviceSignalStrength.isHasSignalStrength()) {
			functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.VISIBLE);
			if (deviceSignalStrength.isDoNotShowTime()) {
				functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);
			} else {
				((TextView) functionView.findViewById(R.id.signalTime)).setText(deviceSignalStrength.getTime());
			}
			functionView.findViewById(R.id.received_time_layout).setVisibility(View.GONE);

			switch (deviceSignalStrength.getDbmOfSelf()) {
				// 127 falls through to 124, so both show "not used".
				case 127:
					//non use
				case 124:
					((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.not_used));
					break;
				case 125:
					((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.too_low));
					break;
				case 126:
					((TextView) functionView.findViewById(R.id.deviceSignal)).setText(getResources().getString(R.string.too_high));
					break;
				default:
					switch (deviceSignalStrength.getRating()) {
						case VERY_GOOD:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_very_good);
							break;
						case GOOD:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_good);
							break;
						case OK:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_ok);
							break;
						case BAD:
							((TextView) functionView.findViewById(R.id.deviceSignal)).setText(R.string.signal_strength_bad);
							break;
						default:
							break;
					}
					break;
			}
			// The mesh suffix is skipped for 127 and 124, the values shown as "not used".
			if (deviceSignalStrength.getLen() > 1
					&& deviceSignalStrength.getDbmOfSelf() != 127
					&& deviceSignalStrength.getDbmOfSelf() != 124) {
				String value = "" + "  (" + getResources().getString(R.string.mesh) + ")";
				SpannableString msp = new SpannableString(value);
				// ARGB value with full alpha, so the suffix is drawn opaque.
				msp.setSpan(new ForegroundColorSpan(0xFF42FF55), 0, value.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				((TextView) functionView.findViewById(R.id.deviceSignal)).append(msp);
			}
		} else {
			functionView.findViewById(R.id.deviceSignalStrengthLayout).setVisibility(View.GONE);
		}
	}

    /*
     * Detail page for the Z-Wave node picked by inputNodeId. It re-reads the node from Realm whenever
     * an update event for that node arrives, and keeps listAdapter.count (and confioListAdapter.count
     * when that adapter backs the list) in step with the lists it shows.
     */

    /**
     * Nodes without a wakeup function leave the row untouched. The row is only made visible for
     * users who may modify a gateway that supports user management. The click listener is attached
     * either way.
     */
    private void checkWakeupIntervalEnable(ZwaveAllInfoData _z_Data, int intervalTime) {
        if (!_z_Data.hasWakeupFunc) {
            return;
        }
        currentWakeInterval = intervalTime;

        LinearLayout wakeupLayout = functionView.findViewById(R.id.wakeup_layout);
        if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            wakeupLayout.setVisibility(View.VISIBLE);
        }

        TextView wakupText = functionView.findViewById(R.id.wakeupTimeText);
        updateWakeupTimeDisplay(intervalTime);

        wakeupLayout.setOnClickListener(view -> {
            WakeupIntervalDialog wakeupIntervalDialog = new WakeupIntervalDialog(getActivity(), _z_Data, currentWakeInterval);
            // Saves the new interval to the gateway and updates the label. currentWakeInterval
            // changes first so the next dialog starts from this value.
            wakeupIntervalDialog.setCallback(val -> {
                currentWakeInterval = val;
                viewModel.setWakeupInterval(cd,_z_Data.node_id,val);
                updateWakeupTimeDisplay(currentWakeInterval);
            });

            wakeupIntervalDialog.create();
            wakeupIntervalDialog.show();
        });
    }

    private void onWakeupWarningConfirm(CheckBox cb, WakeupIntervalDialog wakeupIntervalDialogForTest, DialogInterface dialog, int which) {
        boolean checked = cb.isChecked();

        // The "don't show again" choice is saved only when ticked. The dialog opens in both cases.
        if (checked) {
            AppUtils.saveNotShowWakeupWarning(getActivity());
        }

        wakeupIntervalDialogForTest.show();
    }

    private void updateWakeupTimeDisplay(int intervalTime) {
        TextView wakeupTimeText = functionView.findViewById(R.id.wakeupTimeText);
        wakeupTimeText.setText(formatSec(intervalTime));
    }

    /**
     * Shows hours and minutes as "HH:MM" and drops leftover seconds. For example 3725 gives
     * "01:02", 59 gives "00:00", and 360000 gives "100:00" because %02d only sets a minimum width.
     */
    private String formatSec(int _second) {
        int min = 0;
        int hr = 0;

        if (_second >= 3600) {
            hr = _second / 3600;
            min = (_second % 3600) / 60;
        } else {
            min = _second / 60;
        }

        return String.format("%02d:%02d", hr, min);
    }

    private void checkUserAuthority() {
        // Rows are hidden only on gateways with user management. Other gateways keep every
        // control.
        if (CameraUtils.isSupportUserManagement(cd)) {
            if (!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
                functionView.findViewById(R.id.rename_multi_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configuration_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.configurationSettingBtn).setVisibility(View.GONE);
                functionView.findViewById(R.id.airc_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.change_room_layout).setVisibility(View.GONE);
                device_name_text.setEnabled(false);
            }
        }
    }

    private void getZdata() {
        showLoadingDialog();
        viewModel.getDeviceInfoById(cd, inputNodeId);
    }

    /**
     * model must not be null, because it is compared with equals below.
     */
    private void getZdataforAbusConfiguration(final ArrayList<ConfigurationData> configurationDataArray, final String model) {
        showLoadingDialog();
        viewModel.getDeviceInfoByIdforAbusConfiguration(cd, inputNodeId);
        viewModel.getRegetDeviceforAbusConfigFinishEvent().observe(this, value -> {
            // The node is reloaded from Realm before the counts are set. Counts must match the new
            // lists before refreshList runs.
            manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);
            updateDeviceSignalStrength();
            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
            cmd_Status_list = z_Data.cmd_Status_list;
            listAdapter.count = cmd_Status_list.size();
            if (confioListAdapter != null) {
                multichannelList = viewModel.getSplitListForDevice();
                confioListAdapter.count = multichannelList.size();
            }

            device_name_text.setText(z_Data.node_name);
            refreshList();
            checkIsAddFromAnotherGateway();
            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                // Only the "SHBW10000" model reads the settings in ABUS form.
                boolean isABUSConfiguration = model.equals("SHBW10000") ? true : false;
                // Each failure callback closes the loading dialog and shows a warning, so the
                // spinner never stays open.
                new GetZwaveConfigurationTask(cd, z_Data.node_id, viewModel.getDeviceInfo(cd.camId, z_Data.node_id), configurationDataArray, isABUSConfiguration, new GetZwaveConfigurationTask.Callback() {

                    @Override
                    public void onSocketFail() {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onParseFail(CameraFailReasonParseData failReasonData) {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        String message = FailCodeConverter.toString(getResources(), failReasonData.failReason);
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onDataFail() {
                        dismissLoadingDialog();
                        String title = getResources().getText(R.string.warning).toString();
                        new AlertCustomDialog(getActivity())
                                .setTitle(title)
                                .setMessage(R.string.get_settings_failed)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();

                        for (ConfigurationData data : configurationDataArray) {
                            Log.e("jdoe", data.toString());
                        }

                        // hand the loaded configuration to the settings page
                        viewModel.setConfigurationDataArray(configurationDataArray);
                        startChildFragment(R.id.frameLayout, new ConfigurationSettingListPage(model));
                    }
                });
            }, 500);
        });
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState event, byte[] temp_cmd_value, ZwaveDeviceUpdateListener.DeviceType type) {
        switch (event) {
            case RECONNECT:
                // Moves to the main thread, because connectStart builds a Handler on the calling
                // thread's looper.
                new Handler(Looper.getMainLooper()).post(this::connectStart);
                break;
            case UPDATE:
                if (temp_cmd_value != null) {
                    // Payloads of 14 bytes or fewer, and null payloads, are ignored. Only longer
                    // ones are parsed.
                    if (temp_cmd_value.length <= 14) {
                        break;
                    }
                    //parse data
                    ZwaveParseDataForLiveVideo ave = new ZwaveParseDataForLiveVideo();
                    ave.Parse(temp_cmd_value);
                    // Events for other nodes on the same gateway are dropped.
                    if (ave.zd_live.node_id == inputNodeId) {
                        // Waits 100 ms, then re-reads the node from Realm instead of using the
                        // parsed packet. The count is set before refreshList.
                        updateDevicehandler.postDelayed(() -> {
                            z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                            listAdapter.count = z_Data.cmd_Status_list.size();
                            if (confioListAdapter != null) {
                                multichannelList = viewModel.getSplitListForDevice();
                                confioListAdapter.count = multichannelList.size();
                            }
                            refreshList();
                        }, 100);
                    }
                }
                break;

            // Refreshes without checking a payload or node id.
            case FORCE_UPDATE_DEVICE:
                updateDevicehandler.postDelayed(() -> {
                    z_Data = viewModel.getDeviceInfoFromRealm(cd.camId, inputNodeId);
                    listAdapter.count = z_Data.cmd_Status_list.size();
                    if (confioListAdapter != null) {
                        multichannelList = viewModel.getSplitListForDevice();
                        confioListAdapter.count = multichannelList.size();
                    }
                    refreshList();
                }, 100);
                break;
            default:
                break;
        }

    }

    private void connectStart() {
        // A missing password falls back to the one held by NewHomeMainPage and is written back for
        // this camId.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        handler = new Handler();
        // The connection task starts 1 s later, on the thread that called connectStart.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamreaConnecttionTask cid_c_task = new CamreaConnecttionTask();
                cid_c_task.setAuthority(viewModel.getCurrentAuthority());
                cid_c_task.execute(cd);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        NewHomeListPage.skip_check_network = true;
        connectStart();

        // isGoToBackGround is set in onStop, so any resume after a stop closes this page.
        // connectStart still runs first.
        if (isGoToBackGround) {
            finish();
        } else {

            // The listener is registered before auto-update starts 1 s later, so the first updates
            // reach this page.
            listener.registerUpdateState(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.startAutoUpdate();
                }
            }, 1000);

        }
        super.onResume();
        Log.d("mCamView-ZwaveEventList", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistered on every stop. It is registered again only on a resume that does not finish
        // the page.
        listener.unRegisterUpdateState(this);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Pending resends are cleared and the page is closed here only when the screen is off.
        if (!pm.isInteractive()) {
            thread_done = true;
            Button_parse.interrupted();
            if (resend_cmd_handler != null) {
                resend_cmd_handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
        // A running firmware download is cancelled on every stop, even with the screen on.
        if (zwaveFirmwareDownloader != null) {
            zwaveFirmwareDownloader.cancal();
        }
        isGoToBackGround = true;
        super.onStop();
    }

    // Hides the toggle for rows that cannot be pushed and wires its check listener by row type.
    public ToggleButton event_toggle_select(final int position, final ToggleButton tv) {
        // When both flags are set, the zd branch wins and z_Data is only used here for the
        // door-lock check; each branch reads row data from its own list at the same position.
        if(is_zd) {
            // Rows of these kinds have no push toggle. The row is hidden, but the listener below
            // is still attached by row type.
            if (1 == zd.cmd_Status_list.get(position).support_thermostat
                    || 1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat
                    || 1 == zd.cmd_Status_list.get(position).support_remote_control
                    || 1 == zd.cmd_Status_list.get(position).support_garage
                    || 1 == zd.cmd_Status_list.get(position).support_wall_controller
                    || 1 == zd.cmd_Status_list.get(position).support_multichannal_switch
                    || 1 == zd.cmd_Status_list.get(position).support_power_meter

                    || 1 == zd.cmd_Status_list.get(position).support_avir_extender
                    || 1 == zd.cmd_Status_list.get(position).support_abus_gateway

                    || 0 < zd.cmd_Status_list.get(position).support_scene_control

                    || zd.cmd_Status_list.get(position).parse_str.contains("Axis")
                    || 1 == z_Data.cmd_Status_list.get(position).support_door_lock_security
                    || 96 == zd.cmd_Status_list.get(position).cmd_class
                    || 121 == zd.cmd_Status_list.get(position).cmd_class
                    )
            {
                tv.setVisibility(View.GONE);
            }
            // Any row of a 5-fan controller is hidden, whatever its command classes are.
            if(DeviceUtil.is5FanController(zd.manufacturerId)){
                tv.setVisibility(View.GONE);
            }

            if (1 == zd.cmd_Status_list.get(position).is_support_input) {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // The button is kept by position so the value dialog can change this row's
                        // toggle later.
                        toggleButton[position] = (ToggleButton) buttonView;
                        if (isChecked) {
                            // The dialog opens only when the row goes from off to on; a repeat
                            // check while the status is already 1 just redraws the background.
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;

                                setPushNodeValueDialog(zd).show();

                                // A null entry means no value was saved yet, so the field is
                                // filled from the node's live reading and the comparison resets to
                                // the first spinner item.
                                if(null == sensor_input_str[sensor_position]){

                                    sensor_spinner.setSelection(0);

                                    if(1 == zd.cmd_Status_list.get(position).support_temperature) {
                                        double temp = zd.cmd_Status_list.get(position).live_str;
                                        Log.e("clement", "temperature_value="  + temp);
                                        // A temperature_scale_is_Celsius of 1 means the app shows
                                        // Celsius. The node's own scale comes from scale_str, so
                                        // the live value is converted when the two differ. For
                                        // example, 50°F becomes 10°C.
                                        if (1 == cd.temperature_scale_is_Celsius) {//Setting is Celsius, switch is display the value of C
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("F")){//node scale is F
                                                temp = (double) Math.round(new TemperatureConverter( temp , TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit ).toCelsius());
                                                // Values are rounded before the clamp, and anything
                                                // below 0 shows as 0. For example, 14°F becomes
                                                // -10°C and is shown as 0.
                                                if(0 > temp)
                                                    temp = 0;
                                                input_edit_view.setText("" + (int)temp);
                                            } else {
                                                input_edit_view.setText(String.valueOf(Math.round(temp)));//C
                                            }
                                        } else {//Setting is F, switch is display the value of F
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("C")){//node scale is C
                                                // For example, a node reading of 20°C is shown as
                                                // 68.
                                                temp = (double) Math.round(new TemperatureConverter( temp , TemperatureConverter.TEMPERATURE_TYPE.Celsius ).toFahrenheit());
                                                if(0 > temp)
                                                    temp = 0;
                                                input_edit_view.setText("" + (int)temp);
                                            } else {
                                                input_edit_view.setText(String.valueOf(Math.round(temp)));//F
                                            }

                                        }

                                    }else {
                                        input_edit_view.setText("" + (int)(zd.cmd_Status_list.get(position).live_str));
                                        if (isShowUpdateBtn)
                                            update_btn.setVisibility(View.VISIBLE);
                                    }

                                    Log.e("clement", "temp = " + input_edit_view.getText().toString());
                                }
                                else{
                                    //0-100. no char.
                                    if(1 == zd.cmd_Status_list.get(position).support_luminance)
                                        input_edit_view.setFilters(new InputFilter[] { new InputFilterMinMax( "0" , "100" ) });
                                    else
                                        input_edit_view.setFilters(new InputFilter[] { new InputFilterMinMax( "0" , "999" ) });

                                    // Saved entries have the form
                                    // "value,compareIndex[,scaleFlag]". Anything with fewer than
                                    // two fields is ignored.
                                    String str[] = sensor_input_str[sensor_position].split(",");

                                    if(null != str && 1 < str.length) {
                                        if (1 == zd.cmd_Status_list.get(position).support_temperature) {
                                            // Temperature entries are read as three fields. The
                                            // third field is 1 when the value was stored in
                                            // Celsius and 0 for Fahrenheit.
                                            double temp = Double.parseDouble(str[0]);
                                            int option = Integer.parseInt(str[2]);
                                            // When the stored scale differs from the current app
                                            // setting, the entry is rewritten in the current
                                            // scale, so the next read skips the conversion. For
                                            // example, "20,1,1" read with Fahrenheit shown becomes
                                            // "68,1,0".
                                            if (option != cd.temperature_scale_is_Celsius) {
                                                if (1 == option) {//sensor_input_str is C
                                                    temp = (double) Math.round(new TemperatureConverter(temp , TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                                                    sensor_input_str[sensor_position] = "" + (int)temp + "," + str[1] + "," + 0;

                                                    Log.i("clement", "Dialog C to F sensor_input_str = " + sensor_input_str[sensor_position]);
                                                } else {//F
                                                    temp = (double) Math.round(new TemperatureConverter(temp , TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                                    sensor_input_str[sensor_position] = "" + (int)temp + "," + str[1] + "," + 1;

                                                    Log.i("clement", "Dialog F to C sensor_input_str = " + sensor_input_str[sensor_position]);
                                                }
                                                if(0 > temp)
                                                    temp = 0;
                                                input_edit_view.setText("" + (int)temp);
                                            } else {
                                                input_edit_view.setText("" + str[0]);
                                            }
                                        } else {
                                            input_edit_view.setText("" + str[0]);

                                            Log.e("clement", "input_edit_view =" + input_edit_view.getText().toString());
                                        }

                                        // The second field is the spinner index of the comparison,
                                        // so it must be a valid item position.
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);

                                        if(NewHomeListPage.Debug_only)
                                            Log.i("Qoo", "read str = " + str[0] +","+ str[1]);
                                    }
                                }
                            }
                            // Status 1 marks the row as pushed on; the background follows the
                            // status.
                            toggle_button_status[position] = 1;

                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushalarmon));
                        } else {
                            toggle_button_status[position] = 0;
                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushlarmoff));
                        }

                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else if(1 != zd.cmd_Status_list.get(position).isControllble){
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                        if (isChecked) {
                            // 0xFF (255) is the on value that the controllable-row dialog below
                            // checks for.
                            toggle_button_switch_status[position] = 0xFF;
                            toggle_button_status[position] = 1;
                        } else {
                            toggle_button_switch_status[position] = 0;
                            toggle_button_status[position] = 0;
                        }

                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // For controllable rows, turning on asks for on or off in PUSH_SELETE_CONDITION_DIALOG.
                            // The chosen state is preselected from toggle_button_switch_status.
                            if (toggle_button_status[position] == 0) {
                                switch_position = position;
                                toggleButton[position] = (ToggleButton) buttonView;

                                createDialog(PUSH_SELETE_CONDITION_DIALOG).show();

                                // The radio buttons exist only once the dialog has built its
                                // views, so both are checked for null first.
                                if(null != switch_on && null != switch_off) {
                                    if (255 == toggle_button_switch_status[switch_position]) {
                                        switch_on.setSelected(true);
                                        switch_off.setSelected(false);
                                    } else {
                                        switch_on.setSelected(false);
                                        switch_off.setSelected(true);
                                    }
                                }
                            }
                            toggle_button_status[position] = 1;
                            // Checking returns early, so only unchecking reveals the update button
                            // in this branch.
                            return;
                        }
                        toggle_button_status[position] = 0;
                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        }else if (is_z_Data) {
            if (1 == z_Data.cmd_Status_list.get(position).support_thermostat
                    || 1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat
                    || 1 == z_Data.cmd_Status_list.get(position).support_remote_control
                    || 1 == z_Data.cmd_Status_list.get(position).support_garage
                    || 1 == z_Data.cmd_Status_list.get(position).support_wall_controller
                    || 1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch
                    || 1 == z_Data.cmd_Status_list.get(position).support_power_meter
                    || 1 <= z_Data.cmd_Status_list.get(position).support_scene_control//It is Integer.

                    || 1 == z_Data.cmd_Status_list.get(position).support_avir_extender
                    || 1 == z_Data.cmd_Status_list.get(position).support_abus_gateway

                    || z_Data.cmd_Status_list.get(position).parse_str.contains("Axis")
                    || 1 == z_Data.cmd_Status_list.get(position).support_door_lock_security
                    ||96 == z_Data.cmd_Status_list.get(position).cmd_class
                    ||121 == z_Data.cmd_Status_list.get(position).cmd_class)
            {
                tv.setVisibility(View.GONE);

            }
            if(DeviceUtil.is5FanController(z_Data.manufacturerId)){
                tv.setVisibility(View.GONE);
            }
            if (1 == z_Data.cmd_Status_list.get(position).is_support_input) {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The button is stored before the checked test, so the dialog can refer to
                        // it on both paths.
                        toggleButton[position] = (ToggleButton) buttonView;
                        if (isChecked) {
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;

                                setPushNodeValueDialog(z_Data).show();

                                if(null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);

                                    if(1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                        // temperatureTrans converts the live value from the node's
                                        // scale into the displayed scale.
                                        input_edit_view.setText(temperatureTrans(z_Data.cmd_Status_list.get(position).live_str, z_Data.cmd_Status_list.get(position).scale_str));
                                    }else {
                                        input_edit_view.setText("" + (int)(z_Data.cmd_Status_list.get(position).live_str));
                                    }
                                    // No saved entry, so there is nothing more to parse.
                                    return;
                                }
                                String str[] = sensor_input_str[sensor_position].split(",");
                                if(1 < str.length) {
                                    if(1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                        String tem = null;
                                        try {
                                            tem = beforeTemperatureTrans(str[0], z_Data.cmd_Status_list.get(position).scale_str);
                                        }catch (Exception e){
                                            tem = "";
                                        }
										input_edit_view.setText(tem);
                                    }else {
                                        input_edit_view.setText("" + str[0]);
                                    }

                                    sensor_compare = Integer.parseInt(str[1]);
                                    sensor_spinner.setSelection(sensor_compare);
				            	}
                            }
                        } else {
                            // Unchecking a row that is on does not turn it off. The toggle is
                            // checked again and the dialog reopens, so the value can be edited.
                            // The repeat callback from setChecked(true) sees status 1 and does not
                            // open a second dialog.
                            if (1 == toggle_button_status[position]) {
                                sensor_position = position;
                                buttonView.setChecked(true);
                                setPushNodeValueDialog(z_Data).show();
                                if(null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);

                                    if(1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                        input_edit_view.setText(temperatureTrans(z_Data.cmd_Status_list.get(position).live_str, z_Data.cmd_Status_list.get(position).scale_str));
                                    }else {
                                        input_edit_view.setText("" + (int)(z_Data.cmd_Status_list.get(position).live_str));
                                    }
                                }else {
                                    String str[] = sensor_input_str[sensor_position].split(",");

                                    if (1 < str.length) {
                                        if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                            String temp = "";
                                            // Integer maths cuts off fractions here. For example,
                                            // 21°C gives 21*9/5+32 = 69°F, and 70°F gives
                                            // (70-32)*5/9 = 21°C.
                                            if (z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("°C")) {//node scale is C
                                                if (1 == cd.temperature_scale_is_Celsius) {
                                                    temp = str[0];
                                                } else {
                                                    temp = "" + ((Integer.valueOf(str[0]) * 9 / 5) + 32);//C to F
                                                }
                                            } else {
                                                if (1 == cd.temperature_scale_is_Celsius) {
                                                    temp = "" + ((Integer.valueOf(str[0]) - 32) * 5 / 9);//F to C
                                                } else {
                                                    temp = str[0];
                                                }
                                            }
                                            // A negative result is shown as 0. For example, 20°F
                                            // gives (20-32)*5/9 = -6, which is shown as 0.
                                            if(0 > Integer.valueOf(temp))
                                                temp = "0";

                                            input_edit_view.setText(temp);
                                        } else {
                                            input_edit_view.setText(str[0]);
                                        }

                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                        Log.i("clement", "read str1 = " + str[0] + "," + str[1]);

                                    }
                                }

                            }

                            if (isShowUpdateBtn) {
                                update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }else if(1 != z_Data.cmd_Status_list.get(position).isControllble) {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                        if (isChecked) {
                            toggle_button_switch_status[position] = 0xFF;
                            toggle_button_status[position] = 1;
                        } else {
                            toggle_button_switch_status[position] = 0;
                            toggle_button_status[position] = 0;

                            // After one row is turned off, the update button stays enabled for
                            // every later change.
                            isShowUpdateBtn = true;
                        }
                        // Any change on a non-controllable row marks the push settings as changed.
                        isPushChanged = true;
                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (toggle_button_status[position] == 0) {
                                switch_position = position;
                                toggleButton[position] = (ToggleButton) buttonView;

                                createDialog(PUSH_SELETE_CONDITION_DIALOG).show();

                                if(null != switch_on && null != switch_off) {
                                    // Only -1 or 99 preselect on here. Every other stored value
                                    // preselects off.
                                    if (-1 == toggle_button_switch_status[switch_position]
                                            || 99 == toggle_button_switch_status[switch_position]) {//FF, 0x63 both are open.
                                        switch_on.setSelected(true);
                                        switch_off.setSelected(false);
                                    } else {
                                        switch_on.setSelected(false);
                                        switch_off.setSelected(true);
                                    }
                                }
                            }
                        } else {
                            // As with sensor rows, unchecking a row that is on checks it again and
                            // reopens the on/off dialog instead of turning it off.
                            if (toggle_button_status[position] == 1) {
                                switch_position = position;
                                buttonView.setChecked(true);
                                toggleButton[position] = (ToggleButton) buttonView;

                                createDialog(PUSH_SELETE_CONDITION_DIALOG).show();

                                if(null != switch_on && null != switch_off) {
                                    if (-1 == toggle_button_switch_status[switch_position]
                                            || 99 == toggle_button_switch_status[switch_position]) {//FF, 0x63 both are open.
                                        switch_on.setSelected(true);
                                        switch_off.setSelected(false);
                                    } else {
                                        switch_on.setSelected(false);
                                        switch_off.setSelected(true);
                                    }
                                }
                            }
                            if (isShowUpdateBtn) {
                                update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
        // The result is not used; the same button is handed back so the caller can put it in the
        // row.
        tv.isSelected();
        return tv;
    }

    /*
     * Fragment that draws a device's Z-Wave event cells and listens for device updates. The fields
     * below carry state between calls to event_icon_select. The cached level and the support flags it
     * sets persist until something else changes them.
     */

	// Picks the background, text and colour of an event cell's icon from the device data.
	public Button event_icon_select(final int index, Button event_icon, ImageView colorEventIcon, TextView settingPoint, ImageView maskIcon) {
		// The icon only displays state, so it is made non-clickable before anything else.
		event_icon.setClickable(false);

		// zd takes precedence over z_Data. Its status reseeds the cached level on every call, but
		// only for cmd_class 37 or 38. Clearing first_setting makes the z_Data seed below skip.
		if(is_zd) {
			if(37==zd.cmd_Status_list.get(index).cmd_class||38==zd.cmd_Status_list.get(index).cmd_class) {
				cmd_on_off_status_thread=zd.cmd_Status_list.get(index).cmd_on_off_status;
			}
			first_setting=false;
		}

		// z_Data seeds the cached level only while first_setting is still true, so later calls
		// keep the earlier value. The curtain, alarm, switch and colour-switch branches read this
		// cached value instead of the entry's own status.
		if(first_setting && is_z_Data ){      //Initial Class Set

			if(37==z_Data.cmd_Status_list.get(index).cmd_class || 38==z_Data.cmd_Status_list.get(index).cmd_class ) {

				cmd_on_off_status_thread=z_Data.cmd_Status_list.get(index).cmd_on_off_status;
			}
			first_setting=false;
		}

        // In the zd branch the mask icon is never set, and every case falls through to the final
        // return. In the z_Data branch most cases set the mask type and return at once.
        if(is_zd)
		{
			// This local hides the field of the same name. Reads of alarm_switch in this branch
			// see the device's flag, not this.alarm_switch.
			boolean alarm_switch=zd.alarm_switch;

			// This is a separate if, not the head of the chain below. An entry with
			// support_abus_gateway still runs through that chain, and a later match replaces this
			// background.
			if(1==zd.cmd_Status_list.get(index).support_abus_gateway)
			{
				switch(zd.cmd_Status_list.get(index).cmd_on_off_status)
				{
					case 1:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
						break;
					case 2:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
						break;
					default:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
						break;
				}

			}

			if(1==zd.cmd_Status_list.get(index).support_mold_detection){

				// Mold and tilt treat any non-zero status as on. Smoke, motion and most sensors
				// below need exactly 1.
				if(0!=zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_off_info));
				}
			}

			else if(1==zd.cmd_Status_list.get(index).support_tilt_detection){

				if(0!=zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_off_info));
				}
			}

			else if(1==zd.cmd_Status_list.get(index).support_smoke){

				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_smoke_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_smoke_off_info));
				}
			}
			else if(1==zd.cmd_Status_list.get(index).support_motion){

				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
			}

			else if(1==zd.cmd_Status_list.get(index).support_window_door){

				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
			}


			else if(1==zd.cmd_Status_list.get(index).support_luminance){

				if(zd.cmd_Status_list.get(index).scale_str.equals("Lux")){
					event_icon.setBackgroundResource(R.drawable.new_home_lux_t);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_lux);
				}

				event_icon.setPadding(0, 0, 20, 0);
				// The cast truncates toward zero, so a reading of 23.9 shows as "23".
				String temp_Str_temperature=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);


				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				// RelativeSizeSpans on the same range multiply. A three-digit value such as "123"
				// is therefore drawn at 3.0 × 0.8 = 2.4 times the base size, and its right padding
				// widens from 20 to 55.
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}


				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

			}


			else if(1==zd.cmd_Status_list.get(index).support_temperature){

				double temp_Int_int = zd.cmd_Status_list.get(index).live_str;

				SpannableString spannableTempValue;
				SpannableString spannableTempUnit;

				if(1==cd.temperature_scale_is_Celsius){
					event_icon.setBackgroundResource(R.drawable.new_home_c);

					// Any scale string containing "F" is treated as Fahrenheit and converted for
					// the Celsius display. Every other reading is shown as received.
					if(zd.cmd_Status_list.get(index).scale_str.contains("F")){

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						// Math.round returns a long, which is cast back to int, and readings below
						// zero are clamped to 0. For example, 98.6 °F is shown as 37, while 14 °F
						// (−10 °C) is shown as 0.
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("\u00B0C");

					}
					else{


						// Math.round rounds halves up, so 21.5 is shown as 22 and 21.4 as 21. The
						// unit is taken from the entry unchanged.
						String temp_Str_temperature=String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					}
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_f);


					if(zd.cmd_Status_list.get(index).scale_str.contains("C")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						// Rounding happens after conversion. For example, 20 °C gives 68, and 37.5
						// °C gives 99.5, which Math.round turns into 100.
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("\u00B0F");

					}
					else{
						String temp_Str_temperature=String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					}
				}

				event_icon.setPadding(0, 0, 20, 0);
				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}

				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);

				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);

				event_icon.setTextColor(getResources().getColor(R.color.white));

			}

			else if(1==zd.cmd_Status_list.get(index).support_thermostat){

				support_thermostat=1;
			}
			else if(1==zd.cmd_Status_list.get(index).support_setpoint_thermostat){


				Log.e("mCamView-ZwaveEventList", "set thermostat");

				double live_value=0;
				try{
					live_value=zd.cmd_Status_list.get(index).live_str;
				}catch(NumberFormatException nfe) {
				}

				SpannableString spannableTempValue = null;

				if(1==cd.temperature_scale_is_Celsius){

					// Only an exact "°F" (case ignored) triggers conversion here. A bare "F" is
					// shown unconverted, unlike the contains test used for live temperatures.
					if(zd.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0F")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg );
						event_icon.setPadding(0, 0, 20, 0);
						event_icon.setGravity(Gravity.CENTER);

						spannableTempValue.setSpan(new RelativeSizeSpan(1.6f), 0, spannableTempValue.length(), 0);
						event_icon.setText(spannableTempValue);
						event_icon.setTextColor(getResources().getColor(android.R.color.white));


					}
					else{
						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
						event_icon.setPadding(0, 0, 20, 0);
						event_icon.setGravity(Gravity.CENTER);
						spannableTempValue.setSpan(new RelativeSizeSpan(1.6f), 0, spannableTempValue.length(), 0);
						event_icon.setText(spannableTempValue);
						event_icon.setTextColor(getResources().getColor(android.R.color.white));
					}

					event_icon.setBackgroundResource(R.drawable.thermostat_c);

				}
				else{


					if(zd.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0C")){

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						SpannableString spannableTempUnit = new SpannableString("\u00B0F");

						// The converted value is written back into the shared entry, and scale_str
						// is set to "°F" below. A later call with this entry therefore finds it
						// already in Fahrenheit and does not convert it again.
						zd.cmd_Status_list.get(index).live_str=intValueTTT;

					}
					else{

						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
						SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					}

					zd.cmd_Status_list.get(index).scale_str="\u00b0F";

					event_icon.setBackgroundResource(R.drawable.thermostat_f);
				}


				event_icon.setPadding(0, 0, 20, 0);
				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));
				event_icon.setTextColor(getResources().getColor(R.color.white));

			}
			else if(1<=zd.cmd_Status_list.get(index).support_scene_control )
			{
				int room_scene_value=(int)zd.cmd_Status_list.get(index).live_str;

				boolean isGraphicSceneControl=DeviceUtil.isGraphicSceneCOntrol(zd.manufacturerId);

				SceneControlforVariousDevice(zd.cmd_Status_list.get(index).parameters,
						zd.cmd_Status_list.get(index).support_scene_control,room_scene_value, event_icon,isGraphicSceneControl);
			}

			else if(1==zd.cmd_Status_list.get(index).support_humidity){

				event_icon.setBackgroundResource(R.drawable.new_home_humidity);
				String temp_Str_temperature=String.valueOf((int)(zd.cmd_Status_list.get(index).live_str));

				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);

				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

			}
			else if(1==zd.cmd_Status_list.get(index).support_ch4){

				event_icon.setBackgroundResource(R.drawable.mol);
				String temp_Str_temperature=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));
			}
			else if(1==zd.cmd_Status_list.get(index).support_battery){


				event_icon.setTextColor(getResources().getColor(R.color.white));
				String temp_Str_temperature=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

				int battery_is_old_power=(int)zd.cmd_Status_list.get(index).live_str;

				// The values 100, 75–99, 50–74, 25–49 and 0–24 each select their own drawable.
				// Only a value outside 0–100 replaces the number with the low-power string.
				if(100==battery_is_old_power)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if(battery_is_old_power>=75 && battery_is_old_power<100)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if(battery_is_old_power>=50 && battery_is_old_power<75)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if(battery_is_old_power>=25 && battery_is_old_power<50) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_20_info);
				}
				else if(battery_is_old_power>=0 && battery_is_old_power<25) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
				}
				else {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
					String report_temp=this.getResources().getString(R.string.zwave_power_low);
					SpannableString spStrPower = new SpannableString(report_temp);

					spStrPower.setSpan(new RelativeSizeSpan(0.2f), 0, spStrPower.length(), 0);
					if(spStrPower.length()>=3)
						spStrPower.setSpan(new RelativeSizeSpan(0.6f), 0, spStrPower.length(), 0);

					CharSequence s=TextUtils.concat(spStrPower);
					event_icon.setText(s);
				}

				event_icon.setBackgroundResource(R.drawable.new_home_battery);

			}
			else if(1==zd.cmd_Status_list.get(index).support_alarm && 0==zd.cmd_Status_list.get(index).isControllble) {

				if (1 == zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					event_icon.setBackgroundResource(R.drawable.buzzer_d);
			}
			else if(1==zd.cmd_Status_list.get(index).support_wall_controller)
			{ //check wall controller
				event_icon.setBackgroundResource(R.drawable.zwave_wall_controller);

				String temp_Str=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString(temp_Str );

				event_icon.setPadding(0, 0, 0, 0);
				event_icon.setGravity(Gravity.CENTER);

				spannableTempValue.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempValue.length(), 0);
				event_icon.setText(spannableTempValue);
				event_icon.setTextColor(getResources().getColor(R.color.deepskyblue));

			}
			else if(1==zd.cmd_Status_list.get(index).support_co){
				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.co_on);
				else
					event_icon.setBackgroundResource(R.drawable.co_off);


			}
			else if(1==zd.cmd_Status_list.get(index).support_co2){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_heat){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}

			else if(1==zd.cmd_Status_list.get(index).support_water)
			{
				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
				else
					event_icon.setBackgroundResource(R.drawable.housenoflooding);

			}
			else if(1==zd.cmd_Status_list.get(index).support_freeze){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_tamper){
				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.tamper_on);
				else
					event_icon.setBackgroundResource(R.drawable.tamper_off);

			}

			else if(1==zd.cmd_Status_list.get(index).support_aux){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_tilt){ //check tilt
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_glass_break){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}

			else if(1==zd.cmd_Status_list.get(index).support_panic){ //check panic
				event_icon.setBackgroundResource(R.drawable.panic_off);

			}

			else if(1==zd.cmd_Status_list.get(index).support_remote_control){ //check remote control
				if(zd.cmd_Status_list.get(index).cmd_on_off_status==1){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_1);
				}
				else if(zd.cmd_Status_list.get(index).cmd_on_off_status==2){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_2);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
			}
			else if(1==zd.cmd_Status_list.get(index).support_curtain)
			{
				support_curtain=true;
				// This reads the cached level, not this entry's status. Above 90 selects
				// zwave_curtain_on_info, 31–89 selects garage_door_open, and exactly 0 selects
				// zwave_curtain_off_info. The values 1–30, exactly 90 and all negatives reach the
				// last drawable.
				if(this.cmd_on_off_status_thread >90 )
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				}
				else if(this.cmd_on_off_status_thread < 90 && this.cmd_on_off_status_thread>30)
				{
					event_icon.setBackgroundResource(R.drawable.garage_door_open);
				}
				else if(this.cmd_on_off_status_thread == 0)
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				}
				else
				{
					event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
				}


				// The seek bar exists only after its view has been built. It shows
				// muti_switch_value, not the status shown on the icon.
				if(switch_seek_bar!=null){
					switch_seek_bar.setProgress(muti_switch_value);
				}
			}
			else if(1==zd.cmd_Status_list.get(index).isControllble && 1 == zd.cmd_Status_list.get(index).support_alarm)
			{
				support_alarm=true;
				isControllable=true;
				if( 1 == cmd_on_off_status_thread)
					event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					event_icon.setBackgroundResource(R.drawable.buzzer_d);
			}
			else if(alarm_switch && 1==zd.cmd_Status_list.get(index).support_switch){
				if(1==zd.support_other_type){

					if(this.cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else{
					if( 1 == cmd_on_off_status_thread)
                        event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
                        event_icon.setBackgroundResource(R.drawable.buzzer_d);
				}

			}
			else if(1==zd.cmd_Status_list.get(index).support_switch && -1 == zd.cmd_Status_list.get(index).support_garage)
			{
				support_switch=true;

				if(1==zd.cmd_Status_list.get(index).support_multilevel_switch)
					support_multilevel_switch=true;

				boolean support_colorful = false;

				// The whole device is scanned. One colourful entry anywhere turns this switch's
				// icon into the percentage dimmer form.
				for(int i=0;i<zd.cmd_Status_list.size();i++)
				{
					if(zd.cmd_Status_list.get(i).support_colorful > 0)
						support_colorful=true;
				}

				if(support_colorful)
				{
					if(cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}
					String temp_string;

					// A level of 99 is printed as "100". Any other level is printed as is, so 50
					// shows as "50%".
					if(cmd_on_off_status_thread == 99 )
					{
						temp_string=String.format("%d",100);
					}
					else
						temp_string=String.format("%d",cmd_on_off_status_thread);

					SpannableString spannableTempValue = new SpannableString(temp_string);
					SpannableString spannableTempUnit = new SpannableString("%");
					event_icon.setPadding(0, 0, 5, 10);
					event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);

					spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
					CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"), spannableTempUnit);
					event_icon.setText(finalCS);

					event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));

				}
				else if(support_multilevel_switch && 3 != zd.basic)
				{
					if(cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}
					String temp_string;

					if(99==cmd_on_off_status_thread )
					{
						temp_string=String.format("%d",100);
					}
					else
						temp_string=String.format("%d",cmd_on_off_status_thread);

					SpannableString spannableTempValue = new SpannableString(temp_string);
					SpannableString spannableTempUnit = new SpannableString("%");
					event_icon.setPadding(0, 0, 5, 10);
					event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);

					spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
					CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"), spannableTempUnit);
					event_icon.setText(finalCS);

					event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));

				}
				else if(1==zd.support_other_type){

					if(this.cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else
				{
					if(cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					}
				}

			}
			else if(1==zd.cmd_Status_list.get(index).support_garage)
			{
				if(cmd_on_off_status_thread>0){
					event_icon.setBackgroundResource(R.drawable.garage_door_open);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.garage_door_close);
				}
			}
			else if(1==zd.cmd_Status_list.get(index).support_colorful)
			{
				if(zd.colorful_power_on_off_status >0)
				{
					// With every colour channel at zero but a white channel on, the bulb would
					// render black, so it is drawn white instead.
					if(zd.is_Red == 0 && zd.is_Green == 0 && zd.is_Blue == 0
							&& (zd.is_WarmWhite > 0  || zd.is_CoolWhite > 0 ))
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(255, 255, 255));
					else
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(zd.is_Red, zd.is_Green, zd.is_Blue));

					colorPicker_power_on = true;
				}
				else
				{
					showColorOnBulb(event_icon,colorEventIcon, Color.BLACK );
					colorPicker_power_on = false;
				}

				// The toggle follows the bulb's power state. It is null until the control has been
				// created.
				if(select_switch_change!=null){
					if(colorPicker_power_on){
						select_switch_change.setChecked(true);
					}
					else{
						select_switch_change.setChecked(false);
					}
				}

			}
			else if(1!=zd.cmd_Status_list.get(index).support_colorful_switch){

				if(1==zd.cmd_Status_list.get(index).support_switch && 1 == zd.cmd_Status_list.get(index).support_alarm)
				{

					if( 1 == cmd_on_off_status_thread)
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
						event_icon.setBackgroundResource(R.drawable.buzzer_d);
				}
				else if(1==zd.cmd_Status_list.get(index).support_power_meter)
				{
					int live_value = (int) zd.cmd_Status_list.get(index).live_str;

					event_icon.setBackgroundResource(R.drawable.new_home_power);

					Log.e("Eric", "meter:"+ zd.cmd_Status_list.get(index).scale_str);
					if(zd.cmd_Status_list.get(index).scale_str.contains("kWh")){
						event_icon.setBackgroundResource(R.drawable.new_home_power_kwh);
					}
					else if(zd.cmd_Status_list.get(index).scale_str.contains("Water"))
					{
						event_icon.setBackgroundResource(R.drawable.new_home_water_m3_live);
					} else if (zd.cmd_Status_list.get(index).scale_str.equals("V")) {
						event_icon.setBackgroundResource(R.drawable.new_home_volt);
					} else if (zd.cmd_Status_list.get(index).scale_str.equals("A")) {
						event_icon.setBackgroundResource(R.drawable.new_home_ampere);
					} else if (zd.cmd_Status_list.get(index).scale_str.equals("kVAh")) {
						event_icon.setBackgroundResource(R.drawable.zwave_power_kvah_info);
					}

					String temp_Str_temperature = DeviceUtil.convertDoubleValueforPowerMeter(zd.cmd_Status_list.get(index).live_str);
					SpannableString spannableTempValue = new SpannableString(temp_Str_temperature);
					SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					// The threshold uses the truncated integer. For example, 1000.9 becomes 1000
					// and still gets the 3.0 size, while anything above 1000 drops to 2.0 with 30
					// px right padding.
					if(live_value > 1000){

						event_icon.setPadding(0, 0, 30, 0);
						spannableTempValue.setSpan(new RelativeSizeSpan(2.0f), 0, spannableTempValue.length(), 0);
						spannableTempUnit.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempUnit.length(), 0);
					}
					else{
						spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
						event_icon.setPadding(0, 0, 20, 0);
						if (3 == spannableTempValue.length()) {

							event_icon.setPadding(0, 0, 55, 0);
							spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
						}
						spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
					}

					event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

					event_icon.setTextColor(getResources().getColor(R.color.white));
				}
				else if(1==zd.cmd_Status_list.get(index).support_door_lock){

					if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - lock
						event_icon.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
					}
				}
				else if(1==zd.cmd_Status_list.get(index).support_intrusion){ //check intrusion
					if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
						event_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
					}
				}
				else if(1==zd.cmd_Status_list.get(index).suppor_wired_door_window_detector)
				{
					if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
						event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
					}

				}
				else if(1==zd.cmd_Status_list.get(index).support_sound_switch){

					event_icon.setBackgroundResource(R.drawable.zwave_sound_switch);
				}
				else{

					event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

					if(1==zd.cmd_Status_list.get(index).suppor_wired_door_window_detector)
					{
						if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
							String on_off_str=this.getResources().getString(R.string.on);
							SpannableString spannableTempValue = new SpannableString(on_off_str );
							spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
						}
						else{

							String off_str=this.getResources().getString(R.string.off);
							SpannableString spannableTempValue = new SpannableString(off_str );
							spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
						}
					}

				}
			}
		} else if(is_z_Data) {

			boolean alarm_switch=z_Data.alarm_switch;
			if(1==z_Data.cmd_Status_list.get(index).support_abus_gateway)
			{
				switch(z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{
					case 1:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
						break;
					case 2:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
						break;
					default:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
						break;
				}
			}
			else if(1 == z_Data.cmd_Status_list.get(index).support_doorbell_click_alarm)
			{
				// Any non-zero status shows the doorbell as triggered.
				if(0!=z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_doorbell_trigger);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_doorbell_idle);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

			}
			else if(1==z_Data.cmd_Status_list.get(index).support_mold_detection){

				if(0!=z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_off_info));
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

			}
			else if(1==z_Data.cmd_Status_list.get(index).support_tilt_detection){

				if(0!=z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_off_info));
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

			}
			else if(1==z_Data.cmd_Status_list.get(index).support_door_lock_security)
			{
				parseDoorEventImage(z_Data.cmd_Status_list.get(index), event_icon);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_avir_extender)
			{
				event_icon.setBackgroundResource(R.drawable.avir_extender);
				// Comparing ordinals matches only the NORMAL constant itself. aircLayout is shown
				// only for that type with an empty extGateway, and it must be non-null when that
				// holds.
				if(z_Data.device_type.ordinal()==AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length() == 0)
                    aircLayout.setVisibility(View.VISIBLE);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_smoke){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{ // smoke detected
					event_icon.setBackgroundResource(R.drawable.zwave_smoke_on_info);
				}
				else
				{
					event_icon.setBackgroundResource(R.drawable.zwave_smoke_off_info);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_motion)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{ // motion detected
					event_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				}
				else
				{
					event_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_wall_controller)
			{ //check wall controller

				event_icon.setBackgroundResource(R.drawable.zwave_wall_controller);
				SpannableString spannableTempValue;
				int live_level_str=z_Data.cmd_Status_list.get(index).cmd_on_off_status;

				// A negative level is displayed as "99". Zero and positive levels are shown as
				// they are.
				if(0 > live_level_str){

					spannableTempValue = new SpannableString( "99");
				}
				else
					spannableTempValue = new SpannableString( ""+live_level_str );

				event_icon.setPadding(0, 0, 0, 0);
				event_icon.setGravity(Gravity.CENTER);

				spannableTempValue.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempValue.length(), 0);
				event_icon.setText(spannableTempValue);
				event_icon.setTextColor(getResources().getColor(R.color.deepskyblue));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1 == z_Data.cmd_Status_list.get(index).support_window_door)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
				else
					event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_luminance){
				if(z_Data.cmd_Status_list.get(index).scale_str.equals("Lux")){
					event_icon.setBackgroundResource(R.drawable.new_home_lux_t);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_lux);
				}

				String temp_Str_temperature;
				temp_Str_temperature = String.valueOf((int) z_Data.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString ( temp_Str_temperature );

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);

				event_icon.setPadding(0, 0, 20, 0);
				// From three digits on, the right padding widens to 55 and a second span
				// multiplies with the 3.0 one. Three digits end at 2.4, four at 3.0 × 0.5 = 1.5
				// and five at 1.2. Six or more keep 3.0.
				if (spannableTempValue.length() >= 3) {
					event_icon.setPadding(0, 0, 55, 0);

					if(3 == spannableTempValue.length())
						spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
					else if(4 == spannableTempValue.length())
						spannableTempValue.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempValue.length(), 0);
					else if(5 == spannableTempValue.length())
						spannableTempValue.setSpan(new RelativeSizeSpan(0.4f), 0, spannableTempValue.length(), 0);
				}

				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));
				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_temperature){

				double temp_Int_int = (z_Data.cmd_Status_list.get(index).live_str);

				SpannableString spannableTempValue;
				SpannableString spannableTempUnit;

				if(1==cd.temperature_scale_is_Celsius){
					event_icon.setBackgroundResource(R.drawable.new_home_c);

					if(z_Data.cmd_Status_list.get(index).scale_str.contains("F")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("C");
					}
					else{
						String temp_Str_temperature = String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(z_Data.cmd_Status_list.get(index).scale_str);
					}
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_f);

					if(z_Data.cmd_Status_list.get(index).scale_str.contains("C")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("F");
					}
					else{
						String temp_Str_temperature = String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(z_Data.cmd_Status_list.get(index).scale_str);
					}
				}
				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {
					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText( TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")) );
				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1<=z_Data.cmd_Status_list.get(index).support_scene_control )
			{
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

				int room_scene_value=(int)z_Data.cmd_Status_list.get(index).live_str;

				boolean isGraphicSceneControl=DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);
				SceneControlforVariousDevice(z_Data.cmd_Status_list.get(index).parameters,
						z_Data.cmd_Status_list.get(index).support_scene_control, room_scene_value,event_icon,isGraphicSceneControl);

				return event_icon;
			}
			else if(1<=z_Data.cmd_Status_list.get(index).support_inactive_alarm)
			{
				if(z_Data.cmd_Status_list.get(index).cmd_on_off_status > 0)
					event_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
				else
					event_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_humidity){
                event_icon.setBackgroundResource(R.drawable.new_home_humidity);
				String temp_string_humidity = String.valueOf((int) z_Data.cmd_Status_list.get(index).live_str);

				SpannableString spannableTempValue = new SpannableString( temp_string_humidity);
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);

				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_panic){ //check panic

				if(0==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{
					event_icon.setBackgroundResource(R.drawable.panic_off);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.panic_on);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_remote_control){ //check remote control

				if(z_Data.cmd_Status_list.get(index).cmd_on_off_status==1){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_1);
				}
				else if(z_Data.cmd_Status_list.get(index).cmd_on_off_status==2){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_2);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_ch4){
				event_icon.setBackgroundResource(R.drawable.mol);
				String temp_string_ch4 = String.valueOf((int)(z_Data.cmd_Status_list.get(index).live_str));

				SpannableString spannableTempValue = new SpannableString( temp_string_ch4 );
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );

				spannableTempValue.setSpan(new RelativeSizeSpan(2.0f), 0, spannableTempValue.length(), 0);
				// Values start at 2.0 with 10 px top and 90 px right padding. Three digits reset
				// the padding to 55 px right and shrink the text to 2.0 × 0.8 = 1.6.
				event_icon.setPadding(0, 10, 90, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText( TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")) );
				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_battery){
				event_icon.setTextColor(getResources().getColor(R.color.white));
				String temp_string_battery = String.valueOf((int)(z_Data.cmd_Status_list.get(index).live_str));

				SpannableString spannableTempValue = new SpannableString( temp_string_battery );
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText( TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")) );

				int battery_is_old_power=(int)z_Data.cmd_Status_list.get(index).live_str;

				if(100==battery_is_old_power)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if(battery_is_old_power>=75 && battery_is_old_power<100)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if(battery_is_old_power>=50 && battery_is_old_power<75)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if(battery_is_old_power>=25 && battery_is_old_power<50) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_20_info);
				}
				else if(battery_is_old_power>=0 && battery_is_old_power<25) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
				}
				else {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
					String report_temp=this.getResources().getString(R.string.zwave_power_low);
					SpannableString spStrPower = new SpannableString(report_temp);

					// A string of three or more characters ends at 1.9 × 0.6 = 1.14 times the base
					// size.
					spStrPower.setSpan(new RelativeSizeSpan(1.9f), 0, spStrPower.length(), 0);
					if(spStrPower.length()>=3)
						spStrPower.setSpan(new RelativeSizeSpan(0.6f), 0, spStrPower.length(), 0);

					CharSequence s=TextUtils.concat(spStrPower);
					event_icon.setText(s);
				}

				event_icon.setBackgroundResource(R.drawable.new_home_battery);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_alarm && 0==z_Data.cmd_Status_list.get(index).isControllble)
			{
				// This sets the field, not the local copied at the start of this branch. The later
				// alarm_switch test in this call is therefore unaffected.
				this.alarm_switch=true;
				if( 1 == z_Data.cmd_Status_list.get(index).cmd_on_off_status ) //open
                    event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
                    event_icon.setBackgroundResource(R.drawable.buzzer_d);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_co){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.co_on);
				else
					event_icon.setBackgroundResource(R.drawable.co_off);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_co2){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.co_on);
				else
					event_icon.setBackgroundResource(R.drawable.co_off);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_heat){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_water)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
				else
					event_icon.setBackgroundResource(R.drawable.housenoflooding);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_freeze){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_tamper){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.tamper_on);
				else
					event_icon.setBackgroundResource(R.drawable.tamper_off);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_aux){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_tilt){ //check tilt
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_multilevel_sensor)
			{

				String temp_string=String.valueOf((int) z_Data.cmd_Status_list.get(index).live_str );

				SpannableString spannableTempValue = new SpannableString(temp_string  );
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );
				event_icon.setPadding(5, 0, 20, 10);
				event_icon.setGravity(Gravity.CENTER);
				spannableTempValue.setSpan(new RelativeSizeSpan(2.0f), 0, spannableTempValue.length(), 0);
				spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"), spannableTempUnit);

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

				event_icon.setBackgroundResource(R.drawable.device_icon_empty);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_glass_break){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_curtain)
			{
				support_curtain=true;
				// Above 90 selects the on drawable and 31–90 selects off50. Values from 1 to 30,
				// and negatives other than −1, select off25. Only −1 and 0 reach the closed
				// drawable.
				if( z_Data.cmd_Status_list.get(index).cmd_on_off_status >90)
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				}
				else if( z_Data.cmd_Status_list.get(index).cmd_on_off_status <=90 && z_Data.cmd_Status_list.get(index).cmd_on_off_status >30)
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
				}
				else if(z_Data.cmd_Status_list.get(index).cmd_on_off_status!=-1 && z_Data.cmd_Status_list.get(index).cmd_on_off_status!=0 && z_Data.cmd_Status_list.get(index).cmd_on_off_status!=99)
				{
                    event_icon.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
				}
				else
				{
                    event_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				}

				if(switch_seek_bar!=null){
					switch_seek_bar.setProgress(muti_switch_value);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).isControllble && 1 == z_Data.cmd_Status_list.get(index).support_alarm)
			{
				support_alarm=true;
				isControllable=true;

				if(z_Data.cmd_Status_list.get(index).cmd_on_off_status > 0 )
                    event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
                    event_icon.setBackgroundResource(R.drawable.buzzer_d);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(alarm_switch && 1 == z_Data.cmd_Status_list.get(index).support_switch){
				if(1==z_Data.support_other_type){

					if(this.cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else{
					if( 1 == cmd_on_off_status_thread)
                        event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
                        event_icon.setBackgroundResource(R.drawable.buzzer_d);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;

			}
			else if(1 == z_Data.cmd_Status_list.get(index).support_panic)
            {
                event_icon.setBackgroundResource(R.drawable.panic_off);
                DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
            }
			else if(1==z_Data.cmd_Status_list.get(index).support_thermostat)

			{ //thermostat
				// For an entry of cmd_class 0x60, IR controllers always show the off drawable.
				// Other devices ask the view model for the state of the channel.
				if(z_Data.cmd_Status_list.get(index).cmd_class==0x60)
				{
					if (DeviceUtil.isIRController(z_Data.device_type)) {
						event_icon.setBackgroundResource(R.drawable.airconditioner_off);
					}
					else{

						// parameters[0] is masked to 0–255, so a byte above 127 is not passed as a
						// negative number. For example, the byte −1 becomes channel 255.
						// parameters must not be empty.
						if(viewModel.checkAirconStatusByAndChannel(cd.camId, z_Data.node_id,(z_Data.cmd_Status_list.get(index).parameters[0] & 0xFF)))
						{
							event_icon.setBackgroundResource(R.drawable.airconditioner);
						}
						else
						{
							event_icon.setBackgroundResource(R.drawable.airconditioner_off);
						}
					}
				}
				else
				{
					// An airStatus of zero shows the off drawable. Any other value shows the
					// running one.
					if(0==z_Data.airStatus)
                        event_icon.setBackgroundResource(R.drawable.airconditioner_off);
					else
                        event_icon.setBackgroundResource(R.drawable.airconditioner);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if( 1==z_Data.cmd_Status_list.get(index).support_switch)
			{
				support_switch=true;

				if(1==z_Data.cmd_Status_list.get(index).support_multilevel_switch)
					support_multilevel_switch=true;

				boolean support_colorful = false;

				for(int i=0;i<z_Data.cmd_Status_list.size();i++)
				{
					if(z_Data.cmd_Status_list.get(i).support_colorful > 0 )
						support_colorful=true;
				}



				if(support_colorful)
				{
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}
					String temp_string;

					if(99==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					{
						temp_string=String.format("%d",100);
					}
					else
						temp_string=String.format("%d",z_Data.cmd_Status_list.get(index).cmd_on_off_status);

					SpannableString spannableTempValue = new SpannableString(temp_string);
					SpannableString spannableTempUnit = new SpannableString("%");
					event_icon.setPadding(0, 0, 5, 10);
					event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);


					spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
					CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"), spannableTempUnit);
					event_icon.setText(finalCS);

					event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));

				}
				else if(1==z_Data.cmd_Status_list.get(index).support_multilevel_switch && 3 != z_Data.basic)
				{

					if (DeviceUtil.is5FanController(z_Data.manufacturerId)) {
						if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
							event_icon.setBackgroundResource(R.drawable.fan_controller_on);
						}
						else{
							event_icon.setBackgroundResource(R.drawable.fan_controller_off);
						}
						return event_icon;
					}
					else {
						if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
							event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
						}
						else{
							event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						}
						String temp_string;

						if(99==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
						{
							temp_string=String.format("%d",100);
						}
						else
							temp_string=String.format("%d",z_Data.cmd_Status_list.get(index).cmd_on_off_status);

						SpannableString spannableTempValue = new SpannableString(temp_string);
						SpannableString spannableTempUnit = new SpannableString("%");
						event_icon.setPadding(0, 0, 5, 10);
						event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);


						spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
						spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
						CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"), spannableTempUnit);
						event_icon.setText(finalCS);

						event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));
					}
				}
				else if(1==z_Data.support_other_type && 1 != z_Data.cmd_Status_list.get(index).support_multichannal_switch
						|| 1 == z_Data.cmd_Status_list.get(index).support_power_management)
				{

					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else if(1==z_Data.cmd_Status_list.get(index).support_multichannal_switch)
				{
					boolean is_scene_control=false;
					// The third parameter byte, read as unsigned, marks scene control when it
					// equals 37. parameters needs at least three entries.
					if(37==(z_Data.cmd_Status_list.get(index).parameters[2]&0xFF))
					{
						is_scene_control=true;
					}


					boolean support_multichannelswitch = false;

					// multi_status must hold at least isMulti entries. The first true entry marks
					// the switch as on.
					int deviceCount = z_Data.isMulti;
					if(is_scene_control){
						for(int i=0; i<deviceCount; i++){
							if(z_Data.multi_status[i]){
								support_multichannelswitch = true;
								break;
							}
						}
					}
					else if(DeviceUtil.isABUSZuno(z_Data.manufacturerId) )
					{
						// Only slots 3 to 5 are checked here, so multi_level_status needs at least
						// six entries.
						for(int i=3; i<6; i++){
							if(z_Data.multi_level_status[i]>0){
								support_multichannelswitch = true;
								break;
							}
						}

					}
					else
					{
						// The first positive level among the first isMultiLevel slots marks the
						// switch as on.
						for(int i=0; i<z_Data.isMultiLevel; i++){
							if(z_Data.multi_level_status[i]>0){
								support_multichannelswitch = true;
								break;
							}
						}

						if((false == support_multichannelswitch) &&  DeviceUtil.isConfio2Channel(z_Data)){
							// only the first multilevel switch entry decides
							for(ZwaveAllInfoData.CmdStatus cmds : z_Data.cmd_Status_list)
							{
								if(cmds.cmd_class==38)
								{
									// A non-zero first parameter marks the switch as on. That
									// entry's parameters must not be empty.
									if(cmds.parameters[0]!=0)
										support_multichannelswitch = true;
									break;
								}
							}
						}
					}

					// For fan controllers the scene-control drawables still take precedence over
					// the fan ones.
					if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {

						if(support_multichannelswitch) {
							if (is_scene_control)
								event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
							else
								event_icon.setBackgroundResource(R.drawable.fan_controller_on);
						}
						else{
							if (is_scene_control)
								event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							else
								event_icon.setBackgroundResource(R.drawable.fan_controller_off);
						}
					}
					else {
						if(support_multichannelswitch){
							if(is_scene_control){
								event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
							}
							else {

								event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
							}
						}
						else{
							if(is_scene_control){
								event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							}
							else
							{
								event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
							}
						}

						// Ness devices replace the background chosen above, whatever the on/off
						// state.
						if(DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
							if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
								event_icon.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
							} else {
								event_icon.setBackgroundResource(R.drawable.zwave_ness_d16);
							}
						}
					}
				}
				else if(DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list))
				{ //garage switch
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.basicset_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.basicset_off);
					}
				}
				else if(z_Data.cmd_Status_list.get(index).support_wall_switch==1)
				{
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.water_valve_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.water_valve_off);
					}
				}
				else
				{
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					}
				}

				// Every switch subcase ends here with the switch mask, except the one that
				// returned early above.
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(z_Data.cmd_Status_list.get(index).support_setpoint_thermostat == 1)
			{
				// position is the right padding: 20 normally, or 45 when a setpoint is known.
				// bottom_padding also rises to 20 in that case.
				int position = 20;
				int bottom_padding = 0;
				int usetmpSet =-1;
				// −1 means no setpoint is known. That value stays −1 through the conversions
				// below.
				int setpoint_temp_value=z_Data.themostatSetpointTempValue;

				double live_value=0;
				try{
					live_value=z_Data.cmd_Status_list.get(index).live_str;
				}catch(NumberFormatException nfe) {
				}

				SpannableString spannableTempValue = null;

				if(1==cd.temperature_scale_is_Celsius){

					if(z_Data.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0F")){

						if(-1 != setpoint_temp_value)
							setpoint_temp_value=(int) Math.round( (setpoint_temp_value - 32.0) * 5.0 / 9.0 );
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();

						usetmpSet = intValueTTT;

						spannableTempValue = new SpannableString(gg );

					}
					else{
						usetmpSet = (int) Math.round(live_value);
						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
					}

				}
				else{

					if(z_Data.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0C")){

						// The setpoint is scaled and then rounded. For example, 20 °C becomes 68,
						// and 21 °C becomes 69.8, shown as 70.
						if(-1 != setpoint_temp_value)
							setpoint_temp_value=(int) Math.round( setpoint_temp_value * 9.0 / 5.0 + 32.0 );

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();

						spannableTempValue = new SpannableString(gg);

						usetmpSet = intValueTTT;
					}
					else{
						usetmpSet = (int) Math.round(live_value);
						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
					}
				}



				String temp_Str_temperature=""+setpoint_temp_value;
				SpannableString spannableSetTempValue = new SpannableString(temp_Str_temperature );

				if(  -1 != setpoint_temp_value )
				{
					bottom_padding = 20;
					// The setpoint is shown beside the current value only when it differs from the
					// compare value. Otherwise settingPoint is hidden and the single-value
					// drawable is used.
					if( usetmpSet != setpoint_temp_value )
					{
						settingPoint.setText(spannableSetTempValue);
						settingPoint.setVisibility(View.VISIBLE);
						if(cd.temperature_scale_is_Celsius == 1)
							event_icon.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
						else
							event_icon.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
					}
					else
					{
						settingPoint.setVisibility(View.GONE);
						if(cd.temperature_scale_is_Celsius == 1)
							event_icon.setBackgroundResource(R.drawable.thermostat_c);
						else
							event_icon.setBackgroundResource(R.drawable.thermostat_f);
					}
					position = 45;
				}
				else {
					if(cd.temperature_scale_is_Celsius==1)
						event_icon.setBackgroundResource(R.drawable.thermostat_c);
					else
						event_icon.setBackgroundResource(R.drawable.thermostat_f);
				}

				event_icon.setPadding(0, 0, position, bottom_padding);
				event_icon.setGravity(Gravity.CENTER);

				spannableTempValue.setSpan(new RelativeSizeSpan(1.7f), 0, spannableTempValue.length(), 0);
				event_icon.setText(spannableTempValue);
				event_icon.setTextColor(getResources().getColor(android.R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_colorful)
			{
				if(z_Data.colorful_power_on_off_status >0)
				{
					if(z_Data.is_Red == 0 && z_Data.is_Green == 0 && z_Data.is_Blue == 0
							&& (z_Data.is_WarmWhite > 0  || z_Data.is_CoolWhite > 0 ))
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(255, 255, 255));
					else
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));

					colorPicker_power_on = true;
				}

				else
				{
					showColorOnBulb(event_icon, colorEventIcon, Color.BLACK );
					colorPicker_power_on = false;
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_colorful_switch)
			{
				// The power state comes from the cached level, not from this entry.
				if(cmd_on_off_status_thread>0)
				{
					colorPicker_power_on = true;

				}
				else
				{
					colorPicker_power_on = false;

				}
				//colorbulb event
				if(select_switch_change!=null){

					if(colorPicker_power_on)
						select_switch_change.setChecked(true);
					else
						select_switch_change.setChecked(false);
				}
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_switch && 1 == z_Data.cmd_Status_list.get(index).support_alarm)
			{
				if( 1 == cmd_on_off_status_thread)
					event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					event_icon.setBackgroundResource(R.drawable.buzzer_d);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_power_meter)
			{

				double live_value=z_Data.cmd_Status_list.get(index).live_str;

				event_icon.setBackgroundResource(R.drawable.new_home_power);

				if(z_Data.cmd_Status_list.get(index).scale_str.contains("kWh")){
					event_icon.setBackgroundResource(R.drawable.new_home_power_kwh);

				}
				else if(z_Data.cmd_Status_list.get(index).parse_str.contains("Water")){
					event_icon.setBackgroundResource(R.drawable.new_home_water_m3);

				}
				else if(z_Data.cmd_Status_list.get(index).scale_str.equals("V")) {
					event_icon.setBackgroundResource(R.drawable.new_home_volt);
				}
				else if(z_Data.cmd_Status_list.get(index).scale_str.equals("A")) {
					event_icon.setBackgroundResource(R.drawable.new_home_ampere);
				}
				else if (z_Data.cmd_Status_list.get(index).scale_str.equals("kVAh")) {
					event_icon.setBackgroundResource(R.drawable.zwave_power_kvah_info);
				}
				Log.e("Eric", "meter: "+ z_Data.cmd_Status_list.get(index).scale_str +","+ z_Data.cmd_Status_list.get(index).parse_str );

				String temp_Str_temperature= DeviceUtil.convertDoubleValueforPowerMeter(z_Data.cmd_Status_list.get(index).live_str);

				SpannableString spannableTempValue = new SpannableString( temp_Str_temperature );
				// Strings of three or more characters get 45 px right padding and shrink as they
				// grow: 3 characters use 1.6, 4 use 1.4, 5 use 1.2, 6 use 1.0 and 7 or more use
				// 0.8. Shorter strings use 2.5.
				if(spannableTempValue.length() >= 3)
				{
					event_icon.setPadding(0, 0, 45, 0);
					if(spannableTempValue.length() == 3)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.6f), 0, spannableTempValue.length(), 0);
					else if(spannableTempValue.length() == 4)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.4f), 0, spannableTempValue.length(), 0);
					else if(spannableTempValue.length() == 5)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.2f), 0, spannableTempValue.length(), 0);
					else if(spannableTempValue.length() == 6)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					else
						spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				else {
					spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
					event_icon.setPadding(0, 0, 20, 0);
					if (3 == spannableTempValue.length()) {

						event_icon.setPadding(0, 0, 55, 0);
						spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
					}
				}

				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}


			else if(1==z_Data.cmd_Status_list.get(index).support_door_lock){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - lock
					event_icon.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_garage)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.garage_door_open);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.garage_door_close);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_intrusion){ //check intrusion defense

				boolean support_satype_auto = DeviceUtil.isVibration(z_Data.cmd_Status_list.get(index).parameters);

				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status && support_satype_auto){
					event_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
				}
				else if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				}
				else{
					if(support_satype_auto)
						event_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
					else
						event_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_repeater)
			{ //repeater event
				event_icon.setBackgroundResource(R.drawable.zwave_repeater);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1 == z_Data.cmd_Status_list.get(index).suppor_wired_door_window_detector){
				// single_cmdLen is a public field set outside this method. Below 3 the sensorc
				// drawables replace the window ones.
				if(3>single_cmdLen){

					if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
						event_icon.setBackgroundResource(R.drawable.sensorc_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.sensorc_off);
					}
				}
				else{
					if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
						event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
					}
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_sound_switch){
				event_icon.setBackgroundResource(R.drawable.zwave_sound_switch);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else{

				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					String on_off_str=this.getResources().getString(R.string.on);
					SpannableString spannableTempValue = new SpannableString(on_off_str );
					spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
				}
				else{

					String off_str=this.getResources().getString(R.string.off);
					SpannableString spannableTempValue = new SpannableString(off_str );
					spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
		}
		// Reached by the whole zd branch and by the z_Data cases that do not return early.
		return event_icon;
	}

	/**
	 * Maps a lock event to its drawable, and several events share one. Manual lock and manual
	 * unlock both use zwave_locked_manually, lock and unlock by app or by button share a drawable,
	 * and user and master share the PIN drawable. Any other event type leaves the background
	 * unchanged.
	 */
	private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus, Button event_icon) {
		switch (cmdStatus.doorLockEventType) {
			case Unlocked_manually: {
				event_icon.setBackgroundResource(R.drawable.zwave_locked_manually);

			}break;
			case Unlocked_by_button: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
			}break;
			case Unlocked_by_app: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_app);

			}break;
			case Unlocked_by_user: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
			}break;
			case Unlocked_by_master: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
			}break;
			case Unlocked_by_card: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
			}break;
			case Unlocked_by_fingerprint: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
			}break;
			case Locked_manually: {
				event_icon.setBackgroundResource(R.drawable.zwave_locked_manually);

			}break;
			case Locked_by_app: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_app);

			}break;
			case Locked_by_button: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
			}break;
			case Relocked_automatically: {
				event_icon.setBackgroundResource(R.drawable.zwave_relocked_automatically);
			}break;
			case Low_battery: {
				event_icon.setBackgroundResource(R.drawable.zwave_door_low_battery);
			} break;
			case Break_in_alarm: {
				event_icon.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
			} break;
			default:
				break;
		}
	}

	/**
	 * Formats with one decimal from 10 upward and two decimals below, dropping trailing zeros. For
	 * example, 12.345 gives "12.3", 3.14159 gives "3.14" and 5.0 gives "5". Negative values are
	 * always below 10, so they keep two decimals. DecimalFormat uses the default locale's
	 * separator, so some locales print "3,14".
	 */
	private String convertDoudleToString(double temp_Int_int){

		DecimalFormat df_two_points = new DecimalFormat("#.##");
		DecimalFormat df = new DecimalFormat("#.#");

		if(temp_Int_int>=10)
			return df.format(temp_Int_int);
		else
			return df_two_points.format(temp_Int_int);
	}

	/**
	 * Draws a colour bulb. The button gets the empty bulb frame, and the image view over it gets
	 * the mask tinted to colorRGB. Callers pass the cell's colour icon view as maskIcon. Both
	 * views must be non-null, and the image view is made visible even when the colour is black.
	 */
	private void showColorOnBulb(Button eventIcon, ImageView maskIcon, int colorRGB  )
    {
        maskIcon.setVisibility(View.VISIBLE);

        eventIcon.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);

        Drawable mDrawable =getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        // Multiplying by black zeroes every colour channel of the mask, and colorRGB is then added
        // on top. The mask becomes a flat fill of colorRGB and keeps its own alpha. For example,
        // Color.rgb(255, 0, 0) paints every visible mask pixel pure red, and Color.BLACK paints it
        // black.
        ColorFilter mColorFilter = new LightingColorFilter(Color.BLACK, colorRGB);
        // mutate() gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource.
        mDrawable.mutate().setColorFilter(mColorFilter);

        maskIcon.setImageDrawable(mDrawable);
    }

    /*
     * Receives list scroll callbacks and device updates through ZwaveDeviceUpdateListener.
     * show_sensor_string reads z_Data and cd, which must both be assigned before it runs for most
     * sensor types.
     */

    // Sets the text of a Z-Wave sensor status view according to the sensor type,
    // including the channel number and channel name of multi-channel devices.
    public TextView show_sensor_string(ZwaveAllInfoData.CmdStatus cs , TextView textView ){


        // Values without a case, such as 8 to 99, 130, 131, 137, 138, anything above 140 and
        // negatives, reach the default branch.
        int  sensor_type_value  =  cs.sensor_type_value;

        // Cleared first so that a type with no case leaves the view empty instead of keeping
        // whatever text it held before.
        textView.setText("");
        switch(sensor_type_value)
        {
            case 0:
                textView.setText(getResources().getString(R.string.zwave_device_curtain));
                break;

            case 1:
                textView.setText(getResources().getString(R.string.zwave_device_switch));
                // Without multichannel switch support the plain switch label set above is kept.
                if(cs.support_multichannal_switch == 1)
                {
                    if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                        // Channel 1 of a fan controller gets the fan label and every other channel
                        // the relay label. The channel is masked to eight bits for this test,
                        // while the labels print the plain cast value.
                        if((cs.parameters[0]&0xff) == 1)
                        {
                            // The name goes on a second line only when one is stored and it is not
                            // the channel number again, compared ignoring case. Channel 3 named
                            // "Ceiling" gives "<relay>#3\n(Ceiling)"; named "3" gives "<relay>#3".
                            // Unlike the sensor cases, this branch neither checks cd.function_bits
                            // nor cmd_class.
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.fan_air)+"#"+(int) cs.parameters[0]+"\n("+z_Data.multi_channel_name.get((int) cs.parameters[0])+")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.fan_air)+"#"+(int) cs.parameters[0]);
                            }
                        }
                        else
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.fan_control_relay)+"#"+(int) cs.parameters[0]+"\n("+z_Data.multi_channel_name.get((int) cs.parameters[0])+")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.fan_control_relay)+"#"+(int) cs.parameters[0]);
                            }
                        }
                    }
                    else
                    {
                        // Multichannel switches other than fan controllers get the generic
                        // multichannel label with no channel number.
                        textView.setText(getResources().getString(R.string.zwave_device_multichannel));
                    }
                }
                break;

            case 2:
                textView.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 3:
                // Matching is by ordinal position, so reordering the constants of
                // AnotherGatewayType or of device_type's enum changes which devices get the chime
                // label. Most other cases read z_Data without a null check, so it must be assigned
                // before those types are shown.
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_CHIME.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_chime));
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_siren));
                }
                break;

            case 4:
                textView.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 5:
                textView.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;

            case 6:
                textView.setText(getResources().getString(R.string.zwave_device_switch));
                break;

            case 7:
                if(DeviceUtil.is5FanController(z_Data.manufacturerId))
                {
                    textView.setText(getResources().getString(R.string.fan));
                }
                else
                {
                    textView.setText(getResources().getString(R.string.dimmer_control));
                }
                break;

            case 100:
                // Events with cmd_class 0x60 are treated as per-channel, with parameters[0] used
                // as the channel number in the label and as the key into multi_channel_name. Other
                // events get the bare label.
                if(cs.cmd_class == 0x60){
                    // The entry at index 0 of Utility.byteToBit(cd.function_bits[3]) decides
                    // whether stored channel names are shown; when it is false only "#n" is
                    // appended. cd must be set and function_bits must have at least four entries.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        // A name is added only when it is non-null, non-empty and differs from the
                        // channel number's own text, so a name equal to the number is not shown
                        // twice. Channel 2 named "Hall" gives "<label>#2\n(Hall)"; named "2" or ""
                        // gives "<label>#2". Every sensor case below repeats this rule.
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_smoke)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_smoke)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_smoke)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_smoke));
                }
                break;

            case 101:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_motion)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_motion)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_motion)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_motion));
                }
                break;

            case 102:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                    }


                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_door_window));
                }



                break;

            case 103:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_luminance)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_luminance)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_luminance)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_luminance));
                }
                break;

            case 104:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_temperature)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_temperature)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_temperature)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_temperature));
                }
                break;

            case 105:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_humidity)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_humidity)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_humidity)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_humidity));
                }
                break;

            case 106:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_co)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_co)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_co)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_co));
                }
                break;

            case 107:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_co2)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_co2)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_co2)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_co2));
                }
                break;

            case 108:
                textView.setText(getResources().getString(R.string.zwave_device_heat));
                break;

            case 109:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_water)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_water)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_water)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_water));
                }
                break;

            case 110:
                textView.setText(getResources().getString(R.string.zwave_device_freeze));
                break;

            case 111:
                if(cs.cmd_class == 0x60){
                    // Tamper events show a stored channel name whenever one is set, without
                    // consulting cd.function_bits.
                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {

                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null) {
                            textView.setText(getResources().getString(R.string.zwave_device_tamper)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_tamper)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_tamper)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_tamper));
                }
                break;

            case 112:
                textView.setText(getResources().getString(R.string.zwave_device_aux));
                break;

            case 113:
                textView.setText(getResources().getString(R.string.zwave_device_tilt));
                break;

            case 114:
                textView.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;

            case 115:
                textView.setText(getResources().getString(R.string.zwave_device_battery));
                break;

            case 116:
                // "Power" is tested before "Water", so text containing both is treated as a power
                // meter. parse_str must not be null for this type.
                if(cs.parse_str.contains("Power"))
                {
                        if(cs.cmd_class == 0x60)
                        {
                            // Same channel-name rule as the sensor cases. This label is then
                            // replaced below if scale_str is one of the listed units.
                            if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                    textView.setText(getResources().getString(R.string.zwave_device_power)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                }
                                else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_power)+ "#" + (int) cs.parameters[0]);
                                }
                            }else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_power)+ "#" + (int) cs.parameters[0]);
                            }
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_power));
                        }

                        // The scale checks below each overwrite the label set above, so the unit
                        // decides the final text. "kWh" or "kVAh" gives energy, "W" power, "V"
                        // volt and "A" ampere; any other unit keeps the power label. Matching is
                        // exact and case-sensitive, and scale_str must not be null when parse_str
                        // contains "Power".
                        if(cs.scale_str.equals("kWh")||cs.scale_str.equals("kVAh"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_energy));
                            }
                        }

                        if(cs.scale_str.equals("W"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_power));
                            }
                        }


                        if(cs.scale_str.equals("V"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_volt));
                            }
                        }


                        if(cs.scale_str.equals("A"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_ampere));
                            }
                        }
                }
                else if(cs.parse_str.contains("Water"))
                {
                    textView.setText(getResources().getString(R.string.zwave_device_water_meter));
                }
                else{
                    // Meter events mentioning neither "Power" nor "Water" get the generic
                    // power-meter label with no channel suffix.
                    textView.setText(getResources().getString(R.string.zwave_device_power_meter));
                }
                break;

            case 117:
                if(cs.cmd_class == 0x60)
                {
                    // For per-channel events the value is read at index 9, for other events at
                    // index 5. A value of 6 selects vibration and anything else intrusion. Here
                    // parameters must have at least ten entries.
                    if(cs.parameters[9] == 6)
                    {
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int) cs.parameters[0]);
                            }
                        } else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int) cs.parameters[0]);
                            }
                        } else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int) cs.parameters[0]);
                        }
                    }
                }
                else
                {

                    // Index 5 here mirrors index 9 in the per-channel branch; parameters needs at
                    // least six entries.
                    if(cs.parameters[5] == 6)
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_vibration));
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_intrusion));
                    }
                }

                break;

            case 118:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_door_window));
                }
                break;

            case 119:
                textView.setText(getResources().getString(R.string.zwave_device_panic));
                break;

            case 120:
                textView.setText(getResources().getString(R.string.zwave_device_thermostat));
                break;

            case 121:
                // Ordinal comparison as in case 3. A null z_Data falls through to the
                // remote-control label.
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_remote_control));
                }

                break;

            case 122:
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_scene));
                    // This break leaves the switch, so the NESS_DEVICE test and the remote-control
                    // label below are skipped.
                    break;
                }

                // NESS_DEVICE shares the scene label with ABUS_GATEWAY. Every other device type,
                // and a null z_Data, gets the remote-control label.
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_scene));
                    break;
                }

                textView.setText(getResources().getString(R.string.zwave_device_remote_control));
                break;

            case 123:
                textView.setText(getResources().getString(R.string.zwave_device_barrier));
                break;

            case 124:
                textView.setText(getResources().getString(R.string.zwave_specific_wall_controller));
                break;

            case 125:

                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_air_condition)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_air_condition)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_air_condition)+ "#" + (int) cs.parameters[0]);
                    }

                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_air_condition));
                }

                break;

            case 126:
                textView.setText(getResources().getString(R.string.zwave_device_ch4));
                break;

            case 127:
                textView.setText(getResources().getString(R.string.zwave_device_multichannel));
                break;

            case 128:
                // parse_str holds a string resource id for notification events
                String tmp_notify_str = "";
                // For wired door/window detectors parse_str is shown unchanged. The exception is
                // generic 0xa1 with specific 0x02, which is resolved as a resource id like every
                // other device.
                if(cs.suppor_wired_door_window_detector == 1)
                {
                    tmp_notify_str = cs.parse_str;
                    if(cs.generic == 0xa1 && cs.specific == 0x02) {
                        // Only the digits of parse_str are kept and read as a resource id, so
                        // "id=2131689600" gives 2131689600 and "a1b2" gives 12. A parse_str with
                        // no digits, or whose digits exceed Integer.MAX_VALUE, makes
                        // Integer.valueOf throw NumberFormatException. A number that is not a
                        // string id makes getString throw Resources.NotFoundException.
                        tmp_notify_str = getResources().getString(Integer.valueOf(CharMatcher.inRange('0', '9').retainFrom(cs.parse_str)));
                    }
                }
                else
                {
                    // Every device that is not a wired detector goes through the
                    // digit-to-resource-id parse, with the same exceptions as above.
                    tmp_notify_str = getResources().getString(Integer.valueOf(CharMatcher.inRange('0', '9').retainFrom(cs.parse_str)));
                }

                // The channel suffix is appended to whatever text was chosen above, so a wired
                // detector's raw parse_str also gets "#n" for events with cmd_class 0x60.
                if(cs.cmd_class == 0x60 && tmp_notify_str != null){

                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            tmp_notify_str += "#"+(int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")";
                        }
                        else
                        {
                            tmp_notify_str += "#"+(int) cs.parameters[0];
                        }
                    }
                    else
                    {
                        tmp_notify_str += "#"+(int) cs.parameters[0];
                    }

                }

                textView.setText(tmp_notify_str);
                break;

            case 129:
                if(cs.cmd_class == 0x60){
                    String IR_str = getResources().getString(R.string.avirextender);
                    // IR controllers identified by device_type use the literal "AV IR" as the base
                    // label. Events without cmd_class 0x60 always use the resource string,
                    // whatever the device type.
                    if(DeviceUtil.isIRController(z_Data.device_type)){
                        IR_str = "AV IR";
                    }

                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(IR_str+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(IR_str+ "#" + (int) cs.parameters[0]);
                        }

                    }
                    else
                    {
                        textView.setText(IR_str+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.avirextender));
                }
                break;

            case 132:
                textView.setText(getResources().getString(R.string.abus_gateway_name));


                break;

            case 133:

                textView.setText(getResources().getString(R.string.zwave_device_mold_detector));

                break;

            case 134:
                textView.setText(parseDoorEvent(cs));
                break;


            case 135:
                textView.setText(getResources().getString(R.string.zwave_device_tilt));
                break;

            case 136:

                textView.setText(getResources().getString(R.string.zwave_device_inactive_alarm));
                break;

            case 139:
                // The int overload resolves the id through the TextView's own context rather than
                // the fragment's resources.
                textView.setText(R.string.zwave_device_doorbell_button);
                break;

            case 140:
                textView.setText(getResources().getString(R.string.zwave_device_sound_switch));
                break;

            default:
                break;
        }


        // The same view passed in is returned, with its text already set.
        return textView;
    }

    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus cmd_status) {
        StringBuilder text = new StringBuilder();
        // Masked to 0..255 so a negative stored byte does not turn into a negative code;
        // parameters needs at least two entries.
        int user_code = cmd_status.parameters[1] & 0xFF;
        switch (cmd_status.doorLockEventType) {
            case Unlocked_manually:
                text.append(getResources().getString(R.string.unlocked_manually));
                break;
            case Unlocked_by_button:
                text.append(getResources().getString(R.string.unlocked_by_button));
                break;
            case Unlocked_by_app:
                text.append(getResources().getString(R.string.unlocked_by_app));
                break;
            case Unlocked_by_user:
                text.append(getResources().getString(R.string.unlocked_by_user_pin));
                // Codes outside 1..30 show the label alone; the account name is added only when
                // the camera's function bits allow index lookup.
                if (user_code >= 1 && user_code <= 30) {
                    text.append(user_code);
                    if(CameraUtils.isSupportUserCodeIndex(cd.function_bits)){
                        text.append(convertManagementAccountByUserCodeIndex(viewModel.getCameraInfoByCamId(cd.camId), user_code));
                    }
                }

                break;
            case Unlocked_by_master:
                text.append(getResources().getString(R.string.unlocked_by_master_code));
                break;
            case Unlocked_by_card:
                text.append(getResources().getString(R.string.unlocked_by_card));
                if (user_code >= 1 && user_code <= 30) {
                    text.append(user_code);
                }

                break;
            case Unlocked_by_fingerprint:

                text.append(getResources().getString(R.string.unlocked_by_fingerprint));
                if (user_code >= 1 && user_code <= 30) {
                    text.append(user_code);
                }

                break;
            case Locked_manually:
                text.append(getResources().getString(R.string.locked_manually));
                break;
            case Locked_by_app:
                text.append(getResources().getString(R.string.locked_by_app));
                break;
            case Locked_by_button:
                text.append(getResources().getString(R.string.locked_by_button));
                break;
            case Relocked_automatically:
                text.append(getResources().getString(R.string.relocked_automatically));
                break;
            case Low_battery:
                text.append(getResources().getString(R.string.lowbattery));
                break;
            case Break_in_alarm:
                text.append(getResources().getString(R.string.break_in_alarm));
                break;
            // Event types not listed give an empty string.
            default:
                break;
        }
        return text.toString();
    }

    /**
     * Returns "(name)" for the first account whose index matches, or "" when none does or the list
     * is empty.
     */
    private String convertManagementAccountByUserCodeIndex(CameraInfo cameraInfo, int user_code_index) {
        RealmList<UserAccountInfo> userAccountInfoRealmList = cameraInfo.realmGet$userAccountList();
        for (UserAccountInfo userAccountInfo : userAccountInfoRealmList) {
            // Only the low 8 bits of the stored index are compared, so a stored -2 matches code
            // 254.
            if ((userAccountInfo.getUser_code_index() & 0xFF) == user_code_index)
                return "(" + userAccountInfo.getUserName() + ")";
        }
        return "";
    }

    /**
     * When is_zd is set, zd's list is used even if is_z_Data is also set; when neither is set the
     * button is returned unchanged.
     */
    public Button event_click_select(int i, Button button1, final ImageView img_delete_device){
        if(is_zd) {
            if (1 == zd.cmd_Status_list.get(i).isControllble) {
                button1.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(i), button1, zd, img_delete_device, i));
            } else if (1 == zd.cmd_Status_list.get(i).support_temperature) {
                button1.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(i), button1, zd, img_delete_device, i));
            } else if (1 == zd.cmd_Status_list.get(i).support_setpoint_thermostat) {
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
            } else
                button1.setClickable(false);
        }
        else if(is_z_Data) {
            // i must be a valid position in z_Data.cmd_Status_list.
            if (1 == z_Data.cmd_Status_list.get(i).isControllble) {
                if(1 == z_Data.cmd_Status_list.get(i).support_thermostat) {

                    button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));

                }
                else {
                    button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
                }
            } else if (1 == z_Data.cmd_Status_list.get(i).support_temperature) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_setpoint_thermostat) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_avir_extender && z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_avir_extender && z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else if (1 == z_Data.cmd_Status_list.get(i).support_avir_extender && z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER) {
                button1.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(i), button1, z_Data, img_delete_device, i));
            } else
                button1.setClickable(false);
        }

        return button1;
    }

    /**
     * Growing pulse: alpha 0 to 0.5 and scale 0.5 to 1.4, repeating until is_wait_progress_btn
     * turns false.
     */
    private void setFadeOutAnim(ImageView progress_btn){
        progress_btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(progress_btn, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(progress_btn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(progress_btn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);
        // setAnim must already exist; its 900 ms applies to the alpha and scaleY animators, while
        // scaleX runs on its own with the same 900 ms so the three stay in step.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.v("Robin", "scaleXDevice - onStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.v("Robin", "scaleXDevice - onEnd");
                // Hides currentProgressBtn rather than the progress_btn argument; both callers
                // here pass currentProgressBtn.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.v("Robin", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("Robin", "scaleXDevice - onRepeat");
                Log.v("Robin", "setAnim = " + setAnim.isRunning());
                Log.v("Robin", "is_wait_progress_btn = " + is_wait_progress_btn);
                if (is_wait_progress_btn == false){
                    Log.v("Robin", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }

        });
    }


    /**
     * Shrinking pulse: alpha 0.8 to 0 and scale 1.4 to 0.5, otherwise the same as setFadeOutAnim.
     */
    private void setFadeInAnim(ImageView progress_btn){
        progress_btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(progress_btn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(progress_btn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(progress_btn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Robin", "scaleXDevice - onStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Robin", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Robin", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Robin", "scaleXDevice - onRepeat");
                Log.e("Robin", "setAnim = " + setAnim.isRunning());
                Log.e("Robin", "is_wait_progress_btn = " + is_wait_progress_btn);
                if (is_wait_progress_btn == false){
                    Log.e("Robin", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }

        });
    }

    public void send_zwave_cmd(int type){
        // Reset on every call; only types 0x01, 0x02, 0x05 and 0x06 turn it back on.
        get_all_node_status = false;
        switch (type) {
            case 0x00:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 0x01:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 0x02:
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 0x03:
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;
            case 0x04:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 0x05:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 0x06:
                send_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 0x07:
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                // send_cmd_data now refers to the field array itself, so these writes stay in that
                // template and later sends start from the last class and node id written here.
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x08:
                send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x09:
                send_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x0a:
                send_cmd_data = BASIC_GET_DATA;
                req_type = req_get_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 0x0b:
                send_cmd_data = BASIC_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                // Only these three classes get byte 8 written (0xff, 0xff or 0x63); any other
                // class sends whatever byte 8 the shared template already holds, including a value
                // left by an earlier call.
                if(0x62 == set_cmd_class){//ZWave_CMD_CLASS_DOOR_LOCK
                    send_cmd_data[8] = 0xff;
                }
                else if(0x25 == set_cmd_class){
                    send_cmd_data[8] = 0xff;
                }
                else if(0x26 == set_cmd_class){
                    send_cmd_data[8] = 0x63;
                }
                break;
            case 0x0c:
                send_cmd_data = BASIC_SET_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            // The node id goes into index 7 here, not index 4 as in the per-node commands.
            case 0xa8:
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                send_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                break;
        }
        // A type outside the cases leaves send_cmd_data and req_type from the previous call, but
        // send_zwave_type is still replaced and the task still runs.
        send_zwave_type = type;

        new zwave_binery_on_off().execute(cd.camId);
    }

    // Builds a switch command into set_node_data; val and second_val fill the value slots of the packet(s)
    public void send_zwave_cmd(int type, int val, int second_val) {
        // The stored admin credentials are copied onto cd before any packet is built, for every
        // type.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        get_all_node_status = false;
        int[] GET_SUPPORTED_SWITCH_DATA  = {0, 0xd3, 0, 4, 0, 0, 0, 1};
        int[] SWITCH_OFF_DATA =  {0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x01,0x25,0x01,0xff};
        int[] SWITCH_ON_DATA =   {0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x00,0x25,0x01,0x00};
        int[] SWITCH_OFF_ON_DATA = {0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x01,0x25,0x01,0xff,
                0,0xca,0,0x09,0x17,0x07,0x60,0x0d,0,0x00,0x25,0x01,0x00};


        Log.i("mCamView-ZwaveEventList", "CMD = " + type);
        switch (type) {
            case 0x23:
                set_node_data = GET_SUPPORTED_SWITCH_DATA;
                req_type = req_get_type;
                // This type takes its node id from z_Data.node_id at index 7, not from
                // set_cmd_node_id at index 4 like the switch commands.
                set_node_data[7] = z_Data.node_id;
                break;
            case 0x1e:
                // The pulse starts before the command is sent and expects currentProgressBtn to be
                // non-null.
                setFadeOutAnim(currentProgressBtn);
                set_node_data = SWITCH_OFF_DATA;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = val;
                break;
            case 0x1f:
                setFadeInAnim(currentProgressBtn);
                set_node_data = SWITCH_ON_DATA;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = val;
                break;
            case 0x20:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = SWITCH_OFF_ON_DATA;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = val;
                set_node_data[17] = set_cmd_node_id;
                // SWITCH_OFF_ON_DATA is two 13-value packets back to back, so the second packet's
                // node id sits at 13 + 4 = 17 and its value at 13 + 9 = 22.
                set_node_data[22] = second_val;
                break;
        }
        // As above, an unmatched type keeps the previous set_node_data and req_type while the task
        // still runs.
        send_zwave_type = type;

        new zwave_binery_on_off().execute(cd.camId);
    }

    /*
     * Fragment that builds Z-Wave command frames as int arrays and hands them to zwave_binery_on_off
     * together with cd.camId. Each sender sets set_node_data, req_type and send_zwave_type before
     * it sends. Scroll and device-update callbacks arrive through the two listener interfaces.
     */

    /**
     * Every frame template is built again on each call, so writing node ids and values into it
     * never changes the next call. A type that matches no case leaves set_node_data from the
     * previous call in place.
     */
    public void send_zwave_cmd(int send_zwave_type, int node_id, int value, int aa, int bb, int cc) {
        int[] get_status = new int[]{ 0, 207, 0, 4, 0, 0, 0, 0 };
        int[] get_alive_status = new int[]{ 0, 211, 0, 4, 0, 0, 0, 1 };//[7]
        int[] on = new int[]{ 0, 202, 0, 5, 6, 3, 38, 1, 99 };//[4] [6] [8]
        int[] off = new int[]{ 0, 202, 0, 5, 6, 3, 38, 1, 0 };//[4] [6]
        int[] set_Level = new int[]{ 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 1 };//[4] = node_id [6] = value [10] = aa [12] = bb [14] = cc
        int[] set_mode_value = new int[]{ 0, 202, 0, 10, 6, 8, 113, 5, 0, 0, 0, 0, 1, 2 };//[4] [12] [13]
        int[] set_node_status = new int[]{ 0, 214, 0, 5, 0, 0, 0, 1, 50 };//[7] [8]
        int[] get_set_type = new int[]{ 0, 218, 0, 4, 0, 0, 0, 0 };
        switch (send_zwave_type) {
            case 2:
                // Only the request type changes here; set_node_data still holds the previous
                // frame.
                req_type = req_set_type;
                break;
            case 19:
                set_node_data = get_set_type;
                req_type = req_get_type;
                break;
            case 4:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_Level;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[6] = value;
                set_node_data[10] = aa;
                set_node_data[12] = bb;
                set_node_data[14] = cc;
                break;
            case 5:
                set_node_data = get_status;
                req_type = req_get_type;
                break;
            case 6:
                set_node_data = get_alive_status;
                set_node_data[7] = node_id;
                req_type = req_get_type;
                break;
            case 11:
                Log.e("harlow", "Device set ON");
                set_node_data = on;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[6] = value;
                // When value is 37 or 38, resend_cmd_data_position must be a valid index into
                // cmd_Status_list, or get throws.
                if (98 == value || 102 == value) {
                    setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (37 == value) {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                    // Keeps the entry's on/off status from before the command goes out.
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                } else if (38 == value) {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = muti_switch_value;
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                    Log.i("mCamView-ZwaveEventList", String.format("tobin 0x%x", set_node_data[8]));
                }
                break;
            case 12:
                Log.e("harlow", "Device set OFF");
                if (98 == value) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }
                set_node_data = off;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[6] = value;
                failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                break;
            case 14:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_mode_value;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                // An aa outside 0 to 6 keeps the template's [12]=1 and [13]=2.
                switch (aa) {
                    case 0:
                        set_node_data[12] = 0;
                        set_node_data[13] = 0;
                        break;
                    case 1:
                        set_node_data[12] = 1;
                        set_node_data[13] = 1;
                        break;
                    case 2:
                        set_node_data[12] = 6;
                        set_node_data[13] = 0x16;
                        break;
                    case 3:
                        set_node_data[12] = 7;
                        set_node_data[13] = 1;
                        break;
                    case 4:
                        set_node_data[12] = 10;
                        set_node_data[13] = 1;
                        break;
                    case 5:
                        set_node_data[12] = 10;
                        set_node_data[13] = 2;
                        break;
                    case 6:
                        set_node_data[12] = 10;
                        set_node_data[13] = 3;
                        break;
                }
                break;
            case 15:
                set_node_data = set_node_status;
                // Here value goes to [7] and node_id to [8], the reverse of the other set types.
                set_node_data[7] = value;
                set_node_data[8] = node_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
        }
        this.send_zwave_type = send_zwave_type;
        // With no admin entry nothing is sent. The keyboard is toggled and is_reSend_cmd is set,
        // and the built frame stays in the fields while Authentication_dialog asks for input.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            systime = 0L;
            dismissLoadingDialog();
            createDialog(Authentication_dialog).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Thermostat variant. set_termo_node_mode is set_termo_node_L followed by a copy of
     * set_termo_get. Its [16] and [20] are therefore [4] and [8] of that second frame, offset by
     * 12.
     */
    public void send_zwave_cmd(int send_zwave_type, int node_id, int mode, int temp_unit, int c_temp) {
        int[] set_termo_node_mode = new int[]{ 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168, 0, 202, 0, 5, 101, 3, 64, 1, 1 };//[4] [10] [11] [16] [20]
        int[] set_termo_get = new int[]{ 0, 202, 0, 5, 101, 3, 64, 1, 0 };//[4]
        int[] set_termo_node_L = new int[]{ 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168 };//[4] [10] [11]
        setFadeOutAnim(currentProgressBtn);
        int left_temp0, left_temp1;
        switch (send_zwave_type) {
            case 995:
                set_node_data = set_termo_node_L;
                req_type = req_set_type;
                set_termo_node_L[4] = node_id;
                // c_temp*10 is split into a high byte [10] and a low byte [11] by cutting its hex
                // string. For 26: 260 is "104", which gives 1 and 0x04. For 25: 250 is "fa", which
                // gives 0 and 0xfa. From 26 up the value needs three hex digits, so the cut
                // changes there. The split holds for c_temp from 2 to 409, where the hex string
                // has two or three digits.
                if (temp_unit == 0) {//c
                    // The Fahrenheit branch leaves the template's 42 here.
                    set_termo_node_L[9] = 34;
                    if (c_temp >= 26) {
                        left_temp0 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 1), 16);
                        left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(1, 3), 16);
                    } else {
                        left_temp0 = 0;
                        left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 2), 16);
                    }
                } else {//f
                    // The value is rounded to whole degrees Fahrenheit before scaling. For 20:
                    // 20*1.8+32 = 68, and 680 is "2a8", which gives [10]=2 and [11]=0xa8. This
                    // branch always cuts three hex digits, so the result must lie from 256 to
                    // 4095.
                    int c_to_f_value = (int) Math.round((double) c_temp * 1.8 + (double) 32) * 10;
                    left_temp0 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(0, 1), 16);
                    left_temp1 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(1, 3), 16);
                }
                set_node_data[10] = left_temp0;
                set_node_data[11] = left_temp1;
                break;
            case 996:
                // Mode 0 sends only the read frame; any other mode sends the set frame plus the
                // read frame with mode placed in it.
                if (mode == 0) {
                    set_node_data = set_termo_get;
                    req_type = req_set_type;
                    set_termo_get[4] = node_id;
                } else {
                    set_node_data = set_termo_node_mode;
                    req_type = req_set_type;
                    set_termo_node_mode[4] = node_id;
                    if (temp_unit == 0) {//c
                        set_termo_node_mode[9] = 34;
                        if (c_temp >= 26) {
                            left_temp0 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 1), 16);
                            left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(1, 3), 16);
                        } else {
                            left_temp0 = 0;
                            left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 2), 16);
                        }
                    } else {//f
                        int c_to_f_value = (int) Math.round((double) c_temp * 1.8 + (double) 32) * 10;
                        left_temp0 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(0, 1), 16);
                        left_temp1 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(1, 3), 16);
                    }
                    set_node_data[10] = left_temp0;
                    set_node_data[11] = left_temp1;
                    set_node_data[16] = node_id;
                    set_node_data[20] = mode;//mode
                }
                break;
        }

        send_cmd_data = set_node_data;
        this.send_zwave_type = send_zwave_type;
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            systime = 0L;
            createDialog(Authentication_dialog).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * The value and binery_value arguments are written to different positions depending on the
     * type.
     */
    public void send_air_cmd(int send_zwave_type, int node_id, int value, int binery_value) {
        // learn commands are only sent while a learn panel is showing; the edit code (777 and 888,
        // read back with 4000 and 5000) has no panel
        if (send_zwave_type != 777 && send_zwave_type != 888 && send_zwave_type != 4000 && send_zwave_type != 5000
                && (AirLearnPanel.alertDialog == null || !AirLearnPanel.alertDialog.isShowing())
                && (ZmoteLearnPanel.alertDialog == null || !ZmoteLearnPanel.alertDialog.isShowing())
                && (AvLearnPanel.alertDialog == null || !AvLearnPanel.alertDialog.isShowing())) {
            return;
        }
        Log.i("QuinnTest", "send_air_cmd: cmd = " + send_zwave_type + ", node id = " + node_id + ", value = " + value);
        int[] set_Level_1 = new int[]{ 0, 202, 0, 7, 101, 5, 112, 4, 27, 1, 1 };
        int[] set_Level_2 = new int[]{ 0, 202, 0, 8, 101, 6, 112, 4, 27, 2, 1, 139 };
        int[] set_Level_3 = new int[]{ 0, 202, 0, 5, 101, 3, 112, 5, 27 };
        int[] set_Level_4 = new int[]{ 0, 202, 0, 8, 101, 6, 112, 4, 25, 2, 0, 0 };
        int[] set_Level_5 = new int[]{ 0, 202, 0, 7, 101, 5, 112, 4, 25, 1, 0 };
        int[] set_Level_6 = new int[]{ 0, 202, 0, 8, 101, 6, 112, 4, 27, 2, 0, 0 };
        int[] set_Level_7 = new int[]{ 0, 202, 0, 5, 101, 3, 112, 5, 25 };
        int[] set_Level_8 = new int[]{ 0, 202, 0, 5, 101, 3, 112, 5, 26 };
        int[] set_Level_9 = new int[]{ 0, 211, 0, 4, 0, 0, 0, 1 };
        // The 9999 in [4] is always replaced by node_id before sending.
        int[] set_Level_10 = new int[]{ 0, 202, 0, 14, 9999, 12, 96, 13, 0, 1, 112, 7, 0, 0, 2, 1, 1, 39 };
        switch (send_zwave_type) {
            case 777:
            case 888:
                set_node_data = set_Level_2;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[10] = value;
                set_node_data[11] = binery_value;
                break;
            case 2000:
                set_node_data = set_Level_10;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[9] = value;
                if (binery_value == 0) {
                    set_node_data[17] = 0x24;
                } else {
                    set_node_data[17] = 0x27;
                }
                break;
            case 3000:
                Log.e("dorsey", "send_air_cmd: get 0x19");
                // value is kept in airLearnValueTemp; the frame itself carries only the node id.
                airLearnValueTemp = value;
                set_node_data = set_Level_7;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                break;
            case 4000:
                set_node_data = set_Level_3;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                break;
            case 5000:
                set_node_data = set_Level_9;
                req_type = req_get_type;
                set_node_data[7] = node_id;
                break;
            case 6000:
                set_node_data = set_Level_6;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                break;
            case 11001:
                ZwaveRequestDataFactory.createGetConfioZmoteKeyLearnResult(z_Data.node_id, settingChannelValue);
                // This frame takes its node id from z_Data and its channel from
                // settingChannelValue, not from the arguments.
                set_node_data = new int[]{ 0, 202, 0, 9, z_Data.node_id, 7, 96, 13, 0, settingChannelValue, 112, 5, 26 };
                req_type = req_set_type;
                break;
            case 999:
                set_node_data = set_Level_1;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[10] = 0;
                break;
            case 1000:
                // ZXT600 devices get the 12-entry frame with value in [11]; all others get the
                // 11-entry frame with value in [10].
                if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                    Log.i("dorsey", "send_air_cmd: send 1000 zxt600 = " + value);
                    set_node_data = set_Level_4;
                    req_type = req_set_type;
                    set_node_data[4] = node_id;
                    set_node_data[11] = value;
                } else {
                    Log.i("dorsey", "send_air_cmd: send 1000 zxt120 = " + value);
                    set_node_data = set_Level_5;
                    req_type = req_set_type;
                    set_node_data[4] = node_id;
                    set_node_data[10] = value;
                }
                break;
            case 1001:
                set_node_data = set_Level_8;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                break;
            case 1002:
            case 1003:
                set_node_data = set_Level_9;
                req_type = req_get_type;
                set_node_data[7] = node_id;
                break;
        }
        send_cmd_data = set_node_data;
        this.send_zwave_type = send_zwave_type;
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            systime = 0L;
            createDialog(Authentication_dialog).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Types 111, 222 and 333 only stage a frame each, in set_node_data3, set_node_data1 and
     * set_node_data2. Type 999 sends them, so all three must be staged first or 999 throws. Types
     * 123 and 321 build a status frame and send it at once.
     */
    public void send_air_cmd(int send_zwave_type, int node_id, int value) {
        int[] air_status_data = new int[]{ 0, 202, 0, 5, 101, 3, 64, 1, 1 };
        int[] temperature_data = new int[]{ 0, 202, 0, 7, 101, 5, 67, 1, 1, 1, 21 };
        int[] fan_data = new int[]{ 0, 202, 0, 5, 101, 3, 68, 1, 2 };
        Long zero_time = 0L;
        switch (send_zwave_type) {
            case 123:
            case 321:
                set_node_data = air_status_data;
                req_type = req_set_type;
                set_node_data[4] = node_id;
                set_node_data[8] = value;
                Log.e("dorsey", " " + send_zwave_type + " setValue= " + value);
                this.send_zwave_type = send_zwave_type;
                if (Admin_data[0] == null || Admin_data[0].equals("")) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    systime = zero_time;
                    createDialog(Authentication_dialog).show();
                } else {
                    new zwave_binery_on_off().execute(cd.camId);
                }
                break;
            case 111:
                set_node_data3 = temperature_data;
                req_type = req_set_type;
                temperature_data[4] = node_id;
                temperature_data[10] = value;
                Log.e("dorsey", " 111 setValue= " + value);
                break;
            case 222:
                set_node_data1 = air_status_data;
                req_type = req_set_type;
                air_status_data[4] = node_id;
                air_status_data[8] = value;
                Log.e("dorsey", " 222 setValue= " + value);
                break;
            case 333:
                set_node_data2 = fan_data;
                req_type = req_set_type;
                fan_data[4] = node_id;
                fan_data[8] = value;
                Log.e("dorsey", " 333 setValue= " + value);
                break;
            case 999:
                // joins the stored status, fan and temperature commands into one request
                int total_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                set_node_data = new int[total_length];
                req_type = req_set_type;
                for (int index = 0; index < total_length; index++) {
                    if (index < set_node_data1.length) {
                        set_node_data[index] = set_node_data1[index];
                    } else if (index < set_node_data1.length + set_node_data2.length) {
                        set_node_data[index] = set_node_data2[index - set_node_data1.length];
                    } else {
                        set_node_data[index] = set_node_data3[index - set_node_data1.length - set_node_data2.length];
                    }
                }
                // A status value of 0 in [8] sends the status frame alone, dropping fan and
                // temperature.
                if (set_node_data1[8] == 0) {
                    set_node_data = set_node_data1;
                }
                this.send_zwave_type = send_zwave_type;
                if (Admin_data[0] == null || Admin_data[0].equals("")) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    systime = zero_time;
                    createDialog(Authentication_dialog).show();
                } else {
                    // For ZXT600 with a non-zero status, the three frames are stored separately
                    // and TEMPERATURE goes to airControlProcessHandler. The joined frame is not sent
                    // here.
                    if (DeviceUtil.isZXT600(z_Data.manufacturerId) && set_node_data1[8] != 0) {
                        airStatusRequestData = set_node_data1;
                        temperatureRequestData = set_node_data3;
                        fanPowerRequestData = set_node_data2;
                        airControlProcessHandler.sendEmptyMessage(TEMPERATURE);
                        return;
                    }
                    new zwave_binery_on_off().execute(cd.camId);
                }
                break;
        }
    }

    /**
     * Type 23 needs at least one entry in node_b and node_id_2, and type 24 needs two. Any other
     * type sends whatever set_node_data already holds.
     */
    public void send_zwave_cmd(int send_zwave_type, int node_id, int cmd_value, int mode, int aa, int bb, ArrayList<Integer> node_b, ArrayList<Integer> node_id_2, boolean is_met) {
        switch (send_zwave_type) {
            case 23:
                req_type = req_set_type;
                // Same layout as set_Level in the first sender, except the last entry is 0.
                set_node_data = new int[]{ 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0 };
                set_node_data[4] = node_b.get(0);
                set_node_data[6] = node_id_2.get(0);
                set_node_data[10] = mode;
                set_node_data[12] = aa;
                set_node_data[14] = bb;
                break;
            case 24:
                req_type = req_set_type;
                set_node_data = new int[]{ 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0,
                        0, 202, 0, 5, 59, 3, 38, 1, 99 };
                set_node_data[4] = node_b.get(0);
                set_node_data[6] = node_id_2.get(0);
                set_node_data[10] = mode;
                set_node_data[12] = aa;
                set_node_data[14] = bb;
                set_node_data[23] = node_b.get(1);
                set_node_data[25] = node_id_2.get(1);
                break;
        }
        setFadeOutAnim(currentProgressBtn);
        this.send_zwave_type = send_zwave_type;

        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            createDialog(Authentication_dialog).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /*
     * Zwave event list fragment
     *
     */

	int Parse_zwave_single_data(byte[] received_bytes) {

		if (received_bytes == null || received_bytes.length < 2 + 5) {
			Log.e("mCamView-ZwaveEventList", "packet too short");
			return -4;
		}

		if (received_bytes[0] != (byte) 0xAB
				|| received_bytes[1] != (byte) 0xCD) {
			Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
							received_bytes[0], received_bytes[1]));
			return -1;
		}

		byte pkt_version = received_bytes[2 + 4];
		if (1 != pkt_version) {
			Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt_version));
			return -2;
		}

		int pkt_type = Utility.toUnsigned(received_bytes[2 + 3]);
		if (254 != pkt_type) {
			Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
							received_bytes[2 + 3], 254));
			return -3;
		}

		int msg_len = (Utility.toUnsigned(received_bytes[2]) << 8)
				+ Utility.toUnsigned(received_bytes[2 + 1]);
		int i = 2 + 4;

		int end = Math.min(msg_len, received_bytes.length);

		while (i < end) {

			if (i + 1 >= received_bytes.length) {
				Log.e("mCamView-ZwaveEventList", "packet truncated");
				return -4;
			}

			int pkt_len = Utility.toUnsigned(received_bytes[i + 1]);

			switch (Utility.toUnsigned(received_bytes[i])) {
			case 0x66: {
				if (i + 3 >= received_bytes.length) {
					Log.e("mCamView-ZwaveEventList", "packet truncated");
					return -4;
				}
				int next_value_len = (Utility.toUnsigned(received_bytes[i + 2]) << 8)
						+ Utility.toUnsigned(received_bytes[i + 3]);
				Log.i("mCamView-ZwaveEventList", "next_value_len" + next_value_len);

			}
				break;

			case 0xF9: {

				if (i + 3 >= received_bytes.length) {
					Log.e("mCamView-ZwaveEventList", "packet truncated");
					return -4;
				}
				int next_value_type = (Utility.toUnsigned(received_bytes[i + 2]) << 8)
						+ Utility.toUnsigned(received_bytes[i + 3]);
				if (next_value_type == 211) {
					if (i + 9 + 8 + 20 >= received_bytes.length) {
						Log.e("mCamView-ZwaveEventList", "packet truncated");
						return -4;
					}
					if (is_button_click == true) {
						is_button_click = false;
						do_parse = true;
						button_parse_done = true;
					}

					zd = new ZwaveAllInfoData();
					int next_data_byte_no = i + 9;

					single_data_node_index = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.capability = single_data_capability = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.security = single_data_security = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.reserved = single_data_reserved = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.basic = single_data_basic = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.generic = single_data_generic = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.specific = single_data_specific = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.node_id = single_data_node_id = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);

					// the name is read starting at the "have data" byte
					single_data_node_name_have_data = Utility
							.toUnsigned(received_bytes[next_data_byte_no]);
					zd.node_name = single_data_node_name = new String(
							Arrays.copyOfRange(received_bytes,
									next_data_byte_no, next_data_byte_no += 20));
					zd.num_cmds = single_data_num_cmds = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);

					parseGenericType(single_data_generic,
							single_data_specific);

					zd.support_notification_type = support_notification_type;
					zd.support_switch_type = support_switch_type;
					zd.support_sensor_type = support_sensor_type;

					if (single_data_num_cmds > 0) {
						zd.support_other_type = -1;

						// each command entry: length, class, command and 25 parameter bytes
						for (int cmd_num_index = 0; cmd_num_index < single_data_num_cmds; cmd_num_index++) {
							if (next_data_byte_no + 3 >= received_bytes.length) {
								Log.e("mCamView-ZwaveEventList", "packet truncated");
								return -4;
							}
							single_cmdLen = Utility
									.toUnsigned(received_bytes[next_data_byte_no]);
							single_cmd_class = Utility
									.toUnsigned(received_bytes[next_data_byte_no + 1]);
							single_cmd = Utility
									.toUnsigned(received_bytes[next_data_byte_no + 2]);
							single_Parameters_single = Utility
									.toUnsigned(received_bytes[next_data_byte_no + 3]);
							single_Parameters = Arrays.copyOfRange(
									received_bytes, next_data_byte_no + 3,
									next_data_byte_no + 28);

							if (single_cmd_class == 114) {
								if (1 == single_Parameters[0]
										&& 60 == single_Parameters[1]
										&& 0 == single_Parameters[2]
										&& 1 == single_Parameters[3]
										&& 0 == single_Parameters[4]) {
									if (3 == single_Parameters[5]
											|| 18 == single_Parameters[5]) {
										z_Data.support_other_type = 1;
									}
								}

							}

							zd.create_CmdStatus_obj(
									single_cmdLen, single_cmd_class,
									single_cmd, single_Parameters,
									zd.generic,
									zd.specific,
									zd.support_notification_type, routing_sensor_binary);

							next_data_byte_no += 28;
						}
					}
				}

			}
				break;
			}

			i += 2;
			i += pkt_len;

		}

		Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
		return 0;
	}

	/*
	 * parse generic type
	 */
	void parseGenericType(int generic_type, int specific_type) {

		support_satellite_receiver = -1;
		support_door_bell = -1;
		support_display_device = -1;
		support_door_lock = -1;
		support_remote_control = -1;
		support_meter = -1;
		support_meter_pulse = -1;
		support_non_interoperable = -1;
		support_repeater_slave = -1;
		support_security_panel = -1;
		support_energy_production = -1;
		support_sensor = -1;
		support_smoke_sensor = -1;
		sensor_binary = -1;
		routing_sensor_binary = -1;

		support_central_controller = -1;
		support_scene_controller = -1;
		support_installer_tool = -1;
		support_set_top_box = -1;
		support_sub_system_controller = -1;
		support_tv_device = -1;
		support_gateway_device = -1;
		support_power_switch_on_off = -1;
		support_binary_scene_switch = -1;
		support_power_strip_device = -1;
		support_siren_device = -1;
		support_open_close = -1;
		support_color_tunable_binary = -1;
		support_motor_control = -1;
		support_light_dimmer = -1;
		support_multilevel_scene_switch = -1;
		support_fan_switch = -1;
		support_color_tunable_multilevel = -1;
		support_remote_switch = -1;
		support_toggle_switch = -1;
		support_thermostat = -1;
		support_residential_HRV = -1;
		support_window_covering = -1;
		support_zip = -1;
		support_wall_controller = -1;
		support_secure_extender = -1;
		support_general_appliance = -1;
		support_kitchen_applance = -1;
		support_laundry_applance = -1;

		support_notification_type = -1;
		support_switch_type = -1;
		support_sensor_type = -1;
		support_setpoint_thermostat = -1;

		switch (generic_type) {
		case 0x03:
			switch (specific_type) {
			case 4:
			case 17:
				support_satellite_receiver = 1;
				break;

			case 18:
				support_door_bell = 1;
				break;

			default:
				support_satellite_receiver = 1;
				break;
			}

			break;

		case 0x04:
			switch (specific_type) {
			case 1:
				support_display_device = 1;
				break;

			default:
				support_display_device = 1;
				break;
			}

			break;

		case 0x40:
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				support_door_lock = 1;
				break;

			default:
				support_door_lock = 1;
				break;
			}

			break;

		case 0x31:
			if (specific_type == 1
					|| specific_type == 2
					|| specific_type == 3) {
				support_meter = 1;
			} else {
				support_meter = 1;
			}
			break;

		case 0x30:
			support_meter_pulse = 1;
			break;

		case 0xFF:
			support_non_interoperable = 1;
			break;

		case 0x0F:
			support_repeater_slave = 1;
			break;

		case 0x17:
			support_security_panel = 1;
			break;

		case 0x07:
			support_sensor_type = 1;
			support_notification_type = 1;
			break;

		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;

		case 0x20:
			support_sensor_type = 1;

			switch (specific_type) {
			case 1:
				routing_sensor_binary = 1;
				break;

			case 32:
				sensor_binary = 1;
				break;

			default:
				sensor_binary = 1;
				break;
			}

			break;

		case 0xA1:
			support_sensor_type = 1;
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 11:
				support_sensor = 1;
				break;

			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				support_smoke_sensor = 1;
				break;

			default:
				support_sensor = 1;
				break;
			}
			break;

		case 0x01:
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
				support_remote_control = 1;
				break;

			default:
				support_remote_control = 1;
				break;
			}
			break;

		case 0x02:
			switch (specific_type) {
			case 1:
				support_central_controller = 1;
				break;
			case 2:
				support_scene_controller = 1;
				break;
			case 3:
				support_installer_tool = 1;
				break;
			case 4:
				support_set_top_box = 1;
				break;
			case 5:
				support_sub_system_controller = 1;
				break;
			case 6:
				support_tv_device = 1;
				break;
			case 7:
				support_gateway_device = 1;
				break;

			default:
				support_central_controller = 1;
				break;
			}
			break;

		case 0x10:
			support_switch_type = 1;
			switch (specific_type) {
			case 1:
				support_power_switch_on_off = 1;
				break;
			case 2:
				support_color_tunable_binary = 1;
				break;
			case 3:
				support_binary_scene_switch = 1;
				break;
			case 4:
				support_power_strip_device = 1;
				break;
			case 5:
				support_siren_device = 1;
				break;
			case 6:
				support_open_close = 1;
				break;

			default:
				support_power_switch_on_off = 1;
				break;
			}

			break;

		case 0x11:
			support_switch_type = 1;
			switch (specific_type) {
			case 3:
			case 5:
			case 6:
			case 7:
				support_motor_control = 1;
				break;

			case 1:
				support_light_dimmer = 1;
				break;

			case 2:
				support_color_tunable_multilevel = 1;
				break;

			case 4:
				support_multilevel_scene_switch = 1;
				break;

			case 8:
				support_fan_switch = 1;
				break;

			default:
				support_motor_control = 1;
				break;
			}

			break;

		case 0x12:
			support_switch_type = 1;
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
				support_remote_switch = 1;
				break;

			default:
				support_remote_switch = 1;
				break;
			}

			break;

		case 0x13:
			support_switch_type = 1;
			switch (specific_type) {
			case 1:
			case 2:
				support_toggle_switch = 1;
				break;

			default:
				support_toggle_switch = 1;
				break;
			}

			break;

		case 0x08:

			switch (specific_type) {

			case 4:
				support_setpoint_thermostat = 1;
				break;

			default:
				support_thermostat = 1;
				break;
			}
			break;

		case 0x16:
			support_residential_HRV = 1;
			break;

		case 0x09:
			support_window_covering = 1;
			break;

		case 0x15:
			support_zip = 1;
			break;

		case 0x18:
			support_wall_controller = 1;
			break;

		case 0x05:
			support_secure_extender = 1;
			break;

		case 0x06:
			switch (specific_type) {

			case 1:
				support_general_appliance = 1;
				break;
			case 2:
				support_kitchen_applance = 1;
				break;

			case 3:
				support_laundry_applance = 1;
				break;

			default:
				break;
			}

			break;

		case 0x50:
			support_energy_production = 1;
			break;

		default:

			break;
		}

	}

	/**
	 * stop animation
	 */
	private void stopAnimationAfterDeviceControl() {
		dismissLoadingDialog();
		handler_button.sendEmptyMessage(1);
		thread_done = true;
		listAdapter.count = cmd_Status_list.size();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		lastItem = firstVisibleItem + visibleItemCount - 1;

		if (listAdapter.count >= total_count) {
			list.removeFooterView(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

    // Z-Wave event list screen: builds event objects from the per-sensor settings
    // and shows the push-value dialog.

    public void saveZwaveEventData() {
        byte[] EventCmdArray = null;
        event_list = new LinkedList<ZwaveEventObject>();
        for (int j = 0; j < cmd_Status_list.size(); j++) {
            // Only rows that have a toggle state are considered. Any extra cmd_Status_list entries
            // past that length are ignored.
            if (j == toggle_button_status.length)
                break;
            if (1 == toggle_button_status[j]) {
                ZwaveEventObject object = new ZwaveEventObject();

                object.node_id = z_Data.node_id;
                object.compare = 0;
                object.cmdLen = cmd_Status_list.get(j).cmdLen;
                object.cmd_class = cmd_Status_list.get(j).cmd_class;
                object.cmd = cmd_Status_list.get(j).cmd;
                object.parameters = cmd_Status_list.get(j).parameters;
                object.parse_str = cmd_Status_list.get(j).parse_str;
                // Edits go to this copy. The cases that assign it to object.parameters no longer
                // share the array with the cmd_Status_list entry. Cases 48, 156 and 254 write
                // through object.parameters, which is still that entry's array.
                EventCmdArray = Arrays.copyOf(object.parameters, object.parameters.length);

                if (null != sensor_input_str[j]) { // have value
                    String[] array_sp = null;
                    // Format is written by the push dialog: "value,compare,is_Celsius". compare is
                    // -1 for smaller than and 1 for bigger than.
                    array_sp = sensor_input_str[j].split(",");// value, compare index, is_Celsius
                    if (null != array_sp && 1 < array_sp.length) {
                        object.input_value = Integer.parseInt(array_sp[0]);
                        object.compare = Integer.parseInt(array_sp[1]);
                        object.is_Celsius = Integer.parseInt(array_sp[2]);
                        switch (object.cmd_class) {
                            case 37:
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                object.parameters = EventCmdArray;
                                break;
                            case 38:
                                if (99 < toggle_button_switch_status[j])
                                    toggle_button_switch_status[j] = 99;
                                // object.parameters still refers to the list entry here, so this
                                // write also reaches cmd_Status_list before the reference is
                                // replaced by the copy.
                                object.parameters[0] = (byte) toggle_button_switch_status[j];
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                object.parameters = EventCmdArray;
                                break;
                            case 98:
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                object.parameters = EventCmdArray;
                                break;
                            case 128:
                                EventCmdArray[0] = (byte) object.input_value;
                                object.parameters = EventCmdArray;
                                object.sensor_compare_string = "Battery";
                                break;
                            case 156:
                                object.parameters[2] = -1;//don't use to check
                                break;
                            case 254:
                                object.parameters[0] = -1;//don't use to check
                                break;
                            case 48:
                                object.parameters[0] = -1;//don't use to check
                                break;
                            case 49: {
                                // Sensor type 1 is the one labelled "Temperature" below. Only that
                                // type adjusts is_Celsius and clamps negative input to 0.
                                if (1 == EventCmdArray[0]) {
                                    Log.i("SensorEvent", "Object set sensor_input_str = " + sensor_input_str[j]);
                                    if (cmd_Status_list.get(j).scale_str.equalsIgnoreCase("°C") && 0 == cd.temperature_scale_is_Celsius) {
                                        object.is_Celsius = 1;
                                    } else if (cmd_Status_list.get(j).scale_str.equalsIgnoreCase("°F") && 1 == cd.temperature_scale_is_Celsius) {
                                        object.is_Celsius = 0;
                                    }
                                    if (0 > object.input_value) {
                                        object.input_value = 0;
                                    }
                                }

                                object.parameters = EventCmdArray;

                                // precision in the top three bits, value size in the lowest three bits
                                String str_indicate = String.format("%8s", Integer.toBinaryString(EventCmdArray[1] & 0xFF)).replace(' ', '0');
                                int precision, value_size;
                                precision = Integer.valueOf(str_indicate.substring(0, 3), 2);
                                value_size = Integer.valueOf(str_indicate.substring(5, 8), 2);

                                // (input value) * 10^precision as hex string
                                String value_string = Integer.toHexString(object.input_value * (int) Math.pow(10, precision));
                                int lack_character = value_size * 2 - value_string.length();
                                if (0 < lack_character) {
                                    for (int p = 0; p < lack_character; p++) {
                                        value_string = "0" + value_string;
                                    }
                                }
                                for (int value_size_index = 0; value_size_index < value_size; value_size_index++) {
                                    // Each byte takes two hex digits from the left of the padded
                                    // string, so the padding must come before this loop.
                                    EventCmdArray[2 + value_size_index] = (byte) (Integer.parseInt(value_string.substring(value_size_index * 2, (value_size_index * 2) + 2), 16));
                                }
                                switch (EventCmdArray[0]) {
                                    case 1:
                                        object.sensor_compare_string = "Temperature";
                                        break;
                                    case 3:
                                        object.sensor_compare_string = "Luminance";
                                        break;
                                    case 5:
                                        object.sensor_compare_string = "Humidity";
                                        break;
                                    case 38:
                                        object.sensor_compare_string = "CH4";
                                        break;
                                }
                                break;
                            }
                            case 50: {
                                // precision in the top three bits, value size in the lowest three bits
                                String str_indicate = String.format("%8s", Integer.toBinaryString(EventCmdArray[1] & 0xFF)).replace(' ', '0');
                                int precision, value_size;
                                precision = Integer.valueOf(str_indicate.substring(0, 3), 2);
                                value_size = Integer.valueOf(str_indicate.substring(5, 8), 2);

                                String value_string = Integer.toHexString(object.input_value * (int) Math.pow(10, precision));
                                int lack_character = value_size * 2 - value_string.length();
                                if (0 < lack_character) {
                                    for (int p = 0; p < lack_character; p++) {
                                        value_string = "0" + value_string;
                                    }
                                }
                                for (int value_size_index = 0; value_size_index < value_size; value_size_index++) {
                                    EventCmdArray[2 + value_size_index] = (byte) (Integer.parseInt(value_string.substring(value_size_index * 2, (value_size_index * 2) + 2), 16));
                                }
                                object.parameters = EventCmdArray;
                                break;
                            }
                            case 51:
                                if (99 < toggle_button_switch_status[j])
                                    toggle_button_switch_status[j] = 99;
                                // The level is capped to 99 as for class 38. cmdLen, cmd_class and
                                // cmd are then rewritten so the event is stored as a class 38
                                // command.
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                // sent as a class 38 command
                                object.cmdLen = 3;
                                object.cmd_class = 38;
                                object.cmd = 3;
                                object.parameters = EventCmdArray;
                                break;
                            default:
                                break;
                        }
                    }
                } else { // no value entered
                    switch (object.cmd_class) {
                        case 37:
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            object.parameters = EventCmdArray;
                            break;
                        case 38:
                            if (99 < toggle_button_switch_status[j])
                                toggle_button_switch_status[j] = 99;
                            // If any command of this node has support_curtain set, a full level of
                            // 99 is stored as 0.
                            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                                if (object.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) { //is found match id
                                    for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); k++) {
                                        if (1 == zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(k).support_curtain) { //is curtain
                                            if (99 == toggle_button_switch_status[j])
                                                toggle_button_switch_status[j] = 0;
                                        }
                                    }
                                }
                            }
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            object.parameters = EventCmdArray;
                            break;
                        case 48:
                            object.parameters[0] = -1;//don't use to check
                            break;
                        case 51:
                            if (99 < toggle_button_switch_status[j])
                                toggle_button_switch_status[j] = 99;
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            // sent as a class 38 command
                            object.cmdLen = 3;
                            object.cmd_class = 38;
                            object.cmd = 3;
                            object.parameters = EventCmdArray;
                            break;
                        case 98:
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            object.parameters = EventCmdArray;
                            break;
                        case 156:
                            object.parameters[2] = -1;//don't use to check
                            break;
                        case 254:
                            object.parameters[0] = -1;//don't use to check
                            break;
                    }
                }
                // Class 50 rows are never stored as events, whether or not a value was entered.
                if (50 != object.cmd_class) {
                    event_list.add(object);
                }
            }
        }
        // Replaces any earlier list for this node. The node map is then stored under the camera id
        // in shareData.
        cmdMap.put(String.valueOf(z_Data.node_id), event_list);
        shareData.nodeID_map.put(String.valueOf(cd.camId), cmdMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("mCamView-ZwaveEventList", "onDestroy");
        thread_done = true;
        Button_parse.interrupted();
        // Passing null removes every pending callback and message, so no queued resend runs after
        // the fragment is destroyed.
        if (null != resend_cmd_handler)
            resend_cmd_handler.removeCallbacksAndMessages(null);
    }

    public AlertCustomDialog setPushNodeValueDialog(final ZwaveAllInfoData info) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_push_temperature_dialog, null);

        input_edit_view = (EditText) view.findViewById(R.id.temp_edit);
        // Every branch below calls setFilters again, which replaces this array.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> spinner_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
        spinner_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(spinner_adapter);
        sensor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (0 == position) {
                    sensor_compare = -1; //when smaller than, index is 0 = -1
                } else {
                    sensor_compare = 1; //when bigger than, index is 1= 1
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        final ZwaveAllInfoData.CmdStatus cmd_status = info.cmd_Status_list.get(sensor_position);

        // percentage values
        if ((1 == cmd_status.support_luminance && !cmd_status.scale_str.equals("Lux"))
                || 1 == cmd_status.support_humidity || 1 == cmd_status.support_battery) {
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        }
        else if(cmd_status.cmd_class==49) {
            // the maximum value depends on value size and precision
            int precision;
            int max;
            int size;
            // Example: parameters[1] = 0x42 gives precision 2 and size 2, so max = 32767 / 100 =
            // 327. The limit is divided because the value entered is multiplied by 10^precision
            // when it is encoded.
            precision =  (cmd_status.parameters[1] >> 5) & 0x07;
            size = cmd_status.parameters[1] & 0x7;
            if( size == 4) // 4 signed bytes (0x7fffffff)
               max = Integer.MAX_VALUE;
            else if( size == 2) // 2 signed bytes (0x7fff)
               max = 32767;
            else // 1 signed byte (0x7F)
               max = 127;

            // Integer division. For example, 127 at precision 1 gives 12.
            if(precision!=0)
               max = (int) (max / Math.pow(10, precision));

            Log.d("PushDialog","setPushNodeValueDialog maxValue:"+max+", precision:"+precision+", size:"+size);
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(max))});
        }
        else {
            // Any other sensor accepts 0 to 999.
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
        }

        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.set_trigger_push_notification)
                .setView(view)
                .setNeutralButton(R.string.admin_date_disable, (arg0, arg1) -> {
                    // Clearing the stored value and the toggle makes saveZwaveEventData skip this
                    // row.
                    isShowUpdateBtn = true;
                    sensor_input_str[sensor_position] = null;
                    toggle_button_status[sensor_position] = 0;
                    toggleButton[sensor_position].setChecked(false);
                    isPushChanged = true;

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    isShowUpdateBtn = true;
                    String push_str = input_edit_view.getText().toString();
                    // An empty entry shows an error, and its OK button opens a new push dialog for
                    // the same info.
                    if (null == push_str || push_str.equalsIgnoreCase("")) {

                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.sensor_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (dialog11, which1) -> setPushNodeValueDialog(info).show())
                                .create().show();
                    } else {
                        // For a one-byte power meter, values above 256 are rejected and
                        // sensor_input_str is not written; other values are stored below.
                        if (1 == cmd_status.support_power_meter && 1 == cmd_status.power_meter_value_size && 256 < Integer.parseInt(push_str)) {
                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.exceeded_the_maximum_256)
                                    .setPositiveButton(R.string.ok, (dialog12, which12) -> setPushNodeValueDialog(info).show())
                                    .create().show();
                        } else {
                            if (1 == cmd_status.support_temperature) {
                                // The stored value is converted to the scale the sensor reports.
                                // is_Celsius is always written as 0 on this path.
                                if (cmd_status.scale_str.contains("C")) { //json:C
                                    if (1 == cd.temperature_scale_is_Celsius) {//camera:C
                                        int value = Integer.valueOf(input_edit_view.getText().toString());
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    } else { //camera:F
                                        // Integer arithmetic truncates. For example, 77°F gives
                                        // (77 - 32) * 5 / 9 = 25. Results below 0 are stored as 0.
                                        int value = (Integer.valueOf(input_edit_view.getText().toString()) - 32) * 5 / 9;
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    }
                                } else { //json:F
                                    if (1 == cd.temperature_scale_is_Celsius) {//camera:C
                                        // Example: 25°C gives 25 * 9 / 5 + 32 = 77.
                                        int value = Integer.valueOf(input_edit_view.getText().toString()) * 9 / 5 + 32;
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    } else { //camera:F
                                        int value = Integer.valueOf(input_edit_view.getText().toString());
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    }
                                }
                            } else {
                                // Non-temperature values are stored as typed, with the camera's
                                // Celsius flag as the third field.
                                sensor_input_str[sensor_position] = input_edit_view.getText().toString() + ',' + String.valueOf(sensor_compare) + ',' + String.valueOf(cd.temperature_scale_is_Celsius);
                            }
                            if (isShowUpdateBtn)
                                update_btn.setVisibility(View.VISIBLE);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                        }
                    }

                    // Runs on every OK press, including empty or rejected input. The row is marked
                    // enabled while sensor_input_str keeps whatever it held before.
                    toggle_button_status[sensor_position] = 1;
                    isPushChanged = true;
                })
                .setNegativeButton(R.string.cancel, (dialog13, which13) -> {
                    isShowUpdateBtn = false;
                    // Cancel keeps an already enabled row enabled. Otherwise the toggle is
                    // switched back off.
                    if (1 != toggle_button_status[sensor_position]) {
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                    } else {
                        toggle_button_status[sensor_position] = 1;
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setCancelable(false).create();

        return dialog;
    }


    /**
     * Builds the dialog for the given id. Every case returns a dialog it has not shown yet, so the
     * caller must call show(). Ids with no case (2, 4, 7, 11, 15, 16 and anything else) return
     * null, so only the listed ids may be passed.
     */
    private AlertCustomDialog createDialog(int id) {
        switch (id) {
            case Change_NODE_NAME: {                            // Rename device
                View node_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText) node_view.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = (TextView) node_view.findViewById(R.id.support_type_name_txt);
                device_type_name.setVisibility(View.GONE);

                // Rolls back pasted text that fails pattern_for_nodeName. pattern_for_nodeName
                // must be set before this dialog is built, or the first paste throws.
                TextWatcher tw = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // resetText is true only during the setText() rollback below. That call
                        // fires this watcher again, so the flag makes the nested call skip the
                        // check once and then clears it.
                        if (!resetText) {
                            int name_string_len = s.toString().length();
                            // Only growth of two or more characters at once is checked, so typing
                            // a single character is never rejected here. For example, "ab" to
                            // "abxyz" grows by 3 and is checked, while "ab" to "abc" is not.
                            if((name_string_len - tmp_str.length()) >= 2){  // if user copy text to box
                                // This checks everything from the old cursor to the end, so any
                                // text that already followed the cursor is matched as well as the
                                // pasted part.
                                String str_len = s.toString().substring(cursorPos, name_string_len);
                                Matcher mch = pattern_for_nodeName.matcher(str_len);
                                if( !mch.matches() ){
                                    resetText = true;
                                    node_name.setText(tmp_str);
                                    node_name.invalidate();
                                }
                            }
                        }else{
                            resetText = false;
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // beforeTextChanged always runs before onTextChanged for the same edit, so
                        // tmp_str and cursorPos hold the text and cursor from just before this
                        // change. They are not updated during a rollback, so the snapshot from
                        // before the rejected paste survives.
                        if (!resetText) {
                            cursorPos = node_name.getSelectionEnd();
                            tmp_str = s.toString();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                node_name.addTextChangedListener(tw);

                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.rename_the_zwave_device))
                        .setView(node_view)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                            get_node_name = node_name.getText().toString();

                            // Length limits are counted in encoded bytes, not characters, so a
                            // name can be refused as too long while it still has fewer than 20
                            // characters.
                            byte[] gbk_name_byte = StringUtils.encodeNamebyGSSc(get_node_name);
                            get_node_name_len = gbk_name_byte.length;
                            if (NewHomeListPage.Debug_only) {
                                Log.i("mCamView-ZwaveEventList", "len = " + get_node_name_len + "get_node_name =" + get_node_name);
                            }
                            // Reject a name already used by another device
                            for (int x=0; x<zData_get.ZwaveAllInfoDataArray.size(); x++){
                                if(get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(x).node_name)){
                                    new AlertCustomDialog(getActivity()).setTitle(R.string.device_name_can_not_be_the_same)
                                            .setPositiveButton(R.string.ok, (subDialog, sBwhich) -> {
                                                AlertCustomDialog alertDialog;
                                                alertDialog = createDialog(Change_NODE_NAME);
                                                alertDialog.show();
                                            })
                                            .create()
                                            .show();
                                    return;
                                }
                            }
                            // A name that encodes to exactly one byte is refused along with empty
                            // and all-blank names.
                            if (get_node_name_len == 1 || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                new AlertCustomDialog(getActivity()).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (subDialog, sBwhich) -> {
                                            AlertCustomDialog alertDialog;
                                            alertDialog = createDialog(Change_NODE_NAME);
                                            alertDialog.show();
                                        })
                                        .create()
                                        .show();
                            }else if (get_node_name_len > 20) {                 // Name too long
                                {
                                    AlertCustomDialog alertDialog;
                                    alertDialog = createDialog(MODIFY_NODE_NAME_DIALOG);
                                    alertDialog.show();
                                }
                            } else {
                                // Layout: eight header entries, then the name bytes. Entry 3 holds
                                // the name length plus 4, and entry 7 holds the node id. For a
                                // 5-byte name the array has 13 entries, entry 3 is 9, and the name
                                // fills entries 8 to 12.
                                set_node_data = new int[get_node_name_len + 8];
                                set_node_data[0] = 0;
                                set_node_data[1] = 0xD1;
                                set_node_data[2] = 0;
                                set_node_data[3] = get_node_name_len + 4;
                                set_node_data[4] = 0;
                                set_node_data[5] = 0;
                                set_node_data[6] = 0;
                                set_node_data[7] = z_Data.node_id;

                                // Bytes are widened as signed Java bytes, so any byte above 0x7F
                                // is stored as a negative int.
                                for (int i = 8, x = 0; i < set_node_data.length; i++, x++) {
                                    set_node_data[i] = gbk_name_byte[x];
                                }
                                // set_node_data must be filled before send_zwave_cmd(2, ...) is
                                // called.
                                showLoadingDialog();
                                send_zwave_cmd(2, 0, 0, 0, 0, 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                        })
                        .create();
            }
            case Time_Out:
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case SETTING_FAILED_DIALOG:                         // Set failed, noting a conflict after 5 failures
                String failed_msg = getResources().getString(R.string.set_zwave_failed);
                // The conflict note is added only when fail_number equals 5 exactly, not when it
                // is higher.
                if (5 == fail_number) {
                    String conflict_msg = getResources().getString(R.string.zwave_comfilicted_processing);
                    failed_msg = getResources().getString(R.string.set_zwave_failed) + " ( " + conflict_msg + " ) ";

                }
                return new AlertCustomDialog(getActivity()).setTitle(failed_msg)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            // Clears every pending callback and message on the shared handler, not
                            // just the ones for this dialog.
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .setCancelButtonGone()
                        .create();
            case MODIFY_NODE_NAME_DIALOG:                       // Max Length Exceeded for Node Name
                return new AlertCustomDialog(getActivity()).setTitle(R.string.nodeNameExceedsMaxLength)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case PUSH_SELETE_CONDITION_DIALOG: {
                View switch_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_switch_condition_push, null);
                switch_on = switch_view.findViewById(R.id.switch_on_radio);
                switch_off = switch_view.findViewById(R.id.switch_off_radio);
                // Door-lock entries reuse the on/off radios, labelled as lock and unlock.
                if (1 == cmd_Status_list.get(switch_position).support_door_lock) {
                    switch_on.setText(R.string.lock);
                    switch_off.setText(R.string.unlock);
                }
                // The on radio is preselected for 255, 99 or -1. Any other stored value preselects
                // off.
                if (255 == toggle_button_switch_status[switch_position] || 99 == toggle_button_switch_status[switch_position] || -1 == toggle_button_switch_status[switch_position]) {
                    switch_on.setChecked(true);
                    switch_off.setChecked(false);
                } else {
                    switch_on.setChecked(false);
                    switch_off.setChecked(true);
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_push)
                        .setView(switch_view)
                        .setNeutralButton(R.string.admin_date_disable, (dialog, whichButton) -> {
                            isShowUpdateBtn = true;
                            toggle_button_switch_status[switch_position] = 0;
                            toggle_button_status[switch_position] = 0;
                            toggleButton[switch_position].setChecked(false);
                            isPushChanged = true;
                        })
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            isShowUpdateBtn = true;
                            if (switch_on.isChecked()) {
                                // OK stores only 255 or 0, whatever value was read earlier.
                                toggle_button_switch_status[switch_position] = 255;
                            } else {
                                toggle_button_switch_status[switch_position] = 0;
                            }
                            toggle_button_status[switch_position] = 1;
                            // isShowUpdateBtn was set to true just above, so update_btn is always
                            // shown here.
                            if (isShowUpdateBtn) {
                                update_btn.setVisibility(View.VISIBLE);
                            }
                            isPushChanged = true;

                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            // If push was not already enabled for this row, cancelling unchecks
                            // the toggle the user just turned on.
                            isShowUpdateBtn = false;
                            if (toggle_button_status[switch_position] != 1) {
                                toggle_button_status[switch_position] = 0;
                                toggleButton[switch_position].setChecked(false);
                            } else {
                                toggle_button_status[switch_position] = 1;
                            }
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (toggle_button_status[switch_position] != 1) {
                                toggle_button_status[switch_position] = 0;
                                toggleButton[switch_position].setChecked(false);
                            } else {
                                toggle_button_status[switch_position] = 1;
                            }
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create();
            }
            case GETTING_FAILED_DIALOG:                         // Failed - Could not Retrieve Zwave Info
                return new AlertCustomDialog(getActivity()).setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            // This error closes the whole fragment, because it cannot continue
                            // without the device info.
                            finish();
                        })
                        .setCancelButtonGone()
                        .create();
            case Authentication_dialog: {
                View popView = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);            // Ask for credentials
                final EditText username_edit = (EditText) popView.findViewById(R.id.username_edit);
                final EditText password_edit = (EditText) popView.findViewById(R.id.password_edit);
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(popView)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            // Credentials are stored only in the form returned by AESUtils, never
                            // as typed. An empty account, including one that comes back null,
                            // re-prompts through Authentication_dialog.
                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());
                            if (cd != null) {
                                if (null != Admin_data[0] && !Admin_data[0].equals("")) {
                                    // A command is re-sent only when is_reSend_cmd is already
                                    // true. Otherwise OK just stores nothing and closes.
                                    if (is_reSend_cmd){
                                        // currentProgressBtn must be non-null on this path, since
                                        // it is used without a check.
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        new Button_parse().start();
                                        // The credentials are copied onto the shared CameraData,
                                        // so later requests for this camera use them too.
                                        cd.save_account = Admin_data[0];
                                        cd.save_password = Admin_data[1];
                                        new zwave_binery_on_off().execute(cd.camId);
                                        is_reSend_cmd = true;
                                    }
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, whichButton1) -> {
                                        AlertCustomDialog authDialog = createDialog(Authentication_dialog);
                                        authDialog.show();
                                    }).Show();
                                }
                            } else {
                                Log.e("mCamView-ZwaveEventList", "Error - CameraData is NULL");
                                is_reSend_cmd = false;
                            }

                            // The keyboard is hidden on every exit path, because the dialog closes
                            // while an edit field may still have focus.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            is_reSend_cmd = false;
                        })
                        .overrideCustomCancelListener(dialog -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            is_reSend_cmd = false;
                            dialog.dismiss();
                        })
                        .create();
            }
            case NODE_NOT_EXIST_ERROR:                          // Zwave Not Found
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case OPERATION_FAILED:                              // Failed - Something went Wrong
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case THERMOSTAT_TEMPERATURE_DIALOG:
            {                                        // Thermostat setpoint or siren sound dialog

                View thermostat_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText es = (EditText) thermostat_view.findViewById(R.id.temperature_edit);
                final TextView title_txt = (TextView) thermostat_view.findViewById(R.id.title_txt);
                final TextView message_txt = (TextView) thermostat_view.findViewById(R.id.message_txt);

                RelativeLayout seekArcLayout = thermostat_view.findViewById(R.id.seekArcLayout);
                final SeekArc mSeekArc = (SeekArc) thermostat_view.findViewById(R.id.seekArc);
                final TextView seekProgressText = (TextView) thermostat_view.findViewById(R.id.progressText);
                final TextView leftDgree = (TextView) thermostat_view.findViewById(R.id.leftDegree);
                final TextView rightDegree = (TextView) thermostat_view.findViewById(R.id.rightDegree);
                final ImageView thermostatBackground = thermostat_view.findViewById(R.id.thermostatBackground);
                final ImageView thermostatOn = thermostat_view.findViewById(R.id.thermostat_on);

                // cd.temperature_scale_is_Celsius is 0 for Fahrenheit and anything else for
                // Celsius. The two labels mark the ends of the arc in the current scale.
                leftDgree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                final TextView switchDegree = thermostat_view.findViewById(R.id.switchDegree);
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                // Tapping the unit changes the scale on the shared CameraData itself, so the
                // choice outlives this dialog. The arc position is kept and only its displayed
                // value is converted.
                switchDegree.setOnClickListener(view -> {
                    if (cd.temperature_scale_is_Celsius == 0) {
                        cd.temperature_scale_is_Celsius = 1;
                    } else {
                        cd.temperature_scale_is_Celsius = 0;
                    }
                    int progress = mSeekArc.getProgress();
                    int thermometerProgress = convertThermometerSeekArcProgressByScale(progress);
                    String unit = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                    seekProgressText.setText(String.valueOf(thermometerProgress) + unit);

                    leftDgree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                    rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                    switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                });

                // isSiren is only set here, never cleared, so a value from an earlier call stays
                // in force when no branch matches. Siren kinds 1 and 2 accept 1 to 6 and kind 3
                // accepts 1 to 4.
                if (cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1 && cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        es.setHint("1~6");
                        es.setText("");
                        isSiren = 1;
                    } else if (cmd_data_for_muti_switch.support_access_control == 0x02 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {//for philio siren
                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        es.setHint("1~6");
                        es.setText("");
                        isSiren = 2;
                    } else if (cmd_data_for_muti_switch.support_access_control == 0x04 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {//for abus siren
                        title_txt.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
                        es.setHint("1~4");
                        es.setText("");
                        isSiren = 3;
                    }
                }

                // The lambdas below need a mutable holder, because captured locals must be
                // effectively final.
                AtomicBoolean airOn = new AtomicBoolean(false);
                if (z_Data.airStatus == 0)
                    airOn.set(false);
                else
                    airOn.set(true);

                // isSiren 0 means the thermostat form: the arc replaces the text field. Only
                // setpoint thermostats that support on/off get the power button.
                if (isSiren == 0) {
                    if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
                        thermostatOn.setVisibility(View.VISIBLE);
                        if(airOn.get()){
                            thermostatOn.setBackgroundResource(R.drawable.airc_on);
                        }else{
                            thermostatOn.setBackgroundResource(R.drawable.airc_off);
                            // While power is off, the arc is hidden but keeps its position, and
                            // that position is still sent on OK.
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            mSeekArc.setVisibility(View.INVISIBLE);
                        }
                        thermostatOn.setOnClickListener(view -> {
                            airOn.set(!airOn.get());
                            if(airOn.get()) {
                                thermostatOn.setBackgroundResource(R.drawable.airc_on);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                mSeekArc.setVisibility(View.VISIBLE);
                            }else{
                                thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                mSeekArc.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    es.setVisibility(View.GONE);
                    seekArcLayout.setVisibility(View.VISIBLE);
                    setupSeekArc(mSeekArc, seekProgressText);
                }

                return new AlertCustomDialog(getActivity())
                        .setView(thermostat_view)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {

                            // An empty field leaves get_value at 0, which fails every siren range
                            // check and shows the range error.
                            int get_value = 0;
                            if (es.getText().length() > 0){
                                get_value = Integer.valueOf(es.getText().toString());
                            }

                            if ( isSiren == 1 ) {
                                if (get_value >= 1 && get_value <= 6) {
                                    muti_switch_value = get_value;
                                    if (null != currentProgressBtn) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        new Button_parse().start();
                                    }
                                    // Siren kind 1 passes no sound number. The chosen value
                                    // travels only in muti_switch_value.
                                    send_zwave_cmd(11, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (md_dialog, which) -> {
                                        is_wait_progress_btn = false;
                                    }).Show();
                                }
                            } else if(isSiren == 2){
                                    if (es.getText().length() > 0){
                                        get_value = Integer.valueOf(es.getText().toString());
                                    }
                                    if (get_value >= 1 && get_value <= 6) {
                                        muti_switch_value = get_value;
                                        if (null != currentProgressBtn) {
                                            currentProgressBtn.setVisibility(View.VISIBLE);
                                            systime = System.currentTimeMillis();
                                            is_wait_progress_btn = true;
                                            new Button_parse().start();
                                        }
                                        // Siren kind 2 passes the chosen value as a command
                                        // argument and also stores it in muti_switch_value.
                                        send_zwave_cmd(14, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, get_value, 0, 0);
                                    } else {
                                        new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (md_dialog, which) -> {
                                            is_wait_progress_btn = false;
                                        }).Show();
                                    }
                            } else if (isSiren == 3){
                                if (get_value >= 1 && get_value <= 4) {
                                    muti_switch_value = get_value;
                                    // Kind 3 addresses currentZwaveAllInfoData rather than z_Data
                                    // and shows no progress spinner.
                                    send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, get_value, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false, R.string.ok, (md_dialog, which) -> {
                                    }).Show();
                                }
                            } else {
                            // The arc position is converted to degrees in the current display
                            // scale.
                            delaySetpointValue = convertThermometerSeekArcProgressByScale(mSeekArc.getProgress());

                                // A Fahrenheit setpoint is converted to Celsius and rounded, so
                                // the value sent is always in Celsius. For example, 77°F becomes
                                // 25.
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    delaySetpointValue = (int) Math.round(new TemperatureConverter(delaySetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }

                                is_wait_progress_btn = true;
                                // The parse thread is started only if a progress button exists.
                                // Without one, is_wait_progress_btn stays true and nothing clears
                                // it here.
                                Button_parse btParse = new Button_parse();

                                if (null != currentProgressBtn) {
                                    currentProgressBtn.setVisibility(View.VISIBLE);
                                    systime = System.currentTimeMillis();
                                    is_wait_progress_btn = true;
                                    btParse.start();
                                }

                                // Setpoint thermostats with on/off also get the power state
                                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)){
                                    // The power state is sent as 1 or 0, taken from the in-dialog
                                    // toggle.
                                    send_zwave_cmd(996, z_Data.node_id, airOn.get() ? 1 : 0, thermostat_scale, delaySetpointValue);
                                }else{
                                    send_zwave_cmd(995, z_Data.node_id, 0, thermostat_scale, delaySetpointValue);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            // progress_bt_position must index into progressButton_array.
                            // Cancelling hides that spinner and clears all wait and parse flags so
                            // a later command starts clean.
                            ImageView progressBtn = progressButton_array[progress_bt_position];
                            if (null != progressBtn) {
                                progressBtn.setVisibility(View.GONE);
                            }
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                        })
                        .overrideCustomCancelListener(dialog -> {
                            ImageView progressBtn = progressButton_array[progress_bt_position];

                            if (null != progressBtn) {
                                progressBtn.setVisibility(View.GONE);
                            }
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create();
            }
            case FORCE_TO_REMOVE_DEVICE_DIALOG:                 // Force to Remove Zwave Device
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            showLoadingDialog();
                            send_zwave_cmd(168);
                            // The flag is set after the command is queued, before any reply can be
                            // handled on the UI thread.
                            is_remove_device = true;
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                        })
                        .create();
            case ZWAVE_DEVICE_BUZY_DIALOG:                      // Conflict while processing
                String conflict_msg = getResources().getString(R.string.zwave_comfilicted_processing);
                // This dialog is built from functionView's context, so functionView must be set
                // before ZWAVE_DEVICE_BUZY_DIALOG is requested.
                return new AlertCustomDialog(functionView.getContext()).setTitle(conflict_msg)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .setCancelButtonGone()
                        .create();
            default:
                return null;
        }

    }

    private void changeThermostatProgress(final SeekArc mSeekArc, int cur_temperature){
        int min = 0,max = 0;
        // Clamp to the same ranges used by convertThermometerSeekArcProgressByScale, 43-82 °F or
        // 6-28 °C. Otherwise the stepping loop below would target a value the arc cannot show.
        if(cd.temperature_scale_is_Celsius==0){
            min= 43;
            max =82;
            if(cur_temperature < min){
                cur_temperature = min;
            }else if(cur_temperature > max){
                cur_temperature = max;
            }
        }else if(cd.temperature_scale_is_Celsius==1){
            min = 6;
            max = 28;
            if(cur_temperature < min){
                cur_temperature = min;
            }else if(cur_temperature > max){
                cur_temperature = max;
            }
        }
        // Steps the arc up one unit at a time until the mapped temperature equals the target. The
        // clamp above keeps the target within the range the mapping can produce.
        while(convertThermometerSeekArcProgressByScale(mSeekArc.getProgress())!=cur_temperature){
            mSeekArc.setProgress(mSeekArc.getProgress()+1);
        }
    }

    /**
     * Converts the device reading into the display scale and rewrites the device's scale string to
     * match, so a second call on the same object does not convert again. For example, 50 °F
     * becomes 10 °C and 20 °C becomes 68 °F. Negative results are clamped to 0.
     */
    private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData zwaveData, double seekarcProgress) {
        int temp = 0;

        if (1 == cd.temperature_scale_is_Celsius) {
            if (zwaveData.temperature_scale_Thermostat.contains("F")) {
                TemperatureConverter tem = new TemperatureConverter(seekarcProgress, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                temp = (int) Math.round(tem.toCelsius());
                if (0 > temp) {
                    temp = 0;
                }

                zwaveData.temperature_scale_Thermostat = "\u00b0C";
            } else {
                temp = (int) Math.round(seekarcProgress);
            }

        } else {
            if (zwaveData.temperature_scale_Thermostat.contains("C")) {
                TemperatureConverter tem = new TemperatureConverter(seekarcProgress, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                temp = (int) Math.round(tem.toFahrenheit());
                if (0 > temp) {
                    temp = 0;
                }

                zwaveData.temperature_scale_Thermostat = "\u00b0F";
            } else {
                temp = (int) Math.round(seekarcProgress);
            }
        }

        return temp;
    }

    private void setupSeekArc(final SeekArc mSeekArc,final TextView textView_seekbararc_progress){
        int cur_temperature = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);

        textView_seekbararc_progress.setText(String.valueOf(cur_temperature)+ (cd.temperature_scale_is_Celsius==0?"°F":"°C"));
        changeThermostatProgress(mSeekArc,cur_temperature);
        mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // The label follows the mapped value of the arc, not the raw reading, so after the
                // first move it shows only values the 0..100 mapping can reach.
                textView_seekbararc_progress.setText(String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress()))+ (cd.temperature_scale_is_Celsius==0?"°F":"°C"));
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }


        });

    }

    private int convertThermometerSeekArcProgressByScale(int progress){
        int min = 0,max = 0;
        if(cd.temperature_scale_is_Celsius==0){
            min= 43;
            max =82;
        }else if(cd.temperature_scale_is_Celsius==1){
            min = 6;
            max = 28;
        }
        // Maps 0..100 progress linearly onto the scale range. For example, 50 gives 43 +
        // round(19.5) = 63 °F, or 6 + round(11) = 17 °C. A scale value other than 0 or 1 leaves
        // min and max at 0 and always returns 0.
        return (min+ Math.round((max-min)*((float)progress/100)));
    }

    public void selete_show_dialog_type(final int cmd, final int fail_number) {
        is_wait_progress_btn = false;
        is_button_click = false;

        dismissInVisibleLoadingDialog();

        // While the activity is finishing, the method returns before the learn dialogs are
        // dismissed, handler_button is notified or thread_done is set.
        if (isFinishing())
            return;
        Log.i("mCamView-ZwaveEventList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        Log.i("ZwaveDebug", "show error msg -> cmd = " + cmd + " , fail code = " + fail_number);
        this.fail_number = fail_number;
        // Maps device failure codes to dialogs. For code 0x05 the dialog also depends on the
        // command that failed.
        switch (fail_number) {
            case 0x02:
                createDialog(OPERATION_FAILED).show();
                break;
            case 0x03:
                createDialog(Time_Out).show();
                break;
            case 0x04:
                createDialog(NODE_NOT_EXIST_ERROR).show();
                break;
            case 0x05:
                switch (cmd) {
                    case 5:
                        createDialog(GETTING_FAILED_DIALOG).show();
                        break;
                    case 2:
                        createDialog(SETTING_FAILED_DIALOG).show();
                        break;
                    case 14:
                        createDialog(FORCE_TO_REMOVE_DEVICE_DIALOG).show();
                        break;
                    case 19:
                        createDialog(GETTING_FAILED_DIALOG).show();
                        break;
                    default:
                        createDialog(ZWAVE_DEVICE_BUZY_DIALOG).show();
                }
                break;
            case 0x1A:
                new MsgDialog(getActivity(), R.string.error,
                        R.string.usernameerror, false, R.string.ok,
                        (dialog, which) -> {
                            // Clears the cached admin credential and resets systime to 0.
                            Admin_data[0] = null;
                            cd.save_account = null;
                            systime = 0L;
                        }).Show();
                break;

            case 0x03EA:
                new MsgDialog(functionView.getContext(), R.string.null_string,
                        R.string.learn_fail).Show();
                break;
            case 0x07:
                new MsgDialog(functionView.getContext(), R.string.null_string,
                        R.string.thermostat_queueduntil, false, R.string.ok,
                        (dialog, which) -> {
                            // On confirmation, the delayed setpoint is written to the device data
                            // and stored. It is then reset to -1 before the list is refreshed.
                            z_Data.themostatSetpointTempValue = delaySetpointValue;
                            viewModel.updateDelayThermostatValueToRealm(z_Data);
                            delaySetpointValue = -1;
                            refreshList();
                        }).Show();
                break;
            default:
                createDialog(SETTING_FAILED_DIALOG).show();
        }

        // Command types 999 and 1999 also close the air learning panel held by this fragment.
        if (send_zwave_type == 999 || send_zwave_type == 1999) {
            if (airLearnPanelDialog != null && airLearnPanelDialog.isShowing())
                airLearnPanelDialog.dismiss();
        }

        dismissLearnDialog();

        // Notifies the button handler before marking the worker done.
        handler_button.sendEmptyMessage(1);
        thread_done = true;
    }

    /**
     * The learn panels keep their dialogs in static fields. A dialog is dismissed and nulled only
     * while it is showing, so a hidden one stays referenced.
     */
    private void dismissLearnDialog(){
        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
            AvLearnPanel.alertDialog.dismiss();
            AvLearnPanel.alertDialog = null;
        }

        if (AirLearnPanel.alertDialog != null && AirLearnPanel.alertDialog.isShowing()) {
            AirLearnPanel.alertDialog.dismiss();
            AirLearnPanel.alertDialog = null;
        }

        if (ZmoteLearnPanel.alertDialog != null && ZmoteLearnPanel.alertDialog.isShowing()) {
            ZmoteLearnPanel.alertDialog.dismiss();
            ZmoteLearnPanel.alertDialog = null;
        }
    }

    public boolean reSendCmd(boolean isReSend) {
        boolean isNeedResend = false;

        if(resend_cmd_data==null){
            return false;
        }

        // Resends stop once resend_cmd_times reaches resend_cmd_Max_times. The counter grows only
        // when a resend is actually scheduled.
        if(resend_cmd_times!=resend_cmd_Max_times) {
            try {
                Log.i("ZwaveDebug", "origin data = " + resend_cmd_data + ", status = " + resend_cmd_data.cmd_on_off_status);
                Log.i("ZwaveDebug", "new data = " + zd.cmd_Status_list.get(resend_cmd_data_position) + ", status = " + zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status);

                // Only curtain commands are compared. A target of 99 or more counts as fully open,
                // so any current level below 99 needs a resend. A lower target must match exactly.
                if (1 == resend_cmd_data.support_curtain) {
                    if (99 <= resend_cmd_data.cmd_on_off_status) {
                        if (99 > zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status)
                            isNeedResend = true;
                    } else {
                        if (zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status != resend_cmd_data.cmd_on_off_status)
                            isNeedResend = true;
                    }
                }
            } catch (NullPointerException e) {
                Log.i("ZwaveDebug",e.toString());
                return false;
            }

            // With isReSend false, the method only reports whether a resend is needed and does not
            // schedule one or count it.
            if(isNeedResend && isReSend){
                resend_cmd_times++;

                // The handler is bound to the calling thread's looper, and the command is sent
                // again after 2000 ms.
                resend_cmd_handler = new Handler();
                resend_cmd_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ZwaveDebug", "Resend Cmd");
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                }, 2000);
            }

            return isNeedResend;
        }else{
            return false;
        }
    }

    public void writeSettingsToFile(){
        // The same name serves as both the preferences file and the key.
        SharedPreferences sp = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("ZwaveDebug", e.getMessage());
        }


        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Converts only when the source scale differs from the display scale. The result is truncated
     * to an int string, so an unconverted 72.6 becomes "72". Negative values are clamped to 0 only
     * when converting.
     */
    private String temperatureTrans(double temp, String fromScale) {
        Log.e("ZwaveTemp", "2temp =" + temp + ", scale =" + fromScale + ", cd.temperature_scale_is_Celsius ="+cd.temperature_scale_is_Celsius);
        if (1 == cd.temperature_scale_is_Celsius) {
            if (fromScale.equalsIgnoreCase("\u00b0F")) {
                TemperatureConverter tem = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                temp = (int) Math.round(tem.toCelsius());
                if (0 > temp) {
                    temp = 0;
                }
            }
        } else {
            if (fromScale.equalsIgnoreCase("\u00b0C")) {
                TemperatureConverter tem = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                temp = (int) Math.round(tem.toFahrenheit());
                if (0 > temp) {
                    temp = 0;
                }
            }
        }

        return ""+(int)temp;
    }

    private String beforeTemperatureTrans(String temp, String fromScale) {
        Log.e("ZwaveTemp", "1temp =" + temp + ", scale =" + fromScale + ", cd.temperature_scale_is_Celsius ="+cd.temperature_scale_is_Celsius);
        // A null reading yields an empty string. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if(temp==null){
            return "";
        }
        double dtemp = Double.parseDouble(temp);

        // The saved value is in the sensor's scale; it is converted only when the display scale
        // differs, and a scale other than °C counts as °F.
        if (fromScale.equalsIgnoreCase("\u00b0C") != (1 == cd.temperature_scale_is_Celsius)) {
            if (!fromScale.equalsIgnoreCase("\u00b0C")) {
                TemperatureConverter tem = new TemperatureConverter(dtemp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                dtemp = (int) Math.round(tem.toCelsius());
                if (0 > dtemp) {
                    dtemp = 0;
                }
            }else {
                TemperatureConverter tem = new TemperatureConverter(dtemp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                dtemp = (int) Math.round(tem.toFahrenheit());
                if (0 > dtemp) {
                    dtemp = 0;
                }
            }
        }
        return ""+(int)dtemp;
    }

    /**
     * Returns -1 for a null or short packet or a wrong magic, -2 for a wrong format version, -3
     * for a type other than 254, and 0 otherwise. The learned parameters are left in the
     * airLearnParameters fields.
     */
    int Parse_airc_get_single_data(byte[] pkt) {
        byte magic_id_1 = (byte) 0xAB, magic_id_2 = (byte) 0xCD;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        if (pkt[0] != magic_id_1 || pkt[1] != magic_id_2) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254/*GSS_MSG_TRANSPARENT_REP*/ != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254/*GSS_MSG_TRANSPARENT_REP*/));
            return -3;
        }

        /* pkt len */
        int pkt_len = Utility.toUnsigned(pkt[2]) << 8;
        pkt_len += Utility.toUnsigned(pkt[3]);
        int zwave_type = 0;
        int index = 6;
        int len = 0;

        // Type-length-value walk: pkt[index] is the tag and pkt[index+1] the value length, so each
        // step skips 2+len bytes. The walk stops at the declared length or at the array end,
        // whichever comes first.
        while (index < pkt_len && index + 1 < pkt.length) {

            switch (pkt[index]) {

                // The Z-Wave type is read big-endian from the two bytes after the tag and length.
                case (byte) 0xf9/*zwave packet type*/: {
                    int tmp = index + 2;
                    if (tmp + 1 >= pkt.length) {
                        break;
                    }
                    zwave_type = Utility.toUnsigned(pkt[tmp]) << 8;
                    tmp++;
                    zwave_type += Utility.toUnsigned(pkt[tmp]);

                    Log.e("ZwaveParse", "zwave_type = " + zwave_type);
                    // A record of type 211 carries a command count at index+37, followed by
                    // 28-byte command blocks. Each block holds its length at +1, the class at +2,
                    // the command at +3 and parameters from +4. For example, block 2 has its class
                    // at tmp+58.
                    if (211 == zwave_type && index + 37 < pkt.length) {
                        tmp = index + 37; //set number of commands
                        single_data_num_cmds = Utility.toUnsigned(pkt[tmp]);
                        parseGenericType(single_data_generic, single_data_specific);

                        if (single_data_num_cmds > 0) {
                            // each command block is 28 bytes long
                            for (int cmd = 0; cmd < single_data_num_cmds; cmd++) {
                                if (tmp + 4 + 28 * cmd >= pkt.length) {
                                    break;
                                }
                                single_cmdLen = Utility.toUnsigned(pkt[tmp + 1 + 28 * cmd]);
                                single_cmd_class = Utility.toUnsigned(pkt[tmp + 2 + 28 * cmd]);
                                single_cmd = Utility.toUnsigned(pkt[tmp + 3 + 28 * cmd]);
                                int param_index = tmp + 4 + 28 * cmd;
                                single_Parameters_single = Utility.toUnsigned(pkt[param_index]);

                                // Arrays.copyOfRange pads with zero bytes past the end of pkt, so
                                // Parameters_array always holds 25 bytes even for a short last
                                // block. The bound check above keeps param_index inside pkt, which
                                // copyOfRange requires.
                                byte[] Parameters_array = Arrays.copyOfRange(pkt, param_index, param_index + 25);
                                Log.i("ZwaveAirTest", "parse: single_cmd_class = " + single_cmd_class);
                                // A settingChannelValue of -1 means take the first 0x70 class
                                // block directly. Any other value selects a 0x60 block whose byte
                                // 0 equals the channel and byte 2 is 0x70, and its parameters sit
                                // 4 bytes further in.
                                if (-1 == settingChannelValue) {
                                    if (single_cmd_class == 0x70) {
                                        // Bytes are sign-extended into the int fields, so a stored
                                        // 0x80 to 0xFF reads back negative.
                                        airLearnParameters0 = Parameters_array[0];
                                        airLearnParameters1 = Parameters_array[1];
                                        airLearnParameters2 = Parameters_array[2];
                                        // This break leaves only the command loop, so the first
                                        // matching block wins. The outer TLV walk continues and a
                                        // later 211 record can overwrite these values.
                                        break;
                                    }
                                } else {
                                    if (single_cmd_class == 0x60 && Parameters_array[0] == settingChannelValue && Parameters_array[2] == 0x70) {
                                        airLearnParameters0 = Parameters_array[4];
                                        airLearnParameters1 = Parameters_array[5];
                                        airLearnParameters2 = Parameters_array[6];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Tag 0x66 is only logged. Its value is skipped by the length step below.
                case (byte) 0x66: {
                    if (index + 3 < pkt.length) {
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[index + 2]) << 8) + Utility.toUnsigned(pkt[index + 3])));
                    }
                    break;
                }
                default:
                    break;
            }

            len = 0;
            len += Utility.toUnsigned(pkt[index + 1]);
            index += 2 + len;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    /**
     * Returns 1 or 0 from the last 0x70 command block, or -1 when none is found. A malformed
     * packet also returns -1 (or -2/-3), so callers cannot tell a bad packet apart from having no
     * match.
     */
    int Parse_av_get_single_data(byte[] pkt) {

        byte magic_id_1 = (byte) 0xAB, magic_id_2 = (byte) 0xCD;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        if (pkt[0] != magic_id_1 || pkt[1] != magic_id_2) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254/*GSS_MSG_TRANSPARENT_REP*/ != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254/*GSS_MSG_TRANSPARENT_REP*/));
            return -3;
        }

        /* pkt len */
        int pkt_len = Utility.toUnsigned(pkt[2]) << 8;
        pkt_len += Utility.toUnsigned(pkt[3]);
        int zwave_type = 0;
        // -1: no matching command, 1: AV switch, 0: other
        int av_switch_state = -1;
        int index = 6;
        int len = 0;

        while (index < pkt_len && index + 1 < pkt.length) {

            switch (pkt[index]) {

                case (byte) 0xf9/*zwave packet type*/: {
                    int tmp = index + 2;
                    if (tmp + 1 >= pkt.length) {
                        break;
                    }
                    zwave_type = Utility.toUnsigned(pkt[tmp]) << 8;
                    tmp++;
                    zwave_type += Utility.toUnsigned(pkt[tmp]);

                    Log.e("ZwaveParse", "zwave_type = " + zwave_type);
                    if (211 == zwave_type && index + 37 < pkt.length) {
                        tmp = index + 37; //set number of commands
                        single_data_num_cmds = Utility.toUnsigned(pkt[tmp]);
                        parseGenericType(single_data_generic, single_data_specific);

                        if (single_data_num_cmds > 0) {
                            // each command block is 28 bytes long
                            for (int cmd = 0; cmd < single_data_num_cmds; cmd++) {
                                if (tmp + 4 + 28 * cmd >= pkt.length) {
                                    break;
                                }
                                single_cmdLen = Utility.toUnsigned(pkt[tmp + 1 + 28 * cmd]);
                                single_cmd_class = Utility.toUnsigned(pkt[tmp + 2 + 28 * cmd]);
                                single_cmd = Utility.toUnsigned(pkt[tmp + 3 + 28 * cmd]);
                                int param_index = tmp + 4 + 28 * cmd;
                                single_Parameters_single = Utility.toUnsigned(pkt[param_index]);
                                byte[] Parameters_array = Arrays.copyOfRange(pkt, param_index, param_index + 25);

                                Log.e("ZwaveParse", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                Log.e("ZwaveParse", "par[0] = 0x" + toHex(Parameters_array[0]) + ", par[1] = 0x" + toHex(Parameters_array[1]) + ", par[2] = 0x" + toHex(Parameters_array[2]) + ", par[3] = 0x" + toHex(Parameters_array[3])
                                        + ", par[4] = 0x" + toHex(Parameters_array[4]) + ", par[5] = 0x" + toHex(Parameters_array[5]) + ", par[6] = 0x" + toHex(Parameters_array[6]) + ", par[7] = 0x" + toHex(Parameters_array[7])
                                        + ", par[8] = 0x" + toHex(Parameters_array[8]) + ", par[9] = 0x" + toHex(Parameters_array[9]) + ", par[10] = 0x" + toHex(Parameters_array[10]) + ", par[11] = 0x" + toHex(Parameters_array[11]));

                                if (Parameters_array[2] == 0x70) {
                                    // There is no break here, so every 0x70 block overwrites the
                                    // state and the last such block in the packet decides the
                                    // result.
                                    av_switch_state = (Parameters_array[10] == 0x25 && Parameters_array[6] == 0x02) ? 1 : 0;
                                }

                            }
                        }
                    }
                    break;
                }
                case (byte) 0x66: {
                    if (index + 3 < pkt.length) {
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[index + 2]) << 8) + Utility.toUnsigned(pkt[index + 3])));
                    }
                    break;
                }
                default:
                    break;
            }

            len = 0;
            len += Utility.toUnsigned(pkt[index + 1]);
            index += 2 + len;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return av_switch_state;
    }

    /*
     * Fragment for a Z-Wave device's event list. It parses gateway reply packets and builds the
     * room-move and AV/IR edit dialogs.
     */

    /**
     * Returns -1 if the packet is too short or the magic bytes are wrong, -2 for a bad format
     * version, -3 for a bad message type, and 0 otherwise.
     */
    int Parse_multi_get_single_data(byte[] pkt) {

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("packet too short, length = %d", pkt == null ? 0 : pkt.length));
            return -1;
        }
        if (pkt[0] != (byte) 0xAB) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if (pkt[1] != (byte) 0xCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        byte format_version = pkt[6];
        if (1 != format_version) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", format_version));
            return -2;
        }
        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // The big-endian length in bytes 2-3 is capped at the array length. For example, 0x01 0x2C
        // gives 300, but a 120-byte array limits the walk to 120.
        int pkt_len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);

        int i = 6, len;
        /* parse TLV in packets */
        while (i + 1 < pkt_len) {
            // The switch is on the signed byte, so tag 0xF9 matches case -7.
            switch (pkt[i]) {

                // The 16-bit value is only logged here.
                case 102: // next value length
                    if (i + 3 < pkt.length) {
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3])));
                    }
                    break;

                case -7: // outbound command
                    // The first two value bytes must read 211 big-endian. The command count sits
                    // at i+37.
                    if (i + 37 < pkt.length && ((Utility.toUnsigned(pkt[i + 2]) << 8) +
                            Utility.toUnsigned(pkt[i + 3])) == 211) {
                            single_data_num_cmds = Utility.toUnsigned(pkt[i + 37]);
                            parseGenericType(single_data_generic,
                                    single_data_specific);


                        if ( single_data_num_cmds > 0) {
                            // each command entry is 28 bytes further on
                            int offset = i + 3;
                            for ( int x = 0; x < single_data_num_cmds; x++) {
                                // Only the first parameter byte is bounds-checked.
                                // Arrays.copyOfRange pads with zeros past the end, so parameters
                                // always holds 25 bytes.
                                if (offset + 38 >= pkt.length) {
                                    break;
                                }

                                single_cmdLen = Utility.toUnsigned(pkt[offset + 35]);
                                single_cmd_class = Utility.toUnsigned(pkt[offset + 36]);
                                single_cmd = Utility.toUnsigned(pkt[offset + 37]);

                                single_Parameters_single = Utility.toUnsigned(pkt[offset + 38]);
                                byte []parameters = Arrays.copyOfRange(pkt, offset + 38, offset + 63);

                                Log.e("Dana","single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                if (single_cmd_class == 0) {
                                    Log.e("Dana", "parameters[0] = 0x"+toHex(parameters[0])+", parameters[1] = 0x"+toHex(parameters[1])+", parameters[2] = 0x"+toHex(parameters[2])+", parameters[3] = 0x"+toHex(parameters[3])+", parameters[4] = 0x"+toHex(parameters[4])+", parameters[5] = 0x"+toHex(parameters[5]));
                                    // Trailing zero bytes are trimmed from the name. An all-zero
                                    // field stores an empty string.
                                    int last_index = -1;
                                    for (int g = 0; g < 25; g++) {
                                        if (parameters[g] != 0) {
                                            last_index = g;
                                        }
                                    }
                                    String str = "";
                                    if ( last_index > -1 ) {
                                        try {
                                            str = new String(Arrays.copyOfRange(parameters, 0, last_index + 1), "UTF-8");
                                            Log.e("Dana", "device =>" + z_Data.node_name + ",channel name = " + str);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                            // UTF-8 is a charset every Java runtime must support,
                                            // so this branch is not expected to run.
                                            str = null;
                                        }
                                    }
                                    // Keyed by the command byte. z_Data must be set before any
                                    // class-0 entry arrives.
                                    z_Data.multi_channel_name.put(single_cmd, str);
                                    for (ZwaveAllInfoData zwaveAllInfoData: zData_get.ZwaveAllInfoDataArray) {
                                        if ( zwaveAllInfoData.node_id == z_Data.node_id) {
                                            // The first matching node in zData_get shares the same
                                            // map object, not a copy.
                                            zwaveAllInfoData.multi_channel_name = z_Data.multi_channel_name;
                                            break;
                                        }
                                    }
                                }
                                offset += 28;
                            }
                             
                        }
                    }
                    break;
                default:
                    break;
            }

            len = Utility.toUnsigned(pkt[i + 1]);
            // Skips the tag byte, the length byte and len value bytes.
            i += (len + 2);
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }


	/**
	 * Returns 0 on success and the same negative header codes as above. Otherwise it returns the
	 * failed reason, which is 1 when no reason tag was sent.
	 */
	int parseConfigReply(byte[] pkt) {
        // Both default to failure until the matching tags are seen. When a tag repeats, the last
        // one wins.
        int response_code = 1;
		int failed_reason = 1;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("packet too short, length = %d", pkt == null ? 0 : pkt.length));
            return -1;
        }
        if (pkt[0] != (byte) 0xAB) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if (pkt[1] != (byte) 0xCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        byte format_version = pkt[6];
        if (1 != format_version) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", format_version));
            return -2;
        }
        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        int pkt_len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);


		int next_value_len = 0;
        int i = 6, len;
        /* parse TLV in packets */
        while (i + 1 < pkt_len) {
            switch (pkt[i]) {
                case 9: // response code
                    if (i + 2 < pkt.length) {
                        // Read as a signed byte, so 0xFF gives -1.
                        response_code = pkt[i+2];
                    }
                    break;

                case 10: // failed reason
					if (i + 2 < pkt.length) {
						failed_reason = pkt[i+2];
					}
                    break;

				case 102: // next value length
					if (i + 3 < pkt.length) {
						next_value_len = ((Utility.toUnsigned(pkt[i+2]) << 8) + Utility.toUnsigned(pkt[i+3]));
					}
					break;


				case -7: // outbound command
                    if (i + 37 >= pkt.length) {
                        break;
                    }
                    int zwave_type = (Utility.toUnsigned(pkt[i + 2]) << 8) +
                            Utility.toUnsigned(pkt[i + 3]);

						Log.e("Robin", "zwave_type = " + zwave_type);
					 if (zwave_type == 211) {

                        int num_cmds = Utility.toUnsigned(pkt[i + 37]);


                        if ( num_cmds > 0) {
                            // each command entry is 28 bytes further on
                            int offset = i + 3;
                            for ( int x = 0; x < num_cmds; x++) {
                                if (offset + 38 >= pkt.length) {
                                    break;
                                }

                                int cmdLen_c = Utility.toUnsigned(pkt[offset + 35]);
                                int cmd_class_c = Utility.toUnsigned(pkt[offset + 36]);
                                int cmd_c = Utility.toUnsigned(pkt[offset + 37]);

                                Utility.toUnsigned(pkt[offset + 38]);
                                byte []parameters = Arrays.copyOfRange(pkt, offset + 38, offset + 63);

                                Log.e("Robin","single_cmd_class = " + cmd_class_c + " single_cmdLen = " + cmdLen_c + " single_cmd = " + cmd_c);
                                // parameters[0] is the number and parameters[1] the size. The
                                // value is the size bytes after them. A size over 23 reaches past
                                // the 25 copied bytes and is zero-padded.
                                if (cmd_class_c == 0x70 && cmd_c == 0x06) {
                                    parametersNum = Utility.toUnsigned(parameters[0]);
                                    parametersSize = Utility.toUnsigned(parameters[1]);
                                    parametersValue = Arrays.copyOfRange(parameters, 2, parametersSize+2);
                                }
                                offset += 28;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            len = Utility.toUnsigned(pkt[i + 1]);
            i += (len + 2);
        }

		// A nonzero next-value length counts as success even when a response-code or reason tag
		// said otherwise.
		if (next_value_len != 0) {
			response_code = failed_reason = 0;
		}

        Log.d("mCamView-ZwaveEventList", "Parse done!");
        if (response_code == 0) {
            Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", 0));
            return 0;
        } else {
			Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", response_code, failed_reason));
            return failed_reason;
        }
    }

    
    
	public String toHex(byte b) {
		// The shift binds tighter than &, so the high nibble is masked after sign extension. For
		// example, (byte)0xAB gives "AB".
		return ""+"0123456789ABCDEF".charAt(0xf&b>>4)+"0123456789ABCDEF".charAt(b&0xf); 
	}



    /**
     * True as soon as any command status reports setpoint support equal to 1.
     */
    private boolean isThermostatDevice(ZwaveAllInfoData zData) {
        for (ZwaveAllInfoData.CmdStatus cmdStatus: zData.cmd_Status_list) {
            if (cmdStatus.support_setpoint_thermostat == 1) {
                return true;
            }
        }

        return false;
    }

	 /**
	  * The caller must store the returned dialog in moveDeviceDialog, because the click handler
	  * dismisses it.
	  */
	 public AlertCustomDialog selectChangeRoomDialog() {

    	room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
    	final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
		LinearLayout layout_add = (LinearLayout) layout.findViewById(R.id.scroll_layout);
		
		choose_move_node = new RadioButton[room_count];
		move_room_name_list = new ArrayList<>();
		move_room_id_list = new ArrayList<>();
		String room_name = viewModel.getSelectDeviceRoomName();
		selectedRoomId = -1;
		for (int i = 0; i < room_count; i++)
		{
			move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
			move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);
			choose_move_node[i] = new RadioButton(getActivity());
			String roomName = move_room_name_list.get(i);
			// The raw name "unassigned" is shown with its localized text. The comparison below
			// uses that displayed text.
			if (roomName.equals("unassigned")) {
				roomName = getString(R.string.unassigned);
			}
			choose_move_node[i].setText(roomName);
			choose_move_node[i].setTextColor(Color.BLACK);
			// When the device has no room name, every button is checked, and selectedRoomId ends
			// as the last room's id.
			if (room_name.equalsIgnoreCase(roomName) || room_name.equals("")) {
				choose_move_node[i].setChecked(true);
				selectedRoomId = zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id;
			}
			layout_add.addView(choose_move_node[i]);	
			choose_move_node[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only checked rooms that differ from the current room update the choice. If
					// several qualify, the last one wins. If none does, the previous
					// choose_move_room_id is sent.
					for (int i=0; i<room_count;i++) {
						if (choose_move_node[i].isChecked() && selectedRoomId != move_room_id_list.get(i)) {
							choose_move_room_id = move_room_id_list.get(i);

                            showLoadingDialog();
							Log.i("mCamView-ZwaveEventList", "choose_move_room_id = " + choose_move_room_id);

						}							
					}

					// Command 15 carries the node id and the target room id.
					send_zwave_cmd(15, z_Data.node_id, choose_move_room_id,0,0,0);
                    moveDeviceDialog.dismiss();
				}	
			});				 
		}
        return new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.zwave_room_choose_room))
                .setView(layout)
                .setPositiveButton(R.string.cancel, (dialogInterface, i1) -> {

                }).create();
	}

	// AVIR
	private boolean checkDeviceSupportAvIr() {
		// Returns true at the first entry that supports the extender. The AC layout is shown only
		// for a NORMAL device with no external gateway.
		for (int j = 0; j < z_Data.cmd_Status_list.size(); j++){
			if (z_Data.cmd_Status_list.get(j).support_avir_extender > 0) {
				if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
						&& z_Data.extGateway.length() == 0) {
					aircLayout.setVisibility(View.VISIBLE);
				}
				return true;
			}
		}
		return false;
	}

	public AlertCustomDialog showAvirLeaenEditDialog() {
		final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_avir_learn_edit_dialog, null);

		EditText et_channel = layout.findViewById(R.id.temperature_edit);
		EditText et_code = layout.findViewById(R.id.temperature_edit2);
		TextView title_txt = layout.findViewById(R.id.title_txt);
		TextView message_txt = layout.findViewById(R.id.message_txt);

		title_txt.setText(getResources().getString(R.string.avirextender));
		message_txt.setText(getResources().getString(R.string.select_channel_and_leaen_edit_code));
		// The filters limit the channel to 1..6 and the code to 1..32767, so Integer.valueOf below
		// only sees digits in range.
		et_channel.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "6")});
		et_channel.setHint("1~6");
		et_code.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "32767")});
		et_code.setHint(getResources().getString(R.string.code_of_brand));

		return new AlertCustomDialog(getActivity())
				.setView(layout)
				.setPositiveButton(R.string.ok, (dialogInterface, i1) -> {
					if ((et_channel.getText().length() <= 0) || et_code.getText().length() <= 0) {
						MsgDialog error_dialog = new MsgDialog(getActivity(), R.string.error, R.string.field_cannot_be_left_empty, false, R.string.ok, (dialog, which) -> {
							// After the error message, a fresh dialog is built because the fields
							// were empty.
							showAvirLeaenEditDialog().show();
						});
						error_dialog.Show();
					} else {
						doAvirEditCode(
								Integer.valueOf(et_channel.getText().toString()),
								Integer.valueOf(et_code.getText().toString()));
						showLoadingDialog();
					}
					// The keyboard is hidden on both buttons, because setCancelable(false) leaves
					// the buttons as the only way out.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_channel.getWindowToken(), 0);
				})
				.setNegativeButton(R.string.cancel, (dialogInterface, i1) -> {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_channel.getWindowToken(), 0);
				})
				.setCancelable(false)
				.create();
	}

	private void doAvirEditCode(int channel, int code) {
		// Both outcomes close the loading dialog that the OK handler opens.
		new AvModelEditCode(z_Data, channel, code, new AvModelEditCode.Callback() {
			@Override
			public void onFail() {
				dismissLoadingDialog();
				Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onDone() {
				dismissLoadingDialog();
				Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();
			}
		});
	}

    private void SceneControlforVariousDevice(byte[] device_info, int zwave_style, int scenecontrol, Button btn,
			boolean btnValueAvail) {


        if (this.z_Data != null) {
            // Alarm gateways get a fixed status image with no text and return early, so
            // zwave_style is ignored for them.
            if (this.z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                switch (scenecontrol) {
                    case 1:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                        break;
                    case 2:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                        break;
                    case 3:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                        break;
                    case 4:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                        break;
                    default:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                        break;
                }
                btn.setText("");
                return;
            } else if (this.z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal()) {
                switch (scenecontrol) {
                    case 1:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                        break;
                    case 2:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                        break;
                    case 3:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                        break;
                    case 4:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                        break;
                    default:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_default);
                        break;
                }
                btn.setText("");
                return;
            }
        }
		// Button text
		switch (zwave_style){
		case 2 :{
			btn.setPadding(0, 25, 0, 0);
			int displayNumber = 0;
			// Maps the scene value to a shown number: 0 shows 1, 1 and 2 show nothing, and any
			// larger value n shows n-1, e.g. 5 shows "4". Negative values show nothing.
			if(scenecontrol == 0){
				displayNumber = 1;
			}
			else if(scenecontrol >= 1 && scenecontrol <=2){
				displayNumber = 0;
			}
			else{
				displayNumber = scenecontrol - 1;
			}
			SpannableString spanString = new SpannableString (String.valueOf(displayNumber));
			if(displayNumber <= 0){
				spanString = new SpannableString("");
			}
			btn.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
			btn.setText(spanString);
			btn.setTextColor(getResources().getColor(android.R.color.white));
			break;
		}
		default :{
			btn.setPadding(0, 30, 0, 0);
			SpannableString spanString;
			if(btnValueAvail){
				spanString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(scenecontrol, getResources()));
			}
			else{
				spanString = new SpannableString(String.valueOf(scenecontrol));
			}
			if(scenecontrol == 0){
				spanString = new SpannableString("");
			}
			btn.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
			btn.setText(spanString);
			btn.setTextColor(getResources().getColor(android.R.color.white));
			break;

		}
		}
		// Button background
		switch(zwave_style){
		case 2 :{
			// setPadding replaces all four edges, so this drops the top padding of 25 set above.
			btn.setPadding(0, 0, 0, 165);
			if(scenecontrol == 1){
				btn.setBackgroundResource(R.drawable.sceneremote_button_release);
			}
			else if(scenecontrol == 2){
				btn.setBackgroundResource(R.drawable.sceneremote_button_held_down);
			}
			else{
				btn.setBackgroundResource(R.drawable.sceneremote_button);
			}
			break;
		}
		case 3:{
			// Values outside 0 to 6 keep whatever background the button already had.
			switch(scenecontrol)
        	{
                case 0:
                    btn.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                    break;
                case 1:
                    btn.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                    break;
                case 2:
                    btn.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                    break;
                case 3: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                	break;
                case 4: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                	break;
                case 5: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                	break;
                case 6: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                	break;
        	}
			btn.setText("");
			break;
		}
		case 4: {
			btn.setPadding(0, 0, 0, 0);
			btn.setTextColor(getResources().getColor(android.R.color.black));
			btn.setBackgroundResource(R.drawable.sceneremote_keypad);
			break;
		}
		case 11:
		case 10: {
			// Styles 10, 11 and 13 and the default branch read device_info[1], so device_info must
			// hold at least two bytes. The default branch may also read device_info[2].
			if(device_info[1] == 1)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_up);
			}
			else if(device_info[1] == 2)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_down);
			}
			else{
				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			break;
		}
		case 13:{
			if(device_info[1] == 3)
			{
				btn.setText(scenecontrol+"x2");
			}
			btn.setBackgroundResource(R.drawable.sceneremote);
			break;
		}
		case 8:{
			// Values above 8 show as double presses, e.g. 11 shows "3x2", replacing the text set
			// above.
			if(scenecontrol > 8)
			{
				btn.setText((scenecontrol-8) + "x2");
			}
			btn.setBackgroundResource(R.drawable.sceneremote);
			break;
		}
		default: {
			// The mask makes the byte unsigned, so values from 0x80 up also count as 7 or more.
			if((device_info[1] & 0xFF) >= 7)
			{
				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			else if(device_info[1] == 1)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_up);
			}
			else if(device_info[1] == 2)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_down);
			}
			else if(device_info[2] != 0){

				// The count is read unsigned. Types 3 to 6 show it as "countx2" to "countx5".
				int count = (device_info[2] & 0xFF);
				if(device_info[1] == 3)
				{

					btn.setText(count + "x2");
				}
				else if(device_info[1] == 4)
				{
					btn.setText(count + "x3");

				}
				else if(device_info[1] == 5)
				{
					btn.setText(count + "x4");

				}
				else if(device_info[1] == 6)
				{
					btn.setText(count + "x5");

				}
				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			else{

				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			break;
		}
		}
	}

	@Override
	public void onDestroyView() {
		// Pending callbacks are removed so that none runs after the view is gone.
		if(updateDevicehandler != null){
			updateDevicehandler.removeCallbacksAndMessages(null);
			updateDevicehandler = null;
		}
		super.onDestroyView();
	}

    public int adjustSeekbarScaleForCurtains(int value) {
        if(value == 0)
            return 0;
        // Rounds to the nearest multiple of 10, half up, e.g. 34 gives 3.9 and then 30, while 35
        // gives 4.0 and then 40. Negative input truncates toward zero, e.g. -34 gives -20.
        double temp = (value / 10.0F) + 0.5;
        int scale = (int)temp;
        return scale * 10;
    }

    /**
     * Handles every Z-Wave reply on the UI thread and dispatches on send_zwave_type. A null result
     * means no reply, responseCode 0 means success, and any other code is a failure carrying
     * failReason.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {
		@Override
		protected void onPreExecute() {
			showInvisibleLoadingDialog();
		}

		
        @Override
		protected CameraFailReasonParseData doInBackground(String... params) {
        	Byte auth_response = (byte)0x00;
			
			Byte start_byte1 = (byte)0xAB;
			Byte start_byte2 = (byte)0xCD;
			
			String camid = params[0];
			// A new static list is started for each packet so bytes from an earlier packet are not
			// sent again.
			ByteArrayList.list = new ArrayList<Byte>();
        	
        	DatagramSocket sock = null; 
            try {
        		sock = new DatagramSocket();
        		// Waits at most 30 seconds for the reply; a timeout raises an
        		// InterruptedIOException, which is logged below, and the task returns null.
        		sock.setSoTimeout(30000);
        		ByteArrayList.list.add(start_byte1);
        		ByteArrayList.list.add(start_byte2);
        		// These two zero bytes only reserve the length slot; they are overwritten once the
        		// whole packet is built, so nothing may be inserted before them.
        		ByteArrayList.list.add(auth_response);
        		ByteArrayList.list.add(auth_response);
        		//packet type : 2
                int packet_type = (byte)2;
        		ByteArrayList.list.add((byte)packet_type);
                ByteArrayList.add2(253);
                
				ByteArrayList.add2(1, channel_number, 1);
				
				ByteArrayList.add2(2, camid);

                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                
        		ByteArrayList.add2(248, req_type, req_type.length);
        		
        		// This compares array references, not contents, so send_cmd_data is sent only when
        		// both fields hold the very same array; otherwise set_node_data is sent under the
        		// same tag.
        		if(REMOVE_NODE_BY_NODE_ID == send_cmd_data)
        		{
        			ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);
        		}
        		else
        		{
        			ByteArrayList.add2(249, set_node_data, set_node_data.length);
        		}
        		
        		// The trailing 0xFE is added before the size is taken, so it is counted in the
        		// payload length.
        		ByteArrayList.list.add((byte)0xFE);

        		int total_size = ByteArrayList.list.size();
        		int temp = total_size -4;

        		// Payload length (without the 4 header bytes) stored big-endian at offset 2
        		ByteArrayList.list.set(2, (byte)(temp >> 8));
        		ByteArrayList.list.set(3, (byte)(temp & 0xFF));
        		
        		byte[] data = ByteArrayList.getByteArray();

        		Log.i("mCamView-ZwaveEventList", "info camid  ="+camid);
        		InetAddress local;
        		try {
        			local = InetAddress.getByName("127.0.0.1");
        		}
        		catch (UnknownHostException uhe) {
        			Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = " + uhe.toString());
        			return null;
        		}
        		
        		// The request goes to port 6037 on the loopback address.
        		DatagramPacket packet = new DatagramPacket(data, total_size, local, 6037);

        		try {
        			sock.send(packet);
                    int maxLen = 1024 * 1024;
        			byte[] buffer = new byte[maxLen];
        			DatagramPacket rp = new DatagramPacket(buffer, maxLen);
        			sock.setReceiveBufferSize(maxLen);
        			sock.receive(rp);

        			CameraFailReasonParseData cfp = new CameraFailReasonParseData(buffer);
        			// Only a 1002 request with a zero response code has its reply parsed further;
        			// every other reply is returned as is.
        			if(send_zwave_type == 1002)
					{
						if(cfp.responseCode == 0)
						{
							Parse_airc_get_single_data(buffer);

						}
					}
        			return cfp;
        			
        		}
        		catch (InterruptedIOException ioe) {
         
        			Log.i("mCamView-ZwaveEventList", "b sock.receive timeout!!!");
        		}
        		catch (IOException oe) {
        			Log.e("mCamView-ZwaveEventList", "IOException, ie = " + oe.toString());
        		}
        	} catch (SocketException se) {
                Log.e("mCamView-ZwaveEventList", "SocketException = " + se.toString());
        	}
            finally {
                // The socket is closed on every path, including the early null return.
                if (sock != null)
                    sock.close();
            }
        	
			return null;
		}

        @Override
        protected void onPostExecute(CameraFailReasonParseData result) {
            // This flag is checked before the result, so a null or failed reply still commits the
            // new name and closes the screen.
            if (is_save_change_finish) {
                dismissAllLoadingDialog();
                node_list.get(parse_position).node_name = get_node_name;
                z_Data.node_name = get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                finish();
                return;
            }
            // A null result is handled like a failure: close the dialogs, restore any optimistic
            // change, then show the error dialog for this command type with reason 0.
            if (result == null) {
                try {
                    dismissAllLoadingDialog();
                    if (6 == send_zwave_type) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        listAdapter.count = cmd_Status_list.size();
                        if (!reSendCmd(false)) refreshList();
                    }
                    if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                        AvLearnPanel.alertDialog.dismiss();
                        AvLearnPanel.alertDialog = null;
                    }
                    if (AvLearnPanel.avTimeOut != null) {
                        AvLearnPanel.avTimeOut.cancel();
                    }
                    dismissLearnDialog();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                if (6 != send_zwave_type) {
                    // Undo the optimistic change made before sending. Clearing resend_cmd_data
                    // ensures the restore happens only once.
                    if (resend_cmd_data != null) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, 0);
            } else if (result.responseCode == 0) {
                // Removal success is reported to the caller with RESULT_CODE_REMOVE and the node id
                // under "RemoveNodeID".
                if (is_remove_device && 168 == send_zwave_type) {
                    Bundle b = new Bundle();
                    Intent intent = new Intent();
                    b.putInt("RemoveNodeID", z_Data.node_id);
                    intent.putExtras(b);
                    setResult(RESULT_CODE_REMOVE, intent);
                    finish();
                    return;
                }
                is_setting = false;
                if (6 == send_zwave_type) {
                    Parse_zwave_single_data(result.rxMsg);
                    // zd replaces z_Data only when parsing produced one. Otherwise the previous
                    // data is kept.
                    if (zd != null) {
                        z_Data = zd;
                    }
                    dismissLoadingDialog();
                    if (z_Data != null) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        if (cmd_Status_list != null) {
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                    // handler_button is only signalled when reSendCmd(false) returns false and a
                    // progress button is waiting.
                    if (!reSendCmd(false) && is_wait_progress_btn)
                        handler_button.sendEmptyMessage(1);
                } else {
                    if (rename) {
                        dismissLoadingDialog();
                        node_list.get(parse_position).node_name = get_node_name;
                        z_Data.node_name = get_node_name;
                        zwave_event_title.setText(get_node_name);
                        viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                        rename = false;
                    } else if (11 == send_zwave_type
                            || 12 == send_zwave_type) {
                        // Curtain entries keep their status. Every other entry takes the value
                        // sent in byte 8.
                        if (1 != cmd_Status_list.get(resend_cmd_data_position).support_curtain) {
                            cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = set_node_data[8];
                        }
                        if (12 == send_zwave_type) {
                            // Type 12 zeroes every non-curtain multilevel entry and every
                            // colourful entry. Type 11 copies byte 8 into the colourful entries
                            // only.
                            for (int ii = 0; ii < cmd_Status_list.size(); ii++) {
                                if (1 == cmd_Status_list.get(ii).support_multilevel_switch) {
                                    if (1 != cmd_Status_list.get(ii).support_curtain) {
                                        cmd_Status_list.get(ii).cmd_on_off_status = 0;
                                    }
                                }
                                else if (1 == cmd_Status_list.get(ii).support_colorful) {
                                    z_Data.colorful_power_on_off_status = 0;
                                    cmd_Status_list.get(ii).cmd_on_off_status = 0;
                                }
                            }
                        } else {
                            for (int ii = 0; ii < cmd_Status_list.size(); ii++) {
                                if (1 == cmd_Status_list.get(ii).support_colorful) {
                                    cmd_Status_list.get(ii).cmd_on_off_status = set_node_data[8];
                                    z_Data.colorful_power_on_off_status = set_node_data[8];
                                }
                            }
                        }

                        handler_button.sendEmptyMessage(1);

                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (13 == send_zwave_type) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = 99;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (14 == send_zwave_type) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = 1;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (23 == send_zwave_type) {
                        // Bytes 10, 12 and 14 of the sent command are stored as the red, green and
                        // blue values.
                        z_Data.is_Red = set_node_data[10];
                        z_Data.is_Green = set_node_data[12];
                        z_Data.is_Blue = set_node_data[14];
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (24 == send_zwave_type) {
                        z_Data.is_Red = set_node_data[10];
                        z_Data.is_Green = set_node_data[12];
                        z_Data.is_Blue = set_node_data[14];
                        for (int ii = 0; ii < cmd_Status_list.size(); ii++) {
                            if (1 == cmd_Status_list.get(ii).support_multilevel_switch) {
                                cmd_Status_list.get(ii).cmd_on_off_status = 99;
                            }
                        }
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = 99;
                        z_Data.colorful_power_on_off_status = 99;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (30 == send_zwave_type) {
                        // Values above 128 carry a bit mask in the low bits: subtract 128 and bit
                        // ii marks channel ii. For example, 133 gives 5, which is binary 101, so
                        // channels 0 and 2 become true. Lower values are a 1-based channel number.
                        if (set_node_data[9] > 128) {
                            int multi_count = set_node_data[9] - 128;
                            if (multi_count > 0) {
                                // Only the first isMulti bits are read, so higher mask bits are
                                // ignored.
                                for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                    if ((multi_count % 2) == 1) {
                                        currentZwaveAllInfoData.multi_status[ii] = true;
                                    }
                                    multi_count = multi_count / 2;
                                }
                            }
                        } else {
                            int index = set_node_data[9];
                            // The channel number is 1-based, so 1 maps to multi_status[0].
                            currentZwaveAllInfoData.multi_status[index - 1] = true;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (31 == send_zwave_type) {
                        if (set_node_data[9] > 128) {
                            int multi_count = set_node_data[9] - 128;
                            if (multi_count > 0) {
                                for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                    if ((multi_count % 2) == 1) {
                                        currentZwaveAllInfoData.multi_status[ii] = false;
                                    }
                                    multi_count = multi_count / 2;
                                }
                            }
                        } else {
                            int index = set_node_data[9];
                            currentZwaveAllInfoData.multi_status[index - 1] = false;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (32 == send_zwave_type) {
                        // check if multi add or remove
                        int multi_count = set_node_data[9] - 128;
                        if (multi_count > 0) {
                            for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                if ((multi_count % 2) == 1) {
                                    currentZwaveAllInfoData.multi_status[ii] = true;
                                }
                                multi_count = multi_count / 2;
                            }
                        }
                        int multi_count1 = set_node_data[22] - 128;
                        if (multi_count1 > 0) {
                            for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                if ((multi_count1 % 2) == 1) {
                                    currentZwaveAllInfoData.multi_status[ii] = false;
                                }
                                multi_count1 = multi_count1 / 2;
                            }
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (34 == send_zwave_type) {
                        // A 34 reply chains straight into 35. The 35 reply then refreshes the data
                        // and releases the button.
                        send_zwave_cmd(35, 0, 0);
                    } else if (35 == send_zwave_type) {
                        get_all_node_status = false;
                        getZdata();
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                    } else if (999 == send_zwave_type ||
                            1999 == send_zwave_type) {
                        stopAnimationAfterDeviceControl();
                    } else if (111 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie temperature data ");
                        // Temperature (111) and fan (333) replies hand off to
                        // airControlProcessHandler one second later, with FAN_POWER and AIR_STATUS
                        // respectively.
                        airControlProcessHandler.sendEmptyMessageDelayed(FAN_POWER, 1000);
                    } else if (222 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie air status data ");
                        stopAnimationAfterDeviceControl();
                    } else if (333 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie fan power data ");
                        airControlProcessHandler.sendEmptyMessageDelayed(AIR_STATUS, 1000);
                    } else if (4000 == send_zwave_type) {
                        // resendAirCmd is the remaining retry budget. When it is exhausted, the
                        // loop ends with a failure toast instead of another 5000 read.
                        if (resendAirCmd != 0) {
                            new Handler().postDelayed(() -> send_air_cmd(5000, z_Data.node_id, 0, 0), 2000);
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                        }
                    } else if (5000 == send_zwave_type) {
                        Log.i("william", "onPostExecute: parseConfigReply");
                        parseConfigReply(result.rxMsg);
                        // Parameter 27 holds the learned edit code. The toHex text of each byte is
                        // joined and decoded as one hex number, then compared with airEditValue.
                        if (parametersNum == 27
                                && parametersValue != null && parametersValue.length > 0) {
                            String getParameterValueString = "";
                            for (int ii = 0; ii < parametersValue.length; ii++) {
                                getParameterValueString += toHex(parametersValue[ii]);
                            }
                            int learnResultEditCode;
                            try {
                                learnResultEditCode = Integer.decode("0x" + getParameterValueString);
                            } catch (NumberFormatException e) {
                                // A code too long for an int ends the loop as an exhausted poll does.
                                dismissLoadingDialog();
                                Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                                return;
                            }
                            Log.i("william", "onPostExecute: learnResultEditCode = " + learnResultEditCode);
                            if (learnResultEditCode == airEditValue) {
                                new Handler().postDelayed(() -> send_air_cmd(123, z_Data.node_id, 0), 2000);
                                Log.e("william", "send 123 close");
                                // Clear the parsed parameter so a later reply cannot match against
                                // stale bytes, and restore the poll budget to 5.
                                parametersNum = -1;
                                parametersValue = null;
                                resendAirCmd = 5;
                            } else {
                                // Mismatch: poll the config again via 4000 and use up one retry.
                                // The 4000 reply stops the loop once resendAirCmd reaches 0.
                                new Handler().postDelayed(() -> send_air_cmd(4000, z_Data.node_id, 0, 0), 2000);
                                resendAirCmd--;
                            }
                        } else {
                            new Handler().postDelayed(() -> send_air_cmd(4000, z_Data.node_id, 0, 0), 2000);
                            resendAirCmd--;
                        }
                    } else if (777 == send_zwave_type || 888 == send_zwave_type) {
                        Log.e("william", "send GET_AIREDIT_CONFIG");
                        new Handler().postDelayed(() -> send_air_cmd(4000, z_Data.node_id, 0, 0), 2000);
                    } else if (123 == send_zwave_type) {
                        // The 123 reply is followed immediately by 321 with argument 2.
                        send_air_cmd(321, z_Data.node_id, 2);
                        Log.e("william", "send 321 open");
                        dismissLoadingDialog();
                    } else if (3000 == send_zwave_type) {
                        // Learn chain: 6000 leads to 3000 after 2 s with tempLearnValue, and 3000
                        // leads to 1000 after 1 s with airLearnValueTemp.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("william", "set 0x19 value = " + airLearnValueTemp);
                                send_air_cmd(1000, z_Data.node_id, airLearnValueTemp, 0);
                            }
                        }, 1000);
                    } else if (6000 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(3000, z_Data.node_id, tempLearnValue, 0);
                                Log.e("william", "SET_ZXT600_LEARN_FINALSETP success");
                            }
                        }, 2000);
                    } else if (1000 == send_zwave_type) {
                        // For ZXT800 devices the chain stops after 1000. Other devices go on to
                        // 1001 after 5 s, then 1002 after 2 s.
                        if (DeviceUtil.isZXT800(z_Data.manufacturerId)) {
                            new Handler().postDelayed(() -> {
                                dismissAllLoadingDialog();
                            }, 10);
                            // Returning here skips dismissInVisibleLoadingDialog at the end of
                            // this method.
                            return;
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1001, z_Data.node_id, 0, 0);
                                    Log.e("william", "get 0x1A");
                                }
                            }, 5000);
                        }
                    } else if (1001 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(1002, z_Data.node_id, 0, 0);
                                Log.e("william", "IR DATA 回收");
                            }
                        }, 2000);
                    } else if (1002 == send_zwave_type) {
                        // A 1002 reply is dropped once the learn dialog is gone or hidden. This
                        // ends the polling chain.
                        // an IR controller channel (settingChannelValue set) learns on the Zmote panel
                        AlertCustomDialog learnDialog = settingChannelValue != -1 ? ZmoteLearnPanel.alertDialog : AirLearnPanel.alertDialog;
                        if (learnDialog == null) {
                            return;
                        }

                        if (learnDialog.isShowing() == false) {
                            return;
                        }

                        Log.e("EricTest", "資料回收 準備解析");
                        Parse_airc_get_single_data(result.rxMsg);

                        Log.i("EricTest", "資料回收: airLearnParameters0 = " + airLearnParameters0);
                        Log.i("EricTest", "資料回收: airLearnParameters1 = " + airLearnParameters1);
                        Log.i("EricTest", "資料回收: airLearnParameters2 = " + airLearnParameters2);
                        Log.i("EricTest", "資料回收: resendAirCmd = " + resendAirCmd);
                        Log.i("EricTest", "資料回收: resendZmote = " + resendZmote);
                        Log.i("EricTest", "資料回收: settingChannelValue = " + settingChannelValue);
                        // Accept the reply only when parameters 0 and 1 are 26 and 1 and polls
                        // remain. IR controllers also need resendZmote below 3. Since && binds
                        // tighter than ||, this reads as (polls left and not IR) or (IR and
                        // resendZmote < 3 and polls left).
                        if (airLearnParameters0 == 26 &&
                                airLearnParameters1 == 1 &&
                                (resendAirCmd > 0 && false == DeviceUtil.isIRController(z_Data.device_type) ||
                                DeviceUtil.isIRController(z_Data.device_type) && resendZmote < 3 && resendAirCmd > 0)) {
                            switch (airLearnParameters2)
                            {
                                case 0:
                                case 2: {
                                    // learning still in progress: poll again
                                    if (settingChannelValue != -1) {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(1001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }, 2000);
                                    }
                                    break;
                                }
                                case 4: {
                                    // IR controllers get one more learning round. The first time
                                    // round resendZmote becomes 1, the budget is reset to 8 and
                                    // airLearnHandler is restarted with message 5. A second
                                    // failure shows the 1002 failure dialog.
                                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                                        resendZmote++;

                                        if (resendZmote < 2) {
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        } else {
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                }
                                break;
                                default: {
                                    // Any other status ends learning. The channel value is saved
                                    // before it is reset, so the success message only shows when
                                    // no channel setting was active.
                                    int savedChannelValue = settingChannelValue;
                                    settingChannelValue = -1;
                                    dismissLearnDialog();

                                    if (savedChannelValue == -1) {
                                        new MsgDialog(getActivity(),
                                                R.string.null_string, R.string.learn_success).Show();
                                    }

                                    resendAirCmd = 5;
                                }
                                break;
                            }
                        } else {
                            // The reply did not match: keep polling while the budget lasts, then
                            // give up the same way status 4 does.
                            if (resendAirCmd > 0) {
                                if (settingChannelValue != -1) {
                                    new Handler().postDelayed(() -> {
                                        send_air_cmd(11001, z_Data.node_id, 0, 0);
                                        resendAirCmd--;
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(() -> {
                                        send_air_cmd(1001, z_Data.node_id, 0, 0);
                                        resendAirCmd--;
                                    }, 2000);
                                }
                            } else {
                                if (DeviceUtil.isIRController(z_Data.device_type)) {
                                    resendZmote++;

                                    if (resendZmote < 2) {
                                        resendAirCmd = 8;
                                        airLearnHandler.sendEmptyMessage(5);
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                } else {
                                    settingChannelValue = -1;
                                    dismissLearnDialog();
                                    selete_show_dialog_type(1002, 1002);
                                    resendAirCmd = 5;
                                }
                            }
                        }
                    } else if (11000 == send_zwave_type) {
                        // Channel path: 11000 leads to 11001, then to 1002, each after 500 ms.
                        new Handler().postDelayed(() -> send_air_cmd(11001, z_Data.node_id, 0, 0), 500);
                    } else if (11001 == send_zwave_type) {
                        new Handler().postDelayed(() -> send_air_cmd(1002, z_Data.node_id, 0, 0), 500);
                    } else if (2000 == send_zwave_type) {
                        // A 2000 reply starts polling with 1003.
                        send_air_cmd(1003, z_Data.node_id, 0, 0);
                    } else if (1003 == send_zwave_type) {
                        // A result of 1 means success and 0 means failure. Any other value resends
                        // 1003 immediately, with no delay and no retry limit, while the AV learn
                        // dialog is showing.
                        int get_av_learn_finish_data = Parse_av_get_single_data(result.rxMsg);
                        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                            if (get_av_learn_finish_data == 1) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                new MsgDialog(getActivity(),
                                        R.string.null_string, R.string.learn_success).Show();
                                Log.e("william", "成功");
                            } else if (get_av_learn_finish_data == 0) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                new MsgDialog(getActivity(),
                                        R.string.null_string, R.string.learn_fail).Show();
                                Log.e("william", "失敗");
                            } else {
                                send_air_cmd(1003, z_Data.node_id, 0, 0);
                                Log.e("william", "重送");
                            }
                        }
                    } else if (15 == send_zwave_type) {
                        // A 15 reply reloads room data with a 19 request after 100 ms. The Handler
                        // is kept in the handler field.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_zwave_cmd(19, 0, 0, 0, 0, 0);
                            }
                        }, 100);
                    } else if (19 == send_zwave_type) {
                        dismissAllLoadingDialog();
                        zRoomData_get = new ZwaveRoomInfoData();
                        zRoomData_get.Parse(result.rxMsg);
                        // The selected room id is read before the room list is reloaded and
                        // reapplied afterwards, so the selection survives the reload.
                        int selectRoomId = viewModel.getSelectRoomId();

                        viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);

                        if (selectRoomId != -1) {
                            viewModel.selectRoomInfo(selectRoomId);
                        }

                        String roomName = viewModel.getSelectDeviceRoomName();

                        // "unassigned" is a stored key and is replaced by its localized string for
                        // display.
                        if (roomName.equals("unassigned")) {
                            roomName = getString(R.string.unassigned);
                        }
                        nowRoom.setText(roomName);
                        // RESULT_CODE_MOVEROOM is set after the room data is refreshed.
                        setResult(RESULT_CODE_MOVEROOM);
                    } else {
                        // All other command types just release the button and resync the adapter
                        // count.
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    }
                }
            } else {
                dismissLoadingDialog();
                if (6 == send_zwave_type) {
                    cmd_Status_list = z_Data.cmd_Status_list;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                Log.i("Qoo", "resend_cmd_data = " + resend_cmd_data + ", send_zwave_type = " + send_zwave_type);
                if (6 != send_zwave_type) {
                    // Failure path: restore the pre-send status exactly as in the null-result
                    // case, then show the dialog for the reported failReason.
                    if (resend_cmd_data != null) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, result.failReason);
            }

            // This runs on every path except the early returns above.
            dismissInVisibleLoadingDialog();
            // For type 6 this runs after every outcome. On success, reSendCmd(false) has already
            // run earlier in the same call.
            if (6 == send_zwave_type) reSendCmd(true);
        }
	}


    /*
     * *********************End*********************Variable for progress
     * bar
     */
    /**
     * Bundles one row's command entry, its button, progress image, node data and index j.
     */
    public class SwitchButtonClickListener implements View.OnClickListener{
        /**
         * One listener per row. cmd_data, btn, z_Data and progress_btn belong to that row, and j
         * is the row index used for sensor_input_str and progressButton_array.
         */
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ZwaveAllInfoData z_Data;
        ImageView progress_btn;
        int j;

        public SwitchButtonClickListener() {

        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data, Button btn,ZwaveAllInfoData z_Data, ImageView progress_btn, int j) {
            this.cmd_data = cmd_data;
            this.btn = btn;
            this.z_Data = z_Data;
            this.progress_btn = progress_btn;
            this.j = j;
        }

        /**
         * A tap on a temperature row only flips the display scale and sends nothing. Any other tap
         * is ignored while is_wait_progress_btn is set; otherwise it runs a chain of capability
         * checks. Several branches return early, so their order decides which dialog or command a
         * device with many capabilities gets.
         */
        @Override
        public void onClick(View v) {
            if (NewHomeListPage.Debug_only) {
                Log.i("mCamView-ZwaveEventList", String.format("node id = %d, cmd class = %d", z_Data.node_id, cmd_data.cmd_class));
            }

            // These are stored in fragment fields before any branching because dialogs, handlers
            // and threads started below read this row through them. For example, the alarm branch
            // hides currentProgressBtn and the door lock branch indexes progressButton_array with
            // progress_bt_position.
            progress_bt_position = j;
            currentProgressBtn = progress_btn;
            currentZwaveAllInfoData = z_Data;

            if (1 == cmd_data.support_temperature) {
                double temp = cmd_data.live_str;

                if (null != sensor_input_str[j]) {
                    String[] sensor = sensor_input_str[j].split(",");
                    if ((null != sensor) && (1 < sensor.length)) {
                        // Parsed values are not used further
                        Integer.parseInt(sensor[0]);
                        Integer.parseInt(sensor[1]);
                        Integer.parseInt(sensor[2]);
                    }
                }

                SpannableString TempVS, ScaleVS;
                // A value of 1 means the display is Celsius, so this tap switches it to
                // Fahrenheit. The local cd and NewHomeMainPage.cd are both set so they stay in
                // step. A reading is converted only when its own scale is the other one; otherwise
                // the raw value is rounded and scale_str is kept.
                if (1 == cd.temperature_scale_is_Celsius) {
                    cd.temperature_scale_is_Celsius = 0;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 0;
                    btn.setBackgroundResource(R.drawable.new_home_f);

                    if (cmd_data.scale_str.contains("C")) {
                        TemperatureConverter tc = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        int fields = (int) Math.round(tc.toFahrenheit());
                        // Negative results show as 0. For example, 25 °C gives 77 °F, but -20 °C
                        // gives -4 °F and is shown as 0.
                        fields = (fields < 0) ? 0 : fields;
                        TempVS = new SpannableString(new Integer(fields).toString());
                        ScaleVS = new SpannableString("°F");
                    } else {
                        TempVS = new SpannableString(String.valueOf(Math.round(temp)));
                        ScaleVS = new SpannableString(cmd_data.scale_str);
                    }
                } else {
                    cd.temperature_scale_is_Celsius = 1;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 1;
                    btn.setBackgroundResource(R.drawable.new_home_c);
                    if (cmd_data.scale_str.contains("F")) {
                        TemperatureConverter tc = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        int fields = (int) Math.round(tc.toCelsius());
                        // Same clamp the other way. For example, 20 °F gives -6.67 °C, which
                        // rounds to -7 and is shown as 0.
                        fields = (fields < 0) ? 0 : fields;
                        TempVS = new SpannableString(new Integer(fields).toString());
                        ScaleVS = new SpannableString("°C");
                    } else {
                        TempVS = new SpannableString(String.valueOf(Math.round(temp)));
                        ScaleVS = new SpannableString(cmd_data.scale_str);
                    }
                }

                // Persist the new scale only after both copies of the flag have changed.
                viewModel.changeTemperatureScale(cd);

                //======================
                //温湿度改变字型大小
                //=======================
                TempVS.setSpan(new RelativeSizeSpan(3), 0, TempVS.length(), 0);
                // The default right padding is 20. A three-character reading such as "100" gets 55
                // instead, plus a second 0.8 span; the two relative spans multiply, so the text
                // ends at 2.4 times rather than 3 times.
                btn.setPadding(0, 0, 20, 0);
                if (3 == TempVS.length()) {
                    btn.setPadding(0, 0, 55, 0);
                    TempVS.setSpan(new RelativeSizeSpan(0.8f), 0, TempVS.length(), 0);
                }

                ScaleVS.setSpan(new RelativeSizeSpan(2.3f), 0, ScaleVS.length(), 0);
                btn.setText(TextUtils.concat(TempVS, Html.fromHtml("<font face=\"arial\">" + "<big>" + "</big>")));
            } else {
                // This flag is set below once a progress icon is shown, so further taps do nothing
                // until it is cleared again. The door lock, AV IR extender and sound switch
                // branches clear it themselves.
                if (false == is_wait_progress_btn) {

                    /* Record position wanted to resend parse command */
                    resend_cmd_data_position = j;
                    // Only curtains keep a command to resend. Every other device clears it, so a
                    // stale curtain command cannot be retried for a different row.
                    if (1 == cmd_data.support_curtain) {
                        /* Keep cmd data to retry */
                        resend_cmd_data = cmd_data;
                        Log.i("Qoo", "set resend_cmd_data = " + resend_cmd_data);
                        Log.i("Qoo", " state = " + resend_cmd_data.cmd_on_off_status);
                    } else {
                        resend_cmd_data = null;
                    }
                    // The status is captured only on the first tap after first_click is set true;
                    // later taps keep that earlier value.
                    if (first_click == true) {
                        cmd_on_off_status_thread = cmd_data.cmd_on_off_status;
                        first_click = false;
                    }
                    is_button_click = true;

                    // Scale 0 is used only when scale_str equals "°C" exactly; any other text,
                    // including a bare "C", gives 1. This returns before the progress lock is set,
                    // so the row stays clickable.
                    if (1 == cmd_data.support_setpoint_thermostat) { /* thermostat */
                        progress_btn.setVisibility(View.GONE);

                        if (cmd_data.scale_str.equals("°C")) {
                            thermostat_scale = 0;
                        } else {
                            thermostat_scale = 1;
                        }
                        Log.e("william", "thermostat_scale = " + thermostat_scale);
                        createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                        return;
                    }

                    // The gateway dialog is built only when the camera's function bits allow it,
                    // but the branch returns either way. Such devices therefore never reach the
                    // checks below.
                    if (1 == cmd_data.support_abus_gateway) {


                        if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                            AbusGatewayControlDialog dialog = new AbusGatewayControlDialog(getActivity(), cd.camId, z_Data.node_id, () -> {
                            });
                        }

                        return;
                    }

                    // The panel is chosen by comparing ordinals, so reordering the
                    // AnotherGatewayType constants changes which panel opens. Every path returns.
                    // Only the Daikin panel gets airHandler and the ZXT600 switch, and unmatched
                    // types fall back to AirNewControllPanel.
                    if (1 == cmd_data.support_thermostat){
                        if (z_Data.device_type.ordinal()== AnotherGatewayType.DARKIN_AC.ordinal()){
                            AirControllPanel airControllPanel=new AirControllPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            if(DeviceUtil.isZXT600(z_Data.manufacturerId)){
                                airControllPanel.enableZXT600();
                            }
                            airControllPanel.setData(z_Data);
                            airControllPanel.setHandler( airHandler );
                            airControllPanel.setCancelable(false);
                            airControllPanel.show();
                            return;
                        }else if (z_Data.device_type.ordinal()== AnotherGatewayType.CONFIO_ZMOTE.ordinal()) {
                            ZmoteAirControlPanel zmoteAirControlPanel=new ZmoteAirControlPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            zmoteAirControlPanel.setData(z_Data,cmd_data);
                            zmoteAirControlPanel.setCancelable(false);
                            zmoteAirControlPanel.show();
                            return;
                        }else if (z_Data.device_type.ordinal() ==AnotherGatewayType.WIFI_DEVICE.ordinal() ||
                                z_Data.device_type.ordinal() ==AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()
                        ){
                            ZmoteAirControlPanel zmoteAirControlPanel=new ZmoteAirControlPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            zmoteAirControlPanel.setData(z_Data,cmd_data);
                            zmoteAirControlPanel.setCancelable(false);
                            zmoteAirControlPanel.show();
                            return;
                        }else if( z_Data.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal() ) {
                            FermaxDarkinAirControlPanel airControllPanel = new FermaxDarkinAirControlPanel( getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                            airControllPanel.setData(z_Data);
                            airControllPanel.setCancelable(false);
                            airControllPanel.show();
                            return;
                        }else{
                            AirNewControllPanel airControllPanel=new AirNewControllPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            airControllPanel.setData(z_Data);
                            airControllPanel.setCancelable(false);
                            airControllPanel.show();
                            return;                       }
                    }


                    // There is no return here, so the checks below still run for a colour device.
                    // Its switch toggle is synced to colorPicker_power_on before the picker opens,
                    // and the list is refreshed only on a successful request.
                    if (1 == cmd_data.support_colorful) { // Colorful
                        cmd_data_for_colorful = cmd_data;


                        if (select_switch_change != null) {
                            if (colorPicker_power_on) {
                                select_switch_change.setChecked(true);
                            } else {
                                select_switch_change.setChecked(false);
                            }
                        }
                        ColorPickerDialog dlg = new ColorPickerDialog(getActivity(), cd, z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
                            @Override
                            public void onReqSuccess() {
                                refreshList();
                            }

                            @Override
                            public void onReqFail(int resultCode) {

                            }

                            @Override
                            public void onReqSend() {

                            }
                        });
                        dlg.createColorPickerDialogWithSingleDevice();
                        dlg.show();
                    }

                    // The progress icon and click lock apply to every command class except 38 and
                    // 96, and never to colour devices. systime marks when the wait started.
                    if ((38 != cmd_data.cmd_class) && (96 != cmd_data.cmd_class) && (1 != cmd_data.support_colorful)) {
                        progress_btn.setVisibility(View.VISIBLE);
                        systime = System.currentTimeMillis();
                        is_wait_progress_btn = true;
                    }

                    // Curtains, and switches that are also multilevel, use a level dialog instead
                    // of a direct command. The 5-step fan case returns before the retry limit is
                    // set. Otherwise the limit is 10 for curtains and 5 for the rest.
                    if ((1 == cmd_data.support_curtain) ||
                            ((1 == cmd_data.support_switch) && (1 == cmd_data.support_multilevel_switch))) {
                        cmd_data_for_muti_switch = cmd_data;
                        muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                        if ( DeviceUtil.is5FanController(z_Data.manufacturerId) ) {
                            /* start Fan-5 step controller dialog */
                            new Fan5StepControllerDialog( getActivity(), cd.camId, z_Data.node_id, ()->{} );
                            return;
                        }else {
                            if(null != switch_seek_bar) {
                                switch_seek_bar.setProgress(muti_switch_value);
                            }
                            SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(),
                                    z_Data, cd);
                            dialog.setUIUpdateCallback(() -> refreshList());
                            dialog.show();
                        }
                        if (1 == cmd_data.support_curtain) {
                            resend_cmd_Max_times = 10;
                        } else {
                            resend_cmd_Max_times = 5;
                        }
                        return;
                    }

                    // The alarm checks run from the most to the least specific: buzzer +
                    // multilevel + access control 1, then access control 2 or 4, then buzzer +
                    // multilevel, then any controllable alarm. Reordering them would send the
                    // broader command to devices that need the narrower one. A status above 0
                    // sends 12; otherwise the branch sends 11 or opens a dialog.
                    if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.support_buzzer) &&
                            (1 == cmd_data.support_multilevel_switch) &&
                            (1 == cmd_data.support_access_control) &&
                            (1 == cmd_data.isControllble)) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                        } else {
                            // The level is set to 99 before the on command.
                            muti_switch_value = 99;
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                        }

                    } else if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.support_buzzer) &&
                            ((2 == cmd_data.support_access_control) ||
                                    (4 == cmd_data.support_access_control)) &&
                            (1 == cmd_data.isControllble)) {

                        // For access control 2 or 4, turning on goes through THERMOSTAT_TEMPERATURE_DIALOG rather than
                        // a direct command, so the progress icon is hidden first.
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                        } else {
                            currentProgressBtn.setVisibility(View.GONE);
                            cmd_data_for_muti_switch = cmd_data;
                            createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                        }
                    } else if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.support_buzzer) &&
                            (1 == cmd_data.support_multilevel_switch) &&
                            (1 == cmd_data.isControllble)) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button

                        } else {
                            cmd_data_for_muti_switch = cmd_data;
                            createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                        }
                    } else if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.isControllble)) {

                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }

                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                    } else if ((1 == cmd_data.support_switch) &&
                            (alarm_switch)) {

                        // Only status 1 sends 12. Unlike the branches above, any other value,
                        // including 2, sends 11.
                        if(cmd_data.cmd_on_off_status == 1) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }
                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                    } else if ((1 == cmd_data.support_switch) &&
                            (1 == cmd_data.support_multichannal_switch)
                    ) {
                        // The parameter byte is masked to 0–255 before it is compared. When it
                        // matches, FanControllerDialog handles on/off and nothing is sent here.
                        if ( z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER ) {
                            if ( 0x26 == (cmd_data.parameters[2] & 0xff) ) {
                                /* switch on/off is controlled by FanControllerDialog */
                                progress_btn.setVisibility( View.GONE );

                                new FanControllerDialog( getActivity(), cd.camId, z_Data.node_id, FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, () -> {} );
                            } else {
                                if( z_Data.multi_status[1] ) {
                                    // The node id is placed at index 4. The last byte is 0x00 when
                                    // multi_status[1] is true and 0xff when it is false, so each
                                    // tap flips it; multi_status must have at least two entries.
                                    set_node_data = new int[]{0, 0xca, 0x00, 0x09, z_Data.node_id, 0x07, 0x60, 0x0d, 0x00, 0x02, 0x25, 0x01, 0x00};
                                } else {
                                    set_node_data = new int[]{0, 0xca, 0x00, 0x09, z_Data.node_id, 0x07, 0x60, 0x0d, 0x00, 0x02, 0x25, 0x01, 0xff};
                                }

                                if( z_Data.multi_status[1]) {
                                    setFadeInAnim(progress_btn);
                                } else {
                                    setFadeOutAnim(progress_btn);
                                }

                                // The type and request array must be set before the task starts,
                                // because the task runs with whatever the fields hold at that
                                // moment.
                                send_zwave_type = 994;
                                req_type = req_set_type;

                                systime = System.currentTimeMillis();
                                is_button_click = true;
                                new ZwaveEventListFragment.zwave_binery_on_off().execute(new String[]{cd.camId});
                            }
                        } else {
                            set_cmd_node_id = z_Data.node_id;

                            cmd_data_for_muti_switch = cmd_data;
                            progress_btn.setVisibility(View.GONE);
                            multiControlDialog = new MultiChannelPanel(z_Data.node_id, cmd_data.parameters[2], cmd_data.parameters[3],
                                    functionView.getContext(), R.style.CustomProgressDialog_abus);
                            multiControlDialog.setZwaveData(z_Data);
                            // The on/off view is used when there are at least as many switch
                            // channels as level channels. For example, isMulti 3 and isMultiLevel
                            // 2 give three on/off channels. Otherwise the level view is shown.
                            if ((z_Data.isMulti >= z_Data.isMultiLevel) && (0x26 != cmd_data.parameters[2])) {
                                int SW_value = z_Data.isMulti;
                                multiControlDialog.setonoff(z_Data.multi_status, SW_value, false, z_Data.multi_channel_name);
                            } else {
                                multiControlDialog.setLevel(z_Data.multi_level_status,
                                        z_Data.isMultiLevel,
                                        false,
                                        z_Data.multi_channel_name);
                            }
                            multiControlDialog.setHandler(msgHandler);
                            multiControlDialog.show();
                        }
                    } else if ((1 == cmd_data.support_garage) &&
                            (1 == cmd_data.isControllble)) {
                        // Garage: a status above 0 sends 12, and 0 sends 11.
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }

                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button

                    } else if ((1 == cmd_data.support_switch) &&
                            (1 != cmd_data.support_multichannal_switch)) {

                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }
                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button

                    } else if ((1 == cmd_data.support_door_lock) &&
                            (1 == cmd_data.isControllble)) {


                        /* add for abus door lock */
                        if (DeviceUtil.isAbusCFA3010W(z_Data.manufacturerId)) {
                            // The ABUS lock uses its own dialog, so the progress icon and the
                            // parse flags are reset here to keep later taps accepted.
                            progress_btn.setVisibility(View.GONE);
                            /* Cancel progress bar */
                            progressButton_array[progress_bt_position].setVisibility(View.GONE);
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;

                            new AbusCFA3010WControlDialog(getActivity(), cd.camId, z_Data.node_id);

                        } else {
                            // Only status 1 sends 12 (unlock). Every other value sends 11 (lock),
                            // and the wait uses the 35-second parse thread instead of the usual
                            // one.
                            if (cmd_data.cmd_on_off_status == 1) {
                                Log.i("Qoo", "Set Door unLock");
                                send_zwave_cmd(12,
                                        z_Data.node_id,
                                        cmd_data.cmd_class,
                                        0,
                                        0,
                                        0);
                            } else {
                                Log.i("Qoo", "Set Door Lock");
                                send_zwave_cmd(11,
                                        z_Data.node_id,
                                        cmd_data.cmd_class,
                                        0,
                                        0,
                                        0);
                            }
                            (new ZwaveEventListFragment.Button_parse35s()).start(); //loading button
                        }
                    } else if (1 == cmd_data.support_avir_extender) {
                        // The same reset as the ABUS lock, because control moves to another
                        // fragment.
                        progress_btn.setVisibility(View.GONE);
                        /* Cancel progress bar */
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;

                        Bundle mbudle = new Bundle();
                        mbudle.putSerializable("z_Data", z_Data);
                        // The channel is masked to its low 8 bits. For example, -127 is passed as
                        // 129.
                        mbudle.putInt("channel", (cmd_data.parameters[0] & 0xff));
                        startFragment(R.id.rightFrameLayout, AvIrExtenderControl.newInstance(mbudle));
                    }else if (1 == cmd_data.support_sound_switch) {
                        progress_btn.setVisibility(View.GONE);
                        /* Cancel progress bar */
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        SoundSwitchDialog dialog = new SoundSwitchDialog(functionView.getContext(), cd.camId, inputNodeId, ()->{});
                    }

                    // The branches that fall through to here reset the retry limit: 10 for
                    // curtains and 5 otherwise.
                    if (1 == cmd_data.support_curtain) {
                        resend_cmd_Max_times = 10;
                    } else {
                        resend_cmd_Max_times = 5;
                    }
                }
            }
        }
    }

    /*
     * Fragment that lists Z-Wave devices and acts on row taps; it also receives scroll and
     * device-update callbacks.
     */

	/**
	 * count starts at 0, so the list is empty until it is set. Items are identified only by their
	 * position.
	 */
	class ListAdapter extends BaseAdapter {
		int count = 0;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no zd, rows come from z_Data. Otherwise they come from zd, and zd's command
			// list is also stored into zData_get at parse_position.
			if (zd == null) {
				is_z_Data = true;
				cmd_Status_list = z_Data.cmd_Status_list;
				parse_count = z_Data.num_cmds;
			} else {
				is_zd = true;
				cmd_Status_list = zd.cmd_Status_list;
				parse_count = zd.num_cmds;
				zData_get.ZwaveAllInfoDataArray.get(parse_position).cmd_Status_list = zd.cmd_Status_list;
			}
			// A new row is inflated on every call and convertView is ignored, so the per-position
			// arrays below always point at the latest views.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.zwave_event_item, null);
			final TextView temp_number = (TextView) view
					.findViewById(R.id.thermostat_temp_value);
			ToggleButton toggle_button = (ToggleButton) view
					.findViewById(R.id.zwave_togglebutton);
			final TextView event_name = (TextView) view
					.findViewById(R.id.zwave_event_name);
			event_name.setSelected(true);
			final ImageView event_icon_mask = (ImageView) view
					.findViewById(R.id.zwave_icon_mask);

			// The flag stays false while a row is being built and is set to true only after the
			// row is ready.
			isShowUpdateBtn = false;
			if (is_zd) {
				// The wall-switch check must come first. A row set to 0x06 here no longer equals
				// 1, so the 0x07 rule below cannot override it.
				if (1 == zd.cmd_Status_list.get(position).support_wall_switch) {
					zd.cmd_Status_list.get(position).sensor_type_value = 0x06;
				}
				if (1 == zd.cmd_Status_list.get(position).sensor_type_value
						&& 0x26 == zd.cmd_Status_list
								.get(position).cmd_class) {
					zd.cmd_Status_list.get(position).sensor_type_value = 0x07;
				}

				// These arrays are indexed by row position, so each must be at least as long as
				// getCount().
				colorImageview_array[position] = (ImageView) view
						.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = (ImageView) view
						.findViewById(R.id.zwave_button_progress);
				listview_array[position] = (Button) view
						.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position,
						listview_array[position], colorImageview_array[position],
						temp_number, event_icon_mask);
				listview_array[position] = event_click_select(position,
						listview_array[position], progressButton_array[position]);
				show_sensor_string(
						zd.cmd_Status_list.get(position),
						event_name);
				toggle_button = event_toggle_select(position, toggle_button);
			} else if (is_z_Data) {
				if (1 == z_Data.cmd_Status_list.get(position).support_wall_switch) {
					z_Data.cmd_Status_list.get(position).sensor_type_value = 0x06;
				}
				if (1 == z_Data.cmd_Status_list.get(position).sensor_type_value
						&& 0x26 == z_Data.cmd_Status_list.get(position).cmd_class) {
					z_Data.cmd_Status_list.get(position).sensor_type_value = 0x07;
				}

				// The air-conditioner layout appears only for a thermostat row on a NORMAL gateway
				// with an empty extGateway.
				if (1 == z_Data.cmd_Status_list.get(position).support_thermostat
						&& z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
						&& 0 == z_Data.extGateway.length()) {
					aircLayout.setVisibility(View.VISIBLE);
				}
				// rows that must not be shown are collapsed to a 1px, invisible item
				if (support_colorful_switch && support_multilevel_switch) {
					if (1 == z_Data.cmd_Status_list.get(position).support_multilevel_switch) {
						view.setVisibility(View.GONE);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						view.setLayoutParams(param);
					}
				}
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x72 && 1 != z_Data.cmd_Status_list.get(position).support_avir_extender) {
					view.setVisibility(View.GONE);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					view.setLayoutParams(param);
				}
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x63) {
					view.setVisibility(View.GONE);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					view.setLayoutParams(param);
				}
				if (z_Data.cmd_Status_list.get(position).cmd_class == 0x25
						&& z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
					view.setVisibility(View.GONE);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					view.setLayoutParams(param);
				}
				if (DeviceUtil.isConfioMultiChannel(z_Data)) {
					if (z_Data.cmd_Status_list.get(position).cmd_class == 0x25) {
						view.setVisibility(View.GONE);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						view.setLayoutParams(param);
					}
	
					if (z_Data.cmd_Status_list.get(position).cmd_class == 0x26) {
						view.setVisibility(View.GONE);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 1);
						view.setLayoutParams(param);
					}
				}
				
				colorImageview_array[position] = (ImageView) view
						.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = (ImageView) view
						.findViewById(R.id.zwave_button_progress);
				listview_array[position] = (Button) view
						.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position,
						listview_array[position], colorImageview_array[position],
						temp_number, event_icon_mask);
				listview_array[position] = event_click_select(position,
						listview_array[position], progressButton_array[position]);
				show_sensor_string(
						z_Data.cmd_Status_list.get(position), event_name);
				toggle_button = event_toggle_select(position, toggle_button);
			}
			// A row is checked only when its position is inside toggle_button_status and its entry
			// is 1. Any position past the end of the array stays unchecked.
			if ((toggle_button_status.length != position)
					&& (toggle_button_status.length > position)
					&& (1 == toggle_button_status[position])) {
				toggle_button.setChecked(true);
			} else {
				toggle_button.setChecked(false);
			}
			// Push toggles need Google services. Without them the toggle is hidden but still takes
			// up its space.
			if(!SplashScreen.hasGoogleService){
				toggle_button.setVisibility(View.INVISIBLE);
			}

			isShowUpdateBtn = true;
			return view;
		}

	}

	/**
	 * Builds the push-settings message for this camera and its Z-Wave nodes, sends it over UDP and
	 * handles the reply on the UI thread.
	 */
	private class SetZwavePushSettingstatusTask extends
			AsyncTask<String, Void, byte[]> {
		String push_register = SplashScreen.registrationId;
		String deviced_ID = SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		@Override
		protected byte[] doInBackground(String... params) {
			// When the client id is missing and igetui is enabled, the camera's registerId is used
			// instead.
			if (NewHomeListPage.support_igetui && igetui_client_id == null) {
				igetui_client_id = cd.registerId;
			}
			String info = params[0];
			if (NewHomeListPage.Debug_only) {
				Log.i("mCamView-ZwaveEventList", "push_register ====="
						+ push_register);
				Log.i("mCamView-ZwaveEventList", "push_deviced ====="
						+ deviced_ID);
			}

			DatagramSocket client_socket = null;
			try {
				client_socket = new DatagramSocket();

				// If no reply comes within 35 seconds, receive throws SocketTimeoutException,
				// which the InterruptedIOException catch handles, and the task returns null.
				client_socket.setSoTimeout(35000);

				// header: magic bytes, two length bytes filled in below, version
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x02);
				ByteArrayList.add2(0xa4);
				ByteArrayList.add2(0x02, info);

				ByteArrayList.add2(0x0e, Admin_data[0]);
				ByteArrayList.add2(0x0f, Admin_data[1]);
				ByteArrayList.add2(0xA5, push_register);
				ByteArrayList.add2(0xD2, deviced_ID);

				ByteArrayList.add2(0xA6, cd.push_event);
				ByteArrayList.add2(0xB0, cd.name);

				disable_nodeID_map = new HashMap<String, String>();
				String camId_str = "" + cd.camId;
				cmd_map = shareData.nodeID_map.get(camId_str);
				// num_event is a char counter, reset for every send so counts from earlier runs do
				// not add up.
				num_event = 0;
				if (null != cmd_map) {
					ArrayList<Character[]> zwave_event_tuple_list;
					zwave_event_tuple_list = new ArrayList<Character[]>();
					int zlist_size = zData_get.ZwaveAllInfoDataArray.size();
					for (int ii = 0; ii < zlist_size; ++ii) {
						String nodeID_key = ""
								+ zData_get.ZwaveAllInfoDataArray.get(ii).node_id;
						push_event_list = cmd_map.get(nodeID_key);
						if (null != push_event_list) {
							if (push_event_list.size() > 0) {
								for (int j = 0; j < push_event_list.size(); ++j) {
									++num_event;
									// Nodes that support the notification type send events of
									// command class 0x30 or 0x71 with getEventArray(1); every
									// other event uses getEventArray(0).
									if (1 == zData_get.ZwaveAllInfoDataArray
											.get(ii).support_notification_type) {
										int cmd_class_temp = push_event_list
												.get(j).cmd_class;
										if (0x30 == cmd_class_temp
												|| 0x71 == cmd_class_temp) {
											zwave_event_tuple_list
													.add(push_event_list.get(j)
															.getEventArray(1));
										} else {
											zwave_event_tuple_list
													.add(push_event_list.get(j)
															.getEventArray(0));
										}

									} else {
										zwave_event_tuple_list
												.add(push_event_list.get(j)
														.getEventArray(0));
									}
								}
							}
						}
					}
					if (0 < num_event) {
						ByteArrayList.add2(0xD7, zwave_event_tuple_list);
					}
				}

				// The event count is always written, as 0 when this camera has no node map or no
				// queued events, while the 0xD7 tuples are added only when the count is above 0.
				ByteArrayList.add2(0xD6, num_event, 1);

				ByteArrayList.add2(0xD9, (char) 0, 1);
				ByteArrayList.list.add((byte) 0xFE);
				int length = ByteArrayList.list.size();
				// Bytes 2 and 3 hold the length minus the 4 header bytes before the version byte,
				// big-endian; a 100-byte message stores 96 as 0x00, 0x60. The size is read after
				// the closing 0xFE, so that byte is counted.
				ByteArrayList.list.set(2, (byte) ((length - 4) >> 8));
				ByteArrayList.list.set(3, (byte) ((length - 4) & 0xff));
				byte[] tmp = ByteArrayList.getByteArray();

				if (NewHomeListPage.Debug_only) {
					Log.i("mCamView-ZwaveEventList", "info camid  =" + info);
					Log.i("mCamView-ZwaveEventList", "info push_register  ="
							+ push_register);
					Log.i("mCamView-ZwaveEventList", "info deviced_ID Len ="
							+ deviced_ID);
					Log.i("mCamView-ZwaveEventList", "info push_trigger  ="
							+ cd.push_event);

				}
				DatagramPacket send_packet = null;
				InetAddress socket = null;
				try {
					// The request goes to port 6037 on the loopback address, not straight to the
					// camera.
					socket = InetAddress.getByName("127.0.0.1");
					send_packet = new DatagramPacket(tmp, length, socket,
							6037);

					try {
						client_socket.send(send_packet);

						// The reply buffer holds 1514 bytes, so any longer datagram is cut off.
						byte[] response_data = new byte[1514];
						DatagramPacket response_packet = new DatagramPacket(
								response_data, response_data.length);
						client_socket.receive(response_packet);
						client_socket.close();
						// The whole buffer is returned, not just the received length, so any bytes
						// past the reply stay zero.
						return response_data;
					} catch (InterruptedIOException e) {
						// no reply before the socket timeout
					} catch (IOException ie) {
						Log.e("mCamView-ZwaveEventList", "IOException, ie = "
								+ ie.toString());
					}

				} catch (UnknownHostException ue) {
					Log.e("mCamView-ZwaveEventList",
							"UnknownHostException, uhe = " + ue.toString());
				}
				client_socket.close();
				return null;
			} catch (SocketException e) {
				Log.e("mCamView-ZwaveEventList", "SocketException = "
						+ e.toString());
				return null;
			} finally {
				// This runs on every path. Closing a socket that is already closed has no effect.
				if (client_socket != null) {
					client_socket.close();
				}
			}
		}

		@Override
		protected void onPostExecute(final byte[] rxMsg) {
			dismissLoadingDialog();
			// A null result means nothing was received, so the update button is shown again to
			// allow a retry.
			if(rxMsg == null){
				is_save_change_finish = false;
				update_btn.setVisibility(View.VISIBLE);
				
				AppErrorReporter.reportLog("SetZwavePushSettingstatusTask"
						+ " failed, camId:" + cd.camId 
						+ ", rxMsg == null" 
						+ ", token:" + SplashScreen.registrationId
						+ ", udid:" + SplashScreen.deviceId
						+ ", isPushChanged:" + isPushChanged);
				AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
				alertDialog.setTitle(R.string.error)
					.setMessage(R.string.fail_update_push_setting)
					.setPositiveButton(R.string.ok, null)
					.setCancelButtonGone().create().show();
				return;
			}
			
			CameraFailReasonParseData failReasonData = new CameraFailReasonParseData(
					rxMsg);
			// A response code of 0 means success. Only then is the change cleared and the settings
			// written to file.
			if (failReasonData.responseCode == 0) {
				AppErrorReporter.reportLog("SetZwavePushSettingstatusTask"
						+ " success, camId:" + cd.camId  
						+ ", token:" + SplashScreen.registrationId
						+ ", udid:" + SplashScreen.deviceId);
				Log.e("DevTest", "set push success....");
				update_btn.setVisibility(View.INVISIBLE);
				isPushChanged = false;
				is_save_change_finish = false;
				writeSettingsToFile();
				dismissLoadingDialog();
			} else {
				AppErrorReporter.reportLog("SetZwavePushSettingstatusTask"
						+ " failed, has receive rxMsg, camId:" + cd.camId  
						+ ", token:" + SplashScreen.registrationId
						+ ", udid:" + SplashScreen.deviceId
						+ ", failReason:" + failReasonData.failReason 
						+ ", hasFailCode:" + failReasonData.hasFailCode 
						+ ", isPushChanged:" + isPushChanged);
				Log.e("DevTest", "set push fail....");
				// An error dialog is shown only when the user actually changed a push setting.
				if (isPushChanged) {
					is_save_change_finish = false;
					update_btn.setVisibility(View.VISIBLE);
					AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
					alertDialog.setTitle(R.string.error).setMessage(R.string.fail_update_push_setting)
						.setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
				}
				dismissLoadingDialog();
			}
		}

	}

	class ConfioListAdapter extends BaseAdapter {

		int count = 0;
		@Override
		public int getCount() {

			// Rows come from count, not from multichannelList.size(), so count must not exceed the
			// list length.
			return count;	
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; row data comes from multichannelList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView thermostatTempValueTextView;
			Button zwave_event_image;
			TextView zwave_event_name;
			ToggleButton zwave_togglebutton;

			ImageView zwave_color_image;
			ImageView zwave_button_progress;
			ImageView maskView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.zwave_event_item, null);
				holder.thermostatTempValueTextView = (TextView)convertView.findViewById(R.id.thermostat_temp_value);
				holder.zwave_togglebutton = (ToggleButton)convertView.findViewById(R.id.zwave_togglebutton);

				holder.zwave_event_name = (TextView)convertView.findViewById(R.id.zwave_event_name);
				holder.zwave_color_image = (ImageView) convertView.findViewById(R.id.zwave_color_image);
				holder.zwave_button_progress = (ImageView) convertView.findViewById(R.id.zwave_button_progress);
				holder.zwave_event_image = (Button) convertView.findViewById(R.id.zwave_event_image);
				holder.maskView = (ImageView)convertView.findViewById(R.id.zwave_icon_mask);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The toggle is hidden on every bind, because recycled rows may come back with any
			// visibility.
			holder.zwave_togglebutton.setVisibility(View.GONE);
			holder.zwave_event_name.setSelected(true);


			multichannelList.get(position).setDetailIcon(holder.zwave_event_image, holder.maskView, holder.zwave_color_image, holder.thermostatTempValueTextView, cd);

			// Rows whose parameter 2 is 37 or 38 take their name from multi_channel_name by
			// channel rather than from the command class.
			if( multichannelList.get(position).getCommandClass() == 96 && 
					(multichannelList.get(position).getParameters()[2] == 37||multichannelList.get(position).getParameters()[2] == 38)){

				int channel = multichannelList.get(position).getParameters()[0] &0xff;
				// The channel number is shown when the stored name is null, blank or equal to the
				// number itself; the & 0xff keeps the channel in 0..255.
				if( z_Data.multi_channel_name.get(channel) == null || z_Data.multi_channel_name.get(channel).trim().equals("")||z_Data.multi_channel_name.get(channel).equals(String.valueOf(channel))  ) {
					holder.zwave_event_name.setText(String.valueOf(channel));
				} else {
					holder.zwave_event_name.setText(z_Data.multi_channel_name.get(channel));
				}
			} else if (isConfio4R && multichannelList.get(position).getCommandClass() == 37) {
				if (z_Data.multi_channel_name.get(0) == null || z_Data.multi_channel_name.get(0).trim().equals(""))
					holder.zwave_event_name.setText(z_Data.node_name);
				else
					holder.zwave_event_name.setText(z_Data.multi_channel_name.get(0));
			} else {
				multichannelList.get(position).setCommandClassName(holder.zwave_event_name);
			}



			holder.zwave_event_image.setOnClickListener(clickedView -> {

				// While a command is pending, clicks on every row are ignored.
				if(is_wait_progress_btn == false) {

					if (isConfio4R && multichannelList.get(position).getCommandClass() == 37) {

						is_wait_progress_btn = true;
						currentZwaveAllInfoData = z_Data;

						holder.zwave_button_progress.setVisibility(View.VISIBLE);

						currentProgressBtn = holder.zwave_button_progress;

						//狀態反過來
						int target_value = 0 == multichannelList.get(position).getParameters()[0]  ? 255 : 0;
						// The progress icon fades in when switching to 0 and fades out when
						// switching to 255.
						if (target_value == 0) {
							setFadeInAnim(holder.zwave_button_progress);
						} else {
							setFadeOutAnim(holder.zwave_button_progress);
						}

						// Index 3 holds the count of entries after it (9 - 4 = 5) and index 5 the
						// count after index 5 (9 - 6 = 3); keep both in step if entries are added
						// or removed.
						set_node_data = new int[9];
						set_node_data[0] = 0;
						set_node_data[1] = 202;
						set_node_data[2] = 0;
						set_node_data[3] = 5;
						set_node_data[4] = multichannelList.get(position).getNodeId();
						set_node_data[5] = 3;
						set_node_data[6] = 37;
						set_node_data[7] = 1;
						set_node_data[8] = target_value;

					} else if (multichannelList.get(position).getCommandClass() == 96 &&
							(multichannelList.get(position).getParameters()[2] == 37 || multichannelList.get(position).getParameters()[2] == 38 )) {

						// A 38 row opens the level dialog and returns early, so no pending state
						// is set and no command is sent from here.
						if (multichannelList.get(position).getParameters()[2] == 38) {

							//跳dialog
							MultiLevelControlDialog multiLevelControlDialog = new MultiLevelControlDialog(getActivity(), z_Data.node_id, multichannelList.get(position).getParameters()[0], cd);
							multiLevelControlDialog.show();
							return;

						} else {

							//狀態反過來
							int target_value = 0 == multichannelList.get(position).getParameters()[4] ? 255 : 0;

							is_wait_progress_btn = true;
							currentZwaveAllInfoData = z_Data;

							holder.zwave_button_progress.setVisibility(View.VISIBLE);

							currentProgressBtn = holder.zwave_button_progress;


							if (target_value == 0) {
								setFadeInAnim(holder.zwave_button_progress);
							} else {
								setFadeOutAnim(holder.zwave_button_progress);
							}

							// Same layout with four more entries: index 3 is 13 - 4 = 9 and index
							// 5 is 13 - 6 = 7.
							set_node_data = new int[13];
							set_node_data[0] = 0;
							set_node_data[1] = 202;
							set_node_data[2] = 0;
							set_node_data[3] = 9;
							set_node_data[4] = multichannelList.get(position).getNodeId();
							set_node_data[5] = 7;
							set_node_data[6] = 96;
							set_node_data[7] = 13;
							set_node_data[8] = 0;
							set_node_data[9] = multichannelList.get(position).getParameters()[0];
							set_node_data[10] = multichannelList.get(position).getParameters()[2];
							set_node_data[11] = 1;
							set_node_data[12] = target_value;
						}
					} else {
						// Any other row does nothing on click.
						return;
					}
					send_zwave_type = 994;
					// The request type must be chosen before the background send below starts.
					req_type = req_set_type;
					systime = System.currentTimeMillis();

					is_button_click=true;
					new zwave_binery_on_off().execute(cd.camId);

				}
			});

			return convertView;
		}
	}


	//定時器 20秒逾時後通知handler 並重置resend的狀態
	public class Button_parse extends Thread{
		public Button_parse() {	}

		@Override
		public void run() {
			thread_done = false;
			while(!thread_done){
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// systime is set on click, so this fires once more than 20 seconds have passed
				// since the command was sent; handler message 1 marks the timeout, message 0 marks
				// success.
				if(systime != null && 20000L < System.currentTimeMillis() - systime){

					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						// Clearing systime stops this branch from firing again, and resetting the
						// resend fields keeps a later click from reusing old retry state.
						systime = null;

						//一樣重置狀態
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
					}catch(Exception e){}
				}

				if(do_parse){
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {

						// parsing success , check whether the command is resent
						try{
							// When reSendCmd(false) returns true, only do_parse is cleared and the
							// loop keeps running, so the same 20-second timer still covers the
							// resent command.
							if( reSendCmd(false) ) {
								do_parse = false;
							} else {

								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}

						}catch(Exception e){}
					} 
				}
			}
		}		
	}



	//定時器 35秒逾時後通知handler 並重置resend的狀態
	public class Button_parse35s extends Thread{
		public Button_parse35s() {	}

		@Override
		public void run() {
			// thread_done is a field shared with Button_parse, so either thread setting it to true
			// also stops the other loop.
			thread_done = false;
			while(!thread_done){
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Same as Button_parse except the timeout is 35 seconds instead of 20.
				if(systime != null && 35000L < System.currentTimeMillis() - systime){

					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;

						//一樣重置狀態
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
					}catch(Exception e){}
				}

				if(do_parse){
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {

						// parsing success , check whether the command is resent
						try{
							if( reSendCmd(false) ) {
								do_parse = false;
							} else {

								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}

						}catch(Exception e){}
					}
				}
			}
		}
	}
}
