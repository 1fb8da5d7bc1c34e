package com.cydenex.mCamView2.HDFragments;

import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

// Z-Wave event list screen: builds event objects from the per-sensor settings
// and shows the push-value dialog.
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    ZwaveShareData shareData;
    CameraData cd;
    Handler resend_cmd_handler;
    public ZwaveAllInfoData z_Data;
    public ZwaveParseData zData_get = new ZwaveParseData();
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    public LinkedList<ZwaveEventObject> event_list;
    public Map<String, LinkedList<ZwaveEventObject>> cmdMap;
    boolean thread_done;
    ToggleButton[] toggleButton;
    int sensor_position;
    EditText input_edit_view;
    boolean isShowUpdateBtn, isPushChanged;
    Button update_btn;
    Spinner sensor_spinner;
    int sensor_compare;
    String[] sensor_input_str;
    int[] toggle_button_status;
    int[] toggle_button_switch_status;

    public void saveZwaveEventData() {
        byte[] EventCmdArray = null;
        event_list = new LinkedList<ZwaveEventObject>();
        for (int j = 0; j < cmd_Status_list.size(); j++) {
            // Only rows that have a toggle state are considered. Any extra cmd_Status_list entries
            // past that length are ignored.
            if (j == toggle_button_status.length)
                break;
            if (1 == toggle_button_status[j]) {
                ZwaveEventObject object = new ZwaveEventObject();

                object.node_id = z_Data.node_id;
                object.compare = 0;
                object.cmdLen = cmd_Status_list.get(j).cmdLen;
                object.cmd_class = cmd_Status_list.get(j).cmd_class;
                object.cmd = cmd_Status_list.get(j).cmd;
                object.parameters = cmd_Status_list.get(j).parameters;
                object.parse_str = cmd_Status_list.get(j).parse_str;
                // Edits go to this copy. The cases that assign it to object.parameters no longer
                // share the array with the cmd_Status_list entry. Cases 48, 156 and 254 write
                // through object.parameters, which is still that entry's array.
                EventCmdArray = Arrays.copyOf(object.parameters, object.parameters.length);

                if (null != sensor_input_str[j]) { // have value
                    String[] array_sp = null;
                    // Format is written by the push dialog: "value,compare,is_Celsius". compare is
                    // -1 for smaller than and 1 for bigger than.
                    array_sp = sensor_input_str[j].split(",");// value, compare index, is_Celsius
                    if (null != array_sp && 1 < array_sp.length) {
                        object.input_value = Integer.parseInt(array_sp[0]);
                        object.compare = Integer.parseInt(array_sp[1]);
                        object.is_Celsius = Integer.parseInt(array_sp[2]);
                        switch (object.cmd_class) {
                            case 37:
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                object.parameters = EventCmdArray;
                                break;
                            case 38:
                                if (99 < toggle_button_switch_status[j])
                                    toggle_button_switch_status[j] = 99;
                                // object.parameters still refers to the list entry here, so this
                                // write also reaches cmd_Status_list before the reference is
                                // replaced by the copy.
                                object.parameters[0] = (byte) toggle_button_switch_status[j];
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                object.parameters = EventCmdArray;
                                break;
                            case 98:
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                object.parameters = EventCmdArray;
                                break;
                            case 128:
                                EventCmdArray[0] = (byte) object.input_value;
                                object.parameters = EventCmdArray;
                                object.sensor_compare_string = "Battery";
                                break;
                            case 156:
                                object.parameters[2] = -1;//don't use to check
                                break;
                            case 254:
                                object.parameters[0] = -1;//don't use to check
                                break;
                            case 48:
                                object.parameters[0] = -1;//don't use to check
                                break;
                            case 49: {
                                // Sensor type 1 is the one labelled "Temperature" below. Only that
                                // type adjusts is_Celsius and clamps negative input to 0.
                                if (1 == EventCmdArray[0]) {
                                    Log.i("SensorEvent", "Object set sensor_input_str = " + sensor_input_str[j]);
                                    if (cmd_Status_list.get(j).scale_str.equalsIgnoreCase("°C") && 0 == cd.temperature_scale_is_Celsius) {
                                        object.is_Celsius = 1;
                                    } else if (cmd_Status_list.get(j).scale_str.equalsIgnoreCase("°F") && 1 == cd.temperature_scale_is_Celsius) {
                                        object.is_Celsius = 0;
                                    }
                                    if (0 > object.input_value) {
                                        object.input_value = 0;
                                    }
                                }

                                object.parameters = EventCmdArray;

                                // precision in the top three bits, value size in the lowest three bits
                                String str_indicate = String.format("%8s", Integer.toBinaryString(EventCmdArray[1] & 0xFF)).replace(' ', '0');
                                int precision, value_size;
                                precision = Integer.valueOf(str_indicate.substring(0, 3), 2);
                                value_size = Integer.valueOf(str_indicate.substring(5, 8), 2);

                                // (input value) * 10^precision as hex string
                                String value_string = Integer.toHexString(object.input_value * (int) Math.pow(10, precision));
                                int lack_character = value_size * 2 - value_string.length();
                                if (0 < lack_character) {
                                    for (int p = 0; p < lack_character; p++) {
                                        value_string = "0" + value_string;
                                    }
                                }
                                for (int value_size_index = 0; value_size_index < value_size; value_size_index++) {
                                    // Each byte takes two hex digits from the left of the padded
                                    // string, so the padding must come before this loop.
                                    EventCmdArray[2 + value_size_index] = (byte) (Integer.parseInt(value_string.substring(value_size_index * 2, (value_size_index * 2) + 2), 16));
                                }
                                switch (EventCmdArray[0]) {
                                    case 1:
                                        object.sensor_compare_string = "Temperature";
                                        break;
                                    case 3:
                                        object.sensor_compare_string = "Luminance";
                                        break;
                                    case 5:
                                        object.sensor_compare_string = "Humidity";
                                        break;
                                    case 38:
                                        object.sensor_compare_string = "CH4";
                                        break;
                                }
                                break;
                            }
                            case 50: {
                                // precision in the top three bits, value size in the lowest three bits
                                String str_indicate = String.format("%8s", Integer.toBinaryString(EventCmdArray[1] & 0xFF)).replace(' ', '0');
                                int precision, value_size;
                                precision = Integer.valueOf(str_indicate.substring(0, 3), 2);
                                value_size = Integer.valueOf(str_indicate.substring(5, 8), 2);

                                String value_string = Integer.toHexString(object.input_value * (int) Math.pow(10, precision));
                                int lack_character = value_size * 2 - value_string.length();
                                if (0 < lack_character) {
                                    for (int p = 0; p < lack_character; p++) {
                                        value_string = "0" + value_string;
                                    }
                                }
                                for (int value_size_index = 0; value_size_index < value_size; value_size_index++) {
                                    EventCmdArray[2 + value_size_index] = (byte) (Integer.parseInt(value_string.substring(value_size_index * 2, (value_size_index * 2) + 2), 16));
                                }
                                object.parameters = EventCmdArray;
                                break;
                            }
                            case 51:
                                if (99 < toggle_button_switch_status[j])
                                    toggle_button_switch_status[j] = 99;
                                // The level is capped to 99 as for class 38. cmdLen, cmd_class and
                                // cmd are then rewritten so the event is stored as a class 38
                                // command.
                                EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                                // sent as a class 38 command
                                object.cmdLen = 3;
                                object.cmd_class = 38;
                                object.cmd = 3;
                                object.parameters = EventCmdArray;
                                break;
                            default:
                                break;
                        }
                    }
                } else { // no value entered
                    switch (object.cmd_class) {
                        case 37:
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            object.parameters = EventCmdArray;
                            break;
                        case 38:
                            if (99 < toggle_button_switch_status[j])
                                toggle_button_switch_status[j] = 99;
                            // If any command of this node has support_curtain set, a full level of
                            // 99 is stored as 0.
                            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                                if (object.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) { //is found match id
                                    for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); k++) {
                                        if (1 == zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(k).support_curtain) { //is curtain
                                            if (99 == toggle_button_switch_status[j])
                                                toggle_button_switch_status[j] = 0;
                                        }
                                    }
                                }
                            }
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            object.parameters = EventCmdArray;
                            break;
                        case 48:
                            object.parameters[0] = -1;//don't use to check
                            break;
                        case 51:
                            if (99 < toggle_button_switch_status[j])
                                toggle_button_switch_status[j] = 99;
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            // sent as a class 38 command
                            object.cmdLen = 3;
                            object.cmd_class = 38;
                            object.cmd = 3;
                            object.parameters = EventCmdArray;
                            break;
                        case 98:
                            EventCmdArray[0] = (byte) toggle_button_switch_status[j];
                            object.parameters = EventCmdArray;
                            break;
                        case 156:
                            object.parameters[2] = -1;//don't use to check
                            break;
                        case 254:
                            object.parameters[0] = -1;//don't use to check
                            break;
                    }
                }
                // Class 50 rows are never stored as events, whether or not a value was entered.
                if (50 != object.cmd_class) {
                    event_list.add(object);
                }
            }
        }
        // Replaces any earlier list for this node. The node map is then stored under the camera id
        // in shareData.
        cmdMap.put(String.valueOf(z_Data.node_id), event_list);
        shareData.nodeID_map.put(String.valueOf(cd.camId), cmdMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("mCamView-ZwaveEventList", "onDestroy");
        thread_done = true;
        Button_parse.interrupted();
        // Passing null removes every pending callback and message, so no queued resend runs after
        // the fragment is destroyed.
        if (null != resend_cmd_handler)
            resend_cmd_handler.removeCallbacksAndMessages(null);
    }

    public AlertCustomDialog setPushNodeValueDialog(final ZwaveAllInfoData info) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_push_temperature_dialog, null);

        input_edit_view = (EditText) view.findViewById(R.id.temp_edit);
        // Every branch below calls setFilters again, which replaces this array.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> spinner_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
        spinner_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(spinner_adapter);
        sensor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (0 == position) {
                    sensor_compare = -1; //when smaller than, index is 0 = -1
                } else {
                    sensor_compare = 1; //when bigger than, index is 1= 1
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        final ZwaveAllInfoData.CmdStatus cmd_status = info.cmd_Status_list.get(sensor_position);

        // percentage values
        if ((1 == cmd_status.support_luminance && !cmd_status.scale_str.equals("Lux"))
                || 1 == cmd_status.support_humidity || 1 == cmd_status.support_battery) {
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        }
        else if(cmd_status.cmd_class==49) {
            // the maximum value depends on value size and precision
            int precision;
            int max;
            int size;
            // Example: parameters[1] = 0x42 gives precision 2 and size 2, so max = 32767 / 100 =
            // 327. The limit is divided because the value entered is multiplied by 10^precision
            // when it is encoded.
            precision =  (cmd_status.parameters[1] >> 5) & 0xFF;
            size = cmd_status.parameters[1] & 0x7;
            if( size == 4) // 4 signed bytes (0x7fffffff)
               max = Integer.MAX_VALUE;
            else if( size == 2) // 2 signed bytes (0x7fff)
               max = 32767;
            else // 1 signed byte (0x7F)
               max = 127;

            // Integer division. For example, 127 at precision 1 gives 12.
            if(precision!=0)
               max = (int) (max / Math.pow(10, precision));

            Log.d("PushDialog","setPushNodeValueDialog maxValue:"+max+", precision:"+precision+", size:"+size);
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(max))});
        }
        else {
            // Any other sensor accepts 0 to 999.
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
        }

        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.set_trigger_push_notification)
                .setView(view)
                .setNeutralButton(R.string.admin_date_disable, (arg0, arg1) -> {
                    // Clearing the stored value and the toggle makes saveZwaveEventData skip this
                    // row.
                    isShowUpdateBtn = true;
                    sensor_input_str[sensor_position] = null;
                    toggle_button_status[sensor_position] = 0;
                    toggleButton[sensor_position].setChecked(false);
                    isPushChanged = true;

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    isShowUpdateBtn = true;
                    String push_str = input_edit_view.getText().toString();
                    // An empty entry shows an error, and its OK button opens a new push dialog for
                    // the same info.
                    if (null == push_str || push_str.equalsIgnoreCase("")) {

                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.sensor_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (dialog11, which1) -> setPushNodeValueDialog(info).show())
                                .create().show();
                    } else {
                        // For a one-byte power meter, the value is only checked against 256 here.
                        // sensor_input_str is not written in this branch.
                        if (1 == cmd_status.support_power_meter && 1 == cmd_status.power_meter_value_size ) {
                            // values above 256 are rejected
                            if( 256 < Integer.parseInt(push_str) ) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.exceeded_the_maximum_256)
                                        .setPositiveButton(R.string.ok, (dialog12, which12) -> setPushNodeValueDialog(info).show())
                                        .create().show();
                            }
                        } else {
                            if (1 == cmd_status.support_temperature) {
                                // The stored value is converted to the scale the sensor reports.
                                // is_Celsius is always written as 0 on this path.
                                if (cmd_status.scale_str.contains("C")) { //json:C
                                    if (1 == cd.temperature_scale_is_Celsius) {//camera:C
                                        int value = Integer.valueOf(input_edit_view.getText().toString());
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    } else { //camera:F
                                        // Integer arithmetic truncates. For example, 77°F gives
                                        // (77 - 32) * 5 / 9 = 25. Results below 0 are stored as 0.
                                        int value = (Integer.valueOf(input_edit_view.getText().toString()) - 32) * 5 / 9;
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    }
                                } else { //json:F
                                    if (1 == cd.temperature_scale_is_Celsius) {//camera:C
                                        // Example: 25°C gives 25 * 9 / 5 + 32 = 77.
                                        int value = Integer.valueOf(input_edit_view.getText().toString()) * 9 / 5 + 32;
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    } else { //camera:F
                                        int value = Integer.valueOf(input_edit_view.getText().toString());
                                        value = (value < 0) ? 0 : value;
                                        sensor_input_str[sensor_position] = String.valueOf(value) + ',' + String.valueOf(sensor_compare) + ',' + '0';
                                    }
                                }
                            } else {
                                // Non-temperature values are stored as typed, with the camera's
                                // Celsius flag as the third field.
                                sensor_input_str[sensor_position] = input_edit_view.getText().toString() + ',' + String.valueOf(sensor_compare) + ',' + String.valueOf(cd.temperature_scale_is_Celsius);
                            }
                            if (isShowUpdateBtn)
                                update_btn.setVisibility(View.VISIBLE);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                        }
                    }

                    // Runs on every OK press, including empty or rejected input. The row is marked
                    // enabled while sensor_input_str keeps whatever it held before.
                    toggle_button_status[sensor_position] = 1;
                    isPushChanged = true;
                })
                .setNegativeButton(R.string.cancel, (dialog13, which13) -> {
                    isShowUpdateBtn = false;
                    // Cancel keeps an already enabled row enabled. Otherwise the toggle is
                    // switched back off.
                    if (1 != toggle_button_status[sensor_position]) {
                        toggle_button_status[sensor_position] = 0;
                        toggleButton[sensor_position].setChecked(false);
                    } else {
                        toggle_button_status[sensor_position] = 1;
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setCancelable(false).create();

        return dialog;
    }

}
