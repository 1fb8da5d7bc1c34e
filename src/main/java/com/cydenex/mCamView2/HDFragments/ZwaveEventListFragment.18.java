package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.Fan5StepControllerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZmoteAirControlPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

/**
 * Fragment that lists Z-Wave devices and acts on row taps; it also receives scroll and
 * device-update callbacks.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {

    public int inputNodeId;
    Long systime;
    int[] set_node_data;
    int send_zwave_type;
    int muti_switch_value;
    int set_cmd_node_id;
    boolean is_button_click;
    SeekBar switch_seek_bar;
    int cmd_on_off_status_thread;
    boolean thread_done;
    boolean button_parse_done;
    boolean do_parse;
    Boolean alarm_switch;
    CameraData cd;
    View functionView;
    String[] sensor_input_str;
    private ZwaveEventListViewModel viewModel;

    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    MultiChannelPanel multiControlDialog;

    boolean first_click;
    boolean is_wait_progress_btn;
    boolean support_alarm;
    boolean support_curtain;
    boolean support_switch;
    boolean support_multilevel_switch;
    int support_door_lock;
    int support_thermostat;
    int support_multichannal_switch;
    int support_garage;
    int[] req_type;
    int[] req_set_type;
    Bundle bundle;
    ZwaveAllInfoData currentZwaveAllInfoData;
    ImageView currentProgressBtn;
    ZwaveAllInfoData.CmdStatus cmd_data_for_colorful;
    ToggleButton select_switch_change;
    boolean colorPicker_power_on;
    int support_setpoint_thermostat;
    int thermostat_scale;
    /* 双向控制二次变更按钮状态用 */
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    int resend_cmd_data_position;
    int resend_cmd_Max_times;
    private Handler msgHandler;
    private Handler airHandler;


    /*
     * *********************Start********************* Variable for progress
     * bar
     */
    ImageView[] progressButton_array;
    public ZwaveAllInfoData z_Data;

    /* progress_bt_position : 呼叫progress bar 位置 */
    public int progress_bt_position;

    /*
     * *********************End*********************Variable for progress
     * bar
     */

    public class SwitchButtonClickListener implements View.OnClickListener {
        /**
         * One listener per row. cmd_data, btn, z_Data and progress_btn belong to that row, and j
         * is the row index used for sensor_input_str and progressButton_array.
         */
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ZwaveAllInfoData z_Data;
        ImageView progress_btn;
        int j;

        /**
         * A tap on a temperature row only flips the display scale and sends nothing. Any other tap
         * is ignored while is_wait_progress_btn is set; otherwise it runs a chain of capability
         * checks. Several branches return early, so their order decides which dialog or command a
         * device with many capabilities gets.
         */
        @Override
        public void onClick(View v) {
            if (NewHomeListPage.Debug_only) {
                Log.i("mCamView-ZwaveEventList", String.format("node id = %d, cmd class = %d", z_Data.node_id, cmd_data.cmd_class));
            }

            // These are stored in fragment fields before any branching because dialogs, handlers
            // and threads started below read this row through them. For example, the alarm branch
            // hides currentProgressBtn and the door lock branch indexes progressButton_array with
            // progress_bt_position.
            progress_bt_position = j;
            currentProgressBtn = progress_btn;
            currentZwaveAllInfoData = z_Data;

            if (1 == cmd_data.support_temperature) {
                double temp = cmd_data.live_str;

                if (null != sensor_input_str[j]) {
                    String[] sensor = sensor_input_str[j].split(",");
                    if ((null != sensor) && (1 < sensor.length)) {
                        // Parsed values are not used further
                        Integer.parseInt(sensor[0]);
                        Integer.parseInt(sensor[1]);
                        Integer.parseInt(sensor[2]);
                    }
                }

                SpannableString TempVS, ScaleVS;
                // A value of 1 means the display is Celsius, so this tap switches it to
                // Fahrenheit. The local cd and NewHomeMainPage.cd are both set so they stay in
                // step. A reading is converted only when its own scale is the other one; otherwise
                // the raw value is rounded and scale_str is kept.
                if (1 == cd.temperature_scale_is_Celsius) {
                    cd.temperature_scale_is_Celsius = 0;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 0;
                    btn.setBackgroundResource(R.drawable.new_home_f);

                    if (cmd_data.scale_str.contains("C")) {
                        TemperatureConverter tc = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        int fields = (int) Math.round(tc.toFahrenheit());
                        // Negative results show as 0. For example, 25 °C gives 77 °F, but -20 °C
                        // gives -4 °F and is shown as 0.
                        fields = (fields < 0) ? 0 : fields;
                        TempVS = new SpannableString(new Integer(fields).toString());
                        ScaleVS = new SpannableString("°F");
                    } else {
                        TempVS = new SpannableString(String.valueOf(Math.round(temp)));
                        ScaleVS = new SpannableString(cmd_data.scale_str);
                    }
                } else {
                    cd.temperature_scale_is_Celsius = 1;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 1;
                    btn.setBackgroundResource(R.drawable.new_home_c);
                    if (cmd_data.scale_str.contains("F")) {
                        TemperatureConverter tc = new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        int fields = (int) Math.round(tc.toCelsius());
                        // Same clamp the other way. For example, 20 °F gives -6.67 °C, which
                        // rounds to -7 and is shown as 0.
                        fields = (fields < 0) ? 0 : fields;
                        TempVS = new SpannableString(new Integer(fields).toString());
                        ScaleVS = new SpannableString("°C");
                    } else {
                        TempVS = new SpannableString(String.valueOf(Math.round(temp)));
                        ScaleVS = new SpannableString(cmd_data.scale_str);
                    }
                }

                // Persist the new scale only after both copies of the flag have changed.
                viewModel.changeTemperatureScale(cd);

                //======================
                //温湿度改变字型大小
                //=======================
                TempVS.setSpan(new RelativeSizeSpan(3), 0, TempVS.length(), 0);
                // The default right padding is 20. A three-character reading such as "100" gets 55
                // instead, plus a second 0.8 span; the two relative spans multiply, so the text
                // ends at 2.4 times rather than 3 times.
                btn.setPadding(0, 0, 20, 0);
                if (3 == TempVS.length()) {
                    btn.setPadding(0, 0, 55, 0);
                    TempVS.setSpan(new RelativeSizeSpan(0.8f), 0, TempVS.length(), 0);
                }

                ScaleVS.setSpan(new RelativeSizeSpan(2.3f), 0, ScaleVS.length(), 0);
                btn.setText(TextUtils.concat(TempVS, Html.fromHtml("<font face=\"arial\">" + "<big>" + "</big>")));
            } else {
                // This flag is set below once a progress icon is shown, so further taps do nothing
                // until it is cleared again. The door lock, AV IR extender and sound switch
                // branches clear it themselves.
                if (false == is_wait_progress_btn) {

                    /* Record position wanted to resend parse command */
                    resend_cmd_data_position = j;
                    // Only curtains keep a command to resend. Every other device clears it, so a
                    // stale curtain command cannot be retried for a different row.
                    if (1 == cmd_data.support_curtain) {
                        /* Keep cmd data to retry */
                        resend_cmd_data = cmd_data;
                        Log.i("Qoo", "set resend_cmd_data = " + resend_cmd_data);
                        Log.i("Qoo", " state = " + resend_cmd_data.cmd_on_off_status);
                    } else {
                        resend_cmd_data = null;
                    }
                    // The status is captured only on the first tap after first_click is set true;
                    // later taps keep that earlier value.
                    if (first_click == true) {
                        cmd_on_off_status_thread = cmd_data.cmd_on_off_status;
                        first_click = false;
                    }
                    is_button_click = true;

                    // Scale 0 is used only when scale_str equals "°C" exactly; any other text,
                    // including a bare "C", gives 1. This returns before the progress lock is set,
                    // so the row stays clickable.
                    if (1 == cmd_data.support_setpoint_thermostat) { /* thermostat */
                        progress_btn.setVisibility(View.GONE);

                        if (cmd_data.scale_str.equals("°C")) {
                            thermostat_scale = 0;
                        } else {
                            thermostat_scale = 1;
                        }
                        Log.e("william", "thermostat_scale = " + thermostat_scale);
                        createDialog(13).show();
                        return;
                    }

                    // The gateway dialog is built only when the camera's function bits allow it,
                    // but the branch returns either way. Such devices therefore never reach the
                    // checks below.
                    if (1 == cmd_data.support_abus_gateway) {


                        if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                            AbusGatewayControlDialog dialog = new AbusGatewayControlDialog(getActivity(), cd.camId, z_Data.node_id, () -> {
                            });
                        }

                        return;
                    }

                    // The panel is chosen by comparing ordinals, so reordering the
                    // AnotherGatewayType constants changes which panel opens. Every path returns.
                    // Only the Daikin panel gets airHandler and the ZXT600 switch, and unmatched
                    // types fall back to AirNewControllPanel.
                    if (1 == cmd_data.support_thermostat){
                        if (z_Data.device_type.ordinal()== AnotherGatewayType.DARKIN_AC.ordinal()){
                            AirControllPanel airControllPanel=new AirControllPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            if(DeviceUtil.isZXT600(z_Data.manufacturerId)){
                                airControllPanel.enableZXT600();
                            }
                            airControllPanel.setData(z_Data);
                            airControllPanel.setHandler( airHandler );
                            airControllPanel.setCancelable(false);
                            airControllPanel.show();
                            return;
                        }else if (z_Data.device_type.ordinal()== AnotherGatewayType.CONFIO_ZMOTE.ordinal()) {
                            ZmoteAirControlPanel zmoteAirControlPanel=new ZmoteAirControlPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            zmoteAirControlPanel.setData(z_Data,cmd_data);
                            zmoteAirControlPanel.setCancelable(false);
                            zmoteAirControlPanel.show();
                            return;
                        }else if (z_Data.device_type.ordinal() ==AnotherGatewayType.WIFI_DEVICE.ordinal() ||
                                z_Data.device_type.ordinal() ==AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()
                        ){
                            ZmoteAirControlPanel zmoteAirControlPanel=new ZmoteAirControlPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            zmoteAirControlPanel.setData(z_Data,cmd_data);
                            zmoteAirControlPanel.setCancelable(false);
                            zmoteAirControlPanel.show();
                            return;
                        }else if( z_Data.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal() ) {
                            FermaxDarkinAirControlPanel airControllPanel = new FermaxDarkinAirControlPanel( getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                            airControllPanel.setData(z_Data);
                            airControllPanel.setCancelable(false);
                            airControllPanel.show();
                            return;
                        }else{
                            AirNewControllPanel airControllPanel=new AirNewControllPanel(getActivity(),viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog_abus);
                            airControllPanel.setData(z_Data);
                            airControllPanel.setCancelable(false);
                            airControllPanel.show();
                            return;                       }
                    }


                    // There is no return here, so the checks below still run for a colour device.
                    // Its switch toggle is synced to colorPicker_power_on before the picker opens,
                    // and the list is refreshed only on a successful request.
                    if (1 == cmd_data.support_colorful) { // Colorful
                        cmd_data_for_colorful = cmd_data;


                        if (select_switch_change != null) {
                            if (colorPicker_power_on) {
                                select_switch_change.setChecked(true);
                            } else {
                                select_switch_change.setChecked(false);
                            }
                        }
                        ColorPickerDialog dlg = new ColorPickerDialog(getActivity(), cd, z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
                            @Override
                            public void onReqSuccess() {
                                refreshList();
                            }

                            @Override
                            public void onReqFail(int resultCode) {

                            }

                            @Override
                            public void onReqSend() {

                            }
                        });
                        dlg.createColorPickerDialogWithSingleDevice();
                        dlg.show();
                    }

                    // The progress icon and click lock apply to every command class except 38 and
                    // 96, and never to colour devices. systime marks when the wait started.
                    if ((38 != cmd_data.cmd_class) && (96 != cmd_data.cmd_class) && (1 != cmd_data.support_colorful)) {
                        progress_btn.setVisibility(View.VISIBLE);
                        systime = System.currentTimeMillis();
                        is_wait_progress_btn = true;
                    }

                    // Curtains, and switches that are also multilevel, use a level dialog instead
                    // of a direct command. The 5-step fan case returns before the retry limit is
                    // set. Otherwise the limit is 10 for curtains and 5 for the rest.
                    if ((1 == cmd_data.support_curtain) ||
                            ((1 == cmd_data.support_switch) && (1 == cmd_data.support_multilevel_switch))) {
                        cmd_data_for_muti_switch = cmd_data;
                        muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;

                        if ( DeviceUtil.is5FanController(z_Data.manufacturerId) ) {
                            /* start Fan-5 step controller dialog */
                            new Fan5StepControllerDialog( getActivity(), cd.camId, z_Data.node_id, ()->{} );
                            return;
                        }else {
                            if(null != switch_seek_bar) {
                                switch_seek_bar.setProgress(muti_switch_value);
                            }
                            SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(),
                                    z_Data, cd);
                            dialog.setUIUpdateCallback(() -> refreshList());
                            dialog.show();
                        }
                        if (1 == cmd_data.support_curtain) {
                            resend_cmd_Max_times = 10;
                        } else {
                            resend_cmd_Max_times = 5;
                        }
                        return;
                    }

                    // The alarm checks run from the most to the least specific: buzzer +
                    // multilevel + access control 1, then access control 2 or 4, then buzzer +
                    // multilevel, then any controllable alarm. Reordering them would send the
                    // broader command to devices that need the narrower one. A status above 0
                    // sends 12; otherwise the branch sends 11 or opens a dialog.
                    if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.support_buzzer) &&
                            (1 == cmd_data.support_multilevel_switch) &&
                            (1 == cmd_data.support_access_control) &&
                            (1 == cmd_data.isControllble)) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                        } else {
                            // The level is set to 99 before the on command.
                            muti_switch_value = 99;
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                        }

                    } else if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.support_buzzer) &&
                            ((2 == cmd_data.support_access_control) ||
                                    (4 == cmd_data.support_access_control)) &&
                            (1 == cmd_data.isControllble)) {

                        // For access control 2 or 4, turning on goes through dialog 13 rather than
                        // a direct command, so the progress icon is hidden first.
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                        } else {
                            currentProgressBtn.setVisibility(View.GONE);
                            cmd_data_for_muti_switch = cmd_data;
                            createDialog(13).show();
                        }
                    } else if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.support_buzzer) &&
                            (1 == cmd_data.support_multilevel_switch) &&
                            (1 == cmd_data.isControllble)) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                            (new ZwaveEventListFragment.Button_parse()).start(); //loading button

                        } else {
                            cmd_data_for_muti_switch = cmd_data;
                            createDialog(13).show();
                        }
                    } else if ((1 == cmd_data.support_alarm) &&
                            (1 == cmd_data.isControllble)) {

                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }

                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                    } else if ((1 == cmd_data.support_switch) &&
                            (alarm_switch)) {

                        // Only status 1 sends 12. Unlike the branches above, any other value,
                        // including 2, sends 11.
                        if(cmd_data.cmd_on_off_status == 1) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }
                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button
                    } else if ((1 == cmd_data.support_switch) &&
                            (1 == cmd_data.support_multichannal_switch)
                    ) {
                        // The parameter byte is masked to 0–255 before it is compared. When it
                        // matches, FanControllerDialog handles on/off and nothing is sent here.
                        if ( z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER ) {
                            if ( 0x26 == (cmd_data.parameters[2] & 0xff) ) {
                                /* switch on/off is controlled by FanControllerDialog */
                                progress_btn.setVisibility( View.GONE );

                                new FanControllerDialog( getActivity(), cd.camId, z_Data.node_id, FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, () -> {} );
                            } else {
                                if( z_Data.multi_status[1] ) {
                                    // The node id is placed at index 4. The last byte is 0x00 when
                                    // multi_status[1] is true and 0xff when it is false, so each
                                    // tap flips it; multi_status must have at least two entries.
                                    set_node_data = new int[]{0, 0xca, 0x00, 0x09, z_Data.node_id, 0x07, 0x60, 0x0d, 0x00, 0x02, 0x25, 0x01, 0x00};
                                } else {
                                    set_node_data = new int[]{0, 0xca, 0x00, 0x09, z_Data.node_id, 0x07, 0x60, 0x0d, 0x00, 0x02, 0x25, 0x01, 0xff};
                                }

                                if( z_Data.multi_status[1]) {
                                    setFadeInAnim(progress_btn);
                                } else {
                                    setFadeOutAnim(progress_btn);
                                }

                                // The type and request array must be set before the task starts,
                                // because the task runs with whatever the fields hold at that
                                // moment.
                                send_zwave_type = 994;
                                req_type = req_set_type;

                                systime = System.currentTimeMillis();
                                is_button_click = true;
                                new ZwaveEventListFragment.zwave_binery_on_off().execute(new String[]{cd.camId});
                            }
                        } else {
                            set_cmd_node_id = z_Data.node_id;

                            cmd_data_for_muti_switch = cmd_data;
                            progress_btn.setVisibility(View.GONE);
                            multiControlDialog = new MultiChannelPanel(z_Data.node_id, cmd_data.parameters[2], cmd_data.parameters[3],
                                    functionView.getContext(), R.style.CustomProgressDialog_abus);
                            multiControlDialog.setZwaveData(z_Data);
                            // The on/off view is used when there are at least as many switch
                            // channels as level channels. For example, isMulti 3 and isMultiLevel
                            // 2 give three on/off channels. Otherwise the level view is shown.
                            if ((z_Data.isMulti >= z_Data.isMultiLevel) && (0x26 != cmd_data.parameters[2])) {
                                int SW_value = z_Data.isMulti;
                                multiControlDialog.setonoff(z_Data.multi_status, SW_value, false, z_Data.multi_channel_name);
                            } else {
                                multiControlDialog.setLevel(z_Data.multi_level_status,
                                        z_Data.isMultiLevel,
                                        false,
                                        z_Data.multi_channel_name);
                            }
                            multiControlDialog.setHandler(msgHandler);
                            multiControlDialog.show();
                        }
                    } else if ((1 == cmd_data.support_garage) &&
                            (1 == cmd_data.isControllble)) {
                        // Garage: a status above 0 sends 12, and 0 sends 11.
                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }

                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button

                    } else if ((1 == cmd_data.support_switch) &&
                            (1 != cmd_data.support_multichannal_switch)) {

                        if (cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(12,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        } else {
                            send_zwave_cmd(11,
                                    z_Data.node_id,
                                    cmd_data.cmd_class,
                                    0,
                                    0,
                                    0);
                        }
                        (new ZwaveEventListFragment.Button_parse()).start(); //loading button

                    } else if ((1 == cmd_data.support_door_lock) &&
                            (1 == cmd_data.isControllble)) {


                        /* add for abus door lock */
                        if (DeviceUtil.isAbusCFA3010W(z_Data.manufacturerId)) {
                            // The ABUS lock uses its own dialog, so the progress icon and the
                            // parse flags are reset here to keep later taps accepted.
                            progress_btn.setVisibility(View.GONE);
                            /* Cancel progress bar */
                            progressButton_array[progress_bt_position].setVisibility(View.GONE);
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;

                            new AbusCFA3010WControlDialog(getActivity(), cd.camId, z_Data.node_id);

                        } else {
                            // Only status 1 sends 12 (unlock). Every other value sends 11 (lock),
                            // and the wait uses the 35-second parse thread instead of the usual
                            // one.
                            if (cmd_data.cmd_on_off_status == 1) {
                                Log.i("Qoo", "Set Door unLock");
                                send_zwave_cmd(12,
                                        z_Data.node_id,
                                        cmd_data.cmd_class,
                                        0,
                                        0,
                                        0);
                            } else {
                                Log.i("Qoo", "Set Door Lock");
                                send_zwave_cmd(11,
                                        z_Data.node_id,
                                        cmd_data.cmd_class,
                                        0,
                                        0,
                                        0);
                            }
                            (new ZwaveEventListFragment.Button_parse35s()).start(); //loading button
                        }
                    } else if (1 == cmd_data.support_avir_extender) {
                        // The same reset as the ABUS lock, because control moves to another
                        // fragment.
                        progress_btn.setVisibility(View.GONE);
                        /* Cancel progress bar */
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;

                        Bundle mbudle = new Bundle();
                        mbudle.putSerializable("z_Data", z_Data);
                        // The channel is masked to its low 8 bits. For example, -127 is passed as
                        // 129.
                        mbudle.putInt("channel", (int) (cmd_data.parameters[0] & 0xff));
                        startFragment(R.id.rightFrameLayout, AvIrExtenderControl.newInstance(mbudle));
                    }else if (1 == cmd_data.support_sound_switch) {
                        progress_btn.setVisibility(View.GONE);
                        /* Cancel progress bar */
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;
                        SoundSwitchDialog dialog = new SoundSwitchDialog(functionView.getContext(), cd.camId, inputNodeId, ()->{});
                    }

                    // The branches that fall through to here reset the retry limit: 10 for
                    // curtains and 5 otherwise.
                    if (1 == cmd_data.support_curtain) {
                        resend_cmd_Max_times = 10;
                    } else {
                        resend_cmd_Max_times = 5;
                    }
                }
            }
        }
    }
}
