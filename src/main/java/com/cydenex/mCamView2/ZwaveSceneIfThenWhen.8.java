package com.cydenex.mCamView2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;

/**
 * Screen for editing the conditions and actions of an If-Then-When scene. cd supplies the function
 * bits that decide which dialog form is offered.
 */
public class ZwaveSceneIfThenWhen extends FragmentActivity {
    CameraData cd;

    /**
     * Duration unit: 0 is seconds, 1 is minutes, 2 is hours. It is a field, so it holds its value
     * between clicks on the unit label.
     */
    int selectTime;
    /**
     * Starts at -1. Only the value 2 is tested here, and it switches the dialog to the
     * scene-action form.
     */
    int selectBtnNum = -1;

    private ZwaveSceneIfThenWhenViewModel viewModel;

    /**
     * Builds, but does not show, the dialog for one condition or action. On OK it writes the
     * chosen state and timing straight into cmdStatus, and setStatusBtn is not used.
     */
    public AlertCustomDialog switch_binary_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, Button setStatusBtn) {

        View view = LayoutInflater.from(this).inflate(R.layout.zwave_switch_condition_push, null);
        final RadioButton onRadio = (RadioButton) view.findViewById(R.id.switch_on_radio);
        final RadioButton offRadio = (RadioButton) view.findViewById(R.id.switch_off_radio);
        final RelativeLayout durationLayout = (RelativeLayout) view.findViewById(R.id.duration_layout);
        final CheckBox durationCheckBox = (CheckBox) view.findViewById(R.id.duration_checkbox);
        final EditText durationEditText = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
        final TextView durationTimeText = (TextView) view.findViewById(R.id.duration_textview_time);
        TextView titleDialog = (TextView) view.findViewById(R.id.textView);
        titleDialog.setText(getResources().getString(R.string.set_trigger_push_notification));

        if (cmdStatus.cmd_on_off_status == 0) {
            onRadio.setChecked(false);
            offRadio.setChecked(true);
        } else {
            onRadio.setChecked(true);
            offRadio.setChecked(false);
        }

        // Window/door and curtain are checked first, so a device that also reports door lock keeps
        // the open/close labels and the normal radio mapping.
        if (1 == cmdStatus.support_window_door || 1 == cmdStatus.support_curtain) {
            onRadio.setText(getString(R.string.schedule_open_circuit));
            offRadio.setText(getString(R.string.schedule_close_circuit));
        } else if (1 == cmdStatus.support_door_lock) {
            onRadio.setText(getString(R.string.unlock));
            offRadio.setText(getString(R.string.lock));

            // For a door lock the on radio is labelled unlock, so the checks are the reverse of
            // the general case: status 0 checks unlock, and anything else checks lock.
            if (cmdStatus.cmd_on_off_status == 0) {
                onRadio.setChecked(true);
                offRadio.setChecked(false);
            } else {
                onRadio.setChecked(false);
                offRadio.setChecked(true);
            }
        } else if (1 == cmdStatus.support_remote_control) {

            //  短按 or 長按
            if (1 == cmdStatus.cmd_on_off_status) {
                onRadio.setChecked(true);
                offRadio.setChecked(false);
            } else {
                onRadio.setChecked(false);
                offRadio.setChecked(true);
            }

            onRadio.setText(R.string.click);
            offRadio.setText(R.string.held);
        } else if (1 == cmdStatus.support_multichannal_switch) {
            // The Ness zone labels replace the defaults only when the manufacturer id matches.
            // Otherwise the radios keep the layout text.
            ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(cmdStatus.node_id);

            String manufactory_id = zwaveAllInfoData.manufacturerId;
            if (DeviceUtil.isNessZone(manufactory_id)) {
                onRadio.setText(R.string.unsealed);
                offRadio.setText(R.string.sealed);
            }
        }

        RelativeLayout triggerAfterLayout = (RelativeLayout) view.findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);
        final EditText triggerAfterEditText = (EditText) view.findViewById(R.id.trigger_after_edit_text);
        // In the trigger-after form remain_sec is a plain count of seconds.
        triggerAfterEditText.setText(cmdStatus.remain_sec + "");
        CheckBox triggerAfterCheckBox = (CheckBox) view.findViewById(R.id.checkBox);

        // A delay of 0 means none, so the checkbox stays unchecked and the field is disabled. This
        // runs before the listener is attached, so restoring the state does not rewrite the field.
        if (cmdStatus.remain_sec == 0) {
            triggerAfterEditText.setEnabled(false);
        } else {
            triggerAfterCheckBox.setChecked(true);
            triggerAfterEditText.setEnabled(true);
        }

        // Unchecking writes "0" into the field, so saving then stores no delay.
        triggerAfterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    triggerAfterEditText.setEnabled(true);
                } else {
                    triggerAfterEditText.setText("0");
                    triggerAfterEditText.setEnabled(false);
                }
            }
        });


        final RelativeLayout toggleFunctionLayout = (RelativeLayout) view.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);
        // This same test picks the save path in the OK handler. The two must stay identical, or
        // the form shown and the values saved will not match.
        if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {
            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && checkWhenTriggerTime()) {
                toggleFunctionLayout.setVisibility(View.VISIBLE);

                // Toggle and duration exclude each other. Checking toggle clears the duration, and
                // the duration listener below unchecks toggle. This listener is attached before
                // the initial setChecked(true), so opening a toggle entry also clears the duration
                // box.
                toggleStatusCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {

                    if (isChecked) {
                        durationCheckBox.setChecked(false);
                        durationEditText.setEnabled(false);
                        durationEditText.setText("");
                    }
                });
            }

            // In the scene-action form, remain_sec holds the encoded duration or the toggle
            // marker, not a trigger-after delay in seconds, so the delay field is hidden.
            triggerAfterLayout.setVisibility(View.GONE);

            // 一開始進來時的判斷
            if (cmdStatus.remain_sec > 0) {
                // 0xFF is tested before the unit bands because 0xFF >> 6 is 3 and would otherwise
                // show as 63 hours instead of the toggle mode.
                if (cmdStatus.remain_sec == 0xff) {
                    toggleStatusCheckBox.setChecked(true);
                    durationCheckBox.setChecked(false);
                } else {
                    durationCheckBox.setChecked(true);
                    durationEditText.setEnabled(true);

                    // remain_sec packs the unit into its top bits: below 128 is seconds, 128 plus
                    // n is n minutes, and 192 plus n is n hours. For example, 133 shifted right by
                    // 6 gives 2, so it shows as 133 - 128 = 5 minutes.
                    if ((cmdStatus.remain_sec >> 7) == 0) { // remain_sec < 128: seconds
                        selectTime = 0;
                        durationTimeText.setText(R.string.admin_date_usecs);
                        durationEditText.setText(cmdStatus.remain_sec + "");
                    } else if ((cmdStatus.remain_sec >> 6) == 2) {
                        selectTime = 1;
                        durationTimeText.setText(R.string.admin_date_umins);
                        durationEditText.setText((cmdStatus.remain_sec - 128) + "");
                    } else if ((cmdStatus.remain_sec >> 6) == 3) {
                        selectTime = 2;
                        durationTimeText.setText(R.string.admin_date_uhours);
                        durationEditText.setText((cmdStatus.remain_sec - 192) + "");
                    }
                }
            }

            durationLayout.setVisibility(View.VISIBLE);
            // Clicks change the unit only while the duration box is checked.
            durationTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (durationCheckBox.isChecked()) {
                        if (selectTime == 0) {
                            selectTime = 1;
                            durationTimeText.setText(R.string.admin_date_umins);
                        } else if (selectTime == 1) {
                            selectTime = 2;
                            durationTimeText.setText(R.string.admin_date_uhours);
                        } else if (selectTime == 2) {
                            selectTime = 0;
                            durationTimeText.setText(R.string.admin_date_usecs);
                        }
                        // The number is cleared on every unit change, so a value typed for one
                        // unit is never saved as another. The unit cycles from seconds to minutes
                        // to hours and back to seconds.
                        durationEditText.setText("");
                    }
                }
            });

            // This is attached after the initial state is restored, so restoring a saved duration
            // does not uncheck the toggle box through this listener.
            durationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        durationEditText.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    } else {
                        durationEditText.setEnabled(false);
                    }
                }
            });
        } else {
            durationLayout.setVisibility(View.GONE);
        }


        String setStatusBtnTxt;
        // The title is the first matching flag in this order. Door lock, siren and barrier
        // override the generic switch title inside this group.
        if (1 == cmdStatus.support_switch || 1 == cmdStatus.support_door_lock || 1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer || 1 == cmdStatus.support_multichannal_switch || 1 == cmdStatus.support_garage) {
            setStatusBtnTxt = getResources().getString(R.string.zwave_device_switch);

            if (1 == cmdStatus.support_door_lock) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_door_lock);
            } else if (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_siren);
            } else if (1 == cmdStatus.support_garage) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_barrier);
            }

        } else if (1 == cmdStatus.support_remote_control) {
            setStatusBtnTxt = getResources().getString(R.string.scene_activation);
        } else {
            // Sensors whose flags match nothing below keep the generic sensor title.
            setStatusBtnTxt = getResources().getString(R.string.zwave_device_sensor);

            if (1 == cmdStatus.support_tamper) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_tamper);
            } else if (1 == cmdStatus.support_battery) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_battery);
            } else if (1 == cmdStatus.support_temperature) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_temperature);
            } else if (1 == cmdStatus.support_humidity) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_humidity);
            } else if (1 == cmdStatus.support_luminance) {  // 光照
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_luminance);
            } else if (1 == cmdStatus.support_power_meter) {    //電錶
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_power_meter);
            } else if (1 == cmdStatus.support_window_door) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_door_window);
            } else if (1 == cmdStatus.support_smoke) {  //煙霧
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_smoke);
            } else if (1 == cmdStatus.support_motion) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_motion);
            } else if (1 == cmdStatus.support_water) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_water);
            } else if (1 == cmdStatus.support_panic) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_panic);
            } else if (1 == cmdStatus.support_intrusion) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_intrusion);
            } else if (1 == cmdStatus.support_co) { //一氧化碳
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_co);
            } else if (1 == cmdStatus.support_general_purpose) {    // 霉菌
                ZwaveAllInfoData zwaveAllinfoData = viewModel.getDeviceInfo(cmdStatus.node_id);
                if (zwaveAllinfoData != null) {
                    for (ZwaveAllInfoData.CmdStatus element : zwaveAllinfoData.cmd_Status_list) {
                        if (cmdStatus.cmd_class == 48 && element.support_mold_detection > 0) {
                            setStatusBtnTxt = getResources().getString(R.string.zwave_device_mold_detector);
                            break;
                        }
                    }
                }
            } else if (1 == cmdStatus.support_tilt_detection) { // 傾斜
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_tilt);
            } else if (1 == cmdStatus.support_inactive_alarm) {
                setStatusBtnTxt = getResources().getString(R.string.zwave_device_inactive_alarm);
            }
        }


        // 如果是If then when 情境只有在第二個選項(scene action)才要改標題文字
        if (selectBtnNum == 2) {
            titleDialog.setText(getResources().getString(R.string.scene_action));
        }

        // The dialog cannot be cancelled from outside. OK, cancel and the custom cancel all end in
        // refreshAllUI, except that the duration checks return early after showing their alert.
        AlertCustomDialog pushAlertDialog = new AlertCustomDialog(this)
                .setTitle(setStatusBtnTxt)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    String remainString = triggerAfterEditText.getText().toString();
                    String durationString = durationEditText.getText().toString();

                    // In the scene-action form the duration or toggle is saved first, then the
                    // on/off value is written below.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {

                        // only a duration given in seconds also handles parameter type 18 of command class 113
                        boolean handleMode18 = false;

                        // The duration alerts return before refreshAllUI and before any cmdStatus
                        // field changes, so a rejected entry leaves the command as it was.
                        if (durationCheckBox.isChecked()) {
                            if (durationString == null || durationString.equals("")) {
                                new AlertCustomDialog(this)
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                                return;
                            } else {
                                int durationSec = 0;

                                int durationValue = 0;
                                durationSec = Integer.valueOf(durationString);

                                // Zero or a negative duration leaves cmdStatus unchanged and only
                                // refreshes the UI.
                                if (durationSec == 0 || durationSec <= 0) {
                                    refreshAllUI();
                                    return;
                                }

                                if (selectTime == 0) {   // sec
                                    // The range limits keep each band apart. 120 seconds stays
                                    // under 128, 60 minutes encodes as 188, which is under 192,
                                    // and 60 hours encodes as 252, so no duration can ever equal
                                    // the 0xFF toggle marker.
                                    if (durationSec > 120) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.duration_sec_set_range)
                                                .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                                })
                                                .setCancelButtonGone()
                                                .create()
                                                .show();
                                        return;
                                    }

                                    cmdStatus.remain_sec = durationSec;
                                    // Only a duration in seconds sets this flag, so class 113 type
                                    // 18 below changes parameters[3] only in that case.
                                    handleMode18 = true;
                                } else if (selectTime == 1) {    // min
                                    if (durationSec > 60) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.duration_min_set_range)
                                                .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                                })
                                                .setCancelButtonGone()
                                                .create()
                                                .show();
                                        return;
                                    }

                                    durationValue = durationSec;
                                    // Minutes are stored as 128 plus the count, so 5 minutes is
                                    // saved as 133.
                                    durationValue += 128;
                                    cmdStatus.remain_sec = durationValue;
                                } else if (selectTime == 2) {    // hr
                                    if (durationSec > 60) {
                                        new AlertCustomDialog(this)
                                                .setTitle(R.string.duration_hour_set_range)
                                                .setPositiveButton(R.string.ok, (dialogInterface1, i1) -> {

                                                })
                                                .setCancelButtonGone()
                                                .create()
                                                .show();
                                        return;
                                    }

                                    durationValue = durationSec;
                                    // Hours are stored as 192 plus the count, so 3 hours is saved
                                    // as 195.
                                    durationValue += 192;
                                    cmdStatus.remain_sec = durationValue;
                                } else {
                                    refreshAllUI();
                                    return;
                                }
                            }
                        } else {
                            // With no duration, remain_sec is 0xFF when toggle is chosen and 0
                            // otherwise. A 0 is what reopens the dialog with both boxes unchecked.
                            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()) { // setting toggle status
                                cmdStatus.remain_sec = 0xFF;
                            } else {
                                cmdStatus.remain_sec = 0x00;
                            }
                        }

                        // 根據duration signal時間 來設定 指令值
                        boolean on;
                        int on_off_status;

                        // For a door lock the lock radio (offRadio) counts as on, so a locked
                        // state saves as 0xFF and unlocked as 0x00.
                        if (1 == cmdStatus.support_door_lock) {
                            on = offRadio.isChecked();
                            if (!on) {
                                on_off_status = 0x00;
                            } else {
                                on_off_status = 0xFF;
                            }
                        } else {
                            on = onRadio.isChecked();
                            if (!on) {
                                on_off_status = 0x00;
                            } else {
                                on_off_status = 0xFF;
                            }
                        }

                        // Each command class keeps its state in a different parameter byte. Class
                        // 38 uses 99 rather than 0xFF for on.
                        switch (cmdStatus.cmd_class) {
                            case 37:
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                break;
                            case 38:
                                if (on) {
                                    on_off_status = 99;
                                }
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                break;
                            case 48:
                                if (!onRadio.isChecked())
                                    cmdStatus.parameters[0] = 0;
                                else cmdStatus.parameters[0] = (byte) 0xFF;
                                break;
                            case 51:
                                // Class 51 is rewritten in place as class 38, command 3, with
                                // length 3. Everything after this point, including the re-parse,
                                // sees class 38.
                                cmdStatus.parameters[0] = (byte) (on ? 99 : on_off_status);
                                cmdStatus.cmdLen = 3;
                                cmdStatus.cmd_class = 38;
                                cmdStatus.cmd = 3;
                                break;
                            case 96:
                                // The on radio or the door-lock mapping can each select on, and
                                // either one also sets cmd_on_off_status to 1.
                                if (onRadio.isChecked() || on) {
                                    cmdStatus.parameters[1] = 0;
                                    cmdStatus.parameters[3] = 3;
                                    // parameters[2] holds the inner class of a class 96 entry. An
                                    // inner class 38 gets 99 for on, and any other inner class
                                    // gets 0xFF.
                                    if (cmdStatus.parameters[2] == 38) {
                                        cmdStatus.parameters[4] = 99;
                                    } else {
                                        cmdStatus.parameters[4] = (byte) 0xFF;
                                    }
                                    cmdStatus.cmd_on_off_status = 1;
                                } else {
                                    cmdStatus.parameters[1] = 0;
                                    cmdStatus.parameters[3] = 3;
                                    cmdStatus.parameters[4] = 0;
                                    cmdStatus.cmd_on_off_status = 0;
                                }
                                break;
                            case 98:
                                cmdStatus.parameters[0] = (byte) on_off_status;
                                break;
                            case 102:
                                if (onRadio.isChecked() || on)
                                    cmdStatus.parameters[0] = (byte) 0xFF;
                                else cmdStatus.parameters[0] = 0;
                                break;
                            case 113:
                                switch (cmdStatus.parameters[4]) {
                                    case 1:
                                    case 2:
                                    case 5:
                                        if (!on) {
                                            cmdStatus.parameters[3] = 0;
                                        } else cmdStatus.parameters[3] = (byte) 0xFF;
                                        break;
                                    case 6:
                                        if (on) {
                                            // The on and off patterns differ only in bit 0.
                                            cmdStatus.parameters[5] = (byte) 0b00010110;
                                        } else {
                                            cmdStatus.parameters[5] = (byte) 0b00010111;
                                        }
                                        break;
                                    case 7:
                                        if (on) {
                                            cmdStatus.parameters[3] = (byte) 0xFF;
                                        } else {
                                            cmdStatus.parameters[3] = 0x00;
                                        }
                                        break;
                                    case 18:
                                        if (handleMode18) {
                                            if (on) {
                                                cmdStatus.parameters[3] = (byte) 0xFF;
                                            } else {
                                                cmdStatus.parameters[3] = (byte) 0x00;
                                            }
                                        }
                                        break;
                                }
                                break;
                            case 156:
                                cmdStatus.parameters[2] = (byte) on_off_status;
                                break;
                            case 254:
                                if (!onRadio.isChecked())
                                    cmdStatus.parameters[0] = 0;
                                else cmdStatus.parameters[0] = (byte) 0xFF;
                                break;
                        }

                        // A class 96 entry carries its state in cmd_on_off_status, which is set
                        // above, so only the other classes have parse_str emptied and re-parsed.
                        if (cmdStatus.cmd_class != 96) {
                            cmdStatus.parse_str = "";
                            cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                        }

                    } else {

                        if (remainString == null || remainString.equalsIgnoreCase("")) {    // null 要彈出警告 且不能進行其他處理
                            new AlertCustomDialog(this)
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {

                                    })
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        } else {
                            // The trigger-after delay is capped at 3600. An alert is shown and
                            // nothing is saved when it is empty or over the cap, and the UI is
                            // still refreshed afterwards.
                            if ((3600) < Integer.parseInt(remainString)) {
                                new AlertCustomDialog(this)
                                        .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            } else {
                                // 按下save
                                cmdStatus.remain_sec = Integer.parseInt(triggerAfterEditText.getText().toString());

                                boolean on;
                                // Starts as on, and is cleared only when the chosen radio means
                                // off.
                                int on_off_status = 0xFF;

                                if (1 == cmdStatus.support_door_lock) {
                                    on = offRadio.isChecked();
                                    if (!on) {
                                        on_off_status = 0x00;
                                    }
                                } else {
                                    on = onRadio.isChecked();
                                    if (!on) {
                                        on_off_status = 0x00;
                                    }
                                }

                                switch (cmdStatus.cmd_class) {
                                    case 37:
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        break;
                                    case 38:
                                        if (on) {
                                            on_off_status = 99;
                                        }
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        break;
                                    // Class 43 appears only in this path and uses 1 for on and 2
                                    // for off, not 0xFF and 0.
                                    case 43:
                                        if (on)
                                            cmdStatus.parameters[0] = 1;
                                        else
                                            cmdStatus.parameters[0] = 2;
                                        break;
                                    case 48:
                                        if (!onRadio.isChecked())
                                            cmdStatus.parameters[0] = 0;
                                        else cmdStatus.parameters[0] = (byte) 0xFF;
                                        break;
                                    case 51:
                                        cmdStatus.parameters[0] = (byte) (on ? 99 : on_off_status);
                                        cmdStatus.cmdLen = 3;
                                        cmdStatus.cmd_class = 38;
                                        cmdStatus.cmd = 3;
                                        break;
                                    case 96:
                                        // Here a checked on radio forces on to true, whatever the
                                        // door-lock mapping above chose.
                                        if (onRadio.isChecked()) {
                                            on = true;
                                        }
                                        // A class 113 wrapped in class 96 uses the direct class
                                        // 113 offsets shifted by 4. The type is at 8 instead of 4,
                                        // the value at 7 instead of 3, and the pattern at 9
                                        // instead of 5.
                                        if (cmdStatus.parameters[2] == 113) {
                                            switch (cmdStatus.parameters[8]) {
                                                case 1:
                                                case 2:
                                                case 5:
                                                case 7:
                                                case 18:
                                                    if (on) {
                                                        cmdStatus.parameters[7] = (byte) 0xFF;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[7] = 0;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                                case 6:
                                                    if (on) {
                                                        cmdStatus.parameters[9] = (byte) 0b00010110;
                                                        cmdStatus.cmd_on_off_status = 1;
                                                    } else {
                                                        cmdStatus.parameters[9] = (byte) 0b00010111;
                                                        cmdStatus.cmd_on_off_status = 0;
                                                    }
                                                    break;
                                            }
                                        } else if (on) {
                                            if (cmdStatus.parameters[2] == 38) {
                                                cmdStatus.parameters[4] = 99;
                                            } else {
                                                cmdStatus.parameters[4] = (byte) 0xFF;
                                            }
                                            cmdStatus.cmd_on_off_status = 1;
                                        } else {
                                            cmdStatus.parameters[4] = 0;
                                            cmdStatus.cmd_on_off_status = 0;
                                        }
                                        break;
                                    case 98:
                                        cmdStatus.parameters[0] = (byte) on_off_status;
                                        break;
                                    case 102:
                                        if (onRadio.isChecked() || on)
                                            cmdStatus.parameters[0] = (byte) 0xFF;
                                        else cmdStatus.parameters[0] = 0;
                                        break;
                                    case 113:
                                        switch (cmdStatus.parameters[4]) {
                                            case 1:
                                            case 2:
                                            case 5:
                                                if (!on) {
                                                    cmdStatus.parameters[3] = 0;
                                                } else cmdStatus.parameters[3] = (byte) 0xFF;
                                                break;
                                            case 6:
                                                if (on) {
                                                    cmdStatus.parameters[5] = (byte) 0b00010110;
                                                } else {
                                                    cmdStatus.parameters[5] = (byte) 0b00010111;
                                                }
                                                break;
                                            case 7:
                                                if (on) {
                                                    cmdStatus.parameters[3] = (byte) 0xFF;
                                                } else {
                                                    cmdStatus.parameters[3] = 0x00;
                                                }
                                                break;
                                        }
                                        break;
                                    case 156:
                                        cmdStatus.parameters[2] = (byte) on_off_status;
                                        break;
                                    case 254:
                                        if (!onRadio.isChecked())
                                            cmdStatus.parameters[0] = 0;
                                        else cmdStatus.parameters[0] = (byte) 0xFF;
                                        break;
                                }

                                if (cmdStatus.cmd_class != 96) {
                                    cmdStatus.parse_str = "";
                                    cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, false, false);
                                }
                            }
                        }
                    }

                    // Runs after a successful save and after the trigger-after alerts, but not
                    // after a duration alert.
                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    // 按下cancel
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialogInterface -> {
                    // The dialog is dismissed here before the refresh, since this listener
                    // replaces the default cancel handling.
                    dialogInterface.dismiss();
                    refreshAllUI();
                })
                .setCancelable(false)
                .create();

        return pushAlertDialog;
    }
}
