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
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that shows live video next to Z-Wave device tiles; selete_zwave_image restyles one tile
 * button from a device's latest state.
 */
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener , ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * Read only by type 125, so it must be non-null before an air-conditioner tile is drawn.
     */
    ZwaveAllInfoData z_Data_air ;


    /**
     * Starts at -1 (unset); selete_zwave_image takes the unit choice from CameraData, not from
     * this field.
     */
    public int temperature_scale_is_Celsius = -1;

    /**
     * Static and possibly null; the end of selete_zwave_image updates it only when it is set.
     */
    static ToggleButton select_switch_change;

    /**
     * Static, so it is shared by every instance. It is written only by types 2, 4 and 7, and other
     * types keep the value from an earlier call.
     */
    static boolean power_on = false;
    /**
     * Static map keyed by button; drawing the same button again replaces its stored type.
     */
    static Map<Button, Integer> image_map = new HashMap<>();
    /**
     * These static one-shot flags outlive a single call and are shared by all instances.
     */
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForDimmerPlugIcon = false;

    private static boolean isForMultiChannel = false;

    private LiveVideoActivityZViewModel viewModel;
    /**
     * Picks a tile button's background and, for numeric types, its overlay text from the device
     * type code "generic". Status is the on/off or level value and live_string the sensor reading,
     * and scale is the unit the device reported the reading in. Types not listed fall through to
     * default and leave the button as it is; the toggle sync after the switch still runs.
     */
    public void selete_zwave_image(int generic, int status, double live_string, String scale, Button iv_zwave_device,
                                    TextView tv_pending_command, CameraData camera_data,
                                   ZwaveAllInfoData.CmdStatus cmd_status, int zwave_device_id){

        // Recorded before the switch, so the button's type is stored even when a case leaves the
        // background unchanged.
        this.image_map.put(iv_zwave_device, generic);
        Log.i("AlanTest","type = "+generic +", live_string = "+live_string +", status = "+status);
        switch (generic) {
            case 1:
                // Checked before the wall-switch and power-management flags, so this icon wins
                // when more than one applies.
                if (cmd_status.generic == 0x40 && cmd_status.specific == 0x07) {
                    isForGarageNoOffIcon = false;

                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.basicset_on_live);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.basicset_off_live);
                    }
                }
                else if(cmd_status.support_wall_switch == 1){
                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.water_valve_on_live);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.water_valve_off_live);
                    }
                }
                else if(cmd_status.support_power_management == 1){
                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_on);
                    }
                    else{
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                    }
                }
                else {
                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_on);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                }
                break;

            case 2: {
                Log.e("LiveVideoActivityZ", "status : " + status);
                if (status > 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    power_on = true;
                    // A Z-Wave multilevel level tops out at 99, so a full level is shown as 100%.
                    if(status == 99){
                        status = 100;
                    }
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                }

                // Builds text such as "45%" for status 45, or "100%" for a raw 99.
                String s = String.format("%d", status);
                SpannableString str1 = new SpannableString(s);

                SpannableString str2 = new SpannableString("%");
                // The padding and bottom-right gravity stay on the button, and most other cases
                // never reset gravity.
                iv_zwave_device.setPadding(0, 0, 20, 30);
                iv_zwave_device.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                str1.setSpan(new RelativeSizeSpan(1.0f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(0.5f), 0, str2.length(), 0);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\">"+str2)));
                iv_zwave_device.setTextColor(getResources().getColor( R.color.dimmer_text));
                break;
            }

            case 3:
                if (status > 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_alarm_on);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_buzzer_d);
                }
                break;

            case 4:
                if (status > 0) {
                    power_on = true;
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_colorful_on);
                } else {
                    power_on = false;
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_colorful_off);
                }
                break;

            case 5:
                // Only exactly 1 counts as locked; 0, 2 and negatives all show unlocked.
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_locked);
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked);
                }
                break;

            case 7: {
                // Default image, kept for a negative status in the plug and dimmer paths below.
                Drawable drawable = getResources().getDrawable( R.drawable.zwave_switch_on );
                // A device with a binary switch but no multilevel switch gets only an on/off icon
                // and no percentage; the break leaves the outer switch from inside this block.
                if(cmd_status.support_multilevel_switch < 0
                            &&  cmd_status.support_switch > 0){

                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_on);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                    break;
                }
                // One-shot flag: it is cleared after one use, so the next call falls through to
                // the dimmer display unless it is set again.
                if(isForDimmerPlugIcon){
                    if(status > 0){
                        drawable = getResources().getDrawable( R.drawable.zwave_switch_on );
                    }
                    else if(status == 0){

                        drawable = getResources().getDrawable( R.drawable.zwave_switch_off );
                    }
                    iv_zwave_device.setBackground(drawable);
                    isForDimmerPlugIcon = false;
                    break;
                }

                // Dimmer path: same 99-to-100 rule and text layout as type 2, with the background
                // set as a drawable.
                if (status > 0) {
                    drawable = getResources().getDrawable( R.drawable.zwave_dimmer_live_on );
                    power_on = true;
                    if(status == 99){
                        status = 100;
                    }
                } else if(status == 0){
                    drawable = getResources().getDrawable( R.drawable.zwave_dimmer_live_off );
                }

                String s = String.format("%d", status);
                SpannableString str1 = new SpannableString(s);

                SpannableString str2 = new SpannableString("%");
                iv_zwave_device.setPadding(0, 0, 20, 30);
                iv_zwave_device.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                iv_zwave_device.setBackground(drawable);
                str1.setSpan(new RelativeSizeSpan(1.0f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(0.5f), 0, str2.length(), 0);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\">"+str2)));
                iv_zwave_device.setTextColor(getResources().getColor( R.color.dimmer_text));
                break;
            }
            case 130:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_repeater_live);
                break;

            case 6:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_on);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                break;

            case 0:
                // Level thresholds: above 90 is open, 31 to 90 is half, 0 or -1 is closed, and
                // anything else (1 to 30 or below -1) is quarter. For example, 50 gives off50 and
                // 20 gives off25.
                if (status > 90) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_on);
                }
                else if(status <= 90 && status > 30) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_off50);
                }
                else if(status == 0 || status == -1){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_off);
                }
                else{
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_off25);
                }
                // Runs after the level icon is chosen so it can override it; it also disables the
                // button, and nothing in this method enables it again.
                if(cmd_status.support_avir_extender == 1){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                    iv_zwave_device.setEnabled(false);
                }
                break;

            case 103: {
                // The cast truncates, so 99.7 shows "99" but still takes the under-100 branch
                // below.
                String s1 = String.valueOf((int) live_string);
                SpannableString str1 = new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                // Three-digit readings get smaller text and more right padding so they fit; single
                // digits (9 or less) get less padding.
                if(live_string >= 100) {
                    str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(1f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 50, 0);
                }
                else{
                    str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(2.8f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 30, 0);
                    if(live_string <= 9){
                        iv_zwave_device.setPadding(0, 15, 15, 0);
                    }
                }
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                iv_zwave_device.setBackgroundResource(R.drawable.new_home_lux_t_live);
                break;
            }
            case 104: {
                Log.e("LiveVideoActivityZ","temperature_value : "+live_string);
                    SpannableString s ;
                    // A value of 1 means the user wants Celsius. The reading is converted only
                    // when the device reported the other unit, then rounded to a whole degree.
                    if (1 == camera_data.temperature_scale_is_Celsius) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_c_live);
                        // The unit string is matched with its degree sign, ignoring case. Any
                        // other unit, including an empty one, is treated as already matching the
                        // wanted scale.
                        if (scale.equalsIgnoreCase("°F")) {
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                        else{
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toCelsius());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_f_live);
                        if (scale.equalsIgnoreCase("°C")) {
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                        else{
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toFahrenheit());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                    }
                    s.setSpan(new RelativeSizeSpan(3f), 0, s.length(), 0);
                    iv_zwave_device.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                iv_zwave_device.setPadding(0, 15, 30, 0);

                break;
            }
            case 105: {
                String s1 = String.valueOf((int) live_string);
                SpannableString str1= new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(2.8f), 0, str2.length(), 0);
                Log.e("LiveVideoActivityZ","s1 : "+str1 +" s2 : " + str2);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_humidity);
                iv_zwave_device.setPadding(0, 15, 30, 0);

                break;
            }
            case 100:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_smoke_on);
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_smoke_off);
                }
                break;
            case 101:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_trigger);
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_normal);
                }
                break;
            case 102:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_window_open);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_window_close);
                }
                break;
            // The info icon stays only when status is neither 0 nor 1; otherwise one of the CO
            // icons below replaces it.
            case 107:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_on);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_off);
                }
                break;
            case 106:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_on);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_off);
                }
                break;
            case 108:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 109:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_flooded);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_housenonflooding);
                }
                break;
            case 110:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 111:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.tamper_on_live);
                }
                else{
                    iv_zwave_device.setBackgroundResource(R.drawable.tamper_off_live);
                }
                break;
            case 112:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 113:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 114:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 115: {
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                // Truncated to a whole percent, so 87.9 shows "87".
                int battery = (int) live_string;
                if((battery == 100) ||(battery >= 75 && battery < 100)){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                else if(battery >= 50 && battery < 75){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                else if(battery >= 25 && battery < 50){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                else if(battery >= 0 && battery < 25){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                String s1 = String.valueOf(battery);
                SpannableString str1= new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(2.8f), 0, str2.length(), 0);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setBackgroundResource(R.drawable.new_home_battery_live);
                iv_zwave_device.setPadding(0, 15, 30, 0);
                break;
            }
            case 116: {
                // The value is formatted by DeviceUtil, and the text length below decides the
                // size, so "5" is large and "123.4" is small.
                String value_str = DeviceUtil.convertDoubleValueforPowerMeter(live_string);
                SpannableString str1 = new SpannableString(value_str);
                SpannableString str2 = new SpannableString(scale);

                // Water is tested first, so a water meter never gets an electrical unit icon even
                // if its scale also matches one.
                if(cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
                        cmd_status.parse_str.contains("Water") || cmd_status.scale_str.contains("Water")){
                    iv_zwave_device.setBackgroundResource(R.drawable.water_m3_live);
                }
                else {
                    // V, A and kVAh need an exact scale match. kVAh is checked before the looser
                    // kWh test, which also accepts any parse_str containing "kwh".
                    if (cmd_status.scale_str.equals("V")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_volt_live);
                    } else if (cmd_status.scale_str.equals("A")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_ampere_live);
                    } else if (cmd_status.scale_str.equals("kVAh")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                    } else if (cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_kwh))
                            || cmd_status.parse_str.contains("kwh")
                            || cmd_status.scale_str.contains("kWh")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_power_kwh_live);

                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_power_live);
                    }
                }
                // Fewer than 3 characters gets larger text; a single-digit reading (9 or less)
                // also gets less right padding.
                if (str1.length() < 3) {
                    str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(2.3f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 30, 0);
                    if(live_string <= 9){
                        iv_zwave_device.setPadding(0, 20, 15, 0);
                    }
                } else {
                    str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(1f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 50, 0);
                }
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));

                break;
            }
            case 117: {
                // The same trigger state uses either vibration or motion icons, depending on the
                // device parameters.
                boolean venibration = DeviceUtil.isVibration(cmd_status.parameters);

                // Only exactly 1 counts as triggered; every other status shows the idle icon.
                if (1 == status) {
                    if(venibration){
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                    }
                    else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    }
                }
                else {
                    if(venibration){
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                    }
                    else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                }
                break;
            }
            case 118:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.sensorc_on_live);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.sensorc_off_live);
                }
                break;
            case 119:
                if(status == 1){
                    iv_zwave_device.setBackgroundResource(R.drawable.panic_on_live);
                }
                else{
                    iv_zwave_device.setBackgroundResource(R.drawable.panic_off_live);
                }
                break;
            case 120: {
                SpannableString s ;
                if (1 == camera_data.temperature_scale_is_Celsius) {
                    iv_zwave_device.setBackgroundResource(R.drawable.thermostat_c_live);
                    if (scale.equalsIgnoreCase("°F")) {
                        // Converted in double arithmetic, then rounded: 77°F gives (77-32)*5/9 =
                        // 25°C, and 20°C gives 20*9/5+32 = 68°F.
                        int temvalue = (int) Math.round((live_string-32)*5/9);
                        s = new SpannableString(new Integer(temvalue).toString());
                    }
                    else{
                        int temvalue = (int) Math.round(live_string);
                        s = new SpannableString(String.valueOf(temvalue));
                    }
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.thermostat_f_live);
                    if (scale.equalsIgnoreCase("°C")) {
                        int temvalue = (int) Math.round((live_string*9/5)+32);
                        s = new SpannableString(new Integer(temvalue).toString());
                    }
                    else{
                        int temvalue = (int) Math.round(live_string);
                        s = new SpannableString(String.valueOf(temvalue));
                    }
                }
                // Centered, unlike the bottom-right layout of the dimmer cases; the setting stays
                // on the button for later calls.
                iv_zwave_device.setPadding(0, 20, 20, 0);
                iv_zwave_device.setGravity(Gravity.CENTER);
                s.setSpan(new RelativeSizeSpan(1.6f), 0, s.length(), 0);
                iv_zwave_device.setText(s);
                iv_zwave_device.setTextColor(getResources().getColor(android.R.color.white));
                break;
            }
            case 121:
                // 1 and 2 each have their own icon; any other status, negative ones included,
                // shows idle.
                if (status == 1) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_remote_live_1);
                }
                else if(status == 2){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_remote_live_2);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                }
                break;
            case 122: {
                Log.e("Alan","into :"+live_string);
                int sceneValue = (int)live_string;
                // scene controllers of type 8 carry the scene number in the parameters; group 3 is offset by 8
                if(cmd_status.support_scene_control ==  8 ){
                    // Masking with 0xFF keeps the low 8 bits as 0 to 255. For example,
                    // parameters[1] = 3 with parameters[2] = 2 gives scene 10, and parameters[2] =
                    // 0 always gives 0.
                    sceneValue = (cmd_status.parameters[1] == 0x03 && cmd_status.parameters[2] != 0x00)  ? (((int)cmd_status.parameters[2]&0xFF) + 8) : ((int)cmd_status.parameters[2]&0xFF);
                }
                boolean isGraphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(cmd_status.parameters);
                SceneControlforVariousDevice(cmd_status.parameters,cmd_status.support_scene_control,sceneValue,iv_zwave_device,
                        isGraphicSceneCOntrol );
                break;
            }
            case 123:
                if (status == 1) {
                    iv_zwave_device.setBackgroundResource(R.drawable.garage_door_open_live);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.garage_door_close_live);
                }
                break;
            case 124: {
                String s1 = String.valueOf((int)live_string);
                SpannableString s = new SpannableString(s1);
                iv_zwave_device.setPadding(0, 25, 0, 0);
                iv_zwave_device.setGravity(Gravity.CENTER);
                s.setSpan(new RelativeSizeSpan(2.3f), 0, s.length(), 0);
                Log.e("brent","s1="+s);
                iv_zwave_device.setText(s);

                iv_zwave_device.setTextColor(getResources().getColor(R.color.deepskyblue));
                iv_zwave_device.setBackgroundResource(R.drawable.smart_color_button_live);

                break;
            }
            case 125: {
                SpannableString str1 = new SpannableString("");
                SpannableString str2 = new SpannableString("");
                // Clears any number left on the button by an earlier type that used it.
                iv_zwave_device.setText(str1);
                iv_zwave_device.setText(str2);

            if (z_Data_air.airStatus > 0) {
                iv_zwave_device.setBackgroundResource(R.drawable.airconditioner_live);
            }
            else {
                iv_zwave_device.setBackgroundResource(R.drawable.airconditioner_live_off);
            }
                break;
            }
            case 126: {
                String s1 = String.valueOf((int) live_string) ;
                SpannableString str1= new SpannableString(s1);
                iv_zwave_device.setPadding(0, 10, 90, 0);
                str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                iv_zwave_device.setText(str1);
                iv_zwave_device.setBackgroundResource(R.drawable.mol_live);


                break;
            }
            case 127:
                // One-shot flag: it shows "on" once and is cleared, so the next call shows "off"
                // unless the flag is set again.
                if(isForMultiChannel){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_on);
                    isForMultiChannel = false;
                }
                else {

                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                break;
            case 135:
                // Any nonzero status counts as tilted.
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                }
                break;
            case 128: {
                // The trailing space separates the number from the unit. "850 " (4 chars) gets
                // large text, while "1234 " (5 chars) gets the smaller sizes.
                String s1 = String.valueOf((int) live_string) + " ";
                SpannableString str1= new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                iv_zwave_device.setPadding(20, 10, 0, 0);
                if(str1.length() > 4){
                    str1.setSpan(new RelativeSizeSpan(1.5f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(0.3f), 0, str2.length(), 0);
                }
                else {
                    str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(0.5f), 0, str2.length(), 0);
                }
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\">"+str2)));

                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));

                break;
            }
            case 133:
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_mold_on_live);

                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_mold_off_live);
                }
                break;
            case 134:
                // Event types not listed here leave the current background in place.
                switch (cmd_status.doorLockEventType){
                    case Unlocked_manually:
                    case Locked_manually:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                        break;
                    case Unlocked_by_button:
                    case Locked_by_button:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                        break;
                    case Unlocked_by_app:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Locked_by_app:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Unlocked_by_user:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_master:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_card:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                        break;
                    case Unlocked_by_fingerprint:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                        break;
                    case Relocked_automatically:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                        break;
                    case Low_battery:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                        break;
                    case Break_in_alarm:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                        break;
                    default:
                        break;

                }
                break;
            case 136:
                // A nonzero status selects the "inactive_off" icon, and zero selects
                // "inactive_on".
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);

                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                }
                break;
            case 137:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);

                break;
            case 138:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_d16_live);

                break;
            case 139:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_sound_switch_live);

                break;
            case 140:
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);

                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
                }
                break;
            case 1271:
                // Needs view-model data for this device id, looked up on every call. The
                // fan-controller and dimmer variants share the one-shot flag rule of type 127.
                if(viewModel.getDeviceDataById(zwave_device_id).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                    if(isForMultiChannel) {
                        iv_zwave_device.setBackgroundResource(R.drawable.fan_controller_on_live);
                        isForMultiChannel = false;
                    }
                    else{
                        iv_zwave_device.setBackgroundResource(R.drawable.fan_controller_off_live);
                    }
                }else {
                    if (isForMultiChannel) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        isForMultiChannel = false;
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                }
                break;
            default:
                break;
        }
        // Keeps the toggle in step with power_on, which may still hold a value from an earlier
        // call if this call's type does not write it.
        if(select_switch_change != null) {
            if(power_on) {
                select_switch_change.setChecked(true);
            }else {
                select_switch_change.setChecked(false);
            }
        }
    }
}
