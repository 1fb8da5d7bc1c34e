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
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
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
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;

/**
 * Lists the devices of one room or group and sends on/off and level commands to them; only one
 * such command is kept in flight at a time.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;
    private ZwaveRoomSettingsPageViewModel viewModel;
    /**
     * Backs the adapter; a row's position is its index here, so the click handlers read this list
     * when clicked, not when the row was bound.
     */
    private ArrayList<DeviceDetailIFace> multichannelList = new ArrayList<DeviceDetailIFace>();
    private DeviceSendPackage currectDevicePackage;

    Long systime;
    int gotoSettingPosition;
    Bundle bundle;
    private boolean isFromGroup;
    String old_room_name;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    boolean[] multi_status;
    int muti_switch_value;
    int[] req_type;
    ClearableEditText room_name;
    int[] send_room_cmd_data;
    int send_zwave_type;
    int set_cmd_node_id;
    int thermostat_scale;
    ZwaveParseData zData_get = new ZwaveParseData();
    int[] req_set_type = {1, 0, 0, 0, 0};
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set while a toggle command is in flight; new toggles are refused until it clears. Opening
     * the device settings also clears it.
     */
    boolean is_wait_progress_btn = false;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    boolean is_click_button = false;


    class ConfioListAdapter extends BaseAdapter {
        /**
         * Cached in the row's tag so a recycled row skips the view lookups.
         */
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
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
             ViewHolder h;
            if (convertView== null) {
                h = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_new_info_item_ui,
                        null);

                ViewGroup relayout = (ViewGroup) convertView.findViewById(R.id.relayout);
                // The custom font is applied only when a row is inflated; recycled rows keep it.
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

            // The same room or group label is written into every row.
            if (isFromGroup) {
                h.room_name.setText(getResources().getString(R.string.group) + " : " +  old_room_name);
            } else {
                h.room_name.setText(getResources().getString(R.string.room) + " : " +  old_room_name);
            }
            ZwaveAllInfoData data = multichannelList.get(position).getzData();
            inactiveTime(data, h.listInactive);
            parseForceRemove(data, h.listRemoveBt);

            multichannelList.get(position).setDetailIcon(h.listview, h.maskView, h.colorView, h.thermostatTempValueTextView, cd);
            // Class-96 rows whose parameters[2] is 37 or 38 stand for one channel of a node and
            // are named after that channel, not the node.
            if (multichannelList.get(position).getCommandClass() == 96 &&
                    (multichannelList.get(position).getParameters()[2] == 37 || multichannelList.get(position).getParameters()[2] == 38)) {
                // Masking gives 0..255, so a negative parameter still yields a valid index, e.g.
                // -1 becomes 255.
                int my_index = multichannelList.get(position).getParameters()[0] & 0xff;
                // Falls back to the bare index when the channel name is null, blank or just the
                // index itself.
                if (data.multi_channel_name.get(my_index) == null || data.multi_channel_name.get(my_index).trim().equals("") || data.multi_channel_name.get(my_index).equals(String.valueOf(my_index)))
                    h.listname.setText(String.valueOf(my_index));
                else
                    h.listname.setText(data.multi_channel_name.get(my_index));
                h.forware_image.setVisibility(View.INVISIBLE);
            } else if (DeviceUtil.isConfio4Channel(data) && (multichannelList.get(position).getCommandClass() == 37)) {
                // For this device type the name stored for channel 0 wins over the node name when
                // it is not blank.
                if ((data.multi_channel_name.get(0) != null) && !data.multi_channel_name.get(0).trim().equals("")) {
                    h.listname.setText(data.multi_channel_name.get(Integer.valueOf(0)));
                } else
                    h.listname.setText(data.node_name);
            } else
                h.listname.setText(data.node_name);

            // Rows with command class 0 dispatch on the control event. Every dialog branch returns
            // early, so only events no branch claims reach the generic toggle below.
            h.listview.setOnClickListener(v -> {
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
                        // Ties go to the on/off panel; the level panel is used only when
                        // isMultiLevel is strictly greater.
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
                        createDialog(16).show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.THERMOSTAT_ON) {
                        currentZwaveAllInfoData = data;
                        cmd_data_for_muti_switch = currectDevicePackage.getCmdStatus();
                        // Any scale string other than exactly "°C" selects 1; a null scale_str
                        // throws NullPointerException.
                        if (cmd_data_for_muti_switch.scale_str.equals("°C"))
                            thermostat_scale = 0;
                        else
                            thermostat_scale = 1;
                        createDialog(16).show();
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_GATEWAY_CONTROL) {
                            // Without support in function_bits the click does nothing.
                            if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits))
                                new AbusGatewayControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(),()->{});
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.SOUND_SWITCH) {
                        Log.e("william", "SOUND_SWITCH click !!");
                        SoundSwitchDialog ssD = new SoundSwitchDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId(),()->{});
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.CONFIO_ZMOTE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.WIFI_DEVICE_CONTROL || currectDevicePackage.getControlEvent() == ControlEvent.ZWAVE_IR_REPEATER_CONTROL) {
                        // Row position is kept so the reloaded device can be matched to the row.
                        // Clearing the wait flag unblocks toggles even if a reply is still due.
                        showLoadingDialog();
                        gotoSettingPosition = position;
                        if (is_wait_progress_btn) {
                            is_wait_progress_btn = false;
                        }
                        // Indexes zData_get's array by the list position, so that array must hold
                        // at least as many entries as multichannelList.
                        viewModel.reGetDeviceByNodeId(cd, zData_get.ZwaveAllInfoDataArray.get(position).node_id);
                        return;
                    } else if (currectDevicePackage.getControlEvent() == ControlEvent.ABUS_HOMETEC_PRO_LOCK) {
                        AbusCFA3010WControlDialog abusControlDialog = new AbusCFA3010WControlDialog(getActivity(), cd.camId, currectDevicePackage.getNodeId());
                        return;
                    }
                    // IDEL and FAILED never send, and a second toggle is refused while one is
                    // pending.
                    if (currectDevicePackage.getControlEvent() != ControlEvent.IDEL && currectDevicePackage.getControlEvent() != ControlEvent.FAILED && !is_wait_progress_btn) {
                        is_click_button = true;
                        is_wait_progress_btn = true;
                        currentZwaveAllInfoData = data;
                        // The row's views are kept in fields so they outlive this click; a
                        // recycled row may by then show another device.
                        h.progress_btn.setVisibility(View.VISIBLE);
                        currentListView = h.listview;
                        currentProgressBtn = h.progress_btn;
                        // NORMAL_ON/REVERSE_OFF fade out and NORMAL_OFF/REVERSE_ON fade in; other
                        // events get no animation.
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
                        // This shares the req_set_type array rather than copying it, so writes
                        // through either field show in both.
                        req_type = req_set_type;
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                } else if (!is_wait_progress_btn) {
                    DeviceSendPackage dsp = new DeviceSendPackage();
                    if (DeviceUtil.isConfio4Channel(data) && (multichannelList.get(position).getCommandClass() == 37)) {
                        // Toggles the stored state: 0 sends 255, any other value sends 0.
                        int value = multichannelList.get(position).getParameters()[0]==0?255:0;
                        if (value ==0)
                            setFadeInAnim(h.progress_btn);
                        else
                            setFadeOutAnim(h.progress_btn);
                        // Element 3 equals the number of values after it (5) and element 5 the
                        // number after it (3). The class-96 frame below keeps the pattern with 9
                        // and 7, so adding a value means raising both counts.
                        send_room_cmd_data = new int[]{0, 202, 0, 5, multichannelList.get(position).getNodeId(), 3, 37, 1, value};
                    } else if (multichannelList.get(position).getCommandClass() == 96
                            && (multichannelList.get(position).getParameters()[2] == 37 ||multichannelList.get(position).getParameters()[2] == 38)) {
                        // parameters[2] of 38 opens the level dialog and returns before any wait
                        // flag is set; 37 falls through to a one-click toggle.
                        dsp = new DeviceSendPackage(multichannelList.get(position).getNodeId(), 96);
                        if (multichannelList.get(position).getParameters()[2] == 38) {
                            MultiLevelControlDialog mldf = new MultiLevelControlDialog(getActivity(), data.node_id, multichannelList.get(position).getParameters()[0], cd);
                            mldf.show();
                            return;
                        }
                        // The channel's current state is read from parameters[4], not
                        // parameters[0] as for the row type above.
                        int value = multichannelList.get(position).getParameters()[4]==0?255:0;
                        if (value ==0)
                            setFadeInAnim(h.progress_btn);
                        else
                            setFadeOutAnim(h.progress_btn);
                        send_room_cmd_data = new int[]{0, 202, 0, 9, multichannelList.get(position).getNodeId(), 7, 96, 13, 0,
                                multichannelList.get(position).getParameters()[0], multichannelList.get(position).getParameters()[2], 1, value};
                    }
                    // Both channel cases share this send path and are sent as MULTICHANNEL with
                    // type 994.
                    is_click_button = true;
                    is_wait_progress_btn = true;
                    currentZwaveAllInfoData = data;
                    h.progress_btn.setVisibility(View.VISIBLE);
                    currentListView = h.listview;
                    currentProgressBtn = h.progress_btn;
                    // The type is stored both in the field and in the package; a later change has
                    // to update both.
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
            // A click anywhere else on the row reloads that node, keyed by the row's own node id.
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
    };
}
