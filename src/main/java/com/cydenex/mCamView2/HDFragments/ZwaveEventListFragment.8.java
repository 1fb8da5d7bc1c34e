package com.cydenex.mCamView2.HDFragments;

import android.widget.AbsListView;
import android.widget.TextView;
import com.google.common.base.CharMatcher;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

/**
 * Receives list scroll callbacks and device updates through ZwaveDeviceUpdateListener.
 * show_sensor_string reads z_Data and cd, which must both be assigned before it runs for most
 * sensor types.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    /**
     * Read for its device_type, zwaveDeviceType, manufacturerId and the per-channel names in
     * multi_channel_name.
     */
    public ZwaveAllInfoData z_Data;
    /**
     * Supplies function_bits, whose entry 3 decides whether stored channel names appear in labels.
     */
    CameraData cd;

    // Sets the text of a Z-Wave sensor status view according to the sensor type,
    // including the channel number and channel name of multi-channel devices.
    public TextView show_sensor_string(ZwaveAllInfoData.CmdStatus cs , TextView textView ){


        // Values without a case, such as 8 to 99, 130, 131, 137, 138, anything above 140 and
        // negatives, reach the default branch.
        int  sensor_type_value  =  cs.sensor_type_value;

        // Cleared first so that a type with no case leaves the view empty instead of keeping
        // whatever text it held before.
        textView.setText("");
        switch(sensor_type_value)
        {
            case 0:
                textView.setText(getResources().getString(R.string.zwave_device_curtain));
                break;

            case 1:
                textView.setText(getResources().getString(R.string.zwave_device_switch));
                // Without multichannel switch support the plain switch label set above is kept.
                if(cs.support_multichannal_switch == 1)
                {
                    if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                        // Channel 1 of a fan controller gets the fan label and every other channel
                        // the relay label. The channel is masked to eight bits for this test,
                        // while the labels print the plain cast value.
                        if((cs.parameters[0]&0xff) == 1)
                        {
                            // The name goes on a second line only when one is stored and it is not
                            // the channel number again, compared ignoring case. Channel 3 named
                            // "Ceiling" gives "<relay>#3\n(Ceiling)"; named "3" gives "<relay>#3".
                            // Unlike the sensor cases, this branch neither checks cd.function_bits
                            // nor cmd_class.
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.fan_air)+"#"+(int) cs.parameters[0]+"\n("+z_Data.multi_channel_name.get((int) cs.parameters[0])+")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.fan_air)+"#"+(int) cs.parameters[0]);
                            }
                        }
                        else
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.fan_control_relay)+"#"+(int) cs.parameters[0]+"\n("+z_Data.multi_channel_name.get((int) cs.parameters[0])+")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.fan_control_relay)+"#"+(int) cs.parameters[0]);
                            }
                        }
                    }
                    else
                    {
                        // Multichannel switches other than fan controllers get the generic
                        // multichannel label with no channel number.
                        textView.setText(getResources().getString(R.string.zwave_device_multichannel));
                    }
                }
                break;

            case 2:
                textView.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 3:
                // Matching is by ordinal position, so reordering the constants of
                // AnotherGatewayType or of device_type's enum changes which devices get the chime
                // label. Most other cases read z_Data without a null check, so it must be assigned
                // before those types are shown.
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_CHIME.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_chime));
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_siren));
                }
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
                if(DeviceUtil.is5FanController(z_Data.manufacturerId))
                {
                    textView.setText(getResources().getString(R.string.fan));
                }
                else
                {
                    textView.setText(getResources().getString(R.string.dimmer_control));
                }
                break;

            case 100:
                // Events with cmd_class 0x60 are treated as per-channel, with parameters[0] used
                // as the channel number in the label and as the key into multi_channel_name. Other
                // events get the bare label.
                if(cs.cmd_class == 0x60){
                    // The entry at index 0 of Utility.byteToBit(cd.function_bits[3]) decides
                    // whether stored channel names are shown; when it is false only "#n" is
                    // appended. cd must be set and function_bits must have at least four entries.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        // A name is added only when it is non-null, non-empty and differs from the
                        // channel number's own text, so a name equal to the number is not shown
                        // twice. Channel 2 named "Hall" gives "<label>#2\n(Hall)"; named "2" or ""
                        // gives "<label>#2". Every sensor case below repeats this rule.
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_smoke)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_smoke)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_smoke)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_smoke));
                }
                break;

            case 101:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_motion)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_motion)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_motion)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_motion));
                }
                break;

            case 102:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                    }


                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_door_window));
                }



                break;

            case 103:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_luminance)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_luminance)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_luminance)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_luminance));
                }
                break;

            case 104:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_temperature)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_temperature)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_temperature)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_temperature));
                }
                break;

            case 105:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_humidity)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_humidity)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_humidity)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_humidity));
                }
                break;

            case 106:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_co)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_co)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_co)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_co));
                }
                break;

            case 107:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_co2)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_co2)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_co2)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_co2));
                }
                break;

            case 108:
                textView.setText(getResources().getString(R.string.zwave_device_heat));
                break;

            case 109:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_water)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_water)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_water)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_water));
                }
                break;

            case 110:
                textView.setText(getResources().getString(R.string.zwave_device_freeze));
                break;

            case 111:
                if(cs.cmd_class == 0x60){
                    // Tamper events show a stored channel name whenever one is set, without
                    // consulting cd.function_bits.
                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {

                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null) {
                            textView.setText(getResources().getString(R.string.zwave_device_tamper)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_tamper)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_tamper)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_tamper));
                }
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
                // "Power" is tested before "Water", so text containing both is treated as a power
                // meter. parse_str must not be null for this type.
                if(cs.parse_str.contains("Power"))
                {
                        if(cs.cmd_class == 0x60)
                        {
                            // Same channel-name rule as the sensor cases. This label is then
                            // replaced below if scale_str is one of the listed units.
                            if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                    textView.setText(getResources().getString(R.string.zwave_device_power)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                }
                                else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_power)+ "#" + (int) cs.parameters[0]);
                                }
                            }else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_power)+ "#" + (int) cs.parameters[0]);
                            }
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_power));
                        }

                        // The scale checks below each overwrite the label set above, so the unit
                        // decides the final text. "kWh" or "kVAh" gives energy, "W" power, "V"
                        // volt and "A" ampere; any other unit keeps the power label. Matching is
                        // exact and case-sensitive, and scale_str must not be null when parse_str
                        // contains "Power".
                        if(cs.scale_str.equals("kWh")||cs.scale_str.equals("kVAh"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_energy));
                            }
                        }

                        if(cs.scale_str.equals("W"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_power));
                            }
                        }


                        if(cs.scale_str.equals("V"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_volt));
                            }
                        }


                        if(cs.scale_str.equals("A"))
                        {
                            if(cs.cmd_class == 0x60)
                            {

                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                                    if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                        textView.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                                    }
                                    else
                                    {
                                        textView.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) cs.parameters[0]);
                                    }
                                } else
                                {
                                    textView.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) cs.parameters[0]);
                                }
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_ampere));
                            }
                        }
                }
                else if(cs.parse_str.contains("Water"))
                {
                    textView.setText(getResources().getString(R.string.zwave_device_water_meter));
                }
                else{
                    // Meter events mentioning neither "Power" nor "Water" get the generic
                    // power-meter label with no channel suffix.
                    textView.setText(getResources().getString(R.string.zwave_device_power_meter));
                }
                break;

            case 117:
                if(cs.cmd_class == 0x60)
                {
                    // For per-channel events the value is read at index 9, for other events at
                    // index 5. A value of 6 selects vibration and anything else intrusion. Here
                    // parameters must have at least ten entries.
                    if(cs.parameters[9] == 6)
                    {
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int) cs.parameters[0]);
                            }
                        } else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                                textView.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                            }
                            else
                            {
                                textView.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int) cs.parameters[0]);
                            }
                        } else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int) cs.parameters[0]);
                        }
                    }
                }
                else
                {

                    // Index 5 here mirrors index 9 in the per-channel branch; parameters needs at
                    // least six entries.
                    if(cs.parameters[5] == 6)
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_vibration));
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_intrusion));
                    }
                }

                break;

            case 118:
                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_door_window)+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_door_window));
                }
                break;

            case 119:
                textView.setText(getResources().getString(R.string.zwave_device_panic));
                break;

            case 120:
                textView.setText(getResources().getString(R.string.zwave_device_thermostat));
                break;

            case 121:
                // Ordinal comparison as in case 3. A null z_Data falls through to the
                // remote-control label.
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_remote_control));
                }

                break;

            case 122:
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_scene));
                    // This break leaves the switch, so the NESS_DEVICE test and the remote-control
                    // label below are skipped.
                    break;
                }

                // NESS_DEVICE shares the scene label with ABUS_GATEWAY. Every other device type,
                // and a null z_Data, gets the remote-control label.
                if(z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal())
                {
                    textView.setText(getResources().getString(R.string.zwave_device_abus_scene));
                    break;
                }

                textView.setText(getResources().getString(R.string.zwave_device_remote_control));
                break;

            case 123:
                textView.setText(getResources().getString(R.string.zwave_device_barrier));
                break;

            case 124:
                textView.setText(getResources().getString(R.string.zwave_specific_wall_controller));
                break;

            case 125:

                if(cs.cmd_class == 0x60){
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(getResources().getString(R.string.zwave_device_air_condition)+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(getResources().getString(R.string.zwave_device_air_condition)+ "#" + (int) cs.parameters[0]);
                        }
                    }
                    else
                    {
                        textView.setText(getResources().getString(R.string.zwave_device_air_condition)+ "#" + (int) cs.parameters[0]);
                    }

                }
                else
                {
                    textView.setText(getResources().getString(R.string.zwave_device_air_condition));
                }

                break;

            case 126:
                textView.setText(getResources().getString(R.string.zwave_device_ch4));
                break;

            case 127:
                textView.setText(getResources().getString(R.string.zwave_device_multichannel));
                break;

            case 128:
                // parse_str holds a string resource id for notification events
                String tmp_notify_str = "";
                // For wired door/window detectors parse_str is shown unchanged. The exception is
                // generic 0xa1 with specific 0x02, which is resolved as a resource id like every
                // other device.
                if(cs.suppor_wired_door_window_detector == 1)
                {
                    tmp_notify_str = cs.parse_str;
                    if(cs.generic == 0xa1 && cs.specific == 0x02) {
                        // Only the digits of parse_str are kept and read as a resource id, so
                        // "id=2131689600" gives 2131689600 and "a1b2" gives 12. A parse_str with
                        // no digits, or whose digits exceed Integer.MAX_VALUE, makes
                        // Integer.valueOf throw NumberFormatException. A number that is not a
                        // string id makes getString throw Resources.NotFoundException.
                        tmp_notify_str = getResources().getString(Integer.valueOf(CharMatcher.inRange('0', '9').retainFrom(cs.parse_str)));
                    }
                }
                else
                {
                    // Every device that is not a wired detector goes through the
                    // digit-to-resource-id parse, with the same exceptions as above.
                    tmp_notify_str = getResources().getString(Integer.valueOf(CharMatcher.inRange('0', '9').retainFrom(cs.parse_str)));
                }

                // The channel suffix is appended to whatever text was chosen above, so a wired
                // detector's raw parse_str also gets "#n" for events with cmd_class 0x60.
                if(cs.cmd_class == 0x60 && tmp_notify_str != null){

                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            tmp_notify_str += "#"+(int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")";
                        }
                        else
                        {
                            tmp_notify_str += "#"+(int) cs.parameters[0];
                        }
                    }
                    else
                    {
                        tmp_notify_str += "#"+(int) cs.parameters[0];
                    }

                }

                textView.setText(tmp_notify_str);
                break;

            case 129:
                if(cs.cmd_class == 0x60){
                    String IR_str = getResources().getString(R.string.avirextender);
                    // IR controllers identified by device_type use the literal "AV IR" as the base
                    // label. Events without cmd_class 0x60 always use the resource string,
                    // whatever the device type.
                    if(DeviceUtil.isIRController(z_Data.device_type)){
                        IR_str = "AV IR";
                    }

                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0])!=null&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("")&&!z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0]))) {
                            textView.setText(IR_str+ "#" + (int) cs.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0]) + ")");
                        }
                        else
                        {
                            textView.setText(IR_str+ "#" + (int) cs.parameters[0]);
                        }

                    }
                    else
                    {
                        textView.setText(IR_str+ "#" + (int) cs.parameters[0]);
                    }
                }
                else
                {
                    textView.setText(getResources().getString(R.string.avirextender));
                }
                break;

            case 132:
                textView.setText(getResources().getString(R.string.abus_gateway_name));


                break;

            case 133:

                textView.setText(getResources().getString(R.string.zwave_device_mold_detector));

                break;

            case 134:
                textView.setText(parseDoorEvent(cs));
                break;


            case 135:
                textView.setText(getResources().getString(R.string.zwave_device_tilt));
                break;

            case 136:

                textView.setText(getResources().getString(R.string.zwave_device_inactive_alarm));
                break;

            case 139:
                // The int overload resolves the id through the TextView's own context rather than
                // the fragment's resources.
                textView.setText(R.string.zwave_device_doorbell_button);
                break;

            case 140:
                textView.setText(getResources().getString(R.string.zwave_device_sound_switch));
                break;

            default:
                break;
        }


        // The same view passed in is returned, with its text already set.
        return textView;
    }



}
