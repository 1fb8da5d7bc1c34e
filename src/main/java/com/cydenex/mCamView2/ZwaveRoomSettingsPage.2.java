package com.cydenex.mCamView2;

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

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener{

	CameraData cd;
	ZwaveAllInfoData zd;
	SeekBar switch_seek_bar;
	boolean[] multi_status;	
	int[] send_room_cmd_data;
	int send_zwave_type;
	int set_cmd_node_id;
	int[] set_node_data;
	int[] req_type;
	/**
	 * req_type is pointed at this array on every send
	 */
	int[] req_set_type = new int[]{1, 0, 0, 0, 0};
	boolean button_parse_done; 
	boolean is_wait_progress_btn = false;
	int currentNewAirStatus;
	int currentCmdDataPositon = 0;
	int currentNewSetTemperature;
	int currentNewFanPower;
	ZwaveAllInfoData currentZwaveAllInfoData = null;
	ZwaveAllInfoData currentMultiAllInfoData = null;
	ImageView currentProgressBtn = null;
	Button currentListView = null;
	ImageView muti_switch_porgressBtnButton = null;
	Long systime;
	boolean thread_done = false;
	boolean do_parse = false;
	int support_door_lock = -1;
	int support_multichannal_switch = -1;
	boolean is_click_button = false;
	int muti_switch_value;
	ToggleButton select_switch_change = null;
	boolean colorPicker_power_on = false;

	private boolean isForceRemoveMode = false;

	/**
	 * each call flips the mode, so two calls restore the previous state
	 */
	private void changeForceRemoveState() {
		isForceRemoveMode = !isForceRemoveMode;
	}
	
	/**
	 * this handler runs on the thread that created the activity; case 0 applies a door lock or
	 * curtain reply, 1 redraws the tapped tile, 2 only ends the wait, 3 refreshes the room
	 */
	private Handler handler_button = new Handler() {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ZwaveAllInfoData.CmdStatus cmd_status;
            switch(msg.what) {
	            case 0:
	    			// the reply is read from zd and written into currentZwaveAllInfoData at the
	    			// same position, so both lists must hold that index
	    			cmd_status = zd.cmd_Status_list.get(currentCmdDataPositon);
	            	if (1 == cmd_status.support_door_lock) {
	            	   if (cmd_status.cmd_on_off_status == 0) {
	            		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
	            	   }
	            	   else {
	            		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
	            	   }
	    			   // copying status and parameters keeps the stored device in step with the
	    			   // tile just drawn
	    			   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status=cmd_status.cmd_on_off_status;
	    			   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters=cmd_status.parameters;

	    			   if (switch_seek_bar != null)
		            	   switch_seek_bar.setProgress(muti_switch_value);
	            	}
	            	else if (1 == cmd_status.support_curtain) {
	            		// a result for a curtain that is no longer the shown node is dropped, but
	            		// the wait flags are still cleared before returning so the next tap is not
	            		// blocked
	            		if (!(currentZwaveAllInfoData.node_id == zd.node_id))  { 
	            			is_wait_progress_btn = false;
	            	        thread_done   = false;
	            		    do_parse      = false;
	            		    button_parse_done = false;
	            		    return;
	            		}
	            			
		            	  if (cmd_status.cmd_on_off_status == 0) {
		            		  currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
		            	  }
		            	  else {
		            		  currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
		            	  }

	            		   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).cmd_on_off_status=cmd_status.cmd_on_off_status;
	            		   currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon).parameters=cmd_status.parameters;

	            		   if (switch_seek_bar != null)
		            		   switch_seek_bar.setProgress(muti_switch_value);
	            	}
	            	                                                                                       
	            	// every path of case 0 that reaches here ends by clearing the four wait flags
	            	is_wait_progress_btn = false;
	            	thread_done   = false;
				    do_parse      = false;
				    button_parse_done = false;    
		    		break;
		    		
			    case 1:
			    	cmd_status = currentZwaveAllInfoData.cmd_Status_list.get(currentCmdDataPositon);

					if (1 == cmd_status.support_colorful) {
						if (currentZwaveAllInfoData.colorful_power_on_off_status <= 0)
							currentListView.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
						
						if (select_switch_change != null) {
							if (colorPicker_power_on)
								select_switch_change.setChecked(true);
							else
								select_switch_change.setChecked(false);
						}
							
					}

	              	if (1 == cmd_status.support_door_lock) {
	              	   if (cmd_status.cmd_on_off_status == 0) {
	              		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
	              	   }
	              	   else {
	              		   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
	              	   }
	              	   
	              	} 
	              	else if (1 == cmd_status.support_switch || 1 == cmd_status.support_multilevel_switch || 1 == cmd_status.support_multichannal_switch) {
	              	   // a plain on/off tile is used for devices with other types that are not
	              	   // multichannel (-1), or for any device with power management
	              	   if ((currentZwaveAllInfoData.support_other_type > 0 && -1 == cmd_status.support_multichannal_switch) || cmd_status.support_power_management > 0) {
	              		   if (cmd_status.cmd_on_off_status > 0)
	              			   currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
 	              		   else
	              			   currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
	                   } else if (cmd_status.support_buzzer > 0 || cmd_status.support_curtain > 0) {
	                	  Log.e("Eric", "old buzzer!!!"); 
	                   } else if (cmd_status.support_multilevel_switch > 0 && currentZwaveAllInfoData.basic != 3) {
	              		   // a basic value of 3 skips the dimmer tile
	              		   if (cmd_status.cmd_on_off_status > 0)
	              			   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_on));
	              		   else
	              			   currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_off));
	              		   
	              		   CharSequence buttonTitle;
	              		   
	              		   // a level of 99 is shown as 100 percent
	              		   if (cmd_status.cmd_on_off_status == 99)
	              			   buttonTitle = String.format("%d", 100);
	              		   else
	              			   buttonTitle = String.format("%d", cmd_status.cmd_on_off_status);
	              		   
	              		   
	              		   SpannableString sp1 = new SpannableString(buttonTitle);
	        		       SpannableString sp2 = new SpannableString("%");
	        		      
	        		       // the level sits at the bottom right with the percent sign at half
	        		       // size, so 75 is drawn as "75" followed by a smaller "%"
	        		       currentListView.setPadding(0, 0, 5,10);
	        		       currentListView.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
	        		       
	        		       sp1.setSpan(new RelativeSizeSpan(1.00f), 0, sp1.length(), 0);
	        		       sp2.setSpan(new RelativeSizeSpan(0.50f), 0, sp2.length(), 0);
	        		       
	        		       currentListView.setText(TextUtils.concat(sp1, Html.fromHtml("<font face=\"arial\">"+sp2)));
	              	   } else if (cmd_status.support_multichannal_switch > 0) {
 
	            	       // from here on the tile reads the snapshot taken when the command was
	            	       // sent, so a later change of currentZwaveAllInfoData cannot redraw a
	            	       // different device
	            	       currentZwaveAllInfoData = currentMultiAllInfoData;
 
	            	       // the switch shows "on" when any channel is on
	            	       boolean is_finded = false;
 
	            	       // the larger channel count picks the array to scan and a tie goes to
	            	       // the binary one; for example isMulti 2 and isMultiLevel 0 checks
	            	       // multi_status[0] and multi_status[1]
	            	       if (currentZwaveAllInfoData.isMulti >= currentZwaveAllInfoData.isMultiLevel){ 
	                           for (int i = 0; i < currentZwaveAllInfoData.isMulti; i++) {
	            	              if (currentZwaveAllInfoData.multi_status[i] == true) {
	                        	      is_finded = true;
	                        	      break;
	                              }
	            	           }
	            	       }
	            	       else {
	            		      for (int i = 0; i < currentZwaveAllInfoData.isMultiLevel; i++) {
		            	          if (currentZwaveAllInfoData.multi_level_status[i] > 0) {
		                        	  is_finded = true;
		                        	  break;
		                          }
		            	      }
	            	       }
	            	       
	            	       if (is_finded)
	            	    	   currentListView.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
	            	       else
	            	    	   currentListView.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
	              		   
	              	   } else if (cmd_status.support_wall_switch > 0) {
	              		   if (cmd_status.cmd_on_off_status == 0) {
	                		       currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_off));
	              		   }
	              		   else {
	              		       currentListView.setBackgroundDrawable(getResources().getDrawable(R.drawable.water_valve_on));
	              		   }
	              	   }
	              	   
	              	   if (switch_seek_bar != null)
		            	   switch_seek_bar.setProgress(muti_switch_value);
	              	}
  				  
			        is_wait_progress_btn = false;
			        is_click_button = false;
		  		    thread_done   = false;
	  			    do_parse      = false;
	  			    button_parse_done = false;
	              	break;
	              	
	            case 2:
	            	is_wait_progress_btn = false;
				    is_click_button = false;
			        thread_done   = false;
				    do_parse      = false;
				    button_parse_done = false;
				    
	            	break;
	            	
	            case 3:
	            	doRoomUpdate();
	            	break;
            }
            
        }
    };
    
    /**
     * the wait is marked as started before the switch; the cancel cases turn it off again
     */
    private Handler msgHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            is_wait_progress_btn = true;
            // a Button_parse is built for every message but started only at the end, and only for
            // a send
            Button_parse mt = new Button_parse();
            is_click_button = true;
            // snapshot of the tapped device, read back by handler_button case 1 for multichannel
            // tiles
            currentMultiAllInfoData = currentZwaveAllInfoData;
            Bundle bd = msg.getData();
            int[] multiSwitch;
            int[] multiLevel;
            
            switch(msg.what) {
            case 0:
            case 5:
            	currentProgressBtn.setVisibility(View.GONE);
            	
            	is_wait_progress_btn = false;
	    		thread_done   = false;
			    do_parse      = false;
			    button_parse_done = false;
			    	
        		break;
        		
            case 1:
            	
            	multiSwitch = bd.getIntArray("multiSwitch");	
            	
                // both fields point to the array taken from the bundle, so the node id writes in
                // case 6 change that same array
                send_room_cmd_data = set_node_data = multiSwitch;
				
				// req_type shares the req_set_type array itself, so a write through either one is
				// seen by both
				req_type = req_set_type;
				send_zwave_type = 32;
				
				setFadeOutAnim(currentProgressBtn);
 				new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
            	
            case 2:
            	
            	// arg2 of 1 sends type 30 with the fade out, arg2 of 0 sends 31 with the fade in;
            	// any other arg2, or an arg1 of -1, is handled as a cancel like case 0
            	if (msg.arg2 == 1 && msg.arg1 != -1) {	
                    multiSwitch = bd.getIntArray("multiSwitch");
            	
                    send_room_cmd_data = set_node_data = multiSwitch;
				
				    req_type = req_set_type;
				    send_zwave_type = 30;
				    
				    setFadeOutAnim(currentProgressBtn);
 				    new zwave_binery_on_off().execute(cd.camId);
            	}
            	else if (msg.arg2 == 0 && msg.arg1 != -1) {
            		
                    multiSwitch = bd.getIntArray("multiSwitch");
            	
                    send_room_cmd_data = set_node_data = multiSwitch;
				
				    req_type = req_set_type;
				    send_zwave_type = 31;
				    
				    setFadeInAnim(currentProgressBtn);
 				    new zwave_binery_on_off().execute(cd.camId);
            	}      	
            	else {
            		currentProgressBtn.setVisibility(View.GONE);
            		
            		is_wait_progress_btn = false;
    	    		thread_done   = false;
    			    do_parse      = false;
    			    button_parse_done = false;
            	}
            	
    			break;	
    			
            case 4:
            	
                multiSwitch = bd.getIntArray("multiSwitch");
            	            	
                send_room_cmd_data = set_node_data = multiSwitch;
				
				req_type = req_set_type;
				send_zwave_type = 31;
				
				setFadeInAnim(currentProgressBtn);
 				new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
            	
            case 3:
            	
            	multiSwitch = bd.getIntArray("multiSwitch");
            	
                send_room_cmd_data = set_node_data = multiSwitch;
				
				req_type = req_set_type;
				send_zwave_type = 30;
				
				setFadeOutAnim(currentProgressBtn);
 				new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
            	
            case 6:
            	multiLevel = bd.getIntArray("multiLevel");
            	
            	// the array must hold at least arg1 times 13 ints; with arg1 of 3 the node id is
            	// written to indexes 4, 17 and 30
            	send_room_cmd_data = set_node_data = multiLevel;
            	
            	// each command record is 13 ints long, the node id sits at offset 4
            	for (int f = 0; f < msg.arg1; f++)
    			    send_room_cmd_data[f*13 + 4] = set_cmd_node_id;
			
			    req_type = req_set_type;
			    send_zwave_type = 33;
			    
 			    new zwave_binery_on_off().execute(cd.camId);
            	
            	break;
                
            default:
            	break;
            }
            
            // cases 0 and 5 are cancels and start no Button_parse; the other cases start it only
            // when the multi switch progress button exists, with systime stamped first
            if (muti_switch_porgressBtnButton != null && msg.what != 5 && msg.what != 0) {
            	muti_switch_porgressBtnButton.setVisibility(View.VISIBLE);
            	
            	systime = System.currentTimeMillis();
            	is_wait_progress_btn = true;
                is_click_button = true;
                mt.start();
            }
            
        }
    };
    
    /**
     * ints missing from the bundle default to 0, but "zwaveData" must be present because its
     * node_id is read; an air status of 0 fades the progress button in and any other value fades
     * it out
     */
    private Handler airHandler = new Handler() {
        public void handleMessage(Message msg)
        {
        	super.handleMessage(msg);  
        	
        	int newSetTemperature;
        	int newAirStatus;
        	int newFanPower;
        	ZwaveAllInfoData zwaveData;
        	
        	Bundle setAirParameter = msg.getData();
        	newSetTemperature = setAirParameter.getInt("newSetTemperature", 0);
        	newAirStatus = setAirParameter.getInt("newAirStatus", 0);
        	newFanPower = setAirParameter.getInt("newFanPower", 0);
        	zwaveData = (ZwaveAllInfoData)setAirParameter.getSerializable("zwaveData");
        	
        	if (newAirStatus != 0)
        	    setFadeOutAnim(currentProgressBtn);
        	else
        		setFadeInAnim(currentProgressBtn);
        	
        	// the three settings are sent first and the info request last
        	send_air_cmd(111, zwaveData.node_id, newSetTemperature);//Set Temperature
        	send_air_cmd(222, zwaveData.node_id, newAirStatus);//Air conditioner on/off
        	send_air_cmd(333, zwaveData.node_id, newFanPower);//FAN Power
        	send_air_cmd(999, zwaveData.node_id, 0);//Get air Info
        	
        	currentNewSetTemperature = newSetTemperature;
        	currentNewAirStatus = newAirStatus;
        	currentNewFanPower = newFanPower;
        
        	// the start time is stamped before Button_parse starts, the same way msgHandler does
        	// it
        	systime = System.currentTimeMillis();
        	is_wait_progress_btn = true;
            is_click_button = true;
            Button_parse mt = new Button_parse();
            mt.start();  
        	
        }
    };
}
