package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ZwaveSceneIfThenWhen extends FragmentActivity {

    CameraData cd;
    private ZwaveSceneIfThenWhenViewModel viewModel;
    ZwaveSceneAllInfoData scene_single_data;
    ZwaveSceneAllInfoData scene_single_data_new;
    int send_cmd_data[];
    int send_zwave_type;
    int current_btn_type; //AlertDialogCamera_Feature -- 1:IF CMD ;2:then CMD
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;
    String Admin_data[] = new String[2];
    int req_type[];
    /**
     * Each request starts with a 4-byte header: 0, an opcode, then the length of the rest in two
     * bytes. Here 4 matches the four trailing bytes, and in SCENE_SET_NAME_DATA 8 matches its
     * eight.
     */
    int SCENE_REMOVE_DATA[] = { 0,0xdf,0,4,0,0,0,10 };
    int SCENE_SET_NAME_DATA[] = { 0,0xe0,0,8,0,0,0,4,0x45,0x46,0x47,0x48 };
    int SCENE_GET_INFO_DATA[] = { 0,0xe2,0,4,0,0,0,0 };
    int SCENE_GET_ALL_INFO_DATA[] = { 0,0xe3,0,4,0,0,0,0 };
    int SCENE_TOTAL_SCENES[] = { 0,0xe4,0,4,0,0,0,0 };
    int req_set_type[] = {1,0,0,0,0};
    int req_get_type[] = {0,0,0,0,0};


    Button update_btn;
    HorizontalScrollView scroll_if,scroll_then,scroll_when;

    int schedule_method_value=0;
    int every_week_flag_return = 0;
    int start_time_epoch;
    int end_time_epoch;
    String start_epoch_string;
    String end_epoch_string;
    long start_epoch;
    long end_epoch;

    /**
     * Builds the request for zwave_cmd_type 20-26 into send_cmd_data and picks set or get through
     * req_type. It then runs zwave_binery_on_off with cd.camId, using the account and password
     * from Admin_data.
     */
    public void send_zwave_cmd(int zwave_cmd_type) {
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (zwave_cmd_type) {
            // Case 20 does not set send_cmd_data, so it sends whatever buffer the previous call
            // left.
            case 20:
                req_type = req_set_type;
                break;
            case 21:
                send_cmd_data = SCENE_REMOVE_DATA;
                // send_cmd_data refers to the field array itself, so this write and any later
                // write to send_cmd_data change SCENE_REMOVE_DATA for every later call.
                send_cmd_data[7] = 10;
                req_type = req_set_type;
                break;
            case 22:
                send_cmd_data = SCENE_SET_NAME_DATA;
                req_type = req_set_type;
                break;
            case 23:
                // The header is 27 bytes, each IF entry 40 and each THEN entry 32. Example: 2 IF
                // and 1 THEN entries give 27 + 80 + 32 = 139 ints.
                send_cmd_data = new int[27 + 40 * scene_single_data.event_cmd_Status_list.size() + 32 * scene_single_data.action_cmd_Status_list.size()];
                // The length field counts everything after the 4-byte header, so 139 ints give
                // 135.
                int total_pkt_len = send_cmd_data.length - 4;
                Log.i("ZwaveSceneIfThenWhen", "Total Packet size = " + total_pkt_len);
                send_cmd_data[0] = 0;
                send_cmd_data[1] = 0xe1;
                // The length goes big-endian into bytes 2 and 3. The byte cast sign-extends, so a
                // byte value of 128 or more is stored as a negative int.
                send_cmd_data[2] = (byte) (total_pkt_len >> 8);
                send_cmd_data[3] = (byte) (total_pkt_len & 0xff);
                send_cmd_data[7] = scene_single_data.sceneID; //id
                send_cmd_data[8] = scene_single_data.event_cmd_Status_list.size(); //if cmd number
                send_cmd_data[9] = scene_single_data.action_cmd_Status_list.size(); //then number
                send_cmd_data[10] = scene_single_data.disable;  //0:enable ; 1:disable

                send_cmd_data[15] = scene_single_data.time_weekday_flag; //for every week use

                // This writes back into scene_single_data, so the scene object itself keeps 8
                // after this call.
                if (scene_single_data.schedule_method == 0) {
                    scene_single_data.schedule_method = 8;   //for new add preset

                }
                send_cmd_data[16] = scene_single_data.schedule_method;
                // Byte 17 carries houseMode only for method 16. Otherwise it stays 0.
                if (scene_single_data.schedule_method == 16) {
                    send_cmd_data[17] = scene_single_data.houseMode;
                }


                // These fields hold whatever date_convert_epoch_time last stored, and stay 0 if it
                // never ran.
                byte start_time_buf[] =  toByteArray((int) start_time_epoch);
                byte end_time_buf[] =  toByteArray((int) end_time_epoch);
                // toByteArray returns the most significant byte first, so these lines store the
                // time least significant byte first. Example: 0x12345678 goes out as 0x78, 0x56,
                // 0x34, 0x12.
                send_cmd_data[19] = start_time_buf[3];
                send_cmd_data[20] = start_time_buf[2];
                send_cmd_data[21] = start_time_buf[1];
                send_cmd_data[22] = start_time_buf[0];

                send_cmd_data[23] = end_time_buf[3];
                send_cmd_data[24] = end_time_buf[2];
                send_cmd_data[25] = end_time_buf[1];
                send_cmd_data[26] = end_time_buf[0];


                //if cmd: 40 bytes per entry, then cmd: 32 bytes per entry, packed one after another
                int idx = 0;
                // Entry offsets are relative to startPos + idx and begin at +1, so the first entry
                // starts at index 27, right after the header. In a 40-byte IF entry, parameters
                // starting at +16 stay inside the entry only while they are at most 25 bytes.
                int startPos = 26;

                int node_id, room_id, and_or, remain_sec, compare, cmdLen, cmd_class, cmd;
                byte[] parameters;
                int camera_value;
                // The bound is the IF count stored in byte 8 above.
                for (int if_count = 0; if_count < send_cmd_data[8]; if_count++) {
                    node_id = scene_single_data.event_cmd_Status_list.get(if_count).node_id;
                    room_id = scene_single_data.event_cmd_Status_list.get(if_count).room_id;
                    and_or = scene_single_data.event_cmd_Status_list.get(if_count).and_or;
                    camera_value = scene_single_data.event_cmd_Status_list.get(if_count).camera_value;
                    remain_sec = scene_single_data.event_cmd_Status_list.get(if_count).remain_sec;
                    compare = scene_single_data.event_cmd_Status_list.get(if_count).compare;
                    cmdLen = scene_single_data.event_cmd_Status_list.get(if_count).cmdLen;
                    cmd_class = scene_single_data.event_cmd_Status_list.get(if_count).cmd_class;
                    cmd = scene_single_data.event_cmd_Status_list.get(if_count).cmd;
                    parameters = scene_single_data.event_cmd_Status_list.get(if_count).parameters;

                    // a room entry is sent as a group
                    if (room_id > 0) {
                        send_cmd_data[startPos + 1 + idx] = 0;
                        node_id = 0;
                    } else {
                        send_cmd_data[startPos + 1 + idx] = node_id;
                    }

                    send_cmd_data[startPos + 3 + idx] = and_or;
                    // Low byte first: 300 seconds goes out as 44 at +5 and 1 at +6.
                    send_cmd_data[startPos + 5 + idx] = (byte) (remain_sec & 0xff);  //Time
                    send_cmd_data[startPos + 6 + idx] = (byte) (remain_sec >> 8);

                    send_cmd_data[startPos + 7 + idx] = compare;

                    if (node_id > 0) { //Devices
                        // Node 1 carries only camera_value at +4, and no command bytes are written
                        // for it.
                        if (1 == node_id) {
                            send_cmd_data[startPos + 4 + idx] = camera_value;
                        } else {
                            send_cmd_data[startPos + 13 + idx] = cmdLen;
                            send_cmd_data[startPos + 14 + idx] = cmd_class;
                            send_cmd_data[startPos + 15 + idx] = cmd;
                            for (int j = 0; j < parameters.length; j++)
                                send_cmd_data[startPos + 16 + idx + j] = parameters[j];
                        }
                    } else { //Groups
                        send_cmd_data[startPos + 2 + idx] = room_id;
                        send_cmd_data[startPos + 13 + idx] = cmdLen;
                        send_cmd_data[startPos + 14 + idx] = cmd_class;
                        send_cmd_data[startPos + 15 + idx] = cmd;
                        for (int j = 0; j < parameters.length; j++)
                            send_cmd_data[startPos + 16 + idx + j] = parameters[j];
                    }
                    idx += 40;
                }

                //then cmd

                for (int do_count = 0; do_count < send_cmd_data[9]; do_count++) {
                    node_id = scene_single_data.action_cmd_Status_list.get(do_count).node_id;
                    room_id = scene_single_data.action_cmd_Status_list.get(do_count).room_id;
                    camera_value = scene_single_data.action_cmd_Status_list.get(do_count).camera_value;
                    remain_sec = scene_single_data.action_cmd_Status_list.get(do_count).remain_sec;
                    // When checkWhenTriggerTime() is false, a remain_sec of 255 is sent as 0.
                    // Other values pass through unchanged.
                    if ((!checkWhenTriggerTime())) {
                        if (scene_single_data.action_cmd_Status_list.get(do_count).remain_sec == 255) {
                            remain_sec = 0;
                        }
                    }
                    compare = scene_single_data.action_cmd_Status_list.get(do_count).compare;
                    cmdLen = scene_single_data.action_cmd_Status_list.get(do_count).cmdLen;
                    cmd_class = scene_single_data.action_cmd_Status_list.get(do_count).cmd_class;
                    cmd = scene_single_data.action_cmd_Status_list.get(do_count).cmd;
                    parameters = scene_single_data.action_cmd_Status_list.get(do_count).parameters;

                    send_cmd_data[startPos + 1 + idx] = node_id;
                    // +7 holds compare only until a branch below overwrites it. It survives only
                    // for node 1 outside room 255 with a camera_value other than 64.
                    send_cmd_data[startPos + 7 + idx] = compare;

                    // remain_sec goes to +4 only when bit 0 of function_bits[3], as given by
                    // Utility.byteToBit, is set. Otherwise +4 stays 0.
                    if (Utility.byteToBit(cd.function_bits[3]).get(0)) {
                        send_cmd_data[startPos + 4 + idx] = remain_sec;
                    }
                    if (node_id > 0) { //Devices
                        if (1 == node_id) { //camera
                            // Room 255 on node 1 writes room_id at +2 and zeroes +6 and +7.
                            if (255 == room_id) { //系統
                                send_cmd_data[startPos + 2 + idx] = room_id;
                                send_cmd_data[startPos + 3 + idx] = camera_value;  //camera設定
                                send_cmd_data[startPos + 5 + idx] = cmdLen;
                                send_cmd_data[startPos + 6 + idx] = 0;
                                send_cmd_data[startPos + 7 + idx] = 0;  //preset id
                                idx += 32;
                            } else {
                                send_cmd_data[startPos + 3 + idx] = camera_value;
                                if (camera_value == 32) {
                                    send_cmd_data[startPos + 5 + idx] = cmdLen;
                                } else if (camera_value == 64) {
                                    send_cmd_data[startPos + 5 + idx] = cmdLen;
                                    send_cmd_data[startPos + 6 + idx] = cmd_class;
                                    send_cmd_data[startPos + 7 + idx] = cmd;  //preset id
                                }
                                idx += 32;
                            }
                        } else { //Devices
                            send_cmd_data[startPos + 5 + idx] = cmdLen;
                            send_cmd_data[startPos + 6 + idx] = cmd_class;
                            // +7 defaults to 1 and is replaced per class. 0x60 sends 13, or 0x99
                            // when multi-channel in a single command is supported and cmd is 0x99.
                            // 0x71 sends 5, and 0xff sends cmd unchanged.
                            send_cmd_data[startPos + 7 + idx] = 1; //1:set value
                            if (cmd_class == 0x60) {
                                if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits)) {
                                    if (cmd == 0x99) {
                                        send_cmd_data[startPos + 7 + idx] = 0x99;
                                    } else {
                                        send_cmd_data[startPos + 7 + idx] = 13;
                                    }
                                } else {
                                    send_cmd_data[startPos + 7 + idx] = 13;
                                }
                            } else if (cmd_class == 0x71) {
                                send_cmd_data[startPos + 7 + idx] = 5;
                            } else if (cmd_class == 0xff) {
                                send_cmd_data[startPos + 7 + idx] = cmd;
                            }
                            // Parameters start at +8 here, so at most 25 bytes stay inside the
                            // 32-byte THEN entry.
                            for (int j = 0; j < parameters.length; j++)
                                send_cmd_data[startPos + 8 + idx + j] = parameters[j];
                            idx += 32;
                        }
                    } else { //Groups
                        send_cmd_data[startPos + 2 + idx] = room_id;
                        send_cmd_data[startPos + 5 + idx] = cmdLen;
                        send_cmd_data[startPos + 6 + idx] = cmd_class;
                        send_cmd_data[startPos + 7 + idx] = 1; //1:set value
                        // Groups always send 13 for class 0x60, with no multi-channel check.
                        if (cmd_class == 0x60) {
                            send_cmd_data[startPos + 7 + idx] = 13;
                        }
                        for (int j = 0; j < parameters.length; j++)
                            send_cmd_data[startPos + 8 + idx + j] = parameters[j];
                        idx += 32;
                    }
                }//do loop
                req_type = req_set_type;
                break;
            case 24:
                send_cmd_data = SCENE_GET_INFO_DATA;
                req_type = req_get_type;
                break;
            case 25:
                send_cmd_data = SCENE_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 26:
                send_cmd_data = SCENE_TOTAL_SCENES;
                req_type = req_get_type;
                break;
        }
        // Codes outside 20-26 still reach here and send the previous buffer and req_type.
        send_zwave_type = zwave_cmd_type;
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * Big-endian: ret[0] is the most significant byte. Example: 0x01020304 gives {1, 2, 3, 4}.
     * Negative values also work, since each step keeps only the low 8 bits.
     */
    public byte[] toByteArray(int value){
        byte[] ret = new byte[4];
        for(int i = 3; i > -1; i--){
            ret[i] = new Integer(value & 0xFF).byteValue();
            value = value >> 8;
        }
        return ret;
    }


    /**
     * Turns the "start-end" text from the When screen into epoch seconds. It stores them in
     * start_time_epoch and end_time_epoch and in scene_single_data_new, together with weekday_flag
     * and the method. onActivityResult calls it only for methods 1, 2 and 4; for any other method
     * sub_st stays null.
     */
    public void date_convert_epoch_time(String time,int schedule_method_v,int weekday_flag){
        CharSequence date_time = DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime());

        String sub_st = null;
        String sub_et = null;
        String tap[];
        switch (schedule_method_v){
            case 0:
                break;
            case 1:
                // Methods 1 and 2 pass clock times only, as "HH:mm-HH:mm", which get today's local
                // date put in front.
                tap = time.split("-");
                for (String eds_time : tap) {
                    sub_st = date_time + " " + tap[0];
                    sub_et = date_time + " " + tap[1];
                }
                break;
            case 2:
                tap = time.split("-");
                for (String eds_time : tap) {
                    sub_st = date_time + " " + tap[0];
                    sub_et = date_time + " " + tap[1];
                }
                break;
            case 4:
                // Method 4 passes full "yyyy/MM/dd kk:mm" values on both sides of the dash.
                tap = time.split("-");
                for (String eds_time : tap) {
                    sub_st = tap[0];
                    sub_et = tap[1];
                }
                break;
            default:
                break;
        }


        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd kk:mm" );
        // The text is read as UTC, so the wall-clock time is stored as if it were UTC. Example:
        // "00:01" becomes 60 seconds past UTC midnight of that date.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start_date_str = null;
        Date end_date_str = null;
        try {
            start_date_str = sdf.parse(sub_st);
            end_date_str = sdf.parse(sub_et);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        start_epoch = (long)(start_date_str.getTime());
        end_epoch = (long)(end_date_str.getTime());

        // Milliseconds to seconds, since the packet carries 32-bit seconds.
        start_epoch /= 1000;
        end_epoch /= 1000;
        TimeUnit.MILLISECONDS.toMicros(start_epoch);
        TimeUnit.MILLISECONDS.toMicros(end_epoch);

        start_epoch_string = String.valueOf(start_epoch);
        end_epoch_string = String.valueOf(end_epoch);
        start_time_epoch = Integer.valueOf(start_epoch_string);
        end_time_epoch = Integer.valueOf(end_epoch_string);
        Log.i("ZwaveSceneIfThenWhen" , "start time : " +start_epoch_string);
        Log.i("ZwaveSceneIfThenWhen" , "ee time : " +end_epoch_string);


        scene_single_data_new.start_time  = start_epoch;
        scene_single_data_new.end_time    = end_epoch;
        scene_single_data_new.time_weekday_flag       = weekday_flag; //for every week use
        scene_single_data_new.schedule_method         = schedule_method_v;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            // Cases 1 and 2 reopen their dialog for current_cmd_data whatever the result code.
            case 2:
                patrolDialog(current_cmd_data).show();
                break;
            case 1:
                camera_feature_AlertDialog(current_cmd_data, current_btn_type).show();
                break;
            case 14:   //edit sreen
                if(resultCode==Activity.RESULT_OK) {
                    Log.e("Dana", "to here2!!!");
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();

                    update_btn.setVisibility(View.VISIBLE);
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();
                    create_if_than_ui();
                }
                break;
            case 11:  //When
                if( resultCode == Activity.RESULT_OK ){
                    // This is cleared first so that only method 16 leaves a house mode set. Method
                    // 16 defaults to 1 if the extra is missing.
                    scene_single_data_new.houseMode = 0;
                    String when_show_time = "0-0";
                    // A missing or 0 method falls back to 4.
                    int test = data.getIntExtra("schedule_method_value",0);
                    if(test!=0){
                        schedule_method_value=test;
                    }else{
                        schedule_method_value=4;
                    }
                    if(1==schedule_method_value){
                        when_show_time = data.getStringExtra("every_day_time_show");
                    }
                    else if(2==schedule_method_value){
                        when_show_time = data.getStringExtra("every_week_time_show");
                        // every_week_flag_return is a field, so for methods other than 2 the last
                        // weekly flags are passed on. It is -1 if the extra is missing.
                        every_week_flag_return = data.getIntExtra("weekday_flag_return_v",-1);
                    }else if(4==schedule_method_value){
                        when_show_time = data.getStringExtra("fixed_time_show");
                    }else if(8==schedule_method_value){
                        scene_single_data_new.schedule_method = schedule_method_value;
                        when_show_time = "0-0";
                    }else if(16==schedule_method_value){
                        scene_single_data_new.schedule_method = schedule_method_value;
                        scene_single_data_new.houseMode = data.getIntExtra("houseMode", 1);
                        Log.e("Dana", "If Then When onActivityResult , houseMode = " + scene_single_data_new.houseMode);
                        when_show_time = "0-0";
                    }
                    // Old views are removed so create_if_than_ui rebuilds into empty containers.
                    scroll_if.removeAllViews();
                    scroll_then.removeAllViews();
                    scroll_when.removeAllViews();

                    // Methods 8 and 16 carry no time range, so their "0-0" is never parsed.
                    if(8!=schedule_method_value && 16!=schedule_method_value ){
                        date_convert_epoch_time(when_show_time,schedule_method_value,every_week_flag_return);
                    }

                    Log.e("Dana", "to here!!!");
                    if(scene_single_data_new!=null){
                        viewModel.updateSceneInfo(scene_single_data_new);
                    }



                    //realm 結果
                    scene_single_data_new = viewModel.getSelectSceneInfoFromRealm();


                    update_btn.setVisibility(View.VISIBLE);
                    create_if_than_ui();
                }
                break;
        }
    }





}
