package com.cydenex.mCamView2;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{

	/**
	 * Holds the same value as the message code handled by case 2 in uiHandler.
	 */
	private final int ON_DRAW_START = 2;

    static boolean power_on = false;
    ImageView ialarm;
    CameraData cd;
    ArrayList<ZwaveAllInfoData> node_list;
    public int temperature_scale_is_Celsius = -1;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForMultiChannel = false;
    private static boolean isForGarageNoOffIcon = false;
    int zwave_node_count = 0;
    PTZView ptzView;
    RelativeLayout temperaturelayout;
    RelativeLayout patrol_panel;
    RelativeLayout icon_feature_layout;
    RelativeLayout zwave_x1;
    RelativeLayout zwave_x2;
    PTZModel ptzModel;
    boolean support_temperature = false;
    boolean alarm_switch = false;
    boolean dontGetZwaveInfo = false;
    ZwaveParseData zData_get;
    ZwaveAllInfoData z_Data_air;

    Typeface font;
    ImageView ialarm_landspace;
    ImageView imic;
    ImageView imic_landspace;

    ArrayList<ZwaveRoomInfoData> room_list;
    ZwaveRoomInfoData zRoomData_get;

    List<View> viewList;
    View view;

    int room_count = -1;

    private CameraData gatewayCameraData;
    private LiveVideoActivityZViewModel viewModel;
    /**
     * Maps a room_id string to {power, alarm}. It must be assigned before message 1 arrives.
     */
    Map<String, Integer[]> powerAlarmState_map = null;
    ZwaveShareData shareData= ZwaveShareData.instance();
	LiveLoadingWheel dialog;

    /**
     * Starting left margins in pixels for the controllable row (zwave_x1) and the sensor row
     * (zwave_x2). Each drawn icon moves them one step.
     */
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;
    Map<String, Button> btn_map = new HashMap<>();
    Map<String, TextView> txt_map = new HashMap<>();
    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<>();

    /**
     * Runs on the thread that builds the activity, so every branch may touch views directly.
     * Message -1 draws the Z-Wave icons, 1 fills the room pages, and 2 ends the loading wheel and
     * starts the Z-Wave or settings fetch.
     */
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch( msg.what)
            {
            	case -1: //Draw zwave icon for device
                    // The settings task starts before the isFinishing check, so it runs even when
                    // the activity is closing.
                    new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
		            if( isFinishing())
		            	return;

	            	zData_get = viewModel.getZwaveParseData();
	                // node_count is reset from the array so the shared data matches the list used
	                // below.
	                zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
	                zRoomData_get = viewModel.getZwaveRoomInfoDatas();

            	    // Both shared fields point at the same parse object, so readers of either see
            	    // the same nodes.
            	    shareData.deviceData=zData_get;
            	    shareData.zData_for_live_use=zData_get;

            	    shareData.roomData=zRoomData_get;

            	    node_list = zData_get.ZwaveAllInfoDataArray;
            	    zwave_node_count = node_list.size();

            	    room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
            	    room_count = room_list.size();
            	    setupRoom();

            	    font = AppUtils.getTypefaceByCustom(getAssets());
		        	DisplayMetrics metric = new DisplayMetrics();
		        	getWindowManager().getDefaultDisplay().getMetrics(metric);
		        	int widthPixels = metric.widthPixels;
	        		int heightPixels = metric.heightPixels;

            	    // alarm_switch is overwritten for each node and ends up holding the last
            	    // node's value.
            	    for(int i = 0; i < node_list.size(); i++) {
            	    	ZwaveAllInfoData zwaveAllInfoData = node_list.get(i);
            	    	alarm_switch = zwaveAllInfoData.alarm_switch;
            	    	int zwave_cmd_class_size = zwaveAllInfoData.cmd_Status_list.size();
	            	    Log.i("LiveVideoActivityZ", "Command class .size = "+zwave_cmd_class_size);
	            	    // kept across the command classes of one node
	            	    int what = 0;
	            	    for(int j= 0; j < zwave_cmd_class_size; j++) {
	    	        		Button control_btn = new Button(LiveVideoActivityZ.this);
	    	        		TextView btn_txt = new TextView(LiveVideoActivityZ.this);
	    	        		Log.d("LiveVideoActivityZ", "Command class : "+zwaveAllInfoData.cmd_Status_list.get(j).cmd_class );
	    	        		int support_thermostat = zwaveAllInfoData.cmd_Status_list.get(j).support_thermostat;
	            	    	// Entries of command class 0x72 are skipped unless they report
	            	    	// support_avir_extender.
	            	    	if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class != 0x72 || zwaveAllInfoData.cmd_Status_list.get(j).support_avir_extender == 1) {
	    		        		// isControllble 0 or -1 puts the entry in the sensor row
	    		        		// (zwave_x2). Any other value puts it in the control row
	    		        		// (zwave_x1).
	    		        		if(zwaveAllInfoData.cmd_Status_list.get(j).isControllble == 0 || -1 == zwaveAllInfoData.cmd_Status_list.get(j).isControllble) {
	    		        			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		        			// The button and its label share one params object, so the
	    		        			// label sits at the same left margin on top of the button.
	    		        			params2.leftMargin = live_zwave_sum2;
	    		        			params2.rightMargin = 30;
		    	        		    btn_txt.setSingleLine();
		    	        		    btn_txt.setEllipsize(TextUtils.TruncateAt.END);
		    	        		    btn_txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    		        		if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this))
		    		        			btn_txt.setTextColor(getResources().getColor(R.color.white));
		    	        			else
											btn_txt.setTextColor(getResources().getColor(R.color.black));
		    	        		    btn_txt.setTypeface(font);
		    	        		    btn_txt.setLayoutParams(params2);
		    	        		    control_btn.setGravity(Gravity.CENTER);
		    	        		    control_btn.setPadding(0,25,0,0);
		    	        		    control_btn.setLayoutParams(params2);
		    	        		    // battery reports and unknown sensor types get no icon
		    	        		    boolean draw_icon = true;
		    	        		    // Only the first set flag in this chain counts, so moving a
		    	        		    // branch changes the icon of any entry that has several flags
		    	        		    // set.
		    	        		    if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_smoke) {
		    	        		    	what = 100;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_motion) {
		    	        		    	what = 101;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_window_door) {
		    	        		    	what = 102;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_luminance) {
		    	        		    	what = 103;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_temperature) {
		    	        		    	what = 104;
	    			        	    	control_btn.setOnClickListener(new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(j), control_btn, zwaveAllInfoData.node_id, control_btn));

		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_humidity) {
		    	        		    	what = 105;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_co) {
		    	        		    	what = 106;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_co2) {
		    	        		    	what = 107;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_heat) {
		    	        		    	what = 108;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_water) {
		    	        		    	what = 109;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_freeze) {
		    	        		    	what = 110;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_tamper) {
		    	        		    	what = 111;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_aux) {
		    	        		    	what = 112;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_tilt) {
		    	        		    	what = 113;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_glass_break) {
		    	        		    	what = 114;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_battery) {
		    	        		    	what = 115;
		    	        		    	draw_icon = false;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_power_meter) {
		    	        		    	what = 116;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_intrusion) {
		    	        		    	what = 117;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
		    	        		    	what = 118;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_panic) {
		    	        		    	what = 119;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_setpoint_thermostat) {
		    	        		    	what = 120;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_remote_control) {
		    	        		    	what = 121;
		    	        		    }
		    	        		    else if(1 <= zwaveAllInfoData.cmd_Status_list.get(j).support_scene_control) {
		    	        		    	what = 122;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_garage) {
		    	        		    	what = 123;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_wall_controller) {
		    	        		    	what = 124;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_thermostat) {
		    	        		    	what = 125;
		    	        		    	// z_Data_air keeps the last thermostat node seen.
		    	        		    	z_Data_air = zwaveAllInfoData;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_ch4) {
		    	        		    	what = 126;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_multichannal_switch) {
		    	        		    	what = 127;
		    	        		    	// Ness devices replace code 127 with 137 (zone) or 138.
		    	        		    	if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
											if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
												what = 137;
											}else{
												what = 138;
											}
										}
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_sensor) {
		    	        		    	what = 128;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_avir_extender) {
		    	        		    	what = 129;
		    	        		    }
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_mold_detection) {
										what = 133;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_door_lock_security) {
										what = 134;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_tilt_detection) {
										what = 135;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_inactive_alarm) {
										what = 136;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_doorbell_click_alarm) {
										what = 140;
									}
									else {
		    	        		    	Log.i("LiveVideoActivityZ", "what not increase");
		    	        		    	draw_icon = false;
		    	        			}

		    	        		    // Entries with no icon, or with no sensor row, add nothing and
		    	        		    // do not move the margin.
		    	        		    if( null != zwave_x2 && draw_icon ) {
		    	        		    	selete_zwave_image(what, zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(j).live_str, zwaveAllInfoData.cmd_Status_list.get(j).scale_str, control_btn, btn_txt, cd, zwaveAllInfoData.cmd_Status_list.get(j), zwaveAllInfoData.node_id);
		    	        			    // The key joins node_id, cmd_class, what and scale_str
		    	        			    // with no separator. Node 5, class 49, what 104 and "°C"
		    	        			    // give "549104°C". A later entry with the same key
		    	        			    // replaces the earlier one in both maps.
		    	        			    String key = "" + zwaveAllInfoData.node_id + zwaveAllInfoData.cmd_Status_list.get(j).cmd_class + what +zwaveAllInfoData.cmd_Status_list.get(j).scale_str;
		    	        			    // For class 0x60 with parameters[2] of 0x71 or 0x32, the
		    	        			    // endpoint is added so each channel gets its own key. The
		    	        			    // & 0xFF reads the byte as unsigned, so 0x81 gives 129.
		    	        			    if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x60 &&
		    		        			    (zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x71 || zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x32))
		    		        			    	key = key + String.valueOf(zwaveAllInfoData.cmd_Status_list.get(j).parameters[0] & 0xFF);
		    	        			    Log.e("LiveVideoActivityZ", "x2 put image key = " + key);
		    	        			    btn_map.put(key, control_btn);
		    	        			    txt_map.put(key, btn_txt);
		    	        			    if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x60 &&
		    	        			    	(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 113
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 50
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 49
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 148
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 67)) {
		    	        			    	// Channel labels read "name#endpoint", with the
		    	        			    	// channel name in brackets when one is known, such as
		    	        			    	// "Hall#2(Lamp)".
		    	        			    	if(zwaveAllInfoData.multi_channel_name.get((int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0]) == null)
		    	        			    		btn_txt.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0] + "\n");
		    	        			    	else
		    	        			    		btn_txt.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0] + "(" + (String) zwaveAllInfoData.multi_channel_name.get((int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0]) + ")\n");
		    	        			    }
		    	        			    else
		    	        			    	btn_txt.setText(zwaveAllInfoData.node_name + "\n");
		    	        		    	zwave_x2.addView(control_btn);
		    	        		    	zwave_x2.addView(btn_txt);

		    	        			    // Step size depends on the screen. Larger than 1080x1920
		    	        			    // in either orientation gives 465 px, up to 600x1024 gives
		    	        			    // 215, and anything else gives 350. The tests are strict,
		    	        			    // so exactly 1080x1920 gets 350.
		    	        			    if(widthPixels > 1080 && heightPixels > 1920 || widthPixels > 1920 && heightPixels > 1080)  live_zwave_sum2 += 465;
										else if(widthPixels <= 600 && heightPixels <= 1024) live_zwave_sum2 += 215;
			                        	else live_zwave_sum2 += 350;
		    	        		    }
	    		        		}
	    		        		else {
	    		        			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		        			params2.leftMargin = live_zwave_sum;
	    		        			params2.topMargin = 50;
		    	        		    btn_txt.setSingleLine();
		    	        		    btn_txt.setEllipsize(TextUtils.TruncateAt.END);
		    	        		    btn_txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    			        	    btn_txt.setText(zwaveAllInfoData.node_name + "\n");
		    		        			if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this))
		    		        				btn_txt.setTextColor(getResources().getColor(R.color.white));
		    		        			else
											btn_txt.setTextColor(getResources().getColor(R.color.black));
		    	        		    btn_txt.setTypeface(font);
		    	        		    btn_txt.setLayoutParams(params2);
		    	        		    control_btn.setGravity(Gravity.CENTER);
		    	        		    control_btn.setLayoutParams(params2);
		    	        		    if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_curtain) {
		    	        		    	what = 0;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_garage) {
		    	        		    	what = 123;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_switch && !(zwaveAllInfoData.cmd_Status_list.get(j).support_multichannal_switch == 1)) {
		    	        		    	Log.e("LiveVideoActivityZ", "Command Class : " + zwaveAllInfoData.cmd_Status_list.get(j).cmd_class + " generic : " + node_list.get(i).generic + " specific : " + node_list.get(i).specific + " basic : " + node_list.get(i).basic);
	    			        	    	if(1 == zwaveAllInfoData.support_other_type) {
	    			        	    		what = 6;
		    	        		    	}
	    			        	    	else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch) {
		    	        		    		// The basic type picks the dimmer-plug icon. The flag
		    	        		    		// is static, so it is shared by every instance and
		    	        		    		// keeps its last value.
		    	        		    		if(node_list.get(i).basic == 3) isForDimmerPlugIcon = true;
		    	        		    		else isForDimmerPlugIcon = false;
		    	        		    		what = 7;
		    	        		    	}
	    		        			    else {
	    		        			    	// device that gets no off button
	    		        			    	if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x25 && node_list.get(i).generic == 0x40 && node_list.get(i).specific == 0x07)
	    		        			    		isForGarageNoOffIcon = true;
		    	        		    			what = 1;
	    		        			    }
	    			        	    }
	                                else if(zwaveAllInfoData.cmd_Status_list.get(j).support_multichannal_switch == 1) {
										// isForMultiChannel becomes true when any channel is on or
										// has a level above zero. Code 1271 marks level (dimmer)
										// control instead of on/off.
										isForMultiChannel = false;
										what = 127;		//default set as first icon
										if(DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId)){
											if(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x25){
												for (int m = 0; m < zwaveAllInfoData.multi_status.length; m++) {
													if(zwaveAllInfoData.multi_status[m]){
														isForMultiChannel = true;
														break;
													}
												}
											}else{
												// For the ABUS Z-Uno branch, channel levels are
												// checked from index 3 onward.
												for (int k = 3; k < zwaveAllInfoData.multi_status.length; k++) {
													if(zwaveAllInfoData.multi_level_status[k] > 0){
														isForMultiChannel = true;
														break;
													}
												}
												what = 1271;
											}
										}else{
											if(zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
												if(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x25){
													for (int m = 0; m < zwaveAllInfoData.multi_status.length; m++) {
														if(zwaveAllInfoData.multi_status[m]){
															isForMultiChannel = true;
															break;
														}
													}
												}else{
													for (int k = 0; k < zwaveAllInfoData.multi_status.length; k++) {
														if(zwaveAllInfoData.multi_level_status[k] > 0){
															isForMultiChannel = true;
															break;
														}
													}
													what = 1271;
												}
											}else{
												// When binary channels are at least as many as level
												// channels, the on/off flags decide. Otherwise the
												// levels decide, and 1271 is used.
												if(zwaveAllInfoData.isMulti >= zwaveAllInfoData.isMultiLevel){
													for (int m = 0; m < zwaveAllInfoData.isMulti; m++) {
														if(zwaveAllInfoData.multi_status[m]){
															isForMultiChannel = true;
															break;
														}
													}
												}else{
													for (int k = 0; k < zwaveAllInfoData.multi_status.length; k++) {
														if(zwaveAllInfoData.multi_level_status[k] > 0){
															isForMultiChannel = true;
															break;
														}
													}
													what = 1271;
												}
												// A parameters[2] of 0x26 forces level control
												// whatever the counts say.
												if((zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] & 0xFF) == 0x26)
													what = 1271; //To identify it should be diminish control.
											}
										}
										// The Ness override runs last, so it wins over every code
										// set above.
										if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
											if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
												what = 137;
											}else{
												what = 138;
											}
										}
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_setpoint_thermostat) {
	    		        				what = 120;
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_thermostat) {
	    		        				what = 125;
	    		        				z_Data_air = zwaveAllInfoData;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_colorful_switch) {
	    		        				what = 2;
	    		        				// The colour switch entry is hidden. Its margin is pulled
	    		        				// back one step, and the step added at the end of the
	    		        				// entry cancels it out. With a margin of 381 and a step of
	    		        				// 350, it sits at 31 and the next icon still lands at 381.
	    		        				control_btn.setVisibility(View.GONE);
	    		        				btn_txt.setVisibility(View.GONE);
	    		        				color_switch_position = j;
	    		        				if((widthPixels > 1080 && heightPixels > 1920) 
	    		        						|| (widthPixels > 1920 && heightPixels > 1080))  live_zwave_sum -= 465;
										else if(widthPixels <= 600 && heightPixels <= 1024) live_zwave_sum -= 215;
			                        	else live_zwave_sum -= 350;
	    		        				params2.leftMargin = live_zwave_sum;
	    		        				btn_txt.setLayoutParams(params2);
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_alarm) {
	    		        				what = 3;
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_colorful) {
	    		        				what = 4;
	    		        				Log.e("LiveVideoActivityZ", "colorful_power_on_off_status : "+zwaveAllInfoData.colorful_power_on_off_status);
	    		        				if(zwaveAllInfoData.colorful_power_on_off_status > 0) {
	    		        					// The colour node's power status is copied into the
	    		        					// entry, so selete_zwave_image and the check below see
	    		        					// its real on/off state.
	    		        					zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status = zwaveAllInfoData.colorful_power_on_off_status;
	    		        					power_on = true;
	    		        					control_btn.setBackgroundResource( R.drawable.zwave_colorful_on);
	    		        				}
	    		        				else {
	    		        					power_on = false;
	    		        					control_btn.setBackgroundResource( R.drawable.zwave_colorful_off);
	    		        				}
	    		        				// The last colour node and entry are remembered for later
	    		        				// colour handling.
	    		        				color_node_position = i;
	    		        				color_colorful_position = j;
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_door_lock) {
	    		        				what = 5;
	    		        			}
	    		        			else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_sound_switch) {
	    		        				what = 139;
	    		        			}

									// These entries take no slot. They skip views, listener and
									// margin, but anything set in the chain above (z_Data_air,
									// colour positions) has already changed.
									if (zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(zwaveAllInfoData)) {
										continue;
									}
									else if (zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
										continue;
									}
									else if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x25 && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)){
										continue;
									}

									// The glow button goes to progress_btn_map and the click
									// listener but is not added to the layout here.
									Button btn_right_glow = new Button(LiveVideoActivityZ.this);
									btn_right_glow.setGravity(Gravity.CENTER);
									btn_right_glow.setLayoutParams(params2);
									btn_right_glow.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

									ImageView color_icon = new ImageView(LiveVideoActivityZ.this);
									color_icon.setLayoutParams(params2);
									color_icon.setBackgroundResource(R.drawable.zwave_colorful_off);

	    	        		        if( null != zwave_x1 ) {
	    	        		        	selete_zwave_image(what, zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(j).live_str, zwaveAllInfoData.cmd_Status_list.get(j).scale_str, control_btn, btn_txt, cd, zwaveAllInfoData.cmd_Status_list.get(j), zwaveAllInfoData.node_id);
									zwave_x1.addView(control_btn);
									// Multiplying by black and adding the node's RGB paints the
									// mask in that single colour. An off device gets a black mask.
									// mutate() keeps the filter off other drawables loaded from
									// the same resource.
									if(what == 4 && zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status > 0){
										control_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
										Drawable color_mask_drawable = LiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
										LightingColorFilter filter = new LightingColorFilter(Color.BLACK, Color.rgb(zwaveAllInfoData.is_Red, zwaveAllInfoData.is_Green, zwaveAllInfoData.is_Blue));
										color_mask_drawable.mutate();
										color_mask_drawable.setColorFilter(filter);
										color_icon.setImageDrawable(color_mask_drawable);
									}else if(what == 4){
										control_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
										Drawable color_mask_drawable = LiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
										LightingColorFilter filter = new LightingColorFilter(Color.BLACK, Color.BLACK);
										color_mask_drawable.mutate();
										color_mask_drawable.setColorFilter(filter);
										color_icon.setImageDrawable(color_mask_drawable);
									}else
										color_icon.setVisibility(View.GONE);
									zwave_x1.addView(color_icon);
	    	        		        zwave_x1.addView(btn_txt);
	    	        		        // Control keys use "0" in place of the icon code. For class
	    	        		        // 0x60 with parameters[2] of 0x25 or 0x26, that byte is added
	    	        		        // as a number. Node 7, class 96, empty scale and 0x26 give
	    	        		        // "796038".
	    	        		        String key = "" + zwaveAllInfoData.node_id + zwaveAllInfoData.cmd_Status_list.get(j).cmd_class + "0" + zwaveAllInfoData.cmd_Status_list.get(j).scale_str;
	    	        		        if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x60 &&
	        			        		(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x25 || zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x26)) {
	        			        		key = key + (int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[2];
	        			        	}
	    	        		        Log.e("LiveVideoActivityZ", "x1 put image key = " + key);
	    	        		        btn_map.put(key, control_btn);
	    	        		        txt_map.put(key, btn_txt);
									progress_btn_map.put(key, btn_right_glow);
									color_img_map.put(key, color_icon);
	    	        		    	}
	    			        		// The listener is set and the margin moves even when zwave_x1
	    			        		// is absent.
	    			        		control_btn.setOnClickListener(new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(j), control_btn, zwaveAllInfoData.node_id, btn_right_glow));

	    	        		        if((widthPixels > 1080 && heightPixels > 1920) 
			        						|| (widthPixels > 1920 && heightPixels > 1080))  live_zwave_sum += 465;
										else if(widthPixels <= 600 && heightPixels <= 1024) live_zwave_sum += 215;
			                        	else live_zwave_sum += 350;
	    		        		    }
	    		        		}
	            	    	}
	        	        }

            	    // An OpenPatrolPanel extra of 1 opens the PTZ patrol panel in place of the
            	    // temperature and icon layouts, once the icons exist.
            	    Bundle bundle1 = LiveVideoActivityZ.this.getIntent().getExtras();
    	    		if((bundle1 != null) && (bundle1.getInt("OpenPatrolPanel") == 1)) {
	    	    		temperaturelayout.setVisibility(View.INVISIBLE);
	    	    		icon_feature_layout.setVisibility(View.INVISIBLE);
	    	    		patrol_panel.setVisibility(View.VISIBLE);
	    	    		ptzModel.SetUpdater(ptzView);
	    	    		ptzModel.CallGetPTZXY();
    	    		}
                break;
            	case 1:
            		// Room slots run from 1 to room_count, and the first room in the list goes to
            		// the last slot. With room_count 3, slots 1, 2 and 3 show rooms 1, 2 and 0.
            		// Slot 0 is not filled here.
            		for (int i = 1; i <= room_count; i++) {
            			// the last slot shows the first room of the list
            			int room_index = (i == room_count) ? 0 : i;
            			final ZwaveRoomInfoData roomInfoData = room_list.get(room_index);
                		final String room_id = roomInfoData.room_id+"";
                		int current_power_status = 0, current_alarm_status = 0;
                		Integer[] current_state = powerAlarmState_map.get(room_id);
                		// A room with no saved state starts as power on and alarm on ({1, 1}). The
                		// array is stored in the map, so the changes below persist for later
                		// passes.
                		if(current_state == null ){
                			current_state = new Integer[2];
                			current_state[0] = 1;
                			current_state[1] = 1;
                			powerAlarmState_map.put(room_id, current_state);
                		}
                		current_power_status = current_state[0];
                		current_alarm_status = current_state[1];
                		int power_status_old = current_power_status;
                		final int power_status = checkPowerBtnStaus(roomInfoData, current_power_status);
        				if(power_status == 1 ) {
        					// When checkPowerBtnStaus returns 1, the saved power state flips and
        					// is written out at once. An old value of 1 becomes 0. A result of -1
        					// leaves the state alone and disables the button further down.
        					current_state[0] = power_status_old == 1 ? 0 : 1;
        					current_power_status = current_state[0];
        					writeSettingsToFile();
        				}

                		View view;
                		// Each page holds four slots: slots 1–4 use viewList.get(1), 5–8 use
                		// get(2), and so on up to 41–44 on get(11). For example, slot 9 lands on
                		// get(3). Page 0 gets no room from this loop.
                		if(i == 0 || 0 < i && i <= 4) view = viewList.get(1);
                		else if (4 < i && i <= 8) view = viewList.get(2);
                		else if (8 < i && i <= 12) view = viewList.get(3);
                		else if (12 < i && i <= 16) view = viewList.get(4);
                		else if (16 < i && i <= 20) view = viewList.get(5);
                		else if (20 < i && i <= 24) view = viewList.get(6);
                		else if (24 < i && i <= 28) view = viewList.get(7);
                		else if (28 < i && i <= 32) view = viewList.get(8);
                        else if (32 < i && i <= 36) view = viewList.get(9);
                        else if (36 < i && i <= 40) view = viewList.get(10);
                        else if (40 < i && i <= 44) view = viewList.get(11);
                        else view = null;

                        Room_item[i] = (RelativeLayout)view.findViewById(id_room_item[i]);
                        if(Room_item[i] != null) {
            				Room_item[i].setVisibility(View.VISIBLE);
            				Room_main_progress_button[i] = (Button)view.findViewById(id_Room_main_progress_button[i]);
            				Room_main_progress_button[i].setVisibility(View.GONE);
                        }

            			// The sensor string needs at least six comma-separated fields:
            			// temperature, its scale, humidity, its scale, luminance, its scale. A
            			// value field that contains "-1" counts as no reading, and its scale stays
            			// empty.
            			String value[] = getSensorValueForSingleRoom(roomInfoData).split(",");
            			String temperature = "", temperature_scales = "", temperature_scale = "",
            				   humidity = "", humidity_scale = "",
			            	   luminance = "", luminance_scale = "";
						if(value[0].contains("-1")== false) {
							temperature = value[0]; temperature_scales = value[1]; temperature_scale = value[1];
						}
						if(value[2].contains("-1")== false) {
							humidity = value[2]; humidity_scale = value[3];
						}
						if(value[4].contains("-1")== false) {
							luminance = value[4]; luminance_scale = value[5];
						}

						font = AppUtils.getTypefaceByCustom(getAssets());
						Room_main_button[i] = (Button)view.findViewById(id_main_button[i]);
            			if (Room_main_button[i] != null) {
							Room_main_button[i].setOnClickListener(new RoomButtonClickListener(i, 1, roomInfoData.room_name));
							Room_main_button[i].setText(roomInfoData.room_name);
							Room_main_button[i].setMaxWidth(100);
							Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
							Room_main_button[i].setTypeface(font);
						}

            			Room_power_button[i] = (Button)view.findViewById(id_power_button[i]);
		            	if(Room_power_button[i] != null){
		            		if(power_status == -1 )  {
		            			Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
		            			Room_power_button[i].setEnabled(false);
		            		}
		            		else if(current_power_status == 1 ) Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
		            		else Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
		            		Room_power_button[i].setOnClickListener(new RoomButtonClickListener(i, 2, "none"));
		            	}
		            	Room_alarm_button[i] = (Button)view.findViewById(id_alarm_button[i]);
		            	if(Room_alarm_button[i] != null) {
		            		if(current_alarm_status == 1) Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
		            		else Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                        	Room_alarm_button[i].setOnClickListener(new RoomButtonClickListener(i, 3, "none"));
		            	}
		            	Room_temperature_text[i] = (TextView)view.findViewById(id_temperature_text[i]);
		            	if(Room_temperature_text[i] != null) {
		            		if (temperature.equals("") )
		            			Room_temperature_text[i].setText(temperature);
		            		else {
			            		double temperature_ = (double) Double.parseDouble(temperature);
			            		// Converts to the camera's chosen scale. 77°F becomes 25°C when
			            		// Celsius is 1, and 25°C becomes 77°F when it is 0. Converted
			            		// values are rounded. Readings already in the chosen scale are cut
			            		// to whole numbers by the int cast, so 21.7 shows as 21.
			            		if (temperature_scale.equals("°F") && cd.temperature_scale_is_Celsius == 1) {
									temperature_ = 5.0 * (temperature_ - 32) / 9.0;
			            			temperature_ = (int) Math.round(temperature_);
			            			temperature_scale = "°C";
			            		}
	            				if (temperature_scale.equals("°C") && cd.temperature_scale_is_Celsius == 0) {
	            					temperature_ = (9.0 * temperature_ / 5.0) + 32.0;
			            			temperature_ = (int) Math.round(temperature_);
			            			temperature_scale = "°F";
	            				}
		            			Room_temperature_text[i].setText(String.valueOf((int)temperature_));
		            		}
		            		Room_temperature_text[i].setTypeface(font);
		            		Room_temperature_text[i].setClickable(true);
		            		Room_temperature_text[i].setFocusable(true);
		            		Room_temperature_text[i].setOnClickListener(new RoomTempClickListener(i, temperature, temperature_scale, roomInfoData));
		            	}
		            	Room_humidity_text[i] = (TextView)view.findViewById(id_humidity_text[i]);
		            	if(Room_humidity_text[i] != null) {
		            		Room_humidity_text[i].setText(humidity);
		            		Room_humidity_text[i].setTypeface(font);
		            	}
		            	Room_luminance_text[i] = (TextView)view.findViewById(id_luminance_text[i]);
		            	if(Room_luminance_text[i] != null) {
		            		Room_luminance_text[i].setText(luminance);
		            		Room_luminance_text[i].setTypeface(font);
		            	}
		            	// The field font is swapped here and set again at the top of the next
		            	// slot, so it stays Arial once the loop ends.
		            	font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
		            	Room_temperature_scale[i] = (Button)view.findViewById(id_temperature_scale[i]);
		            	if(Room_temperature_scale[i] != null) {
		            		// The scale badge follows the camera setting, not the reading's own
		            		// unit. It is hidden when the room has no temperature.
		            		if( 1 == cd.temperature_scale_is_Celsius)
		            			Room_temperature_scale[i].setBackground((getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale)));
		            		else
		            			Room_temperature_scale[i].setBackground((getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale)));
		            		if(temperature_scales.equals("")) Room_temperature_scale[i].setVisibility(View.INVISIBLE);
		            	}
		                Room_humidity_scale[i] = (Button)view.findViewById(id_humidity_scale[i]);
		            	if(Room_humidity_scale[i] != null) {
		            		if (humidity_scale.equals("")) Room_humidity_scale[i].setVisibility(View.INVISIBLE);
		            		else if( humidity_scale.equalsIgnoreCase("%")) Room_humidity_scale[i].setBackground(getResources().getDrawable( R.drawable.zwave_room_humidity100_scale));
		            		else Room_humidity_scale[i].setBackground(getResources().getDrawable( R.drawable.zwave_room_humidity_scale));
		            	}
		            	Room_luminance_scale[i] = (Button)view.findViewById(id_luminance_scale[i]);
		            	if(Room_luminance_scale[i] != null) {
		            		if (luminance_scale.equals("")) Room_luminance_scale[i].setVisibility(View.INVISIBLE);
		            		else if( luminance_scale.equalsIgnoreCase("%")) Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
		            		else Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
		            	}
        			}
                break;
                case 2:
	                // This branch runs only while the loading wheel is still showing. Its return
	                // skips the trailing break.
	                if(dialog.isShowing() && dialog != null) {
			            dialog.dismiss(); 

                        // The mic and alarm icons show together, only for cameras with a speaker
                        // or a mic-capable model.
                        if( cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id))
                        {
                            imic.setVisibility(View.VISIBLE);
                            imic_landspace.setVisibility(View.VISIBLE);
                            ialarm.setVisibility(View.VISIBLE);
                            ialarm_landspace.setVisibility(View.VISIBLE);
                        }
                        else {
                            imic.setVisibility(View.GONE);
                            imic_landspace.setVisibility(View.GONE);
                            ialarm.setVisibility(View.GONE);
                            ialarm_landspace.setVisibility(View.GONE);
                        }

						// Z-Wave and room info is asked for only with gateway data or Z-Wave
						// support, and a normal default channel. Otherwise only the settings are
						// fetched. dontGetZwaveInfo stops both.
						if(!dontGetZwaveInfo) {
                            if ((gatewayCameraData != null || cd.support_zwave > 0 ) && VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                                viewModel.getAllZwaveAndRoomInfo();
                            } else {
                                new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                            }
                        }
	                    return;
	                }
                break;
            }
        }
    };

}
