package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static flags in this class are shared by every instance of this activity.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener
        ,NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener
{
    Typeface font;

    ArrayList<ZwaveAllInfoData> node_list;
    int zwave_node_count = 0;
    ArrayList<ZwaveRoomInfoData> room_list;
    /**
     * While this is -1, only a position of -1 triggers the first-room fallback.
     */
    int room_count = -1;

    static boolean power_on = false;
    ZwaveAllInfoData z_Data_air;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    View view;
    RelativeLayout zwave_x1;
    int showRoomPosition;
    CameraData cd;
    boolean support_temperature = false;

    // Lays out the device controls of the shown room: controllable command classes go to zwave_x1,
    // sensors and other read-only entries go to zwave_ll_x2.
    public void showAllDeviceForSingleRoom(int position, RelativeLayout zwave_x1, RelativeLayout zwave_ll_x2) {
        // The position argument is ignored. The room shown is always the one stored in
        // showRoomPosition.
        position = showRoomPosition;

        // Only the views are cleared. The key maps keep earlier entries until the same key is put
        // again.
        zwave_x1.removeAllViews();
        zwave_ll_x2.removeAllViews();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;

        int room_index;
        // A position equal to room_count falls back to the first room. Any other value is used
        // directly as an index and must lie within room_list.
        if (room_count == position)
            room_index = 0;
        else
            room_index = position;

        ZwaveRoomInfoData roomData = room_list.get(room_index);
        {
            this.zwave_x1 = zwave_x1;

            int presentX = 25;
            int presentX1 = 36;
            for(int i=0;i<roomData.num_nodes;i++){
                // Every node in node_list is checked for each room node, so the work grows as
                // num_nodes x zwave_node_count. node_list must hold at least zwave_node_count
                // entries.
                for (int k = 0; k < zwave_node_count; k++) {
                    ZwaveAllInfoData zAllInfoData = node_list.get(k);
                    if (roomData.room_node_id[i] == zAllInfoData.node_id) {
                        ArrayList<ZwaveAllInfoData.CmdStatus> zCmdStatuses = zAllInfoData.cmd_Status_list;
                        int command_class_size = zCmdStatuses.size();
                        // kept across the command classes of one node when none of the checks below match
                        int showLocation = 0;

                        for (int j = 0; j < command_class_size; j++) {
                            Button zButton = new Button(this);
                            TextView txt = new TextView(this);
                            int show_tag = 0;
                            int support_thermostat = zCmdStatuses.get(j).support_thermostat;

                            // Class 114 entries are skipped unless they report
                            // support_avir_extender.
                            if (zCmdStatuses.get(j).cmd_class == 114 && zCmdStatuses.get(j).support_avir_extender != 1) {
                                continue;
                            }
                            // Entries marked controllable (neither 0 nor -1) go to the top row.
                            // All others are handled as sensors for the second row.
                            if (zCmdStatuses.get(j).isControllble != 0 && -1 != zCmdStatuses.get(j).isControllble) {
                                // This one params object is shared by the text, the button, the
                                // progress button and the color overlay. Every later margin
                                // change, such as topMargin 110 or 125 or the leftMargin shift for
                                // color switches, applies to all four.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.leftMargin = presentX1;
                                layoutParams.topMargin = 50;

                                txt.setSingleLine();
                                txt.setEllipsize(TextUtils.TruncateAt.END);
                                txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                txt.setText(zAllInfoData.node_name + "\n");

                                if (AppUtils.checkIsInDarkMode(this))
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                else
                                    txt.setTextColor(getResources().getColor(R.color.black));

                                txt.setTypeface(font);
                                txt.setLayoutParams(layoutParams);
                                zButton.setGravity(Gravity.CENTER);
                                layoutParams.topMargin = 110;
                                // The large-screen test accepts either orientation, so both 1440 x
                                // 2560 and 2560 x 1440 qualify.
                                if ((screen_width > 1100 && screen_height > 2000) || (screen_width > 2000 && screen_height > 1100))
                                    layoutParams.topMargin = 125;
                                zButton.setLayoutParams(layoutParams);
                                // The first matching support flag decides the icon, so the order
                                // of this chain sets precedence.
                                if (1 == zAllInfoData.cmd_Status_list.get(j).support_curtain) {
                                    showLocation = 0;
                                } else if (1 == zCmdStatuses.get(j).support_garage) {
                                    showLocation = 123;
                                } else if (1 == zCmdStatuses.get(j).support_switch && zCmdStatuses.get(j).support_multichannal_switch != 1) {
                                    int multiChannelSize = zAllInfoData.cmd_Status_list.size();
                                    Log.e("LiveVideoForRoom", "Command Class : " + zCmdStatuses.get(j).cmd_class + " generic : " + zAllInfoData.cmd_Status_list.get(j).generic + " specific : " + zAllInfoData.cmd_Status_list.get(j).specific);
                                    showLocation = 1;
                                    // Every command class of the node is scanned without a break,
                                    // so a later colorful or multilevel class overrides an earlier
                                    // one. The last match decides between 2 and 7.
                                    for (int k2 = 0; k2 < multiChannelSize; ++k2) {
                                        if (zAllInfoData.cmd_Status_list.get(k2).support_colorful > 0)
                                            showLocation = 2;
                                        else if (zAllInfoData.cmd_Status_list.get(k2).support_multilevel_switch > 0) {
                                            // Static flag: its last value is seen by every
                                            // instance of this activity.
                                            if (zAllInfoData.basic == 3)
                                                isForDimmerPlugIcon = true;
                                            else
                                                isForDimmerPlugIcon = false;
                                            showLocation = 7;
                                        }
                                    }
                                    // support_other_type wins over the result of the scan above.
                                    if (1 == zAllInfoData.support_other_type) {
                                        showLocation = 6;
                                    } else if (zAllInfoData.cmd_Status_list.get(j).generic == 64 && zAllInfoData.cmd_Status_list.get(j).specific == 7)
                                        isForGarageNoOffIcon = true;
                                } else if (1 == zCmdStatuses.get(j).support_multichannal_switch) {
                                    if (zCmdStatuses.get(j).cmd_class == 96) {
                                        if (DeviceUtil.isABUSZuno(zAllInfoData.manufacturerId)) {
                                            isForMultiChannel = false;
                                            // parameters must hold at least three entries here.
                                            // Index 2 selects the on/off path (37) or the level
                                            // path.
                                            if (zCmdStatuses.get(j).parameters[2] == 37) {
                                                for (int k2 = 0; k2 < zAllInfoData.multi_status.length; k2++) {
                                                    if (zAllInfoData.multi_status[k2] == true) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 127;
                                            } else {
                                                // Endpoint indices below 3 are skipped for the level
                                                // check.
                                                for (int k2 = 3; k2 < zAllInfoData.multi_status.length; k2++) {
                                                    if (zAllInfoData.multi_level_status[k2] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 1271;
                                            }
                                        } else {

                                            // With at least as many on/off endpoints as level
                                            // endpoints, the node is shown as on/off (127).
                                            // Otherwise it is shown as level (1271).
                                            if (zAllInfoData.isMulti >= zAllInfoData.isMultiLevel) {
                                                for (int k2 = 0; k2 < zAllInfoData.isMulti; k2++) {
                                                    if (zAllInfoData.multi_status[k2] == true) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 127;
                                            } else {
                                                for (int k2 = 0; k2 < zAllInfoData.multi_status.length; k2++) {
                                                    if (zAllInfoData.multi_level_status[k2] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 1271;
                                            }
                                        }
                                    } else
                                        showLocation = 127;
                                    // Ness devices override whatever the multi channel checks
                                    // above chose.
                                    if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
                                        if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId))
                                            showLocation = 137;
                                        else
                                            showLocation = 138;
                                    }

                                } else if (1 == zCmdStatuses.get(j).support_colorful_switch) {
                                    // The hidden color switch steps presentX1 back by one slot.
                                    // The step added after its button is placed cancels this, so
                                    // it takes no column. On a 1440 x 2560 screen, 36 - 465 =
                                    // -429, and it then returns to 36.
                                    zButton.setVisibility(View.GONE);
                                    txt.setVisibility(View.GONE);
                                    color_switch_position = j;
                                    if ((screen_width > 1100 && screen_height > 2000) || (screen_width > 2000 && screen_height > 1100))
                                        presentX1 = presentX1 - 465;
                                    else if (screen_width <= 600 && screen_height <= 1024)
                                        presentX1 = presentX1 - 215;
                                    else
                                        presentX1 = presentX1 - 355;
                                    layoutParams.leftMargin = presentX1;
                                    txt.setLayoutParams(layoutParams);
                                    showLocation = 2;
                                } else if (1 == zCmdStatuses.get(j).support_setpoint_thermostat) {
                                    Log.e("roomdebug", "set 120");
                                    showLocation = 120;
                                } else if (1 == zCmdStatuses.get(j).support_thermostat) {
                                    // When several thermostats are in the room, the last one laid
                                    // out is kept.
                                    z_Data_air = zAllInfoData;
                                    Log.e("roomdebug", "set 125");
                                    showLocation = 125;
                                } else if (1 == zCmdStatuses.get(j).support_alarm) {
                                    showLocation = 3;
                                } else if (1 == zCmdStatuses.get(j).support_colorful) {
                                    // This writes the colorful power state into the shared status
                                    // object, so later reads of cmd_on_off_status for this class
                                    // see it as well.
                                    zCmdStatuses.get(j).cmd_on_off_status = zAllInfoData.colorful_power_on_off_status;
                                    Log.e("LiveVideoForRoom", "zAllInfoData.colorful_power_on_off_status : " + zAllInfoData.colorful_power_on_off_status);
                                    if (zAllInfoData.colorful_power_on_off_status > 0) {
                                        // power_on is static and reflects the last colorful entry
                                        // laid out.
                                        power_on = true;
                                        zButton.setBackgroundResource(R.drawable.zwave_colorful_on);
                                    } else {
                                        power_on = false;
                                        zButton.setBackgroundResource(R.drawable.zwave_colorful_off);
                                    }
                                    // i indexes roomData.room_node_id, not node_list.
                                    color_node_position = i;
                                    color_colorful_position = j;
                                    showLocation = 4;
                                } else if (1 == zCmdStatuses.get(j).support_door_lock) {
                                    showLocation = 5;
                                }

                                Button progressBar = new Button(this);
                                progressBar.setGravity(Gravity.CENTER);
                                progressBar.setLayoutParams(layoutParams);
                                progressBar.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);
                                final ImageView color_view = new ImageView(this);
                                color_view.setLayoutParams(layoutParams);
                                color_view.setBackgroundResource(R.drawable.zwave_colorful_off);
                                // Entries matching one of these three cases get no view, no map
                                // key, no click listener and no horizontal step.
                                if (zCmdStatuses.get(j).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(zAllInfoData)) {
                                }
                                else if(zCmdStatuses.get(j).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(zAllInfoData)){
                                }
                                else if(zCmdStatuses.get(j).cmd_class == 37 && DeviceUtil.isConfioMultiChannel(zAllInfoData)){
                                }
                                else {
                                    // When zwave_x1 is null, the entry is neither added nor keyed.
                                    // It still gets a click listener and still advances presentX1.
                                    if (zwave_x1 != null) {
                                        selete_zwave_image(showLocation, zCmdStatuses.get(j).cmd_on_off_status, zCmdStatuses.get(j).live_str, zCmdStatuses.get(j).scale_str, zButton, txt, cd, zCmdStatuses.get(j));
                                        zwave_x1.addView(zButton);

                                        // Only a powered-on colorful entry gets the tinted
                                        // overlay. In every other case the overlay view is still
                                        // added but hidden, so each placed entry always adds three
                                        // children to zwave_x1.
                                        if (showLocation == 4 && zCmdStatuses.get(j).cmd_on_off_status > 0) {
                                            zButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                            Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                            // Multiplying by 0xFF000000 zeroes the mask's RGB
                                            // channels but keeps alpha, so the added color alone
                                            // sets the tint. For example, is_Red 255, is_Green 128
                                            // and is_Blue 0 show as orange wherever the mask is
                                            // opaque.
                                            LightingColorFilter lightingColorFilter = new LightingColorFilter(0xFF000000, Color.rgb(zAllInfoData.is_Red, zAllInfoData.is_Green, zAllInfoData.is_Blue));
                                            // mutate() has to come before setColorFilter.
                                            // Otherwise the filter would land on the drawable
                                            // state shared with other users of this resource.
                                            drawable.mutate();
                                            drawable.setColorFilter(lightingColorFilter);
                                            color_view.setImageDrawable(drawable);
                                        } else
                                            color_view.setVisibility(View.GONE);

                                        // Children are drawn in the order they are added, so the
                                        // overlay sits over the button and under the label.
                                        zwave_x1.addView(color_view);
                                        zwave_x1.addView(txt);

                                        // Keys join their parts without separators. For example,
                                        // node 12, class 37 and scale_str "" give "12370". A multi
                                        // channel entry whose parameters[2] is 37 becomes "12960"
                                        // + scale_str + "37". A repeated key replaces the earlier
                                        // views in all four maps.
                                        String key = zAllInfoData.node_id + "" + zCmdStatuses.get(j).cmd_class + "" + "0" + zCmdStatuses.get(j).scale_str;
                                        if (zCmdStatuses.get(j).cmd_class == 96 && (zCmdStatuses.get(j).parameters[2] == 37 || zCmdStatuses.get(j).parameters[2] == 38))
                                            key = key + (int) zCmdStatuses.get(j).parameters[2];

                                        Log.e("LiveVideoForRoom", "x1 son camera show key put image = " + key);

                                        btn_map.put(key, zButton);
                                        txt_map.put(key, txt);
                                        progress_btn_map.put(key, progressBar);
                                        color_img_map.put(key, color_view);
                                    }

                                    zButton.setOnClickListener(new SwitchButtonClickListener(zCmdStatuses.get(j), zButton, zAllInfoData.node_id, progressBar));
                                    if ((screen_width > 1100 && screen_height > 2000) || (screen_width > 2000 && screen_height > 1100))
                                        presentX1 = presentX1 + 465;
                                    else if (screen_width <= 600 && screen_height <= 1024)
                                        presentX1 = presentX1 + 215;
                                    else
                                        presentX1 = presentX1 + 355;
                                }
                            } else {
                                {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.leftMargin = presentX;
                                    layoutParams.rightMargin = 30;

                                    txt.setSingleLine();
                                    txt.setEllipsize(TextUtils.TruncateAt.END);
                                    txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                                    if (AppUtils.checkIsInDarkMode(this))
                                        txt.setTextColor(getResources().getColor(R.color.white));
                                    else
                                        txt.setTextColor(getResources().getColor(R.color.black));

                                    txt.setTypeface(font);
                                    txt.setLayoutParams(layoutParams);

                                    layoutParams.topMargin = 50;
                                    zButton.setGravity(Gravity.CENTER);
                                    zButton.setPadding(0,25,0,0);
                                    zButton.setLayoutParams(layoutParams);

                                    if (1 == zCmdStatuses.get(j).support_smoke) {
                                        showLocation = 100;
                                    } else if (1 == zCmdStatuses.get(j).support_motion) {
                                        showLocation = 101;
                                    } else if (1 == zCmdStatuses.get(j).support_window_door) {
                                        showLocation = 102;
                                    } else if (1 == zCmdStatuses.get(j).support_luminance) {
                                        showLocation = 103;
                                    } else if (1 == zCmdStatuses.get(j).support_temperature) {
                                        // Only temperature and thermostat sensors get a click
                                        // listener. The button doubles as its own progress
                                        // indicator.
                                        zButton.setOnClickListener(new SwitchButtonClickListener(zCmdStatuses.get(j), zButton, zAllInfoData.node_id, zButton));
                                        showLocation = 104;
                                    } else if (1 == zCmdStatuses.get(j).support_humidity) {
                                        showLocation = 105;
                                    } else if (1 == zCmdStatuses.get(j).support_co) {
                                        showLocation = 106;
                                    } else if (1 == zCmdStatuses.get(j).support_co2) {
                                        showLocation = 107;
                                    } else if (1 == zCmdStatuses.get(j).support_heat) {
                                        showLocation = 108;
                                    } else if (1 == zCmdStatuses.get(j).support_water) {
                                        showLocation = 109;
                                    } else if (1 == zCmdStatuses.get(j).support_freeze) {
                                        showLocation = 110;
                                    } else if (1 == zCmdStatuses.get(j).support_tamper) {
                                        showLocation = 111;
                                    } else if (1 == zCmdStatuses.get(j).support_aux) {
                                        showLocation = 112;
                                    } else if (1 == zCmdStatuses.get(j).support_tilt) {
                                        showLocation = 113;
                                    } else if (1 == zCmdStatuses.get(j).support_glass_break) {
                                        showLocation = 114;
                                    } else if (1 == zCmdStatuses.get(j).support_battery) {
                                        showLocation = 115;
                                        // battery entries are not placed in the room layout
                                        show_tag = 1;
                                    } else if (1 == zCmdStatuses.get(j).support_power_meter) {
                                        showLocation = 116;
                                    } else if (1 == zCmdStatuses.get(j).support_intrusion) {
                                        showLocation = 117;
                                    } else if (1 == zCmdStatuses.get(j).suppor_wired_door_window_detector) {
                                        showLocation = 118;
                                    } else if (1 == zCmdStatuses.get(j).support_panic) {
                                        showLocation = 119;
                                    } else if (1 == zCmdStatuses.get(j).support_setpoint_thermostat) {
                                        Log.e("roomdebug", "set value 120");
                                        showLocation = 120;
                                    } else if (1 == zCmdStatuses.get(j).support_remote_control) {
                                        showLocation = 121;
                                    } else if (1 <= zCmdStatuses.get(j).support_scene_control) {
                                        showLocation = 122;
                                    } else if (1 == zCmdStatuses.get(j).support_garage) {
                                        showLocation = 123;
                                    } else if (1 == zCmdStatuses.get(j).support_wall_controller) {
                                        showLocation = 124;
                                    } else if (1 == zCmdStatuses.get(j).support_thermostat) {
                                        zButton.setOnClickListener(new SwitchButtonClickListener(zCmdStatuses.get(j), zButton, zAllInfoData.node_id, zButton));
                                        showLocation = 125;
                                    } else if (1 == zCmdStatuses.get(j).support_ch4) {
                                        showLocation = 126;
                                    } else if (1 == zCmdStatuses.get(j).support_multichannal_switch) {
                                        if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
                                            if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId))
                                                showLocation = 137;
                                            else
                                                showLocation = 138;
                                        } else
                                            showLocation = 127;
                                    } else if (1 == zCmdStatuses.get(j).support_multilevel_sensor) {
                                        showLocation = 128;
                                    } else if (1 == zCmdStatuses.get(j).support_mold_detection) {
                                        showLocation = 133;
                                    } else if (1 == zCmdStatuses.get(j).support_door_lock_security) {
                                        showLocation = 134;
                                    }else if (1 == zCmdStatuses.get(j).support_tilt_detection) {
                                        showLocation = 135;
                                    } else if (1 == zCmdStatuses.get(j).support_inactive_alarm) {
                                        showLocation = 136;
                                    } else if (1 == zCmdStatuses.get(j).support_doorbell_click_alarm) {
                                        showLocation = 140;
                                    }else
                                        show_tag = 1;

                                    // Without a second container, nothing is placed or keyed.
                                    if (null == zwave_ll_x2)
                                        show_tag = 1;
                                    if (0 == show_tag) {
                                        selete_zwave_image(showLocation, zCmdStatuses.get(j).cmd_on_off_status, zCmdStatuses.get(j).live_str, zCmdStatuses.get(j).scale_str, zButton, txt, cd, zCmdStatuses.get(j));

                                        // Sensor keys carry showLocation where controllable keys
                                        // carry "0". For example, node 7, class 49, location 104
                                        // and scale_str "C" give "749104C".
                                        String key = zAllInfoData.node_id + "" + zCmdStatuses.get(j).cmd_class + "" + showLocation + zCmdStatuses.get(j).scale_str;
                                        // parameters is read at index 2 below for class 96, so
                                        // such entries need at least three elements.
                                        Log.e("LiveVideoForRoom", "x2 son camera show key put image = " + key + " parameters.length : " + zCmdStatuses.get(j).parameters.length);
                                        if (zCmdStatuses.get(j).cmd_class == 96 && (zCmdStatuses.get(j).parameters[2] == 113 || zCmdStatuses.get(j).parameters[2] == 50))
                                            key = key + String.valueOf((int) zCmdStatuses.get(j).parameters[0] & 0xFF);

                                        btn_map.put(key, zButton);
                                        txt_map.put(key, txt);

                                        // Multi channel labels add the endpoint and, when known,
                                        // its channel name, for example "Hall#2(Lamp)".
                                        if (zCmdStatuses.get(j).cmd_class == 96 && (zCmdStatuses.get(j).parameters[2] == 113 || zCmdStatuses.get(j).parameters[2] == 50 || zCmdStatuses.get(j).parameters[2] == 49 || zCmdStatuses.get(j).parameters[2] == 148 || zCmdStatuses.get(j).parameters[2] == 67)) {
                                            if (zAllInfoData.multi_channel_name.get((int) zCmdStatuses.get(j).parameters[0]) == null)
                                                txt.setText(zAllInfoData.node_name + "#" + (int) zCmdStatuses.get(j).parameters[0] + "\n");
                                            else
                                                txt.setText(zAllInfoData.node_name + "#" + (int) zCmdStatuses.get(j).parameters[0] + "(" + zAllInfoData.multi_channel_name.get((int) zCmdStatuses.get(j).parameters[0]) + ")\n");
                                        } else
                                            txt.setText(zAllInfoData.node_name + "\n");

                                        zwave_ll_x2.addView(zButton);
                                        zwave_ll_x2.addView(txt);
                                        // The sensor row uses lower thresholds than the control
                                        // row. A 1200 x 2000 screen steps 465 here but 355 in the
                                        // top row. A 1080 x 1920 screen fails the strict test and
                                        // steps 355.
                                        if ((screen_width > 1080 && screen_height > 1920) || (screen_width > 1920 && screen_height > 1080))
                                            presentX = presentX + 465;
                                        else if (screen_width <= 600 && screen_height <= 1024)
                                            presentX = presentX + 215;
                                        else
                                            presentX = presentX + 355;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
