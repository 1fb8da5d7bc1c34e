package com.cydenex.mCamView2;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Device detail screen for one Z-Wave node, with every popup built in onCreateDialog by integer
 * id.
 */
public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

    /**
     * Its ZwaveAllInfoDataArray is reloaded from Realm each time a new name is confirmed, so the
     * duplicate-name check always compares against stored data.
     */
    public ZwaveParseData                    zData_get = new ZwaveParseData();
    boolean                                  get_all_info_twice           =false;

    /**
     * Index 0 holds the username and index 1 the password, each after
     * AESUtils.encryptDecryptString.
     */
    String[] Admin_data = new String[2];

    /**
     * Read without a null check by the thermostat dialog (id 15); only the authentication dialog
     * (id 4) checks it first.
     */
    CameraData cd;

    LoadingDialog                   custom_dialog;
    Handler handler;

    int						isSiren = 0;//0: none, 1-3: siren / door chime variants

    TextView device_type_name = null;
    EditText node_name = null;

    int get_node_name_len;
    String get_node_name;
    int[] send_cmd_data;

    private ZwaveNewInfoViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewDevicePageViewModel deviceViewModel;

    // 5 means a conflicting Z-Wave operation is in progress
    int fail_number=0;

    /**
     * Builds the popup for the given id. Returns null when the fragment is not attached or the id
     * has no case, so callers that chain show() need an attached fragment and a known id.
     */
    protected AlertCustomDialog onCreateDialog(int id) {
        if (isAdded()) {
            switch(id)
            {
                case 0: // change node name
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View change_zwave_node_name_view = inflater.inflate(R.layout.zwave_change_node_name, null);
                    node_name= (EditText)change_zwave_node_name_view.findViewById(R.id.node_name);
                    node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    device_type_name = (TextView)change_zwave_node_name_view.findViewById(R.id.support_type_name_txt);
                    // Japanese locales show only the device name, with no type label in front of
                    // it.
                    if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                        device_type_name.setText(single_support_device_name);
                    }
                    else {
                        device_type_name.setText(getResources().getString(R.string.zwave_device_type)+" "+single_support_device_name);
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                            .setView(change_zwave_node_name_view)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // Set before any validation, so it stays true even when the name
                                // is rejected below.
                                get_all_info_twice = true;

                                get_node_name = node_name.getText().toString();
                                // The name is sent with a trailing NUL. From here on every length
                                // and comparison includes that terminator byte.
                                get_node_name = get_node_name + "\0";
                                try {
                                    // Counts UTF-8 bytes, not characters, so multi-byte characters
                                    // use up the limit faster. For example, "Lamp" gives "Lamp\0",
                                    // which is 5 bytes.
                                    get_node_name_len = get_node_name.getBytes("UTF-8").length;
                                    // A 22-byte total is raised to 23, so it falls into the
                                    // too-long branch below. Only totals of up to 21 bytes (20
                                    // bytes of text plus the terminator) reach the command.
                                    if (22 == get_node_name_len) { //add null char
                                        get_node_name_len = get_node_name_len + 1;
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // Fresh node list, so names saved since the screen opened are
                                // still caught as duplicates.
                                zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                                int data_len = zData_get.ZwaveAllInfoDataArray.size();
                                int j = 0;
                                byte[] node_name_byte = null;
                                for (j = 0; j < data_len; j++) {
                                    // Stored names get the same terminator appended so both sides
                                    // compare equally. The match ignores case, so "Lamp" and
                                    // "lamp" count as the same name.
                                    if (get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(j).node_name + "\0")) {
                                        AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                                                .setTitle(R.string.device_name_can_not_be_the_same)
                                                .setPositiveButton(R.string.ok, (dialog1, whichButton1) -> {
                                                    // Dialog 0 cannot be cancelled, so each rejection
                                                    // reopens it until an acceptable name is entered.
                                                    onCreateDialog(0).show();
                                                });
                                        alertDialog.create().show();
                                        return;
                                    }
                                }

                                // A length of 1 means the text was empty and only the terminator
                                // is left. Whitespace-only names are rejected as well.
                                if (1 == get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                    AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                            .setPositiveButton(R.string.ok, (dialog1, whichButton1) -> {
                                                onCreateDialog(0).show();
                                            });
                                    alertDialog.create().show();
                                }
                                else if(22 < get_node_name_len) {
                                    // Dialog 5 reopens dialog 0 when dismissed.
                                    onCreateDialog(5).show();
                                }
                                else {
                                    // Eight header bytes followed by the name bytes. For "Lamp\0"
                                    // the array has 13 entries and index 3 holds 9.
                                    send_cmd_data = new int[8 + get_node_name_len];
                                    send_cmd_data[0] = 0x00;
                                    send_cmd_data[1] = 0xD1;
                                    send_cmd_data[2] = 0x00;
                                    // Counts the four header bytes at indexes 4 to 7 plus the
                                    // name, so it must change if the header layout changes.
                                    send_cmd_data[3] = get_node_name_len + 4;
                                    send_cmd_data[4] = 0x00;
                                    send_cmd_data[5] = 0x00;
                                    send_cmd_data[6] = 0x00;
                                    send_cmd_data[7] = single_data_node_id;


                                    try {
                                        node_name_byte = get_node_name.getBytes("UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    int node_i = 0;
                                    int byte_index = 0;

                                    // Copies exactly get_node_name_len bytes. This relies on the
                                    // length check above keeping the count equal to the encoded
                                    // byte count.
                                    for (node_i = 8; node_i < (8 + get_node_name_len); node_i++) {
                                        send_cmd_data[node_i] = node_name_byte[byte_index];
                                        byte_index++;
                                    }

                                    // Showing the dialog can fail once the window is gone; these
                                    // exceptions are only logged, and then no command is sent.
                                    try {
                                        if (custom_dialog != null) {
                                            custom_dialog.setMessage(getString(R.string.setting_node_name));
                                            // The command is scheduled only when the loading
                                            // dialog was not already visible; if it is already up,
                                            // this confirmation sends nothing.
                                            if (!(custom_dialog).isShowing())    //call dialog
                                            {
                                                custom_dialog.show();
                                                handler = new Handler();
                                                // Waits 500 ms after showing the loading dialog
                                                // before sending. The pending runnable lives on this
                                                // handler, so the failure dialogs can cancel it with
                                                // removeCallbacksAndMessages.
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        send_zwave_cmd(2);

                                                    }
                                                }, 500);
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        Log.i("ZwaveNewInfoList", ex.toString());
                                    } catch (IllegalArgumentException ex) {
                                        Log.i("ZwaveNewInfoList", ex.toString());
                                    } catch (WindowManager.BadTokenException ex) {
                                        Log.i("ZwaveNewInfoList", ex.toString());
                                    }

                                }
                            })
                            .setCancelButtonGone()
                            .create();

                case 1: // command time out
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_time_out)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();
                case 2: // push temperature sensor
                    LayoutInflater inflater_push_temperature = LayoutInflater.from(getActivity());
                    View push_temperature_view = inflater_push_temperature.inflate(R.layout.zwave_push_temperature_dialog, null);
                    final EditText temp_edit1 = (EditText)push_temperature_view.findViewById(R.id.temp_edit);
                    final Spinner empty_spinner = (Spinner)push_temperature_view.findViewById(R.id.zwave_spinner);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                            getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(R.layout.spinner_layout);
                    empty_spinner.setAdapter(adapter);
                    empty_spinner.setSelection(0);
                    empty_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.the_device_is_included_please_name_the_device)
                            .setView(push_temperature_view)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            }).setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            })
                            .create();
                case 3: // set failed
                    String set_failed_string = getResources().getString(R.string.set_zwave_failed);
                    // Fail code 5 appends the conflicting-operation text to the generic failure
                    // title; the same pattern is used in cases 6, 7 and 8.
                    if(5 == fail_number) {
                        set_failed_string = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(set_failed_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // Drops any delayed command or retry still queued on the handler,
                                // so nothing fires after the failure is acknowledged.
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                case 8: // get all info failed
                    String alert_dialog_string = getResources().getString(R.string.get_zwave_info_failed);
                    if(5 == fail_number) {
                        alert_dialog_string = getResources().getString(R.string.get_zwave_info_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(alert_dialog_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null){
                                    handler.removeCallbacksAndMessages(null);
                                }
                                try{
                                    // A failure to load the node leaves nothing to show, so both
                                    // OK and dismiss leave this screen. getActivity() may already
                                    // be null here, which is why the exception is caught.
                                    getActivity().onBackPressed();
                                }catch(NullPointerException ex){
                                    ex.printStackTrace();
                                }
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                                try{
                                    getActivity().onBackPressed();
                                }catch(NullPointerException ex){
                                    ex.printStackTrace();
                                }
                            })
                            .setCancelButtonGone()
                            .create();
                case 4:  // Authentication Dialog

                    // Reuses the inflater variable declared in case 0; all switch cases share one
                    // scope, so moving that declaration breaks this case.
                    inflater = LayoutInflater.from(getActivity());
                    View login_view = inflater.inflate(R.layout.authentication_dialog, null);
                    EditText username_edt = (EditText) login_view.findViewById(R.id.username_edit);
                    EditText password_edit = (EditText) login_view.findViewById(R.id.password_edit);
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.authentication)
                            .setView(login_view)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // The empty check below runs on the AESUtils result, not on the
                                // raw text, so an empty username is rejected only if that call
                                // returns null or "".
                                Admin_data[0] = AESUtils.encryptDecryptString(username_edt.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                                if(cd != null)
                                {
                                    // Only a non-empty username starts the settings request. An
                                    // empty one reopens this same dialog through the error
                                    // message.
                                    if(Admin_data[0] != null && !Admin_data[0].equals(""))
                                    {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }
                                    else
                                    {
                                        MsgDialog dialog_m =new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false,
                                                R.string.ok, (dialog1, whichButton1) -> {
                                            onCreateDialog(4).show();
                                        });
                                        dialog_m.Show();

                                    }
                                }
                                else
                                {
                                    Log.e("ZwaveNewInfoList", "Error - CameraData is NULL");
                                }

                                // Hides the keyboard on every exit path; otherwise it can stay
                                // open after the dialog closes.
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(username_edt.getWindowToken(), 0);

                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edt.getWindowToken(), 0);
                                // Cancelling authentication closes the whole activity, not just
                                // this screen.
                                getActivity().finish();
                            })
                            .overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edt.getWindowToken(), 0);
                                getActivity().finish();
                            })
                            .create();

                case 12: // conflicted processing
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_comfilicted_processing)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();

                case 13: // operation failed
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_operation_failed)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();

                case 14: // multilevel switch / curtain control
                    LayoutInflater switch_inflater = LayoutInflater.from(getActivity());
                    View switch_control_view = switch_inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);
                    //set the default value
                    switch_seek_bar = (SeekBar)switch_control_view.findViewById(R.id.switch_muti_level_seekbar);
                    final TextView muti_switch_txt = (TextView)switch_control_view.findViewById(R.id.muti_switch_value_txt);
                    TextView switch_title_txt = (TextView)switch_control_view.findViewById(R.id.title_txt);
                    show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, switch_title_txt);

                    // A dimmer title replaces the sensor name set just above, and the control
                    // suffix is appended in both cases.
                    if(1 == cmd_data_for_muti_switch.support_multilevel_switch){
                        switch_title_txt.setText(getResources().getString(R.string.dimmer_control));
                    }
                    switch_title_txt.setText(switch_title_txt.getText().toString()+" "+getResources().getString(R.string.vsettings_control));
                    Button open = (Button)switch_control_view.findViewById(R.id.open_button);
                    open.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The seek bar runs from 0 to 100 but the device level tops out at 99,
                            // so full open shows 100 and stores 99.
                            switch_seek_bar.setProgress(100);
                            muti_switch_value = 99;
                        }});
                    Button close = (Button)switch_control_view.findViewById(R.id.close_button);
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch_seek_bar.setProgress(0);
                            muti_switch_value = 0;

                        }});

                    // Every status entry is checked and later entries overwrite earlier ones: the
                    // last entry with a colour, multilevel or curtain flag decides the labels and
                    // the curtain mode. If no entry matches, isDialogForCurtain keeps its earlier
                    // value.
                    for(int i=0; i < currentZwaveAllInfoData.cmd_Status_list.size(); i++)
                    {
                        if(1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_colorful || 1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_multilevel_switch)
                        {
                            open.setText(R.string.on);
                            close.setText(R.string.off);
                            isDialogForCurtain = false;
                        }
                        if(1 == currentZwaveAllInfoData.cmd_Status_list.get(i).support_curtain)
                        {
                            // For curtains the button labels are swapped, which matches the
                            // inverted bar below.
                            open.setText(R.string.schedule_close_circuit);
                            close.setText(R.string.schedule_open_circuit);
                            isDialogForCurtain = true;
                        }
                    }

                    // Curtain bars run the opposite way: a stored level of 30 is drawn at progress
                    // 70 and labelled "70 %".
                    if(isDialogForCurtain){
                        muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                        switch_seek_bar.setProgress(100-muti_switch_value);
                        muti_switch_txt.setText((100 - muti_switch_value)+" %");
                    }
                    else{
                        // A device level of 99 means fully on, so it is drawn as 100.
                        if(99 == muti_switch_value){
                            switch_seek_bar.setProgress(100);
                            muti_switch_txt.setText("100 %");
                        }
                        else{
                            switch_seek_bar.setProgress(muti_switch_value);
                            muti_switch_txt.setText(muti_switch_value +" %");
                        }
                    }

                    switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if(isDialogForCurtain){
                                muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress)+" %");
                                switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                            }
                            else{
                                // The label snaps down to steps of 10; for example, progress 57
                                // shows "50 %".
                                muti_switch_txt.setText((seekBar.getProgress()/10*10)+" %");
                            }
                        }
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if(isDialogForCurtain){
                                muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                                seekBar.setProgress((seekBar.getProgress()/10*10));
                            }
                            else{
                                // On release, non-curtain bars snap to a multiple of 10, and that
                                // snapped value is stored.
                                muti_switch_value = seekBar.getProgress()/10*10;
                                seekBar.setProgress((seekBar.getProgress()/10*10));
                            }
                        }

                    });

                    return new AlertCustomDialog(getActivity())
                            .setView(switch_control_view)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                // Takes the bar position at confirm time, not muti_switch_value,
                                // so the button presses and dragging both end up here.
                                muti_switch_value = switch_seek_bar.getProgress();
                                // 100 is clamped to 99 so the level stays in the 0 to 99 device
                                // range.
                                if(100 == muti_switch_value){
                                    muti_switch_value = 99;
                                }
                                if(isDialogForCurtain){
                                    // Converts the inverted curtain bar back to a device level.
                                    // For example, progress 30 gives 99 - 30 = 69.
                                    muti_switch_value = 99-muti_switch_value;
                                    // A command is sent only when the level changes. A status of
                                    // 100 counts as equal to 99 so a fully open curtain is not
                                    // sent again.
                                    if((cmd_data_for_muti_switch.cmd_on_off_status != muti_switch_value) &&
                                            !(cmd_data_for_muti_switch.cmd_on_off_status==100 && muti_switch_value == 99)){
                                        if(muti_switch_value > 0) {
                                            // Command 11 is used for any level above zero and
                                            // command 12 for exactly zero. The level itself
                                            // travels in muti_switch_value, not in the arguments.
                                            send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                        else{
                                            send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                    }
                                }
                                else{
                                    if(cmd_data_for_muti_switch.cmd_on_off_status != muti_switch_value){
                                        if(muti_switch_value > 0) {
                                            send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                        else{
                                            send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                            }).setCancelable(false)
                            .create();

                case 15: // thermostat / siren control
                    LayoutInflater inflater_thermostat = LayoutInflater.from(getActivity());
                    View thermostat_view = inflater_thermostat.inflate(R.layout.zwave_thermostat_dialog, null);
                    final EditText thermostat_edit = (EditText)thermostat_view.findViewById(R.id.temperature_edit);
                    final TextView thermostat_title_txt = (TextView)thermostat_view.findViewById(R.id.title_txt);
                    final TextView thermostat_message_txt = (TextView)thermostat_view.findViewById(R.id.message_txt);
                    final RelativeLayout seekArcLayout=  (RelativeLayout)thermostat_view.findViewById(R.id.seekArcLayout);
                    final SeekArc thermometer=  (SeekArc)thermostat_view.findViewById(R.id.seekArc);
                    final TextView progressText=  (TextView)thermostat_view.findViewById(R.id.progressText);
                    final TextView leftDegree=  (TextView)thermostat_view.findViewById(R.id.leftDegree);
                    final TextView rightDegree=  (TextView)thermostat_view.findViewById(R.id.rightDegree);
                    final ImageView thermostatBackground=  (ImageView)thermostat_view.findViewById(R.id.thermostatBackground);
                    final ImageView thermostat_on=  (ImageView)thermostat_view.findViewById(R.id.thermostat_on);
                    // Labels for the two ends of the thermometer arc: 43°F to 82 in Fahrenheit and
                    // 6°C to 28 in Celsius.
                    leftDegree.setText(cd.temperature_scale_is_Celsius==0?"43°F":"6°C");
                    rightDegree.setText(cd.temperature_scale_is_Celsius==0?"82":"28");

                    final TextView switchDegree=  (TextView)thermostat_view.findViewById(R.id.switchDegree);
                    switchDegree.setText(cd.temperature_scale_is_Celsius==0?"°F":"°C");
                    // Toggling the scale changes cd and saves it through the view model, so the
                    // choice stays after the dialog closes.
                    switchDegree.setOnClickListener(v -> {
                        if (cd.temperature_scale_is_Celsius==0){
                            cd.temperature_scale_is_Celsius=1;
                        }else{
                            cd.temperature_scale_is_Celsius=0;
                        }
                        deviceViewModel.changeCameraInfoTemperatureScale(cd);

                        // Re-reads the current arc position in the new scale, so the label updates
                        // without moving the arc.
                        int tempValue = convertThermometerSeekArcProgressByScale(thermometer.getProgress());
                        String tempScaleString = cd.temperature_scale_is_Celsius==0?"°F":"°C";
                        progressText.setText(String.valueOf(tempValue)+tempScaleString);
                        leftDegree.setText(cd.temperature_scale_is_Celsius==0?"43°F":"6°C");
                        rightDegree.setText(cd.temperature_scale_is_Celsius==0?"82":"28");
                        switchDegree.setText(cd.temperature_scale_is_Celsius==0?"°F":"°C");

                    });




                    // An AtomicBoolean gives the click listener below a mutable flag, because a
                    // lambda can only capture effectively final locals. It starts from airStatus,
                    // where 0 means off.
                    AtomicBoolean fanPowerStatus = new AtomicBoolean(false);
                    if(currentZwaveAllInfoData.airStatus==0){
                        fanPowerStatus.set(false);
                    }else{
                        fanPowerStatus.set(true);
                    }

                    if(null != cmd_data_for_muti_switch) {
                        // The checks run in order and the first match wins: alarm, buzzer and
                        // multilevel gives siren 1, access-control 2 gives siren 2, and
                        // access-control 4 gives the door chime, 3. isSiren is not reset when
                        // cmd_data_for_muti_switch is null or no branch matches.
                        if(1 == cmd_data_for_muti_switch.support_alarm &&
                                1 == cmd_data_for_muti_switch.support_buzzer &&
                                1 == cmd_data_for_muti_switch.support_multilevel_switch){
                            thermostat_title_txt.setText(R.string.siren_control);
                            thermostat_message_txt.setText(R.string.choose_alarm_sound);
                            thermostat_edit.setHint("1~6");
                            thermostat_edit.setText("");
                            isSiren = 1;

                        }
                        else if(2 == cmd_data_for_muti_switch.support_access_control &&
                                1 == cmd_data_for_muti_switch.support_alarm &&
                                1 == cmd_data_for_muti_switch.support_buzzer){
                            thermostat_title_txt.setText(R.string.siren_control);
                            thermostat_message_txt.setText(R.string.choose_alarm_sound);
                            thermostat_edit.setHint("1~6");
                            thermostat_edit.setText("");
                            isSiren = 2;
                        }
                        else if(4 == cmd_data_for_muti_switch.support_access_control &&
                                1 == cmd_data_for_muti_switch.support_alarm &&
                                1 == cmd_data_for_muti_switch.support_buzzer){
                            thermostat_title_txt.setText(R.string.abus_doorchime_control);
                            thermostat_message_txt.setText(R.string.abus_doorchime_choose_sound);
                            thermostat_edit.setHint("1~4");
                            thermostat_edit.setText("");
                            isSiren = 3;
                        }
                        else if(1 == cmd_data_for_muti_switch.support_setpoint_thermostat){

                            // Setpoint thermostats use the arc, not the text field, so the OK
                            // handler's else branch reads the arc.
                            isSiren = 0;
                            // The power toggle appears only for devices that support on/off.
                            // Turning power off hides the arc and switches to the inactive wheel
                            // image.
                            if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)){
                                thermostat_on.setVisibility(View.VISIBLE);

                                if(fanPowerStatus.get()){
                                    thermostat_on.setBackgroundResource(R.drawable.airc_on);
                                }else{
                                    thermostat_on.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    thermometer.setVisibility(View.INVISIBLE);
                                }
                                thermostat_on.setOnClickListener(v -> {

                                    fanPowerStatus.set(!fanPowerStatus.get());
                                    if(fanPowerStatus.get()){
                                        thermostat_on.setBackgroundResource(R.drawable.airc_on);
                                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                        thermometer.setVisibility(View.VISIBLE);

                                    }else{

                                        thermostat_on.setBackgroundResource(R.drawable.airc_off);
                                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                        thermometer.setVisibility(View.INVISIBLE);
                                    }



                                });
                            }

                            // The text field is hidden here, so thermostat_value stays 0 until the
                            // arc value replaces it.
                            thermostat_edit.setVisibility(View.GONE);
                            seekArcLayout.setVisibility(View.VISIBLE);
                            setupSeekArc(thermometer,progressText);
                        }
                    }

                    return new AlertCustomDialog(getActivity())
                            .setView(thermostat_view)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                int thermostat_value = 0;
                                // An empty field gives 0, which fails every siren range check
                                // below.
                                if(thermostat_edit.getText().length()>0){
                                    thermostat_value = Integer.valueOf(thermostat_edit.getText().toString());
                                }
                                if(1 == isSiren){
                                    if(thermostat_value<1 || thermostat_value>6)
                                    {
                                        MsgDialog dialog_m = new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false,
                                                R.string.ok, (dialog1, whichButton1) -> {

                                        });

                                        dialog_m.Show();
                                    }else{
                                        muti_switch_value = thermostat_value;

                                        // Siren 1 sends command 11 and passes the chosen sound
                                        // through muti_switch_value. Sirens 2 and 3 send command
                                        // 14 with the sound as an argument.
                                        send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0x00, 0x00, 0x00);
                                    }
                                }
                                else if(2 == isSiren){
                                    if(thermostat_value<1 || thermostat_value>6)
                                    {
                                        MsgDialog dialog_m = new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false,
                                                R.string.ok, (dialog1, whichButton1) -> {

                                        });

                                        dialog_m.Show();
                                    }else{
                                        muti_switch_value = thermostat_value;

                                        send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, thermostat_value, 0x00, 0x00);
                                    }
                                }
                                else if(3 == isSiren){
                                    if(thermostat_value<1 || thermostat_value>4)
                                    {
                                        MsgDialog dialog_m = new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false,
                                                R.string.ok, (dialog1, whichButton1) -> {

                                        });

                                        dialog_m.Show();
                                    }else{
                                        muti_switch_value = thermostat_value;

                                        send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, thermostat_value, 0x00, 0x00);
                                    }
                                }
                                else{
                                    // The setpoint is always sent in Celsius. A Fahrenheit value
                                    // is converted and rounded; for example, 72°F is 22.2°C, which
                                    // becomes 22.
                                    thermostat_value = convertThermometerSeekArcProgressByScale(thermometer.getProgress());
                                    if(cd.temperature_scale_is_Celsius==0){
                                        TemperatureConverter temperatureConverter = new TemperatureConverter(thermostat_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                                        thermostatSetpointValue = (int)(Math.round(temperatureConverter.toCelsius()));
                                    }
                                    else{
                                        thermostatSetpointValue = (int)thermostat_value;
                                    }
                                    if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)){

                                        // Devices with power control get command 996 carrying the
                                        // power flag as 1 or 0. Others get command 995 with 0 in
                                        // that position.
                                        send_zwave_cmd(996, currentZwaveAllInfoData.node_id, fanPowerStatus.get()?1:0, thermostat_scale,thermostatSetpointValue);
                                    }else{
                                        send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale,thermostatSetpointValue);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                                // Cancelling marks the send as done and refreshes the list, so the
                                // row does not stay in its pending state.
                                deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }).setCancelable(false)
                            .create();

                case 17: // conflicted processing, clears pending callbacks
                    String conflicted_alert_dialog_string = getResources().getString(R.string.zwave_comfilicted_processing);
                    return new AlertCustomDialog(getActivity())
                            .setTitle(conflicted_alert_dialog_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                case 6: // add failed
                    String add_string = getResources().getString(R.string.zwave_add_failed);
                    if(5 == fail_number) {
                        add_string = getResources().getString(R.string.zwave_add_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }
                    return new AlertCustomDialog(getActivity())
                            .setTitle(add_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                case 10: // node count exceeded
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();
                case 11: // node not found
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_not_exist)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                            })
                            .setCancelButtonGone()
                            .create();
                // Shows the waiting message first, then changes the force-remove state before
                // sending command 15, so the state is already set when the request goes out.
                case 9: // force node remove
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                try {
                                    if (custom_dialog != null) {
                                        custom_dialog.setMessage(getString(R.string.zwave_force_to_Waiting));
                                        if (!(custom_dialog).isShowing())    //call dialog
                                        {
                                            custom_dialog.show();
                                        }
                                    }
                                } catch (NullPointerException ex) {
                                    Log.i("ZwaveNewInfoList", ex.toString());
                                } catch (IllegalArgumentException ex) {
                                    Log.i("ZwaveNewInfoList", ex.toString());
                                } catch (WindowManager.BadTokenException ex) {
                                    Log.i("ZwaveNewInfoList", ex.toString());
                                }

                                changeForceRemoveState();

                                send_zwave_cmd(15);

                            }).setNegativeButton(R.string.cancel, (dialog, whichButton) -> {

                            }).create();
                case 7: // remove failed
                    String remove_string = getResources().getString(R.string.zwave_remove_failed);
                    if(5 == fail_number)
                    {
                        remove_string = getResources().getString(R.string.zwave_remove_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                    }

                    return new AlertCustomDialog(getActivity())
                            .setTitle(remove_string)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            }).overrideCustomCancelListener((dialog) -> {
                                dialog.dismiss();
                                if(handler!=null)
                                    handler.removeCallbacksAndMessages(null);
                            })
                            .setCancelButtonGone()
                            .create();
                case 5: // node name too long
                    return new AlertCustomDialog(getActivity())
                            .setTitle(R.string.nodeNameExceedsMaxLength)
                            .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                                onCreateDialog(0).show();
                            })
                            .setCancelButtonGone()
                            .create();

                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Node id written into header index 7 of the rename command.
     */
    int single_data_node_id;
    String single_support_device_name;
    /**
     * Node whose controls dialogs 14 and 15 act on. Both read it without a null check.
     */
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    SeekBar switch_seek_bar;
    /**
     * Status entry driving dialogs 14 and 15. Dialog 14 reads it without a null check, while
     * dialog 15 checks it.
     */
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;
    /**
     * Device level, 0 to 99, for the multilevel and curtain dialog. It also carries the siren
     * sound number for siren 1.
     */
    int muti_switch_value;
    /**
     * Setpoint in Celsius. It stays -1 until a thermostat dialog is confirmed.
     */
    int thermostatSetpointValue = -1;
    int thermostat_scale;
    boolean isDialogForCurtain;
}
