package com.cydenex.mCamView2;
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
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays out a room's Z-Wave nodes as buttons, with controllable entries in one row and sensor
 * entries in another. Each entry's views are indexed in maps by a string key.
 */
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * These flags are static, so all instances share them. Each holds whatever the most recently
     * laid out entry set until it changes again.
     */
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForMultiChannel = false;
    private static boolean isForGarageNoOffIcon = false;

    boolean support_temperature = false;

    CameraData cd;

    RelativeLayout zwave_x1;
    static boolean power_on = false;

    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;

    int zwave_node_count = 0;

    /**
     * Stays -1 until a room count is set, so no position wraps before then.
     */
    int room_count = -1;
    /**
     * All four maps use the same key per entry, so one key reaches its button, label, progress
     * button and color image.
     */
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();

    Typeface font;

    View view;

    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;

    ZwaveAllInfoData z_Data_air;

    /**
     * Returns "temp,tempScale,humidity,humidityScale,lux,luxScale". Humidity and lux are cut to
     * int while temperature stays a double, so 21.5, "C", 45.7, "%", 120.0 and "lux" give
     * "21.5,C,45,%,120,lux". A sensor id that matches no node leaves -1 and "null", which gives
     * "-1.0,null,-1,null,-1,null".
     */
    public String getSensorValueForSingleRoom(ZwaveRoomInfoData roomInfoData) {
        String tmp = "null";
        String humi = "null";
        String lux = "null";
        double finalTmp = -1;
        double finalHumi = -1;
        double finalLux = -1;
        // Only the first zwave_node_count entries of node_list are searched. When several nodes
        // match the same id, the last one wins.
        for (int j = 0; j < zwave_node_count; j++) {
            ZwaveAllInfoData tempData = node_list.get(j);
            if (roomInfoData.temp_node_id == tempData.node_id) {
                finalTmp = tempData.temperature_str;
                tmp = tempData.temperature_scale;
            }
            if (roomInfoData.humi_node_id == tempData.node_id) {
                finalHumi = tempData.humidity_str;
                humi = tempData.humidity_scale;
            }
            if (roomInfoData.lux_node_id == tempData.node_id) {
                finalLux = tempData.luminance_str;
                lux = tempData.luminance_scale;
            }
        }
        return String.valueOf(finalTmp) + "," + tmp + "," + String.valueOf((int)finalHumi) + "," + humi + "," +
                String.valueOf((int)finalLux)+ "," +lux;
    }

    public void showAllDeviceForSingleRoom(int position, RelativeLayout view, RelativeLayout layout) {
        // Both containers are cleared first, so repeated calls replace the buttons instead of
        // stacking them.
        view.removeAllViews();
        layout.removeAllViews();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;


        // A position equal to room_count wraps to room 0. Any other position outside room_list
        // throws.
        if (room_count == position) {
            position = 0;
        }
        ZwaveRoomInfoData tmp = room_list.get(position);
        zwave_x1 = view;
        // b_width and x2_width are running left margins in pixels for the next button in each row.
        // x0_width and height_top are top margins.
        int b_width = 36;
        int x2_width = 25;
        int x0_width = 50;//x1, x2 top distance
        int height_top = 10;
        int testNumber = 0;

        for (int j = 0; j < tmp.num_nodes; j++) {
            for (int i = 0; i < node_list.size(); i++) {
                ZwaveAllInfoData z_Data = node_list.get(i);
                if (tmp.room_node_id[j] == z_Data.node_id) {
                    ArrayList<CmdStatus> cmd_status_list = z_Data.cmd_Status_list;
                    int len = cmd_status_list.size();

                    int imageType = 0;

                    for (int k = 0; k < len; k++) {
                        Button btn = new Button(this);
                        TextView txt = new TextView(this);
                        int support_thermostat = cmd_status_list.get(k).support_thermostat;
                        int cmdClass = cmd_status_list.get(k).cmd_class;

                        // check if supporting avir extender
                        if (cmdClass == 114 && cmd_status_list.get(k).support_avir_extender != 1) {
                            continue;
                        }

                        // this is for switch
                        if (cmd_status_list.get(k).isControllble != 0 && -1 != (cmd_status_list.get(k).isControllble)) {
                            RelativeLayout.LayoutParams btn_setting = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            btn_setting.leftMargin = b_width;
                            btn_setting.topMargin = x0_width;
                            txt.setSingleLine();
                            txt.setEllipsize(TextUtils.TruncateAt.END);
                            txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                            txt.setText(z_Data.node_name + "\n");
                            if (AppUtils.checkIsInDarkMode(this)){
                                txt.setTextColor(getResources().getColor(R.color.white));
                            }else {
                                txt.setTextColor(getResources().getColor(R.color.black));
                            }
                            txt.setTypeface(font);
                            txt.setLayoutParams(btn_setting);
                            btn.setGravity(Gravity.CENTER);
                            // btn and txt share this LayoutParams object, so this topMargin
                            // replaces the x0_width value for the text as well. btn_progress and
                            // color_image below share the same object.
                            btn_setting.topMargin = height_top;
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                btn_setting.topMargin = 20;
                            }
                            btn.setLayoutParams(btn_setting);
                            // The flags are tested in this order and the first match wins, so an
                            // entry that is both curtain and garage gets imageType 0.
                            if (1 == z_Data.cmd_Status_list.get(k).support_curtain) {
                                imageType = 0;
                            } else if (1 == cmd_status_list.get(k).support_garage) {
                                imageType = 123;
                            } else if (1 == cmd_status_list.get(k).support_switch
                                    && cmd_status_list.get(k).support_multichannal_switch != 1) {
                                int size = z_Data.cmd_Status_list.size();
                                Log.e("LiveVideoActivityZ", "Command Class : " + cmd_status_list.get(k).cmd_class + " generic : "
                                        + z_Data.cmd_Status_list.get(k).generic + " specific : "
                                        + z_Data.cmd_Status_list.get(k).specific);
                                imageType = 1;
                                // Every entry of the node is scanned and a later match overrides
                                // an earlier one. The last colorful or multilevel entry therefore
                                // decides between 2 and 7.
                                for (int l = 0; l < size; l++) {
                                    if (z_Data.cmd_Status_list.get(l).support_colorful > 0) {
                                        imageType = 2;
                                    } else if (z_Data.cmd_Status_list.get(l).support_multilevel_switch > 0) {

                                        if (z_Data.basic == 3) {
                                            isForDimmerPlugIcon = true;
                                        } else {
                                            isForDimmerPlugIcon = false;
                                        }
                                        imageType = 7;
                                    }
                                }
                                // support_other_type overrides whatever the scan above chose.
                                if (1 == z_Data.support_other_type) {
                                    imageType = 6;
                                } else if (cmd_status_list.get(k).generic == 0x40 && cmd_status_list.get(k).specific == 0x07) {
                                    isForGarageNoOffIcon = true;
                                }


                            } else if (1 == cmd_status_list.get(k).support_multichannal_switch) {
                                // The flag is reset for each entry so it reflects only this
                                // entry's channels. It becomes true when any channel is on (icon
                                // 127) or has a level above 0 (icon 1271).
                                isForMultiChannel = false;
                                if (cmd_status_list.get(k).cmd_class == 0x60) {

                                    if (DeviceUtil.isABUSZuno(z_Data.manufacturerId)) {
                                        // 0x25 in parameters[2] selects the on/off icon 127,
                                        // checked against multi_status. Any other value selects
                                        // the level icon 1271, checked against multi_level_status.
                                        if (cmd_status_list.get(k).parameters[2] == 0x25) {
                                            for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                if (z_Data.multi_status[idx]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            imageType = 127;
                                        } else {
                                            for (int idx = 3; idx < z_Data.multi_status.length; idx++) {
                                                if (z_Data.multi_level_status[idx] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            imageType = 1271;
                                        }
                                    } else {

                                        // Fan controllers choose the icon by parameters[2] alone.
                                        if (z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                                            if (cmd_status_list.get(k).parameters[2] != 0x25){
                                                for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                    if (z_Data.multi_level_status[idx] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 1271;

                                            }else {
                                                for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                    if (z_Data.multi_status[idx]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 127;

                                            }

                                            //FAN_CONTROLLER
                                        }else {
                                            // When the node reports more level channels than
                                            // on/off channels, the level icon 1271 is used.
                                            // Otherwise the first isMulti on/off channels are
                                            // checked for icon 127.
                                            if (z_Data.isMulti < z_Data.isMultiLevel) {
                                                for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                    if (z_Data.multi_level_status[idx] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 1271;
                                            } else {
                                                for (int idx = 0; idx < z_Data.isMulti; idx++) {
                                                    if (z_Data.multi_status[idx]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 127;
                                            }
                                        }

                                        // The mask reads the byte unsigned. 0x26 forces the level
                                        // icon whatever the branch above chose.
                                        if ((cmd_status_list.get(k).parameters[2] & 0xFF) == 0x26) {
                                            imageType = 1271;
                                        }
                                    }
                                } else {
                                    // Multichannel entries of any other command class get 127.
                                    imageType = 127;
                                }
                                // Ness devices override every multichannel choice above with 137
                                // or 138.
                                if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                    if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                        imageType = 137;
                                    } else {
                                        imageType = 138;
                                    }
                                }
                            } else if (1 == cmd_status_list.get(k).support_colorful_switch) {
                                // A colorful switch entry gets no visible button or label; only
                                // its index is kept in color_switch_position.
                                btn.setVisibility(View.GONE);
                                txt.setVisibility(View.GONE);

                                color_switch_position = k;

                                if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                    // The margin moves back one step here and forward one step
                                    // after the button, so a hidden color switch takes no slot. On
                                    // a 1080x1920 screen, 36 becomes -319 and returns to 36 at the
                                    // step below.
                                    b_width = b_width - 465;
                                } else if (width <= 600 && height <= 1024) {
                                    b_width = b_width - 215;
                                } else {
                                    b_width = b_width - 355;
                                }
                                btn_setting.leftMargin = b_width;
                                txt.setLayoutParams(btn_setting);
                                imageType = 2;
                            } else if (1 == cmd_status_list.get(k).support_setpoint_thermostat) {
                                imageType = 120;
                            } else if (1 == cmd_status_list.get(k).support_thermostat) {
                                // Only the last thermostat entry laid out stays in z_Data_air.
                                z_Data_air = z_Data;
                                imageType = 125;
                            } else if (1 == cmd_status_list.get(k).support_alarm) {
                                imageType = 3;
                            } else if (1 == cmd_status_list.get(k).support_colorful) {
                                // Copies the node-level power state onto the entry, so the icon
                                // chosen below and the click listener see the same on/off value.
                                cmd_status_list.get(k).cmd_on_off_status = z_Data.colorful_power_on_off_status;

                                Log.e("LiveVideoActivityZ", "zAllInfoData.colorful_power_on_off_status : " + z_Data.colorful_power_on_off_status);

                                if (z_Data.colorful_power_on_off_status > 0) {
                                    // power_on is static, so the last colorful node laid out sets
                                    // it for every instance.
                                    power_on = true;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                                } else {
                                    power_on = false;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                // j indexes tmp.room_node_id, not node_list.
                                color_node_position = j;
                                color_colorful_position = k;
                                imageType = 4;
                            } else if (1 == cmd_status_list.get(k).support_door_lock) {
                                imageType = 5;
                            } else if (1 == cmd_status_list.get(k).support_repeater) {
                                imageType = 130;
                            } else if (1 == cmd_status_list.get(k).support_sound_switch) {
                                imageType = 139;
                            }

                            /**
                             * x1   (if supporting color dimmer) it can only support color
                             */
                            if (cmd_status_list.get(k).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(z_Data)) {
                                continue;
                            } else if (cmd_status_list.get(k).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(z_Data)) {
                                continue;
                            } else if (cmd_status_list.get(k).cmd_class == 0x25 && DeviceUtil.isConfioMultiChannel(z_Data)) {
                                continue;
                            }

                            Button btn_progress = new Button(this);
                            btn_progress.setGravity(Gravity.CENTER);
                            btn_progress.setLayoutParams(btn_setting);
                            // The progress button is stored in progress_btn_map under the same key
                            // as btn and handed to the listener.
                            btn_progress.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

                            ImageView color_image = new ImageView(this);
                            color_image.setLayoutParams(btn_setting);
                            color_image.setBackgroundResource(R.drawable.zwave_colorful_off);

                            if (view != null) {
                                selete_zwave_image(imageType, cmd_status_list.get(k).cmd_on_off_status, cmd_status_list.get(k).live_str,
                                        cmd_status_list.get(k).scale_str, btn, txt, cd, cmd_status_list.get(k), z_Data.node_id);
                                view.addView(btn);

                                if (imageType == 4 && cmd_status_list.get(k).cmd_on_off_status > 0) {
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                    // tint the mask with the node's current color
                                    Drawable color = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                    // Multiplying by 0xFF000000 zeroes the mask's RGB and keeps
                                    // its alpha, then the node color is added. Every visible mask
                                    // pixel therefore takes the node color: red 255, green 128 and
                                    // blue 0 show 0xFF8000 at the mask's own transparency.
                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                                    // mutate() gives this drawable its own state, so the filter
                                    // does not tint other drawables loaded from the same resource.
                                    // It has to run before setColorFilter.
                                    color.mutate();
                                    color.setColorFilter(colorFilter);
                                    color_image.setImageDrawable(color);
                                } else if (imageType == 4) {
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                    // tint the mask black while the light is off
                                    Drawable color = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                                    color.mutate();
                                    color.setColorFilter(colorFilter);
                                    color_image.setImageDrawable(color);
                                } else {
                                    color_image.setVisibility(View.GONE);
                                }
                                view.addView(color_image);
                                view.addView(txt);
                                // Keys join node id, command class, "0" and scale_str with no
                                // separator: node 12, class 38 and scale "%" give "12380%". A null
                                // scale_str appends "null". A later entry with the same key
                                // replaces the views stored for the earlier one.
                                String key = z_Data.node_id + "" + cmd_status_list.get(k).cmd_class + "0"
                                        + cmd_status_list.get(k).scale_str;

                                if ((cmd_status_list.get(k).cmd_class == 0x60) && (cmd_status_list.get(k).parameters[2] == 0x25
                                        || (cmd_status_list.get(k).parameters[2] & 0xFF) == 0x26)) {
                                    // This keeps the on/off and level entries of one multichannel
                                    // node apart. The byte is appended as a decimal int, so 0x26
                                    // adds "38".
                                    key += (int)cmd_status_list.get(k).parameters[2];
                                }
                                Log.e("LiveVideoActivityZ", "x1 single room show key put image = " + key);

                                // testNumber counts the entries added to view and is only logged.
                                testNumber = testNumber + 1;
                                Log.e("LiveVideoActivityZ", "testNumber : " + testNumber);

                                btn_map.put(key, btn);
                                txt_map.put(key, txt);
                                progress_btn_map.put(key, btn_progress);
                                color_img_map.put(key, color_image);
                            }

                            btn.setOnClickListener(new SwitchButtonClickListener(cmd_status_list.get(k), btn,
                                    z_Data.node_id, btn_progress));

                            // The step per button is 465 px on screens above 1100x2000 in either
                            // orientation, 215 px up to 600x1024, and 355 px otherwise. On a
                            // 1080x1920 screen, 36 becomes 391 and then 746.
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                b_width = b_width + 465;
                            } else if (width <= 600 && height <= 1024) {
                                b_width = b_width + 215;
                            } else {
                                b_width = b_width + 355;
                            }
                        } else {

                            RelativeLayout.LayoutParams btn_setting = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                            btn_setting.leftMargin = x2_width;
                            btn_setting.rightMargin = 30;

                            txt.setSingleLine();
                            txt.setEllipsize(TextUtils.TruncateAt.END);
                            txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                            // Sensor labels are black unless dark mode turns them white further
                            // down.
                            txt.setTextColor(getResources().getColor(R.color.black));
                            txt.setTypeface(font);
                            txt.setLayoutParams(btn_setting);
                            btn_setting.topMargin = height_top;
                            btn.setGravity(Gravity.CENTER);
                            btn.setPadding(0, 25, 0, 0);
                            btn.setLayoutParams(btn_setting);
                            boolean defaultImage = false;
                            if (1 == z_Data.cmd_Status_list.get(k).support_smoke) {
                                imageType = 100;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_motion) {
                                imageType = 101;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_window_door) {
                                imageType = 102;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_luminance) {
                                imageType = 103;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_temperature) {
                                // Temperature and thermostat sensors get a listener that uses the
                                // button itself as its progress view.
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_status_list.get(k), btn,
                                        z_Data.node_id, btn));
                                imageType = 104;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_humidity) {
                                imageType = 105;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_co) {
                                imageType = 106;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_co2) {
                                imageType = 107;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_heat) {
                                imageType = 108;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_water) {
                                imageType = 109;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_freeze) {
                                imageType = 110;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_tamper) {
                                imageType = 111;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_aux) {
                                imageType = 112;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_tilt) {
                                imageType = 113;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_glass_break) {
                                imageType = 114;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_battery) {
                                // Battery entries and entries matching no flag are neither shown
                                // nor put in the maps, and x2_width does not advance for them.
                                imageType = 115;
                                defaultImage = true;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_power_meter) {
                                imageType = 116;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_intrusion) {
                                imageType = 117;
                            } else if (1 == z_Data.cmd_Status_list.get(k).suppor_wired_door_window_detector) {
                                imageType = 118;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_panic) {
                                imageType = 119;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_setpoint_thermostat) {
                                imageType = 120;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_remote_control) {
                                imageType = 121;
                            } else if (1 <= z_Data.cmd_Status_list.get(k).support_scene_control) {
                                imageType = 122;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_garage) {
                                imageType = 123;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_wall_controller) {
                                imageType = 124;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_thermostat) {
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_status_list.get(k), btn,
                                        z_Data.node_id, btn));
                                imageType = 125;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_ch4) {
                                imageType = 126;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_multichannal_switch) {
                                if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                    if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                        imageType = 137;
                                    } else {
                                        imageType = 138;
                                    }
                                } else {
                                    imageType = 127;
                                }
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_multilevel_sensor) {
                                imageType = 128;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_avir_extender) {
                                imageType = 129;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_mold_detection) {
                                imageType = 133;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_door_lock_security) {
                                imageType = 134;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_tilt_detection) {
                                imageType = 135;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_inactive_alarm) {
                                imageType = 136;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_doorbell_click_alarm) {
                                imageType = 140;
                            } else {
                                defaultImage = true;
                            }
                            if (layout != null && !defaultImage) {
                                selete_zwave_image(imageType, cmd_status_list.get(k).cmd_on_off_status, cmd_status_list.get(k).live_str,
                                        cmd_status_list.get(k).scale_str, btn, txt, cd, cmd_status_list.get(k), z_Data.node_id);

                                // Sensor keys carry imageType in place of "0", which keeps them
                                // apart from switch keys of the same node and class. Node 7, class
                                // 49, type 104 and scale "C" give "749104C".
                                String key = z_Data.node_id + "" + cmd_status_list.get(k).cmd_class + imageType
                                        + cmd_status_list.get(k).scale_str;
                                if (cmd_status_list.get(k).cmd_class == 0x60
                                        && (cmd_status_list.get(k).parameters[2] == 0x71
                                        || cmd_status_list.get(k).parameters[2] == 0x32)) {
                                    // The endpoint byte, read unsigned, tells apart entries on
                                    // different endpoints of one node; endpoint 2 appends "2".
                                    key += (String.valueOf(cmd_status_list.get(k).parameters[0] & 0xFF));
                                }

                                Log.e("LiveVideoActivityZ", "x2 single room show key put image = " + key + " parameters.length : "
                                        + cmd_status_list.get(k).parameters.length);
                                for (int idx = 0; idx < cmd_status_list.get(k).parameters.length; idx++) {
                                    Log.e("LiveVideoActivityZ", ""
                                            + (int) cmd_status_list.get(k).parameters[idx]);
                                }
                                btn_map.put(key, btn);
                                txt_map.put(key, txt);

                                if ((cmd_status_list.get(k).cmd_class == 0x60) && (cmd_status_list.get(k).parameters[2] == 0x71
                                        || cmd_status_list.get(k).parameters[2] == 0x32
                                        || cmd_status_list.get(k).parameters[2] == 0x31
                                        || cmd_status_list.get(k).parameters[2] == 0x94
                                        || cmd_status_list.get(k).parameters[2] == 0x43)) {
                                    // The label is "name#endpoint" plus the channel name in
                                    // brackets when one is stored. Name "Hall", endpoint 2 and
                                    // channel name "Lamp" give "Hall#2(Lamp)".
                                    if (z_Data.multi_channel_name.get((int) cmd_status_list.get(k).parameters[0]) == null) {
                                        txt.setText(
                                                z_Data.node_name + "#" + (int) cmd_status_list.get(k).parameters[0] + "\n");
                                    } else {
                                        txt.setText(z_Data.node_name + "#" + (int) cmd_status_list.get(k).parameters[0]
                                                + "(" + z_Data.multi_channel_name.get((int) cmd_status_list.get(k).parameters[0])
                                                + ")" + "\n");
                                    }
                                } else {
                                    txt.setText(z_Data.node_name + "\n");
                                }
                                if (AppUtils.checkIsInDarkMode(this)){
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                }

                                layout.addView(btn);
                                layout.addView(txt);
                                // The sensor row uses 1080x1920 as its large-screen limit, so a
                                // 1080x1920 screen still steps 355 px here. A 1200x2100 screen
                                // steps 465 px in both rows.
                                if ((width > 1080 && height > 1920) || (width > 1920 && height > 1080)) {
                                    x2_width = x2_width + 465;
                                } else if (width <= 600 && height <= 1024) {
                                    x2_width = x2_width + 215;
                                } else {
                                    x2_width = x2_width + 355;
                                }
                            }
                        }
                    }
                    // The search stops at the first node whose id matches, so later duplicates in
                    // node_list are ignored.
                    break;
                }
            }
        }
    }

}
