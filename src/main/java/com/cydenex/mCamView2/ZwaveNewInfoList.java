/*
 * Shows the Z-Wave devices stored for the current camera or gateway and lets the user add, remove,
 * rename and control them. Each request is built from the shared fields send_cmd_data, req_type
 * and send_zwave_type and sent by the zwave_binery_on_off task as one UDP datagram to a local
 * service on port 6037. The task checks the reply with parseReply and then branches on
 * send_zwave_type, so every sender must set all three fields before it starts a task. Failures
 * become dialogs through selete_show_dialog_type and onCreateDialog. The two view models supply
 * stored device data, list taps and the device package that a successful control reply writes
 * back. Credentials travel from the camera data through Admin_data, and
 * GetOtherSettingsSupportinfoTask checks new ones before starting the two-step node fetch (type 5,
 * then type 51).
 */
package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.BrandAndModel.BrandAndModelFragment;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceItemListAdapter;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.DevicePageUtils.SetNESSDevicePushSettingStatusTask;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.Fan5StepControllerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.triggertrap.seekarc.SeekArc;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * The class registers as a network observer and as a device update listener in onResume, and
 * unregisters both in onStop. Between those calls it reconnects when the network returns and
 * redraws rows when the listener reports changes. Most working state sits in package-private
 * fields that the dialogs, the send methods and the two AsyncTasks all read and write, so changing
 * one path usually means checking the others that use the same field.
 */
@SuppressLint("SetTextI18n")
public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver,
        ZwaveDeviceUpdateListener.UpdateListener {

    /**
     * These point into the most recently built Change_NODE_NAME dialog and stay null until it is
     * first built. Parse_zwave_single_data writes the device type into device_type_name and clears
     * node_name, but only once device_type_name has been set.
     */
    TextView device_type_name = null;
    EditText node_name = null;
    /**
     * custom_dialog shows a message while add, remove, rename, device fetch and credential checks
     * run, and load_dialog covers single control commands. Each is shown and dismissed on its own,
     * so a path that opens one has to close that same one.
     */
    LoadingDialog custom_dialog;
    Typeface font;
    private static final String UTF8 = "UTF-8";
    private static final String _TAG = "ZwaveNewInfoList";
    /**
     * These are dialog ids for onCreateDialog, and each case there needs a distinct value.
     * Time_Out (1) is also the request code that showPasswordWarningDialog passes to
     * startActivityForResult, and Change_NODE_NAME is 0.
     */
    private static final int SET_PUSH_NODE_DIALOG = 2;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int Authentication_dialog = 4;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 9;
    private static final int ADD_NODE_MAX_ERROR = 10;
    private static final int NODE_NOT_EXIST_ERROR = 11;
    private static final int CONFILICTED_PROCESSING = 12;
    private static final int OPERATION_FAILED = 13;
    private static final int ZWAVE_DEVICE_BUZY_DIALOG = 17;
    private static final int Time_Out = 1;
    private static final int SWITCH_MUTILEVEL_DIALOG = 14;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 15;
    private static final int Change_NODE_NAME = 0;
    /**
     * These hold the fields of the command status entry that Parse_zwave_single_data read last.
     * Each entry overwrites them, so after a parse they describe only the final entry.
     */
    public int single_cmd_class;
    public int single_cmd;
    public byte[] single_Parameters;
    public int single_cmdLen;
    /**
     * get_node_name keeps the entered name with a trailing NUL added, and get_node_name_len holds
     * its UTF-8 byte count, which Change_NODE_NAME adjusts and checks.
     */
    String get_node_name;
    int get_node_name_len;
    /**
     * thermostat_scale is set in the THERMOSTAT_ON branch: 0 when the node reports °C and 1
     * otherwise. The thermostat send_zwave_cmd uses it to choose how the setpoint is encoded.
     */
    int thermostat_scale;
    /**
     * SWITCH_MUTILEVEL_DIALOG decides this flag while it builds its view. The seek bar listener
     * and the OK button then read it to invert and round values for curtains.
     */
    boolean isDialogForCurtain;
    boolean isShowAlarmBtn = false;

    int						isSiren = 0;//0: none, 1-3: siren / door chime variants
    /**
     * Each support flag is -1 when absent and 1 when present. parseGenericType resets all of them
     * before it sets the ones that match a node. Parse_zwave_single_data copies
     * support_notification_type, support_switch_type and support_sensor_type into the node it
     * builds.
     */
    int support_remote_switch = -1;
    int support_set_top_box = -1;
    int support_meter_pulse = -1;
    int support_sensor = -1;
    int support_display_device = -1;
    int support_door_bell = -1;
    int support_power_switch_on_off = -1;
    int support_residential_HRV = -1;
    int support_door_lock = -1;
    int support_power_strip_device = -1;
    int support_thermostat = -1;
    int support_general_appliance = -1;
    int support_meter = -1;
    int support_binary_scene_switch = -1;
    int support_tv_device = -1;
    int support_energy_production = -1;
    int support_toggle_switch = -1;
    int support_smoke_sensor = -1;
    int support_color_tunable_multilevel = -1;
    int support_motor_control = -1;
    int support_open_close = -1;
    int support_secure_extender = -1;
    int support_laundry_applance = -1;
    int support_wall_controller = -1;
    int support_notification_type = -1;
    int support_power_meter = -1;
    int support_color_tunable_binary = -1;
    int support_sensor_type = -1;
    int support_window_covering = -1;
    int support_remote_control = -1;
    int support_gateway_device = -1;
    int support_switch_type = -1;
    int support_fan_switch = -1;
    int support_security_panel = -1;
    int support_repeater_slave = -1;
    int support_central_controller = -1;
    int support_scene_controller = -1;
    int support_multilevel_scene_switch = -1;
    int support_installer_tool = -1;
    int support_non_interoperable = -1;
    int support_kitchen_applance = -1;
    int support_siren_device = -1;
    int support_zip = -1;
    int sensor_binary = -1;
    int support_sub_system_controller = -1;

    /**
     * routing_sensor_binary is passed to create_CmdStatus_obj for every command entry of a parsed
     * node, so its value from parseGenericType affects how each entry is built.
     */
    int routing_sensor_binary = -1;
    int support_satellite_receiver = -1;
    int support_light_dimmer = -1;
    /**
     * onResume, onPause and setUserVisibleHint update this flag. The no-reply path in
     * zwave_binery_on_off reads it before it restores data or shows a failure.
     */
    private boolean isVisibleToUser;
    LoadingDialog load_dialog;
    SeekBar switch_seek_bar;
    /**
     * These keep the last air-conditioner values that airHandler sent.
     */
    int currentNewSetTemperature;
    int currentNewAirStatus;
    int currentNewFanPower;

    /**
     * Set to true when a zwave_binery_on_off request starts. The add and remove timeout runnables
     * check it before they swap the progress dialog for Time_Out.
     */
    boolean is_setting = false;
    boolean get_all_info_twice = false;
    private boolean fullPage = false;

    /**
     * Index 0 holds the account and index 1 the password, both in the encoded form kept in
     * CameraData. Every request packet carries them as records 14 and 15. The thermostat, switch
     * and air senders open Authentication_dialog instead of sending when index 0 is null or empty.
     */
    String[] Admin_data = new String[2];

    /**
     * Collects the node list during the two-step fetch. A type 5 reply replaces it with a newly
     * parsed list, and a type 51 reply appends the remaining nodes before the list is saved.
     */
    public ZwaveParseData                    zData_get = new ZwaveParseData();

    /**
     * Read without a null check by THERMOSTAT_TEMPERATURE_DIALOG; only Authentication_dialog
     * checks it first.
     */
    CameraData cd;
	// the type of the last command sent
	int send_zwave_type;
    /**
     * This is the payload sent as record 249. It often points at one of the template arrays below
     * rather than a copy, so writing into it also changes that template for later requests.
     */
    int[] send_cmd_data;

    /**
     * Parse_zwave_single_data fills these from a single-node reply. Change_NODE_NAME writes
     * single_data_node_id into the rename command, so that rename must follow an add reply.
     */
    int single_data_node_id;
    int single_data_generic;
    int single_data_specific;
    int single_data_node_name_have_data;
    String single_data_node_name;
    int single_data_capability;
    int single_data_security;
    int single_data_num_cmds;
    int single_data_node_index;
    int single_data_reserved;
    int single_data_basic;
    /**
     * Flipped by changeForceRemoveState each time FORCE_TO_REMOVE_DEVICE_DIALOG is confirmed.
     */
    private boolean isForceRemoveMode = false;
    /**
     * The setpoint in °C chosen in the thermostat dialog. Fail code 7 writes it into the node and
     * resets it to -1.
     */
    int thermostatSetpointValue = -1;




    /**
     * The display name picked by parseSingleGenericType. The rename dialog and
     * Parse_zwave_single_data show it as the device type.
     */
    String single_support_device_name;
    public int single_Parameters_single;
    /**
     * set_node_data is the payload that the thermostat and switch send_zwave_cmd overloads build
     * before they copy it into send_cmd_data. set_node_data1 to 3 hold the status, fan and
     * temperature parts that send_air_cmd stores until its 999 call joins them.
     */
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;

    /**
     * The target node for multi-channel and force-remove commands. The observers set it before
     * they open the matching panel or dialog.
     */
    int set_cmd_node_id;
    int set_cmd_class;
    /**
     * The level or sound number for multilevel and siren commands. Type 11 copies it into byte 8
     * when the command class is 0x26.
     */
    int muti_switch_value;
    int[] set_node_data3;
    /**
     * Sent as record 1 with one element.
     */
    int[] channel_number = {0, 0};
    int send_cmd_status;
    /**
     * These are request templates. Index 1 differs for each request, and later code recognizes a
     * request by it, for example 210 (0xD2) in the type 15 reply and in fail code 21. Index 3
     * counts the values after it: 4 for these 8-value arrays, 5 for the 9-value ones, and name
     * length plus 4 in the rename packet.
     */
    int[] ADD_NODE_DATA = {0, 200, 0, 0x04, 00, 00, 00, 01};
    /**
     * Two 8-value requests joined into one payload, the first with index 1 of 207 and the second
     * with 205.
     */
    int[] GET_ALL_NODES_INFO_DATA_new = {0, 207, 0, 0x04, 00, 00, 00, 00, 00, 205, 0, 0x04, 00, 00, 00, 00};
    int[] LEARN_MODE_DATA = {0, 238, 0, 0x04, 00, 00, 00, 01};
    int[] REMOVE_NODE_DATA = {0, 201, 0, 0x04, 00, 00, 00, 01};
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 0x04, 00, 00, 00, 00};
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 0x04, 00, 00, 00, 01};
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 0x04, 00, 00, 00, 00};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 0x04, 00, 00, 00, 00};
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 0x04, 00, 00, 00, 00};
    /**
     * send_zwave_cmd(int) writes into some of these templates in place: index 6 for types 7 to 11
     * and index 4 for types 9 to 11. The last node and class written stay in the arrays for later
     * calls.
     */
    int[] GET_BATTERY_STATUS_DATA = {0, 202, 0, 0x04, 0x11, 0x02, 0x80, 0x02};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0, 202, 0, 0x04, 0x06, 0x02, 0x30, 0x01};
    int[] GET_METER_DATA = {0, 202, 0, 0x04, 0x13, 0x02, 0x32, 0x01};
    int[] BASIC_GET_DATA = {0, 202, 0, 0x04, 0x13, 0x02, 0x20, 0x02};
    int[] BASIC_SET_ON_DATA = {0, 202, 0, 0x05, 0x06, 0x03, 0x26, 0x01, 0x63};
    int[] BASIC_SET_OFF_DATA = {0, 202, 0, 0x05, 0x06, 0x03, 0x26, 0x01, 0x00};

    /**
     * send_zwave_cmd(15) writes the node id into index 7, and the type 15 reply handler reads it
     * back from there.
     */
    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 00, 0x04, 00, 00, 00, 00};

    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 00, 0x04, 00, 00, 00, 00};

    /**
     * The set and get request arrays differ only in the first value, 1 for set and 0 for get.
     */
    // request type used when a set command is sent
    int[] req_set_type = {0x01, 0x00, 0x00, 0x00, 0x00};
    int[] req_get_type = {0x00, 0x00, 0x00, 0x00, 0x00};

	/**
	 * Points at req_set_type or req_get_type by reference, not as a copy, and goes out as record
	 * 248 of the next request.
	 */
	int[] req_type = new int[] { 0, 0, 0, 0, 0 };

    // 5 means a conflicting Z-Wave operation is in progress
    int fail_number=0;
    /**
     * The node built from the last 211 record that Parse_zwave_single_data parsed.
     */
    ZwaveAllInfoData zd;
    /**
     * The add, remove and rename timers and connectStart all replace this handler with a new one.
     * A removeCallbacksAndMessages(null) elsewhere clears only the Handler that the field holds at
     * that moment.
     */
    Handler handler;
    /**
     * A singleton shared with other screens. When device_txt is set, it shows the device count.
     * deviceData becomes zData_get again after a failed node fetch.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    // view model
    private NewDevicePageViewModel deviceViewModel;
    /**
     * Node whose controls SWITCH_MUTILEVEL_DIALOG and THERMOSTAT_TEMPERATURE_DIALOG act on. Both read it without a null check.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    /**
     * Status entry driving SWITCH_MUTILEVEL_DIALOG and THERMOSTAT_TEMPERATURE_DIALOG. The first reads it without a null check, while
     * the second checks it.
     */
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;

	// index into the command status list of the device being controlled
	int resend_cmd_data_position = 0;

	// the status value before the command, kept in case the command fails
	int failed_original_data_value = 0;
    /**
     * A singleton listener. deviceUpdateStatus receives its callbacks only between onResume and
     * onStop.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    private ZwaveNewInfoViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    /**
     * The package from the last getOnCallSendPackage event. Types 11, 12 and 14 rewrite its
     * control event, type or parameters, and a successful control reply passes it to
     * setDeviceStatus.
     */
    private DeviceSendPackage currectDevicePackage;
    /**
     * Static, so the first visible row saved in onStop survives a new instance of the fragment. -1
     * means there is no position to restore.
     */
    public static int scrollPosision = -1;

    /**
     * Posts the restore event to GatewayMainPageActivity before finishing, so the host can restore
     * its layout, and then lets the base class finish the back handling.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    /*---------------
     | Create View
     ---------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. cd must be loaded before the button setup below, because each of
        // those methods reads it. The private observers bind to the view lifecycle owner here, so
        // they last exactly as long as this view.
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(NewDevicePageViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.zwave_new_info_view, container, false);

        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
        custom_dialog = new LoadingDialog(getActivity(), -1);
        font = AppUtils.getTypefaceByCustom(getActivity().getAssets());
        cd = viewModel.getCurrentCameraDataFromRealm();
        // Admin_data starts from the stored credentials. Authentication_dialog and the gateway
        // password dialog can replace them later.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // When the stored camera has no video password, the password held by NewHomeMainPage is
        // copied in and saved through the view model.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        // Each of these setup methods hides its button for a read-only user on a camera with user
        // management. The block that follows and checkZwaveDeviceSize may then change the
        // visibility again for the current layout.
        setAddDeviceButton();
        setRemoveDeviceButton();
        setBackToCameraListButton();
        setVideoPasswordWarningBtn();
        setAddDeviceButtonforedHalfScreen();
        setRemoveDeviceButtonforHalfScreen();

        binding.deviceRemoveBt.setOnClickListener(v -> removeDevice());
        binding.bigAddLayout.setOnClickListener(v -> addDevice());


        // There are two layouts. With the device title shown, or the new full page, the title bar
        // buttons are used and the half-screen add and remove buttons are hidden. Otherwise the
        // title is hidden and the half-screen bar is shown. checkZwaveDeviceSize makes the same
        // test.
        if (NewHomeMainPage.show_device_title || !AppUtils.isUsingOldFullPage()) {
            binding.addDeviceHalfScreen.setVisibility(View.GONE);
            binding.removeDeviceHalfScreen.setVisibility(View.GONE);
        } else {
            binding.titleLayout.setVisibility(View.GONE);
            binding.deviceHalfScreenLayout.setVisibility(View.VISIBLE);
        }

        // Visibility is decided before observers exist, using the device count already stored.
        // Later fetches call this again through the done observers.
        checkZwaveDeviceSize();
        initPrivateObserverEvents();
        isVisibleToUser = true;
        load_dialog = new LoadingDialog(getActivity(), 0);

        // Tablets hide the back button, whatever checkZwaveDeviceSize does with it later.
        if (SplashScreen.isTablet)
            binding.zwaveBack.setVisibility(View.GONE);

        // onResume repeats this check, so the adapter is built once per view, whichever of the two
        // runs first.
        if (binding.recyclerView.getAdapter() == null) {
            initDeviceList();
        }


        return binding.getRoot();
    }

    /**
     * Wraps DeviceItemListAdapter in the drag-drop manager so rows can be reordered, then restores
     * the scroll position that onStop saved.
     */
    private void initDeviceList() {

        final RecyclerView recyclerView = binding.recyclerView;
        final RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        // Dragging starts only on a long press, never on a plain move, so taps and scrolling still
        // reach the rows.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);

        final PreLoadLayoutManager preLoadLayoutManager = new PreLoadLayoutManager(getActivity());
        recyclerView.setLayoutManager(preLoadLayoutManager);


        final LinearDecoration linearDecoration = new LinearDecoration(15);
        recyclerView.addItemDecoration(linearDecoration);
        final DeviceItemListAdapter mWrappedAdapter = new DeviceItemListAdapter(deviceViewModel, cd.camId);

        // The RecyclerView holds the wrapper, so getAdapter() anywhere else in this class returns
        // the wrapper and not DeviceItemListAdapter.
        final RecyclerView.Adapter adapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);
        recyclerView.setAdapter(adapter);
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);


        // Only an earlier onStop sets scrollPosision, so the first opening keeps the top of the
        // list.
        if (scrollPosision != -1)
            recyclerView.scrollToPosition(scrollPosision);

    }

    /**
     * Chooses which add, remove, back and tip controls and whether the list are visible, based on
     * the device count, the layout mode and the user's rights. In both device branches, add and
     * remove appear only when the user can modify and the camera supports user management. In the
     * empty case, the large add and remove controls are hidden only for a user who cannot modify
     * on a camera with user management.
     */
    private void checkZwaveDeviceSize() {

        if (deviceViewModel.getAllDeviceCount(cd.camId) > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);
            binding.deviceRemoveBt.setVisibility(View.GONE);
            // The old full page without the title uses the half-screen bar and the host's tip
            // button.
            if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                // only NewHomeMainPage has the tip button; the brand hubs hosting this page do not
                if (getActivity().findViewById(R.id.tip_btn) != null) getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);

                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                    binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
                }
            } else {
                // The title-bar layout uses zwaveAdd and zwaveRemove and hides the half-screen
                // pair. Users without rights get INVISIBLE, so the title keeps its spacing.
                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                    binding.zwaveAdd.setVisibility(View.VISIBLE);
                    binding.zwaveRemove.setVisibility(View.VISIBLE);
                    binding.addDeviceHalfScreen.setVisibility(View.GONE);
                    binding.removeDeviceHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.zwaveAdd.setVisibility(View.INVISIBLE);
                    binding.zwaveRemove.setVisibility(View.INVISIBLE);
                }
                if (AppUtils.isUsingNewFullPageBackBtn())
                    binding.zwaveBack.setVisibility(View.VISIBLE);
            }
            binding.recyclerView.setVisibility(View.VISIBLE);

        } else {

            // An empty list for a read-only user on a camera with user management has nothing to
            // show and nothing to add, so the list and every add and remove control stay hidden.
            if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                binding.bigAddLayout.setVisibility(View.GONE);
                binding.deviceRemoveBt.setVisibility(View.GONE);
                if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                    if (getActivity().findViewById(R.id.tip_btn) != null) getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);

                    binding.addDeviceHalfScreen.setVisibility(View.GONE);
                    binding.removeDeviceHalfScreen.setVisibility(View.GONE);
                }

                binding.recyclerView.setVisibility(View.GONE);
            } else {
                // Any other user with an empty list gets the large add button and the remove
                // button in place of the list.
                binding.bigAddLayout.setVisibility(View.VISIBLE);
                binding.deviceRemoveBt.setVisibility(View.VISIBLE);
                if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                    if (getActivity().findViewById(R.id.tip_btn) != null) getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);

                    binding.addDeviceHalfScreen.setVisibility(View.GONE);
                    binding.removeDeviceHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.zwaveAdd.setVisibility(View.GONE);
                    binding.zwaveRemove.setVisibility(View.GONE);

                    // fullPage is false unless something assigns it, so with the new full-page
                    // back button in use the back button turns invisible on an empty list.
                    if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage)
                        binding.zwaveBack.setVisibility(View.INVISIBLE);
                }
                binding.recyclerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Both warning icons open the same dialog. Gateway models ask for account and password, and
     * other models send the user to the camera settings page.
     */
    private void setVideoPasswordWarningBtn() {

        binding.pwErrorWarning.setOnClickListener(v -> {

            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            } else {
                showPasswordWarningDialog();
            }
        });

        binding.pwErrorWarningHalfScreen.setOnClickListener(v -> {

            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            } else {
                showPasswordWarningDialog();
            }
        });

    }

    /**
     * The half-screen icon changes only in the old full-page layout without the device title, the
     * one layout where it is on screen.
     */
    private void setPasswordWarningVisibility(int visibility) {
        binding.pwErrorWarning.setVisibility(visibility);
        // Both icons change visibility together, so the title-bar icon also follows the flag in
        // the half-screen layout.
        if (!AppUtils.isUsingOldFullPage() || NewHomeMainPage.show_device_title)
            return;

        binding.pwErrorWarningHalfScreen.setVisibility(visibility);
    }

    /**
     * OK opens NewHomeControlInfo with the camera data and asks it to focus the video password
     * field.
     */
    private void showPasswordWarningDialog() {
        AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
        alertDialog.setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), NewHomeControlInfo.class);
                    intent.putExtra("needFocusVideoPWEdit", true);
                    // The request code is Time_Out (1), which onActivityResult has no case for, so
                    // whatever comes back is ignored.
                    startActivityForResult(intent, Time_Out);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setCancelButtonGone()
                .create().show();
    }

    // Sends switch / multilevel commands chosen by message.what
    private Handler msgHandler = new Handler() {
        // Each case takes the payload from the bundle into send_cmd_data, sets the set request
        // type and a type, and starts the task. Types 30 to 33 all end in setDeviceStatus on
        // success. Cases 1 to 4 send the bundle's array unchanged.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    send_cmd_data = bundle.getIntArray("multiSwitch");
                    req_type = req_set_type;
                    send_zwave_type = 32;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 2:
                    // Case 2 sends on (30) when arg2 is 1 and off (31) when arg2 is 0. An arg1 of
                    // -1, or any other arg2, sends nothing.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        send_cmd_data = bundle.getIntArray("multiSwitch");
                        req_type = req_set_type;
                        send_zwave_type = 30;
                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        send_cmd_data = bundle.getIntArray("multiSwitch");
                        req_type = req_set_type;
                        send_zwave_type = 31;
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                    break;
                case 3:
                    send_cmd_data = bundle.getIntArray("multiSwitch");
                    req_type = req_set_type;
                    send_zwave_type = 30;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 4:
                    send_cmd_data = bundle.getIntArray("multiSwitch");
                    req_type = req_set_type;
                    send_zwave_type = 31;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                // arg1 is the number of 13-value commands in the payload, and each one gets the
                // node id at its index 4. For arg1 = 2 this writes indices 4 and 17.
                case 6:
                    send_cmd_data = bundle.getIntArray("multiLevel");
                    for (int i = 0; i < msg.arg1; i++)
                        send_cmd_data[4 + (i * 13)] = set_cmd_node_id;
                    req_type = req_set_type;
                    send_zwave_type = 33;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the values picked in AirControllPanel. The 111, 222 and 333 calls only store their
     * parts, and the 999 call joins and sends them, so it has to come last.
     */
    private Handler airHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A missing key reads as 0, and that value is sent as it is.
            int newSetTemperature = msg.getData().getInt("newSetTemperature", 0);
            int newAirStatus = msg.getData().getInt("newAirStatus", 0);
            int newFanPower = msg.getData().getInt("newFanPower", 0);
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            send_air_cmd(111, zwaveData.node_id, newSetTemperature);
            send_air_cmd(222, zwaveData.node_id, newAirStatus);
            send_air_cmd(333, zwaveData.node_id, newFanPower);
            send_air_cmd(999, zwaveData.node_id, 0);
            currentNewSetTemperature = newSetTemperature;
            currentNewAirStatus = newAirStatus;
            currentNewFanPower = newFanPower;
        }
    };

    /**
     * Maps a failure code to an error dialog. Failure code 5 picks the dialog by command type, and
     * any unlisted code falls back to GETTING_FAILED_DIALOG.
     */
    public void selete_show_dialog_type(int cmd, int fail_number) {
        // The load dialog closes even when the page is hidden. fail_number is stored before the
        // visibility check because the failure dialogs read the field and add the conflict note
        // when it is 5. For example, cmd 1 with code 5 gives REMOVE_FAILED_DIALOG with the
        // conflict note, and cmd 7 with code 5 gives ZWAVE_DEVICE_BUZY_DIALOG.
        if (load_dialog != null
                && load_dialog.isShowing()) {
            load_dialog.dismiss();
        }
        Log.e("ZwaveNewInfoList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        this.fail_number = fail_number;
        if (!isVisible()) return;

        // Codes 0 to 4 map directly: 0 to GETTING_FAILED_DIALOG, 1 to ADD_NODE_MAX_ERROR, 2 to
        // OPERATION_FAILED, 3 to Time_Out and 4 to NODE_NOT_EXIST_ERROR.
        if (fail_number == 0) {
            onCreateDialog(GETTING_FAILED_DIALOG).show();
        } else if (fail_number == 1) {
            onCreateDialog(ADD_NODE_MAX_ERROR).show();
        } else if (fail_number == 2) {
            onCreateDialog(OPERATION_FAILED).show();
        } else if (fail_number == 3) {
            onCreateDialog(Time_Out).show();
        } else if (fail_number == 4) {
            onCreateDialog(NODE_NOT_EXIST_ERROR).show();
        } else if (fail_number == 5) {
            if (cmd == 0) {
                onCreateDialog(ADD_FAILED_DIALOG).show();
            }
            else if (cmd == 1)
            {
                onCreateDialog(REMOVE_FAILED_DIALOG).show();
            }
            else if (cmd == 2)
            {
                onCreateDialog(SETTING_FAILED_DIALOG).show();
            }
            else if (cmd == 5 || cmd == 19)
            {
                onCreateDialog(GETTING_FAILED_DIALOG).show();
            }
            else {
                onCreateDialog(ZWAVE_DEVICE_BUZY_DIALOG).show();
            }
        } else if (fail_number == 7) {
            // Code 7 is treated as an accepted setpoint. The value kept from the thermostat dialog
            // is written into currentZwaveAllInfoData and saved, the field is reset and the list
            // redrawn, all inside a RecyclerView post, followed by a notice. It relies on the
            // thermostat dialog having set both fields.
            binding.recyclerView.post(() -> {
                currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                thermostatSetpointValue = -1;
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                new MsgDialog(ZwaveNewInfoList.this.getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (di, which) -> {
                }).Show();
            });
        } else if (fail_number == 15 || fail_number == 21) {
            // Codes 15 and 21 share the generic failure dialog, except that a 21 reply to a
            // remove-by-id request (index 1 of 210) gets its own message.
            if ((send_cmd_data[1] == 210) && (fail_number == 21))
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.error)
                        .setMessage(R.string.fail_code_device_alive_remove)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                        .show();
            else {
                onCreateDialog(GETTING_FAILED_DIALOG).show();
            }
        } else if (fail_number == 23) {
            onCreateDialog(GETTING_FAILED_DIALOG).show();
        }
        else {
            onCreateDialog(GETTING_FAILED_DIALOG).show();
        }
    }

    /**
     * Called by CheckInternet while this page is registered, which is from onResume to onStop.
     */
    @Override
    public void onNetworkAvailable() {
        connectStart();
    }

    /**
     * Builds a multi-channel on, off, or on-then-off payload for set_cmd_node_id from new local
     * arrays, so calls never share a template. Index 4 takes the node and index 9 the endpoint. A
     * type other than 30 to 32 keeps the previous send_cmd_data and req_type. Unlike the
     * thermostat and switch senders, it does not check Admin_data first.
     */
    public void send_zwave_cmd(int send_zwave_type, int endpoint, int second_endpoint) {
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];

        // Type 32 sends two 13-value commands back to back, so the second command's node and
        // endpoint go to 17 and 22 (13 + 4 and 13 + 9).
        int[] MULTI_CHANNEL_SET_ON_DATA = {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 255};
        int[] MULTI_CHANNEL_SET_OFF_DATA = {0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0};
        int[] MULTI_CHANNEL_SET_ON_OFF_DATA = {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 255,
                0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0};

        Log.i("ZwaveNewInfoList", "CMD = " + send_zwave_type);
        switch (send_zwave_type) {
            case 30:
                send_cmd_data = MULTI_CHANNEL_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[9] = endpoint;
                break;
            case 31:
                send_cmd_data = MULTI_CHANNEL_SET_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[9] = endpoint;
                break;
            case 32:
                send_cmd_data = MULTI_CHANNEL_SET_ON_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[9] = endpoint;
                send_cmd_data[17] = set_cmd_node_id;
                send_cmd_data[22] = second_endpoint;
                break;
        }

        // The type is stored before the task starts, because the reply handler branches on it.
        this.send_zwave_type = send_zwave_type;
        load_dialog.show();
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * Picks the template for a node-management or query type and starts the task. Types 0, 1, 2,
     * 6, 11, 15 and 55 use the set request type and the others use get. load_dialog is shown for
     * every type. A type without a case is sent with whatever send_cmd_data and req_type already
     * hold.
     */
    public void send_zwave_cmd(int send_zwave_type) {
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (send_zwave_type) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;

            case 6:
                send_cmd_data = REMOVE_ALL_NODES_DATA;

                req_type = req_set_type;
                break;
            // Type 2 leaves send_cmd_data as it is, so the rename path has to build the packet
            // before it calls this.
            case 2:
                req_type = req_set_type;
                break;
            case 55:
                send_cmd_data = LEARN_MODE_DATA;
                Log.i("ZwaveNewInfoList", "Learn data = " + send_cmd_data[1]);

                req_type = req_set_type;
                // the learn mode request is finally sent with the add-node payload
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            // Type 19's reply only refreshes the controls and the count, which comes from
            // zData_get.
            case 19:
                send_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 3:
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;
            case 4:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                break;
            case 51:
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;

            // Type 7 writes only index 6, so index 4 keeps the template's node value.
            case 7:
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 8:
                send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 9:
                send_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;

                break;
            case 10:
                send_cmd_data = BASIC_GET_DATA;
                req_type = req_get_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            case 11:
                send_cmd_data = BASIC_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;
            // Index 7 of the shared REMOVE_NODE_BY_NODE_ID template gets the node. The type 15
            // reply reads the node back from send_cmd_data, which points at that same array.
            case 15:
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                send_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                break;
        }
        // load_dialog is shown whether or not credentials are set. This sender has no
        // Authentication_dialog check.
        this.send_zwave_type = send_zwave_type;
        load_dialog.show();
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * Handles three request codes. 10 reloads cd from the returned extras, 40 returns from
     * BrandAndModelFragment after an add or remove, and 41 returns from ZwaveEventListFragment.
     * Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 10: {
                if (intent != null) {
                    Bundle mBundle = intent.getExtras();
                    cd = (CameraData) mBundle.getSerializable("CameraData");
                    if (binding.recyclerView.getAdapter() != null)
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 40: {
                getActivity();
                // RESULT_OK is -1, which is none of 36 to 38, so this block runs and the final
                // else below also refreshes the adapter.
                if (resultCode == Activity.RESULT_OK) {
                    if (shareData.device_txt != null)
                        shareData.device_txt.setText(deviceViewModel.getAllDeviceCount(cd.camId) + "");

                    checkZwaveDeviceSize();

                }

                // 36 and 37 ask the view model to fetch the devices again while custom_dialog
                // shows. The getGetDevicesDoneEvent observer closes it and updates the count and
                // controls. 38 only updates the count and controls.
                if ((resultCode == 36) || (resultCode == 37)) {

                    if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                        custom_dialog.show();
                    }
                    deviceViewModel.getFirstDevices(cd);

                } else if (resultCode == 38) {
                    if (shareData.device_txt != null)
                        shareData.device_txt.setText(deviceViewModel.getAllDeviceCount(cd.camId) + "");
                    checkZwaveDeviceSize();
                } else if (binding.recyclerView.getAdapter() != null)
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            // On RESULT_OK, cd is replaced from the extras and the selected device cleared before
            // storage is updated.
            case 41: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle mBundle = intent.getExtras();
                    cd = (CameraData) mBundle.getSerializable("CameraData");
                    int fromEvent = mBundle.getInt("fromEvent", 0);
                    viewModel.deselectDeviceInfo();
                    viewModel.updateCameraInfo(cd);
                    // With fromEvent 1, zData_get is reloaded from the stored device info. With
                    // any other value, zData_get is written into storage instead.
                    if (fromEvent == 1) {
                        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                    } else {
                        viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);
                    }
                } else if (resultCode == ZwaveEventListFragment.RESULT_CODE_REMOVE) {
                    // The event page asked for a removal, so the node is deleted through the view
                    // model and the controls and count label are refreshed.
                    Bundle bundle = intent.getExtras();
                    int group_network_ID = bundle.getInt("RemoveNodeID");
                    deviceViewModel.removeDeviceById(group_network_ID);
                    checkZwaveDeviceSize();
                    if (shareData.device_txt != null)
                        shareData.device_txt.setText(deviceViewModel.getAllDeviceCount(cd.camId) + "");
                }
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Asks for the gateway account and password. Both go through AESUtils.encryptDecryptString,
     * are stored on cd and through the view model, the password is then marked correct, and the
     * connection restarts.
     */
    private void showPasswordWarningDialogWithGateway() {
        @SuppressLint("InflateParams")
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
        EditText username = textEntryView.findViewById(R.id.username_edit);
        EditText password = textEntryView.findViewById(R.id.password_edit);
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(textEntryView)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (di, i) -> {
                })
                .setNegativeButton(R.string.cancel, (di, i) -> {
                })
                .create();
        dialog.show();
        // The listener is set on the button after show(), and returning early skips the dismiss at
        // its end, so empty input keeps the dialog open with a hint in the empty field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String userStr = username.getText().toString();
            String passwordStr = password.getText().toString();

            // The account is checked first, so with both fields empty only the account field gets
            // the hint.
            if (userStr.isEmpty()) {
                username.setHint(R.string.video_password_cant_empty);
                return;
            }
            if (passwordStr.isEmpty()) {
                password.setHint(R.string.video_password_cant_empty);
                return;
            }
            String passwordA = com.cydenex.utility.AESUtils.encryptDecryptString(userStr.getBytes());
            String passwordB = com.cydenex.utility.AESUtils.encryptDecryptString(passwordStr.getBytes());
            cd.save_account = passwordA;
            cd.save_password = passwordB;
            viewModel.updateVideoPasswordByCamId(cd.camId, passwordB);
            viewModel.updateAdminDataByCamId(cd.camId, passwordA, passwordB);
            // The shared flag is set before connectStart, so its delayed runnable hides the
            // warning icons.
            NewHomeMainPage.isCurrentVideoPWCorrect = true;
            connectStart();
            dialog.dismiss();
        });
    }

    /**
     * The event goes from this class to GatewayMainPageActivity with restoreStatus set to true.
     */
    private void sendBackEventByEventBus() {
        EventMessage message = new EventMessage(this.getClass().getName(),
                                                GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    /**
     * Back returns the device page to half-screen mode through the shared view model.
     */
    private void setBackToCameraListButton() {
        binding.zwaveBack.setOnClickListener(v -> {
            viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.DEVICE);
        });
    }

    /**
     * Hides the title-bar remove button for a read-only user on a camera with user management. It
     * never sets VISIBLE, so the button keeps whatever visibility it had otherwise.
     */
    private void setRemoveDeviceButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveRemove.setVisibility(View.INVISIBLE);
        }
        binding.zwaveRemove.setOnClickListener(v -> {
            removeDevice();
        });
    }

    /**
     * Unlike setRemoveDeviceButton, this sets VISIBLE in the other case too. onCreateView may then
     * hide it again for the title layouts.
     */
    private void setRemoveDeviceButtonforHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.removeDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeDeviceHalfScreen.setOnClickListener(v -> {
            removeDevice();
        });
    }

    /**
     * Removal goes through BrandAndModelFragment with isRemoveDevice 1 under request code 40, so
     * onActivityResult refreshes the list when the fragment returns.
     */
    private void removeDevice()
    {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("isRemoveDevice",1);
        startFragmentForResult(R.id.rightFrameLayout, BrandAndModelFragment.newInstance(mBundle), 40);
    }

    /**
     * Clears any earlier timers on the shared handler, shows the exclude prompt, sends type 1 and
     * arms a 43 s timeout. The timeout is shorter than the 74 s socket timeout used for type 1, so
     * it can fire while the request is still waiting. The reply handler clears the handler when
     * the request ends.
     */
    private void onRemoveDeviceConfirmed(DialogInterface dialog, int which) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // The catches cover showing a dialog after the activity's window is gone or its token is
        // no longer valid.
        try {
            if (custom_dialog != null) {
                custom_dialog.setMessage(getString(R.string.please_press_the_exclude_button_on_the_device));
                if (!custom_dialog.isShowing())
                    custom_dialog.show();
            }
        } catch (NullPointerException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        }

        send_zwave_cmd(1);

        // A new Handler replaces the shared field after the send, so the timeout below belongs to
        // this request.
        handler = new Handler();
        int delay_time_out = 43000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout acts only while is_setting is true and the progress dialog is still
                // open. It then swaps the progress dialog for the Time_Out dialog.
                if (is_setting) {
                    try {
                        if (custom_dialog != null) {
                            if (custom_dialog.isShowing()) {

                                custom_dialog.dismiss();
                                // Time_Out appears only while the activity is not finishing.
                                if (!getActivity().isFinishing()) {
                                    onCreateDialog(Time_Out).show();
                                }

                            }
                        }
                    } catch (NullPointerException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }
        }, delay_time_out);
    }


    /**
     * Hides the title-bar add button for a read-only user on a camera with user management. Like
     * the remove button, it never sets VISIBLE.
     */
    private void setAddDeviceButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveAdd.setVisibility(View.INVISIBLE);
        }
        binding.zwaveAdd.setOnClickListener(v -> {
            addDevice();
        });
    }

    /**
     * Adding is allowed while the stored device count is below 120. At 120 or more the limit
     * message shows and nothing opens.
     */
    private void addDevice()
    {
        int total_node = deviceViewModel.getAllDeviceCount(cd.camId);
        // Request code 40 is shared with removal, so onActivityResult handles both the same way.
        if (total_node < 120) {
            startFragmentForResult(R.id.rightFrameLayout, BrandAndModelFragment.newInstance(new Bundle()), 40);

        } else {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setMessage(R.string.exceeded_the_maximum_number_of_device)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Same flow as the remove confirmation, but with the include prompt, type 0 and a 75 s
     * timeout. That is one second longer than the 74 s socket timeout for type 0, so the reply
     * handler normally clears the timer before it fires.
     */
    private void onAddDeviceConfirmed(DialogInterface dialog, int which) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        try {
            if (custom_dialog != null) {
                custom_dialog.setMessage(getString(R.string.please_press_the_include_button_on_the_device));
                if (!custom_dialog.isShowing())
                    custom_dialog.show();
            }

        } catch (NullPointerException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("ZwaveNewInfoList", e.toString());
        }
        send_zwave_cmd(0);


        // This replaces the shared handler, so a later removeCallbacksAndMessages acts on this
        // timer.
        handler = new Handler();
        int delay_time_out = 75000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is_setting) {
                    try {
                        if (custom_dialog != null) {
                            if (custom_dialog.isShowing()) {

                                custom_dialog.dismiss();
                                if ((getActivity() != null) && !getActivity().isFinishing()) {
                                    onCreateDialog(Time_Out).show();
                                }

                            }
                        }
                    } catch (NullPointerException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }
        }, delay_time_out);
    }

    /**
     * Like setRemoveDeviceButtonforHalfScreen, it sets VISIBLE when the user has rights, and
     * onCreateView may hide the button again for the title layouts.
     */
    private void setAddDeviceButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.addDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addDeviceHalfScreen.setOnClickListener(v -> {
            addDevice();
        });
    }


  /**
   * Runs 50 ms later on the main looper. It updates the password warning from the shared flag,
   * reloads cd, fills a missing password from NewHomeMainPage, then starts CamreaConnecttionTask
   * with the current authority. It replaces the shared handler field that the add, remove and
   * rename timers also use.
   */
  private void connectStart() {
    this.handler = new Handler(Looper.getMainLooper());
    this.handler.postDelayed(() -> {
      if (NewHomeMainPage.isCurrentVideoPWCorrect) {
        setPasswordWarningVisibility(View.GONE);
      } else {
        setPasswordWarningVisibility(View.VISIBLE);
      }
      // cd is reloaded here so the connection uses what is stored now, not the copy loaded in
      // onCreateView.
      cd = viewModel.getCurrentCameraDataFromRealm();
      if (cd.password == null) {
        cd.password = NewHomeMainPage.cd.password;
        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
      }
      CamreaConnecttionTask task = new CamreaConnecttionTask();
      task.setAuthority(viewModel.getCurrentAuthority());
      task.execute(viewModel.getCurrentCameraDataFromRealm());
    }, 50);
  }


  /**
   * Rebuilds the adapter if the view has none, otherwise redraws the list. After that it observes
   * the setpoint event, reconnects, and registers the update and network observers that onStop
   * removes.
   */
  @Override
  public void onResume() {
    Log.d("ZwaveNewInfoList", "onResume");
    // The hint decides visibility here, so a page resumed while its hint is false stays marked
    // hidden.
    isVisibleToUser = getUserVisibleHint();
    if (binding.recyclerView.getAdapter() == null) {
      initDeviceList();
    } else {
      // RecyclerView rejects notifyDataSetChanged during a layout pass, so the redraw is posted
      // until the pass ends.
      if (binding.recyclerView.isComputingLayout()) {
        binding.recyclerView.post(() -> {
          binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
      } else {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
      }
    }
    initObserverEvents();
    connectStart();
    listener.registerUpdateState(this);
    CheckInternet.getInstance().addNetworkAvailablesObserver(this);

    super.onResume();
  }

  private void initPrivateObserverEvents() {
    // Opening a device detail takes two events. This first one shows custom_dialog while the
    // device is fetched again.
    deviceViewModel.getOnCallGotoDeviceDetailPage().observe(getViewLifecycleOwner(), state -> {
      if (custom_dialog != null && !custom_dialog.isShowing()) {
        custom_dialog.show();
      }
    });
    // When the fetch ends, the dialog closes and, if a device is still pending, it is selected and
    // ZwaveEventListFragment opens with request code 41.
    deviceViewModel.onCallReGetDeviceDoneEvent.observe(getViewLifecycleOwner(), state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }
      // The pending device is read from the same LiveData three times. Its value is the device set
      // by the first event.
      if (deviceViewModel.getOnCallGotoDeviceDetailPage().getValue() != null) {
        AppUtils.getAnotherCommands(cd);
        viewModel.selectDeviceInfo(deviceViewModel.getOnCallGotoDeviceDetailPage().getValue().getNode_id());
        Bundle bundle = new Bundle();
        bundle.putInt("nodeID", deviceViewModel.getOnCallGotoDeviceDetailPage().getValue().getNode_id());
        bundle.putSerializable("CameraData", cd);
        startFragmentForResult(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(bundle), 41);
      }
    });
    // Failure and timeout are handled alike: close the loading dialog and show GETTING_FAILED_DIALOG.
    deviceViewModel.onCallReGetDeviceFailEvent.observe(getViewLifecycleOwner(), state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }
      onCreateDialog(GETTING_FAILED_DIALOG).show();
    });
    deviceViewModel.onCallReGetDeviceTimeOutEvent.observe(getViewLifecycleOwner(), state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }
      onCreateDialog(GETTING_FAILED_DIALOG).show();
    });
    // FORCE_TO_REMOVE_DEVICE_DIALOG acts on set_cmd_node_id, so the node id is stored before the dialog is shown.
    deviceViewModel.getOnCallForceDeviceEvent().observe(getViewLifecycleOwner(), device -> {
      set_cmd_node_id = device.getNode_id();
      onCreateDialog(FORCE_TO_REMOVE_DEVICE_DIALOG).show();
    });
    // After a device list fetch, this closes the progress dialog, redraws the list, updates the
    // count and controls, and starts the push setting task when DeviceUtil says the camera needs
    // it.
    deviceViewModel.getGetDevicesDoneEvent().observe(getViewLifecycleOwner(), state -> {
      if (custom_dialog != null && custom_dialog.isShowing()) {
        custom_dialog.dismiss();
      }

      if(binding.recyclerView.getAdapter() != null){
        binding.recyclerView.getAdapter().notifyDataSetChanged();
      }
      if (shareData.device_txt != null) {
        shareData.device_txt.setText(String.valueOf(deviceViewModel.getAllDeviceCount(cd.camId)));
      }
      checkZwaveDeviceSize();

      // The push setting task gets the selected camera info and the value 1.
      if (DeviceUtil.checkNeedToSendPush(deviceViewModel.getSelectedCameraInfo(cd.camId), getActivity()))
        (new SetNESSDevicePushSettingStatusTask(deviceViewModel.getSelectedCameraInfo(cd.camId), getActivity())).execute(new Integer[]{Integer.valueOf(1)});
    });

    // Launches the app registered under that package id, and opens its store page when the launch
    // intent is missing.
    deviceViewModel.getClickRingEvent().observe(getViewLifecycleOwner(), state -> {
      Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.ringapp");
      if (intent != null) {
        getActivity().startActivity(intent);
      } else {
        // Ring app is not installed: open its store page instead
        Log.i("EricTest", "setMationRingListener: not install RING App");
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setData(Uri.parse("market://details?id=com.ringapp"));
        startActivity(intent2);
      }
    });

    // Mirrors the view model's send state on load_dialog. DONE redraws the list only when
    // load_dialog was showing, so a DONE after the dialog already closed leaves the rows as they
    // are.
    deviceViewModel.getSendStatus().observe(getViewLifecycleOwner(), status -> {
      Log.e("Eric", "status:" + status.toString());
      if (status == NewDevicePageViewModel.SendCmdStatus.SEND) {
        if (load_dialog != null && !load_dialog.isShowing()) {
          load_dialog.show();
        }
      } else if (status == NewDevicePageViewModel.SendCmdStatus.WAITING) {
        if (load_dialog != null && !load_dialog.isShowing()) {
          load_dialog.show();
        }
      } else if (status == NewDevicePageViewModel.SendCmdStatus.DONE) {
        if (load_dialog != null && load_dialog.isShowing()) {
          load_dialog.dismiss();
          binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
      }
    });
    // Dispatches a tapped control by its event. Events that have their own panel or dialog open it
    // and send nothing here, and all other events reach the last branch, which sends the package's
    // own type and payload. Several branches store the node in currentZwaveAllInfoData and the
    // status in cmd_data_for_muti_switch, which onCreateDialog and the senders read later.
    deviceViewModel.getOnCallSendPackage().observe(getViewLifecycleOwner(), deviceSendPackage -> {
      currectDevicePackage = deviceSendPackage;
      if (currectDevicePackage.getControlEvent() == ControlEvent.AIRCON_ON) {
        ZwaveAllInfoData zwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        // The node is looked up by node id in the camera's device list and converted. The panel
        // class follows its device type, and only the first panel gets airHandler to send through.
        if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
          final AirControllPanel airControllPanel = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
          if (DeviceUtil.isZXT600(zwaveAllInfoData.manufacturerId)) {
            airControllPanel.enableZXT600();
          }
          airControllPanel.setData(zwaveAllInfoData);
          airControllPanel.setHandler(airHandler);
          airControllPanel.setCancelable(false);
          airControllPanel.show();
        } else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
          final FermaxDarkinAirControlPanel fermaxDarkinAirControlPanel = new FermaxDarkinAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
          fermaxDarkinAirControlPanel.setData(zwaveAllInfoData);
          fermaxDarkinAirControlPanel.setCancelable(false);
          fermaxDarkinAirControlPanel.show();
        } else {
          final AirNewControllPanel airNewControllPanel = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
          airNewControllPanel.setData(zwaveAllInfoData);
          airNewControllPanel.setCancelable(false);
          airNewControllPanel.show();
        }
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
        // The converted node goes to AvIrExtenderControl in the bundle under z_Data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("z_Data", DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst()));
        startFragment(R.id.rightFrameLayout, AvIrExtenderControl.newInstance(bundle));
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.COLOR_ON) {
        // Only a successful request redraws the list. Failures and sends leave the rows as they
        // are.
        final ZwaveAllInfoData zwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, zwaveAllInfoData.node_id, zwaveAllInfoData, new ColorPickerDialog.CallBack() {
          @Override
          public void onReqFail(int reqId) {
          }

          @Override
          public void onReqSend() {
          }

          @Override
          public void onReqSuccess() {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        });
        colorPickerDialog.createColorPickerDialogWithSingleDevice();
        colorPickerDialog.show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
        // The node, its status entry and set_cmd_node_id are all set before the panel opens,
        // because msgHandler's case 6 and send_zwave_cmd 30 to 32 read set_cmd_node_id.
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        set_cmd_node_id = currentZwaveAllInfoData.node_id;
        // Values 2 and 3 of the status entry's parameters go to the panel's constructor.
        MultiChannelPanel multiChannelPanel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.parameters[2], cmd_data_for_muti_switch.parameters[3], getActivity(), R.style.CustomProgressDialog_abus);
        multiChannelPanel.setZwaveData(currentZwaveAllInfoData);
        // The panel works in level mode when the node reports more multilevel channels than on/off
        // channels, and k is that channel count.
        boolean levelMode = currentZwaveAllInfoData.isMulti < currentZwaveAllInfoData.isMultiLevel;
        int k;
        if (levelMode) {
          k = currentZwaveAllInfoData.isMultiLevel;
          multiChannelPanel.setLevel(currentZwaveAllInfoData.multi_level_status, k, false, currentZwaveAllInfoData.multi_channel_name);
        } else {
          k = currentZwaveAllInfoData.isMulti;
          multiChannelPanel.setonoff(currentZwaveAllInfoData.multi_status, k, false, currentZwaveAllInfoData.multi_channel_name);
        }
        multiChannelPanel.setHandler(msgHandler);
        multiChannelPanel.show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        set_cmd_node_id = currentZwaveAllInfoData.node_id;
        // The five-step dialog is used when DeviceUtil recognizes the manufacturer id. Either
        // dialog redraws the list through its callback.
        if (DeviceUtil.is5FanController(currentZwaveAllInfoData.manufacturerId)) {
          new Fan5StepControllerDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        } else {
          new FanControllerDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        }
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.SEEKBAR_ON) {
        // muti_switch_value starts from the current level, and SwitchMultiLevelDialog then does
        // its own sending and redraws through the callback.
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
        SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, cd);
        dialog.setUIUpdateCallback(() -> {
          if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        });
        dialog.show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.SIREN_ON) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        // Siren and thermostat share THERMOSTAT_TEMPERATURE_DIALOG. Only the thermostat branch also sets
        // thermostat_scale first.
        onCreateDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
        currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceViewModel.getAllDeviceList(cd.camId).where().equalTo("node_id", currectDevicePackage.getNodeId()).findFirst());
        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
        if (cmd_data_for_muti_switch.scale_str.equals("°C")) {
          thermostat_scale = 0;
        } else {
          thermostat_scale = 1;
        }
        onCreateDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
        // The dialog opens only when the camera's function bits allow controlling that status.
        // Otherwise the tap does nothing.
        if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
          new AbusGatewayControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        }
      }else if (currectDevicePackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {
        Log.e("william", "SOUND_SWITCH click !!");
        // The dialog gets an empty callback, so the list is not redrawn when it closes.
        new SoundSwitchDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(), () -> {
        });
      } else if(currectDevicePackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK){
        new AbusCFA3010WControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId());
      } else if (currectDevicePackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL
          || currectDevicePackage.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
        // no command is sent for these control events
      } else {
        // Default path: the package already carries the type and payload, and they are sent as a
        // set request.
        send_zwave_type = currectDevicePackage.getSend_cmd_type();
        send_cmd_data = currectDevicePackage.getParameters();
        req_type = req_set_type;
        (new zwave_binery_on_off()).execute(cd.camId);
      }
    });
  }

  /**
   * The owner is the activity, so this observer outlives the view. removeObserverEvents drops it
   * in onStop.
   */
  private void initObserverEvents() {

    viewModel.getSetpointFinishDoneEvent.observe(getActivity(), v -> {
      Log.i("ClementDebug", "initObserverEvents: getSetpoint finish");
      binding.recyclerView.getAdapter().notifyDataSetChanged();
    });
  }

  /**
   * removeObservers with the activity as owner also drops any other observer registered on this
   * event with the same activity owner.
   */
  private void removeObserverEvents() {
    viewModel.getSetpointFinishDoneEvent.removeObservers(getActivity());
  }

  /**
   * Marks the page hidden for the no-reply path in zwave_binery_on_off.
   */
  @Override
  public void onPause() {
    Log.d("ZwaveNewInfoList", "onPause");
    this.isVisibleToUser = false;
    super.onPause();
  }

  /**
   * Clears the control flag in case a request is still running, saves the first visible row for
   * the next instance, and undoes the registrations made in onResume.
   */
  @Override
  public void onStop() {
    Log.d("ZwaveNewInfoList", "onStop");
    deviceViewModel.isDoingControl.set(false);
    removeObserverEvents();
    // The layout manager is a PreLoadLayoutManager, cast here to LinearLayoutManager to read the
    // first visible position.
    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
    if (layoutManager != null) {
      scrollPosision = layoutManager.findFirstVisibleItemPosition();
    }
    CheckInternet.getInstance().removeNetworkAvailableObserver(this);
    listener.unRegisterUpdateState(this);
    super.onStop();
  }

  /**
   * Resets the shared password flag, so the next page starts without the warning until a
   * VIDEO_PW_ERROR arrives.
   */
  @Override
  public void onDestroy() {
    NewHomeMainPage.isCurrentVideoPWCorrect = true;
    super.onDestroy();
    Log.d("ZwaveNewInfoList", "onDestroy");
  }

  /**
   * UPDATE and FORCE_UPDATE_DEVICE redraw the list 100 ms later through the RecyclerView.
   * RECONNECT restarts the connection. VIDEO_PW_ERROR clears the shared flag and shows the
   * warning. Other states are ignored.
   */
  @Override
  public void deviceUpdateStatus(final ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
    Log.e("Eric", "Device deviceUpdateStatus:" + state.toString()+", deviceType:"+deviceType.toString());
    if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE || state == ZwaveDeviceUpdateListener.UpdateState.FORCE_UPDATE_DEVICE) {
      binding.recyclerView.postDelayed(() -> {
        // If a layout pass is running when the delayed redraw comes due, it is posted once more.
        if (binding.recyclerView.isComputingLayout()) {
          binding.recyclerView.post(() -> {
            if (binding.recyclerView.getAdapter() != null) {
              binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
          });
        } else {
          if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        }
      }, 100);
    } else if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
      connectStart();
    } else if (state == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR) {
      // The warning is posted on the title view, so it is shown from that view's queue and not
      // from this callback.
      NewHomeMainPage.isCurrentVideoPWCorrect = false;
      binding.titleLayout.post(() -> {
        setPasswordWarningVisibility(View.VISIBLE);
      });
    }
  }

  /**
   * Two confirmations bring the mode back to false.
   */
  private void changeForceRemoveState() {
    isForceRemoveMode = !isForceRemoveMode;
  }


    /**
     * Builds the dialog for an id but does not show it. It returns null when the fragment is not
     * added or the id has no case. Callers here call show() on the result straight away, so they
     * expect the fragment to be added. Dialogs that reopen themselves after bad input do so by
     * calling this method again.
     */
    protected AlertCustomDialog onCreateDialog(int id) {
        if (isAdded()) {
            switch(id)
            {
                // Rename after an add. It cannot be cancelled, and each rejected name leads back
                // to it.
                case Change_NODE_NAME: // change node name
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View change_zwave_node_name_view = inflater.inflate(R.layout.zwave_change_node_name, null);
                    node_name= (EditText)change_zwave_node_name_view.findViewById(R.id.node_name);
                    node_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    device_type_name = (TextView)change_zwave_node_name_view.findViewById(R.id.support_type_name_txt);
                    // Japanese shows only the type name. Other languages put the type label in
                    // front of it.
                    if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                        device_type_name.setText(single_support_device_name);
                    }
                    else {
                        device_type_name.setText(getResources().getString(R.string.zwave_device_type)+" "+single_support_device_name);
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                            .setView(change_zwave_node_name_view)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // get_all_info_twice is set before the name is checked, so a
                                // rejected name still leaves it true.
                                get_all_info_twice = true;

                                // The name gets a trailing NUL before its bytes are counted, so
                                // "abc" gives 4. A 21-character ASCII name gives 22 bytes, which
                                // is raised to 23 and then rejected as too long. Accepted names
                                // are therefore at most 20 UTF-8 bytes plus the NUL.
                                get_node_name = node_name.getText().toString();
                                get_node_name = get_node_name + "\0";
                                try {
                                    get_node_name_len = get_node_name.getBytes("UTF-8").length;
                                    if (22 == get_node_name_len) { //add null char
                                        get_node_name_len = get_node_name_len + 1;
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // The stored devices are reloaded into zData_get so the duplicate
                                // check sees the current names.
                                zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                                int data_len = zData_get.ZwaveAllInfoDataArray.size();
                                int j = 0;
                                byte[] node_name_byte = null;
                                // Names are compared without regard to case, each stored name with
                                // the same NUL added.
                                for (j = 0; j < data_len; j++) {
                                    if (get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(j).node_name + "\0")) {
                                        AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                                                .setTitle(R.string.device_name_can_not_be_the_same)
                                                .setPositiveButton(R.string.ok, (dialog1, whichButton1) -> {
                                                    // Change_NODE_NAME cannot be cancelled, so each rejection
                                                    // reopens it until an acceptable name is entered.
                                                    onCreateDialog(Change_NODE_NAME).show();
                                                });
                                        alertDialog.create().show();
                                        return;
                                    }
                                }

                                // A byte count of 1 is the NUL alone, an empty name. trim() also
                                // strips the NUL, so a name of only spaces is rejected as well.
                                if (1 == get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                    AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                            .setPositiveButton(R.string.ok, (dialog1, whichButton1) -> {
                                                onCreateDialog(Change_NODE_NAME).show();
                                            });
                                    alertDialog.create().show();
                                }
                                else if(22 < get_node_name_len) {
                                    // MODIFY_NODE_NAME_DIALOG reopens Change_NODE_NAME when dismissed.
                                    onCreateDialog(MODIFY_NODE_NAME_DIALOG).show();
                                }
                                else {
                                    // The rename packet is 8 header values followed by the name
                                    // bytes. For "abc" that is a 12-value array with index 3 set
                                    // to 8.
                                    send_cmd_data = new int[8 + get_node_name_len];
                                    send_cmd_data[0] = 0x00;
                                    send_cmd_data[1] = 0xD1;
                                    send_cmd_data[2] = 0x00;
                                    send_cmd_data[3] = get_node_name_len + 4;
                                    send_cmd_data[4] = 0x00;
                                    send_cmd_data[5] = 0x00;
                                    send_cmd_data[6] = 0x00;
                                    // The node comes from the last single-node reply parsed,
                                    // normally the add reply that opened this dialog.
                                    send_cmd_data[7] = single_data_node_id;


                                    try {
                                        node_name_byte = get_node_name.getBytes("UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    int node_i = 0;
                                    int byte_index = 0;

                                    // Each byte is copied as a signed Java byte. Bytes from 0x80
                                    // up, as in multi-byte UTF-8, become negative ints.
                                    for (node_i = 8; node_i < (8 + get_node_name_len); node_i++) {
                                        send_cmd_data[node_i] = node_name_byte[byte_index];
                                        byte_index++;
                                    }

                                    // Type 2 goes out 500 ms after custom_dialog opens and sends
                                    // send_cmd_data as built above. It is sent only on this
                                    // branch, where custom_dialog was not already showing.
                                    try {
                                        if (custom_dialog != null) {
                                            custom_dialog.setMessage(getString(R.string.setting_node_name));
                                            if (!(custom_dialog).isShowing())    //call dialog
                                            {
                                                custom_dialog.show();
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        send_zwave_cmd(2);

                                                    }
                                                }, 500);
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        Log.i("ZwaveNewInfoList", ex.toString());
                                    } catch (IllegalArgumentException ex) {
                                        Log.i("ZwaveNewInfoList", ex.toString());
                                    } catch (WindowManager.BadTokenException ex) {
                                        Log.i("ZwaveNewInfoList", ex.toString());
                                    }

                                }
                            })
                            .setCancelButtonGone()
                            .create();

                // OK only closes the dialog.
                case Time_Out: // command time out
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_time_out)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();
                // The spinner is filled and set to its first entry, but the spinner listener and
                // both buttons do nothing with the choice or the text.
                case SET_PUSH_NODE_DIALOG: // push temperature sensor
                    LayoutInflater inflater_push_temperature = LayoutInflater.from(getActivity());
                    View push_temperature_view = inflater_push_temperature.inflate(R.layout.zwave_push_temperature_dialog, null);
                    final EditText temp_edit1 = (EditText)push_temperature_view.findViewById(R.id.temp_edit);
                    final Spinner empty_spinner = (Spinner)push_temperature_view.findViewById(R.id.zwave_spinner);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                            getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(R.layout.spinner_layout);
                    empty_spinner.setAdapter(adapter);
                    empty_spinner.setSelection(0);
                    empty_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.the_device_is_included_please_name_the_device)
                            .setView(push_temperature_view)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            }).setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            })
                            .create();
                // This dialog, ZWAVE_DEVICE_BUZY_DIALOG, ADD_FAILED_DIALOG and
                // REMOVE_FAILED_DIALOG clear the shared handler on OK or cancel, so a pending add
                // or remove timeout cannot show Time_Out afterwards.
                case SETTING_FAILED_DIALOG: // set failed
                    String set_failed_string = getResources().getString(R.string.set_zwave_failed);
                    if(5 == fail_number) {
                        set_failed_string = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(set_failed_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                // Besides clearing timers, this dialog leaves the page through the activity's
                // onBackPressed on OK or cancel.
                case GETTING_FAILED_DIALOG: // get all info failed
                    String alert_dialog_string = getResources().getString(R.string.get_zwave_info_failed);
                    if(5 == fail_number) {
                        alert_dialog_string = getResources().getString(R.string.get_zwave_info_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(alert_dialog_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null){
                                    handler.removeCallbacksAndMessages(null);
                                }
                                try{
                                    getActivity().onBackPressed();
                                }catch(NullPointerException ex){
                                    ex.printStackTrace();
                                }
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                                try{
                                    getActivity().onBackPressed();
                                }catch(NullPointerException ex){
                                    ex.printStackTrace();
                                }
                            })
                            .setCancelButtonGone()
                            .create();
                // Stores the entered account and password in Admin_data in encoded form. A
                // non-empty encoded account starts GetOtherSettingsSupportinfoTask to check them.
                // A null or empty one shows an error and reopens this dialog. Cancel closes the
                // activity, and the keyboard is hidden on every exit.
                case Authentication_dialog:  // Authentication Dialog

                    inflater = LayoutInflater.from(getActivity());
                    View login_view = inflater.inflate(R.layout.authentication_dialog, null);
                    EditText username_edt = (EditText) login_view.findViewById(R.id.username_edit);
                    EditText password_edit = (EditText) login_view.findViewById(R.id.password_edit);
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.authentication)
                            .setView(login_view)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // Admin_data changes before the check succeeds. cd gets the new
                                // values only in the task's success path.
                                Admin_data[0] = AESUtils.encryptDecryptString(username_edt.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                                if(cd != null)
                                {
                                    if(Admin_data[0] != null && !Admin_data[0].equals(""))
                                    {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }
                                    else
                                    {
                                        MsgDialog dialog_m =new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false,
                                                R.string.ok, (dialog1, whichButton1) -> {
                                            onCreateDialog(Authentication_dialog).show();
                                        });
                                        dialog_m.Show();

                                    }
                                }
                                else
                                {
                                    Log.e("ZwaveNewInfoList", "Error - CameraData is NULL");
                                }

                                // The keyboard is hidden after the task starts, whatever the
                                // outcome.
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(username_edt.getWindowToken(), 0);

                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edt.getWindowToken(), 0);
                                getActivity().finish();
                            })
                            .overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edt.getWindowToken(), 0);
                                getActivity().finish();
                            })
                            .create();

                // Title-only notices: OK just closes them.
                case CONFILICTED_PROCESSING: // conflicted processing
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_comfilicted_processing)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();

                case OPERATION_FAILED: // operation failed
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_operation_failed)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();

                // Builds the level dialog from cmd_data_for_muti_switch and
                // currentZwaveAllInfoData. The title starts from the sensor type, a multilevel
                // switch entry replaces it with the dimmer label, and the settings label is then
                // added to it.
                case SWITCH_MUTILEVEL_DIALOG: // multilevel switch / curtain control
                    LayoutInflater switch_inflater = LayoutInflater.from(getActivity());
                    View switch_control_view = switch_inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);
                    //set the default value
                    switch_seek_bar = (SeekBar)switch_control_view.findViewById(R.id.switch_muti_level_seekbar);
                    final TextView muti_switch_txt = (TextView)switch_control_view.findViewById(R.id.muti_switch_value_txt);
                    TextView switch_title_txt = (TextView)switch_control_view.findViewById(R.id.title_txt);
                    show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, switch_title_txt);

                    if(1 == cmd_data_for_muti_switch.support_multilevel_switch){
                        switch_title_txt.setText(getResources().getString(R.string.dimmer_control));
                    }
                    switch_title_txt.setText(switch_title_txt.getText().toString()+" "+getResources().getString(R.string.vsettings_control));
                    Button open = (Button)switch_control_view.findViewById(R.id.open_button);
                    open.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Open puts the bar at 100 but stores 99, and close stores 0. The OK
                            // button reads the bar again in any case.
                            switch_seek_bar.setProgress(100);
                            muti_switch_value = 99;
                        }});
                    Button close = (Button)switch_control_view.findViewById(R.id.close_button);
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch_seek_bar.setProgress(0);
                            muti_switch_value = 0;

                        }});

                    // Each status entry can set the button labels and the curtain flag, so the
                    // last matching entry in the list decides.
                    for(int i=0; i < currentZwaveAllInfoData.cmd_Status_list.size(); i++)
                    {
                        if(1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_colorful || 1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch)
                        {
                            open.setText(R.string.on);
                            close.setText(R.string.off);
                            isDialogForCurtain = false;
                        }
                        if(1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_curtain)
                        {
                            open.setText(R.string.schedule_close_circuit);
                            close.setText(R.string.schedule_open_circuit);
                            isDialogForCurtain = true;
                        }
                    }

                    // Curtains show the inverted value, rounded to tens, so a stored level of 34
                    // rounds to 30 and shows as 70 %. For other devices a stored 99 shows as 100
                    // %, because 99 is the highest level sent.
                    if(isDialogForCurtain){
                        muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                        switch_seek_bar.setProgress(100-muti_switch_value);
                        muti_switch_txt.setText((100 - muti_switch_value)+" %");
                    }
                    else{
                        if(99 == muti_switch_value){
                            switch_seek_bar.setProgress(100);
                            muti_switch_txt.setText("100 %");
                        }
                        else{
                            switch_seek_bar.setProgress(muti_switch_value);
                            muti_switch_txt.setText(muti_switch_value +" %");
                        }
                    }

                    switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // For curtains each change is rounded to tens and written back to the
                            // bar. Other devices only show the value floored to tens, so 47 shows
                            // as 40 %.
                            if(isDialogForCurtain){
                                muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress)+" %");
                                switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                            }
                            else{
                                muti_switch_txt.setText((seekBar.getProgress()/10*10)+" %");
                            }
                        }
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // On release the bar snaps down to tens. For devices that are not
                            // curtains, muti_switch_value takes the snapped value, and the OK
                            // button rereads the bar in both cases.
                            if(isDialogForCurtain){
                                muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                                seekBar.setProgress((seekBar.getProgress()/10*10));
                            }
                            else{
                                muti_switch_value = seekBar.getProgress()/10*10;
                                seekBar.setProgress((seekBar.getProgress()/10*10));
                            }
                        }

                    });

                    return new AlertCustomDialog(getActivity())
                            .setView(switch_control_view)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // OK reads the bar and maps 100 to 99. Example: a curtain bar at
                                // 30 sends 99 - 30 = 69.
                                muti_switch_value = switch_seek_bar.getProgress();
                                if(100 == muti_switch_value){
                                    muti_switch_value = 99;
                                }
                                // For curtains nothing is sent when the value matches the current
                                // status, or when the status is 100 and the value is 99. A value
                                // above 0 goes as type 11 and 0 as type 12, both with the command
                                // class as the target.
                                if(isDialogForCurtain){
                                    muti_switch_value = 99-muti_switch_value;
                                    if((cmd_data_for_muti_switch.cmd_on_off_status != muti_switch_value) &&
                                            !(cmd_data_for_muti_switch.cmd_on_off_status==100 && muti_switch_value == 99)){
                                        if(muti_switch_value > 0) {
                                            send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                        else{
                                            send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                    }
                                }
                                else{
                                    // Devices that are not curtains skip only an exact match. Type
                                    // 11 carries the level through muti_switch_value when the
                                    // class is 0x26.
                                    if(cmd_data_for_muti_switch.cmd_on_off_status != muti_switch_value){
                                        if(muti_switch_value > 0) {
                                            send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                        else{
                                            send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                            }).setCancelable(false)
                            .create();

                // One dialog serves sirens, door chimes and setpoint thermostats, chosen from the
                // support flags of cmd_data_for_muti_switch in the order below. isSiren records
                // the choice for the OK button.
                case THERMOSTAT_TEMPERATURE_DIALOG: // thermostat / siren control
                    LayoutInflater inflater_thermostat = LayoutInflater.from(getActivity());
                    View thermostat_view = inflater_thermostat.inflate(R.layout.zwave_thermostat_dialog, null);
                    final EditText thermostat_edit = (EditText)thermostat_view.findViewById(R.id.temperature_edit);
                    final TextView thermostat_title_txt = (TextView)thermostat_view.findViewById(R.id.title_txt);
                    final TextView thermostat_message_txt = (TextView)thermostat_view.findViewById(R.id.message_txt);
                    final RelativeLayout seekArcLayout=  (RelativeLayout)thermostat_view.findViewById(R.id.seekArcLayout);
                    final SeekArc thermometer=  (SeekArc)thermostat_view.findViewById(R.id.seekArc);
                    final TextView progressText=  (TextView)thermostat_view.findViewById(R.id.progressText);
                    final TextView leftDegree=  (TextView)thermostat_view.findViewById(R.id.leftDegree);
                    final TextView rightDegree=  (TextView)thermostat_view.findViewById(R.id.rightDegree);
                    final ImageView thermostatBackground=  (ImageView)thermostat_view.findViewById(R.id.thermostatBackground);
                    final ImageView thermostat_on=  (ImageView)thermostat_view.findViewById(R.id.thermostat_on);
                    // The arc ranges are 43 to 82 in °F and 6 to 28 in °C, the same ranges
                    // convertThermometerSeekArcProgressByScale uses.
                    leftDegree.setText(cd.temperature_scale_is_Celsius==0?"43°F":"6°C");
                    rightDegree.setText(cd.temperature_scale_is_Celsius==0?"82":"28");

                    final TextView switchDegree=  (TextView)thermostat_view.findViewById(R.id.switchDegree);
                    switchDegree.setText(cd.temperature_scale_is_Celsius==0?"°F":"°C");
                    // Flipping the scale changes cd, saves it through the view model, and relabels
                    // the arc, so every later value here uses the new scale.
                    switchDegree.setOnClickListener(v -> {
                        if (cd.temperature_scale_is_Celsius==0){
                            cd.temperature_scale_is_Celsius=1;
                        }else{
                            cd.temperature_scale_is_Celsius=0;
                        }
                        deviceViewModel.changeCameraInfoTemperatureScale(cd);

                        // The arc keeps its position, so the same progress reads as a new value.
                        // Progress 48 shows 17 °C and, after switching, 62 °F.
                        int tempValue = convertThermometerSeekArcProgressByScale(thermometer.getProgress());
                        String tempScaleString = cd.temperature_scale_is_Celsius==0?"°F":"°C";
                        progressText.setText(String.valueOf(tempValue)+tempScaleString);
                        leftDegree.setText(cd.temperature_scale_is_Celsius==0?"43°F":"6°C");
                        rightDegree.setText(cd.temperature_scale_is_Celsius==0?"82":"28");
                        switchDegree.setText(cd.temperature_scale_is_Celsius==0?"°F":"°C");

                    });




                    // An AtomicBoolean lets the click lambda change the power state. It starts
                    // from the node's airStatus, where 0 means off.
                    AtomicBoolean fanPowerStatus = new AtomicBoolean(false);
                    if(currentZwaveAllInfoData.airStatus==0){
                        fanPowerStatus.set(false);
                    }else{
                        fanPowerStatus.set(true);
                    }

                    if(null != cmd_data_for_muti_switch) {
                        // Kind 1: the alarm, buzzer and multilevel switch flags are all set. Sound
                        // numbers are 1 to 6.
                        if(1 == cmd_data_for_muti_switch.support_alarm &&
                                1 == cmd_data_for_muti_switch.support_buzzer &&
                                1 == cmd_data_for_muti_switch.support_multilevel_switch){
                            thermostat_title_txt.setText(R.string.siren_control);
                            thermostat_message_txt.setText(R.string.choose_alarm_sound);
                            thermostat_edit.setHint("1~6");
                            thermostat_edit.setText("");
                            isSiren = 1;

                        }
                        else if(2 == cmd_data_for_muti_switch.support_access_control &&
                                1 == cmd_data_for_muti_switch.support_alarm &&
                                1 == cmd_data_for_muti_switch.support_buzzer){
                            thermostat_title_txt.setText(R.string.siren_control);
                            thermostat_message_txt.setText(R.string.choose_alarm_sound);
                            thermostat_edit.setHint("1~6");
                            thermostat_edit.setText("");
                            // Kind 2 needs access control flag 2 with alarm and buzzer, and kind 3
                            // needs flag 4. Kind 3 accepts sounds 1 to 4.
                            isSiren = 2;
                        }
                        else if(4 == cmd_data_for_muti_switch.support_access_control &&
                                1 == cmd_data_for_muti_switch.support_alarm &&
                                1 == cmd_data_for_muti_switch.support_buzzer){
                            thermostat_title_txt.setText(R.string.abus_doorchime_control);
                            thermostat_message_txt.setText(R.string.abus_doorchime_choose_sound);
                            thermostat_edit.setHint("1~4");
                            thermostat_edit.setText("");
                            isSiren = 3;
                        }
                        else if(1 == cmd_data_for_muti_switch.support_setpoint_thermostat){

                            // Thermostat: the text field is hidden and the arc shown instead.
                            isSiren = 0;
                            // Thermostats with on/off support get a power button that hides the
                            // arc while off. Its state decides the 1 or 0 sent with type 996.
                            if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)){
                                thermostat_on.setVisibility(View.VISIBLE);

                                if(fanPowerStatus.get()){
                                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                                }else{
                                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    thermometer.setVisibility(View.INVISIBLE);
                                }
                                thermostat_on.setOnClickListener(v -> {

                                    fanPowerStatus.set(!fanPowerStatus.get());
                                    if(fanPowerStatus.get()){
                                        thermostat_on.setBackgroundResource(R.drawable.airc_on);
                                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                        thermometer.setVisibility(View.VISIBLE);

                                    }else{

                                        thermostat_on.setBackgroundResource(R.drawable.airc_off);
                                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                        thermometer.setVisibility(View.INVISIBLE);
                                    }



                                });
                            }

                            // With a null cmd_data_for_muti_switch none of these branches runs,
                            // and isSiren keeps its last value.
                            thermostat_edit.setVisibility(View.GONE);
                            seekArcLayout.setVisibility(View.VISIBLE);
                            setupSeekArc(thermometer,progressText);
                        }
                    }

                    return new AlertCustomDialog(getActivity())
                            .setView(thermostat_view)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // An empty field gives 0, which every siren range rejects.
                                int thermostat_value = 0;
                                if(thermostat_edit.getText().length()>0){
                                    thermostat_value = Integer.valueOf(thermostat_edit.getText().toString());
                                }
                                // Kind 1 sends type 11 with the command class as the target. Its
                                // sound number reaches the packet only through muti_switch_value,
                                // when the class is 0x26.
                                if(1 == isSiren){
                                    if(thermostat_value<1 || thermostat_value>6)
                                    {
                                        MsgDialog dialog_m = new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false,
                                                R.string.ok, (dialog1, whichButton1) -> {

                                        });

                                        dialog_m.Show();
                                    }else{
                                        muti_switch_value = thermostat_value;

                                        send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                    }
                                }
                                else if(2 == isSiren){
                                    if(thermostat_value<1 || thermostat_value>6)
                                    {
                                        MsgDialog dialog_m = new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false,
                                                R.string.ok, (dialog1, whichButton1) -> {

                                        });

                                        dialog_m.Show();
                                    }else{
                                        muti_switch_value = thermostat_value;

                                        // Kinds 2 and 3 send type 14 with the sound number as
                                        // duration, which picks the byte pair from the type 14
                                        // table.
                                        send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, thermostat_value, 0x00, 0x00);
                                    }
                                }
                                else if(3 == isSiren){
                                    if(thermostat_value<1 || thermostat_value>4)
                                    {
                                        MsgDialog dialog_m = new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false,
                                                R.string.ok, (dialog1, whichButton1) -> {

                                        });

                                        dialog_m.Show();
                                    }else{
                                        muti_switch_value = thermostat_value;

                                        send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, thermostat_value, 0x00, 0x00);
                                    }
                                }
                                else{
                                    // Thermostat: the arc value is read in the display scale and
                                    // stored in °C, so 68 °F becomes 20 °C.
                                    thermostat_value = convertThermometerSeekArcProgressByScale(thermometer.getProgress());
                                    if(cd.temperature_scale_is_Celsius==0){
                                        TemperatureConverter temperatureConverter = new TemperatureConverter(thermostat_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                        thermostatSetpointValue = (int)(Math.round(temperatureConverter.toCelsius()));
                                    }
                                    else{
                                        thermostatSetpointValue = thermostat_value;
                                    }
                                    // With on/off support it goes as type 996 with the power
                                    // state, otherwise as type 995.
                                    if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)){

                                        send_zwave_cmd(996, currentZwaveAllInfoData.node_id, fanPowerStatus.get()?1:0, thermostat_scale,thermostatSetpointValue);
                                    }else{
                                        send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale,thermostatSetpointValue);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                                // Cancel marks the send state DONE and redraws the list.
                                deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }).setCancelable(false)
                            .create();

                // Unlike CONFILICTED_PROCESSING, this version also clears the shared handler.
                case ZWAVE_DEVICE_BUZY_DIALOG: // conflicted processing, clears pending callbacks
                    String conflicted_alert_dialog_string = getResources().getString(R.string.zwave_comfilicted_processing);
                    return new AlertCustomDialog(getActivity())
                            .setTitle(conflicted_alert_dialog_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                case ADD_FAILED_DIALOG: // add failed
                    String add_string = getResources().getString(R.string.zwave_add_failed);
                    if(5 == fail_number) {
                        add_string = getResources().getString(R.string.zwave_add_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(add_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                // Title-only notices for fail codes 1 and 4.
                case ADD_NODE_MAX_ERROR: // node count exceeded
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();
                case NODE_NOT_EXIST_ERROR: // node not found
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_not_exist)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();
                // Confirming shows the waiting message, flips the force mode and sends type 15 for
                // set_cmd_node_id. The type 15 reply deletes that node from the view model.
                case FORCE_TO_REMOVE_DEVICE_DIALOG: // force node remove
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                try {
                                    if (custom_dialog != null) {
                                        custom_dialog.setMessage(getString(R.string.zwave_force_to_Waiting));
                                        if (!(custom_dialog).isShowing())    //call dialog
                                        {
                                            custom_dialog.show();
                                        }
                                    }
                                } catch (NullPointerException ex) {
                                    Log.i("ZwaveNewInfoList", ex.toString());
                                } catch (IllegalArgumentException ex) {
                                    Log.i("ZwaveNewInfoList", ex.toString());
                                } catch (WindowManager.BadTokenException ex) {
                                    Log.i("ZwaveNewInfoList", ex.toString());
                                }

                                changeForceRemoveState();

                                send_zwave_cmd(15);

                            }).setNegativeButton(R.string.cancel, (dialog, whichButton) -> {

                            }).create();
                case REMOVE_FAILED_DIALOG: // remove failed
                    String remove_string = getResources().getString(R.string.zwave_remove_failed);
                    if(5 == fail_number)
                    {
                        remove_string = getResources().getString(R.string.zwave_remove_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }

                    return new AlertCustomDialog(getActivity())
                            .setTitle(remove_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                // OK reopens Change_NODE_NAME, which cannot be cancelled.
                case MODIFY_NODE_NAME_DIALOG: // node name too long
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.nodeNameExceedsMaxLength)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                onCreateDialog(Change_NODE_NAME).show();
                            })
                            .setCancelButtonGone()
                            .create();

                default:
                    break;
            }
        }
        // Reached for any id without a case, or when the fragment is not added.
        return null;
    }


	// move the seek arc until it shows the target temperature, clamped to the
	// range of the camera's temperature scale
	private void changeThermostatProgress(SeekArc thermostatSeekArc,
										  int targetTemperature) {
		// Clamps the target to the arc's range for the current scale, then moves the arc up one
		// step at a time until the converted progress equals the target. Starting from 0 with
		// target 17 °C, it stops at progress 48, the first progress where 6 + round(0.48 × 22) =
		// 17.
		int bean_progress = 0;
		if (cd.temperature_scale_is_Celsius == 0) {
			if (targetTemperature < 43) {
				targetTemperature = 43;
			} else if (targetTemperature > 82) {
				targetTemperature = 82;
			}
		} else if (cd.temperature_scale_is_Celsius == 1) {

			if (targetTemperature < 6) {
				targetTemperature = 6;
			} else if (targetTemperature > 28) {
				targetTemperature = 28;
			}
		}

		// The loop only raises the progress, starting from wherever the arc already is.
		while (this.convertThermometerSeekArcProgressByScale(thermostatSeekArc
				.getProgress()) != targetTemperature) {
			bean_progress = thermostatSeekArc.getProgress() + 1;
			thermostatSeekArc.setProgress(bean_progress);
		}
	}

	/**
	 * Converts the node's reported temperature into the display scale and rounds it. When the two
	 * scales differ, a negative converted value gives 0, and the node's scale string is rewritten
	 * to the display scale. For example, display °C and a node reading of 68 °F give 20 and set
	 * the node's scale to °C.
	 */
	private int getInitSeekProgress(CameraData camera_data,
									ZwaveAllInfoData zdt, double temp) {

		int result = 0;
		int int_temp = 0;
		if (1 == camera_data.temperature_scale_is_Celsius) { // seek bean
			// progress
			// Centigrade

			if (zdt.temperature_scale_Thermostat.contains("F")) { // środowisko
				// w stopniach
				// Fahrenheita
				int_temp = (int) Math
						.round(new TemperatureConverter(temp,
								TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit)
								.toCelsius());

				if (int_temp >= 0) {
					result = int_temp;
				}
				// This changes currentZwaveAllInfoData itself, so the node keeps the new scale
				// string after the dialog closes.
				zdt.temperature_scale_Thermostat = "°C";
			} else { // środowisko w stopniach Celsjusza

				result = (int) Math.round(temp);

			}

		} else {// seek bean progress -> Fahrenheita

			if (zdt.temperature_scale_Thermostat.contains("C")) { // środowisko
				// w stopniach
				// Celsjusza
				int_temp = (int) Math
						.round(new TemperatureConverter(temp,
								TemperatureConverter.TEMPERATURE_TYPE.Celsius)
								.toFahrenheit());
				if (int_temp >= 0) {
					result = int_temp;
				}
				zdt.temperature_scale_Thermostat = "°F";
			} else {
				result = (int) Math.round(temp);
			}
		}

		return result;
	}

	/**
	 * Shows the node's current temperature on the label and the arc, then keeps the label in step
	 * while the arc moves. The OK button reads the arc itself.
	 */
	private void setupSeekArc(SeekArc thermostatSeekArc,
							  final TextView seek_progress) {
		int progress = getInitSeekProgress(cd, currentZwaveAllInfoData,
				currentZwaveAllInfoData.temperature_str_Thermostat);
		String temperature_scale = String.valueOf(progress);

		if (cd.temperature_scale_is_Celsius == 0) {
			temperature_scale += "°F";
		} else {
			temperature_scale += "°C";
		}

		seek_progress.setText(temperature_scale);
		// The label shows the converted value, while the arc stops at the first progress matching
		// the clamped value. A reading outside the range therefore shows its own number on an arc
		// at the end of its range.
		changeThermostatProgress(thermostatSeekArc, progress);
		thermostatSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
										  boolean fromUser) {
				// The arc's progress is read again instead of using the callback's progress
				// argument. Both give the same value here.
				int targetTemperature = convertThermometerSeekArcProgressByScale(seekArc
						.getProgress());

				String temperature_scale = "";
				if (cd.temperature_scale_is_Celsius == 0) {
					temperature_scale += "°F";
				} else {
					temperature_scale += "°C";
				}
				seek_progress.setText(String.valueOf(targetTemperature)
						+ temperature_scale);
			}
		});
	}

	/**
	 * Maps arc progress 0 to 100 linearly onto the scale's range and rounds. Progress 50 gives 6 +
	 * round(11.0) = 17 °C or 43 + round(19.5) = 63 °F. A scale value other than 0 or 1 gives 0 for
	 * every progress.
	 */
	private int convertThermometerSeekArcProgressByScale(int progress) {
		int max_temperature;
		int remain_temperature;
		if (cd.temperature_scale_is_Celsius == 0) {
			max_temperature = 82;
			remain_temperature = 43;
		} else if (cd.temperature_scale_is_Celsius == 1) {

			max_temperature = 28;
			remain_temperature = 6;

		} else {
			max_temperature = 0;
			remain_temperature = 0;
		}

		int float_part = Math.round(progress / (float) 100
				* (max_temperature - remain_temperature));

		int integer_part = remain_temperature;
		return integer_part + float_part;
	}

	/*************************************************************************************
	 * Function : send_zwave_cmd description : send thermostat set cmd return:
	 * nothing
	 *************************************************************************************/
	public void send_zwave_cmd(int cmd_id, int NodeID, int value, int scale,
							   int temperature) {

		// Types 995 and 996 build setpoint payloads from new local arrays. The setpoint goes out
		// as temperature × 10 in two values, index 10 high and index 11 low. For scale 0 it is the
		// °C value with index 9 set to 0x22; for any other scale it is first converted to °F.
		int[] cmd_data_thermostat = new int[] { 0x00, 0xCA, 0x00, 0x08, 0xE2,
				0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8 };

		int[] cmd_data_v2_thermostat = new int[] { 0x00, 0xCA, 0x00, 0x08,
				0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8, 0x00, 0xCA,
				0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01, };
		int[] cmd_data_v2_thermostat_off = new int[] { 0x00, 0xCA, 0x00, 0x05,
				0x65, 0x03, 0x40, 0x01, 0x00, };


		switch (cmd_id) {

			case 995: {

				// set_node_data points at the local array, so the index writes below land in the
				// payload that gets sent.
				set_node_data = cmd_data_thermostat;

				req_type = req_set_type;

				cmd_data_thermostat[4] = NodeID;
				String seg_1 = null;
				String seg_2 = null;

				if (scale == 0) {
					cmd_data_thermostat[9] = 0x22;

					// The split works on hex digits, and 260 and above have three. 22 °C gives 220
					// = 0xDC, sent as 0x00 and 0xDC, and 26 °C gives 260 = 0x104, sent as 0x01 and
					// 0x04.
					if (temperature >= 26) {
						seg_1 = Integer.toHexString((temperature * 10))
								.substring(0, 1);
						seg_2 = Integer.toHexString((temperature * 10))
								.substring(1, 3);
					} else {
						seg_1 = "0";
						seg_2 = Integer.toHexString((temperature * 10))
								.substring(0, 2);

					}

				} else {
					// Scale 1 converts to °F before the × 10. 22 °C gives 72 °F, so 720 = 0x2D0 is
					// sent as 0x02 and 0xD0.
					int tep = (int) Math.round(temperature * 9.0 / 5 + 32);

					tep = tep * 10;
					seg_1 = Integer.toHexString(tep).substring(0, 1);
					seg_2 = Integer.toHexString(tep).substring(1, 3);
				}

				int seg_1_int = Integer.parseInt(seg_1, 16);
				int seg_2_int = Integer.parseInt(seg_2, 16);

				set_node_data[10] = seg_1_int;
				set_node_data[11] = seg_2_int;



				break;
			}
			case 996: {

				// Value 0 sends only the short power-off command. Otherwise the setpoint command
				// is followed by a second command that starts at index 12.
				if (value == 0) {
					set_node_data = cmd_data_v2_thermostat_off;

					req_type = req_set_type;
					cmd_data_v2_thermostat_off[4] = NodeID;
				} else {

					set_node_data = cmd_data_v2_thermostat;

					req_type = req_set_type;
					String seg_1 = null;
					String seg_2 = null;
					cmd_data_v2_thermostat[4] = NodeID;
					if (scale == 0) {
						cmd_data_v2_thermostat[9] = 0x22;
						if (temperature >= 26) {
							seg_1 = Integer.toHexString((temperature * 10))
									.substring(0, 1);
							seg_2 = Integer.toHexString((temperature * 10))
									.substring(1, 3);
						} else {
							seg_1 = "0";
							seg_2 = Integer.toHexString((temperature * 10))
									.substring(0, 2);

						}

					} else {
						int tep = (int) Math.round(temperature * 9.0 / 5 + 32);

						tep = tep * 10;
						seg_1 = Integer.toHexString(tep).substring(0, 1);
						seg_2 = Integer.toHexString(tep).substring(1, 3);
					}

					int seg_1_int = Integer.parseInt(seg_1, 16);
					int seg_2_int = Integer.parseInt(seg_2, 16);

					set_node_data[10] = seg_1_int;
					set_node_data[11] = seg_2_int;
					// Indices 16 and 20 are positions 4 and 8 of the second command, so they take
					// the node and the on/off value.
					set_node_data[16] = NodeID;
					set_node_data[20] = value;

				}
				break;
			}

			default:
				break;
		}


		// Any type other than 995 and 996 sends whatever set_node_data already held.
		send_cmd_data = set_node_data;

		this.send_zwave_type = cmd_id;

		// send_cmd_data and send_zwave_type are set before this check, so they hold the command on
		// both paths. With no admin entry, the keyboard and Authentication_dialog are shown and nothing is
		// sent.
		if (null == Admin_data[0] || Admin_data[0].equals("")) {

			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

			onCreateDialog(Authentication_dialog).show();
		} else {
			// Sends only when credentials exist. load_dialog opens once and is reused if it is
			// already showing.
			if (!load_dialog.isShowing()) {
				load_dialog.show();
			}

			new zwave_binery_on_off().execute(cd.camId);

		}
	}

	/*************************************************************************************
	 * Function name : send_zwave_cmd description: build the command for the
	 * given type and send it; return : nothing
	 *************************************************************************************/
	public void send_zwave_cmd(int cmd_id, int NodeID, int target_value,
							   int duration, int dimming_step_size, int ignore_start_level) {

		// Builds switch, multilevel and siren payloads from new local arrays, stores them as
		// send_cmd_data and send_zwave_type, and sends them unless credentials are missing. Types
		// 11, 12 and 14 also write into currectDevicePackage, so the getOnCallSendPackage observer
		// must have set it first. The reply handler later passes that package to setDeviceStatus.
		int[] cmd_data_multilevel_Set = new int[] { 0x00, 0xCF, 0x00, 0x04,
				0x00, 0x00, 0x00, 0x00 };
		int[] cmd_data_cmd_onoff_ON = new int[] { 0x00, 0xCA, 0x00, 0x05, 0x06,
				0x03, 0x26, 0x01, 0x63 };
		int[] cmd_data_cmd_onoff_OFF = new int[] { 0x00, 0xCA, 0x00, 0x05,
				0x06, 0x03, 0x26, 0x01, 0x00 };
		int[] cmd_data_cmd_Multilevel = new int[] { 0x00, 0xCA, 0x00, 0x0F,
				0x0E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03,
				0x0F, 0x04, 0x35, 0x00, 0x00, 0x01, 0x00 };
		int[] cmd_data_cmd_Multilevel_Extended = new int[] { 0x00, 0xCA, 0x00,
				0x0F, 0x0E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F,
				0x04, 0x35, 0x00, 0x00, 0x01, 0x00, 0x00, 0xCA, 0x00, 0x05,
				0x3B, 0x03, 0x26, 0x01, 0x63 };
		// Type 14's payload has the node at index 4, and its last two values come from the
		// duration table below.
		int[] cmd_data_cmd_temperature_mode = new int[] { 0x00, 0xCA,
				0x00, 0x0A,
				0x06, // node
				0x08, 0x71, 0x05, 0x00, 0x00, 0x00, 0x00, 0x01,
				0x02
		};

		switch (cmd_id) {

			// Type 2 only sets the request type and sends the previous set_node_data.
			case 2:
				req_type = req_set_type;
				break;
			// Type 4 writes the target at 6, duration at 10, step size at 12 and start-level flag
			// at 14.
			case 4: {

				set_node_data = cmd_data_cmd_Multilevel;
				req_type = req_set_type;
				cmd_data_cmd_Multilevel[4] = NodeID;
				cmd_data_cmd_Multilevel[6] = target_value;
				cmd_data_cmd_Multilevel[10] = duration;
				cmd_data_cmd_Multilevel[12] = dimming_step_size;
				cmd_data_cmd_Multilevel[14] = ignore_start_level;

				break;
			}
			// Type 5 sends its 8-value template unchanged as a get request.
			case 5: {

				set_node_data = cmd_data_multilevel_Set;
				req_type = req_get_type;
				break;
			}
			// target_value goes to index 6. Byte 8 is 0xFF for 0x62, 0x66 and 0x25, is
			// muti_switch_value for 0x26, and keeps the template's 0x63 for anything else.
			case 11:// binery sup set
				set_node_data = cmd_data_cmd_onoff_ON;
				req_type = req_set_type;
				cmd_data_cmd_onoff_ON[4] = NodeID;
				cmd_data_cmd_onoff_ON[6] = target_value;

				// For 0x25 and 0x26 the current status of entry resend_cmd_data_position is saved
				// first, and type 12 always saves it. That entry defaults to index 0.
				if (0x62 == target_value || 0x66 == target_value) {
					cmd_data_cmd_onoff_ON[8] = 0xFF;
				} else if (0x25 == target_value) {
					cmd_data_cmd_onoff_ON[8] = 0xFF;
					this.failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
							.get(resend_cmd_data_position).cmd_on_off_status;
				} else if (0x26 == target_value) {
					cmd_data_cmd_onoff_ON[8] = this.muti_switch_value;
					this.failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
							.get(resend_cmd_data_position).cmd_on_off_status;
					Log.i("ZwaveNewInfoList", String.format("sibo 0x%x", set_node_data[8]));
				}

				// The package changes to a plain on event with the new payload, so setDeviceStatus
				// stores what was actually sent.
				currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
				currectDevicePackage.setParameters(set_node_data);
				break;
			// Type 12 keeps the template's 0 in byte 8 for every class.
			case 12:// binery sup set
				set_node_data = cmd_data_cmd_onoff_OFF;
				req_type = req_set_type;
				cmd_data_cmd_onoff_OFF[4] = NodeID;
				cmd_data_cmd_onoff_OFF[6] = target_value;
				this.failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
						.get(resend_cmd_data_position).cmd_on_off_status;
				currectDevicePackage.setControlEvent(ControlEvent.NORMAL_OFF);
				currectDevicePackage.setParameters(set_node_data);
				break;
			// Type 13 is the type 4 command followed by a second command that starts at index 19.
			// Index 23 gets the node and index 25 gets 0x26.
			case 13: {

				set_node_data = cmd_data_cmd_Multilevel_Extended;
				req_type = req_set_type;
				cmd_data_cmd_Multilevel_Extended[4] = NodeID;
				cmd_data_cmd_Multilevel_Extended[6] = target_value;
				cmd_data_cmd_Multilevel_Extended[10] = duration;
				cmd_data_cmd_Multilevel_Extended[12] = dimming_step_size;
				cmd_data_cmd_Multilevel_Extended[14] = ignore_start_level;

				cmd_data_cmd_Multilevel_Extended[23] = NodeID;
				cmd_data_cmd_Multilevel_Extended[25] = 0x26;

				break;
			}
			// Thermostat cmd
			case 14: {
				set_node_data = cmd_data_cmd_temperature_mode;
				req_type = req_set_type;
				cmd_data_cmd_temperature_mode[4] = NodeID;
				// Durations 0 to 6 pick the two values at 12 and 13. Any other duration keeps the
				// template's 0x01 and 0x02.
				switch (duration) {
					case 0:
						cmd_data_cmd_temperature_mode[12] = 0x00;
						cmd_data_cmd_temperature_mode[13] = 0x00;
						break;
					case 1:
						cmd_data_cmd_temperature_mode[12] = 0x01;
						cmd_data_cmd_temperature_mode[13] = 0x01;
						break;
					case 2:
						cmd_data_cmd_temperature_mode[12] = 0x06;
						cmd_data_cmd_temperature_mode[13] = 0x16;
						break;
					case 3:
						cmd_data_cmd_temperature_mode[12] = 0x07;
						cmd_data_cmd_temperature_mode[13] = 0x01;
						break;
					case 4:
						cmd_data_cmd_temperature_mode[12] = 0x0A;
						cmd_data_cmd_temperature_mode[13] = 0x01;
						break;
					case 5:
						cmd_data_cmd_temperature_mode[12] = 0x0A;
						cmd_data_cmd_temperature_mode[13] = 0x02;
						break;
					case 6:
						cmd_data_cmd_temperature_mode[12] = 0x0A;
						cmd_data_cmd_temperature_mode[13] = 0x03;
						break;

					default:
						break;
				}
				// Type 14 records its type in the package, while types 11 and 12 record a control
				// event instead.
				currectDevicePackage.setSend_cmd_type(cmd_id);
				currectDevicePackage.setParameters(set_node_data);
				break;
			}

			default:
				break;
		}

		// Stored before the credential check, so the command is ready on both paths.
		send_cmd_data = set_node_data;
		this.send_zwave_type = cmd_id;

		if (null == Admin_data[0] || Admin_data[0].equals("")) {

			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

			onCreateDialog(Authentication_dialog).show();

		} else {

			if (!load_dialog.isShowing()) {
				load_dialog.show();
			}
			new zwave_binery_on_off().execute(cd.camId);

		}
	}

	/**
	 * Clears the view and then writes the label for the type code: 0 to 7 for actuators and 100 to
	 * 126 for sensors. Several codes share a label, any other code leaves the view empty, and the
	 * same view is returned.
	 */
	public TextView show_sensor_string(int sensortype, TextView device_sensor) {

		device_sensor.setText("");// clear the content in the textview

		switch (sensortype) {
			case 0:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_curtain));
				break;
			case 1:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_switch));
				break;
			case 2:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_color_bulb));
				break;
			case 3:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_siren));
				break;
			case 4:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_color_bulb));
				break;
			case 5:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_door_lock));
				break;
			case 6:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_switch));
				break;
			case 7:
				device_sensor.setText(getResources().getString(
						R.string.dimmer_control));
				break;

			// sensors

			case 100:
				device_sensor
						.setText(getResources().getString(R.string.zwave_device_smoke));
				break;
			case 101:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_motion));
				break;
			case 102:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_door_window));
				break;
			case 103:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_luminance));
				break;
			case 104:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_temperature));
				break;
			case 105:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_humidity));
				break;
			case 106:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_co));
				break;
			case 107:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_co2));
				break;
			case 108:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_heat));
				break;
			case 109:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_water));
				break;
			case 110:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_freeze));
				break;
			case 111:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_tamper));
				break;
			case 112:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_aux));
				break;
			case 113:
				device_sensor
						.setText(getResources().getString(R.string.zwave_device_tilt));
				break;
			case 114:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_glass_break));
				break;
			case 115:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_battery));
				break;
			case 116:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_power_meter));
				break;
			case 117:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_intrusion));
				break;
			case 118:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_door_window));
				break;
			case 119:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_panic));
				break;
			case 120:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_thermostat));
				break;
			case 121:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_remote_control));
				break;
			case 122:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_remote_control));
				break;
			case 123:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_barrier));
				break;
			case 124:
				device_sensor.setText(getResources().getString(
						R.string.zwave_specific_wall_controller));
				break;
			case 125:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_air_condition));
				break;
			case 126:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_water));
				break;
			default:
				break;

		}
		return device_sensor;

	}

    /**
     * Sends the request held in send_cmd_data and req_type as one UDP datagram to port 6037 on the
     * local host and waits for one reply. The fields are read in doInBackground, after execute has
     * returned, so they must not change until the task ends. The pre- and post-steps drive the
     * view model's control flag and send state.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        /**
         * Marks WAITING, so the send-state observer opens load_dialog.
         */
        @Override
        protected void onPreExecute() {
            deviceViewModel.isDoingControl.set(true);
            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.WAITING);
            super.onPreExecute();
        }

        /**
         * Packet layout: 0xAB, 0xCD, two length bytes filled in last, 0x02, then add2(0xFD), the
         * tagged records, and 0xFE at the end.
         */
        @Override
        protected byte[] doInBackground(String... params) {
            int port = 6037;
            InetAddress addrs;
            int m;
            byte[] b;
            String hostName = "127.0.0.1";
            byte data[] = null;
            DatagramSocket sock = null;
            String cam_id = params[0];

            try {
                // Set when the request starts, so a timeout runnable that fires after this point
                // can replace the progress dialog.
                is_setting = true;
                // Add and remove wait up to 74 s, covering the time the prompt gives the user to
                // press the device's button. Every other request waits 30 s.
                sock = new DatagramSocket();
                if(send_zwave_type == 0 || send_zwave_type == 1)
                    sock.setSoTimeout(74000);
                else
                    sock.setSoTimeout(30000);

                // ByteArrayList.list is static and replaced here and in
                // GetOtherSettingsSupportinfoTask. AsyncTask.execute runs tasks one after another
                // on one background thread, so the builds do not overlap.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte)(0xAB));
                ByteArrayList.list.add((byte)(0xCD));
                ByteArrayList.list.add((byte)(0x00));
                ByteArrayList.list.add((byte)(0x00));
                ByteArrayList.list.add ((byte) (0x02));
                ByteArrayList.add2( (0xFD));
                // Records: 1 is the channel array with one element, 2 the camera id, and 14 and 15
                // the two credentials.
                ByteArrayList.add2((byte)1, channel_number, 1);
                ByteArrayList.add2((byte)2, cam_id);

                ByteArrayList.add2((byte)14, Admin_data[0]);
                ByteArrayList.add2((byte)15, Admin_data[1]);
                // Records 248 and 249 carry the whole request type and payload arrays, at their
                // full length.
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);

                ByteArrayList.list.add((byte)0xFE);
                // Example: m = 60 stores 0x00 and 0x38 (56).
                m = ByteArrayList.list.size();
                // bytes 2 and 3 hold the payload length (total size minus the 4 header bytes)
                ByteArrayList.list.set(2, (byte) ((m-4) >> 8));
                ByteArrayList.list.set(3, (byte) ((m-4) & 0xFF));
                b = ByteArrayList.getByteArray();

                addrs = InetAddress.getByName(hostName);
                DatagramPacket sock_send = new DatagramPacket(b, m, addrs, port);

                try {
                    sock.send(sock_send);

                    // The 1 MiB buffer is returned whole, not trimmed to the datagram size, so the
                    // parsers limit their walk with the length in bytes 2 and 3.
                    data = new byte[(1024 * 1024)];

                    //Use UDP socket
                    DatagramPacket rcv_packet = new DatagramPacket(data, data.length);
                    sock.setReceiveBufferSize(data.length);

                    // get response
                    sock.receive(rcv_packet);
                    // The finally block closes the socket again, and closing an already closed
                    // DatagramSocket does nothing.
                    sock.close();
                    return data;
                }
                catch(InterruptedIOException ie) {
                    /*
                     * If receive timeout didn't have a UDP listening reply,
                     *  close the UDP socket
                     */
                    Log.i("ZwaveNewInfoList", "b sock.receive timeout!!!");
                }
                catch(IOException ie) {
                    Log.e("ZwaveNewInfoList", "IOException, ie = "+ ie.toString());
                }
            }
            catch (UnknownHostException uhe) {
                Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = "+ uhe.toString());
            }
            catch (SocketException e) {
                Log.e("ZwaveNewInfoList", "SocketException = " + e.toString());
            }
            finally {
                if (sock != null) {
                    sock.close();
                }
            }
            // Reached on timeout or any socket error. onPostExecute treats null as no reply.
            return null;
        }

        /**
         * Resets the control flag and marks DONE before anything else, even when the fragment is
         * detached.
         */
        @Override

        protected void onPostExecute(byte[] reply_byte) {
            deviceViewModel.isDoingControl.set(false);
            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);

            // Past this point the fragment is attached, so resources and dialogs can be used.
            if (!isAdded())
                return;

            // Every finished request clears the timers pending on the shared handler.
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            int set_device_type = -1;
            int parseInt = 1;

            // No reply. If custom_dialog was open, it closes and types 0 and 1 report code 3
            // (Time_Out) while the others report code 2.
            if (null == reply_byte) {
                boolean failure_dialog_shown = false;
                try {
                    if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();
                        failure_dialog_shown = true;

                        try {
                            if (((send_zwave_type == 0) || (send_zwave_type == 1))) {
                                set_device_type = new Integer(send_zwave_type).intValue();
                                selete_show_dialog_type(set_device_type, 3);
                            } else {
                                set_device_type = new Integer(send_zwave_type).intValue();
                                selete_show_dialog_type(set_device_type, 2);
                            }
                        } catch (IllegalStateException e) {
                            Log.i("Qoo", "IllegalStateException");
                        }
                    }

                    // On a visible page, a failed 5 or 51 restores zData_get from shareData, and
                    // types other than 5, 51 and 6 report code 2 unless a dialog was already shown
                    // above.
                    if (isVisibleToUser) {
                        if ((send_zwave_type == 5) || (send_zwave_type == 51)) {
                            zData_get = shareData.deviceData;
                        }

                        if ((6 != send_zwave_type) && (5 != send_zwave_type) && (51 != send_zwave_type) && !failure_dialog_shown) {
                            set_device_type = new Integer(send_zwave_type).intValue();
                            selete_show_dialog_type(set_device_type, 2);
                        }
                    }


                } catch (NullPointerException mNullPointerException) {
                    Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                } catch (IllegalArgumentException mIllegalArgumentException) {
                    Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                    Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                }
            } else {
                // The first 0xF9 reply and any header error both come back as non-zero codes here.
                parseInt = parseReply(reply_byte);

                // Code 0 is success, and the next step depends on send_zwave_type.
                if (parseInt == 0) {
                    try {
                        if ((null != custom_dialog) && (custom_dialog.isShowing()))
                            custom_dialog.dismiss();

                    } catch (NullPointerException mNullPointerException) {
                        Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                    } catch (IllegalArgumentException mIllegalArgumentException) {
                        Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                    } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                        Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                    }

                    switch (send_zwave_type) {
                        // A successful add: the reply carries the new node.
                        case 0:
                            if (null != handler) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            try {
                                if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException mNullPointerException) {
                                Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                            } catch (IllegalArgumentException mIllegalArgumentException) {
                                Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                            } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                                Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                            }

                            // Fills the single_data fields and the type name. The result code is
                            // not checked.
                            Parse_zwave_single_data(reply_byte);
                            if (NewHomeListPage.Debug_only)
                                Log.i("Qoo", "single_data_node_name" + single_data_node_name);
                            // The rename dialog opens only when the node has no name yet and the
                            // activity is still running.
                            boolean alert_zwave_type = true;
                            // A non-zero flag means the node already has a name. In that case a
                            // name alert is shown instead of Change_NODE_NAME.
                            if (0 != single_data_node_name_have_data) {
                                Resources mResources = getResources();
                                String set_message_name = mResources.getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
                                new AlertCustomDialog(getActivity())
                                        .setTitle(set_message_name)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        })
                                        .create()
                                        .show();
                                alert_zwave_type = false;
                            }

                            if (!getActivity().isFinishing() && alert_zwave_type) {
                                onCreateDialog(Change_NODE_NAME).show();
                            }
                            break;
                        // Remove and rename keep custom_dialog open while the device list is
                        // fetched again, and getGetDevicesDoneEvent closes it.
                        case 1:
                        case 2:
                            if ((null != custom_dialog) && (!custom_dialog.isShowing())) {
                                custom_dialog.show();
                            }
                            deviceViewModel.getFirstDevices(cd);
                            break;
                        case 5:
                            // parse the first node list, then ask for the rest of it
                            zData_get = new ZwaveParseData();
                            zData_get.Parse(reply_byte);
                            send_zwave_cmd(51);

                            break;
                        case 19:
                            // The count shown here comes from zData_get, not from the view model.
                            checkZwaveDeviceSize();
                            if (null != shareData.device_txt) {
                                shareData.device_txt.setText("" + zData_get.ZwaveAllInfoDataArray.size());
                            }
                            break;
                        // Second half of the node fetch: the remaining nodes are appended, the
                        // count fixed, the whole list saved to storage, and the count label and
                        // controls refreshed.
                        case 51:
                            ZwaveParseData zUpdateData = new ZwaveParseData();
                            zUpdateData.Parse(reply_byte);
                            if (zUpdateData.ZwaveAllInfoDataArray.size() > 0) {
                                zData_get.ZwaveAllInfoDataArray.addAll(zUpdateData.ZwaveAllInfoDataArray);
                            }
                            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                            viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);

                            checkZwaveDeviceSize();
                            if (null != shareData.device_txt) {
                                shareData.device_txt.setText("" + zData_get.ZwaveAllInfoDataArray.size());
                            }
                            break;
                        // Type 6 parses the reply like a single node and closes custom_dialog.
                        case 6:
                            Parse_zwave_single_data(reply_byte);

                            try {
                                if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException mNullPointerException) {
                                Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                            } catch (IllegalArgumentException mIllegalArgumentException) {
                                Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                            } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                                Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                            }
                            break;
                        // Control commands: the package written by the sender, or received with
                        // the tap, is applied to the stored device.
                        case 4:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 995:
                        case 996:
                        case 999:
                            deviceViewModel.setDeviceStatus(currectDevicePackage);
                            break;

                        // Checking index 1 against 0xD2 makes sure send_cmd_data still holds a
                        // remove-by-id request before its index 7 is read.
                        case 15:
                            // the node id of the removed device is at index 7 of the sent command
                            int[] packet = send_cmd_data;
                            if ((packet[1] == 0xd2) && (packet.length >= 8)) {
                                int node_id = packet[7];
                                deviceViewModel.removeDeviceById(node_id);
                                checkZwaveDeviceSize();
                                if (null != shareData.device_txt) {
                                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                                }
                            }

                            break;
                    }

                    // load_dialog closes after every successful reply. The failure branch closes
                    // it inside selete_show_dialog_type.
                    if (load_dialog.isShowing()) {
                        load_dialog.dismiss();
                    }
                } else {

                    try {
                        if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                            custom_dialog.dismiss();
                        }
                    } catch (NullPointerException mNullPointerException) {
                        Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                    } catch (IllegalArgumentException mIllegalArgumentException) {
                        Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                    } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                        Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                    }

                    // Non-zero codes go to selete_show_dialog_type together with the request type.
                    // An IllegalStateException from showing a dialog is dropped.
                    try {
                        set_device_type = new Integer(send_zwave_type).intValue();
                        selete_show_dialog_type(set_device_type, parseInt);

                    } catch (IllegalStateException e) {

                    }
                }

                // Type 6 always ends with reSendCmd(true), whatever the parse result was.
                if (6 == send_zwave_type) {
                    reSendCmd(true);
                }
            }

        }

        /**
         * Parses the reply of a transparent packet and saves the zwave device data.
         */
        int Parse_zwave_single_data(byte[] packet) {
            // Checks the header, then walks records of type, length and value, each 2 + length
            // bytes long, up to the length in bytes 2 and 3. Returns 0 at the end of the walk, -1
            // for a short packet or bad magic, -2 for the version, -3 for the type and -4 for a
            // record past the end. 0xF9 records with id 200 describe a newly added node, and id
            // 211 builds zd with its command list.
            int replyLen = 0;
            int cmdType = 0;
            int cmdId = 0;
            int offset = 0;

            if (packet.length < 7) {
                Log.e("ZwaveNewInfoList", String.format("packet length %d too short", packet.length));
                return -1;
            }

            if (packet[0] != (byte) 0xAB || packet[1] != (byte) 0xCD) {
                Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        packet[0], packet[1]));
                return -1;
            }

            // The version is read at index 6, which is also where the record walk starts.
            int ver = (int) packet[6];
            if (1 != ver) {
                Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", ver));
                return -2;
            }

            // 254 is GSS_MSG_TRANSPARENT_REP
            int msgType = Utility.toUnsigned(packet[5]);
            if (254 != msgType) {
                Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        packet[5], 254));
                return -3;
            }


            // Big-endian length: bytes 0x01 and 0x2C give 300.
            int totalLen = ((Utility.toUnsigned(packet[2])) << 8) + Utility.toUnsigned(packet[3]);

            // Each step moves 2 + length forward, so a record at 6 with length byte 3 moves the
            // walk to 11.
            offset = 6;
            while ((offset < totalLen) && (offset + 1 < packet.length)) {
                cmdType = packet[offset];
                // Both record types read bytes 2 and 3 of the record, so they need offset + 3
                // inside the packet.
                if (((102 == cmdType) || (-7 == cmdType)) && (offset + 3 >= packet.length)) {
                    Log.e("ZwaveNewInfoList", String.format("element at offset %d exceeds packet length %d", offset, packet.length));
                    return -4;
                }
                switch (cmdType) {

                    // replyLen sets how many bytes the debug dump for id 200 prints.
                    case 102:
                        // length used by the debug dump of a node info reply
                        replyLen = ((Utility.toUnsigned(packet[offset + 2])) << 8) + Utility.toUnsigned(packet[offset + 3]);
                        break;

                    case -7: // (byte) 0xF9
                        // The record id is big-endian at bytes 2 and 3 of the record. 0x00 0xC8
                        // gives 200.
                        cmdId = ((Utility.toUnsigned(packet[offset + 2])) << 8) + Utility.toUnsigned(packet[offset + 3]);
                        switch (cmdId) {
                            case 200:
                                // The id 200 fields sit at fixed offsets 17 to 45 from the record
                                // start, so offset + 45 must be inside the packet.
                                if (offset + 45 >= packet.length) {
                                    Log.e("ZwaveNewInfoList", String.format("node info at offset %d exceeds packet length %d", offset, packet.length));
                                    return -4;
                                }
                                if (NewHomeListPage.Debug_only) {
                                    for (int j = 0; (j < replyLen) && (j < packet.length); j++) {
                                        Log.i("Qoo", String.format("ii[%d] = 0x%x", j, packet[j]));
                                    }
                                }

                                single_data_node_index = Utility.toUnsigned(packet[offset + 17]);
                                single_data_capability = Utility.toUnsigned(packet[offset + 18]);
                                single_data_security = Utility.toUnsigned(packet[offset + 19]);
                                single_data_reserved = Utility.toUnsigned(packet[offset + 20]);
                                single_data_basic = Utility.toUnsigned(packet[offset + 21]);
                                single_data_generic = Utility.toUnsigned(packet[offset + 22]);
                                single_data_specific = Utility.toUnsigned(packet[offset + 23]);
                                single_data_node_id = Utility.toUnsigned(packet[offset + 24]);
                                single_data_node_name_have_data = Utility.toUnsigned(packet[offset + 25]);
                                // The name is the 20 bytes starting at offset 25, the same
                                // position as the name flag, decoded with the platform's default
                                // charset.
                                single_data_node_name = new String(Arrays.copyOfRange(packet, offset + 25, offset + 45));
                                single_data_num_cmds = Utility.toUnsigned(packet[offset + 45]);

                                // look up the supported device type
                                parseSingleGenericType(single_data_generic, single_data_specific);

                                // If the rename dialog has been built, its type label is updated
                                // and its name field cleared.
                                if (null != device_type_name) {
                                    device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                                    node_name.setText("");
                                }
                                break;

                            case 211:
                                if (offset + 37 >= packet.length) {
                                    Log.e("ZwaveNewInfoList", String.format("node info at offset %d exceeds packet length %d", offset, packet.length));
                                    return -4;
                                }
                                zd = new ZwaveAllInfoData();

                                // The 211 layout has the same fields eight bytes earlier, at
                                // offsets 9 to 37. zd and the single_data fields get the same
                                // values.
                                single_data_node_index = Utility.toUnsigned(packet[offset + 9]);
                                zd.capability = single_data_capability = Utility.toUnsigned(packet[offset + 10]);
                                zd.security = single_data_security = Utility.toUnsigned(packet[offset + 11]);
                                zd.reserved = single_data_reserved = Utility.toUnsigned(packet[offset + 12]);
                                zd.basic = single_data_basic = Utility.toUnsigned(packet[offset + 13]);
                                zd.generic = single_data_generic = Utility.toUnsigned(packet[offset + 14]);
                                zd.specific = single_data_specific = Utility.toUnsigned(packet[offset + 15]);
                                zd.node_id = single_data_node_id = Utility.toUnsigned(packet[offset + 16]);
                                single_data_node_name_have_data = Utility.toUnsigned(packet[offset + 17]);
                                zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(packet, offset + 17, offset + 37));
                                zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(packet[offset + 37]);

                                // look up the supported device type
                                parseGenericType(single_data_generic, single_data_specific);


                                // These flags come from parseGenericType just above, so they
                                // describe this node.
                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;

                                // each command status entry takes 28 bytes
                                if (single_data_num_cmds > 0) {
                                    // The first entry starts at offset + 38, and each holds
                                    // length, class and command followed by 25 parameter values. A
                                    // record at 6 puts entries at 44, 72 and 100.
                                    int offset_single = offset + 20;
                                    for (int cmd = 0; cmd < single_data_num_cmds; cmd++) {
                                        int offset_cmd = offset_single + 18;
                                        // An entry that would run past the packet stops the loop
                                        // without an error, so zd keeps the entries read so far.
                                        if (offset_cmd + 3 >= packet.length) {
                                            Log.e("ZwaveNewInfoList", String.format("command status %d exceeds packet length %d", cmd, packet.length));
                                            break;
                                        }

                                        single_cmdLen = Utility.toUnsigned(packet[offset_cmd]);
                                        single_cmd_class = Utility.toUnsigned(packet[offset_cmd + 1]);
                                        single_cmd = Utility.toUnsigned(packet[offset_cmd + 2]);

                                        single_Parameters_single = Utility.toUnsigned(packet[offset_cmd + 3]);
                                        single_Parameters = Arrays.copyOfRange(packet, offset_cmd + 3, offset_cmd + 28);
                                        offset_single = offset_single + 28;
                                        zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
                                    }
                                }
                                break;
                        }
                        break;
                }
                offset = offset + 2 + Utility.toUnsigned(packet[offset + 1]);
            }
            Log.i("ZwaveNewInfoList", "Parse zwave single data done!");
            // Returns 0 even when an 0xF9 record has an id other than 200 or 211, since those are
            // skipped.
            return 0;
        }

        /**
         * Sets single_support_device_name from the generic class and, for some generics, the
         * specific class. Generics that are not listed, and generic 0x06 with a specific class
         * other than 1 to 3, leave the previous name in place. It reads resources, so the fragment
         * must be attached.
         */
        void parseSingleGenericType(int generic_type, int specific_type) {
            switch(generic_type){

                case 0x01: // generic_controller
                    if((specific_type==0x01)||(specific_type==0x02)||(specific_type==0x03)||(specific_type==0x04)||(specific_type==0x06)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    }else
                    {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    }

                    break;
                case 0x02: // central controller
                    switch(specific_type){
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 5:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 6:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 7:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;

                    }

                    break;
                case 0x03: // satellite receiver / door bell
                    if((specific_type==0x04)||(specific_type==0x11)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                    }else if(specific_type==0x12){
                        single_support_device_name =getResources().getString(R.string.zwave_specific_door_bell);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                    }

                    break;
                case 0x04: // display
                    if(specific_type==0x01){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    }else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    }


                    break;
                case 0x05: // secure extender
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);


                    break;
                // Specific classes other than 1 to 3 leave the name from an earlier node.
                case 0x06: // appliances
                    if(specific_type==0x01){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                    }
                    else if(specific_type==0x02){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                    }
                    else if(specific_type==0x03){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                    }

                    break;
                case 0x07: // sensor notification
                    single_support_device_name =getResources().getString(R.string.zwave_specific_notification_sensor);



                    break;

                case 0x08: // thermostat
                    switch(specific_type){
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                        case 0x05:
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                            break;
                    }
                    break;
                case 0x09: // window covering
                    single_support_device_name =getResources().getString(R.string.zwave_specific_window_covering);



                    break;

                case 0x0f: // repeater slave
                    if((specific_type==0x01)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    }


                    break;
                case 0x10: // Switch on & off
                    switch(specific_type){
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;

                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;

                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 0x05:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;

                    }

                    break;
                // Specific classes 3, 5, 6, 7 and any unlisted value all fall to the motor control
                // name.
                case 0x11: // Dimming Switch
                    switch(specific_type){
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 0x08:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;

                        case 0x03:
                        case 0x05:
                        case 0x06:
                        case 0x07:
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }




                    break;
                case 0x12: // Remote switch
                    if((specific_type==0x01)||(specific_type==0x02)||(specific_type==0x03)||(specific_type==0x04)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    }

                    break;

                case 0x13: // toggle switch
                    if((specific_type==0x01)||(specific_type==0x02)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    }

                    break;
                case 0x15: // Z/IP node
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;

                case 0x16: // residential HRV
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;

                case 0x17: // security panel
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;

                case 0x18: // wall controller
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;


                case 0x20: // binary sensor
                    if(specific_type==0x01){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                    }
                    else if(specific_type==0x20){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }
                    else
                    {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }

                    break;
                case 0x21: // multilevel sensor
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);

                    break;
                case 0x30: // pulse meter
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);

                    break;
                case 0x31: // meter
                    if((specific_type==0x01)||(specific_type==0x02)||(specific_type==0x03)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    }




                    break;

                case 0x40: // entry control
                    switch(specific_type){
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
                            single_support_device_name =  getResources().getString(R.string.zwave_specific_door_lock);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                            break;

                    }
                    break;

                case 0x50: // energy production
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);

                    break;
                // Specific classes 1 to 5 and 0x0B name an alarm sensor, and 6 to 0x0A a smoke
                // sensor.
                case 0xa1: // alarm sensor

                    switch(specific_type){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 0x0b:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 0x0a:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }

                    break;
                case 0xff:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);

                    break;


                // An unknown generic changes nothing, so the name from the previous parse stays.
                default:
                    break;


            }
        }

        /**
         * Checks the header, then reads records 0x09 (response code), 0x0A (failed reason) and
         * 0x66 (a two-byte model id) within the stated length. A non-zero model id counts as
         * success. Otherwise it returns 0 when the response code is 0, and the failed reason when
         * it is not.
         */
        int parseReply(byte []pkt){
            if ((pkt == null) || (pkt.length < 7)) {
                Log.e("ZwaveNewInfoList", "reply too short");
                return -1;
            }
            if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
                Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }

            // The walk starts at index 6, the version byte, so the first record read is the one
            // whose type is the version.
            int offset = 6;

            byte Version = pkt[offset];
            if (0x01 != Version) {
                Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", Version));
                return -2;
            }

            byte MsgType = pkt[5];
            if (254 != Utility.toUnsigned(MsgType)) {
                Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        MsgType, 254));
                return -3;
            }

            // The walk stops at the shorter of the stated length and the buffer, and each read
            // checks the bytes it needs first.
            int dataLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int limit = Math.min(dataLen, pkt.length);

            if (NewHomeListPage.Debug_only) {
                for (int idx = 0; idx < limit; idx++)
                    Log.i("ZwaveNewInfoList", String.format("data [%d] = 0x%x", idx, pkt[idx]));
            }

            // Both codes default to 1, so a reply with neither record returns 1, which
            // selete_show_dialog_type shows as ADD_NODE_MAX_ERROR.
            byte responseCode = 1;
            int modelID = 0;
            byte failedReason = 1;

            // walk the type / length / value records
            while((offset < limit) && (offset + 1 < pkt.length)){
                int type = pkt[offset];

                switch(type) {
                    case 0x09:
                        if (offset + 2 < pkt.length)
                            responseCode = pkt[offset + 2];
                        break;
                    case 0x0A:
                        if (offset + 2 < pkt.length)
                            failedReason = pkt[offset + 2];
                        break;
                    // The model id is big-endian at bytes 2 and 3 of the record.
                    case 0x66:
                        if (offset + 3 < pkt.length)
                            modelID = (Utility.toUnsigned(pkt[offset + 2]) << 8)
                                    + Utility.toUnsigned(pkt[offset + 3]);
                        break;
                    default:
                        break;
                }
                offset += Utility.toUnsigned(pkt[offset + 1]) + 2;


            }

            // A non-zero model id forces success over whatever codes came with it.
            if (0 != modelID) {
                responseCode = 0;
                failedReason = 0;
            }



            Log.d("ZwaveNewInfoList", "Parse done!");


            // Header errors return -1 to -3 before this point. selete_show_dialog_type maps those
            // to GETTING_FAILED_DIALOG through its final else.
            int ret = failedReason;

            if (responseCode == 0) {
                ret = 0;
                Log.i("ZwaveNewInfoList", String.format("Play success! modelID = %d", (byte) 0));

            } else {
                Log.e("ZwaveNewInfoList", String.format("responseCode = %d, " +
                        "failedReason = %d", responseCode, failedReason));

            }
            return ret;
        }
    }

    /**
     * Collects an air-conditioner setting in three parts and sends them together. Types 111, 222
     * and 333 each store a new copy of their template with the node at index 4 and the value in
     * place, then return without sending. Type 999 joins the stored parts. Any other type returns
     * and does nothing.
     */
    public void send_air_cmd(int send_t, int cmd, int value){
        int set_node_data1[] = new int[] {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int set_node_data2[] = new int[] {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};
        int set_node_data3[] = new int[] {0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15};
        switch (send_t){
            case 111:
                // Each part is a new array, so the three calls never share data with earlier
                // settings.
                this.set_node_data3 = set_node_data3;
                req_type = req_set_type;
                this.set_node_data3[4] = cmd;
                this.set_node_data3[10] = value;
                Log.e("jordan"," 111 setValue= "+ value);
                return;
            case 222:
                this.set_node_data1 = set_node_data1;
                req_type = req_set_type;
                this.set_node_data1[4] = cmd;
                this.set_node_data1[8] = value;
                Log.e("jordan"," 222 setValue= "+ value);
                return;
            case 333:
                this.set_node_data2 = set_node_data2;
                req_type = req_set_type;
                this.set_node_data2[4] = cmd;
                this.set_node_data2[8] = value;
                Log.e("jordan"," 333 setValue= "+ value);
                return;
            // The joined payload is 9 + 11 + 9 = 29 values long. The 999 call needs all three
            // parts stored before it runs.
            case 999:
                // join the stored commands in the order data1, data3, data2
                int []RM = new int [this.set_node_data1.length + this.set_node_data2.length + this.set_node_data3.length];
                send_cmd_data = RM;
                req_type = req_set_type;
                for (int i = 0; i < RM.length; i++) {
                    if(i<this.set_node_data1.length) {
                        RM[i] = this.set_node_data1[i];
                    }else if(i<this.set_node_data1.length + this.set_node_data3.length){
                        RM[i] = this.set_node_data3[i-this.set_node_data1.length];
                    }else
                        RM[i] = this.set_node_data2[i-this.set_node_data1.length-this.set_node_data3.length];
                }
                // A status value of 0 sends only the 9-value status part, and the temperature and
                // fan parts are dropped.
                if(this.set_node_data1[8] == 0){
                    send_cmd_data = this.set_node_data1;
                }
                break;
            default:
                return;
        }
        // The reply handler applies currectDevicePackage for type 999, as it does for the other
        // control types.
        send_zwave_type = send_t;
        // With no admin data, the keyboard is forced up and Authentication_dialog is shown instead of sending.
        // The command stays stored in send_cmd_data.
        if(Admin_data[0]== null||Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            onCreateDialog(Authentication_dialog).show();
        }else {
            if(!load_dialog.isShowing())
                load_dialog.show();
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Nothing happens when the network goes away. The next onNetworkAvailable reconnects.
     */
    @Override
    public void onNetworkUnavailable() {

    }


    // Maps a Z-Wave generic device class (T1) and specific class (T2) to the support_* flags.
    void parseGenericType(int T1, int T2) {
        // Resets every support flag to -1, then sets to 1 the ones that match the node's classes.
        // Generics 0x07, 0xA1, 0x20 and 0x21 also mark support_sensor_type, and 0x10 to 0x13 mark
        // support_switch_type. For example, generic 0x11 with specific 0x08 sets the switch type
        // and fan flags, while specific 0x03 sets motor control.
        support_sensor_type = support_satellite_receiver = support_door_bell = support_display_device = support_door_lock = support_remote_control = support_meter = support_power_meter = support_meter_pulse = support_non_interoperable = support_repeater_slave
                = support_security_panel = support_energy_production = support_sensor = support_smoke_sensor =
                support_central_controller = support_scene_controller = support_installer_tool = support_set_top_box = support_sub_system_controller = support_tv_device = support_gateway_device =
                        support_power_switch_on_off = support_binary_scene_switch = support_power_strip_device = support_siren_device = support_open_close = support_color_tunable_binary =
                                support_motor_control = support_light_dimmer = support_multilevel_scene_switch = support_fan_switch = support_color_tunable_multilevel = support_remote_switch = support_toggle_switch =
                                        support_thermostat = support_residential_HRV = support_window_covering = support_zip = support_wall_controller = support_secure_extender = support_general_appliance = support_kitchen_applance = support_laundry_applance = -1;
        // The flags read through the node and its commands are reset here too, so no value from an
        // earlier node carries over.
        support_notification_type = support_switch_type = support_sensor_type = sensor_binary = routing_sensor_binary = -1;

        switch (T1) {
            // Under 0x01 every specific class sets support_remote_control. The inner switch has no
            // effect on the result.
            case 0x01:
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x06:
                        break;
                }
                support_remote_control = 1;
                break;
            case 0x02:
                switch (T2) {
                    case 0x01: {
                        support_central_controller = 1;
                        break;
                    }
                    case 0x02: {
                        support_scene_controller = 1;
                        break;
                    }
                    case 0x03: {
                        support_installer_tool = 1;
                        break;
                    }
                    case 0x04: {
                        support_set_top_box = 1;
                        break;
                    }
                    case 0x05: {
                        support_sub_system_controller = 1;
                        break;
                    }
                    case 0x06: {
                        support_tv_device = 1;
                        break;
                    }
                    case 0x07: {
                        support_gateway_device = 1;
                        break;
                    }
                    default:
                        support_central_controller = 1;
                        break;
                }
                break;
            case 0x03:
                switch (T2) {
                    case 0x04:
                    case 0x11: {
                        support_satellite_receiver = 1;
                        break;
                    }
                    case 0x12: {
                        support_door_bell = 1;
                        break;
                    }
                    default:
                        support_satellite_receiver = 1;
                        break;
                }
                break;
            case 0x04:
                switch (T2) {
                    case 0x01:
                        support_display_device = 1;
                        break;
                    default:
                        support_display_device = 1;
                        break;
                }
                break;
            case 0x05:
                support_secure_extender = 1;
                break;
            case 0x06:
                switch (T2) {
                    case 0x01: {
                        support_general_appliance = 1;
                        break;
                    }
                    case 0x02: {
                        support_kitchen_applance = 1;
                        break;
                    }
                    case 0x03: {
                        support_laundry_applance = 1;
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 0x07:
                support_sensor_type = 1;
                support_notification_type = 1;
                break;
            case 0x08:
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06: {
                        support_thermostat = 1;
                        break;
                    }
                    default:
                        support_thermostat = 1;
                        break;
                }
                break;
            case 0x09:
                support_window_covering = 1;
                break;
            // 0x0a1 is the hex value 0xA1 (161). Likewise 0x015, 0x016, 0x018 and 0x0FF below are
            // 0x15, 0x16, 0x18 and 0xFF.
            case 0x0a1:
                support_sensor_type = 1;
                switch (T2) {
                    case 0x01: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x02: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x03: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x04: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x05: {

                        support_sensor = 1;
                        break;
                    }
                    case 0x06: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x07: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x08: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x09: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x0a: {

                        support_smoke_sensor = 1;
                        break;
                    }
                    case 0x0b: {

                        support_sensor = 1;
                        break;
                    }
                    default:
                        support_sensor = 1;
                        break;
                }
                break;
            case 0x0f:
                switch (T2) {
                    case 0x01: {
                        support_repeater_slave = 1;
                        break;
                    }
                    default:
                        support_repeater_slave = 1;
                        break;
                }
                break;
            case 0x17:
                support_security_panel = 1;
                break;
            // 0x10 with specific 1 or any unlisted value sets support_power_switch_on_off through
            // the default.
            case 0x10:
                support_switch_type = 1;
                switch (T2) {
                    case 0x02: {
                        support_color_tunable_binary = 1;
                        break;
                    }
                    case 0x03: {
                        support_binary_scene_switch = 1;
                        break;
                    }
                    case 0x04: {
                        support_power_strip_device = 1;
                        break;
                    }
                    case 0x05: {
                        support_siren_device = 1;
                        break;
                    }
                    case 0x06: {
                        support_open_close = 1;
                        break;
                    }
                    default:
                        support_power_switch_on_off = 1;
                        break;
                }
                break;
            case 0x11:
                support_switch_type = 1;
                switch (T2) {
                    case 0x01: {
                        support_light_dimmer = 1;
                        break;
                    }
                    case 0x02: {
                        support_color_tunable_multilevel = 1;
                        break;
                    }
                    case 0x04: {
                        support_multilevel_scene_switch = 1;
                        break;
                    }
                    case 0x08: {
                        support_fan_switch = 1;
                        break;
                    }
                    default:
                        support_motor_control = 1;
                        break;
                }
                break;
            case 0x12:
                support_switch_type = 1;
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04: {
                        support_remote_switch = 1;
                        break;
                    }
                    default:
                        support_remote_switch = 1;
                        break;
                }
                break;
            case 0x13:
                support_switch_type = 1;
                switch (T2) {
                    case 0x01:
                    case 0x02: {
                        support_toggle_switch = 1;
                        break;
                    }
                    default:
                        support_toggle_switch = 1;
                        break;
                }
                break;
            case 0x015:
                support_zip = 1;
                break;
            case 0x016:
                support_residential_HRV = 1;
                break;
            case 0x018:
                support_wall_controller = 1;
                break;
            // Specific 0x01 sets routing_sensor_binary, which create_CmdStatus_obj receives. Every
            // other specific class sets sensor_binary.
            case 0x20:
                support_sensor_type = 1;
                switch (T2) {
                    case 0x01: {
                        routing_sensor_binary = 1;
                        break;
                    }
                    case 0x20: {
                        sensor_binary = 1;
                        break;
                    }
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
            // Every specific class under 0x31 sets support_meter, so the inner switch has no
            // effect.
            case 0x31:
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        break;
                }
                support_meter = 1;
                break;
            case 0x40:
                switch (T2) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0a: {
                        support_door_lock = 1;
                        break;
                    }
                    default:
                        support_door_lock = 1;
                        break;
                }
                break;
            case 0x50:
                support_energy_production = 1;
                break;
            case 0x0FF:
                support_non_interoperable = 1;
                break;
        }
    }


    /**
     * Rounds to the nearest ten, with halves going up: 34 gives 30, 35 gives 40 and 0 stays 0.
     */
    public int adjustSeekbarScaleForCurtains(int i) {
        return i == 0 ? 0 : 10 * ((int) ((((double) (((float) i) / 10.0f)) + 0.5d)));
    }


    /**
     * Stores the hint so the no-reply path in zwave_binery_on_off follows it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("AlexDebug", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Returns false and changes nothing. Only the type 6 reply calls it.
     */
    public boolean reSendCmd(boolean forward) {
        return false;
    }

    private static void onRemoveDeviceConfirm(DialogInterface dialog, int which) {
    }

    private static void onAddDeviceConfirm(DialogInterface dialog, int which) {
    }


    /**
     * Checks the credentials in Admin_data with a request of message type 88 to the same local
     * port and expects type 89 back. On success it copies them into cd and starts the node fetch
     * with type 5. A failure shows a message that either reopens Authentication_dialog (reason 26)
     * or closes the activity.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        /**
         * onPostExecute does nothing while this is true.
         */
        boolean cancelled = false;

        /**
         * Shows custom_dialog with the getting-settings message. Every result path except success
         * closes or keeps it as described below.
         */
        @Override
        protected void onPreExecute() {
            try {
                if ((custom_dialog != null)) {
                    custom_dialog.setMessage(getString( R.string.get_settings ));
                    if(!custom_dialog.isShowing())
                        custom_dialog.show();
                }
            } catch (NullPointerException  e) {
                Log.i("ZwaveNewInfoList", e.toString());
            } catch (IllegalArgumentException ie) {
                Log.i("ZwaveNewInfoList", ie.toString());
            } catch (android.view.WindowManager.BadTokenException e){
                Log.i("ZwaveNewInfoList", e.toString());
            }
        }

        /**
         * Ten-second receive timeout and a 1514-byte reply buffer.
         */
        @Override
        protected byte[] doInBackground(String ...params) {
            String deviceId = params[0];
            DatagramSocket sock = null;
            byte[] pkt = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                ByteArrayList.list = new ArrayList <Byte>();
                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                ByteArrayList.list.add((byte)0x00);
                ByteArrayList.list.add((byte)0x00);

                ByteArrayList.list.add((byte)0x01); // message format version
                ByteArrayList.list.add((byte)88);   // message type
                ByteArrayList.list.add((byte)0x01); // content[0] = 0x01
                ByteArrayList.list.add((byte)0x01); // content[1] = 0x01
                ByteArrayList.list.add((byte)0x01); // content[2] = 0x01

                // These records go through ByteArrayList.add, not add2 as in zwave_binery_on_off.
                ByteArrayList.add(2, deviceId);

                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte)0xFE);
                int len = ByteArrayList.list.size();

                // Only byte 3 is set, so the length holds only while the packet is under 260 bytes
                // in all. Byte 2 stays 0.
                ByteArrayList.list.set(3, (byte)(len-4));
                byte[] byte_array = ByteArrayList.getByteArray();
                try {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sndpkt = new DatagramPacket(byte_array, len, addr, 6037);
                    try {
                        sock.send(sndpkt);
                        pkt = new byte[1514];
                        DatagramPacket rcvPkt = new DatagramPacket(pkt, pkt.length);
                        sock.receive(rcvPkt);
                        sock.close();
                        return pkt;
                    } catch (InterruptedIOException iioe) {
                        Log.i("ZwaveNewInfoList", "sock.receive timeout!!!");
                    }catch (IOException ie) {
                        Log.e("ZwaveNewInfoList", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = " + uhe.toString());
                }

                return null;
            } catch(SocketException e){
                Log.e("ZwaveNewInfoList", "SocketException = " + e.toString());
                return null;
            } finally{
                if(sock!=null)
                    sock.close();
            }
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            if (!cancelled) {
                // A missing reply only closes the progress dialog and shows no message.
                if (pkt != null) {

                    // On success custom_dialog stays open, and type 5 and then type 51 run with
                    // the new credentials.
                    int result = parseReply(pkt);
                    if (result == 0) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                        send_zwave_cmd(5);
                    }
                    else {
                        int errId;
                        // Reasons 4, 5 and 26 get their own messages, and anything else, including
                        // header errors, gets the generic one.
                        switch (result) {
                            case 4: {
                                errId = R.string.settings_updated_failed;
                                break;
                            }

                            case 5: {
                                errId = R.string.get_zwave_info_failed;
                                break;
                            }
                            case 26:{
                                errId = R.string.usernameerror;
                                break;
                            }
                            default: {
                                errId = R.string.getsettings_get_Other_settings_failed; // Unknown reason
                                break;
                            }
                        }
                        Log.e("ZwaveNewInfoList", "Faield reason = " + result + ". errId = " + errId);
                        // Reason 26 reopens Authentication_dialog so the user can re-enter credentials; every
                        // other failure closes the activity.
                        if(result==26) {
                            // show an information dialog
                            MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                    (dialog1, which) -> onCreateDialog(Authentication_dialog).show());
                            dialog.Show();
                        }
                        else {
                            MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                    (dialog1, which) -> getActivity().finish());
                            dialog.Show();
                        }
                    }
                } else {
                    // loading failed
                    try {
                        if ((custom_dialog != null) && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                    } catch (NullPointerException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                    catch (IllegalArgumentException ie) {
                        Log.i("ZwaveNewInfoList", ie.toString());
                    }  catch (android.view.WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }
        }

        /**
         * Uses a different header from the transparent reply: version at index 4 and message type
         * 89 at index 5. Records 0x28, 0x09 and 0x0A are read one byte each from index 6 up to the
         * stated length. A non-zero response code returns the failed reason.
         */
        int parseReply(byte[] rcvPkt){
            // The response code and failed reason both default to 1, so a reply without a response
            // code returns the failed reason, which is 1 when that record is also missing.
            final byte ZWAVE_MODEL_ID = 0x28;
            final byte ZWAVE_RESPONSE_CODE = 0x09;
            final byte ZWAVE_FAILED_REASON = 0x0A;
            byte modelID = 0x00;
            byte responseCode = 0x01;
            byte failedReason = 0x01;

            int len;

            // Check magic id
            if(rcvPkt[0] != (byte)0xAB || rcvPkt[1] != (byte)0xCD){
                Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rcvPkt[0], rcvPkt[1]));
                return -1;
            }

            // Check protocol version
            if(1 != rcvPkt[4]){
                Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", rcvPkt[4]));
                return -2;
            }

            // Check message type
            if(89 != Utility.toUnsigned(rcvPkt[5])){
                Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", rcvPkt[5], 89));
                return -3;
            }

            // Get total message length
            int total_length = (Utility.toUnsigned(rcvPkt[2]) << 8) + Utility.toUnsigned(rcvPkt[3]);
            // Each record takes 2 + length bytes, and the loop stops once the value byte would
            // fall outside the buffer.
            for (int i = 6; i < total_length && i + 2 < rcvPkt.length; i=i+2+(len=Utility.toUnsigned(rcvPkt[i+1]))) {
                switch (rcvPkt[i]){
                    case ZWAVE_MODEL_ID:
                        modelID = rcvPkt[i + 2];
                        break;
                    case ZWAVE_RESPONSE_CODE:
                        responseCode = rcvPkt[i + 2];
                        break;
                    case ZWAVE_FAILED_REASON:
                        failedReason = rcvPkt[i + 2];
                        break;
                }
            }

            Log.d("ZwaveNewInfoList", "Parse done!");

            // Reason 26 reaches onPostExecute as the credential error that reopens
            // Authentication_dialog.
            if(responseCode != 0x00){
                Log.e("ZwaveNewInfoList", String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }

            Log.i("ZwaveNewInfoList", String.format("Play success! modelID = %d", modelID));
            // modelID is only logged. Success depends on the response code alone.
            return 0; // get other settings succeed!!!
        }
    }
}
