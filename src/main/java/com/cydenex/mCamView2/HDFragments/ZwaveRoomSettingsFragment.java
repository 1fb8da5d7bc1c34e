/*
 * Shows the Z-Wave devices of one room or group and lets the user rename the room, choose its
 * camera and sensors, add, remove or move devices, and send device commands. Each send_zwave_cmd
 * overload fills the shared fields send_room_cmd_data, req_type and send_zwave_type. A
 * zwave_binery_on_off task then sends one UDP packet to a local service and dispatches the reply
 * by send_zwave_type. Opening runs type 5, then type 51, then create_UI, and room edits end in a
 * type 19 room refresh. Button sends start a Button_parse polling thread, and handler messages
 * clear the shared wait flags; group edits go through the view model instead.
 */
package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ColorPicker;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.NewHomeControlInfo;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ThermostatSchedule.RoomSchedulePage;
import com.cydenex.mCamView2.ZwaveEventObject;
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
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;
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


/**
 * Scroll callbacks only record position fields. The live-update interface receives states from
 * ZwaveDeviceUpdateListener between onResume and onStop: UPDATE reloads the room list, RECONNECT
 * reconnects, and VIDEO_PW_ERROR shows the password warning.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    private static final String _TAG = "ZwaveRoomSettingsPage";

    /**
     * Dialog ids passed to createDialog. It returns null for an id without a case, so every
     * createDialog(...).show() call must use one of these constants.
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
     * Limit on the encoded room name. The checks in send_room_name and in the ADD_ROOM_NAME dialog
     * use the literal 24 and reject lengths of 24 or more, so the longest accepted name encodes to
     * 23 bytes.
     */
    private static final int ROOM_NAME_MAX_LENGTH = 24;
    /*--------------------------------------------
	 * Global variables
	 *-------------------------------------------*/
    public static int zwave_room_start = 0;
    /**
     * Size of the device list last passed to create_UI, used as the bound of its node-matching
     * loops.
     */
    int zwave_count;
    int zwave_sensor_count;
    /**
     * Number of entries in temp_rd.ZwaveRoomAllInfoDataArray. It sizes the room radio buttons, and
     * room_count - 1 is the last room, which the add flow reads.
     */
    int room_count;
    /**
     * Starts as the length of the shown room's node id array. At the end of create_UI it becomes
     * the size of remove_node_id_list, and the remove, move and chooser dialogs size and index
     * their checkboxes by it.
     */
    int room_node_id_count;
    /**
     * Scratch node count, filled from a room's node list or num_nodes before the add and move
     * lists are built.
     */
    int device_all_count;
    /**
     * Row count recorded at the end of create_UI.
     */
    int first_node_count;
    int camera_array_count;
    /**
     * One flag per spinner. While false, the next selection event is treated as coming from a
     * rebuild and does not show the save button; that event sets it true, so later user picks do
     * show the button. Each refresh clears the flags again.
     */
    boolean is_first_temp, is_first_lum, is_first_hum, is_first_cam;
    int count_list = 0;
    ListView list;
    /**
     * Cancelled in onDestroy.
     */
    Timer UI_T = new Timer();
    /**
     * Set by send_zwave_cmd for commands that change lists or read all nodes, and cleared at the
     * start of every call of that overload.
     */
    boolean get_all_node_status = false;
    /**
     * Set to true each time a zwave_binery_on_off task starts sending.
     */
    boolean is_setting = false;
    boolean switch_alarm = false;
    MsgDialog md;
    int total_count = 3;
    int selete_position = -1;
    /**
     * Index into temp_rd.ZwaveRoomAllInfoDataArray of the room on screen. create_UI, doRoomUpdate
     * and the chart button read it, and resetCurrentRoomPositionByRoomId moves it after the room
     * list is reordered.
     */
    int now_position = 0;
    /**
     * Package last sent from a list button; a successful set reply hands it to
     * viewModel.setDeviceStatus.
     */
    private DeviceSendPackage currectDevicePackage;
    ListAdapter listAdapter = new ListAdapter();
    /**
     * Rows for ConfioListAdapter; each entry supplies a node, a command class and its parameters.
     */
    private ArrayList<DeviceDetailIFace> multichannelList = new ArrayList<DeviceDetailIFace>();
    /**
     * Pulse animators built by setFadeOutAnim and setFadeInAnim. deviceUpdateStatus also checks
     * scaleXDevice and holds back list refreshes while it runs.
     */
    ObjectAnimator fadeInOutDevice, scaleXDevice, scaleYDevice;
    /**
     * position is the room index found once in onCreateView, and group edits take the room id from
     * it; now_position follows later reorders. The other three fields are only recorded by the
     * scroll callbacks.
     */
    int position, scrollState, lastItem, visibleItemCount;

    //=============================zwave list   attach start
    int set_cmd_class;
    /**
     * Node targeted by multichannel, force-remove and meter requests. Several send paths read this
     * field instead of taking a node argument, so it must be set before they run.
     */
    int set_cmd_node_id;
    int reset_set_cmd_node_id;
    /**
     * old_* hold the spinner indexes selected when create_UI builds the adapters; now_* hold the
     * user's latest picks.
     */
    int old_humi_position;
    int now_humi_position;
    int old_lumi_position;
    int now_lumi_position;
    int old_temp_position;
    int now_temp_position;
    int old_camera_position;
    int now_camera_position;
    /**
     * Id of the room or group being edited. Room 0 has a read-only name unless
     * CameraUtils.isSupportRenameUnassigned allows renaming, and its camera spinner is disabled.
     */
    int now_room_id;
    /**
     * Node ids chosen in the luminance, humidity and temperature spinners. send_room_parameters
     * passes them into the slots named cool, heat and mode of the room command overload.
     */
    int set_lumi_node_value;
    int set_humi_node_value;
    int set_temp_node_value;
    /**
     * Room id written into index 7 by the type 14 request.
     */
    int selete_room_id;
    int checked_position;
    /**
     * List index whose node is re-fetched. When the view model reports success, this index and its
     * node id are passed to ZwaveEventListFragment.
     */
    int gotoSettingPosition;
	
	// status for send cmd.
	int send_zwave_type = 0;

    // check push is available or not from server
    int push_resend_status;
    /**
     * Set by Parse_zwave_single_data once a node record is parsed. Button_parse threads read it
     * from another thread, which is why it is volatile.
     */
    volatile boolean do_parse = false;
    /**
     * True while a button-started command is pending. The pulse's repeat callback stops the pulse
     * only when both this and is_wait_progress_btn are false.
     */
    boolean is_click_button = false;
    boolean colorPicker_power_on = false;
    /**
     * Set while SWITCH_MUTILEVEL_DIALOG is built if any command of the node is a curtain, so the
     * dialog shows and sends inverted levels.
     */
    boolean isDialogForCurtain;
    boolean[] multi_status;
    TextView room_name_for_title;
    TextView edit_dialog_text;
    TextView temp_txt, humi_txt, lumi_txt;
    /**
     * Time of the last button send in milliseconds; set to 0 when a send has to wait for login.
     */
    Long systime;
    TextView footerButton;
    Button set_room_btn;
    String tmp_str;
    /**
     * Name editor in the header view. The ADD_ROOM_NAME dialog reassigns this field to its own
     * editor, and later reads go to whichever editor was assigned last.
     */
    ClearableEditText room_name;
    /**
     * Checkbox arrays rebuilt for each edit dialog; their indexes match remove_node_name_list or
     * add_node_name_list.
     */
    CheckBox[] remove_node;
    RadioButton[] choose_move_node;

    CheckBox[] add_node;
    CheckBox[] move_node;
    /**
     * Destination room chosen in the move chooser.
     */
    int choose_move_room_id;
    /**
     * Devices of the shown room, collected by create_UI or read back by doRoomUpdate;
     * zData_get.ZwaveAllInfoDataArray points at it afterwards.
     */
    ArrayList<ZwaveAllInfoData> data_array;
    /**
     * Node rebuilt from the last single-node reply; handler_button case 0 copies its command state
     * into the current row.
     */
    ZwaveAllInfoData zd;
    /**
     * After a room refresh both names refer to the same ZwaveRoomInfoData, whose list has had its
     * first room moved to the end.
     */
    ZwaveRoomInfoData zRoomData_get, temp_rd;
    String get_room_name;
    AlertCustomDialog editRoomDialog, moveRoomDeviceDialog;
    private AlertCustomDialog moveDeviceDialog;
    /**
     * Data bound to ListAdapter. create_UI and doRoomUpdate replace its array with only the shown
     * room's devices.
     */
    ZwaveParseData zData_get = new ZwaveParseData();
    /**
     * Full device list of the camera, used as create_UI's input; the type 5 reply replaces it with
     * a separately parsed copy.
     */
    ZwaveParseData old_zData_get;
    CameraData cd;
    ColorPicker colorPicker;
    InputMethodManager imm;
    private ZwaveRoomSettingsPageViewModel viewModel;
    private Button pwErrorWarning;
    private View functionView;
    /**
     * Index 0 is the account and 1 the password, sent as parameters 14 and 15 of every packet. An
     * empty account makes the send methods open the login dialog instead of sending.
     */
    String[] Admin_data = new String[2];
    /**
     * Either req_set_type or req_get_type; sent as parameter 248.
     */
    int[] req_type;
    /**
     * Command ints sent as parameter 249. Each send path sets it just before starting
     * zwave_binery_on_off.
     */
    int send_room_cmd_data[];
    /**
     * set_node_data is the last device command; set_node_data1 to 3 hold the three air conditioner
     * parts that send_air_cmd(999, ...) joins.
     */
    int set_node_data[], set_node_data1[], set_node_data2[], set_node_data3[];

    /**
     * Sent as parameter 1 of each command packet.
     */
    int[] channel_number = {4, 0x00};
    /**
     * Command templates. Per the code's own notes, index 1 is the command code and index 3 the
     * count of ints after the four-int header; e.g. ROOM_ROOM_ADD_A_NODE_DATA has 9 ints, so index
     * 3 is 5. send_zwave_cmd writes ids into these shared arrays in place, so a written value
     * stays in the template for its next use.
     */
    int[] ADD_NODE_DATA = {0x00, 0xC8, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] REMOVE_NODE_DATA = {0x00, 0xC9, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] GET_TOTAL_NODES_DATA = {0x00, 0xCD, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] GET_NODES_INFO_DATA = {0x00, 0xCE, 0x00, 4, 0x00, 0x00, 0x00, 0x01};
    int[] GET_ALL_NODES_INFO_DATA = {0x00, 0xCF, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xF0, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] GET_ALL_NODES_INFO_DATA_new = {0x00, 0xCF, 0x00, 4, 0x00, 0x00, 0x00, 0x00, 0x00, 0xCD, 0x00, 4, 0x00, 0x00, 0x00, 0x00};
    int[] REMOVE_ALL_NODES_DATA = {0x00, 0xD0, 0x00, 4, 0x00, 0x00, 0x00, 0x00};

    /**
     * Cases 7 to 9 of send_zwave_cmd overwrite index 6 with set_cmd_class, and case 9 also writes
     * set_cmd_node_id into index 4.
     */
    int[] GET_BATTERY_STATUS_DATA = new int [] {0, 202, 0, 4, 0x11, 2, 0x80, 2};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0x00, 0xCA, 0x00, 4, 0x06, 0x02, 0x30, 0x01};
    int[] GET_METER_DATA = {0x00, 0xCA, 0x00, 4, 0x13, 0x02, 0x32, 0x01};


    /**
     * Index 7 takes the node or room id in cases 12, 14 and 18. The single add and remove node
     * templates take the room at 7 and the node at 8.
     */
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
     * Sent alone when type 21 is called with send_node other than 1; indexes 7 to 13 take the room
     * and the six value arguments.
     */
    int[] ROOM_SET_PARAMETERS = {0x00, 0xDC, 0x00, 14, 0x00, 0x00, 0x00, 0x01, 0x05, 0x86, 0x03, 0x32, 0x32, 0x36, 0x00, 0x00, 0x00, 0x00};
    /**
     * The two request-type blocks differ only in the first int: 1 for set, 0 for get.
     */
    int[] req_set_type = {0x01, 0x00, 0x00, 0x00, 0x00};
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * Sensor flags of the command being scanned in create_UI; a value of 1 means the command
     * reports that sensor.
     */
    int show_temperature_spinner = -1, show_luminance_spinner = -1, show_humidity_spinner = -1;
    /**
     * Count of devices checked for moving; single_id keeps the id of the last checked one.
     */
    int selete_count = 0;
    int single_id = 0;
    /**
     * Length of the room name after StringUtils.encodeNamebyGSSc. Command frames are sized from
     * this byte count, not from the number of characters.
     */
    int get_room_name_len;
    /**
     * Name of the shown room, used for the title and for the room label on every row.
     */
    String old_room_name;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
    int cursorPos = 0;
    boolean resetText;
    /**
     * Spinner labels, which are node names. The *_value_list fields below hold the node ids at the
     * same indexes.
     */
    List<String> temperature_position_list, luminance_position_list, humidity_position_list;
    //list of string
    List<String> add_node_name_list, remove_node_name_list, move_room_name_list;
    List<String> camID, camID_list;
    List<Integer> move_room_id_list;
    List<Integer> temperature_value_list, luminance_value_list, humidity_value_list;
    List<Integer> add_node_id_list, remove_node_id_list, set_move_room_id_list, set_add_remove_move_node_id_list;
    /**
     * Posts the delayed type 19 room refresh after a successful edit. Failure dialogs clear its
     * pending messages when dismissed, which drops a refresh not yet run.
     */
    Handler handler;
    Spinner temp_spinner, lumi_spinner, humi_spinner, cam_name_spinner;
    ArrayAdapter temp_adapter, lumi_adapter, humi_adapter, cam_name_adapter;


    //for single zwave data
    // for multi switch
    /**
     * isSiren: 1 to 3 select the siren or chime variant in THERMOSTAT_TEMPERATURE_DIALOG, and 0 means thermostat or
     * neither.
     */
    int single_data_node_index, sw, muti_switch_value, thermostatSetpointValue, thermostat_scale;
    /**
     * Singleton shared with other screens; this page reads and writes its deviceData, nodeID_map
     * and device_txt.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set when the user saves. A following successful room refresh then closes the page; failed
     * name validation sets it back to false.
     */
    boolean is_save_change_finish = false;
    /**
     * Per-node event lists, looked up from shareData.nodeID_map by camera id while the push
     * settings are built.
     */
    public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
    public LinkedList<ZwaveEventObject> push_event_list;

    /**
     * True when a group rather than a room is being edited; set once in onCreateView from the view
     * model.
     */
    private boolean isFromGroup;

    // ==================== Fields ====================
    Bundle bundle;
    /**
     * Per-room state arrays keyed by room id and stored in shareData.nodeID_map under the camera
     * id plus "room". Index 1 of each array is the power alarm state.
     */
    Map<String, Integer[]> powerAlarmState_map = null;
    /**
     * Node ids whose push events are left out because their room's power alarm state is 0.
     */
    Map<String, String> disable_nodeID_map = null;
    /**
     * Seek bar of the level dialog; handler_button moves it to muti_switch_value after a reply.
     */
    SeekBar switch_seek_bar;
    /**
     * Number of push events counted while building the push settings packet; sent as one byte.
     */
    char num_event = 0;
    /**
     * Set when a command has to wait for the login dialog.
     */
    boolean is_reSend_cmd = false;
    // wait progress button cmd.
    boolean is_wait_progress_btn = false;
    /**
     * Index, in the current node's cmd_Status_list, of the command whose button was pressed.
     */
    int currentCmdDataPositon = 0;
    int currentNewAirStatus;
    /**
     * Node of the pressed row. currentMultiAllInfoData keeps the node captured by msgHandler so
     * handler_button can return to it.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData currentMultiAllInfoData = null;
    /**
     * Progress image and icon button of the row that sent the last command; the handlers and
     * animations change these views.
     */
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    /**
     * Runs the alpha and scaleY pulses. Its listener, added in onCreateView and carried over by
     * resetAnimSet, sends message 1 to animatorHandler when the set ends.
     */
    AnimatorSet setAnim = new AnimatorSet();
    int currentNewFanPower, currentNewSetTemperature;

    /**
     * Resend bookkeeping. SwitchButtonClickListener sets the maximum (10 for curtains, 5
     * otherwise) and the position, and the polling threads reset all of these when they finish.
     */
    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
    Handler resend_cmd_handler = null;

    /**
     * Progress image of a level, colour or siren row; set to null when the level dialog leaves the
     * level unchanged.
     */
    ImageView muti_switch_porgressBtnButton = null;
    boolean muti_switch_power_on = false;
    /**
     * Command whose dialog is open; the level, siren and colour dialogs read its class and current
     * status.
     */
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    ZwaveAllInfoData.CmdStatus reset_cmd_data_for_muti_switch;
    int send_cmd_status;
    public int single_cmdLen;
    public byte[] single_Parameters;


    /**
     * Loop condition of the Button_parse threads, which stop once it is true. The handlers set it
     * back to false when a wait ends.
     */
    volatile boolean thread_done = false;
    /**
     * Set together with do_parse when a single-node reply is parsed; Button_parse needs both
     * before it finishes normally.
     */
    volatile boolean button_parse_done;
    /**
     * Status saved before an on or off send. onPostExecute restores it into the node when no reply
     * arrives, and failed_original_data_saved says whether it belongs to the current send.
     */
    int failed_original_data_value = 0;
    boolean failed_original_data_saved = false;
    /**
     * True while a force-remove request is outstanding, so its success reply removes the device
     * locally.
     */
    private boolean isForceRemoveMode = false;
    /**
     * Node ids still waiting for a setpoint query; create_UI runs once the list is empty.
     */
    private ArrayList<Integer> setpointNodeIds = new ArrayList<Integer>();
    /**
     * Fields of the last node record parsed by Parse_zwave_single_data; zd receives the same
     * values.
     */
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
     * Device class flags set by parseGenericType: -1 means not matched and 1 means matched.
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
    // Notification Type mapping Report command class
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;
    int support_panic = -1;
    int support_multichannal_switch = -1;
    int support_power_meter = -1;


    /**
     * The dialog's OK button also branches on it: 1 sends type 11 with a sound from 1 to 6, 2
     * sends type 225 with 1 to 6, 3 sends type 225 with 1 to 4, and 0 sends the setpoint.
     */
    int isSiren = 0;
    /**
     * Per node id, whether the colour bulb is on, as last set by the colour dialog.
     * COLOR_ON_OFF_DIALOG unboxes the value stored for the current node.
     */
    private HashMap<Integer, Boolean> color_on_off_status = new HashMap<>();
    /**
     * On/off toggle inside the colour dialog; handler_button and the click listener set it from
     * colorPicker_power_on.
     */
    ToggleButton select_switch_change = null;
    /**
     * Containers inside the edit dialogs. They stay null until the matching dialog has been
     * created once, so the edit menu refills them only on later uses.
     */
    LinearLayout scroll_add_view, scroll_remove_view, scroll_choose_room_move_view, scroll_move_view;
    /**
     * Set back to 0 when a failure reply arrives.
     */
    private int reconnectCount = 0;
    /**
     * Singleton that delivers live device states; registered in onResume and unregistered in
     * onStop.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    // Message 1 ends the device progress animation and refreshes the room list
    private Handler animatorHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 1 is handled; the AnimatorSet listener added in onCreateView sends it
            // when setAnim ends.
            if (message.what != 1) {
                return;
            }
            // Hides the invisible loading dialog and ends the wait before the room is reloaded
            // from the view model.
            dismissInVisibleLoadingDialog();
            // Removes scaleXDevice's listeners, so its end callback, which hides
            // currentProgressBtn, no longer runs for this pulse.
            scaleXDevice.removeAllListeners();
            is_wait_progress_btn = false;
            // Stops any Button_parse loop still polling for this command.
            thread_done = true;
            doRoomUpdate();
            listAdapter.notifyDataSetChanged();
        }
    };

    /*
     * Represents All zwave device 
     */

	
	/**
	 * Handle all button UI of device proguess progress
	 */
	private Handler handler_button = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 comes from Button_parse after a parsed single-node reply, 1 redraws the
			// row from its stored status after a timeout or a rolled-back failure, 2 only clears
			// the wait flags, and 3 reloads the room.
			switch (msg.what) {
			case 0:
				// finish
				ZwaveAllInfoData.CmdStatus cmd = zd.cmd_Status_list.get(currentCmdDataPositon);
				// Status 0 draws the open-door icon; any other value draws the closed one.
				if (1 == cmd.support_door_lock) {
					if(cmd.cmd_on_off_status == 0) {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
						
					} else {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
					}
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status = cmd.cmd_on_off_status;
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters = cmd.parameters;
					
					if(switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
				} else if (1 == cmd.support_curtain) {
					// result belongs to another node, only release the wait state
					if (currentZwaveAllInfoData.node_id != zd.node_id) {
						is_wait_progress_btn = false;
						thread_done = false;
						do_parse = false;
						button_parse_done = false;
						return;
					}
					
					if(cmd.cmd_on_off_status == 0) {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
					} else {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
					}
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status = cmd.cmd_on_off_status;
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters = cmd.parameters;
					
					if(switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
				}
				
				// Clearing these ends the wait, so list touches and new clicks are accepted again.
				is_wait_progress_btn = false;
				
				thread_done = false;

				do_parse = false;
				
				button_parse_done = false;
				break;
			case 1:
				// Reads currentZwaveAllInfoData, not zd, so it draws the status the row already
				// holds, for example the value onPostExecute restored after a send that got no
				// reply.
				ZwaveAllInfoData.CmdStatus cmdD = currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon);
				// For a colour bulb the empty icon is set only when the stored power status is 0
				// or less, and the dialog toggle follows colorPicker_power_on.
				if(1 == cmdD.support_colorful) {
					if(currentZwaveAllInfoData.colorful_power_on_off_status > 0) {
						;
					} else {
						currentListView.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
					}
					if(select_switch_change != null) {
						if(colorPicker_power_on) {
							select_switch_change.setChecked(true);
						} else {
							select_switch_change.setChecked(false);
						}
					}
				}
				
				if(1 == cmdD.support_door_lock) {
					if(cmdD.cmd_on_off_status == 0) {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
					} else {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
					}
				} else if((1 == cmdD.support_switch) || (1 == cmdD.support_multilevel_switch) || (1 == cmdD.support_multichannal_switch)) {

					// The wall icon is used for a node with another type flag that is not
					// multichannel, or for a command with power management.
					boolean zwaveTypeWall = false;
					
					if((currentZwaveAllInfoData.support_other_type > 0) && (-1 == cmdD.support_multichannal_switch)) {
						zwaveTypeWall = true;
					} else if (cmdD.support_power_management > 0) {
						zwaveTypeWall = true;
					}
					
					if(zwaveTypeWall) {
						if (cmdD.cmd_on_off_status > 0) {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						} else {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}
					} else if((cmdD.support_buzzer > 0) || (cmdD.support_curtain > 0)) {
						Log.e("Morgan", "old buzzer!!!");
					} else if((cmdD.support_multilevel_switch > 0) && (currentZwaveAllInfoData.basic != 3)) {
						
						// update number
						if(cmdD.cmd_on_off_status > 0) {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_on));
						} else {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_off));
						}
						
						SpannableString levelSpan, PercentSpan;
						// Level 99 is shown as 100, the value the level dialog stores for full;
						// e.g. 99 shows "100%" and 45 shows "45%", with the percent sign at half
						// size.
						if(cmdD.cmd_on_off_status == 99 ) {
							String value = String.format("%d", 100);
							levelSpan = new SpannableString(value);
						} else {
							String value = String.format("%d", cmdD.cmd_on_off_status);
							levelSpan = new SpannableString(value);
						}
						PercentSpan = new SpannableString("%");
						// Right-bottom gravity and the padding place the level text in the icon's
						// corner.
						currentListView.setPadding(0, 0, 5, 10);
						currentListView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						levelSpan.setSpan(new RelativeSizeSpan(1.0f), 0, levelSpan.length(), 0);  
				        PercentSpan.setSpan(new RelativeSizeSpan(0.5f), 0, PercentSpan.length(), 0);  
						currentListView.setText(TextUtils.concat(levelSpan, Html.fromHtml("<font face=\"arial\">"), PercentSpan));
					} else if(cmdD.support_multichannal_switch > 0) {
						// Switches to the multichannel node captured by msgHandler, since
						// currentZwaveAllInfoData may point at another row by now.
						currentZwaveAllInfoData = currentMultiAllInfoData;
						
						boolean zwaveStatus = false;
						// Binary channel states are used when isMulti >= isMultiLevel, levels
						// otherwise, and any channel that is on lights the icon. E.g. isMulti 2,
						// isMultiLevel 0 and multi_status {false, true} give the on icon.
						if(currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
							int multi_status_i = 0;
							for(multi_status_i = 0; multi_status_i < currentZwaveAllInfoData.isMulti; multi_status_i++) {
								if(currentZwaveAllInfoData.multi_status[multi_status_i] == true) {
									zwaveStatus = true;
									break;
								}
							}
						} else {
							int multi_level_status_i = 0;
							for(multi_level_status_i = 0; multi_level_status_i < currentZwaveAllInfoData.isMultiLevel; multi_level_status_i++) {
								if(currentZwaveAllInfoData.multi_level_status[multi_level_status_i] > 0) {
									zwaveStatus = true;
									break;
								}
							}
						}

						if(zwaveStatus) {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						} else {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}
					} else if(cmdD.support_wall_switch > 0) {
						if(cmdD.cmd_on_off_status == 0) {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_off));
						} else {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_on));
						}
					}
					
					if(switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
				}
				
				is_wait_progress_btn = false;
				
				is_click_button = false;
				
				thread_done = false;

				do_parse = false;
				
				button_parse_done = false;
				
				break;
			case 2:
				// stop
				is_wait_progress_btn = false;
				is_click_button = false;
				
				thread_done = false;

				do_parse = false;
				
				button_parse_done = false;
				break;
			case 3:
				doRoomUpdate();
				break;
			}
		}
	};
	
	private Handler msgHandler = new Handler() {

		// Receives MultiChannelPanel results. The wait flags and currentMultiAllInfoData are set
		// before the switch, so handler_button redraws the right node when the reply arrives.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			is_wait_progress_btn = true;
			Button_parse tr = new Button_parse();
			is_click_button = true;
			currentMultiAllInfoData = currentZwaveAllInfoData;
			
			Bundle data = msg.getData();
			
			// what 0 and 5 cancel, 1 sends two-endpoint data as type 32, 2 uses arg2 1 or 0 for on
			// or off when arg1 is not -1, 3 is on, 4 is off, and 6 sends level records.
			switch (msg.what) {
			case 0:
			case 5:
				currentProgressBtn.setVisibility(View.GONE);
				is_wait_progress_btn = false;
				thread_done = false;
				do_parse = false;
				button_parse_done = false;
				break;
			case 1:
				// The panel supplies the complete command under "multiSwitch" and it is sent as
				// is. The type numbers 30 to 33 only decide how onPostExecute treats the reply.
				send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
				req_type = req_set_type;
				send_zwave_type = 32;
				setFadeOutAnim(currentProgressBtn);
				new zwave_binery_on_off().execute(cd.camId);
				break;
			case 2:
				// arg1 -1 means no channel was chosen, so the wait is simply cancelled.
				if ((msg.arg2 == 1) && (msg.arg1 != -1)) {

					send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
					req_type = req_set_type;
					send_zwave_type = 30;
					setFadeOutAnim(currentProgressBtn);
					new zwave_binery_on_off().execute(cd.camId);
				} else if ((msg.arg2 == 0) && (msg.arg1 != -1)) {
					send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
					req_type = req_set_type;
					send_zwave_type = 31;
					setFadeInAnim(currentProgressBtn);
					new zwave_binery_on_off().execute(cd.camId);
				} else {
					currentProgressBtn.setVisibility(View.GONE);
					is_wait_progress_btn = false;
					thread_done = false;
					do_parse = false;
					button_parse_done = false;
				}
				break;
			case 3:
				send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
				req_type = req_set_type;
				send_zwave_type = 30;
				setFadeOutAnim(currentProgressBtn);
				new zwave_binery_on_off().execute(cd.camId);
				break;
			case 4:
				send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
				req_type = req_set_type;
				send_zwave_type = 31;
				setFadeInAnim(currentProgressBtn);
				new zwave_binery_on_off().execute(cd.camId);
				break;
			case 6:
				set_node_data = send_room_cmd_data = data.getIntArray("multiLevel");
				// each record is 13 ints long, the node id sits at offset 4
				for(int i = 0; i < msg.arg1; i++) {
					// E.g. with arg1 2, indexes 4 and 17 receive set_cmd_node_id.
					send_room_cmd_data[13 * i + 4] = set_cmd_node_id;
				}
				
				req_type = req_set_type;
				send_zwave_type = 33;
				new zwave_binery_on_off().execute(cd.camId);
				break;
			}
			// No polling starts for a cancel. Otherwise the progress image appears and a
			// Button_parse thread waits up to 20 seconds for a parsed reply.
			if((muti_switch_porgressBtnButton != null) && (msg.what != 5) && (msg.what != 0)) {
				muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
				systime = System.currentTimeMillis();
				is_wait_progress_btn = true;
				is_click_button = true;
				
				tr.start();
			}
		};
	};
	
	private Handler airHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Values missing from the bundle default to 0, and an air status of 0 plays the off
			// pulse.
			int newSetTemperature = msg.getData().getInt("newSetTemperature", 0);
			int newAirStatus = msg.getData().getInt("newAirStatus", 0);
			int newFanPower = msg.getData().getInt("newFanPower", 0);
			ZwaveAllInfoData tmpZwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");

			if (newAirStatus != 0) {
				setFadeOutAnim(currentProgressBtn);
			} else {
				setFadeInAnim(currentProgressBtn);
			}
			
			// Order matters. 111, 222 and 333 only fill set_node_data1, set_node_data3 and
			// set_node_data2, with 222 also copying mode values 1, 2 or 8 into set_node_data1[8];
			// 999 then joins and sends them.
			send_air_cmd(111, tmpZwaveData.node_id, newSetTemperature); // Temperature
			send_air_cmd(222, tmpZwaveData.node_id, newAirStatus); // Air status
			send_air_cmd(333, tmpZwaveData.node_id, newFanPower); // Fan
			send_air_cmd(999, tmpZwaveData.node_id, 0); // Apply
			
			currentNewSetTemperature = newSetTemperature;
			currentNewAirStatus = newAirStatus;
			currentNewFanPower = newFanPower;
			
			// Starts the 20-second polling as other button sends do.
			systime = System.currentTimeMillis();
			is_wait_progress_btn = true;
			is_click_button = true;
			
			Button_parse tr = new Button_parse();
			tr.start();
		};
	};
	
	public static ZwaveRoomSettingsFragment newInstance(Bundle b) {
		ZwaveRoomSettingsFragment z = new ZwaveRoomSettingsFragment();
		z.setArguments(b);
		return z;
	}

	
	
	/**
	 * Set when force removal is confirmed and flipped back when the type 12 success reply arrives.
	 */
	private void changeForceRemoveState() {

		isForceRemoveMode = !isForceRemoveMode;
	}

	@Override
	public void onBackPressed() {
		// backEvent runs first, so the result and any save prompt are in place before the default
		// back handling.
		backEvent();
		super.onBackPressed();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The header with the name, camera and sensor controls is inflated separately and attached
        // below as the list header, so its views are found through functionView.
        View rootView = inflater.inflate(
                R.layout.zwave_room_settings_view_old, container, false);
        setSVFragmentView(rootView);
        setupCustomTextFont((ViewGroup) findViewById(R.id.relayout));
        functionView = LayoutInflater.from(getActivity()).inflate(
                R.layout.zwave_room_settings_view_function, null);
        setupCustomTextFont((ViewGroup) functionView.findViewById(R.id.relayout));
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks the page as open; backEvent and a saved refresh set it back to 0.
        zwave_room_start = 1;
        bundle = getArguments();

        viewModel = new ViewModelProvider(this).get(ZwaveRoomSettingsPageViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();

        isFromGroup = viewModel.isFromGroup();

        // Group mode relabels the name field, hides the delete area and reads group data instead
        // of rooms. It also skips get_camID_position, so the camera lists stay unset.
        if (isFromGroup) {
            TextView textView = functionView.findViewById(R.id.room_name_txt);
            textView.setText(getResources().getString(R.string.zwave_group_name));
            View delView = functionView.findViewById(R.id.relativeLayout3);
            delView.setVisibility(View.GONE);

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
        // old_zData_get is the same object at this point, so replacing zData_get's array also
        // changes what old_zData_get holds, until the type 5 reply parses a separate copy.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        old_zData_get = zData_get;

        // Finds the index of the selected room; without a match, position and now_position keep 0.
        for (int i = 0; i < temp_rd.ZwaveRoomAllInfoDataArray.size(); i++) {
            if (now_room_id == temp_rd.ZwaveRoomAllInfoDataArray.get(i).room_id) {
                position = i;
                now_position = i;
                break;
            }
        }

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        camera_array_count = shareData.camDataArrayList.size();

        // With no saved account, the keyboard is toggled and Authentication_dialog is shown. The page still
        // continues to build.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            createDialog(Authentication_dialog).show();
        }

        room_name_for_title = (TextView) findViewById(R.id.room_name);
        set_room_btn = (Button) findViewById(R.id.zwave_ok_settings);
        set_room_btn.setVisibility(View.INVISIBLE);
        // Save sets is_save_change_finish, so the room refresh that follows closes the page.
        set_room_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_save_change_finish = true;
                send_room_name();
            }
        });
        // These setters read now_room_id, position and temp_rd, so they must run after those are
        // set above.
        setBackButton();
        setEditButton();
        setTempButton();
        setPwErrorButton();
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        temp_txt = (TextView) functionView.findViewById(R.id.temp_txt);
        humi_txt = (TextView) functionView.findViewById(R.id.humi_txt);
        lumi_txt = (TextView) functionView.findViewById(R.id.lumi_txt);


        // Room 0 shows the localized unassigned label unless renaming it is supported and its
        // stored name differs from that label, in which case the stored name is kept.
        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name;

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
        // Without rename support, room 0 gets a read-only name field outside group mode.
        if(!CameraUtils.isSupportRenameUnassigned() && now_room_id == 0 && !isFromGroup) {
            room_name.setEnabled(false);
        }
        inputMethodManager.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
        room_name.editText.addTextChangedListener(new EditTextLimitWatcher(
                getActivity(), room_name.editText));
        // Any touch on the name field shows the save button; returning false lets the field handle
        // the touch as usual.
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
        // For gateway cameras the camera choice is hidden in room 0.
        if(CameraUtils.isSupportGateway(cd.model_id) && temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id == 0) {
            functionView.findViewById(R.id.cam_name_spinner_layout).setVisibility(View.GONE);
        }

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        // Returning true while a command is pending swallows all touches on the list.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (is_wait_progress_btn)
                    return true;
                else
                    return false;
            }
        });
        list.setOnScrollListener(this);
        list.addHeaderView(functionView);
        // Room 0 cannot change its camera.
        if (now_room_id == 0)
            cam_name_spinner.setEnabled(false);

        // This listener survives every resetAnimSet. onAnimationEnd sends message 1 to
        // animatorHandler, which reloads the room, and cancels the scaleX pulse.
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Morgan", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Morgan", "onEnd");
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning())
                    scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Morgan", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Morgan", "onRepeat");
            }
        });

        // Reloads devices and rooms when the view model finishes reading. When thermostat
        // schedules are supported and setpoint queries are still pending, create_UI is left to the
        // setpoint chain below.
        viewModel.getZwaveInfoDoneEvent.observe(this, avoid -> {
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

            if (!CameraUtils.isSupportThermostatSchedule(cd.function_bits)) {
                create_UI(zData_get);
            } else {
                if (setpointNodeIds.size() != 0) return;
                else create_UI(zData_get);
            }
        });

        // When loading ends, group info is reread after 500 ms and the UI is rebuilt from
        // old_zData_get.
        viewModel.dialogLoadingStatus.observe(this, isShow -> {
            if(isShow) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        temp_rd = viewModel.getAllGroupInfo();
                        create_UI(old_zData_get);
                    }
                }, 500);
            }
        });

        // The view model signals a finished update; the page returns RESULT_OK and closes.
        viewModel.updateFinish.observe(this, unused -> {
            setResult(Activity.RESULT_OK);
            imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
            finish();
        });

        // Chain of setpoint queries. Each reply updates its node and drops its id, then the next
        // id is queried, and create_UI runs when none remain; e.g. ids [5, 9]: reply 5 queries 9,
        // reply 9 builds the UI. A null value drops all pending ids at once.
        viewModel.getReceviceSetpointValueEvent().observe(this, setpointTempData -> {
            if(setpointTempData == null) {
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
            } else {
                create_UI(old_zData_get);
            }
        });

        // Opens the event list for the device at gotoSettingPosition with request code 1, which
        // onActivityResult handles.
        viewModel.onCallReGetDeviceDoneEvent.observe(this, avoid -> {
            dismissLoadingDialog();
            if (is_wait_progress_btn)
                is_wait_progress_btn = false;
            AppUtils.getAnotherCommands(cd);

            // gotoSettingPosition indexes zData_get as it is now, which holds the shown room's
            // devices.
            int node_id = zData_get.ZwaveAllInfoDataArray.get(gotoSettingPosition).node_id;
            Bundle bundle = new Bundle();
            bundle.putInt("position", gotoSettingPosition);
            bundle.putInt("nodeID", node_id);
            viewModel.selectDeviceInfo(node_id);
            bundle.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(bundle), 1);
        });

        // Failure and timeout both show GETTING_FAILED_DIALOG.
        viewModel.onCallReGetDeviceFailEvent.observe(this, aBoolean -> {
            dismissLoadingDialog();
            AlertCustomDialog systemErrorDialog = createDialog(GETTING_FAILED_DIALOG);
            systemErrorDialog.show();
        });

        viewModel.onCallReGetDeviceTimeOutEvent.observe(this, avoid -> {
            dismissLoadingDialog();
            AlertCustomDialog connectionTimeOutDialog = createDialog(GETTING_FAILED_DIALOG);
            connectionTimeOutDialog.show();
        });

        // The load starts 250 ms after the view is built: type 5 reads all devices, its reply
        // sends type 51, and that reply builds the UI.
        Runnable runnable = new Runnable() {
            public void run() {
                send_zwave_cmd(5, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
        };
        new Handler().postDelayed(runnable, 250);

        return rootView;
    }

    /**
     * Stores the value on the first node in old_zData_get with the matching id; without a match
     * nothing changes.
     */
    private void updateSetpointTempValue(SetpointTempData data) {
        for(ZwaveAllInfoData info : old_zData_get.ZwaveAllInfoDataArray) {
            if(info.node_id == data.getNodeId()) {
                info.themostatSetpointTempValue = data.getTempValue();
                return;
            }
        }
    }

    /**
     * Users without modify rights get a read-only page: the name, the edit button and all four
     * spinners are disabled.
     */
    private void checkUserAuthority() {
        //set them(room_name, Btns) disable and don't accept touch
        if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
            room_name.setEnabled(false);
            findViewById(R.id.room_edit_bt).setVisibility(View.INVISIBLE);
            (cam_name_spinner).setEnabled(false);
            (temp_spinner).setEnabled(false);
            (humi_spinner).setEnabled(false);
            (lumi_spinner).setEnabled(false);
        }
    }

    /**
     * The warning opens a dialog that leads to NewHomeControlInfo with request code 1;
     * onActivityResult reloads the page when it returns RESULT_OK.
     */
    private void setPwErrorButton() {
        pwErrorWarning = (Button) functionView.findViewById(R.id.warning_pw_error);
        pwErrorWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), NewHomeControlInfo.class);
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                }).create().show();
            }
        });
    }

    private void setPwErrorBtnVisibility(int visibility) {
        pwErrorWarning.setVisibility(visibility);
    }

    /**
     * Outside group mode, room 0 cannot be edited, so its edit button is hidden and inert.
     */
    private void setEditButton() {
        Button btn = (Button) functionView.findViewById(R.id.room_edit_bt);
        if (now_room_id == 0 && !isFromGroup) {
            btn.setVisibility(View.INVISIBLE);
            btn.setClickable(false);
            return;
        }
        btn.setSelected(true);
        btn.setOnClickListener(v -> showEditRoomDialog());
    }

    /**
     * Shown only when the room has a temperature, humidity or luminance node. Visibility is
     * decided with position, while the click reads now_position.
     */
    private void setTempButton() {
        Button btn = (Button) functionView.findViewById(R.id.room_temp);
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).temp_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).humi_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).lux_node_id > 0)
            btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(v -> {
            // The chart type follows a fixed priority: temperature, then humidity, then luminance,
            // then power.
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id > 0)
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
            else if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id > 0)
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
            else if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id > 0)
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
            else
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.POWER);

        });
    }

    /**
     * Loads the room's history for one sensor type. The records are stored in ZwaveShareData
     * before the chart fragment opens, and an empty result or an error both show the no-data
     * alert.
     */
    private void getChartData(ZwaveRoomInfoData temp_rd, final GetZwaveHistoryRecordTask.SensorType sensorType) {
        showLoadingDialog();
        new GetZwaveHistoryRecordTask(sensorType, temp_rd.room_id, new GetZwaveHistoryRecordTask.Callback() {
            @Override
            public void onComplete(ZwaveHistoryRecordsData data) {
                dismissLoadingDialog();
                if (data.dataArrayList.size() > 0) {
                    Bundle bundle = new Bundle();
                    ZwaveShareData.instance().setHistoryRecordData(data);
                    bundle.putInt("temp_node_id", temp_rd.temp_node_id);
                    bundle.putInt("humi_node_id", temp_rd.humi_node_id);
                    bundle.putInt("lux_node_id", temp_rd.lux_node_id);
                    bundle.putIntArray("room_node_id", temp_rd.room_node_id);
                    bundle.putInt("RoomID", temp_rd.room_id);
                    bundle.putString("RoomName", temp_rd.room_name);
                    bundle.putSerializable("CameraData", cd);
                    startFragment(R.id.rightFrameLayout, RoomSensorChartFragment.newInstance(bundle));
                } else {
                    AlertCustomDialog alert_no_data = new AlertCustomDialog(getActivity());
                    alert_no_data.setMessage(R.string.no_data);
                    alert_no_data.setCancelable(true);
                    alert_no_data.setCancelButtonGone();
                    alert_no_data.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    });
                    alert_no_data.create().show();
                }
            }

            @Override
            public void onError(int errorCode) {
                dismissLoadingDialog();
                AlertCustomDialog alert_no_data = new AlertCustomDialog(getActivity());
                alert_no_data.setMessage(R.string.no_data);
                alert_no_data.setCancelable(true);
                alert_no_data.setCancelButtonGone();
                alert_no_data.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                });
                alert_no_data.create().show();
            }
        }).execute(cd);
    }

    /*
     * @brief ZwaveRoomSettingsPage page
     */


    private void setBackButton() {
        // The button and onBackPressed both go through backEvent.
        Button back_btn = (Button) findViewById(R.id.zwave_back);
        back_btn.setSelected(true);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                /// back event
                backEvent();
            }
        });
    }

    /**
     * Edit menu with add, remove and move actions; group mode hides move. Each action dismisses
     * this menu, refills its list when the container exists from an earlier use, then opens its
     * own dialog.
     */
    private void showEditRoomDialog(){
        AlertCustomDialog alert;
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);
        Button add_btn       = (Button) content.findViewById(R.id.room_add_bt);
        Button remove_btn    = (Button) content.findViewById(R.id.room_remove_bt);
        Button move_btn      = (Button) content.findViewById(R.id.room_move_bt);

        if(isFromGroup)
            move_btn.setVisibility(View.GONE);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editRoomDialog != null && editRoomDialog.isShowing()) {
                    editRoomDialog.dismiss();
                }
                /// add device in this room
                if (scroll_add_view != null) {
                    scroll_add_view.removeAllViews();
                    // The last room in temp_rd is taken as the pool of devices to offer, since the
                    // room refresh moves the first room to the end.
                    device_all_count = temp_rd.ZwaveRoomAllInfoDataArray.get(room_count - 1).room_node_id.length;
                    /// linked to add device dialog
                    int device_old_count = old_zData_get.ZwaveAllInfoDataArray.size();
                    add_node = new CheckBox[device_all_count];
                    add_node_name_list = new ArrayList<String>();
                    add_node_id_list = new ArrayList<Integer>();
                    // Keeps only ids that exist in old_zData_get, so add_node can end with empty
                    // trailing slots that are never read.
                    for (int i = 0; i < device_all_count; i++) {
                        for (int j = 0; j < device_old_count; j++) {
                            if (old_zData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(room_count - 1).room_node_id[i]) {
                                add_node_name_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_name);
                                add_node_id_list.add(old_zData_get.ZwaveAllInfoDataArray.get(j).node_id);
                            }
                        }
                    }
                    for (int j = 0; j < add_node_name_list.size(); j++) {
                        add_node[j] = new CheckBox(getActivity());
                        add_node[j].setText(add_node_name_list.get(j));
                        add_node[j].setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(add_node[j]);
                    }
                    // An empty candidate list shows a message instead of checkboxes.
                    if (add_node_id_list.size() == 0) {
                        edit_dialog_text = new TextView(getActivity());
                        edit_dialog_text.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_add_view.addView(edit_dialog_text);
                    }
                }
                createDialog(ADD_NODE_TO_ROOM_DIALOG).show();
            }
        });

        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editRoomDialog != null && editRoomDialog.isShowing()) {
                    editRoomDialog.dismiss();
                }
                if (scroll_remove_view != null) {
                    scroll_remove_view.removeAllViews();

                    // Remove candidates are the lists create_UI built for the shown room.
                    remove_node = new CheckBox[room_node_id_count];
                    for (int j = 0; j < room_node_id_count; j++) {
                        remove_node[j] = new CheckBox(getActivity());
                        remove_node[j].setText(remove_node_name_list.get(j));
                        remove_node[j].setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(remove_node[j]);
                    }
                    if (remove_node_name_list.size() == 0) {
                        edit_dialog_text = new TextView(getActivity());
                        if(isFromGroup)
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                        else
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_remove_view.addView(edit_dialog_text);
                    }
                }
                createDialog(REMOVE_NODE_DIALOG).show();
            }
        });

        move_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editRoomDialog != null && editRoomDialog.isShowing()) {
                    editRoomDialog.dismiss();
                }
                if (scroll_move_view != null) {
                    scroll_move_view.removeAllViews();
                    device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(room_count - 1).num_nodes;
                    move_node = new CheckBox[room_node_id_count];
                    for (int j = 0; j < room_node_id_count  ; j++) {
                        move_node[j] = new CheckBox(getActivity());
                        move_node[j].setText(remove_node_name_list.get(j));
                        move_node[j].setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(move_node[j]);
                    }
                    if (remove_node_name_list.size() == 0) {
                        edit_dialog_text = new TextView(getActivity());
                        if(isFromGroup)
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                        else
                            edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                        edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                        scroll_move_view.addView(edit_dialog_text);
                    }


                }
                // The move flow builds a fresh dialog each time here.
                showModeNodeDeviceRoomDialog();
            }
        });

        // The menu's only button is labelled Cancel and just closes it.
        alert = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.zwave_edit_room_name))
                .setView(content)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                }).create();
        editRoomDialog = alert;
        alert.show();
    }

    /**
     * Builds the move checklist in a new layout. On OK it counts the checked devices and opens the
     * room chooser.
     */
    private void showModeNodeDeviceRoomDialog() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        scroll_move_view = (LinearLayout) view.findViewById(R.id.scroll_layout);
        // room counts the entries before the first room with id 0, and that room's num_nodes then
        // overwrites device_all_count.
        int room = 0;
        for(ZwaveRoomInfoData zwaveRoomInfoData:temp_rd.ZwaveRoomAllInfoDataArray){
            if (zwaveRoomInfoData.room_id==0) {
                device_all_count = zwaveRoomInfoData.room_node_id.length;
                break;
            }
            room++;
        }
        device_all_count = zRoomData_get.ZwaveRoomAllInfoDataArray.get(room).num_nodes;
        move_node = new CheckBox[room_node_id_count];
        for (int j = 0; j < room_node_id_count; j++) {
            move_node[j] = new CheckBox(getActivity());
            move_node[j].setText(remove_node_name_list.get(j));
            move_node[j].setTextColor(Color.BLACK);
            scroll_move_view.addView(move_node[j]);
        }
        if (remove_node_name_list.size() == 0) {
            edit_dialog_text = new TextView(getActivity());
            if(isFromGroup)
                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
            else
                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));

            edit_dialog_text.setTextColor(Color.BLACK);
            scroll_move_view.addView(edit_dialog_text);
        }

        AlertCustomDialog alert = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.setting_the_room_for_move_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    selete_count = 0;
                    single_id = 0;
                    set_add_remove_move_node_id_list = new ArrayList<Integer>();
                    // scroll_choose_room_move_view exists only after the chooser has been created
                    // once; in that case its radio buttons are rebuilt here before the new chooser
                    // is made.
                    if (scroll_choose_room_move_view != null) {
                        scroll_choose_room_move_view.removeAllViews();
                        choose_move_node = new RadioButton[room_count];
                        move_room_name_list = new ArrayList<String>();
                        move_room_id_list = new ArrayList<Integer>();
                        if (remove_node_name_list.size() == 0) {
                            edit_dialog_text = new TextView(getActivity());
                            if(isFromGroup)
                                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                            else
                                edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                            edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                            scroll_choose_room_move_view.addView(edit_dialog_text);
                        } else {
                            for (int j = 0; j < room_count; j++) {
                                move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name);
                                move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_id);
                                choose_move_node[j] = new RadioButton(getActivity());
                                choose_move_node[j].setText(move_room_name_list.get(j));
                                choose_move_node[j].setTextColor(getResources().getColor(R.color.white));
                                scroll_choose_room_move_view.addView(choose_move_node[j]);
                                choose_move_node[j].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (remove_node_name_list.size() > 0) {
                                                for (int i = 0; i < room_count; i++) {
                                                    if (choose_move_node[i].isChecked()) {
                                                        choose_move_room_id = move_room_id_list.get(i);
                                                        showLoadingDialog();
                                                        Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                                    }
                                                }
                                            if (moveDeviceDialog != null && moveDeviceDialog.isShowing()) {
                                                moveDeviceDialog.dismiss();
                                            }
                                            if (scroll_move_view != null) {
                                                scroll_move_view.removeAllViews();
                                                move_node = new CheckBox[room_node_id_count];
                                                for (int j = 0; j <room_node_id_count; j++) {
                                                    move_node[j] = new CheckBox(getActivity());
                                                    move_node[j].setText(remove_node_name_list.get(j));
                                                    move_node[j].setTextColor(getResources().getColor(R.color.white));
                                                    scroll_move_view.addView(move_node[j]);
                                                }
                                                if (remove_node_name_list.size() == 0) {
                                                    edit_dialog_text = new TextView(getActivity());
                                                    if(isFromGroup)
                                                        edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
                                                    else
                                                        edit_dialog_text.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
                                                    edit_dialog_text.setTextColor(getResources().getColor(R.color.white));
                                                    scroll_move_view.addView(edit_dialog_text);
                                                }
                                            }
                                            if (selete_count > 0)
                                                send_zwave_cmd(15, 0, choose_move_room_id, 0, 0, 0, 0, 0, 0, selete_count);
                                                if (moveRoomDeviceDialog != null && moveRoomDeviceDialog.isShowing()) {
                                                    moveRoomDeviceDialog.dismiss();
                                                }
                                            }
                                    }
                                });

                            }
                        }
                    }

                        // E.g. ids [4, 7, 9] with boxes 0 and 2 checked give selete_count 2,
                        // single_id 9 and the list [4, 9], which is the order type 15 sends.
                        for (int i = 0; i < room_node_id_count; i++) {
                            if (move_node[i].isChecked()) {
                                selete_count++;
                                single_id = remove_node_id_list.get(i);
                                set_add_remove_move_node_id_list.add(single_id);
                            }
                        }
                    // With no device checked, no chooser opens.
                    if (selete_count > 0) {
                        moveDeviceDialog = createDialog(CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG);
                        moveDeviceDialog.show();
                    }
                }).create();
        moveRoomDeviceDialog = alert;
        alert.show();
    }

    /**
     * Returns RESULT_OK with the CameraData and puts the full device list back into shareData.
     * Unsaved edits, shown by the visible save button, raise a save prompt.
     */
    private void backEvent(){
        bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        Intent main2Cam = new Intent();
        main2Cam.putExtras(bundle);
        setResult(Activity.RESULT_OK, main2Cam);
        zwave_room_start = 0;
        Log.e("ZwaveRoomSettingsPage", " cancal btn, old_zData_get.ZwaveAllInfoDataArray.size() = " + old_zData_get.ZwaveAllInfoDataArray.size());
        shareData.deviceData = old_zData_get; // restore the original device data

        // Yes saves and lets the refresh close the page; No deselects and closes without saving.
        if (set_room_btn.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        //save room name
                        is_save_change_finish = true;
                        send_room_name();
                    }).setNegativeButton(R.string.no, (dialog, which) -> {
                imm.hideSoftInputFromWindow(room_name.getWindowToken(),0);
                    viewModel.deSelectRoomOrGroup();
                setResult(Activity.RESULT_OK);
                finish();
            })
                    .setCancelable(false).create().show();
        } else {
            // Room mode writes the current room list through the view model before closing; group
            // mode only sets the result.
            if(!isFromGroup)
            viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
            else
                setResult(Activity.RESULT_OK);
            viewModel.deSelectRoomOrGroup();
            finish();
        }
    }


    /**
     * Validates the typed name, then builds a two-frame packet: a set-name frame followed by a
     * set-parameters frame. Group names go through the view model instead.
     */
    public void send_room_name() {
        this.get_room_name = this.room_name.getText();
        this.get_room_name_len = StringUtils.encodeNamebyGSSc(this.get_room_name).length;
        Log.i("ZwaveRoomSettingsPage", "get_room_name = " + this.get_room_name + " len = " + this.get_room_name_len);
        // The view model decides whether the name clashes; a clash shows an alert and cancels the
        // save.
        if (viewModel.checkRoomNameGroupNameSame(this.get_room_name, old_room_name)) {
            new AlertCustomDialog(getActivity()).setMessage(isFromGroup ? R.string.group_name_can_not_be_the_same : R.string.room_name_can_not_be_the_same).setPositiveButton(R.string.ok, (dialog, which) -> this.is_save_change_finish = false).setCancelButtonGone().create().show();
        } else {
            // An empty or blank name, or one that encodes to a single byte, counts as no name.
            if (1 == this.get_room_name_len || this.get_room_name.equalsIgnoreCase("") || this.get_room_name.trim().equalsIgnoreCase("")) {
                new AlertCustomDialog(getActivity()).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name).setPositiveButton(R.string.ok, (dialog, which) -> this.is_save_change_finish = false).setCancelButtonGone().create().show();
                return;
            } else if (24 <= this.get_room_name_len) {
                this.is_save_change_finish = false;
                this.createDialog(MODIFY_NODE_NAME_DIALOG).show();
                return;
            } else if (isFromGroup) {
                viewModel.editGroupName(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, get_room_name);
                return;
            }
            // len + 26 ints: the name frame fills indexes 0 to len + 7, and case 21 of
            // send_zwave_cmd appends its 18-int frame at len + 8. E.g. len 5 gives 31 ints, the
            // name at 8 to 12 and the parameters frame at 13 to 30.
            this.send_room_cmd_data = new int[24 + 2 + this.get_room_name_len];
            this.send_room_cmd_data[0] = 0;
            this.send_room_cmd_data[1] = 216;
            this.send_room_cmd_data[2] = 0;
            // Counts the ints after the four-int header: three zeros, the room id and the name
            // bytes, so len + 4.
            this.send_room_cmd_data[3] = (this.get_room_name_len + 2 + 2);
            this.send_room_cmd_data[4] = 0;
            this.send_room_cmd_data[5] = 0;
            this.send_room_cmd_data[6] = 0;
            this.send_room_cmd_data[7] = this.now_room_id;
            byte[] byte_get_room_name = StringUtils.encodeNamebyGSSc(this.get_room_name);
            for (int i = 0 + 8, j = 0; i < this.get_room_name_len + 8; i++, j++) {
                this.send_room_cmd_data[i] = byte_get_room_name[j];
            }
            this.set_room_btn.setVisibility(View.INVISIBLE);
            // Cleared so spinner events from the rebuild after the refresh do not show the save
            // button again.
            this.is_first_hum = false;
            this.is_first_lum = false;
            this.is_first_temp = false;
            this.is_first_cam = false;
            this.send_room_parameters();
        }
    }

    /**
     * Sends the camera id as three numbers, each three-digit group minus 1; e.g. "012034056"
     * becomes 11, 33 and 55. "000000000" stands for this page's camera. The last argument 1 makes
     * type 21 append to the name frame.
     */
    public void send_room_parameters() {
        String cam_id;
        if (this.camID.get(now_camera_position).equals("000000000")) {
            cam_id = cd.camId;
        } else {
            cam_id = this.camID.get(now_camera_position);
        }
        this.send_zwave_cmd(21, 0, now_room_id, Integer.valueOf(cam_id.substring(0, 3)) - 1, Integer.valueOf(cam_id.substring(3, 6)) - 1, Integer.valueOf(cam_id.substring(6, 9)) - 1, this.set_temp_node_value, this.set_humi_node_value, this.set_lumi_node_value, 1);
    }

    /**
     * Rebuilds the page for the current room from the given device list: it fills data_array, the
     * remove candidates and the three sensor spinners, then rebinds the list. Room 0 offers every
     * device for removal and every device's sensors.
     */
    public void create_UI(ZwaveParseData ZwaveParseData_get) {
        dismissLoadingDialog();
        imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);

        // Reads the shown room through now_position, so callers must update temp_rd and
        // now_position first.
        room_node_id_count = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id.length;
        zwave_count = ZwaveParseData_get.ZwaveAllInfoDataArray.size();
        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_name;
        room_name_for_title.setText(old_room_name);
        get_camID_position();
        temperature_position_list = new ArrayList<>();
        humidity_position_list = new ArrayList<>();
        luminance_position_list = new ArrayList<>();
        temperature_value_list = new ArrayList<>();
        humidity_value_list = new ArrayList<>();
        luminance_value_list = new ArrayList<>();
        show_temperature_spinner = 0;
        show_luminance_spinner = 0;
        show_humidity_spinner = 0;
        // The sensor spinners start disabled and are enabled when a matching sensor command is
        // found.
        temp_spinner.setEnabled(false);
        humi_spinner.setEnabled(false);
        lumi_spinner.setEnabled(false);
        temp_txt.setTextColor(getResources().getColor(R.color.white));
        humi_txt.setTextColor(getResources().getColor(R.color.white));
        lumi_txt.setTextColor(getResources().getColor(R.color.white));
        data_array = new ArrayList<>();
        remove_node_name_list = new ArrayList<>();
        remove_node_id_list = new ArrayList<>();
        // Room 0 shows only its own devices but lists every device as a removal candidate and
        // every device's sensors.
        if (this.now_room_id == 0) {
            for (int i = 0; i < this.room_node_id_count; i++) {
                for (int j = 0; j < this.zwave_count; j++) {
                    Log.i("ZwaveRoomSettingsPage", "position = " + j + "node id  = " + ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]);
                    if (ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]) {
                        data_array.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j));
                    }
                }
            }
            for (int i = 0; i < this.zwave_count; i++) {
                remove_node_name_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_name);
                remove_node_id_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                zwave_sensor_count = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size();
                for (int j = 0; j < zwave_sensor_count; j++) {
                    // For each command, temperature wins, then luminance, and humidity is used
                    // only when neither is set. A node with several sensor commands lands in
                    // several lists, once per match.
                    show_temperature_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_temperature;
                    show_luminance_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_luminance;
                    show_humidity_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_humidity;
                    String node_name_temp = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_name;
                    if (node_name_temp == null)
                        node_name_temp = "";
                    if (1 == show_temperature_spinner) {
                        temperature_position_list.add(node_name_temp);
                        temperature_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                        temp_spinner.setEnabled(true);
                    } else {
                        if (1 == show_luminance_spinner) {
                            luminance_position_list.add(node_name_temp);
                            luminance_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                            lumi_spinner.setEnabled(true);
                        } else if (1 == show_humidity_spinner) {
                            humidity_position_list.add(node_name_temp);
                            humidity_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                            humi_spinner.setEnabled(true);
                        }
                    }
                }
            }
        } else {

            for (int i = 0; i < this.room_node_id_count; i++) {
                for (int j = 0; j < this.zwave_count; j++) {
                    Log.i("ZwaveRoomSettingsPage", "position = " + j + "node id  = " + ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]);
                    if (ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]) {
                        data_array.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j));
                        remove_node_name_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_name);
                        remove_node_id_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                        zwave_sensor_count = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.size();
                        for (int k = 0; k < zwave_sensor_count; k++) {
                            show_temperature_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(k).support_temperature;
                            show_luminance_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(k).support_luminance;
                            show_humidity_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(k).support_humidity;
                            String node_name_temp = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_name;
                            if (node_name_temp == null)
                                node_name_temp = "";
                            if (1 == show_temperature_spinner) {
                                temperature_position_list.add(node_name_temp);
                                temperature_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                                temp_spinner.setEnabled(true);
                            } else {
                                if (1 == show_luminance_spinner) {
                                    luminance_position_list.add(node_name_temp);
                                    luminance_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                                    lumi_spinner.setEnabled(true);
                                } else if (1 == show_humidity_spinner) {
                                    humidity_position_list.add(node_name_temp);
                                    humidity_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                                    humi_spinner.setEnabled(true);
                                }
                            }
                        }

                    }
                }
            }
        }
        // From here on the remove, move and chooser dialogs size their arrays by this count.
        room_node_id_count = remove_node_id_list.size();
        zData_get.ZwaveAllInfoDataArray = data_array;
        if (zData_get.ZwaveAllInfoDataArray != null) {
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        } else {
            listAdapter.count = 0;
        }
        checkNeedShowThermostatSchedule();

        // Check current user's authority when initialize the room settings page
        checkUserAuthority();


        // Groups have no camera or sensors, so the spinner setup is skipped.
        if (isFromGroup) {
            listAdapter.notifyDataSetChanged();
            return;
        }
        // A list with exactly one entry enables its spinner.
        if (1 == camID_list.size()) {
            cam_name_spinner.setEnabled(true);
        }

        if (1 == temperature_position_list.size()) {
            old_temp_position = 0;
            temp_spinner.setEnabled(true);
        }

        if (1 == luminance_position_list.size()) {
            old_lumi_position = 0;
            lumi_spinner.setEnabled(true);
        }
        if (1 == humidity_position_list.size()) {
            old_humi_position = 0;
            humi_spinner.setEnabled(true);
        }

        // "000000000" means the camera this page belongs to.
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals("000000000")) {
            for (int i = 0; i < camID_list.size(); i++) {
                if (cd.camId.equals(camID.get(i))) {
                    old_camera_position = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < camID_list.size(); i++) {
                if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals(camID.get(i))) {
                    old_camera_position = i;
                    break;
                }
            }
        }

        // Selects the saved sensor; without a match, the old index and set_*_node_value keep their
        // earlier values.
        for (int i = 0; i < temperature_value_list.size(); i++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id == temperature_value_list.get(i)) {
                old_temp_position = i;
                set_temp_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id;
            }
        }
        for (int i = 0; i < humidity_value_list.size(); i++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id == humidity_value_list.get(i)) {
                old_humi_position = i;
                set_humi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id;
            }
        }
        for (int i = 0; i < luminance_value_list.size(); i++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id == luminance_value_list.get(i)) {
                old_lumi_position = i;
                set_lumi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id;
            }
        }
        cam_name_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, camID_list);
        temp_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, temperature_position_list);
        humi_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, humidity_position_list);
        lumi_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, luminance_position_list);
        cam_name_adapter.setDropDownViewResource(R.layout.spinner_layout);
        temp_adapter.setDropDownViewResource(R.layout.spinner_layout);
        humi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        lumi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        cam_name_spinner.setAdapter(cam_name_adapter);
        temp_spinner.setAdapter(temp_adapter);
        humi_spinner.setAdapter(humi_adapter);
        lumi_spinner.setAdapter(lumi_adapter);
        // Each setSelection runs before its listener is set, and the is_first_* flags absorb the
        // first selection event that still follows.
        cam_name_spinner.setSelection(old_camera_position);
        cam_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_cam)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_cam = true;
                now_camera_position = pos;
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        temp_spinner.setSelection(old_temp_position);
        temp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_temp)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_temp = true;
                now_temp_position = pos;
                // Takes the node id from the parallel value list at the chosen index.
                set_temp_node_value = temperature_value_list.get(now_temp_position);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        humi_spinner.setSelection(old_humi_position);
        humi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_hum)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_hum = true;
                now_humi_position = pos;
                set_humi_node_value = humidity_value_list.get(now_humi_position);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        lumi_spinner.setSelection(old_lumi_position);
        lumi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_lum)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_lum = true;
                now_lumi_position = pos;
                set_lumi_node_value = luminance_value_list.get(now_lumi_position);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        first_node_count = listAdapter.count;
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Thermostat schedules are offered for rooms only; the button shows when any device of the
     * room has a setpoint or thermostat command.
     */
    private void checkNeedShowThermostatSchedule() {
        if (isFromGroup || !CameraUtils.isSupportThermostatSchedule(cd.function_bits))
            return;

        boolean isShowThermostatSchedule = false;

        if (zData_get.ZwaveAllInfoDataArray.size() > 0) {
            for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {
                for (ZwaveAllInfoData.CmdStatus status : data.cmd_Status_list) {
                    if (status.support_setpoint_thermostat == 1 || status.support_thermostat == 1) {
                        isShowThermostatSchedule = true;
                        break;
                    }
                }
                if (isShowThermostatSchedule)
                    break;
            }
        }

        if (isShowThermostatSchedule) {
            findViewById(R.id.room_schedule).setVisibility(View.VISIBLE);
            findViewById(R.id.room_schedule).setOnClickListener((v) -> {
                startFragment(R.id.rightFrameLayout, new RoomSchedulePage());
            });
        } else {
            findViewById(R.id.room_schedule).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the camera spinner lists from the sub cameras plus this camera, which is appended
     * last, and picks old_camera_position. E.g. cameras [A, B, own] with the room on B give 1;
     * "000000000" or an unknown id gives 2, this camera's index.
     */
    public void get_camID_position() {
        if (isFromGroup) {
            return;
        }
        final ArrayList<CameraData> cams = viewModel.getSubCameraListByHomeId(cd.camId);
        cams.add(cd);
        camera_array_count = cams.size();
        camID_list = new ArrayList<>();
        camID = new ArrayList<>();
        int m = -1;
        int n = 0;
        String filter_cam_id = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id;
        for (int i = 0; i < camera_array_count; i++) {
            if (cd.camId.equals(cams.get(i).camId)) {
                // For gateway models, this camera's entry in the returned list is renamed to the
                // none label.
                if (CameraUtils.isSupportGateway(cd.model_id)) {
                    cams.get(i).name = getResources().getString(R.string.network_none);
                }
                n = i;
            }
            if (filter_cam_id.equalsIgnoreCase(cams.get(i).camId)) {
                m = i;
            }
            camID_list.add(cams.get(i).name);
            camID.add(cams.get(i).camId);
        }
        if (filter_cam_id.equals("000000000")) {
            old_camera_position = n;
        } else {
            if (-1 == m) {
                old_camera_position = n;
            } else {
                old_camera_position = m;
            }
        }
    }

    /**
     * Reads the room's devices back from the view model instead of rescanning old_zData_get;
     * animatorHandler and live updates use it.
     */
    public void doRoomUpdate() {
        data_array = viewModel.getCurrentDeviceInfoFromRoomByRoomId(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position));
        zData_get.ZwaveAllInfoDataArray = data_array;
        if (zData_get.ZwaveAllInfoDataArray != null) {
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        } else {
            listAdapter.count = 0;
        }
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Called from the listener's thread, so UI work goes through runOnUiThread. Updates are
     * skipped while a scaleX pulse runs, since animatorHandler reloads the room when the pulse
     * ends.
     */
    @Override
    public void deviceUpdateStatus(final ZwaveDeviceUpdateListener.UpdateState state, byte[] att, ZwaveDeviceUpdateListener.DeviceType Devicetype) {
        switch (state) {
            case UPDATE:
                getActivity().runOnUiThread(() -> {
                    if (scaleXDevice != null) {
                        if (!scaleXDevice.isRunning()) {
                            doRoomUpdate();
                        }
                    } else {
                        doRoomUpdate();
                    }
                });
                return;
            // Reconnects after 500 ms through connectStart.
            case RECONNECT:
                connectStart();
                break;
            case VIDEO_PW_ERROR:
                getActivity().runOnUiThread(() -> setPwErrorBtnVisibility(View.VISIBLE));
                break;
        }

    }

    /**
     * Growing pulse, alpha 0 to 0.5 and scale 0.5 to 1.4, used when switching on; setFadeInAnim
     * plays the shrinking reverse. All parts repeat until the scaleX repeat callback finds no
     * pending command and cancels setAnim.
     */
    private void setFadeOutAnim(ImageView targetView) {
        targetView.setVisibility(View.VISIBLE);
        //淡入淡出
        fadeInOutDevice = ObjectAnimator.ofFloat(targetView, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(高)
        scaleYDevice = ObjectAnimator.ofFloat(targetView, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);    //设置重复播放，参数INFINITE表示无线循环播放
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(寛)
        scaleXDevice = ObjectAnimator.ofFloat(targetView, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        // A fresh set keeps the previous pulse's animators from playing again alongside these.
        resetAnimSet();
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        setAnim.start();
        scaleXDevice.start();

        // On end the row's progress image is hidden. On repeat, once neither is_wait_progress_btn
        // nor is_click_button is set, setAnim is cancelled; that ends the set, whose listener
        // reloads the room and cancels this animator.
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("DevTrace", "scaleXDevice - onRepeat");
                Log.v("DevTrace", "setAnim = " + setAnim.isRunning());
                Log.v("DevTrace", "is_wait_progress_btn = " + (is_wait_progress_btn));
                if (!is_wait_progress_btn) {
                    if (!is_click_button) {
                        Log.v("DevTrace", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }
            }
        });
    }

    /**
     * Same as setFadeOutAnim with the pulse reversed: alpha 0.8 to 0 and scale 1.4 to 0.5.
     */
    private void setFadeInAnim(ImageView targetView) {
        targetView.setVisibility(View.VISIBLE);
        //淡入淡出
        fadeInOutDevice = ObjectAnimator.ofFloat(targetView, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(高)
        scaleYDevice = ObjectAnimator.ofFloat(targetView, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);    //设置重复播放，参数INFINITE表示无线循环播放
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);

        //縮放(寛)
        scaleXDevice = ObjectAnimator.ofFloat(targetView, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        resetAnimSet();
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
                Log.e("DevTrace", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("DevTrace", "scaleXDevice - onRepeat");
                Log.e("DevTrace", "setAnim = " + setAnim.isRunning());
                Log.e("DevTrace", "is_wait_progress_btn = " + (is_wait_progress_btn));
                if (!is_wait_progress_btn) {
                    if (!is_click_button) {
                        Log.e("DevTrace", "into is_wait_progress_btn - onRepeat");
                        setAnim.cancel();
                    }
                }
            }
        });
    }

    /**
     * Replaces setAnim with an empty set that keeps its listeners, so a new pulse does not
     * replay the animators of earlier ones.
     */
    private void resetAnimSet() {
        // Animator.getListeners returns null when no listener is set.
        ArrayList<Animator.AnimatorListener> listeners = setAnim.getListeners();
        AnimatorSet freshSet = new AnimatorSet();
        if (listeners != null) {
            for (Animator.AnimatorListener l : listeners) {
                freshSet.addListener(l);
            }
        }
        // The listeners leave the old set before it is cancelled, so the cancel does not send
        // message 1 to animatorHandler.
        setAnim.removeAllListeners();
        setAnim.cancel();
        setAnim = freshSet;
    }

    /**
     * Shows inactivity based on inactive_hours minus 1: under 2 shows "normal", 2 to 23 the idle
     * text, 24 to 248 the inactive text, and 249 or more the fixed 254-hour text. E.g.
     * inactive_hours 30 shows inactive 29 hr, and 10 shows idle 9 hr.
     */
    private void inactiveTime(ZwaveAllInfoData iad, TextView inactive_time) {

        int temp_hours = iad.inactive_hours - 1;

        inactive_time.setText(getResources().getString(R.string.zwave_inactive) + " " + String.valueOf(temp_hours) + " " + getResources().getString(R.string.zwave_inactive_hr));
        inactive_time.setVisibility(View.VISIBLE);
        inactive_time.setTextColor(getResources().getColor(R.color.white));

        if (2 > temp_hours) {
            inactive_time.setTextColor(getResources().getColor(R.color.white));
            inactive_time.setText(getResources().getString(R.string.normal));
        } else if (24 <= temp_hours && 249 > temp_hours) {
            inactive_time.setTextColor(getResources().getColor(R.color.white));
        } else if (temp_hours >= 249) {
            inactive_time.setText(getResources().getString(R.string.zwave_inactive_254hr));
            inactive_time.setTextColor(getResources().getColor(R.color.white));
        } else {
            inactive_time.setText(getResources().getString(R.string.zwave_idle) + " " + String.valueOf(temp_hours) + " " + getResources().getString(R.string.zwave_inactive_hr));
        }

    }

    /**
     * Uses the raw inactive_hours, so the remove button appears at 24, when inactiveTime still
     * shows the idle 23-hour text.
     */
    private void parseForceRemove(ZwaveAllInfoData iad, Button force_remove_btn) {
        if (24 <= iad.inactive_hours) {
            force_remove_btn.setVisibility(View.VISIBLE);
        } else {
            force_remove_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Every return, whatever its request code, re-arms the spinner flags so the rebuild's
     * selection events do not show the save button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        is_first_cam = false;
        is_first_temp = false;
        is_first_hum = false;
        is_first_lum = false;

        if (requestCode != 1) {
            return;
        }

        switch (resultCode) {
            // Any other result code, including RESULT_CANCELED (0),
            // changes nothing beyond the flags above.
            case Activity.RESULT_OK:
            case ZwaveEventListFragment.RESULT_CODE_REMOVE:
            case ZwaveEventListFragment.RESULT_CODE_MOVEROOM:
                // Reloads the camera data, then rebuilds rooms and devices so the page reflects
                // changes made in the other screen.
                cd = viewModel.getCurrentCameraDataFromRealm();
                if (resultCode == ZwaveEventListFragment.RESULT_CODE_REMOVE) {
                    // For a removal, data must carry extras. Bundle.getInt returns 0 when the key is
                    // absent.
                    int removedId = data.getExtras().getInt("RemoveNodeID");
                    viewModel.removeDeviceById(removedId);
                    if (shareData.device_txt != null) {
                        shareData.device_txt.setText(viewModel.getCurrentDeviceInfoFromRealm().size() + "");
                    }
                }

                if (isFromGroup) {
                    if (is_wait_progress_btn) {
                        is_wait_progress_btn = false;
                    }
                    viewModel.deselectDeviceInfo();
                    // Deselects the device and reloads the full device list before create_UI
                    // rebuilds the current room.
                    old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                    startUpdateHandler();
                    create_UI(old_zData_get);
                    listAdapter.notifyDataSetChanged();
                } else {
                    int roomId = viewModel.getSelectRoomId();
                    viewModel.deselectDeviceInfo();
                    old_zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                    // Room mode reloads rooms, localizes the unassigned name, moves an unassigned
                    // first room to the end as the refresh does, then restores now_position by
                    // room id.
                    zRoomData_get = viewModel.getAllRoomInfo();
                    for (int j = 0, j_length = zRoomData_get.ZwaveRoomAllInfoDataArray.size(); j < j_length; j++) {
                        if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name != null) {
                            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name.equalsIgnoreCase("unassigned")) {
                                zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_name = getResources().getString(R.string.unassigned);
                                break;
                            }
                        }
                    }
                    room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                    // temp_rd briefly holds the first room entry so it can be appended after its
                    // removal; it then points back at the whole list.
                    temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);

                    //send unassigned to last
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                        zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
                        zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);
                    }
                    temp_rd = zRoomData_get;

                    resetCurrentRoomPositionByRoomId(roomId);

                    if (is_wait_progress_btn) {
                        is_wait_progress_btn = false;
                    }

                    startUpdateHandler();
                    create_UI(old_zData_get);
                    listAdapter.notifyDataSetChanged();

                }
                break;
            default:
        }
    }

    /**
     * Without a match, now_position stays unchanged.
     */
    private void resetCurrentRoomPositionByRoomId(int roomId) {
        for (int j = 0; j < temp_rd.ZwaveRoomAllInfoDataArray.size(); j++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(j).room_id == roomId) {
                now_position = j;
                return;
            }
        }
    }

    /**
     * Records the last visible index for the scroll fields.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = firstVisibleItem + visibleItemCount - 1;
        int count = listAdapter.count;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Clears the wait flags, then shows the failure dialog for a command type: 12 and 14 remove,
     * 13 add, 5 and 18 to 20 get, 15 to 17 and 21 setting. Other types only clear the flags.
     */
    public void selete_show_dialog_type(int err) {

        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;
        switch (err) {
            case 12:
            case 14:
                // isFinishing keeps dialogs from opening once the page has begun closing.
                if (!isFinishing()) {
                    createDialog(REMOVE_FAILED_DIALOG).show();
                }
                break;
            case 13:
                if (!isFinishing()) {
                    createDialog(ADD_FAILED_DIALOG).show();
                }
                break;
            case 5:
                if (!isFinishing()) {
                    createDialog(GETTING_FAILED_DIALOG).show();
                }
                break;
            case 21:
                if (!isFinishing()) {
                    createDialog(SETTING_FAILED_DIALOG).show();
                }
                break;
            case 15:
            case 16:
            case 17:
                if (!isFinishing()) {
                    createDialog(SETTING_FAILED_DIALOG).show();
                }
                break;
            case 18:
            case 19:
            case 20:
                if (!isFinishing()) {
                    createDialog(GETTING_FAILED_DIALOG).show();
                }
                break;
        }
    }

    /**
     * Handles a reply that reports failure without a fail code: hides the progress image, clears
     * the flags and shows a dialog for reason 2, 3 or 7, or the get-failed dialog for 0, 23 and
     * any other reason.
     */
    public void selete_show_dialog_type(int actionType, int err) {

        if (currentProgressBtn != null)
            currentProgressBtn.setVisibility(View.GONE);
        is_click_button = false;
        is_wait_progress_btn = false;
        thread_done = false;
        do_parse = false;
        button_parse_done = false;


        if (!isFinishing()) {
            switch (err) {
                case 2:
                    createDialog(OPERATION_FAILED).show();
                    break;
                case 3:
                    createDialog(Time_Out).show();
                    break;

                case 0:
                case 23:
                    createDialog(GETTING_FAILED_DIALOG).show();
                    break;
                // Reason 7 reports the setpoint as queued; confirming stores
                // thermostatSetpointValue on the node through the view model and resets it to -1.
                case 7: {

                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog1, which) -> {

                        currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                        viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                        thermostatSetpointValue = -1;
                        listAdapter.notifyDataSetChanged();
                    });

                    dialog.Show();

                }
                break;
                default:
                    createDialog(GETTING_FAILED_DIALOG).show();
                    break;
            }
        }

    }

    /**
     * After 500 ms, shows or hides the password warning from the shared flag and starts a camera
     * connection task with the current authority.
     */
    private void connectStart() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NewHomeMainPage.isCurrentVideoPWCorrect) {
                    setPwErrorBtnVisibility(View.GONE);
                } else {
                    setPwErrorBtnVisibility(View.VISIBLE);
                }

                CamreaConnecttionTask cn_task = new CamreaConnecttionTask();
                cn_task.setAuthority(viewModel.getCurrentAuthority());
                cn_task.execute(new CameraData[]{viewModel.getCurrentCameraDataFromRealm()});
            }
        }, 500);
    }

    /**
     * Registers for live updates before reconnecting, so states from the new connection reach this
     * page.
     */
    @Override
    public void onResume() {
        listener.registerLiveUpdateState(this);
        connectStart();
        super.onResume();
        Log.d("ZwaveRoomSettingsPage", "onResume");
    }

    /**
     * Live updates stop whenever the page stops. With the screen off, the page also ends its
     * polling loop, drops pending resends and closes.
     */
    @Override
    public void onStop() {
        listener.unRegisterLiveUpdateState(this);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);


        // screen is off: stop background work and leave the page
        if (!pm.isInteractive()) {
            thread_done = true;
            ZwaveRoomSettingsFragment.Button_parse.interrupted();
            if (resend_cmd_handler != null) {
                resend_cmd_handler.removeCallbacksAndMessages(null);
            }
            viewModel.deSelectRoomOrGroup();
            finish();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        UI_T.cancel();
        super.onDestroy();
        Log.d("ZwaveRoomSettingsPage", "onDestroy");
    }

    /**
     * Room and node management overload. It selects a template or a prepared array by type, sets
     * req_type and get_all_node_status, records the type and sends; onPostExecute follows most set
     * types with a type 19 room refresh.
     */
    public void send_zwave_cmd(int type, int index, int node_i, int enable_temp, int fault_temp, int unit, int cool, int heat, int mode, int send_node){
        // The current credentials are copied into cd so later requests that take cd use them.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];

        get_all_node_status = false;

        switch(type){
            case 0:
                send_room_cmd_data = ADD_NODE_DATA;//200
                req_type = req_set_type;
                break;
            case 1:
                send_room_cmd_data = REMOVE_NODE_DATA;//201
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            // Type 2 sets no array and sends whatever send_room_cmd_data already holds.
            case 2:
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 3:
                send_room_cmd_data = GET_TOTAL_NODES_DATA;//205
                req_type = req_get_type;
                break;
            case 4:
                send_room_cmd_data = GET_NODES_INFO_DATA;//206
                req_type = req_get_type;
                break;
            case 5:
                send_room_cmd_data = GET_ALL_NODES_INFO_DATA;//207
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 6:
                send_room_cmd_data = REMOVE_ALL_NODES_DATA;//208
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 7:
                send_room_cmd_data = GET_BATTERY_STATUS_DATA;//202
                req_type = req_get_type;

                // Writes into the shared template, so the class stays there for the template's
                // next use.
                send_room_cmd_data[6] = set_cmd_class;

                break;
            case 8:
                send_room_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;//202
                req_type = req_get_type;

                send_room_cmd_data[6] = set_cmd_class;

                break;
            case 9:
                send_room_cmd_data = GET_METER_DATA;//202
                req_type = req_get_type;

                send_room_cmd_data[4] = set_cmd_node_id;
                send_room_cmd_data[6] = set_cmd_class;

                break;

            case 12:
                send_room_cmd_data = REMOVE_NODE_BY_NODE_ID;//210
                send_room_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                get_all_node_status = true;


                break;
            // Type 13 sends the name frame built by the ADD_ROOM_NAME dialog, with node_i written
            // at index 7 of it.
            case 13:
                showLoadingDialog();
                send_room_cmd_data[7] = node_i;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 14:
                showLoadingDialog();
                send_room_cmd_data = ROOM_REMOVE_DATA;//213
                send_room_cmd_data[7] = selete_room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 15:
                // With more than one node, one 9-int frame per node: code 214 at 1, length 5 at 3,
                // room at 7 and node at 8. E.g. room 3 and ids [4, 9] give 18 ints, with 4 at
                // index 8 and 9 at index 17.
                if(1 < send_node){
                    send_room_cmd_data = new int [ROOM_ROOM_ADD_A_NODE_DATA.length * send_node];//214
                    for(int x = 0; x < send_node; x++){
                        send_room_cmd_data[x * 9 + 1] = 214;//cmd
                        send_room_cmd_data[x * 9 + 3] = 5;//lenght
                        send_room_cmd_data[x * 9 + 7] = node_i;
                        send_room_cmd_data[x * 9 + 8] = set_add_remove_move_node_id_list.get(x);
                    }
                }else{
                    send_room_cmd_data = ROOM_ROOM_ADD_A_NODE_DATA;//214
                    send_room_cmd_data[7] = node_i;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            // Same layout as type 15, with code 215.
            case 16:
                if(1 < send_node){
                    send_room_cmd_data = new int [ROOM_REMOVE_A_NODE_DATA.length * send_node];//215
                    for(int x = 0; x < send_node; x++){
                        send_room_cmd_data[x * 9 + 1] = 215;//cmd
                        send_room_cmd_data[x * 9 + 3] = 5;//lenght
                        send_room_cmd_data[x * 9 + 7] = node_i;
                        send_room_cmd_data[x * 9 + 8] = set_add_remove_move_node_id_list.get(x);
                    }
                }else{
                    send_room_cmd_data = ROOM_REMOVE_A_NODE_DATA;//215
                    send_room_cmd_data[7] = node_i;
                    send_room_cmd_data[8] = set_add_remove_move_node_id_list.get(0);
                    Log.i("ZwaveRoomSettingsPage", "set_add_remove_move_node_id_list.get(0) = " + set_add_remove_move_node_id_list.get(0));
                }
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            // Type 17 also reuses the array already in send_room_cmd_data.
            case 17:
                showLoadingDialog();
                send_room_cmd_data[7] = node_i;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 18:
                send_room_cmd_data = ROOM_GET_INFO_DATA;//217
                send_room_cmd_data[7] = node_i;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 19:
                send_room_cmd_data = ROOM_GET_ALL_INFO_DATA;//218
                req_type = req_get_type;
                break;
            case 20:
                send_room_cmd_data = ROOM_TOTAL_ROOMS_DATA;//219
                req_type = req_get_type;
                break;
            case 21:
                showLoadingDialog();
                // send_node 1 means send_room_name has already built the name frame in an array
                // sized with room for this second frame.
                if(1 == send_node){
                    // append a set-parameters frame (220) behind the room name data already in the buffer
                    send_room_cmd_data[get_room_name_len + 8] = 0;
                    send_room_cmd_data[get_room_name_len + 9] = 220;
                    send_room_cmd_data[get_room_name_len + 10] = 0;
                    send_room_cmd_data[get_room_name_len + 11] = 14;
                    send_room_cmd_data[get_room_name_len + 12] = 0;
                    send_room_cmd_data[get_room_name_len + 13] = 0;
                    send_room_cmd_data[get_room_name_len + 14] = 0;
                    send_room_cmd_data[get_room_name_len + 15] = node_i;
                    send_room_cmd_data[get_room_name_len + 16] = enable_temp;
                    send_room_cmd_data[get_room_name_len + 17] = fault_temp;
                    send_room_cmd_data[get_room_name_len + 18] = unit;
                    send_room_cmd_data[get_room_name_len + 19] = cool;
                    send_room_cmd_data[get_room_name_len + 20] = heat;
                    send_room_cmd_data[get_room_name_len + 21] = mode;
                    send_room_cmd_data[get_room_name_len + 22] = 0;
                    send_room_cmd_data[get_room_name_len + 23] = 0;
                    send_room_cmd_data[get_room_name_len + 24] = 0;
                    send_room_cmd_data[get_room_name_len + 25] = 0;
                }else{
                    // Otherwise the shared ROOM_SET_PARAMETERS template is filled and sent alone.
                    send_room_cmd_data = ROOM_SET_PARAMETERS;//220
                    send_room_cmd_data[7] = node_i;
                    send_room_cmd_data[8] = enable_temp;
                    send_room_cmd_data[9] = fault_temp;
                    send_room_cmd_data[10] = unit;
                    send_room_cmd_data[11] = cool;
                    send_room_cmd_data[12] = heat;
                    send_room_cmd_data[13] = mode;
                }
                req_type = req_set_type;
                break;
            // Type 51 reads the second page of devices after a type 5 reply.
            case 51:
                send_room_cmd_data = GET_SECOND_NODE_ALL_INFO;//240
                req_type = req_get_type;
                get_all_node_status = true;
                break;
        }

        send_zwave_type = type;

        zwave_binery_on_off task = new zwave_binery_on_off();
        // Runs on the default serial executor, so its packet is built after any other task's.
        task.execute(cd.camId);
    }

    /**
     * Node ids in old_zData_get that have at least one setpoint command, each id once.
     */
    private ArrayList<Integer> getThermostatDeviceIds() {
        viewModel.getCurrentDevicesBySelectRoomInfo();
        ArrayList<Integer> deviceIds = new ArrayList<>();
        for (ZwaveAllInfoData deviceInfo : old_zData_get.ZwaveAllInfoDataArray) {
            for (ZwaveAllInfoData.CmdStatus cmdStatus : deviceInfo.cmd_Status_list) {
                if (cmdStatus.support_setpoint_thermostat == 1) {
                    deviceIds.add(deviceInfo.node_id);
                    break;
                }
            }
        }
        return deviceIds;
    }

    /**
     * Starts the listener's auto update after 500 ms.
     */
    private void startUpdateHandler() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.startAutoUpdate();
            }
        }, 500);
    }

    //=============================zwave list  attach end

    // Builds the alert dialogs of the room settings screen, selected by a dialog type number.
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialog;
        switch (id) {
            // Asks for a new room name and creates the room with type 13. The dialog takes over
            // the room_name field, so later reads of that field see this dialog's editor.
            case ADD_ROOM_NAME:// for changeName
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View NewChangedNameLayout = inflater.inflate(R.layout.zwave_change_node_name, null);
                room_name = NewChangedNameLayout.findViewById(R.id.node_name);
                room_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextView support_type_name_txt = NewChangedNameLayout.findViewById(R.id.support_type_name_txt);
                support_type_name_txt.setText(getResources().getString(R.string.zwave_please_name_the_room));
                support_type_name_txt.setTextSize(24);

                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.add_room_name))
                        .setView(NewChangedNameLayout)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            get_room_name = room_name.getText().toString();
                            get_room_name_len = StringUtils.encodeNamebyGSSc(get_room_name).length;
                            // An empty name reopens this dialog after the alert; 24 or more
                            // encoded bytes shows the length dialog.
                            if ((1 == get_room_name_len) || (get_room_name.equalsIgnoreCase("")) || (get_room_name.trim().equalsIgnoreCase(""))) {
                                AlertCustomDialog d = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (dialog11, which1) -> {
                                            createDialog(ADD_ROOM_NAME).show();
                                        });
                                d.create().show();
                            } else {
                                if (24 <= get_room_name_len) {
                                    createDialog(MODIFY_NODE_NAME_DIALOG).show();
                                } else {
                                    // Frame of len + 4 ints: code 212 at index 1, the name length
                                    // at index 3, and the name bytes from index 4.
                                    send_room_cmd_data = new int[4 + get_room_name_len];
                                    send_room_cmd_data[0] = 0;
                                    send_room_cmd_data[1] = 212;
                                    send_room_cmd_data[2] = 0;
                                    send_room_cmd_data[3] = get_room_name_len;
                                    send_room_cmd_data[4] = 0;
                                    send_room_cmd_data[5] = 0;
                                    send_room_cmd_data[6] = 0;
                                    send_room_cmd_data[7] = 0;
                                    byte[] get_node_name_data = StringUtils.encodeNamebyGSSc(get_room_name);
                                    for (int k = 4, j = 0; k < send_room_cmd_data.length; k++, j++) {
                                        send_room_cmd_data[k] = get_node_name_data[j];
                                    }
                                    send_zwave_cmd(13, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog12, which) -> ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(room_name.getWindowToken(), 0));
                return dialog.create();

            // Clearing handler's messages cancels a pending room refresh.
            case Time_Out: // wait timeout
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.sd_wait_timeout)
                        .setPositiveButton(R.string.ok, (dialog13, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case SETTING_FAILED_DIALOG: // Zwave setting failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok, (dialog14, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            // Login prompt. Typed values pass through AESUtils.encryptDecryptString before being
            // stored in Admin_data, and GetOtherSettingsSupportinfoTask checks them with the
            // service.
            case Authentication_dialog: // authentication
                LayoutInflater authinflater = LayoutInflater.from(getActivity());
                View AuthenticationLayout = authinflater.inflate(R.layout.authentication_dialog, null);
                EditText usernameEdit = AuthenticationLayout.findViewById(R.id.username_edit);
                EditText passwordEdit = AuthenticationLayout.findViewById(R.id.password_edit);

                dialog = new AlertCustomDialog(getActivity()).setTitle(R.string.authentication)
                        .setView(AuthenticationLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog15, which) -> {
                            Admin_data[0] = AESUtils.encryptDecryptString(usernameEdit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(passwordEdit.getText().toString().getBytes());

                            // A missing CameraData closes the page; an empty account reopens this
                            // dialog after an error.
                            if ((cd != null) && ((Admin_data[0] != null) && (!Admin_data[0].equals("")))) {
                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                            } else if (cd == null) {
                                Log.e("ZwaveRoomSettingsPage", "Error - CameraData is NULL");
                                finish();
                            } else {
                                new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok,
                                        (dialog16, which1) -> createDialog(Authentication_dialog).show()).Show();
                            }
                            //close the soft keyboard when finished login
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog17, which) -> {
                            //close the soft keyboard when cancel login
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
                            // Cancelling the login leaves the page.
                            viewModel.deSelectRoomOrGroup();
                            finish();
                        });
                return dialog.create();

            case MODIFY_NODE_NAME_DIALOG: // name length >= 24
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(isFromGroup ? R.string.group_name_exceeds_max_length :  R.string.room_name_exceeds_max_length)
                        .setPositiveButton(R.string.ok, (dialog18, which) -> {

                        })
                        .setCancelButtonGone();
                return dialog.create();

            case ADD_FAILED_DIALOG: // Zwave add failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_add_failed)
                        .setPositiveButton(R.string.ok, (dialog19, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case REMOVE_FAILED_DIALOG: // Zwave remove failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_remove_failed)
                        .setPositiveButton(R.string.ok, (dialog110, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            case GETTING_FAILED_DIALOG: // get Zwave Information failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog111, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone();
                return dialog.create();

            // Confirms removal of the node in set_cmd_node_id; isForceRemoveMode lets the type 12
            // success reply delete it locally.
            case FORCE_TO_REMOVE_DEVICE_DIALOG: // zwave force to remove
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok, (dialog112, which) -> {
                            showLoadingDialog();
                            changeForceRemoveState();
                            send_zwave_cmd(12, set_cmd_node_id, 0, 0, 0, 0, 0, 0, 0, 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog113, which) -> {
                        });
                return dialog.create();

            // Offers devices that can be added. Group mode offers every device not in the group,
            // e.g. group [3, 5] among devices [3, 5, 8] offers 8; room mode offers the devices of
            // room 0.
            case ADD_NODE_TO_ROOM_DIALOG: // choose node add  in room
                LayoutInflater addnode_inflater = LayoutInflater.from(getActivity());
                View addNodeLayout = addnode_inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_add_view = addNodeLayout.findViewById(R.id.scroll_layout);
                int temp_index = 0;
                // temp_index is the index of the room with id 0, found by scanning.
                for (ZwaveRoomInfoData room : temp_rd.ZwaveRoomAllInfoDataArray) {
                    if (room.room_id == 0) {   //"All devices" group
                        device_all_count = room.room_node_id.length;
                        break;
                    }
                    temp_index++;
                }

                add_node_name_list = new ArrayList<>();
                add_node_id_list = new ArrayList<>();
                if (isFromGroup) {
                    add_node_name_list.clear();
                    add_node_id_list.clear();
                    List<ZwaveAllInfoData> dAll =  new ArrayList<>(viewModel.getCurrentDeviceInfoFromRealm());
                    for (int nodeId :temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id) {
                        // Iterates over a copy, so removing from dAll inside the loop is allowed.
                        for (ZwaveAllInfoData data : new ArrayList<>(dAll)) {
                            if (data.node_id == nodeId) {
                                dAll.remove(data);
                            }
                        }
                    }

                    add_node = new CheckBox[dAll.size()];
                    for (int i = 0; i < dAll.size(); i++) {
                        add_node_name_list.add(dAll.get(i).node_name);
                        add_node_id_list.add(dAll.get(i).node_id);
                    }
                }else {
                    ZwaveParseData deviceData = shareData.deviceData;
                    int d_listSize = deviceData.ZwaveAllInfoDataArray.size();
                    add_node = new CheckBox[device_all_count];
                    for (int i = 0; i < device_all_count; i++) {
                        for (int j = 0; j < d_listSize; j++) {
                            if (deviceData.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(temp_index).room_node_id[i]) {
                                add_node_name_list.add(deviceData.ZwaveAllInfoDataArray.get(j).node_name);
                                add_node_id_list.add(deviceData.ZwaveAllInfoDataArray.get(j).node_id);
                            }
                        }
                    }
                }
                for (int i = 0; i < add_node_name_list.size(); i++) {
                    add_node[i] = new CheckBox(getActivity());
                    add_node[i].setText(add_node_name_list.get(i));
                    add_node[i].setTextColor(Color.BLACK);

                    scroll_add_view.addView(add_node[i]);
                }

                if (add_node_id_list.size() == 0) {
                    edit_dialog_text = new TextView(getActivity());
                    edit_dialog_text.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
                    edit_dialog_text.setTextColor(Color.BLACK);

                    scroll_add_view.addView(edit_dialog_text);
                }

                dialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.setting_the_room_for_add_node))
                        .setView(addNodeLayout)
                        .setPositiveButton(R.string.ok, (dialog114, which) -> {
                            set_add_remove_move_node_id_list = new ArrayList<>();
                            int tempvalue = 0;
                            for (int k = 0; k < add_node_name_list.size(); k++) {
                                if (add_node[k].isChecked()) {
                                    tempvalue++;
                                    set_add_remove_move_node_id_list.add(add_node_id_list.get(k));
                                }
                            }
                            if (tempvalue > 0) {
                                if (isFromGroup) {
                                    viewModel.addDeviceIntoGroup(
                                            temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id,
                                            Ints.toArray(set_add_remove_move_node_id_list));

                                    add_node_id_list.clear();
                                } else {
                                    send_zwave_cmd(15, 0, now_room_id, 0, 0, 0, 0, 0, 0, tempvalue);
                                }
                            }
                        });
                return dialog.create();

            // Room chooser for moving. The current room starts checked, and a click on another
            // room sends type 15 for the devices counted in selete_count.
            case CHOOSE_MOVE_NODE_TO_OTHER_ROOM_DIALOG: // choose room for move node
                LayoutInflater chooseNode_inflater = LayoutInflater.from(getActivity());
                View chooseRoomNodeLayout = chooseNode_inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_choose_room_move_view = chooseRoomNodeLayout.findViewById(R.id.scroll_layout);

                choose_move_node = new RadioButton[room_count];
                move_room_name_list = new ArrayList<>();
                move_room_id_list = new ArrayList<>();

                if (remove_node_name_list.size()== 0) {
                    edit_dialog_text = new TextView(getActivity());
                    edit_dialog_text.setText(getResources().getString(isFromGroup
                            ? R.string.zwave_room_no_zwave_device_in_the_group :
                            R.string.zwave_room_no_zwave_device_in_the_room));
                    edit_dialog_text.setTextColor(Color.BLACK);

                    scroll_choose_room_move_view.addView(edit_dialog_text);
                } else{
                    for (int i = 0; i < room_count; i++) {
                        move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
                        move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);

                        choose_move_node[i] = new android.widget.RadioButton(getActivity());
                        choose_move_node[i].setText(move_room_name_list.get(i));
                        choose_move_node[i].setTextColor(Color.BLACK);

                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getActivity(), null);
                        lp.setMargins(0, 0, 0, 20);
                        choose_move_node[i].setLayoutParams(lp);

                        scroll_choose_room_move_view.addView(choose_move_node[i]);
                        if (now_room_id == zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id) {
                            choose_move_node[i].setChecked(true);
                        }
                        choose_move_node[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // -1 marks that no new room was chosen; the loop keeps the last
                                // checked room that differs from the current one.
                                choose_move_room_id = -1;
                                if (remove_node_name_list.size() > 0) {
                                    for (int k = 0; k < room_count; k++) {
                                        if (choose_move_node[k].isChecked()) {
                                            if (move_room_id_list.get(k) != now_room_id) {
                                                choose_move_room_id = move_room_id_list.get(k);
                                                showLoadingDialog();
                                                Log.i("ZwaveRoomSettingsPage", "choose_move_room_id = " + choose_move_room_id);
                                            }
                                        }
                                    }
                                    // Picking the current room just closes the chooser.
                                    if (choose_move_room_id < 0) {
                                        if ((moveDeviceDialog != null) && (moveDeviceDialog.isShowing())) {
                                            moveDeviceDialog.dismiss();
                                        }
                                        return;
                                    } else {
                                        if (scroll_move_view != null) {
                                            scroll_move_view.removeAllViews();
                                            move_node = new CheckBox[room_node_id_count];
                                            for (int j = 0; j < room_node_id_count; j++) {
                                                move_node[j] = new CheckBox(getActivity());
                                                move_node[j].setText(remove_node_name_list.get(j));
                                                move_node[j].setTextColor(getResources().getColor(R.color.white));

                                                scroll_move_view.addView(move_node[j]);
                                            }
                                            if (remove_node_name_list.size() == 0) {
                                                edit_dialog_text = new TextView(getActivity());
                                                edit_dialog_text.setText(getResources().getString(isFromGroup
                                                        ? R.string.zwave_room_no_zwave_device_in_the_group :
                                                        R.string.zwave_room_no_zwave_device_in_the_room));
                                                edit_dialog_text.setTextColor(getResources().getColor(R.color.white));

                                                scroll_move_view.addView(edit_dialog_text);
                                            }
                                        }
                                        if (selete_count > 0) {
                                            send_zwave_cmd(15, 0, choose_move_room_id, 0, 0, 0, 0, 0, 0, selete_count);
                                        }

                                        if ((moveDeviceDialog != null) && (moveDeviceDialog.isShowing())) {
                                            moveDeviceDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                dialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.zwave_room_choose_room))
                        .setView(chooseRoomNodeLayout)
                        .setPositiveButton(R.string.cancel, (dialog115, which) -> {
                        });
                return dialog.create();

            // Lists the room's devices with checkboxes; OK removes the checked ones, through the
            // view model for groups or with type 16 for rooms.
            case REMOVE_NODE_DIALOG: // choose node remove in room
                LayoutInflater removenode_inflater = LayoutInflater.from(getActivity());
                View removeNodeLayout = removenode_inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
                scroll_remove_view = removeNodeLayout.findViewById(R.id.scroll_layout);
                remove_node = new CheckBox[room_node_id_count];
                for (int i = 0; i < room_node_id_count; i++) {
                    remove_node[i] = new CheckBox(getActivity());
                    remove_node[i].setText(remove_node_name_list.get(i));
                    remove_node[i].setTextColor(Color.BLACK);

                    scroll_remove_view.addView(remove_node[i]);
                }

                if (remove_node_name_list.size() == 0) {
                    edit_dialog_text = new TextView(getActivity());
                    edit_dialog_text.setText(getResources().getString(isFromGroup
                            ? R.string.zwave_room_no_zwave_device_in_the_group :
                            R.string.zwave_room_no_zwave_device_in_the_room));
                    edit_dialog_text.setTextColor(Color.BLACK);

                    scroll_remove_view.addView(edit_dialog_text);
                }

                dialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.setting_the_room_for_remove_node))
                        .setView(removeNodeLayout)
                        .setPositiveButton(R.string.ok, (dialog116, which) -> {
                            set_add_remove_move_node_id_list = new ArrayList<>();

                            int tempvalue = 0;
                            for (int k = 0; k < room_node_id_count; k++) {
                                if (remove_node[k].isChecked()) {
                                    tempvalue++;
                                    set_add_remove_move_node_id_list.add(remove_node_id_list.get(k));
                                }
                            }

                            if (tempvalue > 0) {
                                if (isFromGroup) {
                                    viewModel.removeDeviceFromGroup(
                                            temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id,
                                            Ints.toArray(set_add_remove_move_node_id_list));
                                } else {
                                    send_zwave_cmd(16, 0, now_room_id, 0, 0, 0, 0, 0, 0, tempvalue);
                                }
                            }
                        });
                return dialog.create();

            // Level dialog for dimmers and curtains. Curtains use an inverted scale, and the value
            // sent is 99 minus the slider, so a slider at 0 sends 99.
            case SWITCH_MUTILEVEL_DIALOG: { // multilevel switch or curtain level
                LayoutInflater inflater_switch = LayoutInflater.from(getActivity());
                View SwitchLevelLayout = inflater_switch.inflate(R.layout.zwave_switch_muti_level_dialog, null);

                switch_seek_bar = SwitchLevelLayout.findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_txt = SwitchLevelLayout.findViewById(R.id.muti_switch_value_txt);
                TextView title_txt = (TextView) SwitchLevelLayout.findViewById(R.id.title_txt);

                // The sensor label is set first, a dimmer command overrides it, and the control
                // word is appended.
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);

                if (cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                    title_txt.setText(getResources().getString(R.string.dimmer_control));
                }

                title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
                title_txt.setVisibility(View.VISIBLE);
                Button openButton = SwitchLevelLayout.findViewById(R.id.open_button);
                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 99;
                    }
                });
                Button closeButton = SwitchLevelLayout.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });

                // Any colour or multilevel command labels the buttons on and off; a curtain
                // command, checked after them, wins when present.
                for (int i = 0; i < currentZwaveAllInfoData.cmd_Status_list.size(); i++) {
                    if ((1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_colorful) ||
                            (1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch)) {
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
                    // Curtains round to tens and show the complement; a stored 34 becomes 30, and
                    // the slider and text show 70.
                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                    switch_seek_bar.setProgress(100 - muti_switch_value);
                    muti_switch_txt.setText(100 - muti_switch_value + " %");
                } else {
                    // A stored 99 is shown as 100 percent.
                    if (muti_switch_value == 99) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_txt.setText(100 + " %");
                    } else {
                        switch_seek_bar.setProgress(muti_switch_value);
                        muti_switch_txt.setText(muti_switch_value + " %");
                    }
                }


                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (isDialogForCurtain) {
                            muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                            // Curtains snap the slider down to a multiple of ten. Other devices
                            // also store that snapped value; e.g. 47 becomes 40.
                            seekBar.setProgress(seekBar.getProgress() / 10 * 10);
                            return;
                        }

                        muti_switch_value = seekBar.getProgress() / 10 * 10;
                        seekBar.setProgress(seekBar.getProgress() / 10 * 10);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (isDialogForCurtain) {
                            // While a curtain slider is dragged, each change snaps to the nearest
                            // ten through adjustSeekbarScaleForCurtains.
                            muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                            switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                            return;
                        }
                        muti_switch_txt.setText((seekBar.getProgress()/10)*10 + " %");
                    }
                });

                dialog = new AlertCustomDialog(getActivity()).setView(SwitchLevelLayout)
                        .setPositiveButton(R.string.ok, (dialog118, which) -> {
                            // 100 becomes 99, the highest level sent.
                            muti_switch_value = switch_seek_bar.getProgress();
                            if (100 == muti_switch_value) {
                                muti_switch_value = 99;
                            }

                            if (isDialogForCurtain) {
                                // E.g. slider 30 sends 69. A target equal to the current status,
                                // or 99 against a stored 100, sends nothing and hides the progress
                                // image.
                                muti_switch_value = 99 - muti_switch_value;
                                if ((cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) ||
                                        ((cmd_data_for_muti_switch.cmd_on_off_status == 100) && (muti_switch_value == 99))) {
                                    is_click_button = false;
                                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                    muti_switch_porgressBtnButton = null;
                                } else {
                                    if (muti_switch_value > 0) {
                                        // A positive level goes out as type 11 with
                                        // muti_switch_value, and 0 goes out as the off type 12.
                                        send_zwave_cmd(11, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    } else {
                                        send_zwave_cmd(12, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    }
                                }
                            } else {
                                if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                    is_click_button = false;
                                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                                    muti_switch_porgressBtnButton = null;
                                } else {
                                    if (muti_switch_value > 0) {
                                        send_zwave_cmd(11, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    } else {
                                        send_zwave_cmd(12, currentZwaveAllInfoData.node_id,
                                                cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    }
                                }
                            }

                            // Polling starts only when the progress image was not cleared for an
                            // unchanged value.
                            if (muti_switch_porgressBtnButton != null) {
                                muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                systime = java.lang.System.currentTimeMillis();
                                is_wait_progress_btn = true;
                                new Button_parse().start();
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog117, which) -> {
                            is_click_button = false;
                            is_wait_progress_btn = false;
                        })
                        .setCancelable(false);
                return dialog.create();
            }

            // Siren, chime and setpoint dialog. For thermostats the arc spans 43 to 82 °F or 6 to
            // 28 °C, and the unit button switches cd's scale.
            case THERMOSTAT_TEMPERATURE_DIALOG: // siren, door chime or thermostat setpoint
                LayoutInflater siren_inflater = LayoutInflater.from(getActivity());
                View SirenButtonLayout = siren_inflater.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText editText = SirenButtonLayout.findViewById(R.id.temperature_edit);
                TextView siren_title = SirenButtonLayout.findViewById(R.id.title_txt);
                TextView message_txt = SirenButtonLayout.findViewById(R.id.message_txt);

                RelativeLayout sealCircularLayout = SirenButtonLayout.findViewById(R.id.seekArcLayout);
                final SeekArc sealSeekArc = SirenButtonLayout.findViewById(R.id.seekArc);
                final TextView seekProgressText = SirenButtonLayout.findViewById(R.id.progressText);

                final ImageView thermostatWheel = SirenButtonLayout.findViewById(R.id.thermostatBackground);
                final ImageView thermostatSwitch = SirenButtonLayout.findViewById(R.id.thermostat_on);

                final TextView leftDegree = SirenButtonLayout.findViewById(R.id.leftDegree);
                final TextView rightDegree = SirenButtonLayout.findViewById(R.id.rightDegree);
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                final TextView switchDegree = SirenButtonLayout.findViewById(R.id.switchDegree);
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                // Switching the unit shows the same arc position in the other scale; e.g. progress
                // 50 reads 63 °F or 17 °C.
                switchDegree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cd.temperature_scale_is_Celsius == 0) {
                            cd.temperature_scale_is_Celsius = 1;
                        } else {
                            cd.temperature_scale_is_Celsius = 0;
                        }

                        int convertedProgress = convertThermometerSeekArcProgressByScale(sealSeekArc.getProgress());
                        String temperatureUnit = (cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                        seekProgressText.setText(String.valueOf(convertedProgress) + temperatureUnit);

                        leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                        rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                        switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                    }
                });

                // Holds the on or off state toggled inside the listener below; an airStatus of 0
                // starts it off.
                final AtomicBoolean checkIsAirOn = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0) {
                    checkIsAirOn.set(false);
                } else {
                    checkIsAirOn.set(true);
                }

                // The flags pick the variant: alarm, buzzer and multilevel give 1; access control
                // 2 or 4 with alarm and buzzer give 2 and 3; a setpoint command gives the
                // thermostat arc.
                if (cmd_data_for_muti_switch != null) {
                    if ((cmd_data_for_muti_switch.support_alarm == 1) && (cmd_data_for_muti_switch.support_buzzer == 1)
                            && (cmd_data_for_muti_switch.support_multilevel_switch == 1)) {
                        siren_title.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        editText.setHint("1~6");
                        editText.setText("");
                        isSiren = 1;
                    } else if ((cmd_data_for_muti_switch.support_access_control == 2) && (cmd_data_for_muti_switch.support_alarm == 1)
                            && (cmd_data_for_muti_switch.support_buzzer == 1)) {
                        siren_title.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        editText.setHint("1~6");
                        editText.setText("");
                        isSiren = 2;
                    } else if ((cmd_data_for_muti_switch.support_access_control == 4) && (cmd_data_for_muti_switch.support_alarm == 1)
                            && (cmd_data_for_muti_switch.support_buzzer == 1)) {
                        siren_title.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
                        editText.setHint("1~4");
                        editText.setText("");
                        isSiren = 3;
                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {
                        isSiren = 0;
                        // Thermostats that support on/off get a power button; while off, the arc
                        // is hidden and the wheel shows the off image.
                        if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            thermostatSwitch.setVisibility(View.VISIBLE);
                            if (checkIsAirOn.get()) {
                                thermostatSwitch.setBackgroundResource(R.drawable.airc_on);
                            } else {
                                thermostatSwitch.setBackgroundResource(R.drawable.airc_off);
                                thermostatWheel.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                sealSeekArc.setVisibility(View.INVISIBLE);
                            }

                            thermostatSwitch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkIsAirOn.set(!checkIsAirOn.get());
                                    if (checkIsAirOn.get()) {
                                        thermostatSwitch.setBackgroundResource(R.drawable.airc_on);
                                        thermostatWheel.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                        sealSeekArc.setVisibility(View.VISIBLE);
                                    } else {
                                        thermostatSwitch.setBackgroundResource(R.drawable.airc_off);
                                        thermostatWheel.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                        sealSeekArc.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                        editText.setVisibility(View.GONE);
                        sealCircularLayout.setVisibility(View.VISIBLE);
                        setupSeekArc(sealSeekArc, seekProgressText);
                    } else {
                        isSiren = 0;
                    }
                }

                dialog = new AlertCustomDialog(getActivity()).setView(SirenButtonLayout)
                        .setPositiveButton(R.string.ok, (dialog119, which) -> {
                            int temp_siren_value = 0;
                            if (editText.getText().length() > 0) {
                                // Empty input counts as 0, which fails every sound range check.
                                temp_siren_value = Integer.valueOf(editText.getText().toString());
                            }

                            if (isSiren == 1) {
                                if ((temp_siren_value >= 1) && (temp_siren_value <= 6)) {
                                    muti_switch_value = temp_siren_value;
                                    is_wait_progress_btn = true;
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    if (currentProgressBtn != null) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = java.lang.System.currentTimeMillis();
                                        new Button_parse().start();
                                    }
                                } else {
                                    new MsgDialog(getActivity(),
                                            R.string.error,
                                            R.string.siren_valueRange,
                                            false,
                                            R.string.ok,
                                            (dialog110, which1) -> {
                                                is_click_button = false;
                                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                            }).Show();
                                }
                            } else if(isSiren == 2) {
                                if ((temp_siren_value >= 1) && (temp_siren_value <= 6)) {
                                    muti_switch_value = temp_siren_value;
                                    is_wait_progress_btn = true;
                                    // Variants 2 and 3 send a notification set, type 225, whose
                                    // event fields depend on the chosen sound.
                                    send_zwave_cmd(225, currentZwaveAllInfoData.node_id,
                                            cmd_data_for_muti_switch.cmd_class, temp_siren_value, 0, 0);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    if (currentProgressBtn != null) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = java.lang.System.currentTimeMillis();
                                        new Button_parse().start();
                                    }
                                } else {
                                    new MsgDialog(getActivity(),
                                            R.string.error,
                                            R.string.philio_siren_valueRange,
                                            false,
                                            R.string.ok,
                                            (dialog111, which12) -> {
                                                is_click_button = false;
                                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                            }).Show();
                                }
                            }  else if(isSiren == 3) {
                                if ((temp_siren_value >= 1) && (temp_siren_value <= 4)) {
                                    muti_switch_value = temp_siren_value;
                                    is_wait_progress_btn = true;
                                    send_zwave_cmd(225, currentZwaveAllInfoData.node_id,
                                            cmd_data_for_muti_switch.cmd_class, temp_siren_value, 0, 0);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    if (currentProgressBtn != null) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = java.lang.System.currentTimeMillis();
                                        new Button_parse().start();
                                    }
                                } else {
                                    new MsgDialog(getActivity(),
                                            R.string.error,
                                            R.string.abus_siren_valueRange,
                                            false,
                                            R.string.ok,
                                            (dialog112, which1) -> {
                                                is_click_button = false;
                                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                            }).Show();
                                }
                            } else {
                                // Arc position to temperature in the display scale, then to
                                // Celsius when the display is Fahrenheit; e.g. 63 °F becomes 17.
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(sealSeekArc.getProgress());

                                if (cd.temperature_scale_is_Celsius == 0) {
                                    thermostatSetpointValue = (int) Math.round(new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }

                                is_wait_progress_btn = true;
                                // 996 sends the setpoint together with the power state, and 995
                                // the setpoint alone; thermostat_scale selects how the value is
                                // encoded.
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                    send_zwave_cmd(996, currentZwaveAllInfoData.node_id, checkIsAirOn.get()?1:0, thermostat_scale, thermostatSetpointValue);
                                } else {
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                                }
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                                if (currentProgressBtn != null) {
                                    currentProgressBtn.setVisibility(View.VISIBLE);
                                    systime = java.lang.System.currentTimeMillis();
                                    new Button_parse().start();
                                }
                            }
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog120, which) -> {
                            if (currentProgressBtn != null)
                                currentProgressBtn.setVisibility(View.GONE);
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                            is_click_button = false;
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        })
                        .setCancelable(false);
                return dialog.create();


            // Colour bulb dialog. It opens on the node's stored RGB, and OK compares the toggle
            // with the stored on state to choose a colour set, an off, or a colour plus level set.
            case COLOR_ON_OFF_DIALOG://Colorful Dialog
                LayoutInflater inflaterColor = LayoutInflater.from(getActivity());
                View colorLayout = inflaterColor.inflate(R.layout.act_picker_live, null);
                colorPicker = colorLayout.findViewById(R.id.colorPicker);
                float[] hsv = new float[3];
                Color.RGBToHSV(currentZwaveAllInfoData.is_Red, currentZwaveAllInfoData.is_Green, currentZwaveAllInfoData.is_Blue, hsv);
                Log.i("HSV_H", "Hue=" + hsv[0]);
                Log.i("HSV_H", "Saturation=" + hsv[1]);
                Log.i("HSV_H", "Value=" + hsv[2]);
                // Stored black has an HSV value of 0; raising it to 1 lets the picker show the
                // hue.
                if (hsv[2] == 0) {
                    hsv[2] = 1f;
                }

                colorPicker.setColor(Color.HSVToColor(hsv));
                select_switch_change = colorLayout.findViewById(R.id.color_select_switch_change_bt);

                // is_old_on_off keeps the state from before OK, so polling starts only when that
                // state changes.
                boolean is_old_on_off = color_on_off_status.get(currentZwaveAllInfoData.node_id);
                if ((color_on_off_status.get(currentZwaveAllInfoData.node_id)) != null) {
                    if (color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }

                dialog = new AlertCustomDialog(getActivity())
                        .setView(colorLayout)
                        .setPositiveButton(R.string.ok, (dialog121, which) -> {
                            // On and staying on: type 4 sets only the colour.
                            if ((select_switch_change.isChecked()) && (color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                int color = colorPicker.getColor();
                                currentZwaveAllInfoData.is_Red = Color.red(color);
                                currentZwaveAllInfoData.is_Green = Color.green(color);
                                currentZwaveAllInfoData.is_Blue = Color.blue(color);

                                int r = Color.red(color);
                                int g = Color.green(color);
                                int b = Color.blue(color);


                                ArrayList<Integer> multi_all_node_id_data = new ArrayList<>();
                                ArrayList<Integer> multi_all_cmd_class_data = new ArrayList<>();

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(cmd_data_for_muti_switch.cmd_class));

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(38));

                                is_wait_progress_btn = true;

                                send_zwave_cmd(4, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));
                            } else if ((!select_switch_change.isChecked()) && (color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                currentZwaveAllInfoData.is_Red = 0;
                                currentZwaveAllInfoData.is_Green = 0;
                                currentZwaveAllInfoData.is_Blue = 0;

                                is_wait_progress_btn = true;
                                send_zwave_cmd(12, currentZwaveAllInfoData.node_id, 38, 0, 0, 0);
                                cmd_data_for_muti_switch.cmd_on_off_status = 0;
                                color_on_off_status.put(currentZwaveAllInfoData.node_id, false);
                            } else if ((select_switch_change.isChecked()) && (!color_on_off_status.get(currentZwaveAllInfoData.node_id))) {
                                int color = colorPicker.getColor();
                                ArrayList<Integer> multi_all_node_id_data = new ArrayList<>();
                                ArrayList<Integer> multi_all_cmd_class_data = new ArrayList<>();

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(cmd_data_for_muti_switch.cmd_class));

                                multi_all_node_id_data.add(new Integer(currentZwaveAllInfoData.node_id));
                                multi_all_cmd_class_data.add(new Integer(38));

                                is_wait_progress_btn = true;
                                send_zwave_cmd(43, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, Color.red(color), Color.green(color), Color.blue(color));
                                color_on_off_status.put(currentZwaveAllInfoData.node_id, true);
                            }

                            if (muti_switch_porgressBtnButton != null) {
                                if (is_old_on_off != color_on_off_status.get(currentZwaveAllInfoData.node_id)) {
                                    muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
                                    systime = java.lang.System.currentTimeMillis();
                                    new Button_parse().start();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog122, which) -> {
                            is_wait_progress_btn = false;
                        });
                return dialog.create();

            case OPERATION_FAILED:// operation failed
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog123, which) -> {
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                        })
                        .setCancelButtonGone();
                return dialog.create();

            default:
                return null;
        }
    }

    /*
     * Fragment for viewing and controlling the Z-Wave devices of a room.
     */
	private void changeThermostatProgress(SeekArc arc, int setProgress) {
		// Clamps the target into the scale range, then steps the arc up by one until its converted
		// value equals the target. E.g. in Celsius with target 17 from progress 0, it stops at 48,
		// since 6 + round(22 * 0.48) is 17. The arc only moves upward from its current progress.
		int temperatureSetProgress = 0;
		if (cd.temperature_scale_is_Celsius == 0) {
			temperatureSetProgress = 43;
			if (setProgress < 43) {
				setProgress = 43;
			} else if (setProgress > 82) {
				setProgress = 82;
			}
		} else if (cd.temperature_scale_is_Celsius == 1) {
			temperatureSetProgress = 6;
			if (setProgress < 6) {
				setProgress = 6;
			} else if (setProgress > 28) {
				setProgress = 28;
			}
		}
		while (convertThermometerSeekArcProgressByScale(arc.getProgress()) != setProgress) {
			temperatureSetProgress = arc.getProgress();
			temperatureSetProgress++;
			arc.setProgress(temperatureSetProgress);
		}
	}

	/**
	 * Converts the thermostat's raw temperature to the display scale, clamps negatives to 0 and
	 * relabels the node's scale to match; e.g. a °C display with raw 68 labelled F gives 20.
	 */
	private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData data,
			double rawTemeperature) {
		int thermometer_init_progress = 0;
		if (1 == cd.temperature_scale_is_Celsius) {
			if (data.temperature_scale_Thermostat.contains("F")) {
				thermometer_init_progress = (int) Math.round(new TemperatureConverter(
						rawTemeperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
				if (thermometer_init_progress < 0)
					thermometer_init_progress = 0;
				data.temperature_scale_Thermostat = "°C";
			} else {
				thermometer_init_progress = (int) Math.round(rawTemeperature);
			}
		} else
			// F
			if (data.temperature_scale_Thermostat.contains("C")) {
			thermometer_init_progress = (int) Math.round(new TemperatureConverter(
					rawTemeperature, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
			if (thermometer_init_progress < 0)
				thermometer_init_progress = 0;
			data.temperature_scale_Thermostat = "°F";
		} else {
			thermometer_init_progress = (int) Math.round(rawTemeperature);
		}
		return thermometer_init_progress;
	}

	/**
	 * Shows the initial temperature and moves the arc to it; later changes redraw the text in the
	 * current scale.
	 */
	private void setupSeekArc(final SeekArc mSeekArc,
			final TextView currentTemperatureText) {
		int inittialProgress = getInitSeekProgress(cd, currentZwaveAllInfoData,
				currentZwaveAllInfoData.temperature_str_Thermostat);
		String msg = String.valueOf(inittialProgress);
		if (cd.temperature_scale_is_Celsius == 0)
			currentTemperatureText.setText(msg + "°F");
		else
			currentTemperatureText.setText(msg + "°C");

		changeThermostatProgress(mSeekArc, inittialProgress);
		mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
					boolean fromUser) {
				int convertedProgress = convertThermometerSeekArcProgressByScale(seekArc
						.getProgress());
				String msg = String.valueOf(convertedProgress);
				if (cd.temperature_scale_is_Celsius == 0)
					currentTemperatureText.setText(msg + "°F");
				else
					currentTemperatureText.setText(msg + "°C");
			}
		});
	}

	private int convertThermometerSeekArcProgressByScale(int setProgress) {
		int max_temperature = 0;
		int min_temperature = 0;
		int convertValue = 0;
		if (cd.temperature_scale_is_Celsius == 0) {
			min_temperature = 43;
			max_temperature = 82;
		} else if (cd.temperature_scale_is_Celsius == 1) {
			min_temperature = 6;
			max_temperature = 28;
		}
		// Map the 0..100 arc progress onto the temperature range
		float originalScaleUnit = setProgress / (float) 100;
		// E.g. progress 50 in Fahrenheit gives 43 + round(39 * 0.5) = 63, and in Celsius 6 +
		// round(22 * 0.5) = 17.
		convertValue = min_temperature
				+ Math.round((max_temperature - min_temperature) * originalScaleUnit);
		return convertValue;
	}

	/**
	 * Saves shareData.nodeID_map serialized as one string in private preferences. A serialization
	 * error is logged, and the editor is still committed.
	 */
	public void writeSettingsToFile() {
		SharedPreferences pushSettingPreference = getActivity()
				.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pushSettingPreference.edit();
		try {
			editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer
					.serialize((Serializable) shareData.nodeID_map));
		} catch (IOException e) {
			Log.i("Qoo", e.getMessage());
		}
		editor.commit();
	}

	/**
	 * Device command overload with local templates, so writes here never carry over to the next
	 * call. It fills set_node_data, starts the matching pulse, and sends unless no account is
	 * stored.
	 */
	public void send_zwave_cmd(int send_zwave_type, int node_id, int device_type,
			int value1, int value2, int value3) {
		int[] getAllStatus_data = { 0, 0xCF, 0, 4, 0, 0, 0, 0 };
		int[] getNodeStatus_data = { 0, 0xD3, 0, 4, 0, 0, 0, 1 };
		int[] multiLevelSet_data = { 0, 0xCA, 0, 5, 6, 3, 0x26, 1, 99 };
		int[] multiLevelOff_data = { 0, 0xCA, 0, 5, 6, 3, 0x26, 1, 0 };
		int[] colorSet_data = { 0, 0xCA, 0, 15, 14, 13, 0x33, 5, 10, 2, 0x35,
				3, 15, 4, 0x35, 0, 0, 1, 0 };
		int[] colorAndLevelSet_data = { 0, 0xCA, 0, 15, 14, 13, 0x33, 5, 10, 2,
				0x35, 3, 15, 4, 0x35, 0, 0, 1, 0, 0, 0xCA, 0, 5, 59, 3, 0x26, 1, 99 };
		int[] notificationSet_data = { 0, 0xCA, 0, 10, 6, 8, 0x71, 5, 0, 0, 0,
				0, 1, 2 };

		switch (send_zwave_type) {
		case 2:
			req_type = req_set_type;
			break;
		case 43: // Color set followed by a multilevel set
			setFadeOutAnim(currentProgressBtn);
			set_node_data = colorAndLevelSet_data;
			req_type = req_set_type;
			// The second frame starts at index 19; its node id goes to 23 and class 38 to 25.
			colorAndLevelSet_data[4] = node_id;
			colorAndLevelSet_data[6] = device_type;
			colorAndLevelSet_data[10] = value1;
			colorAndLevelSet_data[12] = value2;
			colorAndLevelSet_data[14] = value3;
			colorAndLevelSet_data[23] = node_id;
			colorAndLevelSet_data[25] = 38;
			break;
		case 225: // Notification set, value1 selects the event
			setFadeOutAnim(currentProgressBtn);
			set_node_data = notificationSet_data;
			// A notification set always goes out as a set request.
			req_type = req_set_type;
			notificationSet_data[4] = node_id;
			// Any other value keeps the template's defaults at indexes 12 and 13.
			switch (value1) {
			case 0:
				notificationSet_data[12] = 0;
				notificationSet_data[13] = 0;
				break;
			case 1:
				notificationSet_data[12] = 1;
				notificationSet_data[13] = 1;
				break;
			case 2:
				notificationSet_data[12] = 6;
				notificationSet_data[13] = 22;
				break;
			case 3:
				notificationSet_data[12] = 7;
				notificationSet_data[13] = 1;
				break;
			case 4:
				notificationSet_data[12] = 10;
				notificationSet_data[13] = 1;
				break;
			case 5:
				notificationSet_data[12] = 10;
				notificationSet_data[13] = 2;
				break;
			case 6:
				notificationSet_data[12] = 10;
				notificationSet_data[13] = 3;
				break;
			default:
				break;
			}
			break;
		case 4: // Color set
			setFadeOutAnim(currentProgressBtn);
			set_node_data = colorSet_data;
			req_type = req_set_type;
			colorSet_data[4] = node_id;
			colorSet_data[6] = device_type;
			colorSet_data[10] = value1;
			colorSet_data[12] = value2;
			colorSet_data[14] = value3;
			break;
		case 5: // Get all status
			set_node_data = getAllStatus_data;
			req_type = req_get_type;
			break;
		case 6: // Get node status
			set_node_data = getNodeStatus_data;
			getNodeStatus_data[7] = node_id;
			req_type = req_get_type;
			break;
		case 11: // Multilevel on
			set_node_data = multiLevelSet_data;
			req_type = req_set_type;
			multiLevelSet_data[4] = node_id;
			multiLevelSet_data[6] = device_type;
			// Classes 98 and 102 send 255 with the shrinking pulse, 37 sends 255, and 38 sends the
			// chosen level; other classes keep the template's 99.
			if (98 == device_type || 102 == device_type) {
				setFadeInAnim(currentProgressBtn);
				set_node_data[8] = 255;
			} else if (37 == device_type) {
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = 255;
				// The current status is saved so onPostExecute can restore it when no reply comes.
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
						.get(resend_cmd_data_position).cmd_on_off_status;
				failed_original_data_saved = true;
			} else if (38 == device_type) {
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = muti_switch_value;
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
						.get(resend_cmd_data_position).cmd_on_off_status;
				failed_original_data_saved = true;
			}
			break;
		case 12: // Multilevel off
			// Class 98 plays the growing pulse for off, the reverse of other classes.
			if (98 == device_type)
				setFadeOutAnim(currentProgressBtn);
			else
				setFadeInAnim(currentProgressBtn);
			set_node_data = multiLevelOff_data;
			req_type = req_set_type;
			multiLevelOff_data[4] = node_id;
			multiLevelOff_data[6] = device_type;
			failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
					.get(resend_cmd_data_position).cmd_on_off_status;
			failed_original_data_saved = true;
			break;
		default:
			break;
		}
		send_room_cmd_data = set_node_data;
		this.send_zwave_type = send_zwave_type;
		String account = Admin_data[0];
		// A null or empty account skips the send. Instead the keyboard is forced open,
		// is_reSend_cmd is set, systime is reset to 0 and Authentication_dialog is shown.
		if (account != null && !account.equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
			return;
		}
		// No admin account yet: ask for it and resend the command afterwards
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
		is_reSend_cmd = true;
		systime = 0L;
		createDialog(Authentication_dialog).show();
	}

	
	/**
	 * Multi channel overload for endpoints of the node in set_cmd_node_id: 30 switches an endpoint
	 * on, 31 off, and 32 sends on to one endpoint and off to second_endpoint.
	 */
	public void send_zwave_cmd(int send_zwave_type, int endpoint, int second_endpoint){
		cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
		get_all_node_status = false;

		// Multi channel encapsulated binary switch set; index 9 is the target endpoint
		int[] onSet_data = {0,0xCA,0,9,0x17,0x07,0x60,13,0,1,0x25,0x01,0xFF};
		int[] offSet_data = {0,0xCA,0,9,0x17,0x07,0x60,13,0,0,0x25,0x01,0x00};
		int[] multiLevel_data = {0,0xCA,0,9,0x17,0x07,0x60,13,0,1,0x25,0x01,0xFF,0,0xCA,0,9,0x17,0x07,0x60,13,0,0,0x25,0x01,0x00};
		
		Log.i("ZwaveRoomSettingsPage", "CMD = "+ send_zwave_type);
		switch (send_zwave_type) {
		case 31:
			setFadeInAnim(currentProgressBtn);
			set_node_data = offSet_data;
			req_type = req_set_type;
			offSet_data[4] = set_cmd_node_id;
			offSet_data[9] = endpoint;
			break;
		case 30:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = onSet_data;
			req_type = req_set_type;
			onSet_data[4] = set_cmd_node_id;
			onSet_data[9] = endpoint;

			break;
		case 32:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = multiLevel_data;
			req_type = req_set_type;
			multiLevel_data[4] = set_cmd_node_id;
			// The second frame starts at index 13; its node goes to 17 and its endpoint to 22.
			multiLevel_data[9] = endpoint;
			multiLevel_data[17] = set_cmd_node_id;
			multiLevel_data[22] = second_endpoint;
			break;
		default:
			break;
		}
		send_room_cmd_data = set_node_data;
		this.send_zwave_type = send_zwave_type;
		new zwave_binery_on_off().execute(cd.camId);
	}

	
	/**
	 * Sets a label for a sensor or device type; unknown types leave the text empty.
	 */
	public TextView show_sensor_string(int type, TextView show_text_view) {
		show_text_view.setText("");
		switch (type) {
		case 100:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_smoke));
			break;
		case 101:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_motion));
			break;
		case 102:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_door_window));
			break;
		case 103:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_luminance));
			break;
		case 104:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_temperature));
			break;
		case 105:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_humidity));
			break;
		case 106:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_co));
			break;
		case 107:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_co2));
			break;
		case 108:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_heat));
			break;
		case 109:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_water));
			break;
		case 110:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_freeze));
			break;
		case 111:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_tamper));
			break;
		case 112:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_aux));
			break;
		case 113:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_tilt));
			break;
		case 114:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_glass_break));
			break;
		case 115:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_battery));
			break;
		case 116:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_power_meter));
			break;
		case 117:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_intrusion));
			break;
		case 118:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_door_window));
			break;
		case 119:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_panic));
			break;
		case 120:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_thermostat));
			break;
		case 121:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_remote_control));
			break;
		case 122:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_remote_control));
			break;
		case 123:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_barrier));
			break;
		case 124:
			show_text_view.setText(getResources().getString(
					R.string.zwave_specific_wall_controller));
			break;
		case 125:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_air_condition));
			break;
		case 126:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_water));
			break;
		case 0:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_curtain));
			break;
		case 1:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_switch));
			break;
		case 2:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_color_bulb));
			break;
		case 3:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_siren));
			break;
		case 4:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_color_bulb));
			break;
		case 5:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_door_lock));
			break;
		case 6:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_switch));
			break;
		case 7:
			show_text_view.setText(getResources().getString(
					R.string.dimmer_control));
			break;
		}

		return show_text_view;
	}

	public int single_cmd;

	// resets all support flags, then sets the ones matching the generic/specific device class
	void parseGenericType(int generic, int specific) {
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

		// Several specific values set the same flag as their default case, and for generic 0x6 an
		// unknown specific value sets no flag.
		switch (generic) {
		case 0x1:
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
		case 0x2:
			switch (specific) {
			case 0x01:
				support_central_controller = 1;
				break;
			case 0x2:
				support_scene_controller = 1;
				break;
			case 0x3:
				support_installer_tool = 1;
				break;
			case 0x4:
				support_set_top_box = 1;
				break;
			case 0x5:
				support_sub_system_controller = 1;
				break;
			case 0x6:
				support_tv_device = 1;
				break;
			case 0x7:
				support_gateway_device = 1;
				break;
			default:
				support_central_controller = 1;
				break;
			}
			break;
		case 0x3:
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
		case 0x4:
			switch (specific) {
			case 0x1:
				support_display_device = 1;
				break;
			default:
				support_display_device = 1;
				break;
			}
			break;
		case 0x5:
			support_secure_extender = 1;
			break;
		case 0x6:
			switch (specific) {
			case 0x1:
				support_general_appliance = 1;
				break;
			case 0x2:
				support_kitchen_applance = 1;
				break;
			case 0x3:
				support_laundry_applance = 1;
				break;
			default:
				break;
			}
			break;
		case 0x7:
			// Generic 0x7 marks the node as both a sensor type and a notification type.
			support_sensor_type = 1;
			support_notification_type = 1;
			break;
		case 0x8:
			switch (specific) {
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x5:
			case 0x6:
				support_thermostat = 1;
				break;
			default:
				support_thermostat = 1;
				break;
			}
			break;
		case 0x9:
			support_window_covering = 1;
			break;
		case 0xA1:
			support_sensor_type = 1;
			switch (specific) {
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x5:
			case 0xB:
				support_sensor = 1;
				break;
			case 0x6:
			case 0x7:
			case 0x8:
			case 0x9:
			case 0xA:
				support_smoke_sensor = 1;
				break;
			default:
				support_sensor = 1;
				break;
			}
			break;
		case 0x10:
			support_switch_type = 1;
			switch (specific) {
			case 0x1:
				support_power_switch_on_off = 1;
				break;
			case 0x2:
				support_color_tunable_binary = 1;
				break;
			case 0x3:
				support_binary_scene_switch = 1;
				break;
			case 0x4:
				support_power_strip_device = 1;
				break;
			case 0x5:
				support_siren_device = 1;
				break;
			case 0x6:
				support_open_close = 1;
				break;
			default:
				support_power_switch_on_off = 1;
				break;
			}
			break;
		case 0x11:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_light_dimmer = 1;
				break;
			case 0x2:
				support_color_tunable_multilevel = 1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
				support_motor_control = 1;
				break;
			case 0x04:
				support_multilevel_scene_switch = 1;
				break;
			case 0x08:
				support_fan_switch = 1;
				break;
			default:
				support_motor_control = 1;
				break;
			}
			break;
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
		case 0xF:
			switch (specific) {
			case 0x1:
				support_repeater_slave = 1;
				break;
			default:
				support_repeater_slave = 1;
				break;
			}
			break;
		case 0x15:
			support_zip = 1;
			break;
		case 0x16:
			support_residential_HRV = 1;
			break;
		case 0x17:
			support_security_panel = 1;
			break;
		case 0x18:
			support_wall_controller = 1;
			break;
		case 0x20:
			support_sensor_type = 1;
			switch (specific) {
			case 0x1:
				routing_sensor_binary = 1;
				break;
			case 0x20:
				sensor_binary = 1;
				break;
			default:
				sensor_binary = 1;
				break;
			}
			break;
		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;
		case 0x30:
			support_meter_pulse = 1;
			break;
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
		case 0x40:
			switch (specific) {
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x5:
			case 0x6:
			case 0x7:
			case 0x8:
			case 0x9:
			case 0xA:
				support_door_lock = 1;
				break;
			default:
				support_door_lock = 1;
				break;
			}
			break;
		case 0x50:
			support_energy_production = 1;
			break;
		case 0xff:
			support_non_interoperable = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Parses one node record from a node status reply. It checks magic AB CD, version 1 at byte 6
	 * and message type 254 at byte 5, then walks tag-length-value entries from byte 6. It returns
	 * -1, -2 or -3 for a bad header, and 0 whether or not a record was found.
	 */
	int Parse_zwave_single_data(byte[] pkt) {
		String main_tag = "ZwaveRoomSettingsPage";
		if (pkt == null || pkt.length < 7) {
			Log.e(main_tag, "packet too short");
			return -1;
		}
		// check magic id
		if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
			Log.e(main_tag, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		// check format version
		if (1 != pkt[6]) {
			Log.e(main_tag, String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}

		// check message type is GSS_MSG_TRANSPARENT_REP(0xFE)
		if (254 != Utility.toUnsigned(pkt[5])) {
			Log.e(main_tag, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
			return -3;
		}

		// parse message len
		int msg_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		int TLV_start_index = 6;
		int TLV_data_len;

		// parsing Tag_length_value
		while (TLV_start_index < msg_len && TLV_start_index + 1 < pkt.length) {
			switch (pkt[TLV_start_index]) {
			case (byte) 0xF9:
				if (TLV_start_index + 3 >= pkt.length) {
					break;
				}
				int temp = (Utility.toUnsigned(pkt[TLV_start_index + 2]) << 8) + Utility.toUnsigned(pkt[TLV_start_index + 3]);
				// Tag 0xF9 with 211 in the two bytes after its length holds a node record starting
				// 7 bytes after the tag. With the tag at 6: node id at 22, name bytes 23 to 42,
				// command count at 43, and command i at 44 + 28i, followed by class, command and
				// 25 parameter bytes.
				if (211 == temp && TLV_start_index + 7 + 30 < pkt.length) {
					// These flags release a waiting Button_parse thread.
					do_parse = true;
					button_parse_done = true;
					zd = new ZwaveAllInfoData();
					single_data_node_index = Utility.toUnsigned(pkt[TLV_start_index + 7 + 2]);
					zd.capability = single_data_capability = Utility.toUnsigned(pkt[TLV_start_index + 7 + 3]);
					zd.security = single_data_security = Utility.toUnsigned(pkt[TLV_start_index + 7 + 4]);
					zd.reserved = single_data_reserved = Utility.toUnsigned(pkt[TLV_start_index + 7 + 5]);
					zd.basic = single_data_basic = Utility.toUnsigned(pkt[TLV_start_index + 7 + 6]);
					zd.generic = single_data_generic = Utility.toUnsigned(pkt[TLV_start_index + 7 + 7]);
					zd.specific = single_data_specific = Utility.toUnsigned(pkt[TLV_start_index + 7 + 8]);
					zd.node_id = single_data_node_id = Utility.toUnsigned(pkt[TLV_start_index + 7 + 9]);
					single_data_node_name_have_data = Utility.toUnsigned(pkt[TLV_start_index + 7 + 10]);
					zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(pkt, TLV_start_index + 7 + 10, TLV_start_index + 7 + 30));
					zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30]);
					parseGenericType(single_data_generic, single_data_specific);
					zd.support_notification_type = support_notification_type;
					zd.support_switch_type = support_switch_type;
					zd.support_sensor_type = support_sensor_type;
					if (single_data_num_cmds > 0) {
						// num_cmd > 0 , that mean will have cmd_struct . so we
						// need to process those cmd and save them.
						for (int i = 0; i < single_data_num_cmds && TLV_start_index + 7 + 30 + 4 + i * 28 < pkt.length; i++) {
							single_cmdLen = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 1 + i * 28]);
							single_cmd_class = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 2 + i * 28]);
							single_cmd = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 3 + i * 28]);
							single_Parameters_single = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 4 + i * 28]);
							single_Parameters = Arrays.copyOfRange(pkt, TLV_start_index + 7 + 30 + 4 + i * 28,
								TLV_start_index + 7 + 30 + 4 + 25 + i * 28);
							zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters,
								zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
						}
					}
				}
				break;
			case (byte) 0x66:
				if (TLV_start_index + 3 >= pkt.length) {
					break;
				}
				TLV_data_len = (Utility.toUnsigned(pkt[TLV_start_index + 2]) << 8) + Utility.toUnsigned(pkt[TLV_start_index + 3]);
				Log.i(main_tag, "next_value_len" + TLV_data_len);
				break;
			default:
				break;
			}
			// Skips the tag, the length byte and the value.
			TLV_start_index += Utility.toUnsigned(pkt[TLV_start_index + 1]) + 2;
		}
		Log.d(main_tag, "Parse zwave single data done!");
		return 0;

	}

	/**
	 * Thermostat overload: 995 sends a setpoint, and 996 sends either an off command or a setpoint
	 * plus an on command. The value is multiplied by ten and split into two bytes.
	 */
	public void send_zwave_cmd(int zwave_type, int node_id, int binary_value, int temperature_format, int binar_ary_value) {

		int[] cmd_x = { 0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8 };// cmd_0xA8
		int[] temporary_buff = { 0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8, 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };
		int[] temporary_buff1 = { 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00 };

		if (zwave_type == 995) {
			this.set_node_data = cmd_x;
			req_type = req_set_type;

			cmd_x[4] = node_id;

			String h_tmp = "0";
			String l_tmp = "0";
			// Format 0, thermostat scale °C, sends the Celsius value: 21 gives 210 = 0xD2, so
			// bytes 0 and 210; 26 gives 260 = 0x104, so bytes 1 and 4. Index 9 changes to 0x22
			// only in this branch.
			if (temperature_format == 0) {
				cmd_x[9] = 0x22;
				if (binar_ary_value >= 26) {
					h_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 1);
					l_tmp = Integer.toHexString(binar_ary_value * 10).substring(1, 3);
				} else {
					h_tmp = "0";
					l_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 2);
				}
			} else {
				// Otherwise the Celsius value is converted to Fahrenheit first: 21 gives
				// round(69.8) = 70, times ten 700 = 0x2BC, so bytes 2 and 188.
				binar_ary_value = (int) Math.round(32 + binar_ary_value * 1.8) * 10;
				h_tmp = Integer.toHexString(binar_ary_value).substring(0, 1);
				l_tmp = Integer.toHexString(binar_ary_value).substring(1, 3);
			}
			int h_ary_value = Integer.parseInt(h_tmp, 16);
			int l_ary_value = Integer.parseInt(l_tmp, 16);
			this.set_node_data[10] = h_ary_value;
			this.set_node_data[11] = l_ary_value;

		} else if (zwave_type == 996) {
			// binary_value 0 sends only the short power frame, which ends in 0.
			if (binary_value == 0) {
				this.set_node_data = temporary_buff1;
				// Both 996 forms go out as set requests.
				req_type = req_set_type;

				temporary_buff1[4] = node_id;
			} else {
				this.set_node_data = temporary_buff;
				req_type = req_set_type;

				temporary_buff[4] = node_id;

				String h_tmp = "0";
				String l_tmp = "0";
				if (temperature_format == 0) {
					temporary_buff[9] = 0x22;
					if (binar_ary_value >= 26) {
						h_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 1);
						l_tmp = Integer.toHexString(binar_ary_value * 10).substring(1, 3);
					} else {
						h_tmp = "0";
						l_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 2);
					}
				} else {
					binar_ary_value = (int) Math.round(32 + binar_ary_value * 1.8) * 10;
					h_tmp = Integer.toHexString(binar_ary_value).substring(0, 1);
					l_tmp = Integer.toHexString(binar_ary_value).substring(1, 3);
				}
				int h_ary_value = Integer.parseInt(h_tmp, 16);
				int l_ary_value = Integer.parseInt(l_tmp, 16);
				temporary_buff[10] = h_ary_value;
				temporary_buff[11] = l_ary_value;
				// The second frame starts at index 12, with the node at 16 and the power state at
				// 20.
				temporary_buff[16] = node_id;
				temporary_buff[20] = binary_value;
			}

		}

		send_room_cmd_data = set_node_data;

		send_zwave_type = zwave_type;

		// With no Admin_data[0], nothing is sent here; the soft keyboard and Authentication_dialog are shown,
		// and is_reSend_cmd marks the command as pending.
		if (Admin_data[0] == null || Admin_data[0].equals("")) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			is_reSend_cmd = true;
			systime = 0L;
			createDialog(Authentication_dialog).show();
		} else {
			setFadeOutAnim(currentProgressBtn);
			new zwave_binery_on_off().execute(new String[] { cd.camId });
		}
	}

	/**
	 * Air conditioner parts: 111 puts the temperature into set_node_data1, 222 power or mode into
	 * set_node_data3, 333 the fan into set_node_data2, and 999 joins them in the order 1, 2, 3 and
	 * sends. Each part must be set before 999.
	 */
	public void send_air_cmd(int zwave_type, int node_id, int value) {
		int temporary_cmd[] = { 0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15 };
		int temporary_ssb_cmd[] = { 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };
		int temporary_ssb_cmd1[] = { 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02 };

		if (zwave_type == 111) {
			this.set_node_data1 = temporary_cmd;
			req_type = req_set_type;
			temporary_cmd[4] = node_id;
			temporary_cmd[10] = value;

			Log.e("william", " 111 setValue= " + value);
		} else if (zwave_type == 222) {
			this.set_node_data3 = temporary_ssb_cmd;
			req_type = req_set_type;
			temporary_ssb_cmd[4] = node_id;
			temporary_ssb_cmd[8] = value;

			Log.e("william", " 222 setValue= " + value);

			if (value == 1 || value == 2 || value == 8) {
				this.set_node_data1[8] = value;
			}
		} else if (zwave_type == 333) {
			this.set_node_data2 = temporary_ssb_cmd1;
			req_type = req_set_type;
			temporary_ssb_cmd1[4] = node_id;
			temporary_ssb_cmd1[8] = value;

			Log.e("william", " 333 setValue= " + value);
		} else if (zwave_type == 999) {
			// 11 + 9 + 9 = 29 ints.
			int al = set_node_data1.length + set_node_data2.length + set_node_data3.length;
			set_node_data = new int[al];
			req_type = req_set_type;
			for (int i = 0; i < al; i++) {
				if (i < set_node_data1.length) {
					set_node_data[i] = set_node_data1[i];
				} else if (i < (set_node_data1.length + set_node_data2.length)) {
					set_node_data[i] = set_node_data2[i - set_node_data1.length];
				} else {
					set_node_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
				}
			}
			send_room_cmd_data = set_node_data;
			// A status of 0 at index 8 of the power part sends that 9-int frame alone.
			if (set_node_data3[8] == 0) {
				send_room_cmd_data = set_node_data3;
			}
			send_zwave_type = zwave_type;

			if (Admin_data[0] == null || Admin_data[0].equals("")) {
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				is_reSend_cmd = true;
				systime = 0L;
				createDialog(Authentication_dialog).show();
			} else {
				new zwave_binery_on_off().execute(new String[] { cd.camId });
			}
		}
	}

	/**
	 * Rounds to the nearest ten, half up, and keeps 0; e.g. 34 gives 30 and 35 gives 40.
	 */
	public int adjustSeekbarScaleForCurtains(int value) {

		if (0 == value)
			return value;
		else
			return (int) ((float) value / 10 + 0.5) * 10;
	}

	/**
	 * Always returns false, so every caller takes its no-resend path.
	 */
	public boolean reSendCmd(boolean atBottomOfScreen) {
		return false;
	}

    // Sends one command packet to the local service and handles its reply on the UI thread.
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... arg0) {
            String sDstAddress = "127.0.0.1";

            DatagramSocket sock = null;

            is_setting = true;

            try {
                sock = new DatagramSocket();

                sock.setSoTimeout(43000);
                String strIpAddr = arg0[0];

                int len = 0;

                // The static list is replaced for each packet.
                ByteArrayList.list = new ArrayList<Byte>();

                // Header AB CD, two length bytes, version 2 and message type 0xFD, then parameters
                // 1, 2, 14, 15, 248 and 249, and the trailer 0xFE.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                //packet length
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x02);

                ByteArrayList.add2(0xFD);

                ByteArrayList.add2(1, channel_number, 1);

                ByteArrayList.add2(2, strIpAddr);

                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_room_cmd_data, send_room_cmd_data.length);

                ByteArrayList.list.add((byte) 0xFE);

                len = ByteArrayList.list.size();

                // The length excludes the four header bytes; e.g. 60 bytes in total store 0 and
                // 56.
                int tmpVal = len - 4;
                ByteArrayList.list.set(2, (byte) (tmpVal >> 8));
                ByteArrayList.list.set(3, (byte) (tmpVal & 0x00FF));

                byte[] data = ByteArrayList.getByteArray();

                try {
                    InetAddress ia = InetAddress.getByName(sDstAddress);

                    DatagramPacket dp;

                    dp = new DatagramPacket(data, len, ia, 6037);

                    try {
                        sock.send(dp);

                        byte[] receive = new byte[1048576];

                        DatagramPacket ndp = new DatagramPacket(receive, 1048576);

                        Log.i("Qoo", "B1");

                        sock.receive(ndp);

                        Log.i("Qoo", "B2");

                        sock.close();

                        sock = null;

                        // Returns the whole receive buffer, not only the reply's length.
                        return receive;
                    } catch (InterruptedIOException e) {
                        Log.i("ZwaveRoomSettingsPage", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] receivedData) {
            // Reads and clears the saved-status flag, so it applies to this reply only.
            boolean restore_original_status = failed_original_data_saved;
            failed_original_data_saved = false;
            if (receivedData == null) {
                dismissLoadingDialog();
                if (6 == send_zwave_type) {
                    selete_show_dialog_type(send_zwave_type);
                }

                // Only non-6 commands roll back, and only when the status was saved before
                // sending: the node's on/off status at resend_cmd_data_position is restored to
                // failed_original_data_value and the button is redrawn. For type 6 with no
                // reply, only the dialog is shown.
                if (6 != send_zwave_type) {
                    if (restore_original_status && null != currentZwaveAllInfoData && null != currentZwaveAllInfoData.cmd_Status_list) {
                        currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        handler_button.sendEmptyMessage(1);
                    }

                    resend_cmd_data = null;
                    thread_done = true;

                    selete_show_dialog_type(send_zwave_type);
                    return;
                }
            } else {
                // A non-null reply is checked through CameraFailReasonParseData; response code 0
                // means success.
                CameraFailReasonParseData failData = new CameraFailReasonParseData(receivedData);
                if (failData.responseCode == 0) {

                    // Success cancels any pending room refresh before a new one is scheduled.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    switch (send_zwave_type) {
                        // Room edits refresh the room list with type 19 after a short delay.
                        case 13:
                        case 14:
                        case 17:
                            dismissLoadingDialog();

                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }, 500);
                            break;

                        case 15:
                        case 16:
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_zwave_cmd(19, 0, now_room_id, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }, 100);
                            break;

                        case 18:
                        case 21:
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_zwave_cmd(19, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                }
                            }, 100);
                            break;

                        case 5:
                            // Parsed twice, so create_UI can narrow zData_get while old_zData_get
                            // keeps every device.
                            zData_get = new ZwaveParseData();
                            zData_get.Parse(receivedData);
                            old_zData_get = new ZwaveParseData();
                            old_zData_get.Parse(receivedData);
                            shareData.deviceData = old_zData_get;

                            Log.i("ClementDebug", "onPostExecute: devices size = " + old_zData_get.ZwaveAllInfoDataArray.size());
                            // Chains the request for the second device page.
                            send_zwave_cmd(51, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                            break;

                        case 51:
                            ZwaveParseData secondParseData = new ZwaveParseData();
                            secondParseData.Parse(receivedData);
                            Log.i("ClementDebug", "onPostExecute: devices second size = " + secondParseData.ZwaveAllInfoDataArray.size());
                            // Second-page devices are added to both lists.
                            if (secondParseData.ZwaveAllInfoDataArray.size() > 0) {
                                zData_get.ZwaveAllInfoDataArray.addAll(secondParseData.ZwaveAllInfoDataArray);
                                zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();

                                old_zData_get.ZwaveAllInfoDataArray.addAll(secondParseData.ZwaveAllInfoDataArray);
                                old_zData_get.node_count = old_zData_get.ZwaveAllInfoDataArray.size();
                            }
                            startUpdateHandler();

                            shareData.updateNumberForDeviceRoomScene(1, zData_get.ZwaveAllInfoDataArray.size());

                            // When the camera supports schedules and the room has setpoint
                            // devices, they are queried one by one before create_UI runs.
                            if (!isFromGroup) {
                                setpointNodeIds = getThermostatDeviceIds();
                            }

                            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() != 0) {
                                viewModel.getSetpointStatus(setpointNodeIds.get(0));
                            } else {
                                create_UI(old_zData_get);
                            }
                            break;

                        case 19:
                            zRoomData_get = new ZwaveRoomInfoData();
                            zRoomData_get.Parse(receivedData);
                            int nodesSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                            // Change room "Unassigned" to language-specific wording
                            for (int i = 0; i < nodesSize; i++) {
                                // Only the first room whose name matches "unassigned" is
                                // relabelled.
                                if (ZwaveRoomSettingsFragment.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null && ZwaveRoomSettingsFragment.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = getResources().getString(R.string.unassigned);
                                    break;
                                }
                            }
                            room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                            // The first room moves to the end; e.g. rooms [0, 2, 5] become [2, 5,
                            // 0].
                            temp_rd = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0);
                            zRoomData_get.ZwaveRoomAllInfoDataArray.remove(0);
                            zRoomData_get.ZwaveRoomAllInfoDataArray.add(temp_rd);
                            temp_rd = zRoomData_get;

                            int roomID = viewModel.getSelectRoomId();
                            resetCurrentRoomPositionByRoomId(roomID);
                            is_first_cam = false;
                            is_first_temp = false;
                            is_first_lum = false;
                            is_first_hum = false;
                            create_UI(old_zData_get);

                            viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                            viewModel.selectRoomInfo(roomID);

                            shareData.updateNumberForDeviceRoomScene(2, room_count);

                            dismissLoadingDialog();
                            // After saving, the page returns Activity.RESULT_OK with the
                            // CameraData, resets the static zwave_room_start and closes.
                            if (is_save_change_finish) {
                                bundle = new Bundle();
                                //refresh room info
                                viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                                bundle.putSerializable("CameraData", cd);
                                Intent it = new Intent();
                                it.putExtras(bundle);
                                setResult(Activity.RESULT_OK, it);
                                zwave_room_start = 0;

                                viewModel.initDeviceInfosForRealm(old_zData_get.ZwaveAllInfoDataArray);
                                viewModel.deSelectRoomOrGroup();
                                finish();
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
                            // A force-remove reply removes the node locally; other set replies
                            // store the sent package as the device status.
                            if(isForceRemoveMode && send_zwave_type == 12) {
                                changeForceRemoveState();
                                int[] deviceIds = new int[]{set_cmd_node_id};
                                if(isFromGroup) {
                                    viewModel.removeDeviceFromGroup(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, deviceIds);
                                    handler_button.sendEmptyMessage(2);
                                    thread_done = true;
                                    is_click_button = false;
                                } else {
                                    viewModel.removeDeviceById(deviceIds[0]);
                                    handler_button.sendEmptyMessage(2);
                                    thread_done = true;
                                    is_click_button = false;
                                }
                                handler_button.sendEmptyMessage(3);
                                dismissLoadingDialog();
                            } else {
                                viewModel.setDeviceStatus(currectDevicePackage);
                                // A pending button wait ends here: message 2 clears the flags and
                                // thread_done stops the polling.
                                if (is_click_button) {
                                    handler_button.sendEmptyMessage(2);
                                    thread_done = true;
                                    is_click_button = false;
                                }
                            }
                            break;

                        case 6:
                            // Single-node reply: parsing it sets do_parse, and the row is redrawn
                            // from its stored state.
                            Parse_zwave_single_data(receivedData);
                            dismissLoadingDialog();
                            if (!reSendCmd(false)) {
                                if (is_wait_progress_btn) {
                                    handler_button.sendEmptyMessage(1);
                                }
                            }
                            break;

                        default:
                            break;
                    }

                } else {
                    ZwaveRoomSettingsFragment.this.dismissLoadingDialog();
                    try {
                        // A known fail code shows its text; otherwise the reason is mapped by
                        // selete_show_dialog_type.
                        if (failData.hasFailCode) {
                            String warning = getResources().getText(R.string.warning).toString();
                            String message = FailCodeConverter.toString(getResources(), failData.failReason);
                            new MessageDialog(getActivity(), warning, message)
                                    .setCallback(isOK -> {}).show();
                        } else {
                            selete_show_dialog_type(send_zwave_type, failData.failReason);
                        }

                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        reconnectCount = 0;
                    } catch (IllegalStateException e) {

                    } catch (NullPointerException e1) {

                    }
                }

                if (6 == send_zwave_type) {
                    reSendCmd(true);
                }
            }
        }

        /**
         * Throws any Throwable without declaring it, by way of an unchecked generic cast.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Click handler bound to one command of one node. Separate if checks open dialogs or panels,
     * and an else-if chain picks a direct on or off send, so a command matching several flags can
     * trigger more than one of them.
     */
    public class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ZwaveAllInfoData z_Data;
        ImageView progress_btn;
        int cmd_data_position;

        public SwitchButtonClickListener() {

        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data, Button btn, ZwaveAllInfoData z_data, ImageView progress_btn, int cmd_data_position) {
            this.cmd_data = cmd_data;
            this.btn = btn;
            this.z_Data = z_data;
            this.progress_btn = progress_btn;
            this.cmd_data_position = cmd_data_position;
        }

        @Override
        public void onClick(View v) {
            if (is_wait_progress_btn == true)
                return;

            is_click_button = true;
            // Records the row's views and command, so the handlers and the failure rollback act on
            // this node.
            currentZwaveAllInfoData = z_Data;
            currentProgressBtn = progress_btn;
            currentListView = btn;
            currentCmdDataPositon = resend_cmd_data_position = cmd_data_position;
            if (1 == cmd_data.support_curtain) {
                resend_cmd_data = cmd_data;
            }
            else {
                resend_cmd_data = null;
            }

            // Gateway control shows its dialog only when supported, and never sends a command
            // here.
            if (1 == cmd_data.support_abus_gateway) {
                if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                    new AbusGatewayControlDialog(getActivity(), cd.camId, z_Data.node_id, () -> {

                    });
                }
                return;
            }

            if (1 == cmd_data.support_thermostat) {
                progress_btn.setVisibility(View.GONE);

                set_cmd_node_id = currentZwaveAllInfoData.node_id;
                AirControllPanel air_panel = null;
                // One device type uses AirControllPanel with airHandler for its commands; the
                // others use AirNewControllPanel, which gets no handler.
                if (z_Data.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                    air_panel = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    if (DeviceUtil.isZXT600(z_Data.manufacturerId))
                        air_panel.enableZXT600();
                    air_panel.setData(z_Data);
                    air_panel.setHandler(airHandler);
                    air_panel.show();
                }
                else {
                    AirNewControllPanel air_panel_new = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    air_panel_new.setData(z_Data);
                    air_panel_new.show();
                }
            }

            if (1 == cmd_data.support_colorful) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;
                if (null != select_switch_change) {
                    if (true == colorPicker_power_on) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }

                // new ColorPicker.
                ColorPickerDialog color_dialog = new ColorPickerDialog(getActivity(), cd, z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSend() {
                    }

                    @Override
                    public void onReqSuccess() {
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onReqFail(int timeout) {
                    }
                });
                color_dialog.createColorPickerDialogWithSingleDevice();
                color_dialog.show();
            }

            if (1 == cmd_data.support_sound_switch) {
                new SoundSwitchDialog(functionView.getContext(), cd.camId, z_Data.node_id, () -> {

                });
            }

            // The extender opens its own activity with request code 0.
            if (1 == cmd_data.support_avir_extender) {
                is_click_button = false;
                is_wait_progress_btn = false;

                Intent new_intent = new Intent();
                Bundle data_bundle = new Bundle();
                data_bundle.putSerializable("z_Data", z_Data);
                new_intent.putExtras(data_bundle);
                new_intent.setClass(getActivity(), AvIrExtenderControl.class);
                startActivityForResult(new_intent, 0);
                return;
            }

            // Shows the progress image and marks a wait for command classes other than 38, 96 and
            // 121, and for kinds that do not open a dialog.
            if (38 != cmd_data.cmd_class && 96 != cmd_data.cmd_class && 121 != cmd_data.cmd_class && 1 != cmd_data.support_colorful && 1 != cmd_data.support_thermostat && 1 != cmd_data.support_setpoint_thermostat && 1 != cmd_data.support_avir_extender) {
                progress_btn.setVisibility(View.VISIBLE);
                systime = System.currentTimeMillis();
                is_wait_progress_btn = true;
            }

            if (1 == cmd_data.support_setpoint_thermostat) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;

                // thermostat_scale is 0 for °C and 1 otherwise.
                if (cmd_data.scale_str.equals("°C")) {
                    thermostat_scale = 0;
                } else {
                    thermostat_scale = 1;
                }

                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
            }

            // Curtains, and binary-plus-multilevel switches without multichannel, use
            // SwitchMultiLevelDialog.
            if (1 == cmd_data.support_curtain || (1 == cmd_data.support_switch && 1 == cmd_data.support_multilevel_switch && -1 == cmd_data.support_multichannal_switch)) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;
                muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                if (null != switch_seek_bar) {
                    if (muti_switch_value == 99) {
                        switch_seek_bar.setProgress(100);
                    } else {
                        switch_seek_bar.setProgress(muti_switch_value);
                    }
                }

                SwitchMultiLevelDialog betty = new SwitchMultiLevelDialog(getActivity(), z_Data, cd);
                betty.setUIUpdateCallback(() -> {
                    listAdapter.notifyDataSetChanged();
                });
                betty.show();
            }
            else if (1 == cmd_data.support_garage) {
                 if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                else {
                    send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                new Button_parse().start();
            }
            else if ((1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch) && (1 == cmd_data.support_access_control) && 1 == cmd_data.isControllble) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    new Button_parse().start();
                }
                else {
                    muti_switch_value = 99;
                    send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    new Button_parse().start();
                }
            }
            else if ((1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer) && (2 == cmd_data.support_access_control || 4 == cmd_data.support_access_control) && 1 == cmd_data.isControllble) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    new Button_parse().start();
                }
                else {
                    // When the status is off, this sends nothing directly and opens THERMOSTAT_TEMPERATURE_DIALOG for
                    // the node.
                    muti_switch_porgressBtnButton = progress_btn;
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                    cmd_data_for_muti_switch = cmd_data;
                    createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                }
            }
            else if ((1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch) && 1 == cmd_data.isControllble) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    new Button_parse().start();
                }
                else {
                    muti_switch_porgressBtnButton = progress_btn;
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                    cmd_data_for_muti_switch = cmd_data;
                    createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                }
            }
            else if (1 == cmd_data.support_alarm && 1 != cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                else {
                    send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                new Button_parse().start();
            }
            else if (1 == cmd_data.support_switch && z_Data.alarm_switch == true) {
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                else {
                    send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                new Button_parse().start();
            }
            else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) { // normal switch.
                if (cmd_data.cmd_on_off_status > 0) {
                    send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                } else {
                    send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                }
                new Button_parse().start();
            }
            else if (1 == cmd_data.support_door_lock) {
                if (1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        Log.i("Qoo", "Set Door unLock");
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    else {
                        Log.i("Qoo", "Set Door Lock");
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    // Door locks poll for 35 seconds instead of 20.
                    new Button_parse35s().start();
                }
            }

            // Multichannel switches open the channel panel, whose results reach msgHandler.
            if (cmd_data.support_multichannal_switch > 0 && cmd_data.support_switch > 0) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;
                set_cmd_node_id = currentZwaveAllInfoData.node_id;
                is_click_button = false;
                muti_switch_porgressBtnButton.setVisibility(View.GONE);
                MultiChannelPanel multi_channel_panel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data.parameters[2], cmd_data.parameters[3], getActivity(), R.style.CustomProgressDialog_abus);
                multi_channel_panel.setZwaveData(currentZwaveAllInfoData);
                if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel)
                    multi_channel_panel.setonoff(currentZwaveAllInfoData.multi_status, currentZwaveAllInfoData.isMulti, false, currentZwaveAllInfoData.multi_channel_name);
                else
                    multi_channel_panel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                multi_channel_panel.setHandler(msgHandler);
                multi_channel_panel.show();
            }
            
            // Curtains allow up to 10 resends, others 5.
            if (1 == cmd_data.support_curtain) {
                resend_cmd_Max_times = 10;
            }
            else {
                resend_cmd_Max_times = 5;
            }
        }
    }


    /**
     * Builds and sends the push settings message: credentials, push registration values, the
     * camera's push events and the per-node event lists, leaving out nodes of rooms whose power
     * alarm state is 0.
     */
    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {

        private static final String TAG = "ZwaveRoomSettingsPage";

        private static final int IP_PORT = 6037;

        /**
         * Header length left out of the length field.
         */
        private static final char SSCD_MSG_HEADER_LEN = 4;

        private static final byte SSBP_MAGIC_H = (byte) 0xab;
        private static final byte SSBP_MAGIC_L = (byte) 0xcd;

        private static final byte SSBP_MSG_VERSION_1 = 1;
        private static final byte SSBP_MSG_VERSION_2 = 2;

        private static final int GSS_MSG_SET_ZWAVE_PUSH_SETTING = 0xa4;
        private static final int GSS_MSG_REGISTER_TOKEN_WITH_CAMID = 0x88;

        private static final byte GSS_PARAM_VALUE_CAM_ID = 2;
        private static final byte GSS_PARAM_VALUE_ADMIN = 14;
        private static final byte GSS_PARAM_VALUE_USER = 15;

        private static final int GSS_PARAM_VALUE_IGETUI_APPKEY = 0xd3;
        private static final int GSS_PARAM_VALUE_IGETUI_CLIENTID = 0xd4;
        private static final int GSS_PARAM_VALUE_IGETUI_MASTERSECRET = 0xd5;

        private static final int GSS_PARAM_VALUE_PUSH_TOKEN = 0xa5;
        private static final int GSS_PARAM_VALUE_DEVICED_ID = 0xd2;
        private static final int GSS_PARAM_VALUE_PUSH_EVENT = 0xa6;
        private static final int GSS_PARAM_VALUE_CAM_NAME = 0xb0;
        private static final int GSS_PARAM_VALUE_PUSH_ZWAVE_EVENT_NUM = 0xd6;
        private static final int GSS_PARAM_VALUE_PUSH_ZWAVE_NOTIFICATION = 0xd7;
        private static final int GSS_PARAM_VALUE_LOGIN_FROM_ANDROID = 0xd9;

        private static final byte GSS_PARAM_VALUE_MODEL_ID = 40;
        private static final byte ZW_PARAM_VALUE_RESPONSE_CODE = 9;
        private static final byte ZW_PARAM_VALUE_FAILED_REASON = 10;
        private static final byte GSS_PARAM_VALUE_PUSH_RESEND_STATUS = (byte) 0xe2;

        private static final int COMMAND_CLASS_SENSOR_BINARY = 0x30;
        private static final int COMMAND_CLASS_ALARM = 0x71;

        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;
        
        @Override
        protected byte[] doInBackground(String... params) {

            byte[] pkt = null;
            // When the push service is on and no client id is known, the camera's register id is
            // used.
            if (NewHomeListPage.support_igetui && igetui_client_id == null) {
                igetui_client_id = cd.registerId;
            }

            String authToken = params[0];

            if (NewHomeListPage.Debug_only) Log.i(TAG, "push_register =====" + push_register);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "push_deviced =====" + deviced_ID);

            DatagramSocket s = null;

            try {
                s = new DatagramSocket();
                s.setSoTimeout(35000);

            } catch (SocketException e1) {
                Log.e(TAG, "SocketException = " + e1.toString());
                if (s != null) {
                    s.close();
                }
                return pkt;
            }

            ByteArrayList.list = new ArrayList<Byte>();

            /* header - magic id */
            ByteArrayList.list.add(SSBP_MAGIC_H);
            ByteArrayList.list.add(SSBP_MAGIC_L);

            /* header - msg len, add them later */
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) (0x00));

            /* header - msg version */
            ByteArrayList.list.add(SSBP_MSG_VERSION_2);

            /* msg body - msg type */
            ByteArrayList.add2(GSS_MSG_SET_ZWAVE_PUSH_SETTING);

            /* msg body - variables */
            ByteArrayList.add2(GSS_PARAM_VALUE_CAM_ID, authToken);
            ByteArrayList.add2(GSS_PARAM_VALUE_ADMIN, Admin_data[0]);
            ByteArrayList.add2(GSS_PARAM_VALUE_USER, Admin_data[1]);
            
            if (NewHomeListPage.support_igetui) {
                ByteArrayList.add2(GSS_PARAM_VALUE_IGETUI_APPKEY, igetui_app_key);
                ByteArrayList.add2(GSS_PARAM_VALUE_IGETUI_CLIENTID, igetui_client_id);
                ByteArrayList.add2(GSS_PARAM_VALUE_IGETUI_MASTERSECRET, igetui_master_secret);
            }
            
            ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_TOKEN, push_register);
            ByteArrayList.add2(GSS_PARAM_VALUE_DEVICED_ID, deviced_ID);
            ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_EVENT, cd.push_event);
            ByteArrayList.add2(GSS_PARAM_VALUE_CAM_NAME, cd.name);

            disable_nodeID_map = new HashMap<String, String>();
            String room_cam_name = cd.camId +"room";         
            
            // A missing per-room state map is created empty and stored under the camera id plus
            // "room".
            powerAlarmState_map = shareData.nodeID_map.get(room_cam_name);            
            if (powerAlarmState_map == null) {
            	powerAlarmState_map = new HashMap <String, Integer[]> ();
            	shareData.nodeID_map.put(room_cam_name, powerAlarmState_map);
            }            	
            	
            // nodes of rooms whose power alarm state is off get no push events
			for (int j = 0; j < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); j++) {
				ZwaveRoomInfoData room = zRoomData_get.ZwaveRoomAllInfoDataArray.get(j);
				String room_id = "" + room.room_id;
				// Index 1 of the room's state array is its power alarm state.
				int powerAlarmState = powerAlarmState_map.get(room_id)[1];
				if (powerAlarmState == 0) {
					for (int i = 0; i < room.num_nodes; i++) {
						disable_nodeID_map.put("" + room.room_node_id[i], "disable");
					}
				}
			}
			
            String nodeID = "" + cd.camId;              
            cmd_map = shareData.nodeID_map.get(nodeID);
					
            num_event = 0;            
            if (cmd_map != null ) {
            
            	// For notification-type nodes, sensor binary and alarm events use event array form
            	// 1 and other events form 0.
            	ArrayList<Character[]> event_array = new ArrayList<Character[]> ();	            
            	int i;
	            ArrayList<ZwaveAllInfoData> updating_list = zData_get.ZwaveAllInfoDataArray;
	            for (int j = 0 ; j < zData_get.ZwaveAllInfoDataArray.size(); j ++) {
	            	                	
	                nodeID = "" + zData_get.ZwaveAllInfoDataArray.get(j).node_id;
	                
					if (disable_nodeID_map.get(nodeID) != null) {
						// do nothing
					} else {
						push_event_list = cmd_map.get(nodeID);
						if (push_event_list != null && push_event_list.size() > 0) {
							int array_size = push_event_list.size();
							for (i = 0; i < array_size; i++) {
								num_event ++;
								if (1 == zData_get.ZwaveAllInfoDataArray.get(j).support_notification_type) {
									int cmdClass = push_event_list.get(i).cmd_class;
									if (COMMAND_CLASS_SENSOR_BINARY == cmdClass || COMMAND_CLASS_ALARM == cmdClass) {
										event_array.add(push_event_list.get(i).getEventArray(1));												
									} else {
										event_array.add(push_event_list.get(i).getEventArray(0));	
									}
								} else {
									event_array.add(push_event_list.get(i).getEventArray(0));								
								}
							}
						} 
					}
					
				}
				
				if (num_event > 0 ) {
	                ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_ZWAVE_NOTIFICATION, event_array);
				}
				
            } 
            
            // The event count is sent as one byte.
            ByteArrayList.add2(GSS_PARAM_VALUE_PUSH_ZWAVE_EVENT_NUM, num_event, 1);
            ByteArrayList.add2(GSS_PARAM_VALUE_LOGIN_FROM_ANDROID, (char) 0, 1);
            
            /* setting msg trailer - id */
            ByteArrayList.list.add((byte) 0xfe);

            /* calc msg len */
            char msg_len = (char) (ByteArrayList.list.size() - SSCD_MSG_HEADER_LEN);

            /* update msg len field */
            ByteArrayList.list.set(2, (byte) ((msg_len>>8) & 0xff));
            ByteArrayList.list.set(3, (byte) (msg_len & 0xff));

            pkt = ByteArrayList.getByteArray();
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info camid  =" + authToken);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info push_register  =" + push_register);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info deviced_ID Len =" + deviced_ID);
            if (NewHomeListPage.Debug_only) Log.i(TAG, "info push_trigger  =" + cd.push_event);

            try {
                InetAddress ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket playRst = new DatagramPacket(pkt, ByteArrayList.list.size(),
                        ia, IP_PORT);

                try {
                    s.send(playRst);
                } catch (InterruptedIOException iioe) {
                    pkt = null;
                } catch (IOException ie) {
                    Log.e(TAG, "IOException, ie = " + ie.toString());
                    pkt = null;
                }

                if (pkt != null) {
                    try {
                        DatagramPacket resp = new DatagramPacket(new byte[1514], 1514);
                        s.receive(resp);

                        pkt = resp.getData();

                        s.close();
                    } catch (InterruptedIOException iioe) {
                        pkt = null;
                    } catch (IOException ie) {
                        Log.e(TAG, "IOException, ie = " + ie.toString());
                        pkt = null;
                    }
                }

            } catch (UnknownHostException uhe) {
                Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                pkt = null;
            } finally {
                s.close();
            }
            return pkt;
        }

        /**
         * Checks magic, version 1 at byte 4 and type 0x88 at byte 5, then walks entries of code,
         * length and value up to len + 4. Returns 0 for response code 0, otherwise the failed
         * reason, or -1 to -3 for a bad header.
         */
        int parseReply(byte[] pkt) {

            byte responseCode = 1;


            if (pkt[0] != SSBP_MAGIC_H || pkt[1] != SSBP_MAGIC_L) {
                Log.e(TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
                        pkt[1]));
                return -1;
            }

            if (SSBP_MSG_VERSION_1 != pkt[4]) {
                Log.e(TAG, String .format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (GSS_MSG_REGISTER_TOKEN_WITH_CAMID != Utility.toUnsigned(pkt[5])) {
                Log.e(TAG,
                        String .format(
                                "message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)",
                                pkt[5],
                                GSS_MSG_REGISTER_TOKEN_WITH_CAMID));
                return -3;
            }

            int index = 6;

            /* pkt[2] and pkt[3] hold the msg len */
            int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            byte variableCode = 0x00;
            byte variableLen = 0x00;

            byte modelID = 0x00;
            byte failedReasonCode = 1;

            while (index < len + 4) {
                variableCode = pkt[index];
                variableLen = pkt[index + 1];

                switch (variableCode) {
                case 1:
                    // known variable, ignored
                    break;

                case GSS_PARAM_VALUE_MODEL_ID:
                    modelID = pkt[index + 2];
                    break;

                case ZW_PARAM_VALUE_RESPONSE_CODE:
                    responseCode = pkt[index + 2];
                    break;

                case ZW_PARAM_VALUE_FAILED_REASON:
                    failedReasonCode = pkt[index + 2];
                    break;
                    
                case GSS_PARAM_VALUE_PUSH_RESEND_STATUS:
                    push_resend_status = pkt[index + 2];
                    cd.push_resend_status = push_resend_status;
                    if (NewHomeListPage.Debug_only) Log.i(TAG, "push is OK ?" + push_resend_status);                	
                	break;

                default:
                    Log.e(TAG, String.format("unknown variable 0x%x", variableCode));
                    break;
                }

                // Skips the code, the length byte and the value.
                index += Utility.toUnsigned(variableLen) + 2;
            }

            Log.d(TAG, "Parse done!");

            if (0 == responseCode) {
                Log.i(TAG, String.format("Play success! modelID = %d", modelID));
                return 0; // success !
            } else {
                Log.e(TAG, String.format(
                        "responseCode = %d, failedReason = %d",
                        responseCode, failedReasonCode));
                return failedReasonCode;
            }
        }
    }


    // ==================== Inner: ListAdapter ====================

    class ListAdapter extends BaseAdapter {

        /**
         * Rows shown. create_UI and doRoomUpdate set it from zData_get, so it must match that
         * list's size.
         */
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder viewHolderObject;
            View toolbarItem;
            if (convertView == null) {
                viewHolderObject = new ViewHolder();
                toolbarItem = LayoutInflater.from(getActivity())
                        .inflate(R.layout.zwave_new_info_item_ui, null);
                ViewGroup relayout = (ViewGroup) toolbarItem.findViewById(R.id.relayout);
                shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
                viewHolderObject.listview = (Button) toolbarItem.findViewById(R.id.zwave_info_icon);
                viewHolderObject.listRemoveBt = (Button) toolbarItem.findViewById(R.id.zwave_remove_device_bt);
                viewHolderObject.listInactive = (TextView) toolbarItem.findViewById(R.id.zwave_inactive);
                viewHolderObject.listname = (TextView) toolbarItem.findViewById(R.id.zwave_name);
                viewHolderObject.room_name = (TextView) toolbarItem.findViewById(R.id.zwave_room_name);
                viewHolderObject.thermostatTempValueTextView = (TextView) toolbarItem.findViewById(R.id.thermostat_temp_value);
                viewHolderObject.progress_btn = (ImageView) toolbarItem.findViewById(R.id.zwave_button_progress);
                viewHolderObject.colorView = (ImageView) toolbarItem.findViewById(R.id.zwave_color_image);
                viewHolderObject.maskView = (ImageView) toolbarItem.findViewById(R.id.zwave_icon_mask);
                toolbarItem.setTag(viewHolderObject);
            } else {
                viewHolderObject = (ViewHolder) convertView.getTag();
                toolbarItem = convertView;
            }

            if (isFromGroup) {
                viewHolderObject.room_name.setText(getResources().getString(R.string.group) + " : " + old_room_name);
            } else {
                viewHolderObject.room_name.setText(getResources().getString(R.string.room) + " : " + old_room_name);
            }
            viewHolderObject.listname.setText(zData_get.ZwaveAllInfoDataArray.get(i).node_name);
            inactiveTime(zData_get.ZwaveAllInfoDataArray.get(i), viewHolderObject.listInactive);
            parseForceRemove(zData_get.ZwaveAllInfoDataArray.get(i), viewHolderObject.listRemoveBt);
            viewHolderObject.listview.setText("");
            viewHolderObject.colorView.setVisibility(View.GONE);
            viewHolderObject.thermostatTempValueTextView.setVisibility(View.GONE);

            // DeviceCreater draws the icon, colour, temperature and mask from the node.
            DeviceCreater.parseZwaveIconForList(
                    viewHolderObject.listview,
                    viewHolderObject.colorView,
                    viewHolderObject.thermostatTempValueTextView,
                    viewHolderObject.maskView,
                    zData_get.ZwaveAllInfoDataArray.get(i),
                    cd.temperature_scale_is_Celsius
            );

            // Icon clicks are ignored while a command is pending. The node's action is parsed into
            // a package whose ControlEvent picks a dialog, a panel, a refetch or a direct send.
            viewHolderObject.listview.setOnClickListener(v -> {
                if (is_wait_progress_btn) return;

                DeviceSendPackage sendPackage = new DeviceSendPackage();
                sendPackage.setControlEvent(ControlEvent.IDEL);
                DeviceSendPackage parsedPackage = DeviceCreater.parseDeviceAction(
                        sendPackage, zData_get.ZwaveAllInfoDataArray.get(i));
                if (parsedPackage == null) return;

                if (parsedPackage.getControlEvent() == ControlEvent.AIRCON_ON) {
                    currentProgressBtn = viewHolderObject.progress_btn;
                    AirControllPanel airPanel = new AirControllPanel(
                            getActivity(),
                            viewModel.getCurrentCameraDataFromRealm(),
                            R.style.CustomProgressDialog_abus
                    );
                    if (DeviceUtil.isZXT600(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)) {
                        airPanel.enableZXT600();
                    }
                    airPanel.setData(zData_get.ZwaveAllInfoDataArray.get(i));
                    airPanel.setHandler(airHandler);
                    airPanel.setCancelable(false);
                    airPanel.show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("z_Data", zData_get.ZwaveAllInfoDataArray.get(i));
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), AvIrExtenderControl.class);
                    startActivityForResult(intent, 0);
                } else if (parsedPackage.getControlEvent() == ControlEvent.COLOR_ON) {
                    ZwaveAllInfoData zData = zData_get.ZwaveAllInfoDataArray.get(i);
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                            getActivity(), cd, zData.node_id, zData,
                            new ColorPickerDialog.CallBack() {
                                @Override public void onReqFail(int statusCode) { }
                                @Override public void onReqSuccess() { }
                                @Override public void onReqSend() { }
                            }
                    );
                    colorPickerDialog.createColorPickerDialogWithSingleDevice();
                    colorPickerDialog.show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
                    currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(i);
                    currentProgressBtn = viewHolderObject.progress_btn;
                    currentListView = viewHolderObject.listview;
                    cmd_data_for_muti_switch = parsedPackage.getCmdStatus();
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    int nodeId = currentZwaveAllInfoData.node_id;
                    byte param3 = cmd_data_for_muti_switch.parameters[2];
                    byte param4 = cmd_data_for_muti_switch.parameters[3];
                    MultiChannelPanel multiChannelPanel = new MultiChannelPanel(
                            nodeId, param3, param4, getActivity(), R.style.CustomProgressDialog_abus);
                    multiChannelPanel.setZwaveData(currentZwaveAllInfoData);
                    if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
                        int isMulti = currentZwaveAllInfoData.isMulti;
                        multiChannelPanel.setonoff(
                                currentZwaveAllInfoData.multi_status, isMulti,
                                false, currentZwaveAllInfoData.multi_channel_name);
                    } else {
                        multiChannelPanel.setLevel(
                                currentZwaveAllInfoData.multi_level_status,
                                currentZwaveAllInfoData.isMultiLevel,
                                false, currentZwaveAllInfoData.multi_channel_name);
                    }
                    multiChannelPanel.setHandler(msgHandler);
                    multiChannelPanel.show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
                    FanControllerDialog.Callback fanCallback = () -> { };
                    new FanControllerDialog(
                            getActivity(), cd.camId, parsedPackage.getNodeId(), fanCallback);
                } else if (parsedPackage.getControlEvent() == ControlEvent.SEEKBAR_ON) {
                    currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(i);
                    cmd_data_for_muti_switch = parsedPackage.getCmdStatus();
                    muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
                    SwitchMultiLevelDialog switchMultiLevelDialog = new SwitchMultiLevelDialog(
                            getActivity(), currentZwaveAllInfoData, cd);
                    switchMultiLevelDialog.setUIUpdateCallback(() -> { });
                    switchMultiLevelDialog.show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.SIREN_ON) {
                    currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(i);
                    cmd_data_for_muti_switch = parsedPackage.getCmdStatus();
                    createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                    currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(i);
                    cmd_data_for_muti_switch = parsedPackage.getCmdStatus();
                    currentProgressBtn = viewHolderObject.progress_btn;
                    // 176 is the degree sign, so this tests for "°C".
                    if (cmd_data_for_muti_switch.scale_str.equals((char) 176 + "C")) {
                        thermostat_scale = 0;
                    } else {
                        thermostat_scale = 1;
                    }
                    createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                    if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                        AbusGatewayControlDialog.Callback gatewayCallback = () -> { };
                        new AbusGatewayControlDialog(
                                getActivity(), cd.camId, parsedPackage.getNodeId(), gatewayCallback);
                    }
                } else if (parsedPackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL
                        || parsedPackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL
                        || parsedPackage.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
                    // These device kinds open the event list after a refetch, as a row click does.
                    showLoadingDialog();
                    gotoSettingPosition = i;
                    if (is_wait_progress_btn) {
                        is_wait_progress_btn = false;
                    }
                    viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(i).node_id);
                } else if (parsedPackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {
                    Log.e("william", "SOUND_SWITCH click !!");
                    SoundSwitchDialog.Callback soundCallback = () -> { };
                    new SoundSwitchDialog(
                            getActivity(), cd.camId, parsedPackage.getNodeId(), soundCallback);
                } else if (parsedPackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                    new AbusCFA3010WControlDialog(
                            getActivity(), cd.camId, parsedPackage.getNodeId());
                } else if (parsedPackage.getControlEvent() != ControlEvent.IDEL
                        && parsedPackage.getControlEvent() != ControlEvent.FAILED) {
                    is_click_button = true;
                    is_wait_progress_btn = true;
                    currectDevicePackage = parsedPackage;
                    currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(i);
                    viewHolderObject.progress_btn.setVisibility(View.VISIBLE);
                    currentListView = viewHolderObject.listview;
                    currentProgressBtn = viewHolderObject.progress_btn;
                    // Plain and channel on play the growing pulse; the REVERSE events swap the
                    // direction.
                    switch (parsedPackage.getControlEvent()) {
                        case NORMAL_OFF:
                        case CHANNEL_OFF:
                        case REVERSE_ON:
                            setFadeInAnim(viewHolderObject.progress_btn);
                            break;
                        case NORMAL_ON:
                        case CHANNEL_ON:
                        case REVERSE_OFF:
                            setFadeOutAnim(viewHolderObject.progress_btn);
                            break;
                        default:
                            break;
                    }
                    systime = System.currentTimeMillis();
                    send_zwave_type = parsedPackage.getSend_cmd_type();
                    send_room_cmd_data = parsedPackage.getParameters();
                    req_type = req_set_type;
                    new zwave_binery_on_off().execute(cd.camId);
                }
            });

            // A row click refetches the node, and the view model's done event opens
            // ZwaveEventListFragment for it.
            toolbarItem.setOnClickListener(v -> {
                showLoadingDialog();
                gotoSettingPosition = i;
                if (is_wait_progress_btn) {
                    is_wait_progress_btn = false;
                }
                viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(i).node_id);
            });

            // The remove button asks to force-remove this row's node.
            viewHolderObject.listRemoveBt.setOnClickListener(v -> {
                set_cmd_node_id = zData_get.ZwaveAllInfoDataArray.get(i).node_id;
                createDialog(FORCE_TO_REMOVE_DEVICE_DIALOG).show();
            });

            return toolbarItem;
        }

        private class ViewHolder {
            TextView listInactive;
            Button listRemoveBt;
            TextView listname;
            Button listview;
            ImageView progress_btn;
            ImageView colorView;
            TextView room_name;
            TextView thermostatTempValueTextView;
            ImageView maskView;
        }
    }

    /**
     * Checks the login typed in Authentication_dialog with a type 88 request. On success it saves
     * the login into cd and starts the type 5 device load.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]>
    {
        boolean cancelled = false;

        @Override
        protected void onPreExecute()
        {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params)
        {
            String cam_uid = params[0];

            DatagramSocket sock = null;
            try
            {
                sock = new DatagramSocket();
                // Waits up to 10 seconds for the reply.
                sock.setSoTimeout(10000);

                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                // Writes 1 and 88 at bytes 4 and 5; the reply carries version 1 and type 89 at the
                // same bytes. Three bytes and parameters 2, 14 and 15, written through
                // ByteArrayList.add, follow.
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 88);

                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.add(2, cam_uid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte) 0xfe);

                //update packet length
                int pkt_len = ByteArrayList.list.size();
                // Only the low length byte is set; e.g. 40 bytes in total store 36.
                ByteArrayList.list.set(3, (byte)(pkt_len - 4));

                byte[] send_data = ByteArrayList.getByteArray();
                try
                {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket packet = new DatagramPacket(send_data, pkt_len, addr, 6037);

                    sock.send(packet);

                    byte[] recv_data = new byte[1514];
                    DatagramPacket dp = new DatagramPacket(recv_data, recv_data.length);
                    sock.receive(dp);

                    sock.close();

                    return recv_data;
                }
                catch (UnknownHostException uhe)
                {
                    Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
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
            catch (SocketException e)
            {
                Log.e("ZwaveRoomSettingsPage", "SocketException = " + e.toString());
            }
            finally
            {
                if(sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] recv_data)
        {
            if (cancelled) return;

            // Without a reply, an error is shown and the page closes.
            if(recv_data == null)
            {
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> {
                    viewModel.deSelectRoomOrGroup();
                    finish();
                }).Show();
                return;
            }

            int reason = parseReply(recv_data);
            if(reason == 0)
            {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];

                //send req to get other settings data
                send_zwave_cmd(5, 0, 0, 0, 0, 0, 0, 0, 0, 0);

            }
            else
            {
                int msg_id;
                // Reasons 4, 5 and any other value show their message and close the page; 26
                // reopens the login.
                switch (reason)
                {
                    case 4:
                        msg_id = R.string.settings_updated_failed;
                        break;
                    case 5:
                        msg_id = R.string.get_settings_failed;
                        break;
                    case 26:
                        msg_id = R.string.usernameerror;
                        break;
                    default:
                        msg_id = R.string.getsettings_get_Other_settings_failed;
                        break;
                }

                Log.e("ZwaveRoomSettingsPage", "Faield reason = " + reason + ". errId = " + msg_id);
                // Reason 26 reopens createDialog(Authentication_dialog) instead of leaving, so the user can enter the
                // login again.
                if (reason == 26)
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog,id)->{
                        createDialog(Authentication_dialog).show();
                    }).Show();
                else
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog,id)->{
                        viewModel.deSelectRoomOrGroup();
                        finish();
                    }).Show();
            }
        }

        /**
         * Expects magic, version 1 at byte 4 and type 89 at byte 5, then reads entries of type,
         * length and value: 9 is the result, 10 the failed reason, 40 the model id. Returns 0 for
         * result 0, otherwise the failed reason.
         */
        int parseReply(byte[] buf)
        {
            if(buf[0] != (byte) 0xab || buf[1] != (byte) 0xcd)
            {
                Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
                return -1;
            }

            if(1 != buf[4])
            {
                Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", buf[4]));
                return -2;
            }


            if(89 != Utility.toUnsigned(buf[5]))
            {
                Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        buf[5], 89));
                return -3;
            }

            byte result = 1;//0:success
            byte failedReason = 1;
            byte modelID = 0;
            int length = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
            int index = 6; // start index
            int end = Math.min(length, buf.length);
            // TLV entries: type, length, value
            while(index < end)
            {
                // After the type is read, index points at the length byte and the value sits at
                // index + 1; e.g. type at 6, length 1 at 7, value at 8, next type at 9.
                byte type = buf[index++];
                if(index + 1 >= buf.length)
                {
                    break;
                }
                switch(type)
                {
                    case 9:
                        result = buf[index + 1];
                        break;

                    case 10:
                        failedReason = buf[index + 1];
                        break;

                    case 40:
                        modelID = buf[index + 1];
                        break;
                }

                index += Utility.toUnsigned(buf[index]) + 1;
            }

            Log.d("ZwaveRoomSettingsPage", "Parse done!");
            if(result == 0)
            {
                Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e("ZwaveRoomSettingsPage", String.format("admin responseCode = %d, failedReason = %d", result, failedReason));
            return failedReason;
        }
    }

    /**
     * Adapter over multichannelList, one row per entry of a node. Labels come from channel names
     * where available, and icon clicks either replay a prepared package as ListAdapter does or
     * toggle an endpoint directly as type 994.
     */
    class ConfioListAdapter extends BaseAdapter {
        int count = 0;

        @Override
        public Object getItem(int i) {
            return i;
        }

        private class ViewHolder {

            ImageView colorView;
            Button listview, listRemoveBt;
            TextView listInactive;
            TextView listname;
            TextView room_name;
            TextView thermostatTempValueTextView;
            ImageView progress_btn;
            ImageView maskView;
            ImageView forware_image;
        }

        @Override
        public int getCount() {
            return multichannelList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
             ViewHolder h;
            if (convertView== null) {
                h = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_new_info_item_ui,
                        null);

                ViewGroup relayout = (ViewGroup) convertView.findViewById(R.id.relayout);
                shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
                h.listview = (Button) convertView.findViewById(R.id.zwave_info_icon);
                h.listRemoveBt = (Button) convertView.findViewById(R.id.zwave_remove_device_bt);
                h.listInactive = (TextView) convertView.findViewById(R.id.zwave_inactive);
                h.listname = (TextView) convertView.findViewById(R.id.zwave_name);
                h.room_name = (TextView) convertView.findViewById(R.id.zwave_room_name);
                h.thermostatTempValueTextView = (TextView) convertView.findViewById(R.id.thermostat_temp_value);
                h.progress_btn = (ImageView) convertView.findViewById(R.id.zwave_button_progress);
                h.colorView = (ImageView) convertView.findViewById(R.id.zwave_color_image);
                h.forware_image = (ImageView) convertView.findViewById(R.id.forware_image);
                h.maskView = (ImageView) convertView.findViewById(R.id.zwave_icon_mask);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            if (isFromGroup) {
                h.room_name.setText(getResources().getString(R.string.group) + " : " +  old_room_name);
            } else {
                h.room_name.setText(getResources().getString(R.string.room) + " : " +  old_room_name);
            }
            ZwaveAllInfoData data = multichannelList.get(position).getzData();
            inactiveTime(data, h.listInactive);
            parseForceRemove(data, h.listRemoveBt);

            multichannelList.get(position).setDetailIcon(h.listview, h.maskView, h.colorView, h.thermostatTempValueTextView, cd);
            // Class 96 entries for classes 37 or 38 show the channel name at the endpoint index in
            // parameters[0], or the index itself when that name is empty or equals it.
            if (multichannelList.get(position).getCommandClass() == 96 &&
                    (multichannelList.get(position).getParameters()[2] == 37 || multichannelList.get(position).getParameters()[2] == 38)) {
                int my_index = multichannelList.get(position).getParameters()[0] & 0xff;
                if (data.multi_channel_name.get(my_index) == null || data.multi_channel_name.get(my_index).trim().equals("") || data.multi_channel_name.get(my_index).equals(String.valueOf(my_index)))
                    h.listname.setText(String.valueOf(my_index));
                else
                    h.listname.setText(data.multi_channel_name.get(my_index));
                h.forware_image.setVisibility(View.INVISIBLE);
            } else if (DeviceUtil.isConfio4Channel(data) && (multichannelList.get(position).getCommandClass() == 37)) {
                if ((data.multi_channel_name.get(0) != null) && !data.multi_channel_name.get(0).trim().equals("")) {
                    h.listname.setText(data.multi_channel_name.get(Integer.valueOf(0)));
                } else
                    h.listname.setText(data.node_name);
            } else
                h.listname.setText(data.node_name);

            h.listview.setOnClickListener(v -> {
                // Entries with command class 0 carry a ready package and use the same event
                // dispatch as ListAdapter.
                if (multichannelList.get(position).getCommandClass() == 0) {
                    currectDevicePackage = multichannelList.get(position).getOutsideSendPackage();
                    if (currectDevicePackage.getControlEvent() == ControlEvent.AIRCON_ON) {
                        AirControllPanel df = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        if (DeviceUtil.isZXT600(data.manufacturerId)) {
                            df.enableZXT600();
                        }
                        df.setData(data);
                        df.setHandler(airHandler);
                        df.setCancelable(false);
                        df.show();
                        return;
                    }
                    //AvIrExtender
                    else if (currectDevicePackage.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
                        Intent intent = new Intent();
                        Bundle myBundle = new Bundle();
                        myBundle.putSerializable("z_Data", data);
                        intent.putExtras(myBundle);
                        intent.setClass(getActivity(), AvIrExtenderControl.class);
                        startActivityForResult(intent, 0);
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.COLOR_ON) {
                        ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), cd, data.node_id, data, new ColorPickerDialog.CallBack() {
                            @Override
                            public void onReqSend() {

                            }

                            @Override
                            public void onReqSuccess() {

                            }

                            @Override
                            public void onReqFail(int errorCode) {

                            }
                        });
                        dialog.createColorPickerDialogWithSingleDevice();
                        dialog.show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
                        currentZwaveAllInfoData = data;
                        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
                        set_cmd_node_id = currentZwaveAllInfoData.node_id;
                        MultiChannelPanel df = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.parameters[2], cmd_data_for_muti_switch.parameters[3], getActivity(), R.style.CustomProgressDialog_abus);
                        df.setZwaveData(currentZwaveAllInfoData);
                        if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
                            df.setonoff(currentZwaveAllInfoData.multi_status, currentZwaveAllInfoData.isMulti, false, currentZwaveAllInfoData.multi_channel_name);
                        } else
                            df.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                        df.setHandler(msgHandler);
                        df.show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
                        FanControllerDialog fd = new FanControllerDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), ()->{});
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.SEEKBAR_ON) {
                        currentZwaveAllInfoData = data;
                        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
                        muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
                        SwitchMultiLevelDialog smlD = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, cd);
                        smlD.setUIUpdateCallback(()->{});
                        smlD.show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.SIREN_ON) {
                        currentZwaveAllInfoData = data;
                        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
                        createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                        currentZwaveAllInfoData = data;
                        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
                        if (cmd_data_for_muti_switch.scale_str.equals("°C"))
                            thermostat_scale = 0;
                        else
                            thermostat_scale = 1;
                        createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                            if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits))
                                new AbusGatewayControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(),()->{});
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {
                        Log.e("william", "SOUND_SWITCH click !!");
                        SoundSwitchDialog ssD = new SoundSwitchDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(),()->{});
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
                        showLoadingDialog();
                        gotoSettingPosition = position;
                        if (is_wait_progress_btn) {
                            is_wait_progress_btn = false;
                        }
                        viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(position).node_id);
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                        AbusCFA3010WControlDialog abusControlDialog = new AbusCFA3010WControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId());
                        return;
                    }
                    if (currectDevicePackage.getControlEvent() != ControlEvent.IDEL && currectDevicePackage.getControlEvent() != ControlEvent.FAILED && !is_wait_progress_btn) {
                        is_click_button = true;
                        is_wait_progress_btn = true;
                        currentZwaveAllInfoData = data;
                        h.progress_btn.setVisibility(View.VISIBLE);
                        currentListView = h.listview;
                        currentProgressBtn = h.progress_btn;
                        switch (currectDevicePackage.getControlEvent()) {
                            case NORMAL_ON:
                            case REVERSE_OFF:
                                setFadeOutAnim(h.progress_btn);
                                break;
                            case NORMAL_OFF:
                            case REVERSE_ON:
                                setFadeInAnim(h.progress_btn);
                                break;
                        }
                        systime = System.currentTimeMillis();
                        send_zwave_type = currectDevicePackage.getSend_cmd_type();
                        send_room_cmd_data = currectDevicePackage.getParameters();
                        req_type = req_set_type;
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                } else if (!is_wait_progress_btn) {
                    DeviceSendPackage dsp = new DeviceSendPackage();
                    // Class 37 entries of the device kind checked above toggle from parameters[0]:
                    // 0 sends 255, anything else 0, in a 9-int frame.
                    if (DeviceUtil.isConfio4Channel(data) && (multichannelList.get(position).getCommandClass() == 37)) {
                        int value = multichannelList.get(position).getParameters()[0]==0?255:0;
                        if (value ==0)
                            setFadeInAnim(h.progress_btn);
                        else
                            setFadeOutAnim(h.progress_btn);
                        send_room_cmd_data = new int[]{0, 202, 0, 5, multichannelList.get(position).getNodeId(), 3, 37, 1, value};
                    } else if (multichannelList.get(position).getCommandClass() == 96
                            && (multichannelList.get(position).getParameters()[2] == 37 ||multichannelList.get(position).getParameters()[2] == 38)) {
                        dsp = new DeviceSendPackage(multichannelList.get(position).getNodeId(), 96);
                        // Level endpoints open MultiLevelControlDialog and send nothing here.
                        if (multichannelList.get(position).getParameters()[2] == 38) {
                            MultiLevelControlDialog mldf = new MultiLevelControlDialog(getActivity(), data.node_id, multichannelList.get(position).getParameters()[0], cd);
                            mldf.show();
                            return;
                        }
                        // E.g. parameters[0] 2, parameters[2] 37 and parameters[4] 0 send {0, 202,
                        // 0, 9, node, 7, 96, 13, 0, 2, 37, 1, 255}.
                        int value = multichannelList.get(position).getParameters()[4]==0?255:0;
                        if (value ==0)
                            setFadeInAnim(h.progress_btn);
                        else
                            setFadeOutAnim(h.progress_btn);
                        send_room_cmd_data = new int[]{0, 202, 0, 9, multichannelList.get(position).getNodeId(), 7, 96, 13, 0,
                                multichannelList.get(position).getParameters()[0], multichannelList.get(position).getParameters()[2], 1, value};
                    }
                    is_click_button = true;
                    is_wait_progress_btn = true;
                    currentZwaveAllInfoData = data;
                    h.progress_btn.setVisibility(View.VISIBLE);
                    currentListView = h.listview;
                    currentProgressBtn = h.progress_btn;
                    // Type 994 lets onPostExecute store the package like other device sets.
                    send_zwave_type = 994;
                    dsp.setParameters(send_room_cmd_data);
                    dsp.setControlEvent(ControlEvent.MULTICHANNEL);
                    dsp.setSend_cmd_type(994);
                    currectDevicePackage = dsp;
                    req_type = req_set_type;
                    systime = System.currentTimeMillis();
                    new zwave_binery_on_off().execute(cd.camId);
                }
            });
            convertView.setOnClickListener(v -> {
                showLoadingDialog();
                gotoSettingPosition = position;
                if (is_wait_progress_btn) {
                    is_wait_progress_btn = false;
                }
                viewModel.reGetDeviceByNodeId(cd, multichannelList.get(position).getNodeId());
            });
            h.listRemoveBt.setOnClickListener(v -> {});
            return convertView;
        }

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
    }


	/**
	 * Polls the shared flags until thread_done is true. After 20 seconds it sends message 1, which
	 * redraws the row from stored state; once a single-node reply is parsed it sends message 0.
	 * Other code that sets thread_done, such as a successful reply in onPostExecute, ends it
	 * without a message.
	 */
	public class Button_parse extends Thread{
		public void run(){
			Long initialTime = null; 
			initialTime = System.currentTimeMillis();

			thread_done = false;

			while(thread_done == false){
				try {
					// sleep(0) adds no real pause between checks.
					sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if(initialTime != null && System.currentTimeMillis() - initialTime > 20000){
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						try{
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
						}catch(Exception e){}
						// A null initialTime keeps the timeout branch from firing a second time.
						initialTime = null;
					} catch (Exception e) {
					}
				}

				if(do_parse){
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if (true == button_parse_done) {
						try {							
							// reSendCmd returns false, so this always takes the finish branch.
							if(reSendCmd(false))
							{
								do_parse = false;
							}
							else
							{	
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}
						} catch (Exception e) {
						}
					}	
				}
			}
		}
	}	

	
	/**
	 * Same as Button_parse with a 35-second limit and no resend check; door-lock clicks start it.
	 */
	public class Button_parse35s extends Thread{
		public void run(){
			Long initialTime = null; 

			initialTime = System.currentTimeMillis();
			thread_done = false;

			while(thread_done == false){
				try {
					sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				if(initialTime != null && System.currentTimeMillis() - initialTime > 35000){
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
						initialTime = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if(do_parse){
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if (true == button_parse_done) {
						try {
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
							handler_button.sendEmptyMessage(0);
							thread_done = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
				}
			}
		}
	}
}
