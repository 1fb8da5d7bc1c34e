/*
 * Works out how one device command status is drawn in a scene list: a drawable resource id for its
 * icon, in an unselected and a selected set, plus the value text and the text colour resource,
 * gravity and padding laid over the icon. Each method walks an ordered chain of capability flags
 * on CmdStatus inside a do-while(false) block, so the first matching flag decides the result and
 * the order of the checks settles statuses that advertise several capabilities. The text, colour,
 * gravity and padding methods repeat the same switch and sensor tests, so for one device and
 * command-status pair their answers match each other. Everything is static; the only shared state
 * is two writes back into the passed CmdStatus: the colourful mark in the unselected icon lookup
 * and the 99-to-100 level rewrite in the text builder. A separate group maps camera button codes
 * to a label and to disabled or enabled icons.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Has no fields and only static methods, so nothing carries over between calls except what the
 * methods write into the CmdStatus objects they are given.
 */
public class ParseSceneIconAndValue {

    /**
     * current device_icon select
     */
    public static int device_icon_select(ZwaveAllInfoData one_device_status,
                                         ZwaveAllInfoData.CmdStatus cmdStatus, int tempUnit) {

        // Picks the unselected icon. The do-while(false) only gives break a target: each branch
        // sets resourceId and breaks to the single return, so later branches are never looked at
        // once one matches. Every branch assigns an icon, and the door-lock-security branch
        // returns its own result directly, so the caller never gets the initial 0.
        int resourceId = 0;
        // Used only in the multichannel branch, where the command class is read from the parameter
        // bytes instead of cmd_class.
        int commandClass = 0;

        do {
            // abus_gateway panel mode
            if ((cmdStatus.support_abus_gateway == 1) && (cmdStatus.cmd_class == 38)) {
                switch (cmdStatus.cmd_on_off_status) {
                    case 1:
                        resourceId = R.drawable.abus_gateway_icon_arm;
                        break;
                    case 2:
                        resourceId = R.drawable.abus_gateway_icon_partarm;
                        break;
                    default:
                        resourceId = R.drawable.abus_gateway_icon_disarm;
                        break;
                }
                // The breaks inside the switch only leave the switch; this break leaves the
                // do-while so no later branch overwrites the panel icon.
                break;
            }
            if (1 == cmdStatus.support_multichannal_switch) {
                // DeviceUtil decides from the manufacturer id alone which of the two fixed icons
                // applies; the on/off status plays no part for these devices.
                if (DeviceUtil.isNessDevice(one_device_status.manufacturerId)) {
                    if (DeviceUtil.isNessZone(one_device_status.manufacturerId)) {
                        resourceId = R.drawable.zwave_ness_d16_zone;
                        break;
                    } else {
                        resourceId = R.drawable.zwave_ness_d16;
                        break;
                    }
                } else {
                    // command class carried in the multi channel parameters
                    commandClass = cmdStatus.parameters[2] & 0xff;
                    if (commandClass == 38) {
                        resourceId = R.drawable.zwave_dimmer_info_off;
                    } else if (DeviceUtil.isConfio4Channel(one_device_status)) {
                        resourceId = R.drawable.zwave_wall_off_scene_list;
                    } else {
                        resourceId = R.drawable.zwave_wall_off_scene_list;
                    }
                }
            } else if (1 == cmdStatus.support_inactive_alarm) {
                // Any nonzero status, not only 1, picks the first icon; only 0 picks the second.
                if (cmdStatus.cmd_on_off_status != 0) {
                    resourceId = R.drawable.zwave_ness_inactive_off;
                } else {
                    resourceId = R.drawable.zwave_ness_inactive_on;
                }
            } else if (1 == cmdStatus.support_mold_detection) {
                if (cmdStatus.cmd_on_off_status != 0) {
                    resourceId = R.drawable.zwave_mold_on_info;
                } else {
                    resourceId = R.drawable.zwave_mold_off_info;
                }
            } else if (1 == cmdStatus.support_tilt_detection) {
                if (cmdStatus.cmd_on_off_status != 0) {
                    resourceId = R.drawable.zwave_tilt_on_info;
                } else {
                    resourceId = R.drawable.zwave_tilt_off_info;
                }
            } else if (1 == cmdStatus.support_door_lock_security) {
                // Door-lock-security statuses are drawn by the event type they carry, not by
                // cmd_on_off_status, and the result is returned straight away without passing
                // through resourceId.
                return parseDoorEventImage(cmdStatus);

            } else if (1 == cmdStatus.support_smoke) {
                // Only a status of exactly 1 shows the triggered icon; 2 or any other nonzero
                // value shows the idle icon, unlike the branches that test for greater than 0.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_smoke_on_info;
                } else {
                    resourceId = R.drawable.zwave_smoke_off_info;
                }
                break;

            } else if (1 == cmdStatus.support_motion) {
                // Motion sensors always get the same icon here; their on/off status is not
                // consulted.
                resourceId = R.drawable.zwave_motion_normal_info;
                break;

            } else if (1 == cmdStatus.support_window_door) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_window_open_info;
                } else {
                    resourceId = R.drawable.zwave_window_close_info;
                }
                break;

            } else if (1 == cmdStatus.support_luminance) {

                // scale_str must not be null here or equalsIgnoreCase throws. Only a unit of
                // exactly "%", in any case, picks the first icon; a unit such as "Lux" picks the
                // second.
                if (cmdStatus.scale_str.equalsIgnoreCase("%")) {
                    resourceId = R.drawable.new_home_lux;
                } else {
                    resourceId = R.drawable.luxt;
                }
                break;

            } else if (1 == cmdStatus.support_temperature) {
                // The icon follows the preferred display unit passed in, not the sensor's own
                // scale_str: tempUnit 1 gives the Celsius-style icon and 0, 2 or any other value
                // gives the other one.
                if (1 == tempUnit) {
                    resourceId = R.drawable.new_home_c;
                } else {
                    resourceId = R.drawable.new_home_f;
                }
                break;

            } else if (1 == cmdStatus.support_multilevel_sensor) {

                resourceId = R.drawable.round_1;

                break;

            } else if (1 == cmdStatus.support_humidity) {
                resourceId = R.drawable.new_home_humidity;
                break;

            } else if (1 == cmdStatus.support_battery) {
                resourceId = R.drawable.new_home_battery;
                break;

            } else if ((1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer)
                    && (0 == cmdStatus.isControllble)) {

                // Handles alarms and buzzers that report isControllble 0; controllable ones reach
                // a later branch with a different idle icon, so the order of these two branches
                // decides which icon set a device uses.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_info_icon_buzzer_open;
                } else {
                    resourceId = R.drawable.zwave_info_icon_buzzer_idle;
                }
                break;

            } else if (1 == cmdStatus.support_co) {

                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.co_on;
                } else {
                    resourceId = R.drawable.co_off;
                }
                break;

            } else if (1 == cmdStatus.support_co2) {
                resourceId = R.drawable.co_off;
                break;

            } else if (1 == cmdStatus.support_heat) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_water) {

                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_flooded_info;
                } else {
                    resourceId = R.drawable.housenoflooding;
                }
                break;

            } else if (1 == cmdStatus.support_freeze) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_tamper) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.tamper_on;
                } else {
                    resourceId = R.drawable.tamper_off;
                }
                break;

            } else if (1 == cmdStatus.support_aux) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_tilt) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_glass_break) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_curtain) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_curtain_on_info;
                } else {
                    resourceId = R.drawable.zwave_curtain_off_info;
                }
                break;

            } else if ((1 == cmdStatus.isControllble) && (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer)) {

                // Reached only when isControllble is 1, since the 0 case was taken earlier; any
                // other isControllble value skips both alarm branches and keeps falling through
                // the chain.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_info_icon_buzzer_open;
                } else {
                    resourceId = R.drawable.buzzer_d;
                }
                break;

            } else if (one_device_status.alarm_switch && (1 == cmdStatus.support_switch)) {
                // Comes before the plain switch branch, so a device whose alarm_switch is set
                // shows the alarm icon for its switch status instead of any of the wall, dimmer,
                // valve or plug icons below.
                resourceId = R.drawable.zwave_scene_list_sensor_alarm_on;
                break;

            } else if (1 == cmdStatus.support_switch) {

                //check device  have colorful device
                int colorFul = -1;
                // Scans every command status of the device, the current one included. The loop
                // never stops early and colorFul only ever moves from -1 to 1, so one colourful
                // entry anywhere is enough; an empty list leaves it at -1 and the switch icons
                // below apply.
                int length = one_device_status.cmd_Status_list.size();
                for (int i = 0; i < length; i++) {
                    if (one_device_status.cmd_Status_list.get(i).support_colorful > 0) {
                        // Writes into the caller's command status, so after this call anything
                        // reading support_colorful on this object sees 1.
                        cmdStatus.support_colorful = 1;
                        colorFul = 1;
                    }
                }
                // A colourful device takes this icon and breaks out before the wall switch,
                // dimmer, garage and plug choices below are tried.
                if (colorFul > 0) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        resourceId =  R.drawable.zwave_colorful_info_off;
                    } else {
                        resourceId =  R.drawable.zwave_colorful_info_off;
                    }
                    break;
                }

                // For a wall switch, support_other_type 1 chooses between dimmer icons (command
                // class 38) and wall icons (any other class); every other support_other_type value
                // gives the valve icons.
                if ((1 == cmdStatus.support_wall_switch)) {
                    if (one_device_status.support_other_type == 1) {
                        if (cmdStatus.cmd_class == 38) {
                            if (cmdStatus.cmd_on_off_status > 0) {
                                resourceId = R.drawable.zwave_dimmer_info_on;
                            } else {
                                resourceId = R.drawable.zwave_dimmer_info_off;
                            }
                        } else {
                            if (cmdStatus.cmd_on_off_status > 0) {
                                resourceId = R.drawable.zwave_wall_on_scene_list;
                            } else {
                                resourceId = R.drawable.zwave_wall_off_scene_list;
                            }
                        }
                    } else {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.water_valve_on;
                        } else {
                            resourceId = R.drawable.water_valve_off;
                        }
                    }
                    break;
                } else if ((1 == cmdStatus.support_multilevel_switch) && (one_device_status.basic != 3)) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        resourceId = R.drawable.zwave_dimmer_info_on;
                    } else {
                        resourceId = R.drawable.zwave_dimmer_info_off;
                    }
                    break;

                } else {
                    // DeviceUtil inspects the whole command status list of the device, not only
                    // this entry, to decide whether the garage icons apply.
                    if (DeviceUtil.isGarageSwitch(one_device_status.cmd_Status_list)) {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.basicset_on;
                        } else {
                            resourceId = R.drawable.basicset_off;
                        }
                        break;
                    } else if (cmdStatus.support_power_management == 1) {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.zwave_wall_on_scene_list;
                        } else {
                            resourceId = R.drawable.zwave_wall_off_scene_list;
                        }
                        break;
                    } else {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.zwave_info_icon_switch_power_plug_on;
                        } else {
                            resourceId = R.drawable.zwave_info_icon_switch_power_plug_off;
                        }
                        break;
                    }

                }

            } else if (1 == cmdStatus.support_colorful) {
                // Reached only when support_switch is not 1, since switches were handled earlier,
                // so this covers colour-capable entries that are not switches.
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.zwave_colorful_info;
                } else {
                    resourceId = R.drawable.zwave_colorful_info_off;
                }
                break;
            } else if (1 == cmdStatus.support_colorful_switch) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.zwave_colorful_info;
                } else {
                    resourceId = R.drawable.zwave_colorful_info_off;
                }
                break;
            } else if ((1 == cmdStatus.support_switch) && (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer)) {
                resourceId = R.drawable.zwave_alarm_sensor_off_info;
                break;
            } else if (1 == cmdStatus.support_wall_controller) {
                resourceId = R.drawable.zwave_wall_controller;
                break;
            } else if (cmdStatus.support_scene_control > 0) {
                int sourceId = 0;
                // Any positive support_scene_control value, not only 1, selects this branch and is
                // handed on as the remote type. live_str is truncated to an int for the event
                // value, so 2.9 becomes 2.
                sourceId = SceneControlforVariousDevice(one_device_status.device_type, cmdStatus.parameters, cmdStatus.support_scene_control, (int) cmdStatus.live_str);
                resourceId = sourceId;
                break;
            } else if (1 == cmdStatus.support_ch4) {
                resourceId = R.drawable.mol;
                break;
            } else if (1 == cmdStatus.support_panic) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.panic_on;
                } else {
                    resourceId = R.drawable.panic_off;
                }
                break;

            } else if (1 == cmdStatus.support_garage) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.garage_door_open;
                } else {
                    resourceId = R.drawable.garage_door_close;
                }
                break;

            } else if (1 == cmdStatus.support_setpoint_thermostat) {
                if (cmdStatus.scale_str.equalsIgnoreCase("°F"))            //if farenheit
                {
                    resourceId = R.drawable.thermostat_c;
                } else {
                    resourceId = R.drawable.thermostat_c;
                }
                break;

            } else if (1 == cmdStatus.support_power_meter) {

                // "kWh" and "Water" match anywhere in the unit, while "V", "A" and "kVAh" must
                // match exactly and case-sensitively; a unit of "mV" therefore falls to the
                // generic power icon. "kVAh" does not contain "kWh", so the substring test runs
                // first without catching it. scale_str must be non-null.
                if (cmdStatus.scale_str.contains("kWh")) {
                    resourceId = R.drawable.new_home_power_kwh;
                } else if (cmdStatus.scale_str.contains("Water")) {
                    resourceId = R.drawable.new_home_water_m3;
                } else if (cmdStatus.scale_str.equals("V")) {
                    resourceId = R.drawable.new_home_volt;

                } else if (cmdStatus.scale_str.equals("A")) {
                    resourceId = R.drawable.new_home_ampere;
                } else if (cmdStatus.scale_str.equals("kVAh")) {
                    resourceId = R.drawable.zwave_power_kvah_info;
                } else {
                    resourceId = R.drawable.new_home_power;
                }
                break;
            } else if (1 == cmdStatus.support_remote_control) {
                // Status 1 and 2 each have their own icon; 0 and every other value show the idle
                // icon.
                if (cmdStatus.cmd_on_off_status == 1) {
                    resourceId = R.drawable.zwave_remote_1;
                } else if (cmdStatus.cmd_on_off_status == 2) {
                    resourceId = R.drawable.zwave_remote_2;
                } else {
                    resourceId = R.drawable.zwave_remote_idle;
                }
                break;
            } else if (1 == cmdStatus.support_intrusion) {

                // DeviceUtil decides from the parameter bytes whether this intrusion sensor is a
                // vibration sensor, which swaps both the triggered and the idle icon. Only a
                // status of exactly 1 counts as triggered.
                boolean isVibration = DeviceUtil.isVibration(cmdStatus.parameters);
                if (cmdStatus.cmd_on_off_status == 1) {
                    if (isVibration) {
                        resourceId = R.drawable.zwave_vibration_on;
                    } else {
                        resourceId = R.drawable.zwave_motion_trigger_info;
                    }
                } else {
                    if (isVibration) {
                        resourceId = R.drawable.zwave_vibration_off;
                    } else {
                        resourceId = R.drawable.zwave_motion_normal_info;
                    }
                }
                break;
            } else if (1 == cmdStatus.suppor_wired_door_window_detector) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.sensorc_on_scene;
                } else {
                    resourceId = R.drawable.sensorc_off_scene;
                }
                break;
            } else if (1 == cmdStatus.routing_sensor_binary) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_window_open_info;
                } else {
                    resourceId = R.drawable.sensorc_off;
                }
                break;
            } else if (cmdStatus.support_abus_gateway == 1 &&
                    cmdStatus.cmd_class == 37) {
                // ABUS_Gateway panel with a [sensor alarm event]
                resourceId = R.drawable.abus_gateway_icon_sos;
                break;
            } else if (1 == cmdStatus.support_avir_extender) {
                resourceId = R.drawable.avir_extender;
                break;
            } else if (1 == cmdStatus.support_sound_switch) {
                resourceId = R.drawable.zwave_sound_switch;
                break;
            } else if (1 == cmdStatus.support_co2) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if ((1 == cmdStatus.isControllble) && 1 == cmdStatus.support_alarm) {
                resourceId = R.drawable.zwave_alarm_sensor_on_info;
                break;

            } else if (1 == cmdStatus.support_thermostat) {
                // Uses the device-level airStatus rather than this command status: exactly 0 shows
                // the off icon and any other value, negatives included, shows the on icon.
                if (one_device_status.airStatus == 0) {
                    resourceId = R.drawable.airconditioner_off;
                } else {
                    resourceId = R.drawable.airconditioner;
                }
                break;
            } else if (1 == cmdStatus.support_door_lock) {
                // Status exactly 1 gives the closed-door icon; 0, 2 and every other value give the
                // open-door icon.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_door_close_scene_list;
                } else {
                    resourceId = R.drawable.zwave_door_open_scene_list;
                }
                break;
            } else {
                // Any status with none of the flags above gets the generic scene-list icon, so an
                // unknown capability still draws something.
                resourceId = R.drawable.zwave_info_scene_list;
                break;
            }

        } while (false);

        return resourceId;
    }

    public static int device_icon_be_seleted(ZwaveAllInfoData one_device_status,
                                             ZwaveAllInfoData.CmdStatus cmdStatus, int tempUnit) {

        // Picks the selected icon set with the same do-while(false) pattern, but the branch order
        // differs from device_icon_select in places: multilevel sensors are checked before
        // temperature, luminance only late in the chain, and wall controllers before scene
        // control. A status with several capabilities can therefore land in a different branch
        // here, so a change to precedence in one method does not carry over to the other.
        int resourceId = 0;
        int commandClass = 0;

        do {
            // abus_gateway panel mode
            if ((cmdStatus.support_abus_gateway == 1) && (cmdStatus.cmd_class == 38)) {
                // Same three-way panel mapping as the unselected method, reusing the same panel
                // icons rather than selected variants.
                switch (cmdStatus.cmd_on_off_status) {
                    case 1:
                        resourceId = R.drawable.abus_gateway_icon_arm;
                        break;
                    case 2:
                        resourceId = R.drawable.abus_gateway_icon_partarm;
                        break;
                    default:
                        resourceId = R.drawable.abus_gateway_icon_disarm;
                        break;
                }
                break;
            }
            if (1 == cmdStatus.support_multichannal_switch) {
                if (DeviceUtil.isNessDevice(one_device_status.manufacturerId)) {
                    if (DeviceUtil.isNessZone(one_device_status.manufacturerId)) {
                        resourceId = R.drawable.zwave_ness_d16_zone_s;
                        break;
                    } else {
                        resourceId = R.drawable.zwave_ness_d16_s;
                        break;
                    }
                } else {
                    // command class carried in the multi channel parameters
                    commandClass = cmdStatus.parameters[2] & 0xff;
                    if (commandClass == 38) {
                        resourceId = R.drawable.zwave_dimmer_info_off_s;
                    } else if (DeviceUtil.isConfio4Channel(one_device_status)) {
                        resourceId = R.drawable.zwave_wall_off_scene_list_s;
                    } else {
                        resourceId = R.drawable.zwave_wall_off_scene_list_s;
                    }
                }
            } else if (1 == cmdStatus.support_inactive_alarm) {
                if (cmdStatus.cmd_on_off_status != 0) {
                    resourceId = R.drawable.zwave_ness_inactive_off_s;
                } else {
                    resourceId = R.drawable.zwave_ness_inactive_on_s;
                }
            } else if (1 == cmdStatus.support_mold_detection) {
                if (cmdStatus.cmd_on_off_status != 0) {
                    resourceId = R.drawable.zwave_mold_on_info_s;
                } else {
                    resourceId = R.drawable.zwave_mold_off_info_s;
                }
            } else if (1 == cmdStatus.support_tilt_detection) {
                if (cmdStatus.cmd_on_off_status != 0) {
                    resourceId = R.drawable.zwave_tilt_on_info_s;
                } else {
                    resourceId = R.drawable.zwave_tilt_off_info_s;
                }
            } else if (1 == cmdStatus.support_door_lock_security) {
                // Defers to the selected door-event mapping and returns its icon directly.
                return parseDoorEventImageSelect(cmdStatus);

            } else if (1 == cmdStatus.support_smoke) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_smoke_on_info_s;
                } else {
                    resourceId = R.drawable.zwave_smoke_off_info_s;
                }
                break;

            } else if (1 == cmdStatus.support_motion) {
                resourceId = R.drawable.zwave_motion_normal_info_s;
                break;

            } else if (1 == cmdStatus.support_window_door) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_window_open_info_s;
                } else {
                    resourceId = R.drawable.zwave_window_close_info_s;
                }
                break;

            } else if (1 == cmdStatus.support_multilevel_sensor) {

                // Being tested before temperature, a status with both flags gets the multilevel
                // icon here while the unselected lookup gives it the temperature icon.
                resourceId = R.drawable.round_s;

                break;

            } else if (1 == cmdStatus.support_temperature) {
                // tempUnit 1 gives the Celsius-style selected icon; every other value gives the
                // other one.
                if (1 == tempUnit) {
                    resourceId = R.drawable.new_home_c_s;
                } else {
                    resourceId = R.drawable.new_home_f_s;
                }
                break;

            } else if (1 == cmdStatus.support_humidity) {
                resourceId = R.drawable.new_home_humidity_s;
                break;

            } else if (1 == cmdStatus.support_battery) {
                resourceId = R.drawable.new_home_battery_s;
                break;

            } else if ((1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer)
                    && (0 == cmdStatus.isControllble)) {

                // Here any positive status counts as active, so status 2 also shows the active
                // icon, whereas the unselected lookup needs exactly 1.
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.zwave_alarm_sensor_on_info_s;
                } else {
                    resourceId = R.drawable.buzzer_d_s;
                }
                break;

            } else if (1 == cmdStatus.support_co) {

                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.co_on_s;
                } else {
                    resourceId = R.drawable.co_off_s;
                }
                break;

            } else if (1 == cmdStatus.support_co2) {
                resourceId = R.drawable.co_off;
                break;

            } else if (1 == cmdStatus.support_heat) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_water) {

                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_flooded_info_s;
                } else {
                    resourceId = R.drawable.housenoflooding_s;
                }
                break;

            } else if (1 == cmdStatus.support_freeze) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_tamper) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.tamper_on_s;
                } else {
                    resourceId = R.drawable.tamper_off_s;
                }
                break;

            } else if (1 == cmdStatus.support_tamper) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.tamper_on_s;
                } else {
                    resourceId = R.drawable.tamper_off_s;
                }
                break;

            } else if (1 == cmdStatus.support_aux) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_tilt) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_glass_break) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_curtain) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.zwave_curtain_on_info_s;
                } else {
                    resourceId = R.drawable.zwave_curtain_off_info_s;
                }
                break;

            } else if (1 == cmdStatus.support_switch) {

                //check device  have colorful device
                int colorFul = -1;
                // Same scan of the device's command statuses as the unselected lookup, but this
                // one only reads the list and never sets support_colorful on the passed status.
                int length = one_device_status.cmd_Status_list.size();
                for (int i = 0; i < length; i++) {
                    if (one_device_status.cmd_Status_list.get(i).support_colorful > 0) {
                        colorFul = 1;
                    }
                }
                if (colorFul > 0) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        resourceId = R.drawable.zwave_colorful_info_off_s;
                    } else {
                        resourceId = R.drawable.zwave_colorful_info_off_s;
                    }
                    break;
                }

                // Mirrors the unselected switch choices with selected drawables: wall switches
                // split by support_other_type and command class, dimmers need basic not equal to
                // 3, and the plug case uses the selected power icons.
                if ((1 == cmdStatus.support_wall_switch)) {
                    if (one_device_status.support_other_type == 1) {
                        if (cmdStatus.cmd_class == 38) {
                            if (cmdStatus.cmd_on_off_status > 0) {
                                resourceId = R.drawable.zwave_dimmer_info_on_s;
                            } else {
                                resourceId = R.drawable.zwave_dimmer_info_off_s;
                            }
                        } else {
                            if (cmdStatus.cmd_on_off_status > 0) {
                                resourceId = R.drawable.zwave_wall_on_scene_list_s;
                            } else {
                                resourceId = R.drawable.zwave_wall_off_scene_list_s;
                            }
                        }
                    } else {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.water_valve_on_s;
                        } else {
                            resourceId = R.drawable.water_valve_off_s;
                        }
                    }
                    break;
                } else if ((1 == cmdStatus.support_multilevel_switch) && (one_device_status.basic != 3)) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        resourceId = R.drawable.zwave_dimmer_info_on_s;
                    } else {
                        resourceId = R.drawable.zwave_dimmer_info_off_s;
                    }
                    break;

                } else {
                    if (DeviceUtil.isGarageSwitch(one_device_status.cmd_Status_list)) {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.basicset_on_s;
                        } else {
                            resourceId = R.drawable.basicset_off_s;
                        }
                        break;
                    } else if (cmdStatus.support_power_management == 1) {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.zwave_wall_on_scene_list_s;
                        } else {
                            resourceId = R.drawable.zwave_wall_off_scene_list_s;
                        }
                        break;
                    } else {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            resourceId = R.drawable.zwave_power_on_scene_list_s;
                        } else {
                            resourceId = R.drawable.zwave_power_off_scene_list_s;
                        }
                        break;
                    }

                }

            } else if ((1 == cmdStatus.support_wall_controller)) {
                // Wall controllers always get one fixed selected icon, whatever their status.
                resourceId = R.drawable.smart_color_button_n_s;
                break;
            } else if (cmdStatus.support_scene_control > 0) {

                int sourceId = 0;
                DeviceUtil.isGraphicSceneCOntrol(one_device_status.manufacturerId);
                // Hands the scene-control type and the truncated live value to the selected-icon
                // helper; the outcome depends on the device type first, as that helper shows.
                sourceId = SceneControlforVariousDeviceSelected(one_device_status.device_type, cmdStatus.parameters, cmdStatus.support_scene_control, (int) cmdStatus.live_str);
                resourceId = sourceId;
                break;

            } else if (1 == cmdStatus.support_ch4) {
                resourceId = R.drawable.mol_s;
                break;

            } else if (1 == cmdStatus.support_panic) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.panic_on_s;
                } else {
                    resourceId = R.drawable.panic_off_s;
                }
                break;
            } else if (1 == cmdStatus.support_garage) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.garage_door_open_s;
                } else {
                    resourceId = R.drawable.garage_door_close_s;
                }
                break;

            } else if (1 == cmdStatus.support_setpoint_thermostat) {
                if (cmdStatus.scale_str.equalsIgnoreCase("°F"))            //if farenheit
                {
                    resourceId = R.drawable.thermostat_c;
                } else {
                    resourceId = R.drawable.thermostat_c;
                }
                break;
            } else if (1 == cmdStatus.support_colorful) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.zwave_colorful_info_s;
                } else {
                    resourceId = R.drawable.zwave_colorful_info_off_s;
                }
                break;


            } else if ((1 == cmdStatus.support_switch) && (1 == cmdStatus.support_alarm || 1 == cmdStatus.support_buzzer)) {
                resourceId = R.drawable.zwave_scene_list_sensor_alarm_on;
                break;

            } else if (1 == cmdStatus.support_power_meter) {
                // Same unit matching as the unselected lookup: substring tests for "kWh" and
                // "Water", exact tests for "V", "A" and "kVAh", and the generic selected power
                // icon otherwise.
                if (cmdStatus.scale_str.contains("kWh")) {
                    resourceId = R.drawable.new_home_power_kwh_s;
                } else if (cmdStatus.scale_str.contains("Water")) {
                    resourceId = R.drawable.new_home_water_m3;
                } else if (cmdStatus.scale_str.equals("V")) {
                    resourceId = R.drawable.new_home_volt_s;

                } else if (cmdStatus.scale_str.equals("A")) {
                    resourceId = R.drawable.new_home_ampere_s;
                } else if (cmdStatus.scale_str.equals("kVAh")) {
                    resourceId = R.drawable.zwave_power_kvah_info_s;
                } else {
                    resourceId = R.drawable.new_home_power_s;
                }
                break;
            } else if (1 == cmdStatus.support_remote_control) {
                if (cmdStatus.cmd_on_off_status == 1) {
                    resourceId = R.drawable.zwave_remote_1_s;
                } else if (cmdStatus.cmd_on_off_status == 2) {
                    resourceId = R.drawable.zwave_remote_2_s;
                } else {
                    resourceId = R.drawable.zwave_remote_idle_s;
                }
                break;
            } else if (1 == cmdStatus.support_intrusion) {

                // Vibration sensors use their own selected icons; others use the motion icons.
                // Only status 1 counts as triggered.
                boolean isVibration = DeviceUtil.isVibration(cmdStatus.parameters);
                if (cmdStatus.cmd_on_off_status == 1) {
                    if (isVibration) {
                        resourceId = R.drawable.zwave_vibration_on_select;
                    } else {
                        resourceId = R.drawable.zwave_motion_trigger_info_s;
                    }
                } else {
                    if (isVibration) {
                        resourceId = R.drawable.zwave_vibration_off_select;
                    } else {
                        resourceId = R.drawable.zwave_motion_normal_info_s;
                    }
                }
                break;
            } else if (1 == cmdStatus.routing_sensor_binary) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_window_open_info_s;
                } else {
                    resourceId = R.drawable.zwave_window_close_info_s;
                }
                break;
            } else if (1 == cmdStatus.suppor_wired_door_window_detector) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.sensorc_on_s;
                } else {
                    resourceId = R.drawable.sensorc_off_s;
                }
                break;
            } else if (cmdStatus.support_abus_gateway == 1 &&
                    cmdStatus.cmd_class == 38) {
                // ABUS_Gateway panel in [panel mode]
                resourceId = R.drawable.abus_gateway_icon_disarm;
                break;
            } else if (cmdStatus.support_abus_gateway == 1 &&
                    cmdStatus.cmd_class == 37) {
                // ABUS_Gateway panel with a [sensor alarm event]
                resourceId = R.drawable.abus_gateway_icon_sos;
                break;
            } else if (1 == cmdStatus.support_smoke) {
                resourceId = R.drawable.zwave_smoke_on_info_s;
                break;

            } else if (1 == cmdStatus.support_motion) {
                resourceId = R.drawable.zwave_motion_normal_info_s;
                break;

            } else if (1 == cmdStatus.support_window_door) {
                resourceId = R.drawable.zwave_window_close_info_s;
                break;

            } else if (1 == cmdStatus.support_avir_extender) {
                resourceId = R.drawable.avir_extender_s;
                break;
            } else if (1 == cmdStatus.support_sound_switch) {
                resourceId = R.drawable.zwave_sound_switch_s;
                break;
            } else if (1 == cmdStatus.support_luminance) {
                // Decides on the length of the unit text, not its content: a one-character unit
                // such as "%" picks the first icon, and a longer one such as "Lux" picks the
                // second.
                if (1 == cmdStatus.scale_str.length()) {
                    resourceId = R.drawable.new_home_lux_s;
                } else {
                    resourceId = R.drawable.new_home_lux_t_s;
                }
                break;
            } else if ((1 == cmdStatus.support_alarm) && (0 == cmdStatus.isControllble)) {
                // Non-controllable alarms that reach this point show the active icon only for
                // status exactly 1.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_alarm_sensor_on_info_s;
                } else {
                    resourceId = R.drawable.buzzer_d_s;
                }
                break;
            } else if (1 == cmdStatus.support_co) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_co2) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_heat) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_water) {

                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_flooded_info_s;
                } else {
                    resourceId = R.drawable.housenoflooding_s;
                }
                break;

            } else if (1 == cmdStatus.support_freeze) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_tamper) {
                // A tamper status reaching this point uses the shake icons rather than the tamper
                // icons used earlier in the chain.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_shake_yes_info_s;
                } else {
                    resourceId = R.drawable.zwave_shake_no_info_s;
                }
                break;

            } else if (1 == cmdStatus.support_aux) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_tilt) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_glass_break) {
                resourceId = R.drawable.zwave_info_scene_list;
                break;

            } else if (1 == cmdStatus.support_curtain) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    resourceId = R.drawable.zwave_curtain_on_info_s;
                } else {
                    resourceId = R.drawable.zwave_curtain_off_info_s;
                }
                break;

            } else if ((1 == cmdStatus.isControllble) && 1 == cmdStatus.support_alarm) {
                // Controllable alarms show the active icon for status 1 and the idle buzzer icon
                // otherwise.
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_alarm_sensor_on_info_s;
                } else {
                    resourceId = R.drawable.buzzer_d_s;
                }
                break;
            } else if ((one_device_status.alarm_switch && (1 == cmdStatus.support_switch))){
                if (1 == cmdStatus.cmd_on_off_status) {
                    resourceId = R.drawable.zwave_alarm_sensor_on_info_s;
                } else {
                    resourceId = R.drawable.buzzer_d_s;
                }
                break;

            } else if (1 == cmdStatus.support_thermostat) {
                // airStatus of 0 or below shows the off icon here, so a negative value gives the
                // off icon in this variant but the on icon in device_icon_select.
                if (one_device_status.airStatus <= 0) {
                    resourceId = R.drawable.airconditioner_s_off;
                } else {
                    resourceId = R.drawable.airconditioner_s;
                }
                break;
            } else if (1 == cmdStatus.support_door_lock) {
                // Any positive status shows the open-door selected icon; 0 or a negative value
                // shows the closed one.
                if (cmdStatus.cmd_on_off_status > 0) {

                    resourceId = R.drawable.zwave_door_open_scene_list_s;
                } else {
                    resourceId = R.drawable.zwave_door_close_scene_list_s;
                }
                break;
            } else {
                // Fallback for statuses with none of the flags, shared with the unselected lookup
                // so both sets end on the same generic icon.
                resourceId = R.drawable.zwave_info_scene_list;
                break;
            }

        } while (false);

        return resourceId;
    }

    public static String camera_bt_name_setting(Context context, int icon_selected) {
        // Stays empty for any code without a case, so an unknown code yields an empty label rather
        // than null.
        String camera_bt_name = "";
        // Matches whole codes only: a combined value such as 3 (1 and 2 together) finds no case.
        // 16, 17 and 18 are three separate codes, so the values cannot be read as independent
        // bits. The same eight codes must stay in step with the two icon methods below.
        switch (icon_selected) {
            case 1:
                // Each call looks the string up again through the context's resources, so the
                // label follows the current locale; context must be non-null.
                camera_bt_name = context.getResources().getString(R.string.schedule_sdCard);
                break;
            case 2:
                camera_bt_name = context.getResources().getString(R.string.schedule_nas_cloud);
                break;
            case 4:
                camera_bt_name = context.getResources().getString(R.string.email);
                break;
            case 8:
                camera_bt_name = context.getResources().getString(R.string.speaker);
                break;
            case 16:
                camera_bt_name = context.getResources().getString(R.string.show_house_mode_home);
                break;
            case 17:
                camera_bt_name = context.getResources().getString(R.string.show_house_mode_away);
                break;
            case 18:
                camera_bt_name = context.getResources().getString(R.string.show_house_mode_sleep);
                break;
            case 32:
                camera_bt_name = context.getResources().getString(R.string.patrol);
                break;
        }
        return camera_bt_name;
    }

    public static int camera_bt_icon_setting(int icon_selected) {
        // The 0 start value is never returned, because the default case assigns the transparent
        // drawable for any unknown code.
        int image_source = 0x0;
        // Gives the disabled-state icon for each camera button code, with a transparent drawable
        // for codes it does not know so the slot stays empty but still holds an image.
        switch (icon_selected) {
            case 1:
                image_source = R.drawable.zwave_camera_sd_disable_scene_list;
                break;
            case 2:
                image_source = R.drawable.zwave_camera_nas_disable_scene_list;
                break;
            case 4:
                image_source = R.drawable.zwave_camera_email_disable_scene_list;
                break;
            case 8:
                image_source = R.drawable.zwave_camera_alarm_disable_scene_list;
                break;
            case 16:
                image_source = R.drawable.when_modehome;
                break;
            case 17:
                image_source = R.drawable.when_modeaway;
                break;
            case 18:
                image_source = R.drawable.when_modesleep;
                break;
            case 32:
                image_source = R.drawable.zwave_camera_patrol_disable_scene_list;
                break;
            default:
                image_source = R.drawable.transparent;
                break;
        }
        return image_source;
    }

    public static int seleted_camera_bt_icon(int icon_selected) {
        // Enabled-state counterpart of camera_bt_icon_setting; it handles the same codes and falls
        // back to the same transparent drawable, so a button can swap between the two without a
        // missing image.
        int image_source = 0x0;
        switch (icon_selected) {
            case 1:
                image_source = R.drawable.zwave_camera_sd_enable_scene_list;
                break;
            case 2:
                image_source = R.drawable.zwave_camera_nas_enable_scene_list;
                break;
            case 4:
                image_source = R.drawable.zwave_camera_email_enable_scene_list;
                break;
            case 8:
                image_source = R.drawable.zwave_camera_alarm_enable_scene_list;
                break;
            case 16:
                image_source = R.drawable.when_modehome_s;
                break;
            case 17:
                image_source = R.drawable.when_modeaway_s;
                break;
            case 18:
                image_source = R.drawable.when_modesleep_s;
                break;
            case 32:
                image_source = R.drawable.zwave_camera_patrol_enable_scene_list;
                break;
            default:
                image_source = R.drawable.transparent;
                break;
        }
        return image_source;
    }

    private static int SceneControlforVariousDevice(AnotherGatewayType deviceType, byte[] parameter, int current_select, int scene_raw_value) {
        // Chooses the unselected scene-control icon. The device type takes precedence over
        // current_select, and current_select then picks a family of icons in which scene_raw_value
        // or a parameter byte picks the member.
        int image_source_id = 0;

        // Comparing ordinals gives the same result as comparing the enum constants directly; a
        // null deviceType throws here. For this gateway type current_select is ignored and
        // scene_raw_value 1 to 4 each have an event icon, anything else the idle icon.
        if (deviceType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
            switch (scene_raw_value) {
                case 1:
                    image_source_id = R.drawable.abus_gateway_alarm_event_on;
                    break;
                case 2:
                    image_source_id = R.drawable.abus_gateway_alarm_event_tamper;
                    break;
                case 3:
                    image_source_id = R.drawable.abus_gateway_alarm_event_panic;
                    break;
                case 4:
                    image_source_id = R.drawable.abus_gateway_alarm_event_24h;
                    break;
                default:
                    image_source_id = R.drawable.abus_gateway_alarm_event_idle;
                    break;
            }
        } else if (current_select == 2) {
            // Type 2 distinguishes value 1 and 2 with their own button icons; 0 and every other
            // value show the plain button icon.
            switch (scene_raw_value) {
                case 1:
                    image_source_id = R.drawable.sceneremote_button_release;
                    break;

                case 2:
                    image_source_id = R.drawable.sceneremote_button_held_down;
                    break;
                default:
                    image_source_id = R.drawable.sceneremote_button;
                    break;
            }
        } else if (current_select == 3) {
            // Type 3 has icons for values 0 to 6, value 0 included; 7 or a negative value shows
            // the generic remote icon.
            switch (scene_raw_value) {
                case 0:
                    image_source_id = R.drawable.sceneremote_swipe_d4;
                    break;
                case 1:
                    image_source_id = R.drawable.sceneremote_swipe_up;
                    break;
                case 2:
                    image_source_id = R.drawable.sceneremote_swipe_down;
                    break;
                case 3:
                    image_source_id = R.drawable.sceneremote_swipe_l;
                    break;
                case 4:
                    image_source_id = R.drawable.sceneremote_swipe_r;
                    break;
                case 5:
                    image_source_id = R.drawable.sceneremote_swipe_circle_r;
                    break;
                case 6:
                    image_source_id = R.drawable.sceneremote_swipe_circle_l;
                    break;
                default:
                    image_source_id = R.drawable.sceneremote;
                    break;
            }

        } else if (current_select == 4) {
            // Type 4 always shows the keypad icon; scene_raw_value is not used.
            image_source_id = R.drawable.sceneremote_keypad;

        } else if (current_select == 9) {
            // Type 9 maps values 1 to 4 to four status icons and every other value to a default
            // status icon.
            switch (scene_raw_value) {
                case 1:
                    image_source_id = R.drawable.zwave_ness_status_fire;
                    break;

                case 2:
                    image_source_id = R.drawable.zwave_ness_status_panic;
                    break;

                case 3:
                    image_source_id = R.drawable.zwave_ness_status_medical;
                    break;

                case 4:
                    image_source_id = R.drawable.zwave_ness_status_duress;
                    break;

                default:
                    image_source_id = R.drawable.zwave_ness_status_default;
                    break;
            }

        } else if ((current_select == 10) || (current_select == 11)) {
            // Types 10 and 11 read the direction from the second parameter byte, not from
            // scene_raw_value, so parameter must hold at least two bytes. 1 gives the up icon, 2
            // the down icon, anything else the generic icon.
            if (parameter[1] == 1) {
                image_source_id = R.drawable.sceneremote_up;
            } else if (parameter[1] == 2) {
                image_source_id = R.drawable.sceneremote_down;
            } else {
                image_source_id = R.drawable.sceneremote;
            }
        } else {
            // Any other type, including 0, 1 and values above 11, gets the generic remote icon.
            image_source_id = R.drawable.sceneremote;
        }
        return image_source_id;
    }

    private static int SceneControlforVariousDeviceSelected(AnotherGatewayType deviceType, byte[] parameter, int current_select, int scene_raw_value) {
        // Selected counterpart of SceneControlforVariousDevice with the same branch structure and
        // value ranges, returning the selected drawables; both methods have to change together to
        // keep the two icon sets aligned.
        int image_source_id = 0;

        if (deviceType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
            // The gateway event icons are the same drawables as in the unselected helper, so this
            // device type looks the same whether selected or not.
            switch (scene_raw_value) {
                case 1:
                    image_source_id = R.drawable.abus_gateway_alarm_event_on;
                    break;
                case 2:
                    image_source_id = R.drawable.abus_gateway_alarm_event_tamper;
                    break;
                case 3:
                    image_source_id = R.drawable.abus_gateway_alarm_event_panic;
                    break;
                case 4:
                    image_source_id = R.drawable.abus_gateway_alarm_event_24h;
                    break;
                default:
                    image_source_id = R.drawable.abus_gateway_alarm_event_idle;
                    break;

            }
        } else if (current_select == 2) {
            switch (scene_raw_value) {
                case 1:
                    image_source_id = R.drawable.sceneremote_button_release_s;
                    break;

                case 2:
                    image_source_id = R.drawable.sceneremote_button_held_down_s;
                    break;
                default:
                    image_source_id = R.drawable.sceneremote_button_s;
                    break;
            }
        } else if (current_select == 3) {
            switch (scene_raw_value) {
                case 0:
                    image_source_id = R.drawable.sceneremote_swipe_d4_s;
                    break;
                case 1:
                    image_source_id = R.drawable.sceneremote_swipe_up_s;
                    break;
                case 2:
                    image_source_id = R.drawable.sceneremote_swipe_down_s;
                    break;
                case 3:
                    image_source_id = R.drawable.sceneremote_swipe_l_s;
                    break;
                case 4:
                    image_source_id = R.drawable.sceneremote_swipe_r_s;
                    break;
                case 5:
                    image_source_id = R.drawable.sceneremote_swipe_circle_r_s;
                    break;
                case 6:
                    image_source_id = R.drawable.sceneremote_swipe_circle_l_s;
                    break;
                default:
                    image_source_id = R.drawable.sceneremote_s;
                    break;
            }

        } else if (current_select == 4) {
            image_source_id = R.drawable.sceneremote_keypad_s;

        } else if (current_select == 9) {
            switch (scene_raw_value) {
                case 1:
                    image_source_id = R.drawable.zwave_ness_status_fire_s;
                    break;

                case 2:
                    image_source_id = R.drawable.zwave_ness_status_panic_s;
                    break;

                case 3:
                    image_source_id = R.drawable.zwave_ness_status_medical_s;
                    break;

                case 4:
                    image_source_id = R.drawable.zwave_ness_status_duress_s;
                    break;

                default:
                    image_source_id = R.drawable.zwave_ness_status_default_s;
                    break;
            }

        } else if ((current_select == 10) || (current_select == 11)) {
            // As in the unselected helper, the second parameter byte picks up or down, so
            // parameter needs at least two bytes here.
            if (parameter[1] == 1) {
                image_source_id = R.drawable.sceneremote_s_up;
            } else if (parameter[1] == 2) {
                image_source_id = R.drawable.sceneremote_s_down;
            } else {
                image_source_id = R.drawable.sceneremote_s;
            }
        } else {
            image_source_id = R.drawable.sceneremote_s;
        }
        return image_source_id;
    }

    private static int parseDoorEventImageSelect(ZwaveAllInfoData.CmdStatus cmdStatus) {
        // Maps the door lock event type to a selected icon and returns it directly. Switching on a
        // null enum value throws a NullPointerException, so doorLockEventType must be set; any
        // constant without a case, and any added later, gets the manually-locked icon from the
        // default.
        switch (cmdStatus.doorLockEventType) {
            case Unlocked_by_button:
                return R.drawable.zwave_unlocked_by_button_s;
            case Unlocked_by_app:
                return R.drawable.zwave_unlocked_by_app_s;
            case Unlocked_by_user:
                return R.drawable.zwave_unlocked_by_user_pin_s;
            case Unlocked_by_master:
                return R.drawable.zwave_unlocked_by_user_pin_s;
            case Unlocked_by_card:
                return R.drawable.zwave_unlocked_by_card_s;
            case Unlocked_by_fingerprint:
                return R.drawable.zwave_unlocked_by_fingerprint_s;
            case Locked_by_button:
                return R.drawable.zwave_unlocked_by_button_s;
            case Locked_by_app:
                return R.drawable.zwave_unlocked_by_app_s;

            case Relocked_automatically:
                return R.drawable.zwave_relocked_automatically_s;
            case Low_battery:
                return R.drawable.zwave_door_low_battery_s;
            case Break_in_alarm:
                return R.drawable.zwave_door_break_in_alarm_s;

            default:
                return R.drawable.zwave_locked_manually_s;
        }
    }

    private static int parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus) {
        // Unselected twin of parseDoorEventImageSelect with the same case list and default; keep
        // both switch statements in step when an event type is added.
        switch (cmdStatus.doorLockEventType) {
            case Unlocked_by_button:
                return R.drawable.zwave_unlocked_by_button;
            case Unlocked_by_app:
                return R.drawable.zwave_unlocked_by_app;
            case Unlocked_by_user:
                return R.drawable.zwave_unlocked_by_user_pin;
            case Unlocked_by_master:
                return R.drawable.zwave_unlocked_by_user_pin;
            case Unlocked_by_card:
                return R.drawable.zwave_unlocked_by_card;
            case Unlocked_by_fingerprint:
                return R.drawable.zwave_unlocked_by_fingerprint;
            case Locked_by_button:
                return R.drawable.zwave_unlocked_by_button;
            case Locked_by_app:
                return R.drawable.zwave_unlocked_by_app;

            case Relocked_automatically:
                return R.drawable.zwave_relocked_automatically;
            case Low_battery:
                return R.drawable.zwave_door_low_battery;
            case Break_in_alarm:
                return R.drawable.zwave_door_break_in_alarm;

            default:
                return R.drawable.zwave_locked_manually;
        }
    }

    public static CharSequence showCharSequence(ZwaveAllInfoData one_device_status,
                                                ZwaveAllInfoData.CmdStatus cmdStatus, int tempUnit) {

        // Starts empty, so a status that matches no branch, or a switch whose checks fall through,
        // returns an empty CharSequence and never null.
        CharSequence text = "";
        String label = "";

        do {
            if (1 == cmdStatus.support_luminance) {
                // live_str is truncated to an int before display, so 123.9 shows as "123" and -0.5
                // as "0".
                SpannableString luminance = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                SpannableString luminanceStatus = new SpannableString(cmdStatus.scale_str);

                // The whole number gets 3.0 times the base size. Only a value exactly three
                // characters long gets a second span of 0.55 on top, and the two spans multiply,
                // so "850" draws at 1.65 while "85" and "1200" stay at 3.0.
                luminance.setSpan(new RelativeSizeSpan(3.0f), 0, luminance.length(), 0);
                if (3 == luminance.length()) {
                    luminance.setSpan(new RelativeSizeSpan((float) 0.55), 0, luminance.length(), 0);
                }
                luminanceStatus.setSpan(new RelativeSizeSpan((float) 2.3), 0, luminanceStatus.length(), 0);

                text = TextUtils.concat(luminance, Html.fromHtml("<font face=\"arial\"><big></big>"));
                break;
            } else if (1 == cmdStatus.support_temperature) {

                // tempUnit 1 means Celsius is wanted: a sensor reporting "°F" is converted and
                // labelled "°C", and any other unit is shown as reported. Otherwise Fahrenheit is
                // wanted and only a "°C" reading is converted. scale_str must be non-null.
                double temperature = cmdStatus.live_str;
                int temp = 0;
                SpannableString spanString;
                SpannableString spanUnit;
                if (1 == tempUnit) {
                    if (cmdStatus.scale_str.equalsIgnoreCase("°F"))            //if farenheit
                    {
                        // Computed in double, then truncated toward zero: 77°F gives 5 × 45 / 9 =
                        // 25, and 33°F gives 0.55, which becomes 0. -40°F gives -40, whose three
                        // characters including the minus sign trigger the smaller size below.
                        temp = (int) (5 * (temperature - 32) / 9);
                        spanString = new SpannableString(new Integer(temp).toString());
                        spanUnit = new SpannableString("°C");
                    } else {
                        spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                        spanUnit = new SpannableString(cmdStatus.scale_str);
                    }
                } else {
                    if (cmdStatus.scale_str.equalsIgnoreCase("°C"))            //if celsius
                    {
                        // 25°C gives 9 × 25 / 5 + 32 = 77; 22.5°C gives 72.5, which becomes 72
                        // because the cast truncates.
                        temp = (int) (9 * (temperature) / 5 + 32);
                        spanString = new SpannableString(new Integer(temp).toString());
                        spanUnit = new SpannableString("°F");
                    } else {
                        spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                        spanUnit = new SpannableString(cmdStatus.scale_str);
                    }
                }

                // Same size rule as luminance, counted on the converted text: a display of "100"
                // gets 3.0 × 0.55 = 1.65 while "25" stays at 3.0.
                spanString.setSpan(new RelativeSizeSpan(3.0f), 0, spanString.length(), 0);
                if (3 == spanString.length()) {
                    spanString.setSpan(new RelativeSizeSpan((float) 0.55), 0, spanString.length(), 0);
                }
                spanUnit.setSpan(new RelativeSizeSpan((float) 2.3), 0, spanUnit.length(), 0);

                text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\"><big></big>"));
                break;
            } else if (1 == cmdStatus.support_multilevel_sensor) {

                int length = 0;
                // live_str is truncated to an int; its character count then decides the size
                // below.
                label = String.valueOf((int) cmdStatus.live_str);    // liveStr;
                length = label.length();

                SpannableString spanString = new SpannableString(label);
                SpannableString spanUnit = new SpannableString(" " + cmdStatus.scale_str);
                // Values of four or more characters, minus sign included, draw at 1.0 instead of
                // 2.0 so they fit: "1024" draws at 1.0 and "512" at 2.0. The unit always draws at
                // 0.3 after a leading space.
                if (length >= 4) {
                    spanString.setSpan(new RelativeSizeSpan(1.0f), 0, spanString.length(), 0);
                    spanUnit.setSpan(new RelativeSizeSpan(0.3f), 0, spanUnit.length(), 0);
                } else {
                    spanString.setSpan(new RelativeSizeSpan(2.0f), 0, spanString.length(), 0);
                    spanUnit.setSpan(new RelativeSizeSpan(0.3f), 0, spanUnit.length(), 0);
                }

                text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\">"), spanUnit);
                break;
            } else if (1 == cmdStatus.support_humidity) {
                // Humidity follows the luminance size rule: three-character values such as "100"
                // draw at 1.65, shorter ones at 3.0.
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                SpannableString spanUnit = new SpannableString(cmdStatus.scale_str);

                spanString.setSpan(new RelativeSizeSpan(3.0f), 0, spanString.length(), 0);
                if (3 == spanString.length()) {
                    spanString.setSpan(new RelativeSizeSpan((float) 0.55), 0, spanString.length(), 0);
                }
                spanUnit.setSpan(new RelativeSizeSpan((float) 2.3), 0, spanUnit.length(), 0);

                text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\"><big></big>"));
                break;
            } else if (1 == cmdStatus.support_battery) {

                // Battery follows the same rule, so a full "100" draws at 1.65 and "99" at 3.0.
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                SpannableString spanUnit = new SpannableString(cmdStatus.scale_str);

                spanString.setSpan(new RelativeSizeSpan(3.0f), 0, spanString.length(), 0);
                if (3 == spanString.length()) {
                    spanString.setSpan(new RelativeSizeSpan((float) 0.55), 0, spanString.length(), 0);
                }
                spanUnit.setSpan(new RelativeSizeSpan((float) 2.3), 0, spanUnit.length(), 0);

                text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\"><big></big>"));
                break;
            } else if (1 == cmdStatus.support_switch) {

                //check device  have colorful device
                int colorFul = -1;
                // Same scan as in the icon lookups: if any command status of the device is
                // colourful the text stays empty, and this scan does not mark the passed status.
                int length = one_device_status.cmd_Status_list.size();
                for (int i = 0; i < length; i++) {
                    if (one_device_status.cmd_Status_list.get(i).support_colorful > 0) {
                        colorFul = 1;
                    }
                }
                if (colorFul > 0) {
                    break;
                }

                // Text is produced only for devices of the other type, wall switches or
                // multichannel switches; any other switch keeps the empty text.
                if ((1 == one_device_status.support_other_type) || (cmdStatus.support_wall_switch > 0)
                        || (cmdStatus.support_multichannal_switch > 0)) {

                    // A switch that is not multichannel shows a percentage only for command class
                    // 38; any other class leaves the text empty. A multichannel switch shows a
                    // percentage only when it is multilevel and basic is not 3.
                    if (1 != cmdStatus.support_multichannal_switch) {
                        if (cmdStatus.cmd_class == 38) {
                            // A level of 99 is shown as 100, and the value is written back into
                            // the caller's command status, so later reads of cmd_on_off_status on
                            // this object see 100. Both are above 0, so icon choices that test for
                            // a positive status are unaffected.
                            if (cmdStatus.cmd_on_off_status == 99) {
                                cmdStatus.cmd_on_off_status = 100;
                            }
                            // The level prints as a plain integer at base size with the "%" sign
                            // at half size, so 50 reads as "50%".
                            SpannableString spanString = new SpannableString(String.format("%d", cmdStatus.cmd_on_off_status));
                            SpannableString spanUnit = new SpannableString("%");

                            spanString.setSpan(new RelativeSizeSpan(1.0f), 0, spanString.length(), 0);
                            spanUnit.setSpan(new RelativeSizeSpan((float) 0.5), 0, spanUnit.length(), 0);

                            text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\">"), spanUnit);
                        }
                    } else if ((1 == cmdStatus.support_multilevel_switch) && (one_device_status.basic != 3)) {
                        if (cmdStatus.cmd_on_off_status == 99) {
                            cmdStatus.cmd_on_off_status = 100;
                        }
                        SpannableString spanString = new SpannableString(String.format("%d", cmdStatus.cmd_on_off_status));
                        SpannableString spanUnit = new SpannableString("%");

                        spanString.setSpan(new RelativeSizeSpan(1.0f), 0, spanString.length(), 0);
                        spanUnit.setSpan(new RelativeSizeSpan((float) 0.5), 0, spanUnit.length(), 0);

                        text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\">"), spanUnit);
                        break;
                    }
                }
                break;
            } else if (1 == cmdStatus.support_wall_controller) {
                // Wall controllers show the raw status number at 2.3 times the base size, with no
                // unit.
                int tmpInt = cmdStatus.cmd_on_off_status;
                SpannableString spanString = new SpannableString("" + tmpInt);

                spanString.setSpan(new RelativeSizeSpan((float) 2.3), 0, spanString.length(), 0);
                text = spanString;
                break;
            } else if (1 == cmdStatus.support_scene_control) {
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                spanString.setSpan(new RelativeSizeSpan((float) 2.0), 0, spanString.length(), 0);
                text = spanString;
                break;
            } else if (1 == cmdStatus.support_ch4) {
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                SpannableString spanUnit = new SpannableString(cmdStatus.scale_str);

                spanString.setSpan(new RelativeSizeSpan(2.0f), 0, spanString.length(), 0);
                if (3 == spanString.length()) {
                    spanString.setSpan(new RelativeSizeSpan((float) 0.55), 0, spanString.length(), 0);
                }
                spanUnit.setSpan(new RelativeSizeSpan((float) 2.3), 0, spanUnit.length(), 0);

                text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\"><big></big>"));
                break;
            } else if (1 == cmdStatus.support_power_meter) {

                double value = cmdStatus.live_str;
                // The power value is formatted by DeviceUtil rather than truncated, so the size
                // below depends on the length of that formatted string.
                String ValueOfPower = DeviceUtil.convertDoubleValueforPowerMeter(value);

                SpannableString spanString = new SpannableString(ValueOfPower);
                SpannableString spanUnit = new SpannableString(cmdStatus.scale_str);
                // Longer strings draw smaller: 3 characters at 1.6, 4 at 1.4, 5 at 1.2, 6 at 1.0
                // and 7 or more at 0.8; one or two characters draw at 2.5.
                if (spanString.length() >= 3) {
                    if (spanString.length() == 3) {
                        spanString.setSpan(new RelativeSizeSpan(1.6F), 0, spanString.length(), 0);
                    } else if (spanString.length() == 4) {
                        spanString.setSpan(new RelativeSizeSpan(1.4F), 0, spanString.length(), 0);
                    } else if (spanString.length() == 5) {
                        spanString.setSpan(new RelativeSizeSpan(1.2F), 0, spanString.length(), 0);
                    } else if (spanString.length() == 6) {
                        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, spanString.length(), 0);
                    } else {
                        spanString.setSpan(new RelativeSizeSpan(0.8F), 0, spanString.length(), 0);
                    }
                } else {
                    spanString.setSpan(new RelativeSizeSpan(2.5f), 0, spanString.length(), 0);
                    if (3 == spanString.length()) {
                        spanString.setSpan(new RelativeSizeSpan((float) 0.8), 0, spanString.length(), 0);
                    }
                }
                text = TextUtils.concat(spanString, Html.fromHtml("<font face=\"arial\"><big></big>"));
                break;
            } else if (1 == cmdStatus.support_setpoint_thermostat) {
                double temperature;
                try {
                    temperature = cmdStatus.live_str;
                } catch (NumberFormatException e) {
                    temperature = 0.0;
                }

                int temp = 0;
                // The same unit choice as the temperature branch, but converted values below 0 are
                // clamped: 14°F in Celsius mode gives 5 × (-18) / 9 = -10 and shows "0", and -20°C
                // in Fahrenheit mode gives -4 and shows "0". Values shown as reported are
                // truncated but not clamped, so -5 stays "-5".
                if (1 == tempUnit) {
                    if (cmdStatus.scale_str.equalsIgnoreCase("°F"))            //if farenheit
                    {
                        temp = (int) (5 * (temperature - 32) / 9);
                        if (temp < 0)
                            temp = 0;

                        SpannableString spanString = new SpannableString(new Integer(temp).toString());
                        spanString.setSpan(new RelativeSizeSpan(1.6F), 0, spanString.length(), 0);
                        text = spanString;
                    } else {
                        SpannableString spanString = new SpannableString("" + (int) temperature);
                        spanString.setSpan(new RelativeSizeSpan(1.6f), 0, spanString.length(), 0);
                        text = spanString;
                    }
                } else {
                    if (cmdStatus.scale_str.equalsIgnoreCase("°C"))            //if celsius
                    {
                        temp = (int) (9 * (temperature) / 5 + 32);
                        if (temp < 0)
                            temp = 0;
                        SpannableString spanString = new SpannableString(new Integer(temp).toString());
                        spanString.setSpan(new RelativeSizeSpan(1.6F), 0, spanString.length(), 0);
                        text = spanString;
                    } else {
                        SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                        spanString.setSpan(new RelativeSizeSpan(1.6f), 0, spanString.length(), 0);
                        text = spanString;
                    }
                }
            } else {
                break;
            }

        } while (false);

        // The returned text carries its own size spans; colour, gravity and padding come from the
        // three methods below, which repeat the branch tests used here.
        return text;
    }

    public static int showTextColor(ZwaveAllInfoData one_device_status,
                                    ZwaveAllInfoData.CmdStatus cmdStatus) {
        // Returns a colour resource id from R.color, not an ARGB value, so the caller has to
        // resolve it before applying it. Every path below assigns one, so 0 is never returned.
        int textColor = 0;
        do {
            if (1 == cmdStatus.support_switch) {


                //check device  have colorful device
                int colorFul = -1;
                int length = one_device_status.cmd_Status_list.size();
                for (int i = 0; i < length; i++) {
                    if (one_device_status.cmd_Status_list.get(i).support_colorful > 0) {
                        colorFul = 1;
                    }
                }
                // Colourful devices show no text, but still get white so the caller always has a
                // valid resource.
                if (colorFul > 0) {
                    textColor = R.color.white;
                    break;
                }

                if ((1 == one_device_status.support_other_type) || (cmdStatus.support_wall_switch > 0)
                        || (cmdStatus.support_multichannal_switch > 0)) {

                    // dimmer_text is returned in exactly the cases where showCharSequence builds a
                    // percentage: a non-multichannel switch with command class 38, or a
                    // multichannel multilevel switch whose basic value is not 3. Every other
                    // switch gets white.
                    if (1 != cmdStatus.support_multichannal_switch) {
                        if (cmdStatus.cmd_class == 38) {
                            textColor = R.color.dimmer_text;
                        } else {
                            textColor = R.color.white;
                        }
                    } else if ((1 == cmdStatus.support_multilevel_switch) && (one_device_status.basic != 3)) {
                        textColor = R.color.dimmer_text;
                    } else {
                        textColor = R.color.white;
                    }
                } else {
                    textColor = R.color.white;
                }
                break;
            } else if (1 == cmdStatus.support_wall_controller) {
                // Wall controllers, which show their raw status number, use a different colour
                // from every other status.
                textColor = R.color.deepskyblue;
                break;
            } else {
                textColor = R.color.white;
            }
        } while (false);

        return textColor;
    }

    public static int showTextGravity(ZwaveAllInfoData one_device_status,
                                      ZwaveAllInfoData.CmdStatus cmdStatus) {
        // Starts centred, and statuses other than switches never change it, so they always come
        // back centred.
        int textGravity = Gravity.CENTER;
        do {
            if (1 == cmdStatus.support_switch) {

                //check device  have colorful device
                int colorFul = -1;
                int length = one_device_status.cmd_Status_list.size();
                for (int i = 0; i < length; i++) {
                    if (one_device_status.cmd_Status_list.get(i).support_colorful > 0) {
                        colorFul = 1;
                    }
                }
                if (colorFul > 0) {
                    textGravity = Gravity.CENTER;
                    break;
                }

                if ((1 == one_device_status.support_other_type) || (cmdStatus.support_wall_switch > 0)
                        || (cmdStatus.support_multichannal_switch > 0)) {

                    // The combined gravity value is used only in the percentage cases that
                    // showCharSequence and showTextColor single out; every other switch stays
                    // centred.
                    if (1 != cmdStatus.support_multichannal_switch) {
                        if (cmdStatus.cmd_class == 38) {
                            textGravity = Gravity.CENTER | 0x55;
                        } else {
                            textGravity = Gravity.CENTER;
                        }
                    } else if ((1 == cmdStatus.support_multilevel_switch) && (one_device_status.basic != 3)) {
                        textGravity = Gravity.CENTER | 0x55;
                    } else {
                        textGravity = Gravity.CENTER;
                    }
                } else {
                    textGravity = Gravity.CENTER;
                }
                break;
            }
        } while (false);

        return textGravity;
    }

    public static int[] showTextPadding(ZwaveAllInfoData one_device_status,
                                        ZwaveAllInfoData.CmdStatus cmdStatus, int tempUnit) {
        // Starts as four zeros and is returned as is when no branch assigns, such as for a
        // colourful switch or an unlisted capability. A new array is made on every call, so the
        // caller may change it without affecting later results.
        int[] padding = new int[4];
        do {
            if (1 == cmdStatus.support_luminance) {
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                // Mirrors the luminance text sizing: the third value is 20 normally and 55 when
                // the truncated number has exactly three characters, the same case that draws
                // smaller in showCharSequence.
                padding = new int[]{0, 0, 20, 0};
                if (3 == spanString.length()) {
                    padding = new int[]{0, 0, 55, 0};
                }
                break;
            } else if (1 == cmdStatus.support_temperature) {

                // Repeats the unit conversion from showCharSequence only to measure the displayed
                // length; the two conversions must stay identical or the padding will not match
                // the text. 212°F in Celsius mode gives "100" and so the 55 padding.
                double temperature = cmdStatus.live_str;
                int temp = 0;
                SpannableString spanString;
                if (1 == tempUnit) {
                    if (cmdStatus.scale_str.equalsIgnoreCase("°F"))            //if farenheit
                    {
                        temp = (int) (5 * (temperature - 32) / 9);
                        spanString = new SpannableString(new Integer(temp).toString());
                    } else {
                        spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                    }
                } else {
                    if (cmdStatus.scale_str.equalsIgnoreCase("°C"))            //if celsius
                    {
                        temp = (int) (9 * (temperature) / 5 + 32);
                        spanString = new SpannableString(new Integer(temp).toString());
                    } else {
                        spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                    }
                }

                padding = new int[]{0, 0, 20, 0};
                if (3 == spanString.length()) {
                    padding = new int[]{0, 0, 55, 0};
                }
                break;
            } else if (1 == cmdStatus.support_multilevel_sensor) {
                // Multilevel sensors always get the same padding, independent of their value
                // length.
                padding = new int[]{0, 0, 20, 10};
                break;
            } else if (1 == cmdStatus.support_humidity) {
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                padding = new int[]{0, 0, 20, 0};
                if (3 == spanString.length()) {
                    padding = new int[]{0, 0, 55, 0};
                }
                break;
            } else if (1 == cmdStatus.support_battery) {

                // Battery uses the same length rule as luminance and humidity, so a reading of
                // "100" gets the 55 padding.
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                padding = new int[]{0, 0, 20, 0};
                if (3 == spanString.length()) {
                    padding = new int[]{0, 0, 55, 0};
                }
                break;
            } else if (1 == cmdStatus.support_switch) {

                //check device  have colorful device
                int colorFul = -1;
                int length = one_device_status.cmd_Status_list.size();
                for (int i = 0; i < length; i++) {
                    if (one_device_status.cmd_Status_list.get(i).support_colorful > 0) {
                        colorFul = 1;
                    }
                }
                // Colourful switches break out with the default zeros, matching their empty text.
                if (colorFul > 0) {
                    break;
                }

                if ((1 == one_device_status.support_other_type) || (cmdStatus.support_wall_switch > 0)
                        || (cmdStatus.support_multichannal_switch > 0)) {

                    // The percentage cases from showCharSequence get {0, 0, 5, 10}; every other
                    // switch keeps the default zeros.
                    if (1 != cmdStatus.support_multichannal_switch) {
                        if (cmdStatus.cmd_class == 38) {
                            padding = new int[]{0, 0, 5, 10};
                            break;
                        }
                    } else if ((1 == cmdStatus.support_multilevel_switch) && (one_device_status.basic != 3)) {

                        padding = new int[]{0, 0, 5, 10};
                        break;

                    }
                }

                break;
            } else if (1 == cmdStatus.support_wall_controller) {
                padding = new int[]{0, 0, 0, 0};
                break;
            } else if (1 == cmdStatus.support_scene_control) {
                // Applies only when support_scene_control is exactly 1, the same case that gets
                // text in showCharSequence.
                padding = new int[]{0, 30, 0, 0};
                break;
            } else if (1 == cmdStatus.support_ch4) {
                SpannableString spanString = new SpannableString(String.valueOf((int) cmdStatus.live_str));
                // Methane readings use {0, 10, 90, 0} normally and switch to {0, 0, 55, 0} for
                // exactly three characters.
                padding = new int[]{0, 10, 90, 0};
                if (3 == spanString.length()) {
                    padding = new int[]{0, 0, 55, 0};
                }
                break;
            } else if (1 == cmdStatus.support_power_meter) {

                double value = cmdStatus.live_str;
                // Formats the value the same way as showCharSequence so the padding follows the
                // same string length.
                String ValueOfPower = DeviceUtil.convertDoubleValueforPowerMeter(value);

                SpannableString spanString = new SpannableString(ValueOfPower);

                // Formatted values of three or more characters get a third value of 45; shorter
                // ones get 20.
                if (spanString.length() >= 3) {
                    padding = new int[]{0, 0, 45, 0};
                } else {
                    padding = new int[]{0, 0, 20, 0};
                    if (3 == spanString.length()) {
                        padding = new int[]{0, 0, 55, 0};
                    }
                    break;
                }
                break;
            } else if (1 == cmdStatus.support_setpoint_thermostat) {
                // Setpoint values get a fixed padding whatever their length or unit.
                padding = new int[]{0, 0, 20, 0};
                break;
            } else {
                break;
            }

        } while (false);

        // The array always has four entries; callers read them by position.
        return padding;
    }

}
