package com.cydenex.mCamView2.HDFragments;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    ListAdapter listAdapter = new ListAdapter();
    Bundle bundle;
    boolean[] multi_status;
    int currentCmdDataPositon = 0;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    CameraData cd;
    Long systime;
    private View functionView;
    private ZwaveRoomSettingsPageViewModel viewModel;
    boolean is_click_button = false;
    boolean colorPicker_power_on = false;
    ToggleButton select_switch_change = null;
    SeekBar switch_seek_bar;

    /**
     * This handles one row's button. It records the row in fragment fields and then routes by the
     * feature flags of its command data.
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
            // While a command from an earlier click is still pending, every further click is
            // dropped. The flag is cleared at the avir extender branch below, and elsewhere
            // outside this method.
            if (is_wait_progress_btn == true)
                return;

            is_click_button = true;
            currentZwaveAllInfoData = z_Data;
            currentProgressBtn = progress_btn;
            currentListView = btn;
            // The resend logic later reads this position together with resend_cmd_data.
            currentCmdDataPositon = resend_cmd_data_position = cmd_data_position;
            if (1 == cmd_data.support_curtain) {
                resend_cmd_data = cmd_data;
            }
            else {
                resend_cmd_data = null;
            }

            // This branch returns before any other handling. Without the camera function bit, the
            // click does nothing visible, but the shared fields above have already been updated
            // and is_click_button stays true.
            if (1 == cmd_data.support_abus_gateway) {
                if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                    new AbusGatewayControlDialog(getActivity(), cd.camId, z_Data.node_id, () -> {

                    });
                }
                return;
            }

            // There is no return here, so a thermostat click still goes on through the checks
            // below.
            if (1 == cmd_data.support_thermostat) {
                progress_btn.setVisibility(View.GONE);

                set_cmd_node_id = currentZwaveAllInfoData.node_id;
                AirControllPanel air_panel = null;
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

            // This is an independent if, so a colorful device can still reach the on/off chain
            // below on the same click.
            if (1 == cmd_data.support_colorful) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;
                // The toggle mirrors the last known power state only when that view exists.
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

            // Control moves to another activity, so both flags are cleared before returning and no
            // progress state is left waiting.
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

            // The spinner and the wait flag are set only for commands that get no dialog of their
            // own. These command classes and the dialog-driven features are left out, so their
            // dialogs never leave the row blocked.
            if (38 != cmd_data.cmd_class && 96 != cmd_data.cmd_class && 121 != cmd_data.cmd_class && 1 != cmd_data.support_colorful && 1 != cmd_data.support_thermostat && 1 != cmd_data.support_setpoint_thermostat && 1 != cmd_data.support_avir_extender) {
                progress_btn.setVisibility(View.VISIBLE);
                systime = System.currentTimeMillis();
                is_wait_progress_btn = true;
            }

            if (1 == cmd_data.support_setpoint_thermostat) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;

                // Exactly "°C" gives scale 0, and any other string gives 1. A null scale_str
                // throws here.
                if (cmd_data.scale_str.equals("°C")) {
                    thermostat_scale = 0;
                } else {
                    thermostat_scale = 1;
                }

                createDialog(16).show();
            }

            // Only the first matching branch of this chain runs. A curtain, or a multilevel switch
            // with no multichannel support (-1), gets the level dialog and sends nothing directly.
            if (1 == cmd_data.support_curtain || (1 == cmd_data.support_switch && 1 == cmd_data.support_multilevel_switch && -1 == cmd_data.support_multichannal_switch)) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;
                muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                if (null != switch_seek_bar) {
                    // The device reports 99 as its top level, while the seek bar runs to 100. So
                    // 99 shows as 100, and any other value, such as 50, shows unchanged.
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
                 // A positive status sends 12, and zero or a negative status sends 11. The later
                 // toggle branches follow the same rule.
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
                    // This is the only toggle branch that sets the stored level to 99 before
                    // sending 11.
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
                    // When the status is off, this sends nothing directly and opens dialog 16 for
                    // the node.
                    muti_switch_porgressBtnButton = progress_btn;
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                    cmd_data_for_muti_switch = cmd_data;
                    createDialog(16).show();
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
                    createDialog(16).show();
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
                // A lock that is not controllable ignores the click, but the spinner may already
                // be showing from the check above.
                if (1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        Log.i("Qoo", "Set Door unLock");
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    else {
                        Log.i("Qoo", "Set Door Lock");
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    // The door lock uses its own wait thread instead of Button_parse.
                    new Button_parse35s().start();
                }
            }

            // This check is outside the else-if chain, so a multichannel switch can also have run
            // a chain branch on the same click. It reads parameters[2] and parameters[3], so the
            // command data needs at least four parameters.
            if (cmd_data.support_multichannal_switch > 0 && cmd_data.support_switch > 0) {
                muti_switch_porgressBtnButton = progress_btn;
                cmd_data_for_muti_switch = cmd_data;
                set_cmd_node_id = currentZwaveAllInfoData.node_id;
                is_click_button = false;
                muti_switch_porgressBtnButton.setVisibility(View.GONE);
                MultiChannelPanel multi_channel_panel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data.parameters[2], cmd_data.parameters[3], getActivity(), R.style.CustomProgressDialog_abus);
                multi_channel_panel.setZwaveData(currentZwaveAllInfoData);
                // When there are at least as many on/off channels as level channels, the panel
                // shows switches. Otherwise it shows levels; for example, isMulti 2 and
                // isMultiLevel 3 gives the level view.
                if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel)
                    multi_channel_panel.setonoff(currentZwaveAllInfoData.multi_status, currentZwaveAllInfoData.isMulti, false, currentZwaveAllInfoData.multi_channel_name);
                else
                    multi_channel_panel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                multi_channel_panel.setHandler(msgHandler);
                multi_channel_panel.show();
            }
            
            // This is set last and applies to whatever this click sent: up to 10 resends for a
            // curtain and 5 for anything else. Only curtain data is kept in resend_cmd_data.
            if (1 == cmd_data.support_curtain) {
                resend_cmd_Max_times = 10;
            }
            else {
                resend_cmd_Max_times = 5;
            }
        }
    }
    boolean is_wait_progress_btn = false;

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    ZwaveAllInfoData currentZwaveAllInfoData = null;
    int set_cmd_node_id;
    int thermostat_scale;
    int muti_switch_value;
    ImageView muti_switch_porgressBtnButton = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;

    int support_door_lock = -1;
    int support_thermostat = -1;
    int support_multichannal_switch = -1;
}
