package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.DevicePageUtils.DeviceItemListAdapter;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver,
        ZwaveDeviceUpdateListener.UpdateListener {

    TextView device_type_name = null;
    EditText node_name = null;
    LoadingDialog custom_dialog;
    Typeface font;
    private static final String UTF8 = "UTF-8";
    private static final String _TAG = "ZwaveNewInfoList";
    /**
     * These message and dialog ids must stay distinct. Time_Out takes 1, and 14, 15 and 17 are
     * placed out of order.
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
    public int single_cmd_class;
    public int single_cmd;
    public byte[] single_Parameters;
    public int single_cmdLen;
    String get_node_name;
    int get_node_name_len;
    int thermostat_scale;
    boolean isDialogForCurtain;
    boolean isShowAlarmBtn = false;
    int isSiren = 0;
    /**
     * -1 is the starting value of every support_* flag.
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
    int routing_sensor_binary = -1;
    int support_satellite_receiver = -1;
    int support_light_dimmer = -1;
    private boolean isVisibleToUser;
    LoadingDialog load_dialog;
    SeekBar switch_seek_bar;
    int currentNewSetTemperature;
    int currentNewAirStatus;
    int currentNewFanPower;
    boolean is_setting = false;
    boolean get_all_info_twice = false;
    private boolean fullPage = false;
    String[] Admin_data = new String[2];
    public ZwaveParseData zData_get = new ZwaveParseData();
    CameraData cd;
    int send_zwave_type;
    int[] send_cmd_data;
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
    private boolean isForceRemoveMode = false;
    int thermostatSetpointValue = -1;
    String single_support_device_name;
    public int single_Parameters_single;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int set_cmd_node_id;
    int set_cmd_class;
    int muti_switch_value;
    int[] set_node_data3;
    int[] channel_number = {0, 0};
    int send_cmd_status;
    /**
     * These are command templates kept as int arrays. They are instance fields, so any edit to
     * their entries affects later sends from this fragment.
     */
    int[] ADD_NODE_DATA = {0, 200, 0, 0x04, 00, 00, 00, 01};
    /**
     * This is GET_ALL_NODES_INFO_DATA followed by GET_TOTAL_NODES_DATA, as two eight-entry groups
     * back to back.
     */
    int[] GET_ALL_NODES_INFO_DATA_new = {0, 207, 0, 0x04, 00, 00, 00, 00, 00, 205, 0, 0x04, 00, 00, 00, 00};
    int[] LEARN_MODE_DATA = {0, 238, 0, 0x04, 00, 00, 00, 01};
    int[] REMOVE_NODE_DATA = {0, 201, 0, 0x04, 00, 00, 00, 01};
    int[] GET_TOTAL_NODES_DATA = {0, 205, 0, 0x04, 00, 00, 00, 00};
    int[] GET_NODES_INFO_DATA = {0, 206, 0, 0x04, 00, 00, 00, 01};
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 0x04, 00, 00, 00, 00};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 0x04, 00, 00, 00, 00};
    int[] REMOVE_ALL_NODES_DATA = {0, 208, 0, 0x04, 00, 00, 00, 00};
    int[] GET_BATTERY_STATUS_DATA = {0, 202, 0, 0x04, 0x11, 0x02, 0x80, 0x02};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = {0, 202, 0, 0x04, 0x06, 0x02, 0x30, 0x01};
    int[] GET_METER_DATA = {0, 202, 0, 0x04, 0x13, 0x02, 0x32, 0x01};
    int[] BASIC_GET_DATA = {0, 202, 0, 0x04, 0x13, 0x02, 0x20, 0x02};
    int[] BASIC_SET_ON_DATA = {0, 202, 0, 0x05, 0x06, 0x03, 0x26, 0x01, 0x63};
    int[] BASIC_SET_OFF_DATA = {0, 202, 0, 0x05, 0x06, 0x03, 0x26, 0x01, 0x00};

    int[] REMOVE_NODE_BY_NODE_ID = {0, 210, 00, 0x04, 00, 00, 00, 00};

    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 00, 0x04, 00, 00, 00, 00};

    /**
     * req_type only ever points at one of these two arrays, which differ only in the first entry
     * (1 for set, 0 for get).
     */
    int[] req_set_type = {0x01, 0x00, 0x00, 0x00, 0x00};
    int[] req_get_type = {0x00, 0x00, 0x00, 0x00, 0x00};
    int[] req_type = {0x00, 0x00, 0x00, 0x00, 0x00};
    int fail_number = 0;
    ZwaveAllInfoData zd;
    Handler handler;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private NewDevicePageViewModel deviceViewModel;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    int resend_cmd_times = 0;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    int failed_original_data_value = 0;
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    private ZwaveNewInfoViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private DeviceSendPackage currectDevicePackage;
    /**
     * This field is static, so the value survives across instances of this fragment. -1 means no
     * scroll position is restored.
     */
    public static int scrollPosision = -1;

    @Override
    public void onBackPressed() {
        // The back event is sent before finish() and super.onBackPressed() run.
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    /*---------------
     | Create View
     ---------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewModel is scoped to the host activity and shared with other fragments there, whereas
        // deviceViewModel is scoped to this fragment only.
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(NewDevicePageViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.zwave_new_info_view, container, false);

        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
        custom_dialog = new LoadingDialog(getActivity(), -1);
        font = AppUtils.getTypefaceByCustom(getActivity().getAssets());
        cd = viewModel.getCurrentCameraDataFromRealm();
        // The account and password are copied out before the null check below, so they are not
        // affected by the fallback.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // When this camera has no stored video password, it borrows the one held by
        // NewHomeMainPage.cd and writes it back by camId, so later reads from the store find it.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        setAddDeviceButton();
        setRemoveDeviceButton();
        setBackToCameraListButton();
        setVideoPasswordWarningBtn();
        setAddDeviceButtonforedHalfScreen();
        setRemoveDeviceButtonforHalfScreen();

        binding.deviceRemoveBt.setOnClickListener(v -> removeDevice());
        binding.bigAddLayout.setOnClickListener(v -> addDevice());


        // The half-screen add and remove buttons are hidden when the title is shown or the old
        // full page is not in use. Otherwise the title bar is hidden and the half-screen layout is
        // shown.
        if (NewHomeMainPage.show_device_title || !AppUtils.isUsingOldFullPage()) {
            binding.addDeviceHalfScreen.setVisibility(View.GONE);
            binding.removeDeviceHalfScreen.setVisibility(View.GONE);
        } else {
            binding.titleLayout.setVisibility(View.GONE);
            binding.deviceHalfScreenLayout.setVisibility(View.VISIBLE);
        }

        // This must run after the layout branch above, because it may switch the half-screen
        // buttons back on for users who can edit.
        checkZwaveDeviceSize();
        initPrivateObserverEvents();
        isVisibleToUser = true;
        load_dialog = new LoadingDialog(getActivity(), 0);

        if (SplashScreen.isTablet)
            binding.zwaveBack.setVisibility(View.GONE);

        if (binding.recyclerView.getAdapter() == null) {
            initDeviceList();
        }


        return binding.getRoot();
    }

    private void initDeviceList() {

        final RecyclerView recyclerView = binding.recyclerView;
        final RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        // Dragging to reorder starts only on a long press, never on a plain move.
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

        // The RecyclerView holds the drag-and-drop wrapper, not DeviceItemListAdapter, so
        // getAdapter() returns the wrapper.
        final RecyclerView.Adapter adapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);
        recyclerView.setAdapter(adapter);
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);


        // This restores the list position kept in the static scrollPosision.
        if (scrollPosision != -1)
            recyclerView.scrollToPosition(scrollPosision);

    }

    /**
     * Visibility rules are keyed on the device count, edit authority and user-management support.
     * tip_btn is looked up in the host activity, not in this binding.
     */
    private void checkZwaveDeviceSize() {

        // When devices exist, the big add layout and the remove button are always hidden.
        if (deviceViewModel.getAllDeviceCount(cd.camId) > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);
            binding.deviceRemoveBt.setVisibility(View.GONE);
            if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);

                if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                    binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
                }
            } else {
                // Without edit rights, the top add and remove buttons are set INVISIBLE rather
                // than GONE, so they keep their space in the title bar.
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

            // When there are no devices, a user who cannot edit on a model with user management
            // sees nothing, including the list. Every other case, including models without user
            // management, shows the big add layout.
            if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                binding.bigAddLayout.setVisibility(View.GONE);
                binding.deviceRemoveBt.setVisibility(View.GONE);
                if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);

                    binding.addDeviceHalfScreen.setVisibility(View.GONE);
                    binding.removeDeviceHalfScreen.setVisibility(View.GONE);
                }

                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.bigAddLayout.setVisibility(View.VISIBLE);
                binding.deviceRemoveBt.setVisibility(View.VISIBLE);
                if (!NewHomeMainPage.show_device_title && AppUtils.isUsingOldFullPage()) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);

                    binding.addDeviceHalfScreen.setVisibility(View.GONE);
                    binding.removeDeviceHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.zwaveAdd.setVisibility(View.GONE);
                    binding.zwaveRemove.setVisibility(View.GONE);

                    if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage)
                        binding.zwaveBack.setVisibility(View.INVISIBLE);
                }
                binding.recyclerView.setVisibility(View.GONE);
            }
        }
    }


    private void setVideoPasswordWarningBtn() {

        binding.pwErrorWarning.setOnClickListener(v -> {

            // Gateway models get a different warning dialog from the other models.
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
     * The main warning icon is always updated, but the half-screen copy is updated only in the old
     * full page mode without the title.
     */
    private void setPasswordWarningVisibility(int visibility) {
        binding.pwErrorWarning.setVisibility(visibility);
        if (!AppUtils.isUsingOldFullPage() || NewHomeMainPage.show_device_title)
            return;

        binding.pwErrorWarningHalfScreen.setVisibility(visibility);
    }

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
                    // Time_Out (1) is reused here as the request code, so results for this screen
                    // arrive with requestCode 1. needFocusVideoPWEdit asks the opened screen to
                    // focus the video password field.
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
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // msg.what maps 1 to type 32, 3 to 30, 4 to 31 and 6 to 33, while 2 chooses 30 or 31
            // from arg2. Every other value, including 5, is ignored.
            switch (msg.what) {
                case 1:
                    send_cmd_data = bundle.getIntArray("multiSwitch");
                    // This assigns the req_set_type array itself, not a copy, so any later write
                    // through req_type also changes req_set_type.
                    req_type = req_set_type;
                    send_zwave_type = 32;
                    new zwave_binery_on_off().execute(cd.camId);
                    break;
                case 2:
                    // arg2 picks between type 30 (arg2 == 1) and type 31 (arg2 == 0), and arg1 ==
                    // -1 blocks both. Any other arg2, or arg1 == -1, sends nothing.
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
                case 6:
                    send_cmd_data = bundle.getIntArray("multiLevel");
                    // Each record in the "multiLevel" array is 13 ints wide, and the node id goes
                    // at offset 4 of each one. For example, msg.arg1 = 3 overwrites indices 4, 17
                    // and 30. The array must therefore hold at least 13 * (arg1 - 1) + 5 entries.
                    // The write changes the bundle's own array in place.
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
     * Sends the air-conditioner settings from one message as four separate commands to the same
     * node.
     */
    private Handler airHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Bundle.getInt falls back to 0 when a key is missing, so an absent value is sent as 0
            // rather than skipped.
            int newSetTemperature = msg.getData().getInt("newSetTemperature", 0);
            int newAirStatus = msg.getData().getInt("newAirStatus", 0);
            int newFanPower = msg.getData().getInt("newFanPower", 0);
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            // The four commands go out in this order with the same node id, and the 999 command
            // always carries 0 as its value. zwaveData must be present in the bundle, since its
            // node_id is read with no null check.
            send_air_cmd(111, zwaveData.node_id, newSetTemperature);
            send_air_cmd(222, zwaveData.node_id, newAirStatus);
            send_air_cmd(333, zwaveData.node_id, newFanPower);
            send_air_cmd(999, zwaveData.node_id, 0);
            // The current* fields are only updated after all four commands have been issued.
            currentNewSetTemperature = newSetTemperature;
            currentNewAirStatus = newAirStatus;
            currentNewFanPower = newFanPower;
        }
    };
}
