package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

/**
 * Lists the Z-Wave devices of one room or group and lets each row send a command, open a
 * device-specific dialog, or re-fetch the device for its settings page.
 */
public class ZwaveRoomSettingsFragment extends SVFragment
        implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    // ==================== Fields ====================
    Bundle bundle;
    int gotoSettingPosition;
    int send_zwave_type;
    int muti_switch_value;
    int set_cmd_node_id;
    int thermostat_scale;
    int[] send_room_cmd_data;
    int[] req_type;
    /**
     * Every on/off command sent from a row uses this array as its request type; req_type is
     * pointed at it, not given a copy.
     */
    int[] req_set_type = {0x01, 0x00, 0x00, 0x00, 0x00};
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * The device a dialog or pending command is acting on, set by the click handler just before
     * that dialog or command starts.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    private DeviceSendPackage currectDevicePackage;
    CameraData cd;
    String old_room_name;
    private boolean isFromGroup;
    /**
     * True from sending an on/off command until it is cleared; while set, icon clicks on every row
     * are ignored.
     */
    boolean is_wait_progress_btn = false;
    boolean is_click_button = false;
    Long systime;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    boolean[] multi_status;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    ClearableEditText room_name;
    private ZwaveRoomSettingsPageViewModel viewModel;

    // ==================== Inner: ListAdapter ====================

    class ListAdapter extends BaseAdapter {

        /**
         * The row count comes from this field, not from ZwaveAllInfoDataArray, so it must never
         * exceed that list's size or getView will index past its end.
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

        /**
         * Rows are recycled, so every view whose state depends on the device is set or reset here,
         * and all three click listeners are re-bound so they use the current position i.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder viewHolderObject;
            View toolbarItem;
            // A new row is inflated and its child views are cached in a ViewHolder stored as the
            // tag; a recycled row reads them back from that tag.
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

            // The label prefix only says whether the list came from a group or a room; the name
            // after it is the same for every row.
            if (isFromGroup) {
                viewHolderObject.room_name.setText(getResources().getString(R.string.group) + " : " + old_room_name);
            } else {
                viewHolderObject.room_name.setText(getResources().getString(R.string.room) + " : " + old_room_name);
            }
            viewHolderObject.listname.setText(zData_get.ZwaveAllInfoDataArray.get(i).node_name);
            inactiveTime(zData_get.ZwaveAllInfoDataArray.get(i), viewHolderObject.listInactive);
            parseForceRemove(zData_get.ZwaveAllInfoDataArray.get(i), viewHolderObject.listRemoveBt);
            // Clears the icon text and hides the colour and temperature views first, so a recycled
            // row keeps nothing from its previous device before the icon parser fills them in.
            viewHolderObject.listview.setText("");
            viewHolderObject.colorView.setVisibility(View.GONE);
            viewHolderObject.thermostatTempValueTextView.setVisibility(View.GONE);

            DeviceCreater.parseZwaveIconForList(
                    viewHolderObject.listview,
                    viewHolderObject.colorView,
                    viewHolderObject.thermostatTempValueTextView,
                    viewHolderObject.maskView,
                    zData_get.ZwaveAllInfoDataArray.get(i),
                    cd.temperature_scale_is_Celsius
            );

            viewHolderObject.listview.setOnClickListener(v -> {
                // Ignores the click while an earlier on/off command is still in progress.
                if (is_wait_progress_btn) return;

                DeviceSendPackage sendPackage = new DeviceSendPackage();
                // The package starts as IDEL; a null result means nothing happens, and IDEL or
                // FAILED is excluded from the final send branch below.
                sendPackage.setControlEvent(ControlEvent.IDEL);
                DeviceSendPackage parsedPackage = DeviceCreater.parseDeviceAction(
                        sendPackage, zData_get.ZwaveAllInfoDataArray.get(i));
                if (parsedPackage == null) return;

                if (parsedPackage.getControlEvent() == ControlEvent.AIRCON_ON) {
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
                    // Panel setup reads parameters[2] and parameters[3], so a multichannel status
                    // needs at least four parameters.
                    cmd_data_for_muti_switch = parsedPackage.getCmdStatus();
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    int nodeId = currentZwaveAllInfoData.node_id;
                    byte param3 = cmd_data_for_muti_switch.parameters[2];
                    byte param4 = cmd_data_for_muti_switch.parameters[3];
                    MultiChannelPanel multiChannelPanel = new MultiChannelPanel(
                            nodeId, param3, param4, getActivity(), R.style.CustomProgressDialog_abus);
                    multiChannelPanel.setZwaveData(currentZwaveAllInfoData);
                    // Shows the on/off panel when the on/off channel count is at least the level
                    // channel count, ties included; otherwise it shows the level panel.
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
                    createDialog(16).show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                    currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(i);
                    cmd_data_for_muti_switch = parsedPackage.getCmdStatus();
                    currentProgressBtn = viewHolderObject.progress_btn;
                    // (char) 176 is the degree sign, so the scale is 0 only for an exact "°C"
                    // string; any other value, including Fahrenheit, gives 1.
                    if (cmd_data_for_muti_switch.scale_str.equals((char) 176 + "C")) {
                        thermostat_scale = 0;
                    } else {
                        thermostat_scale = 1;
                    }
                    createDialog(16).show();
                } else if (parsedPackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                    if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                        AbusGatewayControlDialog.Callback gatewayCallback = () -> { };
                        new AbusGatewayControlDialog(
                                getActivity(), cd.camId, parsedPackage.getNodeId(), gatewayCallback);
                    }
                } else if (parsedPackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL
                        || parsedPackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL
                        || parsedPackage.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
                    showLoadingDialog();
                    // This branch and the row click share one path: remember which row was asked
                    // for, clear the wait flag so icon clicks work again, and re-fetch that node.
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
                    // The progress image fades in for NORMAL_OFF, CHANNEL_OFF and REVERSE_ON and
                    // fades out for NORMAL_ON, CHANNEL_ON and REVERSE_OFF; other events get no
                    // animation.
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
                    // Records when the command was sent.
                    systime = System.currentTimeMillis();
                    send_zwave_type = parsedPackage.getSend_cmd_type();
                    send_room_cmd_data = parsedPackage.getParameters();
                    req_type = req_set_type;
                    // The task reads send_zwave_type, send_room_cmd_data and req_type from the
                    // fragment, so all three must be set before it starts.
                    new zwave_binery_on_off().execute(cd.camId);
                }
            });

            // Tapping the row itself, not its icon, always re-fetches the device, even while a
            // command is in progress, and clears the wait flag.
            toolbarItem.setOnClickListener(v -> {
                showLoadingDialog();
                gotoSettingPosition = i;
                if (is_wait_progress_btn) {
                    is_wait_progress_btn = false;
                }
                viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(i).node_id);
            });

            viewHolderObject.listRemoveBt.setOnClickListener(v -> {
                // The node id is stored before the dialog opens because the dialog's action reads
                // set_cmd_node_id, not the row position.
                set_cmd_node_id = zData_get.ZwaveAllInfoDataArray.get(i).node_id;
                createDialog(9).show();
            });

            return toolbarItem;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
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
}
