package com.cydenex.mCamView2;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ZwaveSceneIfThenWhen extends FragmentActivity {
	CameraData cd;
	ZwaveSceneAllInfoData scene_single_data_new;
	HorizontalScrollView scroll_if, scroll_then, scroll_when;
	Button update_btn;
	int smart_show=0;
    /**
     * Must be set before either dialog's OK is pressed, because both handlers match against it.
     */
    public ZwaveSceneAllInfoData.CmdStatus remove_cmdData = null;
    
	private ZwaveSceneIfThenWhenViewModel viewModel;

	/**
	 * Only cmd_class 67 is checked. A setpoint thermostat gets support_setpoint_thermostat 1 and
	 * support_thermostat -1.
	 */
	private void checkIsSetPointThermostat(int nodeId, ZwaveSceneAllInfoData.CmdStatus cmdData){
		if(cmdData.cmd_class == 67){
			if(viewModel.isSetPointThermostat(nodeId)){
				cmdData.support_setpoint_thermostat = 1;
				cmdData.support_thermostat = -1;
			}
		}
	}
	private void checkEventAndActionSize(){
		Log.i("DevTest", "checkEventAndActionSize: event:" + scene_single_data_new.event_cmd_Status_list.size() + ", action:" + scene_single_data_new.action_cmd_Status_list.size());
	}
	private void showColorOnBulb(Button bulb_btn, ImageView RGB_image, int color_show){	
		RGB_image.setVisibility(View.VISIBLE);
		Drawable myDrawable = getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
		
		RGB_image.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
        bulb_btn.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        
        // Multiplying by 0xff000000 zeroes every RGB channel and adding color_show supplies the
        // new one, so each mask pixel takes color_show's RGB and keeps its own alpha. With
        // color_show 0xff00ff00, the opaque mask area shows pure green.
        LightingColorFilter myColor = new LightingColorFilter(0xff000000, color_show);
		// Mutate first so the colour filter stays on this drawable instead of changing the shared
		// state of every other use of the same resource.
		myDrawable.mutate();
		myDrawable.setColorFilter(myColor);
		RGB_image.setImageDrawable(myDrawable);	
	}
	/**
	 * Times are seconds since the epoch, formatted in GMT so no local offset is added. With type 1
	 * and s_time 3600, the result is "01:00". Type 8 gives "0" twice, and any other type leaves
	 * both entries null.
	 */
	public String[]	show_schedule_info(int type, long s_time, long e_time){
		String[] s_time_str = new String[2];
		SimpleDateFormat dateFormat;
		Date s_date;
		Date e_date;
		switch (type){
			case 1:
				{
					dateFormat = new SimpleDateFormat("HH:mm");
			        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			        s_date = new Date(s_time * 1000);
			        e_date = new Date(e_time * 1000);
					s_time_str[0] = dateFormat.format(s_date);
					s_time_str[1] = dateFormat.format(e_date);
				}
				break;
			case 4:
				{
					dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		    		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
					s_date = new Date(s_time * 1000);
					e_date = new Date(e_time * 1000);
					s_time_str[0] = dateFormat.format(s_date);
					s_time_str[1] = dateFormat.format(e_date);
				}
				break;
			case 2:
				{
					dateFormat = new SimpleDateFormat("HH:mm");
			        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			        s_date = new Date(s_time * 1000);
			        e_date = new Date(e_time * 1000);
					s_time_str[0] = dateFormat.format(s_date);
					s_time_str[1] = dateFormat.format(e_date);
				}
				break;
	    	case 8:
				{
					s_time_str[0] = "0";
					s_time_str[1] = "0";
				}
	    		break;
			default:
				break;
		}
		
		return s_time_str;
	}
	/**
	 * Cycles cmd 1 → 4 → 2 → 1. Other values stay as they are, but the UI is still refreshed.
	 */
	private void changeHouseModeStatus(ZwaveSceneAllInfoData.CmdStatus cmdData) {
		switch(cmdData.cmd){
		case 1:
			cmdData.cmd = 4;
			break;
		case 2:
			cmdData.cmd = 1;
			break;
		case 4:
			cmdData.cmd = 2;
			break;
		}
		refreshAllUI();
	}
	
	/**
	 * Returns null for any flag other than 1 or 2.
	 */
	private AlertCustomDialog createDialog(int flag) {
		switch (flag) {
		case 1:
			return new AlertCustomDialog(this)
					.setTitle(getResources().getString(R.string.remove))
					.setMessage(
							getResources().getString(
									R.string.remove_condition))
					.setPositiveButton(
							R.string.ok,
							(dialog, whichButton) -> {
								boolean true_need_update=true;
								update_btn.setVisibility(View.VISIBLE);
								
								// 移除這個被選到的東西
								scroll_if.removeAllViews();
				        		scroll_then.removeAllViews();
				        		scroll_when.removeAllViews();
				        		ArrayList<ZwaveSceneAllInfoData.CmdStatus> event_cmd_list = scene_single_data_new.event_cmd_Status_list;// 移除定義中的"狀況"
				            	int smart_num = event_cmd_list.size();
				            	boolean not_in_list = true;
				            	int delete_index = 0;
				            	for(int i=0; i<smart_num; i++){
				            		// Compares by reference, so only the very object in
				            		// remove_cmdData matches.
				            		if(remove_cmdData == event_cmd_list.get(i)){
				            			delete_index = i;
				            			not_in_list = false;
				            			break;
				            		}
				            	}
				            	if (!not_in_list==true) {
				            		event_cmd_list.remove(delete_index);
				            		scene_single_data_new.num_event -= 1;
								}
				            	// event中沒有wall_controller時，smart_show歸零
				            	boolean no_wall_controller = true;
				            	for(int i=0; i<scene_single_data_new.event_cmd_Status_list.size(); i++){
									if(event_cmd_list.get(i).support_wall_controller == 1){
										no_wall_controller = false;
									}
								}
				            	if(no_wall_controller){
				            		smart_show = 0;
								}
				            							
				            	// Once the item was found and removed as an event, the action list
				            	// is left alone.
				            	if(not_in_list==false){
				            		true_need_update = false;
				            	}
				            	
				            	// 不在"狀況"中時，移除定義中的"結果"
				            	if(true_need_update==true){
				            		boolean not_in_then_list = true;
					            	ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_list = scene_single_data_new.action_cmd_Status_list;
					            	smart_num = action_cmd_list.size();
					            	for(int i=0; i<smart_num; i++){
					            		if(remove_cmdData == action_cmd_list.get(i)){
					            			delete_index = i;
					            			not_in_then_list = false;
					            			break;
					            		}
					            	}
					            	if (!not_in_then_list==true) {
					            		action_cmd_list.remove(delete_index);
					            		scene_single_data_new.num_action -= 1;
									}
				            	}
				            	
				            	create_if_than_ui();	// 重新生成圖形化界面
							})
					.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {

					}).create();

		case 2:
			return new AlertCustomDialog(this)
					.setTitle(getResources().getString(R.string.remove))
					.setMessage(
							getResources().getString(
									R.string.remove_action))
					.setPositiveButton(
							R.string.ok,
							(dialog, whichButton) -> {
								// 移除這個被選到的東西
								update_btn.setVisibility(View.VISIBLE);

				            	scroll_if.removeAllViews();
				        		scroll_then.removeAllViews();
				        		scroll_when.removeAllViews();
				            	
				        		// 移除定義中的"結果"
				            	if(scene_single_data_new.action_cmd_Status_list.contains(remove_cmdData)==true){
				            		ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_list = scene_single_data_new.action_cmd_Status_list;
					            	int smart_num = action_cmd_list.size();
					            	boolean not_in_list = true;
					            	int delete_index = 0;
					            	for(int i=0; i<smart_num; i++){
					            		if(remove_cmdData == action_cmd_list.get(i)){
					            			delete_index = i;
					            			not_in_list = false;
					            			break;
					            		}
					            	}
					            	if (!not_in_list==true) {
					            		action_cmd_list.remove(delete_index);
					            		scene_single_data_new.num_action -= 1;
									}
					            	// Only the first entry with the same node_id and cmd_class is
					            	// removed.
					            	if(not_in_list==true){
					            		// 找不到同一物件時，改找相同node_id與cmd_class的項目
					            		boolean not_in_then_list = true;
					            		for(int i=0; i<smart_num; i++){
					            			if(remove_cmdData.node_id == action_cmd_list.get(i).node_id && remove_cmdData.cmd_class == action_cmd_list.get(i).cmd_class){
					            				delete_index = i;
					            				not_in_then_list = false;
					            				break;
					            			}
					            		}
					            		if (!not_in_then_list==true) {
					            			action_cmd_list.remove(delete_index);
					            			scene_single_data_new.num_action -= 1;
					            		}
					            	}
						            if(remove_cmdData.cmd_class == 96){
						            	boolean not_sure_if_gateway = false;
						            	ZwaveAllInfoData zwaveAllInfoData = viewModel.getDeviceInfo(remove_cmdData.node_id);
						            	if(zwaveAllInfoData != null){
						            		if (zwaveAllInfoData.device_type == AnotherGatewayType.CONFIO_ZMOTE || zwaveAllInfoData.device_type == AnotherGatewayType.WIFI_DEVICE) {
								            	not_sure_if_gateway = true;
											}
										}
					            		// Iterates over a copy so entries can be removed from
					            		// action_cmd_list during the loop without a
					            		// ConcurrentModificationException.
					            		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : new ArrayList<ZwaveSceneAllInfoData.CmdStatus>(action_cmd_list)){
					            			if(cmdDataTemp.cmd_class == 96){
					            				if(CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits) == true){
					            					if(remove_cmdData.node_id == cmdDataTemp.node_id){
					            						// When the removed command's cmd is 153, no other
					            						// entries for the node are removed here.
					            						if(  remove_cmdData.cmd != 153 ){
						            						if(not_sure_if_gateway == false){
						            							action_cmd_list.remove(cmdDataTemp);
						            						}else{
							            						// For CONFIO_ZMOTE and WIFI_DEVICE nodes, only
							            						// entries with the same parameters[1] as the removed
							            						// one are dropped.
							            						if( cmdDataTemp.parameters[1] == remove_cmdData.parameters[1] ){
							            							action_cmd_list.remove(cmdDataTemp);
							            						}
						            						}
											            }
					            					}
					            				}else{
					            					// Without multi-channel support, every cmd_class 96
					            					// action of the same node is removed.
					            					if(remove_cmdData.node_id == cmdDataTemp.node_id){
					            						action_cmd_list.remove(cmdDataTemp);
					            					}
					            				}
					            	        }
					            		}
					            		// Several entries may have been removed, so the count is
					            		// taken from the list instead of being decremented.
					            		scene_single_data_new.num_action = action_cmd_list.size();
					            	}	
						            
						            removeThermostatSeriesCmds(remove_cmdData, action_cmd_list);
						            
				            		create_if_than_ui();
				            	}
							})
					.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {

							}).create();
			
			default:
				break;
		}
		
		
		return null;
	}
	
	/**
	 * Starts as false, so an empty event list counts as not supported and the cmd_class 38 actions
	 * of Abus gateways (node_id > 0, room_id 0) are removed.
	 */
	private void checkIfNeedRemoveSmartvest(){
		boolean support_smartvest = false;
		
		// 所有event都屬於房間、攝影機或Abus裝置時，不需移除
		if(scene_single_data_new.event_cmd_Status_list.size() > 0){
			support_smartvest = true;
    		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : scene_single_data_new.event_cmd_Status_list){
    			// An event qualifies when it is a room with no node, a camera, or an Abus device.
    			// One event that fails this is enough.
    			if(!((cmdDataTemp.room_id > 0 && cmdDataTemp.node_id == 0) || cmdDataTemp.camera_value > 0 || viewModel.checkIsAbusDevice(cmdDataTemp.node_id))){
    				support_smartvest = false;
    				break;
    			}
    		}
		}
		if(scene_single_data_new.action_cmd_Status_list.size() > 0){
    		// Works on a copy because matching entries are removed from the scene list inside the
    		// loop.
    		ArrayList<ZwaveSceneAllInfoData.CmdStatus> temp_action_cmd_list = new ArrayList<ZwaveSceneAllInfoData.CmdStatus>(scene_single_data_new.action_cmd_Status_list);
    		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : temp_action_cmd_list){
    			if(support_smartvest == false){
    				if(cmdDataTemp.node_id > 0){
    					if(cmdDataTemp.room_id == 0){
		    				if(cmdDataTemp.cmd_class == 38){
		    					if(viewModel.checkIsAbusGateway(cmdDataTemp.node_id)){
				    				scene_single_data_new.action_cmd_Status_list.remove(cmdDataTemp);
				    				scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
				    				
		        				}
		    				}
    					}
	    			}
    			}
    		}
		}	
	}
	private void removeThermostatSeriesCmds(ZwaveSceneAllInfoData.CmdStatus current_cmdData, ArrayList<ZwaveSceneAllInfoData.CmdStatus> action_cmd_list){
		// Removing any of cmd_class 67, 68 or 64 removes all three classes for the same node.
		if(current_cmdData.cmd_class == 67 || current_cmdData.cmd_class == 68 || current_cmdData.cmd_class == 64){
			ArrayList<ZwaveSceneAllInfoData.CmdStatus> temp_action_cmd_list = new ArrayList<ZwaveSceneAllInfoData.CmdStatus>(action_cmd_list);
    		for(ZwaveSceneAllInfoData.CmdStatus cmdDataTemp : temp_action_cmd_list){
    			if(current_cmdData.node_id == cmdDataTemp.node_id){
    				if(cmdDataTemp.cmd_class == 68){
    					action_cmd_list.remove(cmdDataTemp);
    				}else if(cmdDataTemp.cmd_class == 67){
    					action_cmd_list.remove(cmdDataTemp);
    				}else if(cmdDataTemp.cmd_class == 64){
    					action_cmd_list.remove(cmdDataTemp);
    				}
				 }
		    }
    		scene_single_data_new.num_action = scene_single_data_new.action_cmd_Status_list.size();
		}
	}
}
