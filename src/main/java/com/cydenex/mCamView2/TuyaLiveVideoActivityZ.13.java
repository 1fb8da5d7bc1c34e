package com.cydenex.mCamView2;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {
    /**
     * Static, so shared by every instance of the activity and kept between calls.
     */
    static boolean power_on;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    Typeface font;
    private CameraData gatewayCameraData;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    View view;
    ZwaveAllInfoData z_Data_air;
    RelativeLayout zwave_x1;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position=0;
    /**
     * While this is -1, no position is redirected to the first room.
     */
    int room_count=-1;
    /**
     * All four maps use the keys built in showAllDeviceForSingleRoom, each key naming the views of
     * one command.
     */
    Map<String,Button> btn_map = new HashMap<>();
    Map<String,TextView> txt_map = new HashMap<>();
    Map<String,Button> progress_btn_map = new HashMap<>();
    Map<String,ImageView> color_img_map = new HashMap<>();

    /**
     * Fills rl_water with one control per controllable command and rl_water_progress with one
     * indicator per sensor command, for the nodes of one room. Each row is laid out left to right
     * with a fixed step chosen by screen size.
     */
    public void showAllDeviceForSingleRoom(int pos,RelativeLayout rl_water, RelativeLayout rl_water_progress) {

        // Both rows are rebuilt from scratch, but the four maps are not cleared. Keys from a
        // previously shown room stay mapped to their old views until replaced.
        rl_water.removeAllViews();
        rl_water_progress.removeAllViews();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）

        int room_pos;
        // A position equal to room_count shows the first room instead. Any other position must be
        // a valid index into room_list.
        if (room_count == pos) {
            room_pos = 0;
        } else {
            room_pos = pos;
        }
        ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(room_pos);

        ZwaveAllInfoData zwaveAllInfoData;

        zwave_x1 = rl_water;

        int set_single = 25;
        int set_left = 36;

        int testNumber =0;
        // Walks the room's node ids in order and takes the first node_list entry with each id. Ids
        // with no match add nothing.
        for (int i=0; i<zwaveRoomInfoData.num_nodes; i++) {
            for (int j = 0; j < node_list.size(); j++) {
                zwaveAllInfoData = node_list.get(j);

                Button button;
                TextView txt_membername;

                if (zwaveRoomInfoData.room_node_id[i] == zwaveAllInfoData.node_id) {

                    // Each command of the node yields at most one button.
                    int control_icon_num = zwaveAllInfoData.cmd_Status_list.size();
                    // the icon type carries over to the next command when no branch below matches
                    int type = 0;
                    for (int k = 0; k < control_icon_num; k++) {
                        button = new Button(TuyaLiveVideoActivityZ.this);
                        txt_membername = new TextView(TuyaLiveVideoActivityZ.this);
                        int support_thermostat = zwaveAllInfoData.cmd_Status_list.get(k).support_thermostat;
                        int cmdClass = zwaveAllInfoData.cmd_Status_list.get(k).cmd_class;

                        // Class 114 commands without extender support get no views, no key and no
                        // slot.
                        if (cmdClass == 114 && zwaveAllInfoData.cmd_Status_list.get(k).support_avir_extender != 1) {

                        }else if ((0 != zwaveAllInfoData.cmd_Status_list.get(k).isControllble) && (-1 != zwaveAllInfoData.cmd_Status_list.get(k).isControllble)) {

                            // One params object is shared by the name label, the button and both
                            // helper views, so any later change to its margins moves all of them.
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.leftMargin = set_left;
                            param.topMargin = 50;

                            txt_membername.setSingleLine();
                            txt_membername.setEllipsize(TextUtils.TruncateAt.END);
                            txt_membername.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            txt_membername.setText(zwaveAllInfoData.node_name + "\n");
                            txt_membername.setTextColor(getResources().getColor(R.color.black));
                            txt_membername.setTypeface(font);
                            txt_membername.setLayoutParams(param);
                            button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                            int set_thermostat_top = 10;
                            // Width and height follow the current orientation, so the large-screen
                            // test accepts either way round, e.g. 1200x2400 or 2400x1200.
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                set_thermostat_top = 20;
                            }
                            // This replaces the 50 set above for every view holding this params
                            // object, the name label included, because they all share it.
                            param.topMargin = set_thermostat_top;


                            button.setLayoutParams(param);
                            if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_curtain) {
                                type = 0;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_garage) {
                                type = 123;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_switch
                                    && zwaveAllInfoData.cmd_Status_list.get(k).support_multichannal_switch != 1) {
                                int multi_channel_number = zwaveAllInfoData.cmd_Status_list.size();
                                Log.e("TuyaLiveVideoActivityZ", "Command Class : " + zwaveAllInfoData.cmd_Status_list.get(k).cmd_class + " generic : " + zwaveAllInfoData.cmd_Status_list.get(k).generic + " specific : " + zwaveAllInfoData.cmd_Status_list.get(k).specific);
                                type = 1;
                                // Scans every command of the node, not only the current one. The
                                // last command with a colorful or multilevel flag decides, and a
                                // command with both flags counts as colorful. With neither, type
                                // stays 1.
                                for (int channel_num = 0; channel_num < multi_channel_number; channel_num ++){
                                    if (zwaveAllInfoData.cmd_Status_list.get(channel_num).support_colorful > 0){
                                        type = 2;
                                    }else if (zwaveAllInfoData.cmd_Status_list.get(channel_num).support_multilevel_switch > 0){
                                        if (zwaveAllInfoData.basic == 0x03) {
                                            // Static, so the value from the last node processed
                                            // remains after this method returns.
                                            isForDimmerPlugIcon = true;
                                        }
                                        else {
                                            isForDimmerPlugIcon = false;
                                        }
                                        type = 7;
                                    }
                                }

                                // Overrides whatever the channel scan chose.
                                if (1 == zwaveAllInfoData.support_other_type){
                                    type = 6;
                                }
                                else if ((zwaveAllInfoData.cmd_Status_list.get(k).generic == 0x40) && (zwaveAllInfoData.cmd_Status_list.get(k).specific == 0x07)){
                                    // Only ever set to true in this method; nothing here clears
                                    // it.
                                    isForGarageNoOffIcon = true;
                                }

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_multichannal_switch) {
                                // Reset for every command, then set when any channel checked is on
                                // or has a level above zero. Being static, it keeps the value from
                                // the last command processed.
                                isForMultiChannel = false;
                                if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                    if(DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId)) {
                                        // The byte is compared signed here, which matches the
                                        // masked comparison for values below 0x80.
                                        if (zwaveAllInfoData.cmd_Status_list.get(k).parameters[2] == 0x25) {
                                            for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                if (zwaveAllInfoData.multi_status[a]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 127;
                                        } else {
                                            for(int a=3;a<zwaveAllInfoData.multi_status.length;a++) {
                                                if (zwaveAllInfoData.multi_level_status[a] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 1271;
                                        }
                                    }else {
                                        if (zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                            if (zwaveAllInfoData.cmd_Status_list.get(k).parameters[2] == 0x25) {
                                                for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                    if (zwaveAllInfoData.multi_status[a]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                type = 127;
                                            } else {
                                                for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                    if (zwaveAllInfoData.multi_level_status[a] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                type = 1271;
                                            }
                                        } else if (zwaveAllInfoData.isMulti < zwaveAllInfoData.isMultiLevel) {
                                            for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                if (zwaveAllInfoData.multi_level_status[a] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 1271;
                                        } else {
                                            for(int a=0;a<zwaveAllInfoData.isMulti;a++) {
                                                if (zwaveAllInfoData.multi_status[a]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 127;
                                        }

                                        // Overrides the choice above with 1271 whenever the third
                                        // parameter is 0x26. The mask makes the test read the byte
                                        // as unsigned.
                                        if((zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]&0xff) == 0x26){
                                            type = 1271;
                                        }
                                    }
                                }else{
                                    type = 127;
                                }

                                // Applies after the class checks above, so these manufacturers get
                                // 137 or 138 whatever the command class.
                                if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
                                    if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
                                        type = 137;
                                    }else{
                                        type = 138;
                                    }
                                }

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_colorful_switch) {
                                button.setVisibility(View.GONE);
                                txt_membername.setVisibility(View.GONE);
                                color_switch_position = k;
                                if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                    // A colorful switch takes no slot. The margin is stepped back
                                    // here and stepped forward again after the views are placed,
                                    // provided no skip below applies. So the hidden views sit one
                                    // step to the left and the next control reuses this position.
                                    // For example, on a large screen with set_left at 501, the
                                    // hidden views go to 36 and set_left returns to 501.
                                    set_left -= 465;
                                } else if ((width <= 600 && height <= 1024)) {
                                    set_left -= 215;
                                } else {
                                    set_left -= 355;
                                }
                                param.leftMargin = set_left;
                                txt_membername.setLayoutParams(param);
                                type = 2;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_setpoint_thermostat) {

                                type = 120;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_thermostat) {
                                z_Data_air = zwaveAllInfoData;
                                type = 125;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_alarm) {
                                type = 3;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_colorful) {
                                // Copies the node-level power state into this command first, so
                                // both selete_zwave_image and the tint below read it from the
                                // command.
                                zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status = zwaveAllInfoData.colorful_power_on_off_status;
                                Log.e("TuyaLiveVideoActivityZ", "zAllInfoData.colorful_power_on_off_status : " + zwaveAllInfoData.colorful_power_on_off_status);
                                if (zwaveAllInfoData.colorful_power_on_off_status > 0)
                                {
                                    power_on = true;
                                    button.setBackgroundResource(R.drawable.zwave_colorful_on);
                                }
                                else
                                {
                                    power_on = false;
                                    button.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                // Records the index into the room's node id array, not into
                                // node_list.
                                color_node_position = i;
                                color_colorful_position = k;
                                type = 4;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_door_lock) {
                                type = 5;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_repeater) {
                                type = 130;
                            }else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_sound_switch) {
                                type = 139;
                            }



                            // These skips go to the next command before any view is added, any key
                            // is stored or set_left advances, so the entry takes no slot.
                            if(1 <= zwaveAllInfoData.cmd_Status_list.get(k).support_multilevel_switch
                                    && isSuportMultiSwitchColorDimmer(zwaveAllInfoData)) {
                                continue;
                            }else if(1 <= zwaveAllInfoData.cmd_Status_list.get(k).support_multilevel_switch
                                    && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
                                continue;
                            }else if(37 == zwaveAllInfoData.cmd_Status_list.get(k).cmd_class
                                    && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
                                continue;
                            }

                            // This helper button is only handed to the listener and stored in
                            // progress_btn_map. It is never added to a layout here.
                            Button button_color_null = new Button(TuyaLiveVideoActivityZ.this);
                            button_color_null.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            button_color_null.setLayoutParams(param);
                            button_color_null.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);


                            ImageView color_load_null = new ImageView(TuyaLiveVideoActivityZ.this);
                            color_load_null.setLayoutParams(param);
                            color_load_null.setBackgroundResource(R.drawable.zwave_colorful_off);


                            // Views are added and keys stored only while zwave_x1 is set, but the
                            // click listener below is attached either way.
                            if(zwave_x1 != null) {
                                selete_zwave_image(type, zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(k).live_str, zwaveAllInfoData.cmd_Status_list.get(k).scale_str, button, txt_membername, gatewayCameraData, zwaveAllInfoData.cmd_Status_list.get(k), zwaveAllInfoData.node_id);
                                rl_water.addView(button);

                                if (type == 4) {
                                    if (zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status > 0) {
                                        button.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        int co_red = Color.rgb(zwaveAllInfoData.is_Red,zwaveAllInfoData.is_Green,zwaveAllInfoData.is_Blue);
                                        // With black as the multiplier every source channel
                                        // becomes zero and the add color fills it. The mask's
                                        // shape is therefore painted in exactly this color while
                                        // its alpha is kept. For example, red 255, green 128, blue
                                        // 0 paints it 0xFF8000.
                                        ColorFilter colorFilter = new LightingColorFilter(Color.BLACK, co_red);
                                        // mutate() must come before setColorFilter so the filter
                                        // stays on this drawable and does not tint other users of
                                        // the same resource.
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        color_load_null.setImageDrawable(drawable);
                                    } else {
                                        button.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        // When the light is off, the mask is painted black.
                                        int co_red = Color.rgb(0,0,0);
                                        ColorFilter colorFilter = new LightingColorFilter(Color.BLACK, co_red);
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        color_load_null.setImageDrawable(drawable);
                                    }
                                } else {
                                    // Non-colorful entries still add and store the image, only
                                    // hidden, so every control key also has an entry in
                                    // color_img_map.
                                    color_load_null.setVisibility(View.GONE);
                                }


                                // Later children draw on top in a RelativeLayout, so the tinted
                                // mask covers the button and the label is drawn over both.
                                rl_water.addView(color_load_null);
                                rl_water.addView(txt_membername);
                                // Control keys join node id, command class, a literal 0 and the
                                // scale string with no separators. For example, node 5, class 37
                                // and scale "A" give "5370A". An equal key from a later entry
                                // replaces the earlier views in all four maps.
                                String btnKey = zwaveAllInfoData.node_id+""+zwaveAllInfoData.cmd_Status_list.get(k).cmd_class +"0"+zwaveAllInfoData.cmd_Status_list.get(k).scale_str;
                                if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                    // For class 0x60, a third parameter of 0x25 or 0x26 is
                                    // appended as a signed int, so those two kinds on one node get
                                    // different keys.
                                    if(zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]==0x25 ||zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]==0x26)
                                        btnKey+=(int)zwaveAllInfoData.cmd_Status_list.get(k).parameters[2];
                                }
                                Log.e("TuyaLiveVideoActivityZ","x1 single room show key put image = "+btnKey);
                                testNumber+=1;
                                Log.e("TuyaLiveVideoActivityZ","testNumber : "+testNumber);
                                btn_map.put(btnKey, button);
                                txt_map.put(btnKey,txt_membername);
                                progress_btn_map.put(btnKey,button_color_null);
                                color_img_map.put(btnKey, color_load_null);
                            }

                            SwitchButtonClickListener listener = new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(k), button, zwaveAllInfoData.node_id, button_color_null);
                            button.setOnClickListener(listener);

                            // Advances to the next control slot from the start at 36: 465 pixels
                            // on large screens, 215 on screens no larger than 600x1024, 355
                            // otherwise. For example, the third control on a large screen starts
                            // at 36 + 2 * 465 = 966.
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                set_left += 465;
                            } else if ((width <= 600 && height <= 1024)) {
                                set_left += 215;
                            } else {
                                set_left += 355;
                            }

                        }else {
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.leftMargin = set_single;
                            param.rightMargin = 30;
                            txt_membername.setSingleLine();
                            txt_membername.setEllipsize(TextUtils.TruncateAt.END);
                            txt_membername.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                            txt_membername.setTextColor(getResources().getColor(R.color.black));
                            txt_membername.setTypeface(font);
                            txt_membername.setLayoutParams(param);

                            // Set after setLayoutParams but still applied, since the label and the
                            // button hold this same object.
                            param.topMargin = 10;

                            button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                            button.setPadding(0, 25, 0, 0);
                            button.setLayoutParams(param);
                            // Cleared for battery and unmatched commands. Those get no view, no
                            // key and no slot, though a battery command still leaves type at 115.
                            boolean visblae = true;
                            if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_smoke) {
                                type = 100;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_motion) {
                                type = 101;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_window_door) {
                                type = 102;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_luminance) {
                                type = 103;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_temperature) {
                                // Temperature and thermostat indicators are clickable, and the
                                // button is passed to the listener as both views.
                                SwitchButtonClickListener listener = new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(k), button, zwaveAllInfoData.node_id, button);
                                button.setOnClickListener(listener);

                                type = 104;

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_humidity) {
                                type = 105;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_co) {
                                type = 106;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_co2) {
                                type = 107;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_heat) {
                                type = 108;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_water) {
                                type = 109;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_freeze) {
                                type = 110;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_tamper) {
                                type = 111;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_aux) {
                                type = 112;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_tilt) {
                                type = 113;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_glass_break) {
                                type = 114;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_battery) {
                                type = 115;
                                visblae = false;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_power_meter) {
                                type = 116;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_intrusion) {
                                type = 117;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).suppor_wired_door_window_detector) {
                                type = 118;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_panic) {
                                type = 119;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_setpoint_thermostat) {
                                type = 120;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_remote_control) {
                                type = 121;
                            } else if (1 <= zwaveAllInfoData.cmd_Status_list.get(k).support_scene_control) {
                                type = 122;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_garage) {
                                type = 123;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_wall_controller) {
                                type = 124;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_thermostat) {
                                SwitchButtonClickListener listener = new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(k), button, zwaveAllInfoData.node_id, button);
                                button.setOnClickListener(listener);
                                type = 125;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_ch4) {
                                type = 126;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_multichannal_switch) {
                                type = 127;
                                if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
                                    if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
                                        type = 137;
                                    }else{
                                        type = 138;
                                    }
                                }

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_multilevel_sensor) {
                                type = 128;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_avir_extender) {
                                type = 129;
                            } else if(1 == zwaveAllInfoData.cmd_Status_list.get(k).support_mold_detection) {
                                type = 133;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_door_lock_security) {
                                type = 134;
                            }  else if(1 == zwaveAllInfoData.cmd_Status_list.get(k).support_tilt_detection) {
                                type = 135;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_inactive_alarm) {
                                type = 136;
                            } else {
                                visblae = false;
                            }

                            // Sensor views are added, keyed and given a slot only when this row
                            // exists and the entry is visible.
                            if(rl_water_progress != null) {
                                if(visblae) {
                                    selete_zwave_image(type, zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(k).live_str, zwaveAllInfoData.cmd_Status_list.get(k).scale_str, button, txt_membername, gatewayCameraData, zwaveAllInfoData.cmd_Status_list.get(k), zwaveAllInfoData.node_id);

                                    // Sensor keys put the type code where control keys put the
                                    // literal 0.
                                    String btnKey = zwaveAllInfoData.node_id+""+zwaveAllInfoData.cmd_Status_list.get(k).cmd_class + type +zwaveAllInfoData.cmd_Status_list.get(k).scale_str;
                                    if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                        if(zwaveAllInfoData.cmd_Status_list.get(k).parameters[2] == 0x71 ||zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]==0x32)
                                            btnKey+=String.valueOf(0xff&(int)zwaveAllInfoData.cmd_Status_list.get(k).parameters[0]);
                                    }

                                    Log.e("TuyaLiveVideoActivityZ", "x2 single room show key put image = "+btnKey+" parameters.length : "+zwaveAllInfoData.cmd_Status_list.get(k).parameters.length);
                                    for(int z =0 ; z<zwaveAllInfoData.cmd_Status_list.get(k).parameters.length ; z++) {
                                        Log.e("TuyaLiveVideoActivityZ", ""+ (int)zwaveAllInfoData.cmd_Status_list.get(k).parameters[z]);
                                    }
                                    btn_map.put(btnKey, button);  //  键值设置为唯一

                                    txt_map.put(btnKey, txt_membername);

                                    if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                        byte setunm = zwaveAllInfoData.cmd_Status_list.get(k).parameters[2];
                                        if(setunm==0x71 ||setunm==0x32 || setunm==0x94 ||setunm==0x43) {
                                            // The endpoint number in the label is the signed byte,
                                            // so it differs from the masked value in the key for
                                            // bytes above 127. With a stored channel name the
                                            // label reads like "Plug#2(Lamp)".
                                            if (zwaveAllInfoData.multi_channel_name.get(zwaveAllInfoData.cmd_Status_list.get(k).parameters[0]) == null) {
                                                txt_membername.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(k).parameters[0] + "\n");
                                            } else {
                                                txt_membername.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(k).parameters[0] + "(" + zwaveAllInfoData.multi_channel_name.get(zwaveAllInfoData.cmd_Status_list.get(k).parameters[0]) + ")" + "\n");
                                            }
                                        }else{
                                            txt_membername.setText(zwaveAllInfoData.node_name + "\n");
                                        }
                                    }else{
                                        txt_membername.setText(zwaveAllInfoData.node_name + "\n");
                                    }

                                    rl_water_progress.addView(button);
                                    rl_water_progress.addView(txt_membername);

                                    // The sensor row starts at 25 and tests against 1080 and 1920
                                    // rather than 1100 and 2000. A 1090x1950 screen therefore
                                    // steps 465 here but 355 in the control row.
                                    if ((width > 1080 && height > 1920) || (width > 1920 && height > 1080)) {
                                        set_single += 465;
                                    } else if ((width <= 600 && height <= 1024)) {
                                        set_single += 215;
                                    } else {
                                        set_single += 355;
                                    }
                                }
                            }
                        }
                    }
                    // Stops at the first matching node, so later node_list entries with the same
                    // id are ignored.
                    break;
                }
            }
        }

    }
}
