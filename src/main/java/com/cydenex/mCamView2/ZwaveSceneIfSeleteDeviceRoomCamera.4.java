package com.cydenex.mCamView2;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Each flag field describes only the device most recently passed to device_icon_be_seleted,
 * because that method clears them all at its start. getResources() from this activity supplies the
 * colours and strings.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {

    CameraData cd;
    boolean alarm_switch = false;
    boolean support_alarm = false;
    boolean support_curtain = false;
    boolean support_switch = false;
    boolean support_multilevel_switch = false;
    boolean isControllable = false;

    /**
     * Sets the background, text, padding and click listener of device_button for the entry
     * cmd_Status_list.get(device_number), then returns the same button it was given. The support
     * flags are tested in a fixed order and the first match wins, so an entry with several flags
     * set gets the icon of the earliest branch. For example, a non-controllable alarm is caught
     * well before curtain or switch. device_number must satisfy 0 <= device_number <
     * cmd_Status_list.size(), or get() throws. Because it changes views, it must run on the UI
     * thread.
     */
    public Button device_icon_be_seleted(int device_number, Button device_button, ImageView mcolor_bulb, ZwaveAllInfoData zwaveAllInfoData, ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        // This local holds the device's own alarm_switch value and is read by the switch branch
        // further down. The field of the same name is cleared on the next line and is set again
        // only by the non-controllable alarm branch.
        boolean alarm_switch = zwaveAllInfoData.alarm_switch;
        // Every flag is cleared first so that a value left over from the previously rendered
        // device cannot carry into this one.
        this.alarm_switch = false;
        support_alarm = false;
        support_curtain = false;
        support_switch = false;
        support_multilevel_switch = false;
        isControllable = false;

        int node_id = zwaveAllInfoData.node_id;
        String node_name = zwaveAllInfoData.node_name;
        // This is the same entry the loop below reads; it goes to the click listener unchanged.
        ZwaveAllInfoData.CmdStatus s_cmdStatus = zwaveAllInfoData.cmd_Status_list.get(device_number);

        // node_state comes from the cmdStatus argument, not from the list entry.
        int node_state = cmdStatus.support_wall_switch;

        // The listener is attached before any branch runs, so every device type gets it, including
        // the branches that leave the background as it is.
        device_button.setOnClickListener(new SceneButtonOnclickListener(5, device_button, null, node_id, node_name, s_cmdStatus, node_state));

        // The loop body runs exactly once, with i == device_number.
        for (int i = device_number; i < (device_number + 1); i++) {
            // The gateway entry is recognised by a command class of 0x26. Its status 0, 1 and 2
            // map to three icons, and any other value falls back to the status-0 icon.
            if (zwaveAllInfoData.cmd_Status_list.get(i).support_abus_gateway == 1 && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x26) {
                switch (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    case 0:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                        break;
                    case 1:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                        break;
                    case 2:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                        break;
                    default:
                        device_button.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                        break;
                }
            } else if (zwaveAllInfoData.cmd_Status_list.get(i).support_multichannal_switch == 1) {
                //detecting whether the device is a NESS device or zone.
                if (DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)) {
                    // A device that passes the device check but not the zone check gets the
                    // non-zone icon.
                    if (DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                        device_button.setBackgroundResource(R.drawable.zwave_ness_d16_zone_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else if ((zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] & 0xff) == 0x26) {
                    device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    //Check for CONFIO 4 channel.
                    DeviceUtil.isConfio4Channel(zwaveAllInfoData);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_inactive_alarm) {
                // Unlike most branches here, a nonzero status picks the "off" drawable and zero
                // picks the "on" one.
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_mold_detection) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tilt_detection) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_door_lock_security) {
                parseDoorEventImageSelect(zwaveAllInfoData.cmd_Status_list.get(i), device_button);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_smoke) {
                // Only a status of exactly 1 shows smoke. Any other value, including 2, shows the
                // idle icon. The later branches that test > 0 treat such values differently.
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_motion) {
                device_button.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_window_door) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_luminance) {
                // The cast to int truncates toward zero, so 23.9 shows as "23" and -0.5 shows as
                // "0".
                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);

                // scale_str must be non-null here, or equalsIgnoreCase throws. "%" picks one icon
                // and any other unit picks the other.
                if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("%")) {
                    device_button.setBackgroundResource(R.drawable.new_home_lux_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.new_home_lux_t_s);
                }
                device_button.setPadding(0, 0, 20, 0);

                // RelativeSizeSpans on the same range multiply, so the size set here is applied on
                // top of the 3x above. Three characters give 3 × 0.8 = 2.4x, four give 1.5x and
                // five give 1.2x. Six or more keep 3x with the wider padding.
                if (spannable_live_string_data.length() >= 3) {
                    device_button.setPadding(0, 0, 55, 0);
                    if (3 == spannable_live_string_data.length()) {
                        spannable_live_string_data.setSpan(new RelativeSizeSpan(0.8f), 0, spannable_live_string_data.length(), 0);

                    } else if (4 == spannable_live_string_data.length()) {
                        spannable_live_string_data.setSpan(new RelativeSizeSpan(0.5f), 0, spannable_live_string_data.length(), 0);

                    } else if (5 == spannable_live_string_data.length()) {
                        spannable_live_string_data.setSpan(new RelativeSizeSpan(0.4f), 0, spannable_live_string_data.length(), 0);

                    }
                }

                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_sensor) {
                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));
                String unit_data = " " + zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                SpannableString spannable_unit_data = new SpannableString(unit_data);
                // Four or more digits, for example "1013", are drawn at 1x and shorter values at
                // 2x, so a long reading fits the round background.
                if (string_data.length() >= 4) {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                } else {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(2f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                }
                device_button.setPadding(0, 0, 20, 10);
                device_button.setGravity(Gravity.CENTER);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">" + spannable_unit_data)));
                device_button.setTextColor(getResources().getColor(R.color.white));
                device_button.setBackgroundResource(R.drawable.round_s);

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_temperature) {
                double dTemperature = (double) zwaveAllInfoData.cmd_Status_list.get(i).live_str;

                String celsius_data = null;
                String celsius_unit_data = null;

                String string_f_data = null;
                String string_c_data = null;

                // cd must be non-null when this branch is reached. The chosen display scale
                // decides the background icon, and a reading in the other scale is converted
                // before it is shown.
                if (1 == cd.temperature_scale_is_Celsius) {
                    device_button.setBackgroundResource(R.drawable.new_home_c_s);
                    // Converts Fahrenheit to Celsius as 5 × (F − 32) / 9, rounded to the nearest
                    // integer. For example, 98.6 °F gives 37 and 77 °F gives 25. Any unit other
                    // than "°F" is shown as it is, with its own scale_str.
                    if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")) {
                        double dCelsius = 0.0;
                        dCelsius = 5.0 * (dTemperature - 32.0);
                        dCelsius /= 9.0;
                        int iCelsius = (int) Math.round(dCelsius);
                        Integer celsiusObject = new Integer(iCelsius);

                        string_c_data = celsiusObject.toString();
                        celsius_data = string_c_data;
                        celsius_unit_data = "°C";
                    } else {
                        string_c_data = String.valueOf(Math.round(dTemperature));
                        celsius_data = string_c_data;

                        celsius_unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                    }
                } else {
                    device_button.setBackgroundResource(R.drawable.new_home_f_s);
                    // Converts Celsius to Fahrenheit as 9 × C / 5 + 32, rounded. For example, 21.5
                    // °C gives 70.7, shown as 71. Any unit other than "°C" is shown as it is.
                    if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°C")) {
                        double dFahreneit = 0.0;
                        dFahreneit = 9.0 * dTemperature;
                        dFahreneit /= 5.0;
                        dFahreneit += 32.0;
                        int iFahreneit = (int) Math.round(dFahreneit);
                        Integer fahreneitObject = new Integer(iFahreneit);

                        string_f_data = fahreneitObject.toString();
                        celsius_data = string_f_data;
                        celsius_unit_data = "°F";
                    } else {
                        string_f_data = String.valueOf(Math.round(dTemperature));
                        celsius_data = string_f_data;

                        celsius_unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                    }
                }
                SpannableString spannable_live_string_data = new SpannableString(celsius_data);
                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);

                SpannableString spannable_unit_data = new SpannableString(celsius_unit_data);
                device_button.setPadding(0, 0, 20, 0);
                // A three-character value such as "100" or "-12" gets the wider right padding and
                // a size of 3 × 0.85 = 2.55x, because the two spans multiply.
                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }

                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_humidity) {
                device_button.setBackgroundResource(R.drawable.new_home_humidity_s);

                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));

                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);
                device_button.setPadding(0, 0, 20, 0);

                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }
                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));

            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_battery) {
                device_button.setTextColor(getResources().getColor(R.color.white));

                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));

                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(3f), 0, spannable_live_string_data.length(), 0);
                device_button.setPadding(0, 0, 20, 0);

                if (3 == spannable_live_string_data.length()) {
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }
                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));

                // The reading is truncated to int before the bands are checked, so 99.9 falls in
                // the 75..99 band rather than matching 100.
                int mbattery = (int) zwaveAllInfoData.cmd_Status_list.get(i).live_str;
                if (mbattery == 100) {
                    device_button.setBackgroundResource(R.drawable.zwave_battery_100_info);
                } else if ((mbattery >= 75) && (mbattery < 100)) {
                    device_button.setBackgroundResource(R.drawable.zwave_battery_80_info);
                } else if ((mbattery >= 50) && (mbattery < 75)) {
                    device_button.setBackgroundResource(R.drawable.zwave_battery_40_info);
                } else if ((mbattery >= 25) && (mbattery < 50)) {
                    device_button.setTextColor(getResources().getColor(R.color.white));
                    device_button.setBackgroundResource(R.drawable.zwave_battery_20_info);
                } else if ((mbattery >= 0) && (mbattery < 25)) {
                    device_button.setTextColor(getResources().getColor(R.color.white));
                    device_button.setBackgroundResource(R.drawable.zwave_battery_0_info);
                } else {
                    // Only values below 0 or above 100 reach this branch. The number text set
                    // above is replaced by the low-power string at 2.5x.
                    device_button.setTextColor(getResources().getColor(R.color.white));
                    device_button.setBackgroundResource(R.drawable.zwave_battery_0_info);
                    String power_low = getResources().getString(R.string.zwave_power_low);
                    SpannableString spannable_power_low = new SpannableString(power_low);
                    spannable_power_low.setSpan(new RelativeSizeSpan(2.5f), 0, spannable_power_low.length(), 0);
                    device_button.setText(TextUtils.concat(spannable_power_low));
                }
                device_button.setBackgroundResource(R.drawable.new_home_battery_s);
            } else if (((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_alarm) ||
                    (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_buzzer)) &&
                    (0 == zwaveAllInfoData.cmd_Status_list.get(i).isControllble)) {
                // This is the only place the alarm_switch field is set. It is not set for a
                // controllable alarm, which takes the later branch that sets support_alarm and
                // isControllable instead.
                this.alarm_switch = true;
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.buzzer_d_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_co) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.co_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.co_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_co2) {
                device_button.setBackgroundResource(R.drawable.co_off);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_sensor) {
                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));
                String unit_data = " " + zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                SpannableString spannable_unit_data = new SpannableString(unit_data);
                if (string_data.length() >= 4) {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                } else {
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(2f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.3f), 0, spannable_unit_data.length(), 0);
                }
                device_button.setPadding(0, 0, 20, 10);
                device_button.setGravity(Gravity.CENTER);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">" + spannable_unit_data)));
                device_button.setTextColor(getResources().getColor(R.color.white));
                device_button.setBackgroundResource(R.drawable.round_1);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_heat) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_water) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.zwave_flooded_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.housenoflooding_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_freeze) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tamper) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.tamper_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.tamper_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tamper) {
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                    device_button.setBackgroundResource(R.drawable.tamper_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.tamper_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_aux) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_tilt) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_glass_break) {
                device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_curtain) {
                // Only this branch sets support_curtain. A curtain entry that also matched an
                // earlier flag never gets here.
                support_curtain = true;
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                }
            } else if ((1 == zwaveAllInfoData.cmd_Status_list.get(i).isControllble) &&
                    ((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_alarm) ||
                            (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_buzzer))) {
                // This branch is reached only when isControllble is 1. Entries with isControllble
                // 0 were already taken by the alarm branch above.
                support_alarm = true;
                isControllable = true;
                device_button.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else if (alarm_switch && (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_switch)) {
                device_button.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_switch) {
                // support_switch and support_multilevel_switch are recorded here, before the icon
                // is chosen, so they stay set whichever switch style wins below.
                support_switch = true;
                if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch) {
                    support_multilevel_switch = true;
                }

                int size = zwaveAllInfoData.cmd_Status_list.size();
                int support_colorful = -1;
                // This scans every entry of the device, not just entry i. One entry with
                // support_colorful > 0 is enough for this switch to be drawn as a colour bulb.
                for (int k = 0; k < size; k++) {
                    if (zwaveAllInfoData.cmd_Status_list.get(k).support_colorful > 0) {
                        support_colorful = 1;
                    }
                }
                //only for z-wave color bulb use.
                if (support_colorful > 0) {
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        // The colour comes from the node-level is_Red, is_Green and is_Blue
                        // values, which Color.rgb expects to be 0..255 each. An off bulb is shown
                        // as opaque black.
                        showColorOnBulb(device_button, mcolor_bulb, Color.rgb(zwaveAllInfoData.is_Red, zwaveAllInfoData.is_Green, zwaveAllInfoData.is_Blue), true);
                    } else {
                        showColorOnBulb(device_button, mcolor_bulb, 0xFF000000, true);
                    }
                } else if (1 == cmdStatus.support_wall_switch) {
                    if (zwaveAllInfoData.support_other_type == 1) {
                        // Within the wall-switch path, command class 0x26 is drawn as a dimmer
                        // with a percentage, and every other class as an on/off wall switch.
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x26) {
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                                device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                            }
                            //when cmd_on_off_status is 0x63, change it as 0x64(100%);
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 0x63) {
                                zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status = 0x64;
                            }
                            String string_data = String.format("%d",
                                    zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status);
                            SpannableString spannable_live_string_data = new SpannableString(string_data);
                            SpannableString spannable_unit_data = new SpannableString("%");
                            // The level is drawn at the bottom right of the icon, with the "%" at
                            // half size.
                            device_button.setPadding(0, 0, 5, 10);
                            device_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                            spannable_unit_data.setSpan(new RelativeSizeSpan(0.5f), 0, spannable_unit_data.length(), 0);
                            device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">" + spannable_unit_data)));
                            device_button.setTextColor(getResources().getColor(R.color.dimmer_text));
                        } else {
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                                device_button.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                            }
                        }
                    } else {
                        // When support_other_type is not 1, a wall switch is drawn as a valve.
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                            device_button.setBackgroundResource(R.drawable.water_valve_on_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.water_valve_off_s);
                        }
                    }
                } else if (support_multilevel_switch && (zwaveAllInfoData.basic != 0x03)) {
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                    //when cmd_on_off_status is 0x63, change it as 0x64(100%);
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 0x63) {
                        zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status = 0x64;
                    }
                    String string_data = String.format("%d", zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status);
                    SpannableString spannable_live_string_data = new SpannableString(string_data);
                    SpannableString spannable_unit_data = new SpannableString("%");
                    device_button.setPadding(0, 0, 5, 10);
                    device_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1f), 0, spannable_live_string_data.length(), 0);
                    spannable_unit_data.setSpan(new RelativeSizeSpan(0.5f), 0, spannable_unit_data.length(), 0);
                    device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\">" + spannable_unit_data)));
                    device_button.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else if (DeviceUtil.isGarageSwitch(zwaveAllInfoData.cmd_Status_list)) {
                    //when cmd_on_off_status is greater than 0, it is open..
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.basicset_on_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.basicset_off_s);
                    }
                } else if (zwaveAllInfoData.cmd_Status_list.get(i).support_power_management == 1) {
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                } else {
                    if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                        device_button.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                    }
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_wall_controller) {
                device_button.setBackgroundResource(R.drawable.smart_color_button_n_s);

                // The raw status number is shown as the text, for example "3", at 2.3x in the
                // centre.
                String string_data = "" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status;
                SpannableString spannable_live_string_data = new SpannableString(string_data);
                device_button.setPadding(0, 0, 0, 0);
                device_button.setGravity(Gravity.CENTER);
                spannable_live_string_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_live_string_data.length(), 0);
                device_button.setText(spannable_live_string_data);
                device_button.setTextColor(getResources().getColor(R.color.deepskyblue));
            } else if (zwaveAllInfoData.cmd_Status_list.get(i).support_scene_control > 0) {
                // is_Zwave is derived from manufacturerId alone. live_str is truncated to int
                // before it is passed on.
                boolean is_Zwave = DeviceUtil.isGraphicSceneCOntrol(zwaveAllInfoData.manufacturerId);
                SceneControlforVariousDeviceSelected(
                        zwaveAllInfoData.device_type,
                        zwaveAllInfoData.cmd_Status_list.get(i).parameters,
                        zwaveAllInfoData.cmd_Status_list.get(i).support_scene_control,
                        (int) zwaveAllInfoData.cmd_Status_list.get(i).live_str,
                        device_button,
                        is_Zwave
                );
            } else if (1 == cmdStatus.support_ch4) {
                device_button.setBackgroundResource(R.drawable.mol_s);

                String string_data = String.valueOf((int) (zwaveAllInfoData.cmd_Status_list.get(i).live_str));

                SpannableString spannable_live_string_data = new SpannableString(string_data);
                String unit_data = zwaveAllInfoData.cmd_Status_list.get(i).scale_str;
                SpannableString spannable_unit_data = new SpannableString(unit_data);

                spannable_live_string_data.setSpan(new RelativeSizeSpan(2f), 0, spannable_live_string_data.length(), 0);
                device_button.setPadding(0, 10, 90, 0);

                if (3 == spannable_live_string_data.length()) {
                    // This replaces the earlier padding entirely, so a three-character value loses
                    // the top padding of 10 and gets 2 × 0.85 = 1.7x.
                    device_button.setPadding(0, 0, 55, 0);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(0.85f), 0, spannable_live_string_data.length(), 0);
                }
                spannable_unit_data.setSpan(new RelativeSizeSpan(2.3f), 0, spannable_unit_data.length(), 0);
                device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                device_button.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_panic) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.panic_on_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.panic_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_thermostat) {
                device_button.setBackgroundResource(R.drawable.airconditioner);
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_garage) {
                //when cmd_on_off_status is greater than 0, it is open..
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.garage_door_open_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.garage_door_close_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_setpoint_thermostat) {
                double dTemperature = 0.0;
                try {
                    dTemperature = zwaveAllInfoData.cmd_Status_list.get(i).live_str;
                } catch (NumberFormatException e) {
                    dTemperature = 0.0;
                }
                // A setpoint in Fahrenheit is shown converted to Celsius and clamped at 0. For
                // example, 20 °F gives -6.7, rounded to -7, then shown as "0".
                if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")) {
                    double dCelsius = 0.0;
                    dCelsius = 5.0 * (dTemperature - 32.0);
                    dCelsius /= 9.0;
                    int iCelsius = (int) Math.round(dCelsius);
                    if (iCelsius < 0) {
                        iCelsius = 0;
                    }
                    Integer celsiusObject = new Integer(iCelsius);
                    String celsius_data = celsiusObject.toString();

                    SpannableString spannable_live_string_data = new SpannableString(celsius_data);
                    device_button.setPadding(0, 0, 20, 0);
                    device_button.setGravity(Gravity.CENTER);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1.6f), 0, spannable_live_string_data.length(), 0);

                    device_button.setText(spannable_live_string_data);
                    device_button.setTextColor(getResources().getColor(android.R.color.white));
                    device_button.setBackgroundResource(R.drawable.thermostat_c);
                } else {
                    // Any unit other than "°F" is rounded but not clamped, so -3 is shown as "-3".
                    // Both paths use the same thermostat background.
                    String string_data = String.valueOf(Math.round(dTemperature));
                    SpannableString spannable_live_string_data = new SpannableString(string_data);
                    device_button.setPadding(0, 0, 20, 0);
                    device_button.setGravity(Gravity.CENTER);
                    spannable_live_string_data.setSpan(new RelativeSizeSpan(1.6f), 0, spannable_live_string_data.length(), 0);

                    device_button.setText(spannable_live_string_data);
                    device_button.setTextColor(getResources().getColor(android.R.color.white));
                    device_button.setBackgroundResource(R.drawable.thermostat_c);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_colorful) {
                if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status > 0) {
                    device_button.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                } else {
                    device_button.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_colorful_switch) {
                // colorful switches keep their current background.
            } else {
                // This is reached only when none of the flags tested above matched. An entry that
                // combines switch with alarm or buzzer gets the alarm icon here.
                if ((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_switch) &&
                        ((1 == zwaveAllInfoData.cmd_Status_list.get(i).support_alarm) ||
                                (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_buzzer))) {
                    device_button.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                } else {
                    if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_power_meter) {
                        // "kWh" and "Water" are substring matches and are checked first. "V", "A"
                        // and "kVAh" must match exactly. Any other unit gets the generic power
                        // icon.
                        if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.contains("kWh")) {
                            device_button.setBackgroundResource(R.drawable.new_home_power_kwh_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.contains("Water")) {
                            device_button.setBackgroundResource(R.drawable.new_home_water_m3);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equals("V")) {
                            device_button.setBackgroundResource(R.drawable.new_home_volt_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equals("A")) {
                            device_button.setBackgroundResource(R.drawable.new_home_ampere_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).scale_str.equals("kVAh")) {
                            device_button.setBackgroundResource(R.drawable.zwave_power_kvah_info_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.new_home_power_s);
                        }

                        // The text size shrinks with the formatted length: 3 characters give 1.6x,
                        // 4 give 1.4x, 5 give 1.2x, 6 give 1.0x and 7 or more give 0.8x. Shorter
                        // text is drawn at 2.5x.
                        String string_data = DeviceUtil.convertDoubleValueforPowerMeter(zwaveAllInfoData.cmd_Status_list.get(i).live_str);
                        SpannableString spannable_live_string_data = new SpannableString(string_data);

                        if (spannable_live_string_data.length() >= 3) {
                            device_button.setPadding(0, 0, 45, 0);
                            if (spannable_live_string_data.length() == 3) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.6f), 0, spannable_live_string_data.length(), 0);
                            } else if (spannable_live_string_data.length() == 4) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.4f), 0, spannable_live_string_data.length(), 0);
                            } else if (spannable_live_string_data.length() == 5) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.2f), 0, spannable_live_string_data.length(), 0);
                            } else if (spannable_live_string_data.length() == 6) {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(1.0f), 0, spannable_live_string_data.length(), 0);
                            } else {
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(0.8f), 0, spannable_live_string_data.length(), 0);
                            }
                        } else {
                            spannable_live_string_data.setSpan(new RelativeSizeSpan(2.5f), 0, spannable_live_string_data.length(), 0);
                            device_button.setPadding(0, 0, 20, 0);
                            if (3 == spannable_live_string_data.length()) {
                                device_button.setPadding(0, 0, 55, 0);
                                spannable_live_string_data.setSpan(new RelativeSizeSpan(0.8f), 0, spannable_live_string_data.length(), 0);
                            }
                        }
                        device_button.setText(TextUtils.concat(spannable_live_string_data, Html.fromHtml("<font face=\"arial\"><big></big>" + "")));
                        device_button.setTextColor(getResources().getColor(R.color.white));
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_door_lock) {
                        device_button.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_remote_control) {
                        // Status 1 and 2 have their own icons. Every other status, including 0,
                        // shows the idle icon.
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 1) {
                            device_button.setBackgroundResource(R.drawable.zwave_remote_1_s);
                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 2) {
                            device_button.setBackgroundResource(R.drawable.zwave_remote_2_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.zwave_remote_idle_s);
                        }
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).support_intrusion) {
                        // Whether the entry is a vibration sensor is decided from its parameters.
                        // That decision picks between the vibration and motion icon pairs, and
                        // status 1 selects the triggered icon in either pair.
                        boolean isVibrationDevice = DeviceUtil.isVibration(zwaveAllInfoData.cmd_Status_list.get(i).parameters);
                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status == 1) {
                            if (true == isVibrationDevice) {
                                device_button.setBackgroundResource(R.drawable.zwave_vibration_on_select);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                            }
                        } else {
                            if (true == isVibrationDevice) {
                                device_button.setBackgroundResource(R.drawable.zwave_vibration_off_select);
                            } else {
                                device_button.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                            }
                        }
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).routing_sensor_binary) {
                        // Only a routed binary sensor marks isControllable in this fallback chain.
                        // It is drawn with the window icons, where status 1 means open.
                        isControllable = true;
                        if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                            device_button.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                        }
                    } else if (1 == zwaveAllInfoData.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                        if (1 == zwaveAllInfoData.cmd_Status_list.get(i).cmd_on_off_status) {
                            device_button.setBackgroundResource(R.drawable.sensorc_on_s);
                        } else {
                            device_button.setBackgroundResource(R.drawable.sensorc_off_s);
                        }
                    } else {
                        device_button.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    }
                }
            }
        }
        // The returned button is the same instance that was passed in, changed in place.
        return device_button;
    }
}
