/*
 * Renders the live-view tile of one Z-Wave device on a Button. It picks a background drawable and,
 * for sensor-like devices, a sized number, based on the capability flags in the device's CmdStatus
 * and the reading that TuyaParseZwaveStatus.parseOnOffStatus derives from its CmdClassInfo.
 * parseIcon is the entry point: it stores the device data and the button's Context in static
 * fields, clears the button, then walks one if/else chain in which the first matching capability
 * decides the tile. Helpers draw the door-lock event image, the colour-bulb overlay tinted on a
 * separate ImageView, and scene-controller tiles. The scene helper reads the static fields, so it
 * depends on parseIcon having set them first. parseTitleName separately copies the node name into
 * a TextView.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.device.CmdClassInfo;

import java.util.Iterator;

/**
 * All methods are static and work directly on Android views, so callers run them where views may
 * be touched. The only state is the two static fields below, shared between calls.
 */
public class TuyaLiveParseZwave {

    /**
     * Context of the button passed to the most recent parseIcon call. SceneControlforVariousDevice
     * reads resources, colours and graphics through it, so it must be set before that helper runs;
     * parseIcon assigns it before reaching any branch.
     */
    static Context context;
    /**
     * Device data of the most recent parseIcon call, shared with SceneControlforVariousDevice,
     * which checks it for null and reads its device_type. Because the field is static, each call
     * for another device replaces it.
     */
    static ZwaveAllInfoData z_Data;

    /**
     * Copies node_name from the wrapped ZwaveAllInfoData into the title view; it neither reads nor
     * changes the static fields.
     */
    public static void parseTitleName(TuyaLiveZwaveData tuyaLiveZwaveData, TextView v_name) {
        v_name.setText(tuyaLiveZwaveData.getZwaveAllInfoData().node_name);
    }

    /**
     * 根据 cmd class 来设置图标
     */
    public static void parseIcon(CameraData cameraData, TuyaLiveZwaveData tuyaLiveZwaveData, Button v_cmd, ImageView lock_image_view) {
        // Capability flags, the last numeric reading (live_str) and its unit (scale_str) come from
        // cmdStatus. The on/off or level value that most branches test is derived from
        // cmdClassInfo by TuyaParseZwaveStatus.parseOnOffStatus.
        ZwaveAllInfoData.CmdStatus cmdStatus = tuyaLiveZwaveData.getCmdStatus();
        CmdClassInfo cmdClassInfo = tuyaLiveZwaveData.getCmdClassInfo();
        // Stored before any branch runs, because the scene-control helper takes no device argument
        // and reads this field instead.
        z_Data = tuyaLiveZwaveData.getZwaveAllInfoData();
        context = v_cmd.getContext();
        int on_off_status;
        // Text is cleared and the colour overlay hidden so nothing from an earlier call on the
        // same views remains; only showColorOnBulb makes the overlay visible again. Padding and
        // gravity are not reset here, so a branch that sets no padding keeps whatever an earlier
        // call left.
        v_cmd.setText("");
        lock_image_view.setVisibility(View.GONE);

        // The chain is ordered by priority: the first flag that matches decides the tile, so a
        // device with several flags shows only the earliest one. Most checks need a flag equal to
        // 1, while scene control and inactive alarm accept any value of 1 or more.
        if (1 == cmdStatus.support_abus_gateway) {
            on_off_status = TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo);
            // Status 0, 1 and 2 select the disarm, arm and partial-arm images; any other value,
            // negatives included, falls back to the disarm image.
            switch (on_off_status) {
                case 0:
                    v_cmd.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                    break;
                case 1:
                    v_cmd.setBackgroundResource(R.drawable.abus_gateway_icon_arm_device);
                    break;
                case 2:
                    v_cmd.setBackgroundResource(R.drawable.abus_gateway_icon_partarm_device);
                    break;
                default:
                    v_cmd.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                    break;
            }
        } else if (1 == cmdStatus.support_mold_detection) {
            // Any non-zero status, a negative one included, counts as on here, unlike the branches
            // further down that test for exactly 1.
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) != 0) {
                v_cmd.setBackgroundResource(R.drawable.zwave_mold_on_live);
            } else {
                v_cmd.setBackgroundResource(R.drawable.zwave_mold_off_live);
            }
        } else if (1 == cmdStatus.support_tilt_detection) {
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) != 0) {
                v_cmd.setBackgroundResource(R.drawable.zwave_tilt_on_live);
            } else {
                v_cmd.setBackgroundResource(R.drawable.zwave_tilt_off_live);
            }
        }
        else if (1 == cmdStatus.support_door_lock_security) {
            // The image follows the latest lock event decoded from the raw parameters rather than
            // a plain on/off state.
            parseDoorEventImage(cmdClassInfo,v_cmd);
        } else if (1 == cmdStatus.support_avir_extender) {
            v_cmd.setBackgroundResource(R.drawable.avir_extender);
        } else if (1 == cmdStatus.support_smoke) {
            // Only a status of exactly 1 shows the active image; 0, negatives and any other value
            // show the idle one. The motion, window and most later alarm-style branches follow the
            // same rule.
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.zwave_smoke_on);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_smoke_off);
        } else if (1 == cmdStatus.support_motion) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.zwave_motion_trigger);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_motion_normal);
        } else if (1 == cmdStatus.support_wall_controller) {
            int result_value;
            v_cmd.setBackgroundResource(R.drawable.smart_color_button_live);
            // The wall controller shows its status as a number; a negative reading such as -1 is
            // displayed as 99.
            on_off_status = TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo);
            result_value = on_off_status;
            if (on_off_status < 0)
                result_value = 99;

            // Concatenating with an empty string turns the int into decimal text, and the span
            // enlarges all of it to 2.3 times.
            SpannableString ss_value = new SpannableString("" + result_value);
            // Padding is cleared and the text centred so the number sits in the middle of the
            // coloured button.
            v_cmd.setPadding(0, 0, 0, 0);

            v_cmd.setGravity(Gravity.CENTER);
            ss_value.setSpan(new RelativeSizeSpan(2.3f), 0, ss_value.length(), 0);
            v_cmd.setText(ss_value);
            v_cmd.setTextColor(context.getResources().getColor(R.color.deepskyblue));
        } else if (1 == cmdStatus.support_window_door) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.zwave_window_open);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_window_close);
        }
        else if (1 == cmdStatus.support_luminance) {
            // The unit string selects between two lux backgrounds; equals is called on scale_str,
            // so it must not be null here.
            if (cmdStatus.scale_str.equals("Lux"))
                v_cmd.setBackgroundResource(R.drawable.new_home_lux_t_live);
            else

                v_cmd.setBackgroundResource(R.drawable.new_home_lux_live);

            // The cast truncates toward zero, so a reading of 45.9 shows as 45 and -3.7 as -3.
            int lux_value_temp = (int) cmdStatus.live_str;
            SpannableString ss_lux_value = new SpannableString(String.valueOf(lux_value_temp));
            // Base size is 3 times normal. Values of one or two digits keep it, together with 20
            // px of right padding.
            ss_lux_value.setSpan(new RelativeSizeSpan(3f), 0, ss_lux_value.length(),
                    0); // set size

            v_cmd.setPadding(0, 0, 20, 0);

            // Longer values get 55 px of right padding and a second span over the same range.
            // Stacked RelativeSizeSpans multiply, so 3 digits end at 3 × 0.8 = 2.4, 4 digits at
            // 1.5 and 5 digits at 1.2 times normal. Six or more digits keep the full 3 times with
            // the wider padding.
            if(ss_lux_value.length()>=3)
            {
                v_cmd.setPadding(0, 0, 55, 0);
                if(3 == ss_lux_value.length())
                {
                    ss_lux_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_lux_value.length(),
                            0); // set size

                }
                else if(4 == ss_lux_value.length())
                {
                    ss_lux_value.setSpan(new RelativeSizeSpan(0.5f), 0, ss_lux_value.length(),
                            0); // set size
                }
                else if(5 == ss_lux_value.length())
                {
                    ss_lux_value.setSpan(new RelativeSizeSpan(0.4f), 0, ss_lux_value.length(),
                            0); // set size
                }

            }
            CharSequence test_txt = Html.fromHtml("<font face=\"arial\"><big></big>");
            // TextUtils.concat keeps the spans of its arguments, so the sizing set above survives
            // into the text given to the button.
            CharSequence final_txt = TextUtils.concat(ss_lux_value,test_txt);
            v_cmd.setText(final_txt);
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));


        }

        else if (1 == cmdStatus.support_temperature) {
            // The reading is shown in the scale chosen in cameraData, converted when the device
            // reports the other scale.
            double temperature_value = cmdStatus.live_str;

            SpannableString ss_temperature_value;
            SpannableString ss_temperature_c_f;

            // The background carries the unit letter, so it follows the display scale and not the
            // device's scale_str.
            if(1 == cameraData.temperature_scale_is_Celsius)
            {
                v_cmd.setBackgroundResource(R.drawable.new_home_c_live);

                // contains is used rather than equals, so any scale string holding an F triggers
                // conversion. For example 77 °F becomes 25 after rounding; results below zero are
                // clamped to 0, so -4 °F (-20 °C) shows as 0.
                if(cmdStatus.scale_str.contains("F"))
                {
                    int temp_C = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());

                    if(temp_C<0)
                        temp_C = 0;
                    ss_temperature_value = new SpannableString(( new Integer(temp_C).toString()));
                    ss_temperature_c_f = new SpannableString("C");
                }
                else
                {
                    // Already in the display scale, so the reading is only rounded to the nearest
                    // whole degree: 21.5 shows as 22.
                    ss_temperature_value = new SpannableString(String.valueOf(Math.round(temperature_value)));
                    ss_temperature_c_f = new SpannableString(cmdStatus.scale_str);
                }

            }
            else
            {
                v_cmd.setBackgroundResource(R.drawable.new_home_f_live);

                if(cmdStatus.scale_str.contains("C"))
                {
                    // Celsius readings are converted for a Fahrenheit display, for example 20 °C
                    // becomes 68; negative Fahrenheit results are clamped to 0.
                    int temp_F = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                    if(temp_F<0)
                        temp_F = 0;

                    ss_temperature_value = new SpannableString(( new Integer(temp_F).toString()));
                    ss_temperature_c_f = new SpannableString("F");
                }
                else
                {
                    ss_temperature_value = new SpannableString(String.valueOf(Math.round(temperature_value)));
                    ss_temperature_c_f = new SpannableString(cmdStatus.scale_str );
                }

            }

            // Same sizing as the lux tile: 3 times normal, and a three-character value such as 100
            // gets an extra 0.8 span, giving 2.4 times, plus 55 px of right padding.
            ss_temperature_value.setSpan(new RelativeSizeSpan(3.0f), 0, ss_temperature_value.length(),
                    0); // set size

            v_cmd.setPadding(0, 0, 20, 0);

            if(3 == ss_temperature_value.length())
            {
                v_cmd.setPadding(0, 0, 55, 0);
                ss_temperature_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_temperature_value.length(),
                        0); // set size

            }

            ss_temperature_c_f.setSpan(new RelativeSizeSpan(2.3f), 0, ss_temperature_c_f.length(),
                    0); // set size
            CharSequence test_txt = Html.fromHtml("<font face=\"arial\"><big></big>");
            // Only the number and the HTML fragment become the text; the displayed unit comes from
            // the background chosen above.
            CharSequence final_txt = TextUtils.concat(ss_temperature_value,test_txt);
            v_cmd.setText(final_txt);
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));
        } else if (1 <= cmdStatus.support_scene_control) {
            // The reading is truncated to an int and passed on together with the flag value
            // itself, which the helper uses to pick the tile layout.
            int value = (int) cmdStatus.live_str;
            // Whether the value is drawn as a graphic depends only on the manufacturer id.
            boolean isGraphicScene = DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);
            SceneControlforVariousDevice(cmdStatus.parameters, cmdStatus.support_scene_control, value, v_cmd,isGraphicScene);
        } else if (1 <= cmdStatus.support_inactive_alarm) {
            // A status above 0 selects the drawable named off and 0 or below the one named on, the
            // reverse of most branches.
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0)
                v_cmd.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
        }
        else if (1 == cmdStatus.support_humidity) {
            v_cmd.setBackgroundResource(R.drawable.zwave_humidity);
            // The reading is truncated and sized like the temperature tile: 3 times, or 2.4 times
            // with 55 px of padding when it has three digits, such as 100.
            int humidity_value = (int) cmdStatus.live_str;
            SpannableString ss_humidity_value = new SpannableString(String.valueOf(humidity_value));
            SpannableString ss_humidity = new SpannableString(cmdStatus.scale_str);

            ss_humidity_value.setSpan(new RelativeSizeSpan(3f), 0, ss_humidity_value.length(),
                    0); // set size
            v_cmd.setPadding(0, 0, 20, 0);
            if(3 == ss_humidity_value.length())
            {
                v_cmd.setPadding(0, 0, 55, 0);
                ss_humidity_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_humidity_value.length(),
                        0); // set size
            }


            ss_humidity.setSpan(new RelativeSizeSpan(2.3f), 0, ss_humidity.length(),
                    0); // set size

            CharSequence test_txt = Html.fromHtml("<font face=\"arial\"><big></big>");
            CharSequence final_txt = TextUtils.concat(ss_humidity_value,test_txt);
            v_cmd.setText(final_txt);
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));
        } else if (1 == cmdStatus.support_panic) {
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == 0)
                v_cmd.setBackgroundResource(R.drawable.panic_off_live);
            else
                v_cmd.setBackgroundResource(R.drawable.panic_on_live);
        } else if (1 == cmdStatus.support_remote_control) {
            // Status 1 and 2 select the two button images; any other status shows the idle remote.
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == 1)
                v_cmd.setBackgroundResource(R.drawable.zwave_remote_live_1);
            else if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == 2)
                v_cmd.setBackgroundResource(R.drawable.zwave_remote_live_2);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_remote_live_idle);

        } else if (1 == cmdStatus.support_ch4)
        {

            v_cmd.setBackgroundResource(R.drawable.mol_live);
            // The value starts at 2 times size with 10 px top and 90 px right padding. A
            // three-digit value replaces that with 55 px right padding only and shrinks to 2 × 0.8
            // = 1.6 times.
            int mol_value = (int) cmdStatus.live_str;
            SpannableString ss_humidity_value = new SpannableString(String.valueOf(mol_value));
            SpannableString ss_humidity = new SpannableString(cmdStatus.scale_str);

            ss_humidity_value.setSpan(new RelativeSizeSpan(2f), 0, ss_humidity_value.length(),
                    0); // set size
            v_cmd.setPadding(0,10,90,0);

            if(3 == ss_humidity_value.length())
            {
                v_cmd.setPadding(0, 0, 55, 0);
                ss_humidity_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_humidity_value.length(),
                        0); // set size
            }


            ss_humidity.setSpan(new RelativeSizeSpan(2.3f), 0, ss_humidity.length(),
                    0); // set size

            CharSequence test_txt = Html.fromHtml("<font face=\"arial\"><big></big>");
            CharSequence final_txt = TextUtils.concat(ss_humidity_value,test_txt);
            v_cmd.setText(final_txt);
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));
        } else if (1 == cmdStatus.support_battery) {
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));

            // The battery reading is truncated, so 87.6 shows 87, and a three-character value such
            // as 100 gets the combined 2.4 times size.
            int battery_value = (int) cmdStatus.live_str;
            SpannableString ss_battery_value = new SpannableString(String.valueOf(battery_value));
            SpannableString ss_battery_type = new SpannableString(cmdStatus.scale_str);

            ss_battery_value.setSpan(new RelativeSizeSpan(3f), 0, ss_battery_value.length(),
                    0); // set size
            v_cmd.setPadding(0, 0, 20, 0);
            if(3 == ss_battery_value.length())
            {
                v_cmd.setPadding(0, 0, 55, 0);
                ss_battery_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_battery_value.length(),
                        0); // set size
            }

            ss_battery_type.setSpan(new RelativeSizeSpan(2.3f), 0, ss_battery_type.length(),
                    0); // set size
            CharSequence test_txt = Html.fromHtml("<font face=\"arial\"><big></big>");
            CharSequence final_txt = TextUtils.concat(ss_battery_value , test_txt);
            v_cmd.setText(final_txt);

            // setBackgroundResource leaves the text alone, so setting the battery background after
            // setText still keeps the number.
            v_cmd.setBackgroundResource(R.drawable.new_home_battery_live);

        } else if (1 == cmdStatus.support_alarm && 0 == cmdStatus.isControllble) {
            // Only non-controllable alarms are handled here and need exactly 1 to sound;
            // controllable ones reach a later branch that treats any positive status as on.
            if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))
                v_cmd.setBackgroundResource(R.drawable.zwave_alarm_on);
            else
                v_cmd.setBackgroundResource(R.drawable.live_buzzer_d);
        } else if (1 == cmdStatus.support_co) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.live_co_on);
            else
                v_cmd.setBackgroundResource(R.drawable.live_co_off);
        } else if (1 == cmdStatus.support_co2) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.live_co_on);
            else
                v_cmd.setBackgroundResource(R.drawable.live_co_off);
        } else if (1 == cmdStatus.support_heat) {
            // This capability and heat-like ones further down (freeze, aux, tilt, glass break)
            // show the generic info drawable with no value.
            v_cmd.setBackgroundResource(R.drawable.zwave_info);
        }

        else if (1 == cmdStatus.support_water) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.zwave_flooded);
            else
                v_cmd.setBackgroundResource(R.drawable.live_housenonflooding);
        } else if (1 == cmdStatus.support_freeze) {
            v_cmd.setBackgroundResource(R.drawable.zwave_info);
        } else if (1 == cmdStatus.support_tamper) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.tamper_on_live);
            else
                v_cmd.setBackgroundResource(R.drawable.tamper_off_live);
        } else if (1 == cmdStatus.support_aux) {
            v_cmd.setBackgroundResource(R.drawable.zwave_info);
        } else if (1 == cmdStatus.support_tilt) {
            v_cmd.setBackgroundResource(R.drawable.zwave_info);
        } else if (1 == cmdStatus.support_multilevel_sensor) {
            // The reading is truncated and shown at 2 times, followed by the unit at half size.
            // concat keeps both sets of spans, so 23.7 with unit % renders a large 23 and a small
            // %.
            SpannableString ss_value = new SpannableString(String.valueOf((int) cmdStatus.live_str));
            SpannableString ss_unit = new SpannableString(cmdStatus.scale_str);
            v_cmd.setPadding(5, 0, 20, 10);
            v_cmd.setGravity(Gravity.CENTER);
            ss_value.setSpan(new RelativeSizeSpan((float) 2.0), 0, ss_value.length(),
                    0); // set size
            ss_unit.setSpan(new RelativeSizeSpan((float) 0.5), 0, ss_unit.length(), 0);
            CharSequence test_tag = TextUtils.concat(Html.fromHtml("<font face=\"arial\">"), ss_unit);
            CharSequence final_text = TextUtils.concat(ss_value, test_tag);
            v_cmd.setText(final_text);
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));

            v_cmd.setBackgroundResource(R.drawable.zwave_info);
        } else if (1 == cmdStatus.support_glass_break) {
            v_cmd.setBackgroundResource(R.drawable.zwave_info);

        } else if (1 == cmdStatus.support_curtain) {
            // A status above 90 shows fully open, 31 to 90 half open, and 0 or -1 closed. Anything
            // else, such as 1 to 30 or other negatives, shows the quarter image. parseOnOffStatus
            // is called again for each comparison.
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 90)
                v_cmd.setBackgroundResource(R.drawable.zwave_curtain_on);
            else if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) <= 90 && TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 30)
                v_cmd.setBackgroundResource(R.drawable.zwave_curtain_off50);
            else if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == -1 || TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == 0 || TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == 99)
                v_cmd.setBackgroundResource(R.drawable.zwave_curtain_off);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_curtain_off25);
        } else if (1 == cmdStatus.isControllble && 1 == cmdStatus.support_alarm) {
            // For a controllable alarm any positive status counts as sounding.
            if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0)
                v_cmd.setBackgroundResource(R.drawable.zwave_alarm_on);
            else
                v_cmd.setBackgroundResource(R.drawable.live_buzzer_d);
        } else if (z_Data.alarm_switch && 1 == cmdStatus.support_switch) {
            // Reached only when alarm_switch is set on the device data. If support_other_type is 1
            // the wall images show on for any positive status; otherwise the alarm images need
            // exactly 1.
            if (1 == z_Data.support_other_type) {
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0) {
                    v_cmd.setBackgroundResource(R.drawable.zwave_wall_on);
                } else {
                    v_cmd.setBackgroundResource(R.drawable.zwave_wall_off);
                }
            } else {
                if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))
                    v_cmd.setBackgroundResource(R.drawable.zwave_alarm_on);
                else
                    v_cmd.setBackgroundResource(R.drawable.live_buzzer_d);
            }


        } else if (1 == cmdStatus.support_panic) {
            v_cmd.setBackgroundResource(R.drawable.panic_off_live);
        } else if (1 == cmdStatus.support_thermostat) {
            // A cmd_class of 0x60 always gets the off image; otherwise an airStatus of 0 means off
            // and any other value on.
            if (cmdStatus.cmd_class == 0x60) {
                v_cmd.setBackgroundResource(R.drawable.airconditioner_live_off);
            } else if (z_Data.airStatus == 0) {
                v_cmd.setBackgroundResource(R.drawable.airconditioner_live_off);
            } else {
                v_cmd.setBackgroundResource(R.drawable.airconditioner_live);
            }
        } else if (1 == cmdStatus.support_switch) {
            // Scans every CmdStatus of the device, not just this one. If any entry has
            // support_colorful above 0 the switch is drawn as a dimmer with a percentage; an empty
            // list leaves the flag at -1.
            int support_colorful = -1;
            int cmdsize = z_Data.cmd_Status_list.size();
            for (int i = 0; i < cmdsize; i++) {
                if (z_Data.cmd_Status_list.get(i).support_colorful > 0) {
                    support_colorful = 1;
                }
            }
            if (support_colorful > 0) {
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0)
                    v_cmd.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                else
                    v_cmd.setBackgroundResource(R.drawable.zwave_dimmer_live_off);

                SpannableString SS_supportColorful = null;

                // A level of 99 is displayed as 100, so 99 shows as 100% while 45 stays 45%.
                if (99 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)) {
                    SS_supportColorful = new SpannableString(String.format("%d", 100));

                } else {
                    SS_supportColorful = new SpannableString(String.format("%d", TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)));
                }

                SpannableString unit = new SpannableString("%");
                // The number is anchored bottom-right at normal size, with the % sign at half size
                // after it, in the dimmer text colour.
                v_cmd.setPadding(0, 0, 5, 10);
                v_cmd.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                SS_supportColorful.setSpan(new RelativeSizeSpan((float) 1.0), 0, SS_supportColorful.length(),
                        0); // set size
                unit.setSpan(new RelativeSizeSpan((float) 0.5), 0, unit.length(), 0);
                CharSequence ts = TextUtils.concat(Html.fromHtml("<font face=\"arial\">"), unit);
                CharSequence fts = TextUtils.concat(SS_supportColorful, ts);
                v_cmd.setText(fts);
                v_cmd.setTextColor(context.getResources().getColor(R.color.dimmer_text));
            } else if (1 == cmdStatus.support_multilevel_switch && z_Data.basic != 3) {
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0)
                    v_cmd.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                else
                    v_cmd.setBackgroundResource(R.drawable.zwave_dimmer_live_off);

                SpannableString SS_supportMultilevel = null;

                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) == 99) {
                    SS_supportMultilevel = new SpannableString(String.format("%d", 100));

                } else {
                    SS_supportMultilevel = new SpannableString(String.format("%d", TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)));
                }

                SpannableString unit = new SpannableString("%");
                v_cmd.setPadding(0, 0, 5, 10);
                v_cmd.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                SS_supportMultilevel.setSpan(new RelativeSizeSpan((float) 1.0), 0, SS_supportMultilevel.length(),
                        0); // set size
                unit.setSpan(new RelativeSizeSpan((float) 0.5), 0, unit.length(), 0);
                CharSequence ts = TextUtils.concat(Html.fromHtml("<font face=\"arial\">"), unit);
                CharSequence fts = TextUtils.concat(SS_supportMultilevel, ts);
                v_cmd.setText(fts);
                v_cmd.setTextColor(context.getResources().getColor(R.color.dimmer_text));
            } else if ((1 == z_Data.support_other_type && 1 != cmdStatus.support_multichannal_switch) || cmdStatus.support_power_management == 1) {
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0) {
                    v_cmd.setBackgroundResource(R.drawable.zwave_wall_on);
                } else {
                    v_cmd.setBackgroundResource(R.drawable.zwave_wall_off);
                }
            } else if (1 == cmdStatus.support_multichannal_switch) {
                // The tile shows on if any endpoint is on. The third parameter byte, read unsigned
                // through & 0xFF, decides whether wall images are used, so parameters must hold at
                // least three bytes.
                boolean isOneEndPointOn = false;
                boolean isWall = (cmdStatus.parameters[2] & 0xFF) == 37 ? true : false;
                if (isWall) {
                    // Wall devices check the first isMulti entries of multi_status. isMulti is
                    // used as a count, so it must not exceed the array length.
                    for (int i = 0; i < z_Data.isMulti; i++) {
                        if (z_Data.multi_status[i]) {
                            isOneEndPointOn = true;
                            break;
                        }
                    }
                } else if (DeviceUtil.isABUSZuno(z_Data.manufacturerId)) {
                    // For devices matched by DeviceUtil.isABUSZuno only indices 3, 4 and 5 of
                    // multi_level_status are checked; any positive level counts as on.
                    for (int i = 3; i < 6; i++) {
                        if (z_Data.multi_level_status[i] > 0) {
                            isOneEndPointOn = true;
                            break;
                        }
                    }
                } else {

                    // Other devices check the first isMultiLevel levels, where any positive level
                    // means on.
                    for (int i = 0; i < z_Data.isMultiLevel; i++) {
                        if (z_Data.multi_level_status[i] > 0) {
                            isOneEndPointOn = true;
                            break;
                        }
                    }

                    // 2-channel devices: fall back to the first multilevel switch (0x26) status
                    if (!isOneEndPointOn && DeviceUtil.isConfio2Channel(z_Data)) {
                        // Only the first entry whose cmd_class is 0x26 is examined: the loop stops
                        // there whether or not its first parameter byte is zero, so later 0x26
                        // entries are ignored.
                        Iterator<ZwaveAllInfoData.CmdStatus> iterator = z_Data.cmd_Status_list.iterator();
                        ZwaveAllInfoData.CmdStatus cmd_single = null;
                        while (iterator.hasNext()) {
                            cmd_single = iterator.next();
                            if (0X26 == cmd_single.cmd_class) {
                                if (cmd_single.parameters[0] != 0) {
                                    isOneEndPointOn = true;
                                }
                                break;
                            }
                        }
                    }
                }
                // Wall devices use the wall images and all others the dimmer images, each in its
                // on or off form.
                if (isOneEndPointOn) {
                    if (isWall) {
                        v_cmd.setBackgroundResource(R.drawable.zwave_wall_on);
                    } else {
                        v_cmd.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    }
                } else {
                    if (isWall) {
                        v_cmd.setBackgroundResource(R.drawable.zwave_wall_off);
                    } else {
                        v_cmd.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                }

                // Devices matched by DeviceUtil.isNessDevice replace the image just chosen, so
                // their tile does not show endpoint state; zone devices get their own variant.
                if( DeviceUtil.isNessDevice(z_Data.manufacturerId)){
                    if (DeviceUtil.isNessZone(z_Data.manufacturerId))
                        v_cmd.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                    else
                        v_cmd.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                }
            } else if (DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list)) {
                // Garage-style switches, detected from the whole command list, show the basic-set
                // images, on for any positive status.
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0) {
                    v_cmd.setBackgroundResource(R.drawable.basicset_on_live);
                } else {
                    v_cmd.setBackgroundResource(R.drawable.basicset_off_live);
                }
            } else if (1 == cmdStatus.support_wall_switch) {
                // A switch with support_wall_switch set uses the water valve images, on for any
                // positive status.
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0) {
                    v_cmd.setBackgroundResource(R.drawable.water_valve_on_live);
                } else {
                    v_cmd.setBackgroundResource(R.drawable.water_valve_off_live);
                }
            } else {
                // Plain switch: any positive status is on, zero or negative off.
                if (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo) > 0) {
                    v_cmd.setBackgroundResource(R.drawable.zwave_switch_on);
                } else {
                    v_cmd.setBackgroundResource(R.drawable.zwave_switch_off);
                }
            }
        } else if (1 == cmdStatus.support_setpoint_thermostat) {

            // Copied from the device data. A value of -1 is kept as it is by the conversion below
            // and printed unchanged.
            int n_lowtemp = z_Data.themostatSetpointTempValue;

            double temperature_value = 0;
            try {
                temperature_value = cmdStatus.live_str;
            } catch (NumberFormatException err) {
            }
            SpannableString ss_temperature_value;


            // Here only an exact °F, ignoring case, triggers conversion, unlike the temperature
            // branch, which tests contains; a unit of plain F is shown unconverted.
            if(1 == cameraData.temperature_scale_is_Celsius)
            {

                if(cmdStatus.scale_str.equalsIgnoreCase("°F"))
                {
                    int temp_C = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());

                    if(temp_C<0)
                        temp_C = 0;
                    ss_temperature_value = new SpannableString(( new Integer(temp_C).toString()));

                }
                else
                {
                    ss_temperature_value = new SpannableString(String.valueOf(Math.round(temperature_value)));
                }
            }
            else
            {
                if(cmdStatus.scale_str.equalsIgnoreCase("°C"))
                {
                    // -1 is left alone; any other value is converted and rounded, for example 22
                    // becomes 22 × 9 / 5 + 32 = 71.6, shown as 72.
                    if(n_lowtemp!=-1)
                        n_lowtemp = (int)Math.round((n_lowtemp*9.0/5.0) + 32);

                    int temp_F = (int)Math.round(new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                    if(temp_F<0)
                        temp_F = 0;

                    ss_temperature_value = new SpannableString(( new Integer(temp_F).toString()));
                }
                else
                {
                    ss_temperature_value = new SpannableString(String.valueOf(Math.round(temperature_value)));
                }

            }

            SpannableString ss_temperature_low_value = new SpannableString("" + n_lowtemp);

            // The setpoint reading is centred in white at 1.7 times, and the background, chosen by
            // display scale, carries the unit.
            v_cmd.setPadding(0, 0, 20, 0);
            v_cmd.setGravity(Gravity.CENTER);
            ss_temperature_value.setSpan(new RelativeSizeSpan(1.7f), 0, ss_temperature_value.length(),
                    0); // set size
            v_cmd.setText(ss_temperature_value);
            v_cmd.setTextColor(context.getResources().getColor(R.color.white));

            if(1 == cameraData.temperature_scale_is_Celsius)
                v_cmd.setBackgroundResource(R.drawable.thermostat_c_live);
            else
                v_cmd.setBackgroundResource(R.drawable.thermostat_f_live);
        } else if (1 == cmdStatus.support_colorful) {
            // When powered, a colour with all RGB channels at 0 but warm or cool white above 0 is
            // drawn white; otherwise the raw RGB values are packed by Color.rgb, which expects 0
            // to 255 each. Powered off shows black.
            if (z_Data.colorful_power_on_off_status > 0) {
                if (z_Data.is_Red == 0 && z_Data.is_Green == 0 && z_Data.is_Blue == 0 && (z_Data.is_WarmWhite > 0 || z_Data.is_CoolWhite > 0)) {
                    showColorOnBulb(v_cmd, lock_image_view, Color.rgb(255, 255, 255));
                } else {
                    showColorOnBulb(v_cmd, lock_image_view, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                }
            } else {
                showColorOnBulb(v_cmd, lock_image_view, Color.rgb(0, 0, 0));
            }


        } else if (1 == cmdStatus.support_switch && 1 == cmdStatus.support_alarm) {
            if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))
                v_cmd.setBackgroundResource(R.drawable.zwave_alarm_on);
            else
                v_cmd.setBackgroundResource(R.drawable.live_buzzer_d);
        } else if (1 == cmdStatus.support_power_meter) {
            // The background defaults to the power image and is replaced by the first unit match:
            // kWh by contains, water by parse_str, then exact V, A and kVAh.
            double mw_value = cmdStatus.live_str;
            v_cmd.setBackgroundResource(R.drawable.new_home_power_live);

            if (cmdStatus.scale_str.contains("kWh")) {
                v_cmd.setBackgroundResource(R.drawable.new_home_power_kwh_live);
            } else if (cmdStatus.parse_str.contains("Water")) {
                v_cmd.setBackgroundResource(R.drawable.new_home_water_m3_live);
            } else if (cmdStatus.scale_str.equals("V")) {
                v_cmd.setBackgroundResource(R.drawable.new_home_volt_live);
            } else if (cmdStatus.scale_str.equals("A")) {
                v_cmd.setBackgroundResource(R.drawable.new_home_ampere_live);
            } else if (cmdStatus.scale_str.equals("kVAh")) {
                v_cmd.setBackgroundResource(R.drawable.zwave_power_kvah_info);
            }
            Log.e("Nolan", "meter: " + cmdStatus.scale_str + "," + cmdStatus.parse_str);

            SpannableString ss_temperature_value;
            // Zero, negative and values of 100 or more are rounded to whole numbers, so 1234.6
            // shows as 1235. Values strictly between 0 and 100 are formatted by
            // DeviceUtil.convertDoubleValueforPowerMeter.
            if (cmdStatus.live_str <= 0 || cmdStatus.live_str >= 100)
                ss_temperature_value = new SpannableString(String.valueOf((int) Math.round(cmdStatus.live_str)));
            else {
                String toShowText = DeviceUtil.convertDoubleValueforPowerMeter(cmdStatus.live_str);
                ss_temperature_value = new SpannableString(toShowText);
            }
            // Text of three or more characters gets 45 px of right padding and a single span that
            // shrinks with length: 1.6, 1.4, 1.2 and 1.0 times for 3 to 6 characters and 0.8
            // beyond. So 1235 renders at 1.4 times.
            if(ss_temperature_value.length()>=3)
            {
                v_cmd.setPadding(0, 0, 45, 0);

                if(ss_temperature_value.length()==3)
                    ss_temperature_value.setSpan(new RelativeSizeSpan(1.6f), 0, ss_temperature_value.length(),
                            0); // set size
                else if(ss_temperature_value.length()==4)
                    ss_temperature_value.setSpan(new RelativeSizeSpan(1.4f), 0, ss_temperature_value.length(),
                            0); // set size
                else if(ss_temperature_value.length()==5)
                    ss_temperature_value.setSpan(new RelativeSizeSpan(1.2f), 0, ss_temperature_value.length(),
                            0); // set size
                else if(ss_temperature_value.length()==6)
                    ss_temperature_value.setSpan(new RelativeSizeSpan(1.0f), 0, ss_temperature_value.length(),
                            0); // set size
                else
                    ss_temperature_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_temperature_value.length(),
                            0); // set size


            }
            else
            {
                // Shorter text is drawn at 2.5 times with 20 px of right padding.
                ss_temperature_value.setSpan(new RelativeSizeSpan(2.5f), 0, ss_temperature_value.length(),
                        0); // set size
                v_cmd.setPadding(0, 0, 20, 0);

                if(3 == ss_temperature_value.length())
                {
                    v_cmd.setPadding(0, 0, 55, 0);
                    ss_temperature_value.setSpan(new RelativeSizeSpan(0.8f), 0, ss_temperature_value.length(),
                            0); // set size
                }
            }


            CharSequence test_txt = Html.fromHtml("<font face=\"arial\"><big></big>");
            CharSequence final_txt = TextUtils.concat(ss_temperature_value, test_txt);
            v_cmd.setText(final_txt);
            v_cmd.setTextColor(context.getResources().getColor(R.color.zwave_new_live_numbers));
        } else if (1 == cmdStatus.support_door_lock) {

            // Exactly 1 shows locked; every other status shows unlocked.
            if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))
                v_cmd.setBackgroundResource(R.drawable.zwave_locked);
            else
                v_cmd.setBackgroundResource(R.drawable.zwave_unlocked);
        } else if (1 == cmdStatus.support_garage) {
            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)))
                v_cmd.setBackgroundResource(R.drawable.garage_door_open_live);
            else
                v_cmd.setBackgroundResource(R.drawable.garage_door_close_live);
        } else if (1 == cmdStatus.support_intrusion) {
            // Vibration is decided from the raw parameters and only changes which pair of images
            // is used; exactly 1 means triggered.
            boolean isVibration = DeviceUtil.isVibration(cmdStatus.parameters);
            if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo)) {
                if (isVibration)
                    v_cmd.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                else
                    v_cmd.setBackgroundResource(R.drawable.zwave_motion_trigger);
            } else {
                if (isVibration)
                    v_cmd.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                else
                    v_cmd.setBackgroundResource(R.drawable.zwave_motion_normal);
            }
        } else if (1 == cmdStatus.support_repeater) {

            v_cmd.setBackgroundResource(R.drawable.zwave_repeater_live);
        } else if (1 == cmdStatus.suppor_wired_door_window_detector) {
            // Commands with cmdLen under 3 use the sensor images, longer ones the window images.
            // The first else binds to the inner if, and the braced else belongs to the cmdLen
            // check.
            if (cmdStatus.cmdLen < 3)

                if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))
                    v_cmd.setBackgroundResource(R.drawable.sensorc_on_live);
                else
                    v_cmd.setBackgroundResource(R.drawable.sensorc_off_live);
            else {
                if (1 == TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))
                    v_cmd.setBackgroundResource(R.drawable.zwave_window_open);
                else
                    v_cmd.setBackgroundResource(R.drawable.zwave_window_close);
            }
        } else if (1 == cmdStatus.support_sound_switch) {

            v_cmd.setBackgroundResource(R.drawable.zwave_sound_switch_live);
        }
        else {
            // Any device matching none of the flags gets the generic info drawable.
            v_cmd.setBackgroundResource(R.drawable.zwave_info);

            if (1 == (TuyaParseZwaveStatus.parseOnOffStatus(cmdClassInfo))) {

                SpannableString ss_on = new SpannableString(context.getResources().getString(R.string.on));
                ss_on.setSpan(new RelativeSizeSpan(2.5f), 0, ss_on.length(),
                        0); // set size
            } else {
                SpannableString ss_off = new SpannableString(context.getResources().getString(R.string.off));
                ss_off.setSpan(new RelativeSizeSpan(2.5f), 0, ss_off.length(),
                        0); // set size
            }
        }
    }

    /**
     * Shows the empty bulb on the button and a mask tinted to the given colour on the overlay
     * view. LightingColorFilter multiplies each pixel's RGB by black, clearing it, then adds
     * color, so every pixel takes that colour while alpha keeps the mask's shape.
     */
    private static void showColorOnBulb(Button v_cmd, ImageView lock_image_view, int color) {
        lock_image_view.setVisibility(View.VISIBLE);
        v_cmd.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
        Drawable maskShape = lock_image_view.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
        LightingColorFilter lightingColorFilterOn = new LightingColorFilter(Color.BLACK, color);

        // mutate gives this Drawable its own state, so the colour filter does not change other
        // Drawables loaded from the same resource.
        maskShape.mutate();
        maskShape.setColorFilter(lightingColorFilterOn);
        lock_image_view.setImageDrawable(maskShape);
    }

    /**
     * Maps the event type decoded from the raw parameters to an image. Manual unlock shares the
     * manually-locked image, user and master unlocks share the PIN image, and app and button locks
     * reuse the matching unlock images. Event types without a case leave the background unchanged.
     */
    private static void parseDoorEventImage(CmdClassInfo cmdClassInfo, Button buttonl) {

        switch (DeviceUtil.parseYaleEventTypes(cmdClassInfo.getParameters())){
            case Unlocked_manually:
                buttonl.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                break;
            case Unlocked_by_button:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                break;
            case Unlocked_by_app:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                break;
            case Unlocked_by_user:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                break;
            case Unlocked_by_master:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                break;
            case Unlocked_by_card:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                break;
            case Unlocked_by_fingerprint:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                break;
            case  Locked_manually:
                buttonl.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                break;
            case Locked_by_app:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                break;
            case Locked_by_button:
                buttonl.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                break;
            case Relocked_automatically:
                buttonl.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                break;
            case Low_battery:
                buttonl.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                break;
            case Break_in_alarm:
                buttonl.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                break;
        }
    }

    /**
     * Renders scene-controller tiles. cmdStatus is the support_scene_control value used as a
     * layout type, value the truncated reading and parameters the raw command bytes. It reads the
     * static z_Data and context, so it relies on parseIcon having set both.
     */
    private static void SceneControlforVariousDevice(byte[] parameters, int cmdStatus, int value, Button btn,boolean isGraphic) {
        // Devices whose device_type has the ABUS_GATEWAY ordinal map value 1 to 4 to event images
        // and anything else to idle. Text is cleared, and the early return skips the text and
        // type-specific layout below.
        if (null !=z_Data&&z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal()){
            switch (value){
                case 1:
                    btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }
            btn.setText("");
            return;
        }

        // Same pattern for devices of the NESS_DEVICE type, each with its own status images and an
        // idle default.
        if (null !=z_Data&&z_Data.device_type.ordinal()== AnotherGatewayType.NESS_DEVICE.ordinal()){
            switch (value){
                case 1:
                    btn.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                    break;
                case 2:
                    btn.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                    break;
                case 3:
                    btn.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                    break;
                case 4:
                    btn.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                    break;
                default:
                    btn.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                    break;
            }
            btn.setText("");
            return;
        }

        // Text comes first: for every type except 2 the raw value, or its graphic form, is shown
        // at 2 times in white below 30 px of top padding, and 0 is shown as blank.
        if (2!=cmdStatus){
            btn.setPadding(0, 30, 0, 0);
            SpannableString ss_value;
            // The graphic form is built by DeviceUtil from the app resources, reached through the
            // static context.
            if(isGraphic){
                Resources resources = context.getResources();
                ss_value = new SpannableString(DeviceUtil.convertSceneValueToGraphic(value,resources));
            }else
                ss_value= new SpannableString(String.valueOf(value));
            if(value==0)
                ss_value= new SpannableString("");
            btn.setGravity(Gravity.CENTER);
            ss_value.setSpan(new RelativeSizeSpan((float) 2.0), 0, ss_value.length(), 0); // set size
            btn.setText(ss_value);
            btn.setTextColor(context.getResources().getColor(android.R.color.white));
        }else{
            btn.setPadding(0, 25, 0, 0);
            // Type 2 maps the reading to the displayed number: 0 becomes 1, 1 or 2 become blank,
            // and higher values lose one, so 5 shows 4. The initial 1 is always overwritten.
            int scene_value = 1;
            if (value==0)scene_value=1;
            else if (value>=1&&value<=2)scene_value=0;
            else scene_value=value-1;
            SpannableString ss_value= new SpannableString(String.valueOf(scene_value));
            if(scene_value<=0)
                ss_value= new SpannableString("");
            btn.setGravity(Gravity.CENTER);
            ss_value.setSpan(new RelativeSizeSpan((float) 2.0), 0, ss_value.length(), 0); // set size
            btn.setText(ss_value);
            btn.setTextColor(context.getResources().getColor(android.R.color.white));
        }


        // background depends on the scene control type
        switch (cmdStatus) {
            case 1:
                btn.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 2:
                // setPadding replaces all four sides, so the top padding of 25 set above becomes 0
                // and the text is pushed up by 165 px at the bottom. Value 1 and 2 select the
                // release and held images.
                btn.setPadding(0, 0, 0, 165);
                if (value == 1)
                    btn.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                else if (value == 2)
                    btn.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                else
                    btn.setBackgroundResource(R.drawable.sceneremote_live_button);
                break;
            case 3:
                // Swipe gestures 0 to 6 select direction images; other values keep the current
                // background. The text is always cleared, replacing the number set above.
                switch (value) {
                    case 0:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                }
                btn.setText("");
                break;
            case 4:
                // Keypad tiles clear the padding and switch to black text so the number stands out
                // on the keypad image.
                btn.setPadding(0, 0, 0, 0);
                btn.setTextColor(context.getResources().getColor(android.R.color.black));
                btn.setBackgroundResource(R.drawable.sceneremote_keypad);
                break;
            case 8:
                // Values above 8 show a count with an x2 suffix, so 11 shows 3x2; lower values
                // keep the number set earlier.
                if (value>8)
                    btn.setText((value-8)+"x2");
                btn.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 10:
            case 11:
                // parameters[1] of 1 or 2 selects the up or down image, so parameters must hold at
                // least two bytes for these types.
                if (parameters[1] == 1)
                    btn.setBackgroundResource(R.drawable.sceneremote_up);
                else if (parameters[1] == 2)
                    btn.setBackgroundResource(R.drawable.sceneremote_down);
                else
                    btn.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 13:
                // When parameters[1] is 3 the reading gets an x2 suffix, so 4 becomes 4x2;
                // otherwise the earlier text stays.
                if (parameters[1] == 3)
                    btn.setText(value + "x2");
                btn.setBackgroundResource(R.drawable.sceneremote);
                break;
            default:
                // Other types: parameters[1] of 1 and 2 mean up and down. Otherwise a non-zero
                // third byte, read unsigned, becomes a count whose suffix runs from x2 to x5 for
                // parameters[1] of 3 to 6. A byte of -56 reads as 200, so parameters[1] of 4 gives
                // 200x3; other combinations keep the earlier text.
                if (parameters[1] == 1)
                    btn.setBackgroundResource(R.drawable.sceneremote_up);
                else if (parameters[1] == 2)
                    btn.setBackgroundResource(R.drawable.sceneremote_down);
                else {
                    if (parameters[2] != 0) {
                        int num = parameters[2] & 0xFF;
                        if (parameters[1] == 3)
                            btn.setText(num + "x2");
                        else if (parameters[1] == 4)
                            btn.setText(num + "x3");
                        else if (parameters[1] == 5)
                            btn.setText(num + "x4");
                        else if (parameters[1] == 6)
                            btn.setText(num + "x5");
                    }
                    btn.setBackgroundResource(R.drawable.sceneremote);
                }

                break;
        }

    }
}
