/*
 * Renders one scene trigger or condition as a Button by choosing a background drawable, text,
 * relative-size spans, padding, gravity and text color from the flags and raw bytes of a
 * CmdStatus. setFiliter collapses or restores a RecyclerView row depending on the view model.
 * showRoomIconAndValue handles room-level temperature, luminance and humidity readings.
 * showDeviceIconAndValue tests a long ordered chain of support_* flags, and the first condition
 * that holds decides the rendering; it hands off to private helpers for Yale lock events,
 * scene-controller buttons and one wall-controller model. Several branches read the device's other
 * CmdStatus entries, and some write back into the passed cmd_status (live_str, support_alarm,
 * support_buzzer, support_switch, cmd_on_off_status), so the caller's object can change.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import java.nio.ByteBuffer;

/**
 * Static helpers with no fields and no instance state; every call works only on the arguments it
 * is given and on the Button it styles.
 */
public class DirectSceneIconAndValue {

    /**
     * Sizes and shows a RecyclerView row according to model.needFiliterDeviceView(scc). The view's
     * layout params must be RecyclerView.LayoutParams, or the cast throws ClassCastException.
     */
    public static void setFiliter(View view, SceneCmdClass scc, ZwaveSceneThenSeleteViewModel model) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (model.needFiliterDeviceView(scc)) {
            // A filtered row gets zero width and height as well as GONE, so it takes no space in
            // the list.
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        } else {
            // The visible branch sets size and visibility explicitly because RecyclerView reuses
            // item views; a view collapsed for a filtered row would otherwise stay collapsed when
            // it is rebound to a row that should show.
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }
        // Passing the params back through setLayoutParams makes the view request a new layout with
        // the new size.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Styles a room-sensor condition: the background comes from which of support_temperature,
     * support_luminance or support_humidity is 1, tested in that order; the text is an optional
     * compare prefix plus the reading. Only the temperature case changes the reading, converting
     * it to the unit chosen by celsiusSysFlag.
     */
    public static void showRoomIconAndValue(ZwaveSceneAllInfoData.CmdStatus selectedCmdStatus,
                                            Button imgCmdszValue,
                                            int celsiusSysFlag) {
        Context ctx = imgCmdszValue.getContext();

        // Starts as the raw live reading and is replaced only when a unit conversion happens, so a
        // reading already in the display unit keeps its decimals, e.g. "21.5".
        String value_str = selectedCmdStatus.live_str;
        int value_int = 0;
        // A null live_str counts as 0.0; a non-numeric string makes Double.parseDouble throw
        // NumberFormatException, which is not caught here.
        if (1 == selectedCmdStatus.support_temperature) {
            double dv = 0.0;
            if (value_str != null)
                dv = Double.parseDouble(value_str);
            // celsiusSysFlag 1 selects Celsius display, so only a °F reading is converted; any
            // other flag value selects Fahrenheit display and only a °C reading is converted.
            if (1 == celsiusSysFlag) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_scene_room_temp_c_s);
                if (selectedCmdStatus.scale_str.equalsIgnoreCase("°F")) {

                    // Fahrenheit to Celsius, rounded, then floored at 0. Example: 98.6 gives 66.6
                    // × 5 / 9 = 37.0, shown as 37; 20 gives -6.67, rounded to -7 and clamped to 0.
                    value_int = (int) Math.round((dv - 32) * 5 / 9);
                    if (value_int < 0)
                        value_int = 0;
                    value_str = "" + value_int;
                }
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_scene_room_temp_f_s);
                if (selectedCmdStatus.scale_str.equalsIgnoreCase("°C")) {

                    // Celsius to Fahrenheit, rounded, then floored at 0. Example: 25.5 × 1.8 + 32
                    // = 77.9, shown as 78; -20 gives -4, clamped to 0.
                    value_int = (int) Math.round((dv * 1.8 + 32));
                    if (value_int < 0)
                        value_int = 0;
                    value_str = "" + value_int;
                }
            }
            // White text is set only in the three sensor branches; the fallback branch keeps
            // whatever text color the Button already had.
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else if (1 == selectedCmdStatus.support_luminance) {
            // Luminance picks between two drawables by whether the scale is "%"; the reading text
            // is left unchanged.
            if (selectedCmdStatus.scale_str.equalsIgnoreCase("%")) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_scene_room_lux_s);
                imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_scene_room_lux_t_s);
                imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
            }
        }  else if (1 == selectedCmdStatus.support_humidity) {
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_scene_room_hum_s);
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else {
            // Any other room condition gets the generic trigger background with no unit
            // conversion.
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list_s);
        }

        // Compare code -1 or 255 gives the big_than prefix, 1 gives small_than, and any other
        // value gives no prefix.
        String describe = "";
        if (-1 == selectedCmdStatus.compare || 255 == selectedCmdStatus.compare) {
            describe = ctx.getResources().getString(R.string.big_than);
        } else if (1 == selectedCmdStatus.compare) {
            describe = ctx.getResources().getString(R.string.small_than);
        }

        imgCmdszValue.setText(describe + value_str);
        // The size is chosen from the full displayed string. Example: "25" (2 chars) or a one-char
        // prefix plus "25" (3 chars) gets 26; "21.5" (4 chars) gets 23.
        if (3 >= (describe + value_str).length())
            imgCmdszValue.setTextSize(26.0f);
        else
            imgCmdszValue.setTextSize(23.0f);
    }

    /**
     * Styles a device condition. The conditions are tested in a fixed order and the first that
     * holds decides the icon and text, so a status with both support_smoke and support_temperature
     * set renders as smoke. Only the text is reset at the start; padding, gravity, text size and
     * color are left as the Button had them unless the chosen branch sets them. SelectedDevice and
     * its cmd_Status_list are read by many branches, and cmd_status.parameters is indexed directly
     * by the scene, multichannel and thermostat branches.
     */
    public static void showDeviceIconAndValue(ZwaveAllInfoData SelectedDevice,
                                              ZwaveSceneAllInfoData.CmdStatus cmd_status,
                                              Button imgCmdszValue,
                                              int celsiusSysFlag) {

        String describe = "";
        String value_str = "";
        int sensor_switch_level = 0;
        SpannableString meter = null;
        SpannableString value = null;
        SpannableString strcmdzvalue = null;

        Context ctx = imgCmdszValue.getContext();

        // Clears stale text from a reused Button, so icon-only branches show no leftover number.
        imgCmdszValue.setText("");

        // Smoke: a status of 1 gives the "on" drawable; any other value, including values above 1,
        // gives "off".
        if (1 == cmd_status.support_smoke) { // 烟感
            if (1 == cmd_status.cmd_on_off_status)
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
            else
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
        } else if (1 == cmd_status.support_motion) {
            // Motion: same rule, only 1 counts as triggered.
            if (1 == cmd_status.cmd_on_off_status)
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
            else
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
        } else if (1 == cmd_status.support_inactive_alarm) { // 静默
            // Inactive alarm: any positive status selects the inactive_off drawable, and 0 or a
            // negative status selects inactive_on.
            if (cmd_status.cmd_on_off_status > 0) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
            }
        } else if (1 == cmd_status.support_sound_switch) { // 蜂鸣器
            // Sound switch shows one fixed icon whatever its status.
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_sound_switch_s);
        } else if (1 == cmd_status.support_notification_v4) {   // 智能锁开门
            // For non-Yale devices this branch sets nothing, so the Button keeps its previous
            // background.
            if (DeviceUtil.isYaleDevice(SelectedDevice.manufacturerId)) {
                // parseYaleEventTypes turns the raw parameters into an event enum, and
                // parseDoorEventImageSelect maps that enum to a lock drawable.
                YaleDoorLockEventType eventType = DeviceUtil.parseYaleEventTypes(cmd_status.parameters);
                parseDoorEventImageSelect(eventType, imgCmdszValue);
            }
        } else if (1 == cmd_status.support_avir_extender) {
            imgCmdszValue.setBackgroundResource(R.drawable.avir_extender_s);
        } else if (1 == cmd_status.support_general_purpose) {  // 霉菌
            // Scans the device's statuses; the first entry with support_mold_detection > 0, while
            // this status's class is 0x30, decides the mold icon (any non-zero status is on). With
            // no match, a null device, or another class, the background is left unchanged.
            if (SelectedDevice != null) {
                for (ZwaveAllInfoData.CmdStatus cmdstatus : SelectedDevice.cmd_Status_list) {
                    if (cmd_status.cmd_class == 0x30 && cmdstatus.support_mold_detection > 0) {
                        if (0 != cmd_status.cmd_on_off_status)
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                        else
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                        // Returning ends the method; no code follows the if/else chain except the
                        // final return, so this acts like a break.
                        return;
                    }
                }
            }
        } else if (1 == cmd_status.support_tilt_detection) { // 倾斜探测
            // Tilt detection: any non-zero status counts as on.
            if (0 != cmd_status.cmd_on_off_status)
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
            else
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
        } else if (1 == cmd_status.support_window_door) { // 窗户开关
            // Window or door: only 1 counts as open.
            if (1 == cmd_status.cmd_on_off_status) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }
        } else if (1 == cmd_status.support_garage) {    // 车库门控制
            // Garage door: only 1 counts as open.
            if (1 == cmd_status.cmd_on_off_status) {
                imgCmdszValue.setBackgroundResource(R.drawable.garage_door_open_s);
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.garage_door_close_s);
            }
        } else if (1 == cmd_status.support_luminance) {//lux照度

            // Luminance: text is the compare prefix plus the raw live reading, drawn large and
            // shrunk as the string gets longer.
            describe = "";
            if (-1 == cmd_status.compare || 255 == cmd_status.compare) {
                describe = ctx.getString(R.string.big_than);
            } else if (1 == cmd_status.compare) {
                describe = ctx.getString(R.string.small_than);
            }

            SpannableString lux = new SpannableString(describe + cmd_status.live_str);
            // The base span is 3.0. A second RelativeSizeSpan over the same range multiplies the
            // first, so a 3-char string ends at 3.0 × 0.8 = 2.4, a 4-char string at 1.5 and a
            // 5-char string at 1.2.
            lux.setSpan(new RelativeSizeSpan(3.0f), 0, lux.length(), 0);

            // A "%" scale and any other scale use different lux drawables.
            if (cmd_status.scale_str.equalsIgnoreCase("%")) {
                imgCmdszValue.setBackgroundResource(R.drawable.new_home_lux_s);
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.new_home_lux_t_s);
            }

            // Right padding is 20 for one or two characters and 55 from three characters on.
            // Strings of six or more characters keep the full 3.0 size with padding 55.
            imgCmdszValue.setPadding(0, 0, 20, 0);
            if (lux.length() >= 3) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                if (3 == lux.length()) {
                    lux.setSpan(new RelativeSizeSpan(0.8f), 0, lux.length(), 0);
                } else if (4 == lux.length()) {
                    lux.setSpan(new RelativeSizeSpan(0.5f), 0, lux.length(), 0);
                } else if (5 == lux.length()) {
                    lux.setSpan(new RelativeSizeSpan(0.4f), 0, lux.length(), 0);
                }
            }

            // The HTML fragment holds no text characters, so the visible text is the lux string
            // with its spans.
            imgCmdszValue.setText(TextUtils.concat(lux, Html.fromHtml("<font face=\"arial\"><big></big>")));
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else if (1 == cmd_status.support_setpoint_thermostat) {    //温控器
            // Thermostat setpoint: a non-numeric reading becomes 0.0 instead of throwing.
            double dv = 0.0;
            try {
                dv = Double.parseDouble(cmd_status.live_str);
            } catch (NumberFormatException e) {
                dv = 0.0;
            }

            // celsiusSysFlag 1 selects the Celsius thermostat drawable and converts only a °F
            // reading.
            if (1 == celsiusSysFlag) {
                imgCmdszValue.setBackgroundResource(R.drawable.thermostat_c_s);
                // 摄氏图标 温度 单位F
                if (cmd_status.scale_str.equalsIgnoreCase("°F")) {
                    // Unlike the room version, this result is not clamped at 0. Example: 72°F
                    // gives 40 × 5 / 9 = 22.2, shown as 22; 14°F gives -10.
                    Integer dint = (int) Math.round((dv - 32) * 5 / 9);
                    value = new SpannableString(dint.toString());
                } else {
                    // The reading is already in the display unit, so it is only rounded: 21.6
                    // becomes 22.
                    value = new SpannableString(String.valueOf(Math.round(dv)));
                }

            } else {
                // Any other flag selects the Fahrenheit drawable and converts only a °C reading.
                imgCmdszValue.setBackgroundResource(R.drawable.thermostat_f_s);
                // 华氏图标 温度 单位C
                if (cmd_status.scale_str.equalsIgnoreCase("°C")) {
                    // Example: 22°C gives 22 × 9 / 5 + 32 = 71.6, shown as 72.
                    Integer dint = (int) Math.round(dv * 9 / 5 + 32);
                    value = new SpannableString(dint.toString());
                } else {
                    value = new SpannableString(String.valueOf(Math.round(dv)));
                }
            }

            //温度显示放大
            imgCmdszValue.setPadding(0, 0, 20, 0);
            imgCmdszValue.setGravity(Gravity.CENTER);
            // The setpoint number is centered and drawn at 1.6 times the text size, with no unit
            // suffix.
            value.setSpan(new RelativeSizeSpan(1.6f), 0, value.length(), 0);
            imgCmdszValue.setText(value);
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else if (1 == cmd_status.support_wall_controller) {   // 虚拟遥控器
            // Wall controller: the raw cmd_on_off_status is shown as a large centered number on
            // the round button in deepskyblue, the same styling that handleWallControllerIconSetup
            // applies.
            imgCmdszValue.setBackgroundResource(R.drawable.smart_color_button_n_s);
            int ret = cmd_status.cmd_on_off_status;
            value = new SpannableString("" + ret);
            imgCmdszValue.setPadding(0, 0, 0, 0);
            imgCmdszValue.setGravity(Gravity.CENTER);
            value.setSpan(new RelativeSizeSpan(2.3f), 0, value.length(), 0);
            imgCmdszValue.setText(value);
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.deepskyblue));
        } else if (1 == cmd_status.support_remote_control) {//图标
            //遥控部件
            if (cmd_status.cmd_on_off_status == 1) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_remote_1_s);
            } else if (cmd_status.cmd_on_off_status == 2) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_remote_2_s);
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_remote_idle_s);
            }
        } else if (1 == cmd_status.support_panic) {//图标
            // Panic shows one fixed icon.
            imgCmdszValue.setBackgroundResource(R.drawable.panic_on_s);
        } else if (1 == cmd_status.support_scene_control) {
            // Finds the first of the device's statuses whose class isSceneControl accepts. Its
            // support_scene_control type decides how this status's parameters become a scene
            // number, and that number is written into cmd_status.live_str, so the caller's object
            // changes. parameters must hold at least 2 bytes for type 2 and 3 bytes for types 8
            // and 12.
            for (ZwaveAllInfoData.CmdStatus cmdstatus : SelectedDevice.cmd_Status_list) {
                if (isSceneControl(cmdstatus)) {
                    if (cmdstatus.support_scene_control == 2) {
                        // Type 2 keeps the low three bits of parameters[1]; e.g. 0x82 & 0x7 = 2.
                        cmd_status.live_str = String.valueOf(cmd_status.parameters[1] & 0x7);
                    } else if (cmdstatus.support_scene_control == 8) {
                        // Type 8: when parameters[1] is 3, the unsigned parameters[2] is shifted
                        // up by 8 (key 3 becomes 11), and SceneControlforVariousDeviceSelected
                        // later shows values above 8 as "(n-8)x2". Otherwise the unsigned byte is
                        // used as is, e.g. (byte)0xC8 gives 200.
                        if (cmd_status.parameters[1] == 3) {
                            cmd_status.live_str = String.valueOf((cmd_status.parameters[2] & 0xff) + 8);
                        } else {
                            cmd_status.live_str = String.valueOf(cmd_status.parameters[2] & 0xff);
                        }
                    } else if (cmdstatus.support_scene_control == 12) {
                        // Type 12: a zero parameters[2] gives 0. Otherwise the low bits of
                        // parameters[1] map 0→1, 3→2, 4→3, 5→4 and 6→5; the values 1, 2 and 7
                        // leave live_str as it was.
                        if (cmd_status.parameters[2] == 0) {
                            cmd_status.live_str = String.valueOf(0);
                        } else {
                            switch (cmd_status.parameters[1] & 0x7) {
                                case 0:
                                    cmd_status.live_str = String.valueOf(1);
                                    break;
                                case 3:
                                    cmd_status.live_str = String.valueOf(2);
                                    break;
                                case 4:
                                    cmd_status.live_str = String.valueOf(3);
                                    break;
                                case 5:
                                    cmd_status.live_str = String.valueOf(4);
                                    break;
                                case 6:
                                    cmd_status.live_str = String.valueOf(5);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    AnotherGatewayType btype = SelectedDevice.device_type;
                    boolean isAbus = btype.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() ? true : false;
                    boolean isNess = DeviceUtil.isNessDevice(SelectedDevice.manufacturerId);
                    boolean isGraphic = DeviceUtil.isGraphicSceneCOntrol(SelectedDevice.manufacturerId);
                    // Integer.valueOf needs live_str to be an integer string. When none of the
                    // cases above rewrote it, the existing live_str is parsed, and a non-numeric
                    // value throws NumberFormatException.
                    SceneControlforVariousDeviceSelected(btype, cmd_status.parameters, cmdstatus.support_scene_control,
                            Integer.valueOf(cmd_status.live_str), imgCmdszValue, isGraphic);
                    // Stops at the first scene-class entry, so later scene classes on the same
                    // device are ignored.
                    break;
                }
            }
            // Whenever this holds, the loop above has already matched and rendered, because it
            // requires a class-0x5B entry, which isSceneControl also accepts. The wall-controller
            // styling then replaces that rendering, using the possibly rewritten live_str.
            if (checkWallController(SelectedDevice)) {
                handleWallControllerIconSetup(Integer.valueOf(cmd_status.live_str), imgCmdszValue);
            }
        } else if (1 == cmd_status.support_ch4) {//甲烷
            // Methane: text is the compare prefix plus the raw reading, at 2.0 times the text
            // size.
            describe = "";
            if (-1 == cmd_status.compare || 255 == cmd_status.compare) {
                describe = ctx.getString(R.string.big_than);
            } else if (1 == cmd_status.compare) {
                describe = ctx.getString(R.string.small_than);
            }

            imgCmdszValue.setBackgroundResource(R.drawable.mol_s);

            meter = new SpannableString(describe + cmd_status.live_str);
            value = new SpannableString(cmd_status.scale_str);

            meter.setSpan(new RelativeSizeSpan(2.0f), 0, meter.length(), 0);
            // Right padding 90 (with top padding 10) is the default here; a 3-char string switches
            // to padding 55 and a stacked 0.85 span, ending at 1.7 times the size.
            imgCmdszValue.setPadding(0, 10, 90, 0);
            if (3 == meter.length()) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                meter.setSpan(new RelativeSizeSpan(0.85f), 0, meter.length(), 0);
            }
            value.setSpan(new RelativeSizeSpan(2.3f), 0, value.length(), 0);
            // As in the lux branch, the empty HTML fragment adds no visible characters.
            imgCmdszValue.setText(TextUtils.concat(meter, Html.fromHtml("<font face=\"arial\"><big></big>")));
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else if (1 == cmd_status.support_temperature) {
            //温度
            value_str = cmd_status.live_str;
            // Temperature: a null reading counts as 0.0, and a non-numeric one throws from
            // parseDouble.
            double dv = 0.0;
            if (value_str != null)
                dv = Double.parseDouble(value_str);

            describe = "";
            if (-1 == cmd_status.compare || 255 == cmd_status.compare) {
                describe = ctx.getString(R.string.big_than);
            } else if (1 == cmd_status.compare) {
                describe = ctx.getString(R.string.small_than);
            }

            // Same unit rule as the thermostat branch: flag 1 converts °F to °C, and any other
            // flag converts °C to °F; a reading already in the display unit is only rounded.
            if (1 == celsiusSysFlag) {
                // 摄氏图标 温度 单位C
                imgCmdszValue.setBackgroundResource(R.drawable.new_home_c_s);
                if (cmd_status.scale_str.equalsIgnoreCase("°F")) {
                    // Example: compare 0 and 50°F gives "10"; 14°F gives "-10", which is 3 chars
                    // and so takes the smaller size below.
                    meter = new SpannableString(describe + new Integer((int) Math.round((dv - 32) * 5 / 9)).toString());
                    value = new SpannableString("°C");
                } else {
                    meter = new SpannableString(describe + String.valueOf(Math.round(dv)));
                    value = new SpannableString(cmd_status.scale_str);
                }
            } else {
                // 华氏图标 温度 单位F
                imgCmdszValue.setBackgroundResource(R.drawable.new_home_f_s);
                if (cmd_status.scale_str.equalsIgnoreCase("°C")) {
                    // Example: 30°C gives 30 × 9 / 5 + 32 = 86, so the string is "86" with no
                    // prefix.
                    meter = new SpannableString(describe + new Integer((int) Math.round(dv * 9 / 5 + 32)).toString());
                    value = new SpannableString("°F");
                } else {
                    meter = new SpannableString(describe + String.valueOf(Math.round(dv)));
                    value = new SpannableString(cmd_status.scale_str);
                }
            }

            //温度显示放大
            meter.setSpan(new RelativeSizeSpan(3.0f), 0, meter.length(), 0);
            imgCmdszValue.setPadding(0, 0, 20, 0);
            if (3 == meter.length()) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                meter.setSpan(new RelativeSizeSpan(0.85f), 0, meter.length(), 0);
            } else if (4 == meter.length()) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                meter.setSpan(new RelativeSizeSpan(0.65f), 0, meter.length(), 0);
            }

            value.setSpan(new RelativeSizeSpan(2.3f), 0, value.length(), 0);
            imgCmdszValue.setText(TextUtils.concat(meter, Html.fromHtml("<font face=\"arial\"><big></big>")));
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else if (1 == cmd_status.support_multilevel_sensor) {
            //多点传感器
            describe = "";
            // Multilevel sensor: the compare prefix, the raw reading at 2.0, and the unit with a
            // leading space shrunk to 0.3, all centered.
            if (-1 == cmd_status.compare || 255 == cmd_status.compare) {
                describe = ctx.getString(R.string.big_than);
            } else if (1 == cmd_status.compare) {
                describe = ctx.getString(R.string.small_than);
            }

            String tempStr = "";
            tempStr = cmd_status.live_str;

            meter = new SpannableString(tempStr);
            value = new SpannableString(" " + cmd_status.scale_str);

            imgCmdszValue.setPadding(0, 0, 20, 10);
            imgCmdszValue.setGravity(Gravity.CENTER);
            meter.setSpan(new RelativeSizeSpan(2.0f), 0, meter.length(), 0);
            value.setSpan(new RelativeSizeSpan(0.3f), 0, value.length(), 0);
            // describe + meter is Java string concatenation, so it yields a plain String holding
            // the prefix and the reading.
            imgCmdszValue.setText(TextUtils.concat(describe + meter, Html.fromHtml("<font face=\"arial\">"), value));
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));

            // The round background is applied after the text and color.
            imgCmdszValue.setBackgroundResource(R.drawable.round_s);
        } else if (1 == cmd_status.support_humidity) {
            //湿度
            describe = "";
            // Humidity: same compare prefix and length-based sizing as the temperature branch,
            // with no unit conversion.
            if (-1 == cmd_status.compare || 255 == cmd_status.compare) {
                describe = ctx.getString(R.string.big_than);
            } else if (1 == cmd_status.compare) {
                describe = ctx.getString(R.string.small_than);
            }
            imgCmdszValue.setBackgroundResource(R.drawable.new_home_humidity_s);

            meter = new SpannableString(describe + cmd_status.live_str);
            value = new SpannableString(cmd_status.scale_str);
            //湿度显示放大
            meter.setSpan(new RelativeSizeSpan(3.0f), 0, meter.length(), 0);
            imgCmdszValue.setPadding(0, 0, 20, 0);
            // Example: a 3-char string such as "45%" would get 3.0 × 0.85; the common two-digit
            // "45" keeps 3.0 with padding 20.
            if (3 == meter.length()) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                meter.setSpan(new RelativeSizeSpan(0.85f), 0, meter.length(), 0);
            } else if (4 == meter.length()) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                meter.setSpan(new RelativeSizeSpan(0.65f), 0, meter.length(), 0);
            }

            value.setSpan(new RelativeSizeSpan(2.3f), 0, value.length(), 0);
            imgCmdszValue.setText(TextUtils.concat(meter, Html.fromHtml("<font face=\"arial\"><big></big>")));
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
        } else if (1 == cmd_status.support_battery) {
            //电池
            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));

            meter = new SpannableString(cmd_status.live_str);
            value = new SpannableString(cmd_status.scale_str);
            //电池显示放大
            meter.setSpan(new RelativeSizeSpan(3.0f), 0, meter.length(), 0);
            imgCmdszValue.setPadding(0, 0, 20, 0);
            if (3 == meter.length()) {
                imgCmdszValue.setPadding(0, 0, 55, 0);
                meter.setSpan(new RelativeSizeSpan(0.85f), 0, meter.length(), 0);
            }

            value.setSpan(new RelativeSizeSpan(2.3f), 0, value.length(), 0);
            imgCmdszValue.setText(TextUtils.concat(meter, Html.fromHtml("<font face=\"arial\"><big></big>")));

            // Integer.parseInt needs a whole-number string; "85.5" or null throws here.
            int batlevel = Integer.parseInt(cmd_status.live_str);
            // Level bands: exactly 100; 75–99; 50–74; 25–49; 0–24. Any value outside 0–100 goes to
            // the last branch.
            if (batlevel == 100) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_battery_100_info);
            } else if ((batlevel >= 75) && (batlevel < 100)) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_battery_80_info);
            } else if ((batlevel >= 50) && (batlevel < 75)) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_battery_40_info);
            } else if ((batlevel >= 25) && (batlevel < 50)) {
                imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_battery_20_info);
            } else if ((batlevel >= 0) && (batlevel < 25)) {
                imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_battery_0_info);
            } else {
                imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_battery_0_info);
                // An out-of-range level (negative or above 100) replaces the number with the
                // zwave_power_low text at 2.5 times the size.
                value = new SpannableString(ctx.getResources().getString(R.string.zwave_power_low));
                value.setSpan(new RelativeSizeSpan(2.5f), 0, value.length(), 0);
                imgCmdszValue.setText(TextUtils.concat(value));
            }

            imgCmdszValue.setBackgroundResource(R.drawable.new_home_battery_s);
        }	else if (1 == cmd_status.support_alarm && 1 == cmd_status.isControllble) {
            // Any device entry that is not access-control type 3 and has support_multilevel_switch
            // == 10 rewrites this status's flags: alarm and buzzer become -1 and switch becomes 1.
            // The rewrite stays on the caller's object, so a later call with the same object no
            // longer matches support_alarm == 1 here.
            for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
                int support_thermostat = SelectedDevice.cmd_Status_list.get(i).support_access_control;
                if (SelectedDevice.cmd_Status_list.get(i).support_access_control != 3) {
                    int support_airconditioner = SelectedDevice.cmd_Status_list.get(i).support_access_control;
                    if (SelectedDevice.cmd_Status_list.get(i).support_multilevel_switch == 10) {
                        cmd_status.support_alarm = -1;
                        cmd_status.support_buzzer = -1;
                        cmd_status.support_switch = 1;

                    }
                }

            }
            // Only after that rewrite, and only when this status is itself a multilevel switch, is
            // the siren or strobe drawn as a dimmer with a percentage.
            if (cmd_status.support_switch == 1 && cmd_status.support_multilevel_switch == 1 &&
                    cmd_status.support_alarm == -1 && cmd_status.support_buzzer == -1)//还有其他判断,支持switch,还有BASIC为dimmer的，BUZZER 和ALARM就灭掉
            {
                // A level of 99 is shown as 100 and also written back into cmd_on_off_status; any
                // other level is shown as is, e.g. 40 gives "40%".
                if(cmd_status.cmd_on_off_status == 99){
                    sensor_switch_level = 100;
                    cmd_status.cmd_on_off_status=100;
                }
                else{
                    sensor_switch_level = cmd_status.cmd_on_off_status;
                }

                //鸣笛,闪光灯的当做dimmer处理
                if (cmd_status.cmd_on_off_status > 0)
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                else
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);

                // The number is drawn at full size and the "%" at half size, anchored
                // bottom-right.
                SpannableString strcmdzvalue1 = new SpannableString(String.format("%d", sensor_switch_level));
                SpannableString strcmdzvalue2 = new SpannableString("%");

                imgCmdszValue.setPadding(0, 0, 5, 10);
                imgCmdszValue.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                strcmdzvalue1.setSpan(new RelativeSizeSpan(1.0f), 0, strcmdzvalue1.length(), 0);
                strcmdzvalue2.setSpan(new RelativeSizeSpan(0.5f), 0, strcmdzvalue2.length(), 0);

                imgCmdszValue.setText(TextUtils.concat(strcmdzvalue1, Html.fromHtml("<font face=\"arial\">"), strcmdzvalue2));
                imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.dimmer_text));
            } else {
                // Without the dimmer rewrite, any positive status shows the alarm-on icon and
                // anything else shows the idle buzzer icon.
                if (cmd_status.cmd_on_off_status > 0) {
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                } else {
                    imgCmdszValue.setBackgroundResource(R.drawable.buzzer_d_s);
                }
            }

        } else if (1 == cmd_status.support_co) {
            // CO
            if (cmd_status.cmd_on_off_status > 0)
                imgCmdszValue.setBackgroundResource(R.drawable.co_on_s);
            else
                imgCmdszValue.setBackgroundResource(R.drawable.co_off_s);
        } else if (1 == cmd_status.support_co2) {
            // The CO2, heat, freeze, aux, tilt and glass-break branches below each set one fixed
            // drawable whatever the status.
            imgCmdszValue.setBackgroundResource(R.drawable.scene_co_off);
        } else if (1 == cmd_status.support_heat) {
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_status.support_water) {
            // Water leak: only 1 shows the flooded icon.
            if (1 == cmd_status.cmd_on_off_status)
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_flooded_info_s);//淹水
            else
                imgCmdszValue.setBackgroundResource(R.drawable.housenoflooding_s);
        } else if (1 == cmd_status.support_freeze) {
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_status.support_tamper) {
            // Tamper: only 1 shows the triggered icon.
            if (1 == cmd_status.cmd_on_off_status)
                imgCmdszValue.setBackgroundResource(R.drawable.tamper_on_s);
            else
                imgCmdszValue.setBackgroundResource(R.drawable.tamper_off_s);
        } else if (1 == cmd_status.support_aux) {    // 辅助?
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_status.support_tilt) {
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_status.support_glass_break) {
            imgCmdszValue.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1==cmd_status.support_curtain){
            // Curtain bands: above 90 fully open; 31–90 the half icon; 0 or -1 closed; everything
            // else (1–30 or below -1) the quarter icon. Example: 50 selects the half icon and 20
            // the quarter icon.
            if(cmd_status.cmd_on_off_status>90)
            {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);

            }
            else if(cmd_status.cmd_on_off_status<=90&&cmd_status.cmd_on_off_status>30)
            {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);

            }
            else if(cmd_status.cmd_on_off_status==0||cmd_status.cmd_on_off_status==-1){

                imgCmdszValue.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            }
            else
            {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);

            }
        } else if (1 == cmd_status.isControllble && 1 == cmd_status.support_alarm && 1 == cmd_status.support_buzzer && 1 == cmd_status.support_multilevel_switch) {
            {
                //鸣笛,闪光灯的当做dimmer处理
                for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
                    if (SelectedDevice.cmd_Status_list.get(i).support_multilevel_switch == 10) {
                        cmd_status.support_alarm = -1;
                        cmd_status.support_buzzer = -1;
                        cmd_status.support_switch = 1;

                    }

                }
                if (cmd_status.support_switch == 1 && cmd_status.support_multilevel_switch == 1 &&
                        cmd_status.support_alarm == -1 && cmd_status.support_buzzer == -1)//还有其他判断,支持switch,还有BASIC为dimmer的，BUZZER 和ALARM就灭掉
                {
                    // As before, 99 is shown as 100 and written back to cmd_on_off_status.
                    if(cmd_status.cmd_on_off_status == 99){
                        sensor_switch_level = 100;
                        cmd_status.cmd_on_off_status=100;
                    }
                    else{
                        sensor_switch_level = cmd_status.cmd_on_off_status;
                    }

                    //鸣笛,闪光灯的当做dimmer处理
                    if (cmd_status.cmd_on_off_status > 0)
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);

                    SpannableString strcmdzvalue1 = new SpannableString(String.format("%d", sensor_switch_level));
                    SpannableString strcmdzvalue2 = new SpannableString("%");

                    imgCmdszValue.setPadding(0, 0, 5, 10);
                    imgCmdszValue.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    strcmdzvalue1.setSpan(new RelativeSizeSpan(1.0f), 0, strcmdzvalue1.length(), 0);
                    strcmdzvalue2.setSpan(new RelativeSizeSpan(0.5f), 0, strcmdzvalue2.length(), 0);

                    imgCmdszValue.setText(TextUtils.concat(strcmdzvalue1, Html.fromHtml("<font face=\"arial\">"), strcmdzvalue2));
                    imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.dimmer_text));
                } else {
                    // Without the rewrite: a positive status shows the alarm-on icon, anything
                    // else the buzzer icon.
                    if (cmd_status.cmd_on_off_status > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.buzzer_d_s);
                    }
                }
            }
        } else if (1 == cmd_status.isControllble && 1 == cmd_status.support_alarm) {
            // Controllable alarm: a positive status shows the alarm-on icon.
            if (cmd_status.cmd_on_off_status > 0) {
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                imgCmdszValue.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        } else if (cmd_status.support_multichannal_switch > 0) {
            // Multichannel switch: parameters[3] == 3 is tested first, then class 0x8F, then
            // command 0x99, and otherwise raw bytes 2 and 4 decide. The first and last paths read
            // up to parameters[4], so the array needs at least 5 bytes.
            boolean isNessDevice = DeviceUtil.isNessDevice(SelectedDevice.manufacturerId);
            boolean isConfio4Cha = DeviceUtil.isConfio4Channel(SelectedDevice);
            if (cmd_status.parameters[3] == 3) {
                // The level is the unsigned parameters[4]; 0x26 in parameters[2] selects dimmer
                // rendering.
                sensor_switch_level = cmd_status.parameters[4] & 0xff;
                if (0x26 == (cmd_status.parameters[2] & 0xff)) {//dimmer
                    if ((cmd_status.parameters[4] & 0xff) > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        // Levels of 99 and above are shown as 100, so 99 and 255 both read "100%".
                        value = new SpannableString(String.format("%d",
                                sensor_switch_level >= 99 ? 100 : sensor_switch_level));
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        value = new SpannableString(String.format("%d", 0));
                    }

                    SpannableString strcmdzvalue2 = new SpannableString("%");

                    imgCmdszValue.setPadding(0, 0, 5, 10);
                    imgCmdszValue.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    value.setSpan(new RelativeSizeSpan(1.0f), 0, value.length(), 0);
                    strcmdzvalue2.setSpan(new RelativeSizeSpan(0.5f), 0, strcmdzvalue2.length(), 0);

                    imgCmdszValue.setText(TextUtils.concat(value, Html.fromHtml("<font face=\"arial\">"), strcmdzvalue2));
                    imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.dimmer_text));
                } else if (isNessDevice) {//显示指定图标
                    if (DeviceUtil.isNessZone(SelectedDevice.manufacturerId)) {
                        if ((cmd_status.parameters[4] & 0xff) == 255) {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_multichannel_off);
                        } else {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_multichannel_on);
                        }
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else {
                    // Plain switch: only level 255 counts as on, so 99 shows off.
                    if ((cmd_status.parameters[4] & 0xff) == 255)
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            } else if (cmd_status.cmd_class == 0x8F) {// multi cmd class
                // For class 0x8F, SceneUtil decides from the parameters (and the device) whether
                // this is a binary switch and whether it is on; those two answers pick one of four
                // icons.
                boolean isSwitch = SceneUtil.checkIsSwitchBinary(cmd_status.parameters);
                boolean isOn = SceneUtil.checkMultiChannelIsPowerOn(cmd_status.parameters, SelectedDevice);
                if (isOn) {
                    if (isSwitch)
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                } else {
                    if (isSwitch)
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                }
            } else if (cmd_status.cmd == 0x99) {
                // Layout for command 0x99: byte 0 is a command type, byte 1 is an entry count,
                // then two bytes per entry. The array must hold 2 + 2 × count bytes, or
                // ByteBuffer.get throws BufferUnderflowException.
                ByteBuffer bb = ByteBuffer.wrap(cmd_status.parameters);

                int cmdtype = bb.get() & 0xff;
                int cmdcnt = bb.get() & 0xff;

                // The off icon is set first and switched to on at the first entry with a non-zero
                // value. Example: {0x25, 2, 1, 0, 2, 0xFF} reads (1,0) then (2,255) and ends on
                // the wall-on icon.
                if (cmdtype == 0x26) {
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                } else {
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }

                // each entry is an endpoint byte followed by its value byte
                for (int i = 0; i < cmdcnt; i++) {
                    int endpoint = bb.get() & 0xff;
                    int ret = bb.get() & 0xff;
                    if (ret > 0) {
                        if (cmdtype == 0x26) {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        }
                        break;
                    }
                }

                // Ness devices replace whichever icon was chosen above with one fixed icon.
                if (isNessDevice) {
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                }
            } else {
                // Fallback: on if either status is positive or parameters[4] is 255 or 99;
                // parameters[2] == 0x26 picks dimmer icons over wall-switch icons.
                if (
                        (cmd_status.cmd_on_off_status > 0)
                                || (cmd_status.cmd_multi_status > 0)
                                || ((cmd_status.parameters[4] & 0xff) == 255)
                                || ((cmd_status.parameters[4] & 0xff) == 99)
                ) {

                    if (0x26 == (cmd_status.parameters[2] & 0xff))
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    if (0x26 == (cmd_status.parameters[2] & 0xff))
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
                if (isNessDevice) {
                    imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                }
            }
        } else {   //开关
            // Switch: the sub-cases are multilevel dimmer, wall switch, garage switch, ABUS class
            // 0x25, then plain power. The colorful scan after them runs for every sub-case and can
            // replace the icon chosen here.
            if (1 == cmd_status.support_switch) {//开关模式的服务可用
                if (1 == cmd_status.support_multilevel_switch) {    //dimmer
                    boolean isAbus = false;
                    AnotherGatewayType btype = SelectedDevice.device_type;
                    isAbus = btype.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() ? true : false;
                    // ABUS gateway dimmer value: 0 disarm, 1 arm, 2 part-arm; any other value
                    // shows disarm.
                    if (isAbus) {   // ABUS
                        int cmdvalue = cmd_status.cmd_on_off_status;
                        switch (cmdvalue) {
                            case 0:
                                imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                                break;

                            case 1:
                                imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                                break;

                            case 2:
                                imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                                break;

                            default:
                                imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                                break;

                        }

                    } else {
                        boolean dimmer_v = false;
                        // SelectedDevice.basic is a device field, so this loop is true when basic
                        // is 3 and any entry has support_multilevel_switch > 0.
                        for (ZwaveAllInfoData.CmdStatus cmdstatus : SelectedDevice.cmd_Status_list) {
                            if ((cmdstatus.support_multilevel_switch > 0) // 多等级开关
                                    && SelectedDevice.basic == 3) {
                                dimmer_v = true;
                                break;
                            }
                        }

                        // When dimmer_v holds, only a power on/off icon is shown with no
                        // percentage.
                        if (dimmer_v) {
                            if (cmd_status.cmd_on_off_status > 0) {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                            }
                        } else {
                            if (cmd_status.cmd_on_off_status > 0) {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                            }

                            // Otherwise the raw level is shown as a percentage; unlike the alarm
                            // branches, 99 is not raised to 100 here.
                            SpannableString strcmdzvalue1 = new SpannableString(String.format("%d", cmd_status.cmd_on_off_status));
                            SpannableString strcmdzvalue2 = new SpannableString("%");

                            imgCmdszValue.setPadding(0, 0, 5, 10);
                            imgCmdszValue.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            strcmdzvalue1.setSpan(new RelativeSizeSpan(1.0f), 0, strcmdzvalue1.length(), 0);
                            strcmdzvalue2.setSpan(new RelativeSizeSpan(0.5f), 0, strcmdzvalue2.length(), 0);

                            imgCmdszValue.setText(TextUtils.concat(strcmdzvalue1, Html.fromHtml("<font face=\"arial\">"), strcmdzvalue2));
                            imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.dimmer_text));
                        }
                    }
                } else if (1 == cmd_status.support_wall_switch) {

                    // Wall switch: water-valve icons by default, replaced by wall-switch icons
                    // when support_other_type is 1. That test ignores the loop index, so the loop
                    // only makes it depend on the list being non-empty.
                    if (cmd_status.cmd_on_off_status > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.water_valve_on_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.water_valve_off_s);
                    }

                    for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
                        if (SelectedDevice.support_other_type == 1) {
                            if (cmd_status.cmd_on_off_status > 0) {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                            }
                        }
                    }
                } else if (isGarageSwitch(SelectedDevice)) {
                    // A garage switch shows basic-set icons for on and off.
                    if (cmd_status.cmd_on_off_status > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.basicset_on_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.basicset_off_s);
                    }
                } else if (SelectedDevice.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()
                        && cmd_status.cmd_class == 0x25) {
                    // ABUS gateway with class 0x25 shows the SOS icon whatever the status.
                    imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_icon_sos);
                } else {
                    // Default power icons, replaced by wall-switch icons at the first entry with
                    // power management or when the device's support_other_type is positive and the
                    // list is non-empty.
                    if (cmd_status.cmd_on_off_status > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                    }

                    for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {

                        if (SelectedDevice.cmd_Status_list.get(i).support_power_management == 1
                                || SelectedDevice.support_other_type > 0
                        ) {
                            if (cmd_status.cmd_on_off_status > 0) {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                            }
                            break;
                        }
                    }
                }

                for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
                    // Any entry with support_colorful == 1 overrides the icon with the colorful
                    // on/off drawable, and the scan stops there.
                    if (1 == SelectedDevice.cmd_Status_list.get(i).support_colorful) {
                        if (cmd_status.cmd_on_off_status > 0) {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                        } else {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                        }
                        break;
                    }
                }
            }
            else {

                // Not a switch: a colorful status sets only the off icon, so a positive status
                // keeps the Button's previous background; a colorful-switch status sets nothing.
                if (1 == cmd_status.support_colorful) {
                    if (cmd_status.cmd_on_off_status <= 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                    }
                } else if (1 == cmd_status.support_colorful_switch) {
                } else if(1==cmd_status.support_switch&&cmd_status.support_alarm==0){
                    //鸣笛,闪光灯的当做dimmer处理
                    if (cmd_status.cmd_on_off_status > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.buzzer_d_s);
                    }
                }else if (1 == cmd_status.support_power_meter) {       //能源及剩余 value 单位
                    // Power meter: a parse_str containing "Water" selects the water icon;
                    // otherwise the scale picks the icon. "kWh" is tested before "kW" because
                    // contains("kW") also matches "kWh".
                    int leng = cmd_status.live_str.length();
                    if (cmd_status.parse_str.contains("Water")) {  //最高单位为m3
                        imgCmdszValue.setBackgroundResource(R.drawable.new_home_water_m3);
                    } else {
                        if (cmd_status.scale_str.contains("kWh")) {     //最高单位kwh
                            imgCmdszValue.setBackgroundResource(R.drawable.new_home_power_kwh_s);
                        } else if (cmd_status.scale_str.contains("kW")) {   //最高单位kw
                            imgCmdszValue.setBackgroundResource(R.drawable.new_home_power_s);
                        } else if (cmd_status.scale_str.equals("V")) {
                            imgCmdszValue.setBackgroundResource(R.drawable.new_home_volt_s);
                        } else if (cmd_status.scale_str.equals("A")) {
                            imgCmdszValue.setBackgroundResource(R.drawable.new_home_ampere_s);
                        } else if (cmd_status.scale_str.equals("kVAh")) {
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_power_kvah_info_s);
                        } else {
                            imgCmdszValue.setBackgroundResource(R.drawable.new_home_power_s);  //最高单位为W
                        }
                    }
                    // Same compare prefix rule as the other readings.
                    describe = "";
                    if (-1 == cmd_status.compare || 255 == cmd_status.compare) {
                        describe = ctx.getString(R.string.big_than);
                    } else if (1 == cmd_status.compare) {
                        describe = ctx.getString(R.string.small_than);
                    }

                    strcmdzvalue = null;
                    //电表显示缩小
                    if (999 >= cmd_status.cmd_on_off_status) {
                        strcmdzvalue = new SpannableString(describe + cmd_status.cmd_on_off_status);
                        strcmdzvalue.setSpan(new RelativeSizeSpan(2.0f), 0, strcmdzvalue.length(), 0);
                        imgCmdszValue.setPadding(0, 0, 20, 0);
                        if (3 == strcmdzvalue.length()) {
                            imgCmdszValue.setPadding(0, 0, 55, 0);
                            strcmdzvalue.setSpan(new RelativeSizeSpan(0.85f), 0, strcmdzvalue.length(), 0);

                        }
                    } else if (999 < cmd_status.cmd_on_off_status && 1000000 > cmd_status.cmd_on_off_status) {
                        // From 1000 to 999999 the value is divided by 1000, rounded and suffixed
                        // "K": 1500 gives "2K", and 999500 gives "1000K".
                        strcmdzvalue = new SpannableString(describe + (int) Math.round(cmd_status.cmd_on_off_status / 1000.0) + "K");
                        //电表显示缩小
                        imgCmdszValue.setPadding(0, 0, 30, 0);
                        strcmdzvalue.setSpan(new RelativeSizeSpan(2.0f), 0, strcmdzvalue.length(), 0);
                    } else if (1000000 <= cmd_status.cmd_on_off_status) {
                        // From one million up the value is divided by 1000000, rounded and
                        // suffixed "M": 2400000 gives "2M".
                        strcmdzvalue = new SpannableString(describe + (int) Math.round(cmd_status.cmd_on_off_status / 1000000.0) + "M");
                        //电表显示缩小
                        imgCmdszValue.setPadding(0, 0, 30, 0);
                        strcmdzvalue.setSpan(new RelativeSizeSpan(2.0f), 0, strcmdzvalue.length(), 0);
                    }
                    // The sp base size is chosen by length and the spans scale it: "2K" stays at
                    // 16sp × 2.0, while "123" drops to 10sp and then 2.0 × 0.85.
                    if (strcmdzvalue.length() >= 3)
                        imgCmdszValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    else
                        imgCmdszValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    imgCmdszValue.setText(TextUtils.concat(strcmdzvalue, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.white));
                }else if(1 == cmd_status.support_wall_switch){
                    // Same wall-switch and water-valve rule as in the switch branch.
                    if (cmd_status.cmd_on_off_status > 0) {
                        imgCmdszValue.setBackgroundResource(R.drawable.water_valve_on_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.water_valve_off_s);
                    }

                    for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
                        if (SelectedDevice.support_other_type == 1) {
                            if (cmd_status.cmd_on_off_status > 0) {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                            }
                        }
                    }
                }else if(1 == cmd_status.support_thermostat){
                    // For class 96 with parameters[2] == 64, parameters[4] == 0 means off; other
                    // class-96 messages always show on. For other classes, parameters[0] == 0
                    // means off. The bytes are compared signed.
                    if (cmd_status.cmd_class == 96) {
                        if ((cmd_status.parameters[2] & 0xff) == 64) {
                            if (cmd_status.parameters[4] == 0) {
                                imgCmdszValue.setBackgroundResource(R.drawable.airconditioner_s_off);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.airconditioner_s);
                            }
                        } else {
                            imgCmdszValue.setBackgroundResource(R.drawable.airconditioner_s);
                        }

                    } else {
                        if (cmd_status.parameters[0] == 0) {
                            imgCmdszValue.setBackgroundResource(R.drawable.airconditioner_s_off);
                        } else {
                            imgCmdszValue.setBackgroundResource(R.drawable.airconditioner_s);
                        }
                    }
                }else if(1 == cmd_status.support_door_lock) {
                    // Door lock: 1 shows the closed icon, any other value the open icon.
                    if (1 == cmd_status.cmd_on_off_status)
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);
                    else
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
                }else if(1 == cmd_status.support_intrusion){
                    // Intrusion: DeviceUtil.isVibration picks vibration icons over motion icons,
                    // and only status 1 counts as triggered.
                    boolean vibration = DeviceUtil.isVibration(cmd_status.parameters);
                    if (1 == cmd_status.cmd_on_off_status) {
                        if(vibration){
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_vibration_on_select);
                        }else{
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                        }
                    } else {
                        if(vibration){
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_vibration_off_select);
                        }else{
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                        }
                    }
                }else if(1 == cmd_status.routing_sensor_binary){
                    // Routed binary sensor reuses the window open/closed icons, with 1 as open.
                    if (1 == cmd_status.cmd_on_off_status) {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                    }
                }else{
                    // Last fallback: any entry that is a wired door or window detector and not a
                    // water sensor sets the sensor icon. The loop does not stop, but repeated
                    // matches set the same icon; with no match the background is unchanged.
                    for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
                        if (SelectedDevice.cmd_Status_list.get(i).suppor_wired_door_window_detector == 1 && SelectedDevice.cmd_Status_list.get(i).support_water != 1) {
                            if (1 == cmd_status.cmd_on_off_status) {
                                imgCmdszValue.setBackgroundResource(R.drawable.sensorc_on_s);
                            } else {
                                imgCmdszValue.setBackgroundResource(R.drawable.sensorc_off_s);
                            }
                        }
                    }
                }
            }
        }
        return ;
    }

    /**
     * Maps a Yale lock event to its drawable. Several events share one drawable: manual lock and
     * unlock, app lock and unlock, button lock and unlock, and user or master unlock. Events not
     * listed leave the background unchanged, and a null eventType makes the switch throw
     * NullPointerException.
     */
    private static void parseDoorEventImageSelect(YaleDoorLockEventType eventType, Button imgCmdszValue) {
        switch (eventType) {
            case Unlocked_manually:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Unlocked_by_button:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Unlocked_by_app:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            case Unlocked_by_user:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_master:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_card:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
                break;
            case Unlocked_by_fingerprint:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
                break;
            case Locked_manually:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Locked_by_app:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            case Locked_by_button:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Relocked_automatically:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
                break;
            case Low_battery:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
                break;
            case Break_in_alarm:
                imgCmdszValue.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
                break;
            default:
                break;
        }
    }

    /**
     * Renders a scene-controller status from its numeric scene value. On an ABUS gateway, only the
     * value picks an icon. Otherwise the method first sets the text (a number, or a graphic from
     * DeviceUtil when isGraphic is set), then switches on support_scene_control to choose the
     * background, which may override the text, padding or color. Types 10–13, 0 and unknown types
     * read parameters[1], and types 12, 0 and unknown also read parameters[2].
     */
    private static void SceneControlforVariousDeviceSelected(AnotherGatewayType btype, byte[] parameters,
                                                             int support_scene_control, int nsceneValue,
                                                             Button imgCmdszValue, boolean isGraphic) {
        SpannableString value3 = null;
        Context ctx = imgCmdszValue.getContext();
        if (btype.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
            // ABUS values 1 to 4 each have an alarm-event icon; 0 and any other value show idle.
            switch (nsceneValue) {
                case 1:
                    imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    imgCmdszValue.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }

        } else {
            // Types other than 2: a value of 0 gives empty text, and any other value becomes
            // centered text at 2.0 with top padding 30.
            if (support_scene_control != 2) {
                imgCmdszValue.setPadding(0, 30, 0, 0);
                if (isGraphic) {
                    value3 = new SpannableString(DeviceUtil.convertSceneValueToGraphic(nsceneValue, ctx.getResources()));
                } else {
                    value3 = new SpannableString(String.valueOf(nsceneValue));
                }

                if (nsceneValue == 0) {
                    value3 = new SpannableString("");
                }
                imgCmdszValue.setGravity(Gravity.CENTER);
                value3.setSpan(new RelativeSizeSpan(2.0f), 0, value3.length(), 0);
                imgCmdszValue.setText(value3);
                imgCmdszValue.setTextColor(ctx.getResources().getColor(android.R.color.white));
            } else {
                imgCmdszValue.setPadding(0, 25, 0, 0);
                int displayValue;
                // Type 2 display value: 0 becomes 1, 1 and 2 become 0 (hidden), and n ≥ 3 becomes
                // n - 1. Example: 4 shows "3"; any result of 0 or below, including from negative
                // input, shows nothing.
                if (nsceneValue == 0) {
                    displayValue = 1;
                } else if(nsceneValue >= 1 && nsceneValue <= 2){
                    displayValue = 0;
                } else {
                    displayValue = nsceneValue - 1;
                }
                value3 = new SpannableString(String.valueOf(displayValue));
                if(displayValue <= 0) {
                    value3 = new SpannableString("");
                }
                imgCmdszValue.setGravity(Gravity.CENTER);
                value3.setSpan(new RelativeSizeSpan(2.0f), 0, value3.length(), 0);
                imgCmdszValue.setText(value3);
            }

            // White text applies to every non-ABUS type; type 4 switches it to holo blue below.
            imgCmdszValue.setTextColor(ctx.getResources().getColor(android.R.color.white));

            switch (support_scene_control) {
                case 2: {
                    // setPadding replaces all four sides, so this bottom padding of 165 cancels
                    // the top padding of 25 set above. Values 1 and 2 have release and held icons,
                    // and any other value the plain button.
                    imgCmdszValue.setPadding(0, 0, 0, 165);
                    if (nsceneValue == 1) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_button_release_s);
                    } else if (nsceneValue == 2) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_button_s);
                    }
                    break;
                }
                case 3: {
                    // Swipe pad: values 0 to 6 each pick a swipe icon; any other value keeps the
                    // previous background. The number text is always cleared.
                    switch (nsceneValue) {
                        case 0:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
                            break;
                        case 1:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
                            break;
                        case 2:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
                            break;
                        case 3:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
                            break;
                        case 4:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
                            break;
                        case 5:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
                            break;
                        case 6:
                            imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
                            break;
                        default:
                            break;
                    }
                    imgCmdszValue.setText("");
                    break;
                }
                case 4: {
                    // Keypad keeps the number set above, with no padding and blue text.
                    imgCmdszValue.setPadding(0, 0, 0, 0);
                    imgCmdszValue.setTextColor(ctx.getResources().getColor(android.R.color.holo_blue_dark));
                    imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_keypad_s);
                    break;
                }

                case 8: {
                    // Values above 8 come from the +8 encoding in showDeviceIconAndValue and are
                    // shown as "(n-8)x2": 11 becomes "3x2". Values up to 8 keep the plain number.
                    if (nsceneValue > 8) {
                        imgCmdszValue.setText(nsceneValue - 8 + "x2");
                    }
                    imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s);
                    break;
                }
                case 9: {  // ness

                    // Ness status: values 1 to 4 pick specific icons, any other value the default
                    // icon, and the text is cleared.
                    switch (nsceneValue) {
                        case 1:
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
                            break;
                        case 2:
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
                            break;
                        case 3:
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
                            break;
                        case 4:
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
                            break;
                        default:
                            imgCmdszValue.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
                    }

                    imgCmdszValue.setText("");
                    break;
                }
                case 10:

                case 11: { //switch control

                    // Types 10 and 11 share this case: parameters[1] of 1 or 2 shows the up or
                    // down icon, anything else the plain remote icon, and the number text is left
                    // as set above.
                    if (parameters[1] == 1) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s_up);
                    } else if (parameters[1] == 2) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s_down);
                    } else {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s);
                    }

                    break;
                }
                case 12: {
                    if (parameters[1] == 1) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s_up);
                    } else if (parameters[1] == 2) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s_down);
                    } else {
                        // For other parameters[1] values with a non-zero parameters[2], the text
                        // becomes the unsigned key number with a press count: parameters[1] 3 to 6
                        // give x2 to x5. Example: parameters[1] = 4 and parameters[2] = 2 give
                        // "2x3". Other parameters[1] values keep the earlier text.
                        if (parameters[2] != 0) {
                            nsceneValue = parameters[2] & 0xFF;

                            if (parameters[1] == 3) {
                                imgCmdszValue.setText(nsceneValue + "x2");
                            } else if (parameters[1] == 4) {
                                imgCmdszValue.setText(nsceneValue + "x3");
                            } else if (parameters[1] == 5) {
                                imgCmdszValue.setText(nsceneValue + "x4");
                            } else if (parameters[1] == 6) {
                                imgCmdszValue.setText(nsceneValue + "x5");
                            }
                        }

                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s);
                    }
                    break;
                }
                case 13: {
                    // Type 13 appends "x2" to the passed scene value when parameters[1] is 3;
                    // otherwise the earlier text stays.
                    if (parameters[1] == 3) {
                        imgCmdszValue.setText(nsceneValue + "x2");
                    }

                    imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s);
                    break;
                }
                case 0:

                default: {

                    // Type 0 and unknown types use the same up/down and press-count rule as type
                    // 12.
                    if (parameters[1] == 1) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s_up);
                    } else if (parameters[1] == 2) {
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s_down);
                    } else {

                        if (parameters[2] != 0) {
                            nsceneValue = parameters[2] & 0xFF;

                            if (parameters[1] == 3) {
                                imgCmdszValue.setText(nsceneValue + "x2");
                            } else if (parameters[1] == 4) {
                                imgCmdszValue.setText(nsceneValue + "x3");
                            } else if (parameters[1] == 5) {
                                imgCmdszValue.setText(nsceneValue + "x4");
                            } else if (parameters[1] == 6) {
                                imgCmdszValue.setText(nsceneValue + "x5");
                            }
                        }
                        imgCmdszValue.setBackgroundResource(R.drawable.sceneremote_s);
                    }
                    break;
                }

            }


        }
    }

    /**
     * The loop index is not used, so the result is true exactly when the list is non-empty and
     * DeviceUtil.isGarageSwitch accepts the whole list.
     */
    private static boolean isGarageSwitch(ZwaveAllInfoData SelectedDevice) {
        boolean isGarage = false;
        for (int i = 0; i < SelectedDevice.cmd_Status_list.size(); i++) {
            if (DeviceUtil.isGarageSwitch(SelectedDevice.cmd_Status_list)) {
                isGarage = true;
                break;
            }
        }
        return isGarage;
    }


    /**
     * True only when the device has a status of class 0x5B and its manufacturerId matches the six
     * bytes tested below. manufacturerId must have at least six entries once a 0x5B status is
     * present, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private static boolean checkWallController(ZwaveAllInfoData SelectedDevice) {
        boolean isWall = false;
        boolean hasCentralScene = false;

        for (ZwaveAllInfoData.CmdStatus cmdstatus : SelectedDevice.cmd_Status_list)
        {
            if (cmdstatus.cmd_class == 0x5B) { // 虚拟遥控器
                hasCentralScene = true;
                break;
            }
        }

        // Without a 0x5B status the manufacturer bytes are never read.
        if (!hasCentralScene) {
            return isWall;
        }

        if (SelectedDevice.manufacturerId[0] == 0x01 &&
                SelectedDevice.manufacturerId[1] == 0x3C &&
                SelectedDevice.manufacturerId[2] == 0x0 &&
                SelectedDevice.manufacturerId[3] == 0x9 &&
                SelectedDevice.manufacturerId[4] == 0x0 &&
                SelectedDevice.manufacturerId[5] == 0x22) {
            isWall = true;
        }

        return isWall;
    }

    /**
     * Classes 0x5B, 0x2B and 0x94 count as scene-control classes; showDeviceIconAndValue uses the
     * first matching entry to decode the scene number.
     */
    private static boolean isSceneControl(ZwaveAllInfoData.CmdStatus cmdstatus){
        return  cmdstatus.cmd_class == 0x5B
                ||cmdstatus.cmd_class == 0x2B // 场景激活
                ||cmdstatus.cmd_class == 0x94;
    }

    /**
     * Shows the scene number as large centered deepskyblue text on the round button, with negative
     * values shown as "0". The styling matches the support_wall_controller branch of
     * showDeviceIconAndValue.
     */
    private static void handleWallControllerIconSetup(int scene_value, Button imgCmdszValue) {

        SpannableString scene_value_str = new SpannableString(String.valueOf(scene_value));

        if (scene_value < 0)
            scene_value_str = new SpannableString("0");

        imgCmdszValue.setPadding(0, 0, 0, 0);
        imgCmdszValue.setGravity(Gravity.CENTER);
        scene_value_str.setSpan(new RelativeSizeSpan(2.3f), 0, scene_value_str.length(), 0);
        imgCmdszValue.setText(scene_value_str);
        Context ctx = imgCmdszValue.getContext();
        imgCmdszValue.setTextColor(ctx.getResources().getColor(R.color.deepskyblue));
        imgCmdszValue.setBackgroundResource(R.drawable.smart_color_button_n_s);
    }
}
