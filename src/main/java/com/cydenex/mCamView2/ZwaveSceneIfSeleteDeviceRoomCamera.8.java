package com.cydenex.mCamView2;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.NessAlarmStatusDialog;
import com.cydenex.utility.Dialog.YaleDoorLockSceneDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import java.util.ListIterator;

/**
 * Device picker screen for a scene. update_button_image_and_show_diaLog maps a device's support
 * flags to a button image or a dialog.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera  extends FragmentActivity {

	/**
	 * Above 0, this blocks picking a wall controller unless all_no_show is 1.
	 */
	int confirmed_divece_quantity;
	/**
	 * Holds the channel last read from a multichannel button's tag.
	 */
	int multi_num;
	ZwaveSceneAllInfoData scene_single_data;
	ZwaveParseData zData_get = new ZwaveParseData();
	/**
	 * When 1, picking a wall controller is refused.
	 */
	int smart_show;
	/**
	 * When 1, only wall controllers may be picked.
	 */
	int all_no_show;

	/**
	 * For most device kinds, is_event chooses between drawing the device state on mainButton and
	 * returning a dialog for the caller to show. Multilevel sensor branches build their dialog
	 * either way. Null means there is nothing for the caller to show. That covers a blocked pick,
	 * a pick handled here through a self-shown dialog or direct recording, and a device with no
	 * matching branch. The first matching support flag decides the branch, so the order of the
	 * checks matters.
	 */
	public AlertCustomDialog update_button_image_and_show_diaLog(
			ZwaveSceneAllInfoData.CmdStatus tempCmdData,
			Button mainButton, boolean is_event) {

		// While all_no_show is 1, only wall controllers may be picked. Any other device gets a
		// message and nothing else changes.
		if (all_no_show == 1 && tempCmdData.support_wall_controller != 1) {
			new AlertCustomDialog(this)
					.setMessage(R.string.smart_button_no_choose_for_others_device)
					.setPositiveButton(R.string.ok, null).create().show();
			return null;
		}

		// Smoke sensor image
		else if (1 == tempCmdData.support_smoke) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				if (1 == tempCmdData.cmd_on_off_status) {
					mainButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.zwave_smoke_on_info));
				} else
					mainButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.zwave_smoke_off_info));
			}

		}
		// 0x30 general purpose image
		else if (1 == tempCmdData.support_general_purpose) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				ZwaveAllInfoData zAllInfoData = null;
				ZwaveAllInfoData.CmdStatus CmdData = null;
				ListIterator<ZwaveAllInfoData> itZwaveInfo = zData_get.ZwaveAllInfoDataArray
						.listIterator(0);
				while (itZwaveInfo.hasNext()) {
					zAllInfoData = itZwaveInfo.next();
					// Only the first node with this id is searched. The button keeps its previous
					// image if that node has no mold-detection entry.
					if (zAllInfoData.node_id == tempCmdData.node_id) {
						ListIterator<ZwaveAllInfoData.CmdStatus> itCmdStatus = zAllInfoData.cmd_Status_list
								.listIterator(0);
						while (itCmdStatus.hasNext()) {
							CmdData = itCmdStatus.next();
							if (tempCmdData.cmd_class == 0x30
									&& CmdData.support_mold_detection > 0) {
								if (tempCmdData.cmd_on_off_status != 0)
									mainButton
											.setBackgroundResource(R.drawable.zwave_mold_on_info);
								else
									mainButton
											.setBackgroundResource(R.drawable.zwave_mold_off_info);
								break;
							}
						}
						break;
					}
				}
			}
		}
		// Inactive alarm
		else if (tempCmdData.cmd_class == 0xFE
				&& tempCmdData.support_inactive_alarm > 0) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
		}
		else if (1 == tempCmdData.support_tilt_detection) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				// tilt_detector
				if (tempCmdData.cmd_on_off_status != 0)
					mainButton
							.setBackgroundResource(R.drawable.zwave_tilt_on_info);
				else
					mainButton
							.setBackgroundResource(R.drawable.zwave_tilt_off_info);
			}
		} else if (1 == tempCmdData.support_notification_v4) {
			if (is_event) {
				// The Yale dialog opens only when this check passes. Its callback records the
				// event and sends the scene. This branch then falls through to return null.
				if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
					new YaleDoorLockSceneDialog(
							ZwaveSceneIfSeleteDeviceRoomCamera.this,
							tempCmdData, new YaleDoorLockSceneDialog.dialog_complete() {
								@Override
								public void complete_event() {
									// Add destination device data.
									scene_single_data.event_cmd_Status_list.add(tempCmdData);
									scene_single_data.num_event++;
									finishAndSendSceneData();
								}
							});
				}
			}
		}
		else if (1 == tempCmdData.support_motion) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				if (1 == tempCmdData.cmd_on_off_status)
					mainButton
							.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				else
					mainButton
							.setBackgroundResource(R.drawable.zwave_motion_normal_info);
			}
		} else if (1 == tempCmdData.support_window_door) {
			if (is_event)
				return switch_binary_AlertDialog(tempCmdData);
			else {
				if (1 == tempCmdData.cmd_on_off_status)
					mainButton
							.setBackgroundResource(R.drawable.zwave_window_open_info);
				else
					mainButton
							.setBackgroundResource(R.drawable.zwave_window_close_info);
			}
		} else if (1 == tempCmdData.support_luminance) {

			// A null dialog ends the branch before the button text and image are set.
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

			SpannableString se1 = null;
			SpannableString se2 = null;
			se1 = new SpannableString(tempCmdData.live_str);
			se2 = new SpannableString(tempCmdData.scale_str);
			// Spans on the same range compound. When the three-character rule below adds 0.85, a
			// value such as "100" is drawn at 3 × 0.85 = 2.55 times the base size.
			se1.setSpan(new RelativeSizeSpan((float) 3), 0, se1.length(), 0);

			if (tempCmdData.scale_str.equalsIgnoreCase("%"))
				mainButton.setBackgroundResource(R.drawable.new_home_lux);
			else
				mainButton.setBackgroundResource(R.drawable.luxt);
			mainButton.setPadding(0, 0, 20, 0);

			// A three-character reading such as "100" or "9.5" is shrunk and given 55 right
			// padding instead of 20 so it fits the icon.
			if (3 == se1.length()) {
				mainButton.setPadding(0, 0, 55, 0);
				se1.setSpan(new RelativeSizeSpan((float) 0.85), 0, se1.length(),
						0);
			}

			se2.setSpan(new RelativeSizeSpan((float) 2.3), 0, se2.length(), 0);
			mainButton.setText(TextUtils.concat(
					se1,
					(Html.fromHtml("<font face=\"arial\"><big></big>"))
			));
			return dialog;
		} else if (1 == tempCmdData.support_multilevel_sensor) {
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

				SpannableString se1 = null;
				SpannableString se2 = null;
				String temperature_str = tempCmdData.live_str;
				// The leading space keeps the unit apart from the number, e.g. "21.5" and "C" give
				// "21.5 C".
				String scale_str = " " + tempCmdData.scale_str;
				se1 = new SpannableString(temperature_str);
				se2 = new SpannableString(scale_str);
				// Readings of four or more characters, e.g. "21.5", are drawn at 1x. Shorter ones
				// such as "21" are drawn at 2x. The unit is 0.3x either way.
				if (temperature_str.length() >= 4) {
					se1.setSpan(new RelativeSizeSpan((float) 1), 0,
							se1.length(), 0);
					se2.setSpan(new RelativeSizeSpan((float) 0.3), 0,
							se2.length(), 0);
				} else {
					se1.setSpan(new RelativeSizeSpan((float) 2), 0,
							se1.length(), 0);
					se2.setSpan(new RelativeSizeSpan((float) 0.3), 0,
							se2.length(), 0);
					
				}

				mainButton.setPadding(0, 0, 20, 10);
				mainButton.setGravity(Gravity.CENTER);
				mainButton.setText(TextUtils.concat(
						se1,
						(Html.fromHtml("<font face=\"arial\">" + se2))
				));

			mainButton.setBackgroundResource(R.drawable.round_1);

			return dialog;

		} 
		 else if(1 == tempCmdData.support_temperature
				 ){

			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

			return dialog;

		} else if(tempCmdData.support_scene_control > 0){
			
			boolean isNessDev = false;
			boolean onSceneSwipe = false;
			boolean onStaterSceneControl = false;
			boolean onAbusGateway = false;
			ZwaveAllInfoData TempZwaveData = null;
  			ListIterator<ZwaveAllInfoData> itZwaveData = zData_get.ZwaveAllInfoDataArray.listIterator(0);
  			while (itZwaveData.hasNext()) {
				TempZwaveData = itZwaveData.next();

				if(TempZwaveData.node_id == tempCmdData.node_id){
		  			ListIterator<ZwaveAllInfoData.CmdStatus> itAllStatus = TempZwaveData.cmd_Status_list.listIterator(0);
		  			
		  			while(itAllStatus.hasNext()){
		  				ZwaveAllInfoData.CmdStatus tempAllCmdData = itAllStatus.next();
		  				// 0x5B is the Z-Wave Central Scene class. Only the node's first such entry
		  				// sets the flags.
		  				if(tempAllCmdData.cmd_class == 0x5B){
		  					
		  					// A graphic scene controller takes precedence over the swipe check.
		  					// The ABUS and Ness flags are set independently of both.
		  					if(DeviceUtil.isGraphicSceneCOntrol(TempZwaveData.manufacturerId))
		  						onStaterSceneControl = true;
		  					else if (tempAllCmdData.support_scene_control == 3)
		  						onSceneSwipe = true;
		  					
		  					// Matched by ordinal, so this holds for whichever device_type constant
		  					// shares ABUS_GATEWAY's position.
		  					if(TempZwaveData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
		  						onAbusGateway = true;
		  					
		  					if(DeviceUtil.isNessDevice(TempZwaveData.manufacturerId))
		  						isNessDev = true;
		  					
		  					break;
		  				}
		  			}
		  			break;
	  			}
  			}

			AlertCustomDialog dialog;
  			// Precedence runs scene shape, then swipe, then ABUS gateway, then Ness, then the
  			// multilevel dialog.
  			if(onStaterSceneControl)
	  			dialog = for_sceneShape_AlertDialog(tempCmdData);
  			else if(onSceneSwipe)
				dialog = for_sceneSwipe_AlertDialog(tempCmdData);
  			else if(onAbusGateway){
  				if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
  					new AbusGatewaySceneAlarmDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this,
  					tempCmdData, new AbusGatewaySceneAlarmDialog.dialog_complete() {

  						@Override
  						public void complete_event() {
  							// Add destination device data.
  							scene_single_data.event_cmd_Status_list.add(tempCmdData);
  							scene_single_data.num_event++;
  							finishAndSendSceneData();
  						}
  					});
  				}
  				// The ABUS dialog records the event through its callback. Nothing is returned to
  				// show, whether or not it opened.
  				dialog = null;
  			}
  			else{
  				if(!isNessDev)
  					dialog = switch_multilevel_AlertDialog(tempCmdData,
					mainButton);
  				else{ // Ness alarm
  					if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
							new NessAlarmStatusDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this,
							tempCmdData, new NessAlarmStatusDialog.dialog_complete() {
								
								@Override
								public void complete_event() {
									// Add destination device data.
									scene_single_data.event_cmd_Status_list.add(tempCmdData);
									scene_single_data.num_event++;
									finishAndSendSceneData();
								}
							});
						}
  					// The Ness dialog also records the event in its callback. Returning here skips
  					// the null check below.
  					return null;
  				}
  			}

			if (dialog == null)
				return null;

			return dialog;

		} else if (1==tempCmdData.support_ch4){
			AlertCustomDialog dialog = switch_multilevel_AlertDialog(
					tempCmdData, mainButton);
			if (dialog == null)
				return null;

			
			if (1 == tempCmdData.cmd_on_off_status)
				mainButton
						.setBackgroundResource(R.drawable.mol);
			else
				mainButton.setBackgroundResource(R.drawable.mol);
			return dialog;
		}else{
			if(1==tempCmdData.support_humidity){
				AlertCustomDialog dialog = switch_multilevel_AlertDialog(
						tempCmdData, mainButton);
				if (dialog == null)
					return null;
				
				 
				mainButton.setBackgroundResource(R.drawable.new_home_humidity);
				 
				SpannableString se1 = null;
				SpannableString se2 = null;
				se1 = new SpannableString(tempCmdData.live_str);
				se2 = new SpannableString(tempCmdData.scale_str); 
				se1.setSpan(new RelativeSizeSpan((float)3), 0, se1.length(), 0);
				mainButton.setPadding(0, 0, 20, 0 );
				
				if(3 == se1.length()){
					mainButton.setPadding(0, 0, 55, 0 );
					se1.setSpan(new RelativeSizeSpan((float)0.85), 0, se1.length(), 0);
				} 
				
				se2.setSpan(new RelativeSizeSpan((float)2.3), 0, se2.length(), 0);
				mainButton.setText(TextUtils.concat( 
						se1,   
						(Html.fromHtml("<font face=\"arial\"><big></big>"))
						));
				return dialog;
				}
			else if(1 ==  tempCmdData.support_battery ){
				// Here the button is updated and the dialog returned even when the dialog is null.
				AlertCustomDialog dialog = switch_multilevel_AlertDialog(
						tempCmdData, mainButton);

				 mainButton.setTextColor(getResources().getColor(R.color.white));
				 
				SpannableString se1 = null;
				SpannableString se2 = null;
				se1 = new SpannableString(tempCmdData.live_str);
				se2 = new SpannableString(tempCmdData.scale_str); 
				se1.setSpan(new RelativeSizeSpan((float)3), 0, se1.length(), 0);
				mainButton.setPadding(0, 0, 20, 0 );
				
				if(3 == se1.length()){
					mainButton.setPadding(0, 0, 55, 0 );
					se1.setSpan(new RelativeSizeSpan((float)0.85), 0, se1.length(), 0);
				} 
				
				se2.setSpan(new RelativeSizeSpan((float)2.3), 0, se2.length(), 0);
				mainButton.setText(TextUtils.concat( 
						se1,   
						(Html.fromHtml("<font face=\"arial\"><big></big>"))
						));
				/*
				 * Battery icon by level: 100 full, 75-99, 50-74, 25-49, 0-24;
				 * any other value shows the low power text.
				 */
				int bat=Integer.parseInt(tempCmdData.live_str);
				if (bat ==100)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if (75 <= bat && 100 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if (50 <= bat && 75 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if (25 <= bat && 50 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_20_info);
				else if(0 <= bat && 25 > bat)
					mainButton.setBackgroundResource(R.drawable.zwave_battery_0_info);
				else {
					mainButton.setBackgroundResource(R.drawable.zwave_battery_0_info);
					SpannableString powerlow = new SpannableString(getResources().getString(R.string.zwave_power_low));
					powerlow.setSpan(new RelativeSizeSpan(2.5f), 0, powerlow.length(), 0);
					mainButton.setText(TextUtils.concat(powerlow));
				}
				mainButton.setBackgroundResource(R.drawable.new_home_battery);
				return dialog;
				}
			else if ((1 == tempCmdData.support_alarm || 1 == tempCmdData.support_buzzer) 
					&& (0 == tempCmdData.isControllble)) {

				if (is_event)
					return switch_binary_AlertDialog(tempCmdData);
				else {
					if (1 == tempCmdData.cmd_on_off_status)
						mainButton
								.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
					else
						mainButton
								.setBackgroundResource(R.drawable.scene_buzzer_d);
				}
			} else if (1 == tempCmdData.support_co) {

				if (is_event)
					return switch_binary_AlertDialog(tempCmdData);
				}
			else if (1 == tempCmdData.support_co2) {
					mainButton.setBackgroundResource(R.drawable.co_off);
				} else if (1 == tempCmdData.support_heat) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_water) {
					if (is_event){
						return switch_binary_AlertDialog(tempCmdData); 
					}
				// Status 1 shows flooded. Any other value shows no flooding.
				switch ((int)tempCmdData.cmd_on_off_status) {
					case 1:
						mainButton
								.setBackgroundResource(R.drawable.zwave_flooded_info);
						break;
					default:
						mainButton
						.setBackgroundResource(R.drawable.housenoflooding);
						break;
					}
						
				} else if (1 == tempCmdData.support_freeze) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_wall_controller) {
					// A wall controller is refused when smart_show is 1. It is also refused when
					// other devices are already confirmed, unless all_no_show is 1.
					if (smart_show == 1) {
						new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
								.setPositiveButton(
										R.string.thermostat_no_choose_for_smart_button,
										null).create().show();
						return null;
					} else if (confirmed_divece_quantity > 0 && all_no_show != 1) {
						new AlertCustomDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this)
								.setPositiveButton(
										R.string.others_device_no_choose_for_smart_button,
										null).create().show();
						return null;
					} else {
						if (is_event) {
							// Event selection rewrites the command in place before it is recorded.
							// Class 0x20, command 1 is the Z-Wave Basic Set, and 99 is its highest
							// level.
							tempCmdData.cmdLen = 3;
							tempCmdData.cmd_class = 0x20;
							tempCmdData.cmd = 1;
							tempCmdData.parameters[0] = 99; 
							
							// The event is recorded only when the check passes. The button is
							// redrawn below either way.
							if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
								// Add destination device data.
								scene_single_data.event_cmd_Status_list.add(tempCmdData);
								scene_single_data.num_event++;
								finishAndSendSceneData();
							}
						}
						mainButton.setBackgroundResource(R.drawable.smart_color_button_n_s);
						// Shows the raw status as a number, e.g. 99, with the smart button
						// background.
						int currentValue = tempCmdData.cmd_on_off_status; 
						SpannableString se1 = new SpannableString(""+ currentValue);
						mainButton.setPadding(0, 0, 0, 0 );
						mainButton.setGravity(Gravity.CENTER);
						se1.setSpan(new RelativeSizeSpan((float)2.3), 0, se1.length(), 0);
						mainButton.setText(se1); 
						mainButton.setTextColor(getResources().getColor(R.color.deepskyblue));
						}
				} else if (1 == tempCmdData.support_panic) {
					if (is_event) {
						// Event selection turns the command into class 0x71, command 5, with a
						// length of 9. (byte) -1 stores 0xFF.
						tempCmdData.cmdLen = 9;
						tempCmdData.cmd_class = 0x71;
						tempCmdData.cmd = 5;
						tempCmdData.parameters[3] = (byte) -1;
							if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
								scene_single_data.event_cmd_Status_list.add(tempCmdData);
								scene_single_data.num_event++;
								finishAndSendSceneData();
							}
					}						
					mainButton.setBackgroundResource(R.drawable.panic_on_s);
				} else if (1 == tempCmdData.support_garage) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton.setBackgroundResource(R.drawable.garage_door_open_s);
						else
							mainButton.setBackgroundResource(R.drawable.garage_door_close_s);
					}
				} else if (1 == tempCmdData.support_tamper) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton.setBackgroundResource(R.drawable.tamper_on);
						else
							mainButton.setBackgroundResource(R.drawable.tamper_off);
					}
				} else if (1 == tempCmdData.support_aux) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_tilt) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else if (1 == tempCmdData.support_glass_break) {
					mainButton
							.setBackgroundResource(R.drawable.zwave_info_scene_list);
				} else
				if (1 == tempCmdData.support_curtain) {

					if (is_event)
						return switch_seekbar_AlertDialog(tempCmdData);
					else {
						if (tempCmdData.cmd_on_off_status > 0)
							mainButton
									.setBackgroundResource(R.drawable.zwave_curtain_on_info);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_curtain_off_info);
					}
				}
				else if ((1 == tempCmdData.isControllble)
						&& (1 == tempCmdData.support_alarm || 1 == tempCmdData.support_buzzer)
						&& (1 != tempCmdData.support_multilevel_switch)) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.buzzer_d);
					}
				} else if ((1 == tempCmdData.isControllble)
						&& 1 == tempCmdData.support_alarm
						&& 1 == tempCmdData.support_buzzer
						&& 1 == tempCmdData.support_multilevel_switch) {
					// Ends as the position of the node's last access-control entry, or as 10 once
					// an entry with multilevel switch value 10 is found. A result of 0 sends event
					// selection to the siren dialog. There is no break, so the last matching entry
					// decides.
					int TempZwaveDate_index = 0;
					// Index of the device with access control (anti theft lock), or 10 for a multilevel switch
					for (int h = 0; h < zData_get.ZwaveAllInfoDataArray.size(); h++) {
						if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
								.get(h).node_id) {
							for (int g = 0; g < zData_get.ZwaveAllInfoDataArray
									.get(h).cmd_Status_list.size(); g++) {
								if (zData_get.ZwaveAllInfoDataArray.get(h).cmd_Status_list
										.get(g).support_access_control == 1)
									TempZwaveDate_index = h;
								else if (zData_get.ZwaveAllInfoDataArray.get(h).cmd_Status_list
										.get(g).support_multilevel_switch ==10 ){
									// Turns this command into a plain switch in place. Alarm and
									// buzzer become -1, so later checks that look for 1 no longer
									// match it.
									tempCmdData.support_alarm = -1;
									tempCmdData.support_buzzer = -1;																		
									tempCmdData.support_switch = 1;
									TempZwaveDate_index = 10;
								}									
									
							}
						}
					}
					
					// On event selection, an access-control node gives the on/off dialog, the 10
					// sentinel the slider, and 0 the siren dialog.
					if (is_event && TempZwaveDate_index > 0 && TempZwaveDate_index!=10)
						return switch_binary_AlertDialog(tempCmdData);
					else if (is_event && TempZwaveDate_index == 10){
						return switch_seekbar_AlertDialog(tempCmdData);
					}						
					else if (is_event && TempZwaveDate_index == 0){					
						return for_philioSiren_AlertDialog(tempCmdData);
						}
					else {
						if (tempCmdData.cmd_on_off_status > 0)
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.buzzer_d);
					}
				} else if (1 == tempCmdData.support_multichannal_switch) {
					if (is_event) {
						// The button tag must hold an Integer channel, or the cast throws. The
						// channel goes into parameters[0]. A parameters[2] of 0x26 (Switch
						// Multilevel) picks the slider dialog, any other value the on/off dialog.
						multi_num = (Integer) mainButton.getTag();
						tempCmdData.parameters[0] = (byte) multi_num;
						if (tempCmdData.parameters[2] == 0x26)
							return switch_seekbar_AlertDialog(tempCmdData);
						else
							return switch_binary_AlertDialog(tempCmdData);
					}

				} else if ((1 == tempCmdData.support_switch)) {
					if (1 == tempCmdData.support_multilevel_switch) {
						
						int listIdx = 0;
						boolean onAbusGateway = false;
						// Any node with this id that is an ABUS gateway sets the flag and ends the
						// search.
						for(; listIdx < zData_get.ZwaveAllInfoDataArray.size(); listIdx++){
							if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
									.get(listIdx).node_id) {
								if(zData_get.ZwaveAllInfoDataArray.get(listIdx).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
									onAbusGateway = true;
									break;
								}	
							}
						}
						if(onAbusGateway && is_event){
							if (checkSceneItemSelectedState(1, null, tempCmdData, true)) {
								new AbusGatewaySceneDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this,
								tempCmdData, new AbusGatewaySceneDialog.dialog_complete() {
									
									@Override
									public void complete_event() {
										// Add destination device data.
										scene_single_data.event_cmd_Status_list.add(tempCmdData);
										scene_single_data.num_event++;
										finishAndSendSceneData();
									}
								});

							}
							return null;
						}else if(onAbusGateway){
							// 0 shows disarm, 1 arm and 2 partial arm. Any other status shows
							// disarm.
							switch (tempCmdData.cmd_on_off_status){
								case 0:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
									break;
									
								case 1:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm));
									break;
									
								case 2:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm));
									break;
									
								default:
									mainButton
									.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm));
									break;							
							}

						}else if (is_event)
							return switch_seekbar_AlertDialog(tempCmdData);
						else
							if (tempCmdData.cmd_on_off_status > 0)
								mainButton
										.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
							else
								mainButton
										.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					} else {
						if (is_event)
							return switch_binary_AlertDialog(tempCmdData);
						else {
							// m ends past the list. The index keeps the last node position holding
							// a power-management entry, and a value above 0 picks the wall-switch
							// icons.
							int m, TempZwaveDate_index = 0;
							{
								for (m = 0; m < zData_get.ZwaveAllInfoDataArray
										.size(); m++) {
									if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
											.get(m).node_id) {
										for (int f = 0; f < zData_get.ZwaveAllInfoDataArray
												.get(m).cmd_Status_list.size(); f++) {
											if (zData_get.ZwaveAllInfoDataArray
													.get(m).cmd_Status_list
													.get(f).support_power_management == 1)
												TempZwaveDate_index = m;

										}
									}
								}
							}
							if (TempZwaveDate_index > 0) {
								if (tempCmdData.cmd_on_off_status > 0)
									mainButton
											.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
								else
									mainButton
											.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							} else {
								if (tempCmdData.cmd_on_off_status > 0)
									mainButton
											.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
								else
									mainButton
											.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
								
							}

						}
					}
				} else if (1 == tempCmdData.support_colorful) {
					if (is_event)
						return switch_seekbar_AlertDialog(tempCmdData);
					else {
						if (tempCmdData.cmd_on_off_status > 0)
							mainButton
									.setBackgroundResource(R.drawable.zwave_colorful_info);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_colorful_info_off);
					}
				}
				else if (1 == tempCmdData.support_colorful_switch) {
					// Colour switches get no image or dialog here.
				}
				else if (1 == tempCmdData.support_switch
						&& (1 == tempCmdData.support_alarm || 1 == tempCmdData.support_buzzer)) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_off);
					}
				}
				else if (1 == tempCmdData.support_power_meter) {
					if (is_event) {
						return switch_multilevel_AlertDialog(tempCmdData,
								mainButton);
					}
				}
				else if (1 == tempCmdData.support_remote_control) {
					if (is_event) {
						if (is_event)
							return switch_binary_AlertDialog(tempCmdData);
					}

				} else if (1 == tempCmdData.support_door_lock) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
					}
				} else if (1 == tempCmdData.support_intrusion) {
					// Intrusion
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_vibration_on);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_vibration_off);
					}
				} else if (1 == tempCmdData.routing_sensor_binary) {
					if (is_event)
						return switch_binary_AlertDialog(tempCmdData);
					else {
						if (1 == tempCmdData.cmd_on_off_status)
							mainButton
									.setBackgroundResource(R.drawable.zwave_window_open_info);
						else
							mainButton
									.setBackgroundResource(R.drawable.zwave_window_close_info);
					}
				}
				// Wired door/window detector
				else {
					// The same lookup, but for a wired door/window detector entry that is not also
					// a water sensor. If none is found, nothing is drawn and null is returned.
					int h, TempZwaveDate_index = 0;
					{
						for (h = 0; h < zData_get.ZwaveAllInfoDataArray.size(); h++) {
							if (tempCmdData.node_id == zData_get.ZwaveAllInfoDataArray
									.get(h).node_id) {
								for (int g = 0; g < zData_get.ZwaveAllInfoDataArray
										.get(h).cmd_Status_list.size(); g++) {

									if (zData_get.ZwaveAllInfoDataArray
											.get(h).cmd_Status_list
											.get(g).suppor_wired_door_window_detector == 1 &&
											zData_get.ZwaveAllInfoDataArray
											.get(h).cmd_Status_list
											.get(g).support_water != 1)

										TempZwaveDate_index = h;
								}
							}
						}
					}
					if (TempZwaveDate_index > 0) {
						if (is_event)
							return switch_binary_AlertDialog(tempCmdData);
						else {
							if (1 == tempCmdData.cmd_on_off_status)
								mainButton
										.setBackgroundResource(R.drawable.sensorc_on_scene);
							else
								mainButton
										.setBackgroundResource(R.drawable.sensorc_off_scene);
						}
					}
				}
		}
		// Reached by display-only branches and by branches that record the event themselves.
		return null;
	}

}
