/*
 * Static helpers fill the widgets of one RecyclerView row for a HotkeyActionInfo: they collapse or
 * show the row, choose its label, decide whether a colour mask and a button mask appear, and pick
 * the icon background with any text drawn over it. setActionName, setColorMask,
 * checkNeedToShowMask and setIconView start with the same tests in the same order, each stopping
 * at the first match: a null action, then a room-wide action (room id positive, node id zero),
 * then a camera action (camera value positive). setActionName and setIconView then single out the
 * sequencer pair (room 0xFF, node 0x01) before treating the rest as device actions. Device icons
 * come from setIcon, which reads the first command status that ZwaveSceneAllInfoData parses from
 * the action's raw fields and walks a long chain of support flags. The class holds no fields, so
 * the helpers share no state and read only the action, the model and the views they are given.
 */
package com.cydenex.mCamView2.hotkey;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;

import java.nio.ByteBuffer;

/**
 * Every member is static and there are no fields, so callers use the class without creating an
 * instance.
 */
public class HotkeyActionViewCreater {

    /**
     * Collapses the row when the model asks for this action to be filtered out. Zero width and
     * height together with GONE keep the RecyclerView from leaving an empty gap. The else branch
     * restores wrap-content height and full width, because a view reused by the RecyclerView may
     * still carry the collapsed size from an earlier action.
     */
    public static void setFiliter(View view, HotkeyActionInfo info, ZwaveHotkeyMainPageModel model) {
        // The cast assumes the view is attached with RecyclerView.LayoutParams; any other params
        // type throws ClassCastException here.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (model.needFiliterDeviceView(info)==true) {
            params.height = 0;
            params.width = 0;
            view.setVisibility(View.GONE);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }
        // Changing the fields alone does not request a new layout, so the changed params object is
        // set back on the view.
        view.setLayoutParams(params);
    }

    /**
     * Picks the label in a fixed priority order: room name, then a camera feature string, then the
     * sequencer string, then a device name with an endpoint suffix, then the plain device name. A
     * null action clears the text.
     */
    public static void setActionName(TextView nameView, HotkeyActionInfo actionInfo, ZwaveHotkeyMainPageModel model) {
        if (actionInfo == null) {
            nameView.setText("");
        } else if (actionInfo.getRoom_id() > 0 && actionInfo.getNode_id() == 0) {
            int roomId = actionInfo.getRoom_id();
            nameView.setText(model.getRoomName(roomId));
        } else if (actionInfo.getCamera_value() > 0) {
            int camera_value = actionInfo.getCamera_value();
            // Camera values are matched by equality with single bits. A combined value such as
            // 0x03 matches none of them, so the text is left as it was; the same happens for 0x40
            // when the cmd is not 0x01, 0x04 or 0x02.
            if (camera_value == 0x01) {
                nameView.setText(nameView.getResources().getString(R.string.schedule_sdCard));
            } else if (camera_value == 0x02) {
                nameView.setText(nameView.getResources().getString(R.string.schedule_nas_cloud));
            } else if (camera_value == 0x04) {
                nameView.setText(nameView.getResources().getString(R.string.email));
            } else if (camera_value == 0x08) {
                nameView.setText(nameView.getResources().getString(R.string.speaker));
            } else if (camera_value == 0x10) {
                nameView.setText(nameView.getResources().getString(R.string.zwave_push));
            } else if (camera_value == 0x20) {
                nameView.setText(nameView.getResources().getString(R.string.patrol));
            } else if (0x40 == camera_value) {
                if (actionInfo.getCmd() == 0x01) {
                    nameView.setText(nameView.getResources().getString(R.string.show_house_mode_home));
                } else if (actionInfo.getCmd() == 0x04) {
                    nameView.setText(nameView.getResources().getString(R.string.show_house_mode_away));
                } else if (actionInfo.getCmd() == 0x02) {
                    nameView.setText(nameView.getResources().getString(R.string.show_house_mode_sleep));
                }
            }
        } else if  (actionInfo.getRoom_id() == 0xFF && actionInfo.getNode_id() == 0x01) {
            // This pair can only be reached when the camera value is not positive. The room-wide
            // test above cannot catch it, because the node id 0x01 is not zero.
            nameView.setText(nameView.getResources().getString(R.string.sequencer));
        } else if (actionInfo.getCmd_class() == 0xFF && actionInfo.getCmd() == 0xF8 || (actionInfo.getCmd_class() == 0x60 && actionInfo.getCmd() == 0x0D &&
                    (model.getDeviceInfo(actionInfo.getNode_id()).device_type == AnotherGatewayType.WIFI_DEVICE ||
                            model.getDeviceInfo(actionInfo.getNode_id()).device_type == AnotherGatewayType.ZWAVE_IR_REPEATER))) {
            // The condition above groups as (class 0xFF and cmd 0xF8) or (class 0x60, cmd 0x0D and
            // a WIFI_DEVICE or ZWAVE_IR_REPEATER device), because && binds tighter than ||. Both
            // cases label the action as device name, "#" and an endpoint number.
            ZwaveAllInfoData zwaveAllInfoData = model.getDeviceInfo(actionInfo.getNode_id());
            String deviceName = model.getDeviceName(actionInfo.getNode_id());
            int channelNum = 0;
            // For class 0x60 the endpoint byte is parameters[1], so the array needs at least two
            // bytes; for the 0xFF case it is parameters[0]. Masking with 0xFF reads the byte
            // unsigned, so (byte)0x81 becomes 129 rather than -127.
            if (actionInfo.getCmd_class() == 0x60) {
                int epNum = actionInfo.getParameters()[1] & 0xFF;
                // The stored channel name is appended in parentheses only when it exists and
                // differs from the number's own text. For example, a device "Lamp" at endpoint 2
                // with stored name "2" shows "Lamp#2", and with stored name "Kitchen" it shows
                // "Lamp#2(Kitchen)".
                if (zwaveAllInfoData.multi_channel_name.get(epNum) != null && !zwaveAllInfoData.multi_channel_name.get(epNum).equals(String.valueOf(epNum))) {
                    channelNum = actionInfo.getParameters()[1] & 0xFF;
                    deviceName += ("#" + channelNum + "(" + zwaveAllInfoData.multi_channel_name.get(channelNum) + ")");
                } else {
                    channelNum = actionInfo.getParameters()[1] & 0xFF;
                    deviceName += ("#" + channelNum);
                }
            } else {
                int epNum = actionInfo.getParameters()[0] & 0xFF;
                if (zwaveAllInfoData.multi_channel_name.get(epNum) != null && !zwaveAllInfoData.multi_channel_name.get(epNum).equals(String.valueOf(epNum))) {
                    channelNum = actionInfo.getParameters()[0] & 0xFF;
                    deviceName += ("#" + channelNum + "(" + zwaveAllInfoData.multi_channel_name.get(channelNum) + ")");
                } else {
                    channelNum = actionInfo.getParameters()[0] & 0xFF;
                    deviceName += ("#" + channelNum);
                }
            }
            nameView.setText(deviceName);

        } else {
            // Every remaining action, including ordinary device actions, falls back to the model's
            // name for the node id.
            nameView.setText(model.getDeviceName(actionInfo.getNode_id()));
        }
    }

    /**
     * The coloured overlay appears only for class 0x8F device actions that none of
     * SceneUtil.checkIsZXT310, checkIsSoundSwitch and checkConfioMultiChannel accepts. Null,
     * room-wide and camera actions, and all other classes, hide it.
     */
    public static void setColorMask(ImageView mask, HotkeyActionInfo actionInfo) {
        if (actionInfo == null) {
            mask.setVisibility(View.GONE);
        } else if (actionInfo.getRoom_id() > 0 && actionInfo.getNode_id() == 0) {
            mask.setVisibility(View.GONE);
        } else if (actionInfo.getCamera_value() > 0) {
            mask.setVisibility(View.GONE);
        } else if (actionInfo.getCmd_class() == 0x8F && !SceneUtil.checkIsZXT310(actionInfo.getParameters()) &&
                !SceneUtil.checkIsSoundSwitch(actionInfo.getParameters()) && !SceneUtil.checkConfioMultiChannel(actionInfo.getParameters())) {
            // The mask image is tinted, and the background under it is set to the colourful-off
            // resource.
            Drawable drawable = mask.getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
            mask.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
            // LightingColorFilter multiplies each RGB channel by the first argument and then adds
            // the second, leaving alpha unchanged. Multiplying by 0xFF000000 zeroes the colour
            // channels, so every pixel takes the colour from checkRGBColorValue while keeping the
            // mask's shape. For example, adding 0x00FF8000 paints the mask (255,128,0).
            LightingColorFilter filter = new LightingColorFilter(0xFF000000, SceneUtil.checkRGBColorValue(actionInfo.getParameters()));
            // Drawables loaded from one resource share their constant state. mutate() before
            // setColorFilter keeps this tint from spreading to other users of the same mask
            // resource.
            drawable.mutate();
            drawable.setColorFilter(filter);
            mask.setImageDrawable(drawable);
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * The button mask is hidden only for a null action and for house-mode camera actions (camera
     * value 0x40). Room-wide actions, other camera values and every other action show it.
     */
    public static void checkNeedToShowMask(Button mask, HotkeyActionInfo actionInfo) {
        if (actionInfo == null) {
            mask.setVisibility(View.GONE);
        } else if (actionInfo.getRoom_id() > 0 && actionInfo.getNode_id() == 0) {
            mask.setVisibility(View.VISIBLE);
        } else if (actionInfo.getCamera_value() > 0) {
            if (actionInfo.getCamera_value() == 0x40) {
                mask.setVisibility(View.GONE);
            } else {
                mask.setVisibility(View.VISIBLE);
            }
        } else {
            mask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The action's raw fields are copied into a fresh ZwaveSceneAllInfoData, whose
     * create_event_action_obj builds the CmdStatus list. Only the device-action branch at the end
     * uses that list, through setIcon.
     */
    public static void setIconView(Button iconView, HotkeyActionInfo actionInfo, ZwaveHotkeyMainPageModel model) {
        if (actionInfo == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ZwaveSceneAllInfoData zwaveSceneAllInfoData = new ZwaveSceneAllInfoData();
            int roomId = actionInfo.getRoom_id();
            int nodeId = actionInfo.getNode_id();
            int camera_value = actionInfo.getCamera_value();
            int rmSecond = actionInfo.getRemain_sec();
            int cmdLen = actionInfo.getCmdLen();
            int cmdClass = actionInfo.getCmd_class();
            int cmd = actionInfo.getCmd();
            zwaveSceneAllInfoData.create_event_action_obj(roomId, nodeId, 0, camera_value, rmSecond,
                    0, 0, cmdLen, cmdClass, cmd, actionInfo.getParameters(),
                    1);
            // Only the text is reset here. Padding, gravity and text colour set by an earlier
            // patrol, thermostat or dimmer branch stay on the button.
            iconView.setText("");

            if (actionInfo.getRoom_id() > 0 && actionInfo.getNode_id() == 0) {
                // isFromRoom chooses between the room icon pair and the group icon pair. Both
                // pairs then use the same open/closed test.
                boolean fromRoom = model.isFromRoom(actionInfo);
                if (fromRoom) {
                    // For class 0x8F the on/off byte is parameters[18], so the array must hold at
                    // least 19 bytes. Other classes read parameters[0]. Zero selects the closed
                    // icon; any other byte selects the open one.
                    if (actionInfo.getCmd_class() == 0x8F) {
                        if (actionInfo.getParameters()[18] ==0) {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                        }
                    } else {
                        if (actionInfo.getParameters()[0] == 0) {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                        }
                    }
                } else {
                    if (actionInfo.getCmd_class() == 0x8F) {
                        if (actionInfo.getParameters()[18] ==0) {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                        }
                    } else {
                        if (actionInfo.getParameters()[0] == 0) {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                        }
                    }
                }
            } else if (actionInfo.getCamera_value() > 0) {
                // Each single-bit camera value maps to one list icon. A value matching none of the
                // bits keeps the button's existing background.
                if(0x01 == camera_value) {
                    iconView.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);

                } else if(0x02 == camera_value) {
                    iconView.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);

                } else if(0x04 == camera_value) {
                    iconView.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);

                } else if(0x08 == camera_value) {
                    iconView.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);

                } else if(0x10 == camera_value) {
                    iconView.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);

                } else if(0x20 == camera_value) {
                    // Patrol draws getCmdLen() + 1 in the bottom-right corner. For example, cmdLen
                    // 2 shows "3". The unit string is empty.
                    String integer = String.format("%d", (actionInfo.getCmdLen() + 1));
                    SpannableString integerSpannableString = new SpannableString(integer);
                    SpannableString unitSpannableString = new SpannableString("");

                    iconView.setPadding(0, 0, 5, 10);
                    iconView.setTextColor(iconView.getResources().getColor(R.color.white));
                    iconView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    integerSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0,
                            integerSpannableString.length(), 0);
                    unitSpannableString.setSpan(new RelativeSizeSpan(0.5f), 0, unitSpannableString.length(), 0);
                    // Joining with + turns the span into a plain String, and the font fragment
                    // wraps empty text. The button therefore shows the digits and a trailing space
                    // at its normal text size.
                    CharSequence s = TextUtils.concat(integerSpannableString + " ", Html.fromHtml("<font face=\"arial\">" + unitSpannableString));
                    iconView.setText(s);
                    iconView.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);

                } else if(0x40 == camera_value) {
                    // House-mode icons use the same cmd values as setActionName. Any other cmd
                    // leaves the background unchanged.
                    if (actionInfo.getCmd() == 0x01) {
                        iconView.setBackgroundResource(R.drawable.when_modehome_s);
                    } else if (actionInfo.getCmd() == 0x04) {
                        iconView.setBackgroundResource(R.drawable.when_modeaway_s);
                    } else if (actionInfo.getCmd() == 0x02) {
                        iconView.setBackgroundResource(R.drawable.when_modesleep_s);
                    }
                }
            } else if (actionInfo.getRoom_id() == 0xFF && actionInfo.getNode_id() == 0x01) {
                iconView.setBackgroundResource(R.drawable.zwave_scene_sequencer_choose_icon);
            } else {
                // If parsing produced no command status, setIcon is skipped and the button keeps
                // its current background.
                if (zwaveSceneAllInfoData.action_cmd_Status_list.size() > 0) {
                    setIcon(iconView, zwaveSceneAllInfoData, model.getDeviceInfo(actionInfo.getNode_id()));
                }
            }
        }
    }

    /**
     * Reads only the first CmdStatus and tests support flags in a fixed priority order, and the
     * first flag equal to 1 wins. For example, a status with both support_smoke and support_motion
     * at 1 gets the smoke icon. Most branches set only the background; the thermostat,
     * wall-controller, scene-control, sensor-reading and dimmer branches also set text, padding,
     * gravity and colour.
     */
    private static void setIcon(Button iconView, ZwaveSceneAllInfoData sceneInfo, ZwaveAllInfoData deviceInfo) {
        ZwaveSceneAllInfoData.CmdStatus cmdStatus = sceneInfo.action_cmd_Status_list.get(0);
        // This runs before any flag is read, so whatever it changes in cmdStatus is what every
        // branch below sees.
        SceneUtil.adjustSpecialDeviceInfo(cmdStatus, deviceInfo);
        // For classes 0x43 and 0x40 on a device that DeviceUtil reports as a setpoint thermostat
        // with on/off, the status is routed to the setpoint branch. Setting support_thermostat to
        // -1 also keeps it out of the plain thermostat branch further down.
        if ((cmdStatus.cmd_class == 0x43 || cmdStatus.cmd_class == 0x40) && DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(deviceInfo)) {
            cmdStatus.support_setpoint_thermostat = 1;
            cmdStatus.support_thermostat = -1;
        }
        if (cmdStatus.cmd_class == 0x25) {
            // For class 0x25 on an ABUS_GATEWAY device with both switch flags set, clearing the
            // multilevel flag skips the arm-state icons in the switch branch. Unless the
            // wall-switch or garage flags are set, that action then reaches the SOS icon instead.
            if (cmdStatus.support_multilevel_switch == 1 && cmdStatus.support_switch == 1 && deviceInfo.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                cmdStatus.support_multilevel_switch = -1;
            }
        }
        // In this and the other two-state sensor branches, only a status of exactly 1 picks the
        // "on" variant. A status of 0, -1 or any other value picks the "off" one.
        if (1 == cmdStatus.support_smoke) {
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
            }

        } else if (1 == cmdStatus.support_motion) {
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
            }

        } else if (1 == cmdStatus.support_window_door) {
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }

        } else if (1 == cmdStatus.support_avir_extender) {
            iconView.setBackgroundResource(R.drawable.avir_extender_s);

        } else if (1 == cmdStatus.support_sound_switch) {
            iconView.setBackgroundResource(R.drawable.zwave_sound_switch_s);

        } else if (1 == cmdStatus.support_garage) {
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.garage_door_open_s);
            } else {
                iconView.setBackgroundResource(R.drawable.garage_door_close_s);
            }

        } else if (1 == cmdStatus.support_setpoint_thermostat) {
            double fultemp = 0;
            try {
                // A non-numeric live_str shows the thermostat icon without a number.
                fultemp = Double.parseDouble(cmdStatus.live_str);
            } catch (NumberFormatException nfe) {
                iconView.setBackgroundResource(R.drawable.thermostat_c_s);
                return;
            }

            iconView.setBackgroundResource(R.drawable.thermostat_c_s);

            // A scale of "°F" is converted to Celsius and rounded, so "72" gives (72 - 32) * 5 / 9
            // = 22.2, shown as "22". Any other scale shows the value rounded as it is; Math.round
            // rounds halves up, so "21.5" shows "22".
            if (cmdStatus.scale_str.equalsIgnoreCase("°F")) {
                SpannableString fspannableString;
                double ctmp = (double) Math.round((fultemp - 32) * 5 / 9);
                int temp = 0;
                temp = (int) ctmp;
                String tempStr = new Integer(temp).toString();

                fspannableString = new SpannableString(tempStr);
                // The right padding of 20 shifts the centred number left, and the 1.6 span
                // enlarges the digits.
                iconView.setPadding(0, 0, 20, 0);
                iconView.setGravity(Gravity.CENTER);
                fspannableString.setSpan(new RelativeSizeSpan(1.6f), 0, fspannableString.length(), 0);
                iconView.setText(fspannableString);
            } else {
                String cpf = String.valueOf(Math.round(fultemp));
                SpannableString cspannableString = new SpannableString(cpf);
                iconView.setPadding(0, 0, 20, 0);
                iconView.setGravity(Gravity.CENTER);
                cspannableString.setSpan(new RelativeSizeSpan(1.6f), 0, cspannableString.length(), 0);
                iconView.setText(cspannableString);
            }

            iconView.setTextColor(iconView.getContext().getResources().getColor(android.R.color.white));

        } else if (1 == cmdStatus.support_wall_controller) {
            // The wall controller's status number itself is drawn large on the button. For
            // example, status 3 renders "3" at 2.3 times the text size in deepskyblue.
            iconView.setBackgroundResource(R.drawable.smart_color_button_n_s);

            String text = "" + cmdStatus.cmd_on_off_status;
            SpannableString spannableString = new SpannableString(text);
            iconView.setPadding(0, 0, 0, 0);
            iconView.setGravity(Gravity.CENTER);
            spannableString.setSpan(new RelativeSizeSpan(2.3f), 0, spannableString.length(), 0);
            iconView.setText(spannableString);
            iconView.setTextColor(iconView.getContext().getResources().getColor(R.color.deepskyblue));

        } else if (1 == cmdStatus.support_remote_control) {
            // Only statuses 1 and 2 have numbered remote icons; every other value shows the idle
            // icon.
            if (cmdStatus.cmd_on_off_status == 1) {
                iconView.setBackgroundResource(R.drawable.zwave_remote_1_s);
            } else if (cmdStatus.cmd_on_off_status == 2) {
                iconView.setBackgroundResource(R.drawable.zwave_remote_2_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_remote_idle_s);
            }

        } else if (1 == cmdStatus.support_panic) {
            iconView.setBackgroundResource(R.drawable.panic_on_s);

        } else if (1 == cmdStatus.support_scene_control) {
            iconView.setBackgroundResource(R.drawable.sceneremote_s);
            // live_str is drawn at double size, and the top padding of 30 pushes it below the
            // icon's centre. The appended HTML fragment is empty and adds no visible text.
            String sometext = cmdStatus.live_str;
            SpannableString spannableString = new SpannableString(sometext);
            iconView.setPadding(0, 30, 0, 0);
            iconView.setGravity(Gravity.CENTER);
            spannableString.setSpan(new RelativeSizeSpan(2f), 0, spannableString.length(), 0);
            CharSequence s = TextUtils.concat(spannableString, Html.fromHtml("<font face=\"arial\"><big></big>"));
            iconView.setText(s);

            iconView.setTextColor(iconView.getContext().getResources().getColor(android.R.color.white));

        } else if (1 == cmdStatus.support_ch4) {
            String sometext = "";
            // A compare of -1 or 255 prefixes the "bigger than" string and 1 prefixes the "smaller
            // than" string. Any other compare value adds no prefix before live_str.
            if (-1 == cmdStatus.compare || 255 == cmdStatus.compare) {
                sometext = iconView.getContext().getResources().getString(R.string.big_than);
            } else if (1 == cmdStatus.compare) {
                sometext = iconView.getContext().getResources().getString(R.string.small_than);
            }
            iconView.setBackgroundResource(R.drawable.mol_s);

            sometext += cmdStatus.live_str;
            SpannableString spannableString = new SpannableString(sometext);
            String percent = cmdStatus.scale_str;
            SpannableString spannableString2 = new SpannableString(percent);

            spannableString.setSpan(new RelativeSizeSpan(2f), 0, spannableString.length(), 0);
            // The default layout pads the right by 90 and the top by 10 so the value sits beside
            // the icon's graphic.
            iconView.setPadding(0, 10, 90, 0);
            // When the full text is exactly three characters, the padding shrinks and a 0.85 span
            // is added over the 2f span. RelativeSizeSpans multiply, so for example "400" with no
            // prefix renders at 1.7 times the size.
            if (3 == spannableString.length()) {
                iconView.setPadding(0, 0, 55, 0);
                spannableString.setSpan(new RelativeSizeSpan(0.85f), 0, spannableString.length(), 0);

            }
            spannableString2.setSpan(new RelativeSizeSpan(2.3f), 0, spannableString2.length(), 0);
            CharSequence s = TextUtils.concat(spannableString, Html.fromHtml("<font face=\"arial\"><big></big>"));
            iconView.setText(s);

            iconView.setTextColor(iconView.getContext().getResources().getColor(R.color.white));

        } else if (1 == cmdStatus.support_alarm && 1 == cmdStatus.isControllble) {
            if (cmdStatus.cmd_on_off_status > 0) {
                iconView.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.buzzer_d_s);
            }

        } else if (1 == cmdStatus.support_co) {
            // The CO and CO2 branches show one fixed icon whatever the status.
            iconView.setBackgroundResource(R.drawable.co_off);

        } else if (1 == cmdStatus.support_co2) {
            iconView.setBackgroundResource(R.drawable.scene_co_off);

        } else if (1 == cmdStatus.support_heat) {
            // The heat, freeze, aux, tilt and glass-break branches all use the same generic info
            // icon and ignore the status.
            iconView.setBackgroundResource(R.drawable.zwave_info_scene_list);

        } else if (1 == cmdStatus.support_water) {
            // Only status 1 shows the flooded icon; every other value shows the dry-house icon.
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_flooded_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.housenoflooding_s);
            }

        } else if (1 == cmdStatus.support_freeze) {
            iconView.setBackgroundResource(R.drawable.zwave_info_scene_list);

        } else if (1 == cmdStatus.support_tamper) {
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.tamper_on_s);
            } else {
                iconView.setBackgroundResource(R.drawable.tamper_off_s);
            }

        } else if (1 == cmdStatus.support_aux) {
            iconView.setBackgroundResource(R.drawable.zwave_info_scene_list);

        } else if (1 == cmdStatus.support_tilt) {
            iconView.setBackgroundResource(R.drawable.zwave_info_scene_list);

        } else if (1 == cmdStatus.support_glass_break) {
            iconView.setBackgroundResource(R.drawable.zwave_info_scene_list);

        } else if (1 == cmdStatus.support_curtain) {
            // The curtain position is banded. Above 90 shows fully open, 31 to 90 the half icon,
            // and any other nonzero value except -1 the quarter icon; 0 and -1 show closed. For
            // example, 50 gives the half icon, 10 the quarter icon, and -5 also the quarter icon.
            if (cmdStatus.cmd_on_off_status > 90) {
                iconView.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
            } else if (cmdStatus.cmd_on_off_status <= 90 && cmdStatus.cmd_on_off_status > 30) {
                iconView.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);
            } else if (cmdStatus.cmd_on_off_status != 0 && cmdStatus.cmd_on_off_status != -1) {
                iconView.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            }

        } else if (1 == cmdStatus.isControllble && 1 == cmdStatus.support_alarm && 1 == cmdStatus.support_buzzer && 1 == cmdStatus.support_multilevel_switch) {
            if (cmdStatus.cmd_on_off_status > 0) {
                iconView.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.buzzer_d_s);
            }

        } else if (1 == cmdStatus.isControllble && 1 == cmdStatus.support_alarm) {
            if (cmdStatus.cmd_on_off_status > 0) {
                iconView.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.buzzer_d_s);
            }

        } else if (cmdStatus.support_multichannal_switch > 0) {
            // 143 is 0x8F. Power state comes from SceneUtil.checkMultiChannelIsPowerOn. Binary
            // switches use wall icons; other devices use fan-controller, curtain or dimmer icons
            // by device type.
            if (cmdStatus.cmd_class == 143 && SceneUtil.checkConfioMultiChannel(cmdStatus.parameters)) {
                boolean isSwitchBinary = SceneUtil.checkIsSwitchBinary(cmdStatus.parameters);
                if (SceneUtil.checkMultiChannelIsPowerOn(cmdStatus.parameters, deviceInfo)) {
                    if (isSwitchBinary) {
                        iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        if (deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            iconView.setBackgroundResource(R.drawable.fan_controller_on_s);
                        } else if (DeviceUtil.isConfio2Curtain(deviceInfo)) {
                            iconView.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        }
                    }
                } else {
                    if (isSwitchBinary) {
                        iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    } else {
                        if (deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            iconView.setBackgroundResource(R.drawable.fan_controller_off_s);
                        } else if (DeviceUtil.isConfio2Curtain(deviceInfo)) {
                            iconView.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }
                    }
                }
            } else if (cmdStatus.cmd == 0x99) { // multi channel parameter parse
                // The parameters are read as: byte 0 the class, byte 1 the channel count, then two
                // bytes per channel, a type and a value. The array must hold 2 + 2 × count bytes,
                // or ByteBuffer.get throws BufferUnderflowException.
                ByteBuffer bf = ByteBuffer.wrap(cmdStatus.parameters);
                int cmdClass = (bf.get() & 0xFF);
                int num = bf.get() & 0xFF;
                DeviceUtil.isConfio4Channel(deviceInfo);
                // The first channel with a nonzero value selects the "on" icon and returns. For
                // example, {0x26, 2, t, 0, t, 0x32} stops at the second channel with value 50 and
                // shows the dimmer-on icon. A count of 0 goes straight to the "off" icons.
                for (int i = 0; i < num; i++) {
                    bf.get(); // channel type, not used
                    int color = bf.get() & 0xFF;
                    if (color > 0) {
                        if (cmdClass == 0x26) {
                            if (deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                iconView.setBackgroundResource(R.drawable.fan_controller_on_s);
                            } else if (DeviceUtil.isConfio2Curtain(deviceInfo)) {
                                iconView.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                            } else {
                                iconView.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            }
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        }
                        return;
                    }
                }
                // This is reached only when no channel value was positive. Class 0x26 picks the
                // fan-controller, curtain or dimmer "off" icon; any other class picks the wall
                // switch "off" icon.
                if (cmdClass == 0x26) {
                    if (deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                        iconView.setBackgroundResource(R.drawable.fan_controller_off_s);
                    } else if (DeviceUtil.isConfio2Curtain(deviceInfo)) {
                        iconView.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                    } else {
                        iconView.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                } else {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }

            } else if (cmdStatus.parameters[3] == 3) {
                // When parameters[3] is 3, only an unsigned parameters[4] of 0xFF counts as on.
                // Both this and the branch below need at least five parameter bytes.
                if ((cmdStatus.parameters[4] & 0xFF) == 0xFF) {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            } else {
                // Otherwise the switch is on if either status is positive or parameters[4] is 0xFF
                // or 0x63 (99).
                if (cmdStatus.cmd_on_off_status > 0 ||
                        cmdStatus.cmd_multi_status > 0 ||
                        (cmdStatus.parameters[4] & 0xFF) == 0xFF || (cmdStatus.parameters[4] & 0xFF) == 0x63) {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            }
        } else if (1 == cmdStatus.support_switch) {
            // Inside the switch branch the sub-flags are checked in order: multilevel, wall
            // switch, garage, the ABUS_GATEWAY SOS case, then plain power icons. The colourful
            // check after them can replace whatever background was chosen.
            if (1 == cmdStatus.support_multilevel_switch) {
                boolean isSensorMultilevel = false;

                // On an ABUS_GATEWAY device the status selects the arm state: 0 disarm, 1 arm, 2
                // part-arm. Any other value falls back to disarm.
                if (deviceInfo.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                    int alarmStatus = cmdStatus.cmd_on_off_status;
                    switch (alarmStatus) {
                        case 0:
                            iconView.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            break;
                        case 1:
                            iconView.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                            break;
                        case 2:
                            iconView.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                            break;
                        default:
                            iconView.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            break;
                    }
                } else {
                    // The device counts as a sensor-style multilevel only when some status in its
                    // list supports multilevel and the device-level basic value is 3.
                    for (int k = 0; k < deviceInfo.cmd_Status_list.size(); k++) {
                        if (deviceInfo.cmd_Status_list.get(k).support_multilevel_switch > 0) {
                            if (deviceInfo.basic == 3) {
                                isSensorMultilevel = true;
                                break;
                            }
                        }
                    }
                    if (isSensorMultilevel) {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            iconView.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                        }
                    } else {
                        if (cmdStatus.cmd_on_off_status > 0) {
                            iconView.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            iconView.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }
                        SpannableString integerSpannableString;
                        // A level of 99 is shown as 100, so 99 displays "100%". Other values
                        // display as they are; for example, 40 shows "40%", with the percent sign
                        // at half size in the bottom-right corner.
                        if (cmdStatus.cmd_on_off_status == 99) {
                            String integer = String.format("%d", 100);
                            integerSpannableString = new SpannableString(integer);
                        } else {
                            String integer = String.format("%d", cmdStatus.cmd_on_off_status);
                            integerSpannableString = new SpannableString(integer);
                        }
                        SpannableString unitSpannableString = new SpannableString("%");

                        iconView.setPadding(0, 0, 5, 10);
                        iconView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        integerSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, integerSpannableString.length(), 0);
                        unitSpannableString.setSpan(new RelativeSizeSpan(0.5f), 0, unitSpannableString.length(), 0);
                        // TextUtils.concat keeps the spans of its Spanned parts, so the number and
                        // the half-size percent sign keep their sizes here. The font fragment
                        // between them is empty.
                        CharSequence s = TextUtils.concat(integerSpannableString, Html.fromHtml("<font face=\"arial\">"), unitSpannableString);
                        iconView.setText(s);
                        iconView.setTextColor(iconView.getContext().getResources().getColor(R.color.dimmer_text));
                    }
                }
            } else if (1 == cmdStatus.support_wall_switch) {
                // isSwitchType becomes 1 only when the device's support_other_type is 1 and its
                // cmd_Status_list is not empty. In that case wall switch icons are used; otherwise
                // water valve icons are used.
                int isSwitchType = -1;
                for (int k = 0; k < deviceInfo.cmd_Status_list.size(); k++) {
                    if (deviceInfo.support_other_type == 1) {
                        isSwitchType = 1;
                        break;
                    }
                }
                if (isSwitchType > 0) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                } else {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        iconView.setBackgroundResource(R.drawable.water_valve_on_s);
                    } else {
                        iconView.setBackgroundResource(R.drawable.water_valve_off_s);
                    }
                }

            } else if (cmdStatus.support_garage == 1) {
                // A garage flag inside the switch branch uses the basic-set icons rather than the
                // garage door icons above.
                if (cmdStatus.cmd_on_off_status > 0) {
                    iconView.setBackgroundResource(R.drawable.basicset_on_s);
                } else {
                    iconView.setBackgroundResource(R.drawable.basicset_off_s);
                }
            } else if (deviceInfo.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()
                    && cmdStatus.cmd_class == 0x25) {
                // An ABUS_GATEWAY device with a class 0x25 command that reached this point,
                // without the multilevel, wall-switch or garage flags, shows the SOS icon.
                iconView.setBackgroundResource(R.drawable.abus_gateway_icon_sos);
            } else {

                // The power-management check runs only when the status belongs to this device's
                // node id. Otherwise sdtype stays -1 and power icons are used.
                int cnt = 0;

                if (cmdStatus.node_id == deviceInfo.node_id) {
                    cnt += 1;
                }

                int sdtype = -1;
                if (cnt > 0) {
                    for (int i = 0; i < deviceInfo.cmd_Status_list.size(); i++) {
                        if (deviceInfo.cmd_Status_list.get(i).support_power_management == 1) {
                            sdtype = 1;
                            break;
                        }
                    }
                }
                if (sdtype > 0) {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                } else {
                    if (cmdStatus.cmd_on_off_status > 0) {
                        iconView.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                    } else {
                        iconView.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                    }
                }
            }


            // After any switch sub-branch, a device with a colourful status anywhere in its list
            // gets the colour-bulb background instead. It is empty only when the status is on and
            // the class is 0x8F; in every other case it is the colourful-off icon.
            int sd5type = -1;

            for (int x = 0; x < deviceInfo.cmd_Status_list.size(); x++) {
                if (1 == deviceInfo.cmd_Status_list.get(x).support_colorful) {
                    sd5type = 1;
                    break;
                }
            }

            if (sd5type > 0) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    if (cmdStatus.cmd_class == 0x8F) {
                        iconView.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
                    }else {
                        iconView.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                    }
                } else {
                    iconView.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }

        } else if (1 == cmdStatus.support_colorful) {
            // Only a zero or negative status sets the off icon. A positive status keeps the
            // button's current background.
            if (cmdStatus.cmd_on_off_status <= 0) {
                iconView.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
            }
        } else if (1 == cmdStatus.support_colorful_switch) {
            // colorful switches keep the current background

        } else if (1 == cmdStatus.support_switch && cmdStatus.support_alarm == 0) {
            if (cmdStatus.cmd_on_off_status > 0) {
                iconView.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        } else if (1 == cmdStatus.support_wall_switch) {
            // This uses the same rule as the wall switch case inside the switch branch. It is
            // reached only when support_switch is not 1.
            int isSwitchType = -1;
            for (int k = 0; k < deviceInfo.cmd_Status_list.size(); k++) {
                if (deviceInfo.support_other_type == 1) {
                    isSwitchType = 1;
                    break;
                }
            }
            if (isSwitchType > 0) {
                if (cmdStatus.cmd_on_off_status > 0) {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    iconView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            } else {
                if (cmdStatus.cmd_on_off_status > 0) {
                    iconView.setBackgroundResource(R.drawable.water_valve_on_s);
                } else {
                    iconView.setBackgroundResource(R.drawable.water_valve_off_s);
                }
            }


        } else if (1 == cmdStatus.support_thermostat) {
            // For class 0x60 the mode byte is parameters[4], and 0x05 shows the off icon. Other
            // classes treat parameters[0] == 0 as off. Any other value shows the active
            // air-conditioner icon.
            if (cmdStatus.cmd_class == 0x60) {
                if (cmdStatus.parameters[4] == 0x05) {
                    iconView.setBackgroundResource(R.drawable.airconditioner_s_off);
                } else {
                    iconView.setBackgroundResource(R.drawable.airconditioner_s);
                }
            } else {
                if (cmdStatus.parameters[0] == 0) {
                    iconView.setBackgroundResource(R.drawable.airconditioner_s_off);
                } else {
                    iconView.setBackgroundResource(R.drawable.airconditioner_s);
                }
            }

        } else if (1 == cmdStatus.support_door_lock) {
            // Lock status 1 shows the closed-door icon; any other value shows the open-door icon.
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
            }

        } else if (1 == cmdStatus.support_intrusion) {
            // The intrusion and routing binary sensor branches reuse the motion and window icons,
            // with the same exact-1 rule.
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
            }

        } else if (1 == cmdStatus.routing_sensor_binary) {
            if (1 == cmdStatus.cmd_on_off_status) {
                iconView.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                iconView.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }

        } else if (DeviceUtil.is5FanController(deviceInfo.manufacturerId)) {
            // The fan-controller test uses only the manufacturer id, so it applies whatever flags
            // the status carries once every earlier branch has failed.
            if (cmdStatus.cmd_on_off_status > 0) {
                iconView.setBackgroundResource(R.drawable.fan_controller_on_s);
            } else {
                iconView.setBackgroundResource(R.drawable.fan_controller_off_s);
            }

        } else {
            //other device type
            int sceneType = -1;

            // As a final fallback, the sensor icon pair is used only if some status in the device
            // list is a wired door/window detector and not a water sensor. Otherwise no background
            // is set and the button keeps its current one.
            for (int k = 0; k < deviceInfo.cmd_Status_list.size(); k++) {
                if (deviceInfo.cmd_Status_list.get(k).suppor_wired_door_window_detector == 1 && deviceInfo.cmd_Status_list.get(k).support_water != 1) {
                    sceneType = 1;
                    break;
                }
            }
            if (sceneType > 0) {
                if (1 == cmdStatus.cmd_on_off_status) {
                    iconView.setBackgroundResource(R.drawable.sensorc_on_s);
                } else {
                    iconView.setBackgroundResource(R.drawable.sensorc_off_s);
                }
            }
        }
    }
}
