package com.cydenex.mCamView2;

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

import androidx.fragment.app.FragmentActivity;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

/**
 * Lists the Z-Wave devices of one room or group and lets the user control, open or remove each
 * one. Only one direct on/off request is tracked at a time through the shared fields below.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    ZwaveParseData zData_get = new ZwaveParseData();
    Long systime;
    int muti_switch_value;
    boolean[] multi_status;
    int set_cmd_node_id;
    int send_zwave_type;
    int[] send_room_cmd_data;
    int[] req_type;
    int[] req_set_type = {1, 0, 0, 0, 0};
    Bundle bundle;
    String old_room_name;
    CustomProgressDialog custom_dialog;

    ZwaveShareData shareData = ZwaveShareData.instance();
    CameraData cd;

    ClearableEditText room_name;
    private boolean isFromGroup;

    boolean is_wait_progress_btn = false;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    boolean is_click_button = false;
    int gotoSettingPosition;
    // 0 when the thermostat reports Celsius, 1 otherwise
    int thermostat_scale;

    private ZwaveRoomSettingsPageViewModel viewModel;

    private DeviceSendPackage currectDevicePackage;

    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

    /**
     * Rows map one-to-one onto zData_get.ZwaveAllInfoDataArray; the icon button controls the
     * device, the row opens its settings, and the remove button asks to force-remove it.
     */
    class ListAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the list is empty until count is set. getView indexes
         * ZwaveAllInfoDataArray by position, so count must never exceed that array's size.
         */
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the device; callers must look up
            // ZwaveAllInfoDataArray themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Listeners are re-attached on every bind, not only on inflate, so each lambda
            // captures the current position rather than the one the view was first created for.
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

            // Every row shows the same label, built from old_room_name with a group or room prefix
            // depending on where the page was opened from.
            if (isFromGroup) {
                holder.room_name.setText(getResources().getString(R.string.group) + " : " + old_room_name);
            } else {
                holder.room_name.setText(getResources().getString(R.string.room) + " : " + old_room_name);
            }

            holder.listname.setText(zData_get.ZwaveAllInfoDataArray.get(position).node_name);
            inactiveTime(zData_get.ZwaveAllInfoDataArray.get(position), holder.listInactive);
            parseForceRemove(zData_get.ZwaveAllInfoDataArray.get(position), holder.listRemoveBt);
            // Recycled rows keep the previous device's text and visibility, so these are reset
            // before the icon is rebuilt for this position.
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
            // holder is assigned in both branches, so it is not effectively final; the lambdas
            // need this final copy.
            final ViewHolder finalHolder = holder;
            finalHolder.listview.setOnClickListener(v -> {
                // While a binary on/off request is pending, icon clicks are ignored so only one
                // request runs at a time. The row-click and WIFI/CONFIO paths clear this flag.
                if (!is_wait_progress_btn) {
                    DeviceSendPackage deviceSendPackage = new DeviceSendPackage();
                    deviceSendPackage.setControlEvent(ControlEvent.IDEL);
                    // parseDeviceAction may return null, and then the click does nothing. IDEL is
                    // preset so an unmatched device falls through to the no-action branch.
                    deviceSendPackage = DeviceCreater.parseDeviceAction(deviceSendPackage, zData_get.ZwaveAllInfoDataArray.get(position));

                    if (deviceSendPackage != null) {
                        if (deviceSendPackage.getControlEvent() == ControlEvent.AIRCON_ON) {
                            CameraData cameraData = viewModel.getCurrentCameraDataFromRealm();
                            AirControllPanel panel = new AirControllPanel(ZwaveRoomSettingsPage.this, cameraData, R.style.CustomProgressDialog_abus);
                            // ZXT600 handling is chosen by manufacturerId, not by the control
                            // event.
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

                            // This local shadows the field with the same camera data, so the
                            // dialog gets the page's current camera.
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
                            // Also stored in set_cmd_node_id so later commands from the panel
                            // target this node.
                            set_cmd_node_id = currentZwaveAllInfoData.node_id;

                            final int nodeId = currentZwaveAllInfoData.node_id;
                            // parameters must hold at least 4 entries. Index 2 is passed as the
                            // endpoints and index 3 as the caps.
                            byte endpoints = cmd_data_for_muti_switch.parameters[2];
                            byte caps = cmd_data_for_muti_switch.parameters[3];

                            MultiChannelPanel panel = new MultiChannelPanel(nodeId, endpoints, caps, ZwaveRoomSettingsPage.this, R.style.CustomProgressDialog_abus);

                            panel.setZwaveData(currentZwaveAllInfoData);

                            // If isMulti equals isMultiLevel, the on/off panel is used; the level
                            // panel is shown only when isMultiLevel is strictly larger.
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
                            // Siren and thermostat both open dialog 16. They rely on
                            // currentZwaveAllInfoData and cmd_data_for_muti_switch being set just
                            // before it.
                            createDialog(16).show();

                        } else if(deviceSendPackage.getControlEvent() == ControlEvent.THERMOSTAT_ON){

                            ZwaveRoomSettingsPage.this.currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            ZwaveRoomSettingsPage.this.cmd_data_for_muti_switch = deviceSendPackage.getCmdStatus();
                            // Thermostat keeps a handle to this row's progress icon so the dialog
                            // flow can update the clicked row.
                            currentProgressBtn = finalHolder.progress_btn;


                            if (cmd_data_for_muti_switch.scale_str.equals("\u00b0C")) {
                                thermostat_scale = 0;
                            } else {
                                thermostat_scale = 1;
                            }

                            createDialog(16).show();

                        } else if (deviceSendPackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {

                            // The gateway dialog is created only when the camera's function_bits
                            // allow controlling this status.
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

                            // Same flow as a row click: show the progress dialog, remember the
                            // row, drop any pending on/off wait, then re-fetch this node.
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
                            // All of this state is saved before the async task starts, because the
                            // task and its callbacks read these fields rather than the local
                            // package.
                            is_click_button = true;
                            is_wait_progress_btn = true;
                            currectDevicePackage = deviceSendPackage;
                            currentZwaveAllInfoData = zData_get.ZwaveAllInfoDataArray.get(position);
                            finalHolder.progress_btn.setVisibility(View.VISIBLE);
                            currentListView = finalHolder.listview;
                            currentProgressBtn = finalHolder.progress_btn;
                            // NORMAL_ON and REVERSE_OFF fade the progress icon out, and the
                            // opposite pair fades it in. Other events leave it visible without
                            // animation.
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
                            // Records the send time of this request.
                            systime = System.currentTimeMillis();
                            send_zwave_type = deviceSendPackage.getSend_cmd_type();
                            send_room_cmd_data = deviceSendPackage.getParameters();
                            // This aliases req_set_type rather than copying it, so any write
                            // through req_type also changes req_set_type for later sends.
                            req_type = req_set_type;
                            new zwave_binery_on_off().execute(new String[]{cd.camId});
                        }
                    }
                }
            });
            // Tapping the row outside the icon re-fetches the device and records
            // gotoSettingPosition. Clearing the wait flag here unblocks icon clicks even if an
            // on/off reply never arrived.
            convertView.setOnClickListener(v -> {
                if (custom_dialog != null && !custom_dialog.isShowing())
                    custom_dialog.show();
                gotoSettingPosition = position;
                if (is_wait_progress_btn)
                    is_wait_progress_btn = false;
                viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(position).node_id);
            });
            finalHolder.listRemoveBt.setOnClickListener((v) -> {
                // createDialog(9) reads set_cmd_node_id, so the node id must be stored before the
                // dialog is built.
                set_cmd_node_id = zData_get.ZwaveAllInfoDataArray.get(position).node_id;
                createDialog(9).show();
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
}
