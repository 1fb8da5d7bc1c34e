package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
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
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HDFragments.OtherSettings.GWSensorSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleEmailAlarmFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SpeakerAlarmFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class SceneIfThenWhenFragment extends SVFragment{


    CameraData cd;

    ZwaveSceneAllInfoData scene_single_data_new;

    private AlertCustomDialog roomThenDailog;

    Bundle bundle;


    /**
     * When the screen is no longer interactive, the fragment finishes instead of only stopping.
     */
    @Override
    public void onStop() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive()) finish();
        super.onStop();
    }
    public AlertCustomDialog room_power_control_setting_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data, Button btn, boolean isGroupView) {
        Log.i("DevDebug", "room_power_control_setting_AlertDialog: create ");
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_scene_room_control_setting_dialog, null);
        room_power_on = layout.findViewById(R.id.power_on_radio_btn);
        room_power_off = layout.findViewById(R.id.power_off_radio_btn);

        // Only for button slot 2 with command class 0x8f, the color picker opens on top of this
        // dialog as soon as the layout is built.
        if(cmd_data.cmd_class == 0x8f && selectBtnNum == 2){
            setColorPickerDialog(layout, cmd_data, btn, isGroupView);
        }

        RelativeLayout duration_layout = layout.findViewById(R.id.duration_layout);
        CheckBox check_duration = layout.findViewById(R.id.duration_checkbox);
        EditText trigger_duration_edit_text = layout.findViewById(R.id.trigger_duration_edit_text);
        TextView duration_select_time = layout.findViewById(R.id.duration_textview_time);

        RelativeLayout relativeLayoutToggle = layout.findViewById(R.id.toggleFunctionLayout);
        CheckBox toggleStatusCheckBox = layout.findViewById(R.id.toggleStatusCheckBox);

        // Duration and toggle options appear only when bit 0 of function_bits[3] is set and the
        // slot is 2. Otherwise the duration row is hidden.
        if(Utility.byteToBit(cd.function_bits[3]).get(0)&&(selectBtnNum == 2)){

            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)) {
                // The toggle row additionally needs toggle support and a passing
                // checkWhenTriggerTime().
                if (checkWhenTriggerTime()) {
                    relativeLayoutToggle.setVisibility(View.VISIBLE);

                    // Toggle and duration are mutually exclusive. Checking toggle clears and
                    // disables the duration field, and the duration listener below unchecks
                    // toggle.
                    toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            check_duration.setChecked(false);
                            trigger_duration_edit_text.setEnabled(false);
                            trigger_duration_edit_text.setText("");
                        }
                    });

                }

            }

            Log.e("DevTag","remain_sec = "+cmd_data.remain_sec);
            if(cmd_data.remain_sec > 0){
                // A value of 255 marks toggle mode, so it is tested before the unit branches
                // below. Otherwise 255 >> 6 == 3 would read it as 63 hours.
                if (cmd_data.remain_sec == 255) {
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                } else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // remain_sec packs unit and amount into one byte. Values 0..127 are seconds,
                    // 128 + n is n minutes and 192 + n is n hours. For example, 133 shows as 5
                    // minutes and 194 as 2 hours.
                    if (((cmd_data.remain_sec >> 7) == 0)) {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(cmd_data.remain_sec + "");
                    } else if (((cmd_data.remain_sec >> 6) == 2)) {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(cmd_data.remain_sec - 128 + "");
                    } else if (((cmd_data.remain_sec >> 6) == 3)) {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(cmd_data.remain_sec - 192 + "");
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);

            // Tapping the unit cycles seconds, minutes, hours, then back to seconds, but only
            // while a duration is enabled.
            duration_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(check_duration.isChecked()) {
                        switch (selectTime) {
                            case 0: {
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            }
                            case 1: {
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            }

                            case 2: {
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                            }
                        }
                        // The number is cleared on every unit change because a value valid for one
                        // unit may exceed another unit's limit.
                        trigger_duration_edit_text.setText("");
                    }
                }
            });
            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);

                    } else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        } else {
            duration_layout.setVisibility(View.GONE);
        }

        // Assign value from the current cmd_data
        if(cmd_data.parameters[0] == 0){
            room_power_off.setChecked(true);
        } else {
            room_power_on.setChecked(true);
        }
        // New the Dailog
        String title = "";
        if(isGroupView){
            title = getResources().getString(R.string.group);
        }else{
            title = getResources().getString(R.string.zwave_room);
        }
        // The OK handler always rebuilds cmd_data as class 0x25, cmd 1, length 3, with a fresh
        // 25-byte parameters array. This replaces any color command set by the picker.
        roomThenDailog = new AlertCustomDialog(getActivity())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                    // The button icon and update button change before the duration checks run. A
                    // rejected duration returns with cmd_data unchanged but the icon already
                    // updated.
                    update_btn.setVisibility(View.VISIBLE);
                    int power_status;
                    if(room_power_on.isChecked()){
                        // 255 means on and 0 means off. Stored as a byte, 255 becomes -1, which
                        // the loader above still reads as on because it only tests for 0.
                        power_status = 255;
                        if(isGroupView){
                            btn.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                        } else {
                            btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                        }
                    } else {
                        power_status = 0;
                        if(isGroupView) {
                            btn.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                        } else {
                            btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                        }
                    }
                    String val = trigger_duration_edit_text.getText().toString();
                    // When the duration feature bit is cleared, remain_sec is left as it was and
                    // only the power command is rewritten.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)){
                        if (check_duration.isChecked()) {
                            if (val == null || val.equals("")) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.duration_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) ->{})
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                                return;
                            }

                            int value = Integer.valueOf(val);
                            // A zero or negative number matches no branch, so cmd_data keeps its
                            // previous command.
                            if (value != 0 && value > 0) {
                                switch (selectTime) {
                                    case 0: {
                                        // The 120 limit keeps seconds below 128, where the minutes
                                        // band starts.
                                        if (value > 120) {
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.duration_sec_set_range)
                                                    .setPositiveButton(R.string.ok, (dialog2, which2) ->{})
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                        cmd_data.remain_sec = value;

                                        cmd_data.cmdLen = 3;
                                        cmd_data.cmd_class = 0x25;
                                        cmd_data.cmd = 1;
                                        cmd_data.parameters = new byte[25];
                                        cmd_data.parameters[0] = (byte) power_status;

                                        break;
                                    }
                                    case 1: {
                                        if (value > 60) {
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.duration_min_set_range)
                                                    .setPositiveButton(R.string.ok, (dialog2, which2) ->{})
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                        // Minutes are stored as 128 + value. The 60 limit keeps
                                        // the result within 129..188, inside the minutes band
                                        // 128..191.
                                        cmd_data.remain_sec = value + 128;

                                        cmd_data.cmdLen = 3;
                                        cmd_data.cmd_class = 0x25;
                                        cmd_data.cmd = 1;

                                        cmd_data.parameters = new byte[25];
                                        cmd_data.parameters[0] = (byte) power_status;

                                        break;
                                    }
                                    case 2: {
                                        if (value > 60) {
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.duration_hour_set_range)
                                                    .setPositiveButton(R.string.ok, (dialog2, which2) ->{})
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                            return;
                                        }
                                        // Hours are stored as 192 + value. The 60 limit caps the
                                        // result at 252, so it never reaches the toggle marker
                                        // 255.
                                        cmd_data.remain_sec = value + 192;

                                        cmd_data.cmdLen = 3;
                                        cmd_data.cmd_class = 0x25;
                                        cmd_data.cmd = 1;

                                        cmd_data.parameters = new byte[25];
                                        cmd_data.parameters[0] = (byte) power_status;

                                        break;
                                    }
                                }
                            }

                        } else {
                            // Without a duration, remain_sec becomes 255 for toggle or 0 for none.
                            // Devices without toggle support always get 0.
                            if (CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
                                if (toggleStatusCheckBox.isChecked()) {
                                    cmd_data.remain_sec = 255;
                                } else {
                                    cmd_data.remain_sec = 0;
                                }
                            } else {
                                cmd_data.remain_sec = 0;
                            }
                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 0x25;
                            cmd_data.cmd = 1;

                            cmd_data.parameters = new byte[25];
                            cmd_data.parameters[0] = (byte) power_status;
                        }
                    }else {
                            cmd_data.cmdLen = 3;
                            cmd_data.cmd_class = 0x25;
                            cmd_data.cmd = 1;

                            cmd_data.parameters = new byte[25];
                            cmd_data.parameters[0] = (byte) power_status;
                        }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel redraws the UI from stored data so that visual changes made in the
                    // dialog are dropped.
                    refreshAllUI();
                })
                .setCancelable(false)
                .create();
        return roomThenDailog;
    }

    /**
     * This is the slot of the button being edited. Value 2 enables the duration, toggle and color
     * options.
     */
    int selectBtnNum = -1;
    /**
     * This is the duration unit: 0 is seconds, 1 is minutes and 2 is hours. It is a field, so if
     * the loaded remain_sec is 0, the last dialog's unit carries over.
     */
    int selectTime;


    private Handler roomHandler;
    private void setColorPickerDialog(View view, ZwaveSceneAllInfoData.CmdStatus cmd_data, Button btn, boolean isGroupView ) {
        // A room_id of -1 has no room to look up, so neither the picker row nor the picker dialog
        // is set up.
        if(cmd_data.room_id == -1) {
            return;
        }
        // setColorPickerButton
        RelativeLayout colorPickerLayout = view.findViewById(R.id.colorPicker_layout);
        ImageView colorPickerIcon = view.findViewById(R.id.colorPicker);
        // The picker row is shown only when the room has a color bulb according to the room and
        // device data below.
        if (DeviceUtil.hasColorBlubForSceneRoom(cmd_data.room_id, zRoomData_get, zData_get)) {
            colorPickerLayout.setVisibility(View.VISIBLE);
        }

        colorPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, zData_get, zRoomData_get, cmd_data, new ColorPickerDialog.SceneCallBack() {
                            @Override
                            public void onPositiveBtnClick(int selectedColor, int selectedBright, int selectedSat, int selectedOnOff, int duration) {
                                // These bytes are copied into parameters[1..14] (parameterArr[i]
                                // goes to parameters[i + 1]). Indices 6, 8, 10, 12 and 14 are
                                // overwritten afterwards, so the copy must run first.
                                final int [] parameterArr = new int[] {0x0d, 0x33, 0x05, 0x05, 0x00, 0x00, 0x01, 0x00, 0x02, 0x63, 0x03, 0x63, 0x04, 0x63};
                                cmd_data.cmd_class = 0x8f;
                                cmd_data.cmd = 1;
                                cmd_data.cmdLen = 21;
                                cmd_data.parameters = new byte[25];
                                cmd_data.parameters[0] = 2;
                                for (int i = 0; i < 14; i++) {
                                    cmd_data.parameters[i+1] = (byte) parameterArr[i];
                                }
                                cmd_data.parameters[6] = (byte) selectedBright;
                                cmd_data.parameters[8] = (byte) selectedSat;
                                //Red
                                cmd_data.parameters[10] = (byte) Color.red(selectedColor);
                                //Green
                                cmd_data.parameters[12] = (byte) Color.green(selectedColor);
                                //Blue
                                cmd_data.parameters[14] = (byte) Color.blue(selectedColor);;
                                cmd_data.parameters[15] = 0x03;
                                cmd_data.parameters[16] = 0x26;
                                cmd_data.parameters[17] = 0x01;
                                // 100 is clamped to 99 before it is stored and before the icon
                                // choice below.
                                if (selectedOnOff == 100) {
                                    selectedOnOff = 99;
                                }
                                cmd_data.parameters[18] = (byte) selectedOnOff;



                                //Other Info
                                cmd_data.remain_sec = duration;

                                // Only 0 selects the closed icon. Any brightness from 1 to 99
                                // shows as open.
                                if(selectedOnOff == 0){
                                    btn.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                                } else {
                                    btn.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                                }
                                update_button_image_and_show_diaLog(cmd_data, btn, false);
                            }
                        });

                if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    colorPickerDialog.showDurationLayout();
                }
                if(DeviceUtil.hasSupportColorBlubWithWarm(cmd_data.room_id, zRoomData_get, zData_get)){
                    colorPickerDialog.setSupportWarm(true);
                }else{
                    colorPickerDialog.setSupportWarm(false);
                }
                if(isGroupView) {
                    colorPickerDialog.setColorPickerDialogTitleforGroup();
                }
                colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
                colorPickerDialog.createColorPickerDialog();
                colorPickerDialog.show();
                roomHandler.sendEmptyMessage(0);
            }
        });
        // This opens the color picker straight away, even if the layout above stayed hidden.
        colorPickerIcon.performClick();
    }

    /**
     * Type 1 edits the trigger delay in seconds. Any other type either opens the patrol dialog for
     * camera_value 0x20 or offers to open the settings page that matches camera_value.
     */
    public AlertCustomDialog camera_feature_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data, int type){

        if(1 == type){
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_scene_camera_feature_dialog, null);

            EditText trigger_after_edit_text = layout.findViewById(R.id.trigger_after_edit_text);
            trigger_after_edit_text.setText("" + cmd_data.remain_sec);
            CheckBox check = layout.findViewById(R.id.checkBox);

            // A delay of 0 means disabled, so the field starts locked with the box unchecked.
            if(cmd_data.remain_sec == 0){
                trigger_after_edit_text.setEnabled(false);
            } else {
                check.setChecked(true);
                trigger_after_edit_text.setEnabled(true);
            }
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        trigger_after_edit_text.setEnabled(true);
                    } else {
                        // Unchecking writes "0" so that OK stores a zero delay rather than the old
                        // number.
                        trigger_after_edit_text.setText("0");
                        trigger_after_edit_text.setEnabled(false);
                    }
                }
            });

            TextView change_parameter_text = layout.findViewById(R.id.change_parameter_text);
            change_parameter_text.setText(getString(R.string.change_settings));
            change_parameter_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only camera values 0x01, 0x04 and 0x10 lead to the sensor settings page.
                    // Other values ignore the tap.
                    switch (cmd_data.camera_value){
                        case 0x01:
                        case 0x04:
                        case 0x10:
                            break;
                        default:
                            return;
                    }

                    // The command and button type are kept so the result for request code 1 can be
                    // applied to them.
                    current_cmd_data = cmd_data;
                    current_btn_type = type;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putBoolean("isFromSubcam", false);
                    startFragmentForResult(R.id.rightFrameLayout, GWSensorSettingFragment.newInstance(bundle),1);
                }
            });

            // For camera_value 0x08 the link is hidden but still takes up its space.
            if(0x08 == cmd_data.camera_value) {
                change_parameter_text.setVisibility(View.INVISIBLE);
            }

            return new AlertCustomDialog(getActivity())
                    .setTitle(getResources().getString(R.string.zwave_room_for_name)+" "+getResources().getString(R.string.zwave_device_sensor))
                    .setMessage(getResources().getString(R.string.set_trigger_push_notification))
                    .setView(layout)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // The delay must be non-empty and at most 3600 seconds. A rejected value
                        // shows a notice and leaves remain_sec unchanged.
                        String strTemp = trigger_after_edit_text.getText().toString();
                        if (strTemp == null || strTemp.equalsIgnoreCase("")) {
                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (dialog1, which1) ->{})
                                    .setCancelButtonGone()
                                    .create()
                                    .show();

                        } else if (3600 < Integer.parseInt(strTemp)) {
                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(R.string.ok, (dialog1, which1) ->{})
                                    .setCancelButtonGone()
                                    .create()
                                    .show();
                        } else{
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());

                        }

                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        //do nothing
                    })
                    .setCancelable(false)
                    .create();

        } else {
            if (cmd_data.camera_value == 0x20) {
                return patrolDialog(cmd_data);
            }
            return new AlertCustomDialog(getActivity())
                    .setMessage(getResources().getString(R.string.change_settings) + "?")
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);

                        // Camera values without a case here close the dialog without opening
                        // anything.
                        switch (cmd_data.camera_value) {
                            case 0x01: {
                                startFragment(R.id.rightFrameLayout, SdCardSettingFragment.newInstance(bundle));
                                break;
                            }
                            case 0x02: {
                                startFragment(R.id.rightFrameLayout, NasCloudSettingFragment.newInstance(bundle));
                                break;
                            }
                            case 0x04: {
                                startFragment(R.id.rightFrameLayout, ScheduleEmailAlarmFragment.newInstance(bundle));
                                break;
                            }
                            case 0x08: {
                                startFragment(R.id.rightFrameLayout, SpeakerAlarmFragment.newInstance(bundle));
                                break;
                            }
                        }

                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        //do nothing
                    })
                    .setCancelable(false)
                    .create();
        }
    }



    /**
     * Command classes 0x5b, 0x2b and 0x94 count as scene control. Every other class does not.
     */
    private boolean isSceneControl(ZwaveAllInfoData.CmdStatus cmd_status_data){
        if(cmd_status_data.cmd_class == 0x5b || cmd_status_data.cmd_class == 0x2b || cmd_status_data.cmd_class == 0x94) {
            return true;
        } else {
            return  false;
        }
    }


    /**
     * Room and device data that the color bulb checks and the color picker read from.
     */
    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;

    int current_btn_type;
    RadioButton room_power_on, room_power_off;
    Button update_btn;

}
