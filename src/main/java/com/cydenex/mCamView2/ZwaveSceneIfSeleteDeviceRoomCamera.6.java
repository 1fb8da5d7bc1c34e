package com.cydenex.mCamView2;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

// Scene device selection screen. This part works out the background, text and colour of a
// device's scene-list button from its command status.
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity
{

	CameraData cd;
	boolean alarm_switch = false;
	boolean support_alarm = false;
	boolean support_curtain = false;
	boolean support_switch = false;
	boolean support_multilevel_switch = false;
	boolean isControllable = false;
	
	/**
	 * Sets the click listener and background, and for some kinds also the text, padding and
	 * colour, of btn from the status entry at index i of zwave_all_info_data.cmd_Status_list, then
	 * returns btn itself. i must be a valid index, or get(i) throws before anything is drawn. The
	 * first matching branch of the else-if chain wins, so moving a branch changes the icon for any
	 * entry that has several support flags set to 1.
	 */
	public Button device_icon_select(int i, Button btn, ImageView imgTemp, ZwaveAllInfoData zwave_all_info_data, ZwaveSceneAllInfoData.CmdStatus cmdStatus)
	{
		// the device's own alarm switch flag; the field is reset and set again below
		boolean alarm_switch = zwave_all_info_data.alarm_switch;
		// The flag fields are cleared on every call, so after a call they describe only the entry
		// just drawn, never an earlier button.
		this.alarm_switch = false;
		support_alarm = false;
		support_curtain = false;
		support_switch = false;
		support_multilevel_switch = false;
		isControllable = false;

		final Button device_icon = btn;
		final int node_id = zwave_all_info_data.node_id;
		final String node_id_name = zwave_all_info_data.node_name;
		// Taken from index i before any branch, so the listener always controls the same entry
		// that picks the icon.
		final ZwaveAllInfoData.CmdStatus controll = zwave_all_info_data.cmd_Status_list.get(i); //use for onclicklistener
		final int wall_switch = cmdStatus.support_wall_switch;

		// Attached before the icon is chosen, so every button gets a listener whichever branch
		// runs.
		device_icon.setOnClickListener(new SceneButtonOnclickListener(5, device_icon,
				null, node_id, node_id_name, controll, wall_switch));

		// The loop runs exactly once, with z == i.
		for(int z = i; z < i + 1; z++)
		{
			// Only gateway entries with command class 0x26 take this path; other gateway entries
			// go through the else chain. Statuses 0, 1 and 2 each have their own icon, and any
			// other value shows the same icon as 0.
			if (zwave_all_info_data.cmd_Status_list.get(z).support_abus_gateway == 1 && zwave_all_info_data.cmd_Status_list.get(z).cmd_class == 0x26)
			{
				switch (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
				{
				case 0:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
					break;
				case 1:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm));
					break;
				case 2:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm));
					break;
				default:
					device_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
				}
			}
			else
			{
				if(zwave_all_info_data.cmd_Status_list.get(z).support_multichannal_switch == 1)
				{
					if(DeviceUtil.isNessDevice(zwave_all_info_data.manufacturerId)){
						if(DeviceUtil.isNessZone(zwave_all_info_data.manufacturerId))
							device_icon.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_ness_d16);
					}else{
						// The byte is masked with 0xFF so it compares as unsigned. parameters
						// needs at least three elements here, or the index throws.
						if((zwave_all_info_data.cmd_Status_list.get(z).parameters[2] & 0xFF) == 0x26){
							device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						}else{
							device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							DeviceUtil.isConfio4Channel(zwave_all_info_data);
						}
					}
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_inactive_alarm) {

					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status != 0)
						device_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_on);

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_mold_detection) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status != 0)
						device_icon.setBackgroundResource(R.drawable.zwave_mold_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_mold_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_tilt_detection) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status != 0)
						device_icon.setBackgroundResource(R.drawable.zwave_tilt_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_tilt_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_door_lock_security) {
					parseDoorEventImage(zwave_all_info_data.cmd_Status_list.get(z), device_icon);
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_smoke) {
					// Here only a status of exactly 1 counts as active, so 2 shows the off icon.
					// Branches that test > 0 treat every positive value as on.
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_smoke_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_smoke_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_motion) {
					device_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_window_door) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_luminance) {

					// The cast truncates toward zero: 12.7 shows as "12" and -3.9 as "-3".
					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;

					String str2 = String.valueOf(tmp);
					SpannableString str2F = new SpannableString(str2);

					if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("%")){
			            device_icon.setBackgroundResource(R.drawable.new_home_lux);
					}else{
						device_icon.setBackgroundResource(R.drawable.luxt);
					}

					// RelativeSizeSpan factors over the same range multiply. Three characters give
					// 3.0 × 0.8 = 2.4, four give 1.5 and five give 1.2. Six or more stay at 3.0. A
					// minus sign counts, so "-12" is three characters.
					str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);
					device_icon.setPadding(0, 0, 20, 0);

					if(str2F.length()>= 3){
						device_icon.setPadding(0, 0, 55, 0);
						if(3 == str2F.length()){
							str2F.setSpan(new RelativeSizeSpan(0.8f), 0, str2F.length(), 0);
						}else if(4 == str2F.length()){
							str2F.setSpan(new RelativeSizeSpan(0.5f), 0, str2F.length(), 0);
						}else if(5 == str2F.length()){
							str2F.setSpan(new RelativeSizeSpan(0.4f), 0, str2F.length(), 0);
						}
					}

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_temperature) {

					double degree = zwave_all_info_data.cmd_Status_list.get(z).live_str;
					int tmp;

					SpannableString str2F;
					SpannableString str3F;

					// cd must be set before a temperature entry is drawn. A value of 1 means the
					// user wants Celsius. Only a "°F" scale (any case) is converted, for example
					// 98.6 becomes (98.6 − 32) × 5 / 9 = 37. Any other scale string is only
					// rounded and shown with its own unit.
					if (1 == cd.temperature_scale_is_Celsius) {
						device_icon.setBackgroundResource(R.drawable.new_home_c);

						if (zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("°F")) {
							tmp = (int) Math.round((degree - 32 ) * 5 / 9);
							String str2 = new Integer(tmp).toString();
							str2F = new SpannableString(str2);

							str3F = new SpannableString("°C");
						} else {
							// Math.round rounds halves up: 20.5 becomes 21 and -20.5 becomes -20.
							String str2 = String.valueOf(Math.round(degree));
							str2F = new SpannableString(str2);

							String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
							str3F = new SpannableString(str3);
						}
					} else {
						device_icon.setBackgroundResource(R.drawable.new_home_f);

						// Only a "°C" scale is converted here, for example 21.5 × 9 / 5 + 32 =
						// 70.7, which rounds to 71. Other scales keep their value and unit.
						if (zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("°C")) {
							tmp = (int) Math.round( degree * 9 / 5 + 32);
    						String str2 = new Integer(tmp).toString();
							str2F = new SpannableString(str2);

							str3F = new SpannableString("°F");
						} else {
							String str2 = String.valueOf(Math.round(degree));
							str2F = new SpannableString(str2);

							String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
							str3F = new SpannableString(str3);
						}
					}

					str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);

					device_icon.setPadding(0, 0, 20, 0);
					// Only exactly three characters shrink, to 3.0 × 0.85 = 2.55 with 55 right
					// padding. Four or more characters keep 3.0.
					if(3 == str2F.length()){
						device_icon.setPadding(0, 0, 55, 0);
						str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
					}
					str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);


					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_multilevel_sensor) {
					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
					String str2 = String.valueOf(tmp);
					String str3 = " " + zwave_all_info_data.cmd_Status_list.get(z).scale_str;

					SpannableString str2F = new SpannableString(str2);
					SpannableString str3F = new SpannableString(str3);
					// Four or more digits drop the number from 2.0× to 1.0× so it fits the round
					// background; the unit stays at 0.3×.
					if(str2.length() >= 4){
						str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
						str3F.setSpan(new RelativeSizeSpan(0.3f), 0, str3F.length(), 0);
					}else{
						str2F.setSpan(new RelativeSizeSpan(2.0f), 0, str2F.length(), 0);
						str3F.setSpan(new RelativeSizeSpan(0.3f), 0, str3F.length(), 0);
					}

					device_icon.setPadding(0, 0, 20, 10);
					// 0x11 is Gravity.CENTER, the horizontal and vertical centre flags combined.
					device_icon.setGravity(0x11);

					// The unit goes through Html.fromHtml as text, so any markup characters in
					// scale_str are parsed rather than shown literally.
					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\">" + str3F));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));
					device_icon.setBackgroundResource(R.drawable.round_1);

		        } else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_humidity) {
		            device_icon.setBackgroundResource(R.drawable.new_home_humidity);

		            int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
		            String str2 = String.valueOf(tmp);
		            SpannableString str2F = new SpannableString(str2);

		            String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
		            SpannableString str3F = new SpannableString(str3);

		            str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);

		            device_icon.setPadding(0, 0, 20, 0);
		            if(3 == str2F.length()){
		                device_icon.setPadding(0, 0, 55, 0);
		                str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
		            }
		            str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);

		            CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
		            device_icon.setText(con);
		            device_icon.setTextColor(getResources().getColor(R.color.white));
		        } else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_battery) {
					device_icon.setTextColor(getResources().getColor(R.color.white));

					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;


					String str2 = String.valueOf(tmp);
					SpannableString str2F = new SpannableString(str2);

					String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
					SpannableString str3F = new SpannableString(str3);

					str2F.setSpan(new RelativeSizeSpan(3.0f), 0, str2F.length(), 0);

					device_icon.setPadding(0, 0, 20, 0);
					if(3 == str2F.length()){
			            device_icon.setPadding(0, 0, 55, 0);
						str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
					}
					str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
				
					int bat_level = 0;
					bat_level = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
					
					// Levels outside 0..100, such as 101 or −1, fall through to the last else.
					// There the number text is replaced by the low-power string at 2.5× size.
					if (bat_level == 100)
						device_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
					else if ((bat_level >= 75) && (bat_level < 100))
						device_icon.setBackgroundResource(R.drawable.zwave_battery_80_info);
					else if ((bat_level >= 50) && (bat_level < 75))
						device_icon.setBackgroundResource(R.drawable.zwave_battery_40_info);
					else if ((bat_level >= 25) && (bat_level < 50))
					{
						device_icon.setTextColor(getResources().getColor(R.color.white));
						device_icon.setBackgroundResource(R.drawable.zwave_battery_20_info);
					}
		            else if ((bat_level >= 0) && (bat_level < 25))
					{
				    	device_icon.setTextColor(getResources().getColor(R.color.white));			    	
						device_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
					}
					else
					{
				    	device_icon.setTextColor(getResources().getColor(R.color.white));
						device_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);			    	
					
			    		String info2 = getResources().getString(R.string.zwave_power_low);
			    		SpannableString Spannable_info2 = new SpannableString(info2);
			    		Spannable_info2.setSpan(new RelativeSizeSpan(2.5f), 0, Spannable_info2.length(), 0);
			    		CharSequence Text = TextUtils.concat(Spannable_info2);   		
				    		
			    		device_icon.setText(Text);		    	
					}

		            // Set after the level bands, so this background replaces whichever band
		            // drawable was chosen above.
		            device_icon.setBackgroundResource(R.drawable.new_home_battery);
		        } else if ((1 == zwave_all_info_data.cmd_Status_list.get(z).support_alarm ||
		                1 == zwave_all_info_data.cmd_Status_list.get(z).support_buzzer) &&
		                0 == zwave_all_info_data.cmd_Status_list.get(z).isControllble) {

					this.alarm_switch = true;
						
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_idle);
				
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_co) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.co_on);
					else
						device_icon.setBackgroundResource(R.drawable.co_off);			
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_co2) {
					device_icon.setBackgroundResource(R.drawable.co_off);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_heat) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_water) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
					else
						device_icon.setBackgroundResource(R.drawable.housenoflooding);			
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_freeze) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_tamper) {
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.tamper_on);
					else
						device_icon.setBackgroundResource(R.drawable.tamper_off);						
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_aux) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_tilt) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_glass_break) {
					device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);							
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_curtain) {
					support_curtain = true;							
					isControllable = true;						
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_co2) {
					device_icon.setBackgroundResource(R.drawable.co_off);
				} else if ( 1 == zwave_all_info_data.cmd_Status_list.get(z).isControllble
						&& (1 == zwave_all_info_data.cmd_Status_list.get(z).support_alarm ||
		                1 == zwave_all_info_data.cmd_Status_list.get(z).support_buzzer)	) {
					support_alarm = true;
					isControllable = true;
	
					if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
						device_icon.setBackgroundResource(R.drawable.buzzer_d);
					
				}  else if (alarm_switch && 1 == zwave_all_info_data.cmd_Status_list.get(z).support_switch) {
					device_icon.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_switch) {
					support_switch = true;
		
					if ( 1 == zwave_all_info_data.cmd_Status_list.get(z).support_multilevel_switch) {
						support_multilevel_switch = true;
					}

					// mark the status colorful if any status of the device supports colour
					int length = zwave_all_info_data.cmd_Status_list.size();
					int data = -1;
					for (int ix = 0; ix < length; ix ++) {
						if (zwave_all_info_data.cmd_Status_list.get(ix).support_colorful > 0) {
							zwave_all_info_data.cmd_Status_list.get(z).support_colorful = 1;
							data = 1;
						}
					}

					// data stays -1 when no entry supports colour, and the wall-switch, dimmer,
					// garage and plug checks below are tried instead.
					if ((data > 0)) {
						if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
				    		showColorOnBulb(device_icon, imgTemp, Color.rgb(zwave_all_info_data.is_Red, zwave_all_info_data.is_Green, zwave_all_info_data.is_Blue), false);
						else {
							showColorOnBulb(device_icon, imgTemp, Color.BLACK, false);
						}
					} else if (1 == cmdStatus.support_wall_switch) {
						// support_other_type == 1 shows dimmer or wall icons. Any other value
						// shows the water valve icons.
						if (zwave_all_info_data.support_other_type == 1){
							if(zwave_all_info_data.cmd_Status_list.get(z).cmd_class == 0x26){
								if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
									device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
								else
									device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);

								// A level of 99 is written back as 100 into the shared entry, so
								// the displayed value and any later reader both see 100.
								if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 99)
									zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status = 100;

								String str2 = String.format("%d", zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status);
								SpannableString str2F = new SpannableString(str2);

								String str3 = "%";
								SpannableString str3F = new SpannableString(str3);

								device_icon.setPadding(0, 0, 5, 10);
								// 0x55 is Gravity.BOTTOM | Gravity.RIGHT, which puts the
								// percentage in the lower right corner.
								device_icon.setGravity(0x55);

								str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
								str3F.setSpan(new RelativeSizeSpan(0.5f), 0, str3F.length(), 0);

								CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\">" + str3F));
								device_icon.setText(con);
								device_icon.setTextColor(getResources().getColor(R.color.dimmer_text));
							}else {
								if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
									device_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
								else
									device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							}
						} else {
							if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
								device_icon.setBackgroundResource(R.drawable.water_valve_on);
							else
								device_icon.setBackgroundResource(R.drawable.water_valve_off);
						}
			
					} else if (support_multilevel_switch && zwave_all_info_data.basic != 3) {
						
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 99)
							zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status = 100;
		
						String str2 = String.format("%d", zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status);
						SpannableString str2F = new SpannableString(str2);
						
						String str3 = "%";
						SpannableString str3F = new SpannableString(str3);
						
						device_icon.setPadding(0, 0, 5, 10);
						device_icon.setGravity(0x55);
			
						str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
						str3F.setSpan(new RelativeSizeSpan(0.5f), 0, str3F.length(), 0);
						
						CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\">" + str3F));
						device_icon.setText(con);
						device_icon.setTextColor(getResources().getColor(R.color.dimmer_text));
						
			
					} else if (DeviceUtil.isGarageSwitch(zwave_all_info_data.cmd_Status_list)) {						
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.basicset_on);
						else
							device_icon.setBackgroundResource(R.drawable.basicset_off);
					} else if (zwave_all_info_data.cmd_Status_list.get(z).support_power_management == 1) {
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					} else {							
						if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
							device_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					}
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_colorful) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info_off);
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_colorful_switch) {
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info);
					else
						device_icon.setBackgroundResource(R.drawable.zwave_colorful_info_off);
				} else if ((1 == zwave_all_info_data.cmd_Status_list.get(z).support_switch)
							&&  ( 1 == zwave_all_info_data.cmd_Status_list.get(z).support_alarm ||
								      1 == zwave_all_info_data.cmd_Status_list.get(z).support_buzzer)) {
					device_icon.setBackgroundResource(R.drawable.zwave_alarm_sensor_off_info);
		        } else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_wall_controller) {
		   
			    		device_icon.setBackgroundResource(R.drawable.zwave_wall_controller);
			    		
			    		// The raw status number is shown as the text, centred at 2.3×.
			    		int tmp = zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status;
						String str2 = "" + tmp;
						SpannableString str2F = new SpannableString(str2);

						device_icon.setPadding(0, 0, 0, 0);
						device_icon.setGravity(0x11);

						str2F.setSpan(new RelativeSizeSpan(2.3f), 0, str2F.length(), 0);

						device_icon.setText(str2F);
			    		
			    		device_icon.setTextColor(getResources().getColor(R.color.deepskyblue));
			    		
		   
				} else if (zwave_all_info_data.cmd_Status_list.get(z).support_scene_control > 0) {	
	    		
					boolean is_graphic_scene = DeviceUtil.isGraphicSceneCOntrol(zwave_all_info_data.manufacturerId);

					SceneControlforVariousDevice(zwave_all_info_data.device_type,
													zwave_all_info_data.cmd_Status_list.get(z).parameters,
													zwave_all_info_data.cmd_Status_list.get(z).support_scene_control,
													(int) zwave_all_info_data.cmd_Status_list.get(z).live_str,
													device_icon, is_graphic_scene);
					
				}else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_ch4){
		            device_icon.setBackgroundResource(R.drawable.mol);

					int tmp = (int) zwave_all_info_data.cmd_Status_list.get(z).live_str;
					String str2 = String.valueOf(tmp);
					SpannableString str2F = new SpannableString(str2);

					String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
					SpannableString str3F = new SpannableString(str3);

		            str2F.setSpan(new RelativeSizeSpan(2.0f), 0, str2F.length(), 0);

					// The default is 10 top and 90 right padding. Three characters override it to
					// 0 top and 55 right padding at 2.0 × 0.85 = 1.7×.
					device_icon.setPadding(0, 10, 90, 0);
					if(3 == str2F.length()){
						device_icon.setPadding(0, 0, 55, 0);
						str2F.setSpan(new RelativeSizeSpan(0.85f), 0, str2F.length(), 0);
					}
					str3F.setSpan(new RelativeSizeSpan(2.3f), 0, str3F.length(), 0);

					CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
					device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_panic) {

					if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.panic_on);
					else
						device_icon.setBackgroundResource(R.drawable.panic_off);	
					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_thermostat) {

					device_icon.setBackgroundResource(R.drawable.airconditioner);

					
				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).support_garage) {
					
					if (zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status > 0)
						device_icon.setBackgroundResource(R.drawable.garage_door_open);
					else
						device_icon.setBackgroundResource(R.drawable.garage_door_close);
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_setpoint_thermostat)) {

					SpannableString str2F; 
					int tmp;
					double value = 0;

					try
					{
						value = (double) (zwave_all_info_data.cmd_Status_list.get(z).live_str);
					}
					catch (NumberFormatException ex) {
                        value = 0;
                    }

					// Fahrenheit setpoints are converted to Celsius and clamped at 0, so 30 °F
					// gives −1.1, rounded to −1 and shown as 0. Other scales are only rounded and
					// may show negative values. Both paths use the same background.
					if (zwave_all_info_data.cmd_Status_list.get(z).scale_str.equalsIgnoreCase("°F")) {
                        tmp = (int) Math.round((value - 32 ) * 5 / 9);
						if(tmp < 0)
							tmp = 0;

						String str2 = new Integer(tmp).toString();

						str2F = new SpannableString(str2);

						device_icon.setPadding(0, 0, 20, 0);
						device_icon.setGravity(0x11);

						str2F.setSpan(new RelativeSizeSpan(1.6f), 0, str2F.length(), 0);
						device_icon.setText(str2F);
		            	device_icon.setTextColor(getResources().getColor(android.R.color.white));
						device_icon.setBackgroundResource(R.drawable.thermostat_c);
					} else {
						String str2 = String.valueOf(Math.round(value));

						str2F = new SpannableString(str2);

						device_icon.setPadding(0, 0, 20, 0);
						device_icon.setGravity(0x11);

						str2F.setSpan(new RelativeSizeSpan(1.6f), 0, str2F.length(), 0);
						device_icon.setText(str2F);
		            	device_icon.setTextColor(getResources().getColor(android.R.color.white));
						device_icon.setBackgroundResource(R.drawable.thermostat_c);						
					}
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_power_meter)) {
					
					// "kWh" and "Water" match anywhere in the unit string. "V", "A" and "kVAh"
					// must match the whole string, case-sensitively. Anything else gets the
					// generic power background.
					if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.contains("kWh")){
						device_icon.setBackgroundResource(R.drawable.new_home_power_kwh);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.contains("Water")){
            			device_icon.setBackgroundResource(R.drawable.new_home_water_m3);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equals("V")){
            			device_icon.setBackgroundResource(R.drawable.new_home_volt);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equals("A")){
            			device_icon.setBackgroundResource(R.drawable.new_home_ampere);
            		}else if(zwave_all_info_data.cmd_Status_list.get(z).scale_str.equals("kVAh")){
            			device_icon.setBackgroundResource(R.drawable.zwave_power_kvah_info);
            		}else{
            			device_icon.setBackgroundResource(R.drawable.new_home_power);
            		}
		            
		            String str2 = DeviceUtil.convertDoubleValueforPowerMeter(zwave_all_info_data.cmd_Status_list.get(z).live_str);
		            SpannableString str2F = new SpannableString(str2);

		            String str3 = zwave_all_info_data.cmd_Status_list.get(z).scale_str;
		            SpannableString str3F = new SpannableString(str3);
		            
		        	
		        	// Text of three or more characters gets 45 right padding and shrinks with
		        	// length: 3 → 1.6, 4 → 1.4, 5 → 1.2, 6 → 1.0, 7 or more → 0.8. Shorter text
		        	// uses 2.5 with 20 right padding.
		        	if(str2F.length()>=3){
		        		device_icon.setPadding(0, 0, 45, 0);
		        		if(str2F.length() == 3)
							str2F.setSpan(new RelativeSizeSpan(1.6f), 0, str2F.length(), 0);
						else if(str2F.length() == 4)
							str2F.setSpan(new RelativeSizeSpan(1.4f), 0, str2F.length(), 0);
						else if(str2F.length() == 5)
							str2F.setSpan(new RelativeSizeSpan(1.2f), 0, str2F.length(), 0);
						else if(str2F.length() == 6)
							str2F.setSpan(new RelativeSizeSpan(1.0f), 0, str2F.length(), 0);
						else
							str2F.setSpan(new RelativeSizeSpan(0.8f), 0, str2F.length(), 0);
					}else{		        		
						str2F.setSpan(new RelativeSizeSpan(2.5f), 0, str2F.length(), 0);
						device_icon.setPadding(0, 0, 20, 0);
					    if(3 == str2F.length()){
							device_icon.setPadding(0, 0, 55, 0);
					        str2F.setSpan(new RelativeSizeSpan(0.8f), 0, str2F.length(), 0);
					    }
		        	}

		            CharSequence con = TextUtils.concat(str2F, Html.fromHtml("<font face=\"arial\"><big></big>"));
		            device_icon.setText(con);
					device_icon.setTextColor(getResources().getColor(R.color.white));

				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_door_lock)) {
					
					device_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
					
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_remote_control)) {

					// Status 1 and 2 have their own icons; every other value shows the idle icon.
					if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 1)
						device_icon.setBackgroundResource(R.drawable.zwave_remote_1);
					else if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 2)
						device_icon.setBackgroundResource(R.drawable.zwave_remote_2);
					else
	                    device_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).support_intrusion)) {
					
					boolean is_vibration = DeviceUtil.isVibration(zwave_all_info_data.cmd_Status_list.get(z).parameters);

					// Only status 1 counts as triggered. The vibration flag picks between the
					// vibration and motion icon pairs.
					if(zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status == 1){
						if(is_vibration)
							device_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);	
					}else{
						if(is_vibration)
							device_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
						else
							device_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
					}				

				} else if (1 == (zwave_all_info_data.cmd_Status_list.get(z).suppor_wired_door_window_detector)) {

					if (1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
						device_icon.setBackgroundResource(R.drawable.sensorc_on_scene);
					else
						device_icon.setBackgroundResource(R.drawable.sensorc_off_scene);

				} else if (1 == zwave_all_info_data.cmd_Status_list.get(z).routing_sensor_binary) {
					// Binary routing sensors are marked controllable even though they only show
					// open or closed icons.
					isControllable = true;	
		        	if(1 == zwave_all_info_data.cmd_Status_list.get(z).cmd_on_off_status)
		        		device_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
		        	else
		        		device_icon.setBackgroundResource(R.drawable.sensorc_off);
	        	} else {
	        		// No branch clears text, padding or gravity. Entries that set only a
	        		// background, including this fallback, leave whatever text and layout btn
	        		// already had.
	        		device_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);
	        	}

			}
		}
		// The same button that was passed in is returned; nothing new is created.
		return btn;
	}
}
