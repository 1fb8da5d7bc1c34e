package com.cydenex.mCamView2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfSeleteViewModel;

/**
 * Activity that builds the dialogs for picking a device state as a scene trigger. Each dialog
 * writes the chosen state into the passed CmdStatus and adds it to scene_single_data's event list.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveSceneAllInfoData scene_single_data;
    private ZwaveSceneIfSeleteViewModel viewModel;

    boolean support_curtain = false;
    /**
     * Level shared between the level dialog, its buttons and its slider, kept in 0..99. It is read
     * when the dialog opens, so it must hold the current level beforehand.
     */
    int muti_switch_value;
    /**
     * Written into parameters[0] of class 0x60 commands when they are saved.
     */
    int multi_num;

    SeekBar switch_seek_bar;
    int routing_sensor_binary = -1;

    public AlertCustomDialog switch_binary_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data) {
        // Returns null when the item cannot be selected, so callers must check for null before
        // showing the dialog.
        if(false == checkSceneItemSelectedState(1, null, cmd_data, true))
            return null;

        String title_str;

        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.zwave_switch_condition_push, null);
        TextView title_str_txt = (TextView) view.findViewById(R.id.textView);
        title_str_txt.setText(getResources().getString(R.string.set_trigger_push_notification));
        RadioButton switch_on_radio = (RadioButton)view.findViewById(R.id.switch_on_radio);
        RadioButton switch_off_radio = (RadioButton)view.findViewById(R.id.switch_off_radio);
        // Window/door is tested first, so a device flagging several types gets its labels.
        // Multichannel switches only get relabelled for the one manufacturer check, and otherwise
        // keep the layout's own text.
        if(1 == cmd_data.support_window_door) {
            switch_on_radio.setText(getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(getString(R.string.schedule_close_circuit));
        }
        else if(1 == cmd_data.support_curtain) {
            switch_on_radio.setText(getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(getString(R.string.close));
        }
        else if(1 == cmd_data.support_door_lock) {
            switch_on_radio.setText(R.string.unlock);
            switch_off_radio.setText(R.string.lock);
        }
        else if(1 == cmd_data.support_remote_control) {
            switch_on_radio.setText(R.string.click);
            switch_off_radio.setText(R.string.held);
        }
        else if(1 == cmd_data.support_multichannal_switch) {
            if(DeviceUtil.isNessZone(viewModel.getDeviceInfo(cmd_data.node_id).manufacturerId)) {
                switch_on_radio.setText(R.string.unsealed);
                switch_off_radio.setText(R.string.sealed);
            }
        }

        RelativeLayout trigger_after_layout = (RelativeLayout) view.findViewById(R.id.trigger_after_layout);
        trigger_after_layout.setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText) view.findViewById(R.id.trigger_after_edit_text);
        // Pre-fills the delay from the command. The field stays disabled until the checkbox is
        // ticked.
        trigger_after_edit_text.setText("" + cmd_data.remain_sec);


        // Actuator types win over remote control, which wins over the sensor types. Within each
        // group the first matching flag picks the title.
        if(1 == cmd_data.support_switch || 1 == cmd_data.support_door_lock || 1 == cmd_data.support_alarm
                || 1 == cmd_data.support_buzzer || 1 == cmd_data.support_multichannal_switch || 1 == cmd_data.support_garage) {
            title_str = getResources().getString(R.string.zwave_device_switch);
            if(1 == cmd_data.support_door_lock)
                title_str = getResources().getString(R.string.zwave_device_door_lock);
            else if(1 == cmd_data.support_alarm || 1 == cmd_data.support_buzzer)
                title_str = getResources().getString(R.string.zwave_device_siren);
            else if(1 == cmd_data.support_garage)
                title_str = getResources().getString(R.string.zwave_device_barrier);
        }
        else
        if(1 == cmd_data.support_remote_control)
            title_str = getResources().getString(R.string.scene_activation);
        else {
            // Default sensor title, kept when no flag below matches.
            title_str = getResources().getString(R.string.zwave_device_sensor);
            if(1 == cmd_data.support_tamper)
                title_str = getResources().getString(R.string.zwave_device_tamper);
            else if(1 == cmd_data.support_battery)
                title_str = getResources().getString(R.string.zwave_device_battery);
            else if(1 == cmd_data.support_temperature)
                title_str = getResources().getString(R.string.zwave_device_temperature);
            else if(1 == cmd_data.support_humidity)
                title_str = getResources().getString(R.string.zwave_device_humidity);
            else if(1 == cmd_data.support_luminance)
                title_str = getResources().getString(R.string.zwave_device_luminance);
            else if(1 == cmd_data.support_power_meter)
                title_str = getResources().getString(R.string.zwave_device_power_meter);
            else if(1 == cmd_data.support_window_door)
                title_str = getResources().getString(R.string.zwave_device_door_window);
            else if(1 == cmd_data.support_smoke)
                title_str = getResources().getString(R.string.zwave_device_smoke);
            else if(1 == cmd_data.support_motion)
                title_str = getResources().getString(R.string.zwave_device_motion);
            else if(1 == cmd_data.support_water)
                title_str = getResources().getString(R.string.zwave_device_water);
            else if(1 == cmd_data.support_panic)
                title_str = getResources().getString(R.string.zwave_device_panic);
            else if(1 == cmd_data.support_intrusion)
                title_str = getResources().getString(R.string.zwave_device_intrusion);
            else if(1 == cmd_data.support_co)
                title_str = getResources().getString(R.string.zwave_device_co);
            else if(1 == cmd_data.support_tilt_detection)
                title_str = getResources().getString(R.string.zwave_device_tilt);
            else if(1 == cmd_data.support_general_purpose) {
                // only the first node with a matching id is inspected
                for (ZwaveAllInfoData data_tmp : zData_get.ZwaveAllInfoDataArray) {
                    if(data_tmp.node_id == cmd_data.node_id) {
                        for(ZwaveAllInfoData.CmdStatus cmdData_tmp : data_tmp.cmd_Status_list) {
                            // The mold detector title applies only to class 0x30 when that node
                            // reports mold support. Otherwise the generic sensor title stays.
                            if(cmd_data.cmd_class == 0x30 && cmdData_tmp.support_mold_detection > 0) {
                                title_str = getResources().getString(R.string.zwave_device_mold_detector);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            else if(1 == cmd_data.support_inactive_alarm)
                title_str = getResources().getString(R.string.zwave_device_inactive_alarm);
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // Unticking the box resets the delay to 0, so a hidden delay never survives.
        trigger_after_edit_text.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                }
                else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }

            }
        });

        final String finalTitle_str = title_str;

        return new AlertCustomDialog(this)
                .setTitle(finalTitle_str)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
            ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

            // An empty delay is refused with its own notice further down.
            if(null != trigger_after_edit_text.getText().toString() && ! trigger_after_edit_text.getText().toString().equalsIgnoreCase("")) {
                // Delays above 3600 seconds are refused with a notice, and nothing is stored.
                if(3600 < Integer.parseInt(trigger_after_edit_text.getText().toString())) {
                    new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                            .setTitle(R.string.trigger_after_value_over_than_limit_value).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).setCancelButtonGone().show();
                } else {
                    cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    // Off is 0 and on is 0xFF (byte 255, which reads back as -1). Classes that
                    // need other values override this below.
                    byte setting_val = 0;
                    // a door lock is "on" when its second option is selected
                    boolean checked;
                    if (1 == cmd_data.support_door_lock) {
                        checked = switch_off_radio.isChecked();
                    } else {
                        checked = switch_on_radio.isChecked();
                    }
                    if (checked)
                        setting_val = (byte) 255;
                    switch (cmd_data.cmd_class) {
                        case 0x25://37
                            cmd_data.parameters[0] = setting_val;
                            break;
                        // Switch level tops out at 99, so on becomes 99 here, not 0xFF.
                        case 0x26://38
                            cmd_data.parameters[0] = setting_val;
                            if(checked) {
                                setting_val = (byte)99;
                                cmd_data.parameters[0] = setting_val;
                            }
                            cmd_data.parameters[0] = setting_val;
                            break;
                        // This class uses 1 for the first option and 2 for the second, not 0/0xFF.
                        case 0x2b://43
                            if (switch_on_radio.isChecked())
                                cmd_data.parameters[0] = 1;
                            else
                                cmd_data.parameters[0] = 2;
                            break;
                        case 0x30://48
                            if (switch_on_radio.isChecked())
                                cmd_data.parameters[0] = (byte) 255;
                            else
                                cmd_data.parameters[0] = 0;
                            break;
                        // Rewritten to class 0x26, command 3, length 3 before the save step. It
                        // therefore takes the checked path below, not the 0x60 path.
                        case 0x33://51
                            if (checked)
                                setting_val = (byte)99;
                            cmd_data.parameters[0] = setting_val;
                            // sent on as a switch level command
                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 0x26;//38
                            cmd_data.cmd = 3;
                            break;
                        // In this class the first option also counts as on, on top of the door
                        // lock rule above.
                        case 0x60://96
                            if (switch_on_radio.isChecked())
                                checked = true;
                            // When the wrapped class is 113, the notification bytes sit four
                            // places later than in the plain 0x71 case. The type is at [8], the
                            // value at [7] and the event at [9].
                            if(113 == cmd_data.parameters[2]) {
                                switch (cmd_data.parameters[8]) {
                                    case 1:
                                    case 2:
                                    case 5:
                                        if(checked)
                                            cmd_data.parameters[7] = (byte)255;
                                        else
                                            cmd_data.parameters[7] = 0;
                                        break;
                                    // Type 6 carries its state as event 22 or 23 instead of
                                    // 0/0xFF.
                                    case 6:
                                        if(checked)
                                            cmd_data.parameters[9] = (byte)22;
                                        else
                                            cmd_data.parameters[9] = (byte)23;
                                        break;
                                    case 7:
                                    case 18:
                                        if(checked)
                                            cmd_data.parameters[7] = (byte)255;
                                        else
                                            cmd_data.parameters[7] = 0;
                                        break;
                                }
                            }
                            else
                            {
                                // A wrapped switch level uses 99 for on; any other wrapped class
                                // uses 0xFF.
                                if (cmd_data.parameters[2] == 38) {
                                    // switch level
                                    if (checked)
                                        setting_val = (byte) 99;
                                }
                                else {
                                    if (checked)
                                        setting_val = (byte) 0xff;
                                }
                                // Header bytes for the wrapped command: multi_num first, then 0,
                                // then command 3 at [3], with the level at [4].
                                cmd_data.parameters[0] = (byte) multi_num;
                                cmd_data.parameters[1] = 0x0;
                                cmd_data.parameters[3] = 3;
                                cmd_data.parameters[4] = setting_val;
                            }
                            break;
                        case 0x71://113
                            // Notification type is at [4]. The on/off value goes to [3], except
                            // type 6, which writes event 22/23 to [5]. Unlisted types leave the
                            // parameters unchanged.
                            switch (cmd_data.parameters[4]) {
                                case 1:
                                case 2:
                                case 5:
                                    if(checked)
                                        cmd_data.parameters[3] = (byte)255;
                                    else
                                        cmd_data.parameters[3] = 0;
                                    break;
                                case 6:
                                    if(checked)
                                        cmd_data.parameters[5] = (byte)22;
                                    else
                                        cmd_data.parameters[5] = (byte)23;
                                    break;
                                case 7:
                                case 18:
                                    if(checked)
                                        cmd_data.parameters[3] = (byte)255;
                                    else
                                        cmd_data.parameters[3] = 0;
                                    break;
                            }
                            break;
                        case 0x62://98
                            cmd_data.parameters[0] = setting_val;
                            break;
                        // setting_val may already be 0xFF from the door lock rule; the first
                        // option also forces it here.
                        case 0x66://102
                            if (switch_on_radio.isChecked())
                                setting_val =  (byte)255;
                            cmd_data.parameters[0] = setting_val;
                            break;
                        // This class keeps its state in the third byte, not the first.
                        case 0x9c://156
                            cmd_data.parameters[2] = setting_val;
                            break;
                        case 0xfe://254
                            if (switch_on_radio.isChecked())
                                cmd_data.parameters[0] = (byte) 255;
                            else
                                cmd_data.parameters[0] = 0;
                            break;
                    }
                    // Class 0x60 is stored as filled in, without the selection check or
                    // re-parsing, so parse_str keeps its earlier text.
                    if (cmd_data.cmd_class == 0x60 /* 96 */)
                    {
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    }
                    else if(checkSceneItemSelectedState(1, null, cmd_data, true)) {
                        // Cleared so parse_Parameters builds the description from the new
                        // parameters.
                        cmd_data.parse_str = "";
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    }
                }
            } else {
                new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                        .setTitle(R.string.trigger_after_value_can_not_be_empty).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).setCancelButtonGone().show();
            }
        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
            ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);
        })
                .setCancelable(false)
                .create();
    }
    /**
     * Level/curtain trigger dialog: compare direction, level and delay. Returns null when the item
     * cannot be selected.
     */
    public AlertCustomDialog switch_seekbar_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data) {
        if(false == checkSceneItemSelectedState(1, null, cmd_data, true))
            return null;

        String title_str;

        LayoutInflater factory = LayoutInflater.from(this);
        final View switch_seekbar_view = factory.inflate(R.layout.zwave_switch_muti_level_dialog, null);
        TextView title_str_txt = (TextView) switch_seekbar_view.findViewById(R.id.textView);
        Spinner contidion_spinner = (Spinner) switch_seekbar_view.findViewById(R.id.zwave_spinner);
        ArrayAdapter <CharSequence> c_spinner_adapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        c_spinner_adapter.setDropDownViewResource(R.layout.spinner_layout);
        contidion_spinner.setAdapter(c_spinner_adapter);
        contidion_spinner.setVisibility(View.VISIBLE);

        contidion_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The first spinner entry maps to compare -1; every other entry maps to 1.
                if(0 == pos) {
                    cmd_data.compare = -1;
                }
                else {
                    cmd_data.compare = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        switch_seek_bar = (SeekBar)switch_seekbar_view.findViewById(R.id.switch_muti_level_seekbar);
        TextView muti_switch_value_txt = (TextView) switch_seekbar_view.findViewById(R.id.muti_switch_value_txt);
        TextView title_txt = (TextView) switch_seekbar_view.findViewById(R.id.title_txt);

        RelativeLayout trigger_after_layout = (RelativeLayout) switch_seekbar_view.findViewById(R.id.trigger_after_layout);
        trigger_after_layout.setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText) switch_seekbar_view.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText("" + cmd_data.remain_sec);
        CheckBox checkBox = (CheckBox) switch_seekbar_view.findViewById(R.id.checkBox);
        RelativeLayout dimming_time_layout = (RelativeLayout) switch_seekbar_view.findViewById(R.id.dimming_time_layout);

        final EditText dimming_time_edit_text = (EditText) switch_seekbar_view.findViewById(R.id.dimming_time_edit_text);
        trigger_after_edit_text.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                }
                else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }

            }
        });

        title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
        Button open_button = (Button) switch_seekbar_view.findViewById(R.id.open_button);

        open_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slider shows 100 while the stored level is 99, the top switch level.
                switch_seek_bar.setProgress(100);
                muti_switch_value = 99;
            }
        });

        Button close_button = (Button) switch_seekbar_view.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_seek_bar.setProgress(0);
                muti_switch_value = 0;
            }
        });
        // For curtains the labels are swapped: the button that moves the slider to 100 reads as
        // close.
        if(1 == cmd_data.support_curtain) {
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        }
        else {
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }
        // curtains show the level on an inverted scale
        if(1 == cmd_data.support_curtain) {
            switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
            muti_switch_value = Math.abs(muti_switch_value - 100);
            if(99 == muti_switch_value) {
                muti_switch_value_txt.setText("100 %");
                switch_seek_bar.setProgress(100);
            }
            else
                muti_switch_value_txt.setText(muti_switch_value + " %");
        }
        else {
            if(99 == muti_switch_value) {
                switch_seek_bar.setProgress(100);
                muti_switch_value_txt.setText("100 %");
            }
            else {
                switch_seek_bar.setProgress(muti_switch_value);
                muti_switch_value_txt.setText(muti_switch_value + " %");
            }
        }
        switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
                if(1 == cmd_data.support_curtain) {
                    muti_switch_value_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                    // The rounded value is a multiple of 10. Rounding it again gives the same
                    // value, so the nested progress change settles after one extra call.
                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                }
                else
                    muti_switch_value_txt.setText(v.getProgress() + " %");

            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {}

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                muti_switch_value = v.getProgress();
                if(1 == cmd_data.support_curtain)
                    muti_switch_value = (v.getProgress() / 10 ) * 10;
                v.setProgress(muti_switch_value);
            }
            // rounds the progress to the nearest multiple of 10
            public int adjustSeekbarScaleForCurtains(int progress) {
                if(progress == 0) {
                    return 0;
                } else {
                    // Example: 34 -> 3.4 + 0.5 = 3.9 -> 3 -> 30; 35 -> 4.0 -> 40.
                    return (int)(progress / 10.0F + 0.5) * 10;
                }
            }
        });
        if(1 == cmd_data.support_curtain) {
            title_str = getResources().getString(R.string.zwave_device_curtain);
        }
        else {
            title_str = getResources().getString(R.string.dimmer_control);
        }


        // This dialog shows only the trigger condition row, not the on/off control row.
        switch_seekbar_view.findViewById(R.id.triggerCondition).setVisibility(View.VISIBLE);
        switch_seekbar_view.findViewById(R.id.controlLayout).setVisibility(View.GONE);
        title_txt.setVisibility(View.GONE);

        return new AlertCustomDialog(this)
                .setTitle(title_str)
                .setView(switch_seekbar_view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
            ((InputMethodManager) switch_seekbar_view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

            if(null != trigger_after_edit_text.getText().toString() && ! trigger_after_edit_text.getText().toString().equalsIgnoreCase("")) {
                if(3600 < Integer.parseInt(trigger_after_edit_text.getText().toString())) {
                    new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                            .setTitle(R.string.trigger_after_value_over_than_limit_value).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).create().show();
                } else {
                    cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    // Turns the displayed curtain value back into the device level. 99 is first
                    // treated as 100 so it maps to 0; e.g. 70 -> 30 and 100 -> 0.
                    if (1 == cmd_data.support_curtain) {
                        if (muti_switch_value == 99) {
                            muti_switch_value = 100;
                        }
                        muti_switch_value = Math.abs(muti_switch_value - 100);
                    }
                    // Caps at the top switch level, so every value from here on is 0..99.
                    if (100 == muti_switch_value)
                        muti_switch_value = 99;
                    // Class 0x60 gets the same header bytes as in the on/off dialog. The level is
                    // written only when the wrapped class is 38; otherwise [4] keeps its earlier
                    // value.
                    if (cmd_data.cmd_class == 0x60 /* 96 */) {
                        cmd_data.parameters[0] = (byte) multi_num;
                        cmd_data.parameters[1] = 0x0;
                        cmd_data.parameters[3] = 3;
                        if (cmd_data.parameters[2] == 38) {
                            if (muti_switch_value >= 100)
                                cmd_data.parameters[4] = 99;
                            else
                                cmd_data.parameters[4] = (byte) muti_switch_value;
                        }
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    } else if (checkSceneItemSelectedState(1, null, cmd_data, true)) {
                        // The level is kept both as the dialog input and as the first parameter
                        // byte before the description is rebuilt.
                        cmd_data.dialog_setting_input_value = muti_switch_value;
                        cmd_data.parse_str = "";
                        cmd_data.parameters[0] = (byte) muti_switch_value;

                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                        scene_single_data.event_cmd_Status_list.add(cmd_data);
                        scene_single_data.num_event++;
                        finishAndSendSceneData();
                    }
                }
            } else {
                new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
                        .setTitle(R.string.trigger_after_value_can_not_be_empty).setPositiveButton(R.string.ok, (dialog2, which2) -> {}).create().show();
            }
        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .setCancelable(false)
                .create();
    }

}
