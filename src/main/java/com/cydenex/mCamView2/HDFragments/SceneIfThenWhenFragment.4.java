package com.cydenex.mCamView2.HDFragments;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 *  Scene page that shows the when, if and then rows.
 */
public class SceneIfThenWhenFragment  extends SVFragment {
    private LinearLayout if_linearLayout;
    private LinearLayout then_linearLayout;
    private ZwaveSceneIfThenWhenViewModel viewModel;
    ZwaveSceneAllInfoData scene_single_data_new;
    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();
    int smart_show = 0; //Support Wall Controller, button display is different.

    int SCENE_THEN_MAX_SIZE = 12;
    int SCENE_IF_MAX_SIZE = 6;
    HorizontalScrollView scroll_if;
    HorizontalScrollView scroll_then;
    HorizontalScrollView scroll_when;
    private LinearLayout when_linearLayout;
    ArrayList<Button> logi_buttonList;

    String time_info;


    int zwave_sum;


    int zwave_sum2;

    int zwave_sum_height;

    BitmapFactory.Options bfoOptions;
    ZwaveShareData shareData = ZwaveShareData.instance();
    Typeface font;
    CameraData cd;
    int is_add_logic_btn = 0;


    /**
     * Rebuilds the when, if and then rows from scene_single_data_new. Each call adds a new
     * LinearLayout to scroll_if, scroll_then and scroll_when. A HorizontalScrollView accepts only
     * one direct child, so those views must be empty beforehand or addView throws.
     */
    public void create_if_than_ui() {
        //event and action size check.
        checkEventAndActionSize();

        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        
        
        int event_size = scene_single_data_new.event_cmd_Status_list.size();
        int action_size = scene_single_data_new.action_cmd_Status_list.size();

        String[] schedule_data_info = new String[2]; //[0]=start time, [1]=end time
        // These are the same lists held by scene_single_data_new, not copies. The and_or writes
        // below change the scene data itself.
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> event_cmd_Status_list_temp = scene_single_data_new.event_cmd_Status_list;
        ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_Status_list_temp = scene_single_data_new.action_cmd_Status_list;
        //wall controller check
        for (int i = 0; i < scene_single_data_new.event_cmd_Status_list.size(); i++) {
            if (event_cmd_Status_list_temp.get(i).support_wall_controller == 1) {
                smart_show = 1;
            }
            else {
                smart_show = 0;
            }
        }

        zwave_sum = (int) 50;
        zwave_sum2 = (int) 50;
        zwave_sum_height = (int) 50;



        // The if row interleaves slots: index 0 is the title, odd indexes are events, inner even
        // indexes are and/or buttons, and the last index is the add button. With 3 events if_size
        // is 7: title, event 0, logic, event 1, logic, event 2, add. With no events it is 1, the
        // title alone.
        int if_size = (event_size * 2) + 1;

        LinearLayout.LayoutParams if_linearLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); // Width: Fill.
        if_linearLayout = new LinearLayout(getActivity());
        if_linearLayout.setGravity(Gravity.CENTER);
        then_linearLayout = new LinearLayout(getActivity());
        then_linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams when_linearLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        when_linearLayout = new LinearLayout(getActivity());
        when_linearLayout.setGravity(Gravity.CENTER);
        
        FrameLayout.LayoutParams frameLayoutParams  =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Without a schedule method both entries stay null, and the start and end text below is
        // never shown.
        if (scene_single_data_new.schedule_method > 0) {

            schedule_data_info = show_schedule_info(scene_single_data_new.schedule_method, scene_single_data_new.start_time, scene_single_data_new.end_time);



        }
        if_linearLayout.setLayoutParams(if_linearLayoutParam);
        then_linearLayout.setLayoutParams(if_linearLayoutParam);
        when_linearLayout.setLayoutParams(when_linearLayoutParam);
        scroll_if.addView(if_linearLayout);
        Space space = (Space) findViewById(R.id.when_space);
        scroll_then.addView(then_linearLayout);
        scroll_when.addView(when_linearLayout);
        // The spacer is hidden only when the inflated layout contains it.
        if(space!=null)space.setVisibility(View.GONE);

        // With a schedule, the when row is the title, one or two mode slots and the time text.
        // Otherwise only the centred title is built.
        if (scene_single_data_new.schedule_method > 0) {
            int house_mode_index = scene_single_data_new.houseMode;
            int when_size = 2; //house mode
            // houseMode is a bit set: 1 home, 2 sleep, 4 away. Method 16 with any other value gets
            // two mode slots after the title instead of one.
            if (scene_single_data_new.schedule_method == 16 && scene_single_data_new.houseMode != 1 && scene_single_data_new.houseMode != 2 && scene_single_data_new.houseMode != 4) {
                when_size = 3; //combined house modes
            }
            for (int i = 0; i < when_size; i++) {
                Button button = new Button(getActivity());
                button.setGravity(Gravity.CENTER);
                button.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                button.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams manageParam   =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout layout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParam   =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setGravity(Gravity.CENTER);
                layout.setOrientation(1);

                TextView text2 = new TextView(getActivity());
                text2.setTextColor(getResources().getColor(R.color.white));

                if (i == 0) { //when 字樣
                    button.setBackgroundResource(R.drawable.new_home_scene_when);
                    String when_text = getResources().getString(R.string.scene_when);
                    // Text size by label length: under 3 chars 52, 3 to 4 chars 40, exactly 5
                    // chars 36, longer 24.
                    if (3 > when_text.length()) {
                        button.setTextSize(52);
                    }
                    else if (5 > when_text.length()) {
                        button.setTextSize(40);
                    }
                    else if (5 == when_text.length()) {
                        // getDisplayLanguage names the language in the default locale. So
                        // "français" matches only when the device itself runs in French.
                        if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                            button.setTextSize(34); //法文的when
                        }
                        else {
                            button.setTextSize(36);
                        }

                    }
                    else {
                        button.setTextSize(24);
                    }
                    button.setText(when_text);
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setTypeface(font, Typeface.BOLD);
                }
                else {
                    switch (scene_single_data_new.schedule_method) {
                        case 1: //every day
                            button.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
                            text2.setText(getResources().getString(R.string.schedule_schedule_every_day));
                            break;
                        case 2: //every week
                            button.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
                            text2.setText(getResources().getString(R.string.schedule_schedule_every_week));
                            break;
                        case 4: //fixed date
                            button.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
                            text2.setText(getResources().getString(R.string.schedule_schedule_fixed_time));
                            break;
                        case 8: //always
                            button.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
                            text2.setText(getResources().getString(R.string.scene_when_always));
                            break;
                        case 16: //house mode
                            if (when_size == 3) { //combined house modes
                                // Each slot takes the lowest remaining bit and clears it. Example:
                                // houseMode 6 gives sleep in slot 1 and away in slot 2. Only two
                                // slots exist, so with 7 the slots show home and sleep. With no
                                // bit set a slot gets neither image nor text.
                                if ((house_mode_index & 1) == 1) {
                                    button.setBackgroundResource(R.drawable.when_modehome_s);
                                    // The tag carries the mode bit of this slot for the click
                                    // listener.
                                    button.setTag(1);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_home));
                                    house_mode_index -= 1;
                                }
                                else if ((house_mode_index & 2) == 2) {
                                    house_mode_index -= 2;
                                    button.setBackgroundResource(R.drawable.when_modesleep_s);
                                    button.setTag(2);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_sleep));
                                }
                                else if ((house_mode_index & 4) == 4) {
                                    house_mode_index -= 4;
                                    button.setBackgroundResource(R.drawable.when_modeaway_s);
                                    button.setTag(4);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_away));
                                }

                            }
                            else {
                                if (scene_single_data_new.houseMode == 1) {
                                    button.setBackgroundResource(R.drawable.when_modehome_s);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_home));
                                }
                                else if (scene_single_data_new.houseMode == 2) {
                                    button.setBackgroundResource(R.drawable.when_modesleep_s);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_sleep));
                                }
                                else if (scene_single_data_new.houseMode == 4) {
                                    button.setBackgroundResource(R.drawable.when_modeaway_s);
                                    text2.setText(getResources().getString(R.string.show_house_mode_history_away));
                                }
                            }
                            break;
                    }
                }


                text2.setLayoutParams(manageParam);
                
                button.setOnClickListener(new WhenButtonClickListener(button, i));
                if (i == 0) {
                    // The first when button's 50 px margin matches the starting value of
                    // zwave_sum.
                    int add_margin = (int) 50;
                    manageParam.leftMargin = add_margin;
                    button.setLayoutParams(manageParam);
                    Log.i("SceneIfThenWhenFragment", "zwave_sum = " + zwave_sum);

                    when_linearLayout.addView(button);
                    // The running width starts at 50 for the first left margin and adds each image
                    // width plus a 20 px gap. Mode slots are always measured with the every-day
                    // image. Example: title 200 px and one mode 150 px give 50 + 200 + 20 + 150 +
                    // 20 = 440. It is only logged here.
                    zwave_sum += BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth();
                    zwave_sum += (int) (20);
                }
                else { //house mode 與文字組合
                    button.setLayoutParams(manageParam);
                    layout.setLayoutParams(layoutParam);
                    layout.addView(button);
                    layout.addView(text2);
                    when_linearLayout.addView(layout);
                    zwave_sum += BitmapFactory.decodeResource(getResources(), R.drawable.zwave_scene_when_day_seleted, bfoOptions).getWidth();
                    zwave_sum += (int) (20);
                }


            }

            TextView text = new TextView(getActivity());
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            text.setTextColor(getResources().getColor(R.color.white));

            // The time text is added only when a start time exists and is not "0". time_info joins
            // start and end with "-" before conversion.
            if (schedule_data_info[0] != null && !schedule_data_info[0].equals("0")) {
                text.setText(getResources().getString(R.string.admin_date_startime) + " : " + schedule_data_info[0] + "    \n"
                        + getResources().getString(R.string.admin_date_endtime) + " : " + schedule_data_info[1] + "    ");
                time_info = schedule_data_info[0] + "-" + schedule_data_info[1];
                date_convert_epoch_time(time_info, scene_single_data_new.schedule_method, scene_single_data_new.time_weekday_flag);
            }
            

            LinearLayout.LayoutParams manageParam   =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


            int add_margin = (int) 20;
            manageParam.leftMargin = add_margin;
            text.setLayoutParams(manageParam);
            Log.i("SceneIfThenWhenFragment", "zwave_sum = " + zwave_sum);

            when_linearLayout.addView(text);

        }
        else {
            Button button = new Button(getActivity());
            button.setGravity(Gravity.CENTER);
            button.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            button.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams manageParam   =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


            button.setBackgroundResource(R.drawable.new_home_scene_when);
            String when_text = getResources().getString(R.string.scene_when);
            if (3 > when_text.length()) {
                button.setTextSize(52);
            }
            else if (5 > when_text.length()) {
                button.setTextSize(40);
            }
            else if (5 == when_text.length()) {
                if (Locale.getDefault().getDisplayLanguage().contains("français")) {
                    button.setTextSize(34); //法文的when
                }
                else {
                    button.setTextSize(36);
                }
            }
            else {
                button.setTextSize(24);
            }
            button.setText(when_text);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(font, Typeface.BOLD);

            int button_width = (int) (BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth());

            if (SplashScreen.isTablet) {
                // Centres the lone title: half the screen width minus half the image width, in
                // integer pixels. Example: phone width 1080 and image 240 give 540 - 120 = 420. On
                // a tablet the quarter width is used: 1600 gives 400 - 120 = 280.
                manageParam.leftMargin = (int) (width / 4 - button_width / 2);
            }
            else {
                manageParam.leftMargin = (int) (width / 2 - button_width / 2);
            }

            
            button.setLayoutParams(manageParam);
            Log.i("Qoo", "zwave_sum = " + zwave_sum);

            when_linearLayout.addView(button);


            button.setOnClickListener(new WhenButtonClickListener(button, 0));
        }
        

        //step3: new if and show reply button and device name
        logi_buttonList = new ArrayList<>();
        ZwaveSceneAllInfoData.CmdStatus cmd_status = null;
        int count_real_if = 0;
        for (int i = 0; i < if_size; i++) {
            int count_real = 0;
            boolean is_empty = false;
            View view_if = LayoutInflater.from(getActivity()).inflate(R.layout.scene_then_layout, null);
            LinearLayout layout = view_if.findViewById(R.id.scene_then_btn_layout);
            Button button = view_if.findViewById(R.id.scene_then_button);
            TextView text = view_if.findViewById(R.id.scene_then_node_name);
            ImageView icon_color_image = view_if.findViewById(R.id.zwave_color_image);
            ImageView device_type_image = view_if.findViewById(R.id.zwave_icon_mask);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // 2.1 Prepare button image(Add button and and or image)
            if (i == 0) {
                layoutParams.leftMargin = 50;
            }
            else {
                layoutParams.leftMargin = 20;
            }
            
            if (event_size == 0) {
                button.setBackgroundResource(R.drawable.new_home_scene_if);
                String if_text = getResources().getString(R.string.scene_if);
                if (3 > if_text.length()) {
                    button.setTextSize(52);
                }
                else if (5 > if_text.length()) {
                    button.setTextSize(40);

                }
                else if (5 == if_text.length()) {
                    button.setTextSize(36);

                }
                else {
                    button.setTextSize(24);
                }
                button.setText(if_text);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setTypeface(font, Typeface.BOLD);


                int button_width = (int) (BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_if, bfoOptions).getWidth());

                if (SplashScreen.isTablet) {
                    layoutParams.leftMargin = (int) (width / 4 - button_width / 2);
                }
                else {
                    layoutParams.leftMargin = (int) (width / 2 - button_width / 2);
                }
                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            layout.setOrientation(1);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(layoutParams);

            // 2.2 Prepare button image(Devcie /replyButton image)
            int temp = i % 2;
            if (temp == 0) { //even index: if title, logic button or add button
                if (i != 0) {
                    if (if_size == i + 1) { //last button: add event
                        // -1 with a null status marks the title and add slots. The third argument
                        // is 1 for if-row buttons and 2 for then-row buttons.
                        button.setOnClickListener(new DeviceButtonClickListener(button, -1, 1, null, 0));

                        button.setBackgroundResource(R.drawable.zwave_scene_cross);

                        // The add button is hidden once the event list holds SCENE_IF_MAX_SIZE (6)
                        // or more. The whole add slot is dropped when num_event equals
                        // SCENE_THEN_MAX_SIZE (12).
                        if (scene_single_data_new.event_cmd_Status_list.size() >= SCENE_IF_MAX_SIZE) {
                            button.setVisibility(View.GONE);
                        }
                        if (SCENE_THEN_MAX_SIZE == scene_single_data_new.num_event) {
                            is_empty = true;
                        }
                        int dextP_to_pixel = (int) AppUtils.convertDpToPixel(40f, getActivity());
                        int dextP_to_pixel2 = (int) AppUtils.convertDpToPixel(40f, getActivity());
                        button.setLayoutParams(new RelativeLayout.LayoutParams(dextP_to_pixel, dextP_to_pixel2));

                    }
                    else { //logic
                        // The first logic button takes its operator from event 0, which the odd
                        // slot just before left in cmd_status. Every later logic button writes
                        // that value back into the event before it, so all shown operators match
                        // the first one. This relies on each odd slot running before the even slot
                        // after it.
                        if (2 == i) {
                            is_add_logic_btn = cmd_status.and_or;
                        }
                        else {
                            cmd_status.and_or = is_add_logic_btn;
                        }

                        // The listener gets the event before this button. logi_buttonList keeps
                        // the logic buttons in row order.
                        button.setOnClickListener(new LogicButtonClickListener(button, cmd_status));
                        logi_buttonList.add(button);
                        // 0 draws the or image; any other value draws and.
                        if (is_add_logic_btn == 0) { //or
                            button.setBackgroundResource(R.drawable.zwave_scene_or);
                        }
                        else {
                            button.setBackgroundResource(R.drawable.zwave_scene_and);
                        }
                        int dextP_to_pixel = (int) AppUtils.convertDpToPixel(40f, getActivity());
                        int dextP_to_pixel2 = (int) AppUtils.convertDpToPixel(40f, getActivity());
                        button.setLayoutParams(new RelativeLayout.LayoutParams(dextP_to_pixel, dextP_to_pixel2));

                    }

                }
                else {
                    button.setOnClickListener(new DeviceButtonClickListener(button, -1, 1, null, 0));
                    button.setBackgroundResource(R.drawable.new_home_scene_if);
                    String if_text = getResources().getString(R.string.scene_if);
                    if (3 > if_text.length()) {
                        button.setTextSize(52);
                    }
                    else if (5 > if_text.length()) {
                        button.setTextSize(40);
                    }
                    else if (5 == if_text.length()) {
                        button.setTextSize(36);

                    }
                    else {
                        button.setTextSize(24);
                    }
                    button.setText(if_text);
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setTypeface(font, Typeface.BOLD);


                    button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            else { //odd index: event device
                text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                text.setTextColor(getResources().getColor(R.color.white));
                // count_real_if advances only on odd slots, so slot 2k+1 shows event k.
                cmd_status = event_cmd_Status_list_temp.get(count_real_if);

                int mDeviceType = 0;
                // A room trigger has room_id > 0 and node_id 0. It is tested before the camera
                // branch, so a room entry never shows as a camera one.
                if ((cmd_status.room_id > 0) && (cmd_status.node_id == 0)) { //If room trigger are included 
                    String temp_text = cmd_status.live_str; //按鈕名稱
                    // Image priority is temperature, then luminance, then humidity, then the plain
                    // room image.
                    if (1 == cmd_status.support_temperature) {
                        double temperature = 0.0;
                        if (null != temp_text) {
                            // A null live_str counts as 0.0. A non-numeric one makes parseDouble
                            // throw.
                            temperature = Double.parseDouble(temp_text);
                        }
                        if (1 == cd.temperature_scale_is_Celsius) { //°C
                            button.setBackgroundResource(R.drawable.zwave_scene_room_temp_c_s); //°C
                            if (cmd_status.scale_str.equalsIgnoreCase("°F")) { //change °F to °c
                                // °F to °C, rounded and floored at 0. Example: 77 becomes 25, and
                                // 14 becomes -10, shown as 0.
                                int tempe = (int) (Math.round((5 * (temperature - 32) / 9)));
                                if (tempe < 0) {
                                    tempe = 0;
                                }
                                temp_text = tempe + "";
                            }
                        }
                        else { //°F
                            button.setBackgroundResource(R.drawable.zwave_scene_room_temp_f_s); //°F
                            if (cmd_status.scale_str.equalsIgnoreCase("°C")) { //change °C to °F
                                // °C to °F, rounded and floored at 0. Example: 25 becomes 77, and
                                // -20 becomes -4, shown as 0.
                                int tempe = (int) (Math.round(temperature * 1.8 + 32));
                                if (tempe < 0) {
                                    tempe = 0;
                                }
                                temp_text = tempe + "";
                            }

                        }
                        button.setTextColor(getResources().getColor(R.color.white));
                    }
                    else if (1 == cmd_status.support_luminance) {
                        // A "%" scale picks one lux image; any other scale picks the other.
                        if (cmd_status.scale_str.equalsIgnoreCase("%")) {
                            button.setBackgroundResource(R.drawable.zwave_scene_room_lux_s);
                            button.setTextColor(getResources().getColor(R.color.white));
                        }
                        else {

                            button.setBackgroundResource(R.drawable.zwave_scene_room_lux_t_s);
                            button.setTextColor(getResources().getColor(R.color.white));

                        }

                    }
                    else if (1 == cmd_status.support_humidity) {
                        button.setBackgroundResource(R.drawable.zwave_scene_room_hum_s);
                        button.setTextColor(getResources().getColor(R.color.white));
                    }

                    else {
                        button.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list_s);

                    }

                    String compare_str = "";
                    // -1 and 255 both select the greater-than prefix, the same byte read signed or
                    // unsigned. Any other value leaves the prefix empty.
                    if (-1 == cmd_status.compare || 255 == cmd_status.compare) { //255是大於，-1是大於
                        compare_str = getString(R.string.big_than);
                    }
                    else if (1 == cmd_status.compare) {
                        compare_str = getString(R.string.small_than);
                    }

                    button.setText(compare_str + temp_text); //新增<號, 例如: <名稱
                    // The length test counts the prefix too: a one-char prefix plus "25" is 3 and
                    // takes the larger size. Screens below 1920 high and 1080 wide use 26/23, all
                    // others 29/21.
                    if (1920 > (int) height && 1080 > (int) width) {
                        if (3 >= (compare_str + temp_text).length()) {
                            button.setTextSize(26);
                        }
                        else {
                            button.setTextSize(23);

                        }

                    }
                    else {
                        if (3 >= (compare_str + temp_text).length()) {
                            button.setTextSize(29);
                        }
                        else {
                            button.setTextSize(21);

                        }
                    }


                    // room_info_map is keyed by the decimal room_id, and entry 0 is the room name.
                    // A missing entry leaves the name blank.
                    String[] room_data = shareData.room_info_map.get(cmd_status.room_id + "");
                    if (null != room_data) {

                        text.setText(room_data[0]);//房間名稱
                    }

                    View select_view = view_if.findViewById(R.id.zwave_select_view);
                    select_view.setVisibility(View.VISIBLE);
                    DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);

                    select_view.setBackgroundResource(R.drawable.rectangle_select_scene);
                    mDeviceType = 0; //room trigger

                }

                else if (cmd_status.camera_value > 0) { //camera trigger
                    int camera_value = cmd_status.camera_value;


                    // Only 1, 4, 8 and 16 pick an image and label. Other values keep the layout
                    // default but still get the selection frame.
                    if (1 == camera_value) { //motion
                        button.setBackgroundResource(R.drawable.motion_scene_bt);
                        text.setText(getResources().getString(R.string.motion));
                    }
                    else if (4 == camera_value) {//sound
                        button.setBackgroundResource(R.drawable.sound_scene_bt);
                        text.setText(getResources().getString(R.string.sound_sensor));
                    }
                    else if (8 == camera_value) {//PIR
                        button.setBackgroundResource(R.drawable.pir_scene_bt);
                        text.setText(getResources().getString(R.string.pir));
                    }


                    else if (16 == camera_value) {//temperature
                        button.setBackgroundResource(R.drawable.temp_scene_bt);
                        text.setText(getResources().getString(R.string.temperature));
                    }





                    ((View) view_if.findViewById(R.id.zwave_select_view)).setVisibility(View.VISIBLE);
                    DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                    view_if.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    mDeviceType = 1; //camera
                }
                else { //zwave trigger
                    SceneUtil.adjustSpecialDeviceInfo(cmd_status, viewModel.getDeviceInfo(cmd_status.node_id));

                    //update button image and cmd word string
                    update_button_image_and_show_diaLog(cmd_status, button, false);

                    //將Device set 上name
                    if (cmd_status.cmd_class == 0x60) {
                        // Channel names are looked up only when the first flag from
                        // Utility.byteToBit(cd.function_bits[3]) is set.
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) { //support_multi_channel 
                            //使用get_NodeInfo裡的multi_channel_name做判斷 device name和channel name相等就不加上channel name
                            //確認收到的node id與本身的相同
                            for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.size(); j++) {
                                if (zData_get.ZwaveAllInfoDataArray.get(j).node_id == cmd_status.node_id) {
                                    //確認裡面有收到channel value的資料 並且名字不會等於空 
                                    if (zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]) != null &&
                                            !zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]).equals("") &&
                                            !zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]).equals(String.valueOf(cmd_status.parameters[0]))) {

                                        // Example: node "Switch", channel 2 named "Lamp" gives
                                        // "Switch#2(Lamp)". A channel name that is null, empty or
                                        // just "2" gives "Switch#2". If no node in zData_get
                                        // matches, the name stays empty.
                                        text.setText(cmd_status.node_name + "#" + cmd_status.parameters[0] + "(" + zData_get.ZwaveAllInfoDataArray.get(j).multi_channel_name.get((int) cmd_status.parameters[0]) + ")");
                                    }
                                    else {
                                        text.setText(cmd_status.node_name + "#" + cmd_status.parameters[0]);
                                    }
                                    break;
                                }
                            }
                        }
                        else {
                            text.setText(cmd_status.node_name + "#" + cmd_status.parameters[0]);
                        }

                    }
                    else {
                        text.setText(cmd_status.node_name);
                    }

                    ((View) view_if.findViewById(R.id.zwave_select_view)).setVisibility(View.VISIBLE);
                    // A controllable device that also reports home security or CO support still
                    // gets the sensor mask and circle frame.
                    if (cmd_status.isControllble == 1 && (cmd_status.support_home_security != 1) && (cmd_status.support_co != 1)) { //Controllable(Smart Device)
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                        view_if.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    }
                    else { //Sensor
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SENSOR);
                        view_if.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                    }
                    mDeviceType = 2; //zwave device

                }

                //2.2 Set button onClick listener
                button.setOnClickListener(new DeviceButtonClickListener(button, count_real_if, 1, cmd_status, mDeviceType));
                // The same listener handles click and long click. Its index is the event's
                // position in the list.
                button.setOnLongClickListener(new DeviceButtonClickListener(button, count_real_if, 1, cmd_status, mDeviceType));

                if (cmd_status.cmd_class == 0x26) { //Lamp Color
                    for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.size(); j++) {
                        if (cmd_status.node_id == zData_get.ZwaveAllInfoDataArray.get(j).node_id) {
                            for (int z = 0; z < zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.size(); z++) { //Color support
                                // Colour display applies only when the node also lists class 0x33.
                                // When on, the icon is hidden and the colourful image is used;
                                // when off, the bulb is drawn in opaque black.
                                if (0x33 == zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(z).cmd_class) {
                                    // show color background on button.
                                    if (cmd_status.cmd_on_off_status > 0) {
                                        icon_color_image.setVisibility(View.GONE);
                                        button.setBackgroundResource(R.drawable.zwave_colorful_info_s); // Color loop!
                                    }
                                    else {
                                        showColorOnBulb(button, icon_color_image, 0xff000000);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                ++count_real_if;
                count_real = 1;
            }

            //check adio button is hidden or not.
            if ((false == is_empty)) {
                // The name text is shown only for event slots. Title, logic and add slots keep the
                // layout default.
                if (count_real != 0) {
                    text.setVisibility(View.VISIBLE);
                }
                if_linearLayout.addView(view_if);
            }
        }


        //step4: new then and show device name and cmd word
        zwave_sum = (int) 50;
        zwave_sum2 = (int) 50;
        // Slots are the title, one per action and the add button. Example: 3 actions give
        // then_size 5.
        int then_size = action_size + 2; //then size = action_size + then title + add button
        Log.i("SceneIfThenWhenFragment", "then size = " + scene_single_data_new.num_action);

        // index_count counts only the actions that get a view, and the listeners receive it rather
        // than the list index i - 1. After a skipped action the two differ.
        int index_count = 0;
        for (int i = 0; i < then_size; i++) {

            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.scene_then_layout, null);
            LinearLayout layout = view2.findViewById(R.id.scene_then_btn_layout);
            Button button = view2.findViewById(R.id.scene_then_button);
            TextView text = view2.findViewById(R.id.scene_then_node_name);
            ImageView icon_color_image = view2.findViewById(R.id.zwave_color_image);
            ImageView device_type_image = view2.findViewById(R.id.zwave_icon_mask);
            // button and textview
            LinearLayout.LayoutParams manageParam_then =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);


            if (i == 0) {
                manageParam_then.leftMargin = (int) 50;
            }
            else {
                manageParam_then.leftMargin = (int) 20;
            }

            // With no actions the then title is centred the same way as the when and if titles.
            if (action_size == 0) {
                button.setBackgroundResource(R.drawable.new_home_scene_then);

                String then_text = getResources().getString(R.string.scene_then);
                if (3 > then_text.length()) {
                    button.setTextSize(52);
                }
                else if (5 > then_text.length()) {
                    button.setTextSize(40);
                }
                else if (5 == then_text.length()) {
                    button.setTextSize(36);

                }
                else {
                    button.setTextSize(24);
                }
                button.setText(then_text);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setTypeface(font, Typeface.BOLD);

                int button_width = (int) (BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_then, bfoOptions).getWidth());

                if (SplashScreen.isTablet) {
                    manageParam_then.leftMargin = (int) (width / 4 - button_width / 2);
                }
                else {
                    manageParam_then.leftMargin = (int) (width / 2 - button_width / 2);
                }
                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            }
            layout.setLayoutParams(manageParam_then);
            boolean is_empty = false, is_and_or = false;
            if (i == 0) { //then title
                button.setOnClickListener(new DeviceButtonClickListener(button, -1, 2, null, 0));

                button.setBackgroundResource(R.drawable.new_home_scene_then);
                String then_text = getResources().getString(R.string.scene_then);
                if (3 > then_text.length()) {
                    button.setTextSize(52);
                }
                else if (5 > then_text.length()) {
                    button.setTextSize(40);
                }
                else if (5 == then_text.length()) {
                    button.setTextSize(36);

                }
                else {
                    button.setTextSize(24);
                }

                button.setText(then_text);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setTypeface(font, Typeface.BOLD);


                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


            }
            else if (then_size == i + 1) {

                button.setOnClickListener(new DeviceButtonClickListener(button, -1, 2, null, 0));

                button.setBackgroundResource(R.drawable.zwave_scene_cross);

                // The add button is hidden at SCENE_THEN_MAX_SIZE (12) actions as counted by
                // viewModel. The whole slot is dropped when num_action is 0 or at least 12.
                if (viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list) >= SCENE_THEN_MAX_SIZE) {
                    button.setVisibility(View.GONE);
                }
                if (0 == scene_single_data_new.num_action || (SCENE_THEN_MAX_SIZE <= scene_single_data_new.num_action)) {
                    is_empty = true;
                }
                int dextP_to_pixel = (int) AppUtils.convertDpToPixel(40f, getActivity());
                int dextP_to_pixel2 = (int) AppUtils.convertDpToPixel(40f, getActivity());
                button.setLayoutParams(new RelativeLayout.LayoutParams(dextP_to_pixel, dextP_to_pixel2));

            }
            else {
                int mDeviceType = 0;

                text.setGravity(Gravity.BOTTOM);
                text.setTextColor(getResources().getColor(R.color.white));

                // The title occupies slot 0, so action k sits in slot k + 1.
                cmd_status = action_cmd_Status_list_temp.get(i - 1);



                //For floor and fan cmd and room trigger

                if (cmd_status.camera_value == 0 && 0 >= cmd_status.room_id) {
                    // Only actions that are neither camera nor room actions go through the filters
                    // below. Each continue drops the action with no view added and no index_count
                    // step.
                    checkIsSetPointThermostat(cmd_status.node_id, cmd_status);

                    if ((cmd_status.support_thermostat == 1) && (cmd_status.cmd_class != 0x60)) {

                        // display_count counts every action on this node, this one included. The
                        // flag depends only on this action's own class. So an action of class 0x44
                        // or 0x43 is hidden when exactly three actions share its node, and kept
                        // with two or four.
                        boolean is_show_set_point_flag = false;
                        int display_count = 0;
                        for (int zz = 0; zz < scene_single_data_new.action_cmd_Status_list.size(); zz++)
                        {
                            if (cmd_status.node_id == scene_single_data_new.action_cmd_Status_list.get(zz).node_id) //device node_id and trigger_node_id 相比
                            {
                                if (cmd_status.cmd_class == 0x44 || cmd_status.cmd_class == 0x43) {
                                    is_show_set_point_flag = true; //only show one
                                }
                                display_count++;
                            }
                        }
                        if ((is_show_set_point_flag == true) && (display_count == 3)) {
                            continue;
                        }
                    }
                    ZwaveAllInfoData device_info_data_get = viewModel.getDeviceInfo(cmd_status.node_id);

                    // adjustSpecialDeviceInfo runs only when viewModel knows the node.
                    if (device_info_data_get != null) {
                        SceneUtil.adjustSpecialDeviceInfo(cmd_status, device_info_data_get);
                    }


                    // This filter applies only to known devices of type NORMAL, and only when the
                    // scene has more than one action.
                    if ((null != device_info_data_get) && (SpecialZwaveDeviceType.NORMAL == device_info_data_get.zwaveDeviceType)) { //normal zwave
                        if ((cmd_status.support_multichannal_switch == 1) && (scene_single_data_new.action_cmd_Status_list.size() > 1)) { //multi-channel
                            // Actions with cmd 0x99 always pass this filter.
                            if (0x99 !=cmd_status.cmd) { //command 0x99 is not filtered
                                // isMultiCH comes from this action's own parameters[4], not the
                                // compared entry. It is true whenever that value is non-zero,
                                // since the action always matches itself.
                                boolean isMultiCH = false;
                                int count = 0;
                                for (int zz = 0; zz < scene_single_data_new.action_cmd_Status_list.size(); zz++) {
                                    if (cmd_status.node_id == scene_single_data_new.action_cmd_Status_list.get(zz).node_id) { //device node_id and trigger_node_id 相比

                                        if (cmd_status.parameters[4] != 0) { //CH
                                            isMultiCH = true; //如果有兩個parameters[4]!=0,要篩選掉一個
                                        }
                                        count++;
                                    }
                                }
                                // An action is hidden when the controller lacks single-command
                                // multi-channel support, its parameters[4] is non-zero and more
                                // than one action targets the same node.
                                if(!CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits) &&(isMultiCH == true)&&(count > 1)){
                                   continue;
                                }
                                
                            }
                        }
                    }



                    // An action of class 0x40 on a node that viewModel reports as a set-point
                    // thermostat is never shown.
                    if (viewModel.isSetPointThermostat(cmd_status.node_id) && cmd_status.cmd_class == 0x40) {
                        continue;
                    }

                     // For class 0x60 thermostat actions, all actions with the same node, cmd and
                     // channel (low byte of parameters[1]) whose parameters[2] is 0x40, 0x43 or
                     // 0x44 form one group. Only the first of the sorted group is drawn.
                     boolean is_thermostat = (cmd_status.support_thermostat == 1) && (cmd_status.cmd_class == 0x60);
                      ArrayList<ZwaveSceneAllInfoData.CmdStatus>cmd_box = new  ArrayList<>();
                       if(is_thermostat){
                          int cmd_ch = cmd_status.parameters[1] & 0xFF;
                          for(int i1=0;i1<scene_single_data_new.action_cmd_Status_list.size();i1++){
                             if((cmd_status.node_id == scene_single_data_new.action_cmd_Status_list.get(i1).node_id)
                                    && (cmd_status.cmd == scene_single_data_new.action_cmd_Status_list.get(i1).cmd)
                                    && (cmd_ch ==  (scene_single_data_new.action_cmd_Status_list.get(i1).parameters[1] & 0xFF))){
                                    int  cmd_box_cmd = scene_single_data_new.action_cmd_Status_list.get(i1).parameters[2] & 0xFF;
                                  if((cmd_box_cmd == 0x44) || (cmd_box_cmd ==0x43) || (cmd_box_cmd ==0x40)){
                                   cmd_box.add(scene_single_data_new.action_cmd_Status_list.get(i1));//如果CH與CMD相同，把收集的CMDstatus 放入Array
                                  }
                                 }
                             }
                     //sort by command, only the first one of the group is shown
                        Collections.sort(cmd_box,(cmd1, cmd2)->{
                        // Sorted by parameters[2] ascending. Example: a group with 0x44, 0x40 and
                        // 0x43 sorts to 0x40, 0x43, 0x44, so only the 0x40 action is shown.
                        int temp1 = cmd1.parameters[2] & 0xFF;
                        int temp2 = cmd2.parameters[2] & 0xFF;
                          if (temp1 > temp2)
                             return 1;
                         if (temp1 < temp2)
                            return -1;
                         if (temp1 == 0x40){
                            if (cmd1.parameters[4] == 0 && cmd2.parameters[4] != 0)
                           return 0;
                          if (cmd1.parameters[4] != 0 && cmd2.parameters[4] == 0)
                         return 1;
                       return -1;
                       }
                       return 0;
                   });
                   if(cmd_box.size() > 1) {
                        // An action whose own parameters[2] is outside the three values is not in
                        // the group, so indexOf gives -1 and it is kept. A group of one is always
                        // kept.
                        int position = cmd_box.indexOf(cmd_status);
                        Log.d("DevTest", "sameNodeId position:" + position);
                      if(position > 0)
                         continue;   
                }
             // cmd_box is rebuilt for every action, so each member of a group computes the same
             // group independently.
             cmd_box.clear();
    }

        }


                if ((cmd_status.room_id > 0) && (cmd_status.node_id == 0)) { //room trigger
                    String[] room_data = shareData.room_info_map.get(cmd_status.room_id + "");
                    if (null != room_data) {

                        text.setText(room_data[0]);//房間名稱

                    }

                    //set room image.
                    boolean is_find_room = false;
                    // A room_id found in zRoomData_get is drawn as a room. Otherwise it is treated
                    // as a group and named through viewModel. parameters[0] of 0 selects the close
                    // image, anything else the open image.
                    for (int j = 0; j < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); j++) {
                        if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(j).room_id == cmd_status.room_id) {
                            is_find_room = true;
                            if (cmd_status.parameters[0] == 0) {
                                button.setBackgroundResource(R.drawable.zwave_scene_room_close_s); //close button image room control
                            }
                            else {
                                button.setBackgroundResource(R.drawable.zwave_scene_room_open_s); //open image room control
                            }
                            break;
                        }
                    }
                    if (is_find_room == false) {
                        text.setText(viewModel.getGroupNameByGroupId(cmd_status.room_id));

                        if (cmd_status.parameters[0] == 0) {
                            button.setBackgroundResource(R.drawable.zwave_scene_group_close_s); //close button image
                        }
                        else {
                            button.setBackgroundResource(R.drawable.zwave_scene_group_open_s); //open image
                        }
                    }

                    ((View) view2.findViewById(R.id.zwave_select_view)).setVisibility(View.VISIBLE);
                    DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                    view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    mDeviceType = 0; //room trigger

                }

                else if (SceneUtil.isSequencer(cmd_status)) {//sequencer
                    // The sequencer test comes before the camera and z-wave branches, so a
                    // sequencer action never reaches them.
                    button.setBackgroundResource(R.drawable.zwave_scene_sequencer_choose_icon);
                    text.setText(getResources().getString(R.string.sequencer));
                    mDeviceType = 3; //sequencer
                }

                else if (cmd_status.camera_value > 0) { //CAMERA TRIGGER

                    int camera_value = cmd_status.camera_value;

                    if (1 == camera_value) { //SD card
                        button.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);
                        text.setText(getResources().getString(R.string.schedule_sdCard));
                    }

                    else if (2 == camera_value) {//NAS / cloud
                        button.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);
                        text.setText(getResources().getString(R.string.schedule_nas_cloud));
                    }
                    else if (4 == camera_value) {//email
                        button.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);
                        text.setText(getResources().getString(R.string.email));
                    }
                    else if (8 == camera_value) {//alarm speaker
                        button.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);
                        text.setText(getResources().getString(R.string.speaker));
                    }


                    else if (16 == camera_value) {//Push Notification 
                        button.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);
                        text.setText(getResources().getString(R.string.zwave_push));
                    }
                    else if (32 == camera_value) {  //patrol
                        String el_count2 = "";
                        // Shows cmdLen + 1. Example: cmdLen 2 shows "3 ". The second span is
                        // empty.
                        el_count2 = String.format("%d", cmd_status.cmdLen + 1);
                        SpannableString spanString2 = new SpannableString(el_count2);
                        button.setPadding(0, 0, 5, 10);

                        SpannableString spanString = new SpannableString("");
                        button.setTextColor(getResources().getColor(R.color.white));
                        button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        spanString2.setSpan(new RelativeSizeSpan(1.0f), 0, spanString2.length(), 0);
                        spanString.setSpan(new RelativeSizeSpan(0.5f), 0, spanString.length(), 0);
                        button.setText(TextUtils.concat(spanString2 + " ", Html.fromHtml("<font face=\"arial\">" + spanString)));

                        button.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);
                        text.setText(getResources().getString(R.string.patrol));

                    }

                    else if (64 == camera_value) { //house mode
                        // cmd 1 is home, 4 away, 2 sleep. Other cmd values leave the default image
                        // and no label.
                        if (cmd_status.cmd == 1) {
                            button.setBackgroundResource(R.drawable.when_modehome_s);
                            text.setText(getResources().getString(R.string.show_house_mode_home));
                        }
                        else if (cmd_status.cmd == 4) {
                            button.setBackgroundResource(R.drawable.when_modeaway_s);
                            text.setText(getResources().getString(R.string.show_house_mode_away));
                        }
                        else if (cmd_status.cmd == 2) { //house mode sleep
                            button.setBackgroundResource(R.drawable.when_modesleep_s);
                            text.setText(getResources().getString(R.string.show_house_mode_sleep));
                        }

                    }


                    // House mode actions get no selection frame or mask.
                    if (64 != camera_value) { //house mode skip
                        ((View) view2.findViewById(R.id.zwave_select_view)).setVisibility(View.VISIBLE);
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                        view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    }

                    mDeviceType = 1; //camera

                }

                else { //normal zwave
                    //update button image and cmd word string
                    update_button_image_and_show_diaLog(cmd_status, button, false);

                    String node_name = cmd_status.node_name;
                    //將Device set 上name
                    if (cmd_status.cmd_class == 0x60) {
                        ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_status.node_id);
                        if (deviceInfo != null && DeviceUtil.isIRController(deviceInfo.device_type)) { //IR多面板channel
                            // Channel is the low byte of parameters[1] (0 to 255). Example: node
                            // "IR" and channel 3 named "TV" give "IR#3(TV)". Without a name the
                            // label is "IR#3".
                            if (deviceInfo.multi_channel_name.get(cmd_status.parameters[1] & 0xFF) != null) {
                                node_name = node_name + "#" + (cmd_status.parameters[1] & 0xFF)
                                        + "(" + deviceInfo.multi_channel_name.get(cmd_status.parameters[1] & 0xFF) + ")";
                            }
                            else {
                                node_name = node_name + "#" + (cmd_status.parameters[1] & 0xFF);
                            }
                        }
                    }
                    else if (cmd_status.cmd_class == 0xFF) {//修改sequencer那邊顯示device name
                        ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_status.node_id);
                        // For class 0xFF only cmd 0xF8 on an IR controller gets a channel suffix,
                        // here from the low byte of parameters[0].
                        if (cmd_status.cmd == 0xF8 && deviceInfo != null && DeviceUtil.isIRController(deviceInfo.device_type)) {
                            if (deviceInfo.multi_channel_name.get(cmd_status.parameters[0] & 0xFF) != null) {
                                node_name = node_name + "#" + (cmd_status.parameters[0] & 0xFF)
                                        + "(" + deviceInfo.multi_channel_name.get(cmd_status.parameters[0] & 0xFF) + ")";
                            }
                            else {
                                node_name = node_name + "#" + (cmd_status.parameters[0] & 0xFF);
                            }
                        }
                    }
                    text.setText(node_name);

                    ((View) view2.findViewById(R.id.zwave_select_view)).setVisibility(View.VISIBLE);
                    // Unlike the if row, the action mask depends only on isControllble.
                    if (cmd_status.isControllble == 1) { //Controllable(Smart Device)
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SWITCH);
                        view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                    }
                    else { //Sensor
                        DeviceCreater.setMaskType(device_type_image, DeviceCreater.DeviceType.SENSOR);
                        view2.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                    }
                    mDeviceType = 2; //zwave device
                }

                //set listener
                button.setOnClickListener(new DeviceButtonClickListener(button, index_count, 2, cmd_status, mDeviceType));
                button.setOnLongClickListener(new DeviceButtonClickListener(button, index_count, 2, cmd_status, mDeviceType));

                //lamp shows power image.
                if (cmd_status.cmd_class == 0x8F && cmd_status.room_id <= 0 && !SceneUtil.checkIsZXT310(cmd_status.parameters)
                        && !SceneUtil.checkIsSoundSwitch(cmd_status.parameters) && !SceneUtil.checkConfioMultiChannel(cmd_status.parameters)) { //Lamp MultiChannel

                    // Class 0x8F actions outside room control and outside the three SceneUtil
                    // exclusions show a bulb colour. When on, the colour comes from the
                    // parameters; when off, opaque black.
                    if (cmd_status.cmd_on_off_status > 0) {
                        showColorOnBulb(button, icon_color_image, SceneUtil.checkRGBColorValue(cmd_status.parameters));
                    }
                    else {
                        showColorOnBulb(button, icon_color_image, 0xff000000);
                    }

                }

                // Counted only for actions that reach this point, matching the index passed to the
                // listeners above.
                index_count++;
                is_empty = false;
                is_and_or = true;
            }
            // Title and add slots never show the name text. A dropped add slot adds no view at
            // all.
            if ((false == is_empty)) {
                if (is_and_or) {
                    text.setVisibility(View.VISIBLE);
                }

                then_linearLayout.addView(view2);
            }
        }

    }
}
