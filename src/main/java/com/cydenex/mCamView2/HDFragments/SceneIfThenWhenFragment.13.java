package com.cydenex.mCamView2.HDFragments;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneIfThenWhenFragment extends SVFragment {
    HorizontalScrollView scroll_then,scroll_if,scroll_when;
    CameraData cd;
    ZwaveSceneAllInfoData scene_single_data_new;
    Button update_btn;
    private ZwaveSceneIfThenWhenViewModel viewModel;
    /**
     * These flags are shared by both hit-button setups, and each setup resets them before applying
     * status_data.
     */
    private AtomicBoolean isStatusHold, isStatusRelease;

    private void refreshAllUI() {
        // The rows are cleared before rebuilding; otherwise create_if_than_ui would append
        // duplicates.
        scroll_if.removeAllViews();
        scroll_then.removeAllViews();
        scroll_when.removeAllViews();
        create_if_than_ui();
    }

    private boolean isSupportKeyAttributes(final View view) {
        // True when the item shows either the press-count row or the key-hold row.
        return view.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE ||
                view.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE;
    }

    private boolean isSelectHitBtn() {
        return isStatusHold.get() || isStatusRelease.get();
    }

    private void initHitBtnAction(final View view, final EditText editText_view, int status_data) {
        isStatusHold.set(false);
        isStatusRelease.set(false);
        ImageButton holdBtn = (ImageButton) view.findViewById(R.id.holdBtn);
        ImageButton releaseBtn = (ImageButton) view.findViewById(R.id.releaseBtn);

        // status_data 1 selects release and 2 selects hold. Either one disables and empties the
        // text field, because a hold or release has no press count.
        if(status_data == 1) {
            isStatusRelease.set(true);
            releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            editText_view.setEnabled(false);
            editText_view.setText("");
        } else if(status_data == 2) {
            isStatusHold.set(true);
            holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            editText_view.setEnabled(false);
            editText_view.setText("");
        }

        // Hold and release are mutually exclusive. Selecting one clears the other, and tapping a
        // selected button deselects it and re-enables the text field.
        holdBtn.setOnClickListener(v -> {
            if(isStatusHold.compareAndSet(false, true)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusRelease.set(false);
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(false);
            } else if(isStatusHold.compareAndSet(true, false)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(true);
            }
        });

        releaseBtn.setOnClickListener(v -> {
            if(isStatusRelease.compareAndSet(false, true)) {
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusHold.set(false);
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(false);
            } else if(isStatusRelease.compareAndSet(true, false)) {
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                editText_view.setEnabled(true);
            }
        });
    }

    private void initNormalHitBtnAction(final View view, final EditText editText_view, int status_data) {
        isStatusHold.set(false);
        isStatusRelease.set(false);
        CheckBox pressedClickBox = (CheckBox) view.findViewById(R.id.pressedClickBox);
        CheckBox keyHoldClickBox = (CheckBox) view.findViewById(R.id.keyHoldClickBox);
        CheckBox keyReleaseClickBox = (CheckBox) view.findViewById(R.id.keyReleaseClickBox);
        EditText timesEditText = (EditText) view.findViewById(R.id.timesEditText);
        View keyHoldLayout = view.findViewById(R.id.keyHoldLayout);
        View keyReleaseLayout = view.findViewById(R.id.keyReleaseLayout);

        keyHoldLayout.setVisibility(View.VISIBLE);
        keyReleaseLayout.setVisibility(View.VISIBLE);

        // The initial state is applied before the listeners are attached, so these setChecked
        // calls do not run the listener logic.
        if(status_data == 1) {
            timesEditText.setEnabled(false);
            isStatusRelease.set(true);
            keyReleaseClickBox.setChecked(true);
        } else if(status_data == 2) {
            timesEditText.setEnabled(false);
            isStatusHold.set(true);
            keyHoldClickBox.setChecked(true);
        }  else if(status_data >= 0){
            timesEditText.setEnabled(true);
            pressedClickBox.setChecked(true);

            // Press-count codes map as 0→1, 3→2, 4→3, 5→4 and 6→5. Any other non-negative value
            // checks the press box but leaves the count empty. A negative value selects nothing.
            switch (status_data) {
                case 0:
                    timesEditText.setText(String.valueOf(1));
                    break;

                case 3:
                    timesEditText.setText(String.valueOf(2));
                    break;

                case 4:
                    timesEditText.setText(String.valueOf(3));
                    break;

                case 5:
                    timesEditText.setText(String.valueOf(4));
                    break;

                case 6:
                    timesEditText.setText(String.valueOf(5));
                    break;
            }
        }

        // Checking hold unchecks pressedClickBox, whose listener then clears and disables the
        // count field.
        keyHoldClickBox.setOnCheckedChangeListener((button, isChecked) -> {
            if(isChecked) {
                keyReleaseClickBox.setChecked(false);
                pressedClickBox.setChecked(false);
                isStatusHold.set(true);
            } else {
                isStatusHold.set(false);
            }
        });

        keyReleaseClickBox.setOnCheckedChangeListener((button, isChecked) -> {
            if(isChecked) {
                keyHoldClickBox.setChecked(false);
                pressedClickBox.setChecked(false);
                isStatusRelease.set(true);
            } else {
                isStatusRelease.set(false);
            }
        });

        // Unchecking hold and release here also runs their listeners, which clear the same flags.
        pressedClickBox.setOnCheckedChangeListener((button, isChecked) -> {
            if(isChecked) {
                isStatusRelease.set(false);
                isStatusHold.set(false);
                keyHoldClickBox.setChecked(false);
                keyReleaseClickBox.setChecked(false);
                timesEditText.setEnabled(true);
            } else {
                timesEditText.setText("");
                timesEditText.setEnabled(false);
            }
        });
    }

    private void initHitBtnLayout(final View view) {
        RelativeLayout hitBtnLayout = (RelativeLayout) view.findViewById(R.id.hitBtnLayout);
        hitBtnLayout.setVisibility(View.VISIBLE);
    }

    public AlertCustomDialog THERMOSTAT_TEMPERATURE_DIALOG(ZwaveSceneAllInfoData.CmdStatus cmd_data_thermostat_temperature, Button temp_btn) {
        View temperature_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
        EditText temp_edit = temperature_view.findViewById(R.id.temperature_edit);
        // Allows at most three characters. The field is hidden below in favor of the seek arc.
        temp_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        RelativeLayout seekArcLayout = temperature_view.findViewById(R.id.seekArcLayout);
        SeekArc myseekarc = temperature_view.findViewById(R.id.seekArc);
        TextView seekbar_temperaturevalue = temperature_view.findViewById(R.id.progressText);
        ImageView thermostat_background = temperature_view.findViewById(R.id.thermostatBackground);
        ImageView thermostat_on = temperature_view.findViewById(R.id.thermostat_on);
        TextView leftDegree = temperature_view.findViewById(R.id.leftDegree);
        TextView rightDegree = temperature_view.findViewById(R.id.rightDegree);
        leftDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
        rightDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
        TextView switchDegree = temperature_view.findViewById(R.id.switchDegree);
        switchDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        // Toggles the shared scale on cd, not just this dialog. The arc position is kept and only
        // the label is recomputed for the new range, so progress 50 reads 63°F and then 17°C.
        switchDegree.setOnClickListener(v -> {
            if (cd.temperature_scale_is_Celsius == 0){
                cd.temperature_scale_is_Celsius = 1;
            } else cd.temperature_scale_is_Celsius = 0;


            int temp_value = convertThermometerSeekArcProgressByScale(myseekarc.getProgress());
            String scale_str = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
            seekbar_temperaturevalue.setText(String.valueOf(temp_value) + scale_str);
            leftDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
            rightDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
            switchDegree.setText( cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        });

        AtomicBoolean isAirccOn = new AtomicBoolean(false);
        AtomicBoolean isShowThermostat = new AtomicBoolean(false);

        // isAirOn的初始值用以判斷狀態
        if (viewModel.isSetPointThermostat(cmd_data_thermostat_temperature.node_id)){
            isShowThermostat.set(true);
            for (CmdStatus cmdData : scene_single_data_new.action_cmd_Status_list) {
                if (cmdData.cmd_class == 0x40 && cmdData.node_id == cmd_data_thermostat_temperature.node_id && cmdData.parameters[0]==0)  {
                    isAirccOn.set(false);
                    break;
                }
                if (cmdData.cmd_class == 0x40 && cmdData.node_id == cmd_data_thermostat_temperature.node_id && cmdData.parameters[0]!=0)  {
                    isAirccOn.set(true);
                    break;
                }
            }



            thermostat_on.setVisibility(View.VISIBLE);
            if (isAirccOn.get()) thermostat_on.setBackgroundResource(R.drawable.airc_on);
            else {
                thermostat_on.setBackgroundResource(R.drawable.airc_off);
                thermostat_background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                myseekarc.setVisibility(View.INVISIBLE);
            }
            thermostat_on.setOnClickListener(v -> {
                isAirccOn.set(!isAirccOn.get());
                if (isAirccOn.get()) {
                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    thermostat_background.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                    myseekarc.setVisibility(View.VISIBLE);
                } else {
                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                    thermostat_background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    myseekarc.setVisibility(View.INVISIBLE);
                }
            });
        }

        temp_edit.setVisibility(View.GONE);
        seekArcLayout.setVisibility(View.VISIBLE);

        setupSeekArc(myseekarc, seekbar_temperaturevalue, cmd_data_thermostat_temperature);

        return new AlertCustomDialog(getActivity()).setView(temperature_view).setPositiveButton(R.string.ok, (dialog, which) -> {
            // The value is stored in Celsius. A Fahrenheit reading is converted and rounded first,
            // e.g. 68 °F becomes 20.
            int temp_value = convertThermometerSeekArcProgressByScale(myseekarc.getProgress());
            if(cd.temperature_scale_is_Celsius == 0) {
                TemperatureConverter temperatureConverter = new TemperatureConverter(temp_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                temp_value = (int) Math.round(temperatureConverter.toCelsius());
            }

            update_btn.setVisibility(View.VISIBLE);
            cmd_data_thermostat_temperature.dialog_setting_input_value = temp_value;
            cmd_data_thermostat_temperature.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
            cmd_data_thermostat_temperature.parse_str = "";
            cmd_data_thermostat_temperature.parse_Parameters(cmd_data_thermostat_temperature.generic,
                    cmd_data_thermostat_temperature.specific,cmd_data_thermostat_temperature.device_support_type,cmd_data_thermostat_temperature.routing_sensor_binary, true, true);
            cmd_data_thermostat_temperature.scale_str = cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
            // live_str keeps the value in the display scale, unlike dialog_setting_input_value,
            // which is Celsius.
            cmd_data_thermostat_temperature.live_str = String.valueOf(convertThermometerSeekArcProgressByScale(myseekarc.getProgress()));

            update_button_image_and_show_diaLog(cmd_data_thermostat_temperature, temp_btn, false);

            if(cmd_data_thermostat_temperature.room_id > 0 && 1 == cmd_data_thermostat_temperature.support_setpoint_thermostat) {
                temp_btn.setText(cmd_data_thermostat_temperature.live_str);
            }

            // The on/off choice is written back as 1 or 0 into the first 0x40 entry for the same
            // node. Nothing is written if the node is not a set-point thermostat.
            if (isShowThermostat.get()) {
                for (CmdStatus cmdData : scene_single_data_new.action_cmd_Status_list) {
                    if (cmdData.cmd_class == 0x40 && cmdData.node_id == cmd_data_thermostat_temperature.node_id ) {
                        if (isAirccOn.get()) cmdData.parameters[0] = 1;
                            else cmdData.parameters[0] = 0;
                        break;
                    }
                }
            }

            cmd_data_thermostat_temperature.isControllble = 1;
            refreshAllUI();

        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
            refreshAllUI();
        }).overrideCustomCancelListener(dialog -> {
            dialog.dismiss();
            refreshAllUI();
        }).setCancelable(false).create();
    }

    private void changeThermostatProgress(final SeekArc seekArc, int initProgress) {
        int tempProgressMin = 0, tempProgressMax = 0;

        if (cd.temperature_scale_is_Celsius == 0) {
            // These bounds must match convertThermometerSeekArcProgressByScale and the dialog's
            // left and right labels.
            tempProgressMin = 43;
            tempProgressMax = 82;
        } else if (cd.temperature_scale_is_Celsius == 1) {
            tempProgressMin = 6;
            tempProgressMax = 28;
        }

        // Clamp only for a known temperature scale
        if (cd.temperature_scale_is_Celsius == 0 || cd.temperature_scale_is_Celsius == 1) {
            if (initProgress >= tempProgressMin) {
                if (initProgress > tempProgressMax) {
                    initProgress = tempProgressMax;
                }
            } else {
                initProgress = tempProgressMin;
            }
        }

        // The loop steps the arc up one unit at a time until the mapped value equals the target.
        // Each unit moves the value by less than one degree (0.39 °F or 0.22 °C), so every whole
        // degree in range is reached. That is why the target must be clamped into range first.
        while (convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != initProgress) {
            seekArc.setProgress(seekArc.getProgress()+1);
        }
    }

    private int getInitSeekProgress(CameraData cameraData, CmdStatus status, double temp) {
        int initProgress = 0;
        // Converts the stored value into the scale the app currently displays. As a side effect it
        // rewrites status.scale_str, so later reads see the display scale. For example, 25 °C
        // becomes 77 °F.
        if(1 == cameraData.temperature_scale_is_Celsius) {
            if(status.scale_str.contains("F")) {
                TemperatureConverter temperatureConverter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                initProgress = (int) Math.round(temperatureConverter.toCelsius());
                status.scale_str ="°C";
                // Negative converted values are floored at 0 before the range clamp in
                // changeThermostatProgress.
                if(initProgress < 0) initProgress = 0;
            }
            else initProgress = (int) Math.round(temp);
        } else {
            if(status.scale_str.contains("C")) {
                TemperatureConverter temperatureConverter = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                initProgress = (int) Math.round(temperatureConverter.toFahrenheit());
                status.scale_str = "°F";
                if(initProgress < 0) initProgress = 0;
            }
            else initProgress = (int) Math.round(temp);
        }
        return initProgress;
    }

    private void setupSeekArc(final SeekArc seekArc, final TextView seekProgress, CmdStatus status) {
        // seekarc 顯示值要依據tempscal顯示一樣的值
        int int_temp = Integer.valueOf(status.live_str);
        int initProgress = getInitSeekProgress(cd, status, Double.valueOf(status.live_str));
        String scale_str = String.valueOf(initProgress);
        scale_str += (cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        seekProgress.setText(scale_str);
        changeThermostatProgress(seekArc, initProgress);

        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int temp_value = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String scale_str = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                seekProgress.setText(String.valueOf(temp_value) + scale_str);
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }
        });
    }

    private int convertThermometerSeekArcProgressByScale(int realProgress) {
        int temp_D_M = 0, temp_D_Mi = 0;
        float result = 0;

        if (cd.temperature_scale_is_Celsius == 0) {
            temp_D_M = 82;
            temp_D_Mi = 43;
        } else if (cd.temperature_scale_is_Celsius == 1) {
            temp_D_M = 28;
            temp_D_Mi = 6;
        }
        // Maps arc progress 0..100 onto the current scale's range. At progress 50 this gives 43 +
        // round(39 * 0.5) = 63 in °F, or 6 + round(22 * 0.5) = 17 in °C. If the scale is neither 0
        // nor 1, both bounds stay 0 and every progress maps to 0.
        result = (Math.round((temp_D_M - temp_D_Mi) * ((float)realProgress / 100.0f))) + temp_D_Mi;
        return (int)result;
    }
}
