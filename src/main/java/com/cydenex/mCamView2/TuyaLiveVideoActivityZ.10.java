package com.cydenex.mCamView2;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.HashMap;
import java.util.Map;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
        , NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener , TuyaLiveFunctionManager.SimpleOnGestureListener , TextureViewScaler.OnDoubleTapPosition {

    /**
     * Air-conditioner state, read only by type 125.
     */
    ZwaveAllInfoData z_Data_air;

    private static boolean isForDimmerPlugIcon = false;

    private static boolean isForMultiChannel=false;
    private static boolean isForGarageNoOffIcon=false;
    /**
     * Last type drawn on each status button.
     */
    static Map<Button,Integer> image_map = new HashMap<>();
    /**
     * Static so that the final switch state carries over between calls and instances.
     */
    static boolean power_on;
    /**
     * When non-null, this switch is checked or unchecked from power_on at the end of every
     * selete_zwave_image call.
     */
    static ToggleButton select_switch_change;
    private LiveVideoActivityZViewModel viewModel;

    /**
     * Sets the background, text and padding of a device's status button from its type code and
     * readings. temperature_value carries the numeric reading for sensors and meters, and
     * temperature_scale carries its unit. data must be non-null for the types that read its
     * fields.
     */
    public void selete_zwave_image(int type , int status , double temperature_value , String temperature_scale , Button status_view_selectedDevice ,
                                   TextView message_id_textview , CameraData device , ZwaveAllInfoData.CmdStatus data , int position)
    {
        // The button is recorded against the type before the switch runs, so an unhandled type is
        // still stored. The map is static and is shared by every instance of this activity.
        image_map.put(status_view_selectedDevice,type);
        Log.i("MiraTest","type = "+type+", live_string = "+temperature_value+", status = "+status);
        switch(type) {
            case 1:
                // Branch order sets priority. The generic 0x40 / specific 7 pair wins over the
                // wall-switch and power-management flags, which are checked only when it does not
                // match.
                if (data.generic == 0x40 && data.specific == 7)
                {
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.basicset_on_live);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.basicset_off_live);
                    // Only this branch clears isForGarageNoOffIcon. The other type-1 branches
                    // leave it as it was.
                    isForGarageNoOffIcon = false;
                } else if (data.support_wall_switch == 1){
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.water_valve_on_live);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.water_valve_off_live);
                }else if(data.support_power_management==1){
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_on);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                else {
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_on);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_off);
                }
                break;
            case 3:
                // A negative status leaves the previous background in place.
                if(status > 0)
                	status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_alarm_on);
                else if(status==0)
                	status_view_selectedDevice.setBackgroundResource(R.drawable.live_buzzer_d);
                break;
            case 2:{

                SpannableString s1=null ,s2=null ;

                Log.e("TuyaLiveVideoActivityZ","status : "+status);
                if (status > 0) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    // power_on is only ever set to true here. A status of 0 keeps whatever value
                    // an earlier call left.
                    power_on   =true;
                    // Both dimmer branches treat 99 as full brightness, so the button reads "100%"
                    // rather than "99%".
                    if(status == 99)
                        status=100;
                }
                else {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                }

                s1= new SpannableString(String.format("%d", status));
                s2= new SpannableString("%");
                // Right and bottom padding, together with bottom-right gravity, place the
                // percentage in the corner of the dimmer icon.
                status_view_selectedDevice.setPadding(0,0,20,30);
                status_view_selectedDevice.setGravity(Gravity.BOTTOM| Gravity.RIGHT);
                // The number stays at normal size while the percent sign is set to half size.
                s1.setSpan(new RelativeSizeSpan(1f), 0,s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\">" + s2)));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.dimmer_text));
            }
            break;
            case 5:
                // Only status 1 counts as locked. Every other value, negative ones included, shows
                // unlocked.
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_locked);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked);
                break;
            case 6:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_on);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                break;
            case 130:
                // Type 130 shows one icon whatever the status.
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_repeater_live);
            break;
            case 7:
            {
                // d starts as the switch-on icon. A negative status in either branch below keeps
                // it, so the button shows "on".
                Drawable d =getResources().getDrawable(R.drawable.zwave_switch_on);
                // A device reporting no multilevel support (negative) but switch support
                // (positive) gets plain switch icons, and the dimmer percentage is never drawn.
                if(data.support_multilevel_switch <0 && data.support_switch > 0)
                {
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_on);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_off);
                }else if(isForDimmerPlugIcon){
                    if(status>0)
                        d =getResources().getDrawable(R.drawable.zwave_switch_on);
                    else if(status==0)
                        d =getResources().getDrawable(R.drawable.zwave_switch_off);
                    // The drawable is applied directly rather than by resource id, because d may
                    // still hold its initial switch-on value.
                    status_view_selectedDevice.setBackground(d);
                    isForDimmerPlugIcon=false;
                }else{
                    SpannableString s1=null ,s2=null ;
                    // A negative status leaves power_on untouched and still prints the negative
                    // number followed by "%".
                    if (status > 0) {
                        d =getResources().getDrawable(R.drawable.zwave_dimmer_live_on);
                        power_on   =true;
                        if(status == 99)
                            status=100;
                    }
                    else if(status==0) {
                        d =getResources().getDrawable(R.drawable.zwave_dimmer_live_off);
                    }
                    s1= new SpannableString(String.format("%d", status));
                    s2= new SpannableString("%");
                    status_view_selectedDevice.setPadding(0,0,20,30);
                    status_view_selectedDevice.setGravity(Gravity.BOTTOM| Gravity.RIGHT);
                    status_view_selectedDevice.setBackground(d);
                    s1.setSpan(new RelativeSizeSpan(1f), 0,s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                    status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\">" + s2)));
                    status_view_selectedDevice.setTextColor(getResources().getColor(R.color.dimmer_text));
                }

            }
            break;

            case 102:
                // Type 102 changes the icon only for status 1 or 0. Any other value leaves the
                // previous background.
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_window_open);
                else if(status==0)//close
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_window_close);
                break;

            case 101:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_trigger);
                else//normal
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_normal);
                break;

            case 4:
                // Type 4 is the only type that clears power_on as well as setting it, so the
                // trailing switch always follows a colour light's status.
                if(status > 0)
                {
                    power_on   =true;
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_colorful_on);
                }
                else {
                    power_on   =false;
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_colorful_off);
                }

                break;

            case 1271:{
                // The position argument is used as the lookup id for the device data.
                if(viewModel.getDeviceDataById(position).zwaveDeviceType==SpecialZwaveDeviceType.FAN_CONTROLLER){
                    // isForMultiChannel is a one-shot flag. It is cleared once the "on" icon is
                    // drawn, so the caller must set it again before each call that should show
                    // "on".
                    if(isForMultiChannel){
                        status_view_selectedDevice.setBackgroundResource(R.drawable.fan_controller_on_live);
                        isForMultiChannel=false;
                    }
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.fan_controller_off_live);
                }else{
                    if(isForMultiChannel){
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        isForMultiChannel=false;
                    }
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                }

            }
            break;

            case 100:
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_smoke_on);
                else//normal
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_smoke_off);
                break;

            case 106:
            {
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_on);
                else if(status==0)//normal
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_off);
            }
            break;
            case 107:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_info);
                // The info icon set above stays only when status is neither 0 nor 1.
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_on);
                else if(status==0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_off);
            break;

            case 109:
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_flooded);
                else if(status==0)//dry
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_housenonflooding);
                break;

            case 108:
            case 110:
            case 112:
            case 113:
            case 114:
                // These types show only the generic info icon and ignore status and value.
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 111:
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.tamper_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.tamper_off_live);
                break;

            case 0:
                // Curtain position bands: 91 and up is open, 31..90 is half, 0 or -1 is closed,
                // and anything else (1..30, or below -1) is the quarter icon.
                if(status > 90)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_on);
                else if(status<=90 && status>30)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_off50);
                else if(status==0 ||status==-1)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_off);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_off25);

                // The extender flag overrides the curtain icon chosen above and disables the
                // button. Nothing in this method re-enables it.
                if(data.support_avir_extender==1){
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                    status_view_selectedDevice.setEnabled(false);
                }
                break;

            case 122: {
                {
                    Log.e("Mira","into :"+temperature_value);
                    // scene controllers of type 8 take the scene number from the parameters
                    int value=(int)temperature_value;
                    if(data.support_scene_control==8){
                        if(data.parameters[1]==0x03 && (data.parameters[2]!=0)){
                            // Type-8 scene value, worked: parameters[1] == 0x03 and parameters[2]
                            // == 2 gives 8 + 2 = 10. Otherwise the byte is masked to 0..255, so a
                            // byte of -1 gives 255. The passed temperature_value is ignored in
                            // this branch.
                            value=8+(0xff &data.parameters[2]);
                        }else{
                            value=0xff &data.parameters[2];
                        }
                    }
                    // Computed from the same parameter array and passed along so the scene
                    // renderer can tell multi-byte scene reports apart.
                    boolean isMultipleByte=DeviceUtil.isGraphicSceneCOntrol(data.parameters);

                    SceneControlforVariousDevice(data.parameters,data.support_scene_control,value,status_view_selectedDevice,isMultipleByte);
                }
            }
            break;

            case 123:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.garage_door_open_live);
                else//close
                    status_view_selectedDevice.setBackgroundResource(R.drawable.garage_door_close_live);
                break;

            case 124:{

                // The cast truncates toward zero: 23.9 is shown as "23" and -0.5 as "0".
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                status_view_selectedDevice.setPadding(0,25,0,0);
                status_view_selectedDevice.setGravity(Gravity.CENTER);
                s1.setSpan(new RelativeSizeSpan(2.3f), 0, s1.length(), 0);
                Log.e("olin","s1="+s1);
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.deepskyblue));
                status_view_selectedDevice.setBackgroundResource(R.drawable.smart_color_button_live);
            }
            break;

            case 125 :{
                SpannableString s1= new SpannableString("");
                SpannableString s2= new SpannableString("");
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setText(s2);
                // Type 125 reads the z_Data_air field rather than the data argument. z_Data_air
                // must be set before a type-125 call, or this line throws.
                if(z_Data_air.airStatus > 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.airconditioner_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.airconditioner_live_off);
            }
            break;

            case 126 :{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                status_view_selectedDevice.setPadding(0,10,90,0);
                s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setBackgroundResource(R.drawable.mol_live);
            }
            break;
            case 116 :{
                String string_temperature_value = DeviceUtil.convertDoubleValueforPowerMeter(temperature_value);
                SpannableString s1= new SpannableString(string_temperature_value);
                SpannableString s2= new SpannableString(temperature_scale);
                // Water is checked first, then the exact "V", "A" and "kVAh" scales, and only then
                // kWh. A kVAh reading therefore never falls through to the kWh icon. parse_str and
                // scale_str must be non-null.
                if (data.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
                        data.parse_str.contains("Water") || (data.scale_str.contains("Water"))) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.water_m3_live);
                }
                else if (data.scale_str.equals("V")) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_volt_live);
                }  else if (data.scale_str.equals("A")) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_ampere_live);
                }
                else if (data.scale_str.equals("kVAh")) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                }
                else if (data.parse_str.equals(getResources().getString(R.string.zwave_device_kwh)) ||
                        data.parse_str.contains("kwh") || (data.scale_str.contains("kWh"))) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_power_kwh_live);
                }
                else{
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_power_live);

                }
                // Three or more formatted characters get the smaller span and wider right padding.
                // Shorter text is drawn larger.
                if(s1.length()>=3){
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,50,0);
                }else{
                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,30,0);
                    // The test uses the raw double, not the formatted text, so a reading of 9 or
                    // less (including negatives) gets the narrowest padding.
                    if(temperature_value<=9){
                        status_view_selectedDevice.setPadding(0,20,15,0);
                    }
                }
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
            }
            break;
            case 104 :{
                SpannableString s1=null;
                Log.e("TuyaLiveVideoActivityZ","temperature_value : "+temperature_value);
                // The device's display unit picks the icon, and temperature_scale tells which unit
                // the reading is in. Only "°F" or "°C" (either case) triggers a conversion. Any
                // other string is shown as though it were already in the display unit.
                // temperature_scale must be non-null.
                if(1 == device.temperature_scale_is_Celsius) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_c_live);
                    if(temperature_scale.equalsIgnoreCase("°F")){
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        s1 =new SpannableString(new Integer((int)Math.round(temp.toCelsius())).toString());

                    }else
                    {
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        s1 = new SpannableString( new Integer((int) Math.round(temp.toCelsius())).toString());

                    }
                }
                else {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_f_live);
                    if(temperature_scale.equalsIgnoreCase("°C")){
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        s1 =new SpannableString(new Integer((int)Math.round(temp.toFahrenheit())).toString());
                    }
                    else
                    {
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        s1 = new SpannableString(new Integer((int) Math.round(temp.toFahrenheit())).toString());
                    }
                }

                // Math.round rounds half up, so 22.5 shows as 23 and -22.5 shows as -22.
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);

                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                status_view_selectedDevice.setPadding(0,15,30,0);

            }
            break;

            case 120 :{
                SpannableString s1=null;
                if(1 == device.temperature_scale_is_Celsius) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.thermostat_c_live);
                    if(temperature_scale.equalsIgnoreCase("°F")){
                        // Fahrenheit to Celsius, rounded half up: 77 °F gives (77 - 32) * 5 / 9 =
                        // 25. 33 °F gives 0.56, which rounds to 1.
                        s1 =new SpannableString(new Integer((int)Math.round((temperature_value - 32.0) * 5.0 / 9.0)).toString());
                    }else
                    {
                        s1 = new SpannableString(String.valueOf((int) Math.round(temperature_value)));
                    }
                }
                else {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.thermostat_f_live);
                    if(temperature_scale.equalsIgnoreCase("°C")){
                        // Celsius to Fahrenheit: 20 °C gives 20 * 9 / 5 + 32 = 68. 21.3 °C gives
                        // 70.34, which rounds to 70.
                        s1 =new SpannableString(new Integer((int)Math.round(temperature_value * 9.0 / 5.0 + 32.0)).toString());
                    }
                    else
                    {
                        s1 = new SpannableString(String.valueOf((int) Math.round(temperature_value)));
                    }
                }
                status_view_selectedDevice.setPadding(0,20,20,0);
                status_view_selectedDevice.setGravity(Gravity.CENTER);
                s1.setSpan(new RelativeSizeSpan(1.6f), 0, s1.length(), 0);
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setTextColor(getResources().getColor(android.R.color.white));
            }
            break;

            case 105:{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                SpannableString s2= new SpannableString(temperature_scale);
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                Log.e("TuyaLiveVideoActivityZ","s1 : "+s1+" s2 : "+s2);
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_humidity);
                status_view_selectedDevice.setPadding(0,15,30,0);
            }
            break;
            case 115:{
                {
                    status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    // The battery level is truncated to an int before it is displayed.
                    int batteryValue=(int)temperature_value;
                    if( batteryValue!=100 && ( batteryValue<75 ||  batteryValue>=100) &&
                            ( batteryValue<50 ||  batteryValue>=75)){
                        if((batteryValue>=25 &&  batteryValue<50)){
                            status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                        }else if(batteryValue>=0 &&  batteryValue<25){
                            status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                        }
                    }
                    SpannableString s1= new SpannableString(String.valueOf(batteryValue));
                    SpannableString s2= new SpannableString(temperature_scale);
                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                    status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_battery_live);
                    status_view_selectedDevice.setPadding(0,15,30,0);
                }
            }
            break;

            case 103:{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                SpannableString s2= new SpannableString(temperature_scale);
                // 100 or more means at least three digits, so the text is shrunk to fit.
                if(temperature_value>=100){
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,50,0);
                }else{
                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,30,0);
                    // This compares the double, not the truncated text. For example, 9.5 is
                    // displayed as "9" but keeps the wider padding, and so does anything from 99.1
                    // to 99.9.
                    if(temperature_value<=9){
                        status_view_selectedDevice.setPadding(0,15,15,0);
                    }
                }
                status_view_selectedDevice.setText(TextUtils.concat(s1 ,  Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_lux_t_live);
            }
            break;

            case 118:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.sensorc_on_live);
                else if(status == 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.sensorc_off_live);
            break;

            case 119:
                if (status == 1)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.panic_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.panic_off_live);
                break;

            case 121:
                // Only 1 and 2 have their own icons. Every other status shows idle.
                if (status == 1)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_remote_live_1);
                else if (status == 2)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_remote_live_2);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                break;

            case 127:
                if(isForMultiChannel){
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_on);
                    isForMultiChannel=false;
                }
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                break;

            case 128:{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value) + " ");
                SpannableString s2= new SpannableString(temperature_scale);
                status_view_selectedDevice.setPadding(20,10,0,0);
                // s1 carries a trailing space, so "1234 " (length 5) takes the small spans. "-100
                // " does as well, while "999 " (length 4) stays large.
                if(s1.length()>4){
                    s1.setSpan(new RelativeSizeSpan(1.5f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.3f), 0, s2.length(), 0);
                }else{
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                }
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\">" + s2)));
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_info);
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
            }
            break;

            case 117:{
                {
                    boolean isVibration = DeviceUtil.isVibration(data.parameters);
                    if (1 == status) {
                        if(isVibration)
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                        else
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    } else {
                        if(isVibration)
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                        else
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                }
            }
            break;

            case 133:
                // Any non-zero status, negative ones included, counts as active here, unlike the
                // types that test for exactly 1.
                if (status != 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_mold_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_mold_off_live);
                break;

            case 134:
            {
                // Locked and unlocked events from the same source share one icon, and master-code
                // unlocks reuse the user-PIN icon. Any event not listed leaves the background
                // unchanged.
                switch(data.doorLockEventType) {
                    case Unlocked_manually:
                    case Locked_manually:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                        break;
                    case Unlocked_by_button:
                    case Locked_by_button:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                        break;
                    case Unlocked_by_app:
                    case Locked_by_app:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Unlocked_by_user:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_master:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_card:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                        break;
                    case Unlocked_by_fingerprint:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                        break;
                    case Relocked_automatically:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                        break;
                    case Low_battery:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                        break;
                    case Break_in_alarm:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                        break;
                    default:
                        break;
                }

            }
            break;

            case 135:
                if (status != 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                break;

            case 136:
                // a non-zero status shows the "off" icon
                if (status != 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                break;

            case 137:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                break;

            case 138:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                break;

            case 139:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_sound_switch_live);
                break;

       default:
            break;
        }

        // This runs after every call, whatever the type. power_on is static and is written only by
        // types 2, 4 and 7, so any other type re-applies the value left by an earlier call.
        if (select_switch_change != null) {
            if (true == power_on) {
                select_switch_change.setChecked(true);
            } else {
                select_switch_change.setChecked(false);
            }
        }

    }

}
