package com.cydenex.mCamView2;

import android.app.Activity;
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
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Live-view screen for a room camera. It draws one Z-Wave device per button, with the icon and
 * optional value text chosen from the device type code. Most state below is static, so it is
 * shared by every instance of this activity and survives from one call to the next.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {


    /**
     * Read only by type 125. It must be set before a button of that type is drawn, or the
     * airStatus read fails.
     */
    ZwaveAllInfoData z_Data_air;

    /**
     * Its temperature_scale_is_Celsius picks the display scale for type 104. Type 120 reads the
     * same flag from the camera_battery argument instead, so the two can disagree.
     */
    CameraData zwave_control_Camera;

    /**
     * One-shot flag for type 7. When set, the next type-7 button gets a plain switch icon instead
     * of a dimmer with a percentage, and the flag is then cleared.
     */
    private static boolean isForDimmerPlugIcon = false;

    //for garage door sensor with no off feature
    private static boolean isForGarageNoOffIcon = false;
    /**
     * Mirrored into select_switch_change after every call. Only types 2, 4 and 7 write it, and
     * only type 4 sets it back to false. For every other type the switch keeps the state from the
     * last call that did write it.
     */
    static boolean power_on = false;
    /**
     * May be null. The sync at the end of selete_zwave_image is skipped while it is.
     */
    static ToggleButton select_switch_change;

    //for switch multi channel
    private static boolean isForMultiChannel = false;

    /**
     * Maps each button to the last type code drawn on it. It is static, so entries outlive the
     * activity that created them.
     */
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

    /**
     * Sets the background, and for value-type devices the text, of one button from the device type
     * code. status is the on/off or level reading and live_value the numeric reading. live_string
     * is the unit shown beside the value. Unknown type codes leave the button as it was. Several
     * cases change the button only for status 0 or 1, so other status values keep whatever
     * background it had before.
     */
    public void selete_zwave_image(int type, int status, double live_value, String live_string, Button bt,
                                   TextView live_numbers, CameraData camera_battery,
                                   ZwaveAllInfoData.CmdStatus cmd_status) {

        //for update camera icon
        image_map.put(bt, type);

        Log.i("eddie", "type = " + type + ", live_string = " + live_value + ", status = " + status);

        switch (type) {
            //for curtain
            case 0:
                // Curtain levels: above 90 is fully on, 31..90 is half, and any other value except
                // 0 and -1 is quarter. For example, status 45 gives off50, status 10 or -5 gives
                // off25, and 0 or -1 gives fully off.
                if (status > 90) {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_on);
                } else if (status <= 90 && status > 30) {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_off50);
                } else if (status != 0 && status != -1) {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_off25);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_off);
                }
                break;

            case 1:

                //for Garage Sensor with NoOff feature
                if ((cmd_status.generic == (byte) 0x40) && (cmd_status.specific == (byte) 0x07)) {

                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.basicset_on_live);

                    } else if (status == 0) {
                        bt.setBackgroundResource(R.drawable.basicset_off_live);
                    }

                    // This flag is cleared each time but is not read in this method.
                    isForGarageNoOffIcon = false;

                } else if (cmd_status.support_wall_switch == 1) {
                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.water_valve_on_live);
                    } else {
                        bt.setBackgroundResource(R.drawable.water_valve_off_live);
                    }

                } else {
                    // Power-management devices get the wall icons, and all others the plain switch
                    // icons. Both treat any positive status as on.
                    if (cmd_status.support_power_management == 1) {
                        if (status > 0) {
                            bt.setBackgroundResource(R.drawable.zwave_wall_on);
                        } else {
                            bt.setBackgroundResource(R.drawable.zwave_wall_off);
                        }
                    } else {
                        if (status > 0) {
                            bt.setBackgroundResource(R.drawable.zwave_switch_on);

                        } else {
                            bt.setBackgroundResource(R.drawable.zwave_switch_off);

                        }
                    }
                }
                break;

            case 3:
                // Only status above 0 or exactly 0 changes the icon. A negative status keeps the
                // previous background.
                if (status > 0) {

                    bt.setBackgroundResource(R.drawable.zwave_alarm_on);

                } else if (status == 0) {
                    bt.setBackgroundResource(R.drawable.live_buzzer_d);
                }
                break;

            case 5:

                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_locked);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_unlocked);
                }
                break;

            case 4:
                if (status > 0) {
                    power_on = true;
                    bt.setBackgroundResource(R.drawable.zwave_colorful_on);
                } else {
                    power_on = false;
                    bt.setBackgroundResource(R.drawable.zwave_colorful_off);
                }
                break;

            case 2: {

                Log.e("LiveVideoForRoom", "status : " + status);
                // A negative status gets the off background but still prints its number with a %
                // sign, and power_on is not touched.
                if (status > 0) {
                    bt.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    power_on = true;
                    // 99 is shown as 100, so a full dimmer reads "100%".
                    if (status == 99)
                        status = 100;
                } else
                    bt.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                String sbt = String.format("%d", status);
                SpannableString ss1 = new SpannableString(sbt);
                SpannableString ss2 = new SpannableString("%");
                // Bottom and right padding with bottom-right gravity place the percentage in the
                // corner of the dimmer icon.
                bt.setPadding(0, 0, 20, 50);
                bt.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0); // set size
                ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0); // set size
                bt.setText(TextUtils.concat(ss1,
                        Html.fromHtml("<font face=\"arial\">" + ss2)));
                bt.setTextColor(getResources().getColor(R.color.dimmer_text));
            }
            break;

            case 100:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_smoke_on);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_smoke_off);
                }
                break;

            case 101:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_motion_trigger);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_motion_normal);
                }
                break;

            case 6:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_wall_on);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                break;

            case 102:

                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_window_open);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.zwave_window_close);
                    }
                }
                break;

            case 104:
                SpannableString s1;
                // Uses the zwave_control_Camera field, not the camera_battery argument, so that
                // field must be non-null.
                if (1 == zwave_control_Camera.temperature_scale_is_Celsius) {
                    bt.setBackgroundResource(R.drawable.new_home_c_live);

                    // Only a unit of exactly °F, ignoring case, is treated as Fahrenheit input.
                    // Any other unit string is taken as Celsius. For example, 77 °F shows as 25 on
                    // the Celsius icon.
                    if (live_string.equalsIgnoreCase("\u00B0F")) {
                        TemperatureConverter.TEMPERATURE_TYPE type_f = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_f);
                        int tmp = (int) Math.round(tmpConverter.toCelsius());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {
                        TemperatureConverter.TEMPERATURE_TYPE type_c = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_c);
                        int tmp = (int) Math.round(tmpConverter.toCelsius());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    }
                } else {
                    bt.setBackgroundResource(R.drawable.new_home_f_live);
                    // Mirror of the branch above. Only °C counts as Celsius input, and anything
                    // else is taken as Fahrenheit. For example, 25 °C shows as 77.
                    if (live_string.equalsIgnoreCase("\u00B0C")) {
                        TemperatureConverter.TEMPERATURE_TYPE type_c = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_c);
                        int tmp = (int) Math.round(tmpConverter.toFahrenheit());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {
                        TemperatureConverter.TEMPERATURE_TYPE type_f = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_f);
                        int tmp = (int) Math.round(tmpConverter.toFahrenheit());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    }
                }

                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0); // set size
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
                bt.setPadding(0, 15, 30, 0);
                break;

            case 103:
                SpannableString ssl1, ssl2;
                // The reading is truncated toward zero, so 12.9 shows as 12.
                ssl1 = new SpannableString(String.valueOf((int) live_value));
                ssl2 = new SpannableString(live_string);
                // Readings of 1000 or more get smaller spans and wider right padding so four or
                // more digits fit. Readings of 10 or less get narrower padding.
                if (live_value >= 1000) {
                    ssl1.setSpan(new RelativeSizeSpan(2f), 0, ssl1.length(), 0); // set size
                    ssl2.setSpan(new RelativeSizeSpan(1f), 0, ssl2.length(), 0); // set size
                    bt.setPadding(0, 15, 50, 0);
                } else {

                    ssl1.setSpan(new RelativeSizeSpan(3f), 0, ssl1.length(), 0); // set size
                    ssl2.setSpan(new RelativeSizeSpan(2.8f), 0, ssl2.length(), 0); // set size
                    bt.setPadding(0, 15, 30, 0);
                    if (live_value <= 10) {
                        bt.setPadding(0, 15, 15, 0);
                    }
                }

                bt.setText(TextUtils.concat(ssl1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
                bt.setBackgroundResource(R.drawable.new_home_lux_t_live);
                break;

            case 105:
                s1 = new SpannableString(String.valueOf((int) live_value));
                SpannableString s2 = new SpannableString(live_string);
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                Log.e("LiveVideoForRoom", "s1 : " + s1 + " s2 : " + s2);
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
                bt.setBackgroundResource(R.drawable.zwave_humidity);
                bt.setPadding(0, 15, 30, 0);
                break;

            case 118:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.sensorc_on_live);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.sensorc_off_live);
                    }
                }
                break;
            case 106:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.live_co_on);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.live_co_off);
                    }
                }
                break;

            case 107:
                // The info icon is set first, so a status other than 0 or 1 shows the info icon
                // rather than the previous background. Types 106, 109 and 118 lack this and keep
                // the old background.
                bt.setBackgroundResource(R.drawable.zwave_info);
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.live_co_on);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.live_co_off);
                    }
                }
                break;

            case 109:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_flooded);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.live_housenonflooding);
                    }
                }
                break;

            case 108:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 110:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 111:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.tamper_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.tamper_off_live);
                }
                break;

            case 119:
                if (status == 1) {
                    bt.setBackgroundResource(R.drawable.panic_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.panic_off_live);
                }
                break;

            case 112:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 113:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 114:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 115: {
                // Every battery range below sets the same colour. Values outside 0..100 are
                // covered by this line alone.
                bt.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                int live_value_batt = (int) live_value;
                if (live_value_batt == 100) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 75 && live_value_batt < 100) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 50 && live_value_batt < 75) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 25 && live_value_batt < 50) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 0 && live_value_batt < 25) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                }
                String s = String.valueOf(live_value_batt);
                s1 = new SpannableString(s);
                s2 = new SpannableString(live_string);
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setBackgroundResource(R.drawable.new_home_battery_live);
                bt.setPadding(0, 15, 30, 0);
            }
            break;

            case 116: {

                // parse_str and scale_str must both be non-null for the checks below.
                String power_str = DeviceUtil.convertDoubleValueforPowerMeter(live_value);
                s1 = new SpannableString(power_str);
                s2 = new SpannableString(live_string);
                Log.e("william", "parse_str = " + cmd_status.parse_str);
                Log.e("william", "scale_str = " + cmd_status.scale_str);
                // The order matters. The water check comes before the kWh check, so a parse_str
                // naming water wins even when scale_str contains "kWh". The contains checks are
                // case-sensitive: "Water" and "kwh" on parse_str, "kWh" on scale_str.
                if (cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
                        cmd_status.parse_str.contains("Water")) {
                    bt.setBackgroundResource(R.drawable.water_m3_live);

                } else if (cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_kwh)) ||
                        cmd_status.parse_str.contains("kwh") || (cmd_status.scale_str.contains("kWh"))) {
                    bt.setBackgroundResource(R.drawable.new_home_power_kwh_live);
                } else if (cmd_status.scale_str.equals("V")) {
                    bt.setBackgroundResource(R.drawable.new_home_volt_live);
                } else if (cmd_status.scale_str.equals("A")) {
                    bt.setBackgroundResource(R.drawable.new_home_ampere_live);
                } else if (cmd_status.scale_str.equals("kVAh")) {
                    bt.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                } else {
                    bt.setBackgroundResource(R.drawable.new_home_power_live);
                }


                // The threshold is on the raw reading. At 100 or more the text shrinks to fit, and
                // at 9 or less the right padding narrows.
                if (live_value >= 100) {

                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0); // set size
                    s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0); // set size
                    bt.setPadding(0, 15, 50, 0);

                } else {

                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0); // set size
                    s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0); // set size
                    bt.setPadding(0, 15, 30, 0);
                    if (live_value <= 9) {
                        bt.setPadding(0, 15, 15, 0);
                    }
                }
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
            }
            break;

            //for ICA vibration sensor
            case 117:

                boolean isICASensor = false;
                // The parameter bytes decide between the vibration icons and the motion icons. The
                // on/off choice still comes only from status == 1.
                isICASensor = DeviceUtil.isVibration(cmd_status.parameters);

                if (1 == status) {
                    if (isICASensor) {
                        bt.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                    } else {
                        bt.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    }
                } else {
                    if (isICASensor) {
                        bt.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                    } else {
                        bt.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                }
                break;


            //for Thermo try
            case 120:

                // Scale comes from the camera_battery argument here, so that argument must be
                // non-null for this type.
                if (1 == camera_battery.temperature_scale_is_Celsius) {
                    bt.setBackgroundResource(R.drawable.thermostat_c_live);

                    // Converted values are rounded: 77 °F gives round(25.0) = 25. Same-unit values
                    // are truncated instead, so 21.7 °C on the Celsius icon shows 21.
                    if (live_string.equalsIgnoreCase("\u00B0F")) {
                        int tmp = (int) Math
                                .round(((live_value - 32) * 5 / 9));
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {

                        String sa = String.valueOf((int) live_value);
                        s1 = new SpannableString(sa);
                    }
                } else {
                    bt.setBackgroundResource(R.drawable.thermostat_f_live);
                    if (live_string.equalsIgnoreCase("\u00B0C")) {
                        // Example: 25 °C gives 25 * 9 / 5 + 32 = 77.
                        int tmp = (int) Math
                                .round(((live_value * 9 / 5) + 32));
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {
                        String sa = String.valueOf((int) live_value);
                        s1 = new SpannableString(sa);
                    }
                }
                Log.e("clement", "scale : " + live_string + "cd : " + camera_battery.temperature_scale_is_Celsius);

                bt.setPadding(0, 20, 20, 0);
                bt.setGravity(Gravity.CENTER);
                s1.setSpan(new RelativeSizeSpan(1.6f), 0, s1.length(), 0); // set size
                bt.setText(s1);

                bt.setTextColor(getResources().getColor(android.R.color.white));

                break;

            //for new scale.
            case 124:
                SpannableString st = new SpannableString(String.valueOf((int) live_value));
                bt.setPadding(0, 25, 0, 0);
                bt.setGravity(Gravity.CENTER);
                st.setSpan(new RelativeSizeSpan(2.3f), 0, st.length(), 0); // set size
                Log.e("eddie", "s1=" + st);
                bt.setText(st);
                bt.setTextColor(getResources().getColor(R.color.deepskyblue));
                bt.setBackgroundResource(R.drawable.smart_color_button_live);

                break;
            case 121:
                // Only 1 and 2 have their own icons. Any other status, including 0 and negatives,
                // shows the idle icon.
                if (status == 1) {
                    bt.setBackgroundResource(R.drawable.zwave_remote_live_1);
                } else if (status == 2) {
                    bt.setBackgroundResource(R.drawable.zwave_remote_live_2);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                }
                break;

            case 123:
                if (status == 1) {
                    bt.setBackgroundResource(R.drawable.garage_door_open_live);
                } else {
                    bt.setBackgroundResource(R.drawable.garage_door_close_live);
                }
                break;

            //for air conditioner
            case 125: {
                SpannableString ss1 = new SpannableString("");
                SpannableString ss2 = new SpannableString("");
                // Clears any value text left on this button by an earlier type.
                bt.setText(ss1);
                bt.setText(ss2);
                // An airStatus of zero or negative counts as off.
                if (z_Data_air.airStatus <= 0) {
                    bt.setBackgroundResource(R.drawable.airconditioner_live_off);
                } else {
                    bt.setBackgroundResource(R.drawable.airconditioner_live);
                }
            }
            break;

            case 128: {
                // The trailing space counts toward the length test. "1234 " has length 5 and gets
                // the smaller spans, while "999 " has length 4 and gets the larger ones.
                SpannableString ss1 = new SpannableString(String.valueOf((int) live_value) + " ");
                SpannableString ss2 = new SpannableString(live_string);
                bt.setPadding(20, 10, 0, 0);
                if (ss1.length() > 4) {
                    ss1.setSpan(new RelativeSizeSpan(1.5f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(0.3f), 0, ss2.length(), 0);
                } else {
                    ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0);
                }
                bt.setText(TextUtils.concat(ss1,
                        Html.fromHtml("<font face=\"arial\">" + ss2)));
                bt.setBackgroundResource(R.drawable.zwave_info);
                bt.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
            }
            break;

            case 133:
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_mold_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_mold_off_live);
                }
                break;

            case 134:
                // A null doorLockEventType throws here, because Java switch on an enum reference
                // throws for null. Event types not listed leave the background unchanged. Locked
                // and unlocked variants of the same source share one icon, as do user and master
                // unlocks.
                switch (cmd_status.doorLockEventType) {
                    case Unlocked_manually:
                    case Locked_manually:
                        bt.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                        break;
                    case Unlocked_by_button:
                    case Locked_by_button:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                        break;
                    case Unlocked_by_app:
                    case Locked_by_app:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Unlocked_by_user:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_master:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_card:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                        break;
                    case Unlocked_by_fingerprint:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                        break;
                    case Relocked_automatically:
                        bt.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                        break;
                    case Low_battery:
                        bt.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                        break;
                    case Break_in_alarm:
                        bt.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                        break;
                }
                break;

            case 122:
                int scene_value = 0;
                // For scene-control mode 8 with parameters[1] equal to 3, a non-zero scene byte is
                // offset by 8. For example, 0x02 gives scene 10. Otherwise the byte is used as is.
                // The & 0xff keeps it in 0..255, and parameters needs at least three entries here.
                if (cmd_status.support_scene_control == 8) {
                    if (cmd_status.parameters[1] == 3) {
                        if (cmd_status.parameters[2] != 0) {
                            scene_value = (cmd_status.parameters[2] & 0xff) + 8;
                        } else {
                            scene_value = cmd_status.parameters[2] & 0xff;
                        }
                    } else {
                        scene_value = cmd_status.parameters[2] & 0xff;
                    }
                } else {
                    // Other modes take the scene number from live_value, truncated toward zero.
                    scene_value = (int) live_value;
                }

                SceneControlforVariousDevice(cmd_status.parameters, cmd_status.support_scene_control, scene_value, bt);
                break;

            case 135:
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                }
                break;

            case 140:
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
                }
                break;

            case 139:
                bt.setBackgroundResource(R.drawable.zwave_sound_switch_live);
                break;

            case 7: {
                // Consumes the one-shot plug flag. A status below 0 leaves the background
                // unchanged.
                if (isForDimmerPlugIcon) {
                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.zwave_switch_on);

                    } else if (status == 0) {
                        bt.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                    isForDimmerPlugIcon = false;
                } else {

                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        power_on = true;
                        // Same 99-to-100 display mapping as type 2. A negative status keeps the
                        // previous background but still prints its number.
                        if (status == 99)
                            status = 100;
                    } else if (status == 0)
                        bt.setBackgroundResource(R.drawable.zwave_dimmer_live_off);

                    String sbt = String.format("%d", status);
                    SpannableString ss1 = new SpannableString(sbt);
                    SpannableString ss2 = new SpannableString("%");
                    bt.setPadding(0, 0, 20, 50);
                    bt.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0); // set size
                    ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0); // set size
                    bt.setText(TextUtils.concat(ss1,
                            Html.fromHtml("<font face=\"arial\">" + ss2)));
                    bt.setTextColor(getResources().getColor(R.color.dimmer_text));
                }
            }
            break;

            case 126:
                s1 = new SpannableString(String.valueOf((int) live_value));
                bt.setPadding(0, 10, 90, 0);
                s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0); // set size
                bt.setText(s1);
                bt.setBackgroundResource(R.drawable.mol_live);
                break;

            //for Switch multi channel
            case 127:

                // isForMultiChannel is one-shot. The on icon is shown only for the first
                // multi-channel button drawn after it is set, and the flag is then cleared. Later
                // calls show off until it is set again.
                if (isForMultiChannel) {
                    bt.setBackgroundResource(R.drawable.zwave_wall_on);

                    //make sure the flag is cleaned up.
                    isForMultiChannel = false;

                } else {

                    if (!isForMultiChannel) {
                        bt.setBackgroundResource(R.drawable.zwave_wall_off);
                    }
                }
                break;

            //for Dimmer multi channel
            case 1271:

                // Shares the same one-shot flag as type 127, so whichever of the two is drawn
                // first consumes it.
                if (isForMultiChannel) {
                    bt.setBackgroundResource(R.drawable.zwave_dimmer_live_on);

                    //make sure the flag is cleaned up.
                    isForMultiChannel = false;

                } else {

                    if (!isForMultiChannel) {
                        bt.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                }
                break;

            //for Ness Device
            case 136:

                // Any non-zero status selects the inactive_off drawable, and zero selects
                // inactive_on.
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                }
                break;

            case 137:
                bt.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                break;

            case 138:
                bt.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                break;
        }

        // Runs for every type, not only switch types, so the toggle is reset to the stored
        // power_on after each call.
        if (select_switch_change != null) {

            if (power_on == true) {

                select_switch_change.setChecked(true);
            } else {

                select_switch_change.setChecked(false);
            }

        }


    }

}
