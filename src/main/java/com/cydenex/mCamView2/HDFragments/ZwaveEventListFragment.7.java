package com.cydenex.mCamView2.HDFragments;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.text.DecimalFormat;

/**
 * Fragment that draws a device's Z-Wave event cells and listens for device updates. The fields
 * below carry state between calls to event_icon_select. The cached level and the support flags it
 * sets persist until something else changes them.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	LinearLayout aircLayout;
	CameraData cd;
	/**
	 * Cached on/off level, seeded only from an entry of cmd_class 37 or 38. Several branches read
	 * it in place of the current entry's status.
	 */
	int cmd_on_off_status_thread;
	int muti_switch_value;
	public int single_cmdLen;
	SeekBar switch_seek_bar;
	private ZwaveEventListViewModel viewModel;
	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData zd;
	boolean support_alarm;
	boolean support_curtain;
	boolean support_switch;
	boolean support_multilevel_switch;
	boolean isControllable;
	boolean first_setting;
	boolean is_z_Data;
	boolean is_zd;
	int support_thermostat;
	Boolean alarm_switch;
	ToggleButton select_switch_change;
	boolean colorPicker_power_on;

	// Picks the background, text and colour of an event cell's icon from the device data.
	public Button event_icon_select(final int index, Button event_icon, ImageView colorEventIcon, TextView settingPoint, ImageView maskIcon) {
		// The icon only displays state, so it is made non-clickable before anything else.
		event_icon.setClickable(false);

		// zd takes precedence over z_Data. Its status reseeds the cached level on every call, but
		// only for cmd_class 37 or 38. Clearing first_setting makes the z_Data seed below skip.
		if(is_zd) {
			if(37==zd.cmd_Status_list.get(index).cmd_class||38==zd.cmd_Status_list.get(index).cmd_class) {
				cmd_on_off_status_thread=zd.cmd_Status_list.get(index).cmd_on_off_status;
			}
			first_setting=false;
		}

		// z_Data seeds the cached level only while first_setting is still true, so later calls
		// keep the earlier value. The curtain, alarm, switch and colour-switch branches read this
		// cached value instead of the entry's own status.
		if(first_setting && is_z_Data ){      //Initial Class Set

			if(37==z_Data.cmd_Status_list.get(index).cmd_class || 38==z_Data.cmd_Status_list.get(index).cmd_class ) {

				cmd_on_off_status_thread=z_Data.cmd_Status_list.get(index).cmd_on_off_status;
			}
			first_setting=false;
		}

        // In the zd branch the mask icon is never set, and every case falls through to the final
        // return. In the z_Data branch most cases set the mask type and return at once.
        if(is_zd)
		{
			// This local hides the field of the same name. Reads of alarm_switch in this branch
			// see the device's flag, not this.alarm_switch.
			boolean alarm_switch=zd.alarm_switch;

			// This is a separate if, not the head of the chain below. An entry with
			// support_abus_gateway still runs through that chain, and a later match replaces this
			// background.
			if(1==zd.cmd_Status_list.get(index).support_abus_gateway)
			{
				switch(zd.cmd_Status_list.get(index).cmd_on_off_status)
				{
					case 1:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
						break;
					case 2:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
						break;
					default:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
						break;
				}

			}

			if(1==zd.cmd_Status_list.get(index).support_mold_detection){

				// Mold and tilt treat any non-zero status as on. Smoke, motion and most sensors
				// below need exactly 1.
				if(0!=zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_off_info));
				}
			}

			else if(1==zd.cmd_Status_list.get(index).support_tilt_detection){

				if(0!=zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_off_info));
				}
			}

			else if(1==zd.cmd_Status_list.get(index).support_smoke){

				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_smoke_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_smoke_off_info));
				}
			}
			else if(1==zd.cmd_Status_list.get(index).support_motion){

				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
			}

			else if(1==zd.cmd_Status_list.get(index).support_window_door){

				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
				}
			}


			else if(1==zd.cmd_Status_list.get(index).support_luminance){

				if(zd.cmd_Status_list.get(index).scale_str.equals("Lux")){
					event_icon.setBackgroundResource(R.drawable.new_home_lux_t);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_lux);
				}

				event_icon.setPadding(0, 0, 20, 0);
				// The cast truncates toward zero, so a reading of 23.9 shows as "23".
				String temp_Str_temperature=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);


				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				// RelativeSizeSpans on the same range multiply. A three-digit value such as "123"
				// is therefore drawn at 3.0 × 0.8 = 2.4 times the base size, and its right padding
				// widens from 20 to 55.
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}


				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

			}


			else if(1==zd.cmd_Status_list.get(index).support_temperature){

				double temp_Int_int = zd.cmd_Status_list.get(index).live_str;

				SpannableString spannableTempValue;
				SpannableString spannableTempUnit;

				if(1==cd.temperature_scale_is_Celsius){
					event_icon.setBackgroundResource(R.drawable.new_home_c);

					// Any scale string containing "F" is treated as Fahrenheit and converted for
					// the Celsius display. Every other reading is shown as received.
					if(zd.cmd_Status_list.get(index).scale_str.contains("F")){

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						// Math.round returns a long, which is cast back to int, and readings below
						// zero are clamped to 0. For example, 98.6 °F is shown as 37, while 14 °F
						// (−10 °C) is shown as 0.
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("\u00B0C");

					}
					else{


						// Math.round rounds halves up, so 21.5 is shown as 22 and 21.4 as 21. The
						// unit is taken from the entry unchanged.
						String temp_Str_temperature=String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					}
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_f);


					if(zd.cmd_Status_list.get(index).scale_str.contains("C")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						// Rounding happens after conversion. For example, 20 °C gives 68, and 37.5
						// °C gives 99.5, which Math.round turns into 100.
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("\u00B0F");

					}
					else{
						String temp_Str_temperature=String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					}
				}

				event_icon.setPadding(0, 0, 20, 0);
				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}

				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);

				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);

				event_icon.setTextColor(getResources().getColor(R.color.white));

			}

			else if(1==zd.cmd_Status_list.get(index).support_thermostat){

				support_thermostat=1;
			}
			else if(1==zd.cmd_Status_list.get(index).support_setpoint_thermostat){


				Log.e("mCamView-ZwaveEventList", "set thermostat");

				double live_value=0;
				try{
					live_value=zd.cmd_Status_list.get(index).live_str;
				}catch(NumberFormatException nfe) {
				}

				SpannableString spannableTempValue = null;

				if(1==cd.temperature_scale_is_Celsius){

					// Only an exact "°F" (case ignored) triggers conversion here. A bare "F" is
					// shown unconverted, unlike the contains test used for live temperatures.
					if(zd.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0F")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg );
						event_icon.setPadding(0, 0, 20, 0);
						event_icon.setGravity(Gravity.CENTER);

						spannableTempValue.setSpan(new RelativeSizeSpan(1.6f), 0, spannableTempValue.length(), 0);
						event_icon.setText(spannableTempValue);
						event_icon.setTextColor(getResources().getColor(android.R.color.white));


					}
					else{
						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
						event_icon.setPadding(0, 0, 20, 0);
						event_icon.setGravity(Gravity.CENTER);
						spannableTempValue.setSpan(new RelativeSizeSpan(1.6f), 0, spannableTempValue.length(), 0);
						event_icon.setText(spannableTempValue);
						event_icon.setTextColor(getResources().getColor(android.R.color.white));
					}

					event_icon.setBackgroundResource(R.drawable.thermostat_c);

				}
				else{


					if(zd.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0C")){

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						SpannableString spannableTempUnit = new SpannableString("\u00B0F");

						// The converted value is written back into the shared entry, and scale_str
						// is set to "°F" below. A later call with this entry therefore finds it
						// already in Fahrenheit and does not convert it again.
						zd.cmd_Status_list.get(index).live_str=intValueTTT;

					}
					else{

						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
						SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					}

					zd.cmd_Status_list.get(index).scale_str="\u00b0F";

					event_icon.setBackgroundResource(R.drawable.thermostat_f);
				}


				event_icon.setPadding(0, 0, 20, 0);
				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));
				event_icon.setTextColor(getResources().getColor(R.color.white));

			}
			else if(1<=zd.cmd_Status_list.get(index).support_scene_control )
			{
				int room_scene_value=(int)zd.cmd_Status_list.get(index).live_str;

				boolean isGraphicSceneControl=DeviceUtil.isGraphicSceneCOntrol(zd.manufacturerId);

				SceneControlforVariousDevice(zd.cmd_Status_list.get(index).parameters,
						zd.cmd_Status_list.get(index).support_scene_control,room_scene_value, event_icon,isGraphicSceneControl);
			}

			else if(1==zd.cmd_Status_list.get(index).support_humidity){

				event_icon.setBackgroundResource(R.drawable.new_home_humidity);
				String temp_Str_temperature=String.valueOf((int)(zd.cmd_Status_list.get(index).live_str));

				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);

				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

			}
			else if(1==zd.cmd_Status_list.get(index).support_ch4){

				event_icon.setBackgroundResource(R.drawable.mol);
				String temp_Str_temperature=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));
			}
			else if(1==zd.cmd_Status_list.get(index).support_battery){


				event_icon.setTextColor(getResources().getColor(R.color.white));
				String temp_Str_temperature=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString(temp_Str_temperature );
				SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

				int battery_is_old_power=(int)zd.cmd_Status_list.get(index).live_str;

				// The values 100, 75–99, 50–74, 25–49 and 0–24 each select their own drawable.
				// Only a value outside 0–100 replaces the number with the low-power string.
				if(100==battery_is_old_power)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if(battery_is_old_power>=75 && battery_is_old_power<100)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if(battery_is_old_power>=50 && battery_is_old_power<75)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if(battery_is_old_power>=25 && battery_is_old_power<50) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_20_info);
				}
				else if(battery_is_old_power>=0 && battery_is_old_power<25) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
				}
				else {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
					String report_temp=this.getResources().getString(R.string.zwave_power_low);
					SpannableString spStrPower = new SpannableString(report_temp);

					spStrPower.setSpan(new RelativeSizeSpan(0.2f), 0, spStrPower.length(), 0);
					if(spStrPower.length()>=3)
						spStrPower.setSpan(new RelativeSizeSpan(0.6f), 0, spStrPower.length(), 0);

					CharSequence s=TextUtils.concat(spStrPower);
					event_icon.setText(s);
				}

				event_icon.setBackgroundResource(R.drawable.new_home_battery);

			}
			else if(1==zd.cmd_Status_list.get(index).support_alarm && 0==zd.cmd_Status_list.get(index).isControllble) {

				if (1 == zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					event_icon.setBackgroundResource(R.drawable.buzzer_d);
			}
			else if(1==zd.cmd_Status_list.get(index).support_wall_controller)
			{ //check wall controller
				event_icon.setBackgroundResource(R.drawable.zwave_wall_controller);

				String temp_Str=String.valueOf((int)zd.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString(temp_Str );

				event_icon.setPadding(0, 0, 0, 0);
				event_icon.setGravity(Gravity.CENTER);

				spannableTempValue.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempValue.length(), 0);
				event_icon.setText(spannableTempValue);
				event_icon.setTextColor(getResources().getColor(R.color.deepskyblue));

			}
			else if(1==zd.cmd_Status_list.get(index).support_co){
				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.co_on);
				else
					event_icon.setBackgroundResource(R.drawable.co_off);


			}
			else if(1==zd.cmd_Status_list.get(index).support_co2){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_heat){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}

			else if(1==zd.cmd_Status_list.get(index).support_water)
			{
				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
				else
					event_icon.setBackgroundResource(R.drawable.housenoflooding);

			}
			else if(1==zd.cmd_Status_list.get(index).support_freeze){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_tamper){
				if(1==zd.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.tamper_on);
				else
					event_icon.setBackgroundResource(R.drawable.tamper_off);

			}

			else if(1==zd.cmd_Status_list.get(index).support_aux){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_tilt){ //check tilt
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}
			else if(1==zd.cmd_Status_list.get(index).support_glass_break){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

			}

			else if(1==zd.cmd_Status_list.get(index).support_panic){ //check panic
				event_icon.setBackgroundResource(R.drawable.panic_off);

			}

			else if(1==zd.cmd_Status_list.get(index).support_remote_control){ //check remote control
				if(zd.cmd_Status_list.get(index).cmd_on_off_status==1){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_1);
				}
				else if(zd.cmd_Status_list.get(index).cmd_on_off_status==2){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_2);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
			}
			else if(1==zd.cmd_Status_list.get(index).support_curtain)
			{
				support_curtain=true;
				// This reads the cached level, not this entry's status. Above 90 selects
				// zwave_curtain_on_info, 31–89 selects garage_door_open, and exactly 0 selects
				// zwave_curtain_off_info. The values 1–30, exactly 90 and all negatives reach the
				// last drawable.
				if(this.cmd_on_off_status_thread >90 )
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				}
				else if(this.cmd_on_off_status_thread < 90 && this.cmd_on_off_status_thread>30)
				{
					event_icon.setBackgroundResource(R.drawable.garage_door_open);
				}
				else if(this.cmd_on_off_status_thread == 0)
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				}
				else
				{
					event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
				}


				// The seek bar exists only after its view has been built. It shows
				// muti_switch_value, not the status shown on the icon.
				if(switch_seek_bar!=null){
					switch_seek_bar.setProgress(muti_switch_value);
				}
			}
			else if(1==zd.cmd_Status_list.get(index).isControllble && 1 == zd.cmd_Status_list.get(index).support_alarm)
			{
				support_alarm=true;
				isControllable=true;
				if( 1 == cmd_on_off_status_thread)
					event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					event_icon.setBackgroundResource(R.drawable.buzzer_d);
			}
			else if(alarm_switch && 1==zd.cmd_Status_list.get(index).support_switch){
				if(1==zd.support_other_type){

					if(this.cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else{
					if( 1 == cmd_on_off_status_thread)
                        event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
                        event_icon.setBackgroundResource(R.drawable.buzzer_d);
				}

			}
			else if(1==zd.cmd_Status_list.get(index).support_switch && -1 == zd.cmd_Status_list.get(index).support_garage)
			{
				support_switch=true;

				if(1==zd.cmd_Status_list.get(index).support_multilevel_switch)
					support_multilevel_switch=true;

				boolean support_colorful = false;

				// The whole device is scanned. One colourful entry anywhere turns this switch's
				// icon into the percentage dimmer form.
				for(int i=0;i<zd.cmd_Status_list.size();i++)
				{
					if(zd.cmd_Status_list.get(i).support_colorful > 0)
						support_colorful=true;
				}

				if(support_colorful)
				{
					if(cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}
					String temp_string;

					// A level of 99 is printed as "100". Any other level is printed as is, so 50
					// shows as "50%".
					if(cmd_on_off_status_thread == 99 )
					{
						temp_string=String.format("%d",100);
					}
					else
						temp_string=String.format("%d",cmd_on_off_status_thread);

					SpannableString spannableTempValue = new SpannableString(temp_string);
					SpannableString spannableTempUnit = new SpannableString("%");
					event_icon.setPadding(0, 0, 5, 10);
					event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);

					spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
					CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"+spannableTempUnit));
					event_icon.setText(finalCS);

					event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));

				}
				else if(support_multilevel_switch && 3 != zd.basic)
				{
					if(cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}
					String temp_string;

					if(99==cmd_on_off_status_thread )
					{
						temp_string=String.format("%d",100);
					}
					else
						temp_string=String.format("%d",cmd_on_off_status_thread);

					SpannableString spannableTempValue = new SpannableString(temp_string);
					SpannableString spannableTempUnit = new SpannableString("%");
					event_icon.setPadding(0, 0, 5, 10);
					event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);

					spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
					CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"+spannableTempUnit));
					event_icon.setText(finalCS);

					event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));

				}
				else if(1==zd.support_other_type){

					if(this.cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else
				{
					if(cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					}
				}

			}
			else if(1==zd.cmd_Status_list.get(index).support_garage)
			{
				if(cmd_on_off_status_thread>0){
					event_icon.setBackgroundResource(R.drawable.garage_door_open);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.garage_door_close);
				}
			}
			else if(1==zd.cmd_Status_list.get(index).support_colorful)
			{
				if(zd.colorful_power_on_off_status >0)
				{
					// With every colour channel at zero but a white channel on, the bulb would
					// render black, so it is drawn white instead.
					if(zd.is_Red == 0 && zd.is_Green == 0 && zd.is_Blue == 0
							&& (zd.is_WarmWhite > 0  || zd.is_CoolWhite > 0 ))
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(255, 255, 255));
					else
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(zd.is_Red, zd.is_Green, zd.is_Blue));

					colorPicker_power_on = true;
				}
				else
				{
					showColorOnBulb(event_icon,colorEventIcon, Color.BLACK );
					colorPicker_power_on = false;
				}

				// The toggle follows the bulb's power state. It is null until the control has been
				// created.
				if(select_switch_change!=null){
					if(colorPicker_power_on){
						select_switch_change.setChecked(true);
					}
					else{
						select_switch_change.setChecked(false);
					}
				}

			}
			else if(1!=zd.cmd_Status_list.get(index).support_colorful_switch){

				if(1==zd.cmd_Status_list.get(index).support_switch && 1 == zd.cmd_Status_list.get(index).support_alarm)
				{

					if( 1 == cmd_on_off_status_thread)
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
						event_icon.setBackgroundResource(R.drawable.buzzer_d);
				}
				else if(1==zd.cmd_Status_list.get(index).support_power_meter)
				{
					int live_value = (int) zd.cmd_Status_list.get(index).live_str;

					event_icon.setBackgroundResource(R.drawable.new_home_power);

					Log.e("Eric", "meter:"+ zd.cmd_Status_list.get(index).scale_str);
					if(zd.cmd_Status_list.get(index).scale_str.contains("kWh")){
						event_icon.setBackgroundResource(R.drawable.new_home_power_kwh);
					}
					else if(zd.cmd_Status_list.get(index).scale_str.contains("Water"))
					{
						event_icon.setBackgroundResource(R.drawable.new_home_water_m3_live);
					} else if (zd.cmd_Status_list.get(index).scale_str.equals("V")) {
						event_icon.setBackgroundResource(R.drawable.new_home_volt);
					} else if (zd.cmd_Status_list.get(index).scale_str.equals("A")) {
						event_icon.setBackgroundResource(R.drawable.new_home_ampere);
					} else if (zd.cmd_Status_list.get(index).scale_str.equals("kVAh")) {
						event_icon.setBackgroundResource(R.drawable.zwave_power_kvah_info);
					}

					String temp_Str_temperature = DeviceUtil.convertDoubleValueforPowerMeter(zd.cmd_Status_list.get(index).live_str);
					SpannableString spannableTempValue = new SpannableString(temp_Str_temperature);
					SpannableString spannableTempUnit = new SpannableString(zd.cmd_Status_list.get(index).scale_str);

					// The threshold uses the truncated integer. For example, 1000.9 becomes 1000
					// and still gets the 3.0 size, while anything above 1000 drops to 2.0 with 30
					// px right padding.
					if(live_value > 1000){

						event_icon.setPadding(0, 0, 30, 0);
						spannableTempValue.setSpan(new RelativeSizeSpan(2.0f), 0, spannableTempValue.length(), 0);
						spannableTempUnit.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempUnit.length(), 0);
					}
					else{
						spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
						event_icon.setPadding(0, 0, 20, 0);
						if (3 == spannableTempValue.length()) {

							event_icon.setPadding(0, 0, 55, 0);
							spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
						}
						spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
					}

					event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

					event_icon.setTextColor(getResources().getColor(R.color.white));
				}
				else if(1==zd.cmd_Status_list.get(index).support_door_lock){

					if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - lock
						event_icon.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
					}
				}
				else if(1==zd.cmd_Status_list.get(index).support_intrusion){ //check intrusion
					if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){
						event_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
					}
				}
				else if(1==zd.cmd_Status_list.get(index).suppor_wired_door_window_detector)
				{
					if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
						event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
					}

				}
				else if(1==zd.cmd_Status_list.get(index).support_sound_switch){

					event_icon.setBackgroundResource(R.drawable.zwave_sound_switch);
				}
				else{

					event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

					if(1==zd.cmd_Status_list.get(index).suppor_wired_door_window_detector)
					{
						if(1==zd.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
							String on_off_str=this.getResources().getString(R.string.on);
							SpannableString spannableTempValue = new SpannableString(on_off_str );
							spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
						}
						else{

							String off_str=this.getResources().getString(R.string.off);
							SpannableString spannableTempValue = new SpannableString(off_str );
							spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
						}
					}

				}
			}
		} else if(is_z_Data) {

			boolean alarm_switch=z_Data.alarm_switch;
			if(1==z_Data.cmd_Status_list.get(index).support_abus_gateway)
			{
				switch(z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{
					case 1:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
						break;
					case 2:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
						break;
					default:
						event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
						break;
				}
			}
			else if(1 == z_Data.cmd_Status_list.get(index).support_doorbell_click_alarm)
			{
				// Any non-zero status shows the doorbell as triggered.
				if(0!=z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_doorbell_trigger);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_doorbell_idle);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

			}
			else if(1==z_Data.cmd_Status_list.get(index).support_mold_detection){

				if(0!=z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_mold_off_info));
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

			}
			else if(1==z_Data.cmd_Status_list.get(index).support_tilt_detection){

				if(0!=z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_on_info));
				}
				else{
					event_icon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zwave_tilt_off_info));
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

			}
			else if(1==z_Data.cmd_Status_list.get(index).support_door_lock_security)
			{
				parseDoorEventImage(z_Data.cmd_Status_list.get(index), event_icon);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_avir_extender)
			{
				event_icon.setBackgroundResource(R.drawable.avir_extender);
				// Comparing ordinals matches only the NORMAL constant itself. aircLayout is shown
				// only for that type with an empty extGateway, and it must be non-null when that
				// holds.
				if(z_Data.device_type.ordinal()==AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length() == 0)
                    aircLayout.setVisibility(View.VISIBLE);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_smoke){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{ // smoke detected
					event_icon.setBackgroundResource(R.drawable.zwave_smoke_on_info);
				}
				else
				{
					event_icon.setBackgroundResource(R.drawable.zwave_smoke_off_info);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_motion)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{ // motion detected
					event_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				}
				else
				{
					event_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_wall_controller)
			{ //check wall controller

				event_icon.setBackgroundResource(R.drawable.zwave_wall_controller);
				SpannableString spannableTempValue;
				int live_level_str=z_Data.cmd_Status_list.get(index).cmd_on_off_status;

				// A negative level is displayed as "99". Zero and positive levels are shown as
				// they are.
				if(0 > live_level_str){

					spannableTempValue = new SpannableString( "99");
				}
				else
					spannableTempValue = new SpannableString( ""+live_level_str );

				event_icon.setPadding(0, 0, 0, 0);
				event_icon.setGravity(Gravity.CENTER);

				spannableTempValue.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempValue.length(), 0);
				event_icon.setText(spannableTempValue);
				event_icon.setTextColor(getResources().getColor(R.color.deepskyblue));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1 == z_Data.cmd_Status_list.get(index).support_window_door)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
				else
					event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_luminance){
				if(z_Data.cmd_Status_list.get(index).scale_str.equals("Lux")){
					event_icon.setBackgroundResource(R.drawable.new_home_lux_t);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_lux);
				}

				String temp_Str_temperature;
				temp_Str_temperature = String.valueOf((int) z_Data.cmd_Status_list.get(index).live_str);
				SpannableString spannableTempValue = new SpannableString ( temp_Str_temperature );

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);

				event_icon.setPadding(0, 0, 20, 0);
				// From three digits on, the right padding widens to 55 and a second span
				// multiplies with the 3.0 one. Three digits end at 2.4, four at 3.0 × 0.5 = 1.5
				// and five at 1.2. Six or more keep 3.0.
				if (spannableTempValue.length() >= 3) {
					event_icon.setPadding(0, 0, 55, 0);

					if(3 == spannableTempValue.length())
						spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
					else if(4 == spannableTempValue.length())
						spannableTempValue.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempValue.length(), 0);
					else if(5 == spannableTempValue.length())
						spannableTempValue.setSpan(new RelativeSizeSpan(0.4f), 0, spannableTempValue.length(), 0);
				}

				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>"));
				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_temperature){

				double temp_Int_int = (z_Data.cmd_Status_list.get(index).live_str);

				SpannableString spannableTempValue;
				SpannableString spannableTempUnit;

				if(1==cd.temperature_scale_is_Celsius){
					event_icon.setBackgroundResource(R.drawable.new_home_c);

					if(z_Data.cmd_Status_list.get(index).scale_str.contains("F")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("C");
					}
					else{
						String temp_Str_temperature = String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(z_Data.cmd_Status_list.get(index).scale_str);
					}
				}
				else{
					event_icon.setBackgroundResource(R.drawable.new_home_f);

					if(z_Data.cmd_Status_list.get(index).scale_str.contains("C")){
						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						int intValueTTT=(int) Math.round(new TemperatureConverter(temp_Int_int, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();
						spannableTempValue = new SpannableString(gg);
						spannableTempUnit = new SpannableString("F");
					}
					else{
						String temp_Str_temperature = String.valueOf(Math.round(temp_Int_int));
						spannableTempValue = new SpannableString(temp_Str_temperature );
						spannableTempUnit = new SpannableString(z_Data.cmd_Status_list.get(index).scale_str);
					}
				}
				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {
					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText( TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")) );
				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1<=z_Data.cmd_Status_list.get(index).support_scene_control )
			{
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);

				int room_scene_value=(int)z_Data.cmd_Status_list.get(index).live_str;

				boolean isGraphicSceneControl=DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);
				SceneControlforVariousDevice(z_Data.cmd_Status_list.get(index).parameters,
						z_Data.cmd_Status_list.get(index).support_scene_control, room_scene_value,event_icon,isGraphicSceneControl);

				return event_icon;
			}
			else if(1<=z_Data.cmd_Status_list.get(index).support_inactive_alarm)
			{
				if(z_Data.cmd_Status_list.get(index).cmd_on_off_status > 0)
					event_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
				else
					event_icon.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_humidity){
                event_icon.setBackgroundResource(R.drawable.new_home_humidity);
				String temp_string_humidity = String.valueOf((int) z_Data.cmd_Status_list.get(index).live_str);

				SpannableString spannableTempValue = new SpannableString( temp_string_humidity);
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);

				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_panic){ //check panic

				if(0==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
				{
					event_icon.setBackgroundResource(R.drawable.panic_off);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.panic_on);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_remote_control){ //check remote control

				if(z_Data.cmd_Status_list.get(index).cmd_on_off_status==1){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_1);
				}
				else if(z_Data.cmd_Status_list.get(index).cmd_on_off_status==2){
					event_icon.setBackgroundResource(R.drawable.zwave_remote_2);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_remote_idle);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_ch4){
				event_icon.setBackgroundResource(R.drawable.mol);
				String temp_string_ch4 = String.valueOf((int)(z_Data.cmd_Status_list.get(index).live_str));

				SpannableString spannableTempValue = new SpannableString( temp_string_ch4 );
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );

				spannableTempValue.setSpan(new RelativeSizeSpan(2.0f), 0, spannableTempValue.length(), 0);
				// Values start at 2.0 with 10 px top and 90 px right padding. Three digits reset
				// the padding to 55 px right and shrink the text to 2.0 × 0.8 = 1.6.
				event_icon.setPadding(0, 10, 90, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText( TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")) );
				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_battery){
				event_icon.setTextColor(getResources().getColor(R.color.white));
				String temp_string_battery = String.valueOf((int)(z_Data.cmd_Status_list.get(index).live_str));

				SpannableString spannableTempValue = new SpannableString( temp_string_battery );
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );

				spannableTempValue.setSpan(new RelativeSizeSpan(3.0f), 0, spannableTempValue.length(), 0);
				event_icon.setPadding(0, 0, 20, 0);
				if(3==spannableTempValue.length()) {

					event_icon.setPadding(0, 0, 55, 0);
					spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				spannableTempUnit.setSpan(new RelativeSizeSpan(2.3f), 0, spannableTempUnit.length(), 0);
				event_icon.setText( TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")) );

				int battery_is_old_power=(int)z_Data.cmd_Status_list.get(index).live_str;

				if(100==battery_is_old_power)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_100_info);
				else if(battery_is_old_power>=75 && battery_is_old_power<100)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_80_info);
				else if(battery_is_old_power>=50 && battery_is_old_power<75)
					event_icon.setBackgroundResource(R.drawable.zwave_battery_40_info);
				else if(battery_is_old_power>=25 && battery_is_old_power<50) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_20_info);
				}
				else if(battery_is_old_power>=0 && battery_is_old_power<25) {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
				}
				else {
					event_icon.setTextColor(getResources().getColor(R.color.white));
					event_icon.setBackgroundResource(R.drawable.zwave_battery_0_info);
					String report_temp=this.getResources().getString(R.string.zwave_power_low);
					SpannableString spStrPower = new SpannableString(report_temp);

					// A string of three or more characters ends at 1.9 × 0.6 = 1.14 times the base
					// size.
					spStrPower.setSpan(new RelativeSizeSpan(1.9f), 0, spStrPower.length(), 0);
					if(spStrPower.length()>=3)
						spStrPower.setSpan(new RelativeSizeSpan(0.6f), 0, spStrPower.length(), 0);

					CharSequence s=TextUtils.concat(spStrPower);
					event_icon.setText(s);
				}

				event_icon.setBackgroundResource(R.drawable.new_home_battery);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_alarm && 0==z_Data.cmd_Status_list.get(index).isControllble)
			{
				// This sets the field, not the local copied at the start of this branch. The later
				// alarm_switch test in this call is therefore unaffected.
				this.alarm_switch=true;
				if( 1 == z_Data.cmd_Status_list.get(index).cmd_on_off_status ) //open
                    event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
                    event_icon.setBackgroundResource(R.drawable.buzzer_d);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_co){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.co_on);
				else
					event_icon.setBackgroundResource(R.drawable.co_off);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_co2){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.co_on);
				else
					event_icon.setBackgroundResource(R.drawable.co_off);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_heat){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_water)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.zwave_flooded_info);
				else
					event_icon.setBackgroundResource(R.drawable.housenoflooding);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_freeze){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_tamper){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					event_icon.setBackgroundResource(R.drawable.tamper_on);
				else
					event_icon.setBackgroundResource(R.drawable.tamper_off);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_aux){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_tilt){ //check tilt
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_multilevel_sensor)
			{

				String temp_string=String.valueOf((int) z_Data.cmd_Status_list.get(index).live_str );

				SpannableString spannableTempValue = new SpannableString(temp_string  );
				SpannableString spannableTempUnit = new SpannableString( z_Data.cmd_Status_list.get(index).scale_str );
				event_icon.setPadding(5, 0, 20, 10);
				event_icon.setGravity(Gravity.CENTER);
				spannableTempValue.setSpan(new RelativeSizeSpan(2.0f), 0, spannableTempValue.length(), 0);
				spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
				CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"+spannableTempUnit));

				event_icon.setText(finalCS);
				event_icon.setTextColor(getResources().getColor(R.color.white));

				event_icon.setBackgroundResource(R.drawable.device_icon_empty);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_glass_break){
				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_curtain)
			{
				support_curtain=true;
				// Above 90 selects the on drawable and 31–90 selects off50. Values from 1 to 30,
				// and negatives other than −1, select off25. Only −1 and 0 reach the closed
				// drawable.
				if( z_Data.cmd_Status_list.get(index).cmd_on_off_status >90)
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_on_info);
				}
				else if( z_Data.cmd_Status_list.get(index).cmd_on_off_status <=90 && z_Data.cmd_Status_list.get(index).cmd_on_off_status >30)
				{
					event_icon.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
				}
				else if(z_Data.cmd_Status_list.get(index).cmd_on_off_status!=-1 && z_Data.cmd_Status_list.get(index).cmd_on_off_status!=0 && z_Data.cmd_Status_list.get(index).cmd_on_off_status!=99)
				{
                    event_icon.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
				}
				else
				{
                    event_icon.setBackgroundResource(R.drawable.zwave_curtain_off_info);
				}

				if(switch_seek_bar!=null){
					switch_seek_bar.setProgress(muti_switch_value);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).isControllble && 1 == z_Data.cmd_Status_list.get(index).support_alarm)
			{
				support_alarm=true;
				isControllable=true;

				if(z_Data.cmd_Status_list.get(index).cmd_on_off_status > 0 )
                    event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
                    event_icon.setBackgroundResource(R.drawable.buzzer_d);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(alarm_switch && 1 == z_Data.cmd_Status_list.get(index).support_switch){
				if(1==z_Data.support_other_type){

					if(this.cmd_on_off_status_thread>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else{
					if( 1 == cmd_on_off_status_thread)
                        event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
					else
                        event_icon.setBackgroundResource(R.drawable.buzzer_d);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;

			}
			else if(1 == z_Data.cmd_Status_list.get(index).support_panic)
            {
                event_icon.setBackgroundResource(R.drawable.panic_off);
                DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
            }
			else if(1==z_Data.cmd_Status_list.get(index).support_thermostat)

			{ //thermostat
				// For an entry of cmd_class 0x60, IR controllers always show the off drawable.
				// Other devices ask the view model for the state of the channel.
				if(z_Data.cmd_Status_list.get(index).cmd_class==0x60)
				{
					if (DeviceUtil.isIRController(z_Data.device_type)) {
						event_icon.setBackgroundResource(R.drawable.airconditioner_off);
					}
					else{

						// parameters[0] is masked to 0–255, so a byte above 127 is not passed as a
						// negative number. For example, the byte −1 becomes channel 255.
						// parameters must not be empty.
						if(viewModel.checkAirconStatusByAndChannel(cd.camId, z_Data.node_id,(z_Data.cmd_Status_list.get(index).parameters[0] & 0xFF)))
						{
							event_icon.setBackgroundResource(R.drawable.airconditioner);
						}
						else
						{
							event_icon.setBackgroundResource(R.drawable.airconditioner_off);
						}
					}
				}
				else
				{
					// An airStatus of zero shows the off drawable. Any other value shows the
					// running one.
					if(0==z_Data.airStatus)
                        event_icon.setBackgroundResource(R.drawable.airconditioner_off);
					else
                        event_icon.setBackgroundResource(R.drawable.airconditioner);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if( 1==z_Data.cmd_Status_list.get(index).support_switch)
			{
				support_switch=true;

				if(1==z_Data.cmd_Status_list.get(index).support_multilevel_switch)
					support_multilevel_switch=true;

				boolean support_colorful = false;

				for(int i=0;i<z_Data.cmd_Status_list.size();i++)
				{
					if(z_Data.cmd_Status_list.get(i).support_colorful > 0 )
						support_colorful=true;
				}



				if(support_colorful)
				{
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
					}
					String temp_string;

					if(99==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
					{
						temp_string=String.format("%d",100);
					}
					else
						temp_string=String.format("%d",z_Data.cmd_Status_list.get(index).cmd_on_off_status);

					SpannableString spannableTempValue = new SpannableString(temp_string);
					SpannableString spannableTempUnit = new SpannableString("%");
					event_icon.setPadding(0, 0, 5, 10);
					event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);


					spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
					CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">"+spannableTempUnit));
					event_icon.setText(finalCS);

					event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));

				}
				else if(1==z_Data.cmd_Status_list.get(index).support_multilevel_switch && 3 != z_Data.basic)
				{

					if (DeviceUtil.is5FanController(z_Data.manufacturerId)) {
						if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
							event_icon.setBackgroundResource(R.drawable.fan_controller_on);
						}
						else{
							event_icon.setBackgroundResource(R.drawable.fan_controller_off);
						}
						return event_icon;
					}
					else {
						if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
							event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
						}
						else{
							event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
						}
						String temp_string;

						if(99==z_Data.cmd_Status_list.get(index).cmd_on_off_status)
						{
							temp_string=String.format("%d",100);
						}
						else
							temp_string=String.format("%d",z_Data.cmd_Status_list.get(index).cmd_on_off_status);

						SpannableString spannableTempValue = new SpannableString(temp_string);
						SpannableString spannableTempUnit = new SpannableString("%");
						event_icon.setPadding(0, 0, 5, 10);
						event_icon.setGravity(Gravity.BOTTOM|Gravity.RIGHT);


						spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
						spannableTempUnit.setSpan(new RelativeSizeSpan(0.5f), 0, spannableTempUnit.length(), 0);
						CharSequence finalCS = TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\">" + spannableTempUnit));
						event_icon.setText(finalCS);

						event_icon.setTextColor(getResources().getColor(R.color.dimmer_text));
					}
				}
				else if(1==z_Data.support_other_type && 1 != z_Data.cmd_Status_list.get(index).support_multichannal_switch
						|| 1 == z_Data.cmd_Status_list.get(index).support_power_management)
				{

					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
					}
				}
				else if(1==z_Data.cmd_Status_list.get(index).support_multichannal_switch)
				{
					boolean is_scene_control=false;
					// The third parameter byte, read as unsigned, marks scene control when it
					// equals 37. parameters needs at least three entries.
					if(37==(z_Data.cmd_Status_list.get(index).parameters[2]&0xFF))
					{
						is_scene_control=true;
					}


					boolean support_multichannelswitch = false;

					// multi_status must hold at least isMulti entries. The first true entry marks
					// the switch as on.
					int deviceCount = z_Data.isMulti;
					if(is_scene_control){
						for(int i=0; i<deviceCount; i++){
							if(z_Data.multi_status[i]){
								support_multichannelswitch = true;
								break;
							}
						}
					}
					else if(DeviceUtil.isABUSZuno(z_Data.manufacturerId) )
					{
						// Only slots 3 to 5 are checked here, so multi_level_status needs at least
						// six entries.
						for(int i=3; i<6; i++){
							if(z_Data.multi_level_status[i]>0){
								support_multichannelswitch = true;
								break;
							}
						}

					}
					else
					{
						// The first positive level among the first isMultiLevel slots marks the
						// switch as on.
						for(int i=0; i<z_Data.isMultiLevel; i++){
							if(z_Data.multi_level_status[i]>0){
								support_multichannelswitch = true;
								break;
							}
						}

						if((false == support_multichannelswitch) &&  DeviceUtil.isConfio2Channel(z_Data)){
							// only the first multilevel switch entry decides
							for(ZwaveAllInfoData.CmdStatus cmds : z_Data.cmd_Status_list)
							{
								if(cmds.cmd_class==38)
								{
									// A non-zero first parameter marks the switch as on. That
									// entry's parameters must not be empty.
									if(cmds.parameters[0]!=0)
										support_multichannelswitch = true;
									break;
								}
							}
						}
					}

					// For fan controllers the scene-control drawables still take precedence over
					// the fan ones.
					if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {

						if(support_multichannelswitch) {
							if (is_scene_control)
								event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
							else
								event_icon.setBackgroundResource(R.drawable.fan_controller_on);
						}
						else{
							if (is_scene_control)
								event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							else
								event_icon.setBackgroundResource(R.drawable.fan_controller_off);
						}
					}
					else {
						if(support_multichannelswitch){
							if(is_scene_control){
								event_icon.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
							}
							else {

								event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
							}
						}
						else{
							if(is_scene_control){
								event_icon.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
							}
							else
							{
								event_icon.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
							}
						}

						// Ness devices replace the background chosen above, whatever the on/off
						// state.
						if(DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
							if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
								event_icon.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
							} else {
								event_icon.setBackgroundResource(R.drawable.zwave_ness_d16);
							}
						}
					}
				}
				else if(DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list))
				{ //garage switch
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.basicset_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.basicset_off);
					}
				}
				else if(z_Data.cmd_Status_list.get(index).support_wall_switch==1)
				{
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.water_valve_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.water_valve_off);
					}
				}
				else
				{
					if(z_Data.cmd_Status_list.get(index).cmd_on_off_status>0){
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
					}
				}

				// Every switch subcase ends here with the switch mask, except the one that
				// returned early above.
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(z_Data.cmd_Status_list.get(index).support_setpoint_thermostat == 1)
			{
				// position is the right padding: 20 normally, or 45 when a setpoint is known.
				// bottom_padding also rises to 20 in that case.
				int position = 20;
				int bottom_padding = 0;
				int usetmpSet =-1;
				// −1 means no setpoint is known. That value stays −1 through the Fahrenheit
				// conversion below.
				int setpoint_temp_value=z_Data.themostatSetpointTempValue;

				double live_value=0;
				try{
					live_value=z_Data.cmd_Status_list.get(index).live_str;
				}catch(NumberFormatException nfe) {
				}

				SpannableString spannableTempValue = null;

				if(1==cd.temperature_scale_is_Celsius){

					if(z_Data.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0F")){

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toCelsius());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();

						usetmpSet = intValueTTT;

						spannableTempValue = new SpannableString(gg );

					}
					else{
						// Without conversion the compare value is 0. Any setpoint other than −1
						// and 0 is then shown as a second value.
						usetmpSet = 0;
						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
					}

				}
				else{

					if(z_Data.cmd_Status_list.get(index).scale_str.equalsIgnoreCase("\u00b0C")){

						// The setpoint is scaled and then rounded. For example, 20 °C becomes 68,
						// and 21 °C becomes 69.8, shown as 70.
						if(-1 != setpoint_temp_value)
							setpoint_temp_value=(int) Math.round( setpoint_temp_value * 9.0 / 5.0 + 32.0 );

						TemperatureConverter.TEMPERATURE_TYPE tmpT = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
						int intValueTTT=(int) Math.round(new TemperatureConverter(live_value, tmpT).toFahrenheit());
						if(intValueTTT < 0) {
							intValueTTT = 0;
						}

						String gg = new Integer(intValueTTT).toString();

						spannableTempValue = new SpannableString(gg);

						usetmpSet = intValueTTT;
					}
					else{
						usetmpSet = 0;
						spannableTempValue = new SpannableString(String.valueOf(Math.round(live_value)));
					}
				}



				String temp_Str_temperature=""+setpoint_temp_value;
				SpannableString spannableSetTempValue = new SpannableString(temp_Str_temperature );

				if(  -1 != setpoint_temp_value )
				{
					bottom_padding = 20;
					// The setpoint is shown beside the current value only when it differs from the
					// compare value. Otherwise settingPoint is hidden and the single-value
					// drawable is used.
					if( usetmpSet != setpoint_temp_value )
					{
						settingPoint.setText(spannableSetTempValue);
						settingPoint.setVisibility(View.VISIBLE);
						if(cd.temperature_scale_is_Celsius == 1)
							event_icon.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
						else
							event_icon.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
					}
					else
					{
						settingPoint.setVisibility(View.GONE);
						if(cd.temperature_scale_is_Celsius == 1)
							event_icon.setBackgroundResource(R.drawable.thermostat_c);
						else
							event_icon.setBackgroundResource(R.drawable.thermostat_f);
					}
					position = 45;
				}
				else {
					if(cd.temperature_scale_is_Celsius==1)
						event_icon.setBackgroundResource(R.drawable.thermostat_c);
					else
						event_icon.setBackgroundResource(R.drawable.thermostat_f);
				}

				event_icon.setPadding(0, 0, position, bottom_padding);
				event_icon.setGravity(Gravity.CENTER);

				spannableTempValue.setSpan(new RelativeSizeSpan(1.7f), 0, spannableTempValue.length(), 0);
				event_icon.setText(spannableTempValue);
				event_icon.setTextColor(getResources().getColor(android.R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_colorful)
			{
				if(z_Data.colorful_power_on_off_status >0)
				{
					if(z_Data.is_Red == 0 && z_Data.is_Green == 0 && z_Data.is_Blue == 0
							&& (z_Data.is_WarmWhite > 0  || z_Data.is_CoolWhite > 0 ))
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(255, 255, 255));
					else
						showColorOnBulb(event_icon, colorEventIcon, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));

					colorPicker_power_on = true;
				}

				else
				{
					showColorOnBulb(event_icon, colorEventIcon, Color.BLACK );
					colorPicker_power_on = false;
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_colorful_switch)
			{
				// The power state comes from the cached level, not from this entry.
				if(cmd_on_off_status_thread>0)
				{
					colorPicker_power_on = true;

				}
				else
				{
					colorPicker_power_on = false;

				}
				//colorbulb event
				if(select_switch_change!=null){

					if(colorPicker_power_on)
						select_switch_change.setChecked(true);
					else
						select_switch_change.setChecked(false);
				}
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_switch && 1 == z_Data.cmd_Status_list.get(index).support_alarm)
			{
				if( 1 == cmd_on_off_status_thread)
					event_icon.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
				else
					event_icon.setBackgroundResource(R.drawable.buzzer_d);

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_power_meter)
			{

				double live_value=z_Data.cmd_Status_list.get(index).live_str;

				event_icon.setBackgroundResource(R.drawable.new_home_power);

				if(z_Data.cmd_Status_list.get(index).scale_str.contains("kWh")){
					event_icon.setBackgroundResource(R.drawable.new_home_power_kwh);

				}
				else if(z_Data.cmd_Status_list.get(index).parse_str.contains("Water")){
					event_icon.setBackgroundResource(R.drawable.new_home_water_m3);

				}
				else if(z_Data.cmd_Status_list.get(index).scale_str.equals("V")) {
					event_icon.setBackgroundResource(R.drawable.new_home_volt);
				}
				else if(z_Data.cmd_Status_list.get(index).scale_str.equals("A")) {
					event_icon.setBackgroundResource(R.drawable.new_home_ampere);
				}
				else if (z_Data.cmd_Status_list.get(index).scale_str.equals("kVAh")) {
					event_icon.setBackgroundResource(R.drawable.zwave_power_kvah_info);
				}
				Log.e("Eric", "meter: "+ z_Data.cmd_Status_list.get(index).scale_str +","+ z_Data.cmd_Status_list.get(index).parse_str );

				String temp_Str_temperature= DeviceUtil.convertDoubleValueforPowerMeter(z_Data.cmd_Status_list.get(index).live_str);

				SpannableString spannableTempValue = new SpannableString( temp_Str_temperature );
				// Strings of three or more characters get 45 px right padding and shrink as they
				// grow: 3 characters use 1.6, 4 use 1.4, 5 use 1.2, 6 use 1.0 and 7 or more use
				// 0.8. Shorter strings use 2.5.
				if(spannableTempValue.length() >= 3)
				{
					event_icon.setPadding(0, 0, 45, 0);
					if(spannableTempValue.length() == 3)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.6f), 0, spannableTempValue.length(), 0);
					else if(spannableTempValue.length() == 4)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.4f), 0, spannableTempValue.length(), 0);
					else if(spannableTempValue.length() == 5)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.2f), 0, spannableTempValue.length(), 0);
					else if(spannableTempValue.length() == 6)
						spannableTempValue.setSpan(new RelativeSizeSpan(1.0f), 0, spannableTempValue.length(), 0);
					else
						spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
				}
				else {
					spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
					event_icon.setPadding(0, 0, 20, 0);
					if (3 == spannableTempValue.length()) {

						event_icon.setPadding(0, 0, 55, 0);
						spannableTempValue.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTempValue.length(), 0);
					}
				}

				event_icon.setText(TextUtils.concat(spannableTempValue, Html.fromHtml("<font face=\"arial\"><big></big>")));

				event_icon.setTextColor(getResources().getColor(R.color.white));

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}


			else if(1==z_Data.cmd_Status_list.get(index).support_door_lock){
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - lock
					event_icon.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_garage)
			{
				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.garage_door_open);
				}
				else{
					event_icon.setBackgroundResource(R.drawable.garage_door_close);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_intrusion){ //check intrusion defense

				boolean support_satype_auto = DeviceUtil.isVibration(z_Data.cmd_Status_list.get(index).parameters);

				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status && support_satype_auto){
					event_icon.setBackgroundResource(R.drawable.zwave_vibration_on);
				}
				else if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					event_icon.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
				}
				else{
					if(support_satype_auto)
						event_icon.setBackgroundResource(R.drawable.zwave_vibration_off);
					else
						event_icon.setBackgroundResource(R.drawable.zwave_motion_normal_info);
				}
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_repeater)
			{ //repeater event
				event_icon.setBackgroundResource(R.drawable.zwave_repeater);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else if(1 == z_Data.cmd_Status_list.get(index).suppor_wired_door_window_detector){
				// single_cmdLen is a public field set outside this method. Below 3 the sensorc
				// drawables replace the window ones.
				if(3>single_cmdLen){

					if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
						event_icon.setBackgroundResource(R.drawable.sensorc_on);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.sensorc_off);
					}
				}
				else{
					if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){ // 1 - open
						event_icon.setBackgroundResource(R.drawable.zwave_window_open_info);
					}
					else{
						event_icon.setBackgroundResource(R.drawable.zwave_window_close_info);
					}
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SENSOR);
				return event_icon;
			}
			else if(1==z_Data.cmd_Status_list.get(index).support_sound_switch){
				event_icon.setBackgroundResource(R.drawable.zwave_sound_switch);
				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
			else{

				event_icon.setBackgroundResource(R.drawable.zwave_info_scene_list);

				if(1==z_Data.cmd_Status_list.get(index).cmd_on_off_status){
					String on_off_str=this.getResources().getString(R.string.on);
					SpannableString spannableTempValue = new SpannableString(on_off_str );
					spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
				}
				else{

					String off_str=this.getResources().getString(R.string.off);
					SpannableString spannableTempValue = new SpannableString(off_str );
					spannableTempValue.setSpan(new RelativeSizeSpan(2.5f), 0, spannableTempValue.length(), 0);
				}

				DeviceCreater.setMaskType(maskIcon, DeviceCreater.DeviceType.SWITCH);
				return event_icon;
			}
		}
		// Reached by the whole zd branch and by the z_Data cases that do not return early.
		return event_icon;
	}

	/**
	 * Maps a lock event to its drawable, and several events share one. Manual lock and manual
	 * unlock both use zwave_locked_manually, lock and unlock by app or by button share a drawable,
	 * and user and master share the PIN drawable. Any other event type leaves the background
	 * unchanged.
	 */
	private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus, Button event_icon) {
		switch (cmdStatus.doorLockEventType) {
			case Unlocked_manually: {
				event_icon.setBackgroundResource(R.drawable.zwave_locked_manually);

			}break;
			case Unlocked_by_button: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
			}break;
			case Unlocked_by_app: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_app);

			}break;
			case Unlocked_by_user: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
			}break;
			case Unlocked_by_master: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
			}break;
			case Unlocked_by_card: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
			}break;
			case Unlocked_by_fingerprint: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
			}break;
			case Locked_manually: {
				event_icon.setBackgroundResource(R.drawable.zwave_locked_manually);

			}break;
			case Locked_by_app: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_app);

			}break;
			case Locked_by_button: {
				event_icon.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
			}break;
			case Relocked_automatically: {
				event_icon.setBackgroundResource(R.drawable.zwave_relocked_automatically);
			}break;
			case Low_battery: {
				event_icon.setBackgroundResource(R.drawable.zwave_door_low_battery);
			} break;
			case Break_in_alarm: {
				event_icon.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
			} break;
			default:
				break;
		}
	}

	/**
	 * Formats with one decimal from 10 upward and two decimals below, dropping trailing zeros. For
	 * example, 12.345 gives "12.3", 3.14159 gives "3.14" and 5.0 gives "5". Negative values are
	 * always below 10, so they keep two decimals. DecimalFormat uses the default locale's
	 * separator, so some locales print "3,14".
	 */
	private String convertDoudleToString(double temp_Int_int){

		DecimalFormat df_two_points = new DecimalFormat("#.##");
		DecimalFormat df = new DecimalFormat("#.#");

		if(temp_Int_int>=10)
			return df.format(temp_Int_int);
		else
			return df_two_points.format(temp_Int_int);
	}

	/**
	 * Draws a colour bulb. The button gets the empty bulb frame, and the image view over it gets
	 * the mask tinted to colorRGB. Callers pass the cell's colour icon view as maskIcon. Both
	 * views must be non-null, and the image view is made visible even when the colour is black.
	 */
	private void showColorOnBulb(Button eventIcon, ImageView maskIcon, int colorRGB  )
    {
        maskIcon.setVisibility(View.VISIBLE);

        eventIcon.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);

        Drawable mDrawable =getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        // Multiplying by black zeroes every colour channel of the mask, and colorRGB is then added
        // on top. The mask becomes a flat fill of colorRGB and keeps its own alpha. For example,
        // Color.rgb(255, 0, 0) paints every visible mask pixel pure red, and Color.BLACK paints it
        // black.
        ColorFilter mColorFilter = new LightingColorFilter(Color.BLACK, colorRGB);
        // mutate() gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource.
        mDrawable.mutate().setColorFilter(mColorFilter);

        maskIcon.setImageDrawable(mDrawable);
    }
}
