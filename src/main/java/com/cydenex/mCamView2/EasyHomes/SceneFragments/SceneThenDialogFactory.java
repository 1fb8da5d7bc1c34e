/*
 * Builds the dialogs that configure one "then" action of a scene or hotkey: room or group power,
 * device on/off, level, colour, siren sound, thermostat setpoint, multi-channel switches, camera
 * and sequencer entries. switchDeviceDialog reads the support_* flags on a CmdStatus and picks the
 * matching builder. Each builder prefills its controls from that CmdStatus or the edited
 * SceneCmdClass. On OK it writes cmd_class, cmd, cmdLen, parameters and remain_sec into the same
 * CmdStatus, then calls addThenSelectionToSceneInfo when mode is null (a new pick) or
 * updateSelectionToSceneInfo when an existing entry is being edited. Durations are packed into one
 * remain_sec value, with the unit kept in its top bits.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragmentManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.LiveVideoActivityZ;
import com.cydenex.mCamView2.OtherSettingsscheduleEmailAlarm;
import com.cydenex.mCamView2.OtherSettingsscheduleNasCloud;
import com.cydenex.mCamView2.OtherSettingsscheduleSD;
import com.cydenex.mCamView2.OtherSettingsscheduleSpeakerAlarm;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirControlSceneDialog;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelSceneSetting;
import com.cydenex.utility.Dialog.SceneSequencer.SceneSequencerDialog;
import com.cydenex.utility.Dialog.SoundSwitchSceneSettingDialog;
import com.cydenex.utility.Dialog.ZXT310SceneSettingDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZmoteControlSceneDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.triggertrap.seekarc.SeekArc;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A holder of static builders. Its only state is the selectTime field, which the room dialog uses.
 */
public class SceneThenDialogFactory {


    /**
     * Duration unit index for the room dialog: 0 is seconds, 1 minutes, 2 hours. It is static, so
     * every room dialog built here reads and writes the same value; each call to the room builder
     * resets it to 0. The other builders keep their own one-element array with the same meaning.
     */
    static int selectTime = 0;

    /**
     * Builds the on/off dialog for a whole room or group and returns it unshown. On OK it stores a
     * three-byte command with class 0x25 and command 0x01, whose first parameter is 0xFF for on
     * and 0x00 for off. When the camera supports it, a duration or a toggle flag is added through
     * remain_sec. isgroup only changes the title, the message and the colour picker title.
     */
    public static AlertCustomDialog room_power_control_setting_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveRoomInfoData room_info_data, boolean isgroup,
                                                                           ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, SceneCmdClass mode) {
        // Resets the shared unit index so that a unit picked in an earlier room dialog does not
        // carry over into this one.
        selectTime = 0;
        // The action is tied to the room here, before any button is pressed, so the colour picker
        // callback wired below already sees the right room_id.
        scene_cmd_status.room_id = room_info_data.room_id;
        CameraData cd = model.getCurrentCameraDataFromRealm();

        View view = LayoutInflater.from(context).inflate(R.layout.zwave_scene_room_control_setting_dialog, null);
        RadioButton room_on_radio = (RadioButton) view.findViewById(R.id.power_on_radio_btn);
        RadioButton room_off_radio = (RadioButton) view.findViewById(R.id.power_off_radio_btn);
        RelativeLayout duration_layout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);
        // Wires the colour picker icon inside this same view. That picker saves its own colour
        // action directly when confirmed, without waiting for this dialog's OK.
        setColorPickerDialog(view, model, scene_cmd_status, isgroup, mode);

        RelativeLayout toggleFunctionLayout = (RelativeLayout) view.findViewById(R.id.toggleFunctionLayout);
        CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);

        // The first entry returned by Utility.byteToBit for function_bits[3] gates every duration
        // control in this class. The same check is repeated on OK, so a hidden duration row is
        // never read.
        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

            // The toggle row is shown only when the capability test also passes. Its listener
            // keeps toggle and duration mutually exclusive: checking toggle clears and disables
            // the duration field.
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)) {
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                toggleStatusCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
            duration_layout.setVisibility(View.VISIBLE);
            trigger_duration_edit_text.setText("");

            // Each tap while the duration box is checked moves the unit from seconds to minutes to
            // hours and back to seconds. It also clears the number, because a value typed for one
            // unit can be out of range for the next.
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime) {
                            case 0:
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            // Checking the duration box enables the field and unchecks toggle, which keeps the two
            // modes exclusive from this side too.
            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                    if (arg1) {
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    } else {
                        trigger_duration_edit_text.setEnabled(false);

                    }
                }
            });
        }else{
            duration_layout.setVisibility(View.GONE);
        }

        // Prefill runs after the listeners are attached, so the setChecked calls below also fire
        // them. For example, checking the duration box here also unchecks toggle.
        if(mode!=null) {
            if(mode.getRemain_sec()>0) {
                // A stored remain_sec of 255 marks the toggle mode rather than a duration. That is
                // why the save path writes 0xFF when toggle is checked.
                if(mode.getRemain_sec()==255){
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else{
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);

                    // Decodes the packed duration. Values below 128 are seconds; 128 to 191 (top
                    // two bits 10) are minutes plus 128; 192 to 255 (top bits 11) are hours plus
                    // 192. For example, 133 shifted right by 6 gives 2, so it shows as minutes
                    // with 133 − 128 = 5.
                    if (mode.getRemain_sec() >> 7 == 0) {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText("" + scene_cmd_status.remain_sec);
                    } else if (mode.getRemain_sec() >> 6 == 2) {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText("" + (mode.getRemain_sec() - 128));
                    } else if (mode.getRemain_sec() >> 6 == 3) {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText("" + (mode.getRemain_sec() - 192));
                    }
                }
            }

            // The first parameter byte holds the power value written on OK, so 0 preselects off
            // and any other value preselects on.
            if(mode.getParameters()[0]==0){
                room_off_radio.setChecked(true);
            }else{
                room_on_radio.setChecked(true);
            }

        }

        String room_string = "";
        String setting_message = "";
        // Only the title and message text depend on whether the target is a group or a single
        // room. The command built on OK is the same for both.
        if (isgroup) {
            room_string = context.getResources().getString(R.string.group);
            setting_message = context.getResources().getString(R.string.zwave_all_group_switch);
        } else {
            room_string = context.getResources().getString(R.string.zwave_room);
            setting_message = context.getResources().getString(R.string.zwave_all_room_switch);
        }

        AlertCustomDialog dialog = new AlertCustomDialog(context)
                .setTitle(room_string)
                .setMessage(setting_message)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    // The duration text is read before the command fields are rebuilt, so a
                    // validation failure below returns before anything is saved.
                    String  temp = trigger_duration_edit_text.getText().toString();

                    // 0xFF means on and 0x00 means off. The value is cast to a byte for
                    // parameters[0].
                    int power_key_press_type = room_on_radio.isChecked() ? 0xFF : 0x00;

                    // A fresh 25-byte parameters array replaces any earlier one, so no bytes from
                    // a previous command type stay behind.
                    scene_cmd_status.cmdLen = 0x03;
                    scene_cmd_status.cmd_class = 0x25;
                    scene_cmd_status.cmd = 0x01;
                    scene_cmd_status.parameters = new byte[25];
                    scene_cmd_status.parameters[0] = (byte) power_key_press_type;

                    // An edit (mode non-null) is always saved. A new pick is saved only when
                    // SceneGeneralMethod.checkSceneItemSelectedState returns true for this action.
                    if (mode != null || SceneGeneralMethod.checkSceneItemSelectedState(model, 0, scene_cmd_status)) {
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                            if(check_duration.isChecked()) {
                                // An empty duration with the box checked shows a warning and
                                // returns, so nothing is saved for this press.
                                if (temp == null || temp.equals("")) {
                                    AlertCustomDialog warning = new AlertCustomDialog(context);
                                    warning.setTitle(R.string.duration_cannot_be_empty);
                                    warning.setPositiveButton(R.string.ok,
                                            (dialog12, which1) -> { }
                                    ).setCancelButtonGone().create().show();
                                    return;
                                } else {
                                    int duration_temp = Integer.valueOf(temp);
                                    // A duration of 0, or a negative one, writes nothing, so
                                    // remain_sec keeps the value it already had.
                                    if (duration_temp != 0) {

                                        if (duration_temp > 0) {
                                            // Packs the number and its unit into one value.
                                            // Seconds are stored as 1 to 120. Minutes are stored
                                            // as 128 plus 1 to 60, which gives 129 to 188. Hours
                                            // are stored as 192 plus 1 to 60, which gives 193 to
                                            // 252. The ranges never overlap each other or the
                                            // toggle value 255.
                                            switch (selectTime) {
                                                case 0:
                                                    if (duration_temp > 120) {
                                                        AlertCustomDialog warning = new AlertCustomDialog(context);
                                                        warning.setTitle(R.string.duration_sec_set_range);
                                                        warning.setPositiveButton(R.string.ok,
                                                                (dialog2, which1) -> { }
                                                        ).setCancelButtonGone().create().show();
                                                        return;
                                                    } else
                                                        scene_cmd_status.remain_sec = duration_temp;
                                                    break;
                                                case 1:
                                                    if (duration_temp > 60) {
                                                        AlertCustomDialog warning = new AlertCustomDialog(context);
                                                        warning.setTitle(R.string.duration_min_set_range);
                                                        warning.setPositiveButton(R.string.ok,
                                                                (dialog3, which1) -> { }
                                                        ).setCancelButtonGone().create().show();
                                                        return;
                                                    } else {
                                                        // For example, 5 minutes becomes 5 + 128 = 133,
                                                        // which the prefill above decodes back to 5 minutes.
                                                        duration_temp = duration_temp + 128;
                                                        scene_cmd_status.remain_sec = duration_temp;
                                                    }
                                                    break;
                                                case 2:
                                                    if (duration_temp > 60) {
                                                        AlertCustomDialog warning = new AlertCustomDialog(context);
                                                        warning.setTitle(R.string.duration_hour_set_range);
                                                        warning.setPositiveButton(R.string.ok,
                                                                (dialog4, which1) -> { }
                                                        ).setCancelButtonGone().create().show();
                                                        return;
                                                    } else {
                                                        // For example, 2 hours becomes 2 + 192 = 194, and
                                                        // 194 shifted right by 6 gives 3, which reads back
                                                        // as hours.
                                                        duration_temp = duration_temp + 192;
                                                        scene_cmd_status.remain_sec = duration_temp;
                                                    }
                                                    break;
                                            }
                                        }

                                    }
                                }
                            } else if (toggleStatusCheckBox.isChecked()) {
                                // 0xFF is the toggle marker that the prefill checks for with
                                // remain_sec == 255.
                                scene_cmd_status.remain_sec = 0xFF;
                            } else {
                                // With neither box checked, 0 clears any earlier duration or
                                // toggle, and the prefill then leaves both boxes unchecked.
                                scene_cmd_status.remain_sec = 0x00;
                            }
                        }

                        // A null mode means a new action is appended. Otherwise the existing entry
                        // mode is replaced with the rebuilt CmdStatus.
                        if (mode == null)
                            model.addThenSelectionToSceneInfo(scene_cmd_status);
                        else
                            model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                    }


                })
                .setNegativeButton(R.string.cancel, (dialog13, which) -> {
                })
                .setCancelable(false)
                .create();

        return dialog;
    }

    /**
     * Routes a device action to the builder that fits its support_* flags. The first matching
     * branch wins, so the order of the tests matters. It returns the built dialog for the caller
     * to show, or null when the chosen branch creates its own UI. Callers must accept null.
     */
    public static AlertCustomDialog switchDeviceDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveAllInfoData device_data,
                                                       ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, SceneCmdClass mode) {

        // A setpoint thermostat that also supports on/off is redirected here.
        // support_setpoint_thermostat becomes 1 and support_thermostat becomes -1, so it reaches
        // the setpoint dialog below instead of the air-control panel further down.
        if(((scene_cmd_status.cmd_class == 0x43 || scene_cmd_status.cmd_class == 0x40))
                && DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(device_data)) {
            scene_cmd_status.support_setpoint_thermostat=1;
            scene_cmd_status.support_thermostat=-1;
        }


        // Sensor-like and remote-control devices are all sent to the binary on/off dialog, ahead
        // of every other check.
        if (1 == scene_cmd_status.support_smoke || 1 == scene_cmd_status.support_motion || 1 == scene_cmd_status.support_window_door || 1 == scene_cmd_status.support_garage||
                1 == scene_cmd_status.support_remote_control||1 == scene_cmd_status.support_water ||1 == scene_cmd_status.support_tamper) {
            return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
        }
        else if (1 == scene_cmd_status.support_setpoint_thermostat) {
            return THERMOSTAT_TEMPERATURE_DIALOG(context, model, scene_cmd_status, device_data, mode);
        }
        else if (1 == scene_cmd_status.support_avir_extender) {

            // Picks the byte passed to the settings dialog: parameters[0] for a new pick of class
            // 0x60, or for an edit of class 0xFF. Any other case passes -1.
            int cmd_value = -1;
            if (mode == null) {
                if (scene_cmd_status.cmd_class == 0x60) {
                    cmd_value = ((int) scene_cmd_status.parameters[0]) & 0xFF;
                }
            } else {
                if (scene_cmd_status.cmd_class == 0xFF) {
                    cmd_value = ((int) scene_cmd_status.parameters[0]) & 0xFF;
                }
            }
            Bundle bundle = new Bundle();
            // This branch uses a fragment dialog. It is shown through the parent fragment manager
            // of the last fragment known to SVFragmentManager, and null is returned.
            ZXT310SceneSettingDialog main = ZXT310SceneSettingDialog.newInstance(bundle);
            main.setZXT310SceneSettingDialog(context, scene_cmd_status, cmd_value, cmdStatus -> {
                if (mode == null) {
                    model.addThenSelectionToSceneInfo(scene_cmd_status);
                } else {
                    model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                }
            });
            // The context's class name is used as the fragment tag.
            main.show(SVFragmentManager.getInstance().getLastSVFragment().getParentFragmentManager(), context.getClass().getName());
            return null;
        }else if (1 == scene_cmd_status.support_sound_switch) {
            // No dialog is returned for this branch. Saving happens in the callback, with the
            // usual add-or-update choice on mode.
            new SoundSwitchSceneSettingDialog(context, scene_cmd_status, cmdStatus -> {
                if (mode == null) {
                    model.addThenSelectionToSceneInfo(scene_cmd_status);
                } else {
                    model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                }
            });
            return null;
        }
        else if (1 == scene_cmd_status.support_alarm && 1 == scene_cmd_status.isControllble) {
            // Scans every CmdStatus of the device. A later entry overrides an earlier one, so the
            // last support_access_control value of 2, 3 or 4 decides which siren-style dialog is
            // used.
            int support_philioSiren6 = 0;
            for (int i = 0; i < device_data.cmd_Status_list.size(); i++) {
                if (device_data.cmd_Status_list.get(i).support_access_control == 2) {
                    support_philioSiren6 = 2;
                } else if (device_data.cmd_Status_list.get(i).support_access_control == 3) {
                    support_philioSiren6 = 3;
                } else if (device_data.cmd_Status_list.get(i).support_access_control == 4) {
                    support_philioSiren6 = 4;
                }
            }
            // Value 2 and value 3 each open a value-entry siren dialog, and value 4 opens the
            // chime dialog. Any other value falls back to the plain on/off dialog.
            if (support_philioSiren6 == 2) {
                return for_philioSiren6_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            } else if (support_philioSiren6 == 3) {
                return for_philioSiren_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            } else if (support_philioSiren6 == 4) {
                return for_AbusChime_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            } else
                return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
        } else

        if (1 == scene_cmd_status.support_curtain)
            return switch_seekbar_AlertDialog(context, model, scene_cmd_status, device_data, mode);
        else if (1 == scene_cmd_status.isControllble && 1 == scene_cmd_status.support_alarm && 1 == scene_cmd_status.support_buzzer && 1 == scene_cmd_status.support_multilevel_switch) {
            int support_philioSiren = 0;
            for (int i = 0; i < device_data.cmd_Status_list.size(); i++) {
                if (device_data.cmd_Status_list.get(i).support_access_control == 3) {
                    support_philioSiren = i;
                }
            }
            if (support_philioSiren > 0)
                return for_philioSiren_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            else if (support_philioSiren == 0)
                return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
        } else if (scene_cmd_status.support_multichannal_switch > 0) {
            // When the camera's function bits allow multi-channel actions in a single command, the
            // newer setting dialog is used with the current scene or hotkey data. Otherwise the
            // older panel built by createMultiChannelDialog is used. Both paths return null.
            if (CameraUtils.isSupportMultiChannelInSignalCommand(model.getCurrentCameraDataFromRealm().function_bits)) {
                // The hotkey page and the scene page keep their data apart, so the source of the
                // scene data follows the same flag that picks the save method.
                ZwaveSceneAllInfoData scene_single_data_from_Realm = model.getStatusIsHotKeyformSceneThenPageSouse() ? (model.getSelectHotkeyInfoFromRealm()) : model.getSelectSceneInfoFromRealm();
                new MultiChannelSceneSetting(context, scene_cmd_status.node_id, scene_cmd_status, scene_single_data_from_Realm, mode == null,
                        () -> {
                            if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                            else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                        });
            } else {
                createMultiChannelDialog(context, model, scene_cmd_status, device_data, mode);
            }
            return null;
        } else {
            if (1 == scene_cmd_status.support_switch) {
                if (1 == scene_cmd_status.support_multilevel_switch) {
                    // The gateway type is compared by enum ordinal. For this gateway, multilevel
                    // devices get their own dialog, and null is returned.
                    if (device_data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        new AbusGatewaySceneDialog(context, scene_cmd_status,
                                () -> {
                                    if (mode == null)
                                        model.addThenSelectionToSceneInfo(scene_cmd_status);
                                    else
                                        model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                                });
                        return null;
                    } else {
                        // DeviceUtil.isColorBlub takes a parse-data list, so a one-element list
                        // holding only this device is built for the check. The same list is passed
                        // on to the colour dialog.
                        ZwaveParseData ZwaveParseDataArray = new ZwaveParseData();
                        ZwaveParseDataArray.ZwaveAllInfoDataArray = new ArrayList<>();
                        ZwaveParseDataArray.ZwaveAllInfoDataArray.add(device_data);
                        if (DeviceUtil.isColorBlub(scene_cmd_status.node_id, ZwaveParseDataArray))
                            return switchColorAlertDialog(context, model, scene_cmd_status, device_data, ZwaveParseDataArray, mode);
                        else
                            return switch_seekbar_AlertDialog(context, model, scene_cmd_status, device_data, mode);
                    }
                } else {

                    // On this gateway type, a binary device whose action class is 0x25 gets no
                    // dialog at all, and null is returned.
                    if(device_data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        if(scene_cmd_status.cmd_class == 0x25)
                            return null;
                    }
                    return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
                }
            } else if (1 == scene_cmd_status.support_switch && scene_cmd_status.support_alarm == 0)
            {
                return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            }
            else if (1 == scene_cmd_status.support_thermostat) {
                // Thermostats without the setpoint redirect open the air-control panel, which
                // saves through its own callback. That is why null is returned.
                createAirControllPanelDialog(context, model, scene_cmd_status, device_data, mode);
                return null;
            }else if (1 == scene_cmd_status.support_door_lock) {
                return switch_binary_AlertDialog(context,model,scene_cmd_status,device_data,mode);
            }
            else if (1 == scene_cmd_status.support_intrusion) {
                return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            } else if (1 == scene_cmd_status.routing_sensor_binary) {
                return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
            }
            // Any device that matches none of the flags above still gets the binary on/off dialog.
            return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);
        }
            return switch_binary_AlertDialog(context, model, scene_cmd_status, device_data, mode);

    }

    public static void changeHouseMode(ZwaveSceneThenSeleteViewModel model, SceneCmdClass mode) {
        // cycles the house mode 1 -> 4 -> 2 -> 1
        switch (mode.getCmd()) {
            case 1:
                model.updateSceneCmdClassCmd(mode, 4);
                break;
            case 2:
                model.updateSceneCmdClassCmd(mode, 1);
                break;
            case 4:
                model.updateSceneCmdClassCmd(mode, 2);
                break;
            // Any other value leaves the house mode as it is.
            default:
                break;
        }
    }

    /**
     * Builds the dialog for a camera action. For camera_value 32 it is a patrol position picker;
     * for every other value it is a confirmation that opens the matching settings screen. The
     * patrol choice is saved through updateSceneCmdClassCmd, and the other settings are changed on
     * the opened screen.
     */
    public static AlertCustomDialog createCameraSettingDialog(Context context, ZwaveSceneThenSeleteViewModel model, SceneCmdClass mode) {
        // A one-element array, so the checkbox lambdas can change it. It starts from the stored
        // position read through getCmdLen, where 0 to 4 are positions 1 to 5.
        final int[] patrol_position = {mode.getCmdLen()};
        if (mode.getCamera_value() == 32) {
            View view = LayoutInflater.from(context).inflate(R.layout.patrol_select_position_view, null);
            CheckBox position_1 = (CheckBox) view.findViewById(R.id.potrol_postion1);
            CheckBox position_2 = (CheckBox) view.findViewById(R.id.potrol_postion2);
            CheckBox position_3 = (CheckBox) view.findViewById(R.id.potrol_postion3);
            CheckBox position_4 = (CheckBox) view.findViewById(R.id.potrol_postion4);
            CheckBox position_5 = (CheckBox) view.findViewById(R.id.potrol_postion5);

            // Preselects the stored position. Values outside 0 to 4 leave every box unchecked.
            switch (mode.getCmdLen()) {
                case 0:
                    position_1.setChecked(true);
                    break;
                case 1:
                    position_2.setChecked(true);
                    break;
                case 2:
                    position_3.setChecked(true);
                    break;
                case 3:
                    position_4.setChecked(true);
                    break;
                case 4:
                    position_5.setChecked(true);
                    break;
                default:
                    break;
            }

            // the positions act as a single choice; -1 means nothing is selected
            position_1.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    position_2.setChecked(false);
                    position_3.setChecked(false);
                    position_4.setChecked(false);
                    position_5.setChecked(false);
                    // The new index is written only after the other boxes are cleared. Each
                    // setChecked(false) fires that box's own listener, which writes -1, so writing
                    // last keeps the new choice.
                    patrol_position[0] = 0;
                } else {
                    patrol_position[0] = -1;
                }
            });
            position_2.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    position_1.setChecked(false);
                    position_3.setChecked(false);
                    position_4.setChecked(false);
                    position_5.setChecked(false);
                    patrol_position[0] = 1;
                } else {
                    patrol_position[0] = -1;
                }
            });
            position_3.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    position_1.setChecked(false);
                    position_2.setChecked(false);
                    position_4.setChecked(false);
                    position_5.setChecked(false);
                    patrol_position[0] = 2;
                } else {
                    patrol_position[0] = -1;
                }
            });
            position_4.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    position_1.setChecked(false);
                    position_2.setChecked(false);
                    position_3.setChecked(false);
                    position_5.setChecked(false);
                    patrol_position[0] = 3;
                } else {
                    patrol_position[0] = -1;
                }
            });
            position_5.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    position_1.setChecked(false);
                    position_2.setChecked(false);
                    position_3.setChecked(false);
                    position_4.setChecked(false);
                    patrol_position[0] = 4;
                } else {
                    patrol_position[0] = -1;
                }
            });

            return new AlertCustomDialog(context)
                    .setTitle(context.getResources().getString(R.string.patrol_select_position))
                    .setView(view)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // -1 means the user unchecked the current position, and then nothing is
                        // saved.
                        if (patrol_position[0] >= 0)
                            model.updateSceneCmdClassCmd(mode, patrol_position[0]);
                    })
                    .setNegativeButton(R.string.patrol_change_settings, (dialog, which) -> {
                        // The second button opens live video with the current camera data and the
                        // OpenPatrolPanel flag set to 1, so the patrol positions can be changed
                        // there.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", model.getCurrentCameraDataFromRealm());
                        bundle.putInt("OpenPatrolPanel", 1);
                        intent.putExtras(bundle);
                        intent.setClass(context, LiveVideoActivityZ.class);
                        context.startActivity(intent);
                    })
                    .create();
        }

        // For any camera value other than 32, a yes/no prompt is shown. OK opens the settings
        // screen for that value.
        return new AlertCustomDialog(context)
                .setMessage(context.getResources().getString(R.string.change_settings) + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", model.getCurrentCameraDataFromRealm());
                    intent.putExtras(bundle);
                    // Values 1, 2, 4 and 8 each open their own schedule settings screen. Any other
                    // value does nothing.
                    switch (mode.getCamera_value()) {
                        case 1:
                            intent.setClass(context, OtherSettingsscheduleSD.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(context, OtherSettingsscheduleNasCloud.class);
                            context.startActivity(intent);
                            break;
                        case 4:
                            intent.setClass(context, OtherSettingsscheduleEmailAlarm.class);
                            context.startActivity(intent);
                            break;
                        case 8:
                            intent.setClass(context, OtherSettingsscheduleSpeakerAlarm.class);
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Opens the sequencer dialog for an existing entry and returns null, because the dialog is
     * shown here. It only updates an existing entry, so mode must be non-null.
     */
    public static AlertCustomDialog sequencerDialog(Context context, ZwaveSceneThenSeleteViewModel model, SceneCmdClass mode) {
        // Builds throw-away scene data from the entry and takes the first action in its list,
        // which create_event_action_obj filled from mode.
        ZwaveSceneAllInfoData.CmdStatus scene_cmd_status = generateSceneData(mode).action_cmd_Status_list.get(0);
        SceneSequencerDialog sequencerDialog = new SceneSequencerDialog(context, scene_cmd_status);
        sequencerDialog.setDialogCallback(data -> {
            // The delay from the dialog goes into remain_sec and the loop count into cmdLen. Then
            // the stored entry mode is replaced.
            scene_cmd_status.remain_sec = data.getDelayTime();
            scene_cmd_status.cmdLen = data.getLoopTimes();
            model.updateSelectionToSceneInfo(scene_cmd_status, mode);
        });
        sequencerDialog.show();
        // The dialog has already been shown above, so the caller gets null.
        return null;
    }

    /**
     * Opens a whole-device dialog for an air conditioner or a remote-control device. Every action
     * for this node goes into one scene data object, the dialog edits that set, and onFinish saves
     * the action list back for the node.
     */
    private static void createAirControllPanelDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data,
                                                     SceneCmdClass mode) {
        // Gathers every stored action with the same node id from the hotkey or the scene, so the
        // dialog sees all of that device's actions at once.
        ZwaveSceneAllInfoData scene_single_data_from_Realm = model.getStatusIsHotKeyformSceneThenPageSouse()? generateSceneDataforMultiActionWithHotkey(model.getTheSameNodeIdWithHotkey(scene_cmd_status)):generateSceneDataforMultiAction(model.getTheSameNodeId(scene_cmd_status));
        ZwaveSceneAllInfoData scene_single_data_new = scene_single_data_from_Realm;
        // Only class 0x60 actions carry a value to preselect. A new pick reads it from
        // parameters[0] and an edit from parameters[1]. Anything else leaves -1.
        int cmd_value = -1;
        if (mode == null) {
            if (scene_cmd_status.cmd_class == 0x60) {
                cmd_value = ((int) scene_cmd_status.parameters[0]) & 0xFF;
            }
        } else {
            if (scene_cmd_status.cmd_class == 0x60) {
                cmd_value = ((int) scene_cmd_status.parameters[1]) & 0xFF;
            }
        }
        // A preselected value opens the remote-control style dialog. -1 opens the air-control
        // dialog. Both save in the same way.
        if(cmd_value!=-1){
            new ZmoteControlSceneDialog(context, model.getCurrentCameraDataFromRealm(), scene_single_data_new, device_data, cmd_value, new ZmoteControlSceneDialog.Callback() {
                @Override
                public void onFinish() {
                    // Saves the action list of the shared scene data object for this node, using
                    // the hotkey or scene variant to match the page.
                    if (model.getStatusIsHotKeyformSceneThenPageSouse()) {
                        model.updataMultiThenDataForHotkey(scene_single_data_new.action_cmd_Status_list, scene_cmd_status.node_id);
                    } else {
                        model.updataMultiThenData(scene_single_data_new.action_cmd_Status_list, scene_cmd_status.node_id);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }else{
            new AirControlSceneDialog(context, model.getCurrentCameraDataFromRealm(), scene_single_data_new, device_data, cmd_value, new AirControlSceneDialog.Callback() {
                @Override
                public void onFinish() {
                    if (model.getStatusIsHotKeyformSceneThenPageSouse()) {
                        model.updataMultiThenDataForHotkey(scene_single_data_new.action_cmd_Status_list, scene_cmd_status.node_id);
                    } else {
                        model.updataMultiThenData(scene_single_data_new.action_cmd_Status_list, scene_cmd_status.node_id);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Builds the setpoint dialog on an arc control, with an optional on/off switch. The arc covers
     * 43–82 °F or 6–28 °C. On OK a Fahrenheit reading is converted to whole Celsius before it is
     * stored. If the device supports on/off, the same CmdStatus is then rewritten as an on/off
     * command.
     */
    private static AlertCustomDialog THERMOSTAT_TEMPERATURE_DIALOG(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data
            , SceneCmdClass mode) {
        View view = LayoutInflater.from(context).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText temperature_edit_text = (EditText) view.findViewById(R.id.temperature_edit);
        // Caps the typed temperature at three characters, although the field is hidden further
        // down and the arc supplies the value.
        temperature_edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        ImageView thermostatBackground = (ImageView) view.findViewById(R.id.thermostatBackground);
        ImageView thermostat_on  = (ImageView) view.findViewById(R.id.thermostat_on);
        RelativeLayout seekArcLayout = (RelativeLayout) view.findViewById(R.id.seekArcLayout);
        SeekArc seekArc = (SeekArc) view.findViewById(R.id.seekArc);
        TextView seekProgressText = (TextView) view.findViewById(R.id.progressText);
        TextView leftDegree = (TextView) view.findViewById(R.id.leftDegree);
        TextView rightDegree = (TextView) view.findViewById(R.id.rightDegree);
        // End labels for the arc. They follow the range used by
        // convertThermometerSeekArcProgressByScale.
        leftDegree.setText(model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==0? "43°F" : "6°C");
        rightDegree.setText(model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==0? "82" : "28");
        TextView switchDegree = (TextView) view.findViewById(R.id.switchDegree);
        switchDegree.setText(model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==0? "°F" : "°C");
        // Flips the camera's temperature scale and stores it through the model. The arc position
        // is kept, and only the number shown is mapped again into the new range.
        switchDegree.setOnClickListener(view1 -> {
            CameraData cd = model.getCurrentCameraDataFromRealm();
            if(cd.temperature_scale_is_Celsius==0){
                cd.temperature_scale_is_Celsius=1;
                model.setTemperatureScale(1);
            }else{
                cd.temperature_scale_is_Celsius=0;
                model.setTemperatureScale(0);
            }
            // For example, progress 50 shows 43 + round(39 × 0.5) = 63 °F, and after switching it
            // shows 6 + round(22 × 0.5) = 17 °C.
            int current = convertThermometerSeekArcProgressByScale(model,seekArc.getProgress());
            String degree = cd.temperature_scale_is_Celsius==0? "°F" : "°C";
            seekProgressText.setText(String.valueOf(current)+degree);
            leftDegree.setText(cd.temperature_scale_is_Celsius==0? "43°F" : "6°C");
            rightDegree.setText(cd.temperature_scale_is_Celsius==0? "82" : "28");
            switchDegree.setText(cd.temperature_scale_is_Celsius==0? "°F" : "°C");
        });

        if (model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==0) {
            temperature_edit_text.setHint("43~82");
            temperature_edit_text.setText("");
        }else if(model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==1){
            temperature_edit_text.setHint("6~28");
            temperature_edit_text.setText("");
        }

        // AtomicBoolean is used only as a mutable holder, because the click and OK lambdas must
        // share a value they can change.
        final AtomicBoolean is_on = new AtomicBoolean(false);
        final AtomicBoolean has_on_off = new AtomicBoolean(false);
        if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(device_data)) {
            has_on_off.set(true);

            // The current on state is known only when the entry is already an on/off command of
            // class 0x40. Otherwise the switch starts off.
            if(scene_cmd_status.cmd_class == 0x40) {
                if(scene_cmd_status.parameters[0] == 0) {
                    is_on.set(false);
                }else {
                    is_on.set(true);
                }
            }

            thermostat_on.setVisibility(View.VISIBLE);
            if(is_on.get()) thermostat_on.setBackgroundResource(R.drawable.airc_on);
            else{
                thermostat_on.setBackgroundResource(R.drawable.airc_off);
                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                seekArc.setVisibility(View.INVISIBLE);
            }
            // Each tap flips the state. When off, the arc is hidden and the wheel uses its off
            // image, but the arc's progress is still read on OK.
            thermostat_on.setOnClickListener(view1 -> {
                is_on.set(!is_on.get());
                if(is_on.get()) {
                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                    seekArc.setVisibility(View.VISIBLE);
                }else{
                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    seekArc.setVisibility(View.INVISIBLE);
                }
            });
        }

        // The arc is the only input. The edit field is hidden here even though its hint was set
        // above.
        temperature_edit_text.setVisibility(View.GONE);
        seekArcLayout.setVisibility(View.VISIBLE);
        // live_str is parsed as a whole number and used as the starting temperature in the current
        // scale.
        setupSeekArc(model,seekArc, seekProgressText, Integer.valueOf(scene_cmd_status.live_str));



        return (new AlertCustomDialog(context)).setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {
            int dialog_setting_input_temperature = convertThermometerSeekArcProgressByScale(model,seekArc.getProgress());
            // The setpoint is always stored in Celsius. For example, 63 °F becomes round(17.2) =
            // 17.
            if (model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius ==0) {
                TemperatureConverter tempConvert = new TemperatureConverter(dialog_setting_input_temperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                dialog_setting_input_temperature = (int) Math.round(tempConvert.toCelsius());
            }

            // A setpoint entry stores the Celsius value, the scale and its scale text, then saves.
            // An entry that arrived as 0x40 skips this block.
            if(scene_cmd_status.cmd_class == 0x43) {

                scene_cmd_status.dialog_setting_input_value = dialog_setting_input_temperature;
                scene_cmd_status.temperature_scale_is_Celsius = model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius;
                scene_cmd_status.parse_str = "";
                scene_cmd_status.parse_Parameters(scene_cmd_status.generic,scene_cmd_status.specific, scene_cmd_status.device_support_type, scene_cmd_status.routing_sensor_binary,true,true);
                scene_cmd_status.scale_str = (model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius == 1) ? "°C" : "°F";
                int value = convertThermometerSeekArcProgressByScale(model,seekArc.getProgress());
                String.valueOf(value);
                if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
            }else if(scene_cmd_status.cmd_class == 0x43) {
                if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
            }
            if (has_on_off.get()) {
                // The setpoint save above has already run by the time these fields are overwritten
                // on the same CmdStatus object.
                scene_cmd_status.cmdLen = 0x03;
                scene_cmd_status.cmd_class = 0x40;
                scene_cmd_status.cmd = 0x03;
                scene_cmd_status.parameters = new byte[25];
                scene_cmd_status.parameters[0] = is_on.get()?(byte)1:(byte)0;
                // An edited setpoint entry stays a setpoint; only a new pick or an edited
                // on/off entry stores the on/off command.
                if(mode == null || mode.getCmd_class() == 0x40) {
                    if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                    else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                }
            }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
        }).setCancelable(false).create();
    }

    /**
     * Builds a siren dialog where a sound number from 0 to 6 is typed. On OK that number goes into
     * parameters[0], with the command class left as it is, and an optional packed duration is
     * added. A value outside the range shows a warning, and nothing is saved.
     */
    private static AlertCustomDialog for_philioSiren_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data,
                                                                 SceneCmdClass mode) {
        // A local unit index that hides the static field, so this dialog's seconds, minutes or
        // hours choice is its own.
        final int[] selectTime = {0};
        View view = LayoutInflater.from(context).inflate(R.layout.zwave_thermostat_dialog, null);
        EditText value_edit_text = (EditText) view.findViewById(R.id.temperature_edit);
        TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
        RelativeLayout duration_layout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);
        title_txt.setText(context.getString(R.string.siren_control));
        message_txt.setText(context.getString(R.string.choose_alarm_sound));

        // Prefills the field with the current cmd_on_off_status, so an edit starts from the stored
        // sound.
        value_edit_text.setHint("0~6");
        value_edit_text.setText("");
        value_edit_text.setText(String.valueOf(scene_cmd_status.cmd_on_off_status));

        // Prefill runs before the listeners are attached here, so the field is enabled by hand.
        // The decoding is the same as in the room dialog: below 128 is seconds, then minutes plus
        // 128, then hours plus 192.
        if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
            if (0 < scene_cmd_status.remain_sec) {
                check_duration.setChecked(true);
                trigger_duration_edit_text.setEnabled(true);

                if (scene_cmd_status.remain_sec >> 7 == 0) {
                    selectTime[0] = 0;
                    duration_select_time.setText(R.string.admin_date_usecs);
                    trigger_duration_edit_text.setText("" + scene_cmd_status.remain_sec);
                } else if (scene_cmd_status.remain_sec >> 6 == 2) {
                    selectTime[0] = 1;
                    duration_select_time.setText(R.string.admin_date_umins);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 128));
                } else if (scene_cmd_status.remain_sec >> 6 == 3) {
                    selectTime[0] = 2;
                    duration_select_time.setText(R.string.admin_date_uhours);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 192));
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            // Same unit cycle as the room dialog, but on this dialog's own index.
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime[0]) {
                            case 0:
                                selectTime[0] = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime[0] = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime[0] = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if (arg1) {
                        trigger_duration_edit_text.setEnabled(true);
                    } else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }else{
            duration_layout.setVisibility(View.GONE);
        }


        return (new AlertCustomDialog(context)).setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {
            String temp = trigger_duration_edit_text.getText().toString();
            // An empty field counts as 0, which is inside the allowed range, so an empty entry is
            // saved as sound 0.
            final int dialog_setting_input_temperature = value_edit_text.getText().length() > 0 ? Integer.valueOf(value_edit_text.getText().toString()) : 0;
            if (dialog_setting_input_temperature >= 0 && dialog_setting_input_temperature <= 6) {
                scene_cmd_status.dialog_setting_input_value = dialog_setting_input_temperature;
                scene_cmd_status.parse_str = "";
                // parse_Parameters runs after the byte is written, because it is called with
                // parse_str cleared and the new value in place.
                scene_cmd_status.parameters[0] = (byte) scene_cmd_status.dialog_setting_input_value;
                scene_cmd_status.parse_Parameters(scene_cmd_status.generic,scene_cmd_status.specific, scene_cmd_status.device_support_type, scene_cmd_status.routing_sensor_binary,false,false);

                if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
                    if(check_duration.isChecked()) {

                        if (temp == null || temp.equals("")) {
                            AlertCustomDialog warning = new AlertCustomDialog(context);
                            warning.setTitle(R.string.duration_cannot_be_empty);
                            warning.setPositiveButton(R.string.ok,
                                    (dialog14, which1) -> { }
                            ).create().show();
                            return;
                        } else {
                            int duration_temp = Integer.valueOf(temp);
                            if (duration_temp != 0) {

                                if (duration_temp > 0) {
                                    switch (selectTime[0]) {
                                        case 0:
                                            if (duration_temp > 120) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_sec_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog15, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else
                                                scene_cmd_status.remain_sec = duration_temp;
                                            break;
                                        case 1:
                                            if (duration_temp > 60) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_min_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog16, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else {
                                                duration_temp = duration_temp + 128;
                                                scene_cmd_status.remain_sec = duration_temp;
                                            }
                                            break;
                                        case 2:
                                            if (duration_temp > 60) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_hour_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog17, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else {
                                                duration_temp = duration_temp + 192;
                                                scene_cmd_status.remain_sec = duration_temp;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        // With the gate on and the box unchecked, the duration is cleared. With
                        // the gate off, remain_sec is left untouched.
                        scene_cmd_status.remain_sec = 0;
                    }
                }

                if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
            } else {
                // An out-of-range number only shows the range warning. No field of the CmdStatus
                // has been changed by then.
                AlertCustomDialog warning = new AlertCustomDialog(context);
                warning.setTitle(R.string.scene_siren_valueRange);
                warning.setPositiveButton(R.string.ok,
                        (dialog18, which1) -> { }
                ).create().show();
            }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
        }).setCancelable(false).create();
    }

    /**
     * Opens the colour picker for a single bulb or strip. On confirm it stores one class 0x8F
     * command whose parameters hold a colour block and a warm-level block, with a layout that
     * depends on the strip type. The picker's duration goes into remain_sec, and the result is
     * saved by add or update.
     */
    private static AlertCustomDialog switchColorAlertDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data,
                                                            ZwaveParseData parseData, SceneCmdClass mode) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context, model.getCurrentCameraDataFromRealm(), parseData,new ZwaveRoomInfoData(), scene_cmd_status, new ColorPickerDialog.SceneCallBack() {
            @Override
            public void onPositiveBtnClick(int RGB_color, int prev_color_1, int next_color_2, int warm_color, int remain_sec) {
                ArrayList<ZwaveAllInfoData> deviceList = parseData.ZwaveAllInfoDataArray;
                // Only the first device in the parse data decides the special-strip flag.
                // switchDeviceDialog passes a list holding just this device.
                boolean isOSRAM = DeviceUtil.isSupportSpecialStrip(deviceList.get(0).manufacturerId);

                // length, command class 0x33, command 0x05, component count, then component id / value pairs
                final int[] color_command = {
                        13, 0x33, 0x05, 5,
                        0, prev_color_1,
                        1, next_color_2,
                        2, Color.red(RGB_color),
                        3, Color.green(RGB_color),
                        4, Color.blue(RGB_color)
                };
                // These fields replace whatever command the action held before, and a fresh
                // 25-byte array clears any old bytes.
                scene_cmd_status.cmd_class  =   0x8F;
                scene_cmd_status.cmd  = 0x01;
                scene_cmd_status.cmdLen = 21;
                scene_cmd_status.parameters    =   new byte[25];

                // For this strip type, the four-byte warm block comes first at parameters 1–4 and
                // the colour block follows at 5–18, both after a leading 0x02.
                if(DeviceUtil.isGoodwayColorStrip(scene_cmd_status.node_id,parseData)){
                    scene_cmd_status.parameters[0]  =   0x02;
                    scene_cmd_status.parameters[1]  =   0x03;
                    scene_cmd_status.parameters[2]  =   0x26;
                    scene_cmd_status.parameters[3]  =   0x01;
                    // A warm value of 100 is stored as 99. Every other value is stored as given.
                    scene_cmd_status.parameters[4]  =   (byte)(warm_color == 100 ? 99 : warm_color);
                    for(int i=0;i<color_command.length;i++)
                        scene_cmd_status.parameters[i+5] = (byte)color_command[i];
                }else {

                    // Here the leading byte is 0x01 for the special strip and 0x02 otherwise. The
                    // colour block sits at parameters 1–14, so color_command[k] lands at
                    // parameters[k+1].
                    scene_cmd_status.parameters[0] =  (byte)(isOSRAM?0x01:0x02);
                    for(int i=0;i<color_command.length;i++)
                        scene_cmd_status.parameters[i+1] = (byte)color_command[i];

                    // Follows the same index mapping. For example, prev_color_1 at
                    // color_command[5] belongs at parameters[6], and blue at color_command[13] at
                    // parameters[14].
                    scene_cmd_status.parameters[6]     =   (byte)prev_color_1;
                    scene_cmd_status.parameters[8]     =   (byte)next_color_2;
                    scene_cmd_status.parameters[10]    =   (byte)Color.red(RGB_color);
                    scene_cmd_status.parameters[12]    =   (byte)Color.green(RGB_color);
                    scene_cmd_status.parameters[14]    =   (byte)Color.blue(RGB_color);
                    // Bytes 15–18 follow the colour block: 0x03, 0x26, 0x01 and the warm level.
                    // This matches the length, class, command and value order of the other entries
                    // in this file.
                    scene_cmd_status.parameters[15]    =   (byte)0x03;
                    scene_cmd_status.parameters[16]    =   (byte)0x26;
                    scene_cmd_status.parameters[17]    =   (byte)0x01;
                    scene_cmd_status.parameters[18]    =   (byte)(warm_color==100 ? 99 : warm_color);
                }



                // The picker reports the duration already packed, and it is stored as given.
                scene_cmd_status.remain_sec = remain_sec;

                if(mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                else model.updateSelectionToSceneInfo(scene_cmd_status,mode);
            }

        });
        // The duration row inside the picker is shown under the same capability gate as the other
        // dialogs.
        if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0))
            colorPickerDialog.showDurationLayout();
        colorPickerDialog.setSupportWarm(DeviceUtil.isColorSupportWarm(scene_cmd_status.node_id,parseData));
        // Returns the dialog built by the picker. Showing it is left to the caller.
        return colorPickerDialog.createColorPickerDialog();
    }

    /**
     * Builds a siren dialog for sound numbers 0–6. Sound 0 becomes a plain off command of class
     * 0x25, and sounds 1–6 become an eight-byte class 0x71 command. parameters[4] and
     * parameters[5] are chosen from a fixed pair for each sound. The duration handling matches the
     * other siren dialog.
     */
    private static AlertCustomDialog for_philioSiren6_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel model,  ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data,
                                                                  SceneCmdClass mode) {
        final int[] selectTime = {0};
        View view = LayoutInflater.from(context).inflate(R.layout.zwave_thermostat_dialog, null);
        EditText value_edit_text = (EditText) view.findViewById(R.id.temperature_edit);
        TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
        RelativeLayout duration_layout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);
        title_txt.setText(context.getString(R.string.siren_control));
        message_txt.setText(context.getString(R.string.choose_alarm_sound));

        value_edit_text.setHint("0~6");
        value_edit_text.setText("");
        value_edit_text.setText(String.valueOf(scene_cmd_status.cmd_on_off_status));

        if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
            if (0 < scene_cmd_status.remain_sec) {
                check_duration.setChecked(true);
                trigger_duration_edit_text.setEnabled(true);

                if (scene_cmd_status.remain_sec >> 7 == 0) {
                    selectTime[0] = 0;
                    duration_select_time.setText(R.string.admin_date_usecs);
                    trigger_duration_edit_text.setText("" + scene_cmd_status.remain_sec);
                } else if (scene_cmd_status.remain_sec >> 6 == 2) {
                    selectTime[0] = 1;
                    duration_select_time.setText(R.string.admin_date_umins);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 128));
                } else if (scene_cmd_status.remain_sec >> 6 == 3) {
                    selectTime[0] = 2;
                    duration_select_time.setText(R.string.admin_date_uhours);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 192));
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime[0]) {
                            case 0:
                                selectTime[0] = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime[0] = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime[0] = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if (arg1) {
                        trigger_duration_edit_text.setEnabled(true);
                    } else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }else{
            duration_layout.setVisibility(View.GONE);
        }


        return (new AlertCustomDialog(context)).setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {


            // The six-byte template written to parameters[0..5] for sounds 1–6. Only its last two
            // entries are replaced per sound below.
            final int[] parameters = {
                    0,
                    0,
                    0,
                    0,
                    1,
                    2,
            };

            String temp = trigger_duration_edit_text.getText().toString();
            final int dialog_setting_input_temperature = value_edit_text.getText().length() > 0 ? Integer.valueOf(value_edit_text.getText().toString()) : 0;
            // The same 0–6 range as the other siren dialog, and an empty field again counts as 0.
            if (dialog_setting_input_temperature >= 0 && dialog_setting_input_temperature <= 6) {
                scene_cmd_status.dialog_setting_input_value = dialog_setting_input_temperature;


                // For sounds 1–6 the command becomes class 0x71, command 0x05, length 8, and the
                // template is copied into the existing parameters array.
                if (scene_cmd_status.dialog_setting_input_value >= 1 && scene_cmd_status.dialog_setting_input_value <= 6) {
                    scene_cmd_status.parse_str = "";
                    scene_cmd_status.cmd_class = 0x71;
                    scene_cmd_status.cmd = 0x05;
                    scene_cmd_status.cmdLen = (byte)8;
                    scene_cmd_status.cmd_on_off_status = 0xFF;
                    for (int i = 0; i < parameters.length; i++) {
                        scene_cmd_status.parameters[i] = (byte) parameters[i];
                    }
                }

                // cmd_on_off_status ends up as the typed number, which replaces the 0xFF set just
                // above, and that number drives the switch.
                scene_cmd_status.parse_str = "";
                scene_cmd_status.cmd_on_off_status = dialog_setting_input_temperature;
                switch(scene_cmd_status.cmd_on_off_status){
                    // Sound 0 turns into a three-byte off command with a fresh array, so no
                    // template bytes remain.
                    case 0x00:
                        scene_cmd_status.cmd_class = 0x25;
                        scene_cmd_status.cmd = 0x03;
                        scene_cmd_status.cmdLen = (byte)0x03;
                        scene_cmd_status.parameters = new byte[25];
                        scene_cmd_status.parameters[0] = 0x00;
                        scene_cmd_status.cmd_on_off_status = 0x00;
                        break;
                    // The pair written to parameters[4] and [5] for each sound: 1 gives (0x01,
                    // 0x01), 2 gives (0x06, 0x16), 3 gives (0x07, 0x01), and 4, 5 and 6 give 0x0A
                    // with 0x01, 0x02 and 0x03. For example, sound 2 ends as 0,0,0,0,0x06,0x16.
                    case 0x01:

                        scene_cmd_status.parameters[4] = 0x01;
                        scene_cmd_status.parameters[5] = 0x01;
                        break;
                    case 0x02:

                        scene_cmd_status.parameters[4] = 0x06;
                        scene_cmd_status.parameters[5] = 0x16;
                        break;
                    case 0x03:

                        scene_cmd_status.parameters[4] = 0x07;
                        scene_cmd_status.parameters[5] = 0x01;
                        break;
                    case 0x04:

                        scene_cmd_status.parameters[4] = 0x0A;
                        scene_cmd_status.parameters[5] = 0x01;
                        break;
                    case 0x05:

                        scene_cmd_status.parameters[4] = 0x0A;
                        scene_cmd_status.parameters[5] = 0x02;
                        break;
                    case 0x06:

                        scene_cmd_status.parameters[4] = 0x0A;
                        scene_cmd_status.parameters[5] = 0x03;
                        break;
                }


                // The duration packing and the empty-field warning are the same as in the other
                // dialogs, and an unchecked box clears remain_sec.
                if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
                    if(check_duration.isChecked()){

                        if (temp == null || temp.equals("")) {
                            AlertCustomDialog warning = new AlertCustomDialog(context);
                            warning.setTitle(R.string.duration_cannot_be_empty);
                            warning.setPositiveButton(R.string.ok,
                                    (dialog19, which1) -> { }
                            ).create().show();
                            return;
                        } else {
                            int duration_temp = Integer.valueOf(temp);
                            if (duration_temp != 0) {

                                if (duration_temp > 0) {
                                    switch (selectTime[0]) {
                                        case 0:
                                            if (duration_temp > 120) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_sec_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog110, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else
                                                scene_cmd_status.remain_sec = duration_temp;
                                            break;
                                        case 1:
                                            if (duration_temp > 60) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_min_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog111, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else {
                                                duration_temp = duration_temp + 128;
                                                scene_cmd_status.remain_sec = duration_temp;
                                            }
                                            break;
                                        case 2:
                                            if (duration_temp > 60) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_hour_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog112, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else {
                                                duration_temp = duration_temp + 192;
                                                scene_cmd_status.remain_sec = duration_temp;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }else {
                        scene_cmd_status.remain_sec = 0;
                    }
                }

                if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                else model.updateSelectionToSceneInfo(scene_cmd_status, mode);

            } else {
                // An out-of-range number shows this dialog's own range warning, and nothing is
                // saved.
                AlertCustomDialog warning = new AlertCustomDialog(context);
                warning.setTitle(R.string.scene_philio_siren_valueRange);
                warning.setPositiveButton(R.string.ok,
                        (dialog113, which1) -> { }
                ).create().show();
            }
        }).setNegativeButton(R.string.cancel,
                (dialog, which) -> {
				}).setCancelable(false).create();
    }

    /**
     * Builds the level dialog for dimmers and curtains. It has a slider snapped to tens, on and
     * off buttons, an optional dimming time and the usual duration. Curtain values are stored
     * inverted (100 minus the slider value), and a top level of 100 is stored as 255.
     */
    private static AlertCustomDialog switch_seekbar_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel model,  ZwaveSceneAllInfoData.CmdStatus scene_cmd_status,
                                                                ZwaveAllInfoData device_data, SceneCmdClass mode) {
        // One-element arrays so the listeners can change them. muti_switch_value is the level that
        // will be saved, and it is not always the same as the slider position.
        final int[] selectTime = {0};
        final int[] muti_switch_value = {0};
        View view = LayoutInflater.from(context).inflate(R.layout.zwave_switch_muti_level_dialog, null);

        SeekBar switch_seek_bar = (SeekBar) view.findViewById(R.id.switch_muti_level_seekbar);
        TextView muti_switch_txt = (TextView) view.findViewById(R.id.muti_switch_value_txt);
        TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
        RelativeLayout duration_layout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);
        RelativeLayout trigger_after_layout = (RelativeLayout) view.findViewById(R.id.trigger_after_layout);
        final EditText trigger_after_edit_text = (EditText) view.findViewById(R.id.trigger_after_edit_text);
        // The trigger-after field shows the raw remain_sec. Its row is made visible only when the
        // duration gate is off.
        trigger_after_edit_text.setText("" + scene_cmd_status.remain_sec);

        RelativeLayout dimming_time_layout = (RelativeLayout) view.findViewById(R.id.dimming_time_layout);
        EditText dimming_time_edit_text = (EditText) view.findViewById(R.id.dimming_time_edit_text);
        // The dimming time row appears only for nodes the model reports as supporting it.
        // parameters[1] is read as unsigned, so 200 shows as 200, not -56.
        if(model.hasDimmingTime(scene_cmd_status.node_id)) {
            dimming_time_layout.setVisibility(View.VISIBLE);
            dimming_time_edit_text.setText(String.valueOf(((int)scene_cmd_status.parameters[1])&0xFF));
        }


        // Prefill decodes the packed remain_sec, using the same bit ranges as the room dialog.
        if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
            if (0 < scene_cmd_status.remain_sec) {
                check_duration.setChecked(true);
                trigger_duration_edit_text.setEnabled(true);

                if (scene_cmd_status.remain_sec >> 7 == 0) {
                    selectTime[0] = 0;
                    duration_select_time.setText(R.string.admin_date_usecs);
                    trigger_duration_edit_text.setText("" + scene_cmd_status.remain_sec);
                } else if (scene_cmd_status.remain_sec >> 6 == 2) {
                    selectTime[0] = 1;
                    duration_select_time.setText(R.string.admin_date_umins);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 128));
                } else if (scene_cmd_status.remain_sec >> 6 == 3) {
                    selectTime[0] = 2;
                    duration_select_time.setText(R.string.admin_date_uhours);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 192));
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime[0]) {
                            case 0:
                                selectTime[0] = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime[0] = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime[0] = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if (arg1) {
                        trigger_duration_edit_text.setEnabled(true);
                    } else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }else{
            // Without the duration capability, the duration row is swapped for the trigger-after
            // row.
            duration_layout.setVisibility(View.GONE);
            trigger_after_layout.setVisibility(View.VISIBLE);
        }

        // Picks the base title by device type. The control suffix is always appended, so a device
        // that matches none keeps the layout's title text with the suffix added.
        if (1 == scene_cmd_status.support_curtain)
            title_txt.setText(context.getString(R.string.zwave_device_curtain));
        else if (1 == scene_cmd_status.support_colorful_switch)
            title_txt.setText(context.getString(R.string.dimmer_control));
        else if (1 == scene_cmd_status.support_multilevel_switch)
            title_txt.setText(context.getString(R.string.dimmer_control));
        title_txt.setText(title_txt.getText().toString() + " " + context.getResources().getString(R.string.vsettings_control));

        Button open_button = (Button) view.findViewById(R.id.open_button);
        // Sets the level to 99 while the bar goes to 100. A programmatic setProgress does not run
        // onStopTrackingTouch, so 99 is what gets saved.
        open_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_seek_bar.setProgress(100);
                muti_switch_value[0] = 99;
            }
        });

        Button close_button = (Button) view.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch_seek_bar.setProgress(0);
                muti_switch_value[0] = 0;
            }
        });
        // On curtains the button labels are swapped, to match the inverted value stored on OK.
        if (1 == scene_cmd_status.support_curtain) {
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        } else {
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }



        // A curtain's stored value is rounded to tens and inverted for display. For example,
        // stored 70 shows 30 %, and stored 99 rounds to 100 and shows 0 %.
        if (1 == scene_cmd_status.support_curtain) {


            muti_switch_value[0] = adjustSeekbarScaleForCurtains(scene_cmd_status.cmd_on_off_status);
            switch_seek_bar.setProgress(Math.abs(muti_switch_value[0] - 100));
            muti_switch_value[0] = Math.abs(muti_switch_value[0] - 100);
            if(muti_switch_value[0] == 99)
            {
                muti_switch_txt.setText(100 + " %");
                switch_seek_bar.setProgress(100);
            }else{
                muti_switch_txt.setText(muti_switch_value[0] + " %");
            }
        }
        else
        {
            // A stored 99 is drawn as a full bar with 100 %. Any other value is used directly as
            // the progress.
            muti_switch_value[0] = scene_cmd_status.cmd_on_off_status;
            if(muti_switch_value[0]==99) {
                switch_seek_bar.setProgress(100);
                muti_switch_txt.setText(100 + " %");
            }else {
                switch_seek_bar.setProgress(muti_switch_value[0]);
                muti_switch_txt.setText(muti_switch_value[0] + " %");
            }
        }

        switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // Snaps the level down to a multiple of ten when a drag ends. For example, 47
                // becomes 40, and both the saved value and the bar move there.
                muti_switch_value[0] = (arg0.getProgress()/10*10);
                arg0.setProgress((arg0.getProgress()/10*10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // While dragging, the label shows the value the bar will snap to, which is the
                // progress rounded down to tens.
                muti_switch_txt.setText(((arg0.getProgress()/10)*10) + " %");
            }

            public int adjustSeekbarScaleForCurtains(int cmd_on_off_status) {
                int tmp;
                if(cmd_on_off_status == 0){
                    tmp =  0;
                }else{
                    tmp = 10*(int)((cmd_on_off_status/10f)+0.5);
                }
                return tmp;
            }

        });

        return (new AlertCustomDialog(context))
                .setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Turns the slider value back into the curtain's stored value. For example, a
                    // slider at 30 saves 70, which reopens at 30, and 99 is treated as 100, so the
                    // first button saves 0.
                    if (1 == scene_cmd_status.support_curtain) {
                        if(muti_switch_value[0] == 99) muti_switch_value[0] = 100;
                        muti_switch_value[0] = Math.abs(muti_switch_value[0] - 100);
                    }
                    // A level of exactly 100, reached by dragging or by inverting a curtain at 0,
                    // is stored as 255. The on button's 99 is stored as 99.
                    if (100 == muti_switch_value[0]) {
                        muti_switch_value[0] = 255;
                    }
                    scene_cmd_status.dialog_setting_input_value = muti_switch_value[0];
                    scene_cmd_status.parse_str = "";
                    // The level is written to the first parameter byte before parse_Parameters
                    // runs, so the parsed text reflects the new value.
                    scene_cmd_status.parameters[0] = (byte) scene_cmd_status.dialog_setting_input_value;

                    // If the dimming field is empty or not a whole number, the exception is
                    // swallowed and parameters[1] keeps its old value.
                    try {
                        int dimming_Duration = Integer.valueOf(dimming_time_edit_text.getText().toString());
                        scene_cmd_status.parameters[1] = (byte)dimming_Duration;
                    }catch (Exception e){}

                    scene_cmd_status.parse_Parameters(scene_cmd_status.generic,scene_cmd_status.specific, scene_cmd_status.device_support_type, scene_cmd_status.routing_sensor_binary,false,false);

                    String temp = trigger_after_edit_text.getText().toString();
                    temp = trigger_duration_edit_text.getText().toString();
                    // Only the duration field is read here. A checked box needs a value that
                    // passes the unit ranges, or a warning is shown and nothing is saved.
                    if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
                        if(check_duration.isChecked()){

                            if (temp == null || temp.equals("")) {
                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                warning.setTitle(R.string.duration_cannot_be_empty);
                                warning.setPositiveButton(R.string.ok,
                                        (dialog114, which1) -> { }
                                ).create().show();
                                return;
                            } else {
                                int duration_temp = Integer.valueOf(temp);
                                if (duration_temp != 0) {

                                    if (duration_temp > 0) {
                                        switch (selectTime[0]) {
                                            case 0:
                                                if (duration_temp > 120) {
                                                    AlertCustomDialog warning = new AlertCustomDialog(context);
                                                    warning.setTitle(R.string.duration_sec_set_range);
                                                    warning.setPositiveButton(R.string.ok,
                                                            (dialog115, which1) -> { }
                                                    ).create().show();
                                                    return;
                                                } else
                                                    scene_cmd_status.remain_sec = duration_temp;
                                                break;
                                            case 1:
                                                if (duration_temp > 60) {
                                                    AlertCustomDialog warning = new AlertCustomDialog(context);
                                                    warning.setTitle(R.string.duration_min_set_range);
                                                    warning.setPositiveButton(R.string.ok,
                                                            (dialog116, which1) -> { }
                                                    ).create().show();
                                                    return;
                                                } else {
                                                    duration_temp = duration_temp + 128;
                                                    scene_cmd_status.remain_sec = duration_temp;
                                                }
                                                break;
                                            case 2:
                                                if (duration_temp > 60) {
                                                    AlertCustomDialog warning = new AlertCustomDialog(context);
                                                    warning.setTitle(R.string.duration_hour_set_range);
                                                    warning.setPositiveButton(R.string.ok,
                                                            (dialog117, which1) -> { }
                                                    ).create().show();
                                                    return;
                                                } else {
                                                    duration_temp = duration_temp + 192;
                                                    scene_cmd_status.remain_sec = duration_temp;
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // With the gate on and the box unchecked, any earlier duration is
                            // cleared.
                            scene_cmd_status.remain_sec = 0;
                        }
                    }

                    if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                    else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).setCancelable(false).create();
    }

    /**
     * Builds the general on/off dialog used for switches, sensors, locks, sirens, remote controls
     * and every fallback. Radio labels and titles follow the support_* flags. On OK the radio
     * choice is written into the parameter byte that belongs to the action's command class, and
     * the optional packed duration is added.
     */
    public static AlertCustomDialog switch_binary_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status,
                                                               ZwaveAllInfoData device_data, SceneCmdClass mode) {
        final int[] selectTime = {0};

        View view = LayoutInflater.from(context).inflate(R.layout.zwave_switch_condition_push, null);
        RadioButton switch_on_radio = (RadioButton) view.findViewById(R.id.switch_on_radio);
        RadioButton switch_off_radio = (RadioButton) view.findViewById(R.id.switch_off_radio);
        RelativeLayout duration_layout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

        TextView tvActionMsg = (TextView)view.findViewById(R.id.textView);
        tvActionMsg.setText(R.string.scene_action);
        // The default mapping: a status of 0 selects the second radio, and any other value selects
        // the first.
        if (scene_cmd_status.cmd_on_off_status == 0) {
            switch_on_radio.setChecked(false);
            switch_off_radio.setChecked(true);
        } else {
            switch_on_radio.setChecked(true);
            switch_off_radio.setChecked(false);
        }
        if (1 == scene_cmd_status.support_window_door || 1 == scene_cmd_status.support_curtain) {
            switch_on_radio.setText(context.getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(context.getString(R.string.schedule_close_circuit));
        }else if(1 == scene_cmd_status.support_door_lock){
            switch_on_radio.setText(context.getString(R.string.unlock));
            switch_off_radio.setText(context.getString(R.string.lock));

            if(scene_cmd_status.cmd_on_off_status==0){
                switch_on_radio.setChecked(true);
                switch_off_radio.setChecked(false);
            }else{
                switch_on_radio.setChecked(false);
                switch_off_radio.setChecked(true);
            }

        }else if(1 == scene_cmd_status.support_remote_control){
            // For remote controls only a status of exactly 1 selects the first radio, labelled as
            // a click. Any other value selects the second.
            if(1 == scene_cmd_status.cmd_on_off_status) {
                switch_on_radio.setChecked(true);
                switch_off_radio.setChecked(false);
            }
            else {
                switch_on_radio.setChecked(false);
                switch_off_radio.setChecked(true);
            }

            switch_on_radio.setText(R.string.click);
            switch_off_radio.setText(R.string.held);
        }

        RelativeLayout trigger_after_layout = (RelativeLayout) view.findViewById(R.id.trigger_after_layout);
        // The trigger-after row is visible by default and is hidden again as soon as the duration
        // gate is on.
        trigger_after_layout.setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText) view.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText("" + scene_cmd_status.remain_sec);

        if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
            trigger_after_layout.setVisibility(View.GONE);
            if (0 < scene_cmd_status.remain_sec) {
                check_duration.setChecked(true);
                trigger_duration_edit_text.setEnabled(true);

                if (scene_cmd_status.remain_sec >> 7 == 0) {
                    selectTime[0] = 0;
                    duration_select_time.setText(R.string.admin_date_usecs);
                    trigger_duration_edit_text.setText("" + scene_cmd_status.remain_sec);
                } else if (scene_cmd_status.remain_sec >> 6 == 2) {
                    selectTime[0] = 1;
                    duration_select_time.setText(R.string.admin_date_umins);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 128));
                } else if (scene_cmd_status.remain_sec >> 6 == 3) {
                    selectTime[0] = 2;
                    duration_select_time.setText(R.string.admin_date_uhours);
                    trigger_duration_edit_text.setText("" + (scene_cmd_status.remain_sec - 192));
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime[0]) {
                            case 0:
                                selectTime[0] = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime[0] = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime[0] = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    if (arg1) {
                        trigger_duration_edit_text.setEnabled(true);
                    } else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }else {
            duration_layout.setVisibility(View.GONE);
        }

        // Actuator-type devices get a siren, door lock or switch title. Remote controls get the
        // activation title. Everything else falls to sensor titles, where the first matching flag
        // wins.
        String title = "";
        if (1 == scene_cmd_status.support_switch || 1 == scene_cmd_status.support_door_lock || 1 == scene_cmd_status.support_alarm
                || 1 == scene_cmd_status.support_buzzer || 1 == scene_cmd_status.support_multichannal_switch) {
            if (1 == scene_cmd_status.support_alarm || 1 == scene_cmd_status.support_buzzer)
                title = context.getResources().getString(R.string.zwave_device_siren);
            else if(1 == scene_cmd_status.support_door_lock)
                title = context.getResources().getString(R.string.zwave_device_door_lock);
            else
                title = context.getResources().getString(R.string.zwave_device_switch);
        }else if (1 == scene_cmd_status.support_remote_control) {
            title = context.getResources().getString(R.string.scene_activation);
        } else {
            title = context.getResources().getString(R.string.zwave_device_sensor);
            if (1 == scene_cmd_status.support_tamper)
                title = context.getResources().getString(R.string.zwave_device_tamper);
            else if (1 == scene_cmd_status.support_battery)
                title = context.getResources().getString(R.string.zwave_device_battery);
            else if (1 == scene_cmd_status.support_temperature)
                title = context.getResources().getString(R.string.zwave_device_temperature);
            else if (1 == scene_cmd_status.support_humidity)
                title = context.getResources().getString(R.string.zwave_device_humidity);
            else if (1 == scene_cmd_status.support_luminance)
                title = context.getResources().getString(R.string.zwave_device_luminance);
            else if (1 == scene_cmd_status.support_power_meter)
                title = context.getResources().getString(R.string.zwave_device_power_meter);
            else if (1 == scene_cmd_status.support_window_door)
                title = context.getResources().getString(R.string.zwave_device_door_window);
            else if (1 == scene_cmd_status.support_smoke)
                title = context.getResources().getString(R.string.zwave_device_smoke);
            else if (1 == scene_cmd_status.support_motion)
                title = context.getResources().getString(R.string.zwave_device_motion);
            else if (1 == scene_cmd_status.support_water)
                title = context.getResources().getString(R.string.zwave_device_water);
            else if (1 == scene_cmd_status.support_panic)
                title = context.getResources().getString(R.string.zwave_device_panic);
            else if (1 == scene_cmd_status.support_intrusion)
                title = context.getResources().getString(R.string.zwave_device_intrusion);
        }

        // The duration is validated before the command bytes are written, so a rejected duration
        // leaves the parameters untouched.
        return (new AlertCustomDialog(context)).setTitle(title).setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {
            String temp = trigger_after_edit_text.getText().toString();
            temp = trigger_duration_edit_text.getText().toString();
            if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
                if (check_duration.isChecked()) {
                    if (temp == null || temp.equals("")) {
                        AlertCustomDialog warning = new AlertCustomDialog(context);
                        warning.setTitle(R.string.duration_cannot_be_empty);
                        warning.setPositiveButton(R.string.ok,
                                (dialog1, id) -> { }
                        ).create().show();
                        return;
                    } else {
                        int duration_temp = Integer.valueOf(temp);
                        if (duration_temp != 0) {

                            if (duration_temp > 0) {
                                switch (selectTime[0]) {
                                    case 0:
                                        if (duration_temp > 120) {
                                            AlertCustomDialog warning = new AlertCustomDialog(context);
                                            warning.setTitle(R.string.duration_sec_set_range);
                                            warning.setPositiveButton(R.string.ok,
                                                    (dialog12, id) -> { }
                                            ).create().show();
                                            return;
                                        } else
                                            scene_cmd_status.remain_sec = duration_temp;
                                        break;
                                    case 1:
                                        if (duration_temp > 60) {
                                            AlertCustomDialog warning = new AlertCustomDialog(context);
                                            warning.setTitle(R.string.duration_min_set_range);
                                            warning.setPositiveButton(R.string.ok,
                                                    (dialog13, id) -> { }
                                            ).create().show();
                                            return;
                                        } else {
                                            duration_temp = duration_temp + 128;
                                            scene_cmd_status.remain_sec = duration_temp;
                                        }
                                        break;
                                    case 2:
                                        if (duration_temp > 60) {
                                            AlertCustomDialog warning = new AlertCustomDialog(context);
                                            warning.setTitle(R.string.duration_hour_set_range);
                                            warning.setPositiveButton(R.string.ok,
                                                    (dialog14, id) -> { }
                                            ).create().show();
                                            return;
                                        } else {
                                            duration_temp = duration_temp + 192;
                                            scene_cmd_status.remain_sec = duration_temp;
                                        }
                                        break;
                                }
                            }

                        }
                    }
                } else {
                    scene_cmd_status.remain_sec = 0;
                }
            }

            // Writes the radio choice into the byte that each command class uses. Here (byte)(-1)
            // is 0xFF.
            switch (scene_cmd_status.cmd_class) {
                case 0x26:
                    scene_cmd_status.parameters[0] = (switch_on_radio.isChecked()) ? (byte) 99 : 0;
                    // falls through: the binary value below overwrites it
                case 0x25:
                    scene_cmd_status.parameters[0] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                    break;
                // Class 0x30 uses the same 0xFF-or-0 value in parameters[0] as class 0x25.
                case 0x30:
                    scene_cmd_status.parameters[0] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                    break;
                // A class 0x33 action is turned into a three-byte class 0x26 command with 99 or 0,
                // so it is stored as a level command.
                case 0x33:
                    scene_cmd_status.parameters[0] = (switch_on_radio.isChecked()) ? (byte) 99 : 0;
                    scene_cmd_status.cmdLen = (byte) 0x03;
                    scene_cmd_status.cmd_class = 0x26;
                    scene_cmd_status.cmd = 0x03;
                    break;
                // For class 0x60, parameters[0] is kept, and bytes 1–4 become 0, 0x25, 3 and the
                // on/off value, which places the on/off value at parameters[4].
                case 0x60:
                    scene_cmd_status.parameters[0] = scene_cmd_status.parameters[0];
                    scene_cmd_status.parameters[1] = (byte) 0;
                    scene_cmd_status.parameters[2] = (byte) 0x25;
                    scene_cmd_status.parameters[3] = (byte) 3;
                    scene_cmd_status.parameters[4] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                    break;
                case 0x62:
                    // for door locks the second radio is "lock"
                    scene_cmd_status.parameters[0] = (switch_off_radio.isChecked()) ? (byte) (-1) : 0;
                    break;
                case 0x66:
                    scene_cmd_status.parameters[0] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                    break;

                // For class 0x9C the choice goes into parameters[2], not into the first byte.
                case 0x9C:
                    scene_cmd_status.parameters[2] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                    break;

                // For class 0x71 the target byte depends on parameters[4]. Values 1, 5 and 7 write
                // 0xFF or 0 into parameters[3]. Value 6 writes 0x16 or 0x17 into parameters[5].
                // Other values write nothing.
                case 0x71:
                    switch (scene_cmd_status.parameters[4]) {
                        case 0x5:
                        case 0x1:
                            scene_cmd_status.parameters[3] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                            break;
                        case 0x7:
                            scene_cmd_status.parameters[3] = (switch_on_radio.isChecked()) ? (byte) (-1) : 0;
                            break;
                        case 0x6:
                            scene_cmd_status.parameters[5] = (switch_on_radio.isChecked()) ? (byte) 0x16 : 0x17;
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    break;
            }
            // Runs after the bytes are written, so parse_Parameters sees the new choice.
            scene_cmd_status.parse_Parameters(scene_cmd_status.generic,scene_cmd_status.specific, scene_cmd_status.device_support_type, scene_cmd_status.routing_sensor_binary,false,false);

            if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
            else model.updateSelectionToSceneInfo(scene_cmd_status, mode);


        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setCancelable(false).create();

    }

    /**
     * Builds the chime dialog, which takes a sound number from 1 to 4 and encodes it with the same
     * class 0x71 template and per-sound pairs as the six-sound siren dialog. No duration row is
     * shown.
     */
    private static AlertCustomDialog for_AbusChime_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data,
                                                               SceneCmdClass mode) {
        final int[] selectTime = {0};
        View view = LayoutInflater.from(context).inflate(R.layout.zwave_thermostat_dialog, null);
        EditText value_edit_text = (EditText) view.findViewById(R.id.temperature_edit);
        TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
        RelativeLayout duration_layout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);
        title_txt.setText(context.getString(R.string.abus_doorchime_control));
        message_txt.setText(context.getString(R.string.abus_doorchime_choose_sound));
        // InputFilterMinMax limits typing to the 1–4 range, and the OK check repeats the same
        // bounds.
        value_edit_text.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
        value_edit_text.setHint("1~4");
        value_edit_text.setText("");
        value_edit_text.setText(String.valueOf(scene_cmd_status.cmd_on_off_status));

        // The duration row stays hidden for chimes.
        duration_layout.setVisibility(View.GONE);


        return (new AlertCustomDialog(context)).setView(view).setPositiveButton(R.string.ok, (dialog, which) -> {
            String temp = trigger_duration_edit_text.getText().toString();
            final int dialog_setting_input_temperature = value_edit_text.getText().length() > 0 ? Integer.valueOf(value_edit_text.getText().toString()) : 0;
            // Unlike the siren dialogs, an empty field counts as 0, which is out of range here, so
            // it only shows a warning.
            if (dialog_setting_input_temperature >= 1 && dialog_setting_input_temperature <= 4) {
                scene_cmd_status.dialog_setting_input_value = dialog_setting_input_temperature;


                // The same six-byte template as the six-sound siren. The sound pairs below set
                // parameters[4] and [5]: 1 gives (0x01, 0x01), 2 gives (0x06, 0x16), 3 gives
                // (0x07, 0x01) and 4 gives (0x0A, 0x01).
                final int[] parameters = {
                        0,
                        0,
                        0,
                        0,
                        1,
                        2,
                };
                if (scene_cmd_status.dialog_setting_input_value >= 1 && scene_cmd_status.dialog_setting_input_value <= 6) {
                    scene_cmd_status.parse_str = "";
                    scene_cmd_status.cmd_class = 0x71;
                    scene_cmd_status.cmd = 0x05;
                    scene_cmd_status.cmdLen = (byte)8;
                    scene_cmd_status.cmd_on_off_status = 0xFF;
                    for (int i = 0; i < parameters.length; i++) {
                        scene_cmd_status.parameters[i] = (byte) parameters[i];
                    }
                }

                scene_cmd_status.parse_str = "";
                scene_cmd_status.cmd_on_off_status = dialog_setting_input_temperature;
                switch(scene_cmd_status.cmd_on_off_status){
                    case 0x00:
                        scene_cmd_status.cmd_class = 0x25;
                        scene_cmd_status.cmd = 0x03;
                        scene_cmd_status.cmdLen = (byte)0x03;
                        scene_cmd_status.parameters = new byte[25];
                        scene_cmd_status.parameters[0] = 0x00;
                        scene_cmd_status.cmd_on_off_status = 0x00;
                        break;
                    case 0x01:

                        scene_cmd_status.parameters[4] = 0x01;
                        scene_cmd_status.parameters[5] = 0x01;
                        break;
                    case 0x02:

                        scene_cmd_status.parameters[4] = 0x06;
                        scene_cmd_status.parameters[5] = 0x16;
                        break;
                    case 0x03:

                        scene_cmd_status.parameters[4] = 0x07;
                        scene_cmd_status.parameters[5] = 0x01;
                        break;
                    case 0x04:

                        scene_cmd_status.parameters[4] = 0x0A;
                        scene_cmd_status.parameters[5] = 0x01;
                        break;
                }



                // Nothing in this method checks the duration box, so when the gate is on, the
                // unchecked branch clears remain_sec unless the box was checked by other means.
                if (Utility.byteToBit(model.getCurrentCameraDataFromRealm().function_bits[3]).get(0)) {
                    if(check_duration.isChecked()){

                        if (temp == null || temp.equals("")) {
                            AlertCustomDialog warning = new AlertCustomDialog(context);
                            warning.setTitle(R.string.duration_cannot_be_empty);
                            warning.setPositiveButton(R.string.ok,
                                    (dialog114, which1) -> { }
                            ).create().show();
                            return;
                        } else {
                            int duration_temp = Integer.valueOf(temp);
                            if (duration_temp != 0) {

                                if (duration_temp > 0) {
                                    switch (selectTime[0]) {
                                        case 0:
                                            if (duration_temp > 120) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_sec_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog115, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else
                                                scene_cmd_status.remain_sec = duration_temp;
                                            break;
                                        case 1:
                                            if (duration_temp > 60) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_min_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog116, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else {
                                                duration_temp = duration_temp + 128;
                                                scene_cmd_status.remain_sec = duration_temp;
                                            }
                                            break;
                                        case 2:
                                            if (duration_temp > 60) {
                                                AlertCustomDialog warning = new AlertCustomDialog(context);
                                                warning.setTitle(R.string.duration_hour_set_range);
                                                warning.setPositiveButton(R.string.ok,
                                                        (dialog117, which1) -> { }
                                                ).create().show();
                                                return;
                                            } else {
                                                duration_temp = duration_temp + 192;
                                                scene_cmd_status.remain_sec = duration_temp;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        scene_cmd_status.remain_sec = 0;
                    }
                }

                if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                else model.updateSelectionToSceneInfo(scene_cmd_status, mode);

            } else {
                AlertCustomDialog warning = new AlertCustomDialog(context);
                warning.setTitle(R.string.scene_abus_siren_valueRange);
                warning.setPositiveButton(R.string.ok,
                        (dialog118, which1) -> { }
                ).create().show();
            }
        }).setNegativeButton(R.string.cancel,
                (dialog, which) -> {
				}).setCancelable(false).create();
    }

    /**
     * Opens the multi-channel panel for a device. The stored actions for the node give the
     * selected and on channels. When the panel reports back through its Handler, every action for
     * the node is rebuilt from the message and saved as one list. Binary channels use the
     * command's own parameters[2], and level channels use 0x26 with 99 for on.
     */
    private static void createMultiChannelDialog(Context context, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, ZwaveAllInfoData device_data, SceneCmdClass mode) {
        // Loads every stored action of this node, from the hotkey or from the scene, to rebuild
        // the channel state.
        ZwaveSceneAllInfoData scene_single_data_from_Realm = model.getStatusIsHotKeyformSceneThenPageSouse()?generateSceneDataforMultiActionWithHotkey(model.getTheSameNodeIdWithHotkey(scene_cmd_status)):generateSceneDataforMultiAction(model.getTheSameNodeId(scene_cmd_status));

        int isMulti = device_data.isMulti;
        int isMultiLevel = device_data.isMultiLevel;

        HashMap<Integer, String> multi_channel_name = device_data.multi_channel_name;


        boolean switch_value[];
        boolean switch_selected[];


        // Both arrays are sized by the larger of the binary and the multilevel channel counts,
        // because only one kind of panel is shown.
        if (isMulti >= isMultiLevel) {
            switch_value = new boolean[isMulti];
            switch_selected = new boolean[isMulti];
        } else {
            switch_value = new boolean[isMultiLevel];
            switch_selected = new boolean[isMultiLevel];
        }

        int cmd_on_off_status_multi = 0;
        int parameters_multi = 0;
        // parameters[1] below 128 is a single channel number. Values of 128 or more carry a
        // channel bitmask with the top bit set, and these are added together into
        // parameters_multi.
        for (int i = 0; i < scene_single_data_from_Realm.action_cmd_Status_list.size(); i++)
        {
            if (scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[4] == 0) {
                if ((((int) scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]) & 0xFF) < 128) {
                    // The channel number indexes the arrays at n - 1; numbers outside 1 to the
                    // array length set above are skipped.
                    SceneUtil.checkChannel(switch_selected, scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]);
                } else {
                    parameters_multi += (((int) scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]) & 0xFF);
                }
            } else {
                if ((((int) scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]) & 0xFF) < 128) {
                    SceneUtil.checkChannel(switch_selected, scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]);
                } else {
                    parameters_multi += (((int) scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]) & 0xFF);
                }
                // For actions whose parameters[4] is non-zero, which are on actions, the last
                // one's parameters[1] becomes the on-state value decoded further down.
                cmd_on_off_status_multi = (((int) scene_single_data_from_Realm.action_cmd_Status_list.get(i).parameters[1]) & 0xFF);
            }

        }
        if (isMulti >= isMultiLevel)
        {
            if (parameters_multi > 0) {
                if (parameters_multi < 8)
                {
                    switch_selected[(parameters_multi-1)] = true;
                }else{
                    // Drops the top bit, then marks each set bit as a selected channel. For
                    // example, 133 % 128 = 5 = binary 101, which selects channels at index 0 and
                    // 2.
                    parameters_multi = parameters_multi%128;


                    for(int i=0;i<isMulti;i++) {
                        if ((parameters_multi >> i) > 0 && ((parameters_multi >> i)) % 2 == 1) {
                            switch_selected[i] = true;
                        }
                        Log.e("Alex", "a >> " + i + " =" + (parameters_multi >> i));
                    }
                }
            }
        }else{
            for(int i=0;i<isMultiLevel;i++) {
                switch_selected[i] = switch_selected[i] || (parameters_multi >> i) > 0;
            }


        }


        // A value above 128 is read bit by bit from the lowest bit. With three channels, 133 =
        // binary 10000101 gives index 0 on, index 1 off and index 2 on.
        if (cmd_on_off_status_multi > 128)
        {
            if (isMulti >= isMultiLevel) {
                int remain_value = cmd_on_off_status_multi;

                for(int i=0;i<isMulti;i++) {
                    if(remain_value%2 == 0)
                        switch_value[i] = false;
                    else if(remain_value%2 == 1)
                        switch_value[i] = true;
                    remain_value = remain_value/2;
                }

            }else
            {
                int remain_value = cmd_on_off_status_multi;

                for(int i=0;i<isMultiLevel;i++) {
                    if(remain_value%2 == 0)
                        switch_value[i] = false;
                    else if(remain_value%2 == 1)
                        switch_value[i] = true;
                    remain_value = remain_value/2;
                }
            }
        }else if(cmd_on_off_status_multi > 0 && cmd_on_off_status_multi <= switch_value.length)
        {
            // A value from 1 to the array length is a single channel number, so only that index is
            // turned on. Exactly 128 matches neither branch.
            switch_value[(cmd_on_off_status_multi-1)] = true;
        }

        MultiChannelPanel multiChannelPanel = new MultiChannelPanel(context, R.style.CustomProgressDialog);
        multiChannelPanel.setZwaveData(device_data);

        // Binary devices use setonoff and level devices use setSceneOnOff. Both receive the
        // current remain_sec as the starting duration.
        if (isMulti >= isMultiLevel)
            multiChannelPanel.setonoff(switch_value, isMulti, true, switch_selected, multi_channel_name, scene_cmd_status.remain_sec);
        else {
            multiChannelPanel.setSceneOnOff(switch_value, isMultiLevel, true, true, switch_selected, multi_channel_name, scene_cmd_status.remain_sec);
        }
        // The panel reports its result as a Message. what selects the kind of action, arg1 and
        // arg2 carry channel values, and the data bundle carries remainSec.
        multiChannelPanel.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg_z) {
                super.handleMessage(msg_z);
                // A bundle without remainSec counts as no duration, which is 0.
                int remain_sec_tmp = msg_z.getData().getInt("remainSec", 0);
                // Each entry is a seven-byte command that copies class and command from the
                // original action. parameters[1] holds the channel or mask, and parameters[4]
                // holds the value.
                ZwaveSceneAllInfoData.CmdStatus event_action_new = scene_single_data_from_Realm.createCmdStatusObj();

                event_action_new.node_id = scene_cmd_status.node_id;
                event_action_new.cmdLen = (byte) 0x07;
                event_action_new.cmd_class = scene_cmd_status.cmd_class;
                event_action_new.cmd = scene_cmd_status.cmd;
                event_action_new.parameters = new byte[25];


                event_action_new.remain_sec = remain_sec_tmp;
                // The node's list is emptied before the cases refill it. The result of a message
                // replaces all of this node's actions, and it does not merge with them.
                scene_single_data_from_Realm.action_cmd_Status_list.clear();
                switch (msg_z.what) {
                    // What 1 stores two binary entries: an off entry for the arg2 value and an on
                    // entry (0xFF) for the arg1 value.
                    case 1: {
                        event_action_new.cmd_on_off_status = 1;
                        event_action_new.parameters[0] = (byte) 0;
                        event_action_new.parameters[1] = (byte) (msg_z.arg2);
                        event_action_new.parameters[2] = scene_cmd_status.parameters[2];
                        event_action_new.parameters[3] = (byte) 1;
                        event_action_new.parameters[4] = (byte) 0;
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                        scene_single_data_from_Realm.num_action++;

                        ZwaveSceneAllInfoData.CmdStatus event_action_new_1 = scene_single_data_from_Realm.createCmdStatusObj();
                        event_action_new_1.node_id = scene_cmd_status.node_id;
                        event_action_new_1.cmdLen = (byte) 0x07;
                        event_action_new_1.cmd_class = scene_cmd_status.cmd_class;
                        event_action_new_1.cmd = scene_cmd_status.cmd;
                        event_action_new_1.parameters = new byte[25];
                        event_action_new_1.parameters[0] = (byte) 0;
                        event_action_new_1.parameters[1] = (byte) (msg_z.arg1);
                        event_action_new_1.parameters[2] = scene_cmd_status.parameters[2];
                        event_action_new_1.parameters[3] = (byte) 1;
                        event_action_new_1.parameters[4] = (byte) (-1);
                        event_action_new_1.remain_sec = remain_sec_tmp;
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new_1);
                        scene_single_data_from_Realm.num_action++;
                    }
                    break;
                    case 2:
                    {
                        // What 2 stores one binary entry for arg1, on when arg2 is 1 and off when
                        // it is 0. When arg1 is -1 nothing is added, so an empty list is saved.
                        if(msg_z.arg2 == 0 && msg_z.arg1 !=(-1)){
                            event_action_new.cmd_on_off_status = 0;
                            event_action_new.parameters[0]  =   (byte)0;
                            event_action_new.parameters[1]  =   (byte)(msg_z.arg1);
                            event_action_new.parameters[2]  =   scene_cmd_status.parameters[2];
                            event_action_new.parameters[3]  =   (byte)1;
                            event_action_new.parameters[4]  =   (byte)(0);
                            scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                        }else if(msg_z.arg2 == 1 && msg_z.arg1 !=(-1))
                        {
                            event_action_new.cmd_on_off_status = 1;
                            event_action_new.parameters[0]  =   (byte)0;
                            event_action_new.parameters[1]  =   (byte)(msg_z.arg1);
                            event_action_new.parameters[2]  =   scene_cmd_status.parameters[2];
                            event_action_new.parameters[3]  =   (byte)1;
                            event_action_new.parameters[4]  =   (byte)(-1);
                            scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                        }
                    }
                        break;
                    // What 3 and 4 store a single binary on or off entry for arg1.
                    case 3: {
                        event_action_new.cmd_on_off_status = 1;
                        event_action_new.parameters[0] = (byte) 0;
                        event_action_new.parameters[1] = (byte) (msg_z.arg1);
                        event_action_new.parameters[2] = scene_cmd_status.parameters[2];
                        event_action_new.parameters[3] = (byte) 1;
                        event_action_new.parameters[4] = (byte) (-1);
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                    }
                    break;
                    case 4: {
                        event_action_new.cmd_on_off_status = 0;
                        event_action_new.parameters[0] = (byte) 0;
                        event_action_new.parameters[1] = (byte) (msg_z.arg1);
                        event_action_new.parameters[2] = scene_cmd_status.parameters[2];
                        event_action_new.parameters[3] = (byte) 1;
                        event_action_new.parameters[4] = (byte) 0;
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                    }
                    break;
                    // What 6 to 9 mirror 1 to 4 for level channels. They use 0x26 in parameters[2]
                    // and 99 instead of 0xFF as the on value.
                    case 6:
                    {
                        event_action_new.cmd_on_off_status = 1;
                        event_action_new.parameters[0] = (byte) 0;
                        event_action_new.parameters[1] = (byte) (msg_z.arg2);
                        event_action_new.parameters[2] = (byte) 0x26;
                        event_action_new.parameters[3] = (byte) 1;
                        event_action_new.parameters[4] = (byte) 0;
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);

                        ZwaveSceneAllInfoData.CmdStatus event_action_new_1 = scene_single_data_from_Realm.createCmdStatusObj();
                        event_action_new_1.node_id = scene_cmd_status.node_id;
                        event_action_new_1.cmdLen = (byte) 0x07;
                        event_action_new_1.cmd_class = scene_cmd_status.cmd_class;
                        event_action_new_1.cmd = scene_cmd_status.cmd;
                        event_action_new_1.parameters = new byte[25];
                        event_action_new_1.parameters[0] = (byte) 0;
                        event_action_new_1.parameters[1] = (byte) (msg_z.arg1);
                        event_action_new_1.parameters[2] = (byte) 0x26;
                        event_action_new_1.parameters[3] = (byte) 1;
                        event_action_new_1.parameters[4] = (byte) (99);
                        event_action_new_1.remain_sec = remain_sec_tmp;
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new_1);

                    }
                    break;
                    case 7:
                    {
                        if(msg_z.arg2 == 0 && msg_z.arg1 !=(-1)) {
                            event_action_new.cmd_on_off_status = 0;
                            event_action_new.parameters[0] = (byte) 0;
                            event_action_new.parameters[1] = (byte) (msg_z.arg1);
                            event_action_new.parameters[2] = (byte) 0x26;
                            event_action_new.parameters[3] = (byte) 1;
                            event_action_new.parameters[4] = (byte) 0;
                            scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                        }else if(msg_z.arg2 == 1 && msg_z.arg1 !=(-1))
                        {
                            event_action_new.cmd_on_off_status = 1;
                            event_action_new.parameters[0] = (byte) 0;
                            event_action_new.parameters[1] = (byte) (msg_z.arg1);
                            event_action_new.parameters[2] = (byte) 0x26;
                            event_action_new.parameters[3] = (byte) 1;
                            event_action_new.parameters[4] = (byte) 99;
                            scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                        }
                    }
                    break;
                    case 8: {

                        event_action_new.cmd_on_off_status = 1;
                        event_action_new.parameters[0] = (byte) 0;
                        event_action_new.parameters[1] = (byte) (msg_z.arg1);
                        event_action_new.parameters[2] = (byte) 0x26;
                        event_action_new.parameters[3] = (byte) 1;
                        event_action_new.parameters[4] = (byte) 99;
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                    }
                    break;
                    case 9:
                    {
                        event_action_new.cmd_on_off_status = 0;
                        event_action_new.parameters[0] = (byte) 0;
                        event_action_new.parameters[1] = (byte) (msg_z.arg1);
                        event_action_new.parameters[2] = (byte) 0x26;
                        event_action_new.parameters[3] = (byte) 1;
                        event_action_new.parameters[4] = (byte) (0);
                        scene_single_data_from_Realm.action_cmd_Status_list.add(event_action_new);
                    }
                    break;
                }
                // What 5 saves nothing, although the list has already been cleared. Every message
                // closes the panel.
                if(msg_z.what != 5)
                {
                    if(model.getStatusIsHotKeyformSceneThenPageSouse()){
                        model.updataMultiThenDataForHotkey(scene_single_data_from_Realm.action_cmd_Status_list,scene_cmd_status.node_id);
                    }else{
                        model.updataMultiThenData(scene_single_data_from_Realm.action_cmd_Status_list,scene_cmd_status.node_id);
                    }
                }
                multiChannelPanel.dismiss();

            }
        });
        multiChannelPanel.show();
    }



    /**
     * Maps an arc progress from 0 to 100 onto the current scale: 43–82 for Fahrenheit and 6–28 for
     * Celsius, rounded to whole degrees. A scale value other than 0 or 1 maps everything to 0.
     */
    private static int convertThermometerSeekArcProgressByScale(ZwaveSceneThenSeleteViewModel model, int progress) {
        int down_degree = 0;
        int up_degree = 0;
        CameraData cd = model.getCurrentCameraDataFromRealm();
        if(cd.temperature_scale_is_Celsius==0) {
            up_degree = 82;
            down_degree = 43;
        } else if(cd.temperature_scale_is_Celsius==1){
            up_degree = 28;
            down_degree = 6;
        }
        // For example, Fahrenheit at progress 25 gives 43 + round(39 × 0.25) = 43 + round(9.75) =
        // 53.
        return down_degree + Math.round((up_degree - down_degree) * ((float) progress / 100));
    }

    /**
     * Steps the arc upward one unit at a time until the mapped value equals hope. A hope outside
     * the current scale's range is first moved to its nearest end. It never moves down, so hope
     * must be at or above the current progress.
     */
    private static void changeThermostatProgress(ZwaveSceneThenSeleteViewModel model,SeekArc seekArc, int hope) {
        hope = Math.max(convertThermometerSeekArcProgressByScale(model, 0), Math.min(hope, convertThermometerSeekArcProgressByScale(model, 100)));
        // One progress step raises the mapped value by 0 or 1, since 39/100 and 22/100 are below
        // one, so every whole degree in range is reached on the way up.
        while(convertThermometerSeekArcProgressByScale(model, seekArc.getProgress())!=hope) {
            seekArc.setProgress(seekArc.getProgress()+1);
        }
    }

    /**
     * Shows the given temperature, moves the arc to it, then attaches a listener that keeps the
     * label in step with the arc. The label carries the current scale's unit.
     */
    private static void setupSeekArc(ZwaveSceneThenSeleteViewModel model, SeekArc seekArc, TextView seekProgressText, int set_temperature) {
        String set = String.valueOf(set_temperature);
        // The label first shows the value as given, before it is clamped to the range by
        // changeThermostatProgress.
        seekProgressText.setText(model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==0?set+"°F":set+"°C");
        changeThermostatProgress(model, seekArc, set_temperature);

        // The listener is attached after the initial move, so none of the setProgress calls made
        // there trigger it.
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int setValue = convertThermometerSeekArcProgressByScale(model, seekArc.getProgress());
                String scale = model.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius==0?"°F":"°C";
                seekProgressText.setText(String.valueOf(setValue)+scale);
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
     * Wraps one stored SceneCmdClass into a new scene data object with a single action, copying
     * its and/or, compare and trigger fields as well as the command.
     */
    public static ZwaveSceneAllInfoData generateSceneData(SceneCmdClass sceneCmdClass) {
        ZwaveSceneAllInfoData zwaveSceneAllInfoData = new ZwaveSceneAllInfoData();
        zwaveSceneAllInfoData.create_event_action_obj(
                sceneCmdClass.getRoom_id(),
                sceneCmdClass.getNode_id(),
                sceneCmdClass.getAnd_or(),
                sceneCmdClass.getCamera_value(),
                sceneCmdClass.getRemain_sec(),
                sceneCmdClass.getCompare(),
                sceneCmdClass.getTrigger_sec(),
                sceneCmdClass.getCmdLen(),
                sceneCmdClass.getCmd_class(),
                sceneCmdClass.getCmd(),
                sceneCmdClass.getParameters(),
                1
        );
        return zwaveSceneAllInfoData;
    }

    /**
     * Wraps a CmdStatus in the same way. and_or, compare and trigger_sec are not carried by a
     * CmdStatus, so they are passed as 0.
     */
    public static ZwaveSceneAllInfoData generateSceneData(ZwaveSceneAllInfoData.CmdStatus oldData) {
        ZwaveSceneAllInfoData zwaveSceneAllInfoData = new ZwaveSceneAllInfoData();
        zwaveSceneAllInfoData.create_event_action_obj(
                oldData.room_id,
                oldData.node_id,
                0,
                oldData.camera_value,
                oldData.remain_sec,
                0,
                0,
                oldData.cmdLen,
                oldData.cmd_class,
                oldData.cmd,
                oldData.parameters,
                1
        );
        return zwaveSceneAllInfoData;
    }

    /**
     * Builds one scene data object holding every given action in result order. An empty result
     * gives an object with no actions. and_or, compare and trigger are passed as 0.
     */
    public static ZwaveSceneAllInfoData generateSceneDataforMultiAction(RealmResults<SceneCmdClass> multiActionList) {
        ZwaveSceneAllInfoData zwaveSceneAllInfoData = new ZwaveSceneAllInfoData();
        for (SceneCmdClass sceneCmdClass : multiActionList) {
            zwaveSceneAllInfoData.create_event_action_obj(
                    sceneCmdClass.getRoom_id(),
                    sceneCmdClass.getNode_id(),
                    0,
                    sceneCmdClass.getCamera_value(),
                    sceneCmdClass.getRemain_sec(),
                    0,
                    0,
                    sceneCmdClass.getCmdLen(),
                    sceneCmdClass.getCmd_class(),
                    sceneCmdClass.getCmd(),
                    sceneCmdClass.getParameters(),
                    1
            );
        }
        return zwaveSceneAllInfoData;
    }
    /**
     * The hotkey counterpart of generateSceneDataforMultiAction. It reads the same fields from
     * hotkey action rows.
     */
    private static ZwaveSceneAllInfoData generateSceneDataforMultiActionWithHotkey(RealmResults<HotkeyActionInfo> multiActionList) {
        ZwaveSceneAllInfoData zwaveSceneAllInfoData = new ZwaveSceneAllInfoData();
        for (HotkeyActionInfo hotkeyActionInfo : multiActionList) {
            zwaveSceneAllInfoData.create_event_action_obj(
                    hotkeyActionInfo.getRoom_id(),
                    hotkeyActionInfo.getNode_id(),
                    0,
                    hotkeyActionInfo.getCamera_value(),
                    hotkeyActionInfo.getRemain_sec(),
                    0,
                    0,
                    hotkeyActionInfo.getCmdLen(),
                    hotkeyActionInfo.getCmd_class(),
                    hotkeyActionInfo.getCmd(),
                    hotkeyActionInfo.getParameters(),
                    1
            );
        }
        return zwaveSceneAllInfoData;
    }



    /**
     * Shows the colour picker icon in the room dialog when the room holds a colour bulb. Its
     * dialog saves a class 0x8F colour command for the room directly, using the same add-or-update
     * choice on mode as the room dialog.
     */
    private static void setColorPickerDialog(View view, ZwaveSceneThenSeleteViewModel model, ZwaveSceneAllInfoData.CmdStatus scene_cmd_status, boolean isgroup, SceneCmdClass mode) {
        Context context = view.getContext();
        // Room and device data cover everything in the current camera data, so DeviceUtil can
        // check whether any bulb in this room supports colour or warm white.
        ZwaveRoomInfoData roomInfo = new ZwaveRoomInfoData();
        roomInfo.ZwaveRoomAllInfoDataArray = model.getCurrentRoomInfoFromRealm();
        ZwaveParseData zwaveParseData = new ZwaveParseData();
        zwaveParseData.ZwaveAllInfoDataArray = model.getCurrentDeviceInfoFromRealm() ;
        final CameraData cd = model.getCurrentCameraDataFromRealm();
        // The scene or hotkey data is handed to the picker, following the same page flag used
        // elsewhere.
        final ZwaveSceneAllInfoData zwaveSceneAllInfoData = model.getStatusIsHotKeyformSceneThenPageSouse()?model.getSelectHotkeyInfoFromRealm():model.getSelectSceneInfoFromRealm();
        final int room_id_temp = scene_cmd_status.room_id;

        RelativeLayout colorPickerLayout = (RelativeLayout) view.findViewById(R.id.colorPicker_layout);
        ImageView colorPicker = (ImageView) view.findViewById(R.id.colorPicker);
        // The icon row becomes visible only for rooms with a colour bulb. Otherwise the layout's
        // own visibility stays in place.
        if(DeviceUtil.hasColorBlubForSceneRoom(room_id_temp, roomInfo, zwaveParseData))
            colorPickerLayout.setVisibility(View.VISIBLE);
        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No CmdStatus is given to the picker, so it starts without a prefilled colour.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context, cd, zwaveParseData, roomInfo, null, new ColorPickerDialog.SceneCallBack() {
                    @Override
                    public void onPositiveBtnClick(int RGB_color, int prev_color_1, int next_color_2, int warm_color, int remain_sec) {
                        // length, command class 0x33, command 0x05, component count, then component id / value pairs
                        final int[] color_command = {
                                13, 0x33, 0x05, 5,
                                0, 0,
                                1, 0,
                                2, 99,
                                3, 99,
                                4, 99
                        };
                        scene_cmd_status.cmd_class  =   0x8F;
                        scene_cmd_status.cmd  = 0x01;
                        scene_cmd_status.cmdLen = 21;
                        // The room id captured when the dialog was built is written back, since
                        // the command fields above replace the action's content.
                        scene_cmd_status.room_id = room_id_temp;
                        scene_cmd_status.parameters    =   new byte[25];
                        scene_cmd_status.parameters[0]  =   0x02;
                        for(int i=0;i<color_command.length;i++)
                            scene_cmd_status.parameters[i+1] = (byte)color_command[i];

                        // The template has placeholder colour values, so the chosen values
                        // overwrite them at their places: color_command[k] sits at
                        // parameters[k+1]. Bytes 15–18 then add the 0x03, 0x26, 0x01 and
                        // warm-level block.
                        scene_cmd_status.parameters[6]     =   (byte)prev_color_1;
                        scene_cmd_status.parameters[8]     =   (byte)next_color_2;
                        scene_cmd_status.parameters[10]    =   (byte)Color.red(RGB_color);
                        scene_cmd_status.parameters[12]    =   (byte)Color.green(RGB_color);
                        scene_cmd_status.parameters[14]    =   (byte)Color.blue(RGB_color);
                        scene_cmd_status.parameters[15]    =   (byte)0x03;
                        scene_cmd_status.parameters[16]    =   (byte)0x26;
                        scene_cmd_status.parameters[17]    =   (byte)0x01;
                        scene_cmd_status.parameters[18]    =   (byte)(warm_color==100 ? 99 : warm_color);
                        scene_cmd_status.remain_sec = remain_sec;
                        if (mode == null) model.addThenSelectionToSceneInfo(scene_cmd_status);
                        else model.updateSelectionToSceneInfo(scene_cmd_status, mode);
                    }
                });
                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                    colorPickerDialog.showDurationLayout();
                }
                colorPickerDialog.setSupportWarm(DeviceUtil.hasSupportColorBlubWithWarm(room_id_temp,roomInfo,zwaveParseData));
                // Groups only change the picker's title. The stored command is the same as for a
                // room.
                if (isgroup == true) {
                    colorPickerDialog.setColorPickerDialogTitleforGroup();
                }
                colorPickerDialog.setZwaveSceneAllInfoData(zwaveSceneAllInfoData);
                colorPickerDialog.createColorPickerDialog();
                colorPickerDialog.show();
            }
        });
    }

    /**
     * Rounds a level to the nearest multiple of ten, with halves rounding up, and keeps 0 as 0.
     * For example, 44 gives 40, 45 gives 50 and 99 gives 100.
     */
    private static int adjustSeekbarScaleForCurtains(int cmd_on_off_status) {
        int tmp;
        if(cmd_on_off_status == 0){
            tmp =  0;
        }else{
            tmp = 10*(int)((cmd_on_off_status/10f)+0.5);
        }
        return tmp;
    }
}
