package com.cydenex.mCamView2;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings page for one Z-Wave room or group. It edits the name and, for rooms, the bound camera
 * and the temperature, humidity and luminance sensor nodes.
 */
public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener,ZwaveDeviceUpdateListener.LiveUpdateListener
{
    TextView room_name_for_title,temp_txt,lumi_txt,humi_txt;
    Button set_room_btn;
    Bundle bundle;
    CameraData cd;
    Spinner cam_name_spinner ,temp_spinner ,lumi_spinner ,humi_spinner;
    
    ArrayAdapter cam_name_adapter;
    ArrayAdapter temp_adapter,humi_adapter,lumi_adapter;
    InputMethodManager imm;
    
    List<String> camID ,camID_list,remove_node_name_list;
    List<String> temperature_position_list ,humidity_position_list ,luminance_position_list ;
    List<Integer> temperature_value_list ,humidity_value_list , luminance_value_list , remove_node_id_list;
    
    ArrayList<ZwaveAllInfoData> data_array;
    
    ClearableEditText room_name;
    String get_room_name,old_room_name;
    int get_room_name_len ,old_temp_position, old_humi_position, old_lumi_position, old_camera_position,now_temp_position, now_humi_position, now_lumi_position, now_camera_position;
    int now_position = 0 ;
    ListAdapter listAdapter = new ListAdapter();
    ZwaveRoomInfoData zRoomData_get ,temp_rd;
    ZwaveParseData zData_get = new ZwaveParseData(), old_zData_get;
    int [] send_room_cmd_data;
    CustomProgressDialog custom_dialog;
    int set_temp_node_value ,set_humi_node_value ,set_lumi_node_value ;
    
    int first_node_count, room_node_id_count, zwave_count , zwave_sensor_count,position;
    
    boolean is_first_temp,is_first_hum,is_first_lum,is_first_cam;
    int now_room_id;
    
    int show_temperature_spinner  = -1;
    int show_luminance_spinner    = -1;
    int show_humidity_spinner     = -1;
    
    public static int zwave_room_start;
    
    ZwaveShareData shareData = ZwaveShareData.instance();
    
    boolean is_save_change_finish  = false ;
    private boolean isFromGroup;
    private ZwaveRoomSettingsPageViewModel viewModel;
    
    private void setBackButton()
    {
        Button back_btn = (Button) findViewById(R.id.zwave_back);
        back_btn.setSelected(true);
        back_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                bundle = new Bundle();
                bundle.putSerializable("CameraData",cd);
                
                Intent intent_zwave = new Intent();
                intent_zwave.putExtras(bundle);
                ZwaveRoomSettingsPage.this.setResult(-1, intent_zwave);
                
                zwave_room_start = 0;
                
                Log.e("ZwaveRoomSettingsPage", " cancal btn, old_zData_get.ZwaveAllInfoDataArray.size() = "+old_zData_get.ZwaveAllInfoDataArray.size());
    
                // The device snapshot is restored before the save prompt, so it is already back in
                // place whether the user saves, discards or just leaves.
                shareData.deviceData = old_zData_get;
                
                // A visible save button means there are unsaved spinner or name changes, so the
                // user is asked before leaving.
                if(set_room_btn.getVisibility() == View.VISIBLE)
                {
                    new AlertCustomDialog(ZwaveRoomSettingsPage.this)
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialog1, which) -> {
                                // Flags that this save started from the back prompt. Each
                                // rejection branch in send_room_name clears it again.
                                is_save_change_finish = true;
                                send_room_name();
                            })
                            .setNegativeButton(R.string.no, (dialog1, which) -> {
                                imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                                viewModel.deSelectRoomOrGroup();
                                ZwaveRoomSettingsPage.this.setResult(RESULT_OK);
                                finish();
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                else
                {
                    if(!isFromGroup)
                    {
                        viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);
                    }
                    else
                        setResult(RESULT_OK);
                    viewModel.deSelectRoomOrGroup();
                    finish();
                }
            }
        });
    }
    
    /**
     * Validates the edited name and then either renames the group through the view model or builds
     * the room packet and sends the room parameters. The checks run in order: duplicate name, then
     * empty or blank, then too long. Every rejection resets is_save_change_finish to false.
     */
    public void send_room_name()
    {
        get_room_name = room_name.getText().toString();
        byte[] temp_name = StringUtils.encodeNamebyGSSc(get_room_name);
        // Length is counted in encoded bytes, not characters, so the limits below apply to the
        // encoded form.
        get_room_name_len = temp_name.length;
        
        Log.i("ZwaveRoomSettingsPage", "get_room_name = " + get_room_name +" len = " + get_room_name_len );
        if (viewModel.checkRoomNameGroupNameSame(get_room_name, old_room_name))
        {
            new AlertCustomDialog(ZwaveRoomSettingsPage.this)
                    .setMessage(isFromGroup? R.string.group_name_can_not_be_the_same: R.string.room_name_can_not_be_the_same)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> is_save_change_finish = false)
                    .setCancelButtonGone()
                    .create()
                    .show();
        }
        else if (1 == get_room_name_len || get_room_name.equalsIgnoreCase("") || get_room_name.trim().equalsIgnoreCase(""))
        {
            new AlertCustomDialog(ZwaveRoomSettingsPage.this).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                    .setPositiveButton(R.string.ok, (dialog, which) -> is_save_change_finish = false)
                    .setCancelButtonGone()
                    .create().show();
        }
        else if(24<= get_room_name_len)
        {
            is_save_change_finish = false;
            createDialog(4).show();
        }
        else
        {
            if(isFromGroup)
            {
                viewModel.editGroupName(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id,get_room_name);
            }
            else
            {
                // Room-name packet: 8-byte header followed by the encoded name
                send_room_cmd_data = new int[18 + get_room_name_len + 8];
                send_room_cmd_data[0] = 0;
                send_room_cmd_data[1] = 216;
                send_room_cmd_data[2] = 0;
                // The length field is 4 plus the encoded name length, for example 9 for a 5-byte
                // name.
                send_room_cmd_data[3] = 4 + get_room_name_len;
                
                send_room_cmd_data[4] = 0;
                send_room_cmd_data[5] = 0;
                send_room_cmd_data[6] = 0;
                send_room_cmd_data[7] = now_room_id;
                
                int count = 8;
                int i = 0;
                
                for (int index = count; index < temp_name.length + count; index++)
                {
                    // Java bytes are signed, so encoded bytes of 0x80 or above are stored here as
                    // negative ints.
                    send_room_cmd_data[index] = temp_name[i];
                    i++;
                }
                
                // Hiding the button marks the edit as submitted. Clearing the is_first_* flags
                // makes the next round of selection callbacks, fired when the spinners are
                // rebuilt, count as initial again so they do not re-show the button.
                set_room_btn.setVisibility(View.INVISIBLE);
                is_first_hum = false;
                is_first_lum = false;
                is_first_temp = false;
                is_first_cam = false;
                send_room_parameters();
            }
            
        }
        
    }
    
    public void send_room_parameters()
    {
        int flv_bind_id;
        String select_id;
        
        // "000000000" stands for this page's own camera, so cd.camId is sent in its place.
        // now_camera_position stays at its last value until the camera spinner reports a
        // selection.
        if (camID.get(now_camera_position).equals("000000000"))
        {
            select_id = cd.camId;
        }
        else
        {
            select_id = camID.get(now_camera_position);
        }
        
        // The camera id is nine digits split into three 3-digit fields, each sent minus one. For
        // example "002005010" gives 1, 4 and 9. Ids shorter than nine characters or with
        // non-digits throw from substring or Integer.valueOf.
        flv_bind_id = Integer.valueOf(select_id.substring(0, 3)) - 1;
        
        send_zwave_cmd(21, 0, now_room_id, flv_bind_id, Integer.valueOf(select_id.substring(3, 6)) - 1, Integer.valueOf(select_id.substring(6, 9)) - 1, set_temp_node_value, set_humi_node_value, set_lumi_node_value, 1);
        
    }
    
    /**
     * Rebuilds the node list and the sensor and camera spinners for the room or group at
     * now_position. For room id 0, every known node is offered in the spinners and the remove
     * lists. For any other room, only the room's member nodes are offered.
     */
    public void create_UI(ZwaveParseData zData_get_get)
    {
        if(custom_dialog!=null && custom_dialog.isShowing()){
            custom_dialog.dismiss();
        }
        imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
        room_node_id_count = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id.length;
        zwave_count = zData_get_get.ZwaveAllInfoDataArray.size();
        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_name;
        room_name_for_title.setText(old_room_name);
        

        get_camID_position();
        
        temperature_position_list = new ArrayList<String>();
        humidity_position_list = new ArrayList<String>();
        luminance_position_list = new ArrayList<String>();
        
        temperature_value_list = new ArrayList<Integer>();
        humidity_value_list = new ArrayList<Integer>();
        luminance_value_list = new ArrayList<Integer>();
        
        // After the loops these hold the flags of the last status entry examined, not a combined
        // result.
        show_temperature_spinner = 0;
        show_luminance_spinner = 0;
        show_humidity_spinner = 0;
        
        temp_spinner.setEnabled(false);
        humi_spinner.setEnabled(false);
        lumi_spinner.setEnabled(false);
        
        temp_txt.setTextColor(getResources().getColor(R.color.white));
        humi_txt.setTextColor(getResources().getColor(R.color.white));
        lumi_txt.setTextColor(getResources().getColor(R.color.white));
        
        
        data_array = new ArrayList<ZwaveAllInfoData>();
        remove_node_name_list = new ArrayList<String>();
        remove_node_id_list = new ArrayList<Integer>();
        
        if (now_room_id == 0 )
        {
            for (int index = 0; index < room_node_id_count; index++)
            {
                for (int i = 0; i < zwave_count; i++)
                {
                    Log.i("ZwaveRoomSettingsPage", "position = " + i + "node id  = " + zData_get_get.ZwaveAllInfoDataArray.get(i).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index]);
                    if (zData_get_get.ZwaveAllInfoDataArray.get(i).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index])
                    {
                        data_array.add(zData_get_get.ZwaveAllInfoDataArray.get(i));
                    }
                    
                }
                
            }
            
            
            for (int i = 0; i < zwave_count; i++)
            {
                remove_node_name_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_name);
                remove_node_id_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                
                zwave_sensor_count = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size();
                for (int j = 0; j < zwave_sensor_count; j++)
                {
                    show_temperature_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_temperature;
                    show_luminance_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_luminance;
                    show_humidity_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_humidity;
                    
                    String node_name_str = zData_get_get.ZwaveAllInfoDataArray.get(i).node_name;
                    
                    // A missing node name is shown as an empty spinner item.
                    if (node_name_str == null)
                    {
                        node_name_str = "";
                    }
                    
                    // Each status entry is filed under one sensor type only, in the order
                    // temperature, luminance, humidity. A node is added once per matching entry,
                    // so a node with several temperature entries appears several times.
                    if (1 == show_temperature_spinner)
                    {
                        temperature_position_list.add(node_name_str);
                        temperature_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        temp_spinner.setEnabled(true);
                    }
                    else if (1 == show_luminance_spinner)
                    {
                        luminance_position_list.add(node_name_str);
                        luminance_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        lumi_spinner.setEnabled(true);
                    }
                    else if (1 == show_humidity_spinner)
                    {
                        humidity_position_list.add(node_name_str);
                        humidity_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        humi_spinner.setEnabled(true);
                    }
                    
                }
            }
            
        }
        else
        {
            for (int index = 0; index < room_node_id_count; index++)
            {
                for (int i = 0; i < zwave_count; i++)
                {
                    Log.i("ZwaveRoomSettingsPage", "position = " + i + "node id  = " + zData_get_get.ZwaveAllInfoDataArray.get(i).node_id + " room node id = " + temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index]);
                    if (zData_get_get.ZwaveAllInfoDataArray.get(i).node_id == temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).room_node_id[index])
                    {
                        data_array.add(zData_get_get.ZwaveAllInfoDataArray.get(i));
                        remove_node_name_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_name);
                        remove_node_id_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                        zwave_sensor_count = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size();
                        for (int j = 0; j < zwave_sensor_count; j++)
                        {
                            show_temperature_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_temperature;
                            show_luminance_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_luminance;
                            show_humidity_spinner = zData_get_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_humidity;
                            
                            String node_name_str = zData_get_get.ZwaveAllInfoDataArray.get(i).node_name;
                            
                            if (node_name_str == null)
                            {
                                node_name_str = "";
                            }
                            
                            if (1 == show_temperature_spinner)
                            {
                                temperature_position_list.add(node_name_str);
                                temperature_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                                temp_spinner.setEnabled(true);
                                
                            }
                            else if (1 == show_luminance_spinner)
                            {
                                
                                luminance_position_list.add(node_name_str);
                                luminance_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                                lumi_spinner.setEnabled(true);
                            }
                            
                            else if (1 == show_humidity_spinner)
                            {
                                humidity_position_list.add(node_name_str);
                                humidity_value_list.add(zData_get_get.ZwaveAllInfoDataArray.get(i).node_id);
                                humi_spinner.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
        
        // From here the count means the nodes offered for removal, not the room's member count
        // computed at the top.
        room_node_id_count = remove_node_id_list.size();

        zData_get.ZwaveAllInfoDataArray = data_array;
        
        
        if (zData_get.ZwaveAllInfoDataArray != null)
        {
            listAdapter.count = zData_get.ZwaveAllInfoDataArray.size();
        }
        else
            listAdapter.count = 0;
        
        
        checkNeedShowThermostatSchedule();
        checkUserAuthority();
        
        // Groups have no camera or sensor bindings, so only the node list is refreshed.
        if(isFromGroup)
        {
            listAdapter.notifyDataSetChanged();
            return;
        }
        
        if (1 == camID_list.size())
        {
            cam_name_spinner.setEnabled(true);
        }
        
        // A single candidate defaults to position 0. Otherwise the previous old_*_position is kept
        // unless the room's bound node is found below.
        if (1 == temperature_position_list.size())
        {
            temp_spinner.setEnabled(true);
            old_temp_position = 0;
            
        }
        
        if (1 == luminance_position_list.size())
        {
            lumi_spinner.setEnabled(true);
            old_lumi_position = 0;
        }
        
        if (1 == humidity_position_list.size())
        {
            humi_spinner.setEnabled(true);
            old_humi_position = 0;
        }
        
        // Looks up the bound camera in the spinner list. If there is no match, old_camera_position
        // keeps its previous value. The loop is bounded by camID_list but reads camID, so camID
        // must have at least as many entries.
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals("000000000"))
        {
            for (int i = 0; i < camID_list.size(); i++)
            {
                if (cd.camId.equals(camID.get(i)))
                {
                    old_camera_position = i;
                    break;
                }
            }
        }
        else
        {
            for (int i = 0; i < camID_list.size(); i++)
            {
                if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).cam_id.equals(camID.get(i)))
                {
                    old_camera_position = i;
                    break;
                }
            }
        }
        
        for (int i = 0; i < temperature_value_list.size(); i++)
        {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id == temperature_value_list.get(i))
            {
                old_temp_position = i;
                // set_*_node_value changes only on a match. Otherwise it keeps its previous value
                // until the spinner callback sets it from the selected item.
                set_temp_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).temp_node_id;
            }
        }
        
        
        for (int i = 0; i < humidity_value_list.size(); i++)
        {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id == humidity_value_list.get(i))
            {
                old_humi_position = i;
                set_humi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).humi_node_id;
            }
        }
        
        
        for (int i = 0; i < luminance_value_list.size(); i++)
        {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id == luminance_value_list.get(i))
            {
                old_lumi_position = i;
                set_lumi_node_value = temp_rd.ZwaveRoomAllInfoDataArray.get(now_position).lux_node_id;
            }
            
        }
        
        cam_name_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, camID_list);
        temp_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, temperature_position_list);
        humi_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, humidity_position_list);
        lumi_adapter = new ArrayAdapter<String>(this, R.layout.room_spinner_item, luminance_position_list);
        
        cam_name_adapter.setDropDownViewResource(R.layout.spinner_layout);
        temp_adapter.setDropDownViewResource(R.layout.spinner_layout);
        humi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        lumi_adapter.setDropDownViewResource(R.layout.spinner_layout);
        
        cam_name_spinner.setAdapter(cam_name_adapter);
        temp_spinner.setAdapter(temp_adapter);
        humi_spinner.setAdapter(humi_adapter);
        lumi_spinner.setAdapter(lumi_adapter);
        
        
        // setSelection runs before the listener is attached, but Android delivers the first
        // onItemSelected for it later, after layout. The is_first_* flags absorb that programmatic
        // callback, so the save button appears only after the user changes a spinner.
        cam_name_spinner.setSelection(old_camera_position);
        
        cam_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_cam)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_cam = true;
                
                now_camera_position = position;
                
            }
            
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        temp_spinner.setSelection(old_temp_position);
        temp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_temp)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_temp = true;
                
                
                now_temp_position = position;
                // The selected position indexes temperature_value_list, which was filled in step
                // with temperature_position_list, so the node id matches the shown name.
                set_temp_node_value = temperature_value_list.get(position);
                
            }
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        humi_spinner.setSelection(old_humi_position);
        humi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_hum)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_hum = true;
                
                
                now_humi_position = position;
                set_humi_node_value = humidity_value_list.get(position);
                
            }
            
            
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        
        lumi_spinner.setSelection(old_lumi_position);
        lumi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                
                if (is_first_lum)
                {
                    set_room_btn.setVisibility(View.VISIBLE);
                }
                is_first_lum = true;
                
                now_lumi_position = position;
                set_lumi_node_value = luminance_value_list.get(position);
            }
            
            
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        // Records how many nodes the list showed when the page was built.
        first_node_count = listAdapter.count;
        listAdapter.notifyDataSetChanged();
        
    }
    
    
    
}
