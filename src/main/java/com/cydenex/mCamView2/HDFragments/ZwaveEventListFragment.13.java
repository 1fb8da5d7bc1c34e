package com.cydenex.mCamView2.HDFragments;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.triggertrap.seekarc.SeekArc;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    boolean resetText;
    String tmp_str;
    int cursorPos;
    public ZwaveAllInfoData z_Data;
    public ZwaveParseData zData_get = new ZwaveParseData();
    View functionView;
    CameraData cd;
    Handler handler;
    Matcher matcher;
    int fail_number;
    ZwaveAllInfoData currentZwaveAllInfoData;
    Long systime;
    private int delaySetpointValue;
    String Admin_data[] = new String[2];
    RadioButton switch_on;
    RadioButton switch_off;
    EditText node_name;
    Button update_btn;
    boolean do_parse;
    boolean thread_done;
    TextView device_type_name;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    int muti_switch_value;
    int thermostat_scale;
    String get_node_name;
    Pattern pattern_for_nodeName;
    int    get_node_name_len;
    int    support_door_lock;
    boolean support_alarm;
    boolean is_reSend_cmd;
    boolean support_multilevel_switch;
    boolean button_parse_done;
    boolean is_wait_progress_btn;
    boolean is_remove_device;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    boolean isShowUpdateBtn;
    boolean isPushChanged;
    int sensor_position;
    int switch_position;
    public int progress_bt_position;
    int isSiren;
    ImageView currentProgressBtn;

    ToggleButton[] toggleButton;
    ImageView[] progressButton_array;
    int[] toggle_button_status;
    int[] toggle_button_switch_status;
    int[] set_node_data;


    /**
     * Builds the dialog for the given id. Every case returns a dialog it has not shown yet, so the
     * caller must call show(). Ids with no case (2, 4, 7, 11, 15, 16 and anything else) return
     * null, so only the listed ids may be passed.
     */
    private AlertCustomDialog createDialog(int id) {
        switch (id) {
            case 0: {                                           // Rename device
                View node_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText) node_view.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = (TextView) node_view.findViewById(R.id.support_type_name_txt);
                device_type_name.setVisibility(View.GONE);

                // Rolls back pasted text that fails pattern_for_nodeName. pattern_for_nodeName
                // must be set before this dialog is built, or the first paste throws.
                TextWatcher tw = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // resetText is true only during the setText() rollback below. That call
                        // fires this watcher again, so the flag makes the nested call skip the
                        // check once and then clears it.
                        if (!resetText) {
                            int name_string_len = s.toString().length();
                            // Only growth of two or more characters at once is checked, so typing
                            // a single character is never rejected here. For example, "ab" to
                            // "abxyz" grows by 3 and is checked, while "ab" to "abc" is not.
                            if((name_string_len - tmp_str.length()) >= 2){  // if user copy text to box
                                // This checks everything from the old cursor to the end, so any
                                // text that already followed the cursor is matched as well as the
                                // pasted part.
                                String str_len = s.toString().substring(cursorPos, name_string_len);
                                Matcher mch = pattern_for_nodeName.matcher(str_len);
                                if( !mch.matches() ){
                                    resetText = true;
                                    node_name.setText(tmp_str);
                                    node_name.invalidate();
                                }
                            }
                        }else{
                            resetText = false;
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // beforeTextChanged always runs before onTextChanged for the same edit, so
                        // tmp_str and cursorPos hold the text and cursor from just before this
                        // change. They are not updated during a rollback, so the snapshot from
                        // before the rejected paste survives.
                        if (!resetText) {
                            cursorPos = node_name.getSelectionEnd();
                            tmp_str = s.toString();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                node_name.addTextChangedListener(tw);

                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.rename_the_zwave_device))
                        .setView(node_view)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                            get_node_name = node_name.getText().toString();

                            // Length limits are counted in encoded bytes, not characters, so a
                            // name can be refused as too long while it still has fewer than 20
                            // characters.
                            byte[] gbk_name_byte = StringUtils.encodeNamebyGSSc(get_node_name);
                            get_node_name_len = gbk_name_byte.length;
                            if (NewHomeListPage.Debug_only) {
                                Log.i("mCamView-ZwaveEventList", "len = " + get_node_name_len + "get_node_name =" + get_node_name);
                            }
                            // Reject a name already used by another device
                            for (int x=0; x<zData_get.ZwaveAllInfoDataArray.size(); x++){
                                if(get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(x).node_name)){
                                    new AlertCustomDialog(getActivity()).setTitle(R.string.device_name_can_not_be_the_same)
                                            .setPositiveButton(R.string.ok, (subDialog, sBwhich) -> {
                                                AlertCustomDialog alertDialog;
                                                alertDialog = createDialog(0);
                                                alertDialog.show();
                                            })
                                            .create()
                                            .show();
                                    return;
                                }
                            }
                            // A name that encodes to exactly one byte is refused along with empty
                            // and all-blank names.
                            if (get_node_name_len == 1 || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                new AlertCustomDialog(getActivity()).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (subDialog, sBwhich) -> {
                                            AlertCustomDialog alertDialog;
                                            alertDialog = createDialog(0);
                                            alertDialog.show();
                                        })
                                        .create()
                                        .show();
                            }else if (get_node_name_len > 20) {                 // Name too long
                                {
                                    AlertCustomDialog alertDialog;
                                    alertDialog = createDialog(5);
                                    alertDialog.show();
                                }
                            } else {
                                // Layout: eight header entries, then the name bytes. Entry 3 holds
                                // the name length plus 4, and entry 7 holds the node id. For a
                                // 5-byte name the array has 13 entries, entry 3 is 9, and the name
                                // fills entries 8 to 12.
                                set_node_data = new int[get_node_name_len + 8];
                                set_node_data[0] = 0;
                                set_node_data[1] = 0xD1;
                                set_node_data[2] = 0;
                                set_node_data[3] = get_node_name_len + 4;
                                set_node_data[4] = 0;
                                set_node_data[5] = 0;
                                set_node_data[6] = 0;
                                set_node_data[7] = z_Data.node_id;

                                // Bytes are widened as signed Java bytes, so any byte above 0x7F
                                // is stored as a negative int.
                                for (int i = 8, x = 0; i < set_node_data.length; i++, x++) {
                                    set_node_data[i] = gbk_name_byte[x];
                                }
                                // set_node_data must be filled before send_zwave_cmd(2, ...) is
                                // called.
                                showLoadingDialog();
                                send_zwave_cmd(2, 0, 0, 0, 0, 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                        })
                        .create();
            }
            case 1:
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case 3:                                             // Set failed, noting a conflict after 5 failures
                String failed_msg = getResources().getString(R.string.set_zwave_failed);
                // The conflict note is added only when fail_number equals 5 exactly, not when it
                // is higher.
                if (5 == fail_number) {
                    String conflict_msg = getResources().getString(R.string.zwave_comfilicted_processing);
                    failed_msg = getResources().getString(R.string.set_zwave_failed) + " ( " + conflict_msg + " ) ";

                }
                return new AlertCustomDialog(getActivity()).setTitle(failed_msg)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            // Clears every pending callback and message on the shared handler, not
                            // just the ones for this dialog.
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .setCancelButtonGone()
                        .create();
            case 5:                                             // Max Length Exceeded for Node Name
                return new AlertCustomDialog(getActivity()).setTitle(R.string.nodeNameExceedsMaxLength)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case 6: {
                View switch_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_switch_condition_push, null);
                switch_on = switch_view.findViewById(R.id.switch_on_radio);
                switch_off = switch_view.findViewById(R.id.switch_off_radio);
                // Door-lock entries reuse the on/off radios, labelled as lock and unlock.
                if (1 == cmd_Status_list.get(switch_position).support_door_lock) {
                    switch_on.setText(R.string.lock);
                    switch_off.setText(R.string.unlock);
                }
                // The on radio is preselected for 255, 99 or -1. Any other stored value preselects
                // off.
                if (255 == toggle_button_switch_status[switch_position] || 99 == toggle_button_switch_status[switch_position] || -1 == toggle_button_switch_status[switch_position]) {
                    switch_on.setChecked(true);
                    switch_off.setChecked(false);
                } else {
                    switch_on.setChecked(false);
                    switch_off.setChecked(true);
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_push)
                        .setView(switch_view)
                        .setNeutralButton(R.string.admin_date_disable, (dialog, whichButton) -> {
                            isShowUpdateBtn = true;
                            toggle_button_switch_status[switch_position] = 0;
                            toggle_button_status[switch_position] = 0;
                            toggleButton[switch_position].setChecked(false);
                            isPushChanged = true;
                        })
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            isShowUpdateBtn = true;
                            if (switch_on.isChecked()) {
                                // OK stores only 255 or 0, whatever value was read earlier.
                                toggle_button_switch_status[switch_position] = 255;
                            } else {
                                toggle_button_switch_status[switch_position] = 0;
                            }
                            toggle_button_status[switch_position] = 1;
                            // isShowUpdateBtn was set to true just above, so update_btn is always
                            // shown here.
                            if (isShowUpdateBtn) {
                                update_btn.setVisibility(View.VISIBLE);
                            }
                            isPushChanged = true;

                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            // If push was not already enabled for this row, cancelling unchecks
                            // the toggle the user just turned on.
                            isShowUpdateBtn = false;
                            if (toggle_button_status[switch_position] != 1) {
                                toggle_button_status[switch_position] = 0;
                                toggleButton[switch_position].setChecked(false);
                            } else {
                                toggle_button_status[sensor_position] = 1;
                            }
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (toggle_button_status[switch_position] != 1) {
                                toggle_button_status[switch_position] = 0;
                                toggleButton[switch_position].setChecked(false);
                            } else {
                                toggle_button_status[sensor_position] = 1;
                            }
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create();
            }
            case 8:                                             // Failed - Could not Retrieve Zwave Info
                return new AlertCustomDialog(getActivity()).setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            // This error closes the whole fragment, because it cannot continue
                            // without the device info.
                            finish();
                        })
                        .setCancelButtonGone()
                        .create();
            case 9: {
                View popView = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);            // Ask for credentials
                final EditText username_edit = (EditText) popView.findViewById(R.id.username_edit);
                final EditText password_edit = (EditText) popView.findViewById(R.id.password_edit);
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(popView)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            // Credentials are stored only in the form returned by AESUtils, never
                            // as typed. An empty account, including one that comes back null,
                            // re-prompts through dialog 9.
                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());
                            if (cd != null) {
                                if (null != Admin_data[0] && !Admin_data[0].equals("")) {
                                    // A command is re-sent only when is_reSend_cmd is already
                                    // true. Otherwise OK just stores nothing and closes.
                                    if (is_reSend_cmd){
                                        // currentProgressBtn must be non-null on this path, since
                                        // it is used without a check.
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        new Button_parse().start();
                                        // The credentials are copied onto the shared CameraData,
                                        // so later requests for this camera use them too.
                                        cd.save_account = Admin_data[0];
                                        cd.save_password = Admin_data[1];
                                        new zwave_binery_on_off().execute(cd.camId);
                                        is_reSend_cmd = true;
                                    }
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, whichButton1) -> {
                                        AlertCustomDialog authDialog = createDialog(9);
                                        authDialog.show();
                                    }).Show();
                                }
                            } else {
                                Log.e("mCamView-ZwaveEventList", "Error - CameraData is NULL");
                                is_reSend_cmd = false;
                            }

                            // The keyboard is hidden on every exit path, because the dialog closes
                            // while an edit field may still have focus.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            is_reSend_cmd = false;
                        })
                        .overrideCustomCancelListener(dialog -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            is_reSend_cmd = false;
                            dialog.dismiss();
                        })
                        .create();
            }
            case 10:                                            // Zwave Not Found
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case 12:                                            // Failed - Something went Wrong
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case 13:
            {                                        // Thermostat setpoint or siren sound dialog

                View thermostat_view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText es = (EditText) thermostat_view.findViewById(R.id.temperature_edit);
                final TextView title_txt = (TextView) thermostat_view.findViewById(R.id.title_txt);
                final TextView message_txt = (TextView) thermostat_view.findViewById(R.id.message_txt);

                RelativeLayout seekArcLayout = thermostat_view.findViewById(R.id.seekArcLayout);
                final SeekArc mSeekArc = (SeekArc) thermostat_view.findViewById(R.id.seekArc);
                final TextView seekProgressText = (TextView) thermostat_view.findViewById(R.id.progressText);
                final TextView leftDgree = (TextView) thermostat_view.findViewById(R.id.leftDegree);
                final TextView rightDegree = (TextView) thermostat_view.findViewById(R.id.rightDegree);
                final ImageView thermostatBackground = thermostat_view.findViewById(R.id.thermostatBackground);
                final ImageView thermostatOn = thermostat_view.findViewById(R.id.thermostat_on);

                // cd.temperature_scale_is_Celsius is 0 for Fahrenheit and anything else for
                // Celsius. The two labels mark the ends of the arc in the current scale.
                leftDgree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                final TextView switchDegree = thermostat_view.findViewById(R.id.switchDegree);
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                // Tapping the unit changes the scale on the shared CameraData itself, so the
                // choice outlives this dialog. The arc position is kept and only its displayed
                // value is converted.
                switchDegree.setOnClickListener(view -> {
                    if (cd.temperature_scale_is_Celsius == 0) {
                        cd.temperature_scale_is_Celsius = 1;
                    } else {
                        cd.temperature_scale_is_Celsius = 0;
                    }
                    int progress = mSeekArc.getProgress();
                    int thermometerProgress = convertThermometerSeekArcProgressByScale(progress);
                    String unit = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                    seekProgressText.setText(String.valueOf(thermometerProgress) + unit);

                    leftDgree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                    rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

                    switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                });

                // isSiren is only set here, never cleared, so a value from an earlier call stays
                // in force when no branch matches. Siren kinds 1 and 2 accept 1 to 6 and kind 3
                // accepts 1 to 4.
                if (cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1 && cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        es.setHint("1~6");
                        es.setText("");
                        isSiren = 1;
                    } else if (cmd_data_for_muti_switch.support_access_control == 0x02 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {//for philio siren
                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
                        es.setHint("1~6");
                        es.setText("");
                        isSiren = 2;
                    } else if (cmd_data_for_muti_switch.support_access_control == 0x04 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {//for abus siren
                        title_txt.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
                        es.setHint("1~4");
                        es.setText("");
                        isSiren = 3;
                    }
                }

                // The lambdas below need a mutable holder, because captured locals must be
                // effectively final.
                AtomicBoolean airOn = new AtomicBoolean(false);
                if (z_Data.airStatus == 0)
                    airOn.set(false);
                else
                    airOn.set(true);

                // isSiren 0 means the thermostat form: the arc replaces the text field. Only
                // setpoint thermostats that support on/off get the power button.
                if (isSiren == 0) {
                    if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
                        thermostatOn.setVisibility(View.VISIBLE);
                        if(airOn.get()){
                            thermostatOn.setBackgroundResource(R.drawable.airc_on);
                        }else{
                            thermostatOn.setBackgroundResource(R.drawable.airc_off);
                            // While power is off, the arc is hidden but keeps its position, and
                            // that position is still sent on OK.
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            mSeekArc.setVisibility(View.INVISIBLE);
                        }
                        thermostatOn.setOnClickListener(view -> {
                            airOn.set(!airOn.get());
                            if(airOn.get()) {
                                thermostatOn.setBackgroundResource(R.drawable.airc_on);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                mSeekArc.setVisibility(View.VISIBLE);
                            }else{
                                thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                mSeekArc.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    es.setVisibility(View.GONE);
                    seekArcLayout.setVisibility(View.VISIBLE);
                    setupSeekArc(mSeekArc, seekProgressText);
                }

                return new AlertCustomDialog(getActivity())
                        .setView(thermostat_view)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {

                            // An empty field leaves get_value at 0, which fails every siren range
                            // check and shows the range error.
                            int get_value = 0;
                            if (es.getText().length() > 0){
                                get_value = Integer.valueOf(es.getText().toString());
                            }

                            if ( isSiren == 1 ) {
                                if (get_value >= 1 && get_value <= 6) {
                                    muti_switch_value = get_value;
                                    if (null != currentProgressBtn) {
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        new Button_parse().start();
                                    }
                                    // Siren kind 1 passes no sound number. The chosen value
                                    // travels only in muti_switch_value.
                                    send_zwave_cmd(11, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (md_dialog, which) -> {
                                        is_wait_progress_btn = false;
                                    }).Show();
                                }
                            } else if(isSiren == 2){
                                    if (es.getText().length() > 0){
                                        get_value = Integer.valueOf(es.getText().toString());
                                    }
                                    if (get_value >= 1 && get_value <= 6) {
                                        muti_switch_value = get_value;
                                        if (null != currentProgressBtn) {
                                            currentProgressBtn.setVisibility(View.VISIBLE);
                                            systime = System.currentTimeMillis();
                                            is_wait_progress_btn = true;
                                            new Button_parse().start();
                                        }
                                        // Siren kind 2 passes the chosen value as a command
                                        // argument and also stores it in muti_switch_value.
                                        send_zwave_cmd(14, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, get_value, 0, 0);
                                    } else {
                                        new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (md_dialog, which) -> {
                                            is_wait_progress_btn = false;
                                        }).Show();
                                    }
                            } else if (isSiren == 3){
                                if (get_value >= 1 && get_value <= 4) {
                                    muti_switch_value = get_value;
                                    // Kind 3 addresses currentZwaveAllInfoData rather than z_Data
                                    // and shows no progress spinner.
                                    send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, get_value, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false, R.string.ok, (md_dialog, which) -> {
                                    }).Show();
                                }
                            } else {
                            // The arc position is converted to degrees in the current display
                            // scale.
                            delaySetpointValue = convertThermometerSeekArcProgressByScale(mSeekArc.getProgress());

                                // A Fahrenheit setpoint is converted to Celsius and rounded, so
                                // the value sent is always in Celsius. For example, 77°F becomes
                                // 25.
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    delaySetpointValue = (int) Math.round(new TemperatureConverter(delaySetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }

                                is_wait_progress_btn = true;
                                // The parse thread is started only if a progress button exists.
                                // Without one, is_wait_progress_btn stays true and nothing clears
                                // it here.
                                Button_parse btParse = new Button_parse();

                                if (null != currentProgressBtn) {
                                    currentProgressBtn.setVisibility(View.VISIBLE);
                                    systime = System.currentTimeMillis();
                                    is_wait_progress_btn = true;
                                    btParse.start();
                                }

                                // Setpoint thermostats with on/off also get the power state
                                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)){
                                    // The power state is sent as 1 or 0, taken from the in-dialog
                                    // toggle.
                                    send_zwave_cmd(996, z_Data.node_id, airOn.get() ? 1 : 0, thermostat_scale, delaySetpointValue);
                                }else{
                                    send_zwave_cmd(995, z_Data.node_id, 0, thermostat_scale, delaySetpointValue);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            // progress_bt_position must index into progressButton_array.
                            // Cancelling hides that spinner and clears all wait and parse flags so
                            // a later command starts clean.
                            ImageView progressBtn = (ImageView) progressButton_array[progress_bt_position];
                            if (null != progressBtn) {
                                progressBtn.setVisibility(View.GONE);
                            }
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                        })
                        .overrideCustomCancelListener(dialog -> {
                            ImageView progressBtn = (ImageView) progressButton_array[progress_bt_position];

                            if (null != progressBtn) {
                                progressBtn.setVisibility(View.GONE);
                            }
                            is_wait_progress_btn = false;
                            thread_done = false;
                            do_parse = false;
                            button_parse_done = false;
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create();
            }
            case 14:                                            // Force to Remove Zwave Device
                return new AlertCustomDialog(getActivity()).setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            showLoadingDialog();
                            send_zwave_cmd(168);
                            // The flag is set after the command is queued, before any reply can be
                            // handled on the UI thread.
                            is_remove_device = true;
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                        })
                        .create();
            case 17:                                            // Conflict while processing
                String conflict_msg = getResources().getString(R.string.zwave_comfilicted_processing);
                // This dialog is built from functionView's context, so functionView must be set
                // before id 17 is requested.
                return new AlertCustomDialog(functionView.getContext()).setTitle(conflict_msg)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .setCancelButtonGone()
                        .create();
            default:
                return null;
        }

    }
}
