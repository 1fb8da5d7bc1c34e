package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

/**
 * Live video screen that also shows the camera temperature, the connection quality icon and Z-wave
 * room controls, refreshed by mUpdateConnectionInfoTask.
 */
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener
						,View.OnClickListener
						,NetworkStateReceiver.NetworkStateReceiverListener
						,SVideoPlayer2.SimpleOnGestureListener
						,OnChartValueSelectedListener
                        , ZwaveDeviceUpdateListener.LiveUpdateListener {

    View view;
    
		CameraData cd;
    
    ImageView ifps, ifps_landspace;
	Typeface font;
	String temp_show;
	Button temperature_chart;
	RelativeLayout zwave_x1;
	public int temperature_scale_is_Celsius=-1;
	ObjectAnimator scaleXDevice;
	float fpsValueOfPerSecond;
	int rendered_pics = 0;
	int kbps=0 ,prev_rendered_pics = 0;
	int modelID = -1;
	/**
	 * current_temperature starts at 200, the value the UI treats as no reading.
	 */
	int play_time_ms =0, current_temperature =200,temperature_type =-1,temperature_alarm = 0;
	int fps = 0;
	int fps_camsetting = 0;
	float fps_ratio = 0 ;
	boolean end = false;
	boolean checkPtzStatusAgagin = false;
	boolean support_temperature = false;
	int audio_supported_state = -1;
	Handler mHandler = null;
	Handler dialog_handler = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Maps each button waiting for a reply to the time in ms when the wait started.
	 */
	Map<Button, Long> btn_waittime_map = new HashMap<>();
	boolean is_wait_progress_btn = false;
	boolean is_wait_main_room_progress_btn = false;
	long room_progressBtn_wait_systime = 0L;
	Button current_room_progressBtn = null;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;
	boolean isAlarmBtn = false;
	Integer[] current_room_stateArray = null;
	Button current_room_alarmBtn = null;
	Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();
	int[] send_room_cmd_multicast_data_for_multilevel = null;
	int[] send_room_cmd_multicast_data_for_binary = null;
	int resend_cmd_data = 0;
	boolean show_temperature_ui = false;
	boolean get_temperature_data = true;
	boolean needResendTemperatureData = false;
	Button animCurrentBtn = null;
	int f_size = 0;
	/**
	 * Runs on mHandler every 10 s. It times out waiting buttons and room commands, then refreshes
	 * fps, bitrate and temperature views.
	 */
	private Runnable mUpdateConnectionInfoTask = new Runnable() {
	    public void run() {

		    try {
    		    // Removing from the map inside this keySet loop makes the next iteration throw
    		    // ConcurrentModificationException. The catch below ends the pass, and later
    		    // entries are checked on a following tick.
    		    for(Button key : btn_waittime_map.keySet())	{
    		        Long value = btn_waittime_map.get(key);
    		        if(value != null) {
    		        	// A button counts as timed out after more than 10000 ms, and only while
    		        	// the device animator is still running.
    		        	if(( 10000 < (System.currentTimeMillis()- value))
    							&& (scaleXDevice != null && scaleXDevice.isRunning()) ) {

    		         		// Only buttons inside zwave_x1 become animCurrentBtn. Other timed-out
    		         		// buttons are just dropped from the map.
    		         		if(zwave_x1 == key.getParent())
    		         			animCurrentBtn = key;
    		         		
    		        		btn_waittime_map.remove(key);
    		        		is_wait_progress_btn =false;
    		        	}
    		        }
    		    }
		    }catch(ConcurrentModificationException e) {
		         // Clears the wait flag even when the pass stopped early, so a button is not left
		         // waiting.
		         is_wait_progress_btn = false;
		    }
            
            // A room command waits 20000 ms, twice the per-button limit, before it is treated as
            // timed out.
            if(is_wait_main_room_progress_btn && current_room_progressBtn != null && 
            		(20000 < (System.currentTimeMillis()- room_progressBtn_wait_systime))) {
	            	
     			// Drops the pending multicast payloads, the resend count and the ack map, so no
     			// late resend or ack is matched to this command.
     			send_room_cmd_multicast_data_for_binary = null;
     			send_room_cmd_multicast_data_for_multilevel = null;
     			resend_cmd_data = 0;
	        	
     			room_progressBtn_wait_systime =0;
     			is_wait_main_room_progress_btn = false;
     			
	        	Log.i("LiveVideoActivityZ", "End = "+current_room_progressBtn.toString());
	        	cmd_ack_node_id_map.clear();
		    	
	        	// The button background must be an AnimationDrawable, or this cast throws.
	        	AnimationDrawable frameAnimation = (AnimationDrawable) current_room_progressBtn.getBackground();
	            
	        	if(frameAnimation.isRunning()){
	        		frameAnimation.stop();
		            current_room_progressBtn.setVisibility(View.GONE);
	        		// current_room_progressBtn is cleared only when its animation was running.
	        		// Otherwise the same button is checked again on the next tick.
	        		current_room_progressBtn =null;
	        	}
	        	
	        	if(isAlarmBtn) {
		        	// Index 1 of current_room_stateArray holds the alarm state, 0 or 1. On timeout
		        	// it is flipped, the alarm button image is changed to match, and the result is
		        	// written to the settings file.
		        	if(1 == current_room_stateArray[1]) {
		        		current_room_stateArray[1] = 0;
		        		current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
		        	}
		        	else {
		        		current_room_stateArray[1] = 1;
		        		current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
		        	}
		        	writeSettingsToFile();
	        	}
            }
            
            // This reduces to "no device animator, or it has stopped". The stats, temperature and
            // model refresh run only then; while a device animation runs, the tick only handles
            // timeouts and reposts itself.
            if((scaleXDevice == null && !is_wait_progress_btn)
            		|| scaleXDevice == null || !scaleXDevice.isRunning() ) {

            	 // Once end is set, this returns without reposting, so the 10 s loop stops for
            	 // good. Every other path reposts the task.
            	 if (end)
                     return;
            	 
                 // Counts ticks, not milliseconds. It goes up once per 10 s pass that gets this
                 // far.
                 play_time_ms++;

            	 // The native jitter fps is used only after a tick that saw rendered frames.
            	 // Before that, half of rendered_pics is shown.
            	 if(prev_rendered_pics > 0)
                    fps = NativeGSSc.native_get_jitter_debug_fps();
                 else
                    fps = rendered_pics/2 ;
                 
                 if(fps < 0)
                    fps = 0;
            	 
                 ((TextView) findViewById(R.id.fps_number)).setText(
                 String.format("%d fps", fps));
                 
                 ifps= (ImageView) findViewById(R.id.LiveView);
                 ifps_landspace= (ImageView) findViewById(R.id.LiveView_landspace);

                 // fpsValue is indexed by the video channel assigned to this camera.
                 fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];
                 
                 // The ratio compares measured fps with the configured rate capped at 15. For
                 // example, 9 fps measured with a setting of 30 gives 9/15*100 = 60, which shows
                 // status 3. When either value is 0, status 3 is shown as well.
                 if(fps_camsetting != 0 && fpsValueOfPerSecond!=0){

                	int setting_fps;
					if (fps_camsetting > 15) {
						setting_fps = 15;
					} else {
						setting_fps = fps_camsetting;
					}
                    fps_ratio = (fpsValueOfPerSecond / setting_fps) * 100;
            		 // Bands: below 25 gives 5, 25 to 50 gives 4, 50 to 75 gives 3, 75 to 100
            		 // gives 2, and 100 or more gives 1.
            		 if ( fps_ratio < 25) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
                		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
            		 }
            		 else if (fps_ratio >= 25 && fps_ratio < 50) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
            			 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
            		 }
            		 else if (fps_ratio >= 50 && fps_ratio < 75) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            			 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
            		 }
            		 else if (fps_ratio >= 75 && fps_ratio < 100) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
                		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
            		 }
            		 else if (fps_ratio >= 100) {
                		 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
                		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
            		 } 	 
                 }else{
        			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
                 }
                 
                 if(1 == audio_supported_state) {
                	 // This equals f_size / 256, and f_size is reset for the next window. For
                	 // example, 256000 gives 2000 after the shift, then 1000.
                	 kbps = (f_size >> 7) / 2;
                	 f_size =0;
                 }
                 
                 // Records the last seen audio state, so this block runs only on the tick where
                 // the state changes.
                 if(lastAudioSupportedState != audio_supported_state) {
                	 lastAudioSupportedState = audio_supported_state;
	                 if (1 == audio_supported_state) {
	                     kbps = f_size >> 8;
	                     f_size =0;
	                 }
                 }
                 font = AppUtils.getTypefaceByCustom(getAssets());
                 
                 // view must already be set. Portrait views are looked up in view, landscape views
                 // in the activity.
                 temp_tv=(TextView)view.findViewById(R.id.TemperatureSupport_liveVideo);
                 temp_tv_landspace=(TextView)findViewById(R.id.TemperatureSupport_liveVideo_landspace);
                 temp_uni=(TextView)view.findViewById(R.id.Celsius_Fahrenheit);
                 temp_uni_landspace=(TextView)findViewById(R.id.Celsius_Fahrenheit_landspace);
                 
           		 // setOnClickListener replaces the previous listener, so re-registering on every
           		 // tick keeps just one listener per view.
           		 temp_uni.setOnClickListener(new View.OnClickListener() {
        			 public void onClick(View v) {
        				 temp_show=String.valueOf(current_temperature);
        				 double temp=Double.parseDouble(temp_show);

        				 // Any scale value other than 1 is taken as Fahrenheit, and a click then
        				 // sets it to 1.
        				 if(cd.temperature_scale_is_Celsius == 1) {
        					 
        					 cd.temperature_scale_is_Celsius=0;
        					 // temperature_type 0 means the reading is in Celsius and 1 means
        					 // Fahrenheit. The value is converted only when the display scale
        					 // differs from the reading's scale, then rounded to an int. For
        					 // example, 25 C shows as 77.
        					 if(temperature_type == 0){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
            					 temp=convertTemp.toFahrenheit();
            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
            				 
            				 temp_uni.setText(R.string.f);
                             temp_uni_landspace.setText(R.string.f);
        				 } else {
        					 
        					 cd.temperature_scale_is_Celsius=1;
        					 if(1 == temperature_type){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
            					 temp=convertTemp.toCelsius();
            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
                             
            				 temp_uni.setText(R.string.c);
                             temp_uni_landspace.setText(R.string.c);
	    				 }
            			 
            			if(NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
            			 	updateZwaveRoomSensorUI();
            			}
            			
           				// dialog_handler may be null here, and the catch then skips the
           				// notification. The other three listeners send without this guard.
           				try{
           					Message msg = dialog_handler.obtainMessage();
           					msg.what = 0;
           					msg.sendToTarget();
           				}catch(NullPointerException e) {							
           				}                              
                     }
                 });
           		 
           		temp_uni_landspace.setOnClickListener(new View.OnClickListener() {
        			 public void onClick(View v) {
        				 temp_show=String.valueOf(current_temperature);
        				 double temp=Integer.parseInt(temp_show);
        				 if(cd.temperature_scale_is_Celsius == 1) {
        					 cd.temperature_scale_is_Celsius=0;
        					 if(temperature_type == 0){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
            					 temp=convertTemp.toFahrenheit();
            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
            				 temp_uni.setText(R.string.f);
                             temp_uni_landspace.setText(R.string.f);
        				 } else {
        					 cd.temperature_scale_is_Celsius=1;
        					 if(1 == temperature_type){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
            					 temp=convertTemp.toCelsius();

            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
            				 temp_uni.setText(R.string.c);
                             temp_uni_landspace.setText(R.string.c);
	    				 }
        				 
        				 if(NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
             			 	updateZwaveRoomSensorUI();
        				 }
        				 Message msg = dialog_handler.obtainMessage();
        				 msg.what = 0;
        				 msg.sendToTarget();
        			 }
        		 });
                 
        		 // only these models report temperature, and only when the camera's function bit says so
        		if(cd.model_id == 131 || cd.model_id == 133 ||
        		   cd.model_id == 113 || cd.model_id == 132 ||					  
        		   modelID == 141  || cd.model_id == 142 || cd.model_id == 111){
        			// Needs both the chart flag and bit 0 of function_bits[1]. If the model
        			// matches but the bit is clear, support_temperature keeps its value from the
        			// previous tick.
        			if(NewHomeListPage.support_temperatur_chart && 1 == (cd.function_bits[1] & 0x01)){
        				support_temperature=true;
        			}
        		}else{
        			support_temperature=false;
        		} 
            	
				if(support_temperature == true){
					temp_tv.setTypeface(font);
					temp_tv_landspace.setTypeface(font);
					if(temperature_alarm != 0) {
						temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
						temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
						temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
	                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
	                } else {
	                	temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                	temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                	temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                }
					 
	 				 
					temp_show=String.valueOf(current_temperature);
					temp_tv.setTextSize(100);
		        	temp_tv_landspace.setTextSize(80);
		        	
					double temp=Integer.parseInt(temp_show);
					 if(cd.temperature_scale_is_Celsius == 1) {
						 if(temperature_type==0) {
							 temp_tv.setText(temp_show);
							 temp_tv_landspace.setText(temp_show);
						 }else{
							 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
							 temp=convertTemp.toCelsius();

							 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
							 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
						 }
						 
						 temp_uni.setText(R.string.c);
						 temp_uni_landspace.setText(R.string.c);
					 } else {
						 if(1 == temperature_type) {
							 temp_tv.setText(temp_show);
							 temp_tv_landspace.setText(temp_show);
						 }else{
							 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
							 temp=convertTemp.toFahrenheit();

							 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
							 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
						 }
						 
						 temp_uni.setText(R.string.f);
						 temp_uni_landspace.setText(R.string.f);
					 }

	                temp_tv.setOnClickListener(new View.OnClickListener() {
	           			 public void onClick(View v) {
	           				temp_show=String.valueOf(current_temperature);
	           				 double temp=Integer.parseInt(temp_show);
	           				 if(cd.temperature_scale_is_Celsius == 1) {
	           					 cd.temperature_scale_is_Celsius=0;
	           					 if(temperature_type == 0){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
	                					 temp=convertTemp.toFahrenheit();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.f);
	                             temp_uni_landspace.setText(R.string.f);
	           				 } else {
	           					 cd.temperature_scale_is_Celsius=1;
	           					 if(1 == temperature_type){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
	                					 temp=convertTemp.toCelsius();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.c);
	                             temp_uni_landspace.setText(R.string.c);
	       				 }
	           			if(NewHomeListPage.support_Zwave && cd.support_zwave == 1)				 	
	           			 	updateZwaveRoomSensorUI();
	                   				 
	           			Message msg = dialog_handler.obtainMessage();
	           			msg.what = 0;
	           			msg.sendToTarget();
	                        }
	                    });
	                
	                temp_tv_landspace.setOnClickListener(new View.OnClickListener() {
	           			 public void onClick(View v) {
	           				temp_show=String.valueOf(current_temperature);
	           				 double temp=Integer.parseInt(temp_show);
	           				 if(cd.temperature_scale_is_Celsius == 1) {
	           					 cd.temperature_scale_is_Celsius=0;
	           					 if(temperature_type == 0){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
	                					 temp=convertTemp.toFahrenheit();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.f);
	                             temp_uni_landspace.setText(R.string.f);
	           				 } else {
	           					 cd.temperature_scale_is_Celsius=1;
	           					 if(1 == temperature_type){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
	                					 temp=convertTemp.toCelsius();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.c);
	                             temp_uni_landspace.setText(R.string.c);
	       				 }
	           			if(NewHomeListPage.support_Zwave && cd.support_zwave == 1)				 	
	           			 	updateZwaveRoomSensorUI();
	                   				
	           			Message msg = dialog_handler.obtainMessage();
	           			msg.what = 0;
	           			msg.sendToTarget();
	                        }
	                    });
					 
					 // 200 is the value current_temperature starts with and means no reading yet.
					 // The text is blanked and the unit and chart are hidden.
					 if(current_temperature == 200){
		  	        	temp_tv.setText("");
		  	        	temp_tv_landspace.setText("");
		  	        	temp_uni.setVisibility(View.INVISIBLE);
		  	        	temp_uni_landspace.setVisibility(View.INVISIBLE);
		  	        	temperature_chart.setVisibility(View.INVISIBLE);
					}

					// Shown once, the first time the text is non-empty. After that
					// show_temperature_ui stays true and visibility is not reapplied here.
					if(!show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")){
		  	           temp_tv.setVisibility(View.VISIBLE);
		  	           temp_tv_landspace.setVisibility(View.VISIBLE);
		  	           temp_uni.setVisibility(View.VISIBLE);
		  	           temp_uni_landspace.setVisibility(View.VISIBLE);
                       	 temperature_chart.setVisibility(View.VISIBLE);
                       	 show_temperature_ui =true;
		  	        }
					if(get_temperature_data && needResendTemperatureData) {
						// The flag is cleared before the task starts, so each request for fresh
						// data triggers only one GetTemperatureInfoTask.
						needResendTemperatureData = false;
						new GetTemperatureInfoTask().execute(cd.camId);
					}
					
				}else {
					// The "not supported" text is set but the view stays invisible.
					temp_tv.setVisibility(View.INVISIBLE);
					temp_tv_landspace.setVisibility(View.INVISIBLE);
		        	temperature_chart.setVisibility(View.INVISIBLE);
					temp_tv.setText(getString(R.string.temperature)+getString(R.string.lvideo_not_supported));
					temp_tv_landspace.setText(getString(R.string.temperature)+getString(R.string.lvideo_not_supported));
			 	} 

				// While the model is unknown, the camera's online status is requested again and a
				// nonzero model_id is copied from the shared list. If several entries share the
				// camId, the last one wins.
				if(cd.model_id <= 0) {
					sendCheckOneCamIDsOnlineStatusRequst(cd.camId); 

		   		 	int check_modelID;
		   			for(int i = 0 ; i < shareData.camDataArrayList.size(); i++){
		       	 		if(shareData.camDataArrayList.get(i).camId.equals(cd.camId)){
		       	 			check_modelID=shareData.camDataArrayList.get(i).model_id;
		       	 			if(check_modelID != 0)
		       	 				cd.model_id=check_modelID;
		       	 		}

		  		 	}
		   			Log.i("LiveVideoActivityZ", "check_modelID ="+cd.model_id);
				}
				
				// Runs the PTZ check on every third tick.
				if(checkPtzStatusAgagin && (play_time_ms%3 == 0)){
                    Log.i("LiveVideoActivityZ","CheckPtzStatus 3s now!");
					checkPtzStatus();
				}
                // Saved here so the next tick can choose between native fps and rendered_pics/2.
                prev_rendered_pics = rendered_pics;

            	// Reposts the task so the refresh repeats every 10 s.
            	mHandler.postDelayed(mUpdateConnectionInfoTask, 10*1000);
            	return;
            }

            mHandler.postDelayed(mUpdateConnectionInfoTask, 10*1000);
        }
    };
	
	int lastAudioSupportedState = -1;
}
