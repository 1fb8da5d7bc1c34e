/*
 * Shows the devices of one room or one group, and lets the user add, move or remove devices,
 * rename the room or group, and control single devices. Device-control requests arrive from the
 * view model as send packages. Each one either opens a device dialog or becomes a raw command that
 * the inner AsyncTask sends as one UDP datagram to a local port. The reply is then mapped to a
 * status update or an error dialog. The dispatcher, the thermostat and siren dialog,
 * send_zwave_cmd and the task all share fields such as send_cmd_data, send_zwave_type,
 * currectDevicePackage and currentZwaveAllInfoData. These must be set before the dialog is built
 * or the task is started.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.EasyHomes.RoomSettingUtils.RoomSettingsListAdapter;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesRoomSettingsCheckboxItemLayoutBinding;
import com.cydenex.mCamView2.databinding.EasyhomesRoomSettingsListLayoutBinding;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.triggertrap.seekarc.SeekArc;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the update listener so deviceUpdateStatus can refresh the list or reconnect. It
 * receives callbacks only between onStart, which registers it, and onStop, which unregisters it.
 */
public class RoomSettingsFragment extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {
    private final static String TAG = RoomSettingsFragment.class.getName();

    /**
     * Dialog keys handed to createDialog, plus the name-length limit. A rename is accepted only
     * when the encoded name length is below ROOM_NAME_MAX_LENGTH. createDialog builds no dialog
     * for some of these keys and returns null, so callers must check for that where it can happen.
     */
    private final int Time_Out = 1, SETTING_FAILED_DIALOG = 3, ADD_FAILED_DIALOG = 6, REMOVE_FAILED_DIALOG = 7
            , GETTING_FAILED_DIALOG = 8, ADD_NODE_MAX_ERROR = 10, NODE_NOT_EXIST_ERROR = 11, CONFILICTED_PROCESSING = 12
            , OPERATION_FAILED = 13,
            ZWAVE_DEVICE_BUZY_DIALOG = 17,
            THERMOSTAT_TEMPERATURE_DIALOG = 15,
            ROOM_NAME_MAX_LENGTH = 24;

    /**
     * Command values that onPreExecute passes to ZwaveRequestDataFactory.sendZwaveCmd. They must
     * be assigned before each zwave_binery_on_off is executed, because the request bytes are built
     * from whatever this field holds at that moment.
     */
    int[] send_cmd_data;
    /**
     * Tells the task's onPostExecute whether a success reply should update the device status. It
     * is also passed as the command type to selete_show_dialog_type when a reply carries a plain
     * fail code.
     */
    private int send_zwave_type;

    public RoomSettingsFragment() {
    }

    /**
     * Creates the fragment with the given arguments. The room or group to show is read from the
     * view model in onCreateView, not from these arguments.
     */
    public static RoomSettingsFragment newInstance(final Bundle arguments) {
        final RoomSettingsFragment fragment = new RoomSettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private EasyhomesRoomSettingsListLayoutBinding binding;
    private ZwaveRoomSettingsPageViewModel viewModel;
    /**
     * The package from the most recent onCallSendPackage event. The siren branch of the thermostat
     * dialog rewrites its control event and parameters. After a successful send, onPostExecute
     * hands it to viewModel.setDeviceStatus.
     */
    private DeviceSendPackage currectDevicePackage;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = EasyhomesRoomSettingsListLayoutBinding.inflate(inflater, container, false);
        // The view model is scoped to this fragment. isFromGroup is read first because it decides
        // whether groupInfo or roomInfo is set. The one left unset stays null, and every later
        // branch checks isFromGroup before touching either.
        viewModel = new ViewModelProvider(this).get(ZwaveRoomSettingsPageViewModel.class);
        isFromGroup = viewModel.isFromGroup();
        // Only starts loading the room data. The device list and the add prompt are refreshed
        // later, when getZwaveInfoDoneEvent fires.
        viewModel.getAllRoomData();
        if (isFromGroup) {
            groupInfo = viewModel.getSelectGroup();
            // An empty group shows the single "add device" prompt instead of an empty list. The
            // same check runs again after every data reload.
            if (groupInfo.getNode_id().length == 0) {
                binding.singleAddRelayout.setVisibility(View.VISIBLE);
            } else {
                binding.singleAddRelayout.setVisibility(View.GONE);
            }
        } else {
            roomInfo = viewModel.getSelectRoom();
            // In room mode the prompt text is replaced. In group mode the layout's own text is
            // kept.
            binding.singleAddText1.setText("Add Device to Room");
            if (roomInfo.realmGet$room_node_id().size() == 0) {
                binding.singleAddRelayout.setVisibility(View.VISIBLE);
            } else {
                binding.singleAddRelayout.setVisibility(View.GONE);
            }
        }
        binding.roomName.setText(getRoomOrGroupName());
        // Room id 0 is the pool that add_zwave_device draws its candidates from in room mode. That
        // room gets no edit menu.
        if (getRoomOrGroupID() == 0) {
            binding.roomMenu.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(new RoomSettingsListAdapter(viewModel));
        // Leaving with RESULT_OK lets the caller know it may reload rooms and groups.
        binding.backBtn.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        binding.singleAdd.setOnClickListener(v -> add_zwave_device());
        // A new popup menu is built on every click. Each menu item starts the matching edit flow.
        // The callback returns false for every item.
        binding.roomMenu.setOnClickListener(v -> {
            MenuBuilder menuBuilder = new MenuBuilder(binding.getRoot().getContext());
            menuBuilder.setCallback(new MenuBuilder.Callback() {
                @Override
                public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.add_zwave_device:
                            Log.d(TAG, "onMenuItemSelected: add_zwave_device");
                            add_zwave_device();
                            break;
                        case R.id.move_zwave_device:
                            Log.d(TAG, "onMenuItemSelected: move_zwave_device");
                            move_zwave_device();
                            break;
                        case R.id.remove_zwave_device:
                            Log.d(TAG, "onMenuItemSelected: remove_zwave_device");
                            remove_zwave_device();
                            break;
                        case R.id.rename_room:
                            Log.d(TAG, "onMenuItemSelected: rename_room");
                            send_room_name();
                            break;
                    }
                    return false;
                }

                @Override
                public void onMenuModeChange(MenuBuilder menu) {

                }
            });
            MenuInflater inflater1 = new MenuInflater(binding.getRoot().getContext());
            inflater1.inflate(R.menu.room_settings_edit_menu, menuBuilder);
            MenuPopupHelper optionsMenu = new MenuPopupHelper(binding.getRoot().getContext(), menuBuilder, v);
            optionsMenu.setForceShowIcon(true);
            optionsMenu.show();
            // Item visibility and titles are set after show(). In group mode, moving is hidden and
            // the rename item gets the group wording. In room mode the move item is shown.
            if (isFromGroup) {
                menuBuilder.findItem(R.id.move_zwave_device).setVisible(false);
                menuBuilder.findItem(R.id.rename_room).setTitle(R.string.rename_group);
                menuBuilder.findItem(R.id.move_zwave_device).setVisible(false);
            } else
                menuBuilder.findItem(R.id.move_zwave_device).setVisible(true);
        });
        subscribeObservers();
        // Making the root clickable keeps touches from passing through to views underneath this
        // fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * Registers every view-model event this page reacts to, with the fragment as lifecycle owner.
     * It is called once from onCreateView.
     */
    private void subscribeObservers() {
        // Opens the remove dialog for the reported node on the current camera. On success it shows
        // a loading dialog and reloads all room data. The getZwaveInfoDoneEvent observer then
        // dismisses the loading dialog.
        viewModel.onCallForceDeviceEvent.observe(this, roomInfo -> {
            new ReplaceOrRemoveDeviceDialog(getActivity(), roomInfo.getNode_id(),
                    viewModel.getCurrentCameraDataFromRealm().camId, ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE,
                    new ReplaceOrRemoveDeviceDialog.Callback() {
                        @Override
                        public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) {
                            showLoadingDialog();
                            viewModel.getAllRoomData();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
        });
        // Fires after a rename or a membership change finishes. It hides the keyboard left open by
        // the rename field, shows the possibly new name, and dismisses the loading dialog those
        // actions opened.
        viewModel.updateFinish.observe(this, aBoolean -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            binding.roomName.setText(getRoomOrGroupName());
            dismissAllLoadingDialog();
        });
        // Fires when room data has been fetched. It reloads the device list for the current room
        // or group, toggles the empty-state prompt, and redraws the adapter.
        viewModel.getZwaveInfoDoneEvent.observe(this, aBoolean -> {
            refreshDeviceList();
            if (isFromGroup) {
                if (groupInfo.getNode_id().length == 0)
                    binding.singleAddRelayout.setVisibility(View.VISIBLE);
                else
                    binding.singleAddRelayout.setVisibility(View.GONE);
            } else {
                if (roomInfo.realmGet$room_node_id().size() == 0)
                    binding.singleAddRelayout.setVisibility(View.VISIBLE);
                else
                    binding.singleAddRelayout.setVisibility(View.GONE);
            }
            dismissAllLoadingDialog();
            refreshItems();
            if (binding.recyclerView.getAdapter()!=null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        // SEND and WAITING both show the invisible loading dialog, which blocks input while a
        // command is in flight. DONE removes it and redraws the list so switch states reflect the
        // result.
        viewModel.sendStatus.observe(this, status -> {
            Log.e(TAG, "status:"+status.toString());
            if (status== ZwaveRoomSettingsPageViewModel.SendCmdStatus.SEND) {
                showInvisibleLoadingDialog();
            } else if (status== ZwaveRoomSettingsPageViewModel.SendCmdStatus.WAITING){
                showInvisibleLoadingDialog();
            } else if (status== ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE) {
                dismissAllLoadingDialog();
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        // Dispatches a device-control request by its control event. The package is stored first
        // because the thermostat and siren dialog and onPostExecute read currectDevicePackage
        // later.
        viewModel.onCallSendPackage.observe(this, deviceSendPackage -> {
            currectDevicePackage = deviceSendPackage;
            if (deviceSendPackage.getControlEvent() == ControlEvent.AIRCON_ON) {
                // The device record is found by node_id in the view model's device results. It is
                // then converted into the ZwaveAllInfoData form that the control panel expects.
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst();
                ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);

                Bundle args = new Bundle();
                args.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                AirNewControllPanel airNewControllPanel = new AirNewControllPanel(getActivity(), (CameraData) args.getSerializable("CameraData"), R.style.CustomProgressDialog_abus);
                airNewControllPanel.setData(data);
                airNewControllPanel.setCancelable(false);
                airNewControllPanel.show();
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
                Intent g_i_one = new Intent();
                Bundle bundle_one = new Bundle();
                bundle_one.putSerializable("z_Data", DeviceInfoConverter.SingleDeviceInfoConverter(viewModel
                        .getAllDeviceInfoList().where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst()));
                g_i_one.putExtras(bundle_one);
                g_i_one.setClass(getActivity(), AvIrExtenderControl.class);
                // Request code 0. onActivityResult refreshes only for code 1, so returning from
                // this activity does not redraw the list.
                this.startActivityForResult(g_i_one, 0);
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.COLOR_ON) {
                ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst());
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(),
                        viewModel.getCurrentCameraDataFromRealm(), data.node_id,
                        data, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSuccess() {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onReqFail(int cmd) {
                    }

                    @Override
                    public void onReqSend() {
                    }
                });
                colorPickerDialog.createColorPickerDialogWithSingleDevice();
                colorPickerDialog.show();
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.MULTICHANNEL) {
                // no action for multichannel devices
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst());
                // The fan dialog gets the node and camera id. The device data and status are kept
                // in the shared fields alongside it.
                cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                new FanControllerDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm().camId,
                        deviceSendPackage.getNodeId(), () -> {
                    if (binding.recyclerView.getAdapter()!=null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.SEEKBAR_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst());
                SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, viewModel.getCurrentCameraDataFromRealm());
                // After the dialog changes the level, the list is redrawn so the row shows the new
                // state.
                dialog.setUIUpdateCallback(() -> binding.recyclerView.getAdapter().notifyDataSetChanged());
                dialog.show();
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.SIREN_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst());
                cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                // Sirens reuse the thermostat dialog key. createDialog chooses the siren layout
                // from the support flags in cmd_data_for_muti_switch, which is why it is set just
                // above.
                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
            } else if (deviceSendPackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst());
                cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                // Scale 0 is chosen when the device reports "°C" and 1 otherwise. send_zwave_cmd
                // later receives it as un_type and uses it to pick how the set point is encoded.
                if (cmd_data_for_muti_switch.scale_str.equals("°C"))
                    thermostat_scale = 0x00;
                else
                    thermostat_scale = 0x01;
                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
            } else if(deviceSendPackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL){
                // The gateway dialog opens only when the camera's function bits report support for
                // it. Otherwise nothing happens for this event.
                if (CameraUtils.isSupportControlSmartVestStatus(viewModel.getCurrentCameraInfo().getFunction_bits())){
                    AbusGatewayControlDialog dialog = new AbusGatewayControlDialog(getActivity(),
                            viewModel.getCurrentCameraInfo().getCamId(), deviceSendPackage.getNodeId()
                            ,()->{
                                if (binding.recyclerView.getAdapter()!=null) {
                                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            });
                }
            } else if(deviceSendPackage.getControlEvent() == ControlEvent.SOUND_SWITCH){
                SoundSwitchDialog alarmSoundSwitchDialog = new SoundSwitchDialog(getActivity(),
                        viewModel.getCurrentCameraInfo().getCamId(), deviceSendPackage.getNodeId(), () -> {
                });
            } else if(deviceSendPackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK){
                new AbusCFA3010WControlDialog(getActivity(), viewModel.getCurrentCameraInfo().getCamId(), deviceSendPackage.getNodeId());
            } else if(deviceSendPackage.getControlEvent() == ControlEvent.CHANNEL_LEVEL_CONTROL){
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList()
                        .where().equalTo("node_id", deviceSendPackage.getNodeId()).findFirst());
                // The third parameter is masked to 0..255 before it is compared. A fan controller
                // whose third parameter is 0x26 gets the fan-only dialog. Every other device gets
                // the multi-level dialog for the channel in parameters[0].
                if(currentZwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER
                        && (deviceSendPackage.getParameters()[2] & 0xFF) == 0x26){
                    FanControllerDialog controllerDialog = new FanControllerDialog(getActivity(),
                            viewModel.getSelectCameraInfo().getCamId(), deviceSendPackage.getNodeId(),
                            FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, ()->{
                        if (binding.recyclerView.getAdapter()!=null) {
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                } else {
                    new MultiLevelControlDialog(getActivity(), deviceSendPackage.getNodeId(), deviceSendPackage.getParameters()[0],
                            viewModel.getCurrentCameraDataFromRealm()).show();
                }

            } else if(deviceSendPackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL){

            } else if(deviceSendPackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL){

            } else {
                // Any other event is sent as a raw command. The send type and parameters are
                // copied into the shared fields before the task starts, because onPreExecute and
                // onPostExecute read them from there.
                send_zwave_type = deviceSendPackage.getSend_cmd_type();
                send_cmd_data = deviceSendPackage.getParameters();
                new zwave_binery_on_off().execute(viewModel.getCurrentCameraInfo().getCamId());
            }
        });
        // Only shows a loading dialog. The node chosen here is read again from this event's value
        // when onCallReGetDeviceDoneEvent fires.
        viewModel.onCallGotoDeviceDetailPage.observe(this, deviceInfo -> {
            showLoadingDialog();
        });
        // A failed or timed-out re-fetch shows the "get info failed" dialog. Both its OK button
        // and its cancel action call onBackPressed and leave the page.
        viewModel.onCallReGetDeviceFailEvent.observe(this, cameraData -> {
            dismissAllLoadingDialog();
            createDialog(GETTING_FAILED_DIALOG).show();
        });
        viewModel.onCallReGetDeviceTimeOutEvent.observe(this, a -> {
            dismissAllLoadingDialog();
            createDialog(GETTING_FAILED_DIALOG).show();
        });
        // Opens the event list for the device chosen through onCallGotoDeviceDetailPage. That
        // event must already hold a value, or getValue() yields nothing to read the node id from.
        viewModel.onCallReGetDeviceDoneEvent.observe(this, aBoolean -> {
            CameraData currentCamera = viewModel.getCurrentCameraDataFromRealm();
            AppUtils.getAnotherCommands(currentCamera);
            int node_id = viewModel.onCallGotoDeviceDetailPage.getValue().getNode_id();
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            bundle.putInt("nodeID", node_id);
            viewModel.selectDeviceInfo(node_id);
            dismissAllLoadingDialog();
            bundle.putSerializable("CameraData", currentCamera);
            // Request code 1 matches the check in onActivityResult, so the list is redrawn when
            // that fragment returns.
            startFragmentForResult(R.id.rightFrameLayout,
                    ZwaveEventListFragment.newInstance(bundle), 1);
        });
    }

    private void refreshItems() {
    }

    /**
     * Reloads the device rows for whichever of groupInfo or roomInfo is active. Both go through
     * the same view-model call.
     */
    private void refreshDeviceList() {
        if (isFromGroup) {
           viewModel.getCurrentDeviceInfoFromRoomByRoomIdForConfio(groupInfo);
        }
       else {
           viewModel.getCurrentDeviceInfoFromRoomByRoomIdForConfio(roomInfo);
        }
    }

    // zwave setting
    private boolean isFromGroup;

    RoomInfo roomInfo;
    GroupInfo groupInfo;

    /**
     * Lists the current room's devices as checkboxes and collects the checked ones. On OK it
     * passes their node ids to choose_move_room. It reads roomInfo only, and the menu hides this
     * action in group mode.
     */
    private void move_zwave_device() {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        ArrayList<DeviceInfo> deviceInfos = new ArrayList<>();
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
        // Node ids with no matching device record are skipped. devices counts only the rows
        // actually shown, and that count drives the empty message below.
        for (RoomNodeIdArray node_id : roomInfo.realmGet$room_node_id()) {
            DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where()
                   .equalTo("node_id", node_id.getNode_id()).findFirst();
            if (deviceInfo != null) {
                devices.add(deviceInfo);
                final EasyhomesRoomSettingsCheckboxItemLayoutBinding checkboxItemLayoutBinding =
                        EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                scroll_layout.addView(checkboxItemLayoutBinding.getRoot());
                checkboxItemLayoutBinding.nodeName.setText(deviceInfo.getNode_name());
                // Checking adds the device to the selection and unchecking removes it. Rows start
                // unchecked, so the selection matches the boxes that are checked.
                checkboxItemLayoutBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        deviceInfos.add(deviceInfo);
                    } else {
                        deviceInfos.remove(deviceInfo);
                    }
                });
            }
        }
        // With no devices, a black text line explains that the room or group is empty. Only the
        // title and this line are shown.
        if (devices.size() == 0) {
            TextView textView = new TextView(getActivity());
            if (isFromGroup)
                textView.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
            else
                textView.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
            textView.setTextColor(0xFF000000);
            scroll_layout.addView(textView);
        }
        new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.setting_the_room_for_move_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Pressing OK with nothing checked just closes the dialog. Clearing the
                    // selection after copying the ids leaves the captured list empty.
                    if (deviceInfos.size() > 0) {
                        int[] node_id;
                        node_id = new int[deviceInfos.size()];
                        for (int i = 0; i < deviceInfos.size(); i++) {
                            node_id[i] = deviceInfos.get(i).getNode_id();
                        }
                        deviceInfos.clear();
                        choose_move_room(node_id);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Shows one checkbox per room, with the current room pre-checked. Any change to a box moves
     * the given nodes into that room. Changing the pre-checked box, either way, targets the
     * current room.
     */
    private void choose_move_room(final int[] node_id) {
        AlertCustomDialog room_settings_dialog = new AlertCustomDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
        final RealmList<RoomInfo> roomInfos = viewModel.getAllRoomInfoList();
        for (int i = 0; i < roomInfos.size(); i++) {
            final EasyhomesRoomSettingsCheckboxItemLayoutBinding checkboxItemLayoutBinding =
                    EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
            scroll_layout.addView(checkboxItemLayoutBinding.getRoot());
            checkboxItemLayoutBinding.nodeName.setText(roomInfos.get(i).getRoom_name());
            if (roomInfos.get(i).getRoom_id() == getRoomOrGroupID()) {
                // The pre-check is set before the listener is attached, so it does not trigger a
                // move.
                checkboxItemLayoutBinding.checkBox.setChecked(true);
            }
            final int pos = i;
            checkboxItemLayoutBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Any check-state change at once shows loading, closes the picker, and calls
                // addDeviceIntoRoom with that room's id. The updateFinish or done events later
                // close the loading dialog.
                showLoadingDialog();
                if (room_settings_dialog != null) {
                    room_settings_dialog.dismiss();
                }
                viewModel.addDeviceIntoRoom(roomInfos.get(pos).getRoom_id(), node_id);
            });
        }

        room_settings_dialog.setTitle(getResources().getString(R.string.zwave_room_choose_room));
        // The only button is labelled cancel and just closes the picker. A room is chosen by
        // ticking its box, not with a button.
        room_settings_dialog.setView(view)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {

                })
                .create().show();
    }

    /**
     * Builds a checkbox list of the current members and removes the checked ones from the room or
     * group with one view-model call.
     */
    private void remove_zwave_device() {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        ArrayList<DeviceInfo> deviceInfos = new ArrayList<>();
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);

        if (isFromGroup) {
            // Group node ids are stored as bytes, so each one is masked with 0xFF before the
            // lookup. For example, the byte -56 becomes node 200.
            for (byte node_id : groupInfo.getNode_id()) {
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where()
                        .equalTo("node_id", (int) node_id & 0xFF).findFirst();
                if (deviceInfo != null) {
                    devices.add(deviceInfo);
                    final EasyhomesRoomSettingsCheckboxItemLayoutBinding checkboxItemLayoutBinding =
                            EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                    scroll_layout.addView(checkboxItemLayoutBinding.getRoot());
                    checkboxItemLayoutBinding.nodeName.setText(deviceInfo.getNode_name());
                    checkboxItemLayoutBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            deviceInfos.add(deviceInfo);
                        } else {
                            deviceInfos.remove(deviceInfo);
                        }
                    });
                }
            }
        } else {
            for (RoomNodeIdArray node_id : roomInfo.realmGet$room_node_id()) {
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where()
                        .equalTo("node_id", node_id.getNode_id()).findFirst();
                if (deviceInfo != null) {
                    devices.add(deviceInfo);
                    final EasyhomesRoomSettingsCheckboxItemLayoutBinding checkboxItemLayoutBinding =
                            EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                    scroll_layout.addView(checkboxItemLayoutBinding.getRoot());
                    checkboxItemLayoutBinding.nodeName.setText(deviceInfo.getNode_name());
                    checkboxItemLayoutBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            deviceInfos.add(deviceInfo);
                        } else {
                            deviceInfos.remove(deviceInfo);
                        }
                    });
                }
            }
        }
        if (devices.size() == 0) {
            TextView textView = new TextView(getActivity());
            if (isFromGroup)
                textView.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_group));
            else
                textView.setText(getResources().getString(R.string.zwave_room_no_zwave_device_in_the_room));
            textView.setTextColor(0xFF000000);
            scroll_layout.addView(textView);
        }
        new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.setting_the_room_for_remove_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (deviceInfos.size() > 0) {
                        showLoadingDialog();
                        int[] node_id;
                        node_id = new int[deviceInfos.size()];
                        for (int i = 0; i < deviceInfos.size(); i++) {
                            node_id[i] = deviceInfos.get(i).getNode_id();
                        }
                        // The same call serves rooms and groups and is given the active id. The
                        // loading dialog shown above is closed by the view-model events.
                        viewModel.removeDeviceFromRoom(getRoomOrGroupID(), node_id);
                        deviceInfos.clear();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Lists devices that can still be added, lets the user tick them, and adds them to the room or
     * group.
     */
    private void add_zwave_device() {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        ArrayList<DeviceInfo> deviceInfos = new ArrayList<>();
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
        if (isFromGroup) {
            // In group mode the candidates are every device minus those already in the group. The
            // loop walks the view model's list while removing from a separate copy, so the
            // collection being iterated is never modified.
            ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>(viewModel.getAllDeviceInfoList());
            for (DeviceInfo deviceInfo : viewModel.getAllDeviceInfoList()) {
                for (Byte aByte : viewModel.getSelectGroup().getNode_id()) {
                    if (deviceInfo.getNode_id() == (aByte & 0xFF)) {
                        deviceInfoList.remove(deviceInfo);
                    }
                }
            }
            for (DeviceInfo deviceInfo : deviceInfoList) {
                devices.add(deviceInfo);
                final EasyhomesRoomSettingsCheckboxItemLayoutBinding checkboxItemLayoutBinding =
                        EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                scroll_layout.addView(checkboxItemLayoutBinding.getRoot());
                checkboxItemLayoutBinding.nodeName.setText(deviceInfo.getNode_name());
                checkboxItemLayoutBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        deviceInfos.add(deviceInfo);
                    } else {
                        deviceInfos.remove(deviceInfo);
                    }
                });
            }
        } else {
            // In room mode the candidates are the devices placed in room 0, the pool that is
            // hidden from editing in onCreateView.
            for (RoomNodeIdArray node_id : viewModel.getRoomInfoByRoomId(0).realmGet$room_node_id()) {
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where()
                        .equalTo("node_id", node_id.getNode_id()).findFirst();
                if (deviceInfo != null) {
                    devices.add(deviceInfo);
                    final EasyhomesRoomSettingsCheckboxItemLayoutBinding checkboxItemLayoutBinding =
                            EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                    scroll_layout.addView(checkboxItemLayoutBinding.getRoot());
                    checkboxItemLayoutBinding.nodeName.setText(deviceInfo.getNode_name());
                    checkboxItemLayoutBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            deviceInfos.add(deviceInfo);
                        } else {
                            deviceInfos.remove(deviceInfo);
                        }
                    });
                }
            }
        }
        // With no candidates, a note says all devices are already assigned.
        if (devices.size() == 0) {
            TextView textView = new TextView(getActivity());
            textView.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
            textView.setTextColor(0xFF000000);
            scroll_layout.addView(textView);
        }
        new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.setting_the_room_for_add_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (deviceInfos.size() > 0) {
                        showLoadingDialog();
                        int[] node_id;
                        node_id = new int[deviceInfos.size()];
                        for (int i = 0; i < deviceInfos.size(); i++) {
                            node_id[i] = deviceInfos.get(i).getNode_id();
                        }
                        // Groups use addDeviceIntoGroupNew and rooms use addDeviceIntoRoom. In
                        // both cases the selected node ids go in one array.
                        if (isFromGroup) {
                            viewModel.addDeviceIntoGroupNew(getRoomOrGroupID(), node_id);
                        } else {
                            viewModel.addDeviceIntoRoom(getRoomOrGroupID(), node_id);
                        }
                        deviceInfos.clear();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Shows a text field prefilled with the current name. It reuses the password dialog layout,
     * with the hint cleared, the masking removed and plain text input.
     */
    public void send_room_name() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.video_pw_dialog, null);
        final EditText password = view.findViewById(R.id.password_edit);
        final String old_room_name = isFromGroup ? groupInfo.getRoom_name() : roomInfo.getRoom_name();
        password.setHint("");
        password.setTransformationMethod(null);
        password.setText(old_room_name);
        password.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(isFromGroup ? getResources().getString(R.string.rename_group) : getResources().getString(R.string.rename_room))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    String new_room_name = password.getText().toString();
                    // Length is measured on the name's encoded bytes from encodeNamebyGSSc, not on
                    // characters. The checks run in order: a name that matches another one, then
                    // an empty or blank name, then a name that is too long. Each failure reopens
                    // the dialog.
                    final int room_name_len = StringUtils.encodeNamebyGSSc(new_room_name).length;
                    Log.i(TAG, "new_room_name = " + new_room_name + " len = " + room_name_len);
                    if (viewModel.checkRoomNameGroupNameSame(new_room_name, old_room_name)) {
                        new AlertCustomDialog(getActivity())
                                .setMessage(isFromGroup ? R.string.group_name_can_not_be_the_same : R.string.room_name_can_not_be_the_same)
                                .setPositiveButton(R.string.ok, (dialog11, which1) -> send_room_name())
                                .setCancelButtonGone()
                                .create().show();
                    } else if (
                            1 == room_name_len
                                    || new_room_name.equalsIgnoreCase("")
                                    || new_room_name.trim().equalsIgnoreCase("")) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                .setPositiveButton(R.string.ok, (dialog12, which12) -> send_room_name())
                                .setCancelButtonGone()
                                .create().show();
                    } else if (ROOM_NAME_MAX_LENGTH <= room_name_len) {
                        send_room_name();
                    } else {
                        if (isFromGroup) {
                            viewModel.editGroupName(getRoomOrGroupID(), new_room_name);
                        } else {
                            viewModel.editRoomName(getRoomOrGroupID(), new_room_name);
                        }
                        // The loading dialog stays up until updateFinish reports that the rename
                        // completed.
                        showLoadingDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();

    }

    /**
     * UPDATE reloads the list after 100 ms on the RecyclerView's handler, so the work runs on the
     * main thread. RECONNECT starts a new camera connection task.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType device_type) {
        Log.e(TAG, "Device deviceUpdateStatus:"+state.toString());
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            binding.recyclerView.postDelayed(() -> {
               refreshDeviceList();
                if (binding.recyclerView.getAdapter()!=null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }, 100);
        } else if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            connectStart();
        }
    }

    /**
     * Starts a new connection task for the current camera on every call, using the current
     * authority.
     */
    private void connectStart() {
        CamreaConnecttionTask task = new CamreaConnecttionTask();
        task.setAuthority(viewModel.getCurrentAuthority());
        task.execute(viewModel.getCurrentCameraDataFromRealm());
    }

    /**
     * Each time the page becomes visible it redraws the rows, reconnects to the camera, and starts
     * listening for device updates.
     */
    @Override
    public void onStart() {
        if (binding.recyclerView.getAdapter()!=null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        connectStart();
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering here stops update callbacks while the page is not visible.
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        super.onStop();
    }

    /**
     * Maps a command fail code (a_type) to an error dialog. The command type (s_type) matters only
     * for code 5. For example, command type 2 with code 5 shows the setting-failed dialog, while
     * codes 0, 23 and unknown codes all show the "get info failed" dialog.
     */
    public void selete_show_dialog_type(int s_type, int a_type) {
        Log.e(TAG, String.format("show error msg -> cmd = %d, fail code = %d", s_type, a_type));
        // No dialog is shown once the page is finishing, because there may be no window left to
        // attach it to.
        if(isFinishing())
            return;
        if (a_type == 0) {
            createDialog(GETTING_FAILED_DIALOG).show();
        } else if (a_type == 1) {
            //show the message of exceeded the maximum number of node list.
            createDialog(ADD_NODE_MAX_ERROR).show();
        } else if (a_type == 2) {
            createDialog(OPERATION_FAILED).show();
        } else if (a_type == 3) {
            //time out
            createDialog(Time_Out).show();
        } else if (a_type == 4) {
            //node not exist
            createDialog(NODE_NOT_EXIST_ERROR).show();
        } else if (a_type == 5) {
            //node busy
            switch (s_type) {
                case 0: {
                    // createDialog returns null for the add-failed and remove-failed keys, so
                    // these null checks mean nothing is shown for command types 0 and 1.
                    AlertCustomDialog addFailedDialog = createDialog(ADD_FAILED_DIALOG);
                    if (addFailedDialog != null)
                        addFailedDialog.show();
                    break;
                }
                case 1: {
                    AlertCustomDialog removeFailedDialog = createDialog(REMOVE_FAILED_DIALOG);
                    if (removeFailedDialog != null)
                        removeFailedDialog.show();
                    break;
                }
                case 2:
                    createDialog(SETTING_FAILED_DIALOG).show();
                    break;
                case 5:
                case 19:
                    createDialog(GETTING_FAILED_DIALOG).show();
                    break;
                default:
                    createDialog(ZWAVE_DEVICE_BUZY_DIALOG).show();
                    break;
            }
        } else if (a_type == 7) {
            // setpoint queued: keep the new value locally and tell the user
            binding.recyclerView.post(() -> {
                currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                thermostatSetpointValue = -1;
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                });
                msgDialog.Show();
            });
        } else if (a_type == 23){
            createDialog(GETTING_FAILED_DIALOG).show();
        } else {
            createDialog(GETTING_FAILED_DIALOG).show();
        }
    }

    /**
     * Builds a dialog but does not show it; callers call show(). The add-failed, remove-failed and
     * unknown keys return null.
     */
    private AlertCustomDialog createDialog(int type) {
        switch (type) {
            case GETTING_FAILED_DIALOG:
                String error_msg = getResources().getString(R.string.get_zwave_info_failed);
                return new AlertCustomDialog(getActivity())
                        .setTitle(error_msg)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // The OK and cancel actions both leave the page through onBackPressed.
                            // A NullPointerException there is caught and logged, so a page already
                            // torn down does not crash the app.
                            try {
                                onBackPressed();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            try {
                                onBackPressed();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case Time_Out:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case SETTING_FAILED_DIALOG: {
                String err_msg1 = getResources().getString(R.string.set_zwave_failed);
                return new AlertCustomDialog(getActivity())
                        .setTitle(err_msg1)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .overrideCustomCancelListener(dialog -> dialog.dismiss())
                        .setCancelButtonGone()
                        .create();
            }
            case ADD_NODE_MAX_ERROR: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            }
            case ADD_FAILED_DIALOG:
                break;
            case REMOVE_FAILED_DIALOG:
                break;
            case NODE_NOT_EXIST_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case CONFILICTED_PROCESSING:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_comfilicted_processing)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case OPERATION_FAILED:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                        })
                        .setCancelButtonGone()
                        .create();
            case ZWAVE_DEVICE_BUZY_DIALOG:
                String busyMessage = getResources().getString(R.string.zwave_comfilicted_processing);
                return new AlertCustomDialog(getActivity())
                        .setTitle(busyMessage)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                        })
                        .overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                        })
                        .setCancelButtonGone()
                        .create();
            // One layout serves thermostat set points and siren or chime sound choice. It reads
            // currentZwaveAllInfoData and cmd_data_for_muti_switch, which the dispatcher must set
            // before calling this.
            case THERMOSTAT_TEMPERATURE_DIALOG: {
                LayoutInflater layoutInflater = LayoutInflater.from
                        (getActivity());
                View dialogView = layoutInflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText delayTimeEdt = (EditText) dialogView.findViewById(R.id.temperature_edit);
                TextView titleText = (TextView) dialogView.findViewById(R.id.title_txt);
                final TextView messageText = (TextView) dialogView.findViewById(R.id.message_txt);

                final RelativeLayout seekArcLayout = (RelativeLayout) dialogView.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = (SeekArc) dialogView.findViewById(R.id.seekArc);
                final TextView progressText = (TextView) dialogView.findViewById(R.id.progressText);
                final TextView leftDegree = (TextView) dialogView.findViewById(R.id.leftDegree);
                final TextView rightDegree = (TextView) dialogView.findViewById(R.id.rightDegree);
                ImageView thermostatBackground = (ImageView) dialogView.findViewById(R.id.thermostatBackground);
                final ImageView thermostat_on = (ImageView) dialogView.findViewById(R.id.thermostat_on);
                // Camera scale 0 means Fahrenheit, with range labels 43 to 82. Any other value
                // shows 6 to 28 Celsius. These are the bounds
                // convertThermometerSeekArcProgressByScale maps between.
                leftDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "43°F" : "6°C");
                rightDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "82" : "28");

                final TextView switchDegree = (TextView) dialogView.findViewById(R.id.switchDegree);
                switchDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "°F" : "°C");
                // Flips the camera's temperature scale and saves it. The arc position stays the
                // same and only the text is recalculated with the new range. For example, progress
                // 50 reads 17°C, and after switching it reads 43 + round(39 × 0.5) = 63°F.
                switchDegree.setOnClickListener(v -> {
                    CameraData cameraData = viewModel.getCurrentCameraDataFromRealm();
                    if (cameraData.temperature_scale_is_Celsius == 0) {
                        cameraData.temperature_scale_is_Celsius = 1;
                    } else {
                        cameraData.temperature_scale_is_Celsius = 0;
                    }
                    viewModel.changeCameraInfoTemperatureScale(cameraData);
                    int progressValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    String unit = viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "°F" : "°C";
                    progressText.setText(String.valueOf(progressValue) + unit);
                    leftDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "43°F" : "6°C");
                    rightDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "82" : "28");
                    switchDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() != 0 ? "°C" : "°F");
                });

                // The power state starts from the device's airStatus, where non-zero means on. An
                // AtomicBoolean is used as a mutable holder that the click lambdas can change.
                AtomicBoolean acOn = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0) {
                    acOn.set(false);
                } else {
                    acOn.set(true);
                }

                // A one-element array works as a mutable holder that the OK lambda can read. The
                // support flags are tested in order and the first matching branch decides the
                // type.
                final int[] dialogType = new int[1]; // 0: thermostat, 1-2: siren sound, 3: door chime sound
                if (cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 0x01
                            && cmd_data_for_muti_switch.support_buzzer == 0x01
                            && cmd_data_for_muti_switch.support_multilevel_switch == 0x01) {
                        dialogType[0] = 1;
                        titleText.setText(R.string.siren_control);
                        messageText.setText(R.string.choose_alarm_sound);
                        delayTimeEdt.setHint("1~6");
                        delayTimeEdt.setText("");
                    } else if (cmd_data_for_muti_switch.support_access_control == 0x02
                            && cmd_data_for_muti_switch.support_alarm == 0x01
                            && cmd_data_for_muti_switch.support_buzzer == 0x01) {
                        dialogType[0] = 2;
                        titleText.setText(R.string.siren_control);
                        messageText.setText(R.string.choose_alarm_sound);
                        delayTimeEdt.setHint("1~6");
                        delayTimeEdt.setText("");
                    } else if (cmd_data_for_muti_switch.support_access_control == 0x04
                            && cmd_data_for_muti_switch.support_alarm == 0x01
                            && cmd_data_for_muti_switch.support_buzzer == 0x01) {
                        dialogType[0] = 3;
                        titleText.setText(R.string.abus_doorchime_control);
                        messageText.setText(R.string.abus_doorchime_choose_sound);
                        delayTimeEdt.setHint("1~4");
                        delayTimeEdt.setText("");
                    } else {
                        dialogType[0] = 0;
                        // Only a device reporting setpoint-thermostat support gets the arc. In
                        // that case the arc is shown, the number field is hidden and the arc is
                        // set to the current temperature. The power toggle is added only when
                        // DeviceUtil reports on/off support.
                        if (cmd_data_for_muti_switch
                                .support_setpoint_thermostat == 0x01) {
                            if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                thermostat_on.setVisibility(View.VISIBLE);
                                if (acOn.get()) {
                                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                                } else {
                                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                                    // When the unit is off, the wheel is drawn greyed and the arc
                                    // is hidden. The toggle below restores them.
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                                thermostat_on.setOnClickListener(v -> {
                                    acOn.set(!acOn.get());
                                    if (acOn.get()) {
                                        thermostat_on.setBackgroundResource(R.drawable.airc_on);
                                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                        seekArc.setVisibility(View.VISIBLE);
                                    } else {
                                        thermostat_on.setBackgroundResource(R.drawable.airc_off);
                                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                        seekArc.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                            seekArcLayout.setVisibility(View.VISIBLE);
                            delayTimeEdt.setVisibility(View.GONE);
                            setupSeekArc(seekArc, progressText);
                        }
                    }
                }

                return new AlertCustomDialog(getActivity())
                        .setView(dialogView)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // An empty number field gives 0, which fails both sound range checks
                            // and so shows the range error.
                            int seekArcProgress = 0;
                            if (delayTimeEdt.getText().length() > 0)
                                seekArcProgress = Integer.valueOf(delayTimeEdt.getText().toString());
                            if (dialogType[0] == 1) {
                                if (seekArcProgress >= 1 && seekArcProgress <= 6) {
                                    // The chosen sound, 1 to 6, goes in the last slot, after the
                                    // node id. Marking the package NORMAL_ON and using send type
                                    // 11 makes a successful reply update the device status in
                                    // onPostExecute.
                                    int[] cmd = {0x00, 0xCA, 0x00, 0x05
                                            , currentZwaveAllInfoData.node_id
                                            , 0x03, 0x26, 0x01
                                            , seekArcProgress};
                                    currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
                                    currectDevicePackage.setParameters(cmd);
                                    send_cmd_data = cmd;
                                    send_zwave_type = 11;
                                    new zwave_binery_on_off().execute();
                                } else {
                                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (dialog1, which1) -> {
                                    });
                                    msgDialog.Show();
                                }
                            } else if (dialogType[0] == 0x02 || dialogType[0] == 0x03) {
                                if (seekArcProgress >= 1 && seekArcProgress <= 6) {
                                    int[] cmd = {0x00, 0xCA, 0x00, 0x0A
                                            , currentZwaveAllInfoData.node_id
                                            , 0x08, 0x71, 0x05
                                            , (byte) (0x00)
                                            , (byte) (0x00)
                                            , (byte) (0x00)
                                            , (byte) (0x00)
                                            , (byte) (0x01)
                                            , (byte) (0x02)
                                    };
                                    // Each sound number selects a fixed pair of values for the
                                    // last two slots of the command. Send type 14 is also one that
                                    // onPostExecute treats as a status update on success.
                                    switch (seekArcProgress) {
                                        case 0:
                                            cmd[12] = 0x00;
                                            cmd[13] = 0x00;
                                            break;
                                        case 1:
                                            cmd[12] = 0x01;
                                            cmd[13] = 0x01;
                                            break;
                                        case 2:
                                            cmd[12] = 0x06;
                                            cmd[13] = 0x16;
                                            break;
                                        case 3:
                                            cmd[12] = 0x07;
                                            cmd[13] = 0x01;
                                            break;
                                        case 4:
                                            cmd[12] = 0x0A;
                                            cmd[13] = 0x01;
                                            break;
                                        case 5:
                                            cmd[12] = 0x0A;
                                            cmd[13] = 0x02;
                                            break;
                                        case 6:
                                            cmd[12] = 0x0A;
                                            cmd[13] = 0x03;
                                            break;
                                    }
                                    currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
                                    currectDevicePackage.setParameters(cmd);
                                    send_cmd_data = cmd;
                                    send_zwave_type = 14;
                                    new zwave_binery_on_off().execute();
                                } else {
                                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (dialog1, which1) -> {
                                    });
                                    msgDialog.Show();
                                }
                            } else if (dialogType[0] == 0) {
                                // The arc value is converted to degrees in the camera scale, and a
                                // Fahrenheit value is turned back into whole Celsius degrees. For
                                // example, 63°F becomes round(17.2) = 17. Devices with on/off
                                // support use command 996 with the power state; all others use
                                // 995.
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0) {
                                    TemperatureConverter temperatureConverter = new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                    thermostatSetpointValue = (int) Math.round(temperatureConverter.toCelsius());
                                }
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                    send_zwave_cmd(996, currentZwaveAllInfoData.node_id, acOn.get() ? 1 : 0, thermostat_scale, thermostatSetpointValue);
                                } else {
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            // Cancelling still marks the send as done and redraws, so the row that
                            // opened the dialog returns to its stored state.
                            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .setCancelable(false)
                        .create();
            }
            default:
                return null;
        }
        return null;
    }

    /**
     * Device data and status for the device whose dialog is open. The dispatcher sets them, and
     * createDialog, setupSeekArc and the queued-set-point handler read them.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    /**
     * 0 when the device reports Celsius and 1 otherwise. It is set only by the thermostat event
     * branch.
     */
    int thermostat_scale;
    /**
     * The set point last sent, in Celsius. It is -1 when no value is pending, and the
     * queued-set-point handler resets it to -1.
     */
    int thermostatSetpointValue = -1;

    /**
     * Maps arc progress 0..100 linearly onto the camera's range, 43..82 for Fahrenheit (scale 0)
     * or 6..28 for Celsius (scale 1). Any other scale value gives 0. For example, progress 50 in
     * Celsius gives round(22 × 0.5) + 6 = 17, and progress 100 gives 28.
     */
    private int convertThermometerSeekArcProgressByScale(int progress) {
        int max = 0, min = 0;
        if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0) {
            max = 82;
            min = 43;
        } else if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 1) {
            max = 28;
            min = 6;
        }
        return (int) (float) (Math.round((max - min) * (progress / 100.0f)) + min);
    }

    /**
     * Builds a thermostat command into send_cmd_data, records c_type as the send type, blocks
     * input and starts the task. The templates are new arrays on every call, so writing the node
     * id and temperature into them never affects a later call.
     */
    public void send_zwave_cmd(int c_type, int node_id, int st, int un_type, int sp_temp) {
        int[] thermostat_01_cmd = new int[]{
                0x00, 0xCA, 0x00, 0x08, 0xE2
                , 0x06, 0x43, 0x01, 0x01
                , 0x2A, 0x02, 0xA8};
        int[] thermostat_02_cmd = new int[]{
                0x00, 0xCA, 0x00, 0x08, 0xe2
                , 0x06, 0x43, 0x01, 0x01
                , 0x2A, 0x02, 0xA8
                , 0x00, 0xCA, 0x00, 0x05//value length = 5
                , 0x65, 0x03, 0x40
                , 0x01, 0x01
        };
        int[] thermostat_on_off = new int[]{
                0x00, 0xCA, 0x00, 0x05
                , 0x65, 0x03, 0x40
                , 0x01, 0x00};

        String st_h, st_l;
        switch (c_type) {
            case 995:
                send_cmd_data = thermostat_01_cmd;
                // Slot 4 takes the node id. For un_type 0, slot 9 is set and the Celsius
                // temperature times ten is written in hex, split over slots 10 and 11.
                send_cmd_data[4] = node_id;
                if (un_type == 0x00) {
                    send_cmd_data[9] = 0x22;
                    // From 26 upward the value times ten reaches three hex digits. For example, 26
                    // gives 260 = 0x104, so slot 10 gets 1 and slot 11 gets 4. Below that there
                    // are two digits, so 20 gives 0xc8, with slot 10 at 0 and slot 11 at 200.
                    if (sp_temp >= 0x1A) {
                        st_h = Integer.toHexString(sp_temp * 10).substring(0, 1);
                        st_l = Integer.toHexString(sp_temp * 10).substring(1, 3);
                    } else {
                        st_h = "0";
                        st_l = Integer.toHexString(sp_temp * 10).substring(0, 2);
                    }
                } else {
                    // For any other un_type the Celsius input is first converted to Fahrenheit.
                    // For example, 20 gives 68, and 680 = 0x2a8 puts 2 in slot 10 and 168 in slot
                    // 11.
                    double convert_f = (double) sp_temp * 1.8 + 32;
                    st_h = Integer.toHexString((int) Math.round(convert_f) * 10).substring(0, 1);
                    st_l = Integer.toHexString((int) Math.round(convert_f) * 10).substring(1, 3);
                }
                send_cmd_data[10] = Integer.parseInt(st_h, 16);
                send_cmd_data[11] = Integer.parseInt(st_l, 16);
                break;
            case 996:
                // Power off sends only the short on/off template, with the node id in slot 4.
                // Power on uses the combined template: the set point is encoded as in case 995,
                // the node id goes into slots 4 and 16, and the power state goes into slot 20.
                if (st == 0x00) {
                    send_cmd_data = thermostat_on_off;
                    send_cmd_data[4] = node_id;
                } else {
                    send_cmd_data = thermostat_02_cmd;
                    send_cmd_data[4] = node_id;
                    if (un_type == 0x00) {
                        send_cmd_data[9] = 0x22;
                        if (sp_temp >= 0x1A) {
                            st_h = Integer.toHexString(sp_temp * 10).substring(0, 1);
                            st_l = Integer.toHexString(sp_temp * 10).substring(1, 3);
                        } else {
                            st_h = "0";
                            st_l = Integer.toHexString(sp_temp * 10).substring(0, 2);
                        }
                    } else {
                        double convert_f = (double) sp_temp * 1.8 + 32;
                        st_h = Integer.toHexString((int) Math.round(convert_f) * 10).substring(0, 1);
                        st_l = Integer.toHexString((int) Math.round(convert_f) * 10).substring(1, 3);
                    }
                    send_cmd_data[10] = Integer.parseInt(st_h, 16);
                    send_cmd_data[11] = Integer.parseInt(st_l, 16);
                    send_cmd_data[16] = node_id;
                    send_cmd_data[20] = st;
                }
                break;
        }
        send_zwave_type = c_type;
        showInvisibleLoadingDialog();
        new zwave_binery_on_off().execute();
    }

    /**
     * Puts the arc at the thermostat's current temperature in the camera's scale and keeps the
     * label in step as the arc moves. The label's unit comes from the camera data fetched here.
     */
    private void setupSeekArc(SeekArc seekArc, final TextView progressText) {
        final CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        int initSeekProgress = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
        String temperatureString = String.valueOf(initSeekProgress);
        progressText.setText(cd.temperature_scale_is_Celsius == 0 ? (temperatureString + "°F") : (temperatureString + "°C"));
        changeThermostatProgress(seekArc, initSeekProgress);
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // The label is recalculated from the arc's own progress through the scale mapping,
                // so it always shows degrees rather than raw progress.
                int convertedProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                progressText.setText(cd.temperature_scale_is_Celsius == 0 ? (String.valueOf(convertedProgress) + "°F") : (String.valueOf(convertedProgress) + "°C"));
            }
        });
    }

    /**
     * Steps the progress up by one until the mapped temperature equals the target. A target outside
     * the current scale's range is first moved to its nearest end, and it must lie at or above the
     * arc's present value, because progress only ever increases. Rounding maps several progress
     * values to one degree, and the first match is kept.
     */
    private void changeThermostatProgress(SeekArc seekArc, int convertedProgress) {
        convertedProgress = Math.max(convertThermometerSeekArcProgressByScale(0),
                Math.min(convertedProgress, convertThermometerSeekArcProgressByScale(100)));
        while (convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != convertedProgress) {
            seekArc.setProgress(seekArc.getProgress() + 1);
        }
    }

    /**
     * Thermostat value converted to the camera's temperature scale, used as the initial seekArc value.
     */
    private int getInitSeekProgress(final CameraData cameraData, ZwaveAllInfoData zwaveAllInfoData, double temperatureValue) {
        int seekProgress = 0;
        if (1 == cameraData.temperature_scale_is_Celsius) {//℃
            // A Fahrenheit reading is converted to Celsius, with negative results clamped to 0.
            // The device data is then relabelled "°C" so later reads match. For example, 68°F
            // becomes 20.
            if (zwaveAllInfoData.temperature_scale_Thermostat.contains("F")) {//℉
                seekProgress = (int) Math.round(new TemperatureConverter(temperatureValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                seekProgress = seekProgress >= 0 ? seekProgress : 0;
                zwaveAllInfoData.temperature_scale_Thermostat = "°C";
            } else {
                seekProgress = (int) Math.round(temperatureValue);
            }
        } else {//℉
            // The reverse case: a Celsius reading on a Fahrenheit camera is converted, and the
            // data is relabelled "°F". For example, 20°C becomes 68.
            if (zwaveAllInfoData.temperature_scale_Thermostat.contains("C")) {//℃
                seekProgress = (int) Math.round(new TemperatureConverter(temperatureValue, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                seekProgress = seekProgress >= 0 ? seekProgress : 0;
                zwaveAllInfoData.temperature_scale_Thermostat = "°F";
            } else {
                seekProgress = (int) Math.round(temperatureValue);
            }
        }
        return seekProgress;
    }


    /**
     * Sends one command and reports the camera's reply. onPreExecute builds the request bytes on
     * the UI thread from the shared fields. doInBackground sends them as one UDP datagram to a
     * local port and waits for one reply. onPostExecute turns the reply into a status update or a
     * dialog.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {
        byte[] msg;

        @Override
        protected void onPreExecute() {

            showLoadingDialog();
            // isDoingControl stays true from here until onPostExecute resets it, along with the
            // WAITING status.
            viewModel.isDoingControl.set(true);
            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.WAITING);
            msg = ZwaveRequestDataFactory.sendZwaveCmd(viewModel.getCurrentCameraInfo().getCamId()
                    , viewModel.getCurrentCameraInfo().getSave_account(), viewModel.getCurrentCameraInfo().getSave_password()
                    , send_cmd_data);
            super.onPreExecute();
        }

        @Override
        protected CameraFailReasonParseData doInBackground(String... uuid) {
            DatagramSocket socket_broad = null;
            try {
                socket_broad = new DatagramSocket();
                // A reply is awaited for 30 seconds. A timeout raises SocketTimeoutException,
                // which the InterruptedIOException handler catches before the general IOException
                // handler, and the task returns null.
                socket_broad.setSoTimeout(30000);
                InetAddress serverAddr = null;
                try {
                    serverAddr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket sendPacket = new DatagramPacket(msg, msg.length, serverAddr, 6037);
                    try {
                        socket_broad.send(sendPacket);

                        // One reply of up to 2048 bytes is read. The whole buffer is passed to the
                        // parser regardless of how many bytes actually arrived.
                        byte[] recv_bytes = new byte[2048];
                        DatagramPacket recv_packet = new DatagramPacket(recv_bytes, recv_bytes.length);
                        socket_broad.receive(recv_packet);
                        socket_broad.close();

                        return new CameraFailReasonParseData(recv_bytes);
                    } catch (InterruptedIOException e) {
                        Log.i(TAG, "b sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e(TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e(TAG, "SocketException = " + e.toString());
                return null;
            } finally {
                if (socket_broad != null)
                    socket_broad.close();
            }
        }

        @Override
        protected void onPostExecute(CameraFailReasonParseData parseData) {
            // No reply, for any of the reasons above, shows the operation-failed dialog. Errors
            // from a window that is already gone are caught and only logged.
            if (parseData == null) {
                try {
                    createDialog(OPERATION_FAILED).show();
                } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                    Log.i(TAG, e.toString());
                }
            } else if (parseData.responseCode == 0) {  //success = 0
                switch (send_zwave_type) {
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                        viewModel.setDeviceStatus(currectDevicePackage);
                        break;
                }
            } else if (parseData.hasFailCode) {
                String reason = getResources().getText(R.string.failed).toString();
                String description = FailCodeConverter.toString(getResources(), parseData.failReason);
                new MessageDialog(getActivity(), reason, description)
                        .setCallback(uuid -> { })
                        .show();
            } else {
                selete_show_dialog_type(send_zwave_type, parseData.failReason);
            }
            // Runs for every outcome, so the loading dialog, the control flag and the send status
            // are always reset once a reply or failure has been handled.
            dismissAllLoadingDialog();
            viewModel.isDoingControl.set(false);
            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
        }
    }

    /**
     * Returns the id of the active group or room, chosen by isFromGroup.
     */
    private int getRoomOrGroupID() {
        if (isFromGroup) {
            return groupInfo.getGroup_id();
        } else {
            return roomInfo.getRoom_id();
        }
    }

    private String getRoomOrGroupName() {
        if (isFromGroup) {
            return groupInfo.getRoom_name();
        } else {
            return roomInfo.getRoom_name();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used when opening the event list, so returning from it redraws the
        // rows.
        if (requestCode == 1) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns RESULT_OK to the caller and closes the page, as the back button does.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
