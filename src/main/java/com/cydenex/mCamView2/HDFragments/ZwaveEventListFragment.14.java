package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.triggertrap.seekarc.SeekArc;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    private AirLearnPanel airLearnPanelDialog;
    CameraData cd;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    View functionView;
    Long systime;
    private ZwaveEventListViewModel viewModel;
    ZwaveAllInfoData zd;
    String[] Admin_data = new String[2];
    boolean thread_done;
    boolean support_curtain;
    boolean is_button_click;
    boolean is_wait_progress_btn;
    int fail_number;
    ZwaveAllInfoData currentZwaveAllInfoData;
    private Handler handler_button;
    ZwaveShareData shareData;
    public ZwaveAllInfoData z_Data;
    int send_zwave_type;
    private int settingChannelValue;
    private int delaySetpointValue;

    private void changeThermostatProgress(final SeekArc mSeekArc, int cur_temperature){
        int min = 0,max = 0;
        // Clamp to the same ranges used by convertThermometerSeekArcProgressByScale, 43-82 °F or
        // 6-28 °C. Otherwise the stepping loop below would target a value the arc cannot show.
        if(cd.temperature_scale_is_Celsius==0){
            min= 43;
            max =82;
            if(cur_temperature < min){
                cur_temperature = min;
            }else if(cur_temperature > max){
                cur_temperature = max;
            }
        }else if(cd.temperature_scale_is_Celsius==1){
            min = 6;
            max = 28;
            if(cur_temperature < min){
                cur_temperature = min;
            }else if(cur_temperature > max){
                cur_temperature = max;
            }
        }
        // Steps the arc up one unit at a time until the mapped temperature equals the target. The
        // clamp above keeps the target within the range the mapping can produce.
        while(convertThermometerSeekArcProgressByScale(mSeekArc.getProgress())!=cur_temperature){
            mSeekArc.setProgress(mSeekArc.getProgress()+1);
        }
    }

    /**
     * Converts the device reading into the display scale and rewrites the device's scale string to
     * match, so a second call on the same object does not convert again. For example, 50 °F
     * becomes 10 °C and 20 °C becomes 68 °F. Negative results are clamped to 0.
     */
    private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData zwaveData, double seekarcProgress) {
        int temp = 0;

        if (1 == cd.temperature_scale_is_Celsius) {
            if (zwaveData.temperature_scale_Thermostat.contains("F")) {
                TemperatureConverter tem = new TemperatureConverter(seekarcProgress, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                temp = (int) Math.round(tem.toCelsius());
                if (0 > temp) {
                    temp = 0;
                }

                zwaveData.temperature_scale_Thermostat = "\u00b0C";
            } else {
                temp = (int) Math.round(seekarcProgress);
            }

        } else {
            if (zwaveData.temperature_scale_Thermostat.contains("C")) {
                TemperatureConverter tem = new TemperatureConverter(seekarcProgress, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                temp = (int) Math.round(tem.toFahrenheit());
                if (0 > temp) {
                    temp = 0;
                }

                zwaveData.temperature_scale_Thermostat = "\u00b0F";
            } else {
                temp = (int) Math.round(seekarcProgress);
            }
        }

        return temp;
    }

    private void setupSeekArc(final SeekArc mSeekArc,final TextView textView_seekbararc_progress){
        int cur_temperature = getInitSeekProgress(cd, currentZwaveAllInfoData, currentZwaveAllInfoData.temperature_str_Thermostat);

        textView_seekbararc_progress.setText(String.valueOf(cur_temperature)+ (cd.temperature_scale_is_Celsius==0?"°F":"°C"));
        changeThermostatProgress(mSeekArc,cur_temperature);
        mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // The label follows the mapped value of the arc, not the raw reading, so after the
                // first move it shows only values the 0..100 mapping can reach.
                textView_seekbararc_progress.setText(String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress()))+ (cd.temperature_scale_is_Celsius==0?"°F":"°C"));
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }


        });

    }
    private int convertThermometerSeekArcProgressByScale(int progress){
        int min = 0,max = 0;
        if(cd.temperature_scale_is_Celsius==0){
            min= 43;
            max =82;
        }else if(cd.temperature_scale_is_Celsius==1){
            min = 6;
            max = 28;
        }
        // Maps 0..100 progress linearly onto the scale range. For example, 50 gives 43 +
        // round(19.5) = 63 °F, or 6 + round(11) = 17 °C. A scale value other than 0 or 1 leaves
        // min and max at 0 and always returns 0.
        return (int)(min+ Math.round((max-min)*((float)progress/100)));
    }

    public void selete_show_dialog_type(final int cmd, final int fail_number) {
        is_wait_progress_btn = false;
        is_button_click = false;

        dismissInVisibleLoadingDialog();

        // While the activity is finishing, the method returns before the learn dialogs are
        // dismissed, handler_button is notified or thread_done is set.
        if (isFinishing())
            return;
        Log.i("mCamView-ZwaveEventList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, fail_number));
        Log.i("ZwaveDebug", "show error msg -> cmd = " + cmd + " , fail code = " + fail_number);
        this.fail_number = fail_number;
        // Maps device failure codes to dialogs. For code 0x05 the dialog also depends on the
        // command that failed.
        switch (fail_number) {
            case 0x02:
                createDialog(12).show();
                break;
            case 0x03:
                createDialog(1).show();
                break;
            case 0x04:
                createDialog(10).show();
                break;
            case 0x05:
                switch (cmd) {
                    case 5:
                        createDialog(8).show();
                        break;
                    case 2:
                        createDialog(3).show();
                        break;
                    case 14:
                        createDialog(14).show();
                        break;
                    case 19:
                        createDialog(8).show();
                        break;
                    default:
                        createDialog(17).show();
                }
                break;
            case 0x1A:
                new MsgDialog(getActivity(), R.string.error,
                        R.string.usernameerror, false, R.string.ok,
                        (dialog, which) -> {
                            // Clears the cached admin credential and resets systime to 0.
                            Admin_data[0] = null;
                            cd.save_account = null;
                            systime = 0L;
                        }).Show();
                break;

            case 0x03EA:
                new MsgDialog(functionView.getContext(), R.string.null_string,
                        R.string.learn_fail).Show();
                break;
            case 0x07:
                new MsgDialog(functionView.getContext(), R.string.null_string,
                        R.string.thermostat_queueduntil, false, R.string.ok,
                        (dialog, which) -> {
                            // On confirmation, the delayed setpoint is written to the device data
                            // and stored. It is then reset to -1 before the list is refreshed.
                            z_Data.themostatSetpointTempValue = delaySetpointValue;
                            viewModel.updateDelayThermostatValueToRealm(z_Data);
                            delaySetpointValue = -1;
                            refreshList();
                        }).Show();
                break;
            default:
                createDialog(3).show();
        }

        // Command types 999 and 1999 also close the air learning panel held by this fragment.
        if (send_zwave_type == 999 || send_zwave_type == 1999) {
            if (airLearnPanelDialog != null && airLearnPanelDialog.isShowing())
                airLearnPanelDialog.dismiss();
        }

        dismissLearnDialog();

        // Notifies the button handler before marking the worker done.
        handler_button.sendEmptyMessage(1);
        thread_done = true;
    }

    /**
     * The learn panels keep their dialogs in static fields. A dialog is dismissed and nulled only
     * while it is showing, so a hidden one stays referenced.
     */
    private void dismissLearnDialog(){
        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
            AvLearnPanel.alertDialog.dismiss();
            AvLearnPanel.alertDialog = null;
        }

        if (AirLearnPanel.alertDialog != null && AirLearnPanel.alertDialog.isShowing()) {
            AirLearnPanel.alertDialog.dismiss();
            AirLearnPanel.alertDialog = null;
        }

        if (ZmoteLearnPanel.alertDialog != null && ZmoteLearnPanel.alertDialog.isShowing()) {
            ZmoteLearnPanel.alertDialog.dismiss();
            ZmoteLearnPanel.alertDialog = null;
        }
    }

    int resend_cmd_times;
    int resend_cmd_Max_times;
    int resend_cmd_data_position;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    Handler resend_cmd_handler;
    public boolean reSendCmd(boolean isReSend) {
        boolean isNeedResend = false;

        if(resend_cmd_data==null){
            return false;
        }

        // Resends stop once resend_cmd_times reaches resend_cmd_Max_times. The counter grows only
        // when a resend is actually scheduled.
        if(resend_cmd_times!=resend_cmd_Max_times) {
            try {
                Log.i("ZwaveDebug", "origin data = " + resend_cmd_data + ", status = " + resend_cmd_data.cmd_on_off_status);
                Log.i("ZwaveDebug", "new data = " + zd.cmd_Status_list.get(resend_cmd_data_position) + ", status = " + zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status);

                // Only curtain commands are compared. A target of 99 or more counts as fully open,
                // so any current level below 99 needs a resend. A lower target must match exactly.
                if (1 == resend_cmd_data.support_curtain) {
                    if (99 <= resend_cmd_data.cmd_on_off_status) {
                        if (99 > zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status)
                            isNeedResend = true;
                    } else {
                        if (zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status != resend_cmd_data.cmd_on_off_status)
                            isNeedResend = true;
                    }
                }
            } catch (NullPointerException e) {
                Log.i("ZwaveDebug",e.toString());
                return false;
            }

            // With isReSend false, the method only reports whether a resend is needed and does not
            // schedule one or count it.
            if(isNeedResend && isReSend){
                resend_cmd_times++;

                // The handler is bound to the calling thread's looper, and the command is sent
                // again after 2000 ms.
                resend_cmd_handler = new Handler();
                resend_cmd_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ZwaveDebug", "Resend Cmd");
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                }, 2000);
            }

            return isNeedResend;
        }else{
            return false;
        }
    }

    public void writeSettingsToFile(){
        // The same name serves as both the preferences file and the key.
        SharedPreferences sp = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("ZwaveDebug", e.getMessage());
        }


        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Converts only when the source scale differs from the display scale. The result is truncated
     * to an int string, so an unconverted 72.6 becomes "72". Negative values are clamped to 0 only
     * when converting.
     */
    private String temperatureTrans(double temp, String fromScale) {
        Log.e("ZwaveTemp", "2temp =" + temp + ", scale =" + fromScale + ", cd.temperature_scale_is_Celsius ="+cd.temperature_scale_is_Celsius);
        if (1 == cd.temperature_scale_is_Celsius) {
            if (fromScale.equalsIgnoreCase("\u00b0F")) {
                TemperatureConverter tem = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                temp = (int) Math.round(tem.toCelsius());
                if (0 > temp) {
                    temp = 0;
                }
            }
        } else {
            if (fromScale.equalsIgnoreCase("\u00b0C")) {
                TemperatureConverter tem = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                temp = (int) Math.round(tem.toFahrenheit());
                if (0 > temp) {
                    temp = 0;
                }
            }
        }

        return ""+(int)temp;
    }

    /*
        for Zwave Single Data
   */
    public int single_data_generic = 0, single_data_specific = 0, single_data_num_cmds = 0;
    public int single_cmdLen = 0, single_cmd_class = 0, single_cmd = 0, single_Parameters_single = 0;

    private String beforeTemperatureTrans(String temp, String fromScale) {
        Log.e("ZwaveTemp", "1temp =" + temp + ", scale =" + fromScale + ", cd.temperature_scale_is_Celsius ="+cd.temperature_scale_is_Celsius);
        // A null reading yields an empty string. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if(temp==null){
            return "";
        }
        double dtemp = Double.parseDouble(temp);

        // When the display scale is not Celsius, the value is returned truncated and not
        // converted.
        if (1 == cd.temperature_scale_is_Celsius) {
            if (fromScale.equalsIgnoreCase("\u00b0C")) {
                TemperatureConverter tem = new TemperatureConverter(dtemp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                dtemp = (int) Math.round(tem.toCelsius());
                if (0 > dtemp) {
                    dtemp = 0;
                }
            }else {
                TemperatureConverter tem = new TemperatureConverter(dtemp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                dtemp = (int) Math.round(tem.toFahrenheit());
                if (0 > dtemp) {
                    dtemp = 0;
                }
            }
        }
        return ""+(int)dtemp;
    }

    int airLearnParameters0;
    int airLearnParameters1;
    int airLearnParameters2;
    /**
     * Returns -1 for a null or short packet or a wrong magic, -2 for a wrong format version, -3
     * for a type other than 254, and 0 otherwise. The learned parameters are left in the
     * airLearnParameters fields.
     */
    int Parse_airc_get_single_data(byte[] pkt) {
        byte magic_id_1 = (byte) 0xAB, magic_id_2 = (byte) 0xCD;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        if (pkt[0] != magic_id_1 || pkt[1] != magic_id_2) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254/*GSS_MSG_TRANSPARENT_REP*/ != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254/*GSS_MSG_TRANSPARENT_REP*/));
            return -3;
        }

        /* pkt len */
        int pkt_len = Utility.toUnsigned(pkt[2]) << 8;
        pkt_len += Utility.toUnsigned(pkt[3]);
        int zwave_type = 0;
        int index = 6;
        int len = 0;

        // Type-length-value walk: pkt[index] is the tag and pkt[index+1] the value length, so each
        // step skips 2+len bytes. The walk stops at the declared length or at the array end,
        // whichever comes first.
        while (index < pkt_len && index + 1 < pkt.length) {

            switch (pkt[index]) {

                // The Z-Wave type is read big-endian from the two bytes after the tag and length.
                case (byte) 0xf9/*zwave packet type*/: {
                    int tmp = index + 2;
                    if (tmp + 1 >= pkt.length) {
                        break;
                    }
                    zwave_type = Utility.toUnsigned(pkt[tmp]) << 8;
                    tmp++;
                    zwave_type += Utility.toUnsigned(pkt[tmp]);

                    Log.e("ZwaveParse", "zwave_type = " + zwave_type);
                    // A record of type 211 carries a command count at index+37, followed by
                    // 28-byte command blocks. Each block holds its length at +1, the class at +2,
                    // the command at +3 and parameters from +4. For example, block 2 has its class
                    // at tmp+58.
                    if (211 == zwave_type && index + 37 < pkt.length) {
                        tmp = index + 37; //set number of commands
                        single_data_num_cmds = Utility.toUnsigned(pkt[tmp]);
                        parseGenericType(single_data_generic, single_data_specific);

                        if (single_data_num_cmds > 0) {
                            // each command block is 28 bytes long
                            for (int cmd = 0; cmd < single_data_num_cmds; cmd++) {
                                if (tmp + 4 + 28 * cmd >= pkt.length) {
                                    break;
                                }
                                single_cmdLen = Utility.toUnsigned(pkt[tmp + 1 + 28 * cmd]);
                                single_cmd_class = Utility.toUnsigned(pkt[tmp + 2 + 28 * cmd]);
                                single_cmd = Utility.toUnsigned(pkt[tmp + 3 + 28 * cmd]);
                                int param_index = tmp + 4 + 28 * cmd;
                                single_Parameters_single = Utility.toUnsigned(pkt[param_index]);

                                // Arrays.copyOfRange pads with zero bytes past the end of pkt, so
                                // Parameters_array always holds 25 bytes even for a short last
                                // block. The bound check above keeps param_index inside pkt, which
                                // copyOfRange requires.
                                byte[] Parameters_array = Arrays.copyOfRange(pkt, param_index, param_index + 25);
                                Log.i("ZwaveAirTest", "parse: single_cmd_class = " + single_cmd_class);
                                // A settingChannelValue of -1 means take the first 0x70 class
                                // block directly. Any other value selects a 0x60 block whose byte
                                // 0 equals the channel and byte 2 is 0x70, and its parameters sit
                                // 4 bytes further in.
                                if (-1 == settingChannelValue) {
                                    if (single_cmd_class == 0x70) {
                                        // Bytes are sign-extended into the int fields, so a stored
                                        // 0x80 to 0xFF reads back negative.
                                        airLearnParameters0 = Parameters_array[0];
                                        airLearnParameters1 = Parameters_array[1];
                                        airLearnParameters2 = Parameters_array[2];
                                        // This break leaves only the command loop, so the first
                                        // matching block wins. The outer TLV walk continues and a
                                        // later 211 record can overwrite these values.
                                        break;
                                    }
                                } else {
                                    if (single_cmd_class == 0x60 && Parameters_array[0] == settingChannelValue && Parameters_array[2] == 0x70) {
                                        airLearnParameters0 = Parameters_array[4];
                                        airLearnParameters1 = Parameters_array[5];
                                        airLearnParameters2 = Parameters_array[6];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Tag 0x66 is only logged. Its value is skipped by the length step below.
                case (byte) 0x66: {
                    if (index + 3 < pkt.length) {
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[index + 2]) << 8) + Utility.toUnsigned(pkt[index + 3])));
                    }
                    break;
                }
                default:
                    break;
            }

            len = 0;
            len += Utility.toUnsigned(pkt[index + 1]);
            index += 2 + len;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    /**
     * Returns 1 or 0 from the last 0x70 command block, or -1 when none is found. A malformed
     * packet also returns -1 (or -2/-3), so callers cannot tell a bad packet apart from having no
     * match.
     */
    int Parse_av_get_single_data(byte[] pkt) {

        byte magic_id_1 = (byte) 0xAB, magic_id_2 = (byte) 0xCD;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        if (pkt[0] != magic_id_1 || pkt[1] != magic_id_2) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254/*GSS_MSG_TRANSPARENT_REP*/ != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254/*GSS_MSG_TRANSPARENT_REP*/));
            return -3;
        }

        /* pkt len */
        int pkt_len = Utility.toUnsigned(pkt[2]) << 8;
        pkt_len += Utility.toUnsigned(pkt[3]);
        int zwave_type = 0;
        // -1: no matching command, 1: AV switch, 0: other
        int av_switch_state = -1;
        int index = 6;
        int len = 0;

        while (index < pkt_len && index + 1 < pkt.length) {

            switch (pkt[index]) {

                case (byte) 0xf9/*zwave packet type*/: {
                    int tmp = index + 2;
                    if (tmp + 1 >= pkt.length) {
                        break;
                    }
                    zwave_type = Utility.toUnsigned(pkt[tmp]) << 8;
                    tmp++;
                    zwave_type += Utility.toUnsigned(pkt[tmp]);

                    Log.e("ZwaveParse", "zwave_type = " + zwave_type);
                    if (211 == zwave_type && index + 37 < pkt.length) {
                        tmp = index + 37; //set number of commands
                        single_data_num_cmds = Utility.toUnsigned(pkt[tmp]);
                        parseGenericType(single_data_generic, single_data_specific);

                        if (single_data_num_cmds > 0) {
                            // each command block is 28 bytes long
                            for (int cmd = 0; cmd < single_data_num_cmds; cmd++) {
                                if (tmp + 4 + 28 * cmd >= pkt.length) {
                                    break;
                                }
                                single_cmdLen = Utility.toUnsigned(pkt[tmp + 1 + 28 * cmd]);
                                single_cmd_class = Utility.toUnsigned(pkt[tmp + 2 + 28 * cmd]);
                                single_cmd = Utility.toUnsigned(pkt[tmp + 3 + 28 * cmd]);
                                int param_index = tmp + 4 + 28 * cmd;
                                single_Parameters_single = Utility.toUnsigned(pkt[param_index]);
                                byte[] Parameters_array = Arrays.copyOfRange(pkt, param_index, param_index + 25);

                                Log.e("ZwaveParse", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                Log.e("ZwaveParse", "par[0] = 0x" + toHex(Parameters_array[0]) + ", par[1] = 0x" + toHex(Parameters_array[1]) + ", par[2] = 0x" + toHex(Parameters_array[2]) + ", par[3] = 0x" + toHex(Parameters_array[3])
                                        + ", par[4] = 0x" + toHex(Parameters_array[4]) + ", par[5] = 0x" + toHex(Parameters_array[5]) + ", par[6] = 0x" + toHex(Parameters_array[6]) + ", par[7] = 0x" + toHex(Parameters_array[7])
                                        + ", par[8] = 0x" + toHex(Parameters_array[8]) + ", par[9] = 0x" + toHex(Parameters_array[9]) + ", par[10] = 0x" + toHex(Parameters_array[10]) + ", par[11] = 0x" + toHex(Parameters_array[11]));

                                if (Parameters_array[2] == 0x70) {
                                    // There is no break here, so every 0x70 block overwrites the
                                    // state and the last such block in the packet decides the
                                    // result.
                                    av_switch_state = (Parameters_array[10] == 0x25 && Parameters_array[6] == 0x02) ? 1 : 0;
                                }

                            }
                        }
                    }
                    break;
                }
                case (byte) 0x66: {
                    if (index + 3 < pkt.length) {
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[index + 2]) << 8) + Utility.toUnsigned(pkt[index + 3])));
                    }
                    break;
                }
                default:
                    break;
            }

            len = 0;
            len += Utility.toUnsigned(pkt[index + 1]);
            index += 2 + len;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return av_switch_state;
    }

}
