package com.cydenex.mCamView2.HDFragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;

public class SceneIfThenWhenFragment extends SVFragment {
    private ZwaveSceneIfThenWhenViewModel viewModel;
    /**
     * -1 until set. 2 means the dialog edits the scene action, which enables duration and toggle
     * and changes the prompt text.
     */
    int selectBtnNum = -1;

    CameraData cd;
    int selectTime; // 0: seconds, 1: minutes, 2: hours

    /**
     * Builds the dialog for one scene command's on/off state, plus either a trigger-after delay
     * or, when editing the action, a duration or toggle. cmdStatus is written only from the OK
     * handler, and the Cancel and cancel-listener paths only refresh the UI.
     */
    public AlertCustomDialog switch_binary_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmdStatus, Button setIfThenWhenBT){

        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View layout = inflaterDl.inflate( R.layout.zwave_switch_condition_push, null);

        RadioButton menu_on = (RadioButton)layout.findViewById(R.id.switch_on_radio);
        RadioButton menu_off = (RadioButton)layout.findViewById(R.id.switch_off_radio);

        RelativeLayout durationRL = (RelativeLayout) layout.findViewById(R.id.duration_layout);
        CheckBox durationCB = (CheckBox)layout.findViewById(R.id.duration_checkbox);
        EditText dueationET = (EditText)layout.findViewById(R.id.trigger_duration_edit_text);
        TextView dueationTV = (TextView)layout.findViewById(R.id.duration_textview_time);
        TextView scene_text = (TextView)layout.findViewById(R.id.textView);
        scene_text.setText(getResources().getString(R.string.set_trigger_push_notification));

        if(cmdStatus.cmd_on_off_status == 0){
            menu_on.setChecked(false);
            menu_off.setChecked(true);
        }else{
            menu_on.setChecked(true);
            menu_off.setChecked(false);
        }

        if(1 == cmdStatus.support_window_door || 1 == cmdStatus.support_curtain) {
            menu_on.setText(getString(R.string.schedule_open_circuit));
            menu_off.setText(getString(R.string.schedule_close_circuit));
        }else if(1 == cmdStatus.support_door_lock){
            menu_on.setText(getString(R.string.unlock));
            menu_off.setText(getString(R.string.lock));

            // Door locks invert the status: 0 selects unlock (menu_on), any other value selects
            // lock.
            if(cmdStatus.cmd_on_off_status ==0){
                menu_on.setChecked(true);
                menu_off.setChecked(false);
            }else{
                menu_on.setChecked(false);
                menu_off.setChecked(true);
            }
        }else if(1 == cmdStatus.support_remote_control){
            if (1 == cmdStatus.cmd_on_off_status){
                menu_on.setChecked(true);
                menu_off.setChecked(false);
            }else{
                menu_on.setChecked(false);
                menu_off.setChecked(true);
            }
            menu_on.setText(R.string.click);
            menu_off.setText(R.string.held);
        }else if(1 == cmdStatus.support_multichannal_switch) {
            ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(cmdStatus.node_id);
            // Matching devices are only relabelled; their checked state comes from the status
            // check above.
            if (zwaveAllInfoData != null && DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                menu_on.setText(R.string.unsealed);
                menu_off.setText(R.string.sealed);
            }
        }

        RelativeLayout trigger_after_Layout = (RelativeLayout)layout.findViewById(R.id.trigger_after_layout);
        trigger_after_Layout.setVisibility(View.VISIBLE);
        EditText triggerAfterET = (EditText)layout.findViewById(R.id.trigger_after_edit_text);
        triggerAfterET.setText(cmdStatus.remain_sec+"");
        CheckBox trigger_after_CB = (CheckBox)layout.findViewById(R.id.checkBox);

        // 0 means no delay, so the box stays unchecked and the field is disabled.
        if(cmdStatus.remain_sec == 0){
            triggerAfterET.setEnabled(false);
        }else{
            trigger_after_CB.setChecked(true);
            triggerAfterET.setEnabled(true);
        }

        trigger_after_CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    triggerAfterET.setEnabled(true);
                }else{
                    // Unchecking sets the field to 0, so saving stores no delay.
                    triggerAfterET.setText("0");
                    triggerAfterET.setEnabled(false);
                }
            }
        });

        // Show toggle function
        RelativeLayout toggleFunctionLayout = (RelativeLayout)layout.findViewById(R.id.toggleFunctionLayout);
        CheckBox toggleStatusCheckBox = (CheckBox)layout.findViewById(R.id.toggleStatusCheckBox);
        // The duration section is shown only when the first bit from function_bits[3] is set and
        // the dialog edits the action (selectBtnNum 2). The OK handler repeats this test, so both
        // must change together.
        if (Utility.byteToBit(cd.function_bits[3]).get(0) == false || 2 != selectBtnNum){
            durationRL.setVisibility(View.GONE);
        }else{
            // The toggle option needs both the camera support flag and checkWhenTriggerTime().
            // Without them the toggle box gets no listener and stays hidden.
            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)
                    && checkWhenTriggerTime()) {
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                // Toggle and duration exclude each other: ticking toggle clears the duration, and
                // ticking duration below unticks toggle.
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        durationCB.setChecked(false);
                        dueationET.setEnabled(false);
                        dueationET.setText("");
                    }
                });
            }

            // In duration mode the trigger-after field is hidden, because remain_sec then holds
            // the packed duration or the toggle marker.
            trigger_after_Layout.setVisibility(View.GONE);
            if (cmdStatus.remain_sec > 0) {
                // 255 marks the toggle function
                if (cmdStatus.remain_sec == 255) {
                    toggleStatusCheckBox.setChecked(true);
                    durationCB.setChecked(false);
                } else {
                    // Enable Duration section
                    durationCB.setChecked(true);
                    dueationET.setEnabled(true);
                    // Decodes the packed remain_sec: 0–127 are seconds, 128–191 minutes (value
                    // minus 128), 192–254 hours (value minus 192). For example 130 shows 2 minutes
                    // and 200 shows 8 hours.
                    if (cmdStatus.remain_sec >> 7 == 0) {
                        // selectTime is a field and is reset only here, when a stored duration is
                        // decoded. For 0, 255 or the trigger-after layout it keeps the unit left
                        // by the previous dialog, and the OK handler reads it.
                        selectTime = 0;
                        dueationTV.setText(R.string.admin_date_usecs);
                        dueationET.setText("" + cmdStatus.remain_sec);
                    } else if (cmdStatus.remain_sec >> 6 == 2) {
                        selectTime = 1;
                        dueationTV.setText(R.string.admin_date_umins);
                        dueationET.setText("" + (cmdStatus.remain_sec - 128));
                    } else if (cmdStatus.remain_sec >> 6 == 3) {
                        selectTime = 2;
                        dueationTV.setText(R.string.admin_date_uhours);
                        dueationET.setText("" + (cmdStatus.remain_sec - 192));
                    }
                }
            }

            durationRL.setVisibility(View.VISIBLE);
            dueationTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unit changes only while a duration is enabled, cycling seconds, minutes,
                    // hours and back to seconds.
                    if (durationCB.isChecked()) {
                        switch (selectTime) {
                            case 0:
                                selectTime = 1;
                                dueationTV.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                dueationTV.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                dueationTV.setText(R.string.admin_date_usecs);
                                break;
                        }
                        // The number is cleared because each unit has its own limit (120, 60, 60).
                        dueationET.setText("");
                    }
                }
            });

            durationCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        dueationET.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    } else {
                        dueationET.setEnabled(false);
                    }
                }
            });
        }

        String title = "";
        // Switch-like devices start with the switch title and then refine it. The door lock test
        // comes first, so a device flagged as both lock and siren gets the lock title.
        if (1 == cmdStatus.support_switch ||
                1 == cmdStatus.support_door_lock ||
                1 == cmdStatus.support_alarm ||
                1 == cmdStatus.support_buzzer ||
                1 == cmdStatus.support_multichannal_switch ||
                1 == cmdStatus.support_garage) {
            title = getResources().getString(R.string.zwave_device_switch);

            if (1 == cmdStatus.support_door_lock) {
                title = getResources().getString(R.string.zwave_device_door_lock);
            } else if (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer) {
                title = getResources().getString(R.string.zwave_device_siren);
            } else if (1 == cmdStatus.support_garage) {
                title = getResources().getString(R.string.zwave_device_barrier);
            }
        }else if (1 == cmdStatus.support_remote_control) {
            title = getResources().getString(R.string.scene_activation);
        } else {
            // Everything else is a sensor. The first matching flag wins, so a device flagged for
            // both tamper and battery gets the tamper title.
            title = getResources().getString(R.string.zwave_device_sensor);
            if (1 == cmdStatus.support_tamper) {
                title = getResources().getString(R.string.zwave_device_tamper);
            } else if (1 == cmdStatus.support_battery) {
                title = getResources().getString(R.string.zwave_device_battery);
            } else if (1 == cmdStatus.support_temperature) {
                title = getResources().getString(R.string.zwave_device_temperature);
            } else if (1 == cmdStatus.support_humidity) {
                title = getResources().getString(R.string.zwave_device_humidity);
            } else if (1 == cmdStatus.support_luminance) {
                title = getResources().getString(R.string.zwave_device_luminance);
            } else if (1 == cmdStatus.support_power_meter) {
                title = getResources().getString(R.string.zwave_device_power_meter);
            } else if (1 == cmdStatus.support_window_door) {
                title = getResources().getString(R.string.zwave_device_door_window);
            } else if (1 == cmdStatus.support_smoke) {
                title = getResources().getString(R.string.zwave_device_smoke);
            } else if (1 == cmdStatus.support_motion) {
                title = getResources().getString(R.string.zwave_device_motion);
            } else if (1 == cmdStatus.support_water) {
                title = getResources().getString(R.string.zwave_device_water);
            } else if (1 == cmdStatus.support_panic) {
                title = getResources().getString(R.string.zwave_device_panic);
            } else if (1 == cmdStatus.support_intrusion) {
                title = getResources().getString(R.string.zwave_device_intrusion);
            } else if (1 == cmdStatus.support_co) {
                title = getResources().getString(R.string.zwave_device_co);
            } else if (1 == cmdStatus.support_doorbell_click_alarm) {
                title = getResources().getString(R.string.zwave_device_doorbell_button);
            } else if (1 == cmdStatus.support_general_purpose) {
                ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(cmdStatus.node_id);
                if (zwaveAllInfoData != null) {
                    for (ZwaveAllInfoData.CmdStatus item : zwaveAllInfoData.cmd_Status_list) {
                        // The class test reads the edited cmdStatus, not item. When it is class
                        // 48, any entry of the device with mold detection sets the title. If none
                        // has it, or the device info is null, the sensor title stays.
                        if (cmdStatus.cmd_class == 48 &&
                                item.support_mold_detection > 0) {
                            title = getResources().getString(R.string.zwave_device_mold_detector);
                            break;
                        }
                    }
                }
            } else if (1 == cmdStatus.support_tilt_detection) {
                title = getResources().getString(R.string.zwave_device_tilt);
            }else if (1 == cmdStatus.support_inactive_alarm) {
                title = getResources().getString(R.string.zwave_device_inactive_alarm);
            }
        }

        // Action dialogs replace the push-notification prompt set earlier.
        if (2 == selectBtnNum)
            scene_text.setText(getResources().getString(R.string.scene_action));

        return new AlertCustomDialog(getActivity()).
                setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // 255 is the default on value; the branches below may change it to 0 or 99.
                    int data = 255;
                    String info = triggerAfterET.getText().toString();
                    String durationInfo = dueationET.getText().toString();
                    if(Utility.byteToBit(cd.function_bits[3]).get(0)
                            && 2 == selectBtnNum) {
                        if (durationCB.isChecked()) {
                            if (durationInfo == null || durationInfo.equals("")) {
                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> { })
                                        .setCancelButtonGone();
                                dialog_warning.create().show();
                                // Returning here leaves cmdStatus unchanged and skips the
                                // refreshAllUI call at the end of this handler.
                                return;
                            } else {
                                data = Integer.valueOf(durationInfo);
                                // A zero or negative duration skips everything below, so
                                // remain_sec and the command bytes keep their old values.
                                if(data != 0 && data >0) {
                                    // remain_sec encodes the unit: below 128 seconds, 128 + n minutes, 192 + n hours
                                    switch (selectTime) {
                                        // The limits keep the packed value below the toggle
                                        // marker: at most 120 seconds, 60 + 128 = 188 for minutes
                                        // and 60 + 192 = 252 for hours, so no duration encodes to
                                        // 255.
                                        case 0:
                                            if (data > 120) {
                                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                                        .setTitle(R.string.duration_sec_set_range)
                                                        .setPositiveButton(R.string.ok, (dialog11, which11) -> { })
                                                        .setCancelButtonGone();
                                                dialog_warning.create().show();
                                                return;
                                            } else {
                                                cmdStatus.remain_sec = data;
                                            }
                                            break;
                                        case 1:
                                            if (data > 60) {
                                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                                        .setTitle(R.string.duration_min_set_range)
                                                        .setPositiveButton(R.string.ok, (dialog12, which12) -> { })
                                                        .setCancelButtonGone();
                                                dialog_warning.create().show();
                                                return;
                                            } else {
                                                // For example 5 minutes is stored as 133.
                                                data = data + 128;
                                                cmdStatus.remain_sec = data;
                                            }
                                            break;
                                        case 2:
                                            if (data > 60) {
                                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                                        .setTitle(R.string.duration_hour_set_range)
                                                        .setPositiveButton(R.string.ok, (dialog13,
                                                                                                   which13) -> { })
                                                        .setCancelButtonGone();
                                                dialog_warning.create().show();
                                                return;
                                            } else {
                                                // For example 3 hours is stored as 195.
                                                data = data + 192;
                                                cmdStatus.remain_sec = data;
                                            }
                                            break;
                                        default:
                                            // An unknown unit writes nothing and only refreshes.
                                            refreshAllUI();
                                            return;
                                    }

                                    // From here data holds the on/off value, so the encoded
                                    // duration survives only in remain_sec.
                                    boolean checked;
                                    // Door locks are inverted: the lock radio (menu_off) gives the
                                    // on value 255, matching the setup that checks unlock for
                                    // status 0.
                                    if (1 == cmdStatus.support_door_lock) {
                                        checked = menu_off.isChecked();
                                    }else {
                                        checked = menu_on.isChecked();
                                    }
                                    data = checked ? 255 : 0;

                                    switch (cmdStatus.cmd_class) {
                                        case 37:
                                            cmdStatus.parameters[0] = (byte) data;
                                            break;
                                        case 38:
                                            // Class 38 uses 99 instead of 255 for on; off stays 0.
                                            if (checked) {
                                                data = 99;
                                            }
                                            cmdStatus.parameters[0] = (byte) data;
                                            break;
                                        case 48:
                                            // Class 48 follows menu_on directly and ignores the
                                            // door-lock inversion; -1 is the byte 0xFF.
                                            if (menu_on.isChecked()) {
                                                cmdStatus.parameters[0] = -1;
                                            } else {
                                                cmdStatus.parameters[0] = 0;
                                            }
                                            break;
                                        case 51:
                                            // Sent on as a multilevel switch set command
                                            data = checked ? 99 : data;
                                            cmdStatus.parameters[0] = (byte) data;
                                            cmdStatus.cmdLen = 3;
                                            cmdStatus.cmd_class = 38;
                                            cmdStatus.cmd = 3;
                                            break;
                                        case 96:
                                            // For class 96, parameters[2] holds the inner class.
                                            // An inner class 38 gets 0x63 (99) instead of 0xFF.
                                            if (menu_on.isChecked() || checked) {
                                                cmdStatus.parameters[1] = 0x00;
                                                cmdStatus.parameters[3] = 0x03;
                                                if (cmdStatus.parameters[2] == 38) {
                                                    cmdStatus.parameters[4] = 0x63;
                                                } else {
                                                    cmdStatus.parameters[4] = (byte) 0xFF;
                                                }
                                                // parse_Parameters is skipped below for class 96, so
                                                // the on/off status is set directly here.
                                                cmdStatus.cmd_on_off_status = 1;
                                            } else {
                                                cmdStatus.parameters[1] = 0x00;
                                                cmdStatus.parameters[3] = 0x03;
                                                cmdStatus.parameters[4] = 0x00;
                                                cmdStatus.cmd_on_off_status = 0;
                                            }
                                            break;
                                        case 98:
                                            cmdStatus.parameters[0] = (byte) data;
                                            break;
                                        case 102:
                                            if (menu_on.isChecked() || checked) {
                                                cmdStatus.parameters[0] = -1;
                                            } else {
                                                cmdStatus.parameters[0] = 0;
                                            }
                                            break;
                                        case 113:
                                            // For class 113 the value in parameters[4] decides
                                            // which byte carries the state. For 1, 2, 5 and 7,
                                            // parameters[3] gets 0xFF or 0. For 6, parameters[5]
                                            // gets 22 or 23.
                                            switch (cmdStatus.parameters[4]) {
                                                case 1:
                                                case 2:
                                                case 5:
                                                case 7:
                                                    if (checked) {
                                                        cmdStatus.parameters[3] = -1;
                                                    } else {
                                                        cmdStatus.parameters[3] = 0;
                                                    }
                                                    break;
                                                // In minutes or hours, the state byte of event 18 is
                                                // left as it was.
                                                case 18:
                                                    // Only handled for durations given in seconds
                                                    if (selectTime == 0) {
                                                        if (checked) {
                                                            cmdStatus.parameters[3] = -1;
                                                        } else {
                                                            cmdStatus.parameters[3] = 0;
                                                        }
                                                    }
                                                    break;
                                                case 6:
                                                    if (checked) {
                                                        cmdStatus.parameters[5] = 22;
                                                    } else {
                                                        cmdStatus.parameters[5] = 23;
                                                    }
                                                    break;
                                            }
                                            break;
                                        case 156:
                                            cmdStatus.parameters[2] = (byte) data;
                                            break;
                                        case 254:
                                            if (menu_on.isChecked()) {
                                                cmdStatus.parameters[0] = -1;
                                            } else {
                                                cmdStatus.parameters[0] = 0;
                                            }
                                            break;
                                    }

                                    // The other classes rebuild their text with parse_Parameters
                                    // after parse_str is cleared.
                                    if (cmdStatus.cmd_class != 96) {
                                        cmdStatus.parse_str = "";
                                        cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific,
                                                cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                                    }
                                }
                            }
                        } else {
                            // Without a duration, the toggle marker 255 is stored only when the
                            // camera supports it and the box is ticked. Otherwise 0 clears any
                            // earlier duration or toggle.
                            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)
                                    && toggleStatusCheckBox.isChecked()) {
                                cmdStatus.remain_sec = 255;
                            } else {
                                cmdStatus.remain_sec = 0;
                            }

                            boolean checked;
                            if (1 == cmdStatus.support_door_lock) {
                                checked = menu_off.isChecked();
                            } else {
                                checked = menu_on.isChecked();
                            }
                            data = checked ? 255 : 0;

                            switch (cmdStatus.cmd_class) {
                                case 37:
                                    cmdStatus.parameters[0] = (byte) data;
                                    break;
                                case 38:
                                    if (checked) {
                                        data = 99;
                                    }
                                    cmdStatus.parameters[0] = (byte) data;
                                    break;
                                case 48:
                                    if (menu_on.isChecked()) {
                                        cmdStatus.parameters[0] = -1;
                                    } else {
                                        cmdStatus.parameters[0] = 0;
                                    }
                                    break;
                                case 51:
                                    // Sent on as a multilevel switch set command
                                    data = checked ? 99 : data;
                                    cmdStatus.parameters[0] = (byte) data;
                                    cmdStatus.cmdLen = 3;
                                    cmdStatus.cmd_class = 38;
                                    cmdStatus.cmd = 3;
                                    break;
                                case 96:
                                    if (menu_on.isChecked() || checked) {
                                        cmdStatus.parameters[1] = 0x00;
                                        cmdStatus.parameters[3] = 0x03;
                                        if (cmdStatus.parameters[2] == 38) {
                                            cmdStatus.parameters[4] = 0x63;
                                        } else {
                                            cmdStatus.parameters[4] = (byte) 0xFF;
                                        }
                                        cmdStatus.cmd_on_off_status = 1;
                                    } else {
                                        cmdStatus.parameters[1] = 0x00;
                                        cmdStatus.parameters[3] = 0x03;
                                        cmdStatus.parameters[4] = 0x00;
                                        cmdStatus.cmd_on_off_status = 0;
                                    }
                                    break;
                                case 98:
                                    cmdStatus.parameters[0] = (byte) data;
                                    break;
                                case 102:
                                    if (menu_on.isChecked() || checked) {
                                        cmdStatus.parameters[0] = -1;
                                    } else {
                                        cmdStatus.parameters[0] = 0;
                                    }
                                    break;
                                case 113:
                                    // Unlike the duration path, event 18 has no case here, so its
                                    // byte is left unchanged.
                                    switch (cmdStatus.parameters[4]) {
                                        case 1:
                                        case 2:
                                        case 5:
                                        case 7:
                                            if (checked) {
                                                cmdStatus.parameters[3] = -1;
                                            } else {
                                                cmdStatus.parameters[3] = 0;
                                            }
                                            break;
                                        case 6:
                                            if (checked) {
                                                cmdStatus.parameters[5] = 22;
                                            } else {
                                                cmdStatus.parameters[5] = 23;
                                            }
                                            break;
                                    }
                                    break;
                                case 156:
                                    cmdStatus.parameters[2] = (byte) data;
                                    break;
                                case 254:
                                    if (menu_on.isChecked()) {
                                        cmdStatus.parameters[0] = -1;
                                    } else {
                                        cmdStatus.parameters[0] = 0;
                                    }
                                    break;
                            }

                            if (cmdStatus.cmd_class != 96) {
                                cmdStatus.parse_str = "";
                                cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific,
                                        cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                            }
                        }
                    } else {
                        if(info != null &&
                                !info.equalsIgnoreCase("")) {
                            // The trigger-after delay accepts up to 3600 seconds. Above that only
                            // a warning shows and cmdStatus is unchanged; the handler still
                            // refreshes below.
                            if (3600 < Integer.parseInt(info)) {
                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                        .setPositiveButton(R.string.ok, (dialog14, which14) -> { })
                                        .setCancelButtonGone();
                                dialog_warning.create().show();
                            } else {
                                cmdStatus.remain_sec = Integer.parseInt(triggerAfterET.getText().toString());

                                boolean checked;
                                if (1 == cmdStatus.support_door_lock) {
                                    checked = menu_off.isChecked();
                                } else {
                                    checked = menu_on.isChecked();
                                }
                                // data stays 255 for on unless a class below replaces it.
                                if (!checked) {
                                    data = 0;
                                }
                                switch (cmdStatus.cmd_class) {
                                    case 37:
                                        cmdStatus.parameters[0] = (byte) data;
                                        break;
                                    case 38:
                                        if (checked) {
                                            data = 99;
                                        }
                                        cmdStatus.parameters[0] = (byte) data;
                                        break;
                                    // Class 43 is handled only in this path, with 1 for on and 2
                                    // for off.
                                    case 43:
                                        if (checked) {
                                            cmdStatus.parameters[0] = 1;
                                        } else {
                                            cmdStatus.parameters[0] = 2;
                                        }
                                        break;
                                    case 48:
                                        if (menu_on.isChecked()) {
                                            cmdStatus.parameters[0] = -1;
                                        } else {
                                            cmdStatus.parameters[0] = 0;
                                        }
                                        break;
                                    case 51:
                                        // Sent on as a multilevel switch set command
                                        data = checked ? 99 : data;
                                        cmdStatus.parameters[0] = (byte) data;
                                        cmdStatus.cmdLen = 3;
                                        cmdStatus.cmd_class = 38;
                                        cmdStatus.cmd = 3;
                                        break;
                                    case 96:
                                        // Here menu_on also forces on, in addition to the
                                        // door-lock rule.
                                        if (menu_on.isChecked()) {
                                            checked = true;
                                        }
                                        // An inner class 113 uses the same bytes as the direct
                                        // case, four positions further in: event in parameters[8],
                                        // state in parameters[7], and 22/23 in parameters[9].
                                        // Event 18 is covered here in every unit.
                                        if (cmdStatus.parameters[2] == 113) {
                                            switch (cmdStatus.parameters[8]) {
                                                case 1:
                                                case 2:
                                                case 5:
                                                case 7:
                                                case 18:
                                                    if (checked) {
                                                        cmdStatus.parameters[7] = -1;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[7] = 0;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                                case 6:
                                                    if (checked) {
                                                        cmdStatus.parameters[9] = 22;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[9] = 23;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                            }
                                        } else {
                                            if (checked) {
                                                if (cmdStatus.parameters[2] == 38) {
                                                    cmdStatus.parameters[4] = 0x63;
                                                } else {
                                                    cmdStatus.parameters[4] = (byte) 0xFF;
                                                }
                                                cmdStatus.cmd_on_off_status = 1;
                                            } else {
                                                cmdStatus.parameters[4] = 0x00;
                                                cmdStatus.cmd_on_off_status = 0;
                                            }
                                        }
                                        break;
                                    case 98:
                                        cmdStatus.parameters[0] = (byte) data;
                                        break;
                                    case 102:
                                        if (menu_on.isChecked() || checked) {
                                            cmdStatus.parameters[0] = -1;
                                        } else {
                                            cmdStatus.parameters[0] = 0;
                                        }
                                        break;
                                    case 113:
                                        switch (cmdStatus.parameters[4]) {
                                            case 1:
                                            case 2:
                                            case 5:
                                            case 7:
                                                if (checked) {
                                                    cmdStatus.parameters[3] = -1;
                                                } else {
                                                    cmdStatus.parameters[3] = 0;
                                                }
                                                break;
                                            case 6:
                                                if (checked) {
                                                    cmdStatus.parameters[5] = 22;
                                                } else {
                                                    cmdStatus.parameters[5] = 23;
                                                }
                                                break;
                                        }
                                        break;
                                    case 156:
                                        cmdStatus.parameters[2] = (byte) data;
                                        break;
                                    case 254:
                                        if (menu_on.isChecked()) {
                                            cmdStatus.parameters[0] = -1;
                                        } else {
                                            cmdStatus.parameters[0] = 0;
                                        }
                                        break;
                                }
                                if (cmdStatus.cmd_class != 96) {
                                    cmdStatus.parse_str = "";
                                    cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific,
                                            cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                                }
                            }
                        }else{
                                // An empty field only warns, then falls through to refreshAllUI
                                // without changing cmdStatus.
                                AlertCustomDialog dialog_warning = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog15,
                                                                                which15) -> { })
                                        .setCancelButtonGone();
                                dialog_warning.create().show();
                        }
                    }
                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                })
                .setCancelable(false)
                .create();
    }
}
