package com.cydenex.mCamView2;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;

public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {
	
	
	private void SceneControlforVariousDeviceSelected(AnotherGatewayType anotherGatewayType, byte SecurityStatusAlarm[],int deviceType, int i,
			Button btn, boolean bolIsTestUnit) {
		if (anotherGatewayType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
			switch(i){
			case 1:
				
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
					
					break;
				case 2:
					
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
					break;
				case 3:
					
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
					break;
				case 4:
					
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
					break;
				default:
					btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
					break;
			}
			// ABUS gateways return here, so the padding, label and deviceType switch below never
			// apply to them. Only i from 1 to 4 picks an event image; any other value shows idle.
			return;


		} else {

			if(deviceType==2 ){
				
				
				btn.setPadding(0, 25, 0, 0);
				
				
				 int iValue;
				 // For deviceType 2, i of 0, 1 or 2 gives no number. Larger i is shown one lower,
				 // so i=3 shows "2". A negative i also ends up with an empty label.
				 if(i<=2 && i>=0)
					 iValue=0;
				 else
					 iValue=i-1;
				 
					SpannableString sb = new SpannableString(String.valueOf(iValue));
					
							if (iValue <= 0) {

								sb = new SpannableString("");
							}
				 btn.setGravity(android.view.Gravity.CENTER);
				sb.setSpan(new RelativeSizeSpan(2.0f), 0, sb.length(), 0);
				btn.setText(sb);
				btn.setTextColor(getResources()
						.getColor(android.R.color.white));
				
				
			}
		else {

			SpannableString sb;

			btn.setPadding(0, 30, 0, 0);

			if (bolIsTestUnit) {

				Resources res = this.getResources();
				sb = new SpannableString(
						DeviceUtil.convertSceneValueToGraphic(i, res));
			}

			else
				sb = new SpannableString(String.valueOf(i));

			// A zero value shows no label, even when the test-unit graphic was chosen.
			if (i == 0) {

				sb = new SpannableString("");
			}
			btn.setGravity(android.view.Gravity.CENTER);
			sb.setSpan(new RelativeSizeSpan(2.0f), 0, sb.length(), 0);
			btn.setText(sb);
			btn.setTextColor(getResources().getColor(android.R.color.white));
	
			}
		}

		switch (deviceType) {

		case 1:
			btn.setBackgroundResource(R.drawable.sceneremote_s);
			break;
		case 2:
			// setPadding replaces all four sides, so the top padding of 25 set earlier is dropped.
			btn.setPadding(0, 0, 0, 165);
			if (i == 1)
				btn.setBackgroundResource(R.drawable.sceneremote_button_release_s);
			else if (i == 2)
				btn.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
			else
				btn.setBackgroundResource(R.drawable.sceneremote_button_s);

			break;
		case 3:
			// Swipe images carry no label, so every branch clears the text set earlier.
			switch (i) {
			case 0:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
				btn.setText("");
				break;
			case 1:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
				btn.setText("");
				break;

			case 2:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
				btn.setText("");
				break;
			case 3:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
				btn.setText("");
				break;
			case 4:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
				btn.setText("");
				break;
			case 5:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
				btn.setText("");
				break;
			case 6:
				btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
				btn.setText("");
				break;
			default:
				btn.setText("");
				break;
			}
			break;
		case 4: // Keypad
			// This also replaces the top padding of 30 set earlier.
			btn.setPadding(0, 0, 0, 0);
			btn.setTextColor(getResources().getColor(
					android.R.color.holo_blue_dark));
			btn.setBackgroundResource(R.drawable.sceneremote_keypad_s);

			break;
		case 9:
			switch (i) {
			case 1:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
				break;
			case 2:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
				break;
			case 3:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
				break;
			case 4:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
				break;

			default:
				btn.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
				break;
			}
			btn.setText("");
			break;
		case 13:
			// For deviceType 13, 10 and 11 the array must hold at least two entries, or reading
			// index 1 throws.
			if (SecurityStatusAlarm[1] == 3)
				btn.setText(i + "x2");

			btn.setBackgroundResource(R.drawable.sceneremote_s);
			break;
		case 10:
		case 11:
			switch (SecurityStatusAlarm[1]) {
			case 1:
				btn.setBackgroundResource(R.drawable.sceneremote_s_up);
				break;
			case 2:
				btn.setBackgroundResource(R.drawable.sceneremote_s_down);
				break;
			default:
				btn.setBackgroundResource(R.drawable.sceneremote_s);
				break;
			}
			break;
		default:
			btn.setBackgroundResource(R.drawable.sceneremote_s);
			break;
		}

	}

	
}
