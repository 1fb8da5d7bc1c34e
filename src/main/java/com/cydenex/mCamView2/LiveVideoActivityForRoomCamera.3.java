package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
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
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		 NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {    

	CameraData cd;

    int rendered_pics = 0;
    int kbps = 0;
    int prev_rendered_pics = 0;

    ImageView ialarm;
    ImageView ialarm_landspace;
    ImageView imic;
    ImageView imic_landspace;
    ObjectAnimator scaleXDevice;
    ImageView ifps ;
    ImageView ifps_landspace;
    RelativeLayout zwave_x1;
    
    String temp_show;
    Button temperature_chart;
    View view;
	
	int modelID = -1;
    int play_time_ms = 0;
    
    int current_temperature = 200;
    int temperature_type = -1; // local temperature config
    int temperature_alarm = 0; // 0 is default
    
    int buffer_status = 1;
    int fps = 0;
    int fps_camsetting = 0; 
    float  fps_ratio = 0;  
    
    boolean end = false;
    boolean checkPtzStatusAgagin = false;
    boolean support_temperature = false;
    boolean support_alarm_two_way = false;
    int audio_supported_state = -1;
    
    Typeface font;
    float  fpsValueOfPerSecond;   //每一秒的fps

    Handler mHandler = null;
    Handler mmHandler = null;
    
    ZwaveShareData shareData = ZwaveShareData.instance();
    
	Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
	boolean is_wait_progress_btn = false;

    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    boolean show_temperature_ui = false;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    Button animCurrentBtn = null;
    int f_size = 0;
    int lastAudioSupportedState = -1;
    
    // Runs once a second: refreshes frame rate, audio bitrate, temperature display and camera model
	private Runnable mUpdateConnectionInfoTask = new Runnable(){
        public void run() {
            try {
				// Removing an entry while iterating keySet() makes the HashMap iterator throw
				// ConcurrentModificationException on its next step. The catch below ends the
				// sweep, so at most one button is released per tick.
				for(Button btn : btn_waittime_map.keySet()) {
					Long time = btn_waittime_map.get(btn);
					if(!(null == time)){
						// A button is dropped from the wait map only after more than 10000 ms of
						// waiting, and only while scaleXDevice is running.
						if(10000 < System.currentTimeMillis() - time){
							if(null != scaleXDevice && scaleXDevice.isRunning()){	
								if(zwave_x1 == btn.getParent()) {
									animCurrentBtn = btn;
								}
								btn_waittime_map.remove(btn);
								is_wait_progress_btn = false;
							}
						}
					}
				}					
			} catch (ConcurrentModificationException e) {
				// The sweep may end here after a removal, so the wait flag is cleared on this path
				// too.
				is_wait_progress_btn = false;
			}
            // This check comes after the button sweep, so the sweep still runs on the tick that
            // sees end. Returning skips the postDelayed at the bottom, which stops the
            // once-a-second loop.
            if(end) return;
            
            // This increases by one per tick, so it counts seconds despite its name. The
            // three-second PTZ check below depends on that.
            play_time_ms++;
            // Until a tick has seen rendered frames, fps is estimated as half of rendered_pics
            // instead of the native jitter value.
            if(prev_rendered_pics > 0)  fps  = NativeGSSc.native_get_jitter_debug_fps();
            else fps = rendered_pics / 2;
            if(fps < 0) fps = 0;
            //textFPS
            ((TextView) findViewById(R.id.fps_number)).setText(String.format("%d fps", fps));
            ifps = (ImageView) findViewById(R.id.LiveView) ;
            ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace) ;
            fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];
            
            // Either value being zero means there is nothing to compare, so the neutral status_3
            // icon is shown.
            if(0 != fps_camsetting && 0 != fpsValueOfPerSecond) {
            	// The configured rate is capped at 15. For example, fps_camsetting 20 gives 15,
            	// and 9 measured fps gives 9/15*100 = 60, which selects status_3.
            	int totalFps = fps_camsetting > 15 ? 15 : fps_camsetting;
            	fps_ratio = (fpsValueOfPerSecond / totalFps) * 100;
            	Log.e("LiveVideoForRoom","每一秒的fps : " + fpsValueOfPerSecond + " 設定的總數FPS : " + totalFps + " 換成百分比： " + fps_ratio);
            	if(fps_ratio < 25){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
            	}else if(fps_ratio >= 25 && fps_ratio < 50){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
            	}else if(fps_ratio >= 50 && fps_ratio < 75){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
            	}else if(fps_ratio >= 75 && fps_ratio < 100){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
            	}else if(fps_ratio >= 100){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
            	}
            }else{
            	ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            	ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
            }
            
            if(1 == audio_supported_state){
            	// f_size is reset every tick, so kbps reflects one tick's worth of data. For
            	// example, f_size 25600 gives 25600>>7 = 200, and halved that is 100.
            	kbps = (f_size >>7)/2;
            	f_size = 0;
            }

            // This runs once per change of audio state. The 1 case shifts by 8, which equals the
            // >>7 then /2 above for non-negative sizes.
            if( lastAudioSupportedState != audio_supported_state){
                lastAudioSupportedState = audio_supported_state;
                if(0 == audio_supported_state){
                }else if(1 == audio_supported_state){
                	kbps = (f_size >>8);
                	f_size = 0;
                }
            }

            font = AppUtils.getTypefaceByCustom(getAssets());


            temp_tv = (TextView)view.findViewById(R.id.TemperatureSupport_liveVideo);
            temp_tv_landspace = (TextView)findViewById(R.id.TemperatureSupport_liveVideo_landspace);
            temp_uni = (TextView)view.findViewById(R.id.Celsius_Fahrenheit);
            temp_uni_landspace = (TextView)findViewById(R.id.Celsius_Fahrenheit_landspace);
            
            
            // For the listed models, support_temperature keeps the value set elsewhere. For every
            // other model it is cleared on each tick.
            if(cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 132 || modelID == 141 || cd.model_id == 142 || cd.model_id == 111) {
            	if(NewHomeListPage.support_temperatur_chart) {
            		byte functionBit = cd.function_bits[1];
            	}
            }else{
            	support_temperature = false;
            }           
            
          
            if(support_temperature){
           	
		            temp_tv.setTypeface(font);
		            temp_tv_landspace.setTypeface(font);
                
                if(temperature_alarm != 0){
                	temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                	temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                	temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                }else{
                	temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                	temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                	temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                }
                
                // current_temperature 200 means no reading yet; it is blanked further down.
                temp_show = String.valueOf(current_temperature);
            	temp_tv.setTextSize(100);
            	temp_tv_landspace.setTextSize(80);
            	
                // temp_show comes from an int, so parseInt cannot fail here.
                double t = Integer.parseInt(temp_show);
	            						  
		          // temperature_scale_is_Celsius is the unit to display, and temperature_type is
		          // the unit the camera reports (0 Celsius, 1 Fahrenheit). A reading is converted
		          // only when the two differ. For example, 77 F is shown as 25.
		          if (cd.temperature_scale_is_Celsius == 1) {
		        	  if(temperature_type == 0){
		        		  temp_tv.setText(temp_show);   //相機上傳攝氏 使用者選擇攝氏 顯示該數據
		        		  temp_tv_landspace.setText(temp_show);
		        	  }else{
		        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
		        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
		        	  }
		        	  temp_uni.setText(R.string.c);
		        	  temp_uni_landspace.setText(R.string.c);
		          } else {
		        	    if(1 == temperature_type){
				        		temp_tv.setText(temp_show);	// 相機上傳華氏 使用者選擇華氏 顯示該數據
				        		temp_tv_landspace.setText(temp_show);
				        	}else{
				        		temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        		temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        	}		        	  
		            	temp_uni.setText(R.string.f);
		            	temp_uni_landspace.setText(R.string.f);
		          }
		          
		          // 動態改變單位
		          temp_tv.setOnClickListener(new View.OnClickListener() {  // 豎屏處理
		  			public void onClick(View v) {		  
		                temp_show = String.valueOf(current_temperature);
			            double t = Integer.parseInt(temp_show);
				          if (cd.temperature_scale_is_Celsius == 1) {
				        	  cd.temperature_scale_is_Celsius = 0;
				        	  if(temperature_type == 0){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }
				        	  temp_uni.setText(R.string.f);
				        	  temp_uni_landspace.setText(R.string.f);
				          } else {
				        	  cd.temperature_scale_is_Celsius = 1;
				        	  if(1 == temperature_type){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }
				        	  
				        	  temp_uni.setText(R.string.c);
				        	  temp_uni_landspace.setText(R.string.c);
				          }
				          
				          Message msg = mmHandler.obtainMessage();
				          msg.what = 0;
				          msg.sendToTarget();
		  			}
		  		});
		          
		          // This mirrors the portrait handler, so tapping either view toggles the same cd
		          // field.
		          temp_tv_landspace.setOnClickListener(new View.OnClickListener() {//横屏处理
		  			public void onClick(View v) {		  
		                temp_show = String.valueOf(current_temperature);
			            double t = Integer.parseInt(temp_show);
				          if (cd.temperature_scale_is_Celsius == 1) {
				        	  cd.temperature_scale_is_Celsius = 0;
				        	  if(temperature_type == 0){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }				        
				        	  temp_uni.setText(R.string.f);
				        	  temp_uni_landspace.setText(R.string.f);
				          } else {
				        	  cd.temperature_scale_is_Celsius = 1;
				        	  if(1 == temperature_type){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }			        
				        	  temp_uni.setText(R.string.c);
				        	  temp_uni_landspace.setText(R.string.c);
				          }
				          
				          Message msg = mmHandler.obtainMessage();
				          msg.what = 0;
				          msg.sendToTarget();
		  			}
		  		});

		            /////////////////////////Temperature Chart Part////////////////////////////////////////////////////////////////
		          if(current_temperature == 200){
		        	   temp_tv.setText("");
		        	   temp_tv_landspace.setText("");
		        	   temp_uni.setVisibility(View.INVISIBLE);
		        	   temp_uni_landspace.setVisibility(View.INVISIBLE);
		        	   temperature_chart.setVisibility(View.INVISIBLE);
		          }
		          // The views are made visible only once. show_temperature_ui is never reset in
		          // this task, so later hides at the sentinel are not undone here.
		          if((show_temperature_ui == false) && (temp_tv.getText().toString().equalsIgnoreCase("") == false)){      
		        	  temp_tv.setVisibility(View.VISIBLE);
			          temp_tv_landspace.setVisibility(View.VISIBLE);
		        	  temp_uni.setVisibility(View.VISIBLE);
		        	  temp_uni_landspace.setVisibility(View.VISIBLE);
		        	  temperature_chart.setVisibility(View.VISIBLE);
		        	  show_temperature_ui = true;
		          }     
		          
		          if(get_temperature_data){
		          	if(needResendTemperatureData) {
		          		// The flag is cleared before the task starts, so each request for a resend
		          		// launches at most one GetTemperatureInfoTask.
		          		needResendTemperatureData = false;
		          		new GetTemperatureInfoTask().execute(cd.camId);
		          	}
		          }
           }else{
        	   temp_tv.setVisibility(View.INVISIBLE);
        	   temp_tv_landspace.setVisibility(View.INVISIBLE);
        	   temperature_chart.setVisibility(View.INVISIBLE);
        	   temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
	           temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
           }
           
           // While the model is unknown, the online-status request goes out on every tick. The
           // first non-zero model_id found for this camId in the shared list is copied over.
           if(cd.model_id <= 0){
  			  LiveVideoActivityForRoomCamera.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
  			  for(int j=0;j<shareData.camDataArrayList.size();j++){
					if(shareData.camDataArrayList.get(j).camId.equals(cd.camId)){
					   int check_modelID = shareData.camDataArrayList.get(j).model_id ;
					   if(Integer.valueOf(check_modelID) != 0){
						   cd.model_id = check_modelID;
					   }
					}
				}
			  Log.i("LiveVideoForRoom", "check_modelID ="+cd.model_id);
             }     
           // The mic and alarm icons are turned on once. support_alarm_two_way keeps this from
           // repeating, and nothing here hides them again.
           if(support_alarm_two_way != true &&(cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)))
           {
               imic.setVisibility(View.VISIBLE);
               imic_landspace.setVisibility(View.VISIBLE);
               ialarm.setVisibility(View.VISIBLE);
        	   ialarm_landspace.setVisibility(View.VISIBLE);
        	   support_alarm_two_way = true;
           }

          //每3秒重新CheckPtzStatus
            if(checkPtzStatusAgagin && play_time_ms%3 ==0 ){
            	 Log.i("LiveVideoForRoom", "CheckPtzStatus 3s now!");
                 checkPtzStatus() ;
            }
          
            // This is saved for the next tick's choice between the native fps and the
            // rendered_pics estimate.
            prev_rendered_pics = rendered_pics;
            buffer_status = NativeGSSc.native_get_jitter_decode_status();
            // The task schedules itself again; only the end check above breaks the chain.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }
    };

  
}
