package com.cydenex.mCamView2.HDFragments;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

/**
 * Represents All zwave device 
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	CameraData cd;
	ZwaveAllInfoData zd;
	
	// status for send cmd.
	int send_zwave_type = 0;
	int send_room_cmd_data[];
	int req_type[];
	
	int req_set_type[] = {1, 0 , 0, 0, 0};
	
	int set_node_data[];
	int set_cmd_node_id;
	
	int muti_switch_value;
	
	boolean multi_status[];
	
	// wait progress button cmd.
	boolean is_wait_progress_btn = false;
	
	int currentCmdDataPositon = 0;
	ZwaveAllInfoData currentZwaveAllInfoData = null; 
	ZwaveAllInfoData currentMultiAllInfoData = null;
	
	ImageView currentProgressBtn = null;
	Button currentListView = null;
	
	int currentNewSetTemperature;
	int currentNewAirStatus;
	int currentNewFanPower;
	
	ImageView muti_switch_porgressBtnButton = null;
	SeekBar switch_seek_bar;
	
	boolean thread_done = false;
	boolean do_parse = false;
	boolean button_parse_done = false;
	
	Long systime;
	
	int support_door_lock = -1;
	int support_multichannal_switch = -1;
	
	boolean is_click_button = false;
	
	ToggleButton select_switch_change = null;
	
	boolean colorPicker_power_on = false;
	
	private boolean isForceRemoveMode = false;

	
	/**
	 * Handle all button UI of device proguess progress
	 */
	private Handler handler_button = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Result for the pending command. The status is read from zd and copied into the
			// matching entry of currentZwaveAllInfoData, so the list keeps showing the state the
			// device reported.
			case 0:
				// finish
				ZwaveAllInfoData.CmdStatus cmd = zd.cmd_Status_list.get(currentCmdDataPositon);
				if (1 == cmd.support_door_lock) {
					if(cmd.cmd_on_off_status == 0) {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
						
					} else {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
					}
					// Only the on/off status and parameters are copied. The rest of the entry is
					// left as it was.
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status = cmd.cmd_on_off_status;
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters = cmd.parameters;
					
					if(switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
				} else if (1 == cmd.support_curtain) {
					// result belongs to another node, only release the wait state
					if (currentZwaveAllInfoData.node_id != zd.node_id) {
						is_wait_progress_btn = false;
						thread_done = false;
						do_parse = false;
						button_parse_done = false;
						return;
					}
					
					if(cmd.cmd_on_off_status == 0) {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
					} else {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
					}
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status = cmd.cmd_on_off_status;
					currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters = cmd.parameters;
					
					if(switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
				}
				
				// Clearing all four flags releases the wait state so a new command can be sent.
				// Unlike cases 1 and 2, is_click_button is left set here.
				is_wait_progress_btn = false;
				
				thread_done = false;

				do_parse = false;
				
				button_parse_done = false;
				break;
			case 1:
				// Refreshes the list icon from currentZwaveAllInfoData after a command, with no
				// copy from zd.
				ZwaveAllInfoData.CmdStatus cmdD = currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon);
				if(1 == cmdD.support_colorful) {
					if(currentZwaveAllInfoData.colorful_power_on_off_status > 0) {
						;
					} else {
						currentListView.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
					}
					if(select_switch_change != null) {
						if(colorPicker_power_on) {
							select_switch_change.setChecked(true);
						} else {
							select_switch_change.setChecked(false);
						}
					}
				}
				
				if(1 == cmdD.support_door_lock) {
					if(cmdD.cmd_on_off_status == 0) {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
					} else {
						currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
					}
				} else if((1 == cmdD.support_switch) || (1 == cmdD.support_multilevel_switch) || (1 == cmdD.support_multichannal_switch)) {

					boolean zwaveTypeWall = false;
					
					// A wall icon is used for an other-type device that is not multichannel (-1),
					// or for any device with power management.
					if((currentZwaveAllInfoData.support_other_type > 0) && (-1 == cmdD.support_multichannal_switch)) {
						zwaveTypeWall = true;
					} else if (cmdD.support_power_management > 0) {
						zwaveTypeWall = true;
					}
					
					if(zwaveTypeWall) {
						if (cmdD.cmd_on_off_status > 0) {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						} else {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}
					} else if((cmdD.support_buzzer > 0) || (cmdD.support_curtain > 0)) {
						Log.e("Morgan", "old buzzer!!!");
					} else if((cmdD.support_multilevel_switch > 0) && (currentZwaveAllInfoData.basic != 3)) {
						
						// update number
						if(cmdD.cmd_on_off_status > 0) {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_on));
						} else {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_off));
						}
						
						SpannableString levelSpan, PercentSpan;
						// A level of 99 is shown as full. For example, 99 shows "100%" and 50
						// shows "50%".
						if(cmdD.cmd_on_off_status == 99 ) {
							String value = String.format("%d", 100);
							levelSpan = new SpannableString(value);
						} else {
							String value = String.format("%d", cmdD.cmd_on_off_status);
							levelSpan = new SpannableString(value);
						}
						PercentSpan = new SpannableString("%");
						currentListView.setPadding(0, 0, 5, 10);
						currentListView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						levelSpan.setSpan(new RelativeSizeSpan(1.0f), 0, levelSpan.length(), 0);  
				        // The percent sign is drawn at half the size of the number.
				        PercentSpan.setSpan(new RelativeSizeSpan(0.5f), 0, PercentSpan.length(), 0);  
						currentListView.setText(TextUtils.concat(levelSpan, Html.fromHtml("<font face=\"arial\">"+PercentSpan)));
					} else if(cmdD.support_multichannal_switch > 0) {
						// Switches back to the data saved by msgHandler when the command was sent,
						// so the channel status belongs to the node that was clicked.
						currentZwaveAllInfoData = currentMultiAllInfoData;
						
						boolean zwaveStatus = false;
						// Scans whichever channel array is longer. The icon shows on if at least
						// one channel is on, and off when the count is zero.
						if(currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel) {
							int multi_status_i = 0;
							for(multi_status_i = 0; multi_status_i < currentZwaveAllInfoData.isMulti; multi_status_i++) {
								if(currentZwaveAllInfoData.multi_status[multi_status_i] == true) {
									zwaveStatus = true;
									break;
								}
							}
						} else {
							int multi_level_status_i = 0;
							for(multi_level_status_i = 0; multi_level_status_i < currentZwaveAllInfoData.isMultiLevel; multi_level_status_i++) {
								if(currentZwaveAllInfoData.multi_level_status[multi_level_status_i] > 0) {
									zwaveStatus = true;
									break;
								}
							}
						}

						if(zwaveStatus) {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
						} else {
							currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
						}
					} else if(cmdD.support_wall_switch > 0) {
						if(cmdD.cmd_on_off_status == 0) {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_off));
						} else {
							currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_on));
						}
					}
					
					if(switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
				}
				
				is_wait_progress_btn = false;
				
				is_click_button = false;
				
				thread_done = false;

				do_parse = false;
				
				button_parse_done = false;
				
				break;
			case 2:
				// stop
				is_wait_progress_btn = false;
				is_click_button = false;
				
				thread_done = false;

				do_parse = false;
				
				button_parse_done = false;
				break;
			case 3:
				doRoomUpdate();
				break;
			}
		}
	};
	
	private Handler msgHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Marks a command as pending before any case runs. The cancel paths clear it again.
			is_wait_progress_btn = true;
			Button_parse tr = new Button_parse();
			is_click_button = true;
			// Saved so handler_button case 1 can restore this node's data later.
			currentMultiAllInfoData = currentZwaveAllInfoData;
			
			Bundle data = msg.getData();
			
			switch (msg.what) {
			// Codes 0 and 5 cancel. The progress button is hidden and no command is sent.
			case 0:
			case 5:
				currentProgressBtn.setVisibility(View.GONE);
				is_wait_progress_btn = false;
				thread_done = false;
				do_parse = false;
				button_parse_done = false;
				break;
			case 1:
				// set_node_data and send_room_cmd_data point to the same array, so a change
				// through one is seen through the other.
				send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
				req_type = req_set_type;
				send_zwave_type = 32;
				setFadeOutAnim(currentProgressBtn);
				new zwave_binery_on_off().execute(cd.camId);
				break;
			case 2:
				// arg1 of -1 cancels. Otherwise arg2 picks the command: 1 sends type 30 with a
				// fade-out, and 0 sends type 31 with a fade-in.
				if ((msg.arg2 == 1) && (msg.arg1 != -1)) {

					send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
					req_type = req_set_type;
					send_zwave_type = 30;
					setFadeOutAnim(currentProgressBtn);
					new zwave_binery_on_off().execute(cd.camId);
				} else if ((msg.arg2 == 0) && (msg.arg1 != -1)) {
					send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
					req_type = req_set_type;
					send_zwave_type = 31;
					setFadeInAnim(currentProgressBtn);
					new zwave_binery_on_off().execute(cd.camId);
				} else {
					currentProgressBtn.setVisibility(View.GONE);
					is_wait_progress_btn = false;
					thread_done = false;
					do_parse = false;
					button_parse_done = false;
				}
				break;
			case 3:
				send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
				req_type = req_set_type;
				send_zwave_type = 30;
				setFadeOutAnim(currentProgressBtn);
				new zwave_binery_on_off().execute(cd.camId);
				break;
			case 4:
				send_room_cmd_data = set_node_data = data.getIntArray("multiSwitch");
				req_type = req_set_type;
				send_zwave_type = 31;
				setFadeInAnim(currentProgressBtn);
				new zwave_binery_on_off().execute(cd.camId);
				break;
			case 6:
				set_node_data = send_room_cmd_data = data.getIntArray("multiLevel");
				// each record is 13 ints long, the node id sits at offset 4
				for(int i = 0; i < msg.arg1; i++) {
					// For example, with arg1 = 3 the node id is written at indexes 4, 17 and 30.
					// The array must hold at least 13 * arg1 ints.
					send_room_cmd_data[13 * i + 4] = (int)set_cmd_node_id;
				}
				
				req_type = req_set_type;
				send_zwave_type = 33;
				new zwave_binery_on_off().execute(cd.camId);
				break;
			}
			// The thread built at the top is started only here, for non-cancel codes when the
			// multi-switch progress button exists. systime marks when the wait began.
			if((muti_switch_porgressBtnButton != null) && (msg.what != 5) && (msg.what != 0)) {
				muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
				systime = System.currentTimeMillis();
				is_wait_progress_btn = true;
				is_click_button = true;
				
				tr.start();
			}
		};
	};
	
	private Handler airHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Missing keys default to 0. zwaveData must be present, because its node_id is used
			// below.
			int newSetTemperature = msg.getData().getInt("newSetTemperature", 0);
			int newAirStatus = msg.getData().getInt("newAirStatus", 0);
			int newFanPower = msg.getData().getInt("newFanPower", 0);
			ZwaveAllInfoData tmpZwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");

			// A non-zero air status fades the progress button out, and zero fades it in.
			if (newAirStatus != 0) {
				setFadeOutAnim(currentProgressBtn);
			} else {
				setFadeInAnim(currentProgressBtn);
			}
			
			send_air_cmd(111, tmpZwaveData.node_id, newSetTemperature); // Temperature
			send_air_cmd(222, tmpZwaveData.node_id, newAirStatus); // Air status
			send_air_cmd(333, tmpZwaveData.node_id, newFanPower); // Fan
			// Temperature, status and fan are sent first. Code 999 goes last, after all three
			// values are set.
			send_air_cmd(999, tmpZwaveData.node_id, 0); // Apply
			
			// Kept so the result handling can compare against the values that were requested.
			currentNewSetTemperature = newSetTemperature;
			currentNewAirStatus = newAirStatus;
			currentNewFanPower = newFanPower;
			
			systime = System.currentTimeMillis();
			is_wait_progress_btn = true;
			is_click_button = true;
			
			Button_parse tr = new Button_parse();
			tr.start();
		};
	};
	
	/**
	 * Arguments are passed through setArguments, so they are kept when the fragment is recreated.
	 */
	public static ZwaveRoomSettingsFragment newInstance(Bundle b) {
		ZwaveRoomSettingsFragment z = new ZwaveRoomSettingsFragment();
		z.setArguments(b);
		return z;
	}
	
	
	private void changeForceRemoveState() {

		isForceRemoveMode = !isForceRemoveMode;
	}

	@Override
	public void onBackPressed() {
		// backEvent runs before the default back handling.
		backEvent();
		super.onBackPressed();
	}

}
