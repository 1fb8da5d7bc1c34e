package com.cydenex.mCamView2.HDFragments;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;

public class SceneIfThenWhenFragment extends SVFragment {

    private ZwaveSceneIfThenWhenViewModel viewModel;

    SeekBar switch_seek_bar;
    ZwaveSceneAllInfoData scene_single_data_new;
    int smart_show = 0;
    CameraData cd;
    int muti_switch_value;

    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();

    /**
     * 0 = seconds, 1 = minutes, 2 = hours. It is a field, so it carries over between dialogs.
     */
    int selectTime;
    /**
     * Starts at -1, which enables neither the comparison spinner (1) nor the action controls (2).
     */
    int selectBtnNum = -1;

    /**
     * Builds the colour dialog. On OK, cmd_data_originl is rewritten as class 143, cmd 1, with a
     * fresh 25-byte parameter array laid out by device type. Mode 1 adds the smart button.
     */
    public AlertCustomDialog switchColorAlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data_originl, Button btn, int mode) {

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, zData_get, zRoomData_get, cmd_data_originl,
                new ColorPickerDialog.SceneCallBack(){
                    @Override
                    public void onPositiveBtnClick(int argColor, int argWarm, int argCool, int cmd_on_off_status, int remain_sec) {
                        boolean isSPECIFICMODEL = isSpecificModel(cmd_data_originl.node_id);
                        // The last ten entries alternate a component number (0-4) with its value:
                        // warm, cool, red, green, blue.
                        int[] parsers = {13,51,5,5,0,argWarm,1,argCool,2,Color.red(argColor),3,Color.green(argColor),4,Color.blue(argColor)};
                        int index = 5;
                        cmd_data_originl.cmd_class = 143;
                        cmd_data_originl.cmd = 1;
                        cmd_data_originl.cmdLen = 21;
                        cmd_data_originl.parameters = new byte[25];

                        // This layout uses bytes 0-3 as a header, byte 4 as the on/off level and
                        // bytes 5-18 as parsers. Bytes 19-24 stay zero.
                        if(DeviceUtil.isGoodwayColorStrip(cmd_data_originl.node_id,zData_get)){
                            cmd_data_originl.parameters[0] = 2;
                            cmd_data_originl.parameters[1] = 3;
                            cmd_data_originl.parameters[2] = 38;
                            cmd_data_originl.parameters[3] = 1;

                            // The highest level written is 99, so 100 is sent and stored as 99.
                            // The clamped value is also what gets saved at 103.
                            if(cmd_on_off_status==100)
                                cmd_on_off_status = 99;

                            cmd_data_originl.parameters[index-1] = (byte)cmd_on_off_status;
                            for(int i=0;i<parsers.length;i++){
                                cmd_data_originl.parameters[index+i] = (byte)parsers[i];
                            }

                        }else {
                            // This layout uses byte 0 as a count and bytes 1-14 as parsers, then
                            // bytes 15-18 as a level block with the level last.
                            int cmdNum = 2;
                            if(isSPECIFICMODEL)
                                cmdNum = 1;
                            cmd_data_originl.parameters[0] = (byte)cmdNum;
                            int j = 0;
                            while(j<parsers.length){
                                cmd_data_originl.parameters[1+j] = (byte)parsers[j];
                                j++;
                            }
                            cmd_data_originl.parameters[6] = (byte)argWarm;
                            cmd_data_originl.parameters[8] = (byte)argCool;
                            cmd_data_originl.parameters[10] = (byte)Color.red(argColor);
                            cmd_data_originl.parameters[12] = (byte)Color.green(argColor);
                            cmd_data_originl.parameters[14] = (byte)Color.blue(argColor);

                            cmd_data_originl.parameters[15] = 3;
                            cmd_data_originl.parameters[16] = 38;
                            cmd_data_originl.parameters[17] = 1;
                            if(cmd_on_off_status==100)
                                cmd_on_off_status = 99;
                            cmd_data_originl.parameters[18] = (byte)cmd_on_off_status;
                        }

                        cmd_data_originl.remain_sec = remain_sec;
                        cmd_data_originl.support_switch = 1;
                        cmd_data_originl.support_multilevel_switch = 1;
                        cmd_data_originl.support_colorful = 1;
                        cmd_data_originl.cmd_on_off_status = cmd_on_off_status;
                        update_button_image_and_show_diaLog(cmd_data_originl, btn, false);
                        refreshAllUI();
                    }
                });
        if(mode==1){
            colorPickerDialog.showSmartButton();
        }
        // Bit 0 of function_bits[3] gates the duration controls. The same bit is checked at 201
        // and 462.
        if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
            colorPickerDialog.showDurationLayout();
        }
        colorPickerDialog.setSupportWarm(isSupportWarmColor(cmd_data_originl.node_id));
        colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
        return colorPickerDialog.createColorPickerDialog();
    }
    /**
     * True when any entry for node_id has a warm or cool white value of 0 or more. A node that is
     * not found gives false.
     */
    private boolean isSupportWarmColor(int node_id){
        for(ZwaveAllInfoData zDataSingle : zData_get.ZwaveAllInfoDataArray){
            if(zDataSingle.node_id==node_id){
                if((zDataSingle.is_WarmWhite>=0)||(zDataSingle.is_CoolWhite>=0)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * The first entry with a matching node_id decides. A node that is not found gives false.
     */
    private boolean isSpecificModel(int node_id){
        for(ZwaveAllInfoData zDataSingle : zData_get.ZwaveAllInfoDataArray) {
            if(zDataSingle.node_id==node_id){
                return DeviceUtil.isSupportSpecialStrip(zDataSingle.manufacturerId);
            }
        }
        return false;
    }

    /**
     * Opens the level dialog for one scene command. cmd_data is written only in the OK handler,
     * except for the curtain flag set on opening.
     */
    public AlertCustomDialog switch_seekbar_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, Button button) {
        boolean isCurtains = false;
        for(ZwaveAllInfoData temp : zData_get.ZwaveAllInfoDataArray){
            // Marks cmd_data as a curtain when any entry with its node_id matches. The flag is
            // cleared again on OK at 431.
            if(cmd_data.node_id==temp.node_id && DeviceUtil.isConfio2Curtain(temp)){
                cmd_data.support_curtain = 1;
                isCurtains = true;
            }
        }
        final boolean curtainDevice = isCurtains;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);
        switch_seek_bar = (SeekBar) layout.findViewById(R.id.switch_muti_level_seekbar);

        final TextView muti_switch_txt = (TextView) layout.findViewById(R.id.muti_switch_value_txt);
        TextView title_txt = (TextView) layout.findViewById(R.id.title_txt);
        final RelativeLayout duration_layout = (RelativeLayout) layout.findViewById(R.id.duration_layout);
        final CheckBox check_duration = (CheckBox) layout.findViewById(R.id.duration_checkbox);
        final EditText trigger_duration_edit_text = (EditText) layout.findViewById(R.id.trigger_duration_edit_text);
        final TextView duration_select_time = (TextView) layout.findViewById(R.id.duration_textview_time);
        final RelativeLayout triggerAfterLayout = (RelativeLayout) layout.findViewById(R.id.trigger_after_layout);
        final EditText trigger_after_edit_text = (EditText) layout.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmd_data.remain_sec);
        final RelativeLayout dimmingTimeLayout = (RelativeLayout) layout.findViewById(R.id.dimming_time_layout);
        final EditText dimmingTimeEditText = (EditText) layout.findViewById(R.id.dimming_time_edit_text);
        final CheckBox triggerAfterCheckBox = (CheckBox) layout.findViewById(R.id.checkBox);

        final RelativeLayout toggleFunctionLayout = (RelativeLayout)layout.findViewById(R.id.toggleFunctionLayout);
        final CheckBox toggleStatusCheckBox = (CheckBox)layout.findViewById(R.id.toggleStatusCheckBox);

        // setChecked runs before the listener at 182 is attached, so the stored remain_sec shown
        // in the entry is not reset to "0".
        if(cmd_data.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
        }else{
            triggerAfterCheckBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        final Spinner spinner = (Spinner) layout.findViewById(R.id.zwave_spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        // The comparison spinner is shown only when selectBtnNum is 1.
        if(selectBtnNum == 1){
            spinner.setVisibility(View.VISIBLE);
        }

        triggerAfterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked == true){
                    trigger_after_edit_text.setEnabled(true);
                }else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        boolean isSupportDimmingTimeParameter = viewModel.hasDimmingTime(cmd_data.node_id);

        if (isSupportDimmingTimeParameter && selectBtnNum == 2) {
            dimmingTimeLayout.setVisibility(View.VISIBLE);
            // Read unsigned, so a byte of 0xC8 shows as 200, not -56.
            dimmingTimeEditText.setText(String.valueOf(cmd_data.parameters[1] & 0xFF));
        }

        if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){
            //Action
            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
                toggleFunctionLayout.setVisibility(View.VISIBLE);
                toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        check_duration.setChecked(false);
                        trigger_duration_edit_text.setEnabled(false);
                        trigger_duration_edit_text.setText("");
                    }
                });
            }
            // 255 is the toggle marker, not a duration. The toggle listener is attached before
            // this point, so checking it here also clears the duration entry. The duration
            // checkbox listener is attached only later, which is why the entry is enabled by hand
            // below.
            if (cmd_data.remain_sec > 0) {
                if(cmd_data.remain_sec==255){
                    toggleStatusCheckBox.setChecked(true);
                    check_duration.setChecked(false);
                }else {
                    check_duration.setChecked(true);
                    trigger_duration_edit_text.setEnabled(true);
                    // 0-127: seconds, 128-191: minutes + 128, 192-255: hours + 192
                    if ((cmd_data.remain_sec >> 7) == 0) {
                        selectTime = 0;
                        duration_select_time.setText(R.string.admin_date_usecs);
                        trigger_duration_edit_text.setText(""+cmd_data.remain_sec);
                    } else if ((cmd_data.remain_sec >> 6) == 2) {
                        selectTime = 1;
                        duration_select_time.setText(R.string.admin_date_umins);
                        trigger_duration_edit_text.setText(""+(cmd_data.remain_sec - 128));
                    } else if ((cmd_data.remain_sec >> 6) == 3) {
                        selectTime = 2;
                        duration_select_time.setText(R.string.admin_date_uhours);
                        trigger_duration_edit_text.setText(""+(cmd_data.remain_sec - 192));
                    }
                }
            }
            duration_layout.setVisibility(View.VISIBLE);
            // Each tap cycles seconds, minutes, hours and clears the number. Taps have no effect
            // while the duration is unchecked.
            duration_select_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (check_duration.isChecked()) {
                        switch (selectTime) {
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
                                duration_select_time
                                        .setText(R.string.admin_date_usecs);
                                break;
                            default:
                                break;

                        }
                        trigger_duration_edit_text.setText("");
                    }
                }
            });

            check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                    if (isChecked == true){
                        trigger_duration_edit_text.setEnabled(true);
                        toggleStatusCheckBox.setChecked(false);
                    }else {
                        trigger_duration_edit_text.setEnabled(false);
                    }
                }
            });
        }else{
            duration_layout.setVisibility(View.GONE);
            triggerAfterLayout.setVisibility(View.VISIBLE);
        }

        title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
        final Button open_button = (Button) layout.findViewById(R.id.open_button);
        open_button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Progress 100 while the saved level is 99. A programmatic setProgress does not
                // reach onStopTrackingTouch, so 99 is kept.
                switch_seek_bar.setProgress(100);
                muti_switch_value = 99;
            }

        });
        final Button close_button = (Button) layout.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                switch_seek_bar.setProgress(0);
                muti_switch_value = 0;
            }

        });
        if (1 == cmd_data.support_curtain) {
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        } else {
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }

        // Curtain levels are shown inverted. The stored level is rounded to tens and flipped, so a
        // stored 30 shows as 70 and a stored 99 rounds to 100 and shows as 0.
        if (1 == cmd_data.support_curtain) {
            if(isCurtains){
                muti_switch_value = adjustSeekbarScaleForCurtains(cmd_data.parameters[4]);
            }else{
                muti_switch_value = adjustSeekbarScaleForCurtains(cmd_data.cmd_on_off_status);
            }
            switch_seek_bar.setProgress(Math.abs(muti_switch_value-100));
            muti_switch_value = Math.abs(muti_switch_value-100);
            if(muti_switch_value == 99) {
                muti_switch_txt.setText("100 %");
                switch_seek_bar.setProgress(100);
            } else {
                muti_switch_txt.setText(muti_switch_value + " %");
            }
        } else {
            // Non-curtain devices use the current muti_switch_value field. It is not loaded from
            // cmd_data here.
            if(muti_switch_value == 99) {
                switch_seek_bar.setProgress(100);
                muti_switch_txt.setText("100 %");
            } else {
                switch_seek_bar.setProgress(muti_switch_value);
                muti_switch_txt.setText(muti_switch_value + " %");
            }
        }

        switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                // The curtain slider snaps to the nearest ten. The snapped value is already a
                // multiple of ten, so the nested setProgress snaps to itself and does not recurse
                // further.
                if(1 == cmd_data.support_curtain) {
                    muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                } else {
                    muti_switch_txt.setText(seekBar.getProgress() + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                muti_switch_value = seekBar.getProgress();
                if(1 == cmd_data.support_curtain) {
                    // Truncates to tens, so 57 becomes 50. After the snapping above, this normally
                    // leaves the value unchanged.
                    muti_switch_value = seekBar.getProgress()/10*10;
                }
                seekBar.setProgress(muti_switch_value);
            }

            // Rounds half up to the nearest ten, so 45 gives 50 and 44 gives 40. Zero stays zero.
            public int adjustSeekbarScaleForCurtains(int value) {
                if(value==0)
                    return 0;
                else
                    return (int)(value/10.0F+0.5)*10;
            }
        });

        // In smart mode the level controls are hidden and only the synchronize label remains.
        if(smart_show == 1) {
            switch_seek_bar.setVisibility(View.GONE);
            open_button.setVisibility(View.GONE);
            close_button.setVisibility(View.GONE);
            muti_switch_txt.setText(R.string.synchronize);
            muti_switch_txt.setTextSize(24);
        }

        // Both 255 and -1 select the first item. On OK, the first item saves -1, the second saves
        // 1, and a hidden spinner saves 0.
        if (255 != cmd_data.compare && -1!=cmd_data.compare) {
            spinner.setSelection(1);
        } else {
            spinner.setSelection(0);
        }
        String syncTitle = 1 == cmd_data.support_curtain ? getResources().getString(R.string.zwave_device_curtain):getResources().getString(R.string.dimmer_control);
        layout.findViewById(R.id.triggerCondition).setVisibility(View.VISIBLE);
        if(selectBtnNum == 2){
            ((TextView)layout.findViewById(R.id.triggerCondition)).setText(R.string.scene_action);
        }
        layout.findViewById(R.id.controlLayout).setVisibility(View.GONE);;
        title_txt.setVisibility(View.GONE);
        return new AlertCustomDialog(getActivity())
                .setTitle(syncTitle)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which)->{
                    String trigger_after_strs = trigger_after_edit_text.getText().toString();
                    String trigger_duration_strs = trigger_duration_edit_text.getText().toString();
                    // The trigger-after delay is validated only outside the action view. Empty
                    // input or more than 3600 shows an alert and saves nothing.
                    if(triggerAfterCheckBox.isChecked()&&(selectBtnNum != 2)){
                        if (trigger_after_strs == null || trigger_after_strs.equalsIgnoreCase("")){
                            new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                    })
                                    .create()
                                    .show();
                            return;
                        }
                        if (3600 < Integer.parseInt(trigger_after_strs)){
                            new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(R.string.ok, (alertDialog, i)-> {
                                    })
                                    .create()
                                    .show();
                            return;
                        }
                    }
                    if(spinner.getVisibility()==View.VISIBLE) {
                        if(spinner.getSelectedItemPosition()==0) {
                            cmd_data.compare = -1;
                        } else {
                            cmd_data.compare = 1;
                        }
                    } else {
                        cmd_data.compare = 0;
                    }
                    // Undoes the curtain inversion before saving: 99 is treated as 100, then
                    // flipped, so progress 70 is saved as 30.
                    if(cmd_data.support_curtain==1) {
                        if(muti_switch_value ==99) {
                            muti_switch_value =100;
                        }
                        muti_switch_value = Math.abs(muti_switch_value -100);
                    }
                    // The highest level written is 99, so progress 100 from any device is saved as
                    // 99.
                    if(100 == muti_switch_value ) {
                        muti_switch_value = 99;
                    }
                    // This must come after the curtain check at 422. Only a device marked as a
                    // curtain when the dialog opened gets the flag cleared.
                    if(curtainDevice) {
                        cmd_data.support_curtain = 0;
                    }
                    // For command class 96, the level is patched only at parameters[4], and only
                    // when parameters[2] is 38. This is the same slot the colour command fills
                    // with its on/off level. Other classes take the level in parameters[0] and are
                    // re-parsed.
                    if(cmd_data.cmd_class==96) {
                        if((cmd_data.parameters[2]&0xff) == 38) {
                            if(muti_switch_value >= 100) {
                                cmd_data.parameters[4] = 99;
                            } else {
                                cmd_data.parameters[4] = (byte)muti_switch_value;
                            }
                            // A curtain saved at 99 is written as 100 in this slot.
                            if(curtainDevice) {
                                if(muti_switch_value==99) {
                                    cmd_data.parameters[4] = 100;
                                }
                            }
                        }
                    } else {
                        cmd_data.dialog_setting_input_value = muti_switch_value;
                        cmd_data.parse_str = "";
                        cmd_data.parameters[0] = (byte)muti_switch_value;
                        // If the dimming time is empty or not numeric, the exception is swallowed
                        // and the previous byte stays. Values above 255 wrap in the byte cast, so
                        // 300 is stored as 44.
                        if(isSupportDimmingTimeParameter && selectBtnNum == 2){
                            try{
                                int dimmingTime = Integer.valueOf(dimmingTimeEditText.getText().toString());
                                cmd_data.parameters[1] = (byte)dimmingTime;
                            }catch (Exception e){

                            }
                        }
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                    }

                    // Duration is packed into one byte. Seconds 1-120 are stored as is, minutes
                    // 1-60 as value + 128 (5 min gives 133), and hours 1-60 as value + 192 (2 h
                    // gives 194). The limits keep each range clear of the next one and of 255. An
                    // input of 0 or below leaves remain_sec unchanged.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){
                        if(check_duration.isChecked()){
                            if(trigger_duration_strs!=null && !(trigger_duration_strs.equals(""))){
                                int input_sec = Integer.valueOf(trigger_duration_strs);
                                if (input_sec != 0 && (input_sec > 0)) {
                                    switch (selectTime) {
                                        case 0:
                                            if(input_sec > 120)
                                            {
                                                new AlertCustomDialog(getActivity()).setTitle(R.string.duration_sec_set_range)
                                                        .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                                        })
                                                        .create()
                                                        .show();
                                                return;
                                            }
                                            cmd_data.remain_sec = input_sec;
                                            break;
                                        case 1:
                                            if(input_sec > 60)
                                            {
                                                new AlertCustomDialog(getActivity()).setTitle(R.string.duration_min_set_range)
                                                        .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                                        })
                                                        .create()
                                                        .show();
                                                return;
                                            }
                                            input_sec = input_sec + 128;
                                            cmd_data.remain_sec = input_sec;
                                            break;
                                        case 2:
                                            if(input_sec > 60)
                                            {
                                                new AlertCustomDialog(getActivity()).setTitle(R.string.duration_hour_set_range)
                                                        .setPositiveButton(R.string.ok, (alertDialog, i)->{

                                                        })
                                                        .setCancelButtonGone()
                                                        .create()
                                                        .show();
                                                return;
                                            }
                                            input_sec = input_sec + 192;
                                            cmd_data.remain_sec = input_sec;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }else{
                            // With the duration unchecked, 255 is saved when the toggle is
                            // supported and checked, otherwise 0 for no duration.
                            if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()){
                                cmd_data.remain_sec = 255;
                            }else{
                                cmd_data.remain_sec = 0;
                            }
                        }
                    }else{
                        // Outside the action duration view, the trigger-after seconds are saved as
                        // typed.
                        if(triggerAfterCheckBox.isChecked()){
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_strs);
                        }else{
                            cmd_data.remain_sec = 0;
                        }
                    }

                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialog,which)->{
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog ->{
                    dialog.dismiss();

                    refreshAllUI();
                })
                .setCancelable(false)
                .create();
    }

}
