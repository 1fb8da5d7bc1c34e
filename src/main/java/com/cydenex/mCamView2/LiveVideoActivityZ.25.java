package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Z-Wave live view activity. Clicks on Z-Wave switch buttons open the matching
// control panel or dialog, or send the matching command, for each device type.
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * This is static, so the colour light power state is shared by every instance of this
     * activity.
     */
    static boolean power_on = false;
    CameraData cd;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    ZwaveAllInfoData.CmdStatus colorfulCmdClass;
    LiveLoadingWheel dialog;
    int muti_switch_value;
    ArrayList<ZwaveAllInfoData> node_list;
    int[] set_node_data;
    int switch_muti_node_id;
    SeekBar switch_seek_bar;
    int switch_thermostat_node_id;
    int thermostat_scale;
    View view;
    private LiveVideoActivityZViewModel viewModel;
    ZwaveAllInfoData z_Data_air;
    RelativeLayout zwave_x1;
    public int temperature_scale_is_Celsius = -1;
    int color_node_position = 0;
    Button muti_switch_porgressBtnButton = null;
    Button currentProgressBtn = null;
    boolean support_temperature = false;
    boolean show_color_picker = false;
    int[] req_type = {0, 0, 0, 0, 0};
    Handler dialog_handler = null;
    /**
     * This maps each progress button shown to the time its wait began.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    Button colorPicker_porgressBtnButton = null;
    int multi_channel_switch_position = 0;
    int thermostatInitValue = -1;
    Button thermostat_porgressBtnButton = null;

    /**
     * One listener is bound to one switch button, one node id, one command status and one progress
     * button. Clicks pick a handler based on which capability flags the status has, checked in the
     * order below.
     */
    private class SwitchButtonClickListener implements View.OnClickListener {
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        int node_id;
        Button progress_btn;

        @Override
        public void onClick(View v) {
            Log.i("LiveVideoActivityZ", String.format("node id = %d, cmd class = %d, cmd on off status = %d", new Object[]{Integer.valueOf(this.node_id), Integer.valueOf(this.cmd_data.cmd_class), Integer.valueOf(this.cmd_data.cmd_on_off_status)}));
            // While a progress button is on screen, every click on any switch is ignored. The flag
            // is set only below, when the progress button is added, so it must be cleared
            // elsewhere before switches respond again.
            if (!LiveVideoActivityZ.this.is_wait_progress_btn) {
                // This is set before any branch, because the fade animation in the multichannel
                // path reads it.
                LiveVideoActivityZ.this.currentProgressBtn = this.progress_btn;
                if (this.cmd_data.support_thermostat == 1) {
                    LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                    LiveVideoActivityZ liveVideoActivityZ = LiveVideoActivityZ.this;
                    liveVideoActivityZ.z_Data_air = liveVideoActivityZ.viewModel.getDeviceDataById(this.node_id);
                    // Device types are compared by ordinal. Only DARKIN_AC gets the panel that is
                    // wired to airHandler. All other types get AirNewControllPanel, which has no
                    // handler set here.
                    if (LiveVideoActivityZ.this.z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                        AirControllPanel airPanel = new AirControllPanel(LiveVideoActivityZ.this, LiveVideoActivityZ.this.viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);
                        if (DeviceUtil.isZXT600(LiveVideoActivityZ.this.z_Data_air.manufacturerId)) {
                            airPanel.enableZXT600();
                        }
                        airPanel.setData(LiveVideoActivityZ.this.z_Data_air);
                        airPanel.setHandler(LiveVideoActivityZ.this.airHandler);
                        airPanel.show();
                        return;
                    }
                    AirNewControllPanel airNewPanel = new AirNewControllPanel(LiveVideoActivityZ.this, LiveVideoActivityZ.this.viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);
                    airNewPanel.setData(LiveVideoActivityZ.this.z_Data_air);
                    airNewPanel.show();
                    return;
                } else if (this.cmd_data.support_setpoint_thermostat == 1) {
                    LiveVideoActivityZ.this.switch_thermostat_node_id = this.node_id;
                    LiveVideoActivityZ.this.thermostat_porgressBtnButton = this.progress_btn;
                    // The cast to int truncates the reading. For example, 22.7 becomes 22.
                    LiveVideoActivityZ.this.thermostatInitValue = (int) this.cmd_data.live_str;
                    // Only the exact string "°C" gives scale 0. Any other scale string, including
                    // "°F", gives 1. A null scale string throws here.
                    if (this.cmd_data.scale_str.equals("°C")) {
                        LiveVideoActivityZ.this.thermostat_scale = 0;
                    } else {
                        LiveVideoActivityZ.this.thermostat_scale = 1;
                    }
                    LiveVideoActivityZ.this.onCreateDialog(10).show();
                    return;
                } else if (1 == this.cmd_data.support_temperature) {
                    double temperature = this.cmd_data.live_str;
                    SpannableString str1;
                    // Each click flips the stored display scale and shows the reading in the new
                    // unit. It converts only when the reading's unit differs from the target;
                    // otherwise it just rounds. For example, 25.0 °C shown in Fahrenheit becomes
                    // 77, and 77.0 °F shown in Celsius becomes 25.
                    if (1 == LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius) {
                        LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius = 0;
                        if (this.cmd_data.scale_str.equalsIgnoreCase("°C")) {
                            str1 = new SpannableString((new Integer((int) Math.round(new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit()))).toString());
                        } else {
                            str1 = new SpannableString(String.valueOf(Math.round(temperature)));
                        }
                    } else {
                        LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius = 1;
                        if (this.cmd_data.scale_str.equalsIgnoreCase("°F")) {
                            str1 = new SpannableString((new Integer((int) Math.round(new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius()))).toString());
                        } else {
                            str1 = new SpannableString(String.valueOf(Math.round(temperature)));
                        }
                    }
                    // The flipped scale is stored, so other views read the same unit.
                    LiveVideoActivityZ.this.viewModel.updateCameraTemperatureScale(LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius);
                    // The 3x span enlarges the whole number text on the button.
                    str1.setSpan(new RelativeSizeSpan(3.0f), 0, str1.length(), 0);
                    this.btn.setText(TextUtils.concat(new CharSequence[]{str1, Html.fromHtml("<font face=\"arial\"><big>")}));
                    if (NewHomeListPage.support_Zwave && LiveVideoActivityZ.this.cd.support_zwave == 1) {
                        LiveVideoActivityZ.this.updateZwaveRoomSensorUI();
                    }
                    // dialog_handler starts as null, so it must be assigned before a temperature
                    // button can be clicked.
                    Message msg = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                    return;
                } else if (38 == this.cmd_data.cmd_class) {
                    LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                    LiveVideoActivityZ.this.muti_switch_value = this.cmd_data.cmd_on_off_status;
                    LiveVideoActivityZ.this.cmd_data_for_muti_switch = this.cmd_data;
                    LiveVideoActivityZ.this.switch_muti_node_id = this.node_id;
                    // A status of 99 is shown as 100, so the seek bar reaches its end. For
                    // example, status 99 gives progress 100, and status 50 stays 50.
                    if (LiveVideoActivityZ.this.muti_switch_value == 99) {
                        LiveVideoActivityZ.this.muti_switch_value = 100;
                    }
                    if (LiveVideoActivityZ.this.switch_seek_bar != null) {
                        LiveVideoActivityZ.this.switch_seek_bar.setProgress(LiveVideoActivityZ.this.muti_switch_value);
                    }
                    // The lookup stops at the first node with this id. If any of that node's
                    // command statuses supports colour, the clicked status is marked as a
                    // colourful switch. cmd_data_for_muti_switch is the same object as cmd_data,
                    // so the mark stays on the clicked status itself.
                    for (int i = 0; i < LiveVideoActivityZ.this.node_list.size(); i++) {
                        ZwaveAllInfoData node_data = LiveVideoActivityZ.this.node_list.get(i);
                        if (LiveVideoActivityZ.this.switch_muti_node_id == node_data.node_id) {
                            for (int j = 0; j < node_data.cmd_Status_list.size(); j++) {
                                if (1 == node_data.cmd_Status_list.get(j).support_colorful) {
                                    LiveVideoActivityZ.this.cmd_data_for_muti_switch.support_colorful_switch = 1;
                                }
                            }
                            break;
                        }
                    }
                    // These toggles send 11 when the status is 0 and 12 otherwise, the same
                    // pairing the other switch branches use.
                    if (this.cmd_data.support_system == 1 && this.cmd_data.support_buzzer == 1 && this.cmd_data.support_alarm == 1 && this.cmd_data.support_access_control == 1) {
                        if (this.cmd_data.cmd_on_off_status == 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (this.cmd_data.support_buzzer == 1 && this.cmd_data.support_alarm == 1 && this.cmd_data.support_multilevel_switch == 1) {
                        Log.e("LiveVideoActivityZ", "cmd_on_off_status : " + this.cmd_data.cmd_on_off_status);
                        if (this.cmd_data.cmd_on_off_status == 0) {
                            // Dialog 11 is shown only when the status is 0. Any other status sends
                            // 12 directly.
                            LiveVideoActivityZ.this.onCreateDialog(11).show();
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else {
                        // The node is looked up by id. If it is not in node_list, dialog 9 is
                        // shown instead of the multilevel dialog.
                        ZwaveAllInfoData mDevice = null;
                        Iterator<ZwaveAllInfoData> iterator = LiveVideoActivityZ.this.node_list.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ZwaveAllInfoData next = iterator.next();
                            if (next.node_id == this.node_id) {
                                mDevice = next;
                                break;
                            }
                        }
                        if (mDevice != null) {
                            new SwitchMultiLevelDialog(LiveVideoActivityZ.this, mDevice, LiveVideoActivityZ.this.getCurrentZwaveCameraData()).show();
                        } else {
                            LiveVideoActivityZ.this.onCreateDialog(9).show();
                        }
                    }
                    // This returns before the progress button is shown, even on paths where a
                    // command was sent.
                    return;
                } else if (1 != this.cmd_data.support_alarm || 1 != this.cmd_data.isControllble || this.cmd_data.support_multilevel_switch == 1) {
                    if (this.cmd_data.support_garage == 1) {
                        Log.e("LiveVideoActivityZ", "status : " + this.cmd_data.cmd_on_off_status + " cmd class : " + this.cmd_data.cmd_class);
                        // Status 1 sends 12 and status 0 sends 11. Any other status sends nothing,
                        // but the progress button below is still added.
                        if (this.cmd_data.cmd_on_off_status == 1) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else if (this.cmd_data.cmd_on_off_status == 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == this.cmd_data.support_switch && 1 != this.cmd_data.support_multichannal_switch) {
                        // For a single-channel switch, any status above 0 counts as on, so a level
                        // such as 50 sends 12.
                        if (this.cmd_data.cmd_on_off_status > 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == this.cmd_data.support_switch && 1 == this.cmd_data.support_multichannal_switch) {
                        LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                        LiveVideoActivityZ.this.muti_switch_value = this.cmd_data.cmd_on_off_status;
                        LiveVideoActivityZ.this.cmd_data_for_muti_switch = this.cmd_data;
                        LiveVideoActivityZ.this.switch_muti_node_id = this.node_id;
                        // There is no break, so the last matching index wins. If no node matches,
                        // the position keeps its previous value (initially 0), and the get below
                        // throws on an empty list.
                        for (int i2 = 0; i2 < LiveVideoActivityZ.this.node_list.size(); i2++) {
                            if (this.node_id == LiveVideoActivityZ.this.node_list.get(i2).node_id) {
                                LiveVideoActivityZ.this.multi_channel_switch_position = i2;
                            }
                        }
                        if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            // parameters[0] picks the fan controller behaviour. A value of 1
                            // creates the fan-only dialog, and 2 toggles channel 1 directly. Any
                            // other value does nothing here.
                            if (this.cmd_data.parameters[0] == 1) {
                                new FanControllerDialog(LiveVideoActivityZ.this, LiveVideoActivityZ.this.getCurrentZwaveCameraData().camId, this.node_id, FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, () -> {
                                });
                            } else if (this.cmd_data.parameters[0] == 2) {
                                LiveVideoActivityZ.this.req_type[0] = 1;
                                if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status[1]) {
                                    // The two frames differ only in the last byte. It is 0 when
                                    // channel 1 is currently on and 255 when it is off, so each
                                    // click sends the opposite state.
                                    LiveVideoActivityZ.this.set_node_data = new int[]{0, 202, 0, 9, LiveVideoActivityZ.this.switch_muti_node_id, 7, 96, 13, 0, 2, 37, 1, 0};
                                } else {
                                    LiveVideoActivityZ.this.set_node_data = new int[]{0, 202, 0, 9, LiveVideoActivityZ.this.switch_muti_node_id, 7, 96, 13, 0, 2, 37, 1, 255};
                                }
                                // The fade direction follows the same channel 1 state that chose
                                // the frame's last byte.
                                if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status[1]) {
                                    LiveVideoActivityZ.this.setFadeInAnim(LiveVideoActivityZ.this.currentProgressBtn);
                                } else {
                                    LiveVideoActivityZ.this.setFadeOutAnim(LiveVideoActivityZ.this.currentProgressBtn);
                                }
                                new zwave_binery_on_off().execute(new String[]{LiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                            }
                        } else {
                            MultiChannelPanel panel = new MultiChannelPanel(this.node_id, this.cmd_data.parameters[2], this.cmd_data.parameters[3], LiveVideoActivityZ.this.view.getContext(), R.style.CustomProgressDialog);
                            panel.setZwaveData(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position));
                            if (DeviceUtil.isABUSZuno(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).manufacturerId)) {
                                // For this manufacturer, parameters[2] == 37 chooses the on/off
                                // panel. Any other value chooses the level panel.
                                if (this.cmd_data.parameters[2] == 37) {
                                    panel.setonoff(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMulti, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                                } else {
                                    panel.setLevel(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_level_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMultiLevel, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                                }
                            } else if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMulti >= LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMultiLevel) {
                                panel.setonoff(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMulti, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                            } else {
                                panel.setLevel(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_level_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMultiLevel, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                            }
                            panel.setHandler(LiveVideoActivityZ.this.msgHandler);
                            panel.show();
                        }
                        return;
                    } else if (1 == this.cmd_data.support_colorful) {
                        Log.d("LiveVideoActivityZ", "彩色燈");
                        LiveVideoActivityZ.this.colorPicker_porgressBtnButton = this.progress_btn;
                        LiveVideoActivityZ.this.show_color_picker = true;
                        // There is no break, so the last node with this id decides the position
                        // and the power state. power_on is static, so the value is shared across
                        // all instances of this activity.
                        for (int i3 = 0; i3 < LiveVideoActivityZ.this.node_list.size(); i3++) {
                            if (this.node_id == LiveVideoActivityZ.this.node_list.get(i3).node_id) {
                                LiveVideoActivityZ.this.color_node_position = i3;
                                Log.e("LiveVideoActivityZ", "node_id : " + this.node_id);
                                Log.e("LiveVideoActivityZ", "colorful_power_on_off_status : " + LiveVideoActivityZ.this.node_list.get(i3).colorful_power_on_off_status);
                                if (LiveVideoActivityZ.this.node_list.get(i3).colorful_power_on_off_status > 0) {
                                    LiveVideoActivityZ.power_on = true;
                                } else {
                                    LiveVideoActivityZ.power_on = false;
                                }
                            }
                        }
                        LiveVideoActivityZ.this.colorfulCmdClass = this.cmd_data;
                        ZwaveAllInfoData colorDevice = LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.color_node_position);
                        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LiveVideoActivityZ.this, LiveVideoActivityZ.this.getCurrentZwaveCameraData(), colorDevice.node_id, colorDevice, new ColorPickerDialog.CallBack() {
                            @Override
                            public void onReqSend() {
                            }

                            @Override
                            public void onReqFail(int error_code) {
                            }

                            @Override
                            public void onReqSuccess() {
                            }
                        });
                        colorPickerDialog.createColorPickerDialogWithSingleDevice();
                        colorPickerDialog.show();
                        return;
                    } else if (1 == this.cmd_data.support_sound_switch) {
                        new SoundSwitchDialog(LiveVideoActivityZ.this, LiveVideoActivityZ.this.getCurrentZwaveCameraData().camId, this.node_id, () -> {
                        });
                        return;
                    } else if (1 == this.cmd_data.support_door_lock && 1 == this.cmd_data.isControllble) {
                        // For a controllable door lock, status 1 sends 12. Every other status, not
                        // only 0, sends 11.
                        if (1 == this.cmd_data.cmd_on_off_status) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == this.cmd_data.support_buzzer && this.cmd_data.support_multilevel_switch != 1) {
                        // For a buzzer without a multilevel switch, any status above 0 sends 12,
                        // and 0 sends 11.
                        if (this.cmd_data.cmd_on_off_status > 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    }
                } else if (this.cmd_data.cmd_on_off_status > 0) {
                    LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                } else {
                    // For a controllable alarm in state 0 with access control 2, dialog 13 is
                    // shown instead of sending 11. Nothing is shown on the progress button.
                    if (this.cmd_data.support_access_control == 2) {
                        LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                        LiveVideoActivityZ.this.cmd_data_for_muti_switch = this.cmd_data;
                        LiveVideoActivityZ.this.switch_muti_node_id = this.node_id;
                        LiveVideoActivityZ.this.onCreateDialog(13).show();
                        return;
                    }
                    LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                }
                // Show the progress indicator while waiting for the device to respond
                if (this.progress_btn.getParent() == null) {
                    LiveVideoActivityZ.this.zwave_x1.addView(this.progress_btn);
                    Long timestamp = Long.valueOf(System.currentTimeMillis());
                    LiveVideoActivityZ.this.btn_waittime_map.put(this.progress_btn, timestamp);
                    LiveVideoActivityZ.this.is_wait_progress_btn = true;
                }
            }
        }
    }

    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        boolean cancelled = false;
    }
}
