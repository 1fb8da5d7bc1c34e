package com.cydenex.mCamView2;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Builds the alert dialogs that edit the siren, Philio siren and Abus chime
 * settings of a Z-Wave scene, including the optional duration and toggle
 * controls and their confirmation handling.
 */
public class ZwaveSceneIfThenWhen extends FragmentActivity {
    int selectTime; //0:sec, 1:min, 2:hour
    /**
     * Duration and toggle controls in the siren dialogs are offered only while this equals 2. The
     * initial -1 matches no button.
     */
    int selectBtnNum = -1;
    CameraData cd;

    /**
     * Builds the siren dialog. It takes a sound number 0 to 6, stored in parameters[0] and passed
     * through parse_Parameters. Under the conditions tested below, it also offers a duration or
     * toggle choice encoded in remain_sec. Fields of information change only when OK is pressed
     * with a sound in range.
     */
    public AlertCustomDialog for_philioSiren_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus information, final Button btn){

        final View v = LayoutInflater.from(ZwaveSceneIfThenWhen.this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) v.findViewById(R.id.temperature_edit);

        TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) v.findViewById(R.id.message_txt);

        RelativeLayout duration_layout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);

        title_txt.setText(getString(R.string.siren_control));
        message_txt.setText(getString(R.string.choose_alarm_sound));
        editText.setHint("0~6");
        editText.setText("");
        // The entry starts from cmd_on_off_status, so reopening shows the stored sound.
        editText.setText(String.valueOf(information.cmd_on_off_status));

        RelativeLayout toggleFunctionLayout = (RelativeLayout) v.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) v.findViewById(R.id.toggleStatusCheckBox);

        // The duration and toggle controls appear only when bit 0 of function_bits[3] is set and
        // selectBtnNum is 2. The OK handler tests only the bit, not selectBtnNum.
        if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
                // The toggle row also needs checkWhenTriggerTime(). Without it the toggle listener
                // is never attached and the row keeps its layout visibility.
                if(checkWhenTriggerTime()){
                    toggleFunctionLayout.setVisibility(View.VISIBLE);
                    // Toggle and duration exclude each other. Checking the toggle unchecks
                    // duration and empties the entry, and the duration listener below unchecks the
                    // toggle.
                    toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked){
                            check_duration.setChecked(false);
                            trigger_duration_edit_text.setEnabled(false);
                            trigger_duration_edit_text.setText("");
                        }
                    });
                }
            }


            // remain_sec encoding: 0 means no duration and 0xFF means toggle. 1 to 127 are
            // seconds, 128 + n is n minutes and 192 + n is n hours. Example: 5 minutes is stored
            // as 133, and 133 >> 6 is 2, so it reads back as 133 - 128 = 5 minutes.
            if(information.remain_sec>0){
                // 0xFF must be tested before the range branches, since 255 >> 6 is 3 and would
                // otherwise read back as a duration of 63 hours.
                if(information.remain_sec == 0xFF){
                    // If the toggle listener was attached above, this fires it, which also
                    // unchecks duration and empties the duration entry.
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else {
                    // The duration listener is attached only further down, so this setChecked
                    // fires nothing. The entry is enabled by hand on the next line for that
                    // reason.
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    if((information.remain_sec>>7)==0){//0~127秒
                        // selectTime is one field shared by all three dialogs. When remain_sec is
                        // 0 or 0xFF it is not set here and keeps whatever unit was last used.
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(""+information.remain_sec);
                    }else if((information.remain_sec>>6)==2){//128~191 (分)
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-128));
                    }else if((information.remain_sec>>6)==3){//192~254 (小時)
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-192));
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            // Tapping the unit label cycles seconds, minutes, hours and back to seconds, but only
            // while duration is checked. The entry is emptied because each unit has its own upper
            // limit.
            duration_select_time.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    if(check_duration.isChecked()){
                        switch(selectTime){
                            case 0:
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            // Unchecking duration disables the entry but keeps its text. OK then ignores that text
            // because check_duration is false.
            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                    if(b){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }else{
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        } else {
            duration_layout.setVisibility(View.GONE);
        }

        AlertCustomDialog my_alert = new  AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setView(v )
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                    // Duration action
                    String input_duration = trigger_duration_edit_text.getText().toString();

                    int sirenValue = Integer.valueOf(editText.getText().toString());
                    if(sirenValue >= 0 && sirenValue <= 6){
                        information.dialog_setting_input_value = Integer.parseInt(editText.getText().toString());
                        information.parse_str = "";
                        // The new sound is in place before parse_Parameters runs.
                        information.parameters[0] = (byte)sirenValue;
                        information.parse_Parameters(information.generic, information.specific, information.device_support_type, information.routing_sensor_binary, false, false);

                        if(Utility.byteToBit(cd.function_bits[3]).get(0)){

                            // The sound fields above are already written at this point. Each early
                            // return below leaves them updated while remain_sec keeps its previous
                            // value and refreshAllUI is not called.
                            if(check_duration.isChecked()){
                                if (input_duration == null ||input_duration.equals("")) {
                                    new  AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_cannot_be_empty).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    })
                                            .setCancelButtonGone()
                                            .create()
                                            .show();
                                    return;
                                }
                                int temp = Integer.valueOf(input_duration);
                                // A zero or negative entry matches no branch and leaves remain_sec
                                // at its previous value.
                                if(temp != 0 && temp > 0){
                                    switch(selectTime){
                                        case 0:
                                            // Seconds are accepted up to 120 and stored as is, so
                                            // 90 gives 90.
                                            if(temp > 120){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = temp;
                                            }
                                            break;
                                        case 1:
                                            // Minutes 1 to 60 are stored as 128 + n, so 5 gives
                                            // 133. The top value 188 stays below the hours base
                                            // 192.
                                            if(temp > 60){
                                                new  AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 128+temp;
                                            }
                                            break;
                                        case 2:
                                            // Hours 1 to 60 are stored as 192 + n, so 3 gives 195.
                                            // The top value 252 stays below the toggle marker
                                            // 0xFF.
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog14, which14) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 192+temp;
                                            }
                                            break;
                                    }
                                }

                            } else {
                                // Without a duration, remain_sec becomes 0xFF only if the device
                                // supports the toggle and the box is checked. Otherwise 0 clears
                                // any earlier duration.
                                if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                    information.remain_sec = 0xFF;
                                }else{
                                    information.remain_sec = 0;
                                }
                            }
                        }
                        refreshAllUI();
                    }else{
                        new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.scene_siren_valueRange).setPositiveButton(R.string.ok, (dialog15, which15) -> {
                        })
                                .setCancelButtonGone().create().show();
                    }
                }).setNegativeButton(R.string.cancel, (d, which) -> refreshAllUI()).overrideCustomCancelListener(dialog -> {
                    // Cancel and this cancel path both call refreshAllUI, so the view is redrawn
                    // even when nothing was written.
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();

        return my_alert;
    }

    /**
     * Builds the Philio siren dialog. Sound 0 stores a 3-byte command with a fresh 25-byte
     * parameters array. Sounds 1 to 6 store an 8-byte command whose parameters start from
     * siren6sound, with bytes 4 and 5 set per sound. Duration and toggle handling follow the siren
     * dialog.
     */
    public AlertCustomDialog for_philioSiren6_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus information, final Button btn){
        // parameters must hold at least six bytes, since six are copied in and bytes 4 and 5 are
        // overwritten afterwards.
        final byte[] siren6sound = new byte[]{0,0,0,0,1,2};

        final View v = LayoutInflater.from(ZwaveSceneIfThenWhen.this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) v.findViewById(R.id.temperature_edit);

        TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) v.findViewById(R.id.message_txt);

        RelativeLayout duration_layout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);

        title_txt.setText(getString(R.string.siren_control));
        message_txt.setText(getString(R.string.choose_alarm_sound));
        editText.setHint("0~6");
        editText.setText("");
        editText.setText(String.valueOf(information.cmd_on_off_status));

        RelativeLayout toggleFunctionLayout = (RelativeLayout) v.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) v.findViewById(R.id.toggleStatusCheckBox);

        if (Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {

            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
                if(checkWhenTriggerTime()){
                    toggleFunctionLayout.setVisibility(View.VISIBLE);
                    toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked){
                            check_duration.setChecked(false);
                            trigger_duration_edit_text.setEnabled(false);
                            trigger_duration_edit_text.setText("");
                        }
                    });
                }
            }

            if(information.remain_sec>0){
                // 0xFF is checked first for the same reason as in the siren dialog: 255 >> 6 is 3.
                if(information.remain_sec == 0xFF){
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // Same decoding as the siren dialog. Example: 195 >> 6 is 3, so it reads back
                    // as 195 - 192 = 3 hours.
                    if((information.remain_sec>>7)==0){//0~127秒
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(""+information.remain_sec);
                    }else if((information.remain_sec>>6)==2){//128~191 (分)
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-128));
                    }else if((information.remain_sec>>6)==3){//192~254 (小時)
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(""+(information.remain_sec-192));
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            duration_select_time.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    if(check_duration.isChecked()){
                        switch(selectTime){
                            case 0:
                                selectTime = 1;
                                duration_select_time.setText(R.string.admin_date_umins);
                                break;
                            case 1:
                                selectTime = 2;
                                duration_select_time.setText(R.string.admin_date_uhours);
                                break;
                            case 2:
                                selectTime = 0;
                                duration_select_time.setText(R.string.admin_date_usecs);
                                break;
                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                    if(b){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }else{
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        } else {
            duration_layout.setVisibility(View.GONE);
        }

        AlertCustomDialog my_alert = new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setView(v )
                .setPositiveButton(R.string.ok,(dialog, which) -> {

                    // Duration action
                    String input_duration = trigger_duration_edit_text.getText().toString();

                    int sirenValue = Integer.valueOf(editText.getText().toString());
                    if(sirenValue >= 0 && sirenValue <= 6){

                        information.dialog_setting_input_value = Integer.parseInt(editText.getText().toString());
                        // For 1 to 6 the header fields and the six base bytes are set first. The
                        // switch below overwrites only bytes 4 and 5, so bytes 0 to 3 always come
                        // from siren6sound.
                        if(information.dialog_setting_input_value >= 1 && information.dialog_setting_input_value <= 6){
                            information.parse_str = "";
                            information.cmd_class = 0x71;
                            information.cmd = 0x05;
                            information.cmdLen = 8;
                            information.cmd_on_off_status = 0xFF;
                            for(int i=0; i<6; i++){
                                information.parameters[i] = (byte)siren6sound[i];
                            }
                        }
                        information.parse_str = "";
                        // The chosen number replaces the 0xFF set just above. cmd_on_off_status
                        // therefore holds the sound number, and the dialog reopens with it in the
                        // entry box.
                        information.cmd_on_off_status = sirenValue;
                        switch(sirenValue){
                            case 0:
                                information.cmd_class = 0x25;
                                information.cmd = 0x03;
                                information.cmdLen = 3;
                                // A new array drops the bytes copied for an earlier sound. Only
                                // byte 0 is set explicitly.
                                information.parameters = new byte[25];
                                information.parameters[0] = 0;
                                information.cmd_on_off_status = 0;
                                break;
                            case 1://play
                                information.parameters[4] = 1;
                                information.parameters[5] = 1;
                                break;
                            case 2://play
                                information.parameters[4] = 6;
                                information.parameters[5] = 22;
                                break;
                            case 3://play
                                information.parameters[4] = 7;
                                information.parameters[5] = 1;
                                break;
                            case 4://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 1;
                                break;
                            case 5://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 2;
                                break;
                            case 6://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 3;
                                break;
                        }

                        if(Utility.byteToBit(cd.function_bits[3]).get(0)){

                            if(check_duration.isChecked()){
                                if (input_duration == null ||input_duration.equals("")) {
                                    new  AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_cannot_be_empty).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                    })
                                            .setCancelButtonGone()
                                            .create()
                                            .show();
                                    return;
                                }
                                int temp = Integer.valueOf(input_duration);
                                if(temp != 0 && temp > 0){
                                    switch(selectTime){
                                        case 0:
                                            if(temp > 120){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = temp;
                                            }
                                            break;
                                        case 1:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 128+temp;
                                            }
                                            break;
                                        case 2:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog14, which14) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 192+temp;
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                    information.remain_sec = 0xFF;
                                }else{
                                    information.remain_sec = 0;
                                }
                            }
                        }
                        refreshAllUI();
                    }else{
                        new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.scene_philio_siren_valueRange).setPositiveButton(R.string.ok,(dialog15, which15) -> {
                        })
                                .setCancelButtonGone().create().show();
                    }
                }).setNegativeButton(R.string.cancel, (d, which) -> refreshAllUI()).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();

        return my_alert;
    }

    /**
     * Builds the Abus chime dialog for sounds 1 to 4. The duration row is always hidden, yet OK
     * still applies the duration and toggle rules when bit 0 of function_bits[3] is set. Unlike
     * the siren dialogs, remain_sec is not read back into the controls when the dialog opens.
     */
    public AlertCustomDialog for_AbusChime_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus information, final Button btn){

        final View v = LayoutInflater.from(ZwaveSceneIfThenWhen.this).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText editText = (EditText) v.findViewById(R.id.temperature_edit);

        TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        TextView message_txt = (TextView) v.findViewById(R.id.message_txt);

        RelativeLayout duration_layout = (RelativeLayout) v.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) v.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) v.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) v.findViewById(R.id.duration_textview_time);

        title_txt.setText(R.string.abus_doorchime_control);
        message_txt.setText(R.string.abus_doorchime_choose_sound);
        // The filter limits typing to 1 to 4, and OK checks the range again before writing
        // anything.
        editText.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
        editText.setHint("1~4");
        editText.setText("");
        editText.setText(String.valueOf(information.cmd_on_off_status));
        duration_layout.setVisibility(View.GONE);
        RelativeLayout toggleFunctionLayout = (RelativeLayout) v.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox) v.findViewById(R.id.toggleStatusCheckBox);

        // This listener is attached without the bit and selectBtnNum test that the siren dialogs
        // use.
        check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                if(b){
                    trigger_duration_edit_text.setEnabled(true);
                    toggleStatusCheckBox.setChecked(false);
                }else{
                    trigger_duration_edit_text.setEnabled(false);
                }
            }
        });

        // The toggle is offered here whatever selectBtnNum is. It still needs toggle support and
        // checkWhenTriggerTime().
        if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)){
            if(checkWhenTriggerTime()){
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked){
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
        }

        AlertCustomDialog my_alert = new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
                .setView(v )
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                    // Duration action
                    String input_duration = trigger_duration_edit_text.getText().toString();

                    int sirenValue = Integer.valueOf(editText.getText().toString());
                    // Only 1 to 4 pass, so the 1 to 6 header branch below always runs. Each sound
                    // then sets bytes 4 and 5 on top of the siren6sound base, as in the Philio
                    // dialog.
                    if(sirenValue >= 1 && sirenValue <= 4){

                        final byte[] siren6sound = new byte[]{0,0,0,0,1,2};
                        information.dialog_setting_input_value = Integer.parseInt(editText.getText().toString());
                        if(information.dialog_setting_input_value >= 1 && information.dialog_setting_input_value <= 6){
                            information.parse_str = "";
                            information.cmd_class = 0x71;
                            information.cmd = 0x05;
                            information.cmdLen = 8;
                            information.cmd_on_off_status = 0xFF;
                            for(int i=0; i<6; i++){
                                information.parameters[i] = (byte)siren6sound[i];
                            }
                        }
                        information.parse_str = "";
                        information.cmd_on_off_status = sirenValue;
                        switch(sirenValue){
                            case 0:
                                information.cmd_class = 0x25;
                                information.cmd = 0x03;
                                information.cmdLen = 3;
                                information.parameters = new byte[25];
                                information.parameters[0] = 0;
                                information.cmd_on_off_status = 0;
                                break;
                            case 1://play
                                information.parameters[4] = 1;
                                information.parameters[5] = 1;
                                break;
                            case 2://play
                                information.parameters[4] = 6;
                                information.parameters[5] = 22;
                                break;
                            case 3://play
                                information.parameters[4] = 7;
                                information.parameters[5] = 1;
                                break;
                            case 4://play
                                information.parameters[4] = 10;
                                information.parameters[5] = 1;
                                break;
                        }

                        if(Utility.byteToBit(cd.function_bits[3]).get(0)){

                            if(check_duration.isChecked()){
                                if (input_duration == null ||input_duration.equals("")) {
                                    new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_cannot_be_empty).setPositiveButton(R.string.ok,(dialog1, which1) -> {
                                    })
                                            .setCancelButtonGone()
                                            .create()
                                            .show();
                                    return;
                                }
                                int temp = Integer.valueOf(input_duration);
                                if(temp != 0 && temp > 0){
                                    switch(selectTime){
                                        case 0:
                                            if(temp > 120){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_sec_set_range).setPositiveButton(R.string.ok,  (dialog12, which12) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = temp;
                                            }
                                            break;
                                        case 1:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_min_set_range).setPositiveButton(R.string.ok, (dialog13, which13) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 128+temp;
                                            }
                                            break;
                                        case 2:
                                            if(temp > 60){
                                                new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.duration_hour_set_range).setPositiveButton(R.string.ok, (dialog14, which14) -> {
                                                })
                                                        .setCancelButtonGone().create().show();
                                                return;
                                            }else{
                                                information.remain_sec = 192+temp;
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                    information.remain_sec = 0xFF;
                                }else{
                                    information.remain_sec = 0;
                                }
                            }
                        }
                        refreshAllUI();
                    }else{
                        new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setTitle(R.string.scene_abus_siren_valueRange).setPositiveButton(R.string.ok, (dialog15, which15) -> {
                        })
                                .setCancelButtonGone().create().show();
                    }
                }).setNegativeButton(R.string.cancel, (d, which) -> refreshAllUI()).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();

        return my_alert;
    }
}
