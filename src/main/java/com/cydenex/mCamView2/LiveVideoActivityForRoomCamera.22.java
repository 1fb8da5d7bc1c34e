package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements
		OnChartValueSelectedListener
		, NetworkStateReceiver.NetworkStateReceiverListener
		, View.OnClickListener
		, ViewPager.OnPageChangeListener
		, SVideoPlayer2.SimpleOnGestureListener
		, ZwaveDeviceUpdateListener.LiveUpdateListener
{

	View view;
	CameraData cd;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;  //想要控制多路电器时，附带上多路电器的参数

	ZwaveAllInfoData.CmdStatus colorfulCmdClass;

	int muti_switch_value;

	int switch_muti_node_id;

	SeekBar switch_seek_bar;

	int switch_thermostat_node_id;

	ZwaveAllInfoData z_Data_air;

	CameraData zwave_control_Camera;



	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
		boolean cancelled = false;
	}

	ArrayList<ZwaveAllInfoData>	node_list;

	RelativeLayout	zwave_x1;

	int				color_node_position = 0;
	/**
	 * This is static, so every instance of the activity shares it.
	 */
	static boolean power_on = false;




	/**
	 * This is set on each setpoint thermostat click, before dialog 10 opens.
	 */
	int thermostat_scale;	//0: celsius	1:fahrenheit

	/**
	 * Handles a tap on one Z-Wave device button. The branches are checked in order. Thermostat,
	 * setpoint thermostat and temperature display come before the wait check, so they still work
	 * while an earlier command is pending.
	 */
	private class SwitchButtonClickListener implements View.OnClickListener{
		int node_id;
		Button btn;
		Button progress_btn;
		ZwaveAllInfoData.CmdStatus cmd_data;
		@Override
		public void onClick(View v) {
			
			Log.i("LiveVideoForRoom", String.format("node id = %d, cmd class = %d, cmd on off status = %d",
					node_id, cmd_data.cmd_class, cmd_data.cmd_on_off_status));

			LiveVideoActivityForRoomCamera.this.currentProgressBtn=progress_btn;
			
			if(cmd_data.support_thermostat == 1){
				LiveVideoActivityForRoomCamera.this.muti_switch_porgressBtnButton = progress_btn;

				for(ZwaveAllInfoData data:node_list){
					if(data.node_id == node_id){
						z_Data_air = data;
						break;
					}
				}



				// Only DARKIN_AC gets the older panel and airHandler. Other types get the newer
				// panel with no handler.
				if(z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()){
					AirControllPanel dialog = new AirControllPanel(LiveVideoActivityForRoomCamera.this , zwave_control_Camera, R.style.CustomProgressDialog);
					if(DeviceUtil.isZXT600(z_Data_air.manufacturerId)){
						dialog.enableZXT600();
					}
					dialog.setData(z_Data_air);
					dialog.setHandler(airHandler);
					dialog.show();
				}else{
					AirNewControllPanel dialog = new AirNewControllPanel(LiveVideoActivityForRoomCamera.this , zwave_control_Camera, R.style.CustomProgressDialog);
					dialog.setData(z_Data_air);
					dialog.show();
				}
				return;
			}
			
			if(cmd_data.support_setpoint_thermostat == 1){
				switch_thermostat_node_id = node_id;
				thermostat_porgressBtnButton = progress_btn;
				// The cast truncates, so 21.7 becomes 21.
				thermostatInitValue = (int) cmd_data.live_str;

				// The match is case-sensitive and exact. Any other string, including "°c", is
				// treated as Fahrenheit.
				if(cmd_data.scale_str.equals("°C"))
					thermostat_scale = 0;
				else
					thermostat_scale = 1;
				onCreateDialog(10).show();

				return;
			}
			
			if( 1 == cmd_data.support_temperature ) {
				
				double live_str = cmd_data.live_str;
				SpannableString temp_value = null;
				
				// This only flips the display scale stored on the camera. The reading is converted
				// only when its unit differs from the new scale. For example, 21.5 °C shown in
				// Fahrenheit is 70.7, which rounds to 71.
				if(1==zwave_control_Camera.temperature_scale_is_Celsius){
					btn.setBackgroundResource(R.drawable.new_home_f_live);
					zwave_control_Camera.temperature_scale_is_Celsius = 0;
					if(cmd_data.scale_str.equalsIgnoreCase("°C")){
						temp_value = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
					}else {
						temp_value = new SpannableString(String.valueOf(Math.round(live_str)));
					}
				}else{
					zwave_control_Camera.temperature_scale_is_Celsius = 1;
					btn.setBackgroundResource(R.drawable.new_home_c_live);
					if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
						temp_value = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());

					}else {
						temp_value = new SpannableString(String.valueOf(Math.round(live_str)));
					}
				}
				
				temp_value.setSpan(new RelativeSizeSpan(3.0f), 0, temp_value.length(), 0);
				btn.setText(TextUtils.concat(temp_value, Html.fromHtml("<font face=\"arial\"><big>")));

				if (NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
					updateZwaveRoomSensorUI();
				}
				

				// mmHandler starts as null, so it must be assigned before any temperature button
				// can be tapped.
				Message message = mmHandler.obtainMessage();
				message.what = 0;
				message.sendToTarget();
				return;
			}

			// 正在等待上一次操作的结果时直接返回
			if(is_wait_progress_btn ) return;

			// 多级开关
			if(38==cmd_data.cmd_class){
				LiveVideoActivityForRoomCamera.this.muti_switch_porgressBtnButton = progress_btn;
				LiveVideoActivityForRoomCamera.this.muti_switch_value = cmd_data.cmd_on_off_status;
				LiveVideoActivityForRoomCamera.this.cmd_data_for_muti_switch = cmd_data;
				LiveVideoActivityForRoomCamera.this.switch_muti_node_id = node_id;

				// A level of 99 is shown as 100 so that a full-on device fills the seek bar.
				if(LiveVideoActivityForRoomCamera.this.muti_switch_value == 99 ){
					LiveVideoActivityForRoomCamera.this.muti_switch_value = 100;
				}
				
				if( null != switch_seek_bar)
					switch_seek_bar.setProgress(LiveVideoActivityForRoomCamera.this.muti_switch_value);
				
				// 看看是不是多彩灯的multilevel switch
				for (int i = 0; i < node_list.size(); i++)
				{
					ZwaveAllInfoData z_Data = node_list.get(i);
					if (LiveVideoActivityForRoomCamera.this.switch_muti_node_id == z_Data.node_id)
					{
						// This marks the clicked command as a colour switch if any command class
						// on the node supports colour. It is never reset to 0.
						for (int internal_i = 0; internal_i < z_Data.cmd_Status_list.size(); internal_i++)
						{
							if(1 == z_Data.cmd_Status_list.get(internal_i).support_colorful)
							{
								LiveVideoActivityForRoomCamera.this.cmd_data_for_muti_switch.support_colorful_switch = 1;
							}
						}
						
						break;
					}
				}

				// The local status is set right away, to 99 or 0. This returns before the wait
				// state, so no progress button is shown.
				if( cmd_data.support_system == 1 && cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 && cmd_data.support_access_control == 1)
				{
					if( cmd_data.cmd_on_off_status == 0) {
						send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
						cmd_data.cmd_on_off_status = 99;

					} else {
						send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
						cmd_data.cmd_on_off_status = 0;
					}

					return;
				}

				if( cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 && cmd_data.support_multilevel_switch == 1 )
				{
					Log.e("LiveVideoForRoom", "cmd_on_off_status : " + cmd_data.cmd_on_off_status);
					if( cmd_data.cmd_on_off_status == 0) {
						onCreateDialog(11).show();
					} else {
						send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
						cmd_data.cmd_on_off_status = 0;
					}

					return;
				}

				ZwaveAllInfoData dev_data = null;
				// There is no break, so the last node with this id wins. If none matches, dialog 9
				// is used instead.
				for (ZwaveAllInfoData data: node_list) {
					if (data.node_id == node_id) {
						dev_data = data;
					}
				}

				if (dev_data != null) {
					SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(LiveVideoActivityForRoomCamera.this, dev_data, zwave_control_Camera);
					dialog.show();
				} else {
					onCreateDialog(9).show();
				}

				return;
			}
			
			
			// Toggle branches update the local status before sending. In the shown code, 11 is
			// sent when turning on and 12 when turning off.
			if(1 == cmd_data.support_alarm && 1 == cmd_data.isControllble && cmd_data.support_multilevel_switch!=1){
				if( 1 == cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}

			}else if(cmd_data.support_garage == 1){
				Log.e("LiveVideoForRoom", "status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);

				// The status is not changed locally. Any status other than 0 or 1 sends nothing
				// but still enters the wait state below.
				if( cmd_data.cmd_on_off_status == 1) {
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else if( cmd_data.cmd_on_off_status == 0) {
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}

			}else if( 1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch ){

				if( 1 == cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}

			}else if(1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch){		//多路继电器
				
				LiveVideoActivityForRoomCamera.this.muti_switch_porgressBtnButton = progress_btn;
				LiveVideoActivityForRoomCamera.this.muti_switch_value = cmd_data.cmd_on_off_status;
				LiveVideoActivityForRoomCamera.this.cmd_data_for_muti_switch = cmd_data;
				LiveVideoActivityForRoomCamera.this.switch_muti_node_id = node_id;
				
				// The last match wins. If no node matches, the position from an earlier click is
				// kept.
				for(int i=0; i<node_list.size(); i++)
				{
					if(node_id == node_list.get(i).node_id)
						multi_channel_switch_position = i;
				}
				MultiChannelPanel dg = new MultiChannelPanel(node_id ,cmd_data.parameters[2] , cmd_data.parameters[3] , LiveVideoActivityForRoomCamera.this.view.getContext(), R.style.CustomProgressDialog);
				dg.setZwaveData(node_list.get(multi_channel_switch_position));
				if(DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId)){
					// On these devices the panel type follows parameters[2]. The value 37 is
					// marked as a switch, as opposed to the 38 multilevel branch above.
					if(cmd_data.parameters[2] == 37) {	// 开关
						dg.setonoff(node_list.get(multi_channel_switch_position).multi_status,node_list.get(multi_channel_switch_position).isMulti, false,node_list.get(multi_channel_switch_position).multi_channel_name);
					}else {
						dg.setLevel( node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false,node_list.get(multi_channel_switch_position).multi_channel_name);
					}
				}else{
					// On a tie the on/off panel is chosen.
					if (node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel) {
						dg.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false, node_list.get(multi_channel_switch_position).multi_channel_name);
					} else {
						dg.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false, node_list.get(multi_channel_switch_position).multi_channel_name);
					}
				}
				dg.setHandler(msgHandler);
				dg.show();
				
				return;
			}else if(1 == cmd_data.support_colorful) { // 彩色灯
				Log.d("LiveVideoForRoom", "\u5f69\u8272\u71c8");
				
				LiveVideoActivityForRoomCamera.this.colorPicker_porgressBtnButton = progress_btn;

				show_color_picker = true;

				// power_on is static, so it is shared by every instance of this activity. It
				// follows the last matching node.
				for(int i=0; i<node_list.size(); i++)
				{
					if(node_id == node_list.get(i).node_id)
					{
						color_node_position = i;
						
						Log.e("LiveVideoForRoom", "node_id : " +node_id);
						Log.e("LiveVideoForRoom", "colorful_power_on_off_status : " + node_list.get(i).colorful_power_on_off_status);

						if(node_list.get(i).colorful_power_on_off_status > 0 )
							power_on = true;
						else
							power_on = false;
					}
				}

				colorfulCmdClass = cmd_data ;

				// If no node matched, this uses the position from an earlier click, or 0.
				ZwaveAllInfoData dev_data = node_list.get(color_node_position);

				// show color dialog
				ColorPickerDialog.CallBack cb = new ColorPickerDialog.CallBack() {
					@Override
					public void onReqSend() {

					}

					@Override
					public void onReqFail(int errorCode) {

					}

					@Override
					public void onReqSuccess() {

					}
				};

				ColorPickerDialog cpDialog = new ColorPickerDialog(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, dev_data.node_id, dev_data, cb);
				cpDialog.createColorPickerDialogWithSingleDevice();
				cpDialog.show();
				return;
			}else if(1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble){ // 门锁
				
				if( 1 == cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}
				
			}else if(1 == cmd_data.support_buzzer && cmd_data.support_multilevel_switch!=1){ // 蜂鸣器
				
				// Any positive status counts as on.
				if( 0 < cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}
			}

			// Only the toggle branches reach here, or a click that matched no branch. The progress
			// button must have no parent, or addView throws. It has to be removed once the wait
			// ends.
			zwave_x1.addView(progress_btn);
			
			Long start_time=System.currentTimeMillis();
			
			btn_waittime_map.put(progress_btn, start_time);

			// Later clicks that get past the first three branches return early until something
			// clears this flag.
			is_wait_progress_btn = true;
		}

	}


	boolean support_temperature = false;


	boolean show_color_picker  = false;

	/**
	 * This maps each progress button to the time its wait started, in milliseconds since the
	 * epoch.
	 */
	Map<Button,Long> btn_waittime_map = new HashMap<Button,Long>();
	
	//变量定义
	boolean is_wait_progress_btn = false;
	Button colorPicker_porgressBtnButton = null;
	Button muti_switch_porgressBtnButton = null;
	/**
	 * This stays -1 until a setpoint thermostat button is clicked.
	 */
	int thermostatInitValue = -1;
	Button thermostat_porgressBtnButton = null;
	int multi_channel_switch_position = 0;
	Button currentProgressBtn  = null;
	
	Handler mmHandler = null;

}
