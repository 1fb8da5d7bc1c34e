package com.cydenex.mCamView2;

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
import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.SceneUtil;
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

public class ZwaveSceneIfThenWhen extends FragmentActivity {

	private LinearLayout if_linearLayout;
	private LinearLayout then_linearLayout;
	private LinearLayout when_linearLayout;

	CameraData cd;
	ZwaveSceneAllInfoData scene_single_data_new;
	ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
	ZwaveParseData zData_get = new ZwaveParseData();

	Typeface font;
	int smart_show = 0;
	int zwave_sum, zwave_sum2, zwave_sum_height;

	int SCENE_THEN_MAX_SIZE = 12;
	int SCENE_IF_MAX_SIZE = 6;

	ZwaveShareData shareData = ZwaveShareData.instance();
	HorizontalScrollView scroll_if, scroll_then, scroll_when;
	ArrayList<Button> logi_buttonList;
	BitmapFactory.Options bfoOptions;
	int is_add_logic_btn = 0;
	private ZwaveSceneIfThenWhenViewModel viewModel;
	String time_info;

	public void create_if_than_ui() {
		checkEventAndActionSize();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		int event_num = scene_single_data_new.event_cmd_Status_list.size();
		int action_num = scene_single_data_new.action_cmd_Status_list.size();
		// Both entries stay null unless schedule_method is positive, which is the same test that
		// guards the only read of them below.
		String time_array[] = new String[2];
		ArrayList<ZwaveSceneAllInfoData.CmdStatus> struct_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
		ArrayList<ZwaveSceneAllInfoData.CmdStatus> then_struct_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;

		int struct_cmd_Status_list_size = scene_single_data_new.event_cmd_Status_list.size();
		// Each pass overwrites smart_show, so only the last event decides it. With no events, it
		// keeps whatever value it had before.
		for (int k = 0; k < struct_cmd_Status_list_size; k++) {
			if (struct_cmd_Status_list.get(k).support_wall_controller == 1) {
				smart_show = 1;
			} else {
				smart_show = 0;
			}
		}

		zwave_sum = 50;
		zwave_sum2 = 50;
		zwave_sum_height = 50;
		LinearLayout.LayoutParams ifLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if_linearLayout = new LinearLayout(this);
		if_linearLayout.setGravity(Gravity.CENTER);
		then_linearLayout = new LinearLayout(this);
		then_linearLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams when_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		when_linearLayout = new LinearLayout(this);
		when_linearLayout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if (scene_single_data_new.schedule_method > 0) {
			time_array = show_schedule_info(scene_single_data_new.schedule_method, scene_single_data_new.start_time, scene_single_data_new.end_time);
		}

		if_linearLayout.setLayoutParams(ifLayoutParams);
		then_linearLayout.setLayoutParams(ifLayoutParams);
		when_linearLayout.setLayoutParams(when_linearLayoutParams);
		// A HorizontalScrollView accepts only one direct child. Running this method a second time
		// on the same scroll views throws IllegalStateException.
		scroll_if.addView(if_linearLayout);
		Space whenSpace = findViewById(R.id.when_space);
		scroll_then.addView(then_linearLayout);
		scroll_when.addView(when_linearLayout);
		if (whenSpace != null) {
			whenSpace.setVisibility(View.GONE);
		}
		if (scene_single_data_new.schedule_method > 0) {
			TextView txt = null;
			int tmp_hour = scene_single_data_new.houseMode;
			int run_count = 2;
			// A house mode schedule with a combined mode gets one extra button
			if((scene_single_data_new.schedule_method == 16) && (scene_single_data_new.houseMode != 1 && scene_single_data_new.houseMode != 2 && scene_single_data_new.houseMode != 4)){
				// Each extra button consumes one bit of tmp_hour. With houseMode 3 the buttons
				// show home and then sleep. With 7, only home and sleep are drawn, since run_count
				// caps the buttons at 3 in total.
				run_count = 3;
			}
			for (int i = 0; i < run_count; i++) {
				Button whenBtn = new Button(this);
				whenBtn.setGravity(Gravity.CENTER);
				whenBtn.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
				whenBtn.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams whenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout lv = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lv.setGravity(Gravity.CENTER);
				lv.setOrientation(LinearLayout.VERTICAL);
				txt = new TextView(this);
				txt.setTextColor(getResources().getColor(R.color.white));
				if (i == 0) {
					whenBtn.setBackgroundResource(R.drawable.new_home_scene_when);

					String when_data = getResources().getString(R.string.scene_when);
					// Text size follows the length of the localized label: under 3 characters
					// gives 52, 3 or 4 gives 40, exactly 5 gives 36 (34 when the display language
					// name contains "français"), and longer labels get 24.
					if (3 > when_data.length()) {
						whenBtn.setTextSize(52);
					} else {
						int length = getResources().getString(R.string.scene_when).length();
						if (5 > when_data.length()) {
							whenBtn.setTextSize(40);
						} else if (5 == length) {
							if (Locale.getDefault().getDisplayLanguage().contains("français")) {
								whenBtn.setTextSize(34);
							} else {
								whenBtn.setTextSize(36);
							}
						}
						else {
							whenBtn.setTextSize(24);
						}
					}
					whenBtn.setText(when_data);
					whenBtn.setTextColor(getResources().getColor(R.color.white));
					whenBtn.setTypeface(font, Typeface.BOLD);
				} else {
					// Methods 1, 2, 4, 8 and 16 map to day, week, fixed time, always and house
					// mode. Any other value leaves the button without a background and the label
					// empty.
					switch (scene_single_data_new.schedule_method) {
						case 1:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
							txt.setText(getResources().getString(R.string.schedule_schedule_every_day));
							break;
						case 2:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
							txt.setText(getResources().getString(R.string.schedule_schedule_every_week));
							break;
						case 4:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
							txt.setText(getResources().getString(R.string.schedule_schedule_fixed_time));
							break;
						case 16:
							if(run_count == 3){
								// Take the house mode bits one at a time: home, sleep, away
								if((tmp_hour & 1) == 1){
									tmp_hour -= 1;
									whenBtn.setBackgroundResource(R.drawable.when_modehome_s);
									// The tag is only set for a combined mode. A single mode
									// button carries no tag.
									whenBtn.setTag(1);
									txt.setText(getResources().getString(R.string.show_house_mode_history_home));
								}else if((tmp_hour & 2) == 2){
									tmp_hour -= 2;
									whenBtn.setBackgroundResource(R.drawable.when_modesleep_s);
									whenBtn.setTag(2);
									txt.setText(getResources().getString(R.string.show_house_mode_history_sleep));
								}else if((tmp_hour & 4) == 4){
									tmp_hour -= 4;
									whenBtn.setBackgroundResource(R.drawable.when_modeaway_s);
									whenBtn.setTag(4);
									txt.setText(getResources().getString(R.string.show_house_mode_history_away));
								}
								}else {
									if(scene_single_data_new.houseMode == 1){
										whenBtn.setBackgroundResource(R.drawable.when_modehome_s);
										txt.setText(getResources().getString(R.string.show_house_mode_history_home));
									}else if(scene_single_data_new.houseMode == 2){
										whenBtn.setBackgroundResource(R.drawable.when_modesleep_s);
										txt.setText(getResources().getString(R.string.show_house_mode_history_sleep));
									}else if(scene_single_data_new.houseMode == 4){
										whenBtn.setBackgroundResource(R.drawable.when_modeaway_s);
										txt.setText(getResources().getString(R.string.show_house_mode_history_away));
									}
								}
							break;
						case 8:
							whenBtn.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
							txt.setText(getResources().getString(R.string.scene_when_always));
							break;
						default:
							break;
					}
				}
				txt.setLayoutParams(whenLayoutParams);
				whenBtn.setOnClickListener(new WhenButtonClickListener(whenBtn, i));

				int img_width;
				if (i == 0) {
					whenLayoutParams.leftMargin = 50;
					whenBtn.setLayoutParams(whenLayoutParams);
					Log.i("ZwaveSceneIfThenWhen", "zwave_sum = "+zwave_sum);
					when_linearLayout.addView(whenBtn);
					img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth();
				} else {
					whenBtn.setLayoutParams(whenLayoutParams);
					lv.setLayoutParams(layoutParams);
					lv.addView(whenBtn);
					lv.addView(txt);
					when_linearLayout.addView(lv);
					img_width = BitmapFactory.decodeResource(getResources(), R.drawable.zwave_scene_when_day_seleted, bfoOptions).getWidth();
				}
				// zwave_sum tracks the running right edge of the when row. It starts at 50 and
				// adds the image width plus 20 per button, so two 100 px images give 50 + 120 +
				// 120 = 290. It is only written to the log.
				zwave_sum = zwave_sum + img_width + 20;
			}
			{
				TextView timestamp = new TextView(this);
				timestamp.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				timestamp.setTextColor(getResources().getColor(R.color.white));
				String startTime = time_array[0];
				// A null start, or the text "0", means no time range. In that case the timestamp
				// stays empty and no epoch conversion runs.
				if(startTime != null && !startTime.equals("0")){
					timestamp.setText(getResources().getString(R.string.admin_date_startime) +" : "+ time_array[0] + "    \n" + getResources().getString(R.string.admin_date_endtime) + " : " +
							time_array[1] + "    ");
					time_info = time_array[0] + "-"+ time_array[1];
					date_convert_epoch_time(time_info,scene_single_data_new.schedule_method,scene_single_data_new.time_weekday_flag);
				}
				LinearLayout.LayoutParams whenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				whenLayoutParams.leftMargin = 20;
				timestamp.setLayoutParams(whenLayoutParams);
				Log.i("ZwaveSceneIfThenWhen", "zwave_sum = "+zwave_sum);
				when_linearLayout.addView(timestamp);
			}
		} else {
			Button whenBtn = new Button(this);
			whenBtn.setGravity(Gravity.CENTER);
			whenBtn.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			whenBtn.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams whenLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			whenBtn.setBackgroundResource(R.drawable.new_home_scene_when);
			String when_data = getResources().getString(R.string.scene_when);
			if (3 > when_data.length()) {
				whenBtn.setTextSize(52);
			} else {
				int length = getResources().getString(R.string.scene_when).length();
				if (5 > when_data.length()) {
					whenBtn.setTextSize(40);
				} else if (5 == length) {
					if (Locale.getDefault().getDisplayLanguage().contains("français")) {
						whenBtn.setTextSize(34);
					} else {
						whenBtn.setTextSize(36);
					}
				}
				else {
					whenBtn.setTextSize(24);
				}
			}
			whenBtn.setText(when_data);
			whenBtn.setTextColor(getResources().getColor(R.color.white));
			whenBtn.setTypeface(font, Typeface.BOLD);

			int img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_when, bfoOptions).getWidth();

			// The lone when button is centered horizontally. On a 1080 px screen with a 200 px
			// image, the left margin is 540 - 100 = 440.
			whenLayoutParams.leftMargin = width/2 - img_width /2;
			whenBtn.setLayoutParams(whenLayoutParams);
			Log.i("Qoo", "zwave_sum = "+zwave_sum);
			when_linearLayout.addView(whenBtn);

			whenBtn.setOnClickListener(new WhenButtonClickListener(whenBtn, 0));
		}

		// IF row: the "if" button, then each event followed by a logic (and/or) button, the last one being the add button
		int view_num = (event_num*2)+1;
		logi_buttonList = new ArrayList<>();
		ZwaveSceneAllInfoData.CmdStatus struct_cmd_Status = null;
		int local_i = 0;
		for (int i = 0; i < view_num; i++) {
			View ifView = LayoutInflater.from(this).inflate(R.layout.scene_then_layout, null);
			LinearLayout ifButtonLayout = (LinearLayout) ifView.findViewById(R.id.scene_then_btn_layout);
			Button ifButton = (Button) ifView.findViewById(R.id.scene_then_button);
			TextView name_view = (TextView) ifView.findViewById(R.id.scene_then_node_name);
			ImageView color_img = (ImageView) ifView.findViewById(R.id.zwave_color_image);
			ImageView mask_view = (ImageView) ifView.findViewById(R.id.zwave_icon_mask);

			int img_width;
			LinearLayout.LayoutParams if_btn_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				if_btn_linearLayoutParams.leftMargin = 50;
			} else {
				if_btn_linearLayoutParams.leftMargin = 20;
			}
			if (event_num == 0) {
				ifButton.setBackgroundResource(R.drawable.new_home_scene_if);
				String if_data = getResources().getString(R.string.scene_if);
				if (3 > if_data.length()) {
					ifButton.setTextSize(52);
				} else {
					int length = getResources().getString(R.string.scene_if).length();
					if (5 > if_data.length()) {
						ifButton.setTextSize(40);
					} else if (5 == length) {
						ifButton.setTextSize(36);
					}
					else {
						ifButton.setTextSize(24);
					}
				}
				ifButton.setText(if_data);
				ifButton.setTextColor(getResources().getColor(R.color.white));
				ifButton.setTypeface(font, Typeface.BOLD);
				img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_if, bfoOptions).getWidth();
				if_btn_linearLayoutParams.leftMargin = width/2 - img_width /2;
				ifButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			ifButtonLayout.setOrientation(LinearLayout.VERTICAL);
			ifButtonLayout.setGravity(Gravity.CENTER);
			ifButtonLayout.setLayoutParams(if_btn_linearLayoutParams);
			boolean show_name = false;
			boolean is_continue = false;
			int tmp_type = 0;
			if (i % 2 == 0) {
				if (i == 0) {
					ifButton.setOnClickListener(new DeviceButtonClickListener(ifButton, -1, 1, null, tmp_type));
					ifButton.setBackgroundResource(R.drawable.new_home_scene_if);
					String if_data = getResources().getString(R.string.scene_if);
					if (3 > if_data.length()) {
						ifButton.setTextSize(52);
					} else {
						int length = getResources().getString(R.string.scene_if).length();
						if (5 > if_data.length()) {
							ifButton.setTextSize(40);
						} else if (5 == length) {
							ifButton.setTextSize(36);
						}
						else {
							ifButton.setTextSize(24);
						}
					}
					ifButton.setText(if_data);
					ifButton.setTextColor(getResources().getColor(R.color.white));
					ifButton.setTypeface(font, Typeface.BOLD);
					ifButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				} else if (view_num == i + 1) {
					ifButton.setOnClickListener(new DeviceButtonClickListener(ifButton, -1, 1, null, tmp_type));
					ifButton.setBackgroundResource(R.drawable.zwave_scene_cross);
					// The cross button is hidden once 6 events exist.
					if (scene_single_data_new.event_cmd_Status_list.size() >= SCENE_IF_MAX_SIZE)
						ifButton.setVisibility(View.GONE);
					is_continue = (SCENE_THEN_MAX_SIZE == scene_single_data_new.num_event);
					int logic_w = AppUtils.convertDpToPixel(40, this);
					int logic_h = AppUtils.convertDpToPixel(40, this);
					ifButton.setLayoutParams(new RelativeLayout.LayoutParams(logic_w, logic_h));

				} else {
					// The first logic button sets the and/or state for all the following events
					if (2 == i) {
						// struct_cmd_Status is never null here. An even index above 0 always
						// follows an odd index that assigned it, so at i == 2 it is the first
						// event, and at each later logic button it is the event just before that
						// button.
						is_add_logic_btn = struct_cmd_Status.and_or;
					} else {
						// The event just before each later logic button takes the first event's
						// and_or. The last event is followed by the cross button and keeps its own
						// value, so and_or values 1, 0, 0 become 1, 1, 0.
						struct_cmd_Status.and_or = is_add_logic_btn;
					}
					ifButton.setOnClickListener(new LogicButtonClickListener(ifButton, struct_cmd_Status));
					logi_buttonList.add(ifButton);

					if (is_add_logic_btn == 0) {
						ifButton.setBackgroundResource(R.drawable.zwave_scene_or);
					} else {
						ifButton.setBackgroundResource(R.drawable.zwave_scene_and);
					}

					int logic_w = AppUtils.convertDpToPixel(40, this);
					int logic_h = AppUtils.convertDpToPixel(40, this);
					ifButton.setLayoutParams(new RelativeLayout.LayoutParams(logic_w, logic_h));

				}
			} else {
				show_name = true;
				name_view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				name_view.setTextColor(getResources().getColor(R.color.white));
				// local_i counts the events drawn so far and always equals (i - 1) / 2 on this
				// branch.
				struct_cmd_Status = struct_cmd_Status_list.get(local_i);
				// A positive room id with node id 0 marks a whole-room entry rather than a single
				// device. The same test is used in the then row.
				if (struct_cmd_Status.room_id > 0 && struct_cmd_Status.node_id == 0) {
					String txt_str = struct_cmd_Status.live_str;
					if (1 == struct_cmd_Status.support_temperature) {
						// A null live_str counts as 0. Any text that is not a number throws
						// NumberFormatException.
						double parseCurrentTemperature = txt_str != null ? Double.parseDouble(txt_str) : 0;
						if (1 == cd.temperature_scale_is_Celsius) {
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_temp_c_s);
							// scale_str is dereferenced here and in the luminance branch, so it
							// must not be null for room events that carry a sensor value.
							if (struct_cmd_Status.scale_str.equalsIgnoreCase("\u00b0F")) {
								// Fahrenheit to Celsius, rounded and clamped at 0: 77 gives 25,
								// and 14 gives -10, which is shown as 0.
								int signal = (int) Math.round((parseCurrentTemperature - 32 ) * 5 / 9);
								if (signal < 0) signal = 0;
								txt_str = ""+signal;
							}
						} else {
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_temp_f_s);
							if (struct_cmd_Status.scale_str.equalsIgnoreCase("\u00b0C")) {
								// Celsius to Fahrenheit, rounded and clamped at 0: 25 gives 77,
								// and -20 gives -4, which is shown as 0.
								int signal = (int) Math.round(parseCurrentTemperature * 1.8 + 32);
								if (signal < 0) signal = 0;
								txt_str = ""+signal;
							}
						}
						ifButton.setTextColor(getResources().getColor(R.color.white));
					}else if (1 == struct_cmd_Status.support_luminance){
						if (struct_cmd_Status.scale_str.equalsIgnoreCase("%")) {
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_lux_s);
							ifButton.setTextColor(getResources().getColor(R.color.white));
						}else{
							ifButton.setBackgroundResource(R.drawable.zwave_scene_room_lux_t_s);
							ifButton.setTextColor(getResources().getColor(R.color.white));
						}
					} else if (1 == struct_cmd_Status.support_humidity) {
						ifButton.setBackgroundResource(R.drawable.zwave_scene_room_hum_s);
						ifButton.setTextColor(getResources().getColor(R.color.white));
					} else {
						ifButton.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list_s);
					}
					String compare_str = "";
					// 255 is the same -1 when a signed byte is read unsigned, so both mean the
					// greater-than comparison. Any value other than -1, 255 or 1 leaves the value
					// without a prefix.
					if (-1 == struct_cmd_Status.compare || 255 == struct_cmd_Status.compare) {
						compare_str = getString(R.string.big_than);
					} else if (1 == struct_cmd_Status.compare) {
						compare_str = getString(R.string.small_than);
					}
					compare_str += txt_str;
					ifButton.setText(compare_str);
					// The length includes the localized comparison prefix, not just the digits.
					int compare_len = compare_str.length();
					// The smaller sizes apply only when both dimensions are below full HD. A
					// screen that reaches 1920 in height or 1080 in width uses the second pair.
					if (1920 > height && 1080 > width) {
						if ( 3 >= compare_len) {
							ifButton.setTextSize(26);
						} else {
							ifButton.setTextSize(23);
						}
					} else {
						if ( 3 >= compare_len) {
							ifButton.setTextSize(29);
						} else {
							ifButton.setTextSize(21);
						}
					}
					// The map is keyed by the room id as a decimal string. A room missing from it
					// leaves the name label empty.
					String room_name[] =  shareData.room_info_map.get(""+struct_cmd_Status.room_id);
					if (room_name != null)
						name_view.setText(room_name[0]);
					ifView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SWITCH);
					ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);

					tmp_type = 0;
				} else if (struct_cmd_Status.camera_value > 0) {
					if (1 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.motion_scene_bt);
						name_view.setText(getResources().getString(R.string.motion));
					} else if (4 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.sound_scene_bt);
						name_view.setText(getResources().getString(R.string.sound_sensor));
					} else if (8 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.pir_scene_bt);
						name_view.setText(getResources().getString(R.string.pir));
					} else if (16 == struct_cmd_Status.camera_value) {
						ifButton.setBackgroundResource(R.drawable.temp_scene_bt);
						name_view.setText(getResources().getString(R.string.temperature));
					}
					ifView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SWITCH);
					ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					// tmp_type tells the listener what kind of entry it holds: 0 room, 1 camera, 2
					// device, 3 sequencer (then row only).
					tmp_type = 1;
				} else {
					update_button_image_and_show_diaLog(struct_cmd_Status, ifButton, false);
					if(struct_cmd_Status.cmd_class == 96){
						// Without this capability bit, class 96 entries are always labelled
						// name#channel, with no lookup of channel names.
						if(Utility.byteToBit(cd.function_bits[3]).get(0)){
							for(int n = 0; n<zData_get.ZwaveAllInfoDataArray.size(); n++){
								if(zData_get.ZwaveAllInfoDataArray.get(n).node_id == struct_cmd_Status.node_id){
									// A channel name counts as missing when it is null, empty or
									// just the channel number. The label is then "name#2";
									// otherwise it is "name#2(Lamp)".
									if (zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0]) == null || zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0]).equals("")
											|| zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0]).equals(String.valueOf(struct_cmd_Status.parameters[0]))){
										name_view.setText(struct_cmd_Status.node_name+"#"+(int)struct_cmd_Status.parameters[0]);
									}else {
										name_view.setText(struct_cmd_Status.node_name+"#"+(int)struct_cmd_Status.parameters[0]+"("+zData_get.ZwaveAllInfoDataArray.get(n).multi_channel_name.get((int)struct_cmd_Status.parameters[0])+")");
									}
									break;
								}
							}

						}else{
							name_view.setText(struct_cmd_Status.node_name+"#"+(int)struct_cmd_Status.parameters[0]);
						}
					}else {
						name_view.setText(struct_cmd_Status.node_name);
					}
					ifView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);

					if (struct_cmd_Status.isControllble == 1 && struct_cmd_Status.support_home_security != 1 && struct_cmd_Status.support_co != 1) {
						DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SWITCH);
						ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					} else {
						DeviceCreater.setMaskType(mask_view, DeviceCreater.DeviceType.SENSOR);
						ifView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
					}

					tmp_type = 2;
				}
				ifButton.setOnClickListener(new DeviceButtonClickListener(ifButton, local_i, 1, struct_cmd_Status, tmp_type));
				ifButton.setOnLongClickListener(new DeviceButtonClickListener(ifButton, local_i, 1, struct_cmd_Status, tmp_type));
				if (struct_cmd_Status.cmd_class == 38) {
					for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.size(); k++) {
						if (struct_cmd_Status.node_id == zData_get.ZwaveAllInfoDataArray.get(k).node_id) {
							// A multilevel switch with a color command is shown as a colored bulb
							for (int p = 0; p < zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.size(); p++) {
								if (zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.get(p).cmd_class == 51) {
									if (struct_cmd_Status.cmd_on_off_status > 0) {
										color_img.setVisibility(View.GONE);
										ifButton.setBackgroundResource(R.drawable.zwave_colorful_info_s);
									} else {
										// -16777216 is 0xFF000000, the platform's opaque black. It
										// is drawn whenever the bulb is off.
										showColorOnBulb(ifButton, color_img, -16777216);
									}
									// Stops at the first class 51 command of the first node whose
									// id matches.
									break;
								}
							}
							break;
						}
					}
				}
				local_i++;
			}
			if (!is_continue) {
				if (show_name) {
					name_view.setVisibility(View.VISIBLE);
				}
				if_linearLayout.addView(ifView);
			}
		}
		zwave_sum = 50;
		zwave_sum2 = 50;
		// The then row has one then button, one view per action, and a cross button. With 3
		// actions that makes indices 0..4, and action k is read at i = k + 1.
		int view_then_number = action_num + 2;

		Log.i("ZwaveSceneIfThenWhen", "then size = " + scene_single_data_new.num_action);
		int switch_init = 0;
		for (int i = 0; i < view_then_number; i++) {
			View thenView = LayoutInflater.from(this).inflate(R.layout.scene_then_layout, null);
			LinearLayout thenButtonLayout = (LinearLayout) thenView.findViewById(R.id.scene_then_btn_layout);
			Button thenButton = (Button) thenView.findViewById(R.id.scene_then_button);
			TextView then_name_view = (TextView) thenView.findViewById(R.id.scene_then_node_name);
			ImageView then_color_img = (ImageView) thenView.findViewById(R.id.zwave_color_image);
			ImageView then_mask_view = (ImageView) thenView.findViewById(R.id.zwave_icon_mask);
			LinearLayout.LayoutParams then_btn_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0){
				then_btn_linearLayoutParams.leftMargin = 50;
			} else {
				then_btn_linearLayoutParams.leftMargin = 20;
			}
			if (0 == action_num) {
				thenButton.setBackgroundResource(R.drawable.new_home_scene_then);
				String then_data = getResources().getString(R.string.scene_then);
				if (3 > then_data.length()) {
					thenButton.setTextSize(52);
				} else {
					int length = getResources().getString(R.string.scene_then).length();
					if (5 > then_data.length()) {
						thenButton.setTextSize(40);
					} else if (5 == length) {
						thenButton.setTextSize(36);
					}
					else {
						thenButton.setTextSize(24);
					}
				}
				thenButton.setText(then_data);
				thenButton.setTextColor(getResources().getColor(R.color.white));
				thenButton.setTypeface(font, Typeface.BOLD);
				int img_width = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_scene_then, bfoOptions).getWidth();

				then_btn_linearLayoutParams.leftMargin = width/2 - img_width /2;
				thenButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			thenButtonLayout.setLayoutParams(then_btn_linearLayoutParams);
			boolean show_name = false;
			boolean is_continue = false;
			int tmp_type = 0;
			if (i == 0) {
				thenButton.setOnClickListener(new DeviceButtonClickListener(thenButton, -1, 2, null, tmp_type));
				thenButton.setBackgroundResource(R.drawable.new_home_scene_then);
				String then_data = getResources().getString(R.string.scene_then);
				if (3 > then_data.length()) {
					thenButton.setTextSize(52);
				} else {
					int length = getResources().getString(R.string.scene_then).length();
					if (5 > then_data.length()) {
						thenButton.setTextSize(40);
					} else if (5 == length) {
						thenButton.setTextSize(36);
					}
					else {
						thenButton.setTextSize(24);
					}
				}
				thenButton.setText(then_data);
				thenButton.setTextColor(getResources().getColor(R.color.white));
				thenButton.setTypeface(font, Typeface.BOLD);
				thenButton.setLayoutParams(new
						RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			} else if (view_then_number == i + 1) {
				thenButton.setOnClickListener(new DeviceButtonClickListener(thenButton, -1, 2, null, tmp_type));
				thenButton.setBackgroundResource(R.drawable.zwave_scene_cross);
				// The cross button stays in the row but is hidden once 12 actions exist.
				if (viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list) >= SCENE_THEN_MAX_SIZE)
					thenButton.setVisibility(View.GONE);
				// The cross view is left out of the row, not just hidden, when there are no
				// actions or num_action has reached 12. With no actions the row is just the
				// centered then button.
				is_continue =  (0 == scene_single_data_new.num_action) || (SCENE_THEN_MAX_SIZE <= scene_single_data_new.num_action);
				int logic_w = AppUtils.convertDpToPixel(40, this);
				int logic_h = AppUtils.convertDpToPixel(40, this);
				thenButton.setLayoutParams(new RelativeLayout.LayoutParams(logic_w, logic_h));
			} else {
				then_name_view.setGravity(Gravity.BOTTOM);
				then_name_view.setTextColor(getResources().getColor(R.color.white));

				ZwaveSceneAllInfoData.CmdStatus then_struct_cmd_Status = then_struct_cmd_Status_list.get(i - 1);

				// Actions that belong to an already shown device are skipped
				checkIsSetPointThermostat(then_struct_cmd_Status.node_id, then_struct_cmd_Status);
				if (then_struct_cmd_Status.support_thermostat == 1) {
					int setPointSize = 0;
					boolean hasSetPoint = false;
					for (int j = 0; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
						if (then_struct_cmd_Status.node_id == scene_single_data_new.action_cmd_Status_list.get(j).node_id) {
							if (then_struct_cmd_Status.cmd_class == 68 ||
									then_struct_cmd_Status.cmd_class == 67) {
								hasSetPoint = true;
							}
							setPointSize ++;
						}
					}
					// The count includes this action itself. A class 67 or 68 action is hidden
					// only when its node has exactly three actions in the list. With two or four
					// actions it is still drawn.
					if (hasSetPoint && setPointSize == 3) {
						continue;
					}
				}

				if (then_struct_cmd_Status.support_multichannal_switch == 1 && scene_single_data_new.action_cmd_Status_list.size() > 1 && then_struct_cmd_Status.cmd != 153)
				{
					boolean has_parameter5 = false;
					int multichannelSize = 0;
					for (int j = 0; j < scene_single_data_new.action_cmd_Status_list.size(); j++) {
						if (then_struct_cmd_Status.node_id == scene_single_data_new.action_cmd_Status_list.get(j).node_id) {
							if (then_struct_cmd_Status.parameters[4] != 0) {
								has_parameter5 = true;
							}
							multichannelSize ++;
						}
					}
					// Only the current action's parameters[4] is tested, not the other actions of
					// the node. This action is hidden when that byte is non-zero and its node has
					// at least two actions.
					if (has_parameter5 && multichannelSize > 1) {
						continue;
					}
				}
				if(viewModel.isSetPointThermostat(then_struct_cmd_Status.node_id)
						&& (then_struct_cmd_Status.cmd_class == 64)){
					continue;
				}

				if(then_struct_cmd_Status.support_thermostat == 1 && then_struct_cmd_Status.cmd_class == 96) {
					// Bytes are masked with 0xFF so values from 0x80 upward compare as 128..255
					// rather than as negatives. A byte of 0x90 gives 144, not -112.
					int channel_id = 0xFF & then_struct_cmd_Status.parameters[1];
					ArrayList<ZwaveSceneAllInfoData.CmdStatus> setPointCmdStatusList = new ArrayList<ZwaveSceneAllInfoData.CmdStatus>();
					for (int m = 0; m < scene_single_data_new.action_cmd_Status_list.size(); m++) {
						if ((then_struct_cmd_Status.node_id == scene_single_data_new.action_cmd_Status_list.get(m).node_id)
								&& (then_struct_cmd_Status.cmd == scene_single_data_new.action_cmd_Status_list.get(m).cmd)
								&& channel_id == (0xFF & scene_single_data_new.action_cmd_Status_list.get(m).parameters[1])) {
							int command_class_id = 0xFF & scene_single_data_new.action_cmd_Status_list.get(m).parameters[2];
							if (command_class_id == 68 ||
									command_class_id == 67 ||
									command_class_id == 64) {
								setPointCmdStatusList.add(scene_single_data_new.action_cmd_Status_list.get(m));
							}
						}
					}

					// Ascending by the inner class in parameters[2], so 64 comes before 67, which
					// comes before 68. Among entries of class 64, one whose parameters[4] is
					// neither 0 nor 5 is moved ahead. The first entry after sorting is the one
					// that gets drawn.
					Collections.sort(setPointCmdStatusList, (o1, o2) -> {
						int command_class_id1 = 0xFF & o1.parameters[2];
						int command_class_id2 = 0xFF & o2.parameters[2];
						if (command_class_id1 > command_class_id2) {
							return 1;
						} else if (command_class_id1 < command_class_id2) {
							return -1;
						} else {
							if (command_class_id1 == 64 && ((o1.parameters[4] != 5) && (o1.parameters[4] != 0))) {
								return -1;
							}else {
								return 0;
							}
						}
					});

					// Only the first command of the same channel is shown
					if (setPointCmdStatusList.size() > 1) {
						// An action whose inner class is not 64, 67 or 68 is not in the list and
						// gets -1, so it is drawn. The same holds when the list has one entry or
						// none. Only entries after the first are skipped.
						int index = setPointCmdStatusList.indexOf(then_struct_cmd_Status);
						Log.d("SceneTest", "sameNodeId position:" + index);
						if( index > 0) {
							continue;
						}
					}
					setPointCmdStatusList.clear();
				}

				if (then_struct_cmd_Status.room_id > 0 && then_struct_cmd_Status.node_id == 0) {
					tmp_type = 0;

					String room_name[] =  shareData.room_info_map.get(""+then_struct_cmd_Status.room_id);
					if (room_name != null)
						then_name_view.setText(room_name[0]);

					// A room id that is not a known room belongs to a group
					boolean isMergedGroup = true;
					// A room id that matches no known room is treated as a group and named through
					// the view model. For both rooms and groups, parameters[0] == 0 selects the
					// closed icon and any other value the open one.
					for (int k = 0; k < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); k++) {
						if (then_struct_cmd_Status.room_id == zRoomData_get.ZwaveRoomAllInfoDataArray.get(k).room_id) {
							isMergedGroup = false;
							if (0 == then_struct_cmd_Status.parameters[0]) {
								thenButton.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
							} else {
								thenButton.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
							}
							break;
						}
					}
					if (isMergedGroup) {
						then_name_view.setText(viewModel.getGroupNameByGroupId(then_struct_cmd_Status.room_id));
						if (0 == then_struct_cmd_Status.parameters[0]) {
							thenButton.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
						} else {
							thenButton.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
						}
					}
					thenView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SWITCH);
					thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
				} else if (SceneUtil.isSequencer(then_struct_cmd_Status)){
					thenButton.setBackgroundResource(R.drawable.zwave_scene_sequencer_choose_icon);
					then_name_view.setText(getResources().getString(R.string.sequencer));
					tmp_type = 3;
				} else if (then_struct_cmd_Status.camera_value > 0) {
					tmp_type = 1;

					if (1 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.schedule_sdCard));
					} else if (2 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.schedule_nas_cloud));
					} else if (4 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.email));
					} else if (8 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.speaker));
					} else if (16 == then_struct_cmd_Status.camera_value) {
						thenButton.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.zwave_push));
					} else if (32 == then_struct_cmd_Status.camera_value) {
						// The patrol view shows cmdLen + 1, so a cmdLen of 2 is shown as "3 ". The
						// second span is empty and adds no visible text.
						String patrolStr = String.format("%d", then_struct_cmd_Status.cmdLen + 1);
						SpannableString ss1 = new SpannableString(patrolStr);
						SpannableString ss2 = new SpannableString("");
						thenButton.setPadding(0, 0, 5, 10);
						thenButton.setTextColor(getResources().getColor(R.color.white));
						thenButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
						ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
						ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0);
						thenButton.setText(TextUtils.concat(ss1 + " ",Html.fromHtml("<font face=\"arial\">" + ss2)));
						thenButton.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);
						then_name_view.setText(getResources().getString(R.string.patrol));
					} else if (64 == then_struct_cmd_Status.camera_value) {
						// House mode actions use the same values as the when row's mode bits: 1
						// home, 2 sleep, 4 away.
						if (then_struct_cmd_Status.cmd == 1) {
							thenButton.setBackgroundResource(R.drawable.when_modehome_s);
							then_name_view.setText(getResources().getString(R.string.show_house_mode_home));
						} else if (then_struct_cmd_Status.cmd == 4) {
							thenButton.setBackgroundResource(R.drawable.when_modeaway_s);
							then_name_view.setText(getResources().getString(R.string.show_house_mode_away));
						} else if (then_struct_cmd_Status.cmd == 2) {
							thenButton.setBackgroundResource(R.drawable.when_modesleep_s);
							then_name_view.setText(getResources().getString(R.string.show_house_mode_sleep));
						}
					}

					// House mode actions get no selection frame.
					if (64 != then_struct_cmd_Status.camera_value ) {
						thenView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
						DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SWITCH);
						thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					}
				} else {
					update_button_image_and_show_diaLog(then_struct_cmd_Status, thenButton, false);
					tmp_type = 2;
					String node_ID = then_struct_cmd_Status.node_name;
					if(then_struct_cmd_Status.cmd_class == 96){
						ZwaveAllInfoData zigbeeDeviceInfo = viewModel.getDeviceInfo(then_struct_cmd_Status.node_id);
						if(zigbeeDeviceInfo != null){
							// The channel suffix is added only for these two device types. Other
							// devices show just node_name.
							if(zigbeeDeviceInfo.device_type == AnotherGatewayType.CONFIO_ZMOTE || zigbeeDeviceInfo.device_type == AnotherGatewayType.WIFI_DEVICE){
								if(zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[1]&0xFF) != null){
									node_ID += "#"+(then_struct_cmd_Status.parameters[1]&0xFF)+"("+zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[1]&0xFF)+")";
								}else{
									node_ID += "#"+(then_struct_cmd_Status.parameters[1]&0xFF);
								}
							}
						}
					}else if(then_struct_cmd_Status.cmd_class == 255){
						ZwaveAllInfoData zigbeeDeviceInfo = viewModel.getDeviceInfo(then_struct_cmd_Status.node_id);
						// For class 255, the channel is read from parameters[0], and only when cmd
						// is 0xf8. Class 96 reads it from parameters[1].
						if(then_struct_cmd_Status.cmd == 0xf8 && zigbeeDeviceInfo != null){
							if(zigbeeDeviceInfo.device_type == AnotherGatewayType.CONFIO_ZMOTE || zigbeeDeviceInfo.device_type == AnotherGatewayType.WIFI_DEVICE){
								if(zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[0]&0xFF) != null){
									node_ID += "#"+(then_struct_cmd_Status.parameters[0]&0xFF)+"("+zigbeeDeviceInfo.multi_channel_name.get(then_struct_cmd_Status.parameters[0]&0xFF)+")";
								}else{
									node_ID += "#"+(then_struct_cmd_Status.parameters[0]&0xFF);
								}
							}
						}
					}
					then_name_view.setText(node_ID);
					thenView.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
					if (then_struct_cmd_Status.isControllble == 1) {
						DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SWITCH);
						thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
					} else {
						DeviceCreater.setMaskType(then_mask_view, DeviceCreater.DeviceType.SENSOR);
						thenView.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
					}
				}
				// switch_init only advances for actions that are actually drawn, because every
				// continue above skips the increment. The index given to the listeners is
				// therefore the position among shown actions, not the list index. If action 0 is
				// skipped, action 1 (read with i - 1 = 1) is handed index 0.
				thenButton.setOnClickListener(new DeviceButtonClickListener(thenButton, switch_init, 2, then_struct_cmd_Status, tmp_type));
				thenButton.setOnLongClickListener(new DeviceButtonClickListener(thenButton, switch_init, 2, then_struct_cmd_Status, tmp_type));

				if (then_struct_cmd_Status.cmd_class == 143 && then_struct_cmd_Status.room_id <= 0
						&& !SceneUtil.checkIsZXT310(then_struct_cmd_Status.parameters)
						&& !SceneUtil.checkIsSoundSwitch(then_struct_cmd_Status.parameters)
						&& !SceneUtil.checkConfioMultiChannel(then_struct_cmd_Status.parameters)) {
					// A bulb that is on shows the RGB value carried in parameters; one that is off
					// shows black.
					if (then_struct_cmd_Status.cmd_on_off_status > 0) {
						showColorOnBulb(thenButton, then_color_img, SceneUtil.checkRGBColorValue(then_struct_cmd_Status.parameters));
					} else {
						showColorOnBulb(thenButton, then_color_img, -16777216);
					}
				}
				switch_init++;
				show_name = true;
			}

			// is_continue can only become true on the cross button.
			if (!is_continue) {
				if (show_name) {
					then_name_view.setVisibility(View.VISIBLE);
				}
				then_linearLayout.addView(thenView);
			}
		}
	}

}
