package com.cydenex.mCamView2;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.triggertrap.seekarc.SeekArc;

import java.io.IOException;
import java.io.Serializable;

public class ZwaveRoomSettingsPage extends FragmentActivity  implements
AbsListView.OnScrollListener,ZwaveDeviceUpdateListener.LiveUpdateListener{

	
	boolean get_all_node_status = false;

	
	int send_zwave_type;
	int muti_switch_value;

	
	CameraData cd;

	String Admin_data[] = new String[2];

	/**
	 * Holds the last built frame, which is what zwave_binery_on_off sends.
	 */
	int send_room_cmd_data[];
	
	int set_cmd_node_id;
	int set_node_data[];


	int req_set_type[] = { 1, 0, 0, 0, 0 };
	int req_get_type[] = { 0, 0, 0, 0, 0 };
	/**
	 * Null until a command case points it at req_set_type or req_get_type.
	 */
	int req_type[];

	
	ZwaveShareData shareData = ZwaveShareData.instance();

	boolean is_reSend_cmd = false;

	ZwaveAllInfoData currentZwaveAllInfoData = null;
	Long systime;
	
	ImageView currentProgressBtn = null;

	/**
	 * Index into currentZwaveAllInfoData.cmd_Status_list used by the switch commands.
	 */
	int resend_cmd_data_position = 0;
	int failed_original_data_value = 0;
	
	/**
	 * Clamps the temperature to the range of the current scale and
	 * advances the seek arc until it shows that temperature.
	 * */
	private void changeThermostatProgress(SeekArc seekArc, int value){

		// These ranges must match convertThermometerSeekArcProgressByScale, or the loop below
		// would never find the value.
		if(cd.temperature_scale_is_Celsius == 0){
			if(value < 43)
				value = 43;
			else if(value > 82)
				value = 82;
		}else if(cd.temperature_scale_is_Celsius == 1){
			if(value < 6)
				value = 6;
			else if(value > 28)
				value = 28;
		}
		
		// Steps upward only, so the arc must start at or below the target. The clamp above keeps
		// the value reachable. Example: 60°F is first reached at progress 43, since 43 + round(39
		// * 0.43) = 60.
		while(convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != value){
			seekArc.setProgress(seekArc.getProgress()+1);
		}
		
	}
	
	/**
	 * Converts the device reading into the app's scale and rounds it. A converted result below 0
	 * becomes 0, but a same-scale reading is not floored. Example: 77°F gives 25 on a Celsius app,
	 * and 20°C gives 68 on a Fahrenheit app.
	 */
	private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData zwaveAllInfo, double temperature_str){
		if(1 == cd.temperature_scale_is_Celsius){
			if(zwaveAllInfo.temperature_scale_Thermostat.contains("F")){
				TemperatureConverter tc = new TemperatureConverter(
	    				temperature_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
	    		int temperature = (int)(Math.round(tc.toCelsius()));
	    		temperature = (temperature>=0)?temperature:0;
	    		// Rewrites the device's stored scale string, so a second call on the same data
	    		// returns the number without converting again.
	    		zwaveAllInfo.temperature_scale_Thermostat = "°C";
	    		return temperature;
			}else{
	    		return (int)(Math.round(temperature_str));
			}
    	}else{
    		if(zwaveAllInfo.temperature_scale_Thermostat.contains("C")){
    			TemperatureConverter tc = new TemperatureConverter(
	    				temperature_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
	    		int temperature = (int)(Math.round(tc.toFahrenheit()));
	    		temperature = (temperature>=0)?temperature:0;
	    		zwaveAllInfo.temperature_scale_Thermostat = "°F";
	    		return temperature;
			}else{
	    		return (int)(Math.round(temperature_str));   			
			}
    	}
		
	}
	
	private void setupSeekArc(SeekArc thermometerSeekArc, final TextView seekProgressText){

    	
    	final int progressValue = getInitSeekProgress(cd, currentZwaveAllInfoData, 
    			currentZwaveAllInfoData.temperature_str_Thermostat);
    	seekProgressText.setText((cd.temperature_scale_is_Celsius==0)?String.valueOf(progressValue)+"°F":String.valueOf(progressValue)+"°C");
    	// Runs before the listener is attached, so the stepping loop does not rewrite the label.
    	// The label keeps the unclamped reading: 90°F shows "90°F" while the arc stops at 82.
    	changeThermostatProgress(thermometerSeekArc, progressValue);
    	thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}
			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
				
			}
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
		    	// Reads the arc's own progress rather than the callback argument.
		    	int progressTemp = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				String scale = (cd.temperature_scale_is_Celsius==0)?"°F":"°C";
				seekProgressText.setText(String.valueOf(progressTemp) + scale);
			}
    	});
	}
	
	/**
	 * Maps a seek arc progress (0-100) to a temperature within the
	 * range of the current scale (F or C).
	 * */
	private int convertThermometerSeekArcProgressByScale(int currentProgress){
		int temperature = 0;
		int lowest = 0;
		int highest = 0;
		float progressRatio = 0.0f;
		if(cd.temperature_scale_is_Celsius == 0){
			// Fahrenheit range: 43 to 82
			lowest = 43;
			highest = 82;
		}else if(cd.temperature_scale_is_Celsius == 1){
			// Celsius range: 6 to 28
			lowest = 6;
			highest = 28;
		}
		progressRatio = currentProgress / 100.0f;
		// Example: progress 50 gives 6 + round(22 * 0.5) = 17°C, or 43 + round(19.5) = 63°F. For
		// any scale value other than 0 or 1, both bounds stay 0 and every progress maps to 0.
		temperature = lowest+Math.round((highest-lowest)*progressRatio);
		
		return temperature;
	}

	

	
	// Saves the Z-Wave push button settings to shared preferences
	public void writeSettingsToFile(){
		// Mode 0 is private. commit writes synchronously on the calling thread.
		SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
		SharedPreferences.Editor editor = settings.edit();
		try {
			// The map is stored as one serialized string under a key that matches the file name.
			// On IOException nothing is put, but commit still runs.
			editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable)shareData.nodeID_map));
		} catch (IOException e) {
			Log.i("Qoo", e.getMessage());
		}
		editor.commit();
	}
	
	// Builds the Z-Wave command for the given type and sends it, or asks for the camera login first
    public void send_zwave_cmd(int Cmd_type,int node_id,int value,int value_2,int option_1,int option_2){

        // Fresh arrays on every call, so byte patches never carry over to the next command.
        // set_node_data and send_room_cmd_data end up pointing at the local array.
        int cmd_Basic[]             = {0x00,0xCF,0x00,0x04,0x00,0x00,0x00,0x00};
        int cmd_Get_Basic[]         = {0x00,0xD3,0x00,0x04,0x00,0x00,0x00,0x01};
        int cmd_Switch_Level[]      = {0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x63};
        int cmd_Switch_Level_set0[] = {0x00,0xCA,0x00,0x05,0x06,0x03,0x26,0x01,0x00};
        int cmd_Mul_Level[]         = {0x00,0xCA,0x00,0x0f,0x0e,0x0d,0x33,0x05,0x0a,0x02,0x35,0x03,0x0f,0x04,0x35,0x00,0x00,0x01,0x00};
        int cmd_Chain_Switch[]      = {0x00,0xCA,0x00,0x0f,0x0e,0x0d,0x33,0x05,0x0a,0x02,0x35,0x03,0x0f,0x04,0x35,0x00,0x00,0x01,0x00,
                                       0x00,0xCA,0x00,0x05,0x3B,0x03,0x26,0x01,0x63};

        int cmd_Thermostat[]= {0x00, 0xCA, 0x00, 0x0A, 0x06, 0x08, 0x71, 0x05, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02};

        switch (Cmd_type){
            case 225:
    			setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_Thermostat;
                // Unlike the other cases, this changes the array req_type already points to
                // instead of pointing it at another one. It fails if req_type has not been
                // assigned yet.
                req_type[0] = 1;
                cmd_Thermostat[4] = node_id;
                // A value_2 outside 0 to 6 leaves bytes 12 and 13 at their defaults.
                switch(value_2){
                    case 0:
                    	cmd_Thermostat[12] = 0x00;
        	            cmd_Thermostat[13] = 0x00;
                        break;
                    case 1:
                    	cmd_Thermostat[12] = 0x01;
            	        cmd_Thermostat[13] = 0x01;
                        break;
                    case 2:
                    	cmd_Thermostat[12] = 0x06;
            	        cmd_Thermostat[13] = 0x16;
                        break;
                    case 3:
                    	cmd_Thermostat[12] = 0x07;
            	        cmd_Thermostat[13] = 0x01;
                        break;
                    case 4:
                    	cmd_Thermostat[12] = 0x0A;
            	        cmd_Thermostat[13] = 0x01;
                        break;
                    case 5:
                    	cmd_Thermostat[12] = 0x0A;
            	        cmd_Thermostat[13] = 0x02;
                        break;
                    case 6:
                    	cmd_Thermostat[12] = 0x0A;
            	        cmd_Thermostat[13] = 0x03;
                        break;
                    default:
                        break;
                }
                break;
            case 6:

                set_node_data = cmd_Get_Basic;
                cmd_Get_Basic[7] = node_id;
                req_type = req_get_type;

                break;


            case 5:
                // Sent as written, with no node id patched in.
                set_node_data = cmd_Basic;
                req_type = req_get_type;
                break;
            case 4:

				setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_Mul_Level;
                req_type = req_set_type;
                cmd_Mul_Level[4] = node_id;
                cmd_Mul_Level[6] = value;
                
                cmd_Mul_Level[10] = value_2;
                cmd_Mul_Level[12] = option_1;
                cmd_Mul_Level[14] = option_2;
                break;


            case 2:
                // set_node_data is not reassigned here, so this sends whatever command was built
                // last. The default case does the same.
                req_type = req_set_type;
                break;
            case 11:
                set_node_data = cmd_Switch_Level;
                req_type = req_set_type;
                cmd_Switch_Level[4] = node_id;
                cmd_Switch_Level[6] = value;
                if(value == 0x62 || value == 0x66){
                	setFadeInAnim(currentProgressBtn);
                    // set_node_data is cmd_Switch_Level at this point, so this patches its last
                    // byte.
                    set_node_data[8] = 0xFF;
                }else if(value == 0x25){
    				setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xFF;
                    // Records the list entry's status before the change. resend_cmd_data_position
                    // must be a valid index into cmd_Status_list, or get throws.
                    failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                }else if(value == 0x26){
    				setFadeOutAnim(currentProgressBtn);
                    // muti_switch_value must be set before this call.
                    set_node_data[8] = muti_switch_value;
                    failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                }
                break;


            case 12:
                if(value == 0x62){
                	setFadeOutAnim(currentProgressBtn);
                }else{
                	setFadeInAnim(currentProgressBtn);
                }
                set_node_data = cmd_Switch_Level_set0;
                req_type = req_set_type;
                cmd_Switch_Level_set0[4] = node_id;
                cmd_Switch_Level_set0[6] = value;
                failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                break;
            case 43:
				setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_Chain_Switch;
                req_type = req_set_type;
                cmd_Chain_Switch[4] = node_id;
                cmd_Chain_Switch[6] = value;
                cmd_Chain_Switch[10] = value_2;
                cmd_Chain_Switch[12] = option_1;
                cmd_Chain_Switch[14] = option_2;

                // The second frame starts at index 19, so 23 (19 + 4) is its node byte and 25 (19
                // + 6) its command byte.
                cmd_Chain_Switch[23] = node_id;
                cmd_Chain_Switch[25] = 0x26;
                break;
				
            default:
                break;
        }
        send_room_cmd_data = set_node_data;
        send_zwave_type=Cmd_type;

		// With a stored account the command is sent at once. Otherwise the prepared bytes stay in
		// send_room_cmd_data with is_reSend_cmd set, and login dialog 3 is shown.
		if(Admin_data[0] != null && !Admin_data[0].equals("")){
			new zwave_binery_on_off().execute(cd.camId);
			return;
		}

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE );  
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        is_reSend_cmd = true;
        systime = (long)0;
	  	final AlertCustomDialog alertDialog = createDialog(3);
	  	alertDialog.show();

	}


  
    /**
     * Uses set_cmd_node_id, which must be set first. It sends without checking Admin_data, copying
     * whatever it holds into cd.
     */
    public void send_zwave_cmd(int Cmd_type,int value,int value_2 ){

        cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
        get_all_node_status = false;

        int switch_cmd[]={0x00,0xCA, 0x00 ,0x09 ,0x17 ,0x07 ,0x60, 0x0D ,0x00 ,0x01 ,0x25 ,0x01 ,0xFF};
        int switch_off_cmd[]={0x00,0xCA, 0x00 ,0x09 ,0x17 ,0x07 ,0x60, 0x0D ,0x00 ,0x00 ,0x25 ,0x01 ,0x00};
        int chain_switch_cmd[]={0x00, 0xCA, 0x00, 0x09, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x01, 0x25, 0x01, 0xFF, 0x00, 0xCA, 0x00, 0x09, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x00, 0x25, 0x01, 0x00};

        Log.i("ZwaveRoomSettingsPage", "CMD = " +Cmd_type);
        switch(Cmd_type) {
              case 30:
            	setFadeOutAnim(currentProgressBtn);
                set_node_data=switch_cmd;
                req_type=req_set_type;
                switch_cmd[4]=set_cmd_node_id;
                switch_cmd[9]=value;
                break;

          case 31:
			setFadeInAnim(currentProgressBtn);
                set_node_data=switch_off_cmd;
                req_type=req_set_type;
                switch_off_cmd[4]=set_cmd_node_id;
                switch_off_cmd[9]=value;
              	break;

          case 32:
			setFadeOutAnim(currentProgressBtn);
                set_node_data=chain_switch_cmd;
                req_type=req_set_type;
                chain_switch_cmd[4]=set_cmd_node_id;

                chain_switch_cmd[9]=value;
                chain_switch_cmd[17]=set_cmd_node_id;
                // The second frame starts at index 13, so 17 (13 + 4) is its node byte and 22 (13
                // + 9) takes value_2.
                chain_switch_cmd[22]=value_2;
                break;

          default:
            break;
            }

          send_room_cmd_data=set_node_data;
          send_zwave_type=Cmd_type;
          new zwave_binery_on_off().execute(cd.camId);

 
       }
  
    public TextView show_sensor_string(int sensor_type,TextView textView){
    	// Cleared first, so an unlisted type leaves the view empty. Several types share one label.
    	textView.setText("");
    	switch(sensor_type){
    	case 0:
    		textView.setText(getResources().getString(R.string.zwave_device_curtain));
    		break;
    		
    	case 1:
			textView.setText(getResources().getString(R.string.zwave_device_switch));
    		break;

    	case 2:
			textView.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
    	case 3:
			textView.setText(getResources().getString(R.string.zwave_device_siren));
    		break;
    	case 4:
			textView.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
    	case 5:
			textView.setText(getResources().getString(R.string.zwave_device_door_lock));
    		break;
    	case 6:
			textView.setText(getResources().getString(R.string.zwave_device_switch));
    		break;
    	case 7:
			textView.setText(getResources().getString(R.string.dimmer_control));
    		break;
    	case 100:
			textView.setText(getResources().getString(R.string.zwave_device_smoke));
    		break;
    	case 101:
			textView.setText(getResources().getString(R.string.zwave_device_motion));
    		break;
    	case 102:
			textView.setText(getResources().getString(R.string.zwave_device_door_window));
    		break;
    	case 103:
			textView.setText(getResources().getString(R.string.zwave_device_luminance));
    		break;
    	case 104:
			textView.setText(getResources().getString(R.string.zwave_device_temperature));
    		break;
    	case 105:
			textView.setText(getResources().getString(R.string.zwave_device_humidity));
    		break;
    	case 106:
			textView.setText(getResources().getString(R.string.zwave_device_co));
    		break;
    	case 107:
			textView.setText(getResources().getString(R.string.zwave_device_co2));
    		break;
    	case 108:
			textView.setText(getResources().getString(R.string.zwave_device_heat));
    		break;
    	case 109:
			textView.setText(getResources().getString(R.string.zwave_device_water));
    		break;
    	case 110:
			textView.setText(getResources().getString(R.string.zwave_device_freeze));
    		break;
    	case 111:
			textView.setText(getResources().getString(R.string.zwave_device_tamper));
    		break;
    	case 112:
			textView.setText(getResources().getString(R.string.zwave_device_aux));
    		break;
    	case 113:
			textView.setText(getResources().getString(R.string.zwave_device_tilt));
    		break;
    	case 114:
			textView.setText(getResources().getString(R.string.zwave_device_glass_break));
    		break;
    	case 115:
			textView.setText(getResources().getString(R.string.zwave_device_battery));
    		break;
    	case 116:
			textView.setText(getResources().getString(R.string.zwave_device_power_meter));
    		break;
    	case 117:
			textView.setText(getResources().getString(R.string.zwave_device_intrusion));
    		break;
    	case 118:
			textView.setText(getResources().getString(R.string.zwave_device_door_window));
    		break;
    	case 119:
			textView.setText(getResources().getString(R.string.zwave_device_panic));
    		break;
    	case 120:
			textView.setText(getResources().getString(R.string.zwave_device_thermostat));
    		break;
    	case 121:
			textView.setText(getResources().getString(R.string.zwave_device_remote_control));
    		break;
    	case 122:
			textView.setText(getResources().getString(R.string.zwave_device_remote_control));
    		break;
    	case 123:
			textView.setText(getResources().getString(R.string.zwave_device_barrier));
    		break;
    	case 124:
			textView.setText(getResources().getString(R.string.zwave_specific_wall_controller));
    		break;
    	case 125:
			textView.setText(getResources().getString(R.string.zwave_device_air_condition));
    		break;
    	case 126:
			textView.setText(getResources().getString(R.string.zwave_device_water));
    		break;
    			
    	}
    	return textView;
    }

}
