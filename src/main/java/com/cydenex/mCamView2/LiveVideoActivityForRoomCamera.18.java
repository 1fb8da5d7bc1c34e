package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {

	/**
	 * These static flags are shared by every instance and read outside this method.
	 * isForGarageNoOffIcon and isForMultiChannel are only ever set to true here, so once set they
	 * stay set for later nodes.
	 */
	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;
	int color_switch_position = 0;

	int color_colorful_position = 0;
	int color_node_position = 0;

	public void create_zwave_device_and_room_ui() {
		room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
		room_count = room_list.size();
		Log.i("LiveVideoForRoom", "Set Room size = " + room_count);
		node_list = zData_get.ZwaveAllInfoDataArray;
		zwave_node_count = node_list.size();
		Log.i("LiveVideoForRoom", "zData_get.cmd_count_sensor =" + zData_get.cmd_count_sensor);

		showZwaveRoomUI(room_count);

		font = AppUtils.getTypefaceByCustom(getAssets());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// The loop bound comes from node_count, but items are read from node_list. node_count must
		// not exceed node_list.size().
		for (int i = 0; i < zData_get.node_count; i++) {

			ZwaveAllInfoData node_data = node_list.get(i);
			alarm_switch = node_data.alarm_switch;
			int numCmds = node_data.cmd_Status_list.size();
			if (NewHomeListPage.Debug_only)
				Log.i("LiveVideoForRoom", "numCmds = " + numCmds);
			// This is reset per node, not per command. In the controllable branch, a command
			// matching none of the support flags reuses the previous command's icon value.
			int toShowIcon = 0;

			for (int j = 0; j < numCmds; j++) {
				// 0 for curtain, 1 for switch binary, 2 for switch color, 3 for alarm, 100 and above for sensors
				Button tempButton = new Button(this);
				TextView tempTextView = new TextView(this);

				// An isControllble value of 0 or -1 sends the command to the sensor row in
				// zwave_x2. Any other value goes to the control row in zwave_x1.
				if (node_data.cmd_Status_list.get(j).isControllble == 0 || -1 == node_data.cmd_Status_list.get(j).isControllble) {
					RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The button and the text share one params object, so both are placed at the
					// same running x offset.
					mLayoutParams2.leftMargin = live_zwave_sum2;
					mLayoutParams2.rightMargin = 50;
					tempTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					if (AppUtils.checkIsInDarkMode(this)) {
						tempTextView.setTextColor(getResources().getColor(R.color.white));
					} else {
						tempTextView.setTextColor(getResources().getColor(R.color.black));
					}
					tempTextView.setSingleLine();
					tempTextView.setTypeface(font);
					tempTextView.setLayoutParams(mLayoutParams2);
					tempButton.setGravity(Gravity.CENTER);
					tempButton.setPadding(0, 25, 0, 0);
					tempButton.setLayoutParams(mLayoutParams2);

					boolean showSensorIcon = true;
					if (1 == node_data.cmd_Status_list.get(j).support_smoke) {
						toShowIcon = 100;
					} else if (1 == node_data.cmd_Status_list.get(j).support_motion) {
						toShowIcon = 101;
					} else if (1 == node_data.cmd_Status_list.get(j).support_window_door) {
						toShowIcon = 102;
					} else if (1 == node_data.cmd_Status_list.get(j).support_luminance) {
						toShowIcon = 103;
					} else if (1 == node_data.cmd_Status_list.get(j).support_temperature) {
						tempButton.setOnClickListener(new SwitchButtonClickListener(node_data.cmd_Status_list.get(j), tempButton, node_data.node_id, tempButton));
						toShowIcon = 104;
					} else if (1 == node_data.cmd_Status_list.get(j).support_humidity) {
						toShowIcon = 105;
					} else if (1 == node_data.cmd_Status_list.get(j).support_co) {
						toShowIcon = 106;
					} else if (1 == node_data.cmd_Status_list.get(j).support_co2) {
						toShowIcon = 107;
					} else if (1 == node_data.cmd_Status_list.get(j).support_heat) {
						toShowIcon = 108;

					} else if (1 == node_data.cmd_Status_list.get(j).support_water) {
						toShowIcon = 109;
					} else if (1 == node_data.cmd_Status_list.get(j).support_freeze) {
						toShowIcon = 110;
					} else if (1 == node_data.cmd_Status_list.get(j).support_tamper) {
						toShowIcon = 111;
					} else if (1 == node_data.cmd_Status_list.get(j).support_aux) {
						toShowIcon = 112;
					} else if (1 == node_data.cmd_Status_list.get(j).support_tilt) {
						toShowIcon = 113;
					} else if (1 == node_data.cmd_Status_list.get(j).support_glass_break) {
						toShowIcon = 114;
					} else if (1 == node_data.cmd_Status_list.get(j).support_battery) {
						toShowIcon = 115;
						// battery gets no icon in the sensor row
						showSensorIcon = false;
					} else if (1 == node_data.cmd_Status_list.get(j).support_power_meter) {
						toShowIcon = 116;
					} else if (1 == node_data.cmd_Status_list.get(j).support_intrusion) {
						toShowIcon = 117;
					} else if (1 == node_data.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
						toShowIcon = 118;
					} else if (1 == node_data.cmd_Status_list.get(j).support_panic) {
						toShowIcon = 119;
					} else if (1 == node_data.cmd_Status_list.get(j).support_setpoint_thermostat) {
						Log.e("morgan", "set value 120");
						toShowIcon = 120;
					} else if (1 == node_data.cmd_Status_list.get(j).support_remote_control) {
						toShowIcon = 121;
					} else if (1 <= node_data.cmd_Status_list.get(j).support_scene_control) {
						toShowIcon = 122;
					} else if (1 == node_data.cmd_Status_list.get(j).support_garage) {
						toShowIcon = 123;
					} else if (1 == node_data.cmd_Status_list.get(j).support_wall_controller) {
						toShowIcon = 124;
					} else if (1 == node_data.cmd_Status_list.get(j).support_thermostat) {
						// Only the last thermostat node seen is kept.
						z_Data_air = node_data;
						toShowIcon = 125;
					} else if (1 == node_data.cmd_Status_list.get(j).support_ch4) {
						toShowIcon = 126;
					} else if (1 == node_data.cmd_Status_list.get(j).support_multichannal_switch) {
						if (DeviceUtil.isNessDevice(node_data.manufacturerId)) {
							if (DeviceUtil.isNessZone(node_data.manufacturerId)) {
								toShowIcon = 137;
							} else {
								toShowIcon = 138;
							}
						} else {
							toShowIcon = 127;
						}
					} else if (1 == node_data.cmd_Status_list.get(j).support_multilevel_sensor) {
						toShowIcon = 128;
					} else if (1 == node_data.cmd_Status_list.get(j).support_mold_detection) {
						toShowIcon = 133;

					} else if (1 == node_data.cmd_Status_list.get(j).support_door_lock_security) {
						toShowIcon = 134;

					} else if (1 == node_data.cmd_Status_list.get(j).support_mold_detection) {
						toShowIcon = 135;
					} else if (1 == node_data.cmd_Status_list.get(j).support_inactive_alarm) {
						toShowIcon = 136;
					} else if (1 == node_data.cmd_Status_list.get(j).support_doorbell_click_alarm) {
						toShowIcon = 140;
					} else {
						Log.i("LiveVideoForRoom", "what not increase");
						showSensorIcon = false;
					}
					// With no zwave_x2, nothing is shown or mapped and the sensor offset does not
					// advance.
					if (zwave_x2 != null && showSensorIcon) {
						selete_zwave_image(toShowIcon, node_data.cmd_Status_list.get(j).cmd_on_off_status,
								node_data.cmd_Status_list.get(j).live_str, node_data.cmd_Status_list.get(j).scale_str, tempButton, tempTextView, cd, node_data.cmd_Status_list.get(j));
						// The key joins node_id, cmd_class, toShowIcon and scale_str with no
						// separator. For example, node 12, class 49, icon 104 and scale "C" give
						// "1249104C". Update code must build the same string to find these views.
						String key_str_txt = "" + node_data.node_id + node_data.cmd_Status_list.get(j).cmd_class + toShowIcon + node_data.cmd_Status_list.get(j).scale_str;

						// For class 96 with parameters[2] of 0x71 or 0x32, the unsigned channel
						// byte is appended, so each channel gets its own entry. For example,
						// (byte)0x82 appends "130". This needs parameters to hold at least three
						// bytes.
						if (node_data.cmd_Status_list.get(j).cmd_class == 96
								&& (node_data.cmd_Status_list.get(j).parameters[2] == 0x71
								|| node_data.cmd_Status_list.get(j).parameters[2] == 0x32)) {
							key_str_txt += String
									.valueOf(
											(node_data.cmd_Status_list.get(j).parameters[0])
													& 0xFF);
						}
						Log.i("LiveVideoForRoom", "robin 4 key = " + key_str_txt);
						if (NewHomeListPage.Debug_only)
							Log.i("LiveVideoForRoom", "put image key = " + key_str_txt);
						btn_map.put(key_str_txt, tempButton);
						txt_map.put(key_str_txt, tempTextView);

						// sub-channel label for multi-channel devices
						if (node_data.cmd_Status_list.get(j).cmd_class == 96
								&& (node_data.cmd_Status_list.get(j).parameters[2] == 0x71
								|| node_data.cmd_Status_list.get(j).parameters[2] == 0x32
								|| node_data.cmd_Status_list.get(j).parameters[2] == 49
								|| node_data.cmd_Status_list.get(j).parameters[2] == 148
								|| node_data.cmd_Status_list.get(j).parameters[2] == 67)) {
							// The channel number here is cast with (int), which keeps the byte's
							// sign. This differs from the 0xFF mask used for the key above, so a
							// byte of 0x80 or higher prints and looks up a negative number.
							if (node_data.multi_channel_name.get((int) node_data.cmd_Status_list.get(j).parameters[0]) == null) {
								tempTextView.setText(node_data.node_name + "#"
										+ (int) node_data.cmd_Status_list.get(j).parameters[0] + "\n");
							} else {
								tempTextView.setText(node_data.node_name + "#"
										+ (int) node_data.cmd_Status_list.get(j).parameters[0] + "("
										+ node_data.multi_channel_name.get((int) node_data.cmd_Status_list.get(j).parameters[0])
										+ ")\n");
							}
						} else {
							tempTextView.setText(node_data.node_name + "\n");
						}

						zwave_x2.addView(tempButton);
						zwave_x2.addView(tempTextView);
						// step width depends on display resolution
						if (width > 1080 && height > 1920
								|| width > 1920 && height > 1080) {
							live_zwave_sum2 += 465;
						} else if (width <= 600 && height <= 1024) {
							live_zwave_sum2 += 215;
						} else {
							live_zwave_sum2 += 350;
						}

					}
				} else {
					// Start to create controlled icon
					RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					mLayoutParams.leftMargin = live_zwave_sum;
					mLayoutParams.topMargin = 50;
					tempTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					tempTextView.setText(node_data.node_name + "\n");
					tempTextView.setSingleLine();
					if (AppUtils.checkIsInDarkMode(this)) {
						tempTextView.setTextColor(getResources().getColor(R.color.white));
					} else {
						tempTextView.setTextColor(getResources().getColor(R.color.black));
					}
					tempTextView.setTypeface(font);
					tempTextView.setLayoutParams(mLayoutParams);
					tempButton.setGravity(Gravity.CENTER);
					tempButton.setLayoutParams(mLayoutParams);

					if (1 == node_data.cmd_Status_list.get(j).support_curtain) {
						toShowIcon = 0;
					} else if (1 == node_data.cmd_Status_list.get(j).support_garage) {
						toShowIcon = 123;
					} else if (1 == node_data.cmd_Status_list.get(j).support_switch) {
						if (NewHomeListPage.Debug_only)
							Log.i("LiveVideoForRoom", "robin qoo0 =" + tempButton.toString());
						if (1 == node_data.support_other_type) {
							toShowIcon = 6;
						} else if (1 == node_data.cmd_Status_list.get(j).support_multilevel_switch) {
							// This flag is overwritten for each multilevel switch, so the last
							// such command decides it.
							if (node_list.get(i).basic == (byte) 0x03) {
								isForDimmerPlugIcon = true;
							} else {
								isForDimmerPlugIcon = false;
							}
							toShowIcon = 7;
						} else {
							if (node_data.cmd_Status_list.get(j).cmd_class == 0x25
									&& node_list.get(i).generic == (byte) 0x40
									&& node_list.get(i).specific == (byte) 0x07) {
								isForGarageNoOffIcon = true;
							}
							toShowIcon = 1;
						}
					} else if (node_data.cmd_Status_list.get(j).support_multichannal_switch == 1) {
						// This scans for the entry with the same node_id. The channel flag is set
						// if any channel is on or has a level above 0. The dimmer-plug flag
						// follows whether isMulti is below isMultiLevel.
						for (int k = 0; k < node_list.size(); k++) {
							if (node_list.get(k).node_id == node_data.node_id
									&& node_data.cmd_Status_list.get(j).cmd_class == 0x60) {
								for (int m = 0; m < node_list.get(k).multi_status.length; m++) {
									if (node_list.get(k).multi_status[m]
											|| node_list.get(k).multi_level_status[m] > 0) {
										isForMultiChannel = true;
										break;
									}
								}
								if (node_list.get(k).isMulti < node_list.get(k).isMultiLevel) {
									isForDimmerPlugIcon = true;
								} else {
									isForDimmerPlugIcon = false;
								}
								break;
							}
						}
						if (DeviceUtil.isNessDevice(node_data.manufacturerId)) {
							if (DeviceUtil.isNessZone(node_data.manufacturerId)) {
								toShowIcon = 137;

							} else {
								toShowIcon = 138;
							}
						} else {
							toShowIcon = 127;
						}
					} else if (1 == node_data.cmd_Status_list.get(j).support_setpoint_thermostat) {
						toShowIcon = 120;

					} else if (1 == node_data.cmd_Status_list.get(j).support_thermostat) {
						z_Data_air = node_data;
						toShowIcon = 125;
					} else if (1 == node_data.cmd_Status_list.get(j).support_colorful_switch) {
						// A colour switch is hidden, and the offset is stepped back by one width
						// here. Together with the step forward at the end of this branch, the net
						// change is zero, so the hidden entry takes no horizontal space. The
						// button and text share mLayoutParams, so the new leftMargin moves both of
						// them.
						tempButton.setVisibility(View.GONE);// set invisible
						tempTextView.setVisibility(View.GONE);// set invisible
						color_switch_position = j;

						if (width > 1080 && height > 1920
								|| width > 1920 && height > 1080) {
							live_zwave_sum -= 465;
						} else if (width <= 600 && height <= 1024) {
							live_zwave_sum -= 215;
						} else {
							live_zwave_sum -= 350;
						}
						mLayoutParams.leftMargin = live_zwave_sum;
						tempTextView.setLayoutParams(mLayoutParams);

						toShowIcon = 2;
					} else if (1 == node_data.cmd_Status_list.get(j).support_alarm) {
						toShowIcon = 3;
					} else if (1 == node_data.cmd_Status_list.get(j).support_colorful) {
						if (1 == node_data.colorful_power_on_off_status) {
							power_on = true;
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_on);
						} else {
							power_on = false;
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_off);
						}
						color_node_position = i;
						color_colorful_position = j;

						toShowIcon = 4;
					} else if (1 == node_data.cmd_Status_list.get(j).support_door_lock) {
						toShowIcon = 5;
					} else if (1 == node_data.cmd_Status_list.get(j).support_thermostat) {
						z_Data_air = node_data;
						toShowIcon = 125;
					}
					// A multilevel switch on a colour dimmer node is skipped entirely: no views,
					// no map entries, no click listener and no offset step. The flags and
					// toShowIcon set above still keep their values.
					if (node_data.cmd_Status_list.get(j).support_multilevel_switch > 0) {
						if (isSuportMultiSwitchColorDimmer(node_data)) {
							continue;
						}
					}

					// This button is never added to a layout here. It is only stored in
					// progress_btn_map and handed to the click listener.
					Button progressDialog = new Button(this);
					progressDialog.setGravity(Gravity.CENTER);
					progressDialog.setLayoutParams(mLayoutParams);
					progressDialog.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

					ImageView colorful_img = new ImageView(this);
					colorful_img.setLayoutParams(mLayoutParams);
					colorful_img.setBackgroundResource(R.drawable.zwave_colorful_off);
					if (zwave_x1 != null) {
						selete_zwave_image(toShowIcon, node_data.cmd_Status_list.get(j).cmd_on_off_status,
								node_data.cmd_Status_list.get(j).live_str, node_data.cmd_Status_list.get(j).scale_str, tempButton, tempTextView, cd, node_data.cmd_Status_list.get(j));

						zwave_x1.addView(tempButton);

						// LightingColorFilter multiplies by 0xFF000000, which zeroes the mask's
						// red, green and blue, then adds the node colour while keeping the mask's
						// alpha. So every visible mask pixel becomes exactly rgb(is_Red, is_Green,
						// is_Blue); for example (255, 128, 0) gives a solid orange swatch, and the
						// off branch below gives solid black.
						if (toShowIcon == 4 // for colorful
								&& node_data.cmd_Status_list.get(j).cmd_on_off_status > 0) {
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
							Drawable drawable = getResources()
									.getDrawable(R.drawable.zwave_colorful_on_mask);
							LightingColorFilter filter = new LightingColorFilter(
									0xFF000000,
									android.graphics.Color.rgb(
											node_data.is_Red, node_data.is_Green, node_data.is_Blue));
							// mutate() keeps this colour filter from spreading to other drawables
							// loaded from the same resource, which share state until mutated.
							drawable.mutate();
							drawable.setColorFilter(filter);
							colorful_img.setImageDrawable(drawable);
						} else if (toShowIcon == 4) { // for colorful
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
							Drawable drawable = getResources()
									.getDrawable(R.drawable.zwave_colorful_on_mask);
							LightingColorFilter filter = new LightingColorFilter(
									0xFF000000,
									Color.BLACK
							);
							drawable.mutate();
							drawable.setColorFilter(filter);
							colorful_img.setImageDrawable(drawable);
						} else {
							colorful_img.setVisibility(View.GONE);
						}

						zwave_x1.addView(colorful_img);
						zwave_x1.addView(tempTextView);
						// Controllable keys use a literal "0" where sensor keys use toShowIcon.
						// For example, node 5, class 37 and scale "%" give "5370%".
						String key_str = "" + node_data.node_id
								+ node_data.cmd_Status_list.get(j).cmd_class
								+ "0"
								+ node_data.cmd_Status_list.get(j).scale_str;

						Log.i("LiveVideoForRoom", "robin 5 key = " + key_str);
						btn_map.put(key_str, tempButton);
						txt_map.put(key_str, tempTextView);
						progress_btn_map.put(key_str, progressDialog);
						color_img_map.put(key_str, colorful_img);
					}
					// The listener is attached even when zwave_x1 is null and the button was never
					// added.
					tempButton.setOnClickListener(new SwitchButtonClickListener(node_data.cmd_Status_list.get(j),
							tempButton, node_data.node_id, progressDialog));

					// step width depends on display resolution
					if (width > 1080 && height > 1920
							|| width > 1920 && height > 1080) {
						live_zwave_sum += 465;
					} else if (width <= 600 && height <= 1024) {
						live_zwave_sum += 215;
					} else {
						live_zwave_sum += 350;
					}
				}
			} // End for each command
		} // End for each node


	}
	ArrayList<ZwaveAllInfoData> node_list;
	ZwaveAllInfoData z_Data_air;
	boolean support_temperature = false;
	boolean alarm_switch = false;
	RelativeLayout zwave_x1, zwave_x2;
	View view;

	int zwave_node_count = 0;
	ArrayList<ZwaveRoomInfoData> room_list;
	int room_count = -1;

	/**
	 * The starting x offsets for the control row and the sensor row. They are never reset here, so
	 * a second call continues placing views after the first call's last one.
	 */
	int live_zwave_sum = 31;
	int live_zwave_sum2 = 20;
	static boolean power_on = false;


	Typeface font;
	/**
	 * Maps are keyed by the composed strings. A repeated key replaces the earlier view.
	 */
	Map<String, Button> btn_map = new HashMap<String, Button>();
	Map<String, TextView> txt_map = new HashMap<String, TextView>();
	Map<String, Button> progress_btn_map = new HashMap<String, Button>();// for image mask
	Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();// for image mask
	ZwaveParseData zData_get;
	ZwaveRoomInfoData zRoomData_get;
	CameraData cd;

}
