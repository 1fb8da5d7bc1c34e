package com.cydenex.mCamView2;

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
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZwaveSceneIfThenWhen extends FragmentActivity {

    HorizontalScrollView scroll_if, scroll_then, scroll_when;
    Button update_btn;

    private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);

    CameraData cd;
    ZwaveSceneAllInfoData scene_single_data_new;

    private ZwaveSceneIfThenWhenViewModel viewModel;

    /**
     * HorizontalScrollView accepts only one direct child. Clearing all three first keeps the
     * rebuild from adding a second one.
     */
    private void refreshAllUI() {
        scroll_if.removeAllViews();
        scroll_then.removeAllViews();
        scroll_when.removeAllViews();

        create_if_than_ui();
    }

    private boolean isSupportKeyAttributes(View convertView) {
        return convertView.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE
                ||
                convertView.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE;
    }

    private boolean isSelectHitBtn() {
        return isStatusHold.get() || isStatusRelease.get();
    }

    /**
     * switch_hit_count 1 preselects release and 2 preselects hold. Hold and release exclude each
     * other, and the times field is enabled only while neither is selected.
     */
    private void initHitBtnAction(View convertView, EditText times_editText, int switch_hit_count) {
        isStatusHold.set(false);
        isStatusRelease.set(false);

        ImageButton holdBtn = (ImageButton) convertView.findViewById(R.id.holdBtn);
        ImageButton rleaseBtn = (ImageButton) convertView.findViewById(R.id.releaseBtn);

        if (switch_hit_count == 1) {
            isStatusRelease.set(true);

            rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            times_editText.setEnabled(false);
            times_editText.setText("");

        } else if (switch_hit_count == 2) {
            isStatusHold.set(true);

            holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            times_editText.setEnabled(false);
            times_editText.setText("");
        }

        holdBtn.setOnClickListener(v -> {
            // compareAndSet makes each tap a toggle: the first branch selects the button and the
            // second deselects it.
            if (isStatusHold.compareAndSet(false, true)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));

                isStatusRelease.set(false);
                rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(false);

            } else if (isStatusHold.compareAndSet(true, false)) {
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(true);
            }
        });
        rleaseBtn.setOnClickListener(v -> {
            if (isStatusRelease.compareAndSet(false, true)) {
                rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));

                isStatusHold.set(false);
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(false);

            } else if (isStatusRelease.compareAndSet(true, false)) {
                rleaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                times_editText.setEnabled(true);
            }
        });
    }

    /**
     * switch_hit_count 1 is release and 2 is hold. 0 and 3..6 mean a press count of 1 and 2..5. A
     * count above 6 checks "pressed" but leaves the times field unset. A negative count selects
     * nothing.
     */
    private void initNormalHitBtnAction(View convertView, EditText times_editText, int switch_hit_count) {
        isStatusHold.set(false);
        isStatusRelease.set(false);

        CheckBox pressedClickBox = (CheckBox) convertView.findViewById(R.id.pressedClickBox);
        CheckBox keyHoldClickBox = (CheckBox) convertView.findViewById(R.id.keyHoldClickBox);
        CheckBox keyReleaseClickBox = (CheckBox) convertView.findViewById(R.id.keyReleaseClickBox);

        EditText timesEditText = (EditText) convertView.findViewById(R.id.timesEditText);

        convertView.findViewById(R.id.keyHoldLayout).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.keyReleaseLayout).setVisibility(View.VISIBLE);

        if (switch_hit_count == 1) {
            timesEditText.setEnabled(false);
            isStatusRelease.set(true);
            keyReleaseClickBox.setChecked(true);

        } else if (switch_hit_count == 2) {
            timesEditText.setEnabled(false);
            isStatusHold.set(true);
            keyHoldClickBox.setChecked(true);

        } else if (switch_hit_count >= 0) {
            timesEditText.setEnabled(true);
            pressedClickBox.setChecked(true);

            switch (switch_hit_count) {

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

        // Unchecking the other boxes fires their listeners, which clear their own flags, so only
        // one of hold, release or pressed stays set.
        keyHoldClickBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                keyReleaseClickBox.setChecked(false);
                pressedClickBox.setChecked(false);

                isStatusHold.set(true);
            } else {
                isStatusHold.set(false);
            }
        });

        keyReleaseClickBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                keyHoldClickBox.setChecked(false);
                pressedClickBox.setChecked(false);

                isStatusRelease.set(true);
            } else {
                isStatusRelease.set(false);
            }
        });

        // The flags are cleared here directly as well as through the other boxes' listeners, so
        // they are false even if those boxes were already unchecked.
        pressedClickBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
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

    private void initHitBtnLayout(View convertView) {
        RelativeLayout hitBtnLayout = (RelativeLayout) convertView.findViewById(R.id.hitBtnLayout);
        hitBtnLayout.setVisibility(View.VISIBLE); //show it !
    }

    public AlertCustomDialog THERMOSTAT_TEMPERATURE_DIALOG(ZwaveSceneAllInfoData.CmdStatus cmd_status, Button ftv) {
        View layout = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) layout.findViewById(R.id.temperature_edit);
        // Limits typed input to three characters. The field is hidden further down and not read.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        RelativeLayout seekArcLayout = (RelativeLayout) layout.findViewById(R.id.seekArcLayout);
        SeekArc seekArc = (SeekArc) layout.findViewById(R.id.seekArc);
        final TextView seekArcProgress = (TextView) layout.findViewById(R.id.progressText);

        ImageView background = (ImageView) layout.findViewById(R.id.thermostatBackground);

        ImageView thermostat_on = (ImageView) layout.findViewById(R.id.thermostat_on);
        TextView degreeTxtLeft = (TextView) layout.findViewById(R.id.leftDegree);
        TextView degreeTxtRight = (TextView) layout.findViewById(R.id.rightDegree);
        // These range labels must match the bounds in convertThermometerSeekArcProgressByScale.
        degreeTxtLeft.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
        degreeTxtRight.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

        TextView thermostatSwitch = (TextView) layout.findViewById(R.id.switchDegree);

        thermostatSwitch.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        // Toggling the scale does not convert the reading. The same arc progress is reinterpreted
        // in the new range, so progress 50 shows 63°F and then 17°C.
        thermostatSwitch.setOnClickListener(v -> {
            if (0 == cd.temperature_scale_is_Celsius)
                cd.temperature_scale_is_Celsius = 1;
            else
                cd.temperature_scale_is_Celsius = 0;

            int nowProgressDegree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
            String degreeStr = 0 == cd.temperature_scale_is_Celsius ? "°F" : "°C";
            seekArcProgress.setText(String.valueOf(nowProgressDegree) + degreeStr);

            degreeTxtLeft.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
            degreeTxtRight.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
            thermostatSwitch.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
        });


        AtomicBoolean isCompressorOn = new AtomicBoolean(false);
        AtomicBoolean isSetPointThermostat = new AtomicBoolean(false);

        // Looks up this node's entry with cmd_class 64 to get the initial compressor state:
        // parameters[0] == 0 means off. If there is no such entry, the state stays off.
        if (viewModel.isSetPointThermostat(cmd_status.node_id)) {
            isSetPointThermostat.set(true);

            for (ZwaveSceneAllInfoData.CmdStatus statusItem : scene_single_data_new.action_cmd_Status_list) {
                if (64 != statusItem.cmd_class || statusItem.node_id != cmd_status.node_id)
                    continue;

                if (0 == statusItem.parameters[0]) {
                    isCompressorOn.set(false);
                } else {
                    isCompressorOn.set(true);
                }
                break;
            }

            thermostat_on.setVisibility(View.VISIBLE);
            if (isCompressorOn.get()) {
                thermostat_on.setBackgroundResource(R.drawable.airc_on);
            } else {
                thermostat_on.setBackgroundResource(R.drawable.airc_off);
                background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                seekArc.setVisibility(View.INVISIBLE);
            }

            thermostat_on.setOnClickListener(v -> {
                isCompressorOn.set(!isCompressorOn.get());

                if (isCompressorOn.get()) {
                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    background.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                    seekArc.setVisibility(View.VISIBLE);
                } else {
                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                    background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    seekArc.setVisibility(View.INVISIBLE);
                }
            });

        }

        editText.setVisibility(View.GONE); //not use
        seekArcLayout.setVisibility(View.VISIBLE);

        setupSeekArc(seekArc, seekArcProgress, cmd_status);

        AlertCustomDialog dlg = new AlertCustomDialog(this).setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The value sent is always in Celsius. A Fahrenheit reading is converted and
                    // rounded, so 63°F becomes 17.
                    int thermostat = convertThermometerSeekArcProgressByScale(seekArc.getProgress());

                    if (0 == cd.temperature_scale_is_Celsius) {
                        thermostat = (int) Math.round(new TemperatureConverter(thermostat, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                    }

                    update_btn.setVisibility(View.VISIBLE);
                    cmd_status.dialog_setting_input_value = thermostat;
                    cmd_status.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmd_status.parse_str = "";
                    cmd_status.parse_Parameters(cmd_status.generic, cmd_status.specific, cmd_status.device_support_type, cmd_status.routing_sensor_binary, true, true);
                    cmd_status.scale_str = cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
                    // live_str stays in the display scale for the button label, while
                    // dialog_setting_input_value holds Celsius.
                    cmd_status.live_str = String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress()));

                    update_button_image_and_show_diaLog(cmd_status, ftv, false);

                    if (cmd_status.room_id > 0 && 1 == cmd_status.support_setpoint_thermostat) {
                        ftv.setText(cmd_status.live_str);
                    }

                    // Writes the on/off choice back into the same cmd_class 64 entry that was read
                    // when the dialog opened.
                    if (isSetPointThermostat.get()) {
                        for (ZwaveSceneAllInfoData.CmdStatus statusItem : scene_single_data_new.action_cmd_Status_list) {
                            if (64 != statusItem.cmd_class || statusItem.node_id != cmd_status.node_id)
                                continue;

                            if (isCompressorOn.get()) {
                                statusItem.parameters[0] = 1;
                            } else {
                                statusItem.parameters[0] = 0;
                            }
                            break;
                        }
                    }

                    // Every way out of the dialog ends in refreshAllUI, so the scene rows are
                    // redrawn from the data whether or not anything changed.
                    cmd_status.isControllble = 1;
                    refreshAllUI();

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false)
                .create();

        return dlg;
    }

    /**
     * Steps the arc forward one unit at a time and compares in degrees, not progress, because
     * several progress values round to the same degree. It only moves upward, so targetProgress
     * must be a degree the mapping reaches at or above the current position.
     */
    private void changeThermostatProgress(SeekArc seekArc, int targetProgress) {
        int thermostatProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
        while (thermostatProgress != targetProgress) {
            seekArc.setProgress(seekArc.getProgress() + 1);
            thermostatProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
        }
    }

    /**
     * Brings the stored live value into the display scale and returns it as a degree, not as arc
     * progress. As a side effect it rewrites cmd_status.scale_str whenever a conversion happens.
     * For example, 68 stored as °F with a Celsius display returns 20. Converted results below zero
     * are clamped to 0.
     */
    private int getInitSeekProgress(CameraData cameraData,
                                    ZwaveSceneAllInfoData.CmdStatus cmd_status,
                                    double live_str_value) {
        if (1 == cameraData.temperature_scale_is_Celsius) {
            if (cmd_status.scale_str.contains("F")) {
                int temperature = (int) Math.round(new TemperatureConverter(live_str_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                temperature = (temperature >= 0) ? temperature : 0;
                cmd_status.scale_str = "°C";
                return temperature;
            } else {
                return (int) Math.round(live_str_value);
            }
        } else {
            if (cmd_status.scale_str.contains("C")) {
                int temperature = (int) Math.round(new TemperatureConverter(live_str_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                temperature = (temperature >= 0) ? temperature : 0;
                cmd_status.scale_str = "°F";
                return temperature;
            } else {
                return (int) Math.round(live_str_value);
            }
        }
    }

    private void setupSeekArc(final SeekArc seekArc,
                              final TextView seekProgressText,
                              ZwaveSceneAllInfoData.CmdStatus cmd_status) {

        // Integer.valueOf throws NumberFormatException unless live_str is a plain integer, so a
        // value like "20.5" fails here before the Double parse below.
        int live_str_value = Integer.valueOf(cmd_status.live_str);
        int seekArcProgress = getInitSeekProgress(cd, cmd_status, Double.valueOf(cmd_status.live_str));

        String seekArcProgressText = (0 == cd.temperature_scale_is_Celsius) ?
                String.valueOf(seekArcProgress) + "°F" :
                String.valueOf(seekArcProgress) + "°C";
        seekProgressText.setText(seekArcProgressText);

        // The degree label is set directly above because the initial jump may fire
        // onProgressChanged with an intermediate value or not at all.
        changeThermostatProgress(seekArc, seekArcProgress);

        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress,
                                          boolean fromUser) {
                int nowProgressDegree = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String degreeStr = 0 == cd.temperature_scale_is_Celsius ? "°F" : "°C";
                seekProgressText.setText(String.valueOf(nowProgressDegree) + degreeStr);
            }

        });
    }


    /**
     * Maps arc progress 0..100 onto the current scale's range, 43..82 for Fahrenheit and 6..28 for
     * Celsius. For example, progress 50 in Fahrenheit gives round(39 * 0.5) + 43 = 63, and in
     * Celsius gives round(22 * 0.5) + 6 = 17. A scale value other than 0 or 1 leaves both bounds
     * at 0, so every progress maps to 0.
     */
    private int convertThermometerSeekArcProgressByScale(int progress) {
        // f -> f , 43 ~ 82
        // c -> c , 6 ~ 28
        int maxDurgee = 0;
        int minDurgee = 0;

        if (0 == cd.temperature_scale_is_Celsius) {
            maxDurgee = 82;
            minDurgee = 43;
        } else if (1 == cd.temperature_scale_is_Celsius) {
            maxDurgee = 28;
            minDurgee = 6;
        }

        float range = maxDurgee - minDurgee;
        float degreeF = (Math.round(range * ((float) progress / 100))) + minDurgee;
        return (int) degreeF;
    }

}
