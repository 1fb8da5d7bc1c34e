package com.cydenex.mCamView2.HDFragments;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ThermostatSchedule.RoomSchedulePage;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits one Z-wave room or group: its name, its camera, and the nodes that supply its temperature,
 * humidity and luminance readings.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    int camera_array_count;
    CameraData cd;
    ArrayList<ZwaveAllInfoData> data_array;
    String get_room_name;
    int get_room_name_len;
    TextView humi_txt;
    InputMethodManager imm;
    List<String> remove_node_name_list;
    ClearableEditText room_name;
    TextView room_name_for_title;
    int room_node_id_count;
    Button set_room_btn;
    ArrayAdapter temp_adapter;
    Spinner temp_spinner;
    TextView temp_txt;
    List<String> temperature_position_list;
    String old_room_name;
    List<String> camID;
    List<String> camID_list;
    List<String> humidity_position_list;

    List<String> luminance_position_list;
    List<Integer> temperature_value_list;
    List<Integer> humidity_value_list;
    List<Integer> luminance_value_list;
    List<Integer> remove_node_id_list;
    ArrayAdapter humi_adapter;
    ArrayAdapter lumi_adapter;
    ArrayAdapter cam_name_adapter;
    Spinner cam_name_spinner;
    Spinner lumi_spinner;
    Spinner humi_spinner;
    TextView lumi_txt;
    boolean is_first_temp;
    boolean is_first_hum;
    boolean is_first_lum;
    boolean is_first_cam;
    int first_node_count;
    int zwave_count;
    ZwaveParseData zData_get = new ZwaveParseData();
    int old_temp_position, now_temp_position;
    int old_humi_position, now_humi_position;
    int old_lumi_position, now_lumi_position;
    int old_camera_position, now_camera_position;
    /**
     * These hold the support flag of the last status examined, not a setting of the room. They
     * start at -1 until create_UI runs.
     */
    int show_temperature_spinner = -1;
    int set_temp_node_value;
    int show_luminance_spinner = -1;
    int set_lumi_node_value;
    int show_humidity_spinner = -1;
    int set_humi_node_value;
    int zwave_sensor_count;
    boolean is_save_change_finish = false;
    private boolean isFromGroup;
    int[] send_room_cmd_data;
    private ZwaveRoomSettingsPageViewModel viewModel;
    int now_room_id;
    int now_position = 0;
    int position;
    ZwaveRoomInfoData temp_rd;
    ListAdapter listAdapter = new ListAdapter();

    public void send_room_name() {
        this.get_room_name = this.room_name.getText();
        // Length limits below apply to the encoded bytes, not to the character count of the text.
        this.get_room_name_len = StringUtils.encodeNamebyGSSc(this.get_room_name).length;
        Log.i("ZwaveRoomSettingsPage", "get_room_name = " + this.get_room_name + " len = " + this.get_room_name_len);
        if (viewModel.checkRoomNameGroupNameSame(this.get_room_name, old_room_name)) {
            new AlertCustomDialog(getActivity()).setMessage(isFromGroup ? R.string.group_name_can_not_be_the_same : R.string.room_name_can_not_be_the_same).setPositiveButton(R.string.ok, (dialog, which) -> this.is_save_change_finish = false).setCancelButtonGone().create().show();
        } else {
            // Empty and blank names are rejected, and so is any name whose encoding is exactly one
            // byte.
            if (1 == this.get_room_name_len || this.get_room_name.equalsIgnoreCase("") || this.get_room_name.trim().equalsIgnoreCase("")) {
                new AlertCustomDialog(getActivity()).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name).setPositiveButton(R.string.ok, (dialog, which) -> this.is_save_change_finish = false).setCancelButtonGone().create().show();
                return;
            } else if (24 <= this.get_room_name_len) {
                this.is_save_change_finish = false;
                this.createDialog(4).show();
                return;
            } else if (isFromGroup) {
                viewModel.editGroupName(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id, get_room_name);
                return;
            }
            // The buffer is 24 + 2 + encoded length ints: an 8-entry header, then the name bytes,
            // with the rest left 0. A 5-byte name gives 31 entries, header[3] = 9, and the name in
            // entries 8 to 12.
            this.send_room_cmd_data = new int[24 + 2 + this.get_room_name_len];
            this.send_room_cmd_data[0] = 0;
            this.send_room_cmd_data[1] = 216;
            this.send_room_cmd_data[2] = 0;
            this.send_room_cmd_data[3] = (this.get_room_name_len + 2 + 2);
            this.send_room_cmd_data[4] = 0;
            this.send_room_cmd_data[5] = 0;
            this.send_room_cmd_data[6] = 0;
            this.send_room_cmd_data[7] = this.now_room_id;
            byte[] byte_get_room_name = StringUtils.encodeNamebyGSSc(this.get_room_name);
            // Java bytes widen with sign, so encoded bytes above 127 are stored here as negative
            // ints.
            for (int i = 0 + 8, j = 0; i < this.get_room_name_len + 8; i++, j++) {
                this.send_room_cmd_data[i] = byte_get_room_name[j];
            }
            this.set_room_btn.setVisibility(4);
            // Clearing the flags means the next selection callback after saving is swallowed again
            // and does not re-show the hidden save button.
            this.is_first_hum = false;
            this.is_first_lum = false;
            this.is_first_temp = false;
            this.is_first_cam = false;
            this.send_room_parameters();
        }
    }

    public void send_room_parameters() {
        String cam_id;
        // The all-zero id marks a room bound to this device itself, so cd.camId is sent instead.
        // The id must be at least nine digits, split into three groups of three, each sent minus
        // 1. For example, "012003045" is sent as 11, 2, 44. A shorter or non-numeric id throws
        // here.
        if (this.camID.get(now_camera_position).equals("000000000")) {
            cam_id = cd.camId;
        } else {
            cam_id = this.camID.get(now_camera_position);
        }
        this.send_zwave_cmd(21, 0, now_room_id, Integer.valueOf(cam_id.substring(0, 3)) - 1, Integer.valueOf(cam_id.substring(3, 6)) - 1, Integer.valueOf(cam_id.substring(6, 9)) - 1, this.set_temp_node_value, this.set_humi_node_value, this.set_lumi_node_value, 1);
    }

    public void create_UI(ZwaveParseData ZwaveParseData_get) {
        dismissLoadingDialog();
        imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);

        // now_position picks the room everywhere except the group rename, which uses position.
        room_node_id_count = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id.length;
        zwave_count = ZwaveParseData_get.ZwaveAllInfoDataArray.size();
        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_name;
        room_name_for_title.setText(old_room_name);
        get_camID_position();
        temperature_position_list = new ArrayList<>();
        humidity_position_list = new ArrayList<>();
        luminance_position_list = new ArrayList<>();
        temperature_value_list = new ArrayList<>();
        humidity_value_list = new ArrayList<>();
        luminance_value_list = new ArrayList<>();
        show_temperature_spinner = 0;
        show_luminance_spinner = 0;
        show_humidity_spinner = 0;
        // Each spinner stays disabled unless at least one node offers that sensor type.
        temp_spinner.setEnabled(false);
        humi_spinner.setEnabled(false);
        lumi_spinner.setEnabled(false);
        temp_txt.setTextColor(getResources().getColor(R.color.white));
        humi_txt.setTextColor(getResources().getColor(R.color.white));
        lumi_txt.setTextColor(getResources().getColor(R.color.white));
        data_array = new ArrayList<>();
        remove_node_name_list = new ArrayList<>();
        remove_node_id_list = new ArrayList<>();
        // Room id 0 lists only its own nodes, but its sensor choices and remove lists cover every
        // node in the network. Any other room draws both from its own nodes only.
        if (this.now_room_id == 0) {
            for (int i = 0; i < this.room_node_id_count; i++) {
                for (int j = 0; j < this.zwave_count; j++) {
                    Log.i("ZwaveRoomSettingsPage", "position = " + j + "node id  = " + ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]);
                    if (ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]) {
                        data_array.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j));
                    }
                }
            }
            for (int i = 0; i < this.zwave_count; i++) {
                remove_node_name_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_name);
                remove_node_id_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                zwave_sensor_count = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size();
                for (int j = 0; j < zwave_sensor_count; j++) {
                    // Only the last status examined decides a node's role. Temperature wins over
                    // luminance, and luminance over humidity, so a status never lands in two
                    // lists. A node with several matching statuses is added to the same list once
                    // per status.
                    show_temperature_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_temperature;
                    show_luminance_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_luminance;
                    show_humidity_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_humidity;
                    String node_name_temp = ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_name;
                    // A null node name is shown as a blank spinner entry rather than passed to the
                    // adapter.
                    if (node_name_temp == null)
                        node_name_temp = "";
                    if (1 == show_temperature_spinner) {
                        temperature_position_list.add(node_name_temp);
                        temperature_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                        temp_spinner.setEnabled(true);
                    } else {
                        if (1 == show_luminance_spinner) {
                            luminance_position_list.add(node_name_temp);
                            luminance_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                            lumi_spinner.setEnabled(true);
                        } else if (1 == show_humidity_spinner) {
                            humidity_position_list.add(node_name_temp);
                            humidity_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(i).node_id);
                            humi_spinner.setEnabled(true);
                        }
                    }
                }
            }
        } else {

            for (int i = 0; i < this.room_node_id_count; i++) {
                for (int j = 0; j < this.zwave_count; j++) {
                    Log.i("ZwaveRoomSettingsPage", "position = " + j + "node id  = " + ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]);
                    if (ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[i]) {
                        data_array.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j));
                        remove_node_name_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_name);
                        remove_node_id_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                        zwave_sensor_count = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.size();
                        for (int k = 0; k < zwave_sensor_count; k++) {
                            show_temperature_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(k).support_temperature;
                            show_luminance_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(k).support_luminance;
                            show_humidity_spinner = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).cmd_Status_list.get(k).support_humidity;
                            String node_name_temp = ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_name;
                            if (node_name_temp == null)
                                node_name_temp = "";
                            if (1 == show_temperature_spinner) {
                                temperature_position_list.add(node_name_temp);
                                temperature_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                                temp_spinner.setEnabled(true);
                            } else {
                                if (1 == show_luminance_spinner) {
                                    luminance_position_list.add(node_name_temp);
                                    luminance_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                                    lumi_spinner.setEnabled(true);
                                } else if (1 == show_humidity_spinner) {
                                    humidity_position_list.add(node_name_temp);
                                    humidity_value_list.add(ZwaveParseData_get.ZwaveAllInfoDataArray.get(j).node_id);
                                    humi_spinner.setEnabled(true);
                                }
                            }
                        }

                    }
                }
            }
        }
        // From here on this holds the size of the remove list, not the length of the room's node
        // id array.
        room_node_id_count = remove_node_id_list.size();
        zData_get.ZwaveAllInfoDataArray = data_array;
        if (zData_get.ZwaveAllInfoDataArray != null) {
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        } else {
            listAdapter.count = 0;
        }
        // Must follow the assignment above, because the schedule check reads zData_get's list.
        checkNeedShowThermostatSchedule();

        // Check current user's authority when initialize the room settings page
        checkUserAuthority();


        // Groups must return here: get_camID_position built no camera lists for them, and the code
        // below reads camID_list.
        if (isFromGroup) {
            listAdapter.notifyDataSetChanged();
            return;
        }
        if (1 == camID_list.size()) {
            cam_name_spinner.setEnabled(true);
        }

        // A single choice sets the position to 0 up front. The matching loop below then only
        // confirms it.
        if (1 == temperature_position_list.size()) {
            old_temp_position = 0;
            temp_spinner.setEnabled(true);
        }

        if (1 == luminance_position_list.size()) {
            old_lumi_position = 0;
            lumi_spinner.setEnabled(true);
        }
        if (1 == humidity_position_list.size()) {
            old_humi_position = 0;
            humi_spinner.setEnabled(true);
        }

        // This overrides the position picked in get_camID_position only on a match. This
        // comparison is case-sensitive, while that one ignores case.
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals("000000000")) {
            for (int i = 0; i < camID_list.size(); i++) {
                if (cd.camId.equals(camID.get(i))) {
                    old_camera_position = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < camID_list.size(); i++) {
                if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals(camID.get(i))) {
                    old_camera_position = i;
                    break;
                }
            }
        }

        // No break, so the last matching entry wins. If the room's sensor is not among the
        // choices, the old position and set_temp_node_value keep their earlier values.
        for (int i = 0; i < temperature_value_list.size(); i++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id == temperature_value_list.get(i)) {
                old_temp_position = i;
                set_temp_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id;
            }
        }
        for (int i = 0; i < humidity_value_list.size(); i++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id == humidity_value_list.get(i)) {
                old_humi_position = i;
                set_humi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id;
            }
        }
        for (int i = 0; i < luminance_value_list.size(); i++) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id == luminance_value_list.get(i)) {
                old_lumi_position = i;
                set_lumi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id;
            }
        }
        // The adapters wrap the lists built above. Changing a list later changes what the spinner
        // shows once it is notified.
        cam_name_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, camID_list);
        temp_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, temperature_position_list);
        humi_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, humidity_position_list);
        lumi_adapter = new ArrayAdapter<>(getActivity(), R.layout.room_spinner_item, luminance_position_list);
        cam_name_adapter.setDropDownViewResource(R.layout.spinner_layout);
        temp_adapter.setDropDownViewResource(R.layout.spinner_layout);
        humi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        lumi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        cam_name_spinner.setAdapter(cam_name_adapter);
        temp_spinner.setAdapter(temp_adapter);
        humi_spinner.setAdapter(humi_adapter);
        lumi_spinner.setAdapter(lumi_adapter);
        cam_name_spinner.setSelection(old_camera_position);
        // Spinner reports the initial selection through onItemSelected. The is_first_* flag
        // swallows that first callback, so loading the page does not reveal the save button. Only
        // a later user change does.
        cam_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_cam)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_cam = true;
                now_camera_position = pos;
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        temp_spinner.setSelection(old_temp_position);
        temp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_temp)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_temp = true;
                now_temp_position = pos;
                // Spinner position maps to node id through the parallel value list built in the
                // same order as the name list.
                set_temp_node_value = temperature_value_list.get(now_temp_position);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        humi_spinner.setSelection(old_humi_position);
        humi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_hum)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_hum = true;
                now_humi_position = pos;
                set_humi_node_value = humidity_value_list.get(now_humi_position);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        lumi_spinner.setSelection(old_lumi_position);
        lumi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long arg3) {
                if (is_first_lum)
                    set_room_btn.setVisibility(View.VISIBLE);
                is_first_lum = true;
                now_lumi_position = pos;
                set_lumi_node_value = luminance_value_list.get(now_lumi_position);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        // Remembers how many devices the page opened with.
        first_node_count = listAdapter.count;
        listAdapter.notifyDataSetChanged();

    }

    private void checkNeedShowThermostatSchedule() {
        if (isFromGroup || !CameraUtils.isSupportThermostatSchedule(cd.function_bits))
            return;

        boolean isShowThermostatSchedule = false;

        // Requires a non-null list. The schedule entry appears if any status of any node supports
        // a thermostat or thermostat setpoint.
        if (zData_get.ZwaveAllInfoDataArray.size() > 0) {
            for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {
                for (ZwaveAllInfoData.CmdStatus status : data.cmd_Status_list) {
                    if (status.support_setpoint_thermostat == 1 || status.support_thermostat == 1) {
                        isShowThermostatSchedule = true;
                        break;
                    }
                }
                if (isShowThermostatSchedule)
                    break;
            }
        }

        if (isShowThermostatSchedule) {
            findViewById(R.id.room_schedule).setVisibility(View.VISIBLE);
            findViewById(R.id.room_schedule).setOnClickListener((v) -> {
                startFragment(R.id.rightFrameLayout, new RoomSchedulePage());
            });
        } else {
            // INVISIBLE keeps the entry's layout space, unlike GONE.
            findViewById(R.id.room_schedule).setVisibility(View.INVISIBLE);
        }
    }

    public void get_camID_position() {
        if (isFromGroup) {
            return;
        }
        final ArrayList<CameraData> cams = viewModel.getSubCameraListByHomeId(cd.camId);
        // This device is appended last, so the room's camera can be any sub-camera or the device
        // itself.
        cams.add(cd);
        camera_array_count = cams.size();
        camID_list = new ArrayList<>();
        camID = new ArrayList<>();
        int m = -1;
        int n = 0;
        // m stays -1 when no camera in the list carries the room's id. In that case, like the
        // all-zero id, it falls back to this device's index n.
        String filter_cam_id = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id;
        for (int i = 0; i < camera_array_count; i++) {
            if (cd.camId.equals(cams.get(i).camId)) {
                if (CameraUtils.isSupportGateway(cd.model_id)) {
                    // For a gateway model, the device's own entry is renamed in place to the
                    // "none" label. This changes that CameraData's name as well as the spinner
                    // text.
                    cams.get(i).name = getResources().getString(R.string.network_none);
                }
                n = i;
            }
            if (filter_cam_id.equalsIgnoreCase(cams.get(i).camId)) {
                m = i;
            }
            camID_list.add(cams.get(i).name);
            camID.add(cams.get(i).camId);
        }
        if (filter_cam_id.equals("000000000")) {
            old_camera_position = n;
        } else {
            if (-1 == m) {
                old_camera_position = n;
            } else {
                old_camera_position = m;
            }
        }
    }

    public void doRoomUpdate() {
        // Refreshes only the device list. The spinners and their choices are not rebuilt, and a
        // null result shows an empty list.
        data_array = viewModel.getCurrentDeviceInfoFromRoomByRoomId(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position));
        zData_get.ZwaveAllInfoDataArray = data_array;
        if (zData_get.ZwaveAllInfoDataArray != null) {
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        } else {
            listAdapter.count = 0;
        }
        listAdapter.notifyDataSetChanged();
    }

}
