package com.cydenex.mCamView2.HDFragments;

import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements
        AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    CameraData cd;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    EditText input_edit_view;
    int sensor_compare;
    String[] sensor_input_str;
    int sensor_position;
    Spinner sensor_spinner;
    RadioButton switch_off;
    RadioButton switch_on;
    int switch_position;
    int[] toggle_button_status;
    int[] toggle_button_switch_status;
    Button update_btn;
    public ZwaveAllInfoData z_Data;
    ZwaveAllInfoData zd;
    boolean is_z_Data;
    boolean is_zd;
    int support_remote_control, support_wall_controller,
        support_thermostat,  support_multichannal_switch,
            support_setpoint_thermostat, support_garage ;
    ToggleButton[] toggleButton;
    boolean isShowUpdateBtn;
    boolean isPushChanged;

    // Hides the toggle for rows that cannot be pushed and wires its check listener by row type.
    public ToggleButton event_toggle_select(final int position, final ToggleButton tv) {
        // When both flags are set, the zd branch wins and z_Data is only used here for the
        // door-lock check; each branch reads row data from its own list at the same position.
        if(is_zd) {
            // Rows of these kinds have no push toggle. The row is hidden, but the listener below
            // is still attached by row type.
            if (1 == zd.cmd_Status_list.get(position).support_thermostat
                    || 1 == zd.cmd_Status_list.get(position).support_setpoint_thermostat
                    || 1 == zd.cmd_Status_list.get(position).support_remote_control
                    || 1 == zd.cmd_Status_list.get(position).support_garage
                    || 1 == zd.cmd_Status_list.get(position).support_wall_controller
                    || 1 == zd.cmd_Status_list.get(position).support_multichannal_switch
                    || 1 == zd.cmd_Status_list.get(position).support_power_meter

                    || 1 == zd.cmd_Status_list.get(position).support_avir_extender
                    || 1 == zd.cmd_Status_list.get(position).support_abus_gateway

                    || 0 < zd.cmd_Status_list.get(position).support_scene_control

                    || zd.cmd_Status_list.get(position).parse_str.contains("Axis")
                    || 1 == z_Data.cmd_Status_list.get(position).support_door_lock_security
                    || 96 == zd.cmd_Status_list.get(position).cmd_class
                    || 121 == zd.cmd_Status_list.get(position).cmd_class
                    )
            {
                tv.setVisibility(View.GONE);
            }
            // Any row of a 5-fan controller is hidden, whatever its command classes are.
            if(DeviceUtil.is5FanController(zd.manufacturerId)){
                tv.setVisibility(View.GONE);
            }

            if (1 == zd.cmd_Status_list.get(position).is_support_input) {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // The button is kept by position so the value dialog can change this row's
                        // toggle later.
                        toggleButton[position] = (ToggleButton) buttonView;
                        if (isChecked) {
                            // The dialog opens only when the row goes from off to on; a repeat
                            // check while the status is already 1 just redraws the background.
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;

                                setPushNodeValueDialog(zd).show();

                                // A null entry means no value was saved yet, so the field is
                                // filled from the node's live reading and the comparison resets to
                                // the first spinner item.
                                if(null == sensor_input_str[sensor_position]){

                                    sensor_spinner.setSelection(0);

                                    if(1 == zd.cmd_Status_list.get(position).support_temperature) {
                                        double temp = zd.cmd_Status_list.get(position).live_str;
                                        Log.e("clement", "temperature_value="  + temp);
                                        // A temperature_scale_is_Celsius of 1 means the app shows
                                        // Celsius. The node's own scale comes from scale_str, so
                                        // the live value is converted when the two differ. For
                                        // example, 50°F becomes 10°C.
                                        if (1 == cd.temperature_scale_is_Celsius) {//Setting is Celsius, switch is display the value of C
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("F")){//node scale is F
                                                temp = (double) Math.round(new TemperatureConverter( temp , TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit ).toCelsius());
                                                // Values are rounded before the clamp, and anything
                                                // below 0 shows as 0. For example, 14°F becomes
                                                // -10°C and is shown as 0.
                                                if(0 > temp)
                                                    temp = 0;
                                                input_edit_view.setText("" + (int)temp);
                                            } else {
                                                input_edit_view.setText(String.valueOf(Math.round(temp)));//C
                                            }
                                        } else {//Setting is F, switch is display the value of F
                                            if (zd.cmd_Status_list.get(position).scale_str.contains("C")){//node scale is C
                                                // For example, a node reading of 20°C is shown as
                                                // 68.
                                                temp = (double) Math.round(new TemperatureConverter( temp , TemperatureConverter.TEMPERATURE_TYPE.Celsius ).toFahrenheit());
                                                if(0 > temp)
                                                    temp = 0;
                                                input_edit_view.setText("" + (int)temp);
                                            } else {
                                                input_edit_view.setText(String.valueOf(Math.round(temp)));//F
                                            }

                                        }

                                    }else {
                                        input_edit_view.setText("" + (int)(zd.cmd_Status_list.get(position).live_str));
                                        if (isShowUpdateBtn)
                                            update_btn.setVisibility(View.VISIBLE);
                                    }

                                    Log.e("clement", "temp = " + input_edit_view.getText().toString());
                                }
                                else{
                                    //0-100. no char.
                                    if(1 == zd.cmd_Status_list.get(position).support_luminance)
                                        input_edit_view.setFilters(new InputFilter[] { new InputFilterMinMax( "0" , "100" ) });
                                    else
                                        input_edit_view.setFilters(new InputFilter[] { new InputFilterMinMax( "0" , "999" ) });

                                    // Saved entries have the form
                                    // "value,compareIndex[,scaleFlag]". Anything with fewer than
                                    // two fields is ignored.
                                    String str[] = sensor_input_str[sensor_position].split(",");

                                    if(null != str && 1 < str.length) {
                                        if (1 == zd.cmd_Status_list.get(position).support_temperature) {
                                            // Temperature entries are read as three fields. The
                                            // third field is 1 when the value was stored in
                                            // Celsius and 0 for Fahrenheit.
                                            double temp = Double.parseDouble(str[0]);
                                            int option = Integer.parseInt(str[2]);
                                            // When the stored scale differs from the current app
                                            // setting, the entry is rewritten in the current
                                            // scale, so the next read skips the conversion. For
                                            // example, "20,1,1" read with Fahrenheit shown becomes
                                            // "68,1,0".
                                            if (option != cd.temperature_scale_is_Celsius) {
                                                if (1 == option) {//sensor_input_str is C
                                                    temp = (double) Math.round(new TemperatureConverter(temp , TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                                                    sensor_input_str[sensor_position] = "" + (int)temp + "," + str[1] + "," + 0;

                                                    Log.i("clement", "Dialog C to F sensor_input_str = " + sensor_input_str[sensor_position]);
                                                } else {//F
                                                    temp = (double) Math.round(new TemperatureConverter(temp , TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                                    sensor_input_str[sensor_position] = "" + (int)temp + "," + str[1] + "," + 1;

                                                    Log.i("clement", "Dialog F to C sensor_input_str = " + sensor_input_str[sensor_position]);
                                                }
                                                if(0 > temp)
                                                    temp = 0;
                                                input_edit_view.setText("" + (int)temp);
                                            } else {
                                                input_edit_view.setText("" + str[0]);
                                            }
                                        } else {
                                            input_edit_view.setText("" + str[0]);

                                            Log.e("clement", "input_edit_view =" + input_edit_view.getText().toString());
                                        }

                                        // The second field is the spinner index of the comparison,
                                        // so it must be a valid item position.
                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);

                                        if(NewHomeListPage.Debug_only)
                                            Log.i("Qoo", "read str = " + str[0] +","+ str[1]);
                                    }
                                }
                            }
                            // Status 1 marks the row as pushed on; the background follows the
                            // status.
                            toggle_button_status[position] = 1;

                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushalarmon));
                        } else {
                            toggle_button_status[position] = 0;
                            toggleButton[position].setBackground(getResources().getDrawable(R.drawable.new_home_btn_pushlarmoff));
                        }

                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else if(1 != zd.cmd_Status_list.get(position).isControllble){
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                        if (isChecked) {
                            // 0xFF (255) is the on value that the controllable-row dialog below
                            // checks for.
                            toggle_button_switch_status[position] = 0xFF;
                            toggle_button_status[position] = 1;
                        } else {
                            toggle_button_switch_status[position] = 0;
                            toggle_button_status[position] = 0;
                        }

                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // For controllable rows, turning on asks for on or off in dialog 6.
                            // The chosen state is preselected from toggle_button_switch_status.
                            if (toggle_button_status[position] == 0) {
                                switch_position = position;
                                toggleButton[position] = (ToggleButton) buttonView;

                                createDialog(6).show();

                                // The radio buttons exist only once the dialog has built its
                                // views, so both are checked for null first.
                                if(null != switch_on && null != switch_off) {
                                    if (255 == toggle_button_switch_status[switch_position]) {
                                        switch_on.setSelected(true);
                                        switch_off.setSelected(false);
                                    } else {
                                        switch_on.setSelected(false);
                                        switch_off.setSelected(true);
                                    }
                                }
                            }
                            toggle_button_status[position] = 1;
                            // Checking returns early, so only unchecking reveals the update button
                            // in this branch.
                            return;
                        }
                        toggle_button_status[position] = 0;
                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        }else if (is_z_Data) {
            if (1 == z_Data.cmd_Status_list.get(position).support_thermostat
                    || 1 == z_Data.cmd_Status_list.get(position).support_setpoint_thermostat
                    || 1 == z_Data.cmd_Status_list.get(position).support_remote_control
                    || 1 == z_Data.cmd_Status_list.get(position).support_garage
                    || 1 == z_Data.cmd_Status_list.get(position).support_wall_controller
                    || 1 == z_Data.cmd_Status_list.get(position).support_multichannal_switch
                    || 1 == z_Data.cmd_Status_list.get(position).support_power_meter
                    || 1 <= z_Data.cmd_Status_list.get(position).support_scene_control//It is Integer.

                    || 1 == z_Data.cmd_Status_list.get(position).support_avir_extender
                    || 1 == z_Data.cmd_Status_list.get(position).support_abus_gateway

                    || z_Data.cmd_Status_list.get(position).parse_str.contains("Axis")
                    || 1 == z_Data.cmd_Status_list.get(position).support_door_lock_security
                    ||96 == z_Data.cmd_Status_list.get(position).cmd_class
                    ||121 == z_Data.cmd_Status_list.get(position).cmd_class)
            {
                tv.setVisibility(View.GONE);

            }
            if(DeviceUtil.is5FanController(z_Data.manufacturerId)){
                tv.setVisibility(View.GONE);
            }
            if (1 == z_Data.cmd_Status_list.get(position).is_support_input) {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The button is stored before the checked test, so the dialog can refer to
                        // it on both paths.
                        toggleButton[position] = (ToggleButton) buttonView;
                        if (isChecked) {
                            if (toggle_button_status[position] == 0) {
                                sensor_position = position;

                                setPushNodeValueDialog(z_Data).show();

                                if(null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);

                                    if(1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                        // temperatureTrans converts the live value from the node's
                                        // scale into the displayed scale.
                                        input_edit_view.setText(temperatureTrans(z_Data.cmd_Status_list.get(position).live_str, z_Data.cmd_Status_list.get(position).scale_str));
                                    }else {
                                        input_edit_view.setText("" + (int)(z_Data.cmd_Status_list.get(position).live_str));
                                    }
                                    // No saved entry, so there is nothing more to parse.
                                    return;
                                }
                                String str[] = sensor_input_str[sensor_position].split(",");
                                if(1 < str.length) {
                                    if(1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                        String tem = null;
                                        try {
                                            tem = beforeTemperatureTrans(str[0], z_Data.cmd_Status_list.get(position).scale_str);
                                        }catch (Exception e){
                                            tem = "";
                                        }
										input_edit_view.setText(tem);
                                    }else {
                                        input_edit_view.setText("" + str[0]);
                                    }

                                    sensor_compare = Integer.parseInt(str[1]);
                                    sensor_spinner.setSelection(sensor_compare);
				            	}
                            }
                        } else {
                            // Unchecking a row that is on does not turn it off. The toggle is
                            // checked again and the dialog reopens, so the value can be edited.
                            // The repeat callback from setChecked(true) sees status 1 and does not
                            // open a second dialog.
                            if (1 == toggle_button_status[position]) {
                                sensor_position = position;
                                buttonView.setChecked(true);
                                setPushNodeValueDialog(z_Data).show();
                                if(null == sensor_input_str[sensor_position]) {
                                    sensor_spinner.setSelection(0);

                                    if(1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                        input_edit_view.setText(temperatureTrans(z_Data.cmd_Status_list.get(position).live_str, z_Data.cmd_Status_list.get(position).scale_str));
                                    }else {
                                        input_edit_view.setText("" + (int)(z_Data.cmd_Status_list.get(position).live_str));
                                    }
                                }else {
                                    String str[] = sensor_input_str[sensor_position].split(",");

                                    if (1 < str.length) {
                                        if (1 == z_Data.cmd_Status_list.get(position).support_temperature) {
                                            String temp = "";
                                            // Integer maths cuts off fractions here. For example,
                                            // 21°C gives 21*9/5+32 = 69°F, and 70°F gives
                                            // (70-32)*5/9 = 21°C.
                                            if (z_Data.cmd_Status_list.get(position).scale_str.equalsIgnoreCase("°C")) {//node scale is C
                                                if (1 == cd.temperature_scale_is_Celsius) {
                                                    temp = str[0];
                                                } else {
                                                    temp = "" + ((Integer.valueOf(str[0]) * 9 / 5) + 32);//C to F
                                                }
                                            } else {
                                                if (1 == cd.temperature_scale_is_Celsius) {
                                                    temp = "" + ((Integer.valueOf(str[0]) - 32) * 5 / 9);//F to C
                                                } else {
                                                    temp = str[0];
                                                }
                                            }
                                            // A negative result is shown as 0. For example, 20°F
                                            // gives (20-32)*5/9 = -6, which is shown as 0.
                                            if(0 > Integer.valueOf(temp))
                                                temp = "0";

                                            input_edit_view.setText(temp);
                                        } else {
                                            input_edit_view.setText(str[0]);
                                        }

                                        sensor_compare = Integer.parseInt(str[1]);
                                        sensor_spinner.setSelection(sensor_compare);
                                        Log.i("clement", "read str1 = " + str[0] + "," + str[1]);

                                    }
                                }

                            }

                            if (isShowUpdateBtn) {
                                update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }else if(1 != z_Data.cmd_Status_list.get(position).isControllble) {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                        if (isChecked) {
                            toggle_button_switch_status[position] = 0xFF;
                            toggle_button_status[position] = 1;
                        } else {
                            toggle_button_switch_status[position] = 0;
                            toggle_button_status[position] = 0;

                            // After one row is turned off, the update button stays enabled for
                            // every later change.
                            isShowUpdateBtn = true;
                        }
                        // Any change on a non-controllable row marks the push settings as changed.
                        isPushChanged = true;
                        if (isShowUpdateBtn) {
                            update_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else {
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (toggle_button_status[position] == 0) {
                                switch_position = position;
                                toggleButton[position] = (ToggleButton) buttonView;

                                createDialog(6).show();

                                if(null != switch_on && null != switch_off) {
                                    // Only -1 or 99 preselect on here. Every other stored value
                                    // preselects off.
                                    if (-1 == toggle_button_switch_status[switch_position]
                                            || 99 == toggle_button_switch_status[switch_position]) {//FF, 0x63 both are open.
                                        switch_on.setSelected(true);
                                        switch_off.setSelected(false);
                                    } else {
                                        switch_on.setSelected(false);
                                        switch_off.setSelected(true);
                                    }
                                }
                            }
                        } else {
                            // As with sensor rows, unchecking a row that is on checks it again and
                            // reopens the on/off dialog instead of turning it off.
                            if (toggle_button_status[position] == 1) {
                                switch_position = position;
                                buttonView.setChecked(true);
                                toggleButton[position] = (ToggleButton) buttonView;

                                createDialog(6).show();

                                if(null != switch_on && null != switch_off) {
                                    if (-1 == toggle_button_switch_status[switch_position]
                                            || 99 == toggle_button_switch_status[switch_position]) {//FF, 0x63 both are open.
                                        switch_on.setSelected(true);
                                        switch_off.setSelected(false);
                                    } else {
                                        switch_on.setSelected(false);
                                        switch_off.setSelected(true);
                                    }
                                }
                            }
                            if (isShowUpdateBtn) {
                                update_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
        // The result is not used; the same button is handed back so the caller can put it in the
        // row.
        tv.isSelected();
        return tv;
    }
}
