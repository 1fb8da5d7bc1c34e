package com.cydenex.mCamView2;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition{
    /**
     * Must be filled before any button is clicked; nodes are looked up here by node_id.
     */
    ArrayList<ZwaveAllInfoData> node_list;

    LiveLoadingWheel dialog;

    private LiveVideoActivityZViewModel viewModel;

    RelativeLayout zwave_x1;

    private CameraData gatewayCameraData;

    int switch_muti_node_id;

    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

    SeekBar switch_seek_bar;

    Button muti_switch_porgressBtnButton = null;

    Button currentProgressBtn = null;

    boolean show_color_picker = false;

    Handler dialog_handler = null;

    /**
     * Time in milliseconds from System.currentTimeMillis when each progress button was added to
     * zwave_x1.
     */
    Map<Button,Long> btn_waittime_map = new HashMap<Button, Long>();

    /**
     * While true, every SwitchButtonClickListener ignores clicks.
     */
    boolean is_wait_progress_btn = false;
    View view;

    Button colorPicker_porgressBtnButton = null;


    int switch_thermostat_node_id;


    Button thermostat_porgressBtnButton = null;


        /**
         * One listener per device button; btn, progress_btn, node_id and cmd_data must be set
         * before the first click. Branches are tried in order and the first matching flag wins, so
         * a node with support_thermostat set opens the air panel even when its cmd_class is 38.
         */
        private class SwitchButtonClickListener implements View.OnClickListener
        {
            Button btn;
            Button progress_btn;

            int node_id;

            ZwaveAllInfoData.CmdStatus cmd_data;

            @Override
            public void onClick(View v) {

                // set when a command was sent and the progress button should be shown until the device answers
                boolean need_wait = false;

                Log.i("TuyaLiveVideoActivityZ",String.format("node id = %d, cmd class = %d, cmd on off status = %d",node_id,cmd_data.cmd_class,cmd_data.cmd_on_off_status));

                // While a progress button is shown, every click on every button is ignored;
                // nothing in this listener clears the flag.
                if(is_wait_progress_btn == true)
                {
                    return;
                }

                // Set before any branch runs, so it changes even for branches that never show a
                // progress button.
                currentProgressBtn = progress_btn;


                if(cmd_data.support_thermostat == 1)
                {
                    muti_switch_porgressBtnButton = progress_btn;

                    z_Data_air= viewModel.getDeviceDataById(node_id);
                    // Enum constants are compared by ordinal. Only DARKIN_AC gets the older
                    // AirControllPanel; every other type opens AirNewControllPanel.
                    if(z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()){
                        AirControllPanel s= new AirControllPanel(TuyaLiveVideoActivityZ.this,viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog);
                        if(DeviceUtil.isZXT600(z_Data_air.manufacturerId)){
                            s.enableZXT600();
                        }
                        s.setData(z_Data_air);
                        s.setHandler(airHandler);
                        s.show();
                    }
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                        AirNewControllPanel s = AirNewControllPanel.newInstance(bundle);
                        s.setData(z_Data_air);
                        s.show(getSupportFragmentManager(),this.getClass().getName());
                    }


                }
                else if(cmd_data.support_setpoint_thermostat == 1)
                {
                    switch_thermostat_node_id = node_id;
                    thermostat_porgressBtnButton = progress_btn;
                    // The cast truncates the reading, e.g. 22.7 becomes 22.
                    thermostatInitValue = (int)cmd_data.live_str;

                    // Only the exact string "°C" gives scale 0; any other unit string, in any
                    // case, gives 1.
                    if(cmd_data.scale_str.equals("°C")){

                        thermostat_scale = 0;
                    }
                    else
                    {
                        thermostat_scale = 1;
                    }


                    onCreateDialog(10).show();

                }
                else if(1 == cmd_data.support_temperature)
                {
                    double temp_value = cmd_data.live_str;


                    SpannableString spannableString = null;

                    // toggle the displayed temperature scale
                    if(1 == gatewayCameraData.temperature_scale_is_Celsius)
                    {
                        gatewayCameraData.temperature_scale_is_Celsius  = 0;
                        if(cmd_data.scale_str.equalsIgnoreCase("°C"))
                        {
                            spannableString = new SpannableString(new Integer((int)Math.round(new TemperatureConverter(temp_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                        }
                        else
                        {
                            spannableString = new SpannableString(String.valueOf(Math.round(temp_value)));
                        }

                    }
                    else
                    {
                        gatewayCameraData.temperature_scale_is_Celsius = 1;

                        if(cmd_data.scale_str.equalsIgnoreCase("°F"))
                        {
                            spannableString = new SpannableString(new Integer((int)Math.round(new TemperatureConverter(temp_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());

                        }
                        else
                        {
                            spannableString = new SpannableString(String.valueOf(Math.round(temp_value)));
                        }
                    }

                    // Persisted so later screens use the scale chosen here.
                    viewModel.updateCameraTemperatureScale(gatewayCameraData.temperature_scale_is_Celsius);

                    // The 3x size covers only the number; the HTML appended next is outside the
                    // span.
                    spannableString.setSpan(new RelativeSizeSpan(3f), 0,spannableString.length(), 0);
                    btn.setText(TextUtils.concat(spannableString,Html.fromHtml("<font face=\"arial\"><big>")));

                    // The room sensor views are refreshed only when both the app and this gateway
                    // support Z-Wave.
                    if(true == NewHomeListPage.support_Zwave && gatewayCameraData.support_zwave == 1)
                    {
                        updateZwaveRoomSensorUI();
                    }



                    // dialog_handler starts as null and must be assigned before a temperature
                    // button is clicked.
                    Message msg = dialog_handler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();

                }

                else if(38 == cmd_data.cmd_class)
                {
                    muti_switch_porgressBtnButton = progress_btn;
                    muti_switch_value = cmd_data.cmd_on_off_status;
                    cmd_data_for_muti_switch = cmd_data;
                    switch_muti_node_id = node_id;

                    // A status of 99 is shown as 100 on the seek bar; all other values pass
                    // through unchanged.
                    if(muti_switch_value == 99)
                        muti_switch_value = 100;


                    if(switch_seek_bar != null)
                        switch_seek_bar.setProgress(muti_switch_value);

                    // Only the first node with this id is checked. If any of its commands supports
                    // colour, the flag is copied onto the saved command. This loop only ever sets
                    // it, never clears it.
                    for(int i = 0; i < node_list.size(); i++)
                    {
                        ZwaveAllInfoData data = node_list.get(i);
                        if(switch_muti_node_id == data.node_id)
                        {
                            for(int j = 0; j < data.cmd_Status_list.size();j++)
                            {
                                if(1 == data.cmd_Status_list.get(j).support_colorful)
                                {
                                    cmd_data_for_muti_switch.support_colorful_switch = 1;
                                }
                            }
                            break;
                        }
                    }

                    // A node flagged for system, buzzer, alarm and access control at once is
                    // toggled directly: status 0 sends 0x0B, any other status sends 0x0C.
                    if(cmd_data.support_system == 1 &&  cmd_data.support_buzzer  ==1 && cmd_data.support_alarm == 1 && cmd_data.support_access_control == 1)
                    {
                        if(cmd_data.cmd_on_off_status == 0)
                        {
                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                        else
                        {
                            send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                        }

                    }
                    else if(cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 && cmd_data.support_multilevel_switch == 1)
                    {
                        Log.e("TuyaLiveVideoActivityZ","cmd_on_off_status : " + cmd_data.cmd_on_off_status);
                        // With status 0 a dialog opens instead of sending a command; need_wait
                        // stays false on this path.
                        if(cmd_data.cmd_on_off_status == 0)
                        {

                            onCreateDialog(11).show();


                        }
                        else
                        {
                            send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }
                    else
                    {

                        // The first node with a matching id gets the multilevel dialog; if none
                        // matches, dialog 9 opens instead.
                        ZwaveAllInfoData tmp = null;

                        for(ZwaveAllInfoData ss:node_list)
                        {
                            if(ss.node_id == node_id)
                            {
                                tmp = ss;
                                break;
                            }

                        }

                        if(tmp != null)
                        {
                            SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(TuyaLiveVideoActivityZ.this,tmp, getCurrentZwaveCameraData());
                            dialog.show();
                        }


                        else
                            onCreateDialog(9).show();
                    }
                }
                else if(1 == cmd_data.support_alarm && 1 == cmd_data.isControllble && 1 != cmd_data.support_multilevel_switch)
                {
                    // need_wait is set only when a command is sent. The access-control value 2
                    // path opens a dialog and shows no progress button.
                    if(cmd_data.cmd_on_off_status > 0)
                    {
                        need_wait = true;
                        send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                    }

                    else
                    {

                        if(cmd_data.support_access_control == 2)
                        {
                            muti_switch_porgressBtnButton = progress_btn;
                            cmd_data_for_muti_switch = cmd_data;
                            switch_muti_node_id = node_id;

                            onCreateDialog(13).show();

                        }
                        else
                        {
                            need_wait = true;

                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }

                }
                else if(cmd_data.support_garage == 1)
                {

                    // Set before the status check, so a status other than 0 or 1 shows the
                    // progress button although no command is sent.
                    need_wait = true;

                    Log.e("TuyaLiveVideoActivityZ","status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);

                    if(cmd_data.cmd_on_off_status == 1) {

                        send_zwave_cmd(0x0C, node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    else if(cmd_data.cmd_on_off_status == 0)
                    {
                        send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                    }
                }

                else if(1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch)
                {
                    need_wait = true;
                    if(cmd_data.cmd_on_off_status > 0) {

                        send_zwave_cmd(0x0C, node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    else
                    {
                        send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                    }


                }
                else if(1 == cmd_data.support_switch && 1 ==cmd_data.support_multichannal_switch)
                {
                    muti_switch_porgressBtnButton = progress_btn;
                    muti_switch_value = cmd_data.cmd_on_off_status;
                    cmd_data_for_muti_switch = cmd_data;
                    switch_muti_node_id = node_id;
                    // No break, so the last matching index wins. If nothing matches, the position
                    // from an earlier click, or 0, is used.
                    for(int i = 0; i < node_list.size();i++)
                    {
                        ZwaveAllInfoData node_data = node_list.get(i);
                        if(node_id == node_data.node_id)
                        {
                            multi_channel_switch_position = i;
                        }
                    }

                    // parameters must hold at least four entries.
                    MultiChannelPanel s = new MultiChannelPanel(node_id,cmd_data.parameters[2],cmd_data.parameters[3],view.getContext(),R.style.CustomProgressDialog);
                    s.setZwaveData(node_list.get(multi_channel_switch_position));

                    // For nodes accepted by DeviceUtil.isABUSZuno, parameters[2] decides between
                    // the on/off and level views. Other nodes use whichever channel count is
                    // larger, and a tie goes to on/off.
                    if(DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId))
                    {
                        if(cmd_data.parameters[2] == 0x25) {
                            s.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false ,node_list.get(multi_channel_switch_position).multi_channel_name );
                        }
                        else
                        {
                            s.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false, node_list.get(multi_channel_switch_position).multi_channel_name);
                        }

                    }
                    else
                    {
                        if(node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel)
                        {
                            s.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false,node_list.get(multi_channel_switch_position).multi_channel_name );
                        }
                        else
                        {
                            s.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false,node_list.get(multi_channel_switch_position).multi_channel_name );
                        }
                    }



                    s.setHandler(msgHandler);
                    s.show();
                }
                else if(1 == cmd_data.support_colorful)
                {

                    Log.d("TuyaLiveVideoActivityZ","彩色燈");
                    colorPicker_porgressBtnButton = progress_btn;
                    show_color_picker = true;

                    // The last matching node wins. If none matches, color_node_position and
                    // power_on keep their earlier values.
                    for(int i = 0; i < node_list.size();i++)
                    {
                        ZwaveAllInfoData node_data = node_list.get(i);
                        if(node_id == node_data.node_id)
                        {


                            color_node_position = i;

                            Log.e("TuyaLiveVideoActivityZ","node_id : " + node_id);
                            Log.e("TuyaLiveVideoActivityZ","colorful_power_on_off_status : " + node_data.colorful_power_on_off_status);
                            // power_on is static, so it is shared by every instance of this
                            // activity.
                            if(node_data.colorful_power_on_off_status > 0)
                            {
                                power_on = true;
                            }
                            else
                            {
                                power_on = false;
                            }
                        }
                    }

                    ZwaveAllInfoData data = node_list.get(color_node_position);

                    ColorPickerDialog cpd = new ColorPickerDialog(TuyaLiveVideoActivityZ.this,getCurrentZwaveCameraData(),
                            data.node_id, data, new ColorPickerDialog.CallBack() {
                        @Override
                        public void onReqSuccess() {

                        }

                        @Override
                        public void onReqFail(int alert_tip_id) {

                        }

                        @Override
                        public void onReqSend() {

                        }
                    });
                    cpd.createColorPickerDialogWithSingleDevice();

                    cpd.show();
                }
                else if(1 == cmd_data.support_sound_switch)
                {
                    new SoundSwitchDialog(TuyaLiveVideoActivityZ.this,getCurrentZwaveCameraData().camId,node_id,
                            ()->{

                    })
                    ;
                }
                else
                {
                    if(1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble)
                    {
                        if(1 == cmd_data.cmd_on_off_status)
                        {
                            send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                        }
                        else
                        {
                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }
                    else if(1 == cmd_data.support_buzzer && 1 != cmd_data.support_multilevel_switch)
                    {
                        if(cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(0x0C, node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                        else
                        {
                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }
                    // Set even when neither the lock nor the buzzer case matched and no command
                    // was sent.
                    need_wait = true;
                }

                if(need_wait == true)
                {
                    // The button is added only when it has no parent, because addView throws if
                    // the view is already attached. The timestamp and the wait flag are set only
                    // in that case, so a repeat wait leaves the first time in place.
                    if(null == progress_btn.getParent()) {
                        zwave_x1.addView(progress_btn);

                        Long current_time = System.currentTimeMillis();
                        btn_waittime_map.put(progress_btn, current_time);

                        is_wait_progress_btn = true;
                    }
                }

            }
        }
     int muti_switch_value;

    int color_node_position = 0;

        int multi_channel_switch_position = 0;

        /**
         * Stays -1 until a setpoint thermostat button is clicked.
         */
        int thermostatInitValue = -1;

        /**
         * 0 means Celsius, 1 means any other unit.
         */
        int thermostat_scale;



    ZwaveAllInfoData z_Data_air;

        /**
         * Static, so the last colour node's power state is shared by all instances.
         */
        static boolean power_on = false;
}
