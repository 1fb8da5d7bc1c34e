/*
 * Picks the small icon and caption that a scene list row shows for a scene's trigger and for its
 * action, using only the first command entry of each. parseSceneEventIcon and parseSceneActionIcon
 * reset both views, rebuild a ZwaveSceneAllInfoData.CmdStatus from that SceneCmdClass, and then
 * route by the entry's shape: room-wide entries, sequencer or camera entries by bit value,
 * schedule methods when there is no event entry, and device entries handed to scene_icon_select.
 * scene_icon_select walks a long ordered chain of support flags and looks up live device data
 * through the view model by node id and gateway uid. Chosen drawable ids are stored as the icon's
 * tag, but a background is drawn only when the scene is not disabled, so the tag records the
 * choice even for a disabled scene.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Holds only static methods and no fields, so each call works on nothing but the views and objects
 * passed in and on lookups made through the view model.
 */
public class SceneIconViewCreater {
    /**
     * Fills acv_icon and tv_value_event for a scene's trigger. If there is at least one event
     * entry, only the first counts: room-wide sensor readings (room id set, node id 0) get a unit
     * icon and a comparison caption, camera events map by bit value, and anything else goes
     * through scene_icon_select. With no event entry, the schedule method (and for method 16 the
     * house mode) picks a time or mode icon. A disabled scene (getDisable() == 1) gets its tag but
     * keeps the empty background.
     */
    public static void parseSceneEventIcon(ImageView acv_icon, TextView tv_value_event, SceneInfo info, NewScenePageViewModel viewModel, String uid){
        // Resetting first means an entry that matches no branch below shows the empty icon with a
        // null tag instead of whatever an earlier call left. acv_icon is never set back to VISIBLE
        // in this class; only the caption branches make tv_value_event VISIBLE again.
        acv_icon.setVisibility(View.GONE);
        tv_value_event.setVisibility(View.GONE);
        acv_icon.setBackgroundResource(R.drawable.empty_icon);
        acv_icon.setTag(null);

        // Only index 0 is read, so a scene with several trigger entries is shown by its first one
        // alone.
        if (info.getEvent_cmd_Status_list().size() > 0) {

            // A fresh holder turns the raw SceneCmdClass fields into a parsed CmdStatus. The
            // trailing 0 goes with reading event_cmd_Status_list back on the next line, while the
            // action path passes 1 and reads action_cmd_Status_list.
            ZwaveSceneAllInfoData finalInfo = new ZwaveSceneAllInfoData();
            SceneCmdClass scc = info.getEvent_cmd_Status_list().get(0);
            finalInfo.create_event_action_obj(scc.getRoom_id(), scc.getNode_id(), scc.getAnd_or(), scc.getCamera_value(), scc.getRemain_sec(), scc.getCompare(), scc.getTrigger_sec(), scc.getCmdLen(), scc.getCmd_class()
                    , scc.getCmd(), scc.getParameters(), 0);

            // filter_info stays null if the holder produced no entry. The room and device branches
            // then draw nothing, while the camera branch reads only scc and does not need it.
            ZwaveSceneAllInfoData.CmdStatus filter_info = finalInfo.event_cmd_Status_list.size() > 0 ? finalInfo.event_cmd_Status_list.get(0) : null;


            // A room id with node id 0 marks a room-wide condition. It is tested before the camera
            // value, so such an entry never reaches the camera switch even when its camera value
            // is set.
            if (scc.getRoom_id() > 0 && scc.getNode_id() == 0) {
                if (filter_info != null) {
                    // show_string starts as the reading as received. Only the temperature and
                    // setpoint branches replace it, and only when the reading's scale differs from
                    // the display scale; every other branch shows it unchanged after the
                    // comparison prefix.
                    String show_string = filter_info.live_str;
                    if (1 == filter_info.support_temperature) {
                        double f = 0.0;
                        try{
                            // The parsed number is used only if a scale conversion is needed; an
                            // unparsable reading is still shown as text when no conversion
                            // applies.
                            f = Double.parseDouble(show_string);
                        }catch (NumberFormatException e){
                            // not a number: convert from 0
                        }
                        // The display scale is read on each call from the gateway selected by uid,
                        // where 1 means Celsius. A reading already in the display scale is shown
                        // as received and unrounded, for example '21.5'; only a reading in the
                        // other scale is converted and rounded to a whole number.
                        if (1 == viewModel.getSelectedCameraInfo(uid).getTemperature_scale_is_Celsius()) {//C
                            if (info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_c);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_room_c);
                            if (filter_info.scale_str.equalsIgnoreCase("°F")) {
                                // Fahrenheit to Celsius: 68 gives (68 - 32) * 5 / 9 = 20, and 75
                                // gives 23.89, which rounds to 24.
                                show_string = (new Integer((int) Math.round((f - 32) * 5 / 9)).toString());
                            }
                        } else {//F
                            if (info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_f);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_room_f);
                            if (filter_info.scale_str.equalsIgnoreCase("°C")) {
                                // Celsius to Fahrenheit: 21.5 * 1.8 + 32 = 70.7, which rounds to
                                // 71.
                                show_string = (new Integer((int) Math.round(f * 1.8 + 32)).toString());
                            }
                        }
                        tv_value_event.setTextColor(acv_icon.getContext().getResources().getColor(R.color.white));
                        tv_value_event.setText(show_string);
                    }else if(1 == filter_info.support_wall_controller){
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_wall_controller);
                        }
                        acv_icon.setTag(R.drawable.zwave_wall_controller);
                        tv_value_event.setText(String.valueOf(filter_info.cmd_on_off_status));
                    }else if(1 == filter_info.support_setpoint_thermostat) {
                        double f = 0.0;
                        try{
                            f = Double.parseDouble(filter_info.live_str);
                        }catch (NumberFormatException e){
                            // not a number: convert from 0
                        }
                        if (1 == viewModel.getSelectedCameraInfo(uid).getTemperature_scale_is_Celsius()) {//C
                            if (info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.thermostat_c_scene);
                            }
                            acv_icon.setTag(R.drawable.thermostat_c_scene);
                            if (filter_info.scale_str.equalsIgnoreCase("°F")) {
                                show_string = (new Integer((int) Math.round((f - 32)*5/9)).toString());
                            }
                        } else {//F
                            if (info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.thermostat_f_scene);
                            }
                            acv_icon.setTag(R.drawable.thermostat_f_scene);
                            if (filter_info.scale_str.equalsIgnoreCase("°C")) {
                                show_string = (new Integer((int) Math.round(f*1.8+32)).toString());
                            }
                        }
                        tv_value_event.setTextColor(acv_icon.getContext().getResources().getColor(R.color.white));
                        tv_value_event.setText(show_string);
                    }else if(1 == filter_info.support_luminance) {
                        // A scale of '%' (in any letter case) picks the percent icon. Any other
                        // scale string, including an empty one, gets the lux_lux icon.
                        if(filter_info.scale_str.equalsIgnoreCase("%")){
                            if (info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_lux);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_room_lux);
                        }else{
                            if (info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_lux_lux);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_room_lux_lux);
                        }
                        tv_value_event.setTextColor(acv_icon.getContext().getResources().getColor(R.color.white));
                    }else if(1 == filter_info.support_humidity){
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_hum);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_room_hum);
                        tv_value_event.setTextColor(acv_icon.getContext().getResources().getColor(R.color.white));
                    }

                    String compaire = "";
                    // The compare code picks the prefix. -1 and 255 are what the byte 0xFF reads
                    // as when signed and unsigned, and both give the bigger-than string; 1 gives
                    // smaller-than; any other value, such as 0, gives no prefix.
                    if (-1 == filter_info.compare || 255 == filter_info.compare) {
                        compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
                    } else if (1 == filter_info.compare) {
                        compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
                    } else {
                        compaire = "";
                    }

                    tv_value_event.setText(compaire + show_string);
                    // The text size shrinks as the caption grows. With no prefix, '72' (2
                    // characters) gets 26, '21.5' (4) gets 16 and '1000.5' (6) gets 14; a prefix
                    // adds its own length to the count.
                    int count = (compaire + show_string).length();
                    if(count > 5) {
                        tv_value_event.setTextSize(14.0f);
                    }else if(count >= 4){
                        tv_value_event.setTextSize(16.0f);
                    }else{
                        tv_value_event.setTextSize(26.0f);
                    }
                    // The caption is made VISIBLE even when none of the sensor branches above
                    // matched. In that case it shows the prefixed raw reading over the empty icon.
                    tv_value_event.setPadding(0, 0, 0, 15);
                    tv_value_event.setGravity(Gravity.TOP|Gravity.LEFT);
                    tv_value_event.setVisibility(View.VISIBLE);
                }
            } else if (scc.getCamera_value() > 0) {

                // Only the single-bit values 1, 4, 8 and 16 have icons here. A value of 2, or a
                // combined value such as 5, leaves the empty icon and a null tag.
                switch (scc.getCamera_value()){
                    case 1:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_trigger);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_trigger);
                        break;
                    case 4:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sound);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_sound);
                        break;
                    case 8:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_camera_pir);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_camera_pir);
                        break;
                    case 16:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_temp);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_temp);

                        break;
                    default:
                        break;
                }

            } else {

                // Device entries: scene_icon_select does the work, and isDimmer only carries
                // whether the scene is enabled. A disabled scene therefore still gets the tag but
                // no background.
                if (filter_info!= null) {
                    boolean isDimmer = false;
                    if(info.getDisable() != 1){
                        isDimmer = true;
                        scene_icon_select(filter_info, acv_icon, tv_value_event, info, viewModel, isDimmer, uid);
                    }else{
                        scene_icon_select(filter_info, acv_icon, tv_value_event, info, viewModel, isDimmer, uid);
                    }

                    // a multilevel switch that also supports color switch is shown with a black mask when off
                    if (38 == filter_info.cmd_class) {
                        // Runs only for enabled scenes, and only when the device's live info lists
                        // a status with class 51. The loop stops at the first such status whether
                        // or not the mask gets applied.
                        if(info.getDisable() != 1) {
                            ZwaveAllInfoData alldata = viewModel.getDeviceInfo(filter_info.node_id, uid);
                            if (alldata != null) {
                                for (Iterator<ZwaveAllInfoData.CmdStatus> it = alldata.cmd_Status_list.iterator(); it.hasNext(); ) {
                                    ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
                                    if (51 == cmdStatus.cmd_class) {
                                        if (0 == filter_info.cmd_on_off_status) {
                                            // This replaces the background that scene_icon_select
                                            // chose but leaves its tag as it was, so the tag still
                                            // names that earlier icon.
                                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);
                                            Resources resources = acv_icon.getContext().getResources();
                                            Drawable drawable = resources.getDrawable(R.drawable.zwave_scene_list_colorful_mask);
                                            // Multiplying by 0xff000000 zeroes the red, green and
                                            // blue channels, and adding 0xff000000 adds nothing
                                            // back to them. The mask is therefore drawn black
                                            // while its own alpha stays as it is.
                                            LightingColorFilter cf = new LightingColorFilter(0xff000000, 0xff000000);
                                            // mutate() gives this drawable its own state, so the
                                            // color filter does not tint other places that use the
                                            // same mask resource. It has to come before
                                            // setColorFilter.
                                            drawable.mutate();
                                            drawable.setColorFilter(cf);
                                            acv_icon.setImageDrawable(drawable);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // No event entry means the trigger is a schedule. The methods are the single bit
            // values 1, 2, 4, 8 and 16; a value that combines bits, such as 3, matches none and
            // leaves the empty icon with a null tag.
            if (1 == info.getSchedule_method()) {
                if(info.getDisable() != 1) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted_small);
                }
                acv_icon.setTag(R.drawable.zwave_scene_when_day_seleted_small);
            } else if (2 == info.getSchedule_method()) {
                if(info.getDisable() != 1) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted_small);
                }
                acv_icon.setTag(R.drawable.zwave_scene_when_week_seleted_small);
            } else if (4 == info.getSchedule_method()) {
                if(info.getDisable() != 1) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted_small);
                }
                acv_icon.setTag(R.drawable.zwave_scene_when_fixed_seleted_small);
            } else if (8 == info.getSchedule_method()) {
                if(info.getDisable() != 1) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted_small);
                }
                acv_icon.setTag(R.drawable.zwave_scene_when_always_seleted_small);

            }else if(16 == info.getSchedule_method()){
                // For method 16 the house mode picks the icon the same way, and only 1, 2 and 4
                // are handled. Any other mode draws nothing.
                if(1 == info.getHouseMode()){
                    if(info.getDisable() != 1) {
                        acv_icon.setBackgroundResource(R.drawable.when_modehome_s_small);
                    }
                    acv_icon.setTag(R.drawable.when_modehome_s_small);
                }else if(2 ==  info.getHouseMode()){
                    if(info.getDisable() != 1) {
                        acv_icon.setBackgroundResource(R.drawable.when_modesleep_s_small);
                    }
                    acv_icon.setTag(R.drawable.when_modesleep_s_small);
                }else if(4  ==  info.getHouseMode()){
                    if(info.getDisable() != 1) {
                        acv_icon.setBackgroundResource(R.drawable.when_modeaway_s_small);
                    }
                    acv_icon.setTag(R.drawable.when_modeaway_s_small);
                }
            }
        }
    }

    /**
     * Fills acv_icon and tv_value for what a scene does, again from the first action entry only.
     * Tests run in this order: room-wide switching, the sequencer marker, camera actions by bit
     * value, then device commands through scene_icon_select. The device path may also tint a color
     * mask for class 143 commands. It shares the reset, the disabled-scene rule and the tag
     * convention with parseSceneEventIcon.
     */
    public static void parseSceneActionIcon(ImageView acv_icon, TextView tv_value, SceneInfo info, NewScenePageViewModel viewModel, String uid) {
        acv_icon.setVisibility(View.GONE);
        tv_value.setVisibility(View.GONE);
        acv_icon.setBackgroundResource(R.drawable.empty_icon);
        acv_icon.setTag(null);

        // With no action entry nothing is drawn at all, so the row keeps the empty icon and a null
        // tag.
        if (info.getAction_cmd_Status_list().size() > 0) {
            ZwaveSceneAllInfoData finalInfo = new ZwaveSceneAllInfoData();
            SceneCmdClass scc = info.getAction_cmd_Status_list().get(0);
            finalInfo.create_event_action_obj(scc.getRoom_id(), scc.getNode_id(), scc.getAnd_or(), scc.getCamera_value(), scc.getRemain_sec(), scc.getCompare(), scc.getTrigger_sec(), scc.getCmdLen(), scc.getCmd_class()
                    , scc.getCmd(), scc.getParameters(), 1);

            // filter_info stays null if the holder produced no action entry. The device branch at
            // the end then draws nothing, while the room, sequencer and camera branches read scc
            // directly.
            ZwaveSceneAllInfoData.CmdStatus filter_info = finalInfo.action_cmd_Status_list.size() > 0 ? finalInfo.action_cmd_Status_list.get(0) : null;
            if (scc.getRoom_id() > 0 && scc.getNode_id() == 0) {
                // Whether the room id still exists in the view model decides between room icons
                // and group icons. In both cases the first parameter byte decides the state: 0
                // gives the close icon, and any other value, including a negative byte, gives the
                // open icon.
                if(viewModel.checkRoomIsExist(scc.getRoom_id(), uid)){
                    if (0 == scc.getParameters()[0]) {
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_close);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_room_close);
                    } else {
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_room_open);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_room_open);
                    }
                }else{
                    if (0 == scc.getParameters()[0]) {
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_group_close);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_group_close);
                    } else {
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_group_open);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_group_open);
                    }
                }
            } else if(isSequencerAction(scc)){
                if (info.getDisable() != 1) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_sequencer_transparent);
                }
                acv_icon.setTag(R.drawable.zwave_scene_sequencer_transparent);
            }else if(scc.getCamera_value() > 0){
                // Each single bit from 1 to 64 maps to one icon. For 64, cmd holds the house mode
                // as 1, 2 or 4, the same values the event side reads from getHouseMode. The 64
                // case runs on into default, which only breaks, so nothing further happens.
                switch (scc.getCamera_value()){
                    case 1:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_camera_sd);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_camera_sd);
                        break;
                    case 2:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_camera_nas);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_camera_nas);
                        break;
                    case 4:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_email);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_email);

                        break;
                    case 8:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_camera_alarm);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_camera_alarm);
                        break;
                    case 16:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_camera_push);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_camera_push);
                        break;
                    case 32:
                        if (info.getDisable() != 1) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_camera_partol);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_camera_partol);
                        break;
                    case 64:
                        if(scc.getCmd() == 1){
                            if(info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.when_modehome_s_small);
                            }
                            acv_icon.setTag(R.drawable.when_modehome_s_small);
                        }else if(scc.getCmd() == 2){
                            if(info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.when_modesleep_s_small);
                            }
                            acv_icon.setTag(R.drawable.when_modesleep_s_small);
                        }else if(scc.getCmd() == 4){
                            if(info.getDisable() != 1) {
                                acv_icon.setBackgroundResource(R.drawable.when_modeaway_s_small);
                            }
                            acv_icon.setTag(R.drawable.when_modeaway_s_small);
                        }
                    default:
                        break;

                }

            } else {
                if (filter_info!= null) {

                    // For the gateway type compared here, a class 37 command flagged as both
                    // switch and multilevel switch gets its multilevel flag set to -1.
                    // scene_icon_select's switch branch then skips its multilevel part and can
                    // reach the class 37 icon for this gateway type further down. getDeviceInfo is
                    // called only when the three earlier tests pass.
                    if (37 == filter_info.cmd_class && 1 == filter_info.support_multilevel_switch &&
                            1 == filter_info.support_switch && AnotherGatewayType.ABUS_GATEWAY == viewModel.getDeviceInfo(filter_info.node_id, uid).device_type) {
                        filter_info.support_multilevel_switch = -1;
                    }
                    SceneUtil.adjustSpecialDeviceInfo(filter_info,  viewModel.getDeviceInfo(filter_info.node_id, uid));
                    boolean isDimmer = false;
                    // isDimmer is true exactly when the scene is enabled. The call is the same
                    // either way, so disabled scenes still get their tag set.
                    if(info.getDisable() != 1){
                        isDimmer = true;
                        scene_icon_select(filter_info, acv_icon, tv_value, info, viewModel, isDimmer, uid);
                    }else{
                        scene_icon_select(filter_info, acv_icon, tv_value, info, viewModel, isDimmer, uid);
                    }

                    // The class is read after scene_icon_select has run on filter_info, so it
                    // reflects any change that method's adjustment step made.
                    int cmdClass = filter_info.cmd_class;
                    // multi command carrying a color: tint the mask with the requested RGB value
                    if ((143 == cmdClass)) {
                        if (info.getDisable() != 1) {
                            // Runs after scene_icon_select and replaces its background, but not
                            // its tag, with the color mask. The three SceneUtil checks exclude
                            // parameter sets they recognise as other device kinds, and those keep
                            // the icon scene_icon_select chose.
                            if(!SceneUtil.checkIsZXT310(filter_info.parameters) && !SceneUtil.checkIsSoundSwitch(filter_info.parameters)
                            && !SceneUtil.checkConfioMultiChannel(filter_info.parameters))
                            {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);
                                Resources resources = acv_icon.getContext().getResources();
                                Drawable drawable = resources.getDrawable(R.drawable.zwave_scene_list_colorful_mask);
                                // Multiplying by 0xff000000 clears the mask's red, green and blue,
                                // and the color from checkRGBColorValue is then added. The mask
                                // takes exactly that color's RGB and keeps its own alpha; for
                                // example, an added 0xFF00FF00 paints it pure green.
                                LightingColorFilter cf = new LightingColorFilter(0xff000000, SceneUtil.checkRGBColorValue(filter_info.parameters));
                                drawable.mutate();
                                drawable.setColorFilter(cf);
                                acv_icon.setImageDrawable(drawable);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for room id 0xFF (255) together with node id 1, the marker parseSceneActionIcon
     * tests right after its room branch.
     */
    private static boolean isSequencerAction(SceneCmdClass sceneCmdClass){
        if(sceneCmdClass.getRoom_id() == 0xFF && sceneCmdClass.getNode_id() == 1){
            return true;
        }
        return false;
    }

    /**
     * For a class 67 status, copies the setpoint and thermostat support flags from the first class
     * 67 status in the device's live info. scene_icon_select calls this before its branch chain,
     * so the temperature, setpoint and thermostat branches see the device's real capabilities. If
     * the device lists no class 67 status, or the entry has another class, the flags stay as
     * parsed.
     */
    private static void checkIsSetPointThermostat(NewScenePageViewModel viewModel, int node_id, ZwaveSceneAllInfoData.CmdStatus data, String uid) {
        if (67 == data.cmd_class) {
            ZwaveAllInfoData allInfoData = viewModel.getDeviceInfo(node_id, uid);
            for (Iterator<ZwaveAllInfoData.CmdStatus> iter = allInfoData.cmd_Status_list.iterator(); iter.hasNext(); ) {
                ZwaveAllInfoData.CmdStatus status = iter.next();
                if (67 == status.cmd_class) {
                    data.support_setpoint_thermostat = status.support_setpoint_thermostat;
                    data.support_thermostat = status.support_thermostat;
                    break;
                }
            }
        }
    }

    /**
     * Picks the icon, and for value-type sensors the caption, for one device command. It first
     * syncs thermostat flags and special-device adjustments into data, then walks an if-else chain
     * of support flags where the first match wins; a status with both support_smoke and
     * support_switch, for example, shows the smoke icon, so the order of branches is part of the
     * behavior. Each branch tags acv_icon with its drawable and sets the background only when
     * isDimmer is true, which the callers pass as 'scene enabled'. A closing step sizes the
     * caption by its length.
     */
    private static void scene_icon_select(ZwaveSceneAllInfoData.CmdStatus data, ImageView acv_icon, TextView tv_value, SceneInfo sceneInfo, NewScenePageViewModel viewModel, boolean isDimmer, String uid) {
        // Runs on every call, including calls where no branch matches, so the icon never reacts to
        // taps after this method.
        acv_icon.setClickable(false);
        // on/off state as received, before the device info adjustments below
        int never_k = data.cmd_on_off_status;
        // Order matters: the chain below reads flags that these two calls can change. never_k
        // above keeps the status as it was passed in, while branches that read
        // data.cmd_on_off_status see it after these calls.
        checkIsSetPointThermostat(viewModel, data.node_id, data, uid);
        SceneUtil.adjustSpecialDeviceInfo(data, viewModel.getDeviceInfo(data.node_id, uid));

        // Smoke, motion, doorbell and similar two-state sensors treat only a status of exactly 1
        // as triggered; any other value, 255 included, shows the idle icon.
        if (1 == data.support_smoke) {
            if (1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_smoke_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_smoke_on);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_smoke_off);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_smoke_off);
            }
        }else if (1 == data.support_motion) {
            if (1 == data.cmd_on_off_status) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_trigger);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_trigger);
            } else {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_motion_normal);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_motion_normal);
            }
        } else if (1 == data.support_doorbell_click_alarm){
            if (1 == data.cmd_on_off_status) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_doorbell_trigger);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_doorbell_trigger);
            } else {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_doorbell_idle);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_doorbell_idle);
            }
        }else if(1 == data.support_notification_v4){
            // An icon is drawn only for devices that DeviceUtil's manufacturer check accepts. For
            // those, the parameters are parsed into a lock event and drawn by
            // parseDoorEventImageSelect. Other devices, or a node with no live info (which leaves
            // isYale false), get no icon, and since the branch is still taken, no later branch
            // runs.
            boolean isYale = false;
            ZwaveAllInfoData data1    = viewModel.getDeviceInfo(data.node_id, uid);
            if(data1 != null){
                isYale = DeviceUtil.isYaleDevice(data1.manufacturerId);
            }
            if(isYale){
                YaleDoorLockEventType type    = DeviceUtil.parseYaleEventTypes(data.parameters);
                parseDoorEventImageSelect(type, acv_icon, isDimmer);
            }
        }else if(1 == data.support_avir_extender){
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_avir_extender);
            }
            acv_icon.setTag(R.drawable.zwave_scene_list_avir_extender);
        }else if(1 == data.support_sound_switch){
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sound_switch);
            }
            acv_icon.setTag(R.drawable.zwave_scene_list_sound_switch);
        }else if(1 == data.support_inactive_alarm){
            // Any positive status counts as triggered here, so 255 shows panic_on, unlike the
            // branches above that need exactly 1.
            if (data.cmd_on_off_status > 0) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.panic_on_scene);
                }
                acv_icon.setTag(R.drawable.panic_on_scene);
            } else {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.panic_off_scene);
                }
                acv_icon.setTag(R.drawable.panic_off_scene);
            }
        }else if(1 == data.support_general_purpose){
            // The mold icons are used only when some class 48 status of the device reports mold
            // detection above 0. Without that, this branch draws nothing, and because it is still
            // the branch taken, no later branch gets a chance.
            boolean ismold = false;
            ZwaveAllInfoData data1    = viewModel.getDeviceInfo(data.node_id, uid);
            if(null != data1){
                for (Iterator<ZwaveAllInfoData.CmdStatus> it = data1.cmd_Status_list.iterator(); it.hasNext(); ) {
                    ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
                    if (48 == cmdStatus.cmd_class && 0 < cmdStatus.support_mold_detection) {
                        ismold = true;
                        break;
                    }
                }
            }
            if(ismold) {
                if (0 != data.cmd_on_off_status) {
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_mold_on);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_mold_on);
                } else {
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_mold_off);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_mold_off);
                }
            }
        }else  if(1== data.support_tilt_detection){
            // Tilt and mold use any non-zero status as on, so a negative status value also shows
            // the on icon.
            if(0 != data.cmd_on_off_status){
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_tilt_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_tilt_on);
            }else{
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_tilt_off);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_tilt_off);
            }
        }else if(1 == data.support_window_door){
            if (1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_window_open);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_window_open);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_window_close);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_window_close);
            }
        }else if (1 == data.support_ch4) {
            // Caption is the comparison prefix plus the raw reading. The right padding of 60
            // narrows to 55 when the reading has three characters, such as '400'.
            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }

            if (isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.mol_scene);
            }
            acv_icon.setTag(R.drawable.mol_scene);
            String live_str = data.live_str;
            tv_value.setPadding(0,0,60,0);
            if(3 == live_str.length()){
                tv_value.setPadding(0,0,55,0);
            }
            tv_value.setText(compaire+live_str);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        } else if (1 == data.support_luminance) {
            String live_str = data.live_str;
            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }

            // Same '%' versus other-scale choice as the room-wide event branch, but with the icons
            // for single devices.
            if(data.scale_str.equalsIgnoreCase("%")) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_lux);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_lux);
            }else{
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.luxts);
                }
                acv_icon.setTag(R.drawable.luxts);
            }
            tv_value.setText(compaire+live_str);
            // Sizes by the reading alone, without the prefix: '850' gets 26, '1200' gets 20 and
            // '12000' gets 18. The closing size step at the end of this method replaces these
            // sizes afterwards.
            if(live_str.length() > 4){
                tv_value.setTextSize(18.0f);
            }else if(live_str.length() == 4){
                tv_value.setTextSize(20.0f);
            }else{
                tv_value.setTextSize(26.0f);
            }
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);

        } else if (1 == (data.support_temperature) && (-1 == data.support_setpoint_thermostat)) {
            // Reached only when setpoint support is -1; setpoint thermostats that also report
            // temperature go to the later branch. A null or non-numeric live_str converts from 0.
            double f = 0.0f;
            if(data.live_str!= null){
                try{
                    f = Double.parseDouble(data.live_str);
                }catch(NumberFormatException e){
                    // not a number: convert from 0
                }
            }
            String temp_str;
            // Unlike the room-wide event branch, a reading that is already in the display scale is
            // rounded too, so '21.5' shows as 22 and '21.4' as 21.
            if (1 == viewModel.getSelectedCameraInfo(uid).getTemperature_scale_is_Celsius()) {//C
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_temperature_c);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_temperature_c);
                if(data.scale_str.equalsIgnoreCase("°F")){
                    temp_str = (new Integer((int) Math.round((f - 32)*5/9)).toString());
                }else{
                    temp_str = String.valueOf(Math.round(f));
                }
            } else {//F
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_temperature_f);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_temperature_f);
                if(data.scale_str.equalsIgnoreCase("°C")){
                    // Celsius to Fahrenheit: 21.5 * 9 / 5 + 32 = 70.7, which is shown as 71.
                    temp_str = (new Integer((int) Math.round(f*9/5+32)).toString());
                }else{
                    temp_str = String.valueOf(Math.round(f));
                }
            }

            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }
            // The comparison prefix is added only to this temperature caption; the setpoint
            // branches further down show the bare number.
            tv_value.setText(compaire+temp_str);
            tv_value.setPadding(0, 0, 40, 0);
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        }else if( 1 == data.support_multilevel_sensor){
            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }
            // The caption has two lines: prefix and reading, then a space and the scale in an
            // arial font span. For example, reading '40' with scale '%' and no prefix shows '40'
            // above ' %'. The icon background is a transparent drawable, so the text is what the
            // user sees.
            String old_show_string = data.live_str;
            String available_str = " " + data.scale_str;

            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.transparent);
            }
            acv_icon.setTag(R.drawable.transparent);
            CharSequence sp = TextUtils.concat(compaire+old_show_string+"\n", Html.fromHtml(
                    "<font face=\"arial\">" + available_str));
            tv_value.setText(sp);
            tv_value.setPadding(0, 0, 40, 0);
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);

        }else if(1 == data.support_setpoint_thermostat && 1 == data.support_temperature){
            double f = 0.0f;
            try{
                f = Double.parseDouble(data.live_str);
            }catch(NumberFormatException e){
                // not a number: convert from 0
            }
            String temp_str;
            if (1 == viewModel.getSelectedCameraInfo(uid).getTemperature_scale_is_Celsius()) {//C
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.thermostat_c_scene);
                }
                acv_icon.setTag(R.drawable.thermostat_c_scene);
                if(data.scale_str.equalsIgnoreCase("°F")){
                    temp_str = (new Integer((int) Math.round((f - 32)*5/9)).toString());
                }else{
                    temp_str = String.valueOf(Math.round(f));
                }
            } else {//F
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.thermostat_f_scene);
                }
                acv_icon.setTag(R.drawable.thermostat_f_scene);
                if(data.scale_str.equalsIgnoreCase("°C")){
                    temp_str = (new Integer((int) Math.round(f*9/5+32)).toString());
                }else{
                    temp_str = String.valueOf(Math.round(f));
                }
            }

            tv_value.setPadding(0, 0, 35, 0);
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setText(temp_str);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(android.R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        }else if(1== data.support_scene_control){
            // Runs only when the entry's own class is a scene-control class and the live info
            // belongs to the same node. The value is read from the entry's parameters according to
            // the device's first scene-control status, and SceneControlforVariousDevice then picks
            // the icon and caption from it.
            if (isSceneControl(data.cmd_class)) {
                ZwaveAllInfoData data1    = viewModel.getDeviceInfo(data.node_id, uid);
                if (data1.node_id == data.node_id) {
                    // the first scene control class of the device decides how the parameters are read
                    ZwaveAllInfoData.CmdStatus cmdStatus = null;
                    for (Iterator<ZwaveAllInfoData.CmdStatus> it = data1.cmd_Status_list.iterator(); it.hasNext(); ) {
                        ZwaveAllInfoData.CmdStatus status = it.next();
                        if (isSceneControl(status.cmd_class)) {
                            cmdStatus = status;
                            break;
                        }
                    }

                    if (cmdStatus!= null) {
                        int cmd_value = 0;
                        // Class 148 (0x94 in isSceneControl) takes byte 5. Support level 2 takes
                        // the low three bits of byte 1, so 0x83 gives 3. Level 8 takes byte 2,
                        // plus 8 when byte 1 is 3, so byte 2 = 2 gives 10. Level 12 is mapped
                        // below. A class 43 entry takes byte 0, and anything else takes byte 2.
                        // The & 0xff reads a byte as unsigned, so 0xC8 gives 200, not -56.
                        if(cmdStatus.cmd_class == 148){
                        	data.live_str = String.valueOf(data.parameters[5] & 0xff);
                        }else if(cmdStatus.support_scene_control == 2){
                            data.live_str = String.valueOf(data.parameters[1] & 0x07);
                        }else if(cmdStatus.support_scene_control == 8){
                            if(data.parameters[1] == 3){
                                data.live_str = String.valueOf((data.parameters[2] & 0xff) + 8);
                            }else{
                                data.live_str = String.valueOf(data.parameters[2] & 0xff);
                            }
                        }else if(cmdStatus.support_scene_control == 12){
                            // Level 12: a zero byte 2 gives 0. Otherwise the low three bits of
                            // byte 1 of the device's status, not of the entry, map 0, 3, 4, 5 and
                            // 6 to 1 through 5; for example, 0x04 gives 3. Any other bit value
                            // leaves live_str as it already was.
                            if(data.parameters[2] == 0){
                                data.live_str = String.valueOf(0);
                            }else{
                                int sceneMenuByte = cmdStatus.parameters[1] & 0x07;
                                switch (sceneMenuByte){
                                    case 0x00:
                                        data.live_str = String.valueOf(1);
                                        break;
                                    case 0x03:
                                        data.live_str = String.valueOf(2);
                                        break;
                                    case 0x04:
                                        data.live_str = String.valueOf(3);
                                        break;
                                    case 0x05:
                                        data.live_str = String.valueOf(4);
                                        break;
                                    case 0x06:
                                        data.live_str = String.valueOf(5);
                                        break;
                                }
                            }
                        }else if(data.cmd_class == 43){
                        	data.live_str = String.valueOf(data.parameters[0] & 0xff);
                        }else{
                            data.live_str = String.valueOf(data.parameters[2] & 0xff);
                        }

                        // The string is parsed back into the int passed on. For example, level 8
                        // with byte 1 = 3 and byte 2 = 2 gives 10, which
                        // SceneControlforVariousDevice shows as '2x2'.
                        cmd_value = Integer.valueOf(data.live_str);

                        boolean isNess = DeviceUtil.isGraphicSceneCOntrol(data1.manufacturerId);
                        SceneControlforVariousDevice(data1.device_type, data.parameters, cmdStatus.support_scene_control, cmd_value, acv_icon, tv_value, isNess, isDimmer);
                        tv_value.setVisibility(View.VISIBLE);

                    }
                }
            }
        }else if(1 == data.support_humidity){
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_humidity);
            }
            acv_icon.setTag(R.drawable.zwave_scene_list_humidity);

            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }
            // Humidity shows the prefix and the raw reading, with no rounding or unit added.
            tv_value.setText(compaire + data.live_str);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        }else if(1 == data.support_ch4){
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
            }
            acv_icon.setTag(R.drawable.zwave_battery_100_info);

            String inforamtion      = data.compare +"";
            acv_icon.setPadding(0, 10, 90, 0);
            if(3 == inforamtion.length()){
                acv_icon.setPadding(0, 0, 55, 0);
            }
            CharSequence sp = TextUtils.concat(inforamtion, Html.fromHtml(
                                "<font face=\"arial\">"
                                        + "<big>"
                                        + "</big>"));

            tv_value.setText(sp);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        }else if(1 ==data.support_battery){
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));

            String live_str = data.live_str;
            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire= acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }
            // Battery readings show the prefix and the raw reading over the electric icon, with no
            // unit added.
            tv_value.setText(compaire+live_str);
            tv_value.setVisibility(View.VISIBLE);

            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_electric);
            }
            acv_icon.setTag(R.drawable.zwave_scene_list_electric);
        }else if(1 == data.support_alarm && 0 == data.isControllble){
            // For a non-controllable alarm only a status of exactly 1 is on; any other value shows
            // the off buzzer icon.
            if (1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            } else {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.scene_buzzer_d);
                }
                acv_icon.setTag(R.drawable.scene_buzzer_d);
            }
        }else if(1 == data.support_co){
            if (1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.scene_co_on);
                }
                acv_icon.setTag(R.drawable.scene_co_on);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.scene_co_off);
                }
                acv_icon.setTag(R.drawable.scene_co_off);
            }
        }else if (1 == data.support_co2 || 1 == data.support_heat ) {
            // no icon for these sensors
        }else if(1 == data.support_water){
            if (1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_flooded);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_flooded);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unflooded);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unflooded);
            }
        }else if (1 == data.support_freeze) {
            // no icon for this sensor
        }else if(1 ==data.support_tamper){
            if (1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.tamper_on_scene);
                }
                acv_icon.setTag(R.drawable.tamper_on_scene);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.tamper_off_scene);
                }
                acv_icon.setTag(R.drawable.tamper_off_scene);
            }
        }else if(1 == data.support_multichannal_switch) {
            // Chooses between fan, curtain, dimmer, manufacturer-specific and wall icons. An off
            // icon is set first from byte 2 and the device kind, then one of the sub-branches
            // below may replace it with the matching on icon. A command that passes no 'on' test
            // therefore shows the off icon.
            ZwaveAllInfoData alldata  = viewModel.getDeviceInfo(data.node_id, uid);
            boolean isfourChannel     = DeviceUtil.isConfio4Channel(alldata);
            boolean isnessdevice = DeviceUtil.isNessDevice(alldata.manufacturerId);
            // Byte 2 is read as unsigned. A value of 38 selects the fan, curtain or dimmer family,
            // and any other value falls through to the manufacturer or wall icons.
            int curtain = data.parameters[2] & 0xff;
            SpecialZwaveDeviceType deviceType = alldata.zwaveDeviceType;
            if(38 == curtain){
                if(deviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_off);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_fan_controller_off);
                }else if(DeviceUtil.isConfio2Curtain(alldata)){
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_close);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_curtain_close);
                }else{
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_off);
                }
            }else if(isnessdevice){
                // For the manufacturer DeviceUtil flags here, its zone check chooses between the
                // two multi-channel drawables; any other device of that manufacturer gets the d16
                // drawable.
                if(DeviceUtil.isNessZone(alldata.manufacturerId)){
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_multichannel_on);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_ness_multichannel_on);
                }else{
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_ness_d16);
                }

            }else{
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_wall_off);
                // Devices the curtain check accepts replace the wall icon just set with the
                // closed-curtain icon.
                if(DeviceUtil.isConfio2Curtain(alldata)){
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_close);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_curtain_close);
                }

            }
            // Byte 3 equal to 3 with byte 4 above 0 when read unsigned counts as on, so 0x63 and
            // 0xFF both switch on. A byte 4 of 0 keeps the off icon set above.
            if(data.parameters[3] == 0x03) {
                if((data.parameters[4] & 0xff) > 0) {
                    if(curtain == 38){
                        if (deviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_fan_controller_on);
                        } else if (DeviceUtil.isConfio2Curtain(alldata)) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_open);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_curtain_open);
                        } else {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                        }
                    }else if(isnessdevice){
                        if (DeviceUtil.isNessZone(alldata.manufacturerId)) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_multichannel_off);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_ness_multichannel_off);
                        } else {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_ness_d16);
                        }

                    } else{
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                    }
                }
            } else if(data.cmd_class == 143 && SceneUtil.checkConfioMultiChannel(data.parameters)) {
                boolean isSwitchBinary = SceneUtil.checkIsSwitchBinary(data.parameters);
                if (SceneUtil.checkMultiChannelIsPowerOn(data.parameters, alldata)) {
                    if(isSwitchBinary)
                    {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                    }
                    else {
                        if(deviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_fan_controller_on);
                        }
                        else if (DeviceUtil.isConfio2Curtain(alldata)) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_open);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_curtain_open);
                        } else {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                        }
                    }

                }else {
                    if(isSwitchBinary) {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_wall_off);
                    }
                    else
                    {
                        if(deviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_off);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_fan_controller_off);
                        }
                        else if (DeviceUtil.isConfio2Curtain(alldata)) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_close);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_curtain_close);
                        } else {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_off);
                        }
                    }

                }
            }
            // parameters: command class, channel count, then channel/value pairs
            else if(data.cmd == 153){
                // ByteBuffer reads the bytes in order from position 0. For example, {38, 2, 1, 0,
                // 2, 50} means class 38 with two channels: channel 1 at 0 and channel 2 at 50. The
                // icon starts at off; the first enabled channel with a value above 0 switches it
                // to on and ends the loop, so in this example channel 2 turns the dimmer on.
                ByteBuffer msg = ByteBuffer.wrap(data.parameters);
                int cmd_class = msg.get() & 0xff;
                int number_of_channel = msg.get() & 0xff;
                if(cmd_class == 38){
                    if(DeviceUtil.isConfio2Curtain(alldata)) {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_close);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_curtain_close);
                    }else{
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_off);

                    }
                } else {
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_wall_off);
                }
                for (int i = 0; i < number_of_channel; i++) {
                    int channel_number = msg.get() & 0xff;
                    int channel_value = msg.get() & 0xff;
                    if(isfourChannel)
                    {
                        // skip channels that are not enabled on the extension
                        if(((alldata.extensionChannelNumbers >> (channel_number - 1)) & 1 ) == 0)
                            continue;
                    }

                    if(channel_value > 0){
                        if(cmd_class == 38){
                            if(DeviceUtil.isConfio2Curtain(alldata)) {
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_open);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_curtain_open);
                                break;
                            }else {
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                                break;
                            }
                        } else {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                            break;
                        }
                    }

                }
                // Runs after the channel loop and, for devices of the manufacturer DeviceUtil
                // flags, replaces whatever the channels chose with the single d16 drawable.
                if(isnessdevice){
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_ness_d16);
                }
            } else {
                // With several actions, every action for the same node whose class is 0x60 and
                // whose byte 4 is 99 or negative (0x80 to 0xFF read as a signed byte) sets an on
                // icon: dimmer when its byte 2 is 38, wall otherwise. The last match wins, and no
                // match leaves the off icon chosen above.
                if(sceneInfo.getAction_cmd_Status_list().size() > 1){
                    for (SceneCmdClass scc: sceneInfo.getAction_cmd_Status_list()) {
                        if(data.node_id == scc.getNode_id() &&  (99 == scc.getParameters()[4] || scc.getParameters()[4] < 0) && 0x60 == scc.getCmd_class()){
                            if((scc.getParameters()[2] & 0xff) == 38){
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                            }else{
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                            }
                        }
                    }
                }else{
                    // With a single action, only a negative byte 4, such as 0xFF read as -1,
                    // counts as on here. A byte 4 of 99 (0x63) is not tested in this path and
                    // keeps the off icon.
                    if((data.parameters[2] & 0xff) == 38){
                        if(data.parameters[4] < 0){
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                        }
                    }else{
                        if(data.parameters[4] < 0){
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                        }
                    }
                }

                // As in the 153 path, devices of the manufacturer DeviceUtil flags end with the
                // d16 drawable whatever was chosen above.
                if(isnessdevice){
                    if (isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_ness_d16);
                }
            }
        } else if (1 == data.support_aux || 1 == data.support_tilt|| 1 == data.support_glass_break){
            // no icon for these sensors
        } else if(1 == data.support_curtain){
            // Uses never_k, the status as it was passed in, so the adjustment calls at the top
            // cannot change which curtain icon appears. Any positive value means open.
            if(never_k > 0) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_open);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_curtain_open);
            }  else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_curtain_close);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_curtain_close);
            }
        }
        else if (1 == data.isControllble && 1 == data.support_alarm
                && 1 == data.support_buzzer && 1 == data.support_multilevel_switch) {
            // a device with a dimmable buzzer shows the dimmer icon, otherwise the alarm icon
            boolean hasBuzzerDimmer = false;
            for (Iterator<ZwaveAllInfoData.CmdStatus> it = viewModel.getDeviceInfo(data.node_id, uid).cmd_Status_list.iterator(); it.hasNext(); ) {
                ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
                // A status whose multilevel switch support equals 10 marks the dimmable buzzer,
                // and the loop stops at the first one found.
                if (10 == cmdStatus.support_multilevel_switch) {
                    hasBuzzerDimmer = true;
                    break;
                }
            }
            if (hasBuzzerDimmer) {
                if (never_k > 0) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                } else {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_off);
                }
            } else {
                if (never_k > 0) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
                } else {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.scene_buzzer_d);
                    }
                    acv_icon.setTag(R.drawable.scene_buzzer_d);
                }
            }
        }
        else if (1 == data.isControllble && 1 == data.support_alarm) {
            // A controllable alarm treats any positive never_k as on, so 255 shows the alarm-on
            // icon.
            if (never_k > 0) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.scene_buzzer_d);
                }
                acv_icon.setTag(R.drawable.scene_buzzer_d);
            }
        } else if (1 == data.support_switch && 1 == data.support_alarm && 0 == data.isControllble) {
            // Only exactly 1 counts as on here, unlike the controllable alarm branch above, where
            // any positive value does.
            if(1 == never_k) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            }  else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.scene_buzzer_d);
                }
                acv_icon.setTag(R.drawable.scene_buzzer_d);
            }
        } else if (1 == data.support_garage) {
            // The garage door icon is open only for a status of exactly 1; every other value shows
            // the closed door.
            if(1 == never_k) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.garage_door_open_scene);
                }
                acv_icon.setTag(R.drawable.garage_door_open_scene);
            }  else {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.garage_door_close_scene);
                }
                acv_icon.setTag(R.drawable.garage_door_close_scene);
            }
        } else if (1 == data.support_switch) {

            // A sensor_type_value of 4 marks the colored variant, and it is used only when the
            // status is not a wall switch.
            int isColor = -1;
            if(4 == data.sensor_type_value)
                isColor = 1;
            if(1 == data.support_wall_switch) {
                ZwaveAllInfoData infoData = viewModel.getDeviceInfo(data.node_id, uid);
                int iscolorNode = -1;
                // The loop sets iscolorNode to 0 when the device's support_other_type is 1 and its
                // status list has at least one entry, and leaves it at -1 otherwise. A result of 0
                // gives wall icons and -1 gives water-valve icons.
                for (int i = 0; i < infoData.cmd_Status_list.size(); i++) {
                    if (1 == infoData.support_other_type) {
                        iscolorNode = i;
                        break;
                    }
                }
                if (iscolorNode > -1) {
                    if (never_k > 0) {
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                    } else {
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_wall_off);
                    }
                } else {
                    if (never_k > 0) {
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.water_valve_on_scene);
                        }
                        acv_icon.setTag(R.drawable.water_valve_on_scene);
                    } else {
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.water_valve_off_scene);
                        }
                        acv_icon.setTag(R.drawable.water_valve_off_scene);
                    }
                }
            }else if(1 == isColor){
                if (never_k > 0) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_colorful);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_colorful);
                } else {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_colorful_off);
                }
            }else {
                if (0 < data.support_multilevel_switch) {
                    int iscolorNode = -1;
                    ZwaveAllInfoData infoData = viewModel.getDeviceInfo(data.node_id, uid);
                    if(infoData.device_type == AnotherGatewayType.ABUS_GATEWAY)
                    {
                        // For the gateway type compared above, the status value is the arm state:
                        // 1 and 2 have their own icons, and any other value, 0 included, shows
                        // disarm.
                        if (data.cmd_on_off_status == 1) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                            }
                            acv_icon.setTag(R.drawable.abus_gateway_icon_arm);
                        } else if (data.cmd_on_off_status == 2) {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                            }
                            acv_icon.setTag(R.drawable.abus_gateway_icon_partarm);
                        } else {
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            }
                            acv_icon.setTag(R.drawable.abus_gateway_icon_disarm);
                        }
                    }else {
                        // The plug icon is used when the device's basic value is 3 and at least
                        // one of its statuses supports multilevel switching; otherwise the dimmer
                        // icons are used. Both choices compare data.cmd_on_off_status after the
                        // adjustments rather than never_k.
                        for (int i = 0; i < infoData.cmd_Status_list.size(); i++) {
                            if ((0 < infoData.cmd_Status_list.get(i).support_multilevel_switch) && (3 == infoData.basic)) {
                                iscolorNode = i;
                                break;
                            }
                        }

                        if (iscolorNode > -1) {
                            if (data.cmd_on_off_status > 0) {
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_on);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_power_plug_on);
                            } else {
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_off);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_power_plug_off);
                            }
                        } else {
                            if (data.cmd_on_off_status > 0) {
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_on);
                            } else {
                                if (isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_dimmer_off);
                            }
                        }
                    }
                }  else if(DeviceUtil.isGarageSwitch(viewModel.getDeviceInfo(data.node_id, uid).cmd_Status_list)) {
                    if (never_k > 0) {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.basicset_on_scene);
                        }
                        acv_icon.setTag(R.drawable.basicset_on_scene);
                    } else {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.basicset_off_scene);
                        }
                        acv_icon.setTag(R.drawable.basicset_off_scene);
                    }
                }else if(isSwitchOnSmoke(data, viewModel, uid)){
                    if (1 == never_k) {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
                    } else {
                        if (isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.scene_buzzer_d);
                        }
                        acv_icon.setTag(R.drawable.scene_buzzer_d);
                    }
                }
                else {
                    ZwaveAllInfoData infoData = viewModel.getDeviceInfo(data.node_id, uid);
                    boolean isSuppotPowerPlug = false;
                    for(Iterator<ZwaveAllInfoData.CmdStatus> it = infoData.cmd_Status_list.iterator();it.hasNext();){
                        if( 1 == it.next().support_power_management){
                            isSuppotPowerPlug = true;
                            break;
                        }
                    }
                    // Switches on devices with power management, or with a positive
                    // support_other_type, show wall icons. The rest show the SOS icon for class 37
                    // on the gateway type compared below, or else plug icons.
                    if(isSuppotPowerPlug || 0 < infoData.support_other_type) {
                        if (never_k > 0) {
                            if(isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_wall_on);
                        } else {
                            if(isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                            }
                            acv_icon.setTag(R.drawable.zwave_scene_list_wall_off);
                        }
                    }else{
                        if(infoData.device_type == AnotherGatewayType.ABUS_GATEWAY && 37 == data.cmd_class){
                            if (isDimmer) {
                                acv_icon.setBackgroundResource(R.drawable.abus_gateway_icon_sos);
                            }
                            acv_icon.setTag(R.drawable.abus_gateway_icon_sos);
                        }else{
                            if (never_k > 0) {
                                if(isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_on);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_power_plug_on);
                            } else {
                                if(isDimmer) {
                                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_off);
                                }
                                acv_icon.setTag(R.drawable.zwave_scene_list_power_plug_off);
                            }
                        }
                    }
                }
            }
        }

        else if(1 == data.support_colorful){
            // Uses never_k, so a positive status as passed in shows the colored icon and 0 or
            // below shows it off.
            if (never_k > 0) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_colorful);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_colorful);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_colorful_off);
            }
        }else if(1 == data.support_panic){
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.panic_on_scene);
            }
            acv_icon.setTag(R.drawable.panic_on_scene);
        }else if(1 == data.support_remote_control){
            // Status 1 and status 2 choose the two remote icons; any other value shows idle.
            if(data.cmd_on_off_status == 1){
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_remote_1);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_remote_1);
            }else if(data.cmd_on_off_status == 2){
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_remote_2);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_remote_2);
            }else{
                if(isDimmer){
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_remote_idel);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_remote_idel);
            }
        }else if(1 == data.support_wall_controller){
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.smart_button);
            }
            acv_icon.setTag(R.drawable.smart_button);
            // Shows the status number as the caption in deep sky blue, for example '3' for status
            // 3.
            int cmdValue = data.cmd_on_off_status;
            String  s = cmdValue+"";
            SpannableString iString = new SpannableString(s);
            tv_value.setPadding(0, 0, 40, 10);
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setText(iString);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.deepskyblue));
            tv_value.setVisibility(View.VISIBLE);
        }
        else if(1 == (data.support_setpoint_thermostat)){
            // Reached with setpoint support equal to 1 and temperature support other than 1, since
            // the earlier branches took the other combinations. It uses the same scale and
            // rounding rules with thermostat icons and no prefix.
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setPadding(0, 0, 40, 0);
            tv_value.setGravity(Gravity.CENTER);
            double f = 0.0d;
            try{
                f = Double.parseDouble(data.live_str);
            }catch(NumberFormatException e){
                // not a number: convert from 0
            }
            String temp_str;
            if (1 == viewModel.getSelectedCameraInfo(uid).getTemperature_scale_is_Celsius()) {//C
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.thermostat_c_scene);
                }
                acv_icon.setTag(R.drawable.thermostat_c_scene);
                if(data.scale_str.equalsIgnoreCase("°F")){
                    temp_str = (new Integer((int) Math.round((f - 32)*5/9)).toString());
                }else{
                    temp_str = String.valueOf(Math.round(f));
                }
            } else {//F
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.thermostat_f_scene);
                }
                acv_icon.setTag(R.drawable.thermostat_f_scene);
                if(data.scale_str.equalsIgnoreCase("°C")){
                    temp_str = (new Integer((int) Math.round(f*9/5+32)).toString());
                }else{
                    temp_str = String.valueOf(Math.round(f));
                }
            }

            tv_value.setGravity(Gravity.CENTER);
            tv_value.setText(temp_str);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(android.R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        }
        else if(1 == data.support_thermostat) {

            // Starts from the general air-conditioner icon and switches to the off icon only for
            // an off command: class 64 with byte 0 equal to 0, or class 96 whose byte 2 is that
            // same value 64 and whose byte 4 is 5.
            if(isDimmer) {
                acv_icon.setBackgroundResource(R.drawable.airconditioner_scene);
            }
            acv_icon.setTag(R.drawable.airconditioner_scene);

            if (64 == data.cmd_class) {//THERMOSTAT_MODE
                if (data.parameters[0] == 0) {//Off command
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.airconditioner_scene_off);
                    }
                    acv_icon.setTag(R.drawable.airconditioner_scene_off);
                }
            } else if (data.cmd_class == 96) {
                if (data.parameters[2] == 64 && data.parameters[4] == 5) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.airconditioner_scene_off);
                    }
                    acv_icon.setTag(R.drawable.airconditioner_scene_off);
                }
            }
        }else if ((1 == data.support_switch ) && (1 == data.support_alarm) ) {
            if(never_k > 0) {
                if (isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            }  else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.scene_buzzer_d);
                }
                acv_icon.setTag(R.drawable.scene_buzzer_d);

            }
        } else if (1 == data.support_power_meter ) {

            // A parse_str containing 'Water' wins. Otherwise scale_str containing 'kWh' (so a
            // longer string holding it also matches) comes next, then exact 'kVAh', 'V' and 'A';
            // anything else gets the watt icon.
            if (data.parse_str.contains("Water"))  {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.new_home_water_m3);
                }
                acv_icon.setTag(R.drawable.new_home_water_m3);
            } else {
                if (data.scale_str.contains("kWh") ) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_power_kwh);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_power_kwh);
                } else if(data.scale_str.equals("kVAh")) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_power_kvah);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_power_kvah);
                }else if(data.scale_str.equals("V")) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_volt);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_volt);
                }else if(data.scale_str.equals("A")) {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ampere);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_ampere);
                }
                else {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_power_w);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_power_w);
                }
            }

            // shorten large readings to K / M
            String power_str = String.valueOf(data.cmd_on_off_status);
            // Shortens large readings: 1500 gives round(1.5) = 2 and shows '2K', 999 stays '999',
            // and 2500000 gives round(2.5) = 3 and shows '3M'. Zero and negative values are shown
            // unchanged.
            if(data.cmd_on_off_status>999 && data.cmd_on_off_status<1000000) {
                int return_power_watt = (int) Math.round(data.cmd_on_off_status/1000.0);
                power_str = return_power_watt+"K";
            } else if(data.cmd_on_off_status>=1000000) {
                int return_power_watt = (int) Math.round(data.cmd_on_off_status/1000000.0);
                power_str = return_power_watt+"M";
            }
            String compaire = "";
            if (-1 == data.compare || 255 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.big_than);
            } else if (1 == data.compare) {
                compaire = acv_icon.getContext().getResources().getString(R.string.small_than);
            } else {
                compaire = "";
            }
            tv_value.setText(compaire+power_str);
            tv_value.setTextColor(tv_value.getContext().getResources().getColor(R.color.white));
            tv_value.setVisibility(View.VISIBLE);
        }else if(1 == data.support_door_lock){
            // A lock status of exactly 1 shows the closed-door icon; every other value shows it
            // open.
            if(1 == data.cmd_on_off_status) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_door_close);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_door_close);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_door_open);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_door_open);
            }
        }else	if(1 == data.support_intrusion) {
            // DeviceUtil decides from the parameters whether the event is a vibration. That picks
            // the glass icons, otherwise the motion icons, and in both cases only a status of
            // exactly 1 is triggered.
            boolean isVibration = DeviceUtil.isVibration(data.parameters);
            if(isVibration){
                if(1 == data.cmd_on_off_status){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_glass_trigger);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_glass_trigger);
                }else{
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_glass_normal);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_glass_normal);
                }
            }else{
                if(1 == data.cmd_on_off_status){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_trigger);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_trigger);
                }else{
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_motion_normal);
                    }
                    acv_icon.setTag(R.drawable.zwave_scene_list_motion_normal);
                }
            }

        }else if(DeviceUtil.is5FanController(viewModel.getDeviceInfo(data.node_id, uid).manufacturerId)){
            // The only branch that returns early, so the closing caption size step is skipped. The
            // device lookup in its condition runs for every status that got this far down the
            // chain.
            if (never_k > 0) {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_on);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_fan_controller_on);
            } else {
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_off);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_fan_controller_off);
            }
            return;
        }else{
            // Anything left over gets sensor icons only if the device has a status flagged as a
            // wired detector that is not a water sensor. All others draw nothing and keep the tag
            // the caller reset.
            boolean found = false;
            for(Iterator<ZwaveAllInfoData.CmdStatus> it = viewModel.getDeviceInfo(data.node_id, uid).cmd_Status_list.iterator(); it.hasNext();){
                ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
                if(1 == cmdStatus.suppor_wired_door_window_detector && 1 != cmdStatus.support_water){//該裝置有Wire Door/window功能，但沒有支援water功能
                    found = true;
                    break;
                }
            }
            if(found){
                if(1 == data.cmd_on_off_status){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sensorc_on_scene);
                    }
                    acv_icon.setTag(R.drawable.sensorc_on_scene);
                } else {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sensorc_off_scene_for_page);
                    }
                    acv_icon.setTag(R.drawable.sensorc_off_scene_for_page);
                }
            }

        }
        // TextView.length() is the caption's character count at this point, so '25' gets 18 and
        // '21.5' gets 15. This step runs for every branch except the fan-controller one, even when
        // no caption was set, and it replaces the sizes the luminance branch chose.
        if(3 >= tv_value.length()){
            tv_value.setTextSize(18.0f);
        }else{
            tv_value.setTextSize(15.0f);
        }
    }

    /**
     * Maps a lock event to an icon by its enum constant's ordinal, so reordering the enum's
     * constants changes the icons shown. Several ordinals share a drawable: 1 and 6, 2 and 7, and
     * 3 and 4. Ordinals past 12 draw nothing and leave the tag unchanged.
     */
    private static void parseDoorEventImageSelect(YaleDoorLockEventType status, ImageView acv_icon, boolean isDimmer) {
        switch (status.ordinal()) {
            case 0:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                }
                acv_icon.setTag(R.drawable.zwave_locked_manually_s);
                break;
            case 1:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_button);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_button);
                break;
            case 2:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_app);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_app);
                break;
            case 3:
            case 4:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                break;
            case 5:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_locked_manually);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_locked_manually);
                break;
            case 6:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_button);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_button);
                break;
            case 7:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_app);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_app);
                break;
            case 8:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_relocked_automatically);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_relocked_automatically);
                break;
            case 9:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_card);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_card);
                break;
            case 10:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_fingerprint);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_unlocked_by_fingerprint);
                break;
            case 11:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_low_battery);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_low_battery);
                break;
            case 12:
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_break_in_alarm);
                }
                acv_icon.setTag(R.drawable.zwave_scene_list_break_in_alarm);
                break;
            default:
                break;
        }
    }


    /**
     * True when any status in the node's live info supports smoke. On the first match it also sets
     * the scene status's support_switch to -1 and support_alarm to 1, so the caller's data changes
     * as a side effect. Missing device info gives false with no change.
     */
    private static boolean isSwitchOnSmoke(ZwaveSceneAllInfoData.CmdStatus sceneCmdStatus, NewScenePageViewModel viewModel, String uid){
        ZwaveAllInfoData infoData = viewModel.getDeviceInfo(sceneCmdStatus.node_id,uid);
        if(null != infoData ){
            for (Iterator<ZwaveAllInfoData.CmdStatus> it = infoData.cmd_Status_list.iterator(); it.hasNext(); ) {
                ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
                if (1 == cmdStatus.support_smoke) {
                    sceneCmdStatus.support_switch = -1;
                    sceneCmdStatus.support_alarm  = 1;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Draws a scene-control entry from its decoded value, the support level of the device's
     * scene-control status and the raw parameters. The gateway type compared first gets its own
     * alarm-event icons and returns at once. For all other devices it sets a caption from the
     * value, then the switch on the level picks the icon and may replace the caption, for example
     * with a press count such as '2x2'. When isGraphic is set, the number is turned into a graphic
     * string taken from resources.
     */
    private static void SceneControlforVariousDevice(final AnotherGatewayType deviceType, byte[] parms, int status, int value, ImageView acv_icon, TextView tv_value, boolean isGraphic, boolean isDimmer){
        if(deviceType == AnotherGatewayType.ABUS_GATEWAY)
        {
            // For that gateway the value is the alarm event: 1 to 4 have icons and anything else
            // shows idle. The caption is not touched in this path.
            switch (value){
                case 1://on
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    }
                    acv_icon.setTag(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2://tamper
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    }
                    acv_icon.setTag(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3://Panic
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    }
                    acv_icon.setTag(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4://24h
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    }
                    acv_icon.setTag(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    }
                    acv_icon.setTag(R.drawable.abus_gateway_alarm_event_idle);
            }
            return;
        }else if(status != 2){
            // For any level other than 2, the caption is the value, or its graphic form, and a
            // value of 0 is blanked.
            tv_value.setPadding(0, 25, 30, 0);

            SpannableString iString;
            if(isGraphic) {
                final Resources resources = acv_icon.getContext().getResources();
                iString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(value, resources));
            }else{
                iString = new SpannableString(value+"");
            }
            if(value == 0){
                iString    = new SpannableString("");
            }
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setText(iString);
            tv_value.setTextColor(acv_icon.getContext().getResources().getColor(R.color.white));
        }else{
            tv_value.setPadding(0, 0, 35, 140);

            // Level 2 shifts the value for display: 0 shows 1, 1 and 2 show nothing, and 5 shows
            // 4. A negative value also shows nothing, because value - 1 stays at or below 0.
            int display_value = (value == 0)? 1: (value >= 1 && value <= 2)? 0 : (value - 1);
            SpannableString iString = new SpannableString(display_value+"");
            if(display_value <= 0){
                iString = new SpannableString("");
            }
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setText(iString);
            tv_value.setTextColor(acv_icon.getContext().getResources().getColor(R.color.white));
        }

        // The icon is chosen by support level. Any case that does not set text keeps the caption
        // built above.
        switch (status){
            case 2:
                if(value == 1){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_button_release);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_button_release);
                }else if(value == 2){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_button_held_down);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_button_held_down);
                }else{
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_button);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_button);
                }
                break;
            case 3:
                // Swipe gestures by value 0 to 6; any other value draws nothing. The caption is
                // cleared in every case.
                switch (value) {
                    case 0:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_d4);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_d4);
                        break;
                    case 1:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_up);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_up);
                        break;
                    case 2:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_down);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_down);
                        break;
                    case 3:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_l);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_l);
                        break;
                    case 4:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_r);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_r);
                        break;
                    case 5:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_circle_r);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_circle_r);
                        break;
                    case 6:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_swipe_circle_l);
                        }
                        acv_icon.setTag(R.drawable.sceneremote_scene_swipe_circle_l);
                        break;
                }
                tv_value.setText("");
                break;
            case 4:
                // The keypad keeps the number caption from above but recolors it holo blue dark
                // and changes its padding.
                tv_value.setPadding(0, 0, 35, 0);
                tv_value.setTextColor(acv_icon.getContext().getResources().getColor(android.R.color.holo_blue_dark));
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_keypad);
                }
                acv_icon.setTag(R.drawable.sceneremote_scene_keypad);
                break;
            case 8:
                // Values above 8 show the key number less 8 with 'x2', so 10 shows '2x2'. Values
                // up to 8 keep the plain number set above.
                if(value > 8){
                    tv_value.setText((value - 8) + "x2");
                }
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.sceneremote);
                }
                acv_icon.setTag(R.drawable.sceneremote);
                break;
            case 9:
                // Values 1 to 4 pick the four status icons and any other value draws nothing; the
                // caption is cleared either way.
                switch (value) {
                    case 1:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_fire);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_ness_status_fire);
                        break;
                    case 2:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_panic);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_ness_status_panic);
                        break;
                    case 3:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_medical);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_ness_status_medical);
                        break;
                    case 4:
                        if(isDimmer) {
                            acv_icon.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_duress);
                        }
                        acv_icon.setTag(R.drawable.zwave_scene_list_ness_status_duress);
                        break;
                }
                tv_value.setText("");
                break;
            case 10:
            case 11:
                // A byte 1 of 1 or 2 chooses the up or down icon, and anything else the plain
                // scene icon.
                if(parms[1] == 1){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_up);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_up);
                } else if(parms[1] == 2){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_down);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_down);
                } else {
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene);
                }
                break;
            case 12:

                // When byte 2 is 1, the caption becomes the position of the menu code in the low
                // three bits of byte 1: 0, 3, 4, 5 and 6 give 1 to 5, so 0x05 gives 4. Otherwise
                // the number from above stays.
                if(parms[2] == 1){
                    int sceneMenuByte = parms[1] & 0x07;
                    switch (sceneMenuByte){
                        case 0x00:
                            tv_value.setText(1 + "");
                            break;
                        case 0x03:
                            tv_value.setText(2 + "");
                            break;
                        case 0x04:
                            tv_value.setText(3 + "");
                            break;
                        case 0x05:
                            tv_value.setText(4 + "");
                            break;
                        case 0x06:
                            tv_value.setText(5 + "");
                            break;
                    }
                }
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.sceneremote_scene);
                }
                acv_icon.setTag(R.drawable.sceneremote_scene);
                break;
            case 13:
                // A byte 1 of 3 adds 'x2' to the value, so 7 shows '7x2'.
                if(parms[1] == 3){
                    tv_value.setText(value + "x2");
                }
                if(isDimmer) {
                    acv_icon.setBackgroundResource(R.drawable.sceneremote_scene);
                }
                acv_icon.setTag(R.drawable.sceneremote_scene);
                break;
            default:
                if(parms[1] == 1){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_up);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_up);
                } else if(parms[1] == 2){
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene_down);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene_down);
                } else {
                    // key press count
                    if (3 == (parms[1] & 3)) {
                        // The masked tests run in a fixed order, so a byte that fits several takes
                        // the first match: 3 or 7 give 'x2', 5 gives 'x4', 6 gives 'x5' and 4
                        // gives 'x3'. A byte 1 of 0 keeps the plain number.
                        tv_value.setText(value + "x2");
                    } else if (5 == (parms[1] & 5)) {
                        tv_value.setText(value + "x4");
                    } else if (6 == (parms[1] & 6)) {
                        tv_value.setText(value + "x5");
                    } else if(4 == (parms[1] & 4)){
                        tv_value.setText(value + "x3");
                    }
                    if(isDimmer) {
                        acv_icon.setBackgroundResource(R.drawable.sceneremote_scene);
                    }
                    acv_icon.setTag(R.drawable.sceneremote_scene);
                }
                break;
        }

    }

    /**
     * True for the three classes 0x5b (91), 43 and 0x94 (148, the class scene_icon_select reads
     * byte 5 for). scene_icon_select uses it both to accept the entry and to find the device's
     * first scene-control status.
     */
    private static boolean isSceneControl(int cmdclass){
        if (0x5b == cmdclass
                || 43 == cmdclass
                || 0x94 == cmdclass) {
           return true;
        }
        return false;

    }
}
