package com.cydenex.mCamView2.HDFragments;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.Button;

import java.util.List;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Helpers that check for wall controllers, set up icon buttons for scene and door
 * lock events, and choose the background and text of scene buttons.
 */
public class SceneIfThenWhenFragment extends SVFragment {
	ZwaveParseData zData_get = new ZwaveParseData();      //zData etc.. is for Z wave//

    private boolean checkWallController(int nodeID){
    	boolean isWallController = false;
    	// Only a node with a command class 91 entry can match; if the same node id appears more
    	// than once, the last such entry decides.
    	for( int node_id_index=0; node_id_index<zData_get.ZwaveAllInfoDataArray.size(); node_id_index++ ){
    		if( zData_get.ZwaveAllInfoDataArray.get(node_id_index).node_id==nodeID){
    			List<ZwaveAllInfoData.CmdStatus> status_list = zData_get.ZwaveAllInfoDataArray.get(node_id_index).cmd_Status_list;
    			for( int cmd_index=0; cmd_index< status_list.size(); cmd_index++) {
    				// 91 (0x5B): central scene command class
    				if (status_list.get(cmd_index).cmd_class == 91) {
    					ZwaveAllInfoData nodeData = zData_get.ZwaveAllInfoDataArray.get(node_id_index);
    					// manufacturer 0x013C, product type 0x0009, product id 0x0022
    					isWallController = (
    							(nodeData.manufacturerId[0]==((0x013C&0x0000FF00)>>8)) &&
    							(nodeData.manufacturerId[1]==(0x013C&0x000000FF)) &&
    							(nodeData.manufacturerId[2]==((0x0009&0x0000FF00)>>8)) &&
    							(nodeData.manufacturerId[3]==(0x0009&0x000000FF)) &&
    							(nodeData.manufacturerId[4]==((0x0022&0x0000FF00)>>8)) &&
    							(nodeData.manufacturerId[5]==(0x0022&0x000000FF)));
    				}
    			}
    		}
    	}
    	return isWallController;
    }

	private void handleWallControllerIconSetup(int nodeId,Button mButton){
    	SpannableString SpanString= new SpannableString(String.valueOf(nodeId));
    	// A negative node id is shown as "0".
    	if (nodeId < 0) SpanString = new SpannableString("0");

        SpanString.setSpan(new RelativeSizeSpan(2.3f), 0, SpanString.length(), 0);
        mButton.setPadding(0, 0, 0, 0);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText(SpanString);
		mButton.setTextColor(getResources().getColor(R.color.deepskyblue));
		mButton.setBackgroundResource(R.drawable.smart_color_button_n_s);
	}

	private void parseDoorEventImageSelect(YaleDoorLockEventType eventType, Button mButton){
		// A null eventType throws here; events not listed leave the background unchanged, and
		// several events share one drawable.
		switch(eventType){
			case Unlocked_manually :
				mButton.setBackgroundResource(R.drawable.zwave_locked_manually_s);
				break;
			case Unlocked_by_button :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
				break;
			case Unlocked_by_app :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
				break;
			case Unlocked_by_user :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
				break;
			case Unlocked_by_master :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
				break;
			case Unlocked_by_card :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
				break;
			case Unlocked_by_fingerprint :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
				break;
			case Locked_manually :
				mButton.setBackgroundResource(R.drawable.zwave_locked_manually_s);
				break;
			case Locked_by_app :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
				break;
			case Locked_by_button :
				mButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
				break;
			case Relocked_automatically :
				mButton.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
				break;
			case Low_battery :
				mButton.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
				break;
			case Break_in_alarm :
				mButton.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
				break;
			default :
				break;
		}
	}

	private void SceneControlforVariousDeviceSelected(AnotherGatewayType AGType, byte[] values, int cmd_class, int mScene, Button mScene_button, boolean DefaultAlarmDec){

		// The ABUS gateway picks its icon from mScene alone and returns before any text or padding
		// is set, so cmd_class and values are never read.
		if(AGType.ordinal()==AnotherGatewayType.ABUS_GATEWAY.ordinal()){
			switch(mScene){
				case 1:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
					break;
				case 2:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
					break;
				case 3:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
					break;
				case 4:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
					break;
				case 0:
				default:
					mScene_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
					break;
			}
			return;
		}

		if(cmd_class==2){

			// a temp of 0 or less shows no number
			int temp =0;
			if(mScene==0){
				temp =1;
			}else if((1<=mScene)&&(mScene<=2)){
				// release / held down: no number
			}else{
				// Button numbers start from scene 3, so scene 3 shows "2" and scene 5 shows "4"; a
				// negative scene gives a negative temp and so no number.
				temp = mScene-1;
			}

			SpannableString num = new SpannableString(String.valueOf(temp));
			if( temp<=0 ) num = new SpannableString("");
			mScene_button.setPadding(0, 25, 0, 0);
			mScene_button.setGravity(Gravity.CENTER);
			num.setSpan(new RelativeSizeSpan(2f), 0, num.length(), 0);
			mScene_button.setText(num);

		}else{

			SpannableString num;

			mScene_button.setPadding(0, 30, 0, 0);
			if (DefaultAlarmDec == false){
				num = new SpannableString(String.valueOf(mScene));
			} else{
				num = new SpannableString(DeviceUtil.convertSceneValueToGraphic(mScene,getResources()));
			}

			// Scene 0 shows no text whichever way the value was rendered.
			if (mScene==0) num = new SpannableString("");

			mScene_button.setGravity(Gravity.CENTER);
			num.setSpan(new RelativeSizeSpan(2f), 0, num.length(), 0);
			mScene_button.setText(num);
			mScene_button.setTextColor(getResources().getColor(android.R.color.white));
		}

		mScene_button.setTextColor(getResources().getColor(android.R.color.white));

		// Each case may replace the text and padding set above and then returns, so nothing after
		// this switch runs.
		switch (cmd_class){

			case 13:

				if (values[1] == 3){
					mScene_button.setText(mScene + "x2");
				}
				mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				return;
			case 4:
				mScene_button.setPadding(0,0,0,0);
				// The keypad shows its number in blue instead of the white set just above.
				mScene_button.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
				mScene_button.setBackgroundResource(R.drawable.sceneremote_keypad_s);
				return;
			case 8:
				if (mScene > 8){
					// Scenes above 8 are the second press of buttons 1 to 8, so scene 10 shows
					// "2x2".
					mScene_button.setText(String.valueOf(mScene-8) +"x2");
				}
				mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				return;

			case 2 :
				// This bottom padding replaces the top padding of 25 set earlier for this class.
				mScene_button.setPadding(0,0,0,165);

				if  (mScene == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_button_release_s);
				}else if(mScene == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
				}else{
					mScene_button.setBackgroundResource(R.drawable.sceneremote_button_s);
				}
				return;
			case 9:
				switch(mScene){
					case 1:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
						break;
					case 2:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
						break;
					case 3:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
						break;
					case 4:
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
						break;
					default :
						mScene_button.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
						break;
				}
				mScene_button.setText("");
				return;
			case 10:
			case 11:
				if (values[1] == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_up);
				}else if (values[1] == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_down);
				}else{
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				}
				return;
			case 3:

				// A scene outside 0 to 6 keeps its current background, but the text is still
				// cleared.
				if (mScene == 0){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
				}else if (mScene == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
				}else if (mScene == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
				}else if (mScene == 3){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
				}else if (mScene == 4){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
				}else if (mScene == 5){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
				}else if (mScene == 6){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
				}

				mScene_button.setText("");
				return;
			default :
				if (values[1] == 1){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_up);
				}else if (values[1] == 2){
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s_down);
				}else{
					// values[2] holds the count shown with the repeat factor
					if (values[2] != 0){
						// Masking reads the byte as unsigned, so a stored -56 shows as 200 rather
						// than a negative count.
						int count = values[2] & 0xff;
						if (values[1] == 3){
							mScene_button.setText(count + "x2");
						}else if (values[1] == 4){
							mScene_button.setText(count + "x3");
						}else if (values[1] == 5){
							mScene_button.setText(count + "x4");
						}else if (values[1] == 6){
							mScene_button.setText(count + "x5");
						}
					}
					mScene_button.setBackgroundResource(R.drawable.sceneremote_s);
				}
				return;
		}
	}

	/**
	 * True if any node with the sensor's node id has a command list that DeviceUtil reports as a
	 * garage switch.
	 */
	private boolean isGarageSwitch(ZwaveSceneAllInfoData.CmdStatus garageSensor){

		boolean isGarage = false;
		for (int j=0; j< zData_get.ZwaveAllInfoDataArray.size() ; ++j){
			if (garageSensor.node_id == zData_get.ZwaveAllInfoDataArray.get(j).node_id) {

				// The full command list is checked once per entry, so the result is the same each
				// pass; a node with an empty list never counts as a garage switch.
				for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.size(); ++k) {

					boolean ret = DeviceUtil.isGarageSwitch(zData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list);

					if (ret == true){

						isGarage = true;
					}
				}
			}
		}
		return isGarage;
	}

}
