package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

/**
 * Fragment that builds Z-Wave command frames as int arrays and hands them to zwave_binery_on_off
 * together with cd.camId. Each sender sets set_node_data, req_type[0] and send_zwave_type before
 * it sends. Scroll and device-update callbacks arrive through the two listener interfaces.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {
    private int[] airStatusRequestData;
    CameraData cd;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    ImageView currentProgressBtn;
    private int[] fanPowerRequestData;
    ListView list;
    int muti_switch_value;
    int[] send_cmd_data;
    int send_zwave_type;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    Long systime;
    private int[] temperatureRequestData;
    public ZwaveAllInfoData z_Data;
    String[] Admin_data = new String[2];
    /**
     * After send types 2, 19 or 15, req_type refers to the same array as req_set_type or
     * req_get_type. A later req_type[0] write then changes that shared array as well.
     */
    int[] req_type;
    int[] req_set_type;
    int[] req_get_type;
    Boolean get_all_node_status;
    boolean is_reSend_cmd;
    int resend_cmd_data_position;
    int failed_original_data_value;
    private int airLearnValueTemp;
    private int settingChannelValue;
    private Handler airControlProcessHandler;

    /**
     * Every frame template is built again on each call, so writing node ids and values into it
     * never changes the next call. A type that matches no case leaves set_node_data from the
     * previous call in place.
     */
    public void send_zwave_cmd(int send_zwave_type, int node_id, int value, int aa, int bb, int cc) {
        int[] get_status = new int[]{ 0, 207, 0, 4, 0, 0, 0, 0 };
        int[] get_alive_status = new int[]{ 0, 211, 0, 4, 0, 0, 0, 1 };//[7]
        int[] on = new int[]{ 0, 202, 0, 5, 6, 3, 38, 1, 99 };//[4] [6] [8]
        int[] off = new int[]{ 0, 202, 0, 5, 6, 3, 38, 1, 0 };//[4] [6]
        int[] set_Level = new int[]{ 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 1 };//[4] = node_id [6] = value [10] = aa [12] = bb [14] = cc
        int[] set_mode_value = new int[]{ 0, 202, 0, 10, 6, 8, 113, 5, 0, 0, 0, 0, 1, 2 };//[4] [12] [13]
        int[] set_node_status = new int[]{ 0, 214, 0, 5, 0, 0, 0, 1, 50 };//[7] [8]
        int[] get_set_type = new int[]{ 0, 218, 0, 4, 0, 0, 0, 0 };
        switch (send_zwave_type) {
            case 2:
                // Only the request type changes here; set_node_data still holds the previous
                // frame.
                req_type = req_set_type;
                break;
            case 19:
                set_node_data = get_set_type;
                req_type = req_get_type;
                break;
            case 4:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_Level;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[6] = value;
                set_node_data[10] = aa;
                set_node_data[12] = bb;
                set_node_data[14] = cc;
                break;
            case 5:
                set_node_data = get_status;
                req_type[0] = 0;
                break;
            case 6:
                set_node_data = get_alive_status;
                set_node_data[7] = node_id;
                req_type[0] = 0;
                break;
            case 11:
                Log.e("harlow", "Device set ON");
                set_node_data = on;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[6] = value;
                // When value is 37 or 38, resend_cmd_data_position must be a valid index into
                // cmd_Status_list, or get throws.
                if (98 == value || 102 == value) {
                    setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (37 == value) {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                    // Keeps the entry's on/off status from before the command goes out.
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                } else if (38 == value) {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = muti_switch_value;
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                    Log.i("mCamView-ZwaveEventList", String.format("tobin 0x%x", set_node_data[8]));
                }
                break;
            case 12:
                Log.e("harlow", "Device set OFF");
                if (98 == value) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }
                set_node_data = off;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[6] = value;
                failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                break;
            case 14:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_mode_value;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                // An aa outside 0 to 6 keeps the template's [12]=1 and [13]=2.
                switch (aa) {
                    case 0:
                        set_node_data[12] = 0;
                        set_node_data[13] = 0;
                        break;
                    case 1:
                        set_node_data[12] = 1;
                        set_node_data[13] = 1;
                        break;
                    case 2:
                        set_node_data[12] = 6;
                        set_node_data[13] = 0x16;
                        break;
                    case 3:
                        set_node_data[12] = 7;
                        set_node_data[13] = 1;
                        break;
                    case 4:
                        set_node_data[12] = 10;
                        set_node_data[13] = 1;
                        break;
                    case 5:
                        set_node_data[12] = 10;
                        set_node_data[13] = 2;
                        break;
                    case 6:
                        set_node_data[12] = 10;
                        set_node_data[13] = 3;
                        break;
                }
                break;
            case 15:
                set_node_data = set_node_status;
                // Here value goes to [7] and node_id to [8], the reverse of the other set types.
                set_node_data[7] = value;
                set_node_data[8] = node_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
        }
        this.send_zwave_type = send_zwave_type;
        // With no admin entry nothing is sent. The keyboard is toggled and is_reSend_cmd is set,
        // and the built frame stays in the fields while dialog 9 asks for input.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            systime = 0L;
            dismissLoadingDialog();
            createDialog(9).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Thermostat variant. set_termo_node_mode is set_termo_node_L followed by a copy of
     * set_termo_get. Its [16] and [20] are therefore [4] and [8] of that second frame, offset by
     * 12.
     */
    public void send_zwave_cmd(int send_zwave_type, int node_id, int mode, int temp_unit, int c_temp) {
        int[] set_termo_node_mode = new int[]{ 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168, 0, 202, 0, 5, 101, 3, 64, 1, 1 };//[4] [10] [11] [16] [20]
        int[] set_termo_get = new int[]{ 0, 202, 0, 5, 101, 3, 64, 1, 0 };//[4]
        int[] set_termo_node_L = new int[]{ 0, 202, 0, 8, 226, 6, 67, 1, 1, 42, 2, 168 };//[4] [10] [11]
        setFadeOutAnim(currentProgressBtn);
        int left_temp0, left_temp1;
        switch (send_zwave_type) {
            case 995:
                set_node_data = set_termo_node_L;
                req_type[0] = 1;
                set_termo_node_L[4] = node_id;
                // c_temp*10 is split into a high byte [10] and a low byte [11] by cutting its hex
                // string. For 26: 260 is "104", which gives 1 and 0x04. For 25: 250 is "fa", which
                // gives 0 and 0xfa. From 26 up the value needs three hex digits, so the cut
                // changes there. The split holds for c_temp from 2 to 409, where the hex string
                // has two or three digits.
                if (temp_unit == 0) {//c
                    // The Fahrenheit branch leaves the template's 42 here.
                    set_termo_node_L[9] = 34;
                    if (c_temp >= 26) {
                        left_temp0 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 1), 16);
                        left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(1, 3), 16);
                    } else {
                        left_temp0 = 0;
                        left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 2), 16);
                    }
                } else {//f
                    // The value is rounded to whole degrees Fahrenheit before scaling. For 20:
                    // 20*1.8+32 = 68, and 680 is "2a8", which gives [10]=2 and [11]=0xa8. This
                    // branch always cuts three hex digits, so the result must lie from 256 to
                    // 4095.
                    int c_to_f_value = (int) Math.round((double) c_temp * 1.8 + (double) 32) * 10;
                    left_temp0 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(0, 1), 16);
                    left_temp1 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(1, 3), 16);
                }
                set_node_data[10] = left_temp0;
                set_node_data[11] = left_temp1;
                break;
            case 996:
                // Mode 0 sends only the read frame; any other mode sends the set frame plus the
                // read frame with mode placed in it.
                if (mode == 0) {
                    set_node_data = set_termo_get;
                    req_type[0] = 1;
                    set_termo_get[4] = node_id;
                } else {
                    set_node_data = set_termo_node_mode;
                    req_type[0] = 1;
                    set_termo_node_mode[4] = node_id;
                    if (temp_unit == 0) {//c
                        set_termo_node_mode[9] = 34;
                        if (c_temp >= 26) {
                            left_temp0 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 1), 16);
                            left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(1, 3), 16);
                        } else {
                            left_temp0 = 0;
                            left_temp1 = Integer.parseInt(Integer.toHexString(c_temp * 10).substring(0, 2), 16);
                        }
                    } else {//f
                        int c_to_f_value = (int) Math.round((double) c_temp * 1.8 + (double) 32) * 10;
                        left_temp0 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(0, 1), 16);
                        left_temp1 = Integer.parseInt(Integer.toHexString(c_to_f_value).substring(1, 3), 16);
                    }
                    set_node_data[10] = left_temp0;
                    set_node_data[11] = left_temp1;
                    set_node_data[16] = node_id;
                    set_node_data[20] = mode;//mode
                }
                break;
        }

        send_cmd_data = set_node_data;
        this.send_zwave_type = send_zwave_type;
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            systime = 0L;
            createDialog(9).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * The value and binery_value arguments are written to different positions depending on the
     * type.
     */
    public void send_air_cmd(int send_zwave_type, int node_id, int value, int binery_value) {
        // commands are only sent while the air learn dialog is showing
        if (AirLearnPanel.alertDialog == null || !AirLearnPanel.alertDialog.isShowing()) {
            return;
        }
        Log.i("QuinnTest", "send_air_cmd: cmd = " + send_zwave_type + ", node id = " + node_id + ", value = " + value);
        int[] set_Level_1 = new int[]{ 0, 202, 0, 7, 101, 5, 112, 4, 27, 1, 1 };
        int[] set_Level_2 = new int[]{ 0, 202, 0, 8, 101, 6, 112, 4, 27, 2, 1, 139 };
        int[] set_Level_3 = new int[]{ 0, 202, 0, 5, 101, 3, 112, 5, 27 };
        int[] set_Level_4 = new int[]{ 0, 202, 0, 8, 101, 6, 112, 4, 25, 2, 0, 0 };
        int[] set_Level_5 = new int[]{ 0, 202, 0, 7, 101, 5, 112, 4, 25, 1, 0 };
        int[] set_Level_6 = new int[]{ 0, 202, 0, 8, 101, 6, 112, 4, 27, 2, 0, 0 };
        int[] set_Level_7 = new int[]{ 0, 202, 0, 5, 101, 3, 112, 5, 25 };
        int[] set_Level_8 = new int[]{ 0, 202, 0, 5, 101, 3, 112, 5, 26 };
        int[] set_Level_9 = new int[]{ 0, 211, 0, 4, 0, 0, 0, 1 };
        // The 9999 in [4] is always replaced by node_id before sending.
        int[] set_Level_10 = new int[]{ 0, 202, 0, 14, 9999, 12, 96, 13, 0, 1, 112, 7, 0, 0, 2, 1, 1, 39 };
        switch (send_zwave_type) {
            case 777:
            case 888:
                set_node_data = set_Level_2;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[10] = value;
                set_node_data[11] = binery_value;
                break;
            case 2000:
                set_node_data = set_Level_10;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[9] = value;
                if (binery_value == 0) {
                    set_node_data[17] = 0x24;
                } else {
                    set_node_data[17] = 0x27;
                }
                break;
            case 3000:
                Log.e("dorsey", "send_air_cmd: get 0x19");
                // value is kept in airLearnValueTemp; the frame itself carries only the node id.
                airLearnValueTemp = value;
                set_node_data = set_Level_7;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                break;
            case 4000:
                set_node_data = set_Level_3;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                break;
            case 5000:
                set_node_data = set_Level_9;
                req_type[0] = 0;
                set_node_data[7] = node_id;
                break;
            case 6000:
                set_node_data = set_Level_6;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                break;
            case 11001:
                ZwaveRequestDataFactory.createGetConfioZmoteKeyLearnResult(z_Data.node_id, settingChannelValue);
                // This frame takes its node id from z_Data and its channel from
                // settingChannelValue, not from the arguments.
                set_node_data = new int[]{ 0, 202, 0, 9, z_Data.node_id, 7, 96, 13, 0, settingChannelValue, 112, 5, 26 };
                req_type[0] = 1;
                break;
            case 999:
                set_node_data = set_Level_1;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[10] = 0;
                break;
            case 1000:
                // ZXT600 devices get the 12-entry frame with value in [11]; all others get the
                // 11-entry frame with value in [10].
                if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                    Log.i("dorsey", "send_air_cmd: send 1000 zxt600 = " + value);
                    set_node_data = set_Level_4;
                    req_type[0] = 1;
                    set_node_data[4] = node_id;
                    set_node_data[11] = value;
                } else {
                    Log.i("dorsey", "send_air_cmd: send 1000 zxt120 = " + value);
                    set_node_data = set_Level_5;
                    req_type[0] = 1;
                    set_node_data[4] = node_id;
                    set_node_data[10] = value;
                }
                break;
            case 1001:
                set_node_data = set_Level_8;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                break;
            case 1002:
            case 1003:
                set_node_data = set_Level_9;
                req_type[0] = 0;
                set_node_data[7] = node_id;
                break;
        }
        send_cmd_data = set_node_data;
        this.send_zwave_type = send_zwave_type;
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            systime = 0L;
            createDialog(9).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Types 111, 222 and 333 only stage a frame each, in set_node_data3, set_node_data1 and
     * set_node_data2. Type 999 sends them, so all three must be staged first or 999 throws. Types
     * 123 and 321 build a status frame and send it at once.
     */
    public void send_air_cmd(int send_zwave_type, int node_id, int value) {
        int[] air_status_data = new int[]{ 0, 202, 0, 5, 101, 3, 64, 1, 1 };
        int[] temperature_data = new int[]{ 0, 202, 0, 7, 101, 5, 67, 1, 1, 1, 21 };
        int[] fan_data = new int[]{ 0, 202, 0, 5, 101, 3, 68, 1, 2 };
        Long zero_time = 0L;
        switch (send_zwave_type) {
            case 123:
            case 321:
                set_node_data = air_status_data;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                set_node_data[8] = value;
                Log.e("dorsey", " " + send_zwave_type + " setValue= " + value);
                this.send_zwave_type = send_zwave_type;
                if (Admin_data[0] == null || Admin_data[0].equals("")) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    systime = zero_time;
                    createDialog(9).show();
                } else {
                    new zwave_binery_on_off().execute(cd.camId);
                }
                break;
            case 111:
                set_node_data3 = temperature_data;
                req_type[0] = 1;
                temperature_data[4] = node_id;
                temperature_data[10] = value;
                Log.e("dorsey", " 111 setValue= " + value);
                break;
            case 222:
                set_node_data1 = air_status_data;
                req_type[0] = 1;
                air_status_data[4] = node_id;
                air_status_data[8] = value;
                Log.e("dorsey", " 222 setValue= " + value);
                break;
            case 333:
                set_node_data2 = fan_data;
                req_type[0] = 1;
                fan_data[4] = node_id;
                fan_data[8] = value;
                Log.e("dorsey", " 333 setValue= " + value);
                break;
            case 999:
                // joins the stored status, fan and temperature commands into one request
                int total_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                set_node_data = new int[total_length];
                req_type[0] = 1;
                for (int index = 0; index < total_length; index++) {
                    if (index < set_node_data1.length) {
                        set_node_data[index] = set_node_data1[index];
                    } else if (index < set_node_data1.length + set_node_data2.length) {
                        set_node_data[index] = set_node_data2[index - set_node_data1.length];
                    } else {
                        set_node_data[index] = set_node_data3[index - set_node_data1.length - set_node_data2.length];
                    }
                }
                // A status value of 0 in [8] sends the status frame alone, dropping fan and
                // temperature.
                if (set_node_data1[8] == 0) {
                    set_node_data = set_node_data1;
                }
                this.send_zwave_type = send_zwave_type;
                if (Admin_data[0] == null || Admin_data[0].equals("")) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    systime = zero_time;
                    createDialog(9).show();
                } else {
                    // For ZXT600 with a non-zero status, the three frames are stored separately
                    // and message 3 goes to airControlProcessHandler. The joined frame is not sent
                    // here.
                    if (DeviceUtil.isZXT600(z_Data.manufacturerId) && set_node_data1[8] != 0) {
                        airStatusRequestData = set_node_data1;
                        temperatureRequestData = set_node_data3;
                        fanPowerRequestData = set_node_data2;
                        airControlProcessHandler.sendEmptyMessage(3);
                        return;
                    }
                    new zwave_binery_on_off().execute(cd.camId);
                }
                break;
        }
    }

    /**
     * Type 23 needs at least one entry in node_b and node_id_2, and type 24 needs two. Any other
     * type sends whatever set_node_data already holds.
     */
    public void send_zwave_cmd(int send_zwave_type, int node_id, int cmd_value, int mode, int aa, int bb, ArrayList<Integer> node_b, ArrayList<Integer> node_id_2, boolean is_met) {
        switch (send_zwave_type) {
            case 23:
                req_type[0] = 1;
                // Same layout as set_Level in the first sender, except the last entry is 0.
                set_node_data = new int[]{ 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0 };
                set_node_data[4] = node_b.get(0);
                set_node_data[6] = node_id_2.get(0);
                set_node_data[10] = mode;
                set_node_data[12] = aa;
                set_node_data[14] = bb;
                break;
            case 24:
                req_type[0] = 1;
                set_node_data = new int[]{ 0, 202, 0, 15, 14, 13, 51, 5, 10, 2, 53, 3, 15, 4, 53, 0, 0, 1, 0,
                        0, 202, 0, 5, 59, 3, 38, 1, 99 };
                set_node_data[4] = node_b.get(0);
                set_node_data[6] = node_id_2.get(0);
                set_node_data[10] = mode;
                set_node_data[12] = aa;
                set_node_data[14] = bb;
                set_node_data[23] = node_b.get(1);
                set_node_data[25] = node_id_2.get(1);
                break;
        }
        setFadeOutAnim(currentProgressBtn);
        this.send_zwave_type = send_zwave_type;

        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            createDialog(9).show();
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }
}
