package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.NewHomeControlInfo;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RoomSettingsUtils.RoomSettingsListAdapter;
import com.cydenex.mCamView2.ThermostatSchedule.RoomSchedulePage;
import com.cydenex.mCamView2.databinding.CheckboxItemLayoutBinding;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewBinding;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.Fan5StepControllerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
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
 * Implements UpdateListener so ZwaveDeviceUpdateListener can push device state changes; onStart
 * registers this fragment and onStop unregisters it, so pushes arrive only while the fragment is
 * started.
 */
public class ZwaveRoomSettingsFragment2 extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {

    private final static String TAG = ZwaveRoomSettingsFragment2.class.getCanonicalName();

    /**
     * Both are assigned at the top of onCreateView; every observer, dialog and task below
     * dereferences them without a null check.
     */
    private ZwaveRoomSettingsPageViewModel viewModel;
    private ZwaveRoomSettingsViewBinding binding;

    /**
     * Only one of these two is filled, chosen by isFromGroup in onCreateView; the other stays
     * null, and getRoomOrGroupID and getRoomOrGroupName branch on the same flag to pick the filled
     * one.
     */
    RoomInfo roomInfo;
    GroupInfo groupInfo;

    /**
     * Holds the setpoint, in Celsius, from the last confirmed thermostat dialog; -1 means nothing
     * is pending. The fail_code 7 branch of selete_show_dialog_type writes it into the device data
     * and then resets it to -1.
     */
    int thermostatSetpointValue = -1;
    /**
     * Set to 0 when the device reports its setpoint scale as "°C" and to 1 otherwise; passed as
     * the scale argument of send_zwave_cmd, which uses it to choose how the setpoint bytes are
     * encoded.
     */
    int thermostat_scale;


    /**
     * Type codes accepted by createDialog; selete_show_dialog_type maps gateway fail codes and
     * command types onto them. They are switch case labels, so each value must stay distinct from
     * the others, including Time_Out.
     */
    private final int SETTING_FAILED_DIALOG = 3;
    private final int ADD_FAILED_DIALOG = 6;
    private final int REMOVE_FAILED_DIALOG = 7;
    private final int GETTING_FAILED_DIALOG = 8;
    private final int ADD_NODE_MAX_ERROR = 10;
    private final int NODE_NOT_EXIST_ERROR = 11;
    private final int CONFILICTED_PROCESSING = 12;
    private final int OPERATION_FAILED = 13;
    private final int ZWAVE_DEVICE_BUZY_DIALOG = 17;
    private final int THERMOSTAT_TEMPERATURE_DIALOG = 15;
    /**
     * Limit on the encoded byte length from StringUtils.encodeNamebyGSSc, not on the character
     * count; a name whose encoding is 24 bytes or more is rejected.
     */
    private final int ROOM_NAME_MAX_LENGTH = 24;
    /**
     * Dialog code for a gateway timeout (fail code 3); shares the numbering with the dialog
     * constants above.
     */
    private final int Time_Out = 1;
    /**
     * Copied from the view model once in onCreateView and never changed afterwards; it decides
     * between room and group handling across the whole page.
     */
    private boolean isFromGroup;
    /**
     * Raw command array that the task's onPreExecute hands to ZwaveRequestDataFactory; it has to
     * be assigned before every new zwave_binery_on_off().execute().
     */
    int[] send_cmd_data;
    /**
     * Read by onPostExecute to decide whether a successful reply updates the device status, and
     * passed as cmd_type to selete_show_dialog_type on failure; values 995 and 996 come from
     * send_zwave_cmd.
     */
    private int send_zwave_type;
    /**
     * Last package received through onCallSendPackage; the siren dialogs overwrite its event and
     * parameters, and onPostExecute gives it to setDeviceStatus after a successful reply.
     */
    private DeviceSendPackage currectDevicePackage;
    /**
     * Bound to the main looper because it is created in onCreateView; deviceUpdateStatus posts
     * delayed list refreshes through it, and onDestroyView clears it.
     */
    private Handler updateDevicehandler;
    /**
     * Filled by the onCallSendPackage branches before a dialog opens; createDialog, setupSeekArc
     * and the fail_code 7 branch read it afterwards.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    /**
     * Command status taken from the tapped device's package; createDialog checks its support flags
     * to decide whether the shared dialog acts as a siren, a door chime or a thermostat.
     */
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    /**
     * Set once a room save completes; the next getZwaveInfoDoneEvent then closes the page instead
     * of redrawing the list.
     */
    boolean is_save_change_finish = false;
    boolean initUI = false;//first flag 判斷完成初始資料後可以開始設定adapter

    /**
     * Stores the given bundle as the fragment arguments; the page's state comes from the view
     * model, not from fields set here.
     */
    public static ZwaveRoomSettingsFragment2 newInstance(Bundle args) {
        ZwaveRoomSettingsFragment2 fragment = new ZwaveRoomSettingsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the keyboard first. A visible save button means there are unsaved edits, so the user
     * is asked whether to save: yes replays the save click, and no deselects and finishes.
     * super.onBackPressed() runs on both paths, including right after the question dialog is
     * shown.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        if (binding.zwaveOkSettings.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        binding.zwaveOkSettings.performClick();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        viewModel.deSelectRoomOrGroup();
                        setResult(Activity.RESULT_OK);
                        this.finish();
                    })
                    .setCancelable(false).create().show();
        } else {
            viewModel.deSelectRoomOrGroup();
            setResult(Activity.RESULT_OK);
            this.finish();

        }
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and the view model must exist before anything else, because isFromGroup and
        // the selected room or group are read from the view model.
        binding = ZwaveRoomSettingsViewBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(ZwaveRoomSettingsPageViewModel.class);
        isFromGroup = viewModel.isFromGroup();
        // Handler() with no argument binds to the current thread's looper, which here is the main
        // thread, so later posts from deviceUpdateStatus run on the UI thread.
        updateDevicehandler = new Handler();
        // Starts the load whose outcome arrives as getZwaveInfoDoneEvent, getZwaveInfoFailEvent or
        // getZwaveInfoOnErrorEvent, which are handled in subscribeObservers.
        viewModel.getAllRoomData();
        setupCustomTextFont(binding.relayout);

        if (isFromGroup) {
            groupInfo = viewModel.getSelectGroup();
        } else {
            roomInfo = viewModel.getSelectRoom();

        }
        // getRoomOrGroupName needs groupInfo or roomInfo, so this line has to follow the branch
        // above.
        binding.roomName.setText(getRoomOrGroupName());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.list.setLayoutManager(layoutManager);
        // Same save-or-discard logic as onBackPressed, except that it does not call
        // super.onBackPressed.
        binding.zwaveBack.setOnClickListener((View v) -> {
            InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
            if (binding.zwaveOkSettings.getVisibility() == View.VISIBLE) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            binding.zwaveOkSettings.performClick();
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                            viewModel.deSelectRoomOrGroup();
                            setResult(Activity.RESULT_OK);
                            this.finish();
                        }).setCancelable(false).create().show();
            } else {
                viewModel.deSelectRoomOrGroup();
                setResult(Activity.RESULT_OK);
                this.finish();
            }
        });

        // Validates the name held in viewModel.roomName, not the text of a view. The checks run in
        // order: a duplicate name shows an alert and stops; an encoded length of 1 or an empty or
        // blank name shows an alert; an encoded length of 24 or more returns with no message.
        // Otherwise the group name or the room data is saved and a loading dialog is shown; for
        // rooms, doUpdateRoomDoneEvent later triggers the reload that closes the page.
        binding.zwaveOkSettings.setOnClickListener(view -> {
            String new_room_name = viewModel.roomName;
            int len = StringUtils.encodeNamebyGSSc(new_room_name).length;
            Log.i(TAG, "new_room_name = " + new_room_name + " len = " + len);
            if (viewModel.checkRoomNameGroupNameSame(new_room_name, getRoomOrGroupName())) {
                new AlertCustomDialog(getActivity())
                        .setMessage(isFromGroup ? R.string.group_name_can_not_be_the_same : R.string.room_name_can_not_be_the_same)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        }).setCancelButtonGone().create().show();
                return;
            }
            if ((1 == len) || new_room_name.equalsIgnoreCase("") || new_room_name.trim().equalsIgnoreCase("")) {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        }).setCancelButtonGone().create().show();
            } else if (ROOM_NAME_MAX_LENGTH <= len) {
                // An over-long name is dropped with no message; the save button stays visible, so
                // leaving the page still asks whether to save.
                return;
            } else {
                if (isFromGroup) {
                    viewModel.editGroupName(getRoomOrGroupID(), viewModel.roomName);
                } else {
                    viewModel.updateRoomData(getRoomOrGroupID());
                }
                showLoadingDialog();
            }

        });

        // Observers are attached before the loading dialog is shown; getZwaveInfoDoneEvent or
        // sendStatus DONE dismisses it.
        subscribeObservers();
        showLoadingDialog();
        // A clickable root consumes touch events, so taps on empty parts of this page do not fall
        // through to views underneath it.
        binding.getRoot().setClickable(true);


        return binding.getRoot();
    }


    /**
     * Connects each view model event to a UI action. Every observer uses this fragment as its
     * lifecycle owner, so each callback runs on the main thread and only while the fragment is
     * active.
     */
    private void subscribeObservers() {
        this.viewModel.doClickScheduleButtonEvent.observe(this, v -> {
            startFragment(R.id.rightFrameLayout, new RoomSchedulePage());
        });

        // Chooses the chart for the first sensor with a positive node id, in the order
        // temperature, humidity, luminance, and falls back to power. For example, temp_node_id 0
        // and humi_node_id 5 open the humidity chart.
        this.viewModel.doClickTempButtonEvent.observe(this, v -> {
            if (viewModel.showUiRoomInfo.getTemp_node_id() > 0) {
                getChartData(GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
            } else if (viewModel.showUiRoomInfo.getHumi_node_id() > 0) {
                getChartData(GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
            } else if (viewModel.showUiRoomInfo.getLux_node_id() > 0) {
                getChartData(GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
            } else {
                getChartData(GetZwaveHistoryRecordTask.SensorType.POWER);
            }
        });

        // A wrong-password state offers to open NewHomeControlInfo with the current CameraData so
        // the credentials can be changed; cancel does nothing.
        this.viewModel.doClickPWButtonEvent.observe(this, v -> {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Intent i = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                        i.putExtras(bundle);
                        i.setClass(getActivity(), NewHomeControlInfo.class);
                        startActivity(i);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .create().show();
        });

        // Revealing the save button is how the page marks unsaved edits; onBackPressed and the
        // back button test this visibility.
        viewModel.showUpdateEvent.observe(this, v -> {
            binding.zwaveOkSettings.setVisibility(View.VISIBLE);
        });

        // Marks the save as finished and reloads the data; the resulting getZwaveInfoDoneEvent
        // sees the flag and closes the page with RESULT_OK.
        this.viewModel.doUpdateRoomDoneEvent.observe(this, v -> {
            is_save_change_finish = true;
            viewModel.getAllRoomData();
            return;
        });

        this.viewModel.doRoomEditBtEvent.observe(this, v -> {
            showEditRoomDialog();
        });

        // Opens the forced-removal dialog for the device's node on the current camera; on success
        // the room data is reloaded behind a loading dialog, and failure leaves the page as it is.
        this.viewModel.onCallForceDeviceEvent.observe(this, info -> {
            new ReplaceOrRemoveDeviceDialog(getActivity(), info.getNode_id(), viewModel.getCurrentCameraDataFromRealm().camId, ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE, new ReplaceOrRemoveDeviceDialog.Callback() {

                        @Override
                        public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) {
                            showLoadingDialog();
                            viewModel.getAllRoomData();
                            return;
                        }

                        @Override
                        public void onFail() {
                        }
                    }
            );

        });

        // Ends the page after a rename or membership change completes; unlike the back path, this
        // one does not call deSelectRoomOrGroup.
        this.viewModel.updateFinish.observe(this, a -> {
            InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            dismissAllLoadingDialog();
            setResult(Activity.RESULT_OK);
            this.finish();
        });

        // Shows the converted gateway fail reason when the reply carries a fail code, and a
        // generic "get settings failed" message otherwise.
        this.viewModel.getZwaveInfoFailEvent.observe(this, data -> {
            if (data.hasFailCode) {
                new AlertCustomDialog(getActivity()).setTitle(R.string.warning)
                        .setMessage(FailCodeConverter.toString(getActivity().getResources(), data.failReason))
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create().show();
            } else {
                new AlertCustomDialog(getActivity()).setTitle(R.string.warning)
                        .setMessage(R.string.get_settings_failed)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create().show();
            }
        });

        this.viewModel.getZwaveInfoOnErrorEvent.observe(this, e -> {
            new AlertCustomDialog(getActivity()).setTitle(R.string.warning)
                    .setMessage(R.string.get_settings_failed)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelButtonGone()
                    .create().show();
        });

        // Handles a finished load in three ways: after a save it closes the page; on the first
        // load it attaches the adapter; after that it only refreshes. Room data is re-derived with
        // initShowRoomData before the list is drawn; groups skip this step.
        this.viewModel.getZwaveInfoDoneEvent.observe(this, a -> {
            if (is_save_change_finish) {
                viewModel.deSelectRoomOrGroup();
                setResult(Activity.RESULT_OK);
                this.finish();
                return;
            }
            if (!isFromGroup) {
                viewModel.initShowRoomData();
            }
            if (!initUI) {
                Log.e("dev_user", "initUI initShowRoomData");
                initUI = true;
                // The adapter is posted 300 ms later, so on the first event getAdapter() is still
                // null below and that refresh is skipped; the new adapter draws fresh data when it
                // is attached.
                Handler handler = new Handler();
                handler.postDelayed(() -> binding.list.setAdapter(new RoomSettingsListAdapter(viewModel)), 300);
            }
            dismissAllLoadingDialog();
            if (binding.list.getAdapter() != null) {
                binding.list.getAdapter().notifyDataSetChanged();
            }
        });

        // SEND and WAITING both show the invisible loading dialog, which blocks input while a
        // command is in flight; DONE dismisses it and redraws the list, and this assumes the
        // adapter is already attached.
        this.viewModel.sendStatus.observe(this, status -> {
            Log.e(TAG, "status:" + status.toString());
            if (status == ZwaveRoomSettingsPageViewModel.SendCmdStatus.SEND) {
                showInvisibleLoadingDialog();
            } else if (status == ZwaveRoomSettingsPageViewModel.SendCmdStatus.WAITING) {
                showInvisibleLoadingDialog();
            } else if (status == ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE) {
                dismissAllLoadingDialog();
                binding.list.getAdapter().notifyDataSetChanged();
            }
        });

        // Routes a device tap by its ControlEvent. Most branches look up the DeviceInfo with the
        // same node_id in the full device list and convert it to ZwaveAllInfoData for a dialog;
        // the final else sends the package's raw parameters through zwave_binery_on_off.
        this.viewModel.onCallSendPackage.observe(this, currectDeviceInfo -> {
            currectDevicePackage = currectDeviceInfo;
            if (currectDeviceInfo.getControlEvent() == ControlEvent.AIRCON_ON) {
                ZwaveAllInfoData temp = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                // The air-conditioner panel is chosen by device_type. DARKIN_AC uses
                // AirControllPanel, with the ZXT600 mode enabled when DeviceUtil recognises the
                // manufacturer id; FERMAX_DARKIN_AC has its own panel; any other type gets
                // AirNewControllPanel.
                if (temp.device_type == AnotherGatewayType.DARKIN_AC) {
                    AirControllPanel dialog = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    if (DeviceUtil.isZXT600(temp.manufacturerId)) {
                        dialog.enableZXT600();
                    }
                    dialog.setData(temp);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (temp.device_type == AnotherGatewayType.FERMAX_DARKIN_AC) {
                    FermaxDarkinAirControlPanel dialog = new FermaxDarkinAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    dialog.setData(temp);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    AirNewControllPanel dialog = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                    dialog.setData(temp);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.AVIR_EXTENDER) {
                Bundle bundle = new Bundle();
                ZwaveAllInfoData zwaveInfo = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                bundle.putSerializable("z_Data", zwaveInfo);
                AvIrExtenderControl avIrExtenderControl = AvIrExtenderControl.newInstance(bundle);
                startFragment(R.id.rightFrameLayout, avIrExtenderControl);
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.COLOR_ON) {
                ZwaveAllInfoData colorInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                ColorPickerDialog dialog = new ColorPickerDialog(this.getActivity(), viewModel.getCurrentCameraDataFromRealm(), colorInfoData.node_id,
                        colorInfoData, new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSuccess() {
                        binding.list.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onReqFail(int responseCode) {
                    }

                    @Override
                    public void onReqSend() {
                    }
                });
                dialog.createColorPickerDialogWithSingleDevice();
                dialog.show();
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.MULTICHANNEL) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                cmd_data_for_muti_switch = currectDeviceInfo.getCmdStatus();
                final int temperature_mpNumber = cmd_data_for_muti_switch.parameters[2];
                final int temperature_property_key = cmd_data_for_muti_switch.parameters[3];
                MultiChannelPanel mc_panel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, temperature_mpNumber, temperature_property_key, getActivity(), R.style.CustomProgressDialog_abus);
                mc_panel.setZwaveData(currentZwaveAllInfoData);
                if (currentZwaveAllInfoData.isMulti < currentZwaveAllInfoData.isMultiLevel) {
                    mc_panel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                } else {
                    int multi_channel_sub_node_id = currentZwaveAllInfoData.isMulti;
                    mc_panel.setonoff(currentZwaveAllInfoData.multi_status, multi_channel_sub_node_id, false, currentZwaveAllInfoData.multi_channel_name);
                }
                mc_panel.setHandler(new Handler());
                mc_panel.show();
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.FAN_CONTROLLER) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                cmd_data_for_muti_switch = currectDeviceInfo.getCmdStatus();
                if (DeviceUtil.is5FanController(currentZwaveAllInfoData.manufacturerId)) {
                    new Fan5StepControllerDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm().camId, currectDeviceInfo.getNodeId(), () -> {
                        if (binding.list.getAdapter() != null) {
                            binding.list.getAdapter().notifyDataSetChanged();
                        }
                    });
                } else {
                    new FanControllerDialog(getActivity(), viewModel.getSelectCameraInfo().getCamId(), currectDeviceInfo.getNodeId(), () -> {
                        if (binding.list.getAdapter() != null) {
                            binding.list.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.SEEKBAR_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                SwitchMultiLevelDialog switchMultiLevelDialog = new SwitchMultiLevelDialog(getActivity(), currentZwaveAllInfoData, viewModel.getCurrentCameraDataFromRealm());
                switchMultiLevelDialog.setUIUpdateCallback(() -> binding.list.getAdapter().notifyDataSetChanged());
                switchMultiLevelDialog.show();
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.SIREN_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                cmd_data_for_muti_switch = currectDeviceInfo.getCmdStatus();
                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                currentZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(viewModel.getAllDeviceInfoList().where().equalTo("node_id", currectDeviceInfo.getNodeId()).findFirst());
                cmd_data_for_muti_switch = currectDeviceInfo.getCmdStatus();
                // Only the exact string "°C" counts as Celsius; any other scale string, such as
                // "°F", makes thermostat_scale 1.
                thermostat_scale = cmd_data_for_muti_switch.scale_str.equals("°C") ? 0 : 1;
                createDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                // The gateway control dialog opens only when the camera's function bits report
                // support; otherwise the tap has no effect.
                if (CameraUtils.isSupportControlSmartVestStatus(viewModel.getCurrentCameraInfo().getFunction_bits())) {
                    new AbusGatewayControlDialog(getActivity(), viewModel.getCurrentCameraInfo().getCamId(), currectDeviceInfo.getNodeId(), () -> {
                        if (binding.list.getAdapter() != null) {
                            binding.list.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.SOUND_SWITCH) {
                new SoundSwitchDialog(getActivity(), viewModel.getCurrentCameraInfo().getCamId(), currectDeviceInfo.getNodeId(), () -> {
                });
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                new AbusCFA3010WControlDialog(getActivity(), viewModel.getCurrentCameraInfo().getCamId(), currectDeviceInfo.getNodeId());
            } else if (currectDeviceInfo.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL
                    || currectDeviceInfo.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL
                    || currectDeviceInfo.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
                //nothing
            } else {
                // The shared fields are filled before execute because onPreExecute reads
                // send_cmd_data and onPostExecute reads send_zwave_type.
                send_zwave_type = currectDeviceInfo.getSend_cmd_type();
                send_cmd_data = currectDeviceInfo.getParameters();
                zwave_binery_on_off ob = new zwave_binery_on_off();
                ob.execute(viewModel.getCurrentCameraInfo().getCamId());
            }

        });

        // Opening a device's detail page first shows a loading dialog; the view model then
        // re-fetches the device and fires one of the three re-get events handled below.
        this.viewModel.onCallGotoDeviceDetailPage.observe(this, v -> {
            showLoadingDialog();
        });

        // A failed re-fetch and a timed-out re-fetch end the same way: the loading dialog is
        // dismissed and the "get info failed" dialog is shown, whose OK button leaves this page.
        this.viewModel.onCallReGetDeviceFailEvent.observe(this, a -> {
            dismissAllLoadingDialog();
            createDialog(GETTING_FAILED_DIALOG).show();
        });
        this.viewModel.onCallReGetDeviceTimeOutEvent.observe(this, a -> {
            dismissAllLoadingDialog();
            createDialog(GETTING_FAILED_DIALOG).show();
        });

        // The node id is read back from onCallGotoDeviceDetailPage's current value, so that event
        // must still hold the tapped device here. Request code 1 matches the check in
        // onActivityResult, which refreshes this list on return.
        this.viewModel.onCallReGetDeviceDoneEvent.observe(this, a -> {
            CameraData cd = viewModel.getCurrentCameraDataFromRealm();
            dismissLoadingDialog();
            AppUtils.getAnotherCommands(cd);
            int nodeID = viewModel.onCallGotoDeviceDetailPage.getValue().getNode_id();
            Bundle args = new Bundle();
            args.putInt("position", 1);
            args.putInt("nodeID", nodeID);
            viewModel.selectDeviceInfo(nodeID);
            args.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(args), 1);
        });
    }

    /**
     * Lists the devices of the current room with checkboxes and hands the chosen node ids to
     * choose_move_room. It reads roomInfo, and showEditRoomDialog hides the move button for
     * groups, so it runs only in room mode.
     */
    private void move_zwave_device() {

        ArrayList<DeviceInfo> all_target_room_DeviceInfoList = new ArrayList<>();
        ArrayList<DeviceInfo> all_select_DeviceInfoList = new ArrayList<>();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout ll = view.findViewById(R.id.scroll_layout);
        RealmList<RoomNodeIdArray> temp = roomInfo.realmGet$room_node_id();

        // Each node id of the room is resolved against the full device list; ids with no matching
        // DeviceInfo are skipped, so the dialog can show fewer rows than the room has nodes.
        for (RoomNodeIdArray node_id : temp) {
            DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where().equalTo("node_id", node_id.getNode_id()).findFirst();
            if (deviceInfo != null) {
                all_target_room_DeviceInfoList.add(deviceInfo);

                CheckboxItemLayoutBinding childBinding = CheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                ll.addView(childBinding.getRoot());

                childBinding.nodeName.setText(deviceInfo.getNode_name());
                // Tapping the name forwards to the checkbox, so the row behaves as one toggle and
                // the selection listener below still fires.
                childBinding.nodeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childBinding.checkBox.performClick();
                    }
                });
                // The selection list follows the checkbox state; because checks alternate with
                // unchecks, a device cannot be added twice.
                childBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            all_select_DeviceInfoList.add(deviceInfo);

                        } else {
                            all_select_DeviceInfoList.remove(deviceInfo);
                        }
                    }
                });
            }
        }

        // With no resolvable devices, a text line replaces the checkbox list; OK then does nothing
        // because nothing can be selected.
        if (all_target_room_DeviceInfoList.size() == 0) {
            TextView tv = new TextView(getActivity());
            tv.setText(getResources().getString(isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room));
            tv.setTextColor(Color.BLACK);
            ll.addView(tv);
        }

        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setTitle(getResources().getString(R.string.setting_the_room_for_move_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog_, which) -> {
                    // OK with an empty selection does nothing; otherwise the selected DeviceInfo
                    // objects are reduced to node ids in selection order.
                    if (all_select_DeviceInfoList.size() > 0) {
                        int[] nodes_for_move = new int[all_select_DeviceInfoList.size()];
                        for (int i = 0; i < nodes_for_move.length; i++) {
                            nodes_for_move[i] = all_select_DeviceInfoList.get(i).getNode_id();
                        }
                        all_select_DeviceInfoList.clear();
                        choose_move_room(nodes_for_move);
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Offers one checkbox per room as the move target. The row for the current room starts
     * checked, and the nodes move as soon as any row changes state, without waiting for a confirm
     * button.
     */
    private void choose_move_room(int[] array_move_nodes) {

        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout ll = view.findViewById(R.id.scroll_layout);

        final RealmList<RoomInfo> all_room_data = viewModel.getAllRoomInfoList();

        for (int i = 0; i < all_room_data.size(); i++) {
            CheckboxItemLayoutBinding childBinding = CheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
            ll.addView(childBinding.getRoot());

            childBinding.nodeName.setText(all_room_data.get(i).getRoom_name());
            if (all_room_data.get(i).getRoom_id() == getRoomOrGroupID()) {
                // The pre-check happens before the listener is attached, so marking the current
                // room does not trigger a move.
                childBinding.checkBox.setChecked(true);
            }
            final int temp_i = i;
            // Any change to a row's check state, on or off, closes the dialog, shows loading and
            // moves all given nodes into that row's room id.
            childBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                showLoadingDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                int target_room_id = all_room_data.get(temp_i).getRoom_id();
                viewModel.addDeviceIntoRoom(target_room_id, array_move_nodes);
                return;
            });


        }

        dialog.setTitle(getResources().getString(R.string.zwave_room_choose_room));
        dialog.setView(view);
        // The only button is labelled cancel and simply closes the dialog, leaving every device
        // where it was.
        dialog.setPositiveButton(R.string.cancel, (dialog2, which) -> {
        });
        dialog.create().show();


    }

    /**
     * Lists the current members with checkboxes and removes the checked ones through the view
     * model, which then fires updateFinish and closes the page. Groups take their members from
     * groupInfo's node byte array; rooms take them from the room node list.
     */
    private void remove_zwave_device() {
        ArrayList<DeviceInfo> all_target_room_DeviceInfoList = new ArrayList<>();
        ArrayList<DeviceInfo> all_select_DeviceInfoList = new ArrayList<>();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout ll = view.findViewById(R.id.scroll_layout);
        if (isFromGroup) {
            for (byte node_id : groupInfo.getNode_id()) {
                // Node ids are stored as signed bytes, so masking with 0xff restores the range 0
                // to 255; for example, the byte -56 is looked up as node 200.
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where().equalTo("node_id", (0xff & node_id)).findFirst();
                if (deviceInfo != null) {
                    all_target_room_DeviceInfoList.add(deviceInfo);

                    CheckboxItemLayoutBinding childBinding = CheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                    ll.addView(childBinding.getRoot());

                    childBinding.nodeName.setText(deviceInfo.getNode_name());
                    childBinding.nodeName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            childBinding.checkBox.performClick();
                        }
                    });
                    childBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                all_select_DeviceInfoList.add(deviceInfo);

                            } else {
                                all_select_DeviceInfoList.remove(deviceInfo);
                            }
                        }
                    });
                }
            }
        } else {
            RealmList<RoomNodeIdArray> temp = roomInfo.realmGet$room_node_id();
            for (RoomNodeIdArray node_id : temp) {
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where().equalTo("node_id", node_id.getNode_id()).findFirst();
                if (deviceInfo != null) {
                    all_target_room_DeviceInfoList.add(deviceInfo);

                    CheckboxItemLayoutBinding childBinding = CheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                    ll.addView(childBinding.getRoot());

                    childBinding.nodeName.setText(deviceInfo.getNode_name());
                    childBinding.nodeName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            childBinding.checkBox.performClick();
                        }
                    });
                    childBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                all_select_DeviceInfoList.add(deviceInfo);

                            } else {
                                all_select_DeviceInfoList.remove(deviceInfo);
                            }
                        }
                    });
                }
            }
        }

        if (all_target_room_DeviceInfoList.size() == 0) {
            TextView tv = new TextView(getActivity());
            tv.setText(getResources().getString(isFromGroup ? R.string.zwave_room_no_zwave_device_in_the_group : R.string.zwave_room_no_zwave_device_in_the_room));
            tv.setTextColor(Color.BLACK);
            ll.addView(tv);
        }


        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity());

        dialog.setTitle(getResources().getString(R.string.setting_the_room_for_remove_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog_, which) -> {
                    // The loading dialog is shown only when something is selected; the selection
                    // is cleared after the request is issued.
                    if (all_select_DeviceInfoList.size() > 0) {
                        showLoadingDialog();
                        int[] nodes_for_move = new int[all_select_DeviceInfoList.size()];
                        for (int i = 0; i < nodes_for_move.length; i++) {
                            nodes_for_move[i] = all_select_DeviceInfoList.get(i).getNode_id();
                        }
                        viewModel.removeDeviceFromRoom(getRoomOrGroupID(), nodes_for_move);
                        all_select_DeviceInfoList.clear();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();


    }

    /**
     * Lists devices that can join and adds the checked ones to the current room or group. Groups
     * may take any device not already in the group; rooms take only devices from room id 0, which
     * getRoomOrGroupName treats as the unassigned room.
     */
    private void add_zwave_device() {

        ArrayList<DeviceInfo> all_target_room_DeviceInfoList = new ArrayList<>();
        ArrayList<DeviceInfo> all_select_DeviceInfoList = new ArrayList<>();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout ll = view.findViewById(R.id.scroll_layout);
        if (isFromGroup) {

            // The copy is the one edited, while the original list is iterated, so the loop never
            // removes from the list it is walking.
            ArrayList<DeviceInfo> first_temp_room_DeviceInfoList = new ArrayList<>(viewModel.getAllDeviceInfoList());


            // drop devices that are already in the group
            for (DeviceInfo device : viewModel.getAllDeviceInfoList()) {
                for (byte node_id : viewModel.getSelectGroup().getNode_id()) {
                    if (device.getNode_id() == (0xff & node_id)) {
                        first_temp_room_DeviceInfoList.remove(device);
                    }
                }
            }

            // list the remaining devices
            for (DeviceInfo deviceInfo : first_temp_room_DeviceInfoList) {
                all_target_room_DeviceInfoList.add(deviceInfo);

                CheckboxItemLayoutBinding childBinding = CheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                ll.addView(childBinding.getRoot());

                childBinding.nodeName.setText(deviceInfo.getNode_name());
                childBinding.nodeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childBinding.checkBox.performClick();
                    }
                });
                childBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            all_select_DeviceInfoList.add(deviceInfo);

                        } else {
                            all_select_DeviceInfoList.remove(deviceInfo);
                        }
                    }
                });
            }
        } else {
            // This local roomInfo hides the field; it is room 0, the source of unassigned devices,
            // not the room being edited.
            RoomInfo roomInfo = viewModel.getRoomInfoByRoomId(0);
            RealmList<RoomNodeIdArray> temp = roomInfo.realmGet$room_node_id();

            for (RoomNodeIdArray node_id : temp) {
                DeviceInfo deviceInfo = viewModel.getAllDeviceInfoList().where().equalTo("node_id", node_id.getNode_id()).findFirst();
                if (deviceInfo != null) {
                    all_target_room_DeviceInfoList.add(deviceInfo);

                    CheckboxItemLayoutBinding childBinding = CheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
                    ll.addView(childBinding.getRoot());

                    childBinding.nodeName.setText(deviceInfo.getNode_name());
                    childBinding.nodeName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            childBinding.checkBox.performClick();
                        }
                    });
                    childBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                all_select_DeviceInfoList.add(deviceInfo);

                            } else {
                                all_select_DeviceInfoList.remove(deviceInfo);
                            }
                        }
                    });
                }
            }
        }

        // An empty candidate list shows that every device is already assigned; OK then sends
        // nothing.
        if (all_target_room_DeviceInfoList.size() == 0) {
            TextView tv = new TextView(getActivity());
            tv.setText(getResources().getString(R.string.zwave_room_all_zwave_device_are_assigned));
            tv.setTextColor(Color.BLACK);
            ll.addView(tv);
        }


        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity());

        dialog.setTitle(getResources().getString(R.string.setting_the_room_for_add_node))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog_, which) -> {
                    if (all_select_DeviceInfoList.size() > 0) {
                        showLoadingDialog();
                        int[] nodes_for_move = new int[all_select_DeviceInfoList.size()];
                        for (int i = 0; i < nodes_for_move.length; i++) {
                            nodes_for_move[i] = all_select_DeviceInfoList.get(i).getNode_id();
                        }
                        // The target is the room or group id of this page, not room 0.
                        viewModel.addDeviceIntoRoom(getRoomOrGroupID(), nodes_for_move);
                        all_select_DeviceInfoList.clear();
                    }

                }).setNegativeButton(R.string.cancel, null).create().show();


    }


    /**
     * Rename dialog built on the password layout; a null transformation method shows the typed
     * text in plain form. An invalid entry reopens the dialog: a duplicate or empty name after an
     * alert, and an over-long name at once with no message. A valid name is sent through
     * editGroupName or editRoomName behind a loading dialog.
     */
    public void send_room_name() {
        View view_edit_text = LayoutInflater.from(getActivity()).inflate(R.layout.video_pw_dialog, null);
        final EditText new_name = view_edit_text.findViewById(R.id.password_edit);
        new_name.setHint("");
        new_name.setTransformationMethod(null);
        new_name.setText(getRoomOrGroupName());

        new AlertCustomDialog(getActivity())
                .setTitle(isFromGroup ? getResources().getString(R.string.rename_group) : getResources().getString(R.string.rename_room))
                .setView(view_edit_text)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String new_room_name = new_name.getText().toString();
                    int len = StringUtils.encodeNamebyGSSc(new_room_name).length;
                    Log.i(TAG, "new_room_name = " + new_room_name + " len = " + len);
                    if (viewModel.checkRoomNameGroupNameSame(new_room_name, getRoomOrGroupName())) {
                        new AlertCustomDialog(getActivity())
                                .setMessage(isFromGroup ? R.string.group_name_can_not_be_the_same : R.string.room_name_can_not_be_the_same)
                                .setPositiveButton(R.string.ok, (dialog_, which_) -> {
                                    send_room_name();
                                }).setCancelButtonGone().create().show();
                        return;
                    }
                    if ((1 == len) || new_room_name.equalsIgnoreCase("") || new_room_name.trim().equalsIgnoreCase("")) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                .setPositiveButton(R.string.ok, (dialog_, which_) -> {
                                    send_room_name();
                                }).setCancelButtonGone().create().show();
                    } else if (ROOM_NAME_MAX_LENGTH <= len) {
                        send_room_name();
                    } else {
                        if (isFromGroup) {
                            viewModel.editGroupName(getRoomOrGroupID(), new_room_name);
                        } else {
                            viewModel.editRoomName(getRoomOrGroupID(), new_room_name);

                        }
                        showLoadingDialog();
                    }

                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Listener callback for device events. UPDATE and FORCE_UPDATE_DEVICE redraw the list 100 ms
     * later through the main-thread handler; RECONNECT reconnects to the camera; VIDEO_PW_ERROR
     * sets the password-error flag and redraws so the list can show it. Other states are ignored.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        Log.e(TAG, "Device deviceUpdateStatus:" + state.toString());
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE || state == ZwaveDeviceUpdateListener.UpdateState.FORCE_UPDATE_DEVICE) {
            updateDevicehandler.postDelayed(() -> {
                if (binding.list.getAdapter() != null) {
                    binding.list.getAdapter().notifyDataSetChanged();
                }
            }, 100);

        } else if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            connectStart();
        } else if (state == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR) {
            viewModel.setShowPasswordError(true);
            updateDevicehandler.postDelayed(() -> {
                if (binding.list.getAdapter() != null) {
                    binding.list.getAdapter().notifyDataSetChanged();
                }
            }, 100);
        }

    }

    /**
     * The password-error flag is cleared before each connection attempt, so only a new
     * VIDEO_PW_ERROR sets it again.
     */
    private void connectStart() {
        viewModel.setShowPasswordError(false);
        CamreaConnecttionTask camreaConnecttionTask = new CamreaConnecttionTask();
        camreaConnecttionTask.setAuthority(viewModel.getCurrentAuthority());
        camreaConnecttionTask.execute(viewModel.getCurrentCameraDataFromRealm());
    }

    /**
     * Each start redraws any existing list, reconnects to the camera and registers for device
     * updates; onStop undoes the registration, so the two must stay paired.
     */
    @Override
    public void onStart() {
        if (binding.list.getAdapter() != null) {
            binding.list.getAdapter().notifyDataSetChanged();
        }
        connectStart();
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);

        super.onStop();
    }

    /**
     * Maps a gateway fail code to a dialog: 0 get failed, 1 too many nodes, 2 operation failed, 3
     * timeout, 4 node not found, 7 thermostat command queued, and anything else get failed. Code 5
     * depends on cmd_type: 0 add, 1 remove, 2 set, 5 or 19 get, and any other type shows the busy
     * dialog. For example, code 5 after send_zwave_type 996 shows the busy dialog. Nothing is
     * shown while the page is finishing.
     */
    public void selete_show_dialog_type(int cmd_type, int fail_code) {
        Log.e(TAG, String.format("show error msg -> cmd = %d, fail code = %d", cmd_type, fail_code));

        if (isFinishing())
            return;

        if (fail_code == 0) {
            createDialog(GETTING_FAILED_DIALOG).show();
        } else if (fail_code == 1) {
            createDialog(ADD_NODE_MAX_ERROR).show();
        } else if (fail_code == 2) {
            createDialog(OPERATION_FAILED).show();
        } else if (fail_code == 3) {
            createDialog(Time_Out).show();
        } else if (fail_code == 4) {
            createDialog(NODE_NOT_EXIST_ERROR).show();
        } else if (fail_code == 5) {
            if (cmd_type == 0) {
                createDialog(ADD_FAILED_DIALOG).show();
            } else if (cmd_type == 1) {
                createDialog(REMOVE_FAILED_DIALOG).show();
            } else if (cmd_type == 2) {
                createDialog(SETTING_FAILED_DIALOG).show();
            } else if (cmd_type == 5 || cmd_type == 19) {
                createDialog(GETTING_FAILED_DIALOG).show();
            } else {
                createDialog(ZWAVE_DEVICE_BUZY_DIALOG).show();
            }
        } else if (fail_code == 7) {
            // Posted to the list's queue. The setpoint held in thermostatSetpointValue is written
            // into the device data through the view model, so the list shows the queued value; the
            // pending value is reset and a "queued" message follows.
            binding.list.post(() -> {
                currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                thermostatSetpointValue = -1;
                binding.list.getAdapter().notifyDataSetChanged();
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                });
                msgDialog.Show();
            });
        } else {
            createDialog(GETTING_FAILED_DIALOG).show();
        }

    }

    /**
     * Builds, but does not show, the dialog for a type code; callers call show() themselves. A
     * code with no case returns null.
     */
    private AlertCustomDialog createDialog(int type) {
        switch (type) {
            case Time_Out:
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_time_out).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                }).setCancelButtonGone().create();
            case SETTING_FAILED_DIALOG: {
                String dialogTitle = getResources().getString(R.string.set_zwave_failed);
                return new AlertCustomDialog(getActivity()).setTitle(dialogTitle).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).overrideCustomCancelListener(dialog -> dialog.dismiss()).setCancelButtonGone().create();
            }
            // Both OK and cancel leave the page through onBackPressed; a NullPointerException
            // raised while leaving is logged instead of thrown.
            case GETTING_FAILED_DIALOG: {
                String dialogTitle = getResources().getString(R.string.get_zwave_info_failed);
                return new AlertCustomDialog(getActivity()).setTitle(dialogTitle).setPositiveButton(R.string.ok, (dialog, which) -> {
                    try {
                        onBackPressed();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    try {
                        onBackPressed();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }).setCancelButtonGone().create();
            }
            case ZWAVE_DEVICE_BUZY_DIALOG: {
                String dialogTitle = getResources().getString(R.string.zwave_comfilicted_processing);
                return new AlertCustomDialog(getActivity()).setTitle(dialogTitle).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).overrideCustomCancelListener(dialog -> dialog.dismiss()).setCancelButtonGone().create();
            }
            case ADD_NODE_MAX_ERROR: {
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_exceeded_the_maximum_number_of_node).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).setCancelButtonGone().create();
            }
            case NODE_NOT_EXIST_ERROR: {
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_not_exist).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).setCancelButtonGone().create();
            }
            case OPERATION_FAILED: {
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_operation_failed).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).setCancelButtonGone().create();
            }
            case CONFILICTED_PROCESSING: {
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_comfilicted_processing).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).setCancelButtonGone().create();
            }
            // One layout serves three uses: siren sound choice, door chime sound choice and
            // thermostat setpoint. The range labels follow the camera's temperature unit, 43 to 82
            // in Fahrenheit (scale 0) and 6 to 28 in Celsius (scale 1), the same bounds that
            // convertThermometerSeekArcProgressByScale uses.
            case THERMOSTAT_TEMPERATURE_DIALOG: {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText temperature_edit_text = view.findViewById(R.id.temperature_edit);
                TextView title_txt = view.findViewById(R.id.title_txt);
                TextView message_txt = view.findViewById(R.id.message_txt);

                RelativeLayout seekArcLayout = view.findViewById(R.id.seekArcLayout);
                SeekArc seekArc = view.findViewById(R.id.seekArc);
                TextView progressText = view.findViewById(R.id.progressText);
                TextView leftDegree = view.findViewById(R.id.leftDegree);
                TextView rightDegree = view.findViewById(R.id.rightDegree);
                ImageView thermostatBackground = view.findViewById(R.id.thermostatBackground);
                ImageView thermostatOn = view.findViewById(R.id.thermostat_on);
                leftDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "43°F" : "6°C");
                rightDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "82" : "28");

                TextView switchDegree = view.findViewById(R.id.switchDegree);
                switchDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "°F" : "°C");
                // Flips the camera's unit, saves it through the view model and relabels the
                // current arc position in the new unit; the arc progress itself does not move. For
                // example, progress 50 reads 63°F (round(39 × 0.5) + 43) and then 17°C (round(22 ×
                // 0.5) + 6).
                switchDegree.setOnClickListener(v -> {
                    CameraData cameraData = viewModel.getCurrentCameraDataFromRealm();
                    if (cameraData.temperature_scale_is_Celsius == 0) {
                        cameraData.temperature_scale_is_Celsius = 1;
                    } else {
                        cameraData.temperature_scale_is_Celsius = 0;
                    }
                    viewModel.changeCameraInfoTemperatureScale(cameraData);
                    int degree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    String celOrFahText = viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "°F" : "°C";
                    progressText.setText(String.valueOf(degree) + celOrFahText);
                    leftDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "43°F" : "6°C");
                    rightDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "82" : "28");
                    switchDegree.setText(viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "°F" : "°C");
                });

                // An AtomicBoolean lets the lambdas below change the on/off state; an airStatus of
                // 0 means off, and any other value means on.
                AtomicBoolean isThermostatOn = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0) {
                    isThermostatOn.set(false);
                } else {
                    isThermostatOn.set(true);
                }

                // The first matching rule wins. Type 1 needs alarm, buzzer and multilevel switch
                // support; type 2 needs access control 2 with alarm and buzzer; type 3 needs
                // access control 4 with alarm and buzzer and shows the door chime texts; a
                // setpoint thermostat and every remaining case get 0. For example, a device with
                // all three type 1 flags and access control 2 becomes type 1.
                final int dialogtype;
                if (cmd_data_for_muti_switch != null) {
                    if ((cmd_data_for_muti_switch.support_alarm == 1) && (cmd_data_for_muti_switch.support_buzzer == 1) && (cmd_data_for_muti_switch.support_multilevel_switch == 1)) {
                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        temperature_edit_text.setHint("1~6");
                        temperature_edit_text.setText("");
                        dialogtype = 1;
                    } else if ((cmd_data_for_muti_switch.support_access_control == 2) && (cmd_data_for_muti_switch.support_alarm == 1) && (cmd_data_for_muti_switch.support_buzzer == 1)) {
                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        temperature_edit_text.setHint("1~6");
                        temperature_edit_text.setText("");
                        dialogtype = 2;
                    } else if ((cmd_data_for_muti_switch.support_access_control == 4) && (cmd_data_for_muti_switch.support_alarm == 1) && (cmd_data_for_muti_switch.support_buzzer == 1)) {
                        title_txt.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
                        temperature_edit_text.setHint("1~4");
                        temperature_edit_text.setText("");
                        dialogtype = 3;
                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {
                        // The on/off toggle appears only for setpoint thermostats that DeviceUtil
                        // reports as switchable. When the thermostat is off, the wheel is greyed
                        // and the arc hidden until the toggle turns it back on.
                        if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            thermostatOn.setVisibility(View.VISIBLE);
                            if (isThermostatOn.get()) {
                                thermostatOn.setBackgroundResource(R.drawable.airc_on);
                            } else {
                                thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                seekArc.setVisibility(View.INVISIBLE);
                            }

                            thermostatOn.setOnClickListener(v -> {
                                isThermostatOn.set(!isThermostatOn.get());
                                if (isThermostatOn.get()) {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_on);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                    seekArc.setVisibility(View.VISIBLE);
                                } else {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                        // Thermostat mode hides the number field and shows the arc, which
                        // setupSeekArc places at the device's current reading.
                        dialogtype = 0;
                        temperature_edit_text.setVisibility(View.GONE);
                        seekArcLayout.setVisibility(View.VISIBLE);
                        setupSeekArc(seekArc, progressText);
                    } else {
                        dialogtype = 0;
                    }
                } else {
                    dialogtype = 0;
                }

                return new AlertCustomDialog(getActivity())
                        .setView(view)
                        .setPositiveButton(R.string.ok, (dialog4, which4) -> {
                            int value;
                            // An empty number field counts as 0, which fails every sound range
                            // check below and shows the range error.
                            if (temperature_edit_text.getText().length() > 0) {
                                value = Integer.valueOf(temperature_edit_text.getText().toString());
                            } else {
                                value = 0;
                            }
                            // A sound number from 1 to 6 goes into the last slot of a fixed
                            // nine-value command, with the node id in slot 4. The package event
                            // becomes NORMAL_ON, and send type 11 is one of the types whose
                            // success updates the device status.
                            if (dialogtype == 1) {
                                if (value >= 1 && value <= 6) {
                                    int[] data = {0, 202, 0, 5, currentZwaveAllInfoData.node_id, 3, 38, 0x01, value};
                                    currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
                                    currectDevicePackage.setParameters(data);
                                    send_cmd_data = data;
                                    send_zwave_type = 11;
                                    new zwave_binery_on_off().execute();

                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (dialog, which) -> {
                                    }).Show();
                                }
                            } else if (dialogtype == 2 || dialogtype == 3) {
                                // The number chooses the pair of values for slots 12 and 13 in the
                                // switch below; the node id goes in slot 4, and send type 14 also
                                // updates the device status on success.
                                if (value >= 1 && value <= 6) {
                                    int[] data = {0, 202, 0, 10, currentZwaveAllInfoData.node_id, 8, 113, 5, 0, 0, 0, 0, 0x01, 0x02};
                                    // bytes 12 and 13 select the sound
                                    switch (value) {
                                        case 0:
                                            data[12] = 0x00;
                                            data[13] = 0x00;
                                            break;
                                        case 1:
                                            data[12] = 0x01;
                                            data[13] = 0x01;
                                            break;
                                        case 2:
                                            data[12] = 0x06;
                                            data[13] = 0x16;
                                            break;
                                        case 3:
                                            data[12] = 0x07;
                                            data[13] = 0x01;
                                            break;
                                        case 4:
                                            data[12] = 0x0A;
                                            data[13] = 0x01;
                                            break;
                                        case 5:
                                            data[12] = 0x0A;
                                            data[13] = 0x02;
                                            break;
                                        case 6:
                                            data[12] = 0x0A;
                                            data[13] = 0x03;
                                            break;
                                    }
                                    currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
                                    currectDevicePackage.setParameters(data);
                                    send_cmd_data = data;
                                    send_zwave_type = 14;
                                    new zwave_binery_on_off().execute();
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (dialog, which) -> {
                                    }).Show();
                                }

                            } else {
                                // The setpoint is read from the arc and, when the camera shows
                                // Fahrenheit, converted to Celsius and rounded, so send_zwave_cmd
                                // always receives Celsius; for example, 68°F becomes 20.
                                // Switchable thermostats send type 996 with the current toggle
                                // state; the others send type 995.
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0) {
                                    thermostatSetpointValue = (int) Math.round(new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                                    send_zwave_cmd(996, currentZwaveAllInfoData.node_id, isThermostatOn.get() ? 1 : 0, thermostat_scale, thermostatSetpointValue);
                                } else {
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                                }
                            }

                        }).setNegativeButton(R.string.cancel, (dialog6, which6) -> {
                            // Cancel and dismiss both set DONE, which makes the sendStatus
                            // observer drop the invisible loading dialog and redraw;
                            // setCancelable(false) keeps the dialog from closing without one of
                            // these buttons.
                            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
                            binding.list.getAdapter().notifyDataSetChanged();
                        }).overrideCustomCancelListener(dialog5 -> {
                            dialog5.dismiss();
                            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
                            binding.list.getAdapter().notifyDataSetChanged();
                        }).setCancelable(false).create();
            }
            default:
                return null;
        }
    }

    /**
     * Maps an arc progress of 0 to 100 linearly onto the current unit's range and rounds the
     * result. In Celsius, progress 50 gives round(22 × 0.5) + 6 = 17; in Fahrenheit, progress 100
     * gives 82. A scale value other than 0 or 1 leaves both bounds at 0, so the result is 0.
     */
    private int convertThermometerSeekArcProgressByScale(int seekArcProgress) {
        int max = 0, min = 0;
        if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0) {
            max = 82;
            min = 43;
        } else if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 1) {
            max = 28;
            min = 6;
        }
        float range = ((float) max - (float) min);
        float ratio = seekArcProgress / 100f;
        return (Math.round(range * ratio) + min);
    }

    /**
     * Builds a setpoint command from a Celsius setpoint and starts the task. Each call declares
     * fresh arrays, so the slot writes below never carry over to a later call. Type 995 uses the
     * short setpoint array; type 996 uses the off array when status is 0, or the longer array that
     * also switches the device on.
     */
    public void send_zwave_cmd(int type, int node_id, int status, int scale, int setpoint) {
        int[] data_for_siren = {0, 202, 0, 8, 226, 6, 67, 0x01, 0x01, 0x2A, 0x02, 168};
        int[] data_for_termostat_on = {0, 202, 0, 8, 226, 6, 67, 0x01, 0x01, 0x2A, 0x02, 168, 0, 202, 0, 5, 101, 3, 64, 1, 0x01};
        int[] data_for_termostat_off = {0, 202, 0, 5, 101, 3, 64, 0x01, 0};
        if (type == 995) {
            send_cmd_data = data_for_siren;
            send_cmd_data[4] = node_id;
            String data1;
            String data2;
            // With a Celsius device (scale 0), slot 9 is changed and tenfold Celsius is split into
            // high and low bytes: 20 becomes 200 (0xc8), giving 0 and 200, and 26 becomes 260
            // (0x104), giving 1 and 4. From 26 upwards the tenfold value no longer fits in one
            // byte, so the high byte comes from the first hex digit.
            if (scale == 0) {
                send_cmd_data[9] = 0x22;
                if (setpoint >= 26) {
                    data1 = Integer.toHexString(setpoint * 10).substring(0, 1);
                    data2 = Integer.toHexString(setpoint * 10).substring(1, 3);
                } else {
                    data1 = "0";
                    data2 = Integer.toHexString(setpoint * 10).substring(0, 2);
                }
            } else {
                // For a Fahrenheit device, the Celsius setpoint is converted first: 20 becomes 68,
                // tenfold 680 (0x2a8), so slots 10 and 11 get 2 and 168. This split into one hex
                // digit and then two matches the value only when it has exactly three hex digits,
                // 256 to 4095.
                data1 = Integer.toHexString((int) Math.round(setpoint * 1.8 + 32) * 10).substring(0, 1);
                data2 = Integer.toHexString((int) Math.round(setpoint * 1.8 + 32) * 10).substring(1, 3);
            }
            int A = Integer.parseInt(data1, 16);
            int B = Integer.parseInt(data2, 16);
            send_cmd_data[10] = A;
            send_cmd_data[11] = B;
        } else if (type == 996) { //add threstat on/off
            if (status == 0) {
                send_cmd_data = data_for_termostat_off;
                send_cmd_data[4] = node_id;
            } else {
                send_cmd_data = data_for_termostat_on;
                send_cmd_data[4] = node_id;
                String data1;
                String data2;
                if (scale == 0) {
                    send_cmd_data[9] = 0x22;
                    if (setpoint >= 26) {
                        data1 = Integer.toHexString(setpoint * 10).substring(0, 1);
                        data2 = Integer.toHexString(setpoint * 10).substring(1, 3);
                    } else {
                        data1 = "0";
                        data2 = Integer.toHexString(setpoint * 10).substring(0, 2);
                    }
                } else {
                    data1 = Integer.toHexString((int) Math.round(setpoint * 1.8 + 32) * 10).substring(0, 1);
                    data2 = Integer.toHexString((int) Math.round(setpoint * 1.8 + 32) * 10).substring(1, 3);
                }
                int A = Integer.parseInt(data1, 16);
                int B = Integer.parseInt(data2, 16);
                send_cmd_data[10] = A;
                send_cmd_data[11] = B;
                // The longer array carries the node id a second time, in slot 16, and the on/off
                // status in its last slot.
                send_cmd_data[16] = node_id;
                send_cmd_data[20] = status;
            }
        }
        // Types 995 and 996 are not in onPostExecute's status-update list, so a successful reply
        // only clears the busy state; fail code 7 takes the queued-setpoint path instead.
        send_zwave_type = type;
        showInvisibleLoadingDialog();
        new zwave_binery_on_off().execute();
    }

    /**
     * Converts the device's current thermostat reading into the camera's unit, shows it with the
     * unit sign, moves the arc to it, and then keeps the label in step with the arc as it is
     * dragged.
     */
    private void setupSeekArc(SeekArc seekArc, TextView progressText) {
        CameraData cameraData = viewModel.getCurrentCameraDataFromRealm();
        // getInitSeekProgress also rewrites the device's scale string to the camera's unit when it
        // converts, so the shared currentZwaveAllInfoData changes as a side effect.
        int initSeekProgress = getInitSeekProgress(cameraData, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);
        progressText.setText(String.valueOf(initSeekProgress) + (cameraData.temperature_scale_is_Celsius == 0 ? "°F" : "°C"));
        changeThermostatProgress(seekArc, initSeekProgress);
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int degree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                // Re-reads the current scale, so the label follows a unit toggle.
                String celOrFahText = viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0 ? "°F" : "°C";
                progressText.setText("" + degree + celOrFahText);
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }
        });
    }

    /**
     * Clamps the target to the current unit's range (for example, 90°F becomes 82 and 3°C becomes
     * 6), then raises the arc one step at a time until its converted value equals the target. From
     * progress 0, a 17°C target stops at 48, the first step where round(22 × 0.48) + 6 = 17.
     */
    private void changeThermostatProgress(SeekArc seekArc, int toggle_degree) {
        if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 0) {
            if (toggle_degree >= 43) {
                if (toggle_degree > 82) {
                    toggle_degree = 82;
                }
            } else {
                toggle_degree = 43;
            }
        } else if (viewModel.getCurrentCameraInfo().getTemperature_scale_is_Celsius() == 1) {
            if (toggle_degree >= 6) {
                if (toggle_degree > 28) {
                    toggle_degree = 28;
                }
            } else {
                toggle_degree = 6;
            }
        }

        while (convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != toggle_degree) {
            seekArc.setProgress(seekArc.getProgress() + 1);
        }
    }

    /**
     * Returns the device reading in the camera's unit, rounded. When the units differ, it
     * converts, floors negative results at 0 and rewrites the device's scale string to the
     * camera's unit; when they match, the raw value is only rounded. For example, a camera in
     * Celsius and a device reading 68 in "°F" gives 20.
     */
    private int getInitSeekProgress(CameraData cameraData, ZwaveAllInfoData zwaveData, double init_value_fah) {
        if (1 == cameraData.temperature_scale_is_Celsius) {
            if (zwaveData.temperature_scale_Thermostat.contains("F")) {
                int init_value = (int) Math.round(new TemperatureConverter(init_value_fah, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                zwaveData.temperature_scale_Thermostat = "°C";
                return init_value >= 0 ? init_value : 0;
            } else {
                return (int) Math.round(init_value_fah);
            }
        } else {
            if (zwaveData.temperature_scale_Thermostat.contains("C")) {
                int init_value = (int) Math.round(new TemperatureConverter(init_value_fah, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                zwaveData.temperature_scale_Thermostat = "°F";
                return init_value >= 0 ? init_value : 0;
            } else {
                return (int) Math.round(init_value_fah);
            }
        }
    }

    /**
     * The id used for every membership and rename request; it follows the same isFromGroup choice
     * as the fields it reads.
     */
    private int getRoomOrGroupID() {
        return isFromGroup ? groupInfo.getGroup_id() : roomInfo.getRoom_id();
    }

    /**
     * Room id 0 is shown as the localized "unassigned" label unless CameraUtils reports that
     * renaming it is supported, in which case its stored name is used.
     */
    private String getRoomOrGroupName() {
        if (isFromGroup)
            return groupInfo.getRoom_name();
        else if (roomInfo.getRoom_id() == 0) {
            if (CameraUtils.isSupportRenameUnassigned())
                return roomInfo.getRoom_name();
            else
                return getActivity().getResources().getString(R.string.unassigned);
        } else
            return roomInfo.getRoom_name();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the device detail page opened from onCallReGetDeviceDoneEvent; on
        // return, rooms re-derive their display data before the list is redrawn.
        if (requestCode == 1) {
            if (!isFromGroup) {
                viewModel.initShowRoomData();
            }
            if (binding.list.getAdapter() != null) {
                binding.list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Offers add, remove and move as three buttons; each closes this dialog before opening its own
     * selection dialog. The positive button is labelled cancel and only closes.
     */
    private void showEditRoomDialog() {
        View editRoomView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);
        Button addBt = editRoomView.findViewById(R.id.room_add_bt);
        Button removeBt = editRoomView.findViewById(R.id.room_remove_bt);
        Button moveBt = editRoomView.findViewById(R.id.room_move_bt);

        AlertCustomDialog editRoomDialog = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.zwave_edit_room_name))
                .setView(editRoomView)
                .setPositiveButton(R.string.cancel, null)
                .create();

        // Moving between rooms has no meaning for a group, and move_zwave_device reads roomInfo,
        // so the button is hidden in group mode.
        if (isFromGroup) {
            moveBt.setVisibility(View.GONE);
        }

        addBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRoomDialog.dismiss();
                add_zwave_device();
            }
        });
        removeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRoomDialog.dismiss();
                remove_zwave_device();
            }
        });
        moveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRoomDialog.dismiss();
                move_zwave_device();
            }
        });
        editRoomDialog.show();
    }

    /**
     * Fetches the room's history for one sensor type behind a loading dialog. Non-empty data is
     * stored in the ZwaveShareData singleton and the chart page opens with the room's sensor node
     * ids; empty data and errors both show "no data".
     */
    private void getChartData(final GetZwaveHistoryRecordTask.SensorType sensorType) {
        // Built from the roomInfo field, which only room mode fills.
        final ZwaveRoomInfoData temp_rd = viewModel.convertToRoomData(roomInfo);

        showLoadingDialog();
        GetZwaveHistoryRecordTask task = new GetZwaveHistoryRecordTask(sensorType, temp_rd.room_id, new GetZwaveHistoryRecordTask.Callback() {
            @Override
            public void onComplete(ZwaveHistoryRecordsData data) {
                dismissLoadingDialog();
                if (data.dataArrayList.size() > 0) {
                    Bundle b = new Bundle();
                    ZwaveShareData.instance().setHistoryRecordData(data);
                    b.putInt("temp_node_id", temp_rd.temp_node_id);
                    b.putInt("humi_node_id", temp_rd.humi_node_id);
                    b.putInt("lux_node_id", temp_rd.lux_node_id);
                    b.putIntArray("room_node_id", temp_rd.room_node_id);
                    b.putInt("RoomID", temp_rd.room_id);
                    b.putString("RoomName", temp_rd.room_name);
                    b.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                    startFragment(R.id.rightFrameLayout, RoomSensorChartFragment.newInstance(b));
                } else {
                    AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                    dialog.setMessage(R.string.no_data);
                    dialog.setCancelable(true);
                    dialog.setCancelButtonGone();
                    dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                    });
                    dialog.create().show();
                }
            }

            @Override
            public void onError(int code) {
                dismissLoadingDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                dialog.setMessage(R.string.no_data);
                dialog.setCancelable(true);
                dialog.setCancelButtonGone();
                dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                });
                dialog.create().show();
            }
        });
        task.execute(viewModel.getCurrentCameraDataFromRealm());
    }

    @Override
    public void onDestroyView() {
        // Removing pending callbacks stops a delayed refresh from touching the binding after the
        // view is gone; the handler is nulled as well.
        if (updateDevicehandler != null) {
            updateDevicehandler.removeCallbacksAndMessages(null);
            updateDevicehandler = null;
        }
        super.onDestroyView();
    }

    /**
     * Sends one command to the local endpoint and turns the reply into UI state. onPreExecute
     * marks control busy, sets WAITING and builds the request on the UI thread; doInBackground
     * does the blocking network exchange; onPostExecute updates device status or shows an error,
     * and ends by setting DONE.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {

        @Override
        protected void onPreExecute() {
            viewModel.isDoingControl.set(true);
            byte[] buf;
            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.WAITING);
            // The request is built from the camera id, the saved account and password, and
            // send_cmd_data as they are at this moment, so a later change to send_cmd_data does
            // not alter this request.
            buf = ZwaveRequestDataFactory.sendZwaveCmd(viewModel.getCurrentCameraInfo().getCamId(), viewModel.getCurrentCameraInfo().getSave_account(), viewModel.getCurrentCameraInfo().getSave_password(), send_cmd_data);
            msg = buf;
            super.onPreExecute();
        }

        /**
         * Carries the request bytes from onPreExecute to doInBackground.
         */
        byte[] msg;

        @Override
        protected CameraFailReasonParseData doInBackground(String... params) {
            // If the socket cannot be created, it stays null and the method returns null, which
            // onPostExecute reports as an operation failure.
            DatagramSocket sock1 = null;
            String host = "127.0.0.1";
            int port = 6037;
            try {
                sock1 = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(TAG, "SocketException = " + e.toString());
                sock1 = null;
            }
            if (sock1 != null) {
                try {
                    try {
                        // Waits up to 30 seconds for a reply. A timeout raises
                        // SocketTimeoutException, a subclass of InterruptedIOException, which is
                        // caught below and logged, and then null is returned.
                        sock1.setSoTimeout(30000);
                        InetAddress device_addr = InetAddress.getByName(host);
                        DatagramPacket p = new DatagramPacket(msg, msg.length, device_addr, port);
                        try {
                            sock1.send(p);
                            // One reply datagram of at most 2048 bytes is read, and the whole
                            // buffer, whatever the received length, is handed to
                            // CameraFailReasonParseData.
                            byte[] inBuf = new byte[2048];
                            DatagramPacket recv_pkt_a = new DatagramPacket(inBuf, inBuf.length);
                            sock1.receive(recv_pkt_a);
                            sock1.close();
                            sock1 = null;
                            return new CameraFailReasonParseData(inBuf);
                        } catch (InterruptedIOException ste1) {
                            Log.i(TAG, "b sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    } catch (SocketException se) {
                        Log.e(TAG, "SocketException = " + se.toString());
                    }
                } finally {
                    if (sock1 != null) {
                        sock1.close();
                        sock1 = null;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(CameraFailReasonParseData fail_retdata) {
            // No reply means the operation failed. Errors from showing the dialog, such as
            // BadTokenException when the window is gone, are logged instead of thrown.
            if (fail_retdata == null) {  // no response received
                try {
                    createDialog(OPERATION_FAILED).show();
                } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                    Log.i(TAG, e.toString());
                }
            } else if (fail_retdata.responseCode == 0) {
                // A successful reply for these command types is applied to the device through
                // setDeviceStatus and then falls through to the shared reset at the end; any other
                // type resets at once and returns.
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
                    default:
                        viewModel.isDoingControl.set(false);
                        viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
                        return;
                }
            } else {
                // A reply that carries a fail code shows the converted reason. Otherwise,
                // failReason is read as a plain code and mapped by selete_show_dialog_type, which
                // also uses send_zwave_type for code 5.
                if (fail_retdata.hasFailCode) {
                    String dialogTitle = getResources().getText(R.string.failed).toString();
                    String msg = FailCodeConverter.toString(getResources(), fail_retdata.failReason);
                    new MessageDialog(getActivity(), dialogTitle, msg).setCallback(which -> {
                    }).show();
                } else {
                    selete_show_dialog_type(send_zwave_type, fail_retdata.failReason);
                }
            }
            // Clears the busy state and sets DONE, which makes the sendStatus observer dismiss the
            // loading dialog and redraw the list.
            viewModel.isDoingControl.set(false);
            viewModel.setSendStatus(ZwaveRoomSettingsPageViewModel.SendCmdStatus.DONE);
        }
    }
}
