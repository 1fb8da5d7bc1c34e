package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,  NetworkStateReceiver.NetworkStateReceiverListener,ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition
{

    /**
     * Static reference used to check whether this screen is finishing before dismissing the
     * loading wheel.
     */
    public static Activity mLiveVideoActivityZ = null;
    private LiveVideoActivityZViewModel viewModel;
    private CameraData gatewayCameraData;

    String new_IPCPW = null;
    String new_IPCPW_confirm = null;

    /**
     * Index 0 holds the admin account and index 1 the password, both after AESUtils
     * transformation.
     */
    String[] Admin_data = new String[2];

    LiveLoadingWheel dialog;

    SeekBar switch_seek_bar;
    View view,view2,view4,view6,view7,view3,view5;
    Button muti_switch_porgressBtnButton = null;
    /**
     * Set before a switch or siren command is sent, with the value to apply in muti_switch_value.
     */
    boolean is_setting_muti_switch_value = false;
    int muti_switch_value;

    int switch_muti_node_id;
    int switch_thermostat_node_id;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    RelativeLayout zwave_x1;

    Button open_bt;
    Button close_bt;

    /**
     * Maps each progress button shown on zwave_x1 to the time, in milliseconds, when its wait
     * began.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    /**
     * True while a progress button is waiting for a device response; cancelling a dialog clears
     * it.
     */
    boolean is_wait_progress_btn = false;
    Button thermostat_porgressBtnButton = null;
    int thermostat_scale;

    private int originalMutilevelSwitchValue;

    ProgressDialog mDialog2;
    private ProgressDialog mProgressDialog;

    boolean end = false;
    boolean show_buffer_progress = false;

    /**
     * Builds each dialog by id: 1 password, 5 upgrade progress, 6 reboot wait, 8 admin login, 9
     * multilevel switch, 10 thermostat, 11 and 13 siren. showDialog calls this only the first time
     * an id is shown unless that dialog is removed, so views, listeners and starting values set
     * here stay with that dialog instance.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id)
    {
        // The loading wheel must go before any dialog is shown. Dismissing can throw once the
        // window is gone, so those errors are only logged.
        if (dialog!=null&& dialog.isShowing())
        {
            try {
                if (dialog!=null&& dialog.isShowing())
                {
                    // 關閉Loading動畫
                    if (TuyaLiveVideoActivityZ.mLiveVideoActivityZ!=null&&!TuyaLiveVideoActivityZ.mLiveVideoActivityZ.isFinishing())
                    {
                        dialog.dismiss();
                    }

                }
            } catch (NullPointerException e) {
                Log.i("TuyaLiveVideoActivityZ",e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("TuyaLiveVideoActivityZ",e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("TuyaLiveVideoActivityZ",e.toString());
            }

        }
        // No buffering progress should show behind a dialog.
        show_buffer_progress =false;

        LayoutInflater in;
        // This local shadows the loading-wheel field, so from here on "dialog" is the new dialog
        // being built, not the wheel dismissed above.
        Dialog dialog;
        switch (id) {
            case 1:
                View view5 = LayoutInflater.from(this).inflate(
                        R.layout.change_vedio_password_dialog, null);
                final EditText ipcam_pw = view5
                        .findViewById(R.id.set_ipcam_password);
                final EditText ipcam_pw_confirm = view5
                        .findViewById(R.id.set_ipcam_password_confirm);
                    // The password dialog can't be dismissed without OK or Cancel.
                    return new AlertDialogiOSLike(this)
                            .setTitle(R.string.authentication)
                            .setView(view5).setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // 按下確認後,暫存輸入的新密碼
                                    new_IPCPW = ipcam_pw.getText().toString().trim();
                                    new_IPCPW_confirm = ipcam_pw_confirm.getText()
                                            .toString();
                                {
                                    // An empty password shows a warning whose OK brings the
                                    // keyboard back and reopens this dialog; this branch doesn't
                                    // return, so the keyboard is still hidden below.
                                    if (new_IPCPW.length() == 0) {
                                        if(new_IPCPW.equals("brandx"))
                                        {
                                        }else if (new_IPCPW.equals("ipcam")) {
                                        } else {
                                            MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.warning,R.string.admin_video_pw_not_empty,false,R.string.ok,(dialog19, which) -> {
                                                showKeyboard();
                                                showDialog(1);
                                            });
                                            try {
                                                msgDialog.Show();
                                            } catch (WindowManager.BadTokenException e) {
                                                Log.i("TuyaLiveVideoActivityZ","BadTokenException"+e);
                                            }
                                        }
                                    } else if (new_IPCPW.length()>19)
                                    {
                                        MsgDialog msgDialog;
                                        msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.warning,R.string.Max_password_length_is_18,false,R.string.ok,(dialog12, which) -> {
                                            showKeyboard();
                                            showDialog(1);
                                        });
                                        try {
                                            msgDialog.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("TuyaLiveVideoActivityZ","BadTokenException"+e);
                                        }
                                        return;
                                    }
                                }
                                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm2.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // 收起鍵盤
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(),0);
                                    // Cancel leaves the screen altogether, so the password step
                                    // can't be skipped.
                                    System.runFinalization();
                                    Runtime.getRuntime().gc();
                                    System.gc();
                                    finish();
                                }
                            }).create();
            case 5:
                {
                // Kept in mProgressDialog so upgrade progress, from 0 to 100, can be set on it
                // later; it can't be cancelled while the upgrade runs.
                ProgressDialog mDialog1 = new ProgressDialog(this);
                mProgressDialog = mDialog1;
                mProgressDialog.setCancelable(false);
                mProgressDialog.setTitle(R.string.upgrade_in_progress_please_do_not_close);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMax(100);
                return mDialog1;
            }
            case 6:
                mDialog2 = new ProgressDialog(this);
                mDialog2.setCancelable(false);
                mDialog2.setMessage(getText(R.string.admin_reboot));

                // The Handler is created on the UI thread, so the delayed task runs there. Because
                // this case builds its dialog once, the 45 second timer is set only the first time
                // id 6 is shown; when it fires, the dialog closes, updates stop, end is set and
                // the screen finishes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        mDialog2.dismiss();
                        unRegisterUpdateListener();
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    }
                }, 45000); // 45000是延遲的毫秒數
                return mDialog2;
            case 8:
                {
                in = LayoutInflater.from(this);
                View auth_view = in.inflate(R.layout.authentication_dialog, null); // 獲取自定義佈局
                EditText auth_admin_account = auth_view
                        .findViewById(R.id.username_edit);
                EditText auth_admin_pw = auth_view
                        .findViewById(R.id.password_edit);
                Dialog dialog1 = new AlertDialogiOSLike(this)

                        .setTitle(R.string.authentication).setView(auth_view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Account and password both pass through
                                // AESUtils.encryptDecryptString, so the empty check below runs on
                                // the transformed account, not on the typed text.
                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());

                        {
                            // With no gateway data the input is only logged; an empty account
                            // reopens dialog 8 so the user can try again.
                            if (gatewayCameraData != null) {
                                if ((Admin_data[0] == null) || (Admin_data[0].equals(""))) {
                                    MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.error,R.string.authnotnull,false,R.string.ok,(dialog1, which) -> showDialog(8));
                                    try {
                                        msgDialog.Show();
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("TuyaLiveVideoActivityZ","BadTokenException"+e);
                                    }


                                }
                            } else {
                                Log.e("TuyaLiveVideoActivityZ", "Error - CameraData is NULL");
                            }
                        }

                                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm2.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        }).create();
                return dialog1;
            }
            case 9:


                in = LayoutInflater.from(this);
                View muti_level_view = in.inflate(R.layout.zwave_switch_muti_level_dialog, null);
                switch_seek_bar = muti_level_view.findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_txt = muti_level_view.findViewById(R.id.muti_switch_value_txt);
                TextView title_txt = muti_level_view.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
                title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));

                Log.e("TuyaLiveVideoActivityZ", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
                close_bt = muti_level_view.findViewById(R.id.close_button);
                open_bt = muti_level_view.findViewById(R.id.open_button);
                // Curtains use the open/close circuit labels and colour switches use off/on;
                // buzzer and alarm devices keep the labels from the layout.
                if (cmd_data_for_muti_switch.support_curtain ==1){
                    close_bt.setText(R.string.schedule_open_circuit);
                    open_bt.setText(R.string.schedule_close_circuit);
                }else if (cmd_data_for_muti_switch.support_colorful_switch == 1){
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                }else if(cmd_data_for_muti_switch.support_buzzer !=1 && cmd_data_for_muti_switch.support_alarm != 1){
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                }
                close_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close and open jump straight to the ends of the range, 0 and 100,
                        // without going through the drag listener.
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });
                open_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 100;
                    }
                });

                // The original is saved before the curtain inversion below, so the check on OK
                // compares device values. Example: device at 30 shows 70 on the slider; OK without
                // moving it turns 70 back into 30, which matches, so no command is sent.
                originalMutilevelSwitchValue = muti_switch_value;
                if (cmd_data_for_muti_switch.support_curtain == 1)
                {
                    // Curtain devices show the inverse of the stored level (0 becomes 100, 30
                    // becomes 70), and muti_switch_value holds the shown value until OK turns it
                    // back.
                    switch_seek_bar.setProgress(Math.abs(muti_switch_value-100));
                    muti_switch_value = Math.abs(muti_switch_value-100);
                }else{
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                muti_switch_txt.setText(muti_switch_value + " %");
                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        // The label is rounded down to tens while dragging (47 shows 40), but
                        // muti_switch_value only changes when the drag ends or a button is
                        // pressed.
                        muti_switch_txt.setText((seekBar.getProgress() / 10 * 10) + " %");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release the thumb snaps to the same multiple of ten that the label
                        // showed, and that becomes the value to send.
                        seekBar.setProgress(seekBar.getProgress() / 10 * 10);
                        muti_switch_value = seekBar.getProgress() / 10 * 10;
                    }
                });
                Dialog dialog2 = new AlertDialogiOSLike(this)
                        .setView(muti_level_view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Undo the curtain inversion so the value compared and sent is in
                                // device terms again.
                                if (cmd_data_for_muti_switch.support_curtain == 1)
                                    muti_switch_value = Math.abs(muti_switch_value-100);

                                if (originalMutilevelSwitchValue != muti_switch_value)
                                {
                                    // A full 100 is sent as 99, since Z-Wave multilevel switch
                                    // levels top out at 99.
                                    if (100 == muti_switch_value)
                                    {
                                        muti_switch_value = 99;
                                    }
                                    is_setting_muti_switch_value = true;

                                    send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    // The progress button appears only when one was prepared
                                    // before the dialog opened. Its start time, in milliseconds,
                                    // is stored so the wait can be timed.
                                    if (muti_switch_porgressBtnButton != null)
                                    {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long waitStart = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                                        is_wait_progress_btn = true;
                                    }


                                } else
                                {
                                    // Nothing changed, so no command is sent and the prepared
                                    // progress button is dropped.
                                    muti_switch_porgressBtnButton = null;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Cancel drops the progress button and clears the wait flag so no
                                // wait is tracked.
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        }).setCancelable(false).create();
                return dialog2;
            case 10:

                in = LayoutInflater.from(this);
                View thermostat_view = in.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText temperature_editText = thermostat_view.findViewById(R.id.temperature_edit);
                RelativeLayout seekArcLayout = thermostat_view.findViewById(R.id.seekArcLayout);
                SeekArc seekArc = thermostat_view.findViewById(R.id.seekArc);
                TextView seekArcProgress = thermostat_view.findViewById(R.id.progressText);
                ImageView thermostatBackground = thermostat_view.findViewById(R.id.thermostatBackground);
                ImageView thermostatOn = thermostat_view.findViewById(R.id.thermostat_on);
                TextView leftDegree = thermostat_view.findViewById(R.id.leftDegree);
                TextView rightDegree = thermostat_view.findViewById(R.id.rightDegree);
                // The dial range is 43 to 82 in Fahrenheit and 6 to 28 in Celsius, chosen by the
                // gateway's scale setting.
                leftDegree.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "43°F" : "6°C");
                rightDegree.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "82" : "28");
                TextView switchDegree = thermostat_view.findViewById(R.id.switchDegree);
                switchDegree.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "°F" : "°C");
                // The scale label tap only reapplies labels and arc range for the scale currently
                // in gatewayCameraData; it reads that setting and doesn't change it.
                View.OnClickListener switchHeatScale = view -> {
                    int arcMax;
                    int arcMin;
                    int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    switch (progress){
                        case 16:
                            progress = 60;
                            break;
                        case 60:
                            progress = 88;
                            break;
                        case 88:
                            progress = 16;
                            break;
                    }

                    if (gatewayCameraData.temperature_scale_is_Celsius == 0) {
                        leftDegree.setText("43°F");
                        rightDegree.setText("82");
                        switchDegree.setText("°F");
                        arcMin = 43;
                        arcMax = 82;
                    } else {
                        leftDegree.setText("6°C");
                        rightDegree.setText("28");
                        switchDegree.setText("°C");
                        arcMin = 6;
                        arcMax = 28;
                    }
                    seekArc.setProgressWidth(5);
                    seekArc.setArcWidth(5);
                    seekArc.setStartAngle(225);
                    seekArc.setSweepAngle(270);
                    seekArc.setRotation(0);
                    // The arc steps in hundredths of a degree: Celsius gives (28-6)*100 = 2200
                    // steps, and the text shows progress/100.
                    seekArc.setMax((arcMax-arcMin)*100);
                    seekArc.setProgress(progress);
                    seekArcProgress.setText((progress/100) + "°");
                };
                switchDegree.setOnClickListener(switchHeatScale);
                // An AtomicBoolean lets the lambdas below change the power state. Missing device
                // data, or any airStatus other than 0, counts as on.
                AtomicBoolean isPowerOn = new AtomicBoolean(false);
                ZwaveAllInfoData zData = viewModel.getDeviceDataById(switch_thermostat_node_id);
                if (zData!=null && zData.airStatus == 0) {
                    isPowerOn.set(false);
                } else {
                    isPowerOn.set(true);
                }
                // The power toggle appears only for setpoint thermostats that support on/off; when
                // off, the arc is hidden and the wheel shows its off image.
                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                    thermostatOn.setVisibility(View.VISIBLE);
                    if(isPowerOn.get()){
                        thermostatOn.setBackgroundResource(R.drawable.airc_on);
                    }else {
                        thermostatOn.setBackgroundResource(R.drawable.airc_off);
                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }
                    thermostatOn.setOnClickListener(powerButton -> {
                        isPowerOn.set(!isPowerOn.get());
                        if(isPowerOn.get()){
                            thermostatOn.setBackgroundResource(R.drawable.airc_on);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                            seekArc.setVisibility(View.VISIBLE);
                        }else {
                            thermostatOn.setBackgroundResource(R.drawable.airc_off);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            seekArc.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                temperature_editText.setVisibility(View.GONE);
                seekArcLayout.setVisibility(View.VISIBLE);
                setupSeekArc(seekArc,seekArcProgress);
                dialog = new AlertDialogiOSLike(this)
                        .setView(thermostat_view)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Fahrenheit readings are turned into whole Celsius before
                                // sending: 72°F is 22.2°C, sent as 22. Celsius readings are sent
                                // unchanged.
                                int temperatureValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                int sendTempValue;
                                if(gatewayCameraData.temperature_scale_is_Celsius == 0){
                                    sendTempValue = (int) Math.round(new TemperatureConverter(temperatureValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }else {
                                    sendTempValue = temperatureValue;
                                }
                                // Thermostats with on/off send command 996 with the power flag (1
                                // on, 0 off); others send 995 with 0 in that slot.
                                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)){
                                    send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, sendTempValue);
                                } else {
                                    send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, sendTempValue);
                                }
                                // As with the switch dialog, a prepared progress button is shown
                                // and its wait start time is recorded.
                                if (thermostat_porgressBtnButton != null)
                                {
                                    zwave_x1.addView(thermostat_porgressBtnButton);
                                    Long waitStart = System.currentTimeMillis();
                                    btn_waittime_map.put(thermostat_porgressBtnButton, waitStart);
                                    is_wait_progress_btn = true;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Cancel sends nothing and clears the wait flag.
                                is_wait_progress_btn = false;
                            }
                        }).setCancelable(false).create();
                return dialog;
            // The siren dialog reuses the thermostat layout, using its text field for a sound
            // number.
            case 11:

                    in = LayoutInflater.from(this);
                    View siren_view = in.inflate(R.layout.zwave_thermostat_dialog, null);
                    final EditText philio_siren_editText = siren_view.findViewById(R.id.temperature_edit);
                    TextView siren_title = siren_view.findViewById(R.id.title_txt);
                    TextView siren_message = siren_view.findViewById(R.id.message_txt);
                    siren_title.setText(R.string.siren_control);
                    siren_message.setText(R.string.choose_alarm_sound);
                    philio_siren_editText.setHint("1~6");
                    philio_siren_editText.setText("");

                    dialog = new AlertDialogiOSLike(this)
                            .setView(siren_view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    int siren_vlaue = 0;
                                    // Empty input stays 0, which fails the 1 to 6 range check and
                                    // shows the range error.
                                    if (philio_siren_editText.getText().length() > 0) {
                                        siren_vlaue = Integer.valueOf(philio_siren_editText.getText().toString());
                                    }
                                    
                                    if ((siren_vlaue >= 1) && (siren_vlaue <= 6)) {
                                        // The chosen sound goes through the same path as the
                                        // multilevel switch, with muti_switch_value holding the
                                        // number.
                                        is_setting_muti_switch_value = true;
                                        muti_switch_value = siren_vlaue;
                                        send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                        
                                        if (muti_switch_porgressBtnButton != null) {
                                            zwave_x1.addView(muti_switch_porgressBtnButton);
                                            Long waitStart = System.currentTimeMillis();
                                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                                            is_wait_progress_btn = true;
                                        }
                                    } else {
                                        // Closing the range error clears the wait flag, since no
                                        // command was sent.
                                        MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.error,R.string.siren_valueRange,false,R.string.ok,(dialog1, which) -> is_wait_progress_btn = false);
                                        msgDialog.Show();

                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    muti_switch_porgressBtnButton = null;
                                    is_wait_progress_btn = false;

                                }
                            }).setCancelable(false).create();
                return dialog;
            // Same input as id 11, but the sound number is passed straight into command 225.
            case 13:

                in = LayoutInflater.from(this);
                View siren6_view = in.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText philio_siren_editText6 = siren6_view.findViewById(R.id.temperature_edit);
                TextView siren6_title = siren6_view.findViewById(R.id.title_txt);
                TextView siren6_message = siren6_view.findViewById(R.id.message_txt);
                siren6_title.setText(R.string.siren_control);
                siren6_message.setText(R.string.choose_alarm_sound);
                philio_siren_editText6.setHint("1~6");
                philio_siren_editText6.setText("");

                dialog = new AlertDialogiOSLike(this)
                        .setView(siren6_view)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int siren_vlaue = 0;
                                if (philio_siren_editText6.getText().length() > 0) {
                                    siren_vlaue = Integer.valueOf(philio_siren_editText6.getText().toString());
                                }
                                
                                if ((siren_vlaue >= 1) && (siren_vlaue <= 6)) {
                                    is_setting_muti_switch_value = true;
                                    muti_switch_value = siren_vlaue;
                                    send_zwave_cmd(225, switch_muti_node_id, 0, siren_vlaue, 0, 0);
                                    
                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long waitStart = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.error,R.string.philio_siren_valueRange,false,R.string.ok,(dialog1, which) -> is_wait_progress_btn = false);
                                    msgDialog.Show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;

                            }
                        }).setCancelable(false).create();
                return dialog;
        }
        // Unknown ids create no dialog.
        return null;
    }


}
