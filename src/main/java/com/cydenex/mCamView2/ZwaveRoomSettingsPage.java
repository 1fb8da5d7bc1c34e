package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.ThermostatSchedule.RoomSchedulePage;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.google.common.primitives.Ints;
import com.triggertrap.seekarc.SeekArc;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import org.apache.http.util.EncodingUtils;


/**
 * Implements AbsListView.OnScrollListener for the device list, where onScroll and
 * onScrollStateChanged just record positions and state, and
 * ZwaveDeviceUpdateListener.LiveUpdateListener, whose deviceUpdateStatus receives live updates
 * between the registration in onResume and the removal in onStop.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * Dialog ids handed to createDialog, each matching one case of its switch;
     * selete_show_dialog_type also turns failed command types into these ids, for example a failed
     * type 12 node removal into REMOVE_FAILED_DIALOG. MOVE_NODE_TO_OTHER_ROOM_DIALOG and
     * EDIT_ROOM_DIALOG have no case there, so createDialog returns null for them.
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
     * Matches the name limit enforced in send_room_name and in the ADD_ROOM_NAME dialog, where an
     * encoded name of 24 bytes or more opens MODIFY_NODE_NAME_DIALOG instead of being sent.
     */
    private final static int ROOM_NAME_MAX_LENGTH = 24;
    private final static int SETTING_FAILED_DIALOG = 2;
    private final static int SWITCH_MUTILEVEL_DIALOG = 15;
    private final static int THERMOSTAT_TEMPERATURE_DIALOG = 16;
    private final static int Time_Out = 1;
    private static final String UTF8 = "UTF-8";
    private final static String _TAG = "ZwaveRoomSettingsPage";
	/**
	 * Set to 1 in onCreate and back to 0 when the page is left through the back button,
	 * onBackPressed or the save that follows a type 19 reply; being public and static, it can be
	 * read without a reference to this activity.
	 */
	public static int zwave_room_start = 0;

    /**
     * Check boxes of the add-device dialog; index k matches add_node_name_list and
     * add_node_id_list, so the OK handler reads the node id of each checked box by the same index.
     */
    CheckBox[] add_node;
    //存新增過來的Node_ID
    List<Integer> add_node_id_list;
    //存他的名字
    List<String> add_node_name_list;
    Bundle bundle;
    /**
     * Set together with do_parse by Parse_zwave_single_data when a node record has been read; the
     * Button_parse threads poll both from their own thread, which is why both are volatile, and
     * handler_button clears them once the wait ends.
     */
    volatile boolean button_parse_done;
    //存放camera_ID
    List<String> camID;
    /**
     * Display names of the cameras offered in the camera spinner, kept in the same order as camID,
     * which holds their ids, so a spinner position picks the id at the same index;
     * get_camID_position rebuilds both lists together.
     */
    List<String> camID_list;
    //cameraAdapter
    ArrayAdapter cam_name_adapter;
    //cameraSpinner
    Spinner cam_name_spinner;
    //cameraID_array总数
    int camera_array_count;
    /**
     * Gateway data loaded from the view model in onCreate and again after a child page returns;
     * its camId is the argument of every request task, and the send paths copy Admin_data into its
     * save_account and save_password.
     */
    CameraData cd;
    int checked_position;
    RadioButton[] choose_move_node;
    /**
     * Room chosen in the move dialog's radio list; the CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG click
     * handler first sets it to -1 and keeps -1 when only the current room is checked, which closes
     * the chooser without a request.
     */
    int choose_move_room_id;
    /**
     * Command status of the device being controlled; createDialog reads it for the level,
     * thermostat or siren and color dialogs, so callers store it before building those dialogs.
     */
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
    ColorPicker colorPicker;
    ConfioListAdapter confioAdapter;
    int count_list;
    /**
     * Package prepared by DeviceCreater.parseDeviceAction for the last icon click; after a
     * successful reply to one of the set command types onPostExecute passes it to
     * viewModel.setDeviceStatus.
     */
    private DeviceSendPackage currectDevicePackage;
    /**
     * New settings from the last airHandler message, kept after the four air commands have been
     * queued.
     */
    int currentNewAirStatus;
    int currentNewFanPower;
    int currentNewSetTemperature;
    /**
     * Progress dialog shown while requests run; most show and dismiss calls are wrapped in try
     * blocks catching NullPointerException, IllegalArgumentException and
     * WindowManager.BadTokenException, which dialog calls can throw when the window is gone.
     */
    CustomProgressDialog custom_dialog;
    /**
     * Devices of the current room, rebuilt by create_UI and doRoomUpdate and then installed as
     * zData_get.ZwaveAllInfoDataArray, so list row positions index into it.
     */
    ArrayList<ZwaveAllInfoData> data_array;
    //这一房间的NODE_ID总数
    int device_all_count;
    /**
     * Dialog opened by the header's edit button; each of its three buttons dismisses it before
     * opening the add, remove or move dialog.
     */
    AlertCustomDialog editRoomDialog;
    TextView edit_dialog_text;
    ObjectAnimator fadeInOutDevice;
    int first_node_count;
    Typeface font;
    TextView footerButton;
    /**
     * Header view inflated in onCreate and added to the list with addHeaderView; the room name
     * field, spinners and the edit, chart and password warning buttons live in it, so they are
     * found through functionView rather than the activity's content view.
     */
    private View functionView;
    String get_room_name;
    int get_room_name_len;
    /**
     * Row position saved before viewModel.reGetDeviceByNodeId; the onCallReGetDeviceDoneEvent
     * observer reads it to pick the node id and open ZwaveEventList.
     */
    int gotoSettingPosition;
    /**
     * Holds the Handler of the delayed room reload that onPostExecute posts after room changes,
     * 100 or 500 ms later; the failure dialogs' OK buttons and each successful reply remove its
     * pending callbacks, and each new post replaces it with a new Handler.
     */
    Handler handler;
    ArrayAdapter humi_adapter;
    Spinner humi_spinner;
    TextView humi_txt;
    List<String> humidity_position_list;
    List<Integer> humidity_value_list;
    //取得键盘使用hide用
    InputMethodManager imm;
    /**
     * Set while SWITCH_MUTILEVEL_DIALOG is built for a device with a curtain command; in that mode
     * the seek bar shows the level inverted and rounded to tens.
     */
    boolean isDialogForCurtain;
    /**
     * True when the page edits a group instead of a room; groups are changed through view model
     * calls rather than room packets, have no camera or sensor spinners and hide the move button.
     */
    private boolean isFromGroup;
    /**
     * The is_first_* flags swallow the first onItemSelected call of each spinner, which arrives
     * after its adapter and selection are set, so only a later user choice makes the save button
     * visible; they are cleared before every rebuild.
     */
    boolean is_first_cam;
    boolean is_first_hum;
    boolean is_first_lum;
    boolean is_first_temp;
    int lastItem;
    ListView list;
    /**
     * Non-cancelable loading dialog; animatorHandler dismisses it when the pulse animation ends.
     */
    CustomProgressDialog load_dialog;
    ArrayAdapter lumi_adapter;
    Spinner lumi_spinner;
    TextView lumi_txt;
    List<String> luminance_position_list;
    List<Integer> luminance_value_list;
    MsgDialog md;
    private AlertCustomDialog moveDeviceDialog;
    AlertCustomDialog moveRoomDeviceDialog;
    /**
     * Check boxes of the move dialog, sized room_node_id_count and labelled from
     * remove_node_name_list, so box i maps to remove_node_id_list.get(i).
     */
    CheckBox[] move_node;
    List<Integer> move_room_id_list;
    List<String> move_room_name_list;
    boolean[] multi_status;
    /**
     * Level for a multilevel command, 0 to 99 as sent; send_zwave_cmd type 11 copies it into index
     * 8 of the level command when the command class is 0x26, and the siren dialog stores the
     * chosen sound number here.
     */
    int muti_switch_value;
    //帮camera找到ID位置
    int now_camera_position;
    /**
     * Spinner positions: the now_* fields follow the user's current choice, while the old_* fields
     * hold the positions found for the stored room settings and applied with setSelection in
     * create_UI.
     */
    int now_humi_position;
    int now_lumi_position;
    /**
     * Id of the room or group being shown; 0 is the unassigned room, for which the edit button and
     * camera spinner are disabled and create_UI offers every gateway device in the remove and move
     * lists and the sensor spinners.
     */
    int now_room_id;
    int now_temp_position;
    int old_camera_position;
    int old_humi_position;
    int old_lumi_position;
    String old_room_name;
    int old_temp_position;
    /**
     * Device list passed to create_UI in most refreshes; create_UI writes its room-filtered result
     * into zData_get. In onCreate both names refer to the same object, while a type 5 reply gives
     * each its own parse of the same packet.
     */
    ZwaveParseData old_zData_get;
    /**
     * Index in temp_rd of the room found in onCreate; the group calls and the unassigned-name
     * handling use it, whereas now_position is moved by resetCurrentRoomPositionByRoomId after the
     * room list is reordered.
     */
    int position;
    public LinkedList<ZwaveEventObject> push_event_list;
    int push_resend_status;
    private Button pwErrorWarning;
    CheckBox[] remove_node;
    List<Integer> remove_node_id_list;
    List<String> remove_node_name_list;
	/**
	 * Request type sent as tag 248 by zwave_binery_on_off; it points at req_set_type or
	 * req_get_type and each send path sets it next to send_room_cmd_data.
	 */
	int req_type[];
    boolean resetText;
    ZwaveAllInfoData.CmdStatus reset_cmd_data_for_muti_switch;
    int reset_set_cmd_node_id;
    /**
     * Number of entries in the room list, refreshed whenever the room list is reloaded; the room
     * radio arrays and the last-room lookups in the edit dialogs are sized from it.
     */
    int room_count;
    /**
     * Header name field; createDialog(ADD_ROOM_NAME) points this field at the field inside its own
     * dialog, so later reads of room_name go to that dialog's field.
     */
    ClearableEditText room_name;
    TextView room_name_for_title;
    /**
     * Number of devices that the remove and move dialogs list; create_UI sets it to the size of
     * remove_node_id_list so the check box arrays line up with remove_node_name_list.
     */
    int room_node_id_count;
    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    int scrollState;
    LinearLayout scroll_add_view;
    LinearLayout scroll_choose_room_move_view;
    LinearLayout scroll_move_view;
    LinearLayout scroll_remove_view;
    /**
     * Room id that send_zwave_cmd type 14 writes at index 7 of ROOM_REMOVE_DATA.
     */
    int selete_room_id;
    int send_cmd_status;

	/**
	 * Ints sent as tag 249 by zwave_binery_on_off. Several send paths point it at a shared
	 * template array and write arguments into that array, so the template keeps the last values
	 * until a later call overwrites them.
	 */
	int send_room_cmd_data[];
    /**
     * Type of the request in flight; onPostExecute switches on it to decide which parse or
     * follow-up runs, so it must be set before execute and it is overwritten by the next send.
     */
    int send_zwave_type;
    /**
     * Node ids picked in the add, remove or move dialogs; send_zwave_cmd types 15 and 16 read one
     * id per node from it, so it must hold at least set_room_node_number entries.
     */
    List<Integer> set_add_remove_move_node_id_list;
    /**
     * Command class that send_zwave_cmd types 7, 8 and 9 write at index 6 of their templates.
     */
    int set_cmd_class;
    /**
     * Node id of the device being operated or removed; the forced-removal path, the siren and
     * thermostat dialogs and the three-argument on/off sender read it, so callers store it before
     * those run.
     */
    int set_cmd_node_id;
    /**
     * Node ids picked in the three sensor spinners; send_room_parameters passes them as p4 to p6
     * of the room parameter command.
     */
    int set_humi_node_value;
    int set_lumi_node_value;
    List<Integer> set_move_room_id_list;
    /**
     * Command built by the control overloads of send_zwave_cmd and by send_air_cmd before it is
     * copied into send_room_cmd_data.
     */
    int[] set_node_data;
    /**
     * Air conditioner commands filled by send_air_cmd types 111, 333 and 222 and joined by type
     * 999; they are instance fields so their values survive between those separate calls.
     */
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    Button set_room_btn;
    int set_temp_node_value;
    /**
     * Filled by Parse_zwave_single_data while it walks the commands of one node record: length,
     * class, command, first parameter byte and the 25 parameter bytes of the last command read.
     */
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
    /**
     * Room or group list in display order that the header, create_UI and the dialogs read; in
     * onActivityResult and the type 19 reply it briefly holds a single room entry while the first
     * room is moved.
     */
    ZwaveRoomInfoData temp_rd;
    Spinner temp_spinner;
    TextView temp_txt;
    List<String> temperature_position_list;
    List<Integer> temperature_value_list;
    /**
     * Setpoint chosen in the thermostat dialog, converted to Celsius before sending; a queued
     * reply (failure reason 7) copies it into the device and resets it to -1.
     */
    int thermostatSetpointValue;
    // 0 when the thermostat reports Celsius, 1 otherwise
    int thermostat_scale;
    String tmp_str;
    private ZwaveRoomSettingsPageViewModel viewModel;
    int visibleItemCount;
    /**
     * Room list from the view model or from the latest type 19 reply; temp_rd is usually the same
     * object.
     */
    ZwaveRoomInfoData zRoomData_get;
    /**
     * Device record parsed from the last single-node reply; handler_button message 0 reads its
     * command statuses.
     */
    ZwaveAllInfoData zd;
    //获取接收到的节点数量
    int zwave_count;
    int zwave_sensor_count;
    /**
     * Timer cancelled in onDestroy.
     */
    Timer UI_T = new Timer();
    //節點狀況確認
    boolean get_all_node_status = false;
    boolean is_setting = false;
    boolean switch_alarm = false;
    int total_count = 3;
    int selete_position = -1;
    int now_position = 0;
    /**
     * Adapter of the device list; its count field is set from zData_get before each
     * notifyDataSetChanged.
     */
    ListAdapter listAdapter = new ListAdapter();

    /**
     * Account at index 0 and password at index 1, copied from cd in onCreate or entered in
     * Authentication_dialog; every request writes them as tags 14 and 15, and several send paths
     * open Authentication_dialog while index 0 is null or empty.
     */
    String[] Admin_data = new String[2];
    /**
     * Devices shown in the list; create_UI and doRoomUpdate replace its array with the current
     * room's devices.
     */
    ZwaveParseData zData_get = new ZwaveParseData();
    private ArrayList<DeviceDetailIFace> itemDataForConfio = new ArrayList<DeviceDetailIFace>();
    /**
     * Sent as tag 1 by zwave_binery_on_off with a count of 1.
     */
    int[] channel_number = {4, 0x00};
    //新增节点的opcode
    int ADD_NODE_DATA[] = {0,200,0,4,0,0,0,1};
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
     * The command templates share one layout, used by this two-command array too: index 1 is the
     * opcode, index 3 the number of ints after the first four, and indexes 4 to 7 hold arguments,
     * such as the room or node id that send_zwave_cmd writes at index 7. Here opcodes 207 and 205
     * follow each other in one array.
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
    /**
     * Used by send_zwave_cmd type 19; onPostExecute turns its reply into the room list, reorders
     * it and redraws the page.
     */
    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0};
    //取得总共几个房间的指令
    int[] ROOM_TOTAL_ROOMS_DATA = {0, 219, 0, 4, 0, 0, 0, 0};
    /**
     * Room parameter command: send_zwave_cmd type 21 writes the room id at index 7 and p1 to p6 at
     * indexes 8 to 13 when it is sent alone; the same 18 ints are appended after the room name
     * when set_room_node_number is 1.
     */
    int[] ROOM_SET_PARAMETERS = {0, 220, 0, 14, 0, 0, 0, 1, 5, 134, 3, 50, 50, 54, 0, 0, 0, 0};
	/**
	 * Set requests point req_type at this array, get requests at req_get_type.
	 */
	int[] req_set_type = { 1, 0, 0, 0, 0 };
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * Support flags of the command status last examined in create_UI's loops, reset to 0 at its
     * start; a value of 1 routes that device into the matching sensor spinner.
     */
    int show_temperature_spinner = -1;
    int show_luminance_spinner = -1;
    int show_humidity_spinner = -1;
    //選此房間有幾個節點
    int selete_count = 0;
    /**
     * Last node id counted by the move dialog's OK handler.
     */
    int single_id = 0;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
    int cursorPos = 0;
    /**
     * Singleton from ZwaveShareData.instance(): the exit paths store old_zData_get in its
     * deviceData, and fonts, device and room counts, chart data and push maps also pass through
     * it.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set when the user saves; once the next type 19 room reply has been handled, onPostExecute
     * stores rooms and devices, sets RESULT_OK and finishes the page. The validation dialogs in
     * send_room_name set it back to false.
     */
    boolean is_save_change_finish = false;
    /**
     * Per-room entries that SetZwavePushSettingstatusTask reads from shareData.nodeID_map under
     * the key camId plus "room"; a room whose entry has 0 at index 1 gets its nodes put into
     * disable_nodeID_map.
     */
    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String, String> disable_nodeID_map = null;
    /**
     * Number of push events packed by SetZwavePushSettingstatusTask, sent as tag 214 with a count
     * of 1.
     */
    char num_event = (char) 0x00;
    /**
     * Set when a control command was prepared while no account was stored, just before
     * Authentication_dialog is shown.
     */
    boolean is_reSend_cmd = false;
    /**
     * True while a control command's reply is awaited; the list's touch listener consumes touches
     * and the click handlers ignore clicks while it is set. The handlers, dialogs and failure
     * paths reset it.
     */
    boolean is_wait_progress_btn = false;
    /**
     * Index of the clicked command in the device's cmd_Status_list; handler_button uses it to read
     * that command's status and copy it back into the stored device.
     */
    int currentCmdDataPositon = 0;
    /**
     * Device whose row or dialog started the last command; the failure path in onPostExecute
     * restores its status and handler_button redraws its icon from it.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    /**
     * Copy of currentZwaveAllInfoData taken by msgHandler before a multichannel command and put
     * back by handler_button message 1.
     */
    ZwaveAllInfoData currentMultiAllInfoData = null;
    /**
     * Pulsing icon of the row being operated; the animation helpers animate it and the end
     * listeners hide it when the wait ends.
     */
    ImageView currentProgressBtn = null;
    /**
     * Icon button of the row being operated; handler_button changes its background and text.
     */
    Button currentListView = null;
    /**
     * Single AnimatorSet reused by setFadeOutAnim and setFadeInAnim; the listener added in
     * onCreate turns its end into message 1 of animatorHandler.
     */
    AnimatorSet setAnim = new AnimatorSet();
    int resend_cmd_times = 0;
    /**
     * Set to 10 for curtain commands and 5 otherwise in SwitchButtonClickListener, and cleared by
     * the Button_parse threads.
     */
    int resend_cmd_Max_times = 0;

	/**
	 * Index of the command whose on/off status send_zwave_cmd types 11 and 12 save in
	 * failed_original_data_value, so a failed reply can put that status back.
	 */
	int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
    Handler resend_cmd_handler = null;
    /**
     * Progress icon of the device controlled through a dialog; the dialogs show it and start a
     * Button_parse wait only while it is not null, and set it to null when no command needs to be
     * sent.
     */
    ImageView muti_switch_porgressBtnButton = null;
    boolean muti_switch_power_on = false;
    /**
     * Loop condition of the Button_parse threads: set true to end a wait, and set false again by
     * the handlers after the wait; each new thread also clears it when it starts.
     */
    volatile boolean thread_done = false;
    /**
     * Status of the command before an on/off request; onPostExecute writes it back when type 11 or
     * 12 gets no reply outside forced-removal mode.
     */
    int failed_original_data_value = 0;
    /**
     * Set by Parse_zwave_single_data when a node record was read; the waiting threads act once
     * both this and button_parse_done are true.
     */
    volatile boolean do_parse = false;

	/**
	 * Device class flags filled by parseGenericType: -1 means not present and 1 present.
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
    /**
     * True from a control click until the wait ends; the animation repeat listeners keep pulsing
     * while either this or is_wait_progress_btn is true.
     */
    boolean is_click_button = false;
    /**
     * Mode of THERMOSTAT_TEMPERATURE_DIALOG chosen while it is built: 0 for thermostats and other
     * devices, 1 to 3 for siren or chime variants, each with its own value range and command in
     * the OK handler.
     */
    int isSiren = 0;
    /**
     * On/off state of color devices by node id, read and updated by COLOR_ON_OFF_DIALOG.
     */
    private HashMap<Integer, Boolean> color_on_off_status = new HashMap<>();
    /**
     * Power switch of the color dialog; handler_button and the click listener set it from
     * colorPicker_power_on.
     */
    ToggleButton select_switch_change = null;
    boolean colorPicker_power_on = false;
    private int reconnectCount = 0;
    /**
     * True between confirming a forced removal and the success reply of its type 12 request; it
     * stops the failure path from restoring the on/off status and sends the success path to device
     * removal.
     */
    private boolean isForceRemoveMode = false;
    /**
     * Queue of thermostat node ids whose setpoints are fetched one at a time; the setpoint
     * observer removes each answered id and requests the next, and create_UI runs once the queue
     * is empty.
     */
    private ArrayList<Integer> setpointNodeIds = new ArrayList<>();
    /**
     * Singleton that delivers live updates; registered in onResume, unregistered in onStop and
     * started through startUpdateHandler.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    // Ends the device animation wait and refreshes the room list
    private Handler animatorHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from setAnim's end listener set up in onCreate, after a repeat
			// listener cancelled the pulse.
			if(msg.what == 1){
				if(load_dialog.isShowing()){
					load_dialog.dismiss();
				}
				// Drops the repeat listener so the finished pulse no longer checks the flags or
				// cancels setAnim.
				scaleXDevice.removeAllListeners();
                is_wait_progress_btn = false;
				// Ends any Button_parse thread still polling for this command.
				thread_done = true;
                // Reloads the room's devices so the row shows the state stored after the reply.
                doRoomUpdate();
                listAdapter.notifyDataSetChanged();
			}
		}
    };

	/**
	 * Called once when a forced removal is confirmed and again when its type 12 reply succeeds, so
	 * the mode covers that one request.
	 */
	private void changeForceRemoveState() {
		isForceRemoveMode = !isForceRemoveMode;
	}

	
	/**
	 * Ends command waits on the thread that built the activity: message 0 after a node reply was
	 * parsed draws from that parsed record, 1 after a timeout or failed request draws from the
	 * stored status, 2 only clears the flags, and 3 reloads the room's devices.
	 */
	private Handler handler_button = new Handler() {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ZwaveAllInfoData.CmdStatus cmd_status;
            switch(msg.what) {
	            case 0:
	    			// Reads the parsed record zd at the clicked command's index, which requires
	    			// the parsed node to list its commands in the same order as the stored device.
	    			cmd_status = zd.cmd_Status_list.get(currentCmdDataPositon);
	            	if (1 == cmd_status.support_door_lock) {
	            	   if (cmd_status.cmd_on_off_status == 0) {
	            		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
	            	   }
	            	   else {
	            		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
	            	   }
	    			   // Copies the parsed status into the stored device so later redraws and
	    			   // clicks see the new state.
	    			   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status=cmd_status.cmd_on_off_status;
	    			   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters=cmd_status.parameters;

	    			   if (switch_seek_bar != null)
		            	   switch_seek_bar.setProgress(muti_switch_value);
	            	}
	            	else if (1 == cmd_status.support_curtain) {
	            		// A reply for another node only clears the wait flags; the clicked row is
	            		// left unchanged.
	            		if (!(currentZwaveAllInfoData.node_id == zd.node_id))  { 
	            			is_wait_progress_btn = false;
	            	        thread_done   = false;
	            		    do_parse      = false;
	            		    button_parse_done = false;
	            		    return;
	            		}
	            			
		            	  if (cmd_status.cmd_on_off_status == 0) {
		            		  currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
		            	  }
		            	  else {
		            		  currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
		            	  }

	            		   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status=cmd_status.cmd_on_off_status;
	            		   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters=cmd_status.parameters;

	            		   if (switch_seek_bar != null)
		            		   switch_seek_bar.setProgress(muti_switch_value);
	            	}
	            	                                                                                       
	            	// Clearing these lets the list accept touches and clicks again.
	            	is_wait_progress_btn = false;
	            	thread_done   = false;
				    do_parse      = false;
				    button_parse_done = false;    
		    		break;
		    		
			    case 1:
			    	// Uses the stored device instead of a parsed reply, so a timeout or failure
			    	// redraws the state known before the command, or the value that onPostExecute
			    	// restored.
			    	cmd_status = currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon);

					// Color bulbs that are off get the empty icon, and an open color dialog's
					// switch follows colorPicker_power_on.
					if (1 == cmd_status.support_colorful) {
						if (currentZwaveAllInfoData.colorful_power_on_off_status <= 0)
							currentListView.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
						
						if (select_switch_change != null) {
							if (colorPicker_power_on)
								select_switch_change.setChecked(true);
							else
								select_switch_change.setChecked(false);
						}
							
					}

	              	if (1 == cmd_status.support_door_lock) {
	              	   if (cmd_status.cmd_on_off_status == 0) {
	              		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
	              	   }
	              	   else {
	              		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
	              	   }
	              	   
	              	} 
	              	else if (1 == cmd_status.support_switch || 1 == cmd_status.support_multilevel_switch || 1 == cmd_status.support_multichannal_switch) {
	              	   // Wall switch icons for devices with another type set and no multichannel
	              	   // flag, or with power management.
	              	   if ((currentZwaveAllInfoData.support_other_type > 0 && -1 == cmd_status.support_multichannal_switch) || cmd_status.support_power_management > 0) {
	              		   if (cmd_status.cmd_on_off_status > 0)
	              			   currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
 	              		   else
	              			   currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
	                   } else if (cmd_status.support_buzzer > 0 || cmd_status.support_curtain > 0) {
	                	  Log.e("Eric", "old buzzer!!!"); 
	                   } else if (cmd_status.support_multilevel_switch > 0 && currentZwaveAllInfoData.basic != 3) {
	              		   // Dimmer icon plus the level as text in the button's lower right
	              		   // corner.
	              		   if (cmd_status.cmd_on_off_status > 0)
	              			   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_on));
	              		   else
	              			   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_off));
	              		   
	              		   CharSequence buttonTitle;
	              		   
	              		   // a level of 99 is shown as 100 percent
	              		   if (cmd_status.cmd_on_off_status == 99)
	              			   buttonTitle = String.format("%d", 100);
	              		   else
	              			   buttonTitle = String.format("%d", cmd_status.cmd_on_off_status);
	              		   
	              		   
	              		   // The number keeps full size and the percent sign half size; for
	              		   // example level 45 reads 45%, and 99 reads 100%.
	              		   SpannableString sp1 = new SpannableString(buttonTitle);
	        		       SpannableString sp2 = new SpannableString("%");
	        		      
	        		       currentListView.setPadding(0, 0, 5,10);
	        		       currentListView.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
	        		       
	        		       sp1.setSpan(new RelativeSizeSpan(1.00f), 0, sp1.length(), 0);
	        		       sp2.setSpan(new RelativeSizeSpan(0.50f), 0, sp2.length(), 0);
	        		       
	        		       currentListView.setText(TextUtils.concat(sp1, Html.fromHtml("<font face=\"arial\">"), sp2));
	              	   } else if (cmd_status.support_multichannal_switch > 0) {
 
	            	       // Puts back the device saved by msgHandler before the panel's command.
	            	       currentZwaveAllInfoData = currentMultiAllInfoData;
 
	            	       // the switch shows "on" when any channel is on
	            	       boolean is_finded = false;
 
	            	       // Whichever of the on/off and level channel counts is larger decides
	            	       // which array is scanned; with isMulti 3 and isMultiLevel 0,
	            	       // multi_status[0] to [2] are checked, and any one on shows the on icon.
	            	       if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel){ 
	                           for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
	            	              if (currentZwaveAllInfoData.multi_status[i] == true) {
	                        	      is_finded = true;
	                        	      break;
	                              }
	            	           }
	            	       }
	            	       else {
	            		      for (int i = 0; i < currentZwaveAllInfoData.isMultiLevel; i++) {
		            	          if (currentZwaveAllInfoData.multi_level_status[i] > 0) {
		                        	  is_finded = true;
		                        	  break;
		                          }
		            	      }
	            	       }
	            	       
	            	       if (is_finded)
	            	    	   currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
	            	       else
	            	    	   currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
	              		   
	              	   } else if (cmd_status.support_wall_switch > 0) {
	              		   // Valve icons for wall switch commands.
	              		   if (cmd_status.cmd_on_off_status == 0) {
	                		       currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_off));
	              		   }
	              		   else {
	              		       currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_on));
	              		   }
	              	   }
	              	   
	              	   // Keeps an open level dialog's seek bar in step with muti_switch_value.
	              	   if (switch_seek_bar != null)
		            	   switch_seek_bar.setProgress(muti_switch_value);
	              	}
  				  
			        is_wait_progress_btn = false;
			        is_click_button = false;
		  		    thread_done   = false;
	  			    do_parse      = false;
	  			    button_parse_done = false;
	              	break;
	              	
	            // Message 2 only ends the wait; the reply handler has already stored the new
	            // status.
	            case 2:
	            	is_wait_progress_btn = false;
				    is_click_button = false;
			        thread_done   = false;
				    do_parse      = false;
				    button_parse_done = false;
				    
	            	break;
	            	
	            // Message 3 follows a forced removal so the removed device disappears from the
	            // list.
	            case 3:
	            	doRoomUpdate();
	            	break;
            }
            
        }
    };
    
    /**
     * Receives commands from MultiChannelPanel: the Bundle carries ready-built ints under
     * multiSwitch or multiLevel, which become send_room_cmd_data with send_zwave_type 30 to 33 so
     * onPostExecute handles them like other set commands; what values 0 and 5 cancel the wait.
     */
    private Handler msgHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The wait flags are raised before the switch, and the cancelling cases lower them
            // again.
            is_wait_progress_btn = true;
            Button_parse mt = new Button_parse();
            is_click_button = true;
            // Saves the device so handler_button message 1 can restore it after the panel's
            // command.
            currentMultiAllInfoData = currentZwaveAllInfoData;
            Bundle bd = msg.getData();
            int[] multiSwitch;
            int[] multiLevel;
            
            switch(msg.what) {
            case 0:
            case 5:
            	currentProgressBtn.setVisibility(View.GONE);
            	
            	is_wait_progress_btn = false;
	    		thread_done   = false;
			    do_parse      = false;
			    button_parse_done = false;
			    	
        		break;
        		
            case 1:
            	
            	multiSwitch = bd.getIntArray("multiSwitch");	
            	
                // Both fields point at the panel's own array, which is sent as it is.
                send_room_cmd_data = set_node_data = multiSwitch;
				
				req_type = req_set_type;
				// Type 32 marks a two-command on/off pair; onPostExecute treats it like the single
				// on and off types 30 and 31.
				send_zwave_type = 32;
				
				// The pulse direction follows the command: fade-out for switching on, fade-in for
				// switching off.
				setFadeOutAnim(currentProgressBtn);
 				new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
            	
            case 2:
            	
            	// arg2 picks on (1) or off (0); arg1 of -1, or another arg2, hides the icon and
            	// clears the flags instead of sending.
            	if (msg.arg2 == 1 && msg.arg1 != -1) {	
                    multiSwitch = bd.getIntArray("multiSwitch");
            	
                    send_room_cmd_data = set_node_data = multiSwitch;
				
				    req_type = req_set_type;
				    send_zwave_type = 30;
				    
				    setFadeOutAnim(currentProgressBtn);
 				    new zwave_binery_on_off().execute(cd.camId);
            	}
            	else if (msg.arg2 == 0 && msg.arg1 != -1) {
            		
                    multiSwitch = bd.getIntArray("multiSwitch");
            	
                    send_room_cmd_data = set_node_data = multiSwitch;
				
				    req_type = req_set_type;
				    send_zwave_type = 31;
				    
				    setFadeInAnim(currentProgressBtn);
 				    new zwave_binery_on_off().execute(cd.camId);
            	}      	
            	else {
            		currentProgressBtn.setVisibility(View.GONE);
            		
            		is_wait_progress_btn = false;
    	    		thread_done   = false;
    			    do_parse      = false;
    			    button_parse_done = false;
            	}
            	
    			break;	
    			
            case 4:
            	
                multiSwitch = bd.getIntArray("multiSwitch");
            	            	
                send_room_cmd_data = set_node_data = multiSwitch;
				
				req_type = req_set_type;
				send_zwave_type = 31;
				
				setFadeInAnim(currentProgressBtn);
 				new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
            	
            case 3:
            	
            	multiSwitch = bd.getIntArray("multiSwitch");
            	
                send_room_cmd_data = set_node_data = multiSwitch;
				
				req_type = req_set_type;
				send_zwave_type = 30;
				
				setFadeOutAnim(currentProgressBtn);
 				new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
            	
            case 6:
            	multiLevel = bd.getIntArray("multiLevel");
            	
            	send_room_cmd_data = set_node_data = multiLevel;
            	
            	// each command record is 13 ints long, the node id sits at offset 4
            	for (int f = 0; f < msg.arg1; f++)
    			    send_room_cmd_data[f*13 + 4] = set_cmd_node_id;
			
			    // No pulse animation is started for level commands.
			    req_type = req_set_type;
			    send_zwave_type = 33;
			    
 			    new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
                
            default:
            	break;
            }
            
            // For every message other than 0 and 5, shows the progress icon and starts a 20-second
            // Button_parse wait when a progress icon is set.
            if (muti_switch_porgressBtnButton != null && msg.what != 5 && msg.what != 0) {
            	muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
            	
            	systime = System.currentTimeMillis();
            	is_wait_progress_btn = true;
                is_click_button = true;
                mt.start();
            }
            
        }
    };
    
    /**
     * Receives new air conditioner settings from AirControllPanel and queues them with
     * send_air_cmd: types 111, 222 and 333 fill three per-instance commands without sending, and
     * type 999 joins and sends them. The order matters because 222 copies the mode into
     * set_node_data1, which 111 replaces with a new array.
     */
    private Handler airHandler = new Handler() {
        public void handleMessage(Message msg)
        {
        	super.handleMessage(msg);  
        	
        	int newSetTemperature;
        	int newAirStatus;
        	int newFanPower;
        	ZwaveAllInfoData zwaveData;
        	
        	// Missing keys read as 0, and a newAirStatus of 0 selects the fade-in pulse.
        	Bundle setAirParameter = msg.getData();
        	newSetTemperature = setAirParameter.getInt("newSetTemperature", 0);
        	newAirStatus = setAirParameter.getInt("newAirStatus", 0);
        	newFanPower = setAirParameter.getInt("newFanPower", 0);
        	zwaveData = (ZwaveAllInfoData)setAirParameter.getSerializable("zwaveData");
        	
        	// Fade-out while the unit stays on, fade-in when it is switched off.
        	if (newAirStatus != 0)
        	    setFadeOutAnim(currentProgressBtn);
        	else
        		setFadeInAnim(currentProgressBtn);
        	
        	send_air_cmd(111, zwaveData.node_id, newSetTemperature);//Set Temperature
        	send_air_cmd(222, zwaveData.node_id, newAirStatus);//Air conditioner on/off
        	send_air_cmd(333, zwaveData.node_id, newFanPower);//FAN Power
        	send_air_cmd(999, zwaveData.node_id, 0);//Get air Info
        	
        	// Kept for later redraws of the air conditioner state.
        	currentNewSetTemperature = newSetTemperature;
        	currentNewAirStatus = newAirStatus;
        	currentNewFanPower = newFanPower;
        
        	// Starts a 20-second wait for the reply.
        	systime = System.currentTimeMillis();
        	is_wait_progress_btn = true;
            is_click_button = true;
            Button_parse mt = new Button_parse();
            mt.start();  
        	
        }
    };


	
	/**
	 * Builds the page in stages: header and dialogs, view model and stored data, the room's index,
	 * the name field and spinners, list and animation listeners, then the view model observers;
	 * viewModel.getAllRoomData() at the end starts the load that the getZwaveInfoDoneEvent
	 * observer completes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        font = AppUtils.getTypefaceByCustom(this.getAssets());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwave_room_settings_view);
		// The header is inflated separately and added to the list later, so its fonts and views
		// are set up through functionView.
		functionView = LayoutInflater.from(this).inflate(R.layout.zwave_room_settings_view_function, null);

        Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup contextP = (ViewGroup) findViewById(R.id.relayout);
        ViewGroup contextP1 = (ViewGroup) functionView.findViewById(R.id.relayout);
        shareData.setFont(contextP, AppUtils.getTypefaceByCustom(this.getAssets()));
        shareData.setFont(contextP1, AppUtils.getTypefaceByCustom(this.getAssets()));

        // Shown at once and dismissed by create_UI or by the loading observer.
        custom_dialog = CustomProgressDialog.createDialog(this);
        custom_dialog.show();

        load_dialog = CustomProgressDialog.createLoadingDialog(this);
        load_dialog.setCancelable(false);

        // Installs the app's crash handler unless SplashScreen.disable_chash_handle is set.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);

        // Marks the page as open.
        zwave_room_start = 1;

        bundle = this.getIntent().getExtras();
        // ViewModelProvider returns the same view model across configuration changes of this
        // activity.
        viewModel = new ViewModelProvider(this).get(ZwaveRoomSettingsPageViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        isFromGroup = viewModel.isFromGroup();

        // Runs when the view model has loaded devices and rooms: refreshes both, restarts live
        // updates, and builds the UI unless setpoint node ids are still queued on a
        // schedule-capable gateway, in which case the setpoint observer builds it when the queue
        // empties.
        viewModel.getZwaveInfoDoneEvent.observe(this, success -> {
            Log.e("Jordan", "getZwaveInfoDoneEvent done");
            zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
            if (isFromGroup) {
                temp_rd = viewModel.getAllGroupInfo();
            } else {
                temp_rd = viewModel.getAllRoomInfo();
            }
            room_count = temp_rd.ZwaveRoomAllInfoDataArray.size();
            zRoomData_get = temp_rd;
            startUpdateHandler();

            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() != 0) {
                return;
            }
            create_UI(zData_get);
        });

        // Groups reuse the room layout: the header title changes, relativeLayout3 is hidden, and
        // get_camID_position is not called because groups have no camera.
        if (isFromGroup) {
            TextView roomTitle = (TextView) functionView.findViewById(R.id.room_name_txt);
            roomTitle.setText(getResources().getString(R.string.zwave_group_name));
            functionView.findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
            temp_rd = viewModel.getAllGroupInfo();
            room_count = temp_rd.ZwaveRoomAllInfoDataArray.size();
            zRoomData_get = temp_rd;
            now_room_id = viewModel.getSelectGroupId();

        } else {
            temp_rd = viewModel.getAllRoomInfo();
            room_count = temp_rd.ZwaveRoomAllInfoDataArray.size();
            zRoomData_get = temp_rd;
            now_room_id = viewModel.getSelectRoomId();
            get_camID_position();
        }
        // old_zData_get becomes the same object as zData_get here, so create_UI's later assignment
        // to zData_get's array is seen through both names until a reply replaces them.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        old_zData_get = zData_get;

        // Finds the index of the selected room; without a match, position and now_position stay 0.
        for (int k = 0; k < temp_rd.ZwaveRoomAllInfoDataArray.size(); k++) {
            if (now_room_id == temp_rd.ZwaveRoomAllInfoDataArray.get(k).room_id) {
                position = k;
                now_position = k;
                break;
            }
        }

        // A stored account lets requests go out at once; otherwise Authentication_dialog asks for
        // it below.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        // Count of the shared camera list; get_camID_position later replaces it with the length of
        // the gateway's own camera list.
        camera_array_count = shareData.camDataArrayList.size();

        // With no saved account the user is prompted through Authentication_dialog, and the keyboard is forced
        // up for it.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            AlertCustomDialog account_block_dialog = createDialog(Authentication_dialog);
            account_block_dialog.show();
        }

        room_name_for_title = (TextView) this.findViewById(R.id.room_name);
        room_name_for_title.setTypeface(font);

        // Save button, hidden until the name is touched or a spinner changes; saving sends the
        // name and room parameters.
        set_room_btn = (Button) this.findViewById(R.id.zwave_ok_settings);
        set_room_btn.setTypeface(font);
        set_room_btn.setVisibility(View.INVISIBLE);
        set_room_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                is_save_change_finish = true;
                send_room_name();
            }
        });

        // These read functionView and temp_rd, so they run after both are ready.
        setBackButton();
        setEditButton();
        setTempButton();
        setPwErrorButton();

        final InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        temp_txt = (TextView) functionView.findViewById(R.id.temp_txt);
        humi_txt = (TextView) functionView.findViewById(R.id.humi_txt);
        lumi_txt = (TextView) functionView.findViewById(R.id.lumi_txt);
        temp_txt.setTypeface(font);
        humi_txt.setTypeface(font);
        lumi_txt.setTypeface(font);

        // Name stored for the room, used as the title and in each list row.
        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name;

        // Room id 0 is the unassigned room. With rename support its stored name is kept unless it
        // equals the localized unassigned text ignoring case; without rename support the localized
        // text is shown and written back into the room entry.
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id == 0) {
            if (CameraUtils.isSupportRenameUnassigned()) {
                if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                    temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name = getResources().getString(R.string.unassigned);
                    room_name_for_title.setText(R.string.unassigned);
                } else {
                    room_name_for_title.setText(old_room_name);
                }
            } else {
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name = getResources().getString(R.string.unassigned);
                room_name_for_title.setText(R.string.unassigned);
            }
        } else {
            room_name_for_title.setText(old_room_name);
        }

        room_name = (ClearableEditText) functionView.findViewById(R.id.room_name_et);
        room_name.setText(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name);

        // The unassigned room's name stays read-only when renaming it is not supported.
        if (!CameraUtils.isSupportRenameUnassigned() && now_room_id == 0 && !isFromGroup) {
            room_name.setEnabled(false);
        }

        imm2.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
        // EditTextLimitWatcher watches and limits what is typed into the name.
        room_name.editText.addTextChangedListener(new EditTextLimitWatcher(this, room_name.editText));

        // Touching the name field reveals the save button; returning false lets the field still
        // take focus and the touch.
        room_name.editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                set_room_btn.setVisibility(View.VISIBLE);
                return false;
            }
        });

        cam_name_spinner = (Spinner) functionView.findViewById(R.id.cam_name_spinner);
        temp_spinner = (Spinner) functionView.findViewById(R.id.temp_spinner);
        humi_spinner = (Spinner) functionView.findViewById(R.id.humi_spinner);
        lumi_spinner = (Spinner) functionView.findViewById(R.id.lumi_spinner);

        // The unassigned room of a gateway model has no camera choice.
        if (CameraUtils.isSupportGateway(cd.model_id)) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id == 0) {
                functionView.findViewById(R.id.cam_name_spinner_layout).setVisibility(View.GONE);
            }
        }

        list = (ListView) this.findViewById(R.id.list);
        list.setAdapter(listAdapter);
        // Consumes list touches while a command waits, so rows cannot be tapped again before the
        // reply.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (is_wait_progress_btn) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        list.setOnScrollListener(this); //list view中的滾動動作偵測
        // The header becomes the first list item, so it scrolls with the devices.
        list.addHeaderView(functionView);

        // The unassigned room keeps the camera spinner disabled.
        if (now_room_id == 0) {
            cam_name_spinner.setEnabled(false);
        }

        // When the pulse set ends, message 1 to animatorHandler refreshes the room, and
        // scaleXDevice is cancelled so its own end listener hides the icon.
        setAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Taylor", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Taylor", "onEnd");
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning())
                    scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Taylor", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Taylor", "onRepeat");
            }
        });

        // Follows the view model's loading state; when loading ends, group data are read again and
        // the list rebuilt from old_zData_get 500 ms later.
        viewModel.dialogLoadingStatus.observe(this, isLoading -> {
            if (isLoading) {
                try {
                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                } catch (Exception e) {
                    Log.i("ZwaveRoomSettingsPage", e.toString());
                }

            } else {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.i("ZwaveRoomSettingsPage", e.toString());
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        temp_rd = viewModel.getAllGroupInfo();
                        create_UI(old_zData_get);
                    }

                }, 500);

            }
        });

        // Fires when the view model reports a finished update and closes the page with RESULT_OK.
        viewModel.updateFinish.observe(this, success -> {
            setResult(RESULT_OK);
            imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
            finish();
        });

        // Setpoints are fetched one node at a time: with queued ids 5 and 9, the reply for 5
        // stores its value and removes 5, then 9 is requested; after 9 the queue is empty and
        // create_UI runs. A null reply drops the queue and builds the page at once.
        viewModel.getReceviceSetpointValueEvent().observe(this, setpointTempData -> {
            if (setpointTempData == null) {
                setpointNodeIds.clear();
                create_UI(old_zData_get);
                return;
            }
            for (int i = 0; i < setpointNodeIds.size(); i++) {
                if (setpointTempData.getNodeId() == setpointNodeIds.get(i)) {
                    updateSetpointTempValue(setpointTempData);
                    setpointNodeIds.remove(i);
                    break;
                }
            }
            if (setpointNodeIds.size() != 0) {
                viewModel.getSetpointStatus(setpointNodeIds.get(0));
                return;
            }

            create_UI(old_zData_get);
        });

        // After a device was reloaded by node id, opens its detail page with requestCode 1, whose
        // result onActivityResult handles.
        viewModel.onCallReGetDeviceDoneEvent.observe(this, done -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            if (is_wait_progress_btn) {
                is_wait_progress_btn = false;
            }
            AppUtils.getAnotherCommands(cd);
            Intent intent = new Intent();
            intent.setClass(ZwaveRoomSettingsPage.this, ZwaveEventList.class);
            // gotoSettingPosition was saved by the row click that started the reload.
            int NodeID2 = zData_get.ZwaveAllInfoDataArray.get(gotoSettingPosition).node_id;
            Bundle bundle = new Bundle();
            bundle.putInt("position", gotoSettingPosition);
            bundle.putInt("nodeID", NodeID2);
            viewModel.selectDeviceInfo(NodeID2);
            bundle.putSerializable("CameraData", cd);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        });

        // Failure and timeout both end in the same GETTING_FAILED_DIALOG.
        viewModel.onCallReGetDeviceFailEvent.observe(this, error -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            AlertCustomDialog request_fail_dialog = createDialog(GETTING_FAILED_DIALOG);
            request_fail_dialog.show();
        });

        // A timeout ends the same way as a failure.
        viewModel.onCallReGetDeviceTimeOutEvent.observe(this, success -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            AlertCustomDialog request_fail_dialog = createDialog(GETTING_FAILED_DIALOG);
            request_fail_dialog.show();
        });
        // Starts the initial load.
        viewModel.getAllRoomData();
    }

    /**
     * Updates the setpoint of the first device in old_zData_get with the reply's node id and
     * leaves the others unchanged.
     */
    private void updateSetpointTempValue(SetpointTempData setpointTempData) {
        for (ZwaveAllInfoData dev : old_zData_get.ZwaveAllInfoDataArray) {
            if (dev.node_id == setpointTempData.getNodeId()) {
                dev.themostatSetpointTempValue = setpointTempData.getTempValue();
                break;
            }
        }
    }

    /**
     * Users without modify rights on a gateway with user management get a read-only header: name
     * field and spinners disabled, edit button hidden.
     */
    private void checkUserAuthority() {
        if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
            room_name.setEnabled(false);
            findViewById(R.id.room_edit_bt).setVisibility(View.INVISIBLE);
            cam_name_spinner.setEnabled(false);
            temp_spinner.setEnabled(false);
            humi_spinner.setEnabled(false);
            lumi_spinner.setEnabled(false);
        }
    }

    /**
     * The warning button explains a wrong password and, on OK, opens NewHomeControlInfo with
     * requestCode 1.
     */
    private void setPwErrorButton() {
        pwErrorWarning = (Button) functionView.findViewById(R.id.warning_pw_error);
        pwErrorWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertCustomDialog alertDialog = new AlertCustomDialog(ZwaveRoomSettingsPage.this);
                alertDialog.setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            intent.setClass(ZwaveRoomSettingsPage.this, NewHomeControlInfo.class);
                            startActivityForResult(intent, 1);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                        .create()
                        .show();
            }
        });
    }

    private void setPwErrorBtnVisibility(int visibility) {
        pwErrorWarning.setVisibility(visibility);
    }

    /**
     * The edit button is hidden for the unassigned room of a room list; groups and other rooms
     * open showEditRoomDialog.
     */
    private void setEditButton() {
        Button edit_btn = (Button) functionView.findViewById(R.id.room_edit_bt);
        if (now_room_id == 0 && !isFromGroup) {
            edit_btn.setVisibility(View.INVISIBLE);
            edit_btn.setClickable(false);
        } else {
            edit_btn.setSelected(true);
            edit_btn.setOnClickListener(v -> {
                showEditRoomDialog();
            });
        }
    }


    /**
     * The chart button shows when the room at position has a temperature, humidity or luminance
     * node; a click uses the room at now_position, trying temperature first, then humidity,
     * luminance and finally power.
     */
    private void setTempButton() {
        Button chart_btn = (Button) functionView.findViewById(R.id.room_temp);
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).temp_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).humi_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).lux_node_id > 0) {
            chart_btn.setVisibility(View.VISIBLE);
        }
        chart_btn.setOnClickListener(v -> {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id > 0) {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
            } else if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id > 0) {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
            } else if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id > 0) {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
            } else {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.POWER);
            }
        });
    }

    /**
     * Loads history records for one sensor type of the room; a non-empty result goes to
     * RoomSensorChart through ZwaveShareData.setHistoryRecordData while the Intent carries the
     * node ids, room name and camera data, and an empty result or an error shows the no-data
     * dialog.
     */
    private void getChartData(ZwaveRoomInfoData zwaveRoomInfoData, GetZwaveHistoryRecordTask.SensorType sensorType) {
        custom_dialog.show();
        new GetZwaveHistoryRecordTask(sensorType, zwaveRoomInfoData.room_id,
                new GetZwaveHistoryRecordTask.Callback() {
                    @Override
                    public void onComplete(ZwaveHistoryRecordsData result) {
                        custom_dialog.dismiss();
                        if (result.dataArrayList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(ZwaveRoomSettingsPage.this, RoomSensorChart.class);
                            Bundle bundle = new Bundle();
                            ZwaveShareData.instance().setHistoryRecordData(result);
                            bundle.putInt("temp_node_id", zwaveRoomInfoData.temp_node_id);
                            bundle.putInt("humi_node_id", zwaveRoomInfoData.humi_node_id);
                            bundle.putInt("lux_node_id", zwaveRoomInfoData.lux_node_id);
                            bundle.putIntArray("room_node_id", zwaveRoomInfoData.room_node_id);
                            bundle.putInt("RoomID", zwaveRoomInfoData.room_id);
                            bundle.putString("RoomName", zwaveRoomInfoData.room_name);
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            AlertCustomDialog alertDialog = new AlertCustomDialog(ZwaveRoomSettingsPage.this);
                            alertDialog.setMessage(R.string.no_data);
                            alertDialog.setCancelable(true);
                            alertDialog.setCancelButtonGone();
                            alertDialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                            });
                            alertDialog.create().show();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        custom_dialog.dismiss();
                        AlertCustomDialog alertDialog = new AlertCustomDialog(ZwaveRoomSettingsPage.this);
                        alertDialog.setMessage(R.string.no_data);
                        alertDialog.setCancelable(true);
                        alertDialog.setCancelButtonGone();
                        alertDialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                        });
                        alertDialog.create().show();
                    }
                }).execute(cd);
    }


    /**
     * Edit dialog with add, remove and move buttons. Each button closes this dialog, refreshes the
     * scroll view of an earlier dialog of its kind when one exists, and opens its own dialog.
     */
    private void showEditRoomDialog(){
        View add_room_instance_view = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_room_edit, null);
        Button add_btn = add_room_instance_view.findViewById(R.id.room_add_bt);
        Button set_remove_node_btn = add_room_instance_view.findViewById(R.id.room_remove_bt);
        Button move_device_room_btn = add_room_instance_view.findViewById(R.id.room_move_bt);
        // Moving devices between groups is not offered.
        if(isFromGroup) {
            move_device_room_btn.setVisibility(View.GONE);
        }
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editRoomDialog != null && editRoomDialog.isShowing()){
                    editRoomDialog.dismiss();
                }
                if(scroll_add_view != null){
                    scroll_add_view.removeAllViews();
                    device_all_count = temp_rd.ZwaveRoomAllInfoDataArray.get(room_count-1).room_node_id.length;
                    int zwave_info_device_count = old_zData_get.ZwaveAllInfoDataArray.size();
                    add_node  = new CheckBox[device_all_count];
                    add_node_name_list = new ArrayList<String>();
                    add_node_id_list = new ArrayList<Integer>();
                    for(int i = 0; i < device_all_count; i++){
                        for(int j = 0; j < zwave_info_device_count; j++){
                            if(old_zData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(room_count-1).room_node_id[i]){
                                add_node_name_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_name);
                                add_node_id_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_id);
                            }
                        }
                    }
                    for(int k = 0; k < add_node_name_list.size(); k++){
                        add_node[k] = new CheckBox(ZwaveRoomSettingsPage.this);
                        add_node[k].setText(add_node_name_list.get(k));
                        add_node[k].setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(add_node[k]);
                    }
                    if(add_node_id_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(ZwaveRoomSettingsPage.this.getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(edit_dialog_text);
                    }
                }
                AlertCustomDialog exit_edit_dialog = createDialog(ADD_NODE_TO_ROOM_DIALOG);
                exit_edit_dialog.show();
            }
        });
        set_remove_node_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editRoomDialog != null && editRoomDialog.isShowing()){
                    editRoomDialog.dismiss();
                }
                if(scroll_remove_view != null){
                    scroll_remove_view.removeAllViews();
                    remove_node = new CheckBox[room_node_id_count];
                    for(int i = 0; i < room_node_id_count; i++){
                        remove_node[i] = new CheckBox(ZwaveRoomSettingsPage.this);
                        remove_node[i].setText(remove_node_name_list.get(i));
                        remove_node[i].setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(remove_node[i]);
                    }
                    if(remove_node_name_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(edit_dialog_text);
                    }
                }
                AlertCustomDialog exit_edit_dialog = createDialog(REMOVE_NODE_DIALOG);
                exit_edit_dialog.show();
            }
        });
        move_device_room_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editRoomDialog != null && editRoomDialog.isShowing()){
                    editRoomDialog.dismiss();
                }
                if(scroll_move_view != null){
                    scroll_move_view.removeAllViews();
                    device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(room_count-1).num_nodes;
                    move_node = new CheckBox[room_node_id_count];
                    for(int i = 0; i < room_node_id_count; i++){
                        move_node[i] = new CheckBox(ZwaveRoomSettingsPage.this);
                        move_node[i].setText(remove_node_name_list.get(i));
                        move_node[i].setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(move_node[i]);
                    }
                    if(remove_node_name_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(edit_dialog_text);
                    }
                }
                showModeNodeDeviceRoomDialog();
            }
        });
        editRoomDialog = new
                AlertCustomDialog(this)
                .setTitle(ZwaveRoomSettingsPage.this.getResources().getString(R.string.zwave_edit_room_name))
                .setView(add_room_instance_view)
                .setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
                })
                .create();
        editRoomDialog.show();

    }

    private void showModeNodeDeviceRoomDialog(){
        View move_room_instance_view = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_room_edit_settings_page, null);
        scroll_move_view = move_room_instance_view.findViewById(R.id.scroll_layout);
        int move_from_room_id = 0;
        for(ZwaveRoomInfoData tmp_zRoomData : temp_rd.ZwaveRoomAllInfoDataArray){
            if(tmp_zRoomData.room_id == 0){
                device_all_count = tmp_zRoomData.room_node_id.length;
                break;
            }
            else{
                move_from_room_id++;
            }
        }
        device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(move_from_room_id).num_nodes;
        move_node = new CheckBox[room_node_id_count];
        for(int i = 0; i < room_node_id_count; i++){
            move_node[i] = new CheckBox(ZwaveRoomSettingsPage.this);
            move_node[i].setText(remove_node_name_list.get(i));
            move_node[i].setTextColor(Color.BLACK);
            scroll_move_view.addView(move_node[i]);
        }
        if(remove_node_name_list.size() == 0){
            edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
            edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
            edit_dialog_text.setTextColor(Color.BLACK);
            scroll_move_view.addView(edit_dialog_text);
        }
        moveRoomDeviceDialog = new AlertCustomDialog(this)
            .setTitle(ZwaveRoomSettingsPage.this.getResources().getString(R.string.setting_the_room_for_move_node))
            .setView(move_room_instance_view) //set alertDialog object body layout
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                selete_count = 0;
                single_id = 0;
                set_add_remove_move_node_id_list = new ArrayList<>();
                if(scroll_choose_room_move_view != null){
                    scroll_choose_room_move_view.removeAllViews();
                    choose_move_node = new RadioButton[room_count];
                    move_room_name_list = new ArrayList<>();
                    move_room_id_list = new ArrayList<>();
                    if(remove_node_name_list.size() == 0){
                        edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                        edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_choose_room_move_view.addView(edit_dialog_text);
                    }
                    else {
                        for (int i = 0; i < room_count; i++) {
                            move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
                            move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);
                            choose_move_node[i] = new RadioButton(ZwaveRoomSettingsPage.this);
                            choose_move_node[i].setText(move_room_name_list.get(i));
                            choose_move_node[i].setTextColor(getResources().getColor(R.color.white));
                            scroll_choose_room_move_view.addView(choose_move_node[i]);

                            choose_move_node[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (remove_node_name_list.size() > 0) {
                                        for (int j = 0; j < room_count; j++) {
                                            if (choose_move_node[j].isChecked()) {
                                                choose_move_room_id = move_room_id_list.get(j);
                                                try {
                                                    if (custom_dialog != null && !custom_dialog.isShowing())
                                                        custom_dialog.show();
                                                } catch (NullPointerException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                } catch (IllegalArgumentException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                } catch (WindowManager.BadTokenException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                }
                                                Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                            }
                                        }
                                        if(moveDeviceDialog != null && moveDeviceDialog.isShowing()){
                                            moveDeviceDialog.dismiss();
                                        }
                                        if (scroll_move_view != null) {
                                            scroll_move_view.removeAllViews();
                                            move_node = new CheckBox[room_node_id_count];
                                            for (int k = 0; k < room_node_id_count; k++) {
                                                move_node[k] = new CheckBox(ZwaveRoomSettingsPage.this);
                                                move_node[k].setText(remove_node_name_list.get(k));
                                                move_node[k].setTextColor(getResources().getColor(R.color.white));
                                                scroll_move_view.addView(move_node[k]);
                                            }
                                            if (remove_node_name_list.size() == 0) {
                                                edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                                                edit_dialog_text.setText(isFromGroup? getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group): getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                                                edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                                                scroll_move_view.addView(edit_dialog_text);
                                            }
                                        }
                                        if (selete_count > 0) {
                                            send_zwave_cmd(15,0,choose_move_room_id,0,0,0,0,0,0,selete_count);
                                        }
                                        if(moveRoomDeviceDialog != null && moveRoomDeviceDialog.isShowing()){
                                            moveRoomDeviceDialog.dismiss();
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
                for (int i = 0; i < room_node_id_count; i++) {
                    if (move_node[i].isChecked()) {
                        selete_count++;
                        single_id = remove_node_id_list.get(i);
                        set_add_remove_move_node_id_list.add(single_id);
                    }
                }
                if(selete_count > 0){
                    moveDeviceDialog = createDialog(CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG);
                    moveDeviceDialog.show();
                }
            })
            .create();

        moveRoomDeviceDialog.show();
    }

    
    private void setBackButton()
    {
        Button back_btn = (Button) findViewById(R.id.zwave_back);
        back_btn.setSelected(true);
        back_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                bundle = new Bundle();
                bundle.putSerializable("CameraData",cd);
                
                Intent intent_zwave = new Intent();
                intent_zwave.putExtras(bundle);
                ZwaveRoomSettingsPage.this.setResult(RESULT_OK, intent_zwave);
                
                zwave_room_start = 0;
                
                Log.e("ZwaveRoomSettingsPage", " cancal btn, old_zData_get.ZwaveAllInfoDataArray.size() = "+old_zData_get.ZwaveAllInfoDataArray.size());
    
                shareData.deviceData = old_zData_get;
                
                if(set_room_btn.getVisibility() == View.VISIBLE)
                {
                    new AlertCustomDialog(ZwaveRoomSettingsPage.this)
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialog1, which) -> {
                                is_save_change_finish = true;
                                send_room_name();
                            })
                            .setNegativeButton(R.string.no, (dialog1, which) -> {
                                imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                                viewModel.deSelectRoomOrGroup();
                                ZwaveRoomSettingsPage.this.setResult(RESULT_OK);
                                finish();
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                else
                {
                    if(!isFromGroup)
                    {
                        viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                    }
                    else
                        setResult(RESULT_OK);
                    viewModel.deSelectRoomOrGroup();
                    finish();
                }
            }
        });
    }

    
    public void send_room_name()
    {
        get_room_name = room_name.getText().toString();
        byte[] temp_name = StringUtils.encodeNamebyGSSc(get_room_name);
        get_room_name_len = temp_name.length;
        
        Log.i("ZwaveRoomSettingsPage", "get_room_name = " + get_room_name +" len = " + get_room_name_len );
        if (viewModel.checkRoomNameGroupNameSame(get_room_name, old_room_name))
        {
            new AlertCustomDialog(ZwaveRoomSettingsPage.this)
                    .setMessage(isFromGroup? R.string.group_name_can_not_be_the_same: R.string.room_name_can_not_be_the_same)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> is_save_change_finish = false)
                    .setCancelButtonGone()
                    .create()
                    .show();
        }
        else if (1 == get_room_name_len || get_room_name.equalsIgnoreCase("") || get_room_name.trim().equalsIgnoreCase(""))
        {
            new AlertCustomDialog(ZwaveRoomSettingsPage.this).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                    .setPositiveButton(R.string.ok, (dialog, which) -> is_save_change_finish = false)
                    .setCancelButtonGone()
                    .create().show();
        }
        else if(24<= get_room_name_len)
        {
            is_save_change_finish = false;
            createDialog(MODIFY_NODE_NAME_DIALOG).show();
        }
        else
        {
            if(isFromGroup)
            {
                viewModel.editGroupName(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id,get_room_name);
            }
            else
            {
                // Room-name packet: 8-byte header followed by the encoded name
                send_room_cmd_data = new int[18 + get_room_name_len + 8];
                send_room_cmd_data[0] = 0;
                send_room_cmd_data[1] = 216;
                send_room_cmd_data[2] = 0;
                send_room_cmd_data[3] = 4 + get_room_name_len;
                
                send_room_cmd_data[4] = 0;
                send_room_cmd_data[5] = 0;
                send_room_cmd_data[6] = 0;
                send_room_cmd_data[7] = now_room_id;
                
                int count = 8;
                int i = 0;
                
                for (int index = count; index < temp_name.length + count; index++)
                {
                    send_room_cmd_data[index] = temp_name[i];
                    i++;
                }
                
                set_room_btn.setVisibility(View.INVISIBLE);
                is_first_hum = false;
                is_first_lum = false;
                is_first_temp = false;
                is_first_cam = false;
                send_room_parameters();
            }
            
        }
        
    }

    
    public void send_room_parameters()
    {
        int flv_bind_id;
        String select_id;
        
        if (camID.get(now_camera_position).equals("000000000"))
        {
            select_id = cd.camId;
        }
        else
        {
            select_id = camID.get(now_camera_position);
        }
        
        flv_bind_id = Integer.valueOf(select_id.substring(0, 3)) - 1;
        
        send_zwave_cmd(21, 0, now_room_id, flv_bind_id, Integer.valueOf(select_id.substring(3, 6)) - 1, Integer.valueOf(select_id.substring(6, 9)) - 1, set_temp_node_value, set_humi_node_value, set_lumi_node_value, 1);
        
    }

    
    public void create_UI(ZwaveParseData zData_get_get)
    {
        if(custom_dialog!=null && custom_dialog.isShowing()){
            custom_dialog.dismiss();
        }
        imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
        room_node_id_count = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id.length;
        zwave_count = zData_get_get.ZwaveAllInfoDataArray.size();
        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_name;
        room_name_for_title.setText(old_room_name);
        

        get_camID_position();
        
        temperature_position_list = new ArrayList<String>();
        humidity_position_list = new ArrayList<String>();
        luminance_position_list = new ArrayList<String>();
        
        temperature_value_list = new ArrayList<Integer>();
        humidity_value_list = new ArrayList<Integer>();
        luminance_value_list = new ArrayList<Integer>();
        
        show_temperature_spinner = 0;
        show_luminance_spinner = 0;
        show_humidity_spinner = 0;
        
        temp_spinner.setEnabled(false);
        humi_spinner.setEnabled(false);
        lumi_spinner.setEnabled(false);
        
        temp_txt.setTextColor(getResources().getColor(R.color.white));
        humi_txt.setTextColor(getResources().getColor(R.color.white));
        lumi_txt.setTextColor(getResources().getColor(R.color.white));
        
        
        data_array = new ArrayList<ZwaveAllInfoData>();
        remove_node_name_list = new ArrayList<String>();
        remove_node_id_list = new ArrayList<Integer>();
        
        if (now_room_id == 0 )
        {
            for (int index = 0; index < room_node_id_count; index++)
            {
                for (int i = 0; i < zwave_count; i++)
                {
                    Log.i("ZwaveRoomSettingsPage", "position = " + i + "node id  = " + zData_get_get.ZwaveAllInfoDataArray.get(i).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index]);
                    if (zData_get_get.ZwaveAllInfoDataArray.get(i).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index])
                    {
                        data_array.add(zData_get_get.ZwaveAllInfoDataArray.get(i));
                    }
                    
                }
                
            }
            
            
            for (int i = 0; i < zwave_count; i++)
            {
                remove_node_name_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_name);
                remove_node_id_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                
                zwave_sensor_count = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size();
                for (int j = 0; j < zwave_sensor_count; j++)
                {
                    show_temperature_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_temperature;
                    show_luminance_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_luminance;
                    show_humidity_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_humidity;
                    
                    String node_name_str = zData_get_get.ZwaveAllInfoDataArray.get(i).node_name;
                    
                    if (node_name_str == null)
                    {
                        node_name_str = "";
                    }
                    
                    if (1 == show_temperature_spinner)
                    {
                        temperature_position_list.add(node_name_str);
                        temperature_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        temp_spinner.setEnabled(true);
                    }
                    else if (1 == show_luminance_spinner)
                    {
                        luminance_position_list.add(node_name_str);
                        luminance_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        lumi_spinner.setEnabled(true);
                    }
                    else if (1 == show_humidity_spinner)
                    {
                        humidity_position_list.add(node_name_str);
                        humidity_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        humi_spinner.setEnabled(true);
                    }
                    
                }
            }
            
        }
        else
        {
            for (int index = 0; index < room_node_id_count; index++)
            {
                for (int i = 0; i < zwave_count; i++)
                {
                    Log.i("ZwaveRoomSettingsPage", "position = " + i + "node id  = " + zData_get_get.ZwaveAllInfoDataArray.get(i).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index]);
                    if (zData_get_get.ZwaveAllInfoDataArray.get(i).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index])
                    {
                        data_array.add(zData_get_get.ZwaveAllInfoDataArray.get(i));
                        remove_node_name_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_name);
                        remove_node_id_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        zwave_sensor_count = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size();
                        for (int j = 0; j < zwave_sensor_count; j++)
                        {
                            show_temperature_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_temperature;
                            show_luminance_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_luminance;
                            show_humidity_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_humidity;
                            
                            String node_name_str = zData_get_get.ZwaveAllInfoDataArray.get(i).node_name;
                            
                            if (node_name_str == null)
                            {
                                node_name_str = "";
                            }
                            
                            if (1 == show_temperature_spinner)
                            {
                                temperature_position_list.add(node_name_str);
                                temperature_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                                temp_spinner.setEnabled(true);
                                
                            }
                            else if (1 == show_luminance_spinner)
                            {
                                
                                luminance_position_list.add(node_name_str);
                                luminance_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                                lumi_spinner.setEnabled(true);
                            }
                            
                            else if (1 == show_humidity_spinner)
                            {
                                humidity_position_list.add(node_name_str);
                                humidity_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                                humi_spinner.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
        
        room_node_id_count = remove_node_id_list.size();

        zData_get.ZwaveAllInfoDataArray = data_array;
        
        
        if (zData_get.ZwaveAllInfoDataArray != null)
        {
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        }
        else
            listAdapter.count = 0;
        
        
        checkNeedShowThermostatSchedule();
        checkUserAuthority();
        
        if(isFromGroup)
        {
            listAdapter.notifyDataSetChanged();
            return;
        }
        
        if (1 == camID_list.size())
        {
            cam_name_spinner.setEnabled(true);
        }
        
        if (1 == temperature_position_list.size())
        {
            temp_spinner.setEnabled(true);
            old_temp_position = 0;
            
        }
        
        if (1 == luminance_position_list.size())
        {
            lumi_spinner.setEnabled(true);
            old_lumi_position = 0;
        }
        
        if (1 == humidity_position_list.size())
        {
            humi_spinner.setEnabled(true);
            old_humi_position = 0;
        }
        
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals("000000000"))
        {
            for (int i = 0; i < camID_list.size(); i++)
            {
                if (cd.camId.equals(camID.get(i)))
                {
                    old_camera_position = i;
                    break;
                }
            }
        }
        else
        {
            for (int i = 0; i < camID_list.size(); i++)
            {
                if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals(camID.get(i)))
                {
                    old_camera_position = i;
                    break;
                }
            }
        }
        
        for (int i = 0; i < temperature_value_list.size(); i++)
        {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id == temperature_value_list.get(i))
            {
                old_temp_position = i;
                set_temp_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id;
            }
        }
        
        
        for (int i = 0; i < humidity_value_list.size(); i++)
        {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id == humidity_value_list.get(i))
            {
                old_humi_position = i;
                set_humi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id;
            }
        }
        
        
        for (int i = 0; i < luminance_value_list.size(); i++)
        {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id == luminance_value_list.get(i))
            {
                old_lumi_position = i;
                set_lumi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id;
            }
            
        }
        
        cam_name_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, camID_list);
        temp_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, temperature_position_list);
        humi_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, humidity_position_list);
        lumi_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, luminance_position_list);
        
        cam_name_adapter.setDropDownViewResource(R.layout.spinner_layout);
        temp_adapter.setDropDownViewResource(R.layout.spinner_layout);
        humi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        lumi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        
        cam_name_spinner.setAdapter(cam_name_adapter);
        temp_spinner.setAdapter(temp_adapter);
        humi_spinner.setAdapter(humi_adapter);
        lumi_spinner.setAdapter(lumi_adapter);
        
        
        cam_name_spinner.setSelection(old_camera_position);
        
        cam_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_cam)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_cam = true;
                
                now_camera_position = position;
                
            }
            
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        temp_spinner.setSelection(old_temp_position);
        temp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_temp)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_temp = true;
                
                
                now_temp_position = position;
                set_temp_node_value = temperature_value_list.get(position);
                
            }
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        humi_spinner.setSelection(old_humi_position);
        humi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_hum)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_hum = true;
                
                
                now_humi_position = position;
                set_humi_node_value = humidity_value_list.get(position);
                
            }
            
            
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        
        lumi_spinner.setSelection(old_lumi_position);
        lumi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_lum)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_lum = true;
                
                now_lumi_position = position;
                set_lumi_node_value = luminance_value_list.get(position);
            }
            
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        first_node_count = listAdapter.count;
        listAdapter.notifyDataSetChanged();
        
    }

    /*
     * Activity that shows and edits the Z-Wave devices of a room or group.
     */

    private void checkNeedShowThermostatSchedule() {
        if (!isFromGroup && CameraUtils.isSupportThermostatSchedule(cd.function_bits)) {
            boolean hasThermostat = false;
            for (ZwaveAllInfoData device : zData_get.ZwaveAllInfoDataArray) {
                for (ZwaveAllInfoData.CmdStatus status : device.cmd_Status_list) {
                    if (status.support_setpoint_thermostat == 1 || status.support_thermostat == 1) {
                        hasThermostat = true;
                        break;
                    }
                }
                if (hasThermostat)
                    break;
            }
            if (hasThermostat) {
                findViewById(R.id.room_schedule).setVisibility(View.VISIBLE);
                findViewById(R.id.room_schedule).setOnClickListener(
                        v -> startActivity(new Intent(this, RoomSchedulePage.class)));
            } else {
                findViewById(R.id.room_schedule).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void get_camID_position() {
        if (isFromGroup)
            return;

        ArrayList<CameraData> cameraList = viewModel.getSubCameraListByHomeId(cd.camId);
        cameraList.add(cd);
        camera_array_count = cameraList.size();
        camID_list = new ArrayList<>();
        camID = new ArrayList<>();

        String roomCamId = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id;
        int roomCamPosition = -1;
        int ownCamPosition = 0;
        for (int i = 0; i < camera_array_count; i++) {
            if (cd.camId.equals(cameraList.get(i).camId)) {
                if (CameraUtils.isSupportGateway(cd.model_id)) {
                    cameraList.get(i).name = getResources().getString(R.string.network_none);
                }
                ownCamPosition = i;
            }
            if (roomCamId.equalsIgnoreCase(cameraList.get(i).camId)) {
                roomCamPosition = i;
            }
            camID_list.add(cameraList.get(i).name);
            camID.add(cameraList.get(i).camId);
        }

        if (!roomCamId.equals("000000000") && roomCamPosition != -1)
            old_camera_position = roomCamPosition;
        else
            old_camera_position = ownCamPosition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        is_first_cam = false;
        is_first_temp = false;
        is_first_hum = false;
        is_first_lum = false;
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    case ZwaveEventListFragment.RESULT_CODE_REMOVE:
                    case ZwaveEventListFragment.RESULT_CODE_MOVEROOM:
                        cd = viewModel.getCurrentCameraDataFromRealm();
                        if (resultCode == ZwaveEventListFragment.RESULT_CODE_REMOVE) {
                            // For a removal the result Intent must carry "RemoveNodeID"; data is read
                            // without a null check.
                            int NodeID = data.getExtras().getInt("RemoveNodeID");
                            viewModel.removeDeviceById(NodeID);
                            if (shareData.device_txt != null)
                                shareData.device_txt.setText("" + viewModel.getCurrentDeviceInfoFromRealm().size());

                        }
                        if (isFromGroup) {
                            if(is_wait_progress_btn)
                                is_wait_progress_btn = false;

                            viewModel.deselectDeviceInfo();
                            old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                            startUpdateHandler();
                            create_UI(old_zData_get);
                            listAdapter.notifyDataSetChanged();
                        }
                        else{
                            int currentRoomId = viewModel.getSelectRoomId();

                            viewModel.deselectDeviceInfo();

                            old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();

                            zRoomData_get = viewModel.getAllRoomInfo();

                            int listsize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                            for (int i = 0; i < listsize; i++) {
                                if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null)
                                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                                        zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = getResources().getString(R.string.unassigned);
                                        break;
                                    }
                            }
                            room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                            // move the unassigned room to the end of the list
                            temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);
                            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                                zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
                                zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);
                            }
                            temp_rd = zRoomData_get;

                            resetCurrentRoomPositionByRoomId(currentRoomId);

                            if(is_wait_progress_btn)
                                is_wait_progress_btn = false;

                            startUpdateHandler();
                            create_UI(old_zData_get);
                            listAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void resetCurrentRoomPositionByRoomId(int roomId) {
        for(int i = 0 ; i < temp_rd.ZwaveRoomAllInfoDataArray.size() ; i++) {
            if(temp_rd.ZwaveRoomAllInfoDataArray.get(i).room_id == roomId) {
                now_position = i;
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = firstVisibleItem+visibleItemCount-1;
        int count = listAdapter.count;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * type is ignored here; cmd picks the dialog, with 7 for a queued thermostat setpoint, 3 and 2
     * for their own dialogs, and any other value for GETTING_FAILED_DIALOG.
     */
    public void selete_show_dialog_type(int type, int cmd) {
        if (currentProgressBtn != null) {
            currentProgressBtn.setVisibility(View.GONE);
        }

        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;

        if (isFinishing())
            return;

        switch (cmd) {
            case 7:
                new MsgDialog(this, R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                    currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                    thermostatSetpointValue = -1;
                    listAdapter.notifyDataSetChanged();
                }).Show();
                break;
            case 3:
                createDialog(Time_Out).show();
                break;
            case 2:
                createDialog(OPERATION_FAILED).show();
                break;
            default:
                createDialog(GETTING_FAILED_DIALOG).show();
                break;
        }
    }

    public void selete_show_dialog_type(int type){
        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;
        switch (type) {
            case 0:
                break;
            case 5:
                if (!isFinishing())
                    createDialog(GETTING_FAILED_DIALOG).show();
                break;
            case 12:
                if (!isFinishing())
                    createDialog(REMOVE_FAILED_DIALOG).show();
                break;
            case 13:
                if (!isFinishing())
                    createDialog(ADD_FAILED_DIALOG).show();
                break;
            case 15:
                if (!isFinishing())
                    createDialog(SETTING_FAILED_DIALOG).show();
                break;
            case 16:
                if (!isFinishing())
                    createDialog(SETTING_FAILED_DIALOG).show();
                break;
            case 17:
                if (!isFinishing())
                    createDialog(SETTING_FAILED_DIALOG).show();
                break;
            case 18:
                if (!isFinishing())
                    createDialog(GETTING_FAILED_DIALOG).show();
                break;
            case 19:
                if (!isFinishing())
                    createDialog(GETTING_FAILED_DIALOG).show();
                break;
            case 20:
                if (!isFinishing())
                    createDialog(GETTING_FAILED_DIALOG).show();
                break;
            case 14:
                if (!isFinishing())
                    createDialog(REMOVE_FAILED_DIALOG).show();
                break;
            case 21:
                if (!isFinishing())
                    createDialog(SETTING_FAILED_DIALOG).show();
                break;
        }
    }

    private void setFadeOutAnim(final ImageView icon_view) {
        icon_view.setVisibility(View.VISIBLE);

        fadeInOutDevice = ObjectAnimator.ofFloat(icon_view, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(icon_view, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(icon_view, "scaleX", 0.5f, 1.4f);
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
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) { //The repeating animation
                Log.v("Eric", "scaleXDevice - onRepeat");
                Log.v("Eric", "setAnim = " + setAnim.isRunning());
                Log.v("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);
                if (!is_wait_progress_btn) {
                    if(!is_click_button) {
                        Log.v("Eric", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }


            }

        });
    }

    private void setFadeInAnim(final ImageView icon_view){
        icon_view.setVisibility(View.VISIBLE);

        fadeInOutDevice = ObjectAnimator.ofFloat(icon_view,"alpha",0.8f,0);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(icon_view, "scaleY", 1.4f,0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice  = ObjectAnimator.ofFloat(icon_view, "scaleX", 1.4f,0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if(scaleXDevice !=null)
            scaleXDevice.removeAllListeners();

        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "scaleXDevice - onStart");
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }
            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric","scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) { //The repeating animation
                Log.e("Eric","scaleXDevice - onRepeat");
                Log.e("Eric", "setAnim = " + setAnim.isRunning());
                Log.e("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);
                if(!is_wait_progress_btn){
                    if(!is_click_button) {
                        Log.e("Eric", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }
            }
        });
    }

    private void parseForceRemove(ZwaveAllInfoData zData, Button btn_forceRemove) {

        int hr = zData.inactive_hours;
        if (hr >= 24) {
            btn_forceRemove.setVisibility(View.VISIBLE);
        } else
            btn_forceRemove.setVisibility(View.GONE);

    }

    private void inactiveTime(ZwaveAllInfoData zData, TextView zStatus){

        int hr = zData.inactive_hours -1;
        String zwaveInactive = getResources().getString(R.string.zwave_inactive) + " "+hr+" " + getResources().getString(R.string.zwave_inactive_hr);

        zStatus.setText(zwaveInactive);
        zStatus.setVisibility(View.VISIBLE);
        zStatus.setTextColor(getResources().getColor(R.color.white));

        if (2 > hr) {
            zStatus.setTextColor(getResources().getColor(R.color.white));
            zStatus.setText(getResources().getString(R.string.normal));
        }
        else if (24 <= hr && 249 > hr) {
            zStatus.setTextColor(getResources().getColor(R.color.white));
        }
        else if (hr >= 249) {
            zwaveInactive = getResources().getString(R.string.zwave_inactive_254hr);
            zStatus.setText(zwaveInactive);
            zStatus.setTextColor(getResources().getColor(R.color.white));
        }
        else{
            zwaveInactive = getResources().getString(R.string.zwave_idle) + " "+hr+" " + getResources().getString(R.string.zwave_inactive_hr);
            zStatus.setText(zwaveInactive);
        }
    }

    private void infolist_icon_select_confio(ZwaveItemData item, Button button, ImageView btnImg_child,ImageView iconImg_parent, TextView textView,ImageView imgViewBlackMask) {
        if (item.getMultiChannelStatus().length > 1) {
            DeviceCreater.parseMultiChannelIconForList(button,iconImg_parent,textView,item.getMultiChannelStatus(),item.getMasterType());
            DeviceCreater.setMaskType(imgViewBlackMask, DeviceCreater.DeviceType.SWITCH);
        } else {
            iconImg_parent.setVisibility(View.GONE);
            DeviceCreater.parseZwaveIconForList(button,
                    iconImg_parent,
                    textView,
                    imgViewBlackMask,
                    item.getzData(),
                    cd.temperature_scale_is_Celsius
            );
        }
    }

    public void doRoomUpdate(){
        data_array = viewModel.getCurrentDeviceInfoFromRoomByRoomId(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position));
        zData_get.ZwaveAllInfoDataArray = data_array;
        if(zData_get.ZwaveAllInfoDataArray!=null)
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        else
            listAdapter.count = 0;

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        switch (state) {
            case UPDATE -> runOnUiThread(() -> {
                // skip the refresh while the progress animation is running
                if(scaleXDevice!=null)
                {
                    if(!scaleXDevice.isRunning())
                        doRoomUpdate();
                }
                else
                    doRoomUpdate();

            });
            case VIDEO_PW_ERROR -> runOnUiThread(() -> setPwErrorBtnVisibility(View.VISIBLE));
            case RECONNECT -> connectStart();
        }
    }

    private void connectStart() {
        final Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NewHomeMainPage.isCurrentVideoPWCorrect) {
                    setPwErrorBtnVisibility(View.GONE);
                } else {
                    setPwErrorBtnVisibility(View.VISIBLE);
                }
                CamreaConnecttionTask cct = new CamreaConnecttionTask();
                cct.setAuthority(viewModel.getCurrentAuthority());
                cct.execute(viewModel.getCurrentCameraDataFromRealm());
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        listener.registerLiveUpdateState(this);
        connectStart();
        super.onResume();
        Log.d("ZwaveRoomSettingsPage", "onResume");
    }

    @Override
    protected void onStop() {
        listener.unRegisterLiveUpdateState(this);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive()) { // screen is off: stop work and close the page
            thread_done = true;
            Button_parse.interrupted();

            if(resend_cmd_handler!=null)
            {
                resend_cmd_handler.removeCallbacksAndMessages(null);
            }

            viewModel.deSelectRoomOrGroup();

            finish();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        UI_T.cancel();
        super.onDestroy();
        Log.d("ZwaveRoomSettingsPage", "onDestroy");
    }

    @Override
    public void onBackPressed() {
        bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        zwave_room_start = 0;

        Log.e("ZwaveRoomSettingsPage", " BackPressed, old_zData_get.ZwaveAllInfoDataArray.size() = " + old_zData_get.ZwaveAllInfoDataArray.size());

        shareData.deviceData = old_zData_get;

        if (set_room_btn!=null && set_room_btn.getVisibility() == View.VISIBLE)
            new AlertCustomDialog(this).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {

                        is_save_change_finish = true;
                        send_room_name();

                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {

                        viewModel.deSelectRoomOrGroup();
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        else {
            if(!isFromGroup) {
                viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
            }
            viewModel.deSelectRoomOrGroup();
            setResult(RESULT_OK);
            finish();
        }
        Log.i("ZwaveRoomSettingsPage", "onBackPressed");
    }


    public void send_zwave_cmd(int type,int cmd_node_id,int room_id,int p1,int p2,int p3,int p4,int p5,int p6,int set_room_node_number)
    {
        // room_id - the room ID
        // set_room_node_number - the total node number set to the room
        // parameters that are not needed can be set to zero
        cd.save_account = Admin_data[0];cd.save_password = Admin_data[1];
        get_all_node_status = false;
        switch(type)
        {
            case 0:		//add node
                send_room_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:	//remove node
                send_room_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 2:
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 3:	//get the total node number
                send_room_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;
            case 4:	//get info
                send_room_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 5:	//get all info
                send_room_cmd_data = GET_ALL_NODES_INFO_DATA;
                get_all_node_status = true;
                req_type = req_get_type;
                break;
            case 6:	//remove all node
                send_room_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 12:	//remove node by node id
                send_room_cmd_data = REMOVE_NODE_BY_NODE_ID;
                send_room_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 13:
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                send_room_cmd_data[7] = room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 14:	//delete the room
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                send_room_cmd_data = ROOM_REMOVE_DATA;
                send_room_cmd_data[7] = selete_room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 15:	//add node to room
                if(set_room_node_number > 1)
                {
                    send_room_cmd_data = new int[ROOM_ROOM_ADD_A_NODE_DATA.length * set_room_node_number];
                    for(int n = 0 ; n < set_room_node_number ; n++)
                    {
                        send_room_cmd_data[1+(n*9)] = 214;
                        send_room_cmd_data[3+(n*9)] = 5;
                        send_room_cmd_data[7+(n*9)] = room_id;
                        send_room_cmd_data[8+(n*9)] = set_add_remove_move_node_id_list.get(n);
                    }

                }
                else
                {
                    send_room_cmd_data = ROOM_ROOM_ADD_A_NODE_DATA;
                    send_room_cmd_data[7] = room_id;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 16:		//remove node from room
                if(set_room_node_number > 1)
                {
                    send_room_cmd_data = new int[ROOM_REMOVE_A_NODE_DATA.length * set_room_node_number];
                    for(int n = 0 ; n < set_room_node_number ; n++)
                    {
                        send_room_cmd_data[1+(n*9)] = 215;
                        send_room_cmd_data[3+(n*9)] = 5;
                        send_room_cmd_data[7+(n*9)] = room_id;
                        send_room_cmd_data[8+(n*9)] = set_add_remove_move_node_id_list.get(n);
                    }

                }
                else
                {
                    send_room_cmd_data = ROOM_REMOVE_A_NODE_DATA;
                    send_room_cmd_data[7] = room_id;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                    Log.i("ZwaveRoomSettingsPage","set_add_remove_move_node_id_list.get(0) = "+set_add_remove_move_node_id_list.get(0));
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 17:
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                send_room_cmd_data[7] = room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 18:		//get room info
                send_room_cmd_data = ROOM_GET_INFO_DATA;
                send_room_cmd_data[7] = room_id;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 19:		//get all room info
                send_room_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 20:		//get the total rooms
                send_room_cmd_data = ROOM_TOTAL_ROOMS_DATA;
                req_type = req_get_type;
                break;
            case 21:	//set room parameters
                try {
                    if(custom_dialog  != null)
                        if(!custom_dialog.isShowing())	custom_dialog.show();
                } catch (NullPointerException npe) { Log.i("ZwaveRoomSettingsPage",npe.toString());
                } catch(IllegalArgumentException ille){
                    Log.i("ZwaveRoomSettingsPage",ille.toString());
                }
                catch(WindowManager.BadTokenException badToken){
                    Log.i("ZwaveRoomSettingsPage",badToken.toString());
                }
                if(1 == set_room_node_number) {
                    // append the parameter command after the room name
                    send_room_cmd_data[8 + get_room_name_len] = 0;
                    send_room_cmd_data[9 + get_room_name_len] = 220;
                    send_room_cmd_data[10 + get_room_name_len] = 0;
                    send_room_cmd_data[11 + get_room_name_len] = 14;
                    send_room_cmd_data[12 + get_room_name_len] = 0;
                    send_room_cmd_data[13 + get_room_name_len] = 0;
                    send_room_cmd_data[14 + get_room_name_len] = 0;
                    send_room_cmd_data[15 + get_room_name_len] = room_id;
                    send_room_cmd_data[16 + get_room_name_len] = p1;
                    send_room_cmd_data[17 + get_room_name_len] = p2;
                    send_room_cmd_data[18 + get_room_name_len] = p3;
                    send_room_cmd_data[19 + get_room_name_len] = p4;
                    send_room_cmd_data[20 + get_room_name_len] = p5;
                    send_room_cmd_data[21 + get_room_name_len] = p6;
                    send_room_cmd_data[22 + get_room_name_len] = 0;
                    send_room_cmd_data[23 + get_room_name_len] = 0;
                    send_room_cmd_data[24 + get_room_name_len] = 0;
                    send_room_cmd_data[25 + get_room_name_len] = 0;
                }
                else
                {
                    send_room_cmd_data = ROOM_SET_PARAMETERS;
                    send_room_cmd_data[7] = room_id;
                    send_room_cmd_data[8] = p1;
                    send_room_cmd_data[9] = p2;
                    send_room_cmd_data[10] = p3;
                    send_room_cmd_data[11] = p4;
                    send_room_cmd_data[12] = p5;
                    send_room_cmd_data[13] = p6;
                }
                req_type = req_set_type;
                break;
            case 7:
                send_room_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                send_room_cmd_data[6] = set_cmd_class;
                break;
            case 8:
                send_room_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_room_cmd_data[6] = set_cmd_class;
                break;
            case 9:
                send_room_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_room_cmd_data[6] = set_cmd_class;
                send_room_cmd_data[4] = set_cmd_node_id;
                send_room_cmd_data[6] = set_cmd_class;
                break;
            case 51:
                send_room_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            default:
                break;
        }
        // Recorded before the task starts. The task runs in the serial queue, one AsyncTask at a
        // time.
        send_zwave_type = type;
        new zwave_binery_on_off().execute(cd.camId);
    }

    private ArrayList<Integer> getThermostatDeviceIds(){
        viewModel.getCurrentDevicesBySelectRoomInfo();

        ArrayList<Integer> list = new ArrayList<>();
        for(ZwaveAllInfoData d : old_zData_get.ZwaveAllInfoDataArray){
            for(ZwaveAllInfoData.CmdStatus s : d.cmd_Status_list){
                if(s.support_setpoint_thermostat == 1){
                    list.add(d.node_id);
                    break;
                }

            }
        }
        return list;
    }

    private void startUpdateHandler(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.startAutoUpdate();
            }
        }, 500);

    }


    /**
     * dialog_id
     * 0 : Enter Room Name Dialog
     * 1 : Command wait timeout Dialog
     * 2 : Set Zwave Failed Dialog
     * 3 : Authentication Dialog
     * 4 : room name length exceeds (24 bytes max) dialog
     * 5 : Zwave Add Fail Dialog
     * 6 : Zwave Remove Fail Dialog
     * 7 : Zwave Get Info Fail Dialog
     * 9 : Zwave Force Remove Confirm Dialog
     * 10 : Add Node Dialog
     * 12 : Move Room Node Dialog
     * 13 : Remove Room Node Dialog
     * 15 : Muti Switch Level Dialog
     * 16 : Thermostat / Siren Dialog
     * 17 : Live Color Bulb Change Dialog
     * 18 : zwave operation failed dialog
     */
    private AlertCustomDialog createDialog(int dialog_id) {
        View v;
        AlertCustomDialog dialog = null;
        switch (dialog_id) {

            case ADD_ROOM_NAME:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_change_node_name, null);
                room_name = v.findViewById(R.id.node_name);
                room_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextView supportTypeText = v.findViewById(R.id.support_type_name_txt);
                supportTypeText.setText(getResources().getString(R.string.zwave_please_name_the_room));
                supportTypeText.setTextSize(24);
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.add_room_name))
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {

                                    get_room_name = room_name.getText().toString();
                                    get_room_name_len = StringUtils.encodeNamebyGSSc(get_room_name).length;

                                    // Name cannot be null
                                    if (1 == get_room_name_len ||
                                            get_room_name.equalsIgnoreCase("") ||
                                            get_room_name.trim().equalsIgnoreCase("")) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                                .setPositiveButton(R.string.ok, (dialog1p, which1) -> createDialog(ADD_ROOM_NAME).show())
                                                .create().show();
                                        return;
                                    }

                                    if (24 <= get_room_name_len) {
                                        /* room name length exceeds (24 bytes max) */
                                        createDialog(MODIFY_NODE_NAME_DIALOG).show();
                                        return;
                                    }
                                    send_room_cmd_data = new int[4 + get_room_name_len];
                                    int i = 0;
                                    int j = 4;

                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0xD4;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = get_room_name_len;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0x0;
                                    send_room_cmd_data[i++] = 0x0;
                                    final byte[] nameBuffer = StringUtils.encodeNamebyGSSc(get_room_name);
                                    i = 0;
                                    while (j < get_room_name_len + 4) {
                                        send_room_cmd_data[j++] = nameBuffer[i++];
                                    }
                                    send_zwave_cmd(13, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                                }).create();
                break;
            case Time_Out:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.sd_wait_timeout)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case SETTING_FAILED_DIALOG:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();

                break;
            case Authentication_dialog:

                v = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);

                EditText username_edit = v
                        .findViewById(R.id.username_edit);
                EditText password_edit = v
                        .findViewById(R.id.password_edit);

                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.authentication)
                        .setView(v)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {

                                    String adminuser = username_edit.getText().toString();
                                    adminuser = AESUtils.encryptDecryptString(adminuser.getBytes());
                                    Admin_data[0] = adminuser;
                                    String adminpwd = password_edit.getText().toString();
                                    adminpwd = AESUtils.encryptDecryptString(adminpwd.getBytes());
                                    Admin_data[1] = adminpwd;

                                    if (cd == null) {
                                        Log.e("ZwaveRoomSettingsPage", "Error - CameraData is NULL");
                                        finish();
                                    } else if (Admin_data[0] == null || Admin_data[0].equals("")) {
                                        MsgDialog Msg = new MsgDialog(this,
                                                R.string.error,
                                                R.string.authnotnull,
                                                false,
                                                R.string.ok,
                                                (dialog12, which12) -> createDialog(Authentication_dialog).show());
                                        Msg.Show();
                                    } else {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }

                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);

                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                                    viewModel.deSelectRoomOrGroup();
                                    finish();
                                })
                        .create();

                break;
            case MODIFY_NODE_NAME_DIALOG:

                int titleId = isFromGroup ? R.string.group_name_exceeds_max_length : R.string.room_name_exceeds_max_length;
                dialog = new AlertCustomDialog(this)
                        .setTitle(titleId)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case ADD_FAILED_DIALOG:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_add_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case REMOVE_FAILED_DIALOG:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_remove_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case GETTING_FAILED_DIALOG:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            case FORCE_TO_REMOVE_DEVICE_DIALOG:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    try {
                                        if (custom_dialog != null && !custom_dialog.isShowing()) {
                                            custom_dialog.show();
                                        }
                                    } catch (NullPointerException e) {
                                        Log.i("ZwaveRoomSettingsPage", e.toString());
                                    } catch (IllegalArgumentException e) {
                                        Log.i("ZwaveRoomSettingsPage", e.toString());
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("ZwaveRoomSettingsPage", e.toString());
                                    }
                                    changeForceRemoveState();
                                    send_zwave_cmd(12, set_cmd_node_id, 0, 0, 0, 0, 0, 0, 0, 0);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                })
                        .create();
                break;
            case ADD_NODE_TO_ROOM_DIALOG:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);

                scroll_add_view = v.findViewById(R.id.scroll_layout);

                int k_i = 0;
                for (ZwaveRoomInfoData TempRoomData : temp_rd.ZwaveRoomAllInfoDataArray) {
                    final int first_room = TempRoomData.room_id;
                    if (first_room == 0) {
                        device_all_count = TempRoomData.room_node_id.length;
                        break;
                    }
                    k_i++;
                }
                add_node_name_list = new ArrayList<>();
                add_node_id_list = new ArrayList<>();
                if (isFromGroup) {
                    add_node_name_list.clear();
                    add_node_id_list.clear();
                    List<ZwaveAllInfoData> mCurrentFilteredDeviceList = new ArrayList<>(
                            viewModel.getCurrentDeviceInfoFromRealm());

                    for (int nodeId : temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id) {
                        List<ZwaveAllInfoData> tempList = new ArrayList<>(mCurrentFilteredDeviceList);
                        for (ZwaveAllInfoData data : tempList) {
                            if (data.node_id == nodeId) {
                                mCurrentFilteredDeviceList.remove(data);
                            }
                        }
                    }
                    add_node = new CheckBox[mCurrentFilteredDeviceList.size()];
                    for (int j = 0; j < mCurrentFilteredDeviceList.size(); j++) {
                        String camName = mCurrentFilteredDeviceList.get(j).node_name;
                        add_node_name_list.add(camName);
                        int camId = mCurrentFilteredDeviceList.get(j).node_id;
                        add_node_id_list.add(camId);
                    }
                } else {
                    ZwaveParseData tempParseData = shareData.deviceData;
                    int temp_count = tempParseData.ZwaveAllInfoDataArray.size();
                    add_node = new CheckBox[device_all_count];

                    for (int j = 0; j < device_all_count; j++) {
                        for (int k = 0; k < temp_count; k++) {

                            final int tempId = tempParseData.ZwaveAllInfoDataArray.get(k).node_id;
                            final int comparedId = temp_rd.ZwaveRoomAllInfoDataArray.get(k_i).room_node_id[j];
                            if (tempId == comparedId) {
                                String camName = tempParseData.ZwaveAllInfoDataArray.get(k).node_name;
                                add_node_name_list.add(camName);
                                int camId = tempParseData.ZwaveAllInfoDataArray.get(k).node_id;
                                add_node_id_list.add(camId);
                            }
                        }
                    }
                }

                for (int j = 0; j < add_node_name_list.size(); j++) {
                    add_node[j] = new CheckBox(this);
                    add_node[j].setText(add_node_name_list.get(j));
                    add_node[j].setTextColor(Color.BLACK);
                    scroll_add_view.addView(add_node[j]);

                }
                if (add_node_id_list.size() == 0) {
                    edit_dialog_text = new TextView(this);
                    edit_dialog_text.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                    edit_dialog_text.setTextColor(Color.BLACK);
                    scroll_add_view.addView(edit_dialog_text);
                }
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.setting_the_room_for_add_node))
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    set_add_remove_move_node_id_list = new ArrayList<>();
                                    int add_limite_count = 0;
                                    for (int i = 0; i < add_node_name_list.size(); i++) {
                                        if (add_node[i].isChecked()) {
                                            set_add_remove_move_node_id_list.add(add_node_id_list.get(i));
                                            add_limite_count++;
                                        }
                                    }
                                    if (add_limite_count > 0) {
                                        if (isFromGroup) {
                                            viewModel.addDeviceIntoGroup(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, Ints.toArray(set_add_remove_move_node_id_list));
                                            add_node_id_list.clear();
                                        } else {
                                            send_zwave_cmd(15, 0, now_room_id, 0, 0, 0, 0, 0, 0, add_limite_count);
                                        }
                                    }
                                })
                        .create();
                break;
            case CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);

                scroll_choose_room_move_view = v.findViewById(R.id.scroll_layout);
                choose_move_node = new RadioButton[room_count];
                move_room_name_list = new ArrayList<>();
                move_room_id_list = new ArrayList<>();

                if (remove_node_name_list.size() == 0) {

                    edit_dialog_text = new TextView(this);
                    int messageId = isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room;
                    edit_dialog_text.setText(getResources().getString(messageId));
                    edit_dialog_text.setTextColor(Color.BLACK);
                    scroll_choose_room_move_view.addView(edit_dialog_text);

                } else {
                    for (int i = 0; i < room_count; i++) {
                        move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
                        move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);
                        choose_move_node[i] = new RadioButton(this);
                        choose_move_node[i].setText(move_room_name_list.get(i));

                        choose_move_node[i].setTextColor(Color.BLACK);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(this, null);
                        layoutParams.setMargins(0, 0, 0, 20);
                        choose_move_node[i].setLayoutParams(layoutParams);

                        scroll_choose_room_move_view.addView(choose_move_node[i]);

                        if (now_room_id == zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id) {
                            choose_move_node[i].setChecked(true);
                        }

                        choose_move_node[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choose_move_room_id = -1;
                                if (remove_node_name_list.size() > 0) {
                                    for (int i = 0; i < room_count; i++) {
                                        if (choose_move_node[i].isChecked()) {
                                            if (move_room_id_list.get(i) != now_room_id) {
                                                choose_move_room_id = move_room_id_list.get(i);
                                                try {
                                                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                                                        custom_dialog.show();
                                                    }
                                                } catch (NullPointerException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                } catch (IllegalArgumentException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                } catch (WindowManager.BadTokenException e) {
                                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                                }
                                                Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                            }
                                        }
                                    }
                                    if (choose_move_room_id < 0) {
                                        if (moveDeviceDialog != null && moveDeviceDialog.isShowing()) {
                                            moveDeviceDialog.dismiss();
                                        }
                                        return;
                                    }

                                    if (scroll_move_view != null) {
                                        scroll_move_view.removeAllViews();
                                        move_node = new CheckBox[room_node_id_count];

                                        for (int j = 0; j < room_node_id_count; j++) {
                                            move_node[j] = new CheckBox(ZwaveRoomSettingsPage.this);
                                            move_node[j].setText(remove_node_name_list.get(j));
                                            move_node[j].setTextColor(getResources().getColor(R.color.white));
                                            scroll_move_view.addView(move_node[j]);
                                        }

                                        if (remove_node_name_list.size() == 0) {
                                            edit_dialog_text = new TextView(ZwaveRoomSettingsPage.this);
                                            int messageId = isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room;
                                            edit_dialog_text.setText(getResources().getString(messageId));
                                            edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                                            scroll_move_view.addView(edit_dialog_text);
                                        }
                                    }

                                    if (selete_count > 0) {
                                        send_zwave_cmd(15, 0, choose_move_room_id, 0, 0, 0, 0, 0, 0, selete_count);
                                    }
                                    if (moveDeviceDialog != null && moveDeviceDialog.isShowing()) {
                                        moveDeviceDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }

                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.zwave_room_choose_room))
                        .setView(v)
                        .setPositiveButton(R.string.cancel,
                                (dialog1, which) -> {
                                })
                        .create();
                break;
            case REMOVE_NODE_DIALOG:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_remove_view = v.findViewById(R.id.scroll_layout);
                remove_node = new CheckBox[room_node_id_count];
                for (int i = 0; i < room_node_id_count; i++) {
                    remove_node[i] = new CheckBox(this);
                    remove_node[i].setText(remove_node_name_list.get(i));
                    remove_node[i].setTextColor(Color.BLACK);
                    scroll_remove_view.addView(remove_node[i]);
                }
                if (remove_node_name_list.size() == 0) {

                    edit_dialog_text = new TextView(this);
                    int messageId = isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room;
                    edit_dialog_text.setText(getResources().getString(messageId));
                    edit_dialog_text.setTextColor(Color.BLACK);
                    scroll_remove_view.addView(edit_dialog_text);
                }
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.setting_the_room_for_remove_node))
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    int remove_limite_count = 0;
                                    set_add_remove_move_node_id_list = new ArrayList<>();
                                    for (int i = 0; i < room_node_id_count; i++) {
                                        if (remove_node[i].isChecked()) {
                                            set_add_remove_move_node_id_list.add(remove_node_id_list.get(i));
                                            remove_limite_count++;
                                        }
                                    }

                                    if (remove_limite_count > 0) {
                                        if (isFromGroup) {
                                            viewModel.removeDeviceFromGroup(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, Ints.toArray(set_add_remove_move_node_id_list));
                                        } else {
                                            send_zwave_cmd(16, 0, now_room_id, 0, 0, 0, 0, 0, 0, remove_limite_count);
                                        }
                                    }

                                })
                        .create();
                break;
            case SWITCH_MUTILEVEL_DIALOG:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_switch_muti_level_dialog, null);
                switch_seek_bar = v
                        .findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_val = v.findViewById(R.id.muti_switch_value_txt);
                TextView titleText = v.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, titleText);
                if (cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                    titleText.setText(getResources().getString(R.string.dimmer_control));
                }
                titleText.setText(titleText.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
                titleText.setVisibility(View.VISIBLE);
                Button openButton = v.findViewById(R.id.open_button);
                openButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 99;
                    }
                });
                Button closeButton = v.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });

                for (int i = 0; i < currentZwaveAllInfoData.cmd_Status_list.size(); i++) {
                    if ((1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_colorful) || (1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch)) {
                        openButton.setText(R.string.on);
                        closeButton.setText(R.string.off);
                        isDialogForCurtain = false;
                    }
                    if (1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_curtain) {
                        openButton.setText(R.string.schedule_close_circuit);
                        closeButton.setText(R.string.schedule_open_circuit);
                        isDialogForCurtain = true;
                    }
                }
                if (isDialogForCurtain) {
                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                    switch_seek_bar.setProgress(100 - muti_switch_value);
                    muti_switch_val.setText((100 - muti_switch_value) + " %");
                } else {
                    if (muti_switch_value == 99) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_val.setText(100 + " %");
                    } else {
                        switch_seek_bar.setProgress(muti_switch_value);
                        muti_switch_val.setText(muti_switch_value + " %");
                    }
                }

                switch_seek_bar
                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                if (isDialogForCurtain) {
                                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                                    seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                                } else {
                                    muti_switch_value = ((seekBar.getProgress() / 10) * 10);
                                    seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                if (isDialogForCurtain) {
                                    muti_switch_val.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                                } else {
                                    muti_switch_val.setText(seekBar.getProgress() / 10 * 10 + " %");
                                }
                            }
                        });

                dialog = new AlertCustomDialog(this)
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {

                                    muti_switch_value = switch_seek_bar.getProgress();
                                    if (100 == muti_switch_value)
                                        muti_switch_value = 99;

                                    if (isDialogForCurtain) {
                                        muti_switch_value = 99 - muti_switch_value;
                                        if (cmd_data_for_muti_switch.cmd_on_off_status != muti_switch_value) {
                                            if ((cmd_data_for_muti_switch.cmd_on_off_status == 100) && (muti_switch_value == 99)) {
                                                is_click_button = false;
                                                muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                                muti_switch_porgressBtnButton = null;
                                            } else if (muti_switch_value > 0) {
                                                send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            } else {
                                                send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            }
                                        } else {
                                            is_click_button = false;
                                            muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                            muti_switch_porgressBtnButton = null;
                                        }
                                    } else {
                                        if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                            is_click_button = false;
                                            muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                            muti_switch_porgressBtnButton = null;
                                        } else {
                                            if (muti_switch_value > 0) {
                                                send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            } else {
                                                send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            }
                                        }
                                    }

                                    if (muti_switch_porgressBtnButton != null) {
                                        muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        new Button_parse().start();
                                    }

                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    is_click_button = false;
                                    is_wait_progress_btn = false;
                                })
                        .setCancelable(false)
                        .create();
                break;
            case THERMOSTAT_TEMPERATURE_DIALOG:

                v = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);

                EditText temperature_edit = v.findViewById(R.id.temperature_edit);
                TextView Title_txt = v.findViewById(R.id.title_txt);
                TextView Message_txt = v.findViewById(R.id.message_txt);

                final RelativeLayout seekArcLayout = v.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = v.findViewById(R.id.seekArc);
                final TextView seekProgressText = v.findViewById(R.id.progressText);
                final ImageView thermostatBackground = v.findViewById(R.id.thermostatBackground);
                final ImageView airOnOffProgressText = v.findViewById(R.id.thermostat_on);
                final TextView leftDegree = v.findViewById(R.id.leftDegree);
                final TextView rightDegree = v.findViewById(R.id.rightDegree);
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                final TextView switchDegreeCorF = v.findViewById(R.id.switchDegree);
                switchDegreeCorF.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                switchDegreeCorF.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    cd.temperature_scale_is_Celsius = 1;
                                } else {
                                    cd.temperature_scale_is_Celsius = 0;
                                }
                                int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                String degree = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";

                                seekProgressText.setText(String.valueOf(progress) + degree);
                                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                                switchDegreeCorF.setText(cd.temperature_scale_is_Celsius != 0 ? "°C" : "°F");
                            }
                        });

                final AtomicBoolean airThermostatControl = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0) {
                    airThermostatControl.set(false);
                } else {
                    airThermostatControl.set(true);
                }
                if (cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1
                            && cmd_data_for_muti_switch.support_buzzer == 1
                            && cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                        Title_txt.setText(R.string.siren_control);
                        Message_txt.setText(R.string.choose_alarm_sound);
                        temperature_edit.setHint("1~6");
                        temperature_edit.setText("");
                        isSiren = 1;

                    } else if (cmd_data_for_muti_switch.support_access_control == 2
                            && cmd_data_for_muti_switch.support_alarm == 1
                            && cmd_data_for_muti_switch.support_buzzer == 1) {
                        Title_txt.setText(R.string.siren_control);
                        Message_txt.setText(R.string.choose_alarm_sound);
                        temperature_edit.setHint("1~6");
                        temperature_edit.setText("");
                        isSiren = 2;

                    } else if (cmd_data_for_muti_switch.support_access_control == 4
                            && cmd_data_for_muti_switch.support_alarm == 1
                            && cmd_data_for_muti_switch.support_buzzer == 1) {
                        Title_txt.setText(R.string.abus_doorchime_control);
                        Message_txt.setText(R.string.abus_doorchime_choose_sound);
                        temperature_edit.setHint("1~4");
                        temperature_edit.setText("");
                        isSiren = 3;

                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {

                        isSiren = 0;

                        if (true == DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            airOnOffProgressText.setVisibility(View.VISIBLE);
                            if (airThermostatControl.get())
                                airOnOffProgressText.setBackgroundResource(R.drawable.airc_on);
                            else {
                                airOnOffProgressText.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                seekArc.setVisibility(View.INVISIBLE);
                            }

                            airOnOffProgressText.setOnClickListener(v1 -> {

                                airThermostatControl.set(!airThermostatControl.get());
                                if (airThermostatControl.get()) {
                                    airOnOffProgressText.setBackgroundResource(R.drawable.airc_on);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                    seekArc.setVisibility(View.VISIBLE);
                                } else {
                                    airOnOffProgressText.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                        temperature_edit.setVisibility(View.GONE);
                        seekArcLayout.setVisibility(View.VISIBLE);

                        setupSeekArc(seekArc, seekProgressText);
                    } else {
                        isSiren = 0;
                    }
                }

                dialog = new AlertCustomDialog(this)
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    int alarmSound = 0;
                                    if (temperature_edit.getText().length() > 0) {

                                        alarmSound = Integer.valueOf(temperature_edit.getText().toString());
                                    }
                                    if (isSiren == 1) {

                                        if (alarmSound >= 1 && alarmSound <= 6) {

                                            muti_switch_value = alarmSound;
                                            is_wait_progress_btn = true;
                                            send_zwave_cmd(11, set_cmd_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                            if (currentProgressBtn != null) {
                                                currentProgressBtn.setVisibility(View.VISIBLE);
                                                systime = System.currentTimeMillis();
                                                new Button_parse().start();
                                            }

                                        } else {
                                            MsgDialog Msg = new MsgDialog(this,
                                                    R.string.error,
                                                    R.string.siren_valueRange,
                                                    false,
                                                    R.string.ok,
                                                    (dialog12, which12) -> {
                                                        is_click_button = false;
                                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                                    });
                                            Msg.Show();
                                        }

                                    } else if (isSiren == 2) {

                                        if (alarmSound >= 1 && alarmSound <= 6) {

                                            this.muti_switch_value = alarmSound;
                                            is_wait_progress_btn = true;
                                            send_zwave_cmd(225, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, alarmSound, 0, 0);

                                            imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                            if (currentProgressBtn != null) {
                                                currentProgressBtn.setVisibility(View.VISIBLE);
                                                systime = System.currentTimeMillis();
                                                new Button_parse().start();
                                            }

                                        } else {
                                            MsgDialog Msg = new MsgDialog(this,
                                                    R.string.error,
                                                    R.string.philio_siren_valueRange,
                                                    false,
                                                    R.string.ok,
                                                    (dialog12, which12) -> {
                                                        is_click_button = false;
                                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                                    });
                                            Msg.Show();
                                        }
                                    } else if (isSiren == 3) {

                                        if (alarmSound >= 1 && alarmSound <= 4) {

                                            this.muti_switch_value = alarmSound;
                                            is_wait_progress_btn = true;
                                            send_zwave_cmd(225, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, alarmSound, 0, 0);

                                            imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                            if (currentProgressBtn != null) {
                                                currentProgressBtn.setVisibility(View.VISIBLE);
                                                systime = System.currentTimeMillis();
                                                new Button_parse().start();
                                            }

                                        } else {
                                            MsgDialog Msg = new MsgDialog(this,
                                                    R.string.error,
                                                    R.string.abus_siren_valueRange,
                                                    false,
                                                    R.string.ok,
                                                    (dialog12, which12) -> {
                                                        is_click_button = false;
                                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                                    });
                                            Msg.Show();
                                        }
                                    } else {

                                        thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                        if (cd.temperature_scale_is_Celsius == 0) {
                                            double d = new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius();
                                            thermostatSetpointValue = (int) Math.round(d);
                                        }

                                        // Thermostat
                                        is_wait_progress_btn = true;
                                        if (true == DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                            send_zwave_cmd(996, currentZwaveAllInfoData.node_id,
                                                    airThermostatControl.get() ? 1 : 0, thermostat_scale,
                                                    thermostatSetpointValue);
                                        } else {
                                            send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                                        }

                                        imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                        if (currentProgressBtn != null) {
                                            currentProgressBtn.setVisibility(View.VISIBLE);
                                            systime = System.currentTimeMillis();
                                            new Button_parse().start();
                                        }
                                    }
                                    imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> {
                                    if (currentProgressBtn != null)
                                        currentProgressBtn.setVisibility(View.GONE);
                                    is_wait_progress_btn = false;
                                    thread_done = false;
                                    do_parse = false;
                                    button_parse_done = false;
                                    is_click_button = false;
                                    imm.hideSoftInputFromWindow(temperature_edit.getWindowToken(), 0);
                                })
                        .setCancelable(false)
                        .create();
                break;
            case COLOR_ON_OFF_DIALOG:

                v = LayoutInflater.from(this).inflate(
                        R.layout.act_picker_live, null);
                colorPicker = v.findViewById(R.id.colorPicker);
                float[] hsv = new float[3];
                Color.RGBToHSV(currentZwaveAllInfoData.is_Red, currentZwaveAllInfoData.is_Green, currentZwaveAllInfoData.is_Blue, hsv);
                Log.i("HSV_H", "Hue=" + hsv[0] + "");
                Log.i("HSV_H", "Saturation=" + hsv[1] + "");
                Log.i("HSV_H", "Value=" + hsv[2] + "");

                if (hsv[2] == 0) {
                    hsv[2] = 1.0F;
                }
                int vaule = Color.HSVToColor(hsv);
                colorPicker.setColor(vaule);

                select_switch_change = v.findViewById(R.id.color_select_switch_change_bt);

                boolean tempStatus = color_on_off_status.get(currentZwaveAllInfoData.node_id);
                if (color_on_off_status.get(currentZwaveAllInfoData.node_id) != null) {
                    if (color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }

                dialog = new AlertCustomDialog(this)
                        .setView(v)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    if (select_switch_change.isChecked() && color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                        int color = colorPicker.getColor();
                                        currentZwaveAllInfoData.is_Red = Color.red(color);
                                        currentZwaveAllInfoData.is_Green = Color.green(color);
                                        currentZwaveAllInfoData.is_Blue = Color.blue(color);
                                        int red = Color.red(color);
                                        int green = Color.green(color);
                                        int blue = Color.blue(color);
                                        List<Integer> groupNodeIdList = new ArrayList<>();
                                        List<Integer> groupCmdClassList = new ArrayList<>();
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(cmd_data_for_muti_switch.cmd_class));
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(0x26));
                                        is_wait_progress_btn = true;
                                        send_zwave_cmd(4, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));

                                    } else if (!select_switch_change.isChecked() && color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                        currentZwaveAllInfoData.is_Blue = 0;
                                        currentZwaveAllInfoData.is_Green = 0;
                                        currentZwaveAllInfoData.is_Red = 0;

                                        is_wait_progress_btn = true;
                                        send_zwave_cmd(12, currentZwaveAllInfoData.node_id, 0x26, 0, 0, 0);
                                        cmd_data_for_muti_switch.cmd_on_off_status = 0;
                                        color_on_off_status.put(currentZwaveAllInfoData.node_id, false);
                                    } else if (select_switch_change.isChecked() && (!color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                        int color = colorPicker.getColor();
                                        List<Integer> groupNodeIdList = new ArrayList<>();
                                        List<Integer> groupCmdClassList = new ArrayList<>();
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(cmd_data_for_muti_switch.cmd_class));
                                        groupNodeIdList.add(new Integer(currentZwaveAllInfoData.node_id));
                                        groupCmdClassList.add(new Integer(0x26));
                                        is_wait_progress_btn = true;
                                        send_zwave_cmd(43, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));
                                        color_on_off_status.put(currentZwaveAllInfoData.node_id, true);
                                    }
                                    if (muti_switch_porgressBtnButton != null) {
                                        if (tempStatus != color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                            muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                            systime = System.currentTimeMillis();
                                            new Button_parse().start();
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog1, which) -> is_wait_progress_btn = false)
                        .create();
                break;
            // zwave operation failed dialog
            case OPERATION_FAILED:
                dialog = new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog1, which) -> {
                                    is_wait_progress_btn = false;
                                    thread_done = false;
                                    do_parse = false;
                                    button_parse_done = false;
                                })
                        .setCancelButtonGone()
                        .create();
                break;
            default:
                break;
        }

        return dialog;
    }

	
	/**
	 * Clamps the temperature to the range of the current scale and
	 * advances the seek arc until it shows that temperature.
	 * */
	private void changeThermostatProgress(SeekArc seekArc, int value){

		if(cd.temperature_scale_is_Celsius == 0){
			if(value < 43)
				value = 43;
			else if(value > 82)
				value = 82;
		}else if(cd.temperature_scale_is_Celsius == 1){
			if(value < 6)
				value = 6;
			else if(value > 28)
				value = 28;
		}
		
		while(convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != value){
			seekArc.setProgress(seekArc.getProgress()+1);
		}
		
	}

	
	private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData zwaveAllInfo, double temperature_str){
		if(1 == cd.temperature_scale_is_Celsius){
			if(zwaveAllInfo.temperature_scale_Thermostat.contains("F")){
				TemperatureConverter tc = new TemperatureConverter(
	    				temperature_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
	    		int temperature = (int)(Math.round(tc.toCelsius()));
	    		temperature = (temperature>=0)?temperature:0;
	    		zwaveAllInfo.temperature_scale_Thermostat = "°C";
	    		return temperature;
			}else{
	    		return (int)(Math.round(temperature_str));
			}
    	}else{
    		if(zwaveAllInfo.temperature_scale_Thermostat.contains("C")){
    			TemperatureConverter tc = new TemperatureConverter(
	    				temperature_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
	    		int temperature = (int)(Math.round(tc.toFahrenheit()));
	    		temperature = (temperature>=0)?temperature:0;
	    		zwaveAllInfo.temperature_scale_Thermostat = "°F";
	    		return temperature;
			}else{
	    		return (int)(Math.round(temperature_str));   			
			}
    	}
		
	}

	
	private void setupSeekArc(SeekArc thermometerSeekArc, final TextView seekProgressText){

    	
    	final int progressValue = getInitSeekProgress(cd, currentZwaveAllInfoData, 
    			currentZwaveAllInfoData.temperature_str_Thermostat);
    	seekProgressText.setText((cd.temperature_scale_is_Celsius==0)?String.valueOf(progressValue)+"°F":String.valueOf(progressValue)+"°C");
    	changeThermostatProgress(thermometerSeekArc, progressValue);
    	thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}
			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
				
			}
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
		    	int progressTemp = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				String scale = (cd.temperature_scale_is_Celsius==0)?"°F":"°C";
				seekProgressText.setText(String.valueOf(progressTemp) + scale);
			}
    	});
	}

	
	/**
	 * Maps a seek arc progress (0-100) to a temperature within the
	 * range of the current scale (F or C).
	 * */
	private int convertThermometerSeekArcProgressByScale(int currentProgress){
		int temperature = 0;
		int lowest = 0;
		int highest = 0;
		float progressRatio = 0.0f;
		if(cd.temperature_scale_is_Celsius == 0){
			// Fahrenheit range: 43 to 82
			lowest = 43;
			highest = 82;
		}else if(cd.temperature_scale_is_Celsius == 1){
			// Celsius range: 6 to 28
			lowest = 6;
			highest = 28;
		}
		progressRatio = currentProgress / 100.0f;
		temperature = lowest+Math.round((highest-lowest)*progressRatio);
		
		return temperature;
	}

	

	
	// Saves the Z-Wave push button settings to shared preferences
	public void writeSettingsToFile(){
		SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		try {
			editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable)shareData.nodeID_map));
		} catch (IOException e) {
			Log.i("Qoo", e.getMessage());
		}
		editor.commit();
	}

	
	// Builds the Z-Wave command for the given type and sends it, or asks for the camera login first
    public void send_zwave_cmd(int Cmd_type,int node_id,int value,int value_2,int option_1,int option_2){

        int cmd_Basic[]             = {0x00,0xCF,0x00,0x04,0x00,0x00,0x00,0x00};
        int cmd_Get_Basic[]         = {0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
        int cmd_Switch_Level[]      = {0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x63};
        int cmd_Switch_Level_set0[] = {0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x00};
        int cmd_Mul_Level[]         = {0x00,0xCA,0x00,0x0f,0x0e,0x0d,0x33,0x05,0x0a,0x02,0x35,0x03,0x0f,0x04,0x35,0x00,0x00,0x01,0x00};
        int cmd_Chain_Switch[]      = {0x00,0xCA,0x00,0x0f,0x0e,0x0d,0x33,0x05,0x0a,0x02,0x35,0x03,0x0f,0x04,0x35,0x00,0x00,0x01,0x00,
                                       0x00,0xCA,0x00,0x05,0x3B,0x03,0x26,0x01,0x63};

        int cmd_Thermostat[]= {0x00, 0xCA, 0x00, 0x0A, 0x06, 0x08, 0x71, 0x05, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02};

        switch (Cmd_type){
            case 225:
    			setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_Thermostat;
                // Points req_type at the set template, like the other set cases.
                req_type = req_set_type;
                cmd_Thermostat[4] = node_id;
                switch(value_2){
                    case 0:
                    	cmd_Thermostat[12] = 0x00;
        	            cmd_Thermostat[13] = 0x00;
                        break;
                    case 1:
                    	cmd_Thermostat[12] = 0x01;
            	        cmd_Thermostat[13] = 0x01;
                        break;
                    case 2:
                    	cmd_Thermostat[12] = 0x06;
            	        cmd_Thermostat[13] = 0x16;
                        break;
                    case 3:
                    	cmd_Thermostat[12] = 0x07;
            	        cmd_Thermostat[13] = 0x01;
                        break;
                    case 4:
                    	cmd_Thermostat[12] = 0x0A;
            	        cmd_Thermostat[13] = 0x01;
                        break;
                    case 5:
                    	cmd_Thermostat[12] = 0x0A;
            	        cmd_Thermostat[13] = 0x02;
                        break;
                    case 6:
                    	cmd_Thermostat[12] = 0x0A;
            	        cmd_Thermostat[13] = 0x03;
                        break;
                    default:
                        break;
                }
                break;
            case 6:

                set_node_data = cmd_Get_Basic;
                cmd_Get_Basic[7] = node_id;
                req_type = req_get_type;

                break;


            case 5:
                set_node_data = cmd_Basic;
                req_type = req_get_type;
                break;
            case 4:

				setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_Mul_Level;
                req_type = req_set_type;
                cmd_Mul_Level[4] = node_id;
                cmd_Mul_Level[6] = value;
                
                cmd_Mul_Level[10] = value_2;
                cmd_Mul_Level[12] = option_1;
                cmd_Mul_Level[14] = option_2;
                break;


            case 2:
                req_type = req_set_type;
                break;
            case 11:
                set_node_data = cmd_Switch_Level;
                req_type = req_set_type;
                cmd_Switch_Level[4] = node_id;
                cmd_Switch_Level[6] = value;
                if(value == 0x62 || value == 0x66){
                	setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xFF;
                }else if(value == 0x25){
    				setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xFF;
                    failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                }else if(value == 0x26){
    				setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = muti_switch_value;
                    failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                }
                break;


            case 12:
                if(value == 0x62){
                	setFadeOutAnim(currentProgressBtn);
                }else{
                	setFadeInAnim(currentProgressBtn);
                }
                set_node_data = cmd_Switch_Level_set0;
                req_type = req_set_type;
                cmd_Switch_Level_set0[4] = node_id;
                cmd_Switch_Level_set0[6] = value;
                failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                break;
            case 43:
				setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_Chain_Switch;
                req_type = req_set_type;
                cmd_Chain_Switch[4] = node_id;
                cmd_Chain_Switch[6] = value;
                cmd_Chain_Switch[10] = value_2;
                cmd_Chain_Switch[12] = option_1;
                cmd_Chain_Switch[14] = option_2;

                cmd_Chain_Switch[23] = node_id;
                cmd_Chain_Switch[25] = 0x26;
                break;
				
            default:
                break;
        }
        send_room_cmd_data = set_node_data;
        send_zwave_type=Cmd_type;

		// With a stored account the command is sent at once. Otherwise the prepared bytes stay in
		// send_room_cmd_data with is_reSend_cmd set, and Authentication_dialog is shown.
		if(Admin_data[0] != null && !Admin_data[0].equals("")){
			new zwave_binery_on_off().execute(cd.camId);
			return;
		}

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE );  
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        is_reSend_cmd = true;
        systime = (long)0;
	  	final AlertCustomDialog alertDialog = createDialog(Authentication_dialog);
	  	alertDialog.show();

	}


  
    public void send_zwave_cmd(int Cmd_type,int value,int value_2 ){

        cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
        get_all_node_status = false;

        int switch_cmd[]={0x00,0xCA, 0x00 ,0x09 ,0x17 ,0x07 ,0x60, 0x0D ,0x00 ,0x01 ,0x25 ,0x01 ,0xFF};
        int switch_off_cmd[]={0x00,0xCA, 0x00 ,0x09 ,0x17 ,0x07 ,0x60, 0x0D ,0x00 ,0x00 ,0x25 ,0x01 ,0x00};
        int chain_switch_cmd[]={0x00, 0xCA, 0x00, 0x09, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x01, 0x25, 0x01, 0xFF, 0x00, 0xCA, 0x00, 0x09, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x00, 0x25, 0x01, 0x00};

        Log.i("ZwaveRoomSettingsPage", "CMD = " +Cmd_type);
        switch(Cmd_type) {
              case 30:
            	setFadeOutAnim(currentProgressBtn);
                set_node_data=switch_cmd;
                req_type=req_set_type;
                switch_cmd[4]=set_cmd_node_id;
                switch_cmd[9]=value;
                break;

          case 31:
			setFadeInAnim(currentProgressBtn);
                set_node_data=switch_off_cmd;
                req_type=req_set_type;
                switch_off_cmd[4]=set_cmd_node_id;
                switch_off_cmd[9]=value;
              	break;

          case 32:
			setFadeOutAnim(currentProgressBtn);
                set_node_data=chain_switch_cmd;
                req_type=req_set_type;
                chain_switch_cmd[4]=set_cmd_node_id;

                chain_switch_cmd[9]=value;
                chain_switch_cmd[17]=set_cmd_node_id;
                chain_switch_cmd[22]=value_2;
                break;

          default:
            break;
            }

          send_room_cmd_data=set_node_data;
          send_zwave_type=Cmd_type;
          new zwave_binery_on_off().execute(cd.camId);

 
       }

  
    public TextView show_sensor_string(int sensor_type,TextView textView){
    	textView.setText("");
    	switch(sensor_type){
    	case 0:
    		textView.setText(getResources().getString(R.string.zwave_device_curtain));
    		break;
    		
    	case 1:
			textView.setText(getResources().getString(R.string.zwave_device_switch));
    		break;

    	case 2:
			textView.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
    	case 3:
			textView.setText(getResources().getString(R.string.zwave_device_siren));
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
			textView.setText(getResources().getString(R.string.dimmer_control));
    		break;
    	case 100:
			textView.setText(getResources().getString(R.string.zwave_device_smoke));
    		break;
    	case 101:
			textView.setText(getResources().getString(R.string.zwave_device_motion));
    		break;
    	case 102:
			textView.setText(getResources().getString(R.string.zwave_device_door_window));
    		break;
    	case 103:
			textView.setText(getResources().getString(R.string.zwave_device_luminance));
    		break;
    	case 104:
			textView.setText(getResources().getString(R.string.zwave_device_temperature));
    		break;
    	case 105:
			textView.setText(getResources().getString(R.string.zwave_device_humidity));
    		break;
    	case 106:
			textView.setText(getResources().getString(R.string.zwave_device_co));
    		break;
    	case 107:
			textView.setText(getResources().getString(R.string.zwave_device_co2));
    		break;
    	case 108:
			textView.setText(getResources().getString(R.string.zwave_device_heat));
    		break;
    	case 109:
			textView.setText(getResources().getString(R.string.zwave_device_water));
    		break;
    	case 110:
			textView.setText(getResources().getString(R.string.zwave_device_freeze));
    		break;
    	case 111:
			textView.setText(getResources().getString(R.string.zwave_device_tamper));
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
			textView.setText(getResources().getString(R.string.zwave_device_power_meter));
    		break;
    	case 117:
			textView.setText(getResources().getString(R.string.zwave_device_intrusion));
    		break;
    	case 118:
			textView.setText(getResources().getString(R.string.zwave_device_door_window));
    		break;
    	case 119:
			textView.setText(getResources().getString(R.string.zwave_device_panic));
    		break;
    	case 120:
			textView.setText(getResources().getString(R.string.zwave_device_thermostat));
    		break;
    	case 121:
			textView.setText(getResources().getString(R.string.zwave_device_remote_control));
    		break;
    	case 122:
			textView.setText(getResources().getString(R.string.zwave_device_remote_control));
    		break;
    	case 123:
			textView.setText(getResources().getString(R.string.zwave_device_barrier));
    		break;
    	case 124:
			textView.setText(getResources().getString(R.string.zwave_specific_wall_controller));
    		break;
    	case 125:
			textView.setText(getResources().getString(R.string.zwave_device_air_condition));
    		break;
    	case 126:
			textView.setText(getResources().getString(R.string.zwave_device_water));
    		break;
    			
    	}
    	return textView;
    }

	void parseGenericType(int generic,int specific){
		support_satellite_receiver = support_door_bell = support_display_device = support_door_lock
				= support_remote_control = support_meter = support_meter_pulse = support_non_interoperable
				= support_repeater_slave = support_security_panel = support_energy_production
				= support_sensor = support_smoke_sensor = sensor_binary= routing_sensor_binary
				= support_central_controller = support_scene_controller = support_installer_tool
				= support_set_top_box = support_sub_system_controller = support_tv_device
				= support_gateway_device= support_power_switch_on_off = support_binary_scene_switch
				= support_power_strip_device = support_siren_device = support_open_close 
				= support_color_tunable_binary= support_motor_control 
				= support_light_dimmer= support_multilevel_scene_switch 
				= support_fan_switch = support_color_tunable_multilevel 
				= support_remote_switch = support_toggle_switch
				= support_thermostat = support_residential_HRV
				= support_window_covering = support_zip = support_wall_controller = support_secure_extender = support_general_appliance
				= support_kitchen_applance= support_laundry_applance
				= support_notification_type = support_switch_type = support_sensor_type =-1;
		
		switch (generic) {
			// generic 0x01
		case 0x01:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x06:
				support_remote_control = 1;
				break;
			default:
				support_remote_control = 1;
				break;
			}
			break;

			// generic 0x02
		case 0x02:
			switch (specific) {
			case 0x01:
				support_central_controller = 1;
				break;
			case 0x02:
				support_scene_controller = 1;
				break;
			case 0x03:
				support_installer_tool = 1;
				break;
			case 0x04:
				support_set_top_box = 1;
				break;
			case 0x05:
				support_sub_system_controller = 1;
				break;
			case 0x06:
				support_tv_device = 1;
				break;
			case 0x07:
				support_gateway_device = 1;
				break;
			default:
				support_central_controller = 1;
				break;
			}
			break;

			// generic 0x03
		case 0x03:
			switch (specific) {
			case 0x04:
			case 0x11:
				support_satellite_receiver = 1;
				break;
			case 0x12:
				support_door_bell = 1;
				break;
			default:
				support_satellite_receiver = 1;
				break;
			}
			break;

			// generic 0x04
		case 0x04:
			switch (specific) {
			case 0x01:
				support_display_device = 1;
				break;
			default:
				support_display_device = 1;
				break;
			}
			break;

			// generic 0x05
		case 0x05:
			support_secure_extender = 1;
			break;
			// generic 0x06
		case 0x06:
			switch (specific) {
			case 0x01:
				support_general_appliance = 1;
				break;
			case 0x02:
				support_kitchen_applance = 1;
				break;
			case 0x03:
				support_laundry_applance = 1;
				break;
			default:
				break;
			}
			break;
			// generic 0x07
		case 0x07:
			support_sensor_type = 1;
			support_notification_type = 1;
			break;
			// generic 0x08
		case 0x08:
			support_thermostat = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x06:							
				support_thermostat = 1;
				break;
			default:
				support_thermostat = 1;
				break;
			}
			break;
			// generic 0x09
		case 0x09:
			support_window_covering = 1;
			break;
			// generic 0x0f
		case 0x0f:
			switch (specific) {
			case 0x01:
				support_repeater_slave = 1;
				break;
			default:
				support_repeater_slave = 1;
				break;
			}
			break;
			// generic 0x10
		case 0x10:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_power_switch_on_off = 1;
				break;
			case 0x02:
				support_color_tunable_binary = 1;
				break;
			case 0x03:
				support_binary_scene_switch = 1;
				break;
			case 0x04:
				support_power_strip_device = 1;
				break;
			case 0x05:
				support_siren_device = 1;
				break;
			case 0x06:
				support_open_close = 1;
				break;
			default:
				support_power_switch_on_off = 1;
				break;
			}
			break;
			// generic 0x11
		case 0x11:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_light_dimmer = 1;
				break;
			case 0x02:
				support_color_tunable_multilevel = 1;
				break;
			case 0x04:
				support_multilevel_scene_switch = 1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
				support_motor_control = 1;
				break;
			case 0x08:
				support_fan_switch = 1;
				break;
			default:
				support_motor_control = 1;
				break;
			}
			break;

			// generic 0x12
		case 0x12:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
				support_remote_switch = 1;
				break;
			default:
				support_remote_switch = 1;
				break;
			}
			break;

			// generic 0x13
		case 0x13:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
				support_toggle_switch = 1;
				break;
			default:
				support_toggle_switch = 1;
				break;
			}
			break;

			// generic 0x15
		case 0x15:
			support_zip = 1;
			break;
			// generic 0x16
		case 0x16:
			support_residential_HRV = 1;
			break;
			// generic 0x17
		case 0x17:
			support_security_panel = 1;
			break;
			// generic 0x18
		case 0x18:
			support_wall_controller = 1;
			break;
			// generic 0x20
		case 0x20:
			support_sensor_type = 1;
			switch (specific) {
			case 0x01:
				routing_sensor_binary = 1;
				break;
			default:
				sensor_binary = 1;
				break;
			}
			break;
			// generic 0x21
		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;
			// generic 0x30
		case 0x30:
			support_meter_pulse = 1;
			break;
			// generic 0x31
		case 0x31:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
				support_meter = 1;
				break;
			default:
				support_meter = 1;
				break;
			}
			break;

			// generic 0x40
		case 0x40:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0a:
				support_door_lock = 1;
				break;
			default:
				support_door_lock = 1;
				break;
			}
			break;
			// generic 0x50
		case 0x50:
			support_energy_production = 1;
			break;
			// generic 0xa1
		case 0xa1:
			support_sensor_type = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x0b:
				support_sensor = 1;
				break;
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0a:
				support_smoke_sensor = 1;
				break;
			default:
				support_sensor = 1;
				break;
			}
			break;

			// generic 0xff
		case 0xff:
			support_non_interoperable = 1;
			break;
			
		}
	}

	int Parse_zwave_single_data(byte[] pkt) {

		int total_msg_len;
		int idx;

		if (pkt == null || pkt.length < 7) {
			Log.e("ZwaveRoomSettingsPage", "packet too short");
			return -1;
		}

		// Parse fixed header
		if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
			Log.e("ZwaveRoomSettingsPage", String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
					pkt[1]));

			return -1;
		}
		total_msg_len = 0;
		total_msg_len += Utility.toUnsigned(pkt[2]) << 8;
		total_msg_len += Utility.toUnsigned(pkt[3]);
		total_msg_len = Math.min(total_msg_len, pkt.length);

		if (1 != pkt[6]) {
			Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect",
					pkt[6]));
			return -2;
		}
		if (254 != Utility.toUnsigned(pkt[5])) {
			Log.e("ZwaveRoomSettingsPage", String.format(
					"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
					pkt[5], 254));
			return -3;
		}

		// skip fixed header
		idx = 6;

		while (idx < total_msg_len) {
			if (idx + 1 >= pkt.length) {
				break;
			}
			int tag = pkt[idx];

			switch (tag) {
			case (byte) 0xF9:
				if (idx + 3 >= pkt.length) {
					break;
				}
				int len = 0;

				len += Utility.toUnsigned(pkt[idx + 2]) << 8;
				len += Utility.toUnsigned(pkt[idx + 3]);

				if (len == 211 && idx + 3 + 6 + 8 + 20 < pkt.length) {
					do_parse = true;
					button_parse_done = true;

					zd = new ZwaveAllInfoData();
					int d_idx = idx + 3 + 6;
					this.single_data_node_index = Utility.toUnsigned(pkt[d_idx]);
					this.single_data_capability = (zd.capability = Utility.toUnsigned(pkt[d_idx + 1]));
					this.single_data_security = (zd.security = Utility.toUnsigned(pkt[d_idx + 2]));
					this.single_data_reserved = (zd.reserved = Utility.toUnsigned(pkt[d_idx + 3]));
					this.single_data_basic = (zd.basic = Utility.toUnsigned(pkt[d_idx + 4]));
					this.single_data_generic = (zd.generic = Utility.toUnsigned(pkt[d_idx + 5]));
					this.single_data_specific = (zd.specific = Utility.toUnsigned(pkt[d_idx + 6]));
					this.single_data_node_id = (zd.node_id = Utility.toUnsigned(pkt[d_idx + 7]));
					this.single_data_node_name_have_data = Utility.toUnsigned(pkt[d_idx + 8]);
					this.single_data_node_name = (zd.node_name = new String(Arrays.copyOfRange(pkt, (d_idx + 8),(d_idx + 8 + 20))));
					this.single_data_num_cmds = (zd.num_cmds = Utility.toUnsigned(pkt[d_idx + 8 + 20]));
					
					parseGenericType(single_data_generic , single_data_specific);
					zd.support_notification_type = support_notification_type;
					zd.support_switch_type = support_switch_type;					
					zd.support_sensor_type = support_sensor_type;

					// start to parse cmds , each 28 bytes
					d_idx = d_idx + 8 + 20 + 1;
					if (this.single_data_num_cmds > 0) {
						for (int i = 0; i < this.single_data_num_cmds; i++) {
							if (d_idx + 1 + 1 + 1 >= pkt.length) {
								break;
							}
							single_cmdLen = Utility.toUnsigned(pkt[d_idx]);
							single_cmd_class = Utility.toUnsigned(pkt[d_idx + 1]);
							single_cmd = Utility.toUnsigned(pkt[d_idx + 1 + 1]);
							single_Parameters_single = Utility.toUnsigned(pkt[d_idx + 1 + 1 + 1]);
							single_Parameters = Arrays.copyOfRange(pkt,(d_idx + 1 + 1 + 1),(d_idx + 1 + 1 + 1 + 25));
							zd.create_CmdStatus_obj(single_cmdLen,
									single_cmd_class, single_cmd,
									single_Parameters, zd.generic,
									zd.specific, zd.support_notification_type,
									routing_sensor_binary);
							d_idx = d_idx + 28;
						}
					}
				}
				break;
			case 0x66:
				if (idx + 3 >= pkt.length) {
					break;
				}
				int next_value_len = 0;

				next_value_len += (Utility.toUnsigned(pkt[idx + 2])) << 8;
				next_value_len += Utility.toUnsigned(pkt[idx + 3]);
				Log.i("ZwaveRoomSettingsPage", "next_value_len" + next_value_len);
				break;
			default:
				break;
			}
			idx += Utility.toUnsigned(pkt[idx + 1]) + 2;
		}

		Log.d("ZwaveRoomSettingsPage", "Parse zwave single data done!");
		return 0;
	}

	public void send_air_cmd(int msg_type, int node, int dec_count) {
		int set_node_data1[] = {0x00, 0xca, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15 };
		int set_node_data2[] = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02 };
		int set_node_data3[] = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };

		if (msg_type == 111) {
			this.set_node_data1 = set_node_data1;
			req_type = req_set_type;
			set_node_data1[4] = node;
			set_node_data1[10] = dec_count;
			Log.e("tester",
					" 111 setValue= " + dec_count);
		} else if (msg_type == 222) {
			this.set_node_data3 = set_node_data3;
			req_type = req_set_type;
			set_node_data3[4] = node;
			set_node_data3[8] = dec_count;
			Log.e("tester",
					" 222 setValue= " + dec_count);
			if (dec_count == 1 || dec_count == 2 || dec_count == 8) {
				this.set_node_data1[8] = dec_count;
			}
		} else if (msg_type == 333) {
			this.set_node_data2 = set_node_data2;
			req_type = req_set_type;
			set_node_data2[4] = node;
			set_node_data2[8] = dec_count;
			Log.e("tester",
					" 333 setValue= " + dec_count);

		}  else if (msg_type == 999) {
			set_node_data = new int[this.set_node_data1.length + this.set_node_data2.length + this.set_node_data3.length];
			req_type = req_set_type;
			for (int i = 0; i < set_node_data.length; i++) {
				if (i < this.set_node_data1.length)
					set_node_data[i] = this.set_node_data1[i];
				else if (i < this.set_node_data1.length + this.set_node_data2.length)
					set_node_data[i] = this.set_node_data2[i - this.set_node_data1.length];
				else
					set_node_data[i] = this.set_node_data3[i - this.set_node_data1.length- this.set_node_data2.length];

			}
			send_room_cmd_data = set_node_data;
			if(this.set_node_data3[8]==0){
				send_room_cmd_data = this.set_node_data3;
			}
			send_zwave_type = msg_type;
			// With no admin data nothing is sent here; the keyboard is toggled, is_reSend_cmd set,
			// systime zeroed and createDialog(Authentication_dialog) shown.
			if (Admin_data[0] == null|| Admin_data[0].equals("")) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				is_reSend_cmd = true;
				systime = 0l;
				createDialog(Authentication_dialog).show();
			} else 
				new zwave_binery_on_off().execute(cd.camId);

		}
	}

	public void send_zwave_cmd(int msg_type, int node, int onoff, int F_type,int value) {
		int[] set_node_data = {
				0x00, 0xca, 0x00, 0x08, 0xe2, 0x06, 0x43, 0x01, 0x01, 0x2a,
				0x02, 0xa8 };
		int[] set_temp = { 0x00, 0xca, 0x00, 0x08, 0xe2, 0x06, 0x43, 0x01, 0x01, 0x2a,
				0x02, 0xa8, 0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };
		int[] set_temp_off = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00 };
		
		if(msg_type==995){
			this.set_node_data = set_node_data;
			req_type = req_set_type;
			set_node_data[4] = node;
			String F = "00";
			String T = "00";
			if (F_type == 0) {
				set_node_data[9] = 0x22;
				if (value >= 26) {
					F = Integer.toHexString((value * 10)).substring(0, 1);
					T = Integer.toHexString((value * 10)).substring(1, 3);
				} else {
					T = Integer.toHexString((value * 10)).substring(0, 2);
				}
			}
			else {
				int temp = (int) Math.round(value * 1.8 + 32)*10;
				F = Integer.toHexString(temp).substring(0, 1);
				T = Integer.toHexString(temp).substring(1, 3);
			}
			int F2 = Integer.parseInt(F, 16);
			int T2 = Integer.parseInt(T, 16);
			set_node_data[10] = F2;
			set_node_data[11] = T2;
		} else if (msg_type == 996) {
			if(onoff==0){
				this.set_node_data = set_temp_off;
				req_type = req_set_type;
				set_temp_off[4] = node;
			}
			else{
				this.set_node_data = set_temp;
				req_type = req_set_type;
				set_temp[4] = node;
				String F = "00";
				String T = "00";
				if (F_type == 0) {
					set_temp[9] = 0x22;
					if (value >= 26) {
						F = Integer.toHexString((value * 10)).substring(0, 1);
						T = Integer.toHexString((value * 10)).substring(1, 3);
					} else {
						T = Integer.toHexString((value * 10)).substring(0, 2);
					}
				}
				else {
					int temp = (int) Math.round(value * 1.8 + 32)*10;
					F = Integer.toHexString(temp).substring(0, 1);
					T = Integer.toHexString(temp).substring(1, 3);
				}
				int F2 = Integer.parseInt(F, 16);
				int T2 = Integer.parseInt(T, 16);
				set_temp[10] = F2;
				set_temp[11] = T2;
				
				// node and value of the appended second command
				set_temp[16] = node;				
				set_temp[20]=onoff;
			}
		} 
		send_room_cmd_data = this.set_node_data;
		send_zwave_type = msg_type;
		if (Admin_data[0] == null|| Admin_data[0].equals("")) {
			 InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
             is_reSend_cmd = true;
             systime=0l;
             createDialog(Authentication_dialog).show();
		} else {
			setFadeOutAnim(currentProgressBtn);
			new zwave_binery_on_off().execute(cd.camId);
		}
	}

	
	public int adjustSeekbarScaleForCurtains(int value) {
		if (value == 0) {
			return 0;
		}
		value = (int) (value / 1.00f / 10.0f + 0.5);

		return value * 10;
	}

	public boolean reSendCmd(boolean isReSend) {
		return false;
	}

    /** Sends a room command to the local service over UDP and returns the raw reply buffer. */
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... values) {
            String req = values[0];
            Byte pad = (byte) 0;

            byte[] recvData = null;
            DatagramSocket sock = null;
            try {
                is_setting = true;
                sock = new DatagramSocket();
                sock.setSoTimeout(43000);
                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                // placeholders for the payload length, filled in below
                ByteArrayList.list.add(pad);
                ByteArrayList.list.add(pad);
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, channel_number, 1);
                ByteArrayList.add2(2, req);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_room_cmd_data, send_room_cmd_data.length);
                ByteArrayList.list.add(Byte.valueOf((byte) -2));
                int listSize = ByteArrayList.list.size();
                ByteArrayList.list.set(2, Byte.valueOf((byte) ((listSize - 4) >> 8)));
                ByteArrayList.list.set(3, Byte.valueOf((byte) ((listSize - 4) & 255)));
                byte[] sendData = ByteArrayList.getByteArray();
                try {
                    DatagramPacket sendPacket = new DatagramPacket(sendData, listSize, InetAddress.getByName("127.0.0.1"), 6037);
                    try {
                        sock.send(sendPacket);
                        byte[] recvBuf = new byte[1048576];
                        DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                        Log.i("Qoo", "B1");
                        sock.receive(recvPacket);
                        Log.i("Qoo", "B2");
                        recvData = recvBuf;
                        if (sock != null) {
                            sock.close();
                        }
                        return recvData;
                    } catch (InterruptedIOException e) {
                        Log.i("ZwaveRoomSettingsPage", "b sock.receive timeout!!!");
                        if (sock != null) {
                            sock.close();
                            return recvData;
                        }
                        return recvData;
                    } catch (IOException e2) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + e2.toString());
                        if (sock != null) {
                            sock.close();
                            return recvData;
                        }
                        return recvData;
                    }
                } catch (UnknownHostException e3) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + e3.toString());
                    if (sock != null) {
                        sock.close();
                        return recvData;
                    }
                    return recvData;
                }
            } catch (SocketException e4) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e4.toString());
                if (sock != null) {
                    sock.close();
                }
                return null;
            } catch (Throwable th) {
                if (sock != null) {
                    sock.close();
                }
                throw rethrow(th);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

		@Override
		protected void onPostExecute(byte[] result) {
			if(result == null ){
				try {
					if (custom_dialog != null && custom_dialog.isShowing()) {
						custom_dialog.dismiss();
						if (6 == send_zwave_type)
							selete_show_dialog_type(send_zwave_type);
					}

				}catch (NullPointerException e){
					Log.i("ZwaveRoomSettingsPage", e.toString());
				}catch (IllegalArgumentException  e){
					Log.i("ZwaveRoomSettingsPage", e.toString());
				}catch (WindowManager.BadTokenException  e){
					Log.i("ZwaveRoomSettingsPage", e.toString());
				}


				if(6 != send_zwave_type) {
					if (currentZwaveAllInfoData != null && currentZwaveAllInfoData.cmd_Status_list != null) {
						// For an on/off command, puts the value that was sent back to its earlier
						// value, so the button shows the real state again.
						if ((11 == send_zwave_type || 12 == send_zwave_type) && !isForceRemoveMode)
							currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
						handler_button.sendEmptyMessage(1);
					}
					resend_cmd_data = null;
					thread_done = true;
					selete_show_dialog_type(send_zwave_type);
				}
			}else{
				CameraFailReasonParseData parseData = new CameraFailReasonParseData(result);
				if(parseData.responseCode != 0){
					try {
						if (custom_dialog != null && custom_dialog.isShowing())
							custom_dialog.dismiss();
					}catch (NullPointerException e){
						Log.i("ZwaveRoomSettingsPage", e.toString());
					}catch (IllegalArgumentException  e){
						Log.i("ZwaveRoomSettingsPage", e.toString());
					}catch (WindowManager.BadTokenException  e){
						Log.i("ZwaveRoomSettingsPage", e.toString());
					}

                    try {
                        if (parseData.hasFailCode) {
                            String title = getResources().getText(R.string.warning).toString();
                            String message = FailCodeConverter.toString(getResources(), parseData.failReason);
                            new MessageDialog(ZwaveRoomSettingsPage.this, title, message)
                                    .setCallback(dismiss -> {
                                    })
                                    .show();

                        } else {
                            selete_show_dialog_type(send_zwave_type, parseData.failReason);
                        }
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        reconnectCount = 0;
                    }catch (IllegalStateException | NullPointerException e){
                        // do nothing
                    }
				}else {
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}
					switch (send_zwave_type) {
						case 5:
							zData_get = new ZwaveParseData();
							zData_get.Parse(result);
							old_zData_get = new ZwaveParseData();
							old_zData_get.Parse(result);
							shareData.deviceData = old_zData_get;
							Log.i("DeviceDebug", "onPostExecute: devices size = " + old_zData_get.ZwaveAllInfoDataArray.size());
							// Request the second part of the device list
							send_zwave_cmd(51, 0, 0, 0, 0, 0, 0, 0, 0, 0);
							break;
						case 6:
							Parse_zwave_single_data(result);
                            try {
                                if (custom_dialog != null && custom_dialog.isShowing())
                                    custom_dialog.dismiss();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
                            if(!reSendCmd(false) && is_wait_progress_btn) {
                                handler_button.sendEmptyMessage(1);
                            }
							break;
						case 4:
						case 11:
						case 12:
						case 30:
						case 31:
						case 32:
						case 33:
						case 43:
						case 225:
						case 994:
						case 995:
						case 999:
							if (isForceRemoveMode && send_zwave_type == 12) {
								changeForceRemoveState();
								int[] nodes = new int[]{set_cmd_node_id};
								if (isFromGroup) {
									viewModel.removeDeviceFromGroup(
											temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, nodes);
									handler_button.sendEmptyMessage(2);
									thread_done = true;
									is_click_button = false;
								} else {
									viewModel.removeDeviceById(nodes[0]);
									handler_button.sendEmptyMessage(2);
									thread_done = true;
									is_click_button = false;
								}
								handler_button.sendEmptyMessage(3);

                                try {
                                    if (custom_dialog != null && custom_dialog.isShowing())
                                        custom_dialog.dismiss();
                                }catch (NullPointerException e){
                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                }catch (IllegalArgumentException  e){
                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                }catch (WindowManager.BadTokenException  e){
                                    Log.i("ZwaveRoomSettingsPage", e.toString());
                                }

							} else {
								viewModel.setDeviceStatus(currectDevicePackage);
								if (is_click_button) {
									handler_button.sendEmptyMessage(2);
									thread_done = true;
									is_click_button = false;
								}

							}
							break;
						case 13:
						case 14:
                            try {
                                if (custom_dialog != null && !custom_dialog.isShowing())
                                    custom_dialog.show();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {

									send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 500);
							break;
						case 15:
						case 16:
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {

									send_zwave_cmd(19, 0, now_room_id, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 100);

							break;
						case 17:
                            try {
                                if (custom_dialog != null && !custom_dialog.isShowing())
                                    custom_dialog.show();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {


									send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 500);
							break;
						case 19:
							zRoomData_get = new ZwaveRoomInfoData();
							zRoomData_get.Parse(result);

							int count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
							for(int counter = 0; counter < count ; counter++) {
								if(zRoomData_get.ZwaveRoomAllInfoDataArray.get(counter).room_name != null &&
										zRoomData_get.ZwaveRoomAllInfoDataArray.get(counter).room_name.equalsIgnoreCase("unassigned")) {
									zRoomData_get.ZwaveRoomAllInfoDataArray.get(counter).room_name = getResources().getString(R.string.unassigned);
									break;
								}
							}

							room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
							// Move the first room to the end of the list
							temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);
							zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
							zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);

							temp_rd = zRoomData_get;

							int nowSelectRoomId = viewModel.getSelectRoomId();

							resetCurrentRoomPositionByRoomId(nowSelectRoomId);

							is_first_cam = false;
							is_first_temp = false;
							is_first_lum = false;
							is_first_hum = false;
							create_UI(old_zData_get);
							viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
							viewModel.selectRoomInfo(nowSelectRoomId);
							shareData.updateNumberForDeviceRoomScene(2, room_count);
                            try {
                                if (custom_dialog != null && custom_dialog.isShowing())
                                    custom_dialog.dismiss();
                            }catch (NullPointerException e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (IllegalArgumentException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }catch (WindowManager.BadTokenException  e){
                                Log.i("ZwaveRoomSettingsPage", e.toString());
                            }
							if(is_save_change_finish ){
								bundle = new Bundle();
								viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
								bundle.putSerializable("CameraData", cd);
								Intent mIntent = new Intent();
								mIntent.putExtras(bundle);
								setResult(RESULT_OK, mIntent);
								zwave_room_start = 0;
								viewModel.initDeviceInfosForRealm(old_zData_get.ZwaveAllInfoDataArray);
								viewModel.deSelectRoomOrGroup();
								finish();
							}
							break;
						case 18:
						case 21:
							handler = new Handler();
							handler.postDelayed(new Runnable() {

								public void run() {


									send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);

								}
							}, 100);
							break;

						case 51:

							ZwaveParseData tempDeviceData = new ZwaveParseData();
							tempDeviceData.Parse(result);
							Log.i("DeviceDebug", "onPostExecute: devices second size = " + tempDeviceData.ZwaveAllInfoDataArray.size());

							if(tempDeviceData.ZwaveAllInfoDataArray.size() > 0){
								zData_get.ZwaveAllInfoDataArray.addAll( tempDeviceData.ZwaveAllInfoDataArray);
								zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();

								old_zData_get.ZwaveAllInfoDataArray.addAll(tempDeviceData.ZwaveAllInfoDataArray);
								old_zData_get.node_count = old_zData_get.ZwaveAllInfoDataArray.size();

							}
							startUpdateHandler();

							shareData.updateNumberForDeviceRoomScene(1, zData_get.ZwaveAllInfoDataArray.size());
							// setpoint device mode
							if(!isFromGroup) {
								setpointNodeIds = getThermostatDeviceIds();
							}
							boolean isThermostatSupported
									= CameraUtils.isSupportThermostatSchedule(cd.function_bits);
							if(isThermostatSupported && setpointNodeIds.size() != 0){
								viewModel.getSetpointStatus(setpointNodeIds.get(0));
							}else{
								create_UI(old_zData_get);
							}
							break;
					}
				}

				if(6 == send_zwave_type){
					reSendCmd(true);
				}
			}
		}

        int parseReply(byte[] pkt) {
            int pos;
            int total_len;
            byte resp_code = 1;
            byte failed_reason = 1;
            int next_value_len = 0;

            // Check 1: Check begin tag AB CD
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Check 2: Check TLV version
            if (0x01 != pkt[6]) {
                Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            if (254 != Utility.toUnsigned(pkt[5])) {
                Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            pos = 6;
            total_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            while (pos < total_len) {
                switch (pkt[pos]) {
                    case 9: // response code
                        resp_code = pkt[pos + 2];
                        break;
                    case 10: // failed reason
                        failed_reason = pkt[pos + 2];
                        break;
                    case 102: // next value length
                        next_value_len = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                        Log.i("ZwaveRoomSettingsPage", "next_value_len" + next_value_len);
                        break;
                    default:
                        break;
                }
                pos += (Utility.toUnsigned(pkt[pos + 1]) + 2); // 2: {int8_t type, int8_t value_len}
            }

            if (0 != next_value_len) {
                resp_code = 0;
                failed_reason = 0;
            }

            Log.d("ZwaveRoomSettingsPage", "Parse done!");

            if (0 == resp_code) {
                Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", 0));
                return 0;
            } else {
                Log.e("ZwaveRoomSettingsPage", String.format("responseCode = %d, failedReason = %d", resp_code, failed_reason));
                return failed_reason;
            }
        }
    }



    public class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ImageView progress_btn;
        int cmd_data_position;
        ZwaveAllInfoData z_Data;

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data, Button btn, ZwaveAllInfoData z_Data, ImageView progress_btn, int cmd_data_position) {
            this.cmd_data = cmd_data;
            this.btn = btn;
            this.z_Data = z_Data;
            this.progress_btn = progress_btn;
            this.cmd_data_position = cmd_data_position;
        }

        public SwitchButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!is_wait_progress_btn) {
                is_click_button = true;
                currentZwaveAllInfoData = z_Data;
                currentProgressBtn = progress_btn;
                currentListView = btn;
                currentCmdDataPositon = resend_cmd_data_position = cmd_data_position;

                if (1 == cmd_data.support_curtain) {
                    resend_cmd_data = cmd_data;
                } else {
                    resend_cmd_data = null;
                }

                if (1 == cmd_data.support_abus_gateway) {
                    if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                        new AbusGatewayControlDialog(ZwaveRoomSettingsPage.this, cd.camId, z_Data.node_id, () -> {
                        });
                    }
                    return;
                }

                if (1 == cmd_data.support_thermostat) {
                    progress_btn.setVisibility(View.GONE);
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;

                    if (z_Data.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                        AirControllPanel temp_panel = new AirControllPanel(ZwaveRoomSettingsPage.this, viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);

                        if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            temp_panel.enableZXT600();
                        }

                        temp_panel.setData(z_Data);
                        temp_panel.setHandler(airHandler);
                        temp_panel.show();
                    } else {
                        AirNewControllPanel temp_panel = new AirNewControllPanel(ZwaveRoomSettingsPage.this, viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        temp_panel.setData(z_Data);
                        temp_panel.show();
                    }
                }

                if (1 == cmd_data.support_colorful) {
                    muti_switch_porgressBtnButton = progress_btn;
                    cmd_data_for_muti_switch = cmd_data;

                    //check colorPicker switch power on/off status
                    if (select_switch_change != null) {
                        if (colorPicker_power_on)
                            select_switch_change.setChecked(true);
                        else
                            select_switch_change.setChecked(false);
                    }

                    ColorPickerDialog dialog = new ColorPickerDialog(ZwaveRoomSettingsPage.this, cd, z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
                        @Override
                        public void onReqSend() {
                        }

                        @Override
                        public void onReqSuccess() {
                            listAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onReqFail(int errorCode) {
                        }
                    });
                    dialog.createColorPickerDialogWithSingleDevice();
                    dialog.show();
                }

                if (1 == cmd_data.support_sound_switch) {
                    new SoundSwitchDialog(functionView.getContext(), cd.camId, z_Data.node_id, () -> {
                    });
                }

                if (1 == cmd_data.support_avir_extender) {
                    is_click_button = false;
                    is_wait_progress_btn = false;

                    Bundle aBundle = new Bundle();
                    Intent aIntent = new Intent();

                    aBundle.putSerializable("z_Data", z_Data);
                    aIntent.putExtras(aBundle);
                    aIntent.setClass(ZwaveRoomSettingsPage.this, AvIrExtenderControl.class);
                    ZwaveRoomSettingsPage.this.startActivityForResult(aIntent, 0);
                    return;
                }

                if (38 != cmd_data.cmd_class && 96 != cmd_data.cmd_class && 121 != cmd_data.cmd_class) {
                    if (1 != cmd_data.support_colorful && 1 != cmd_data.support_thermostat && 1 != cmd_data.support_setpoint_thermostat) {
                        if (1 != cmd_data.support_avir_extender) {
                            progress_btn.setVisibility(View.VISIBLE);
                            systime = System.currentTimeMillis();
                            is_wait_progress_btn = true;
                        }
                    }
                }

                if (1 == cmd_data.support_setpoint_thermostat) {
                    muti_switch_porgressBtnButton = progress_btn;
                    cmd_data_for_muti_switch = cmd_data;

                    if (cmd_data.scale_str.equals("\u00B0C" /*"°C"*/))
                        thermostat_scale = 0; // c
                    else
                        thermostat_scale = 1;// F
                    createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                }

                // send_zwave_cmd type 12 switches off, 11 switches on
                if (1 == cmd_data.support_curtain || (1 == cmd_data.support_switch && 1 == cmd_data.support_multilevel_switch && -1 == cmd_data.support_multichannal_switch)) {// close or open the curtain
                    muti_switch_porgressBtnButton = progress_btn;
                    cmd_data_for_muti_switch = cmd_data;
                    muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                    if (switch_seek_bar != null) {
                        if (muti_switch_value == 99) {
                            switch_seek_bar.setProgress(100);
                        } else {
                            switch_seek_bar.setProgress(muti_switch_value);
                        }
                    }

                    SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(ZwaveRoomSettingsPage.this, z_Data, cd);
                    dialog.setUIUpdateCallback(() -> listAdapter.notifyDataSetChanged());
                    dialog.show();
                } else if (1 == cmd_data.support_garage) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch && 1 == cmd_data.support_access_control && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        muti_switch_value = 99;
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && (2 == cmd_data.support_access_control || 4 == cmd_data.support_access_control) && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        // For these alarm devices, turning on goes through THERMOSTAT_TEMPERATURE_DIALOG instead of
                        // sending 11 directly. Turning off sends 12 at once.
                        muti_switch_porgressBtnButton = progress_btn;
                        set_cmd_node_id = currentZwaveAllInfoData.node_id;
                        muti_switch_porgressBtnButton.setVisibility(View.GONE);
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        muti_switch_porgressBtnButton = progress_btn;
                        set_cmd_node_id = currentZwaveAllInfoData.node_id;
                        muti_switch_porgressBtnButton.setVisibility(View.GONE);
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                    }
                } else if (1 == cmd_data.support_alarm && 1 != cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && (true == z_Data.alarm_switch)) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && ((1 != cmd_data.support_multichannal_switch))) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_door_lock && (1 == cmd_data.isControllble) ) {

                    if (cmd_data.cmd_on_off_status > 0) {
                        Log.i("Qoo", "Set Door unLock");
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        Log.i("Qoo", "Set Door Lock");
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);

                    }

                    new Button_parse35s().start();
                }
                if (cmd_data.support_multichannal_switch > 0 && cmd_data.support_switch > 0) {
                    muti_switch_porgressBtnButton = progress_btn;
                    cmd_data_for_muti_switch = cmd_data;
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    is_click_button = false;
                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                    MultiChannelPanel temp_panel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data.parameters[2], cmd_data.parameters[3], ZwaveRoomSettingsPage.this, R.style.CustomProgressDialog_abus);
                    temp_panel.setZwaveData(currentZwaveAllInfoData);
                    if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel)
                        temp_panel.setonoff(currentZwaveAllInfoData.multi_status, currentZwaveAllInfoData.isMulti, false, currentZwaveAllInfoData.multi_channel_name);
                    else
                        temp_panel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                    temp_panel.setHandler(msgHandler);
                    temp_panel.show();
                }

                if (1 == cmd_data.support_curtain) {
                    resend_cmd_Max_times = 10;
                } else {
                    resend_cmd_Max_times = 5;
                }
            }
        }
    }

    /*
     * Z-Wave room settings page. The background tasks below send sign-in and
     * push-registration packets to the local camera service and parse its replies.
     */

    private class SetupConnectWithCamera extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            Log.e("ZwaveRoomSettingsPage", "Start connect");

        }

        @Override
        protected byte[] doInBackground(String... cameras) {
            DatagramSocket client_sock = null;
            try {
                client_sock = new DatagramSocket();
            } catch (SocketException e1) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e1.toString());
                return null;
            }

            try {
                client_sock.setSoTimeout(60000);

                String camera_id = cameras[0];

                byte[] cam_id = EncodingUtils.getBytes(camera_id, "UTF-8");

                byte[] pwd = EncodingUtils.getBytes(cd.password, "UTF-8");
                int pkt_pwd_len = cd.password.length();
                int pkt_len = pkt_pwd_len + 28;
                byte[] pkt_arry = new byte[pkt_len];

                byte pkt_id_1 = (byte) 0xAB;
                byte pkt_id_2 = (byte) 0xCD;
                byte pkt_len_1 = (byte) 0x00;
                byte pkt_len_2 = (byte) (pkt_len - 4);
                byte pkt_ver = (byte) 0x01;
                byte pkt_type_1 = (byte) 0x4E; //'N'
                byte pkt_type_2 = (byte) 0x01;


                byte protocol_v_t = (byte) 0x01;
                byte protocol_v_l = (byte) 0x00;
                byte protocol_v_v = (byte) 0x02;

                byte cam_id_t = (byte) 0x0A;
                byte cam_id_l = (byte) 0x09;

                byte pwd_t = (byte) 0x03;
                byte pwd_l = (byte) (pkt_pwd_len + 1);


                int offset = 0;
                //magic word
                pkt_arry[offset++] = pkt_id_1;
                pkt_arry[offset++] = pkt_id_2;
                //pkt length
                pkt_arry[offset++] = pkt_len_1;
                pkt_arry[offset++] = pkt_len_2;
                //pkt ver
                pkt_arry[offset++] = pkt_ver;
                //pkt type
                pkt_arry[offset++] = pkt_type_1;
                pkt_arry[offset++] = pkt_type_2;


                //protocol version t ,l ,v
                pkt_arry[offset++] = protocol_v_t;
                pkt_arry[offset++] = protocol_v_l;
                pkt_arry[offset++] = protocol_v_v;

                //cam id: 0x0A, the 9 id bytes, then a terminating zero
                pkt_arry[offset++] = cam_id_t;
                for (int i = 0; i < cam_id_l; i++) {
                    pkt_arry[offset++] = cam_id[i];
                }
                pkt_arry[offset++] = 0x0;

                //pwd t ,l, v
                pkt_arry[offset++] = pwd_t;
                pkt_arry[offset++] = pwd_l;
                for (int i = 0; i < pkt_pwd_len; i++) {
                    pkt_arry[offset++] = pwd[i];
                }
                pkt_arry[offset++] = 0x0;
                //camera platform TLV
                byte camera_platform_type_T = (byte) 0x6A;
                byte camera_platform_length_L = (byte) 0x01;
                byte camera_platform_value_V = (byte) 0x9;

                pkt_arry[offset++] = camera_platform_type_T;
                pkt_arry[offset++] = camera_platform_length_L;
                pkt_arry[offset++] = camera_platform_value_V;

                //end magic word
                byte pkt_id_end = (byte) 0xFE;
                pkt_arry[offset++] = pkt_id_end;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket p = new DatagramPacket(pkt_arry, pkt_len, server_addr, 6037);
                    try {
                        client_sock.send(p);
                    } catch (InterruptedIOException iioe) {
                        Log.i("ZwaveRoomSettingsPage", "read sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e.toString());
            } finally {
                if (client_sock != null)
                    client_sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] buffer) {
            startUpdateHandler();

        }
    }

    // AsyncTask that sends the push settings and receives the response
    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {


        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String  igetui_app_key = NewHomeListPage.app_key;
        String  igetui_master_secret=  NewHomeListPage.master_secret;
        String  igetui_client_id= NewHomeListPage.client_id;

        @Override
        protected byte[] doInBackground(String... cameras) {

            if (NewHomeListPage.support_igetui && igetui_client_id==null){
                igetui_client_id = cd.registerId;
            }

            String cmd = cameras[0];

            if(NewHomeListPage.Debug_only)
            {
                Log.i("ZwaveRoomSettingsPage","push_register ====="+push_register);
                Log.i("ZwaveRoomSettingsPage","push_deviced ====="+deviced_ID);
            }

            DatagramSocket client_sock = null;

            try {
                client_sock = new DatagramSocket();
            } catch (SocketException e1) {

                Log.e("ZwaveRoomSettingsPage", "SocketException = " +e1.toString());
                return null;
            }

            try {
                client_sock.setSoTimeout(35000);
                ByteArrayList.list = new ArrayList<Byte>();


                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x02);
                ByteArrayList.add2(164);


                ByteArrayList.add2(2, cmd);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                if (NewHomeListPage.support_igetui) {
                    ByteArrayList.add2(211, igetui_app_key);
                    ByteArrayList.add2(212, igetui_client_id);
                    ByteArrayList.add2(213, igetui_master_secret);
                }
                ByteArrayList.add2(165, push_register);
                ByteArrayList.add2(210, deviced_ID);

                ByteArrayList.add2(166, cd.push_event);
                ByteArrayList.add2(176, cd.name);

                disable_nodeID_map = new HashMap<String, String>();

                String key = cd.camId+"room";
                powerAlarmState_map = shareData.nodeID_map.get(key);
                if (powerAlarmState_map==null){
                    powerAlarmState_map = new HashMap<String, Integer[]>();
                    shareData.nodeID_map.put(key, powerAlarmState_map);
                }

                for (int i = 0; i < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i++) {

                    ZwaveRoomInfoData roomData = zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);

                    String room_id = ""+roomData.room_id;

                    Integer[] infoArray = powerAlarmState_map.get(room_id);

                    // nodes of rooms whose state is 0 get no push events
                    if (infoArray[1] == 0){
                        for (int ll = 0; ll <roomData.num_nodes ; ll++) {
                            disable_nodeID_map.put(""+roomData.room_node_id[ll],"disable");
                        }
                    }
                }

                String key2 = ""+cd.camId;
                cmd_map = shareData.nodeID_map.get(key2);

                num_event=(char)0;

                if (cmd_map!=null) {

                    ArrayList tmpArrayList = new ArrayList<>();
                    ArrayList<ZwaveAllInfoData> tmpArrayList2 = zData_get.ZwaveAllInfoDataArray;

                    for (int j = 0; j <zData_get.ZwaveAllInfoDataArray.size() ; j++) {

                        String nodeID_string = ""+zData_get.ZwaveAllInfoDataArray.get(j).node_id;

                        if (disable_nodeID_map.get(nodeID_string)==null){

                            push_event_list =  cmd_map.get(nodeID_string);

                            if (push_event_list !=null && push_event_list.size()>0) {

                                int num_F0_F1_events = push_event_list.size();

                                for (int i = 0; i < num_F0_F1_events ; i++) {

                                    num_event++;

                                    if (1 == zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type) {

                                        switch (push_event_list.get(i).cmd_class) {

                                            case 0x30:
                                            case 0x71:
                                                tmpArrayList.add(push_event_list.get(i).getEventArray(1));
                                                break;
                                            default:
                                                tmpArrayList.add(push_event_list.get(i).getEventArray(0));
                                                break;

                                        }

                                    } else
                                        tmpArrayList.add(push_event_list.get(i).getEventArray(0));

                                }

                            }
                        }


                    }


                    if (num_event >0)
                        ByteArrayList.add2(215, tmpArrayList);


                }

                ByteArrayList.add2(214, num_event, 1);
                ByteArrayList.add2(217,(char) 0, 1);
                ByteArrayList.list.add((byte) 0xFE);

                int totalLength = ByteArrayList.list.size();
                int payloadLength = totalLength - 4;

                ByteArrayList.list.set(2, (byte) (payloadLength >> 8));
                ByteArrayList.list.set(3, (byte) (payloadLength & 0xFF));

                byte[] pkt_arry = ByteArrayList.getByteArray();


                if(NewHomeListPage.Debug_only) {
                    Log.i("ZwaveRoomSettingsPage", "info camid  =" + cmd);
                    Log.i("ZwaveRoomSettingsPage", "info push_register" + "  =" + push_register);
                    Log.i("ZwaveRoomSettingsPage", "info deviced_ID Len" + " =" + deviced_ID);
                    Log.i("ZwaveRoomSettingsPage", "info push_trigger" + "  =" + cd.push_event);
                }
                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket p = new DatagramPacket(pkt_arry, totalLength, server_addr, 6037);
                    try {
                        client_sock.send(p);

                        byte[] msg_buf = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(msg_buf, 1514);
                        client_sock.receive(dp);

                        return msg_buf;
                    } catch (InterruptedIOException iioe) {
                        return null;
                    } catch (IOException ie) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {

                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e.toString());
            } finally {

                if (client_sock != null)
                    client_sock.close();
            }

            return null;
        }

        int parseReply(byte[] pkt) {

            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (136 != Utility.toUnsigned(pkt[5])) {
                Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5], 136));
                return -3;
            }

            int length = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;

            for (int i = 6; i < length && i + 2 < pkt.length; i += Utility.toUnsigned(pkt[i + 1]) + 2) {
                switch (pkt[i]) {
                    case 0x01:
                        break;
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0A:
                        failedReason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelID = pkt[i + 2];
                        break;
                    case (byte) 0xE2:
                        push_resend_status = pkt[i + 2];
                        cd.push_resend_status = push_resend_status;

                        if (NewHomeListPage.Debug_only)
                            Log.i("ZwaveRoomSettingsPage","push is OK ?" + push_resend_status);
                        break;
                    default:
                        Log.e("ZwaveRoomSettingsPage", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
            }

            Log.d("ZwaveRoomSettingsPage", "Parse done!");
            if (0x00 == responseCode) {
                Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e("ZwaveRoomSettingsPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }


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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_new_info_item_ui, null);

                ViewGroup rlContent = convertView.findViewById(R.id.relayout);
                shareData.setFont(rlContent, AppUtils.getTypefaceByCustom(getAssets()));


                holder.listview = convertView.findViewById(R.id.zwave_info_icon);
                holder.listRemoveBt = convertView.findViewById(R.id.zwave_remove_device_bt);
                holder.listInactive = convertView.findViewById(R.id.zwave_inactive);

                holder.listname = convertView.findViewById(R.id.zwave_name);
                holder.room_name = convertView.findViewById(R.id.zwave_room_name);
                holder.thermostatTempValueTextView = convertView.findViewById(R.id.thermostat_temp_value);
                holder.progress_btn = convertView.findViewById(R.id.zwave_button_progress);
                holder.colorView = convertView.findViewById(R.id.zwave_color_image);
                holder.maskView = convertView.findViewById(R.id.zwave_icon_mask);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (isFromGroup) {
                holder.room_name.setText(getResources().getString(R.string.group) + " : " + old_room_name);
            } else {
                holder.room_name.setText(getResources().getString(R.string.room) + " : " + old_room_name);
            }

            holder.listname.setText(zData_get.ZwaveAllInfoDataArray.get(position).node_name);
            inactiveTime(zData_get.ZwaveAllInfoDataArray.get(position), holder.listInactive);
            parseForceRemove(zData_get.ZwaveAllInfoDataArray.get(position), holder.listRemoveBt);
            holder.listview.setText("");
            holder.colorView.setVisibility(View.GONE);
            holder.thermostatTempValueTextView.setVisibility(View.GONE);

            DeviceCreater.parseZwaveIconForList(
                holder.listview,
                holder.colorView,
                holder.thermostatTempValueTextView,
                holder.maskView,
                zData_get.ZwaveAllInfoDataArray.get(position),
                cd.temperature_scale_is_Celsius
            );
            final ViewHolder finalHolder = holder;
            finalHolder.listview.setOnClickListener(v -> {
                if (!is_wait_progress_btn) {
                    DeviceSendPackage deviceSendPackage = new DeviceSendPackage();
                    deviceSendPackage.setControlEvent(ControlEvent.IDEL);
                    deviceSendPackage = DeviceCreater.parseDeviceAction(deviceSendPackage, zData_get.ZwaveAllInfoDataArray.get(position));

                    if (deviceSendPackage != null) {
                        if (deviceSendPackage.getControlEvent() == ControlEvent.AIRCON_ON) {
                            CameraData cameraData = viewModel.getCurrentCameraDataFromRealm();
                            AirControllPanel panel = new AirControllPanel(ZwaveRoomSettingsPage.this, cameraData, R.style.CustomProgressDialog_abus);
                            if (DeviceUtil.isZXT600(zData_get.ZwaveAllInfoDataArray.get(position).manufacturerId)) {
                                panel.enableZXT600();
                            }
                            panel.setData(zData_get.ZwaveAllInfoDataArray.get(position));
                            panel.setHandler(airHandler);
                            panel.setCancelable(false);
                            panel.show();
                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("z_Data", zData_get.ZwaveAllInfoDataArray.get(position));
                            intent.putExtras(bundle);
                            intent.setClass(ZwaveRoomSettingsPage.this, AvIrExtenderControl.class);
                            startActivityForResult(intent, 0);
                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.COLOR_ON) {

                            ZwaveAllInfoData zwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            CameraData cd;

                            cd = ZwaveRoomSettingsPage.this.cd;
                            int nodeId = zwaveAllInfoData.node_id;

                            ColorPickerDialog.CallBack callBack = new ColorPickerDialog.CallBack() {
                                @Override
                                public void onReqSend() {

                                }

                                @Override
                                public void onReqFail(int statusCode) {

                                }

                                @Override
                                public void onReqSuccess() {

                                }
                            };
                            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(ZwaveRoomSettingsPage.this,cd,nodeId,zwaveAllInfoData,callBack);

                            colorPickerDialog.createColorPickerDialogWithSingleDevice();
                            colorPickerDialog.show();

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
                            currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                            set_cmd_node_id = currentZwaveAllInfoData.node_id;

                            final int nodeId = currentZwaveAllInfoData.node_id;
                            byte endpoints = cmd_data_for_muti_switch.parameters[2];
                            byte caps = cmd_data_for_muti_switch.parameters[3];

                            MultiChannelPanel panel = new MultiChannelPanel(nodeId, endpoints, caps, ZwaveRoomSettingsPage.this, R.style.CustomProgressDialog_abus);

                            panel.setZwaveData(currentZwaveAllInfoData);

                            if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
                                int endpoint = currentZwaveAllInfoData.isMulti;
                                panel.setonoff(currentZwaveAllInfoData.multi_status, endpoint, false, currentZwaveAllInfoData.multi_channel_name);
                            } else {
                                panel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                            }
                            panel.setHandler(msgHandler);
                            panel.show();
                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.SEEKBAR_ON) {
                            currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                            muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                            ZwaveAllInfoData zwaveAllInfoData = currentZwaveAllInfoData;
                            CameraData cd;
                            cd = ZwaveRoomSettingsPage.this.cd;

                            SwitchMultiLevelDialog switchMultiLevelDialog = new SwitchMultiLevelDialog(ZwaveRoomSettingsPage.this,zwaveAllInfoData,cd);

                            switchMultiLevelDialog.setUIUpdateCallback(()->{});

                            switchMultiLevelDialog.show();

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.SIREN_ON) {

                            currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                            // Siren and thermostat both open THERMOSTAT_TEMPERATURE_DIALOG. They rely on
                            // currentZwaveAllInfoData and cmd_data_for_muti_switch being set just
                            // before it.
                            createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();

                        } else if(deviceSendPackage.getControlEvent() == ControlEvent.THERMOSTAT_ON){

                            ZwaveRoomSettingsPage.this.currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            ZwaveRoomSettingsPage.this.cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                            currentProgressBtn = finalHolder.progress_btn;


                            if (cmd_data_for_muti_switch.scale_str.equals("\u00b0C")) {
                                thermostat_scale = 0;
                            } else {
                                thermostat_scale = 1;
                            }

                            createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {

                            if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                                new AbusGatewayControlDialog(
                                    ZwaveRoomSettingsPage.this,
                                    cd.camId,
                                    deviceSendPackage.getNodeId(),
                                    () -> {

                                    }
                                );
                            }

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL ||
                            deviceSendPackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL) {

                            if (custom_dialog != null && !custom_dialog.isShowing())
                                custom_dialog.show();
                            gotoSettingPosition = position;
                            if (is_wait_progress_btn)
                                is_wait_progress_btn = false;
                            viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(position).node_id);

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {

                            Log.e("william", "SOUND_SWITCH click !!");

                            new SoundSwitchDialog(
                                ZwaveRoomSettingsPage.this,
                                cd.camId,
                                deviceSendPackage.getNodeId(),
                                () -> {

                                }
                            );

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                            AbusCFA3010WControlDialog dialog = new AbusCFA3010WControlDialog(
                                ZwaveRoomSettingsPage.this,
                                cd.camId,
                                deviceSendPackage.getNodeId()
                            );
                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.IDEL || deviceSendPackage.getControlEvent() == ControlEvent.FAILED) {
                            // no action for idle or failed events
                        } else {
                            is_click_button = true;
                            is_wait_progress_btn = true;
                            currectDevicePackage = deviceSendPackage;
                            currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            finalHolder.progress_btn.setVisibility(View.VISIBLE);
                            currentListView = finalHolder.listview;
                            currentProgressBtn = finalHolder.progress_btn;
                            switch (deviceSendPackage.getControlEvent()) {
                                case NORMAL_ON:
                                case REVERSE_OFF:
                                    setFadeOutAnim(finalHolder.progress_btn);
                                    break;
                                case NORMAL_OFF:
                                case REVERSE_ON:
                                    setFadeInAnim(finalHolder.progress_btn);
                                    break;
                                default:
                                    break;
                            }
                            systime = System.currentTimeMillis();
                            send_zwave_type = deviceSendPackage.getSend_cmd_type();
                            send_room_cmd_data = deviceSendPackage.getParameters();
                            req_type = req_set_type;
                            new zwave_binery_on_off().execute(new String[]{cd.camId});
                        }
                    }
                }
            });
            convertView.setOnClickListener(v -> {
                if (custom_dialog != null && !custom_dialog.isShowing())
                    custom_dialog.show();
                gotoSettingPosition = position;
                if (is_wait_progress_btn)
                    is_wait_progress_btn = false;
                viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(position).node_id);
            });
            finalHolder.listRemoveBt.setOnClickListener((v) -> {
                // createDialog(FORCE_TO_REMOVE_DEVICE_DIALOG) reads set_cmd_node_id, so the node id must be stored before the
                // dialog is built.
                set_cmd_node_id = zData_get.ZwaveAllInfoDataArray.get(position).node_id;
                createDialog(FORCE_TO_REMOVE_DEVICE_DIALOG).show();
            });
            return convertView;
        }

        private class ViewHolder {
            TextView listname, room_name, listInactive, thermostatTempValueTextView;
            Button listview;
            Button listRemoveBt;
            ImageView maskView, progress_btn, colorView;
        }
    }

	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			try {
				if ( custom_dialog != null && ! custom_dialog.isShowing() ) custom_dialog.show();
			} catch ( NullPointerException e ) {
				Log.i("ZwaveRoomSettingsPage", e.toString());
			} catch ( IllegalArgumentException e ) {
				Log.i("ZwaveRoomSettingsPage", e.toString());
			} catch ( android.view.WindowManager.BadTokenException e ) {
				Log.i("ZwaveRoomSettingsPage", e.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			Byte one= 1;
			Byte zero= 0;
			String scAddress = params[0];

			DatagramSocket sock = null;
			try
			{
				sock = new DatagramSocket();			
				sock.setSoTimeout(10 * 1000);

				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xab);		
				ByteArrayList.list.add((byte)0xcd); 
				ByteArrayList.list.add(zero );		
				ByteArrayList.list.add(zero );		
				ByteArrayList.list.add(one);	
				ByteArrayList.list.add( (byte) 88); 
				ByteArrayList.list.add((byte)1);
				ByteArrayList.list.add((byte)1);
				ByteArrayList.list.add((byte)1);

				// body
				ByteArrayList.add(2, scAddress);	
				ByteArrayList.add(14, Admin_data[0]);	
				ByteArrayList.add(15, Admin_data[1]);	
				ByteArrayList.list.add((byte)0xfe);	

				int packetlen = ByteArrayList.list.size();
				ByteArrayList.list.set(3, (byte) (packetlen - 4));
				byte[] buffer = ByteArrayList.getByteArray();

				String hostname = "127.0.0.1";
				InetAddress dest;
				try
				{
					dest = InetAddress.getByName(hostname);
					DatagramPacket requestPkt = new DatagramPacket(buffer, packetlen, dest, 6037);
					try
					{
						sock.send(requestPkt);
						byte[] replyBuf = new byte[1514];
						DatagramPacket recvPkt = new DatagramPacket(replyBuf, replyBuf.length);
						sock.receive(recvPkt);

						return replyBuf;
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("ZwaveRoomSettingsPage", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
					}
				}
				catch (UnknownHostException uhe)
				{
					Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch (SocketException se)
			{
				Log.e("ZwaveRoomSettingsPage", "SocketException = " + se.toString());
			}
			finally
			{
				if ( sock != null )
				{
					sock.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if(cancelled)	return;	
			if ( result == null) {
				new MsgDialog(ZwaveRoomSettingsPage.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> {
							viewModel.deSelectRoomOrGroup();
							finish();
				}).Show();
			} else {
				int error_index = parseReply(result) ;
				if( error_index == 0 ){
					cd.save_account=Admin_data[0];
					cd.save_password=Admin_data[1];
					send_zwave_cmd(5, 0, 0, 0, 0, 0, 0, 0, 0, 0);
				} else {
					int error_string_index = 0;
					switch(error_index) {
					case 4 : error_string_index = R.string.settings_updated_failed; break ;
					case 5 : error_string_index = R.string.get_settings_failed; break ;
					case 26 : error_string_index = R.string.usernameerror; break ;
					default : error_string_index = R.string.getsettings_get_Other_settings_failed; break ;
					}

					Log.e("ZwaveRoomSettingsPage", "Faield reason = "+error_index+". errId = "+error_string_index) ;

					// A username error reopens Authentication_dialog instead of closing the page, so the user
					// can enter the credentials again.
					if( error_index == 26 ){
						new MsgDialog(ZwaveRoomSettingsPage.this, R.string.error, error_string_index, false, R.string.ok, (dialog, which) -> {
										createDialog(Authentication_dialog).show();
						}).Show();
					} else {
						new MsgDialog(ZwaveRoomSettingsPage.this, R.string.error, error_string_index, false, R.string.ok, (dialog, which) -> {
									viewModel.deSelectRoomOrGroup();
									finish();
						}).Show();
					}
				}
			}
		}

		int parseReply(byte[] pkt)
		{
			final int MSG_FORMAT_VERSION = 1;
			final int CUSTOMIZE_SETTINGS_ERROR_CODE_KEY = 9;
			final int CUSTOMIZE_SETTINGS_FAILED_REASON_KEY = 10;
			final int MODEL_ID_KEY = 40;
			final int GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP = 89;

			//Parse header
			if ( (pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD) )
			{
				// magic id of the message isn't correct
				Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			// get message format version and check it
			byte ver = pkt[4];
			if ( MSG_FORMAT_VERSION != ver )
			{
				Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", ver));
				return -2;
			}

			// get message type and check it
			int msgType = Utility.toUnsigned(pkt[5]);
			if ( GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP != msgType )
			{
				Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP));
				return -3;
			}

			//Get end_index of this message
			int end_index = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			//parse the TLV content of this message; response code and failed reason default to 1 (failure)
			int index;
			int modelId = 0;
			int errcode = 1;
			int fail_reason = 1;

			for ( index = 6; index < end_index; index += ( Utility.toUnsigned(pkt[index+1])+2 ) )
			{
				switch ( Utility.toUnsigned(pkt[index]) )
				{
				case CUSTOMIZE_SETTINGS_ERROR_CODE_KEY:
					errcode = pkt[index+2];
					break;
				case CUSTOMIZE_SETTINGS_FAILED_REASON_KEY:
					fail_reason = pkt[index+2];
					break;
				case MODEL_ID_KEY:
					modelId = pkt[index+2];
					break;
				}
			}

			Log.d("ZwaveRoomSettingsPage", "Parse done!");

			if ( errcode != 0 )
			{
				Log.e("ZwaveRoomSettingsPage", String.format("admin responseCode = %d, failedReason = %d", errcode, fail_reason));
				return fail_reason;
			}

			Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", modelId));
			return 0;
		}
	}

	// Waits up to 35 seconds for the reply to be parsed, then notifies handler_button.
	public class Button_parse35s extends Thread {
		public void run() {
			Long atStartTime = System.currentTimeMillis();

			thread_done = false;

			while(!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if( atStartTime != null ) {
					if( (35*1000) < System.currentTimeMillis()-atStartTime ) {
						try{
							handler_button.sendEmptyMessage(1);
							thread_done = true;
							atStartTime = null;
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
						} catch ( Exception e ) { 
							e.printStackTrace(); 
						}
					}
				}

				if( do_parse == true ) {								
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if( button_parse_done == true ) {
						try{
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
							handler_button.sendEmptyMessage(0);
							thread_done = true;
						} catch ( Exception e ) { e.printStackTrace(); }
					}
				}
			}
		}
	}

	// Waits up to 20 seconds for the reply to be parsed, resending the command while reSendCmd asks for it.
	public class Button_parse extends Thread {
		public void run() {
			Long atStartTime = System.currentTimeMillis();

			thread_done = false;

			while(!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				

				if( atStartTime != null ) {
					if( (20*1000) < System.currentTimeMillis()-atStartTime ) {
						try{
							handler_button.sendEmptyMessage(1);
							thread_done = true;

							try {	
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
							} catch(Exception e) {
							}											
							atStartTime = null;	
						} catch ( Exception e ) { 
						}
					}
				}

				if( do_parse == true ) {								
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if( button_parse_done == true ) {
						try{
							if( reSendCmd(false) ) {
								do_parse = false;
								continue;
							} else {
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;								
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}
						} catch ( Exception e ) { 
						}												
					}
				}
			}
		}
	}

	 class ConfioListAdapter extends BaseAdapter {
		 int count=0;
		 private class ViewHolder
		 {
			 Button listview;
			 TextView  listInactive;
			 TextView  listname;
			 TextView room_name;
			 Button listRemoveBt;
			 ImageView progress_btn;
			 ImageView colorView ;
			 ImageView forware_image ;
			 ImageView maskView ;
			 TextView thermostatTempValueTextView;
		 }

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ConfioListAdapter.ViewHolder holder = null;
			if(convertView == null){
				holder = new ConfioListAdapter.ViewHolder();

				view = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_new_info_item_ui, null);
				ViewGroup relayout=(ViewGroup)view.findViewById(R.id.relayout);
				shareData.setFont(relayout,AppUtils.getTypefaceByCustom(getAssets()));             
				holder.listview = (Button) view.findViewById(R.id.zwave_info_icon);
				holder.listRemoveBt =(Button) view.findViewById(R.id.zwave_remove_device_bt);
				holder.listInactive = (TextView) view.findViewById(R.id.zwave_inactive);
				holder.listname = (TextView) view.findViewById(R.id.zwave_name);
				holder.room_name = (TextView) view.findViewById(R.id.zwave_room_name);
				holder.thermostatTempValueTextView = (TextView) view.findViewById(R.id.thermostat_temp_value);
				holder.progress_btn = (ImageView) view.findViewById(R.id.zwave_button_progress);
				holder.colorView = (ImageView) view.findViewById(R.id.zwave_color_image);
				holder.forware_image = (ImageView) view.findViewById(R.id.forware_image);
				holder.maskView =(ImageView) view.findViewById(R.id.zwave_icon_mask);
				view.setTag(holder);
			}  else{
				view = convertView;
				holder = (ConfioListAdapter.ViewHolder) view.getTag();
			}
			
			if(isFromGroup){
				holder.room_name.setText(getResources().getString(R.string.group) +" : " + old_room_name);
			}else{
				holder.room_name.setText(getResources().getString(R.string.room) +" : " + old_room_name);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(custom_dialog != null && ! custom_dialog.isShowing()){					
						custom_dialog.show();
					}
					gotoSettingPosition = position;

					if(is_wait_progress_btn) {
						is_wait_progress_btn = false; 
					}

					viewModel.reGetDeviceByNodeId(cd, itemDataForConfio.get(position).getNodeId());
				}
			});

			holder.listRemoveBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return view;
	 }

		 }
}
