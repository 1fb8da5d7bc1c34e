package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Live-view activity for a room camera together with the room's Z-Wave device controls.
public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener,
		OnChartValueSelectedListener {

	static ToggleButton select_switch_change;
	static boolean power_on = false;
	static Map<Button, Integer> image_map = new HashMap<>();

	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;

	static AudioTrack audioPlayer = null;

	CameraData cd;
	LoadingDialog custom_dialog;
	MsgDialog md;
	private TextView videoStatusTextView;
	View view;

	int muti_switch_value;
	int status;
	Button muti_switch_porgressBtnButton = null;

	boolean end = false;
	boolean end_6666 = false;

	ObjectAnimator scaleXDevice;
	RelativeLayout zwave_x1;

	Handler mmHandler = null;
	boolean support_temperature = false;

	int zwave_node_count = 0;
	int zwave_zdata_count = 0;

	ZwaveParseDataForLiveVideo zData_get_for_live;
	ZwaveRoomInfoData roomData;

	Map<String, Button> btn_map = new HashMap<>();
	Map<String, TextView> txt_map = new HashMap<>();
	Map<String, Button> progress_btn_map = new HashMap<>();
	Map<Button, Long> btn_waittime_map = new HashMap<>();
	Map<String, ImageView> color_img_map = new HashMap<>();

	boolean is_wait_progress_btn = false;
	boolean is_wait_main_room_progress_btn = false;
	long room_progressBtn_wait_systime = 0;

	Button current_room_progressBtn = null;

	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	ZwaveAllInfoData z_Data_air;

	ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();

	Button colorPicker_porgressBtnButton = null;

	ArrayList<ZwaveAllInfoData> node_list;

	boolean isAlarmBtn = false;
	Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();

	boolean current_power_on_off = false;
	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	Button animCurrentBtn = null;

	private class SetupConnectionTask extends
			AsyncTask<CameraData, String, byte[]> {

		@Override
		protected void onPreExecute() {
            NativeGSSc.native_start_callback();
            // Created in onPreExecute, which runs on the main thread, so every case below runs on
            // the UI thread and may touch views directly.
            mmHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// The end flags are set first. The shared static player is released and nulled
					// so that a second disconnect does not release it again.
					case 242: { // stop audio output and show the disconnected state
						end = true;
						end_6666 = true;
						try {
							if (audioPlayer != null) {
								audioPlayer.flush();
								audioPlayer.stop();
								audioPlayer.release();
								audioPlayer = null;
							}
						}
						catch (IllegalStateException e) {
							e.printStackTrace();
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						// The loading dialog may belong to a window that is already gone. Failures
						// from dismissing it are only logged, so the rest of the disconnect
						// handling still runs.
						try {
							if (custom_dialog != null && !isFinishing()
									&& custom_dialog.isShowing()) {
								custom_dialog.dismiss();
							}
						} catch (final NullPointerException e) {
							Log.i("LiveVideoForRoom", e.toString());
						} catch (final IllegalArgumentException e) {
							Log.i("LiveVideoForRoom", e.toString());
						} catch (final WindowManager.BadTokenException e) {
							Log.i("LiveVideoForRoom", e.toString());
						}

						// Live updates are detached and the connection paused before any dialog is
						// shown, so no further device messages arrive in the offline state.
						unRegisterUpdateListener();
                        pauseConnection();

						// The disconnected dialog is skipped when the change-password or
						// disconnect flag is set.
						if (show_change_pw != true
								&& show_disconnect_dialog != true) {
							if (custom_dialog.isShowing()
									&& !LiveVideoActivityForRoomCamera.this
											.isFinishing()) {
								custom_dialog.dismiss();
							}

							videoStatusTextView
									.setText(R.string.lvideo_status_offline);
							videoStatusTextView.setVisibility(View.VISIBLE);

							md = new MsgDialog(LiveVideoActivityForRoomCamera.this,
									R.string.error, R.string.lvideo_disconnected,
									false, R.string.ok, (dialog,which)->{
										if (custom_dialog.isShowing()
												&& !LiveVideoActivityForRoomCamera.this.isFinishing()) {
											custom_dialog.dismiss();
										}

										videoStatusTextView
												.setText(R.string.lvideo_status_offline);
										videoStatusTextView
												.setVisibility(View.VISIBLE);
									});
						}
					}

						break;

					case 228: // Z-Wave device update
					{

						// Queued updates are used first, one per message, oldest first. The queue
						// is drained at the same rate that 228 messages arrive. With an empty
						// queue, the single latest zData_get_for_live is used.
						ZwaveParseDataForLiveVideo data = zData_get_for_live ;
						if( update_connection_status_obj_list.size() > 0){
							data = update_connection_status_obj_list.get(0);
							update_connection_status_obj_list.remove(0);
						}

						// Update keys join fields with no separator: a non-controllable entry uses
						// node_id, cmd_class, sensor_type_value and scale_str, and a controllable
						// one puts "0" in place of the sensor type. For example, node 5, class 49,
						// type 104 and scale "°C" give "549104°C". Keys used to build btn_map,
						// txt_map and progress_btn_map must follow the same format, or lookups
						// find nothing.
						String key_str = "";

						if (data != null && data.zd_live != null) {
							if (data.zd_live.isControllble == 0) {
								key_str = "" + data.zd_live.node_id
										+ data.zd_live.cmd_class
										+ data.zd_live.sensor_type_value
										+ data.zd_live.scale_str;
							} else {
								key_str = "" + data.zd_live.node_id
										+ data.zd_live.cmd_class + "0"
										+ data.zd_live.scale_str;
							}

							// For multi-channel reports carrying 0x71 or 0x32, the endpoint in
							// parameters[0] is read unsigned and appended. This keeps one button
							// per endpoint.
							if (data.zd_live.cmd_class == 0x60) { // Multi_Channel
								if (data.zd_live.parameters[2] == 0x71
										|| data.zd_live.parameters[2] == 0x32)
									key_str += String
											.valueOf((int) (data.zd_live.parameters[0] & 0xFF));
							}

							// Appends parameters[2] as an unsigned number, so 0x25 appends "37".
							// This applies to multi-channel 0x26 reports and to any class whose
							// parameters[2] is 0x25.
							if ((data.zd_live.cmd_class == 0x60 && data.zd_live.parameters[2] == 0x26)
									|| data.zd_live.parameters[2] == 0x25) {
								key_str += String
										.valueOf((int) (data.zd_live.parameters[2] & 0xFF));
							}

							// Thermostat classes 0x40 and 0x44 replace the whole key with node_id
							// plus "670°C", so node 7 gives "7670°C". When no button exists under
							// that key, the lookup below retries with the "°F" form.
							if (data.zd_live.cmd_class == 0x40
									|| data.zd_live.cmd_class == 0x44) {
								key_str = data.zd_live.node_id
										+ "670°C";
							}

							Log.e("LiveVideoForRoom", "key value = " + key_str);
						} else {
							// A missing update ends handling here. The early return also skips
							// super.handleMessage.
							if (data == null)
								return;
						}

                        // Without nodes there is nothing to match against.
                        if (node_list == null || node_list.size() == 0)
                            return;

                        Button btn = null;
                        TextView txt = null;
                        Button progress_btn = null;

						btn = btn_map.get(key_str);
						txt = txt_map.get(key_str);
						progress_btn = progress_btn_map.get(key_str);

						if (btn == null
								&& (data.zd_live.cmd_class == 0x40 || data.zd_live.cmd_class == 0x44)) {
							key_str = data.zd_live.node_id
									+ "670°F";

							btn = btn_map.get(key_str);
							txt = txt_map.get(key_str);
							progress_btn = progress_btn_map.get(key_str);
						}

						int index = 0, cmd_count = 0;

						// Sensor types above 99 update readings and values; lower values take the
						// on/off path below. index and cmd_count record the last matching node and
						// entry, and they are later used to pick the CmdStatus passed to
						// selete_zwave_image. If nothing matches, both stay 0.
						if (99 < data.zd_live.sensor_type_value) { // sensor_type_value

							for (int i = 0; i < zwave_node_count; i++) {
								if (data.zd_live.node_id == node_list.get(i).node_id) {
									zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
									// cmd_on_off_status is used here as a 1-based endpoint number.
									// A status of 2 copies slot 1 of multi_status and
									// multi_level_status. A status of 0 would index -1.
									if (data.zd_live.sensor_type_value == 127
											&& data.zd_live.support_multichannal_switch == 1 && data.zd_live.isControllble == 1) {
										node_list.get(i).multi_status[data.zd_live.cmd_on_off_status - 1] = data.zd_live.multi_status[data.zd_live.cmd_on_off_status - 1];
										node_list.get(i).multi_level_status[data.zd_live.cmd_on_off_status - 1] = data.zd_live.multi_level_status[data.zd_live.cmd_on_off_status - 1];
									}

									// z_Data_air keeps the last thermostat node that received a
									// 64, 68 or 67 update.
									if (data.zd_live.sensor_type_value == 125
											&& data.zd_live.support_thermostat == 1) {
										if (data.zd_live.cmd_class == 64) {
											node_list.get(i).airStatus = data.zd_live.airStatus;
											z_Data_air = node_list.get(i);
										}
										if (data.zd_live.cmd_class == 68) {
											node_list.get(i).fanPower = data.zd_live.fanPower;
											z_Data_air = node_list.get(i);
										}
										if (data.zd_live.cmd_class == 67) {
											node_list.get(i).temperature_str_Thermostat = data.zd_live.live_str;
											z_Data_air = node_list.get(i);
										}

									}

									if (data.zd_live.sensor_type_value == 122 && data.zd_live.support_scene_control == 1) {
										for (ZwaveAllInfoData.CmdStatus cmd_Status : node_list.get(i).cmd_Status_list) {
											if (cmd_Status.cmd_class == 91 && cmd_Status.cmd == 3
													&& data.zd_live.cmd == 3) {
												if (cmd_Status.support_scene_control != 8) {
													cmd_Status.parameters = data.zd_live.parameters;
													data.zd_live.live_str = data.zd_live.parameters[2] & 0xFF;
												} else {

													cmd_Status.parameters = data.zd_live.parameters;
													if(data.zd_live.parameters[1] == 3 && data.zd_live.parameters[2] != 0){
														data.zd_live.live_str = ( data.zd_live.parameters[2] & 0xFF ) + 8;
													}else{
														data.zd_live.live_str = data.zd_live.parameters[2] & 0xFF;
													}

												}
												// Only the first matching class-91, cmd-3 entry is
												// updated.
												break;
											}
										}
									}

									//if have multiple alarm then update status
									if (data.zd_live.sensor_type_value == 136 && data.zd_live.support_inactive_alarm == 1) {
										for (ZwaveAllInfoData node : node_list) {
											if (data.zd_live.node_id == node.node_id) {
												for (ZwaveAllInfoData.CmdStatus cmd_Status : node.cmd_Status_list) {
													if (cmd_Status.cmd_class == 254
															&& cmd_Status.cmd == 3
															&& data.zd_live.cmd == 3) {
														cmd_Status.parameters = data.zd_live.parameters;
														cmd_Status.cmd_on_off_status = data.zd_live.cmd_on_off_status;
													}
												}
												break;
											}
										}
									}

									//if device is yale, save doorlock event type
									if (data.zd_live.sensor_type_value == 134
											&& data.zd_live.support_notification_v4 == 1) {
										for (ZwaveAllInfoData node : node_list) {
											if (data.zd_live.node_id == node.node_id) {
												if (DeviceUtil.isYaleDevice(node.manufacturerId)) {
													for (ZwaveAllInfoData.CmdStatus cmdStatus : node.cmd_Status_list) {
														if (cmdStatus.cmd_class == 113
																&& cmdStatus.cmdLen == 4 && data.zd_live.cmdLen == 4) {
															cmdStatus.parameters = data.zd_live.parameters;
															cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(data.zd_live.parameters);

															Log.i("SamTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
														}
													}
												}
												break;
											}
										}

									}

									for (int j = 0; j < zwave_zdata_count; j++) {
										if (data.zd_live.cmd_class == node_list
												.get(i).cmd_Status_list.get(j).cmd_class
												&& data.zd_live.sensor_type_value == node_list
														.get(i).cmd_Status_list
														.get(j).sensor_type_value) {
											node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.live_str;
											node_list.get(i).cmd_Status_list.get(j).scale_str = data.zd_live.scale_str;

											if (data.zd_live.cmd_class == 50) {
												if (data.zd_live.scale_str.equals(node_list.get(i).cmd_Status_list.get(j).scale_str)) {
													node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.live_str;
													node_list.get(i).cmd_Status_list.get(j).scale_str = data.zd_live.scale_str;

													index = i;
													cmd_count = j;
												}

											} else if (data.zd_live.cmd_class == 0x60 && data.zd_live.parameters[2] == 0x71) {
												if (data.zd_live.parameters[0] == node_list.get(i).cmd_Status_list.get(j).parameters[0]) {
													node_list.get(i).cmd_Status_list.get(j).cmd_on_off_status = data.zd_live.cmd_on_off_status;
													index = i;
													cmd_count = j;
												}
											} else {
												node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.live_str;
												node_list.get(i).cmd_Status_list.get(j).scale_str = data.zd_live.scale_str;
												index = i;
												cmd_count = j;
											}

											// Types 103, 104 and 105 are also mirrored into
											// node-level fields. Code that reads luminance,
											// temperature or humidity from the node sees the
											// latest reading without searching cmd_Status_list.
											if (data.zd_live.sensor_type_value == 103) { // Illuminance
												node_list.get(i).luminance_str = data.zd_live.live_str;
												node_list.get(i).luminance_scale = data.zd_live.scale_str;
											} else if (data.zd_live.sensor_type_value == 104) { // Temperature
												node_list.get(i).temperature_str = data.zd_live.live_str;
												node_list.get(i).temperature_scale = data.zd_live.scale_str;
											} else if (data.zd_live.sensor_type_value == 105) { // Humidity
												node_list.get(i).humidity_str = data.zd_live.live_str;
												node_list.get(i).humidity_scale = data.zd_live.scale_str;
											} else {
												if (data.zd_live.cmd_class == 91) {

													if (node_list.get(i).cmd_Status_list.get(j).support_scene_control == 2) {
														// The low three bits of parameters[1] give a value
														// from 0 to 7; 0x83 gives 3. Both the stored entry
														// and the update itself take this value, so the
														// image drawn below matches what is stored.
														node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.parameters[1] & 0x07;
														data.zd_live.live_str = data.zd_live.parameters[1] & 0x07;
													}
												}
											}
										}
									}
								}
							}
						} else {
							// A negative status means the update carries no on/off value. The
							// image is then drawn with the first node's first entry.
							if (-1 < data.zd_live.cmd_on_off_status) {
								String def_key_str;

								for (int i = 0; i < zwave_node_count; i++) {
									if (data.zd_live.node_id == node_list.get(i).node_id) {
										zwave_zdata_count = node_list.get(i).cmd_Status_list.size();

										boolean support_colorful = false;
										def_key_str = null;

										for (int j = 0; j < zwave_zdata_count; j++) {

											if (1 == node_list.get(i).cmd_Status_list.get(j).support_colorful) {
												// The colour button key is node_id plus "510", so
												// node 12 gives "12510". The RGB block below builds
												// the same key.
												def_key_str = data.zd_live.node_id + "510";
												support_colorful = true;
											}

											if (support_colorful == true) {
												if (data.zd_live.cmd_class == 0x26) {
													if (data.zd_live.cmd_on_off_status > 0)
														power_on = true;
													else
														power_on = false;

													data.zd_live.support_colorful = 1;

													if (def_key_str != null) {
														Button def_btn = btn_map.get(def_key_str);
														ImageView color_img = color_img_map.get(def_key_str);

														if (def_btn != null) {
															if (power_on == true) {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);
															} else {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);
															}
														}

														if (color_img != null) {
															if (power_on == true) {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);

																Drawable dr_D = getResources()
																		.getDrawable(
																				R.drawable.zwave_colorful_on_mask);
																// The multiply colour 0xFF000000 zeroes the mask's
																// RGB channels, and the add colour then sets them to
																// the node's RGB. The mask therefore shows that
																// solid colour, and black when the add colour is
																// also black. mutate() comes before setColorFilter
																// so the filter is not shared with other drawables
																// loaded from the same resource.
																LightingColorFilter filter_D =
																		new LightingColorFilter(
																				0xFF000000,
																				Color.rgb(node_list
																						.get(i).is_Red,
																						node_list.get(i).is_Green,
																						node_list.get(i).is_Blue));
																dr_D.mutate();
																dr_D.setColorFilter(filter_D);
																color_img.setImageDrawable(dr_D);
																color_img.setVisibility(View.VISIBLE);

															} else {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);
																Drawable dr_D = getResources()
																		.getDrawable(
																				R.drawable.zwave_colorful_on_mask);
																LightingColorFilter filter_D =
																		new LightingColorFilter(
																				0xFF000000,
																				0xFF000000);
																dr_D.mutate();
																dr_D.setColorFilter(filter_D);
																color_img.setImageDrawable(dr_D);
															}
														}
													}
												}
											}

											if (data.zd_live.cmd_class == node_list
													.get(i).cmd_Status_list
													.get(j).cmd_class) {
												node_list.get(i).cmd_Status_list
														.get(j).cmd_on_off_status = data.zd_live.cmd_on_off_status;

												node_list.get(i).colorful_power_on_off_status = data.zd_live.colorful_power_on_off_status;

												index = i;
												cmd_count = j;
											}
										}
										// Only the first node with this id is updated.
										break;
									}
								}
							} else {
								index = 0;
								cmd_count = 0;
							}
						}

						if (data.zd_live.support_colorful == 1) {
							String key = data.zd_live.node_id + "510";
							for (int i = 0; i < zwave_node_count; i++) {
								if (data.zd_live.node_id == node_list.get(i).node_id) {

									// Only one channel is taken per update, in the order red,
									// green, blue. A value of -1 means that channel is unchanged.
									if (data.zd_live.is_Red != -1)
										node_list.get(i).is_Red = data.zd_live.is_Red;
									else if (data.zd_live.is_Green != -1)
										node_list.get(i).is_Green = data.zd_live.is_Green;
									else if (data.zd_live.is_Blue != -1)
										node_list.get(i).is_Blue = data.zd_live.is_Blue;

									boolean support_colorful = false;

									for (int j = 0; j < node_list
											.get(i).cmd_Status_list.size(); j++) {

										if (1 == node_list
												.get(i).cmd_Status_list
												.get(j).support_colorful) {
											support_colorful = true;
										}

										else if (node_list
												.get(i).cmd_Status_list
												.get(j).cmd_class == 0x26) {
											// power_on is static and ends up reflecting the last
											// 0x26 entry of this node.
											if (node_list
													.get(i).cmd_Status_list
													.get(j).cmd_on_off_status > 0)
												power_on = true;
											else
												power_on = false;
										}
									}

									if (support_colorful) {
										if (power_on == true) {
											ImageView color_img = color_img_map.get(key);
											if (color_img != null) {
												Drawable dr_D = getResources()
														.getDrawable(
																R.drawable.zwave_colorful_on_mask);
												LightingColorFilter filter_D =
														new LightingColorFilter(
																0xFF000000,
																Color.rgb(node_list
																		.get(i).is_Red,
																		node_list.get(i).is_Green,
																		node_list.get(i).is_Blue));
												dr_D.mutate();
												dr_D.setColorFilter(filter_D);
												color_img.setImageDrawable(dr_D);
											}
										}
									}

									break;
								}
							}
						}

						Log.d("LiveVideoForRoom", "R : " + data.zd_live.is_Red + " G : "
								+ data.zd_live.is_Green + " B : " + data.zd_live.is_Blue);

						Log.d("LiveVideoForRoom",
								"sensor_type_value : " + data.zd_live.sensor_type_value);
						Log.d("LiveVideoForRoom",
								"cmd_on_off_status : " + data.zd_live.cmd_on_off_status);
						Log.d("LiveVideoForRoom", "live_str : " + data.zd_live.live_str);
						Log.d("LiveVideoForRoom", "cmd_class : " + data.zd_live.cmd_class);

						Log.v("LiveVideoForRoom","typesetting son camera \uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d ");
						// icon flags for dimmer plugs, garage doors and multi-channel switches
						if( node_list != null ){
							for (int nodecount = 0; nodecount < node_list.size();nodecount ++){
								if( node_list.get(nodecount).node_id == data.zd_live.node_id
										&& node_list.get(nodecount).basic == 3
										&& data.zd_live.cmd_class == 0x26){
									isForDimmerPlugIcon = true;
									break;
								}
							}

							for (int nodecount = 0; nodecount < node_list.size();nodecount ++){
								if( node_list.get(nodecount).node_id == data.zd_live.node_id
										&& data.zd_live.cmd_class == 0x25
										&& node_list.get(nodecount).generic == 0x40
										&& node_list.get(nodecount).specific == 0x07 ){
									isForGarageNoOffIcon = true;
									break;
								}
							}

							if (data.zd_live.sensor_type_value == 127
									&& data.zd_live.support_multichannal_switch == 1 && data.zd_live.isControllble == 1) {
								isForMultiChannel = false;
								for (int nodecount = 0; nodecount < node_list.size();nodecount ++){
									if( node_list.get(nodecount).node_id == data.zd_live.node_id) {
										// For this manufacturer, a binary report (0x25) is checked
										// against multi_status. Any other report is checked
										// against multi_level_status starting at index 3. Other
										// devices use whichever of isMulti or isMultiLevel is
										// larger.
										if (DeviceUtil.isABUSZuno(node_list.get(nodecount).manufacturerId)) {
											if (data.zd_live.parameters[2] == 0x25) {
												for (int i = 0; i < node_list.get(nodecount).isMulti; i++) {
													if (node_list.get(nodecount).multi_status[i]) {
														isForMultiChannel = true;
														break;
													}
												}
											} else {
												for (int i = 0x03; i < node_list.get(nodecount).multi_level_status.length; i++) {
													if (node_list.get(nodecount).multi_level_status[i] > 0) {
														isForMultiChannel = true;
														break;
													}
												}
											}
										} else {
											if (node_list.get(nodecount).isMulti > node_list.get(nodecount).isMultiLevel) {
												for (int i = 0; i < node_list.get(nodecount).isMulti; i++) {
													if (node_list.get(nodecount).multi_status[i]) {
														isForMultiChannel = true;
														break;
													}
												}
											} else {
												for (int i = 0; i < node_list.get(nodecount).isMultiLevel; i++) {
													if (node_list.get(nodecount).multi_level_status[i] > 0) {
														isForMultiChannel = true;
														break;
													}
												}
											}
										}
										break;
									}
								}
							}
						}

                     if( btn != null ){
						 Integer image_type = image_map.get(btn);

						 Log.d("LiveVideoForRoom", "image_type : " + image_type);

						 if( image_type != null ) {
							 if (99 < data.zd_live.sensor_type_value) { // sensor_type_value

								 // index can point at a different node when the loops above found
								 // no match. For multi-channel reports, the entry is found again
								 // by class and parameters[2], and the first such entry is used.
								 if( node_list.get(index).node_id == data.zd_live.node_id  ) {
									 selete_zwave_image(image_type,
											 data.zd_live.cmd_on_off_status,
											 data.zd_live.live_str,
											 data.zd_live.scale_str,
											 btn,
											 txt,
											 cd,
											 node_list.get(index).cmd_Status_list.get(cmd_count));
								 }else if(  data.zd_live.cmd_class == 0x60 ){
									 for( int i = 0 ; i < node_list.size() ; i++ ){
										 if(node_list.get(i).node_id == data.zd_live.node_id ){
											 for( int j = 0 ; j< node_list.get(i).cmd_Status_list.size() ; j ++) {
												 if (node_list.get(i).cmd_Status_list.get(j).cmd_class == data.zd_live.cmd_class
														 && node_list.get(i).cmd_Status_list.get(j).parameters[2] == data.zd_live.parameters[2] ) {
													 cmd_count = j;
													 break ;
												 }
											 }
											 index = i;
											 break;
										 }
									 }

									 selete_zwave_image(image_type,
											 data.zd_live.cmd_on_off_status,
											 data.zd_live.live_str,
											 data.zd_live.scale_str,
											 btn,
											 txt,
											 cd,
											 node_list.get(index).cmd_Status_list.get(cmd_count));
								 }

								 // A reply ends the wait on its progress button. animCurrentBtn is
								 // set only when that button sits in zwave_x1, and the running
								 // scaleXDevice animation is left to pick it up.
								 if( progress_btn != null ) {
									 if (scaleXDevice != null && scaleXDevice.isRunning()) {
										 if( zwave_x1 == progress_btn.getParent()) {
											 animCurrentBtn = progress_btn;
										 }

										 btn_waittime_map.remove(progress_btn);
										 is_wait_progress_btn = false;
									 }
								 }
							 } else {
								 if (-1 < data.zd_live.cmd_on_off_status) {
									 if( 0x26 == data.zd_live.cmd_class && cmd_data_for_muti_switch != null && 1 == cmd_data_for_muti_switch.support_curtain ){
										 if( muti_switch_value == data.zd_live.cmd_on_off_status ){
											 if( scaleXDevice != null && scaleXDevice.isRunning()) {
												 if( zwave_x1 == progress_btn.getParent()){
													 animCurrentBtn = progress_btn;
												 }

												 btn_waittime_map.remove(progress_btn);
												 is_wait_progress_btn = false;
											 }
										 }
										 else if( muti_switch_value != data.zd_live.cmd_on_off_status ){
											 if( scaleXDevice != null && scaleXDevice.isRunning()) {
												 if( zwave_x1 == progress_btn.getParent()){
													 animCurrentBtn = progress_btn;
												 }

												 btn_waittime_map.remove(progress_btn);
												 is_wait_progress_btn = false;
											 }
										 }
									 } else{
										 if (scaleXDevice != null && scaleXDevice.isRunning()) {
											 if( zwave_x1 == progress_btn.getParent()){
												 animCurrentBtn = progress_btn;
											 }

											 btn_waittime_map.remove(progress_btn);
											 is_wait_progress_btn = false;
										 }
									 }

									 selete_zwave_image(image_type,
											 data.zd_live.cmd_on_off_status,
											 data.zd_live.live_str,
											 data.zd_live.scale_str,
											 btn,
											 txt,
											 cd,
											 node_list.get(index).cmd_Status_list.get(cmd_count));
								 }
							 }
						 }
					 }

							// Runs for every 228 update, whether or not a button matched the key.
							updateZwaveRoomSensorUI();


							// Colour (0x33) and multilevel (0x26) reports end the colour picker's
							// wait. The picker button is then cleared, so later reports do not
							// touch it.
							if( 0x33 == data.zd_live.cmd_class || 0x26 == data.zd_live.cmd_class ){
								if( colorPicker_porgressBtnButton != null && scaleXDevice != null && scaleXDevice.isRunning()) {
									if( zwave_x1 == colorPicker_porgressBtnButton.getParent()){
										animCurrentBtn = colorPicker_porgressBtnButton;
									}

									btn_waittime_map.remove(colorPicker_porgressBtnButton);
									is_wait_progress_btn = false;
									colorPicker_porgressBtnButton = null;
								}

								if( data.zd_live.is_Red != -1
										|| data.zd_live.is_Green != -1
										|| data.zd_live.is_Blue != -1) {
									Log.e("LiveVideoForRoom","change R or G or B");

									for( int i = 0 ; i < node_list.size() ; i++ ) {
										if (data.zd_live.node_id == node_list.get(i).node_id) {

											if (data.zd_live.is_Red != -1)
												node_list.get(i).is_Red = data.zd_live.is_Red;
											else if (data.zd_live.is_Green != -1)
												node_list.get(i).is_Green = data.zd_live.is_Green;
											else if (data.zd_live.is_Blue != -1)
												node_list.get(i).is_Blue = data.zd_live.is_Blue;

										}
									}
								}

								if( select_switch_change != null && 0x26 == data.zd_live.cmd_class ) {

									if (muti_switch_porgressBtnButton != null) {
										// After an off command, the wait ends only once
										// colorful_power_on_off_status reports 0. After an on
										// command, any 0x26 report ends it.
										if (muti_switch_value == 0 ){ // 0 == off
											if (data.zd_live.colorful_power_on_off_status == 0) {
												if (scaleXDevice != null && scaleXDevice.isRunning()) {
													if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
														animCurrentBtn = muti_switch_porgressBtnButton;
													}

													btn_waittime_map.remove(muti_switch_porgressBtnButton);
													is_wait_progress_btn = false;
												}

												muti_switch_porgressBtnButton = null;
											}
										} else {
											if (scaleXDevice != null && scaleXDevice.isRunning()) {
												if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
													animCurrentBtn = muti_switch_porgressBtnButton;

												}

												btn_waittime_map.remove(muti_switch_porgressBtnButton);
												is_wait_progress_btn = false;
											}

											muti_switch_porgressBtnButton = null;

										}
									} // MUTI_switch progress

									int i = 0, nodes_count = node_list.size();

									for (; i < nodes_count; ++i) {
										ZwaveAllInfoData nodeInfo = node_list.get(i);
										if (nodeInfo.node_id == data.zd_live.node_id) {
											nodeInfo.colorful_power_on_off_status = data.zd_live.colorful_power_on_off_status;
											break;
										}
									}

									if( data.zd_live.colorful_power_on_off_status > 0 )
										LiveVideoActivityForRoomCamera.select_switch_change.setChecked(true);
									else
										LiveVideoActivityForRoomCamera.select_switch_change.setChecked(false);
								}
							}

							// Room-wide commands wait for one acknowledgement per node id. When
							// switching on, levels 99, 100 and 0xFF count as done. A level of 0
							// counts as done whatever the direction.
							if( current_room_progressBtn != null && !isAlarmBtn ){
								if( cmd_ack_node_id_map.size() > 0 ){
									if( current_power_on_off && ( 99 == data.zd_live.colorful_power_on_off_status
											|| 100 == data.zd_live.colorful_power_on_off_status || 0xff == data.zd_live.colorful_power_on_off_status ) ){
										cmd_ack_node_id_map.remove("" + data.zd_live.node_id );
									} else if( data.zd_live.colorful_power_on_off_status == 0  ) {
										cmd_ack_node_id_map.remove("" + data.zd_live.node_id );
									}
								}

								// Once every node has answered, the wait time and flag are
								// cleared. The spinner is hidden only if its animation is still
								// running.
								if( cmd_ack_node_id_map.size() == 0 ){
									room_progressBtn_wait_systime = 0 ;
									is_wait_main_room_progress_btn = false ;

									// The room progress button's background must be an
									// AnimationDrawable; any other drawable makes this cast throw.
									AnimationDrawable anim = (AnimationDrawable) current_room_progressBtn.getBackground() ;

									if( anim.isRunning() ){
										anim.stop();
										current_room_progressBtn.setVisibility(View.GONE);
										current_room_progressBtn = null ;
									}
								}
							}

							Log.i("LiveVideoForRoom", "node id = " + data.zd_live.node_id + ", cmdClass = "
									+ data.zd_live.cmd_class + ", on_off_status = "
									+ data.zd_live.colorful_power_on_off_status + ", door_lock_status = "
									+ data.zd_live.cmd_on_off_status);
					}
						break;

					// Refreshes every temperature-capable entry of the room's nodes. Its key uses
					// the same format as a non-controllable sensor update with type 104. For
					// example, node 5, class 49 and scale "°C" give "549104°C".
					case 0: // refresh the temperature sensors of the room's nodes

						for (int j = 0; j < roomData.num_nodes; j++) {
							for (int i = 0; i < zwave_node_count; i++) {
								if (roomData.room_node_id[j] == node_list
										.get(i).node_id) {
									ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node_list
											.get(i).cmd_Status_list;

									final int g = cmd_Status_list.size();

									if (roomData.room_node_id[j] == node_list
											.get(i).node_id) {
										for (int h = 0; h < g; h++) {
											if (1 == cmd_Status_list.get(h).support_temperature) {
												final String TemperatureKEY = ""
														+ node_list.get(i).node_id
														+ cmd_Status_list
																.get(h).cmd_class
														+ "104"
														+ cmd_Status_list
																.get(h).scale_str;

												Log.i("LiveVideoForRoom", "sibo 1 key = " + TemperatureKEY);

												Button individual_select_image = btn_map
														.get(TemperatureKEY);
												TextView txt = txt_map
														.get(TemperatureKEY);

												Integer image_type = image_map
														.get(individual_select_image);

												if (individual_select_image != null
														&& image_type != null) {
													selete_zwave_image(
															image_type,
															cmd_Status_list
																	.get(h).cmd_on_off_status,
															cmd_Status_list
																	.get(h).live_str,
															cmd_Status_list
																	.get(h).scale_str,
															individual_select_image,
															txt, cd,
															cmd_Status_list
																	.get(h));
												}
											}
										}
									}
								}
							}
						}
						break;

					}
		               // Every message reaches this call except 228 messages that returned early.
		               super.handleMessage(msg);
					}
				};
		}
	}

}
