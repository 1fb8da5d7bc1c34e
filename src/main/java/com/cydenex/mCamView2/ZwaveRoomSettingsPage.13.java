package com.cydenex.mCamView2;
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

import androidx.fragment.app.FragmentActivity;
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
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

/**
 * Activity listing the Z-Wave devices of one room. Each row's button opens a control dialog for
 * its device or sends an on/off command. While a command waits for its result, further clicks are
 * ignored.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    private ZwaveRoomSettingsPageViewModel viewModel;
    CameraData cd;
    private View functionView;
    ListAdapter listAdapter = new ListAdapter();
    Bundle bundle;
    Long systime;
    /**
     * Set when a command is sent and a progress icon is shown. While it is true, every click on a
     * switch button is ignored.
     */
    boolean is_wait_progress_btn = false;
    int currentCmdDataPositon = 0;
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    ImageView currentProgressBtn = null;
    Button currentListView = null;
    int resend_cmd_Max_times = 0;
    int resend_cmd_data_position = 0;
    ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
    boolean[] multi_status;
    int muti_switch_value;
    ImageView muti_switch_porgressBtnButton = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    SeekBar switch_seek_bar;
    int thermostat_scale;
    int support_door_lock = -1;
    int support_thermostat = -1;
    int support_multichannal_switch = -1;
    int set_cmd_node_id;
    boolean is_click_button = false;
    ToggleButton select_switch_change = null;
    boolean colorPicker_power_on = false;

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            return null;
        }

        /**
         * Parses a reply of the form: magic AB CD, a big-endian total length at bytes 2-3, the
         * message type at byte 5 and the format version at byte 6. Returns 0 on success, -1/-2/-3
         * for a bad magic, version or type, and otherwise the failed reason. pkt must hold at
         * least total_len bytes, or indexing throws.
         */
        int parseReply(byte[] pkt) {
            int pos;
            int total_len;
            // Both start at 1, so a reply without a response code record counts as a failure with
            // reason 1.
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

            // Byte 5 goes through toUnsigned because 254 read as a signed byte is -2 and would
            // never equal 254.
            if (254 != Utility.toUnsigned(pkt[5])) {
                Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // The walk starts at offset 6, so the version byte is read as the first record's type
            // and byte 7 as that record's length.
            pos = 6;
            // For example, pkt[2] = 0x01 and pkt[3] = 0x20 give 256 + 32 = 288.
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
                        // Two-byte big-endian value: 0x00 0x10 gives 16.
                        next_value_len = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                        Log.i("ZwaveRoomSettingsPage", "next_value_len" + next_value_len);
                        break;
                    default:
                        break;
                }
                // Each record is type, length, value. A type 9 record with length 1 moves pos
                // forward by 3.
                pos += (Utility.toUnsigned(pkt[pos + 1]) + 2); // 2: {int8_t type, int8_t value_len}
            }

            // A non-zero next value length marks the reply as a success, whatever code or reason
            // was read.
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

    /**
     * Click handler for one device row. It holds that row's command data, button, progress icon
     * and position.
     */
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
            // Only one command may be in flight at a time, so clicks made while waiting do
            // nothing.
            if (!is_wait_progress_btn) {
                is_click_button = true;
                currentZwaveAllInfoData = z_Data;
                currentProgressBtn = progress_btn;
                currentListView = btn;
                currentCmdDataPositon = resend_cmd_data_position = cmd_data_position;

                // Only curtains keep their command for resending. For other devices it is cleared
                // so an earlier curtain command is not resent.
                if (1 == cmd_data.support_curtain) {
                    resend_cmd_data = cmd_data;
                } else {
                    resend_cmd_data = null;
                }

                // Abus gateway rows end here. If the camera lacks the control bit, the click does
                // nothing.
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

                    // The device type is compared by ordinal. Only this type uses the older panel
                    // with airHandler, and ZXT600 units turn on its extra mode.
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
                    // Both flags are cleared before the activity opens and the method returns.
                    // This way no spinner is left running and no later branch acts on this row.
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

                // The spinner, start time and wait flag are only set for command classes other
                // than 38, 96 and 121. They are also skipped for devices that open their own
                // dialog, because those dialogs never clear the wait flag.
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

                    // Scale 0 is Celsius, anything else is Fahrenheit. The unit string must match
                    // exactly.
                    if (cmd_data.scale_str.equals("\u00B0C" /*"°C"*/))
                        thermostat_scale = 0; // c
                    else
                        thermostat_scale = 1;// F
                    createDialog(16).show();
                }

                // send_zwave_cmd type 12 switches off, 11 switches on
                if (1 == cmd_data.support_curtain || (1 == cmd_data.support_switch && 1 == cmd_data.support_multilevel_switch && -1 == cmd_data.support_multichannal_switch)) {// close or open the curtain
                    muti_switch_porgressBtnButton = progress_btn;
                    cmd_data_for_muti_switch = cmd_data;
                    muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                    if (switch_seek_bar != null) {
                        // The device reports 99 as its top level, and the seek bar shows that as
                        // 100.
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
                        // The level is set to 99 before "on" is sent, so the waiting thread can
                        // compare against the full level.
                        muti_switch_value = 99;
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && (2 == cmd_data.support_access_control || 4 == cmd_data.support_access_control) && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        // For these alarm devices, turning on goes through dialog 16 instead of
                        // sending 11 directly. Turning off sends 12 at once.
                        muti_switch_porgressBtnButton = progress_btn;
                        set_cmd_node_id = currentZwaveAllInfoData.node_id;
                        muti_switch_porgressBtnButton.setVisibility(View.GONE);
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(16).show();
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
                        createDialog(16).show();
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

                    // Door locks start Button_parse35s, not Button_parse, to wait for the result.
                    new Button_parse35s().start();
                }
                // This test is outside the chain above. A row with a multichannel value other than
                // 1 and a switch can therefore send a command and also open this panel.
                if (cmd_data.support_multichannal_switch > 0 && cmd_data.support_switch > 0) {
                    muti_switch_porgressBtnButton = progress_btn;
                    cmd_data_for_muti_switch = cmd_data;
                    set_cmd_node_id = currentZwaveAllInfoData.node_id;
                    is_click_button = false;
                    muti_switch_porgressBtnButton.setVisibility(View.GONE);
                    // parameters must hold at least four entries. Elements 2 and 3 are passed to
                    // the panel.
                    MultiChannelPanel temp_panel = new MultiChannelPanel(currentZwaveAllInfoData.node_id, cmd_data.parameters[2], cmd_data.parameters[3], ZwaveRoomSettingsPage.this, R.style.CustomProgressDialog_abus);
                    temp_panel.setZwaveData(currentZwaveAllInfoData);
                    // If there are at least as many on/off channels as level channels, the panel
                    // shows on/off. A tie goes to on/off.
                    if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel)
                        temp_panel.setonoff(currentZwaveAllInfoData.multi_status, currentZwaveAllInfoData.isMulti, false, currentZwaveAllInfoData.multi_channel_name);
                    else
                        temp_panel.setLevel(currentZwaveAllInfoData.multi_level_status, currentZwaveAllInfoData.isMultiLevel, false, currentZwaveAllInfoData.multi_channel_name);
                    temp_panel.setHandler(msgHandler);
                    temp_panel.show();
                }

                // Curtains are given 10 resend attempts, other devices 5.
                if (1 == cmd_data.support_curtain) {
                    resend_cmd_Max_times = 10;
                } else {
                    resend_cmd_Max_times = 5;
                }
            }
        }
    }
}
